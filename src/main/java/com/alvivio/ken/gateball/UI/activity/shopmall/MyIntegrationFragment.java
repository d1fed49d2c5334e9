/*
 * Loads points records one page at a time for the logged-in user and lists them inside a
 * pull-to-refresh layout. initAfterData and pull-down call refreshData, which restarts at page 1,
 * while onLoad moves on to the next page. getData sends the request with handler as its receiver.
 * The handler parses the reply into mList and posts itself message 1 or 2 to replace or extend the
 * adapter's rows. The shared fields type and currentpage tell the handler which kind of request
 * the reply belongs to.
 */
package com.alvivio.ken.gateball.UI.activity.shopmall;

import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.alvivio.ken.gateball.R;
import com.alvivio.ken.gateball.UI.RefreshListView.RefreshLayout;
import com.alvivio.ken.gateball.UI.adapter.mall.CustomAdapter;
import com.alvivio.ken.gateball.UI.base.BaseFragment;
import com.alvivio.ken.gateball.bean.mall.CustomBean;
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

@SuppressWarnings("ALL")
public class MyIntegrationFragment extends BaseFragment {


    @Bind(R.id.data_list)
    ListView dataList;

    @Bind(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    /**
     * This header text exists only for customType 0 or 1; for -1 it stays null, and the handler
     * then skips the monthly figure.
     */
    TextView tvtMonthGet;
    CustomAdapter adapter;

    /**
     * The message code the handler posts after a reply, where 1 replaces the rows and 2 appends
     * them; it is set just before each getData call.
     */
    private int type;
    private int customType = 0;
    /**
     * The 1-based page sent to the server. onLoad raises it before requesting, and the handler
     * lowers it again when that page comes back empty.
     */
    private int currentpage = 1;
    /**
     * Holds only the latest reply's records, because the handler clears it before adding each
     * page.
     */
    private List<CustomBean> mList = new ArrayList<>();

    @Override
    protected void setLayoutId() {
        layoutId = R.layout.mall_fragment_list;
    }

    @Override
    protected void initBeforeData() {
        customType = getArguments().getInt("type");
        if (customType == 0 || customType == 1) {
            View view = View.inflate(getActivity(), R.layout.mall_view_custom_thimonth, null);
            tvtMonthGet = (TextView) view.findViewById(R.id.tvt_custom_much);
            // The header is added before setAdapter, as ListView on older Android versions
            // requires.
            dataList.addHeaderView(view);
        }
        adapter = new CustomAdapter(getActivity());
        dataList.setAdapter(adapter);

    }

    @Override
    protected void initEvents() {
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The null check covers refreshLayout being cleared by unbind during the 1500 ms
                // delay.
                refreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshData();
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
                refreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Example: from page 2, a load asks for page 3 with type 2. If page 3 is
                        // empty, the handler sets currentpage back to 2, so the next load asks for
                        // page 3 again.
                        type = 2;
                        currentpage++;
                        getData();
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
        refreshData();
    }


    private void refreshData() {
        // Restarting at page 1 with type 1 means a non-empty reply replaces the list, and an empty
        // reply clears the list and hides the layout.
        type = 1;
        currentpage = 1;
        getData();

    }

    private void getData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("page", currentpage + "");
        // Pages hold up to 100 records. userId comes from the stored login user, and "type" is the
        // fragment's customType, not the message-code field type.
        params.put("pageLength", "100");
        params.put("userId", SharedPreferencesUtil.getLoginUser(getActivity()).getId() + "");
        params.put("type", customType + "");

        NetWorkUtil2.getDataObj("获取积分明细", getActivity(), InterfaceUrl.getInterationDetail, params, handler);

    }


    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    adapter.updateData(mList);
                    break;
                case 2:
                    adapter.appendToList(mList);
                    break;
                case 4096:
                    // The reply came after the views were unbound: nothing is left to show it.
                    if (refreshLayout == null) {
                        break;
                    }
                    try {
                        JSONObject obj = (JSONObject) msg.obj;
                        JSONObject model = obj.optJSONObject("model");
                        if (tvtMonthGet != null) {
                            int Mcredit = model.optInt("Mcredit");
                            tvtMonthGet.setText(Mcredit + "");
                        }

                        JSONArray jsonArray = model.optJSONArray("list");
                        List<CustomBean> list = JsonUtils.getInstance(CustomBean.class, jsonArray);

                        if (list.size() > 0) {
                            mList.clear();
                            mList.addAll(list);
                            handler.sendEmptyMessage(type);
                            refreshLayout.setVisibility(View.VISIBLE);
                        } else {
                            // An empty first page means there are no records, so the cleared list
                            // is posted and the layout is hidden; an empty later page only undoes
                            // onLoad's increment.
                            if (currentpage == 1) {
                                mList.clear();
                                handler.sendEmptyMessage(type);
                                refreshLayout.setVisibility(View.GONE);
                            } else {
                                currentpage--;
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };
}
