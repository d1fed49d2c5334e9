/*
 * Drives the field tab of MainActivity against the server whose addresses InterfaceUrl holds. Each
 * test first reads the expected data straight from the server with call, then opens the tab
 * through openFieldTab. From there it checks the list, pull-to-refresh, paging, the error hints,
 * and one field's page with its gallery, call and share actions. Failure cases overwrite static
 * addresses in InterfaceUrl and restore them in finally, because every later test reads the same
 * fields. The helpers tab, row, pull, drag and get turn clicks, gestures and page loads into plain
 * calls.
 */
package com.alvivio.ken.gateball.field;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.alvivio.ken.gateball.MainActivity;
import com.alvivio.ken.gateball.R;
import com.alvivio.ken.gateball.UI.activity.field.FieldDetail;
import com.alvivio.ken.gateball.UI.activity.field.FieldFragment;
import com.alvivio.ken.gateball.UI.base.BaseMyAdapter1;
import com.alvivio.ken.gateball.constant.InterfaceUrl;
import com.alvivio.ken.gateball.utils.icontab.IconTabPageIndicator;
import com.alvivio.ken.gateball.utils.viewPhoto.ImagePagerActivity;
import com.alvivio.ken.gateball.utils.viewPhoto.ListAndIndex;
import com.umeng.socialize.UMShareAPI;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import static com.alvivio.ken.gateball.Harness.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The field tab: the list of fields and one field's page. */
@RunWith(RobolectricTestRunner.class)
public class FieldTest {

    @Test
    public void fieldsAreListedRefreshedByPullAndOpened() throws Exception {
        JSONArray fields = call("field/getfieldlist.do", "page", "").getJSONArray("result");
        FieldFragment tab = openFieldTab();
        ListView list = tab.getView().findViewById(R.id.data_list);
        for (int i = 0; i < fields.length(); i++) {
            JSONObject f = fields.getJSONObject(i);
            String name = f.getString("name");
            // Rows fill in asynchronously, so each name is awaited before its row is read. row
            // throws an AssertionError when no laid-out child holds the name.
            waitFor(() -> text(list).contains(name));
            assertTrue(text(row(list, name)).contains("球场地址：" + f.getString("address")));
            assertTrue(text(row(list, name)).contains("营业时间：" + f.getString("time")));
        }
        // a pull fetches the list again
        ((BaseMyAdapter1<?>) list.getAdapter()).clear();
        String first = fields.getJSONObject(0).getString("name");
        waitFor(() -> !text(list).contains(first));
        SwipeRefreshLayout refresh = tab.getView().findViewById(R.id.refreshLayout);
        pull(refresh);
        // The spinner must show right after the pull and be gone once data is back. pull delivers
        // the animation end that lets the refresh go on.
        assertTrue(refresh.isRefreshing());
        waitFor(() -> text(list).contains(first));
        assertFalse(refresh.isRefreshing());

        // The second field is opened, not the first, so a page that ignored the tapped row would
        // fail the name check.
        row(list, fields.getJSONObject(1).getString("name")).performClick();
        FieldDetail detail = next(FieldDetail.class);
        waitForText(detail, "球场电话：");
        assertTrue(text(detail).contains(fields.getJSONObject(1).getString("name")));
    }

