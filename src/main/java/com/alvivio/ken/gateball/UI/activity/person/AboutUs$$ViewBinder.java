/*
 * Wires the about screen's app-name TextView into its field when bound, and clears that field
 * again on unbind.
 */
package com.alvivio.ken.gateball.UI.activity.person;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alvivio.ken.gateball.R;

public class AboutUs$$ViewBinder<T extends com.alvivio.ken.gateball.UI.activity.person.AboutUs> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description if the layout has no view with this
    // id.
    view = finder.findRequiredView(source, R.id.tvt_app_name, "field 'tvtAppName'");
    target.tvtAppName = finder.castView(view, R.id.tvt_app_name, "field 'tvtAppName'");
  }

  @Override public void unbind(T target) {
    target.tvtAppName = null;
  }
}
