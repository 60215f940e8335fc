/*
 * Shows the details of one SponsorData bean given at construction. The sponsor name is used as the
 * header title and as a label, and the image is loaded with Glide. The creation date and the HTML
 * text are also shown, and the link is shown as text that opens a browser when tapped.
 */
package com.ralvolio.Fragment;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.ralvolio.Custom.CustomHeader;
import com.ralvolio.Model.SponsorData;
import com.ralvolio.R;

public class FragmentSponsorInerScreen extends Fragment {
    private ImageView iv_logo;
    private View rootView;
    Context context;
    RelativeLayout rl_fragments_header;
    ProgressDialog mProgressDialog;
    boolean isOuter = false;
    TextView tv_des_name, tv_date, tv_tile, tv_descriptionData;
    private SponsorData bean;

    /**
     * bean must not be null, because onCreateView and init read its fields as soon as the view is
     * built.
     */
    public FragmentSponsorInerScreen(Context context, SponsorData bean, RelativeLayout rl_fragments_header, boolean isOuter) {
        this.context = context;
        this.rl_fragments_header = rl_fragments_header;
        this.isOuter = isOuter;
        this.bean = bean;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_inner_screen, container, false);
        CustomHeader.setInnerFragment(getActivity(), rl_fragments_header);
        rl_fragments_header.setVisibility(View.VISIBLE);
        TextView textView = rl_fragments_header.findViewById(R.id.tv_title);
        textView.setText(bean.getSponsorshipName());
        init();
        return rootView;
    }

    private void init() {
        iv_logo = rootView.findViewById(R.id.iv_logo);
        tv_des_name = rootView.findViewById(R.id.tv_des_name);
        tv_tile = rootView.findViewById(R.id.tv_tile);
        tv_date = rootView.findViewById(R.id.tv_date);
        tv_descriptionData = rootView.findViewById(R.id.tv_descriptionData);
        // Glide shows the app icon while the image loads.
        Glide.with(context).load(bean.getSponsorshipImage()).
                placeholder(R.drawable.app_icon).into(iv_logo);
        tv_date.setText(bean.getCreatedAt());
        // Html.fromHtml turns the markup into a Spanned with styling, so "<b>Hi</b>" displays as a
        // bold "Hi" instead of showing the tags.
        Spanned htmlContent = Html.fromHtml(bean.getSponsorshipText());
        // The description text is forced to white from the color resource.
        tv_tile.setTextColor(context.getResources().getColor(R.color.white));
        tv_tile.setText(htmlContent);

        tv_des_name.setText(bean.getSponsorshipName());
        tv_descriptionData.setText(bean.getSponsorshipLink());

        tv_descriptionData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Intent browserIntent = new Intent();
                    browserIntent.setAction(Intent.ACTION_VIEW);
                    // CATEGORY_BROWSABLE limits matches to activities that can be opened from a
                    // link, and ACTION_VIEW with the parsed link lets one of them open it.
                    browserIntent.addCategory(Intent.CATEGORY_BROWSABLE);
                    browserIntent.setData(Uri.parse(bean.getSponsorshipLink()));
                    context.startActivity(browserIntent);
                } catch (ActivityNotFoundException e) {

                }
            }
        });
    }

}
