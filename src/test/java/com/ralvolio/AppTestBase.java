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
import com.ralvolio.Manager.MediaController;
import com.ralvolio.Manager.MusicPreferance;
import com.ralvolio.Utility.BufferData;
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
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import androidx.recyclerview.widget.RecyclerView;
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
        for (int i = 1; i <= 24; i++) {
            media("song" + i + ".wav");
        }
        media("radio1.wav");
        media("radio2.wav");
    }

    /** Tells Robolectric's MediaPlayer that this file of the server plays for 3 minutes. */
    private void media(String name) {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(server.getBaseUrl() + "media/" + name), new ShadowMediaPlayer.MediaInfo(180000, 10));
    }

    /** The view of a row of a list, after laying the list out. */
    protected static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            throw new AssertionError("no row " + position);
        }
        return holder.itemView;
    }

    /** The fragment that R.id.fragment shows. */
    protected static androidx.fragment.app.Fragment shown(MainActivity main) {
        shadowOf(Looper.getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.fragment);
    }

    @After
    public void stopServer() {
        server.stop();
        // the app's statics outlive an activity; a new test starts as a new process would
        MediaController.getInstance().cleanupPlayer(RuntimeEnvironment.getApplication(), false, true);
        MusicPreferance.playingSongDetail = null;
        MainActivity.mProgressDialog = null;
        BufferData.getInstance().setUniversalProgressLoader(null);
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

    /** Waits until the player plays the song of this name. */
    protected static void waitForSong(String name) {
        waitFor("the song " + name, () -> !MediaController.getInstance().isAudioPaused()
                && name.equals(MediaController.getInstance().getPlayingSongDetail().getSong_name()));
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

    /** Opens a tile of the More screen and waits for the list of the screen it opens. */
    protected static RecyclerView openFromMore(MainActivity main, int tile, int list) {
        click(main.findViewById(R.id.iv_menu));
        click(shown(main).getView().findViewById(tile));
        RecyclerView rows = shown(main).getView().findViewById(list);
        waitFor("the list", () -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0);
        return rows;
    }

    protected static String text(View root, int id) {
        return ((android.widget.TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** The newest dialog shown that holds this view. */
    protected static android.app.Dialog dialogWith(int id) {
        java.util.List<android.app.Dialog> dialogs = org.robolectric.shadows.ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).findViewById(id) != null) {
                return dialogs.get(i);
            }
        }
        throw new AssertionError("no dialog shows " + id);
    }

    /** Lays the screen out at 1080×1920, scrolls the list down by its height, as a finger would, and waits for the next page. */
    protected static void scrollForNextPage(RecyclerView list) {
        int before = list.getAdapter().getItemCount();
        scrollDown(list);
        waitFor("the next page", () -> list.getAdapter().getItemCount() > before);
    }

    protected static void scrollDown(RecyclerView list) {
        View screen = list.getRootView();
        screen.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 1080, 1920);
        list.scrollBy(0, list.getHeight());
    }
}
