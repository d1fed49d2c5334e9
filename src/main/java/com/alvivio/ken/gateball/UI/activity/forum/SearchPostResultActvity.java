/*
 * Shows a paged list of forum posts that match a search text passed in through the activity
 * bundle. Pull-to-refresh and load-more set the page number and a mode in shared fields, then ask
 * NetWorkUtil for that page. The reply comes back as a message to the handler, which turns the
 * JSON array into ForumBean objects. The handler then posts itself a second message carrying the
 * mode, and that message either replaces the adapter's data or appends to it. A failed request
 * moves the page number back.
 */
package com.alvivio.ken.gateball.UI.activity.forum;

import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alvivio.ken.gateball.R;
import com.alvivio.ken.gateball.UI.RefreshListView.RefreshLayout;
import com.alvivio.ken.gateball.UI.adapter.PostAdapter;
import com.alvivio.ken.gateball.UI.base.BaseActivity;
import com.alvivio.ken.gateball.UI.base.ToolHeader;
import com.alvivio.ken.gateball.bean.ForumBean;
import com.alvivio.ken.gateball.constant.InterfaceUrl;
import com.alvivio.ken.gateball.utils.JsonUtils;
import com.alvivio.ken.gateball.utils.network.NetWorkUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 搜索的结果列表
 */
public class SearchPostResultActvity extends BaseActivity {

    @Bind(R.id.data_list)
    ListView mListView;
    @Bind(R.id.refreshLayout)
    RefreshLayout refreshLayout;

    private PostAdapter adapter = null;

    /**
     * One-based page sent with each search request; refresh resets it to 1 and load-more adds one
     * before the request.
     */
    private int currentpage = 1;

    /**
     * Holds only the most recent successful page: it is cleared and refilled on each success
     * before being handed to the adapter.
     */
    private List<ForumBean> mList = new ArrayList<ForumBean>();

    /**
     * Bundle key under which the caller must put the search text; it is read in initBeforeData.
     */
    public static final String KeyContent = "key_com_bean";
    private String searchNewContent = "";
    ToolHeader toolHeader = null;

    @Override
    protected void setMainLayout() {
        setContentView(R.layout.view_global_list);
        ButterKnife.bind(this);
        toolHeader = new ToolHeader(this, "搜索结果");
    }

    @Override
    protected void initBeforeData() {
        adapter = new PostAdapter(this);
        mListView.setAdapter(adapter);

        searchNewContent = getBundles().getString(KeyContent);
    }

    @Override
    protected void initEvents() {
        // 刷新
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // After a 1500 ms delay, the request is sent and the spinner is stopped right
                // away, without waiting for the reply.
                refreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        type = 1;
                        currentpage = 1;
                        getNewsList();
                        if (refreshLayout != null)
                            refreshLayout.setRefreshing(false);
                    }
                }, 1500);
            }
        });

        // 加载
        refreshLayout.setOnLoadListener(new RefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                refreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        type = 2;
                        // Example: after the first page, a load-more asks for page 2; if that
                        // fails, the handler steps back to 1.
                        currentpage = currentpage + 1;
                        getNewsList();

                        if (refreshLayout != null)
                            refreshLayout.setLoading(false);
                    }
                }, 1500);
            }
        });
    }


    @Override
    protected void initAfterData() {
        // The first load uses refresh mode (type 1), so the adapter is given the first page
        // through updateData.
        type = 1;
        currentpage = 1;
        getNewsList();
    }


    private void getNewsList() {
        // The handler receives both the reply and the follow-up mode message, so it must outlive
        // this call.
        NetWorkUtil.searchResult(this, InterfaceUrl.getPostBySearch, searchNewContent, currentpage, handler);
    }

    /// --------刷新相关------
    private int type = 0;
    /**
     * Handles two kinds of what codes in one switch: network results (4096, 4097, -4097) and the
     * mode values 0, 1 and 2 sent by the success branch. The mode values must stay distinct from
     * the network codes.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 4096:
                    try {
                        JSONArray jsonArray = (JSONArray) msg.obj;
                        List<ForumBean> list = JsonUtils.getInstance(ForumBean.class, jsonArray);
                        // A null or empty page sends no follow-up message, so the list on screen
                        // stays as it was.
                        if (list != null && list.size() > 0) {
                            mList.clear();
                            mList.addAll(list);
                            // Example: a refresh sets type to 1, so a successful reply is followed
                            // by message 1 and reaches updateData.
                            handler.sendEmptyMessage(type);
                        }
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                    break;
                case -4097:
                    showShortToast("数据异常，稍后再试");
                    // A failed later page steps the page back, so the next load asks for it again.
                    if (currentpage != 1) {
                        currentpage--;
                    }
                    break;
                // A failure that carries a server message shows that text and steps the page back
                // in the same way.
                case 4097:
                    showShortToast((String) msg.obj);
                    if (currentpage != 1) {
                        currentpage--;
                    }
                    break;


                // Mode 0 is the initial value of type and appends, like mode 2.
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

}
