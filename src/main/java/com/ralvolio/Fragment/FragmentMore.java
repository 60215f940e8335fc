/*
 * Builds the "more" menu screen. onCreateView inflates the layout and hides the shared header and
 * bottom player, init looks up the views, listener wires the clicks, and getTopMostPlayedVideo
 * fills a horizontal list from a Retrofit call. Tapping a menu row or header icon swaps a new
 * screen into the R.id.fragment container through pushInnerFragment, with a back-stack entry under
 * a tag. The "skip_status" preference chooses between the login and logout links and gates profile
 * editing, with "0" treated as logged out. The logout task sets it back to "0" when the server
 * answers status 200.
 */
package com.ralvolio.Fragment;

import com.ralvolio.Utility.Const;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvolio.Activity.EditProfileActivity;
import com.ralvolio.Activity.LoginActivity;
import com.ralvolio.Activity.MainActivity;
import com.ralvolio.Adapter.MostPlayedVideoAdapter;
import com.ralvolio.Model.MostPlayedVideo;
import com.ralvolio.Model.MostPlayedVideoData;
import com.ralvolio.R;
import com.ralvolio.Remote.ApiClient;
import com.ralvolio.Remote.ApiInterface;
import com.ralvolio.Utility.CheckNetwork;
import com.ralvolio.Utility.Prefs;
import com.ralvolio.Utility.PrefsUtils;
import com.ralvolio.Utility.Utils;
import com.ralvolio.Utility.WebInterface;

