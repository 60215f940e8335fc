/*
 * Spaces RecyclerView items evenly by giving each item half the gap on every side and padding the
 * list by the same half.
 */
package com.ralvolio.Custom;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
    private int halfSpace;

    public SpacesItemDecoration(int space) {
        // Integer division, so a space of 15 gives 7 per side.
        this.halfSpace = space / 2;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        // Comparing left padding applies the padding only once, and unclipped padding lets items
        // scroll through it.
        if (parent.getPaddingLeft() != halfSpace) {
            parent.setPadding(halfSpace,
                    halfSpace,
                    halfSpace,
                    halfSpace);
            parent.setClipToPadding(false);
        }

        outRect.top = halfSpace;
        outRect.bottom = halfSpace;
        outRect.left = halfSpace;
        outRect.right = halfSpace;
    }
}
