/*
 * Plays one MP3 track, either streamed from a remote link or from a copy saved in the public
 * Documents folder, and downloads that copy through the system DownloadManager. onCreate hides the
 * player controls, wires the buttons and prepares the offline player at once; the online player is
 * built only when the listen-online button is pressed. Each player has its own Handler and
 * Runnable pair that, while it plays, refreshes its seek bar and elapsed-time text once a second,
 * and each completion listener resets the controls and rebuilds its player. A download starts only
 * once write-storage permission is granted, and a receiver matched on the enqueued download id
 * re-prepares the offline player when the file arrives. Pausing the activity pauses both players,
 * and Back returns to the part-1 list screen.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_6_folder.sounds.English.English_part_1;

import android.Manifest;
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

public class sound_files_poly_6_english_activity_track_5 extends AppCompatActivity {
    /**
     * Millisecond offset computed from the latest touch on the online seek bar and passed to
     * seekTo.
     */
    public int playPosition;
    /**
     * The touched view in the online touch listener, cast to SeekBar; it is the same widget as
     * playerSeekBar.
     */
    public SeekBar seekBar;
    public SeekBar seekBar_offline;
    public int PlayPosition_offline_int;
    /**
     * Elapsed playback position in milliseconds, sampled by updater on each tick for the time
     * label.
     */
    public long currentDuration;
    public long CurrentDuration_offline;
    private ProgressBar progressBar;
    private MediaPlayer mediaPlayer_online;
    /**
     * Set by listen_online so that onPrepared starts playback; cleared in onPrepared and onPause.
     * While it is set, the play button only swaps the icon and skips start(), because the player
     * is still preparing and start() is not a valid call in that state.
     */
    private boolean start_online_when_prepared;
    private MediaPlayer mediaPlayer_offline;
    private TextView textCurrentTime, textTotalDuration, file_name;
    private TextView textCurrentTime_offline;
    private TextView textTotalDuration_offline;
    private SeekBar playerSeekBar, PlayerSeekBar_offline;
    private ImageView imagePlayPause_offline;
    private ImageView imagePlayPause;
    Button listen_current_downloaded_mp3, download_mp3_btn, listen_online, open_mp3_storage;
    /**
     * Remote source, used both as the streaming data source and as the DownloadManager request
     * URI.
     */
    String ViewURL = "https://drive.google.com/uc?export=download&id=FILE_ID_PLACEHOLDER";
    /**
     * Relative File used only for its name: it is the on-screen title and the file name under
     * Documents for both the download destination and offline_URL.
     */
    File file = new File("poly 6  English track 5.mp3");
    /**
     * Absolute path under external storage Documents, the same place startDownload writes to; the
     * offline player reads it, and exists() decides whether to download or play.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    String description = "";
    private static final int PERMISSION_REQUEST_CODE = 1;
    /**
     * Created during activity construction on the main thread, so it posts to the main looper and
     * updater may touch views.
     */
    private final Handler handler = new Handler();
    /**
     * One tick: updateSeekBar sets the bar and reposts this runnable 1000 ms later only while
     * playing, so the chain ends by itself once playback stops.
     */
    private final Runnable updater = new Runnable() {
        @Override
        public void run() {
            updateSeekBar();
            currentDuration = mediaPlayer_online.getCurrentPosition();
            textCurrentTime.setText(milliSecondToTimer(currentDuration));
        }
    };
    private final Handler handler_offline = new Handler();
    /**
     * Offline counterpart of updater, driven by updateSeekBar_offline in the same self-reposting
     * way.
     */
    private final Runnable updater_offline = new Runnable() {
        @Override
        public void run() {
            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };
    /**
     * Banner created in ads(), reloaded in onRestart and onResume, destroyed in onDestroy.
     */
    private AdView adView;
    FrameLayout ad_view_container;


    @SuppressLint("ResourceAsColor")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sound_files_main_screen_activity);
        file_name  = (TextView) findViewById(R.id.file_name_online_offline_screen);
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
        // Hides the status bar for the whole screen.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);

        // getActionBar can return null depending on the theme, so it is checked before hiding.
        ActionBar actionBar = getActionBar();

        if (actionBar != null){
            actionBar.hide();
        }
        progressBar = findViewById(R.id.progressbar);
        // Start state: only download, listen online and open storage remain visible; the
        // listen-downloaded button appears after a download finishes, after offline playback
        // completes, or in onRestart when the file exists.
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

        // Event Handling of media player

        // ImagePlay of online song
        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("ResourceAsColor")
            @Override
            public void onClick(View v) {

                // Pausing also stops the tick chain and shows the download and storage buttons
                // again; resuming hides them.
                if(mediaPlayer_online.isPlaying()){
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);
                } else {
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);
                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    // If start() was skipped because preparation is pending, isPlaying is false
                    // and nothing is scheduled here; onPrepared then starts playback and calls
                    // updateSeekBar itself.
                    updateSeekBar();
                }
            }
        });

        //imagePlay of offline song

        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same toggle for the offline player, without changing any button visibility.
                if(mediaPlayer_offline.isPlaying()){
                    handler_offline.removeCallbacks(updater_offline);
                    mediaPlayer_offline.pause();
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                } else{
                    mediaPlayer_offline.start();
                    imagePlayPause_offline.setImageResource(R.drawable.pause);
                    updateSeekBar_offline();
                }
            }
        });

        // controling the online song
        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint({"ClickableViewAccessibility", "SetTextI18n"})
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                seekBar = (SeekBar) v;
                // The bar runs 0 to 100, so progress is a percentage. For a 245000 ms track:
                // 245000/100 = 2450, and progress 40 gives 98000 ms, shown as 1:38. The division
                // is integer, so each percent step is duration/100 truncated.
                playPosition = (mediaPlayer_online.getDuration()/100) * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));

                // Returning false lets the SeekBar handle the event too, so the thumb still moves.
                // The listener runs before the SeekBar's own handling on every down, move and up
                // event, so getProgress reflects the position from the previous event.
                return false;
            }
        });
        // controling of offline song
        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint({"ClickableViewAccessibility", "SetTextI18n"})
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                seekBar_offline = (SeekBar) v;
                // Same scaling for the offline track: a 180000 ms file with progress 25 gives 1800
                // * 25 = 45000 ms, shown as 0:45.
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration()/100) * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));

                return false;
            }
        });

        //Download mp3 file from Google Drive

        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without permission, the request is made here, and onRequestPermissionsResult
                // starts the download once it is granted.
                if (checkPermission()){
                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    // Has an effect only if the offline player is currently playing.
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_6_english_activity_track_5.this,R.string.please_waite,Toast.LENGTH_LONG).show();
                } else {
                    requestPermission();
                }
            }
        });

        // Listen online
        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each press releases any previous online player and starts async preparation of a
                // new one. Setting the flag after prepareAsync still works, because onPrepared is
                // delivered on this main thread and cannot run until this click handler returns.
                Online_prepareMediaPlayer();
                start_online_when_prepared = true;
                // A freshly built player is not yet prepared, so isPlaying is false here and the
                // else branch shows the pause icon while onPrepared does the actual start.
                if(mediaPlayer_online.isPlaying()){
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    } else{

                    imagePlayPause.setImageResource(R.drawable.pause);
                    updateSeekBar();
                }
                imagePlayPause.setVisibility(View.VISIBLE);
                textCurrentTime.setVisibility(View.VISIBLE );
                textTotalDuration.setVisibility(View.VISIBLE);
                playerSeekBar.setVisibility(View.VISIBLE);
                download_mp3_btn.setVisibility(View.GONE);
                // After the first press listen_online stays hidden; onRestart keeps it GONE once
                // an online player exists.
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

                // INVISIBLE rather than GONE, because onRestart checks listen_online for INVISIBLE
                // to recognise a return from the storage screen and restore the buttons.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
                Intent intent = new Intent(sound_files_poly_6_english_activity_track_5.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });

        // A maximum of 100 makes progress a percentage, matching the buffering percent and the
        // /100 seek scaling.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);

        // String.valueOf on a File gives its path, which for this relative File is only the track
        // name.
        String convert_file_to_stringBuilder = String.valueOf(file);
        file_name.setText(convert_file_to_stringBuilder);
        // The offline player is prepared up front from the Documents path; if setDataSource throws
        // IOException, the catch keeps the listen-downloaded button hidden.
        Offline_prepareMediaPlayer();
        ads();
    }
    // setting offline mp3 button
    private void offline_mp3_method(){
        progressBar.setVisibility(View.INVISIBLE);
        if(mediaPlayer_offline.isPlaying()){
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.pause();
            imagePlayPause_offline.setImageResource(R.drawable.play);
            updateSeekBar_offline();
        } else{
            mediaPlayer_offline.start();
            imagePlayPause_offline.setImageResource(R.drawable.pause);
            updateSeekBar_offline();
        }
        imagePlayPause_offline.setVisibility(View.VISIBLE);
        textCurrentTime_offline.setVisibility(View.VISIBLE );
        textTotalDuration_offline.setVisibility(View.VISIBLE);
        PlayerSeekBar_offline.setVisibility(View.VISIBLE);
        imagePlayPause.setVisibility(View.INVISIBLE);
        textCurrentTime.setVisibility(View.INVISIBLE );
        textTotalDuration.setVisibility(View.INVISIBLE);
        playerSeekBar.setVisibility(View.INVISIBLE);
        download_mp3_btn.setVisibility(View.GONE);
        listen_online.setVisibility(View.GONE);
        open_mp3_storage.setVisibility(View.GONE);
        listen_current_downloaded_mp3.setVisibility(View.GONE);
    }


    //prepaire offline mp3 file
    private void Offline_prepareMediaPlayer() {


        // Drops any pending tick and frees the old player before the field is replaced;
        // onCompletion relies on this after resetting the same instance.
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();
        try {
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));
            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @SuppressLint("SetTextI18n")
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    // Only the total time is shown here; the offline player is not started
                    // automatically, so updateSeekBar_offline schedules nothing unless it is
                    // already playing.
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();
                }
            });
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {

                    // The buffering percent, 0 to 100, maps directly onto the 100-step bar as
                    // secondary progress.
                    PlayerSeekBar_offline.setSecondaryProgress(percent);
                }
            });
            // On completion the controls are zeroed, the listen button is offered again, and the
            // player is rebuilt so the next press plays from the start.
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
                    Offline_prepareMediaPlayer();
                }
            });
            // Returns at once; isPlaying stays false until start(), and onPrepared fires later on
            // the main thread.
            mediaPlayer_offline.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            // IOException means the file could not be opened as a data source, so the
            // listen-downloaded button stays hidden; the other two exceptions are only printed.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }

    // prepaire online mp3 file
    private void Online_prepareMediaPlayer() {

        // Same release-and-rebuild pattern as the offline player, for the remote stream.
        if (mediaPlayer_online != null) {
            handler.removeCallbacks(updater);
            mediaPlayer_online.release();
        }
        mediaPlayer_online = new MediaPlayer();
        try {
            mediaPlayer_online.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer_online.setDataSource(ViewURL);
            mediaPlayer_online.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @SuppressLint("SetTextI18n")
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    // Playback starts here once the stream is prepared, if listen_online
                    // asked for it.
                    if (start_online_when_prepared) {
                        // The flag is cleared before starting, so the re-preparation triggered by
                        // onCompletion does not start playback again on its own.
                        start_online_when_prepared = false;
                        mediaPlayer_online.start();
                    }
                    // The total duration becomes known only once the player is prepared.
                    textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));
                    updateSeekBar();
                }
            });
            mediaPlayer_online.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mediaPlayer, int i) {
                    // Buffering percent as secondary progress on the 100-step bar.
                    playerSeekBar.setSecondaryProgress(i);
                }
            });
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);
                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);
                    // Reset, then rebuild; Online_prepareMediaPlayer releases this same instance
                    // and prepares a fresh one without auto-start, so the play button later starts
                    // from the beginning.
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

            // The float cast keeps the ratio fractional; integer division would stay 0 until the
            // end. For example, 61000 / 245000 * 100 = 24.9, truncated to 24.
            playerSeekBar.setProgress((int)(((float)mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration() * 100)));
            // The next tick is scheduled only while playing, which is what ends the updater chain
            // after a pause or stop.
            handler.postDelayed(updater, 1000);
        }
    }

    private void updateSeekBar_offline(){

        if(mediaPlayer_offline.isPlaying()){
            // Same percentage computation and one-second rescheduling for the offline player.
            PlayerSeekBar_offline.setProgress((int)(((float)mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration() * 100)));
            handler_offline.postDelayed(updater_offline, 1000);
        }
    }

    @SuppressLint("DefaultLocale")
    private String milliSecondToTimer(long milliSecond){

        String timerString = "";
        String secondString;

        int hours = (int)(milliSecond / (1000*60*60));
        int minutes = (int)(milliSecond % (1000*60*60))/ (1000*60);
        int seconds = (int)((milliSecond % (1000*60*60))% (1000*60)/ 1000);

        // The hour part is omitted entirely when the time is under one hour.
        if (hours > 0 ){
            timerString = hours + ":";
        }
        // Seconds below 10 get a leading zero, so 5 becomes "05".
        if (seconds < 10 ){

            secondString = "0" + seconds;

        } else {
            secondString = "" + seconds;
        }

        timerString = timerString + minutes + ":" + secondString;
        return timerString;
    }

    /**
     * Stays -1 until a download is enqueued; onComplete ignores completion broadcasts that carry
     * any other id.
     */
    private long downloadId = -1;

    /**
     * Reacts to the system download-complete broadcast for this activity's download only.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(context,R.string.finished,Toast.LENGTH_LONG).show();
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            updateSeekBar_offline();
            // Re-prepares the offline player so it now opens the downloaded file, which the
            // listen-downloaded button will play. updateSeekBar_offline on the line before still
            // acts on the old player.
            Offline_prepareMediaPlayer();

        }
    };



    /**
     * If the target file already exists, it is played instead of downloaded again. Otherwise the
     * request saves it under Documents with the same name, over Wi-Fi or mobile data, and the
     * returned id is kept for onComplete.
     */
    public void  startDownload(String link){

        DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(link);


        DownloadManager.Request request = new DownloadManager.Request(uri);
        // The system notification stays visible after the download completes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        if(offline_URL.exists()){
            Toast.makeText(this,R.string.mp3_exist,Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        } else {progressBar.setVisibility(View.VISIBLE);
        Toast.makeText(this,R.string.please_waite,Toast.LENGTH_LONG).show();
        request.setDescription(getString(R.string.description));
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
        downloadId = downloadManager.enqueue(request);
        // The receiver is registered only here, after enqueueing and on API 19 or higher; on older
        // versions the screen is not updated when the download ends.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            registerReceiver(onComplete,new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        }
        }
    }

    @Override
    public void onBackPressed() {
        // CLEAR_TOP removes the activities above an existing instance of the list screen in the
        // task, and finish() then closes this screen.
        Intent intent = new Intent(this, sound_poly_6_part_1_english_activity.class);
        // Only the online player is paused here; onPause pauses the offline one as the activity
        // leaves.
        if(mediaPlayer_online != null ){
            if (mediaPlayer_online.isPlaying()){
                mediaPlayer_online.pause();
            }
        }

        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
    private boolean checkPermission(){
        // Write-storage permission decides whether startDownload may run right away.
        int result = ContextCompat.checkSelfPermission(sound_files_poly_6_english_activity_track_5.this,Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }
    private void requestPermission(){
        // The answer arrives in onRequestPermissionsResult under PERMISSION_REQUEST_CODE.
        ActivityCompat.requestPermissions(this, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE );
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST_CODE){

            // An empty grantResults, as when the request is interrupted, is treated as a denial.
            if (grantResults.length>0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                startDownload(ViewURL);
            } else {
                Toast.makeText(this,R.string.allow_please,Toast.LENGTH_SHORT).show();
            }
        }
    }
    // ADS
    private void ads(){
        // Initialises the ad SDK, then adds a 50-dp banner to the container and loads it.
        AudienceNetworkAds.initialize(this);
        ad_view_container = findViewById(R.id.ad_view_container);
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50 );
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
            // Once an online player has been built, listen online stays hidden; it reappears only
            // if streaming was never started.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            // The listen-downloaded button is restored only when the downloaded file is actually
            // present.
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
        // Reloads the banner each time the screen comes back to the foreground.
        if (adView != null){
            adView.loadAd();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Shows the storage button again when the screen leaves the foreground.
        open_mp3_storage.setVisibility(View.VISIBLE);
        if(mediaPlayer_online != null){
            // Clearing the flag stops a stream that is still preparing from starting in the
            // background when onPrepared arrives.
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

    @SuppressLint("SetTextI18n")
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending ticks are removed before the players are released, so no updater runs against a
        // released player.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        // the online player only exists once "listen online" was pressed
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }

        // No null check is needed, because onCreate always assigns this player through
        // Offline_prepareMediaPlayer.
        mediaPlayer_offline.release();

        if (adView != null) {
            // Frees the banner's resources together with the activity.
            adView.destroy();
        }
    }
}
