/*
 * Each test seeds the server with helper calls (`user`, `post`, `floor`, `call`) for the logged-in
 * user, then drives the real screens under Robolectric. It moves by clicks, taps and hand-built
 * touch events, taking each newly started screen with `next`. It checks both what the screens show
 * and what the server returns afterwards. The lists load asynchronously, so every check on screen
 * text or row counts waits with `waitFor` or `waitForText` rather than reading at once.
 */
package com.alvivio.ken.gateball.forum;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alvivio.ken.gateball.MainActivity;
import com.alvivio.ken.gateball.R;
import com.alvivio.ken.gateball.UI.activity.forum.MyPostListActivity;
import com.alvivio.ken.gateball.UI.activity.forum.MyPostMessageListActivity;
import com.alvivio.ken.gateball.UI.activity.forum.PostDetailActivity;
import com.alvivio.ken.gateball.UI.widget.swipemenulistview.SwipeMenuListView;
import com.alvivio.ken.gateball.bean.User;
import com.alvivio.ken.gateball.utils.icontab.IconTabPageIndicator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.alvivio.ken.gateball.Harness.*;
import static com.alvivio.ken.gateball.forum.Screens.*;
import static org.junit.Assert.*;

/** The user's own side of the forum: the messages about their posts, and their posts. */
@RunWith(RobolectricTestRunner.class)
public class MyForumTest {

    /** Job 9: the badge counts unread replies to my posts; opening the messages lists them and marks them seen; a row opens the post. */
    @Test
    public void repliesToMyPostAreCountedListedAndMarkedSeen() {
        // The logged-in user owns the post, so a reply by someone else counts as a message for the
        // phone's user.
        User me = loggedInUser();
        int other = user("回帖人庚");
        int postId = post(me.getId(), "我的求助帖", "求助的正文");
        // One floor by another user makes exactly one unread message, hence the badge text "1".
        floor(postId, other, "来帮你了");
        MainActivity main = forumTab();
        View forums = page(main, 1);
        TextView badge = forums.findViewById(R.id.tvt_new_nums);
        // The badge is filled after the count arrives, so its text is read only once it has become
        // visible.
        waitFor(() -> badge.getVisibility() == View.VISIBLE);
        assertEquals("1", badge.getText().toString());

        // Opening the messages must clear the unread state at once: the badge is gone and the
        // server's count is already 0 before the list has even loaded.
        forums.findViewById(R.id.btn_my_message).performClick();
        MyPostMessageListActivity messages = next(MyPostMessageListActivity.class);
        assertEquals(View.GONE, badge.getVisibility());
        assertEquals(0, call("forum/getmessagenum.do", "userId", "" + me.getId()).optInt("result"));
        // A message row carries the reply text, the replier's nickname and the title of the post
        // replied to.
        waitForText(messages, "来帮你了");
        assertTrue(text(messages).contains("回帖人庚"));
        assertTrue(text(messages).contains("我的求助帖"));
        // `tap` climbs from the matching text view to the nearest ancestor with a click listener,
        // here the message row.
        tap(messages, "来帮你了");
        PostDetailActivity detail = next(PostDetailActivity.class);
        waitForText(detail, "求助的正文");
    }

