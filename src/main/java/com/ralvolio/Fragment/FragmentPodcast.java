/*
 * Shows a paged list of podcasts and fetches each page from the API with the saved user id. init
 * wires a linear RecyclerView to PodcastAdapter, requests page 1 and installs a scroll listener
 * that asks for the next page when the user reaches the bottom. getArtistSong runs the Retrofit
 * call behind a progress dialog, appends results on status 200 and records the server's last page
 * in totalPage. The isLoading, page and totalPage fields are shared by the listener and the
 * callbacks, so a failed or offline request rolls page back for a retry. onLoadSong records a
 * matching song id as the now-playing preference and refreshes the list.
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

import com.ralvolio.Adapter.PodcastAdapter;
import com.ralvolio.Custom.CustomHeader;
import com.ralvolio.Custom.RecyclerViewPositionHelper;
import com.ralvolio.Model.Podcast;
import com.ralvolio.Model.PodcastData;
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

public class FragmentPodcast extends Fragment {

    /**
     * Chooses the outer or inner header style in onCreateView.
     */
    boolean isOuter = false;
    PodcastAdapter podcastAdapter;
    private Context context;
    private RelativeLayout rl_fragments_header;
    private View rootView;
    private RecyclerView rv_musica_varida;
    /**
     * Holds only the most recent page returned by the server; it is replaced on each response.
     */
    private ArrayList<PodcastData> songs= new ArrayList<>();
    private ArrayList<PodcastData> podcastData= new ArrayList<>();
    /**
     * Last page number reported by the server; it stays 0 until a status-200 response arrives, so
     * no further page is requested before then.
     */
    private int totalPage;
    /**
     * Page most recently requested; it starts at 1 and is rolled back by one when a request fails
     * or there is no connection.
     */
    private int page=1;
    private RecyclerViewPositionHelper recyclerViewPositionHelper;
    private RecyclerView.LayoutManager layoutManager;
    /**
     * Stays true from the moment a next page is requested until its callback runs, so repeated
     * scroll events cannot fire duplicate requests.
     */
    private boolean isLoading = false;
    private ProgressDialog pd;

    public FragmentPodcast(Context context, RelativeLayout rl_fragments_header, boolean isOuter) {
        this.context = context;
        this.rl_fragments_header = rl_fragments_header;
        this.isOuter=isOuter;
    }


    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_music_varida, container, false);
        rl_fragments_header.setVisibility(View.VISIBLE);
        if (isOuter) {
            CustomHeader.setOuterFragment(getActivity(), rl_fragments_header);
        } else {
            CustomHeader.setInnerFragment(getActivity(), rl_fragments_header);
        }


        init();
        return rootView;
    }

    private void init()
    {

        rv_musica_varida = rootView.findViewById(R.id.rv_musica_varida);
        rv_musica_varida.setLayoutManager(new LinearLayoutManager(context));
        layoutManager=new LinearLayoutManager(context);
        rv_musica_varida.setLayoutManager(layoutManager);

        // The helper supplies the last completely visible position that the scroll listener
        // compares against the item count.
        recyclerViewPositionHelper = RecyclerViewPositionHelper.createHelper(rv_musica_varida);

        podcastData = new ArrayList<>();

        podcastAdapter = new PodcastAdapter(context, podcastData);
        rv_musica_varida.setAdapter(podcastAdapter);
        podcastAdapter.notifyDataSetChanged();

        page = 1;
        // Page 1 is requested here; later pages come only from the scroll listener in listener().
        getArtistSong(page);
        TextView tv_title = rl_fragments_header.findViewById(R.id.tv_title);
        tv_title.setText("Podcast");
        listener();
    }

    private void listener()
    {
        // loads the next page once the last item is fully visible while scrolling down
        rv_musica_varida.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only downward scrolls can trigger paging; upward scrolls and layout passes with
                // dy of 0 are ignored.
                if (dy > 0)
                {
                    int visibleItemCount = ((LinearLayoutManager)rv_musica_varida.getLayoutManager()).getItemCount();
                    // With 10 items loaded and position 9 fully visible, 9 + 1 equals 10, so the
                    // bottom has been reached.
                    if(recyclerViewPositionHelper.findLastCompletelyVisibleItemPosition()+1 == visibleItemCount)
                    {
                        // Example: page 1 with totalPage 3 passes and requests page 2; on page 3
                        // of 3 the check fails and no request is sent.
                        if (!isLoading && page < totalPage) {

                            isLoading = true;
                            page = page += 1;
                            getArtistSong(page);
                        }

                    }

                }
            }

        });
    }

    /**
     * Walks every loaded item and compares its song id, turned into text, with the given value.
     * When they match, the value is saved under the "nowplaying" preference. The adapter is then
     * refreshed so its rows rebind.
     */
    public void onLoadSong(String songURL)
    {

        Log.d("mytg","onload song url : "+songURL);
        if (podcastData!=null){
            for (PodcastData podcastSong: podcastData){
                String podcastUrl=String.valueOf(podcastSong.getSongId());
                if (podcastUrl.equals(songURL)){
                    String item=songURL;
                    Prefs.getPrefInstance().setValue(context, "nowplaying",item);
                }
                Log.d("mytg","onload song now playin : "+Prefs.getPrefInstance().getValue(context,"nowplaying",""));
            }
            if (podcastAdapter!=null){
                podcastAdapter.notifyDataSetChanged();
            }
        }

    }

    /**
     * Does nothing but show a toast when there is no connection. Otherwise it shows a "Cargando"
     * dialog and enqueues the podcast request for page1. Results and errors are handled on the
     * callback.
     */
    private void getArtistSong(int page1) {

        if(CheckNetwork.isInternetAvailable(context)) //returns true if internet available
        {
                pd = new ProgressDialog(context);
                pd.setCanceledOnTouchOutside(false);
                pd.setMessage("Cargando");
                if (pd != null && !pd.isShowing()) {
                    pd.show();
                }

            ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
            Call<Podcast> call = apiService.getPodcast(PrefsUtils.getFromPrefs(context,"user_id",""),page1);
            call.enqueue(new Callback<Podcast>() {
                @Override
                public void onResponse(@NonNull Call<Podcast> call, @NonNull Response<Podcast> response) {
                    // Cleared for every response, successful or not, so paging can continue.
                    isLoading = false;
                    if (response != null && response.isSuccessful()) {
                        if (pd != null && pd.isShowing()) {
                            pd.dismiss();
                        }
                        int status = response.body().getStatus();
                        String message = response.body().getMessage();
                        songs=new ArrayList<>();
                        songs=response.body().getSongs();

                        // Only status 200 adds rows and updates totalPage; the other statuses show
                        // the server message instead.
                        if (status==200){
                            podcastAdapter.add(songs);

                            totalPage=response.body().getLastPage();
                        }
                        else if (status==422){
                            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                        }

                        else if (status==404){
                            // A 404 sets totalPage to 0, so the scroll check page < totalPage
                            // stops any further paging.
                            totalPage=0;
                            Toast.makeText(context, message, Toast.LENGTH_LONG).show();

                        }

                        else if (status==500){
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
                public void onFailure(@NonNull Call<Podcast> call, @NonNull Throwable t) {
                    isLoading = false;
                    // Rolls back to the page before the failed one, so the next bottom scroll
                    // requests the same page again. For example, a failed page 3 leaves page at 2.
                    page = page1 - 1;
                    if (pd.isShowing())
                        pd.dismiss();
                }
            });

        }
        else {
            Toast.makeText(context, "Sin conexión a Internet", Toast.LENGTH_SHORT).show();
            // Same rollback as on failure, so a later scroll retries this page once the connection
            // is back.
            page = page1 - 1;
            isLoading = false;
        }
    }
}
