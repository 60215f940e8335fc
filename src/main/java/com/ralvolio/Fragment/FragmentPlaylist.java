/*
 * Loads the current user's playlists from the server and lists them, with a search box and a play
 * button that open other screens in the same container. The constructor and init store the
 * context, header, fragment manager and list views in static fields, so the public static
 * getPlaylist only works once an instance has been constructed and its view created. onCreateView
 * sets up the shared header and MainActivity's bottom bar, then init binds views and calls
 * getPlaylist. getPlaylist enqueues a Retrofit request and, on a 200 body status, attaches a new
 * PlaylistAdapter built from the returned data.
 */
package com.ralvolio.Fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvolio.Activity.MainActivity;
import com.ralvolio.Adapter.PlaylistAdapter;
import com.ralvolio.Custom.CustomHeader;
import com.ralvolio.Model.Playlist;
import com.ralvolio.Model.PlaylistData;
import com.ralvolio.R;
import com.ralvolio.Remote.ApiClient;
import com.ralvolio.Remote.ApiInterface;
import com.ralvolio.Utility.CheckNetwork;
import com.ralvolio.Utility.PrefsUtils;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FragmentPlaylist extends Fragment {
    private View rootView;
    /**
     * Static so that the static getPlaylist can reach these; each new instance overwrites them, so
     * they always refer to the most recently constructed fragment.
     */
    private static RelativeLayout rl_fragments_header;
    private static Context context;
    static FragmentManager fragmentManager;
    private static RecyclerView rv_favorite;
    private RecyclerView.LayoutManager layoutManager;
    static PlaylistAdapter playlistAdapter;
    /**
     * Replaced rather than appended to on every load, so it holds only the latest server result.
     */
    private static ArrayList<PlaylistData> playlistData = new ArrayList<>();
    boolean isOuter;
    ImageView iv_play;
    Button btn_search;
    EditText edt_search;
    private static  ProgressDialog pd;

    /**
     * Shown when the server reports status 422 or 404, hidden on 200.
     */
    public static RelativeLayout rl_no_data;

    public FragmentPlaylist(Context context, RelativeLayout rl_fragments_header, boolean isOuter, FragmentManager fragmentManager)
    {
        this.context = context;
        this.rl_fragments_header = rl_fragments_header;
        this.isOuter = isOuter;
        this.fragmentManager = fragmentManager;
    }

    /**
     * Precondition: context, rl_no_data and rv_favorite must already be set by the constructor and
     * init. When offline it only shows a toast and makes no request.
     */
    public static void getPlaylist() {
        playlistData = new ArrayList<>();
        if (CheckNetwork.isInternetAvailable(context)) {

            // A new dialog is created on each call, and the field then points to it rather than to
            // any earlier one.
            pd = new ProgressDialog(context);
            pd.setCanceledOnTouchOutside(false);
            pd.setMessage("Cargando");
            if (pd != null && !pd.isShowing()) {
                pd.show();
            }

            ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
            // The user id comes from preferences with an empty default; the call is asynchronous
            // and Retrofit on Android delivers the callback on the main thread.
            final Call<Playlist> playlist = apiInterface.getPlaylist(PrefsUtils.getFromPrefs(context, "user_id", ""));
            playlist.enqueue(new Callback<Playlist>() {
                @Override
                public void onResponse(Call<Playlist> call, Response<Playlist> response) {
                    // The HTTP result is checked first; the status compared below is a separate
                    // code carried inside the response body.
                    if (response != null && response.isSuccessful()) {
                        if (pd != null && pd.isShowing()) {
                            pd.dismiss();
                        }

                        int status = response.body().getStatus();
                        final String message = response.body().getMessage();

                        playlistData = new ArrayList<>();
                        playlistData = response.body().getData();
                        if (status == 200) {
                            rl_no_data.setVisibility(View.GONE);
                            // Each successful load builds a fresh adapter, passing the static
                            // fragment manager and false as its last argument.
                            playlistAdapter = new PlaylistAdapter(context, playlistData, fragmentManager, rl_fragments_header, false);
                            rv_favorite.setAdapter(playlistAdapter);
                        } else if (status == 422) {
                            rl_no_data.setVisibility(View.VISIBLE);
                            rv_favorite.setVisibility(View.GONE);
                        } else if (status == 404) {
                            rl_no_data.setVisibility(View.VISIBLE);
                            rv_favorite.setVisibility(View.GONE);
                            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                        } else if (status == 500) {
                            // The progress dialog was already dismissed above, so only the message
                            // is shown.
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
                public void onFailure(Call<Playlist> call, Throwable t) {
                    // A transport failure only closes the dialog; the list keeps whatever it
                    // showed before.
                    if (pd.isShowing()) {
                        pd.dismiss();
                    }
                }
            });
        } else {
            Toast.makeText(context, "Sin conexión a Internet", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_playlist, container, false);

        // isOuter chooses which header layout CustomHeader applies to the shared header view.
        if(isOuter)
            CustomHeader.setOuterFragment(getActivity(),rl_fragments_header);
        else
            CustomHeader.setInnerFragment(getActivity(),rl_fragments_header);
        rl_fragments_header.setVisibility(View.VISIBLE);
        // These are static views on MainActivity: the bottom player is shown and the top-songs bar
        // hidden while this screen is active.
        MainActivity.rl_fragments_bottom_player.setVisibility(View.VISIBLE);
        MainActivity.rl_top_songs.setVisibility(View.GONE);
        TextView tv_title = rl_fragments_header.findViewById(R.id.tv_title);
        tv_title.setText("Listas De Play");

        init();
        return rootView;
    }

    private void init() {
        iv_play = rootView.findViewById(R.id.iv_play);
        edt_search = rootView.findViewById(R.id.edt_search);
        edt_search.clearFocus();
        btn_search = rootView.findViewById(R.id.btn_search);
        rl_no_data = rootView.findViewById(R.id.rl_no_data);
        rv_favorite = rootView.findViewById(R.id.rv_favorite);
        rv_favorite.setLayoutManager(new LinearLayoutManager(context));
        // This second manager replaces the one set just above and is the one kept in the field.
        layoutManager = new LinearLayoutManager(context);
        rv_favorite.setLayoutManager(layoutManager);

        // Called only after rl_no_data and rv_favorite are bound, because the response callback
        // writes to both.
        getPlaylist();
        btn_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The typed text is passed to the search screen, then the box is cleared, so
                // returning via Back shows an empty field.
                pushInnerFragment(new FragmentSearch(context, rl_fragments_header,edt_search.getText().toString(),false), "search", true);
                edt_search.getText().clear();

            }
        });
        iv_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pushInnerFragment(new FragmentTopHits(context, rl_fragments_header, false), "tophits", true);
            }
        });
    }

    private void pushInnerFragment(Fragment fragment, String tag, boolean addTobStack) {
        // Overwrites the static manager from the constructor with this fragment's own, which later
        // adapters built by getPlaylist then receive.
        fragmentManager = getFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Replaces whatever is in the R.id.fragment container; adding the tag to the back stack
        // lets Back return to this list.
        transaction.replace(R.id.fragment, fragment, tag);
        if (addTobStack)
            transaction.addToBackStack(tag);
        transaction.commit();
    }
}
