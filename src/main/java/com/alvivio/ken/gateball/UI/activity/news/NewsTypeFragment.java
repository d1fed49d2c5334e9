/*
 * Shows one category of news as a list with pull-to-refresh and load-more, fetching pages for
 * typeId. Every fetch goes through getNewsList, and its reply arrives as a Handler message. A
 * parsed page is buffered in mList and re-sent to the same handler with what set to type, which
 * picks between replacing (1) and appending (0 or 2). The currentpage and type fields are shared
 * by the listeners, the handler and the retry buttons, so type must be set before each request.
 * showLoading switches between the list and the error hint view.
 */
package com.alvivio.ken.gateball.UI.activity.news;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import butterknife.Bind;

import com.alvivio.ken.gateball.R;
import com.alvivio.ken.gateball.UI.RefreshListView.ErrorHintView;
import com.alvivio.ken.gateball.UI.RefreshListView.RefreshLayout;
import com.alvivio.ken.gateball.UI.adapter.NewsAdapter;
import com.alvivio.ken.gateball.UI.base.BaseFragment;
import com.alvivio.ken.gateball.bean.NewsBean;
import com.alvivio.ken.gateball.utils.JsonUtils;
import com.alvivio.ken.gateball.utils.network.NetWorkUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 类别界面
 */
public class NewsTypeFragment extends BaseFragment {

    @Bind(R.id.data_list)
    ListView mListView;
    @Bind(R.id.refreshLayout)
    RefreshLayout refreshLayout;

    @Bind(R.id.hintView)
    ErrorHintView mErrorHintView;
    /**
     * Number of the last page requested. Load-more raises it before asking, and a failed or empty
     * load-more lowers it again.
     */
    private int currentpage = 1;
    /**
     * Holds only the most recent page and is cleared before each fill, so it is not the whole list
     * on screen.
     */
    private List<NewsBean> mList = new ArrayList<>();

    private NewsAdapter adapter = null;