    @Test
    public void aFieldShowsItsDetailsGalleryCallAndShare() throws Exception {
        FieldFragment tab = openFieldTab();
        ListView list = tab.getView().findViewById(R.id.data_list);
        // Field 1 is read directly to get every detail value. Its row is then found by name, and
        // row takes the first laid-out match.
        JSONObject f = call("field/getfield.do", "id", "1").getJSONObject("result");
        waitFor(() -> text(list).contains(f.optString("name")));
        row(list, f.getString("name")).performClick();
        FieldDetail detail = next(FieldDetail.class);
        // The traffic text appears only after the detail request has returned, so it marks the
        // page as loaded.
        waitForText(detail, f.getString("traffic"));
        String shown = text(detail);
        for (String s : new String[]{f.getString("name"), "营业时间：" + f.getString("time"), "球场地址：" + f.getString("address"),
                "球场电话：" + f.getString("phone"), f.getString("service"), f.getString("facilities"), f.getString("introduce")}) {
            assertTrue(s, shown.contains(s));
        }

        // the gallery: a tap opens the pager on all the field's images
        ListView gallery = view(detail, R.id.list_img);
        waitFor(() -> gallery.getChildCount() > 0);
        gallery.getChildAt(0).performClick();
        Intent pager = nextIntent();
        assertEquals(ImagePagerActivity.class.getName(), pager.getComponent().getClassName());
        ListAndIndex values = (ListAndIndex) pager.getSerializableExtra("values");
        // The pager gets the field's comma-separated imgs split in order. For example
        // "a.jpg,b.jpg" gives two entries, and the pager then shows 1/2.
        assertEquals(Arrays.asList(f.getString("imgs").split(",")), values.getList());
        // The intent is started as a real screen, whose counter reads position/size starting at 1.
        assertEquals("1/" + values.getList().size(), text(start(pager)).trim());

        // the call asks for the permission, even after a refusal, then dials the field's number
        shadowOf(app().getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CALL_PHONE, true);
        click(detail, R.id.btn_call_phone);
        ShadowActivity.PermissionsRequest asked = shadowOf(detail).getLastRequestedPermission();
        assertEquals(Manifest.permission.CALL_PHONE, asked.requestedPermissions[0]);
        shadowOf(app()).grantPermissions(Manifest.permission.CALL_PHONE);
        // The grant is passed back by hand, using the request code and permissions the page itself
        // asked with.
        detail.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        AlertDialog dial = ShadowAlertDialog.getLatestAlertDialog();
        // A confirming dialog shows the number first; only its positive button places the call.
        assertEquals(f.getString("phone"), shadowOf(dial).getMessage().toString());
        dial.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent call = nextIntent();
        // ACTION_CALL places the call directly rather than opening the dialer, which is why the
        // permission was needed.
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:" + f.getString("phone"), call.getDataString());

        // sharing: the platform list, then the share sheet with the field's page
        click(detail, R.id.img_right);
        // Choosing the first platform makes the share API start its sheet for a result under
        // REQUEST_SHARE.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        ShadowActivity.IntentForResult sheet = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(UMShareAPI.REQUEST_SHARE, sheet.requestCode);
        String sent = sheet.intent.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class).getStringExtra(Intent.EXTRA_TEXT);
        // The shared text is the introduction, a space, then the share address with the field id
        // appended; for id 1 that is shareField + "1".
        assertEquals(f.getString("introduce") + " " + InterfaceUrl.shareField + "1", sent);
        // The shared link is fetched the way a browser would fetch it, and the page must name the
        // field.
        assertTrue(get(InterfaceUrl.shareField + "1").contains(f.getString("name")));
        // Earlier toasts are cleared so the check below only sees what the share result raises.
        // settle gives the result handler time to run, and a successful share must raise no toast.
        ShadowToast.reset();
        shadowOf(detail).receiveResult(sheet.intent, Activity.RESULT_OK, null);
        settle(200);
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void moreFieldsLoadWhenTheListIsPulledUpAtItsEnd() throws Exception {
        JSONArray fields = call("field/getfieldlist.do", "page", "").getJSONArray("result");
        String first = fields.getJSONObject(0).getString("name"), second = fields.getJSONObject(1).getString("name");
        // a server whose pages hold one field each
        String address = InterfaceUrl.getFieldList;
        // With pageLength=1 the server returns one field per page, so the second field can only
        // arrive through load-more.
        InterfaceUrl.getFieldList = address + "pageLength=1";
        try {
            FieldFragment tab = openFieldTab();
            ListView list = tab.getView().findViewById(R.id.data_list);
            waitFor(() -> text(list).contains(first));
            assertFalse(text(list).contains(second));
            // Dragging from 80% to 10% of the height is an upward swipe. With one row the list is
            // already at its end, so this asks for the next page.
            drag(tab.getView().findViewById(R.id.refreshLayout), 0.8f, 0.1f);
            waitFor(() -> text(list).contains(second));
            // The first field is still there, so the second page was appended, not swapped in.
            assertTrue(text(list).contains(first));
        } finally {
            InterfaceUrl.getFieldList = address;
        }
    }

    @Test
    public void aFieldListThatFailedToLoadOffersARetry() throws Exception {
        String first = call("field/getfieldlist.do", "page", "").getJSONArray("result").getJSONObject(0).getString("name");
        String address = InterfaceUrl.getFieldList;
        // the server can't be reached
        InterfaceUrl.getFieldList = "http://127.0.0.1:1/field/getfieldlist.do?";
        try {
            FieldFragment tab = openFieldTab();
            View hint = tab.getView().findViewById(R.id.hintView);
            waitFor(() -> text(hint).contains("网络连接失败，点击重试"));
            // then it answers with a failure
            InterfaceUrl.getFieldList = InterfaceUrl.ip + "field/nofieldlist.do?";
            // Each tap on the hint retries with whatever address is set at that moment. That is
            // why the address is swapped just before each tap.
            hint.performClick();
            waitFor(() -> text(hint).contains("加载失败，点击重试"));
            // With the real address back, the third tap's retry succeeds and the list fills.
            InterfaceUrl.getFieldList = address;
            hint.performClick();
            ListView list = tab.getView().findViewById(R.id.data_list);
            waitFor(() -> text(list).contains(first));
        } finally {
            InterfaceUrl.getFieldList = address;
        }
    }

