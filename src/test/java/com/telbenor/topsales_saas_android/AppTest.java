package com.telbenor.topsales_saas_android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.telbenor.topsales_saas_android.utils.HttpUtil;
import com.telbenor.topsales_saas_android.utils.TokenUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Runs the app under Robolectric against the stand-in server, which is reset before each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static final String DEMO_PHONE = "13800000000";
    protected static final String DEMO_PASSWORD = "demo123";

    @Before
    public void resetServer() {
        stub("_stub/reset");
    }

    private static final List<ActivityController<?>> launched = new ArrayList<>();

    /**
     * Lets the requests a test left running end here, so that their answers don't reach the next test,
     * then closes the screens it launched, so that their lists stop hearing the app's broadcasts.
     * A page's first load sends its request from a thread of its own, so the app counts as settled
     * only once no request has been running for 200 ms.
     * No request of the app may have gone to the server over plain http.
     */
    @After
    public void settle() throws InterruptedException {
        long end = System.currentTimeMillis() + 5_000;
        long quietSince = System.currentTimeMillis();
        while (System.currentTimeMillis() - quietSince < 200 && System.currentTimeMillis() < end) {
            if (HttpUtil.client.dispatcher().runningCallsCount() > 0) quietSince = System.currentTimeMillis();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        for (ActivityController<?> controller : launched) {
            controller.pause().stop().destroy();
        }
        launched.clear();
        assertEquals("[]", stub("_stub/plainHttp"));
    }

    /** GET (or POST, with form fields) on the stand-in, with the app's saved token; returns the body. */
    protected static String stub(String path, String... form) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL("https://api.example/" + path).openConnection();
            c.setRequestProperty("X-Access-Token", TokenUtils.getToken("token", RuntimeEnvironment.getApplication()));
            if (form.length > 0) {
                StringBuilder body = new StringBuilder();
                for (int i = 0; i < form.length; i += 2) {
                    body.append(i == 0 ? "" : "&").append(form[i]).append('=').append(URLEncoder.encode(form[i + 1], "UTF-8"));
                }
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = c.getOutputStream()) {
                    out.write(body.toString().getBytes(StandardCharsets.UTF_8));
                }
            }
            try (InputStream in = c.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The order id of the demo customer with this name, from the stand-in. */
    protected static int poidOf(String name) {
        String dump = stub("_stub/dump");
        return Integer.parseInt(dump.replaceAll(".*\"poid\":(\\d+),\"owner\":\"\\d+\",\"productId\":\\d+,\"name\":\"" + name + "\".*", "$1"));
    }

    /** Logs in at the stand-in and saves the token as the app does. */
    protected static void loginAs(String phone, String password) {
        String answer = stub("sales/loginfss", "telephone", phone, "password", password, "jid", "test");
        String token = answer.replaceAll(".*\"token\":\"([^\"]+)\".*", "$1");
        TokenUtils.saveToken(token, RuntimeEnvironment.getApplication());
    }

    /** Runs the main looper until the condition holds, while network answers arrive. */
    protected static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("condition not met in 10 s");
    }

    protected static void waitForToast(String text) {
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected static <T extends Activity> ActivityController<T> start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        launched.add(controller);
        return controller;
    }

    protected static <T extends Activity> T launch(Class<T> type, Intent intent) {
        return start(type, intent).get();
    }

    /** The stand-in answers under its class's lock, so holding that lock holds its answers back. */
    protected static Object stubServerLock() throws ClassNotFoundException {
        return ClassLoader.getSystemClassLoader().loadClass("com.telbenor.stubserver.StubServer");
    }

    protected static <T extends Activity> T launch(Class<T> type) {
        return launch(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    protected static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static void click(View root, int id) {
        root.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void click(Activity activity, int id) {
        click(activity.getWindow().getDecorView(), id);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }
}
