/*
 * A video row with an id and an update time; unlike the other video rows, its id is read as a
 * String.
 */
package com.ralvolio.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ProgrammacionData extends VideoRowData {
    @SerializedName("video_id")
    @Expose
    private String videoId;
    @SerializedName("updated_at")
    @Expose
    private String updatedAt;

    public String getVideoId() {
        return videoId;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }
}
