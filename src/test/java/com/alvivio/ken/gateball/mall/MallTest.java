/*
 * Drives the points mall through its screens under Robolectric: the Mine tab of the main screen,
 * then the goods list, goods detail, order form, order list, points history and delivery-address
 * screens. Each test logs a user in and seeds the server with HTTP calls for sign-ins, invite
 * registrations, addresses and orders. It then taps through the screens and checks both what they
 * show and what the server now holds. Screens started for a result are built by hand from the last
 * started intent, and giveBack hands their result to the caller, so the called screen must have
 * finished first. Shared static helpers find text in view trees, tap it as a user would, and
 * replay touch gestures.
 */
package com.alvivio.ken.gateball.mall;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewParent;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alvivio.ken.gateball.MainActivity;
import com.alvivio.ken.gateball.R;
import com.alvivio.ken.gateball.UI.activity.shopmall.*;
import com.alvivio.ken.gateball.WebActivity;
import com.alvivio.ken.gateball.bean.User;
import com.alvivio.ken.gateball.utils.icontab.IconTabPageIndicator;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static com.alvivio.ken.gateball.Harness.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The points mall, orders, points history and delivery addresses, from the Mine tab on. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp") // a tall phone, so every row of these short lists is on the screen
public class MallTest {

    @Test
    public void browseTheMall() throws Exception {
        User u = loggedInUser();
        // A sign-in on its own gives the 5 points that the header is checked for below.
        call("userController/sign.do", "userId", "" + u.getId());
        ShopMallActivity2 mall = mine(R.id.btn_shopinmall, ShopMallActivity2.class).get();
        ListView goods = view(mall, R.id.data_list);
        // page 1 of the server: 20 goods, two to a row, under the header with the user's points
        waitFor(() -> rows(goods) == 10);
        waitFor(() -> "5".equals(((TextView) view(mall, R.id.tvt_integral_value)).getText().toString()));
        // Both goods share one row, so the row holding one name must also show the other.
        assertTrue(text(row(mall, "门球球杆")).contains("运动毛巾"));
        // pulling up at the last row brings page 2: three more, the last one alone in its row
        goods.setSelection(10);
        shadowOf(Looper.getMainLooper()).idle();
        pullUp(view(mall, R.id.refreshLayout));
        // 23 goods make 12 rows: 11 full ones and one holding a single item.
        waitFor(() -> rows(goods) == 12);
        goods.setSelection(12);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(text(row(mall, "防滑手套")).contains("腰包"));
        // The right half of an odd last row stays in the layout but is INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, row(mall, "纪念徽章").findViewById(R.id.rel_right).getVisibility());
        // The list is scrolled back to the top so the rows tapped next are laid out again.
        goods.setSelection(0);
        shadowOf(Looper.getMainLooper()).idle();

        click(mall, R.id.tvt_right);
        WebActivity rules = next(WebActivity.class);
        // text checks the screen's title, and page fetches the URL the WebView was given so the
        // served HTML can be checked.
        assertTrue(text(rules).contains("积分说明"));
        assertTrue(page(rules).contains("积分规则"));

        tap(mall, "运动毛巾");
        ShopinDetailActivity detail = next(ShopinDetailActivity.class);
        assertTrue(text(detail).contains("12人已兑换"));
        click(detail, R.id.btn_send_argument);
        WebActivity notes = next(WebActivity.class);
        assertTrue(text(notes).contains("配送说明"));
        assertTrue(page(notes).contains("三个工作日内发货"));
    }

