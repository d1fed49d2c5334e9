/*
 * Connects BuyedSuccessActivity to its layout. bind looks up six views and stores them in the
 * target's fields, then routes clicks on two buttons that have no field to onViewClicked; unbind
 * clears the six fields.
 */
package com.alvivio.ken.gateball.UI.activity.shopmall;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alvivio.ken.gateball.R;

public class BuyedSuccessActivity$$ViewBinder<T extends com.alvivio.ken.gateball.UI.activity.shopmall.BuyedSuccessActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each required lookup throws if the id is absent from the layout, and the description string
    // names the field or method in the message.
    view = finder.findRequiredView(source, R.id.img_shopin_pic, "field 'imgShopinPic'");
    target.imgShopinPic = finder.castView(view, R.id.img_shopin_pic, "field 'imgShopinPic'");
    view = finder.findRequiredView(source, R.id.tvt_shopin_name, "field 'tvtShopinName'");
    target.tvtShopinName = finder.castView(view, R.id.tvt_shopin_name, "field 'tvtShopinName'");
    view = finder.findRequiredView(source, R.id.tvt_shopin_num, "field 'tvtShopinNum'");
    target.tvtShopinNum = finder.castView(view, R.id.tvt_shopin_num, "field 'tvtShopinNum'");
    view = finder.findRequiredView(source, R.id.tvt_shopin_price, "field 'tvtShopinPrice'");
    target.tvtShopinPrice = finder.castView(view, R.id.tvt_shopin_price, "field 'tvtShopinPrice'");
    view = finder.findRequiredView(source, R.id.tvt_order_statu, "field 'tvtOrderStatu'");
    target.tvtOrderStatu = finder.castView(view, R.id.tvt_order_statu, "field 'tvtOrderStatu'");
    view = finder.findRequiredView(source, R.id.tvt_order_nums, "field 'tvtOrderNums'");
    target.tvtOrderNums = finder.castView(view, R.id.tvt_order_nums, "field 'tvtOrderNums'");
    // Both buttons get a debouncing listener that drops a click following too closely on another,
    // and onViewClicked tells them apart by view id.
    view = finder.findRequiredView(source, R.id.btn_go_first, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_go_detail, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the stored fields are cleared. The two buttons were never kept, so there is nothing of
    // theirs to reset.
    target.imgShopinPic = null;
    target.tvtShopinName = null;
    target.tvtShopinNum = null;
    target.tvtShopinPrice = null;
    target.tvtOrderStatu = null;
    target.tvtOrderNums = null;
  }
}
