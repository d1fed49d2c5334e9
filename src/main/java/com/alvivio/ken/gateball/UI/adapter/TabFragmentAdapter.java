/*
 * Feeds a ViewPager from two parallel lists: the fragment at index i is the page, and the string
 * at the same index is its tab title.
 */
package com.alvivio.ken.gateball.UI.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class TabFragmentAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments; // ViewPager的数据
    private List<String> mListType;
    private Context context;


    public TabFragmentAdapter(List<Fragment> fragments,
                              List<String> listType, FragmentManager fm,
                              Context context) {
        super(fm);
        this.context = context;
        this.fragments = fragments;
        this.mListType = listType;
    }


    @Override
    public Fragment getItem(int i) {
        return fragments.get(i);
    }

    @Override
    public int getCount() {
        // The page count comes from the title list, so the fragment list needs at least as many
        // entries or getItem throws IndexOutOfBoundsException.
        return mListType.size();
    }

    // 此方法用来显示tab上的名字
    @Override
    public CharSequence getPageTitle(int position) {
        return mListType.get(position);
    }
}
