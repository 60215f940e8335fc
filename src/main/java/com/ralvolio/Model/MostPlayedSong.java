/*
 * Unpaged response listing song rows under the songs key, with status and message inherited.
 */
package com.ralvolio.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MostPlayedSong extends ApiStatus {
    @SerializedName("songs")
    @Expose
    private ArrayList<MostPlayedSongData> songs;

    public ArrayList<MostPlayedSongData> getSongs() {
        return songs;
    }
}
