/*
 * Wraps the caller's adapter so each item view sits inside a MenuRow, and drives swiping through
 * one touch state machine in handleTouch. setAdapter installs MenuAdapter. Its getView rebinds or
 * builds a MenuRow, closes it, and builds the row's menu from mMenuCreator if the row has none
 * yet. Touches reach handleTouch from onInterceptTouchEvent and from onTouchEvent. It decides once
 * per gesture between swipe and vertical scroll, moves the touched row, and settles it open or
 * closed on UP. The open row is kept in mOpenRow, which touch handling, button clicks and getView
 * all read and clear.
 */
package com.alvivio.ken.gateball.UI.widget.swipemenulistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.WrapperListAdapter;

import com.alvivio.ken.gateball.UI.RefreshListView.RefreshLayout;

import java.util.List;

/**
 * ListView whose rows reveal a menu (built by the SwipeMenuCreator) when swiped to the left.
 * A swipe past half the menu width leaves it open; a touch anywhere else closes it. A tap on a
 * menu button calls OnMenuItemClickListener with the row's adapter position and the button index.
 * Rows are wrapped by the list itself, so the adapter is written as for a plain ListView.
 */
public class SwipeMenuListView extends ListView {

    /**
     * TOUCH_NONE means no direction is decided yet and TOUCH_VERTICAL leaves the gesture to
     * ListView; TOUCH_CLOSE means this gesture's DOWN closed an open menu, so the rest of the
     * gesture is consumed.
     */
    private static final int TOUCH_NONE = 0;
    private static final int TOUCH_SWIPE = 1;
    private static final int TOUCH_VERTICAL = 2;
    private static final int TOUCH_CLOSE = 3;

    /**
     * Distance in pixels a finger must move from DOWN before the gesture counts as a swipe or a
     * vertical scroll.
     */
    private int mTouchSlop;
    private SwipeMenuCreator mMenuCreator;
    private OnMenuItemClickListener mOnMenuItemClickListener;
    /**
     * The pull-to-refresh parent, switched off while a row is swiped so that the swipe is not
     * taken as a pull.
     */
    private RefreshLayout mRefreshLayout;
    /**
     * Enabled state of the refresh layout when the swipe began, restored when it ends, so a layout
     * that was already disabled stays disabled.
     */
    private boolean mRefreshWasEnabled;
    private int mTouchState = TOUCH_NONE;
    private float mDownX;
    private float mDownY;
    /**
     * Row scroll at swipe start: a swipe that begins on the open row starts from the menu width,
     * not from 0.
     */
    private int mStartOffset;
    /**
     * Row under the last DOWN, or null when DOWN hit no MenuRow (empty space, header or footer).
     */
    private MenuRow mTouchRow;
    private MenuRow mOpenRow;

