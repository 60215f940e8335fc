/*
 * Immutable queue entry built with its constructor from a song's id, name, URL, image, artist,
 * duration and favourite status. Every field is set once and read through the getters.
 */
package com.ralvolio.Model;

/**
 * A song in the play queue (On Cue).
 */
public class PojoCue {

    private int song_id;
    private String song_name;
    private String song_url;
    private String image;
    private String artistname;
    /**
     * Duration is kept as the given string; nothing here parses it into a number.
     */
    private String duration;
    /**
     * A primitive int, so unlike the Integer favourite status in Gson rows it can never be null.
     */
    private int favourite_status;

    public PojoCue(int song_id, String song_name, String song_url, String image, String artistname, String duration, int favourite_status) {
        this.song_id = song_id;
        this.song_name = song_name;
        this.song_url = song_url;
        this.image = image;
        this.artistname = artistname;
        this.duration = duration;
        this.favourite_status = favourite_status;
    }

    public int getSong_id() {
        return song_id;
    }

    public String getSong_name() {
        return song_name;
    }

    public String getSong_url() {
        return song_url;
    }

    public String getImage() {
        return image;
    }

    public String getArtistname() {
        return artistname;
    }

    public String getDuration() {
        return duration;
    }

    public int getFavourite_status() {
        return favourite_status;
    }
}
