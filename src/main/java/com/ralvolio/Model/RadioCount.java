/*
 * Response carrying a single Integer under radio_count, next to the inherited status and message.
 */
package com.ralvolio.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RadioCount extends ApiStatus {
    @SerializedName("radio_count")
    @Expose
    private Integer radioCount;

    public Integer getRadioCount() {
        return radioCount;
    }
}
