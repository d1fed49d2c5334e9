/*
 * Connects three views of the fragment's layout, found by id, to the target's list, refresh layout
 * and hint view fields, and clears those fields again on unbind.
 */
package com.alvivio.ken.gateball.UI.activity.news;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.alvivio.ken.gateball.R;
import com.alvivio.ken.gateball.UI.RefreshListView.ErrorHintView;
import com.alvivio.ken.gateball.UI.RefreshListView.RefreshLayout;

public class NewsTypeBannerFragment$$ViewBinder<T extends NewsTypeBannerFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required, so a layout missing one of these ids fails here; the view found is
   * then cast to the field's type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.data_list, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.data_list, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.hintView, "field 'mErrorHintView'");
    target.mErrorHintView = finder.castView(view, R.id.hintView, "field 'mErrorHintView'");
  }

  /**
   * Nulling the fields lets the fragment's own null checks see that the views are gone.
   */
  @Override public void unbind(T target) {
    target.mListView = null;
    target.refreshLayout = null;
    target.mErrorHintView = null;
  }
}
