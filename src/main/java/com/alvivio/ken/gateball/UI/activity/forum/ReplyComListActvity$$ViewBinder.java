/*
 * Binds the reply screen's list, refresh container and lin_search view to fields. bind finds each
 * required view by id, casts it to the field's type and stores it. unbind clears all three fields.
 */
package com.alvivio.ken.gateball.UI.activity.forum;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.alvivio.ken.gateball.R;
import com.alvivio.ken.gateball.UI.RefreshListView.RefreshLayout;

public class ReplyComListActvity$$ViewBinder<T extends ReplyComListActvity> implements ButterKnife.ViewBinder<T> {
    public ReplyComListActvity$$ViewBinder() {
    }

    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView throws, naming the field, when the id is missing, so the activity's
        // layout must contain all three ids before bind can complete.
        View view = (View)finder.findRequiredView(source, R.id.data_list, "field \'mListView\'");
        target.mListView = (ListView)finder.castView(view, R.id.data_list, "field \'mListView\'");
        view = (View)finder.findRequiredView(source, R.id.refreshLayout, "field \'refreshLayout\'");
        target.refreshLayout = (RefreshLayout)finder.castView(view, R.id.refreshLayout, "field \'refreshLayout\'");
        // lin_search is cast to LinearLayout; a view of another type at this id makes castView
        // fail.
        view = (View)finder.findRequiredView(source, R.id.lin_search, "field \'btnSearch\'");
        target.btnSearch = (LinearLayout)finder.castView(view, R.id.lin_search, "field \'btnSearch\'");
    }

    public void unbind(T target) {
        target.mListView = null;
        target.refreshLayout = null;
        target.btnSearch = null;
    }
}
