/*
 * Response with a list of video rows under the videos key; it has no last page, unlike the paged
 * lists.
 */
package com.ralvolio.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Exclusivo extends ApiStatus {
    @SerializedName("videos")
    @Expose
    private ArrayList<ExclusivoData> videos;

    public ArrayList<ExclusivoData> getVideos() {
        return videos;
    }
}
