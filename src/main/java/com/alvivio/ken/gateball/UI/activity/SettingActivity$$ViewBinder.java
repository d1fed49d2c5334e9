/*
 * Connects SettingActivity to its nine views. bind looks up each id in source and stores the cast
 * view in the same-named target field. Seven of them, the six rows and the logout button, get a
 * debouncing listener that calls target.onClick, while the two TextViews tvtUserPhone and
 * tvtCacheNum get none. unbind sets all nine fields back to null.
 */
package com.alvivio.ken.gateball.UI.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alvivio.ken.gateball.R;

public class SettingActivity$$ViewBinder<T extends SettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from the layout, and its description string
    // names the field in the error.
    view = finder.findRequiredView(source, R.id.tvt_user_phone, "field 'tvtUserPhone'");
    target.tvtUserPhone = finder.castView(view, R.id.tvt_user_phone, "field 'tvtUserPhone'");
    view = finder.findRequiredView(source, R.id.lin_person_phone, "field 'linPersonPhone' and method 'onClick'");
    target.linPersonPhone = finder.castView(view, R.id.lin_person_phone, "field 'linPersonPhone'");
    // Every listener calls the same target.onClick, and the activity tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lin_change_pwd, "field 'linChangePwd' and method 'onClick'");
    target.linChangePwd = finder.castView(view, R.id.lin_change_pwd, "field 'linChangePwd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lin_bind_username, "field 'linBindUsername' and method 'onClick'");
    target.linBindUsername = finder.castView(view, R.id.lin_bind_username, "field 'linBindUsername'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvt_cache_num, "field 'tvtCacheNum'");
    target.tvtCacheNum = finder.castView(view, R.id.tvt_cache_num, "field 'tvtCacheNum'");
    // castView returns whatever type the target field declares, here a TextView.
    view = finder.findRequiredView(source, R.id.btn_logout, "field 'btnLogout' and method 'onClick'");
    target.btnLogout = finder.castView(view, R.id.btn_logout, "field 'btnLogout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lin_clear_cache, "field 'linClearCache' and method 'onClick'");
    target.linClearCache = finder.castView(view, R.id.lin_clear_cache, "field 'linClearCache'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lin_set_mq_code, "field 'linSetMqCode' and method 'onClick'");
    target.linSetMqCode = finder.castView(view, R.id.lin_set_mq_code, "field 'linSetMqCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lin_about_mq, "field 'linAboutMq' and method 'onClick'");
    target.linAboutMq = finder.castView(view, R.id.lin_about_mq, "field 'linAboutMq'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * unbind only clears the fields. The listeners set in bind stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.tvtUserPhone = null;
    target.linPersonPhone = null;
    target.linChangePwd = null;
    target.linBindUsername = null;
    target.tvtCacheNum = null;
    target.btnLogout = null;
    target.linClearCache = null;
    target.linSetMqCode = null;
    target.linAboutMq = null;
  }
}