    /**
     * Stays null when no arguments were passed, and is sent to the request as it is.
     */
    private String typeId;
    /**
     * 1 replaces the adapter contents, while 2 and 0 append. It is read when the parsed page is
     * re-dispatched and when deciding whether to step the page back after a failure.
     */
    private int type;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {//从上一级界面跳转的依次点击类别
            typeId = getArguments().getString("typeId");
        }
    }

    @Override
    protected void setLayoutId() {
        layoutId = R.layout.fragment_news_list;
    }


    @Override
    protected void initBeforeData() {
        adapter = new NewsAdapter(getActivity());
        mListView.setAdapter(adapter);

        showLoading(VIEW_LOADING);
        type = 1;
        currentpage = 1;
        getNewsList();
    }


    @Override
    protected void initEvents() {

        //设置下拉刷新监听
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Runs the refresh after 500 ms. The spinner is cleared right after the request is
                // issued, not when the reply comes back.
                refreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        type = 1;
                        currentpage = 1;
                        getNewsList();
                        // 设置为不刷新状态，将下拉进度收起来
                        if (refreshLayout != null) {
                            refreshLayout.setRefreshing(false);
                        }
                    }
                }, 500);
            }
        });

        //设置上拉加载更多监听
        refreshLayout.setOnLoadListener(new RefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                refreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        type = 2;
                        // Example: after page 1, a load-more asks for page 2. If page 2 comes back
                        // empty or fails, currentpage returns to 1, so the next load-more asks for
                        // page 2 again.
                        currentpage++;
                        getNewsList();
                        // 设置为不加载状态，将加载进度收起来
                        if (refreshLayout != null) {
                            refreshLayout.setLoading(false);

                        }
                    }
                }, 500);
            }
        });
    }


    @Override
    protected void initAfterData() {

    }


    private void getNewsList() {
        // The page number is sent as text.
        NetWorkUtil.getNewsList(getActivity(), currentpage + "", typeId, handler);
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // msg.obj must be a JSONArray here. The list is shown before parsing, so a
                // JSONException switches straight to the load-failure view.
                case 4096:
                    try {
                        JSONArray ja = (JSONArray) msg.obj;
                        showLoading(VIEW_LIST);
                        List<NewsBean> list = JsonUtils.getInstance(NewsBean.class, ja);
                        if (list != null && list.size() > 0) {
                            mList.clear();
                            mList.addAll(list);
                            // The adapter update is posted as a new message whose what is type (0,
                            // 1 or 2) and is handled by the cases below. These values do not
                            // overlap the 4096, 4097 and -4097 codes.
                            handler.sendEmptyMessage(type);
                        } else {
                            // An empty result shows the no-data view only on page 1. On later
                            // pages the list stays as it is and the page steps back.
                            if (currentpage == 1) {
                                showLoading(NO_DATA);
                            } else {
                                currentpage--;
                            }
                        }
                    } catch (JSONException e) {
                        showLoading(VIEW_LOADFAILURE);
                        e.printStackTrace();
                    }
                    break;
                case 4097:
                    // msg.obj carries the text to show.
                    showShortToast((String) msg.obj);
                    if (type == 2) {
                        currentpage--;
                    }
                    // The list is hidden while the first load or a retry is pending; the retry
                    // view then replaces the loading view.
                    if (mListView != null && mListView.getVisibility() != View.VISIBLE) {
                        showLoading(VIEW_LOADFAILURE);
                    }
                    break;
                // Works like 4097 but shows a fixed message and VIEW_WIFIFAILUER, then runs into
                // default and stops.
                case -4097:
                    showShortToast("数据异常，稍后再试");
                    if (type == 2) {
                        currentpage--;
                    }
                    if (mListView != null && mListView.getVisibility() != View.VISIBLE) {
                        showLoading(VIEW_WIFIFAILUER);
                    }
                default:
                    break;
                case 0:
                    // Reached from a retry on a later page, and appends the refetched page.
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

    /**
     * The values line up with the case labels in showLoading, which switches on the literals.
     */
    public static int VIEW_LIST = 1, VIEW_WIFIFAILUER = 2, VIEW_LOADFAILURE = 3, VIEW_LOADING = 4,
            NO_DATA = 5;

    /**
     * Hides both the hint view and the list, then shows the one the state asks for. It returns
     * without doing anything while the views are unbound (null).
     */
    private void showLoading(int loading) {

        if (mErrorHintView == null || mListView == null) {
            return;
        }

        mErrorHintView.setVisibility(View.GONE);
        mListView.setVisibility(View.GONE);

        switch (loading) {
            case 1:
                mErrorHintView.hideLoading();
                mListView.setVisibility(View.VISIBLE);
                break;
            case 2:
                mErrorHintView.hideLoading();
                mErrorHintView.netError(new ErrorHintView.OperateListener() {
                    @Override
                    public void operate() {
                        showLoading(VIEW_LOADING);
                        // A retry keeps the current page number. On page 1 it replaces the list
                        // (type 1), on a later page it appends (type 0).
                        type = currentpage == 1 ? 1 : 0;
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
                        type = currentpage == 1 ? 1 : 0;
                        getNewsList();
                    }
                });
                break;
            case 4:
                // Only the loading indicator is shown, and the list stays hidden until a reply is
                // parsed.
                mErrorHintView.loadingData();
                break;
            case 5:
                mErrorHintView.hideLoading();
                mErrorHintView.noData(new ErrorHintView.OperateListener() {
                    @Override
                    public void operate() {
                        showLoading(VIEW_LOADING);
                        type = currentpage == 1 ? 1 : 0;
                        getNewsList();
                    }
                });

            default:
                break;
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // With request code 2 and RESULT_OK, finds the first item whose id, as text, equals the
        // returned id extra. It sets that item's comment count from the count extra, which must be
        // numeric text. An empty count changes nothing.
        if (resultCode == Activity.RESULT_OK && requestCode == 2) {
            String postId = data.getStringExtra("id");
            String count = data.getStringExtra("count");
            for (int i = 0, size = adapter.getCount(); i < size; i++) {
                NewsBean news = adapter.getItem(i);
                if (!TextUtils.isEmpty(count) && String.valueOf(news.getId()).equals(postId)  ) {
                    adapter.getItem(i).setCommentNum(Integer.valueOf(count));

                    adapter.notifyDataSetChanged();
                    break;
                }
            }

        }

        super.onActivityResult(requestCode, resultCode, data);
    }
}
