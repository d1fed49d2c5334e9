/*
 * Lets the logged-in user pick a delivery address from a server-loaded list and returns the chosen
 * AddressBean to the caller. Each onResume and each pull-to-refresh set type to 1 and currentpage
 * to 1, then call getAddress, whose reply reaches handler. handler copies the parsed beans into
 * mList and then sends itself a message whose what equals type; that message pushes mList into the
 * adapter. Tapping a row returns that item as the result. The back key returns a null entry when
 * the caller's selected id is no longer listed, and otherwise finishes without calling setResult.
 */
package com.alvivio.ken.gateball.UI.activity.shopmall;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alvivio.ken.gateball.R;
import com.alvivio.ken.gateball.UI.RefreshListView.RefreshLayout;
import com.alvivio.ken.gateball.UI.adapter.mall.SelectAddressAdapter;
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

public class SelectAddressActivity extends BaseActivity {

    @Bind(R.id.data_list)
    ListView mListView;
    @Bind(R.id.refreshLayout)
    RefreshLayout refreshLayout;

    ToolHeader toolHeader;

    SelectAddressAdapter adapter;

    /**
     * Reset to 1 before each fetch; case 4097 empties the list only when it equals 1.
     */
    private int currentpage = 1;
    List<AddressBean> mList = new ArrayList<>();
    /**
     * Message code that handler re-sends after a reply: 1 replaces the adapter data, while 0 and 2
     * append to it.
     */
    private int type;
    /**
     * Id of the address the caller had selected; isDeleted compares each listed address id against
     * it.
     */
    private int selectedId = -1;
    /**
     * One key used in two ways: it reads the incoming id as an int and returns the chosen
     * AddressBean as a Serializable in the result extras.
     */
    public static final String KeySelectId = "key_selected_adr";


    @Override
    protected void setMainLayout() {
        setContentView(R.layout.mall_select_address);
        ButterKnife.bind(this);
        toolHeader = new ToolHeader(this, "选择收货地址");
        toolHeader.setRightTvt("管理", new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                startActivity(ManageAddressActivity.class);
            }
        });
        // Overwrites the -1 default with the id the caller passed in.
        selectedId=getBundles().getInt(KeySelectId);
    }

    @Override
    protected void initBeforeData() {
        // The adapter starts empty; onResume triggers the first load.
        adapter = new SelectAddressAdapter(this);
        mListView.setAdapter(adapter);

    }


    @Override
    protected void initEvents() {
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The fetch starts after 1.5 s, and the spinner is stopped right after getAddress
                // is called, not from handler.
                refreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        type = 1;
                        currentpage = 1;
                        getAddress();
                        // The delayed runnable may run after the binder's unbind has set this
                        // field to null.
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
                // Load-more only hides the loading indicator after 1.5 s; it requests no further
                // page.
                refreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (refreshLayout != null) {
                            refreshLayout.setLoading(false);
                        }
                    }
                }, 1500);
            }
        });


        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Bundle bundle=new Bundle();
                // Sends back the tapped AddressBean inside the launching intent's extras, then
                // closes.
                bundle.putSerializable(KeySelectId,adapter.getItem(position));
                setResult(RESULT_OK,getIntent().putExtras(bundle));
                finish();

            }
        });
    }

    @Override
    protected void initAfterData() {

    }

    @Override
    protected void onResume() {
        // Reloads on every resume, so the list is refreshed when the user returns from the add and
        // manage screens this one opens.
        type = 1;
        currentpage = 1;
        getAddress();
        super.onResume();
    }

    private void getAddress() {
        HashMap<String, String> hashMap = new HashMap<>();
        // The only request parameter is the logged-in user's id, sent as a string.
        hashMap.put("userId", SharedPreferencesUtil.getLoginUser(this).getId() + "");
        NetWorkUtil2.getDataObj("获取我的地址列表", this, InterfaceUrl.getAddresses, hashMap, handler);
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The what values 4096, 4097 and -4097 come from the network call; 0, 1 and 2 are the
            // type codes this handler sends to itself.
            switch (msg.what) {
                // msg.obj is expected to be a JSONObject whose "model" array is parsed into
                // AddressBeans. Only a non-empty list replaces mList, so an empty result leaves
                // the old entries on screen.
                case 4096:
                    try {
                        JSONObject jsonObject = (JSONObject) msg.obj;
                        JSONArray array = jsonObject.optJSONArray("model");
                        List<AddressBean> list = JsonUtils.getInstance(AddressBean.class, array);
                        if (list != null && list.size() > 0) {
                            mList.clear();
                            mList.addAll(list);
                            // Re-posts with what set to type; for example, type 1 reaches case 1
                            // and calls adapter.updateData(mList).
                            handler.sendEmptyMessage(type);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    break;

                case 4097:
                    // On the first page the stale entries are cleared and the adapter is refreshed
                    // with the empty list.
                    if (currentpage == 1) {
                        mList.clear();
                        handler.sendEmptyMessage(type);
                    }


                    break;

                case 1: //数据更新

                    adapter.updateData(mList);
                    break;
                // Cases 0 and 2 append mList to what the adapter already holds instead of
                // replacing it.
                case 0:

                    adapter.appendToList(mList);
                    break;
                case 2:

                    adapter.appendToList(mList);
                    break;

                case -4097:

                    // This branch only shows a toast and leaves the list unchanged.
                    showShortToast("数据异常，稍后再试");

                    break;
            }


            super.handleMessage(msg);
        }
    };

    /**
     * Returns true when no adapter item has selectedId, including when the adapter is empty; it is
     * a linear scan.
     */
    private boolean isDeleted(){
        boolean delete=true;
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i).getId()==selectedId){
                delete = false;
                break;
            }
        }
        return delete;
    }
    @OnClick(R.id.btn_add_address)
    public void onViewClicked() {
        startActivity(AddAddressActivity.class);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The back key is always consumed. The action runs once per press, on the first
        // ACTION_DOWN; key-up and repeat events return true and do nothing else.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_DOWN
                    && event.getRepeatCount() == 0) {
                if (isDeleted()) {
                    Bundle bundle=new Bundle();
                    // A null value under KeySelectId tells the caller that its selected address is
                    // no longer in the list.
                    bundle.putSerializable(KeySelectId,null);
                    setResult(RESULT_OK,getIntent().putExtras(bundle));
                    finish();
                }else finish();

            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }
}
