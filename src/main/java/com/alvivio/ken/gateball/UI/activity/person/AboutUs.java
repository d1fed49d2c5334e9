/*
 * Shows the about screen. After the layout is set and its views are bound, it titles the tool
 * header and fills the name label with the app name followed by the installed version name.
 */
package com.alvivio.ken.gateball.UI.activity.person;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alvivio.ken.gateball.R;
import com.alvivio.ken.gateball.UI.base.BaseActivity;
import com.alvivio.ken.gateball.UI.base.ToolHeader;

public class AboutUs extends BaseActivity {
    ToolHeader toolHeader = null;

    @Bind(R.id.tvt_app_name)
    TextView tvtAppName;

    @Override
    protected void setMainLayout() {
        setContentView(R.layout.activity_about_us);
        ButterKnife.bind(this);
    }

    @Override
    protected void initBeforeData() {
        toolHeader = new ToolHeader(this, "关于门球");
        // This must run after setMainLayout has bound tvtAppName. If getVersion fails, only the
        // app name and a trailing space are shown.
        tvtAppName.setText(getString(R.string.app_name) + " " + getVersion());
    }

    @Override
    protected void initEvents() {
    }

    @Override
    protected void initAfterData() {

    }

    /**
     * 获取版本号
     *
     * @return 当前应用的版本号
     */
    public String getVersion() {
        try {
            PackageManager manager = this.getPackageManager();
            PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
            return info.versionName + "版本";
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

}
