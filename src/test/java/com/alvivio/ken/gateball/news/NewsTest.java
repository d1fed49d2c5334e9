/*
 * Robolectric tests that drive the news tab from app launch with a logged-in user, checking both
 * what the screen shows and what the test server holds. Each test launches MainActivity, finds the
 * news list fragment for a tab with page, then acts through real views and synthetic touch events,
 * and reads server state back through call. Some tests point a static InterfaceUrl address at an
 * unreachable port, or remove a record from the server's news list, and restore it in finally so
 * later tests see the usual data. The gesture helpers build on drag, which feeds touch events with
 * main-looper idles between them; swipeUpUntil and pullDown wrap it for paging and refreshing.
 */
package com.alvivio.ken.gateball.news;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alvivio.ken.gateball.MainActivity;
import com.alvivio.ken.gateball.R;
import com.alvivio.ken.gateball.UI.activity.news.AddNewsComment;
import com.alvivio.ken.gateball.UI.activity.news.NewsDetail;
import com.alvivio.ken.gateball.UI.activity.news.NewsFragment;
import com.alvivio.ken.gateball.UI.activity.news.NewsTypeBannerFragment;
import com.alvivio.ken.gateball.UI.activity.news.NewsTypeFragment;
import com.alvivio.ken.gateball.UI.activity.news.SearchNewsActivity;
import com.alvivio.ken.gateball.UI.activity.news.SearchNewsResultActvity;
import com.alvivio.ken.gateball.bean.User;
import com.alvivio.ken.gateball.constant.InterfaceUrl;
import com.umeng.socialize.UMShareAPI;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import androidx.test.platform.app.InstrumentationRegistry;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import static com.alvivio.ken.gateball.Harness.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The news jobs (tab 0), from the start, logged in. */
@RunWith(RobolectricTestRunner.class)
public class NewsTest {

    @Before
    public void fingers() {
        // a finger on the screen puts the window in touch mode
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
    }

    /**
     * Covers tab 0 and tab 1: the banner fragment's list, a tap through the banner, one page of
     * paging, and a pull-to-refresh that picks up a comment added on the server in the meantime.
     */
    @Test
    public void readNewsByType() {
        loggedInUser();
        launch();
        MainActivity main = next(MainActivity.class);
        // one tab a news type from the server; the first (头条) has the banner carousel above its own news
        waitFor(() -> text(view(main, R.id.tablayout)).equals("    头条    \n    赛事    \n    技巧    \n"));
        // Tab 0 is matched by typeId "1", since page compares against tab + 1.
        Fragment first = page(main, NewsTypeBannerFragment.class, 0);
        waitFor(() -> text(first.getView()).contains("全国门球锦标赛在京开幕"));
        String shown = text(first.getView());
        // The carousel sits above the list, so the banner's own title comes first in the
        // fragment's text, and the other type's news must not appear here.
        assertTrue(shown, shown.startsWith("全国门球锦标赛开幕\n"));
        assertFalse(shown, shown.contains("社区门球联赛报名开始"));
        // a tap on the banner opens its article
        shown((ViewGroup) first.getView().findViewById(R.id.top_viewPager)).performClick();
        // The banner passes its article id as the key_news extra; "1" is the article the banner
        // shows.
        assertEquals("1", next(NewsDetail.class).getIntent().getStringExtra("key_news"));

        // swiping up at the bottom brings the server's next page
        ListView list = first.getView().findViewById(R.id.data_list);
        // The first page holds 10 rows once the banner header is left out of the adapter count.
        assertEquals(10, list.getAdapter().getCount() - list.getHeaderViewsCount());
        swipeUpUntil(first.getView().findViewById(R.id.refreshLayout), list, "门球运动的历史回顾");
        // Footers are subtracted as well once more has loaded; 11 means the next page added one
        // row to the first 10.
        assertEquals(11, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());

        // another type's tab shows its own news; pulling down brings the server's list again
        clickTab(main, 1);
        Fragment second = page(main, NewsTypeFragment.class, 1);
        waitFor(() -> text(second.getView()).contains("社区门球联赛报名开始"));
        assertFalse(text(second.getView()).contains("全国门球锦标赛在京开幕"));
        // The row's last text is its comment count, 0 before any comment exists.
        assertTrue(text(row(second.getView(), "社区门球联赛报名开始")).endsWith("\n0\n"));
        // The comment is added directly on the server, so the list can only show it after a pull.
        call("information/addComment.do", "id", "2", "userId", "2", "comment", "报名电话是多少？");
        pullDown(second.getView().findViewById(R.id.refreshLayout));
        waitFor(() -> text(row(second.getView(), "社区门球联赛报名开始")).endsWith("\n1\n"));
    }

