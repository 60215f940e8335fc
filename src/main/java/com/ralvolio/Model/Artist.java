package com.ralvolio.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Artist {
    @SerializedName("status")
    @Expose
    private Integer status;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("artists")
    @Expose
    private ArrayList<ArtistData> artists;
    @SerializedName("last_page")
    @Expose
    private Integer lastPage;

    public Integer getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<ArtistData> getArtists() {
        return artists;
    }

    public Integer getLastPage() {
        return lastPage;
    }
}
