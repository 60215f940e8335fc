/*
 * Shows a playlist's songs in a RecyclerView and puts a banner ad row after every eight songs, so
 * adapter positions and song indexes differ. getItemViewType, getItemCount and onBindViewHolder
 * share the same every-ninth-position rule, and binding maps each row position back to a song
 * index. Tapping a row turns the whole list into SongDetail items and hands it to MediaController.
 * The like, remove and favourite actions each post JSON through WebInterface on an AsyncTask and
 * update the row or the list from the server's reply. The three tasks share one progress dialog
 * field, and removeItem and add change the list in place and refresh every row.
 */
package com.ralvolio.Adapter;

import com.ralvolio.Utility.Const;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.ralvolio.Activity.MainActivity;
import com.ralvolio.Manager.MediaController;
import com.ralvolio.Model.PlaylistSongData;
import com.ralvolio.Model.PojoCue;
import com.ralvolio.Model.SongDetail;
import com.ralvolio.Phonemidea.PhoneMediaControl;
import com.ralvolio.R;
import com.ralvolio.Utility.CheckNetwork;
import com.ralvolio.Utility.Prefs;
import com.ralvolio.Utility.PrefsUtils;
import com.ralvolio.Utility.SingletonCueClass;
import com.ralvolio.Utility.Utils;
import com.ralvolio.Utility.WebInterface;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONObject;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class PlaylistSongAdapter extends RecyclerView.Adapter<PlaylistSongAdapter.ViewHolder> {
    /**
     * Backing song list, stored by reference from the constructor, so add and removeItem change
     * the caller's list in place.
     */
    private ArrayList<PlaylistSongData> playlistSongData;
    /**
     * Rebuilt on each row tap from playlistSongData, so its indexes match song indexes and not
     * adapter positions.
     */
    private ArrayList<SongDetail> sngList;
    private Context context;
    /**
     * These values must match getItemViewType and the viewType == 0 test in onCreateViewHolder.
     */
    private static final int CONTENT_TYPE = 0;
    private static final int AD_TYPE = 1;
    /**
     * Shared by changeLikeStatus, removePlaylist and AddToFav; each onPreExecute puts a new dialog
     * here and each onPostExecute dismisses whichever dialog the field holds at that moment.
     */
    private ProgressDialog mProgressDialog;
    /**
     * Static, so it outlives any one adapter; a row tap creates and shows it only while it is
     * null, and a delayed runnable dismisses it after one second.
     */
    public static ProgressDialog pd;

    public PlaylistSongAdapter(Context context, ArrayList<PlaylistSongData> songLists) {
        this.context = context;
        this.playlistSongData = songLists;
    }

    @Override
    public PlaylistSongAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType 0 is CONTENT_TYPE and gets the song row; any other value, which getItemViewType
        // only gives as AD_TYPE, gets the ad layout.
        if (viewType == 0) {



            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_favorite, parent, false);
            return new ViewHolder(view, viewType);


        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_ads, parent, false);
            return new ViewHolder(view, viewType);

        }

    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // Same rule as getItemViewType: positions 8, 17, 26 and so on are ad rows, so this holder
        // was inflated from the ad layout.
        if (((position + 1) % 9) == 0) {

            AdView adView = new AdView(context);

            adView.setAdSize(AdSize.SMART_BANNER);
            // The ad unit id is read from preferences under googleadskey on every bind.
            adView.setAdUnitId(Prefs.getPrefInstance().getValue(context, "googleadskey", ""));

            Log.d("mytag", "prefr banner add id is ---" + Prefs.getPrefInstance().getValue(context, "googleadskey", ""));


            AdRequest adRequest = new AdRequest.Builder().build();

            adView.loadAd(adRequest);

            // Clearing the container first keeps a recycled holder from stacking a second banner
            // next to the one from its last bind.
            holder.adViewContainer.removeAllViews();
            holder.adViewContainer.addView(adView);

            // The container is shown once an ad loads and hidden when the ad closes or the user
            // leaves the app; a failed load only logs and leaves the container as it was.
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    holder.adViewContainer.setVisibility(View.VISIBLE);
                    Log.d("mytag", "Ad is loaded");
                }


                @Override
                public void onAdClosed() {
                    holder.adViewContainer.setVisibility(View.GONE);

                    Log.d("mytag", "Ad is closed");
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    Log.d("mytag", "Ad is Failed to load");
                }

                @Override
                public void onAdLeftApplication() {
                    holder.adViewContainer.setVisibility(View.GONE);
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                    Log.d("mytag", "Ad is opened");
                }
            });



        } else {


            // Shift the adapter position back by the number of ad rows before it
            int pos = position - (Math.round(position / 9));

            // Worked example: position 10 gives 10 - 10/9 = 9, the tenth song, because one ad row
            // at position 8 comes before it; position / 9 is integer division, so Math.round only
            // ever sees a whole number.
            PlaylistSongData playlistFavBean = playlistSongData.get(pos);

            int playlist_id = playlistFavBean.getPlaylistId();
            String song_name = playlistFavBean.getSongName();
            String song_artist = playlistFavBean.getSongArtist();
            String song_duration = playlistFavBean.getSongDuration();
            Glide.with(context).load(playlistFavBean.getSongImage()).placeholder(R.drawable.app_icon).into(holder.iv_song_image);
            holder.tv_song.setText(song_name);
            holder.tv_artist.setText(song_artist);

            holder.tv_song.setSelected(true);
            holder.tv_artist.setSelected(true);


            // The layout's GIF drawable is stopped first because the holder is recycled; it
            // restarts only for the song whose id matches the nowplaying preference, and every
            // other row hides it and leaves it stopped.
            GifDrawable gifFromResource = (GifDrawable) holder.song_small_gif.getDrawable();
            gifFromResource.stop();


            if (String.valueOf(playlistSongData.get(pos).getSongId()).equals(Prefs.getPrefInstance().getValue(context, "nowplaying", ""))) {
                holder.song_small_gif.setVisibility(View.VISIBLE);
                gifFromResource.start();

            } else {
                holder.song_small_gif.setVisibility(View.INVISIBLE);
                gifFromResource.stop();
            }

            // pos is captured from this bind, so the listener acts on that song index; a later
            // removal rebinds every row through notifyDataSetChanged.
            holder.options.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    showOptionDialog(playlistSongData.get(pos));
                }

            });

            // Count and colour come from the bean, which changeLikeStatus updates after a
            // successful reply, so a rebind keeps the new state.
            holder.tv_fav_like_count.setText(playlistFavBean.getLikeCount());

            if (playlistFavBean.getLikeStatus() == 1) {
                holder.iv_like.setColorFilter(context.getResources().getColor(R.color.red));
                holder.tv_fav_like_count.setTextColor(context.getResources().getColor(R.color.red));
            } else {
                holder.iv_like.setColorFilter(context.getResources().getColor(R.color.white));
                holder.tv_fav_like_count.setTextColor(context.getResources().getColor(R.color.white));
            }

            holder.ll_like.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The row's own views are passed so the task can recolour this row without a
                    // rebind.
                    changeLikeStatus(playlistSongData.get(pos), holder.iv_like, holder.tv_fav_like_count);

                }
            });

            holder.ll_song_view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // the songs that the rows show now, with the pages added since
                    try {
                        // Each tap converts the whole current list, so sngList indexes line up
                        // with pos and the player gets every song with the tapped one as the
                        // current item.
                        sngList = new ArrayList();
                        for (int i = 0; i < playlistSongData.size(); i++) {
                            PlaylistSongData songData = playlistSongData.get(i);

                            SongDetail bean = new SongDetail(songData.getSongId(), songData.getSongImage(), songData.getSongName(),
                                    songData.getSongArtist(), songData.getSong(), songData.getSongDuration(), songData.getFavouriteStatus());

                            sngList.add(bean);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                    SongDetail songlist = sngList.get(pos);

                    // Shown only when no dialog exists yet; the runnable below closes it after
                    // 1000 ms whether or not loading has finished.
                    if (pd == null) {
                        pd = new ProgressDialog(context);
                        pd.setMessage("Cargando");
                        pd.setCanceledOnTouchOutside(false);
                        pd.show();

                    }

                    SongDetail songDetail = sngList.get(pos);
                    // The full list and the tapped song go to MediaController, and the player view
                    // is then made visible through the static MainActivity call.
                    MediaController.getInstance().setPlaylist(sngList, songDetail, PhoneMediaControl.SonLoadFor.All.ordinal(), -1);

                    MainActivity.visiblePlayerTwo();

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            if (pd != null && pd.isShowing()) {
                                pd.dismiss();
                            }


                        }
                    }, 1000);


                }
            });

            holder.remove_fav.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Removal asks first; only YES starts removePlaylist, with the song index pos
                    // and both ids taken from this bind's bean.
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);

                    // Setting Dialog Title
                    alertDialog.setTitle("");

                    // Setting Dialog Message
                    alertDialog.setMessage("¿Estás segura de que quieres eliminar de la lista de reproducción?");


                    // Setting Positive "Yes" Button
                    alertDialog.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                            dialog.dismiss();
                            removePlaylist(pos, playlistFavBean.getSongId(), playlistFavBean.getPlaylistId());
                        }
                    });

                    // Setting Negative "NO" Button
                    alertDialog.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });

                    // Showing Alert Message
                    alertDialog.show();


                }
            });
        }
    }

    /**
     * Toggles the like for one song on the server and recolours the passed row views from the
     * reply. The request carries the saved user_id and the song id. The reply must hold status,
     * message, like_status and like_count; a missing key makes getInt or getString throw before
     * any view changes.
     */
    private void changeLikeStatus(final PlaylistSongData playlistFavBean, ImageView iv_like, TextView tv_like) {
        new AsyncTask<Void, Void, String>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();


                mProgressDialog = new ProgressDialog(context);
                mProgressDialog.setMessage("Cargando");
                mProgressDialog.setCanceledOnTouchOutside(false);
                mProgressDialog.setIndeterminate(true);
                mProgressDialog.setCancelable(true);
                mProgressDialog.show();
            }

            @Override
            protected String doInBackground(Void... voids) {

                JSONObject jsonObject = new JSONObject();


                try {
                    jsonObject.put("user_id", PrefsUtils.getFromPrefs(context, "user_id", ""));
                    jsonObject.put("song_id", playlistFavBean.getSongId());


                    Utils.getInstance().d("mytag" + jsonObject.toString());

                    return WebInterface.getInstance().doPostRequest(Const.SONG_LIKES, jsonObject.toString());


                } catch (IOException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Reached only when building or sending the request threw, so onPostExecute then
                // gets null.
                return null;
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);

                Log.i("mytag", "inside class:FragmentGenresDJ \t " + result);
                int status = 0;
                JSONObject jsonObject;
                try {

                    // A null result makes this parse throw into the catch below, so the row keeps
                    // its old colour and count.
                    jsonObject = new JSONObject(result);
                    status = jsonObject.getInt("status");

                    String message = jsonObject.getString("message");
                    int likeStatus = jsonObject.getInt("like_status");
                    int likeCount = jsonObject.getInt("like_count");

                    // The count is saved to preferences before the status check, and the success
                    // branch reads it back for the label; for example, a reply with like_count 5
                    // shows 5.
                    PrefsUtils.saveToPrefs(context, "like_count", String.valueOf(likeCount));


                    if (status == 200) {
                        if (likeStatus == 1) {
                            iv_like.setColorFilter(context.getResources().getColor(R.color.red));
                            tv_like.setTextColor(context.getResources().getColor(R.color.red));
                        } else {
                            tv_like.setTextColor(context.getResources().getColor(R.color.white));
                            iv_like.setColorFilter(context.getResources().getColor(R.color.white));
                        }
                        String savedLikeCount = PrefsUtils.getFromPrefs(context, "like_count", "");
                        tv_like.setText(savedLikeCount);

                        // The bean is updated too, so a later rebind of this row shows the same
                        // state as the recoloured views.
                        playlistFavBean.setLikeStatus(jsonObject.getInt("like_status"));
                        playlistFavBean.setLikeCount(jsonObject.getString("like_count"));


                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Dismissed outside the try, so the dialog closes whether parsing worked or not.
                mProgressDialog.dismiss();
            }
        }.execute();
    }

    /**
     * Deletes one song from a playlist on the server and, on status 200, drops it from the list at
     * index pos. pos is the song index, not the adapter position. The reply's message is toasted
     * either way, and this needs context to be an Activity.
     */
    private void removePlaylist(final int pos, final int song_id, final int playlist_id) {

        new AsyncTask<Void, Void, String>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();


                mProgressDialog = new ProgressDialog(context);
                mProgressDialog.setMessage("Cargando");
                mProgressDialog.setCanceledOnTouchOutside(false);
                mProgressDialog.setIndeterminate(true);
                mProgressDialog.setCancelable(true);
                mProgressDialog.show();
            }

            @Override
            protected String doInBackground(Void... voids) {

                JSONObject jsonObject = new JSONObject();


                try {
                    jsonObject.put("song_id", song_id);
                    jsonObject.put("playlist_id", playlist_id);



                    Utils.getInstance().d("mytag" + jsonObject.toString());

                    return WebInterface.getInstance().doPostRequest(Const.REMOVE_FROM_PLAYLIST, jsonObject.toString());


                } catch (IOException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return null;
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                // Closed before parsing, so a failed or unreadable reply still clears the dialog.
                mProgressDialog.dismiss();
                Log.i("mytag", "inside class:FragmentGenresDJ \t " + result);
                int status = 0;
                JSONObject jsonObject;
                try {

                    jsonObject = new JSONObject(result);
                    status = jsonObject.getInt("status");

                    if (status == 200) {

                        Utils.getInstance().toast((Activity) context, jsonObject.getString("message"));
                        removeItem(pos);

                    } else {
                        Utils.getInstance().toast((Activity) context, jsonObject.getString("message"));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        }.execute();
    }

    /**
     * Out-of-range indexes are ignored; a full refresh is used because removing one song moves
     * every later song and ad slot.
     */
    public void removeItem(int position) {
        if(playlistSongData!=null && (position >= 0 && position < playlistSongData.size())) {
            playlistSongData.remove(position);
            notifyDataSetChanged();
        }


    }

    /**
     * Reuses the shared song-options layout: the add-to-playlist entry is hidden and the
     * remove-from-favourites entry is relabelled to add to favourites.
     */
    private void showOptionDialog(final PlaylistSongData songs) {
        final AppCompatDialog dialog = new AppCompatDialog(context, R.style.dialog);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.requestWindowFeature(1);
        dialog.setContentView(R.layout.custom_dialog_songs_options);
        dialog.show();
        TextView tv_playlist = dialog.findViewById(R.id.tv_custom_dilog_add_playlist);
        tv_playlist.setVisibility(View.GONE);
        TextView tv_add_to_fav = dialog.findViewById(R.id.tv_custom_dilog_remove_from_fav);
        TextView tv_cue = dialog.findViewById(R.id.tv_custom_dilog_add_cue);

        tv_add_to_fav.setText("Add To Favorites");
        tv_cue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Queueing needs a network connection; without one the dialog stays open and a
                // toast says so.
                if (CheckNetwork.isInternetAvailable(context)) {

                    dialog.dismiss();
                    AddToCue(songs, dialog);
                } else {
                    Toast.makeText(context, "Sin conexión a Internet", Toast.LENGTH_SHORT).show();
                }
            }
        });

        tv_add_to_fav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                AddToFav(songs);

            }
        });
    }

    /**
     * Appends the song to the shared cue list held by SingletonCueClass without looking for an
     * entry already there, so tapping twice queues the song twice.
     */
    private void AddToCue(PlaylistSongData pojoSongsTwo, AppCompatDialog dialog) {
        Log.i("mytag", "in album add cue duration : " + pojoSongsTwo.getSongDuration());
        String mSongDuration = pojoSongsTwo.getSongDuration();
        final SingletonCueClass singletonCueClass = SingletonCueClass.getInstance();
        singletonCueClass.getPojoCueArrayList().add(new PojoCue(pojoSongsTwo.getSongId(), pojoSongsTwo.getSongName(),
                pojoSongsTwo.getSong(), pojoSongsTwo.getSongImage(), pojoSongsTwo.getSongArtist(), mSongDuration, pojoSongsTwo.getFavouriteStatus()));

        Toast.makeText(context, "Song added successfully.", Toast.LENGTH_SHORT).show();

        dialog.dismiss();
    }

    /**
     * Posts user_id and song_id to Const.ADD_TO_FAV and toasts the reply's message whatever the
     * status, which needs context to be an Activity.
     */
    private void AddToFav(PlaylistSongData playlistFavBean) {
        new AsyncTask<Void, Void, String>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();


                mProgressDialog = new ProgressDialog(context);
                mProgressDialog.setMessage("Cargando");
                mProgressDialog.setCanceledOnTouchOutside(false);
                mProgressDialog.setIndeterminate(true);
                mProgressDialog.setCancelable(true);
                mProgressDialog.show();
            }

            @Override
            protected String doInBackground(Void... voids) {

                JSONObject jsonObject = new JSONObject();


                try {
                    jsonObject.put("user_id", PrefsUtils.getFromPrefs(context, "user_id", ""));
                    jsonObject.put("song_id", playlistFavBean.getSongId());


                    Utils.getInstance().d("mytag" + jsonObject.toString());

                    return WebInterface.getInstance().doPostRequest(Const.ADD_TO_FAV, jsonObject.toString());


                } catch (IOException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return null;
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                mProgressDialog.dismiss();
                Log.i("mytag", "inside class:FragmentGenresDJ \t " + result);
                int status = 0;
                JSONObject jsonObject;
                try {

                    jsonObject = new JSONObject(result);
                    status = jsonObject.getInt("status");

                    if (status == 200) {

                        Utils.getInstance().toast((Activity) context, jsonObject.getString("message"));


                    } else {
                        Utils.getInstance().toast((Activity) context, jsonObject.getString("message"));
                    }
                    // favourite_status is applied whether or not status was 200; if the key is
                    // absent getInt throws and the list is not refreshed.
                    playlistFavBean.setFavouriteStatus(jsonObject.getInt("favourite_status"));
                    notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        }.execute();
    }

    @Override
    public int getItemCount() {

        int size = playlistSongData.size();

        // Worked example: 16 songs give 16 + 16/8 = 18 rows, with ads at positions 8 and 17; 7
        // songs give 7 rows and no ad, and an empty list gives 0 rows.
        if (playlistSongData.size() > 0) {
            // One extra row for every eight songs is reserved for an ad
            return playlistSongData.size() + (Math.round(playlistSongData.size() / 8));
        } else {
            return playlistSongData.size();
        }

    }

    /**
     * Every ninth position is an ad; this test, the one in onBindViewHolder and the count in
     * getItemCount must stay in step.
     */
    @Override
    public int getItemViewType(int position) {
        if ((position + 1) % 9 == 0) {
            return AD_TYPE;
        }
        return CONTENT_TYPE;
    }

    /**
     * One holder class serves both layouts; views missing from the inflated layout are left null,
     * and onBindViewHolder only touches the ones its row type has.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_song;
        private TextView tv_artist;
        private ImageView options;
        private ImageView iv_song_image;
        private ImageView remove_fav;
        private ImageView iv_like;
        private TextView tv_fav_like_count;
        private LinearLayout ll_like;
        private LinearLayout ll_song_view;
        GifImageView song_small_gif;
        private LinearLayout adViewContainer;


        public ViewHolder(View itemView, int viewType) {
            super(itemView);
            tv_song = itemView.findViewById(R.id.tv_song);
            tv_artist = itemView.findViewById(R.id.tv_artist);
            options = itemView.findViewById(R.id.options);
            iv_song_image = itemView.findViewById(R.id.iv_song_image);
            remove_fav = itemView.findViewById(R.id.remove_fav);
            song_small_gif = itemView.findViewById(R.id.song_small_gif);
            ll_song_view = itemView.findViewById(R.id.ll_song_view);
            iv_like = itemView.findViewById(R.id.iv_like);
            tv_fav_like_count = itemView.findViewById(R.id.tv_fav_like_count);
            ll_like = itemView.findViewById(R.id.ll_like);
            adViewContainer = itemView.findViewById(R.id.adViewContainer);
        }
    }

    /**
     * Appends a new page of songs to the same list and refreshes every row, since the ad slots
     * depend on the total count.
     */
    public void add(ArrayList<PlaylistSongData> songLists) {
        Log.d("mytag", "songs Array List size-------------  : "+songLists.size());
        this.playlistSongData.addAll(songLists);
        notifyDataSetChanged();
    }
}
