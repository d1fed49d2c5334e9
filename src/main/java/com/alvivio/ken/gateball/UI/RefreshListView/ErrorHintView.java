/*
 * A centred vertical overlay for list screens, with a spinner above a hint text. Every public
 * state method goes through show(), which sets the spinner, the text and the click listener
 * together, so the listener always matches the state on screen. The loading state passes a null
 * listener, so taps do nothing; hideLoading() clears the listener and hides the whole view.
 */
package com.alvivio.ken.gateball.UI.RefreshListView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 列表页的状态提示：正在加载 / 无网络 / 加载失败 / 无数据。
 * 后三种状态点击提示会回调 OperateListener.operate()（重试）；hideLoading() 收起整个提示。
 */
public class ErrorHintView extends LinearLayout {

    private ProgressBar mProgressBar;
    private TextView mHintText;
    /**
     * Non-null only while an error or empty state is shown; the root click handler checks it, so
     * clearing it is what turns retry off.
     */
    private OperateListener mOperateListener;

    public ErrorHintView(Context context) {
        super(context);
        init(context);
    }

    public ErrorHintView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ErrorHintView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        mProgressBar = new ProgressBar(context);
        addView(mProgressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        mHintText = new TextView(context);
        mHintText.setGravity(Gravity.CENTER);
        // Converts 10dp to pixels; at density 2.0 this gives 20 px on each side.
        int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
        mHintText.setPadding(padding, padding, padding, padding);
        addView(mHintText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // The listener sits on the whole layout rather than the text, so a tap anywhere on the
        // overlay runs the retry.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 正在加载时没有监听，点击无效
                if (mOperateListener != null) {
                    mOperateListener.operate();
                }
            }
        });
    }

    /**
     * 正在加载
     */
    public void loadingData() {
        show(true, "正在加载...", null);
    }

    /**
     * 收起提示
     */
    public void hideLoading() {
        mProgressBar.setVisibility(GONE);
        mOperateListener = null;
        setVisibility(GONE);
    }

    /**
     * 无网络，点击重试
     */
    public void netError(OperateListener listener) {
        show(false, "网络连接失败，点击重试", listener);
    }

    /**
     * 加载失败，点击重试
     */
    public void loadFailure(OperateListener listener) {
        show(false, "加载失败，点击重试", listener);
    }

    /**
     * 没有数据，点击刷新
     */
    public void noData(OperateListener listener) {
        show(false, "暂无数据，点击刷新", listener);
    }

    private void show(boolean loading, String hint, OperateListener listener) {
        mProgressBar.setVisibility(loading ? VISIBLE : GONE);
        mHintText.setText(hint);
        // Replaces any previous listener instead of adding to it, so a retry from an earlier state
        // cannot fire after the state changes.
        mOperateListener = listener;
        setVisibility(VISIBLE);
    }

    /**
     * 点击提示时的操作（一般是重新加载）
     */
    public interface OperateListener {
        void operate();
    }
}
