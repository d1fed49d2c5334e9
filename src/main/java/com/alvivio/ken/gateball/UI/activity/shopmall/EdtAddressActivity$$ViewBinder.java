/*
 * Binds the address-editing screen's views into the activity's fields and wires its commit button.
 * Each required view is looked up by id in the source and cast to the field's type, and the commit
 * button's clicks go to onViewClicked through a debouncing listener. unbind clears the five view
 * fields afterwards.
 */
package com.alvivio.ken.gateball.UI.activity.shopmall;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alvivio.ken.gateball.R;

public class EdtAddressActivity$$ViewBinder<T extends EdtAddressActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when the id is missing from the layout, and castView fails when the
   * view's class does not fit the field. So tvt_client_name must be an EditText here, because it
   * fills edtClientName.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvt_client_name, "field 'edtClientName'");
    target.edtClientName = finder.castView(view, R.id.tvt_client_name, "field 'edtClientName'");
    view = finder.findRequiredView(source, R.id.edt_phone, "field 'edtPhone'");
    target.edtPhone = finder.castView(view, R.id.edt_phone, "field 'edtPhone'");
    view = finder.findRequiredView(source, R.id.tvt_address_city, "field 'tvtAddressCity'");
    target.tvtAddressCity = finder.castView(view, R.id.tvt_address_city, "field 'tvtAddressCity'");
    view = finder.findRequiredView(source, R.id.edt_address_detail, "field 'edtAddressDetail'");
    target.edtAddressDetail = finder.castView(view, R.id.edt_address_detail, "field 'edtAddressDetail'");
    view = finder.findRequiredView(source, R.id.rb_moren, "field 'rbMoren'");
    target.rbMoren = finder.castView(view, R.id.rb_moren, "field 'rbMoren'");
    // The commit button is not kept in a field. Only its click listener is set, so unbind has
    // nothing of its own to clear for it.
    view = finder.findRequiredView(source, R.id.btn_commit, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override public void unbind(T target) {
    target.edtClientName = null;
    target.edtPhone = null;
    target.tvtAddressCity = null;
    target.edtAddressDetail = null;
    target.rbMoren = null;
  }
}
