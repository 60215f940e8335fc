package com.ralvolio;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.ralvolio.Activity.LoginActivity;
import com.ralvolio.Activity.MainActivity;
import com.ralvolio.Activity.SplashActivity;
import com.ralvolio.stub.StubServer;
import com.ralvolio.Utility.Const;
import com.ralvolio.Utility.Prefs;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.concurrent.Callable;

/** Runs the app under Robolectric against a fresh stub server on a loopback port named by ralvolio.api. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    private static int port;
    protected StubServer server;

    @Before
    public void startServer() throws IOException {
        if (port == 0) {
            try (ServerSocket socket = new ServerSocket(0)) {
                port = socket.getLocalPort();
            }
        }
        server = new StubServer(port);
        server.start();
        System.setProperty("ralvolio.api", server.getBaseUrl());
        if (!Const.HOST_LUINNY.equals(server.getBaseUrl())) {
            throw new IllegalStateException("Const was loaded before the address was set");
        }
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper until the condition holds, as the app's background calls come back. */
    protected static void waitFor(String what, Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(what, e);
        }
        fail("timed out waiting for " + what);
    }

    /** Lets the app's delayed work run, the given time on. */
    protected static void idleFor(long millis) {
        ShadowLooper.idleMainLooper(millis, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    protected static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next activity that the given one started, created and shown. */
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " to start, got " + intent);
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Starts the app at its splash, logs in as the seeded user and returns the home screen. */
    protected MainActivity startLoggedIn() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idleFor(2000);
        LoginActivity login = next(splash, LoginActivity.class);
        type(login, R.id.edt_username, "demo");
        type(login, R.id.edt_password, "demo123");
        click(login.findViewById(R.id.btn_login));
        waitFor("the log in", () -> shadowOf(login).peekNextStartedActivity() != null);
        return openHome(login);
    }

    protected MainActivity openHome(Activity from) {
        MainActivity main = next(from, MainActivity.class);
        waitFor("the home screen's lists", () -> ((androidx.recyclerview.widget.RecyclerView) main.findViewById(R.id.rv_videos)).getAdapter() != null);
        return main;
    }

    protected static String pref(String key) {
        return Prefs.getPrefInstance().getValue(RuntimeEnvironment.getApplication(), key, "");
    }
}
