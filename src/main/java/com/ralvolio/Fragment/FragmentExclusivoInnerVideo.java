/*
 * Plays a single exclusive video, whose URL and title are given to the constructor, in an embedded
 * WebView. On view creation it always applies the outer header style, whatever isOuter holds. It
 * sets the header title to the video name and hides the activity's bottom player. It then loads
 * the URL, with JavaScript enabled and links kept inside the WebView. The lifecycle overrides only
 * add log entries and then defer to Fragment.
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

import com.ralvolio.Activity.MainActivity;
import com.ralvolio.Custom.CustomHeader;
import com.ralvolio.R;

public class FragmentExclusivoInnerVideo extends Fragment
{

    private View rootView;
    private String url,video_name;
    private Context context;
    /**
     * Static, so it refers to the WebView from the most recently created view of this fragment.
     */
    public static WebView webview;
    private RelativeLayout rl_fragments_header;
    /**
     * Stored from the constructor, but onCreateView does not read it.
     */
    private boolean isOuter = false;

    /**
     * url is the page loaded on view creation, and video_name becomes the header title.
     */
    public FragmentExclusivoInnerVideo(Context context, RelativeLayout rl_fragments_header, boolean isOuter,String url,String video_name)
    {
        this.context = context;
        this.rl_fragments_header = rl_fragments_header;
        this.isOuter = isOuter;
        this.url = url;
        this.video_name=video_name;
        Log.d("mytag", "constuctor");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        rootView = inflater.inflate(R.layout.fragment_most_played_video_inner, container, false);
        // Uses the outer header style unconditionally.
        CustomHeader.setOuterFragment(getActivity(), rl_fragments_header);
        rl_fragments_header.setVisibility(View.VISIBLE);
        MainActivity.hideBottomPlayer();
        TextView tv_title=rl_fragments_header.findViewById(R.id.tv_title);
        tv_title.setText(video_name);
        init();
        return rootView;
    }

    /**
     * Finds the WebView and loads the stored URL straight away, so playback starts as soon as the
     * view is built.
     */
    private void init()
    {
        webview = rootView.findViewById(R.id.webview);

        startWebView(url);
    }

    /**
     * Logs and defers to Fragment; it does not pause the WebView.
     */
    @Override
    public void onPause() {
        Log.d("mytag", "on pause ");
        super.onPause();
    }
    @Override
    public void onResume() {
        super.onResume();
    }
    @Override
    public void onDetach() {
        Log.d("mytag", "on onDetach ");
        super.onDetach();
    }
    @Override
    public void onDestroy() {
        Log.d("mytag", "on onDestroy ");
        super.onDestroy();
    }

    /**
     * Sets a client that keeps every followed link inside the WebView by loading it there and
     * returning true. It then enables images and JavaScript and loads url.
     */
    private void startWebView(String url)
    {
        webview.setWebViewClient(new WebViewClient()
        {
            // Declared here but never shown or assigned.
            ProgressDialog progressDialog;

            //Without this method url links are opened in a new browser, not in the webview
            public boolean shouldOverrideUrlLoading(WebView view, String url)
            {
                view.loadUrl(url);
                return true;
            }
        });
        webview.getSettings().setLoadsImagesAutomatically(true);
        webview.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        // this will enable the javascript.
        webview.getSettings().setJavaScriptEnabled(true);
        // WebView is opening the url.
        webview.loadUrl(url);
    }
}
