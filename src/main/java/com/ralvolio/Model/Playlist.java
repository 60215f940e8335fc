/*
 * Unpaged response listing playlists under the generic data key, with status and message
 * inherited.
 */
package com.ralvolio.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Playlist extends ApiStatus {
    @SerializedName("data")
    @Expose
    private ArrayList<PlaylistData> data;

    public ArrayList<PlaylistData> getData() {
        return data;
    }
}
