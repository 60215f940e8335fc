/*
 * One page of album rows that Gson reads from the albums key, with the last page number and status
 * inherited.
 */
package com.ralvolio.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ArtistAlbum extends ApiPage {
    @SerializedName("albums")
    @Expose
    private ArrayList<ArtistAlbumData> albums;

    public ArrayList<ArtistAlbumData> getAlbums() {
        return albums;
    }
}
