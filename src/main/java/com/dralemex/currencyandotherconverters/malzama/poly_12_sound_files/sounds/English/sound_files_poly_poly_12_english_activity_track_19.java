/*
 * Plays one fixed audio track in two ways: streamed from a remote URL through one MediaPlayer, or
 * from a local copy in the public Documents folder through a second MediaPlayer. onCreate hides
 * every player control, wires the buttons and prepares the offline player at once, while the
 * online player is built only when the listen-online button is pressed. Each player has its own
 * Handler and Runnable that refresh its seek bar and time label once a second while it plays.
 * Downloading goes through DownloadManager after a storage permission check, and a receiver
 * matching the queued id shows the local-play button and rebuilds the offline player. Button
 * visibility is shared state that listeners and lifecycle callbacks toggle to show which mode is
 * available.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_12_sound_files.sounds.English;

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
import com.dralemex.currencyandotherconverters.malzama.poly_12_sound_files.sounds.English_sound_files_poly_12_activity;

import java.io.File;
import java.io.IOException;

public class sound_files_poly_poly_12_english_activity_track_19 extends AppCompatActivity {



    /**
     * Remote source used both for streaming in Online_prepareMediaPlayer and as the
     * DownloadManager request URI.
     */
    String ViewURL ="https://drive.google.com/uc?export=download&id=DRIVE_FILE_ID_PLACEHOLDER";
    /**
     * Relative File used only for its name: String.valueOf gives the bare file name, which is
     * shown in the label and passed to DownloadManager as the target name.
     */
    File file = new File("poly 12  English track 19.mp3");
    /**
     * Local path in the external Documents folder with the same file name that startDownload gives
     * DownloadManager; the offline player and every exists() check read this path.
     */
    File offline_URL  = new File( Environment.getExternalStorageDirectory() + "/Documents/" +file);
    private static final int PERMISSION_REQUEST_CODE = 1;
    public SeekBar seekBar;
    public SeekBar seekBar_offline;
    /**
     * Millisecond target computed from the online seek bar on each touch.
     */
    public int playPosition;
    public int PlayPosition_offline_int;

    String description ="";
    private ImageView imagePlayPause;
    private ImageView imagePlayPause_offline;
    private TextView textCurrentTime, textCurrentTime_offline;
    private TextView textTotalDuration, textTotalDuration_offline;
    private SeekBar playerSeekBar;
    private SeekBar PlayerSeekBar_offline;
    private ProgressBar progressBar;
    private TextView file_name;
    private MediaPlayer mediaPlayer_online;
    /**
     * Set by the listen-online click so onPrepared starts playback; while it is true the
     * play/pause click leaves start to onPrepared. Cleared in onPrepared and onPause.
     */
    private boolean start_online_when_prepared;
    private MediaPlayer mediaPlayer_offline;
    Button download_mp3_btn;
    Button listen_online ;
    Button open_mp3_storage;
    Button listen_current_downloaded_mp3;

    /**
     * Both handlers are created with the activity on the main thread, so the posted runnables
     * update views on the UI thread.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();

    public long currentDuration;

    public long CurrentDuration_offline;
    /**
     * One tick: updateSeekBar reposts this runnable after 1000 ms only while the player is
     * playing, so the chain stops by itself once playback pauses or ends.
     */
    private final Runnable updater = new Runnable() {
        @Override
        public void run() {
            updateSeekBar();
            currentDuration = mediaPlayer_online.getCurrentPosition();
            textCurrentTime.setText(milliSecondToTimer(currentDuration));
             }
    };

    /**
     * Offline counterpart of updater, driven by updateSeekBar_offline with the same one-second,
     * stop-when-not-playing rule.
     */
    private final Runnable updater_offline = new Runnable() {
        @Override
        public void run() {
            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline .setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };

    private AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sound_files_main_screen_activity);


        file_name = findViewById(R.id.file_name_online_offline_screen);


        listen_current_downloaded_mp3 =findViewById(R.id.listen_current_downloaded_mp3_btn);
        download_mp3_btn = findViewById(R.id.download_mp3_btn);
        listen_online = findViewById(R.id.listen_online);
        open_mp3_storage =findViewById(R.id.open_mp3_storage);

        imagePlayPause = findViewById(R.id.imagePlayPause);
        imagePlayPause_offline =findViewById(R.id.imagePlayPause_offline);


        textCurrentTime = findViewById(R.id.textCurrentTime);
        textCurrentTime_offline =findViewById(R.id.textCurrentTime_offline);


        textTotalDuration = findViewById(R.id.textTotalDuration);
        textTotalDuration_offline =findViewById(R.id.textTotalDuration_offline);

        playerSeekBar = findViewById(R.id.playerSeekBar);
        PlayerSeekBar_offline=findViewById(R.id.PlayerSeekBar_offline);

        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar = getActionBar();
        // The null check covers themes that have no framework action bar.
        if (actionBar != null) {
            actionBar.hide();
        }

        progressBar = findViewById(R.id.progressbar);
        // All player controls start hidden and appear only after the user picks online or local
        // playback.
        progressBar.setVisibility(View.GONE);
        imagePlayPause.setVisibility(View.GONE);
        imagePlayPause_offline.setVisibility(View.GONE);

        textCurrentTime.setVisibility(View.GONE);
        textCurrentTime_offline .setVisibility(View.GONE);

        textTotalDuration.setVisibility(View.GONE);
        textTotalDuration_offline .setVisibility(View.GONE);

        playerSeekBar.setVisibility(View.GONE);
        PlayerSeekBar_offline.setVisibility(View.GONE);

        // Shown later by the download receiver, by offline completion, or by onRestart when the
        // local file exists.
        listen_current_downloaded_mp3.setVisibility(View.GONE);

        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Pausing removes the pending tick so the time label stops. The download and
                // storage buttons reappear only while online playback is paused.
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);
                } else {
                    // While the first prepare is still pending, calling start here would act on an
                    // unprepared player, so onPrepared does the start instead.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }


                    imagePlayPause.setImageResource(R.drawable.pause);
                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    // Schedules ticks only if isPlaying already reports true.
                    updateSeekBar();
                }
            }
        });
        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mediaPlayer_offline.isPlaying()) {
                    handler_offline.removeCallbacks(updater_offline);
                    mediaPlayer_offline.pause();
                    imagePlayPause_offline.setImageResource(R.drawable.play);

                } else {


                    // No prepared flag here; this relies on the offline player prepared in
                    // onCreate or rebuilt after completion.
                    mediaPlayer_offline.start();
                    imagePlayPause_offline.setImageResource(R.drawable.pause);
                    updateSeekBar_offline();
                }
            }
        });
        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                seekBar = (SeekBar) v;
                // Maps the 0..100 progress to milliseconds; e.g. duration 245000 gives 2450 per
                // step, so progress 40 seeks to 98000. Integer division drops the remainder first,
                // so progress 100 can land up to 99 ms before the end.
                playPosition = (mediaPlayer_online.getDuration()/100)*seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                // Returning false lets the SeekBar still handle the touch and move its thumb.
                return false;
            }
        });

        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                seekBar_offline = (SeekBar) v;
                // Same 0..100 mapping as the online bar, applied to the offline player.
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration()/100)*seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline .setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });

        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without permission the request is made instead, and onRequestPermissionsResult
                // calls startDownload once it is granted.
                if (checkPermission()) {
                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    // Only posts a tick if the offline player is already playing.
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_poly_12_english_activity_track_19.this, R.string.please_waite, Toast.LENGTH_LONG).show();
                } else {
                    requestPermission();
                }

            }
        });


        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Each press releases any earlier online player and builds a fresh one.
                // prepareAsync returns at once, so isPlaying is false below and the else branch
                // runs; its updateSeekBar posts nothing yet, and onPrepared starts playback and
                // calls updateSeekBar again.
                Online_prepareMediaPlayer();
                // Setting the flag after the prepare call still works because onPrepared is
                // delivered on this main thread only after this click handler returns.
                start_online_when_prepared = true;
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                } else {
                    imagePlayPause.setImageResource(R.drawable.pause);

                    updateSeekBar();
                }

                // Shows the online controls and hides every mode button so only one mode is active
                // on screen.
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
            public void onClick(View view) {
                offline_mp3_method();
            }
        });

        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // INVISIBLE rather than GONE marks that the storage screen was opened; onRestart
                // checks listen_online for exactly this value to restore the buttons.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
                Intent intent = new Intent(sound_files_poly_poly_12_english_activity_track_19.this, Sd__card_mp3__Activity.class);
                startActivity(intent);


            }
        });

        // Both bars use a 0..100 scale, which the seek mapping and updateSeekBar arithmetic
        // assume.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);

        String input = String.valueOf(file);
        file_name.setText(input);
        // Prepared right away so the local-play path can start without waiting; if setDataSource
        // throws IOException the local-play button stays hidden.
        Offline_prepareMediaPlayer();

       ads();


    }





    /**
     * Toggles local playback and switches the screen to the offline controls, hiding the online
     * controls and all mode buttons. Called by the local-play button and by startDownload when the
     * file already exists.
     */
    private void offline_mp3_method() {

    progressBar.setVisibility(View.INVISIBLE);
        if (mediaPlayer_offline.isPlaying()) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.pause();
            imagePlayPause_offline.setImageResource(R.drawable.play);
            updateSeekBar_offline();

        } else {

            mediaPlayer_offline.start();
            imagePlayPause_offline.setImageResource(R.drawable.pause);
            updateSeekBar_offline();
        }


        //        Made Visible
        imagePlayPause_offline.setVisibility(View.VISIBLE);
        textCurrentTime_offline .setVisibility(View.VISIBLE);
        textTotalDuration_offline .setVisibility(View.VISIBLE);
        PlayerSeekBar_offline.setVisibility(View.VISIBLE);


        imagePlayPause.setVisibility(View.INVISIBLE);
        textCurrentTime.setVisibility(View.INVISIBLE);
        textTotalDuration.setVisibility(View.INVISIBLE);
        playerSeekBar.setVisibility(View.INVISIBLE);

      //     Made Invisible
        download_mp3_btn.setVisibility(View.GONE);
        listen_online.setVisibility(View.GONE);
        open_mp3_storage.setVisibility(View.GONE);
        listen_current_downloaded_mp3.setVisibility(View.GONE);
    }




    /**
     * Releases any previous offline player, builds a new one for offline_URL and prepares it
     * asynchronously. Called from onCreate, from the download receiver and from its own completion
     * listener, so a prepared player is always ready for replay.
     */
    private void Offline_prepareMediaPlayer(){

            if (mediaPlayer_offline != null) {
                // The pending tick is removed before release so it cannot query a released player.
                handler_offline.removeCallbacks(updater_offline);
                mediaPlayer_offline.release();
            }
            mediaPlayer_offline = new MediaPlayer();
            try {

                mediaPlayer_offline.setAudioStreamType (AudioManager.STREAM_MUSIC);
                mediaPlayer_offline.setDataSource (String.valueOf(offline_URL));

                mediaPlayer_offline.setOnPreparedListener (new MediaPlayer.OnPreparedListener () {
                    @Override
                    public void onPrepared(MediaPlayer mp) {

                        // Duration is known only after preparation, so the total-time label is
                        // filled here.
                        textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                        updateSeekBar_offline();

                    }
                });
                mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                    @Override
                    public void onBufferingUpdate(MediaPlayer mp, int percent) {
                        // Buffering percent shares the 0..100 scale with the bar's primary
                        // progress.
                        PlayerSeekBar_offline.setSecondaryProgress(percent);
                    }
                });
                mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        PlayerSeekBar_offline.setProgress(0);
                        imagePlayPause_offline.setImageResource(R.drawable.play);
                        textCurrentTime_offline .setText(R.string.zero);
                        textTotalDuration_offline .setText(R.string.zero);
                        listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                        // Resets the finished player; the rebuild below then releases it, since
                        // mediaPlayer_offline still refers to it.
                        mp.reset();
                        progressBar.setVisibility(View.INVISIBLE );
                        // Rebuilding leaves a fresh prepared player, so the local-play button
                        // shown above can start from the beginning.
                        Offline_prepareMediaPlayer();
                    }
                });
                // Returns immediately; the listeners above fire later on the main thread.
                mediaPlayer_offline.prepareAsync();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (IOException e) {
                // An unreadable or missing local file hides the local-play button.
                listen_current_downloaded_mp3.setVisibility(View.GONE);
            }
        }

    /**
     * Online counterpart of Offline_prepareMediaPlayer: releases the old player, builds one for
     * ViewURL and prepares it asynchronously. Called only from the listen-online click and from
     * its own completion listener.
     */
    private void Online_prepareMediaPlayer(){

        if (mediaPlayer_online != null) {
            handler.removeCallbacks(updater);
            mediaPlayer_online.release();
        }
        mediaPlayer_online= new MediaPlayer();
        try {
            mediaPlayer_online.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer_online.setDataSource(ViewURL);

            mediaPlayer_online.setOnPreparedListener(new MediaPlayer.OnPreparedListener () {

                @Override
                public void onPrepared(MediaPlayer mp) {
                    // The flag is used once, so the rebuild after completion (flag false) does not
                    // auto-start; replay then waits for the play button.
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
            mediaPlayer_online.setOnCompletionListener (new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);
                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);
                    // Reset and rebuild mirror the offline path, leaving a new online player
                    // preparing for the next play press.
                    mp.reset();
                    Online_prepareMediaPlayer();

                }
            });
            mediaPlayer_online.prepareAsync ();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
        }

    }

    private  void updateSeekBar(){
        if (mediaPlayer_online.isPlaying()){
        // The float cast avoids integer division to 0; e.g. position 98000 of 245000 gives 0.4, so
        // progress 40.
        playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
        // The posted updater calls this method again, keeping the one-second loop alive only while
        // isPlaying is true.
        handler.postDelayed(updater, 1000);
        }
    }

    private  void updateSeekBar_offline(){
        if (mediaPlayer_offline.isPlaying()){
            // Same percentage arithmetic as updateSeekBar, applied to the offline player.
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
        handler_offline.postDelayed(updater_offline, 1000);
    }}

    private String milliSecondToTimer(long milliSecond){
        String timerString = "";
        String secondString;
        // Splits milliseconds into parts; e.g. 3725000 gives hours 1, remainder 125000, minutes 2
        // and seconds 5.
        int hours = (int)(milliSecond / (1000*60*60));
        int minutes = (int)(milliSecond % (1000*60*60)) / (1000*60);
        int seconds = (int)((milliSecond % (1000*60*60)) % (1000*60) / 1000);
        // Hours appear only when non-zero; minutes are never padded and seconds always have two
        // digits, so 3725000 becomes "1:2:05" and 245000 becomes "4:05".
        if (hours > 0){
            timerString = hours + ":";
        }
        if (seconds < 10){
            secondString = "0" + seconds;
        }else {
            secondString = "" + seconds;
        }
        timerString = timerString + minutes + ":" + secondString;
        return timerString;
    }


    /**
     * Builds a request for the given URL but queues it only when the local file is missing;
     * otherwise it toggles playback of the existing file. Queued downloads save under the public
     * Documents folder over mobile or Wi-Fi, with a notification shown during and after the
     * download.
     */
    public void startDownload(String url) {

        //Create the download request:
        DownloadManager downloadManager = (DownloadManager) getSystemService (DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);

        DownloadManager.Request request = new DownloadManager.Request (uri);

        request.setNotificationVisibility (DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        if (offline_URL.exists()) {
            Toast.makeText(this,R.string.mp3_exist ,Toast.LENGTH_SHORT).show();
            offline_mp3_method();

                    } else {
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString( R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // The returned id is kept so onComplete can ignore completion broadcasts for other
            // downloads.
            downloadId = downloadManager.enqueue(request);

            // Below API 19 no receiver is registered, so the completion screen updates never run
            // there.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // The completion receiver is registered only when a download is actually queued.
                // It fires only for this finished DownloadManager download.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
          }
    }

    /**
     * Stays -1 until enqueue; the receiver is registered only after enqueue, so it compares
     * against a real id.
     */
    private long downloadId = -1;

    BroadcastReceiver onComplete = new BroadcastReceiver() {public void onReceive (Context ctxt, Intent intent) {
            // Broadcasts for any other download id are ignored.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            // Action to be done after download is completed
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
            // Switches the screen to the local-file state: the download button is hidden and the
            // storage and local-play buttons are shown.
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            // Only posts a tick if the old offline player is already playing.
            updateSeekBar_offline();
            // Rebuilds the offline player so it opens the newly written file rather than the path
            // that failed in onCreate.
            Offline_prepareMediaPlayer();
            }
        };


    @Override
    public void onBackPressed() {

        // Online playback is paused first so it does not continue behind the list.
        Intent intent =new Intent(this, English_sound_files_poly_12_activity.class);
        if (mediaPlayer_online != null && mediaPlayer_online.isPlaying()) {
            mediaPlayer_online.pause();
        }
        // With CLEAR_TOP, an existing list activity in the task has the activities above it closed
        // instead of being stacked again; finish then ends this screen and onDestroy releases both
        // players.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();

    }

    /* Runtime Permission starts*/
    private boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
       // The result is read fresh on every download press, so a grant made in system settings
       // takes effect without restarting the screen.
       return result == PackageManager.PERMISSION_GRANTED;


    }
    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // An empty result array, as for an interrupted request, is treated as a denial and
            // shows the allow message.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startDownload(ViewURL);
            } else {
                Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();
            }
        }
    }


    /* Runtime Permission Ends*/

    FrameLayout ad_view_container;
    /**
     * Initializes the ad library, adds a 50dp banner to the container and loads it; onRestart and
     * onResume load it again.
     */
    private void ads() {   AudienceNetworkAds.initialize(this);

        ad_view_container = findViewById(R.id.ad_view_container);
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Buttons hidden when the storage screen was opened are shown again.
        if (listen_online.getVisibility() == View.INVISIBLE) {
            download_mp3_btn.setVisibility(View.VISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            // The listen-online button returns only if no online player has been built yet.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            // The local-play button returns only when the downloaded file is present.
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }
        if (adView != null) {
            // onResume runs right after onRestart, so on a restart loadAd is called twice.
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

        // The storage button is shown whenever the screen leaves the foreground.
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null) {

            // Clearing the flag stops a prepare still in flight from starting playback after the
            // screen is left.
            start_online_when_prepared = false;
            // Both players are paused and their icons reset; the pending ticks stop themselves on
            // their next run because isPlaying is then false.
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
            imagePlayPause.setImageResource(R.drawable.play);
              }
        if (mediaPlayer_offline != null) {
            imagePlayPause_offline.setImageResource(R.drawable.play);
            if (mediaPlayer_offline.isPlaying()) {
                mediaPlayer_offline.pause();
            }
         }
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ticks are removed before the players are released so none can query a released player.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);

        // the online player only exists once online playback was started
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        // The offline player needs no null check here because onCreate always creates it.
        mediaPlayer_offline.release();

        if (adView != null) {
            // The banner is destroyed with the activity once the players are released.
            adView.destroy();
        }
    }


}
