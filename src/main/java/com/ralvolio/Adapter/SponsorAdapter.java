/*
 * Lists sponsors by name and image in a RecyclerView. A tap on a row swaps the fragment container
 * for a FragmentSponsorInerScreen built for that sponsor, through the FragmentManager passed in,
 * and records the change on the back stack. The header layout given to the adapter is handed on to
 * each new fragment.
 */
package com.ralvolio.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ralvolio.Fragment.FragmentSponsorInerScreen;
import com.ralvolio.Model.SponsorData;
import com.ralvolio.R;

import java.util.ArrayList;

public class SponsorAdapter extends RecyclerView.Adapter<SponsorAdapter.ViewHolder> {

    private ArrayList<SponsorData> arrayList;
    private Context context;
    RelativeLayout rl_fragments_header;
    private FragmentManager fragmentManager;
    private SponsorData bean;
    boolean isOuter = false;

    public SponsorAdapter(Context context, ArrayList<SponsorData> arrayList, RelativeLayout rl_fragments_header, FragmentManager fragmentManager, boolean isOuter) {
        this.context = context;
        this.arrayList = arrayList;
        this.rl_fragments_header = rl_fragments_header;
        this.fragmentManager = fragmentManager;
        this.isOuter = isOuter;
    }

    @Override
    public SponsorAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_sponser, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final SponsorAdapter.ViewHolder holder, int position) {
        // bean is overwritten on every bind, so the listener uses the local itemBean captured for
        // this row instead of the field.
        bean = arrayList.get(position);
        final SponsorData itemBean = bean;
        holder.tv_title.setText(bean.getSponsorshipName());
        Glide.with(context).load(bean.getSponsorshipImage()).placeholder(R.drawable.app_icon).into(holder.iv_image);

        holder.sponsorList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                pushInnerFragment(new FragmentSponsorInerScreen(context, itemBean, rl_fragments_header, false), "Terms And condition", true);
            }
        });

    }

    /**
     * Replaces whatever is in R.id.fragment and, when addToBackstack is true, records the change
     * under the same tag so Back returns to this list.
     */
    private void pushInnerFragment(Fragment fragment, String tag, boolean addToBackstack) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.fragment, fragment, tag);
        if (addToBackstack) {
            transaction.addToBackStack(tag);
        }
        transaction.commit();
    }

    @Override
    public int getItemCount() {

        return arrayList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_title;
        private ImageView iv_image;
        LinearLayout sponsorList;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            iv_image = itemView.findViewById(R.id.iv_image);
            sponsorList = itemView.findViewById(R.id.sponsorList);
        }
    }
}