    @Test
    public void exchangePointsForGoods() throws Exception {
        User u = loggedInUser();
        earn(u, 3); // 5 + 3 x 20 = 65
        address(u, "张三", "13511112222", "1");
        address(u, "李四", "13533334444", "0");
        ActivityController<ShopMallActivity2> back = mine(R.id.btn_shopinmall, ShopMallActivity2.class);
        ShopMallActivity2 mall = back.get();
        waitForText(mall, "运动毛巾");
        tap(mall, "运动毛巾");
        ShopinDetailActivity detail = next(ShopinDetailActivity.class);
        click(detail, R.id.btn_buy);
        // The buy screen is started for a result, so its intent is kept and the activity is built
        // from it directly; giveBack later needs this same intent.
        Intent toBuy = nextIntent();
        BuyDetailActivity buy = (BuyDetailActivity) start(toBuy);
        // The default address is shown with the middle four phone digits masked.
        waitForText(buy, "张三    135****2222");
        waitForText(buy, "65积分");
        // 50 is the item's price, and the 65 shown is the user's balance.
        assertTrue(text(buy).contains("共消费:50积分"));

        click(buy, R.id.btn_buy);
        // Placing the order finishes the buy screen; once its result reaches the detail screen,
        // the success screen opens.
        waitFor(buy::isFinishing);
        giveBack(detail, toBuy, buy);
        BuyedSuccessActivity success = next(BuyedSuccessActivity.class);
        // orders() reads page 1 of the server's list, so index 0 is the order just placed, the
        // only one this user has.
        JSONObject order = orders(u).getJSONObject(0);
        assertEquals("张三", order.getJSONObject("addressObj").getString("name"));
        assertTrue(text(success).contains(order.getString("orderNumber")));
        // 65 − 50 = 15 points are left on the server.
        assertEquals(15, credits(u));

        click(success, R.id.btn_go_detail);
        OrderDetailActivity od = next(OrderDetailActivity.class);
        String shown = text(od);
        assertTrue(shown, shown.contains("运动毛巾") && shown.contains("13511112222") && shown.contains("待发货"));
        // back in the mall, the points left
        back.pause().resume();
        waitFor(() -> "15".equals(((TextView) view(mall, R.id.tvt_integral_value)).getText().toString()));
    }

    @Test
    public void anOrderIsRefusedWithoutPointsOrAddress() throws Exception {
        User u = loggedInUser();
        call("userController/sign.do", "userId", "" + u.getId());
        ShopMallActivity2 mall = mine(R.id.btn_shopinmall, ShopMallActivity2.class).get();
        waitForText(mall, "门球帽");
        tap(mall, "门球帽");
        click(next(ShopinDetailActivity.class), R.id.btn_buy);
        BuyDetailActivity buy = next(BuyDetailActivity.class);
        // The 5 points from the sign-in are below the price, so the form says so and the buy
        // button is made unclickable.
        waitForText(buy, "积分不足");
        assertFalse(view(buy, R.id.btn_buy).isClickable());
        waitFor(() -> view(buy, R.id.lin_no_address).getVisibility() == View.VISIBLE);
        // Clicking anyway only raises the address toast; the settle gives any request time to
        // reach the server before the test checks for no order and unchanged points.
        click(buy, R.id.btn_buy);
        assertEquals("请先填写收货信息", ShadowToast.getTextOfLatestToast());
        settle(500);
        assertEquals(0, orders(u).length());
        assertEquals(5, credits(u));
        // an address added from the order screen is filled in
        click(buy, R.id.lin_no_address);
        Intent toAdd = nextIntent();
        AddAddressActivity add = open(toAdd, AddAddressActivity.class).get();
        fillAddress(add, "周七", "13600001111", "建国路3号", "浙江省", "杭州市", "西湖区");
        waitFor(add::isFinishing);
        giveBack(buy, toAdd, add);
        waitForText(buy, "周七    136****1111");
        assertTrue(text(buy).contains("浙江省杭州市西湖区 建国路3号"));
    }

    @Test
    public void myOrders() throws Exception {
        User u = loggedInUser();
        earn(u, 11); // 225 points: 21 orders of 纪念徽章 at 10, one more than a page
        int adr = address(u, "王五", "13955556666", "1");
        // Orders are placed straight on the server: 21 × 10 = 210 of the 225 points.
        for (int i = 0; i < 21; i++) {
            call("OrderController/addOrder.do", "userId", "" + u.getId(), "commodityId", "23", "addressId", "" + adr);
        }
        JSONArray page1 = orders(u);
        // Index 0 of page 1 is the order that the list shows first.
        String first = page1.getJSONObject(0).getString("orderNumber");
        ShopMallActivity2 mall = mine(R.id.btn_shopinmall, ShopMallActivity2.class).get();
        click(mall, R.id.btn_order_list);
        MyOrderActivity list = next(MyOrderActivity.class);
        ListView rows = view(list, R.id.data_list);
        // The list pages at 20, so only the first page is on screen until the pull-up.
        waitFor(() -> rows(rows) == 20);
        assertTrue(text(row(list, first)).contains("待发货"));
        rows.setSelection(20);
        shadowOf(Looper.getMainLooper()).idle();
        pullUp(view(list, R.id.refreshLayout));
        waitFor(() -> rows(rows) == 21);
        rows.setSelection(21);
        shadowOf(Looper.getMainLooper()).idle();
        // Page 2 of 20 holds the 21st order alone, which is the one the list loads last.
        String oldest = call("OrderController/findOrder.do", "userId", "" + u.getId(), "page", "2", "pageLength", "20")
                .getJSONObject("obj").getJSONArray("model").getJSONObject(0).getString("orderNumber");
        assertTrue(text(row(list, oldest)).contains("纪念徽章"));
        click(list, R.id.btn_call_phone);
        // The phone button only starts a dial intent.
        assertEquals(Intent.ACTION_DIAL, nextIntent().getAction());

        tap(list, oldest);
        OrderDetailActivity od = next(OrderDetailActivity.class);
        assertTrue(text(od).contains("王五"));
        assertTrue(text(od).contains("纪念徽章"));
    }

