/*
 * Declares the remote HTTP endpoints as a Retrofit service. Retrofit generates the implementation,
 * resolves each relative path against the base URL of the Retrofit instance that creates it, and
 * maps each response body onto the declared model type. A method only builds a Call, and nothing
 * is sent until the caller executes or enqueues it. Requests are plain GETs with query strings,
 * form-encoded POSTs whose @Field values make up the body, or a POST carrying a body the caller
 * builds.
 */
package com.ralvolio.Remote;

import com.ralvolio.Model.AlbumSong;
import com.ralvolio.Model.Artist;
import com.ralvolio.Model.ArtistAlbum;
import com.ralvolio.Model.CountData;
import com.ralvolio.Model.Exclusivo;
import com.ralvolio.Model.Favorite;
import com.ralvolio.Model.MainShareCountData;
import com.ralvolio.Model.MessageBoard;
import com.ralvolio.Model.MostPlayedSong;
import com.ralvolio.Model.MostPlayedVideo;
import com.ralvolio.Model.MusicVarida;
import com.ralvolio.Model.Nueva;
import com.ralvolio.Model.Playlist;
import com.ralvolio.Model.PlaylistSong;
import com.ralvolio.Model.Podcast;
import com.ralvolio.Model.Programmacion;
import com.ralvolio.Model.Radio;
import com.ralvolio.Model.RadioCount;
import com.ralvolio.Model.Search;
import com.ralvolio.Model.Slider;
import com.ralvolio.Model.SongCount;
import com.ralvolio.Model.Sponsor;
import com.ralvolio.Model.TopHits;
import com.ralvolio.Model.Video;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Paths have no leading slash, so they resolve beneath the base URL's path; with a leading slash
 * Retrofit would resolve them from the host root instead.
 */
public interface ApiInterface {

    @GET("sponsorship")
    Call<Sponsor> getSponsorData();

    @GET("radio")
    Call<Radio> getRadio();

    @POST("frontslider")
    Call<Slider> getSliderData();

    @FormUrlEncoded
    @POST("smartsearch")
    Call<Search> getSearch(@Field("user_id") String user_id,
                           @Field("search") String search);

    /**
     * Form fields and the query string mix here: page goes into the URL even on a POST. For
     * example, page 3 requests playlist/playlistsongs/playlistsongs?page=3, while user_id and
     * playlist_id travel in the form body.
     */
    @FormUrlEncoded
    @POST("playlist/playlistsongs/playlistsongs")
    Call<PlaylistSong> getPlaylistSong(@Field("user_id") String user_id,
                                       @Field("playlist_id") int playlist_id,
                                       @Query("page") int page);

    @FormUrlEncoded
    @POST("playlist/playlist")
    Call<Playlist> getPlaylist(@Field("user_id") String user_id);

    @FormUrlEncoded
    @POST("artist/albumsongs")
    Call<AlbumSong> getAlbumSongs(@Field("albums_id") int albums_id,
                                  @Field("user_id") String user_id,
                                  @Query("page") int page);

    @GET("radio/radiocount")
    Call<RadioCount> getRadioCount(@Query("radio_id") int radio_id);

    @GET("mostplayed/playedcount")
    Call<SongCount> getSongCount(@Query("track") int track);

    /**
     * This uses the same path as getSongCount, and the query key name, video instead of track, is
     * the only thing that tells the two requests apart.
     */
    @GET("mostplayed/playedcount")
    Call<SongCount> getVideoCount(@Query("video") int video);

    @GET("mostplayed/sharecount")
    Call<MainShareCountData> getShareCount(@Query("song_id") int song_id);

    @GET("mostplayed/songlist")
    Call<MostPlayedSong> getMostPlayedSong(@Query("user_id") String user_id);

    @GET("mostplayed/videolist")
    Call<MostPlayedVideo> getMostPlayedVideo(@Query("user_id") String user_id);

    @GET("video/exclusivevideo")
    Call<Exclusivo> getExclusivoVideo();

    @GET("video/reaccionesvideo")
    Call<Programmacion> getProgramaccionVideo();

    @FormUrlEncoded
    @POST("mostplayed/totalcount")
    Call<CountData> getCount(@Field("user_id") String user_id,
                             @Field("song_id") int song_id);

    /**
     * Paged endpoints take page as a primitive int, so a page value is always sent. Retrofit omits
     * a query parameter only when its argument is null, which an int cannot be.
     */
    @FormUrlEncoded
    @POST("favourite/favouriteSongs")
    Call<Favorite> getFavorite(@Field("user_id") String user_id,
                               @Query("page") int page);

    @FormUrlEncoded
    @POST("artist/albumslist")
    Call<ArtistAlbum> getArtistAlbum(@Field("artists_id") int artists_id,
                                     @Query("page") int page);

    @GET("artist/list")
    Call<Artist> getArtistData(@Query("page") int page);

    @FormUrlEncoded
    @POST("songs/tophits")
    Call<TopHits> getTopHits(@Field("user_id") String user_id,
                             @Query("page") int page);

    @FormUrlEncoded
    @POST("songs/musicnueva")
    Call<MusicVarida> getMusicaVarida(@Field("user_id") String user_id,
                                      @Query("page") int page);

    @FormUrlEncoded
    @POST("songs/nuevostalentos")
    Call<Nueva> getNuevaData(@Field("user_id") String user_id,
                             @Query("page") int page);

    @FormUrlEncoded
    @POST("podcast")
    Call<Podcast> getPodcast(@Field("user_id") String user_id,
                             @Query("page") int page);

    @FormUrlEncoded
    @POST("livevideo")
    Call<Video> getVideoApi(@Field("user_id") String user_id);

    /**
     * This request is not form-encoded: the caller builds the RequestBody, including its content
     * type, and Retrofit sends it unchanged with page added to the query string.
     */
    @POST("videocomment/list")
    Call<MessageBoard> getMessageFromApi(@Query("page") int page, @Body RequestBody requestBody);
}
