/*
 * Keeps one process-wide holder, made on the first getInstance, through which code hands round a
 * MediaPlayer and a ProgressDialog. The setters only replace a reference and the getters return
 * it, null until set.
 */
package com.ralvolio.Utility;

import android.app.ProgressDialog;
import android.media.MediaPlayer;

/** What the players share: the radio's MediaPlayer and the loading dialog that is showing. */
public class BufferData {
    private static BufferData instance;
    private MediaPlayer audioplayer;
    private ProgressDialog universalProgressLoader;

    public static BufferData getInstance() {
        if (instance == null) {
            instance = new BufferData();
        }
        return instance;
    }

    public MediaPlayer getAudioplayer() {
        return audioplayer;
    }

    /**
     * Replacing the reference does not stop or release the player held before.
     */
    public void setAudioplayer(MediaPlayer audioplayer) {
        this.audioplayer = audioplayer;
    }

    public ProgressDialog getUniversalProgressLoader() {
        return universalProgressLoader;
    }

    public void setUniversalProgressLoader(ProgressDialog universalProgressLoader) {
        this.universalProgressLoader = universalProgressLoader;
    }
}