    @Test
    public void myPointsHistory() throws Exception {
        User u = loggedInUser();
        earn(u, 3);
        // Sharing adds 3 points: 65 + 3 = 68 earned, and the 50 for commodity 2 leaves 18.
        call("share/share20170825", "userId", "" + u.getId());
        int adr = address(u, "赵六", "13977778888", "1");
        call("OrderController/addOrder.do", "userId", "" + u.getId(), "commodityId", "2", "addressId", "" + adr);
        ShopMallActivity2 mall = mine(R.id.btn_shopinmall, ShopMallActivity2.class).get();
        waitFor(() -> "18".equals(((TextView) view(mall, R.id.tvt_integral_value)).getText().toString()));
        click(mall, R.id.btn_invateral_detail);
        MyIntegrationActivity points = next(MyIntegrationActivity.class);
        assertEquals("18", ((TextView) view(points, R.id.tvt_fen_left)).getText().toString());
        // all records, with this month's earnings (5 + 3 x 20 + 3) on top
        waitFor(() -> tab(points, 0).contains("兑换运动毛巾\n"));
        String all = tab(points, 0);
        assertTrue(all, all.startsWith("本月获得积分\n68\n"));
        assertTrue(all, all.contains("每日签到\n") && all.contains("+5") && all.contains("分享内容\n") && all.contains("-50"));
        // Splitting on the invite text gives one more piece than it has matches, so 3 means one
        // record per invited friend.
        assertEquals(3, all.split("邀请好友").length - 1);
        // earned only, then spent only
        click(points, R.id.btn_fee_out);
        waitFor(() -> tab(points, 1).contains("每日签到"));
        assertFalse(tab(points, 1).contains("兑换"));
        click(points, R.id.btn_fee_in);
        waitFor(() -> tab(points, -1).contains("兑换运动毛巾"));
        assertFalse(tab(points, -1).contains("签到"));
    }

