/*
 * Wires MyOrderActivity's list, pull-to-refresh container and loading image to the views with ids
 * data_list, refreshLayout and img_loading. bind looks up each view in source and casts it to the
 * field's type, and unbind sets all three fields back to null.
 */
package com.alvivio.ken.gateball.UI.activity.shopmall;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.alvivio.ken.gateball.R;
import com.alvivio.ken.gateball.UI.RefreshListView.RefreshLayout;

public class MyOrderActivity$$ViewBinder<T extends com.alvivio.ken.gateball.UI.activity.shopmall.MyOrderActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the quoted field description when an id is absent from source, so
   * the layout must contain all three views.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.data_list, "field 'mListView'");
    target.mListView = finder.<ListView>castView(view, R.id.data_list, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.<RefreshLayout>castView(view, R.id.refreshLayout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.img_loading, "field 'imgLoading'");
    target.imgLoading = finder.<ImageView>castView(view, R.id.img_loading, "field 'imgLoading'");
  }

  @Override public void unbind(T target) {
    target.mListView = null;
    target.refreshLayout = null;
    target.imgLoading = null;
  }
}
