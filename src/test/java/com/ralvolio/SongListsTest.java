package com.ralvolio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvolio.Activity.MainActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;

/** On a phone of 1080×1920 pixels at 420dpi, where a page of rows is longer than the screen. */
@Config(qualifiers = "w411dp-h731dp-420dpi")
public class SongListsTest extends AppTestBase {

    /** all counts the rows: the songs of both pages and an ad row after every eight. */
    private void loadsAndPages(int tile, int firstPage, int all) {
        MainActivity main = startLoggedIn();
        RecyclerView list = openFromMore(main, tile, R.id.rv_musica_varida);
        assertEquals(firstPage, list.getAdapter().getItemCount());
        scrollForNextPage(list);
        assertEquals(all, list.getAdapter().getItemCount());
        // at the end of the last page, a scroll asks for no page past it, which the server refuses
        scrollDown(list);
        idleFor(500);
        assertTrue(list.isShown());
    }

    @Test
    public void topHitsShownAgainAfterASearchStartsAtTheFirstPage() {
        MainActivity main = startLoggedIn();
        click(main.findViewById(R.id.ll_musica));
        waitFor("the top songs", () -> ((RecyclerView) main.findViewById(R.id.rv_top_songs)).getAdapter() != null);
        click(main.findViewById(R.id.tv_all));
        RecyclerView list = shown(main).getView().findViewById(R.id.rv_musica_varida);
        waitFor("the first page", () -> list.getAdapter().getItemCount() == 11);
        scrollForNextPage(list);
        click(main.findViewById(R.id.iv_fragments_search));
        main.onBackPressed();
        RecyclerView again = shown(main).getView().findViewById(R.id.rv_musica_varida);
        waitFor("the first page again", () -> again.getAdapter().getItemCount() == 11);
    }

    @Test
    public void musicaLoadsAndPages() {
        loadsAndPages(R.id.rl_musica_variada, 11, 13);
    }

    @Test
    public void topHitsLoadsAndPages() {
        loadsAndPages(R.id.rl_top_hits, 11, 13);
    }

    @Test
    public void nuevosTalentosLoadsAndPages() {
        loadsAndPages(R.id.rl_nueva_talentos, 11, 12);
    }

    @Test
    public void podcastLoadsAndPages() {
        MainActivity main = startLoggedIn();
        click(main.findViewById(R.id.ll_podcast));
        RecyclerView list = shown(main).getView().findViewById(R.id.rv_musica_varida);
        waitFor("the podcast", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 11);
        scrollForNextPage(list);
        assertEquals(13, list.getAdapter().getItemCount());
    }
}
