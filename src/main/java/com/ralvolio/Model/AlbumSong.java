package com.ralvolio.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * An album's songs, a page at a time.
 */
public class AlbumSong {
    @SerializedName("status")
    @Expose
    private Integer status;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("songs")
    @Expose
    private ArrayList<AlbumSongData> albumSongs;
    @SerializedName("last_page")
    @Expose
    private Integer lastPage;

    public Integer getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<AlbumSongData> getAlbumSongs() {
        return albumSongs;
    }

    public Integer getLastPage() {
        return lastPage;
    }
}
