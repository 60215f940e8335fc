/*
 * Reacts to system and notification broadcasts by steering playback held in the MediaController
 * singleton and in the radio player shared through BufferData and static FragmentRadio fields.
 * When a connectivity change reports no network, it pauses the playing song, or else the playing
 * radio, and shows a toast. Headset and media keys map to play, pause, next and previous, and
 * custom notification actions do the same. Resuming songs also stops the radio, and the close
 * action tears down the player and empties the shared MusicPreferance playlist state.
 */
package com.ralvolio.Manager;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import com.ralvolio.Fragment.FragmentRadio;
import com.ralvolio.Utility.BufferData;
import com.ralvolio.Utility.CheckNetwork;

import pl.droidsonroids.gif.GifDrawable;

public class MusicPlayerReceiver extends BroadcastReceiver {

    /**
     * Holds the shared progress loader fetched in the close branch so it can be dismissed; it is
     * reassigned on each close broadcast.
     */
    ProgressDialog pd;

    @Override
    public void onReceive(Context context, Intent intent)
    {
        int networkStatus = CheckNetwork.getConnectivityStatus(context);
        Log.e("Sulod sa network reciever", "Sulod sa network reciever");
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            // A status of 0 from CheckNetwork is treated as offline, and only then is playback
            // paused.
            if (networkStatus == 0) {
                Log.d("mytag", "not connected to internet");
                // Songs take priority: the radio is only paused when no song is playing or the
                // song is already paused, so at most one source is paused per drop.
                if (MediaController.getInstance().getPlayingSongDetail() != null&&!MediaController.getInstance().isAudioPaused())
                    MediaController.getInstance().pauseAudio(MediaController.getInstance().getPlayingSongDetail());
                else if(FragmentRadio.radio_player!=null&&FragmentRadio.radio_player.isPlaying()){

                    FragmentRadio.radio_player.pause();
                    // Refreshes the radio button so it matches the paused player.
                    FragmentRadio.checkRadioButton();
                }



                Toast.makeText(context,"No Internet Connection.",Toast.LENGTH_SHORT).show();
            }
        }


        // The connectivity check above is a separate if, so a connectivity intent also runs
        // through this chain but matches none of its actions.
        if (intent.getAction().equals(Intent.ACTION_MEDIA_BUTTON))
        {
            Log.d("mytag", "my receiver called");
            if (intent.getExtras() == null)
            {
                return;
            }

            KeyEvent keyEvent = (KeyEvent) intent.getExtras().get(Intent.EXTRA_KEY_EVENT);
            if (keyEvent == null)
            {
                return;
            }

            // Only ACTION_DOWN counts, so one press-and-release pair toggles playback once instead
            // of twice.
            if (keyEvent.getAction() != KeyEvent.ACTION_DOWN)
                return;

            switch (keyEvent.getKeyCode())
            {
                case KeyEvent.KEYCODE_HEADSETHOOK:
                case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                    // The headset hook and play/pause share one toggle driven by the paused flag.
                    if(MediaController.getInstance().isAudioPaused())
                        MediaController.getInstance().playAudio(MediaController.getInstance().getPlayingSongDetail());
                    else
                        MediaController.getInstance().pauseAudio(MediaController.getInstance().getPlayingSongDetail());
                    break;
                case KeyEvent.KEYCODE_MEDIA_NEXT:

                    MediaController.getInstance().playNextSong();
                    break;
                case KeyEvent.KEYCODE_MEDIA_PREVIOUS:

                    MediaController.getInstance().playPreviousSong();
                    break;
                case KeyEvent.KEYCODE_MEDIA_PLAY:


                    MediaController.getInstance().playAudio(MediaController.getInstance().getPlayingSongDetail());
                    break;
                case KeyEvent.KEYCODE_MEDIA_PAUSE:

                    MediaController.getInstance().pauseAudio(MediaController.getInstance().getPlayingSongDetail());
                    break;
            }
        }
        else if (intent.getAction().equals("com.samplecorp.play")) {

            // Songs are started first, then any radio player is shut down so both sources do not
            // play together.
            MediaController.getInstance().playAudio(MediaController.getInstance().getPlayingSongDetail());
            MediaPlayer audioPlayer = BufferData.getInstance().getAudioplayer();
            if (audioPlayer != null) {

                // A radio player that is playing is stopped, released and cleared from BufferData
                // here, so the read below returns null and the second block is skipped.
                if (audioPlayer.isPlaying()) {
                    audioPlayer.stop();
                    audioPlayer.release();
                    BufferData.getInstance().setAudioplayer(null);
                    FragmentRadio.isRadioPlaying = false;
                    FragmentRadio.iv_radio_play.setSelected(false);
                    ((GifDrawable) FragmentRadio.iv_radio_gif.getBackground()).stop();
                }
            }
            // A player that exists but is not playing reaches this block, which stops and releases
            // it, resets the radio flags and icon, and stores null back in BufferData.
            FragmentRadio.radio_player=BufferData.getInstance().getAudioplayer();
            if (FragmentRadio.radio_player!=null) {
                Log.d("mytag", "radio player in play noti");
                FragmentRadio.radio_player.pause();
                FragmentRadio.isRadioPlaying = false;
                FragmentRadio.iv_radio_play.setSelected(false);
                ((GifDrawable) FragmentRadio.iv_radio_gif.getBackground()).stop();
                FragmentRadio.radio_player.stop();
                FragmentRadio.radio_player.release();
                FragmentRadio.radio_player = null;
                BufferData.getInstance().setAudioplayer(FragmentRadio.radio_player);


            }
        }
        else if (intent.getAction().equals("com.samplecorp.pause")) {

            MediaController.getInstance().pauseAudio(MediaController.getInstance().getPlayingSongDetail());
        }
        else if (intent.getAction().equals(AudioManager.ACTION_AUDIO_BECOMING_NOISY)) {

            MediaController.getInstance().pauseAudio(MediaController.getInstance().getPlayingSongDetail());
        }
        else if (intent.getAction().equals("com.samplecorp.next")) {

            MediaController.getInstance().playNextSong();
        }
        else if (intent.getAction().equals("com.samplecorp.close")) {
            MediaController.getInstance().cleanupPlayer(context, true, true);
            pd=BufferData.getInstance().getUniversalProgressLoader();
            // The loader is only dismissed while a song detail is still set and the dialog is
            // showing.
            if(MediaController.getInstance().getPlayingSongDetail()!=null&&pd != null && pd.isShowing())
                pd.dismiss();
            // Clearing both playlists and saving a null last song leaves no queue to resume from
            // after closing.
            MusicPreferance.playlist.clear();
            MusicPreferance.playingSongDetail=null;
            MusicPreferance.saveLastSong(context,null);
            MusicPreferance.shuffledPlaylist.clear();
        }
        else if(intent.getAction().equals("com.samplecorp.previous")){

            MediaController.getInstance().playPreviousSong();

        }
    }
}
