/*
 * Starts the app at its splash activity and follows it through a login as demo/demo123 to the main
 * activity. After each of the three stages it draws the whole window and saves it as a PNG. The
 * waits between stages let the splash hand over and the server's answers arrive before each
 * capture, since every capture draws whatever the window holds at that moment.
 */
package com.ralvolio;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.ralvolio.Activity.LoginActivity;
import com.ralvolio.Activity.MainActivity;
import com.ralvolio.Activity.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The start command (see README): the stub server, then the app from its splash under Robolectric, the
 * host here, pointed at that server; it logs in as the seeded user and writes a PNG of each screen to
 * target/screens/.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestBase {

    @Test
    public void start() throws IOException {
        // The server's base URL is printed first, so the run's output shows which address the app
        // was pointed at.
        System.out.println("App server: " + server.getBaseUrl());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        screen(splash, "1-splash");
        // next then expects the splash to have started LoginActivity, so this pause has to outlast
        // any delay the splash takes before moving on.
        idleFor(2000);
        LoginActivity login = next(splash, LoginActivity.class);
        screen(login, "2-login");
        type(login, R.id.edt_username, "demo");
        type(login, R.id.edt_password, "demo123");
        click(login.findViewById(R.id.btn_login));
        // Peeks rather than takes the started intent, so openHome can still use it to build the
        // main activity.
        waitFor("the log in", () -> org.robolectric.Shadows.shadowOf(login).peekNextStartedActivity() != null);
        MainActivity main = openHome(login);
        // Either list getting an adapter is taken as a sign that the home data has arrived. The
        // extra 1.5 seconds lets further pending answers land before the capture.
        waitFor("the top songs", () -> ((androidx.recyclerview.widget.RecyclerView) main.findViewById(R.id.rv_top_songs)).getAdapter() != null
                || ((androidx.viewpager.widget.ViewPager) main.findViewById(R.id.mPager)).getAdapter() != null);
        idleFor(1500);
        screen(main, "3-home");
    }

    /**
     * The decor view is measured and laid out at exactly 1080×1920 so that it fills the bitmap of
     * the same size. Drawing gives real pixels because the class runs in Robolectric's NATIVE
     * graphics mode.
     */
    private static void screen(Activity activity, String name) throws IOException {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        // Creates target/screens and any missing parents. The path is relative, so files land
        // under the working directory of the run.
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            // PNG is lossless, so Android ignores the quality value of 100 for this format.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Prints the absolute path because the relative one depends on where the run was started.
        System.out.println("Screen: " + new File(dir, name + ".png").getAbsolutePath());
    }
}
