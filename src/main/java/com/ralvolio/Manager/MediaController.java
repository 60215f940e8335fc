/*
 * Keeps a single static MediaPlayer for the song in MusicPreferance.playingSongDetail and reports
 * each change through NotificationManager. playAudio either resumes the player for the same song
 * or releases it and prepares a new one asynchronously. onPrepared starts playback, and a
 * main-looper Handler timer updates the song's progress every half second while not paused. On
 * completion, the song repeats when the REPEAT pref is "1"; otherwise neighbour() picks the next
 * song from the plain or shuffled copy of the list saved by setPlaylist. Callbacks compare their
 * player with audioPlayer, so events from a replaced player are ignored.
 */
package com.ralvolio.Manager;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.ralvolio.Activity.MainActivity;
import com.ralvolio.ApplicationFNPlayer;
import com.ralvolio.Model.SongDetail;
import com.ralvolio.Utility.BufferData;
import com.ralvolio.Utility.Const;
import com.ralvolio.Utility.Prefs;

import java.util.ArrayList;
import java.util.Collections;

/** Plays the songs of the play list through one MediaPlayer and tells the observers what it does. */
public class MediaController {
    private static final String TAG = "MediaController";
    private static final int PROGRESS_INTERVAL = 500;

    /**
     * Static and shared: null when no player exists, and replaced for each newly loaded song.
     */
    public static MediaPlayer audioPlayer;
    /**
     * Set true again whenever the player is released or a new one is still preparing, so "paused"
     * also covers "not yet started".
     */
    public static boolean isPaused = true;

    private static MediaController instance;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Each call returns the current value and then increments it, so the first tag is 0 and later
     * ones follow in order.
     */
    private int lastTag;
    private final Runnable progressTimer = new Runnable() {
        @Override
        public void run() {
            SongDetail song = MusicPreferance.playingSongDetail;
            if (audioPlayer != null && song != null && !isPaused) {
                try {
                    int position = audioPlayer.getCurrentPosition();
                    int duration = audioPlayer.getDuration();
                    // Example: position 30000 with duration 120000 gives 0.25 and 30 s; a duration
                    // of zero or below gives progress 0.
                    song.audioProgress = duration > 0 ? (float) position / duration : 0;
                    song.audioProgressSec = position / 1000;
                } catch (IllegalStateException e) {
                    // A player in the wrong state ends the loop without rescheduling; the next
                    // startProgressTimer restarts it.
                    return;
                }
                NotificationManager.getInstance().postNotificationName(NotificationManager.audioProgressDidChanged, song.getSong_id(), song.audioProgress);
                // Reschedules itself only while playing; once the player is paused or gone, the
                // loop ends at the next tick.
                handler.postDelayed(this, PROGRESS_INTERVAL);
            }
        }
    };

    public static MediaController getInstance() {
        if (instance == null) {
            instance = new MediaController();
        }
        return instance;
    }

    public int generateObserverTag() {
        return lastTag++;
    }

    public SongDetail getPlayingSongDetail() {
        return MusicPreferance.playingSongDetail;
    }

    /** True while nothing plays. */
    public boolean isAudioPaused() {
        return isPaused;
    }

    public boolean isPlayingAudio(SongDetail song) {
        SongDetail playing = MusicPreferance.playingSongDetail;
        // Compares ids, not objects, so a different SongDetail with the same id counts as playing,
        // but only while a player exists.
        return song != null && playing != null && audioPlayer != null && playing.getSong_id() == song.getSong_id();
    }

    /** Keeps the list (and a shuffled order of it) and plays the song. */
    public void setPlaylist(ArrayList<SongDetail> songs, SongDetail song, int type, int id) {
        // Copies are taken, so later changes to the caller's list do not affect navigation. The
        // shuffle is made once per call, so Next and Previous follow a stable random order.
        MusicPreferance.playlist = new ArrayList<>(songs);
        MusicPreferance.shuffledPlaylist = new ArrayList<>(songs);
        Collections.shuffle(MusicPreferance.shuffledPlaylist);
        playAudio(song);
    }

