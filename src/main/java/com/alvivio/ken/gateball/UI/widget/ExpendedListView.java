/*
 * A ListView that measures its full content height so it can sit inside a scrolling parent; every
 * constructor starts it GONE, so the owner must make it visible.
 */
package com.alvivio.ken.gateball.UI.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class ExpendedListView extends ListView {

    public ExpendedListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
    }

    public ExpendedListView(Context context) {
        super(context);
        setVisibility(GONE);
    }

    public ExpendedListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setVisibility(GONE);
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Shifting right by two keeps the size within the bits a MeasureSpec keeps for size, since
        // its top two bits hold the mode.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

}
