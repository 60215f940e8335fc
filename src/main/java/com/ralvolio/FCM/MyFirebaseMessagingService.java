/*
 * Turns incoming Firebase Cloud Messaging messages into a high-priority notification that opens
 * SplashActivity. For a data payload it shows the "body" value. If notiType is present and not "0"
 * while VideoFragment fills MainActivity's container, it also calls VideoFragment.updateChat. For
 * a notification payload it shows that payload's body. Every post uses id 1, so each replaces the
 * one before rather than stacking. A data message passes through showNotification twice, and three
 * times if it also has a notification payload.
 */
package com.ralvolio.FCM;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.ralvolio.Activity.MainActivity;
import com.ralvolio.Activity.SplashActivity;
import com.ralvolio.Fragment.VideoFragment;
import com.ralvolio.R;
import com.ralvolio.Utility.Utils;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Used only on Android O and later, where the user-visible channel name is the literal
     * "NOTIFICATION_CHANNEL_NAME".
     */
    public static final String NOTIFICATION_CHANNEL_ID = "playerNotification";
    private static final String TAG = "mytag";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

        Log.d(TAG, "From: " + remoteMessage.getFrom());

        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            String message;
            Utils.getInstance().d("data" + remoteMessage.getData());
            String body = remoteMessage.getData().get("body");
            showNotification(body);
            // Repeats the outer size check, so it always holds here.
            if (remoteMessage.getData().size() > 0) {
                Log.d(TAG, "\ndata - " + remoteMessage.getData() + "\nnotitype- "
                        + remoteMessage.getData().get("notiType") + "\nbody - " + remoteMessage.getData().get("body"));
                String notiType = remoteMessage.getData().get("notiType");
                Log.d(TAG, "notitype is----" + notiType);
                message = remoteMessage.getData().get("body");
                Log.d(TAG, "message is----" + message);
                // A missing notiType or "0" skips the chat refresh. Any other value, such as "1",
                // refreshes only when the fragment in R.id.fragment is a VideoFragment.
                if (notiType != null && !notiType.equals("0")) {
                    Log.d(TAG, "boolean3 is----" + VideoFragment.isFromVideoFragment);
                    Log.d(TAG, "else is----" + notiType);
                    if (MainActivity.fm.findFragmentById(R.id.fragment) instanceof VideoFragment) {

                        VideoFragment.updateChat();

                    }

                }
                // Posts the same body again under id 1, replacing the notification posted just
                // above.
                showNotification(message);
            }

        }
        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            Log.d(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());
            showNotification(remoteMessage.getNotification().getBody());
        }
    }

    /**
     * Builds a notification with the app name as title and the message as both short and expanded
     * text. It cancels itself when tapped and opens SplashActivity.
     */
    private void showNotification(String message) {

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this);
        Intent resultIntent = new Intent(getApplicationContext(), SplashActivity.class);
        resultIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // setFlags replaces rather than adds, so the intent ends up with only
        // FLAG_EXCLUDE_STOPPED_PACKAGES.
        resultIntent.setFlags(Intent.FLAG_EXCLUDE_STOPPED_PACKAGES);
        PendingIntent resultPendingIntent =
                PendingIntent.getActivity(getApplicationContext(), 0, resultIntent, 0);
        mBuilder.setSmallIcon(R.drawable.app_icon);
        mBuilder.setContentTitle(getResources().getString(R.string.app_name));
        mBuilder.setContentText(message);
        mBuilder.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.app_icon));
        mBuilder.setStyle(new NotificationCompat.BigTextStyle().bigText(message));
        mBuilder.setAutoCancel(true);
        mBuilder.setPriority(NotificationCompat.PRIORITY_HIGH);
        mBuilder.setDefaults(NotificationCompat.DEFAULT_LIGHTS);
        // setDefaults replaces the earlier DEFAULT_LIGHTS, leaving DEFAULT_ALL.
        mBuilder.setDefaults(NotificationCompat.DEFAULT_ALL);
        // The category is set only from API 20 upward.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            mBuilder.setCategory(NotificationCompat.CATEGORY_MESSAGE);
        }
        mBuilder.setContentIntent(resultPendingIntent);
        NotificationManager mNotifyMgr = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Posted here before any channel setup, then posted again under the same id 1 at the end,
        // which replaces this one.
        mNotifyMgr.notify(1, mBuilder.build());
        // Register the channel with the system. You can't change the importance
        // or other notification behaviors after this.


        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            // On API 26 and later, creates a high-importance channel with red lights and a
            // vibration pattern whose values are alternating wait and vibrate durations in
            // milliseconds.
            NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, "NOTIFICATION_CHANNEL_NAME", NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.RED);
            notificationChannel.enableVibration(true);
            notificationChannel.setShowBadge(false);
            notificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            // The channel id is set before the second build, so only the final post is tied to the
            // channel.
            mBuilder.setChannelId(NOTIFICATION_CHANNEL_ID);
            mNotifyMgr.createNotificationChannel(notificationChannel);
        }
        mNotifyMgr.notify(1, mBuilder.build());


    }
}
