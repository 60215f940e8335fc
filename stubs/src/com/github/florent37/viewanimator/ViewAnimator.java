// Stand-in for ViewAnimator's fluent animation builder: hands on to Android's ObjectAnimator.
package com.github.florent37.viewanimator;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;

public class ViewAnimator {
    private final View view;
    private long duration = 300;
    private float[] translationY;
    private AnimationListener.Start start;
    private AnimationListener.Stop stop;

    private ViewAnimator(View view) {
        this.view = view;
    }

    public static ViewAnimator animate(View view) {
        return new ViewAnimator(view);
    }

    public ViewAnimator duration(long duration) {
        this.duration = duration;
        return this;
    }

    public ViewAnimator translationY(float... y) {
        this.translationY = y;
        return this;
    }

    public ViewAnimator onStart(AnimationListener.Start start) {
        this.start = start;
        return this;
    }

    public ViewAnimator onStop(AnimationListener.Stop stop) {
        this.stop = stop;
        return this;
    }

    public ViewAnimator start() {
        // A single ObjectAnimator drives the view here, whereas ViewAnimator plays its animations
        // through an AnimatorSet.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY", translationY);
        animator.setDuration(duration);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (start != null) {
                    start.onStart();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (stop != null) {
                    stop.onStop();
                }
            }
        });
        animator.start();
        return this;
    }
}
