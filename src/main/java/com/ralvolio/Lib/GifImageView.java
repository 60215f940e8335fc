/*
 * Decodes GIF bytes into a Movie and draws the frame for the elapsed time, stretched to the view's
 * size. While animating, each draw schedules the next one, so frames keep coming until
 * stopAnimation. With no usable Movie, it falls back to normal ImageView drawing.
 */
package com.ralvolio.Lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.util.AttributeSet;
import android.widget.ImageView;

/** An ImageView that plays GIF bytes, frame by frame, while it animates. */
@SuppressWarnings("deprecation")
public class GifImageView extends ImageView {
    private Movie movie;
    private boolean animating;
    private long startTime;

    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBytes(byte[] bytes) {
        movie = Movie.decodeByteArray(bytes, 0, bytes.length);
        invalidate();
    }

    public void startAnimation() {
        if (!animating) {
            animating = true;
            // Resetting to 0 makes the next onDraw take its own time as frame zero.
            startTime = 0;
            invalidate();
        }
    }

    public void stopAnimation() {
        animating = false;
    }

    public boolean isAnimating() {
        return animating;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (movie == null || movie.width() == 0 || movie.height() == 0) {
            super.onDraw(canvas);
            return;
        }
        long now = android.os.SystemClock.uptimeMillis();
        if (startTime == 0) {
            startTime = now;
        }
        // A GIF reporting no duration loops every 1000 ms. For example, 2500 ms elapsed with a
        // 1000 ms duration gives time 500.
        int duration = movie.duration() > 0 ? movie.duration() : 1000;
        if (animating) {
            movie.setTime((int) ((now - startTime) % duration));
        }
        canvas.save();
        // Width and height scale independently, so the aspect ratio is not kept.
        canvas.scale((float) getWidth() / movie.width(), (float) getHeight() / movie.height());
        movie.draw(canvas, 0, 0);
        canvas.restore();
        if (animating) {
            // Stopping only ends the rescheduling; the last frame drawn stays on screen.
            postInvalidateOnAnimation();
        }
    }
}
