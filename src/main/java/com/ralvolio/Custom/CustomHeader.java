/*
 * Wires the menu and home buttons of a fragment header layout. Both setters make the buttons
 * visible, give the menu button the selector_menu background, tag the layout "Outer" or "Inner"
 * and attach click handlers. Those handlers destroy WebViews held in static fields of
 * FragmentExclusivoInnerVideo, FragmentExclusivo and FragmentProgramaccion and swallow any
 * exception. They then either call MainActivity.visiblePlayer or trigger the activity's back
 * navigation. Each call overwrites the tag, so whichever setter ran last decides the layout's
 * state.
 */
package com.ralvolio.Custom;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ralvolio.Activity.MainActivity;
import com.ralvolio.Fragment.FragmentExclusivo;
import com.ralvolio.Fragment.FragmentExclusivoInnerVideo;
import com.ralvolio.Fragment.FragmentProgramaccion;
import com.ralvolio.R;

public class CustomHeader {


    public static void setOuterFragment(final Activity activity, RelativeLayout relativeLayout) {
        final ImageView btn_menu = relativeLayout.findViewById(R.id.iv_fragments_menu);
        btn_menu.setVisibility(View.VISIBLE);

        ImageView home_btn = relativeLayout.findViewById(R.id.iv_fragments_home);
        home_btn.setVisibility(View.VISIBLE);

        // The outer home button destroys the inner-video and exclusivo WebViews but leaves the
        // programaccion one, then shows the player.
        home_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The static field is copied to a local so that the null check and destroy use the
                // same reference. Each destroy has its own try, so a failure in one still lets the
                // next run.
                WebView innerVideoWebview = FragmentExclusivoInnerVideo.webview;
                if (innerVideoWebview != null) {
                    try {
                        innerVideoWebview.destroy();
                    } catch (Exception e) {
                    }
                }

                WebView exclusivoWebview = FragmentExclusivo.webview;
                if (exclusivoWebview != null) {
                    try {
                        exclusivoWebview.destroy();
                    } catch (Exception e) {

                    }
                }
                MainActivity.visiblePlayer();
            }
        });

        // setInnerFragment's menu handler reads this tag at click time.
        relativeLayout.setTag("Outer");
        btn_menu.setBackgroundResource(R.drawable.selector_menu);
        btn_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back navigation runs first, and all three WebViews are destroyed after it.
                activity.onBackPressed();
                WebView innerVideoWebview = FragmentExclusivoInnerVideo.webview;
                if (innerVideoWebview != null) {
                    try {
                        innerVideoWebview.destroy();
                    } catch (Exception e) {
                    }
                }

                WebView exclusivoWebview = FragmentExclusivo.webview;
                if (exclusivoWebview != null) {
                    try {
                        exclusivoWebview.destroy();
                    } catch (Exception e) {

                    }
                }

                WebView programaccionWebview = FragmentProgramaccion.webview;
                if (programaccionWebview != null) {
                    try {
                        programaccionWebview.destroy();
                    } catch (Exception e) {

                    }
                }
            }
        });
    }


    /**
     * Sets up the header for an inner screen and tags it "Inner", so its menu button normally
     * navigates back.
     */
    public static void setInnerFragment(final Activity activity, final RelativeLayout relativeLayout) {
        Log.d("mytag", "set inner fragment");
        final ImageView btn_menu = relativeLayout.findViewById(R.id.iv_fragments_menu);
        btn_menu.setBackgroundResource(R.drawable.selector_menu);
        btn_menu.setVisibility(View.VISIBLE);
        relativeLayout.setTag("Inner");
        ImageView home_btn = relativeLayout.findViewById(R.id.iv_fragments_home);
        // Here home only shows the player and destroys no WebView.
        home_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainActivity.visiblePlayer();
            }
        });
        home_btn.setVisibility(View.VISIBLE);
        btn_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The inner menu destroys the exclusivo and programaccion WebViews but not the
                // inner-video one.
                WebView exclusivoWebview = FragmentExclusivo.webview;
                if (exclusivoWebview != null) {
                    try {
                        exclusivoWebview.destroy();
                    } catch (Exception e) {

                    }
                }

                WebView programaccionWebview = FragmentProgramaccion.webview;
                if (programaccionWebview != null) {
                    try {
                        programaccionWebview.destroy();
                    } catch (Exception e) {

                    }
                }
                // The tag is checked on each click, not at setup. "Inner" goes back. Any other tag
                // rebinds the menu button, so the next tap shows the player instead.
                if (relativeLayout.getTag().equals("Inner")) {
                    Log.d("mytag", "set inner in if part fragment");
                    activity.onBackPressed();
                } else {
                    btn_menu.setBackgroundResource(R.drawable.selector_menu);
                    btn_menu.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Log.d("mytag", "set inner in else part fragment");
                            MainActivity.visiblePlayer();
                        }
                    });
                }
            }
        });
    }

}
