/*
 * A single Runnable on a main-looper handler drives the paging: each run moves one page and posts
 * itself again after interval. sendScrollMessage removes any pending run before posting, so start,
 * touch and attach calls never stack up more than one. isAutoScroll only becomes true through
 * startAutoScroll, and touch handling and reattachment do nothing until then.
 */
package com.alvivio.ken.gateball.UI.widget.autoscrollviewpager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 介绍: 自动翻页的 ViewPager。startAutoScroll() 后每隔 interval 毫秒翻到下一页，最后一页之后回到第一页；
 * 手指按住时暂停，松开后重新计时。
 */
public class AutoScrollViewPager extends ViewPager {

    private static final int DEFAULT_INTERVAL = 1500;

    private long interval = DEFAULT_INTERVAL;
    private boolean isAutoScroll = false;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable scrollTask = new Runnable() {
        @Override
        public void run() {
            scrollOnce();
            // The task reschedules itself even when scrollOnce returned without moving, so a pager
            // whose adapter grows past one page starts moving by itself.
            sendScrollMessage(interval);
        }
    };

    public AutoScrollViewPager(Context context) {
        super(context);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 翻页间隔，毫秒
     */
    public void setInterval(long interval) {
        this.interval = interval;
    }

    /**
     * 开始自动翻页，第一次翻页在 interval 之后
     */
    public void startAutoScroll() {
        isAutoScroll = true;
        sendScrollMessage(interval);
    }

    private void sendScrollMessage(long delayTimeInMills) {
        handler.removeCallbacks(scrollTask);
        handler.postDelayed(scrollTask, delayTimeInMills);
    }

    private void scrollOnce() {
        PagerAdapter adapter = getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        if (count <= 1) {
            return;
        }
        // With three pages and page 2 shown, nextItem is 3, so the pager jumps back to 0 without
        // animation; forward moves are animated.
        int nextItem = getCurrentItem() + 1;
        if (nextItem >= count) {
            setCurrentItem(0, false);
        } else {
            setCurrentItem(nextItem, true);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (isAutoScroll) {
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                // A press cancels the pending run; the release or cancel that follows waits a full
                // interval again before the next move.
                handler.removeCallbacks(scrollTask);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                sendScrollMessage(interval);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (isAutoScroll) {
            sendScrollMessage(interval);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // 不在窗口上时不翻页；列表头部滚回来重新挂上时继续（见 onAttachedToWindow）
        handler.removeCallbacks(scrollTask);
        super.onDetachedFromWindow();
    }
}
