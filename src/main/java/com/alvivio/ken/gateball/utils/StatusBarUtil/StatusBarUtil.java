/*
 * Changes the status bar of an activity's window, choosing by API level. One method makes the bar
 * transparent and lets content extend beneath it. The other paints the bar a solid color. From 5.0
 * both use a system-drawn bar background, and on 4.4 only transparency is possible, through the
 * translucent flag.
 */
package com.alvivio.ken.gateball.utils.StatusBarUtil;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 介绍: 状态栏颜色。透明状态栏要 4.4 以上，设置颜色要 5.0 以上，更早的系统不做改变。
 */
public class StatusBarUtil {

    /**
     * 状态栏透明，页面内容延伸到状态栏下面
     */
    public static void transparentStatusBar(Activity activity) {
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The translucent flag is cleared because the window ignores setStatusBarColor while
            // it is set; the two layout flags then let the content extend under the bar.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * 状态栏设为不透明的 color，页面内容在状态栏下方
     */
    public static void setColorNoTranslucent(Activity activity, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // Alpha is forced to 255, so for example 0x80FF0000 is shown as 0xFFFF0000.
            window.setStatusBarColor(Color.argb(255, Color.red(color), Color.green(color), Color.blue(color)));
        }
    }
}
