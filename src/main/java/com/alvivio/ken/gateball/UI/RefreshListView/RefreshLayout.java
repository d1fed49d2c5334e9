/*
 * Extends SwipeRefreshLayout with load-more for the first ListView found among its descendants.
 * Pull-down stays with the base class, with canChildScrollUp pointed at that list.
 * dispatchTouchEvent watches every gesture before children see it. On finger-up, loading starts if
 * a listener exists, nothing is loading or refreshing, the finger moved up at least the touch
 * slop, and the last row is showing. It then adds a non-selectable progress footer and calls
 * onLoad; setLoading(false) removes the footer and clears the recorded positions.
 */
package com.alvivio.ken.gateball.UI.RefreshListView;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 下拉刷新 + 上拉加载更多。
 * 下拉由 SwipeRefreshLayout 处理；列表已到最后一行时手指再向上拖，就显示底部"正在加载"并回调 OnLoadListener.onLoad()，
 * 调用方加载完后 setLoading(false)。不占用 ListView 的 OnScrollListener，调用方可自己设置。
 */
public class RefreshLayout extends SwipeRefreshLayout {

    private final int mTouchSlop;
    private ListView mListView;
    private View mFooterView;
    /**
     * Records whether the footer is attached, so it is added once and removed once per load.
     */
    private boolean mFooterAdded = false;
    private OnLoadListener mOnLoadListener;
    private boolean isLoading = false;
    /**
     * Raw Y of the last DOWN (mYDown) and of the latest move or up (mLastY); their difference is
     * the upward drag tested by isPullUp.
     */
    private float mYDown;
    private float mLastY;

    public RefreshLayout(Context context) {
        this(context, null);
    }

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * 布局里的 ListView 不一定是直接子 View，取第一个找到的
     */
    private ListView getListView() {
        if (mListView == null) {
            // Cached after the first non-null result; a null result is searched again on the next
            // call.
            mListView = findListView(this);
        }
        return mListView;
    }

    /**
     * Searches depth-first in child order and returns the first ListView met, so a list nested
     * inside an earlier sibling wins over a later direct child.
     */
    private static ListView findListView(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof ListView) {
                return (ListView) child;
            }
            if (child instanceof ViewGroup) {
                ListView found = findListView((ViewGroup) child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * 下拉只在列表已到顶部时触发，列表包在别的布局里时也一样
     */
    @Override
    public boolean canChildScrollUp() {
        ListView listView = getListView();
        if (listView != null) {
            // True tells the base class the list can still scroll up, so the gesture goes to the
            // list and does not start a refresh.
            return ViewCompat.canScrollVertically(listView, -1);
        }
        return super.canChildScrollUp();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mYDown = event.getRawY();
                mLastY = mYDown;
                break;
            case MotionEvent.ACTION_MOVE:
                mLastY = event.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                mLastY = event.getRawY();
                if (canLoad()) {
                    loadData();
                }
                break;
            default:
                break;
        }
        // Only observes; every event is still passed on unchanged.
        return super.dispatchTouchEvent(event);
    }

    private boolean canLoad() {
        return mOnLoadListener != null && !isLoading && !isRefreshing() && isPullUp() && isBottom();
    }

    private boolean isPullUp() {
        // Positive when the finger moved up. For example, down at 800 and up at 760 gives 40,
        // which passes whenever the slop is smaller.
        return (mYDown - mLastY) >= mTouchSlop;
    }

    /**
     * 最后一行已经显示出来
     */
    private boolean isBottom() {
        ListView listView = getListView();
        // An empty list, or one with no adapter, never counts as the bottom, so load-more cannot
        // start on an empty screen.
        if (listView == null || listView.getAdapter() == null || listView.getCount() == 0) {
            return false;
        }
        // Both values count header and footer rows, so they are compared on the same scale.
        return listView.getLastVisiblePosition() == listView.getCount() - 1;
    }

    private void loadData() {
        // The flag is set before onLoad runs, so canLoad refuses another finger-up while loading.
        setLoading(true);
        mOnLoadListener.onLoad();
    }

    /**
     * 显示或去掉底部的"正在加载"
     */
    public void setLoading(boolean loading) {
        ListView listView = getListView();
        // Stored even when no list is found, so canLoad still respects it.
        isLoading = loading;
        if (listView == null) {
            return;
        }
        if (isLoading) {
            if (mFooterView == null) {
                mFooterView = createFooterView();
            }
            if (!mFooterAdded) {
                // The false argument makes the footer row unselectable.
                listView.addFooterView(mFooterView, null, false);
                mFooterAdded = true;
            }
        } else {
            if (mFooterAdded) {
                listView.removeFooterView(mFooterView);
                mFooterAdded = false;
            }
            // Clearing both points keeps isPullUp false until a new DOWN is recorded.
            mYDown = 0;
            mLastY = 0;
        }
    }

    private View createFooterView() {
        Context context = getContext();
        int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
        LinearLayout footer = new LinearLayout(context);
        footer.setOrientation(LinearLayout.HORIZONTAL);
        footer.setGravity(Gravity.CENTER);
        footer.setPadding(padding, padding, padding, padding);
        ProgressBar progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        footer.addView(progressBar);
        TextView textView = new TextView(context);
        textView.setText("正在加载...");
        textView.setPadding(padding, 0, 0, 0);
        footer.addView(textView);
        return footer;
    }

    public void setOnLoadListener(OnLoadListener loadListener) {
        mOnLoadListener = loadListener;
    }

    /**
     * 加载更多的回调
     */
    public interface OnLoadListener {
        void onLoad();
    }
}
