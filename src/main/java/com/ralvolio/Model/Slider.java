/*
 * Unpaged response listing slider rows, read from the slidersongs key, with status inherited.
 */
package com.ralvolio.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Slider extends ApiStatus {
    @SerializedName("slidersongs")
    @Expose
    private ArrayList<SliderData> slidersongs;

    public ArrayList<SliderData> getSlidersongs() {
        return slidersongs;
    }
}
