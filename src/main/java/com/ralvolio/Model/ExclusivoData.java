/*
 * A video row that adds an integer video id and an update time string to the fields VideoRowData
 * maps.
 */
package com.ralvolio.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ExclusivoData extends VideoRowData {
    @SerializedName("video_id")
    @Expose
    private Integer videoId;
    @SerializedName("updated_at")
    @Expose
    private String updatedAt;

    public Integer getVideoId() {
        return videoId;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }
}
