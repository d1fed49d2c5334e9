/*
 * Binds AddAddressActivity's five input views to its fields and sends the commit button's clicks
 * to onViewClicked. unbind nulls those five fields.
 */
package com.alvivio.ken.gateball.UI.activity.shopmall;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alvivio.ken.gateball.R;

public class AddAddressActivity$$ViewBinder<T extends AddAddressActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The name field is looked up by R.id.tvt_client_name but typed as an EditText, so that layout
    // id must resolve to an EditText.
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
    // The commit button gets no field, only a debounced listener, so unbind has nothing to clear
    // for it and a fast double tap calls onViewClicked once.
    view = finder.findRequiredView(source, R.id.btn_commit, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.edtClientName = null;
    target.edtPhone = null;
    target.tvtAddressCity = null;
    target.edtAddressDetail = null;
    target.rbMoren = null;
  }
}
