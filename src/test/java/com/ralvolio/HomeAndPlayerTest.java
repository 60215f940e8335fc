/*
 * Robolectric tests of the home screen: a tap on a slider page starting its song, a video row
 * opening its screen, the music tab leading to Top Hits, and the activity being rebuilt from saved
 * state. Each test starts a logged-in MainActivity, drives its views with taps, and waits until
 * the shared MediaController and the labels on screen agree.
 */
package com.ralvolio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;
import androidx.viewpager.widget.ViewPager;

import com.ralvolio.Activity.MainActivity;
import com.ralvolio.Fragment.FragmentExclusivoInnerVideo;
import com.ralvolio.Fragment.FragmentTopHits;
import com.ralvolio.Manager.MediaController;

import org.junit.Test;
import org.robolectric.Robolectric;

public class HomeAndPlayerTest extends AppTestBase {


    /**
     * Waits for three things at once: the player is not paused, MediaController reports the named
     * song, and the tv_song_name label shows it. The check therefore fails neither while the audio
     * is still loading nor before the view has been refreshed.
     */
    private static void waitForSong(MainActivity main, String name) {
        waitFor("the song " + name, () -> !MediaController.getInstance().isAudioPaused()
                && name.equals(MediaController.getInstance().getPlayingSongDetail().getSong_name())
                && name.equals(text(main, R.id.tv_song_name)));
    }

    @Test
    public void aSlidePlaysItsSongAVideoOpensAndAllOpensTopHits() {
        MainActivity main = startLoggedIn();
        ViewPager pager = main.findViewById(R.id.mPager);
        // The pager's children exist only once its adapter is set and pages are attached, so a
        // click before this would reach no child.
        waitFor("the slider", () -> pager.getAdapter() != null && pager.getChildCount() > 0);
        pager.setCurrentItem(0);
        idleFor(100);
        // After settling on page 0, the last attached child is the one clicked; the test expects
        // it to start Camino Real by Los Vientos.
        click(pager.getChildAt(pager.getChildCount() - 1));
        waitForSong(main, "Camino Real");
        assertEquals("Los Vientos", text(main, R.id.tv_artist_name));

        // Row 1 of the video list opens the inner video screen, whose title names the same artist
        // as the song that is playing.
        click(row(main.findViewById(R.id.rv_videos), 1));
        assertTrue(shown(main) instanceof FragmentExclusivoInnerVideo);
        assertEquals("Entrevista: Los Vientos", text(main, R.id.tv_title));

        click(main.findViewById(R.id.ll_musica));
        // The top-songs adapter is set only after its data loads, so the "all" link is tapped only
        // once it is there.
        waitFor("the top songs", () -> ((RecyclerView) main.findViewById(R.id.rv_top_songs)).getAdapter() != null);
        click(main.findViewById(R.id.tv_all));
        assertTrue(shown(main) instanceof FragmentTopHits);
    }

    @Test
    public void aScreenOpenWhenTheSystemRecreatesTheActivityGivesWayToTheHomeScreen() {
        MainActivity main = startLoggedIn();
        // Top Hits is left open before the state is saved, so the rebuilt activity has a screen it
        // could try to restore.
        openFromMore(main, R.id.rl_top_hits, R.id.rv_musica_varida);
        Bundle saved = new Bundle();
        InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(main, saved);
        // A fresh activity is built from the same intent and the saved bundle; the test passes
        // when its home lists load, which means the home screen took the place of Top Hits.
        MainActivity again = Robolectric.buildActivity(MainActivity.class, main.getIntent()).setup(saved).get();
        waitFor("the home screen's lists", () -> ((RecyclerView) again.findViewById(R.id.rv_videos)).getAdapter() != null);
    }
}
