/*
 * Robolectric tests that log a user in, launch the app and drive the mine tab's points screens:
 * the daily sign-in, the earn-points task list, the rules page and the invite screen. Each screen
 * is checked against the server's own answers, fetched with call and get. openTasks stores the
 * intent it starts in the asked field, and returnTo hands that intent back to the main screen as
 * the finished screen's result, so openTasks must run before each returnTo. The static helpers at
 * the end read credits and the invite code straight from the server, so shown numbers can be
 * compared with stored state.
 */
package com.alvivio.ken.gateball.points;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alvivio.ken.gateball.MainActivity;
import com.alvivio.ken.gateball.R;
import com.alvivio.ken.gateball.UI.activity.forum.AddPostActivity;
import com.alvivio.ken.gateball.UI.activity.person.GetIntegralActivity;
import com.alvivio.ken.gateball.UI.activity.person.MineFragment;
import com.alvivio.ken.gateball.UI.activity.person.MyInvatationActivity;
import com.alvivio.ken.gateball.UI.activity.person.PersonInfoActivity;
import com.alvivio.ken.gateball.UI.activity.person.WBIntegralRule;
import com.alvivio.ken.gateball.UI.activity.shopmall.ShopMallActivity2;
import com.alvivio.ken.gateball.bean.User;
import com.alvivio.ken.gateball.constant.InterfaceUrl;
import com.umeng.socialize.UMShareAPI;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.util.Base64;

import static com.alvivio.ken.gateball.Harness.*;
import static com.alvivio.ken.gateball.field.FieldTest.get;
import static com.alvivio.ken.gateball.field.FieldTest.row;
import static com.alvivio.ken.gateball.field.FieldTest.tab;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The mine tab's points: the summary and daily sign-in, the task list, and inviting friends. */
@RunWith(RobolectricTestRunner.class)
public class PointsTest {

    @Test
    public void mySummaryAndTheDailySignIn() throws Exception {
        User me = loggedInUser();
        setAvatar(me);
        launch();
        MainActivity main = next(MainActivity.class);
        // The fragment cast to MineFragment at tab index 4 supplies the root view that holds the
        // summary widgets and the sign-in button.
        View mine = ((MineFragment) tab(main, 4)).getView();
        TextView signIn = mine.findViewById(R.id.btn_sign_in);
        waitFor(() -> text(mine).contains(me.getNickName()));
        assertEquals("10", ((TextView) mine.findViewById(R.id.tvt_user_credits)).getText().toString());
        waitFor(() -> ((ImageView) mine.findViewById(R.id.img_mq)).getDrawable() != null);
        assertEquals("签到", signIn.getText().toString());

        // A real touch is used rather than performClick, so the second tap below tests whether the
        // button still accepts clicks.
        tap(signIn);
        waitForText(main, "签到成功，获得5积分");
        waitFor(() -> signIn.getText().toString().equals("签到1天"));
        // The shown total rises by the 5 points the toast names, from 10 to 15, and the server's
        // stored credits must agree.
        assertEquals("15", ((TextView) mine.findViewById(R.id.tvt_user_credits)).getText().toString());
        assertEquals(15, credits(me));
        // The server's sign flag shows the sign-in was stored, not only drawn on screen.
        assertTrue(call("userController/getUserById20170713.do", "id", "" + me.getId()).getJSONObject("result").getBoolean("sign"));

        // once signed, the button takes no more taps
        ShadowToast.reset();
        tap(signIn);
        // The wait gives any server reply to the second tap time to arrive before asserting that
        // nothing happened.
        settle(500);
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals(15, credits(me));
    }

