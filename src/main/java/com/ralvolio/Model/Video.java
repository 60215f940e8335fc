/*
 * Gson maps the single "data" object of a response onto one VideoData, returned by getData.
 */
package com.ralvolio.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Video extends ApiStatus {
    @SerializedName("data")
    @Expose
    private VideoData data;

    public VideoData getData() {
        return data;
    }
}
