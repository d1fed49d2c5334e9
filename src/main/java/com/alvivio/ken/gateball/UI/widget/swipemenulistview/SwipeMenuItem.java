package com.alvivio.ken.gateball.UI.widget.swipemenulistview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

/**
 * One button of a SwipeMenu: its background, icon and width in pixels.
 */
public class SwipeMenuItem {

    private Context mContext;
    private Drawable mBackground;
    private int mIcon;
    private int mWidth;

    public SwipeMenuItem(Context context) {
        mContext = context;
    }

    public void setBackground(Drawable background) {
        mBackground = background;
    }

    public Drawable getBackground() {
        return mBackground;
    }

    public void setIcon(int resId) {
        mIcon = resId;
    }

    /**
     * The icon drawable, or null when no icon was set.
     */
    public Drawable getIcon() {
        return mIcon == 0 ? null : ContextCompat.getDrawable(mContext, mIcon);
    }

    public void setWidth(int width) {
        mWidth = width;
    }

    public int getWidth() {
        return mWidth;
    }
}
