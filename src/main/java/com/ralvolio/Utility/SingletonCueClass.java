/*
 * Holds one process-wide MediaPlayer and a list of queued PojoCue items, reached through the
 * lazily created instance. The list stays null until setPojoCueArrayList is called, and each call
 * replaces it with a new empty list, dropping any queued items.
 */
package com.ralvolio.Utility;

import android.media.MediaPlayer;

import com.ralvolio.Model.PojoCue;

import java.util.ArrayList;

public class SingletonCueClass {
    public MediaPlayer mediaPlayer;
    private static SingletonCueClass instance = null;

    //the list of queued items
    public ArrayList<PojoCue> pojoCueArrayList;

    public static SingletonCueClass getInstance() {
        if(instance == null)
            instance = new SingletonCueClass();
        return instance;
    }

    public ArrayList<PojoCue> getPojoCueArrayList() {
        return pojoCueArrayList;
    }

    public void setPojoCueArrayList() {
        this.pojoCueArrayList = new ArrayList<>();
    }


    public MediaPlayer getMediaPlayer(MediaPlayer mediaPlayer) {
        return this.mediaPlayer;
    }

    public void setMediaPlayer(MediaPlayer mediaPlayer) {
        this.mediaPlayer = mediaPlayer;
    }
}
