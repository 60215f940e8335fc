/*
 * Describes one album of an artist as decoded from JSON by Gson, each field bound to the key in
 * its SerializedName; Expose marks all seven fields, which only matters when the Gson instance is
 * built to skip unexposed fields.
 */
package com.ralvolio.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ArtistAlbumData {

    /**
     * Numeric fields are Integer rather than int, so a key missing from the payload leaves null
     * here and unboxing it throws NullPointerException.
     */
    @SerializedName("albums_id")
    @Expose
    private Integer albumsId;
    @SerializedName("albums_name")
    @Expose
    private String albumsName;
    /**
     * artistsId and artistsName use the same artists_id and artists_name keys as ArtistData, so
     * both classes read those values from identically named JSON keys.
     */
    @SerializedName("artists_id")
    @Expose
    private Integer artistsId;
    @SerializedName("artists_name")
    @Expose
    private String artistsName;
    @SerializedName("albums_image")
    @Expose
    private String albumsImage;
    @SerializedName("song_count")
    @Expose
    private Integer songCount;
    /**
     * The date stays an unparsed String; no format is checked here.
     */
    @SerializedName("date")
    @Expose
    private String date;

    public Integer getAlbumsId() {
        return albumsId;
    }

    public void setAlbumsId(Integer albumsId) {
        this.albumsId = albumsId;
    }

    public String getAlbumsName() {
        return albumsName;
    }

    public void setAlbumsName(String albumsName) {
        this.albumsName = albumsName;
    }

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

    public String getAlbumsImage() {
        return albumsImage;
    }

    public void setAlbumsImage(String albumsImage) {
        this.albumsImage = albumsImage;
    }

    public Integer getSongCount() {
        return songCount;
    }

    public void setSongCount(Integer songCount) {
        this.songCount = songCount;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

}
