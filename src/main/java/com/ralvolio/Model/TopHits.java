/*
 * Gson reads the "songs" array, beside the fields of ApiPage, into TopHitsData rows; getSongs
 * returns it, null if absent.
 */
package com.ralvolio.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class TopHits extends ApiPage {
    @SerializedName("songs")
    @Expose
    private ArrayList<TopHitsData> songs;

    public ArrayList<TopHitsData> getSongs() {
        return songs;
    }
}
