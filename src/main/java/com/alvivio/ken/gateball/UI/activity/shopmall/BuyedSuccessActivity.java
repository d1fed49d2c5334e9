/*
 * Shows the result of a points purchase. The item, address and order number are read through
 * getBundles() under "shopin", "address" and "order_num", and the item's image, name and price
 * plus the order number are written into the bound views right away. From here the user either
 * closes the screen or opens the order detail, which receives the same bundle. A RESULT_OK answer
 * from that detail opens the item's detail page with the returned extras.
 */
package com.alvivio.ken.gateball.UI.activity.shopmall;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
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
import com.squareup.picasso.Picasso;

/**
 * 兑换成功页面
 */

public class BuyedSuccessActivity extends BaseActivity {
    ToolHeader toolHeader = null;

    private ShopinBean mBean = null;
    private AddressBean mAddressBean = null;

    /**
     * Starts empty and is replaced by the bundle value, which is null if the "order_num" key is
     * missing.
     */
    private String order_num = "";
    @Bind(R.id.img_shopin_pic)
    ImageView imgShopinPic;
    @Bind(R.id.tvt_shopin_name)
    TextView tvtShopinName;
    @Bind(R.id.tvt_shopin_num)
    TextView tvtShopinNum;
    @Bind(R.id.tvt_shopin_price)
    TextView tvtShopinPrice;
    @Bind(R.id.tvt_order_statu)
    TextView tvtOrderStatu;
    @Bind(R.id.tvt_order_nums)
    TextView tvtOrderNums;

    @Override
    protected void setMainLayout() {
        setContentView(R.layout.mall_buyed_success);
        ButterKnife.bind(this);
        //标题
        toolHeader = new ToolHeader(this, "兑换结果");
    }

    @Override
    protected void initBeforeData() {
        mBean = (ShopinBean) getBundles().getSerializable("shopin");
        mAddressBean = (AddressBean) getBundles().getSerializable("address");
        order_num = getBundles().getString("order_num");

        // setData runs here and writes to bound views, so setMainLayout must already have bound
        // them.
        setData();
    }

    @Override
    protected void initEvents() {

    }

    @Override
    protected void initAfterData() {

    }
    private void setData() {
        Picasso.with(this).load(mBean.getSmallImage()).into(imgShopinPic);
        tvtShopinName.setText(mBean.getName());
        tvtOrderNums.setText(order_num);
        tvtShopinPrice.setText(mBean.getPrice() + "积分");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            if (requestCode == 0) {
                // Request 0 is the order-detail screen; its returned extras are passed on
                // unchanged to ShopinDetailActivity.
                startActivity(ShopinDetailActivity.class, data.getExtras());
                finish();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick({R.id.btn_go_first, R.id.btn_go_detail})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_go_first:
                finish();
                break;
            case R.id.btn_go_detail:
                Intent intent = new Intent(this, OrderDetailActivity.class);
                // The order detail receives this screen's bundle unchanged under the "bundle"
                // extra, so it sees the same item, address and order number.
                intent.putExtra("bundle", getBundles());
                startActivityForResult(intent, 0);
                finish();
                break;
        }

    }
}
