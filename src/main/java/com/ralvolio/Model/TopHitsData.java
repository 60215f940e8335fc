package com.ralvolio.Model;

/**
 * A song row of this list; the same keys as every song row.
 */
public class TopHitsData extends PodcastData {
}
