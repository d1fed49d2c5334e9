package com.alvivio.ken.gateball.account;

import android.app.Activity;

import com.alvivio.ken.gateball.App;
import com.alvivio.ken.gateball.MainActivity;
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
        assertTrue(welcome.isFinishing());
        // the banners were prefetched for the news tab
        waitFor(() -> App.instance.getBannerlist() != null);
        assertFalse(App.instance.getBannerlist().isEmpty());
    }

    @Test
    public void loggedInUserIsLedFromTheSplashToTheTabs() {
        loggedInUser();
        launch();
        MainActivity main = next(MainActivity.class);
        assertNotNull(main);
    }
}
