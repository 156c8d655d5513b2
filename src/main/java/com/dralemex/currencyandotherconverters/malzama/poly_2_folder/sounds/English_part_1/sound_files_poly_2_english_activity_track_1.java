/*
 * Plays one audio track either streamed from a URL or from a local copy that DownloadManager saves
 * into the public Documents folder. Each of the two MediaPlayer instances has its own Handler and
 * Runnable that refresh a 0 to 100 seek bar and the elapsed time once a second while it plays. The
 * offline player is prepared in onCreate, again when a download finishes, and again after each
 * playback ends. The online player is built only when listen_online is pressed. Button visibility
 * records which mode is active, and onRestart, onPause and the completion listeners restore it.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_2_folder.sounds.English_part_1;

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

public class sound_files_poly_2_english_activity_track_1 extends AppCompatActivity {

   /**
    * The online player streams ViewURL and the offline player reads offline_URL; each prepare
    * method releases the old instance before it creates a new one.
    */
   private MediaPlayer mediaPlayer_online, mediaPlayer_offline;
   /**
    * Set true right after listen_online starts asynchronous preparation. onPrepared starts
    * playback and clears it, the play icon skips start() while it is set, and onPause clears it so
    * a pending prepare does not start audio.
    */
   private boolean start_online_when_prepared;
   Button listen_current_downloaded_mp3,listen_online,download_mp3_btn,open_mp3_storage;
   private SeekBar playerSeekBar, PlayerSeekBar_offline;
   /**
    * Hold only the bar that was last touched; the touch handlers read its progress.
    */
   public SeekBar seekBar,seekBar_offline;

   private ImageView imagePlayPause,imagePlayPause_offline;
   String ViewURL = "https://drive.google.com/uc?export=download&id=YOUR_FILE_ID";
    public long CurrentDuration_offline,currentDuration;
    public int PlayPosition_offline_int,playPosition;
    private TextView textCurrentTime, textTotalDuration,file_name,textCurrentTime_offline,textTotalDuration_offline;

    /**
     * Used only as a bare name: String.valueOf(file) gives the download file name and the text
     * shown in file_name.
     */
    File file = new File("poly 2  English track 1.mp3");
    /**
     * Full path under the external storage Documents folder. It is the download destination, the
     * offline data source and the target of the exists() checks.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory()+"/Documents/" + file);


    String description = "" ;
    private ProgressBar progressBar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sound_files_main_screen_activity);

        file_name = findViewById(R.id.file_name_online_offline_screen);
        listen_current_downloaded_mp3 = findViewById(R.id.listen_current_downloaded_mp3_btn);
        download_mp3_btn = findViewById(R.id.download_mp3_btn);
        listen_online = findViewById(R.id.listen_online);
        open_mp3_storage = findViewById(R.id.open_mp3_storage);
        imagePlayPause = findViewById(R.id.imagePlayPause);
        imagePlayPause_offline = findViewById(R.id.imagePlayPause_offline);
        textCurrentTime = findViewById(R.id.textCurrentTime);
        textCurrentTime_offline = findViewById(R.id.textCurrentTime_offline);
        textTotalDuration = findViewById(R.id.textTotalDuration);
        textTotalDuration_offline = findViewById(R.id.textTotalDuration_offline);
        playerSeekBar = findViewById(R.id.playerSeekBar);
        PlayerSeekBar_offline = findViewById(R.id.PlayerSeekBar_offline);
        // Hides the status bar.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        // getActionBar() returns the framework bar, which can be null under AppCompat, so it is
        // hidden only when present.
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();        }



        progressBar = findViewById(R.id.progressbar);
        // Start state: only the file name, download, listen online and open storage buttons show
        // until a mode is chosen.
        progressBar.setVisibility(View.GONE);

        imagePlayPause.setVisibility(View.GONE);
        imagePlayPause_offline.setVisibility(View.GONE);
        textCurrentTime.setVisibility(View.GONE);
        textCurrentTime_offline.setVisibility(View.GONE);
        textTotalDuration.setVisibility(View.GONE);
        textTotalDuration_offline.setVisibility(View.GONE);
        playerSeekBar.setVisibility(View.GONE);
        PlayerSeekBar_offline.setVisibility(View.GONE);
        // The listen downloaded button appears only after a finished download, offline completion,
        // or onRestart finding the file.
        listen_current_downloaded_mp3.setVisibility(View.GONE);


// ImagePlayPause****************************************************************************************

        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // ONLINE

                        if (mediaPlayer_online.isPlaying()) {


                            // Removing the pending updater ends the one-second refresh loop so
                            // nothing keeps posting while paused.
                            handler.removeCallbacks(updater);
                            mediaPlayer_online.pause();
                            imagePlayPause.setImageResource(R.drawable.play);

                            // Download and storage buttons are shown only while the stream is
                            // paused and hidden while it plays.
                            download_mp3_btn.setVisibility(View.VISIBLE);
                            open_mp3_storage.setVisibility(View.VISIBLE);
                        }
                        else {
                            // While preparation is still pending, onPrepared does the start, so
                            // the icon switches to pause ahead of the audio.
                            if (!start_online_when_prepared) {
                                mediaPlayer_online.start();
                            }
                            imagePlayPause.setImageResource(R.drawable.pause);
                            download_mp3_btn.setVisibility(View.GONE);
                            open_mp3_storage.setVisibility(View.GONE);
                            // updateSeekBar reposts only when the player is playing; during
                            // preparation the loop is started from onPrepared instead.
                            updateSeekBar();
                        }

                    }

        });

// ImagePlayPause_OFFLINE****************************************************************************************

        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

// OFFLINE
                        if (mediaPlayer_offline.isPlaying()) {

                            handler_offline.removeCallbacks(updater_offline);
                            mediaPlayer_offline.pause();
                            imagePlayPause_offline.setImageResource(R.drawable.play);
                        }
                        else {
                            mediaPlayer_offline.start();
                            imagePlayPause_offline.setImageResource(R.drawable.pause);
                            updateSeekBar_offline();
                        }



                    }

        });

// PlayerSeekBar****************************************************************************************

        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                seekBar = (SeekBar) v;
                // Every touch event (down, move, up) seeks. Integer division first: a 185,000 ms
                // track gives 1,850 ms per step, and progress 40 gives 74,000 ms. Returning false
                // lets the SeekBar handle the touch and move its thumb.
                playPosition = (mediaPlayer_online.getDuration() / 100 ) * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                return false;
            }
        });
// PlayerSeekBar_offline****************************************************************************************

        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                seekBar_offline = (SeekBar) v;
                // Same mapping as the online bar; a track shorter than 100 ms gives 0 per step, so
                // every touch seeks to the start.
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100 ) * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });

// download_mp3_btn****************************************************************************************

        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only WRITE_EXTERNAL_STORAGE is checked. When it is missing, the request result
                // callback starts the download instead.
                if (checkPermission()) {
                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    // Does nothing unless the offline player is already playing.
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_2_english_activity_track_1.this, R.string.please_waite, Toast.LENGTH_LONG).show();

                }
                else {
                    requestPermission();
                }


            }
        });

// listen_online****************************************************************************************

        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Each press builds a fresh player and releases any previous one. The flag is set
                // after this call; that still works because prepareAsync reports onPrepared later
                // on the main thread, after this handler returns.
                Online_prepareMediaPlayer();
                start_online_when_prepared = true;
                // A player that is still preparing is not playing, so normally the else branch
                // runs and shows the pause icon before onPrepared starts the audio.
                if (mediaPlayer_online.isPlaying()) {

                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);


                }
                else {
                    imagePlayPause.setImageResource(R.drawable.pause);
                    updateSeekBar();
                }



                imagePlayPause.setVisibility(View.VISIBLE);
                textCurrentTime.setVisibility(View.VISIBLE);
                textTotalDuration.setVisibility(View.VISIBLE);
                playerSeekBar.setVisibility(View.VISIBLE);

                download_mp3_btn.setVisibility(View.GONE);
                listen_online.setVisibility(View.GONE);
                open_mp3_storage.setVisibility(View.GONE);
                listen_current_downloaded_mp3.setVisibility(View.GONE);

            }
        });

// listen_current_downloaded_mp3****************************************************************************************

        listen_current_downloaded_mp3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                offline_mp3_method();

            }
        });

// open_mp3_storage****************************************************************************************

        open_mp3_storage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {



     // INVISIBLE rather than GONE marks the jump to the storage screen; onRestart looks for it on
     // listen_online to restore the buttons.
     download_mp3_btn.setVisibility(View.INVISIBLE);
    listen_online.setVisibility(View.INVISIBLE);
    open_mp3_storage.setVisibility(View.INVISIBLE);
    listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);




                Intent goto_sd_card_mp3_screen = new Intent(sound_files_poly_2_english_activity_track_1.this, Sd__card_mp3__Activity.class);
                startActivity(goto_sd_card_mp3_screen);
            }



        });

//*******************************************************************************************************

playerSeekBar.setMax(100);
PlayerSeekBar_offline.setMax(100);
String file_txt = String.valueOf(file);
file_name.setText(file_txt);
// Prepared up front so a copy that is already downloaded can play at once; if the file is absent,
// the IOException branch keeps the listen downloaded button hidden.
Offline_prepareMediaPlayer();

ads();


    }





    /**
     * Toggles offline playback and switches the screen to the offline controls, hiding the online
     * ones. It is reached from the listen downloaded button and from startDownload when the file
     * already exists.
     */
    private void offline_mp3_method() {
        // Clears the spinner that a download may have shown.
        progressBar.setVisibility(View.INVISIBLE);


        if (mediaPlayer_offline.isPlaying()) {

            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.pause();
            imagePlayPause_offline.setImageResource(R.drawable.play);

            // After pause this is a no-op because the player is no longer playing; it reposts only
            // during playback.
            updateSeekBar_offline();
        }
        else {
            mediaPlayer_offline.start();
            imagePlayPause_offline.setImageResource(R.drawable.pause);
            updateSeekBar_offline();
        }


        imagePlayPause_offline.setVisibility(View.VISIBLE);
        textCurrentTime_offline.setVisibility(View.VISIBLE);
        textTotalDuration_offline.setVisibility(View.VISIBLE);
        PlayerSeekBar_offline.setVisibility(View.VISIBLE);

        imagePlayPause.setVisibility(View.INVISIBLE);
        textCurrentTime.setVisibility(View.INVISIBLE);
        textTotalDuration.setVisibility(View.INVISIBLE);
        playerSeekBar.setVisibility(View.INVISIBLE);
        download_mp3_btn.setVisibility(View.GONE);
        listen_online.setVisibility(View.GONE);
        open_mp3_storage.setVisibility(View.GONE);
        listen_current_downloaded_mp3.setVisibility(View.GONE);
    }

    // prepareMediaPlayer offline*********************************************************************

    private void Offline_prepareMediaPlayer() {

        // The refresh loop reads mediaPlayer_offline, so its pending run is removed before the old
        // instance is released and replaced.
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();
        try {
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // Throws IOException when the file cannot be opened, for example before it has been
            // downloaded.
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));

            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Duration is valid only once prepared, so the total time is set here rather
                    // than in onCreate.
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();
                }
            });
            // offline
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener(){

                @Override
                public void onBufferingUpdate(final MediaPlayer mp, final int percent) {


                    // percent runs 0 to 100, matching the bar's maximum of 100.
                    PlayerSeekBar_offline.setSecondaryProgress(percent);
                }
            });
            // At the end the offline UI is reset and the listen downloaded button reappears for
            // replay. Then a new player is prepared, so the next start plays from the beginning
            // with the listeners attached again.
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                public void onCompletion(MediaPlayer mp) {

                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);

                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);

                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);

                    mp.reset();
                    progressBar.setVisibility(View.INVISIBLE);
                    Offline_prepareMediaPlayer();


                }
            });
            // Returns at once; onPrepared fires later on the main thread.
            mediaPlayer_offline.prepareAsync();


        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            // the file is not downloaded yet
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }

    }



    // prepareMediaPlayer *********************************************************************

    private void Online_prepareMediaPlayer() {

        // Same replace pattern as the offline player: stop the refresh loop that reads the old
        // instance before releasing it.
        if (mediaPlayer_online != null) {
            handler.removeCallbacks(updater);
            mediaPlayer_online.release();
        }
        mediaPlayer_online = new MediaPlayer();
        try {
            mediaPlayer_online.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer_online.setDataSource(ViewURL);

            mediaPlayer_online.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Auto-starts only for a press of listen_online that onPause has not
                    // cancelled; after completion the rebuilt player waits for the play icon.
                    if (start_online_when_prepared) {
                        start_online_when_prepared = false;
                        mediaPlayer_online.start();
                    }

                    textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));

                    updateSeekBar();
                }
            });
            // onBufferingUpdate
            mediaPlayer_online.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener(){

                @Override
                public void onBufferingUpdate(final MediaPlayer mp, final int percent) {


                    playerSeekBar.setSecondaryProgress(percent);
                }
            });
            // On completion the controls are reset and a new stream player is prepared.
            // start_online_when_prepared is already false at this point, so the track does not
            // restart by itself.
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                public void onCompletion(MediaPlayer mp) {

                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);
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

