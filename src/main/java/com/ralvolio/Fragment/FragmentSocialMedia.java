/*
 * Shows a menu of social network rows and, on creation, fetches the network names and links from
 * Const.SOCIAL on a background AsyncTask. When the JSON status is 200, the names are kept in
 * fields and the links are saved to Prefs under "fb", "insta", "twit", "youtube" and "google".
 * Tapping a row replaces the container with that network's fragment and passes the matching name
 * as its title. The title fields stay null until the request has finished, so a tap before then
 * passes a null title.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ralvolio.Custom.CustomHeader;
import com.ralvolio.R;
import com.ralvolio.Utility.Prefs;
import com.ralvolio.Utility.WebInterface;

import org.json.JSONObject;

public class FragmentSocialMedia extends Fragment implements View.OnClickListener {
    private View rootView;
    private Context context;
    private RelativeLayout rl_fragments_header;
    private RelativeLayout rl_insta;
    private RelativeLayout rl_fb;
    boolean isOuter;
    private RelativeLayout rl_twitter;
    private RelativeLayout rl_youTube;
    private RelativeLayout rl_vimeo;
    private boolean isFragmentLoaded = false;
    private ProgressDialog mProgressDialog;
    private String fb, insta, twit, you, google;
    private String title_fb, title_insta, title_twit, title_you, title_google;
    FragmentManager fm;
    /**
     * The context and the shared header view come from the caller; isOuter is stored but not read
     * by the code here.
     */
    public FragmentSocialMedia(Context context, RelativeLayout rl_fragments_header, boolean isOuter) {
        this.context = context;
        this.rl_fragments_header = rl_fragments_header;
        this.isOuter = isOuter;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_social_media, container, false);
        // The header is set to inner mode whatever isOuter holds.
        CustomHeader.setInnerFragment(getActivity(), rl_fragments_header);
        rl_fragments_header.setVisibility(View.VISIBLE);
        TextView textView = rl_fragments_header.findViewById(R.id.tv_title);
        textView.setText("Redes Sociales");
        init();
        // The request starts before the click listeners are attached, but its result only arrives
        // after this method returns.
        getData();
        listener();
        return rootView;
    }

    private void init() {
        rl_insta = rootView.findViewById(R.id.rl_insta);
        rl_fb = rootView.findViewById(R.id.rl_fb);
        rl_twitter = rootView.findViewById(R.id.rl_twitter);
        rl_youTube = rootView.findViewById(R.id.rl_youTube);
        rl_vimeo = rootView.findViewById(R.id.rl_vimeo);

    }

    private void listener() {
        rl_insta.setOnClickListener(this);
        rl_fb.setOnClickListener(this);
        rl_twitter.setOnClickListener(this);
        rl_youTube.setOnClickListener(this);
        rl_vimeo.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Each case passes false as the child's isOuter, so the child sets the inner header, and
        // it uses one tag for both the transaction and the back stack entry.
        switch (view.getId()) {
            case R.id.rl_fb:
                pushInnerFragment(new FragmentFacebook(context, rl_fragments_header, false, title_fb), "FACEBOOK", true);
                break;
            case R.id.rl_insta:
                pushInnerFragment(new FragmentInstagram(context, rl_fragments_header, false, title_insta), "INSTAGRAM", true);
                break;
            case R.id.rl_twitter:
                pushInnerFragment(new FragmentTwitter(context, rl_fragments_header, false, title_twit), "TWITTER", true);
                break;
            case R.id.rl_vimeo:
                // The rl_vimeo row opens FragmentSoundCloud with the google name, and that
                // fragment loads the link saved under the "google" key.
                pushInnerFragment(new FragmentSoundCloud(context, rl_fragments_header, false, title_google), "SOUND CLOUD", true);
                break;
            case R.id.rl_youTube:
                pushInnerFragment(new FragmentYoutube(context, rl_fragments_header, false, title_you), "YOUTUBE", true);
                break;
            default:
        }
    }

    /**
     * Replaces whatever is in R.id.fragment; with addToBackStack true, pressing Back pops the
     * entry named by the tag and brings this menu back.
     */
    private void pushInnerFragment(Fragment fragment, String tag, boolean addToBackStack) {
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        ft.replace(R.id.fragment, fragment, tag);
        if (addToBackStack) ft.addToBackStack(tag);
        ft.commit();
    }

    @Override
    public void onDetach() {
        // The header is shown again when this fragment detaches, so the next screen finds it
        // visible.
        super.onDetach();
        rl_fragments_header.setVisibility(View.VISIBLE);
    }


    ///get data api
    private void getData() {

        // onPreExecute and onPostExecute run on the main thread and doInBackground runs on a
        // worker thread, so only doInBackground does the network call.
        new AsyncTask<Void, Void, String>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                mProgressDialog = new ProgressDialog(context);
                mProgressDialog.setMessage("Cargando");
                mProgressDialog.setCanceledOnTouchOutside(false);
                mProgressDialog.setIndeterminate(true);
                // Back can cancel the dialog, but touching outside it cannot.
                mProgressDialog.setCancelable(true);
                mProgressDialog.show();
            }

            // This stays null if doGet throws, and that null is then passed to onPostExecute.
            String response = null;

            @Override
            protected String doInBackground(Void... unused) {
                JSONObject ob = new JSONObject();
                try {
                    response = WebInterface.getInstance().doGet(Const.SOCIAL);
                    Log.i("mytag", "Response : " + response);

                } catch (Exception ex) {
                    // The exception is only printed; the task still finishes and returns whatever
                    // response holds.
                    ex.printStackTrace();
                }
                return response;

            }


            protected void onPostExecute(final String response) {
                super.onPostExecute(response);
                // The dialog closes before parsing, on every outcome.
                mProgressDialog.dismiss();
                try {
                    // A null or malformed response fails inside this try, and the empty catch
                    // below absorbs it, leaving every field and preference unchanged.
                    JSONObject data = new JSONObject(response);
                    int status = data.getInt("status");
                    String message = data.getString("message");
                    if (status == 200) {
                        // All ten keys are read before any field is assigned, so one missing key
                        // throws JSONException and nothing at all is saved.
                        String facebookname = data.getString("facebookname");
                        String facebooklink = data.getString("facebooklink");
                        String instagramname = data.getString("instagramname");
                        String instagramlink = data.getString("instagramlink");
                        String twittername = data.getString("twittername");
                        String twitterlink = data.getString("twitterlink");
                        String googlename = data.getString("googlename");
                        String googlelink = data.getString("googlelink");
                        String youtubename = data.getString("youtubename");
                        String youtubelink = data.getString("youtubelink");
                        fb = facebooklink;
                        title_fb = facebookname;
                        Prefs.getPrefInstance().setValue(context, "fb", fb);
                        insta = instagramlink;
                        title_insta = instagramname;
                        Prefs.getPrefInstance().setValue(context, "insta", insta);
                        twit = twitterlink;
                        title_twit = twittername;
                        Prefs.getPrefInstance().setValue(context, "twit", twit);
                        you = youtubelink;
                        title_you = youtubename;
                        // The YouTube link is saved under "youtube", not "you", so any reader must
                        // use that key.
                        Prefs.getPrefInstance().setValue(context, "youtube", you);
                        google = googlelink;
                        title_google = googlename;
                        Prefs.getPrefInstance().setValue(context, "google", google);

                    }


                } catch (Exception c) {

                }
            }

        }.execute();
    }
}
