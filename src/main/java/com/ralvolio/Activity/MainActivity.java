/*
 * Runs the app's main screen as three stacked layers, shown or hidden by flipping their
 * visibility: the home layer with the slider and most-played rows, a fragment container, and a
 * pop-up full player. A bottom mini-player sits beside them. Playback lives in the MediaController
 * singleton. Between onResume and onPause the activity observes NotificationManager audio events
 * and routes them through updateTitle, updateProgress and loadSongsDetails, so all three player
 * views show the same song, state and position. Retrofit calls and AsyncTask posts fetch slider
 * songs, lists, counts, favourites, playlists, share text and ad keys, and their callbacks write
 * views and static fields that later requests send.
 */
package com.ralvolio.Activity;

import com.ralvolio.Utility.Const;
import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.github.florent37.viewanimator.AnimationListener;
import com.github.florent37.viewanimator.ViewAnimator;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.firebase.messaging.FirebaseMessaging;
import com.ralvolio.Adapter.AdapterDialogPlaylistDJ;
import com.ralvolio.Adapter.AdapterMainviewPager;
import com.ralvolio.Adapter.MostPlayedExclusivoAdapter;
import com.ralvolio.Adapter.MostPlayedSongAdapter;
import com.ralvolio.ApplicationFNPlayer;
import com.ralvolio.Custom.ClickableViewPager;
import com.ralvolio.Custom.OnSwipeTouchListener;
import com.ralvolio.Fragment.FragmentAlbumSongs;
import com.ralvolio.Fragment.FragmentExclusivo;
import com.ralvolio.Fragment.FragmentExclusivoInnerVideo;
import com.ralvolio.Fragment.FragmentFavorite;
import com.ralvolio.Fragment.FragmentInbox;
import com.ralvolio.Fragment.FragmentMore;
import com.ralvolio.Fragment.FragmentMusicaVarida;
import com.ralvolio.Fragment.FragmentNuevosTalentos;
import com.ralvolio.Fragment.FragmentPlaylistSong;
import com.ralvolio.Fragment.FragmentPodcast;
import com.ralvolio.Fragment.FragmentProgramaccion;
import com.ralvolio.Fragment.FragmentRadio;
import com.ralvolio.Fragment.FragmentSearch;
import com.ralvolio.Fragment.FragmentTopHits;
import com.ralvolio.Lib.GifImageView;
import com.ralvolio.Manager.MediaController;
import com.ralvolio.Manager.MusicPreferance;
import com.ralvolio.Manager.NotificationManager;
import com.ralvolio.Model.CountData;
import com.ralvolio.Model.Exclusivo;
import com.ralvolio.Model.ExclusivoData;
import com.ralvolio.Model.GsonFeaturingDjsSongs2;
import com.ralvolio.Model.MainShareCountData;
import com.ralvolio.Model.MostPlayedSong;
import com.ralvolio.Model.MostPlayedSongData;
import com.ralvolio.Model.PojoAddToPlaylist;
import com.ralvolio.Model.Slider;
import com.ralvolio.Model.SliderData;
import com.ralvolio.Model.SongCount;
import com.ralvolio.Model.SongDetail;
import com.ralvolio.Phonemidea.PhoneMediaControl;
import com.ralvolio.R;
import com.ralvolio.Remote.ApiClient;
import com.ralvolio.Remote.ApiInterface;
import com.ralvolio.Utility.BufferData;
import com.ralvolio.Utility.CheckNetwork;
import com.ralvolio.Utility.Prefs;
import com.ralvolio.Utility.PrefsUtils;
import com.ralvolio.Utility.Utils;
import com.ralvolio.Utility.WebInterface;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

import me.relex.circleindicator.CircleIndicator;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One instance answers every tap wired in listener() through the single onClick switch. While
 * registered, it also receives NotificationManager callbacks through didReceivedNotification and
 * newSongLoaded. The time, date and audio-focus callbacks required by the other interfaces have
 * empty bodies. Many views and share fields are static so the static helpers near the end of the
 * class can act without an instance. onCreate and init reassign them, so they point at the views
 * of the most recently created activity.
 */
