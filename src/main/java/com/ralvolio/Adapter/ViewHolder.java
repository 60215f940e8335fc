/*
 * Minimal RecyclerView holder that only wraps the given row view.
 */
package com.ralvolio.Adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

class ViewHolder extends RecyclerView.ViewHolder {

    ViewHolder(View convertView) {
        super(convertView);
    }
}
