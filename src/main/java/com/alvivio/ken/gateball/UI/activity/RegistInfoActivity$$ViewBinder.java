/*
 * Connects RegistInfoActivity to its views. bind looks up three required ids in source, casts each
 * into the matching target field, and sends clicks on the header image and the register button to
 * the single target.onClick. unbind nulls the same three fields.
 */
package com.alvivio.ken.gateball.UI.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alvivio.ken.gateball.R;

public class RegistInfoActivity$$ViewBinder<T extends RegistInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_header, "field 'imgHeader' and method 'onClick'");
    target.imgHeader = finder.castView(view, R.id.img_header, "field 'imgHeader'");
    // DebouncingOnClickListener drops rapid repeat taps instead of passing each one to onClick, so
    // a double tap cannot open two dialogs or send two registrations.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.edit_loginName, "field 'editLoginName'");
    target.editLoginName = finder.castView(view, R.id.edit_loginName, "field 'editLoginName'");
    view = finder.findRequiredView(source, R.id.btn_regist, "field 'btnRegist' and method 'onClick'");
    target.btnRegist = finder.castView(view, R.id.btn_regist, "field 'btnRegist'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.imgHeader = null;
    target.editLoginName = null;
    target.btnRegist = null;
  }
}
