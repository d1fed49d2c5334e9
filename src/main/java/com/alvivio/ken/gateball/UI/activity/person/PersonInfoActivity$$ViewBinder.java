/*
 * Wires PersonInfoActivity's views to its fields and its click handler. bind looks up each
 * required view in source, casts it to the field's type and assigns it. unbind clears the same six
 * fields. The picture, name and phone rows all send clicks to the one target.onClick, which tells
 * them apart by view id.
 */
package com.alvivio.ken.gateball.UI.activity.person;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alvivio.ken.gateball.R;

public class PersonInfoActivity$$ViewBinder<T extends PersonInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from source, and the quoted text names the
    // field in that error.
    view = finder.findRequiredView(source, R.id.img_user_pic, "field 'imgUserPic'");
    target.imgUserPic = finder.castView(view, R.id.img_user_pic, "field 'imgUserPic'");
    view = finder.findRequiredView(source, R.id.lin_person_img, "field 'linPersonImg' and method 'onClick'");
    target.linPersonImg = finder.castView(view, R.id.lin_person_img, "field 'linPersonImg'");
    // The debouncing listener drops further clicks until the main thread re-enables it, so a fast
    // double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvt_user_name, "field 'tvtUserName'");
    target.tvtUserName = finder.castView(view, R.id.tvt_user_name, "field 'tvtUserName'");
    view = finder.findRequiredView(source, R.id.lin_person_name, "field 'linPersonName' and method 'onClick'");
    target.linPersonName = finder.castView(view, R.id.lin_person_name, "field 'linPersonName'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvt_user_phone, "field 'tvtUserPhone'");
    target.tvtUserPhone = finder.castView(view, R.id.tvt_user_phone, "field 'tvtUserPhone'");
    view = finder.findRequiredView(source, R.id.lin_person_phone, "field 'linPersonPhone' and method 'onClick'");
    target.linPersonPhone = finder.castView(view, R.id.lin_person_phone, "field 'linPersonPhone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the six bound fields are cleared here; the click listeners set in bind stay attached to
    // their views.
    target.imgUserPic = null;
    target.linPersonImg = null;
    target.tvtUserName = null;
    target.linPersonName = null;
    target.tvtUserPhone = null;
    target.linPersonPhone = null;
  }
}
