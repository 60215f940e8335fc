/*
 * Shows search results as list rows with cover art, title, artist, a like toggle, an options
 * button and a playing animation, and runs the actions those rows offer. Tapping a row turns the
 * whole current result list into SongDetail objects and hands it to MediaController, starting at
 * the tapped song. The options dialog leads to three places: the in-memory cue, a favourites
 * request, or the playlist dialogs, where "new playlist" creates one on the server and then
 * reopens the existing-playlist picker. Each server call runs in an AsyncTask that posts JSON
 * through WebInterface, and all of them share the mProgressDialog field. add() appends further
 * result pages to the same list that the rows read.
 */
package com.ralvolio.Adapter;

import com.ralvolio.Utility.Const;
import android.annotation.SuppressLint;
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
import com.ralvolio.Activity.MainActivity;
import com.ralvolio.Manager.MediaController;
import com.ralvolio.Model.PojoAddToPlaylist;
import com.ralvolio.Model.PojoCue;
import com.ralvolio.Model.SearchData;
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

public class AdapterSearch extends RecyclerView.Adapter<AdapterSearch.ViewHolder> {

    /**
     * A static field, so it is shared by every adapter instance. It is built and shown only while
     * it is null, and nothing here sets it back to null. So only the first row tap in the process
     * shows it, and later taps reach the delayed dismiss with the same, already hidden dialog.
     */
    public static ProgressDialog pd;
    /**
     * Replaced by a fresh list on each getExistingPlaylist call, then filled from the server
     * response and handed to AdapterDialogPlaylistDJ.
     */
    ArrayList<PojoAddToPlaylist> mPojoAddToPlaylists = new ArrayList<PojoAddToPlaylist>();
    private Context context;
    /**
     * The caller's list, stored by reference, so add() and the caller grow the same list.
     */
    private ArrayList<SearchData> searchData;
    /**
     * Rebuilt from the whole of searchData on every row tap, so its indexes line up with adapter
     * positions.
     */
    private ArrayList<SongDetail> sngList;
    /**
     * Overwritten on every bind, so it holds the duration of the row bound last.
     */
    private String duration;
    /**
     * Each AsyncTask's onPreExecute replaces this shared field, and each onPostExecute dismisses
     * whatever the field holds when it finishes. Two requests running at once therefore both act
     * on the newer dialog.
     */
    private ProgressDialog mProgressDialog;

    public AdapterSearch(Context mContext, ArrayList<SearchData> searchData) {
        this.context = mContext;
        this.searchData = searchData;

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
        // only so the layout params resolve.
        View view = layoutInflater.inflate(R.layout.row_podcast, parent, false);



        return new ViewHolder(view);
    }

