/*
 * Shows a pull-to-refresh, load-more list of videos that NetWorkUtil fetches page by page, with
 * each result coming back as a message to the handler field. The first load and a pull refresh set
 * type 1 and page 1, so the handler's 4096 branch replaces mList and posts message 1, which builds
 * the adapter. Load-more sets type 2 and advances the page, so the same branch appends to mList
 * and notifies the existing adapter. The adapter's addNums callback and the result of a started
 * activity update counts in mList in place.
 */
package com.alvivio.ken.gateball.UI.activity.signup;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MenuItem;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alvivio.ken.gateball.R;
import com.alvivio.ken.gateball.UI.RefreshListView.RefreshLayout;
import com.alvivio.ken.gateball.UI.adapter.VideoPlayAdapter;
import com.alvivio.ken.gateball.UI.base.BaseActivity;
import com.alvivio.ken.gateball.UI.base.ToolHeader;
import com.alvivio.ken.gateball.bean.VideoBean;
import com.alvivio.ken.gateball.utils.JsonUtils;
import com.alvivio.ken.gateball.utils.L;
import com.alvivio.ken.gateball.utils.network.NetWorkUtil;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class VedioPlayListActivity extends BaseActivity {

    @Bind(R.id.data_list)
    ListView mListView;
    /**
     * Cleared and filled in place by the handler, and the same list instance is handed to the
     * adapter when it is built.
     */
    private List<VideoBean> mList = new ArrayList<>();
    /**
     * Stays null until the first message 1 builds it; the append and notify paths use it after
     * that.
     */
    private VideoPlayAdapter adapter = null;
    @Bind(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    /**
     * 1 means replace the list (first load or pull refresh) and 2 means append (load more); the
     * handler reads it when the page arrives.
     */
    private int  type;
    /**
     * The page number is sent to the server as a string and starts at 1.
     */
    private int   currentpage = 1;
    ToolHeader toolHeader=null;

    @Override
    protected void setMainLayout() {
        setContentView(R.layout.fragment_video_list);
        ButterKnife.bind(this);
        toolHeader = new ToolHeader(this, "门球视频");
    }

    @Override
    protected void initBeforeData() {
    }

    @Override
    protected void initEvents() {
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The request is sent after a 500 ms delay, and the spinner is switched off right
                // after sending, not when the response arrives.
                refreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        type = 1;
                        currentpage = 1;
                        getNewsList();
                        if (refreshLayout != null) {
                            refreshLayout.setRefreshing(false);

                        }
                    }
                }, 500);

            }
        });
        refreshLayout.setOnLoadListener(new RefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                refreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        type = 2;
                        // The page is advanced before the request; if that page comes back empty
                        // the handler steps it back, so an empty page 3 returns currentpage to 2.
                        currentpage++;
                        getNewsList();
                        if (refreshLayout != null) {
                            refreshLayout.setLoading(false);

                        }
                    }
                }, 500);
            }
        });
        // Both are used by onResume and onPause, which register and unregister the listener.
        sensorManager= (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        sensorEventListener = new JCVideoPlayer.JCAutoFullscreenListener();
    }

    @Override
    protected void initAfterData() {
        type = 1;
        currentpage = 1;
        getNewsList();
    }

    private void getNewsList() {
        // The call is asynchronous: the result arrives later as a message to handler, not as a
        // return value.
        NetWorkUtil.getMatchVedio(this, "" + currentpage, handler);
    }

    @Override
    public void onBackPressed() {
        // When the player library consumes the back press, the activity is not finished.
        if (JCVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    JCVideoPlayer.JCAutoFullscreenListener sensorEventListener;
    SensorManager sensorManager;

    @Override
    protected void onResume() {
        super.onResume();
        // The accelerometer feeds the player's auto-fullscreen listener only while the activity is
        // in the foreground; onPause removes it.
        final Sensor accelerometerSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        sensorManager.registerListener(sensorEventListener, accelerometerSensor, SensorManager.SENSOR_DELAY_NORMAL);
    }

    @Override
    protected void onPause() {
        super.onPause();
        sensorManager.unregisterListener(sensorEventListener);
        // Any playing video is stopped when the activity leaves the foreground.
        JCVideoPlayer.releaseAllVideos();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * A Handler made without a Looper argument is bound to the thread that creates it, here the
     * activity's main thread, so its branches can touch views.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    adapter.appendToList(mList);
                    break;
                case 1:
                    L.e("------adapter-----", "" + mList.size());
                    // The anonymous addNums override reports the view to the server and then bumps
                    // the local count, so the row updates without refetching.
                    adapter = new VideoPlayAdapter(VedioPlayListActivity.this, R.layout.item_vedio_play, mList) {
                        @Override
                        protected void addNums(int id) {
                            NetWorkUtil.seeMatchVedio("" + id);
                            addViewCount(id);
                        }
                    };
                    mListView.setAdapter(adapter);
                    L.e("------adapter-----", "" + mList.size());
                    break;
                case 2:
                    adapter.appendToList(mList);
                    break;

                case 4096:
                    try {
                        JSONArray array = (JSONArray) msg.obj;
                        List<VideoBean> list = JsonUtils.getInstance(VideoBean.class, array);
                        // For type 1, mList is cleared and refilled, then message 1 is posted to
                        // rebuild the adapter. For type 2, the page is appended and the existing
                        // adapter is refreshed directly.
                        if (list != null && list.size() > 0) {
                            if (type == 1) {
                                mList.clear();
                                mList.addAll(list);
                                handler.sendEmptyMessage(type);
                            } else {
                                mList.addAll(list);
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            // On an empty result, page 1 shows a toast; a later page undoes the
                            // increment from onLoad so the same page number is requested next
                            // time.
                            if (currentpage == 1)
                                showShortToast("暂无数据");
                            else {
                                currentpage--;
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 4097:
                    // The message object carries a ready-made text for the toast.
                    showShortToast((String) msg.obj);
                    break;
                case -4097:
                    showShortToast("数据异常，稍后再试");
                    break;
            }

            super.handleMessage(msg);
        }
    };

    /**
     * Linear search by id: only the first match is updated (seeNum 5 becomes 6), then the loop
     * stops.
     */
    private void addViewCount(int id) {
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).getId() == id) {
                mList.get(i).setSeeNum(mList.get(i).getSeeNum()+1 );
                adapter.notifyDataSetChanged();
                break;
            }
        }
    }
    /**
     * Sets the reply count to the given value rather than adding to it, and only the first row
     * with that id is changed.
     */
    private void addComCount(int id,int count) {
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).getId() == id) {
                mList.get(i).setReplyNum(count);
                adapter.notifyDataSetChanged();
                break;
            }
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 0 with RESULT_OK is handled. Missing extras default to 0, and the
        // check for values above 0 skips them, so a zero count never overwrites a shown one.
        if (resultCode==RESULT_OK&&requestCode==0){
            int id= data.getIntExtra("id",0);
            int count= data.getIntExtra("count",0);
            if (id>0&&count>0){
                addComCount(id,count);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
