package com.umeng.socialize.bean;

/**
 * Stand-in for the Umeng share SDK's platform list (a third-party service that no registry serves).
 */
public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, QQ, QZONE, SINA
}
