/*
 * Binds each AdminComment to a row_admin_comment row that shows its text and time, one row per
 * list element in list order. The list is stored by reference, so changes the caller makes appear
 * once the adapter is notified.
 */
package com.ralvolio.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvolio.Model.AdminComment;
import com.ralvolio.R;

import java.util.ArrayList;

/**
 * The replies under a message-board comment.
 */
public class AdapterAdminComment extends RecyclerView.Adapter<AdapterAdminComment.Holder> {
    private final Context context;
    private final ArrayList<AdminComment> adminComments;

    public AdapterAdminComment(Context context, ArrayList<AdminComment> adminComments) {
        this.context = context;
        this.adminComments = adminComments;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches the row itself.
        return new Holder(LayoutInflater.from(context).inflate(R.layout.row_admin_comment, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // The position indexes straight into the list; getItemCount reports the list size, which
        // keeps it in range.
        holder.tv_admin_comment.setText(adminComments.get(position).getAdminComment());
        holder.tv_admin_time.setText(adminComments.get(position).getTime());
    }

    @Override
    public int getItemCount() {
        return adminComments.size();
    }

    /**
     * Caches the two TextViews so that binding does not repeat findViewById.
     */
    class Holder extends RecyclerView.ViewHolder {
        TextView tv_admin_comment, tv_admin_time;

        Holder(View itemView) {
            super(itemView);
            tv_admin_comment = itemView.findViewById(R.id.tv_admin_comment);
            tv_admin_time = itemView.findViewById(R.id.tv_admin_time);
        }
    }
}
