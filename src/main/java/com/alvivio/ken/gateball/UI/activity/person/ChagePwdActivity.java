/*
 * Lets the logged-in user change their password. Tapping the header's save text runs changePwd,
 * which checks the old password's format and compares it with the locally stored password, checks
 * the new password's format, and then sends the request. The handler reports the outcome as a
 * toast; on code 4096 it also stores the user again with the new password. Each check box controls
 * how its own password field displays text.
 */
package com.alvivio.ken.gateball.UI.activity.person;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alvivio.ken.gateball.R;
import com.alvivio.ken.gateball.UI.base.BaseActivity;
import com.alvivio.ken.gateball.UI.base.ToolHeader;
import com.alvivio.ken.gateball.bean.User;
import com.alvivio.ken.gateball.utils.ITextUtils;
import com.alvivio.ken.gateball.utils.SharedPreferencesUtil;
import com.alvivio.ken.gateball.utils.StringUtil;
import com.alvivio.ken.gateball.utils.network.NetWorkUtil;

public class ChagePwdActivity extends BaseActivity {

    @Bind(R.id.edt_old_pwd)
    EditText edtOldPwd;
    @Bind(R.id.btn_show_hide)
    CheckBox btnShowHide;
    @Bind(R.id.edt_new_pwd)
    EditText edtNewPwd;
    @Bind(R.id.btn_show_hide2)
    CheckBox btnShowHide2;
    ToolHeader toolHeader = null;

    @Override
    protected void setMainLayout() {
        setContentView(R.layout.activity_change_pwd);
        ButterKnife.bind(this);
    }

    @Override
    protected void initBeforeData() {
        toolHeader = new ToolHeader(this, "修改密码");
        // The header's right-hand text acts as the submit button.
        toolHeader.setRightTvt("保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changePwd();
            }
        });
        // The checked state is passed straight to the helper for the old-password field, and the
        // second box does the same for the new one.
        btnShowHide.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                ITextUtils.setEdtTransformationMethod(edtOldPwd, isChecked);
            }
        });

        btnShowHide2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                ITextUtils.setEdtTransformationMethod(edtNewPwd, isChecked);
            }
        });

    }

    @Override
    protected void initEvents() {

    }

    @Override
    protected void initAfterData() {

    }

    /**
     * Both fields are read at tap time, and the method stops at the first failed check with a
     * toast, so the request goes out only when all three checks pass. Example: the old password
     * matches the stored one but the new one fails isPwd, so the format error toast appears and
     * nothing is sent.
     */
    private void changePwd() {
        final String pwdValueO = edtOldPwd.getText().toString();
        final String pwdValueN = edtNewPwd.getText().toString();

        String originPwd = SharedPreferencesUtil.getUserPwd(this);
        final User user = SharedPreferencesUtil.getLoginUser(this);
        if (!StringUtil.isPwd(pwdValueO)) {
            showShortToast(getString(R.string.pwd_geshi_erro));
        } else if (!originPwd.equals(pwdValueO)) {
            showShortToast(getString(R.string.pwd_equal_erro));
        } else if (!StringUtil.isPwd(pwdValueN)) {
            showShortToast(getString(R.string.pwd_geshi_erro));
        } else {

            // The Handler is created on the UI thread, so handleMessage runs there and can show
            // toasts directly.
            NetWorkUtil.findbackPwd(this, user.getUserName(), pwdValueN, "", pwdValueO, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    switch (msg.what) {
                        case 4096:
                            // Saving the user with pwdValueN keeps the stored password in step, so
                            // the next change is compared against the new password.
                            SharedPreferencesUtil.saveLoginUser(ChagePwdActivity.this, user, pwdValueN);
                            showShortToast((String) msg.obj);
                            break;
                        case -4097:
                            showShortToast(getString(R.string.failed_exception));
                            break;
                        case 4097:
                            showShortToast(getString(R.string.failed_date));
                            break;
                        // Any other code shows the message object, which is cast to String.
                        default:
                            showShortToast((String) msg.obj);
                            break;
                    }

                }
            });


        }
    }
}
