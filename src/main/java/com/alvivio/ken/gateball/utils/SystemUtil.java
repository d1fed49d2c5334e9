/*
 * Reads the app's versionCode from the package manager and finds the current process name by
 * matching this process's pid against the running app processes. Each method returns a fallback, 0
 * or null, instead of throwing.
 */
package com.alvivio.ken.gateball.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Process;

import java.util.List;

/**
 * 介绍: 应用版本号、当前进程名
 */
public class SystemUtil {

    /**
     * 清单里的 versionCode，取不到时为 0
     */
    public static int getVerCode(Context context) {
        try {
            // Flags 0 asks for no extra package data; only versionCode is read.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * 当前进程名，找不到时返回 null
     */
    public static String getProcessName(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes != null) {
            int pid = Process.myPid();
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                // Matching on Process.myPid means that in an app with several processes each one
                // gets its own name, for example one with a ":suffix".
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        return null;
    }
}
