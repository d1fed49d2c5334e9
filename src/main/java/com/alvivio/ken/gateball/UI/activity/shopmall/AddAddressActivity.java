/*
 * Collects a delivery address, validates it and posts it to InterfaceUrl.addNewAddress through
 * NetWorkUtil2. The city text comes back from SelectCityActivity through onActivityResult with
 * request code 0. The default-address radio button flips the type field, which is sent as "0" or
 * "1". On commit, condition runs first, and only when every check passes are the field values put
 * in a map and sent. The reply handler closes the screen with RESULT_OK.
 */
package com.alvivio.ken.gateball.UI.activity.shopmall;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alvivio.ken.gateball.R;
import com.alvivio.ken.gateball.UI.base.BaseActivity;
import com.alvivio.ken.gateball.UI.base.ToolHeader;
import com.alvivio.ken.gateball.constant.InterfaceUrl;
import com.alvivio.ken.gateball.utils.SharedPreferencesUtil;
import com.alvivio.ken.gateball.utils.StringUtil;
import com.alvivio.ken.gateball.utils.network.NetWorkUtil2;

import java.util.HashMap;

/**
 * 新增地址
 */

public class AddAddressActivity extends BaseActivity {


    @Bind(R.id.tvt_client_name)
    EditText edtClientName;
    @Bind(R.id.edt_phone)
    EditText edtPhone;
    @Bind(R.id.tvt_address_city)
    TextView tvtAddressCity;
    @Bind(R.id.edt_address_detail)
    EditText edtAddressDetail;
    @Bind(R.id.rb_moren)
    RadioButton rbMoren;

    ToolHeader toolHeader;

    @Override
    protected void setMainLayout() {
        setContentView(R.layout.mall_add_address);
        ButterKnife.bind(this);
    }

    @Override
    protected void initBeforeData() {
        toolHeader = new ToolHeader(this, "新增收货地址");
    }

    @Override
    protected void initEvents() {
        // A RadioButton cannot be unchecked by tapping it, so this listener drives the checked
        // state from type. The first tap sets type to 1 and checks the button, and a second tap
        // sets it back to 0 and unchecks it.
        rbMoren.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type == 0) {
                    type = 1;
                    rbMoren.setChecked(true);
                } else {
                    type = 0;
                    rbMoren.setChecked(false);
                }
            }
        });
        tvtAddressCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AddAddressActivity.this, SelectCityActivity.class);
                startActivityForResult(intent, 0);
            }
        });
    }

    @Override
    protected void initAfterData() {

    }


    /**
     * Set to 1 while the radio button is checked and 0 otherwise. It starts at 0, so an untouched
     * button sends type "0".
     */
    private int type = 0;//默认地址

    /**
     * Checks the fields in a fixed order and stops at the first failure, showing only that toast.
     * For example, with both name and phone empty the user sees only the name prompt. City text
     * that starts with the prompt prefix "请选择" counts as not chosen.
     */
    private boolean condition() {
        String name = edtClientName.getText().toString();
        String phone = edtPhone.getText().toString();
        String address = tvtAddressCity.getText().toString();
        String addressDetail = edtAddressDetail.getText().toString();
        boolean isSucess = true;
        if (TextUtils.isEmpty(name)) {
            isSucess = false;
            showShortToast("请输入收货人姓名");
        } else if (TextUtils.isEmpty(phone)) {
            isSucess = false;
            showShortToast("请输入收货人电话");

        } else if (!StringUtil.isPhoneNumberValid(phone)) {
            isSucess = false;
            showShortToast("手机号码格式不正确");
        } else if (TextUtils.isEmpty(address) || address.startsWith("请选择")) {
            isSucess = false;
            showShortToast("请选择城市信息");
        } else if (TextUtils.isEmpty(addressDetail)) {
            isSucess = false;
            showShortToast("请输入详细地址");
        }

        return isSucess;
    }

    @OnClick(R.id.btn_commit)
    public void onViewClicked() {
        if (condition()) {
            String name = edtClientName.getText().toString();
            String phone = edtPhone.getText().toString();
            String address = tvtAddressCity.getText().toString();
            String addressDetail = edtAddressDetail.getText().toString();
            HashMap<String, String> map = new HashMap<>();
            map.put("userId", SharedPreferencesUtil.getLoginUser(this).getId() + "");
            map.put("name", name);
            map.put("phone", phone);
            map.put("address", address);
            map.put("detailedAddress", addressDetail);
            map.put("type", type + "");
            // The Handler is created on the UI thread during the click, so handleMessage runs
            // there too and can show toasts and finish the activity.
            NetWorkUtil2.getDataStringResult("新增地址", this, InterfaceUrl.addNewAddress, map, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    switch (msg.what) {
                        // Only 4096 finishes the screen, returning RESULT_OK with the activity's
                        // own intent; any other code leaves the form open.
                        case 4096:
                            showShortToast("地址添加成功");
                            setResult(RESULT_OK, getIntent());
                            finish();
                            break;
                    }
                    super.handleMessage(msg);
                }
            });
        }


    }

    /**
     * 主要获取城市的信息
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 0 matches the city picker started in initEvents. A canceled pick leaves the
        // prompt text in place, and condition then rejects it.
        if (resultCode == RESULT_OK && requestCode == 0) {
            tvtAddressCity.setText(data.getStringExtra("address"));
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
