/*
 * Robolectric tests of playback: the pop-up and bottom players, next and previous with repeat and
 * shuffle, how the slider and top songs fill the shared playlist, stepping through a list that
 * holds one song twice, and broadcast controls. The tests act on the MediaController singleton and
 * on MusicPreferance's static playlist and shuffledPlaylist. They drive these through views,
 * broadcasts or direct calls, then wait for playback to settle before asserting.
 */
package com.ralvolio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ralvolio.Activity.MainActivity;
import com.ralvolio.Manager.MediaController;
import com.ralvolio.Manager.MusicPreferance;
import com.ralvolio.Model.SongDetail;
import com.ralvolio.Phonemidea.PhoneMediaControl;
import com.ralvolio.Utility.Const;
import com.ralvolio.Utility.Prefs;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashSet;

public class PlayerTest extends AppTestBase {


    /** Top Hits open, its second song (Lluvia) tapped and playing. */
    private RecyclerView playSecondTopHit(MainActivity main) {
        // Row 1 of Top Hits is Lluvia by Luna Roja; in the playlist built from this list, Marea
        // Alta comes after it.
        RecyclerView list = openFromMore(main, R.id.rl_top_hits, R.id.rv_musica_varida);
        click(row(list, 1).findViewById(R.id.ll_song_view));
        waitForSong("Lluvia");
        return list;
    }

    private static void swipe(View view, float fromY, float toY) {
        // Builds a drag of three events at x 100, with the move halfway between and 20 ms between
        // events. The 1200 ms idle lets the player finish collapsing or expanding before
        // visibility is checked.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100, (fromY + toY) / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 100, toY, 0));
        idleFor(1200);
    }