    @Test
    public void aFieldPageThatFailedToLoadIgnoresTapsOnItsImageAndCallButtons() {
        FieldFragment tab = openFieldTab();
        ListView list = tab.getView().findViewById(R.id.data_list);
        // The list loads from the real server before the detail address is broken, so only the
        // detail request fails.
        waitFor(() -> list.getChildCount() > 0);
        String address = InterfaceUrl.getFieldDetail;
        InterfaceUrl.getFieldDetail = "http://127.0.0.1:1/field/getfield.do?";
        try {
            list.getChildAt(0).performClick();
            FieldDetail detail = next(FieldDetail.class);
            // The toast marks the failed detail load. The taps that follow all hit a page that has
            // no field data.
            waitForToast("数据异常，稍后再试");
            click(detail, R.id.img_top);
            click(detail, R.id.btn_call_phone);
            click(detail, R.id.lin_call_phone);
            // no screen but the start's permission request was opened
            for (Intent i; (i = shadowOf(app()).getNextStartedActivity()) != null; ) {
                assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", i.getAction());
            }
            // No permission request came from the detail page and it stayed open, so the call
            // controls did nothing without data.
            assertNull(shadowOf(detail).getLastRequestedPermission());
            assertFalse(detail.isFinishing());
        } finally {
            InterfaceUrl.getFieldDetail = address;
        }
    }

    /**
     * Logs in, launches, waits for MainActivity and switches to index 3. Per the bar text checked
     * in StartTest, that index is the field tab.
     */
    static FieldFragment openFieldTab() {
        loggedInUser();
        launch();
        return tab(next(MainActivity.class), 3);
    }

    /** Switches MainActivity to a tab through its bar, and returns the tab's fragment. */
    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T tab(MainActivity main, int index) {
        IconTabPageIndicator bar = view(main, R.id.toolBar);
        // The bar's own entry is clicked rather than setting the pager, so the assert below proves
        // the bar drives the pager.
        bar.getToolBar().get(index).performClick();
        ViewPager pager = view(main, R.id.viewPager_home);
        assertEquals(index, pager.getCurrentItem());
        return (T) ((FragmentPagerAdapter) pager.getAdapter()).getItem(index);
    }

    /**
     * Only children that are laid out are searched, so a row scrolled off screen is not found. The
     * first child whose text contains the string wins.
     */
    public static View row(ViewGroup list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (text(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text);
    }

    /**
     * A finger drawn down the list from its top. The spinner tells its listener when its settling
     * animation ends on a drawn frame; nothing is drawn here, so that end is delivered by hand.
     */
    static void pull(SwipeRefreshLayout v) throws Exception {
        // Down at y=5, ten moves of 60 px each 20 ms apart, and up at y=605 after 220 ms: a 600 px
        // pull from the top.
        long t = SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 5, 0));
        for (int i = 1; i <= 10; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x, 5 + i * 60, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, x, 605, 0));
        // Lets the release animation run before its end is delivered.
        settle(500);
        // onAnimationEnd is not public on View, hence the reflection. It is sent to every child
        // that is not the list, which reaches the spinner.
        Method end = View.class.getDeclaredMethod("onAnimationEnd");
        end.setAccessible(true);
        for (int i = 0; i < v.getChildCount(); i++) {
            if (!(v.getChildAt(i) instanceof ListView)) {
                end.invoke(v.getChildAt(i));
            }
        }
    }

    /** A finger drawn over the view from one height (share of its height) to another. */
    static void drag(View view, float from, float to) {
        long t = SystemClock.uptimeMillis();
        // from and to are fractions of the height. For a view 1000 px high, 0.8 to 0.1 runs from
        // y=800 to y=100 in ten steps of 70 px.
        float x = view.getWidth() / 2f, y0 = view.getHeight() * from, y1 = view.getHeight() * to;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y0, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x, y0 + (y1 - y0) * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, x, y1, 0));
    }

    /** A page as a browser would load it. */
    public static String get(String url) throws Exception {
        // Reads the whole response body as UTF-8; try-with-resources closes the stream even when
        // reading fails.
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
