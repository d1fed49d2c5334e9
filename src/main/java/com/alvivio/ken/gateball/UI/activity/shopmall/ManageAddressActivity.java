/*
 * Lists the logged-in user's delivery addresses and lets the user set the default, delete an
 * address or open the add screen. getAddress posts the userId to getAddresses, and the shared
 * handler turns the "model" array into mList and pushes it to the adapter. The adapter's two
 * callbacks both go through changeMRAdr with different endpoints, and that method fetches the list
 * again when its request gets what 4096. onResume fetches the list each time the screen returns to
 * the front, so a newly added address shows up without a result callback.
 */
package com.alvivio.ken.gateball.UI.activity.shopmall;

import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alvivio.ken.gateball.R;
import com.alvivio.ken.gateball.UI.RefreshListView.RefreshLayout;
import com.alvivio.ken.gateball.UI.adapter.mall.ManageAddressAdapter;
import com.alvivio.ken.gateball.UI.base.BaseActivity;
import com.alvivio.ken.gateball.UI.base.ToolHeader;
import com.alvivio.ken.gateball.bean.mall.AddressBean;
import com.alvivio.ken.gateball.constant.InterfaceUrl;
import com.alvivio.ken.gateball.utils.JsonUtils;
import com.alvivio.ken.gateball.utils.SharedPreferencesUtil;
import com.alvivio.ken.gateball.utils.network.NetWorkUtil2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ManageAddressActivity extends BaseActivity {
    @Bind(R.id.data_list)
    ListView mListView;
    @Bind(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    ToolHeader toolHeader;
    ManageAddressAdapter adapter;
    /**
     * The backing list handed to the adapter. Every fetch clears it and refills it whole, so
     * nothing is appended across fetches.
     */
    List<AddressBean> mList = new ArrayList<AddressBean>();

    @Override
    protected void setMainLayout() {
        setContentView(R.layout.mall_select_address);
        ButterKnife.bind(this);
        toolHeader = new ToolHeader(this, "收货地址管理");

    }

    @Override
    protected void initBeforeData() {
        // ----数据适配器----
        adapter =new ManageAddressAdapter(this){
            @Override
            public void changeMR(int id) {
                changeMRAdr(id,InterfaceUrl.changeMRAddresses);
            }

            @Override
            public void deleteAdr(int id) {
                changeMRAdr(id,InterfaceUrl.deleteAddresses);
            }
        };
        mListView.setAdapter(adapter);
    }

    @Override
    protected void initEvents() {
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is hidden 200 ms after the pull, right after getAddress is called.
                // It is not hidden from the response handler.
                refreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getAddress();
                        if (refreshLayout != null) {
                            refreshLayout.setRefreshing(false);
                        }
                    }
                }, 200);
            }
        });

        refreshLayout.setOnLoadListener(new RefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                // The address list has no paging, so load-more only hides the loading footer after
                // 200 ms.
                refreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //没有分页数据，直接隐藏加载
                        if (refreshLayout != null) {
                            refreshLayout.setLoading(false);
                        }
                    }
                }, 200);
            }
        });
    }

    @Override
    protected void initAfterData() {
    }

    @Override
    protected void onResume() {
        // Runs on the first show and on every return, for example after AddAddressActivity closes.
        getAddress();
        super.onResume();
    }

    private void getAddress() {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("userId", "" + SharedPreferencesUtil.getLoginUser(this).getId());
        NetWorkUtil2.getDataObj("获取我的地址列表", this, InterfaceUrl.getAddresses, map, handler);
    }

    //更改默认或删除地址
    private void changeMRAdr(int adrId,String url){
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("userId", "" + SharedPreferencesUtil.getLoginUser(this).getId());
        map.put("id", ""+adrId);
        // Only what 4096 triggers a fresh fetch of the list. Every other code shows the failure
        // toast and leaves the list as it was.
        NetWorkUtil2.getDataStringResult("修改我的地址", this, url, map, new Handler(){
            @Override
            public void handleMessage(Message msg) {
                if (msg.what==4096){
                    getAddress();
                }else {
                    showShortToast("操作失败");
                }
                super.handleMessage(msg);
            }
        });
    }


    /**
     * Handles the getAddresses responses. On 4096, msg.obj is cast to a JSONObject. On 4097, and
     * for an empty or null parsed list, mList is cleared and the list view is hidden.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {

                case 4096:
                    try {
                        JSONObject jsonObject = (JSONObject) msg.obj;
                        JSONArray array = jsonObject.optJSONArray("model");
                        // A missing "model" array or an empty parse takes the else branch, the
                        // same as code 4097.
                        List<AddressBean> list = JsonUtils.getInstance(AddressBean.class, array);
                        if (list != null && list.size() > 0) {
                            mList.clear();
                            mList.addAll(list);
                            adapter.updateData(mList);
                            mListView.setVisibility(View.VISIBLE);
                        } else {
                            showShortToast("您还没有收货地址");
                            mList.clear();
                            adapter.updateData(mList);
                            mListView.setVisibility(View.GONE);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                // This is the last case, so it needs no break.
                case 4097:
                    showShortToast("您还没有收货地址");
                    mList.clear();
                    adapter.updateData(mList);
                    mListView.setVisibility(View.GONE);
            }
            super.handleMessage(msg);
        }

    };

    @OnClick(R.id.btn_add_address)
    public void onViewClicked() {
        // No result is requested here. The new address appears through the onResume fetch.
        startActivity(AddAddressActivity.class);
    }
}
