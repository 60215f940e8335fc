/*
 * Shows a single video page in a WebView. The constructor stores the URL and title, and
 * onCreateView styles the shared header as an outer or inner screen, puts the title in it, hides
 * the bottom player and loads the page. Links clicked inside the page load in the same WebView.
 */
package com.ralvolio.Fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ralvolio.Activity.MainActivity;
import com.ralvolio.Custom.CustomHeader;
import com.ralvolio.R;

public class FragmentMostPlayedVideoInner extends Fragment {
    private boolean isOuter = false;
    private View rootView;
    private WebView webview;
    private Context context;
    private RelativeLayout rl_fragments_header;
    private String url, video_name;


    /**
     * Arguments are held in fields rather than a Bundle, so they are only present on instances
     * built through this constructor.
     */
    public FragmentMostPlayedVideoInner(Context context, RelativeLayout rl_fragments_header, boolean isOuter, String url, String video_name) {
        this.context = context;
        this.rl_fragments_header = rl_fragments_header;
        this.isOuter = isOuter;
        this.url = url;
        this.video_name = video_name;
        Log.d("mytag","constuctor");

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_most_played_video_inner, container, false);

        // isOuter picks which CustomHeader style the shared header gets. The header is then forced
        // visible because FragmentMore hides it.
        if (isOuter) {
            CustomHeader.setOuterFragment(getActivity(), rl_fragments_header);

        } else {
            CustomHeader.setInnerFragment(getActivity(), rl_fragments_header);
        }
        rl_fragments_header.setVisibility(View.VISIBLE);

        MainActivity.hideBottomPlayer();
        TextView tv_title = rl_fragments_header.findViewById(R.id.tv_title);
        tv_title.setText(video_name);

        init();
        return rootView;
    }

    private void init() {
        webview = rootView.findViewById(R.id.webview);
        startWebView(url);
    }

    private void startWebView(String url) {
        webview.setWebViewClient(new WebViewClient() {
            ProgressDialog progressDialog;

            // Loads the URL itself and returns true, so navigation stays inside this WebView
            // instead of going to another app.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;

            }


        });

        webview.getSettings().setLoadsImagesAutomatically(true);
        webview.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // JavaScript is enabled so pages that rely on scripts can run.
        webview.getSettings().setJavaScriptEnabled(true);
        webview.loadUrl(url);
    }



}
