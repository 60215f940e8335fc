/*
 * Describes one podcast or song record as Gson reads it from JSON, with each camelCase field bound
 * to a snake_case key by @SerializedName. There is no constructor, so Gson fills the fields and
 * the getters and setters only read or replace them. @Expose has effect only when the Gson
 * instance is built to exclude fields that lack it.
 */
package com.ralvolio.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PodcastData {

    /**
     * Numeric fields use Integer rather than int, so a key missing from the JSON leaves the field
     * null. Unboxing a getter's result into an int then throws NullPointerException.
     */
    @SerializedName("song_id")
    @Expose
    private Integer songId;
    @SerializedName("song_image")
    @Expose
    private String songImage;
    @SerializedName("song_name")
    @Expose
    private String songName;
    @SerializedName("song_artist")
    @Expose
    private String songArtist;
    @SerializedName("song")
    @Expose
    private String song;
    @SerializedName("song_duration")
    @Expose
    private String songDuration;
    /**
     * like_count is kept as a String here, while GsonPodcast stores the same value as an int, so
     * any arithmetic on it needs a parse first.
     */
    @SerializedName("like_count")
    @Expose
    private String likeCount;
    @SerializedName("most_played")
    @Expose
    private Integer mostPlayed;
    @SerializedName("like_status")
    @Expose
    private Integer likeStatus;
    @SerializedName("favourite_status")
    @Expose
    private Integer favouriteStatus;
    /**
     * date stays a raw String; nothing here parses or checks its format.
     */
    @SerializedName("date")
    @Expose
    private String date;

    public Integer getSongId() {
        return songId;
    }

    public void setSongId(Integer songId) {
        this.songId = songId;
    }

    public String getSongImage() {
        return songImage;
    }

    public void setSongImage(String songImage) {
        this.songImage = songImage;
    }

    public String getSongName() {
        return songName;
    }

    public void setSongName(String songName) {
        this.songName = songName;
    }

    public String getSongArtist() {
        return songArtist;
    }

    public void setSongArtist(String songArtist) {
        this.songArtist = songArtist;
    }

    public String getSong() {
        return song;
    }

    public void setSong(String song) {
        this.song = song;
    }

    public String getSongDuration() {
        return songDuration;
    }

    public void setSongDuration(String songDuration) {
        this.songDuration = songDuration;
    }

    public String getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(String likeCount) {
        this.likeCount = likeCount;
    }

    public Integer getMostPlayed() {
        return mostPlayed;
    }

    public void setMostPlayed(Integer mostPlayed) {
        this.mostPlayed = mostPlayed;
    }

    public Integer getLikeStatus() {
        return likeStatus;
    }

    public void setLikeStatus(Integer likeStatus) {
        this.likeStatus = likeStatus;
    }

    public Integer getFavouriteStatus() {
        return favouriteStatus;
    }

    public void setFavouriteStatus(Integer favouriteStatus) {
        this.favouriteStatus = favouriteStatus;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

}
