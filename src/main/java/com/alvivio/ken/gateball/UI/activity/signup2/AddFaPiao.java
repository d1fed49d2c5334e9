/*
 * Collects invoice details for a team's signup and submits them to InterfaceUrl.addFaPiao. The
 * team id comes from the launch bundle. switchPiao shows or hides the invoice panel, and when
 * btn_next is pressed it also decides the request: the validated full form with falg YES, or only
 * the team id with NO. A response with msg.what 4096 reveals linSuccess and stores the returned
 * string in ExcellUrl. btn_go_look later appends that string to InterfaceUrl.ip to open a web view
 * in MainActivity.
 */
package com.alvivio.ken.gateball.UI.activity.signup2;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alvivio.ken.gateball.MainActivity;
import com.alvivio.ken.gateball.R;
import com.alvivio.ken.gateball.UI.base.BaseActivity;
import com.alvivio.ken.gateball.UI.base.ToolHeader;
import com.alvivio.ken.gateball.constant.InterfaceUrl;
import com.alvivio.ken.gateball.utils.network.NetWorkUtil2;

import java.util.HashMap;

public class AddFaPiao extends BaseActivity {

    @Bind(R.id.edt_fee_tai)
    EditText edtFeeTai;
    @Bind(R.id.edt_number)
    EditText edtNumber;
    @Bind(R.id.edt_address)
    EditText edtAddress;
    @Bind(R.id.edt_contactor)
    EditText edtContactor;
    @Bind(R.id.edt_phone)
    EditText edtPhone;
    @Bind(R.id.edt_email)
    EditText edtEmail;
    @Bind(R.id.switch_piao)
    Switch switchPiao;
    @Bind(R.id.lin_pian_info)
    LinearLayout linPianInfo;
    @Bind(R.id.lin_success)
    LinearLayout linSuccess;
    ToolHeader toolHeader = null;
    int teamId;
    /**
     * Path returned by the server on success; it stays empty until a request succeeds.
     */
    private  String ExcellUrl="";

    @Override
    protected void setMainLayout() {
        setContentView(R.layout.match_fapiao_info);
        ButterKnife.bind(this);
        toolHeader= new  ToolHeader(this,"报名表");
    }

    @Override
    protected void initBeforeData() {
        // Sent as ranksId in both requests.
        teamId = getBundles().getInt("id");

    }

    @Override
    protected void initEvents() {
        // Only visibility changes here; getData reads the checked state again to pick which
        // request to send.
        switchPiao.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    linPianInfo.setVisibility(View.VISIBLE);
                } else {
                    linPianInfo.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected void initAfterData() {

    }


    /**
     * Checks title, address, contact name and phone in that order and toasts only the first empty
     * one. For example, with a title but no address it asks for the address and returns false. Tax
     * number and email are not required.
     */
    private boolean candition() {
        boolean candition = false;
        String taitou = edtFeeTai.getText().toString();
        String address = edtAddress.getText().toString();
        String name = edtContactor.getText().toString();
        String phone = edtPhone.getText().toString();
        if (TextUtils.isEmpty(taitou)) {
            showShortToast("请输入发票抬头");
        } else if (TextUtils.isEmpty(address)) {
            showShortToast("请输入邮寄地址");
        } else if (TextUtils.isEmpty(name)) {
            showShortToast("请输入联系人姓名");
        } else if (TextUtils.isEmpty(phone)) {
            showShortToast("请输入联系电话");
        } else {
            candition = true;
        }
        return candition;
    }

    /**
     * With the switch off, no field is validated and the NO request goes out at once.
     */
    private void getData() {
        if (switchPiao.isChecked()) {
            if (candition()) {
                sendData();
            }
        } else {
            sendNOData();
        }

    }

    private void sendData() {
        String taitou = edtFeeTai.getText().toString();
        String address = edtAddress.getText().toString();
        String name = edtContactor.getText().toString();
        String phone = edtPhone.getText().toString();
        String number = edtNumber.getText().toString();
        String email = edtEmail.getText().toString();
        HashMap<String, String> map = new HashMap<>();
        map.put("ranksId", teamId + "");
        // YES goes with the full set of invoice fields, whereas sendNOData sends NO with only
        // ranksId.
        map.put("falg", "YES");
        map.put("buyer", taitou);
        map.put("number", number);
        map.put("address", address);
        map.put("contact", name);
        map.put("telephone", phone);
        map.put("email", email);
        NetWorkUtil2.getDataObjString("添加发票信息YES", this, InterfaceUrl.addFaPiao, map, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // msg.what 4096 is handled as success. Any other value is expected to carry a
                // message string, which is shown as a toast.
                if (msg.what == 4096) {
                    linSuccess.setVisibility(View.VISIBLE);
                    // Kept so btn_go_look can build the full address later.
                    ExcellUrl = (String) msg.obj;
                } else {
                    showShortToast((String) msg.obj);
                }
                super.handleMessage(msg);
            }
        });
    }

    /**
     * Sends only the team id with falg NO; the response is handled the same way as in sendData.
     */
    private void sendNOData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("ranksId", teamId + "");
        map.put("falg", "NO");
        NetWorkUtil2.getDataObjString("添加发票信息NO", this, InterfaceUrl.addFaPiao, map, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 4096) {
                    ExcellUrl = (String) msg.obj;
                    linSuccess.setVisibility(View.VISIBLE);
                } else {
                    showShortToast((String) msg.obj);
                }
                super.handleMessage(msg);
            }
        });
    }


    @OnClick({R.id.lin_success, R.id.btn_next, R.id.btn_back, R.id.btn_go_look})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_next:
                getData();
                break;
            case R.id.btn_back:
                // finish removes this screen, so pressing back from MainActivity does not return
                // here.
                startActivity(MainActivity.class);
                finish();
                break;
            case R.id.btn_go_look:
                // The extras mark a web view request, its title and its address. If no request has
                // succeeded yet, ExcellUrl is empty and Key2 is just InterfaceUrl.ip.
                Intent intent = new Intent(this, MainActivity.class);
                intent.putExtra("KeyType", "webview");
                intent.putExtra("Key1", "报名信息");
                intent.putExtra("Key2", InterfaceUrl.ip+ExcellUrl);//网址
                startActivity(intent);
                finish();
                break;
        }
    }
}
