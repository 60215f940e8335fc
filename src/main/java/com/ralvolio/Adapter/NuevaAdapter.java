/*
 * Shows a scrolling list of songs in which every ninth row is a banner ad, and maps each row
 * position back to a song index so ads never hide songs. Song rows show artwork, title, artist,
 * like count and a playing indicator. Tapping a row turns the whole song list into a playlist for
 * MediaController, while the like button and an options menu start server calls. Each server call
 * runs in an AsyncTask that posts a JSON body through WebInterface, then updates views or the song
 * object when the reply arrives. All these tasks share one progress dialog field, and add()
 * appends later pages to the same list the row positions are computed from.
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
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.ralvolio.Model.NuevaData;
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

/**
 * Two row types share one ViewHolder: content rows bound from nuevaData, and ad rows that get a
 * fresh AdView on each bind. getItemViewType, getItemCount and the index arithmetic in
 * onBindViewHolder all assume the same one-ad-per-nine-rows pattern and must be changed together.
 */
public class NuevaAdapter extends RecyclerView.Adapter<NuevaAdapter.ViewHolder> {

    /**
     * Replaced by a new empty list on each getExistingPlaylist call, filled with one entry per
     * server playlist, then handed to the playlist picker adapter.
     */
    ArrayList<PojoAddToPlaylist> mPojoAddToPlaylists = new ArrayList<>();
    /**
     * View type codes returned by getItemViewType and tested in onCreateViewHolder to choose the
     * row layout.
     */
    private static final int CONTENT_TYPE = 0;
    private static final int AD_TYPE = 1;
    private String duration;
    /**
     * Shared by all four server tasks: each onPreExecute replaces it with a new dialog, and each
     * onPostExecute dismisses whatever dialog it holds at that moment, so with overlapping tasks
     * the field holds only the newest one.
     */
    private ProgressDialog mProgressDialog;
    /**
     * Static, so one dialog is shared by every adapter instance. It is created and shown only
     * while null, and this class never sets it back to null, so later row taps skip the show and
     * only run the delayed dismiss.
     */
    public static ProgressDialog pd;
    /**
     * Rebuilt from nuevaData on every row tap and passed to MediaController as the new playlist.
     */
    private ArrayList<SongDetail> sngList;
    private Context context;
    /**
     * Song data without ad rows; onBindViewHolder maps each row position to an index in this list.
     */
    private ArrayList<NuevaData> nuevaData;

    /**
     * Stores the caller's list itself rather than a copy, so add() grows the caller's list as
     * well.
     */
    public NuevaAdapter(Context context, ArrayList<NuevaData> nuevaData) {
        this.context = context;
        this.nuevaData = nuevaData;

    }

