/*
 * Connects a SelectCityActivity to its layout. bind stores seven views in the activity's fields:
 * three tab labels, three indicator images and the shared list. It routes clicks on the three
 * labels and on the close button to the activity's single onViewClicked(View), which switches on
 * the view id. Each listener is a DebouncingOnClickListener. unbind nulls the seven fields and
 * leaves the listeners attached to the views.
 */
package com.alvivio.ken.gateball.UI.activity.shopmall;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alvivio.ken.gateball.R;

public class SelectCityActivity$$ViewBinder<T extends SelectCityActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description string names both the field and the method, and ButterKnife puts it in
        // the error it raises when the id is missing from the layout.
        view = finder.findRequiredView(source, R.id.tvt_province, "field 'tvtProvince' and method 'onViewClicked'");
        target.tvtProvince = finder.castView(view, R.id.tvt_province, "field 'tvtProvince'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is passed on so that onViewClicked can tell the tabs apart by
                // id.
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tvt_city, "field 'tvtCity' and method 'onViewClicked'");
        target.tvtCity = finder.castView(view, R.id.tvt_city, "field 'tvtCity'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tvt_area, "field 'tvtArea' and method 'onViewClicked'");
        target.tvtArea = finder.castView(view, R.id.tvt_area, "field 'tvtArea'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The three indicator images are only stored; they get no click listener.
        view = finder.findRequiredView(source, R.id.line_province, "field 'lineProvince'");
        target.lineProvince = finder.castView(view, R.id.line_province, "field 'lineProvince'");
        view = finder.findRequiredView(source, R.id.line_city, "field 'lineCity'");
        target.lineCity = finder.castView(view, R.id.line_city, "field 'lineCity'");
        view = finder.findRequiredView(source, R.id.line_area, "field 'lineArea'");
        target.lineArea = finder.castView(view, R.id.line_area, "field 'lineArea'");
        view = finder.findRequiredView(source, R.id.listview_selector, "field 'listviewSelector'");
        target.listviewSelector = finder.castView(view, R.id.listview_selector, "field 'listviewSelector'");
        // The close button has no field, only the shared click handler.
        view = finder.findRequiredView(source, R.id.btn_close, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the view fields are released.
        target.tvtProvince = null;
        target.tvtCity = null;
        target.tvtArea = null;
        target.lineProvince = null;
        target.lineCity = null;
        target.lineArea = null;
        target.listviewSelector = null;
    }
}
