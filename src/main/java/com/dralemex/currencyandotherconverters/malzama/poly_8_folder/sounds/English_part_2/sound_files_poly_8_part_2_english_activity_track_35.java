/*
 * Plays one audio track either by streaming it from a remote address or from a local copy in the
 * public Documents folder, and fetches that copy through the system DownloadManager. Each source
 * has its own MediaPlayer, Handler and Runnable. updateSeekBar posts the Runnable one second
 * ahead, and the Runnable calls it again, so the seek bar and time label refresh every second only
 * while that player is playing. Button clicks switch visibility so that the online controls, the
 * offline controls or the start buttons are on screen. A completion broadcast, matched against the
 * stored download id, rebuilds the offline player for the new file. onPause pauses both players
 * and onDestroy releases them.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_8_folder.sounds.English_part_2;

import android.Manifest;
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

/**
 * Keeps both players in fields so every listener and lifecycle method reaches the same instances;
 * each prepare method replaces its player with a new one rather than reusing it.
 */
public class sound_files_poly_8_part_2_english_activity_track_35 extends AppCompatActivity {

    private AdView adView;
    FrameLayout ad_view_container;

    private TextView file_name;

    /**
     * Matched in onRequestPermissionsResult to recognise the answer to this activity's storage
     * permission request.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;

    //path to file which you want to download
    String ViewURL =
            "https://drive.google.com/uc?export=download&id=1qOUjbVU6pxiXqStoMvA9qIg1uempT0cA";

    /**
     * Shown only while a download is queued, and hidden again when the completion broadcast
     * arrives or offline playback starts.
     */
    private ProgressBar progressBar;

    Button download_mp3_btn;
    Button listen_current_downloaded_mp3;
    Button listen_online;
    Button open_mp3_storage; // open current mp3 available at sd card

    private ImageView imagePlayPause, imagePlayPause_offline;

    private TextView textCurrentTime, textCurrentTime_offline, textTotalDuration, textTotalDuration_offline;

    private SeekBar playerSeekBar, PlayerSeekBar_offline;

    /**
     * mediaPlayer_online stays null until the listen-online button is first clicked, which is why
     * onPause, onBackPressed and onRestart test it for null; mediaPlayer_offline is created in
     * onCreate.
     */
    private MediaPlayer mediaPlayer_online, mediaPlayer_offline;
    /**
     * Set by the listen-online click so that onPrepared starts playback once; cleared there and in
     * onPause. While it is true, the play button does not call start on a player that may still be
     * preparing.
     */
    private boolean start_online_when_prepared;

    /**
     * Assigned from the touched view inside the seek bar touch listeners.
     */
    public SeekBar seekBar, seekBar_offline;

    // for online listening
    public int playPosition; // seek bar onTouch
    /**
     * Holds the current playback position in milliseconds, not the total length, as read by
     * updater.
     */
    public long currentDuration; // calculate during update the runnable thread

    public int PlayPosition_offline_int;  // seek bar onTouch
    public long CurrentDuration_offline; // calculate during update the runnable thread

    //filename that you want to save to archive
    File file = new File("poly 8 English track 35.mp3");

    // it opens the downloaded file if available at the sd card
    File offline_URL = new File(Environment.getExternalStorageDirectory()
            + "/Documents/" +file // folder name in mobile sd card.
    );

    String description = "";

