/*
 * Holds the player's static state for the whole process: the list, its shuffled copy and the song
 * now playing. It also saves one last song as JSON in Prefs under a single key, and restores it.
 */
package com.ralvolio.Manager;

import android.content.Context;

import com.google.gson.Gson;
import com.ralvolio.Model.SongDetail;
import com.ralvolio.Utility.Prefs;

import java.util.ArrayList;

/** The play list, its shuffled order, the playing song, and the last song kept across starts. */
public class MusicPreferance {
    private static final String LAST_SONG = "last_song";

    /**
     * Static and mutable, so every caller shares the same list objects.
     */
    public static ArrayList<SongDetail> playlist = new ArrayList<>();
    public static ArrayList<SongDetail> shuffledPlaylist = new ArrayList<>();
    public static SongDetail playingSongDetail;

    public static void saveLastSong(Context context, SongDetail song) {
        // A null song is stored as an empty string, which getLastSong turns back into null.
        Prefs.getPrefInstance().setValue(context, LAST_SONG, song == null ? "" : new Gson().toJson(song));
    }

    public static SongDetail getLastSong(Context context) {
        String json = Prefs.getPrefInstance().getValue(context, LAST_SONG, "");
        // An empty value means no song was ever saved, or null was saved.
        return json.isEmpty() ? null : new Gson().fromJson(json, SongDetail.class);
    }
}
