/*
 * Holds one song entry that Android can pass between components inside a Parcel, and that Gson can
 * fill by field name. The public constructor sets the core song fields, while the Parcel
 * constructor and writeToParcel copy all thirteen fields in one fixed order. CREATOR is the hook
 * Android uses to rebuild single instances and arrays from a Parcel.
 */
package com.ralvolio.Model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class GsonFeaturingDjsSongs2 implements Parcelable {

    /**
     * Android requires a static CREATOR on every Parcelable; newArray only allocates an array of
     * the given size filled with null.
     */
    public static final Parcelable.Creator<GsonFeaturingDjsSongs2> CREATOR = new Creator<GsonFeaturingDjsSongs2>() {
        @Override
        public GsonFeaturingDjsSongs2 createFromParcel(Parcel in) {
            return new GsonFeaturingDjsSongs2(in);
        }

        @Override
        public GsonFeaturingDjsSongs2[] newArray(int size) {
            return new GsonFeaturingDjsSongs2[size];
        }
    };
    private String artists_name;
    /**
     * Only duration is renamed: Gson reads it from "song_time", while every other field matches a
     * JSON key with its own name.
     */
    @SerializedName(value="song_time")
    private String duration;
    private int song_id;
    private String song_name;
    private String song_url;
    private String image;
    private int like_status;
    private String totle_like;
    private String nowPlaying;
    private String total_played;
    private String playlist_song_id;
    private int i;
    private int fav_status;

    /**
     * Stores name and url into song_name and song_url; totle_like, total_played, playlist_song_id,
     * i and fav_status are left at null or 0 and must be set separately. Note that duration comes
     * before artists_name here and nowPlaying is the last parameter.
     */
    public GsonFeaturingDjsSongs2(int song_id, String name, String url, String image, int like_status, String duration, String artists_name,String nowPlaying) {
        this.song_id = song_id;
        this.artists_name = artists_name;
        this.song_name = name;
        this.song_url = url;
        this.image = image;
        this.like_status = like_status;
        this.duration = duration;
        this.nowPlaying = nowPlaying;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, ints with readInt and strings
     * with readString; swapping or adding a field on only one side misaligns every later value.
     */
    protected GsonFeaturingDjsSongs2(Parcel in) {
        song_id = in.readInt();
        song_name = in.readString();
        song_url = in.readString();
        image = in.readString();
        like_status = in.readInt();
        totle_like = in.readString();
        duration = in.readString();
        artists_name=in.readString();
        nowPlaying=in.readString();
        total_played=in.readString();
        playlist_song_id=in.readString();
        i=in.readInt();
        fav_status=in.readInt();

    }

    public int getFav_status() {
        return fav_status;
    }

    public void setFav_status(int fav_status) {
        this.fav_status = fav_status;
    }

    public String getPlaylist_song_id() {
        return playlist_song_id;
    }

    public void setPlaylist_song_id(String playlist_song_id) {
        this.playlist_song_id = playlist_song_id;
    }

    public int getI() {
        return i;
    }

    public void setI(int i) {
        this.i = i;
    }

    public String getNowPlaying() {
        return nowPlaying;
    }

    public void setNowPlaying(String nowPlaying) {
        this.nowPlaying = nowPlaying;
    }

    public String getArtists_name() {
        return artists_name;
    }

    public void setArtists_name(String artists_name) {
        this.artists_name = artists_name;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public int getSong_id() {
        return song_id;
    }

    public void setSong_id(int song_id) {
        this.song_id = song_id;
    }

    /**
     * getName and getUrl expose song_name and song_url under shorter names, as do setName and
     * setUrl.
     */
    public String getName() {
        return song_name;
    }

    public void setName(String name) {
        this.song_name = name;
    }

    public String getUrl() {
        return song_url;
    }

    public String getTotal_played() {
        return total_played;
    }

    public void setTotal_played(String total_played) {
        this.total_played = total_played;
    }

    public void setUrl(String url) {
        this.song_url = url;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getLike_status() {
        return like_status;
    }

    public void setLike_status(int like_status) {
        this.like_status = like_status;
    }

    public String getTotle_like() {
        return totle_like;
    }

    public void setTotle_like(String totle_like) {
        this.totle_like = totle_like;
    }


    @Override
    public int describeContents() {
        // Returning 0 declares that the Parcel holds no file descriptors.
        return 0;
    }

    // Write order must match the order read in the Parcel constructor.
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null, so string fields never set by the public constructor survive a
        // round trip as null.
        dest.writeInt(this.song_id);
        dest.writeString(this.song_name);
        dest.writeString(this.song_url);
        dest.writeString(this.image);
        dest.writeInt(this.like_status);
        dest.writeString(this.totle_like);
        dest.writeString(this.duration);
        dest.writeString(this.artists_name);
        dest.writeString(this.nowPlaying);
        dest.writeString(this.total_played);
        dest.writeString(this.playlist_song_id);
        dest.writeInt(this.i);
        dest.writeInt(this.fav_status);
    }
}
