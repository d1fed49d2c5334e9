/*
 * Shows the ways a user can earn points and responds to taps on them. initBeforeData adds a header
 * with a banner image above the list, plus an adapter whose click callback calls doClick. Each
 * onResume reloads the list from the server for the current user id, fills the adapter and loads
 * the banner URL if one is returned. Depending on the item id and whether its count has reached
 * its daily limit, doClick opens another screen, runs the sign-in or invitation-code request, or
 * finishes with a page extra for the caller.
 */
package com.alvivio.ken.gateball.UI.activity.person;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alvivio.ken.gateball.App;
import com.alvivio.ken.gateball.R;
import com.alvivio.ken.gateball.UI.RefreshListView.ErrorHintView;
import com.alvivio.ken.gateball.UI.RefreshListView.RefreshLayout;
import com.alvivio.ken.gateball.UI.activity.forum.AddPostActivity;
import com.alvivio.ken.gateball.UI.activity.shopmall.ShopMallActivity2;
import com.alvivio.ken.gateball.UI.adapter.person.IntegralTypeAdapter;
import com.alvivio.ken.gateball.UI.base.BaseActivity;
import com.alvivio.ken.gateball.UI.base.ToolHeader;
import com.alvivio.ken.gateball.bean.IntegralTypeBean;
import com.alvivio.ken.gateball.constant.InterfaceUrl;
import com.alvivio.ken.gateball.utils.JsonUtils;
import com.alvivio.ken.gateball.utils.network.NetWorkUtil2;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/***
 * 赚取积分界面
 */
