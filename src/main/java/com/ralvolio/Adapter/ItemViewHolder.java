/*
 * Caches the views of a song row once at construction. An adapter can then fill the title, artist,
 * cover, like icon and count, playing GIF and options icon on every bind without searching the
 * layout again.
 */
package com.ralvolio.Adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ralvolio.R;

import pl.droidsonroids.gif.GifImageView;

/**
 * The fields are public so the adapter binding the row can set them directly. findViewById returns
 * null for any id missing from the inflated layout, which leaves that field null.
 */
class ItemViewHolder extends ViewHolder {
    public TextView tv_song;
    public TextView tv_artist;
    public ImageView options;
    public GifImageView song_small_gif;
    public LinearLayout ll_song_view, ll_like;
    public ImageView iv_song_image;
    public ImageView iv_like;
    public TextView tv_fav_like_count;


    /**
     * Each view with that id in the row layout must be of the declared type.
     * Otherwise construction throws ClassCastException.
     */
    ItemViewHolder(@NonNull View itemView) {
        super(itemView);
        tv_song = itemView.findViewById(R.id.tv_song);
        tv_artist = itemView.findViewById(R.id.tv_artist);
        options = itemView.findViewById(R.id.options);
        song_small_gif = itemView.findViewById(R.id.song_small_gif);
        ll_song_view = itemView.findViewById(R.id.ll_song_view);
        iv_song_image = itemView.findViewById(R.id.iv_song_image);
        iv_like = itemView.findViewById(R.id.iv_like);
        tv_fav_like_count = itemView.findViewById(R.id.tv_fav_like_count);
        ll_like = itemView.findViewById(R.id.ll_like);

    }
}
