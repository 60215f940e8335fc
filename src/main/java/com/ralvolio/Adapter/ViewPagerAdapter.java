/*
 * Shows a ViewPager page for each Modelslider entry. Each page is an inflated layout whose
 * ImageView receives that entry's image, loaded asynchronously by Universal Image Loader with
 * shared display options. The inflated view is itself the page key, so isViewFromObject compares
 * by identity and destroyItem removes that same view.
 */
package com.ralvolio.Adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ralvolio.Model.Modelslider;
import com.ralvolio.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class ViewPagerAdapter extends PagerAdapter {
    Context activity;


    LayoutInflater mLayoutInflater;


    ArrayList<Modelslider> imgarray;

    /**
     * app_icon is shown while loading, for an empty URI and on failure. Images are cached in
     * memory and on disk, and RGB_565 decoding uses two bytes per pixel instead of four.
     */
    final DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.app_icon).
            showImageForEmptyUri(R.drawable.app_icon).
            showImageOnFail(R.drawable.app_icon).
            cacheInMemory(true).
            cacheOnDisk(true).
            considerExifParams(true).
            bitmapConfig(Bitmap.Config.RGB_565).
            build();

    public ViewPagerAdapter(Context activity, ArrayList<Modelslider> imgarray) {
        this.activity = activity;
        this.imgarray = imgarray;
    }

    @Override
    public int getCount() {
        return imgarray.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        mLayoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is false because the page is added to the container by hand below.
        View itemView = mLayoutInflater.inflate(R.layout.raw_viewpagerintro, container, false);
        ImageView imageView = itemView.findViewById(R.id.iv_intro);

        // String.valueOf turns whatever getvpimage returns into the URI string that ImageLoader
        // takes.
        ImageLoader.getInstance().displayImage(String.valueOf(imgarray.get(position).getvpimage()), imageView, options);
        // The cast expects the container to be a ViewPager, and index 0 inserts the new page as
        // its first child.
        ViewPager vp = (ViewPager) container;
        vp.addView(itemView, 0);
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast expects raw_viewpagerintro's root to be a RelativeLayout, or it throws
        // ClassCastException.
        container.removeView((RelativeLayout) object);
    }
}
