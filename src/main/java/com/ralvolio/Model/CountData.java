/*
 * Holds a status code and message together with counters and flags for plays, shares, likes,
 * favourites and playlists, each bound by Gson to its snake_case key. Every field is a wrapper
 * Integer or a String, so keys left out of a payload stay null and one class can carry payloads
 * that fill only some of the counters.
 */
package com.ralvolio.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CountData {

    /**
     * status and message describe the payload as a whole, separate from the per-item status fields
     * further down.
     */
    @SerializedName("status")
    @Expose
    private Integer status;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("play_count")
    @Expose
    private Integer playCount;
    
    @SerializedName("share_count")
    @Expose
    private Integer shareCount;
    /**
     * Each *_status field sits beside its count; its value is stored as given, with no range or
     * meaning enforced here.
     */
    @SerializedName("share_status")
    @Expose
    private Integer shareStatus;
    
    /**
     * Likes have only a count here; unlike shares, favourites and playlists, there is no matching
     * status field.
     */
    @SerializedName("like_count")
    @Expose
    private Integer likeCount;
    @SerializedName("favourites_count")
    @Expose
    private Integer favouritesCount;
    @SerializedName("favourites_status")
    @Expose
    private Integer favouritesStatus;
    
    
    @SerializedName("playlist_count")
    @Expose
    private Integer playlistCount;
    @SerializedName("playlist_status")
    @Expose
    private Integer playlistStatus;
    
    
    public Integer getStatus() {
        return status;
    }
    public void setStatus(Integer status) {
        this.status = status;
    }
    public String getMessage() {
        return message;
    }
    public void setMessage(String message) {
        this.message = message;
    }
    public Integer getPlayCount() {
        return playCount;
    }
    public void setPlayCount(Integer playCount) {
        this.playCount = playCount;
    }
    public Integer getLikeCount() {
        return likeCount;
    }
    public void setLikeCount(Integer likeCount) {
        this.likeCount = likeCount;
    }
    public Integer getFavouritesCount() {
        return favouritesCount;
    }
    public void setFavouritesCount(Integer favouritesCount) {
        this.favouritesCount = favouritesCount;
    }
    public Integer getFavouritesStatus() {
        return favouritesStatus;
    }
    public void setFavouritesStatus(Integer favouritesStatus) {
        this.favouritesStatus = favouritesStatus;
    }
    public Integer getPlaylistCount() {
        return playlistCount;
    }
    public void setPlaylistCount(Integer playlistCount) {
        this.playlistCount = playlistCount;
    }
    public Integer getPlaylistStatus() {
        return playlistStatus;
    }
    public void setPlaylistStatus(Integer playlistStatus) {
        this.playlistStatus = playlistStatus;
    }
    /**
     * The share accessors come after the playlist ones, out of field order; this has no effect on
     * Gson, which binds by key rather than position.
     */
    public Integer getShareCount() {
        return shareCount;
    }
    public void setShareCount(Integer shareCount) {
        this.shareCount = shareCount;
    }
    public Integer getShareStatus() {
        return shareStatus;
    }
    public void setShareStatus(Integer shareStatus) {
        this.shareStatus = shareStatus;
    }
    
    

}
