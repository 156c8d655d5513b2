/*
 * Plays one English audio track, either streamed from a remote URL or from a copy downloaded into
 * the public Documents folder, and lets the user download that copy. onCreate binds the views,
 * hides every player control, wires the buttons and seek bars, prepares the offline player on the
 * local path and loads a banner ad. Each of the two MediaPlayer instances has its own Handler and
 * Runnable, which refresh a 0–100 seek bar and a time label once per second while it plays, and
 * each player is rebuilt when it completes. Downloads go through DownloadManager, and a receiver
 * matched on downloadId re-prepares the offline player and reveals its button. Lifecycle callbacks
 * pause playback, restore button visibility and release the players and the ad.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_12_sound_files.sounds.English;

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
import com.dralemex.currencyandotherconverters.malzama.poly_12_sound_files.sounds.English_sound_files_poly_12_activity;

import java.io.File;
import java.io.IOException;

public class sound_files_poly_poly_12_english_activity_track_24 extends AppCompatActivity {
    /**
     * The offline player is built in onCreate and replaced after every completion or finished
     * download; the online player is built by each tap on listen_online.
     */
    private MediaPlayer mediaPlayer_online,mediaPlayer_offline;
    /**
     * Set by listen_online so that onPrepared starts playback and then clears it; while it is true
     * the play/pause button skips start(), because the player is still preparing. onPause also
     * clears it.
     */
    private boolean start_online_when_prepared;
    private TextView textCurrentTime, textTotalDuration, file_name,textCurrentTime_offline,textTotalDuration_offline;
    private ProgressBar progressBar;
    private SeekBar playerSeekBar,PlayerSeekBar_offline;
    private ImageView imagePlayPause,imagePlayPause_offline;
    /**
     * Passed to requestPermissions and matched again in onRequestPermissionsResult.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;
    String ViewURL ="https://drive.google.com/uc?export=download&id=13XDlbFE7Xb_Ed4CrF4oC6p-TRCu-Qhkf";
    /**
     * Relative File used only for its name: String.valueOf returns that name for the title label
     * and for the download destination.
     */
    File file = new File ("poly 12  English track 24.mp3");
    /**
     * Absolute path in the external Documents folder, the same folder and name the download is
     * written to; it is the offline player's data source and the existence check in startDownload
     * and onRestart.
     */
    File offline_URL = new File ((Environment.getExternalStorageDirectory()+"/Documents/"+ file));
    String description ="";
    /**
     * Each handler only ever posts its matching Runnable, so removeCallbacks with that Runnable
     * stops the once-per-second refresh.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();

    Button listen_current_downloaded_mp3, download_mp3_btn, listen_online, open_mp3_storage;
    public int PlayPosition_offline_int;
    public long CurrentDuration_offline;
    public long currentDuration;
    public int playPosition;
    public SeekBar seekBar;
    public SeekBar seekBar_offline;
    private AdView adView;
    FrameLayout ad_view_container;



    @SuppressLint({"ClickableViewAccessibility", "SetTextI18n"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sound_files_main_screen_activity);


        file_name = (TextView)findViewById(R.id.file_name_online_offline_screen);
        listen_current_downloaded_mp3 = (Button) findViewById(R.id.listen_current_downloaded_mp3_btn);
        download_mp3_btn = (Button)findViewById(R.id.download_mp3_btn);
        listen_online = (Button)findViewById(R.id.listen_online);
        open_mp3_storage = (Button)findViewById(R.id.open_mp3_storage);

        imagePlayPause = (ImageView) findViewById(R.id.imagePlayPause);
        imagePlayPause_offline = (ImageView) findViewById(R.id.imagePlayPause_offline);

        textCurrentTime = (TextView) findViewById(R.id.textCurrentTime);
        textCurrentTime_offline = (TextView) findViewById(R.id.textCurrentTime_offline);
        textTotalDuration = (TextView) findViewById(R.id.textTotalDuration);
        textTotalDuration_offline = (TextView) findViewById(R.id.textTotalDuration_offline);

        playerSeekBar = (SeekBar) findViewById(R.id.playerSeekBar);
        PlayerSeekBar_offline = (SeekBar) findViewById(R.id.PlayerSeekBar_offline);

        //Set full Screen
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_FULLSCREEN);
        // The null check makes hiding optional when no framework action bar is present.
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        //progressbar

        progressBar = (ProgressBar)findViewById(R.id.progressbar);
        // Every player control starts hidden; listen_current_downloaded_mp3 is shown later only by
        // the download receiver, by offline completion or by onRestart.
        progressBar.setVisibility(View.GONE);

        imagePlayPause.setVisibility(View.GONE);
        imagePlayPause_offline.setVisibility(View.GONE);

        textCurrentTime.setVisibility(View.GONE);
        textCurrentTime_offline.setVisibility(View.GONE);
        textTotalDuration.setVisibility(View.GONE);
        textTotalDuration_offline.setVisibility(View.GONE);

        playerSeekBar.setVisibility(View.GONE);
        PlayerSeekBar_offline.setVisibility(View.GONE);

        listen_current_downloaded_mp3.setVisibility(View.GONE);



        //Play online mp3 file
        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The button is visible only after listen_online has created mediaPlayer_online.
                // Pausing stops the refresh loop and shows the download and storage buttons again;
                // resuming hides them.
                if (mediaPlayer_online.isPlaying()) {

                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);

                } else {
                    // While preparation is pending, start is left to onPrepared, since MediaPlayer
                    // rejects start before it is prepared.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);

                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);


                    // updateSeekBar only reposts itself while playing, so when start is deferred,
                    // onPrepared starts the loop instead.
                    updateSeekBar();
                }
            }
        });


        //Play offline downloaded mp3
        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same toggle for the offline player, which Offline_prepareMediaPlayer prepared
                // earlier; there is no deferred-start flag on this side.
                if (mediaPlayer_offline.isPlaying()){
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



        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("SetTextI18n")

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar = (SeekBar) v;

                // The bar's max is 100, so progress is a percent; the duration is divided by 100
                // first in integer math, e.g. 185,000 ms and progress 40 give 1,850 × 40 = 74,000
                // ms, shown as 1:14.
                playPosition = (mediaPlayer_online.getDuration()/100)*seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));

                // Returning false leaves the event to the SeekBar's own handling, so the thumb
                // still follows the finger.
                return false;
            }
        });




        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("SetTextI18n")

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar_offline = (SeekBar) v;

                // Same percent-to-milliseconds math for the offline player: duration / 100 ×
                // progress.
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration()/100)*seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));

                return false;
            }
        });

        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without WRITE_EXTERNAL_STORAGE the permission is requested instead, and
                // onRequestPermissionsResult starts the download once it is granted.
                if (checkPermission()){
                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);

                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);


                    updateSeekBar_offline();

                    Toast.makeText(sound_files_poly_poly_12_english_activity_track_24.this, R.string.please_waite, Toast.LENGTH_LONG).show();
                }else {
                    requestPermission();
                }
            }
        });



        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Each tap builds a fresh online player, releasing any previous one, and marks it
                // to start once preparation finishes.
                Online_prepareMediaPlayer();
                // onPrepared arrives later through the main looper, so setting the flag after
                // prepareAsync has returned is still in time.
                start_online_when_prepared = true;

                if (mediaPlayer_online.isPlaying()) {

                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);

                } else {
                    imagePlayPause.setImageResource(R.drawable.pause);
                    updateSeekBar();
                }

                // Shows the online controls and hides all action buttons, including this one.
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



            listen_current_downloaded_mp3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                offline_mp3_method();


            }
        });


        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // INVISIBLE rather than GONE is deliberate: onRestart treats an INVISIBLE
                // listen_online as the sign that the storage screen was opened.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
                Intent intent = new Intent(sound_files_poly_poly_12_english_activity_track_24.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });




        // Both bars measure a percentage, which the seek math in the touch listeners and in the
        // update methods relies on.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);

        // String.valueOf of the relative File yields the name exactly as given, so the label shows
        // the file name.
        String file_title = String.valueOf(file);

        file_name.setText(file_title);


        // The offline player is prepared on the local path even before any download exists.
        Offline_prepareMediaPlayer();
        ads();

    }








    /**
     * Shared by the listen-downloaded button and by startDownload when the file already exists: it
     * toggles offline playback, then swaps the visible controls from the online set (made
     * INVISIBLE) to the offline set, hiding the action buttons.
     */
    private void offline_mp3_method() {
        progressBar.setVisibility(View.INVISIBLE);

        if (mediaPlayer_offline.isPlaying()){
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.pause();
            imagePlayPause_offline.setImageResource(R.drawable.play);
            // After a pause, updateSeekBar_offline finds the player stopped and posts nothing, so
            // the bar stays where it is.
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

    //Prepare The Media Player for offline
    private void Offline_prepareMediaPlayer() {

        // The pending refresh is removed before release so updater_offline never runs against a
        // released player; then the old player's native resources are freed.
        if (mediaPlayer_offline != null) {
             handler_offline.removeCallbacks(updater_offline);
             mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();

        try {

            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // String.valueOf on the absolute File gives the full path under Documents.
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));

            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {

                    // Only the duration label and bar are set here; offline playback starts only
                    // from the offline play controls.
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));

                    updateSeekBar_offline();

                }
            });

            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    // Buffering percent uses the same 0–100 scale as the bar's max, so it can be
                    // used as secondary progress directly.
                    PlayerSeekBar_offline.setSecondaryProgress(percent);
                }
            });
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Completion zeroes the labels and bar, offers the downloaded track again,
                    // then swaps in a freshly prepared player so the next tap starts from the
                    // beginning.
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
            mediaPlayer_offline.prepareAsync();

        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            // If setting the data source throws IOException, the listen-downloaded button stays
            // hidden.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }



    //Prepare The Media Player for Online


     private void Online_prepareMediaPlayer() {

        // Same teardown as for the offline player: stop the pending updater first, then release.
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

                    // Starts only when requested by listen_online; clearing the flag first means
                    // the player rebuilt after a completion waits for the play button instead.
                    if (start_online_when_prepared) {
                         start_online_when_prepared = false;
                         mediaPlayer_online.start();
                    }

                    textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));


                    // Starts the refresh loop now that the player is playing; if it did not start,
                    // updateSeekBar posts nothing.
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
                    // On completion the UI returns to zero and the player is rebuilt; with the
                    // flag already false, the rebuilt player waits for a tap on play.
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

    //Update Media Player SeekBar for Online
    private void updateSeekBar() {
        // Progress is computed in float to avoid integer truncation, e.g. 30,000 of 120,000 ms
        // gives 0.25 × 100 = 25. The updater is reposted after 1 s and calls back here, so the
        // loop runs only while playing and ends on its own after a pause or completion.
        if (mediaPlayer_online.isPlaying()) {
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            handler.postDelayed(updater, 1000);
        }
    }



    //Update Media Player SeekBar for offline
    private void updateSeekBar_offline() {
        // Same self-rescheduling percent loop for the offline player.
        if (mediaPlayer_offline.isPlaying()) {
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
            handler_offline.postDelayed(updater_offline, 1000);
        }
    }




    //Updater Media Player for Online
    private final Runnable updater = new Runnable() {
        @SuppressLint("SetTextI18n")
        @Override
        public void run() {
            // Scheduling the next tick comes first, then the current position is read and
            // formatted for the label.
            updateSeekBar();
            currentDuration = mediaPlayer_online.getCurrentPosition();

            textCurrentTime.setText(milliSecondToTimer(currentDuration));
        }
    };

    //Updater Media Player for offline
    private final Runnable updater_offline = new Runnable() {
        @SuppressLint("SetTextI18n")
        @Override
        public void run() {
            updateSeekBar_offline();
            // Same order as the online updater: reschedule first, then show the current offline
            // position.
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();

            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));

        }
    };



    /**
     * Formats milliseconds as [h:]m:ss, with hours only when above zero, unpadded minutes and
     * two-digit seconds, e.g. 65,000 ms gives 0 h, 1 min, 5 s and returns "1:05".
     */
    private String milliSecondToTimer(long milliSecond){
        String timerString = "";
        String secondString;

        int hours = (int)(milliSecond/ (1000 * 60 * 60));
        int minute = (int)(milliSecond % (1000 * 60 * 60)/(1000 * 60));
        int second = (int)((milliSecond % (1000 * 60 * 60 )) % (1000 * 60) / 1000);

        if (hours > 0){
            timerString = hours + ":";
        }

        if (second < 10){
            secondString = "0" + second;
        }
        else {
            secondString ="" + second;
        }

        timerString = timerString + minute + ":" + secondString;
        return timerString;
    }



    //Method for download
    public void startDownload(String url) {
        DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        // The system notification stays visible after the download completes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        // If the file is already present, nothing is queued; the existing copy is played through
        // offline_mp3_method.
        if (offline_URL.exists()) {
            Toast.makeText(sound_files_poly_poly_12_english_activity_track_24.this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        }

        else {
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(sound_files_poly_poly_12_english_activity_track_24.this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // Saves under the public Documents directory with the same name, matching offline_URL.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // The stored id lets onComplete ignore completion broadcasts for other downloads.
            downloadId = downloadManager.enqueue(request);
            // The receiver is registered only after a request has been queued, and only on KitKat
            // and later.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    /**
     * Id of the most recent download queued by startDownload; onComplete compares against it.
     */
    private long downloadId = -1;

    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctx, Intent intent) {
            // Any broadcast whose download id differs from the one queued here is ignored.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctx, R.string.finished, Toast.LENGTH_LONG).show();
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);

            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);

            updateSeekBar_offline();
            // Rebuilds the offline player so it is prepared on the newly written file and ready
            // for the listen-downloaded button.
            Offline_prepareMediaPlayer();
        }
    };

    @Override
    public void onBackPressed() {
        // Back returns to the track list with CLEAR_TOP, pausing online playback first; the
        // offline player is paused by onPause as this activity finishes.
        Intent intent = new Intent(this, English_sound_files_poly_12_activity.class);
        if (mediaPlayer_online != null && mediaPlayer_online.isPlaying()){
            mediaPlayer_online.pause();
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }


    //method for check permission
    private boolean checkPermission() {
        // Only WRITE_EXTERNAL_STORAGE is checked, since the download targets public external
        // storage.
        return ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    //method for asking permission
    private void requestPermission(){
        ActivityCompat.requestPermissions(this,new String[] {android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE );
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode){
            case PERMISSION_REQUEST_CODE:{
                // An empty result array, as when the request is cancelled, counts as a refusal.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                    startDownload(ViewURL);
                }
                else {
                    Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();
                }
                return;
            }
        }
    }
    private void ads() {

        // The ad SDK is initialized before the banner is created.
        AudienceNetworkAds.initialize(this);

        ad_view_container = findViewById(R.id.ad_view_container);

        // Banner with its placement id from a string resource, 50dp high.
        adView = new AdView(this, this.getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

        FrameLayout adContainer = findViewById(R.id.ad_view_container);

        adContainer.addView(adView);

        // loadAd runs again in onRestart and onResume.
        adView.loadAd();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Buttons hidden when the storage screen was opened are shown again.
        if (listen_online.getVisibility() == View.INVISIBLE) {
            download_mp3_btn.setVisibility(View.VISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            // listen_online comes back only if no online player was ever created; after that, the
            // online controls remain the way to play online.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }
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

        // The online player stays null until the user chooses to listen online.
        // When leaving the screen, the storage button is shown again next to the paused
        // player.
        open_mp3_storage.setVisibility(View.VISIBLE);
        // Clearing the flag keeps an online player that is still preparing from auto-starting
        // while the screen is away.
        if (mediaPlayer_online != null){
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                 mediaPlayer_online.pause();
            }


            // The icon is reset to play so it matches the paused state when the user returns.
            imagePlayPause.setImageResource(R.drawable.play);
        }


        // The offline player is paused the same way, and its icon is reset to match.
        if (mediaPlayer_offline != null){
            imagePlayPause_offline.setImageResource(R.drawable.play);
            if (mediaPlayer_offline.isPlaying()) {
                mediaPlayer_offline.pause();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending refresh callbacks are removed before the players are released so neither updater
        // runs afterwards.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);

        // The online player only exists once the user chose to listen online
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        mediaPlayer_offline.release();

        if (adView != null) {
            // Destroys the banner created in ads().
            adView.destroy();
        }
    }
}
