/*
 * Shows a web page in a WebView. The URL is read from Prefs under "google", the key where
 * FragmentSocialMedia saves the link it fetched. On creation it sets the header title text and the
 * header mode, then loads the page with JavaScript enabled and keeps link navigation inside the
 * view.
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

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.ralvolio.Custom.CustomHeader;
import com.ralvolio.R;
import com.ralvolio.Utility.Prefs;

public class FragmentSoundCloud extends Fragment {
    private View rootView;
    private Context context;
    private RelativeLayout rl_fragments_header;
    private DrawerLayout drawerLayout;
    private boolean isOuter = false;
    private WebView webView;
    private Toolbar toolbar;
    private ProgressDialog mProgressDialog;
    private String fb, link, title_sound;


    /**
     * title_sound is stored here, but the header text is set to a fixed string in onCreateView.
     */
    public FragmentSoundCloud(Context context, RelativeLayout rl_fragments_header, boolean isOuter, String title_sound) {
        this.context = context;
        this.rl_fragments_header = rl_fragments_header;
        this.isOuter = isOuter;
        this.title_sound = title_sound;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_webview, container, false);
        TextView textView = rl_fragments_header.findViewById(R.id.tv_title);
        textView.setText("Google");
        // An inner header is applied when the caller passes false, which FragmentSocialMedia does.
        if (isOuter) {
            CustomHeader.setOuterFragment(getActivity(), rl_fragments_header);
        } else {
            CustomHeader.setInnerFragment(getActivity(), rl_fragments_header);

        }
        init();
        return rootView;
    }


    private void init() {
        webView = rootView.findViewById(R.id.webView);
        // If the key was never saved, the default value passed here is what gets loaded.
        Log.i("mytag", "Link : " + Prefs.getPrefInstance().getValue(context, "google", ""));
        startWebView(Prefs.getPrefInstance().getValue(context, "google", ""));
    }

    /**
     * Follows the same replace-and-back-stack pattern as in FragmentSocialMedia, using the shared
     * container R.id.fragment.
     */
    private void pushInnerFragment(Fragment fragment, String tag, boolean addToBackStack) {
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        ft.replace(R.id.fragment, fragment, tag);
        if (addToBackStack) ft.addToBackStack(tag);
        ft.commit();
    }

    private void startWebView(String url) {
        webView.setWebViewClient(new WebViewClient() {
            ProgressDialog progressDialog;

            // Loading the URL in the same view and returning true keeps tapped links inside this
            // WebView instead of handing them to another app.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // JavaScript is turned on before loadUrl, so the first page loads with scripts already
        // enabled.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(url);
    }
}