    @Test
    public void tappingASongPlaysItShowsItAndMarksItsRow() {
        MainActivity main = startLoggedIn();
        RecyclerView list = playSecondTopHit(main);
        waitFor("the players' names", () -> "Lluvia".equals(text(main, R.id.tv_popup_song_name)));
        assertEquals("Luna Roja", text(main, R.id.tv_popup_artist_name));
        assertEquals("Lluvia", text(main, R.id.tv_bottom_song_name));
        assertEquals("Luna Roja", text(main, R.id.tv_bottom_artist_name));
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_pop_up_player).getVisibility());
        // The now-playing gif shows after the row is rebound, so the test waits for it; row 0
        // keeps it INVISIBLE rather than GONE.
        waitFor("the now-playing mark", () -> row(list, 1).findViewById(R.id.song_small_gif).getVisibility() == View.VISIBLE);
        assertEquals(View.INVISIBLE, row(list, 0).findViewById(R.id.song_small_gif).getVisibility());
        // The play/pause button is selected while a song plays and not selected while paused.
        assertTrue(main.findViewById(R.id.iv_popup_play_pause).isSelected());

        click(main.findViewById(R.id.iv_popup_play_pause));
        assertTrue(MediaController.getInstance().isAudioPaused());
        idleFor(100);
        assertFalse(main.findViewById(R.id.iv_popup_play_pause).isSelected());
        click(main.findViewById(R.id.iv_popup_play_pause));
        waitForSong("Lluvia");

        SeekBar seek = main.findViewById(R.id.sb_popup_player);
        // setProgress alone does not seek. The seek happens in onStopTrackingTouch, called here
        // directly, and progress 50 must land between 90000 and 92000 ms of the song.
        seek.setProgress(50);
        shadowOf(seek).getOnSeekBarChangeListener().onStopTrackingTouch(seek);
        idleFor(50);
        int position = MediaController.audioPlayer.getCurrentPosition();
        assertTrue("at " + position, position >= 90000 && position < 92000);

        // Dragging the header down 800 px collapses the pop-up into the bottom bar, and dragging
        // the bar up 800 px opens it again.
        swipe(main.findViewById(R.id.rl_pop_up_header), 100, 900);
        assertEquals(View.GONE, main.findViewById(R.id.rl_pop_up_player).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_fragments_bottom_player).getVisibility());
        swipe(main.findViewById(R.id.rl_fragments_bottom_player), 900, 100);
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_pop_up_player).getVisibility());
    }

    @Test
    public void nextAndPreviousFollowTheListWithShuffleAndRepeat() {
        MainActivity main = startLoggedIn();
        playSecondTopHit(main);
        click(main.findViewById(R.id.btn_popup_next));
        // The idle gives the switch to the next song time to begin before the wait for it starts.
        idleFor(600);
        waitForSong("Marea Alta");
        click(main.findViewById(R.id.btn_popup_previous));
        idleFor(600);
        waitForSong("Lluvia");

        click(main.findViewById(R.id.btn_popup_repeat));
        // Repeat is stored as "1" under the key isRepear. With repeat on, a completion replays
        // Lluvia instead of moving on.
        assertEquals("1", pref("isRepear"));
        // Fires the player's completion listener as if the song had reached its end.
        shadowOf(MediaController.audioPlayer).invokeCompletionListener();
        waitForSong("Lluvia");

        click(main.findViewById(R.id.btn_popup_shuffle));
        assertEquals("1", pref("isdhuffel"));
        int at = -1;
        // Finds the last index of Lluvia in the shuffled order; next must then play the song after
        // it, wrapping to index 0 after the end.
        for (int i = 0; i < MusicPreferance.shuffledPlaylist.size(); i++) {
            if (MusicPreferance.shuffledPlaylist.get(i).getSong_name().equals("Lluvia")) {
                at = i;
            }
        }
        String expected = MusicPreferance.shuffledPlaylist.get((at + 1) % MusicPreferance.shuffledPlaylist.size()).getSong_name();
        click(main.findViewById(R.id.btn_popup_next));
        idleFor(600);
        waitForSong(expected);
    }

    /**
     * Song names in the static playlist, in playlist order.
     */
    private static ArrayList<String> playlistNames() {
        ArrayList<String> names = new ArrayList<>();
        for (SongDetail song : MusicPreferance.playlist) {
            names.add(song.getSong_name());
        }
        return names;
    }

    @Test
    public void theSliderAndTheTopSongsHandOnTheSongsTheyShowEachOnce() {
        MainActivity main = startLoggedIn();
        ViewPager pager = main.findViewById(R.id.mPager);
        waitFor("the slider", () -> pager.getAdapter() != null && pager.getChildCount() > 0);
        pager.setCurrentItem(1);
        idleFor(100);
        // With page 1 set, child 0 is clicked; its song starts a three-song playlist made from the
        // slides' songs, each listed once.
        click(pager.getChildAt(0));
        waitFor("the slide's song", () -> !MediaController.getInstance().isAudioPaused());
        assertEquals(java.util.Arrays.asList("Camino Real", "Lluvia", "Marea Alta"), playlistNames());

        click(main.findViewById(R.id.ll_musica));
        RecyclerView top = main.findViewById(R.id.rv_top_songs);
        waitFor("the top songs", () -> top.getAdapter() != null);
        click(row(top, 1).findViewById(R.id.rl_song_screen));
        waitForSong("Lluvia");
        // Starting from the top songs gives a playlist of 20 songs with 20 different names, so no
        // song was handed on twice.
        assertEquals(20, MusicPreferance.playlist.size());
        assertEquals(20, new HashSet<>(playlistNames()).size());
    }

    @Test
    public void nextAndPreviousStepFromThePlaceThatWasPlayedWhenASongIsListedTwice() {
        startLoggedIn();
        ArrayList<SongDetail> list = new ArrayList<>();
        // Ids 1, 2, 1, 3 put song 1 at positions 0 and 2 as two separate objects. Four nexts from
        // position 0 visit 1, 2, 3 and then 0 again, and a previous from 0 wraps to 3. assertSame
        // shows each step starts from the position played, not from the first entry for that song.
        for (int id : new int[]{1, 2, 1, 3}) {
            list.add(new SongDetail(id, "", "song" + id, "", server.getBaseUrl() + "media/song" + id + ".wav", "03:00", 0));
        }
        MediaController.getInstance().setPlaylist(list, list.get(0), PhoneMediaControl.SonLoadFor.All.ordinal(), -1);
        for (int i = 1; i <= 4; i++) {
            step(true, list.get(i % 4));
        }
        step(false, list.get(3));

        // Shuffle is turned on by writing the preference directly. The playing object's index in
        // shuffledPlaylist is the start, and four nexts visit every place once, modulo 4.
        Prefs.getPrefInstance().setValue(RuntimeEnvironment.getApplication(), Const.SHUFFLE, "1");
        ArrayList<SongDetail> shuffled = MusicPreferance.shuffledPlaylist;
        int at = shuffled.indexOf(MediaController.getInstance().getPlayingSongDetail());
        for (int i = 1; i <= 4; i++) {
            step(true, shuffled.get((at + i) % 4));
        }
    }

    /** Next or previous, then the song that should play, once it has started. */
    private static void step(boolean next, SongDetail expected) {
        // Each step waits until the current song is playing, so it starts from a song that has
        // started.
        waitFor("the song", () -> !MediaController.getInstance().isAudioPaused());
        if (next) {
            MediaController.getInstance().playNextSong();
        } else {
            MediaController.getInstance().playPreviousSong();
        }
        // assertSame rather than assertEquals, so the two entries for song 1 are told apart.
        assertSame(expected, MediaController.getInstance().getPlayingSongDetail());
    }

    @Test
    public void mediaButtonsAndPlayerActionsReachTheReceiver() {
        MainActivity main = startLoggedIn();
        playSecondTopHit(main);
        android.content.Context app = RuntimeEnvironment.getApplication();
        // A play/pause media key sent to the app's own package pauses the song. The custom action
        // broadcasts that follow play it, go next and previous, pause it, and close the player.
        app.sendBroadcast(new Intent(Intent.ACTION_MEDIA_BUTTON).setPackage(app.getPackageName())
                .putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE)));
        idleFor(100);
        assertTrue(MediaController.getInstance().isAudioPaused());
        app.sendBroadcast(new Intent("com.samplecorp.play").setPackage(app.getPackageName()));
        waitForSong("Lluvia");
        app.sendBroadcast(new Intent("com.samplecorp.next").setPackage(app.getPackageName()));
        waitForSong("Marea Alta");
        app.sendBroadcast(new Intent("com.samplecorp.previous").setPackage(app.getPackageName()));
        waitForSong("Lluvia");
        app.sendBroadcast(new Intent("com.samplecorp.pause").setPackage(app.getPackageName()));
        idleFor(100);
        assertTrue(MediaController.getInstance().isAudioPaused());
        app.sendBroadcast(new Intent("com.samplecorp.close").setPackage(app.getPackageName()));
        idleFor(100);
        // Closing empties the playlist, sets the static player to null and clears the saved last
        // song.
        assertTrue(MusicPreferance.playlist.isEmpty());
        assertEquals(null, MediaController.audioPlayer);
        assertEquals(null, MusicPreferance.getLastSong(app));
    }
}
