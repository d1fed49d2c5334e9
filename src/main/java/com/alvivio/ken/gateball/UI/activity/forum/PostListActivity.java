/*
 * Shows one forum's details and its posts. initBeforeData reads forumId and forumName from the
 * bundle and builds two tabs, PostListGreatFragment and PostListNewFragment, whose arguments carry
 * forumId. getForumInfo fetches the counts, the image and the follow state into infoHandler, which
 * stores isFollow. The follow button picks the add or delete URL from that stored value. On
 * success, followHandler fetches the info again, so the button text and counts come from the
 * server instead of being flipped locally.
 */
package com.alvivio.ken.gateball.UI.activity.forum;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvivio.ken.gateball.App;
import com.alvivio.ken.gateball.R;
import com.alvivio.ken.gateball.UI.adapter.TabFragmentAdapter;
import com.alvivio.ken.gateball.UI.base.BaseActivity;
import com.alvivio.ken.gateball.UI.base.ToolHeader;
import com.alvivio.ken.gateball.constant.InterfaceUrl;
import com.alvivio.ken.gateball.utils.SetImage;
import com.alvivio.ken.gateball.utils.network.NetWorkUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 某个论坛的帖子（精华、最新），可关注/取消关注该论坛。从 ForumZListActivity 传入 forumId、forumName。
 */
public class PostListActivity extends BaseActivity {

    ImageView imgForum;
    TextView tvtForumInfo;
    TextView btnFollow;
    TabLayout tabPost;
    ViewPager pagerPost;

    ToolHeader toolHeader = null;

    private String forumId;
    private String forumName;
    /**
     * 1 已关注，0 未关注，取自 getForumInfo 的 isFollow
     */
    private int isFollow = 0;

    @Override
    protected void setMainLayout() {
        setContentView(R.layout.activity_post_list);
        imgForum = (ImageView) findViewById(R.id.img_forum);
        tvtForumInfo = (TextView) findViewById(R.id.tvt_forum_info);
        btnFollow = (TextView) findViewById(R.id.btn_follow);
        tabPost = (TabLayout) findViewById(R.id.tab_post);
        pagerPost = (ViewPager) findViewById(R.id.pager_post);
    }

    @Override
    protected void initBeforeData() {
        forumId = getBundles().getString("forumId");
        forumName = getBundles().getString("forumName");
        toolHeader = new ToolHeader(this, forumName);

        List<Fragment> fragments = new ArrayList<>();
        // Both fragments receive the same Bundle instance, which carries only forumId.
        Bundle bundle = new Bundle();
        bundle.putString("forumId", forumId);
        Fragment greatFragment = new PostListGreatFragment();
        greatFragment.setArguments(bundle);
        fragments.add(greatFragment);
        Fragment newFragment = new PostListNewFragment();
        newFragment.setArguments(bundle);
        fragments.add(newFragment);
        List<String> titles = new ArrayList<>();
        titles.add("    精华    ");
        titles.add("    最新    ");
        // The activity's own fragment manager holds the pages, so onActivityResult below can find
        // them there.
        pagerPost.setAdapter(new TabFragmentAdapter(fragments, titles, getSupportFragmentManager(), this));
        tabPost.setupWithViewPager(pagerPost);
    }

    @Override
    protected void initEvents() {
        btnFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 已关注则取消关注，否则关注
                String url = isFollow == 1 ? InterfaceUrl.deleteUserForum : InterfaceUrl.addUserForum;
                // The user id is sent as text. isFollow is not changed here; it is only updated
                // when followHandler's refetch returns.
                NetWorkUtil.shoucForum(PostListActivity.this, url, forumId, "" + App.instance.getUid(PostListActivity.this), followHandler);
            }
        });
    }

    @Override
    protected void initAfterData() {
        // Runs once after setup; later refreshes happen only after a follow change.
        getForumInfo();
    }

    /**
     * 获取论坛的帖子数、关注数和是否已关注
     */
    private void getForumInfo() {
        NetWorkUtil.getForumInfo(this, forumId, "" + App.instance.getUid(this), infoHandler);
    }

    /**
     * Created on the main thread, so responses are handled there and can update views directly.
     */
    Handler infoHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 4096://数据获取成功
                    JSONObject info = (JSONObject) msg.obj;
                    if (info != null) {
                        // optInt returns 0 for a missing field, which reads as not followed;
                        // missing counts likewise show as 0.
                        isFollow = info.optInt("isFollow");
                        // For example, postNum 12 and followNum 5 display as "帖子 12    关注 5".
                        tvtForumInfo.setText("帖子 " + info.optInt("postNum") + "    关注 " + info.optInt("followNum"));
                        btnFollow.setText(isFollow == 1 ? "已关注" : "+ 关注");
                        // Without an image URL, the view keeps what the layout gave it.
                        if (!TextUtils.isEmpty(info.optString("image"))) {
                            SetImage.setimage(PostListActivity.this, info.optString("image"), imgForum);
                        }
                    }
                    break;
                case 4097://数据获取失败
                    showShortToast("获取论坛信息失败");
                    break;
                case -4097://数据异常
                    showShortToast("数据异常，稍后再试");
                    break;
            }
            super.handleMessage(msg);
        }
    };

    Handler followHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 4096://成功，重新获取关注状态和关注数
                    // isFollow still holds the state from before the request, so 1 means the
                    // action just done was an unfollow. For example, with isFollow 1 the unfollow
                    // toast shows, and getForumInfo then loads 0.
                    showShortToast(isFollow == 1 ? "已取消关注" : "关注成功");
                    getForumInfo();
                    break;
                case 4097:
                    showShortToast("操作失败");
                    break;
                case -4097://数据异常
                    showShortToast("数据异常，稍后再试");
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * 列表行以本 Activity 打开帖子详情（请求码 1），结果转给两个列表页更新回复数
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The list rows start post detail with this activity, so only the activity receives the
        // result and must pass it to the pages; null entries are skipped.
        List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
        if (fragmentList != null) {
            for (Fragment f : fragmentList) {
                if (f != null)
                    f.onActivityResult(requestCode, resultCode, data);
            }
        }
    }
}
