/*
 * Shows up to twenty most-played songs as fixed-width cards in a RecyclerView and starts playback
 * when one is tapped. Each bind rebuilds a shared SongDetail list from the capped source data. A
 * tap then hands MediaController that whole list as the playlist, with the tapped song as the
 * starting track. A static progress dialog covers the switch to the player, and a handler
 * dismisses it one second later.
 */
package com.ralvolio.Adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ralvolio.Activity.MainActivity;
import com.ralvolio.Manager.MediaController;
import com.ralvolio.Model.MostPlayedSongData;
import com.ralvolio.Model.SongDetail;
import com.ralvolio.Phonemidea.PhoneMediaControl;
import com.ralvolio.R;

import java.util.ArrayList;

public class MostPlayedSongAdapter extends RecyclerView.Adapter<MostPlayedSongAdapter.ViewHolder> {
    /**
     * Source rows; only the first entries up to the cap in getItemCount are displayed or converted
     * into SongDetail objects.
     */
    private ArrayList<MostPlayedSongData> mostPlayedSongData;
    private Context context;
    private MostPlayedSongData bean;
    private int limit=0;
    RelativeLayout rl_fragments_header;

    /**
     * Rebuilt from the displayed rows on every bind. Click handlers read it by adapter position,
     * so its order must match mostPlayedSongData.
     */
    ArrayList<SongDetail>  songDetails=new ArrayList<>();

    /**
     * Static, so one dialog is shared by every adapter instance and every click; it is created and
     * shown only while the field is null.
     */
    public static ProgressDialog pd;
    public MostPlayedSongAdapter(Context context1,ArrayList<MostPlayedSongData> mostPlayedSongData,RelativeLayout rl_fragments_header){
        context=context1;
        this.mostPlayedSongData = mostPlayedSongData;
        this.rl_fragments_header = rl_fragments_header;

    }


    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, int i) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_most_played_song, parent, false);

        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        // The parent width is read when the holder is created, e.g. a 1080 px parent gives cards
        // 257 px wide, about four per screen.
        layoutParams.width = (int) (parent.getWidth() / 4.2);
        layoutParams.setMargins(10, 10, 10, 10);
        view.setLayoutParams(layoutParams);
        return new ViewHolder(view);    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Clearing first keeps the list from growing with each bind; with 35 source rows it always
        // ends with 20 entries.
        songDetails.clear();
        for (int i=0; i<getItemCount(); i++) {

            SongDetail songDetail = new SongDetail(mostPlayedSongData.get(i).getSongId(), mostPlayedSongData.get(i).getSongImage(), mostPlayedSongData.get(i).getSongName(),
                    mostPlayedSongData.get(i).getSongArtist(), mostPlayedSongData.get(i).getSong(), mostPlayedSongData.get(i).getSongDuration(), mostPlayedSongData.get(i).getFavouriteStatus());
            songDetails.add(songDetail);
        }

        bean = mostPlayedSongData.get(position);
        holder.song_name.setText(bean.getSongName());
        holder.tv_artist_name.setText(bean.getSongArtist());
        Glide.with(context).load(bean.getSongImage()).placeholder(R.drawable.app_icon).into(holder.iv_radio);

        holder.rl_song_screen.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                  if (pd == null) {
                      pd = new ProgressDialog(context);
                      pd.setMessage("Cargando");
                      pd.setCanceledOnTouchOutside(false);
                      pd.show();
                  }

                  // position is captured at bind time and indexes the rebuilt list, which mirrors
                  // the source order.
                  SongDetail songDetail = songDetails.get(position);

                  // The full list is passed so the player can move between songs within this
                  // most-played set; All.ordinal() and -1 are the load-type and id arguments used
                  // for this source.
                  MediaController.getInstance().setPlaylist(songDetails, songDetail, PhoneMediaControl.SonLoadFor.All.ordinal(), -1);

                  MainActivity.visiblePlayerTwo();
                  // A no-argument Handler posts to the current thread's looper, here the UI thread
                  // running the click; the 1000 ms delay keeps the dialog up while the player view
                  // appears.
                  Handler handler = new Handler();
                  handler.postDelayed(new Runnable() {
                      @Override
                      public void run() {
                          // This guard keeps dismiss from running on a dialog that is absent or
                          // already hidden.
                          if (pd != null && pd.isShowing()) {
                              pd.dismiss();
                          }
                      }
                  }, 1000);


              }
          });

    }

    @Override
    public int getItemCount() {
        // Caps the list at 20 rows, e.g. 35 items give 20 and 12 items give 12; the bind loop
        // relies on this cap to size the playlist.
        if (mostPlayedSongData.size() > 20){
            return 20;
        }
        return mostPlayedSongData.size();
    }

     /**
      * Caches the card's views, so binding only sets text, the image and the click listener.
      */
     public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_radio;
         private RelativeLayout rl_song_screen;
         public TextView song_name, tv_artist_name;

        public ViewHolder(View itemView) {
            super(itemView);
            song_name=itemView.findViewById(R.id.song_name);
            tv_artist_name=itemView.findViewById(R.id.tv_artist_name);
            rl_song_screen=itemView.findViewById(R.id.rl_song_screen);
            iv_radio = itemView.findViewById(R.id.iv_radio);

        }
    }
}
