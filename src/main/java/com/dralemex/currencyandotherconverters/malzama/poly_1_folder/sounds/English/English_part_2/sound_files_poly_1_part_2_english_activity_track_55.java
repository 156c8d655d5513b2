/*
 * Plays one audio track in two ways, streamed from a remote address or from a copy saved under the
 * device's Documents folder, and downloads that copy through the system DownloadManager. onCreate
 * wires the buttons and, at its end, starts preparing the local player and loads a banner ad. Each
 * player has its own Handler and Runnable that refresh a seek bar and a time label every second,
 * but only while that player is playing. Button visibility changes are the screen's state:
 * INVISIBLE marks buttons hidden for the storage screen, and onRestart uses that mark to restore
 * them.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_1_folder.sounds.English.English_part_2;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.annotation.SuppressLint;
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

import androidx.annotation.NonNull;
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

public class sound_files_poly_1_part_2_english_activity_track_55 extends AppCompatActivity {


    /**
     * Created in ads(), reloaded on restart and resume, destroyed in onDestroy.
     */
    private AdView adView;
    FrameLayout ad_view_container;
    /**
     * Matched in onRequestPermissionsResult to recognise the answer to requestPermission().
     */
    private static final int PERMISSION_REQUEST_CODE =1;
    private TextView textCurrentTime_offline, textTotalDuration_offline, file_name, textCurrentTime, textTotalDuration;
    private SeekBar  PlayerSeekBar_offline,playerSeekBar;
    private ImageView imagePlayPause_offline,imagePlayPause;
    private ProgressBar progressBar;


     /**
      * One source address serves both the streaming player and the download request.
      */
     String ViewURL = "https://drive.google.com/uc?export=download&id=147E3BV6AV2bV_TnUOzWAhu6h0nQM6G9F";
   /**
    * Position in milliseconds chosen by the last touch on the offline seek bar.
    */
   public int PlayPosition_offline_int;
    public long CurrentDuration_offline;
    public SeekBar seekBar,seekBar_offline;
    /**
     * Holds only a bare file name: it is shown as the title and used as the download's file name.
     */
    File file = new File("poly 1 English track 55.mp3");
     /**
      * Same folder and name that startDownload gives DownloadManager, so exists() here tells
      * whether the download is already on storage.
      */
     File offline_URL = new File( Environment.getExternalStorageDirectory() + "/Documents/" + file );
    String description="";
    private MediaPlayer mediaPlayer_online,mediaPlayer_offline;
    /**
     * Set when streaming is requested and cleared in onPrepared, which then starts playback; the
     * play button leaves start() to onPrepared while this is set.
     */
    private boolean start_online_when_prepared;

    Button download_mp3_btn,listen_online,open_mp3_storage,listen_current_downloaded_mp3;
    /**
     * Both Handlers are created on the main thread, so the updaters they post run there and may
     * touch views.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();
    public long currentDuration;
    public int playPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView( R.layout.sound_files_main_screen_activity);
        file_name=findViewById( R.id.file_name_online_offline_screen );
        listen_current_downloaded_mp3 =findViewById( R.id.listen_current_downloaded_mp3_btn);
        download_mp3_btn =findViewById( R.id.download_mp3_btn );
     listen_online=findViewById( R.id.listen_online );
     open_mp3_storage =findViewById( R.id.open_mp3_storage );
     imagePlayPause =findViewById( R.id.imagePlayPause );
     imagePlayPause_offline =findViewById( R.id.imagePlayPause_offline );
     textCurrentTime =findViewById( R.id.textCurrentTime );
 textCurrentTime_offline =findViewById( R.id.textCurrentTime_offline );
     textTotalDuration =findViewById( R.id.textTotalDuration );
     textTotalDuration_offline =findViewById( R.id.textTotalDuration_offline );
     playerSeekBar =findViewById( R.id.playerSeekBar );
     PlayerSeekBar_offline =findViewById( R.id.PlayerSeekBar_offline );

        // Hides the status bar; the action bar is hidden too when the theme supplies one.
        getWindow().getDecorView().setSystemUiVisibility( View.SYSTEM_UI_FLAG_FULLSCREEN );
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
progressBar =findViewById( R.id.progressbar );
progressBar.setVisibility( View.GONE );

        // Every playback control starts hidden and appears only once the user picks streaming or
        // the local file.
        imagePlayPause.setVisibility( View.GONE );
        imagePlayPause_offline.setVisibility( View.GONE );
        textCurrentTime.setVisibility( View.GONE );
        textCurrentTime_offline.setVisibility( View.GONE );
        textTotalDuration.setVisibility( View.GONE );
        textTotalDuration_offline.setVisibility( View.GONE );
        playerSeekBar.setVisibility( View.GONE );
        PlayerSeekBar_offline.setVisibility( View.GONE );
        listen_current_downloaded_mp3.setVisibility( View.GONE );


       imagePlayPause.setOnClickListener( new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               // Pausing also removes the pending updater, which would otherwise refresh the bar
               // once more.
               if (mediaPlayer_online.isPlaying()) {
                   handler.removeCallbacks(updater);
                   mediaPlayer_online.pause();
                   imagePlayPause.setImageResource( R.drawable.play);
                   download_mp3_btn.setVisibility( View.VISIBLE );
                   open_mp3_storage.setVisibility( View.VISIBLE );
               } else {
                   // While the flag is set the player may still be preparing, so start() is left
                   // to onPrepared.
                   if (!start_online_when_prepared) {
                       mediaPlayer_online.start();
                   }
                   imagePlayPause.setImageResource( R.drawable.pause );
                   download_mp3_btn.setVisibility( View.GONE );
                   open_mp3_storage.setVisibility( View.GONE );
                   // Restarts the one-second refresh loop, which only continues if the player is
                   // playing.
                   updateSeekBar();
               }
           }
       } );


       imagePlayPause_offline.setOnClickListener( new View.OnClickListener() {
           @Override
           public void onClick(View v) {

               if (mediaPlayer_offline.isPlaying()) {

                   handler_offline.removeCallbacks(updater_offline);
                   mediaPlayer_offline.pause();
                   imagePlayPause_offline.setImageResource( R.drawable.play);
               } else {
                   mediaPlayer_offline.start();
                   imagePlayPause_offline.setImageResource( R.drawable.pause );
                    updateSeekBar_offline();
               }
           }
       } );
       // Returning false lets the SeekBar still handle the touch and move its thumb; this listener
       // runs first and reads the bar's progress as it stands at that event.
       playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
           @SuppressLint("ClickableViewAccessibility")
           @Override
           public boolean onTouch(View view, MotionEvent event) {
               seekBar = (SeekBar) view;
               // Progress is a percentage because the bar's max is 100; with a 185000 ms track and
               // progress 40 this gives 1850 * 40 = 74000 ms, and the integer division drops the
               // track's last two digits of milliseconds.
               playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
               mediaPlayer_online.seekTo(playPosition);
               textCurrentTime.setText( milliSecondToTimer( mediaPlayer_online.getCurrentPosition()) );
               return false;
           }
       } );

        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                seekBar_offline = (SeekBar) view;
                // Same percentage-to-milliseconds conversion as the streaming bar, applied to the
                // local player.
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);

                textCurrentTime_offline.setText( milliSecondToTimer( mediaPlayer_offline.getCurrentPosition()) );
                
                return false;
            }
        } );


//through this method allow user to download this file from provided URL
       download_mp3_btn.setOnClickListener( new View.OnClickListener() {
           @Override
           public void onClick(View view) {

               // With storage permission granted the download starts at once; otherwise the
               // request is made and onRequestPermissionsResult decides.
               if(checkPermission()) {
                   startDownload(ViewURL);

                   listen_online.setVisibility( View.GONE );
                   open_mp3_storage.setVisibility( View.GONE );
                   download_mp3_btn.setVisibility( View.GONE );
                   listen_current_downloaded_mp3.setVisibility( View.GONE );
                   // Has an effect only if the local player is already playing.
                   updateSeekBar_offline();

                  Toast.makeText( sound_files_poly_1_part_2_english_activity_track_55.this, R.string.please_waite, Toast.LENGTH_LONG ).show();

           }else {
                   // The answer arrives asynchronously in onRequestPermissionsResult.
                   requestPermission();
               }
           }
       } );

//through this method allow user to listen poly files online

        listen_online.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Releases any earlier streaming player and builds a new one, so repeated taps
                // restart the stream instead of stacking players.
                Online_prepareMediaPlayer();
                // prepareAsync has returned by now, and onPrepared runs later on the main thread,
                // so it sees this flag set.
                start_online_when_prepared = true;
                // A freshly built player is never playing, so the else branch runs: it shows the
                // pause icon, and updateSeekBar does nothing until onPrepared starts playback.
                if(mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource( R.drawable.play);

                }else{
                    imagePlayPause.setImageResource( R.drawable.pause );
                    updateSeekBar();
                }

                imagePlayPause.setVisibility( View.VISIBLE );
                textCurrentTime.setVisibility( View.VISIBLE );
                textTotalDuration.setVisibility( View.VISIBLE );
                playerSeekBar.setVisibility( View.VISIBLE );

                download_mp3_btn.setVisibility( View.GONE );
                listen_online.setVisibility( View.GONE );
                open_mp3_storage.setVisibility( View.GONE );
                listen_current_downloaded_mp3.setVisibility( View.GONE );

            }
        } );
//through this method allow user o listen the current downloaded mp3 file
        listen_current_downloaded_mp3.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                offline_mp3_method();
            }
        } );

//through this method allow user to go to the downloaded folder where user will find all downloaded mp3 files
        open_mp3_storage.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // INVISIBLE rather than GONE is the mark onRestart checks to know the storage
                // screen was opened from here.
                download_mp3_btn.setVisibility( View.INVISIBLE );
                listen_online.setVisibility( View.INVISIBLE );
                open_mp3_storage.setVisibility( View.INVISIBLE );
                listen_current_downloaded_mp3.setVisibility( View.INVISIBLE );

                Intent intent = new Intent(sound_files_poly_1_part_2_english_activity_track_55.this, Sd__card_mp3__Activity.class);
                startActivity(intent );

            }
        } );

        // All progress values in this class are percentages 0 to 100, which also matches the
        // buffering percent passed to setSecondaryProgress.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);

        // Gives the bare name, since the File was built from a name with no folder.
        String Poly_file_name = String.valueOf( file );
        file_name.setText( Poly_file_name );
        // Prepared at start so the local copy, if already saved, can play as soon as it is chosen.
        Offline_prepareMediaPlayer();
        ads();

    }
    /**
     * Toggles the local player and switches the screen to the offline controls, hiding the
     * streaming controls and the choice buttons.
     */
    private void offline_mp3_method(){
        // Clears the download spinner, which startDownload leaves visible when it falls through to
        // local playback.
        progressBar.setVisibility( View.INVISIBLE );

        if(mediaPlayer_offline.isPlaying()) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.pause();
            imagePlayPause_offline.setImageResource( R.drawable.play);
            // Here the player was just paused, so this call posts nothing.
            updateSeekBar_offline();
        }else{
            mediaPlayer_offline.start();
            imagePlayPause_offline.setImageResource( R.drawable.pause );
            updateSeekBar_offline();

        }
        imagePlayPause_offline.setVisibility( View.VISIBLE );
        textCurrentTime_offline.setVisibility( View.VISIBLE );
        textTotalDuration_offline.setVisibility( View.VISIBLE );
        PlayerSeekBar_offline.setVisibility( View.VISIBLE );

        imagePlayPause.setVisibility( View.INVISIBLE );
        textCurrentTime.setVisibility( View.INVISIBLE );
        textTotalDuration.setVisibility( View.INVISIBLE );
        playerSeekBar.setVisibility( View.INVISIBLE );

        download_mp3_btn.setVisibility( View.GONE );
        listen_online.setVisibility( View.GONE );
        open_mp3_storage.setVisibility( View.GONE );
        listen_current_downloaded_mp3.setVisibility( View.GONE );

    }

    /**
     * Builds a new local player for the saved file and prepares it asynchronously; it is called at
     * start, after a download completes and after each playback ends.
     */
    private void Offline_prepareMediaPlayer() {

       // The old player's updater is removed before release so it never reads a released player.
       if (mediaPlayer_offline != null) {
           handler_offline.removeCallbacks(updater_offline);
           mediaPlayer_offline.release();
       }
       mediaPlayer_offline = new MediaPlayer();


        try {
            mediaPlayer_offline.setAudioStreamType( AudioManager.STREAM_MUSIC);
            // If the file is missing, setDataSource throws IOException and the listen button stays
            // hidden.
            mediaPlayer_offline.setDataSource(String.valueOf( offline_URL ));


            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {

                    // Duration is only valid after preparation, so the total time label is set
                    // here.
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();
                }
            });
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    PlayerSeekBar_offline.setSecondaryProgress(percent);

                }
            });
            // At the end of the track the controls reset and the listen button reappears for
            // another play.
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource( R.drawable.play );
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);
                    listen_current_downloaded_mp3.setVisibility( View.VISIBLE );
                    // Reset and a fresh prepare return the player to a startable state, since a
                    // completed player would need preparing again.
                    mp.reset();
                    progressBar.setVisibility( View.INVISIBLE );
                    Offline_prepareMediaPlayer();
                }
            });
            mediaPlayer_offline.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();

        } catch (IOException e) {
            listen_current_downloaded_mp3.setVisibility( View.GONE );
        }


    }

    /**
     * Builds a new streaming player for the remote address and prepares it asynchronously;
     * completion calls it again so the stream can be replayed.
     */
    private void Online_prepareMediaPlayer() {
      if (mediaPlayer_online != null) {
          handler.removeCallbacks(updater);
          mediaPlayer_online.release();
      }
      mediaPlayer_online = new MediaPlayer();

        try {
            mediaPlayer_online.setAudioStreamType( AudioManager.STREAM_MUSIC);
            mediaPlayer_online.setDataSource(ViewURL);

            mediaPlayer_online.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    // Starts only when streaming was requested, then clears the flag so later
                    // re-preparation after completion does not autoplay.
                    if (start_online_when_prepared) {
                        start_online_when_prepared = false;
                        mediaPlayer_online.start();
                    }
                    textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));
                    // Begins the refresh loop now that playback may have started.
                    updateSeekBar();
                }
            });
            mediaPlayer_online.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    playerSeekBar.setSecondaryProgress(percent);
                }
            });
            // Resets the bar and labels, then rebuilds the player for a later replay.
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource( R.drawable.play );
                    textCurrentTime.setText(R.string.zero);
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
    /**
     * Sets the streaming bar from the current position and posts updater one second later; updater
     * calls back here, so the loop runs until the player stops playing.
     */
    private  void updateSeekBar() {

      if (mediaPlayer_online.isPlaying()) {
            // The float cast keeps the fraction: 30000 ms into a 120000 ms track gives 0.25 * 100
            // = 25.
            playerSeekBar.setProgress((int)(((float)mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            handler.postDelayed(updater, 1000);
        }
    }
    /**
     * Same one-second loop as updateSeekBar, driven by handler_offline and updater_offline for the
     * local player.
     */
    private  void updateSeekBar_offline() {
        if (mediaPlayer_offline.isPlaying()) {
            PlayerSeekBar_offline.setProgress((int)(((float)mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
            handler_offline.postDelayed(updater_offline, 1000);
        }
    }
    /**
     * Each tick refreshes the bar, reposts itself through updateSeekBar and updates the elapsed
     * time label.
     */
    private final Runnable updater = new Runnable() {
        @Override
        public void run() {
            updateSeekBar();
            currentDuration = mediaPlayer_online.getCurrentPosition();
            textCurrentTime.setText(milliSecondToTimer(currentDuration));
        }
    };
    private final Runnable updater_offline = new Runnable() {
        @Override
        public void run() {
            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };

    /**
     * Formats milliseconds as minutes:seconds, adding an hours prefix only when hours are above
     * zero; seconds are zero-padded, minutes are not, so 3725000 ms gives 1:2:05 and 65000 ms
     * gives 1:05.
     */
    private String milliSecondToTimer(long millis) {
        String timerString = "";
        String secondString;
        int hours = (int) (millis / (1000 * 60 * 60));
        int minutes = (int) ((millis % (1000 * 60 * 60)) / (1000 * 60));
        int seconds = (int) (((millis % (1000 * 60 * 60)) % (1000 * 60)) / 1000);

        if (hours > 0) {
            timerString = hours + ":";
        }
        if (seconds < 10) {
            secondString = "0" + seconds;
        } else {
            secondString = "" + seconds;
        }
        timerString = timerString + minutes + ":" + secondString;
        return timerString;
    }
    /**
     * Plays the local copy if it exists; otherwise queues the download and listens for its
     * completion.
     */
    public void startDownload(String ViewURL){
        DownloadManager downloadManager = (DownloadManager) getSystemService( DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(ViewURL);
        DownloadManager.Request request = new DownloadManager.Request(uri);

        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        // Avoids a second download of a file already in the Documents folder.
        if(offline_URL.exists()) {
            Toast.makeText( this, R.string.mp3_exist, Toast.LENGTH_SHORT ).show();//file is already on storage, play it
            offline_mp3_method();

        }else {
            progressBar.setVisibility( View.VISIBLE );
            Toast.makeText( this, R.string.please_waite, Toast.LENGTH_LONG ).show();
            String description = getString( R.string.description);
            request.setDescription(description);
            // Permits the download over both mobile data and Wi-Fi.
            request.setAllowedNetworkTypes( DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
            // Public Documents folder and the bare file name, the same place offline_URL points
            // to.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf( file ));

            // The id is kept so the receiver can ignore other downloads finishing.
            downloadId = downloadManager.enqueue(request);
            if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.KITKAT){
                // The receiver is registered only on API level 19 and later.
                this.registerReceiver(onComplete,new IntentFilter( DownloadManager.ACTION_DOWNLOAD_COMPLETE));

            }
        }
    }

    /**
     * Starts at -1, the same default the receiver uses when the id extra is absent.
     */
    private long downloadId = -1;

    BroadcastReceiver onComplete = new BroadcastReceiver() {
        public void onReceive(Context ctxt, Intent intent) {
            // Completion broadcasts carry the finished download's id; any other id is ignored.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText( ctxt, R.string.finished, Toast.LENGTH_LONG ).show();

            download_mp3_btn.setVisibility( View.INVISIBLE );
            progressBar.setVisibility( View.INVISIBLE );
            open_mp3_storage.setVisibility( View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility( View.VISIBLE);
            updateSeekBar_offline();

            // The file now exists, so a new local player can load it.
            Offline_prepareMediaPlayer();

        }
    };

    /**
     * Pauses the stream and goes back to the track list; CLEAR_TOP reuses that screen if it is
     * already in the back stack, and onPause pauses local playback.
     */
    public void onBackPressed(){
       Intent intent = new Intent(sound_files_poly_1_part_2_english_activity_track_55.this, sound_poly_1_part_2_english_activity.class);
        if(mediaPlayer_online != null){
            if(mediaPlayer_online.isPlaying()){
                mediaPlayer_online.pause();
            }
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent );
        finish();
    }
    /**
     * Reports only whether write access to external storage is already granted.
     */
    private boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(sound_files_poly_1_part_2_english_activity_track_55.this, WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }
    private void requestPermission() {
        ActivityCompat.requestPermissions(sound_files_poly_1_part_2_english_activity_track_55.this, new String[]{WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:

                // An empty result array, as when the request is cancelled, counts as denied.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startDownload(ViewURL);
                } else {
                    Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT ).show();

                }
                break;
        }
    }
    /**
     * Initialises the ad library, adds a 50 dp banner to the container view and starts loading it.
     */
    private void ads() {
        AudienceNetworkAds.initialize(this);
        ad_view_container = findViewById(R.id.ad_view_container);
        adView = new AdView(this, getString( R.string.facebook_banner ), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();

    }

    /**
     * Runs when the user returns from the storage screen and undoes the hiding done before it was
     * opened.
     */
    protected void onRestart() {
        super.onRestart();
        // Buttons hidden when the storage screen was opened are shown again.
        if (listen_online.getVisibility() == View.INVISIBLE) {
            download_mp3_btn.setVisibility(View.VISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            // The listen button returns only if streaming was never started.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }
        if(adView!= null)
            adView.loadAd();
    }
    /**
     * Reloads the banner on each return to the foreground.
     */
    protected void onResume() {
        super.onResume();
        if(adView!= null)
            adView.loadAd();

    }

    /**
     * Leaving the screen pauses both players and resets their icons to play.
     */
    protected void onPause() {
        super.onPause();
        open_mp3_storage.setVisibility( View.VISIBLE );
        if(mediaPlayer_online != null) {
            // Clearing the flag stops a pending preparation from starting the stream in the
            // background.
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
            imagePlayPause.setImageResource( R.drawable.play );
        }
       if( mediaPlayer_offline != null) {
            imagePlayPause_offline.setImageResource( R.drawable.play);
            if (mediaPlayer_offline.isPlaying()) {
                mediaPlayer_offline.pause();
            }
        }
    }
    /**
     * Pending updaters are removed before release so no tick reads a released player.
     */
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        if(mediaPlayer_online != null)
            mediaPlayer_online.release();
        // The local player is created in onCreate, so it is not null here.
        mediaPlayer_offline.release();
        if(adView!= null)
            adView.destroy();
    }
}
