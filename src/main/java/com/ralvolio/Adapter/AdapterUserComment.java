/*
 * Shows a list of message-board posts in a RecyclerView, one row per MessageBoardData, with the
 * poster's text, name, time and image. Each row also holds a nested vertical RecyclerView of that
 * post's admin replies, filled by AdapterAdminComment. Rows are inflated once per holder and
 * refilled on every bind. The caller owns the list passed in, and add and clear change it in place
 * and tell the RecyclerView which rows moved.
 */
package com.ralvolio.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ralvolio.Model.AdminComment;
import com.ralvolio.Model.MessageBoardData;
import com.ralvolio.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class AdapterUserComment extends RecyclerView.Adapter<AdapterUserComment.DjDataHolder> {

    Context context;
    RecyclerView.LayoutManager layoutManager;
    /**
     * Replaced by the constructor's list, so the adapter reads and changes the caller's list
     * rather than one of its own.
     */
    ArrayList<MessageBoardData> messageBoardData=new ArrayList<>();
    ArrayList<AdminComment> adminComments=new ArrayList<>();

    public AdapterUserComment(Context context, ArrayList<MessageBoardData> messageBoardData) {

        this.context = context;
        this.messageBoardData = messageBoardData;
    }


    public AdapterUserComment.DjDataHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        DjDataHolder mViewHolder = null;
        View view = LayoutInflater.from(context).inflate(R.layout.row_user_comment, parent, false);
        mViewHolder = new DjDataHolder(view);
        return mViewHolder;
    }

    public void onBindViewHolder(AdapterUserComment.DjDataHolder holder, int position) {
        holder.tv_title.setText(messageBoardData.get(position).getUserComment());

            // Glide loads the user image off the main thread and shows the placeholder drawable
            // while loading, and the same drawable if the load fails.
            Glide.with(context)
                    .load(messageBoardData.get(position).getUserImage())
                    .placeholder(R.drawable.video_placeholder_logo)
                    .error(R.drawable.video_placeholder_logo)
                    .into(holder.iv_image);
        holder.tv_time.setText(messageBoardData.get(position).getTime());
        holder.tv_user_name.setText(messageBoardData.get(position).getUserName());

        // Each bind builds a fresh layout manager and AdapterAdminComment for the nested list, so
        // a recycled holder never keeps the replies of the post it showed before. adminComments
        // and layoutManager only hold whatever the last bound row set.
        adminComments=messageBoardData.get(position).getAdminComment();
        layoutManager = new LinearLayoutManager(context);
        holder.rv_admin_comment.setLayoutManager(layoutManager);
        AdapterAdminComment adapterAdminComment=new AdapterAdminComment(context,adminComments);
        holder.rv_admin_comment.setAdapter(adapterAdminComment);

        
    }
    @Override
    public int getItemCount() {
        return messageBoardData.size();
    }

    /**
     * Appends to the end and reports only the new range. With 10 items and 5 added,
     * previousDataSize is 10, so rows 10 to 14 are inserted and existing rows are not rebound. The
     * size is read before addAll because afterwards the start index would be wrong.
     */
    public void add(ArrayList<MessageBoardData> lists) {
        int previousDataSize = this.messageBoardData.size();
        this.messageBoardData.addAll(lists);
        notifyItemRangeInserted(previousDataSize, lists.size());
    }

    /**
     * Empties the shared list and asks for a full redraw, since every row is gone.
     */
    public void clear() {
        messageBoardData.clear();
        notifyDataSetChanged();
    }

    public class DjDataHolder extends RecyclerView.ViewHolder {
        TextView tv_title,tv_time,tv_user_name;
        RecyclerView rv_admin_comment;
        CircleImageView iv_image;

        public DjDataHolder(View itemView) {
            super(itemView);
            iv_image=itemView.findViewById(R.id.iv_image);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_time=itemView.findViewById(R.id.tv_time);
            tv_user_name=itemView.findViewById(R.id.tv_user_name);
            rv_admin_comment=itemView.findViewById(R.id.rv_admin_comment);
        }
    }
}
