/*
 * Shows the splash layout for SPLASH_TIME milliseconds. A Runnable posted on a main-thread Handler
 * then picks the next screen from Prefs and finishes the splash. onDestroy removes the pending
 * Runnable, so a splash closed early launches nothing.
 */
package com.ralvolio.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import com.ralvolio.R;
import com.ralvolio.Utility.Const;
import com.ralvolio.Utility.Prefs;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

/**
 * The launcher: after a short pause it opens the home screen for a logged-in user or a guest, else the log in.
 */
public class SplashActivity extends AppCompatActivity {
    /**
     * Delay in milliseconds, so 1.5 seconds.
     */
    private static final int SPLASH_TIME = 1500;
    private final Handler handler = new Handler();
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            Context context = SplashActivity.this;
            // Logged in means a non-empty saved login user name, and guest means the guest pref
            // equals "1". Either one opens MainActivity, so a guest who never logged in also skips
            // the login screen.
            boolean loggedIn = !Prefs.getPrefInstance().getValue(context, Const.PREFS_LOGIN_USERNAME_KEY, "").isEmpty();
            boolean guest = Prefs.getPrefInstance().getValue(context, LoginActivity.GUEST, "0").equals("1");
            startActivity(new Intent(context, loggedIn || guest ? MainActivity.class : LoginActivity.class));
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        handler.postDelayed(next, SPLASH_TIME);
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacks(next);
        super.onDestroy();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
}
