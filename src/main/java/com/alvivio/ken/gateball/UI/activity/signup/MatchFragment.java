/*
 * Tab page with five buttons, each opening a different match screen. BaseFragment inflates
 * fragment_match and runs the empty init hooks; the views are then looked up in onViewCreated,
 * which runs after onCreateView has returned the inflated view. Each button registers the fragment
 * itself as its click listener, and onClick routes by view id.
 */
package com.alvivio.ken.gateball.UI.activity.signup;

import android.os.Bundle;
import android.view.View;

import com.alvivio.ken.gateball.R;
import com.alvivio.ken.gateball.UI.activity.person.MyMatchInfo;
import com.alvivio.ken.gateball.UI.activity.signup2.SignUpExcellActivity;
import com.alvivio.ken.gateball.UI.base.BaseFragment;
import com.alvivio.ken.gateball.UI.base.ToolHeader;
import com.alvivio.ken.gateball.constant.InterfaceUrl;

/**
 * 赛事 tab：比赛规程与报名、赛程安排、赛事成绩、比赛视频、我的参赛信息。
 */
public class MatchFragment extends BaseFragment {
    ToolHeader toolHeader = null;

    @Override
    protected void setLayoutId() {
        layoutId = R.layout.fragment_match;
    }

    @Override
    protected void initBeforeData() {

    }

    @Override
    protected void initEvents() {

    }

    @Override
    protected void initAfterData() {

    }

    /**
     * 控件在布局加载之后才能查找，所以标题栏和点击事件在这里设置。
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The title bar is built on the fragment's own view rather than on an activity.
        toolHeader = new ToolHeader(view, "赛事");
        // tab 页没有返回
        view.findViewById(R.id.img_left).setVisibility(View.GONE);
        view.findViewById(R.id.btn_match_detail).setOnClickListener(this);
        view.findViewById(R.id.btn_match_arrange).setOnClickListener(this);
        view.findViewById(R.id.btn_point_rank).setOnClickListener(this);
        view.findViewById(R.id.btn_match_video).setOnClickListener(this);
        view.findViewById(R.id.btn_my_match_info).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Ids not among the five fall through with no action.
        switch (v.getId()) {
            //比赛规程与报名
            case R.id.btn_match_detail:
                startActivity(MatchDetail.class);
                break;
            //赛程安排
            case R.id.btn_match_arrange:
                // The schedule opens as a web page through SignUpExcellActivity with its title and
                // InterfaceUrl.getMatchArrange, instead of a dedicated screen like the other
                // buttons.
                SignUpExcellActivity.startWebActivity(getActivity(), "赛程安排", InterfaceUrl.getMatchArrange);
                break;
            //赛事成绩
            case R.id.btn_point_rank:
                startActivity(PointRankBang.class);
                break;
            //比赛视频
            case R.id.btn_match_video:
                startActivity(VedioPlayListActivity.class);
                break;
            //我的参赛信息
            case R.id.btn_my_match_info:
                startActivity(MyMatchInfo.class);
                break;
        }
    }
}
