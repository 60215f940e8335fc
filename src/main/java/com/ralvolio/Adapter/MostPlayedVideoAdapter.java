/*
 * Lists most-played videos as cards. A tap pauses any playing radio stream, reports the view to
 * the server and swaps in an inner fragment that plays the chosen video. Binding fills the date,
 * title and thumbnail. The click path uses the FragmentManager given to the constructor to replace
 * the fragment container, and the static MainActivity layouts to hide the home screen. The view
 * count is sent asynchronously through Retrofit, and a reply is shown only as a toast when its
 * body status is not 200, using the context shared by all instances.
 */
package com.ralvolio.Adapter;

import android.content.Context;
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
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ralvolio.Activity.MainActivity;
import com.ralvolio.Fragment.FragmentMostPlayedVideoInner;
import com.ralvolio.Fragment.FragmentRadio;
import com.ralvolio.Model.MostPlayedVideoData;
import com.ralvolio.Model.SongCount;
import com.ralvolio.R;
import com.ralvolio.Remote.ApiClient;
import com.ralvolio.Remote.ApiInterface;

import java.util.ArrayList;

import pl.droidsonroids.gif.GifDrawable;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class MostPlayedVideoAdapter extends RecyclerView.Adapter<MostPlayedVideoAdapter.ViewHolder> {
    /**
     * Static so the static getVideoCount callback can show toasts; each new adapter overwrites it
     * with its own context.
     */
    private static Context context;
    private ArrayList<MostPlayedVideoData> mostPlayedVideoData;
    private MostPlayedVideoData bean;
    private boolean isOuter = false;
    RelativeLayout rl_fragments_header;
    FragmentManager fm;
    /**
     * Overwritten by every bind, so it holds the id of the most recently bound row, not the
     * clicked one.
     */
    static int video_id;

    public MostPlayedVideoAdapter(Context context1, ArrayList<MostPlayedVideoData> mostPlayedVideoData, RelativeLayout rl_fragments_header, FragmentManager fm, boolean isOuter) {
        context = context1;
        this.mostPlayedVideoData = mostPlayedVideoData;
        this.rl_fragments_header = rl_fragments_header;
        this.fm = fm;
        this.isOuter = isOuter;
    }


    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, int i) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_most_played_video, parent, false);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        // For example, a 1080 px parent gives cards 337 px wide, about three per screen.
        layoutParams.width = (int) (parent.getWidth() / 3.2);
        layoutParams.setMargins(10, 10, 10, 10);
        view.setLayoutParams(layoutParams);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        bean = mostPlayedVideoData.get(position);
        // The row's own video, so a click opens this item rather than the last one bound
        final MostPlayedVideoData clickedVideo = bean;
        holder.tv_video_date.setText(bean.getDate());
        holder.video_name.setText(bean.getVideoName());
        video_id=bean.getVideoId();
        Glide.with(context).load(bean.getVideoImage()).placeholder(R.drawable.app_icon).into(holder.iv_radio);

        holder.rl_main_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any failure while pausing the radio, such as a background that is not a
                // GifDrawable, is caught and printed, so the navigation below still runs.
                try{

                    // Without this the radio would keep playing under the video. Pausing also
                    // stops the gif animation, clears the playing flag and deselects the play
                    // button, so the radio screen shows the stopped state.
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

                MainActivity.fromHome = false;
                // The count request is enqueued and returns at once, so the fragment switch does
                // not wait for the server.
                getVideoCount(clickedVideo.getVideoId());
                pushInnerFragment(new FragmentMostPlayedVideoInner(context, rl_fragments_header, false,clickedVideo.getVideoLink(),clickedVideo.getVideoName()), "artistAlbum",true);
                // Hiding the home layout and showing the fragment container makes the newly pushed
                // fragment visible.
                MainActivity.rl_main_screen.setVisibility(View.GONE);
                MainActivity.rl_fragment.setVisibility(View.VISIBLE);
            }
        });

    }


    /**
     * Replaces whatever is in the fragment container. When addtobackstack is true, the back button
     * restores the previous fragment. commit schedules the transaction rather than running it at
     * once.
     */
    private void pushInnerFragment(Fragment fragment, String tag, boolean addtobackstack) {
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.fragment, fragment, tag);
        if (addtobackstack) {
            ft.addToBackStack(tag);
        }
        ft.commit();
    }


    /**
     * Static, so it can be called without an adapter instance. It relies on the static context
     * having been set by a constructor before a non-200 reply arrives.
     */
    public static void getVideoCount(int video_id) {
        Retrofit retrofit = ApiClient.getClient();
        ApiInterface apiInterface = retrofit.create(ApiInterface.class);
        Call<SongCount> call = apiInterface.getVideoCount(video_id);
        Log.d("mytag", "video_id is-------" + video_id);
        call.enqueue(new Callback<SongCount>() {
            @Override
            public void onResponse(Call<SongCount> call, Response<SongCount> response) {

                // Only an HTTP-successful reply is examined; the status checked next comes from
                // the response body and is separate from the HTTP code.
                if (response != null) {
                    if (response.isSuccessful()) {
                        int value = response.body().getStatus();
                        final String message = response.body().getMessage();
                        // Status 200 is only logged. Statuses 422, 404, 500 and any other value
                        // all show the server's message as a long toast, so the branches differ
                        // only in which code matched.
                        if (value == 200){
                            Log.d("mytag", "success");
                        } else if (value == 422) {
                            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                        } else if (value == 404) {
                            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                        }else if (value == 500){
                            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                        }

                    }
                }

            }

            @Override
            public void onFailure(Call<SongCount> call, Throwable t) {
            }
        });
    }


    @Override
    public int getItemCount() {
        // Unlike the song list, this has no cap: every entry becomes a card.
        return mostPlayedVideoData.size();
    }

      /**
       * Holds the card's views; the click listener is attached to rl_main_video, so the whole card
       * responds to taps.
       */
      public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_video;
        RelativeLayout rl_main_video;
        TextView tv_video_date, video_name;
        private ImageView iv_radio;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_video = itemView.findViewById(R.id.iv_video);
            tv_video_date = itemView.findViewById(R.id.tv_video_date);
            video_name = itemView.findViewById(R.id.video_name);
            rl_main_video = itemView.findViewById(R.id.rl_main_video);
            iv_radio = itemView.findViewById(R.id.iv_radio);


        }
    }
}
