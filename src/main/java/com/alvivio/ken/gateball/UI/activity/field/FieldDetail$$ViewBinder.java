/*
 * Binds the field detail screen's views and click handlers to a FieldDetail instance through
 * ButterKnife. bind looks up eighteen views by id in the given source, casts each to the type of
 * its target field and stores it. Five of those views also get a click listener that forwards to
 * the target's single onClick method. unbind clears the same eighteen fields, so bind must have
 * run on the target before any of those views are used.
 */
package com.alvivio.ken.gateball.UI.activity.field;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alvivio.ken.gateball.R;
import com.alvivio.ken.gateball.UI.widget.StickyScrollView;

public class FieldDetail$$ViewBinder<T extends com.alvivio.ken.gateball.UI.activity.field.FieldDetail> implements ButterKnife.ViewBinder<T> {
  /**
   * source is what the views are searched in; FieldDetail passes itself through
   * ButterKnife.bind(this). Each lookup throws if the id is missing, and each cast fails if the
   * type is wrong. The binding then stops, and the fields assigned before that point stay set.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvt_title, "field 'tvtTitle'");
    target.tvtTitle = finder.castView(view, R.id.tvt_title, "field 'tvtTitle'");
    view = finder.findRequiredView(source, R.id.tvt_cd_name, "field 'tvtCdName'");
    target.tvtCdName = finder.castView(view, R.id.tvt_cd_name, "field 'tvtCdName'");
    view = finder.findRequiredView(source, R.id.tvt_cd_time, "field 'tvtCdTime'");
    target.tvtCdTime = finder.castView(view, R.id.tvt_cd_time, "field 'tvtCdTime'");
    view = finder.findRequiredView(source, R.id.tvt_cd_phone, "field 'tvtCdPhone'");
    target.tvtCdPhone = finder.castView(view, R.id.tvt_cd_phone, "field 'tvtCdPhone'");
    view = finder.findRequiredView(source, R.id.tvt_cd_location, "field 'tvtCdLocation'");
    target.tvtCdLocation = finder.castView(view, R.id.tvt_cd_location, "field 'tvtCdLocation'");
    view = finder.findRequiredView(source, R.id.tvt_base_info, "field 'tvtBaseInfo'");
    target.tvtBaseInfo = finder.castView(view, R.id.tvt_base_info, "field 'tvtBaseInfo'");
    view = finder.findRequiredView(source, R.id.list_img, "field 'listImg'");
    target.listImg = finder.castView(view, R.id.list_img, "field 'listImg'");
    view = finder.findRequiredView(source, R.id.tvt_traffic, "field 'tvtTraffic'");
    target.tvtTraffic = finder.castView(view, R.id.tvt_traffic, "field 'tvtTraffic'");
    view = finder.findRequiredView(source, R.id.tvt_sheshi, "field 'tvtSheshi'");
    target.tvtSheshi = finder.castView(view, R.id.tvt_sheshi, "field 'tvtSheshi'");
    view = finder.findRequiredView(source, R.id.tvt_service, "field 'tvtService'");
    target.tvtService = finder.castView(view, R.id.tvt_service, "field 'tvtService'");
    // The description names both the field and the click method, so an error for a missing view
    // mentions both bindings.
    view = finder.findRequiredView(source, R.id.img_cancle, "field 'imgCancle' and method 'onClick'");
    target.imgCancle = finder.castView(view, R.id.img_cancle, "field 'imgCancle'");
    // The listener goes on the looked-up view, which is the same object as the cast field. All
    // five listeners call the same target.onClick, which tells the views apart by id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        // DebouncingOnClickListener drops a click that arrives too soon after an earlier one, then
        // hands the view to doClick.
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.img_right, "field 'imgRight' and method 'onClick'");
    target.imgRight = finder.castView(view, R.id.img_right, "field 'imgRight'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_call_phone, "field 'btnCallPhone' and method 'onClick'");
    target.btnCallPhone = finder.castView(view, R.id.btn_call_phone, "field 'btnCallPhone'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rel_top, "field 'relTop'");
    target.relTop = finder.castView(view, R.id.rel_top, "field 'relTop'");
    view = finder.findRequiredView(source, R.id.img_top, "field 'imgTop' and method 'onClick'");
    target.imgTop = finder.castView(view, R.id.img_top, "field 'imgTop'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.bg_top, "field 'bg_top'");
    target.bg_top = finder.castView(view, R.id.bg_top, "field 'bg_top'");
    view = finder.findRequiredView(source, R.id.lin_call_phone, "field 'linCallPhone' and method 'onClick'");
    target.linCallPhone = finder.castView(view, R.id.lin_call_phone, "field 'linCallPhone'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // The layout id scrollView feeds the field named stickyScrollView, so the cast requires that
    // view to be a StickyScrollView.
    view = finder.findRequiredView(source, R.id.scrollView, "field 'stickyScrollView'");
    target.stickyScrollView = finder.castView(view, R.id.scrollView, "field 'stickyScrollView'");
  }

  /**
   * Only the field references are cleared here. The click listeners set in bind stay attached to
   * the views.
   */
  @Override public void unbind(T target) {
    target.tvtTitle = null;
    target.tvtCdName = null;
    target.tvtCdTime = null;
    target.tvtCdPhone = null;
    target.tvtCdLocation = null;
    target.tvtBaseInfo = null;
    target.listImg = null;
    target.tvtTraffic = null;
    target.tvtSheshi = null;
    target.tvtService = null;
    target.imgCancle = null;
    target.imgRight = null;
    target.btnCallPhone = null;
    target.relTop = null;
    target.imgTop = null;
    target.bg_top = null;
    target.linCallPhone = null;
    target.stickyScrollView = null;
  }
}
