package com.ralvolio.Model;

/**
 * A song row of this list; the same keys as every song row.
 */
public class NuevaData extends PodcastData {
}
