/*
 * Feeds a ViewPager with one image page per ImageSliderModel, and tapping a page opens that item's
 * sponsor link in a browsable activity. instantiateItem builds each page, adds it to the container
 * and returns the view itself as the page's key object. isViewFromObject matches that key by
 * identity, and destroyItem removes it from the container again.
 */
package com.ralvolio.Adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.ralvolio.Model.ImageSliderModel;
import com.ralvolio.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;

public class AdapterVideoViewPager extends PagerAdapter {
    private Context context;
    private ArrayList<ImageSliderModel> imageArraylist;
    private ArrayList<View> views = new ArrayList<>();
    private DisplayImageOptions options;

    public AdapterVideoViewPager(ArrayList<ImageSliderModel> imageArraylist, Context context) {
        this.context = context;
        this.imageArraylist = imageArraylist;
    }

    @Override
    public int getCount() {
        return imageArraylist.size();
    }

    public Object instantiateItem(ViewGroup container, final int position) {

        View view = LayoutInflater.from(context).inflate(R.layout.row_image_slider_video, container, false);
        ImageView imageView = view.findViewById(R.id.iv_image);

            // Glide shows the app icon until the sponsor image has loaded.
            Glide.with(context).load(imageArraylist.get(position).getSponsor_slider_image()).placeholder(R.drawable.app_icon).into(imageView);

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {

                    // ACTION_VIEW with CATEGORY_BROWSABLE lets a browser-capable app handle the
                    // parsed link. If no app can handle it, startActivity throws
                    // ActivityNotFoundException, which is caught so the tap does nothing instead
                    // of crashing.
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setData(Uri.parse(imageArraylist.get(position).getSponsor_slider_link()));
                    context.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                }
            }
        });
        // The pager expects instantiateItem to attach the page itself; a view that is returned
        // without being added would never appear.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // An object not found in views gives POSITION_NONE, which makes the pager recreate that
        // page when notifyDataSetChanged is called.
        int index = views.indexOf(object);
        if (index == -1)
            return POSITION_NONE;
        else
            return index;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are their own key objects, so comparing by identity is enough.
        return view == object;
    }
}
