package com.ralvolio.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A song row of this list; the same keys as every song row.
 */
public class PlaylistSongData extends PodcastData {
    @SerializedName("playlist_id")
    @Expose
    private Integer playlistId;

    public Integer getPlaylistId() {
        return playlistId;
    }
}
