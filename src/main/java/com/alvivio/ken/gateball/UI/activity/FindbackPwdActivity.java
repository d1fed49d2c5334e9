/*
 * Runs the password-recovery screen: the user enters a phone number, requests a verification code
 * for it, then enters the code and moves on to SetNewPwdActivity. getCode validates the number and
 * sends it through NetWorkUtil to the getBackPwdCode endpoint. The Handler reply stores the number
 * in phoneValue only when the message code is 4096. The next button needs that stored number and a
 * non-empty code, so a code request must be answered before the flow can continue.
 */
package com.alvivio.ken.gateball.UI.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alvivio.ken.gateball.R;
import com.alvivio.ken.gateball.UI.base.BaseActivity;
import com.alvivio.ken.gateball.UI.base.ToolHeader;
import com.alvivio.ken.gateball.constant.InterfaceUrl;
import com.alvivio.ken.gateball.utils.StringUtil;
import com.alvivio.ken.gateball.utils.network.NetWorkUtil;

public class FindbackPwdActivity extends BaseActivity {
    ToolHeader toolHeader;
    @Bind(R.id.edt_phone)
    EditText edtPhone;
    @Bind(R.id.btn_code)
    TextView btnCode;
    @Bind(R.id.edt_code)
    EditText edtCode;
    @Bind(R.id.btn_next)
    TextView btnNext;
    /**
     * phoneValue holds the number the code was requested for, not whatever edtPhone shows now. It
     * stays empty until the 4096 reply arrives.
     */
    private String codeValue = "";
    private String phoneValue = "";

    @Override
    protected void setMainLayout() {
        setContentView(R.layout.activity_findpwd);
        // Binding must follow setContentView, because the generated binder looks up the views in
        // the inflated layout.
        ButterKnife.bind(this);
    }

    @Override
    protected void initBeforeData() {
        toolHeader = new ToolHeader(this, "找回密码");
    }

    @Override
    protected void initEvents() {

    }

    @Override
    protected void initAfterData() {

    }

    @OnClick({R.id.btn_code, R.id.btn_next})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_code:
                getCode();
                break;
            case R.id.btn_next:
                String code_value = edtCode.getText().toString();
                // the server checks the code with the new password
                if (TextUtils.isEmpty(phoneValue) || TextUtils.isEmpty(code_value)) {
                    showShortToast("请输入正确的验证码！");
                    return;
                }
                codeValue = code_value;
                // The stored phone and the typed code go to the next screen under the keys phone
                // and code.
                Bundle bundle = new Bundle();
                bundle.putString("phone", phoneValue);
                bundle.putString("code", codeValue);
                startActivity(SetNewPwdActivity.class,bundle);
                break;
        }
    }

    /**
     * 获取验证码
     */
    private void getCode() {
        final String phone = edtPhone.getText().toString();
        // An empty field, or a number that StringUtil.isPhoneNumberValid rejects, shows a toast
        // and sends nothing.
        if (TextUtils.isEmpty(phone)) {
            showShortToast(getString(R.string.login_phone));
        } else if (!StringUtil.isPhoneNumberValid(phone)) {
            showShortToast("请输入正确的手机号");
        } else {
            // The request result comes back through this Handler's handleMessage, and the
            // message's what value chooses the branch.
            NetWorkUtil.getRegistCode(this, InterfaceUrl.getBackPwdCode, phone, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    switch (msg.what) {
                        case 4096: {
                            phoneValue = phone;
                        }
                        break;
                        case -4097: {
                            showShortToast(getString(R.string.failed_exception));
                        }
                        break;
                        case 4097: {
                            showShortToast(getString(R.string.failed_date));
                        }
                        break;
                        default:
                            // For any other what value, msg.obj is shown as the toast text.
                            showShortToast((String) msg.obj);
                            break;
                    }

                }
            });

        }
    }

}
