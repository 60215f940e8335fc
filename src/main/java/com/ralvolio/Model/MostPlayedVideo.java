/*
 * Unpaged response listing video rows under the videos key, with status and message inherited.
 */
package com.ralvolio.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MostPlayedVideo extends ApiStatus {
    @SerializedName("videos")
    @Expose
    private ArrayList<MostPlayedVideoData> videos;

    public ArrayList<MostPlayedVideoData> getVideos() {
        return videos;
    }
}