    public void playAudio(SongDetail song) {
        if (song == null) {
            return;
        }
        // Same song id, an existing player and isPaused set: resume from the current position
        // instead of reloading.
        if (isPlayingAudio(song) && isPaused) {
            audioPlayer.start();
            isPaused = false;
            startProgressTimer();
            NotificationManager.getInstance().postNotificationName(NotificationManager.audioPlayStateChanged, song.getSong_id());
            return;
        }
        Context context = ApplicationFNPlayer.applicationContext;
        // Every other case releases the old player first, so at most one MediaPlayer is held here.
        releasePlayer();
        MusicPreferance.playingSongDetail = song;
        song.audioProgress = 0;
        song.audioProgressSec = 0;
        // Saved before preparation, so the stored id and last song reflect the chosen song even if
        // it then fails to load.
        Prefs.getPrefInstance().setValue(context, Const.NOW_PLAYING, String.valueOf(song.getSong_id()));
        MusicPreferance.saveLastSong(context, song);
        // the loader that a caller shows stays up until the song has played a moment
        if (MainActivity.mProgressDialog != null && MainActivity.mProgressDialog.isShowing()) {
            BufferData.getInstance().setUniversalProgressLoader(MainActivity.mProgressDialog);
        }
        final MediaPlayer player = new MediaPlayer();
        // Assigned before the listeners are set; each listener checks audioPlayer against its own
        // player.
        audioPlayer = player;
        // True during preparation, so the progress timer and pauseAudio treat the song as not
        // playing.
        isPaused = true;
        try {
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.setDataSource(song.getSong_url());
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Example: the user picks song A, then B before A prepares. A's player has
                    // been released and audioPlayer is now B's, so A's callback returns here.
                    if (audioPlayer != player) {
                        return;
                    }
                    player.start();
                    isPaused = false;
                    startProgressTimer();
                    // Called once per successful preparation, not when a paused song resumes.
                    MainActivity.getMusicCount(song.getSong_id());
                    NotificationManager.getInstance().postNotificationName(NotificationManager.audioDidStarted, MusicPreferance.playingSongDetail);
                }
            });
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    if (audioPlayer != player) {
                        return;
                    }
                    // Repeat releases the player and re-prepares the same song from the start.
                    // releasePlayer nulls audioPlayer, so isPlayingAudio is false and playAudio
                    // takes the full load path.
                    if (isOn(Const.REPEAT)) {
                        SongDetail again = MusicPreferance.playingSongDetail;
                        releasePlayer();
                        playAudio(again);
                    } else {
                        // With repeat off, playback advances; on a one-song list neighbour returns
                        // that same song, which reloads.
                        playNextSong();
                    }
                }
            });
            player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    Log.d(TAG, "cannot play " + MusicPreferance.playingSongDetail.getSong_url() + ": " + what);
                    dismissLoaders();
                    // Notifies audioDidReset but keeps the service running and playingSongDetail
                    // set.
                    cleanupPlayer(ApplicationFNPlayer.applicationContext, true, false);
                    // Returning true marks the error as handled, so MediaPlayer does not also call
                    // onCompletion.
                    return true;
                }
            });
            player.prepareAsync();
        } catch (Exception e) {
            Log.d(TAG, "cannot play " + song.getSong_url(), e);
            dismissLoaders();
            // A failure in setDataSource or the setup returns here, before the service starts and
            // before newaudioloaded is posted.
            cleanupPlayer(context, true, false);
            return;
        }
        // The service starts and newaudioloaded is posted while preparation is still under way,
        // before playback begins.
        context.startService(new Intent(context, MusicPlayerService.class));
        NotificationManager.getInstance().postNotificationName(NotificationManager.newaudioloaded, song);
    }

    public void pauseAudio(SongDetail song) {
        // Does nothing for a null song, a missing player or a song already paused. The song
        // argument only supplies the id for the notification; it does not select which player
        // pauses.
        if (audioPlayer == null || song == null || isPaused) {
            return;
        }
        try {
            audioPlayer.pause();
        } catch (IllegalStateException e) {
            Log.d(TAG, "pause before the song was prepared", e);
        }
        // Marked paused even when pause() threw, and the timer stops.
        isPaused = true;
        handler.removeCallbacks(progressTimer);
        NotificationManager.getInstance().postNotificationName(NotificationManager.audioPlayStateChanged, song.getSong_id());
    }

    public void playNextSong() {
        // A null result from neighbour (empty list or nothing playing) makes playAudio return at
        // once.
        playAudio(neighbour(1));
    }

    public void playPreviousSong() {
        playAudio(neighbour(-1));
    }

    public void seekToProgress(SongDetail song, float progress) {
        // Only the song currently loaded can be seeked.
        if (audioPlayer == null || song == null || !isPlayingAudio(song)) {
            return;
        }
        try {
            // progress is a fraction of the duration; for example, 0.5 of 200000 ms seeks to
            // 100000 ms, which is 100 s.
            int position = (int) (audioPlayer.getDuration() * progress);
            audioPlayer.seekTo(position);
            song.audioProgress = progress;
            song.audioProgressSec = position / 1000;
        } catch (IllegalStateException e) {
            Log.d(TAG, "seek before the song was prepared", e);
        }
    }

    /** Stops and releases the player; the playing song stays known so that it can be played again. */
    public void cleanupPlayer(Context context, boolean notify, boolean stopService) {
        releasePlayer();
        // The error paths pass false, so the service keeps running after a failed load.
        if (stopService) {
            context.stopService(new Intent(context, MusicPlayerService.class));
        }
        if (notify) {
            NotificationManager.getInstance().postNotificationName(NotificationManager.audioDidReset, MusicPreferance.playingSongDetail, Boolean.TRUE);
        }
    }

    private void releasePlayer() {
        handler.removeCallbacks(progressTimer);
        if (audioPlayer != null) {
            try {
                // Reset, then release. An exception is only logged, and audioPlayer is nulled
                // either way so the old player is never reused.
                audioPlayer.reset();
                audioPlayer.release();
            } catch (IllegalStateException e) {
                Log.d(TAG, "release", e);
            }
            audioPlayer = null;
        }
        isPaused = true;
    }

    private void startProgressTimer() {
        // Removing before posting leaves one timer loop running even when this is called twice.
        handler.removeCallbacks(progressTimer);
        handler.post(progressTimer);
    }

    private void dismissLoaders() {
        // Closes both the loader kept in BufferData and MainActivity's dialog, each only if it is
        // showing.
        ProgressDialog loader = BufferData.getInstance().getUniversalProgressLoader();
        if (loader != null && loader.isShowing()) {
            loader.dismiss();
        }
        if (MainActivity.mProgressDialog != null && MainActivity.mProgressDialog.isShowing()) {
            MainActivity.mProgressDialog.dismiss();
        }
    }

    /**
     * The song step places away from the playing one, in shuffled order when shuffle is on: from the
     * place that was played, or else from the first place of its id.
     */
    private SongDetail neighbour(int step) {
        ArrayList<SongDetail> list = isOn(Const.SHUFFLE) ? MusicPreferance.shuffledPlaylist : MusicPreferance.playlist;
        SongDetail playing = MusicPreferance.playingSongDetail;
        if (list.isEmpty() || playing == null) {
            return null;
        }
        // indexOf uses equals. When that finds nothing, the loop takes the first entry with the
        // same id and stops once one is found.
        int index = list.indexOf(playing);
        for (int i = 0; index < 0 && i < list.size(); i++) {
            if (list.get(i).getSong_id() == playing.getSong_id()) {
                index = i;
            }
        }
        // A song not found at all counts as index 0, so a step of 1 then plays the second entry.
        index = Math.max(0, index);
        // The double modulo wraps both ways: with size 5, index 0 and step -1 give (-1 % 5 + 5) %
        // 5 = 4, the last song; index 4 and step 1 give 0.
        return list.get(((index + step) % list.size() + list.size()) % list.size());
    }

    private boolean isOn(String key) {
        // Flags are stored as strings; only "1" counts as on, and a missing key reads as "0".
        return "1".equals(Prefs.getPrefInstance().getValue(ApplicationFNPlayer.applicationContext, key, "0"));
    }
}
