/*
 * Generated ButterKnife binder for FindbackPwdActivity3. bind looks up each view by resource id in
 * the source and casts it into the matching activity field. It also hooks five clickable views to
 * the activity's single onViewClicked handler, which tells them apart by id. unbind later clears
 * the same fields so the activity stops referring to the views. bind must run after the layout is
 * inflated, because every lookup is required and fails on a missing id.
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

public class FindbackPwdActivity3$$ViewBinder<T extends com.alvivio.ken.gateball.UI.activity.FindbackPwdActivity3> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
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
    view = finder.findRequiredView(source, R.id.tvt_tip_code, "field 'tvtTipCode'");
    target.tvtTipCode = finder.castView(view, R.id.tvt_tip_code, "field 'tvtTipCode'");
    // The description names both the field and the method because this view is stored and also
    // receives clicks.
    view = finder.findRequiredView(source, R.id.btn_getCode, "field 'btnGetCode' and method 'onViewClicked'");
    target.btnGetCode = finder.castView(view, R.id.btn_getCode, "field 'btnGetCode'");
    // ButterKnife's debouncing listener ignores a click that arrives before the previous one has
    // been released, so a quick double tap reaches onViewClicked only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.lin_step2, "field 'linStep2'");
    target.linStep2 = finder.castView(view, R.id.lin_step2, "field 'linStep2'");
    view = finder.findRequiredView(source, R.id.btn_show_pwd, "field 'btnShowPwd' and method 'onViewClicked'");
    target.btnShowPwd = finder.castView(view, R.id.btn_show_pwd, "field 'btnShowPwd'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.edit_loginPwd, "field 'editLoginPwd'");
    target.editLoginPwd = finder.castView(view, R.id.edit_loginPwd, "field 'editLoginPwd'");
    view = finder.findRequiredView(source, R.id.img_pwd_yes, "field 'imgPwdYes'");
    target.imgPwdYes = finder.castView(view, R.id.img_pwd_yes, "field 'imgPwdYes'");
    view = finder.findRequiredView(source, R.id.lin_hint_pwd, "field 'linHintPwd'");
    target.linHintPwd = finder.castView(view, R.id.lin_hint_pwd, "field 'linHintPwd'");
    view = finder.findRequiredView(source, R.id.btn_show_pwd1, "field 'btnShowPwd1' and method 'onViewClicked'");
    target.btnShowPwd1 = finder.castView(view, R.id.btn_show_pwd1, "field 'btnShowPwd1'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.edit_loginPwd1, "field 'editLoginPwd1'");
    target.editLoginPwd1 = finder.castView(view, R.id.edit_loginPwd1, "field 'editLoginPwd1'");
    view = finder.findRequiredView(source, R.id.img_pwd_yes1, "field 'imgPwdYes1'");
    target.imgPwdYes1 = finder.castView(view, R.id.img_pwd_yes1, "field 'imgPwdYes1'");
    view = finder.findRequiredView(source, R.id.lin_hint_pwd1, "field 'linHintPwd1'");
    target.linHintPwd1 = finder.castView(view, R.id.lin_hint_pwd1, "field 'linHintPwd1'");
    view = finder.findRequiredView(source, R.id.lin_step3, "field 'linStep3'");
    target.linStep3 = finder.castView(view, R.id.lin_step3, "field 'linStep3'");
    view = finder.findRequiredView(source, R.id.lin_error, "field 'linError'");
    target.linError = finder.castView(view, R.id.lin_error, "field 'linError'");
    view = finder.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onViewClicked'");
    target.btnNext = finder.castView(view, R.id.btn_next, "field 'btnNext'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
    // img_left is looked up only for its click and has no field, which is why unbind has nothing
    // to clear for it.
    view = finder.findRequiredView(source, R.id.img_left, "method 'onViewClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
  }

  @Override
  public void unbind(T target) {
    target.editLoginName = null;
    target.imgPhoneYes = null;
    target.linStep1 = null;
    target.editCode = null;
    target.tvtAgainCode = null;
    target.tvtTipCode = null;
    target.btnGetCode = null;
    target.linStep2 = null;
    target.btnShowPwd = null;
    target.editLoginPwd = null;
    target.imgPwdYes = null;
    target.linHintPwd = null;
    target.btnShowPwd1 = null;
    target.editLoginPwd1 = null;
    target.imgPwdYes1 = null;
    target.linHintPwd1 = null;
    target.linStep3 = null;
    target.linError = null;
    target.btnNext = null;
    target.scrollView = null;
  }
}
