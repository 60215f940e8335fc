/*
 * A video row that adds an integer video id and a date string to the fields VideoRowData maps.
 */
package com.ralvolio.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MostPlayedVideoData extends VideoRowData {
    @SerializedName("video_id")
    @Expose
    private Integer videoId;
    @SerializedName("date")
    @Expose
    private String date;

    public Integer getVideoId() {
        return videoId;
    }

    public String getDate() {
        return date;
    }
}
