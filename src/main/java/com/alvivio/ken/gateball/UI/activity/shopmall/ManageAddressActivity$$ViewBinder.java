/*
 * Binds the address list screen's views into the activity's fields. The list view and the refresh
 * layout are looked up by id and cast into their fields, and clicks on the add-address button go
 * to onViewClicked through a debouncing listener. unbind clears both fields.
 */
package com.alvivio.ken.gateball.UI.activity.shopmall;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alvivio.ken.gateball.R;

public class ManageAddressActivity$$ViewBinder<T extends ManageAddressActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.data_list, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.data_list, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.btn_add_address, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  /**
   * The refresh layout field is nulled here, which is why ManageAddressActivity's delayed
   * runnables check refreshLayout for null.
   */
  @Override public void unbind(T target) {
    target.mListView = null;
    target.refreshLayout = null;
  }
}
