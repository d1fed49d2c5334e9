/*
 * Binds the change-password screen's two password fields and their two show/hide check boxes to
 * the activity's fields, and nulls all four on unbind.
 */
package com.alvivio.ken.gateball.UI.activity.person;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.alvivio.ken.gateball.R;

public class ChagePwdActivity$$ViewBinder<T extends com.alvivio.ken.gateball.UI.activity.person.ChagePwdActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required: a missing id fails binding with the quoted field name, and castView
    // casts the found view to the field's type.
    view = finder.findRequiredView(source, R.id.edt_old_pwd, "field 'edtOldPwd'");
    target.edtOldPwd = finder.castView(view, R.id.edt_old_pwd, "field 'edtOldPwd'");
    view = finder.findRequiredView(source, R.id.btn_show_hide, "field 'btnShowHide'");
    target.btnShowHide = finder.castView(view, R.id.btn_show_hide, "field 'btnShowHide'");
    view = finder.findRequiredView(source, R.id.edt_new_pwd, "field 'edtNewPwd'");
    target.edtNewPwd = finder.castView(view, R.id.edt_new_pwd, "field 'edtNewPwd'");
    view = finder.findRequiredView(source, R.id.btn_show_hide2, "field 'btnShowHide2'");
    target.btnShowHide2 = finder.castView(view, R.id.btn_show_hide2, "field 'btnShowHide2'");
  }

  /**
   * Clearing the fields drops the references to the views once binding ends.
   */
  @Override public void unbind(T target) {
    target.edtOldPwd = null;
    target.btnShowHide = null;
    target.edtNewPwd = null;
    target.btnShowHide2 = null;
  }
}
