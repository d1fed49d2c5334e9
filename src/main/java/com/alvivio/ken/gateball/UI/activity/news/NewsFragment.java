/*
 * Builds the news section's tabs from the list of news types the server returns. initBeforeData
 * requests the types, the handler parses a 0 reply into mListType, and setPagers turns each type
 * into a page and a tab title; -1 and 1 replies only show a toast. A tap on the right-hand text
 * opens the news search, and activity results are relayed to every child page.
 */
package com.alvivio.ken.gateball.UI.activity.news;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.Bind;
import butterknife.OnClick;

import com.alvivio.ken.gateball.R;
import com.alvivio.ken.gateball.UI.adapter.TabFragmentAdapter;
import com.alvivio.ken.gateball.UI.base.BaseFragment;
import com.alvivio.ken.gateball.bean.NewsType;
import com.alvivio.ken.gateball.utils.JsonUtils;
import com.alvivio.ken.gateball.utils.network.NetWorkUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class NewsFragment extends BaseFragment {

    @Bind(R.id.tablayout)
    TabLayout tablayout;
    @Bind(R.id.viewPager)
    ViewPager viewPager;

    /**
     * Replaced wholesale by each parsed reply; until then it is empty.
     */
    List<NewsType> mListType = new ArrayList<>();

    @Override
    protected void setLayoutId() {
        layoutId = R.layout.fragment_news;
    }

    @Override
    protected void initBeforeData() {
        getNewsType();
    }

    @Override
    protected void initEvents() {

    }

    @Override
    protected void initAfterData() {

    }

    private void getNewsType() {
        NetWorkUtil.getNewsType(getActivity(), handler);
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0: {
                    JSONArray jsonArray = (JSONArray) msg.obj;
                    try {
                        // A JSONException leaves mListType and the pager as they were.
                        mListType = JsonUtils.getInstance(NewsType.class, jsonArray);
                        setPagers();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;

                //数据异常
                case -1:
                    showShortToast("数据异常，稍后再试");
                    break;

                case 1:
                    showShortToast((String) msg.obj);
                    break;

            }
            super.handleMessage(msg);
        }

    };

    private void setPagers() {
        List<Fragment> fragments = new ArrayList<>();
        List<String> typeList = new ArrayList<>();
        // Only the first type gets the banner page; every other type gets a plain list page, and
        // each page receives its id as the string argument "typeId". Titles are padded with four
        // spaces on each side, which widens each tab.
        for (int i = 0; i < mListType.size(); i++) {
            if (i == 0) {
                Fragment fragment = new NewsTypeBannerFragment();
                Bundle bundle = new Bundle();
                bundle.putString("typeId", mListType.get(i).getId() + "");
                fragment.setArguments(bundle);
                fragments.add(fragment);
                typeList.add("    " + mListType.get(i).getName() + "    ");
            } else {
                Fragment fragment = new NewsTypeFragment();
                Bundle bundle = new Bundle();
                bundle.putString("typeId", mListType.get(i).getId() + "");
                fragment.setArguments(bundle);
                fragments.add(fragment);
                typeList.add("    " + mListType.get(i).getName() + "    ");
            }
        }
        viewPager.setAdapter(new TabFragmentAdapter(fragments, typeList, getChildFragmentManager(), getActivity()));
        // The limit equals the page count, so once created every page is kept rather than rebuilt
        // on tab switches; with 6 types, all 6 stay alive. ViewPager raises a limit below 1, as an
        // empty list would give, to 1.
        viewPager.setOffscreenPageLimit(mListType.size());
        tablayout.setupWithViewPager(viewPager);
    }

    @OnClick(R.id.tvt_right)
    public void onClick() {
        startActivity(SearchNewsActivity.class);
    }

    /**
     * The pages are in this fragment's child FragmentManager, which MainActivity's forwarding does
     * not reach, so a result (request code 2: a news row's detail closed) is passed on to them.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        List<Fragment> fragmentList = getChildFragmentManager().getFragments();
        if (fragmentList != null) {
            // Each child receives every result, so a page has to pick out its own requests by
            // request code.
            for (Fragment f : fragmentList) {
                if (f != null)
                    f.onActivityResult(requestCode, resultCode, data);
            }
        }
    }
}
