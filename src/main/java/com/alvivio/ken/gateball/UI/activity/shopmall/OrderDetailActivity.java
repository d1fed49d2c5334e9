/*
 * Shows one redeemed item: its image, name, point price and delivery number, plus the recipient's
 * name, phone and address. All of these come from two serialized objects passed in the launching
 * bundle. initBeforeData reads them and setData fills the bound views, so both objects must be
 * present and setMainLayout must have bound the views first. Tapping the item row opens its
 * product detail page and closes this one.
 */
package com.alvivio.ken.gateball.UI.activity.shopmall;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alvivio.ken.gateball.R;
import com.alvivio.ken.gateball.UI.base.BaseActivity;
import com.alvivio.ken.gateball.UI.base.ToolHeader;
import com.alvivio.ken.gateball.bean.mall.AddressBean;
import com.alvivio.ken.gateball.bean.mall.ShopinBean;
import com.alvivio.ken.gateball.utils.StringUtil;
import com.squareup.picasso.Picasso;

public class OrderDetailActivity extends BaseActivity {

    @Bind(R.id.img_shopin_pic)
    ImageView imgShopinPic;
    @Bind(R.id.tvt_shopin_name)
    TextView tvtShopinName;
    @Bind(R.id.tvt_shopin_num)
    TextView tvtShopinNum;
    @Bind(R.id.tvt_express_num)
    TextView tvtExpressNum;
    @Bind(R.id.tvt_client_name)
    TextView tvtClientName;
    @Bind(R.id.tvt_client_phone)
    TextView tvtClientPhone;
    @Bind(R.id.tvt_client_address)
    TextView tvtClientAddress;
    @Bind(R.id.tvt_need_money)
    TextView tvtNeedMoney;
    @Bind(R.id.tvt_delete_money)
    TextView tvtDeleteMoney;
    @Bind(R.id.tvt_shopin_price)
    TextView tvtShopinPrice;
    ToolHeader toolHeader = null;

    @Override
    protected void setMainLayout() {
        setContentView(R.layout.mall_buyed_detail);
        ButterKnife.bind(this);
        toolHeader = new ToolHeader(this, "兑换详情");
    }

    @Override
    protected void initBeforeData() {
        // The keys "shopin" and "address" must both be set. A missing one leaves a null bean,
        // which setData then dereferences.
        mBean = (ShopinBean) getBundles().getSerializable("shopin");
        mAddressBean = (AddressBean) getBundles().getSerializable("address");
        setData();
    }

    @Override
    protected void initEvents() {

    }

    @Override
    protected void initAfterData() {
    }

    private ShopinBean mBean = null;
    private AddressBean mAddressBean = null;

    private void setData() {
        Picasso.with(OrderDetailActivity.this).load(mBean.getSmallImage()).into(imgShopinPic);
        tvtClientName.setText(mAddressBean.getName());
        // The area and detailed address are joined with no separator before being passed to
        // StringUtil.ToDBC.
        tvtClientAddress.setText(StringUtil.ToDBC(mAddressBean.getAddress() + mAddressBean.getDetailedAddress()));
        tvtClientPhone.setText(mAddressBean.getPhone());

        // The price appears twice, as a deduction and as the amount due. For example, price 500
        // gives "-500积分" and "500积分".
        tvtDeleteMoney.setText("-" + mBean.getPrice() + "积分");
        tvtNeedMoney.setText(mBean.getPrice() + "积分");

        tvtShopinName.setText(mBean.getName());
        tvtShopinPrice.setText(mBean.getPrice() + "");
        // A null or empty delivery number shows the placeholder 待发货 instead.
        tvtExpressNum.setText(TextUtils.isEmpty(mBean.getDeliveryNumber()) ?  "待发货": mBean.getDeliveryNumber());
    }

    @OnClick(R.id.lin_shopin_detail)
    public void onViewClicked() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("key_bean", mBean);
        startActivity(ShopinDetailActivity.class, bundle);
        // finish closes this page, so backing out of the product detail page skips it.
        finish();
    }
}
