/*
 * One page of favourite rows, read from the generic data key, with the last page number inherited.
 */
package com.ralvolio.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Favorite extends ApiPage {
    @SerializedName("data")
    @Expose
    private ArrayList<FavoriteData> data;

    public ArrayList<FavoriteData> getData() {
        return data;
    }
}
