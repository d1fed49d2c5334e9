/*
 * Copies three views from the given source into the matching activity fields, and clears them
 * again. bind looks up each id as a required view and casts it to the field's type, so a layout
 * that lacks data_list, refreshLayout or hintView fails at bind time. unbind sets all three fields
 * back to null.
 */
package com.alvivio.ken.gateball.UI.activity.forum;

import android.view.View;

import butterknife.ButterKnife;

import com.alvivio.ken.gateball.R;
import com.alvivio.ken.gateball.UI.RefreshListView.ErrorHintView;
import com.alvivio.ken.gateball.UI.RefreshListView.RefreshLayout;
import com.alvivio.ken.gateball.UI.widget.swipemenulistview.SwipeMenuListView;

public class MyPostListActivity$$ViewBinder<T extends MyPostListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.data_list, "field 'dataList'");
    target.dataList = (SwipeMenuListView) finder.castView(view, R.id.data_list, "field 'dataList'");
    view = (View) finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = (RefreshLayout) finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
    view = (View) finder.findRequiredView(source, R.id.hintView, "field 'mErrorHintView'");
    target.mErrorHintView = (ErrorHintView) finder.castView(view, R.id.hintView, "field 'mErrorHintView'");
  }

  @Override public void unbind(T target) {
    target.dataList = null;
    target.refreshLayout = null;
    target.mErrorHintView = null;
  }
}
