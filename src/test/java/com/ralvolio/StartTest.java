package com.ralvolio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvolio.Activity.MainActivity;

import org.junit.Test;

public class StartTest extends AppTestBase {

    @Test
    public void startsAtSplashThenLogsInToHome() {
        MainActivity main = startLoggedIn();
        assertEquals("1", pref("user_id"));
        assertEquals("1", pref("skip_status"));
        RecyclerView videos = main.findViewById(R.id.rv_videos);
        assertEquals(3, videos.getAdapter().getItemCount());
    }
}