    @Test
    public void manageDeliveryAddresses() throws Exception {
        User u = loggedInUser();
        ActivityController<ManageAddressActivity> back = mine(R.id.btn_my_address, ManageAddressActivity.class);
        ManageAddressActivity manage = back.get();
        // With no address yet, the manage screen reports this in a toast.
        waitForToast("您还没有收货地址");
        click(manage, R.id.btn_add_address);
        AddAddressActivity add = next(AddAddressActivity.class);
        type(add, R.id.tvt_client_name, "张三");
        // With ten digits the phone check fails before the city is looked at.
        type(add, R.id.edt_phone, "1351111222");
        type(add, R.id.edt_address_detail, "中山路1号");
        click(add, R.id.btn_commit);
        assertEquals("手机号码格式不正确", ShadowToast.getTextOfLatestToast());
        type(add, R.id.edt_phone, "13511112222");
        click(add, R.id.btn_commit);
        // With a valid phone, the next check is the missing city.
        assertEquals("请选择城市信息", ShadowToast.getTextOfLatestToast());
        pickCity(add, "四川省", "成都市", "武侯区");
        assertEquals("四川省成都市武侯区", ((TextView) view(add, R.id.tvt_address_city)).getText().toString());
        click(add, R.id.btn_commit);
        waitForToast("地址添加成功");
        // A saved address finishes the form at once.
        assertTrue(add.isFinishing());

        click(manage, R.id.btn_add_address);
        AddAddressActivity add2 = next(AddAddressActivity.class);
        fillAddress(add2, "李四", "13533334444", "天河路2号", "广东省", "广州市", "天河区");
        waitFor(add2::isFinishing);
        // Pausing and resuming the manage screen makes it list the second address.
        back.pause().resume();
        waitForText(manage, "李四");
        // the first address became the default; now the second one is made the default
        assertTrue(((RadioButton) row(manage, "张三").findViewById(R.id.radio_moren)).isChecked());
        // Tapping the other row's radio makes that address the default on the server and unchecks
        // the first.
        row(manage, "李四").findViewById(R.id.radio_moren).performClick();
        waitFor(() -> !((RadioButton) row(manage, "张三").findViewById(R.id.radio_moren)).isChecked());
        assertEquals("李四", call("userController/getDefaultDeliveryAddress.do", "userId", "" + u.getId())
                .getJSONObject("result").getString("name"));

        // the default one edited stays the default
        row(manage, "李四").findViewById(R.id.btn_edt).performClick();
        EdtAddressActivity edt = next(EdtAddressActivity.class);
        // The edit form opens filled in from the row, with its default radio set.
        assertEquals("13533334444", ((TextView) view(edt, R.id.edt_phone)).getText().toString());
        assertTrue(((RadioButton) view(edt, R.id.rb_moren)).isChecked());
        type(edt, R.id.edt_address_detail, "天河路8号");
        click(edt, R.id.btn_commit);
        waitFor(edt::isFinishing);
        back.pause().resume();
        // The row shows province, city, area and detail run together.
        waitForText(manage, "广东省广州市天河区天河路8号");
        assertTrue(((RadioButton) row(manage, "李四").findViewById(R.id.radio_moren)).isChecked());

        row(manage, "张三").findViewById(R.id.btn_delete).performClick();
        // Deletion asks for confirmation, and the dialog's positive button carries it out.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> !text(manage).contains("张三"));
        JSONArray left = call("userController/getDeliveryAddress.do", "userId", "" + u.getId()).getJSONObject("obj").getJSONArray("model");
        assertEquals(1, left.length());
        assertEquals("天河路8号", left.getJSONObject(0).getString("detailedAddress"));
        // type 1 marks the default address on the server, as the "1" passed to address() does.
        assertEquals(1, left.getJSONObject(0).getInt("type"));
    }

    @Test
    public void pickTheAddressForAnOrder() throws Exception {
        User u = loggedInUser();
        address(u, "张三", "13511112222", "1");
        address(u, "李四", "13533334444", "0");
        ShopMallActivity2 mall = mine(R.id.btn_shopinmall, ShopMallActivity2.class).get();
        waitForText(mall, "运动毛巾");
        tap(mall, "运动毛巾");
        click(next(ShopinDetailActivity.class), R.id.btn_buy);
        BuyDetailActivity buy = next(BuyDetailActivity.class);
        waitForText(buy, "张三    135****2222");
        click(buy, R.id.lin_default_adr);
        Intent toSelect = nextIntent();
        SelectAddressActivity select = open(toSelect, SelectAddressActivity.class).get();
        waitForText(select, "李四");
        tap(select, "李四");
        giveBack(buy, toSelect, select);
        assertTrue(text(buy).contains("李四    135****4444"));
        // A non-default address is shown without the default flag.
        assertEquals(View.GONE, view(buy, R.id.tvt_flag_mr).getVisibility());

        // all addresses deleted under 管理: going back takes the picked one off the order
        click(buy, R.id.lin_default_adr);
        Intent toSelect2 = nextIntent();
        // It is kept as a controller so the picker can be paused and resumed when the manage
        // screen closes.
        ActivityController<SelectAddressActivity> back = open(toSelect2, SelectAddressActivity.class);
        SelectAddressActivity select2 = back.get();
        waitForText(select2, "李四");
        click(select2, R.id.tvt_right);
        ManageAddressActivity manage = next(ManageAddressActivity.class);
        // Rows are deleted one at a time, each waited out, so the next delete button belongs to a
        // list that has already been redrawn.
        for (String name : new String[]{"李四", "张三"}) {
            waitForText(manage, name);
            row(manage, name).findViewById(R.id.btn_delete).performClick();
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            waitFor(() -> !text(manage).contains(name));
        }
        waitForToast("您还没有收货地址");
        // Returning to the picker reloads its list, which is now empty.
        back.pause().resume();
        waitFor(() -> !text(select2).contains("张三"));
        // The back key finishes the picker with its result, and the order form then falls back to
        // its no-address row.
        select2.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        giveBack(buy, toSelect2, select2);
        assertEquals(View.VISIBLE, view(buy, R.id.lin_no_address).getVisibility());
        assertEquals(View.GONE, view(buy, R.id.lin_default_adr).getVisibility());
    }

