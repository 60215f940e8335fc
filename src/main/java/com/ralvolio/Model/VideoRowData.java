package com.ralvolio.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The name, image and link that every row of a video list carries.
 */
public class VideoRowData {
    @SerializedName("video_name")
    @Expose
    private String videoName;
    @SerializedName("video_image")
    @Expose
    private String videoImage;
    @SerializedName("video_link")
    @Expose
    private String videoLink;

    public String getVideoName() {
        return videoName;
    }

    public String getVideoImage() {
        return videoImage;
    }

    public String getVideoLink() {
        return videoLink;
    }
}
