/*
 * Binds PostDetailActivity's annotated view fields through ButterKnife: bind looks up seven views
 * in the source and casts each into its field on the target. Three of them (back arrow, share
 * icon, author-only button) also get click listeners that forward to the activity's single
 * onClick, which branches on the view id. unbind nulls the same seven fields, so the activity
 * stops referencing views from that layout.
 */
package com.alvivio.ken.gateball.UI.activity.forum;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alvivio.ken.gateball.R;

public class PostDetailActivity$$ViewBinder<T extends com.alvivio.ken.gateball.UI.activity.forum.PostDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, naming the field in the quoted description, when the id is not in
    // the source, so the layout must contain every one of these views.
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.edt_comment, "field 'edtComment'");
    target.edtComment = finder.castView(view, R.id.edt_comment, "field 'edtComment'");
    view = finder.findRequiredView(source, R.id.tvt_com_nums, "field 'tvtComNums'");
    target.tvtComNums = finder.castView(view, R.id.tvt_com_nums, "field 'tvtComNums'");
    view = finder.findRequiredView(source, R.id.img_left, "field 'imgLeft' and method 'onClick'");
    target.imgLeft = finder.castView(view, R.id.img_left, "field 'imgLeft'");
    // DebouncingOnClickListener suppresses rapid repeated clicks, so one tap on the back arrow
    // cannot run onClick twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.img_share, "field 'imgShare' and method 'onClick'");
    target.imgShare = finder.castView(view, R.id.img_share, "field 'imgShare'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_host_only, "field 'btnHostOnly' and method 'onClick'");
    target.btnHostOnly = finder.castView(view, R.id.btn_host_only, "field 'btnHostOnly'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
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
   * Clears exactly the fields that bind set; click listeners stay on the views themselves.
   */
  @Override public void unbind(T target) {
    target.refreshLayout = null;
    target.edtComment = null;
    target.tvtComNums = null;
    target.imgLeft = null;
    target.imgShare = null;
    target.btnHostOnly = null;
    target.btnSeeComs = null;
  }
}
