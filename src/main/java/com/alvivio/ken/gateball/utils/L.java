/*
 * Gates Log.e output on the running app's debuggable flag, which is read from the App instance on
 * every call.
 */
package com.alvivio.ken.gateball.utils;

import android.content.pm.ApplicationInfo;
import android.util.Log;

import com.alvivio.ken.gateball.App;

/**
 * 介绍: 日志工具。只有可调试（debuggable）的包才输出日志。
 */
public class L {

    /**
     * 是否为调试包：看应用的 FLAG_DEBUGGABLE，应用还没创建时按非调试处理
     */
    public static boolean isDebug() {
        App app = App.getContext();
        return app != null && (app.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static void e(String tag, String msg) {
        if (isDebug()) {
            // String.valueOf turns a null msg into the text "null", because Log.e rejects a null
            // message.
            Log.e(tag, String.valueOf(msg));
        }
    }
}
