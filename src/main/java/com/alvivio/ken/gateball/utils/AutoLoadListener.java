/*
 * Scroll listener that calls the supplied callback when scrolling comes to rest with the last row
 * of a list or grid on screen. Paging state and any guard against duplicate loads are left to the
 * callback.
 */
package com.alvivio.ken.gateball.utils;

import android.widget.AbsListView;

/**
 * 介绍: 列表 / 网格滑到底部停下时自动加载下一页。
 */
public class AutoLoadListener implements AbsListView.OnScrollListener {

    public interface AutoLoadCallBack {
        void execute();
    }

    private AutoLoadCallBack mCallback;

    public AutoLoadListener(AutoLoadCallBack callback) {
        this.mCallback = callback;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // 停止滚动且最后一项可见时加载
        if (scrollState == SCROLL_STATE_IDLE && view.getCount() > 0
                && view.getLastVisiblePosition() == view.getCount() - 1) {
            // Fires on every idle stop at the bottom, so the callback runs again each time the
            // user flicks at the end of the list.
            mCallback.execute();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
