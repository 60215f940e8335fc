/*
 * One page of artist rows read from the artists key, with the last page number and status
 * inherited.
 */
package com.ralvolio.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Artist extends ApiPage {
    @SerializedName("artists")
    @Expose
    private ArrayList<ArtistData> artists;

    public ArrayList<ArtistData> getArtists() {
        return artists;
    }
}
