/*
 * Binds the fragment's title, right-hand image, list, refresh layout and hint view from its layout
 * into its fields, and sends clicks on the image to the fragment's onClick. bind must run before
 * the fragment touches any of these fields, and unbind clears them again.
 */
package com.alvivio.ken.gateball.UI.activity.field;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alvivio.ken.gateball.R;

public class FieldFragment$$ViewBinder<T extends FieldFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required, so a missing id fails at once with the quoted description; castView
   * then gives the view the field's type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvt_title, "field 'tvtTitle'");
    target.tvtTitle = finder.castView(view, R.id.tvt_title, "field 'tvtTitle'");
    view = finder.findRequiredView(source, R.id.img_right, "field 'imgRight' and method 'onClick'");
    target.imgRight = finder.castView(view, R.id.img_right, "field 'imgRight'");
    // Clicks reach the fragment through a debouncing listener, not directly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.data_list, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.data_list, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.hintView, "field 'mErrorHintView'");
    target.mErrorHintView = finder.castView(view, R.id.hintView, "field 'mErrorHintView'");
  }

  /**
   * Nulls every field that bind set, so the fragment holds no views after unbinding.
   */
  @Override public void unbind(T target) {
    target.tvtTitle = null;
    target.imgRight = null;
    target.mListView = null;
    target.refreshLayout = null;
    target.mErrorHintView = null;
  }
}
