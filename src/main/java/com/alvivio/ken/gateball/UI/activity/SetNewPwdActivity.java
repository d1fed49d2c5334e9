/*
 * Last step of password recovery: it reads phone and code from the launching bundle, takes the new
 * password typed here, sends all three with findbackPwd, and then logs in and opens MainActivity.
 * pwdValue is the state the two requests share: login reuses the exact string that changePwd
 * checked and sent.
 */
package com.alvivio.ken.gateball.UI.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alvivio.ken.gateball.MainActivity;
import com.alvivio.ken.gateball.R;
import com.alvivio.ken.gateball.UI.base.BaseActivity;
import com.alvivio.ken.gateball.UI.base.ToolHeader;
import com.alvivio.ken.gateball.bean.User;
import com.alvivio.ken.gateball.utils.JsonUtils;
import com.alvivio.ken.gateball.utils.SharedPreferencesUtil;
import com.alvivio.ken.gateball.utils.StringUtil;
import com.alvivio.ken.gateball.utils.network.NetWorkUtil;

import org.json.JSONObject;

/**
 * 设置新密码
 */
public class SetNewPwdActivity extends BaseActivity {
    @Bind(R.id.edit_pwd)
    EditText editPwd;
    @Bind(R.id.btn_login)
    TextView btnLogin;
    ToolHeader toolHeader;
    private String phoneValue = "";
    private String pwdValue = "";
    /**
     * Only changePwd assigns this field. login reads it later, after the reset reply arrives.
     */
    private String codeValue = "";

    @Override
    protected void setMainLayout() {
        setContentView(R.layout.activity_findpwd2);
        ButterKnife.bind(this);
    }

    /**
     * Bundle keys the launching screen must use. The password never comes from the bundle.
     */
    public static final String KeyPhone = "phone";
    public static final String KeyCode = "code";

    @Override
    protected void initBeforeData() {
        toolHeader = new ToolHeader(this, "找回密码");
        if (getBundles() != null) {
            phoneValue = getBundles().getString(KeyPhone);
            codeValue = getBundles().getString(KeyCode);
        }
    }

    @Override
    protected void initEvents() {

    }

    @Override
    protected void initAfterData() {

    }

    @OnClick(R.id.btn_login)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                changePwd();
                break;
        }
    }

    private void changePwd() {
        // StringUtil.isPwd decides which passwords are accepted. Rejected input only shows a toast
        // and sends nothing.
        pwdValue = editPwd.getText().toString();
        if (!StringUtil.isPwd(pwdValue)) {
            showShortToast("设置新密码");
        } else {
            NetWorkUtil.findbackPwd(this, phoneValue, pwdValue, codeValue, "", new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    switch (msg.what) {
                        // The server's text is shown, then a login follows at once with the new
                        // password.
                        case 4096:
                            showShortToast((String) msg.obj);
                            login();
                            break;
                        case 4097:
                            showShortToast(getString(R.string.failed_date));
                            break;
                        case -4097:
                            showShortToast(getString(R.string.failed_exception));
                            break;
                        // Unlike login's handler, any code not listed here still shows msg.obj as
                        // text.
                        default:
                            showShortToast((String) msg.obj);
                            break;
                    }
                }
            });
        }
    }

    private void login() {
        NetWorkUtil.postLogin(this, phoneValue, pwdValue, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    // A 4096 reply carries the user as a JSONObject. It is saved together with
                    // pwdValue before MainActivity opens and this screen finishes.
                    case 4096:
                        User user = JsonUtils.getInstance(User.class, (JSONObject) msg.obj);
                        SharedPreferencesUtil.saveLoginUser(SetNewPwdActivity.this, user, pwdValue);
                        startActivity(MainActivity.class);
                        finish();
                        break;
                    case 4097:
                        showShortToast(getString(R.string.failed_date));
                        break;
                    // Login failures only show a toast. The reset request is not sent again.
                    case -4097:
                        showShortToast(getString(R.string.failed_exception));
                        break;
                }
            }
        });
    }
}
