/*
 * Binds the search-result screen's list view and pull-to-refresh layout from the inflated layout
 * into the activity's fields, and clears them again on unbind.
 */
package com.alvivio.ken.gateball.UI.activity.forum;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.alvivio.ken.gateball.R;
import com.alvivio.ken.gateball.UI.RefreshListView.RefreshLayout;

public class SearchPostResultActvity$$ViewBinder<T extends SearchPostResultActvity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the layout lacks the id, so
    // the layout must contain both data_list and refreshLayout.
    view = finder.findRequiredView(source, R.id.data_list, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.data_list, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
  }

  /**
   * Once this nulls refreshLayout, the activity's delayed refresh and load callbacks skip touching
   * it because they check it for null first.
   */
  @Override public void unbind(T target) {
    target.mListView = null;
    target.refreshLayout = null;
  }
}
