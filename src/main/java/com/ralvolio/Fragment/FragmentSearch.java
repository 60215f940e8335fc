/*
 * Runs a song search screen: the user types text, presses the result button, and the fragment
 * sends the text with the stored user id through Retrofit. If the body status is 200, the returned
 * songs go into a new AdapterSearch on the RecyclerView. Any other status shows the server message
 * as a toast. A progress dialog covers the request and is dismissed in each callback path. The
 * refresh button clears the text and installs an empty adapter. onCreateView sets the shared
 * header and the MainActivity views before init wires the views and the click listeners.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvolio.Activity.MainActivity;
import com.ralvolio.Adapter.AdapterSearch;
import com.ralvolio.Custom.CustomHeader;
import com.ralvolio.Custom.RecyclerViewPositionHelper;
import com.ralvolio.Model.Search;
import com.ralvolio.Model.SearchData;
import com.ralvolio.R;
import com.ralvolio.Remote.ApiClient;
import com.ralvolio.Remote.ApiInterface;
import com.ralvolio.Utility.CheckNetwork;
import com.ralvolio.Utility.PrefsUtils;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FragmentSearch extends Fragment {
    private View rootView;
    private RecyclerView rv_search;
    LinearLayout btn_refresh;
    private Context context;
    private RelativeLayout rl_fragments_header;
    private ArrayList<SearchData> songs = new ArrayList<>();
    private ArrayList<SearchData> searchData = new ArrayList<>();
    AdapterSearch adapterSearch;
    private RecyclerView.LayoutManager layoutManager;
    private RecyclerViewPositionHelper recyclerViewPositionHelper;
    private int totalPage;
    private int page = 1;
    private boolean isLoading = false;
    private ProgressDialog pd;
    boolean isOuter;
    private EditText et_search;
    Button btn_result;
    String search;

    /**
     * Collaborators come in through the constructor, not through a Bundle, so they are set only
     * when the fragment is built by this call.
     */
    public FragmentSearch(Context context, RelativeLayout rl_fragments_header, String search, boolean isOuter) {
        this.context = context;
        this.rl_fragments_header = rl_fragments_header;
        this.search = search;
        this.isOuter = isOuter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_search, container, false);
        // isOuter picks which CustomHeader mode is applied to the header view that the hosting
        // activity passed in.
        if (isOuter) {
            CustomHeader.setOuterFragment(getActivity(), rl_fragments_header);
        } else {
            CustomHeader.setInnerFragment(getActivity(), rl_fragments_header);
        }
        // These are static views on MainActivity: the bottom player is shown and the top-songs
        // strip is hidden while this screen is open.
        MainActivity.ll_bottom_player.setVisibility(View.VISIBLE);
        MainActivity.rl_top_songs.setVisibility(View.GONE);
        rl_fragments_header.setVisibility(View.VISIBLE);
        TextView textView = rl_fragments_header.findViewById(R.id.tv_title);
        textView.setText("Buscar");

        init();
        return rootView;
    }

    private void init() {
        rv_search = rootView.findViewById(R.id.rv_search);
        btn_refresh = rootView.findViewById(R.id.btn_refresh);
        rv_search.setLayoutManager(new LinearLayoutManager(context));
        et_search = rootView.findViewById(R.id.et_search);
        btn_result = rootView.findViewById(R.id.btn_result);
        // This second manager replaces the one set a few lines above, and it is the one kept in
        // the layoutManager field.
        layoutManager = new LinearLayoutManager(context);
        rv_search.setLayoutManager(layoutManager);
        listener();
    }

    private void listener() {
        btn_result.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only an empty field is rejected, so whitespace such as "  " has length 2 and is
                // still sent as a query.
                if (et_search.getText().length() == 0) {
                    et_search.requestFocus();
                    et_search.setError("Por favor ingrese el texto");
                } else {
                    getSearchSong(et_search.getText().toString());
                }
            }
        });
        btn_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                et_search.setText("");
                // Assigning a new empty list, rather than clearing the old one, leaves any earlier
                // adapter's list untouched while the RecyclerView switches to a blank adapter.
                searchData = new ArrayList<>();
                adapterSearch = new AdapterSearch(context, searchData);
                rv_search.setAdapter(adapterSearch);
            }
        });
    }

    /**
     * Makes one search request per call and creates a new dialog each time, stored in pd for the
     * callbacks to dismiss.
     */
    private void getSearchSong(String text) {
        // When offline, only a toast appears: no dialog is shown and no request is made.
        if (CheckNetwork.isInternetAvailable(context)) {
            pd = new ProgressDialog(context);
            // Touching outside the dialog does not close it, so it stays until a callback
            // dismisses it.
            pd.setCanceledOnTouchOutside(false);
            pd.setMessage("Cargando");
            if (pd != null) {
                if (!pd.isShowing()) {
                    pd.show();
                }
            }
            ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
            // The user id comes from preferences under "user_id", with the given default when the
            // key is absent.
            Call<Search> call = apiInterface.getSearch(PrefsUtils.getFromPrefs(context, "user_id", ""), text);
            // enqueue runs the call asynchronously, and Retrofit on Android delivers the callbacks
            // on the main thread, so the views are updated directly.
            call.enqueue(new Callback<Search>() {
                @Override
                public void onResponse(Call<Search> call, Response<Search> response) {
                    // Only HTTP 2xx responses are parsed; any other HTTP result just dismisses the
                    // dialog.
                    if (response != null && response.isSuccessful()) {
                        if (pd != null) {
                            if (pd.isShowing()) {
                                pd.dismiss();
                            }
                        }
                        // This status is a field inside the body, separate from the HTTP code; for
                        // example, HTTP 200 with body status 404 ends in the toast branch below.
                        final int status = response.body().getStatus();
                        final String msg = response.body().getMessage();
                        // The song list is stored whatever the status, but it is shown only in the
                        // 200 branch.
                        searchData = response.body().getSongs();
                        if (status == 200) {
                            // A new adapter is built for each result instead of updating the old
                            // one.
                            adapterSearch = new AdapterSearch(context, searchData);
                            rv_search.setAdapter(adapterSearch);
                        } else if (status == 422) {
                            Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
                        } else if (status == 404) {
                            // Besides showing the message, a 404 status resets totalPage to 0.
                            totalPage = 0;
                            Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
                        } else if (status == 500) {
                            Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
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
                public void onFailure(Call<Search> call, Throwable t) {
                    // A network or parsing failure only closes the dialog; the user sees no
                    // message.
                    if (pd.isShowing()) {
                        pd.dismiss();
                    }
                }
            });

        } else {
            Toast.makeText(context, "Sin conexi\u00f3n a Internet", Toast.LENGTH_SHORT).show();
        }
    }
}
