/*
 * Binds ShopMallActivity's item grid, pull-to-refresh container and loading image by id into the
 * activity's fields, and clears them again. Each lookup is required, so a layout missing one of
 * these ids makes bind fail, and the message names the field. unbind sets the same three fields to
 * null so the activity no longer holds those views.
 */
package com.alvivio.ken.gateball.UI.activity.shopmall;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.alvivio.ken.gateball.R;
import com.alvivio.ken.gateball.UI.RefreshListView.PullToRefreshView;
import com.alvivio.ken.gateball.UI.widget.ExpendedGridView;

public class ShopMallActivity$$ViewBinder<T extends com.alvivio.ken.gateball.UI.activity.shopmall.ShopMallActivity>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.grid_shopin, "field 'gridShopin'");
    target.gridShopin = finder.castView(view, R.id.grid_shopin, "field 'gridShopin'");
    view = finder.findRequiredView(source, R.id.pull_refresh, "field 'pullRefresh'");
    target.pullRefresh = finder.castView(view, R.id.pull_refresh, "field 'pullRefresh'");
    view = finder.findRequiredView(source, R.id.img_loading, "field 'imgLoading'");
    target.imgLoading = finder.castView(view, R.id.img_loading, "field 'imgLoading'");
  }

  @Override public void unbind(T target) {
    target.gridShopin = null;
    target.pullRefresh = null;
    target.imgLoading = null;
  }
}
