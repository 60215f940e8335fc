package com.ralvolio.Adapter;

import android.view.View;
import android.widget.LinearLayout;

import com.ralvolio.R;

/**
 * A package-private holder for the ad rows of a song list.
 */
class AdViewHolder extends ViewHolder {
    public LinearLayout adViewContainer;

    AdViewHolder(View itemView) {
        super(itemView);
        adViewContainer = itemView.findViewById(R.id.adViewContainer);
    }
}
