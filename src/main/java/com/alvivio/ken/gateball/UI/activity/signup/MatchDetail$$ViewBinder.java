/*
 * ButterKnife binder that looks up MatchDetail's views in source by id, casts them into its fields
 * and routes clicks to onViewClicked. Every lookup is required, so a layout missing any of these
 * ids fails at bind time with an error naming the field or method from the description string. Ten
 * views are stored in fields. Six views get a DebouncingOnClickListener that forwards the clicked
 * view, so onViewClicked tells them apart by id; img_left gets only a listener and no field.
 * unbind clears the fields but leaves the listeners on the views.
 */
package com.alvivio.ken.gateball.UI.activity.signup;

import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alvivio.ken.gateball.R;
import com.alvivio.ken.gateball.UI.widget.StickyScrollView;

public class MatchDetail$$ViewBinder<T extends MatchDetail> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.scrollView, "field 'stickyScrollView'");
    target.stickyScrollView = finder.castView(view, R.id.scrollView, "field 'stickyScrollView'");
    view = finder.findRequiredView(source, R.id.bg_top, "field 'bg_top'");
    target.bg_top = finder.castView(view, R.id.bg_top, "field 'bg_top'");
    // The description names both the field and the click method, so an error for a missing view
    // reports both uses.
    view = finder.findRequiredView(source, R.id.btn_signup, "field 'btnSignUp' and method 'onViewClicked'");
    target.btnSignUp = finder.castView(view, R.id.btn_signup, "field 'btnSignUp'");
    // The debouncing listener ignores a click that follows too quickly after an earlier one, so a
    // double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvt_title, "field 'tvtTitle'");
    target.tvtTitle = finder.castView(view, R.id.tvt_title, "field 'tvtTitle'");
    view = finder.findRequiredView(source, R.id.webview, "field 'webview'");
    target.webview = finder.castView(view, R.id.webview, "field 'webview'");
    view = finder.findRequiredView(source, R.id.cn_checkbox, "field 'cnCheckbox'");
    target.cnCheckbox = finder.castView(view, R.id.cn_checkbox, "field 'cnCheckbox'");
    view = finder.findRequiredView(source, R.id.btn_continue, "field 'btnContinue' and method 'onViewClicked'");
    target.btnContinue = finder.castView(view, R.id.btn_continue, "field 'btnContinue'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_close_tip, "field 'btnCloseTip' and method 'onViewClicked'");
    target.btnCloseTip = finder.castView(view, R.id.btn_close_tip, "field 'btnCloseTip'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rel_tip, "field 'relTip' and method 'onViewClicked'");
    target.relTip = finder.castView(view, R.id.rel_tip, "field 'relTip'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Its own listener makes the tip body consume taps, so taps inside it never reach rel_tip
    // behind it, whose click closes the overlay.
    view = finder.findRequiredView(source, R.id.lin_tip_content, "field 'linTipContent' and method 'onViewClicked'");
    target.linTipContent = finder.castView(view, R.id.lin_tip_content, "field 'linTipContent'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The back arrow is used only for clicks, so no field is assigned.
    view = finder.findRequiredView(source, R.id.img_left, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Listeners stay attached to the views; only the references held by the activity are cleared.
   */
  @Override public void unbind(T target) {
    target.stickyScrollView = null;
    target.bg_top = null;
    target.btnSignUp = null;
    target.tvtTitle = null;
    target.webview = null;
    target.cnCheckbox = null;
    target.btnContinue = null;
    target.btnCloseTip = null;
    target.relTip = null;
    target.linTipContent = null;
  }
}
