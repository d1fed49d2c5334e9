/*
 * Each test builds its users, post, floors and comments on the server, logs a reader in and opens
 * the post through the forum tab's newest list. It then checks the detail screen's text. The tests
 * cover the host-only toggle, sharing, replying and quoting, the full comment list, and retrying a
 * failed page. For writes, the server's own lists are queried afterwards to prove the change was
 * stored. Screens started for a result are answered by hand with `back`, which hands the finished
 * screen's result to its caller.
 */
package com.alvivio.ken.gateball.forum;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.EditText;

import com.alvivio.ken.gateball.MainActivity;
import com.alvivio.ken.gateball.R;
import com.alvivio.ken.gateball.UI.activity.forum.AddPostComment;
import com.alvivio.ken.gateball.UI.activity.forum.AddPostReply;
import com.alvivio.ken.gateball.UI.activity.forum.PostDetailActivity;
import com.alvivio.ken.gateball.UI.activity.forum.ReplyComListActvity;
import com.alvivio.ken.gateball.bean.User;
import com.umeng.socialize.UMShareAPI;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import static com.alvivio.ken.gateball.Harness.*;
import static com.alvivio.ken.gateball.forum.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Reading a post, replying to it and commenting on its floors (a tall screen, so that every row is laid out). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class PostTest {

    /** Opens the post from the newest list of the forum tab. */
    private static PostDetailActivity openPost(String title) {
        // The newest list loads asynchronously, so the title is waited for before it is tapped.
        MainActivity main = forumTab();
        View newest = page(main, 0);
        waitForText(newest, title);
        tap(newest, title);
        return next(PostDetailActivity.class);
    }

    /**
     * Reads the user's credits from the server reply's `result.user.credits`; `optInt` yields 0 if
     * the field is missing.
     */
    private static int credits(User user) {
        return call("userController/getUserById20170713.do", "id", "" + user.getId())
                .optJSONObject("result").optJSONObject("user").optInt("credits");
    }

    /** Job 4: the post, its floors with their first comments and a "more" row, the host-only filter, and sharing for credit. */
    @Test
    public void postShowsFloorsHostOnlyAndSharingEarnsCredit() {
        int host = user("楼主甲"), guest = user("球友乙");
        int postId = post(host, "读帖标题", "读帖的正文");
        int guestFloor = floor(postId, guest, "乙的楼层");
        floor(postId, host, "楼主自己的楼层");
        // Four comments on the guest's floor: the floor preview is expected to show only the first
        // three plus a "more" row, which the checks below confirm.
        for (int i = 1; i <= 4; i++) {
            call("forum/addcomment.do", "replyId", "" + guestFloor, "userId", "" + host, "content", "楼中评论" + i);
        }
        // The reader is a third user logged in after the seeding, so any credit earned by sharing
        // goes to the reader, not to the authors.
        User reader = loggedInUser();
        PostDetailActivity detail = openPost("读帖标题");
        waitForText(detail, "楼主自己的楼层");
        String shown = text(detail);
        // The post body is floor 1, so the guest's and the host's floors show as floors 2 and 3.
        for (String s : new String[]{"读帖的正文", "楼主甲", "2楼", "乙的楼层", "3楼", "楼中评论1", "楼中评论3", "查看更多回复"}) {
            assertTrue(s, shown.contains(s));
        }
        assertFalse(shown.contains("楼中评论4"));
        // The count shows the post's two floors.
        assertEquals("2", ((TextView) view(detail, R.id.tvt_com_nums)).getText().toString());

        click(detail, R.id.btn_host_only);
        // The toast is read right after the click, because the later wait for the list to change
        // could let another toast replace it.
        assertEquals("只看楼主", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // With host-only on, the guest's floor drops out; a second click turns the filter off and
        // brings it back.
        waitFor(() -> !text(detail).contains("乙的楼层"));
        assertTrue(text(detail).contains("楼主自己的楼层"));
        click(detail, R.id.btn_host_only);
        waitForText(detail, "乙的楼层");

        int before = credits(reader);
        click(detail, R.id.img_share);
        // The first item of the share dialog is expected to start a system chooser for result with
        // Umeng's share request code.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        ShadowActivity.IntentForResult chooser = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(UMShareAPI.REQUEST_SHARE, chooser.requestCode);
        android.content.Intent send = chooser.intent.getParcelableExtra(android.content.Intent.EXTRA_INTENT);
        // The chooser wraps the send intent, whose text must end with the post's share link built
        // from its id.
        assertTrue(send.getStringExtra(android.content.Intent.EXTRA_TEXT).endsWith("share/post?id=" + postId));
        shadowOf(detail).receiveResult(chooser.intent, Activity.RESULT_OK, null);
        // Only a successful return from the chooser is expected to add 3 credits on the server,
        // which is polled until it does.
        waitFor(() -> credits(reader) == before + 3);
    }

    /** Job 5: a reply and a quote of a floor show as new floors; the post's and the quoted floor's authors are told. */
    @Test
    public void replyAndQuoteShowAsFloorsAndTheAuthorsAreTold() {
        int host = user("帖主丙"), other = user("层主丁");
        int postId = post(host, "回复帖标题", "回复帖正文");
        floor(postId, other, "丁的看法");
        loggedInUser();
        MainActivity main = forumTab();
        View newest = page(main, 0);
        waitForText(newest, "回复帖标题");
        tap(newest, "回复帖标题");
        PostDetailActivity detail = next(PostDetailActivity.class);
        waitForText(detail, "丁的看法");

        click(detail, R.id.edt_comment);
        AddPostReply reply = next(AddPostReply.class);
        // An empty reply is refused with a toast before anything is sent.
        click(reply, R.id.btn_commit);
        waitForToast("请输入回复内容！");
        type(reply, R.id.edt_comment, "我的回复");
        click(reply, R.id.btn_commit);
        waitForToast("回复成功！");
        // The reply screen must have finished; its result is handed back so the detail screen
        // reloads and shows the reply as floor 3, after the other user's floor 2.
        back(detail, reply);
        waitForText(detail, "我的回复");
        assertTrue(text(detail).contains("3楼"));

        // The text's parent is the floor row, which holds that floor's quote button.
        View floor = (View) find(detail, "丁的看法").getParent();
        floor.findViewById(R.id.btn_say).performClick();
        AddPostReply quote = next(AddPostReply.class);
        // The hint names the author of the floor being quoted.
        assertEquals("回复层主丁:", ((EditText) view(quote, R.id.edt_comment)).getHint().toString());
        type(quote, R.id.edt_comment, "我的引用");
        click(quote, R.id.btn_commit);
        waitForToast("回复成功！");
        back(detail, quote);
        // A quote shows as a new floor, 4, whose text joins the quoted author's name and the
        // quoted content.
        waitForText(detail, "层主丁 丁的看法");
        assertTrue(text(detail).contains("4楼"));
        // back in the list, the post's row counts the new floors
        detail.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        back(main, detail);
        waitFor(() -> {
            View title = find(newest, "回复帖标题");
            // The list row is expected to count 3 floors: the other user's, the reply and the
            // quote.
            return title != null && "3".equals(((TextView) ((View) title.getParent())
                    .findViewById(R.id.tvt_com_nums)).getText().toString());
        });

        // Both the reply and the quote land on the host's post, so the host gets both messages.
        String toHost = result(call("forum/getmessage20170607.do", "userId", "" + host, "page", "1")).toString();
        assertTrue(toHost, toHost.contains("我的回复") && toHost.contains("我的引用"));
        JSONArray toOther = result(call("forum/getmessage20170607.do", "userId", "" + other, "page", "1"));
        // The other user is told only of the quote, and the message carries the quoted floor text
        // as its `replyContent`.
        assertEquals(1, toOther.length());
        assertEquals("丁的看法", toOther.optJSONObject(0).optString("replyContent"));
    }

    /** Job 6: the "more" row opens all comments of a floor; a comment written there shows when the list comes back. */
    @Test
    public void floorCommentsListAndANewComment() {
        int host = user("帖主戊");
        int postId = post(host, "评论帖标题", "评论帖正文");
        int floorId = floor(postId, host, "戊的楼层");
        // Four comments make the floor preview show its "more" row.
        for (int i = 1; i <= 4; i++) {
            call("forum/addcomment.do", "replyId", "" + floorId, "userId", "" + host, "content", "已有评论" + i);
        }
        loggedInUser();
        PostDetailActivity detail = openPost("评论帖标题");
        waitForText(detail, "查看更多回复");
        tap(detail, "查看更多回复");
        // `open` keeps the controller of the comment list, so the test can later pause and resume
        // that same screen.
        ActivityController<ReplyComListActvity> all = open(ReplyComListActvity.class);
        ReplyComListActvity list = all.get();
        waitForText(list, "已有评论4");
        assertTrue(text(list).contains("戊的楼层"));

        // This view opens the comment writer for the floor; its hint names the floor's author.
        click(list, R.id.lin_search);
        AddPostComment comment = next(AddPostComment.class);
        assertEquals("回复 帖主戊:", ((EditText) view(comment, R.id.edt_comment)).getHint().toString());
        click(comment, R.id.btn_commit);
        waitForToast("请输入评论内容！");
        type(comment, R.id.edt_comment, "新的评论");
        click(comment, R.id.btn_commit);
        waitForToast("评论成功！");
        // A successful comment finishes the writer.
        assertTrue(comment.isFinishing());
        // Pausing and resuming stands for the list coming back to the front; the test expects it
        // to reload then and show the new comment.
        all.pause().resume();
        waitForText(list, "新的评论");
        String onServer = result(call("forum/getcomment.do", "replyId", "" + floorId, "page", "1")).toString();
        assertTrue(onServer.contains("新的评论"));
    }

    /** Job 4: a page of floors that fails to load comes on the next pull. */
    @Test
    public void failedPageOfFloorsLoadsOnTheNextPull() {
        int host = user("楼主己");
        int postId = post(host, "长帖标题", "长帖正文");
        // Eleven floors need two pages; the first shows floors 1 to 10.
        for (int i = 1; i <= 11; i++) {
            floor(postId, host, "第" + i + "层的话");
        }
        loggedInUser();
        PostDetailActivity detail = openPost("长帖标题");
        waitForText(detail, "第1层的话");
        ExpandableListView list = view(detail, R.id.data_list);
        // The row count before the failed pull is kept, so the final check only needs it to grow
        // once the retry succeeds.
        int shown = list.getCount();
        list.setSelection(shown - 1);
        waitForText(detail, "第10层的话");
        // Only the next floor-page request fails; the retry after it gets through.
        SERVER.failNext("forum/getreplybyPostid20170522.do");
        pullUp(view(detail, R.id.refreshLayout));
        waitForToast("服务器繁忙，请稍后再试");
        waitFor(() -> list.getFooterViewsCount() == 0);
        pullUp(view(detail, R.id.refreshLayout));
        waitFor(() -> list.getFooterViewsCount() == 0 && list.getCount() > shown);
        // The new last row is scrolled into view, so the eleventh floor is laid out and its text
        // can be found.
        list.setSelection(list.getCount() - 1);
        waitForText(detail, "第11层的话");
    }
}
