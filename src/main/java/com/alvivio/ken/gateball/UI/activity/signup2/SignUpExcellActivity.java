/*
 * Web screen for sheets such as the schedule; startWebActivity passes the title and address to
 * WebActivity.startWeb with this class.
 */
package com.alvivio.ken.gateball.UI.activity.signup2;

import android.app.Activity;

import com.alvivio.ken.gateball.WebActivity;

/**
 * 报名表、赛程等表格网页：标题栏显示 title，WebView 打开 url。
 */
public class SignUpExcellActivity extends WebActivity {

    public static void startWebActivity(Activity activity, String title, String url) {
        startWeb(activity, SignUpExcellActivity.class, title, url);
    }
}
