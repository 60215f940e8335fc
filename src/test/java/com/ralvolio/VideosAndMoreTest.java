/*
 * Covers the two video grids, every tile of the screen that iv_menu opens, the inbox, the social
 * links and the sponsor pages. Each screen is reached by clicks on the logged-in main activity,
 * and shown reads back which fragment is showing. Web views are checked by the last URL that
 * Robolectric recorded them loading, compared with pages under the server's media/ path.
 */
package com.ralvolio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ralvolio.Activity.MainActivity;
import com.ralvolio.Fragment.*;
import com.ralvolio.Utility.Const;
import com.ralvolio.Utility.WebInterface;

import org.json.JSONObject;
import org.junit.Test;

public class VideosAndMoreTest extends AppTestBase {

    private static String loaded(View screen, int id) {
        // Reads the URL through Robolectric's WebView shadow. This gives null for a web view that
        // has loaded nothing.
        return shadowOf((WebView) screen.findViewById(id)).getLastLoadedUrl();
    }

    /** The grid opens its first video and counts its play; a tap opens another and counts its play; the sponsor slides show. */
    private void videoGrid(int tab, String first, String second) throws Exception {
        MainActivity main = startLoggedIn();
        click(main.findViewById(tab));
        View screen = shown(main).getView();
        RecyclerView grid = screen.findViewById(R.id.rv_video);
        // Three rows per grid. The loaded URL is checked only after this wait, so the web view's
        // first page must be set by the time the rows are.
        waitFor("the grid", () -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 3);
        assertEquals(server.getBaseUrl() + "media/" + first + ".html", loaded(screen, R.id.webview));
        // Both taps go to row 1. The check that follows is made only after the second one.
        click(row(grid, 1).findViewById(R.id.rl_video_screen));
        click(row(grid, 1).findViewById(R.id.rl_video_screen));
        assertEquals(server.getBaseUrl() + "media/" + second + ".html", loaded(screen, R.id.webview));
        // Asks the server directly. Its mostplayed/videolist route puts the videos of both kinds
        // in a stable sort by recorded plays, highest first. The first video also counts a play
        // when it opens, so the second video heads the list only once it has more plays than the
        // first, not just as many.
        waitFor("the play count", () -> new JSONObject(WebInterface.getInstance().doGet(Const.HOST_LUINNY + "mostplayed/videolist?user_id=1"))
                .getJSONArray("videos").getJSONObject(0).getString("video_link").endsWith(second + ".html"));
        ViewPager slides = screen.findViewById(R.id.customViewPager);
        // The stub's sponsorslider route returns the seeded slides, and two are expected here.
        waitFor("the slides", () -> slides.getAdapter() != null && slides.getAdapter().getCount() == 2);
    }

    @Test
    public void programacionShowsItsVideos() throws Exception {
        videoGrid(R.id.ll_videos, "reaccion1", "reaccion2");
    }

    @Test
    public void exclusivoShowsItsVideos() throws Exception {
        videoGrid(R.id.ll_exclusivos, "entrevista1", "entrevista2");
    }

    @Test
    public void eachTileOfTheMoreScreenOpensItsScreen() {
        MainActivity main = startLoggedIn();
        // tiles and screens are paired by index: tiles[i] must open screens[i], so the two arrays
        // have to keep the same length and order.
        int[] tiles = {R.id.rl_luinny_tv, R.id.rl_programacion, R.id.rl_exclusivo, R.id.rl_instagram, R.id.rl_radio, R.id.rl_musica_variada,
                R.id.rl_artista, R.id.rl_top_hits, R.id.rl_nueva_talentos, R.id.rl_social, R.id.rl_favorites, R.id.rl_playlist, R.id.rl_cue, R.id.rl_otros};
        Class<?>[] screens = {VideoFragment.class, FragmentProgramaccion.class, FragmentExclusivo.class, FragmentLiveInsta.class, FragmentRadio.class,
                FragmentMusicaVarida.class, FragmentArtist.class, FragmentTopHits.class, FragmentNuevosTalentos.class, FragmentSocialMedia.class,
                FragmentFavorite.class, FragmentPlaylist.class, FragmentCue.class, FragmentOtros.class};
        // The menu is opened only once. Each pass of the loop pops back to that menu screen before
        // the next tile is clicked.
        click(main.findViewById(R.id.iv_menu));
        for (int i = 0; i < tiles.length; i++) {
            Fragment more = shown(main);
            click(more.getView().findViewById(tiles[i]));
            assertEquals(screens[i], shown(main).getClass());
            // Popping at once returns to the menu screen, and the short idle lets it settle before
            // shown is read again.
            main.getSupportFragmentManager().popBackStackImmediate();
            idleFor(200);
        }
        RecyclerView videos = shown(main).getView().findViewById(R.id.rv_videos);
        // Six rows here against three in each grid: the stub's videolist route joins the
        // reacciones and exclusivos lists.
        waitFor("the most played videos", () -> videos.getAdapter() != null && videos.getAdapter().getItemCount() == 6);
        // Row 3's name is kept so the inner screen's title can be compared with it after the tap.
        String name = text(row(videos, 3), R.id.video_name);
        click(row(videos, 3).findViewById(R.id.rl_main_video));
        assertTrue(shown(main) instanceof FragmentMostPlayedVideoInner);
        assertEquals(name, text(main, R.id.tv_title));
        assertTrue(loaded(shown(main).getView(), R.id.webview).startsWith(server.getBaseUrl() + "media/"));
    }