    /**
     * Opens an article with more comments than one page holds, pages through them, shares it, then
     * returns and checks the list's count.
     */
    @Test
    public void readAnArticleAndShareIt() throws Exception {
        User me = loggedInUser();
        launch();
        MainActivity main = next(MainActivity.class);
        clickTab(main, 2);
        Fragment tips = page(main, NewsTypeFragment.class, 2);
        waitFor(() -> text(tips.getView()).contains("门球击球的三个要点"));
        // Eleven comments on news 3 is one more than a page of 10, so the last one needs a second
        // page.
        for (int i = 1; i <= 11; i++) {
            call("information/addComment.do", "id", "3", "userId", "2", "comment", "第" + i + "条评论");
        }
        row(tips.getView(), "门球击球的三个要点").performClick();
        // The intent is kept so the detail's result can be handed back to main for it at the end.
        Intent opened = nextIntent();
        NewsDetail detail = (NewsDetail) start(opened);
        // the body is the server's article page; the comments follow once it has loaded, newest first, paged
        WebView web = finishPage(detail);
        // Fetches the URL the WebView loaded with a plain HTTP read, to check the body the server
        // serves for it.
        String body = get(shadowOf(web).getLastLoadedUrl());
        assertTrue(body, body.contains("门球击球的三个要点") && body.contains("握杆要松"));
        // Comments are newest first, so 第11条评论 is on the first page.
        waitForText(detail, "第11条评论");
        // The header shows the total of 11 even though the list holds only the first 10.
        assertEquals("11", ((TextView) view(detail, R.id.tvt_com_nums)).getText().toString());
        ListView comments = view(detail, R.id.data_list);
        assertEquals(10, comments.getAdapter().getCount() - comments.getHeaderViewsCount());
        // The oldest comment, 第1条评论, is only reached on the second page.
        swipeUpUntil(view(detail, R.id.refreshLayout), comments, "第1条评论");

        // share: pick a platform, the share comes back done, and the server credits the user
        int credits = credits(me);
        click(detail, R.id.img_right);
        // Item 0 of the platform dialog picks the first share target.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        ShadowActivity.IntentForResult share = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(UMShareAPI.REQUEST_SHARE, share.requestCode);
        assertEquals("门球击球的三个要点", String.valueOf(share.intent.getCharSequenceExtra(Intent.EXTRA_TITLE)));
        // The share goes out as a chooser whose EXTRA_INTENT carries the text, which must hold the
        // summary and a link to article 3 with its comments shown.
        String sent = share.intent.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(sent, sent.contains("站位、握杆、发力") && sent.contains("information?id=3&isShowComment=1"));
        // Feeding back RESULT_OK stands for a completed share, which should make the app credit
        // the user on the server.
        shadowOf(detail).receiveResult(share.intent, Activity.RESULT_OK, null);
        waitFor(() -> credits(me) > credits);

        // back: the list row shows the article's new comment count
        assertTrue(text(row(tips.getView(), "门球击球的三个要点")).endsWith("\n0\n"));
        click(detail, R.id.img_left);
        assertTrue(detail.isFinishing());
        // Robolectric does not hand a finished activity's result to its caller, so the detail's
        // result is passed to main by hand.
        shadowOf(main).receiveResult(opened, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        waitFor(() -> text(row(tips.getView(), "门球击球的三个要点")).endsWith("\n11\n"));
    }

    @Test
    public void commentOnAnArticle() throws Exception {
        User me = loggedInUser();
        launch();
        MainActivity main = next(MainActivity.class);
        Fragment first = page(main, NewsTypeBannerFragment.class, 0);
        waitFor(() -> text(first.getView()).contains("门球进校园活动走进十所小学"));
        row(first.getView(), "门球进校园活动走进十所小学").performClick();
        NewsDetail detail = next(NewsDetail.class);
        finishPage(detail);
        // An article without comments shows 暂无评论 once its page has loaded.
        waitForText(detail, "暂无评论");

        click(detail, R.id.edt_comment);
        Intent asked = nextIntent();
        AddNewsComment add = (AddNewsComment) start(asked);
        // an empty comment is refused
        click(add, R.id.btn_commit);
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
        type(add, R.id.edt_comment, "讲解很用心");
        click(add, R.id.btn_commit);
        waitForToast("评论成功！");
        assertTrue(add.isFinishing());
        // The result is passed back by hand so the detail reloads its comments.
        shadowOf(detail).receiveResult(asked, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        waitForText(detail, "讲解很用心");
        assertTrue(text(detail).contains(me.getNickName()));
        assertEquals("1", ((TextView) view(detail, R.id.tvt_com_nums)).getText().toString());
        // The server now holds exactly one comment for news 4, the article opened above.
        assertEquals(1, call("information/getCommentlist.do", "id", "4", "pageNo", "1").getJSONObject("result").getInt("count"));
    }

    @Test
    public void searchNews() {
        loggedInUser();
        launch();
        MainActivity main = next(MainActivity.class);
        waitForText(main, "门球进校园");
        click(main, R.id.tvt_right);
        // open checks that the intent targets SearchNewsActivity before building it through setup.
        ActivityController<SearchNewsActivity> search = open(nextIntent(), SearchNewsActivity.class);
        // The history block stays hidden until something has been searched.
        assertEquals(View.GONE, view(search.get(), R.id.lin_history).getVisibility());
        EditText field = view(search.get(), R.id.edt_search_content);
        // An empty search is refused with a toast and opens no result screen.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        field.setText("门球场");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        SearchNewsResultActvity result = next(SearchNewsResultActvity.class);
        waitForText(result, "新建门球场正式启用");
        // Results hold only matching news, not the rest of the home list.
        assertFalse(text(result).contains("门球进校园"));
        assertTrue(search.get().isFinishing());
        // The finished search activity's controller is taken through pause, stop and destroy so
        // the second open starts from a new instance.
        search.pause().stop().destroy();

        // next time the search is listed, and tapping it searches again
        click(main, R.id.tvt_right);
        search = open(nextIntent(), SearchNewsActivity.class);
        assertEquals(View.VISIBLE, view(search.get(), R.id.lin_history).getVisibility());
        ListView history = view(search.get(), R.id.data_list);
        // The history shows the one earlier query.
        assertEquals("门球场\n", text(history));
        // Tapping the history row runs that search again.
        history.performItemClick(history.getChildAt(0), 0, 0);
        SearchNewsResultActvity again = next(SearchNewsResultActvity.class);
        waitForText(again, "新建门球场正式启用");
    }

    /**
     * A list load that cannot reach the server shows a retry hint; tapping it after the address is
     * restored loads the list.
     */
    @Test
    public void aNewsListThatFailedToLoadOffersARetry() {
        loggedInUser();
        // Saved so finally can put back the static address, which later tests share.
        String address = InterfaceUrl.getNewsList;
        // the server can't be reached
        InterfaceUrl.getNewsList = "http://127.0.0.1:1/information/getguidelist.do?";
        try {
            launch();
            MainActivity main = next(MainActivity.class);
            Fragment first = page(main, NewsTypeBannerFragment.class, 0);
            View hint = first.getView().findViewById(R.id.hintView);
            waitFor(() -> text(hint).contains("网络连接失败，点击重试"));
            // Restored before the tap, so the retry reaches the server.
            InterfaceUrl.getNewsList = address;
            hint.performClick();
            waitFor(() -> text(first.getView()).contains("全国门球锦标赛在京开幕"));
        } finally {
            InterfaceUrl.getNewsList = address;
        }
    }

    /**
     * After a refresh comes back empty and the retry hint is tapped, each news item must appear
     * exactly once, not duplicated from before.
     */
    @Test
    public void aRetryAfterAnEmptyRefreshShowsEachNewsOnce() {
        loggedInUser();
        launch();
        MainActivity main = next(MainActivity.class);
        clickTab(main, 1);
        Fragment second = page(main, NewsTypeFragment.class, 1);
        ListView list = second.getView().findViewById(R.id.data_list);
        waitFor(() -> text(list).contains("社区门球联赛报名开始"));
        // the type's only news is withdrawn on the server, and a pull finds none
        List<JSONObject> news = ReflectionHelpers.getField(SERVER, "news");
        JSONObject withdrawn = news.stream().filter(n -> n.optInt("id") == 2).findFirst().get();
        // The index is remembered so the record goes back in the same place, keeping the server's
        // order.
        int at = news.indexOf(withdrawn);
        news.remove(at);
        try {
            pullDown(second.getView().findViewById(R.id.refreshLayout));
            View hint = second.getView().findViewById(R.id.hintView);
            waitFor(() -> text(hint).contains("暂无数据，点击刷新"));
            news.add(at, withdrawn);
            hint.performClick();
            waitFor(() -> text(list).contains("社区门球联赛报名开始"));
            // Exactly one data row, with header and footer rows excluded from the count.
            assertEquals(1, list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        } finally {
            if (!news.contains(withdrawn)) {
                news.add(at, withdrawn);
            }
        }
    }

    @Test
    public void anArticleWhoseDetailFailedStillRefreshesItsComments() {
        loggedInUser();
        launch();
        MainActivity main = next(MainActivity.class);
        Fragment first = page(main, NewsTypeBannerFragment.class, 0);
        waitFor(() -> text(first.getView()).contains("全国门球锦标赛在京开幕"));
        String address = InterfaceUrl.getNewsDetail;
        // Only the detail address is broken, so the list has already loaded and the comments can
        // still load.
        InterfaceUrl.getNewsDetail = "http://127.0.0.1:1/information/getComment20170628.do?";
        try {
            row(first.getView(), "全国门球锦标赛在京开幕").performClick();
            NewsDetail detail = (NewsDetail) start(nextIntent());
            // Gives the failing detail request time to finish before the pull.
            settle(500);
            pullDown(view(detail, R.id.refreshLayout));
            // The expected count is read from the server for news 1, the article opened here.
            String count = commentCount("1");
            waitFor(() -> count.equals(((TextView) view(detail, R.id.tvt_com_nums)).getText().toString()));
            // The failed detail load must not close the screen.
            assertFalse(detail.isFinishing());
        } finally {
            InterfaceUrl.getNewsDetail = address;
        }
    }

    @Test
    public void aCommentWithoutAvatarShowsNoOtherCommentersAvatar() {
        User me = loggedInUser();
        // User 2's comment gives the top row an avatar image before the logged-in user comments.
        call("information/addComment.do", "id", "1", "userId", "2", "comment", "开幕式很精彩");
        launch();
        MainActivity main = next(MainActivity.class);
        Fragment first = page(main, NewsTypeBannerFragment.class, 0);
        waitFor(() -> text(first.getView()).contains("全国门球锦标赛在京开幕"));
        row(first.getView(), "全国门球锦标赛在京开幕").performClick();
        NewsDetail detail = (NewsDetail) start(nextIntent());
        finishPage(detail);
        waitForText(detail, "开幕式很精彩");
        ListView comments = view(detail, R.id.data_list);
        // The first row after the headers is the newest comment.
        ImageView avatar = comments.getChildAt(comments.getHeaderViewsCount()).findViewById(R.id.img_user_pic);
        waitFor(() -> avatar.getDrawable() != null);
        // a user without an avatar comments; after a pull the newest comment takes the top row
        call("information/addComment.do", "id", "1", "userId", String.valueOf(me.getId()), "comment", "我也去看了");
        pullDown(view(detail, R.id.refreshLayout));
        // The same top row view now shows the new comment, so any image it held for the other
        // commenter must be cleared.
        waitFor(() -> text(comments.getChildAt(comments.getHeaderViewsCount())).contains("我也去看了"));
        ImageView top = comments.getChildAt(comments.getHeaderViewsCount()).findViewById(R.id.img_user_pic);
        // The pause lets any late image load land before checking that none did.
        settle(300);
        assertNull(top.getDrawable());
    }

    // ---------------------------------------------------------------- helpers

    /** The news list fragment shown on the given tab of the news tab. */
    private static Fragment page(MainActivity main, Class<? extends Fragment> cls, int tab) {
        // A one-element array lets the waitFor lambda store its result. It searches the children
        // of any NewsFragment that has a view for a fragment of the given class whose typeId is
        // tab + 1, so tab 2 matches "3". If several match, the last one wins.
        Fragment[] found = new Fragment[1];
        waitFor(() -> {
            for (Fragment news : main.getSupportFragmentManager().getFragments()) {
                if (news instanceof NewsFragment && news.getView() != null) {
                    for (Fragment f : news.getChildFragmentManager().getFragments()) {
                        if (cls.isInstance(f) && f.getView() != null
                                && String.valueOf(tab + 1).equals(f.getArguments().getString("typeId"))) {
                            found[0] = f;
                        }
                    }
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /**
     * The TabLayout's first child holds the tab views, so its child at index is the tab to click;
     * idling the main looper lets the page switch run before the caller continues.
     */
    private static void clickTab(MainActivity main, int index) {
        TabLayout tabs = view(main, R.id.tablayout);
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(index).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The list row showing the given text. */
    private static View row(View root, String title) {
        // Only children currently laid out are searched, so a row scrolled off screen is not
        // found; the error lists the visible text.
        ListView list = root.findViewById(R.id.data_list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (text(list.getChildAt(i)).contains(title)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + title + " in\n" + text(list));
    }

    /** The banner page on screen. */
    private static View shown(ViewGroup pager) {
        // The page whose left edge equals the pager's scroll offset is the one in view; with pages
        // 1080 wide, scrollX 2160 selects the page at left 2160.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError("no banner shown");
    }

    /** A finger drawn over the view from one height (share of its height) to another. */
    private static void drag(View view, float from, float to) {
        // Every event shares one down time. Ten moves, each after about a frame of 16 ms, step
        // from y0 to y1; from 0.8 to 0.1 on a view 1000 high they go from 800 to 100 in steps of
        // 70.
        long down = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f, y0 = view.getHeight() * from, y1 = view.getHeight() * to;
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y0, 0));
        for (int i = 1; i <= 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16));
            view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE,
                    x, y0 + (y1 - y0) * i / 10, 0));
        }
        // the finger rests before it lifts, so the list is not flung on
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        // Repeating the last position after the rest keeps the lift's velocity near zero.
        view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y1, 0));
    }

    /** Swipes up over the list, as often as it takes, until the text shows at its bottom. */
    private static void swipeUpUntil(View refresh, ListView list, String text) {
        // At most 12 swipes, each followed by 1700 ms for the next page to load, before the final
        // assert reports the list's text.
        for (int i = 0; i < 12 && !text(list).contains(text); i++) {
            drag(refresh, 0.8f, 0.1f);
            settle(1700);
        }
        assertTrue(text(list), text(list).contains(text));
    }

    /**
     * Pulls the list down from its top and lets go. Robolectric plays a view's Animation without drawing, so the
     * spinner never hears that its move ended; it is told, as the frame after the last would.
     */
    private static void pullDown(View refresh) {
        // After the drag and a short settle, every ImageView child of the refresh layout, the
        // spinner among them, is sent onAnimationEnd by reflection.
        drag(refresh, 0.1f, 0.9f);
        settle(400);
        for (int i = 0; i < ((ViewGroup) refresh).getChildCount(); i++) {
            View child = ((ViewGroup) refresh).getChildAt(i);
            if (child instanceof ImageView) {
                ReflectionHelpers.callInstanceMethod(child, "onAnimationEnd");
            }
        }
    }

    /** The WebView of the article finishes loading its page, as the browser engine would report it. */
    private static WebView finishPage(NewsDetail detail) {
        // The web view may be added only after the activity sets up its content, so it is waited
        // for.
        waitFor(() -> detail.findViewById(R.id.web_view) != null);
        WebView web = (WebView) detail.findViewById(R.id.web_view);
        String url = shadowOf(web).getLastLoadedUrl();
        // Calls the WebViewClient's onPageFinished with the last loaded URL, which is the signal
        // the detail waits for before it loads comments.
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        return web;
    }

    /**
     * Reads the whole response body as UTF-8 text.
     */
    private static String get(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /**
     * Any exception from call is rethrown unchecked, so callers need no throws clause.
     */
    private static String commentCount(String newsId) {
        try {
            return String.valueOf(call("information/getCommentlist.do", "id", newsId, "pageNo", "1").getJSONObject("result").getInt("count"));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The credits sit at result.user.credits in the reply, and the method is unchecked so it can
     * be used inside waitFor lambdas.
     */
    private static int credits(User user) {
        try {
            JSONObject reply = call("userController/getUserById20170713.do", "id", String.valueOf(user.getId()));
            return reply.getJSONObject("result").getJSONObject("user").getInt("credits");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Asserting the intent's target class first makes a wrong screen fail here rather than inside
     * the built activity.
     */
    private static <T extends Activity> ActivityController<T> open(Intent intent, Class<T> cls) {
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup();
    }
}
