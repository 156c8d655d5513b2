/*
 * Plays one mp3 track either streamed from the remote address in ViewURL or from a local copy in
 * the public Documents folder, and fetches that copy through the system DownloadManager. The two
 * playback paths are kept apart: each has its own MediaPlayer, Handler, Runnable and controls, and
 * each Runnable refreshes its seek bar and time text once a second while its player is playing.
 * onCreate prepares both players asynchronously. listen_online re-prepares the stream and sets
 * start_online_when_prepared so that onPrepared starts it. A finished download is matched in
 * onComplete by downloadId, which then re-prepares the offline player from the new file. Each
 * completion listener resets its player and prepares it again so the track can be replayed, and
 * button visibility shows which path is active.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_7_folder.sounds.English.English_part_1;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.app.ActionBar;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.dralemex.currencyandotherconverters.R;
import com.dralemex.currencyandotherconverters.Sd__card_mp3__Activity;

import java.io.File;
import java.io.IOException;

public class sound_files_poly_7_part_1_english_activity_track_62 extends AppCompatActivity {

    String ViewURL= "https://drive.google.com/uc?export=download&id=1OV5xA_N45HxRhpJWzz7Nju6sGAtpaUM3";
    File file= new File("poly 7 English track 62.mp3");

    /**
     * Built from the external storage root plus "/Documents/" plus the same name that
     * startDownload passes to setDestinationInExternalPublicDir with DIRECTORY_DOCUMENTS. That is
     * how the offline player, the exists() checks and the download all point at one path. If
     * either side changes, the two must be kept in step.
     */
    File offline_URL= new File(Environment.getExternalStorageDirectory()+ "/Documents/"+file);

    Button download_mp3_btn; Button listen_online; Button open_mp3_storage; Button listen_current_downloaded_mp3;
    private ImageView imagePlayPause; private ImageView imagePlayPause_offline;
    private MediaPlayer mediaPlayer_online; private MediaPlayer mediaPlayer_offline;
    /**
     * Set by listen_online just after it re-prepares the stream. It is read and cleared in
     * onPrepared, so playback starts only once the stream is ready. The play/pause click also
     * reads it so that it does not call start while preparation is still pending. onPause clears
     * it so that a stream still preparing does not start in the background.
     */
    private boolean start_online_when_prepared;
    private TextView textCurrentTime; private TextView textCurrentTime_offline;
    private TextView textTotalDuration; private TextView textTotalDuration_offline;
    private SeekBar playerSeekBar; private SeekBar PlayerSeekBar_offline;
    public SeekBar seekBar; public SeekBar seekBar_offline;
    /**
     * Millisecond targets computed from the seek bar's 0..100 progress in the two touch listeners.
     */
    public  int playPosition;  public int PlayPosition_offline_int;

    private ProgressBar progressBar;  private TextView file_name; String description="";

    // Banner ads create
    FrameLayout ad_view_container;
    private AdView adView;

    /**
     * Both Handlers are built with no Looper argument during construction, so they post to the
     * main thread's Looper; that lets the Runnables touch views directly.
     */
    private final Handler handler= new Handler();
    private final Handler handler_offline= new Handler();

    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sound_files_main_screen_activity);
        file_name=findViewById(R.id.file_name_online_offline_screen);
        listen_current_downloaded_mp3= findViewById(R.id.listen_current_downloaded_mp3_btn);

        download_mp3_btn= findViewById(R.id.download_mp3_btn);
        listen_online= findViewById(R.id.listen_online);
        open_mp3_storage= findViewById(R.id.open_mp3_storage);
        imagePlayPause= findViewById(R.id.imagePlayPause);
        imagePlayPause_offline= findViewById(R.id.imagePlayPause_offline);

        textCurrentTime= findViewById(R.id.textCurrentTime);
        textCurrentTime_offline= findViewById(R.id.textCurrentTime_offline);

        textTotalDuration= findViewById(R.id.textTotalDuration);
        textTotalDuration_offline= findViewById(R.id.textTotalDuration_offline);

        playerSeekBar= findViewById(R.id.playerSeekBar);
        PlayerSeekBar_offline= findViewById(R.id.PlayerSeekBar_offline);

        // hide action bar
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar= getActionBar();
        if (actionBar != null)
            actionBar.hide();


        progressBar =findViewById(R.id.progressbar); progressBar.setVisibility(View.GONE);
        imagePlayPause.setVisibility(View.GONE); imagePlayPause_offline.setVisibility(View.GONE);
        textCurrentTime.setVisibility(View.GONE); textCurrentTime_offline.setVisibility(View.GONE);
        textTotalDuration.setVisibility(View.GONE); textTotalDuration_offline.setVisibility(View.GONE);
        playerSeekBar.setVisibility(View.GONE); PlayerSeekBar_offline.setVisibility(View.GONE);
        listen_current_downloaded_mp3.setVisibility(View.GONE);



        // when mediaplayer_online in play, the button_imagePlayPause do pause
        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A playing stream is paused, and removing the updater stops the one-second
                // refresh loop. The download and storage buttons come back only while paused.
                if (mediaPlayer_online.isPlaying()){
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause(); imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE); open_mp3_storage.setVisibility(View.VISIBLE);
                }
                else {
                    // While the flag is still set the stream has not finished preparing, and
                    // onPrepared will start it. Only an already prepared, paused player is started
                    // from here.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);
                    download_mp3_btn.setVisibility(View.GONE);open_mp3_storage.setVisibility(View.GONE);
                    updateSeekBar();
                }
            }
        });



        // when mediaplayer_offline in play, the button_imagePlayPause_offline do pause
        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same toggle as the online button, but with no pending-start flag, because the
                // offline player is prepared in onCreate and again after each download or
                // completion.
                if (mediaPlayer_offline.isPlaying()){
                    handler_offline.removeCallbacks(updater_offline);
                    mediaPlayer_offline.pause(); imagePlayPause_offline.setImageResource(R.drawable.play);
                }
                else {
                    mediaPlayer_offline.start();
                    imagePlayPause_offline.setImageResource(R.drawable.pause);
                    updateSeekBar_offline();
                }
            }
        });



        // when I tuch PlayerSeekBar and moving it the PlayerSeekBar_imge point will replace itself and above it to the right side
        // this for mediaplayer_online
        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                /** Seekbar onTouch event handler. Method which seeks MediaPlayer to seekBar
                 * position */
                seekBar = (SeekBar) v;
                // Progress is a percentage because the bar's max is 100. For example, a 185000 ms
                // track gives 185000 / 100 = 1850, and progress 40 gives 74000 ms. Returning false
                // leaves the touch to the SeekBar, so its thumb still moves.
                playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                return false;
            }
        });



        // this for mediaplayer_offline
        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                /** Seekbar onTouch event handler. Method which seeks MediaPlayer to seekBar
                 * position */
                seekBar_offline = (SeekBar) v;
                // Same percentage-to-milliseconds conversion as the online bar, applied to the
                // offline player.
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });



        // if statement to check Permission Granted and start the download
        // else statement to request Permission from the User
        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With the storage permission granted, the other buttons are hidden and the
                // progress bar is shown while startDownload runs. Otherwise the permission dialog
                // is raised, and onRequestPermissionsResult starts the download if the user grants
                // it.
                if (checkPermission()){
                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE); open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE); listen_current_downloaded_mp3.setVisibility(View.GONE);
                    updateSeekBar_offline();
                    progressBar.setVisibility(View.VISIBLE);
                    Toast.makeText(sound_files_poly_7_part_1_english_activity_track_62.this,R.string.please_waite,Toast.LENGTH_LONG).show();
                }
                else {
                    requestPermission();
                }
            }
        });

        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click releases the old online player and builds a new one, so any earlier
                // stream position is lost. prepareAsync returns at once and onPrepared arrives
                // later on the main thread, so setting the flag after this call still takes
                // effect.
                Online_prepareMediaPlayer();
                start_online_when_prepared = true;

                // Just after the player is rebuilt it is not playing, so the else branch normally
                // runs. There updateSeekBar posts nothing yet; the refresh loop really begins from
                // onPrepared once start has been called.
                if (mediaPlayer_online.isPlaying()){
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                }
                else {
                    imagePlayPause.setImageResource(R.drawable.pause);
                    updateSeekBar();
                }
                // Online controls are shown and the entry buttons hidden with GONE. onRestart
                // later reads imagePlayPause's visibility to tell whether online playback was ever
                // opened.
                imagePlayPause.setVisibility(View.VISIBLE);
                textCurrentTime.setVisibility(View.VISIBLE);
                textTotalDuration.setVisibility(View.VISIBLE);
                playerSeekBar.setVisibility(View.VISIBLE);
                download_mp3_btn.setVisibility(View.GONE); listen_online.setVisibility(View.GONE);
                open_mp3_storage.setVisibility(View.GONE); listen_current_downloaded_mp3.setVisibility(View.GONE);
            }
        });

        listen_current_downloaded_mp3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                offline_mp3_method();
            }
        });




        // open the screen listing the stored mp3 files
        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // INVISIBLE rather than GONE marks that the storage screen was opened; onRestart
                // checks listen_online for exactly this value before restoring the buttons.
                download_mp3_btn.setVisibility(View.INVISIBLE); listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE); listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
                Intent i= new Intent ( sound_files_poly_7_part_1_english_activity_track_62.this, Sd__card_mp3__Activity.class);
                startActivity(i);
            }
        });

        // Both bars run from 0 to 100, which matches the percentage seek math, the progress
        // computed in the update methods and the 0..100 buffering percent.
        playerSeekBar.setMax(100);// playerSeekBar is used to get as these type of progress bar
        PlayerSeekBar_offline.setMax(100);// PlayerSeekBar_offline is used to get as these type of progress bar
        String file_name_string= String.valueOf(file);
        file_name.setText(file_name_string);
        // Both players are prepared up front. The offline one is then ready at once if the file
        // was downloaded earlier, and the online one loads the stream without starting it because
        // the flag is still false.
        Online_prepareMediaPlayer();
        Offline_prepareMediaPlayer();
        ads();
    }




    /**
     * Toggles offline playback and switches the screen to the offline controls. The online
     * controls are set INVISIBLE, so they keep their layout space, and the entry buttons are set
     * GONE.
     */
    private void offline_mp3_method() {
        progressBar.setVisibility(View.INVISIBLE);
        if (mediaPlayer_offline.isPlaying()){
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.pause();
            imagePlayPause_offline.setImageResource(R.drawable.play); updateSeekBar_offline();
        }
        else {
            mediaPlayer_offline.start();
            imagePlayPause_offline.setImageResource(R.drawable.pause); updateSeekBar_offline();
        }
        imagePlayPause_offline.setVisibility(View.VISIBLE);
        textCurrentTime_offline.setVisibility(View.VISIBLE);
        textTotalDuration_offline.setVisibility(View.VISIBLE);
        PlayerSeekBar_offline.setVisibility(View.VISIBLE);
        imagePlayPause.setVisibility(View.INVISIBLE);
        textCurrentTime.setVisibility(View.INVISIBLE);
        textTotalDuration.setVisibility(View.INVISIBLE);
        playerSeekBar.setVisibility(View.INVISIBLE);
        download_mp3_btn.setVisibility(View.GONE); listen_online.setVisibility(View.GONE);
        open_mp3_storage.setVisibility(View.GONE); listen_current_downloaded_mp3.setVisibility(View.GONE);
    }

    /**
     * Any earlier offline player has its pending refresh removed and is released before being
     * replaced; otherwise a queued updater_offline could run against the released instance.
     */
    private void Offline_prepareMediaPlayer() {

        // prepare the downloaded file; playback starts only when the user asks for it
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline= new MediaPlayer();
        try {
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);

            // The local file path is the data source. Preparation is asynchronous, and onPrepared
            // only fills in the total time and starts the refresh loop, so nothing plays until the
            // user asks.
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));

            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // The duration is known only after preparation, which is why the total time
                    // text is set here rather than in onCreate.
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();
                }
            });
            // this for mediaplayer_offline
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    // show the buffering progress
                    PlayerSeekBar_offline.setSecondaryProgress(percent);
                }

            });
            // It imply that our mediaplayer_offline or our mp3 completed play
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp_offline) {
                    // Returns the offline controls to their start state and shows the listen
                    // button again. The player is then reset and prepared anew from the same file,
                    // so pressing listen replays the track from the beginning.
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero); listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                    mp_offline.reset();
                    progressBar.setVisibility(View.INVISIBLE);
                    Offline_prepareMediaPlayer();
                }
            });
            mediaPlayer_offline.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            // If setDataSource fails with IOException, the listen-downloaded button is hidden so
            // it is not offered for a player with no source.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }

    /**
     * Mirrors Offline_prepareMediaPlayer for the stream. Here onPrepared may also start playback,
     * depending on start_online_when_prepared.
     */
    private void Online_prepareMediaPlayer() {

        // we start mediaplayer when we are sure that it prepare
        if (mediaPlayer_online != null) {
            handler.removeCallbacks(updater);
            mediaPlayer_online.release();
        }
        mediaPlayer_online= new MediaPlayer();
        try {
            mediaPlayer_online.setAudioStreamType(AudioManager.STREAM_MUSIC);

            mediaPlayer_online.setDataSource(ViewURL);

            mediaPlayer_online.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Playback starts here once the stream is prepared, if listen_online
                    // asked for it.
                    if (start_online_when_prepared) {
                        // The flag is cleared before start so that a later re-preparation, for
                        // example after completion, does not start playing on its own.
                        start_online_when_prepared = false;
                        mediaPlayer_online.start();
                    }
                    textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));
                    updateSeekBar();
                }
            });
            // this for mediaplayer_online
            mediaPlayer_online.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    // show the buffering progress
                    playerSeekBar.setSecondaryProgress(percent);
                }
            });
            // It imply that our mediaplayer or our mp3 completed play
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // After the track ends the bar and times go back to zero and the player is
                    // rebuilt. start_online_when_prepared is already false, so the rebuilt stream
                    // waits for the play button.
                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);
                    mp.reset();
                    Online_prepareMediaPlayer();
                }
            });
            mediaPlayer_online.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
        }
    }

    /** for mediaplayer_online */
    private final Runnable updater= new Runnable() {
        // updateSeekBar reposts this Runnable only while the player is playing. The loop therefore
        // ends by itself on pause or completion, as well as when removeCallbacks is called.
        public void run() {
            updateSeekBar();
            currentDuration=mediaPlayer_online.getCurrentPosition();
            // Displaying time completed playing
            textCurrentTime.setText(milliSecondToTimer(currentDuration));
        }
    };


    private void updateSeekBar() {
        if (mediaPlayer_online.isPlaying()){
            // The float cast keeps the ratio fractional; integer division would give 0 until the
            // end. For example, 74000 / 185000 = 0.4, which becomes 40 on the bar.
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100 ));
            // One second between refreshes; each run of updater calls back here, which schedules
            // the next run.
            handler.postDelayed(updater,1000);
        }
    }

    public long currentDuration;


    /** for mediaplayer_offline */
    private final Runnable updater_offline= new Runnable() {public void run() {
            updateSeekBar_offline();
            CurrentDuration_offline =mediaPlayer_offline.getCurrentPosition();
            // Displaying time completed playing
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };

    public long CurrentDuration_offline;

    /**
     * Same self-rescheduling pattern as updateSeekBar, driving updater_offline through
     * handler_offline.
     */
    private void updateSeekBar_offline() {
        if (mediaPlayer_offline.isPlaying()){
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100 ));
            handler_offline.postDelayed(updater_offline,1000);
        }
    }


    // Convert millisecond to H:M:SS to display
    // The current position of the song milliseconds (m_secs)
    private String milliSecondToTimer(long m_secs) {
        String HoursString = "";
        String secondsString = "";

        // Splits milliseconds into hours, minutes and seconds. For example, 3725000 ms gives hours
        // 1 and rest 125000, so minutes 2 and seconds 5, and the result is "1:2:05". A value of
        // 65000 gives "1:05", since minutes are never zero-padded and hours appear only when above
        // zero.
        int hours = (int) (m_secs / (1000 * 60 * 60));
        int rest = (int) (m_secs % (1000 * 60 * 60));
        int minutes = rest / (1000 * 60);
        int seconds = rest % (1000 * 60) / 1000;

        // Hours are shown only when the duration is at least 1 hour
        if (hours >0){
            HoursString= hours+":";
        }

        // Prepending 0 to seconds if it is one digit
        if (seconds < 10){
            secondsString ="0"+seconds;
        }
        else {
            secondsString =""+ seconds;
        }

        // return timer string
        return HoursString + minutes + ":" + secondsString;
    }


    @Override
    public void onBackPressed() {
        // FLAG_ACTIVITY_CLEAR_TOP returns to an existing instance of the named activity, removing
        // anything above it, before this screen finishes. Only the online player is paused here.
        Intent i= new Intent (this, sound_files_poly_7_part_1_english_activity.class);
        if (mediaPlayer_online !=null) {
            if (mediaPlayer_online.isPlaying())
                mediaPlayer_online.pause();
        }
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        finish();
    }


    public void startDownload(String url ){

        DownloadManager downloadManager= (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Uri uri= Uri.parse(url);
        DownloadManager.Request request=new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        // An existing local copy is played instead of being downloaded again, so no request is
        // enqueued and onComplete never fires for it.
        if (offline_URL.exists()){
            Toast.makeText(this,R.string.mp3_exist,Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        }
        else{progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this,R.string.please_waite,Toast.LENGTH_LONG).show();

            request.setDescription(getString(R.string.description)); //description of the file being downloaded on the notification manager
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);

            // save the file into the public Documents folder
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS,String.valueOf(file));
            // The id returned by enqueue is kept so that onComplete can ignore completion
            // broadcasts for other downloads.
            downloadId = downloadManager.enqueue(request);

            // get notified when the download is complete
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        }
}

