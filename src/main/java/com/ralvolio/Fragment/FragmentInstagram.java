/*
 * Loads the link saved under the "insta" preference into a WebView with images and JavaScript
 * enabled, keeping followed links inside the view; the header title is always the fixed text set
 * here.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.ralvolio.Custom.CustomHeader;
import com.ralvolio.R;
import com.ralvolio.Utility.Prefs;

public class FragmentInstagram extends Fragment {

    private View rootView;
    private RelativeLayout rl_fragments_header;
    private boolean isOuter = false;
    private Context context;
    private WebView webView;
    private String title_insta;


    public FragmentInstagram(Context context, RelativeLayout rl_fragments_header, boolean isOuter, String title_insta) {
        this.context = context;
        this.rl_fragments_header = rl_fragments_header;
        this.isOuter = isOuter;
        this.title_insta = title_insta;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The title is set before the header style is applied; isOuter picks the outer or inner
        // style.
        rootView = inflater.inflate(R.layout.fragment_webview, container, false);
        TextView tv_title = rl_fragments_header.findViewById(R.id.tv_title);
        tv_title.setText("Instagram");
        if (isOuter)
            CustomHeader.setOuterFragment(getActivity(), rl_fragments_header);
        else
            CustomHeader.setInnerFragment(getActivity(), rl_fragments_header);

        init();
        return rootView;
    }


    /**
     * The link comes only from prefs, so it is an empty string when nothing has been stored under
     * "insta".
     */
    private void init() {
        webView = rootView.findViewById(R.id.webView);
        Log.i("mytag", "Link : " + Prefs.getPrefInstance().getValue(context, "insta", ""));
        startWebView(Prefs.getPrefInstance().getValue(context, "insta", ""));
    }


    private void startWebView(String url) {
        // Returning true after loadUrl keeps each tapped link in this WebView instead of handing
        // it to another app.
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


}
