/*
 * Copies three views from the given source into the matching activity fields, and clears them
 * again. Each id is looked up as a required view and cast to the field's type, a plain ListView
 * for dataList, so a layout without one of these ids fails at bind time. unbind resets all three
 * fields to null.
 */
package com.alvivio.ken.gateball.UI.activity.forum;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.alvivio.ken.gateball.R;
import com.alvivio.ken.gateball.UI.RefreshListView.ErrorHintView;
import com.alvivio.ken.gateball.UI.RefreshListView.RefreshLayout;

public class MyPostMessageListActivity$$ViewBinder<T extends MyPostMessageListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.data_list, "field 'dataList'");
    target.dataList = (ListView) finder.castView(view, R.id.data_list, "field 'dataList'");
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
