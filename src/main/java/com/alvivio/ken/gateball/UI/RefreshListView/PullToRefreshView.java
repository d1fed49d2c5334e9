/*
 * A vertical container that puts a pull-down header above one scrollable child and a pull-up
 * footer below it, and moves all children together with scrollTo instead of resizing.
 * onInterceptTouchEvent records the down point and takes over the gesture once isPull decides the
 * drag is a pull at an edge. onTouchEvent then scrolls by half the finger distance, and release()
 * either snaps back or locks into a refreshing state and calls the matching listener. While
 * isRefreshing is set, every touch is left to the child until onHeaderRefreshComplete or
 * onFooterRefreshComplete calls reset().
 */
package com.alvivio.ken.gateball.UI.RefreshListView;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 下拉刷新、上拉加载的容器（竖直 LinearLayout，里面放一个可滚动的内容 View）。
 * 内容在顶部时往下拉出头部，松手超过头部高度就回调 onHeaderRefresh；内容在底部时往上拉出尾部，
 * 同样回调 onFooterRefresh。调用方加载完后调用 onHeaderRefreshComplete / onFooterRefreshComplete 收起。
 * hideFooterView 后不能再上拉（没有更多数据），showFooterView 恢复。
 */
public class PullToRefreshView extends LinearLayout {

    private static final int PULL_NONE = 0;
    private static final int PULL_DOWN = 1;
    private static final int PULL_UP = 2;

    /**
     * Smallest drag in pixels that can count as a pull, so taps and small jitters still reach the
     * content.
     */
    private final int mTouchSlop;
    /**
     * Height of both header and footer (50dp). It is also the pull distance needed to start a
     * refresh, and the offset held while refreshing.
     */
    private final int mBarHeight;
    private TextView mHeaderView;
    private TextView mFooterView;
    private View mContentView;
    /**
     * Direction of the current gesture. It stays PULL_NONE until isPull decides, and is reset on
     * each DOWN and on release.
     */
    private int mPullState = PULL_NONE;
    private boolean isRefreshing = false;
    private float mDownY;
    private OnHeaderRefreshListener mOnHeaderRefreshListener;
    private OnFooterRefreshListener mOnFooterRefreshListener;

    public PullToRefreshView(Context context) {
        this(context, null);
    }

