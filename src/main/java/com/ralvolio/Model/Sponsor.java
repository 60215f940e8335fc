/*
 * Gson maps a response's "data" array onto a list of SponsorData rows, read back through getData.
 */
package com.ralvolio.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Sponsor extends ApiStatus {
    @SerializedName("data")
    @Expose
    private ArrayList<SponsorData> data;

    public ArrayList<SponsorData> getData() {
        return data;
    }
}
