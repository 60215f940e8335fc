package com.ralvolio.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * An album's songs, a page at a time.
 */
public class AlbumSong extends ApiPage {
    @SerializedName("songs")
    @Expose
    private ArrayList<AlbumSongData> albumSongs;

    public ArrayList<AlbumSongData> getAlbumSongs() {
        return albumSongs;
    }
}
