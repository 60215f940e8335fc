/*
 * Shows a paged list of new-talent songs for the stored user id, and switches between the list and
 * a no-data message depending on the server status. onCreateView prepares the header, init builds
 * the list and requests page 1, and the scroll listener requests later pages through getTopHits.
 * page, totalPage and isLoading are shared between the scroll listener and the Retrofit callbacks:
 * page is raised before a request and moved back when the request cannot be sent or fails,
 * isLoading stops overlapping requests, and totalPage caps paging. onLoadSong stores a song id
 * under the "nowplaying" preference and redraws the rows.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvolio.Activity.MainActivity;
import com.ralvolio.Adapter.NuevaAdapter;
import com.ralvolio.Custom.CustomHeader;
import com.ralvolio.Custom.RecyclerViewPositionHelper;
import com.ralvolio.Model.Nueva;
import com.ralvolio.Model.NuevaData;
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

public class FragmentNuevosTalentos extends Fragment {

    private View rootView;
    private RecyclerView rv_musica_varida;
    private RecyclerView.LayoutManager layoutManager;
    NuevaAdapter nuevaAdapter;
    private RecyclerViewPositionHelper recyclerViewPositionHelper;
    private ProgressDialog pd;
    /**
     * Holds the songs from the latest response; each response replaces it.
     */
    private ArrayList<NuevaData> songs = new ArrayList<>();
    /**
     * The list given to the adapter and scanned by onLoadSong.
     */
    private ArrayList<NuevaData> nuevaData = new ArrayList<>();
    /**
     * Page number of the latest request, counted from 1.
     */
    private int page = 1;
    /**
     * True from a scroll-triggered request until its callback runs.
     */
    private boolean isLoading = false;
    private Context context;
    /**
     * Stays 0 until a status 200 response sets it, so scroll loading cannot begin before page 1
     * returns; a 404 sets it back to 0.
     */
    private int totalPage;
    /**
     * Message shown in place of the list when the server reports no usable data.
     */
    private TextView tv_no_data;
    private RelativeLayout rl_fragments_header;
    boolean isOuter;

    /**
     * The stored context serves layout managers, dialogs, toasts and preferences; isOuter chooses
     * how the header is set up.
     */
    public FragmentNuevosTalentos(Context context, RelativeLayout rl_fragments_header, boolean isOuter) {
        this.context = context;
        this.rl_fragments_header = rl_fragments_header;
        this.isOuter = isOuter;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_music_varida, container, false);

        MainActivity.visibleBottomPlayer();
        // The title below is the same in both header modes; only the header setup differs.
        if (isOuter) {
            CustomHeader.setOuterFragment(getActivity(), rl_fragments_header);
        } else {
            CustomHeader.setInnerFragment(getActivity(), rl_fragments_header);
        }
        rl_fragments_header.setVisibility(View.VISIBLE);
        TextView tv_title = rl_fragments_header.findViewById(R.id.tv_title);
        tv_title.setText("Nuevos Talentos");

        // Runs on each view creation, so a recreated view starts again from an empty list at page
        // 1.
        init();

        return rootView;
    }

    private void init() {
        rv_musica_varida = rootView.findViewById(R.id.rv_musica_varida);
        tv_no_data = rootView.findViewById(R.id.tv_no_data);
        rv_musica_varida.setLayoutManager(new LinearLayoutManager(context));

        // This manager replaces the one set just above and stays on the list; the position helper
        // reads from the list.
        layoutManager = new LinearLayoutManager(context);
        rv_musica_varida.setLayoutManager(layoutManager);
        recyclerViewPositionHelper = RecyclerViewPositionHelper.createHelper(rv_musica_varida);

        // A fresh empty list, so the adapter starts with no rows.
        nuevaData = new ArrayList<>();
        nuevaAdapter = new NuevaAdapter(context, nuevaData);
        rv_musica_varida.setAdapter(nuevaAdapter);
        nuevaAdapter.notifyDataSetChanged();

        // The first request is sent before the scroll listener is attached; with totalPage still
        // 0, scrolling loads nothing until it returns.
        page = 1;
        getTopHits(page);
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
                // Only downward scrolls can trigger a load.
                if (dy > 0) {
                    int lastItem = rv_musica_varida.getLayoutManager().getItemCount();
                    // True when the last fully visible item is the final one: with 15 items,
                    // position 14 + 1 == 15.
                    if (recyclerViewPositionHelper.findLastCompletelyVisibleItemPosition() + 1 == lastItem) {
                        // With totalPage 2 and page 1, page 2 loads, then 2 < 2 is false and
                        // loading stops; isLoading is set first so repeated scroll events during
                        // the request skip.
                        if (!isLoading && page < totalPage) {
                            isLoading = true;
                            page++;
                            getTopHits(page);
                        }
                    }
                }
            }
        });
    }

    /**
     * The page parameter hides the field, so the field is written through
     * FragmentNuevosTalentos.this.page.
     */
    private void getTopHits(int page) {
        if (!CheckNetwork.isInternetAvailable(context)) {//Check Internet
            Toast.makeText(context, "Sin conexión a Internet", Toast.LENGTH_SHORT).show();
            // Offline, the field becomes the requested page minus one so the next bottom scroll
            // tries the same page again: requesting 3 leaves the field at 2.
            FragmentNuevosTalentos.this.page = page - 1;
            isLoading = false;
        } else {

            // A new dialog is made for each call; the callbacks close whichever dialog pd refers
            // to when they run.
            pd = new ProgressDialog(context);
            pd.setCanceledOnTouchOutside(false);
            pd.setMessage("Cargando");
            if (pd != null && !pd.isShowing()) {
                pd.show();
            }
            ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
            // The request sends the user id from preferences, or an empty string if none is saved,
            // with the page number.
            Call<Nueva> call = apiService.getNuevaData(PrefsUtils.getFromPrefs(context, "user_id", ""), page);
            call.enqueue(new Callback<Nueva>() {
                @Override
                public void onResponse(Call<Nueva> call, Response<Nueva> response) {
                    // Cleared on every response so the next bottom scroll can load again.
                    isLoading = false;
                    if (response != null) {
                        if (response.isSuccessful()) {
                            if (pd != null && pd.isShowing()) {
                                pd.dismiss();
                            }
                            // The app-level status in the body, not the HTTP code, selects the
                            // branch below.
                            int status = response.body().getStatus();
                            String msg = response.body().getMessage();
                            songs = new ArrayList<>();
                            songs = response.body().getSongs();

                            if (status == 200) {
                                // Status 200 shows the list again, appends this page's songs and
                                // updates the page count from the response.
                                tv_no_data.setVisibility(View.GONE);
                                rv_musica_varida.setVisibility(View.VISIBLE);

                                nuevaAdapter.add(songs);
                                totalPage = response.body().getLastPage();

                            } else if (status == 422) {//Validation Error

                                // Status 422 hides the list behind the no-data message and leaves
                                // totalPage as it was.
                                tv_no_data.setVisibility(View.VISIBLE);
                                rv_musica_varida.setVisibility(View.GONE);
                            } else if (status == 404) {//Fail

                                tv_no_data.setVisibility(View.VISIBLE);
                                rv_musica_varida.setVisibility(View.GONE);

                                // Setting 0 makes page < totalPage false, so scrolling requests
                                // nothing more.
                                totalPage = 0;
                                Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
                            } else if (status == 500) {//Something went wrong
                                // Status 500 shows the no-data message and the server's message
                                // but leaves totalPage unchanged.
                                tv_no_data.setVisibility(View.VISIBLE);
                                rv_musica_varida.setVisibility(View.GONE);
                                Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
                            } else {
                                // Any other status only shows the server's message; the views and
                                // totalPage stay as they were.
                                Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
                                if (pd != null && pd.isShowing()) {
                                    pd.dismiss();
                                }
                            }
                        } else {
                            // A non-2xx HTTP response only closes the dialog; page keeps its
                            // raised value.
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
                public void onFailure(Call<Nueva> call, Throwable t) {
                    isLoading = false;
                    // Moves the page back as in the offline case so the same page is retried on
                    // the next bottom scroll.
                    FragmentNuevosTalentos.this.page = page - 1;
                    if (pd.isShowing()) {
                        pd.dismiss();
                    }
                }
            });
        }
    }

    /**
     * Matches each item's id, as a string, against songId and stores songId under "nowplaying" on
     * a match; only that store is conditional, so the read-back and log run for every item. The
     * adapter redraws afterwards, including when nothing matched.
     */
    public void onLoadSong(String songId) {
        Log.d("mytg", "onload song url : " + songId);
        if (nuevaData != null) {
            for (NuevaData songModel : nuevaData) {
                if (String.valueOf(songModel.getSongId()).equals(songId))
                    Prefs.getPrefInstance().setValue(context, "nowplaying", songId);
                String now = Prefs.getPrefInstance().getValue(context, "nowplaying", "");
                Log.d("mytg", "onload song now playin : " + now);
            }


            if (nuevaAdapter != null)
                nuevaAdapter.notifyDataSetChanged();
        }
    }
}