    @Override
    public NuevaAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType comes from getItemViewType; any value other than CONTENT_TYPE gets the ad
        // layout.
        if (viewType == CONTENT_TYPE) {

            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_music_varida, parent, false);
            NuevaAdapter.ViewHolder viewHolder = new ViewHolder(v, viewType);
            return viewHolder;
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_ads, parent, false);
            NuevaAdapter.ViewHolder viewHolder = new ViewHolder(v, viewType);
            return viewHolder;
        }

    }

    @Override
    public void onBindViewHolder(final NuevaAdapter.ViewHolder holder, final int position) {
        {
            // Same test as getItemViewType, with 0-based positions, so rows 8, 17, 26 and so on
            // are ads.
            if ((position + 1) % 9 == 0) {
                // A new AdView is made and loaded on every bind of an ad row, including rebinds of
                // a recycled holder. removeAllViews first drops the previous banner so the
                // container holds just one.
                final AdView adView = new AdView(context);
                adView.setAdSize(AdSize.SMART_BANNER);
                // The ad unit id is read from the "googleadskey" preference, with an empty
                // default.
                adView.setAdUnitId(Prefs.getPrefInstance().getValue(context, "googleadskey", ""));
                Log.d("mytag", "prefr banner add id is ---" + Prefs.getPrefInstance().getValue(context, "googleadskey", ""));

                AdRequest adRequest = new AdRequest.Builder().build();
                adView.loadAd(adRequest);
                holder.adViewContainer.removeAllViews();
                holder.adViewContainer.addView(adView);
                adView.setAdListener(new AdListener() {
                    @Override
                    public void onAdOpened() {
                        super.onAdOpened();
                        Log.d("mytag", "Ad is opened");
                    }

                    @Override
                    public void onAdLoaded() {
                        // The container becomes visible only when an ad arrives, and is hidden
                        // when the ad is closed or the user leaves the app. A failed load leaves
                        // its visibility as it was.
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
                });

            } else {
                // Every ninth row is an ad, so skip the ads shown before this row
                final int pos = position - Math.round(position / 9);
                // Worked example: row 7 gives 7/9 = 0, so pos is 7; row 9 gives 1, so pos is 8,
                // the song right after the first ad; row 10 gives 1, so pos is 9. The int division
                // truncates before Math.round sees it, so the rounding changes nothing.
                final NuevaData bean = nuevaData.get(pos);
                int song_id = bean.getSongId();
                final String song_name = bean.getSongName();
                String song_artist = bean.getSongArtist();
                duration = bean.getSongDuration();

                // Glide shows the app icon while the artwork loads.
                Glide.with(context).load(bean.getSongImage()).placeholder(R.drawable.app_icon).into(holder.iv_song_image);
                holder.tv_song.setText(song_name);
                holder.tv_artist.setText(song_artist);
                holder.tv_song.setSelected(true);
                holder.tv_artist.setSelected(true);
                // The cast requires song_small_gif to hold a GifDrawable. The drawable is stopped
                // first because a recycled holder may still be animating for the song it showed
                // before.
                final GifDrawable drawable = (GifDrawable) holder.song_small_gif.getDrawable();
                drawable.stop();

                // Only the row whose song id, turned into text, equals the stored "nowplaying"
                // value shows and animates the indicator. Every other row hides it but keeps its
                // space, since INVISIBLE is used rather than GONE.
                if (String.valueOf(nuevaData.get(pos).getSongId()).equals(Prefs.getPrefInstance().getValue(context, "nowplaying", ""))) {
                    holder.song_small_gif.setVisibility(View.VISIBLE);
                    drawable.start();

                } else {
                    holder.song_small_gif.setVisibility(View.INVISIBLE);
                    drawable.stop();
                }
                // The count is shown as the string stored on the song. A like status of 1 paints
                // the heart and count red; any other value paints them white.
                holder.tv_fav_like_count.setText(bean.getLikeCount());
                if (bean.getLikeStatus() == 1) {
                    holder.iv_like.setColorFilter(context.getResources().getColor(R.color.red));
                    holder.tv_fav_like_count.setTextColor(context.getResources().getColor(R.color.red));
                } else {
                    holder.iv_like.setColorFilter(context.getResources().getColor(R.color.white));
                    holder.tv_fav_like_count.setTextColor(context.getResources().getColor(R.color.white));
                }

                // Listeners are set again on every bind, so a recycled holder's clicks act on its
                // current pos and not on the row it showed earlier.
                holder.ll_like.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The holder's views are passed so the reply can recolour this row
                        // directly, without a rebind.
                        changeLikeStatus(nuevaData.get(pos), holder.iv_like, holder.tv_fav_like_count);
                    }
                });

                holder.options.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showOptionDialog(nuevaData.get(pos));
                    }
                });


                holder.ll_song_view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // the songs that the rows show now, with the pages added since
                        try {
                            // Every song is converted, not only the tapped one, so sngList keeps
                            // nuevaData's order and index pos in it is the tapped song. With 20
                            // songs and a tap on pos 5, the player is given all 20 songs together
                            // with the sixth.
                            sngList = new ArrayList<>();
                            for (int i = 0; i < nuevaData.size(); i++) {
                                NuevaData songDetailsProperty = nuevaData.get(i);

                                SongDetail songDetail = new SongDetail(songDetailsProperty.getSongId(), songDetailsProperty.getSongImage(),
                                        songDetailsProperty.getSongName(), songDetailsProperty.getSongArtist(),
                                        songDetailsProperty.getSong(), songDetailsProperty.getSongDuration(), songDetailsProperty.getFavouriteStatus());
                                sngList.add(songDetail);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        SongDetail songDetail = sngList.get(pos);
                        if (pd == null) {
                            pd = new ProgressDialog(context);
                            pd.setMessage("Cargando");
                            pd.setCanceledOnTouchOutside(false);
                            pd.show();

                        }
                        // The current song passed is the same object stored in sngList, so it is
                        // one of the playlist's own entries.
                        MediaController.getInstance().setPlaylist(sngList, songDetail, PhoneMediaControl.SonLoadFor.All.ordinal(), -1);
                        MainActivity.visiblePlayerTwo();
                        // The Handler is created on the main thread inside the click, so the
                        // dismiss runs there 1000 ms later whether or not playback has started.
                        // The null and isShowing checks keep it from failing when pd is not
                        // showing.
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

            }

        }
    }

    /**
     * Sends a like request for one song: posts the stored user id and the song id to SONG_LIKES,
     * then applies the returned like_status and like_count to the row's views and to bean.
     */
    private void changeLikeStatus(final NuevaData bean, final ImageView iv, final TextView tv) {
        AsyncTask<Void, Void, String> request = new AsyncTask<Void, Void, String>() {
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
                // response stays null if building the JSON or the request throws; onPostExecute
                // then fails to parse it and changes nothing.
                String response = null;
                JSONObject jsonRequest = new JSONObject();
                try {
                    jsonRequest.put("user_id", PrefsUtils.getFromPrefs(context, "user_id", ""));
                    jsonRequest.put("song_id", bean.getSongId());
                    Utils.getInstance().d("mytag" + jsonRequest.toString());
                    response = WebInterface.getInstance()
                            .doPostRequest(Const.SONG_LIKES, jsonRequest.toString());
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return response;
            }

            @Override
            protected void onPostExecute(String response) {
                super.onPostExecute(response);
                Log.i("mytag", "inside class:FragmentGenresDJ \t " + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // All four keys are read before status is checked, so a reply missing any of
                    // them ends in the catch even when status is 200.
                    int status = jsonObject.getInt("status");
                    String message = jsonObject.getString("message");
                    int like_status = jsonObject.getInt("like_status");
                    int like_count = jsonObject.getInt("like_count");
                    PrefsUtils.saveToPrefs(context, "like_count", String.valueOf(like_count));
                    if (status == 200) {
                        if (like_status == 1) {
                            iv.setColorFilter(context.getResources().getColor(R.color.red));
                            tv.setTextColor(context.getResources().getColor(R.color.red));
                        } else {
                            tv.setTextColor(context.getResources().getColor(R.color.white));
                            iv.setColorFilter(context.getResources().getColor(R.color.white));
                        }
                        // The count is read back from the preference saved above rather than taken
                        // from like_count directly; both hold the same number here.
                        String count = PrefsUtils.getFromPrefs(context, "like_count", "");
                        tv.setText(count);
                        // Updating bean keeps the change when the row is rebound after scrolling,
                        // since onBindViewHolder reads like state only from the bean.
                        bean.setLikeStatus(jsonObject.getInt("like_status"));
                        bean.setLikeCount(jsonObject.getString("like_count"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Dismissed after the try/catch, so the dialog closes even when the reply cannot
                // be parsed.
                mProgressDialog.dismiss();
            }
        };
        request.execute();
    }


    /**
     * Opens the options dialog for one song with three choices: add to the play cue, add to a
     * playlist, and the favourites entry, whose label is overwritten with "Add To Favorites" and
     * which calls AddToFav. Only the cue choice checks for a network connection first; without one
     * it keeps the dialog open and shows a toast.
     */
    private void showOptionDialog(final NuevaData bean) {
        final AppCompatDialog dialog = new AppCompatDialog(context, R.style.dialog);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog_songs_options);
        dialog.show();
        TextView tv_add_playlist = dialog.findViewById(R.id.tv_custom_dilog_add_playlist);
        TextView tv_remove_from_fav = dialog.findViewById(R.id.tv_custom_dilog_remove_from_fav);
        TextView tv_add_cue = dialog.findViewById(R.id.tv_custom_dilog_add_cue);
        tv_remove_from_fav.setText("Add To Favorites");
        tv_add_cue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CheckNetwork.isInternetAvailable(context)) {
                    dialog.dismiss();
                    AddToCue(bean, dialog);
                } else {
                    Toast.makeText(context, "Sin conexión a Internet", Toast.LENGTH_SHORT).show();
                }
            }
        });
        tv_add_playlist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                AddToPlaylist(bean);
            }
        });
        tv_remove_from_fav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                AddToFav(bean);
            }
        });
    }

    /**
     * Appends the song to the shared cue list held by SingletonCueClass without calling the
     * server. There is no duplicate check, so choosing the same song twice queues it twice. The
     * caller has already dismissed dialog, so the dismiss here finds it closed.
     */
    private void AddToCue(NuevaData bean, AppCompatDialog dialog) {
        Log.i("mytag", "in album add cue duration : " + bean.getSongDuration());
        String duration = bean.getSongDuration();
        SingletonCueClass.getInstance().getPojoCueArrayList().add(new PojoCue(bean.getSongId(), bean.getSongName(), bean.getSong(), bean.getSongImage()
                , bean.getSongArtist(), duration, bean.getFavouriteStatus()));
        Toast.makeText(context, "Song added successfully.", Toast.LENGTH_SHORT).show();
        dialog.dismiss();
    }

    /**
     * Posts the user id and song id to ADD_TO_FAV and toasts the server's message whether or not
     * status is 200. It then stores the returned favourite_status on bean and calls
     * notifyDataSetChanged, which rebinds every row.
     */
    private void AddToFav(final NuevaData bean) {
        AsyncTask<Void, Void, String> request = new AsyncTask<Void, Void, String>() {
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
                JSONObject jsonRequest = new JSONObject();
                try {
                    jsonRequest.put("user_id", PrefsUtils.getFromPrefs(context, "user_id", ""));

                    jsonRequest.put("song_id", bean.getSongId());
                    Utils.getInstance().d("mytag" + jsonRequest.toString());
                    response = WebInterface.getInstance()
                            .doPostRequest(Const.ADD_TO_FAV, jsonRequest.toString());
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return response;
            }

            @Override
            protected void onPostExecute(String response) {
                super.onPostExecute(response);
                // Unlike changeLikeStatus, the dialog is dismissed before parsing, so it closes
                // even when the parse fails.
                mProgressDialog.dismiss();
                Log.i("mytag", "inside class:FragmentGenresDJ \t " + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int status = jsonObject.getInt("status");
                    if (status == 200) {

                        // The cast needs context to be an Activity; any other Context throws here,
                        // and the catch skips the favourite update.
                        Utils.getInstance().toast(((Activity) context), jsonObject.getString("message"));
                    } else {

                        Utils.getInstance().toast(((Activity) context), jsonObject.getString("message"));
                    }
                    // favourite_status is read outside the status check, so a non-200 reply that
                    // carries the key still updates bean.
                    bean.setFavouriteStatus(jsonObject.getInt("favourite_status"));
                    notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        request.execute();
    }

    /**
     * Lets the user choose between an existing playlist and a new one. Both paths end in
     * showExistingPlaylist, the new-playlist path only after a 200 reply from the server.
     */
    private void AddToPlaylist(final NuevaData bean) {
        final AppCompatDialog dialog = new AppCompatDialog(context, R.style.dialog);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog_playlist_opt);
        dialog.show();
        TextView tv_existing_playlist = dialog.findViewById(R.id.tv_custom_dilog_existing_playlist);
        TextView tv_new_playlist = dialog.findViewById(R.id.tv_custom_dilog_new_playlist);
        tv_existing_playlist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                showExistingPlaylist(bean);
            }
        });
        tv_new_playlist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                createNewPlaylist(bean);
            }
        });
    }

    /**
     * Shows the playlist picker dialog with an empty list at first; getExistingPlaylist fills it
     * once the server replies.
     */
    private void showExistingPlaylist(final NuevaData bean) {
        final AppCompatDialog dialog = new AppCompatDialog(context, R.style.dialog);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog_existing_playlist);
        dialog.show();
        final RecyclerView rv = dialog.findViewById(R.id.rv_existing_playlist);
        rv.setLayoutManager(new LinearLayoutManager(context));
        getExistingPlaylist(rv, bean, dialog);
    }

    /**
     * Replaces mPojoAddToPlaylists with a new empty list first, so entries from an earlier call
     * never carry over. It posts the user id to GET_PLAYLIST and, on status 200, builds one entry
     * per playlist that pairs its id and name with this song's id. That list and the picker dialog
     * go to AdapterDialogPlaylistDJ; any other status closes the picker and shows a toast.
     */
    private void getExistingPlaylist(final RecyclerView rv, final NuevaData bean, final AppCompatDialog dialog) {
        mPojoAddToPlaylists = new ArrayList<>();
        AsyncTask<Void, Void, String> request = new AsyncTask<Void, Void, String>() {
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
                    String user_id = PrefsUtils.getFromPrefs(context, "user_id", "");
                    JSONObject jsonRequest = new JSONObject();
                    jsonRequest.put("user_id", user_id);
                    Utils.getInstance().d("mytag" + jsonRequest.toString());
                    response = WebInterface.getInstance()
                            .doPostRequest(Const.GET_PLAYLIST, jsonRequest.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Utils.getInstance().d("Response :" + response);
                return response;
            }

            @Override
            protected void onPostExecute(String response) {
                super.onPostExecute(response);
                mProgressDialog.dismiss();

                try {
                    JSONObject jsonResult = new JSONObject(response);
                    int status = jsonResult.getInt("status");
                    if (status == 200) {
                        try {
                            JSONArray data = jsonResult.getJSONArray("data");
                            // If any entry lacks playlist_id, user_id or playlist_name, the inner
                            // catch leaves the loop before the adapter is set, so the picker stays
                            // empty.
                            for (int i=0;i<data.length();i++){
                                JSONObject dataObj=data.getJSONObject(i);
                                String playlist_id=dataObj.getString("playlist_id");
                                String user_id=dataObj.getString("user_id");
                                String playlist_name=dataObj.getString("playlist_name");

                                // The user id stored on each entry comes from Prefs, while the
                                // request above read it through PrefsUtils; both use the "user_id"
                                // key.
                                PojoAddToPlaylist mPojoAddToPlaylist=new PojoAddToPlaylist(Prefs.getPrefInstance().getValue(context, "user_id", ""),
                                        bean.getSongId(),playlist_id,playlist_name);
                                mPojoAddToPlaylists.add(mPojoAddToPlaylist);
                            }
                            rv.setLayoutManager(new LinearLayoutManager(context));
                            AdapterDialogPlaylistDJ mAdapterDialogPlaylistDJPlaylist = new
                                    AdapterDialogPlaylistDJ(mPojoAddToPlaylists,
                                    context, dialog);
                            rv.setAdapter(mAdapterDialogPlaylistDJPlaylist);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        dialog.dismiss();
                        Toast.makeText(context, "Playlist Not Found", Toast.LENGTH_LONG).show();
                        Log.d("TAG", "Playlist Not Found");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        };
        request.execute();
    }

    /**
     * Asks for a playlist name. The create button calls the server only for non-empty text;
     * otherwise it shows an error on the field and keeps the dialog open.
     */
    private void createNewPlaylist(final NuevaData bean) {
        final AppCompatDialog dialog = new AppCompatDialog(context, R.style.dialog);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog_create_new_playlist);
        dialog.show();
        final EditText et_dialog_create_playlist = dialog.findViewById(R.id.et_dialog_create_playlist);
        et_dialog_create_playlist.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Any text whose first character is a space is cleared entirely: typing " a" or
                // pasting "  mix" both leave an empty field. The setText call fires this watcher
                // again, but with length 0 the check stops there.
                if (charSequence.length() > 0 && charSequence.subSequence(0, 1).toString().equalsIgnoreCase(" ")) {
                    et_dialog_create_playlist.setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        Button btn_dialog_create_playlist = dialog.findViewById(R.id.btn_dialog_create_playlist);
        btn_dialog_create_playlist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!et_dialog_create_playlist.getText().toString().equals("")) {
                    dialog.dismiss();
                    // The name is sent exactly as typed; trailing spaces are kept, since only a
                    // leading space is blocked.
                    callApiToCreateNewPlaylist(Prefs.getPrefInstance().getValue(context, "user_id", ""), et_dialog_create_playlist.getText().toString(), bean);
                } else {
                    et_dialog_create_playlist.setError("Por favor, introduzca el nombre de la lista de reproducción");
                    et_dialog_create_playlist.requestFocus();
                }

            }
        });
    }

    /**
     * Posts the playlist name, with the user id read from PrefsUtils, to CREATE_PLAYLIST and
     * toasts the server's message. On status 200 it reopens the picker through
     * showExistingPlaylist so the new playlist can be chosen for bean; any other status ends
     * there.
     */
    private void callApiToCreateNewPlaylist(final String user_id, final String playlist_name, final NuevaData bean) {
        AsyncTask<Void, Void, String> request = new AsyncTask<Void, Void, String>() {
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
                JSONObject jsonRequest = new JSONObject();
                try {

                    jsonRequest.put("user_id", PrefsUtils.getFromPrefs(context, "user_id", ""));
                    jsonRequest.put("playlist_name", playlist_name);
                    Utils.getInstance().d("mytag" + jsonRequest.toString());
                    response = WebInterface.getInstance()
                            .doPostRequest(Const.CREATE_PLAYLIST, jsonRequest.toString());
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return response;
            }

            @Override
            protected void onPostExecute(String response) {
                super.onPostExecute(response);
                mProgressDialog.dismiss();
                Log.i("mytag", "inside class:FragmentGenresDJ \t " + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int status = jsonObject.getInt("status");


                    if (status == 200) {

                        // Same Activity cast as in AddToFav: with another Context type the catch
                        // is reached and the picker never opens.
                        Utils.getInstance().toast(((Activity) context), jsonObject.getString("message"));
                        showExistingPlaylist(bean);
                    } else {

                        Utils.getInstance().toast(((Activity) context), jsonObject.getString("message"));
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        request.execute();
    }

    /**
     * Adds one ad row per 8 songs: 16 songs give 16 + 2 = 18 rows with ads at 8 and 17, 7 songs
     * give 7 rows and no ad, and an empty list gives 0. Every group of nine rows holds eight
     * songs, which keeps this count matching the pos mapping in onBindViewHolder.
     */
    @Override
    public int getItemCount() {
        nuevaData.size();


        if (nuevaData.size() > 0) {
            // The int division truncates before Math.round, so the rounding has no effect.
            return nuevaData.size() + Math.round(nuevaData.size() / 8);
        } else {
            return nuevaData.size();
        }


    }

    @Override
    public int getItemViewType(int position) {
        // Must stay in step with the ad test in onBindViewHolder and the count in getItemCount.
        return ((position + 1) % 9 == 0) ? AD_TYPE : CONTENT_TYPE;

    }

    /**
     * Appends a page to the list the row mapping reads. notifyDataSetChanged then rebinds every
     * row and recomputes the count, so ad positions are recomputed across the whole list; an empty
     * page still triggers the rebind.
     */
    public void add(ArrayList<NuevaData> data) {
        Log.d("mytag", "songs Array List size-------------  : " + data.size());
        nuevaData.addAll(data);
        notifyDataSetChanged();
    }


    /**
     * Looks up every view id for both row layouts, and an id missing from the inflated layout
     * stays null. onBindViewHolder touches only adViewContainer on ad rows and only the song views
     * on content rows.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_song, tv_artist, tv_fav_like_count;
        private ImageView options, iv_song_image;
        GifImageView song_small_gif;
        private LinearLayout ll_song_view, ll_like, adViewContainer;
        private ImageView iv_like;

        public ViewHolder(View itemView, int viewType) {
            super(itemView);

            tv_song = itemView.findViewById(R.id.tv_song);
            tv_artist = itemView.findViewById(R.id.tv_artist);
            options = itemView.findViewById(R.id.options);
            song_small_gif = itemView.findViewById(R.id.song_small_gif);
            ll_song_view = itemView.findViewById(R.id.ll_song_view);
            iv_like = itemView.findViewById(R.id.iv_like);
            tv_fav_like_count = itemView.findViewById(R.id.tv_fav_like_count);
            ll_like = itemView.findViewById(R.id.ll_like);
            iv_song_image = itemView.findViewById(R.id.iv_song_image);
            adViewContainer = itemView.findViewById(R.id.adViewContainer);

        }
    }
}
