/*
 * Feeds the tab fragments to a pager in list order, with page titles taken from a fixed array at
 * the same position.
 */
package com.alvivio.ken.gateball.UI.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 首页底部各 tab 的 Fragment 适配器
 */
public class FragmentAdapter extends FragmentPagerAdapter {

    /**
     * 各 tab 图标下的文字，顺序与 MainActivity.initFragments() 加入的页一致
     */
    private static final String[] TITLES = {"资讯", "论坛", "赛事", "球场", "我的"};

    private List<BaseFragment> fragments;

    public FragmentAdapter(List<BaseFragment> fragments, FragmentManager fm) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are indexed by position with no bounds check, so the fragment list must have at
        // most five entries.
        return TITLES[position];
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
