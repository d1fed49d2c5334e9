/*
 * Shows one news category as a pull-to-refresh list with an auto-scrolling banner header. Setup
 * inflates the header, sets the adapter, builds the banner from App's cached list or a network
 * request, and requests page 1. Refresh, load-more and retry set the shared fields type and
 * currentpage before calling getNewsList, whose reply arrives on handler. On success handler
 * stores the page in mList and sends itself a message coded with type, so the adapter replaces (1)
 * or appends (0, 2). showLoading switches between the list and the ErrorHintView states, while
 * banner scrolling updates the caption, indicator dots and the index used when a banner is tapped.
 */
package com.alvivio.ken.gateball.UI.activity.news;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.alvivio.ken.gateball.App;
import com.alvivio.ken.gateball.R;
import com.alvivio.ken.gateball.UI.RefreshListView.ErrorHintView;
import com.alvivio.ken.gateball.UI.RefreshListView.RefreshLayout;
import com.alvivio.ken.gateball.UI.adapter.NewsAdapter;
import com.alvivio.ken.gateball.UI.base.BaseFragment;
import com.alvivio.ken.gateball.UI.widget.autoscrollviewpager.AutoScrollViewPager;
import com.alvivio.ken.gateball.UI.widget.autoscrollviewpager.EventClick;
import com.alvivio.ken.gateball.UI.widget.autoscrollviewpager.ImagePagerAdapter;
import com.alvivio.ken.gateball.bean.Banner;
import com.alvivio.ken.gateball.bean.NewsBean;
import com.alvivio.ken.gateball.utils.JsonUtils;
import com.alvivio.ken.gateball.utils.ListUtils;
import com.alvivio.ken.gateball.utils.StringUtil;
import com.alvivio.ken.gateball.utils.network.NetWorkUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class NewsTypeBannerFragment extends BaseFragment {

    /**
     * View-state codes passed to showLoading; their values match its switch cases 1 to 5.
     */
    public static int VIEW_LIST = 1;//显示列表
    public static int VIEW_WIFIFAILUER = 2;//网络异常
    public static int VIEW_LOADFAILURE = 3;//加载失败
    public static int VIEW_LOADING = 4;// 正在加载
    public static int NO_DATA = 5;// 无数据

    View headView = null;
    /**
     * One map per banner with keys title, inforId, id and url; rebuilt by setHeadDots and read by
     * the pager adapter, the page listener and the banner click.
     */
    private ArrayList<HashMap<String, String>> arrayList = new ArrayList<HashMap<String, String>>();
    //tab Id
    private String typeId;

    @Bind(R.id.data_list)
    ListView mListView;//新闻列表
    @Bind(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @Bind(R.id.hintView)
    ErrorHintView mErrorHintView;

    //加载类型，0：init,1:点击刷新,2:点击加载
    private int type;
    /**
     * Page sent with each request; starts at 1, is incremented before a load-more request and
     * decremented when that page fails or comes back empty.
     */
    private int currentpage = 1;

    /**
     * Holds only the most recently received page; the adapter keeps the accumulated items.
     */
    private List<NewsBean> mList = new ArrayList<>();
    private NewsAdapter adapter = null;

    private AutoScrollViewPager head_viewPager; // 首页  焦点广告栏
    private LinearLayout mainLayout;
    private TextView title;

    private ImagePagerAdapter bannerAdapter;
    private List<Banner> bannerlist;
    /**
     * Last scrolled pager position reduced modulo the banner count; chooses which banner a tap
     * opens.
     */
    private int index;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments typeId stays null and is passed to NetWorkUtil.getNewsList unchanged.
        if(getArguments() != null){
            typeId = getArguments().getString("typeId");
        }
    }

    @Override
    protected void setLayoutId() {
        layoutId =R.layout.fragment_news_list;
    }

    @Override
    protected void initBeforeData() {
        adapter = new NewsAdapter(getActivity());
        headView = View.inflate(getActivity(), R.layout.view_banner, null);
        head_viewPager = (AutoScrollViewPager) headView.findViewById(R.id.top_viewPager);
        title = (TextView) headView.findViewById(R.id.title);
        mainLayout = (LinearLayout) headView.findViewById(R.id.mainlayout);

        // The header is added before setAdapter, the order older Android releases require for list
        // headers.
        mListView.addHeaderView(headView);
        mListView.setAdapter(adapter);

        // The list stays hidden until the first reply; the handler's error cases check that the
        // list is hidden before showing a retry view.
        showLoading(VIEW_LOADING);
        // type 1 makes the first successful page replace the adapter contents.
        type = 1;
        currentpage = 1;
        addHeadView();
        getNewsList();
    }

    @Override
    protected void initEvents() {
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh waits 500 ms, then sends the request and clears the spinner at once,
                // without waiting for the reply.
                refreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        type = 1;
                        currentpage = 1;
                        getNewsList();
                        // Guards against the binder's unbind, which nulls this field, having run
                        // during the delay.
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
                        // Example: with pages 1 and 2 shown, currentpage becomes 3; if page 3
                        // fails or is empty the handler sets it back to 2.
                        currentpage++;
                        getNewsList();
                        if (refreshLayout != null) {
                            refreshLayout.setLoading(false);
                        }
                    }
                }, 500);
            }
        });
        // Dragging the banner sideways could start a pull-to-refresh, so refresh is disabled while
        // the finger moves and enabled again on release or cancel.
        head_viewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_MOVE:
                        refreshLayout.setEnabled(false);
                        break;
                    case MotionEvent.ACTION_UP:
                        refreshLayout.setEnabled(true);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        refreshLayout.setEnabled(true);
                        break;
                    default:
                        break;
                }
                // Returning false leaves the touch to the pager as well.
                return false;
            }
        });

    }

    @Override
    protected void initAfterData() {

    }

    /**
     * 获取新闻列表
     */
    private void getNewsList() {
        // The page number is sent as a string; the result comes back later as a message to
        // handler.
        NetWorkUtil.getNewsList(getActivity(), currentpage+"", typeId, handler);
    }

    /**
     * 显示界面
     *
     * @param type 1:显示列表，2：显示网络错误，3：显示加载失败，4：加载中，5：显示没有数据
     */
    private void showLoading(int type) {
        // Both views start hidden and each case shows only what it needs; before binding or after
        // unbind the call does nothing.
        if (mErrorHintView != null && mListView != null) {
            mErrorHintView.setVisibility(View.GONE);
            mListView.setVisibility(View.GONE);
            switch (type) {
                case 1:
                    mErrorHintView.hideLoading();
                    mListView.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    mErrorHintView.hideLoading();
                    // Retry listeners write the field through NewsTypeBannerFragment.this because
                    // the parameter named type shadows it.
                    mErrorHintView.netError(new ErrorHintView.OperateListener() {
                        @Override
                        public void operate() {
                            // Retry keeps the current page number. On page 1 it replaces the list
                            // (type 1), on a later page it appends (type 0).
                            showLoading(VIEW_LOADING);
                            NewsTypeBannerFragment.this.type = currentpage == 1 ? 1 : 0;
                            getNewsList();
                        }
                    });
                    break;
                case 3:
                    mErrorHintView.hideLoading();
                    mErrorHintView.loadFailure(new ErrorHintView.OperateListener() {
                        @Override
                        public void operate() {
                            showLoading(VIEW_LOADING);
                            NewsTypeBannerFragment.this.type = currentpage == 1 ? 1 : 0;
                            getNewsList();
                        }
                    });
                    break;
                case 4:
                    // Only the hint view's loading call runs here; the list stays hidden.
                    mErrorHintView.loadingData();
                    break;
                case 5:
                    mErrorHintView.hideLoading();
                    mErrorHintView.noData(new ErrorHintView.OperateListener() {
                        @Override
                        public void operate() {
                            showLoading(VIEW_LOADING);
                            NewsTypeBannerFragment.this.type = currentpage == 1 ? 1 : 0;
                            getNewsList();
                        }
                    });
                    break;
                default:
                    break;
            }
        }
    }
    /**
     * 添加头条新闻
     */
    private void addHeadView() {
        // Uses the banners cached on App when present; otherwise requests them, and the fetched
        // list is kept only in this fragment.
        bannerlist = App.instance.getBannerlist();
        if(bannerlist == null || bannerlist.size() ==0){
            NetWorkUtil.getFirstBanner(getActivity(), new Handler(){
                @Override
                public void handleMessage(Message msg) {
                    switch (msg.what){
                        // Only the success code is handled, so any other reply leaves the banner
                        // header unfilled.
                        case 4096:// 成功
                            JSONArray jsonArray = (JSONArray) msg.obj;
                            try {
                                // On a parse exception bannerlist keeps its earlier value and the
                                // check below decides between building the header and the toast.
                                bannerlist = JsonUtils.getInstance(Banner.class, jsonArray);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            if(bannerlist != null && bannerlist.size() >0){
                                setHeadView();
                            }else {
                                showShortToast("Banner为空");
                            }
                            break;
                    }

                    super.handleMessage(msg);
                }
            });

        }else {
            setHeadView();
        }
    }
    private void setHeadView(){
        setHeadDots();
    }
    private void setHeadDots() {
        // Cleared first so a repeated call rebuilds the banners instead of adding to them.
        arrayList.clear();
        if(bannerlist != null && bannerlist.size() >0){
            for(int i=0;i<bannerlist.size();i++){
                HashMap<String,String> item = new HashMap<String,String>();
                item.put("title", bannerlist.get(i).getTitle());
                item.put("inforId",bannerlist.get(i).getInforId()+"" );
                item.put("id",bannerlist.get(i).getId()+"" );
                item.put("url", bannerlist.get(i).getImg());
                arrayList.add(item);
            }
        }

        // Dots are rebuilt one per banner: the first drawn as selected, the rest as unselected.
        if (mainLayout.getChildCount() > 0) {
            mainLayout.removeAllViews();
        }
        for (int i = 0; i < arrayList.size(); i++) {
            if (i == 0) {
                mainLayout.addView(setDaoHangText(R.drawable.shape_oval_00c866));
            } else {
                mainLayout.addView(setDaoHangText(R.drawable.shape_oval_8a9597));
            }
        }
        bannerAdapter = new ImagePagerAdapter(getActivity(), arrayList, new EventClick() {

            @Override
            public void eventClick() {
                Intent intent = new Intent(getActivity(), NewsDetail.class);
                Bundle bundle = new Bundle();
                // The tapped banner is taken from index, the last scrolled position modulo the
                // banner count.
                bundle.putString(NewsDetail.Key_news, arrayList.get(index).get("inforId"));
                intent.putExtras(bundle);
                getActivity().startActivity(intent);
            }
        });

        // With the infinite loop, pager positions can exceed the banner count, which is why the
        // listener reduces them modulo the size; auto scroll advances every 5000 ms.
        head_viewPager.setAdapter(bannerAdapter.setInfiniteLoop(true));
        head_viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
        head_viewPager.setInterval(5000);
        head_viewPager.startAutoScroll();
        head_viewPager.setCurrentItem(0);
        // The caption starts with the first banner's title, matching page 0 and the first dot.
        if(arrayList != null && arrayList.size() >0){
            title.setText(arrayList.get(0).get("title"));
        }

    }

    /**
     * Builds one indicator dot sized 8 dp square with the given drawable; the margins of 8 are
     * passed as raw pixels.
     */
    private View setDaoHangText(int id) {
        View text = new View(getActivity());
        LinearLayout.LayoutParams Viewpar = new LinearLayout.LayoutParams(StringUtil.dip2px(
                getActivity(), 8), StringUtil.dip2px(getActivity(), 8));
        Viewpar.setMargins(8, 8, 8, 8);
        text.setLayoutParams(Viewpar);
        text.setBackgroundResource(id);

        return text;
    }

    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageSelected(int position) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Example: with 3 banners and position 7, index becomes 1, so the second title shows
            // and the second dot is highlighted; this runs on every scroll frame, resetting all
            // dots first.
            index = position % ListUtils.getSize(arrayList);
            title.setText(arrayList.get(position % ListUtils.getSize(arrayList)).get("title"));
            for (int i = 0; i < mainLayout.getChildCount(); i++) {
                mainLayout.getChildAt(i).setBackgroundResource(R.drawable.shape_oval_8a9597);
            }
            View imageViewNew = mainLayout
                    .getChildAt(position % ListUtils.getSize(arrayList));
            if (imageViewNew != null) {
                imageViewNew.setBackgroundResource(R.drawable.shape_oval_00c866);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    /**
     * Receives network replies and the load-type messages it sends itself; the codes 0, 1 and 2
     * are the values of type.
     */
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 4096:// 成功
                    try {
                        JSONArray array = (JSONArray) msg.obj;
                        // The list is shown before parsing; an empty or unparsable page then
                        // switches the view again.
                        showLoading(VIEW_LIST);
                        List<NewsBean> list = JsonUtils.getInstance(NewsBean.class, array);
                        if (list != null && list.size() > 0) {
                            mList.clear();
                            mList.addAll(list);
                            // Posts the type as a new message, so the adapter update runs in case
                            // 0, 1 or 2 on a later pass of this handler.
                            handler.sendEmptyMessage(type);
                        } else {
                            // An empty result shows "no data" only on page 1. An empty later page
                            // leaves the list unchanged and steps the page back.
                            if (currentpage == 1)
                                showLoading(NO_DATA);
                            else
                                currentpage--;
                        }
                    } catch (JSONException e) {
                        showLoading(VIEW_LOADFAILURE);
                        e.printStackTrace();
                    }

                    break;
                case 4097:// 消息
                    showShortToast((String) msg.obj);
                    // A failed load-more rolls the page back, so the next load asks for the same
                    // page again.
                    if (type == 2)
                        currentpage--;
                    // The list is hidden while the first load or a retry is pending; the retry
                    // view then replaces the loading view.
                    if (mListView != null && mListView.getVisibility() != View.VISIBLE)
                        showLoading(VIEW_LOADFAILURE);
                    break;
                case -4097:// 失败
                    showShortToast("数据异常，稍后再试");
                    if (type == 2)
                        currentpage--;
                    if (mListView != null && mListView.getVisibility() != View.VISIBLE)
                        showLoading(VIEW_WIFIFAILUER);
                    break;
                // Cases 0 to 2 come from the sendEmptyMessage(type) call in the success case; each
                // hands mList, the latest page, to the adapter.
                case 0: // 首次加载
                    adapter.appendToList(mList);
                    break;
                case 1: // 点击刷新
                    adapter.updateData(mList);
                    break;
                case 2: // 点击加载
                    adapter.appendToList(mList);
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Acts only on request code 2 with RESULT_OK, reading the extras id and count from the
        // returned intent.
        if (resultCode == Activity.RESULT_OK && requestCode == 2) {

            String postId = data.getStringExtra("id");
            String count = data.getStringExtra("count");
            // Scans the adapter for the item whose id equals the returned id, sets its comment
            // count from count and redraws, stopping at the first match; an empty count skips
            // every item.
            for (int i = 0; i < adapter.getCount(); i++) {
                NewsBean bean = adapter.getItem(i);
                if (TextUtils.isEmpty(count))
                    continue;
                if (String.valueOf(bean.getId()).equals(postId)) {
                    adapter.getItem(i).setCommentNum(Integer.valueOf(count));
                    adapter.notifyDataSetChanged();
                    break;
                }
            }

        }

        super.onActivityResult(requestCode, resultCode, data);
    }

}
