/*
 * Application subclass that sets up process-wide services and holds a little shared state. The
 * instance initializer registers WeChat, QQ and Weibo keys with PlatformConfig while the object is
 * being constructed. Construction happens before onCreate, so the keys are already set when
 * onCreate calls UMShareAPI.get. onCreate stores the static instance, starts Bugly crash
 * reporting, loads the default SharedPreferences and registers for Umeng push. getContext, the
 * save overloads and the screen-size helpers all rely on that setup having run. The mid value and
 * the banner list live only in memory and are lost when the process restarts.
 */
package com.alvivio.ken.gateball;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.Display;
import android.view.WindowManager;

import com.alvivio.ken.gateball.bean.Banner;
import com.alvivio.ken.gateball.utils.L;
import com.alvivio.ken.gateball.utils.SharedPreferencesUtil;
import com.alvivio.ken.gateball.utils.SystemUtil;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;

import java.util.List;

public class App extends Application{

    /**
     * Starts at 1 and changes only through setMid; it is not persisted, so it returns to 1 in a
     * new process.
     */
    private int mid = 1;
    /**
     * Null until setBannerlist is called; the setter keeps the caller's list reference rather than
     * a copy.
     */
    private List<Banner> bannerlist;

    {
        //微信 appid appsecret
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        //QQ appid appkey
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
        //新浪微博 appkey appsecret
        PlatformConfig.setSinaWeibo("YOUR_WEIBO_APP_KEY", "YOUR_WEIBO_APP_SECRET", "");

    }

    private Handler handler;
    /**
     * Null until onCreate assigns it, so any save overload called earlier would throw a
     * NullPointerException.
     */
    public SharedPreferences mPreference;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so that getContext, and code that uses it such as getSCWidth, can reach the
        // application; before this line it returns null.
        instance = this;
        // Crash reporting starts before the preference and push setup, so failures in those later
        // steps happen while it is already active.
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", L.isDebug());
        mPreference = PreferenceManager.getDefaultSharedPreferences(this);
        // Builds the share API singleton after the instance initializer has already set the
        // platform keys.
        UMShareAPI.get(this);
        registerPushMsg();
    }



    public void setMid(int mid){
        this.mid = mid;
    }

    public int getMid(){
        return mid;
    }

    /**
     * Returns the stored login user's id, or 0 when SharedPreferencesUtil has no login user.
     */
    public int getUid(Context context){
        return SharedPreferencesUtil.getLoginUser(context) != null ? SharedPreferencesUtil.getLoginUser(this).getId():0;
    }

    public static App getContext() {
        return instance;
    }

    /**
     * commit writes synchronously on the calling thread; the boolean and int overloads below
     * follow the same edit-put-commit steps.
     */
    public void save(String Key, String Value) {
        SharedPreferences.Editor edit = mPreference.edit();
        edit.putString(Key, Value);
        edit.commit();
    }

    public void save(String Key, boolean Value) {
        SharedPreferences.Editor edit = mPreference.edit();
        edit.putBoolean(Key, Value);
        edit.commit();
    }

    public void save(String Key, int Value) {
        SharedPreferences.Editor edit = mPreference.edit();
        edit.putInt(Key, Value);
        edit.commit();
    }



    /**
     * On Android the default process is named after the package, so this is true only there; a
     * process declared with its own name, or a null process name, gives false.
     */
    public boolean inMainProcess() {
        String packageName = getPackageName();
        String processName = SystemUtil.getProcessName(this);
        return packageName.equals(processName);
    }

    /**
     * 此函数在模拟环境中调用
     */
    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    /**
     * 此函数在设备低内存时调用
     */
    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    /**
     * Returns the default display width in raw pixels, not dp, for example 1080 on a 1080x1920
     * screen; it goes through getContext, so it needs onCreate to have run.
     */
    public int getSCWidth() {
        WindowManager wm = (WindowManager) getContext()
                .getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        int w = display.getWidth();
        float density = getResources().getDisplayMetrics().density;
        L.e("getSCWidth:", "" + w);
        return w;
    }

    /**
     * Same lookup as getSCWidth, but returns the height in raw pixels, for example 1920 on that
     * same screen.
     */
    public int getSCHeight() {
        WindowManager wm = (WindowManager) getContext()
                .getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        int h = display.getHeight();
        float density = getResources().getDisplayMetrics().density;
        L.e("getSCHeight:", "" + h);
        return h;
    }


    /**
     * Public static reference assigned in onCreate; it stays null before the application is
     * created.
     */
    public static App instance;
    /**
     * Null until registerPushMsg runs; runnable dereferences it, so runnable must not run before
     * that assignment.
     */
    PushAgent mPushAgent = null;

    /**
     * 友盟推送注册
     */
    private void registerPushMsg() {
        // The agent is fetched before runnable.run(), because the runnable calls register on
        // mPushAgent.
        mPushAgent = PushAgent.getInstance(this);
        handler = new Handler();
        mPushAgent.setNotificationPlaySound(1);
        // Called directly on the current thread rather than posted to handler, so registration
        // starts during onCreate.
        runnable.run();
        mPushAgent.setPushIntentServiceClass(MyPushIntentService.class);
    }

    Runnable runnable  = new Runnable() {
        @Override
        public void run() {
            // Registration completes asynchronously; onSuccess receives the device token, and a
            // failure reaches onFailure, which takes no action.
            mPushAgent.register(new IUmengRegisterCallback() {
                @Override
                public void onSuccess(String s) {
                    L.e("注册push：","deviceToken:"+s);
                }
                @Override
                public void onFailure(String s, String s1) {

                }
            });
        }
    };

    /**
     * Same lookup as getUid: the stored login user's id, or 0 when none is stored.
     */
    public  int hadLogen(Context context){
        return SharedPreferencesUtil.getLoginUser(context) != null ? SharedPreferencesUtil.getLoginUser(context).getId():0;
    }

    public List<Banner> getBannerlist() {
        return bannerlist;
    }

    public void setBannerlist(List<Banner> bannerlist) {
        this.bannerlist = bannerlist;
    }
}
