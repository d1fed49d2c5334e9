/*
 * Shows the current user's posts as a paged list with swipe-to-delete. Each fetch sends
 * currentpage and the user id through NetWorkUtil, with handler as the callback. handler parses
 * the reply into mList and then posts itself a message whose code is the type field, so type
 * decides whether the adapter's data is replaced or appended. Pull-to-refresh resets to page 1,
 * load-more moves to the next page, and the hint view's retry actions refetch the same page. A
 * swipe action deletes a post, and a result from the detail screen updates one row's reply count.
 */
package com.alvivio.ken.gateball.UI.activity.forum;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alvivio.ken.gateball.App;
import com.alvivio.ken.gateball.R;
import com.alvivio.ken.gateball.UI.RefreshListView.ErrorHintView;
import com.alvivio.ken.gateball.UI.RefreshListView.RefreshLayout;
import com.alvivio.ken.gateball.UI.adapter.MyPostAdapter;
import com.alvivio.ken.gateball.UI.base.BaseActivity;
import com.alvivio.ken.gateball.UI.base.ToolHeader;
import com.alvivio.ken.gateball.UI.widget.swipemenulistview.SwipeMenu;
import com.alvivio.ken.gateball.UI.widget.swipemenulistview.SwipeMenuCreator;
import com.alvivio.ken.gateball.UI.widget.swipemenulistview.SwipeMenuItem;
import com.alvivio.ken.gateball.UI.widget.swipemenulistview.SwipeMenuListView;
import com.alvivio.ken.gateball.bean.MyPostBean;
import com.alvivio.ken.gateball.utils.JsonUtils;
import com.alvivio.ken.gateball.utils.StringUtil;
import com.alvivio.ken.gateball.utils.network.NetWorkUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 我的帖子列表
 */
public class MyPostListActivity extends BaseActivity{

