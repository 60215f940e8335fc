package com.ralvolio.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Video {
    @SerializedName("status")
    @Expose
    private Integer status;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("data")
    @Expose
    private VideoData data;

    public Integer getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public VideoData getData() {
        return data;
    }
}
