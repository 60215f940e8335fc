/*
 * Shows one embedded video stream with a live chat list and a rotating sponsor image slider
 * beneath it. onCreateView first wires the views and attaches a Firebase-backed chat list. When
 * the device is online it also requests the video metadata through Retrofit, loads the slider on a
 * background task and installs the click handlers. The video reply saves the id and link to
 * preferences and then starts ExoPlayer, while likes and board comments are POSTed from AsyncTasks
 * that update the screen from the JSON reply. Several static fields (context, video_id, page, the
 * comment adapter, the progress dialog) are shared with the static updateChat path. Lifecycle
 * callbacks pause, resume and release the player and detach the Firebase listeners.
 */
package com.ralvolio.Fragment;

import com.ralvolio.Utility.Const;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.firebase.ui.database.FirebaseRecyclerOptions;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;
import com.ralvolio.Activity.MainActivity;
import com.ralvolio.Adapter.AdapterUserComment;
import com.ralvolio.Adapter.AdapterVideoViewPager;
import com.ralvolio.ApplicationFNPlayer;
import com.ralvolio.Custom.CustomHeader;
import com.ralvolio.Custom.CustomViewPager;
import com.ralvolio.Custom.RecyclerViewPositionHelper;
import com.ralvolio.Model.ChatModal;
import com.ralvolio.Model.ImageSliderModel;
import com.ralvolio.Model.MessageBoard;
import com.ralvolio.Model.MessageBoardData;
import com.ralvolio.Model.Video;
import com.ralvolio.Model.VideoData;
import com.ralvolio.R;
import com.ralvolio.Remote.ApiClient;
import com.ralvolio.Remote.ApiInterface;
import com.ralvolio.Utility.CheckNetwork;
import com.ralvolio.Utility.Prefs;
import com.ralvolio.Utility.PrefsUtils;
import com.ralvolio.Utility.Utils;
import com.ralvolio.Utility.WebInterface;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The host activity's context and its shared header layout are passed in through the constructor
 * rather than read from the fragment's own attachment.
 */
public class VideoFragment extends Fragment {
    private View rootView;
    PlayerView video_player;
    private RelativeLayout rl_fragments_header, rl_share, rl_video_view;
    /**
     * Created only in initializePlayer, once a successful video reply has arrived, and set back to
     * null by releasePlayer, so every lifecycle callback checks it for null before use.
     */
    private ExoPlayer player;
    private ImageView iv_like;
    private TextView tv_like;
    private LinearLayout btn_back;
    Call<com.ralvolio.Model.Video> call;
    /**
     * Guards the swap of progressTimer so that cancelling the old slider timer and creating the
     * new one happen as one step.
     */
    private final Object progressTimerSync = new Object();
    /**
     * Held by the timer thread only while it posts the slide change; the page switch itself runs
     * later on the handler.
     */
    private final Object sync = new Object();
    /**
     * Read only by onSaveInstanceState, which stores it under "playWhenReady".
     */
    private boolean playWhenReady = true;
    private CustomViewPager customViewPager;
    private ArrayList<ImageSliderModel> imageArraylist1 = new ArrayList<>();
    private Timer progressTimer = null;
    /**
     * Static and shared by getVideoApi, sendMessage and callLikeApi; each one replaces it with a
     * new dialog, so any later dismiss acts on whichever dialog was created last.
     */
    private static ProgressDialog mProgressDialog;
    private AdapterVideoViewPager adapterVideoViewPager;
    /**
     * These statics are shared with the static updateChat and getMessageDataApi, which have no
     * instance to work from.
     */
    static RecyclerView rv_message_board;
    static ArrayList<MessageBoardData> messageBoardData = new ArrayList<>();
    static String video_id;
    String user_id, skip_status, radio_status, radio_status_main;
    static AdapterUserComment adapterUserComment;
    int like_count, dislike_count;
    VideoData videoData;
    /**
     * Static, so the context passed to the most recently constructed instance is the one every
     * instance and the static methods use.
     */
    static Context context;
    String video_like_status, embedded_video_link;
    private static RecyclerViewPositionHelper recyclerViewPositionHelper;
    /**
     * Set from the reply's last page when the status is 200, and reset to 0 for any other status.
     */
    private static int totalPage = 0;
    /**
     * Message board paging starts at 1; every reload path puts it back to 1 before fetching.
     */
    private static int page = 1;
    private boolean isLoading = false;
    private EditText edt_msg;
    private Button btn_send;
    static RecyclerView.LayoutManager layoutManager;
    /**
     * Public static flag that onCreateView sets to true each time the view is built.
     */
    public static boolean isFromVideoFragment = true;
    boolean isOuter;
    private FirebaseRecyclerAdapter adapter;
    /**
     * Kept so that onDestroyView can detach the same listener from the root reference that
     * getMessages registered it on.
     */
    private ValueEventListener chatListener;

