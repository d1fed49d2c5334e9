/*
 * Exercises the forum tab against the live server. Tests seed posts by calling forum/addpost.do,
 * reach the tab with forumTab and a page with page from Screens, then walk the category grid into
 * ForumZListActivity and PostListActivity. They check the newest lists paging ten rows at a time
 * on pullUp, and following and unfollowing a sub-forum both on screen and on the server. They also
 * check search by title, and recovery after SERVER.failNext makes one page request fail.
 */
package com.alvivio.ken.gateball.forum;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.alvivio.ken.gateball.MainActivity;
import com.alvivio.ken.gateball.R;
import com.alvivio.ken.gateball.UI.activity.forum.ForumZListActivity;
import com.alvivio.ken.gateball.UI.activity.forum.PostDetailActivity;
import com.alvivio.ken.gateball.UI.activity.forum.PostListActivity;
import com.alvivio.ken.gateball.UI.activity.forum.PostListGreatFragment;
import com.alvivio.ken.gateball.UI.activity.forum.PostListNewFragment;
import com.alvivio.ken.gateball.UI.activity.forum.SearchPostActivity;
import com.alvivio.ken.gateball.UI.activity.forum.SearchPostResultActvity;
import com.alvivio.ken.gateball.bean.User;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.alvivio.ken.gateball.Harness.*;
import static com.alvivio.ken.gateball.forum.Screens.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class ForumBrowseTest {

    /** Job 1: the forum page shows "我的关注" and the categories; a category its sub-forums; a sub-forum its posts, newest across pages. */
    @Test
    public void categoryOpensItsSubForumsAndASubForumItsPosts() {
        User author = loggedInUser();
        // Eleven posts go into sub-forum 21. With its featured post that makes twelve, so the
        // newest page holds ten and the second page two.
        for (int i = 1; i <= 11; i++) {
            call("forum/addpost.do", "userId", "" + author.getId(), "title", "答疑帖" + i, "content", "答疑" + i,
                    "imgUrl", "", "subForumId", "21");
        }
        // A post in another sub-forum that must not appear in this one.
        call("forum/addpost.do", "userId", "" + author.getId(), "title", "约球新帖", "content", "别的版块",
                "imgUrl", "", "subForumId", "11");
        MainActivity main = forumTab();
        View forums = page(main, 1);
        GridView grid = forums.findViewById(R.id.grid_forum);
        // The grid has three entries once loaded. Entry 2 opens a category here, entry 1 is used
        // for following and entry 0 lists the user's follows.
        waitFor(() -> grid.getChildCount() == 3);
        grid.getChildAt(2).performClick();
        ForumZListActivity sub = next(ForumZListActivity.class);
        waitForText(sub, "规则答疑");
        assertTrue(text(sub).contains("技术讨论"));
        assertFalse(text(sub).contains("约球"));
        tap(sub, "规则答疑");
        PostListActivity posts = next(PostListActivity.class);
        // the featured page first: the sub-forum's featured post only
        View great = null;
        // The featured and newest pages are found among the activity's fragments by their type.
        for (Fragment f : posts.getSupportFragmentManager().getFragments()) {
            if (f instanceof PostListGreatFragment) great = f.getView();
        }
        waitForText(great, "过门顺序怎么算？");
        assertEquals(1, ((ListView) great.findViewById(R.id.data_list)).getCount());
        // the newest page: this forum's twelve posts only, the last two on the second page
        ((TabLayout) view(posts, R.id.tab_post)).getTabAt(1).select();
        View newest = null;
        for (Fragment f : posts.getSupportFragmentManager().getFragments()) {
            if (f instanceof PostListNewFragment) newest = f.getView();
        }
        ListView list = newest.findViewById(R.id.data_list);
        waitForText(newest, "答疑帖11");
        assertFalse(text(newest).contains("约球新帖"));
        // Newest first, the first page runs from 答疑帖11 down to 答疑帖2: ten rows.
        assertEquals(10, list.getCount());
        // Selecting the last row scrolls it into view, since text only sees rows that are laid
        // out.
        list.setSelection(9);
        waitForText(newest, "答疑帖2");
        pullUp(newest.findViewById(R.id.refreshLayout));
        // The footer is gone and there are more than ten rows, so the second page has arrived.
        waitFor(() -> list.getFooterViewsCount() == 0 && list.getCount() > 10);
        assertEquals(12, list.getCount());
        list.setSelection(11);
        waitForText(newest, "过门顺序怎么算？");
        // The trailing newline keeps 答疑帖1 from matching 答疑帖11 or 答疑帖10.
        assertTrue(text(newest).contains("答疑帖1\n"));
    }

    /** Job 3: following a forum puts it under "我的关注" on the server and on screen; unfollowing takes it away. */
    @Test
    public void followedForumShowsUnderMyFollowsUntilUnfollowed() throws Exception {
        User user = loggedInUser();
        MainActivity main = forumTab();
        GridView grid = page(main, 1).findViewById(R.id.grid_forum);
        waitFor(() -> grid.getChildCount() == 3);
        // The second category holds the 约球 sub-forum.
        grid.getChildAt(1).performClick();
        ForumZListActivity sub = next(ForumZListActivity.class);
        waitForText(sub, "约球");
        tap(sub, "约球");
        PostListActivity forum = next(PostListActivity.class);
        // the forum's counts and the follow state come from the server
        waitForText(forum, "关注 ");
        assertTrue(text(forum).contains("+ 关注"));
        click(forum, R.id.btn_follow);
        waitForToast("关注成功");
        waitForText(forum, "已关注");
        // The server's own list must now hold exactly this one forum.
        JSONArray followed = call("forum/getuserforum.do", "userId", "" + user.getId()).getJSONArray("result");
        assertEquals(1, followed.length());
        assertEquals("约球", followed.getJSONObject(0).getString("name"));

        // Entry 0 of the grid lists the forums the user follows.
        grid.getChildAt(0).performClick();
        ForumZListActivity mine = next(ForumZListActivity.class);
        waitForText(mine, "约球");
        assertTrue(text(mine).contains("我的关注"));
        tap(mine, "约球");
        forum = next(PostListActivity.class);
        waitForText(forum, "已关注");
        click(forum, R.id.btn_follow);
        waitForToast("已取消关注");
        waitForText(forum, "+ 关注");
        // After unfollowing, the server lists no followed forum.
        assertEquals(0, call("forum/getuserforum.do", "userId", "" + user.getId()).getJSONArray("result").length());
        grid.getChildAt(0).performClick();
        ForumZListActivity none = next(ForumZListActivity.class);
        // With nothing followed, the list shows its no-data logo.
        waitFor(() -> none.findViewById(R.id.logo_nodate).getVisibility() == View.VISIBLE);
        assertFalse(text(none).contains("约球"));
    }

    /** Job 2: the newest list comes from the server ten at a time, the next page on pulling up; a row opens its post. */
    @Test
    public void newestListIsPagedAndARowOpensThePost() {
        User author = loggedInUser();
        for (int i = 1; i <= 12; i++) {
            call("forum/addpost.do", "userId", "" + author.getId(), "title", "分页帖" + i, "content", "第" + i + "帖",
                    "imgUrl", "", "subForumId", "0");
        }
        MainActivity main = forumTab();
        View newest = page(main, 0);
        ListView list = newest.findViewById(R.id.data_list);
        waitForText(newest, "分页帖12");
        assertEquals(10, list.getCount());
        list.setSelection(9);
        waitForText(newest, "分页帖3");
        // The newline keeps 分页帖2 from matching 分页帖12; rows 2 and 1 belong to the second page only.
        assertFalse(text(newest).contains("分页帖2\n"));
        pullUp(newest.findViewById(R.id.refreshLayout));
        // the footer "正在加载" shows while the next page loads
        waitFor(() -> list.getFooterViewsCount() == 0 && list.getCount() > 10);
        list.setSelection(10);
        waitForText(newest, "分页帖1\n");
        tap(newest, "分页帖1");
        PostDetailActivity detail = next(PostDetailActivity.class);
        waitForText(detail, "第1帖");
    }

    /** Job 8: the forum page's search finds posts by their title. */
    @Test
    public void searchFindsPostsByTitle() {
        loggedInUser();
        MainActivity main = forumTab();
        page(main, 1).findViewById(R.id.img_right).performClick();
        SearchPostActivity search = next(SearchPostActivity.class);
        // An empty query raises a toast and opens no result screen.
        click(search, R.id.btn_search);
        waitForToast("请输入搜索内容");
        type(search, R.id.edt_search_content, "过门");
        click(search, R.id.btn_search);
        SearchPostResultActvity found = next(SearchPostResultActvity.class);
        waitForText(found, "过门顺序怎么算？");
        // A post whose title lacks the term is left out.
        assertFalse(text(found).contains("周六上午人民公园约球"));
    }

    /** Job 2: a next page of the newest list that fails to load comes on the next pull. */
    @Test
    public void failedNextPageLoadsOnTheNextPull() {
        User author = loggedInUser();
        for (int i = 1; i <= 12; i++) {
            call("forum/addpost.do", "userId", "" + author.getId(), "title", "重试帖" + i, "content", "重试" + i,
                    "imgUrl", "", "subForumId", "0");
        }
        MainActivity main = forumTab();
        View newest = page(main, 0);
        ListView list = newest.findViewById(R.id.data_list);
        waitForText(newest, "重试帖12");
        list.setSelection(9);
        waitForText(newest, "重试帖3");
        // The next request to getnewpost.do fails once, so only the first load-more is hit.
        SERVER.failNext("forum/getnewpost.do");
        pullUp(newest.findViewById(R.id.refreshLayout));
        waitForToast("服务器繁忙，请稍后再试");
        // The footer is removed after the failure too, which leaves the list ready for another
        // pull.
        waitFor(() -> list.getFooterViewsCount() == 0);
        pullUp(newest.findViewById(R.id.refreshLayout));
        waitFor(() -> list.getFooterViewsCount() == 0 && list.getCount() > 10);
        list.setSelection(10);
        // The second pull brings the page that failed, with 重试帖2 on it.
        waitForText(newest, "重试帖2\n");
    }
}