// Handler    Runnable


    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();
    /**
     * Calls updateSeekBar first, which reposts this same Runnable while playing. The result is a
     * one-second loop that ends on the first tick after playback stops or when its callbacks are
     * removed.
     */
    private final Runnable updater = new Runnable() {

        @Override
        public void run() {


            updateSeekBar();
            currentDuration =  mediaPlayer_online.getCurrentPosition();
            textCurrentTime.setText(milliSecondToTimer(currentDuration));
        }


    };

    private final Runnable updater_offline = new Runnable() {

        @Override
        public void run() {

            updateSeekBar_offline();
            CurrentDuration_offline =  mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }


    };
// *********************************************************************************************
// updateSeekBar


    private void updateSeekBar() {

        if  (mediaPlayer_online.isPlaying()) {
            // Float division keeps the fraction: 74,000 / 185,000 = 0.4, times 100 gives progress
            // 40. Integer division would give 0 until the end.
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            // Each call schedules a single run; the loop continues only because updater calls back
            // into this method.
            handler.postDelayed(updater, 1000);
        }

    }

// offline

    private void updateSeekBar_offline() {

        if  (mediaPlayer_offline.isPlaying()) {
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
            // Same percentage and one-second repost as the online bar.
            handler_offline.postDelayed(updater_offline, 1000);
        }

    }



