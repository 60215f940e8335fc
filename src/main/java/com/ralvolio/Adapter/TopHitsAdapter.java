/*
 * Shows a paged list of top songs in a RecyclerView, with a banner ad row placed after every eight
 * song rows, and handles each row's actions. The adapter position is mapped back to an index in
 * topHitsData, and each song row gets its own like, options and play listeners. Tapping a row
 * rebuilds a SongDetail playlist from the whole list and gives it to MediaController. The options
 * dialog leads to the cue, favourites and playlist flows, which each post JSON to a Const endpoint
 * on an AsyncTask and update the row or the bean from the reply. All network tasks share the
 * mProgressDialog field, and add() appends later pages to the same list.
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
import com.ralvolio.Model.PojoAddToPlaylist;
import com.ralvolio.Model.PojoCue;
import com.ralvolio.Model.SongDetail;
import com.ralvolio.Model.TopHitsData;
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

public class TopHitsAdapter extends RecyclerView.Adapter<TopHitsAdapter.ViewHolder> {
    /**
     * View-type codes returned by getItemViewType and read by onCreateViewHolder to choose between
     * the song layout and the ad layout.
     */
    private static final int CONTENT_TYPE = 0;
    private static final int AD_TYPE = 1;
    private Context context;
    private ArrayList<TopHitsData> topHitsData;
    /**
     * Holds the loading dialog of whichever AsyncTask started last; each onPreExecute replaces it,
     * and each onPostExecute dismisses whatever the field holds at that moment.
     */
    private ProgressDialog mProgressDialog;
    private String duration;
    /**
     * Static, so one loading dialog is shared by every instance of this adapter; it is created
     * only when it is null and is dismissed by the delayed Handler in the row click.
     */
    public static ProgressDialog pd;
    /**
     * Rebuilt on every row tap from the full topHitsData, so it always matches the list as it is
     * at the moment of the tap.
     */
    private ArrayList<SongDetail> sngList;
    /**
     * Replaced with a new list on each getExistingPlaylist call, and then filled with one entry
     * per playlist returned by the server.
     */
    ArrayList<PojoAddToPlaylist> mPojoAddToPlaylists = new ArrayList<>();


    /**
     * topHitsData must not be null, because size() is called on it at once; the list is kept by
     * reference, so add() also grows the caller's list.
     */
    public TopHitsAdapter(Context context, ArrayList<TopHitsData> topHitsData) {
        Log.d("mytag", "TopHitsAdapter size is-------------"+topHitsData.size());
        this.context = context;

        this.topHitsData = topHitsData;
    }

    /**
     * Inflates row_music_varida for CONTENT_TYPE and row_ads for any other type. Both go through
     * the same ViewHolder constructor, so a holder only has non-null views for the layout it was
     * built from.
     */
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewHolder holder;

        if (viewType == CONTENT_TYPE) {


            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_music_varida, parent, false);
            holder = new ViewHolder(view,viewType);


        }else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_ads, parent, false);
            holder = new ViewHolder(view,viewType);
        }
        return holder;
    }

    /**
     * Positions where (pos + 1) is a multiple of 9 get a banner ad. Every other position is mapped
     * back to a data index, and its song, artist, image, now-playing gif and like state are bound
     * there.
     */
    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int pos) {
        // Same test as getItemViewType, so this branch only ever runs on holders inflated from
        // row_ads.
        if ((pos + 1)  % 9 == 0){
            //it's time to load Ad

            AdView adView = new AdView(context);
            adView.setAdSize(AdSize.SMART_BANNER);

            // The ad unit id is read from the "googleadskey" preference each time an ad row is
            // bound, so it has to be stored before the list is shown.
            adView.setAdUnitId(Prefs.getPrefInstance().getValue(context, "googleadskey", ""));
            Log.d("mytag", "prefr banner add id is ---"+Prefs.getPrefInstance().getValue(context, "googleadskey", ""));
            AdRequest request = new AdRequest.Builder().
                    build();
            adView.loadAd(request);
            // A new AdView is created on every bind, so the container is cleared first. A recycled
            // ad row then holds one banner instead of stacking them.
            holder.adViewContainer.removeAllViews();
            holder.adViewContainer.addView(adView);
            // The container is shown once an ad loads and hidden when the ad is closed or the user
            // leaves the app.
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

                // A failed load only logs, so the container keeps whatever visibility it already
                // had.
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

        }else {

            // every ninth row is an ad, so shift back to the index in the data list
            int position = pos - Math.round(pos / 9);
            // Worked example: for pos 10 the index is 10 - 10/9 = 9. The division is integer
            // division before Math.round sees it, so the rounding changes nothing.
            final TopHitsData bean = topHitsData.get(position);

            final int songCode = bean.getSongId();

            String songName = bean.getSongName();
            String songArtist = bean.getSongArtist();
            duration = bean.getSongDuration();

            Glide.with(context).load(bean.getSongImage())
                .placeholder(R.drawable.app_icon).into(holder.iv_song_image);

            holder.tv_artist.setText(songArtist);
            holder.tv_song.setText(songName);
            // Marking the text views selected is what lets marquee-ellipsized text scroll in a
            // TextView.
            holder.tv_song.setSelected(true);
            holder.tv_artist.setSelected(true);

            // The cast requires the layout to give song_small_gif a GIF drawable; any other
            // drawable throws ClassCastException here.
            GifDrawable gifdrawable = (GifDrawable) holder.song_small_gif.getDrawable();

            // The gif is stopped first so that a recycled row, which last showed the playing song,
            // does not keep animating.
            gifdrawable.stop();

            // only the row of the song that is now playing shows the animated gif
            if(String.valueOf(topHitsData.get(position).getSongId()).equals(Prefs.getPrefInstance().getValue(context, "nowplaying", ""))){

                //setting song gif visible
                holder.song_small_gif.setVisibility(View.VISIBLE);
                gifdrawable.start();

            }else {
                //setting song gif invisible
                holder.song_small_gif.setVisibility(View.INVISIBLE);
                gifdrawable.stop();
            }

            holder.tv_fav_like_count.setText(bean.getLikeCount());

            // A like status of 1 draws the heart and the count in red; any other value draws them
            // in white.
            if (bean.getLikeStatus() == 1) {
                holder.iv_like.setColorFilter(context.getResources().getColor(R.color.red));
                holder.tv_fav_like_count.setTextColor(context.getResources().getColor(R.color.red));
            } else {
                holder.iv_like.setColorFilter(context.getResources().getColor(R.color.white));
                holder.tv_fav_like_count.setTextColor(context.getResources().getColor(R.color.white));

            }

            // Each listener captures this bind's position and reads topHitsData at click time, so
            // a rebind after add() or notifyDataSetChanged sets fresh listeners.
            holder.ll_like.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    changeLikeStatus(topHitsData.get(position), holder.iv_like, holder.tv_fav_like_count);
                }
            });

            holder.options.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showOptionDialog(topHitsData.get(position));
                }
            });

            holder.ll_song_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // the songs that the rows show now, with the pages added since
                    try {
                        sngList = new ArrayList<>();
                        for(int i1 = 0; i1 < topHitsData.size(); i1++) {
                            TopHitsData hit = topHitsData.get(i1);

                            SongDetail songDetail = new SongDetail(hit.getSongId(),hit.getSongImage(),hit.getSongName(),
                                    hit.getSongArtist(), hit.getSong(),hit.getSongDuration(),
                                    hit.getFavouriteStatus());
                            sngList.add(songDetail);
                        }
                    }catch(Exception e){e.printStackTrace();}
                    // sngList is built in the same order as topHitsData, so the data index of this
                    // row picks the tapped song. If building the list threw partway, this get can
                    // fail for rows past that point.
                    SongDetail song = sngList.get(position);

                    // The dialog is only created and shown when the static pd is null.
                    if (pd == null) {
                        pd = new ProgressDialog(context);
                        pd.setMessage("Cargando");
                        pd.setCanceledOnTouchOutside(false);
                        pd.show();

                    }
                    // The whole list becomes the player queue, starting at the tapped song, with
                    // the All load type and -1 as the last argument.
                    MediaController.getInstance().setPlaylist(sngList, song, PhoneMediaControl.SonLoadFor.All.ordinal(), -1);
                    MainActivity.visiblePlayerTwo();

                    // The Handler is created on the click's thread, the main thread, so the
                    // dismiss runs there one second later whether or not loading has finished.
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

    /**
     * Toggles the like on the server for one song. The reply, not a local flip, decides the new
     * colour and count on the given views and on the bean.
     */
    private void changeLikeStatus(final TopHitsData bean, final ImageView iv, final TextView tv) {
        new AsyncTask<Void, Void, String>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Overwrites the shared field, so a second request started before the first one
                // ends leaves only the newer dialog reachable.
                mProgressDialog = new ProgressDialog(context);
                mProgressDialog.setMessage("Cargando");
                mProgressDialog.setCanceledOnTouchOutside(false);
                mProgressDialog.setIndeterminate(true);
                mProgressDialog.setCancelable(true);
                mProgressDialog.show();
            }

            @Override
            protected String doInBackground(Void... voids) {
                JSONObject json = null;
                String data = null;
                try {


                    json = new JSONObject();
                    // The user id comes from PrefsUtils; if it is missing, an empty string is
                    // sent.
                    json.put("user_id", PrefsUtils.getFromPrefs(context, "user_id", ""));

                    json.put("song_id", bean.getSongId());

                    Utils.getInstance().d("mytag"+json.toString());
                    data = WebInterface.getInstance().doPostRequest(
                            Const.SONG_LIKES, json.toString());
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Stays null when building the body or the request throws; the JSONObject parse in
                // onPostExecute then fails and is caught there.
                return data;
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                Log.i("mytag", "inside class:FragmentGenresDJ" + " \t " + s);
                try {


                    // The reply must hold status, message, like_status and like_count; if any key
                    // is missing, the catch skips every update below.
                    JSONObject jsonObject = new JSONObject(s);
                    int status = jsonObject.getInt("status");
                    String message = jsonObject.getString("message");
                    int likeStatus = jsonObject.getInt("like_status");


                    int like_count = jsonObject.getInt("like_count");
                    // The count is stored in preferences before status is checked, and on success
                    // it is read back from there for the text view.
                    PrefsUtils.saveToPrefs(context, "like_count", String.valueOf(like_count));
                    if (status == 200) {

                        if (likeStatus == 1) {

                            iv.setColorFilter(context.getResources().getColor(R.color.red));
                            tv.setTextColor(context.getResources().getColor(R.color.red));
                        } else {
                            tv.setTextColor(context.getResources().getColor(R.color.white));
                            iv.setColorFilter(context.getResources().getColor(R.color.white));
                        }

                        String likeCount = PrefsUtils.getFromPrefs(context, "like_count", "");
                        tv.setText(likeCount);

                        // The bean is updated so that a later rebind of this row shows the
                        // server's state rather than the state it was first loaded with.
                        bean.setLikeStatus(jsonObject.getInt("like_status"));
                        bean.setLikeCount(jsonObject.getString("like_count"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Runs after the try, so the dialog is dismissed even when parsing the reply
                // fails.
                mProgressDialog.dismiss();
            }
        }.execute();
    }

    /**
     * Opens the song options dialog and sends each of its three entries to its own flow,
     * dismissing the dialog before that flow starts.
     */
    private void showOptionDialog(final TopHitsData bean) {
        final androidx.appcompat.app.AppCompatDialog dialog = new androidx.appcompat.app.AppCompatDialog(context,R.style.dialog);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog_songs_options);
        dialog.show();

        TextView tv_CustomDilogAddPlaylist = dialog.findViewById(R.id.tv_custom_dilog_add_playlist);
        TextView tv_CustomDilogRemoveFromFav = dialog.findViewById(R.id.tv_custom_dilog_remove_from_fav);
        TextView tv_CustomDilogAddCue = dialog.findViewById(R.id.tv_custom_dilog_add_cue);

        // The layout entry is reused for adding the song to favourites, so its label is replaced
        // here.
        tv_CustomDilogRemoveFromFav.setText("Add To Favorites");

        tv_CustomDilogAddCue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the cue action checks connectivity; without it, a toast is shown and the
                // dialog stays open.
                if (CheckNetwork.isInternetAvailable(context)) {
                    dialog.dismiss();
                    AddToCue(bean, dialog);
                }
                else {
                    Toast.makeText(context, "Sin conexi\u00f3n a Internet", Toast.LENGTH_SHORT).show();
                }
            }
        });

        tv_CustomDilogAddPlaylist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                AddToPlaylist(bean);
            }
        });

        tv_CustomDilogRemoveFromFav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                AddToFav(bean);
            }
        });
    }

    /**
     * Adds the song to the shared cue list kept by SingletonCueClass, carrying over its id, name,
     * file, image, artist, duration and favourite status.
     */
    private void AddToCue(final TopHitsData bean, AppCompatDialog dialog) {
        Log.i("mytag", "in album add cue duration : " + bean.getSongDuration());
        String duration = bean.getSongDuration();

        // The cue is a process-wide singleton list, so the song is visible to any other screen
        // that reads it; duplicates are not checked.
        SingletonCueClass.getInstance().getPojoCueArrayList().
                add(new PojoCue(bean.getSongId(), bean.getSongName(), bean.getSong(), bean.getSongImage(),
                        bean.getSongArtist(), duration, bean.getFavouriteStatus()));
        Toast.makeText(context, "Song added successfully.", Toast.LENGTH_SHORT).show();
        dialog.dismiss();
    }

    /**
     * Posts the user and song ids to the favourites endpoint, then shows the server message and
     * stores the returned favourite status on the bean.
     */
    private void AddToFav(final TopHitsData bean) {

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
                JSONObject json = null;
                String data = null;
                try {


                    json = new JSONObject();
                    json.put("user_id", PrefsUtils.getFromPrefs(context, "user_id", ""));
                    json.put("song_id", bean.getSongId());
                    Utils.getInstance().d("mytag" + json.toString());
                    data = WebInterface.getInstance().doPostRequest(
                            Const.ADD_TO_FAV, json.toString());
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return data;
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                // The dialog is dismissed before parsing, so a bad reply still clears it.
                mProgressDialog.dismiss();
                Log.i("mytag", "inside class:FragmentGenresDJ" + " \t " + s);
                try {


                    JSONObject jObj = new JSONObject(s);
                    int status = jObj.getInt("status");
                    if (status == 200) {
                        // Casting the context to Activity means this adapter must be built with an
                        // Activity context for the toast to work.
                        Utils.getInstance().toast((Activity) context, jObj.getString("message"));

                    } else {
                        Utils.getInstance().toast((Activity) context, jObj.getString("message"));

                    }

                    // The favourite status is taken from the reply whatever the status code is, so
                    // the reply must contain favourite_status.
                    bean.setFavouriteStatus(jObj.getInt("favourite_status"));

                    // The whole list is redrawn, since the changed bean's adapter position is not
                    // tracked here.
                    notifyDataSetChanged();

                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        }.execute();


    }

    /**
     * Asks whether to add the song to an existing playlist or to a new one, then opens that flow.
     */
    private void AddToPlaylist(final TopHitsData bean) {
        final androidx.appcompat.app.AppCompatDialog dialog = new androidx.appcompat.app.AppCompatDialog(context,R.style.dialog);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog_playlist_opt);
        dialog.show();


        TextView tv_CustomDilogExistingPlaylist = dialog.findViewById(R.id.tv_custom_dilog_existing_playlist);
        TextView tv_CustomDilogNewPlaylist = dialog.findViewById(R.id.tv_custom_dilog_new_playlist);

        tv_CustomDilogExistingPlaylist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                showExistingPlaylist(bean);
            }
        });

        tv_CustomDilogNewPlaylist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                createNewPlaylist(bean);
            }
        });
    }

    /**
     * Opens the dialog with an empty list, then fills it through getExistingPlaylist.
     */
    private void showExistingPlaylist(final TopHitsData bean) {
        final androidx.appcompat.app.AppCompatDialog dialog = new androidx.appcompat.app.AppCompatDialog(context,R.style.dialog);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog_existing_playlist);
        dialog.show();

        final RecyclerView rv_CustomDilogExistingPlaylist = dialog.findViewById(R.id.rv_existing_playlist);
        rv_CustomDilogExistingPlaylist.setLayoutManager(new LinearLayoutManager(context));

        getExistingPlaylist(rv_CustomDilogExistingPlaylist, bean, dialog);
    }

    /**
     * Loads the user's playlists and puts them in the given list as AdapterDialogPlaylistDJ rows.
     * Each row is tied to this song, so picking one can add the song there.
     */
    private void getExistingPlaylist(final RecyclerView rv, final TopHitsData bean, final AppCompatDialog dialog) {
        // Reset before loading, so playlists from an earlier dialog are not shown again.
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
                String data = null;

                try {
                    String user_id = PrefsUtils.getFromPrefs(context, "user_id", "");
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("user_id", user_id);
                    Utils.getInstance().d("mytag" + jsonObject.toString());
                    data = WebInterface.getInstance().doPostRequest(Const.GET_PLAYLIST, jsonObject.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Utils.getInstance().d("Response :" + data);


                return data;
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

                            JSONArray jArrData = jsonObject.getJSONArray("data");
                            for (int i = 0; i < jArrData.length(); i++) {

                                JSONObject data = jArrData.getJSONObject(i);

                                String playlist_id = data.getString("playlist_id");
                                String user_id = data.getString("user_id");
                                String playlist_name = data.getString("playlist_name");

                                // The user id stored in each entry comes from Prefs, while the
                                // request above used PrefsUtils; the song id comes from the bean.
                                PojoAddToPlaylist mPojoAddToPlaylist = new PojoAddToPlaylist(Prefs.getPrefInstance().getValue(context, "user_id", ""),
                                         bean.getSongId(),playlist_id,playlist_name);
                                mPojoAddToPlaylists.add(mPojoAddToPlaylist);
                            }

                            rv.setLayoutManager(new LinearLayoutManager(context));

                            // The dialog is handed to the row adapter so it can close the dialog
                            // once a playlist is chosen.
                            AdapterDialogPlaylistDJ mExistingPlaylistAdapter = new AdapterDialogPlaylistDJ(mPojoAddToPlaylists, context, dialog);
                            rv.setAdapter(mExistingPlaylistAdapter);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else {
                        // On any status other than 200, the empty dialog is closed and the user is
                        // told no playlist was found.
                        dialog.dismiss();
                        Toast.makeText(context, "Playlist Not Found",Toast.LENGTH_LONG).show();
                        Log.d("TAG", "Playlist Not Found");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.execute();
    }

    /**
     * Shows a name field and a create button. Empty names are rejected with an error on the field.
     */
    private void createNewPlaylist(final TopHitsData bean) {
        final androidx.appcompat.app.AppCompatDialog dialog = new androidx.appcompat.app.AppCompatDialog(context,R.style.dialog);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog_create_new_playlist);
        dialog.show();

        Button btn_dialogcreatePlaylist = dialog.findViewById(R.id.btn_dialog_create_playlist);
        final EditText et_dialogcreatePlaylist = dialog.findViewById(R.id.et_dialog_create_playlist);

        et_dialogcreatePlaylist.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // a playlist name may not start with a space
                if (s.length() > 0) {
                    // Example: typing " a" makes the first character a space, so the field is
                    // cleared. The setText call fires this watcher again with empty text, which
                    // stops at the length check.
                    if (s.subSequence(0, 1).toString().equalsIgnoreCase(" ")) {
                        et_dialogcreatePlaylist.setText("");
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        btn_dialogcreatePlaylist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only an empty string is rejected here; a leading space cannot reach this point
                // because of the watcher.
                if (!et_dialogcreatePlaylist.getText().toString().equals("")) {
                    dialog.dismiss();
                    callApiToCreateNewPlaylist(Prefs.getPrefInstance().getValue(context, "user_id", ""),
                            et_dialogcreatePlaylist.getText().toString(), bean);
                } else {
                    et_dialogcreatePlaylist.setError("Por favor, introduzca el nombre de la lista de reproducci\u00f3n");
                    et_dialogcreatePlaylist.requestFocus();
                }
            }
        });
    }

    /**
     * Creates the playlist on the server from the user id in PrefsUtils and the given name.
     */
    private void callApiToCreateNewPlaylist(final String userid, final String playlist_name, final TopHitsData bean) {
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
                JSONObject json = null;
                String data = null;
                try {
                    json = new JSONObject();
                    json.put("user_id", PrefsUtils.getFromPrefs(context, "user_id", ""));
                    json.put("playlist_name", playlist_name);
                    Utils.getInstance().d("mytag" + json.toString());
                    data = WebInterface.getInstance().doPostRequest(
                            Const.CREATE_PLAYLIST, json.toString());
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return data;
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                mProgressDialog.dismiss();
                Log.i("mytag", "inside class:FragmentGenresDJ" + " \t " + s);
                try {
                    JSONObject jObj = new JSONObject(s);
                    int status = jObj.getInt("status");
                    String msg = jObj.getString("message");
                    if (status == 200) {
                        Utils.getInstance().toast((Activity) context, msg);
                        // After a successful create, the existing-playlist dialog is opened so the
                        // new list can be chosen for this song.
                        showExistingPlaylist(bean);

                    } else {
                        Utils.getInstance().toast((Activity) context, msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        }.execute();


    }

    /**
     * Adds one ad row for each whole eight songs. Example: 16 songs give 16 + 16/8 = 18 rows, with
     * ads at positions 8 and 17 by getItemViewType.
     */
    @Override
    public int getItemCount() {
        topHitsData.size();
        if (topHitsData.size() > 0) {
            return topHitsData.size() + Math.round(topHitsData.size() / 8);
        }
        return topHitsData.size();
    }

    /**
     * Positions 8, 17, 26 and so on, where (position + 1) is a multiple of 9, are ads; all other
     * positions are songs.
     */
    @Override
    public int getItemViewType(int position) {
        if ((position + 1) % 9 == 0){
            return AD_TYPE;
        }else {
            return CONTENT_TYPE;
        }
    }

    /**
     * Appends a later page to the same list and redraws everything, so getItemCount and the ad
     * positions are recomputed for the new size.
     */
    public void add(ArrayList<TopHitsData> results) {
        this.topHitsData.addAll(results);
        notifyDataSetChanged();

    }

    /**
     * One holder type serves both layouts: song rows use the text, image, like and gif views, and
     * ad rows use adViewContainer.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_song;
        private TextView tv_artist;
        private ImageView iv_song_image;
        private ImageView options;
        private ImageView iv_like;
        private TextView tv_fav_like_count;
        LinearLayout adViewContainer;
        GifImageView song_small_gif;

        private LinearLayout ll_like;
        private LinearLayout ll_song_view;
        /**
         * Every id is looked up whatever the type is, so views missing from the inflated layout
         * stay null; binding must only touch the views of its own row type.
         */
        public ViewHolder(@NonNull View itemView, int type) {
            super(itemView);

            tv_song = itemView.findViewById(R.id.tv_song);
            tv_artist = itemView.findViewById(R.id.tv_artist);
            options = itemView.findViewById(R.id.options);
            song_small_gif =  itemView.findViewById(R.id.song_small_gif);

            ll_song_view = itemView.findViewById(R.id.ll_song_view);
            iv_like = itemView.findViewById(R.id.iv_like);
            tv_fav_like_count = itemView.findViewById(R.id.tv_fav_like_count);
            ll_like = itemView.findViewById(R.id.ll_like);

            iv_song_image = itemView.findViewById(R.id.iv_song_image);
            adViewContainer = itemView.findViewById(R.id.adViewContainer);
        }
    }
}