    @Test
    public void aSecondTapOnBuyPlacesNoSecondOrder() throws Exception {
        User u = loggedInUser();
        earn(u, 5); // 105 points, enough for two
        address(u, "张三", "13511112222", "1");
        ShopMallActivity2 mall = mine(R.id.btn_shopinmall, ShopMallActivity2.class).get();
        waitForText(mall, "运动毛巾");
        tap(mall, "运动毛巾");
        click(next(ShopinDetailActivity.class), R.id.btn_buy);
        BuyDetailActivity buy = next(BuyDetailActivity.class);
        waitForText(buy, "105积分");
        View btn = view(buy, R.id.btn_buy);
        // Two touches in a row: the second must not reach the server as a second order.
        touch(btn);
        touch(btn);
        waitFor(buy::isFinishing);
        // 1000 ms gives any second request time to land; 105 − 50 = 55 shows there was only one
        // charge.
        settle(1000);
        assertEquals(1, orders(u).length());
        assertEquals(55, credits(u));
    }

    @Test
    public void leavingThePointsHistoryWhileItLoads() throws Exception {
        User u = loggedInUser();
        earn(u, 1);
        ShopMallActivity2 mall = mine(R.id.btn_shopinmall, ShopMallActivity2.class).get();
        waitFor(() -> "25".equals(((TextView) view(mall, R.id.tvt_integral_value)).getText().toString()));
        click(mall, R.id.btn_invateral_detail);
        ActivityController<MyIntegrationActivity> points = open(nextIntent(), MyIntegrationActivity.class);
        // The screen is torn down before its history request can answer, then settle lets any late
        // answer arrive while it is gone.
        points.pause().stop().destroy();
        settle(1500);
        assertTrue(points.get().isDestroyed());
    }

    @Test
    public void ordersShowOnceTheFirstIsPlaced() throws Exception {
        User u = loggedInUser();
        earn(u, 1);
        int adr = address(u, "王五", "13955556666", "1");
        ShopMallActivity2 mall = mine(R.id.btn_shopinmall, ShopMallActivity2.class).get();
        click(mall, R.id.btn_order_list);
        ActivityController<MyOrderActivity> back = open(nextIntent(), MyOrderActivity.class);
        MyOrderActivity list = back.get();
        // The empty list has finished loading before the order exists.
        waitFor(() -> view(list, R.id.img_loading).getVisibility() == View.GONE);
        call("OrderController/addOrder.do", "userId", "" + u.getId(), "commodityId", "23", "addressId", "" + adr);
        // Resuming the list must reload it, or the new order's number never appears.
        back.pause().resume();
        waitForText(list, orders(u).getJSONObject(0).getString("orderNumber"));
    }

