/*
 * Connects each widget field of RegistActivity3 to its view in the inflated layout, and wires
 * seven clickable views to the activity's single onViewClicked handler. bind looks up each id with
 * findRequiredView, casts the view to the field's type and, for the clickable ids, attaches a
 * listener. unbind clears the same 21 fields afterwards. bind has to run after the layout holding
 * these ids is in place, because a missing id makes the lookup fail instead of leaving a null
 * field.
 */
package com.alvivio.ken.gateball.UI.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alvivio.ken.gateball.R;

/**
 * Generic on T so the binder can assign the activity's package-private fields directly; it keeps
 * no state of its own, and everything it sets lives on the target.
 */
public class RegistActivity3$$ViewBinder<T extends RegistActivity3> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object the views are searched in and finder decides how that search is done; the
   * fields of target are only assigned here, never read.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent, and castView
    // reuses that text when the view's class does not match the field, so a layout change that
    // renames or retypes a view shows up here at bind time.
    view = finder.findRequiredView(source, R.id.edit_loginName, "field 'editLoginName'");
    target.editLoginName = finder.castView(view, R.id.edit_loginName, "field 'editLoginName'");
    view = finder.findRequiredView(source, R.id.img_phone_yes, "field 'imgPhoneYes'");
    target.imgPhoneYes = finder.castView(view, R.id.img_phone_yes, "field 'imgPhoneYes'");
    view = finder.findRequiredView(source, R.id.lin_step1, "field 'linStep1'");
    target.linStep1 = finder.castView(view, R.id.lin_step1, "field 'linStep1'");
    view = finder.findRequiredView(source, R.id.edit_code, "field 'editCode'");
    target.editCode = finder.castView(view, R.id.edit_code, "field 'editCode'");
    view = finder.findRequiredView(source, R.id.tvt_again_code, "field 'tvtAgainCode'");
    target.tvtAgainCode = finder.castView(view, R.id.tvt_again_code, "field 'tvtAgainCode'");
    // One lookup serves both the field and the click listener, which is why the description names
    // both.
    view = finder.findRequiredView(source, R.id.btn_getCode, "field 'btnGetCode' and method 'onViewClicked'");
    target.btnGetCode = finder.castView(view, R.id.btn_getCode, "field 'btnGetCode'");
    // DebouncingOnClickListener filters rapid repeat clicks before forwarding them, and each
    // listener here passes on the clicked view so that onViewClicked can branch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lin_step2, "field 'linStep2'");
    target.linStep2 = finder.castView(view, R.id.lin_step2, "field 'linStep2'");
    view = finder.findRequiredView(source, R.id.btn_show_pwd, "field 'btnShowPwd' and method 'onViewClicked'");
    target.btnShowPwd = finder.castView(view, R.id.btn_show_pwd, "field 'btnShowPwd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.edit_loginPwd, "field 'editLoginPwd'");
    target.editLoginPwd = finder.castView(view, R.id.edit_loginPwd, "field 'editLoginPwd'");
    view = finder.findRequiredView(source, R.id.img_pwd_yes, "field 'imgPwdYes'");
    target.imgPwdYes = finder.castView(view, R.id.img_pwd_yes, "field 'imgPwdYes'");
    view = finder.findRequiredView(source, R.id.lin_hint_pwd, "field 'linHintPwd'");
    target.linHintPwd = finder.castView(view, R.id.lin_hint_pwd, "field 'linHintPwd'");
    view = finder.findRequiredView(source, R.id.lin_step3, "field 'linStep3'");
    target.linStep3 = finder.castView(view, R.id.lin_step3, "field 'linStep3'");
    view = finder.findRequiredView(source, R.id.edt_nick_name, "field 'edtNickName'");
    target.edtNickName = finder.castView(view, R.id.edt_nick_name, "field 'edtNickName'");
    view = finder.findRequiredView(source, R.id.lin_step4, "field 'linStep4'");
    target.linStep4 = finder.castView(view, R.id.lin_step4, "field 'linStep4'");
    view = finder.findRequiredView(source, R.id.lin_step5, "field 'linStep5'");
    target.linStep5 = finder.castView(view, R.id.lin_step5, "field 'linStep5'");
    view = finder.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onViewClicked'");
    target.btnLogin = finder.castView(view, R.id.btn_login, "field 'btnLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_commit, "field 'btnCommit' and method 'onViewClicked'");
    target.btnCommit = finder.castView(view, R.id.btn_commit, "field 'btnCommit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onViewClicked'");
    target.btnNext = finder.castView(view, R.id.btn_next, "field 'btnNext'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.line_step, "field 'lineStep'");
    target.lineStep = finder.castView(view, R.id.line_step, "field 'lineStep'");
    view = finder.findRequiredView(source, R.id.img_header, "field 'imgHeader'");
    target.imgHeader = finder.castView(view, R.id.img_header, "field 'imgHeader'");
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
    // img_left and btn_take_photo get a listener but no field, so the activity reaches these views
    // only through the argument of the click callback.
    view = finder.findRequiredView(source, R.id.img_left, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_take_photo, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Nulls every field that bind assigned so the activity stops holding its views; the listeners
   * set in bind stay on the views, and the two listener-only ids have no field to clear.
   */
  @Override public void unbind(T target) {
    target.editLoginName = null;
    target.imgPhoneYes = null;
    target.linStep1 = null;
    target.editCode = null;
    target.tvtAgainCode = null;
    target.btnGetCode = null;
    target.linStep2 = null;
    target.btnShowPwd = null;
    target.editLoginPwd = null;
    target.imgPwdYes = null;
    target.linHintPwd = null;
    target.linStep3 = null;
    target.edtNickName = null;
    target.linStep4 = null;
    target.linStep5 = null;
    target.btnLogin = null;
    target.btnCommit = null;
    target.btnNext = null;
    target.lineStep = null;
    target.imgHeader = null;
    target.scrollView = null;
  }
}
