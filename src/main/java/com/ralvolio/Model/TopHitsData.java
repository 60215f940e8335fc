package com.ralvolio.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A song row of this list; the same keys as every song row.
 */
public class TopHitsData extends PodcastData {
}