// TImer

    private String milliSecondToTimer(long milliSeconds) {
        String timerString = "";
        String secondString;

        int hours = (int) (milliSeconds / (1000 * 60 * 60));
        int minutes = (int) (milliSeconds % (1000 * 60 * 60)) / (1000 * 60);
        int seconds = (int) ((milliSeconds % (1000 * 60 * 60)) % (1000 * 60) / 1000);

        if (hours > 0) {
            timerString = hours + ":";
        }
        // Only seconds are padded to two digits, so 5 becomes "05".
        if (seconds < 10) {
            secondString = "0" + seconds;
        } else {
            secondString = "" + seconds;
        }

        timerString = timerString + minutes + ":" + secondString;
        return timerString;
    }


//************************************************************************************************



//downloadManager.Request*****************************************************************************************


   // DownloadManager *********************************************************************

    public void startDownload(String URL) {

        DownloadManager downloadManager = (DownloadManager) this.getSystemService(Context.DOWNLOAD_SERVICE);

        Uri uri = Uri.parse(URL);

        DownloadManager.Request request = new DownloadManager.Request(uri);
        // Shows a system notification during the download and after it completes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        // When the file is already present no download is queued; the existing copy is toggled and
        // shown with the offline controls.
        if (offline_URL.exists()){

            Toast.makeText(this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();

        }
        else {

            progressBar.setVisibility(View.VISIBLE);

            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();


            request.setDescription(getString(R.string.description));
            // Allows the download on both mobile data and Wi-Fi.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
            // The public Documents directory plus the file name is the same location offline_URL
            // points to, so the offline player finds the result there.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // The id is kept so the completion receiver can ignore other downloads.
            downloadId = downloadManager.enqueue(request);

            // The completion receiver is registered once per queued download, on KitKat and later
            // only.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                registerReceiver(onComplete,
                        new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));

        }




    }


