/*
 * Tests the live video screen of the More menu against the stub server: playback following the
 * activity's stop and start, likes, sharing, the slide pager, chat messages from a logged-in user
 * and from a guest, and a push message that posts a notification and reloads the chat. openLive
 * and send are the shared steps, and each waits on the screen's own text, so a test moves on only
 * after the server's reply has been drawn.
 */
package com.ralvolio.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;
import androidx.viewpager.widget.ViewPager;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.firebase.messaging.RemoteMessage;
import com.ralvolio.Activity.MainActivity;
import com.ralvolio.Activity.SplashActivity;
import com.ralvolio.AppTestBase;
import com.ralvolio.FCM.MyFirebaseMessagingService;
import com.ralvolio.R;
import com.ralvolio.Utility.Const;
import com.ralvolio.Utility.Prefs;
import com.ralvolio.Utility.WebInterface;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

public class LiveVideoTest extends AppTestBase {

    /**
     * Opens the live video from the menu and returns its fragment's view once the like count shows
     * 10, which shows that the video's data has loaded.
     */
    private android.view.View openLive(MainActivity main) {
        click(main.findViewById(R.id.iv_menu));
        click(shown(main).getView().findViewById(R.id.rl_luinny_tv));
        android.view.View live = shown(main).getView();
        waitFor("the live video", () -> "10".equals(text(live, R.id.tv_like)));
        return live;
    }

    /**
     * Sends a chat message and returns the sender name on its row; the new row sits at the old
     * item count, and its text must match the message.
     */
    private static String send(android.view.View live, String message) {
        RecyclerView chat = live.findViewById(R.id.rv_message_board);
        int before = chat.getAdapter().getItemCount();
        ((EditText) live.findViewById(R.id.edt_msg)).setText(message);
        click(live.findViewById(R.id.btn_send));
        // Waits for exactly one more row, so a missing row or an extra one makes the wait time
        // out.
        waitFor("the message", () -> chat.getAdapter().getItemCount() == before + 1);
        android.view.View row = row(chat, before);
        assertEquals(message, text(row, R.id.tv_title));
        return text(row, R.id.tv_user_name);
    }

    @Test
    public void theLiveVideoStopsWithTheAppAndGoesOnWhenTheAppComesBack() {
        MainActivity main = startLoggedIn();
        Player player = ((PlayerView) openLive(main).findViewById(R.id.video_player)).getPlayer();
        // Stopping the activity must pause the player, and starting it again must resume the same
        // Player object.
        InstrumentationRegistry.getInstrumentation().callActivityOnStop(main);
        assertFalse(player.getPlayWhenReady());
        InstrumentationRegistry.getInstrumentation().callActivityOnStart(main);
        assertTrue(player.getPlayWhenReady());
    }

    @Test
    public void theLiveVideoPlaysTakesLikesSharesShowsSlidesAndChats() {
        MainActivity main = startLoggedIn();
        android.view.View live = openLive(main);
        Player player = ((PlayerView) live.findViewById(R.id.video_player)).getPlayer();
        // The player's current item must be live.mp4 from the stub server.
        assertEquals(server.getBaseUrl() + "media/live.mp4", player.getCurrentMediaItem().playbackProperties.uri.toString());
        assertTrue(player.getPlayWhenReady());
        assertTrue(live.findViewById(R.id.video_player).isShown());

        // Each click on the like toggles it: 10 becomes 11 on the like and goes back to 10 on the
        // unlike.
        click(live.findViewById(R.id.iv_like));
        waitFor("the like", () -> "11".equals(text(live, R.id.tv_like)));
        click(live.findViewById(R.id.iv_like));
        waitFor("the unlike", () -> "10".equals(text(live, R.id.tv_like)));

        click(live.findViewById(R.id.rl_share));
        // Sharing starts a chooser; the intent inside it carries the video link in its text.
        Intent share = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("media/live.mp4"));

        ViewPager slides = live.findViewById(R.id.customViewPager);
        waitFor("the slides", () -> slides.getAdapter() != null);
        // Once its adapter is set, the pager must hold two pages.
        assertEquals(2, slides.getAdapter().getCount());

        // A logged-in user's message shows under the profile name.
        assertEquals("Demo User", send(live, "Hola a todos"));
    }

    @Test
    public void aGuestsMessageShowsAsUser() {
        // The login screen is built directly, and the guest link goes in without an account.
        com.ralvolio.Activity.LoginActivity login = Robolectric.buildActivity(com.ralvolio.Activity.LoginActivity.class).setup().get();
        click(login.findViewById(R.id.tv_guest));
        MainActivity main = openHome(login);
        // With no account, the row names the sender "User".
        assertEquals("User", send(openLive(main), "Saludos"));
    }

    @Test
    public void aPushPostsANotificationAndReloadsTheMessageBoardOfTheLiveVideo() throws Exception {
        // Two comments for video 1 are posted before the app starts, so the board has two rows to
        // load.
        WebInterface.getInstance().doPostRequest(Const.ADDCOMMENT, "{\"user_id\":\"1\",\"embedded_video_id\":\"1\",\"user_comment\":\"Primero\"}");
        WebInterface.getInstance().doPostRequest(Const.ADDCOMMENT, "{\"user_id\":\"1\",\"embedded_video_id\":\"1\",\"user_comment\":\"Segundo\"}");
        MainActivity main = startLoggedIn();
        openLive(main);
        Map<String, String> data = new HashMap<>();
        data.put("body", "Nuevo mensaje en el chat");
        data.put("notiType", "1");
        // Hands a push with notiType 1 straight to the messaging service, as Firebase would
        // deliver it.
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage("sender", data, null));
        // The board is read through VideoFragment's static adapter and list, which the reload
        // after the push fills.
        waitFor("the message board", () -> VideoFragment.adapterUserComment.getItemCount() == 2);
        // Rows keep the order of posting, so the second comment sits at index 1.
        assertEquals("Segundo", VideoFragment.messageBoardData.get(1).getUserComment());

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is posted under id 1, and its text is the push body.
        Notification notification = shadowOf(manager).getNotification(1);
        assertEquals("Nuevo mensaje en el chat", shadowOf(notification).getContentText().toString());
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        // Tapping the notification opens the app at its splash screen.
        assertEquals(SplashActivity.class.getName(), open.getComponent().getClassName());
    }
}
