package com.alvivio.ken.gateball.forum;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvivio.ken.gateball.MainActivity;
import com.alvivio.ken.gateball.R;
import com.alvivio.ken.gateball.UI.activity.forum.PostFragment;
import com.alvivio.ken.gateball.utils.StringUtil;
import com.alvivio.ken.gateball.utils.icontab.IconTabPageIndicator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import static com.alvivio.ken.gateball.Harness.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** What the forum tests do on the screens: open the forum tab, tap what shows a text, pull a list up. */
final class Screens {

    private Screens() {
    }

    /** Starts the app (the user is already stored as logged in) and opens tab 1, the forum. */
    static MainActivity forumTab() {
        launch();
        MainActivity main = next(MainActivity.class);
        IconTabPageIndicator bar = view(main, R.id.toolBar);
        bar.getToolBar().get(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** The forum tab's page (0 最新, 1 论坛), chosen on its tab bar. */
    static View page(MainActivity main, int index) {
        PostFragment post = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof PostFragment) post = (PostFragment) f;
        }
        assertNotNull(post);
        TabLayout tabs = post.getView().findViewById(R.id.tab_post);
        tabs.getTabAt(index).select();
        shadowOf(Looper.getMainLooper()).idle();
        return post.getChildFragmentManager().getFragments().get(index).getView();
    }

    /** A new user on the server (not the one logged in on the phone), by id. */
    static int user(String nickName) {
        try {
            String phone = registerUser("123456", nickName);
            return call("userController/login.do", "name", phone, "pwd", StringUtil.md5("123456"))
                    .getJSONObject("result").getInt("id");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A post written on the server by the user; its id. */
    static int post(int userId, String title, String content) {
        call("forum/addpost.do", "userId", "" + userId, "title", title, "content", content, "imgUrl", "", "subForumId", "0");
        return result(call("forum/getpostbyuser.do", "userId", "" + userId, "page", "1")).optJSONObject(0).optInt("id");
    }

    /** A floor (reply) under the post, by the user; its id. */
    static int floor(int postId, int userId, String content) {
        return call("forum/addReply20170522.do", "postId", "" + postId, "userId", "" + userId, "content", content,
                "type", "0", "replyContent", "", "imgUrl", "", "replyId", "-1", "replyUserId", "0")
                .optJSONObject("result").optInt("id");
    }

    static JSONArray result(JSONObject reply) {
        return reply.optJSONArray("result");
    }

    /** Hands what the finished screen set as its result back to the screen that started it for one. */
    static void back(Activity caller, Activity finished) {
        assertTrue(finished.isFinishing());
        ShadowActivity s = shadowOf(finished);
        shadowOf(caller).receiveResult(finished.getIntent(), s.getResultCode(), s.getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next screen the app started, kept in hand to bring it back to the front later. */
    static <T extends Activity> ActivityController<T> open(Class<T> expected) {
        Intent intent = nextIntent();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup();
    }

    static void waitForText(View root, String text) {
        waitFor(() -> text(root).contains(text));
    }

    /** Taps the row (the nearest view that takes clicks) that shows the text. */
    static void tap(View root, String text) {
        View v = find(root, text);
        assertNotNull("shown: " + text, v);
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void tap(Activity activity, String text) {
        tap(activity.getWindow().getDecorView(), text);
    }

    /** The view that shows exactly the text, or null. */
    static View find(Activity activity, String text) {
        return find(activity.getWindow().getDecorView(), text);
    }

    static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.equals(String.valueOf(((TextView) view).getText()))) return view;
        if (view instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) view;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = find(g.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** A finger drawn upwards over the list, as to load the next page. */
    static void pullUp(View refreshLayout) {
        long t = SystemClock.uptimeMillis();
        int x = refreshLayout.getWidth() / 2, y = refreshLayout.getHeight() - 10;
        refreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // slowly, so that the list does not fling
        refreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_MOVE, x, y - 60, 0));
        refreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t + 4000, MotionEvent.ACTION_UP, x, y - 60, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
