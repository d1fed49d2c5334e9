/*
 * Shows the news found for a search text passed in by the search screen, with pull-to-refresh and
 * load-more. initBeforeData reads the text from the bundle, and initAfterData requests page 1.
 * Each reply comes back to the handler, which parses a page into mList and re-sends it with what
 * set to type, to replace or append in the adapter. currentpage and type are shared by the
 * listeners and the handler, and a failed or empty load-more steps the page back. An empty first
 * page hides the whole list area until a later non-empty replace shows it again.
 */
package com.alvivio.ken.gateball.UI.activity.news;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alvivio.ken.gateball.R;
import com.alvivio.ken.gateball.UI.RefreshListView.RefreshLayout;
import com.alvivio.ken.gateball.UI.adapter.NewsAdapter;
import com.alvivio.ken.gateball.UI.base.BaseActivity;
import com.alvivio.ken.gateball.UI.base.ToolHeader;
import com.alvivio.ken.gateball.bean.NewsBean;
import com.alvivio.ken.gateball.constant.InterfaceUrl;
import com.alvivio.ken.gateball.utils.JsonUtils;
import com.alvivio.ken.gateball.utils.network.NetWorkUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 搜索结果界面
 */
public class SearchNewsResultActvity extends BaseActivity {


    @Bind(R.id.data_list)
    ListView mListView;
    @Bind(R.id.refreshLayout)
    RefreshLayout refreshLayout;


    private NewsAdapter adapter = null;
    private int currentpage = 1;
    private List<NewsBean> mList = new ArrayList<>();
    private String searchNewContent = "";//搜索的内容
    private int type;

    ToolHeader toolHeader = null;

    /**
     * Bundle key under which the search screen passes the search text.
     */
    public static final String KeyContent = "key_com_bean";

    @Override
    protected void setMainLayout() {
        setContentView(R.layout.view_global_list1);
        ButterKnife.bind(this);
        // Sets the header title to the search-results text.
        toolHeader = new ToolHeader(SearchNewsResultActvity.this, "搜索结果");
    }

    @Override
    protected void initBeforeData() {
        adapter = new NewsAdapter(this);
        mListView.setAdapter(adapter);
        // Without a bundle the screen shows a toast and closes, and the search text stays empty.
        Bundle bundle = getBundles();
        if (bundle == null) {
            showShortToast("程序出错");
            finish();
            return;
        }
        searchNewContent = bundle.getString(KeyContent);
    }

    @Override
    protected void initEvents() {
        //设置下拉刷新监听
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Runs the refresh after 1500 ms and clears the spinner right after issuing the
                // request, without waiting for the reply.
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
                }, 1500);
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
                        // Example: after page 3, a load-more asks for page 4. An empty or failed
                        // reply brings currentpage back to 3.
                        currentpage++;
                        getNewsList();
                        // 设置为不加载状态，将加载进度收起来
                        if (refreshLayout != null) {
                            refreshLayout.setLoading(false);

                        }
                    }
                }, 1500);
            }
        });
    }

    @Override
    protected void initAfterData() {
        type = 1;
        currentpage = 1;
        getNewsList();
    }


    private void getNewsList() {
        // Sends the text and page number to the search endpoint, and the reply arrives as a
        // message on handler.
        NetWorkUtil.searchResult(this, InterfaceUrl.getNewsBySearch, searchNewContent, currentpage, handler);
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 4096:
                    try {
                        JSONArray ja = (JSONArray) msg.obj;
                        List<NewsBean> list = JsonUtils.getInstance(NewsBean.class, ja);
                        if (list != null && list.size() > 0) {
                            mList.clear();
                            mList.addAll(list);
                            // Re-dispatches the page to this handler with what set to type. 1
                            // replaces the list and shows it, while 0 and 2 append.
                            handler.sendEmptyMessage(type);
                        } else {
                            if (currentpage == 1) {
                                // An empty first page hides the list area. Case 1 shows it again
                                // when a later page-1 request returns items.
                                refreshLayout.setVisibility(View.GONE);
                            } else {
                                currentpage--;
                            }
                        }
                    } catch (JSONException e) {
                        // A parse error is shown as a data error, and the screen stays as it was;
                        // a load-more steps the page back.
                        e.printStackTrace();
                        showShortToast("数据异常，稍后再试");
                        if (type == 2) {
                            currentpage--;
                        }
                    }
                    break;
                // msg.obj holds the message text, and the list is left unchanged.
                case 4097:
                    showShortToast((String) msg.obj);
                    if (type == 2) {
                        currentpage--;
                    }
                    break;
                // After the toast and the page step-back it runs into default and stops.
                case -4097:
                    showShortToast("数据异常，稍后再试");
                    if (type == 2) {
                        currentpage--;
                    }
                default:
                    break;
                case 0:
                    adapter.appendToList(mList);
                    break;
                case 1:
                    adapter.updateData(mList);
                    refreshLayout.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    adapter.appendToList(mList);
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Finds the first item whose id, as text, equals the returned id extra. It sets that
        // item's comment count from the count extra, which must be numeric text, then redraws the
        // list.
        if (resultCode == Activity.RESULT_OK && requestCode == 2) {
            String postId = data.getStringExtra("id");
            String count = data.getStringExtra("count");
            for (int i = 0, size = adapter.getCount(); i < size; i++) {
                NewsBean news = adapter.getItem(i);
                if (String.valueOf(news.getId()).equals(postId)) {
                    adapter.getItem(i).setCommentNum(Integer.valueOf(count));
                    adapter.notifyDataSetChanged();
                    break;
                }
            }

        }

        super.onActivityResult(requestCode, resultCode, data);
    }

}
