package com.ralvolio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ralvolio.Activity.MainActivity;
import com.ralvolio.Fragment.FragmentRadio;

import org.junit.Test;
import org.robolectric.annotation.Config;

/** On a phone 360dp wide, where a station's card is a third of the list's width. */
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class RadioTest extends AppTestBase {

    @Test
    public void showsTheStationsAndTheirSlidesAndPlaysAStationWithItsListenerCount() {
        MainActivity main = startLoggedIn();
        click(main.findViewById(R.id.ll_radio));
        android.view.View radio = shown(main).getView();
        RecyclerView stations = radio.findViewById(R.id.rv_radio_image1);
        waitFor("the stations", () -> stations.getAdapter() != null);
        assertEquals(2, stations.getAdapter().getItemCount());
        assertEquals("Radio Uno", text(radio, R.id.tv_radio));
        assertEquals(5, ((ViewPager) radio.findViewById(R.id.view_pager_images)).getAdapter().getCount());

        android.view.View card = row(stations, 1);
        assertTrue(below(card.findViewById(R.id.radio_name), card.findViewById(R.id.iv_radio)));
        assertTrue(right(card.findViewById(R.id.radio_end_time)) <= right(card));
        click(card.findViewById(R.id.rl_image));
        assertEquals("Radio Noche", text(radio, R.id.tv_radio));
        waitFor("the stream", () -> FragmentRadio.radio_player != null && FragmentRadio.radio_player.isPlaying());
        waitFor("the listener count", () -> "1".equals(text(radio, R.id.tv_count)));
        assertTrue(radio.findViewById(R.id.iv_radio_play).isSelected());
    }

    private static boolean below(android.view.View view, android.view.View above) {
        int[] top = new int[2];
        int[] bottom = new int[2];
        view.getLocationInWindow(top);
        above.getLocationInWindow(bottom);
        return top[1] >= bottom[1] + above.getHeight();
    }

    private static int right(android.view.View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return at[0] + view.getWidth();
    }
}
