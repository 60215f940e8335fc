/*
 * Robolectric tests of the library screens reached from the More menu and the side menu: artists
 * to albums to songs, favourites with removal and paging, playlists, search with likes, the play
 * cue and ad rows. Server state is first set up through the same POST calls the app makes. Each
 * test then opens a logged-in MainActivity, checks the rows it shows, and usually ends by tapping
 * a row and waiting for that song to play. The cue test instead fills the shared SingletonCueClass
 * list directly.
 */
package com.ralvolio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;
import com.ralvolio.Activity.MainActivity;
import com.ralvolio.Fragment.FragmentAlbumSongs;
import com.ralvolio.Fragment.FragmentArtistAlbum;
import com.ralvolio.Manager.MediaController;
import com.ralvolio.Model.PojoCue;
import com.ralvolio.Utility.Const;
import com.ralvolio.Utility.SingletonCueClass;
import com.ralvolio.Utility.WebInterface;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;

public class LibraryTest extends AppTestBase {

    /** What another device of the same user did before: calls to the server, as the app makes them. */
    private static void post(String url, String json) throws IOException {
        // The request goes through the WebInterface singleton, so it reaches the same server the
        // app reads from; the response is not read.
        WebInterface.getInstance().doPostRequest(url, json);
    }

    private static void confirm() {
        // Presses the positive button of the latest dialog. That dialog must be an AlertDialog, or
        // the cast throws.
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /** One tap on the row plays the song that it shows. */
    private static void tapPlays(RecyclerView list, int position) {
        // The name is read from the row before the click, so the song expected is the one the row
        // showed when it was tapped.
        String name = text(row(list, position), R.id.tv_song);
        click(row(list, position).findViewById(R.id.ll_song_view));
        waitForSong(name);
    }

    private static RecyclerView listOf(MainActivity main, int id) {
        // The list is looked up in the fragment now shown rather than in the whole activity,
        // because the same id, such as rv_musica_varida, is used on several screens.
        RecyclerView list = shown(main).getView().findViewById(id);
        // The wait needs at least one item as well as an adapter, since an adapter can be set
        // before its data arrives.
        waitFor("the list", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        return list;
    }

    @Test
    public void artistsThenAnArtistsAlbumsThenAnAlbumsSongs() {
        MainActivity main = startLoggedIn();
        RecyclerView artists = openFromMore(main, R.id.rl_artista, R.id.rv_musica_varida);
        // The server returns three artists. Row 0 leads to an artist with two albums, the second
        // named Noches, and that album's second song is Estrellas.
        assertEquals(3, artists.getAdapter().getItemCount());
        click(row(artists, 0).findViewById(R.id.ll_song_view));
        assertTrue(shown(main) instanceof FragmentArtistAlbum);
        RecyclerView albums = listOf(main, R.id.rv_musica_varida);
        assertEquals(2, albums.getAdapter().getItemCount());
        assertEquals("Noches", text(row(albums, 1), R.id.tv_artist));
        click(row(albums, 1).findViewById(R.id.ll_song_view));
        assertTrue(shown(main) instanceof FragmentAlbumSongs);
        RecyclerView songs = listOf(main, R.id.rv_musica_varida);
        assertEquals(2, songs.getAdapter().getItemCount());
        click(row(songs, 1).findViewById(R.id.ll_song_view));
        // Only MediaController is checked here; no song label is read on this screen.
        waitFor("the song", () -> !MediaController.getInstance().isAudioPaused()
                && "Estrellas".equals(MediaController.getInstance().getPlayingSongDetail().getSong_name()));
    }

    @Test
    public void favouritesListsThemAndRemovesOneAfterConfirming() throws IOException {
        // Favourites for songs 3 and 9 exist before the app starts, so the first load already
        // shows two rows.
        post(Const.ADD_TO_FAV, "{\"user_id\":\"1\",\"song_id\":3}");
        post(Const.ADD_TO_FAV, "{\"user_id\":\"1\",\"song_id\":9}");
        MainActivity main = startLoggedIn();
        RecyclerView favourites = openFromMore(main, R.id.rl_favorites, R.id.rv_favorite);
        assertEquals(2, favourites.getAdapter().getItemCount());
        // Row 0 is removed after confirming; the other favourite, Marea Alta, then moves up to row
        // 0.
        click(row(favourites, 0).findViewById(R.id.remove_fav));
        confirm();
        waitFor("the removal", () -> "Removed Successfully".equals(lastToast()));
        waitFor("the list", () -> favourites.getAdapter().getItemCount() == 1);
        assertEquals("Marea Alta", text(row(favourites, 0), R.id.tv_song));
        tapPlays(favourites, 0);
    }

    /** On a phone of 1080×1920 pixels at 420dpi, where a page of rows is longer than the screen. */
    @Test
    @Config(qualifiers = "w411dp-h731dp-420dpi")
    public void favouritesPastTheFirstPageLoadOnScrollAndPlay() throws IOException {
        // Seventeen favourites are posted so the list runs past its first page.
        for (int song = 1; song <= 17; song++) {
            post(Const.ADD_TO_FAV, "{\"user_id\":\"1\",\"song_id\":" + song + "}");
        }
        MainActivity main = startLoggedIn();
        RecyclerView favourites = openFromMore(main, R.id.rl_favorites, R.id.rv_favorite);
        // The first page gives 11 rows, ad rows included; the rest load when the list is scrolled
        // to its end.
        assertEquals(11, favourites.getAdapter().getItemCount());
        scrollForNextPage(favourites);
        // 17 songs and an ad row after each eight: the last song is the last row
        assertEquals(19, favourites.getAdapter().getItemCount());
        // With 19 rows, index 18 is the last one, the seventeenth song.
        tapPlays(favourites, 18);
        // opened again, it starts at the first page
        assertEquals(11, openFromMore(main, R.id.rl_favorites, R.id.rv_favorite).getAdapter().getItemCount());
    }

    @Test
    public void playlistsThenAPlaylistsSongsThenRemovingOne() throws IOException {
        // The songs are added to playlist id 100, so the new Viaje playlist must be given that id
        // for songs 1 and 6 to land in it.
        post(Const.CREATE_PLAYLIST, "{\"user_id\":\"1\",\"playlist_name\":\"Viaje\"}");
        post(Const.ADD_NEW_SONG, "{\"user_id\":\"1\",\"playlist_id\":\"100\",\"song_id\":1}");
        post(Const.ADD_NEW_SONG, "{\"user_id\":\"1\",\"playlist_id\":\"100\",\"song_id\":6}");
        MainActivity main = startLoggedIn();
        RecyclerView playlists = openFromMore(main, R.id.rl_playlist, R.id.rv_favorite);
        assertEquals("Viaje", text(row(playlists, 0), R.id.tv_playlist_name));
        click(row(playlists, 0));
        RecyclerView songs = listOf(main, R.id.rv_playlist);
        assertEquals(2, songs.getAdapter().getItemCount());
        // Removing row 0 after confirming leaves song 6, Camino Real, at the top.
        click(row(songs, 0).findViewById(R.id.remove_fav));
        confirm();
        waitFor("the removal", () -> songs.getAdapter().getItemCount() == 1);
        assertEquals("Camino Real", text(row(songs, 0), R.id.tv_song));
        tapPlays(songs, 0);
    }

    @Test
    public void searchFindsSongsAndAnEmptyFieldShowsItsError() {
        MainActivity main = startLoggedIn();
        click(main.findViewById(R.id.iv_search));
        View search = shown(main).getView();
        // Searching with an empty field sets an error on the field instead of loading results.
        click(search.findViewById(R.id.btn_result));
        assertEquals("Por favor ingrese el texto", ((EditText) search.findViewById(R.id.et_search)).getError().toString());
        ((EditText) search.findViewById(R.id.et_search)).setText("vient");
        click(search.findViewById(R.id.btn_result));
        RecyclerView results = listOf(main, R.id.rv_search);
        // The text "vient" matches three songs, with Camino Real first.
        assertEquals(3, results.getAdapter().getItemCount());
        assertEquals("Camino Real", text(row(results, 0), R.id.tv_song));
        // The like on row 1 raises its shown count to 4 once the server has answered, so the test
        // waits rather than asserts at once.
        click(row(results, 1).findViewById(R.id.ll_like));
        waitFor("the like", () -> "4".equals(text(row(results, 1), R.id.tv_fav_like_count)));
        tapPlays(results, 1);
    }

    @Test
    public void theCueShowsItsSongsPlaysOneAndRemovesOneThatIsNotPlaying() {
        MainActivity main = startLoggedIn();
        server.getBaseUrl();
        String media = server.getBaseUrl() + "media/";
        // The cue is a shared singleton list. It is cleared so earlier tests leave nothing behind,
        // then filled with three songs the test server serves under media/.
        SingletonCueClass.getInstance().getPojoCueArrayList().clear();
        SingletonCueClass.getInstance().getPojoCueArrayList().add(new PojoCue(1, "Amanecer", media + "song1.wav", media + "song1.png", "Luna Roja", "03:12", 0));
        SingletonCueClass.getInstance().getPojoCueArrayList().add(new PojoCue(6, "Camino Real", media + "song6.wav", media + "song6.png", "Los Vientos", "02:47", 0));
        SingletonCueClass.getInstance().getPojoCueArrayList().add(new PojoCue(3, "Lluvia", media + "song3.wav", media + "song3.png", "Luna Roja", "04:01", 0));
        click(main.findViewById(R.id.iv_menu));
        click(shown(main).getView().findViewById(R.id.rl_cue));
        RecyclerView cue = listOf(main, R.id.rv_inbox);
        assertEquals(3, cue.getAdapter().getItemCount());
        // Row 0, Amanecer, is played first so the next removal attempt targets the song that is
        // playing.
        tapPlays(cue, 0);
        click(row(cue, 0).findViewById(R.id.options));
        // The remove entry in the options dialog has the id tv_custom_dilog_add_cue. On the
        // playing song it only shows a toast and removes nothing.
        click(dialogWith(R.id.tv_custom_dilog_add_cue).findViewById(R.id.tv_custom_dilog_add_cue));
        assertEquals("Can not remove currentlly playing song.", lastToast());
        click(row(cue, 1).findViewById(R.id.options));
        // Removing row 1, Camino Real, which is not playing, brings both the adapter and the
        // singleton list down to two.
        click(dialogWith(R.id.tv_custom_dilog_add_cue).findViewById(R.id.tv_custom_dilog_add_cue));
        assertEquals(2, cue.getAdapter().getItemCount());
        assertEquals(2, SingletonCueClass.getInstance().getPojoCueArrayList().size());
        // After the removal, row 1 holds Lluvia.
        tapPlays(cue, 1);
    }

    @Test
    public void adsRunThroughTheStandInWithTheServersKeysAndNoneShows() {
        startLoggedIn();
        // Ad keys are fetched after login and stored in preferences; waiting for one key to be
        // non-empty lets the others be checked.
        waitFor("the ad keys", () -> !pref("googleadskey").isEmpty());
        assertEquals("ca-app-pub-0000000000000000/2222222222", pref("android_interstitial"));
        // the next start of the app, logged in, uses the keys
        com.ralvolio.Activity.SplashActivity splash = org.robolectric.Robolectric.buildActivity(com.ralvolio.Activity.SplashActivity.class).setup().get();
        idleFor(2000);
        MainActivity main = openHome(splash);
        assertEquals("ca-app-pub-0000000000000000/1111111111", ((AdView) ((android.view.ViewGroup) main.findViewById(R.id.adViewContainer)).getChildAt(0)).getAdUnitId());
        RecyclerView list = openFromMore(main, R.id.rl_musica_variada, R.id.rv_musica_varida);
        // Row 8 is the ad row placed after the first eight songs, and its banner carries the
        // stored unit id.
        AdView banner = (AdView) ((android.view.ViewGroup) row(list, 8).findViewById(R.id.adViewContainer)).getChildAt(0);
        assertEquals("ca-app-pub-0000000000000000/1111111111", banner.getAdUnitId());
        idleFor(100);
        // Both the list banner and the activity's ad container end up GONE, since no ad loads in
        // the test.
        assertEquals(View.GONE, banner.getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.adViewContainer).getVisibility());
        // the ad row bound again holds one banner
        list.getAdapter().notifyItemChanged(8, "again");
        assertEquals(1, ((android.view.ViewGroup) row(list, 8).findViewById(R.id.adViewContainer)).getChildCount());
    }
}
