/*
 * Shows the songs of one playlist, fetched page by page from the server and appended to a single
 * adapter. init attaches an empty adapter, sets the title to the playlist name and requests page
 * 1. A scroll listener then requests the next page when the last row becomes fully visible while
 * scrolling down. isLoading, page and totalPage together keep only one request in flight and stop
 * at the last page, and a failed request rolls page back so the same page is asked for again.
 * onLoadSong records which listed song is now playing in preferences and redraws the rows; the
 * search button opens a search screen in the same container.
 */
package com.ralvolio.Fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvolio.Adapter.PlaylistSongAdapter;
import com.ralvolio.Custom.CustomHeader;
import com.ralvolio.Custom.RecyclerViewPositionHelper;
import com.ralvolio.Model.PlaylistSong;
import com.ralvolio.Model.PlaylistSongData;
import com.ralvolio.R;
import com.ralvolio.Remote.ApiClient;
import com.ralvolio.Remote.ApiInterface;
import com.ralvolio.Utility.CheckNetwork;
import com.ralvolio.Utility.Prefs;
import com.ralvolio.Utility.PrefsUtils;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FragmentPlaylistSong extends Fragment {
    private View rootView;
    private RelativeLayout rl_fragments_header;
    private Context context;
    private RecyclerView rv_playlist;
    PlaylistSongAdapter playlistSongAdapter;
    /**
     * page starts at 1; totalPage stays 0 until a 200 response sets it, so scrolling cannot
     * request more pages before then.
     */
    private int page = 1, totalPage;
    /**
     * Set when a scroll triggers a request and cleared in both callbacks and in the offline
     * branch, so only one page request is in flight at a time.
     */
    private boolean isLoading = false;
    private RecyclerView.LayoutManager layoutManager;
    private RecyclerViewPositionHelper recyclerViewPositionHelper;
    private ProgressDialog pd;
    private ArrayList<PlaylistSongData> songs = new ArrayList<>();
    /**
     * The list handed to the adapter in init; onLoadSong searches this same list.
     */
    private ArrayList<PlaylistSongData> playlistSongData = new ArrayList<>();
    int playlist_id;
    String playlist_name;

    EditText edt_search;
    Button btn_search;
    boolean isOuter=false;
    FragmentManager fragmentManager;

    public FragmentPlaylistSong(Context context, RelativeLayout rl_fragments_header, boolean isOuter,int playlist_id, String playlist_name,FragmentManager fragmentManager) {
        this.context = context;
        this.rl_fragments_header = rl_fragments_header;
        this.isOuter=isOuter;
        this.playlist_id = playlist_id;
        this.playlist_name = playlist_name;
        this.fragmentManager = fragmentManager;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_playlist_songs, container, false);
        rl_fragments_header.setVisibility(View.VISIBLE);
        Log.d("mytag", "FragmentAlbumSongs isOuter -------------" + isOuter);

        // isOuter selects which header layout CustomHeader applies.
        if (isOuter) {
            CustomHeader.setOuterFragment(getActivity(), rl_fragments_header);
        } else {
            CustomHeader.setInnerFragment(getActivity(), rl_fragments_header);
        }
        init();
        return rootView;
    }

    private void init() {
        edt_search = rootView.findViewById(R.id.edt_search);
        edt_search.clearFocus();
        btn_search = rootView.findViewById(R.id.btn_search);
        rv_playlist = rootView.findViewById(R.id.rv_playlist);
        rv_playlist.setLayoutManager(new LinearLayoutManager(context));
        layoutManager = new LinearLayoutManager(context);
        rv_playlist.setLayoutManager(layoutManager);
        // Built after the final layout manager is set, since the scroll check reads visible
        // positions through it.
        recyclerViewPositionHelper = RecyclerViewPositionHelper.createHelper(rv_playlist);
        playlistSongData = new ArrayList<>();
        // An empty adapter is attached before the first request, so that each page can be added to
        // it with add().
        playlistSongAdapter = new PlaylistSongAdapter(context, playlistSongData);
        rv_playlist.setAdapter(playlistSongAdapter);
        playlistSongAdapter.notifyDataSetChanged();
        // Reset every time the view is created, so a recreated view starts again from page 1.
        page = 1;
        getPlaylistSong(page);
        TextView tv_title = rl_fragments_header.findViewById(R.id.tv_title);
        tv_title.setText(playlist_name);

        listener();
    }

    private void listener() {
        rv_playlist.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Load the next page once the last item is fully visible while scrolling down
                if (dy > 0) {
                    // This is the item count, not an index. With 20 items the last index is 19,
                    // and 19 + 1 == 20 triggers the next page.
                    int lastItemPosition = ((LinearLayoutManager) rv_playlist.getLayoutManager()).getItemCount();
                    int lastCompletelyVisibleItemPosition = recyclerViewPositionHelper.findLastCompletelyVisibleItemPosition();
                    if (lastCompletelyVisibleItemPosition + 1 == lastItemPosition) {
                        // With totalPage 3 this loads pages 2 and 3 and then stops, because 3 < 3
                        // is false.
                        if (!isLoading && page < totalPage) {
                            isLoading = true;
                            page++;
                            getPlaylistSong(page);
                        }
                    }
                }
            }
        });
        btn_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pushInnerFragment(new FragmentSearch(context, rl_fragments_header,edt_search.getText().toString(),false), "search", true);
                edt_search.getText().clear();

            }
        });
    }
    private void pushInnerFragment(Fragment fragment, String tag, boolean addTobStack) {
        fragmentManager = getFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.fragment, fragment, tag);
        if (addTobStack)
            transaction.addToBackStack(tag);
        transaction.commit();
    }

    /**
     * s is compared with each song id converted to a string. On a match it is saved under
     * "nowplaying"; with no match the stored value is left unchanged. The whole list is redrawn
     * afterwards so rows can reflect the current song.
     */
    public void onLoadSong(String s){
        Log.d("mytg","onload song url : "+s);
        if (playlistSongData != null){
            for (PlaylistSongData audioPlayData : playlistSongData){
                if (String.valueOf(audioPlayData.getSongId()).equals(s)){
                    Prefs.getPrefInstance().setValue(context,"nowplaying",s);
                }
                Log.d("mytg","onload song now playin : "+Prefs.getPrefInstance().getValue(context,"nowplaying",""));
            }

            if (playlistSongAdapter!=null){
                playlistSongAdapter.notifyDataSetChanged();
            }

        }


    }

    /**
     * The parameter shadows the page field, and onFailure uses this parameter to compute the
     * rollback value.
     */
    private void getPlaylistSong(int page) {
        if (CheckNetwork.isInternetAvailable(context)) {
            pd = new ProgressDialog(context);
            pd.setCanceledOnTouchOutside(false);
            pd.setMessage("Cargando");
            if (pd != null && !pd.isShowing()) {
                pd.show();
            }

            ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
            // The request carries the user id from preferences, the playlist id given to the
            // constructor and the page number.
            final Call<PlaylistSong> getPlaylistSong = apiInterface.getPlaylistSong(PrefsUtils.getFromPrefs(context, "user_id", ""),playlist_id,page);
            getPlaylistSong.enqueue(new Callback<PlaylistSong>() {
                @Override
                public void onResponse(Call<PlaylistSong> call, Response<PlaylistSong> response) {
                    // Cleared before any status check, so another scroll can trigger a request
                    // whatever the outcome.
                    isLoading = false;
                    if (response != null && response.isSuccessful()) {
                        if (pd != null && pd.isShowing()) {
                            pd.dismiss();
                        }

                        int status = response.body().getStatus();
                        final String message = response.body().getMessage();

                        songs = new ArrayList<>();
                        songs = response.body().getPlaylistSong();
                        // Only on 200 are rows appended and totalPage refreshed from the server's
                        // last page.
                        if (status == 200) {
                            playlistSongAdapter.add(songs);
                            totalPage = response.body().getLastPage();
                        } else if (status == 422) {
                        } else if (status == 404) {
                            // Setting totalPage to 0 makes page < totalPage false, so no further
                            // pages are requested.
                            totalPage = 0;
                            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                        } else if (status == 500) {
                            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                            if (pd != null && pd.isShowing()) {
                                pd.dismiss();
                            }
                        }
                    } else {
                        if (pd != null && pd.isShowing()) {
                            pd.dismiss();
                        }
                    }
                }

                @Override
                public void onFailure(Call<PlaylistSong> call, Throwable t) {
                    isLoading = false;
                    // Rolls the field back so the same page is requested again. For example, if
                    // page 3 fails the field becomes 2 and the next trigger increments it back to
                    // 3. If page 1 fails, the field becomes 0 while totalPage is still 0, so
                    // scrolling requests nothing more.
                    FragmentPlaylistSong.this.page = page - 1;
                    if (pd.isShowing()) {
                        pd.dismiss();
                    }
                }
            });
        } else {
            Toast.makeText(context, "Sin conexión a Internet", Toast.LENGTH_SHORT).show();
            // Uses the same rollback as onFailure, because no request was sent for this page.
            FragmentPlaylistSong.this.page = page - 1;
            isLoading = false;
        }
    }
}
