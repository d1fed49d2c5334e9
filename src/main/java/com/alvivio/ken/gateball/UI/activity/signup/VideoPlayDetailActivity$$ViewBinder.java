/*
 * Connects a VideoPlayDetailActivity to its inflated layout. bind looks up five required views by
 * id, casts each into the matching field of the target, and gives three more views debounced click
 * listeners that all forward to target.onClick. unbind nulls the same five fields. The quoted
 * strings only describe the field or method in the error ButterKnife raises when a required view
 * is absent.
 */
package com.alvivio.ken.gateball.UI.activity.signup;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alvivio.ken.gateball.R;

public class VideoPlayDetailActivity$$ViewBinder<T extends VideoPlayDetailActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup; each value is consumed before the next
        // findRequiredView overwrites it.
        View view;
        view = finder.findRequiredView(source, R.id.jc_video, "field 'myJCVideoPlayerStandard'");
        target.myJCVideoPlayerStandard = finder.castView(view, R.id.jc_video, "field 'myJCVideoPlayerStandard'");
        view = finder.findRequiredView(source, R.id.data_list, "field 'mListView'");
        target.mListView = finder.castView(view, R.id.data_list, "field 'mListView'");
        view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
        target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
        view = finder.findRequiredView(source, R.id.edt_comment, "field 'edtComment'");
        target.edtComment = finder.castView(view, R.id.edt_comment, "field 'edtComment'");
        view = finder.findRequiredView(source, R.id.tvt_com_nums, "field 'tvtComNums'");
        target.tvtComNums = finder.castView(view, R.id.tvt_com_nums, "field 'tvtComNums'");

        // The back, share and see-comments views share the single onClick handler, which tells
        // them apart by view id; the debouncing wrapper ignores a click that arrives right after
        // another one.
        view = finder.findRequiredView(source, R.id.img_left, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = finder.findRequiredView(source, R.id.img_share, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_see_coms, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the five view fields are cleared here; the click listeners set in bind stay
        // attached to their views.
        target.myJCVideoPlayerStandard = null;
        target.mListView = null;
        target.refreshLayout = null;
        target.edtComment = null;
        target.tvtComNums = null;
    }
}
