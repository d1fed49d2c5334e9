/*
 * Shows one news item as a web page at the head of a paged comment list. initBeforeData reads the
 * news id from the extras and requests the detail; handlerDetail turns the reply into the header
 * WebView, and each finished page load fetches comment page 1. Comment replies reach handler,
 * which keeps the latest page in mList and posts itself the type code so the adapter either
 * replaces the rows (1) or appends them (2). Refresh, load-more and a posted comment reset or
 * advance currentpage and fetch again; back and the left image return the id and comment count to
 * the caller.
 */
package com.alvivio.ken.gateball.UI.activity.news;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alvivio.ken.gateball.App;
import com.alvivio.ken.gateball.R;
import com.alvivio.ken.gateball.UI.RefreshListView.RefreshLayout;
import com.alvivio.ken.gateball.UI.activity.WelcomeActivity;
import com.alvivio.ken.gateball.UI.adapter.NewsComAdapter;
import com.alvivio.ken.gateball.UI.base.BaseActivity;
import com.alvivio.ken.gateball.UI.widget.swipemenulistview.SwipeMenuListView;
import com.alvivio.ken.gateball.bean.NewsComment;
import com.alvivio.ken.gateball.bean.NewsDetailBean;
import com.alvivio.ken.gateball.constant.InterfaceUrl;
import com.alvivio.ken.gateball.utils.JsonUtils;
import com.alvivio.ken.gateball.utils.L;
import com.alvivio.ken.gateball.utils.StringUtil;
import com.alvivio.ken.gateball.utils.UmengShare.ShareUtils;
import com.alvivio.ken.gateball.utils.gson.GsonUtils;
import com.alvivio.ken.gateball.utils.network.NetWorkUtil;
import com.alvivio.ken.gateball.utils.network.NetWorkUtil2;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsDetail extends BaseActivity {
    public static final String Key_news = "key_news";
    public static final String Key_progress_status = "key_status";

    SwipeMenuListView mListView;

    @Bind(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @Bind(R.id.edt_comment)
    TextView edtComment;
    @Bind(R.id.tvt_title)
    TextView tvtTitle;
    @Bind(R.id.tvt_com_nums)
    TextView tvtComNums;
    @Bind(R.id.btn_see_coms)
    LinearLayout btnSeeComs;
    ImageView img_right, bg_top;
    RelativeLayout rel_top;

    /**
     * Holds the last count string from a comment reply; it goes back to the caller as the "count"
     * extra and stays empty until a reply arrives.
     */
    private String commentNum = "";
    private int currentpage = 1;
    /**
     * Holds only the most recent page's rows, since each non-empty reply clears it first; append
     * mode relies on this so the adapter is not given earlier pages twice.
     */
    private List<NewsComment> mList = new ArrayList<>();
    private NewsComAdapter adapter = null;

    private String newsId = "";
    /**
     * Selects how the next non-empty reply reaches the adapter: 1 replaces the rows and 2 appends
     * them. It doubles as the message code that handler posts to itself.
     */
    private int type;
    /**
     * Stays 1 when there are no extras, but becomes 0 when the extras lack the key, since
     * Bundle.getInt defaults to 0; only the value 3 changes the exit path.
     */
    private int AppStatus = 1;

    @Override
    protected void setMainLayout() {
        setContentView(R.layout.activity_news_detail);
        ButterKnife.bind(this);
        adapter = new NewsComAdapter(this);
        mListView = (SwipeMenuListView) findViewById(R.id.data_list);

        refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        edtComment = (TextView) findViewById(R.id.edt_comment);
        tvtComNums = (TextView) findViewById(R.id.tvt_com_nums);

        // img_right, bg_top and rel_top have no @Bind, so only these lookups fill them.
        img_right = (ImageView) findViewById(R.id.img_right);
        bg_top = (ImageView) findViewById(R.id.bg_top);
        rel_top = (RelativeLayout) findViewById(R.id.rel_top);
        tvtTitle = (TextView) findViewById(R.id.tvt_title);
        tvtTitle.setText("");
    }

    @Override
    protected void initBeforeData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            newsId = bundle.getString(Key_news);
            AppStatus = bundle.getInt(Key_progress_status);
        }
        // TextUtils.isEmpty also covers a null id from a missing extra, in which case no request
        // is made and nothing is loaded.
        if (!TextUtils.isEmpty(newsId)) {
            getNewsDetail();
        }
    }

    TextView tvt_no_data;

    private void setWebView(NewsDetailBean newsDetailBean) {
        // Sharing reads these three fields, so they are still null before the detail reply
        // arrives.
        shareTitle = newsDetailBean.getTitle();
        shareDes = newsDetailBean.getShareContent();
        shareImg = newsDetailBean.getImage();

        View headView = getLayoutInflater().inflate(R.layout.news_webview, null, false);
        tvt_no_data = (TextView) headView.findViewById(R.id.tvt_no_data);
        webView = (WebView) headView.findViewById(R.id.web_view);
        // The header has to be added before setAdapter, because ListView on older platform
        // versions rejects headers added after an adapter is set. The header takes position 0,
        // ahead of every comment row.
        mListView.addHeaderView(headView);
        mListView.setAdapter(adapter);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);// setUseWideViewPort方法设置webview推荐使用的窗口。setLoadWithOverviewMode方法是设置webview加载的页面的模式。
        webView.setDownloadListener(new DownloadListener() {

            @Override
            public void onDownloadStart(String url, String userAgent,
                                        String contentDisposition, String mimetype,
                                        long contentLength) {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });
        int pxSize = StringUtil.dip2px(this, 14);
        String fontSize = "font-size: " + pxSize + "px;";
        String linkCss = "<style type=\"text/css\"> img {width:100%;height:auto;}*{width:100%;" + "color:#333333;" + fontSize + "line-height:1.3;}</style>";
        String html = "<html><header>" + linkCss + "</header> <body>" + newsDetailBean.getContents() + "</body></html>";

        // Loads the server's share page for this news id with isShowComment=0, while ShareWeb
        // shares the same page with isShowComment=1.
        webView.loadUrl(InterfaceUrl.shareNews + newsId + "&isShowComment=0");
        webView.getSettings().setJavaScriptEnabled(true);// 设置WebView是否允许执行JavaScript脚本，默认是false,需要重新设置为true,否则网页无法正常显示
        webView.getSettings().setSupportZoom(true);// 支持缩放
        webView.getSettings().setTextSize(WebSettings.TextSize.NORMAL);// 最小:SMALLEST,最大:LARGEST,较大:LARGER,正常:NORMAL,较小:SMALLER
        webView.getSettings().setDefaultFontSize(16);
        webView.getSettings().setAppCacheEnabled(false);// 关闭网页缓存
        webView.getSettings().setBlockNetworkImage(false);// 不阻止加载网络图片

        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 允许网页请求http和https混合内容，否则，有可能加载失败
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true keeps the WebView from navigating; each link the page follows
                // opens in an outside app instead.
                Intent mIntent = new Intent(Intent.ACTION_VIEW);
                mIntent.setData(Uri.parse(url));
                startActivity(mIntent);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Comments are fetched only after the article page has loaded, and every finished
                // load restarts at page 1 in replace mode.
                type = 1;
                currentpage = 1;
                getNewsList();
                super.onPageFinished(view, url);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // WebChromeClient reports 0 to 100 while Activity.setProgress takes 0 to 10000, so
                // 45 percent becomes 4500.
                setProgress(newProgress * 100);

                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }

        });
    }

    @Override
    protected void initEvents() {
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The 1500 ms delay comes before the request, and the spinner is stopped as soon
                // as the request is sent, not when its reply comes back.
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
                }, 1500);
            }
        });

        refreshLayout.setOnLoadListener(new RefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                // Example: with pages 1 and 2 shown, a load moves currentpage to 3; an empty or
                // failed reply brings it back to 2, so the next load asks for 3 again.
                refreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        type = 2;
                        // The page is advanced before the reply arrives. The handler steps it back
                        // if that page fails or comes back empty.
                        currentpage++;
                        getNewsList();
                        if (refreshLayout != null) {
                            refreshLayout.setLoading(false);
                        }
                    }
                }, 1500);
            }
        });

        btnSeeComs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adapter.notifyDataSetChanged();
                // Position 0 is the web view header, so position 1 is the first comment row.
                mListView.setSelection(1);
            }
        });
    }

    @Override
    protected void initAfterData() {
        edtComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A nonzero hadLogen result opens the comment editor with request code 0, which
                // onActivityResult watches for; a zero result closes this screen instead.
                if (App.instance.hadLogen(NewsDetail.this) != 0) {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", newsId);
                    Intent intent = new Intent(NewsDetail.this, AddNewsComment.class);
                    intent.putExtra("bundle", bundle);
                    startActivityForResult(intent, 0);
                } else {
                    finish();
                }

            }
        });
    }

    private void getNewsList()//获取评论列表
    {
        NetWorkUtil.getNewsComments(NewsDetail.this, currentpage + "", newsId + "", handler);
    }

    private void getNewsDetail()//获取资讯详情
    {
        NetWorkUtil.getNewsDetail(NewsDetail.this, newsId, App.instance.getUid(NewsDetail.this), handlerDetail);
    }

    /**
     * Reply codes from NetWorkUtil and the list codes 0 to 2 that this handler posts to itself
     * share one switch, so the two ranges must not overlap.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // A 4096 reply carries a JSONObject with the comment array and a total count;
                // optString gives an empty count when the key is absent.
                case 4096:
                    try {
                        JSONObject jsonObject = (JSONObject) msg.obj;
                        JSONArray array = jsonObject.optJSONArray("informationComments");
                        commentNum = jsonObject.optString("count");
                        tvtComNums.setText(commentNum + "");
                        // A parse failure here throws JSONException, which is caught below, so
                        // neither mList nor the adapter changes.
                        List<NewsComment> list = JsonUtils.getInstance(NewsComment.class, array);
                        if (list != null && list.size() > 0) {
                            mList.clear();
                            mList.addAll(list);
                            // Posting the type code, rather than calling the adapter directly,
                            // applies the rows on a later pass of this handler through case 1 or
                            // 2.
                            handler.sendEmptyMessage(type);
                            // The header holding the no-data text exists only once the detail
                            // reply has arrived.
                            if (tvt_no_data != null) {
                                tvt_no_data.setVisibility(View.GONE);
                            }
                        } else {
                            // Page 1 never steps below 1. An empty first page shows the no-data
                            // text but leaves the adapter's rows as they were.
                            if (currentpage != 1) {
                                currentpage--;
                            }else if (tvt_no_data != null) {
                                tvt_no_data.setVisibility(View.VISIBLE);
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                // A 4097 reply carries a String that is shown as the toast; a failed refresh
                // leaves currentpage at 1.
                case 4097:
                    showShortToast((String) msg.obj);
                    if (type == 2) {
                        currentpage--;
                    }
                    break;

                case -4097:
                    showShortToast("数据异常，稍后再试");
                    if (type == 2) {
                        currentpage--;
                    }
                    break;
                case 0:
                    adapter.appendToList(mList);
                    break;
                case 1:
                    adapter.updateData(mList);
                    break;
                case 2:
                    adapter.appendToList(mList);
                    break;

            }
            super.handleMessage(msg);
        }

    };

    Handler handlerDetail = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 4096: {
                    // If Gson parsing throws, setWebView receives this empty bean.
                    NewsDetailBean newsDetail = new NewsDetailBean();
                    JSONObject jsonObject = (JSONObject) msg.obj;
                    try {
                        newsDetail = GsonUtils.getObject(jsonObject
                                .toString(), NewsDetailBean.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Each detail reply adds one more header view, and getNewsDetail is called
                    // only from initBeforeData.
                    setWebView(newsDetail);
                }
                break;
            }
            super.handleMessage(msg);
        }

    };

    WebView webView;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 0 is the comment editor started from edtComment; a RESULT_OK return reloads
        // page 1 in replace mode.
        if (resultCode == RESULT_OK && requestCode == 0) {
            type = 1;
            currentpage = 1;
            getNewsList();
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Every result, whatever its request code, is also passed to UMShareAPI for the share
        // flow.
        UMShareAPI.get(NewsDetail.this).onActivityResult(requestCode, resultCode, data);
    }

    @OnClick({R.id.img_right, R.id.img_left})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_right:
                ShareWeb();
                break;
            case R.id.img_left:
                // Status 3 goes to WelcomeActivity. Any other status returns the news id and
                // comment count as extras on the launching intent with RESULT_OK, and both paths
                // then finish.
                if (AppStatus == 3) {
                    startActivity(WelcomeActivity.class);
                } else {
                    Intent intent = getIntent();
                    intent.putExtra("id", newsId);
                    intent.putExtra("count", commentNum);
                    setResult(RESULT_OK, getIntent());
                }
                finish();
                break;
        }
    }

    private String shareTitle, shareDes, shareImg;

    private void ShareWeb() {
        ShareUtils.showDesk(this, InterfaceUrl.shareNews + newsId + "&isShowComment=1", shareTitle, shareDes, shareImg
                , umShareListener);
    }

    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            // A completed share posts the user id to postSharedMsg; its reply goes to a fresh
            // Handler with no handleMessage override, so this screen ignores it.
            L.e("plat", "platform" + platform);
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("userId", App.instance.getUid(NewsDetail.this) + "");
            NetWorkUtil2.getData("我分享我积分", NewsDetail.this, InterfaceUrl.postSharedMsg, hashMap, new Handler());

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

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean mbGoHome = false;

        // Back is consumed on both press and release, so the base class never sees it. Only the
        // first press, with no repeat, acts, and it takes the same branch as the left image.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (event.getRepeatCount() == 0) {
                    if (AppStatus == 3) {
                        startActivity(WelcomeActivity.class);
                    } else {
                        Intent intent = getIntent();
                        intent.putExtra("id", newsId);
                        intent.putExtra("count", commentNum);
                        setResult(RESULT_OK, getIntent());
                    }

                    finish();
                }
            }

            return true;
        } else {
            mbGoHome = super.dispatchKeyEvent(event);
        }
        return mbGoHome;
    }
}
