/*
 * One page of a playlist's songs; the Java field is named playlistSong, but Gson reads it from the
 * songs key.
 */
package com.ralvolio.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PlaylistSong extends ApiPage {
    @SerializedName("songs")
    @Expose
    private ArrayList<PlaylistSongData> playlistSong;

    public ArrayList<PlaylistSongData> getPlaylistSong() {
        return playlistSong;
    }
}
