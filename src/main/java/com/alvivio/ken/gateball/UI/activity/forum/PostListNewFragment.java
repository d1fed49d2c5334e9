/*
 * Lists the newest posts page by page, for one forum or, under id "0", for every forum. The first
 * page is requested from initBeforeData. After that, pulls and load-mores re-request, each after a
 * 1500 ms delay. Every request goes through getNewsList with the handler. The handler copies a
 * non-empty page into mList, then re-posts itself type so that case 1 or 2 replaces or appends the
 * adapter contents. Empty or failed later pages step currentpage back. onActivityResult either
 * patches a reply count or reloads page 1 after a new post.
 */
package com.alvivio.ken.gateball.UI.activity.forum;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.ListView;

import butterknife.Bind;

import com.alvivio.ken.gateball.R;
import com.alvivio.ken.gateball.UI.RefreshListView.RefreshLayout;
import com.alvivio.ken.gateball.UI.adapter.PostAdapter;
import com.alvivio.ken.gateball.UI.base.BaseFragment;
import com.alvivio.ken.gateball.bean.ForumBean;
import com.alvivio.ken.gateball.constant.InterfaceUrl;
import com.alvivio.ken.gateball.utils.JsonUtils;
import com.alvivio.ken.gateball.utils.network.NetWorkUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Paged list of the newest posts from InterfaceUrl.getNewPost. Apart from the URL and the extra
 * request code PostFragment.RequestAddPost, it behaves like the featured list.
 */
public class PostListNewFragment extends BaseFragment {

    public static int VIEW_LIST = 1;
    public static int VIEW_WIFIFAILUER = 2;
    public static int VIEW_LOADFAILURE = 3;
    public static int VIEW_LOADING = 4;
    public static int NO_DATA = 5;

    @Bind(R.id.data_list)
    ListView mListView;

    @Bind(R.id.refreshLayout)
    RefreshLayout refreshLayout;

    /**
     * Set back to 1 by refresh and by a new post's result. Each load-more adds 1.
     */
    private int currentpage = 1;//当前页码
    /**
     * 1 means the next page replaces the list and 2 means it appends. The handler re-posts this
     * value as a message, so it must stay in step with cases 1 and 2.
     */
    private int type;
    /**
     * Holds just the latest page: it is cleared, then filled, before the adapter is told about it.
     */
    private List<ForumBean> mList = new ArrayList<>();
    private PostAdapter adapter = null;

    /**
     * Read from the "forumId" argument, and never null once onCreate has run.
     */
    private String forumId;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            forumId = getArguments().getString("forumId");
        }
        // The forum tab's own newest list passes no forumId: it lists every forum.
        if (forumId == null) {
            forumId = "0";
        }
    }


    @Override
    protected void setLayoutId() {
        layoutId = R.layout.fragment_post_list;
    }

    @Override
    protected void initBeforeData() {
        // The adapter is created before the first request so the handler's cases 1 and 2 have
        // something to update.
        adapter = new PostAdapter(getActivity());
        mListView.setAdapter(adapter);
        type = 1;
        currentpage = 1;
        getNewsList();
    }

    @Override
    protected void initEvents() {
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The reload runs 1500 ms later. The spinner is hidden as soon as the request is
                // sent, not when the reply arrives. The null check guards against the view having
                // been unbound during the wait.
                refreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        type = 1;
                        currentpage = 1;
                        getNewsList();
                        //表示这次更新完成了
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
                // The loading footer is cleared right after the request is sent.
                refreshLayout.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        type = 2;
                        // An empty or failed page was stepped back, so this asks for it again.
                        currentpage++;
                        getNewsList();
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

    }

    /**
     * Takes the network codes 4096, 4097 and -4097 and its own follow-up codes 0 to 2. Because the
     * follow-up is queued, adapter changes happen on a later pass through this method.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 4096:// 请求成功
                    try {
                        JSONArray jsonArray = (JSONArray) msg.obj;
                        List<ForumBean> list = JsonUtils.getInstance(ForumBean.class, jsonArray);
                        // A null or empty page changes nothing and shows nothing; a later one steps
                        // the page back, so the next load-more asks for it again.
                        if (list != null && list.size() > 0) {
                            mList.clear();
                            mList.addAll(list);
                            // Example: after a pull, type is 1, so what 1 is posted and updateData
                            // replaces the list with this page.
                            handler.sendEmptyMessage(type);
                        } else if (currentpage != 1) {
                            currentpage--;
                        }
                    } catch (JSONException e) {
                        showShortToast("数据异常，稍后再试");
                        e.printStackTrace();
                    }
                    break;
                case 4097:// 请求失败
                    // msg.obj is cast to a String for this code and shown as the toast text.
                    showShortToast((String) msg.obj);
                    // A failed later page is stepped back as an empty one is.
                    if (currentpage != 1) {
                        currentpage--;
                    }
                    break;
                case -4097:// 数据异常
                    showShortToast("数据异常，稍后再试");
                    // As with a failed request, a data error on a later page lowers currentpage by
                    // one.
                    if (currentpage != 1) {
                        currentpage--;
                    }
                    break;
                case 0://通知新数据
                    adapter.appendToList(mList);
                    break;
                case 1://刷新数据
                    adapter.updateData(mList);
                    break;
                case 2:// 加载数据
                    adapter.appendToList(mList);
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    public void onResume() {
        super.onResume();
    }

    private void getNewsList() {
        // Uses the same request helper as the featured list with the newest-posts URL; the page is
        // sent as a decimal string.
        NetWorkUtil.getCreamPost(getActivity(), InterfaceUrl.getNewPost, currentpage + "", forumId, handler);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1) {// 帖子详情返回后更新列表
                String pId = data.getStringExtra("id");
                int count = data.getIntExtra("count", 0);
                if (count > 0) {
                    for (int i = 0; i < adapter.getCount(); i++) {
                        ForumBean bean = adapter.getItem(i);
                        // Compared as text because the extra is a string; for example, id 7
                        // matches "7".
                        if (String.valueOf(bean.getId()).equals(pId)) {
                            adapter.getItem(i).setReplyNum(count);
                            adapter.notifyDataSetChanged();
                            break;
                        }
                    }
                }
            }else if (requestCode == PostFragment.RequestAddPost) {
                // A new post reloads from page 1 and drops any later pages already shown.
                type = 1;
                currentpage = 1;
                // Since type is 1, the handler answers this reply with updateData and replaces the
                // list.
                getNewsList();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
