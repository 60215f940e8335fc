/*
 * Shows the page whose URL is stored in preferences under "youtube" in a WebView, with the shared
 * header styled as an outer or inner fragment and titled "Youtube". onCreateView inflates the
 * layout and applies the header style, then init sets the title, finds the WebView and passes the
 * stored URL to startWebView, which configures the client and settings before loading.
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

import com.ralvolio.Custom.CustomHeader;
import com.ralvolio.R;
import com.ralvolio.Utility.Prefs;

public class FragmentYoutube extends Fragment {
    private Context context;
    private View rootView;
    private WebView webView;
    private RelativeLayout rl_fragments_header;
    private boolean isOuter = false;
    private String title_you;
    private String fb;
    /**
     * Stores the context and header that init reads, plus the outer/inner flag and a title string.
     */
    public FragmentYoutube(Context context, RelativeLayout v, boolean isOuter, String title_you) {
        this.context = context;
        this.rl_fragments_header = v;
        this.isOuter = isOuter;
        this.title_you = title_you;

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_webview, container, false);

        if (isOuter)
            CustomHeader.setOuterFragment(getActivity(), rl_fragments_header);
        else
            CustomHeader.setInnerFragment(getActivity(), rl_fragments_header);

        init();


        return rootView;

    }

    private void init() {

        ((TextView)rl_fragments_header.findViewById(R.id.tv_title)).setText("Youtube");
        webView = rootView.findViewById(R.id.webView);
        Log.i("mytag", "Link : "+Prefs.getPrefInstance().getValue(context,"youtube",""));
        // An empty string is used when no link is stored, and it is loaded as is.
        startWebView(Prefs.getPrefInstance().getValue(context,"youtube",""));


    }


    // Keep navigation inside the WebView
    private void startWebView(String url) {
        // Each link clicked is loaded into this same view, and returning true stops it from being
        // handed to another app.
        webView.setWebViewClient(new WebViewClient() {
            ProgressDialog progressDialog;

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }


        });

        // Images and JavaScript are enabled before the load call so the first page uses these
        // settings.
        webView.getSettings().setLoadsImagesAutomatically(true);

        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // Enable JavaScript
        webView.getSettings().setJavaScriptEnabled(true);
        // Loading the URL
        webView.loadUrl(url);
    }

}
