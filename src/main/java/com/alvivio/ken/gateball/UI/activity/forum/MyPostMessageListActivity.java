/*
 * Shows the current user's post messages as a paged list with pull-to-refresh and load-more.
 * Fetches go through NetWorkUtil with the page passed as an int. handler parses each reply into
 * mList and then sends itself the type value, so the adapter's data is replaced (1) or appended
 * (0, 2). A failed reply on a later page steps currentpage back, and a parse-failure retry on page
 * 1 replaces the rows rather than appending them.
 */
package com.alvivio.ken.gateball.UI.activity.forum;

import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alvivio.ken.gateball.App;
import com.alvivio.ken.gateball.R;
import com.alvivio.ken.gateball.UI.RefreshListView.ErrorHintView;
import com.alvivio.ken.gateball.UI.RefreshListView.RefreshLayout;
import com.alvivio.ken.gateball.UI.adapter.MyPostMessageAdapter;
import com.alvivio.ken.gateball.UI.base.BaseActivity;
import com.alvivio.ken.gateball.UI.base.ToolHeader;
import com.alvivio.ken.gateball.bean.PostMessage;
import com.alvivio.ken.gateball.utils.JsonUtils;
import com.alvivio.ken.gateball.utils.network.NetWorkUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 我的消息列表
 */
public class MyPostMessageListActivity extends BaseActivity{

    ToolHeader toolHeader = null;
    /**
     * Page number of the latest request; refresh sets it to 1, load-more adds one, and a failed
     * reply on a later page takes one back.
     */
    private int currentpage = 1;
    /**
     * Holds only the last page parsed; the follow-up message hands it to the adapter.
     */
    private List<PostMessage> mList = new ArrayList<>();
    private MyPostMessageAdapter adapter = null;
    @Bind(R.id.data_list)
    ListView dataList;
    @Bind(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @Bind(R.id.hintView)
    ErrorHintView mErrorHintView;
    public static int VIEW_LIST = 1;
    public static int VIEW_WIFIFAILUER = 2;
    public static int VIEW_LOADFAILURE = 3;
    public static int VIEW_LOADING = 4;
    public static int NO_DATA = 5;
    /**
     * 1 replaces the adapter's data, while 0 and 2 append; it is sent to handler as a message
     * code.
     */
    private int type;
    @Override
    protected void setMainLayout() {
        setContentView(R.layout.view_global_list);
        ButterKnife.bind(this);
    }

    @Override
    protected void initBeforeData() {
        toolHeader = new ToolHeader(this,"我的消息");
        adapter = new MyPostMessageAdapter(this);
        dataList.setAdapter(adapter);
        // Page 1 with type 1 makes the first reply replace the adapter's data.
        type = 1;currentpage = 1;
        getMessageList();
    }

    @Override
    protected void initEvents() {
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // After a 1.5 s delay this resets to page 1 and refetches; the spinner stops once
                // the request is sent, not when the reply arrives.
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
                        // Asks for the next page and appends it; if the request fails, handler
                        // lowers currentpage again.
                        type = 2;currentpage += 1;
                        getMessageList();
                        if(refreshLayout != null){
                            refreshLayout.setLoading(false);
                        }
                    }
                },1500);
            }
        });
    }

    @Override
    protected void initAfterData() {
        // Sends the same request as initBeforeData, using whatever page and type are set at that
        // moment.
        getMessageList();
    }
    private void getMessageList(){
        // The uid and page are passed without converting them to strings; the reply comes back on
        // handler.
        NetWorkUtil.getMyPostMessage(this,App.instance.getUid(this),currentpage,handler);
    }

    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // A non-empty page is buffered in mList and applied by a second message coded with
                // type. An empty page shows the no-data hint only when it is page 1.
                case 4096:
                    try{
                        JSONArray jsonArray = (JSONArray) msg.obj;
                        showLoading(VIEW_LIST);
                        List<PostMessage> list = JsonUtils.getInstance(PostMessage.class,jsonArray);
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
                        showLoading(VIEW_LOADFAILURE);
                        e.printStackTrace();
                    }
                    break;
                case 4097: //失败;
                    showShortToast((String) msg.obj);
                    // A failed later page steps the page back, so the next load-more asks for it
                    // again.
                    if (currentpage != 1) {
                        currentpage--;
                    }
                    break;
                case -4097:
                    showShortToast("数据异常，稍后再试");
                    // Same step back after a data-error reply: a failed page 3 leaves currentpage
                    // at 2, so the next load-more adds one and asks for 3 again.
                    if (currentpage != 1) {
                        currentpage--;
                    }
                    break;
                // Codes 0 to 2 are type values posted above, not reply codes.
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
        // Both views start hidden so each status shows only its own view; only status 1 makes the
        // list visible.
        mErrorHintView.setVisibility(View.GONE);
        dataList.setVisibility(View.GONE);
        switch (status) {
            case 1:
                mErrorHintView.hideLoading();
                dataList.setVisibility(View.VISIBLE);
                break;
            // Each retry shows the loading state and sets type 0, so the reloaded page is appended
            // and the page number is unchanged. After page 1 fails to parse, its retry replaces the
            // list instead.
            case 2:
                mErrorHintView.hideLoading();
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
                        type = currentpage == 1 ? 1 : 0;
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
}