    /** Job 23: "my posts" from the mine tab lists my posts, a second page on pulling up; a row opens one; swiping a row and tapping delete removes it. */
    @Test
    public void myPostsAreListedOpenedAndDeleted() {
        User me = loggedInUser();
        // Thirteen posts make one full page of ten plus a second page of three, numbered so the
        // newest, 13, comes first.
        for (int i = 1; i <= 13; i++) {
            post(me.getId(), "我的帖子" + i + "号", "第" + i + "号的正文");
        }
        launch();
        MainActivity main = next(MainActivity.class);
        IconTabPageIndicator bar = view(main, R.id.toolBar);
        bar.getToolBar().get(4).performClick();
        click(main, R.id.btn_my_post);
        MyPostListActivity mine = next(MyPostListActivity.class);
        SwipeMenuListView list = view(mine, R.id.data_list);
        waitForText(mine, "我的帖子13号");
        // The first page holds ten rows, posts 13 down to 4.
        assertEquals(10, list.getCount());
        // Row 9 is the tenth and last of the first page, so scrolling there lays out post 4 before
        // the pull.
        list.setSelection(9);
        waitForText(mine, "我的帖子4号");
        pullUp(view(mine, R.id.refreshLayout));
        // The footer is the loading row; its removal means the second page finished loading,
        // giving 10 + 3 = 13 rows.
        waitFor(() -> list.getFooterViewsCount() == 0 && list.getCount() == 13);
        // `getChildAt` indexes laid-out rows, not adapter positions, so the list is scrolled back
        // to the top before rows are taken by index.
        list.setSelection(0);
        waitForText(mine, "我的帖子13号");

        // the rows of both pages open their own post
        list.performItemClick(list.getChildAt(0), 0, 0);
        PostDetailActivity detail = next(PostDetailActivity.class);
        waitForText(detail, "第13号的正文");
        // Child 5 is the sixth row from the top, post 13 − 5 = 8.
        list.performItemClick(list.getChildAt(5), 5, 5);
        waitForText(next(PostDetailActivity.class), "第8号的正文");

        // swipe the first row to the left and tap its delete button
        ViewGroup row = (ViewGroup) list.getChildAt(0);
        // The touch starts at the row's vertical middle, 10 px inside the right edge, and travels
        // left.
        float y = row.getTop() + row.getHeight() / 2f, right = list.getWidth() - 10;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, right, y, 0));
        // The moves go 60 px and then 200 px left, 100 ms apart, and the finger lifts where the
        // last move ended.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, right - 60, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_MOVE, right - 200, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, right - 200, y, 0));
        // A positive horizontal scroll of the row means its content slid left and revealed the
        // menu.
        assertTrue(row.getScrollX() > 0);
        ((ViewGroup) row.getChildAt(1)).getChildAt(0).performClick();
        waitForToast("删除成功");
        waitFor(() -> !text(mine).contains("我的帖子13号"));
        // One of the 13 rows was removed, leaving 12.
        assertEquals(12, list.getCount());
        assertTrue(text(mine).contains("我的帖子12号"));
        // With 12 posts left, the server's first page of ten now runs from post 12 down to post 3,
        // so 3 must be on it and 13 must not.
        String onServer = result(call("forum/getpostbyuser.do", "userId", "" + me.getId(), "page", "1")).toString();
        assertFalse(onServer.contains("我的帖子13号"));
        assertTrue(onServer.contains("我的帖子3号"));
    }

    /** Job 9: a page of messages that fails to load comes on the next pull. */
    @Test
    public void failedPageOfMessagesLoadsOnTheNextPull() {
        // Eleven replies to one post give eleven messages: a first page of ten (replies 11 down to
        // 2) and one more on the second.
        User me = loggedInUser();
        int other = user("回帖人辛");
        int postId = post(me.getId(), "热闹的帖子", "热闹的正文");
        for (int i = 1; i <= 11; i++) {
            floor(postId, other, "第" + i + "条回复");
        }
        MainActivity main = forumTab();
        page(main, 1).findViewById(R.id.btn_my_message).performClick();
        MyPostMessageListActivity messages = next(MyPostMessageListActivity.class);
        ListView list = view(messages, R.id.data_list);
        waitForText(messages, "第11条回复");
        list.setSelection(9);
        waitForText(messages, "第2条回复");
        // Only the next request for the message page fails, so the first pull-up hits the failure
        // and the second gets through.
        SERVER.failNext("forum/getmessage20170607.do");
        pullUp(view(messages, R.id.refreshLayout));
        waitForToast("服务器繁忙，请稍后再试");
        // The loading footer must be taken away after the failure, or the list would keep waiting
        // and the next pull would not load.
        waitFor(() -> list.getFooterViewsCount() == 0);
        pullUp(view(messages, R.id.refreshLayout));
        // The retried page adds the one remaining message: 10 + 1 = 11 rows.
        waitFor(() -> list.getFooterViewsCount() == 0 && list.getCount() == 11);
        list.setSelection(10);
        waitForText(messages, "第1条回复");
    }
}
