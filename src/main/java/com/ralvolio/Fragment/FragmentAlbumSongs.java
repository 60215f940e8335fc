/*
 * Shows the songs of one album in a paged list and fetches each page from the remote API as the
 * user scrolls to the end. onCreateView styles the host's shared header bar and calls init, which
 * attaches an adapter over an empty list, requests page 1, sets the album name as the title and
 * installs the scroll listener. The scroll listener and the request callback share page, totalPage
 * and isLoading. The listener asks for the next page only when no scroll-triggered request is
 * pending and page is below totalPage, and the callback clears isLoading and sets totalPage from
 * the response. onLoadSong marks a listed song as now playing and redraws the list.
 */
package com.ralvolio.Fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvolio.Adapter.AlbumSongAdapter;
import com.ralvolio.Custom.CustomHeader;
import com.ralvolio.Custom.RecyclerViewPositionHelper;
import com.ralvolio.Model.AlbumSong;
import com.ralvolio.Model.AlbumSongData;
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

/**
 * Takes its context, the host's header bar, the album id and name, and the FragmentManager through
 * the constructor; the header bar belongs to the host and is only styled and titled here.
 */
public class FragmentAlbumSongs extends Fragment {

    /**
     * Chooses between the outer and inner CustomHeader styling in onCreateView.
     */
    boolean isOuter = false;
    AlbumSongAdapter albumSongAdapter ;
    private ProgressDialog pd;
    private RecyclerView rv_musica_varida;
    private View rootView;
    /**
     * Holds only the items of the latest response, just before they are handed to the adapter.
     */
    private ArrayList<AlbumSongData> songs = new ArrayList<>();
    /**
     * The list given to the adapter in init and scanned by onLoadSong.
     */
    private ArrayList<AlbumSongData> albumSongData = new ArrayList<>();
    private RecyclerView.LayoutManager layoutManager;
    private RecyclerViewPositionHelper recyclerViewPositionHelper;
    /**
     * The last page requested, counted from 1; the callbacks lower it again when a request cannot
     * be made or fails.
     */
    private int page = 1;
    /**
     * The last page the server reported. It stays 0 until the first status-200 response and is
     * reset to 0 on a 404, and in both cases the scroll listener's page < totalPage test stops
     * further requests.
     */
    private int totalPage;
    /**
     * True from a scroll-triggered request until its callback runs, so more scroll events during
     * that time start no second request.
     */
    private boolean isLoading = false;
    private Context context;
    private RelativeLayout rl_fragments_header;
    int album_id ;
    FragmentManager fragmentManager;
    String album_name;

    public FragmentAlbumSongs(Context context, RelativeLayout rl_fragments_header, boolean isOuter, int album_id, String album_name, FragmentManager fragmentManager) {
        this.context = context;
        this.rl_fragments_header = rl_fragments_header;
        this.isOuter = isOuter;
        this.album_id = album_id;
        this.album_name = album_name;
        this.fragmentManager = fragmentManager;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_music_varida, container, false);
        // Makes the header visible before it is styled here and titled in init.
        rl_fragments_header.setVisibility(View.VISIBLE);
      if (isOuter) {
          CustomHeader.setOuterFragment(getActivity(), rl_fragments_header);
      }else {
          CustomHeader.setInnerFragment(getActivity(), rl_fragments_header);
      }
        init();

