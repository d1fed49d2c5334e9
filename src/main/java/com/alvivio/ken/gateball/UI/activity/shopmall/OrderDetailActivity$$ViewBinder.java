/*
 * Connects OrderDetailActivity's product image, nine text fields and a clickable detail row to
 * views looked up in source. bind casts each found view to its field's type. For lin_shopin_detail
 * it stores no field and instead attaches a click listener that forwards to onViewClicked. unbind
 * sets the ten view fields back to null.
 */
package com.alvivio.ken.gateball.UI.activity.shopmall;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alvivio.ken.gateball.R;

public class OrderDetailActivity$$ViewBinder<T extends com.alvivio.ken.gateball.UI.activity.shopmall.OrderDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if an id is missing, and castView fails
    // if the view has another type, so the layout must hold every view listed here with matching
    // types.
    view = finder.findRequiredView(source, R.id.img_shopin_pic, "field 'imgShopinPic'");
    target.imgShopinPic = finder.<ImageView>castView(view, R.id.img_shopin_pic, "field 'imgShopinPic'");
    view = finder.findRequiredView(source, R.id.tvt_shopin_name, "field 'tvtShopinName'");
    target.tvtShopinName = finder.<TextView>castView(view, R.id.tvt_shopin_name, "field 'tvtShopinName'");
    view = finder.findRequiredView(source, R.id.tvt_shopin_price, "field 'tvtShopinPrice'");
    target.tvtShopinPrice = finder.<TextView>castView(view, R.id.tvt_shopin_price, "field 'tvtShopinPrice'");
    view = finder.findRequiredView(source, R.id.tvt_shopin_num, "field 'tvtShopinNum'");
    target.tvtShopinNum = finder.<TextView>castView(view, R.id.tvt_shopin_num, "field 'tvtShopinNum'");
    view = finder.findRequiredView(source, R.id.tvt_express_num, "field 'tvtExpressNum'");
    target.tvtExpressNum = finder.<TextView>castView(view, R.id.tvt_express_num, "field 'tvtExpressNum'");
    view = finder.findRequiredView(source, R.id.tvt_client_name, "field 'tvtClientName'");
    target.tvtClientName = finder.<TextView>castView(view, R.id.tvt_client_name, "field 'tvtClientName'");
    view = finder.findRequiredView(source, R.id.tvt_client_phone, "field 'tvtClientPhone'");
    target.tvtClientPhone = finder.<TextView>castView(view, R.id.tvt_client_phone, "field 'tvtClientPhone'");
    view = finder.findRequiredView(source, R.id.tvt_client_address, "field 'tvtClientAddress'");
    target.tvtClientAddress = finder.<TextView>castView(view, R.id.tvt_client_address, "field 'tvtClientAddress'");
    view = finder.findRequiredView(source, R.id.tvt_need_money, "field 'tvtNeedMoney'");
    target.tvtNeedMoney = finder.<TextView>castView(view, R.id.tvt_need_money, "field 'tvtNeedMoney'");
    view = finder.findRequiredView(source, R.id.tvt_delete_money, "field 'tvtDeleteMoney'");
    target.tvtDeleteMoney = finder.<TextView>castView(view, R.id.tvt_delete_money, "field 'tvtDeleteMoney'");
    // The description names a method rather than a field, because this view is used only for its
    // click.
    view = finder.findRequiredView(source, R.id.lin_shopin_detail, "method 'onViewClicked'");
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
    // handled, so a rapid double tap calls onViewClicked only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked();
        }
      });
  }

  /**
   * Clears the ten fields set in bind. The click listener attached in bind is not removed here.
   */
  @Override public void unbind(T target) {
    target.imgShopinPic = null;
    target.tvtShopinName = null;
    target.tvtShopinPrice = null;
    target.tvtShopinNum = null;
    target.tvtExpressNum = null;
    target.tvtClientName = null;
    target.tvtClientPhone = null;
    target.tvtClientAddress = null;
    target.tvtNeedMoney = null;
    target.tvtDeleteMoney = null;
  }
}
