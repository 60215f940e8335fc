/*
 * Shows the user's favorite songs in a RecyclerView with a banner ad in every ninth row, and
 * handles each row's play, like, remove and options actions. onBindViewHolder turns a list
 * position into an index in favoriteData by subtracting the ad rows before it, then sets click
 * listeners that capture that index. Liking, removing, fetching playlists and creating a playlist
 * each run as an AsyncTask. Each task POSTs JSON through WebInterface, shows the shared
 * mProgressDialog while it waits, and updates views or the list on the main thread when the reply
 * has status 200. Tapping a row builds a SongDetail playlist from every favorite and hands it to
 * MediaController, while the options dialog leads to the local cue list or the playlist dialogs.
 */
package com.ralvolio.Adapter;

import com.ralvolio.Utility.Const;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.ralvolio.Activity.MainActivity;
import com.ralvolio.Fragment.FragmentFavorite;
import com.ralvolio.Manager.MediaController;
import com.ralvolio.Model.FavoriteData;
import com.ralvolio.Model.PojoAddToPlaylist;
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

import org.json.JSONArray;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class FavoriteAdapter extends RecyclerView.Adapter<FavoriteAdapter.ViewHolder> {
     /**
      * Used for inflating, dialogs, resources and preferences. Several reply handlers cast it to
      * Activity for their toasts, so it has to be an Activity.
      */
     private Context context;
     /**
      * The constructor stores the reference it is given, and add, clear and removeItem change this
      * same list in place.
      */
     private ArrayList<FavoriteData> favoriteData;
    /**
     * Rebuilt as a new list by each getExistingPlaylist call, so entries from an earlier playlist
     * dialog do not carry over.
     */
    ArrayList<PojoAddToPlaylist> mPojoAddToPlaylists = new ArrayList<>();

    /**
     * onCreateViewHolder compares the view type with the literal 0, so this value has to stay 0
     * for content rows to get the favorite layout.
     */
    private static final int CONTENT_TYPE = 0;
    private static final int AD_TYPE = 1;
    /**
     * Rebuilt from favoriteData on every song tap. It is the playlist passed to MediaController.
     */
    private ArrayList<SongDetail> sngList;

    /**
     * Shared by every network task below: each one replaces it with a new dialog in onPreExecute
     * and dismisses whatever the field holds when its reply arrives.
     */
    private ProgressDialog mProgressDialog;

    /**
     * Static, so it is shared by all adapter instances. The song tap creates it only while it is
     * null.
     */
    public static ProgressDialog pd;

    public FavoriteAdapter(Context context, ArrayList<FavoriteData> favoriteData) {
        this.context = context;
        this.favoriteData = favoriteData;
      }

    // every ninth row is an ad
    @Override
    public int getItemViewType(int position) {
        // Positions are zero-based, so rows 8, 17, 26 and so on are ads, and rows 0 to 7 are the
        // first eight songs.
        if ((position+1) % 9 == 0) {
            return AD_TYPE;
        }
        return CONTENT_TYPE;
    }



    @Override
    public int getItemCount() {
        if (favoriteData.size()>0) {
            // Integer division happens before Math.round, so 15 favorites give 15 + 1 = 16 rows,
            // with an ad at row 8. 16 favorites give 16 + 2 = 18 rows, with ads at rows 8 and 17.
            // 7 favorites give 7 rows and no ad.
            return favoriteData.size()+Math.round(favoriteData.size()/8);
        }else {
            // Only reached for an empty list, so no rows at all are shown, not even an ad.
            return favoriteData.size();
        }

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = null;
        ViewHolder viewHolder = null;
        // Content rows use row_favorite. Any other type gets row_ads, whose holder only has the ad
        // container.
        if (viewType==0) {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_favorite, parent, false);
            viewHolder = new FavoriteAdapter.ViewHolder(view,viewType);
        }else {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_ads, parent, false);
            viewHolder = new FavoriteAdapter.ViewHolder(view,viewType);
        }

        return viewHolder;

    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        int dataPosition;
        // Uses the same test as getItemViewType, so an ad row always gets an ad holder and never
        // reaches the favorite fields below.
        if ((position + 1) % 9 == 0) {
            // A new AdView is made on every bind. Clearing the container first keeps a recycled ad
            // row down to a single banner.
            AdView adView = new AdView(context);
            adView.setAdSize(AdSize.SMART_BANNER);
            // The ad unit id is read from the "googleadskey" preference on each bind, so a changed
            // value applies to the next ad row bound.
            adView.setAdUnitId(Prefs.getPrefInstance().getValue(context,"googleadskey",""));
            Log.d("mytag","prefr banner add id is ---"+Prefs.getPrefInstance().getValue(context,"googleadskey",""));
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
            holder.adViewContainer.removeAllViews();
            holder.adViewContainer.addView(adView);
            // The listener only changes the container's visibility. It is shown when an ad loads
            // and hidden when the ad closes or the user leaves the app, and a failed load only
            // logs.
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    // Code to be executed when an ad finishes loading.
                    holder.adViewContainer.setVisibility(View.VISIBLE);
                    Log.d("mytag","Ad is loaded");
                }
                @Override
                public void onAdClosed() {
                    // Code to be executed when the user is about to return
                    // to the app after tapping on an ad.

                    holder.adViewContainer.setVisibility(View.GONE);
                    Log.d("mytag","Ad is closed");
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    // Code to be executed when an ad request fails.
                    Log.d("mytag","Ad is Failed to load");
                }

                @Override
                public void onAdLeftApplication() {
                    // Code to be executed when the user has left the app.
                    holder.adViewContainer.setVisibility(View.GONE);
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                    // Code to be executed when the ad is displayed.
                    Log.d("mytag","Ad is opened");
                }
            });

        } else {
            // skip the ad rows that come before this position
            dataPosition = position - (Math.round(position / 9));

         // Worked example: position 10 has 10 / 9 = 1 ad row before it, so it shows
         // favoriteData[9]. Position 7 has none and shows index 7.
         final   FavoriteData currentData = favoriteData.get(dataPosition);
            final String songName = currentData.getSongName();
            final String songArtist = currentData.getSongArtist();
            duration = currentData.getSongDuration();

            // Glide shows the app icon until the song image loads, and keeps it if the image
            // fails.
            Glide.with(context).load(currentData.getSongImage())
                    .placeholder(R.drawable.app_icon)
                    .into(holder.iv_song_image);
            holder.tv_song.setText(songName);
            holder.tv_artist.setText(songArtist);
            // Selecting the text views lets long song and artist names scroll when their layout is
            // set to marquee.
            holder.tv_song.setSelected(true);
            holder.tv_artist.setSelected(true);

            // Stopping first means a recycled row never keeps animating from the song it showed
            // before. Only the now-playing row restarts it.
            GifDrawable gifDrawable = (GifDrawable) holder.song_small_gif.getDrawable();
            gifDrawable.stop();

            // Compares the string form of the song id with the "nowplaying" preference, so this
            // row shows the gif only for the song recorded as playing.
            if (String.valueOf(favoriteData.get(dataPosition).getSongId()).equals(Prefs.getPrefInstance().getValue(context, "nowplaying", ""))) {
                holder.song_small_gif.setVisibility(View.VISIBLE);
                gifDrawable.start();
            } else {
                holder.song_small_gif.setVisibility(View.INVISIBLE);
                gifDrawable.stop();
            }


          final  int favorite_id = favoriteData.get(dataPosition).getFavouriteId();

            holder.tv_fav_like_count.setText(currentData.getLikeCount());

            // A like status of 1 turns the heart and the count red, and any other value turns them
            // white. changeLikeStatus applies the same rule to the server's reply.
            if (currentData.getLikeStatus()==1) {
                holder.iv_like.setColorFilter(context.getResources().getColor(R.color.red));
                holder.tv_fav_like_count.setTextColor(context.getResources().getColor(R.color.red));
            } else {
                holder.iv_like.setColorFilter(context.getResources().getColor(R.color.white));
                holder.tv_fav_like_count.setTextColor(context.getResources().getColor(R.color.white));

            }

            // Every listener captures dataPosition at bind time. add, clear and removeItem call
            // notifyDataSetChanged, which rebinds the rows, so the captured indices are refreshed
            // after the list changes.
            holder.ll_like.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the row's own FavoriteData so the reply can be written back into it,
                    // and a later bind shows the new like state.
                    changeLikeStatus(favoriteData.get(dataPosition),holder.iv_like,holder.tv_fav_like_count);
                }
            });

            holder.options.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    showOptionDialog(favoriteData.get(dataPosition));
                }
            });

            holder.ll_song_view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // the songs that the rows show now, after any removal or reload
                    try {
                        sngList = new ArrayList<>();
                        // The list keeps favoriteData's order, so the index of a row's song in
                        // sngList equals dataPosition.
                        for (int i = 0; i < favoriteData.size(); i++) {
                            FavoriteData favorite = favoriteData.get(i);
                            SongDetail pojoMatchesSong = new SongDetail(favorite.getSongId(), favorite.getSongImage(), favorite.getSongName(),
                                    favorite.getSongArtist(), favorite.getSong(), favorite.getSongDuration(), favorite.getFavouriteStatus());
                            sngList.add(pojoMatchesSong);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    SongDetail matchedSong = sngList.get(dataPosition);

                    // The loading dialog appears only while the static pd is null. A dialog left
                    // over from an earlier tap stops a new one from being made.
                    if (pd==null) {
                        pd= new ProgressDialog(context);
                        pd.setMessage("Cargando");
                        pd.setCanceledOnTouchOutside(false);
                        pd.show();
                    }


                    SongDetail matchedSongs = sngList.get(dataPosition);
                    // Starts playback with the whole favorites list, the tapped song as the
                    // current one, the All load source's ordinal, and -1 as the last argument.
                    MediaController.getInstance().setPlaylist(sngList, matchedSongs, PhoneMediaControl.SonLoadFor.All.ordinal(), -1);

                    // Shows the player view in MainActivity once the playlist is set.
                    MainActivity.visiblePlayerTwo();

                    final Handler handler = new Handler();

                    final Runnable r = new Runnable() {
                        public void run() {
                            if (pd!=null && pd.isShowing()){
                                pd.dismiss();
                            }
                        }
                    };

                    // Dismisses the loading dialog after 1000 ms, whether or not the song has
                    // finished loading.
                    handler.postDelayed(r, 1000);




                }
            });

            holder.remove_fav.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Asks for confirmation before removing. Only the YES button reaches the
                    // server.
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
                    alertDialog.setTitle("");
                    alertDialog.setMessage("¿Seguro que quieres eliminarlo de tus favoritos?");

                    alertDialog.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            dialog.dismiss();

                            // RemoveFromFav runs in the background, so
                            // FragmentFavorite.updateFavorite is called straight away, without
                            // waiting for the server's answer.
                            RemoveFromFav(currentData,dataPosition,favorite_id);
                            FragmentFavorite.updateFavorite();
                        }
                    });

                    alertDialog.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            dialog.dismiss();

                        }
                    });


                    alertDialog.show();


                }
            });





        }
    }

    /**
     * Sends the user id and song id to the song likes endpoint. On a status 200 reply it recolors
     * the row's heart and count, shows the returned like count, and stores the new like status and
     * count in the FavoriteData. Any network or parse error only prints a stack trace and leaves
     * the views as they were, but the progress dialog is still dismissed.
     */
    private void changeLikeStatus(final FavoriteData favorite, final ImageView iv_like, final TextView tv_fav_like_count) {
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
                String result = null;
                try {
                    jsonObject.put("user_id", PrefsUtils.getFromPrefs(context, "user_id", ""));
                    jsonObject.put("song_id", favorite.getSongId());
                    Utils.getInstance().d("mytag" + jsonObject.toString());
                    // On an exception the result stays null and onPostExecute receives null.
                    result = WebInterface.getInstance().doPostRequest(Const.SONG_LIKES, jsonObject.toString());

                } catch (IOException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return result;
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);

                Log.i("mytag", "inside class:FragmentGenresDJ \t " + result);
                try {
                    // A null or malformed reply throws here and goes to the catch. The dismiss
                    // call sits after the try, so it runs either way.
                    JSONObject jsonObject = new JSONObject(result);
                    int status = jsonObject.getInt("status");
                    String message = jsonObject.getString("message");
                    // These fields are read before the status check, so a reply that lacks any of
                    // them skips every update, even one with status 200.
                    int like_status = jsonObject.getInt("like_status");
                    int like_count = jsonObject.getInt("like_count");

                    // The count is saved to the "like_count" preference first and read back below,
                    // so the text shows the saved value and not the parsed integer directly.
                    PrefsUtils.saveToPrefs(context, "like_count",like_count+"");

                    if (status == 200) {

                        if (like_status == 1) {
                            iv_like.setColorFilter(context.getResources().getColor(R.color.red));
                            tv_fav_like_count.setTextColor(context.getResources().getColor(R.color.red));
                        } else {
                            tv_fav_like_count.setTextColor(context.getResources().getColor(R.color.white));
                            iv_like.setColorFilter(context.getResources().getColor(R.color.white));

                        }

                        String likeCount = PrefsUtils.getFromPrefs(context, "like_count", "");
                        tv_fav_like_count.setText(likeCount);

                        // Writing the reply into the model keeps the next bind of this row in line
                        // with the server.
                        favorite.setLikeStatus(jsonObject.getInt("like_status"));
                        favorite.setLikeCount(jsonObject.getString("like_count"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mProgressDialog.dismiss();
            }
        }.execute();
    }

    /**
     * Opens the song options dialog with its remove-from-favorites entry hidden, because each row
     * already has its own remove button. It offers adding the song to the cue and adding it to a
     * playlist.
     */
    private void showOptionDialog(final FavoriteData favoriteData) {
        final AppCompatDialog dialog = new AppCompatDialog(context, R.style.dialog);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog_songs_options);
        dialog.show();

        TextView tv_custom_dilog_add_playlist, tv_custom_dilog_remove_from_fav, tv_custom_dilog_add_cue;

        tv_custom_dilog_add_playlist = dialog.findViewById(R.id.tv_custom_dilog_add_playlist);
        tv_custom_dilog_remove_from_fav = dialog.findViewById(R.id.tv_custom_dilog_remove_from_fav);
        tv_custom_dilog_add_cue = dialog.findViewById(R.id.tv_custom_dilog_add_cue);
        tv_custom_dilog_remove_from_fav.setVisibility(View.GONE);

        tv_custom_dilog_add_cue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The cue entry is added only when CheckNetwork reports a connection. Otherwise a
                // toast appears and the dialog stays open.
                if (CheckNetwork.isInternetAvailable(context)) {
                    dialog.dismiss();
                    AddToCue(favoriteData, dialog);
                } else {
                    Toast.makeText(context, "Sin conexión a Internet", Toast.LENGTH_SHORT).show();

                }

            }
        });

        tv_custom_dilog_add_playlist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                AddToPlaylist(favoriteData);
            }
        });


    }

    /**
     * Appends one PojoCue, built from the favorite's fields, to the list held by
     * SingletonCueClass, then toasts and closes the options dialog. Nothing checks for duplicates,
     * so picking the same song twice queues it twice.
     */
    private void AddToCue(FavoriteData allBodyToLaserBean_my_album_allbody, AppCompatDialog dialog) {
        Log.i("mytag","in album add cue duration : "+allBodyToLaserBean_my_album_allbody.getSongDuration());
        String songDuration = allBodyToLaserBean_my_album_allbody.getSongDuration();

        SingletonCueClass.getInstance().getPojoCueArrayList().add(new PojoCue(allBodyToLaserBean_my_album_allbody.getSongId(),
                allBodyToLaserBean_my_album_allbody.getSongName(), allBodyToLaserBean_my_album_allbody.getSong(),
                allBodyToLaserBean_my_album_allbody.getSongImage(), allBodyToLaserBean_my_album_allbody.getSongArtist(), songDuration,
                allBodyToLaserBean_my_album_allbody.getFavouriteStatus()));
        Toast.makeText(context, "Song added successfully.", Toast.LENGTH_SHORT).show();

        dialog.dismiss();
    }

    /**
     * Asks the server to remove the song from the user's favorites. On a status 200 reply it drops
     * the row at data index pos and shows the fragment's empty view when no favorites remain. The
     * request sends only the song id and user id. A null or malformed reply is caught and only
     * printed, with no toast.
     */
    private void RemoveFromFav(final FavoriteData data, final int pos, final int favoriteId) {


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
                String result = null;
                String user_id = PrefsUtils.getFromPrefs(context, "user_id", "");

                try {
                    jsonObject.put("song_id", data.getSongId());
                    jsonObject.put("user_id", user_id);
                    Utils.getInstance().d("mytag" + jsonObject.toString());
                    result = WebInterface.getInstance().doPostRequest(Const.REMOVE_FROM_FAV, jsonObject.toString());

                } catch (IOException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return result;
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                // Dismissed before parsing, so a bad reply cannot leave the dialog showing.
                mProgressDialog.dismiss();
                Log.i("mytag", "inside class:FragmentGenresDJ \t " + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);

                    int status = jsonObject.getInt("status");
                    if (status == 200) {
                        Utils.getInstance().toast((Activity) context, "Removed Successfully");
                        // pos is an index into favoriteData, not an adapter position. removeItem
                        // ignores it if it is out of range.
                        removeItem(pos);
                        Log.d("mytag","size of the arralist is---"+favoriteData.size());
                        if (favoriteData.size()==0){
                            // rl_no_data is a static view on FragmentFavorite, so this depends on
                            // that fragment's view already existing.
                            FragmentFavorite.rl_no_data.setVisibility(View.VISIBLE);
                        }
                    } else {
                        Utils.getInstance().toast((Activity) context, "Failed");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }.execute();
    }

    /**
     * Appends to the current list. notifyDataSetChanged rebinds every row, so ad rows and data
     * indices are worked out again for the longer list.
     */
    public void add(ArrayList<FavoriteData> diddyBodyToLaserList) {
        Log.d("mytag","songs Array List size-------------  : "+diddyBodyToLaserList.size());
        this.favoriteData.addAll(diddyBodyToLaserList);
        notifyDataSetChanged();
    }

    public void clear() {
        this.favoriteData.clear();
        notifyDataSetChanged();
    }

    /**
     * A null list or an index outside 0 to size - 1 is ignored and nothing is notified. Otherwise
     * the whole list is rebound, because row positions after the removed one shift.
     */
    public void removeItem(int position) {
        if (favoriteData != null && (position >= 0 && position < favoriteData.size())) {
            this.favoriteData.remove(position);
            notifyDataSetChanged();
        }
    }

    /**
     * Shows a choice between adding the song to an existing playlist and creating a new one. Each
     * choice closes this dialog before opening the next.
     */
    private void AddToPlaylist(final FavoriteData favorite) {
        final AppCompatDialog dialog = new AppCompatDialog(context, R.style.dialog);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog_playlist_opt);
        dialog.show();

        TextView tv_custom_dilog_existing_playlist, tv_custom_dilog_new_playlist;

        tv_custom_dilog_existing_playlist = dialog.findViewById(R.id.tv_custom_dilog_existing_playlist);
        tv_custom_dilog_new_playlist = dialog.findViewById(R.id.tv_custom_dilog_new_playlist);

        tv_custom_dilog_existing_playlist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                showExistingPlaylist(favorite);

            }
        });

        tv_custom_dilog_new_playlist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                createNewPlaylist(favorite);

            }
        });
    }

    /**
     * The dialog appears at once with an empty list, and getExistingPlaylist fills it when the
     * server replies.
     */
    private void showExistingPlaylist(final FavoriteData favorite) {
        final AppCompatDialog dialog = new AppCompatDialog(context, R.style.dialog);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog_existing_playlist);
        dialog.show();
        RecyclerView rv_existing_playlist;
        rv_existing_playlist = dialog.findViewById(R.id.rv_existing_playlist);
        rv_existing_playlist.setLayoutManager(new LinearLayoutManager(context));

        getExistingPlaylist(rv_existing_playlist, favorite, dialog);
    }

    /**
     * Fetches the user's playlists and fills the dialog's list with one entry per playlist, each
     * tied to this song. It hands the entries and the dialog to AdapterDialogPlaylistDJ. If the
     * reply's status is not 200, the dialog closes and a toast appears. A parse error leaves the
     * dialog open and empty.
     */
    private void getExistingPlaylist(final RecyclerView rv, final FavoriteData favorite, final AppCompatDialog dialog) {
        mPojoAddToPlaylists = new ArrayList<>();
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
                String responseString = null;

                try {
                    String user_id = PrefsUtils.getFromPrefs(context, "user_id", "");
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("user_id", user_id);
                    Utils.getInstance().d("mytag" + jsonObject.toString());
                    responseString = WebInterface.getInstance().doPostRequest(Const.GET_PLAYLIST, jsonObject.toString());

                } catch (Exception e) {

                    e.printStackTrace();

                }
                Utils.getInstance().d("Response :" + responseString);
                return responseString;
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                mProgressDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    int status = jsonObject.getInt("status");
                    // Only status 200 replies are read for a "data" array of playlist objects.
                    if (status == 200) {
                        try {
                            JSONArray jsonArray = jsonObject.getJSONArray("data");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject playlistObject = jsonArray.getJSONObject(i);
                                String playlist_id = playlistObject.getString("playlist_id");
                                String user_id = playlistObject.getString("user_id");
                                String playlist_name = playlistObject.getString("playlist_name");
                                // Each entry pairs a playlist's id and name with this song's id
                                // and the user id stored in Prefs.
                                PojoAddToPlaylist pojoAddToPlaylist = new PojoAddToPlaylist(Prefs.getPrefInstance().getValue(context, "user_id", ""), favorite.getSongId(),
                                        playlist_id, playlist_name);
                                mPojoAddToPlaylists.add(pojoAddToPlaylist);
                            }
                            rv.setLayoutManager(new LinearLayoutManager(context));
                            // The dialog is passed in so the nested adapter can close it after the
                            // user picks a playlist.
                            AdapterDialogPlaylistDJ adapterDialogPlaylistDj = new AdapterDialogPlaylistDJ(mPojoAddToPlaylists, context, dialog);
                            rv.setAdapter(adapterDialogPlaylistDj);

                        } catch (Exception ex) {
                            ex.printStackTrace();

                        }

                    } else {
                        // Any status other than 200 closes the empty picker and tells the user no
                        // playlist was found.
                        dialog.dismiss();
                        Toast.makeText(context, "Lista de reproducción no encontrada", Toast.LENGTH_LONG).show();
                        Log.d("TAG", "Playlist Not Found");
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.execute();
    }

    /**
     * Shows a dialog with a name field and a create button. It calls the create-playlist request
     * only when the name is not empty.
     */
    private void createNewPlaylist(final FavoriteData favorite) {
        final AppCompatDialog dialog = new AppCompatDialog(context, R.style.dialog);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog_create_new_playlist);
        dialog.show();

        Button btn_dialog_create_playlist;
        final EditText et_dialog_create_playlist;

        et_dialog_create_playlist = dialog.findViewById(R.id.et_dialog_create_playlist);



        et_dialog_create_playlist.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {


            }

            // a playlist name may not start with a space
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Worked example: typing " a" makes the first character a space, so the whole text
                // is cleared. The setText call fires this watcher again with empty text, which the
                // length check skips.
                if (s.length() > 0 && s.subSequence(0, 1).toString().equalsIgnoreCase(" ")) {
                    et_dialog_create_playlist.setText("");

                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        btn_dialog_create_playlist = dialog.findViewById(R.id.btn_dialog_create_playlist);

        btn_dialog_create_playlist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty name keeps the dialog open and puts an error on the field instead.
                if (!et_dialog_create_playlist.getText().toString().equals("")) {
                    dialog.dismiss();
                    callApiToCreateNewPlaylist(Prefs.getPrefInstance().getValue(context, "user_id", ""),
                            et_dialog_create_playlist.getText().toString(), favorite);
                } else {
                    et_dialog_create_playlist.setError("Por favor, introduzca el nombre de la lista de reproducción");
                    et_dialog_create_playlist.requestFocus();
                }
            }
        });
    }

    /**
     * POSTs the user id from PrefsUtils and the typed name to the create-playlist endpoint, and
     * toasts the server's message whatever the status is. On status 200 it reopens the
     * existing-playlist picker, so the song can then be added to the new list.
     */
    private void callApiToCreateNewPlaylist(final String userID, final String playEditText, final FavoriteData favorite) {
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
                String result = null;
                try {
                    jsonObject.put("user_id", PrefsUtils.getFromPrefs(context, "user_id", ""));
                    jsonObject.put("playlist_name", playEditText);
                    Utils.getInstance().d("mytag" + jsonObject.toString());
                    // An exception leaves the result null, and the null result then fails to parse
                    // in onPostExecute and is only printed.
                    result = WebInterface.getInstance().doPostRequest(Const.CREATE_PLAYLIST, jsonObject.toString());
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return result;
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                mProgressDialog.dismiss();
                Log.i("mytag", "inside class:FragmentGenresDJ \t " + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int status = jsonObject.getInt("status");
                    if (status == 200) {
                        Utils.getInstance().toast((Activity) context, jsonObject.getString("message"));
                        // Reopens the picker, which fetches the playlists again so the new one
                        // appears.
                        showExistingPlaylist(favorite);

                    } else {
                        Utils.getInstance().toast((Activity) context, jsonObject.getString("message"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.execute();
    }

    private String duration;


    /**
     * One holder type serves both row layouts. findViewById returns null for any id missing from
     * the inflated layout, so an ad holder mostly has null song fields, and binding only touches
     * the fields of its row type.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_song;
        private TextView tv_artist;
        private ImageView remove_fav;
        private ImageView options;
        private ImageView iv_song_image;
        private LinearLayout ll_song_view;
        private LinearLayout adViewContainer;
        private TextView tv_fav_like_count;
        private LinearLayout ll_like;
        private ImageView iv_like;
        GifImageView song_small_gif;

        /**
         * Every id is looked up whatever the view type is. Which fields are non-null depends on
         * whether row_favorite or row_ads was inflated.
         */
        public ViewHolder(@NonNull View itemView,int viewType) {
            super(itemView);

            tv_song = itemView.findViewById(R.id.tv_song);
            tv_artist = itemView.findViewById(R.id.tv_artist);
            options = itemView.findViewById(R.id.options);
            remove_fav = itemView.findViewById(R.id.remove_fav);
            iv_song_image = itemView.findViewById(R.id.iv_song_image);
            song_small_gif = itemView.findViewById(R.id.song_small_gif);
            ll_song_view = itemView.findViewById(R.id.ll_song_view);
            iv_like = itemView.findViewById(R.id.iv_like);
            tv_fav_like_count = itemView.findViewById(R.id.tv_fav_like_count);
            ll_like = itemView.findViewById(R.id.ll_like);

            // Present in the row_ads layout. onBindViewHolder fills it with a new AdView on each
            // ad-row bind.
            adViewContainer = itemView.findViewById(R.id.adViewContainer);


        }
    }

}
