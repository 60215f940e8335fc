/*
 * Builds the video ("Reacciones") screen. On entry it pauses the radio player if it is playing and
 * hides the bottom player. It then loads the video list from the API into a two-column grid and
 * opens the first video's link in an embedded WebView. Tapping a row loads that video's link and
 * moves the red selection mark to it. Separately, an AsyncTask fetches sponsor slider JSON into a
 * pager, and a Timer moves the pager one page every 4 seconds by posting to the application
 * handler. progressTimer is shared between startImageSliderTimer and onDestroyView, which cancels
 * it when the view goes away.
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
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ralvolio.Activity.MainActivity;
import com.ralvolio.Adapter.AdapterVideoViewPager;
import com.ralvolio.Adapter.MostPlayedVideoAdapter;
import com.ralvolio.ApplicationFNPlayer;
import com.ralvolio.Custom.CustomHeader;
import com.ralvolio.Custom.CustomViewPager;
import com.ralvolio.Custom.RecyclerItemClickListener;
import com.ralvolio.Model.ImageSliderModel;
import com.ralvolio.Model.Programmacion;
import com.ralvolio.Model.ProgrammacionData;
import com.ralvolio.R;
import com.ralvolio.Remote.ApiClient;
import com.ralvolio.Remote.ApiInterface;
import com.ralvolio.Utility.CheckNetwork;
import com.ralvolio.Utility.PrefsUtils;
import com.ralvolio.Utility.Utils;
import com.ralvolio.Utility.WebInterface;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifDrawable;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FragmentProgramaccion extends Fragment {

    /**
     * Static, so it is the single WebView instance that startWebView drives; it is reassigned each
     * time init runs.
     */
    public static WebView webview;
    private boolean isOuter = false;
    private Context context;
    private RelativeLayout rl_fragments_header;
    private View rootView;
    private RecyclerView rv_video;
    private AdapterProgramaccion adapterProgramaccion;
    /**
     * Replaced with the server's list on each successful response, and that same list object is
     * handed to the adapter. The grid's touch listener indexes into it.
     */
    private ArrayList<ProgrammacionData> programmacionData = new ArrayList<>();
    private ProgressDialog pd;
    private CustomViewPager customViewPager;
    private ArrayList<ImageSliderModel> imageArraylist1 = new ArrayList<>();
    private AdapterVideoViewPager adapterVideoViewPager;
    /**
     * Guards replacing progressTimer so two slider loads cannot leave two timers running.
     */
    private final Object progressTimerSync = new Object();
    private final Object sync = new Object();
    private Timer progressTimer = null;


    public FragmentProgramaccion(Context context, RelativeLayout rl_fragments_header, boolean isOuter) {
        this.context = context;
        this.rl_fragments_header = rl_fragments_header;
        this.isOuter = isOuter;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_programaccion, container, false);
        rl_fragments_header.setVisibility(View.VISIBLE);
        MainActivity.hideBottomPlayer();
        TextView tv_title = rl_fragments_header.findViewById(R.id.tv_title);
        if (isOuter) {
            CustomHeader.setOuterFragment(getActivity(), rl_fragments_header);
            tv_title.setText("Reacciones");
        } else {
            CustomHeader.setInnerFragment(getActivity(), rl_fragments_header);
            tv_title.setText("Videos Reacciones");
        }
        init();
        sliderData();
        return rootView;
    }

    /**
     * Pauses the radio only when it exists and is playing. It stops the GIF animation and clears
     * FragmentRadio.isRadioPlaying, then updates the play button's selected state so the radio
     * screen shows as stopped. Any exception from the GifDrawable cast or the static views is
     * caught and printed, so the video screen still builds.
     */
    private void init() {
        try {
            if (FragmentRadio.radio_player != null && FragmentRadio.radio_player.isPlaying()) {
                FragmentRadio.radio_player.pause();
                GifDrawable gifAnimationDrawable = (GifDrawable)
                        FragmentRadio.iv_radio_gif.getBackground();
                gifAnimationDrawable.stop();
                FragmentRadio.isRadioPlaying = false;
                FragmentRadio.iv_radio_play.setSelected(FragmentRadio.isRadioPlaying);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        rv_video = rootView.findViewById(R.id.rv_video);
        webview = rootView.findViewById(R.id.webview);
        customViewPager = rootView.findViewById(R.id.customViewPager);

        rv_video.setLayoutManager(new GridLayoutManager(context, 2));
        getProgramaccion();

        // Grid-level tap handler. It loads the tapped item's link into the WebView, alongside each
        // row's own click listener set in the adapter.
        rv_video.addOnItemTouchListener(new RecyclerItemClickListener(context, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                startWebView(programmacionData.get(position).getVideoLink());
            }
        }));


    }

    /**
     * Shows a toast and stops when offline. Otherwise it shows a "Cargando" dialog and enqueues
     * the video list request. On status 200 it creates the adapter and auto-loads the first video,
     * whose row the adapter already marks as selected (selectedPosition starts at 0).
     */
    public void getProgramaccion() {

        if (CheckNetwork.isInternetAvailable(context)) //returns true if internet available
        {
            pd = new ProgressDialog(context);
            pd.setCanceledOnTouchOutside(false);
            pd.setMessage("Cargando");
            if (pd != null && !pd.isShowing()) {
                pd.show();
            }

            ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
            PrefsUtils.getFromPrefs(context, "user_id", "");
            Call<Programmacion> call = apiService.getProgramaccionVideo();
            call.enqueue(new Callback<Programmacion>() {
                @Override
                public void onResponse(@NonNull Call<Programmacion> call, @NonNull Response<Programmacion> response) {
                    if (response != null && response.isSuccessful()) {
                        if (pd != null && pd.isShowing()) {
                            pd.dismiss();
                        }
                        int status = response.body().getStatus();
                        String message = response.body().getMessage();
                        programmacionData = response.body().getVideos();

                        if (status == 200) {

                            adapterProgramaccion = new AdapterProgramaccion(context, programmacionData, false);
                            rv_video.setAdapter(adapterProgramaccion);
                            // Skips the auto-load when the list is null or empty. Integer.parseInt
                            // needs the first video id to be a decimal integer string, otherwise
                            // it throws NumberFormatException.
                            if (programmacionData != null && !programmacionData.isEmpty()) {
                                MostPlayedVideoAdapter.getVideoCount(Integer.parseInt(programmacionData.get(0).getVideoId()));
                                startWebView(programmacionData.get(0).getVideoLink());
                            }
                        } else if (status == 422) {
                            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                        } else if (status == 404) {
                            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                        } else if (status == 500) {
                            Toast.makeText(context, message, Toast.LENGTH_LONG).show();

                        } else {
                            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                            if (pd != null && pd.isShowing()) {
                                pd.dismiss();
                            }
                        }
                    } else {
                        if (pd != null && pd.isShowing()) {
                            pd.dismiss();
                        }

                    }
                }

                @Override
                public void onFailure(@NonNull Call<Programmacion> call, @NonNull Throwable t) {
                    // Dismisses the dialog created just before this call was enqueued.
                    if (pd.isShowing())
                        pd.dismiss();
                }
            });

        } else {
            Toast.makeText(context, "Sin conexión a Internet", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Inner adapter for the video grid. It keeps one selected index and renders that row with the
     * red button image, while every other row gets the normal one.
     */
    public class AdapterProgramaccion extends RecyclerView.Adapter<AdapterProgramaccion.ViewHolder> {

        private ProgrammacionData bean;
        /**
         * Index of the highlighted row; 0 matches the first video that getProgramaccion loads
         * automatically.
         */
        int selectedPosition = 0;
        boolean isOuter = false;
        private Context context;
        private FragmentManager fragmentManager;
        private ArrayList<ProgrammacionData> programmacionData;

        public AdapterProgramaccion(Context context, ArrayList<ProgrammacionData> programmacionData, boolean isOuter) {
            this.context = context;
            this.programmacionData = programmacionData;
            this.isOuter = isOuter;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_programaccion, parent, false);

            // Margins are in pixels: 25 px on every side of each grid cell.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.leftMargin = 25;
            params.rightMargin = 25;
            params.topMargin = 25;
            params.bottomMargin = 25;
            itemView.setLayoutParams(params);
            ViewHolder viewHolder = new ViewHolder(itemView);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {

            bean = programmacionData.get(position);
            holder.tv_video_date.setText(bean.getUpdatedAt());
            holder.video_name.setText(bean.getVideoName());

            Glide.with(context).load(bean.getVideoImage())
                    .placeholder(R.drawable.app_icon)
                    .into(holder.iv_video);

            // Every bind sets both the selected flag and the button image, so a recycled view
            // never keeps the highlight from a row it showed earlier.
            if (selectedPosition == position) {
                holder.iv_video.setSelected(true);
                holder.iv_video_btn.setImageResource(R.drawable.video_select_red);
            } else {
                holder.iv_video.setSelected(false);
                holder.iv_video_btn.setImageResource(R.drawable.video_row);
            }

            // position is the bind-time index captured by the final parameter; the listener is
            // reset on every bind, so it always matches the current row.
            holder.rl_video_screen.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    selectedPosition = position;
                    // Rebinding all rows clears the old highlight and applies it to the new
                    // selectedPosition. For example, tapping row 3 while row 0 was selected turns
                    // row 0 back to the normal image.
                    notifyDataSetChanged();
                    holder.iv_video_btn.setImageResource(R.drawable.video_select_red);
                    startWebView(programmacionData.get(position).getVideoLink());

                    // The video id is parsed as an integer, as in getProgramaccion, before being
                    // passed to MostPlayedVideoAdapter.getVideoCount.
                    MostPlayedVideoAdapter.getVideoCount(Integer.parseInt(programmacionData.get(position).getVideoId()));
                }
            });
        }

        @Override
        public int getItemCount() {
            // A null list reports 0 items, so the grid renders empty instead of throwing.
            return programmacionData == null ? 0 : programmacionData.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            RelativeLayout rl_video_screen;
            public TextView video_name;
            public TextView tv_video_date;
            private ImageView iv_video;
            private ImageView iv_video_btn;

            public ViewHolder(View view) {
                super(view);

                video_name = view.findViewById(R.id.video_name);
                tv_video_date = view.findViewById(R.id.tv_video_date);
                iv_video = view.findViewById(R.id.iv_video);
                rl_video_screen = view.findViewById(R.id.rl_video_screen);
                iv_video_btn = view.findViewById(R.id.iv_video_btn);

            }
        }
    }

    /**
     * Installs a client that returns true after loading the link itself, so links followed inside
     * the page stay in this WebView. It then enables image loading and JavaScript and loads the
     * URL. The client is reinstalled on each call.
     */
    private void startWebView(String url) {
        webview.setWebViewClient(new WebViewClient() {
            ProgressDialog progressDialog;

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        webview.getSettings().setLoadsImagesAutomatically(true);
        webview.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webview.getSettings().setJavaScriptEnabled(true);
        webview.loadUrl(url);
    }


    /**
     * Fetches the slider JSON off the main thread in doInBackground; a null result means the
     * request threw or returned nothing. onPostExecute parses it back on the main thread.
     */
    private void sliderData() {
        new AsyncTask<Void, Void, String>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected String doInBackground(Void... params) {
                String response = null;
                try {
                    JSONObject jsonObject = new JSONObject();
                    response = WebInterface.getInstance().doGet(Const.SLIDERVIDEO);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return response;
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                Utils.getInstance().d("mytag" + result);
                JSONObject jsonObject;
                // A null result shows a "Response null" toast and leaves the pager without an
                // adapter or a timer.
                if (result == null) {
                    Toast.makeText(context, "Response null", Toast.LENGTH_LONG).show();
                    Log.d("Slider Response is:", "null");

                } else {
                    try {
                        jsonObject = new JSONObject(result);
                        int responseCode = jsonObject.getInt("status");
                        String message = jsonObject.getString("message");
                        // Only status 200 replaces the slider items. Otherwise the adapter below
                        // is built from whatever the list already holds.
                        if (responseCode == 200) {
                            JSONArray jsonArray = jsonObject.getJSONArray("sponsor_slider");
                            imageArraylist1.clear();
                            // Each array entry must have all four sponsor_slider keys; a missing
                            // key makes getString throw JSONException, which skips the adapter and
                            // timer below.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject job = jsonArray.optJSONObject(i);
                                String sponsor_slider_id = job.getString("sponsor_slider_id");
                                String sponsor_slider_image = job.getString("sponsor_slider_image");
                                String sponsor_slider_link = job.getString("sponsor_slider_link");
                                String sponsor_slider_name = job.getString("sponsor_slider_name");
                                imageArraylist1.add(new ImageSliderModel(sponsor_slider_id, sponsor_slider_name, sponsor_slider_image, sponsor_slider_link));
                            }
                        }

                        adapterVideoViewPager = new AdapterVideoViewPager(imageArraylist1, context);
                        customViewPager.setAdapter(adapterVideoViewPager);
                        // The timer starts only after the adapter is set, because each tick reads
                        // adapterVideoViewPager.getCount().
                        startImageSliderTimer();


                        System.out.println(result);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

        }.execute();
    }

    /**
     * Posts the runnable with no delay by delegating with 0.
     */
    public static void runOnUIThread(Runnable runnable) {
        runOnUIThread(runnable, 0);
    }

    /**
     * A delay of 0 uses post; any other value goes to postDelayed with that many milliseconds.
     */
    public static void runOnUIThread(Runnable runnable, long delay) {
        if (delay == 0)
            ApplicationFNPlayer.applicationHandler.post(runnable);
        else
            ApplicationFNPlayer.applicationHandler.postDelayed(runnable, delay);
    }

    @Override
    public void onDestroyView() {
        // Stops the slider timer so it no longer posts pager moves once the view is destroyed.
        if (progressTimer != null) {
            progressTimer.cancel();
        }
        super.onDestroyView();
    }

    /**
     * Cancels any previous timer before starting a new one, under progressTimerSync, so repeated
     * slider loads never leave two timers advancing the pager at the same time.
     */
    private void startImageSliderTimer() {
        synchronized (progressTimerSync) {
            if (progressTimer != null) {
                try {
                    progressTimer.cancel();
                    progressTimer = null;
                } catch (Exception e) {
                }
            }
            progressTimer = new Timer();
            // advances the sponsor slider every 4 seconds, wrapping to the first page
            progressTimer.schedule(new TimerTask() {

                @Override
                public void run() {
                    // Timer ticks run on the Timer's own thread, so the pager change is posted
                    // through runOnUIThread instead of touching the view directly.
                    synchronized (sync) {
                        runOnUIThread(new Runnable() {
                            @Override
                            public void run() {
                                int i = customViewPager.getCurrentItem();
                                i++;
                                // Wraps to the first page after the last. For example, with 3
                                // slides, current item 2 becomes 3, which equals the count, so the
                                // pager goes back to 0.
                                if (i == adapterVideoViewPager.getCount()) {
                                    customViewPager.setCurrentItem(0);
                                } else {
                                    customViewPager.setCurrentItem(i);
                                }
                            }
                        });
                    }
                }


            }, 0, 4000);
        }
    }
}
