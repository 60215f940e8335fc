package com.ralvolio.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MostPlayedVideoData {
    @SerializedName("video_id")
    @Expose
    private Integer videoId;
    @SerializedName("video_name")
    @Expose
    private String videoName;
    @SerializedName("video_image")
    @Expose
    private String videoImage;
    @SerializedName("video_link")
    @Expose
    private String videoLink;
    @SerializedName("date")
    @Expose
    private String date;

    public Integer getVideoId() {
        return videoId;
    }

    public String getVideoName() {
        return videoName;
    }

    public String getVideoImage() {
        return videoImage;
    }

    public String getVideoLink() {
        return videoLink;
    }

    public String getDate() {
        return date;
    }
}
