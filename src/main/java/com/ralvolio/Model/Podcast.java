/*
 * One page of song rows under songs; PodcastData is also the row type that the other song lists
 * extend.
 */
package com.ralvolio.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Podcast extends ApiPage {
    @SerializedName("songs")
    @Expose
    private ArrayList<PodcastData> songs;

    public ArrayList<PodcastData> getSongs() {
        return songs;
    }
}
