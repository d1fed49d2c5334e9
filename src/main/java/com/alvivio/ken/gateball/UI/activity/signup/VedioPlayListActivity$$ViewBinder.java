/*
 * Looks up the list view and the refresh layout by id in the given source and stores them in the
 * activity's fields on bind. Unbind sets both fields back to null.
 */
package com.alvivio.ken.gateball.UI.activity.signup;

import android.view.View;

import com.alvivio.ken.gateball.R;

public class VedioPlayListActivity$$ViewBinder<T extends com.alvivio.ken.gateball.UI.activity.signup.VedioPlayListActivity> implements butterknife.ButterKnife.ViewBinder<T> {

  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // This is a required lookup: a missing id raises an error that names the field it was meant
    // for.
    view = finder.findRequiredView(source, R.id.data_list, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.data_list, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
  }

  @Override public void unbind(T target) {
    target.mListView = null;
    target.refreshLayout = null;
  }
}