    ToolHeader toolHeader = null;
    public static final String KeyId = "postId";
    /**
     * Page number sent with each fetch; it starts at 1, refresh resets it to 1, and each load-more
     * raises it by one.
     */
    private int currentpage = 1;
    /**
     * Holds only the last page parsed, not every row shown; handler passes it to the adapter
     * through updateData or appendToList.
     */
    private List<MyPostBean> mList = new ArrayList<>();
    private MyPostAdapter adapter = null;
    @Bind(R.id.data_list)
    SwipeMenuListView dataList;
    @Bind(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @Bind(R.id.hintView)
    ErrorHintView mErrorHintView;
    /**
     * Status codes for showLoading; each one equals one case of its switch, 1 through 5.
     */
    public static int VIEW_LIST = 1;
    public static int VIEW_WIFIFAILUER = 2;
    public static int VIEW_LOADFAILURE = 3;
    public static int VIEW_LOADING = 4;
    public static int NO_DATA = 5;
    /**
     * Chooses how the next successful page reaches the adapter: 1 replaces its data, while 2 and 0
     * append. The value is sent to handler as a message code, so it must stay distinct from the
     * reply codes 4096, 4097 and -4097.
     */
    private int type;
    /**
     * Request code for the detail screen; onActivityResult acts only on results that carry it.
     */
    public static final int myRequestCode = 100;
    @Override
    protected void setMainLayout() {
        setContentView(R.layout.view_global_swiplist);
        // Binding must follow setContentView so the views exist; it fills dataList, refreshLayout
        // and mErrorHintView, which initBeforeData and initEvents then use.
        ButterKnife.bind(this);
    }

    @Override
    protected void initBeforeData() {
        toolHeader = new ToolHeader(this,"我的帖子");
        adapter = new MyPostAdapter(this);
        dataList.setAdapter(adapter);
        // Type 1 with page 1 makes the first reply replace the adapter's data.
        type = 1;currentpage = 1;
        getMessageList();
    }

    @Override
    protected void initEvents() {
        setMenu();
        dataList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(MyPostListActivity.this,PostDetailActivity.class);
                Bundle bundle = new Bundle();
                // The detail screen expects the id as a string under "newsId". The click position
                // indexes the adapter's list, which holds every row shown.
                bundle.putString("newsId",""+adapter.getItem(i).getId());
                intent.putExtras(bundle);
                // Started for a result so that a changed reply count can come back through
                // onActivityResult.
                startActivityForResult(intent,myRequestCode);
            }
        });
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The 1.5 s delay runs before the request is sent; the spinner is cleared as soon
                // as the request goes out, not when its reply arrives.
                refreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        type = 1;currentpage = 1;
                        getMessageList();
                        if(refreshLayout != null){
                            refreshLayout.setRefreshing(false);
                        }
                    }
                },1500);
            }
        });

        refreshLayout.setOnLoadListener(new RefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                refreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Load-more asks for the next page and has its rows appended.
                        type = 2;currentpage += 1;
                        getMessageList();
                        if(refreshLayout != null){
                            refreshLayout.setLoading(false);
                        }
                    }
                },1500);
            }
        });
        dataList.setmRefreshLayout(refreshLayout);
    }

    @Override
    protected void initAfterData() {

    }
    private void getMessageList(){
        // Page and user id are both passed as strings; the reply arrives on handler.
        NetWorkUtil.getMyPostList(this,currentpage+"",""+App.instance.getUid(this),handler);
    }

    /**
     * Created with no Looper argument, so it runs on the thread that built the activity, and its
     * callbacks can update views.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Code 4096 carries a JSONArray of posts. The list view is shown first. A
                // non-empty page is copied into mList and handed on by a second message coded with
                // type, so the adapter update happens on a later pass through this method. An
                // empty page shows the no-data hint only on page 1; on a later page the rows
                // already shown stay as they are.
                case 4096:
                    try{
                        JSONArray jsonArray = (JSONArray) msg.obj;
                        showLoading(VIEW_LIST);
                        List<MyPostBean> list = JsonUtils.getInstance(MyPostBean.class,jsonArray);
                        if(list != null && list.size() > 0){
                            mList.clear();
                            mList.addAll(list);
                            handler.sendEmptyMessage(type);
                        }else{
                            if(currentpage == 1){
                                showLoading(NO_DATA);
                            }
                        }
                    }catch (JSONException e){
                        // A parse failure hides the list and shows the load-failure hint with its
                        // retry action.
                        showLoading(VIEW_LOADFAILURE);
                        e.printStackTrace();
                    }
                    break;
                case 4097: //失败;
                    // Code 4097 carries a message text, which is shown as is.
                    showShortToast((String) msg.obj);
                    break;
                case -4097:
                    showShortToast("数据异常，稍后再试");
                    break;
                // Codes 0, 1 and 2 are the type values posted above, not reply codes; each one
                // applies the buffered mList to the adapter.
                case 0:
                    adapter.appendToList(mList);
                    break;
                case 1:
                    adapter.updateData(mList);
                    break;
                case 2:
                    adapter.appendToList(mList);
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };
    /**
     * 显示视图
     */
    private void showLoading(int status){
        // Both views are hidden first, so only the branch taken decides what becomes visible;
        // status 4 keeps the list hidden while the hint shows loading.
        mErrorHintView.setVisibility(View.GONE);
        dataList.setVisibility(View.GONE);
        switch (status) {
            case 1:
                mErrorHintView.hideLoading();
                dataList.setVisibility(View.VISIBLE);
                break;
            case 2:
                mErrorHintView.hideLoading();
                // The retries in cases 2, 3 and 5 each show loading, set type 0 and refetch the
                // same currentpage, so the rows that come back are appended. For example, after an
                // empty page 1, a retry fetches page 1 again and appends it.
                mErrorHintView.netError(new ErrorHintView.OperateListener() {
                    @Override
                    public void operate() {
                        showLoading(VIEW_LOADING);
                        type = 0;
                        getMessageList();
                    }
                });
                break;
            case 3:
                mErrorHintView.hideLoading();
                mErrorHintView.loadFailure(new ErrorHintView.OperateListener() {
                    @Override
                    public void operate() {
                        showLoading(VIEW_LOADING);
                        type = 0;
                        getMessageList();
                    }
                });
                break;
            case 4:
                mErrorHintView.loadingData();
                break;
            case 5:
                mErrorHintView.hideLoading();
                mErrorHintView.noData(new ErrorHintView.OperateListener() {
                    @Override
                    public void operate() {
                        showLoading(VIEW_LOADING);
                        type = 0;
                        getMessageList();
                    }
                });
                break;
            default:
                break;
        }
    }

    private void setMenu(){
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem openItem = new SwipeMenuItem(
                        getApplicationContext());
                // Every row's menu gets one red delete item, 90 dp wide converted to pixels, so
                // index 0 below is always that item.
                openItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F,0x25)));
                openItem.setWidth(StringUtil.dip2px(MyPostListActivity.this,90));
                openItem.setIcon(R.drawable.ic_delete);
                menu.addMenuItem(openItem);
            }
        };
        // set creator
        dataList.setMenuCreator(creator);
        dataList.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                switch (index) {
                    case 0:
                        // Only the latest swipe's position is kept, so a delete reply removes
                        // whichever row was recorded last.
                        deletePosition = position;
                        // The post id goes out as a string; the reply arrives on deleteHandler.
                        NetWorkUtil.deleteMyPost(MyPostListActivity.this,""+adapter.getItem(position).getId(),deleteHandler);
                        break;
                }
            }
        });
    }

    /**
     * Index into the adapter's list of the row whose delete request is pending.
     */
    int deletePosition = 0;
    Handler deleteHandler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 4096: //成功
                    showShortToast("删除成功");
                    // The removal is local: the row at deletePosition leaves the adapter's list
                    // without a refetch, and every later row moves up one index.
                    adapter.getListData().remove(deletePosition);
                    adapter.notifyDataSetChanged();
                    break;
                case 4097: //失败
                    showShortToast("删除失败，请稍后再试");
                    break;
                case -4097:
                    showShortToast("删除失败");
                    break;
                default:break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result from the detail screen is handled.
        if (resultCode == RESULT_OK){
            switch (requestCode){
                case myRequestCode:
                    // The id arrives as a string and is compared with each row's id converted by
                    // String.valueOf; the first match gets the new reply count. For example, id
                    // "42" with count 3 sets row 42's reply number to 3, while a count of 0 or a
                    // missing extra changes nothing.
                    String postId = data.getStringExtra("id");
                    int count = data.getIntExtra("count", 0);
                    if (count>0) {
                        for (int i = 0; i < adapter.getCount(); i++) {
                            MyPostBean bean = adapter.getItem(i);
                            if (String.valueOf(bean.getId()).equals(postId)) {
                                adapter.getItem(i).setReplyNum(count);
                                adapter.notifyDataSetChanged();
                                break;
                            }
                        }
                    }
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
