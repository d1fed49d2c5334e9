/*
 * Serves a fixed list of fragments to a ViewPager by position, with optional page titles from a
 * parallel list; the fragment list decides the page count.
 */
package com.alvivio.ken.gateball.UI.widget.viewpageradapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.alvivio.ken.gateball.UI.base.BaseFragment;

import java.util.List;

/**
 * 介绍: ViewPager 的 Fragment 适配器，一页一个 Fragment。
 * titles 为每页的标题，可以传 null（页面不显示标题时）。
 */
public class FragmentPageAdapter extends FragmentPagerAdapter {

    private List<BaseFragment> fragments;
    private List<String> titles;

    public FragmentPageAdapter(FragmentManager fm, List<BaseFragment> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        // Positions come from getCount, so they stay within the fragment list.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A title list shorter than the fragment list gives later pages no title: three fragments
        // and two titles leave page 2 untitled.
        if (titles == null || position >= titles.size()) {
            return null;
        }
        return titles.get(position);
    }
}
