package com.ralvolio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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

import com.ralvolio.Activity.MainActivity;
import com.ralvolio.Manager.MediaController;
import com.ralvolio.Manager.MusicPreferance;
import com.ralvolio.Utility.Prefs;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class PlayerTest extends AppTestBase {


    private static String playing() {
        return MediaController.getInstance().getPlayingSongDetail().getSong_name();
    }

    private static void waitForSong(String name) {
        waitFor("the song " + name, () -> !MediaController.getInstance().isAudioPaused() && name.equals(playing()));
    }

    /** Top Hits open, its second song (Lluvia) tapped and playing. */
    private RecyclerView playSecondTopHit(MainActivity main) {
        RecyclerView list = openFromMore(main, R.id.rl_top_hits, R.id.rv_musica_varida);
        click(row(list, 1).findViewById(R.id.ll_song_view));
        waitForSong("Lluvia");
        return list;
    }

    private static void swipe(View view, float fromY, float toY) {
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
        waitFor("the now-playing mark", () -> row(list, 1).findViewById(R.id.song_small_gif).getVisibility() == View.VISIBLE);
        assertEquals(View.INVISIBLE, row(list, 0).findViewById(R.id.song_small_gif).getVisibility());
        assertTrue(main.findViewById(R.id.iv_popup_play_pause).isSelected());

        click(main.findViewById(R.id.iv_popup_play_pause));
        assertTrue(MediaController.getInstance().isAudioPaused());
        idleFor(100);
        assertFalse(main.findViewById(R.id.iv_popup_play_pause).isSelected());
        click(main.findViewById(R.id.iv_popup_play_pause));
        waitForSong("Lluvia");

        SeekBar seek = main.findViewById(R.id.sb_popup_player);
        seek.setProgress(50);
        shadowOf(seek).getOnSeekBarChangeListener().onStopTrackingTouch(seek);
        idleFor(50);
        int position = MediaController.audioPlayer.getCurrentPosition();
        assertTrue("at " + position, position >= 90000 && position < 92000);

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
        idleFor(600);
        waitForSong("Marea Alta");
        click(main.findViewById(R.id.btn_popup_previous));
        idleFor(600);
        waitForSong("Lluvia");

        click(main.findViewById(R.id.btn_popup_repeat));
        assertEquals("1", pref("isRepear"));
        shadowOf(MediaController.audioPlayer).invokeCompletionListener();
        waitForSong("Lluvia");

        click(main.findViewById(R.id.btn_popup_shuffle));
        assertEquals("1", pref("isdhuffel"));
        int at = -1;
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

    @Test
    public void mediaButtonsAndPlayerActionsReachTheReceiver() {
        MainActivity main = startLoggedIn();
        playSecondTopHit(main);
        android.content.Context app = RuntimeEnvironment.getApplication();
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
        assertTrue(MusicPreferance.playlist.isEmpty());
        assertEquals(null, MediaController.audioPlayer);
        assertEquals(null, MusicPreferance.getLastSong(app));
    }
}