// onComplete*********************************************************************************************

        private long downloadId = -1;

        BroadcastReceiver onComplete = new BroadcastReceiver() {
        public void onReceive(Context ctxt, Intent intent) {
            // Completion broadcasts for other download ids return early.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }

            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();

            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            updateSeekBar_offline();
            // Re-prepares the offline player now that the file exists; the earlier prepare in
            // onCreate failed with the file missing.
            Offline_prepareMediaPlayer();




        }
    };
//******************************************************************************************************


    // onBackPressed *********************************************************************

    @Override
    public void onBackPressed() {

        // Only the online player is paused here.
        Intent intent = new Intent(this, sound_poly_2_part_1_english_activity.class);
        // The offline player is left to onDestroy, which runs after finish().
        if ( mediaPlayer_online != null && mediaPlayer_online.isPlaying() ) {
            mediaPlayer_online.pause();
        }
        // CLEAR_TOP brings back an existing instance of the parent screen instead of stacking a
        // new one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }



// checkPermission********************************************************************************

    private boolean checkPermission() {

        {
            // Before Android 6 this permission is granted at install, so the check passes there.
            int result = ContextCompat.checkSelfPermission(sound_files_poly_2_english_activity_track_1.this, WRITE_EXTERNAL_STORAGE);
            return result == PackageManager.PERMISSION_GRANTED;
        }
    }

    private void requestPermission() {

        // The answer arrives in onRequestPermissionsResult tagged with PERMISSION_REQUEST_CODE.
        ActivityCompat.requestPermissions(this, new String[]{WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);

    }

     // OnRequestPermissionsResultCallback********************************************************************************

    private static final int PERMISSION_REQUEST_CODE = 1;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

       if(requestCode == PERMISSION_REQUEST_CODE){

           // grantResults is empty when the request is interrupted, hence the length check before
           // reading index 0.
           if ( grantResults.length >0 && grantResults[0]==PackageManager.PERMISSION_GRANTED) {

               // Only the download starts here; the button hiding done by the download click
               // handler is not repeated.
               startDownload(ViewURL);

           }
           else {
               Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();
           }
       }
    }




    //******************View ads************************//


    private AdView adView;
    FrameLayout ad_view_container;
//**************************************************************************************************
    private void ads() {


        // The ad SDK is initialised before the banner is created.
        AudienceNetworkAds.initialize(this);
        ad_view_container = (FrameLayout) findViewById(R.id.ad_view_container);

// Instantiate an AdView view
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

// Find the Ad Container
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);

// Add the ad view to your activity layout
        adContainer.addView(adView);

// Request an ad
        adView.loadAd();


    }
