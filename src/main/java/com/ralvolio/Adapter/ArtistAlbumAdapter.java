/*
 * Lists one artist's albums in a RecyclerView, reusing the row_artist layout for each album's name
 * and cover. A tap replaces the content of the container with id fragment by FragmentAlbumSongs
 * for that album, and pushes it on the back stack. The header layout and FragmentManager given to
 * the constructor are passed on to that fragment. add grows the caller's list in place.
 */
package com.ralvolio.Adapter;

import android.content.Context;
import android.util.Log;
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
import com.ralvolio.Fragment.FragmentAlbumSongs;
import com.ralvolio.Model.ArtistAlbumData;
import com.ralvolio.R;

import java.util.ArrayList;

public class ArtistAlbumAdapter extends RecyclerView.Adapter<ArtistAlbumAdapter.ViewHolder> {
    private Context context;
    private ArrayList<ArtistAlbumData> artistAlbumData;
    FragmentManager fragmentManager;
    /**
     * Holds only the last row bound; the click handlers use their own captured values instead.
     */
    private ArtistAlbumData bean;
    RelativeLayout rl_fragments_header;
    boolean isOuter = false;

    public ArtistAlbumAdapter(Context context, RelativeLayout rl_fragments_header, ArrayList<ArtistAlbumData> artistAlbumData, FragmentManager fragmentManager, boolean isOuter) {
        this.context = context;
        this.rl_fragments_header = rl_fragments_header;
        this.artistAlbumData = artistAlbumData;
        this.fragmentManager = fragmentManager;
        this.isOuter = isOuter;
    }

    @Override
    public ArtistAlbumAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The artist row layout is shared with the artist list, so the album name goes into the
        // view with id tv_artist.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_artist, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ArtistAlbumAdapter.ViewHolder holder, int position) {

        bean = artistAlbumData.get(position);

        String albums_name = bean.getAlbumsName();
        holder.tv_artist.setText(albums_name);
        Glide.with(context).load(bean.getAlbumsImage()).placeholder(R.drawable.app_icon).into(holder.iv_artist_image);
        // Album id and name are captured in finals for the listener because bean changes with
        // every bind. Reading bean at tap time would open whichever album was bound last.
        final int album_id = bean.getAlbumsId();
        final String albumName = bean.getAlbumsName();
        holder.ll_song_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The tag albumSong names both the fragment and its back-stack entry, so Back
                // returns to this album list.
                pushInnerFragment(new FragmentAlbumSongs(context, rl_fragments_header, false, album_id, albumName, fragmentManager), "albumSong", true);

            }
        });

    }

    /**
     * Same transaction as in the artist list. replace clears the container with id fragment, the
     * optional back-stack entry lets Back undo the change, and commit applies it later on the main
     * thread.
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
        return artistAlbumData.size();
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
     * Logs the incoming count, appends the albums, then redraws every row with
     * notifyDataSetChanged.
     */
    public void add(ArrayList<ArtistAlbumData> artistAlbumDataList) {
        Log.d("mytag", "songs Array List size-------------  : " + artistAlbumDataList.size());
        this.artistAlbumData.addAll(artistAlbumDataList);
        notifyDataSetChanged();
    }

}
