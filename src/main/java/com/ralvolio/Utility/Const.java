/*
 * Collects string constants: full endpoint URLs built by appending a relative path to one host
 * string, key names, and the preference file name and login keys. Every field is a static final
 * String computed once when the class is initialized.
 */
package com.ralvolio.Utility;

public class Const {

    //WEB URLS
    // Main API host; the system property ralvolio.api points the app at another server
    public static final String HOST_LUINNY = System.getProperty("ralvolio.api", "https://203.0.113.10/musicapp/api/");

    /**
     * Each URL is concatenated during class initialization, so the ralvolio.api property must be
     * set before anything first touches Const; setting it later leaves every URL on the earlier
     * host. The host ends in a slash and the paths do not start with one, so host + "policy" has
     * exactly one separator.
     */
    public static final String PRIVACY_POLICY = HOST_LUINNY + "policy";

    //USER AUTHENTICATION/PROFILE
    public static final String SIGNUP = HOST_LUINNY + "appusers/signup";
    /**
     * Unlike the neighbouring endpoints, LOGIN keeps a trailing slash, so its URL ends in login/.
     */
    public static final String LOGIN = HOST_LUINNY + "login/";
    public static final String LOGOUT = HOST_LUINNY + "logout";

    public static final String GETPROFILE = HOST_LUINNY + "profile/getprofile";
    public static final String PROFILEUPDATE = HOST_LUINNY + "profile/updateprofile";
    /**
     * This is the same relative path, podcast, that the Retrofit interface posts to for
     * getPodcast.
     */
    public static final String PODCAST = HOST_LUINNY + "podcast";
    //PASSWORD
    public static final String FORGOT_PASSWORD = HOST_LUINNY + "password/forgotpassword";
    public static final String CHANGE_PASSWORD = HOST_LUINNY + "password/changepassword";

    //API META DATA
    public static final String UPLOAD_IMAGE = HOST_LUINNY + "profile/upload";
    public static final String TERMS = HOST_LUINNY + "terms";
    public static final String CREATE_PLAYLIST = HOST_LUINNY + "playlist/add";
    public static final String DELETE_PLAYLIST = HOST_LUINNY + "playlist/remove";
    public static final String ADD_NEW_SONG = HOST_LUINNY + "playlist/playlistsongs/add";
    public static final String REMOVE_FROM_PLAYLIST = HOST_LUINNY + "playlist/playlistsongs/remove";
    public static final String ADDCOMMENT = HOST_LUINNY + "videocomment/addcomment";
    public static final String SLIDERVIDEO = HOST_LUINNY + "sponsorslider";
    public static final String SONG_LIKES = HOST_LUINNY + "like/songlike";
    public static final String REMOVE_FROM_FAV = HOST_LUINNY + "favourite/remove";
    public static final String LIVEINSTA = HOST_LUINNY + "insta";
    public static final String GET_NOTIFICATION = HOST_LUINNY + "notify";
    /**
     * VIDEO_EMB and GET_PLAYLIST use the same paths as getVideoApi and getPlaylist in the Retrofit
     * interface, so moving an endpoint on the server affects both ways of calling it.
     */
    public static final String VIDEO_EMB = HOST_LUINNY + "livevideo";
    public static final String GOOGLE_ADS = HOST_LUINNY + "googleads";
    public static final String VIDEO_LIKE = HOST_LUINNY + "videolike/videolikedislike";
    public static final String SOCIAL = HOST_LUINNY + "social";
    public static final String ADD_TO_FAV = HOST_LUINNY + "favourite/add";
    public static final String GET_PLAYLIST = HOST_LUINNY + "playlist/playlist";
    public static final String SHARE = HOST_LUINNY + "shareapp";


    /**
     * Api Parameters
     */

    public static final String LOGIN_USERNAME = "userName";
    /**
     * These strings are matched by exact text wherever they serve as keys, so respelling any of
     * them means values written under the old spelling are no longer found.
     */
    public static final String LOGIN_PASSWORD = "password";
    public static final String FB = "fb";
    public static final String YOUTUBE = "youtube";
    public static final String TWIT = "twit";
    public static final String INSTA = "insta";
    public static final String GOOGLE = "google";
    public static final String SHUFFLE = "isdhuffel";
    public static final String REPEAT = "isRepear";
    public static final String NOW_PLAYING = "nowplaying";
    public static final String USERID = "user_id";
    public static final String GCM_ID = "gcm";
    /**
     * DEVICE_TYPE holds the literal value Android rather than a key name like its neighbours.
     */
    public static final String DEVICE_TYPE = "Android";
    public static final String LIKE_COUNT = "like_count";
    public static final String VIDEO_ID = "video_id";
    public static final String LIKE_STATUS = "like_status";
    public static final String PROFILE_IMAGE = "profile_img";
    public static final String INSTA_LIVE = "insta_live_link";
    public static final String VIDEO_LINK = "embedded_video_link";
    public static final String SKIP_STATUS = "skip_status";
    public static final String INTERSTITIAL_KEY = "android_interstitial";
    public static final String GOOGLE_ADS_KEY = "googleadskey";


    /**
     * Constant Data
     */

    public static final String PREFS_FILENAME = "djmusic";

    /**
     * These keys go with PREFS_FILENAME. Changing either the keys or the file name leaves login
     * values stored earlier under the old names unreachable.
     */
    public static final String PREFS_LOGIN_USERNAME_KEY = "__USERNAME__";
    public static final String PREFS_LOGIN_PASSWORD_KEY = "__PASSWORD__";

}
