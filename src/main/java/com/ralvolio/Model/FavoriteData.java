package com.ralvolio.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A song row of this list; the same keys as every song row.
 */
public class FavoriteData extends PodcastData {
    @SerializedName("favourite_id")
    @Expose
    private Integer favouriteId;

    public Integer getFavouriteId() {
        return favouriteId;
    }
}
