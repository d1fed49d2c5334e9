/*
 * Connects BuyDetailActivity to the views of its layout: bind looks up each view by id, stores it
 * in the matching field of the target, and routes clicks on four of those views to the target's
 * onViewClicked. unbind clears the stored fields again. bind needs a source that already holds the
 * inflated layout, and the fields are only usable between bind and unbind.
 */
package com.alvivio.ken.gateball.UI.activity.shopmall;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alvivio.ken.gateball.R;

/**
 * Typed on T so the same binder serves subclasses of BuyDetailActivity. It writes the target's
 * package-private fields directly, so it has to stay in the same package.
 */
public class BuyDetailActivity$$ViewBinder<T extends com.alvivio.ken.gateball.UI.activity.shopmall.BuyDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from the layout, and the description text
    // names the field and method in that error; castView likewise fails when the view is not of
    // the field's type.
    view = finder.findRequiredView(source, R.id.lin_no_address, "field 'linNoAddress' and method 'onViewClicked'");
    target.linNoAddress = finder.castView(view, R.id.lin_no_address, "field 'linNoAddress'");
    // Each click listener is a debouncing one, so a click that arrives right after another is
    // dropped. All four listeners forward the same View to onViewClicked, which switches on its
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvt_adr_name_phone, "field 'tvtAdrNamePhone'");
    target.tvtAdrNamePhone = finder.castView(view, R.id.tvt_adr_name_phone, "field 'tvtAdrNamePhone'");
    view = finder.findRequiredView(source, R.id.tvt_adr_detail, "field 'tvtAdrDetail'");
    target.tvtAdrDetail = finder.castView(view, R.id.tvt_adr_detail, "field 'tvtAdrDetail'");
    view = finder.findRequiredView(source, R.id.lin_default_adr, "field 'linDefaultAdr' and method 'onViewClicked'");
    target.linDefaultAdr = finder.castView(view, R.id.lin_default_adr, "field 'linDefaultAdr'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_shopin_pic, "field 'imgShopinPic'");
    target.imgShopinPic = finder.castView(view, R.id.img_shopin_pic, "field 'imgShopinPic'");
    view = finder.findRequiredView(source, R.id.tvt_shopin_name, "field 'tvtShopinName'");
    target.tvtShopinName = finder.castView(view, R.id.tvt_shopin_name, "field 'tvtShopinName'");
    view = finder.findRequiredView(source, R.id.tvt_shopin_num, "field 'tvtShopinNum'");
    target.tvtShopinNum = finder.castView(view, R.id.tvt_shopin_num, "field 'tvtShopinNum'");
    view = finder.findRequiredView(source, R.id.tvt_shopin_price, "field 'tvtShopinPrice'");
    target.tvtShopinPrice = finder.castView(view, R.id.tvt_shopin_price, "field 'tvtShopinPrice'");
    view = finder.findRequiredView(source, R.id.tvt_fen_delete, "field 'tvtFenDelete'");
    target.tvtFenDelete = finder.castView(view, R.id.tvt_fen_delete, "field 'tvtFenDelete'");
    view = finder.findRequiredView(source, R.id.tvt_fen_left, "field 'tvtFenLeft'");
    target.tvtFenLeft = finder.castView(view, R.id.tvt_fen_left, "field 'tvtFenLeft'");
    view = finder.findRequiredView(source, R.id.tvt_flag_mr, "field 'tvtFlagMr'");
    target.tvtFlagMr = finder.castView(view, R.id.tvt_flag_mr, "field 'tvtFlagMr'");
    view = finder.findRequiredView(source, R.id.tvt_fen_alldelete, "field 'tvtFenAlldelete'");
    target.tvtFenAlldelete = finder.castView(view, R.id.tvt_fen_alldelete, "field 'tvtFenAlldelete'");
    view = finder.findRequiredView(source, R.id.tvt_commit, "field 'tvtCommit'");
    target.tvtCommit = finder.castView(view, R.id.tvt_commit, "field 'tvtCommit'");
    view = finder.findRequiredView(source, R.id.btn_buy, "field 'btnBuy' and method 'onViewClicked'");
    target.btnBuy = finder.castView(view, R.id.btn_buy, "field 'btnBuy'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_loading, "field 'imgLoading'");
    target.imgLoading = finder.castView(view, R.id.img_loading, "field 'imgLoading'");
    // rel_shopin_detail has only a click handler and no field, so it is looked up but never stored
    // and does not appear in unbind.
    view = finder.findRequiredView(source, R.id.rel_shopin_detail, "method 'onViewClicked'");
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
    // Nulls every stored field so the activity keeps no views after unbind; the click listeners
    // stay attached to the views themselves.
    target.linNoAddress = null;
    target.tvtAdrNamePhone = null;
    target.tvtAdrDetail = null;
    target.linDefaultAdr = null;
    target.imgShopinPic = null;
    target.tvtShopinName = null;
    target.tvtShopinNum = null;
    target.tvtShopinPrice = null;
    target.tvtFenDelete = null;
    target.tvtFenLeft = null;
    target.tvtFlagMr = null;
    target.tvtFenAlldelete = null;
    target.tvtCommit = null;
    target.btnBuy = null;
    target.imgLoading = null;
  }
}
