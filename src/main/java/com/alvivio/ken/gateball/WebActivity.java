/*
 * Shows a WebView page under a title header, both given by Intent extras. startWeb writes title
 * and url under KeyTitle and KeyUrl, and initBeforeData reads them back. initEvents configures the
 * view and initAfterData loads the url. Both use webView, so they depend on setMainLayout having
 * run first. The back key walks the WebView history before the activity handles it.
 */
package com.alvivio.ken.gateball;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alvivio.ken.gateball.UI.base.BaseActivity;
import com.alvivio.ken.gateball.UI.base.ToolHeader;

/**
 * 网页界面：标题栏显示 title，下面的 WebView 打开 url。用 startWebActivity 启动。
 */
public class WebActivity extends BaseActivity {
    /**
     * Extra keys shared by startWeb, which writes them, and initBeforeData, which reads them.
     */
    public static final String KeyTitle = "key_title";
    public static final String KeyUrl = "key_url";

    protected ToolHeader toolHeader = null;
    WebView webView;
    protected String title = "";
    protected String url = "";

    /**
     * Opens this class itself; subclasses pass their own class to startWeb.
     */
    public static void startWebActivity(Activity activity, String title, String url) {
        startWeb(activity, WebActivity.class, title, url);
    }

    /**
     * 子类的 startWebActivity 用它打开自己。
     */
    protected static void startWeb(Activity activity, Class<? extends WebActivity> cls, String title, String url) {
        // Using cls lets a subclass open itself with the same extras and reuse this activity's
        // setup.
        Intent intent = new Intent(activity, cls);
        intent.putExtra(KeyTitle, title);
        intent.putExtra(KeyUrl, url);
        activity.startActivity(intent);
    }

    @Override
    protected void setMainLayout() {
        setContentView(R.layout.activity_web);
        webView = (WebView) findViewById(R.id.web_view);
    }

    @Override
    protected void initBeforeData() {
        // getStringExtra gives null for a missing extra, replacing the "" defaults.
        title = getIntent().getStringExtra(KeyTitle);
        url = getIntent().getStringExtra(KeyUrl);
        toolHeader = new ToolHeader(this, title);
    }

    @Override
    protected void initEvents() {
        /*缩放至屏幕大小*/
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
        webView.getSettings().setDefaultFontSize(16);
        // 页面里的链接也在本界面打开
        webView.setWebViewClient(new WebViewClient());
    }

    @Override
    protected void initAfterData() {
        // Loads the url read in initBeforeData; the WebView settings are applied in initEvents.
        webView.loadUrl(url);
    }

    /**
     * 返回键先在网页里后退，退到第一页再关闭界面。
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Other keys, and back with no page to return to, go to the normal activity handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
