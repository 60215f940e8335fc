/*
 * Shows a two-column grid of exclusive interview videos and plays the selected one in an embedded
 * WebView, with a sponsor image slider above it. On view creation it pauses the radio player if it
 * is playing. It then fetches the video list through Retrofit, and the first video starts loading
 * as soon as the list arrives. A separate AsyncTask fetches the slider JSON and builds the pager
 * adapter. A Timer then advances the pager every four seconds, posting each step to the
 * application handler. onDestroyView cancels that timer.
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
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.ralvolio.Activity.MainActivity;
import com.ralvolio.Adapter.AdapterVideoViewPager;
import com.ralvolio.Adapter.MostPlayedVideoAdapter;
import com.ralvolio.ApplicationFNPlayer;
import com.ralvolio.Custom.CustomHeader;
import com.ralvolio.Custom.CustomViewPager;
import com.ralvolio.Custom.RecyclerItemClickListener;
import com.ralvolio.Model.Exclusivo;
import com.ralvolio.Model.ExclusivoData;
import com.ralvolio.Model.ImageSliderModel;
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

/**
 * This class is used for showing the exclusive interview videos list
 **/
public class FragmentExclusivo extends Fragment
{
    private View rootView;
    private Context context;
    /**
     * Built only after a successful response, so it stays null until the video list arrives.
     */
    private AdapterExclusivo adapterExclusivo;
    private ProgressDialog pd;
    private RecyclerView rv_video;
    private RelativeLayout rl_fragments_header;
    private boolean isOuter = false;
    /**
     * Replaced by the list from the server response; the grid's touch listener reads from this
     * field, so taps index into whichever list is current.
     */
    private ArrayList<ExclusivoData> exclusivoData = new ArrayList<>();
    /**
     * Static, so it holds the most recently created view's WebView; startWebView always loads into
     * this field.
     */
    public static WebView webview;

    private ArrayList<ImageSliderModel> sliderImages = new ArrayList<>();
    private AdapterVideoViewPager adapterVideoViewPager;
    private CustomViewPager customViewPager;

    /**
     * Guards replacing progressTimer, so a new timer is only created after the old one is
     * cancelled.
     */
    private final Object progressTimerSync = new Object();
    private final Object sync = new Object();
    /**
     * Null until the slider data has been parsed; cancelled in onDestroyView and before every
     * restart.
     */
    private Timer progressTimer = null;

