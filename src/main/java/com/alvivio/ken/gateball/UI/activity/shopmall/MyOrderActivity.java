/*
 * Shows the signed-in user's exchange records as a paged list, with a call-the-service-line
 * header, pull-to-refresh and load-more. Every load goes through getOrderList, which sends the
 * page number, a page size of 20 and the user id, and handler processes what comes back. The
 * fields type and currentpage are set before each request and read again in handler. type chooses
 * whether the fetched page replaces or extends the adapter's rows, and currentpage is stepped back
 * when a later page fails or comes back empty. Views must be bound in setMainLayout before
 * initBeforeData and initEvents use them.
 */
package com.alvivio.ken.gateball.UI.activity.shopmall;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alvivio.ken.gateball.R;
import com.alvivio.ken.gateball.UI.RefreshListView.RefreshLayout;
import com.alvivio.ken.gateball.UI.adapter.mall.OrderAdapter;
import com.alvivio.ken.gateball.UI.base.BaseActivity;
import com.alvivio.ken.gateball.UI.base.ToolHeader;
import com.alvivio.ken.gateball.bean.mall.OrderBean;
import com.alvivio.ken.gateball.constant.InterfaceUrl;
import com.alvivio.ken.gateball.utils.JsonUtils;
import com.alvivio.ken.gateball.utils.ListUtils;
import com.alvivio.ken.gateball.utils.SharedPreferencesUtil;
import com.alvivio.ken.gateball.utils.network.NetWorkUtil2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyOrderActivity extends BaseActivity {

    @Bind(R.id.data_list)
    ListView mListView;
    @Bind(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @Bind(R.id.img_loading)
    ImageView imgLoading ;
    OrderAdapter adapter;
    TextView btnPhone;
    ToolHeader toolHeader;

    @Override
    protected void setMainLayout() {
        setContentView(R.layout.mall_normal_listview);
        ButterKnife.bind(this);
        toolHeader = new ToolHeader(this,"兑换记录");
    }
    @Override
    protected void initBeforeData() {
        View headView = View.inflate(this, R.layout.view_server_phone, null);
        btnPhone = (TextView) headView.findViewById(R.id.btn_call_phone);
        // The header is added before setAdapter, the order older ListView versions require. It
        // takes list position 0, so adapter rows start one position lower.
        mListView.addHeaderView(headView);
        adapter = new OrderAdapter(this);
        mListView.setAdapter(adapter);
    }

    @Override
    protected void initEvents() {
        btnPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL only opens the dialer with the number filled in. The user still
                // places the call, so no call permission is involved.
                Uri dialUri = Uri.parse("tel:"+"12300000000");
                Intent intent = new Intent(Intent.ACTION_DIAL , dialUri);
                startActivity(intent);
            }
        });
        //刷新
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // After a 1.5 s delay this restarts at page 1 with type 1, so the response
                // replaces the rows. The refresh spinner is hidden right away rather than when the
                // data arrives.
                refreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        type = 1;
                        currentpage = 1;
                        getOrderList();
                        if(refreshLayout != null)
                            refreshLayout.setRefreshing(false);
                    }
                } , 1500);
            }
        });
        //加载更多
        refreshLayout.setOnLoadListener(new RefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                refreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // This 20 has to match pageLength in getOrderList, or the load-more decision
                        // goes wrong.
                        if(ListUtils.canLoadMore(adapter , 20)){
                            type = 2;
                            // The page is advanced before the request, and handler steps it back
                            // if that page comes back empty or fails.
                            currentpage += 1;
                            getOrderList();
                        }else{
                            showShortToast("没有更多了");
                        }
                        if(refreshLayout != null)
                           refreshLayout.setLoading(false);
                    }
                } , 1500);
            }
        });
        imgLoading.setVisibility(View.VISIBLE);
        // The cast assumes img_loading's drawable is an AnimationDrawable. The animation keeps
        // running until a 4096 message stops it.
        animationDrawable = (AnimationDrawable)imgLoading.getDrawable();
        animationDrawable.start();

    }

    @Override
    protected void initAfterData() {
    }

    private AnimationDrawable animationDrawable;
    @Override
    protected void onResume() {
        // Reloads page 1 on every resume, including the first, and type 1 makes the result replace
        // the list.
        type =1;
        currentpage = 1;
        getOrderList();
        super.onResume();
    }

    /**
     * 获取兑换记录
     */
    private void getOrderList(){
        HashMap<String,String> hashMap = new HashMap<>();
        hashMap.put("page" , currentpage+"");
        hashMap.put("pageLength" , "20");
        // Assumes a logged-in user is stored, because the result of getLoginUser is dereferenced
        // directly.
        hashMap.put("userId" , ""+SharedPreferencesUtil.getLoginUser(this).getId());
        NetWorkUtil2.getDataObj("获取我的兑换记录" , this , InterfaceUrl.getOrderList , hashMap , handler);
    }

    /**
     * Set to 1 for refresh or resume (replace the rows) and to 2 for load-more (append). After a
     * page arrives, handler resends it as the message code.
     */
    private int type ;
    /**
     * Holds only the most recent page, because it is cleared before each non-empty result is
     * copied in.
     */
    List<OrderBean> mList = new ArrayList<>();

    private int currentpage = 1;
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 4096:
                    try {
                        // Reads the "model" array of the JSONObject in msg.obj into OrderBean
                        // objects.
                        List<OrderBean> list = JsonUtils.getInstance(OrderBean.class , ((JSONObject)msg.obj).optJSONArray("model"));
                        if(list != null && list.size() > 0){
                            mList.clear();
                            mList.addAll(list);
                            mListView.setVisibility(View.VISIBLE);
                            // Instead of updating the adapter here, this posts type as a new
                            // message, so case 1 or 2 applies mList in a later pass of this same
                            // handler.
                            handler.sendEmptyMessage(type);
                        }else{
                            // An empty page 1 hides the list. An empty later page steps
                            // currentpage back: asking for page 3 and getting nothing leaves it at
                            // 2, so the next load-more asks for page 3 again.
                            if(currentpage == 1){
                                mListView.setVisibility(View.GONE);
                            }else{
                                currentpage -= 1;
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        showShortToast("数据异常，稍后再试");
                        if(currentpage != 1){
                            currentpage -= 1;
                        }
                    }
                    // The loading animation is stopped whether parsing succeeded or threw.
                    animationDrawable.stop();
                    imgLoading.setVisibility(View.GONE);
                    break;
                case 1:
                    adapter.updateData(mList);
                    break;
                case 2:
                    adapter.appendToList(mList);
                    break;
                case 0:
                    adapter.appendToList(mList);
                    break;
                // Hides the loading image and applies the same page rollback as an empty response.
                case 4097:
                    if(imgLoading.getVisibility() == View.VISIBLE){
                        imgLoading.setVisibility(View.GONE);
                    }
                    if(currentpage == 1){
                        mListView.setVisibility(View.GONE);
                    }else{
                        currentpage -= 1;
                    }
                    break;
                case -4097:
                    showShortToast("数据异常，稍后再试");
                    break;
            }
            super.handleMessage(msg);
        }
    };
}
