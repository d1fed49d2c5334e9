/*
 * Shows one mall item passed in the activity's bundle: its image, name, number exchanged, price
 * and delivery type, plus its HTML description in a WebView. The buy button forwards the same
 * bundle to BuyDetailActivity and waits for a result. A RESULT_OK reply with request code 0 opens
 * BuyedSuccessActivity with the returned extras and closes this screen.
 */
package com.alvivio.ken.gateball.UI.activity.shopmall;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alvivio.ken.gateball.R;
import com.alvivio.ken.gateball.UI.base.BaseActivity;
import com.alvivio.ken.gateball.UI.base.ToolHeader;
import com.alvivio.ken.gateball.WebActivity;
import com.alvivio.ken.gateball.bean.mall.ShopinBean;
import com.alvivio.ken.gateball.constant.InterfaceUrl;
import com.alvivio.ken.gateball.utils.StringUtil;
import com.squareup.picasso.Picasso;

/**
 * 商品详情
 */
public class ShopinDetailActivity extends BaseActivity {
    public static final String KeyBean = "key_bean";
    private ShopinBean mBean = null;
    ToolHeader toolHeader;
    @Bind(R.id.img_top)
    ImageView imgTop;
    @Bind(R.id.tvt_buyed_num)
    TextView tvtBuyedNum;
    @Bind(R.id.tvt_shopin_name)
    TextView tvtShopinName;
    @Bind(R.id.tvt_shopin_price)
    TextView tvtShopinPrice;
    @Bind(R.id.tvt_send_type)
    TextView tvtSendType;
    @Bind(R.id.tvt_shopin_info)
    WebView tvtShopinInfo;

    @Override
    protected void setMainLayout() {
        setContentView(R.layout.mall_shopin_detail);
        ButterKnife.bind(this);
    }

    @Override
    protected void initBeforeData() {
        // Precondition: the bundle must hold a ShopinBean under KeyBean. setData reads mBean, so
        // this step has to run before it.
        mBean = (ShopinBean) getBundles().getSerializable(KeyBean);
        toolHeader = new ToolHeader(this, mBean.getName());
    }

    @Override
    protected void initEvents() {

    }

    @Override
    protected void initAfterData() {
        setData();
    }

    private void setData() {
        Picasso.with(this).load(mBean.getImage()).into(imgTop);
        tvtShopinName.setText(mBean.getName());
        tvtBuyedNum.setText(mBean.getConvertedNum() + "人已兑换");
        tvtShopinPrice.setText(mBean.getPrice() + "");
        tvtSendType.setText("配送方式:" + mBean.getDeliveryType());

        // A wide viewport with overview mode fits the page to the screen width. Zooming is
        // disabled and the built-in zoom controls stay hidden.
        tvtShopinInfo.getSettings().setUseWideViewPort(true);
        tvtShopinInfo.getSettings().setLoadWithOverviewMode(true);
        tvtShopinInfo.getSettings().setSupportZoom(false);
        tvtShopinInfo.getSettings().setBuiltInZoomControls(true);
        tvtShopinInfo.getSettings().setDisplayZoomControls(false);
        tvtShopinInfo.getSettings().setJavaScriptEnabled(true);
        // The 19 dp size is converted to pixels with StringUtil.dip2px and written into the CSS as
        // a px value.
        String fontSize = "font-size: " + StringUtil.dip2px(this, 19) + "px;";
        // Stretches images to full width with auto height, and gives every element the same width,
        // color, font size and line height.
        String linkCss = "<style type=\"text/css\"> img {width:100%;height:auto;}*{width:100%;color:#333333;" + fontSize + "line-height:1.2;}</style>";
        String html = "<html><header>" + linkCss + "</header> <body>" + mBean.getDescribe() + "</body></html>";
        // No base URL is given, so the description's images and links only load when their URLs
        // are absolute.
        tvtShopinInfo.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
    }

    @OnClick({R.id.btn_buy, R.id.btn_send_argument})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_buy:
                Intent intent=new Intent(this,BuyDetailActivity.class);
                // The whole bundle, including the item, is passed on under "bundle" so the buy
                // screen works on the same item.
                intent.putExtra("bundle",getBundles());
                startActivityForResult(intent,0);
                break;
            case R.id.btn_send_argument:
                showShortToast("说明");
                WebActivity.startWebActivity(this, "配送说明", InterfaceUrl.htmlPeisongshuoming);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 0 matches the buy request above. Any other result, including a cancel,
        // leaves this screen open.
        if (resultCode == RESULT_OK && requestCode == 0) {
            startActivity(BuyedSuccessActivity.class, data.getExtras());
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


}
