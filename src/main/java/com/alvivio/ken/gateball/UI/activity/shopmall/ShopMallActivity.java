/*
 * Shows the credits mall as a grid of items loaded 20 per page from InterfaceUrl.getShopins.
 * Pulling down reloads page one, and pulling up or scrolling to the end loads the next page. Each
 * refresh listener sets type and currentpage, then getData sends a request whose reply reaches the
 * shared handler. On a non-empty page the handler copies the page into mList and posts type back
 * to itself, so case 1 replaces the adapter's data and case 2 appends to it. On each onResume the
 * user's credits are fetched again into mLeftIntegral and saved to preferences.
 */
package com.alvivio.ken.gateball.UI.activity.shopmall;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alvivio.ken.gateball.App;
import com.alvivio.ken.gateball.R;
import com.alvivio.ken.gateball.UI.RefreshListView.PullToRefreshView;
import com.alvivio.ken.gateball.UI.activity.LoginActivity;
import com.alvivio.ken.gateball.UI.activity.person.MyInvatationActivity;
import com.alvivio.ken.gateball.UI.adapter.mall.ShopinAdapter;
import com.alvivio.ken.gateball.UI.base.BaseActivity;
import com.alvivio.ken.gateball.UI.base.ToolHeader;
import com.alvivio.ken.gateball.UI.widget.ExpendedGridView;
import com.alvivio.ken.gateball.WebActivity;
import com.alvivio.ken.gateball.bean.User;
import com.alvivio.ken.gateball.bean.mall.ShopinBean;
import com.alvivio.ken.gateball.constant.InterfaceUrl;
import com.alvivio.ken.gateball.utils.ActivityUtils;
import com.alvivio.ken.gateball.utils.AutoLoadListener;
import com.alvivio.ken.gateball.utils.JsonUtils;
import com.alvivio.ken.gateball.utils.L;
import com.alvivio.ken.gateball.utils.SharedPreferencesUtil;
import com.alvivio.ken.gateball.utils.network.NetWorkUtil;
import com.alvivio.ken.gateball.utils.network.NetWorkUtil2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShopMallActivity extends BaseActivity {
    ToolHeader toolHeader;
    /**
     * Credits left to the user; stays 0 until getLeftIntegral gets a reply that holds a user.
     */
    private int mLeftIntegral = 0;
    @Bind(R.id.grid_shopin)
    ExpendedGridView gridShopin;
    @Bind(R.id.pull_refresh)
    PullToRefreshView pullRefresh;
    /**
     * Page number sent as "page". It starts at 1, goes up with each load-more and is put back down
     * when that page comes back empty.
     */
    private int currentpage =1;
    ShopinAdapter adapter = null;
    /**
     * Holds only the last non-empty page received, because the handler clears it before adding,
     * not every item shown in the grid.
     */
    List<ShopinBean> mList = new ArrayList<ShopinBean>();
    @Bind(R.id.img_loading)
    ImageView imgLoading;
    private AnimationDrawable animationDrawable;
    /**
     * Reply mode for the next page: 1 replaces the adapter's data (first load or pull-down) and 2
     * appends to it (load-more). The handler posts this value as a message what, so it must stay 1
     * or 2.
     */
    private int type ;

    @Override
    protected void setMainLayout() {
        setContentView(R.layout.activity_shop_mall);
        // Binding must come after setContentView because the required views are looked up in the
        // layout just set.
        ButterKnife.bind(ShopMallActivity.this);
        toolHeader = new ToolHeader(this,"积分商城");
        // The right header text opens the credit rules page in WebActivity.
        toolHeader.setRightTvt("说明", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebActivity.startWebActivity(ShopMallActivity.this,"积分说明", InterfaceUrl.creditRule);
            }
        });
    }

    @Override
    protected void initBeforeData() {
        // Uses gridShopin, so it needs the binding done in setMainLayout to have run first.
        adapter = new ShopinAdapter(ShopMallActivity.this);
        gridShopin.setAdapter(adapter);
    }

    @Override
    protected void initEvents() {
        // The footer stays hidden until a full page of 20 shows that more may exist.
        pullRefresh.hideFooterView();
        pullRefresh.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(PullToRefreshView view) {
                type = 1;
                currentpage = 1;
                getData();
            }
        });
        pullRefresh.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
            @Override
            public void onFooterRefresh(PullToRefreshView view) {
                // Load-more raises the page before the request, e.g. from 2 to 3, and the handler
                // lowers it again if page 3 comes back empty.
                type = 2;
                currentpage ++;
                getData();
            }
        });

        // Scrolling the grid to its end triggers the same load-more as pulling up the footer.
        AutoLoadListener autoLoadListener = new AutoLoadListener(new AutoLoadListener.AutoLoadCallBack() {
            @Override
            public void execute() {
                type = 2;
                currentpage ++;
                getData();
            }
        });
        gridShopin.setOnScrollListener(autoLoadListener);
        // The cast needs img_loading's drawable to be an AnimationDrawable; the animation runs
        // until the handler gets a 4096 or 4097 reply.
        animationDrawable = (AnimationDrawable) imgLoading.getDrawable();
        animationDrawable.start();
    }

    @Override
    protected void initAfterData() {
        type = 1;
        currentpage = 1;
        getData();
    }

    @Override
    protected void onResume() {
        // Credits are fetched on every resume, so coming back to this screen reads them from the
        // server again.
        getLeftIntegral();
        super.onResume();
    }

    private void getData() {
        HashMap<String, String> hashMap = new HashMap<String, String>();
        // Page size is fixed at 20, the same number the handler divides by to decide whether more
        // pages may follow.
        hashMap.put("page",currentpage+"");
        hashMap.put("pageLength","20");
        NetWorkUtil2.getDataObj("商城商品",ShopMallActivity.this,InterfaceUrl.getShopins,hashMap,handler);

    }
    /**
     * 获取我的邀请码
     */
    private void getInvitationCode(){
        HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("userId",App.instance.getUid(this)+"");
        // A 4096 reply carries the code as a string, which is passed to MyInvatationActivity under
        // "Key_invate_code". Any other reply's string is shown as a toast.
        NetWorkUtil2.getDataStringResult("获取我的邀请码", ShopMallActivity.this, InterfaceUrl.getInvitationCode, hashMap, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 4096) {
                    Bundle bundle = new Bundle();
                    bundle.putString("Key_invate_code",(String)msg.obj);
                    startActivity(MyInvatationActivity.class,bundle);
                } else {
                    showShortToast((String) msg.obj);
                }
                super.handleMessage(msg);
            }
        });
    }

    /**
     * Receives both network replies (4096 with a JSON object, 4097 with an error string, and
     * -4097) and its own follow-up messages 1 and 2, which it posts with type.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 4096:
                    try {
                        JSONObject jsonObject = (JSONObject)msg.obj;
                        JSONArray jsonArray  = jsonObject.optJSONArray("model");
                        List<ShopinBean> list =   JsonUtils.getInstance(ShopinBean.class,jsonArray);
                        // Only a non-empty page replaces mList and is posted on as type; an empty
                        // page leaves the adapter unchanged.
                        if(list!=null&&list.size()>0){
                            mList.clear();
                            mList.addAll(list);
                            handler.sendEmptyMessage(type);
                        }else{
                        	pullRefresh.onFooterRefreshComplete();
                            // An empty load-more page undoes the increment. Asking for page 3 and
                            // getting nothing sets currentpage back to 2, so the next pull asks
                            // for 3 again. Page 1 is never lowered.
                            if(currentpage != 1){
                                currentpage -- ;
                            }
                        }
                        if(type == 1){
                        pullRefresh.onHeaderRefreshComplete();
                        // With 20 items per page, a remainder means a short, last page: 13 items
                        // leaves 13 and hides the footer, while exactly 20 leaves 0 and shows it
                        // for another load. After an empty reply mList still holds the previous
                        // page, so the check uses that page's size.
                        if (mList.size() % 20 != 0) {
                            pullRefresh.hideFooterView();
                            pullRefresh.onFooterRefreshComplete();
                        } else {
                            pullRefresh.showFooterView();
                        }
                        }else{
                        	pullRefresh.onFooterRefreshComplete();
                        	 if (mList.size() % 20 != 0) {
                                 pullRefresh.hideFooterView();
                                 pullRefresh.onFooterRefreshComplete();
                             } else {
                                 pullRefresh.showFooterView();
                             }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The loading animation is stopped after a 4096 reply, or after a failed one below.
                    animationDrawable.stop();
                    if (imgLoading != null) {
                        imgLoading.setVisibility(View.GONE);
                    }
                    break;
                case 4097:
                    String errorMsg = (String) msg.obj;
                    showShortToast(errorMsg);
                    // Both refresh indicators are ended because the failed request may have come
                    // from a pull in either direction.
                    pullRefresh.onHeaderRefreshComplete();
                    pullRefresh.onFooterRefreshComplete();
                    animationDrawable.stop();
                    if (imgLoading != null) {
                        imgLoading.setVisibility(View.GONE);
                    }
                    break;
                case -4097:
                    showShortToast("数据异常，稍后再试");
                    pullRefresh.onHeaderRefreshComplete();
                    pullRefresh.onFooterRefreshComplete();
                    break;
                case 0:
                    // Appends like case 2 but leaves the footer alone.
                    adapter.appendToList(mList);
                    break;
                case 1:
                    // Replaces the adapter's items with this page, then sets the footer by the
                    // same 20-item rule.
                    adapter.updateData(mList);
                    L.e("列表的长度整除20=",mList.size()+"");
                    if (mList.size() % 20 != 0) {
                        pullRefresh.hideFooterView();
                        pullRefresh.onFooterRefreshComplete();
                    } else {
                        pullRefresh.showFooterView();
                    }
                    break;
                case 2:
                    // Adds this page after the items already shown; only a short page ends the
                    // footer refresh here.
                    adapter.appendToList(mList);
                    if (mList.size() % 20 != 0) {
                        pullRefresh.onFooterRefreshComplete();
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };
    /**
     * 获取用户积分
     */
    private void getLeftIntegral() {
        NetWorkUtil.getUserInfo(ShopMallActivity.this, App.instance.getUid(this), new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 4096:
                        JSONObject jsonObject = (JSONObject) msg.obj;
                        // The user is read from the reply's "user" object. If it is missing, the
                        // login screen is started and ActivityUtils.destoryBaseActivity is called.
                        User user = JsonUtils.getInstance(User.class, jsonObject.optJSONObject("user"));
                        if(user != null){
                            // Saves the fetched user to preferences before its credits are kept in
                            // mLeftIntegral.
                            SharedPreferencesUtil.saveUserInfo(ShopMallActivity.this, user);
                            mLeftIntegral = user.getCredits();
                        }else{
                            startActivity(LoginActivity.class);
                            ActivityUtils.destoryBaseActivity();
                        }

                         break;
                    default:
                        // Any reply other than 4096 shows a toast and closes the mall, since the
                        // credits could not be read.
                        showShortToast("积分获取失败，请稍后再试");
						finish();
                        break;
                }
            }
        });
    }
}
