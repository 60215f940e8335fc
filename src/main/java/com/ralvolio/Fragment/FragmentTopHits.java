/*
 * Shows a paged list of top-hit songs from a remote API and adds each further page as the user
 * scrolls to the end. onCreateView sets up the shared header and the activity's bottom-player
 * views. init then builds the RecyclerView and adapter, requests page 1 and attaches the scroll
 * listener. getTopHits sends each page request asynchronously; its callback clears isLoading,
 * appends the songs to the adapter and records the server's last page in totalPage. The scroll
 * listener checks totalPage before asking for the next page. onLoadSong stores the id of a
 * matching loaded song as the now-playing value in preferences.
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
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvolio.Activity.MainActivity;
import com.ralvolio.Adapter.TopHitsAdapter;
import com.ralvolio.Custom.CustomHeader;
import com.ralvolio.Custom.RecyclerViewPositionHelper;
import com.ralvolio.Model.TopHits;
import com.ralvolio.Model.TopHitsData;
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

public class FragmentTopHits extends Fragment {
    private View rootView;
    private Context context;
    private RecyclerView rv_musica_varida;
    private ProgressDialog pd;
    /**
     * Receives the song list of the latest successful response before it is appended to the
     * adapter.
     */
    private ArrayList<TopHitsData> songs = new ArrayList<>();
    private TextView tv_no_data;
    private RelativeLayout rl_fragments_header;
    private RecyclerViewPositionHelper recyclerViewPositionHelper;
    private RecyclerView.LayoutManager layoutManager;
    TopHitsAdapter topHitsAdapter;
    boolean isOuter;
    /**
     * Last page number reported by the server; it stays 0 until a page with status 200 arrives, so
     * scrolling triggers no load before that, and a 404 sets it back to 0 to stop paging.
     */
    private int totalPage;
    /**
     * The list handed to the adapter in init and scanned by onLoadSong.
     */
    private ArrayList<TopHitsData> topHitsData=new ArrayList<>();

    /**
     * The page most recently requested; it is incremented before each scroll-triggered request and
     * rolled back on failure.
     */
    private int page = 1;
    /**
     * True while a scroll-triggered request is in flight, so repeated scroll events cannot request
     * the same page twice.
     */
    private boolean isLoading = false;

    /**
     * The context, header layout and outer/inner flag are only stored here; onCreateView and init
     * rely on all three being set.
     */
    public FragmentTopHits(Context context, RelativeLayout v, boolean isOuter) {
        this.context = context;
        this.rl_fragments_header = v;
        this.isOuter = isOuter;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_music_varida, container, false);
        if (isOuter)
            CustomHeader.setOuterFragment(getActivity(), rl_fragments_header);
        else
            CustomHeader.setInnerFragment(getActivity(), rl_fragments_header);

        // These static MainActivity views are switched so the bottom player is visible and the
        // top-songs bar hidden while this list is on screen.
        MainActivity.ll_bottom_player.setVisibility(View.VISIBLE);
        MainActivity.rl_fragments_bottom_player.setVisibility(View.VISIBLE);
        MainActivity.rl_top_songs.setVisibility(View.GONE);
        rl_fragments_header.setVisibility(View.VISIBLE);
        ((TextView) rl_fragments_header.findViewById(R.id.tv_title)).setText("Top Hits");

        init();
        return rootView;
    }

    private void init() {

        tv_no_data = rootView.findViewById(R.id.tv_no_data);
        rv_musica_varida = rootView.findViewById(R.id.rv_musica_varida);
        rv_musica_varida.setLayoutManager(new LinearLayoutManager(context));

        // This manager replaces the one set just above and is the one the scroll listener later
        // reads.
        layoutManager = new LinearLayoutManager(context);
        rv_musica_varida.setLayoutManager(layoutManager);
        recyclerViewPositionHelper = RecyclerViewPositionHelper.createHelper(rv_musica_varida);

        // A fresh empty list and adapter, with page reset to 1, mean that recreating the view
        // reloads from the first page instead of appending to old rows.
        topHitsData=new ArrayList<>();
        topHitsAdapter = new TopHitsAdapter(context,topHitsData);
        rv_musica_varida.setAdapter(topHitsAdapter);
        topHitsAdapter.notifyDataSetChanged();
        page = 1;
        getTopHits(page);
        // The listener is attached after the first request; until that response sets totalPage,
        // the page < totalPage check keeps it idle.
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
                    LinearLayoutManager layoutManager = (LinearLayoutManager) rv_musica_varida
                            .getLayoutManager();
                    int totalItemCount = layoutManager.getItemCount();
                    // Only a completely visible last row counts; for example, with 20 rows loaded,
                    // position 19 fully on screen gives 19 + 1 == 20 and triggers the next load.
                    int lastVisibleItem = recyclerViewPositionHelper.findLastCompletelyVisibleItemPosition();

                    // For example, after page 1 reports a last page of 3, page 1 < 3 so page 2 is
                    // requested; once page is 3, no further requests are made.
                    if (lastVisibleItem + 1 == totalItemCount && !isLoading && page < totalPage) {
                        isLoading = true;
                        page++;
                        getTopHits(page);
                    }
                }
            }


        });


    }

    private void getTopHits(int currentPage) {
        if (CheckNetwork.isInternetAvailable(context)) {
            // A new dialog is created for every request and cannot be dismissed by touching
            // outside it.
            pd = new ProgressDialog(context);
            pd.setCanceledOnTouchOutside(false);
            pd.setMessage("Cargando");

            if (pd != null && !pd.isShowing()) {
                pd.show();
            }

            ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
            // Sends the user id stored in preferences (empty string if absent) and the page
            // number.
            Call<TopHits> call = apiInterface.getTopHits(
                    PrefsUtils.getFromPrefs(context,"user_id",""),
                    currentPage);

            call.enqueue(new Callback<TopHits>() {
                @Override
                public void onResponse(Call<TopHits> call, Response<TopHits> response) {
                    // Any HTTP response clears the flag, so the next scroll can request again even
                    // when the body reports an error.
                    isLoading = false;
                    if (response != null && response.isSuccessful()) {

                        if (pd != null && pd.isShowing()) {
                            pd.dismiss();
                        }

                        // The HTTP call succeeded, so the status field inside the body decides
                        // which branch runs.
                        int status = response.body().getStatus();
                        String messageString = response.body().getMessage();
                            songs = new ArrayList<>();
                            songs = response.body().getSongs();
                        if (status == 200) {
                            tv_no_data.setVisibility(View.GONE);
                            rv_musica_varida.setVisibility(View.VISIBLE);
                            // Songs are appended rather than replacing the list, so earlier pages
                            // stay visible, and the page count is refreshed from each response.
                            topHitsAdapter.add(songs);
                            totalPage = response.body().getLastPage();
                        } else if (status == 422) {

                        } else if (status == 404) {
                            // A body status of 404 swaps the list for the no-data text and stops
                            // further paging.
                            tv_no_data.setVisibility(View.VISIBLE);
                            rv_musica_varida.setVisibility(View.GONE);
                            totalPage = 0;
                            Toast.makeText(context,messageString,Toast.LENGTH_LONG).show();
                        } else if (status == 500) {
                            // Statuses 500 and any other unhandled code show the server's message
                            // and leave the list unchanged.
                            Toast.makeText(context,messageString,Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(context, messageString, Toast.LENGTH_LONG).show();
                            if (pd != null && pd.isShowing()) {
                                pd.dismiss();
                            }

                        }
                    } else {
                        // A non-successful HTTP response only dismisses the dialog.
                        if (pd != null && pd.isShowing()) {
                            pd.dismiss();
                        }

                    }
                }

                @Override
                public void onFailure(Call<TopHits> call, Throwable t) {
                    isLoading = false;
                    // Rolling page back lets the next scroll to the end retry the same page; for
                    // example, a failed request for page 3 leaves page at 2, and the listener
                    // raises it to 3 again.
                    page = currentPage - 1;
                    if (pd.isShowing()) {
                        pd.dismiss();
                    }
                }
            });
        } else {
            // With no connection, no request is sent and the same rollback applies, so the page is
            // retried on a later scroll.
            Toast.makeText(context, "Sin conexión a Internet", Toast.LENGTH_SHORT).show();
            page = currentPage - 1;
            isLoading = false;
        }
    }

    /**
     * Compares songId with each loaded song's id as a string and stores it under "nowplaying" on a
     * match. The adapter is notified afterwards so rows can redraw against the new value. If
     * nothing matches, the preference is unchanged but the adapter is still refreshed.
     */
    public void onLoadSong(String songId) {
        Log.d("mytg", "onload song url : " + songId);
        if (topHitsData != null) {
            for (TopHitsData songData : topHitsData) {
                if (String.valueOf(songData.getSongId()).equals(songId)) {
                    Prefs.getPrefInstance().setValue(context, "nowplaying", songId);
                }

                // Logs the current now-playing value once per song checked.
                Log.d("mytg", "onload song now playin : " + Prefs.getPrefInstance().getValue(context, "nowplaying",""));
            }

            if (topHitsAdapter != null)
                topHitsAdapter.notifyDataSetChanged();
        }
    }
}
