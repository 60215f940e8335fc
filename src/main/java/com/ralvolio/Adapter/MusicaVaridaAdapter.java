/*
 * Shows a list of songs in a RecyclerView, with a banner ad row placed at every ninth position,
 * and runs the per-song actions a row offers. getItemCount and getItemViewType set aside positions
 * 8, 17, 26 and so on for ads, and onBindViewHolder maps each other position back to a data index.
 * Row taps hand the whole list to MediaController. Like, favourite, cue and playlist actions open
 * dialogs or start AsyncTasks that post JSON through WebInterface and then update the row, the
 * bean or a follow-up dialog. The tasks all share the mProgressDialog field, and add() appends
 * later pages to the same list.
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
import pl.droidsonroids.gif.GifImageView;

public class MusicaVaridaAdapter extends RecyclerView.Adapter<MusicaVaridaAdapter.ViewHolder> {
    /**
     * Playlists for the existing-playlist dialog; getExistingPlaylist replaces this list on every
     * fetch, so entries never build up across dialogs.
     */
    ArrayList<PojoAddToPlaylist> mPojoAddToPlaylists = new ArrayList<>();
    /**
     * View-type codes returned by getItemViewType and passed to onCreateViewHolder to pick the row
     * layout.
     */
    private static final int CONTENT_TYPE = 0;
    private static final int AD_TYPE = 1;

    /**
     * One holder class serves both row layouts; findViewById returns null for ids the inflated
     * layout lacks, so ad rows only use adViewContainer and song rows never touch it.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {


        private TextView tv_song, tv_artist, tv_fav_like_count;
        private ImageView options, iv_song_image, iv_like;
        private LinearLayout ll_song_view, ll_like, adViewContainer;
        GifImageView song_small_gif;

        /**
         * Every view is looked up once here so onBindViewHolder can reuse them when rows are
         * recycled.
         */
        public ViewHolder(View itemView, int viewType) {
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

            adViewContainer = itemView.findViewById(R.id.adViewContainer);
        }

    }

    /**
     * Backing data with no ad entries; the adapter positions are wider than this list by one slot
     * per ad.
     */
    private ArrayList<MusicVaridaData> musicVaridaData;
    private Context context;
    /**
     * Static, so one loading dialog is shared by every instance of this adapter and outlives any
     * single row tap.
     */
    public static ProgressDialog pd;
    private ArrayList<SongDetail> sngList;
    private String duration;


    /**
     * Keeps the caller's list itself rather than a copy, so add() and bean updates change what the
     * caller holds too.
     */
    public MusicaVaridaAdapter(Context context, ArrayList<MusicVaridaData> musicVarida) {

        musicVaridaData = musicVarida;
        this.context = context;

    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        ViewHolder holder;

        // viewType comes from getItemViewType, so the layout chosen here always matches the branch
        // onBindViewHolder takes for the same position.
        if (viewType == CONTENT_TYPE) {



            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_music_varida, parent, false);

            holder = new ViewHolder(v, viewType);

        } else {

            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_ads, parent, false);
            holder = new ViewHolder(view, viewType);

        }

        return holder;

    }

    /**
     * Shared by all four AsyncTasks: each onPreExecute replaces it, and each onPostExecute
     * dismisses whatever dialog the field holds at that moment.
     */
    private ProgressDialog mProgressDialog;

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int positionn) {

        // Same test as getItemViewType, so this branch runs only on holders inflated from row_ads.
        if ((positionn + 1) % 9 == 0) {

            // A new AdView is built on every bind, including when a recycled ad row scrolls back
            // into view, and it replaces whatever the container held before.
            AdView adView = new AdView(context);
            adView.setAdSize(AdSize.SMART_BANNER);
            // The ad unit id is read from preferences under "googleadskey"; an empty default is
            // used if it was never stored.
            adView.setAdUnitId(Prefs.getPrefInstance().getValue(context, "googleadskey", ""));

            Log.d("mytag", "prefr banner add id is ---" + Prefs.getPrefInstance().getValue(context, "googleadskey", ""));

            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);

            holder.adViewContainer.removeAllViews();
            holder.adViewContainer.addView(adView);

            // The listener controls container visibility: it shows on load and hides on close or
            // when the user leaves the app. A failed load only logs, so visibility stays as it
            // was.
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

            // map the list position to the data index, skipping the ad rows before it
            int position = positionn - Math.round(positionn / 9);
            // position is the data index from the mapping above, e.g. adapter position 10 gives 10
            // - 10/9 = 9, and position 18 gives 18 - 2 = 16; the click listeners below capture
            // this index.
            final MusicVaridaData bean = musicVaridaData.get(position);
            bean.getSongId().intValue();
            final String songName = bean.getSongName();
            String songArtist = bean.getSongArtist();

            duration = bean.getSongDuration();


            // Glide shows the app icon until the song image loads.
            Glide.with(context).load(bean.getSongImage()).
                    placeholder(R.drawable.app_icon).into(holder.iv_song_image);

            holder.tv_song.setText(songName);
            holder.tv_artist.setText(songArtist);
            // Selecting the TextViews lets them scroll when their layout uses marquee ellipsizing.
            holder.tv_song.setSelected(true);
            holder.tv_artist.setSelected(true);

            // The cast requires the GifImageView's drawable to be a GifDrawable. It is stopped
            // first so a recycled row never keeps animating for a different song.
            GifDrawable drawable = (GifDrawable) holder.song_small_gif.getDrawable();
            drawable.stop();

            // The song id is compared as text with the "nowplaying" preference; only the matching
            // row shows and runs the animated indicator.
            if (String.valueOf(musicVaridaData.get(position).getSongId()).equals(Prefs.getPrefInstance().getValue(context, "nowplaying", ""))) {

                holder.song_small_gif.setVisibility(View.VISIBLE);
                drawable.start();

            } else {

                // INVISIBLE rather than GONE keeps the indicator's space, so row layout does not
                // shift as the playing song changes.
                holder.song_small_gif.setVisibility(View.INVISIBLE);
                drawable.stop();

            }


            holder.tv_fav_like_count.setText(bean.getLikeCount());

            // Like status 1 paints the heart and count red; any other value paints them white.
            // changeLikeStatus applies the same colours after the server replies.
            if (bean.getLikeStatus() == 1) {

                holder.iv_like.setColorFilter(context.getResources().getColor(R.color.red));
                holder.tv_fav_like_count.setTextColor(context.getResources().getColor(R.color.red));

            } else {

                holder.iv_like.setColorFilter(context.getResources().getColor(R.color.white));
                holder.tv_fav_like_count.setTextColor(context.getResources().getColor(R.color.white));

            }

            // Listeners are set again on every bind, so a recycled holder always acts on the song
            // it now shows.
            holder.ll_like.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {


                    changeLikeStatus(musicVaridaData.get(position), holder.iv_like, holder.tv_fav_like_count);


                }
            });

            holder.options.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    showOptionDialog(musicVaridaData.get(position));

                }
            });


            // Tapping a song queues the whole loaded list, starting at the tapped song, rather
            // than playing the single track.
            holder.ll_song_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // the songs that the rows show now, with the pages added since
                    try {

                        sngList = new ArrayList<>();

                        for (int i = 0; i < musicVaridaData.size(); i++) {


                            final MusicVaridaData musicVaridaData1 = musicVaridaData.get(i);

                            SongDetail songDetail = new SongDetail(musicVaridaData1.getSongId(), musicVaridaData1.getSongImage(), musicVaridaData1.getSongName(), musicVaridaData1.getSongArtist(),
                                    musicVaridaData1.getSong(), musicVaridaData1.getSongDuration(), musicVaridaData1.getFavouriteStatus());
                            sngList.add(songDetail);

                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // sngList is built in data order, so the bind-time data index picks the tapped
                    // song in it as well.
                    SongDetail songDetail = sngList.get(position);

                    // A dialog is created and shown only while the static field is null; the
                    // delayed runnable below dismisses it after one second if it is still showing.
                    if (pd == null) {
                        pd = new ProgressDialog(context);
                        pd.setMessage("Cargando");
                        pd.setCanceledOnTouchOutside(false);
                        pd.show();

                    }

                    SongDetail mSongDetail = sngList.get(position);
                    // The list is handed over with the All load mode and -1 as the last argument,
                    // then MainActivity is told to show its player view.
                    MediaController.getInstance().setPlaylist(sngList, mSongDetail, PhoneMediaControl.SonLoadFor.All.ordinal(), -1);
                    MainActivity.visiblePlayerTwo();

                    new Handler().postDelayed(new Runnable() {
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
     * Adds one ad slot per eight songs using integer division: 16 songs give 16 + 2 = 18
     * positions, with ads at 8 and 17 and songs at the other 16.
     */
    @Override
    public int getItemCount() {

        musicVaridaData.size();

        if (musicVaridaData.size() > 0) {

            //applying ad on every 9 th item
            return (musicVaridaData.size() + Math.round(musicVaridaData.size() / 8));

        } else {

            // An empty list gives zero rows, with no ad slot.
            return musicVaridaData.size();

        }

    }

    /**
     * (position + 1) % 9 == 0 marks positions 8, 17, 26 and so on as ads.
     */
    @Override
    public int getItemViewType(int position) {
        if ((position + 1) % 9 == 0) {
            return AD_TYPE;
        }
        return CONTENT_TYPE;

    }

    /**
     * Toggles the like for one song on the server and repaints the given heart and count views
     * from the reply. The bean is updated too, so a later rebind shows the same state.
     */
    private void changeLikeStatus(final MusicVaridaData bean, final ImageView iv, final TextView tv) {


        final AsyncTask<Void, Void, String> task = new AsyncTask<Void, Void, String>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();

                // The dialog can be cancelled with back but not by touching outside it.
                mProgressDialog = new ProgressDialog(context);
                mProgressDialog.setMessage("Cargando");
                mProgressDialog.setCanceledOnTouchOutside(false);
                mProgressDialog.setIndeterminate(true);
                mProgressDialog.setCancelable(true);
                mProgressDialog.show();

            }

            @Override
            protected String doInBackground(Void... params) {
                String result = null;

                try {

                    JSONObject json = new JSONObject();
                    // The body carries the user id from PrefsUtils and the song id; the server
                    // decides the new like state from these.
                    json.put("user_id", PrefsUtils.getFromPrefs(context, "user_id", ""));
                    json.put("song_id", bean.getSongId());

                    Utils.getInstance().d("mytag" + json.toString());

                    // The network call runs off the main thread; any exception leaves result null,
                    // and onPostExecute then fails its parse inside the try.
                    result = WebInterface.getInstance().doPostRequest(Const.SONG_LIKES, json.toString());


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

                    // A missing key or a null result throws here, so the views and bean stay
                    // unchanged, but the dialog below is still dismissed.
                    JSONObject object = new JSONObject(result);
                    int status = object.getInt("status");
                    String msg = object.getString("message");
                    int like_status = object.getInt("like_status");
                    int like_count = object.getInt("like_count");

                    // The new count is stored in preferences under "like_count" and read back
                    // below for the text, so the view shows the last count the server returned.
                    PrefsUtils.saveToPrefs(context, "like_count", String.valueOf(like_count));


                    // Only status 200 changes the row; any other status leaves colours, count and
                    // bean as they were.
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

                        // Writing the reply into the bean keeps onBindViewHolder's colouring and
                        // count in step with the server after recycling.
                        bean.setLikeStatus(object.getInt("like_status"));
                        bean.setLikeCount(object.getString("like_count"));


                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Outside the try, so the dialog closes even when the reply cannot be parsed.
                mProgressDialog.dismiss();

            }
        };
        task.execute();

    }

    /**
     * Opens the song options dialog; each choice dismisses it and starts the matching action for
     * this bean.
     */
    private void showOptionDialog(final MusicVaridaData bean) {

        final AppCompatDialog dialog = new AppCompatDialog(context, R.style.dialog);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog_songs_options);
        dialog.show();

        TextView addPlaylist = dialog.findViewById(R.id.tv_custom_dilog_add_playlist);
        TextView removeFromFav = dialog.findViewById(R.id.tv_custom_dilog_remove_from_fav);
        TextView addCue = dialog.findViewById(R.id.tv_custom_dilog_add_cue);

        // This option's label is set to "Add To Favorites" and its click calls AddToFav.
        removeFromFav.setText("Add To Favorites");

        addCue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Adding to the cue is allowed only when CheckNetwork reports a connection;
                // otherwise a toast is shown and the dialog stays open.
                if (CheckNetwork.isInternetAvailable(context)) {

                    dialog.dismiss();
                    AddToCue(bean, dialog);

                } else {

                    Toast.makeText(context, "Sin conexión a Internet", Toast.LENGTH_SHORT).show();

                }


            }
        });

        addPlaylist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
                AddToPlaylist(bean);

            }
        });

        removeFromFav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
                AddToFav(bean);


            }
        });


    }

    /**
     * Appends the song to the list held by SingletonCueClass; the song data is copied from the
     * bean into a new PojoCue, and no server call is made.
     */
    private void AddToCue(MusicVaridaData bean, AppCompatDialog dialog) {


        Log.i("mytag", "in album add cue duration : " + bean.getSongDuration());
        String duration = bean.getSongDuration();

        SingletonCueClass.getInstance().getPojoCueArrayList().add(new PojoCue(bean.getSongId(), bean.getSongName(), bean.getSong()
                , bean.getSongImage(), bean.getSongArtist(), duration, bean.getFavouriteStatus()));

        Toast.makeText(context, "Song added successfully.", Toast.LENGTH_SHORT).show();
        dialog.dismiss();

    }

    /**
     * Posts the song to the favourites endpoint and shows the server's message whether the status
     * is 200 or not.
     */
    private void AddToFav(final MusicVaridaData bean) {

        final AsyncTask<Void, Void, String> task = new AsyncTask<Void, Void, String>() {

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
                String result = null;

                try {

                    JSONObject json = new JSONObject();
                    json.put("user_id", PrefsUtils.getFromPrefs(context, "user_id", ""));
                    json.put("song_id", bean.getSongId());

                    Utils.getInstance().d("mytag" + json.toString());

                    result = WebInterface.getInstance().doPostRequest(Const.ADD_TO_FAV, json.toString());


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

                // Dismissed before parsing, so a failed reply still closes the loading dialog.
                mProgressDialog.dismiss();
                Log.i("mytag", "inside class:FragmentGenresDJ \t " + result);

                try {

                    JSONObject object = new JSONObject(result);

                    // Both branches cast context to Activity, so this adapter needs an Activity
                    // context here.
                    if (object.getInt("status") == 200) {

                        Utils.getInstance().toast((Activity) context, object.getString("message"));


                    } else {

                        Utils.getInstance().toast((Activity) context, object.getString("message"));

                    }

                    // favourite_status is stored on the bean whatever the status, and
                    // notifyDataSetChanged rebinds every row; a missing key skips both.
                    bean.setFavouriteStatus(object.getInt("favourite_status"));
                    notifyDataSetChanged();

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        };
        task.execute();


    }

    /**
     * Asks whether to add the song to an existing playlist or a new one; each choice dismisses
     * this dialog before opening the next.
     */
    private void AddToPlaylist(final MusicVaridaData bean) {

        final AppCompatDialog dialog = new AppCompatDialog(context, R.style.dialog);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog_playlist_opt);
        dialog.show();

        TextView existingPlaylist = dialog.findViewById(R.id.tv_custom_dilog_existing_playlist);
        TextView newPlaylist = dialog.findViewById(R.id.tv_custom_dilog_new_playlist);

        existingPlaylist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
                showExistingPlaylist(bean);

            }
        });

        newPlaylist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
                createNewPlaylist(bean);

            }
        });

    }

    /**
     * Opens the playlist picker dialog and starts the fetch that fills its RecyclerView once the
     * reply arrives.
     */
    private void showExistingPlaylist(final MusicVaridaData bean) {

        final AppCompatDialog dialog = new AppCompatDialog(context, R.style.dialog);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog_existing_playlist);
        dialog.show();

        RecyclerView rv_show_existing_playlist = dialog.findViewById(R.id.rv_existing_playlist);
        rv_show_existing_playlist.setLayoutManager(new LinearLayoutManager(context));

        getExistingPlaylist(rv_show_existing_playlist, bean, dialog);


    }

    /**
     * Fetches the user's playlists and turns each one into a PojoAddToPlaylist tied to this song,
     * for AdapterDialogPlaylistDJ to show.
     */
    private void getExistingPlaylist(final RecyclerView rv, final MusicVaridaData bean, final AppCompatDialog dialog) {

        mPojoAddToPlaylists = new ArrayList<>();

        final AsyncTask<Void, Void, String> task = new AsyncTask<Void, Void, String>() {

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
                String result = null;

                try {

                    String userId = PrefsUtils.getFromPrefs(context, "user_id", "");

                    JSONObject json = new JSONObject();
                    json.put("user_id", userId);

                    Utils.getInstance().d("mytag" + json.toString());

                    // Only the user id is sent; the reply is expected to hold a "data" array of
                    // playlists.
                    result = WebInterface.getInstance().doPostRequest(Const.GET_PLAYLIST, json.toString());

                } catch (Exception e) {
                    e.printStackTrace();
                }

                Utils.getInstance().d("Response :" + result);

                return result;
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);

                mProgressDialog.dismiss();

                try {

                    JSONObject object = new JSONObject(result);

                    // Any status other than 200 closes the picker and shows a toast; a parse
                    // failure leaves the dialog open and empty.
                    if (object.getInt("status") == 200) {

                        try {

                            PojoAddToPlaylist pojoAddToPlaylist;
                            JSONArray array = object.getJSONArray("data");

                            for (int i = 0; i < array.length(); i++) {

                                final JSONObject jsonObject = array.getJSONObject(i);

                                String playlistId = jsonObject.getString("playlist_id");
                                String userId = jsonObject.getString("user_id");
                                String playlistName = jsonObject.getString("playlist_name");

                                // Each entry takes the user id from Prefs and the song id from the
                                // bean, with only the playlist id and name taken from the reply.
                                pojoAddToPlaylist = new PojoAddToPlaylist(Prefs.getPrefInstance().getValue(context, "user_id", ""),
                                        bean.getSongId(), playlistId, playlistName);

                                mPojoAddToPlaylists.add(pojoAddToPlaylist);

                            }


                            rv.setLayoutManager(new LinearLayoutManager(context));
                            // The picker dialog is passed in, so the playlist adapter is the one
                            // that can close it after a choice.
                            AdapterDialogPlaylistDJ adapter = new AdapterDialogPlaylistDJ(mPojoAddToPlaylists, context, dialog);
                            rv.setAdapter(adapter);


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
        task.execute();

    }

    /**
     * Dialog for naming a new playlist; a non-empty name dismisses it and starts
     * callApiToCreateNewPlaylist.
     */
    private void createNewPlaylist(final MusicVaridaData bean) {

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

                // A leading space clears the whole field, so a name can never start with a space,
                // e.g. typing " a" leaves it empty.
                if (s.length() > 0) {

                    String firstLetter = s.subSequence(0, 1).toString();

                    if (firstLetter.equalsIgnoreCase(" ")) {
                        et_dialog_create_playlist.setText("");
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        Button btn_dialog_create_playlist = dialog.findViewById(R.id.btn_dialog_create_playlist);

        btn_dialog_create_playlist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Only an empty field is rejected, with an error on the field; the leading-space
                // rule above already blocks names that start with spaces.
                if (!et_dialog_create_playlist.getText().toString().equals("")) {

                    dialog.dismiss();

                    String userId = Prefs.getPrefInstance().getValue(context, "user_id", "");
                    String playlistName = et_dialog_create_playlist.getText().toString();

                    callApiToCreateNewPlaylist(userId, playlistName, bean);

                } else {

                    et_dialog_create_playlist.setError("Por favor, introduzca el nombre de la lista de reproducción");
                    et_dialog_create_playlist.requestFocus();

                }

            }
        });

    }

    /**
     * Posts the new playlist name. On status 200 it reopens the playlist picker for the same song;
     * otherwise it only shows the server's message.
     */
    private void callApiToCreateNewPlaylist(String userId, final String playlistName, final MusicVaridaData bean) {

        final AsyncTask<Void, Void, String> task = new AsyncTask<Void, Void, String>() {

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
                String result = null;

                try {

                    JSONObject json = new JSONObject();
                    // The request body takes the user id from PrefsUtils together with the typed
                    // playlist name.
                    json.put("user_id", PrefsUtils.getFromPrefs(context, "user_id", ""));
                    json.put("playlist_name", playlistName);

                    Utils.getInstance().d("mytag" + json.toString());

                    result = WebInterface.getInstance().doPostRequest(Const.CREATE_PLAYLIST, json.toString());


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

                    JSONObject object = new JSONObject(result);

                    if (object.getInt("status") == 200) {

                        Utils.getInstance().toast((Activity) context, object.getString("message"));
                        // Reopening the picker runs a fresh GET_PLAYLIST fetch, so the picker
                        // reflects the server's current list.
                        showExistingPlaylist(bean);

                    } else {

                        Utils.getInstance().toast((Activity) context, object.getString("message"));

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        };
        task.execute();
    }

    /**
     * Appends a further page of songs and rebinds all rows. getItemCount grows to match, e.g. 8
     * songs plus 8 more gives 16 + 2 = 18 positions.
     */
    public void add(ArrayList<MusicVaridaData> data) {

        Log.d("mytag", "songs Array List size-------------  : " + data.size());

        musicVaridaData.addAll(data);
        notifyDataSetChanged();

    }


}
