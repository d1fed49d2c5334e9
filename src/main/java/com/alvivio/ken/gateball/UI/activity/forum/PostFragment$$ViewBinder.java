/*
 * Binds PostFragment's three views by id from the given source. It sends btn_add_post clicks to
 * the fragment's onClick through a debouncing listener. unbind sets the same three fields to null,
 * so the fragment holds no views afterwards.
 */
package com.alvivio.ken.gateball.UI.activity.forum;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alvivio.ken.gateball.R;

public class PostFragment$$ViewBinder<T extends PostFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws with the given description when the id is missing, so layout ids and
    // field names must stay in step.
    view = finder.findRequiredView(source, R.id.tab_post, "field 'tabPost'");
    target.tabPost = finder.castView(view, R.id.tab_post, "field 'tabPost'");
    view = finder.findRequiredView(source, R.id.pager_post, "field 'pagerPost'");
    target.pagerPost = finder.castView(view, R.id.pager_post, "field 'pagerPost'");
    view = finder.findRequiredView(source, R.id.btn_add_post, "field 'btnAddPost' and method 'onClick'");
    target.btnAddPost = finder.castView(view, R.id.btn_add_post, "field 'btnAddPost'");
    // The debouncing listener ignores a repeat tap that arrives while a click is still being
    // handled, so one burst of taps opens the add-post screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tabPost = null;
    target.pagerPost = null;
    target.btnAddPost = null;
  }
}
