/*
 * Holds one artist entry decoded from JSON by Gson, mapping artists_id, artists_name,
 * artists_image, albums_count and date onto fields that are reached through plain getters and
 * setters.
 */
package com.ralvolio.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ArtistData {

    @SerializedName("artists_id")
    @Expose
    private Integer artistsId;
    @SerializedName("artists_name")
    @Expose
    private String artistsName;
    /**
     * artistsImage and date are kept as raw strings with no parsing or validation in this class.
     */
    @SerializedName("artists_image")
    @Expose
    private String artistsImage;
    /**
     * albumsCount is an Integer, so it is null rather than zero when the key is absent; check it
     * before unboxing.
     */
    @SerializedName("albums_count")
    @Expose
    private Integer albumsCount;
    @SerializedName("date")
    @Expose
    private String date;

    public Integer getArtistsId() {
        return artistsId;
    }

    public void setArtistsId(Integer artistsId) {
        this.artistsId = artistsId;
    }

    public String getArtistsName() {
        return artistsName;
    }

    public void setArtistsName(String artistsName) {
        this.artistsName = artistsName;
    }

    public String getArtistsImage() {
        return artistsImage;
    }

    public void setArtistsImage(String artistsImage) {
        this.artistsImage = artistsImage;
    }

    public Integer getAlbumsCount() {
        return albumsCount;
    }

    public void setAlbumsCount(Integer albumsCount) {
        this.albumsCount = albumsCount;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

}
