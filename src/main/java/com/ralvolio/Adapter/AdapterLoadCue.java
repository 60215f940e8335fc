/*
 * Binds cue entries to rows showing title, artist, cover art and an animated playing indicator,
 * and handles each row's actions. Tapping a row passes the SongDetail list to MediaController to
 * play that song, or pauses it if it is already playing. The options icon opens a dialog that
 * removes the entry, adds the song to favourites, or leads through the playlist dialogs. Network
 * actions run in AsyncTasks that post JSON to WebInterface and show the server's reply. All of
 * them share the mProgressDialog field.
 */
package com.ralvolio.Adapter;

import com.ralvolio.Utility.Const;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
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
import com.ralvolio.Manager.MediaController;
import com.ralvolio.Model.PojoAddToPlaylist;
import com.ralvolio.Model.PojoCue;
import com.ralvolio.Model.SongDetail;
import com.ralvolio.R;
import com.ralvolio.Utility.Prefs;
import com.ralvolio.Utility.PrefsUtils;
import com.ralvolio.Utility.Utils;
import com.ralvolio.Utility.WebInterface;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * Rows come from arrayList and playback comes from songlist, both read by the same position, so
 * the two lists must stay index-aligned.
 */
public class AdapterLoadCue extends  RecyclerView.Adapter<AdapterLoadCue.ViewHolder> {

    private Context context;
    /**
     * Holds the progress dialog of the network task that started last; each task assigns it in
     * onPreExecute and dismisses it in onPostExecute.
     */
    private ProgressDialog mProgressDialog;
    /**
     * Playback list handed to MediaController; entry n must describe the same song as arrayList
     * entry n.
     */
    private ArrayList<SongDetail> songlist;
    private ArrayList<PojoCue> arrayList;
    /**
     * Rebuilt by getExistingPlaylist on every fetch and then handed to AdapterDialogPlaylistDJ.
     */
    ArrayList<PojoAddToPlaylist> mPojoAddToPlaylists = new ArrayList<>();

    public AdapterLoadCue(Context context, ArrayList<PojoCue> arrayList, ArrayList<SongDetail> songlist) {
        this.context = context;
        this.songlist = songlist;
        this.arrayList = arrayList;
    }