import java.util.ArrayList;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FragmentMore extends Fragment implements View.OnClickListener {
    private View rootView;
    private ProgressDialog mProgressDialog;
    private RecyclerView rv_videos;
    private TextView tv_Logout,tv_login;
    private ImageView iv_menu,iv_search,iv_notif;

    private RelativeLayout rl_luinny_tv, rl_programacion, rl_exclusivo, rl_instagram, rl_radio, rl_musica_variada,
            rl_artista,rl_top_hits,rl_nueva_talentos,rl_social,rl_favorites,rl_playlist,rl_cue,rl_otros;
    private Context context;
    private RelativeLayout rl_fragments_header;
    /**
     * Starts empty and is replaced wholesale by the list from the most-played response, and the
     * adapter receives that new list rather than this initial one.
     */
    private ArrayList<MostPlayedVideoData> mostPlayedVideoData=new ArrayList<>();
    private MostPlayedVideoAdapter mostPlayedVideoAdapter;

    private ImageView iv_edit_profile,iv_live_insta;


    private FragmentManager fragmentManager;

    /**
     * Keeps the hosting context, the activity's shared header layout and a fragment manager. The
     * fragment manager is only forwarded to the artist, favorites, playlist, other and most-played
     * adapter objects, while pushInnerFragment uses getFragmentManager instead.
     */
    public FragmentMore(Context context, RelativeLayout rl_fragments_header,FragmentManager fragmentManager) {
        this.context = context;
        this.rl_fragments_header=rl_fragments_header;
        this.fragmentManager=fragmentManager;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_more, container, false);
        // Routes the hardware volume keys to the music stream while this screen is shown, so they
        // change playback volume rather than ringer volume.
        getActivity().setVolumeControlStream(AudioManager.STREAM_MUSIC);
        // The menu, search and notification icons come from this fragment's own layout, so the
        // shared header is hidden. FragmentMostPlayedVideoInner makes it visible again.
        rl_fragments_header.setVisibility(View.GONE);
        MainActivity.hideBottomPlayer();

        // Order matters: listener dereferences every view that init finds, and
        // getTopMostPlayedVideo sets the adapter on rv_videos, which init looks up, so running
        // either before init would throw NullPointerException.
        init();
        listener();
        getTopMostPlayedVideo();
        return rootView;
    }

    private void init() {
        rl_luinny_tv = rootView.findViewById(R.id.rl_luinny_tv);
        rl_programacion = rootView.findViewById(R.id.rl_programacion);
        rl_exclusivo = rootView.findViewById(R.id.rl_exclusivo);
        rl_instagram = rootView.findViewById(R.id.rl_instagram);
        rl_radio = rootView.findViewById(R.id.rl_radio);
        rl_musica_variada = rootView.findViewById(R.id.rl_musica_variada);
        rl_artista = rootView.findViewById(R.id.rl_artista);
        rl_top_hits = rootView.findViewById(R.id.rl_top_hits);
        rl_nueva_talentos = rootView.findViewById(R.id.rl_nueva_talentos);
        rl_social = rootView.findViewById(R.id.rl_social);
        rl_favorites = rootView.findViewById(R.id.rl_favorites);
        rl_playlist = rootView.findViewById(R.id.rl_playlist);
        rl_cue = rootView.findViewById(R.id.rl_cue);
        rl_otros = rootView.findViewById(R.id.rl_otros);
        iv_menu = rootView.findViewById(R.id.iv_menu);
        tv_Logout = rootView.findViewById(R.id.tv_Logout);
        tv_login = rootView.findViewById(R.id.tv_login);
        iv_edit_profile = rootView.findViewById(R.id.iv_edit_profile);
        iv_live_insta=rootView.findViewById(R.id.iv_live_insta);
        iv_search = rootView.findViewById(R.id.iv_search);
        iv_notif = rootView.findViewById(R.id.iv_notif);

        // Horizontal and not reversed, so the most-played items scroll sideways from left to
        // right.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        rv_videos = rootView.findViewById(R.id.rv_videos);
        rv_videos.setLayoutManager(linearLayoutManager);

    }


    private void listener() {
        rl_luinny_tv.setOnClickListener(this);
        rl_programacion.setOnClickListener(this);
        rl_exclusivo.setOnClickListener(this);
        rl_instagram.setOnClickListener(this);
        rl_radio.setOnClickListener(this);
        rl_musica_variada.setOnClickListener(this);
        rl_artista.setOnClickListener(this);
        rl_top_hits.setOnClickListener(this);
        rl_nueva_talentos.setOnClickListener(this);
        rl_social.setOnClickListener(this);
        rl_favorites.setOnClickListener(this);
        rl_playlist.setOnClickListener(this);
        rl_cue.setOnClickListener(this);
        rl_otros.setOnClickListener(this);
        // The header icons use their own anonymous listeners instead of the shared onClick switch
        // below.
        iv_notif.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pushInnerFragment(new FragmentInbox(context, rl_fragments_header,false), "Notification"
                        , true);
            }
        });

        iv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pushInnerFragment(new FragmentSearch(context, rl_fragments_header, "",false), "Search"
                        , true);
            }
        });

        iv_edit_profile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Read on each tap rather than cached, so a login or logout done since the view
                // was built is seen. The default "" is not "0", so a missing key goes straight to
                // profile editing.
                String  skip_status = Prefs.getPrefInstance().getValue(context,
                        "skip_status", "");
                Log.d("mytag","skip status is in menu list frgmnet is---"+skip_status);
                if(skip_status.equals("0"))
                {

                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle(context.getResources().getString(R.string.app_name));
                    builder.setMessage("Por favor inicie sesión para continuar.");
                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            Intent intent = new Intent(context, LoginActivity.class);
                            // isUser true is passed to the login screen only from this prompt, and
                            // the plain login link below starts it without the extra.
                            intent.putExtra("isUser",true);
                            startActivity(intent);
                        }});
                    builder.setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();

                        }});
                    builder.show();
                }
                else{
                    Intent intent = new Intent(context, EditProfileActivity.class);
                    startActivity(intent);

                }

            }
        });


        iv_live_insta.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pushInnerFragment(new FragmentLiveInsta(context, rl_fragments_header,true), "socialMedia"
                        , true);
            }
        });



        iv_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shows the player again through MainActivity's static method, undoing the
                // hideBottomPlayer call from onCreateView.
                MainActivity.visiblePlayer();

            }
        });

        // Evaluated once when the view is built: "0" shows the login link, and any other value,
        // including a missing key, shows the logout link.
        String  skip_status = Prefs.getPrefInstance().getValue(context,
                "skip_status", "");
        if (String.valueOf(skip_status).equals("0")){
            tv_Logout.setVisibility(View.GONE);
            tv_login.setVisibility(View.VISIBLE);
        }else {
            tv_Logout.setVisibility(View.VISIBLE);
            tv_login.setVisibility(View.GONE);

        }


        tv_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, LoginActivity.class);
                startActivity(intent);
            }
        });


        tv_Logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context);
                builder.setMessage("¿Estás segura de que quieres cerrar sesión?");
                builder.setCancelable(true);
                builder.setPositiveButton("Yes",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                                // Clears the stored credentials before the server call. The login
                                // screen is then started at once while getLogoutApi still runs in
                                // the background, and that task's result only updates skip_status
                                // and shows a toast.
                                PrefsUtils.saveToPrefs(context, "__USERNAME__", "");
                                PrefsUtils.saveToPrefs(context, "__PASSWORD__", "");
                                getLogoutApi();
                                Intent intent = new Intent(context, LoginActivity.class);
                                startActivity(intent);


                            }
                        });
                builder.setNegativeButton("No",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });

                androidx.appcompat.app.AlertDialog alertDialog = builder.create();
                alertDialog.show();

            }
        });

    }

    @Override
    public void onClick(View view) {
        // Dispatches the fourteen menu rows registered in listener, and an id not listed here does
        // nothing. Each case builds a fresh screen with the shared header and pushes it with a
        // back-stack entry, so Back returns here. Most screens get false as their boolean, while
        // the video and live-social screens get true.
        switch (view.getId()) {
            case R.id.rl_luinny_tv:
                pushInnerFragment(new VideoFragment(context, rl_fragments_header,true), "videofragment", true);
           break;
            case R.id.rl_programacion:
                pushInnerFragment(new FragmentProgramaccion(context, rl_fragments_header,false), "Programmacion", true);
                break;
            case R.id.rl_exclusivo:
                pushInnerFragment(new FragmentExclusivo(context, rl_fragments_header,false), "Exclusivo", true);
                break;
            // Same screen and tag as the live-Instagram header icon.
            case R.id.rl_instagram:
                pushInnerFragment(new FragmentLiveInsta(context, rl_fragments_header,true), "socialMedia", true);
                break;
            case R.id.rl_radio:
                pushInnerFragment(new FragmentRadio(context, rl_fragments_header,false), "Radio", true);
                break;
            case R.id.rl_musica_variada:
                pushInnerFragment(new FragmentMusicaVarida(context, rl_fragments_header,false),"musica varida",true);
                break;
            case R.id.rl_artista:
                pushInnerFragment(new FragmentArtist(context,rl_fragments_header,false,fragmentManager),"artist",true);
                break;
            case R.id.rl_top_hits:
                pushInnerFragment(new FragmentTopHits(context,rl_fragments_header,false), "tophits", true);
                break;
            case R.id.rl_nueva_talentos:
            pushInnerFragment(new FragmentNuevosTalentos(context,rl_fragments_header,false), "tophits", true);
            break;
            case R.id.rl_social:
            pushInnerFragment(new FragmentSocialMedia(context,rl_fragments_header,false), "socialMedia", true);
            break;
            case R.id.rl_favorites:
                pushInnerFragment(new FragmentFavorite(context, rl_fragments_header, false, fragmentManager), "favorites", true);
                break;
            case R.id.rl_playlist:
                pushInnerFragment(new FragmentPlaylist(context, rl_fragments_header,false,fragmentManager), "playlist", true);
             break;
            case R.id.rl_cue:
                pushInnerFragment(new FragmentCue(context, rl_fragments_header,false), "cue", true);
                break;
            case R.id.rl_otros:
                pushInnerFragment(new FragmentOtros(context, rl_fragments_header,false,fragmentManager), "Otros", true);
                break;
        }
    }

    /**
     * Runs the logout request as an AsyncTask. onPreExecute shows a progress dialog on the UI
     * thread, doInBackground does the network GET off the main thread, and onPostExecute parses
     * the reply back on the UI thread.
     */
    private void getLogoutApi() {
        new AsyncTask<Void, Void, String>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Stored in the field so onPostExecute can dismiss it. Touches outside the dialog
                // don't close it, but Back does because it is cancelable.
                mProgressDialog = new ProgressDialog(context);
                mProgressDialog.setMessage("Cargando");
                mProgressDialog.setCanceledOnTouchOutside(false);
                mProgressDialog.setIndeterminate(true);
                mProgressDialog.setCancelable(true);
                mProgressDialog.show();
            }

            @Override
            protected String doInBackground(Void... voids) {
                String response = null;
                try {
                    JSONObject jo = new JSONObject();

                    // The user id is appended as-is as the logout query parameter. For example, id
                    // 42 gives LOGOUT?logout=42, and a missing id gives an empty parameter.
                    String user_id = PrefsUtils.getFromPrefs(context, "user_id", "");
                    response = WebInterface.getInstance().doGet(Const.LOGOUT + "?logout=" + user_id);
                } catch (Exception e) {
                    // Any exception leaves response null, which onPostExecute reports with a
                    // toast.
                    e.printStackTrace();
                }
                return response;
            }

            @Override
            protected void onPostExecute(String response) {
                super.onPostExecute(response);
                Utils.getInstance().d("mytag" + response);
                // Dismissed before the response is examined, so the dialog closes on every path,
                // including the null case.
                mProgressDialog.dismiss();
                if (response == null) {
                    Toast.makeText(context, "Response is null", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    try {
                        JSONObject job = new JSONObject(response);
                        // Status and message come from the JSON body, not the HTTP code. A missing
                        // key throws JSONException, which is caught below, so no toast is shown in
                        // that case.
                        int status = job.getInt("status");
                        String message = job.getString("message");
                        if (status == 200) {

                            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                            Log.d("mytag","response is--------"+response);

                            // Marks the session as logged out for the next read of skip_status by
                            // the login/logout links and the profile gate.
                            Prefs.getPrefInstance().setValue(context,
                                    "skip_status", "0");

                        } else {
                            mProgressDialog.dismiss();
                            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        }.execute();
    }

    /**
     * Asks the server for the user's most played videos. enqueue runs the call asynchronously, and
     * Retrofit on Android delivers callbacks on the main thread, so the adapter can be set
     * directly in onResponse.
     */
    public void getTopMostPlayedVideo() {
        // When offline, no request is made and only a short toast is shown.
        if (CheckNetwork.isInternetAvailable(context)) {
            ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
            Call<MostPlayedVideo> call = apiInterface.getMostPlayedVideo(PrefsUtils.getFromPrefs(context, "user_id", ""));
            call.enqueue(new Callback<MostPlayedVideo>() {

                @Override
                public void onResponse(Call<MostPlayedVideo> call, Response<MostPlayedVideo> response) {
                    // Only HTTP 2xx responses reach the body handling, and other HTTP codes are
                    // ignored here.
                    if (response != null && response.isSuccessful()) {
                        int status = response.body().getStatus();
                        String Message = response.body().getMessage();
                        mostPlayedVideoData = response.body().getVideos();
                        // The status inside the body decides the outcome: 200 builds the adapter
                        // with the returned videos, and any other value, including 422, 404 and
                        // 500, shows the server's message as a long toast.
                        if (status == 200) {
                            // A new adapter is created on each successful response rather than
                            // updating an existing one, and it receives the shared header, the
                            // fragment manager and true.
                            mostPlayedVideoAdapter = new MostPlayedVideoAdapter(context, mostPlayedVideoData, rl_fragments_header, fragmentManager,true);
                            rv_videos.setAdapter(mostPlayedVideoAdapter);

                        } else if (status == 422) {
                            Toast.makeText(context, Message, Toast.LENGTH_LONG).show();
                        } else if (status == 404) {
                            Toast.makeText(context, Message, Toast.LENGTH_LONG).show();
                        } else if (status == 500) {
                            Toast.makeText(context, Message, Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(context, Message, Toast.LENGTH_LONG).show();
                        }

                    }


                }

                @Override
                public void onFailure(Call<MostPlayedVideo> call, Throwable t) {

                }
            });

        } else {
            Toast.makeText(context, "Sin conexión a Internet", Toast.LENGTH_SHORT).show();

        }
    }


    /**
     * Replaces whatever is in the activity's R.id.fragment container with the given screen under
     * the tag name. When toAdd is true, the transaction joins the back stack under the same name
     * so Back reverses the replace, and every caller here passes true. commit schedules the change
     * asynchronously and throws if called after the host activity has saved its state.
     */
    private void pushInnerFragment(Fragment fragment, String name, boolean toAdd) {

        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment, fragment, name);
        if (toAdd)
            transaction.addToBackStack(name);
        transaction.commit();
    }

}
