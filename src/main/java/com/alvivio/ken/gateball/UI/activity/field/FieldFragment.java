/*
 * Shows a paged list of fields fetched over the network, with pull-down to reload page 1 and
 * pull-up to load the next page. Each request goes through getFieldList with currentpage, and the
 * reply arrives at the handler as a status message. The handler parses the reply, corrects the
 * page counter on failure, then posts a second message keyed by type that makes the adapter
 * replace or append. type and currentpage are shared by the listeners, the handler and the retry
 * callbacks, and must be set before each request. showLoading switches between the list and the
 * hint view's loading, error and no-data states.
 */
package com.alvivio.ken.gateball.UI.activity.field;

import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alvivio.ken.gateball.R;
import com.alvivio.ken.gateball.UI.RefreshListView.ErrorHintView;
import com.alvivio.ken.gateball.UI.RefreshListView.RefreshLayout;
import com.alvivio.ken.gateball.UI.adapter.FieldAdapter;
import com.alvivio.ken.gateball.UI.base.BaseFragment;
import com.alvivio.ken.gateball.bean.FieldBean;
import com.alvivio.ken.gateball.constant.InterfaceUrl;
import com.alvivio.ken.gateball.utils.JsonUtils;
import com.alvivio.ken.gateball.utils.network.NetWorkUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class FieldFragment extends BaseFragment {
    /**
     * These values 1 to 5 are the case labels that showLoading switches on.
     */
    public static int VIEW_LIST = 0x01;
    public static int VIEW_WIFIFAILUER = 0x02;
    public static int VIEW_LOADFAILURE = 0x03;
    public static int VIEW_LOADING = 0x04;
    public static int NO_DATA = 0x05;

    @Override
    protected void setLayoutId() {
        layoutId = R.layout.fragment_field;
    }
    @Bind(R.id.hintView)
    ErrorHintView mErrorHintView;
    @Bind(R.id.data_list)
    ListView mListView;
    @Bind(R.id.refreshLayout)
    RefreshLayout  refreshLayout = null;
    @Bind(R.id.tvt_title)
    TextView tvtTitle;

    @Bind(R.id.img_right)
    ImageView imgRight;

    private int type; // 0为默认刷新，1为下拉刷新，2为上拉加载更多
    private int currentpage = 1;// 当前页面，默认加载第一页
    /**
     * Holds only the most recently received page, which is then handed to the adapter.
     */
    private List<FieldBean> mList = new ArrayList<>();
    private FieldAdapter adapter = null;
    @Override
    protected void initBeforeData() {
        // The adapter is attached before the first request, so the handler always has a target for
        // the data.
        adapter = new FieldAdapter(getActivity());
        mListView.setAdapter(adapter);
        showLoading(VIEW_LOADING);
        // Type 1 makes the first page replace the adapter's contents.
        type = 1;
        currentpage = 1;
        getFieldList();
    }

    @Override
    protected void initEvents() {
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // The reload starts after 1.5 seconds, and the refreshing indicator is cleared as
                // soon as the request is sent, not when the reply arrives.
                refreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //刷新界面数据
                        type = 1;
                        currentpage = 1;
                        //重新获取数据
                        getFieldList();
                        // unbind nulls this field, so the delayed task checks it before use.
                        if(refreshLayout != null) {
                            refreshLayout.setRefreshing(false);
                        }
                    }
                }, 1500);
            }
        });

        //设置加载监听
        refreshLayout.setOnLoadListener(new RefreshLayout.OnLoadListener() {

            @Override
            public void onLoad() {
                refreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //加载下一页数据
                        type = 2;
                        // The next page is requested; the handler steps the counter back if it
                        // fails or comes back empty.
                        currentpage ++;
                        getFieldList();
                        if(refreshLayout != null) {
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
     * A Handler made with no arguments uses the looper of the thread that creates the fragment,
     * and every reply and follow-up message is handled there.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Status codes from the network call share this switch with the type values 0 to 2,
            // which the handler posts to itself after a successful parse.
            switch (msg.what) {
                case -4097: // 连接发生异常
                    showShortToast("数据异常，稍后再试");
                    if (type == 2) {
                        currentpage--;
                    }
                    // The list is hidden while the first load or a retry is pending; the retry
                    // view then replaces the loading view.
                    if (mListView.getVisibility() != View.VISIBLE) {
                        showLoading(VIEW_WIFIFAILUER);
                    }
                    break;
                case 4096: // 成功
                    try {
                        JSONArray result = (JSONArray) msg.obj;
                        // The list is shown before parsing, so an empty first page then replaces
                        // it with the no-data hint.
                        showLoading(VIEW_LIST);
                        List<FieldBean> lists = JsonUtils.getInstance(FieldBean.class, result);
                        if (lists != null && lists.size()>0) {
                            mList.clear();
                            mList.addAll(lists);
                            // For example, a pull-up sets type 2, so the follow-up message reaches
                            // case 2 and appends the page. A pull-down sets type 1, which reaches
                            // case 1 and replaces the list.
                            handler.sendEmptyMessage(type);
                        } else {
                            // 无数据提示
                            if (currentpage == 1) {
                                showLoading(NO_DATA);
                            } else {
                                // For example, if page 3 comes back empty, the counter drops back
                                // to 2, so the next pull-up asks for page 3 again.
                                currentpage--;
                            }
                        }
                    } catch (JSONException e) {
                        showLoading(VIEW_LOADFAILURE);
                        e.printStackTrace();
                    }
                    break;
                case 4097: // 失败
                    showShortToast((String) msg.obj);
                    // Only a load-more request advanced the counter, so only that case steps it
                    // back.
                    if (type == 2) {
                        currentpage--;
                    }
                    if (mListView.getVisibility() != View.VISIBLE) {
                        showLoading(VIEW_LOADFAILURE);
                    }
                    break;
                case 0:// 默认刷新
                    adapter.appendToList(mList);
                    break;
                case 1:// 下拉刷新
                    adapter.updateData(mList);
                    break;
                case 2:// 上拉加载
                    adapter.appendToList(mList);
                    break;
            }
            // Every message, including the type follow-ups, is still passed to the base handler.
            super.handleMessage(msg);
        }

    };

    /**
     * 通信请求数据
     */

    private void getFieldList() {
        // The page number is sent as a decimal string, and the network helper reports its result
        // to the handler.
        NetWorkUtil.getCreamPost(getActivity(), InterfaceUrl.getFieldList, currentpage + "", "", handler);
    }

    /**
     * Both views are hidden first, and each case then shows only what it needs. An id outside 1 to
     * 5 leaves both hidden.
     */
    private void showLoading(int viewid) {
        mErrorHintView.setVisibility(View.GONE);
        mListView.setVisibility(View.GONE);
        switch (viewid) {
            case 1:// 列表
                mErrorHintView.hideLoading();
                mListView.setVisibility(View.VISIBLE);
                break;
            case 2:// 无网络
                mErrorHintView.hideLoading();
                // The retry shows the loading state and requests the same page again.
                mErrorHintView.netError(new ErrorHintView.OperateListener() {
                    @Override
                    public void operate() {
                        showLoading(VIEW_LOADING);
                        // A retry of page 1 replaces the list (type 1); of a later page it appends
                        // (type 0).
                        type = currentpage == 1 ? 1 : 0;
                        getFieldList();
                    }
                });
                break;
            case 3: // 加载异常
                mErrorHintView.hideLoading();
                // A failed parse and a failure status both land here with a retry that behaves
                // like the network-error one.
                mErrorHintView.loadFailure(new ErrorHintView.OperateListener() {
                    @Override
                    public void operate() {
                        showLoading(VIEW_LOADING);
                        type = currentpage == 1 ? 1 : 0;
                        getFieldList();
                    }
                });
                break;
            case 4: // 正在加载
                mErrorHintView.loadingData();
                break;
            case 5:// 加载完成，无数据
                mErrorHintView.hideLoading();
                // Retrying from the no-data hint requests the current page again.
                mErrorHintView.noData(new ErrorHintView.OperateListener() {
                    @Override
                    public void operate() {
                        showLoading(VIEW_LOADING);
                        type = currentpage == 1 ? 1 : 0;
                        getFieldList();
                    }
                });
                break;
        }
    }


    /**
     * The binder routes debounced clicks on the right image to this method.
     */
    @OnClick({R.id.img_right})
    public void onClick() {
    }

}
