/*
 * Lists playlists by name inside a dialog. Tapping a row builds a JSON body from that row's user,
 * song and playlist ids, posts it to Const.ADD_NEW_SONG on an AsyncTask, toasts the reply and
 * dismisses the dialog. Each PojoAddToPlaylist carries the song id itself, so the adapter needs no
 * state beyond the list, the context and the dialog it closes.
 */
package com.ralvolio.Adapter;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvolio.Model.PojoAddToPlaylist;
import com.ralvolio.R;
import com.ralvolio.Utility.Const;
import com.ralvolio.Utility.Utils;
import com.ralvolio.Utility.WebInterface;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;

/**
 * The rows of the "existing playlist" dialog: a tap adds the song to that playlist and closes the dialog.
 */
public class AdapterDialogPlaylistDJ extends RecyclerView.Adapter<AdapterDialogPlaylistDJ.Holder> {
    private final ArrayList<PojoAddToPlaylist> playlists;
    private final Context context;
    private final AppCompatDialog dialog;

    /**
     * The context must be an Activity, because onPostExecute casts it for the toast.
     */
    public AdapterDialogPlaylistDJ(ArrayList<PojoAddToPlaylist> playlists, Context context, AppCompatDialog dialog) {
        this.playlists = playlists;
        this.context = context;
        this.dialog = dialog;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.row_playlist_dialog, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // Final so the click listener captures the item bound at this position.
        final PojoAddToPlaylist bean = playlists.get(position);
        holder.tv_playlist_name.setText(bean.getPlaylist_name());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addSong(bean);
            }
        });
    }

    @Override
    public int getItemCount() {
        return playlists.size();
    }

    private void addSong(PojoAddToPlaylist bean) {
        final String json;
        try {
            json = new JSONObject().put("user_id", bean.getUser_id()).put("song_id", bean.getSong_id())
                    .put("playlist_id", bean.getPlaylist_id()).toString();
        } catch (JSONException e) {
            // If the body cannot be built, nothing is sent and the dialog stays open.
            return;
        }
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                try {
                    return WebInterface.getInstance().doPostRequest(Const.ADD_NEW_SONG, json);
                } catch (IOException e) {
                    return null;
                }
            }

            @Override
            protected void onPostExecute(String response) {
                // This text is the default. A null response shows it as is; a reply that is not
                // JSON with a "message" key gets logged raw and still shows the default.
                String message = "Sin conexión a Internet";
                if (response != null) {
                    try {
                        message = new JSONObject(response).getString("message");
                    } catch (JSONException e) {
                        Utils.getInstance().d(response);
                    }
                }
                Utils.getInstance().toast((Activity) context, message);
                // The dialog closes whatever the result, including after a failed add.
                dialog.dismiss();
            }
        }.execute();
    }

    class Holder extends RecyclerView.ViewHolder {
        TextView tv_playlist_name;

        Holder(View itemView) {
            super(itemView);
            tv_playlist_name = itemView.findViewById(R.id.tv_playlist_name);
        }
    }
}
