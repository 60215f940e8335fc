/*
 * Lists artists in a paged list and fetches each page from the remote API as the user scrolls to
 * the end. onCreateView always styles the host's header bar as an inner screen with a fixed title
 * and asks MainActivity to show its bottom player. It then calls init, which attaches an adapter
 * over an empty list, requests page 1 and installs the scroll listener. The listener and the
 * request callback share page, totalPage and isLoading. A new page is requested only while no
 * scroll-triggered request is pending and the last requested page is below the last page the
 * server reported.
 */
package com.ralvolio.Fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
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

import com.ralvolio.Activity.MainActivity;
import com.ralvolio.Adapter.ArtistAdapter;
import com.ralvolio.Custom.CustomHeader;
import com.ralvolio.Custom.RecyclerViewPositionHelper;
import com.ralvolio.Model.Artist;
import com.ralvolio.Model.ArtistData;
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
 * Built through a constructor that takes the context, the host's header bar, isOuter and the
 * FragmentManager. The header bar and FragmentManager are also passed on to the adapter.
 */
public class FragmentArtist extends Fragment {

    boolean isOuter ;
    ArtistAdapter artistAdapter ;
    private ProgressDialog pd;
    private RecyclerView rv_musica_varida;
    private View rootView;
    /**
     * Holds the artists from the latest response just before they are appended to the adapter.
     */
    private ArrayList<ArtistData> songs = new ArrayList<>();
    private ArrayList<ArtistData> artistData = new ArrayList<>();
    private RecyclerView.LayoutManager layoutManager;
    private RecyclerViewPositionHelper recyclerViewPositionHelper;
    /**
     * The last page requested, counted from 1; failure paths move it back by one.
     */
    private int page = 1;
    /**
     * Upper bound for paging. It is 0 until a status-200 response sets it from lastPage and again
     * after a 404, and while it is 0 the scroll listener requests nothing.
     */
    private int totalPage;
    /**
     * Set before a scroll-triggered request and cleared in its callback, so scroll events in
     * between start no second request.
     */
    private boolean isLoading = false;
    private Context context;
    private RelativeLayout rl_fragments_header;
    FragmentManager fragmentManager;

    public FragmentArtist(Context context, RelativeLayout rl_fragments_header, boolean isOuter, FragmentManager fragmentManager) {
        this.context = context;
        this.rl_fragments_header = rl_fragments_header;
        this.isOuter = isOuter;
        this.fragmentManager = fragmentManager;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_music_varida, container, false);
        // Unlike the other list screens, the header is always given the inner styling here,
        // whatever isOuter holds.
        CustomHeader.setInnerFragment(getActivity(), rl_fragments_header);
        MainActivity.visibleBottomPlayer();
        rl_fragments_header.setVisibility(View.VISIBLE);
        TextView tv_title = rl_fragments_header.findViewById(R.id.tv_title);
        // The title text is fixed for this screen; it does not come from constructor data.
        tv_title.setText("Artista Exclusivos");
        init();

        return rootView;
    }

    private void init() {

        rv_musica_varida = rootView.findViewById(R.id.rv_musica_varida);
        rv_musica_varida.setLayoutManager(new LinearLayoutManager(context));
        // This manager replaces the one attached just above. It is a LinearLayoutManager, which
        // the scroll listener's cast needs.
        layoutManager = new LinearLayoutManager(context);
        rv_musica_varida.setLayoutManager(layoutManager);
        // Provides the last completely visible row position to the scroll listener.
        recyclerViewPositionHelper = RecyclerViewPositionHelper.createHelper(rv_musica_varida);
        artistData = new ArrayList<>();
        // The adapter starts empty and receives the FragmentManager, the header bar and false.
        // Pages are appended through add.
        artistAdapter = new ArtistAdapter(context, artistData,fragmentManager,rl_fragments_header,false);
        rv_musica_varida.setAdapter(artistAdapter);
        artistAdapter.notifyDataSetChanged();
        // Starting again from page 1 each time the view is built keeps the list and the page
        // counter in step, since the adapter is new and empty.
        page = 1;
        // On a fresh fragment, this first request cannot be duplicated by scrolling, because
        // totalPage is 0 and 1 < 0 is false until a response arrives.
        getArtist(page);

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
                    // Safe to cast, since init attached a LinearLayoutManager.
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) rv_musica_varida.getLayoutManager();
                    int totalItem = linearLayoutManager.getItemCount();
                    int lastVisibleItem = recyclerViewPositionHelper.findLastCompletelyVisibleItemPosition();
                    // Detects the end of the list: with 15 rows, a last completely visible index
                    // of 14 gives 14 + 1 == 15.
                    if (lastVisibleItem + 1 == totalItem) {
                        // For example, with page 1 and totalPage 4 this requests page 2. Once page
                        // reaches 4, no further request is made.
                        if (!isLoading && page < totalPage) {
                            isLoading = true;
                            page++;
                            getArtist(page);
                        }
                    }
                }
            }
        });

    }

    /**
     * The parameter page hides the field, so the callbacks update the field through
     * FragmentArtist.this.page.
     */
    private void getArtist(int page) {
        if (CheckNetwork.isInternetAvailable(context)) {
            // Each call builds and shows its own dialog, and pd is repointed to it.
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

            // The request carries only the page number, and its callbacks arrive on the main
            // thread under Retrofit on Android.
            Call<Artist> call = apiInterface.getArtistData(page);
            call.enqueue(new Callback<Artist>() {
                @Override
                public void onResponse(Call<Artist> call, Response<Artist> response) {
                    // Cleared for every response so that later scrolls can request again.
                    isLoading = false;

                    if (response != null) {
                        // isSuccessful checks only the HTTP code being 2xx; the app-level status
                        // comes from the body below.
                        if (response.isSuccessful()) {
                            if (pd != null) {
                                if (pd.isShowing()) {
                                    pd.dismiss();
                                }
                            }

                            int status = response.body().getStatus();

                            String message = response.body().getMessage();
                            songs = new ArrayList<>();
                            songs = response.body().getArtists();

                            if (status == 200) {
                                // Appends this page's artists and takes lastPage as the new limit
                                // for the scroll listener.
                                artistAdapter.add(songs);
                                totalPage = response.body().getLastPage();
                            } else if (status == 422) {
                                Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                            } else if (status == 404) {
                                // A 404 sets totalPage to 0, which stops all further
                                // scroll-triggered requests.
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
                public void onFailure(Call<Artist> call, Throwable t) {
                    isLoading = false;
                    // Moves the field back below the failed page, so the next end-of-list scroll
                    // requests that page again. For example, a failed page 2 leaves page at 1.
                    FragmentArtist.this.page = page - 1;
                    if (pd.isShowing()) {
                        pd.dismiss();
                    }
                }
            });
        }else {
            // Offline, no request is sent. The same rollback and the cleared isLoading let a later
            // scroll try again.
            Toast.makeText(context, "Sin conexión a Internet", Toast.LENGTH_SHORT).show();
            FragmentArtist.this.page = page - 1;
            isLoading = false;
        }
    }
}