    public VideoFragment(Context context, RelativeLayout rl_fragments_header, boolean isOuter) {
        this.context = context;
        this.rl_fragments_header = rl_fragments_header;
        this.isOuter = isOuter;
    }

    /**
     * Posts the reload through the app handler: it resets paging to page 1, drops the cached list,
     * empties the adapter and fetches page 1 again. It needs adapterUserComment, which is only
     * created by a successful getVideoApi reply.
     */
    public static void updateChat() {
        runOnUIThread(() -> {
            page = 1;
            messageBoardData = new ArrayList<>();
            adapterUserComment.clear();
            getMessageDataApi(page);
        });
    }

    /**
     * Sends the page number in the call itself and a JSON body {"embedded_video_id": video_id}. A
     * reply with status 200 appends that page to the adapter and records the last page number.
     */
    private static void getMessageDataApi(final int pageNumber) {
        Log.d("mytag", "page number is-----" + pageNumber);
        if (CheckNetwork.isInternetAvailable(ApplicationFNPlayer.applicationContext)) {
            JSONObject object = new JSONObject();
            try {
                object.put("embedded_video_id", video_id);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String content = object.toString();
            MediaType mediaType = MediaType.parse("application/json");
            // Uses the OkHttp 3 argument order, media type first and then the content, to send the
            // raw JSON text as the body.
            RequestBody body = RequestBody.create(mediaType, content);

            ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
            Call<MessageBoard> call = apiInterface.getMessageFromApi(pageNumber, body);
            call.enqueue(new Callback<MessageBoard>() {
                @Override
                public void onResponse(Call<MessageBoard> call, Response<MessageBoard> response) {
                    if (response.isSuccessful() && response != null) {
                        int success = response.body().getStatus();
                        String msg = response.body().getMsg();
                        Log.e("mytag", "respose isssssssssssssss" + new Gson().toJson(response.body()));
                        Log.d("mytag", "data is------------" + messageBoardData.size());
                        try {
                            // messageBoardData ends up holding only the page that just arrived,
                            // while the adapter collects every page through add. A missing data
                            // list makes addAll throw, and the catch swallows it.
                            messageBoardData = new ArrayList<>();
                            messageBoardData.addAll(response.body().getData());
                        } catch (Exception ignored) {
                        }
                        // The status field in the body is checked on its own, after the HTTP-level
                        // success check.
                        if (success == 200) {
                            adapterUserComment.add(response.body().getData());
                            totalPage = response.body().getLastPage();
                        } else {
                            totalPage = 0;
                        }
                    }
                }

                @Override
                public void onFailure(Call<MessageBoard> call, Throwable t) {
                    t.printStackTrace();
                }
            });
        } else {
            // Uses the static context, which points to whichever instance was constructed most
            // recently.
            Toast.makeText(context, "Sin conexión a Internet", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Shorthand for posting with no delay.
     */
    public static void runOnUIThread(Runnable runnable) {
        runOnUIThread(runnable, 0);
    }

    /**
     * A delay of 0 uses post and any other value uses postDelayed. Both queue the runnable on
     * ApplicationFNPlayer.applicationHandler, and that handler's looper decides which thread runs
     * it.
     */
    public static void runOnUIThread(Runnable runnable, long delay) {
        if (delay == 0) {
            ApplicationFNPlayer.applicationHandler.post(runnable);
        } else {
            ApplicationFNPlayer.applicationHandler.postDelayed(runnable, delay);
        }
    }


    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // The order of calls matters here. init must run before getMessages and listener, because
        // both use the views it looks up. rl_video_view stays visible until initializePlayer hides
        // it.
        rootView = layoutInflater.inflate(R.layout.activity_embeded_video, viewGroup, false);
        CustomHeader.setInnerFragment(getActivity(), rl_fragments_header);
        rl_fragments_header.setVisibility(View.VISIBLE);
        TextView textView = rl_fragments_header.findViewById(R.id.tv_title);
        textView.setText("Dario TV");
        MainActivity.hideBottomPlayer();
        skip_status = Prefs.getPrefInstance().getValue(context, "skip_status", "");
        user_id = PrefsUtils.getFromPrefs(context, "user_id", "");
        Log.d("mytag", "EmbededvideoActivity user id---" + user_id + "--skip_user_id-----" + "skip_status--" + skip_status);
        isFromVideoFragment = true;
        init(rootView);
        rl_video_view.setVisibility(View.VISIBLE);
        // The chat list is attached even when offline, because it runs outside the connectivity
        // check.
        getMessages();
        if (CheckNetwork.isInternetAvailable(context)) {
            // This only enqueues the call, and the reply arrives after onCreateView has returned.
            getVideoApi();
            sliderData();
            listener();
            // Runs before the video reply arrives, so it loads the id stored by an earlier run.
            // The reply then overwrites both this field and the stored preference.
            video_id = Prefs.getPrefInstance().getValue(context, "video_id", "");
        } else {
            Toast.makeText(context, "Sin conexión a Internet", Toast.LENGTH_SHORT).show();
        }
        return rootView;
    }

    /**
     * Only looks up views and builds a layout manager, so it has no network or player side
     * effects.
     */
    private void init(View rootView) {
        video_player = rootView.findViewById(R.id.video_player);
        iv_like = rootView.findViewById(R.id.iv_like);
        tv_like = rootView.findViewById(R.id.tv_like);
        rl_share = rootView.findViewById(R.id.rl_share);
        btn_back = rootView.findViewById(R.id.btn_back);
        btn_send = rootView.findViewById(R.id.btn_send);
        edt_msg = rootView.findViewById(R.id.edt_msg);
        customViewPager = rootView.findViewById(R.id.customViewPager);
        rv_message_board = rootView.findViewById(R.id.rv_message_board);
        rl_video_view = rootView.findViewById(R.id.rl_video_view);
        layoutManager = new LinearLayoutManager(context);
    }

    /**
     * Installs the handlers for like, back, share and send. It is called only in the online branch
     * of onCreateView, so these buttons do nothing when the view was built offline.
     */
    private void listener() {

        iv_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The stored value is the "0" or "1" string written by getVideoApi or by the
                // previous like reply. callLikeApi sends the opposite of it.
                video_like_status = Prefs.getPrefInstance().getValue(context, "like_status", "");
                Log.d("mytag", "like status is-----------" + video_like_status);
                callLikeApi(video_like_status);
            }
        });

        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back opens MainActivity with a new intent instead of popping the fragment.
                Intent intent = new Intent(context, MainActivity.class);
                startActivity(intent);
            }
        });

        rl_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Builds a plain-text share using the link saved from the video reply and opens
                // the system chooser.
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                String body = "Embedded Video Link : " + embedded_video_link + "\n\nApp Name :Dario Velmont";
                String sub = "Subject Here";
                intent.putExtra(Intent.EXTRA_SUBJECT, sub);
                intent.putExtra(Intent.EXTRA_TEXT, body);
                context.startActivity(Intent.createChooser(intent, "Share via"));
            }
        });

        btn_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Text that is blank after trimming is rejected, but the message sent at the map
                // step is the untrimmed text.
                if (!TextUtils.isEmpty(edt_msg.getText().toString().trim())) {
                    if (Utils.getInstance().isConnectivity(context)) {
                        String name, image;
                        // A skip_status of "0" posts the message as a generic "User" with the
                        // default avatar. Otherwise the stored user name is used, and the stored
                        // profile image when there is one.
                        boolean skipStatus = Prefs.getPrefInstance().getValue(context, "skip_status", "").equals("0");

                        if (skipStatus) {
                            name = "User";
                            image = Const.HOST_LUINNY + "assets/user.png";
                        } else {
                            name = Prefs.getPrefInstance().getValue(context, "userName", "");
                            if (Prefs.getPrefInstance().getValue(context, "profile_img", "").isEmpty()) {
                                image = Const.HOST_LUINNY + "assets/user.png";
                            } else {
                                image = Prefs.getPrefInstance().getValue(context, "profile_img", "");
                            }
                        }

                        // push() creates a new child under "User" with a time-ordered key. The
                        // chat query reads that same node in key order, so new messages appear at
                        // the end of the list.
                        DatabaseReference chatRef = FirebaseDatabase.getInstance().getReference().child("User").push();

                        Map<String, Object> map = new HashMap<>();

                        Calendar calendar = Calendar.getInstance();

                        // hh is the 12-hour field, so 15:05:09 is written as 03:05:09 in
                        // commentDate. The time field uses "h:mm a" and gives "3:05 PM" for the
                        // same moment.
                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
                        SimpleDateFormat timeFormat = new SimpleDateFormat("h:mm a");
                        // Both formats are pinned to the America/New_York zone, so the stamps do
                        // not depend on the device's zone.
                        dateFormat.setTimeZone(TimeZone.getTimeZone("America/New_York"));
                        timeFormat.setTimeZone(TimeZone.getTimeZone("America/New_York"));

                        long date = System.currentTimeMillis();

                        String commentDate = dateFormat.format(date);
                        String time = timeFormat.format(date);
                        map.put("comment", edt_msg.getText().toString());
                        map.put("commentByName", name);
                        map.put("commentDate", commentDate);
                        map.put("commentImageURL", image);
                        map.put("time", time);
                        map.put("type", "user");
                        // The write has no completion listener, and the input is cleared right
                        // away whatever the outcome of the write.
                        chatRef.setValue(map);
                        edt_msg.getText().clear();

                    } else {
                        Toast.makeText(context, "No Internet Connection.", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(context, "Please Enter Some Text", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Makes the keyboard's send action trigger the send button. It then binds a live Firebase list
     * of every child of "User" to the message board and scrolls to the newest entry after any
     * database change.
     */
    private void getMessages() {
        edt_msg.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                InputMethodManager inputMethodManager = (InputMethodManager) Objects.requireNonNull(context.getSystemService(Activity.INPUT_METHOD_SERVICE));
                inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                btn_send.performClick();
                return true;
            }
            return false;
        });

        // Two references are used: the "User" child feeds the list, and the root reference feeds
        // the scroll listener.
        DatabaseReference mFirebaseDatabaseReference = FirebaseDatabase.getInstance().getReference().child("User");
        DatabaseReference mDatabaseReference = FirebaseDatabase.getInstance().getReference();
        // Each of the six fields becomes "" when the child is missing or holds null, so ChatModal
        // is never built with a null string here.
        FirebaseRecyclerOptions<ChatModal> options = new FirebaseRecyclerOptions.Builder<ChatModal>().setQuery(mFirebaseDatabaseReference, item -> {
            String time = item.hasChild("time") && item.child("time").getValue() != null
                    ? item.child("time").getValue().toString() : "";
            String date = item.hasChild("commentDate") && item.child("commentDate").getValue() != null
                    ? item.child("commentDate").getValue().toString() : "";
            String image = item.hasChild("commentImageURL") && item.child("commentImageURL").getValue() != null
                    ? item.child("commentImageURL").getValue().toString() : "";
            String name = item.hasChild("commentByName") && item.child("commentByName").getValue() != null
                    ? item.child("commentByName").getValue().toString() : "";
            String msgs = item.hasChild("comment") && item.child("comment").getValue() != null
                    ? item.child("comment").getValue().toString() : "";
            String type = item.hasChild("type") && item.child("type").getValue() != null
                    ? item.child("type").getValue().toString() : "";

            // The arguments go in the order time, date, image, name, comment, type, which the
            // ChatModal getters used in the binder depend on.
            return new ChatModal(time, date, image, name, msgs, type);
        }).build();

        adapter = new FirebaseRecyclerAdapter<ChatModal, ViewHolder>(options) {
            @NonNull
            @Override
            public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_user_comment, parent, false));
            }

            @Override
            protected void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull ChatModal model) {
                holder.tv_title.setText(model.getComment());
                holder.tv_user_name.setText(model.getCommentByName());
                holder.tv_time.setText(model.getTime());
                // Loads a quarter-size thumbnail first and uses the same user_chat drawable as
                // both placeholder and error image. The application context ties the load to the
                // app's lifetime rather than the fragment's.
                Glide.with(ApplicationFNPlayer.applicationContext).load(model.getImage())
                        .diskCacheStrategy(DiskCacheStrategy.ALL).thumbnail(0.25f)
                        .error(R.drawable.user_chat)
                        .placeholder(R.drawable.user_chat)
                        .into(holder.iv_image);
            }
        };
        rv_message_board.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        rv_message_board.setLayoutManager(linearLayoutManager);
        rv_message_board.setAdapter(adapter);
        // The adapter receives no data until startListening is called. It is matched by
        // stopListening in onDestroyView.
        adapter.startListening();
        // The listener is on the database root, so a change anywhere in the database triggers the
        // scroll, not only a new chat message.
        chatListener = mDatabaseReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // The one-second delay gives the adapter time to apply the new rows before
                // scrolling to the last index.
                rv_message_board.postDelayed(() -> rv_message_board.scrollToPosition(adapter.getItemCount() - 1), 1000);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                Log.w("mytag", "Failed to read value.", databaseError.toException());
            }
        });
    }

    /**
     * Hides the placeholder overlay, builds a SimpleExoPlayer with no on-screen controls that
     * starts playing as soon as it is ready, and plays the link stored by getVideoApi. An empty
     * link leaves the player created but not prepared.
     */
    private void initializePlayer() {
        rl_video_view.setVisibility(View.GONE);
        player = ExoPlayerFactory.newSimpleInstance(context);
        video_player.setPlayer((SimpleExoPlayer) player);
        video_player.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
        video_player.setUseController(false);
        player.setPlayWhenReady(true);
        player.seekTo(0L);
        AudioAttributes audioAttributes = new AudioAttributes.Builder()
                .setUsage(C.USAGE_MEDIA)
                .setContentType(C.CONTENT_TYPE_MOVIE)
                .build();
        if (player.getAudioComponent() != null) {
            // The second argument lets ExoPlayer take and release audio focus on its own for these
            // media/movie attributes.
            player.getAudioComponent().setAudioAttributes(audioAttributes, true);
        }
        embedded_video_link = Prefs.getPrefInstance().getValue(context, "embedded_video_link", "");
        try {
            MediaSource videoSource;
            String mediaUrl = embedded_video_link;
            if (!mediaUrl.equals("")) {
                videoSource = buildMediaSource(Uri.parse(embedded_video_link), null);
                // Both reset flags are true, so playback starts from position 0 with any earlier
                // playlist and state cleared.
                player.prepare(videoSource, true, true);
            }
        } catch (Exception ignored) {
        }

        player.addListener(new Player.EventListener() {
            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            }

            @Override
            public void onPlayerError(ExoPlaybackException error) {
                // Any playback error shows the overlay again. Source errors show a snackbar, while
                // renderer and unexpected errors call retry, which prepares the last source again.
                rl_video_view.setVisibility(View.VISIBLE);
                Log.d("mytag", "in on play eroore");
                switch (error.type) {
                    case ExoPlaybackException.TYPE_SOURCE:
                        try {
                            Snackbar.make(rootView, "This video can't be played right now. Please try again later.", Snackbar.LENGTH_SHORT).show();
                        } catch (Exception e) {
                        }
                        break;
                    case ExoPlaybackException.TYPE_RENDERER:
                        player.retry();
                        break;
                    case ExoPlaybackException.TYPE_UNEXPECTED:
                        player.retry();
                        break;
                }
            }
        });
    }

    /**
     * Util.inferContentType picks the format from the URI's path, for example ".m3u8" for HLS or
     * ".mpd" for DASH, because the override is passed as null. Anything it does not recognise
     * becomes TYPE_OTHER.
     */
    private MediaSource buildMediaSource(Uri uri, String overrideExtension) {
        int type = Util.inferContentType(uri, overrideExtension);
        switch (type) {
            case C.TYPE_DASH:
                // For DASH, SmoothStreaming and HLS, the HTTP factory is wrapped in
                // DefaultDataSourceFactory, so file, asset and content URIs load as well as HTTP
                // ones.
                return new DashMediaSource.Factory(
                        new DefaultDataSourceFactory(context,
                                new DefaultHttpDataSourceFactory(Util.getUserAgent(context, context.getResources().getString(R.string.app_name)))))
                        .createMediaSource(uri);
            case C.TYPE_SS:
                return new SsMediaSource.Factory(
                        new DefaultDataSourceFactory(context,
                                new DefaultHttpDataSourceFactory(Util.getUserAgent(context, context.getResources().getString(R.string.app_name)))))
                        .createMediaSource(uri);
            case C.TYPE_HLS:
                return new HlsMediaSource.Factory(
                        new DefaultDataSourceFactory(context,
                                new DefaultHttpDataSourceFactory(Util.getUserAgent(context, context.getResources().getString(R.string.app_name)))))
                        .createMediaSource(uri);
            // Progressive media is read through the HTTP factory directly, so only network URIs
            // work here.
            case C.TYPE_OTHER:
                DefaultExtractorsFactory defaultExtractorsFactory = new DefaultExtractorsFactory();
                // Constant-bitrate seeking lets the player seek in progressive streams that carry
                // no seek index by estimating the position from the bitrate.
                defaultExtractorsFactory.setConstantBitrateSeekingEnabled(true);
                return new ExtractorMediaSource.Factory(
                        new DefaultHttpDataSourceFactory(Util.getUserAgent(context, context.getResources().getString(R.string.app_name))))
                        .setExtractorsFactory(defaultExtractorsFactory)
                        .createMediaSource(uri);
            default: {
                // Thrown only for a content type outside the four cases; initializePlayer catches
                // it.
                throw new IllegalStateException("Unsupported type: " + type);
            }
        }
    }

    /**
     * Undoes what the view set up: it forces portrait, pauses and releases the player, cancels the
     * slider timer and detaches both Firebase listeners. removeEventListener is called on the
     * root, the same location getMessages registered chatListener on.
     */
    @Override
    public void onDestroyView() {
        ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Above API 23 the view is paused here and resumed in onStart. At or below API 23 it is
        // resumed in onResume instead.
        if (Util.SDK_INT > 23) {
            if (video_player != null) {
                video_player.onPause();
            }
        }
        releasePlayer();
        if (progressTimer != null) {
            progressTimer.cancel();
        }
        // Assumes getMessages has run, which onCreateView always does before returning.
        adapter.stopListening();
        FirebaseDatabase.getInstance().getReference().removeEventListener(chatListener);
        super.onDestroyView();
    }

    /**
     * Setting the field to null makes a repeat call a no-op and tells the lifecycle callbacks
     * there is no player.
     */
    private void releasePlayer() {
        if (player != null) {
            player.release();
            player = null;
        }
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putBoolean("playWhenReady", playWhenReady);
    }


    @Override
    public void onStop() {
        // Stopping only pauses playback; the player and its position are kept until onDestroyView
        // releases it.
        if (player != null) {
            player.setPlayWhenReady(false);
        }
        super.onStop();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (player != null) {
            player.setPlayWhenReady(true);
        }
        ((Activity) context).getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (Util.SDK_INT > 23) {
            if (video_player != null) {
                video_player.onResume();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        ((Activity) context).getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        hideSystemUi();

        // Resumes the view here on API 23 and below, or whenever no player exists yet, which
        // covers the case where onStart skipped it.
        if ((Util.SDK_INT <= 23 || player == null)) {
            if (video_player != null) {
                video_player.onResume();
            }
        }
    }


    @Override
    public void onDestroy() {
        ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onDestroy();
    }

    /**
     * Landscape gets immersive sticky fullscreen with the navigation and status bars hidden.
     * Portrait sets only LAYOUT_STABLE, which clears the hide flags from an earlier landscape
     * pass. It is called only from onResume.
     */
    private void hideSystemUi() {
        int currentOrientation = context.getResources().getConfiguration().orientation;
        if (currentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            video_player.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN);
        } else {
            video_player.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
    }

    /**
     * Replaces any running slider timer with one that fires immediately and then every 4000 ms.
     * Each tick posts a move to the next page.
     */
    private void startImageSliderTimer() {
        synchronized (progressTimerSync) {
            if (progressTimer != null) {
                try {
                    progressTimer.cancel();
                    progressTimer = null;
                } catch (Exception ignored) {
                }
            }
            progressTimer = new Timer();
            progressTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    synchronized (sync) {
                        runOnUIThread(new Runnable() {
                            @Override
                            public void run() {
                                // Wraps to the first page after the last. For example, with 3
                                // pages and the current page 2, pos becomes 3, which equals the
                                // count, so the pager goes to page 0.
                                int pos = customViewPager.getCurrentItem();
                                pos = pos + 1;
                                if (pos == adapterVideoViewPager.getCount()) {
                                    customViewPager.setCurrentItem(0);
                                } else {
                                    customViewPager.setCurrentItem(pos);
                                }
                            }
                        });
                    }
                }
            }, 0, 4000);
        }
    }

    /**
     * Shows a progress dialog and requests the video for user_id. A reply with status 200 saves
     * the id and link, starts the player, resets the comment paging with a new AdapterUserComment,
     * and shows the like state and count. The dialog is dismissed here for a non-200 status, an
     * HTTP error or a network failure.
     */
    private void getVideoApi() {
        if (CheckNetwork.isInternetAvailable(ApplicationFNPlayer.applicationContext)) {
            mProgressDialog = new ProgressDialog(context);
            mProgressDialog.setMessage("Cargando");
            mProgressDialog.show();
            ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
            skip_status = Prefs.getPrefInstance().getValue(context, "skip_status", "");
            Log.d("mytag", "skip status is in video activity is---" + skip_status);
            call = apiInterface.getVideoApi(user_id);
            call.enqueue(new Callback<com.ralvolio.Model.Video>() {
                @Override
                public void onResponse(Call<com.ralvolio.Model.Video> call, Response<com.ralvolio.Model.Video> response) {
                    if (response.isSuccessful() && response != null) {

                        int success = response.body().getStatus();
                        if (success == 200) {
                            VideoData videoData = response.body().getData();
                            Log.e("mytag", "respose isssssssssssssss" + new Gson().toJson(response.body()));
                            // The numeric id is kept as a string and saved to preferences, and it
                            // feeds the comment and like requests.
                            video_id = String.valueOf(videoData.getEmbeddedVideoId());

                            Log.e("mytag", "video id is------" + video_id);
                            Prefs.getPrefInstance().setValue(context, "video_id", video_id);
                            String embedded_video_name = videoData.getEmbeddedVideoName();
                            Log.e("mytag", "video embedded_video_name is------" + embedded_video_name);

                            embedded_video_link = videoData.getEmbeddedVideoLink();
                            Log.e("mytag", "video embedded_video_link is------" + embedded_video_link);

                            // Must be saved before initializePlayer runs, because the player reads
                            // the link back from preferences rather than from this field.
                            Prefs.getPrefInstance().setValue(context, "embedded_video_link", embedded_video_link);

                            int video_like_status = videoData.getLikeStatus();
                            Log.d("mytag", "video like status is-----------" + video_like_status);

                            if (Utils.getInstance().isConnectivity(context)) {
                                initializePlayer();
                            } else {
                                Toast.makeText(context, "Sin conexión a Internet.", Toast.LENGTH_SHORT).show();
                            }
                            page = 1;
                            messageBoardData = new ArrayList<>();
                            // This is where adapterUserComment is created; updateChat and the
                            // comment reload depend on it being set.
                            adapterUserComment = new AdapterUserComment(context, messageBoardData);
                            adapterUserComment.notifyDataSetChanged();

                            // A status of 1 shows the red icon and 0 shows the outline icon; any
                            // other value leaves the icon unchanged.
                            if (video_like_status == 1) {
                                iv_like.setImageResource(R.drawable.like_red);
                            } else if (video_like_status == 0) {
                                iv_like.setImageResource(R.drawable.video_like);
                            }
                            // Stored as "0" or "1", which the like click reads to decide which way
                            // to toggle.
                            Prefs.getPrefInstance().setValue(context, "like_status", String.valueOf(video_like_status));
                            int totalLikes = videoData.getLikeCount();
                            tv_like.setText(String.valueOf(totalLikes));
                        } else {
                            mProgressDialog.dismiss();
                        }
                    } else {
                        mProgressDialog.dismiss();
                    }
                }

                @Override
                public void onFailure(Call<Video> call, Throwable t) {
                    mProgressDialog.dismiss();
                }
            });
        } else {
            Toast.makeText(context, "Sin conexión a Internet", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * On a background task, posts user_id, video_id and the comment to Const.ADDCOMMENT. A reply
     * with status 200 clears the input and reloads the message board from page 1.
     */
    private void sendMessage(String user_comment) {
        new AsyncTask<Void, Void, String>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                mProgressDialog = new ProgressDialog(context);
                mProgressDialog.setMessage("Cargando");
                mProgressDialog.setCanceledOnTouchOutside(false);
                mProgressDialog.setIndeterminate(true);
                mProgressDialog.setCancelable(true);
                mProgressDialog.show();
            }

            @Override
            protected String doInBackground(Void... voids) {
                JSONObject object = new JSONObject();
                String user_id;
                String res = null;
                try {
                    user_id = PrefsUtils.getFromPrefs(context, "user_id", "");
                    skip_status = Prefs.getPrefInstance().getValue(context, "skip_status", "");
                    object.put("user_id", user_id);
                    object.put("embedded_video_id", video_id);
                    object.put("user_comment", user_comment);
                    Utils.getInstance().d("mytag put is -------" + object.toString());

                    // A successful request returns here directly, so res stays null only when an
                    // exception is thrown.
                    return WebInterface.getInstance().doPostRequest(Const.ADDCOMMENT, object.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return res;
            }

            @Override
            protected void onPostExecute(String response) {
                super.onPostExecute(response);
                Utils.getInstance().d("mytag" + response);
                mProgressDialog.dismiss();
                // A null response means the request threw in doInBackground; only a toast is
                // shown.
                if (response == null) {
                    Toast.makeText(context, "Response is null", Toast.LENGTH_SHORT).show();
                } else {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        int success = jsonObject.getInt("status");
                        String msg = jsonObject.getString("message");

                        if (success == 200) {
                            int video_id = jsonObject.getInt("video_id");
                            String user_id = jsonObject.getString("user_id");
                            String user_comment = jsonObject.getString("user_comment");
                            edt_msg.getText().clear();

                            Log.d("mytag", "page is in send message api --------------" + page);
                            page = 1;
                            messageBoardData = new ArrayList<>();
                            adapterUserComment.clear();
                            // Restarts paging the same way updateChat does, but runs directly,
                            // since onPostExecute is already on the main thread.
                            getMessageDataApi(page);
                        } else {
                            // The dialog was already dismissed at the top of onPostExecute, so
                            // this second dismiss only repeats it.
                            mProgressDialog.dismiss();
                            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }.execute();
    }

    /**
     * Toggles the like on a background task. A stored status of "1" sends "0", and any other
     * value, including "", sends "1". The reply sets the icon, the stored status and the count.
     */
    private void callLikeApi(final String video_like_status) {
        if (Utils.getInstance().isConnectivity(context)) {
            new AsyncTask<Void, Void, String>() {
                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                    mProgressDialog = new ProgressDialog(context);
                    mProgressDialog.setMessage("Cargando");
                    mProgressDialog.setCanceledOnTouchOutside(false);
                    mProgressDialog.setIndeterminate(true);
                    mProgressDialog.setCancelable(true);
                    mProgressDialog.show();
                }

                @Override
                protected String doInBackground(Void... voids) {
                    String res = null;
                    JSONObject body = new JSONObject();
                    String user_id;
                    try {
                        user_id = PrefsUtils.getFromPrefs(context, "user_id", "");
                        skip_status = Prefs.getPrefInstance().getValue(context, "skip_status", "");
                        body.put("user_id", user_id);
                        // Uses the static video_id, which comes from the stored preference or the
                        // latest video reply.
                        body.put("embedded_video_id", video_id);

                        // The request asks for the opposite of the current like state
                        if (video_like_status.equals("1")) {
                            body.put("video_like_status", "0");
                        } else {
                            body.put("video_like_status", "1");
                        }

                        res = WebInterface.getInstance().doPostRequest(Const.VIDEO_LIKE, body.toString());
                    } catch (Exception e) {
                    }
                    Utils.getInstance().d("Like Video REsponse : " + res);
                    return res;
                }

                @Override
                protected void onPostExecute(String result) {
                    super.onPostExecute(result);
                    mProgressDialog.dismiss();
                    // A failed request ends quietly after the dialog closes, leaving the icon and
                    // count as they were.
                    if (result == null) {
                        return;
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        int success = jsonObject.getInt("status");
                        String msg = jsonObject.getString("message");

                        if (success == 200) {
                            String user_id = jsonObject.getString("user_id");
                            int video_id = jsonObject.getInt("embedded_video_id");
                            int radio_like_status = jsonObject.getInt("like_status");
                            int totalLikes = jsonObject.getInt("like_count");
                            Log.d("mytag", "total likes " + totalLikes);

                            // Only 0 shows the outline icon; every other like_status shows the red
                            // one.
                            if (radio_like_status == 0) {
                                iv_like.setImageResource(R.drawable.video_like);
                            } else {
                                iv_like.setImageResource(R.drawable.like_red);
                            }
                            // Saving the server's status keeps the next click's toggle direction
                            // in step with what was just shown.
                            Prefs.getPrefInstance().setValue(context, "like_status", String.valueOf(radio_like_status));
                            Log.d("mytag", "totalLikes--------" + totalLikes);

                            tv_like.setText(String.valueOf(totalLikes));
                        } else {
                            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }.execute();
        } else
            Toast.makeText(context, "Sin conexión a Internet.", Toast.LENGTH_SHORT).show();
    }

    /**
     * Fetches the sponsor slider with a GET on Const.SLIDERVIDEO, fills imageArraylist1, attaches
     * a new pager adapter and starts the auto-advance timer.
     */
    private void sliderData() {
        new AsyncTask<Void, Void, String>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected String doInBackground(Void... voids) {
                JSONObject object = new JSONObject();
                String res = null;
                try {
                    return WebInterface.getInstance().doGet(Const.SLIDERVIDEO);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return res;
            }

            @Override
            protected void onPostExecute(String response) {
                super.onPostExecute(response);
                Utils.getInstance().d("mytag" + response);
                // getVideoApi runs first in onCreateView and sets mProgressDialog before this task
                // starts, so this dismisses the loading dialog shown for the video request.
                mProgressDialog.dismiss();
                if (response == null) {
                    Toast.makeText(context, "Response null", Toast.LENGTH_LONG).show();
                    Log.d("Slider Response is:", "null");
                } else {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        int success = jsonObject.getInt("status");
                        String msg = jsonObject.getString("message");
                        if (success == 200) {
                            JSONArray jsonArray = jsonObject.getJSONArray("sponsor_slider");
                            // The list is cleared before refilling so a repeated load does not
                            // duplicate slides.
                            imageArraylist1.clear();

                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject slider = jsonArray.optJSONObject(i);
                                String id = slider.getString("sponsor_slider_id");
                                String image = slider.getString("sponsor_slider_image");
                                String url = slider.getString("sponsor_slider_link");
                                String name = slider.getString("sponsor_slider_name");
                                // The constructor order is id, name, image, link, which differs
                                // from the order the JSON keys are read in.
                                imageArraylist1.add(new ImageSliderModel(id, name, image, url));
                            }
                        }
                        // The adapter and timer are set up whatever the status, so a non-200 reply
                        // leaves the pager with an empty list.
                        adapterVideoViewPager = new AdapterVideoViewPager(imageArraylist1, context);
                        customViewPager.setAdapter(adapterVideoViewPager);
                        startImageSliderTimer();

                        System.out.println(response);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }.execute();
    }

    /**
     * Holds the four views of a row_user_comment row so onBindViewHolder does not look them up
     * again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_title, tv_user_name, tv_time;
        CircleImageView iv_image;

        public ViewHolder(View view) {
            super(view);
            tv_title = view.findViewById(R.id.tv_title);
            tv_user_name = view.findViewById(R.id.tv_user_name);
            tv_time = view.findViewById(R.id.tv_time);
            iv_image = view.findViewById(R.id.iv_image);
        }
    }
}
