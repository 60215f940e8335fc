package com.ralvolio.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PlaylistSong {
    @SerializedName("status")
    @Expose
    private Integer status;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("songs")
    @Expose
    private ArrayList<PlaylistSongData> playlistSong;
    @SerializedName("last_page")
    @Expose
    private Integer lastPage;

    public Integer getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<PlaylistSongData> getPlaylistSong() {
        return playlistSong;
    }

    public Integer getLastPage() {
        return lastPage;
    }
}
