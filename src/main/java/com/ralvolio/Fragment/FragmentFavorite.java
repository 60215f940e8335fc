/*
 * Shows the signed-in user's favorite songs as a paged list from the API and loads the next page
 * when the list is scrolled to its last item. The fetch state (context, adapter, list view, page
 * counters, loading flag, dialog) lives in static fields so that the static getFavorites and
 * updateFavorite can run without an instance, and the most recently created fragment's views and
 * context are the ones they use. onCreateView sets up the header. init then builds the adapter,
 * requests page 1 and attaches the listeners, and each successful response appends its items to
 * the adapter and records the last page number.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvolio.Activity.MainActivity;
import com.ralvolio.Adapter.FavoriteAdapter;
import com.ralvolio.ApplicationFNPlayer;
import com.ralvolio.Custom.CustomHeader;
import com.ralvolio.Custom.RecyclerViewPositionHelper;
import com.ralvolio.Model.Favorite;
import com.ralvolio.Model.FavoriteData;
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

public class FragmentFavorite extends Fragment {

    private static ArrayList<FavoriteData> songs = new ArrayList<>();
    private static RecyclerView rv_favorite;
    /**
     * Last page number the server reported with a 200 body, or 0 after a 404 or an unrecognised
     * status, in which case the scroll listener's page < totalPage check stops any further paging.
     */
    private static int totalPage;
    private View rootView;
    FragmentManager fragmentManager;
    private RecyclerView.LayoutManager layoutManager;
    private RecyclerViewPositionHelper recyclerViewPositionHelper;
    public static ArrayList<FavoriteData> favoriteData = new ArrayList<>();
    public static FavoriteAdapter favoriteAdapter;
    /**
     * Page most recently requested: reset to 1 by init and updateFavorite, raised by the scroll
     * listener, and moved back by one after a failed call or when there is no network.
     */
    public static int page = 1;
    /**
     * Static because getFavorites is static, so assigning it through this in the constructor
     * overwrites the value shared by every instance.
     */
    private static Context context;
    private static ProgressDialog pd;
    public static RelativeLayout rl_no_data;
    /**
     * Set before a scroll-triggered request and cleared on response, failure or no network, so
     * scrolling starts at most one next-page request at a time.
     */
    private static boolean isLoading = false;
    private RelativeLayout rl_fragments_header;
    boolean isOuter;
    Button btn_search;
    EditText edt_search;

    private ImageView iv_fav;


    /**
     * isOuter chooses which header style CustomHeader applies; fm is replaced by
     * getFragmentManager() before any transaction.
     */
    public FragmentFavorite(Context context, RelativeLayout rl_fragments_header, boolean isOuter, FragmentManager fm) {
        this.context = context;
        this.rl_fragments_header = rl_fragments_header;
        this.isOuter = isOuter;
        this.fragmentManager = fm;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_favorites, container, false);

        if (isOuter)
            CustomHeader.setOuterFragment(getActivity(), rl_fragments_header);
        else
            CustomHeader.setInnerFragment(getActivity(), rl_fragments_header);

        // Shows the header and bottom player and hides MainActivity's top-songs strip, which the
        // other screens set differently.
        rl_fragments_header.setVisibility(View.VISIBLE);
        MainActivity.rl_fragments_bottom_player.setVisibility(View.VISIBLE);

        MainActivity.rl_top_songs.setVisibility(View.GONE);

        TextView tv_title = rl_fragments_header.findViewById(R.id.tv_title);
        tv_title.setText("+Favoritos+");
        init();
        return rootView;
    }

    private void init() {

        iv_fav = rootView.findViewById(R.id.iv_fav);
        edt_search = rootView.findViewById(R.id.edt_search);
        edt_search.clearFocus();
        btn_search = rootView.findViewById(R.id.btn_search);
        rl_no_data = rootView.findViewById(R.id.rl_no_data);
        rv_favorite = rootView.findViewById(R.id.rv_favorite);
        rv_favorite.setLayoutManager(new LinearLayoutManager(context));
        layoutManager = new LinearLayoutManager(context);
        rv_favorite.setLayoutManager(layoutManager);
        // The helper wraps the list so the scroll listener can ask for the last completely visible
        // position.
        recyclerViewPositionHelper = RecyclerViewPositionHelper.createHelper(rv_favorite);

        // A fresh list and adapter replace the static ones on each view creation, so rows from an
        // earlier view are not kept when page 1 is fetched again.
        favoriteData = new ArrayList<>();
        favoriteAdapter = new FavoriteAdapter(context, favoriteData);
        rv_favorite.setAdapter(favoriteAdapter);
        favoriteAdapter.notifyDataSetChanged();

        // Page 1 is requested here; every later page comes from the scroll listener.
        page = 1;
        getFavorites(page);
        listener();
    }


    private void listener() {
        rv_favorite.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only downward scrolls, where dy is positive, can trigger paging.
                if (dy > 0) {
                    int visibleItemCount = ((LinearLayoutManager) rv_favorite.getLayoutManager()).getItemCount();
                    // Example: with 20 rows, last fully visible position 19 plus one equals 20, so
                    // if nothing is loading and page 2 is below totalPage 3, page 3 is requested.
                    int pos = recyclerViewPositionHelper.findLastCompletelyVisibleItemPosition() + 1;
                    if (pos == visibleItemCount && !isLoading && page < totalPage) {
                        isLoading = true;
                        page = page + 1;
                        getFavorites(page);
                    }
                }

            }
        });

        btn_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The typed text goes to FragmentSearch and the box is then cleared, so it is
                // empty on return through the back stack.
                pushInnerFragment(new FragmentSearch(context, rl_fragments_header, edt_search.getText().toString(), false), "search", true);
                edt_search.getText().clear();
            }
        });

        iv_fav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pushInnerFragment(new FragmentTopHits(context, rl_fragments_header, false), "tophits", true);
            }
        });
    }

    private void pushInnerFragment(Fragment fragment, String name, boolean backStack) {
        // Replaces whatever occupies R.id.fragment; with backStack true the back button returns to
        // this list.
        fragmentManager = getFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.replace(R.id.fragment, fragment, name);
        if (backStack)
            ft.addToBackStack(name);
        ft.commit();
    }

    /**
     * Reloads from page 1 after favorites change elsewhere, posted through the application handler
     * so any thread may call it; the adapter is cleared first so page 1 does not append to the old
     * rows.
     */
    public static void updateFavorite() {
        runOnUIThread(() -> {
            page = 1;
            favoriteData = new ArrayList<>();
            favoriteAdapter.clear();
            getFavorites(page);
        });
    }

    /**
     * Fetches one page for the user_id stored in prefs; the parameter shadows the static page, so
     * the rollbacks below write FragmentFavorite.page explicitly.
     */
    public static void getFavorites(int page) {
        if (CheckNetwork.isInternetAvailable(context)) {

            // A new dialog is built on every call and replaces the static reference.
            pd = new ProgressDialog(context);
            pd.setCanceledOnTouchOutside(false);
            pd.setMessage("Cargando");
            if (pd != null && !pd.isShowing()) {
                pd.show();
            }
            ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);

            Call<Favorite> favoriteCall = apiInterface.getFavorite(PrefsUtils.getFromPrefs(context, "user_id", ""), page);
            favoriteCall.enqueue(new Callback<Favorite>() {
                @Override
                public void onResponse(Call<Favorite> call, Response<Favorite> response) {
                    isLoading = false;
                    if (response != null && response.isSuccessful()) {
                        if (pd != null && pd.isShowing()) {
                            pd.dismiss();
                        }
                        int status = response.body().getStatus();
                        String message = response.body().getMessage();


                        // favoriteData ends up holding only this page's items; if the body has no
                        // data the exception is ignored and the list stays empty, and onLoadSong
                        // searches only this list.
                        try {
                            favoriteData = new ArrayList<>();
                            favoriteData.addAll(response.body().getData());
                        } catch (Exception e) {
                        }

                        // Branches on the status inside the body, not the HTTP code: 200 appends
                        // the page and records the last page, 422 and 404 swap the list for the
                        // no-data view, 500 only shows the message, and any other value resets
                        // totalPage.
                        if (status == 200) {
                            FragmentFavorite.favoriteAdapter.add(response.body().getData());
                            totalPage = response.body().getLastPage();
                        } else if (status == 422) {
                            rl_no_data.setVisibility(View.VISIBLE);
                            rv_favorite.setVisibility(View.GONE);
                        } else if (status == 404) {
                            rl_no_data.setVisibility(View.VISIBLE);
                            rv_favorite.setVisibility(View.GONE);
                            totalPage = 0;
                            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                        } else if (status == 500) {
                            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                        } else {
                            totalPage = 0;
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
                public void onFailure(Call<Favorite> call, Throwable t) {
                    isLoading = false;
                    // Going back to one before the failed page lets the next qualifying scroll
                    // request the same page again.
                    FragmentFavorite.page = page - 1;
                    if (pd.isShowing()) {
                        pd.dismiss();
                    }
                }
            });
        } else {
            Toast.makeText(context, "Sin conexión a Internet", Toast.LENGTH_SHORT).show();
            FragmentFavorite.page = page - 1;
            isLoading = false;
        }
    }

    /**
     * A delay of 0 posts at once; otherwise postDelayed waits that many milliseconds.
     */
    public static void runOnUIThread(Runnable runnable) {
        runOnUIThread(runnable, 0);
    }

    public static void runOnUIThread(Runnable runnable, long delay) {
        if (delay == 0)
            ApplicationFNPlayer.applicationHandler.post(runnable);
        else
            ApplicationFNPlayer.applicationHandler.postDelayed(runnable, delay);
    }

    /**
     * Stores the id as nowplaying when it matches a song id in the current page, comparing
     * String.valueOf(getSongId()) with url, then redraws every row.
     */
    public void onLoadSong(String url) {
        Log.d("mytg", "onload song url : " + url);
        if (favoriteData != null) {
            for (FavoriteData data : favoriteData) {
                if (String.valueOf(data.getSongId()).equals(url))
                    Prefs.getPrefInstance().setValue(context, "nowplaying", url);
                Log.d("mytg", "onload song now playin : " + Prefs.getPrefInstance().getValue(context, "nowplaying", ""));
            }
            if (favoriteAdapter != null)
                favoriteAdapter.notifyDataSetChanged();
        }
    }


}