    @Override
    public AdapterLoadCue.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches the row itself; passing the parent
        // still lets the layout's own size parameters apply.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_load_cue_dj, viewGroup, false);
        return new AdapterLoadCue.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AdapterLoadCue.ViewHolder viewHolder, final int i) {

        final PojoCue assetObj = arrayList.get(i);

        viewHolder.tv_song.setText(arrayList.get(i).getSong_name());
        viewHolder.tv_artist.setText(arrayList.get(i).getArtistname());
        // A TextView only runs marquee scrolling while it is selected, so long titles and artist
        // names need this.
        viewHolder.tv_song.setSelected(true);
        viewHolder.tv_artist.setSelected(true);

        // The app icon shows while the cover image is loading.
        Glide.with(context).load(arrayList.get(i).getImage()).placeholder(R.drawable.app_icon).into(viewHolder.iv_song_image);

        // A recycled holder keeps its drawable and its animation state, so the GIF is stopped
        // first and restarted only for the playing row. The cast assumes the layout gives this
        // view a GifDrawable.
        final GifDrawable gifDrawable = (GifDrawable) viewHolder.song_small_gif.getDrawable();
        gifDrawable.stop();
        // The song id is turned into a string and compared with the stored "nowplaying" value; for
        // example, id 42 matches a stored "42".
        if (String.valueOf(arrayList.get(i).getSong_id()).equals(Prefs.getPrefInstance().getValue(context, "nowplaying", ""))) {
            viewHolder.song_small_gif.setVisibility(View.VISIBLE);
            gifDrawable.start();
        } else {
            // INVISIBLE rather than GONE keeps the indicator's space, so rows with and without it
            // line up.
            viewHolder.song_small_gif.setVisibility(View.INVISIBLE);
            gifDrawable.stop();
        }

        viewHolder.ll_song_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The song for playback is read from songlist at the bound row position, not from
                // the PojoCue.
                SongDetail messageObject = songlist.get(i);
                if (messageObject != null) {
                    // This is a toggle. If this song is playing and not paused, it is paused.
                    // Otherwise (another song, or this one paused) the whole songlist is handed
                    // over with this entry as the song to play.
                    if (MediaController.getInstance().isPlayingAudio(messageObject) && !MediaController.getInstance().isAudioPaused()) {
                        MediaController.getInstance().pauseAudio(messageObject);
                    } else {
                        MediaController.getInstance().setPlaylist(songlist, messageObject, -1, -1);


                    }
                }
            }
        });
        viewHolder.options.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The bound position is passed on because the remove action uses it as the index
                // into both lists.
                showOptionDialog(arrayList.get(i),i);
            }
        });

    }

    /**
     * Builds a title-less dialog with a transparent background and wires three actions. Each one
     * dismisses the dialog before doing its work.
     */
    private void showOptionDialog(final PojoCue bean, final int position) {
        final AppCompatDialog dialog = new AppCompatDialog(context, R.style.dialog);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Window features must be requested before setContentView adds content, so this call comes
        // first.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog_songs_options);
        dialog.show();

        TextView addPlaylistView = dialog.findViewById(R.id.tv_custom_dilog_add_playlist);
        TextView removeFavView = dialog.findViewById(R.id.tv_custom_dilog_remove_from_fav);
        TextView removeCueView = dialog.findViewById(R.id.tv_custom_dilog_add_cue);

        // The shared options layout's view ids don't match these actions. The labels are
        // overwritten so the remove_from_fav view serves as add-to-favourites and the add_cue view
        // serves as remove-from-cue.
        removeFavView.setText("Add To Favorites");
        removeCueView.setText("Remove From Cue");


        removeCueView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if(arrayList!=null){
                    // The song MediaController is currently playing can't be removed. The null
                    // check covers the case where nothing has been played yet.
                    if(MediaController.getInstance().getPlayingSongDetail() != null && arrayList.get(position).getSong_id() == MediaController.getInstance().getPlayingSongDetail().getSong_id() ){
                        Toast.makeText(context, "Can not remove currentlly playing song.", Toast.LENGTH_SHORT).show();
                        }else{
                        Utils.getInstance().d("in remove from list song cue else" + position);
                        // The same index is removed from both lists to keep them aligned.
                        // notifyDataSetChanged then rebinds every row, which also refreshes the
                        // positions the click listeners captured; a stale position would point at
                        // the wrong entry after a removal.
                        arrayList.remove(position);
                        songlist.remove(position);
                        notifyDataSetChanged();
                        Toast.makeText(context, "Song Removed From Song Cue.", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        addPlaylistView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                AddToPlaylist(bean);
            }
        });

        removeFavView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                AddToFav(bean);
            }
        });

    }

    /**
     * Posts the stored user id and this song's id to Const.ADD_TO_FAV off the main thread, then
     * shows the server's message.
     */
    private void AddToFav(final PojoCue bean) {

        AsyncTask<Void, Void, String> task = new AsyncTask<Void, Void, String>() {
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

                // If the request throws, the response stays null. Parsing it in onPostExecute then
                // throws, and that exception is caught there, so the user only sees the progress
                // dialog close.
                String response = null;

                try {
                    JSONObject object = new JSONObject();
                    object.put("user_id", PrefsUtils.getFromPrefs(context, "user_id", ""));
                    object.put("song_id", bean.getSong_id());
                    Utils.getInstance().d("mytag" + object.toString());
                    response = WebInterface.getInstance().doPostRequest(Const.ADD_TO_FAV, object.toString());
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
                // The dialog is dismissed before parsing, so it closes even when the response
                // can't be read.
                mProgressDialog.dismiss();
                Log.i("mytag", "inside class:FragmentGenresDJ \t " + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Either status shows the server's "message" field. The cast assumes the
                    // adapter was created with an Activity as its context.
                    if (jsonObject.getInt("status") == 200) {
                        Utils.getInstance().toast((Activity) context, jsonObject.getString("message"));
                    } else {
                        Utils.getInstance().toast((Activity) context, jsonObject.getString("message"));
                    }
                    notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        };
        task.execute();

    }

    /**
     * Second-level dialog: the user picks an existing playlist or creates a new one for this song,
     * and each choice closes this dialog before opening the next.
     */
    private void AddToPlaylist(final PojoCue bean) {
        final AppCompatDialog dialog = new AppCompatDialog(context, R.style.dialog);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog_playlist_opt);
        dialog.show();

        TextView existingPlaylistView = dialog.findViewById(R.id.tv_custom_dilog_existing_playlist);
        TextView newPlaylistView = dialog.findViewById(R.id.tv_custom_dilog_new_playlist);

        existingPlaylistView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                showExistingPlaylist(bean);
            }
        });


        newPlaylistView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                createNewPlaylist(bean);
            }
        });

    }

    /**
     * The dialog opens right away with an empty list. getExistingPlaylist fills it once the server
     * replies.
     */
    private void showExistingPlaylist(final PojoCue bean) {
        final AppCompatDialog dialog = new AppCompatDialog(context, R.style.dialog);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog_existing_playlist);
        dialog.show();

        RecyclerView playlistRecycler = dialog.findViewById(R.id.rv_existing_playlist);
        playlistRecycler.setLayoutManager(new LinearLayoutManager(context));

        getExistingPlaylist(playlistRecycler, bean, dialog);
    }

    /**
     * Fetches the user's playlists and, on status 200, fills rv with one row per playlist, each
     * tied to this song.
     */
    private void getExistingPlaylist(final RecyclerView rv, final PojoCue bean, final AppCompatDialog dialog) {

        // A fresh list on each call keeps entries from earlier fetches from piling up.
        mPojoAddToPlaylists = new ArrayList<>();
        AsyncTask<Void, Void, String> task = new AsyncTask<Void, Void, String>() {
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
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("user_id", user_id);
                    Utils.getInstance().d("mytag" + jsonObject.toString());
                    // Only the user id is sent; the song id is attached to each row on the client
                    // side below.
                    response = WebInterface.getInstance().doPostRequest(Const.GET_PLAYLIST, jsonObject.toString());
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
                    JSONObject mainObject = new JSONObject(response);
                    if (mainObject.getInt("status") == 200) {

                        String playlist_id, user_id, playlist_name;

                        try {
                            JSONArray array = mainObject.getJSONArray("data");
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject obj = array.getJSONObject(i);
                                playlist_id = obj.getString("playlist_id");
                                user_id = obj.getString("user_id");
                                playlist_name = obj.getString("playlist_name");

                                // Each row pairs a server playlist id and name with the cue song's
                                // id and the user id from Prefs. This way the row adapter has the
                                // song to add along with the playlist.
                                PojoAddToPlaylist playlist = new PojoAddToPlaylist(Prefs.getPrefInstance().getValue(context, "user_id", ""), bean.getSong_id(), playlist_id, playlist_name);
                                mPojoAddToPlaylists.add(playlist);

                            }

                            rv.setLayoutManager(new LinearLayoutManager(context));
                            AdapterDialogPlaylistDJ adapter = new AdapterDialogPlaylistDJ(mPojoAddToPlaylists, context, dialog);
                            rv.setAdapter(adapter);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                    } else {
                        // Any status other than 200 closes the still-empty dialog. A failed
                        // request or an unreadable response is instead caught below and leaves the
                        // dialog open and empty.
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
     * Asks for a playlist name and, when one is given, closes the dialog and starts the create
     * request.
     */
    private void createNewPlaylist(final PojoCue bean) {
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
                // A name may not start with a space
                if (charSequence.length() > 0) {
                    String first = charSequence.subSequence(0, 1).toString();
                    if (first.equalsIgnoreCase(" ")) {
                        // The whole field is cleared, not just the space, so pasting " Rock"
                        // leaves it empty. setText fires this watcher again with empty text, and
                        // the length check ends that second pass.
                        et_dialog_create_playlist.setText("");
                    }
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

                // Only an empty field is rejected here; the watcher already keeps a leading space
                // out, while trailing spaces are kept.
                if (!et_dialog_create_playlist.getText().toString().equals("")) {
                    dialog.dismiss();
                    callApiToCreateNewPlaylist(Prefs.getPrefInstance().getValue(context, "user_id", ""), et_dialog_create_playlist.getText().toString(), bean);
                } else {
                    et_dialog_create_playlist.setError("Por favor, introduzca el nombre de la lista de reproducción");
                    et_dialog_create_playlist.requestFocus();
                }
            }
        });
    }

    /**
     * Posts the new name with the user id from PrefsUtils to Const.CREATE_PLAYLIST. On status 200
     * it reopens the existing-playlist dialog, which fetches the list again so the user can pick a
     * playlist for the song.
     */
    private void callApiToCreateNewPlaylist(final String userId, final String playlist_name, final PojoCue bean) {

        AsyncTask<Void, Void, String> task = new AsyncTask<Void, Void, String>() {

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
                    JSONObject object = new JSONObject();
                    object.put("user_id", PrefsUtils.getFromPrefs(context, "user_id", ""));
                    object.put("playlist_name", playlist_name);
                    Utils.getInstance().d("mytag" + object.toString());
                    response = WebInterface.getInstance().doPostRequest(Const.CREATE_PLAYLIST, object.toString());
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
                // Dismissed before parsing, so a null or malformed response still closes the
                // dialog; the exception is then swallowed below.
                mProgressDialog.dismiss();

                Log.i("mytag", "inside class:FragmentGenresDJ \t " + response);

                try {

                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getInt("status") == 200) {
                        Utils.getInstance().toast((Activity) context, jsonObject.getString("message"));
                        showExistingPlaylist(bean);
                    } else {
                        Utils.getInstance().toast((Activity) context, jsonObject.getString("message"));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        };
        task.execute();

    }

    @Override
    public int getItemCount() {
        // The row count follows arrayList only; a row tap reads songlist at the same index, so
        // songlist needs at least as many entries.
        return arrayList.size();
    }

    /**
     * Looks up the row's views once, so binding doesn't have to search the view tree again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_song,tv_artist;
        private ImageView options, iv_song_image;
        GifImageView song_small_gif;
        private LinearLayout ll_song_view;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_song = itemView.findViewById(R.id.tv_song);
            tv_artist = itemView.findViewById(R.id.tv_artist);
            options = itemView.findViewById(R.id.options);
            iv_song_image = itemView.findViewById(R.id.iv_song_image);
            song_small_gif = itemView.findViewById(R.id.song_small_gif);
            ll_song_view = itemView.findViewById(R.id.ll_song_view);

        }
    }
}
