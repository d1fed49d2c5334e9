/*
 * Connects MyIntegrationActivity to its inflated layout. bind looks up eight views by id and
 * stores them in the activity's fields. It then gives four clickable views listeners that pass
 * each tap, with the tapped view, to onViewClicked. unbind clears the stored view fields, but the
 * click listeners set in bind stay on their views.
 */
package com.alvivio.ken.gateball.UI.activity.shopmall;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alvivio.ken.gateball.R;

public class MyIntegrationActivity$$ViewBinder<T extends MyIntegrationActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView throws when the id is not found in source, and its quoted description
        // names the field or method in that error; castView then converts the found view to the
        // field's declared type.
        View view;
        view = finder.findRequiredView(source, R.id.tvt_fen_left, "field 'tvtFenLeft'");
        target.tvtFenLeft = finder.castView(view, R.id.tvt_fen_left, "field 'tvtFenLeft'");
        view = finder.findRequiredView(source, R.id.tvt_fee_all, "field 'tvtFeeAll'");
        target.tvtFeeAll = finder.castView(view, R.id.tvt_fee_all, "field 'tvtFeeAll'");
        view = finder.findRequiredView(source, R.id.tvt_botoom_all, "field 'tvtBotoomAll'");
        target.tvtBotoomAll = finder.castView(view, R.id.tvt_botoom_all, "field 'tvtBotoomAll'");
        view = finder.findRequiredView(source, R.id.tvt_fee_out, "field 'tvtFeeOut'");
        target.tvtFeeOut = finder.castView(view, R.id.tvt_fee_out, "field 'tvtFeeOut'");
        view = finder.findRequiredView(source, R.id.tvt_botoom_out, "field 'tvtBotoomOut'");
        target.tvtBotoomOut = finder.castView(view, R.id.tvt_botoom_out, "field 'tvtBotoomOut'");
        view = finder.findRequiredView(source, R.id.tvt_fee_in, "field 'tvtFeeIn'");
        target.tvtFeeIn = finder.castView(view, R.id.tvt_fee_in, "field 'tvtFeeIn'");
        view = finder.findRequiredView(source, R.id.tvt_botoom_in, "field 'tvtBotoomIn'");
        target.tvtBotoomIn = finder.castView(view, R.id.tvt_botoom_in, "field 'tvtBotoomIn'");
        view = finder.findRequiredView(source, R.id.view_pager, "field 'viewPager'");
        target.viewPager = finder.castView(view, R.id.view_pager, "field 'viewPager'");
        // All four taps reach the same onViewClicked, which tells them apart by view id. The
        // debouncing listener drops clicks that come in quick succession, so a fast double tap
        // does not run the handler twice.
        view = finder.findRequiredView(source, R.id.img_left, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_fee_all, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_fee_out, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_fee_in, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.tvtFenLeft = null;
        target.tvtFeeAll = null;
        target.tvtBotoomAll = null;
        target.tvtFeeOut = null;
        target.tvtBotoomOut = null;
        target.tvtFeeIn = null;
        target.tvtBotoomIn = null;
        target.viewPager = null;
    }
}
