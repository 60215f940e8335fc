/*
 * One page of song rows under the songs key, with the last page number and status inherited.
 */
package com.ralvolio.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Nueva extends ApiPage {
    @SerializedName("songs")
    @Expose
    private ArrayList<NuevaData> songs;

    public ArrayList<NuevaData> getSongs() {
        return songs;
    }
}