    @Test
    public void theInboxListsTheNotifications() {
        MainActivity main = startLoggedIn();
        click(main.findViewById(R.id.iv_notif));
        RecyclerView inbox = shown(main).getView().findViewById(R.id.rv_inbox);
        // Two notifications are expected. Row 1's message is checked to make sure rows are bound
        // in order and not only counted.
        waitFor("the notifications", () -> inbox.getAdapter() != null && inbox.getAdapter().getItemCount() == 2);
        assertEquals("Radio en vivo esta noche", text(row(inbox, 1), R.id.tv_msg));
    }

    @Test
    public void socialMediaOpensEachLinkAndLiveInstagramItsLink() {
        MainActivity main = startLoggedIn();
        click(main.findViewById(R.id.iv_menu));
        click(shown(main).getView().findViewById(R.id.rl_social));
        // A non-empty value under Const.GOOGLE is taken as a sign that the social links have been
        // saved, so the tiles below have URLs to open.
        waitFor("the links", () -> !pref(Const.GOOGLE).isEmpty());
        // The pairs go by index, so rl_vimeo is checked against the google page.
        int[] tiles = {R.id.rl_fb, R.id.rl_insta, R.id.rl_twitter, R.id.rl_youTube, R.id.rl_vimeo};
        String[] pages = {"facebook", "instagram", "twitter", "youtube", "google"};
        for (int i = 0; i < tiles.length; i++) {
            click(shown(main).getView().findViewById(tiles[i]));
            assertEquals(server.getBaseUrl() + "media/" + pages[i] + ".html", loaded(shown(main).getView(), R.id.webView));
            main.getSupportFragmentManager().popBackStackImmediate();
        }
        // The second pop leaves the social screen for the menu screen, where iv_live_insta is.
        main.getSupportFragmentManager().popBackStackImmediate();
        click(shown(main).getView().findViewById(R.id.iv_live_insta));
        // Waited for rather than asserted, because the live link arrives with an answer that comes
        // after the tap.
        waitFor("the live link", () -> (server.getBaseUrl() + "media/insta-live.html").equals(loaded(shown(main).getView(), R.id.webView)));
    }

    @Test
    public void sponsorsListThenASponsorsPageWhoseLinkOpensTheBrowser() {
        MainActivity main = startLoggedIn();
        RecyclerView sponsors = openFromMore(main, R.id.rl_otros, R.id.rv_inbox);
        // Asserted without waiting, so openFromMore must return the list only once its rows are
        // filled.
        assertEquals(2, sponsors.getAdapter().getItemCount());
        click(row(sponsors, 1).findViewById(R.id.sponsorList));
        View page = shown(main).getView();
        assertEquals("Tienda Musical", text(page, R.id.tv_des_name));
        // trim lets the description carry surrounding whitespace or line breaks.
        assertEquals("Instrumentos y discos.", text(page, R.id.tv_tile).trim());
        click(page.findViewById(R.id.tv_descriptionData));
        Intent browser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        // The link stays exactly as seeded: the stub rewrites only strings that start with
        // "media/", and this one does not.
        assertEquals("http://localhost/tienda", browser.getDataString());
    }
}
