/*
 * Shows the songs queued "on cue" in a vertical list, with their durations. On view creation it
 * styles the shared header and sets the main activity's bottom player and top-songs bar. It then
 * copies each PojoCue held by SingletonCueClass into a SongDetail. Both the cue list and the
 * derived list go to AdapterLoadCue in the same order, so index i in one matches index i in the
 * other.
 */
package com.ralvolio.Fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvolio.Activity.MainActivity;
import com.ralvolio.Adapter.AdapterLoadCue;
import com.ralvolio.Custom.CustomHeader;
import com.ralvolio.Model.PojoCue;
import com.ralvolio.Model.SongDetail;
import com.ralvolio.R;
import com.ralvolio.Utility.SingletonCueClass;

import java.util.ArrayList;

//Showing load cue songs along with duration
public class FragmentCue extends Fragment
{
    private View rootView;
    private Context context;
    private RecyclerView rv_inbox;

    AdapterLoadCue adapterLoadCue;
    private RelativeLayout rl_fragments_header;
    /**
     * Picks the header style applied in onCreateView: true uses CustomHeader.setOuterFragment,
     * false uses setInnerFragment.
     */
    boolean isOuter=false;
    public FragmentCue(Context context, RelativeLayout rl_fragments_header, boolean isOuter)
    {
        this.context = context;
        this.rl_fragments_header=rl_fragments_header;
        this.isOuter=isOuter;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        rootView = inflater.inflate(R.layout.fragment_inbox, container, false);
        if(isOuter)
            CustomHeader.setOuterFragment(getActivity(), rl_fragments_header);
        else
            CustomHeader.setInnerFragment(getActivity(), rl_fragments_header);
        // These are static views on MainActivity: the bottom player stays visible while this list
        // is shown, and the top-songs bar is hidden.
        MainActivity.rl_fragments_bottom_player.setVisibility(View.VISIBLE);
        MainActivity.rl_top_songs.setVisibility(View.GONE);
        rl_fragments_header.setVisibility(View.VISIBLE);
        TextView tv_title = rl_fragments_header.findViewById(R.id.tv_title);
        tv_title.setText("Lista On Cue");
        init();
        return rootView;
    }

    /**
     * Runs once per view creation, so idsArrayList is a snapshot of the cue list at that moment,
     * while the adapter also receives the live singleton list.
     */
    private void init()
    {
        ArrayList<SongDetail> idsArrayList=new ArrayList<>();

        for(PojoCue cue:SingletonCueClass.getInstance().getPojoCueArrayList())
        {
            String duration=cue.getDuration();
            // Field order here follows the SongDetail constructor; the cue's duration string is
            // passed through unchanged.
            SongDetail songDetail=new SongDetail(cue.getSong_id(),cue.getImage(),cue.getSong_name(),cue.getArtistname(),
                    cue.getSong_url(),duration,cue.getFavourite_status());
            idsArrayList.add(songDetail);
        }

        rv_inbox = rootView.findViewById(R.id.rv_inbox);
        rv_inbox.setLayoutManager(new LinearLayoutManager(context));
        // An empty cue list yields two empty lists and therefore an empty RecyclerView, with no
        // special case.
        adapterLoadCue=new AdapterLoadCue(context, SingletonCueClass.getInstance().getPojoCueArrayList(),idsArrayList);
        rv_inbox.setAdapter(adapterLoadCue);
    }
}
