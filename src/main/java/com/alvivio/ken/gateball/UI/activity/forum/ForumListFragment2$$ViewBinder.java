package com.alvivio.ken.gateball.UI.activity.forum;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alvivio.ken.gateball.R;
import com.alvivio.ken.gateball.UI.widget.ExpendedGridView;

public class ForumListFragment2$$ViewBinder<T extends ForumListFragment2> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_my_message, "field 'btnMyMessage' and method 'onClick'");
    target.btnMyMessage = finder.castView(view, R.id.btn_my_message, "field 'btnMyMessage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvt_new_nums, "field 'tvtNewNums'");
    target.tvtNewNums = finder.castView(view, R.id.tvt_new_nums, "field 'tvtNewNums'");
    view = finder.findRequiredView(source, R.id.tvt_title, "field 'tvtTitle'");
    target.tvtTitle = finder.castView(view, R.id.tvt_title, "field 'tvtTitle'");
    view = finder.findRequiredView(source, R.id.img_right, "field 'imgRight' and method 'onClick'");
    target.imgRight = finder.castView(view, R.id.img_right, "field 'imgRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.grid_forum, "field 'gridForum'");
    target.gridForum = finder.castView(view, R.id.grid_forum, "field 'gridForum'");
  }

  @Override
  public void unbind(T target) {
    target.btnMyMessage = null;
    target.tvtNewNums = null;
    target.tvtTitle = null;
    target.imgRight = null;
    target.gridForum = null;
  }
}