public class GetIntegralActivity extends BaseActivity {
    ToolHeader toolHeader = null;
    @Bind(R.id.data_list)
    ListView dataList;
    @Bind(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @Bind(R.id.hintView)
    ErrorHintView hintView;
    /**
     * The banner in the list header is assigned in initBeforeData, so initEvents and the data
     * handler, which both use it, must run after that.
     */
    private ImageView img_top;
    IntegralTypeAdapter adapter = null;
    /**
     * Each successful load replaces this list rather than adding to it, and changeTouxiangIndex
     * reorders it in place before it reaches the adapter.
     */
    List<IntegralTypeBean> mList = new ArrayList<>();

    @Override
    protected void setMainLayout() {
        setContentView(R.layout.view_global_list);
        ButterKnife.bind(this);
    }

    @Override
    protected void initBeforeData() {
        toolHeader = new ToolHeader(this, "赚积分");
        toolHeader.setRightTvt("说明", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(WBIntegralRule.class);
            }
        });
        // The header is added before setAdapter, which older ListView versions require for header
        // views.
        headView = View.inflate(this, R.layout.view_getintegral_header, null);
        img_top = headView.findViewById(R.id.img_top);
        dataList.addHeaderView(headView);
        // The anonymous subclass supplies click, which sends each tapped item to doClick.
        adapter = new IntegralTypeAdapter(GetIntegralActivity.this) {
            @Override
            public void click(IntegralTypeBean bean) {
                doClick(bean);
            }
        };
        dataList.setAdapter(adapter);
    }

    @Override
    protected void initEvents() {
        img_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(ShopMallActivity2.class);
            }
        });
    }

    @Override
    protected void initAfterData() {
        // Pull-to-refresh only hides the spinner 50 ms later; the data itself is fetched in
        // onResume. The null check covers the view being gone when the delayed task runs.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshLayout.postDelayed(new Runnable() {
                    public void run() {
                        if (refreshLayout != null) {
                            refreshLayout.setRefreshing(false);
                        }
                    }
                }, 50);
            }
        });
        // Load-more likewise just clears the loading state after 50 ms.
        refreshLayout.setOnLoadListener(new RefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                refreshLayout.postDelayed(new Runnable() {
                    public void run() {
                        if (refreshLayout != null) {
                            refreshLayout.setLoading(false);
                        }
                    }
                }, 50);
            }
        });
    }

    @Override
    protected void onResume() {
        // Fetching on every resume means counts changed in a screen opened from here are loaded
        // again on return.
        getDataList();
        super.onResume();
    }

    private int type;
    private int currentpage = 1;
    private View headView;

    private void getDataList() {
        type = 1;
        currentpage = 1;
        HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("userId", App.instance.getUid(this) + "");
        NetWorkUtil2.getData("可赚积分的类型", GetIntegralActivity.this, InterfaceUrl.gainIntegral, hashMap, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 4096:
                        try {
                            // If parsing throws, the exception is logged and mList keeps its
                            // earlier contents, which are then shown again.
                            JSONObject jsonObject = (JSONObject) msg.obj;
                            JSONArray jsonArray = jsonObject.optJSONArray("list");
                            mList = JsonUtils.getInstance(IntegralTypeBean.class, jsonArray);
                            // Picasso loads the banner asynchronously; with no banner in the
                            // reply, the header keeps its current image.
                            if (!TextUtils.isEmpty(jsonObject.optString("banner"))) {
                                Picasso.with(GetIntegralActivity.this).load(jsonObject.optString("banner")).into(img_top);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // An empty list leaves the adapter untouched and only shows a toast.
                        if (mList.size() > 0) {
                            changeTouxiangIndex();
                            if (type == 1) {
                                adapter.updateData(mList);
                            } else {
                                adapter.appendToList(mList);
                            }
                        } else {
                            if (currentpage == 1) {
                                showShortToast("暂无数据");
                            } else {
                                currentpage--;
                                showShortToast("到底了");
                            }

                        }
                        break;

                    default:
                        break;
                }
                super.handleMessage(msg);
            }
        });
    }

    /**
     * 头像条目今日已完成时，把它移到列表末尾
     */
    private void changeTouxiangIndex() {
        // Only the first item whose name contains 头像 is examined, and the loop breaks either way.
        // Example: [sign-in, avatar 1/1, post] becomes [sign-in, post, avatar], while avatar 0/1
        // keeps the order.
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).getName().contains("头像")) {
                if (mList.get(i).getNum() == mList.get(i).getAllNum()) {
                    // Adding before removing keeps the item: add puts its reference at the end,
                    // then remove(i) drops the old slot and shifts later items left.
                    mList.add(mList.get(i));
                    mList.remove(i); // 今日已经完成
                    break;
                } else {
                    break; // 如果没有完成就不必调整位置
                }
            }
        }

    }

    /**
     * Items are matched by server id. For ids 2, 4, 5, 6 and 7, the action runs only while getNum
     * is below getAllNum; otherwise a toast says the daily limit is reached. Ids 3 and 8 always
     * send their request, and any other id does nothing.
     */
    private void doClick(IntegralTypeBean bean) {
        switch (bean.getId()) {
            case 2://完善个人信息
                if (bean.getNum() < bean.getAllNum())
                    startActivity(PersonInfoActivity.class);
                else {
                    showShortToast(bean.getName() + "已达今日积分上限");
                }
                break;
            case 3://每日签到
                getDaySignIn();
                break;
            case 4://发表帖子
                if (bean.getNum() < bean.getAllNum())
                    startActivity(AddPostActivity.class);
                else {
                    showShortToast(bean.getName() + "已达今日积分上限");
                }
                break;
            // Ids 5, 6 and 7 return to the caller instead of opening a screen: the launching
            // intent is reused as the result with a page extra of 0 or 1, and then this activity
            // finishes.
            case 5:
                if (bean.getNum() < bean.getAllNum()) {
                    Intent it = getIntent();
                    it.putExtra("page", 0);
                    setResult(RESULT_OK, it);
                    finish();
                } else {
                    showShortToast(bean.getName() + "已达今日积分上限");
                }
                break;
            case 6:
                if (bean.getNum() < bean.getAllNum()) {
                    setResult(RESULT_OK, getIntent().putExtra("page", 1));
                    finish();
                } else {
                    showShortToast(bean.getName() + "已达今日积分上限");
                }
                break;
            case 7:
                if (bean.getNum() < bean.getAllNum()) {
                    setResult(RESULT_OK, getIntent().putExtra("page", 1));
                    finish();
                } else {
                    showShortToast(bean.getName() + "已达今日积分上限");
                }
                break;
            case 8://邀请好友
                getInvitationCode();
                break;
        }
    }

    private void getInvitationCode() {
        HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("userId", App.instance.getUid(this) + "");
        // On code 4096 the reply string is passed to MyInvatationActivity under Key_invate_code.
        // Otherwise the reply object is shown as a toast, so it must be a String there too.
        NetWorkUtil2.getDataStringResult("获取我的邀请码", this, InterfaceUrl.getInvitationCode, hashMap, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 4096) {
                    Bundle bundle = new Bundle();
                    bundle.putString("Key_invate_code", (String) msg.obj);
                    startActivity(MyInvatationActivity.class,bundle);
                } else {
                    showShortToast((String) msg.obj);
                }
                super.handleMessage(msg);
            }
        });
    }

    private void getDaySignIn() {
        HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("userId", App.instance.getUid(this) + "");
        NetWorkUtil2.signUp("每日签到", GetIntegralActivity.this, InterfaceUrl.daySignIn, hashMap, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // A successful sign-in reloads the list, so the sign-in item shows its updated
                // count.
                if (msg.what == 4096) {
                    showShortToast("签到成功");
                    getDataList();
                } else {
                    showShortToast((String) msg.obj);
                }
                super.handleMessage(msg);
            }
        });
    }

}