        return rootView;
    }

    private void init() {

        rv_musica_varida = rootView.findViewById(R.id.rv_musica_varida);
        rv_musica_varida.setLayoutManager(new LinearLayoutManager(context));
        // Replaces the manager set just above, so the one kept in layoutManager is the one
        // attached; both are LinearLayoutManager, which the cast in the scroll listener relies on.
        layoutManager = new LinearLayoutManager(context);
        rv_musica_varida.setLayoutManager(layoutManager);
        // Gives the scroll listener the position of the last completely visible row.
        recyclerViewPositionHelper = RecyclerViewPositionHelper.createHelper(rv_musica_varida);
        albumSongData = new ArrayList<>();
        // The adapter starts with an empty list, and each page is appended through add as its
        // response arrives.
        albumSongAdapter = new AlbumSongAdapter(context, albumSongData);
        rv_musica_varida.setAdapter(albumSongAdapter);
        albumSongAdapter.notifyDataSetChanged();
        // Resetting page means a view built again for this same fragment instance starts from the
        // first page.
        page = 1;
        // This first request leaves isLoading false. The listener still cannot fire during it on a
        // fresh fragment, because totalPage is 0 and 1 < 0 is false.
        getArtistSong(page);
        // The title view is looked up in the header bar, not in rootView.
        TextView tv_title = rl_fragments_header.findViewById(R.id.tv_title);
        tv_title.setText(album_name);
        listener();
    }

    private void listener() {

        rv_musica_varida.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Load the next page once the last item is fully visible while scrolling down
                if (dy > 0) {
                    // The cast holds because init installs a LinearLayoutManager.
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) rv_musica_varida.getLayoutManager();
                    int totalItem = linearLayoutManager.getItemCount();
                    int lastVisibleItem = recyclerViewPositionHelper.findLastCompletelyVisibleItemPosition();
                    // True only at the end of the list: with 20 items the last completely visible
                    // index is 19, and 19 + 1 == 20.
                    if (lastVisibleItem + 1 == totalItem) {
                        // For example, at page 2 of 3 this sets isLoading, moves page to 3 and
                        // requests it. At page 3, 3 < 3 is false, so nothing more is requested.
                        if (!isLoading && page < totalPage) {
                            isLoading = true;
                            page++;
                            getArtistSong(page);
                        }
                    }
                }
            }
        });

    }

    /**
     * Treats url as a song id and compares it with each item's id converted by String.valueOf. A
     * match stores url under the "nowplaying" preference; a null or unmatched url leaves that
     * preference unchanged, since equals returns false for both. All rows are then rebound.
     */
    public void onLoadSong(@Nullable String url) {
        Log.d("mytg", "onload song url : " + url);
        if (albumSongData != null) {
            for (AlbumSongData songKey : albumSongData) {
                if (String.valueOf(songKey.getSongId()).equals(url)) {
                    Prefs.getPrefInstance().setValue(context, "nowplaying", url);
                }
                Log.d("mytg", "onload song now playin : " + Prefs.getPrefInstance().getValue(context, "nowplaying", ""));

            }
            if (albumSongAdapter != null) {
                albumSongAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * The parameter page hides the field of the same name, so the callbacks below write the field
     * through FragmentAlbumSongs.this.page.
     */
    private void getArtistSong(int page) {
        if (CheckNetwork.isInternetAvailable(context)) {
            // A new dialog is built for every request, so pd always refers to the one for the
            // latest call.
            pd = new ProgressDialog(context);
            pd.setCanceledOnTouchOutside(false);
            pd.setMessage("Cargando");
            if (pd != null) {
                if (!pd.isShowing()) {
                    pd.show();
                }
            }
            ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);

            String user_id = PrefsUtils.getFromPrefs(context, "user_id", "");

            // enqueue runs the call in the background; on Android, Retrofit delivers onResponse
            // and onFailure on the main thread, so the toasts and adapter updates there can touch
            // the UI.
            Call<AlbumSong> call = apiInterface.getAlbumSongs(album_id,user_id,page);
            call.enqueue(new Callback<AlbumSong>() {
                @Override
                public void onResponse(Call<AlbumSong> call, Response<AlbumSong> response) {
                    // isLoading is cleared for every response, whatever its status, so a bad page
                    // does not block later scrolls.
                    isLoading = false;

                    if (response != null) {
                        // isSuccessful covers only HTTP 2xx. The status read below is a separate
                        // code carried inside the response body.
                        if (response.isSuccessful()) {
                            if (pd != null) {
                                if (pd.isShowing()) {
                                    pd.dismiss();
                                }
                            }

                            int status = response.body().getStatus();

                            String message = response.body().getMessage();
                            songs = new ArrayList<>();
                            songs = response.body().getAlbumSongs();

                            if (status == 200) {
                                // On 200 the page's items are appended, and lastPage becomes the
                                // limit the scroll listener checks.
                                albumSongAdapter.add(songs);
                                totalPage = response.body().getLastPage();
                            } else if (status == 422) {
                                Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                            } else if (status == 404) {
                                // A 404 sets totalPage to 0, so page < totalPage fails and no
                                // later page is requested.
                                totalPage = 0;
                                Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                            } else if (status == 500) {
                                Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                            } else {
                                Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                                if (pd != null) {
                                    if (pd.isShowing()) {
                                        pd.dismiss();
                                    }
                                }
                            }

                        } else {

                            if (pd != null) {
                                if (pd.isShowing()) {
                                    pd.dismiss();
                                }
                            }

                        }
                    } else {
                        if (pd != null) {
                            if (pd.isShowing()) {
                                pd.dismiss();
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<AlbumSong> call, Throwable t) {
                    isLoading = false;
                    // Rolls the field back to one below the failed page, so the next time the list
                    // reaches its end the same page is asked for again. For example, a failed page
                    // 3 leaves page at 2, and the listener then moves it back to 3.
                    FragmentAlbumSongs.this.page = page - 1;
                    if (pd.isShowing()) {
                        pd.dismiss();
                    }
                }
            });
        }else {
            // Without a connection no dialog or request is made. page is rolled back the same way
            // and isLoading is cleared, so a later scroll retries.
            Toast.makeText(context, "Sin conexión a Internet", Toast.LENGTH_SHORT).show();
            FragmentAlbumSongs.this.page = page - 1;
            isLoading = false;
        }
    }
}
