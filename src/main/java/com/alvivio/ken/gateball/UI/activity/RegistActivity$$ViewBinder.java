/*
 * Binds the six registration views into the activity's fields by looking up each id and casting it
 * to the field's type. No listeners are wired here; unbind nulls the same six fields.
 */
package com.alvivio.ken.gateball.UI.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alvivio.ken.gateball.R;

public class RegistActivity$$ViewBinder<T extends RegistActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edt_phone, "field 'edtPhone'");
    target.edtPhone = finder.castView(view, R.id.edt_phone, "field 'edtPhone'");
    view = finder.findRequiredView(source, R.id.btn_code, "field 'btnCode'");
    target.btnCode = finder.castView(view, R.id.btn_code, "field 'btnCode'");
    view = finder.findRequiredView(source, R.id.edt_code, "field 'edtCode'");
    target.edtCode = finder.castView(view, R.id.edt_code, "field 'edtCode'");
    view = finder.findRequiredView(source, R.id.edt_pwd, "field 'edtPwd'");
    target.edtPwd = finder.castView(view, R.id.edt_pwd, "field 'edtPwd'");
    // castView casts to the declared field type, which is CheckBox for imgShowHind, so the layout
    // view with this id must be a CheckBox.
    view = finder.findRequiredView(source, R.id.img_show_hind, "field 'imgShowHind'");
    target.imgShowHind = finder.castView(view, R.id.img_show_hind, "field 'imgShowHind'");
    view = finder.findRequiredView(source, R.id.btn_next, "field 'btnNext'");
    target.btnNext = finder.castView(view, R.id.btn_next, "field 'btnNext'");
  }

  /**
   * Clears each field set in bind, in the same order.
   */
  @Override public void unbind(T target) {
    target.edtPhone = null;
    target.btnCode = null;
    target.edtCode = null;
    target.edtPwd = null;
    target.imgShowHind = null;
    target.btnNext = null;
  }
}
