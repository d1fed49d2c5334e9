/*
 * Weibo share callback activity that adds nothing to Umeng's WBShareCallBackActivity.
 */
package com.alvivio.ken.gateball;

import com.umeng.socialize.media.WBShareCallBackActivity;

public class WBShareActivity extends WBShareCallBackActivity {
}
