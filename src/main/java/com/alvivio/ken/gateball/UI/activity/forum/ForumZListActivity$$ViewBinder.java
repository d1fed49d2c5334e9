package com.alvivio.ken.gateball.UI.activity.forum;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.alvivio.ken.gateball.R;

public class ForumZListActivity$$ViewBinder<T extends ForumZListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.data_list, "field 'dataList'");
    target.dataList = finder.castView(view, R.id.data_list, "field 'dataList'");
    view = finder.findRequiredView(source, R.id.logo_nodate, "field 'logoNodate'");
    target.logoNodate = finder.castView(view, R.id.logo_nodate, "field 'logoNodate'");
  }

  @Override
  public void unbind(T target) {
    target.dataList = null;
    target.logoNodate = null;
  }
}
