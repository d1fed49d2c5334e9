/*
 * Shows the points mall: a paged list of items, under a header with the user's current points and
 * links to points detail, orders and the invitation page. getData sends a page request whose reply
 * goes to handler. The handler fills mList and re-posts type, so case 1 rebuilds the list or case
 * 2 appends to it, with brotherShopin packing items two to a row. Pull-to-refresh and load-more
 * set type and currentpage before calling getData, and the handler reads both fields when the
 * reply arrives. onResume fetches the credits each time the screen comes back.
 */
package com.alvivio.ken.gateball.UI.activity.shopmall;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alvivio.ken.gateball.App;
import com.alvivio.ken.gateball.R;
import com.alvivio.ken.gateball.UI.RefreshListView.RefreshLayout;
import com.alvivio.ken.gateball.UI.activity.LoginActivity;
import com.alvivio.ken.gateball.UI.activity.person.MyInvatationActivity;
import com.alvivio.ken.gateball.UI.adapter.mall.Shopin2Adapter;
import com.alvivio.ken.gateball.UI.base.BaseActivity;
import com.alvivio.ken.gateball.UI.base.ToolHeader;
import com.alvivio.ken.gateball.WebActivity;
import com.alvivio.ken.gateball.bean.User;
import com.alvivio.ken.gateball.bean.mall.Shopin2Bean;
import com.alvivio.ken.gateball.bean.mall.ShopinBean;
import com.alvivio.ken.gateball.constant.InterfaceUrl;
import com.alvivio.ken.gateball.utils.ActivityUtils;
import com.alvivio.ken.gateball.utils.JsonUtils;
import com.alvivio.ken.gateball.utils.L;
import com.alvivio.ken.gateball.utils.SharedPreferencesUtil;
import com.alvivio.ken.gateball.utils.network.NetWorkUtil;
import com.alvivio.ken.gateball.utils.network.NetWorkUtil2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ShopMallActivity2 extends BaseActivity implements View.OnClickListener {
    ToolHeader toolHeader;
    TextView tvtIntegralValue, btn_order_list;
    LinearLayout btn_invateral_detail;//积分明细
    ImageView img_invatation_banner;
    private AnimationDrawable animationDrawable;
    @Bind(R.id.data_list)
    ListView mListView;
    @Bind(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @Bind(R.id.img_loading)
    ImageView imgLoading;

    /**
     * A 1-based page number sent to the server. It is raised before a load-more request and
     * stepped back when that page comes back empty, so the next load asks for the same page again.
     */
    private int currentpage = 1;
    /**
     * Set to 1 (replace) or 2 (append) before each getData. The handler re-posts this value as a
     * message code, so it must not change between a request and its reply.
     */
    private int type;
    /**
     * Holds the raw items of the latest page only. It is cleared and refilled on each reply, then
     * used up by case 1 or case 2.
     */
    List<ShopinBean> mList = new ArrayList<>();
    List<Shopin2Bean> mRealList = new ArrayList<>();
    Shopin2Adapter adapter;
    //当前持有积分
    private int mLeftIntegral = 0;

    @Override
    protected void setMainLayout() {
        setContentView(R.layout.mall_shop_mall);
        ButterKnife.bind(this);
        toolHeader = new ToolHeader(this, "积分商城");
        toolHeader.setRightTvt("说明", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebActivity.startWebActivity(ShopMallActivity2.this, "积分说明", InterfaceUrl.creditRule);
            }
        });

    }

    /**
     * Receives the page replies from NetWorkUtil2.getDataObj and also its own re-posted messages 1
     * and 2. Those run on a later pass of the main looper, after mList has been filled.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 4096:
                    try {
                        // Parses the reply's "model" array. If the page is empty or missing, mList
                        // is left as it was and nothing is re-posted, so the shown list does not
                        // change.
                        List<ShopinBean> list = JsonUtils.getInstance(ShopinBean.class, ((JSONObject) msg.obj).optJSONArray("model"));

                        if (list != null && list.size() > 0) {
                            mList.clear();
                            mList.addAll(list);
                            handler.sendEmptyMessage(type);
                        } else {
                            // An empty page after load-more undoes the increment made in onLoad.
                            // Page 1 is never lowered to 0.
                            if (currentpage != 1)
                                currentpage--;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The loading image is hidden on the first reply. Later replies find it GONE
                    // and skip this step.
                    if (imgLoading != null && imgLoading.getVisibility() == View.VISIBLE) {
                        animationDrawable.stop();
                        imgLoading.setVisibility(View.GONE);
                    }
                    break;
                case 1://刷新
                    // Rebuilds every row from the current page and replaces the adapter's content,
                    // so a refresh drops any pages loaded earlier.
                    mRealList.clear();
                    mRealList = brotherShopin(mList);
                    adapter.updateData(mRealList);
                    break;
                case 2://加载更多
                    // If the last shown row has an empty second slot, the first new item fills it
                    // and is removed from mList, so pairing carries across pages. Example: with
                    // last row [s, null] and new items a, b, c, the row becomes [s, a] and row [b,
                    // c] is appended.
                    if (adapter.getItem(adapter.getCount() - 1).shopinBeen[1]==null){
                        adapter.getItem(adapter.getCount() - 1).shopinBeen[1]= mList.get(0);
                        mList.remove(0);
                    }
                    mRealList.clear();
                    mRealList=brotherShopin(mList);
                    adapter.appendToList(mRealList);
                    break;
                case 4097:
                    // On page 1, "no data" clears mList and re-posts `type`, which empties the
                    // list shown, and ends the loading image. On later pages it steps the page
                    // number back and shows a toast.
                    if (currentpage == 1) {
                        mList.clear();
                        handler.sendEmptyMessage(type);
                        if (imgLoading != null && imgLoading.getVisibility() == View.VISIBLE) {
                            animationDrawable.stop();
                            imgLoading.setVisibility(View.GONE);
                        }
                    } else {
                        currentpage--;
                        showShortToast("到底了");
                    }
                    break;
                case -4097:
                    showShortToast("数据异常，稍后再试");
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected void initBeforeData() {
        // 初始化
        View viewHeader = View.inflate(this, R.layout.view_mall_header, null);
        tvtIntegralValue = (TextView) viewHeader.findViewById(R.id.tvt_integral_value);
        btn_order_list = (TextView) viewHeader.findViewById(R.id.btn_order_list);
        btn_invateral_detail = (LinearLayout) viewHeader.findViewById(R.id.btn_invateral_detail);
        img_invatation_banner= (ImageView) viewHeader.findViewById(R.id.img_invatation_banner);
        btn_invateral_detail.setOnClickListener(this);
        btn_order_list.setOnClickListener(this);
        img_invatation_banner.setOnClickListener(this);
        //适配器初始化
        adapter = new Shopin2Adapter(this);
        // The header is added before setAdapter, which older ListView versions require. Its views
        // are kept in fields so getLeftIntegral and onClick can reach them.
        mListView.addHeaderView(viewHeader);
        mListView.setAdapter(adapter);
    }

    @Override
    protected void initEvents() {
        /*刷新刷新刷新*/
        //停留时长1.5秒
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // 延迟后重新加载第一页
                refreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        type = 1;
                        currentpage = 1;
                        getData();
                        if (null != refreshLayout) {
                            refreshLayout.setRefreshing(false);
                        }
                    }
                }, 1500);
            }
        });
        refreshLayout.setOnLoadListener(new RefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                // 延迟后加载下一页
                refreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The next page is requested only when the adapter's row count is a
                        // multiple of 10. With 20 items per page, a full page makes 10 rows.
                        // Example: two full pages give 20 rows, so page 3 loads. A short second
                        // page of 10 items leaves 15 rows, so loading stops.
                        if (adapter.getCount() % 10 == 0) {
                            type = 2;
                            currentpage += 1;
                            getData();
                        }
                        if (null != refreshLayout) {
                            refreshLayout.setLoading(false);
                        }
                    }
                }, 1500);
            }
        });
        /*刷新刷新刷新*/
        /*小人跳动*/
        //加载动画
        animationDrawable = (AnimationDrawable) imgLoading.getDrawable();
        //启动动画
        animationDrawable.start();
    }

    @Override
    protected void initAfterData() {
        // The first load requests page 1 in replace mode.
        type = 1;
        currentpage = 1;
        getData();

    }

    @Override
    protected void onResume() {
        // Reloads the points on every resume, so the header and mLeftIntegral pick up changes made
        // while the screen was hidden.
        getLeftIntegral();
        super.onResume();
    }

    private void getData() {
        HashMap<String, String> hashMap = new HashMap<>();
        // Both values are sent as strings. The page size of 20 is why load-more expects 10 rows
        // per full page.
        hashMap.put("page", currentpage + "");
        hashMap.put("pageLength", "20");
        NetWorkUtil2.getDataObj("商城商品", this, InterfaceUrl.getShopins, hashMap, handler);
    }

    /**
     * 获取邀请码后进入我的邀请壳面
     */
    private void getInvitationCode() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("userId", "" + App.instance.getUid(this));
        // On code 4096, msg.obj is taken as the invitation code string and passed to
        // MyInvatationActivity under "Key_invate_code". Any other code shows msg.obj as a toast,
        // which assumes it is a String.
        NetWorkUtil2.getDataStringResult("获取我的邀请码", this, InterfaceUrl.getInvitationCode, hashMap, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 4096:
                        Bundle bundle = new Bundle();
                        bundle.putString("Key_invate_code", (String) msg.obj);
                        startActivity(MyInvatationActivity.class, bundle);
                        break;
                    default:
                        showShortToast((String) msg.obj);
                        break;
                }
                super.handleMessage(msg);
            }
        });
    }

    /*获取当前剩余积分值*/
    private void getLeftIntegral() {
        NetWorkUtil.getUserInfo(ShopMallActivity2.this, App.instance.getUid(ShopMallActivity2.this), new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 4096:
                        // The fetched user is saved to preferences again, and its credits go to
                        // mLeftIntegral and the header. A reply without a "user" object sends the
                        // user to LoginActivity and closes the base activities. Any code other
                        // than 4096 shows a toast and closes this screen.
                        User user = JsonUtils.getInstance(User.class, ((JSONObject) msg.obj).optJSONObject("user"));
                        if (user != null) {
                            //重新保存一遍
                            SharedPreferencesUtil.saveUserInfo(ShopMallActivity2.this, user);
                            mLeftIntegral = user.getCredits();
                            if (tvtIntegralValue != null) {
                                tvtIntegralValue.setText(user.getCredits() + "");
                            }
                        } else {
                            startActivity(LoginActivity.class);
                            ActivityUtils.destoryBaseActivity();
                        }
                        break;
                    default:
                        showShortToast("积分获取失败，请稍后再试");
                        finish();
                        break;
                }
            }
        });
    }

    /**
     * 将商品两两合并为一行，末尾单个商品的第二项为null
     */
    private List<Shopin2Bean>  brotherShopin(List<ShopinBean> shopinBeanList) {
        List<Shopin2Bean> list = new ArrayList<>();
        // Steps i by two. Each pass pairs item i with item i+1, or with null when item i is the
        // last one. Example: 5 items give rows [0,1], [2,3], [4,null]; an empty list gives no
        // rows.
        for (int i = 0; i < shopinBeanList.size(); i++,i++) {
            if (shopinBeanList.size()>i+1) {
                Shopin2Bean shopin2Bean = new Shopin2Bean(shopinBeanList.get(i), shopinBeanList.get(i + 1));
                list.add(shopin2Bean);
            } else {
                Shopin2Bean shopin2Bean = new Shopin2Bean(shopinBeanList.get(i), null);
                list.add(shopin2Bean);
            }
        }
        L.e("整合后的列表长度：",":"+list.size());
        return list;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_invatation_banner://点击邀请banner
                getInvitationCode();
                break;
            case R.id.btn_invateral_detail://我的积分
                Bundle bundle = new Bundle();
                // Passes the credits from the latest getLeftIntegral reply, which is 0 until the
                // first reply arrives.
                bundle.putInt("key_yu_e", mLeftIntegral);
                startActivity(MyIntegrationActivity.class, bundle);
                break;
            case R.id.btn_order_list://我的订单
                startActivity(MyOrderActivity.class);
                break;
        }
    }
}
