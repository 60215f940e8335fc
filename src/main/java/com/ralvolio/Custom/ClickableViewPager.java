/*
 * A ViewPager that ignores touches while paging is off, so swipes neither scroll it nor are taken
 * away from its children. setPagingEnabled switches this, and paging starts enabled; page changes
 * made in code still work.
 */
package com.ralvolio.Custom;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/** The home slider: a ViewPager whose paging can be turned off. */
public class ClickableViewPager extends ViewPager {
    private boolean pagingEnabled = true;

    public ClickableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPagingEnabled(boolean enabled) {
        this.pagingEnabled = enabled;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // && short-circuits: when paging is off, super never sees the event and false is returned.
        return pagingEnabled && super.onTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return pagingEnabled && super.onInterceptTouchEvent(event);
    }
}
