/*
 * Home screen that hosts five tab fragments in a ViewPager, driven by a bottom icon tab bar.
 * setMainLayout binds the views with ButterKnife, checks for a newer version on Wi-Fi, asks for
 * storage permission and opens shared content named by a launch URI. The later hooks use the bound
 * views, so they depend on setMainLayout having run first. Two tip panels appear through
 * showSignTip and showMatchTip and hide when tapped. A registered broadcast clears the stored user
 * and returns to login. Back needs two presses within two seconds and then kills the process.
 * Activity results go to the tab bar, the share SDK and every attached fragment.
 */
package com.alvivio.ken.gateball;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alvivio.ken.gateball.UI.activity.LoginActivity;
import com.alvivio.ken.gateball.UI.activity.field.FieldFragment;
import com.alvivio.ken.gateball.UI.activity.forum.PostFragment;
import com.alvivio.ken.gateball.UI.activity.news.NewsFragment;
import com.alvivio.ken.gateball.UI.activity.person.MineFragment;
import com.alvivio.ken.gateball.UI.activity.signup.MatchFragment;
import com.alvivio.ken.gateball.UI.activity.signup2.SignUpExcellActivity;
import com.alvivio.ken.gateball.UI.base.BaseActivity;
import com.alvivio.ken.gateball.UI.base.BaseFragment;
import com.alvivio.ken.gateball.UI.base.FragmentAdapter;
import com.alvivio.ken.gateball.constant.Constant;
import com.alvivio.ken.gateball.utils.ActivityUtils;
import com.alvivio.ken.gateball.utils.L;
import com.alvivio.ken.gateball.utils.SharedPreferencesUtil;
import com.alvivio.ken.gateball.utils.StringUtil;
import com.alvivio.ken.gateball.utils.SystemUtil;
import com.alvivio.ken.gateball.utils.icontab.IconTabPageIndicator;
import com.alvivio.ken.gateball.utils.icontab.ProhibitScrollViewPager;
import com.alvivio.ken.gateball.utils.network.NetWorkUtil;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class MainActivity extends BaseActivity {

    /**
     * Starts at 0, so the first back press is always more than INTERVAL after it and only shows
     * the toast.
     */
    private long mExitTime;

    public static final String TAG = MainActivity.class.getSimpleName();
    @Bind(R.id.viewPager_home)
    ProhibitScrollViewPager viewPagerHome;

    /**
     * 底部 tab 工具栏
     */
    @Bind(R.id.toolBar)
    IconTabPageIndicator mToolBar;
    /**
     * Tip panel made visible by showSignTip and hidden again by its own click listener.
     */
    @Bind(R.id.rel_sign_in)
    RelativeLayout relSignIn;
    @Bind(R.id.rel_match_signup)
    RelativeLayout relMatchSignup;
    @Bind(R.id.tvt_got_integral_nums)
    TextView tvtIntegralNums;
    @Bind(R.id.tvt_no_signup)
    TextView tvtNoSignup;

    /**
     * Milliseconds allowed between the two back presses that quit the app.
     */
    private static final int INTERVAL = 2000; //退出间隔

    private JSONArray arrayP = null;
    private JSONArray arrayCity = null;
    /**
     * Filled by initData: cityMap maps a province name to its city names, and areaMap maps a city
     * name to its district names.
     */
    private Map<String, String[]> cityMap = new HashMap<>();
    private Map<String, String[]> areaMap = new HashMap<String, String[]>();
    String[] allPro;

    /**
     * Intent extra keys read in onNewIntent; KeyType selects the action, and Key1 and Key2 carry
     * its two arguments.
     */
    public static final String Key1 = "Key1";
    public static final String Key2 = "Key2";
    public static final String KeyType = "KeyType";
    @Override
    protected void setMainLayout() {
        setContentView(R.layout.activity_main2);
        // Must run before any bound field is touched, here and in the init hooks that follow.
        ButterKnife.bind(this);
        getVersionInfo();
        getPushPermission();
        // Only a non-empty id opens shared content; type is passed on even when null. For example,
        // query type=a&id=12 calls startSharedActivity("a", this, "12").
        Uri uri = getIntent().getData();
        if(uri != null) {

            String type = uri.getQueryParameter("type");
            String id = uri.getQueryParameter("id");
            if(!TextUtils.isEmpty(id)) {
                ActivityUtils.startSharedActivity(type,MainActivity.this, id);
            }
        }

        L.e("MainActivity", "setMainLayout");
    }

    @Override
    protected void initBeforeData() {
        List<BaseFragment> fragments = initFragments();
        FragmentAdapter adapter = new FragmentAdapter(fragments, getSupportFragmentManager());
        viewPagerHome.setAdapter(adapter);
        // With five pages and a limit of 4, every other page stays within range of the current
        // one, so no tab fragment is torn down when switching.
        viewPagerHome.setOffscreenPageLimit(4);
        mToolBar.setViewPager(viewPagerHome);
    }

    @Override
    protected void initEvents() {
        ((IconTabPageIndicator.TabView) mToolBar.getToolBar().get(1)).updateNotification(-1);
        relSignIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hides the panel; showSignTip shows it again the next time it runs.
                relSignIn.setVisibility(View.GONE);
            }
        });

        relMatchSignup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                relMatchSignup.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void initAfterData() {
        // Registered here and unregistered in onDestroy; broadcasts reach this receiver only if
        // they use exactly this action string.
        closeReceiver = new closeReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.broadcast.dfhz.ken.gateball.finish");
        registerReceiver(closeReceiver, intentFilter);
    }



    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String key_type = intent.getStringExtra(KeyType);
        String  key_value1 = intent.getStringExtra(Key1);
        String  key_value2 = intent.getStringExtra(Key2);

        if(!TextUtils.isEmpty(key_type) && key_type.equals("webview"))
            SignUpExcellActivity.startWebActivity(MainActivity.this, key_value1, key_value2);
    }

    /**
     * List order sets the tab indices: 0 news, 1 post, 2 match, 3 field, 4 mine. The "page" extra
     * in onActivityResult uses these indices.
     */
    private List<BaseFragment> initFragments() {
        List<BaseFragment> list = new ArrayList<>();
        BaseFragment newsFragment = new NewsFragment();
        newsFragment.setIconId(R.drawable.tab_news_selector);
        list.add(newsFragment);

        BaseFragment mTypeListFragment = new PostFragment();
        mTypeListFragment.setIconId(R.drawable.tab_forum_selector);
        list.add(mTypeListFragment);

        BaseFragment mMatchFragment = new MatchFragment();
        mMatchFragment.setIconId(R.drawable.tab_ball_selector);
        list.add(mMatchFragment);

        BaseFragment mCdFragment = new FieldFragment();
        mCdFragment.setIconId(R.drawable.tab_cd_selector);
        list.add(mCdFragment);

        BaseFragment mMineFragment = new MineFragment();
        mMineFragment.setIconId(R.drawable.tab_mine_selector);
        list.add(mMineFragment);

        return list;
    }

    /**
     * 显示签到提示
     * @param nums
     */
    public void showSignTip(int nums){
        // The point count goes into the message text; the panel is animated in and then made
        // visible.
        tvtIntegralNums.setText("签到成功，获得" + nums + "积分");
        Animation animation = AnimationUtils.loadAnimation(MainActivity.this,R.anim.dialog_enter);
        relSignIn.startAnimation(animation);
        relSignIn.setVisibility(View.VISIBLE);
    }

    public void showMatchTip(String tip){
        // A null or empty tip falls back to the built-in default message.
        tvtNoSignup.setText(TextUtils.isEmpty(tip)?"您还没有提交报名信息":tip);
        Animation animation = AnimationUtils.loadAnimation(MainActivity.this,R.anim.dialog_enter);
        relMatchSignup.startAnimation(animation);
        relMatchSignup.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        ActivityUtils.destoryBaseActivity();
        // Unregistered here, matching the registration in initAfterData.
        unregisterReceiver(closeReceiver);
        super.onDestroy();
    }

    /**
     * 拦截按键事件
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Returning true for both the down and up events of back stops the default finish. Only
        // the first down event, with repeat count 0, calls exit, so holding the key does not
        // trigger it again.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_DOWN
                    && event.getRepeatCount() == 0) {
                exit();
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * 按键处理逻辑
     */
    private void exit() {
        // Example: a first press at t shows the toast and sets mExitTime to t. A press at t+1500
        // is within 2000, so the process is killed. A press at t+2500 shows the toast again and
        // resets the time.
        if ((System.currentTimeMillis() - mExitTime) > INTERVAL) {
            Toast.makeText(this, "再按一次返回退出应用", Toast.LENGTH_SHORT).show();
            mExitTime = System.currentTimeMillis();
        } else {
            // Ends the whole process, not just this activity, so every other screen of the app
            // closes as well.
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
        }
    }

    public static final int RequestChangePager = 3;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result carrying a "page" of 0 or more switches to that tab; the default of -1 leaves
        // the current tab alone.
        if(resultCode==RESULT_OK && data != null){
            int page = data.getIntExtra("page",-1);
            if(page>=0){
                mToolBar.setCurrentItem(page);
            }
        }
        // The Umeng share SDK needs this result to deliver its share and login callbacks.
        UMShareAPI.get(this).onActivityResult(requestCode,resultCode,data);
        // Every attached fragment gets the result; the list can contain null slots, which are
        // skipped.
        List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
        for(Fragment f : fragmentList){
            if(f!=null)
                f.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 版本更新
     */
    private void getVersionInfo() {
        // The version check runs only on a Wi-Fi connection.
        if (NetWorkUtil.getConnectedType(this) == ConnectivityManager.TYPE_WIFI) {
            NetWorkUtil.getVersionCode(this, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    switch (msg.what) {
                        case 4096:
                            // For message 4096, msg.obj is a JSONObject with "version" and "url"
                            // fields.
                            JSONObject jsonObject = (JSONObject) msg.obj;
                            String versionCode = jsonObject.optString("version");
                            String downUrl = jsonObject.optString("url");
                            int curCode = SystemUtil.getVerCode(MainActivity.this);
                            L.e("-----版本号------", curCode + "");
                            // Compares as integers, for example installed 11 and server "12" gives
                            // 11 < 12, so the download dialog is shown.
                            if (curCode < Integer.valueOf(versionCode)) {
                                StringUtil.newVersionDialog(MainActivity.this, downUrl);
                            }
                            break;
                    }
                    super.handleMessage(msg);
                }
            });
        }
    }

    private void getPushPermission() {
        // Requests the permission only when it is not granted and no rationale is due; if a
        // rationale should be shown, no request is made.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, Constant.KeyPermissionWRITE_EXTERNAL_STORAGE);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == Constant.KeyPermissionWRITE_EXTERNAL_STORAGE) {
            // Warns only on an explicit denial; an empty result array, as when the request is
            // cancelled, shows nothing.
            if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                showShortToast("您拒绝了读写权限，可能收不到推送消息");
            }
        } else {
            // Other request codes go to the base class.
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Expects arrayP to be an array of objects like {province: [{city: [district, ...]}, ...]}. If
     * an object has several keys, the last key seen is the one kept in allPro[i] and cityMap.
     */
    private void initData() {
        L.e("省的名字：", "======");
        allPro = new String[arrayP.length()];
        for (int i = 0; i < arrayP.length(); i++) {
            //得到每个省的省名
            Iterator<String> iteratorPro = ((JSONObject) arrayP.opt(i)).keys();
            JSONObject jsonObject = (JSONObject) arrayP.opt(i);
            String[] cityPro = null;
            while (iteratorPro.hasNext()) {
                allPro[i] = iteratorPro.next();
                arrayCity = jsonObject.optJSONArray(allPro[i]);
                cityPro = new String[arrayCity.length()];
                //得到每个省内的市名
                for (int j = 0; j < arrayCity.length(); j++) {
                    JSONObject jsonCity = (JSONObject) arrayCity.opt(j);
                    String[] areaCity = null;
                    Iterator<String> iteratorCity = jsonCity.keys();
                    while (iteratorCity.hasNext()) {
                        cityPro[j] = iteratorCity.next();
                        JSONArray arrayArea = jsonCity.optJSONArray(cityPro[j]);
                        areaCity = new String[arrayArea.length()];
                        //得到每个市内的区
                        for (int k = 0; k < arrayArea.length(); k++) {
                            areaCity[k] = (String) arrayArea.opt(k);
                        }
                    }
                    // Put after the key loop, so only the last key's districts are stored; a city
                    // name repeated under another province overwrites the earlier entry.
                    areaMap.put(cityPro[j], areaCity);
                }
            }
            cityMap.put(allPro[i], cityPro);
        }
        //打印数据测试
        for (int i = 0; i < allPro.length; i++) {
            L.e("省的名字：", allPro[i]);
            L.e("省内市的个数：", cityMap.get(allPro[i]).length + "");
        }
    }

    closeReceiver closeReceiver;

    /**
     * Clears the stored user, opens LoginActivity and finishes this screen whenever the finish
     * broadcast arrives.
     */
    public class closeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            SharedPreferencesUtil.clearUser(MainActivity.this);
            startActivity(LoginActivity.class);
            finish();
        }
    }


}
