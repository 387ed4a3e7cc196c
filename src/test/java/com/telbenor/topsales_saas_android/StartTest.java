/*
 * Robolectric tests of which screen follows the splash: each test launches SplashActivity, lets
 * the main looper run 1600 ms of delayed work and reads the class of the activity it then started,
 * expecting GuiderActivity when nothing is stored and MainActivity once IS_FIRST_ENTER_KEY holds
 * true and the demo account is logged in.
 */
package com.telbenor.topsales_saas_android;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.telbenor.topsales_saas_android.activity.GuiderActivity;
import com.telbenor.topsales_saas_android.activity.MainActivity;
import com.telbenor.topsales_saas_android.activity.SplashActivity;
import com.telbenor.topsales_saas_android.utils.CacheUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

public class StartTest extends AppTest {

    private String screenAfterSplash() {
        SplashActivity splash = launch(SplashActivity.class);
        // Idles the main looper through 1600 ms of simulated time, so tasks the splash posted with
        // a shorter delay run before the started intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        Intent next = nextStarted(splash);
        return next.getComponent().getClassName();
    }

    @Test
    public void newInstallReachesTheGuide() {
        assertEquals(GuiderActivity.class.getName(), screenAfterSplash());
    }

    @Test
    public void enteredBeforeWithTokenReachesMain() {
        // The new-install test leaves this key unset; storing true here and logging in are the
        // only differences between the two tests.
        CacheUtils.putBoolean(RuntimeEnvironment.getApplication(), SplashActivity.IS_FIRST_ENTER_KEY, true);
        loginAs(DEMO_PHONE, DEMO_PASSWORD);
        assertEquals(MainActivity.class.getName(), screenAfterSplash());
    }
}
