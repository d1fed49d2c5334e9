/*
 * Binds the login screen's views into the activity's fields, using one find-then-cast step per id.
 * Both steps receive a description that names the field, so a missing id or a wrong view type
 * produces an error that identifies the field. The login and show-password buttons also get a
 * debouncing click listener that forwards the view to the target's onViewClicked, so both buttons
 * share one handler. unbind clears the same eleven fields that bind set.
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

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * target is final so that the anonymous click listeners below can capture it and call back into
   * the activity after bind returns.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from source, so every one of these views must
    // exist in the bound layout.
    view = finder.findRequiredView(source, R.id.img_phone_yes, "field 'imgPhoneYes'");
    target.imgPhoneYes = finder.castView(view, R.id.img_phone_yes, "field 'imgPhoneYes'");
    view = finder.findRequiredView(source, R.id.img_pwd_yes, "field 'imgPwdYes'");
    target.imgPwdYes = finder.castView(view, R.id.img_pwd_yes, "field 'imgPwdYes'");
    view = finder.findRequiredView(source, R.id.lin_hint_pwd, "field 'linHintPwd'");
    target.linHintPwd = finder.castView(view, R.id.lin_hint_pwd, "field 'linHintPwd'");
    view = finder.findRequiredView(source, R.id.edit_loginName, "field 'editLoginName'");
    target.editLoginName = finder.castView(view, R.id.edit_loginName, "field 'editLoginName'");
    view = finder.findRequiredView(source, R.id.edit_loginPwd, "field 'editLoginPwd'");
    target.editLoginPwd = finder.castView(view, R.id.edit_loginPwd, "field 'editLoginPwd'");
    // The description mentions both the field and the method because this one lookup serves the
    // field assignment and the click wiring below.
    view = finder.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onViewClicked'");
    target.btnLogin = finder.castView(view, R.id.btn_login, "field 'btnLogin'");
    // The listener goes on the same view that was just cast into btnLogin; the debouncing base
    // class drops taps that arrive before it re-enables itself, so a rapid double tap reaches
    // onViewClicked only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_regist, "field 'btnRegist'");
    target.btnRegist = finder.castView(view, R.id.btn_regist, "field 'btnRegist'");
    view = finder.findRequiredView(source, R.id.tv_forget_password, "field 'tvForgetPassword'");
    target.tvForgetPassword = finder.castView(view, R.id.tv_forget_password, "field 'tvForgetPassword'");
    // Same pattern as the login button: btn_show_pwd is stored in its field and routed through the
    // shared onViewClicked, which switches on the view id.
    view = finder.findRequiredView(source, R.id.btn_show_pwd, "field 'btn_show_pwd' and method 'onViewClicked'");
    target.btn_show_pwd = finder.castView(view, R.id.btn_show_pwd, "field 'btn_show_pwd'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tvt_error, "field 'tvt_error'");
    target.tvt_error = finder.castView(view, R.id.tvt_error, "field 'tvt_error'");
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
  }

  /**
   * Nulls every field set in bind so the activity no longer holds its views; the click listeners
   * stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.imgPhoneYes = null;
    target.imgPwdYes = null;
    target.linHintPwd = null;
    target.editLoginName = null;
    target.editLoginPwd = null;
    target.btnLogin = null;
    target.btnRegist = null;
    target.tvForgetPassword = null;
    target.btn_show_pwd = null;
    target.tvt_error = null;
    target.scrollView = null;
  }
}
