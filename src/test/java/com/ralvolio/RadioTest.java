/*
 * Robolectric tests of the radio screen on a 360dp-wide phone. They cover its two stations and
 * five slides, the layout of a station card, playing and switching stations, how a video or a
 * notification broadcast stops a station, and a stream that fails to set up. FragmentRadio's
 * static radio_player and isRadioPlaying are read directly, and ShadowMediaPlayer reports each
 * stream's data source and state.
 */
package com.ralvolio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ralvolio.Activity.MainActivity;
import com.ralvolio.Fragment.FragmentRadio;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;

/** On a phone 360dp wide, where a station's card is a third of the list's width. */
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class RadioTest extends AppTestBase {

    @Test
    public void showsTheStationsAndTheirSlidesAndPlaysAStationWithItsListenerCount() {
        MainActivity main = startLoggedIn();
        android.view.View radio = openRadio(main);
        // The first station, Radio Uno, is shown before any tap, next to a pager of five slides.
        RecyclerView stations = radio.findViewById(R.id.rv_radio_image1);
        assertEquals(2, stations.getAdapter().getItemCount());
        assertEquals("Radio Uno", text(radio, R.id.tv_radio));
        assertEquals(5, ((ViewPager) radio.findViewById(R.id.view_pager_images)).getAdapter().getCount());

        android.view.View card = row(stations, 1);
        // On a card a third of 360dp wide, the station name must sit fully below the image and the
        // end time must not run past the card's right edge.
        assertTrue(below(card.findViewById(R.id.radio_name), card.findViewById(R.id.iv_radio)));
        assertTrue(right(card.findViewById(R.id.radio_end_time)) <= right(card));
        click(card.findViewById(R.id.rl_image));
        assertEquals("Radio Noche", text(radio, R.id.tv_radio));
        // The tap shows Radio Noche at once, but playing waits for the stream; the listener count
        // shows 1 after that.
        waitFor("the stream", () -> FragmentRadio.radio_player != null && FragmentRadio.radio_player.isPlaying());
        waitFor("the listener count", () -> "1".equals(text(radio, R.id.tv_count)));
        assertTrue(radio.findViewById(R.id.iv_radio_play).isSelected());

        // a tap on another station while one plays shows and plays it, and so does the play button after
        MediaPlayer before = FragmentRadio.radio_player;
        click(row(stations, 0).findViewById(R.id.rl_image));
        assertEquals("Radio Uno", text(radio, R.id.tv_radio));
        waitForStation("radio1");
        // The earlier player ends in the END state, so switching stations releases it rather than
        // reusing it.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(before).getState());
        // The play button toggles: the first tap stops and deselects it, and the second restarts
        // the same station.
        click(radio.findViewById(R.id.iv_radio_play));
        assertFalse(radio.findViewById(R.id.iv_radio_play).isSelected());
        click(radio.findViewById(R.id.iv_radio_play));
        waitForStation("radio1");

        // a video pauses the radio; back on the radio, a tap on a station plays it
        click(row(main.findViewById(R.id.rv_videos), 1));
        assertFalse(FragmentRadio.radio_player.isPlaying());
        // Reopening the radio returns a new view; a tap on a station in it still plays that
        // station.
        android.view.View back = openRadio(main);
        click(row(back.findViewById(R.id.rv_radio_image1), 1).findViewById(R.id.rl_image));
        assertEquals("Radio Noche", text(back, R.id.tv_radio));
        waitForStation("radio2");
    }

    @Test
    public void playFromTheNotificationStopsTheStationAndShowsItStopped() {
        MainActivity main = startLoggedIn();
        android.view.View radio = openRadio(main);
        click(row(radio.findViewById(R.id.rv_radio_image1), 1).findViewById(R.id.rl_image));
        waitForStation("radio2");
        // The notification's play action, sent while a station plays, stops it; idling the main
        // looper lets the receiver run before the checks.
        main.sendBroadcast(new Intent("com.samplecorp.play").setPackage(main.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(FragmentRadio.isRadioPlaying);
        assertFalse(radio.findViewById(R.id.iv_radio_play).isSelected());
    }

    @Test
    public void aStationWhoseStreamCannotBeSetUpTakesItsLoadersAway() {
        // An IOException is registered for radio2's data source so setting up its stream throws;
        // the test passes once no ProgressDialog is showing.
        ShadowMediaPlayer.addException(DataSource.toDataSource(server.getBaseUrl() + "media/radio2.wav"), new IOException("bad link"));
        MainActivity main = startLoggedIn();
        android.view.View radio = openRadio(main);
        click(row(radio.findViewById(R.id.rv_radio_image1), 1).findViewById(R.id.rl_image));
        waitFor("the loaders to go", () -> ShadowDialog.getShownDialogs().stream().noneMatch(dialog -> dialog instanceof ProgressDialog && dialog.isShowing()));
    }

    /**
     * Taps the radio tab, takes the view of the fragment now shown, and waits until the station
     * list has an adapter.
     */
    private static android.view.View openRadio(MainActivity main) {
        click(main.findViewById(R.id.ll_radio));
        android.view.View radio = shown(main).getView();
        RecyclerView stations = radio.findViewById(R.id.rv_radio_image1);
        waitFor("the stations", () -> stations.getAdapter() != null);
        return radio;
    }

    private void waitForStation(String name) {
        // Comparing the data source keeps a station that was playing before from passing as the
        // one expected.
        waitFor(name, () -> FragmentRadio.radio_player != null && FragmentRadio.radio_player.isPlaying()
                && shadowOf(FragmentRadio.radio_player).getDataSource().equals(DataSource.toDataSource(server.getBaseUrl() + "media/" + name + ".wav")));
    }

    private static boolean below(android.view.View view, android.view.View above) {
        // top holds the position of the view and bottom that of the one above it. For example, an
        // image at y 100 that is 200 px tall needs the view to start at y 300 or lower on screen.
        int[] top = new int[2];
        int[] bottom = new int[2];
        view.getLocationInWindow(top);
        above.getLocationInWindow(bottom);
        return top[1] >= bottom[1] + above.getHeight();
    }

    private static int right(android.view.View view) {
        // The right edge in window coordinates is x plus width.
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return at[0] + view.getWidth();
    }
}
