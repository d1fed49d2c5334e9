/*
 * Connects a NewsDetail's views to its fields and click handler through ButterKnife's ViewBinder
 * contract. bind looks up each resource id in the source, casts the view and stores it on the
 * target. It then puts debouncing listeners on the left and right images, and both call the
 * target's onViewClicked, which tells them apart by view id. unbind nulls the same five fields.
 */
package com.alvivio.ken.gateball.UI.activity.news;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alvivio.ken.gateball.R;
import com.alvivio.ken.gateball.UI.RefreshListView.RefreshLayout;

public class NewsDetail$$ViewBinder<T extends NewsDetail> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView reports a missing id as an error that quotes the description string, so
    // each id here must exist in the layout the source holds.
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = (RefreshLayout) finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.edt_comment, "field 'edtComment'");
    target.edtComment = (TextView) finder.castView(view, R.id.edt_comment, "field 'edtComment'");
    view = finder.findRequiredView(source, R.id.tvt_title, "field 'tvtTitle'");
    target.tvtTitle = (TextView) finder.castView(view, R.id.tvt_title, "field 'tvtTitle'");
    view = finder.findRequiredView(source, R.id.tvt_com_nums, "field 'tvtComNums'");
    target.tvtComNums = (TextView) finder.castView(view, R.id.tvt_com_nums, "field 'tvtComNums'");
    view = finder.findRequiredView(source, R.id.btn_see_coms, "field 'btnSeeComs'");
    target.btnSeeComs = (LinearLayout) finder.castView(view, R.id.btn_see_coms, "field 'btnSeeComs'");
    view = finder.findRequiredView(source, R.id.img_left, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_right, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only the fields are cleared here; the click listeners stay on their views.
   */
  @Override public void unbind(T target) {
    target.refreshLayout = null;
    target.edtComment = null;
    target.tvtTitle = null;
    target.tvtComNums = null;
    target.btnSeeComs = null;
  }
}
