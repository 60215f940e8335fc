/*
 * Feeds a RecyclerView of podcast tracks in which every ninth row is a banner ad, and maps each
 * adapter position back to an index in the podcastData list. Tapping a track copies the whole list
 * into SongDetail objects and hands it to MediaController. The like area and the options menu
 * start AsyncTasks that post JSON through WebInterface, parse the JSON reply on the main thread,
 * and then update the row, the bean or a dialog. The options menu chains dialogs: add to cue, add
 * to favourites, pick an existing playlist, or create one, after which the existing-playlist
 * dialog reopens. All four tasks share the mProgressDialog field, and getItemCount and
 * getItemViewType must keep the same ad spacing as onBindViewHolder.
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
import com.ralvolio.Model.PodcastData;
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

public class PodcastAdapter extends RecyclerView.Adapter<PodcastAdapter.ViewHolder> {
    /**
     * View type codes returned by getItemViewType and tested in onCreateViewHolder to choose
     * between row_ads and row_podcast.
     */
    private final static int AD_TYPE = 1;
    private final static int CONTENT_TYPE = 0;
    private Context context;
    private ArrayList<PodcastData> podcastData;
    private ArrayList<SongDetail> sngList;
    /**
     * Overwritten with the song duration on every content bind, so it only ever holds the value of
     * the last row bound.
     */
    private String duration;
    /**
     * Shared by every AsyncTask below: each onPreExecute replaces it with a new dialog, and the
     * matching onPostExecute dismisses whatever the field holds at that moment.
     */
    private ProgressDialog mProgressDialog;
    /**
     * Static, so one loading dialog is shared by every instance of this adapter; it is only
     * created when the field is null.
     */
    public static ProgressDialog pd;
    /**
     * Rebuilt from scratch at the start of each getExistingPlaylist call, so entries from an
     * earlier dialog are not carried over.
     */
    ArrayList<PojoAddToPlaylist> mPojoAddToPlaylists = new ArrayList<>();
    public PodcastAdapter(Context context, ArrayList<PodcastData> podcastData) {
        this.context = context;
        this.podcastData = podcastData;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder vh;

        // Any view type other than CONTENT_TYPE gets the ad layout. Both layouts go to the same
        // ViewHolder class.
        if (viewType == CONTENT_TYPE) {
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_podcast, parent, false);
            vh = new ViewHolder(inflate, viewType);
        } else {
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_ads, parent, false);
            vh = new ViewHolder(inflate, viewType);
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        // every ninth row is a banner ad
        if ((position + 1) % 9 == 0) {
            AdView adView = new AdView(context);
            adView.setAdSize(AdSize.SMART_BANNER);
            // The ad unit id is read from the "googleadskey" preference each time an ad row is
            // bound, with an empty string as the default.
            adView.setAdUnitId(Prefs.getPrefInstance().getValue(context, "googleadskey", ""));
            Log.d("mytag", "prefr banner add id is ---" + Prefs.getPrefInstance().getValue(context, "googleadskey", ""));
            final AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
            final ViewHolder finalHolder = holder;
            // A recycled holder may still contain the AdView from an earlier bind. Clearing the
            // container first keeps a single banner per ad row instead of stacking them.
            holder.adViewContainer.removeAllViews();
            holder.adViewContainer.addView(adView);
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    // The container is made visible only once the ad has loaded. Closing the ad,
                    // or leaving the app through it, hides the container again.
                    finalHolder.adViewContainer.setVisibility(View.VISIBLE);
                    Log.d("mytag", "Ad is loaded");
                }

                @Override
                public void onAdClosed() {
                    finalHolder.adViewContainer.setVisibility(View.GONE);
                    Log.d("mytag", "Ad is closed");
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    Log.d("mytag", "Ad is Failed to load");
                }

                @Override
                public void onAdLeftApplication() {
                    finalHolder.adViewContainer.setVisibility(View.GONE);
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                    Log.d("mytag", "Ad is opened");
                }
            });
        } else {

            // skip the ad rows placed before this position
            final int pos = (position - Math.round(position / 9));
            final PodcastData data = podcastData.get(pos);
            int songId = data.getSongId();
            String songName = data.getSongName();
            String songArtistName = data.getSongArtist();
            duration = data.getSongDuration();
            Glide.with(context).load(data.getSongImage()).placeholder(R.drawable.app_icon).into(holder.iv_song_image);
            holder.tv_song.setText(songName);
            holder.tv_artist.setText(songArtistName);
            holder.tv_song.setSelected(true);
            holder.tv_artist.setSelected(true);

            // The cast needs the row_podcast layout to give song_small_gif a GIF source. The
            // animation is stopped first so that a recycled row does not keep animating for a song
            // that is no longer playing.
            GifDrawable gifFrom = (GifDrawable) holder.song_small_gif.getDrawable();

            gifFrom.stop();
            // The song id is turned into a String because the "nowplaying" preference is compared
            // as a string. When the preference is missing, the empty default matches no id.
            if (String.valueOf(podcastData.get(pos).getSongId()).equals(Prefs.getPrefInstance().getValue(context, "nowplaying", ""))) {
                holder.song_small_gif.setVisibility(View.VISIBLE);
                gifFrom.start();
            } else {
                holder.song_small_gif.setVisibility(View.INVISIBLE);

                gifFrom.stop();
            }

            holder.tv_fav_like_count.setText(data.getLikeCount());
            // Only a like status of exactly 1 paints the heart and the count red. Every other
            // value shows them white.
            if (data.getLikeStatus()==1 ){
                holder.iv_like.setColorFilter(context.getResources().getColor(R.color.red));
                holder.tv_fav_like_count.setTextColor(context.getResources().getColor(R.color.red));
            }else{
                holder.iv_like.setColorFilter(context.getResources().getColor(R.color.white));
                holder.tv_fav_like_count.setTextColor(context.getResources().getColor(R.color.white));
            }
            holder.ll_like.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The pos, iv_like and tv_fav_like_count captured at bind time are what the
                    // like request later updates.
                    changeLikeStatus(podcastData.get(pos), holder.iv_like, holder.tv_fav_like_count);
                }
            });
            
            
            holder.options.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The options menu works on the bean at pos, read when the click happens
                    // rather than when the row was bound.
                    showOptionDialog(podcastData.get(pos));
                }
            });

            holder.ll_song_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // the songs that the rows show now, with the pages added since
                    try {
                        // The list is rebuilt on every tap from podcastData in its current order,
                        // so index pos in sngList is the same track as pos in podcastData.
                        sngList = new ArrayList<>();
                        for (int i = 0; i < podcastData.size(); i++) {
                            PodcastData allSongsPojo = podcastData.get(i);
                            SongDetail songDetail = new SongDetail(allSongsPojo.getSongId(), allSongsPojo.getSongImage(), allSongsPojo.getSongName(), allSongsPojo.getSongArtist(), allSongsPojo.getSong(), allSongsPojo.getSongDuration(), allSongsPojo.getFavouriteStatus());
                            sngList.add(songDetail);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // If building the list threw midway, sngList holds only the songs copied so
                    // far, and this get can fail when pos lies beyond them.
                    SongDetail song = sngList.get(pos);
                    // The static pd is created and shown only while it is null. The runnable below
                    // dismisses it after 1000 ms but does not set the field back to null.
                    if (pd == null) {
                        pd = new ProgressDialog(context);
                        pd.setMessage("Cargando");
                        pd.setCanceledOnTouchOutside(false);
                        pd.show();
                    }
                    // The whole list is handed over as the playlist, with the tapped song as the
                    // one to start. The load-for value is the ordinal of
                    // PhoneMediaControl.SonLoadFor.All.
                    MediaController.getInstance().setPlaylist(sngList, song, PhoneMediaControl.SonLoadFor.All.ordinal(), -1);
                    // Shows the player through a static call on MainActivity, right after the
                    // playlist is set.
                    MainActivity.visiblePlayerTwo();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (pd != null && pd.isShowing())
                                pd.dismiss();
                        }
                    }, 1000);
                }
            });
        }


    }

    /**
     * Toggles the like for one track on the server, then recolours the given icon and count view
     * from the reply. The bean is updated only when the reply has status 200.
     */
    private void changeLikeStatus(final PodcastData podcastData, final ImageView iv, final TextView tv) {
        AsyncTask<Void, Void, String> likeChangeTask = new AsyncTask<Void, Void, String>() {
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
                    // The request body holds only the stored user_id and the song id. The server
                    // decides whether this is a like or an unlike.
                    jsonObject.put("user_id", PrefsUtils.getFromPrefs(context, "user_id", ""));
                    jsonObject.put("song_id", podcastData.getSongId());



                    Utils.getInstance().d("mytag" + jsonObject.toString());

                    // On success, doInBackground returns the raw response text. Any exception is
                    // printed and the method falls through to return null.
                    return WebInterface.getInstance().doPostRequest(Const.SONG_LIKES, jsonObject.toString());

                } catch (IOException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }


                return null;
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                Log.i("mytag", "inside class:FragmentGenresDJ \t " + s);

                try {
                    // A null response from a failed request makes this constructor throw. The
                    // catch absorbs it, so the row keeps its old state and the dialog below is
                    // still dismissed.
                    JSONObject jsonObject = new JSONObject(s);
                    int status = jsonObject.getInt("status");
                    String message = jsonObject.getString("message");
                    int like_status = jsonObject.getInt("like_status");
                    int like_count = jsonObject.getInt("like_count");

                    // The count is saved to preferences before the status check, so it is stored
                    // even when the status is not 200. It is then read back from there to set the
                    // text.
                    PrefsUtils.saveToPrefs(context, "like_count", String.valueOf(like_count));

                    if (status == 200) {

                        if (like_status == 1) {
                            iv.setColorFilter(context.getResources().getColor(R.color.red));
                            tv.setTextColor(context.getResources().getColor(R.color.red));

                        } else {
                            tv.setTextColor(context.getResources().getColor(R.color.white));
                            iv.setColorFilter(context.getResources().getColor(R.color.white));


                        }
                        String likecount = PrefsUtils.getFromPrefs(context, "like_count", "");
                        tv.setText(likecount);
                        // The bean gets the new status and count, so a later rebind of this row
                        // shows what the server returned.
                        podcastData.setLikeStatus(jsonObject.getInt("like_status"));
                        podcastData.setLikeCount(jsonObject.getString("like_count"));


                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                mProgressDialog.dismiss();
            }
        };
        likeChangeTask.execute();
    }
    

    /**
     * Shows the per-track menu. Each of its three entries dismisses the menu and passes the same
     * bean on to a follow-up action.
     */
    private void showOptionDialog(final PodcastData bean) {

        final AppCompatDialog dialog = new AppCompatDialog(context, R.style.dialog);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog_songs_options);
        dialog.show();

        TextView tv_custom_dilog_add_playlist = dialog.findViewById(R.id.tv_custom_dilog_add_playlist);
        TextView tv_custom_dilog_remove_from_fav = dialog.findViewById(R.id.tv_custom_dilog_remove_from_fav);
        TextView tv_custom_dilog_add_cue = dialog.findViewById(R.id.tv_custom_dilog_add_cue);
        // The layout's remove-from-favourites entry is relabelled and used here to add the track
        // to favourites.
        tv_custom_dilog_remove_from_fav.setText("Add To Favorites");


        tv_custom_dilog_add_cue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the cue entry checks for a network connection; without one it shows a toast
                // and leaves the menu open.
                if (CheckNetwork.isInternetAvailable(context)) {
                    dialog.dismiss();
                    AddToCue(bean, dialog);

                } else {
                    Toast.makeText(context, "Sin conexión a Internet", Toast.LENGTH_SHORT).show();
                }
            }
        });


        tv_custom_dilog_add_playlist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                AddToPlaylist(bean);
            }
        });

        tv_custom_dilog_remove_from_fav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                AddToFav(bean);
            }
        });


    }

    /**
     * Adds the track to the local cue kept by SingletonCueClass, without any network call. Nothing
     * checks the list first, so the same song can be added more than once.
     */
    private void AddToCue(PodcastData bean, AppCompatDialog dialog) {
        Log.i("mytag","in album add cue duration : "+bean.getSongDuration());
        String songDuration = bean.getSongDuration();
        SingletonCueClass.getInstance().getPojoCueArrayList().add(new PojoCue(bean.getSongId(), bean.getSongName(), bean.getSong(), bean.getSongImage(), bean.getSongArtist(), songDuration,bean.getFavouriteStatus()));
        Toast.makeText(context, "Song added successfully.", Toast.LENGTH_SHORT).show();
        dialog.dismiss();
    }

    /**
     * Posts the user id and song id to the favourites endpoint. The server's message is shown
     * whatever the status, as long as the reply parses.
     */
    private void AddToFav(final PodcastData bean) {
        AsyncTask<Void, Void, String> addToFavTask = new AsyncTask<Void, Void, String>() {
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
                    jsonObject.put("song_id", bean.getSongId());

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
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                mProgressDialog.dismiss();
                Log.i("mytag", "inside class:FragmentGenresDJ \t " + s);

                try {
                    JSONObject jsonObject = new JSONObject(s);
                    if (jsonObject.getInt("status") == 200) {
                        // The toast helper needs context to be an Activity. If it is not, the cast
                        // throws inside the try and the favourite status below is never set.
                        Utils.getInstance().toast((Activity) context, jsonObject.getString("message"));

                    } else {
                        Utils.getInstance().toast((Activity) context, jsonObject.getString("message"));
                    }
                    // The new favourite status from the reply is stored on the bean.
                    // notifyDataSetChanged then rebinds every row, so the next playlist built on
                    // tap carries that status.
                    bean.setFavouriteStatus(jsonObject.getInt("favourite_status"));
                    notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        };
        addToFavTask.execute();
    }

    /**
     * Shows a two-choice dialog that leads either to the existing-playlist picker or to the
     * create-playlist form, each for the same bean.
     */
    private void AddToPlaylist(final PodcastData bean) {

        final AppCompatDialog dialog = new AppCompatDialog(context, R.style.dialog);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog_playlist_opt);
        dialog.show();

        TextView tv_custom_dilog_existing_playlist = dialog.findViewById(R.id.tv_custom_dilog_existing_playlist);
        TextView tv_custom_dilog_new_playlist = dialog.findViewById(R.id.tv_custom_dilog_new_playlist);

        tv_custom_dilog_existing_playlist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                showExistingPlaylist(bean);
            }
        });
        tv_custom_dilog_new_playlist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                createNewPlaylist(bean);
            }
        });

    }

    /**
     * Opens the dialog with an empty list, and getExistingPlaylist fills it once the server
     * replies.
     */
    private void showExistingPlaylist(PodcastData bean) {
        final AppCompatDialog dialog = new AppCompatDialog(context, R.style.dialog);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog_existing_playlist);
        dialog.show();


        RecyclerView rv_existing_playlist = dialog.findViewById(R.id.rv_existing_playlist);
        rv_existing_playlist.setLayoutManager(new LinearLayoutManager(context));

        getExistingPlaylist(rv_existing_playlist, bean, dialog);

    }

    /**
     * Fetches the user's playlists and shows them in rv inside the given dialog. Each entry pairs
     * one playlist with the song id of bean.
     */
    private void getExistingPlaylist(final RecyclerView rv, final PodcastData bean, final AppCompatDialog dialog) {

        mPojoAddToPlaylists = new ArrayList<>();
        AsyncTask<Void, Void, String> existingPlaylistTask = new AsyncTask<Void, Void, String>() {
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
                    String userId = PrefsUtils.getFromPrefs(context, "user_id", "");
                    JSONObject addtoPlaylist = new JSONObject();
                    addtoPlaylist.put("user_id", userId);

                    Utils.getInstance().d("mytag" + addtoPlaylist.toString());
                    // Only user_id is posted. If an exception occurs, response stays null, and
                    // parsing it in onPostExecute fails into the outer catch, which leaves the
                    // dialog open and empty.
                    response = WebInterface.getInstance().doPostRequest(Const.GET_PLAYLIST, addtoPlaylist.toString());

                } catch (Exception e) {
                    e.printStackTrace();
                }
                Utils.getInstance().d("Response :" + response);
                return response;
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                mProgressDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.getInt("status") == 200) {
                        try {

                            JSONArray jsonArray = jsonObject.getJSONArray("data");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObjectdata = jsonArray.getJSONObject(i);

                                String playlist_id = jsonObjectdata.getString("playlist_id");
                                String userId = jsonObjectdata.getString("user_id");
                                String playlist_name = jsonObjectdata.getString("playlist_name");
                                // The user id stored in each entry comes from Prefs, not from the
                                // reply's user_id field. The bean's song id is stored in each
                                // entry along with the playlist id and name.
                                PojoAddToPlaylist pojoAddToPlaylist = new PojoAddToPlaylist(Prefs.getPrefInstance().getValue(context, "user_id", ""), bean.getSongId(), playlist_id, playlist_name);
                                mPojoAddToPlaylists.add(pojoAddToPlaylist);
                            }

                            rv.setLayoutManager(new LinearLayoutManager(context));
                            // The adapter gets the dialog as well as the list, so a choice made in
                            // a row can act on the dialog that holds it.
                            AdapterDialogPlaylistDJ adapterPlaylistDJ = new AdapterDialogPlaylistDJ(mPojoAddToPlaylists, context, dialog);
                            rv.setAdapter(adapterPlaylistDJ);


                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // Any status other than 200 is treated as having no playlists: the picker
                        // is closed and a toast says so.
                        dialog.dismiss();
                        Toast.makeText(context, "Playlist Not Found", Toast.LENGTH_LONG).show();
                        Log.d("TAG", "Playlist Not Found");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        existingPlaylistTask.execute();
    }


    /**
     * Shows the form for naming a new playlist. A name is sent on only when the field is not
     * empty.
     */
    private void createNewPlaylist(final PodcastData bean) {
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
                // a playlist name must not start with a space
                if (charSequence.length() > 0 && (charSequence.subSequence(0, 1).toString()).equalsIgnoreCase(" ")) {
                    // Clearing the whole field, and not just the leading space, means a typed
                    // space at the start leaves the field empty.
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
                // The check is for an exactly empty string. A name with text after its first
                // character, spaces included, passes.
                if (!et_dialog_create_playlist.getText().toString().equals("")) {
                    dialog.dismiss();
                    // The user id read here from Prefs is passed in, but the request body reads
                    // user_id again from PrefsUtils.
                    callApiToCreateNewPlaylist(Prefs.getPrefInstance().getValue(context, "user_id", ""), et_dialog_create_playlist.getText().toString(), bean);
                } else {
                    et_dialog_create_playlist.setError("Por favor, introduzca el nombre de la lista de reproducción");
                    et_dialog_create_playlist.requestFocus();
                }
            }
        });

    }

    /**
     * Posts the new playlist name. On status 200 it shows the server's message and reopens the
     * existing-playlist picker, so the new playlist can be chosen for bean.
     */
    private void callApiToCreateNewPlaylist(final String userId, final String playlist_name, final PodcastData bean) {
        AsyncTask<Void, Void, String> createPlaylistTask = new AsyncTask<Void, Void, String>() {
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
                    jsonObject.put("playlist_name", playlist_name);

                    Utils.getInstance().d("mytag" + jsonObject.toString());

                    return WebInterface.getInstance().doPostRequest(Const.CREATE_PLAYLIST, jsonObject.toString());

                } catch (IOException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }


                return null;
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                mProgressDialog.dismiss();
                Log.i("mytag", "inside class:FragmentGenresDJ \t " + s);

                try {
                    JSONObject jsonObject = new JSONObject(s);
                    if (jsonObject.getInt("status") == 200) {
                        Utils.getInstance().toast((Activity) context, jsonObject.getString("message"));
                        // The picker fetches the list again from the server, so it includes the
                        // playlist that was just created.
                        showExistingPlaylist(bean);
                    } else {
                        Utils.getInstance().toast((Activity) context, jsonObject.getString("message"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        };
        createPlaylistTask.execute();
    }


    @Override
    public int getItemCount() {
        int count = podcastData.size();
        if (podcastData.size() > 0) {
            // One ad row is added for every full eight tracks, using integer division. For
            // example, 20 tracks give 20 + 2 = 22 rows, with ads at positions 8 and 17. An empty
            // list gives zero rows.
            return podcastData.size() + Math.round(podcastData.size() / 8);
        } else {
            return podcastData.size();
        }

    }

    @Override
    public int getItemViewType(int position) {
        // This must match the test in onBindViewHolder. A position this method calls AD_TYPE gets
        // the ad layout, and its holder only has adViewContainer to work with.
        if ((position + 1) % 9 == 0) {
            return AD_TYPE;
        } else {
            return CONTENT_TYPE;
        }
    }


    /**
     * One holder class serves both row layouts.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_song, tv_artist, tv_fav_like_count;
        private ImageView options, iv_song_image, iv_like;
        GifImageView song_small_gif;
        private LinearLayout ll_song_view,ll_like;
        private LinearLayout adViewContainer;

        /**
         * Every id is looked up whatever type is passed. findViewById returns null for views the
         * inflated layout lacks, so each row only uses the fields of its own type.
         */
        public ViewHolder(View itemView, int type) {
            super(itemView);
            tv_song = itemView.findViewById(R.id.tv_song);
            tv_artist = itemView.findViewById(R.id.tv_artist);
            options = itemView.findViewById(R.id.options);
            iv_song_image = itemView.findViewById(R.id.iv_song_image);
            song_small_gif = itemView.findViewById(R.id.song_small_gif);
            ll_song_view = itemView.findViewById(R.id.ll_song_view);
            iv_like = itemView.findViewById(R.id.iv_like);
            tv_fav_like_count = itemView.findViewById(R.id.tv_fav_like_count);
            ll_like = itemView.findViewById(R.id.ll_like);

            adViewContainer = itemView.findViewById(R.id.adViewContainer);
        }
    }

    /**
     * Appends a page of tracks to the list the adapter was given and rebinds every row.
     * getItemCount then recomputes the ad rows from the new size.
     */
    public void add(ArrayList<PodcastData> data){
        podcastData.addAll(data);
        notifyDataSetChanged();
    }
}
