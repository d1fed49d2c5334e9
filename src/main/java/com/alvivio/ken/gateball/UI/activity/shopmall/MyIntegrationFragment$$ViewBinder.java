/*
 * Fills MyIntegrationFragment's dataList and refreshLayout from views found by id in source, and
 * findRequiredView throws if either is missing. unbind sets both fields to null, the state the
 * fragment checks refreshLayout for before using it.
 */
package com.alvivio.ken.gateball.UI.activity.shopmall;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.alvivio.ken.gateball.R;
import com.alvivio.ken.gateball.UI.RefreshListView.RefreshLayout;

public class MyIntegrationFragment$$ViewBinder<T extends MyIntegrationFragment>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.data_list, "field 'dataList'");
        target.dataList = finder.castView(view, R.id.data_list, "field 'dataList'");
        view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
        target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
    }

    @Override
    public void unbind(T target) {
        target.dataList = null;
        target.refreshLayout = null;
    }
}
