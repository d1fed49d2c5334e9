/*
 * Shows one video with its paged comment list below it. setMainLayout must run before
 * initBeforeData, since it binds the views and reads the VideoBean that the header, adapter and
 * player setup use. initAfterData starts playback and loads page 1. getComments sends the video id
 * and currentpage to NetWorkUtil2, which reports back through handler; handler replaces the list
 * on page 1, appends on later pages, and rolls currentpage back when a page yields nothing or
 * fails. Pull-to-refresh, load-more and returning from the reply screen all reset or advance
 * currentpage before calling getComments. Leaving through back or the left icon returns the video
 * id and the last comment total to the caller.
 */
package com.alvivio.ken.gateball.UI.activity.signup;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alvivio.ken.gateball.R;
import com.alvivio.ken.gateball.UI.RefreshListView.RefreshLayout;
import com.alvivio.ken.gateball.UI.adapter.VedioComAdapter;
import com.alvivio.ken.gateball.UI.base.BaseActivity;
import com.alvivio.ken.gateball.UI.widget.video.CustomView.MyJCVideoPlayerStandard;
import com.alvivio.ken.gateball.bean.PostComment;
import com.alvivio.ken.gateball.bean.VideoBean;
import com.alvivio.ken.gateball.constant.InterfaceUrl;
import com.alvivio.ken.gateball.utils.L;
import com.alvivio.ken.gateball.utils.UmengShare.ShareUtils;
import com.alvivio.ken.gateball.utils.network.NetWorkUtil2;
import com.squareup.picasso.Picasso;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import fm.jiecao.jcvideoplayer_lib.JCUserAction;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoPlayDetailActivity extends BaseActivity  {

    @Bind(R.id.jc_video)
    MyJCVideoPlayerStandard myJCVideoPlayerStandard;

    @Bind(R.id.data_list)
    ExpandableListView mListView;

    /**
     * 刷新
     */
    @Bind(R.id.refreshLayout)
    RefreshLayout refreshLayout;

    /**
     * These header views are found by hand in initBeforeData, since the header is inflated
     * separately and not bound by ButterKnife.
     */
    private TextView VedioName;
    private TextView SeeNums;

    @Bind(R.id.edt_comment)
    TextView edtComment;

    @Bind(R.id.tvt_com_nums)
    TextView tvtComNums;

    private TextView tvt_no_data;

    /**
     * The same list instance is handed to the adapter, so handler mutates it in place and then
     * calls notifyDataSetChanged.
     */
    private List<PostComment> mList = new ArrayList<>();
    private VedioComAdapter adapter = null;

    /**
     * 获取评论的类型
     */
    private int type;

    /**
     * 当前页码
     */
    private int currentpage = 1;

    /**
     * Stays null until setMainLayout reads it from the launch bundle.
     */
    private VideoBean mVideoBean = null;

    /**
     * Built during construction on the UI thread, so handleMessage runs there and may update views
     * directly.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // obj holds the raw response text; "allNum" gives the total shown in tvtComNums
                // and "reply" holds one page of comments. Example: with 10 comments shown, a
                // page-2 reply of 10 grows mList to 20; an empty page 3 sets currentpage back to
                // 2, so the next load-more asks for page 3 again.
                case 4096:
                    String result = (String) msg.obj;
                    JSONObject jsonObject = null;
                    List<PostComment> list = new ArrayList<PostComment>();
                    // A parse failure leaves jsonObject null and list empty, which is then handled
                    // like an empty page.
                    try {
                        jsonObject = new JSONObject(result);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (jsonObject != null) {
                        totalCount = jsonObject.optInt("allNum");
                        tvtComNums.setText("" + totalCount);

                        JSONArray jsonArray = jsonObject.optJSONArray("reply");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            PostComment comment = PostComment.setData(jsonArray.optJSONObject(i));

                            list.add(comment);
                        }
                    }
                    if (list != null && list.size() > 0) {
                        if (currentpage == 1) {
                            mList.clear();
                        }
                        mList.addAll(list);

                        // Expands each group the adapter reports, so replies show without tapping
                        // a comment.
                        for (int i = 0; i < adapter.getGroupCount(); i++) {
                            mListView.expandGroup(i);
                        }

                        adapter.notifyDataSetChanged();
                        tvt_no_data.setVisibility(View.GONE);
                    } else {
                        // The no-data label appears only when the first page is empty; an empty
                        // later page keeps the existing rows.
                        if (currentpage != 1) {
                            currentpage--;
                        } else {
                            tvt_no_data.setVisibility(View.VISIBLE);
                        }
                    }
                    break;
                // -4097 gets a fixed error toast; 4097 shows the message string carried in obj and,
                // after a load-more, steps currentpage back as an empty page does.
                case -4097:
                    showShortToast("数据异常，稍后再试");
                    break;

                case 4097:
                    showShortToast((String) msg.obj);
                    if (currentpage != 1) {
                        currentpage--;
                    }
                    break;

                default:
                    break;
            }
            super.handleMessage(msg);
        }

    };

    /**
     * 让内容延伸到状态栏下方（5.0 以下直接隐藏状态栏）
     */
    private void hideStatus() {
        // From API 21 the layout extends under a transparent status bar; older versions hide the
        // status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
    }

    @Override
    protected void setMainLayout() {
        hideStatus();
        setContentView(R.layout.activity_vedio_detail);
        // Must precede any use of the annotated fields, which the generated ViewBinder fills in.
        ButterKnife.bind(this);
        // The video arrives as a Serializable under the key "accessibility"; a null result is
        // caught in initBeforeData, which then closes the screen.
        mVideoBean = (VideoBean) getBundles().getSerializable("accessibility");
    }

    @Override
    protected void initBeforeData() {
        View view_header = View.inflate(this, R.layout.view_vedio_detail_header, null);
        VedioName = (TextView) view_header.findViewById(R.id.tvt_video_name);
        SeeNums = (TextView) view_header.findViewById(R.id.tvt_see_nums);
        tvt_no_data = (TextView) view_header.findViewById(R.id.tvt_no_data);

        // The header is added before setAdapter, so it sits at list position 0 and the first
        // comment row is at position 1.
        mListView.addHeaderView(view_header);
        adapter = new VedioComAdapter(this, mList, mVideoBean.getId() + "");
        mListView.setAdapter(adapter);
        mListView.setGroupIndicator(null);

        if (mVideoBean != null) {
            VedioName.setText(mVideoBean.getTitle());
            SeeNums.setText(mVideoBean.getSeeNum() + "播放");

            // Repeats the lookup of the view already bound to this field.
            myJCVideoPlayerStandard = (MyJCVideoPlayerStandard) findViewById(R.id.jc_video);

            // An empty title is passed, and the duration text falls back to "" when the bean has
            // none.
            myJCVideoPlayerStandard.setUp(mVideoBean.getUrl(), JCVideoPlayer.SCREEN_LAYOUT_NORMAL, "",
                    !TextUtils.isEmpty(mVideoBean.getDuration()) ? mVideoBean.getDuration() : "");

            // Picasso loads the cover image asynchronously into the player's thumbnail.
            Picasso.with(this).load(mVideoBean.getImg()).into(myJCVideoPlayerStandard.thumbImageView);

            // Installs a process-wide no-op listener for player actions, replacing any listener
            // set before.
            JCVideoPlayer.setJcUserAction(new JCUserAction() {
                @Override
                public void onEvent(int type, String url, int screen, Object... objects) {
                }
            });
        } else {
            showShortToast("错误的打开方式");
            finish();
        }

    }

    @Override
    protected void initEvents() {
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // The request is sent after a 500 ms delay, and the spinner is stopped as soon as
                // getComments returns, without waiting for the handler.
                refreshLayout.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        type = 1;
                        currentpage = 1;
                        getComments();
                        if (refreshLayout != null) refreshLayout.setRefreshing(false);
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
                        // The page is advanced before the request; handler steps it back if that
                        // page comes back empty or with a 4097 error.
                        currentpage++;
                        getComments();
                        if (refreshLayout != null) refreshLayout.setLoading(false);
                    }
                }, 500);
            }
        });

        // Opens the reply screen with this video's id inside a "bundle" extra; request code 0 is
        // the one onActivityResult reloads on.
        edtComment.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("id", mVideoBean.getId() + "");

                Intent intent = new Intent(VideoPlayDetailActivity.this, AddVedioReply.class);
                intent.putExtra("bundle", bundle);

                startActivityForResult(intent, 0);
            }
        });
    }

    @Override
    protected void initAfterData() {
        // Simulating a tap on the player's start button begins playback as soon as the screen is
        // set up.
        myJCVideoPlayerStandard.startButton.performClick();
        type = 1;
        currentpage = 1;
        getComments();
    }

    /**
     * 获取评论
     */
    private void getComments() {
        // Both values are sent as strings; the page is the current value of currentpage, so
        // callers set it first.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("videoId", mVideoBean.getId() + "");
        params.put("page", currentpage + "");
        NetWorkUtil2.getDataStringResult("获取视频的评论列表", this, InterfaceUrl.getVedioComs, params, handler);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops and releases the player when the screen is destroyed.
        JCVideoPlayer.releaseAllVideos();
    }

    @Override
    public void onBackPressed() {
        // When the player consumes the back press itself, the activity stays open.
        if (JCVideoPlayer.backPress()) {
            return;
        } else {
            // getIntent returns the same object each time, so these extras reach setResult.
            Intent intent = getIntent();
            intent.putExtra("id", mVideoBean.getId());
            intent.putExtra("count", totalCount);
            setResult(RESULT_OK, getIntent());
            finish();
        }
    }

    @OnClick({R.id.img_left, R.id.img_share, R.id.btn_see_coms})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_left:
                // Returns the same id and count result as onBackPressed before closing.
                Intent intent = getIntent();
                intent.putExtra("id", mVideoBean.getId());
                intent.putExtra("count", totalCount);
                setResult(RESULT_OK, getIntent());
                finish();
                break;
            case R.id.btn_see_coms:
                // Position 1 is the first comment row, just below the header.
                adapter.notifyDataSetChanged();
                mListView.setSelection(1);
                break;
            case R.id.img_share:
                ShareWeb();
                break;
            default:
                break;
        }
    }

    private String shareTitle;
    private String shareDes;
    private String shareImg = "";//分享图标

    /**
     * The shared link is InterfaceUrl.shareVedio followed by the video id, with the video's title
     * and cover image.
     */
    private void ShareWeb() {

        shareTitle = mVideoBean.getTitle();
        shareDes = "观看精彩门球视频,尽在门球中冠赛APP";

        shareImg = mVideoBean.getImg();

        ShareUtils.showDesk(this, InterfaceUrl.shareVedio + mVideoBean.getId(), shareTitle, shareDes, shareImg,
                umShareListener);
    }

    /**
     * Only errors reach the user, as a toast; a finished share is just logged with its platform,
     * and start and cancel do nothing.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            L.e("plat", "platform" + platform);
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            showShortToast("分享失败");
            if (t != null) {
                L.e("throw", "throw:" + t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {

        }
    };

    /**
     * Updated from "allNum" each time a page arrives, and returned to the caller as "count".
     */
    private int totalCount = 0;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result for request code 0 reloads page 1, so a newly posted reply appears at
        // the top.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 0:
                    type = 1;
                    currentpage = 1;
                    getComments();
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to the share SDK so it can complete shares that went through other
        // apps.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

}
