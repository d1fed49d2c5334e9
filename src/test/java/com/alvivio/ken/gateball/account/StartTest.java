/*
 * Checks where the splash screen leads. A fresh user goes on to login, and the banner list is
 * fetched into App.instance along the way. A user set up with loggedInUser lands on MainActivity,
 * whose bar shows its five tabs in order.
 */
package com.alvivio.ken.gateball.account;

import android.app.Activity;
import android.view.View;

import com.alvivio.ken.gateball.App;
import com.alvivio.ken.gateball.Harness;
import com.alvivio.ken.gateball.MainActivity;
import com.alvivio.ken.gateball.R;
import com.alvivio.ken.gateball.UI.activity.LoginActivity;
import com.alvivio.ken.gateball.UI.activity.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.alvivio.ken.gateball.Harness.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void newUserIsLedFromTheSplashToLogin() {
        Activity welcome = launch();
        assertTrue(welcome instanceof WelcomeActivity);
        LoginActivity login = next(LoginActivity.class);
        // The splash finishes itself once login starts, so it does not stay in the back stack
        // behind login.
        assertTrue(welcome.isFinishing());
        // the banners were prefetched for the news tab
        waitFor(() -> App.instance.getBannerlist() != null);
        assertFalse(App.instance.getBannerlist().isEmpty());
    }

    @Test
    public void loggedInUserIsLedFromTheSplashToTheTabs() {
        // Set up before launch, so the splash already sees a logged-in user when it picks its next
        // screen.
        loggedInUser();
        launch();
        MainActivity main = next(MainActivity.class);
        // each bottom tab says which it is
        assertEquals("资讯\n论坛\n赛事\n球场\n我的\n", text(Harness.<View>view(main, R.id.toolBar)));
    }
}
