/*
 * Match information page. A WebView shows the match HTML page, and a header fades in as the sticky
 * scroll view scrolls. Each resume asks the server for the user's sign-up status; a success reply
 * stores a URL for the user's entry and relabels the sign-up button. Without that URL, tapping
 * sign-up opens a tip overlay, where an agreement checkbox must be ticked before Continue starts
 * project selection. Url is the state shared between the status request and the click handler.
 */
package com.alvivio.ken.gateball.UI.activity.signup;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alvivio.ken.gateball.App;
import com.alvivio.ken.gateball.R;
import com.alvivio.ken.gateball.UI.activity.signup2.SelectProjects;
import com.alvivio.ken.gateball.UI.activity.signup2.SignUpExcellActivity;
import com.alvivio.ken.gateball.UI.base.BaseActivity;
import com.alvivio.ken.gateball.UI.widget.StickyScrollView;
import com.alvivio.ken.gateball.constant.InterfaceUrl;
import com.alvivio.ken.gateball.utils.network.NetWorkUtil2;

import java.util.HashMap;

/***
 * 比赛信息
 */
public class MatchDetail extends BaseActivity implements StickyScrollView.OnScrollChangedListener {
    @Bind(R.id.scrollView)
    StickyScrollView stickyScrollView;
    @Bind(R.id.bg_top)
    ImageView bg_top;
    @Bind(R.id.btn_signup)
    TextView btnSignUp;
    @Bind(R.id.tvt_title)
    TextView tvtTitle;
    @Bind(R.id.webview)
    WebView webview;
    @Bind(R.id.cn_checkbox)
    CheckBox cnCheckbox;
    @Bind(R.id.btn_continue)
    TextView btnContinue;
    @Bind(R.id.btn_close_tip)
    TextView btnCloseTip;
    @Bind(R.id.rel_tip)
    RelativeLayout relTip;
    @Bind(R.id.lin_tip_content)
    LinearLayout linTipContent;
    /**
     * Scroll distance over which the header fades in; it is set again on every scroll event.
     */
    private int height;
    /**
     * Full address of the user's entry page. It stays empty until a status reply succeeds, and
     * while it is empty the sign-up button opens the tip overlay.
     */
    private String Url = "";

    @Override
    protected void setMainLayout() {
        setContentView(R.layout.activity_match_detail);
        ButterKnife.bind(this);
    }

    @Override
    protected void initBeforeData() {
        stickyScrollView.setOnScrollListener(this);
        // The header background starts transparent; onScrollChanged fades it in.
        bg_top.getBackground().setAlpha(0);

    }

    @Override
    protected void initEvents() {
            /*缩放至屏幕大小*/
        webview.getSettings().setUseWideViewPort(true);
        // A wide viewport together with overview mode scales the page to the screen width.
        webview.getSettings().setLoadWithOverviewMode(true);

        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setSupportZoom(true);
        webview.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
        webview.getSettings().setDefaultFontSize(16);
        webview.getSettings().setAppCacheEnabled(true);

        webview.loadUrl(InterfaceUrl.htmlMatchSignin);

        // Sign-up stays inactive until the status reply arrives, because the handler in
        // getSignStatus turns it back on whatever the reply code.
        btnSignUp.setClickable(false);

        /**是否同意协议*/
        cnCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // The box toggles the continue button's style and clickability; onViewClicked
                // still checks isChecked because the button is clickable before the box is ever
                // changed.
                if (isChecked) {
                    btnContinue.setBackgroundResource(R.drawable.shape_bg_blue_22);
                    btnContinue.setClickable(true);
                } else {
                    btnContinue.setBackgroundResource(R.drawable.shape_bg_blue_22_unclick);
                    btnContinue.setClickable(false);
                }
            }
        });
    }

    @Override
    protected void initAfterData() {

    }

    /**
     * 获取报名状态
     */
    private void getSignStatus() {
        // The user id is turned into a string by concatenation for the request map.
        String user_Id = "" + App.instance.getUid(this);
        HashMap<String, String> hashMap = new HashMap();
        hashMap.put("userId", user_Id);
        NetWorkUtil2.getDataObjString("获取报名信息", this, InterfaceUrl.getFaPiao, hashMap, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Any reply, including a failure, makes the button clickable again. Only 4096
                // stores a URL, made by putting InterfaceUrl.ip before the returned path, so a
                // later failing reply leaves an earlier Url in place.
                btnSignUp.setClickable(true);
                if (msg.what == 4096) {
                    Url = InterfaceUrl.ip + msg.obj;
                    btnSignUp.setText("查看报名信息");
                }
                super.handleMessage(msg);
            }
        });

    }

    @Override
    protected void onPostResume() {
        /*得到报名状态*/
        getSignStatus();
        super.onPostResume();
    }


    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        height = 450;
        // Example with height 450: t = 225 gives scale 0.5, a background alpha of 127 after 127.5
        // is truncated, and a title alpha of 0.5. A t at or below 0 clears both, and a t above 450
        // makes both fully opaque.
        if (t <= 0) {
            bg_top.getBackground().setAlpha(0);
            tvtTitle.setAlpha(0);
        } else if (t > 0 && t <= height) {
            float scale = (float) t / height;
            float alpha = (255 * scale);
            bg_top.getBackground().setAlpha((int) alpha);
            tvtTitle.setAlpha(scale);
        } else {
            bg_top.getBackground().setAlpha(255);
            tvtTitle.setAlpha(1f);
        }
    }


    /**
     * 状态栏高度
     *
     * @return
     */
    private int getStatusHeight() {
        // Looks up the platform's status_bar_height dimension by name, logs its pixel size and
        // returns it.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        Log.e("高度：", "" + getResources().getDimensionPixelSize(resourceId));
        return getResources().getDimensionPixelSize(resourceId);
    }

    @OnClick({R.id.img_left, R.id.btn_signup, R.id.btn_continue, R.id.btn_close_tip,R.id.lin_tip_content,R.id.rel_tip})
    public void onViewClicked(View view) {
        // With a known Url, sign-up opens the entry page; otherwise it shows the tip overlay. The
        // overlay backdrop and the close button hide it. Continue hides it and starts project
        // selection only when the agreement is ticked. lin_tip_content has no case, so its taps do
        // nothing.
        switch (view.getId()) {
            case R.id.img_left:
                finish();
                break;
            case R.id.btn_signup:
                if (TextUtils.isEmpty(Url))
                    relTip.setVisibility(View.VISIBLE);
                else {
                    SignUpExcellActivity.startWebActivity(MatchDetail.this, "我的参赛信息", Url);
                }
                break;
            case R.id.rel_tip:
                relTip.setVisibility(View.GONE);
                break;
            case R.id.btn_continue:
                if (cnCheckbox.isChecked()) {
                    relTip.setVisibility(View.GONE);
                    SelectProjects.startSignUp(MatchDetail.this);
                } else
                    showShortToast("请先同意签署");
                break;
            case R.id.btn_close_tip:
                relTip.setVisibility(View.GONE);
                break;

        }
    }

}
