/*
 * Shows the invite code passed in under the bundle key Key_invate_code and lets the user share it.
 * Tapping the share button calls ShareWeb, which hands ShareUtils.showDesk a link made of
 * InterfaceUrl.shareInvatation plus the code, a title, a text, an empty string and
 * umShareListener. The result of a share comes back through onActivityResult, which must pass it
 * on to UMShareAPI for the listener's callbacks to run.
 */
package com.alvivio.ken.gateball.UI.activity.person;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alvivio.ken.gateball.R;
import com.alvivio.ken.gateball.UI.base.BaseActivity;
import com.alvivio.ken.gateball.UI.base.ToolHeader;
import com.alvivio.ken.gateball.constant.InterfaceUrl;
import com.alvivio.ken.gateball.utils.L;
import com.alvivio.ken.gateball.utils.UmengShare.ShareUtils;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 我的邀请码：显示 bundle 里 Key_invate_code 的邀请码，分享邀请注册页 shareInvatation + 邀请码。
 */
public class MyInvatationActivity extends BaseActivity {
    ToolHeader toolHeader = null;
    TextView tvtInvateCode;
    TextView btnShare;
    private String code = "";

    @Override
    protected void setMainLayout() {
        setContentView(R.layout.activity_my_invatation);
        tvtInvateCode = (TextView) findViewById(R.id.tvt_invate_code);
        btnShare = (TextView) findViewById(R.id.btn_share);
    }

    @Override
    protected void initBeforeData() {
        toolHeader = new ToolHeader(this, "邀请好友");
        Bundle bundle = getBundles();
        if (bundle != null) {
            // The code stays an empty string when the activity was started without a bundle or
            // without this key, so the share link then has nothing appended.
            code = bundle.getString("Key_invate_code", "");
        }
        tvtInvateCode.setText(code);
    }

    @Override
    protected void initEvents() {
        btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareWeb();
            }
        });
    }

    @Override
    protected void initAfterData() {

    }

    /**
     * 分享邀请注册页
     */
    private void ShareWeb() {
        // With a code of, say, AB12 the link is InterfaceUrl.shareInvatation followed directly by
        // AB12, with no separator added here.
        ShareUtils.showDesk(this, InterfaceUrl.shareInvatation + code,
                "邀请您加入" + getString(R.string.app_name),
                "注册时填写我的邀请码 " + code + "，一起来打门球",
                "", umShareListener);
    }

    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            L.e("plat", "platform" + platform);
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // An error always shows the failure toast; the throwable's message is passed on only
            // when one is given.
            showShortToast("分享失败");
            if (t != null) {
                L.e("throw", "throw:" + t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {

        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 分享的结果交给友盟，umShareListener 才能收到回调
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
