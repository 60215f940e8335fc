/*
 * Shows a paged list of songs in a RecyclerView with a banner ad in every eighth row, and handles
 * what the user can do with each row. getItemViewType and getItemCount place the ad slots, and
 * onBindViewHolder maps each content row back to its song index before filling it. Tapping a song
 * builds a playlist from every loaded song and hands it to MediaController. The like button, the
 * favourites option and the playlist options each run an AsyncTask that posts JSON to a server
 * endpoint, then update the row or open the next dialog. Those requests share the mProgressDialog
 * field, and add appends later pages to the same list.
 */
package com.ralvolio.Adapter;

import com.ralvolio.Utility.Const;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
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
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.ralvolio.Activity.MainActivity;
import com.ralvolio.Manager.MediaController;
import com.ralvolio.Model.MusicVaridaData;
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

public class NewsAdapter extends RecyclerView.Adapter<ViewHolder> {
    /**
     * The list passed to the constructor, kept by reference, so add() grows the caller's list too;
     * index i here is song i, and ad rows are not stored.
     */
    private ArrayList<MusicVaridaData> newslists;
    private Context context;
    /**
     * Rebuilt on each song tap from the whole of newslists, then passed to MediaController as the
     * playlist.
     */
    private ArrayList<SongDetail> sngList;
    /**
     * Loading dialog shared by every network request; each onPreExecute replaces it, and each
     * onPostExecute dismisses whatever it holds at that point.
     */
    private ProgressDialog mProgressDialog;
    /**
     * Static loading dialog for song taps; a new one is made and shown only while this field is
     * null.
     */
    public static ProgressDialog pd;
    /**
     * View type values returned by getItemViewType and tested in onCreateViewHolder.
     */
    private static final int CONTENT_TYPE = 0;
    private static final int AD_TYPE = 1;
    private int viewTypes[];
    /**
     * Overwritten with the song duration each time a content row is bound.
     */
    private String duration;
    public NewsAdapter(Context context, ArrayList<MusicVaridaData> newslists) {
        this.newslists = newslists;
        this.context = context;
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewHolder holder;

        if (viewType == CONTENT_TYPE) {


            View imgLayout = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_music_varida, parent, false);
            holder = new ItemViewHolder(imgLayout);

        } else {
            View imgLayout = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_ads, parent, false);
            holder = new AdViewHolder(imgLayout);

        }


        return holder;

    }


    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
        int noAdPosition;
        int originalPosition;
        if ((position + 1) % 8 == 0) {

            final AdViewHolder holder = (AdViewHolder) viewHolder;

            // A new banner is built on every bind; its unit id comes from the "googleadskey"
            // preference.
            AdView adView = new AdView(context);
            adView.setAdSize(AdSize.SMART_BANNER);
            adView.setAdUnitId(Prefs.getPrefInstance().getValue(context,"googleadskey",""));
            Log.d("mytag","prefr banner add id is ---"+Prefs.getPrefInstance().getValue(context,"googleadskey",""));
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
            // A recycled holder may still hold an earlier banner, so it is cleared first so that
            // only one banner sits in the container.
            holder.adViewContainer.removeAllViews();
            holder.adViewContainer.addView(adView);
            // The container is shown once the ad has loaded and hidden again when the ad is closed
            // or the user leaves the app; a failed load only logs.
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    // Code to be executed when an ad finishes loading.
                    holder.adViewContainer.setVisibility(View.VISIBLE);
                    Log.d("mytag", "Ad is loaded");
                }

                @Override
                public void onAdClosed() {
                    // Code to be executed when the ad is closed.
                    holder.adViewContainer.setVisibility(View.GONE);
                    Log.d("mytag", "Ad is closed");
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    // Code to be executed when an ad request fails.
                    Log.d("mytag", "Ad is Failed to load");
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
                    Log.d("mytag", "Ad is opened");
                }
            });

        } else {
            final ItemViewHolder holder = (ItemViewHolder) viewHolder;
            // every eighth row is an ad, so map the row back to its index in the song list
            noAdPosition = position - (Math.round(position / 8));
            originalPosition = noAdPosition;
            // Final copy so the click listeners below can capture the song index for this binding.
            final int pos = originalPosition;
            MusicVaridaData data = newslists.get(originalPosition);
            int id = data.getSongId();
            String songImage = data.getSongImage();
            String songName = data.getSongName();
            String songArtist = data.getSongArtist();
            duration = data.getSongDuration();
            Glide.with(context).load(songImage).placeholder(R.drawable.app_icon).into(holder.iv_song_image);
            holder.tv_song.setText(songName);
            holder.tv_artist.setText(songArtist);
            holder.tv_song.setSelected(true);
            holder.tv_artist.setSelected(true);

            // Stopped first because a recycled holder may still be animating for another song.
            GifDrawable gifDrawable = (GifDrawable) holder.song_small_gif.getDrawable();
            gifDrawable.stop();

            // The "nowplaying" preference holds the playing song id as a string, so the id is
            // converted before comparing; only the matching row shows the moving indicator.
            if (String.valueOf(newslists.get(pos).getSongId()).equals(Prefs.getPrefInstance().getValue(context, "nowplaying", ""))) {
                holder.song_small_gif.setVisibility(View.VISIBLE);
                gifDrawable.start();
            } else {
                holder.song_small_gif.setVisibility(View.INVISIBLE);
                gifDrawable.stop();
            }


            // The like count is kept as a string on the model and shown as is.
            holder.tv_fav_like_count.setText(data.getLikeCount());

            // A like status of 1 paints the heart and count red; any other value paints them
            // white.
            if (data.getLikeStatus() == 1) {
                holder.iv_like.setColorFilter(context.getResources().getColor(R.color.red));
                holder.tv_fav_like_count.setTextColor(context.getResources().getColor(R.color.red));
            } else {
                holder.iv_like.setColorFilter(context.getResources().getColor(R.color.white));
                holder.tv_fav_like_count.setTextColor(context.getResources().getColor(R.color.white));
            }

            holder.ll_like.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes this row's own views so the result can recolour them without a
                    // rebind.
                    changeLikeStatus(newslists.get(pos), holder.iv_like, holder.tv_fav_like_count);
                }
            });
            holder.options.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showOptionDialog(newslists.get(pos));
                }
            });

            holder.ll_song_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // the songs that the rows show now, with the pages added since
                    try {
                        // The list is rebuilt on every tap, so songs added by add() since the last
                        // tap are included.
                        sngList = new ArrayList<>();

                        for (int j = 0; j < newslists.size(); j++) {
                            int songId = newslists.get(j).getSongId();
                            String songImage = newslists.get(j).getSongImage();
                            String songName = newslists.get(j).getSongName();
                            String songArtist = newslists.get(j).getSongArtist();
                            String songUrl = newslists.get(j).getSong();
                            String songDuration = newslists.get(j).getSongDuration();
                            int favouriteStatus = newslists.get(j).getFavouriteStatus();

                            SongDetail songDetail = new SongDetail(songId, songImage, songName, songArtist, songUrl, songDuration, favouriteStatus);

                            sngList.add(songDetail);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // pos is an index into newslists, and sngList is built in the same order, so
                    // it picks the tapped song.
                    SongDetail content = sngList.get(pos);
                    if (pd == null) {
                        pd = new ProgressDialog(context);
                        pd.setMessage("Cargando");
                        pd.setCanceledOnTouchOutside(false);
                        pd.show();
                    }

                    SongDetail obj = sngList.get(pos);
                    // The whole loaded list becomes the playlist, starting at the tapped song,
                    // loaded as SonLoadFor.All with -1 as the last argument.
                    MediaController.getInstance().setPlaylist(sngList, obj, PhoneMediaControl.SonLoadFor.All.ordinal(), -1);
                    MainActivity.visiblePlayerTwo();

                    // The loading dialog is closed after a fixed one second rather than when
                    // playback starts.
                    new Handler().postDelayed(() -> {
                        if (pd != null && pd.isShowing()) {
                            pd.dismiss();
                        }
                    }, 1000);


                }
            });
        }

    }

    @Override
    public int getItemCount() {

        int count = newslists.size();
        // With no songs the count stays zero, so no ad is shown on its own.
        if (newslists.size() > 0) {
            count = newslists.size() + Math.round(newslists.size() / 7);

        } else {
            count = newslists.size();
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions 7, 15, 23 and so on, the eighth row of each block of eight, are ads.
        if ((position + 1) % 8 == 0) {
            return AD_TYPE;
        }
        return CONTENT_TYPE;
    }

    /**
     * Toggles the like for one song on the server and recolours the given heart and count to match
     * the reply.
     */
    private void changeLikeStatus(MusicVaridaData musicVaridaData1, ImageView ivLike, TextView tvFavLikeCount) {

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

                String url = Const.SONG_LIKES;
                String response = null;
                JSONObject object = new JSONObject();
                try {
                    // The body carries the stored user id and the song id; the server decides the
                    // new like state.
                    object.put("user_id", PrefsUtils.getFromPrefs(context, "user_id", ""));
                    object.put("song_id", musicVaridaData1.getSongId());
                    Utils.getInstance().d("mytag" + object.toString());
                    // A failed request leaves response null, which then fails in onPostExecute and
                    // is caught there.
                    response = WebInterface.getInstance().doPostRequest(url, object.toString());


                } catch (IOException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return response;
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);

                Log.i("mytag", "inside class:FragmentGenresDJ \t " + s);
                try {
                    // The reply must hold status, message, like_status and like_count; a missing
                    // key throws and skips every update below.
                    JSONObject jsonObject = new JSONObject(s);
                    int status = jsonObject.getInt("status");
                    String message = jsonObject.getString("message");
                    int like_status = jsonObject.getInt("like_status");
                    int like_count = jsonObject.getInt("like_count");

                    // The count is stored in preferences and read back for display, even when
                    // status is not 200.
                    PrefsUtils.saveToPrefs(context, "like_count", String.valueOf(like_count));
                    if (status == 200) {

                        if (like_status == 1) {
                            ivLike.setColorFilter(context.getResources().getColor(R.color.red));
                            tvFavLikeCount.setTextColor(context.getResources().getColor(R.color.red));

                        } else {
                            tvFavLikeCount.setTextColor(context.getResources().getColor(R.color.white));
                            ivLike.setColorFilter(context.getResources().getColor(R.color.white));
                        }
                        String likeCount = PrefsUtils.getFromPrefs(context, "like_count", "");
                        tvFavLikeCount.setText(likeCount);

                        // The model is updated so that a later rebind of the row shows the same
                        // state as the recoloured views.
                        musicVaridaData1.setLikeStatus(jsonObject.getInt("like_status"));
                        musicVaridaData1.setLikeCount(jsonObject.getString("like_count"));

                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Outside the try, so the dialog closes whether or not the reply could be parsed.
                mProgressDialog.dismiss();

            }
        }.execute();


    }

    /**
     * Opens the per-song options dialog with three choices: add to the cue, add to a playlist, or
     * add to favourites.
     */
    private void showOptionDialog(MusicVaridaData data) {
        AppCompatDialog customDialog = new AppCompatDialog(context, R.style.dialog);
        customDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        customDialog.setContentView(R.layout.custom_dialog_songs_options);
        customDialog.show();

        TextView tv_cd_add_playlist = customDialog.findViewById(R.id.tv_custom_dilog_add_playlist);
        TextView tv_cd_remove_from_fav = customDialog.findViewById(R.id.tv_custom_dilog_remove_from_fav);
        TextView tv_cd_add_cue = customDialog.findViewById(R.id.tv_custom_dilog_add_cue);

        // The dialog layout's remove label is reused here as the add-to-favourites choice.
        tv_cd_remove_from_fav.setText("Add To Favorites");

        tv_cd_add_cue.setOnClickListener(v -> {
            // Only the cue option checks for a connection; the other two go straight to their next
            // step.
            boolean checkNetwork = CheckNetwork.isInternetAvailable(context);
            if (checkNetwork) {
                customDialog.dismiss();
                AddToCue(data, customDialog);
            } else {
                Toast.makeText(context, "Sin conexión a Internet", Toast.LENGTH_SHORT).show();
            }
        });
        tv_cd_add_playlist.setOnClickListener(v -> {
            customDialog.dismiss();
            AddToPlaylist(data);
        });
        tv_cd_remove_from_fav.setOnClickListener(v -> {
            customDialog.dismiss();
            AddToFav(data);
        });
    }

    /**
     * Appends the song to the cue list held by SingletonCueClass, copying its fields into a
     * PojoCue, and confirms with a toast.
     */
    private void AddToCue(MusicVaridaData data, AppCompatDialog customDialog) {

        Log.i("mytag", "in album add cue duration : " + data.getSongDuration());
        String durationText = data.getSongDuration();
        SingletonCueClass.getInstance().getPojoCueArrayList().add(new PojoCue(data.getSongId(), data.getSongName(), data.getSong(), data.getSongImage(), data.getSongArtist(), durationText, data.getFavouriteStatus()));
        Toast.makeText(context, "Song added successfully.", Toast.LENGTH_SHORT).show();
        customDialog.dismiss();

    }

    /**
     * Posts the stored user id and the song id to the favourites endpoint and shows the server
     * message either way.
     */
    private void AddToFav(MusicVaridaData data) {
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
                String url = Const.ADD_TO_FAV;
                String response = null;
                JSONObject object = new JSONObject();
                try {
                    object.put("user_id", PrefsUtils.getFromPrefs(context, "user_id", ""));
                    object.put("song_id", data.getSongId());
                    Utils.getInstance().d("mytag" + object.toString());
                    response = WebInterface.getInstance().doPostRequest(url, object.toString());


                } catch (IOException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return response;
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                // Dismissed before parsing, so the dialog closes even if the reply is malformed.
                mProgressDialog.dismiss();

                Log.i("mytag", "inside class:FragmentGenresDJ \t " + s);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    int status = jsonObject.getInt("status");

                    if (status == 200) {
                        // Casting context to Activity requires the adapter to have been built with
                        // an Activity.
                        Utils.getInstance().toast((Activity) context, jsonObject.getString("message"));


                    } else {
                        Utils.getInstance().toast((Activity) context, jsonObject.getString("message"));
                    }
                    // The favourite status is taken from the reply whatever the status code, and
                    // the whole list is rebound.
                    data.setFavouriteStatus(jsonObject.getInt("favourite_status"));
                    notifyDataSetChanged();

                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        }.execute();
    }

    /**
     * Rows for the existing-playlist dialog; replaced with a new list on each fetch.
     */
    ArrayList<PojoAddToPlaylist> mPojoAddToPlaylists = new ArrayList<>();

    /**
     * Asks whether to add the song to an existing playlist or a new one, and closes this dialog
     * before opening the chosen path.
     */
    private void AddToPlaylist(MusicVaridaData data) {
        AppCompatDialog customDialog = new AppCompatDialog(context, R.style.dialog);
        customDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        customDialog.setContentView(R.layout.custom_dialog_playlist_opt);
        customDialog.show();

        TextView tv_cd_existing_playlist = customDialog.findViewById(R.id.tv_custom_dilog_existing_playlist);
        TextView tv_cd_new_playlist = customDialog.findViewById(R.id.tv_custom_dilog_new_playlist);

        tv_cd_existing_playlist.setOnClickListener(v -> {
            customDialog.dismiss();
            showExistingPlaylist(data);
        });
        tv_cd_new_playlist.setOnClickListener(v -> {
            customDialog.dismiss();
            createNewPlaylist(data);
        });
    }

    /**
     * Opens a dialog holding an empty list, which getExistingPlaylist fills once the server
     * replies.
     */
    private void showExistingPlaylist(MusicVaridaData data) {
        AppCompatDialog customDialog = new AppCompatDialog(context, R.style.dialog);
        customDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        customDialog.setContentView(R.layout.custom_dialog_existing_playlist);
        customDialog.show();

        RecyclerView rv_existing_playlist = customDialog.findViewById(R.id.rv_existing_playlist);
        rv_existing_playlist.setLayoutManager(new LinearLayoutManager(context));
        getExistingPlaylist(rv_existing_playlist, data, customDialog);
    }

    /**
     * Fetches the user's playlists and shows them in the dialog's list, one row per playlist, each
     * tied to this song.
     */
    private void getExistingPlaylist(RecyclerView rv, MusicVaridaData data, AppCompatDialog customDialog) {
        // A fresh list per call, so rows from an earlier dialog are not shown again.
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

                String response = null;
                try {
                    String url = Const.GET_PLAYLIST;
                    // Reads the user id through PrefsUtils, while the rows below read it through
                    // Prefs.
                    String userId = PrefsUtils.getFromPrefs(context, "user_id", "");
                    JSONObject object = new JSONObject();
                    object.put("user_id", userId);
                    Utils.getInstance().d("mytag" + object.toString());
                    response = WebInterface.getInstance().doPostRequest(url, object.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Utils.getInstance().d("Response :" + response);
                return response;
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                mProgressDialog.dismiss();
                try {

                    JSONObject jsonObject = new JSONObject(s);
                    int status = jsonObject.getInt("status");

                    if (status == 200) {
                        try {

                            JSONArray mJsonArray = jsonObject.getJSONArray("data");
                            for (int i = 0; i < mJsonArray.length(); i++) {
                                JSONObject mJsonObject = mJsonArray.getJSONObject(i);

                                String play_list_id = mJsonObject.getString("playlist_id");
                                String userId = mJsonObject.getString("user_id");
                                String play_list_name = mJsonObject.getString("playlist_name");
                                // Each row carries the user id, this song's id and the playlist's
                                // id and name, so the row adapter has what it needs to add the
                                // song to that playlist.
                                PojoAddToPlaylist pojoAddToPlaylist = new PojoAddToPlaylist(Prefs.getPrefInstance().getValue(context, "user_id", ""), data.getSongId(), play_list_id, play_list_name);
                                mPojoAddToPlaylists.add(pojoAddToPlaylist);


                            }
                            // The adapter is set only after every entry has parsed; a bad entry
                            // leaves the list empty and the dialog open.
                            rv.setLayoutManager(new LinearLayoutManager(context));
                            AdapterDialogPlaylistDJ adapterDialogPlaylistDJ = new AdapterDialogPlaylistDJ(mPojoAddToPlaylists, context, customDialog);
                            rv.setAdapter(adapterDialogPlaylistDJ);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // Any status other than 200 closes the dialog and reports that no playlist
                        // was found.
                        customDialog.dismiss();
                        Toast.makeText(context, "Playlist Not Found", Toast.LENGTH_LONG).show();
                        Log.d("TAG", "Playlist Not Found");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }.execute();
    }

    /**
     * Asks for a playlist name and creates the playlist once the name is not empty.
     */
    private void createNewPlaylist(MusicVaridaData data) {
        AppCompatDialog customDialog = new AppCompatDialog(context, R.style.dialog);
        customDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        customDialog.setContentView(R.layout.custom_dialog_create_new_playlist);
        customDialog.show();

        EditText et_dialog_create_playlist = customDialog.findViewById(R.id.et_dialog_create_playlist);
        et_dialog_create_playlist.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // a playlist name may not start with a space
                if (s.length() > 0) {
                    String firstText = s.subSequence(0, 1).toString();
                    if (firstText.equalsIgnoreCase(" ")) {
                        // Clearing the field fires this watcher again with empty text, which the
                        // length check then passes over.
                        et_dialog_create_playlist.setText("");
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        Button btn_dialog_create_playlist = customDialog.findViewById(R.id.btn_dialog_create_playlist);
        btn_dialog_create_playlist.setOnClickListener(v -> {

            // An empty name keeps the dialog open and marks the field with an error instead.
            if (!et_dialog_create_playlist.getText().toString().equals("")) {
                customDialog.dismiss();
                callApiToCreateNewPlaylist(Prefs.getPrefInstance().getValue(context, "user_id", ""), et_dialog_create_playlist.getText().toString(), data);
            } else {
                et_dialog_create_playlist.setError("Por favor, introduzca el nombre de la lista de reproducción");
                et_dialog_create_playlist.requestFocus();
            }


        });


    }

    /**
     * Creates a playlist with the given name on the server, then reopens the existing-playlist
     * dialog so the song can be added to it.
     */
    private void callApiToCreateNewPlaylist(String userID, String playlist_name, MusicVaridaData data) {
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
                String url = Const.CREATE_PLAYLIST;
                String response = null;
                JSONObject object = new JSONObject();
                try {
                    // The user id sent is read from PrefsUtils here, not taken from the userID
                    // argument.
                    object.put("user_id", PrefsUtils.getFromPrefs(context, "user_id", ""));
                    object.put("playlist_name", playlist_name);
                    Utils.getInstance().d("mytag" + object.toString());
                    response = WebInterface.getInstance().doPostRequest(url, object.toString());


                } catch (IOException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return response;
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                mProgressDialog.dismiss();

                Log.i("mytag", "inside class:FragmentGenresDJ \t " + s);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    int status = jsonObject.getInt("status");

                    if (status == 200) {
                        Utils.getInstance().toast((Activity) context, jsonObject.getString("message"));
                        // On success the playlist list is fetched again, so the new playlist
                        // appears as a choice.
                        showExistingPlaylist(data);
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
     * Appends a further page of songs and rebinds everything, which also recomputes the ad rows;
     * for example growing from 14 to 21 songs raises the count from 16 to 24.
     */
    public void add(ArrayList<MusicVaridaData> newslist) {
        Log.d("mytag", "songs Array List size-------------  : " + newslist.size());
        newslists.addAll(newslist);
        notifyDataSetChanged();
    }
}
