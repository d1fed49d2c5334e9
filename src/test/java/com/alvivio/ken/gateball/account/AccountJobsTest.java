/*
 * Runs account flows end to end. Each flow starts from the launcher, or from a screen started
 * directly, and taps the app's own views by id. It then checks both what the screen shows and what
 * the shared backend server stores, using call and serverLogin. The camera, album and crop apps
 * are played by helpers that write JPEGs to the Uris the app hands out and feed back RESULT_OK.
 * Because the server lives for the whole JVM, every flow creates its own phone numbers and
 * nicknames.
 */
package com.alvivio.ken.gateball.account;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import com.alvivio.ken.gateball.MainActivity;
import com.alvivio.ken.gateball.MyPushIntentService;
import com.alvivio.ken.gateball.R;
import com.alvivio.ken.gateball.UI.activity.FindbackPwdActivity3;
import com.alvivio.ken.gateball.UI.activity.LoginActivity;
import com.alvivio.ken.gateball.UI.activity.RegistActivity;
import com.alvivio.ken.gateball.UI.activity.RegistActivity3;
import com.alvivio.ken.gateball.UI.activity.RegistInfoActivity;
import com.alvivio.ken.gateball.UI.activity.SettingActivity;
import com.alvivio.ken.gateball.UI.activity.field.FieldDetail;
import com.alvivio.ken.gateball.UI.activity.forum.PostDetailActivity;
import com.alvivio.ken.gateball.UI.activity.news.NewsDetail;
import com.alvivio.ken.gateball.UI.activity.person.AboutUs;
import com.alvivio.ken.gateball.UI.activity.person.ChagePwdActivity;
import com.alvivio.ken.gateball.UI.activity.person.PersonInfoActivity;
import com.alvivio.ken.gateball.UI.activity.signup.VedioPlayListActivity;
import com.alvivio.ken.gateball.bean.User;
import com.alvivio.ken.gateball.utils.SharedPreferencesUtil;
import com.alvivio.ken.gateball.utils.StringUtil;
import com.alvivio.ken.gateball.utils.icontab.IconTabPageIndicator;
import com.umeng.message.UmengMessageService;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static com.alvivio.ken.gateball.Harness.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The account jobs 2-9, each from the launcher through the app's own screens against the server. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /**
     * The user is registered directly on the server, so only the login screen is exercised. Each
     * wrong pair must show the error line and then hide it, and only the right pair moves on to
     * MainActivity.
     */
    @Test
    public void logInWithPhoneAndPassword() {
        String phone = registerUser("abc123", nick());
        launch();
        LoginActivity login = next(LoginActivity.class);
        click(login, R.id.btn_login);
        // The empty-form toast is read straight after the click, without waiting for any network
        // reply.
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        View error = view(login, R.id.tvt_error);
        // a wrong password, then an unknown phone: the error line shows, and hides after 3 s
        for (String[] wrong : new String[][]{{phone, "abc124"}, {newPhone(), "abc123"}}) {
            type(login, R.id.edit_loginName, wrong[0]);
            type(login, R.id.edit_loginPwd, wrong[1]);
            click(login, R.id.btn_login);
            waitFor(() -> error.getVisibility() == View.VISIBLE);
            waitFor(() -> error.getVisibility() == View.GONE);
        }
        type(login, R.id.edit_loginName, phone);
        type(login, R.id.edit_loginPwd, "abc123");
        assertTrue(view(login, R.id.btn_login).isClickable());
        click(login, R.id.btn_login);
        MainActivity main = next(MainActivity.class);
        assertTrue(login.isFinishing());
        // MainActivity has five tabs, and index 4 is the last one, which the other flows open
        // through tab(main, 4).
        assertEquals(5, ((IconTabPageIndicator) view(main, R.id.toolBar)).getToolBar().size());
        assertEquals(phone, SharedPreferencesUtil.getLoginUser(app()).getUserName());
    }

    @Test
    public void registerWithCodeAndCameraAvatar() throws IOException {
        launch();
        click(next(LoginActivity.class), R.id.btn_regist);
        RegistActivity3 reg = next(RegistActivity3.class);
        // This number is expected to exist on the server already, so the screen must refuse it and
        // stay on step 1.
        type(reg, R.id.edit_loginName, "13800000000");
        click(reg, R.id.btn_next);
        waitForToast("手机号已注册");
        assertTrue(view(reg, R.id.lin_step1).isShown());

        String phone = newPhone(), nick = nick();
        type(reg, R.id.edit_loginName, phone);
        click(reg, R.id.btn_next);
        waitFor(() -> view(reg, R.id.lin_step2).isShown());
        // a mistyped code goes with the registration
        type(reg, R.id.edit_code, "000000".equals(code(phone)) ? "111111" : "000000");
        click(reg, R.id.btn_next);
        // a pasted password, then one character deleted: a dot for each character
        type(reg, R.id.edit_loginPwd, "pass1234");
        assertEquals(8, dots(reg, R.id.lin_hint_pwd));
        type(reg, R.id.edit_loginPwd, "pass123");
        assertEquals(7, dots(reg, R.id.lin_hint_pwd));
        click(reg, R.id.btn_next);
        type(reg, R.id.edt_nick_name, nick);
        click(reg, R.id.btn_next);
        assertTrue(view(reg, R.id.lin_step5).isShown());

        // With CAMERA granted and storage mounted, choosing item 0 goes straight to cameraphoto,
        // whose file lies under external storage.
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        click(reg, R.id.btn_take_photo);
        chooseItem(0);
        ShadowActivity.IntentForResult camera = shadowOf(reg).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // Here a camera that was given an output file is imitated: a 40×40 red JPEG goes into that
        // file, and the result carries no data.
        writeJpeg((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT), Color.RED, 40);
        shadowOf(reg).receiveResult(camera.intent, Activity.RESULT_OK, null);
        crop(reg, 40);

        click(reg, R.id.btn_next);
        waitForToast("注册失败");
        // The wrong code leaves no account, so a server login gives errorCode 40005 instead of
        // "1".
        assertEquals("40005", serverLogin(phone, "pass123"));
        // back to the code, and on with the one the phone got
        for (int i = 0; i < 3; i++) {
            // Three steps back lead from the avatar step, through nickname and password, to the
            // code step.
            click(reg, R.id.img_left);
        }
        type(reg, R.id.edit_code, code(phone));
        // Four clicks pass the code, password, nickname and avatar steps; the last click submits.
        for (int i = 0; i < 4; i++) {
            click(reg, R.id.btn_next);
        }
        waitForToast("注册成功");
        next(MainActivity.class);
        User user = SharedPreferencesUtil.getLoginUser(app());
        assertEquals(phone, user.getUserName());
        assertEquals(nick, user.getNickName());
        assertTrue(user.getUserImg(), user.getUserImg().endsWith(".jpg"));
        assertEquals("1", serverLogin(phone, "pass123"));
    }

    @Test
    public void registerOnTheFormAfterACutPermissionAsk() {
        // RegistActivity is the single-form registration, started directly. Waiting for btn_code
        // to turn disabled makes sure the code click has gone through before code(phone) is read.
        RegistActivity reg = (RegistActivity) start(new Intent(app(), RegistActivity.class));
        String phone = newPhone();
        type(reg, R.id.edt_phone, phone);
        click(reg, R.id.btn_code);
        waitFor(() -> !view(reg, R.id.btn_code).isEnabled());
        type(reg, R.id.edt_code, code(phone));
        type(reg, R.id.edt_pwd, "pass123");
        click(reg, R.id.btn_next);
        RegistInfoActivity info = next(RegistInfoActivity.class);
        click(info, R.id.img_header);
        chooseItem(0);
        // CAMERA is not granted in this flow, so item 0 asks for the permission instead of opening
        // the camera.
        assertEquals(Manifest.permission.CAMERA, shadowOf(info).getLastRequestedPermission().requestedPermissions[0]);
        // the ask is cut off: the answer comes back empty
        info.onRequestPermissionsResult(0, new String[0], new int[0]);
        // An empty answer counts as a refusal, and the registration then goes on without an
        // avatar.
        assertEquals("您拒绝了相机权限，不能拍照哦", ShadowToast.getTextOfLatestToast());
        type(info, R.id.edit_loginName, nick());
        click(info, R.id.btn_regist);
        waitForToast("注册成功");
        next(MainActivity.class);
        assertEquals("1", serverLogin(phone, "pass123"));
    }

    @Test
    public void resetForgottenPassword() {
        // The same code-step pattern is used for a password reset. A phone the server doesn't know
        // stays on step 1, and a wrong code fails the reset while the old password keeps working.
        String phone = registerUser("old123", nick());
        launch();
        click(next(LoginActivity.class), R.id.tv_forget_password);
        FindbackPwdActivity3 find = next(FindbackPwdActivity3.class);
        type(find, R.id.edit_loginName, newPhone());
        click(find, R.id.btn_next);
        waitForToast("手机号未注册");
        assertTrue(view(find, R.id.lin_step1).isShown());

        type(find, R.id.edit_loginName, phone);
        click(find, R.id.btn_next);
        // The flow waits for the resend countdown label before typing the code.
        waitForText(find, "s后重发");
        // a mistyped code goes with the new password
        type(find, R.id.edit_code, "000000".equals(code(phone)) ? "111111" : "000000");
        click(find, R.id.btn_next);
        // a pasted password, then one character deleted: a dot for each character
        type(find, R.id.edit_loginPwd, "new4567");
        type(find, R.id.edit_loginPwd, "new456");
        assertEquals(6, dots(find, R.id.lin_hint_pwd));
        // A confirmation that differs in one character shows lin_error. Retyping it to match lets
        // the next click submit.
        type(find, R.id.edit_loginPwd1, "new457");
        assertTrue(view(find, R.id.lin_error).isShown());
        type(find, R.id.edit_loginPwd1, "new456");
        click(find, R.id.btn_next);
        waitForToast("修改失败");
        // The failed reset leaves the account unchanged, so the new password gives errorCode
        // 40004.
        assertEquals("40004", serverLogin(phone, "new456"));
        // back to the code, and on with the one the phone got
        click(find, R.id.img_left);
        type(find, R.id.edit_code, code(phone));
        click(find, R.id.btn_next);
        click(find, R.id.btn_next);
        waitForToast("修改成功");
        next(MainActivity.class);
        assertEquals(phone, SharedPreferencesUtil.getLoginUser(app()).getUserName());
        assertEquals("1", serverLogin(phone, "new456"));
        assertEquals("40004", serverLogin(phone, "old123"));
    }

    @Test
    public void changePasswordTwice() {
        // The old password is checked, and the new one must then work on the server.
        User user = loggedInUser();
        launch();
        MainActivity main = next(MainActivity.class);
        tab(main, 4);
        click(main, R.id.btn_set);
        click(next(SettingActivity.class), R.id.lin_change_pwd);
        ChagePwdActivity change = next(ChagePwdActivity.class);
        type(change, R.id.edt_old_pwd, "654321");
        type(change, R.id.edt_new_pwd, "abc123");
        click(change, R.id.tvt_right);
        // The wrong old password is rejected, and the toast is already there right after the
        // click.
        assertEquals("原密码不正确", ShadowToast.getTextOfLatestToast());
        // the new password takes effect, and is the one checked the next time
        String old = "123456";
        for (String pwd : new String[]{"abc123", "xyz789"}) {
            // The toasts are cleared each round, because the first round's success toast would
            // otherwise satisfy the second round's wait.
            ShadowToast.reset();
            type(change, R.id.edt_old_pwd, old);
            type(change, R.id.edt_new_pwd, pwd);
            click(change, R.id.tvt_right);
            waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals(pwd, "修改成功", ShadowToast.getTextOfLatestToast());
            assertEquals("1", serverLogin(user.getUserName(), pwd));
            old = pwd;
        }
    }

    @Test
    public void profileShowsUserAndTakesAlbumAvatar() throws Exception {
        User user = loggedInUser();
        launch();
        MainActivity main = next(MainActivity.class);
        tab(main, 4);
        click(main, R.id.img_mq);
        PersonInfoActivity info = next(PersonInfoActivity.class);
        String shown = text(info);
        assertTrue(shown, shown.contains(user.getNickName()));
        // For an 11-digit number such as 13712345678 the screen shows 137****5678: the first three
        // digits, four stars, then the last four.
        assertTrue(shown, shown.contains(user.getUserName().substring(0, 3) + "****" + user.getUserName().substring(7)));

        click(info, R.id.lin_person_img);
        chooseItem(1);
        // the album permission is asked first, then granted
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, shadowOf(info).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // Code 1 matches the album code in TAkePhotos, and grant result 0 is PERMISSION_GRANTED,
        // so the page opens the album.
        info.onRequestPermissionsResult(1, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, new int[]{0});
        ShadowActivity.IntentForResult album = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, album.intent.getAction());
        // The picked file comes back as the result's data Uri, where localPicture says an album
        // pick puts it.
        Uri picked = Uri.fromFile(new File(app().getFilesDir(), "picked.jpg"));
        writeJpeg(picked, Color.BLUE, 40);
        shadowOf(info).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(picked));
        crop(info, 40);

        waitForToast("修改成功");
        ImageView pic = view(info, R.id.img_user_pic);
        // A bitmap 40 pixels wide is the cropped square, which tells it apart from any earlier
        // image on screen.
        waitFor(() -> shownWidth(pic) == 40);
        String first = storedImage(user);
        assertTrue(first, first.endsWith(".jpg"));

        // a second change, from the camera, under the same crop file: the screen shows the new picture
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        click(info, R.id.lin_person_img);
        chooseItem(0);
        ShadowActivity.IntentForResult camera = shadowOf(info).getNextStartedActivityForResult();
        writeJpeg((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT), Color.RED, 60);
        // this camera returns an empty intent: the photo is still in the given file
        shadowOf(info).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());
        // The size of 60 differs from the first crop's 40, so the wait below can only pass on the
        // new picture.
        crop(info, 60);
        waitForToast("修改成功");
        waitFor(() -> shownWidth(pic) == 60);
        // The server's stored image name changes with the second upload.
        assertNotEquals(first, storedImage(user));
    }

    private static int shownWidth(ImageView pic) {
        // Any drawable that is not a bitmap, or no drawable at all, counts as width 0.
        return pic.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) pic.getDrawable()).getBitmap().getWidth() : 0;
    }

    private static String storedImage(User user) throws Exception {
        // The image name is read from the server's user record, not from anything the app keeps.
        return call("userController/getUserById20170713.do", "id", String.valueOf(user.getId()))
                .getJSONObject("result").getJSONObject("user").getString("userImg");
    }

    /**
     * These flows cover the settings screen: the cache size and clearing it, the about page, and
     * logout.
     */
    @Test
    public void settingsCacheAboutAndLogout() throws IOException {
        User user = loggedInUser();
        // A 3000-byte file is 3000 / 1024 ≈ 2.93 KB, so the label must read at least 2.9 in the
        // pattern digits.two-digitsKB.
        try (FileOutputStream out = new FileOutputStream(new File(app().getCacheDir(), "old.tmp"))) {
            out.write(new byte[3000]);
        }
        launch();
        MainActivity main = next(MainActivity.class);
        tab(main, 4);
        click(main, R.id.btn_set);
        SettingActivity set = next(SettingActivity.class);
        assertTrue(text(set).contains(user.getUserName()));
        String size = ((android.widget.TextView) view(set, R.id.tvt_cache_num)).getText().toString();
        assertTrue(size, size.matches("\\d+\\.\\d\\dKB") && Double.parseDouble(size.replace("KB", "")) >= 2.9);
        click(set, R.id.lin_clear_cache);
        assertTrue(text(set).contains("0K"));
        // Clearing removes every file from the cache directory, not only the one written above.
        assertEquals(0, app().getCacheDir().listFiles().length);

        click(set, R.id.lin_about_mq);
        assertTrue(text(next(AboutUs.class)).contains("门球 1.0版本"));

        click(set, R.id.btn_logout);
        next(LoginActivity.class);
        assertTrue(set.isFinishing());
        // Logging out finishes both SettingActivity and the MainActivity below it, and removes the
        // stored login user.
        assertTrue(main.isFinishing());
        assertNull(SharedPreferencesUtil.getLoginUser(app()));
    }

    @Test
    public void newerServerVersionOnWifiOffersTheUpdate() throws Exception {
        loggedInUser();
        ConnectivityManager cm = app().getSystemService(ConnectivityManager.class);
        // Wi-Fi is made the active network before the update check on start.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // The server's seed data is edited in place to offer version "2". The finally block
        // restores "1" and an empty url, because SERVER is one static instance shared by every
        // flow in the JVM.
        JSONObject version = ((JSONObject) ReflectionHelpers.getField(SERVER, "seed")).getJSONObject("version");
        version.put("version", "2").put("url", "download/gateball.apk");
        try {
            launch();
            next(MainActivity.class);
            AlertDialog[] update = new AlertDialog[1];
            // anyMatch stops at the first match, so update[0] is left holding the dialog whose
            // title matched.
            waitFor(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof AlertDialog
                    && "发现新版本".equals(String.valueOf(shadowOf(update[0] = (AlertDialog) d).getTitle()))));
            AlertDialog dialog = update[0];
            assertTrue(dialog.isShowing());
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            Intent download = nextIntent();
            assertEquals(Intent.ACTION_VIEW, download.getAction());
            // The download link is the server url joined to the relative url from the seed.
            assertEquals(SERVER.url() + "download/gateball.apk", download.getDataString());
        } finally {
            version.put("version", "1").put("url", "");
        }
    }

    @Test
    public void sharedLinksAndPushOpenTheirItem() {
        loggedInUser();
        // Each row gives the link type, the expected screen and the extra that should carry the
        // id. The key is null for video, where only the screen is checked.
        Object[][] links = {{"information", NewsDetail.class, NewsDetail.Key_news}, {"post", PostDetailActivity.class, "newsId"},
                {"field", FieldDetail.class, FieldDetail.KeyFieldId}, {"video", VedioPlayListActivity.class, null}};
        for (Object[] link : links) {
            start(new Intent(Intent.ACTION_VIEW, Uri.parse("gateball://open?type=" + link[0] + "&id=1"))
                    .setComponent(component(MainActivity.class)));
            Intent opened = nextIntent();
            assertEquals(((Class<?>) link[1]).getName(), opened.getComponent().getClassName());
            if (link[2] != null) {
                assertEquals("1", opened.getStringExtra((String) link[2]));
            }
        }
        // The first item of the server's guide list supplies a news id that surely exists.
        String newsId = call("information/getguidelist.do", "pageNo", "1", "typeId", "0")
                .optJSONObject("result").optJSONArray("data").optJSONObject(0).optString("id");
        // The body has the shape {"extra":{"newsId":"..."}} and is put under the key from which
        // the Umeng service reads it.
        Intent message = new Intent().putExtra(UmengMessageService.EXTRA_BODY, "{\"extra\":{\"newsId\":\"" + newsId + "\"}}");
        MyPushIntentService service = Robolectric.buildService(MyPushIntentService.class, message).create().get();
        // onMessage is called directly on the created service, without any push delivery.
        service.onMessage(service, message);
        NewsDetail detail = next(NewsDetail.class);
        assertEquals(3, detail.getIntent().getIntExtra(NewsDetail.Key_progress_status, 0));
        WebView web = view(detail, R.id.web_view);
        // The "&" after the id keeps id=1 from matching a url with id=12&.
        waitFor(() -> String.valueOf(shadowOf(web).getLastLoadedUrl()).contains("id=" + newsId + "&"));
    }

    // ---------------------------------------------------------------- steps shared by the jobs

    private static String nick() {
        // At most 99,999,999 in base 36 takes six characters or fewer, since 36^6 is greater than
        // 10^8.
        return "新友" + Long.toString(System.nanoTime() % 100000000L, 36);
    }

    private static int dots(Activity screen, int id) {
        // The password hint row holds one child per typed character.
        return ((ViewGroup) view(screen, id)).getChildCount();
    }

    private static String serverLogin(String phone, String pwd) {
        // A successful login returns errorCode "1"; the failures above show 40004 and 40005.
        return call("userController/login.do", "name", phone, "pwd", StringUtil.md5(pwd)).optString("errorCode");
    }

    private static void tab(MainActivity main, int index) {
        ((View) ((IconTabPageIndicator) view(main, R.id.toolBar)).getToolBar().get(index)).performClick();
        // A short settle lets the tab switch and whatever it loads run on the main looper.
        settle(300);
    }

    private static void chooseItem(int which) {
        // The latest AlertDialog is the camera/album list from TAkePhotos: item 0 is the camera,
        // item 1 the album.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        shadowOf(dialog).clickOnItem(which);
    }

    /** Plays the crop screen: writes the square picture to the crop output and returns. */
    private static void crop(Activity screen, int size) throws IOException {
        // The crop request must be the next result launch after the camera or album result.
        ShadowActivity.IntentForResult crop = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        writeJpeg((Uri) crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT), Color.GREEN, size);
        shadowOf(screen).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
        // Clearing the application's record of started activities means a later next() or
        // nextIntent sees only screens started after the crop.
        shadowOf(app()).clearNextStartedActivities();
    }

    private static void writeJpeg(Uri uri, int color, int size) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        // getPath gives a usable path only for file Uris, which is what the camera, crop and
        // picked Uris here all are.
        File file = new File(uri.getPath());
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }
}