    @Test
    public void aFailedRefreshOfTheGoodsGridEnds() throws Exception {
        loggedInUser();
        launch();
        next(MainActivity.class);
        // no screen opens the grid mall today: it is started as its manifest entry allows
        ShopMallActivity mall = (ShopMallActivity) start(new Intent(app(), ShopMallActivity.class));
        waitForText(mall, "运动毛巾");
        // The network goes offline after the first page has loaded, so only the refresh fails.
        offline();
        View pull = view(mall, R.id.pull_refresh);
        long t = android.os.SystemClock.uptimeMillis();
        // A pull-down gesture: the finger moves from y 100 to 600 in two steps and is then lifted.
        pull.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 100, 100, 0));
        pull.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_MOVE, 100, 300, 0));
        pull.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 100, android.view.MotionEvent.ACTION_MOVE, 100, 600, 0));
        pull.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 150, android.view.MotionEvent.ACTION_UP, 100, 600, 0));
        // The failed refresh must show its toast, drop the refreshing label and spring back to
        // scroll 0.
        waitForToast("没有网络0003");
        assertFalse(text(mall).contains("正在刷新..."));
        assertEquals(0, pull.getScrollY());
    }

    @Test
    public void theLoadingImageGoesWhenTheFirstPageFails() throws Exception {
        User u = loggedInUser();
        call("userController/sign.do", "userId", "" + u.getId());
        launch();
        MainActivity main = next(MainActivity.class);
        ((IconTabPageIndicator) view(main, R.id.toolBar)).getToolBar().get(4).performClick();
        click(main, R.id.btn_shopinmall);
        Intent intent = nextIntent();
        // the network drops as the mall opens, and is back by the time it shows
        offline();
        // Only onCreate runs offline; the saved network info is restored before start and resume,
        // and the loading image must still end up hidden.
        ActivityController<ShopMallActivity2> c = Robolectric.buildActivity(ShopMallActivity2.class, intent).create();
        shadowOf(app().getSystemService(android.net.ConnectivityManager.class)).setActiveNetworkInfo(online);
        ShopMallActivity2 mall = c.start().postCreate(null).resume().visible().get();
        // The 5 from the sign-in shows that the later load worked.
        waitFor(() -> "5".equals(((TextView) view(mall, R.id.tvt_integral_value)).getText().toString()));
        settle(500);
        assertEquals(View.GONE, view(mall, R.id.img_loading).getVisibility());
    }

    // ------------------------------------------------------------------ helpers

    /** Logged in, from the start to the Mine tab, then the entry with the given id. */
    private static <T extends Activity> ActivityController<T> mine(int entry, Class<T> cls) {
        // Each mall screen is reached through launch and MainActivity's tab bar, as a user reaches
        // it, and open asserts that the entry's intent targets cls.
        launch();
        MainActivity main = next(MainActivity.class);
        ((IconTabPageIndicator) view(main, R.id.toolBar)).getToolBar().get(4).performClick();
        click(main, entry);
        return open(nextIntent(), cls);
    }

    /** A finger's tap on the view, as the user makes it: a view that takes no clicks lets it pass. */
    private static void touch(View v) {
        // Real down and up events at (1, 1) go through the view's own touch handling rather than
        // performClick, so a view that takes no clicks ignores them.
        long t = android.os.SystemClock.uptimeMillis();
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 1, 1, 0));
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Set by offline() and read by theLoadingImageGoesWhenTheFirstPageFails to bring the network
     * back; it is null until offline() has run.
     */
    private static android.net.NetworkInfo online;

    /** The phone loses its network. */
    private static void offline() {
        android.net.ConnectivityManager cm = app().getSystemService(android.net.ConnectivityManager.class);
        // The current network is kept before it is cleared so that it can be restored.
        online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    /** What the points tab of the given type shows. */
    private static String tab(MyIntegrationActivity a, int type) {
        // Each points tab is a fragment whose arguments hold its type; one without a view yet is
        // skipped, so an unloaded tab reads as empty and waitFor keeps polling.
        for (android.support.v4.app.Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f.getArguments().getInt("type") == type && f.getView() != null) {
                return text(f.getView());
            }
        }
        return "";
    }

    private static <T extends Activity> ActivityController<T> open(Intent intent, Class<T> cls) {
        // The test fails at once if the app started a different screen than the one expected.
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        // setup() runs create, start, resume and visible.
        return Robolectric.buildActivity(cls, intent).setup();
    }

    /** The screen that was started for a result has finished: its result goes back to the caller. */
    private static void giveBack(Activity caller, Intent started, Activity called) {
        assertTrue(called.isFinishing());
        // The called screen must have finished; its code and intent go to the caller, and the
        // looper is drained so the caller's result handling is done before the next assert.
        shadowOf(caller).receiveResult(started, shadowOf(called).getResultCode(), shadowOf(called).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Fills the address form, picking the city, and saves it. */
    private static void fillAddress(Activity form, String name, String phone, String detail, String... city) {
        type(form, R.id.tvt_client_name, name);
        type(form, R.id.edt_phone, phone);
        type(form, R.id.edt_address_detail, detail);
        pickCity(form, city);
        click(form, R.id.btn_commit);
    }

    /** Opens the city picker from the form and taps province, city and area, scrolling down to each. */
    private static void pickCity(Activity form, String... names) {
        click(form, R.id.tvt_address_city);
        Intent started = nextIntent();
        SelectCityActivity city = open(started, SelectCityActivity.class).get();
        ListView list = view(city, R.id.listview_selector);
        for (String n : names) {
            // Scrolls 5 rows at a time until the name is laid out, and stops 5 rows past the end
            // so a missing name falls through to tap's assertion.
            for (int i = 5; find(city.getWindow().getDecorView(), n) == null && i < list.getCount() + 5; i += 5) {
                list.setSelection(i);
                settle(50);
            }
            tap(city, n);
        }
        // The picker is a result screen, so its province, city and area reach the form only
        // through giveBack.
        giveBack(form, started, city);
    }

    /** The page that the web screen loaded, as the server serves it. */
    private static String page(WebActivity a) throws Exception {
        // Reads the HTML straight from the URL the WebView last loaded, decoded as UTF-8.
        String url = shadowOf((WebView) view(a, R.id.web_view)).getLastLoadedUrl();
        try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            return new String(in.readAllBytes(), "UTF-8");
        }
    }

    /** The rows of the list, without its header and footer. */
    private static int rows(ListView list) {
        // The cast only works when the list has a header or footer, since only then is its adapter
        // a HeaderViewListAdapter.
        return ((android.widget.HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
    }

    /** A finger drawn upwards over the view. */
    private static void pullUp(View v) {
        long t = android.os.SystemClock.uptimeMillis();
        // Finger down at y 600, moved to 300, then lifted: an upward drag.
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 100, 600, 0));
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_MOVE, 100, 300, 0));
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 100, android.view.MotionEvent.ACTION_UP, 100, 300, 0));
    }

    /** The row of a list on the screen that shows the text. */
    private static View row(Activity a, String text) {
        View v = find(a.getWindow().getDecorView(), text);
        assertNotNull("shown: " + text, v);
        // Climbs from the matched text to the view that is a direct child of the list, which is
        // the row.
        while (!(v.getParent() instanceof AbsListView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** Taps the text as the user would: its clickable parent, or the list row holding it. */
    private static void tap(Activity a, String text) {
        View v = find(a.getWindow().getDecorView(), text);
        assertNotNull("shown: " + text, v);
        // Climbs to the nearest ancestor with a click listener; if the list is reached first, it
        // fires an item click with the row's position and id instead.
        while (!v.hasOnClickListeners()) {
            ViewParent p = v.getParent();
            if (p instanceof AbsListView) {
                AbsListView list = (AbsListView) p;
                int pos = list.getPositionForView(v);
                list.performItemClick(v, pos, list.getItemIdAtPosition(pos));
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
            v = (View) p;
        }
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View find(View v, String text) {
        // Searches depth first; a view that is not VISIBLE hides its whole subtree, and matching
        // is by substring, so the first TextView containing the text wins.
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) {
            return v;
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View f = find(g.getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    /** Points earned as the app earns them: today's sign-in and friends registering with the invite code. */
    private static void earn(User u, int invites) {
        // The sign-in gives today's points; each invite then registers a fresh phone number with
        // this user's invite code.
        call("userController/sign.do", "userId", "" + u.getId());
        String code = call("userController/getInviteCode.do", "userId", "" + u.getId()).optString("result");
        for (int i = 0; i < invites; i++) {
            String phone = newPhone();
            call("userController/getCode.do", "phone", phone);
            call("userController/register20170626.do", "phonenumber", phone, "nickName", "友" + phone,
                    "pwd", "e10adc3949ba59abbe56e057f20f883e", "image", "", "inviteCode", code,
                    "code", code(phone));
        }
    }

    /**
     * Adds an address with a fixed region and a detail made from the name, then returns the id of
     * the last address in the server's list, taken as the one just added.
     */
    private static int address(User u, String name, String phone, String type) throws Exception {
        call("userController/addDeliveryAddress.do", "userId", "" + u.getId(), "name", name, "phone", phone,
                "address", "江苏省南京市玄武区", "detailedAddress", name + "家", "type", type);
        JSONArray all = call("userController/getDeliveryAddress.do", "userId", "" + u.getId())
                .getJSONObject("obj").getJSONArray("model");
        return all.getJSONObject(all.length() - 1).getInt("id");
    }

    /**
     * Reads only page 1 of 20; myOrders reads page 2 itself.
     */
    private static JSONArray orders(User u) throws Exception {
        return call("OrderController/findOrder.do", "userId", "" + u.getId(), "page", "1", "pageLength", "20")
                .getJSONObject("obj").getJSONArray("model");
    }

    /**
     * The user's credits as the server holds them, apart from anything a screen shows.
     */
    private static int credits(User u) throws Exception {
        return call("userController/getUserById20170713.do", "id", "" + u.getId())
                .getJSONObject("result").getJSONObject("user").getInt("credits");
    }
}
