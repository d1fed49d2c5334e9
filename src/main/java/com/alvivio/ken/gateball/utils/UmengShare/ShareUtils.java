/*
 * Shows a dialog listing five share platforms. When one is picked, it sends the title and a text
 * built from the description (or the title) plus the URL to UMShareAPI for that platform. The
 * dialog rows and the platform constants are matched by index, so PLATFORMS and PLATFORM_NAMES
 * must keep the same length and order.
 */
package com.alvivio.ken.gateball.utils.UmengShare;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 介绍: 分享网页。弹出分享平台列表，选中的平台交给友盟分享；结果由页面在 onActivityResult 中
 * 转给 UMShareAPI，再回调 listener。
 */
public class ShareUtils {

    /**
     * 列表中的平台，顺序与 PLATFORM_NAMES 一致
     */
    private static final SHARE_MEDIA[] PLATFORMS = {SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE,
            SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.SINA};
    /**
     * Row labels for the dialog; entry i names PLATFORMS[i].
     */
    private static final String[] PLATFORM_NAMES = {"微信", "朋友圈", "QQ", "QQ空间", "新浪微博"};

    /**
     * 弹出分享平台选择框
     *
     * @param url      分享的网页地址
     * @param title    标题
     * @param desc     描述，为空时用标题
     * @param img      分享的图标地址（友盟分享组件没有图片参数，这里不用）
     * @param listener 分享结果
     */
    public static void showDesk(final Activity activity, final String url, final String title, final String desc,
                                String img, final UMShareListener listener) {
        new AlertDialog.Builder(activity)
                .setTitle("分享到")
                .setItems(PLATFORM_NAMES, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // For example, an empty desc with title T and url U gives the text "T U".
                        // The URL reaches the platform only inside this text.
                        String text = (TextUtils.isEmpty(desc) ? title : desc) + " " + url;
                        // which is the clicked row, so it also selects the matching platform.
                        UMShareAPI.get(activity).share(activity, PLATFORMS[which], title, text, listener);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
