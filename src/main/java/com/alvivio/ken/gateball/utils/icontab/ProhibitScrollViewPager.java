/*
 * A ViewPager that refuses all touch input, so swipes never change the page. Pages change only
 * through setCurrentItem.
 */
package com.alvivio.ken.gateball.utils.icontab;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 介绍: 不能用手指滑动切换的 ViewPager，只能通过底部 tab（setCurrentItem）切换页面。
 */
public class ProhibitScrollViewPager extends ViewPager {

    public ProhibitScrollViewPager(Context context) {
        super(context);
    }

    public ProhibitScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // 不拦截，触摸事件交给页面里的控件
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Touches on the pager itself are not consumed either, so they pass up to its parent.
        return false;
    }
}
