/*
 * Settings screen: it shows the cache size and the logged-in user's name. Its row taps open the
 * password-change or about screens, clear the cache, or log out through a broadcast.
 */
package com.alvivio.ken.gateball.UI.activity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alvivio.ken.gateball.R;
import com.alvivio.ken.gateball.UI.activity.person.AboutUs;
import com.alvivio.ken.gateball.UI.activity.person.ChagePwdActivity;
import com.alvivio.ken.gateball.UI.base.BaseActivity;
import com.alvivio.ken.gateball.UI.base.ToolHeader;
import com.alvivio.ken.gateball.utils.DataCleanManager;
import com.alvivio.ken.gateball.utils.SharedPreferencesUtil;

/**
 * 设置
 */
public class SettingActivity extends BaseActivity {

    @Bind(R.id.tvt_user_phone)
    TextView tvtUserPhone;
    @Bind(R.id.lin_person_phone)
    LinearLayout linPersonPhone;
    @Bind(R.id.lin_change_pwd)
    LinearLayout linChangePwd;
    @Bind(R.id.lin_bind_username)
    LinearLayout linBindUsername;
    @Bind(R.id.tvt_cache_num)
    TextView tvtCacheNum;
    @Bind(R.id.btn_logout)
    TextView btnLogout;
    @Bind(R.id.lin_clear_cache)
    LinearLayout linClearCache;
    @Bind(R.id.lin_set_mq_code)
    LinearLayout linSetMqCode;
    @Bind(R.id.lin_about_mq)
    LinearLayout linAboutMq;
    ToolHeader toolHeader = null;

    @Override
    protected void setMainLayout() {
        setContentView(R.layout.activity_set);
        ButterKnife.bind(this);
    }

    @Override
    protected void initBeforeData() {
        toolHeader = new ToolHeader(this, "设置");
        try {
            // A failure while measuring the cache is only logged, and the label keeps its layout
            // text.
            tvtCacheNum.setText(DataCleanManager.getTotalCacheSize(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initEvents() {

    }

    @Override
    protected void initAfterData() {
        // The name comes from the user saved at login, so this screen expects such a user to
        // exist.
        tvtUserPhone.setText(SharedPreferencesUtil.getLoginUser(this).getUserName());
    }

    @OnClick({R.id.lin_person_phone, R.id.lin_change_pwd, R.id.lin_bind_username, R.id.btn_logout,
            R.id.lin_clear_cache, R.id.lin_set_mq_code, R.id.lin_about_mq})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lin_change_pwd:
                startActivity(ChagePwdActivity.class);
                break;
            case R.id.lin_clear_cache:
                DataCleanManager.clearAllCache(this);
                // After clearing, the label is set to the fixed text 0K rather than measured
                // again.
                tvtCacheNum.setText("0K");
                break;
            case R.id.lin_about_mq:
                startActivity(AboutUs.class);
                break;
            case R.id.btn_logout:
                // Logout only sends this broadcast action and finishes this screen. Receivers
                // registered for the same action string decide what else closes, and nothing here
                // clears the saved login.
                sendBroadcast(new Intent("com.broadcast.dfhz.ken.gateball.finish"));
                finish();
                break;
        }
    }
}