    /**
     * Fills a recycled row from searchData at this position and resets every visual state, because
     * a recycled holder keeps the previous row's gif, colours and listeners. The click listeners
     * capture the position from bind time.
     */
    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {

        SearchData songs = searchData.get(position);
        int songId = songs.getSongId();
        String songName = songs.getSongName();
        String artistName = songs.getSongArtist();

        duration = songs.getSongDuration();

        Glide.with(context)
                .load(songs.getSongImage())
                .placeholder(R.drawable.app_icon)
                .into(holder.iv_song_image);

        holder.tv_song.setText(songName);
        holder.tv_artist.setText(artistName);

        // Selecting the TextViews lets a marquee ellipsize, if the layout sets one, scroll long
        // titles.
        holder.tv_song.setSelected(true);
        holder.tv_artist.setSelected(true);


        // The cast needs the layout to give song_small_gif a GIF drawable. The gif is stopped
        // first so that a holder recycled from the playing row does not keep animating.
        GifDrawable gif = (GifDrawable) holder.song_small_gif.getDrawable();
        gif.stop();
        // The int id is compared as text with the "nowplaying" preference. For example, song id 42
        // becomes "42" and matches a stored "42", which shows and starts the gif; an empty
        // preference matches no row.
        if (String.valueOf(searchData.get(position).getSongId()).equals(Prefs.getPrefInstance().getValue(context, "nowplaying", ""))) {
            holder.song_small_gif.setVisibility(View.VISIBLE);
            gif.start();
        } else {
            holder.song_small_gif.setVisibility(View.INVISIBLE);
            gif.stop();
        }

        holder.tv_fav_like_count.setText(songs.getLikeCount());

        // Only a like status of exactly 1 shows red; any other value shows white.
        if (songs.getLikeStatus() == 1) {
            holder.iv_like.setColorFilter(context.getResources().getColor(R.color.red));
            holder.tv_fav_like_count.setTextColor(context.getResources().getColor(R.color.red));
        } else {
            holder.iv_like.setColorFilter(context.getResources().getColor(R.color.white));
            holder.tv_fav_like_count.setTextColor(context.getResources().getColor(R.color.white));
        }

        holder.ll_like.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("ResourceAsColor")
            @Override
            public void onClick(View view) {
                // Passes this holder's views so the request can recolour them directly when the
                // server answers.
                changeLikeStatus(searchData.get(position), holder.iv_like, holder.tv_fav_like_count);
            }
        });

        holder.options.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showOptionDialog(searchData.get(position));
            }
        });

        // A row tap plays the tapped song within a queue made of every loaded result, not just
        // that one song.
        holder.ll_song_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // the songs that the rows show now, with the pages added since
                try {
                    // Built one-to-one from searchData, so index position in sngList is the tapped
                    // song. An exception partway through leaves a shorter list, and the get below
                    // can then fail for later positions.
                    sngList = new ArrayList<>();
                    for (int k = 0; k < searchData.size(); k++) {
                        SearchData pojoSearchData = searchData.get(k);

                        SongDetail songDetail = new SongDetail(pojoSearchData.getSongId(), pojoSearchData.getSongImage(), pojoSearchData.getSongName(), pojoSearchData.getSongArtist(),
                                pojoSearchData.getSong(), pojoSearchData.getSongDuration(), pojoSearchData.getFavouriteStatus());

                        sngList.add(songDetail);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                SongDetail songDetail = sngList.get(position);

                Utils.getInstance().d("song name on click - " + songDetail.getSong_name());
                Utils.getInstance().d("artist name on click - " + songDetail.getArtist_name());
                Utils.getInstance().d("song url  on click - " + songDetail.getSong_url());


                if (pd == null) {
                    pd = new ProgressDialog(context);
                    pd.setMessage("Cargando");
                    pd.setCanceledOnTouchOutside(false);
                    pd.show();
                }
                // The full list goes in as the playlist and the tapped song as the current item,
                // tagged with the All load type; -1 is passed unchanged.
                MediaController.getInstance().setPlaylist(sngList, songDetail, PhoneMediaControl.SonLoadFor.All.ordinal(), -1);
                MainActivity.visiblePlayerTwo();


                // The Handler is created on the UI thread here, so the dismiss runs on it about
                // 1000 ms later, whether or not loading has finished.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        if (pd != null && pd.isShowing())
                            pd.dismiss();

                    }
                }, 1000);
            }
        });


    }

    /**
     * Toggles a like on the server. It posts user_id and song_id to SONG_LIKES, and on status 200
     * recolours the heart and count and writes the new like_status and like_count back into the
     * SearchData, so a later rebind shows the same state.
     */
    private void changeLikeStatus(SearchData songs, ImageView iv, TextView tv) {

        new AsyncTask<Void, Void, String>() {
            String response = null;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();

                // A new dialog is created for every request and replaces the shared field.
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
                    jsonObject.put("song_id", songs.getSongId());

                    Utils.getInstance().d("mytag" + jsonObject.toString());

                    // Any failure in building or sending the request is caught, and response stays
                    // null.
                    response = WebInterface.getInstance().doPostRequest(Const.SONG_LIKES, jsonObject.toString());

                } catch (IOException e1) {
                    e1.printStackTrace();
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

                    // A null or malformed response throws here. The catch skips every update, and
                    // the dismiss below still runs.
                    JSONObject jsonObject1 = new JSONObject(response);

                    int status = jsonObject1.getInt("status");

                    String message = jsonObject1.getString("message");

                    // like_status and like_count are read before the status check, so a response
                    // missing either key skips the update even when status is 200.
                    int like_status = jsonObject1.getInt("like_status");

                    int like_count = jsonObject1.getInt("like_count");
                    // Saved to preferences before the status check, then read back below as the
                    // count text. So the stored "like_count" always holds the count from the last
                    // response that reached this line.
                    PrefsUtils.saveToPrefs(context, "like_count", String.valueOf(like_count));
                    if (status == 200) {
                        if (like_status == 1) {

                            iv.setColorFilter(context.getResources().getColor(R.color.red));
                            tv.setTextColor(context.getResources().getColor(R.color.red)
                            );
                        } else {
                            tv.setTextColor(context.getResources().getColor(R.color.white)
                            );
                            iv.setColorFilter(context.getResources().getColor(R.color.white));
                        }
                        String likeCount = PrefsUtils.getFromPrefs(context, "like_count", "");
                        tv.setText(likeCount);

                        songs.setLikeStatus(jsonObject1.getInt("like_status"));
                        songs.setLikeCount(jsonObject1.getString("like_count"));

                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Placed after the try so the dialog closes on both success and failure.
                mProgressDialog.dismiss();

            }
        }.execute();


    }

    /**
     * Opens the per-song options dialog. Each of its three actions dismisses it before starting
     * its own flow.
     */
    private void showOptionDialog(final SearchData songs) {

        final AppCompatDialog dialog = new AppCompatDialog(context, R.style.dialog);
        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Window features must be requested before setContentView; requesting them afterwards
        // throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog_songs_options);
        dialog.show();

        TextView tv_add_playlist = dialog.findViewById(R.id.tv_custom_dilog_add_playlist);
        TextView tv_remove_from_favourite = dialog.findViewById(R.id.tv_custom_dilog_remove_from_fav);
        TextView tv_add_cue = dialog.findViewById(R.id.tv_custom_dilog_add_cue);

        // The view with the remove-from-favourite id is relabelled here, and its click calls
        // AddToFav.
        tv_remove_from_favourite.setText("Add To Favorites");

        tv_add_cue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The cue entry is added only when a network connection is reported; otherwise a
                // toast is shown and the dialog stays open.
                if (CheckNetwork.isInternetAvailable(context)) {
                    dialog.dismiss();
                    AddToCue(songs, dialog);
                } else {
                    Toast.makeText(context, "Sin conexión a Internet", Toast.LENGTH_SHORT).show();
                }
            }
        });

        tv_add_playlist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                AddToPlaylist(songs);
            }
        });


        tv_remove_from_favourite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                AddToFav(songs);
            }
        });

    }

    /**
     * Appends a PojoCue built from the search row to the shared cue list in SingletonCueClass.
     * There is no duplicate check, so the same song can be queued more than once.
     */
    private void AddToCue(SearchData songs, AppCompatDialog dialog) {

        Log.i("mytag", "in album add cue duration : " + songs.getSongDuration());
        String duration = (songs.getSongDuration());
        SingletonCueClass.getInstance().getPojoCueArrayList().add(new PojoCue(songs.getSongId(), songs.getSongName(),
                songs.getSong(), songs.getSongImage(), songs.getSongArtist(), duration, songs.getFavouriteStatus()));
        Toast.makeText(context, "Song added successfully.", Toast.LENGTH_SHORT).show();
        dialog.dismiss();

    }

    /**
     * Posts user_id and song_id to ADD_TO_FAV. On either status it shows the server's message. It
     * then stores favourite_status on the row and refreshes the whole list.
     */
    private void AddToFav(SearchData songs) {

        new AsyncTask<Void, Void, String>() {
            String response = null;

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
                    jsonObject.put("song_id", songs.getSongId());

                    Utils.getInstance().d("mytag" + jsonObject.toString());

                    response = WebInterface.getInstance().doPostRequest(Const.ADD_TO_FAV, jsonObject.toString());

                } catch (IOException e1) {
                    e1.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return response;
            }

            @Override
            protected void onPostExecute(String response) {
                super.onPostExecute(response);
                // Dismissed before parsing, so the dialog closes even if the response cannot be
                // read.
                mProgressDialog.dismiss();
                Log.i("mytag", "inside class:FragmentGenresDJ \t " + response);
                try {

                    JSONObject jsonObject1 = new JSONObject(response);

                    int status = jsonObject1.getInt("status");

                    if (status == 200) {
                        // The cast needs context to be an Activity. Otherwise it throws, the catch
                        // runs, and favourite_status is not updated.
                        Utils.getInstance().toast((Activity) context, jsonObject1.getString("message"));
                    } else {
                        Utils.getInstance().toast((Activity) context, jsonObject1.getString("message"));
                    }

                    // Read whatever the status was, so a non-200 response without favourite_status
                    // skips the refresh.
                    songs.setFavouriteStatus(jsonObject1.getInt("favourite_status"));

                    notifyDataSetChanged();

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }.execute();

    }

    /**
     * Shows a two-choice dialog. "Existing" opens the playlist picker for this song, and "new"
     * opens the create-playlist form.
     */
    private void AddToPlaylist(SearchData songs) {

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
                showExistingPlaylist(songs);
            }
        });

        tv_new_playlist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                createNewPlaylist(songs);
            }
        });

    }

    /**
     * Opens the picker dialog with an empty RecyclerView, then fills it from the server through
     * getExistingPlaylist.
     */
    private void showExistingPlaylist(final SearchData songs) {

        final AppCompatDialog dialog = new AppCompatDialog(context, R.style.dialog);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);


        dialog.setContentView(R.layout.custom_dialog_existing_playlist);
        dialog.show();

        RecyclerView rv_existing_playlist = dialog.findViewById(R.id.rv_existing_playlist);

        rv_existing_playlist.setLayoutManager(new LinearLayoutManager(context));

        getExistingPlaylist(rv_existing_playlist, songs, dialog);
    }

    /**
     * Posts user_id to GET_PLAYLIST. On status 200 it builds one PojoAddToPlaylist per returned
     * playlist, each pairing the song id with that playlist's id and name, and sets them on the
     * picker through AdapterDialogPlaylistDJ along with the dialog.
     */
    private void getExistingPlaylist(final RecyclerView rv, final SearchData bean, final AppCompatDialog dialog) {
        // Reset on every call so playlists from an earlier fetch are not shown again.
        mPojoAddToPlaylists = new ArrayList<>();

        new AsyncTask<Void, Void, String>() {
            String response = null;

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

                try {

                    String user_id = PrefsUtils.getFromPrefs(context, "user_id", "");

                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("user_id", user_id);

                    Utils.getInstance().d("mytag" + jsonObject.toString());

                    response = WebInterface.getInstance().doPostRequest(Const.GET_PLAYLIST, jsonObject.toString());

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
                    if (jsonObject.getInt("status") == 200) {
                        // Inner try: a malformed entry stops the loop before setAdapter runs, so
                        // the picker stays open and empty.
                        try {
                            JSONArray playlists = jsonObject.getJSONArray("data");
                            for (int i = 0; i < playlists.length(); i++) {

                                JSONObject playlistObject = playlists.getJSONObject(i);
                                String playlist_id = playlistObject.getString("playlist_id");
                                String user_id = playlistObject.getString("user_id");
                                String playlist_name = playlistObject.getString("playlist_name");
                                // The user id comes from the Prefs helper, not from the user_id in
                                // the playlist object.
                                PojoAddToPlaylist pojoAddToPlaylist = new PojoAddToPlaylist(Prefs.getPrefInstance().getValue(context, "user_id", ""),
                                        bean.getSongId(), playlist_id, playlist_name);
                                mPojoAddToPlaylists.add(pojoAddToPlaylist);
                            }
                            rv.setLayoutManager(new LinearLayoutManager(context));
                            AdapterDialogPlaylistDJ adapter = new AdapterDialogPlaylistDJ(mPojoAddToPlaylists, context, dialog);
                            rv.setAdapter(adapter);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // Any status other than 200 closes the picker and shows a toast.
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
     * Shows the new-playlist form. The name must be non-empty and must not start with a space
     * before the create request is sent.
     */
    private void createNewPlaylist(final SearchData songs) {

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

            // Clears the field when the name starts with a space
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // If the text starts with a space, the whole field is cleared. For example,
                // pasting " Rock" empties the field, while "Rock " is kept.
                if (s.length() > 0) {
                    if (s.subSequence(0, 1).toString().equalsIgnoreCase(" ")) {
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
            public void onClick(View v) {
                // An exact empty check is enough here because the watcher above never lets the
                // text start with a space, so a name made only of spaces cannot reach this point.
                if (!et_dialog_create_playlist.getText().toString().equals("")) {
                    dialog.dismiss();
                    callApiToCreateNewPlaylist(Prefs.getPrefInstance().getValue(context, "user_id", ""),
                            et_dialog_create_playlist.getText().toString(), songs);
                } else {
                    et_dialog_create_playlist.setError("Por favor, introduzca el nombre de la lista de reproducción");
                    et_dialog_create_playlist.requestFocus();
                }
            }
        });
    }

    /**
     * Posts user_id and playlist_name to CREATE_PLAYLIST and shows the server's message. On status
     * 200 it reopens the existing-playlist picker so the song can be added to the list just
     * created.
     */
    private void callApiToCreateNewPlaylist(final String user_id, final String playlist_name, final SearchData songs) {

        new AsyncTask<Void, Void, String>() {
            String response = null;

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

                    response = WebInterface.getInstance().doPostRequest(Const.CREATE_PLAYLIST, jsonObject.toString());

                } catch (IOException e1) {
                    e1.printStackTrace();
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

                    JSONObject jsonObject1 = new JSONObject(response);

                    int status = jsonObject1.getInt("status");

                    if (status == 200) {
                        Utils.getInstance().toast((Activity) context, jsonObject1.getString("message"));
                        // Reopening the picker triggers a fresh fetch, so the new playlist appears
                        // in it.
                        showExistingPlaylist(songs);
                    } else {
                        Utils.getInstance().toast((Activity) context, jsonObject1.getString("message"));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }.execute();

    }

    @Override
    public int getItemCount() {
        // Reads the live list size, so rows added through add() are counted.
        return searchData.size();
    }

    /**
     * Appends a page of results to the shared list and refreshes every row. The refresh rebinds
     * all rows, so click listeners capture current positions again.
     */
    public void add(ArrayList<SearchData> mMovieArrayList) {
        Log.d("mytag", "songs Array List size-------------  : " + mMovieArrayList.size());
        searchData.addAll(mMovieArrayList);
        notifyDataSetChanged();

    }

    /**
     * Looks up the row_podcast views once per holder so binding does not search the view tree
     * again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_song, tv_artist;
        private ImageView options, iv_song_image;
        GifImageView song_small_gif;
        private LinearLayout ll_song_view;
        private ImageView iv_like;
        private TextView tv_fav_like_count;
        private LinearLayout ll_like;

        public ViewHolder(@NonNull View itemView) {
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
        }
    }

}
