/*
 * Runs as a foreground service whose notification shows the song that MediaController reports as
 * playing, and offers five buttons. Each button sends its own broadcast to MusicPlayerReceiver.
 * Every start command rebuilds the notification and posts it again under the same id, so starting
 * the service again refreshes the title and artist shown.
 */
package com.ralvolio.Manager;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.ralvolio.Activity.SplashActivity;
import com.ralvolio.Model.SongDetail;
import com.ralvolio.R;

/** The service that the players run under: its notification shows the song and sends the player's actions. */
public class MusicPlayerService extends Service {
    /**
     * Channel id used both to create the channel and to build the notification; the two must match
     * or the notification has no channel on Android O and later.
     */
    private static final String CHANNEL = "playerNotification";
    /**
     * A fixed id, so each start replaces the earlier notification instead of adding a second one.
     */
    private static final int NOTIFICATION_ID = 5;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        android.app.NotificationManager manager = (android.app.NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Notification channels exist only from API 26 (O); this runs on every start, and an
        // existing channel with this id is not created a second time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, getString(R.string.app_name), android.app.NotificationManager.IMPORTANCE_LOW));
        }
        // May be null when no song is playing; the title then falls back to the app name and the
        // text to the literal "Radio".
        SongDetail song = MediaController.getInstance().getPlayingSongDetail();
        Intent open = new Intent(this, SplashActivity.class);
        Notification notification = new NotificationCompat.Builder(this, CHANNEL)
                .setSmallIcon(R.drawable.app_icon)
                .setContentTitle(song != null ? song.getSong_name() : getString(R.string.app_name))
                .setContentText(song != null ? song.getArtist_name() : "Radio")
                .setContentIntent(PendingIntent.getActivity(this, 0, open, PendingIntent.FLAG_IMMUTABLE))
                .addAction(0, "Anterior", action("com.samplecorp.previous", 1))
                .addAction(0, "Pausa", action("com.samplecorp.pause", 2))
                .addAction(0, "Play", action("com.samplecorp.play", 3))
                .addAction(0, "Siguiente", action("com.samplecorp.next", 4))
                .addAction(0, "Cerrar", action("com.samplecorp.close", 5))
                .build();
        // Promotes the service to the foreground with this notification; a service started through
        // startForegroundService on O and later must do this promptly.
        startForeground(NOTIFICATION_ID, notification);
        // If the system kills the service it is not restarted until a new start intent arrives.
        return START_NOT_STICKY;
    }

    /**
     * Sets an explicit class, so the broadcast reaches only MusicPlayerReceiver; a distinct action
     * and request code per button keep the five PendingIntents apart. FLAG_IMMUTABLE is required
     * when targeting API 31 and later.
     */
    private PendingIntent action(String name, int requestCode) {
        Intent intent = new Intent(name).setClass(this, MusicPlayerReceiver.class);
        return PendingIntent.getBroadcast(this, requestCode, intent, PendingIntent.FLAG_IMMUTABLE);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is only used through start commands.
        return null;
    }
}
