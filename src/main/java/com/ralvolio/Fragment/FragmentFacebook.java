/*
 * Shows in a WebView the URL stored under Const.FB in Prefs, with JavaScript on. It sets the
 * shared header's title and styles the header through CustomHeader as an outer or inner fragment,
 * depending on the isOuter flag.
 */
package com.ralvolio.Fragment;

import android.content.Context;
import android.os.Bundle;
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
import com.ralvolio.Utility.Const;
import com.ralvolio.Utility.Prefs;

/**
 * Shows the link saved under the "fb" pref in a WebView and titles the shared header "Facebook".
 */
public class FragmentFacebook extends Fragment {
    private Context context;
    private RelativeLayout rl_fragments_header;
    private boolean isOuter;
    private String title_fb;

    /**
     * The header view comes from the host; this fragment only writes its title and applies the
     * header style.
     */
    public FragmentFacebook(Context context, RelativeLayout v, boolean isOuter, String title_fb) {
        this.context = context;
        this.rl_fragments_header = v;
        this.isOuter = isOuter;
        this.title_fb = title_fb;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_webview, container, false);
        ((TextView) rl_fragments_header.findViewById(R.id.tv_title)).setText("Facebook");
        if (isOuter)
            CustomHeader.setOuterFragment(getActivity(), rl_fragments_header);
        else
            CustomHeader.setInnerFragment(getActivity(), rl_fragments_header);

        WebView webView = rootView.findViewById(R.id.webView);
        // Keep navigation inside the WebView
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                // Returning true tells the WebView the load is already handled, since loadUrl was
                // just called.
                return true;
            }
        });
        webView.getSettings().setJavaScriptEnabled(true);
        // The URL is read each time the view is created, so a changed pref applies the next time
        // the fragment is shown.
        webView.loadUrl(Prefs.getPrefInstance().getValue(context, Const.FB, ""));
        return rootView;
    }
}