// Restart ads *********************************************************************

    @Override
    protected void onRestart() {

        super.onRestart();
        // Buttons hidden when the storage screen was opened are shown again.
        if (listen_online.getVisibility() == View.INVISIBLE) {
            download_mp3_btn.setVisibility(View.VISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            // listen_online returns only if no stream player has been created yet; once streaming
            // has started it stays hidden.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            // The listen downloaded button returns only when the downloaded file is on disk.
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }
        // A new ad is requested each time the screen comes back.
        if (adView != null) {
            adView.loadAd();
        }
    } // End of Restart ...........

    // onResume Ads *********************************************************************

    @Override
    protected void onResume() {
        super.onResume();

        if (adView != null) {
            adView.loadAd();
        }


    }

   // onPause Ads *********************************************************************

    @Override
    protected void onPause() {
        // Pausing both players on leaving the screen makes the next refresh tick see isPlaying
        // false, so each updater loop stops on its own.
        super.onPause();


        // The storage button is shown again whatever mode was active.
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null) {
            // Cancels a pending auto-start so a stream still preparing does not begin playing in
            // the background.
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
            imagePlayPause.setImageResource(R.drawable.play);

        }

        if (mediaPlayer_offline != null) {
            imagePlayPause_offline.setImageResource(R.drawable.play);
            if (mediaPlayer_offline.isPlaying()) {
                mediaPlayer_offline.pause();
            }        }
    }


    // Destroy Ads *********************************************************************
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending updaters read the players, so they are removed before the players are released.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);

        // the online player exists only after listen_online was pressed
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
         mediaPlayer_offline.release();

        // The banner is destroyed along with the activity.
        if (adView != null) {
            adView.destroy();
        }
    }   // End of Destroy ...........


}
