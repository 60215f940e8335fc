/*
 * Shows exclusive videos as cards sized to a fraction of the list's width, each with a date, name
 * and image. A tap first pauses the radio held in FragmentRadio's static fields if it is playing.
 * It then passes the video id to MostPlayedVideoAdapter.getVideoCount and replaces the container
 * with id fragment by FragmentExclusivoInnerVideo on the back stack. Finally it swaps
 * MainActivity's static main screen for the fragment area. Those static fields must be set before
 * any tap, because the adapter reaches them directly.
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

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ralvolio.Activity.MainActivity;
import com.ralvolio.Fragment.FragmentExclusivoInnerVideo;
import com.ralvolio.Fragment.FragmentRadio;
import com.ralvolio.Model.ExclusivoData;
import com.ralvolio.R;

import java.util.ArrayList;

import pl.droidsonroids.gif.GifDrawable;

public class MostPlayedExclusivoAdapter extends RecyclerView.Adapter<MostPlayedExclusivoAdapter.ViewHolder> {
    private Context context;
    private ArrayList<ExclusivoData> exclusivodata;
    private ExclusivoData bean;
    FragmentManager fm;
    private boolean isOuter = false;
    RelativeLayout rl_fragments_header;


    public MostPlayedExclusivoAdapter(Context context, ArrayList<ExclusivoData> exclusivodata, RelativeLayout rl_fragments_header, FragmentManager fm, boolean isOuter) {
        this.context = context;
        this.exclusivodata = exclusivodata;
        this.rl_fragments_header = rl_fragments_header;
        this.fm = fm;
        this.isOuter = isOuter;
    }

    @Override
    public MostPlayedExclusivoAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_most_played, parent, false);
        ViewGroup.MarginLayoutParams layoutParams=(ViewGroup.MarginLayoutParams) view.getLayoutParams();
        // The width is the parent's width divided by 3.2 and truncated: a 1080-pixel list gives
        // 337-pixel cards. The parent must already be laid out, because if its width is still 0
        // every card gets width 0.
        int widthOffset=(int)(parent.getWidth()/3.2);
        layoutParams.width=(widthOffset);
        // Margins are given in raw pixels, not dp, so the gap looks smaller on denser screens.
        layoutParams.setMargins(10,10,10,10);
        view.setLayoutParams(layoutParams);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MostPlayedExclusivoAdapter.ViewHolder holder, int position) {
        bean = exclusivodata.get(position);
        // the clicked row's item, not whichever row was bound last
        final ExclusivoData item = bean;
        holder.tv_video_date.setText(bean.getUpdatedAt());
        holder.video_name.setText(bean.getVideoName());
        Glide.with(context).load(bean.getVideoImage()).placeholder(R.drawable.app_icon).into(holder.iv_radio);
        holder.rl_main_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("mytag", "clicked ---");
                try {
                    // Pausing the radio first keeps two streams from playing at once. The flag and
                    // play button are reset so the radio screen shows the radio as stopped. The
                    // catch also covers a null GIF view or a background that is not a GifDrawable,
                    // so the tap still opens the video.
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
                // These steps run whether or not the radio was paused.
                MainActivity.fromHome = false;
                MostPlayedVideoAdapter.getVideoCount(item.getVideoId());
                // The fragment receives the video's link and name. The tag artistAlbum names both
                // the fragment and its back-stack entry.
                pushInnerFragment(new FragmentExclusivoInnerVideo(context, rl_fragments_header, false, item.getVideoLink(), item.getVideoName()), "artistAlbum", true);
                // The main screen is hidden and the fragment container is shown, so the pushed
                // fragment becomes visible.
                MainActivity.rl_main_screen.setVisibility(View.GONE);
                MainActivity.rl_fragment.setVisibility(View.VISIBLE);
            }

        });

    }

    /**
     * Uses the same replace-and-back-stack pattern as the other list adapters, on the
     * FragmentManager passed in as fm.
     */
    private void pushInnerFragment(Fragment fragment, String tag, boolean addToBackTrack) {

        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.fragment, fragment, tag);
        if (addToBackTrack) {
            ft.addToBackStack(tag);
        }
        ft.commit();
    }

    @Override
    public int getItemCount() {
        return exclusivodata.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_video;
        private ImageView iv_radio;
        RelativeLayout rl_main_video;
        TextView tv_video_date,video_name;
        /**
         * Looks up each view once per holder; the bind fills the image into iv_radio and the text
         * into tv_video_date and video_name.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            iv_video = itemView.findViewById(R.id.iv_video);
            iv_radio = itemView.findViewById(R.id.iv_radio);
            tv_video_date=itemView.findViewById(R.id.tv_video_date);
            video_name=itemView.findViewById(R.id.video_name);

            rl_main_video=itemView.findViewById(R.id.rl_main_video);
        }
    }
}
