/*
 * Unpaged response listing song rows under the songs key, with status and message inherited.
 */
package com.ralvolio.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Search extends ApiStatus {
    @SerializedName("songs")
    @Expose
    private ArrayList<SearchData> songs;

    public ArrayList<SearchData> getSongs() {
        return songs;
    }
}
