/*
 * Feeds touch events to a GestureDetector whose onFling calls onSwipeTop or onSwipeBottom for a
 * mostly vertical fling that is long and fast enough. Both hooks do nothing here; a subclass
 * overrides the one it needs.
 */
package com.ralvolio.Custom;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/** Tells a vertical swipe over a view as onSwipeTop or onSwipeBottom. */
public class OnSwipeTouchListener implements View.OnTouchListener {
    private static final int SWIPE_DISTANCE = 100;
    private static final int SWIPE_VELOCITY = 100;
    private final GestureDetector gestureDetector;

    public OnSwipeTouchListener(Context context) {
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true from onDown keeps the detector receiving the rest of the gesture;
                // otherwise onFling would never fire.
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                float dy = e2.getY() - e1.getY();
                // Example: dy -150, dx 40, velocityY -800. Vertical movement beats horizontal, 150
                // > 100 and 800 > 100, so onSwipeTop runs. A dy of 90 fails the distance test.
                if (Math.abs(dy) > Math.abs(e2.getX() - e1.getX()) && Math.abs(dy) > SWIPE_DISTANCE && Math.abs(velocityY) > SWIPE_VELOCITY) {
                    if (dy > 0) {
                        onSwipeBottom();
                    } else {
                        onSwipeTop();
                    }
                    return true;
                }
                return false;
            }
        });
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }

    public void onSwipeTop() {
    }

    public void onSwipeBottom() {
    }
}
