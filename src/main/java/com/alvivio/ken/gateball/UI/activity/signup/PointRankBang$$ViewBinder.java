/*
 * ButterKnife binder that finds PointRankBang's two tab buttons and its ranking list by id and
 * stores them in its fields. Binding fails at once if any of the three ids is missing from the
 * layout, and unbind clears all three fields.
 */
package com.alvivio.ken.gateball.UI.activity.signup;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alvivio.ken.gateball.R;

public class PointRankBang$$ViewBinder<T extends PointRankBang> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_shishi, "field 'btnShishi'");
    target.btnShishi = finder.castView(view, R.id.btn_shishi, "field 'btnShishi'");
    view = finder.findRequiredView(source, R.id.btn_today, "field 'btnToday'");
    target.btnToday = finder.castView(view, R.id.btn_today, "field 'btnToday'");
    view = finder.findRequiredView(source, R.id.list_rank, "field 'listRank'");
    target.listRank = finder.castView(view, R.id.list_rank, "field 'listRank'");
  }

  @Override public void unbind(T target) {
    target.btnShishi = null;
    target.btnToday = null;
    target.listRank = null;
  }
}
