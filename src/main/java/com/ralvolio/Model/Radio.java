/*
 * Top-level response holding a status code, a message and the list of live radio entries that Gson
 * reads into RadioData objects.
 */
package com.ralvolio.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Radio {
    @SerializedName("status")
    @Expose
    private Integer status;
    /**
     * Starts as null and stays null when the JSON has no liveRadio key, so callers iterating
     * getLiveRadio must handle null as well as an empty list.
     */
    @SerializedName("liveRadio")
    @Expose
    private ArrayList<RadioData> liveRadio = null;
    @SerializedName("message")
    @Expose
    private String message;

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public ArrayList<RadioData> getLiveRadio() {
        return liveRadio;
    }

    public void setLiveRadio(ArrayList<RadioData> liveRadio) {
        this.liveRadio = liveRadio;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

}
