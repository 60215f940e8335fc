/*
 * Carries one song's metadata together with its current playback progress, and can load the cover
 * image that its image string points to. Two constructors fill different subsets of the fields.
 * Whatever a constructor does not set keeps Java's default of 0 or null until a setter changes it.
 * getSmallCover and getCover read the image through the ContentResolver and decode it into a
 * Bitmap, returning null rather than throwing when the read fails.
 */
package com.ralvolio.Model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.FileDescriptor;
import java.io.IOException;

public class SongDetail {
    /**
     * Playback progress is held in public mutable fields that are read and written directly rather
     * than through accessors. The fraction and the second count are separate, and nothing here
     * keeps them consistent.
     */
    public float audioProgress = 0.0f;
    public int audioProgressSec = 0;
    /**
     * album_id and genres_id are set by neither constructor, so they stay null unless setAlbum_id
     * or setGenres_id is called.
     */
    String image,song_name,artist_name,song_url,song_time,album_id,genres_id;
    private int most_played,like_status,song_id,total_likes,favourite_status;


    /**
     * Leaves total_likes, most_played and like_status at 0, so a song built this way reports no
     * likes until the setters are used.
     */
    public SongDetail(int song_id, String image, String song_name, String artist_name, String song_url, String song_time, int favourite_status) {
        this.song_id = song_id;
        this.image = image;
        this.song_name = song_name;
        this.artist_name = artist_name;
        this.song_url = song_url;
        this.song_time = song_time;
        this.favourite_status = favourite_status;
    }


    public SongDetail(int song_id, String image, String song_name, String artist_name, String song_url, String song_time,int total_likes, int most_played, int like_status,int favourite_status) {
        this.song_id = song_id;
        this.image = image;
        this.song_name = song_name;
        this.artist_name = artist_name;
        this.song_url = song_url;
        this.song_time = song_time;
        this.total_likes = total_likes;
        this.most_played = most_played;
        this.like_status = like_status;
        this.favourite_status = favourite_status;
    }

    public SongDetail(int song_id, int total_likes, String image, String song_name, String artist_name, String song_url, String song_time) {
    }

    public int getMost_played() {
        return most_played;
    }

    public void setMost_played(int most_played) {
        this.most_played = most_played;
    }

    public int getFavourite_status() {
        return favourite_status;
    }

    public void setFavourite_status(int favourite_status) {
        this.favourite_status = favourite_status;
    }

    public int getSong_id() {
        return song_id;
    }

    public void setSong_id(int song_id) {
        this.song_id = song_id;
    }

    public String getSong_name() {
        return song_name;
    }

    public void setSong_name(String song_name) {
        this.song_name = song_name;
    }

    public String getArtist_name() {
        return artist_name;
    }

    public void setArtist_name(String artist_name) {
        this.artist_name = artist_name;
    }

    public String getSong_url() {
        return song_url;
    }

    public void setSong_url(String song_url) {
        this.song_url = song_url;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getGenres_id() {
        return genres_id;
    }

    public void setGenres_id(String genres_id) {
        this.genres_id = genres_id;
    }

    public String getAlbum_id() {
        return album_id;
    }

    public void setAlbum_id(String album_id) {
        this.album_id = album_id;
    }

    public String getSong_time() {
        return song_time;
    }

    public void setSong_time(String song_time) {
        this.song_time = song_time;
    }

    public int getLike_status() {
        return like_status;
    }

    public void setLike_status(int like_status) {
        this.like_status = like_status;
    }

    public int getTotal_likes() {
        return total_likes;
    }

    public void setTotal_likes(int total_likes) {
        this.total_likes = total_likes;
    }


    /**
     * Treats the image string as a Uri and opens it read-only through the ContentResolver, so it
     * accepts any Uri the resolver can open. A FileNotFoundException is an IOException and is
     * caught, giving null. The image is decoded at full size with no sampling.
     */
    public Bitmap getSmallCover(Context context) {
        Bitmap bm = null;
        try {
            Uri contentUri = Uri.parse(getImage());
            ParcelFileDescriptor pfd = context.getContentResolver().openFileDescriptor(contentUri, "r");
            if (pfd != null) {
                FileDescriptor fd = pfd.getFileDescriptor();
                bm = BitmapFactory.decodeFileDescriptor(fd);
                // The descriptor is closed only after decoding, since the FileDescriptor passed to
                // BitmapFactory belongs to pfd. decodeFileDescriptor returns null when the data is
                // not a decodable image, so bm can still be null here.
                pfd.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bm;
    }

    /**
     * Runs the same steps as getSmallCover, so both return the same full-size Bitmap for a given
     * image.
     */
    public Bitmap getCover(Context context) {
        Bitmap bm = null;
        try {
            Uri contentUri = Uri.parse(getImage());
            ParcelFileDescriptor pfd = context.getContentResolver().openFileDescriptor(contentUri, "r");
            if (pfd != null) {
                FileDescriptor fd = pfd.getFileDescriptor();
                bm = BitmapFactory.decodeFileDescriptor(fd);
                pfd.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bm;
    }
}
