/*
 * Wraps a title bar by finding its back image, right image, title, left and right text and bottom
 * line by fixed ids, either in an Activity or under any root view, and setting the title at once.
 * The setters then show an element, set its text or image, and attach a listener. Every lookup
 * assumes the layout has these ids; a missing id leaves a null field that fails on first use.
 */
package com.alvivio.ken.gateball.UI.base;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvivio.ken.gateball.R;

/**
 * Tool bar
 */
public class ToolHeader {
    ImageView imgBack, imgRight;
    TextView tvtTitle, tvtLeft, tvtRight, lineBottom;

    /**
     * The back image finishes this activity by default; setLeftListener replaces that action.
     */
    public ToolHeader(final Activity context, String title) {
        imgBack = (ImageView) context.findViewById(R.id.img_left);
        imgRight = (ImageView) context.findViewById(R.id.img_right);
        tvtTitle = (TextView) context.findViewById(R.id.tvt_title);
        tvtLeft = (TextView) context.findViewById(R.id.tvt_left);
        tvtRight = (TextView) context.findViewById(R.id.tvt_right);
        lineBottom = (TextView) context.findViewById(R.id.line_bottom);
        tvtTitle.setText(title);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.finish();
            }
        });
    }


    /**
     * Unlike the Activity constructor, no action is attached to the back image here, so callers
     * must set one through setLeftListener.
     */
    public ToolHeader(View rootView, String title) {
        imgBack = (ImageView) rootView.findViewById(R.id.img_left);
        imgRight = (ImageView) rootView.findViewById(R.id.img_right);
        tvtTitle = (TextView) rootView.findViewById(R.id.tvt_title);
        tvtLeft = (TextView) rootView.findViewById(R.id.tvt_left);
        tvtRight = (TextView) rootView.findViewById(R.id.tvt_right);
        lineBottom = (TextView) rootView.findViewById(R.id.line_bottom);
        tvtTitle.setText(title);
    }


    public void setTitle(String text) {
        tvtTitle.setText(text);
    }


    public void setLeftListener(View.OnClickListener click) {
        imgBack.setOnClickListener(click);
    }

    /**
     * Hides the back image and shows the left text in its place, so only the text receives taps.
     */
    public void setLeftTvtListner(View.OnClickListener click) {
        imgBack.setVisibility(View.GONE);
        tvtLeft.setVisibility(View.VISIBLE);
        tvtLeft.setOnClickListener(click);
    }


    public void setRightTvtListner(String text, View.OnClickListener click) {
        tvtRight.setText(text);
        tvtRight.setVisibility(View.VISIBLE);
        tvtRight.setOnClickListener(click);
    }


    /**
     * The back image is hidden only when isLeftInvisiable is false; passing true leaves it as it
     * was.
     */
    public void setRightImg(boolean isLeftInvisiable, int imgId, View.OnClickListener click) {
        if (!isLeftInvisiable)
            imgBack.setVisibility(View.GONE);
        imgRight.setVisibility(View.VISIBLE);
        imgRight.setImageResource(imgId);
        imgRight.setOnClickListener(click);
    }


    /**
     * Leaves the back image untouched.
     */
    public void setRightImg(int imgId, View.OnClickListener click) {
        imgRight.setVisibility(View.VISIBLE);
        imgRight.setImageResource(imgId);
        imgRight.setOnClickListener(click);
    }


    public void setRightTvt(String text, View.OnClickListener click) {
        tvtRight.setVisibility(View.VISIBLE);
        tvtRight.setText(text);
        tvtRight.setOnClickListener(click);
    }

    /**
     * The divider is a TextView, so only its visibility is changed here.
     */
    public void setBottomLineGone() {
        lineBottom.setVisibility(View.GONE);
    }

}
