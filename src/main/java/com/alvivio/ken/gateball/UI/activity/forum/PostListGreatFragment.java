/*
 * Shows a paged, pull-to-refresh list of one forum's featured posts. initBeforeData creates the
 * adapter and asks for page 1. The pull-down and load-more listeners each wait 1500 ms, set type
 * and currentpage, then call getNewsList, which hands the page and forumId to NetWorkUtil along
 * with the handler. The handler gets the reply codes. A non-empty page is copied into mList, and
 * the handler re-posts itself a message whose what is type, which turns into updateData (replace)
 * or appendToList (append). onActivityResult patches one post's reply count in place.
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

public class PostListGreatFragment extends BaseFragment {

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
     * Starts at 1 and is reset to 1 by a refresh. Load-more raises it, and the handler lowers it
     * after a later page comes back empty or fails. The decrements only run when it is not 1, so
     * they never take it below 1.
     */
    private int currentpage = 1;//当前页码
    /**
     * Decides what the next successful page does: 1 replaces the adapter contents and 2 appends to
     * them. It is also sent as the what of the follow-up message, so its values must match the
     * handler's cases 1 and 2.
     */
    private int type;
    /**
     * Holds only the most recent page, since it is cleared before each copy. The adapter is handed
     * this list when the follow-up message runs.
     */
    private List<ForumBean> mList = new ArrayList<>();
    private PostAdapter adapter = null;

    /**
     * Stays null when the fragment has no arguments and is passed to the request as is.
     */
    private String forumId;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            forumId = getArguments().getString("forumId");
        }
    }

    @Override
    protected void setLayoutId() {
        layoutId = R.layout.fragment_post_list;
    }

    @Override
    protected void initBeforeData() {
        // The adapter must exist before the first request, because the handler's cases 1 and 2
        // call into it.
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
                // The reload starts 1500 ms after the pull. The spinner is stopped right after the
                // request is sent, not when its reply arrives. The null check covers the view
                // being unbound while the delayed task waited.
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
                // The loading indicator is likewise cleared as soon as the request is sent.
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
     * Handles the network replies (4096, 4097, -4097) and its own follow-up messages 0 to 2. The
     * follow-up goes through the message queue, so the adapter changes in a later pass, after
     * mList is filled.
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
                            // Example: a load-more sets type to 2, so this posts what 2 and the
                            // page is appended; a refresh posts 1, and the list is replaced by
                            // page 1.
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
                    // For this code, msg.obj is cast to a String and shown as the toast text.
                    showShortToast((String) msg.obj);
                    // A failed later page is stepped back as an empty one is.
                    if (currentpage != 1) {
                        currentpage--;
                    }
                    break;
                case -4097:// 数据异常
                    showShortToast("数据异常，稍后再试");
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

    private void getNewsList() {
        // The page number goes out as a decimal string, e.g. "3".
        NetWorkUtil.getCreamPost(getActivity(), InterfaceUrl.getCreamPost, currentpage + "", forumId, handler);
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
                        // The id is compared as text because the extra is a string; for example,
                        // id 42 matches the extra "42".
                        if (String.valueOf(bean.getId()).equals(pId)) {
                            adapter.getItem(i).setReplyNum(count);
                            adapter.notifyDataSetChanged();
                            break;
                        }
                    }
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
