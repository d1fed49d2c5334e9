/*
 * Connects a SelectAddressActivity to its layout. bind looks up the list and the refresh layout by
 * id and stores them in the activity's fields. It also wires the add-address button to the
 * activity's onViewClicked through a debouncing listener. unbind clears the two view fields.
 */
package com.alvivio.ken.gateball.UI.activity.shopmall;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alvivio.ken.gateball.R;

public class SelectAddressActivity$$ViewBinder<T extends SelectAddressActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.data_list, "field 'mListView'");
        target.mListView = finder.castView(view, R.id.data_list, "field 'mListView'");
        view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
        target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
        // Only a click listener is attached here, and no field of the activity holds this button.
        view = finder.findRequiredView(source, R.id.btn_add_address, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // The button listener set in bind is not removed here; only the two field references are
        // cleared.
        target.mListView = null;
        target.refreshLayout = null;
    }
}
