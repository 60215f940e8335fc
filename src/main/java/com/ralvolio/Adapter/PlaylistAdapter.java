/*
 * Shows one row per PlaylistData with its name. A tap replaces the content of R.id.fragment with a
 * FragmentPlaylistSong for that playlist's id and name, and puts the change on the back stack so
 * Back returns to the list. The context, header view, outer flag and fragment manager are only
 * handed on to that fragment.
 */
package com.ralvolio.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvolio.Fragment.FragmentPlaylistSong;
import com.ralvolio.Model.PlaylistData;
import com.ralvolio.R;

import java.util.ArrayList;

/**
 * The user's playlists; a row opens that playlist's songs.
 */
public class PlaylistAdapter extends RecyclerView.Adapter<PlaylistAdapter.Holder> {
    private final Context context;
    private final ArrayList<PlaylistData> playlistData;
    private final FragmentManager fragmentManager;
    private final RelativeLayout rl_fragments_header;
    private final boolean isOuter;

    public PlaylistAdapter(Context context, ArrayList<PlaylistData> playlistData, FragmentManager fragmentManager, RelativeLayout rl_fragments_header, boolean isOuter) {
        this.context = context;
        this.playlistData = playlistData;
        this.fragmentManager = fragmentManager;
        this.rl_fragments_header = rl_fragments_header;
        this.isOuter = isOuter;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows inflate from the parent's context; the stored context goes only to the new
        // fragment.
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_playlist, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final PlaylistData bean = playlistData.get(position);
        holder.tv_playlist_name.setText(bean.getPlaylistName());
        holder.ll_playlist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentTransaction ft = fragmentManager.beginTransaction();
                // replace removes the list fragment's view from the container, and popping the
                // "playlistSong" back-stack entry restores it.
                ft.replace(R.id.fragment, new FragmentPlaylistSong(context, rl_fragments_header, isOuter, bean.getPlaylistId(), bean.getPlaylistName(), fragmentManager), "playlistSong");
                // Without this entry, Back would not return to the playlist list.
                ft.addToBackStack("playlistSong");
                ft.commit();
            }
        });
    }

    @Override
    public int getItemCount() {
        return playlistData.size();
    }

    class Holder extends RecyclerView.ViewHolder {
        TextView tv_playlist_name;
        LinearLayout ll_playlist;

        Holder(View itemView) {
            super(itemView);
            tv_playlist_name = itemView.findViewById(R.id.tv_playlist_name);
            ll_playlist = itemView.findViewById(R.id.ll_playlist);
        }
    }
}