    /**
     * Created with no looper argument during field initialisation, so both handlers post their
     * runnables to the main thread that builds the activity.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();

    // this is for online listening
    private final Runnable updater = new Runnable() {
        @Override
        public void run() {
            updateSeekBar();
            currentDuration = mediaPlayer_online.getCurrentPosition();
            textCurrentTime.setText(milliSecondToTimer(currentDuration));
        }
    };

    // this is for offline listening
    private final Runnable updater_offline = new Runnable() {
        @Override
        public void run() {
            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sound_files_main_screen_activity);

        file_name = findViewById(R.id.file_name_online_offline_screen);
        listen_current_downloaded_mp3 = findViewById(R.id.listen_current_downloaded_mp3_btn);
        download_mp3_btn = findViewById(R.id.download_mp3_btn);
        listen_online = findViewById(R.id.listen_online);
        open_mp3_storage = findViewById(R.id.open_mp3_storage);

        imagePlayPause = (ImageView)findViewById(R.id.imagePlayPause);
        imagePlayPause_offline = (ImageView)findViewById(R.id.imagePlayPause_offline);

        textCurrentTime = (TextView)findViewById(R.id.textCurrentTime);
        textCurrentTime_offline = (TextView)findViewById(R.id.textCurrentTime_offline);

        textTotalDuration = (TextView)findViewById(R.id.textTotalDuration);
        textTotalDuration_offline = (TextView)findViewById(R.id.textTotalDuration_offline);

        playerSeekBar = (SeekBar)findViewById(R.id.playerSeekBar);
        PlayerSeekBar_offline = (SeekBar)findViewById(R.id.PlayerSeekBar_offline);

        // hides status bar for full screen
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        // hiding title bar of this activity
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        progressBar = findViewById(R.id.progressbar);
        progressBar.setVisibility(View.GONE);


        // All player controls start hidden, leaving only the listen-online, download and
        // open-storage buttons.
        imagePlayPause.setVisibility(View.GONE);
        imagePlayPause_offline.setVisibility(View.GONE);

        textCurrentTime.setVisibility(View.GONE);
        textCurrentTime_offline.setVisibility(View.GONE);

        textTotalDuration.setVisibility(View.GONE);
        textTotalDuration_offline.setVisibility(View.GONE);

        playerSeekBar.setVisibility(View.GONE);
        PlayerSeekBar_offline.setVisibility(View.GONE);

        listen_current_downloaded_mp3.setVisibility(View.GONE);


        // online listening
        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mediaPlayer_online exists by now, because this button is shown only after
                // listen_online has created the player.
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);
                }else {
                    // Skips start while a prepare requested by listen_online is still pending;
                    // onPrepared starts the player instead.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);
                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    // Restarts the one-second refresh loop that pausing removed.
                    updateSeekBar();
                }
            }
        });


        // for offline listening
        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mediaPlayer_offline.isPlaying()) {
                    handler_offline.removeCallbacks(updater_offline);
                    mediaPlayer_offline.pause();
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                }else{
                    mediaPlayer_offline.start();
                    imagePlayPause_offline.setImageResource(R.drawable.pause);
                    updateSeekBar_offline();
                }
            }
        });


        // for online listening
        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                seekBar = (SeekBar)v;
                // Converts percent progress to milliseconds, dividing before multiplying: a 200000
                // ms track at progress 30 gives (200000/100)*30 = 60000; a 12345 ms track at 50
                // gives 123*50 = 6150.
                playPosition = (mediaPlayer_online.getDuration()/100)*seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));

                // Returning false lets the SeekBar handle the touch itself so the thumb moves; the
                // listener runs for each touch event (down, move and up) and seeks every time.
                return false;
            }
        });


        // for offline listening
        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                seekBar_offline = (SeekBar) v;
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));

                return false;
            }
        });



        //starting downloading mp3 online
        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(checkPermission()) {
                    startDownload(ViewURL);

                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);

                    // Posts the offline refresh only if the offline player is already playing;
                    // otherwise it does nothing.
                    updateSeekBar_offline();

                    Toast.makeText(sound_files_poly_8_part_2_english_activity_track_35.this, R.string.please_waite, Toast.LENGTH_LONG).show(); //show please wait
                } else {
                    // When the user answers, onRequestPermissionsResult calls startDownload if the
                    // permission was granted.
                    requestPermission();
                }
            }
        });

        // for online listening
        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                /**
                 * MediaPlayer is prepared asynchronously in the background
                 */

