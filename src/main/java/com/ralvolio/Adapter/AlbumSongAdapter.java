/*
 * Shows an album's songs in a RecyclerView, putting a banner ad row in every ninth slot, so
 * getItemCount, getItemViewType and onBindViewHolder must agree on the same position arithmetic.
 * Each song row shows its image, title, artist, like count and a GIF marking the song stored as
 * now playing. Row taps hand the whole song list to MediaController. The like icon and the options
 * dialog start AsyncTask POSTs for likes, favorites and playlists, whose results are written back
 * into the shared albumSongData beans. The dialogs chain in order: options, then playlist choice,
 * then existing or new playlist. Each task shows the mProgressDialog field before its request and
 * dismisses it in onPostExecute.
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
import com.ralvolio.Model.AlbumSongData;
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

public class AlbumSongAdapter extends RecyclerView.Adapter<AlbumSongAdapter.ViewHolder> {

    /**
     * View type returned by getItemViewType for song rows, which inflate row_music_varida.
     */
    private static final int CONTENT_TYPE = 0;
    /**
     * View type for the banner slots, which inflate row_ads.
     */
    private static final int AD_TYPE = 1;
    /**
     * Static, so one loading dialog is shared by every adapter instance and every row tap.
     */
    public static ProgressDialog pd;
    private Context context;
    /**
     * Backing list, owned by the caller and grown in place by add(); like and favorite responses
     * also change its beans.
     */
    private ArrayList<AlbumSongData> albumSongData;
    /**
     * Rebuilt from albumSongData on every row tap before it is handed to MediaController.
     */
    private ArrayList<SongDetail> sngList;
    /**
     * Overwritten by each bind with the last bound song's duration.
     */
    private String duration;

    /**
     * Written by every AsyncTask's onPreExecute and dismissed in its onPostExecute, so it always
     * holds the dialog of the latest task to start.
     */
    private ProgressDialog mProgressDialog ;
    /**
     * Filled by getExistingPlaylist with one entry per playlist the server returns for the current
     * user.
     */
    ArrayList<PojoAddToPlaylist> mPojoAddToPlaylists = new ArrayList<>();
    public AlbumSongAdapter(Context context, ArrayList<AlbumSongData> albumSongData) {
        this.context = context;
        this.albumSongData = albumSongData;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder;
        if (viewType == CONTENT_TYPE) {
            View customView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_music_varida, parent, false);
            holder = new ViewHolder(customView, viewType);
        } else {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_ads, parent, false);
            holder = new ViewHolder(itemView, viewType);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        // every ninth row shows a banner ad instead of a song
        if ((position + 1) % 9 == 0) {
            // SMART_BANNER sizes the banner to the screen width.
            final AdView mAdView = new AdView(context);
            mAdView.setAdSize(AdSize.SMART_BANNER);
            // The ad unit id comes from preferences; with no key saved the default is an empty
            // string.
            mAdView.setAdUnitId(Prefs.getPrefInstance().getValue(context, "googleadskey", ""));
            Log.d("mytag", "prefr banner add id is ---" + Prefs.getPrefInstance().getValue(context, "googleadskey", ""));
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
            // A recycled container can still hold an earlier banner, so it is cleared before the
            // new one is added.
            holder.adViewContainer.removeAllViews();
            holder.adViewContainer.addView(mAdView);

            mAdView.setAdListener(new AdListener() {
                                      @Override
                                      public void onAdLoaded() {
                                          // The container is shown only after an ad actually
                                          // loads.
                                          holder.adViewContainer.setVisibility(View.VISIBLE);
                                          Log.d("mytag", "Ad is loaded");
                                      }

                                      @Override
                                      public void onAdFailedToLoad(int errorCode) {
                                          Log.d("mytag", "Ad is Failed to load");
                                      }

                                      @Override
                                      public void onAdOpened() {
                                          super.onAdOpened();
                                          Log.d("mytag", "Ad is opened");

                                      }

                                      @Override
                                      public void onAdLeftApplication() {
                                          // The container is hidden once the ad sends the user out
                                          // of the app.
                                          holder.adViewContainer.setVisibility(View.GONE);
                                      }

                                      @Override
                                      public void onAdClosed() {
                                          // The container is also hidden after the ad's overlay is
                                          // closed.
                                          holder.adViewContainer.setVisibility(View.GONE);
                                          Log.d("mytag", "Ad is closed");
                                      }
                                  }
            );


        } else {
            // map the adapter position to the song index, skipping the ad rows
            final int pos = position - Math.round(position / 9);

            final AlbumSongData bean = albumSongData.get(pos);

            final int song_id = bean.getSongId();
            String title = bean.getSongName();
            String content = bean.getSongArtist();
             duration = bean.getSongDuration();


            // Glide shows the app icon until the song image loads.
            Glide.with(context).load(bean.getSongImage()).placeholder(R.drawable.app_icon).into(holder.iv_song_image);

            holder.tv_song.setText(title);
            holder.tv_artist.setText(content);

            // A TextView must be selected for marquee scrolling to run, where the layout enables
            // it.
            holder.tv_song.setSelected(true);
            holder.tv_artist.setSelected(true);

            // The GIF is stopped first so a recycled row doesn't keep animating from the song it
            // showed before.
            GifDrawable gifLoader = (GifDrawable) holder.song_small_gif.getDrawable();
            gifLoader.stop();
            String mMediaId = String.valueOf(albumSongData.get(pos).getSongId());
            // The now-playing id is kept in preferences as a string, so the song id is turned into
            // a string before the comparison.
            String mNowPlayingMediaId = Prefs.getPrefInstance().getValue(context, "nowplaying", "");

            // Only the row whose song id matches the stored now-playing id shows and runs the GIF.
            // Every other row keeps the GIF's space but hides it.
            if (mMediaId.equals(mNowPlayingMediaId)) {
                holder.song_small_gif.setVisibility(View.VISIBLE);
                gifLoader.start();
            } else {
                holder.song_small_gif.setVisibility(View.INVISIBLE);
                gifLoader.stop();
            }

            String like_count = bean.getLikeCount();
            holder.tv_fav_like_count.setText(like_count);

            int like_status = bean.getLikeStatus();
            // A like status of 1 paints the heart and count red; any other value paints them
            // white.
            if(like_status == 1){
                holder.iv_like.setColorFilter(context.getResources().getColor(R.color.red));
                holder.tv_fav_like_count.setTextColor(context.getResources().getColor(R.color.red));
            }else {
                holder.iv_like.setColorFilter(context.getResources().getColor(R.color.white));
                holder.tv_fav_like_count.setTextColor(context.getResources().getColor(R.color.white));
            }

            holder.ll_like.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    // The bean at pos is passed so the response can update that bean's like fields
                    // in place.
                    changeLikeStatus(albumSongData.get(pos) , holder.iv_like , holder.tv_fav_like_count);
                }
            });


            holder.options.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    showOptionDialog(albumSongData.get(pos));

                }
            });

            holder.ll_song_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // the songs that the rows show now, with the pages added since
                    try {
                        // Every song is copied into a SongDetail, so the player gets the whole
                        // loaded list and not just the tapped song.
                        sngList = new ArrayList<SongDetail>();
                        for (int i = 0; i < albumSongData.size(); i++) {
                            AlbumSongData bean = albumSongData.get(i);


                            SongDetail s = new SongDetail(
                                    bean.getSongId(),
                                    bean.getSongImage(),
                                    bean.getSongName(),
                                    bean.getSongArtist(),
                                    bean.getSong(),
                                    bean.getSongDuration(),
                                    bean.getFavouriteStatus());

                            sngList.add(s);

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // pos indexes the song list without ad rows, so it picks the same song this
                    // row shows.
                    final SongDetail s = sngList.get(pos);
                    // The static dialog is created and shown only while pd is null.
                    if (pd == null) {
                        pd = new ProgressDialog(context);
                        pd.setMessage("Cargando");
                        pd.setCanceledOnTouchOutside(false);
                        pd.show();
                    }

                    final SongDetail playingSong = sngList.get(pos);
                    // The tapped song becomes the current track within the full list, with the All
                    // load-for mode passed by its ordinal.
                    MediaController.getInstance().setPlaylist(sngList,
                            playingSong, PhoneMediaControl.SonLoadFor.All.ordinal(), -1);

                    // Makes the player view visible through MainActivity's static method.
                    MainActivity.visiblePlayerTwo();
                    Handler handler = new Handler();
                    // The loading dialog is dismissed after one second, if it is still showing,
                    // whatever state playback is in.
                    handler.postDelayed(new Runnable() {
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

    /**
     * POSTs the user id and song id to SONG_LIKES. On a 200 status it repaints the given heart and
     * count views from the returned like_status and like_count and stores both on the bean, so
     * later binds of the row show the new state.
     */
    private void changeLikeStatus(final AlbumSongData bean, final ImageView iv, final TextView tv) {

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
            protected String doInBackground(Void... params) {
                try {
                    JSONObject jsonObject;
                    jsonObject = new JSONObject();
                    // The user id is read from preferences, with an empty string when none is
                    // saved.
                    jsonObject.put("user_id",  PrefsUtils.getFromPrefs(context,"user_id",""));
                    jsonObject.put("song_id", bean.getSongId());

                    Utils.getInstance().d("mytag"+jsonObject.toString());
                    // The request runs on the background thread; any exception yields a null
                    // result for onPostExecute.
                    String response = WebInterface.getInstance().doPostRequest(Const.SONG_LIKES, jsonObject.toString());
                    return response;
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
                Log.i("mytag", "inside class:" + "FragmentGenresDJ \t " + result);
                try {
                    // A null or non-JSON result throws here, skips every UI update and goes
                    // straight to the dismiss below.
                    JSONObject jsonObject = new JSONObject(result);
                    int status = jsonObject.getInt("status");
                    String message = jsonObject.getString("message");

                    int like_status = jsonObject.getInt("like_status");
                    int like_count = jsonObject.getInt("like_count");

                    // The count is written to preferences before the status check, so it is saved
                    // even when the status is not 200.
                    PrefsUtils.saveToPrefs(context,"like_count" , String.valueOf(like_count));


                    if (status == 200) {

                        if(like_status == 1){
                            iv.setColorFilter(context.getResources().getColor(R.color.red));
                            tv.setTextColor(context.getResources().getColor(R.color.red));
                        }else {
                            tv.setTextColor(context.getResources().getColor(R.color.white));
                            iv.setColorFilter(context.getResources().getColor(R.color.white));
                        }

                        // The count shown is read back from the preference just written, so it
                        // equals the returned like_count.
                        String count = PrefsUtils.getFromPrefs(context,"like_count","");
                        tv.setText(count);

                        bean.setLikeStatus(jsonObject.getInt("like_status"));
                        bean.setLikeCount(jsonObject.getString("like_count"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Placed after the try so the dialog closes whether parsing succeeds or throws.
                mProgressDialog.dismiss();
            }
        }.execute();
    }


    /**
     * Shows the song options dialog. Its three entries lead to the cue, to the playlist choice
     * dialog and to the favorite request, and every entry closes this dialog first.
     */
    private void showOptionDialog(final AlbumSongData bean) {

        final AppCompatDialog dialog = new AppCompatDialog(context, R.style.dialog);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog_songs_options);
        dialog.show();

        TextView tv_add_playlist = dialog.findViewById(R.id.tv_custom_dilog_add_playlist);
        TextView tv_add_fav = dialog.findViewById(R.id.tv_custom_dilog_remove_from_fav);
        TextView tv_add_to_cue = dialog.findViewById(R.id.tv_custom_dilog_add_cue);

        // The favorite entry's label is set here, replacing whatever text the layout gives it.
        tv_add_fav.setText("Add To Favorites");


        tv_add_to_cue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Adding to the cue needs network access; without it only a toast appears and the
                // dialog stays open.
                if (CheckNetwork.isInternetAvailable(context)) {
                    dialog.dismiss();
                    AddToCue(bean , dialog);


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

        tv_add_fav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                AddToFav(bean);

            }
        });

    }

    /**
     * Appends the song to the cue list held by SingletonCueClass, copying id, name, audio, image,
     * artist, duration and favorite status into a PojoCue.
     */
    private void AddToCue(AlbumSongData bean, AppCompatDialog dialog) {
        Log.i("mytag", "in album add cue duration : " + bean.getSongDuration());
        String duration = bean.getSongDuration();

        SingletonCueClass.getInstance().getPojoCueArrayList().add(new PojoCue(bean.getSongId(), bean.getSongName()
                , bean.getSong(), bean.getSongImage(), bean.getSongArtist(),duration ,
                bean.getFavouriteStatus()));
        Toast.makeText(context, "Song added successfully.", Toast.LENGTH_SHORT).show();
        dialog.dismiss();
    }


    /**
     * POSTs the user id and song id to ADD_TO_FAV, toasts the server's message, then stores the
     * returned favourite_status on the bean and rebinds every row.
     */
    private void AddToFav(final AlbumSongData bean) {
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
            protected String doInBackground(Void... params) {
                try {
                    JSONObject jsonObject;
                    jsonObject = new JSONObject();
                    jsonObject.put("user_id",  PrefsUtils.getFromPrefs(context,"user_id",""));
                    jsonObject.put("song_id", bean.getSongId());
                    Utils.getInstance().d("mytag"+jsonObject.toString());
                    String response = WebInterface.getInstance().doPostRequest(Const.ADD_TO_FAV, jsonObject.toString());
                    return response;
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
                // Dismissed before parsing, so the dialog closes even when the result is null.
                mProgressDialog.dismiss();
                Log.i("mytag", "inside class:" + "FragmentGenresDJ \t " + result);
                try {
                    JSONObject jsonObject2 = new JSONObject(result);

                    if (jsonObject2.getInt("status") == 200) {
                        // Utils' toast takes an Activity, so this cast needs the adapter's context
                        // to be one.
                        Utils.getInstance().toast((Activity) context, jsonObject2.getString("message"));

                    } else {
                        Utils.getInstance().toast((Activity) context, jsonObject2.getString("message"));
                    }

                    // Reached for any status that parses, not only 200; a missing favourite_status
                    // throws and skips the rebind.
                    bean.setFavouriteStatus(jsonObject2.getInt("favourite_status"));
                    notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.execute();
    }

    /**
     * Offers a choice between adding the song to an existing playlist and creating a new one;
     * either choice closes this dialog before opening the next.
     */
    private void AddToPlaylist(final AlbumSongData bean) {
        final AppCompatDialog dialog = new AppCompatDialog(context, R.style.dialog);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog_playlist_opt);
        dialog.show();
        TextView tv_existing_list = dialog.findViewById(R.id.tv_custom_dilog_existing_playlist);
        TextView tv_new_list = dialog.findViewById(R.id.tv_custom_dilog_new_playlist);
        tv_existing_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                showExistingPlaylist(bean);
            }
        });
        tv_new_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                createNewPlaylist(bean);
            }
        });
    }

    /**
     * Opens the existing playlist dialog and fills its RecyclerView from the server. The dialog is
     * passed along so the list adapter, or an empty result, can close it.
     */
    private void showExistingPlaylist(final AlbumSongData mSongData) {
        final AppCompatDialog dialog = new AppCompatDialog(context, R.style.dialog);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog_existing_playlist);
        dialog.show();

        RecyclerView rv_existing_playlist = dialog.findViewById(R.id.rv_existing_playlist);
        rv_existing_playlist.setLayoutManager(new LinearLayoutManager(context));
        getExistingPlaylist(rv_existing_playlist,mSongData , dialog);
    }

    /**
     * POSTs the user id to GET_PLAYLIST and, on a 200 status, binds the returned playlists to rv.
     * Any other status closes the dialog and shows a toast.
     */
    private void getExistingPlaylist(final RecyclerView rv, final AlbumSongData bean , final AppCompatDialog dialog) {
        // The list is replaced before each fetch, so the dialog shows only the playlists from this
        // response.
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
            protected String doInBackground(Void... params) {
                String response = null;
                try {

                    String user_id = PrefsUtils.getFromPrefs(context,"user_id","");


                    JSONObject jsonObject;
                    jsonObject = new JSONObject();
                    jsonObject.put("user_id", user_id );
                    Utils.getInstance().d("mytag"+jsonObject.toString());
                    response = WebInterface.getInstance().doPostRequest(Const.GET_PLAYLIST, jsonObject.toString());

                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Logged even when the request failed and response is still null.
                Utils.getInstance().d("Response :" + response);
                return response;
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                mProgressDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // A null result throws in the parser above, so the dialog stays open and
                    // empty.
                    if(jsonObject.getInt("status")==200){
                        try {
                            JSONArray jsonArray = jsonObject.getJSONArray("data");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                String playlist_id = jsonObject1.getString("playlist_id");
                                String user_id = jsonObject1.getString("user_id");
                                String playlist_name = jsonObject1.getString("playlist_name");
                                // Each entry pairs the current user's id from preferences and the
                                // song's id with the playlist's id and name. The user_id read from
                                // the response is not what gets stored.
                                PojoAddToPlaylist obj  = new PojoAddToPlaylist(Prefs.getPrefInstance().getValue(context,"user_id",""),bean.getSongId() ,playlist_id,playlist_name);
                                mPojoAddToPlaylists.add(obj);
                            }
                            rv.setLayoutManager(new LinearLayoutManager(context));
                            // The playlist dialog is handed to AdapterDialogPlaylistDJ along with
                            // the entries.
                            AdapterDialogPlaylistDJ adapterLibraryPlaylist = new AdapterDialogPlaylistDJ(mPojoAddToPlaylists, context ,dialog);
                            rv.setAdapter(adapterLibraryPlaylist);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }else {
                        dialog.dismiss();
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
     * Shows a dialog asking for a playlist name. A non-empty name closes it and starts the create
     * request for this song.
     */
    private void createNewPlaylist( final AlbumSongData bean) {
        final AppCompatDialog dialog = new AppCompatDialog(context, R.style.dialog);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog_create_new_playlist);
        dialog.show();

        final EditText et_dialog_create_playlist = dialog.findViewById(R.id.et_dialog_create_playlist);
        et_dialog_create_playlist.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // a name may not start with a space
                if (s.length() > 0 && s.subSequence(0, 1).toString().equalsIgnoreCase(" ")) {
                    et_dialog_create_playlist.setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        Button btn_dialog_create_playlist = dialog.findViewById(R.id.btn_dialog_create_playlist);
        btn_dialog_create_playlist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is not trimmed, so any name that doesn't start with a space and isn't
                // empty is accepted.
                if (!et_dialog_create_playlist.getText().toString().equals("")) {
                    dialog.dismiss();
                    // The user id passed here comes from Prefs; the request body itself reads
                    // user_id from PrefsUtils.
                    callApiToCreateNewPlaylist(Prefs.getPrefInstance().getValue(context, "user_id", ""), et_dialog_create_playlist.getText().toString() , bean);
                } else {
                    et_dialog_create_playlist.setError("Por favor, introduzca el nombre de la lista de reproducción");
                    et_dialog_create_playlist.requestFocus();
                }
            }
        });

    }

    /**
     * POSTs the user id and the new name to CREATE_PLAYLIST and toasts the server's message. On a
     * 200 status it reopens the existing playlist dialog so the song can be added to the new list.
     */
    private void callApiToCreateNewPlaylist(final String userId, final String playlist_name , final AlbumSongData bean) {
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
            protected String doInBackground(Void... params) {
                try {
                    JSONObject jsonObject;
                    jsonObject = new JSONObject();
                    jsonObject.put("user_id",  PrefsUtils.getFromPrefs(context,"user_id",""));
                    // The name is sent exactly as typed, untrimmed.
                    jsonObject.put("playlist_name", playlist_name);

                    Utils.getInstance().d("mytag"+jsonObject.toString());
                    String response = WebInterface.getInstance().doPostRequest(Const.CREATE_PLAYLIST, jsonObject.toString());
                    return response;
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
                Log.i("mytag", "inside class:" + "FragmentGenresDJ \t " + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);

                    if (jsonObject.getInt("status") == 200) {
                        Utils.getInstance().toast((Activity) context, jsonObject.getString("message"));

                        // This fetches the playlists again, so the one just created appears in the
                        // list.
                        showExistingPlaylist(bean);

                    } else {
                        Utils.getInstance().toast((Activity) context, jsonObject.getString("message"));

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.execute();
    }


    @Override
    public int getItemViewType(int position) {

        if ((position+1) % 9 == 0) {
            return AD_TYPE;
        }

        return CONTENT_TYPE;
    }

    @Override
    public int getItemCount() {
         // Integer division makes the Math.round a no-op, so one ad slot is added per full eight
         // songs. For example, 8 songs give 9 rows with the ad at position 8, 16 songs give 18
         // rows with ads at 8 and 17, and 7 songs give 7 rows with no ad. An empty list gives 0
         // either way.
         int size = albumSongData.size();
        if (albumSongData.size() > 0)
        {
           return size + Math.round(size / 8);
        }
        return size;

    }

    /**
     * Used for both view types. Every id is looked up whatever the layout, and findViewById
     * returns null for ids the inflated layout doesn't contain.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_song;
        private TextView tv_artist;


        private ImageView options;

        private ImageView iv_song_image;

        private LinearLayout ll_song_view;

         /**
          * The GIF is stopped and started from onBindViewHolder through its GifDrawable.
          */
         GifImageView song_small_gif;

        private ImageView iv_like;

        private TextView tv_fav_like_count;

        private LinearLayout ll_like;

        /**
         * Holds the AdView added in onBindViewHolder; it is shown or hidden by the ad listener.
         */
        private LinearLayout adViewContainer;

        public ViewHolder(View itemView, int viewType) {
            super(itemView);

            tv_song = itemView.findViewById(R.id.tv_song);
            tv_artist = itemView.findViewById(R.id.tv_artist);

            options = itemView.findViewById(R.id.options);
            iv_song_image = itemView.findViewById(R.id.iv_song_image);
            song_small_gif = itemView.findViewById(R.id.song_small_gif);

            ll_song_view = itemView.findViewById(R.id.ll_song_view);

            iv_like =itemView.findViewById(R.id.iv_like);

            tv_fav_like_count =itemView.findViewById(R.id.tv_fav_like_count);

            ll_like = itemView.findViewById(R.id.ll_like);

            adViewContainer = itemView.findViewById(R.id.adViewContainer);


        }
    }

    /**
     * Appends a page of songs to the shared list and rebinds every row. The item count then grows
     * by the new songs plus their ad slots.
     */
    public void add(ArrayList<AlbumSongData> albums) {
        Log.d("mytag", "songs Array List size-------------  : " + albums.size());
        this.albumSongData.addAll(albums);
        notifyDataSetChanged();
    }
}