@SuppressWarnings("deprecation")
public class MainActivity extends AppCompatActivity
        implements View.OnClickListener, NotificationManager.NotificationCenterDelegate,
        TimePickerDialog.OnTimeSetListener, DatePickerDialog.OnDateSetListener,
        AudioManager.OnAudioFocusChangeListener {
    /**
     * Log tag used by most messages in this class; a few calls log under literal tags instead.
     */
    private static final String TAG = "mytag";
    /**
     * The bottom mini-player, the three play/pause buttons and the layer containers below are
     * public and static. This lets the static helpers (hideBottomPlayer, visiblePlayer,
     * visiblePlayerTwo, PlayPauseEvent) and code outside the class reach them. They stay null
     * until init has run.
     */
    public static LinearLayout ll_bottom_player;
    public static RelativeLayout rl_fragments_bottom_player;
    public static ImageView iv_play_pause;
    public static ImageView iv_bottom_play_pause;
    public static ImageView iv_popup_play_pause;
    /**
     * Loader shared by the previous/next taps, the seek bars, playmethod and the playlist calls.
     * Each of these either replaces it with a new dialog or shows whichever dialog it currently
     * holds. A seek therefore shows a loader only after one of the others has created one.
     */
    public static ProgressDialog mProgressDialog;
    public static RelativeLayout rl_top_songs;
    public static GifImageView iv_main_player_gifview;
    public static GifImageView iv_popup__gifview;
    public static RelativeLayout rl_main_screen;
    public static RelativeLayout rl_fragment;
    private static RelativeLayout rl_fragments_header;
    public static RelativeLayout rl_pop_up_player;
    /**
     * Set to this activity in onCreate before any other step. The static network helpers, toasts,
     * Prefs reads, Glide loads and adapters all take their Context from here.
     */
    public static Context context;
    /**
     * Re-read from getSupportFragmentManager on every pushFragment; getFrontSlider hands it to the
     * slider adapter.
     */
    public static FragmentManager fm;
    public static boolean fromHome = false;
    /**
     * Filled by getShareApi from the share endpoint and read when ll_share builds the share
     * message. Until a response arrives they are null, and string concatenation puts the word null
     * into the message.
     */
    static String share_text;
    static String ios_link;
    static String android_link;
    /**
     * Id of the song last passed to loadSongsDetails. getCountApi, getShareCount and RemoveFromFav
     * all send this value, so they act on whatever song the player views currently show.
     */
    static int song_id;
    /**
     * Holds the banner built in init. The banner listener shows it when an ad loads and hides it
     * when the ad is closed or the user leaves the app.
     */
    public static LinearLayout adViewContainer;
    /**
     * Songs left before the next interstitial. newSongLoaded decrements it, loads an ad when it
     * reaches -1, and then resets it to 3. Starting from 4, the fifth loaded song triggers the
     * first ad (4, 3, 2, 1, 0, -1). Because it is static, the count carries over when the activity
     * is recreated within the same process.
     */
    private static int playCount = 4;
    public static ArrayList<GsonFeaturingDjsSongs2> globalSongList = new ArrayList<>();
    /**
     * Lock around creating and cancelling progressTimer. startImageSliderTimer and
     * stopProgressTimer both take it, so a cancel and a new schedule cannot interleave.
     */
    private final static Object progressTimerSync = new Object();
    String android_id;
    String token;
    private int TAG_Observer;
    private CircleIndicator indicator;
    private TextView tv_artist_name;
    private TextView tv_bottom_artist_name;
    private TextView tv_popup_artist_name;
    // for ads
    private InterstitialAd mInterstitialAd;
    // for Home UI
    private SeekBar sb_player;
    /**
     * Both seek bars use a 0 to 100 scale. updateProgress writes audioProgress times 100, and a
     * drag released at 37 seeks to 0.37 of the track.
     */
    private SeekBar sb_popup_player;
    private ImageView btn_repeat;
    private ImageView btn_shuffle;
    private Button btn_previous;
    private Button btn_popup_next;
    private Button btn_popup_previous;
    private ImageView btn_bottom_player_next;
    private ImageView btn_bottom_player_previous;
    private ImageView btn_popup_repeat;
    private ImageView btn_popup_shuffle;
    private TextView tv_song_name;
    private TextView tv_bottom_song_name;
    private TextView tv_popup_song_name;
    private Button btn_next;
    private ImageView iv_popup;
    private ImageView iv_bottom_image;
    private TextView tv_current_duration;
    private TextView tv_total_duration;
    private TextView tv_popup_player_total_duration;
    private TextView tv_pop_player_current_duration;
    private ImageView iv_blur_popup;
    /**
     * Created only after a successful slider response. The auto-advance timer reads its count,
     * which is why startImageSliderTimer is started from that same callback.
     */
    private AdapterMainviewPager adapterHome;
    private ClickableViewPager mPager;
    private TextView tv_videos;
    private TextView tv_radio;
    private TextView tv_musica;
    private TextView tv_podcast;
    private TextView tv_exclusivos;
    //PopPupPlayer
    private TextView tv_playlist_count;
    private TextView tv_favorite_count;
    private TextView tv_fav;
    private TextView tv_playlist;
    private TextView tv_share_count;
    private TextView tv_played_count;
    private ImageView iv_favorite;
    private ImageView iv_playlist;
    private RelativeLayout rl_pop_up_header;
    private ImageView iv_fragments_search;
    private DisplayImageOptions options;
    private TextView tv_all;
    private View view1;
    private String name;
    private ImageView iv_menu;
    private ProgressDialog pd;
    private ImageView iv_search;
    private LinearLayout ll_musica;
    private LinearLayout ll_podcast;
    private LinearLayout ll_exclusivos;
    private ImageView iv_musica;
    private ImageView iv_videos;
    private ImageView iv_podcast;
    private ImageView iv_exclusivos;
    private ImageView iv_notif;
    private ImageView iv_radio;
    private ImageView iv_pop_up_search;
    private ImageView iv_pop_up_menu;
    private ImageView iv_pop_up_home;
    private ImageView iv_fragments_home;
    private LinearLayout ll_all;
    private LinearLayout ll_share;
    private  LinearLayout ll_videos;
    RecyclerView rv_videos;
    RecyclerView rv_top_songs;
    MostPlayedExclusivoAdapter mostPlayedExclusivoAdapter;
    MostPlayedSongAdapter mostPlayedSongAdapter;
    private LinearLayout ll_radio;
    String share_count;
    /**
     * Holds "true", "false" or null. onStop sets "false", and an interstitial load listener sets
     * "true". onResume reloads an interstitial only when it reads "false". The first onResume
     * after onCreate, with the field still null, therefore loads nothing extra.
     */
    String adLoaded;
    /**
     * Slider songs converted to SongDetail by getFrontSlider. When nothing is playing yet,
     * playmethod starts the first one and hands the whole list to setPlaylist. The list stays
     * empty until the slider call succeeds.
     */
    ArrayList<SongDetail> allSongs = new ArrayList<>();
    ArrayList<SliderData> sliderData = new ArrayList<>();
    /**
     * Replaced by a new list at the start of every getExistingPlaylist call and filled from that
     * call's response.
     */
    ArrayList<PojoAddToPlaylist> mPojoAddToPlaylists = new ArrayList<>();
    /**
     * Held by the slider timer task while it posts the page change to the application handler.
     */
    private static final Object sync = new Object();
    /**
     * Despite its name, this timer drives the slider's automatic page change every 4 s.
     * stopProgressTimer cancels it. Only startImageSliderTimer, run after a slider response,
     * creates it.
     */
    private Timer progressTimer = null;
    /**
     * Song the favourite and playlist buttons act on. playmethod, loadAlreadyPlaying and
     * newSongLoaded set it; it stays null until one of them has run.
     */
    private SongDetail songDetail = null;
    /**
     * Last seek-bar value written by updateProgress, in the 0 to 100 range.
     */
    private int progressValue = 0;
    /**
     * Set by the first pushFragment and never cleared. The pop-up swipe-down only animates once
     * there is a fragment layer to reveal.
     */
    private boolean isFragmentLoaded = false;
    /**
     * True after a back press on the home layer, until that exit dialog is answered No.
     * displayInterstitial shows its own exit prompt only while this is true.
     */
    boolean homevisible;
    private ArrayList<MostPlayedSongData> mostPlayedSongData = new ArrayList<>();
    private ArrayList<ExclusivoData> exclusivoData = new ArrayList<>();
    /**
     * Last counts from getCountApi, kept as strings for the pop-up player's counter labels.
     */
    String like_count, playlist_count, play_count, favorite_count;
    int favo_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // the fragments take their header and arguments from whoever opens them, so none is
        // restored: a recreated activity starts at its home screen
        super.onCreate(null);
        // Inflated before init, which looks up every view with findViewById and would get null
        // without this layout.
        setContentView(R.layout.activity_main);
        MainActivity.context = this;
        fm = getSupportFragmentManager();
        // Starts the ads SDK with the app id from resources before init creates the banner and
        // interstitial.
        MobileAds.initialize(context, getResources().getString(R.string.ads_app_id));
        // Asynchronous token request. When it succeeds, its callback replaces the token read below
        // and stores it under "gcm" again, so the saved value ends as the newest token. A failed
        // task returns early and leaves the synchronous value in place.
        FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(
                new OnCompleteListener<InstanceIdResult>() {
                    @Override
                    public void onComplete(@NonNull Task<InstanceIdResult> task) {
                        if (!task.isSuccessful()) {
                            return;
                        }
                        token = Objects.requireNonNull(task.getResult()).getToken();
                        Log.d(TAG, "Refreshed token received");
                        Prefs.getPrefInstance().setValue(MainActivity.this, "gcm", token);
                        android_id = Settings.Secure.getString(getContentResolver(),
                                Settings.Secure.ANDROID_ID);
                        Log.d(TAG, "android id is-----: " + android_id);
                    }
                });
        // Synchronous read that may still be null on a fresh install. It is stored at once and
        // overwritten when the listener above completes.
        token = FirebaseInstanceId.getInstance().getToken();
        // subscribeTopic
        FirebaseMessaging.getInstance().subscribeToTopic("musicapp");
        Log.d(TAG, "Refreshed token-------------: " + (token != null ? "present" : "null"));
        android_id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        Prefs.getPrefInstance().setValue(MainActivity.this, "gcm", token);
        // Order matters. init finds the views; getIntentData may call updateTitle, which writes to
        // them; listener sets the starting visibility and wires taps; the three network loads come
        // last. googleAdview stores ad keys for later use. The banner and interstitial created in
        // init read keys saved by an earlier run, because this run's keys arrive only after init
        // has finished.
        init();
        getIntentData();
        listener();
        getFrontSlider();
        getTopMostPlayedVideo();
        googleAdview();
    }

    /**
     * Looks up every view, loads the player GIF, sets up both horizontal rows, and creates the
     * banner and interstitial ads. On API 23 and above it first asks for the phone, Wi-Fi,
     * storage, camera and location permissions.
     */
    private void init() {
        if (Build.VERSION.SDK_INT >= 23) {
            checkPermission();
            getPermission();
        }
        // When the controller already holds a song, for example after the activity is recreated
        // during playback, its id is recorded under "nowplaying".
        if (MediaController.getInstance().getPlayingSongDetail() != null)
            Prefs.getPrefInstance().setValue(context, "nowplaying",
                    String.valueOf(MediaController.getInstance().getPlayingSongDetail().getSong_id()));

        // The whole GIF asset is read into one array sized by available(). If opening or reading
        // fails, the array stays empty and the GIF views get no frames.
        byte[] view_gif = new byte[0];
        try {
            InputStream is = getAssets().open("youngu_gif.gif");
            view_gif = new byte[is.available()];
            is.read(view_gif);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Each RecyclerView needs its own layout manager, so the two horizontal rows get separate
        // instances.
        LinearLayoutManager horizontallayout = new LinearLayoutManager(MainActivity.this, LinearLayoutManager.HORIZONTAL, false);
        rv_videos = findViewById(R.id.rv_videos);
        rv_videos.setLayoutManager(horizontallayout);

        LinearLayoutManager horizontallayoutnew = new LinearLayoutManager(MainActivity.this, LinearLayoutManager.HORIZONTAL, false);
        rv_top_songs = findViewById(R.id.rv_top_songs);
        rv_top_songs.setLayoutManager(horizontallayoutnew);

        rl_fragments_bottom_player = findViewById(R.id.rl_fragments_bottom_player);
        iv_pop_up_home = findViewById(R.id.iv_pop_up_home);
        iv_fragments_home = findViewById(R.id.iv_fragments_home);

        btn_shuffle = findViewById(R.id.btn_shuffle);
        btn_repeat = findViewById(R.id.btn_repeat);
        btn_popup_shuffle = findViewById(R.id.btn_popup_shuffle);
        btn_popup_repeat = findViewById(R.id.btn_popup_repeat);
        iv_menu = findViewById(R.id.iv_menu);

        ll_all = findViewById(R.id.ll_all);
        ll_share = findViewById(R.id.ll_share);
        iv_pop_up_menu = findViewById(R.id.iv_pop_up_menu);

        ll_bottom_player = findViewById(R.id.ll_bottom_player);
        rl_main_screen = findViewById(R.id.rl_main_screen);
        rl_fragment = findViewById(R.id.rl_fragment);
        rl_fragments_header = findViewById(R.id.rl_fragments_header);
        rl_pop_up_player = findViewById(R.id.rl_pop_up_player);


        iv_notif = findViewById(R.id.iv_notif);
        iv_search = findViewById(R.id.iv_search);
        iv_fragments_search = findViewById(R.id.iv_fragments_search);
        iv_pop_up_search = findViewById(R.id.iv_pop_up_search);

        // slider view pager
        mPager = findViewById(R.id.mPager);
        indicator = findViewById(R.id.indicator);

        // TextViews
        tv_total_duration = findViewById(R.id.tv_total_duration);
        tv_popup_player_total_duration = findViewById(R.id.tv_popup_player_total_duration);
        tv_current_duration = findViewById(R.id.tv_current_duration);
        tv_pop_player_current_duration = findViewById(R.id.tv_pop_player_current_duration);

        //SeekBar
        sb_player = findViewById(R.id.sb_player);
        sb_popup_player = findViewById(R.id.sb_popup_player);

        //iv_play
        iv_play_pause = findViewById(R.id.iv_play_pause);
        iv_bottom_play_pause = findViewById(R.id.iv_bottom_play_pause);
        iv_popup_play_pause = findViewById(R.id.iv_popup_play_pause);

        //imageview
        iv_bottom_image = findViewById(R.id.iv_bottom_image);
        iv_popup = findViewById(R.id.iv_popup);
        iv_blur_popup = findViewById(R.id.iv_blur_popup);

        //tv
        tv_song_name = findViewById(R.id.tv_song_name);
        tv_bottom_song_name = findViewById(R.id.tv_bottom_song_name);
        tv_popup_song_name = findViewById(R.id.tv_popup_song_name);
        tv_artist_name = findViewById(R.id.tv_artist_name);
        tv_bottom_artist_name = findViewById(R.id.tv_bottom_artist_name);
        tv_popup_artist_name = findViewById(R.id.tv_popup_artist_name);
        //GifImageView
        iv_main_player_gifview = findViewById(R.id.iv_main_player_gifview);
        iv_popup__gifview = findViewById(R.id.iv_popup__gifview);
        // Both GIF views share the same bytes and start stopped. updateTitle, PlayPauseEvent and
        // newSongLoaded later start and stop them to follow playback.
        iv_main_player_gifview.setBytes(view_gif);
        iv_popup__gifview.setBytes(view_gif);
        iv_main_player_gifview.stopAnimation();
        iv_popup__gifview.stopAnimation();

        // ll for all tabs
        ll_radio = findViewById(R.id.ll_radio);
        ll_musica = findViewById(R.id.ll_musica);
        ll_videos = findViewById(R.id.ll_videos);
        ll_podcast = findViewById(R.id.ll_podcast);
        ll_exclusivos = findViewById(R.id.ll_exclusivos);

        // iv for all tabs
        iv_radio = findViewById(R.id.iv_radio);
        iv_musica = findViewById(R.id.iv_musica);
        iv_videos = findViewById(R.id.iv_videos);
        iv_podcast = findViewById(R.id.iv_podcast);
        iv_exclusivos = findViewById(R.id.iv_exclusivos);

        //tv for all tabs
        tv_radio = findViewById(R.id.tv_radio);
        tv_musica = findViewById(R.id.tv_musica);
        tv_videos = findViewById(R.id.tv_videos);
        tv_podcast = findViewById(R.id.tv_podcast);
        tv_exclusivos = findViewById(R.id.tv_exclusivos);

        rl_top_songs = findViewById(R.id.rl_top_songs);

        btn_previous = findViewById(R.id.btn_previous);
        btn_popup_previous = findViewById(R.id.btn_popup_previous);
        btn_bottom_player_previous = findViewById(R.id.btn_bottom_player_previous);
        btn_popup_next = findViewById(R.id.btn_popup_next);
        btn_bottom_player_next = findViewById(R.id.btn_bottom_player_next);
        btn_next = findViewById(R.id.btn_next);

        rl_top_songs = findViewById(R.id.rl_top_songs);

        tv_all = findViewById(R.id.tv_all);
        view1 = findViewById(R.id.view1);
        //pop_up_header
        rl_pop_up_header = findViewById(R.id.rl_pop_up_header);
        tv_favorite_count = findViewById(R.id.tv_favorite_count);
        tv_fav = findViewById(R.id.tv_fav);
        tv_playlist_count = findViewById(R.id.tv_playlist_count);
        tv_playlist = findViewById(R.id.tv_playlist);
        tv_share_count = findViewById(R.id.tv_share_count);
        tv_played_count = findViewById(R.id.tv_played_count);
        iv_favorite = findViewById(R.id.iv_favorite);
        iv_playlist = findViewById(R.id.iv_playlist);

        // ads

        adViewContainer = findViewById(R.id.adViewContainer);
        // The banner is built in code with a smart size and the ad unit stored as "googleadskey"
        // by GoogleAds. It is then added to adViewContainer, which the listener below shows once
        // an ad arrives.
        AdView adView1 = new AdView(this);
        adView1.setAdSize(AdSize.SMART_BANNER);
        adView1.setAdUnitId(Prefs.getPrefInstance().getValue(context, "googleadskey", ""));
        Log.d(TAG, "prefr banner add id is ---" + Prefs.getPrefInstance().getValue(context, "googleadskey", ""));
        AdRequest adRequest1 = new AdRequest.Builder().build();
        adView1.loadAd(adRequest1);
        adViewContainer.addView(adView1);
        adView1.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                adViewContainer.setVisibility(View.VISIBLE);
                Log.d(TAG, "Ad is loaded");
            }

            @Override
            public void onAdClosed() {
                adViewContainer.setVisibility(View.GONE);
                Log.d(TAG, "Ad is closed");
            }

            @Override
            public void onAdFailedToLoad(int i) {
                // Code to be executed when an ad request fails.
                Log.d(TAG, "Ad is Failed to load");
            }

            @Override
            public void onAdLeftApplication() {
                // Code to be executed when the user has left the app.
                adViewContainer.setVisibility(View.GONE);
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                Log.d(TAG, "Ad is opened");
            }
        });
        // The interstitial shows itself as soon as it loads. Its listener calls
        // displayInterstitial from onAdLoaded and then marks adLoaded as "true".
        mInterstitialAd = new InterstitialAd(this);
        String key = Prefs.getPrefInstance().getValue(context, "android_interstitial", "");
        Log.d(TAG, "interstitial add key isss-----------" + key);
        mInterstitialAd.setAdUnitId(key);
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                displayInterstitial();
                adLoaded = "true";
                Log.d(TAG, "Ad is loaded");
            }

            public void onAdFailedToLoad() {
                Log.d(TAG, "add load fail");
            }

        });
    }

    /**
     * Shows the interstitial when one is loaded. It runs from onBackPressed and from the load
     * listeners. When homevisible is true, meaning a home-layer exit dialog has not been answered
     * No, it also opens an exit confirmation whose Yes finishes the activity.
     */
    private void displayInterstitial() {
        // If Ads are loaded, show Interstitial else show nothing.

        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();

        }

        if (homevisible) {
            new AlertDialog.Builder(this)
                    .setCancelable(true)
                    .setTitle(R.string.app_name)
                    .setMessage("Are you sure you want to exit?")
                    .setPositiveButton("Yes",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    finish();
                                }
                            }).setNegativeButton("No", null).show();
        }
    }

    /**
     * Dispatches every view registered in listener() by its id. Navigation cases push a fragment
     * and swap the home layer for the fragment layer. Player cases keep the play/pause,
     * previous/next, shuffle and repeat controls of the three players in step.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The three search entries differ only in the last FragmentSearch argument: true from
            // the home header, false from the fragment and pop-up headers.
            case R.id.iv_search:
                fromHome = true;
                pushFragment(new FragmentSearch(context, rl_fragments_header, "", true), "Search", true);
                rl_main_screen.setVisibility(View.GONE);
                rl_fragment.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_fragments_search:
                fromHome = true;
                pushFragment(new FragmentSearch(context, rl_fragments_header, "", false), "Search", true);
                rl_main_screen.setVisibility(View.GONE);
                rl_fragment.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_pop_up_search:
                fromHome = true;
                pushFragment(new FragmentSearch(context, rl_fragments_header, "", false), "Search", true);
                rl_main_screen.setVisibility(View.GONE);
                rl_fragment.setVisibility(View.VISIBLE);

                break;
            // Both home buttons close the pop-up player and return to the home layer through
            // visiblePlayer.
            case R.id.iv_pop_up_home:
                rl_pop_up_player.setVisibility(View.GONE);
                visiblePlayer();
                break;

            case R.id.iv_fragments_home:
                rl_pop_up_player.setVisibility(View.GONE);
                visiblePlayer();
                break;

            // Closes the pop-up and shows the fragment layer, revealing whatever fragment the
            // container already holds.
            case R.id.iv_pop_up_menu:
                rl_main_screen.setVisibility(View.GONE);
                rl_fragment.setVisibility(View.VISIBLE);
                rl_pop_up_player.setVisibility(View.GONE);
                break;
            // Refreshes the home most-played row, then pushes the More screen without a back-stack
            // entry.
            case R.id.iv_menu:
                getTopMostPlayedSong();
                fromHome = true;

                pushFragment(new FragmentMore(context, rl_fragments_header, getSupportFragmentManager()), "more", false);
                rl_main_screen.setVisibility(View.GONE);
                rl_fragment.setVisibility(View.VISIBLE);
                break;

            // The two shuffle buttons are flipped together so they stay in step. "isdhuffel"
            // stores "1" for on and "0" for off, and listener() reads it back at start-up.
            case R.id.btn_shuffle:
                if (btn_shuffle.isSelected()) {
                    btn_shuffle.setSelected(!btn_shuffle.isSelected());
                    btn_popup_shuffle.setSelected(!btn_popup_shuffle.isSelected());
                    Prefs.getPrefInstance().setValue(this,"isdhuffel","0");
                } else {
                    btn_shuffle.setSelected(!btn_shuffle.isSelected());
                    btn_popup_shuffle.setSelected(!btn_popup_shuffle.isSelected());
                    Prefs.getPrefInstance().setValue(this,"isdhuffel","1");
                }
                break;

            case R.id.btn_popup_shuffle:
                if (btn_popup_shuffle.isSelected()) {
                    btn_shuffle.setSelected(!btn_shuffle.isSelected());
                    btn_popup_shuffle.setSelected(!btn_popup_shuffle.isSelected());
                    Prefs.getPrefInstance().setValue(this,"isdhuffel","0");
                } else {
                    btn_shuffle.setSelected(!btn_shuffle.isSelected());
                    btn_popup_shuffle.setSelected(!btn_popup_shuffle.isSelected());
                    Prefs.getPrefInstance().setValue(this,"isdhuffel","1");
                }
                break;

            // Repeat sets both buttons explicitly instead of flipping them, and stores "1" or "0"
            // under "isRepear" for listener() to restore.
            case R.id.btn_repeat:
                if (btn_repeat.isSelected()) {
                    btn_popup_repeat.setSelected(false);
                    btn_repeat.setSelected(false);
                    Prefs.getPrefInstance().setValue(this,"isRepear","0");
                } else {
                    btn_repeat.setSelected(true);
                    btn_popup_repeat.setSelected(true);
                    Prefs.getPrefInstance().setValue(this,"isRepear","1");
                }

                break;
            case R.id.btn_popup_repeat:
                if (btn_popup_repeat.isSelected()) {
                    btn_repeat.setSelected(false);
                    btn_popup_repeat.setSelected(false);
                    Prefs.getPrefInstance().setValue(this,"isRepear","0");

                } else {
                    btn_repeat.setSelected(true);
                    btn_popup_repeat.setSelected(true);
                    Prefs.getPrefInstance().setValue(this,"isRepear","1");
                }

                break;
            // Previous runs without a network check. A new loader is shown, and 500 ms later the
            // controller steps back. loadSongsDetails then refreshes all player views from
            // whichever song is playing at that moment.
            case R.id.btn_previous:
                if (MediaController.getInstance().getPlayingSongDetail() != null) {
                    mProgressDialog = new ProgressDialog(context);
                    mProgressDialog.setMessage("Cargando");
                    if (mProgressDialog != null) {
                        Utils.getInstance().d("not null");
                        if (!mProgressDialog.isShowing()) {

                            Utils.getInstance().d("not showing");
                            mProgressDialog.show();
                            new Handler().postDelayed(new Runnable() {

                                @Override
                                public void run() {
                                    MediaController.getInstance().playPreviousSong();
                                    loadSongsDetails(MediaController.getInstance().getPlayingSongDetail());
                                }
                            }, 500);

                        }
                    }
                }
                break;
            // Same steps as btn_previous, for the pop-up player.
            case R.id.btn_popup_previous:
                if (MediaController.getInstance().getPlayingSongDetail() != null) {
                    mProgressDialog = new ProgressDialog(context);
                    mProgressDialog.setMessage("Cargando");
                    if (mProgressDialog != null) {
                        Utils.getInstance().d("not null");
                        if (!mProgressDialog.isShowing()) {

                            Utils.getInstance().d("not showing");
                            mProgressDialog.show();
                            new Handler().postDelayed(new Runnable() {

                                @Override
                                public void run() {
                                    MediaController.getInstance().playPreviousSong();
                                    loadSongsDetails(MediaController.getInstance().getPlayingSongDetail());
                                }
                            }, 500);

                        }
                    }
                }
                break;
            // Same steps as btn_previous, for the bottom mini-player.
            case R.id.btn_bottom_player_previous:
                if (MediaController.getInstance().getPlayingSongDetail() != null) {
                    mProgressDialog = new ProgressDialog(context);
                    mProgressDialog.setMessage("Cargando");
                    if (mProgressDialog != null) {
                        Utils.getInstance().d("not null");
                        if (!mProgressDialog.isShowing()) {

                            Utils.getInstance().d("not showing");
                            mProgressDialog.show();
                            new Handler().postDelayed(new Runnable() {

                                @Override
                                public void run() {
                                    MediaController.getInstance().playPreviousSong();
                                    loadSongsDetails(MediaController.getInstance().getPlayingSongDetail());
                                }
                            }, 500);

                        }
                    }
                }
                break;
            // Next first checks the network and toasts when offline. Otherwise it follows the
            // previous-button steps, calling playNextSong instead.
            case R.id.btn_popup_next:
                if (CheckNetwork.isInternetAvailable(this)) {
                    if (MediaController.getInstance().getPlayingSongDetail() != null) {
                        mProgressDialog = new ProgressDialog(context);
                        mProgressDialog.setMessage("Cargando");
                        if (mProgressDialog != null) {
                            Utils.getInstance().d("not null");
                            if (!mProgressDialog.isShowing()) {
                                Utils.getInstance().d("not showing");
                                mProgressDialog.show();
                                new Handler().postDelayed(new Runnable() {

                                    @Override
                                    public void run() {
                                        MediaController.getInstance().playNextSong();
                                        loadSongsDetails(MediaController.getInstance().getPlayingSongDetail());
                                    }
                                }, 500);

                            }
                        }
                    }

                } else {
                    Toast.makeText(this, "No Internet Connection.", Toast.LENGTH_SHORT).show();
                }
                break;
            // Same steps as btn_popup_next, for the bottom mini-player.
            case R.id.btn_bottom_player_next:
                if (CheckNetwork.isInternetAvailable(this)) {
                    if (MediaController.getInstance().getPlayingSongDetail() != null) {
                        mProgressDialog = new ProgressDialog(context);
                        mProgressDialog.setMessage("Cargando");
                        if (mProgressDialog != null) {
                            Utils.getInstance().d("not null");
                            if (!mProgressDialog.isShowing()) {

                                Utils.getInstance().d("not showing");
                                mProgressDialog.show();
                                new Handler().postDelayed(new Runnable() {

                                    @Override
                                    public void run() {
                                        MediaController.getInstance().playNextSong();
                                        loadSongsDetails(MediaController.getInstance().getPlayingSongDetail());
                                    }
                                }, 500);

                            }
                        }
                    }

                } else {
                    Toast.makeText(this, "No Internet Connection.", Toast.LENGTH_SHORT).show();
                }
                break;

            // Same steps as btn_popup_next, for the home player.
            case R.id.btn_next:
                if (CheckNetwork.isInternetAvailable(this)) {
                    if (MediaController.getInstance().getPlayingSongDetail() != null) {
                        mProgressDialog = new ProgressDialog(context);
                        mProgressDialog.setMessage("Cargando");
                        if (mProgressDialog != null) {
                            Utils.getInstance().d("not null");
                            if (!mProgressDialog.isShowing()) {
                                Utils.getInstance().d("not showing");
                                mProgressDialog.show();
                                new Handler().postDelayed(new Runnable() {

                                    @Override
                                    public void run() {
                                        MediaController.getInstance().playNextSong();
                                        loadSongsDetails(MediaController.getInstance().getPlayingSongDetail());
                                    }
                                }, 500);

                            }
                        }
                    }

                } else {
                    Toast.makeText(this, "No Internet Connection.", Toast.LENGTH_SHORT).show();
                }
                break;

            // With a song loaded, any radio stream is paused before playmethod toggles the song.
            // With none loaded, the slider adapter's playMethod starts slider item 0.
            case R.id.iv_play_pause:
                if (CheckNetwork.isInternetAvailable(context)) {
                    if (MediaController.getInstance().getPlayingSongDetail() != null) {
                        FragmentRadio.pauseRadio();
                        playmethod(view);
                    } else {
                        AdapterMainviewPager.playMethod(0);
                    }
                } else {
                    Toast.makeText(context, "No Internet Connection", Toast.LENGTH_SHORT).show();
                }
                break;

            // The pop-up button always goes through playmethod, which starts the first slider song
            // itself when nothing is loaded.
            case R.id.iv_popup_play_pause:
                if (CheckNetwork.isInternetAvailable(context)) {
                    FragmentRadio.pauseRadio();
                    playmethod(view);
                } else {
                    Toast.makeText(context, "Sin conexión a Internet", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.iv_bottom_play_pause:
                if (CheckNetwork.isInternetAvailable(context)) {
                    if (MediaController.getInstance().getPlayingSongDetail() != null) {
                        FragmentRadio.pauseRadio();
                        playmethod(view);
                    } else {
                        AdapterMainviewPager.playMethod(0);
                    }
                } else {
                    Toast.makeText(context, "No Internet Connection", Toast.LENGTH_SHORT).show();
                }
                break;
            // The All link on the home videos row opens the full Exclusivo list with a back-stack
            // entry.
            case R.id.ll_all:
                pushFragment(new FragmentExclusivo(context, rl_fragments_header, true), "Exclusivo", true);
                rl_main_screen.setVisibility(View.GONE);
                rl_fragment.setVisibility(View.VISIBLE);
                break;

            case R.id.iv_notif:
                fromHome = true;
                pushFragment(new FragmentInbox(context, rl_fragments_header, true), "Notification", true);
                rl_main_screen.setVisibility(View.GONE);
                rl_fragment.setVisibility(View.VISIBLE);
                break;

            // Each tab case marks its own icon selected and its text red, resets the other four to
            // unselected and white, then pushes its section fragment.
            case R.id.ll_radio:
                fromHome = true;
                iv_radio.setSelected(true);
                iv_musica.setSelected(false);
                iv_videos.setSelected(false);
                iv_podcast.setSelected(false);
                iv_exclusivos.setSelected(false);

                tv_radio.setTextColor(getResources().getColor(R.color.red));
                tv_musica.setTextColor(getResources().getColor(R.color.white));
                tv_videos.setTextColor(getResources().getColor(R.color.white));
                tv_podcast.setTextColor(getResources().getColor(R.color.white));
                tv_exclusivos.setTextColor(getResources().getColor(R.color.white));

                pushFragment(new FragmentRadio(context, rl_fragments_header, true), "Radio", true);
                rl_main_screen.setVisibility(View.GONE);
                rl_fragment.setVisibility(View.VISIBLE);

                break;

            // The Musica and Podcast tabs also refresh the home most-played row before pushing
            // their fragment.
            case R.id.ll_musica:
                fromHome = true;
                iv_radio.setSelected(false);
                iv_musica.setSelected(true);
                iv_videos.setSelected(false);
                iv_podcast.setSelected(false);
                iv_exclusivos.setSelected(false);


                tv_radio.setTextColor(getResources().getColor(R.color.white));
                tv_musica.setTextColor(getResources().getColor(R.color.red));
                tv_videos.setTextColor(getResources().getColor(R.color.white));
                tv_podcast.setTextColor(getResources().getColor(R.color.white));
                tv_exclusivos.setTextColor(getResources().getColor(R.color.white));

                getTopMostPlayedSong();

                pushFragment(new FragmentMusicaVarida(context, rl_fragments_header, true), "Podcast", true);
                rl_main_screen.setVisibility(View.GONE);
                rl_fragment.setVisibility(View.VISIBLE);
                break;
            case R.id.ll_videos:
                fromHome = true;
                iv_radio.setSelected(false);
                iv_musica.setSelected(false);
                iv_videos.setSelected(true);
                iv_podcast.setSelected(false);
                iv_exclusivos.setSelected(false);

                tv_radio.setTextColor(getResources().getColor(R.color.white));
                tv_musica.setTextColor(getResources().getColor(R.color.white));
                tv_videos.setTextColor(getResources().getColor(R.color.red));
                tv_podcast.setTextColor(getResources().getColor(R.color.white));
                tv_exclusivos.setTextColor(getResources().getColor(R.color.white));

                pushFragment(new FragmentProgramaccion(context, rl_fragments_header, true), "Programmacion", true);
                rl_main_screen.setVisibility(View.GONE);
                rl_fragment.setVisibility(View.VISIBLE);

                break;
            case R.id.ll_podcast:
                Log.d(TAG, "clicked ");
                fromHome = true;
                iv_radio.setSelected(false);
                iv_musica.setSelected(false);
                iv_videos.setSelected(false);
                iv_podcast.setSelected(true);
                iv_exclusivos.setSelected(false);


                tv_radio.setTextColor(getResources().getColor(R.color.white));
                tv_musica.setTextColor(getResources().getColor(R.color.white));
                tv_videos.setTextColor(getResources().getColor(R.color.white));
                tv_podcast.setTextColor(getResources().getColor(R.color.red));
                tv_exclusivos.setTextColor(getResources().getColor(R.color.white));
                getTopMostPlayedSong();
                pushFragment(new FragmentPodcast(context, rl_fragments_header, true), "Podcast", true);
                rl_main_screen.setVisibility(View.GONE);
                rl_fragment.setVisibility(View.VISIBLE);
                break;

            case R.id.ll_exclusivos:
                fromHome = true;
                iv_radio.setSelected(false);
                iv_musica.setSelected(false);
                iv_videos.setSelected(false);
                iv_podcast.setSelected(false);
                iv_exclusivos.setSelected(true);
                tv_radio.setTextColor(getResources().getColor(R.color.white));
                tv_musica.setTextColor(getResources().getColor(R.color.white));
                tv_videos.setTextColor(getResources().getColor(R.color.white));
                tv_podcast.setTextColor(getResources().getColor(R.color.white));
                tv_exclusivos.setTextColor(getResources().getColor(R.color.red));

                pushFragment(new FragmentExclusivo(context, rl_fragments_header, true), "Exclusivo", true);
                rl_main_screen.setVisibility(View.GONE);
                rl_fragment.setVisibility(View.VISIBLE);
                break;

            // The count refresh here starts before the favourite post has answered. AddToFav and
            // RemoveFromFav each call getCountApi again after a success, so the counters settle on
            // the server's final values.
            case R.id.iv_favorite:
                AddToFav(songDetail);
                getCountApi();
                break;

            // Opens the choice between adding songDetail to an existing playlist or to a new one.
            case R.id.iv_playlist:
                AddToPlaylist(songDetail);
                break;

        }
    }

    /**
     * Sets the starting layer state: home visible, fragment layer and pop-up hidden. It then
     * registers this activity for every tap, restores shuffle and repeat from preferences, and
     * attaches the swipe, share and seek listeners.
     */
    private void listener() {
        rl_main_screen.setVisibility(View.VISIBLE);
        rl_fragment.setVisibility(View.GONE);
        rl_pop_up_player.setVisibility(View.GONE);

        iv_notif.setOnClickListener(this);
        iv_search.setOnClickListener(this);
        iv_fragments_search.setOnClickListener(this);
        iv_pop_up_search.setOnClickListener(this);

        iv_play_pause.setOnClickListener(this);
        iv_play_pause.setSelected(false);

        iv_bottom_play_pause.setOnClickListener(this);
        iv_bottom_play_pause.setSelected(false);

        iv_popup_play_pause.setOnClickListener(this);
        iv_menu.setOnClickListener(this);
        ll_radio.setOnClickListener(this);
        ll_musica.setOnClickListener(this);
        ll_videos.setOnClickListener(this);
        ll_podcast.setOnClickListener(this);
        ll_exclusivos.setOnClickListener(this);
        iv_pop_up_menu.setOnClickListener(this);
        btn_previous.setOnClickListener(this);
        btn_popup_previous.setOnClickListener(this);
        btn_bottom_player_previous.setOnClickListener(this);
        btn_popup_next.setOnClickListener(this);
        btn_bottom_player_next.setOnClickListener(this);
        btn_next.setOnClickListener(this);
        ll_all.setOnClickListener(this);

        btn_shuffle.setOnClickListener(this);
        btn_popup_shuffle.setOnClickListener(this);
        btn_repeat.setOnClickListener(this);
        btn_popup_repeat.setOnClickListener(this);
        iv_pop_up_home.setOnClickListener(this);
        iv_fragments_home.setOnClickListener(this);


        iv_favorite.setOnClickListener(this);
        iv_playlist.setOnClickListener(this);

        rl_pop_up_header.setOnClickListener(this);
        rl_fragments_bottom_player.setOnClickListener(this);


        // Only a stored "1" selects the buttons; any other stored value, or none, leaves them off.
        String repeat=Prefs.getPrefInstance().getValue(MainActivity.this,"isRepear","");
        String shuffle=Prefs.getPrefInstance().getValue(MainActivity.this,"isdhuffel","");
        if(repeat.equals("1")){
            btn_repeat.setSelected(true);
            btn_popup_repeat.setSelected(true);
        }else{
            btn_repeat.setSelected(false);
            btn_popup_repeat.setSelected(false);
        }

        if(shuffle.equals("1")){
            btn_shuffle.setSelected(true);
            btn_popup_shuffle.setSelected(true);
        }else{
            btn_shuffle.setSelected(false);
            btn_popup_shuffle.setSelected(false);
        }

        //PopUP Player Swipe Listner

        rl_pop_up_header.setOnTouchListener(new OnSwipeTouchListener(this) {
            @Override
            public void onSwipeBottom() {
                // Swipe-down on the pop-up header. Once a fragment has been pushed, the fragment
                // layer is shown and the pop-up slides 2000 px down over 500 ms, using hardware
                // layers only while it moves. The slider timer is stopped here, and only a new
                // slider response starts it again.
                if (isFragmentLoaded) {
                    rl_fragment.setVisibility((View.VISIBLE));
                    rl_main_screen.setVisibility(View.GONE);
                    ViewAnimator.animate(rl_pop_up_player)
                            .duration(500)
                            .translationY(0F, 2000F)
                            .onStart(
                                    new AnimationListener.Start() {
                                        @Override
                                        public void onStart() {
                                            stopProgressTimer();
                                            iv_main_player_gifview.stopAnimation();
                                            rl_fragment.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                                            rl_pop_up_player.setLayerType(View.LAYER_TYPE_HARDWARE, null);

                                        }
                                    }
                            )
                            .onStop(
                                    new AnimationListener.Stop() {
                                        @Override
                                        public void onStop() {

                                            // At the end the GIF resumes only when audio is
                                            // playing, the pop-up is hidden, and the bottom
                                            // mini-player takes its place.
                                            if (!MediaController.getInstance().isAudioPaused()) {

                                                iv_main_player_gifview.startAnimation();
                                            }
                                            rl_fragment.setLayerType(View.LAYER_TYPE_NONE, null);
                                            rl_pop_up_player.setLayerType(View.LAYER_TYPE_NONE, null);
                                            rl_pop_up_player.setVisibility(View.GONE);
                                            rl_fragments_bottom_player.setVisibility(View.VISIBLE);
                                            // The hidden pop-up is translated down once more, so
                                            // its translationY stays at 2000 until the next
                                            // swipe-up animates it back to 0.
                                            ViewAnimator.animate(rl_pop_up_player)
                                                    .duration(500)
                                                    .translationY(0F, 2000F)
                                                    .start();
                                        }
                                    })
                            .start();
                }
            }

        });
        //Bottom player Swipe listner
        rl_fragments_bottom_player.setOnTouchListener(new OnSwipeTouchListener(this) {
            @Override
            public void onSwipeTop() {

                // Swipe-up on the bottom player replaces it with the pop-up, which slides from
                // 2000 px to 0 over 500 ms. getShareApi starts here so the share fields can be
                // filled before the pop-up's share button is used.
                rl_fragments_bottom_player.setVisibility(View.GONE);
                getShareApi();
                rl_pop_up_player.setVisibility(View.VISIBLE);
                ViewAnimator.animate(rl_pop_up_player)
                        .duration(500)
                        .translationY(2000F, 0F)
                        .onStart(
                                new AnimationListener.Start() {
                                    @Override
                                    public void onStart() {
                                        iv_main_player_gifview.stopAnimation();
                                        rl_fragment.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                                        rl_pop_up_player.setLayerType(View.LAYER_TYPE_HARDWARE, null);

                                    }
                                }
                        )
                        .onStop(
                                new AnimationListener.Stop() {
                                    @Override
                                    public void onStop() {
                                        if (!MediaController.getInstance().isAudioPaused()) {

                                            iv_main_player_gifview.startAnimation();
                                        }
                                        rl_fragment.setLayerType(View.LAYER_TYPE_NONE, null);
                                        rl_pop_up_player.setLayerType(View.LAYER_TYPE_NONE, null);
                                        // After the pop-up settles, the fragment layer is also
                                        // slid up from 2000 to 0.
                                        ViewAnimator.animate(rl_fragment)
                                                .duration(500)
                                                .translationY(2000F, 0F)
                                                .start();
                                    }
                                })
                        .start();
            }

        });
        // Opens the full top-hits list without a back-stack entry.
        tv_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fromHome = true;
                pushFragment(new FragmentTopHits(context, rl_fragments_header, true), "more", false);
                rl_main_screen.setVisibility(View.GONE);
                rl_fragment.setVisibility(View.VISIBLE);
            }
        });

        ll_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Reports the share for the current song_id, then builds the message from
                // share_text and the two links, separated by blank lines, and offers it through
                // the system chooser.
                getShareCount();
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                String msg = share_text + "\n" + "\n" + "Android Link :" +android_link + "\n" + "\n" + "iOs Link :" +ios_link;
                Log.d(TAG, "msg - "+msg);
                intent.putExtra(android.content.Intent.EXTRA_TEXT, msg);
                MainActivity.context.startActivity(Intent.createChooser(intent, "Share via"));
            }
        });


        sb_player.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {


            // Only the release matters: the bar's position is read once and turned into a 0..1
            // fraction, so 37 seeks to 0.37. If a shared loader exists, it is shown and then
            // dismissed 1000 ms later, whatever the outcome of the seek.
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (MediaController.getInstance().getPlayingSongDetail() != null && mProgressDialog != null) {
                    mProgressDialog.show();
                }
                int progress = seekBar.getProgress();
                MediaController.getInstance().seekToProgress(MediaController.getInstance()
                        .getPlayingSongDetail(), (float) progress / 100);
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        if (mProgressDialog != null && mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }
                    }
                }, 1000);

            }

            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            // Changes during the drag, and the values written by updateProgress, trigger nothing
            // here.
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
            }
        });

        sb_popup_player.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {


            // Same seek steps as sb_player, for the pop-up player's bar.
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (MediaController.getInstance().getPlayingSongDetail() != null && mProgressDialog != null) {
                    mProgressDialog.show();
                }
                int progress = seekBar.getProgress();
                MediaController.getInstance().seekToProgress(MediaController.getInstance()
                        .getPlayingSongDetail(), (float) progress / 100);
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        if (mProgressDialog != null && mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }
                    }
                }, 1000);

            }

            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Any WebView held statically by the Exclusivo, Exclusivo inner video or Programaccion
        // fragment is destroyed first, with failures ignored. The visible layer then decides the
        // action. On the home layer an exit prompt appears. With the header tagged "Outer", the
        // home layer is restored and the fragment stack is left as is. With "Inner", default back
        // handling runs.
        Fragment frg = getSupportFragmentManager().findFragmentById(R.id.fragment);
        if (FragmentExclusivoInnerVideo.webview != null) {
            try {
                FragmentExclusivoInnerVideo.webview.destroy();
        } catch (Exception e) {

            }
        }
        if (FragmentExclusivo.webview != null) {
            try {FragmentExclusivo.webview.destroy();
        } catch (Exception e) {

            }
        }
        // Destroying webview for programmacion
        if (FragmentProgramaccion.webview != null) {
            try {FragmentProgramaccion.webview.destroy();
        } catch (Exception e) {

            }
        }


        if (rl_main_screen.getVisibility() == View.VISIBLE) {
            displayInterstitial();
            // set once the ad is shown, so that the prompt below is the only one; No clears it
            homevisible = true;

            // Yes finishes the activity. No clears homevisible, so a later interstitial load does
            // not prompt again.
            androidx.appcompat.app.AlertDialog.Builder ab = new androidx.appcompat.app.AlertDialog.Builder(this);
            ab.setTitle(getResources().getString(R.string.app_name));
            ab.setMessage("Are you sure want to exit?");
            ab.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {

                    dialog.dismiss();
                    MainActivity.this.finish();
                }
            });
            ab.setNegativeButton("NO", new DialogInterface.OnClickListener() {

                public void onClick(DialogInterface dialog, int which) {
                    homevisible = false;
                    dialog.dismiss();
                }
            });
            ab.show();
        } else if (rl_fragments_header.getTag().equals("Outer")) {
            Log.d(TAG, "Mainactivity in if part");
            rl_main_screen.setVisibility(View.VISIBLE);
            rl_fragment.setVisibility(View.GONE);
            rl_pop_up_player.setVisibility(View.GONE);
        } else if (rl_fragments_header.getTag().equals("Inner")) {
            Log.d(TAG, "Mainactivity in else part");
            // Default handling pops the fragment back stack, which pushFragment keeps to at most
            // one entry, or finishes the activity when the stack is empty.
            super.onBackPressed();
        }
    }

    //push fragments
    private void pushFragment(Fragment fragment, String tag, boolean isBackstack) {
        // Every push first empties the whole back stack, so the stack holds at most the fragment
        // just pushed. The pop is enqueued before the commit below and therefore runs first.
        // commitAllowingStateLoss lets a push go through even after the state has been saved, in
        // which case that transaction is not restored. Setting isFragmentLoaded enables the pop-up
        // swipe-down.
        isFragmentLoaded = true;
        fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.fragment, fragment, tag);
        fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        if (isBackstack) {
            ft.addToBackStack(tag);
        }
        ft.commitAllowingStateLoss();
    }

    /**
     * With a song loaded, toggles it through PlayPauseEvent. With nothing loaded, it shows a
     * loader and starts the first slider song 500 ms later, giving setPlaylist the whole slider
     * list, then refreshes the player views.
     */
    private void playmethod(View view) {

        Log.d(TAG, "home play pause");

        if (MediaController.getInstance().getPlayingSongDetail() != null) {
            Log.d(TAG, "home play pause --> song detail not null");
            PlayPauseEvent();
            return;
        }
        Log.d(TAG, "home play pause --> song detail null");

        // Before the slider response arrives, allSongs is empty and the tap does nothing.
        if (allSongs != null && allSongs.size() > 0) {
            Log.d(TAG, "viewpager size--" + allSongs.size());

            final SongDetail mDetail = allSongs.get(0);
            mProgressDialog = new ProgressDialog(context);
            mProgressDialog.setMessage("Cargando");
            if (mDetail != null && mProgressDialog != null) {
                Utils.getInstance().d("not null");
                if (!mProgressDialog.isShowing()) {

                    Utils.getInstance().d("not showing");
                    mProgressDialog.show();
                    new Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            // setPlaylist receives the slider list, the first song, the All load
                            // type and -1; the loader is dismissed as soon as it returns.
                            if (MediaController.getInstance().isPlayingAudio(mDetail) && !MediaController.getInstance().isAudioPaused()) {
                                MediaController.getInstance().pauseAudio(mDetail);
                            } else {
                                MediaController.getInstance().setPlaylist(allSongs, mDetail, PhoneMediaControl
                                        .SonLoadFor.All.ordinal(), -1);
                                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                                    mProgressDialog.dismiss();
                                }
                            }
                            // songDetail is set here so the favourite and playlist buttons act on
                            // the song just started.
                            songDetail = mDetail;
                            updateTitle(false);
                            loadSongsDetails(mDetail);
                        }
                    }, 500);
                }
            }
        }
    }

    /**
     * Asks for the phone-state and Wi-Fi-state permissions with request code 0. Depending on the
     * current grant state of both, the request is made either directly or from the OK button of a
     * message dialog.
     */
    public void checkPermission() {
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_PHONE_STATE)
                == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this,
                        Manifest.permission.ACCESS_WIFI_STATE)
                        == PackageManager.PERMISSION_GRANTED) {
            String[] permissions = {
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.ACCESS_WIFI_STATE
            };
            ActivityCompat.requestPermissions(MainActivity.this, permissions, 0);

        } else {

            String[] permissions = {
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.ACCESS_WIFI_STATE
            };
            androidx.appcompat.app.AlertDialog.Builder alertDialogBuilder =
                    new androidx.appcompat.app.AlertDialog.Builder(context);
            alertDialogBuilder.setMessage("Se requiere permiso de llamada.");
            alertDialogBuilder.setTitle(getResources().getString(R.string.app_name));
            alertDialogBuilder.setPositiveButton("OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            ActivityCompat.requestPermissions(MainActivity.this, permissions, 0);
                        }
                    });

            alertDialogBuilder.show();
        }
    }

    /**
     * A check result of -1 is PackageManager.PERMISSION_DENIED. When any of the four permissions
     * is denied and the app may not change system settings, all four are requested together under
     * code 2909.
     */
    public void getPermission() {
        int check1 = ContextCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA);
        int check2 = ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        int check3 = ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int check5 = ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (check1 == -1 || check2 == -1 || check3 == -1 || check5 == -1) {
                if (!Settings.System.canWrite(this)) {
                    int MY_PERMISSIONS_REQUEST_STORAGE = 2909;
                    requestPermissions(new String[]{
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                            , Manifest.permission.READ_EXTERNAL_STORAGE
                            , Manifest.permission.CAMERA
                            , Manifest.permission.ACCESS_FINE_LOCATION},
                            MY_PERMISSIONS_REQUEST_STORAGE);
                }

            }

        }
    }

    /**
     * Cancels the slider timer so its task stops posting page changes for this activity's pager.
     */
    @Override
    protected void onDestroy() {
        Log.d(TAG, "ondestory");
        stopProgressTimer();
        super.onDestroy();
    }

    /**
     * Observers are removed on every pause and added again on every resume, so the player views
     * are updated only while this activity is in the foreground.
     */
    @Override
    protected void onPause() {
        Log.d(TAG, "onpause");
        super.onPause();
        removeObserver();
    }

    @Override
    protected void onResume() {
        Log.d("urtag", "onresume");
        super.onResume();
        // reload the interstitial after the activity was stopped
        if ("false".equals(adLoaded)) {
            // Reached only after onStop has set adLoaded to "false". A fresh interstitial is
            // requested and, like the one from init, shows itself once loaded.
            mInterstitialAd = new InterstitialAd(this);
            String key = Prefs.getPrefInstance().getValue(context, "android_interstitial", "");
            Log.d(TAG, "interstitial add key in onresume isss-----------" + key);
            mInterstitialAd.setAdUnitId(key);
            mInterstitialAd.loadAd(new AdRequest.Builder().build());
            mInterstitialAd.setAdListener(new AdListener() {

                @Override
                public void onAdLoaded() {
                    displayInterstitial();
                    adLoaded = "true";
                }

                public void onAdFailedToLoad() {
                    Log.d(TAG, "add load fail");
                }

            });

        }
        // The views are refreshed before observing starts, so they show the current song even if
        // it changed while the activity was away.
        loadAlreadyPlaying();
        addObserver();
    }

    @Override
    protected void onStop() {
        super.onStop();
         adLoaded = "false";
    }

    /**
     * Registers for five NotificationManager ids. removeObserver lists the same five; both lists
     * must change together, or an id stays registered after pause.
     */
    public void addObserver() {
        TAG_Observer = MediaController.getInstance().generateObserverTag();
        NotificationManager.getInstance().addObserver(this, NotificationManager.audioDidReset);
        NotificationManager.getInstance().addObserver(this, NotificationManager.audioPlayStateChanged);
        NotificationManager.getInstance().addObserver(this, NotificationManager.audioDidStarted);
        NotificationManager.getInstance().addObserver(this, NotificationManager.audioProgressDidChanged);
        NotificationManager.getInstance().addObserver(this, NotificationManager.newaudioloaded);
    }

    public void removeObserver() {
        NotificationManager.getInstance().removeObserver(this, NotificationManager.audioDidReset);
        NotificationManager.getInstance().removeObserver(this, NotificationManager.audioPlayStateChanged);
        NotificationManager.getInstance().removeObserver(this, NotificationManager.audioDidStarted);
        NotificationManager.getInstance().removeObserver(this, NotificationManager.audioProgressDidChanged);
        NotificationManager.getInstance().removeObserver(this, NotificationManager.newaudioloaded);
    }

    /**
     * Refreshes the player views from the last song stored by MusicPreferance, but only while
     * playback is not paused. A paused or missing song leaves the views as they are.
     */
    private void loadAlreadyPlaying() {
        boolean isPaused = MediaController.getInstance().isAudioPaused();
        SongDetail detail = MusicPreferance.getLastSong(context);

        if (detail != null && !isPaused) {
            songDetail = detail;
            updateTitle(false);
            loadSongsDetails(detail);
        }
    }

    /**
     * Does nothing when the controller has no song. Otherwise it syncs the progress and sets the
     * play/pause buttons and GIFs: selected and animating when playing, cleared and stopped when
     * paused. It then redraws the song details and sets the total time, using "00:00" when
     * song_time is empty.
     */
    private void updateTitle(boolean shutdown) {
        SongDetail audio = MediaController.getInstance().getPlayingSongDetail();
        if (audio == null) {
            return;
        }
        updateProgress(audio);
        if (MediaController.getInstance().isAudioPaused()) {
            iv_play_pause.setSelected(false);
            iv_bottom_play_pause.setSelected(false);
            iv_popup_play_pause.setSelected(false);
            iv_main_player_gifview.stopAnimation();
            iv_popup__gifview.stopAnimation();
        } else {
            iv_play_pause.setSelected(true);
            iv_bottom_play_pause.setSelected(true);
            iv_popup_play_pause.setSelected(true);
            iv_main_player_gifview.startAnimation();
            iv_popup__gifview.startAnimation();
        }

        SongDetail gsn = MediaController.getInstance().getPlayingSongDetail();
        loadSongsDetails(gsn);

        if (tv_total_duration != null) {
            String tempDuration = gsn.getSong_time();
            if (!tempDuration.equals("")) {
                tv_total_duration.setText(tempDuration);
                tv_popup_player_total_duration.setText(tempDuration);
            } else {
                tv_total_duration.setText("00:00");
                tv_popup_player_total_duration.setText("00:00");
            }
        }
    }

    private void updateProgress(SongDetail audio) {
        if (sb_player == null || sb_popup_player == null) {
            return;
        }
        // audioProgress is a 0..1 fraction, so 0.372 becomes 37. The seconds become mm:ss, so 125
        // s shows as 02:05.
        progressValue = (int) (audio.audioProgress * 100);
        sb_player.setProgress(progressValue);
        sb_popup_player.setProgress(progressValue);
        String currentDur = String.format("%02d:%02d", audio.audioProgressSec / 60, audio.audioProgressSec % 60);
        tv_current_duration.setText(currentDur);
        tv_pop_player_current_duration.setText(currentDur);

        // dismiss the buffering loader once playback has moved past the first seconds
        final ProgressDialog mProgressDialog = BufferData.getInstance().getUniversalProgressLoader();
        // The buffering loader is dismissed 500 ms later only when both the displayed seconds and
        // the song's seconds within the minute exceed 1. At 00:02 it closes and at 00:01 it stays.
        // At 01:00 or 01:01 it also stays, because both checks use only the seconds part.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    String currentDur = tv_current_duration.getText().toString();
                    String second = currentDur.substring(currentDur.length() - 2);
                    int sec = audio.audioProgressSec % 60;
                    if (Integer.parseInt(second) > 1 && sec > 1)
                        mProgressDialog.dismiss();
                }
            }, 500);
        }
    }

    /**
     * Loads the home slider. On status 200, each slider entry becomes a SongDetail appended to
     * allSongs, and the pager adapter, page indicator and auto-advance timer are set up. Other
     * statuses toast the server message, and a transport failure is ignored.
     */
    private void getFrontSlider() {
        if (CheckNetwork.isInternetAvailable(this)) {
            ApiInterface apiService =
                    ApiClient.getClient().create(ApiInterface.class);
            Call<Slider> call = apiService.getSliderData();
            call.enqueue(new Callback<Slider>() {
                @Override
                public void onResponse(Call<Slider> call, Response<Slider> response) {
                    Log.d("mytag", " radio response is--" + response);
                    if (response != null && response.isSuccessful()) {
                        int status = response.body().getStatus();
                        String message = response.body().getMessage();
                        if (status == 200) {
                            sliderData = response.body().getSlidersongs();
                            for (int i = 0; i < sliderData.size(); i++) {
                                // The SongDetail constructor takes id, image, name, artist, song,
                                // duration, like count, most-played value, like status and
                                // favourite status, in that order.
                                SongDetail detail = new SongDetail(sliderData.get(i).getSongId(),
                                        sliderData.get(i).getSongImage(),
                                        sliderData.get(i).getSongName(),
                                        sliderData.get(i).getSongArtist(),
                                        sliderData.get(i).getSong(),
                                        sliderData.get(i).getSongDuration(),
                                        sliderData.get(i).getLikeCount(),
                                        sliderData.get(i).getMostPlayed(),
                                        sliderData.get(i).getLikeStatus(),
                                        sliderData.get(i).getFavouriteStatus());
                                allSongs.add(detail);
                            }
                            // The adapter receives the raw slider data and the fragment manager,
                            // the indicator follows the pager, and the timer starts only now that
                            // adapterHome exists.
                            adapterHome = new AdapterMainviewPager(MainActivity.context, sliderData, fm);
                            mPager.setAdapter(adapterHome);
                            mPager.setPagingEnabled(true);
                            indicator.setViewPager(mPager);
                            startImageSliderTimer();

                        } else if (status == 422) {
                            Toast.makeText(MainActivity.this, message, Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(MainActivity.this, message, Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(MainActivity.this, "Response null", Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onFailure(Call<Slider> call, Throwable t) {

                }
            });
        } else {
            Toast.makeText(MainActivity.this, "Sin conexión a Internet", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Cancels and drops the slider timer under the same lock used to create it; calling it with no
     * timer does nothing.
     */
    private void stopProgressTimer() {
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
    private void startImageSliderTimer() {


        // Any previous timer is cancelled first, so repeated slider responses do not stack timers.
        // The task runs at once and then every 4000 ms on the timer thread, posting the page
        // change through runOnUIThread. With three pages the pager moves 0, 1, 2, 0, and the first
        // run moves from page 0 to 1 immediately.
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
                                // After the last page, the pager wraps back to page 0.
                                int pos = mPager.getCurrentItem() + 1;

                                if (pos == adapterHome.getCount()) {
                                    mPager.setCurrentItem(0);
                                } else {
                                    mPager.setCurrentItem(pos);
                                }
                            }
                        });
                    }
                }
            }, 0, 4000);
        }
    }
    /**
     * Posts to ApplicationFNPlayer.applicationHandler. A delay of 0 posts directly; any other
     * value uses postDelayed.
     */
    public void runOnUIThread(Runnable runnable) {
        runOnUIThread(runnable, 0);
    }

    public void runOnUIThread(Runnable runnable, long delay) {
        if (delay == 0) {
            ApplicationFNPlayer.applicationHandler.post(runnable);
        } else {
            ApplicationFNPlayer.applicationHandler.postDelayed(runnable, delay);
        }
    }

    /**
     * For a file URI with a non-empty path, the player is cleaned up and
     * MusicPreferance.playingSongDetail is played; the file path itself is not passed on. http and
     * content URIs are only logged. Any exception, such as from a URI without a scheme, is printed
     * and ignored.
     */
    private void getIntentData() {
        try {
            Intent mIntent = this.getIntent();
            Uri mData = mIntent.getData();
            if (mData != null) {
                if (mData.getScheme().equalsIgnoreCase("file")) {
                    if (!TextUtils.isEmpty(mData.getPath())) {
                        MediaController.getInstance().cleanupPlayer(context, true, true);
                        updateTitle(false);
                        MediaController.getInstance().playAudio(MusicPreferance.playingSongDetail);
                    }

                }

                if (mData.getScheme().equalsIgnoreCase("http")) {
                    Log.i("mytag", mData.getPath());
                }
                if (mData.getScheme().equalsIgnoreCase("content")) {
                    Log.i("mytag", mData.getPath());
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only touch-up or move events are checked, and only while an EditText has focus that is
        // not a WebView's internal field. Every other event passes straight through.
        View v = this.getCurrentFocus();
        if (v == null || (event.getAction() != MotionEvent.ACTION_UP && event.getAction() != MotionEvent.ACTION_MOVE) ||
                !(v instanceof EditText) || v.getClass().getName().startsWith("android.webkit.")) {
            return super.dispatchTouchEvent(event);
        }
        // hide the keyboard when touching outside the focused EditText
        int scrcoords[] = new int[2];
        // The raw touch is mapped into the view's parent coordinates and compared with its bounds.
        // With the field at screen x 100, getLeft 20 and a touch at raw x 90, x is 10, left of the
        // field, so the keyboard is hidden. The event is dispatched normally either way.
        v.getLocationOnScreen(scrcoords);
        float x = event.getRawX() + v.getLeft() - scrcoords[0];
        float y = event.getRawY() + v.getTop() - scrcoords[1];
        if (x < v.getLeft() || x > v.getRight() || y < v.getTop() || y > v.getBottom()) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(this.getWindow().getDecorView().getApplicationWindowToken(), 0);
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void didReceivedNotification(int id, Object... args) {
        // Start, play-state and reset events redraw the whole player through updateTitle. Progress
        // events only move the seek bars and time labels.
        if (id == NotificationManager.audioDidStarted ||
                id == NotificationManager.audioPlayStateChanged ||
                id == NotificationManager.audioDidReset) {
            boolean isShutdown = false;
            // Only the reset event carries the shutdown flag, in args[1].
            if (id == NotificationManager.audioDidReset) {
                isShutdown = (Boolean) args[1];
            }
            updateTitle(isShutdown);
        } else if (id == NotificationManager.audioProgressDidChanged) {
            updateProgress(MediaController.getInstance().getPlayingSongDetail());
        }
    }

    /**
     * Loads the most-played songs for the stored user id into the home top-songs row behind a
     * loader. Status 200 sets the adapter; other statuses toast the server message. A failed call
     * only dismisses the loader.
     */
    public void getTopMostPlayedSong() {
        if (CheckNetwork.isInternetAvailable(context)) {
            // pd is shared with getTopMostPlayedVideo, and each call replaces it. Callbacks
            // dismiss whichever dialog pd holds when they finish.
            pd = new ProgressDialog(context);
            pd.setCanceledOnTouchOutside(false);
            pd.setMessage("Cargando");
            if (pd != null && !pd.isShowing()) {
                pd.show();
            }
            ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
            String id = PrefsUtils.getFromPrefs(context, "user_id", "");
            Call<MostPlayedSong> call = apiService.getMostPlayedSong(id);
            call.enqueue(new Callback<MostPlayedSong>() {
                @Override
                public void onResponse(Call<MostPlayedSong> call, Response<MostPlayedSong> response) {
                    if (response != null && response.isSuccessful()) {
                        if (pd != null && pd.isShowing()) {
                            pd.dismiss();
                        }
                        int status = response.body().getStatus();
                        String message = response.body().getMessage();
                        mostPlayedSongData = response.body().getSongs();
                        if (status == 200) {
                            mostPlayedSongAdapter = new MostPlayedSongAdapter(context, mostPlayedSongData, rl_fragments_header);
                            rv_top_songs.setAdapter(mostPlayedSongAdapter);
                            rv_top_songs.addOnScrollListener(new RecyclerView.OnScrollListener() {
                                @Override
                                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                                    LinearLayoutManager llm = (LinearLayoutManager) recyclerView.getLayoutManager();
                                    int totalItemCount = llm.getItemCount();
                                    // Shows the All link instead of the divider once the last
                                    // visible item is within 5 of the end. With 10 items, last
                                    // visible position 5 gives 10 >= 10 and shows the link;
                                    // position 3 gives 8 and shows the divider.
                                    boolean loadMore = (llm.findLastVisibleItemPosition() + 5) >= totalItemCount;
                                    if (totalItemCount > 0 && loadMore) {
                                        view1.setVisibility(View.GONE);
                                        tv_all.setVisibility(View.VISIBLE);
                                    } else {
                                        view1.setVisibility(View.VISIBLE);
                                        tv_all.setVisibility(View.GONE);
                                    }
                                }
                            });
                        } else if (status == 422) {
                            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                        } else if (status == 404) {
                            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                        } else if (status == 500) {
                            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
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
                public void onFailure(Call<MostPlayedSong> call, Throwable t) {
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
     * Loads the exclusive videos row on the home layer behind the shared pd loader. On status 200,
     * the adapter also receives the fragment header, the fragment manager and true. Other statuses
     * toast the server message.
     */
    public void getTopMostPlayedVideo() {
        if (CheckNetwork.isInternetAvailable(context)) {
            pd = new ProgressDialog(context);
            pd.setCanceledOnTouchOutside(false);
            pd.setMessage("Cargando");
            if (pd != null && !pd.isShowing()) {
                pd.show();
            }
            ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
            String id = PrefsUtils.getFromPrefs(context, "user_id", "");
            Call<Exclusivo> call = apiService.getExclusivoVideo();
            call.enqueue(new Callback<Exclusivo>() {

                @Override
                public void onResponse(Call<Exclusivo> call, Response<Exclusivo> response) {
                    if (response != null && response.isSuccessful()) {
                        if (pd != null && pd.isShowing()) {
                            pd.dismiss();
                        }
                        int status = response.body().getStatus();
                        String message = response.body().getMessage();
                        exclusivoData = response.body().getVideos();
                        if (status == 200) {
                            mostPlayedExclusivoAdapter = new MostPlayedExclusivoAdapter(context, exclusivoData, rl_fragments_header,getSupportFragmentManager(),true);
                            rv_videos.setAdapter(mostPlayedExclusivoAdapter);
                        } else if (status == 422) {
                            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                        } else if (status == 404) {
                            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                        } else if (status == 500) {
                            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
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
                public void onFailure(Call<Exclusivo> call, Throwable t) {
                    if (pd.isShowing()) {
                        pd.dismiss();
                    }
                }
            });
        } else {
            Toast.makeText(context, "Sin conexión a Internet", Toast.LENGTH_SHORT).show();
        }
    }
    @Override
    public void newSongLoaded(Object... args) {
        // Runs for each newly loaded song, with its SongDetail in args[0]. It counts down
        // playCount, makes that song the target of the favourite and playlist buttons, and starts
        // both GIFs. If the fragment in the container is one of the seven list fragments below, it
        // receives the song id as a string through onLoadSong; any other fragment is not told.
        playCount--;
        songDetail = (SongDetail) args[0];
        Log.d(TAG, "newSongLoaded------------------------on load song call---------------------");
        iv_main_player_gifview.startAnimation();
        iv_popup__gifview.startAnimation();
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment);
        if (fragment instanceof FragmentPodcast) {
            ((FragmentPodcast) fragment).onLoadSong(String.valueOf(songDetail.getSong_id()));
        } else if (fragment instanceof FragmentMusicaVarida) {
            ((FragmentMusicaVarida) fragment).onLoadSong(String.valueOf(songDetail.getSong_id()));
        } else if (fragment instanceof FragmentAlbumSongs) {
            ((FragmentAlbumSongs) fragment).onLoadSong(String.valueOf(songDetail.getSong_id()));
        } else if (fragment instanceof FragmentTopHits) {
            ((FragmentTopHits) fragment).onLoadSong(String.valueOf(songDetail.getSong_id()));
        } else if (fragment instanceof FragmentFavorite) {
            ((FragmentFavorite) fragment).onLoadSong(String.valueOf(songDetail.getSong_id()));
        } else if (fragment instanceof FragmentPlaylistSong) {
            ((FragmentPlaylistSong) fragment).onLoadSong(String.valueOf(songDetail.getSong_id()));
        }else if (fragment instanceof FragmentNuevosTalentos) {
            ((FragmentNuevosTalentos) fragment).onLoadSong(String.valueOf(songDetail.getSong_id()));
        }

        // show an interstitial after every few loaded songs
        if (playCount == -1) {
            Log.d(TAG, "interstitial add key in onresume isss222222222222-----------" + playCount);
            // Reset to 3 rather than 4, so after the first ad every fourth loaded song triggers
            // the next one (3, 2, 1, 0, -1).
            playCount = 3;
            mInterstitialAd = new InterstitialAd(this);
            String key = Prefs.getPrefInstance().getValue(context, "android_interstitial", "");
            Log.d(TAG, "interstitial add key isss-----------" + key);
            mInterstitialAd.setAdUnitId(key);
            mInterstitialAd.loadAd(new AdRequest.Builder().build());
            mInterstitialAd.setAdListener(new AdListener() {

                @Override
                public void onAdLoaded() {
                    if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();

                    }
                    adLoaded = "true";
                    Log.d(TAG, "Ad is loaded");
                }

                public void onAdFailedToLoad() {
                    Log.d(TAG, "add load fail");
                }

            });
        }
    }

    /**
     * Fills the bottom, pop-up and blurred pop-up images and all three name and artist labels from
     * one song, with the app icon as placeholder while images load. It records the song's id in
     * song_id, then fetches its counts and syncs the progress display.
     */
    public void loadSongsDetails(SongDetail gsn) {

        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.app_icon)
                .showImageForEmptyUri(R.drawable.app_icon)
                .showImageOnFail(R.drawable.app_icon)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();

        Glide.with(context)
                .load(gsn.getImage())
                .placeholder(R.drawable.app_icon)
                .into(iv_bottom_image);
        Glide.with(context)
                .load(gsn.getImage())
                .placeholder(R.drawable.app_icon)
                .fitCenter()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(iv_popup);
        Glide.with(context)
                .load(gsn.getImage())
                .placeholder(R.drawable.app_icon)
                .fitCenter()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(iv_blur_popup);
        // Recorded before getCountApi below, which sends this value.
        song_id = gsn.getSong_id();

        tv_bottom_song_name.setText(gsn.getSong_name());
        tv_popup_song_name.setText(gsn.getSong_name());
        tv_song_name.setText(gsn.getSong_name());
        tv_artist_name.setText(gsn.getArtist_name());
        tv_bottom_artist_name.setText(gsn.getArtist_name());
        tv_popup_artist_name.setText(gsn.getArtist_name());
        getCountApi();

        updateProgress(gsn);
    }

    /**
     * Hides the bottom mini-player and the home top-songs row together; visibleBottomPlayer shows
     * both again.
     */
    public static void hideBottomPlayer() {
        rl_fragments_bottom_player.setVisibility(View.GONE);
        rl_top_songs.setVisibility(View.GONE);
    }

    public static void visibleBottomPlayer() {
        rl_fragments_bottom_player.setVisibility(View.VISIBLE);
        rl_top_songs.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the home layer and hides the fragment layer; the pop-up is left as it is.
     */
    public static void visiblePlayer() {
        rl_main_screen.setVisibility(View.VISIBLE);
        rl_fragment.setVisibility(View.GONE);
    }

    /**
     * Starts the share-text fetch used by the pop-up's share button, then hides the fragment layer
     * and shows the pop-up player.
     */
    public static void visiblePlayerTwo() {
        Log.d(TAG, "player two visible in main activity");
        getShareApi();
        rl_fragment.setVisibility(View.GONE);
        rl_pop_up_player.setVisibility(View.VISIBLE);
    }

    /**
     * Toggles the controller's current song: a paused song plays, otherwise it pauses. The three
     * play/pause buttons mirror the new state. On pause, both GIFs are stopped only when both are
     * animating.
     */
    public static void PlayPauseEvent() {
        if (MediaController.getInstance().isAudioPaused()) {
            Log.d(TAG, "in ei part of play pause method");
            MediaController.getInstance().playAudio(MediaController.getInstance().getPlayingSongDetail());
            iv_play_pause.setSelected(true);
            iv_popup_play_pause.setSelected(true);
            iv_bottom_play_pause.setSelected(true);
            iv_main_player_gifview.startAnimation();
            iv_popup__gifview.startAnimation();
        } else {
            Log.d(TAG, "in else part of play pause method");
            MediaController.getInstance().pauseAudio(MediaController.getInstance().getPlayingSongDetail());

            iv_play_pause.setSelected(false);
            iv_popup_play_pause.setSelected(false);
            iv_bottom_play_pause.setSelected(false);
            if (iv_main_player_gifview.isAnimating() && iv_popup__gifview.isAnimating()) {
                Log.d(TAG, "in if part of gif method");
                iv_main_player_gifview.stopAnimation();
                iv_popup__gifview.stopAnimation();
            }
        }
    }


    /**
     * Reports one play of songId to the server; the result is only logged, and failures are
     * ignored.
     */
    public static void getMusicCount(int songId) {
        if (CheckNetwork.isInternetAvailable(context)) {

        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<SongCount> call = apiService.getSongCount(songId);
        call.enqueue(new Callback<SongCount>() {

            @Override
            public void onResponse(Call<SongCount> call, Response<SongCount> response) {
                if (response != null && response.isSuccessful()) {
                    int status = response.body().getStatus();
                    String message = response.body().getMessage();
                    if (status == 200) {
                        Log.d(TAG, "success");
                    }
                }


            }

            @Override
            public void onFailure(Call<SongCount> call, Throwable t) {
            }
        });
        } else {
            Toast.makeText(context, "Sin conexión a Internet", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Reports one share of the current song_id; the result is only logged.
     */
    public static void getShareCount() {

        if (CheckNetwork.isInternetAvailable(context)) {
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        retrofit2.Call<MainShareCountData> call = apiService.getShareCount(song_id);
        call.enqueue(new retrofit2.Callback<MainShareCountData>() {

            @Override
            public void onResponse(retrofit2.Call<MainShareCountData> call, retrofit2.Response<MainShareCountData> response) {
                if (response != null && response.isSuccessful()) {
                    int status = response.body().getStatus();
                    String message = response.body().getMessage();
                     if (status == 200) {
                         Log.d(TAG, "response is------"+response);
                         Log.d(TAG, "success");
                    }
                }


            }

            @Override
            public void onFailure(retrofit2.Call<MainShareCountData> call, Throwable t) {
            }
        });
        } else {
            Toast.makeText(context, "Sin conexión a Internet", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Fetches the share settings on a background thread and, on status 200, fills share_text,
     * android_link and ios_link. If the request fails, result stays null, the JSONObject
     * constructor throws, and the empty catch keeps the previous values.
     */
    public static void getShareApi() {
        AsyncTask<Void, Void, String> task = new AsyncTask<Void, Void, String>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected String doInBackground(Void... voids) {
                String result = null;
                JSONObject json = new JSONObject();
                try {
                    result = WebInterface.getInstance().doGet(Const.SHARE);
                    Log.i("mytag", "Response : " + result);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return result;
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int status = jsonObject.getInt("status");
                    if (status == 200) {
                        int share_id = jsonObject.getInt("shareapp_id");
                        android_link = jsonObject.getString("shareapp_androidlink");
                        ios_link = jsonObject.getString("shareapp_ioslink");
                        share_text = jsonObject.getString("shareapp_text");
                    }
                } catch (Exception e) {

                }
            }
        };
        task.execute();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with ViewPump so views inflated by this activity pass through
        // ViewPump's interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * Fetches the like, favourite, playlist, play and share counts, plus the favourite and
     * playlist flags, for the stored user and song_id. Status 200 fills the counters and tints
     * each icon, label and count red when its flag is 1 and white otherwise. 422 is silent, other
     * statuses toast the message, and failures are ignored.
     */
    public void getCountApi() {
        if (CheckNetwork.isInternetAvailable(context)) {
            ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
            String userId=PrefsUtils.getFromPrefs(context,"user_id","");
            Call<CountData> call = apiService.getCount(userId,song_id);
            call.enqueue(new Callback<CountData>() {
                @Override
                public void onResponse(Call<CountData> call, Response<CountData> response) {
                    if (response != null && response.isSuccessful()) {
                        int status = response.body().getStatus();
                        String message = response.body().getMessage();
                        if (status == 200) {
                            like_count = String.valueOf(response.body().getLikeCount());
                            favorite_count = String.valueOf(response.body().getFavouritesCount());
                            playlist_count = String.valueOf(response.body().getPlaylistCount());
                            play_count = String.valueOf(response.body().getPlayCount());
                            share_count = String.valueOf(response.body().getShareCount());
                            tv_playlist_count.setText(playlist_count);
                            tv_share_count.setText(share_count);
                            tv_played_count.setText(play_count);

                            if(response.body().getPlaylistStatus()==1) {
                                iv_playlist.setColorFilter(context.getResources().getColor(R.color.red));
                                tv_playlist.setTextColor(context.getResources().getColor(R.color.red));
                                tv_playlist_count.setTextColor(context.getResources().getColor(R.color.red));

                            } else {
                                iv_playlist.setColorFilter(context.getResources().getColor(R.color.white));
                                tv_playlist.setTextColor(context.getResources().getColor(R.color.white));
                                tv_playlist_count.setTextColor(context.getResources().getColor(R.color.white));
                            }

                            if(response.body().getFavouritesStatus()==1){
                                Log.i("mytag", " in if part of get count api ");
                                Log.d(TAG, "favorite status is----------------" + response.body().getFavouritesStatus());
                                iv_favorite.setColorFilter(context.getResources().getColor(R.color.red));
                                tv_fav.setTextColor(context.getResources().getColor(R.color.red));
                                tv_favorite_count.setTextColor(context.getResources().getColor(R.color.red));

                            } else {
                                iv_favorite.setColorFilter(context.getResources().getColor(R.color.white));
                                tv_fav.setTextColor(context.getResources().getColor(R.color.white));
                                tv_favorite_count.setTextColor(context.getResources().getColor(R.color.white));
                            }

                            tv_favorite_count.setText(favorite_count);
                        } else if (status == 422) {
                        } else if (status == 404) {
                            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                        } else if (status == 500) {
                            Toast.makeText(context, message, Toast.LENGTH_LONG).show();

                        } else {
                            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                        }
                    }


                }

                @Override
                public void onFailure(Call<CountData> call, Throwable t) {
                }
            });
        } else {
            Toast.makeText(context, "Sin conexión a Internet", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Posts the stored user id and bean's song id to the add-favourite endpoint. Status 200 tints
     * the favourite controls red and refreshes the counts; any other status falls through to
     * RemoveFromFav. In both cases bean's favourite status is then set from the response. A null
     * or non-JSON result ends in the catch.
     */
    private void AddToFav(final SongDetail bean) {

        AsyncTask<Void, Void, String> task = new AsyncTask<Void, Void, String>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected String doInBackground(Void... voids) {
                String result = null;
                JSONObject send_obj = new JSONObject();
                try {

                    send_obj.put("user_id", PrefsUtils.getFromPrefs(context, "user_id", ""));
                    send_obj.put("song_id", bean.getSong_id());
                    Utils.getInstance().d("mytag" + send_obj.toString());
                    result = WebInterface.getInstance().doPostRequest(Const.ADD_TO_FAV, send_obj.toString());
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return result;
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                Log.i("mytag", "main activity response " + result);
                try {
                    JSONObject object = new JSONObject(result);
                    int status = object.getInt("status");
                    if (status == 200) {
                        Log.i("mytag", "main activity response in if part of favo api ");
                        Utils.getInstance().toast((Activity) context, object.getString("message"));
                        iv_favorite.setColorFilter(getResources().getColor(R.color.red));
                          tv_fav.setTextColor(context.getResources().getColor(R.color.red));
                        tv_favorite_count.setTextColor(context.getResources().getColor(R.color.red));
                        getCountApi();
                    } else {
                        Log.i("mytag", "main activity response in else part of favo api ");
                        // already a favourite: remove it instead
                        RemoveFromFav(songDetail,favo_id);
                    }
                    bean.setFavourite_status(object.getInt("favourite_status"));


                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        };
        task.execute();

    }

    /**
     * The request carries the stored user id and the static song_id; Favo_id is not sent, and bean
     * only receives the returned favourite_status. Status 200 tints the favourite controls white,
     * refreshes the counts and toasts success; other statuses toast Failed.
     */
    private void RemoveFromFav(final SongDetail bean,int Favo_id) {

        Log.d("mytag", "remove from fav called======================");
        AsyncTask<Void, Void, String> task = new AsyncTask<Void, Void, String>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected String doInBackground(Void... voids) {
                String result = null;
                JSONObject send_obj = new JSONObject();
                try {
                    String user_id=PrefsUtils.getFromPrefs(context,"user_id","");
                    send_obj.put("song_id",song_id);
                    send_obj.put("user_id",user_id);

                    Utils.getInstance().d("mytag" + send_obj.toString());
                    result = WebInterface.getInstance().doPostRequest(Const.REMOVE_FROM_FAV, send_obj.toString());

                } catch (IOException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return result;
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                Log.i("mytag", "inside class:FragmentGenresDJ \t " + result);
                try {
                    JSONObject object = new JSONObject(result);
                    int status = object.getInt("status");
                    if (status == 200) {
                        iv_favorite.setColorFilter(getResources().getColor(R.color.white));
                        tv_fav.setTextColor(context.getResources().getColor(R.color.white));
                        tv_favorite_count.setTextColor(context.getResources().getColor(R.color.white));

                        getCountApi();
                        Utils.getInstance().toast((Activity) context, "Removed Successfully");
                    } else {
                        Utils.getInstance().toast((Activity) context, "Failed");
                    }
                    bean.setFavourite_status(object.getInt("favourite_status"));

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        };
        task.execute();

    }

    private void AddToPlaylist(final SongDetail bean) {
        // All three playlist dialogs use the same untitled, transparent-background style. Each
        // option here dismisses the choice before opening the next step for bean.
        final AppCompatDialog dialog = new AppCompatDialog(context, R.style.dialog);
        dialog.getWindow().setBackgroundDrawableResource(
                android.R.color.transparent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(R.layout.custom_dialog_playlist_opt);
        dialog.show();

        final TextView existingPlaylistView = dialog.findViewById(R.id.tv_custom_dilog_existing_playlist);
        final TextView newPlaylistView = dialog.findViewById(R.id.tv_custom_dilog_new_playlist);

        existingPlaylistView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                showExistingPlaylist(bean);
            }
        });

        newPlaylistView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                createNewPlaylist(bean);

            }
        });
    }
    /**
     * Opens the playlist picker with a vertical list, then loads the user's playlists into it.
     */
    private void showExistingPlaylist(final SongDetail detail) {
        final AppCompatDialog dialog = new AppCompatDialog(context, R.style.dialog);
        dialog.getWindow().setBackgroundDrawableResource(
                android.R.color.transparent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(R.layout.custom_dialog_existing_playlist);
        dialog.show();

        final RecyclerView playlistView = dialog.findViewById(R.id.rv_existing_playlist);
        playlistView.setLayoutManager(new LinearLayoutManager(context));

        getExistingPlaylist(playlistView,detail,dialog);
    }
    private void getExistingPlaylist(final RecyclerView playlistView, final SongDetail bean,
                                     final AppCompatDialog dialog) {
        // Fetches the user's playlists in the background behind the shared loader. On status 200,
        // every entry becomes a PojoAddToPlaylist pairing the user, bean's song id and the
        // playlist id and name, and the adapter also receives the dialog. Any other status closes
        // the picker and toasts Playlist Not Found. A parse error skips setting the adapter, so no
        // list is shown.
        mPojoAddToPlaylists = new ArrayList<>();
        AsyncTask<Void, Void, String> task = new AsyncTask<Void, Void, String>() {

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
                String result = null;
                JSONObject send_obj;

                try {
                    String user_id = PrefsUtils.getFromPrefs(context, "user_id", "");
                    send_obj = new JSONObject();
                    send_obj.put("user_id", user_id);
                    Utils.getInstance().d("mytag" + send_obj.toString());
                    result = WebInterface.getInstance().doPostRequest(Const.GET_PLAYLIST, send_obj.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }


                Utils.getInstance().d("Response :" + result);
                return result;
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                // The loader is dismissed before parsing, so it closes even when the result is
                // null and parsing fails.
                mProgressDialog.dismiss();
                try {
                    JSONObject object = new JSONObject(result);
                    int status = object.getInt("status");
                    if (status == 200) {
                        try {
                            JSONObject jsonObject;
                            JSONArray jsonArray;
                            String playlistId;
                            String userID;
                            String playlistName;

                            jsonArray = object.getJSONArray("data");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                jsonObject = jsonArray.getJSONObject(i);

                                playlistId = jsonObject.getString("playlist_id");
                                userID = jsonObject.getString("user_id");
                                playlistName = jsonObject.getString("playlist_name");
                                PojoAddToPlaylist addToPlaylist =
                                        new PojoAddToPlaylist(Prefs.getPrefInstance().getValue(context, "user_id", ""), bean.getSong_id(),
                                                playlistId, playlistName);
                                mPojoAddToPlaylists.add(addToPlaylist);
                            }
                            playlistView.setLayoutManager(new LinearLayoutManager(context));
                            AdapterDialogPlaylistDJ adapterDialogPlaylistDJ = new AdapterDialogPlaylistDJ
                                    (mPojoAddToPlaylists, context, dialog);
                            playlistView.setAdapter(adapterDialogPlaylistDJ);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else {
                        dialog.dismiss();
                        Toast.makeText(context, "Playlist Not Found", Toast.LENGTH_LONG).show();
                        Log.d("TAG", "Playlist Not Found");
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        };
        task.execute();
    }
    /**
     * Asks for a new playlist name. The create button accepts only a non-empty name; otherwise it
     * shows an error on the field and focuses it.
     */
    private void createNewPlaylist(final SongDetail bean) {
        final AppCompatDialog dialog = new AppCompatDialog(context, R.style.dialog);
        dialog.getWindow().setBackgroundDrawableResource(
                android.R.color.transparent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog_create_new_playlist);
        dialog.show();
        final EditText et_dialog_create_playlist = dialog.findViewById(R.id.et_dialog_create_playlist);
        et_dialog_create_playlist.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // a playlist name may not start with a space
                if (s.length() > 0) {
                    // If the first character is a space, the whole text is cleared, so typing or
                    // pasting " Rock" leaves the field empty.
                    String firstString = s.subSequence(0, 1).toString();
                    if (firstString.equalsIgnoreCase(" ")) {
                        et_dialog_create_playlist.setText("");
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        Button createNewPlaylistButton = dialog.findViewById(R.id.btn_dialog_create_playlist);
        createNewPlaylistButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check needs an exactly empty string; names starting with a space never reach
                // it because of the watcher above.
                if(!et_dialog_create_playlist.getText().toString().equals("")){
                    dialog.dismiss();
                    callApiToCreateNewPlaylist(Prefs.getPrefInstance().getValue(context, "user_id", ""), et_dialog_create_playlist.getText().toString(), bean);
                }
                else {
                    et_dialog_create_playlist.setError("Por favor, introduzca el nombre de la lista de reproducción");
                    et_dialog_create_playlist.requestFocus();
                }
            }
        });
    }
    /**
     * Posts the stored user id and the typed name to the create-playlist endpoint behind the
     * shared loader. On status 200 it toasts the server message and reopens the picker, so the new
     * playlist can be chosen for bean. On any other status it only toasts the message.
     */
    private void callApiToCreateNewPlaylist(final String user_id, final String playlist_name, final SongDetail bean) {
        AsyncTask<Void, Void, String> task = new AsyncTask<Void, Void, String>() {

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
                String result = null;
                JSONObject send_obj = new JSONObject();
                try {
                    send_obj.put("user_id", PrefsUtils.getFromPrefs(context, "user_id", ""));
                    send_obj.put("playlist_name", playlist_name);
                    Utils.getInstance().d("mytag" + send_obj.toString());
                    result = WebInterface.getInstance().doPostRequest(Const.CREATE_PLAYLIST, send_obj.toString());
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return result;
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                mProgressDialog.dismiss();
                Log.i("mytag", "inside class:FragmentGenresDJ \t " + result);
                try {
                    JSONObject object = new JSONObject(result);
                    int status = object.getInt("status");
                    if (status == 200) {
                        Utils.getInstance().toast((Activity) context, object.getString("message"));
                        showExistingPlaylist(bean);
                    } else {
                        Utils.getInstance().toast((Activity) context, object.getString("message"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        task.execute();
    }
    /**
     * Required by TimePickerDialog.OnTimeSetListener; nothing happens here.
     */
    @Override
    public void onTimeSet(TimePickerDialog view, int hourOfDay, int minute, int second) {
    }

    /**
     * Required by DatePickerDialog.OnDateSetListener; nothing happens here.
     */
    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
    }

    /**
     * Required by AudioManager.OnAudioFocusChangeListener; focus changes are not acted on here.
     */
    @Override
    public void onAudioFocusChange(int focusChange) {

    }

    /**
     * Fetches the ad unit keys with OkHttp off the UI thread. On status 200, the banner and
     * interstitial keys are saved as "googleadskey" and "android_interstitial", which init,
     * onResume and newSongLoaded read when they create ads. An exception during the request yields
     * null and nothing is saved; malformed JSON is caught and printed.
     */
    private class GoogleAds extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {

            try {
                OkHttpClient client = new OkHttpClient();
                Request request = new Request.Builder()
                        .url(Const.GOOGLE_ADS)
                        .build();
                // execute blocks until the response arrives, which is why the call runs in
                // doInBackground.
                okhttp3.Response response = client.newCall(request).execute();

                return response.body().string();


            } catch (Exception ex) {
                return null;
            }

        }

        @Override
        protected void onPostExecute(String responseData) {
            super.onPostExecute(responseData);

            Log.d("urtag", "add Response : " + responseData);
            if (responseData != null) {

                try {
                    JSONObject jsonObject = new JSONObject(responseData);

                    int status = jsonObject.getInt("status");
                    String message = jsonObject.getString("message");

                    Log.d(TAG, "status is---" + status);
                    Log.d(TAG, "message is---" + message);

                    if (status == 200) {

                        String adKey = jsonObject.getString("android_key");
                        Log.d(TAG, "my ad key is-----" + adKey);
                        String interstitial  = jsonObject.getString("android_interstitial");
                        Log.d(TAG, "android_interstitial ad key is-----" + interstitial);

                        Prefs.getPrefInstance().setValue(context, "googleadskey", adKey);
                        Prefs.getPrefInstance().setValue(context, "android_interstitial", interstitial);
                    }

                    System.out.println(responseData);

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

        }

    }

    /**
     * Starts GoogleAds only when the network is available; when offline it just shows a toast.
     */
    public void googleAdview() {
        if (CheckNetwork.isInternetAvailable(context)) {
            new GoogleAds().execute();
        } else {
            Toast.makeText(context, "Sin conexión a Internet", Toast.LENGTH_LONG).show();
        }
    }
}
