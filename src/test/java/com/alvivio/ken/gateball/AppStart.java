package com.alvivio.ken.gateball;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.alvivio.ken.gateball.UI.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start (not a test: surefire leaves it out unless named). The backend replacement runs on
 * a free loopback port and the app is pointed at it (see Harness); the manifest's launcher is started
 * as a phone would, and each screen that the app opens after it is followed, printed (class and
 * visible texts) and saved as a screenshot under target/screens/. With -Dgateball.login=phone/password
 * the login screen is filled in and sent.
 *
 *   mvn -B test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws IOException {
        System.out.println("backend replacement: " + Harness.SERVER.url());
        String login = System.getProperty("gateball.login", "");
        Activity screen = Harness.launch();
        for (int n = 1; screen != null; n++) {
            Harness.settle(2000);
            show(screen, n);
            if (screen instanceof LoginActivity && login.contains("/")) {
                Harness.type(screen, R.id.edit_loginName, login.substring(0, login.indexOf('/')));
                Harness.type(screen, R.id.edit_loginPwd, login.substring(login.indexOf('/') + 1));
                Harness.click(screen, R.id.btn_login);
                login = "";
                Harness.settle(2000);
            }
            Intent next = shadowOf(Harness.app()).getNextStartedActivity();
            while (next != null && next.getComponent() == null) {
                System.out.println("(handed to the system: " + next + ")");
                next = shadowOf(Harness.app()).getNextStartedActivity();
            }
            screen = next == null ? null : Harness.start(next);
        }
    }

    private static void show(Activity screen, int n) throws IOException {
        System.out.println("== screen " + n + ": " + screen.getClass().getName());
        System.out.println(Harness.text(screen));
        View root = screen.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        File file = new File(dir, n + "-" + screen.getClass().getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + file.getPath());
    }
}
