/*
 * Finds the list view, the refresh layout and the loading image by ID in the source and assigns
 * each one, cast to its field type, onto the ShopMallActivity2 target. findRequiredView fails when
 * an ID is absent from the layout.
 */
package com.alvivio.ken.gateball.UI.activity.shopmall;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.alvivio.ken.gateball.R;
import com.alvivio.ken.gateball.UI.RefreshListView.RefreshLayout;

public class ShopMallActivity2$$ViewBinder<T extends ShopMallActivity2> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.data_list, "field 'mListView'");
        target.mListView = finder.castView(view, R.id.data_list, "field 'mListView'");
        view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
        target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
        view = finder.findRequiredView(source, R.id.img_loading, "field 'imgLoading'");
        target.imgLoading = finder.castView(view, R.id.img_loading, "field 'imgLoading'");
    }

    /**
     * Clears the three view fields so the target no longer holds these views. The views themselves
     * are left untouched.
     */
    @Override public void unbind(T target) {
        target.mListView = null;
        target.refreshLayout = null;
        target.imgLoading = null;
    }
}
