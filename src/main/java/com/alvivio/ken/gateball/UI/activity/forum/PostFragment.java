/*
 * The forum tab of the home screen: a ViewPager of two child fragments with tabs, plus a button
 * that opens AddPostActivity for a result. The pager uses the child fragment manager, so
 * onActivityResult here passes every result on to each child fragment. This lets the lists react
 * to new posts and to closed post details.
 */
package com.alvivio.ken.gateball.UI.activity.forum;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alvivio.ken.gateball.R;
import com.alvivio.ken.gateball.UI.adapter.TabFragmentAdapter;
import com.alvivio.ken.gateball.UI.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页论坛 tab：最新帖子（PostListNewFragment）与论坛分类（ForumListFragment2）两页，右上角发帖。
 */
public class PostFragment extends BaseFragment {

    @Bind(R.id.tab_post)
    TabLayout tabPost;
    @Bind(R.id.pager_post)
    ViewPager pagerPost;
    @Bind(R.id.btn_add_post)
    TextView btnAddPost;

    /**
     * 发帖的请求码，PostListNewFragment 收到它的 RESULT_OK 后从第一页重新加载
     */
    public static final int RequestAddPost = 3;

    @Override
    protected void setLayoutId() {
        layoutId = R.layout.fragment_post;
    }

    @Override
    protected void initBeforeData() {
        // 最新在前：ForumListFragment2 在 setUserVisibleHint(true) 时用 getActivity() 取消息数，
        // 放在第一页时 ViewPager 会在它添加到 Activity 之前调用这个方法
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new PostListNewFragment());
        fragments.add(new ForumListFragment2());
        List<String> titles = new ArrayList<>();
        // Titles are matched to fragments by index; the spaces widen each tab label.
        titles.add("    最新    ");
        titles.add("    论坛    ");
        // The child fragment manager ties the pages' lifecycle to this fragment, which is also why
        // results have to be passed on below.
        pagerPost.setAdapter(new TabFragmentAdapter(fragments, titles, getChildFragmentManager(), getActivity()));
        tabPost.setupWithViewPager(pagerPost);
    }

    @Override
    protected void initEvents() {

    }

    @Override
    protected void initAfterData() {

    }

    @OnClick(R.id.btn_add_post)
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_add_post://发帖
                startActivityForResult(new Intent(getActivity(), AddPostActivity.class), RequestAddPost);
                break;
        }
    }

    /**
     * 两页在本 Fragment 的子 FragmentManager 中，MainActivity 转发不到，这里转给它们：
     * 发帖返回（请求码 3）和列表行打开帖子详情的返回（请求码 1）。
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // getFragments may return null or contain null slots, hence both checks.
        List<Fragment> fragmentList = getChildFragmentManager().getFragments();
        if (fragmentList != null) {
            for (Fragment f : fragmentList) {
                if (f != null)
                    f.onActivityResult(requestCode, resultCode, data);
            }
        }
    }
}
