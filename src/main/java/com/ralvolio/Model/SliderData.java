/*
 * A slider song row mapped by Gson. It does not extend PodcastData and uses its own keys, such as
 * song_name, song_artist and song.
 */
package com.ralvolio.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SliderData {
    /**
     * Boxed Integer, so a missing song_id key leaves it null rather than zero.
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
    /**
     * Read from the plain song key; getSong returns it unchanged.
     */
    @SerializedName("song")
    @Expose
    private String song;
    /**
     * Duration stays the string the server sends; nothing here converts it.
     */
    @SerializedName("song_duration")
    @Expose
    private String songDuration;
    /**
     * This field and the next three are boxed Integers, so a missing key leaves them null, and
     * unboxing one into an int then throws a NullPointerException.
     */
    @SerializedName("like_count")
    @Expose
    private Integer likeCount;
    @SerializedName("most_played")
    @Expose
    private Integer mostPlayed;
    @SerializedName("like_status")
    @Expose
    private Integer likeStatus;
    @SerializedName("favourite_status")
    @Expose
    private Integer favouriteStatus;

    public Integer getSongId() {
        return songId;
    }

    public String getSongImage() {
        return songImage;
    }

    public String getSongName() {
        return songName;
    }

    public String getSongArtist() {
        return songArtist;
    }

    public String getSong() {
        return song;
    }

    public String getSongDuration() {
        return songDuration;
    }

    public Integer getLikeCount() {
        return likeCount;
    }

    public Integer getMostPlayed() {
        return mostPlayed;
    }

    public Integer getLikeStatus() {
        return likeStatus;
    }

    public Integer getFavouriteStatus() {
        return favouriteStatus;
    }
}
