/*
 * Builds a horizontal row of tabs, one for each page of a bound ViewPager, and keeps tab selection
 * and page in step both ways. A tab click moves the pager without animation, and page changes
 * reported to this listener update the tabs' selected state. Icons come from BaseFragment pages
 * only when the adapter is a FragmentPagerAdapter; other pages get a tab with no icon. Each tab
 * also carries a hidden badge that callers reach through getToolBar. The pager must already have
 * its adapter when bound.
 */
package com.alvivio.ken.gateball.utils.icontab;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvivio.ken.gateball.UI.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 介绍: 首页底部的 tab 栏。setViewPager 为 ViewPager 的每一页生成一个 TabView：
 * 图标是该页 BaseFragment 的 getIconId()（selector，选中的 tab 处于 selected 状态），
 * 适配器给出页标题时在图标下显示标题。点击 tab 切换页面。
 */
public class IconTabPageIndicator extends LinearLayout implements ViewPager.OnPageChangeListener {

    /**
     * Stays null until setViewPager runs, and setCurrentItem throws while it is null.
     */
    private ViewPager mViewPager;
    /**
     * Tabs in page order, so a tab's position in this list equals its index and its pager
     * position.
     */
    private final List<View> mTabViews = new ArrayList<View>();

    private final OnClickListener mTabClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            // The cast holds because setViewPager attaches this listener only to TabViews.
            setCurrentItem(((TabView) view).getIndex());
        }
    };

    public IconTabPageIndicator(Context context) {
        this(context, null);
    }

    public IconTabPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * 绑定 ViewPager（已设置适配器），按页生成 tab
     */
    public void setViewPager(ViewPager viewPager) {
        // Binding the same pager again returns early, so the tabs are not rebuilt even if the
        // adapter's page count has changed since.
        if (mViewPager == viewPager) {
            return;
        }
        if (mViewPager != null) {
            // Detaching from the previous pager stops its page changes from moving these tabs.
            mViewPager.removeOnPageChangeListener(this);
        }
        PagerAdapter adapter = viewPager.getAdapter();
        if (adapter == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        mViewPager = viewPager;
        viewPager.addOnPageChangeListener(this);

        // Clearing the child views and mTabViews together keeps them the same list of tabs.
        removeAllViews();
        mTabViews.clear();
        for (int i = 0; i < adapter.getCount(); i++) {
            int iconId = 0;
            if (adapter instanceof FragmentPagerAdapter) {
                // getItem is called only to read the icon id; the fragment it returns is not added
                // anywhere here.
                Fragment fragment = ((FragmentPagerAdapter) adapter).getItem(i);
                if (fragment instanceof BaseFragment) {
                    iconId = ((BaseFragment) fragment).getIconId();
                }
            }
            TabView tabView = new TabView(getContext(), i, iconId, adapter.getPageTitle(i));
            tabView.setOnClickListener(mTabClickListener);
            // Width 0 with weight 1 splits the row equally: four tabs on a 1080px row get 270px
            // each.
            addView(tabView, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            mTabViews.add(tabView);
        }
        // A newly added listener hears no onPageSelected for the page already showing, so that tab
        // is marked here.
        selectTab(viewPager.getCurrentItem());
    }

    /**
     * 切换到第 item 页（不带滑动动画）
     */
    public void setCurrentItem(int item) {
        if (mViewPager == null) {
            throw new IllegalStateException("ViewPager has not been bound.");
        }
        mViewPager.setCurrentItem(item, false);
        // ViewPager reports no onPageSelected when the item is already current, so the tabs are
        // updated directly.
        selectTab(item);
    }

    /**
     * 所有 tab（TabView），顺序与页面一致
     */
    public List<View> getToolBar() {
        // Returns the live list, not a copy. Each entry is a TabView, so a caller can cast it to
        // reach updateNotification.
        return mTabViews;
    }

    private void selectTab(int index) {
        for (int i = 0; i < mTabViews.size(); i++) {
            // Exactly one tab is selected for an index in range, and an out-of-range index clears
            // them all.
            mTabViews.get(i).setSelected(i == index);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Covers page changes that did not come from a tab click, such as a direct setCurrentItem
        // on the pager.
        selectTab(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    private int dp2px(float dp) {
        // The cast truncates, so 4dp at density 2.625 is 10.5, which becomes 10px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    /**
     * 一个 tab：图标、可选的标题和右上角的提示（数字或小红点）
     */
    public class TabView extends FrameLayout {

        /**
         * Page position this tab switches to when clicked.
         */
        private final int mIndex;
        private final ImageView mIcon;
        /**
         * Badge view; it stays GONE until updateNotification gives it a nonzero count.
         */
        private final TextView mNotification;

        public TabView(Context context, int index, int iconId, CharSequence title) {
            super(context);
            mIndex = index;

            LinearLayout content = new LinearLayout(context);
            content.setOrientation(VERTICAL);
            content.setGravity(Gravity.CENTER);
            mIcon = new ImageView(context);
            // An iconId of 0 means no icon was found. The empty ImageView is still added so the
            // tab layout stays the same.
            if (iconId != 0) {
                mIcon.setImageResource(iconId);
            }
            content.addView(mIcon, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT));
            if (!TextUtils.isEmpty(title)) {
                TextView tvtTitle = new TextView(context);
                tvtTitle.setText(title);
                tvtTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
                tvtTitle.setGravity(Gravity.CENTER);
                content.addView(tvtTitle, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                        LayoutParams.WRAP_CONTENT));
            }
            addView(content, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT, Gravity.CENTER));

            mNotification = new TextView(context);
            mNotification.setTextColor(Color.WHITE);
            mNotification.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            mNotification.setGravity(Gravity.CENTER);
            GradientDrawable badge = new GradientDrawable();
            badge.setColor(Color.RED);
            // An 8dp radius is half of the 16dp badge height, which gives rounded ends to numbers
            // and makes the 8dp dot a full circle.
            badge.setCornerRadius(dp2px(8));
            mNotification.setBackground(badge);
            mNotification.setVisibility(GONE);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
            // 放在图标的右上角
            lp.leftMargin = dp2px(20);
            // Gravity centers the badge horizontally, and the left margin then moves it 20dp right
            // of center, while the top margin moves it 4dp down.
            lp.topMargin = dp2px(4);
            addView(mNotification, lp);
        }

        public int getIndex() {
            return mIndex;
        }

        /**
         * 更新提示
         *
         * @param count 大于 0：显示数字（超过 99 显示 99+）；小于 0（如 -1）：只显示小红点；0：不显示
         */
        public void updateNotification(int count) {
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mNotification.getLayoutParams();
            if (count > 0) {
                // For example, 5 shows "5" and 100 shows "99+". The padding and 16dp minimum width
                // keep one digit a circle, while longer text widens into a pill.
                mNotification.setText(count > 99 ? "99+" : String.valueOf(count));
                mNotification.setPadding(dp2px(4), 0, dp2px(4), 0);
                mNotification.setMinWidth(dp2px(16));
                lp.width = LayoutParams.WRAP_CONTENT;
                lp.height = dp2px(16);
                mNotification.setVisibility(VISIBLE);
            } else if (count < 0) {
                mNotification.setText("");
                mNotification.setPadding(0, 0, 0, 0);
                mNotification.setMinWidth(0);
                // The dot is a fixed 8dp square with no text and no padding.
                lp.width = dp2px(8);
                lp.height = dp2px(8);
                mNotification.setVisibility(VISIBLE);
            } else {
                mNotification.setText("");
                mNotification.setVisibility(GONE);
            }
            mNotification.setLayoutParams(lp);
        }
    }
}
