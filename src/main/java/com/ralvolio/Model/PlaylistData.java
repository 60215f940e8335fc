/*
 * One playlist: an integer id, the owner's user id as a string, and its name, each read from its
 * snake_case key.
 */
package com.ralvolio.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PlaylistData {
    @SerializedName("playlist_id")
    @Expose
    private Integer playlistId;
    /**
     * The user id is a string here, while the playlist id is an Integer.
     */
    @SerializedName("user_id")
    @Expose
    private String userId;
    @SerializedName("playlist_name")
    @Expose
    private String playlistName;

    public Integer getPlaylistId() {
        return playlistId;
    }

    public String getUserId() {
        return userId;
    }

    public String getPlaylistName() {
        return playlistName;
    }
}
