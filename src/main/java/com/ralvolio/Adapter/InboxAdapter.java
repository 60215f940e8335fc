/*
 * Shows inbox messages in a RecyclerView, one row_inbox row per InboxModel with the message text,
 * date and time. The row count follows the caller's list directly, so changes to that list show
 * only after the RecyclerView is told about them.
 */
package com.ralvolio.Adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvolio.Model.InboxModel;
import com.ralvolio.R;

import java.util.ArrayList;

public class InboxAdapter extends RecyclerView.Adapter<InboxAdapter.ViewHolder> {
    private ArrayList<InboxModel> arrayList;
    private InboxModel bean;
    private FragmentManager fragmentManager;
    private Context context;

    public InboxAdapter(Context context, ArrayList<InboxModel> arrayList, FragmentManager fragmentManager) {
        this.context = context;
        this.arrayList = arrayList;
        this.fragmentManager = fragmentManager;
    }

    @Override
    public InboxAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_inbox, parent, false);
        return new InboxAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(InboxAdapter.ViewHolder holder, int position) {
        bean = arrayList.get(position);
        // toString is called on each value, so a null message, time or date throws
        // NullPointerException during the bind. Every message text is also written to the log at
        // info level.
        String msg = bean.getMsg().toString();
        Log.i("mytag", "Message : " + msg);
        String t = bean.getTime().toString();
        String d = bean.getDate().toString();
        holder.tv_msg.setText(msg);
        holder.tv_date.setText(d);
        holder.tv_time.setText(t);
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    /**
     * Looks up the three text views once per holder, so a bind does no findViewById searches.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_msg;
        public TextView tv_time;
        public TextView tv_date;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_msg = itemView.findViewById(R.id.tv_msg);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_date = itemView.findViewById(R.id.tv_date);
        }
    }
}