    public PullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mBarHeight = (int) (50 * context.getResources().getDisplayMetrics().density);
        // 头部放在顶部之外（负的 topMargin），拉动时靠 scrollTo 露出来
        mHeaderView = createBar(context, "下拉刷新");
        LayoutParams headerParams = new LayoutParams(LayoutParams.MATCH_PARENT, mBarHeight);
        headerParams.topMargin = -mBarHeight;
        // The constructor runs before inflation adds children, so the header is at index 0 and the
        // inflated content ends up at index 1, where getContentView looks for it.
        addView(mHeaderView, 0, headerParams);
        mFooterView = createBar(context, "上拉加载更多");
    }

    private TextView createBar(Context context, String text) {
        TextView bar = new TextView(context);
        bar.setGravity(Gravity.CENTER);
        bar.setText(text);
        return bar;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // 尾部固定高度，排在内容之后（在可见区域之外）
        addView(mFooterView, new LayoutParams(LayoutParams.MATCH_PARENT, mBarHeight));
    }

    private View getContentView() {
        // Needs more than two children (header, content, footer), so until the footer is added it
        // returns null and no pull is detected; once found, the content is cached.
        if (mContentView == null && getChildCount() > 2) {
            mContentView = getChildAt(1);
        }
        return mContentView;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (isRefreshing) {
            return false;
        }
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = e.getRawY();
                mPullState = PULL_NONE;
                break;
            case MotionEvent.ACTION_MOVE:
                // Returning true makes this view take the rest of the gesture, and the child
                // receives a cancel.
                return isPull(e.getRawY() - mDownY);
            default:
                break;
        }
        return false;
    }

    /**
     * 判断这次拖动是不是下拉或上拉，并记下方向
     */
    private boolean isPull(float deltaY) {
        View content = getContentView();
        // A short drag in either direction is not judged yet and stays with the content.
        if (content == null || Math.abs(deltaY) < mTouchSlop) {
            return false;
        }
        // A false result from canScrollVertically(content, -1) means the content is already at its
        // top, so a downward drag can only be a pull-down.
        if (deltaY > 0 && !ViewCompat.canScrollVertically(content, -1)) {
            mPullState = PULL_DOWN;
            return true;
        }
        // A pull-up also needs the footer to be visible, which is how hideFooterView turns loading
        // more off.
        if (deltaY < 0 && mFooterView.getVisibility() == VISIBLE
                && !ViewCompat.canScrollVertically(content, 1)) {
            mPullState = PULL_UP;
            return true;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (isRefreshing) {
            return false;
        }
        // Raw screen coordinates are used, so scrolling this view does not move the reference
        // point from the DOWN.
        float deltaY = e.getRawY() - mDownY;
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 内容本身不处理的 DOWN 会到这里，接着收后面的事件
                mDownY = e.getRawY();
                mPullState = PULL_NONE;
                return true;
            case MotionEvent.ACTION_MOVE:
                // If the content ignored the DOWN, moves arrive here directly and the drag must be
                // classified here; until it counts as a pull, moves are swallowed.
                if (mPullState == PULL_NONE && !isPull(deltaY)) {
                    return true;
                }
                // 拉动距离减半，显得有阻力
                if (mPullState == PULL_DOWN) {
                    // Half the finger distance, clamped at 0 so that dragging back past the start
                    // point cannot scroll the other way. For example, with a 100px bar a 240px
                    // drag gives 120, and the label switches to the release prompt.
                    int distance = (int) Math.max(deltaY / 2, 0);
                    mHeaderView.setText(distance >= mBarHeight ? "松开刷新" : "下拉刷新");
                    // A negative scroll moves the children down and reveals the header, which sits
                    // in the negative top margin.
                    scrollTo(0, -distance);
                } else if (mPullState == PULL_UP) {
                    int distance = (int) Math.max(-deltaY / 2, 0);
                    mFooterView.setText(distance >= mBarHeight ? "松开加载" : "上拉加载更多");
                    scrollTo(0, distance);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                release();
                return true;
            default:
                break;
        }
        return super.onTouchEvent(e);
    }

    /**
     * 松手：拉出超过一个头部/尾部高度就开始刷新，否则弹回
     */
    private void release() {
        // Uses the real scroll offset, not the finger position. The state is copied before it is
        // cleared, so the direction is still known below.
        int distance = Math.abs(getScrollY());
        int state = mPullState;
        mPullState = PULL_NONE;
        // Nothing is triggered below one bar height; for example, a 90px offset with a 100px bar
        // just snaps back.
        if (distance < mBarHeight) {
            scrollTo(0, 0);
            return;
        }
        if (state == PULL_DOWN) {
            // Set before the callback, so touches are ignored from here until a complete method
            // runs; the header stays exactly one bar height out while waiting.
            isRefreshing = true;
            mHeaderView.setText("正在刷新...");
            scrollTo(0, -mBarHeight);
            if (mOnHeaderRefreshListener != null) {
                mOnHeaderRefreshListener.onHeaderRefresh(this);
            }
        } else if (state == PULL_UP) {
            isRefreshing = true;
            mFooterView.setText("正在加载...");
            scrollTo(0, mBarHeight);
            if (mOnFooterRefreshListener != null) {
                mOnFooterRefreshListener.onFooterRefresh(this);
            }
        } else {
            // Reached when the offset is large but no direction was recorded; it only snaps back.
            scrollTo(0, 0);
        }
    }

    /**
     * 下拉刷新完成，收起头部
     */
    public void onHeaderRefreshComplete() {
        mHeaderView.setText("下拉刷新");
        reset();
    }

    /**
     * 上拉加载完成，收起尾部
     */
    public void onFooterRefreshComplete() {
        mFooterView.setText("上拉加载更多");
        reset();
    }

    /**
     * Shared by both complete methods, so either one clears the refreshing lock, whichever pull
     * started it.
     */
    private void reset() {
        isRefreshing = false;
        mPullState = PULL_NONE;
        scrollTo(0, 0);
    }

    /**
     * 隐藏尾部，不能再上拉加载
     */
    public void hideFooterView() {
        // GONE also takes the footer out of layout, and isPull checks this visibility before it
        // allows a pull-up.
        mFooterView.setVisibility(GONE);
    }

    /**
     * 显示尾部，可以上拉加载
     */
    public void showFooterView() {
        mFooterView.setVisibility(VISIBLE);
    }

    public void setOnHeaderRefreshListener(OnHeaderRefreshListener headerRefreshListener) {
        mOnHeaderRefreshListener = headerRefreshListener;
    }

    public void setOnFooterRefreshListener(OnFooterRefreshListener footerRefreshListener) {
        mOnFooterRefreshListener = footerRefreshListener;
    }

    public interface OnHeaderRefreshListener {
        void onHeaderRefresh(PullToRefreshView view);
    }

    public interface OnFooterRefreshListener {
        void onFooterRefresh(PullToRefreshView view);
    }
}