                Online_prepareMediaPlayer();
                // Setting the flag after prepareAsync still precedes onPrepared, because that
                // callback is delivered later on the main thread, after this click handler
                // returns.
                start_online_when_prepared = true;

                // A new player was just created above and is still preparing, so isPlaying() is
                // false here and the else branch runs. The onPrepared callback calls start().
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                }else {
                    imagePlayPause.setImageResource(R.drawable.pause);
                    // The player is not yet playing, so this posts nothing; onPrepared calls
                    // updateSeekBar again once playback has begun.
                    updateSeekBar();
                }

                // show the online player controls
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


        // for offline listening
        listen_current_downloaded_mp3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The same toggle that the download path calls when the file already exists.
                offline_mp3_method();
            }
        });

        // to open the sd card if available the downloaded mp3 file
        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // INVISIBLE rather than GONE: onRestart takes an INVISIBLE listen_online as the
                // sign that the storage screen was opened and restores the buttons.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);


                Intent intent = new Intent(sound_files_poly_8_part_2_english_activity_track_35.this,
                        Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });


        // Progress is 0 to 100, which both the refresh formula and the touch-to-milliseconds
        // formula assume.
        playerSeekBar.setMax(100);  // progress is kept in percent
        PlayerSeekBar_offline.setMax(100);

        String File_name = String.valueOf(file);
        file_name.setText(File_name);

        // Prepared early so the offline player is ready if the file exists; if setDataSource
        // throws an IOException, the listen button stays hidden.
        Offline_prepareMediaPlayer();

        ads();

    }

    /**
     * Toggles the offline player between playing and paused, then shows the offline controls and
     * hides the online controls and start buttons.
     */
    private void offline_mp3_method() {

        progressBar.setVisibility(View.INVISIBLE);

        if (mediaPlayer_offline.isPlaying()) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.pause();
            imagePlayPause_offline.setImageResource(R.drawable.play);
            updateSeekBar_offline();
        }else {
            // Calls start directly, so this relies on the offline player having finished its
            // asynchronous prepare.
            mediaPlayer_offline.start();
            imagePlayPause_offline.setImageResource(R.drawable.pause);
            updateSeekBar_offline();
        }

        // SET the controller views visible
        imagePlayPause_offline.setVisibility(View.VISIBLE);

        textCurrentTime_offline.setVisibility(View.VISIBLE);

        textTotalDuration_offline.setVisibility(View.VISIBLE);

        PlayerSeekBar_offline.setVisibility(View.VISIBLE);


        // below buttons must be invisible for better UI.
        // GO TO ONLINE VIEW this listen online, download, button view must be invisible
        // while offline mp3 is playing
        imagePlayPause.setVisibility(View.INVISIBLE);
        textCurrentTime.setVisibility(View.INVISIBLE);
        textTotalDuration.setVisibility(View.INVISIBLE);
        playerSeekBar.setVisibility(View.INVISIBLE);

        download_mp3_btn.setVisibility(View.GONE);
        listen_online.setVisibility(View.GONE);
        open_mp3_storage.setVisibility(View.GONE);
        listen_current_downloaded_mp3.setVisibility(View.GONE);
    }


    /**
     * Replaces the offline player with a new one for the local file. It prepares asynchronously,
     * and onPrepared fills in the total duration.
     */
    private void Offline_prepareMediaPlayer() {

        if (mediaPlayer_offline != null) {
            // Stops the pending refresh before release so updater_offline never reads a released
            // player.
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        // Assigned before the try, so the field refers to a new player even if a later setup call
        // throws.
        mediaPlayer_offline = new MediaPlayer();  // early initialization
        try {
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // the downloaded file on external storage
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));
            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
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
            // At the end of the track this resets the labels and seek bar, shows the listen button
            // again and builds a fresh prepared player so the track can be replayed from the
            // start.
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);

                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);

                    mp.reset();
                    progressBar.setVisibility(View.INVISIBLE);
                   // The new player is not started here; the next listen or play click starts it.
                   Offline_prepareMediaPlayer();

                }
            });
            mediaPlayer_offline.prepareAsync();

        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();

        } catch (IOException e) {
            // An IOException from setDataSource, such as when no local copy exists yet, hides the
            // listen-downloaded button.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }

    }


    /**
     * Replaces the online player with a new one that streams ViewURL. Its onPrepared starts
     * playback only when listen_online asked for it.
     */
    private void Online_prepareMediaPlayer() {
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
                    // Only a pending listen-online click starts playback here; a player rebuilt
                    // after completion prepares and waits for the play button.
                    if (start_online_when_prepared) {
                        start_online_when_prepared = false;
                        mediaPlayer_online.start();
                    }
                    textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));
                    updateSeekBar();
                }
            });
            mediaPlayer_online.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    playerSeekBar.setSecondaryProgress(percent);

                }
            });
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);
                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);

                    mp.reset();
                    // Completion rebuilds the player while the flag is false, so the replay waits
                    // for a click on the play button.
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
     * Sets progress as a percent of the track: at 50000 ms of 200000 ms, 50000/200000*100 = 25.
     * The float cast keeps the quotient from truncating to 0. It posts updater only while playing.
     */
    private void updateSeekBar(){
        if (mediaPlayer_online.isPlaying()){
            playerSeekBar.setProgress((int)(((float)mediaPlayer_online.getCurrentPosition()/mediaPlayer_online.getDuration())*100));
            handler.postDelayed(updater, 1000);
        }

    }


    /**
     * Offline twin of updateSeekBar, driving PlayerSeekBar_offline and handler_offline.
     */
    private void updateSeekBar_offline(){
        if (mediaPlayer_offline.isPlaying()){
            PlayerSeekBar_offline.setProgress((int)(((float)mediaPlayer_offline.getCurrentPosition()/mediaPlayer_offline.getDuration())*100));
            handler_offline.postDelayed(updater_offline, 1000);
        }

    }



    // formats milliseconds as [h:]m:ss
    private String milliSecondToTimer(long milliSecond){
        String timerString = "";
        String secondString;

        // Hours are the whole hours in the value; minutes and seconds come from the remainder. For
        // example, 3723000 ms gives 1, 2 and 3, so the result is "1:2:03".
        int hours = (int)(milliSecond / (1000*60*60));
        int minutes = (int)(milliSecond % (1000*60*60)) / (1000*60);
        int seconds = (int)(milliSecond % (1000*60*60)) % (1000*60) / 1000;
        if (hours > 0){
            timerString = hours+":";
        }

        // Only seconds are zero-padded, so 65000 ms gives "1:05" and 605000 ms gives "10:05".
        if (seconds < 10){
            secondString = "0" + seconds;
        } else {
            secondString= "" + seconds;
        }
        timerString = timerString+minutes+":"+secondString;
        return timerString;
    }


    // public  method
    // using this method the current mp3 file will be downloaded after your permission
    public void startDownload(String ViewURL) {

        DownloadManager mgr = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri downloadUri = Uri.parse(ViewURL);

        DownloadManager.Request request = new DownloadManager.Request(downloadUri);

        // show the download notification, also after it completes
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        // An existing file skips the download and plays the stored copy straight away.
        if (offline_URL.exists()) {

            Toast.makeText(this,R.string.mp3_exist, Toast.LENGTH_SHORT).show();

            offline_mp3_method();


        } else {

            progressBar.setVisibility(View.VISIBLE);  // show progress bar
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show(); //show please wait

            request.setDescription(getString(R.string.description));

            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI| DownloadManager.Request.NETWORK_MOBILE);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // enqueue returns the id that onComplete compares against each broadcast, to ignore
            // other downloads.
            downloadId = mgr.enqueue(request);

            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
                // Registered each time a new download is queued.
                registerReceiver(onComplete,new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));

            }
        }
    }

    /**
     * Stays -1 until the first enqueue.
     */
    private long downloadId = -1;

    //onComplete broadcast code
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The extra defaults to -1 when it is absent. Broadcasts for any other download return
            // early.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(context,R.string.finished, Toast.LENGTH_LONG).show();

            // listen_current_downloaded_mp3 btn become visible
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);

            updateSeekBar_offline();
            // Rebuilds the offline player now that the file exists on storage, so the listen
            // button that has just been shown can play it.
            Offline_prepareMediaPlayer();


        }
    };

    @Override
    public void onBackPressed() {

        // Only the online player is paused here.
        Intent downloading_mp4_assets = new Intent(
                sound_files_poly_8_part_2_english_activity_track_35.this,
                sound_poly_8_part_2_english_activity.class
        );

        // current downloading activity make stop 'current' online mp3 playing
        if (mediaPlayer_online != null) {
            // A player is non-null only after listen_online has been clicked.
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
        }

        downloading_mp4_assets.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(downloading_mp4_assets);
        finish();

    }


    // SD CARD PERMISSION CODES AND METHOD
    private boolean checkPermission() {
        // Checks only WRITE_EXTERNAL_STORAGE, the permission requested below.
        return ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    //this methos is called when the user presses Allow or Deny from Permission Request Popup
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if(requestCode == PERMISSION_REQUEST_CODE){
            // grantResults can be empty if the request was interrupted, so its length is checked
            // before index 0 is read.
            if(grantResults.length > 0 && grantResults[0] ==
                    PackageManager.PERMISSION_GRANTED) {
                startDownload(ViewURL);
            }else{
                Toast.makeText(this,R.string.allow_please, Toast.LENGTH_SHORT).show();
            }
        }
    }

    // BANNER AD METHOD
    private void ads() {
        // Facebook add
        AudienceNetworkAds.initialize(this);
        // The container is looked up again below as adContainer; both refer to the same view.
        ad_view_container = findViewById(R.id.ad_view_container);
        // Instantiate an AdView object.
        // NOTE: The placement ID from the Facebook Monetization Manager identifies your App.
        adView = new com.facebook.ads.AdView(this,
                getString(R.string.facebook_banner),
                AdSize.BANNER_HEIGHT_50
        );
        // Find the Ad Container
        FrameLayout adContainer = findViewById(R.id.ad_view_container);
        // Add the ad view to your activity layout
        adContainer.addView(adView);
        // Request an ad
        adView.loadAd();
    }


    // reload the banner ad on restart and resume
    @Override
    protected void onRestart() {
        // Runs when returning from the storage screen or from the background.
        super.onRestart();
        // Buttons hidden when the storage screen was opened are shown again.
        if (listen_online.getVisibility() == View.INVISIBLE) {
            // Restores the start buttons that the open-storage click hid with INVISIBLE.
            download_mp3_btn.setVisibility(View.VISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            // Listen-online is offered again only if no online player has been created yet.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            if (offline_URL.exists()) {
                // The listen button is shown only when the downloaded file is present.
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }
        if (adView!=null){
            adView.loadAd();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adView!=null){
            adView.loadAd();
        }
    }


    @Override
    protected void onPause() {
        super.onPause();

        // Both players are paused and their icons reset to play. The pending autostart flag is
        // cleared so that a prepare finishing in the background does not start sound.
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null) {
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
            imagePlayPause.setImageResource(R.drawable.play);
        }

        if (mediaPlayer_offline != null){
            imagePlayPause_offline.setImageResource(R.drawable.play);
            if (mediaPlayer_offline.isPlaying()) {
                mediaPlayer_offline.pause();
            }
        }

    }

    // releases the players and the banner ad when the activity is destroyed
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The callbacks are removed before release, so a queued update never touches a released
        // player.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        mediaPlayer_offline.release();
        if (adView!=null){
            adView.destroy();
        }
    }

}
