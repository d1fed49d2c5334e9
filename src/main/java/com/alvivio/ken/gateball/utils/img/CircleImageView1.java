/*
 * Draws the parent's circular image, then strokes a white ring over it whose outer edge meets the
 * clip circle. The ring width is 2dp, converted to pixels once in the constructor.
 */
package com.alvivio.ken.gateball.utils.img;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

/**
 * 介绍: 带白色圆环的圆形头像（“我的”页面顶部）。
 */
public class CircleImageView1 extends CircleImageView {

    /**
     * 圆环宽度（dp）
     */
    private static final float BORDER_WIDTH_DP = 2;

    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CircleImageView1(Context context) {
        this(context, null);
    }

    public CircleImageView1(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleImageView1(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.WHITE);
        // At density 3 this gives a 6px stroke.
        borderPaint.setStrokeWidth(BORDER_WIDTH_DP * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The image is drawn first and the parent has already restored its clip, so the ring is
        // painted on top and is not cut off. With a radius of 30 and a stroke of 6, the ring is
        // centered at 27 and covers 24 to 30.
        super.onDraw(canvas);
        // 圆环画在圆的边上，一半压在图片上
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f,
                getRadius() - borderPaint.getStrokeWidth() / 2, borderPaint);
    }
}
