/*
 * Immutable record of a playlist choice for one song. The user id, playlist id and playlist name
 * are strings, and the song id is an int.
 */
package com.ralvolio.Model;

/**
 * A playlist offered to add a song to.
 */
public class PojoAddToPlaylist {

    private String user_id;
    /**
     * A primitive int, so unlike the Integer ids in Gson rows it can never be null; it defaults to
     * zero.
     */
    private int song_id;
    private String playlist_id;
    private String playlist_name;

    public PojoAddToPlaylist(String user_id, int song_id, String playlist_id, String playlist_name) {
        this.user_id = user_id;
        this.song_id = song_id;
        this.playlist_id = playlist_id;
        this.playlist_name = playlist_name;
    }

    public String getUser_id() {
        return user_id;
    }

    public int getSong_id() {
        return song_id;
    }

    public String getPlaylist_id() {
        return playlist_id;
    }

    public String getPlaylist_name() {
        return playlist_name;
    }
}
