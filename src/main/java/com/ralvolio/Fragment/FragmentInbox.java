/*
 * Fetches the notification list from a fixed endpoint on an AsyncTask and shows it in a
 * RecyclerView. onCreateView sets the header and hides MainActivity's top-songs strip and bottom
 * player, and init starts the request only when a network is available. onPostExecute parses
 * status, message and a data array into InboxModel rows, then sets a new adapter. The server's
 * message is shown as a toast whether or not the status is 200.
 */
package com.ralvolio.Fragment;

import com.ralvolio.Utility.Const;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvolio.Activity.MainActivity;
import com.ralvolio.Adapter.InboxAdapter;
import com.ralvolio.Custom.CustomHeader;
import com.ralvolio.Model.InboxModel;
import com.ralvolio.R;
import com.ralvolio.Utility.CheckNetwork;
import com.ralvolio.Utility.WebInterface;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class FragmentInbox extends Fragment {

    private InboxAdapter adapter;
    private RecyclerView rv_inbox;
    private ProgressDialog mProgressDialog;
    private ArrayList<InboxModel> inboxList = new ArrayList<>();
    private Context context;
    private View rootView;
    private RelativeLayout rl_fragments_header;
    boolean isOuter;
    private FragmentManager fm;


    /**
     * isOuter chooses which header style CustomHeader applies.
     */
    public FragmentInbox(Context context, RelativeLayout rl_fragments_header, boolean isOuter) {
        this.context = context;
        this.rl_fragments_header = rl_fragments_header;
        this.isOuter = isOuter;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_inbox, container, false);

        if (isOuter)
            CustomHeader.setOuterFragment(getActivity(), rl_fragments_header);
        else
            CustomHeader.setInnerFragment(getActivity(), rl_fragments_header);

        rl_fragments_header.setVisibility(View.VISIBLE);


        MainActivity.rl_top_songs.setVisibility(View.GONE);
        // Unlike the favorites screen, this one also hides the bottom player.
        MainActivity.rl_fragments_bottom_player.setVisibility(View.GONE);





        TextView tv_title = rl_fragments_header.findViewById(R.id.tv_title);
        tv_title.setText("Notificaciones");

        init();
        return rootView;
    }

    private void init() {
        rv_inbox = rootView.findViewById(R.id.rv_inbox);
        rv_inbox.setLayoutManager(new LinearLayoutManager(context));
        // With no connection only a toast appears and the list stays empty.
        if (CheckNetwork.isInternetAvailable(context))
            initRestClient();
        else
            Toast.makeText(context, "Sin conexión a Internet", Toast.LENGTH_SHORT).show();
    }

    private void initRestClient() {

        // A fresh list, so a repeated call does not add rows to earlier ones.
        inboxList = new ArrayList<>();

        new AsyncTask<Void, Void, String>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // The back key can cancel the dialog, but a touch outside it cannot.
                mProgressDialog = new ProgressDialog(context);
                mProgressDialog.setMessage("Cargando");
                mProgressDialog.setCanceledOnTouchOutside(false);
                mProgressDialog.setIndeterminate(true);
                mProgressDialog.setCancelable(true);
                mProgressDialog.show();
            }

            @Override
            protected String doInBackground(Void... params) {
                JSONObject obj = new JSONObject();
                String result = null;
                try {
                    // Any exception leaves result null, new JSONObject(null) then throws in
                    // onPostExecute, the catch swallows it, and the dialog closes without a toast.
                    result = WebInterface.getInstance().doGet(Const.GET_NOTIFICATION);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return result;
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                // Dismissed before parsing so the dialog closes even if parsing throws.
                mProgressDialog.dismiss();

                try {

                    Log.i("mytag", "Post Inbox Response : " + result);
                    JSONObject obj = new JSONObject(result);
                    int status = obj.getInt("status");
                    String message = obj.getString("message");
                    // Each entry needs notification_id, message, date and time; getInt and
                    // getString throw on a missing key, which abandons the whole list through the
                    // catch. InboxModel receives time, date, message in that order.
                    if (status == 200) {
                        JSONArray data = obj.getJSONArray("data");
                        for (int i = 0; i < data.length(); i++) {
                            JSONObject dataObj = data.optJSONObject(i);
                            int notification_id = dataObj.getInt("notification_id");
                            String msg = dataObj.getString("message");
                            String date = dataObj.getString("date");
                            String time = dataObj.getString("time");
                            inboxList.add(new InboxModel(time, date, msg));
                        }

                        Log.i("mytag", "Array List size  : " + inboxList.size());
                        // A new adapter is built and set on each load instead of updating an
                        // existing one.
                        adapter = new InboxAdapter(context, inboxList, fm);
                        rv_inbox.setAdapter(adapter);

                    }
                    mProgressDialog.dismiss();
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                }
            }
        }.execute();
    }

}