    @Test
    @Config(qualifiers = "h1200dp")
    public void earnPointsTasksLeadWhereTheySay() throws Exception {
        User me = loggedInUser();
        launch();
        MainActivity main = next(MainActivity.class);
        GetIntegralActivity tasks = openTasks(main);
        ListView list = view(tasks, R.id.data_list);
        JSONArray held = call("userController/checkCreditType.do", "userId", "" + me.getId()).getJSONObject("result").getJSONArray("list");
        for (int i = 0; i < held.length(); i++) {
            JSONObject t = held.getJSONObject(i);
            // The expected label follows allNum: a task with allNum 1 must read as its name plus
            // "（0/1）", and one with allNum 0 as the bare name.
            String name = t.getString("name") + (t.getInt("allNum") == 0 ? "" : "（0/" + t.getInt("allNum") + "）");
            waitFor(() -> text(list).contains(name));
            assertTrue(text(row(list, name)).contains(t.getString("rule")));
        }

        // The avatar task only starts the profile screen; the started intent's target is checked
        // without running that screen.
        row(list, "上传头像").performClick();
        assertEquals(PersonInfoActivity.class.getName(), nextIntent().getComponent().getClassName());
        // The avatar is then set on the server as the profile screen would, so the task can count
        // as done.
        setAvatar(me);
        // the sign-in task signs in, and the list comes again with the day's progress
        row(list, "每日签到").performClick();
        waitForToast("签到成功");
        waitFor(() -> text(list).contains("每日签到（1/1）"));
        assertEquals(15, credits(me));
        // a task done for the day says so; the avatar task then goes to the end
        assertTrue(text(list.getChildAt(list.getChildCount() - 1)).contains("上传头像（1/1）"));
        row(list, "上传头像").performClick();
        waitForToast("上传头像已达今日积分上限");
        row(list, "每日签到").performClick();
        waitForToast("今天已经签到过了");
        // Repeat clicks on finished tasks earn nothing, so the total stays at 15.
        assertEquals(15, credits(me));

        row(list, "发表帖子").performClick();
        assertEquals(AddPostActivity.class.getName(), nextIntent().getComponent().getClassName());
        row(list, "邀请好友").performClick();
        MyInvatationActivity invite = next(MyInvatationActivity.class);
        assertEquals(inviteCode(me), ((TextView) view(invite, R.id.tvt_invate_code)).getText().toString());

        click(tasks, R.id.tvt_right);
        WBIntegralRule rules = next(WBIntegralRule.class);
        assertEquals(InterfaceUrl.creditRule, shadowOf((WebView) view(rules, R.id.web_view)).getLastLoadedUrl());
        // The first task's rule text must appear in the served rules page, tying the web page to
        // the task list's data.
        assertTrue(get(InterfaceUrl.creditRule).contains(held.getJSONObject(0).getString("rule")));

        // the forum and news tasks send the user to those tabs
        row(list, "回复帖子").performClick();
        // The main screen's pager shows which tab a task switched to: 1 after the forum task, 0
        // after the news task.
        ViewPager pager = view(main, R.id.viewPager_home);
        returnTo(main, tasks);
        assertEquals(1, pager.getCurrentItem());
        // The task screen is opened again because the previous one finished when it sent the user
        // to the forum tab.
        tasks = openTasks(main);
        ListView again = view(tasks, R.id.data_list);
        waitFor(() -> text(again).contains("评论资讯"));
        row(again, "评论资讯").performClick();
        returnTo(main, tasks);
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void inviteFriendsFromTheMall() throws Exception {
        User me = loggedInUser();
        launch();
        MainActivity main = next(MainActivity.class);
        ((MineFragment) tab(main, 4)).getView().findViewById(R.id.btn_shopinmall).performClick();
        ShopMallActivity2 mall = next(ShopMallActivity2.class);
        click(mall, R.id.img_invatation_banner);
        MyInvatationActivity invite = next(MyInvatationActivity.class);
        String code = inviteCode(me);
        assertFalse(code.isEmpty());
        assertTrue(text(invite).contains(code));

        click(invite, R.id.btn_share);
        // Picking the dialog's first item starts a share; the share stub hands the text to a
        // chooser started with REQUEST_SHARE.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        ShadowActivity.IntentForResult sheet = shadowOf(invite).getNextStartedActivityForResult();
        assertEquals(UMShareAPI.REQUEST_SHARE, sheet.requestCode);
        // The chooser wraps the send intent under EXTRA_INTENT, and its text must end with a
        // space, the invitation URL and the code.
        String sent = sheet.intent.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(sent, sent.endsWith(" " + InterfaceUrl.shareInvatation + code));
        String page = get(InterfaceUrl.shareInvatation + code);
        assertTrue(page.contains(me.getNickName()) && page.contains(code));
        // Returning RESULT_OK under the chooser's intent lets the share stub report a finished
        // share to the screen's listener.
        shadowOf(invite).receiveResult(sheet.intent, Activity.RESULT_OK, null);
    }

    /** The intent that opened the task screen. */
    private Intent asked;

    /**
     * Clicks the mine tab's points button, checks that the started intent targets the task screen,
     * and starts that screen from the stored intent.
     */
    private GetIntegralActivity openTasks(MainActivity main) {
        ((MineFragment) tab(main, 4)).getView().findViewById(R.id.btn_integral).performClick();
        asked = nextIntent();
        assertEquals(GetIntegralActivity.class.getName(), asked.getComponent().getClassName());
        return (GetIntegralActivity) start(asked);
    }

    /** The task screen finished: its result goes back to the screen that asked for it. */
    private void returnTo(MainActivity main, Activity done) {
        assertTrue(done.isFinishing());
        shadowOf(main).receiveResult(asked, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
    }

    /** An avatar, set as the profile screen sets it (which earns the avatar task's points). */
    private static void setAvatar(User me) throws Exception {
        // The image bytes come from the test server and are sent Base64-encoded to the same
        // user-image endpoint the app calls.
        try (InputStream in = new URL(InterfaceUrl.ip + "img/336699.png").openStream()) {
            call("userController/changeUserImg.do", "id", "" + me.getId(), "image",
                    Base64.getEncoder().encodeToString(in.readAllBytes()));
        }
    }

    /**
     * Credits are read from result.user.credits of the server's user record, not from the screen.
     */
    private static int credits(User me) throws Exception {
        return call("userController/getUserById20170713.do", "id", "" + me.getId()).getJSONObject("result")
                .getJSONObject("user").getInt("credits");
    }

    /**
     * optString yields an empty string when the reply has no result, which the mall test's isEmpty
     * check then catches.
     */
    private static String inviteCode(User me) {
        return call("userController/getInviteCode.do", "userId", "" + me.getId()).optString("result");
    }

    /** A finger's tap: a view that takes no clicks lets it pass. */
    private static void tap(View v) {
        // Both events share down time t; the up event follows 50 ms later at point (1,1) inside
        // the view, and the wait after lets the click's work run.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        settle(100);
    }
}
