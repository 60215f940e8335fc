/*
 * A plain ViewPager subclass with only the two-argument constructor that XML inflation calls.
 */
package com.ralvolio.Custom;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/** The ViewPager of the sponsor sliders. */
public class CustomViewPager extends ViewPager {

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
