/*
 * Plays one fixed English audio track either by streaming it from the remote URL in ViewURL or
 * from a copy saved in the public Documents folder, which it can download with the system
 * DownloadManager. onCreate wires the buttons to two MediaPlayer instances, one online and one
 * offline, and each prepare method rebuilds its own player. Each player has a Handler and Runnable
 * pair that re-posts itself every second while playing, moving a 0–100 seek bar and a time label.
 * A broadcast receiver matches the finished download by id and re-prepares the offline player,
 * while the lifecycle callbacks pause playback, restore buttons, reload the banner ad and release
 * the players.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_9_folder.sounds.English_part_2;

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
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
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
import com.facebook.ads.AudienceNetworkAds;
import com.dralemex.currencyandotherconverters.R;
import com.dralemex.currencyandotherconverters.Sd__card_mp3__Activity;

import java.io.File;
import java.io.IOException;

public class sound_files_poly_9_part_2_english_activity_track_41 extends AppCompatActivity {
    Button listen_current_downloaded_mp3, download_mp3_btn, listen_online, open_mp3_storage;
    private TextView file_name , textCurrentTime, textTotalDuration, textCurrentTime_offline, textTotalDuration_offline;
    public SeekBar seekBar , seekBar_offline;
    public long CurrentDuration_offline , currentDuration;
    private ImageView  imagePlayPause , imagePlayPause_offline;
    private MediaPlayer mediaPlayer_online, mediaPlayer_offline ;
    /**
     * Set to true by the listen_online click so that the prepared listener starts playback once;
     * while it is true the play/pause button skips start() on a player that may not be prepared
     * yet, and onPause clears it so a pending prepare does not start audio in the background.
     */
    private boolean start_online_when_prepared;
    private SeekBar playerSeekBar, PlayerSeekBar_offline;
    public  int playPosition, PlayPosition_offline_int;
    private ProgressBar progressBar;

    private static final int PERMISSION_REQUEST_CODE = 1 ;

    // Facebook ads
    private com.facebook.ads.AdView adView;
    FrameLayout ad_view_container;

    /**
     * The same remote source is used both for streaming and as the download request URI.
     */
    String ViewURL ="https://drive.google.com/uc?export=download&id=115GVjbjEdV3R7Nd0wT4GCKxNOZGDHrIT";
    /**
     * A relative File used only for its name: its string is shown on screen, appended to the
     * Documents path below and passed as the download file name, so all three stay in agreement.
     */
    File file = new File("poly 9  English track 41.mp3");
    /**
     * Built when the activity object is constructed: external storage root plus "/Documents/" plus
     * the track name, which is the same location startDownload asks DownloadManager to write to.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory()+"/Documents/"+file);
    String description = "";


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
        //This code used to hide the status bar from Android Screen
        View decorView = getWindow().getDecorView();
        // Full-screen flag hides the status bar for this window.
        int uiOption = View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOption);
        ActionBar action_bar = getActionBar();
        // The framework action bar is hidden only when one is present.
        if (action_bar != null)
        {
            action_bar.hide();
        }
        progressBar = findViewById(R.id.progressbar);
        // All player controls start hidden; they appear only after the user picks online playback
        // or plays the downloaded copy.
        progressBar.setVisibility(View.GONE);
        imagePlayPause.setVisibility(View.GONE);
        imagePlayPause_offline.setVisibility(View.GONE);

        textCurrentTime.setVisibility(View.GONE);
        textCurrentTime_offline.setVisibility(View.GONE);
        textTotalDuration.setVisibility(View.GONE);
        textTotalDuration_offline.setVisibility(View.GONE);

        playerSeekBar.setVisibility(View.GONE);
        PlayerSeekBar_offline.setVisibility(View.GONE);
        // The play-downloaded button stays hidden until a download finishes, the offline track
        // completes or onRestart finds the file on disk.
        listen_current_downloaded_mp3.setVisibility(View.GONE);

        imagePlayPause.setOnClickListener(v -> {
            // mediaPlayer_online is created only by the listen_online click, and this button
            // becomes visible only in that same click, so the player exists here.
            if ( mediaPlayer_online.isPlaying() ) {
                // Cancelling the pending tick before pausing stops the seek bar loop; resuming
                // restarts it through updateSeekBar.
                handler.removeCallbacks(updater);
                mediaPlayer_online.pause();
                imagePlayPause.setImageResource(R.drawable.play);
                download_mp3_btn.setVisibility(View.VISIBLE);
                open_mp3_storage.setVisibility(View.VISIBLE);
            } else {
                // While an autostart is pending, the prepared listener calls start() itself, so
                // only the icon and buttons change here.
                if (!start_online_when_prepared) {
                    mediaPlayer_online.start();
                }
                imagePlayPause.setImageResource(R.drawable.pause);
                download_mp3_btn.setVisibility(View.GONE);
                open_mp3_storage.setVisibility(View.GONE);

                updateSeekBar();
            }
        });
        // Offline toggle, the same as the online one but without an autostart flag, because the
        // offline player is prepared in onCreate.
        imagePlayPause_offline.setOnClickListener(view -> {
            if ( mediaPlayer_offline.isPlaying() ) {
                handler_offline.removeCallbacks(updater_offline);
                mediaPlayer_offline.pause();
                imagePlayPause_offline.setImageResource(R.drawable.play);
            } else {
                mediaPlayer_offline.start();
                imagePlayPause_offline.setImageResource(R.drawable.pause);

                updateSeekBar_offline();
            }
        });
        // Converts the bar's 0–100 progress to milliseconds, seeks and refreshes the time label;
        // returning false lets the SeekBar still handle the touch and move its thumb.
        playerSeekBar.setOnTouchListener((view, motionEvent) -> {
            seekBar = (SeekBar) view;
            // Dividing first keeps the result an int: a duration of 245,678 ms gives 2,456 per
            // step, and progress 40 seeks to 98,240 ms.
            playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
            mediaPlayer_online.seekTo(playPosition);
            textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
            return false;
        });
        PlayerSeekBar_offline.setOnTouchListener((view, motionEvent) -> {
            seekBar_offline = (SeekBar) view;
            PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
            mediaPlayer_offline.seekTo(PlayPosition_offline_int);
            textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
            return false;
        });
        // Downloading needs write permission; without it a request is made, and
        // onRequestPermissionsResult starts the download once permission is granted.
        download_mp3_btn.setOnClickListener(view -> {
            if (checkPermission()) {
                startDownload(ViewURL);
                // on the hide button so the user will only use one play option online or offline !!
                listen_online.setVisibility(View.GONE);
                open_mp3_storage.setVisibility(View.GONE);
                download_mp3_btn.setVisibility(View.GONE);

                listen_current_downloaded_mp3.setVisibility(View.GONE);

                // updateSeekBar_offline only posts a tick if the offline player is already
                // playing.
                updateSeekBar_offline();
                Toast.makeText( sound_files_poly_9_part_2_english_activity_track_41.this, R.string.please_waite, Toast.LENGTH_LONG).show();
            } else {
                requestPermission();
            }
        });
        // Each click builds a fresh online player; the flag is set after prepareAsync, but the
        // prepared callback runs later on this same main thread, so it still sees true.
        listen_online.setOnClickListener(v -> {
            Online_prepareMediaPlayer();
            start_online_when_prepared = true;
            // A newly created player is not playing, so this click takes the else branch and shows
            // the pause icon; updateSeekBar starts ticking only once playback has begun.
            if ( mediaPlayer_online.isPlaying() ) {
                handler.removeCallbacks(updater);
                mediaPlayer_online.pause();
                imagePlayPause.setImageResource(R.drawable.play);
            } else {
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
        });
        listen_current_downloaded_mp3.setOnClickListener(view -> offline_mp3_method());
        // open the app user SD card to allow him to listen to any mp3 file stored there
        open_mp3_storage.setOnClickListener(view -> {
            // on the hide button so the user will only use one play option online or offline !!
            download_mp3_btn.setVisibility(View.INVISIBLE);
            listen_online.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.INVISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
            // calling the activity where there is code to open the device SD card
            Intent i = new Intent(sound_files_poly_9_part_2_english_activity_track_41.this, Sd__card_mp3__Activity.class);
            startActivity(i);
        });

        // Both bars use 0–100, so progress is a percentage, which matches the /100 seek math and
        // the *100 progress math.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);

        String file_Name = String.valueOf(file);
        file_name.setText(file_Name);
        // The offline player is prepared at startup from the expected download path; if
        // setDataSource throws an IOException, the play-downloaded button is hidden.
        Offline_prepareMediaPlayer();
        ads();
    }

    // Method for  the offline mp3 and  let the user listen it
    private void offline_mp3_method(){
        progressBar.setVisibility(View.INVISIBLE);
        if ( mediaPlayer_offline.isPlaying() ) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.pause();
            imagePlayPause_offline.setImageResource(R.drawable.play);
            updateSeekBar_offline();
        } else {
            mediaPlayer_offline.start();
            imagePlayPause_offline.setImageResource(R.drawable.pause);

            updateSeekBar_offline();
        }
        imagePlayPause_offline.setVisibility(View.VISIBLE);
        textCurrentTime_offline.setVisibility(View.VISIBLE);
        textTotalDuration_offline.setVisibility(View.VISIBLE);
        PlayerSeekBar_offline.setVisibility(View.VISIBLE);

        // Online controls become INVISIBLE and the mode buttons GONE, so only the offline player
        // can be used.
        imagePlayPause.setVisibility(View.INVISIBLE);
        textCurrentTime.setVisibility(View.INVISIBLE);
        textTotalDuration.setVisibility(View.INVISIBLE);
        playerSeekBar.setVisibility(View.INVISIBLE);

        download_mp3_btn.setVisibility(View.GONE);
        listen_online.setVisibility(View.GONE);
        open_mp3_storage.setVisibility(View.GONE);
        listen_current_downloaded_mp3.setVisibility(View.GONE);
    }

    // Add the user file to the path when the user enter the activity to listen to downloaded mp3 or to press to download button
    private void Offline_prepareMediaPlayer(){
        // The pending offline tick is cancelled before release so the updater does not read from
        // the released player.
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();
        try {
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer_offline.setDataSource( String.valueOf( offline_URL ));
            // The total duration is filled in once preparation finishes; the seek bar starts
            // ticking only if playback is already running.
            mediaPlayer_offline.setOnPreparedListener(mediaPlayer -> {
                textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                updateSeekBar_offline();
            });

            // Buffer progress arrives as a percentage, which fits the bar's 0–100 range directly.
            mediaPlayer_offline.setOnBufferingUpdateListener((mp, percent) -> PlayerSeekBar_offline.setSecondaryProgress(percent));
            // On completion the labels reset, the listen button returns, and the player is reset
            // and then rebuilt by calling this method again, which releases it, so the track can
            // be played from the start.
            mediaPlayer_offline.setOnCompletionListener(mediaPlayer -> {
                PlayerSeekBar_offline.setProgress(0);
                imagePlayPause_offline.setImageResource(R.drawable.play);
                textCurrentTime_offline.setText(R.string.zero);
                textTotalDuration_offline.setText(R.string.zero);
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                mediaPlayer.reset();
                progressBar.setVisibility(View.INVISIBLE);
                Offline_prepareMediaPlayer();
            });
            // prepareAsync returns at once; duration and start are valid only after the prepared
            // listener runs.
            mediaPlayer_offline.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            // When the local file cannot be opened, the play-downloaded option is hidden.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }

    // Add the Online file to the path to let the user listen to it
    private void Online_prepareMediaPlayer(){
        // Same release-then-rebuild order as the offline player, so a click during playback first
        // stops the old stream and its tick.
        if (mediaPlayer_online != null) {
            handler.removeCallbacks(updater);
            mediaPlayer_online.release();
        }
        mediaPlayer_online = new MediaPlayer();
        try {
            mediaPlayer_online.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer_online.setDataSource(ViewURL);
            mediaPlayer_online.setOnPreparedListener(mediaPlayer -> {
                // The flag is consumed once, so a later re-prepare after completion does not start
                // playing by itself.
                if (start_online_when_prepared) {
                    start_online_when_prepared = false;
                    mediaPlayer_online.start();
                }
                textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));
                updateSeekBar();
            });

            mediaPlayer_online.setOnBufferingUpdateListener((mp, percent) -> playerSeekBar.setSecondaryProgress(percent));
            // After the track ends, the player is reset and rebuilt against the same URL, and the
            // play icon waits for the next tap.
            mediaPlayer_online.setOnCompletionListener(mediaPlayer -> {
                playerSeekBar.setProgress(0);
                imagePlayPause.setImageResource(R.drawable.play);
                textCurrentTime.setText(R.string.zero);
                textTotalDuration.setText(R.string.zero);
                mediaPlayer.reset();
                Online_prepareMediaPlayer();
            });
            mediaPlayer_online.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            // an unreachable source is ignored here
        }
    }
    // Handler object and updater for listen to online. mp3 files
    private  final Handler handler = new Handler();
    /**
     * Calls updateSeekBar first; that method re-posts this runnable one second later only while
     * the player is playing, so the loop ends by itself on pause or completion.
     */
    private  final Runnable updater = () -> {
        updateSeekBar();
        currentDuration = mediaPlayer_online.getCurrentPosition();
        textCurrentTime.setText(milliSecondToTimer(currentDuration));
    };
    private void updateSeekBar() {
        if (mediaPlayer_online.isPlaying()) {
            // The float cast avoids integer division: 30,000 ms of 120,000 ms gives 0.25 × 100 =
            // progress 25.
            int progress = (int)((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration() * 100f);
            playerSeekBar.setProgress(progress);
            handler.postDelayed(updater, 1000);
        }
    }

    // Handler object and updater for listen to downloaded mp3 files
    private  final Handler handler_offline = new Handler();
    /**
     * Offline twin of the online updater, using its own handler, so each loop can be cancelled on
     * its own.
     */
    private  final Runnable updater_offline = () -> {
        updateSeekBar_offline();
        CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
        textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
    };
    private void updateSeekBar_offline() {
        if (mediaPlayer_offline.isPlaying()) {
            // Same percentage formula as the online bar, for example 45,000 of 180,000 ms gives
            // progress 25.
            int progress_offline = (int)((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration() * 100f);
            PlayerSeekBar_offline.setProgress(progress_offline);
            handler_offline.postDelayed(updater_offline, 1000);
        }
    }

    // convert the main player current time and duration to time format ex 24:23:23
    private String milliSecondToTimer(long milliSecond) {
        String timerString = "";
        String secondString;

        // 1000*60*60 is 3,600,000, which fits in an int, and the long operand keeps the division
        // in long.
        int hours = (int)(milliSecond / ( 1000 * 60 * 60 ));
        int minutes = (int)((milliSecond % ( 1000 * 60 * 60 )) / ( 1000 * 60 ));
        int seconds = (int)(milliSecond % ( 1000 * 60 * 60 ) % ( 1000 * 60 ) / 1000);

        if ( hours > 0 ) {
            timerString = "" + hours + ":";
        }
        if ( seconds < 10 ) {
            secondString = "0" + seconds;
        } else {
            secondString = "" + seconds;
        }
        timerString = timerString + minutes + ":" + secondString;
        return timerString;
    }

    // download the current mp3 using ( url link )
    // Download mp3 methods
    public void startDownload(String url) {
        DownloadManager downloadManager;
        downloadManager = (DownloadManager)getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        if( offline_URL.exists()) {
            Toast.makeText( sound_files_poly_9_part_2_english_activity_track_41.this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        }else {
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText( sound_files_poly_9_part_2_english_activity_track_41.this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            // Either mobile data or Wi-Fi may be used for the transfer.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
            // Writes to the public Documents folder under the track name, the same path held in
            // offline_URL.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS,String.valueOf(file));
            // The id lets the receiver ignore completion broadcasts for other downloads.
            downloadId = downloadManager.enqueue(request);
            if( android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete,new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    /**
     * Stays -1 until a download is enqueued.
     */
    private long downloadId = -1;

    // this part of code will handle after the download is finished
    BroadcastReceiver onComplete=new BroadcastReceiver() {
        public void onReceive(Context ctxt, Intent intent)
        {
            // DOWNLOAD_COMPLETE is sent for every finished download, so only the one enqueued here
            // continues.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            updateSeekBar_offline();
            // Rebuilds the offline player so it points at the file that now exists at offline_URL.
            Offline_prepareMediaPlayer();
        }
    };

    // go back to the track list activity when on back press button
    @Override
    public void onBackPressed() {

        // CLEAR_TOP brings an existing track-list instance to the front and removes activities
        // above it; this activity then finishes.
        Intent intent = new Intent( sound_files_poly_9_part_2_english_activity_track_41.this, sound_files_poly_9_part_2_english_activity.class);
        // Only the online player is paused here, and onPause then pauses the offline one.
        if(mediaPlayer_online != null && mediaPlayer_online.isPlaying()){
            mediaPlayer_online.pause();
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    // PERMISSION METHOD TO UPDATE THE APP LINKED WITH PERMISSION REQUEST CODE
    private boolean checkPermission(){
        // Only WRITE_EXTERNAL_STORAGE is checked, and the same permission is requested below.
        int result = ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }
    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }
    // when permission is granted when can now download the mp3 file using button click
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The request code ties this result to requestPermission; when permission is granted the
        // download starts at once, leaving the mode buttons as they are.
        if (requestCode == PERMISSION_REQUEST_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startDownload(ViewURL);
            } else {
                Toast.makeText( sound_files_poly_9_part_2_english_activity_track_41.this, R.string.allow_please, Toast.LENGTH_SHORT).show();
            }
        }
    }
    // Method to load and show the Facebook Banner ads
    private void ads()
    {
        // audiance network
        AudienceNetworkAds.initialize(this);
        // The SDK is initialised before the banner view is built from the placement id in
        // resources; the banner is then added to the container and loaded.
        ad_view_container = findViewById(R.id.ad_view_container);
        adView = new com.facebook.ads.AdView(sound_files_poly_9_part_2_english_activity_track_41.this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        // Find the Ad Container
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();
    }
    @Override
    protected void onRestart(){
        super.onRestart();
        // Buttons hidden when the storage screen was opened are shown again.
        if (listen_online.getVisibility() == View.INVISIBLE) {
            download_mp3_btn.setVisibility(View.VISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            // The play-downloaded option returns only when the file is actually on disk.
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }
        if (adView != null){
            adView.loadAd();
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // The banner is reloaded on every resume, including the first one after onCreate.
        if (adView != null){
            adView.loadAd();
        }
    }
    // this 2 method for stop the media player when the app is deactivated for example phone calling wile app is running or
    // when the user change to next activity
    @Override
    protected void onPause() {
        super.onPause();
        // The storage button is shown again whenever the activity leaves the foreground.
        open_mp3_storage.setVisibility(View.VISIBLE);
        if(mediaPlayer_online != null) {
            // Clearing the flag stops a prepare that is still pending from starting audio while
            // the activity is paused.
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
            imagePlayPause.setImageResource(R.drawable.play);
        }
        if(mediaPlayer_offline != null) {
            imagePlayPause_offline.setImageResource(R.drawable.play);
            if (mediaPlayer_offline.isPlaying()) {
                mediaPlayer_offline.pause();
            }
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both tick loops are cancelled before release so no queued runnable calls a released
        // player.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        // The online player may never have been created, so it is checked; the offline one is
        // always created in onCreate.
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        mediaPlayer_offline.release();
        if (adView != null) {
            adView.destroy();
        }
    }
}
