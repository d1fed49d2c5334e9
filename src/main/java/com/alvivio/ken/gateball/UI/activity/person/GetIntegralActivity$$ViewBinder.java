/*
 * Binds the points screen's list view, its refresh layout and its error hint view to the activity,
 * each found by id and cast to the field's type, and clears all three on unbind.
 */
package com.alvivio.ken.gateball.UI.activity.person;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.alvivio.ken.gateball.R;
import com.alvivio.ken.gateball.UI.RefreshListView.ErrorHintView;
import com.alvivio.ken.gateball.UI.RefreshListView.RefreshLayout;

public class GetIntegralActivity$$ViewBinder<T extends com.alvivio.ken.gateball.UI.activity.person.GetIntegralActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id makes findRequiredView fail with the quoted field description rather than leave
    // the field null.
    view = finder.findRequiredView(source, R.id.data_list, "field 'dataList'");
    target.dataList = finder.castView(view, R.id.data_list, "field 'dataList'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.hintView, "field 'hintView'");
    target.hintView = finder.castView(view, R.id.hintView, "field 'hintView'");
  }

  @Override public void unbind(T target) {
    target.dataList = null;
    target.refreshLayout = null;
    target.hintView = null;
  }
}