private long downloadId = -1;

BroadcastReceiver onComplete = new BroadcastReceiver() {
        public void onReceive(Context ctxt, Intent intent) {
                // ACTION_DOWNLOAD_COMPLETE is sent for every DownloadManager download, so only the
                // id stored by startDownload is handled.
                if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                    return;
                }
                Toast.makeText(ctxt,R.string.finished,Toast.LENGTH_LONG).show();
                download_mp3_btn.setVisibility(View.INVISIBLE);
                progressBar.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.VISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                // Once the file is in place, the offline player is rebuilt from it. Its earlier
                // preparation ran before the file existed.
                updateSeekBar_offline();

                // prepare the mediaplayer_offline with the downloaded file
                Offline_prepareMediaPlayer();
        }
};



    /**
     * Any constant works as long as onRequestPermissionsResult compares against the same value.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;

    // true only if the storage permission is PERMISSION_GRANTED
    private boolean checkPermission(){
        int WRITE_EXTERNALSTR_storage = ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE);
        if (WRITE_EXTERNALSTR_storage == PackageManager.PERMISSION_GRANTED)
            return true;
        else
            return false;
    }

    // when we call it it ask the user if they want to give acess to our APP
    private void requestPermission(){
        ActivityCompat.requestPermissions(this, new String[]{WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    //here what happen if the user give acess to our APP
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // grantResults is empty when the request is interrupted, so both the length and
                // the first result are checked before downloading.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startDownload(ViewURL);
                }else {
                    Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    private void ads(){

        // Initialize the Audience Network SDK
        AudienceNetworkAds.initialize(this);
        ad_view_container= (FrameLayout) findViewById(R.id.ad_view_container);
        // A 50dp-high banner is built with the placement id from string resources. It is added to
        // the container and a load is requested; onResume and onRestart request fresh loads later.
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        // Find the Ad Container
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);

        // Add the ad view to your activity layout
        adContainer.addView(adView);
        // Request an ad
        adView.loadAd();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Buttons hidden when the storage screen was opened are shown again.
        if (listen_online.getVisibility() == View.INVISIBLE) {
            download_mp3_btn.setVisibility(View.VISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_online.setVisibility(imagePlayPause.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }
        // onRestart is always followed by onResume, so on return from another screen loadAd is
        // called twice.
        if (adView != null) {
            adView.loadAd();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adView != null) {
            adView.loadAd();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // whenever the user leaves the screen mp3-file play is pause and play button display
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null){
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
            imagePlayPause.setImageResource(R.drawable.play);
        }
        if(mediaPlayer_offline!=null){
            imagePlayPause_offline.setImageResource(R.drawable.play);
            if (mediaPlayer_offline.isPlaying()) {
                mediaPlayer_offline.pause();
            }
        }
    }
    @Override
    protected void onDestroy() {

        super.onDestroy();
        // The pending refresh Runnables are removed before both players are released, so no queued
        // update reads a released player.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        mediaPlayer_online.release();
        mediaPlayer_offline.release();
        if (adView != null) {
            adView.destroy();
        }
    }}
