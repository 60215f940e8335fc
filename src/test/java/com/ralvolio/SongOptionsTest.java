/*
 * Exercises a song row's like button and its options dialog in the first list that openFromMore
 * brings up for rl_musica_variada. Liking and unliking must move the count by one and change its
 * colour. The options then add the song to favourites, to the queue and to a new playlist. Each
 * step is checked by a toast, a field error or the queue's contents, and later steps reuse the
 * same row, so their order matters.
 */
package com.ralvolio;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvolio.Activity.MainActivity;
import com.ralvolio.Utility.SingletonCueClass;

import org.junit.Test;

public class SongOptionsTest extends AppTestBase {

    /**
     * Opens the row's options control, then looks up the dialog that holds item and clicks it
     * there, so item must be an id inside the dialog that the options control shows.
     */
    private static void option(View row, int item) {
        click(row.findViewById(R.id.options));
        click(dialogWith(item).findViewById(item));
    }

    @Test
    public void aSongsLikeAndOptionsInAList() {
        MainActivity main = startLoggedIn();
        RecyclerView list = openFromMore(main, R.id.rl_musica_variada, R.id.rv_musica_varida);
        // Row 0 is kept for every later step, so the like, the favourite and the playlist all act
        // on the same song.
        View row = row(list, 0);
        TextView count = row.findViewById(R.id.tv_fav_like_count);
        // The expected count starts at "4", goes to "5" after one tap and back to "4" after a
        // second. This matches the stub's like/songlike route: it adds the song to the user's
        // liked set, or removes it if it is already there, and like_count is the song's base count
        // plus one for each user's like.
        assertEquals("4", count.getText().toString());
        click(row.findViewById(R.id.ll_like));
        waitFor("the like", () -> "5".equals(count.getText().toString()));
        // The text colour shows the liked state: red while the song is liked, white again once the
        // second tap has removed the like.
        assertEquals(main.getResources().getColor(R.color.red), count.getCurrentTextColor());
        click(row.findViewById(R.id.ll_like));
        waitFor("the unlike", () -> "4".equals(count.getText().toString()));
        assertEquals(main.getResources().getColor(R.color.white), count.getCurrentTextColor());

        option(row, R.id.tv_custom_dilog_remove_from_fav);
        // This is the message the stub's favourite/add route sends only when the song was not yet
        // in the user's favourites, so the test needs a favourites set that starts empty.
        waitFor("the favourite", () -> "Agregado a favoritos".equals(lastToast()));

        option(row, R.id.tv_custom_dilog_add_cue);
        // Asserted straight after the click, with no waitFor, so the queue toast must already be
        // up when the click returns.
        assertEquals("Song added successfully.", lastToast());
        option(row(list, 2), R.id.tv_custom_dilog_add_cue);
        // Row 0 and then row 2 were queued, so the queue holds two entries in that order, and
        // index 1 is row 2's song. This holds only if the singleton queue starts the test empty.
        assertEquals(2, SingletonCueClass.getInstance().getPojoCueArrayList().size());
        assertEquals("Lluvia", SingletonCueClass.getInstance().getPojoCueArrayList().get(1).getSong_name());

        option(row, R.id.tv_custom_dilog_add_playlist);
        click(dialogWith(R.id.tv_custom_dilog_new_playlist).findViewById(R.id.tv_custom_dilog_new_playlist));
        Dialog create = dialogWith(R.id.btn_dialog_create_playlist);
        // With the name field still empty, the create button only sets the error on the field.
        click(create.findViewById(R.id.btn_dialog_create_playlist));
        assertEquals("Por favor, introduzca el nombre de la lista de reproducción",
                ((EditText) create.findViewById(R.id.et_dialog_create_playlist)).getError().toString());
        ((EditText) create.findViewById(R.id.et_dialog_create_playlist)).setText("Fiesta");
        // The stub's playlist/add route trims the name, refuses an empty one, and otherwise stores
        // "Fiesta" under the next id and answers "Playlist creada".
        click(create.findViewById(R.id.btn_dialog_create_playlist));
        waitFor("the playlist", () -> "Playlist creada".equals(lastToast()));
        // The stub's playlist/playlist route lists only the asking user's playlists, so one row
        // (the new "Fiesta") is expected. The dialog is looked up again on each poll because its
        // list arrives later.
        waitFor("the playlists", () -> {
            RecyclerView playlists = dialogWith(R.id.rv_existing_playlist).findViewById(R.id.rv_existing_playlist);
            return playlists.getAdapter() != null && playlists.getAdapter().getItemCount() == 1;
        });
        // Tapping the new playlist sends row 0's song to it. The stub's playlist/playlistsongs/add
        // answers this text only when the song is not already in that playlist.
        click(row(dialogWith(R.id.rv_existing_playlist).findViewById(R.id.rv_existing_playlist), 0));
        waitFor("the song added", () -> "Canción agregada a la playlist".equals(lastToast()));
    }
}
