/*
 * Finds six views by ID in the source and casts each onto its field in the ShopinDetailActivity
 * target. It also makes both the buy button and the delivery-note button call
 * target.onViewClicked. findRequiredView fails when an ID is missing from the layout, so the
 * layout must contain all eight views.
 */
package com.alvivio.ken.gateball.UI.activity.shopmall;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alvivio.ken.gateball.R;

public class ShopinDetailActivity$$ViewBinder<T extends ShopinDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.img_top, "field 'imgTop'");
        target.imgTop = finder.castView(view, R.id.img_top, "field 'imgTop'");
        view = finder.findRequiredView(source, R.id.tvt_buyed_num, "field 'tvtBuyedNum'");
        target.tvtBuyedNum = finder.castView(view, R.id.tvt_buyed_num, "field 'tvtBuyedNum'");
        view = finder.findRequiredView(source, R.id.tvt_shopin_name, "field 'tvtShopinName'");
        target.tvtShopinName = finder.castView(view, R.id.tvt_shopin_name, "field 'tvtShopinName'");
        view = finder.findRequiredView(source, R.id.tvt_shopin_price, "field 'tvtShopinPrice'");
        target.tvtShopinPrice = finder.castView(view, R.id.tvt_shopin_price, "field 'tvtShopinPrice'");
        view = finder.findRequiredView(source, R.id.tvt_send_type, "field 'tvtSendType'");
        target.tvtSendType = finder.castView(view, R.id.tvt_send_type, "field 'tvtSendType'");
        view = finder.findRequiredView(source, R.id.tvt_shopin_info, "field 'tvtShopinInfo'");
        target.tvtShopinInfo = finder.castView(view, R.id.tvt_shopin_info, "field 'tvtShopinInfo'");
        view = finder.findRequiredView(source, R.id.btn_send_argument, "method 'onViewClicked'");
        // Both buttons share one handler method and tell their source apart by view ID.
        // DebouncingOnClickListener drops rapid repeat clicks, which keeps a double tap from
        // starting the buy screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0
            ) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_buy, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0
            ) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Only the six view fields are cleared. The click listeners on the two buttons stay set on
     * those views.
     */
    @Override public void unbind(T target) {
        target.imgTop = null;
        target.tvtBuyedNum = null;
        target.tvtShopinName = null;
        target.tvtShopinPrice = null;
        target.tvtSendType = null;
        target.tvtShopinInfo = null;
    }
}
