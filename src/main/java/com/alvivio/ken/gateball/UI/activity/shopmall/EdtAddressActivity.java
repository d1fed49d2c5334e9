/*
 * Edits one existing delivery address, which arrives as a Serializable AddressBean in the
 * launching bundle. The steps run in order: setMainLayout binds the views, initBeforeData reads
 * the bean, initAfterData copies its values into the form, and initEvents hooks up the
 * default-address radio button and the city picker. initAfterData dereferences mAddress, so it
 * depends on initBeforeData having run first. On commit, condition validates the form, then the
 * values, the bean's id and the type flag are posted to edtAddresses, and the screen closes when
 * the response handler receives what 4096.
 */
package com.alvivio.ken.gateball.UI.activity.shopmall;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alvivio.ken.gateball.R;
import com.alvivio.ken.gateball.UI.base.BaseActivity;
import com.alvivio.ken.gateball.UI.base.ToolHeader;
import com.alvivio.ken.gateball.bean.mall.AddressBean;
import com.alvivio.ken.gateball.constant.InterfaceUrl;
import com.alvivio.ken.gateball.utils.SharedPreferencesUtil;
import com.alvivio.ken.gateball.utils.network.NetWorkUtil2;

import java.util.HashMap;

public class EdtAddressActivity extends BaseActivity {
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
    /**
     * Sent as the "type" field. It is 1 while rbMoren is checked and 0 otherwise; rbMoren starts
     * checked when the loaded address is the default one.
     */
    private int type = 0;

    @Override
    protected void setMainLayout() {
        setContentView(R.layout.mall_add_address);
        ButterKnife.bind(this);
    }
    /**
     * The caller must put the AddressBean under this key. initAfterData and onViewClicked both
     * read mAddress without a null check.
     */
    public static final String KeyAddressBean="key_address_bean";
    /**
     * Set once in initBeforeData. Its id is sent back unchanged on commit, so the request names
     * the record being edited.
     */
    private AddressBean mAddress = null;

    @Override
    protected void initBeforeData() {
        toolHeader = new ToolHeader(this, "编辑收货地址");
        mAddress=(AddressBean) getBundles().getSerializable(KeyAddressBean);
    }

    @Override
    protected void initEvents() {

        // setChecked in initAfterData fires this listener whenever it changes the button's state.
        // That keeps type in step with the loaded address without setting it separately.
        rbMoren.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    type = 1;
                } else {
                    type = 0;
                }
            }
        });

        //选择地址
        tvtAddressCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Request code 0 is the one onActivityResult checks before reading the returned
                // city.
                Intent intent = new Intent(EdtAddressActivity.this, SelectCityActivity.class);
                startActivityForResult(intent, 0);
            }
        });

    }

    @Override
    protected void initAfterData() {
        edtClientName.setText(mAddress.getName());
        edtPhone.setText(mAddress.getPhone());
        tvtAddressCity.setText(mAddress.getAddress());
        edtAddressDetail.setText(mAddress.getDetailedAddress());
        // Only a bean type of exactly 1 checks the button. Any other value, such as 0 or 2, leaves
        // it unchecked.
        rbMoren.setChecked(mAddress.getType() == 1);
    }


    /**
     * 限制条件
     */
    private boolean condition() {
        // The fields are checked in on-screen order, and only the first empty one shows a toast.
        // The method returns true only when all four have length above zero. TextUtils.isEmpty
        // counts a string of spaces as filled, so such a string passes.
        boolean is = false;
        String userName = edtClientName.getText().toString();
        String phone = edtPhone.getText().toString();
        String address = tvtAddressCity.getText().toString();
        String addressDetail = edtAddressDetail.getText().toString();
        if (TextUtils.isEmpty(userName)) {
            showShortToast("请输入收货人姓名");
        } else if (TextUtils.isEmpty(phone)) {
            showShortToast("请输入收货人电话");
        } else if (TextUtils.isEmpty(address)) {
            showShortToast("请选择城市信息");
        } else if (TextUtils.isEmpty(addressDetail)) {
            showShortToast("请输入详细地址");
        } else {
            is = true;
        }
        return is;
    }


    @OnClick(R.id.btn_commit)
    public void onViewClicked() {
        if (condition()) {
            // The texts are read again after validation. They are the same values condition just
            // checked, because both reads happen in the same click.
            String userName = edtClientName.getText().toString();
            String phone = edtPhone.getText().toString();
            String address = tvtAddressCity.getText().toString();
            String addressDetail = edtAddressDetail.getText().toString();
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("userId", "" + SharedPreferencesUtil.getLoginUser(this).getId());
            map.put("id", "" + mAddress.getId());
            map.put("name", userName);
            map.put("phone", phone);
            map.put("address", address);
            map.put("detailedAddress", addressDetail);
            // type is sent as the string "1" while rbMoren is checked and "0" otherwise.
            map.put("type", type+"");

            // Only what 4096 shows the success toast and finishes the activity. Any other message
            // code leaves the screen open with no feedback from this handler.
            NetWorkUtil2.getDataStringResult("新增地址", this, InterfaceUrl.edtAddresses, map, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    switch (msg.what) {
                        case 4096:
                            showShortToast("地址添加成功");
                            finish();
                            break;
                    }
                    super.handleMessage(msg);
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The picker's result is used only when it returns RESULT_OK for request code 0. The city
        // text is read from the "address" extra and replaces the text in tvtAddressCity.
        if (resultCode == RESULT_OK && requestCode == 0) {//选择城市返回
            tvtAddressCity.setText(data.getStringExtra("address"));
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