    public SwipeMenuListView(Context context) {
        super(context);
        init(context);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Called by every constructor, so the slop is set however the view is inflated.
     */
    private void init(Context context) {
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // ListView receives the MenuAdapter, and the caller's adapter stays reachable through
        // getWrappedAdapter; null is passed through so the list can still be cleared.
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    /**
     * Read on every getView, so rows built before a creator is set get their menu on their next
     * bind.
     */
    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        mMenuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener onMenuItemClickListener) {
        mOnMenuItemClickListener = onMenuItemClickListener;
    }

    /**
     * Optional; while it is null, setRefreshEnabled does nothing.
     */
    public void setmRefreshLayout(RefreshLayout refreshLayout) {
        mRefreshLayout = refreshLayout;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // DOWN always passes through here first, so it is handled only here.
        if (handleTouch(ev)) {
            // Once interception returns true, ViewGroup sends the rest of the gesture to this
            // list's own onTouchEvent instead of the row under the finger.
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // DOWN already ran through handleTouch during interception; a second run would find
        // mOpenRow cleared and reset TOUCH_CLOSE to TOUCH_NONE.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            if (mTouchState == TOUCH_CLOSE) {
                // Claiming the closing DOWN keeps its MOVE and UP coming here, where handleTouch
                // consumes them, so the list neither scrolls nor clicks a row.
                return true;
            }
            return super.onTouchEvent(ev);
        }
        if (handleTouch(ev)) {
            return true;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Returns true when the event belongs to a swipe (or to the touch that closes an open menu).
     */
    private boolean handleTouch(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mTouchState = TOUCH_NONE;
                // findRow is called with the raw DOWN point, before any finger movement.
                mTouchRow = findRow(ev.getX(), ev.getY());
                if (mOpenRow != null) {
                    // A tap on the open menu goes on to its button.
                    if (mOpenRow == mTouchRow && ev.getX() >= mOpenRow.getRight() - mOpenRow.getScrollX()) {
                        return false;
                    }
                    // Any other DOWN closes the open menu and claims the whole gesture, whether it
                    // lands on another row or on empty space.
                    mOpenRow.close();
                    mOpenRow = null;
                    mTouchState = TOUCH_CLOSE;
                    return true;
                }
                return false;
            case MotionEvent.ACTION_MOVE:
                // Direction is chosen once, on the first move past the slop, and ties go to
                // vertical: with slop 8, dx 10 and dy 4 start a swipe, while dx 10 and dy 12
                // scroll.
                if (mTouchState == TOUCH_NONE) {
                    float dx = Math.abs(ev.getX() - mDownX);
                    float dy = Math.abs(ev.getY() - mDownY);
                    if (dy > mTouchSlop && dy >= dx) {
                        mTouchState = TOUCH_VERTICAL;
                    } else if (dx > mTouchSlop && mTouchRow != null && mTouchRow.hasMenu()) {
                        mTouchState = TOUCH_SWIPE;
                        mStartOffset = mTouchRow.getScrollX();
                        // The refresh layout is switched off before the row moves, and list press
                        // and click are cancelled.
                        setRefreshEnabled(false);
                        cancelListTouch(ev);
                    }
                }
                if (mTouchState == TOUCH_SWIPE) {
                    // Moving left raises the offset: start 0, DOWN at 500, finger now at 380 gives
                    // 120, which setOffset clamps to 0..menu width.
                    mTouchRow.setOffset(mStartOffset + (int) (mDownX - ev.getX()));
                }
                return mTouchState == TOUCH_SWIPE || mTouchState == TOUCH_CLOSE;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The state is copied before the reset, so the return still reports what this
                // gesture was.
                int state = mTouchState;
                mTouchState = TOUCH_NONE;
                if (state == TOUCH_SWIPE) {
                    // More than half opens: with a 300 menu, 151 opens and 150 closes; CANCEL
                    // settles the same way as UP.
                    if (mTouchRow.getScrollX() > mTouchRow.getMenuWidth() / 2) {
                        mTouchRow.open();
                        mOpenRow = mTouchRow;
                    } else {
                        mTouchRow.close();
                    }
                    setRefreshEnabled(true);
                }
                return state == TOUCH_SWIPE || state == TOUCH_CLOSE;
            default:
                // Other actions, such as a second pointer, are consumed only while a swipe or
                // close gesture is in progress.
                return mTouchState == TOUCH_SWIPE || mTouchState == TOUCH_CLOSE;
        }
    }

    /**
     * Lets the list drop its pressed row and pending click once the touch becomes a swipe.
     */
    private void cancelListTouch(MotionEvent ev) {
        // The CANCEL copy goes to ListView's own handler, skipping handleTouch; the copy is
        // recycled because obtain takes it from a pool.
        MotionEvent cancel = MotionEvent.obtain(ev);
        cancel.setAction(MotionEvent.ACTION_CANCEL);
        super.onTouchEvent(cancel);
        cancel.recycle();
    }

    private void setRefreshEnabled(boolean enabled) {
        if (mRefreshLayout == null) {
            return;
        }
        if (!enabled) {
            mRefreshWasEnabled = mRefreshLayout.isEnabled();
            mRefreshLayout.setEnabled(false);
        } else {
            mRefreshLayout.setEnabled(mRefreshWasEnabled);
        }
    }

    private MenuRow findRow(float x, float y) {
        // pointToPosition returns an adapter position; subtracting the first visible position
        // turns it into a child index.
        int position = pointToPosition((int) x, (int) y);
        if (position == INVALID_POSITION) {
            return null;
        }
        View child = getChildAt(position - getFirstVisiblePosition());
        return child instanceof MenuRow ? (MenuRow) child : null;
    }

    /**
     * A row: the adapter's view at full width, followed by the menu just past the right edge.
     * Scrolling the row to the left shows the menu.
     */
    private class MenuRow extends LinearLayout {

        private View mContent;
        private LinearLayout mMenuView;
        private SwipeMenu mMenu;
        /**
         * Adapter position of the current bind, set by getView and passed to the click listener.
         */
        private int mPosition;

        MenuRow(Context context, View content) {
            super(context);
            // Horizontal order puts the menu after the content, which takes the full width, so the
            // menu starts just past the right edge.
            setOrientation(HORIZONTAL);
            setContent(content);
        }

        void setContent(View content) {
            // On rebind with a different view, the old content is removed before the new one is
            // added at index 0, ahead of the menu.
            if (mContent != null) {
                removeView(mContent);
            }
            mContent = content;
            ViewGroup.LayoutParams params = content.getLayoutParams();
            // The content keeps its own height when it has LayoutParams, otherwise wraps; its
            // width is always the row's.
            int height = params == null ? LayoutParams.WRAP_CONTENT : params.height;
            addView(content, 0, new LayoutParams(LayoutParams.MATCH_PARENT, height));
        }

        View getContent() {
            return mContent;
        }

        /**
         * True only once a menu exists whose item widths add up to more than 0; rows without one
         * never start a swipe.
         */
        boolean hasMenu() {
            return getMenuWidth() > 0;
        }

        void createMenu(SwipeMenuCreator creator) {
            // Each row gets its own SwipeMenu and button views, built once from the creator.
            mMenu = new SwipeMenu(getContext());
            creator.create(mMenu);
            mMenuView = new LinearLayout(getContext());
            mMenuView.setOrientation(HORIZONTAL);
            int width = 0;
            List<SwipeMenuItem> items = mMenu.getMenuItems();
            for (int i = 0; i < items.size(); i++) {
                // The button's index is its position in the creator's add order, captured per
                // button.
                final int index = i;
                SwipeMenuItem item = items.get(i);
                ImageView button = new ImageView(getContext());
                button.setBackground(item.getBackground());
                button.setImageDrawable(item.getIcon());
                button.setScaleType(ImageView.ScaleType.CENTER);
                button.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnMenuItemClickListener != null) {
                            mOnMenuItemClickListener.onMenuItemClick(mPosition, mMenu, index);
                        }
                        // After reporting, the row closes and stops being the open row, so the
                        // next DOWN is not taken as a close.
                        close();
                        if (mOpenRow == MenuRow.this) {
                            mOpenRow = null;
                        }
                    }
                });
                mMenuView.addView(button, new LayoutParams(item.getWidth(), LayoutParams.MATCH_PARENT));
                // The menu width is the sum of item widths: items of 200 and 150 give 350.
                width += item.getWidth();
            }
            addView(mMenuView, new LayoutParams(width, LayoutParams.MATCH_PARENT));
        }

        int getMenuWidth() {
            // Read from layout params rather than the measured width, so it is known before the
            // first layout.
            return mMenuView == null ? 0 : mMenuView.getLayoutParams().width;
        }

        void setOffset(int offset) {
            // Clamped to the menu: -40 becomes 0, and 500 with a 350 menu becomes 350.
            scrollTo(Math.max(0, Math.min(offset, getMenuWidth())), 0);
        }

        void open() {
            scrollTo(getMenuWidth(), 0);
        }

        void close() {
            scrollTo(0, 0);
        }
    }

    /**
     * Passes everything to the caller's adapter and wraps each row in a MenuRow.
     */
    private class MenuAdapter implements WrapperListAdapter {

        private final ListAdapter mAdapter;

        MenuAdapter(ListAdapter adapter) {
            mAdapter = adapter;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Only MenuRow views are reused; the caller's adapter sees the row's inner content as
            // its convertView, so its own recycling works unchanged.
            MenuRow row = convertView instanceof MenuRow ? (MenuRow) convertView : null;
            View content = mAdapter.getView(position, row == null ? null : row.getContent(), parent);
            if (row == null) {
                row = new MenuRow(getContext(), content);
            } else if (row.getContent() != content) {
                row.setContent(content);
            }
            // A reused row shows another item, so it starts closed.
            row.close();
            // A recycled row that was open no longer counts as open, so the next DOWN is not taken
            // as a close.
            if (mOpenRow == row) {
                mOpenRow = null;
            }
            if (!row.hasMenu() && mMenuCreator != null) {
                row.createMenu(mMenuCreator);
            }
            // Updated on every bind because recycled rows change position.
            row.mPosition = position;
            return row;
        }

        /**
         * This and every method below forward to the caller's adapter, so ids, view types, counts
         * and enabled rows are its own.
         */
        @Override
        public ListAdapter getWrappedAdapter() {
            return mAdapter;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return mAdapter.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return mAdapter.isEnabled(position);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            mAdapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            mAdapter.unregisterDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            return mAdapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return mAdapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return mAdapter.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return mAdapter.hasStableIds();
        }

        @Override
        public int getItemViewType(int position) {
            return mAdapter.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return mAdapter.getViewTypeCount();
        }

        @Override
        public boolean isEmpty() {
            return mAdapter.isEmpty();
        }
    }

    /**
     * position is the row's adapter position, menu that row's SwipeMenu, index the button's order
     * in the menu.
     */
    public interface OnMenuItemClickListener {
        void onMenuItemClick(int position, SwipeMenu menu, int index);
    }
}
