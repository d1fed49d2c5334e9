package com.alvivio.ken.gateball;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvivio.ken.gateball.bean.User;
import com.alvivio.ken.gateball.utils.JsonUtils;
import com.alvivio.ken.gateball.utils.SharedPreferencesUtil;
import com.alvivio.ken.gateball.utils.StringUtil;

import gateball.server.GateballServer;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part for the tests and the start: the backend replacement in this JVM, the app pointed
 * at it, and the screens that the app starts followed as a phone would.
 */
public final class Harness {

    public static final GateballServer SERVER;

    static {
        try {
            SERVER = GateballServer.start(0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        // Read by InterfaceUrl when it first loads.
        System.setProperty("gateball.ip", SERVER.url());
    }

    private static final AtomicInteger PHONES = new AtomicInteger((int) (System.nanoTime() % 9000000));

    private Harness() {
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Starts the manifest's launcher activity. */
    public static Activity launch() {
        Intent intent = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        assertNotNull("the manifest names a launcher", intent);
        return start(intent);
    }

    public static Activity start(Intent intent) {
        try {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The next activity that the app started (from any screen), created and resumed. */
    public static Activity next() {
        Intent intent = shadowOf(app()).getNextStartedActivity();
        assertNotNull("a screen was started", intent);
        return start(intent);
    }

    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Class<T> expected) {
        Intent intent = nextIntent();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return (T) start(intent);
    }

    /** The next intent that the app started, waiting for it while the main looper runs. */
    public static Intent nextIntent() {
        Intent[] intent = new Intent[1];
        waitFor(() -> {
            intent[0] = shadowOf(app()).getNextStartedActivity();
            // a permission request goes to the system, not to one of the app's screens
            while (intent[0] != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(intent[0].getAction())) {
                intent[0] = shadowOf(app()).getNextStartedActivity();
            }
            return intent[0] != null;
        });
        return intent[0];
    }

    public static ComponentName component(Class<?> cls) {
        return new ComponentName(app(), cls);
    }

    /** Runs the main looper, and the clock, until the condition holds or 15 s have passed. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** Lets the app's pending network replies and delayed posts run for the given time. */
    public static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    public static void waitForText(Activity activity, String text) {
        waitFor(() -> text(activity).contains(text));
    }

    /**
     * Waits for a toast with the text shown since the last wait for a toast, then forgets the toasts
     * shown so far, so that a later wait for the same text sees only its own step's toast.
     */
    public static void waitForToast(String text) {
        waitFor(() -> ShadowToast.showedToast(text));
        ShadowToast.reset();
    }

    /** The texts the user sees on the screen, one a line. */
    public static String text(Activity activity) {
        StringBuilder out = new StringBuilder();
        collect(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    public static String text(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence t = ((TextView) view).getText();
            if (t != null && t.length() > 0) {
                out.append(t).append('\n');
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    public static <T extends View> T view(Activity activity, int id) {
        T view = activity.findViewById(id);
        assertNotNull(view);
        return view;
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) view(activity, id)).setText(text);
    }

    public static void click(Activity activity, int id) {
        view(activity, id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A new phone number, unknown to the server. */
    public static String newPhone() {
        return "137" + String.format("%08d", PHONES.incrementAndGet());
    }

    /** A call to the backend replacement, as the app would make it: a form POST. */
    public static JSONObject call(String path, String... params) {
        try {
            StringBuilder body = new StringBuilder();
            for (int i = 0; i < params.length; i += 2) {
                body.append(i == 0 ? "" : "&").append(params[i]).append('=')
                        .append(URLEncoder.encode(params[i + 1], "UTF-8"));
            }
            HttpURLConnection c = (HttpURLConnection) new URL(SERVER.url() + path).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            try (OutputStream os = c.getOutputStream()) {
                os.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (InputStream in = c.getInputStream()) {
                in.transferTo(bytes);
            }
            return new JSONObject(bytes.toString("UTF-8"));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Registers a new user on the server the way the app does (code first), and returns its phone. */
    public static String registerUser(String password, String nickName) {
        String phone = newPhone();
        call("userController/getCode.do", "phone", phone);
        call("userController/register20170626.do", "phonenumber", phone, "nickName", nickName,
                "pwd", StringUtil.md5(password), "image", "", "inviteCode", "", "code", code(phone));
        return phone;
    }

    /** The code the server issued for the phone (the text message the user reads; the reply does not carry it). */
    @SuppressWarnings("unchecked")
    public static String code(String phone) {
        return ((java.util.Map<String, String>) ReflectionHelpers.getField(SERVER, "codes")).get(phone);
    }

    /** A new user on the server, stored in the app as logged in (as LoginActivity stores it). */
    public static User loggedInUser() {
        String phone = registerUser("123456", "球友" + phone4());
        try {
            JSONObject reply = call("userController/login.do", "name", phone, "pwd", StringUtil.md5("123456"));
            User user = JsonUtils.getInstance(User.class, reply.getJSONObject("result"));
            SharedPreferencesUtil.saveLoginUser(app(), user, "123456");
            return user;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String phone4() {
        return String.valueOf(PHONES.get() % 10000);
    }
}
