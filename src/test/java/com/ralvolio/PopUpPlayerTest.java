/*
 * Robolectric tests of the pop-up player's actions: counting a play, toggling the favourite,
 * adding the song to a new and then an existing playlist, and sharing. Sharing is tested both with
 * a song playing and with the player only swiped up from the bottom bar. Most tests start from Top
 * Hits with Lluvia playing; the share-from-the-bar test first clears a static field on
 * MainActivity.
 */
package com.ralvolio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvolio.Activity.MainActivity;
import com.ralvolio.Manager.MediaController;
import com.ralvolio.Utility.Const;
import com.ralvolio.Utility.WebInterface;

import org.json.JSONObject;
import org.junit.Test;

public class PopUpPlayerTest extends AppTestBase {

    /**
     * Opens Top Hits, plays row 1, Lluvia, and returns the activity once playback has started.
     */
    private MainActivity playLluvia() {
        MainActivity main = startLoggedIn();
        RecyclerView list = openFromMore(main, R.id.rl_top_hits, R.id.rv_musica_varida);
        click(row(list, 1).findViewById(R.id.ll_song_view));
        waitFor("the song", () -> !MediaController.getInstance().isAudioPaused());
        return main;
    }

    @Test
    public void countsThePlayShowsTheCountsAndAddsAndRemovesTheFavourite() {
        MainActivity main = playLluvia();
        // Lluvia's 44 plays and this one, shown once the counts are reloaded (here by a pause)
        waitFor("the play counted", () -> new JSONObject(WebInterface.getInstance().doGet(Const.HOST_LUINNY + "mostplayed/totalcount?song_id=3")).getInt("play_count") == 45);
        click(main.findViewById(R.id.iv_popup_play_pause));
        waitFor("the counts", () -> "45".equals(text(main, R.id.tv_played_count)));
        // The share count stays at 0 because nothing has been shared yet.
        assertEquals("0", text(main, R.id.tv_share_count));
        // The same button adds and then removes the favourite; each tap's result is confirmed only
        // by its toast.
        click(main.findViewById(R.id.iv_favorite));
        waitFor("the favourite", () -> "Agregado a favoritos".equals(lastToast()));
        click(main.findViewById(R.id.iv_favorite));
        waitFor("the removal", () -> "Removed Successfully".equals(lastToast()));
    }

    @Test
    public void addsTheSongToANewPlaylistThenToAnExistingOne() {
        MainActivity main = playLluvia();
        click(main.findViewById(R.id.iv_playlist));
        // From the playlist dialog, the new-playlist entry opens a creation dialog. Pressing
        // create with an empty name keeps it open and sets an error on the field.
        click(dialogWith(R.id.tv_custom_dilog_new_playlist).findViewById(R.id.tv_custom_dilog_new_playlist));
        Dialog create = dialogWith(R.id.btn_dialog_create_playlist);
        click(create.findViewById(R.id.btn_dialog_create_playlist));
        assertEquals("Por favor, introduzca el nombre de la lista de reproducción",
                ((EditText) create.findViewById(R.id.et_dialog_create_playlist)).getError().toString());
        ((EditText) create.findViewById(R.id.et_dialog_create_playlist)).setText("Viaje");
        click(create.findViewById(R.id.btn_dialog_create_playlist));
        waitFor("the new playlist", () -> "Playlist creada".equals(lastToast()));
        waitFor("the playlists", () -> {
            // The dialog is looked up again on every poll, because the list of existing playlists
            // may be shown in a dialog other than the one seen before.
            RecyclerView playlists = dialogWith(R.id.rv_existing_playlist).findViewById(R.id.rv_existing_playlist);
            return playlists.getAdapter() != null && playlists.getAdapter().getItemCount() == 1;
        });
        RecyclerView playlists = dialogWith(R.id.rv_existing_playlist).findViewById(R.id.rv_existing_playlist);
        // Tapping the only playlist adds the playing song to it, which is confirmed by its toast.
        click(row(playlists, 0));
        waitFor("the song added", () -> "Canción agregada a la playlist".equals(lastToast()));
    }

    @Test
    public void thePlayerSwipedUpFromTheBottomBarSharesTheShareText() throws Exception {
        // share_text is a static field of MainActivity. It is cleared by reflection so this
        // activity must load the text itself rather than reuse one left by an earlier test.
        java.lang.reflect.Field shareText = MainActivity.class.getDeclaredField("share_text");
        shareText.setAccessible(true);
        shareText.set(null, null);
        MainActivity main = startLoggedIn();
        openFromMore(main, R.id.rl_top_hits, R.id.rv_musica_varida);
        View bar = main.findViewById(R.id.rl_fragments_bottom_player);
        long down = SystemClock.uptimeMillis();
        // Drags the bottom bar up 400 px with no song played, which opens the pop-up player.
        bar.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 100, 400, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(down, down + 20, MotionEvent.ACTION_MOVE, 100, 200, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(down, down + 40, MotionEvent.ACTION_UP, 100, 0, 0));
        idleFor(500);
        assertTrue(main.findViewById(R.id.rl_pop_up_player).isShown());
        click(main.findViewById(R.id.ll_share));
        // The share goes out wrapped in a chooser, so the actual intent is read from its
        // EXTRA_INTENT.
        Intent share = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Escucha Ralvolio"));
    }

    @Test
    public void shareSendsTheShareText() {
        MainActivity main = playLluvia();
        // The idle gives the share text time to load before Share is tapped.
        idleFor(500);
        click(main.findViewById(R.id.ll_share));
        Intent chooser = shadowOf(main).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Escucha Ralvolio"));
    }
}
