/*
 * Binds the activity's views to its fields by resource id when bind runs, and sets those fields
 * back to null in unbind. The back, delete and share icons also get a click listener that forwards
 * to the activity's single onClick, which tells the three apart by view id.
 */
package com.alvivio.ken.gateball.UI.activity.forum;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alvivio.ken.gateball.R;

public class MyPostDetailActivity$$ViewBinder<T extends com.alvivio.ken.gateball.UI.activity.forum.MyPostDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required: if the layout lacks one of these ids, bind fails at once and reports
   * the quoted field description, rather than leaving a null field. castView then converts the
   * view to the field's declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.edt_comment, "field 'edtComment'");
    target.edtComment = finder.castView(view, R.id.edt_comment, "field 'edtComment'");
    view = finder.findRequiredView(source, R.id.tvt_com_nums, "field 'tvtComNums'");
    target.tvtComNums = finder.castView(view, R.id.tvt_com_nums, "field 'tvtComNums'");
    view = finder.findRequiredView(source, R.id.img_left, "field 'imgLeft' and method 'onClick'");
    target.imgLeft = finder.castView(view, R.id.img_left, "field 'imgLeft'");
    // DebouncingOnClickListener is ButterKnife's guard against several rapid taps firing together.
    // All three icon listeners get the same guard before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvt_title, "field 'tvtTitle'");
    target.tvtTitle = finder.castView(view, R.id.tvt_title, "field 'tvtTitle'");
    view = finder.findRequiredView(source, R.id.img_delete, "field 'imgDelete' and method 'onClick'");
    target.imgDelete = finder.castView(view, R.id.img_delete, "field 'imgDelete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_share, "field 'imgShare' and method 'onClick'");
    target.imgShare = finder.castView(view, R.id.img_share, "field 'imgShare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_see_coms, "field 'btnSeeComs'");
    target.btnSeeComs = finder.castView(view, R.id.btn_see_coms, "field 'btnSeeComs'");
  }

  /**
   * Nulling the fields drops the activity's references into the view tree. The click listeners
   * stay attached to the views and still point at target.
   */
  @Override public void unbind(T target) {
    target.refreshLayout = null;
    target.edtComment = null;
    target.tvtComNums = null;
    target.imgLeft = null;
    target.tvtTitle = null;
    target.imgDelete = null;
    target.imgShare = null;
    target.btnSeeComs = null;
  }
}
