/*
 * Drives the order-confirmation screen for one item bought with points. It shows the item passed
 * in under "key_bean", loads the user's default delivery address and current points balance from
 * the server, and submits the order. Network results arrive in Handler callbacks that update the
 * shared fields mAddressBean and mLeftCredit and the bound views. Address selection and creation
 * run in other activities, whose results come back through onActivityResult. A successful order is
 * returned to the caller as the result intent, carrying the item, the address and the order
 * number, and the screen then closes.
 */
package com.alvivio.ken.gateball.UI.activity.shopmall;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alvivio.ken.gateball.App;
import com.alvivio.ken.gateball.R;
import com.alvivio.ken.gateball.UI.activity.LoginActivity;
import com.alvivio.ken.gateball.UI.base.BaseActivity;
import com.alvivio.ken.gateball.UI.base.ToolHeader;
import com.alvivio.ken.gateball.bean.User;
import com.alvivio.ken.gateball.bean.mall.AddressBean;
import com.alvivio.ken.gateball.bean.mall.ShopinBean;
import com.alvivio.ken.gateball.constant.InterfaceUrl;
import com.alvivio.ken.gateball.utils.ActivityUtils;
import com.alvivio.ken.gateball.utils.JsonUtils;
import com.alvivio.ken.gateball.utils.SharedPreferencesUtil;
import com.alvivio.ken.gateball.utils.StringUtil;
import com.alvivio.ken.gateball.utils.network.NetWorkUtil;
import com.alvivio.ken.gateball.utils.network.NetWorkUtil2;
import com.squareup.picasso.Picasso;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 购买校验界面
 */

public class BuyDetailActivity extends BaseActivity {

    @Bind(R.id.lin_no_address)
    LinearLayout linNoAddress;
    @Bind(R.id.tvt_adr_name_phone)
    TextView tvtAdrNamePhone;
    @Bind(R.id.tvt_adr_detail)
    TextView tvtAdrDetail;
    @Bind(R.id.lin_default_adr)
    LinearLayout linDefaultAdr;
    @Bind(R.id.img_shopin_pic)
    ImageView imgShopinPic;
    @Bind(R.id.tvt_shopin_name)
    TextView tvtShopinName;
    @Bind(R.id.tvt_shopin_num)
    TextView tvtShopinNum;
    @Bind(R.id.tvt_shopin_price)
    TextView tvtShopinPrice;
    @Bind(R.id.tvt_fen_delete)
    TextView tvtFenDelete;
    @Bind(R.id.tvt_fen_left)
    TextView tvtFenLeft;
    @Bind(R.id.tvt_flag_mr)
    TextView tvtFlagMr;
    @Bind(R.id.tvt_fen_alldelete)
    TextView tvtFenAlldelete;
    @Bind(R.id.tvt_commit)
    TextView tvtCommit;
    @Bind(R.id.btn_buy)
    RelativeLayout btnBuy;
    @Bind(R.id.img_loading)
    ImageView imgLoading;
    private AnimationDrawable animationDrawable;


    ToolHeader toolHeader = null;
    private ShopinBean mBean = null;
    /**
     * Null until an address has been loaded or picked. While it is null the no-address row is
     * shown and commitOrder refuses to submit.
     */
    private AddressBean mAddressBean = null;
    /**
     * Balance from the last user-info response, compared against the item price to decide whether
     * buying is allowed.
     */
    private int mLeftCredit = 0;

    @Override
    protected void setMainLayout() {
        setContentView(R.layout.mall_edt_order);
        // Binding has to follow setContentView, because the views are looked up in the layout just
        // set.
        ButterKnife.bind(this);
        //标题
        toolHeader = new ToolHeader(this, "填写订单");
    }

    @Override
    protected void initBeforeData() {
        mBean = (ShopinBean) getBundles().getSerializable("key_bean");

    }

    @Override
    protected void initEvents() {
        // The address row stays hidden until an address is known, and the loading drawable runs
        // until the address request answers. Both steps use views bound in setMainLayout.
        linDefaultAdr.setVisibility(View.GONE);
        animationDrawable = (AnimationDrawable) imgLoading.getDrawable();
        animationDrawable.start();
    }

    @Override
    protected void initAfterData() {
        setData();
        getAddress();
    }

    private void setData() {
        Picasso.with(this).load(mBean.getSmallImage()).into(imgShopinPic);
        tvtShopinName.setText(mBean.getName());
        tvtShopinNum.setText("×1");
        // Quantity is fixed at one, so the price appears unchanged as unit price, deduction and
        // total. A price of 200 gives "200积分", "-200积分" and "共消费:200积分".
        tvtShopinPrice.setText(mBean.getPrice() + "积分");
        tvtFenDelete.setText("-" + mBean.getPrice() + "积分");
        tvtFenAlldelete.setText("共消费:" + mBean.getPrice() + "积分");

        // The balance request is sent here, before initAfterData sends the address request through
        // getAddress.
        getLeftIntegral();
    }

