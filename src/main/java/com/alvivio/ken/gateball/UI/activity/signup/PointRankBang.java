/*
 * Ranking screen with two tabs over one list: the long-term ranking loads first, and the tabs
 * switch between the long-term and today endpoints. tag records the selected tab, so a tap on the
 * tab already selected does nothing, and each switch restyles both buttons before fetching. Every
 * fetch goes through NetWorkUtil to the shared handler. The handler parses the JSON array into
 * PointRank items and replaces the adapter's data.
 */
package com.alvivio.ken.gateball.UI.activity.signup;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alvivio.ken.gateball.R;
import com.alvivio.ken.gateball.UI.adapter.PointRankAdapter;
import com.alvivio.ken.gateball.UI.base.BaseActivity;
import com.alvivio.ken.gateball.UI.base.ToolHeader;
import com.alvivio.ken.gateball.bean.PointRank;
import com.alvivio.ken.gateball.constant.InterfaceUrl;
import com.alvivio.ken.gateball.utils.JsonUtils;
import com.alvivio.ken.gateball.utils.network.NetWorkUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 战力排行榜
 */
public class PointRankBang extends BaseActivity {
    @Bind(R.id.btn_shishi)
    TextView btnShishi;
    @Bind(R.id.btn_today)
    TextView btnToday;
    @Bind(R.id.list_rank)
    ListView listRank;

    ToolHeader toolHeader = null;
    PointRankAdapter adapter = null;
    /**
     * Selected tab: "left" for the long-term ranking, "right" for today. It starts on "left" to
     * match the first fetch in initAfterData.
     */
    private String tag = "left";//right


    @Override
    protected void setMainLayout() {
        setContentView(R.layout.activity_point_rank);
        ButterKnife.bind(this);
    }

    @Override
    protected void initBeforeData() {
        toolHeader = new ToolHeader(this, "赛事成绩");
        adapter = new PointRankAdapter(this);
        listRank.setAdapter(adapter);
    }

    @Override
    protected void initEvents() {
        btnShishi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Acts only when switching away from "right". The selected button gets its on
                // background and the primary color, and the other button turns off and white.
                if (tag.equals("right")) {
                    tag = "left";
                    btnShishi.setBackgroundResource(R.drawable.select_bg_left_on);
                    btnShishi.setTextColor(getResources().getColor(R.color.colorPrimary));
                    btnToday.setBackgroundResource(R.drawable.select_bg_right_off);
                    btnToday.setTextColor(getResources().getColor(R.color.white));
                    getPointRanking(InterfaceUrl.getLongPointRanking);

                }
            }
        });
        btnToday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Acts only when switching away from "left", the mirror of the overall tab.
                if (tag.equals("left")) {
                    tag = "right";
                    btnShishi.setBackgroundResource(R.drawable.select_bg_left_off);
                    btnShishi.setTextColor(getResources().getColor(R.color.white));
                    btnToday.setBackgroundResource(R.drawable.select_bg_right_on);
                    btnToday.setTextColor(getResources().getColor(R.color.colorPrimary));
                    getPointRanking(InterfaceUrl.getTodayPointRanking);
                }
            }
        });
    }

    @Override
    protected void initAfterData() {
        getPointRanking(InterfaceUrl.getLongPointRanking);
    }
    private void getPointRanking(String url) {
        // All requests share handler, so each reply that arrives replaces the list.
        NetWorkUtil.getPointRankingList(this, url, handler);
    }


    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 4096:
                    try {
                        // 4096 carries a JSONArray. A null parse result becomes an empty list, so
                        // the list is cleared rather than left showing the previous tab's rows.
                        JSONArray jsonArray = (JSONArray) msg.obj;
                        List<PointRank> listRankBangs = JsonUtils.getInstance(PointRank.class, jsonArray);
                        if (listRankBangs == null) {
                            listRankBangs = new ArrayList<PointRank>();
                        }

                        adapter.updateData(listRankBangs);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 4097:
                    // 4097 carries a message string in msg.obj that is shown as is; -4097 shows a
                    // fixed error toast.
                    showShortToast((String) msg.obj);
                    break;
                case -4097:
                    showShortToast("数据异常，稍后再试");
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);

        }
    };

}
