/*
 * Shows a web page in a WebView, using the URL stored in preferences under "twit", with the shared
 * header titled "Twitter" and styled as an outer or inner fragment. onCreateView inflates the
 * layout and sets the header, then init finds the WebView and passes the stored URL to
 * startWebView. startWebView sets the client and settings before loading, so the first load
 * already uses them.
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
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ralvolio.Custom.CustomHeader;
import com.ralvolio.R;
import com.ralvolio.Utility.Prefs;

public class FragmentTwitter extends Fragment {
    private Context context;
    private View rootView;
    private WebView webView;
    private RelativeLayout rl_fragments_header;
    private boolean isOuter = false;
    private String title_twit;

    /**
     * Stores the context and header, which init and onCreateView use, along with the outer/inner
     * flag and a title string.
     */
    public FragmentTwitter(Context context, RelativeLayout v, boolean isOuter, String title_twit) {
        this.context = context;
        this.rl_fragments_header = v;
        this.isOuter = isOuter;
        this.title_twit = title_twit;

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_webview, container, false);

        ((TextView)rl_fragments_header.findViewById(R.id.tv_title)).setText("Twitter");

        if (isOuter)
            CustomHeader.setOuterFragment(getActivity(), rl_fragments_header);
        else
            CustomHeader.setInnerFragment(getActivity(), rl_fragments_header);

        init();

        return rootView;

    }

    private void init() {

        webView = rootView.findViewById(R.id.webView);
        Log.i("mytag", "Link : " + Prefs.getPrefInstance().getValue(context,"twit",""));
        // Falls back to an empty string when no link is stored, and loads whatever value is there.
        startWebView(Prefs.getPrefInstance().getValue(context,"twit",""));


    }


    /**
     * Replaces the contents of the R.id.fragment container with the given fragment under tag; a
     * back-stack entry is added only when isAdd is true, so Back returns to the previous fragment
     * only in that case.
     */
    private void pushInnerFragment(Fragment fragment, String tag, boolean isAdd) {
        FragmentManager fm = getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.fragment, fragment, tag);
        if (isAdd) {
            ft.addToBackStack(tag);
        }
        ft.commit();
    }

    // Keep navigation inside the WebView
    private void startWebView(String url) {
        // Loading the URL in the same view and returning true keeps link clicks inside this
        // WebView instead of handing them to another app.
        webView.setWebViewClient(new WebViewClient() {
            ProgressDialog progressDialog;

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                view.loadUrl(url);
                return true;
            }

        });
        // Settings are applied before loadUrl so the initial page loads with images and JavaScript
        // enabled.
        webView.getSettings().setLoadsImagesAutomatically(true);

        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // Enable JavaScript
        webView.getSettings().setJavaScriptEnabled(true);
        // Loading the URL
        webView.loadUrl(url);
    }


}
