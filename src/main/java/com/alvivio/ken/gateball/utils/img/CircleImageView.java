/*
 * Clips the normal ImageView drawing to a circle centered in the view, with a radius that fits
 * inside the padded area. getRadius is protected so a subclass can draw over the same circle.
 */
package com.alvivio.ken.gateball.utils.img;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 介绍: 圆形图片（头像），图片只画在控件内切的圆里。
 */
public class CircleImageView extends ImageView {

    private final Path clipPath = new Path();

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Saving and restoring around the drawing confines the clip to the image, so anything
        // drawn afterwards, such as a subclass border, is not clipped.
        int save = canvas.save();
        clipPath.reset();
        clipPath.addCircle(getWidth() / 2f, getHeight() / 2f, getRadius(), Path.Direction.CW);
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }

    /**
     * 内切圆的半径（去掉内边距）
     */
    protected float getRadius() {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        // For example, a 100x80 view with 10px padding on every side has min(80, 60) / 2 = 30 as
        // its radius.
        return Math.min(width, height) / 2f;
    }
}
