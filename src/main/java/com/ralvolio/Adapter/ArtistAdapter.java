/*
 * Lists artists in a RecyclerView with each artist's name and image. A tap replaces the content of
 * the container with id fragment by a FragmentArtistAlbum for that artist, and pushes it on the
 * back stack so Back returns to the list. The FragmentManager and header layout given to the
 * constructor are handed on to the new fragment. The list passed in is shared with the caller and
 * grown by add.
 */
package com.ralvolio.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ralvolio.Fragment.FragmentArtistAlbum;
import com.ralvolio.Model.ArtistData;
import com.ralvolio.R;

import java.util.ArrayList;

public class ArtistAdapter extends RecyclerView.Adapter<ArtistAdapter.ViewHolder> {
    private Context context;
    /**
     * Holds only the row most recently bound, so click handlers cannot read it to find their own
     * row.
     */
    private ArtistData bean;
    private ArrayList<ArtistData> artistData;
    FragmentManager fragmentManager;
    RelativeLayout rl_fragments_header;
    boolean isOuter = false;

    public ArtistAdapter(Context context, ArrayList<ArtistData> artistData, FragmentManager fragmentManager, RelativeLayout rl_fragments_header, boolean isOuter) {
        this.context = context;
        this.artistData = artistData;
        this.fragmentManager = fragmentManager;
        this.rl_fragments_header = rl_fragments_header;
        this.isOuter = isOuter;
    }

    @Override
    public ArtistAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_artist, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ArtistAdapter.ViewHolder holder, int position) {
        bean = artistData.get(position);

        String artists_name = bean.getArtistsName();
        holder.tv_artist.setText(artists_name);
        Glide.with(context).load(bean.getArtistsImage()).placeholder(R.drawable.app_icon).into(holder.iv_artist_image);
        // Copied into finals for the click listener, because bean is overwritten on every bind. By
        // the time of the tap, bean would point at whichever artist was bound last.
        final int artists_id = bean.getArtistsId();
        final String artistName = bean.getArtistsName();
        holder.ll_song_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The tag artistAlbum names both the new fragment and its back-stack entry.
                pushInnerFragment(new FragmentArtistAlbum(context, rl_fragments_header, false, artists_id, artistName, fragmentManager), "artistAlbum", true);

            }
        });

    }

    /**
     * replace removes whatever fragment sits in the container with id fragment before adding the
     * new one. With addToBackTrack true, Back pops the transaction and restores the previous
     * fragment. commit schedules the change rather than running it at once.
     */
    private void pushInnerFragment(Fragment fragment, String tag, boolean addToBackTrack) {

        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.replace(R.id.fragment, fragment, tag);
        if (addToBackTrack) {
            ft.addToBackStack(tag);
        }
        ft.commit();

    }

    @Override
    public int getItemCount() {
        return artistData.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_artist_image;
        public TextView tv_artist;
        private LinearLayout ll_song_view;

        public ViewHolder(View itemView) {
            super(itemView);

            iv_artist_image = itemView.findViewById(R.id.iv_artist_image);
            tv_artist = itemView.findViewById(R.id.tv_artist);
            ll_song_view = itemView.findViewById(R.id.ll_song_view);
        }
    }

    /**
     * Appends, then redraws every row with notifyDataSetChanged rather than reporting a range
     * insert, so all visible rows rebind.
     */
    public void add(ArrayList<ArtistData> artistDataList) {
        this.artistData.addAll(artistDataList);
        notifyDataSetChanged();
    }

}