    private void setAddress() {
        if (mAddressBean == null) {
            linNoAddress.setVisibility(View.VISIBLE);
            linDefaultAdr.setVisibility(View.GONE);
        } else {
            linNoAddress.setVisibility(View.GONE);
            linDefaultAdr.setVisibility(View.VISIBLE);
            // Name and phone are joined by four spaces, with the phone passed through
            // StringUtil.getHindPhone first. The second line joins the address and detailed
            // address with one space.
            tvtAdrNamePhone.setText(mAddressBean.getName() + "    " + StringUtil.getHindPhone(mAddressBean.getPhone()));
            tvtAdrDetail.setText(mAddressBean.getAddress() + " " + mAddressBean.getDetailedAddress());
            //是否为默认“0-否，1-是”
            if (mAddressBean.getType() == 1) {
                tvtFlagMr.setVisibility(View.VISIBLE);
            } else {
                tvtFlagMr.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 获取默认地址
     */
    private void getAddress() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("userId", "" + SharedPreferencesUtil.getLoginUser(this).getId() + "");
        NetWorkUtil2.getData("获取我的默认地址", this, InterfaceUrl.getMyMRAddress, hashMap, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Only msg.what 4096 carries a JSONObject to parse; any other value shows the
                // no-address row. setAddress also falls back to that row if parsing yields null.
                if (msg.what == 4096) {
                    JSONObject jsonObject = (JSONObject) msg.obj;
                    mAddressBean = JsonUtils.getInstance(AddressBean.class, jsonObject);
                    setAddress();
                } else {
                    linNoAddress.setVisibility(View.VISIBLE);
                    linDefaultAdr.setVisibility(View.GONE);
                }
                // The spinner stops on both outcomes, so a failed request never leaves it running.
                animationDrawable.stop();
                imgLoading.setVisibility(View.GONE);

                super.handleMessage(msg);
            }
        });
    }

    /**
     * 获取剩余积分
     */
    private void getLeftIntegral() {
        NetWorkUtil.getUserInfo(this, App.instance.getUid(this), new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 4096:
                        // The user object sits under the "user" key of the reply. A null result
                        // sends the user to LoginActivity and closes through
                        // ActivityUtils.destoryBaseActivity.
                        User user = JsonUtils.getInstance(User.class, ((JSONObject) msg.obj).optJSONObject("user"));
                        if (user != null) {
                            // The fresh user is also saved locally, so the stored user follows the
                            // server's balance.
                            SharedPreferencesUtil.saveUserInfo(BuyDetailActivity.this, user);
                            mLeftCredit = user.getCredits();
                            tvtFenLeft.setText(user.getCredits() + "积分");
                            //剩余低于所需
                            if (mLeftCredit < mBean.getPrice()) {
                                tvtCommit.setText("积分不足");
                                btnBuy.setClickable(false);
                            }
                        } else {
                            startActivity(LoginActivity.class);
                            ActivityUtils.destoryBaseActivity();
                        }
                        break;
                    default:
                        // Any non-4096 message shows a toast and closes the screen, so no order
                        // can be placed without a known balance.
                        showShortToast("积分获取失败，请稍后再试");
                        finish();
                        break;
                }
            }
        });
    }

    /**
     * 提交订单
     */
    private void commitOrder() {
        // No request is sent without an address. The user, item and address ids all go to the
        // server as strings.
        if (mAddressBean == null) {
            showShortToast("请先填写收货信息");
        } else {
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("userId", "" + SharedPreferencesUtil.getLoginUser(this).getId() + "");
            hashMap.put("commodityId", "" + mBean.getId() + "");
            hashMap.put("addressId", "" + mAddressBean.getId() + "");
            // No second tap while the order is out; a failed order lets the user try again.
            btnBuy.setClickable(false);

            NetWorkUtil2.getDataObj("提交订单", this, InterfaceUrl.addBuyOrder, hashMap, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    if (msg.what == 4096) {
                        showShortToast("订单已提交");
                        JSONObject jsonObject = (JSONObject) msg.obj;
                        // The order number is read from the "model" field of the reply and
                        // returned along with the item and address.
                        String model = jsonObject.optString("model");
                        //保存 传递数据
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("shopin", mBean);
                        bundle.putSerializable("address", mAddressBean);
                        bundle.putString("order_num", model);
                        // Extras go into this activity's own launch intent, which is then returned
                        // as the result. The keys "shopin", "address" and "order_num" match the
                        // ones BuyedSuccessActivity reads.
                        getIntent().putExtras(bundle);
                        setResult(RESULT_OK, getIntent());
                        finish();
                    } else {
                        // On failure obj is a String message rather than a JSONObject.
                        String errorMsg = (String) msg.obj;
                        showShortToast(errorMsg);
                        btnBuy.setClickable(true);
                    }


                    super.handleMessage(msg);
                }
            });
        }


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (resultCode == RESULT_OK) {
            //选择收货地址
            if (requestCode == 1) {
                // Request 1 comes from the selection screen, which returns the chosen address
                // under "key_selected_adr"; a null choice shows the no-address row.
                mAddressBean = (AddressBean) data.getExtras().getSerializable("key_selected_adr");
                if (mAddressBean != null) {
                    setAddress();
                } else {
                    linNoAddress.setVisibility(View.VISIBLE);
                    linDefaultAdr.setVisibility(View.GONE);
                }
            }
            //添加地址
            else if (requestCode == 0) {
                // Request 0 comes from the add-address screen. The default address is fetched
                // again from the server instead of being taken from the result.
                getAddress();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick({R.id.lin_default_adr, R.id.lin_no_address, R.id.rel_shopin_detail, R.id.btn_buy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.lin_default_adr:
                Intent selectAddressIntent=new Intent(this,SelectAddressActivity.class);
                Bundle bundle=new Bundle();
                // Reads the current address id. This row is shown only by setAddress when
                // mAddressBean is non-null, so the id is available when the row is tapped.
                bundle.putInt("key_selected_adr",mAddressBean.getId());
                selectAddressIntent.putExtra("bundle",bundle);
                startActivityForResult(selectAddressIntent,1);
                break;
            case R.id.lin_no_address:
                Intent intent = new Intent(this, AddAddressActivity.class);
                startActivityForResult(intent, 0);
                break;
            case R.id.rel_shopin_detail:
                // Tapping the item summary closes this screen without setting a result.
                finish();
                break;
            case R.id.btn_buy:
                commitOrder();
                break;
        }
    }


}
