/*
 * Holds one song entry as a plain mutable bean: artwork, audio and duration strings, like and
 * favourite state, a like count and a nowPlaying string. The constructor sets every field at once.
 * Each getter and setter reads or replaces a single field with no checks, so null strings and any
 * int values pass through unchanged.
 */
package com.ralvolio.Model;

public class GsonPodcast {
    /**
     * Fields are package-private and named in snake_case, so code in the same package can read
     * them directly. If Gson's default naming is used, they line up with keys such as song_id.
     */
    int song_id ;
    String  song_image, song_name, song_artist, song, song_duration,nowPlaying;
    /**
     * Unlike PodcastData, where like_count is a String, here it is a primitive int, so it can
     * never be null.
     */
    int  like_status,favourite_status,like_count;


    public GsonPodcast(int song_id, String song_image, String song_name, String song_artist, String song, String song_duration, int like_status, int favourite_status, int like_count,String nowPlaying) {
        this.song_id = song_id;
        this.song_image = song_image;
        this.song_name = song_name;
        this.song_artist = song_artist;
        this.song = song;
        this.song_duration = song_duration;
        this.like_status = like_status;
        this.favourite_status = favourite_status;
        this.like_count = like_count;
        this.nowPlaying = nowPlaying;
    }

    public int getSong_id() {
        return song_id;
    }

    public void setSong_id(int song_id) {
        this.song_id = song_id;
    }

    public String getSong_image() {
        return song_image;
    }

    public void setSong_image(String song_image) {
        this.song_image = song_image;
    }

    public String getSong_name() {
        return song_name;
    }

    public void setSong_name(String song_name) {
        this.song_name = song_name;
    }

    public String getSong_artist() {
        return song_artist;
    }

    public void setSong_artist(String song_artist) {
        this.song_artist = song_artist;
    }

    public String getSong() {
        return song;
    }

    public void setSong(String song) {
        this.song = song;
    }

    public String getSong_duration() {
        return song_duration;
    }

    public void setSong_duration(String song_duration) {
        this.song_duration = song_duration;
    }


    public String getNowPlaying() {
        return nowPlaying;
    }

    public void setNowPlaying(String nowPlaying) {
        this.nowPlaying = nowPlaying;
    }

    public int getLike_status() {
        return like_status;
    }

    public void setLike_status(int like_status) {
        this.like_status = like_status;
    }

    public int getFavourite_status() {
        return favourite_status;
    }

    public void setFavourite_status(int favourite_status) {
        this.favourite_status = favourite_status;
    }

    public int getLike_count() {
        return like_count;
    }

    public void setLike_count(int like_count) {
        this.like_count = like_count;
    }
}
