/*
 * Splash screen: once the layout is set, it schedules a jump 1500 ms later to MainActivity or
 * LoginActivity. It also fetches the first-page banners and stores them in App.instance. The two
 * are independent, so the jump does not wait for the banners, and a late reply is still handled
 * after this screen has finished.
 */
package com.alvivio.ken.gateball.UI.activity;

import android.os.Handler;
import android.os.Message;

import com.alvivio.ken.gateball.App;
import com.alvivio.ken.gateball.MainActivity;
import com.alvivio.ken.gateball.R;
import com.alvivio.ken.gateball.UI.base.BaseActivity;
import com.alvivio.ken.gateball.bean.Banner;
import com.alvivio.ken.gateball.utils.JsonUtils;
import com.alvivio.ken.gateball.utils.network.NetWorkUtil;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class WelcomeActivity extends BaseActivity {
    private List<Banner> bannerlist;

    @Override
    protected void setMainLayout() {
        setContentView(R.layout.activity_welcome);
        startAnima();
    }

    @Override
    protected void initBeforeData() {
        addHeadView();
    }

    @Override
    protected void initEvents() {

    }

    @Override
    protected void initAfterData() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void startAnima() {
        // The 1500 ms delay counts from setMainLayout, not from when the banners arrive.
        new Handler().postDelayed(r, 1500);
    }

    Runnable r = new Runnable() {
        @Override
        public void run() {
            // A logged-in user goes to MainActivity, anyone else to LoginActivity.
            if (App.instance.hadLogen(WelcomeActivity.this) > 0) {
                startActivity(MainActivity.class);
            } else {
                startActivity(LoginActivity.class);
            }
            finish();
        }
    };

    private void addHeadView() {
        NetWorkUtil.getFirstBanner(this, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 4096:
                        JSONArray jsonArray = (JSONArray) msg.obj;
                        try {
                            // A parse failure leaves bannerlist as it was, which is null on first
                            // load, and then nothing is stored.
                            bannerlist = JsonUtils.getInstance(Banner.class, jsonArray);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // An empty or missing list is never stored, so App keeps any banners it
                        // already holds.
                        if (bannerlist != null && bannerlist.size() > 0) {
                            App.instance.setBannerlist(bannerlist);
                        }
                        break;
                }
                super.handleMessage(msg);
            }
        });
    }
}
