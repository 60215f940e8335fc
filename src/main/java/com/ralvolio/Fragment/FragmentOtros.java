/*
 * Loads the full sponsor list from the server in one request and shows it under the header title
 * "Patrocinadores". onCreateView sets up the header and calls init, which checks connectivity and
 * then calls getSponsorApi. getSponsorApi checks connectivity again, shows a loading dialog and,
 * on status 200, builds a new SponsorAdapter that receives the header and the fragment manager.
 * There is no paging: each call replaces the list and the adapter.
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

import com.ralvolio.Adapter.SponsorAdapter;
import com.ralvolio.Custom.CustomHeader;
import com.ralvolio.Model.Sponsor;
import com.ralvolio.Model.SponsorData;
import com.ralvolio.R;
import com.ralvolio.Remote.ApiClient;
import com.ralvolio.Remote.ApiInterface;
import com.ralvolio.Utility.CheckNetwork;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FragmentOtros extends Fragment {

    private View rootView;
    /**
     * The list view that shows the sponsors; its adapter is set only once a status 200 response
     * arrives.
     */
    private RecyclerView rv_inbox;
    ProgressDialog pd;
    SponsorAdapter sponsorAdapter;
    /**
     * Replaced by the response's data on every successful HTTP response, whatever the status.
     */
    private ArrayList<SponsorData> sponsorData = new ArrayList<>();
    private Context context;
    private RelativeLayout rl_fragments_header;
    boolean isOuter;
    /**
     * Passed on to SponsorAdapter together with the header.
     */
    FragmentManager fragmentManager;

    /**
     * The context serves the layout manager, dialogs and toasts; isOuter chooses how the header is
     * set up.
     */
    public FragmentOtros(Context context, RelativeLayout rl_fragments_header, boolean isOuter, FragmentManager fragmentManager) {
        this.context = context;
        this.rl_fragments_header = rl_fragments_header;
        this.isOuter = isOuter;
        this.fragmentManager = fragmentManager;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_inbox, container, false);

        // The title below is the same in both header modes.
        if (isOuter) {
            CustomHeader.setOuterFragment(getActivity(), rl_fragments_header);
        } else {
            CustomHeader.setInnerFragment(getActivity(), rl_fragments_header);
        }
        rl_fragments_header.setVisibility(View.VISIBLE);
        TextView tv_title = rl_fragments_header.findViewById(R.id.tv_title);
        tv_title.setText("Patrocinadores");

        init();
        return rootView;
    }

    private void init() {
        rv_inbox = rootView.findViewById(R.id.rv_inbox);
        rv_inbox.setLayoutManager(new LinearLayoutManager(context));

        // Offline, no request is made and the list stays without an adapter.
        if (CheckNetwork.isInternetAvailable(context)) {
            getSponsorApi();
        } else {
            Toast.makeText(context, "Sin conexión a Internet", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Public and checks connectivity itself, so it can also be called again to reload; each
     * successful call replaces the adapter.
     */
    public void getSponsorApi() {
        if (!CheckNetwork.isInternetAvailable(context)) {//Check Internet
            Toast.makeText(context, "Sin conexión a Internet", Toast.LENGTH_SHORT).show();
        } else {

            // A new dialog is made for each call; the callbacks close whichever dialog pd holds
            // when they run.
            pd = new ProgressDialog(context);
            pd.setCanceledOnTouchOutside(false);
            pd.setMessage("Cargando");
            if (pd != null && !pd.isShowing()) {
                pd.show();
            }
            ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
            Call<Sponsor> call = apiService.getSponsorData();
            call.enqueue(new Callback<Sponsor>() {
                @Override
                public void onResponse(Call<Sponsor> call, Response<Sponsor> response) {
                    if (response != null) {
                        if (response.isSuccessful()) {
                            if (pd != null && pd.isShowing()) {
                                pd.dismiss();
                            }
                            // The status inside the body, not the HTTP code, selects the branch.
                            int status = response.body().getStatus();
                            String msg = response.body().getMessage();
                            sponsorData = response.body().getData();

                            if (status == 200) {
                                // A new adapter is built on each status 200 response, with the
                                // final true argument passed through to SponsorAdapter.
                                sponsorAdapter = new SponsorAdapter(context, sponsorData, rl_fragments_header, fragmentManager, true);
                                rv_inbox.setAdapter(sponsorAdapter);
                            } else if (status == 422) {//Validation Error
                                // Statuses 422, 404 and 500 only show the server's message and
                                // leave any earlier adapter in place.
                                Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
                            } else if (status == 404) {//Fail
                                Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
                            } else if (status == 500) {//Something went wrong
                                Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
                            } else {
                                // Unlisted statuses show the message; the dialog was already
                                // closed above, so the check here finds it hidden.
                                Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
                                if (pd != null && pd.isShowing()) {
                                    pd.dismiss();
                                }
                            }
                        } else {
                            // A non-2xx HTTP response only closes the dialog; nothing is shown.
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
                public void onFailure(Call<Sponsor> call, Throwable t) {
                    // A failed call only closes the dialog; no message is shown and nothing
                    // retries.
                    if (pd.isShowing()) {
                        pd.dismiss();
                    }
                }
            });
        }
    }
}
