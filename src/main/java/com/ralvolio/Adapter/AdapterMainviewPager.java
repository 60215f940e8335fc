/*
 * Shows slider entries as cover images in a ViewPager and plays the song of a tapped page. Each
 * instantiateItem rebuilds the static songDetails list from all of sliderData. That lets the
 * static playMethod, which reads only static state, turn a page position into a SongDetail and
 * hand the whole list to MediaController. A static progress dialog appears while the switch
 * starts, and a callback one second later dismisses it.
 */
package com.ralvolio.Adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.ralvolio.Manager.MediaController;
import com.ralvolio.Model.SliderData;
import com.ralvolio.Model.SongDetail;
import com.ralvolio.Phonemidea.PhoneMediaControl;
import com.ralvolio.R;

import java.util.ArrayList;

public class AdapterMainviewPager extends PagerAdapter {

    /**
     * Static so that the static playMethod can build its dialog. It holds the context of the
     * adapter constructed most recently.
     */
    static Context context;
    ArrayList<SliderData> sliderData = new ArrayList<>();
    /**
     * Static so that playMethod can reach it without an instance. Index n matches slider page n.
     */
    static ArrayList<SongDetail> songDetails = new ArrayList();
    View itemView;
    static public ProgressDialog pd;
    FragmentManager fm;

    public AdapterMainviewPager(Context context, ArrayList<SliderData> sliderData, FragmentManager fm) {
        AdapterMainviewPager.context = context;
        this.sliderData = sliderData;
        this.fm = fm;

    }

    @Override
    public int getCount() {
        return sliderData.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        LayoutInflater inflater = LayoutInflater.from(context);
        itemView = inflater.inflate(R.layout.row_vp, container, false);

        ImageView iv = itemView.findViewById(R.id.vp_image);
        LinearLayout mainLayout = itemView.findViewById(R.id.ll_vp);

        // Load the slider image into the page
        Glide.with(context).load(sliderData.get(position).getSongImage()).placeholder(R.drawable.app_icon).into(iv);

        // The list is cleared and rebuilt from every slider entry, not just this page, so its
        // order always matches sliderData. For example, three slides give three SongDetails no
        // matter which page is being created.
        songDetails.clear();
        for (int i = 0; i < sliderData.size(); i++) {
            SongDetail messageObject = new SongDetail(sliderData.get(i).getSongId().intValue(), sliderData.get(i).getSongImage(), sliderData.get(i).getSongName(), sliderData.get(i).getSongArtist(), sliderData.get(i).getSong(), sliderData.get(i).getSongDuration(), sliderData.get(i).getFavouriteStatus().intValue());
            songDetails.add(messageObject);
        }

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click captures the page position, not the itemView field, which the next
                // instantiateItem overwrites.
                playMethod(position);
            }
        });

        //Add details View to the container
        ViewPager vp = (ViewPager) container;
        vp.addView(itemView, 0);

        return itemView;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {


        // instantiateItem returns the page view itself as its key, so comparing identity is
        // enough.
        return arg0 == arg1;

    }

    public static void playMethod(int position) {
        if (pd == null) {
            pd = new ProgressDialog(context);
            pd.setMessage("Cargando");
            pd.setCanceledOnTouchOutside(false);
            pd.show();
        }

        SongDetail messageObject = songDetails.get(position);
        MediaController.getInstance().setPlaylist(songDetails, messageObject, PhoneMediaControl.SonLoadFor.All.ordinal(), -1);

        // Closes the dialog after a fixed 1000 ms, independent of when playback actually begins.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (pd != null && pd.isShowing()) {
                    pd.dismiss();
                }
            }
        }, 1000);

    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

        // Removes the view that instantiateItem returned as this page's key.
        container.removeView((LinearLayout) object);

    }

}
