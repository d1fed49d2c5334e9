/*
 * Binds the newest-posts fragment's list and refresh container to its fields. bind finds each
 * required view by id, casts it and stores it. unbind sets both fields back to null.
 */
package com.alvivio.ken.gateball.UI.activity.forum;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.alvivio.ken.gateball.R;
import com.alvivio.ken.gateball.UI.RefreshListView.RefreshLayout;

public class PostListNewFragment$$ViewBinder<T extends PostListNewFragment> implements ButterKnife.ViewBinder<T> {
    public PostListNewFragment$$ViewBinder() {
    }

    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView throws, naming the field, when the layout has no view with this id, so
        // both ids must exist in the fragment's layout.
        View view = (View)finder.findRequiredView(source, R.id.data_list, "field \'mListView\'");
        target.mListView = (ListView)finder.castView(view, R.id.data_list, "field \'mListView\'");
        view = (View)finder.findRequiredView(source, R.id.refreshLayout, "field \'refreshLayout\'");
        target.refreshLayout = (RefreshLayout)finder.castView(view, R.id.refreshLayout, "field \'refreshLayout\'");
    }

    public void unbind(T target) {
        target.mListView = null;
        target.refreshLayout = null;
    }
}
