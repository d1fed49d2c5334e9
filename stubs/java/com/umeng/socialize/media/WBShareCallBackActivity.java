package com.umeng.socialize.media;

import android.app.Activity;

/**
 * Stand-in for the Umeng share SDK's Weibo callback screen (a third-party service that no registry
 * serves). The Weibo client never calls back here, so it is a plain activity.
 */
public class WBShareCallBackActivity extends Activity {
}