    /**
     * isOuter decides both the header style and the title text in onCreateView.
     */
    public FragmentExclusivo(Context context, RelativeLayout rl_fragments_header, boolean isOuter) {
        this.context = context;
        this.rl_fragments_header = rl_fragments_header;
        this.isOuter = isOuter;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_programaccion, container, false);
        rl_fragments_header.setVisibility(View.VISIBLE);
        // Hides the activity's bottom player because the video plays inside this screen.
        MainActivity.hideBottomPlayer();
        TextView tv_title = rl_fragments_header.findViewById(R.id.tv_title);
        if (isOuter)
        {
            CustomHeader.setOuterFragment(getActivity(), rl_fragments_header);
            tv_title.setText("Entrevistas");
        }
        else
        {
            CustomHeader.setInnerFragment(getActivity(), rl_fragments_header);
            tv_title.setText("Entrevistas Exclusivas");
        }
        // init starts the video request, and sliderData starts the slider request; the two run
        // independently and may finish in either order.
        init();
        sliderData();
        return rootView;
    }

    /**
     * Pauses the radio stream so its audio does not overlap the video, stops its GIF animation and
     * clears its play state. Any exception from these static fields, such as a failed cast of the
     * GIF background, is only printed.
     */
    private void init() {
        try {
            if (FragmentRadio.radio_player != null && FragmentRadio.radio_player.isPlaying()) {
                FragmentRadio.radio_player.pause();
                GifDrawable gifDrawable = (GifDrawable) FragmentRadio.iv_radio_gif.getBackground();
                gifDrawable.stop();
                FragmentRadio.isRadioPlaying = false;
                FragmentRadio.iv_radio_play.setSelected(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        rv_video = rootView.findViewById(R.id.rv_video);
        webview = rootView.findViewById(R.id.webview);
        customViewPager = rootView.findViewById(R.id.customViewPager);
        // Two columns: items are laid out left to right, two per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 2);
        rv_video.setLayoutManager(gridLayoutManager);
        getProgramaccion();

        // A tap on any grid item loads that item's link; position indexes the fragment's
        // exclusivoData, which holds the response list once it has arrived.
        rv_video.addOnItemTouchListener(new RecyclerItemClickListener(context, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                startWebView(exclusivoData.get(position).getVideoLink());
            }
        }));
    }

    /**
     * Without a connection it only shows a toast and makes no request. Otherwise it shows a modal
     * progress dialog, and the enqueued call delivers its result through the callbacks below.
     */
    public void getProgramaccion() {
        if (!CheckNetwork.isInternetAvailable(context))
            Toast.makeText(context, "" + "Sin conexión a Internet", Toast.LENGTH_SHORT).show();
        else {
            pd = new ProgressDialog(context);
            pd.setCanceledOnTouchOutside(false);
            pd.setMessage("Cargando");
            if (pd != null && !pd.isShowing())
                pd.show();
            ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
            // The returned value is not used; the request itself takes no user id.
            PrefsUtils.getFromPrefs(context, "user_id", "");

            Call<Exclusivo> call = apiService.getExclusivoVideo();

            call.enqueue(new Callback<Exclusivo>() {
                @Override
                public void onResponse(Call<Exclusivo> call, Response<Exclusivo> response) {
                    // The dialog is dismissed before the body's own status is checked, so any
                    // HTTP-successful reply closes it whatever that status is.
                    if (response != null && response.isSuccessful()) {
                        if (pd != null && pd.isShowing()) {
                            pd.dismiss();
                        }
                        // This status comes from the response body, not the HTTP code; the body is
                        // read for every successful HTTP reply.
                        int statuscode = response.body().getStatus();
                        String message = response.body().getMessage();
                        exclusivoData = response.body().getVideos();
                        // Only status 200 fills the grid. Once the list has arrived, the first
                        // video's play count is recorded and that video is loaded, matching the
                        // adapter's default selectedPosition of 0.
                        if (statuscode == 200) {
                            adapterExclusivo = new AdapterExclusivo(context, exclusivoData,false);
                            rv_video.setAdapter(adapterExclusivo);
                            if (exclusivoData != null && !exclusivoData.isEmpty()) {
                                MostPlayedVideoAdapter.getVideoCount(exclusivoData.get(0).getVideoId());
                                startWebView(exclusivoData.get(0).getVideoLink());
                            }
                        } else if (statuscode == 422) {
                            Toast.makeText(context, "" + message, Toast.LENGTH_LONG).show();
                        } else if (statuscode == 404) {
                            Toast.makeText(context, "" + message, Toast.LENGTH_LONG).show();
                        } else if (statuscode == 500) {
                            Toast.makeText(context, "" + message, Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(context, "" + message, Toast.LENGTH_LONG).show();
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

                // Network or parsing failures only close the dialog; no message is shown.
                @Override
                public void onFailure(Call<Exclusivo> call, Throwable t) {
                    if (pd.isShowing()) {
                        pd.dismiss();
                    }
                }
            });
        }
    }

    /**
     * Grid adapter that highlights one selected row and plays a row's video when it is tapped. It
     * is an inner class so it can call the fragment's startWebView.
     */
    public class AdapterExclusivo extends RecyclerView.Adapter<AdapterExclusivo.ViewHolder>
    {

        private ExclusivoData bean;
        private FragmentManager fragmentManager;
        private ArrayList<ExclusivoData> exclusivoData;
        private Context context;
        /**
         * Index of the highlighted row; it starts at 0 so the first video shows as selected before
         * any tap.
         */
        int selectedPosition = 0;
        /**
         * Stored from the constructor; nothing in this adapter reads it.
         */
        boolean isOuter = false;

        public AdapterExclusivo(Context context, ArrayList<ExclusivoData> exclusivoList, boolean isOuter)
        {
            this.context = context;
            this.exclusivoData = exclusivoList;
            this.isOuter = isOuter;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int position)
        {
            View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_programaccion, viewGroup, false);
            // Each row gets a 25-pixel margin on every side, applied as raw pixels rather than
            // density-scaled units.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.leftMargin = 25;
            layoutParams.rightMargin = 25;
            layoutParams.topMargin = 25;
            layoutParams.bottomMargin = 25;
            itemView.setLayoutParams(layoutParams);
            return new ViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull final ViewHolder holder, final int position)
        {
            // bean is shared across bindings and only holds the row currently being bound.
            bean = exclusivoData.get(position);
            holder.tv_video_date.setText(bean.getUpdatedAt());
            holder.video_name.setText(bean.getVideoName());
            ((RequestBuilder) Glide.with(context).load(bean.getVideoImage())
                    .placeholder(R.drawable.app_icon)).into(holder.iv_video);
            // Every bind resets both the selected state and the icon, so recycled rows do not keep
            // a stale highlight.
            if (selectedPosition == position) {
                holder.rl_video_screen.setSelected(true);
                holder.iv_video_btn.setImageResource(R.drawable.video_select_red);
            } else {
                holder.rl_video_screen.setSelected(false);
                holder.iv_video_btn.setImageResource(R.drawable.video_row);
            }


            holder.rl_video_screen.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is captured when the row is bound; notifyDataSetChanged rebinds
                    // every visible row, so only the tapped row keeps the red icon.
                    selectedPosition = position;
                    notifyDataSetChanged();
                    holder.iv_video_btn.setImageResource(R.drawable.video_select_red);
                    // Records a play count for the tapped video before loading it into the
                    // WebView.
                    MostPlayedVideoAdapter.getVideoCount(exclusivoData.get(position).getVideoId());
                    startWebView(exclusivoData.get(position).getVideoLink());
                }
            });

        }

        @Override
        public int getItemCount() {
            // A null list counts as zero rows, since the server may send no videos.
            return exclusivoData == null ? 0 : exclusivoData.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            public TextView video_name, tv_video_date;
            private ImageView iv_video, iv_video_btn;

            RelativeLayout rl_video_screen;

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
     * Replaces the WebView client on every call, enables JavaScript and image loading, then loads
     * url into the static webview.
     */
    private void startWebView(String url)
    {
        webview.setWebViewClient(new WebViewClient() {
            // Declared here but never shown or assigned.
            ProgressDialog progressDialog;

            //Without this method url links are opened in a new browser, not in the webview
            public boolean shouldOverrideUrlLoading(WebView view, String url)
            {
                view.loadUrl(url);
                return true;
            }
        });
        // Images load automatically, and the scroll bars overlay the content instead of taking
        // space from it.
        webview.getSettings().setLoadsImagesAutomatically(true);
        webview.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        // this will enable the javascript.
        webview.getSettings().setJavaScriptEnabled(true);
        // WebView is opening the url.
        webview.loadUrl(url);
    }

    //Loads the sponsor slider images
    private void sliderData() {

        // The slider JSON is fetched on a background thread in doInBackground, and onPostExecute
        // handles the result on the UI thread.
        AsyncTask<Void, Void, String> disableTask = new AsyncTask<Void, Void, String>()
        {
            @Override
            protected void onPreExecute()
            {
                super.onPreExecute();
            }

            @Override
            protected String doInBackground(Void... params)
            {
                String result = null;
                try {
                    JSONObject obj = new JSONObject();
                    // Any exception from the request leaves result null, which onPostExecute
                    // reports as a null response.
                    result = WebInterface.getInstance().doGet(Const.SLIDERVIDEO);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return result;
            }

            @Override
            protected void onPostExecute(String s)
            {
                super.onPostExecute(s);

                Utils.getInstance().d("mytag" + s);
                // A null result means the request failed or returned nothing; a toast and a log
                // entry are the only handling.
                if (s == null)
                {
                    Toast.makeText(context, "Response null", Toast.LENGTH_LONG).show();
                    Log.d("Slider Response is:", "null");
                }
                else
                {
                    try
                    {
                        JSONObject obj = new JSONObject(s);
                        // getInt and getString throw JSONException when a key is missing, which
                        // skips adapter setup through the catch below.
                        int status = obj.getInt("status");
                        obj.getString("message");
                        if (status == 200)
                        {
                            JSONArray sliders = obj.getJSONArray("sponsor_slider");
                            // The list is cleared only on status 200, so for other statuses the
                            // adapter is built from whatever sliderImages already held, which is
                            // empty on first load.
                            sliderImages.clear();
                            for (int i = 0; i < sliders.length(); i++)
                            {
                                JSONObject jsonObject = sliders.optJSONObject(i);
                                // Constructor order is id, name, image, link, which differs from
                                // the order in which the fields are read.
                                String sponsor_slider_id = jsonObject.getString("sponsor_slider_id");
                                String sponsor_slider_image = jsonObject.getString("sponsor_slider_image");
                                String sponsor_slider_link = jsonObject.getString("sponsor_slider_link");
                                String sponsor_slider_name = jsonObject.getString("sponsor_slider_name");
                                ImageSliderModel imageSliderModel = new ImageSliderModel(sponsor_slider_id, sponsor_slider_name, sponsor_slider_image, sponsor_slider_link);
                                sliderImages.add(imageSliderModel);

                            }
                        }
                        // Runs for any status that parsed, so the pager and timer start even when
                        // no images were added.
                        adapterVideoViewPager = new AdapterVideoViewPager(sliderImages, context);
                        customViewPager.setAdapter(adapterVideoViewPager);
                        startImageSliderTimer();
                        System.out.println(s);
                    }
                    catch (JSONException e)
                    {
                        e.printStackTrace();
                    }

                } //ends else
            }
        };
        disableTask.execute();
    }

    /**
     * Posts to the application-wide handler with no delay.
     */
    public static void runOnUIThread(Runnable runnable)
    { 
        runOnUIThread(runnable, 0); 
    }

    /**
     * A delay of 0 uses post, and any other value uses postDelayed with that delay in
     * milliseconds.
     */
    public static void runOnUIThread(Runnable runnable, long delay) {
        if (delay == 0)
            ApplicationFNPlayer.applicationHandler.post(runnable);
        else
            ApplicationFNPlayer.applicationHandler.postDelayed(runnable, delay);
    }

    /**
     * Cancels the slider timer so it stops posting page changes once this view is gone.
     */
    @Override
    public void onDestroyView() {
        if (progressTimer != null) {
            progressTimer.cancel();
        }
        super.onDestroyView();
    }

    /**
     * Cancels any existing timer before creating a new one, so repeated slider loads do not stack
     * several timers.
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
            // The first tick fires at once (delay 0) and then every 4000 ms; each tick posts the
            // page change to the handler, so the pager is only touched from that thread.
            progressTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    synchronized (sync) {
                        runOnUIThread(new Runnable() {

                            @Override
                            public void run() {
                                // Advances one page and wraps at the end. For example, with 3
                                // images and the current item at 2, count is 3, which equals
                                // getCount, so the pager returns to item 0.
                                int count = customViewPager.getCurrentItem() + 1;
                                if (count == adapterVideoViewPager.getCount())
                                    customViewPager.setCurrentItem(0);
                                else
                                    customViewPager.setCurrentItem(count);
                            }
                        });
                    }
                }
            }, 0, 4000);
        }
    }
}
