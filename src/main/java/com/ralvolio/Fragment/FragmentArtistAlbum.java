/*
 * Shows the albums of one artist, given by artists_id, in a paged list and fetches each page from
 * the remote API as the user scrolls to the end. onCreateView picks the outer or inner header
 * styling from isOuter and calls init, which attaches an adapter over an empty list, requests page
 * 1, titles the header with the artist's name and installs the scroll listener. isOuter, the
 * header bar and the FragmentManager are also passed on to the adapter. The scroll listener and
 * the request callback share page, totalPage and isLoading to decide when another page may be
 * requested.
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

import com.ralvolio.Adapter.ArtistAlbumAdapter;
import com.ralvolio.Custom.CustomHeader;
import com.ralvolio.Custom.RecyclerViewPositionHelper;
import com.ralvolio.Model.ArtistAlbum;
import com.ralvolio.Model.ArtistAlbumData;
import com.ralvolio.R;
import com.ralvolio.Remote.ApiClient;
import com.ralvolio.Remote.ApiInterface;
import com.ralvolio.Utility.CheckNetwork;
import com.ralvolio.Utility.PrefsUtils;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Receives the artist id and name, isOuter, the context, the host's header bar and the
 * FragmentManager through its constructor; the header bar is only styled and titled here.
 */
public class FragmentArtistAlbum extends Fragment {
    /**
     * Chooses between the outer and inner CustomHeader styling, and is also handed to the adapter.
     */
    boolean isOuter = false;
    ArtistAlbumAdapter artistAlbumAdapter;
    private ProgressDialog pd;
    private RecyclerView rv_musica_varida;
    private View rootView;
    /**
     * Holds the albums of the latest response just before they are appended to the adapter.
     */
    private ArrayList<ArtistAlbumData> songs = new ArrayList<>();
    private ArrayList<ArtistAlbumData> artistAlbumData = new ArrayList<>();
    private RecyclerView.LayoutManager layoutManager;
    private RecyclerViewPositionHelper recyclerViewPositionHelper;
    /**
     * The last page requested, counted from 1. It is moved back by one when a request cannot be
     * sent or fails.
     */
    private int page = 1;
    /**
     * The last page the server reported. It is 0 before the first status-200 response and after a
     * 404, and while it is 0 the scroll listener requests nothing.
     */
    private int totalPage;
    /**
     * Guards against a second scroll-triggered request while one is still pending.
     */
    private boolean isLoading = false;
    private Context context;
    private RelativeLayout rl_fragments_header;
    int artists_id;
    String artists_name;
    FragmentManager fragmentManager;

