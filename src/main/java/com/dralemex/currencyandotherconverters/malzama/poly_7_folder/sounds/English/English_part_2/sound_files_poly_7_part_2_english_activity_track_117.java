/*
 * Plays one audio track either streamed from a remote address or from a copy saved in the public
 * Documents folder, and can fetch that copy with the system download service. onCreate wires the
 * buttons, hides the player controls and starts preparing the offline player, while the online
 * player is built only when streaming is chosen. Each player prepares asynchronously, then runs a
 * one-second handler loop that moves its 0-100 seek bar and time label while playing, and rebuilds
 * itself on completion so it can be replayed. A broadcast receiver tied to the enqueued download
 * id re-prepares the offline player once the file lands, and lifecycle callbacks pause playback,
 * restore buttons, reload the banner ad and release the players.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_7_folder.sounds.English.English_part_2;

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

public class sound_files_poly_7_part_2_english_activity_track_117 extends AppCompatActivity {
    private ImageView  imagePlayPause, imagePlayPause_offline;
    private TextView textCurrentTime,textCurrentTime_offline, textTotalDuration,textTotalDuration_offline, file_name;
    private SeekBar playerSeekBar, PlayerSeekBar_offline;
    /**
     * The online player stays null until the listen-online button is pressed; the offline player
     * is created in onCreate and replaced on every re-prepare, so code must always read the field
     * fresh.
     */
    private MediaPlayer  mediaPlayer_online, mediaPlayer_offline;
    /**
     * True from the moment listen_online asks the online player to prepare until its prepared
     * callback runs. While it is set, the play button must not call start, because the prepared
     * callback starts playback instead.
     */
    private boolean start_online_when_prepared;
    /**
     * Each player has its own handler for its one-second refresh loop, so one loop can be
     * cancelled without touching the other.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();
    private AdView adView;
    Button download_mp3_btn, listen_current_downloaded_mp3, listen_online, open_mp3_storage;

    /**
     * Scratch values written by the touch listeners and refresh runnables; they only carry the
     * latest position in milliseconds between a read and the label update.
     */
    public long  CurrentDuration_offline;
    public int PlayPosition_offline_int;
    public long currentDuration;
    public int playPosition ;
    /**
     * The seek bar last touched, stored by the touch listeners; it is the same view as
     * playerSeekBar or PlayerSeekBar_offline.
     */
    public SeekBar seekBar, seekBar_offline;
    private ProgressBar progressBar;

    // For permission Manifest.permission.WRITE_EXTERNAL_STORAGE
    private static final int PERMISSION_REQUEST_CODE = 1;

    String ViewURL="https://drive.google.com/uc?export=download&id=1PHAJs689oa86sz0u4rY3fXq9_H1qQh1z";
    /**
     * A relative File used only for its name: the same string is the download's file name, the
     * title shown on screen and the tail of offline_URL.
     */
    File file = new File("poly 7 English track 117.mp3");
    /**
     * Absolute path where the download lands. It must match the DownloadManager destination in
     * startDownload (the public Documents folder plus the same name), or the exists checks and the
     * offline data source will not find the file.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory()+"/Documents/"+file);
    FrameLayout ad_view_container;
    String  description = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sound_files_main_screen_activity);
        file_name =findViewById(R.id.file_name_online_offline_screen);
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

        // Hide status bar
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        // Hide title bar
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        // setup progressbar
        progressBar =findViewById(R.id.progressbar);
        progressBar.setVisibility(View.GONE);

        // All player controls start hidden. The listen-downloaded button appears only after a
        // download finishes, after offline playback completes, or when onRestart finds the file.
        imagePlayPause.setVisibility(View.GONE);
        imagePlayPause_offline.setVisibility(View.GONE);
        textCurrentTime.setVisibility(View.GONE);
        textCurrentTime_offline.setVisibility(View.GONE);
        textTotalDuration.setVisibility(View.GONE);
        textTotalDuration_offline.setVisibility(View.GONE);
        playerSeekBar.setVisibility(View.GONE);
        PlayerSeekBar_offline.setVisibility(View.GONE);
        listen_current_downloaded_mp3 .setVisibility(View.GONE);

        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the online player; removing the pending refresh before pausing stops the
                // loop exactly at the pause.
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);
                } else {
                    // While preparation is still pending, only the icon changes here, and the
                    // prepared callback starts playback.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);
                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    // Restarts the refresh loop, which only reposts itself while the player is
                    // playing.
                    updateSeekBar();
                }
            }
        });


        imagePlayPause_offline.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // Same toggle for the offline player, without the prepare guard; this player's
                // preparation starts in onCreate.
                if(mediaPlayer_offline.isPlaying()){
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


        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Maps the bar's 0-100 progress to milliseconds. With a 245,678 ms track and
                // progress 40, integer division gives 2456 * 40 = 98,240 ms, so the
                // sub-millisecond remainder of each percent step is dropped.
                seekBar =(SeekBar) v;
                playPosition =(mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                // Returning false lets the SeekBar still handle the touch and move its thumb.
                return false;
            }
        });


        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Same percent-to-milliseconds mapping for the offline bar.
                seekBar_offline =(SeekBar) v;
                PlayPosition_offline_int =(mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });


        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The download needs write access to shared storage. Without it a permission
                // request is raised, and onRequestPermissionsResult starts the download if it is
                // granted.
                if (checkPermission()) {
                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    // Restarts the offline refresh loop, which matters when startDownload found an
                    // existing file and began playing it.
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_7_part_2_english_activity_track_117.this, R.string.please_waite, Toast.LENGTH_LONG).show();
                } else {
                    requestPermission();
                }

            }
        });


        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds a new online player on each press. The flag is set after the prepareAsync
                // call, and it still takes effect because the prepared callback is delivered later
                // on the main looper, after this handler returns.
                Online_prepareMediaPlayer();
                start_online_when_prepared = true;
                // A freshly built player is not playing, so this takes the else branch: the icon
                // shows pause and updateSeekBar posts nothing, which leaves the first refresh to
                // the prepared callback.
                if(mediaPlayer_online.isPlaying()){
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                }else{
                    imagePlayPause.setImageResource(R.drawable.pause);
                    updateSeekBar();
                }
                // Switches the screen to the online controls and hides every mode button, so the
                // play toggle is the only remaining control.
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
                // INVISIBLE rather than GONE acts as a marker: onRestart treats an INVISIBLE
                // listen_online as the sign that the storage screen was visited.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
                Intent intent = new Intent(getApplicationContext(), Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });


        // Both bars work in percent, matching the 0-100 mapping used by the touch listeners, the
        // updateSeekBar methods and the buffering callbacks.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);
        // The relative file's string form is just its name, shown as the screen title.
        String fileName = String.valueOf(file);
        file_name.setText(fileName);
        // The offline player is prepared up front; if the file is absent, the IOException path
        // keeps the listen-downloaded button hidden.
        Offline_prepareMediaPlayer();
        ads();
    }


    private void offline_mp3_method() {
        // Toggles offline playback and switches the screen to the offline controls; the online
        // controls are made INVISIBLE so they keep their layout space.
        progressBar.setVisibility(View.INVISIBLE);
        if(mediaPlayer_offline.isPlaying()){
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.pause();
            imagePlayPause_offline.setImageResource(R.drawable.play);
            // After a pause this call posts nothing, because updateSeekBar_offline only reposts
            // while the player is playing.
            updateSeekBar_offline();
        }else{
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


    /**
     * Builds a new offline player on each call and prepares it in the background. The total time
     * is filled in only once preparation finishes. An IOException hides the
     * listen-to-downloaded button, leaving that player unprepared.
     */
    private void Offline_prepareMediaPlayer() {
        // Pending refreshes are removed before the old player is released, so the updater never
        // queries a released instance.
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();

        try {
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));
            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    // Reads the field rather than the callback argument; both are the same player,
                    // because a new listener is attached to each instance.
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();
                }
            });
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    // here percent refers percentage computed by buffered data from 0 to 100
                    PlayerSeekBar_offline.setSecondaryProgress(percent);
                }
            });
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Resets the display to zero and shows the listen-downloaded button again so
                    // the track can be replayed.
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                    // The finished player is reset and then replaced; the recursive call releases
                    // it, so mp must not be used after that call.
                    mp.reset();
                    progressBar.setVisibility(View.INVISIBLE);
                    Offline_prepareMediaPlayer();
                }
            });
            // Returns at once; onPrepared later fills in the total time and starts the refresh
            // loop.
            mediaPlayer_offline.prepareAsync();
        }catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            listen_current_downloaded_mp3 .setVisibility(View.GONE);
        }
    }


    /**
     * Online counterpart of Offline_prepareMediaPlayer: it replaces any previous player with a new
     * one that streams from ViewURL and prepares asynchronously.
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
                    // Starts playback only if listen_online asked for it and onPause has not
                    // cleared the request. Clearing the flag lets the play button call start
                    // directly from then on.
                    if (start_online_when_prepared) {
                        start_online_when_prepared = false;
                        mediaPlayer_online.start();
                    }
                    // The duration is known only once the player is prepared, so the total label
                    // and the first refresh are set up here.
                    textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));
                    updateSeekBar();
                }
            });
            mediaPlayer_online.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    // here percent refers percentage computed by buffered data from 0 to 100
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
                    // Resets and rebuilds the player so the next press replays from the start. The
                    // flag was already cleared in onPrepared, so the rebuilt player waits for the
                    // play button.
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


    private void updateSeekBar(){
        if(mediaPlayer_online.isPlaying()){
            // The float cast avoids integer division, which would give 0 until the very end. At
            // 61,250 ms of 245,000 ms, the ratio 0.25 becomes progress 25.
            playerSeekBar.setProgress((int)(((float) mediaPlayer_online.getCurrentPosition()/ mediaPlayer_online.getDuration())*100));
            // Each tick posts the updater again after one second; once playback stops, no repost
            // happens and the loop ends on its own.
            handler.postDelayed(updater,1000);
        }
    }


    private void updateSeekBar_offline(){
        if (mediaPlayer_offline.isPlaying()) {
            // Same percent formula and one-second repost as the online loop, for the offline
            // player.
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
            handler_offline.postDelayed(updater_offline, 1000);
        }
    }


    private final Runnable updater = new Runnable() {
        @Override
        public void run() {
            // Reposts first and then updates the time label, so the label is refreshed once more
            // even on the tick that finds playback stopped.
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
            textCurrentTime_offline.setText((milliSecondToTimer(CurrentDuration_offline)));
        }
    };


    /**
     * Formats milliseconds as [h:]m:ss, padding only the seconds. For example, 3,725,000 ms gives
     * hours 1, minutes 2 and seconds 5 and prints 1:2:05; 65,000 ms prints 1:05; zero prints 0:00.
     */
    private String milliSecondToTimer(long milliSeconds){
        String timerString="";
        String secondString;
        // Minutes and seconds are taken from remainders of the hour and the minute, so each stays
        // below 60, while hours have no upper limit.
        int hours = (int)( milliSeconds / (1000*60*60));
        int minutes = (int) ((milliSeconds % (1000 * 60 * 60)) / (1000 * 60));
        int second = (int) (milliSeconds % (1000 * 60 * 60) % (1000 * 60) / 1000);

        if(hours > 0){
            timerString = hours + ":";
        }
        if(second < 10){
            secondString = "0" + second;
        }else{
            secondString = "" + second;
        }
        timerString = timerString + minutes + ":" + secondString;
        return timerString;
    }


    /**
     * Either plays the already saved file or enqueues a download to the public Documents folder
     * under the same name that offline_URL points at.
     */
    public void startDownload(String path) {
        DownloadManager downloadManager = (DownloadManager) this.getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(path);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // If the file already exists, downloading is skipped and offline playback starts instead.
        if (offline_URL.exists()) {
            Toast.makeText(this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        } else {
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();

            request.setDescription(this.getString(R.string.description));
            // Both mobile data and Wi-Fi are allowed for the transfer.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE |
                    DownloadManager.Request.NETWORK_WIFI);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // The id is kept so onComplete can ignore completion broadcasts for other downloads.
            downloadId = downloadManager.enqueue(request);

            //register broadcast receiver to listen for downloaded file
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }

        }
    }


    /**
     * Holds -1 until a download is enqueued; -1 is also the default the receiver reads when a
     * broadcast carries no id.
     */
    private long downloadId = -1;

    /**
     * Compares the download id, so only this screen's download-complete broadcast runs this
     * code.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();


            // Hides the download button and spinner, and offers storage and offline listening now
            // that the file exists.
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);

            updateSeekBar_offline();
            // Rebuilds the offline player, because the earlier instance was built before the file
            // existed.
            Offline_prepareMediaPlayer();
        }
    };


    @Override
    public void onBackPressed() {
        // Only the online player is paused here. onPause then pauses both.
        Intent intent = new Intent(getApplicationContext(), sound_poly_7_part_2_english_activity.class);
        if (mediaPlayer_online != null && mediaPlayer_online.isPlaying()) {
            mediaPlayer_online.pause();
        }
        // CLEAR_TOP returns to an existing list screen in the back stack instead of stacking a new
        // one, and finish closes this screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }


    /**
     * True only when write access to shared storage is already granted.
     */
    private boolean checkPermission() {

        int result = ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }


    private void requestPermission() {

        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                PERMISSION_REQUEST_CODE);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the code sent by requestPermission is handled. An empty result array, as when the
        // request is interrupted, counts as a denial.
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:

                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startDownload(ViewURL);
                } else {
                    Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }


    /**
     * Initialises the ads SDK, then adds a 50dp-high banner to the ad container and loads it; the
     * banner's placement id comes from a string resource.
     */
    private void  ads() {

        AudienceNetworkAds.initialize(this);
        ad_view_container = findViewById(R.id.ad_view_container);

        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

        // Find the Ad Container
        FrameLayout adContainer =  findViewById(R.id.ad_view_container);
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
            // The listen-online button comes back only if streaming was never started; otherwise
            // an online player already exists.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            // The listen-downloaded button comes back only when the file is on disk.
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }
        // Reloads the banner; onResume, which follows a restart, does the same.
        if (adView != null) {
            adView.loadAd();
        }
    }


    /**
     * Reloads the banner each time the screen comes to the foreground, including the first start
     * after onCreate.
     */
    protected void onResume() {
        super.onResume();
        if (adView != null) {
            adView.loadAd();
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Shows the storage button so it is available when the user returns.
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null) {
            // Cleared so that a preparation finishing while the screen is paused does not start
            // sound; the play button will call start itself later.
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
            // The icon is reset even when nothing was playing, so it matches the paused state.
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
        // Pending refreshes are removed before release, so no queued updater reads a released
        // player.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        // the online player only exists once online listening was started
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        // The offline player needs no null check because onCreate always assigns one.
        mediaPlayer_offline.release();
        if (adView != null) {
            adView.destroy();
        }
    }


}
