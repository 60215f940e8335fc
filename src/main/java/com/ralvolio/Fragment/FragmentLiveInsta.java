/*
 * Shows a live-stream link in a WebView. init loads the link cached under "insta_live_link" at
 * once, while an AsyncTask fetches the current link from the LIVEINSTA endpoint. On status 200 the
 * fetched link is saved to prefs and loaded, replacing the cached page; on any other outcome the
 * cached page stays.
 */
package com.ralvolio.Fragment;

import com.ralvolio.Utility.Const;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ralvolio.Custom.CustomHeader;
import com.ralvolio.R;
import com.ralvolio.Utility.Prefs;
import com.ralvolio.Utility.WebInterface;

import org.json.JSONObject;

public class FragmentLiveInsta extends Fragment {

    private View rootView;
    private RelativeLayout rl_fragments_header;
    boolean isOuter;
    private Context context;
    private WebView webView;
    private ProgressDialog mProgressDialog;
    String title_insta_live;


    public FragmentLiveInsta(Context context, RelativeLayout rl_fragments_header, boolean isOuter) {
        this.context = context;
        this.rl_fragments_header = rl_fragments_header;
        this.isOuter = isOuter;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_insta_live, container, false);
        // Always applies the inner header style, whatever isOuter is.
        CustomHeader.setInnerFragment(getActivity(), rl_fragments_header);
        TextView tv_title = rl_fragments_header.findViewById(R.id.tv_title);
        tv_title.setText("Instagram Live");

        rl_fragments_header.setVisibility(View.VISIBLE);

        // getData runs before init, but its onPostExecute runs later on the UI thread after
        // onCreateView returns, so init has already assigned webView when startWebView is called
        // from there.
        getData();
        init();
        return rootView;
    }


    private void init() {

        webView = rootView.findViewById(R.id.webView);
        Log.i("mytag", "Link : " + Prefs.getPrefInstance().getValue(context, "insta_live_link", ""));
        // An empty string is loaded when no link has been cached yet.
        startWebView(Prefs.getPrefInstance().getValue(context, "insta_live_link", ""));
    }


    private void pushInnerFragment(Fragment fragment, String name, boolean backStack) {
        FragmentManager fm = getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.fragment, fragment, name);
        if (backStack)
            ft.addToBackStack(name);
        ft.commit();
    }

    private void getData() {

        new AsyncTask<Void, Void, String>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                mProgressDialog = new ProgressDialog(context);
                mProgressDialog.setMessage("Cargando");
                mProgressDialog.setCanceledOnTouchOutside(false);
                mProgressDialog.setIndeterminate(true);
                mProgressDialog.setCancelable(true);
                mProgressDialog.show();
            }

            @Override
            protected String doInBackground(Void... params) {
                JSONObject obj = new JSONObject();
                String result = null;
                try {
                    result = WebInterface.getInstance().doGet(Const.LIVEINSTA);
                    Log.i("mytag", "Response : " + result);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return result;
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                // Dismissed before parsing so the dialog closes even when the body is null or
                // malformed.
                mProgressDialog.dismiss();
                try {
                    JSONObject obj = new JSONObject(result);
                    int status = obj.getInt("status");
                    String message = obj.getString("message");
                    // A missing key or a null result throws into the empty catch, leaving the
                    // cached link on screen; of the fields read, only name and link are kept.
                    if (status == 200) {
                        String link_id = obj.getString("link_id");
                        String name = obj.getString("name");
                        String link = obj.getString("link");
                        String date = obj.getString("date");

                        title_insta_live = name;
                        // Caching the link lets the next visit show it from init before this
                        // request finishes.
                        Prefs.getPrefInstance().setValue(context, "insta_live_link", link);
                        startWebView(link);

                    }
                } catch (Exception e) {

                }
            }
        }.execute();

    }


    private void startWebView(String url) {
        // Returning true after loadUrl keeps tapped links inside this WebView.
        webView.setWebViewClient(new WebViewClient() {
            ProgressDialog progressDialog;

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(url);
    }

    /**
     * Leaves the header visible for whatever screen comes next.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        rl_fragments_header.setVisibility(View.VISIBLE);
    }
}