    public FragmentArtistAlbum(Context context, RelativeLayout rl_fragments_header, boolean isOuter, int artists_id, String atrtist_name, FragmentManager fragmentManager) {
        this.context = context;
        this.rl_fragments_header = rl_fragments_header;
        this.isOuter = isOuter;
        this.artists_id = artists_id;
        this.artists_name = atrtist_name;
        this.fragmentManager = fragmentManager;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_music_varida, container, false);
        Log.d("mytag", "FragmentArtistAlbum isOuter -------------" + isOuter);
        // isOuter picks which of the two CustomHeader setups is applied to the shared header bar.
        if (isOuter) {
            Log.d("mytag", "FragmentArtistAlbum in if part -------------" + isOuter);
            CustomHeader.setOuterFragment(getActivity(), rl_fragments_header);
        } else {
            Log.d("mytag", "FragmentArtistAlbum in else part -------------" + isOuter);
            CustomHeader.setInnerFragment(getActivity(), rl_fragments_header);
        }
        rl_fragments_header.setVisibility(View.VISIBLE);
        init();
        return rootView;
    }

    private void init() {

        rv_musica_varida = rootView.findViewById(R.id.rv_musica_varida);
        rv_musica_varida.setLayoutManager(new LinearLayoutManager(context));
        // Replaces the manager set just above. Both are LinearLayoutManager, which the scroll
        // listener's cast depends on.
        layoutManager = new LinearLayoutManager(context);
        rv_musica_varida.setLayoutManager(layoutManager);
        // Supplies the last completely visible row position used to detect the end of the list.
        recyclerViewPositionHelper = RecyclerViewPositionHelper.createHelper(rv_musica_varida);
        artistAlbumData = new ArrayList<>();
        // The adapter starts with an empty list and receives the header bar, the FragmentManager
        // and isOuter. Each page is appended through add.
        artistAlbumAdapter = new ArtistAlbumAdapter(context, rl_fragments_header, artistAlbumData, fragmentManager, isOuter);
        rv_musica_varida.setAdapter(artistAlbumAdapter);
        artistAlbumAdapter.notifyDataSetChanged();
        // Starting at page 1 matches the new, empty adapter when the view is built again.
        page = 1;
        // On a fresh fragment the listener cannot request during this first call, because
        // totalPage is still 0.
        getArtistSong(page);

        // Looks up the title inside the header bar and sets the artist's name there.
        TextView tv_title = rl_fragments_header.findViewById(R.id.tv_title);
        tv_title.setText(artists_name);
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
                    // The cast holds because init attached a LinearLayoutManager.
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) rv_musica_varida.getLayoutManager();
                    int totalItem = linearLayoutManager.getItemCount();
                    int lastVisibleItem = recyclerViewPositionHelper.findLastCompletelyVisibleItemPosition();
                    // True only when the final row is completely visible: 10 rows and last index 9
                    // give 9 + 1 == 10.
                    if (lastVisibleItem + 1 == totalItem) {
                        // For example, with page 2 and totalPage 2 the test 2 < 2 fails, so no
                        // page 3 is requested.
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
     * The parameter page hides the field, so the callbacks write the field through
     * FragmentArtistAlbum.this.page.
     */
    private void getArtistSong(int page) {
        if (CheckNetwork.isInternetAvailable(context)) {
            // A new dialog is created per request, and pd tracks the most recent one.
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

            // Requests one page of this artist's albums. Retrofit on Android runs the callbacks on
            // the main thread.
            Call<ArtistAlbum> call = apiInterface.getArtistAlbum(artists_id,page);
            call.enqueue(new Callback<ArtistAlbum>() {
                @Override
                public void onResponse(Call<ArtistAlbum> call, Response<ArtistAlbum> response) {
                    // Cleared on every response so that a non-200 page does not block later
                    // scrolling.
                    isLoading = false;

                    if (response != null) {
                        // isSuccessful covers the HTTP 2xx range only; the body's own status
                        // decides what happens to the data.
                        if (response.isSuccessful()) {
                            if (pd != null) {
                                if (pd.isShowing()) {
                                    pd.dismiss();
                                }
                            }

                            int status = response.body().getStatus();

                            String message = response.body().getMessage();
                            songs = new ArrayList<>();
                            songs = response.body().getAlbums();

                            if (status == 200) {
                                // Appends the albums and sets the paging limit from lastPage.
                                artistAlbumAdapter.add(songs);
                                totalPage = response.body().getLastPage();
                            } else if (status == 422) {
                                Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                            } else if (status == 404) {
                                // A 404 sets totalPage to 0, which halts further page requests.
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
                public void onFailure(Call<ArtistAlbum> call, Throwable t) {
                    isLoading = false;
                    // Rolls the field back below the failed page, so the next end-of-list scroll
                    // asks for the same page. For example, a failed page 4 leaves page at 3.
                    FragmentArtistAlbum.this.page = page - 1;
                    if (pd.isShowing()) {
                        pd.dismiss();
                    }
                }
            });
        }else {
            // No connection means no dialog and no request. The rollback and the cleared isLoading
            // let a later scroll retry the same page.
            Toast.makeText(context, "Sin conexión a Internet", Toast.LENGTH_SHORT).show();
            FragmentArtistAlbum.this.page = page - 1;
            isLoading = false;
        }
    }
}
