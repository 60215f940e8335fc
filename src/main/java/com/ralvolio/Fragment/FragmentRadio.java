/*
 * Lists live radio stations from the API, shows a slideshow of up to five images for the selected
 * station, and streams the station's link through a MediaPlayer. onCreateView runs init and
 * getRadioData, whose callback fills radioData, binds RadioImageAdapter and calls OpenRadioDialog
 * to build the slider and wire the arrows and play button that lead to PlayRadio. State is mostly
 * static: the current player lives in BufferData and is mirrored in radio_player, and one
 * progressTimer serves both the image slider and the playback poll, so starting either cancels the
 * other. The static methods need the context from the constructor and the views found by init.
 */
package com.ralvolio.Fragment;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.ralvolio.Activity.MainActivity;
import com.ralvolio.Adapter.ViewPagerAdapter;
import com.ralvolio.ApplicationFNPlayer;
import com.ralvolio.Custom.CustomHeader;
import com.ralvolio.Manager.MediaController;
import com.ralvolio.Manager.MusicPlayerService;
import com.ralvolio.Model.Modelslider;
import com.ralvolio.Model.Radio;
import com.ralvolio.Model.RadioCount;
import com.ralvolio.Model.RadioData;
import com.ralvolio.R;
import com.ralvolio.Remote.ApiClient;
import com.ralvolio.Remote.ApiInterface;
import com.ralvolio.Utility.BufferData;
import com.ralvolio.Utility.CheckNetwork;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import me.relex.circleindicator.CircleIndicator;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FragmentRadio extends Fragment implements AudioManager.OnAudioFocusChangeListener {

    /**
     * progressTimerSync guards each replacement of progressTimer, so a slider start, a poll start
     * and a stop cannot interleave while cancelling and recreating the shared Timer.
     */
    private static final Object progressTimerSync = new Object();
    /**
     * Held by each timer tick while it posts its work to the UI handler; the view changes
     * themselves run later on the handler's thread.
     */
    private static final Object sync = new Object();
    static ViewPagerAdapter adapter;
    public static ImageView iv_radio_play;
    /**
     * Mirror of the player kept in BufferData; most methods reload it from BufferData before use,
     * because BufferData is the copy that outlives a single call.
     */
    public static MediaPlayer radio_player = null;
    /**
     * Index into radioData of the selected station, set by a row tap and read when getRadioData
     * reopens the slider; it starts at 0, the first station.
     */
    public static int radio_position;
    public static GifImageView iv_radio_gif;
    public static ImageView vp_leftarrow;
    public static TextView tv_radio, tv_count;
    /**
     * True from onPrepared until a stop in PlayRadio or onAudioFocusChange; row taps read it to
     * decide whether to pause the current stream first.
     */
    public static boolean isRadioPlaying = false;
    /**
     * Set to 1 by PlayRadio when it pauses a song from MediaController; PlayRadio reads it to
     * choose the button state and whether its catch block tears the player down.
     */
    public static int isPlaying = 0;
    static ArrayList<Modelslider> sliderImages = new ArrayList<>();
    static String radio_count;
    /**
     * Id of the station last tapped in the list, passed to getRadioCount when a stream is
     * prepared; before any tap it is the int default 0.
     */
    static int radio_id;
    /**
     * Stored statically by the constructor so the static methods can show toasts and dialogs;
     * PlayRadio casts it to OnAudioFocusChangeListener, so it must implement that interface or the
     * cast throws into PlayRadio's catch block.
     */
    private static Context context;
    /**
     * Filled by the loop in getRadioData; after that loop they hold the values of the last station
     * in the list.
     */
    private static String name, link, image1, image2, image3, image4, image5, image[];
    private static RecyclerView rv_radio_image1;
    private static ImageView vp_rightarrow;
    private static ViewPager view_pager_images;
    private static CircleIndicator indicator;
    private static RadioImageAdapter radioImageAdapter;
    /**
     * One Timer shared by startRadioImageSliderTimer and startRadioTimer; whichever starts last
     * owns it, and stopRadioTimer cancels whichever is running.
     */
    private static Timer progressTimer = null;
    /**
     * Replaced by each getRadioData and PlayRadio call, so later dismissals act on the dialog made
     * by the latest of those calls.
     */
    private static ProgressDialog pd;
    private static ArrayList<RadioData> radioData = new ArrayList<>();
    /**
     * Set in onCreateView; PlayRadio uses it to request audio focus, so the view must have been
     * created before a station is played.
     */
    private static AudioManager audioManager = null;
    private RelativeLayout rl_fragments_header;
    private View rootView;
    private ProgressDialog mProgressDialog;
    /**
     * Chooses whether CustomHeader sets up the header as an outer or an inner fragment.
     */
    boolean isOuter;

    /**
     * Keeps the header view passed in by the host and the outer/inner flag; the context goes into
     * the static field that every static method reads.
     */
    public FragmentRadio(Context context, RelativeLayout rl_fragments_header, boolean isOuter) {
        FragmentRadio.context = context;
        this.rl_fragments_header = rl_fragments_header;
        this.isOuter = isOuter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated before init, which looks up all static views from rootView.
        rootView = inflater.inflate(R.layout.fragment_radio, container, false);
        // Obtained here, before init can lead to PlayRadio, because PlayRadio requests audio focus
        // through it.
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        MainActivity.hideBottomPlayer();
        if (isOuter) {
            CustomHeader.setOuterFragment(getActivity(), rl_fragments_header);
        } else {
            CustomHeader.setInnerFragment(getActivity(), rl_fragments_header);
        }
        // Made visible in both cases, whichever header style was chosen above.
        rl_fragments_header.setVisibility(View.VISIBLE);
        ((TextView) rl_fragments_header.findViewById(R.id.tv_title)).setText("Radio En Vivo");

        init();
        return rootView;
    }

    /**
     * Binds the static view fields from rootView and sets the station list to scroll horizontally;
     * the list is only filled once getRadioData's callback arrives.
     */
    private void init() {
        rv_radio_image1 = rootView.findViewById(R.id.rv_radio_image1);
        iv_radio_gif = rootView.findViewById(R.id.iv_radio_gif);
        tv_radio = rootView.findViewById(R.id.tv_radio);
        tv_count = rootView.findViewById(R.id.tv_count);
        vp_leftarrow = rootView.findViewById(R.id.vp_leftarrow);
        vp_rightarrow = rootView.findViewById(R.id.vp_rightarrow);
        iv_radio_play = rootView.findViewById(R.id.iv_radio_play);
        indicator = rootView.findViewById(R.id.indicator);
        ((GifDrawable) iv_radio_gif.getBackground()).stop();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        rv_radio_image1.setLayoutManager(linearLayoutManager);
        view_pager_images = rootView.findViewById(R.id.view_pager_images);
        // Without a connection only a toast is shown; the list and slider stay empty, and the
        // slider and play buttons are not wired.
        if (!CheckNetwork.isInternetAvailable(context)) {
            Toast.makeText(context, "Sin conexión a Internet", Toast.LENGTH_SHORT).show();
        } else {
            getRadioData();
        }
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        // Reads the player from BufferData rather than radio_player, since BufferData holds the
        // stream that is actually live.
        MediaPlayer audioPlayer = BufferData.getInstance().getAudioplayer();
        Log.d("mytag", " here audio focus out");
        try {
            // Any focus change stops a radio stream that is currently playing
            if (audioPlayer != null) {
                if (audioPlayer.isPlaying()) {
                    Log.d("mytag", "in oudio focus change method");
                    audioPlayer.stop();
                    audioPlayer.release();
                    audioPlayer = null;
                    BufferData.getInstance().setAudioplayer(audioPlayer);
                    isRadioPlaying = false;
                    FragmentRadio.iv_radio_play.setSelected(false);
                    ((GifDrawable) FragmentRadio.iv_radio_gif.getBackground()).stop();
                }
            }
            // The first block has already set audioPlayer to null if the stream was playing, so
            // this branch and the next one release only a player that was paused or not yet
            // started; the log text labels this case a transient loss.
            if (focusChange == -2) {
                Log.d("mytag", " here audio focus loss trans out");
                if (audioPlayer != null) {
                    audioPlayer.stop();
                    audioPlayer.release();
                    audioPlayer = null;
                    BufferData.getInstance().setAudioplayer(audioPlayer);
                    isRadioPlaying = false;
                    FragmentRadio.iv_radio_play.setSelected(false);
                    ((GifDrawable) FragmentRadio.iv_radio_gif.getBackground()).stop();
                }
            } else if (focusChange == -1) {
                // Same teardown as the branch above, for the case the log text labels a plain
                // focus loss.
                Log.d("mytag", " here audio focus loss out");
                if (audioPlayer != null) {
                    audioPlayer.stop();
                    audioPlayer.release();
                    audioPlayer = null;
                    BufferData.getInstance().setAudioplayer(audioPlayer);
                    isRadioPlaying = false;
                    FragmentRadio.iv_radio_play.setSelected(false);
                    ((GifDrawable) FragmentRadio.iv_radio_gif.getBackground()).stop();
                }
            } else if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
                // Acts only if BufferData's player reports isPlaying; it then calls start and puts
                // the play button and GIF back into their playing state.
                Log.d("mytag", "in oudio focus AUDIOFOCUS_GAIN method");
                radio_player = BufferData.getInstance().getAudioplayer();
                if (radio_player != null) {
                    if (radio_player.isPlaying()) {
                        Log.d("mytag", "in oudio focus AUDIOFOCUS_GAIN method1111");
                        radio_player.start();
                        FragmentRadio.iv_radio_play.setSelected(true);
                        ((GifDrawable) FragmentRadio.iv_radio_gif.getBackground()).start();
                    }
                }
            } else if (focusChange == 2) {
                // This branch, labelled as a transient gain in the log, only logs.
                Log.d("mytag", " here audio focus gain trans out");

            }
        } catch (Exception e) {

        }
    }

    /**
     * Fetches the station list with Retrofit; on success it stores the list, binds the horizontal
     * station list and opens the slider for the station at radio_position, all inside the
     * asynchronous callback.
     */
    private static void getRadioData() {
        if (CheckNetwork.isInternetAvailable(context)) {
            pd = new ProgressDialog(context);
            pd.setCanceledOnTouchOutside(false);
            pd.setMessage("Cargando");
            // The dialog was created just above, so this check always finds it hidden and shows
            // it.
            if (pd != null && !pd.isShowing()) {
                pd.show();
            }
            ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
            Call<Radio> call = apiService.getRadio();
            call.enqueue(new Callback<Radio>() {
                @Override
                public void onResponse(@NonNull Call<Radio> call, @NonNull Response<Radio> response) {
                    // A failed HTTP response only dismisses the loader; the status inside the body
                    // is checked only for successful responses.
                    if (response != null && response.isSuccessful()) {
                        if (pd != null && pd.isShowing()) {
                            pd.dismiss();
                        }
                        // The body is read without a null check, so a successful response is
                        // expected to carry one.
                        int status = response.body().getStatus();
                        String msg = response.body().getMessage();
                        radioData = response.body().getLiveRadio();
                        if (status == 200) {
                            // Each pass overwrites the static fields, so with three stations they
                            // end up holding station index 2's name, link and images, and the
                            // adapter below gets those images.
                            for (int i = 0; i < radioData.size(); i++) {
                                name = radioData.get(i).getLiveradioName();
                                link = radioData.get(i).getLiveradioLink();
                                image1 = radioData.get(i).getLiveradioImage();
                                image2 = radioData.get(i).getLiveradioImage2();
                                image3 = radioData.get(i).getLiveradioImage3();
                                image4 = radioData.get(i).getLiveradioImage4();
                                image5 = radioData.get(i).getLiveradioImage5();
                                image = new String[]{image1, image2, image3, image4, image5};
                            }

                            // The adapter takes the whole list for its rows; OpenRadioDialog then
                            // expects radioData to have an entry at radio_position.
                            radioImageAdapter = new RadioImageAdapter(context, radioData, image1, image2, image3, image4, image5);
                            rv_radio_image1.setAdapter(radioImageAdapter);
                            FragmentRadio.OpenRadioDialog(radio_position);
                        } else if (status == 422) {
                            Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
                        } else if (status == 404) {
                            Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
                        } else if (status == 500) {
                            Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
                            if (pd != null && pd.isShowing()) {
                                pd.dismiss();
                            }
                        }
                    } else {
                        if (pd != null && pd.isShowing()) {
                            pd.dismiss();
                        }
                    }
                }

                @Override
                public void onFailure(@NonNull Call<Radio> call, @NonNull Throwable t) {
                    // Any network or parsing failure only closes the loader; no message is shown.
                    if (pd.isShowing()) {
                        pd.dismiss();
                    }
                }
            });
        } else {
            Toast.makeText(context, "Sin conexión a Internet", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Rebuilds the slider from the five image fields of the station at radio_position1 and rewires
     * the arrows and the play button for that station; the play button keeps this index, so it
     * plays the station the slider was last opened for.
     */
    private static void OpenRadioDialog(int radio_position1) {
        // A new list rather than clear(), so an adapter built earlier keeps its own list
        // reference.
        sliderImages = new ArrayList<>();
        tv_radio.setText(radioData.get(radio_position1).getLiveradioName());
        String liveWallpaper1 = radioData.get(radio_position1).getLiveradioImage();
        String liveWallpaper2 = radioData.get(radio_position1).getLiveradioImage2();
        String liveWallpaper3 = radioData.get(radio_position1).getLiveradioImage3();
        String liveWallpaper4 = radioData.get(radio_position1).getLiveradioImage4();
        String liveWallpaper5 = radioData.get(radio_position1).getLiveradioImage5();
        String[] images = {liveWallpaper1, liveWallpaper2, liveWallpaper3, liveWallpaper4, liveWallpaper5};
        try {
            for (int j = 0; j < images.length; j++) {
                sliderImages.add(new Modelslider(images[j]));
            }
        } catch (Exception e) {
            Log.e("tmessages", e.toString());
        }
        // Arrows move one page and stop at the ends: with five images, right stops at index 4
        // (size minus one) and left stops at index 0.
        vp_rightarrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (view_pager_images.getCurrentItem() != sliderImages.size() - 1) {
                    view_pager_images.setCurrentItem(view_pager_images.getCurrentItem() + 1);
                }
            }
        });
        vp_leftarrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (view_pager_images.getCurrentItem() != 0) {
                    view_pager_images.setCurrentItem(view_pager_images.getCurrentItem() - 1);
                }
            }
        });
        iv_radio_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d("mytag", "my radio play clicked");
                // Offline, the tap only toasts and closes the shared loader if it is showing, so a
                // loader left by a row tap does not stay up.
                if (!CheckNetwork.isInternetAvailable(context)) {
                    Toast.makeText(context, "Sin conexión a Internet. ", Toast.LENGTH_SHORT).show();
                    ProgressDialog progressDialog = BufferData.getInstance().getUniversalProgressLoader();
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                } else {
                    Log.d("mytag", "play radio call from open radio dialog22222");
                    PlayRadio(radio_position1);
                }
            }
        });
        // The adapter uses the application context, so it does not depend on the fragment's
        // context for image loading.
        adapter = new ViewPagerAdapter(ApplicationFNPlayer.applicationContext, sliderImages);
        view_pager_images.setAdapter(adapter);
        indicator.setViewPager(view_pager_images);
        // Starting the slider timer also cancels a running playback poll, because both use
        // progressTimer.
        startRadioImageSliderTimer();
    }

    /**
     * Acts as a toggle: if BufferData's player is playing, it is stopped and released and nothing
     * new starts; otherwise a new MediaPlayer is built for radioData.get(position) and prepared
     * asynchronously, and onPrepared starts it. It also pauses any song from MediaController, and
     * tears down its dialogs when setup throws.
     */
    public static void PlayRadio(final int position) {
        Log.d("mytag", "PlayRadio methods");
        // The slider is rebuilt from the current sliderImages and its timer restarted, which also
        // cancels any poll left from an earlier stream.
        adapter = new ViewPagerAdapter(ApplicationFNPlayer.applicationContext, sliderImages);
        view_pager_images.setAdapter(adapter);
        indicator.setViewPager(view_pager_images);
        startRadioImageSliderTimer();
        // Pause any song that the music player is currently playing
        if (MediaController.getInstance().getPlayingSongDetail() != null) {
            if (!MediaController.getInstance().isAudioPaused()) {
                Log.d("mytag", "radio in play method for pause");
                // Records that a song was paused for the radio; the block below and the catch
                // block read this marker.
                isPlaying = 1;
                MediaController.audioPlayer.pause();
                MediaController.isPaused = true;
                MainActivity.iv_play_pause.setSelected(false);
                MainActivity.iv_bottom_play_pause.setSelected(false);
                MainActivity.iv_popup_play_pause.setSelected(false);
                MainActivity.iv_main_player_gifview.stopAnimation();
                MainActivity.iv_popup__gifview.stopAnimation();
                // Tells MainActivity the song's play state changed after the icons above were set
                // to paused.
                MainActivity.PlayPauseEvent();
            }
        }
        pd = new ProgressDialog(context);
        pd.setCanceledOnTouchOutside(false);
        pd.setMessage("Radio Loading");
        if (pd != null && !pd.isShowing()) {
            pd.show();
        }
        // With an existing player, the play button and GIF follow the marker: shown as playing
        // after a song was paused, otherwise shown as stopped.
        radio_player = BufferData.getInstance().getAudioplayer();
        if (radio_player != null) {
            if (isPlaying == 1) {
                Log.d("mytag", "radio in play method radio player not null in if part");
                FragmentRadio.iv_radio_play.setSelected(true);
                ((GifDrawable) FragmentRadio.iv_radio_gif.getBackground()).start();
                final ProgressDialog progressDialog = BufferData.getInstance().getUniversalProgressLoader();
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            } else {
                Log.d("mytag", "radio in play method radio player not null in else part");
                FragmentRadio.iv_radio_play.setSelected(false);
                ((GifDrawable) FragmentRadio.iv_radio_gif.getBackground()).stop();
            }
        }
        // Shown again in every case; the branches below dismiss it on stop, on prepare or on
        // failure.
        pd.show();
        try {
            // A playing stream is stopped and released instead of starting a new one
            radio_player = BufferData.getInstance().getAudioplayer();
            if (radio_player != null) {
                Log.d("mytag", "radio_player != null");
                if (radio_player.isPlaying()) {
                    Log.d("mytag", "play radio value-------" + isRadioPlaying);
                    Log.d("mytag", "audioPlayer.isPlaying()");
                    radio_player.stop();
                    isRadioPlaying = false;
                    Log.d("mytag", "radio player value" + isRadioPlaying);
                    if (pd != null && pd.isShowing()) {
                        pd.dismiss();
                    }
                    FragmentRadio.iv_radio_play.setSelected(false);
                    ((GifDrawable) FragmentRadio.iv_radio_gif.getBackground()).stop();
                    radio_player.release();
                    radio_player = null;
                    BufferData.getInstance().setAudioplayer(radio_player);
                    final ProgressDialog progressDialog = BufferData.getInstance().getUniversalProgressLoader();
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    // Returning here is what makes the play button act as a stop while a stream is
                    // live.
                    return;
                }
            }
            // The shared loader is made non-cancelable and stays up until onPrepared, the
            // position poll or a failed set-up below dismisses it.
            final ProgressDialog progressDialog = BufferData.getInstance().getUniversalProgressLoader();
            if (progressDialog != null && !progressDialog.isShowing()) {
                progressDialog.setCancelable(false);
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.show();
            }
            if (pd != null) {
                pd.show();
            }
            Log.d("mytag", "set media player");
            // a paused or idle player of the last station is let go before the new one is built
            if (radio_player != null) {
                radio_player.release();
                BufferData.getInstance().setAudioplayer(null);
            }
            radio_player = new MediaPlayer();
            radio_player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // Audio focus is requested with the stored context as the listener, so its
            // onAudioFocusChange, not necessarily this fragment's, receives later focus changes.
            audioManager.requestAudioFocus((AudioManager.OnAudioFocusChangeListener) context, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
            Intent svc = new Intent(ApplicationFNPlayer.applicationContext, MusicPlayerService.class);
            // Starts MusicPlayerService through the application context before the stream is
            // prepared.
            ApplicationFNPlayer.applicationContext.startService(svc);
            // A malformed link or an IO error thrown here lands in the catch block, which
            // dismisses both loaders.
            radio_player.setDataSource(radioData.get(position).getLiveradioLink());
            Log.d("mytag", "set data source link isss2222222------" + radioData.get(position).getLiveradioLink());
            // Returns at once; nothing is stored in BufferData until onPrepared, so until then
            // pauseRadio, checkRadioButton and the poll all see no player.
            radio_player.prepareAsync();
            radio_player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    Log.d("mytag", "onCompletetion method");
                    // Releases the player and clears radio_player only if it still reports playing
                    // when the stream ends; BufferData keeps its reference either way.
                    if (radio_player != null && radio_player.isPlaying()) {
                        radio_player.release();
                        radio_player = null;
                    }
                }
            });
            radio_player.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {

                }
            });
            radio_player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Fetches the count for radio_id, the id of the station last tapped in the
                    // list, which may differ from position when play is pressed from the slider.
                    getRadioCount(radio_id);
                    if (pd != null && pd.isShowing()) {
                        pd.dismiss();
                    }
                    // Starts the playback poll, which replaces the slider timer on progressTimer
                    // and closes the shared loader once the position moves past 2 ms.
                    FragmentRadio.startRadioTimer();
                    try {
                        // A failure in start or in the UI update is swallowed, and isRadioPlaying
                        // is still set to true below.
                        radio_player.start();
                        ((GifDrawable) FragmentRadio.iv_radio_gif.getBackground()).start();
                        FragmentRadio.iv_radio_play.setSelected(true);
                    } catch (Exception e) {
                    }
                    isRadioPlaying = true;
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    if (MediaController.getInstance().getPlayingSongDetail() != null) {
                        Log.d("mytag", "in if part of the call of the prepare state");
                        // When a song is loaded in MediaController, the station list is fetched
                        // again and the slider reopened at radio_position, and a song that is
                        // still playing is paused.
                        getRadioData();
                        if (!MediaController.getInstance().isAudioPaused()) {
                            MediaController.getInstance().pauseAudio(MediaController.getInstance().getPlayingSongDetail());
                        }
                    }
                    // Stored only now, so BufferData holds a player only once it has been
                    // prepared.
                    BufferData.getInstance().setAudioplayer(radio_player);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("mytag", "in catch part called");
            if (pd != null && pd.isShowing()) {
                pd.dismiss();
            }
            // The shared loader may have been shown above and would otherwise stay up, since it
            // was made non-cancelable.
            ProgressDialog loader = BufferData.getInstance().getUniversalProgressLoader();
            if (loader != null && loader.isShowing()) {
                loader.dismiss();
            }
            // Teardown happens only when a song was paused for the radio; any error it throws is
            // swallowed so the original failure stays the one logged.
            try {
                if (radio_player != null) {
                    if (isPlaying == 1) {
                        radio_player.release();
                        radio_player.stop();
                        radio_player = null;
                        FragmentRadio.iv_radio_play.setSelected(false);
                        ((GifDrawable) FragmentRadio.iv_radio_gif.getBackground()).stop();
                    }
                }
            } catch (Exception e1) {

            }
        }
    }

    // Advances the image slider every 3 seconds, wrapping back to the first page
    private static void startRadioImageSliderTimer() {
        // Cancels whatever progressTimer is running, including a playback poll, before starting
        // the slider; the first tick runs at once, then every 3000 ms.
        synchronized (progressTimerSync) {
            if (progressTimer != null) {
                try {
                    progressTimer.cancel();
                    progressTimer = null;
                } catch (Exception e) {
                    e.printStackTrace();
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
                                // Ticks run on the Timer thread, so the page change is posted to
                                // the UI handler; with five pages, index 4 plus one equals
                                // getCount 5 and wraps to 0.
                                int i = view_pager_images.getCurrentItem();
                                ++i;
                                if (i == adapter.getCount()) {
                                    view_pager_images.setCurrentItem(0);
                                } else {
                                    view_pager_images.setCurrentItem(i);
                                }
                            }
                        });
                    }
                }
            }, 0, 3000);
        }
    }

    /**
     * Pauses BufferData's player only when it is playing, so calling it on a paused or missing
     * player does nothing; the player stays in BufferData, which lets PlayRadio release it before
     * starting another station.
     */
    public static void pauseRadio() {
        MediaPlayer audioPlayer = BufferData.getInstance().getAudioplayer();
        radio_player = audioPlayer;
        if (audioPlayer != null) {
            try {
                if (audioPlayer.isPlaying()) {
                    audioPlayer.pause();
                    // Runs after pause, so it finds the player not playing and sets the button to
                    // its stopped state.
                    checkRadioButton();
                    ((GifDrawable) FragmentRadio.iv_radio_gif.getBackground()).stop();
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Sets the play button and GIF from BufferData's player: playing shows the selected state and
     * runs the GIF, while paused or null shows the stopped state.
     */
    public static void checkRadioButton() {
        MediaPlayer audioPlayer = BufferData.getInstance().getAudioplayer();
        radio_player = audioPlayer;
        if (audioPlayer != null) {
            if (audioPlayer.isPlaying()) {
                FragmentRadio.iv_radio_play.setSelected(true);
                ((GifDrawable) FragmentRadio.iv_radio_gif.getBackground()).start();
            } else {
                FragmentRadio.iv_radio_play.setSelected(false);
                ((GifDrawable) FragmentRadio.iv_radio_gif.getBackground()).stop();
            }

        } else {
            FragmentRadio.iv_radio_play.setSelected(false);
            ((GifDrawable) FragmentRadio.iv_radio_gif.getBackground()).stop();
        }
    }

    /**
     * Posts with no delay; callers use it to move work from Timer threads to the application
     * handler.
     */
    public static void runOnUIThread(Runnable runnable) {
        runOnUIThread(runnable, 0L);
    }

    /**
     * A delay of exactly 0 uses post; any other value goes to postDelayed as milliseconds.
     */
    public static void runOnUIThread(Runnable runnable, long delay) {
        if (delay == 0L) {
            ApplicationFNPlayer.applicationHandler.post(runnable);
        } else {
            ApplicationFNPlayer.applicationHandler.postDelayed(runnable, delay);
        }
    }

    /**
     * Horizontal list of stations; each row shows the station's first image, name, day and times,
     * and a tap selects that station, opens its slider and starts playing it.
     */
    public static class RadioImageAdapter extends RecyclerView.Adapter<RadioImageAdapter.ViewHolder> {
        Context context;
        ArrayList<RadioData> radioData = new ArrayList<>();
        FragmentManager supportFragmentManager;
        String image1, image2, image3, image4, image5;

        public RadioImageAdapter(Context context, ArrayList<RadioData> radioData, String image1, String image2,
                                 String image3, String image4, String image5) {
            this.context = context;
            // Keeps the list passed in rather than a copy, so getItemCount follows that list.
            this.radioData = radioData;
            this.image1 = image1;
            this.image2 = image2;
            this.image3 = image3;
            this.image4 = image4;
            this.image4 = image4;
            this.image5 = image5;
            this.supportFragmentManager = supportFragmentManager;
        }

        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view;
            view = LayoutInflater.from(context).inflate(R.layout.row_radio_image, parent, false);
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            // Each row gets the parent width divided by 3.2: a 1080 px list gives 337 px rows
            // (337.5 truncated), showing three rows and part of a fourth; margins are 10 px on
            // every side.
            layoutParams.width = (int) (parent.getWidth() / 3.2);
            layoutParams.setMargins(10, 10, 10, 10);
            view.setLayoutParams(layoutParams);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") int position) {
            Log.d("mytag", "radio id is----------" + radio_id);
            // Shows the app icon until the station's first image has loaded.
            Glide.with(context).load(radioData.get(position).getLiveradioImage()).placeholder(R.drawable.app_icon).into(holder.iv_radio);
            holder.radio_name.setText(radioData.get(position).getLiveradioName());
            holder.radio_day.setText(radioData.get(position).getRadioDay());
            holder.radio_start_time.setText(radioData.get(position).getStartTime());
            holder.radio_end_time.setText(radioData.get(position).getEndTime());
            // The listener keeps the position the row was bound with.
            holder.rl_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    radio_position = position;
                    radio_id = radioData.get(position).getLiveradioId();
                    // If a stream is marked playing, it is paused first and the shared loader
                    // shown; PlayRadio then finds the player not playing, so it releases it and
                    // starts this station instead of treating the tap as a stop.
                    if (radio_player != null) {
                        if (isRadioPlaying) {
                            Log.d("mytag", "radio is playing" + isPlaying);
                            pauseRadio();
                            Log.d("mytag", "play radio call from open adapter 1111");
                            final ProgressDialog progressDialog = BufferData.getInstance().getUniversalProgressLoader();
                            if (progressDialog != null) {
                                Log.d("mytag", "dialog not null open adapter 1111");
                                if (progressDialog.isShowing() || !progressDialog.isShowing()) {
                                    Log.d("mytag", "in if part");
                                    progressDialog.show();
                                }
                            }
                        }
                    }
                    // Rewires the slider and play button for the tapped station before PlayRadio
                    // rebuilds the slider adapter and starts the stream.
                    OpenRadioDialog(position);
                    FragmentRadio.PlayRadio(position);
                }
            });


        }

        @Override
        public int getItemCount() {
            return radioData.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            ImageView iv_radio;
            TextView radio_name, radio_day, radio_start_time, radio_end_time;
            RelativeLayout rl_image;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                iv_radio = itemView.findViewById(R.id.iv_radio);
                radio_name = itemView.findViewById(R.id.radio_name);
                rl_image = itemView.findViewById(R.id.rl_image);
                radio_day = itemView.findViewById(R.id.radio_day);
                radio_start_time = itemView.findViewById(R.id.radio_start_time);
                radio_end_time = itemView.findViewById(R.id.radio_end_time);
            }
        }
    }

    // Polls the player until playback has started, then hides the loader and stops polling
    private static void startRadioTimer() {
        // Replaces any progressTimer, including the image slider timer, with a poll that runs
        // every 17 ms (about 59 ticks a second) starting at once.
        synchronized (progressTimerSync) {
            if (progressTimer != null) {
                try {
                    progressTimer.cancel();
                    progressTimer = null;
                } catch (Exception e) {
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
                                MediaPlayer audioPlayer = BufferData.getInstance().getAudioplayer();
                                if (audioPlayer != null) {
                                    // Playback counts as started once the position passes 2 ms;
                                    // until then, or while BufferData holds no player, ticks do
                                    // nothing.
                                    if (audioPlayer.getCurrentPosition() > 2) {
                                        final ProgressDialog progressDialog = BufferData.getInstance().getUniversalProgressLoader();
                                        // If the loader is not showing, nothing stops the poll
                                        // here; it keeps running until another timer start or
                                        // stopRadioTimer cancels it.
                                        if (progressDialog != null && progressDialog.isShowing()) {
                                            // The Handler binds to the looper of the thread
                                            // running this runnable; the 100 ms delay comes before
                                            // dismissing and stopping the poll.
                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    progressDialog.dismiss();
                                                    stopRadioTimer();
                                                }
                                            }, 100);
                                        }
                                    }
                                }
                            }
                        });
                    }
                }
            }, 0, 17);
        }
    }

    /**
     * Cancels the shared timer under the same lock the start methods use, whichever of the two
     * timers currently owns it.
     */
    private static void stopRadioTimer() {
        synchronized (progressTimerSync) {
            if (progressTimer != null) {
                try {
                    progressTimer.cancel();
                    progressTimer = null;
                } catch (Exception e) {
                    Log.e("tmessages", e.toString());
                }
            }
        }
    }

    /**
     * Asks the API for the count of the given station id and, on a successful response whose
     * status is 200, writes it into tv_count; other statuses and failures leave the text as it
     * was.
     */
    public static void getRadioCount(int radio_id) {
        if (CheckNetwork.isInternetAvailable(context)) {
            ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
            Call<RadioCount> call = apiService.getRadioCount(radio_id);
            Log.d("mytag", "radio_id id is-------0000000000000000000000000----" + radio_id);
            call.enqueue(new Callback<RadioCount>() {
                @Override
                public void onResponse(@NonNull Call<RadioCount> call, @NonNull Response<RadioCount> response) {
                    if (response != null && response.isSuccessful()) {
                        int status = response.body().getStatus();
                        String msg = response.body().getMessage();

                        if (status == 200) {
                            // Converted to text so it can be stored in radio_count and shown as
                            // is.
                            radio_count = String.valueOf(response.body().getRadioCount());
                            tv_count.setText(radio_count);
                            Log.d("mytag", "success");
                        }
                    }
                }

                @Override
                public void onFailure(@NonNull Call<RadioCount> call, @NonNull Throwable t) {
                }
            });
        } else {
            // Offline, only a toast is shown and tv_count keeps its previous value.
            Toast.makeText(context, "Sin conexión a Internet", Toast.LENGTH_SHORT).show();
        }
    }
}
