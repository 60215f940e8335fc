/*
 * Holds one embedded video as Gson reads it: its id, name and link, its like status and its like
 * count, each under the snake_case key its annotation names. The fields are boxed, so a key
 * missing from the JSON leaves that field null, and a caller that unboxes a getter's value must
 * check for null first.
 */
package com.ralvolio.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VideoData {
    @SerializedName("embedded_video_id")
    @Expose
    private Integer embeddedVideoId;
    @SerializedName("embedded_video_name")
    @Expose
    private String embeddedVideoName;
    @SerializedName("embedded_video_link")
    @Expose
    private String embeddedVideoLink;
    @SerializedName("like_status")
    @Expose
    private Integer likeStatus;
    @SerializedName("like_count")
    @Expose
    private Integer likeCount;

    public Integer getEmbeddedVideoId() {
        return embeddedVideoId;
    }

    public String getEmbeddedVideoName() {
        return embeddedVideoName;
    }

    public String getEmbeddedVideoLink() {
        return embeddedVideoLink;
    }

    public Integer getLikeStatus() {
        return likeStatus;
    }

    public Integer getLikeCount() {
        return likeCount;
    }
}
