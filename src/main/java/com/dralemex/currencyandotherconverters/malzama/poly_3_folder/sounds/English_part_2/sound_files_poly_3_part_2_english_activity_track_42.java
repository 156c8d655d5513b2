/*
 * Plays one MP3 track either streamed from a remote URL or from a local copy in the public
 * Documents folder, and fetches that copy with the system DownloadManager. onCreate binds the
 * views, hides the playback controls, installs the click and touch listeners, and starts preparing
 * the offline player; the listen-online button builds the online player, which starts itself in
 * onPrepared because start_online_when_prepared is set. Each player has its own Handler and
 * Runnable that, while it plays, refresh a 0–100 seek bar and the elapsed-time text once per
 * second. A broadcast receiver filtered by downloadId re-prepares the offline player when the
 * download finishes, and the lifecycle callbacks pause the players, restore buttons, reload the
 * banner ad and release the players.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_3_folder.sounds.English_part_2;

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

public class sound_files_poly_3_part_2_english_activity_track_42 extends AppCompatActivity {

    private AdView adView;
    FrameLayout ad_view_container;

    /**
     * The same value must come back as requestCode in onRequestPermissionsResult for the download
     * to resume there.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;  // Define a constant to check permission in below code.
    Button download_mp3_btn, listen_online, open_mp3_storage, listen_current_downloaded_mp3;
    private MediaPlayer mediaPlayer_online, mediaPlayer_offline;
    /**
     * Set by the listen-online click right after a new online player starts preparing; onPrepared
     * starts playback and clears it, and while it is true the play/pause button must not call
     * start(), since start() is not valid before preparation finishes. onPause clears it so a
     * prepare still pending does not begin playback in the background.
     */
    private boolean start_online_when_prepared;
    private ImageView imagePlayPause, imagePlayPause_offline;
    private TextView textCurrentTime, textCurrentTime_offline, textTotalDuration, textTotalDuration_offline, file_name;
    private SeekBar playerSeekBar, PlayerSeekBar_offline;
    private ProgressBar progressBar;
    /**
     * Hold the SeekBar last touched, as passed to the touch listeners.
     */
    public SeekBar seekBar, seekBar_offline;
    /**
     * Seek targets in milliseconds, computed from touch progress on the 0–100 scale.
     */
    public int playPosition, PlayPosition_offline_int;
    /**
     * Last playback position in milliseconds read by the matching updater Runnable.
     */
    public long currentDuration, CurrentDuration_offline;

        /**
         * Remote source used both for streaming and as the download request URI.
         */
        String ViewURL = "https://drive.google.com/uc?export=download&id=1YzkRrvxdscmDSqw_gf48Wm1cLgpSmtTK";
        /**
         * Relative File used only for its name: String.valueOf(file) gives the label text, the
         * download file name and the tail of offline_URL.
         */
        File file = new File("poly 3  English track 42.mp3");
        /**
         * Absolute local path, fixed when the activity is constructed; startDownload checks it for
         * an existing copy, and the offline player reads from it.
         */
        File offline_URL = new File(Environment.getExternalStorageDirectory() +"/Documents/" + file);

    String description = "";

    /**
     * Created during activity construction, so it posts to the main thread where views may be
     * touched; each player has its own handler so removing one updater leaves the other running.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sound_files_main_screen_activity);

        file_name = (TextView) findViewById(R.id.file_name_online_offline_screen);
        listen_current_downloaded_mp3 = (Button) findViewById(R.id.listen_current_downloaded_mp3_btn);
        download_mp3_btn = (Button) findViewById(R.id.download_mp3_btn);
        listen_online = (Button) findViewById(R.id.listen_online);
        open_mp3_storage = (Button) findViewById(R.id.open_mp3_storage);
        imagePlayPause = (ImageView)findViewById(R.id.imagePlayPause);
        imagePlayPause_offline = (ImageView)findViewById(R.id.imagePlayPause_offline);
        textCurrentTime = (TextView)findViewById(R.id.textCurrentTime);
        textCurrentTime_offline = (TextView)findViewById(R.id.textCurrentTime_offline);
        textTotalDuration = (TextView)findViewById(R.id.textTotalDuration);
        textTotalDuration_offline = (TextView)findViewById(R.id.textTotalDuration_offline);
        playerSeekBar = (SeekBar)findViewById(R.id.playerSeekBar);
        PlayerSeekBar_offline = (SeekBar)findViewById(R.id.PlayerSeekBar_offline);

        // Hide the status bar and the action bar.
        this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar = getActionBar();
        if (actionBar != null){
            actionBar.hide();
        }

        progressBar = findViewById(R.id.progressbar);

        progressBar.setVisibility(View.GONE);  // to hide the progressbar at first and display it when needed.
        // Playback controls stay hidden until a mode is chosen; the listen-downloaded button
        // appears only after a download completes, after a finished offline playback, or in
        // onRestart when the file exists.
        imagePlayPause.setVisibility(View.GONE);
        imagePlayPause_offline.setVisibility(View.GONE);
        textCurrentTime.setVisibility(View.GONE);
        textCurrentTime_offline.setVisibility(View.GONE);
        textTotalDuration.setVisibility(View.GONE);
        textTotalDuration_offline.setVisibility(View.GONE);
        playerSeekBar.setVisibility(View.GONE);
        PlayerSeekBar_offline.setVisibility(View.GONE);
        listen_current_downloaded_mp3.setVisibility(View.GONE);

        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // imagePlayPause only becomes visible after the listen-online click has created
                // mediaPlayer_online, so the player is non-null here.
                if (mediaPlayer_online.isPlaying()){
                    // The updater is removed before pausing so the seek bar and time text stop
                    // refreshing.
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();

                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);

                }else {
                    // While the flag is set the player is still preparing; onPrepared will start
                    // it, so only the icon and buttons change here.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }

                    imagePlayPause.setImageResource(R.drawable.pause);
                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    // Reschedules itself only if the player is already playing; during preparation
                    // onPrepared makes the first call instead.
                    updateSeekBar();

                }
            }
        });

        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // mediaPlayer_offline is created in onCreate, so it is non-null whenever this
                // button is visible.
                if (mediaPlayer_offline.isPlaying()){
                    handler_offline.removeCallbacks(updater_offline);
                    mediaPlayer_offline.pause();
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                }else {
                    mediaPlayer_offline.start();
                    imagePlayPause_offline.setImageResource(R.drawable.pause);
                    updateSeekBar_offline();

                }
            }
        });


        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                seekBar = (SeekBar)view;
                // Progress is a percentage, so the target is duration/100 times progress; for a
                // 185000 ms track at progress 40 that is 1850 × 40 = 74000 ms, shown as 1:14. The
                // integer division drops up to 99 ms of the duration.
                playPosition = (mediaPlayer_online.getDuration()/100)*seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));

                // Returning false lets the SeekBar handle the event itself so its thumb still
                // moves; the listener runs for every down, move and up event, seeking each time.
                return false;
            }
        });

        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                seekBar_offline = (SeekBar)view;
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration()/100)*seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));

                return false;
            }
        });

        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without the storage permission a request is made instead; when granted,
                // onRequestPermissionsResult calls startDownload itself.
                if (checkPermission()) {

                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    updateSeekBar_offline();

                    Toast.makeText(sound_files_poly_3_part_2_english_activity_track_42.this, R.string.please_waite, Toast.LENGTH_LONG).show();

                } else {
                    requestPermission(); // Code for permission
                }
            }
        });


        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Releases any earlier online player and begins an asynchronous prepare on a new
                // one; onPrepared is delivered later on the main thread, so setting the flag on
                // the next line still happens before it runs.
                Online_prepareMediaPlayer();
                start_online_when_prepared = true;

                // The player was created a moment ago and is not playing yet, so the pause icon is
                // shown and updateSeekBar finds nothing to schedule until onPrepared starts
                // playback.
                if (mediaPlayer_online.isPlaying()){

                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();

                    imagePlayPause.setImageResource(R.drawable.play);
                }else {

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

        listen_current_downloaded_mp3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                offline_mp3_method();

            }
        });


        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // INVISIBLE rather than GONE is used as a marker: onRestart checks listen_online
                // for INVISIBLE to know the user is coming back from the storage screen.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);

                Intent intent = new Intent(sound_files_poly_3_part_2_english_activity_track_42.this, Sd__card_mp3__Activity.class);
                startActivity(intent);

            }
        });


        // Both bars use a 0–100 scale; the updaters, the buffering listeners and the touch
        // listeners all compute percentages against it.
        playerSeekBar.setMax(100);

        PlayerSeekBar_offline.setMax(100);

        String offlineNameShow = String.valueOf(file);
        file_name.setText(offlineNameShow);

        // Prepared at startup so a copy already on disk can play at once; if setDataSource throws
        // IOException the listen-downloaded button is set to GONE.
        Offline_prepareMediaPlayer();
        ads();
    }

    /**
     * Toggles offline playback, then shows the offline controls and hides the online ones with
     * INVISIBLE, so the layout keeps their space, while the four action buttons are removed with
     * GONE.
     */
    private void offline_mp3_method(){
        progressBar.setVisibility(View.INVISIBLE);

        if (mediaPlayer_offline.isPlaying()){
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.pause();
            imagePlayPause_offline.setImageResource(R.drawable.play);

            updateSeekBar_offline();
        }else {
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

    private void Offline_prepareMediaPlayer(){

        // The updater is removed before release so a pending tick never reads a released player.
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

                    // Only the total time is set here; the offline player is started later by a
                    // button, not on preparation.
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();
                }
            });
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {
                    // Buffering percent is 0–100, matching the bar's maximum.
                    PlayerSeekBar_offline.setSecondaryProgress(percent);
                }
            });
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    // On completion the UI returns to zero, the listen button is offered again,
                    // and the player is reset and rebuilt so the next start() finds a freshly
                    // prepared player; Offline_prepareMediaPlayer also releases the finished one.
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);

                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);

                    mediaPlayer.reset();
                    progressBar.setVisibility(View.INVISIBLE);
                    Offline_prepareMediaPlayer();
                }
            });
            // Returns at once; getDuration and start are only meaningful after onPrepared has run.
            mediaPlayer_offline.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            // A missing or unreadable file ends here, so the listen-downloaded button stays
            // hidden.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }


    }

    private void Online_prepareMediaPlayer(){

        // Each call discards the previous online player, so repeated listen-online clicks never
        // leave two players alive.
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
                public void onPrepared(MediaPlayer mediaPlayer) {
                    // The flag is consumed once: only the prepare triggered by a listen-online
                    // click starts playback, not the rebuild done after completion.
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
                public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {
                    playerSeekBar.setSecondaryProgress(percent);
                }
            });
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);
                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);
                    // reset then rebuild leaves the online player prepared but stopped, ready for
                    // the play button.
                    mediaPlayer.reset();
                    Online_prepareMediaPlayer();
                }
            });
            mediaPlayer_online.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            // ignored
        }

    }

    private void updateSeekBar(){

        if (mediaPlayer_online.isPlaying()){
            // The float cast avoids integer division; at 30000 ms of 120000 ms it gives 0.25 × 100
            // = 25, where int division would give 0.
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration())*100));
            // updater calls back into this method, so the tick repeats every second only while the
            // player reports isPlaying; pausing or removeCallbacks ends the chain.
            handler.postDelayed(updater, 1000);
        }
    }

    /**
     * One tick: move the bar and reschedule, then show the elapsed time.
     */
    private final Runnable updater = new Runnable() {
        @Override
        public void run() {
            updateSeekBar();
            currentDuration = mediaPlayer_online.getCurrentPosition();
            textCurrentTime.setText(milliSecondToTimer(currentDuration));
        }
    };

    private void updateSeekBar_offline(){

        if (mediaPlayer_offline.isPlaying()){
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration())*100));
            handler_offline.postDelayed(updater_offline, 1000);
        }

    }

    private final Runnable updater_offline = new Runnable() {
        @Override
        public void run() {
            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };

    /**
     * Formats milliseconds as [h:]m:ss; only seconds are zero-padded. For 3725000 ms: hours 1,
     * remainder 125000 gives minutes 2 and seconds 5, so "1:2:05"; 74000 ms gives "1:14".
     */
    private String milliSecondToTimer(long milliSecond){

        String timerString ="";
        String secondString ="";

        int hours = (int) (milliSecond/(1000*60*60));
        int minutes = (int) ((milliSecond % (1000*60*60)) / (1000*60));
        int second = (int) ((milliSecond % (1000*60*60) % (1000*60)/ 1000));

        if (hours>0){
            timerString = hours + ":";
        }

        if (second<10){
            secondString = "0" + second;
        }else {
            secondString = "" + second;
        }

        timerString = timerString + minutes +":" + secondString;

        return timerString;
    }

    /**
     * If the local copy already exists it is played instead of downloaded again; otherwise a
     * request is queued and completion is handled by onComplete.
     */
    public void startDownload(String url) {

        DownloadManager dm = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Uri downloadUri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(downloadUri);
        // The system shows a notification during the download and after it completes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        // Check if the file already exists
        File file_check = new File(String.valueOf(offline_URL));
        if (file_check.exists()) {
            Toast.makeText(sound_files_poly_3_part_2_english_activity_track_42.this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();

        } else {

            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(sound_files_poly_3_part_2_english_activity_track_42.this, R.string.please_waite, Toast.LENGTH_LONG).show();

            request.setDescription(getString(R.string.description));
            // Both mobile and Wi-Fi networks may be used.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
            // Saved under the public Documents directory with the same name that offline_URL ends
            // in, which is the path the existence check and the offline player use.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));

            // The returned id is kept so onComplete can ignore completions of other downloads.
            downloadId = dm.enqueue(request);

            if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT){
                // The receiver is registered after the enqueue, on API 19 and above.
                registerReceiver(onComplete,new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }

        }
    }

    /**
     * Stays -1 until a download is enqueued; the receiver is only registered after that, so it
     * compares against a real id.
     */
    private long downloadId = -1;

    BroadcastReceiver onComplete = new BroadcastReceiver() {
        public void onReceive(Context ctxt, Intent intent) {
            // DownloadManager broadcasts completion for every download, so only the one queued
            // here is acted on.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();

            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);

            updateSeekBar_offline();
            // The file now exists, so the offline player is rebuilt against it; the prepare done
            // in onCreate had no file to read.
            Offline_prepareMediaPlayer();

        }
    };

    @Override
    public void onBackPressed() {
        // Returns to the track list, clearing activities above it, and pauses only the online
        // player before finishing.
        Intent intent = new Intent(sound_files_poly_3_part_2_english_activity_track_42.this, sound_poly_3_part_2_english_activity.class);
        if (mediaPlayer_online!=null && mediaPlayer_online.isPlaying()){
            mediaPlayer_online.pause();
        }

        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    private boolean checkPermission() {

        // checking of permissions.
        int permission1 = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        // True only when write access to external storage is already granted.
        return permission1 == PackageManager.PERMISSION_GRANTED;
    }


    private void requestPermission() {

        // Calling method to request for permissions.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST_CODE) {

            // An empty result array means the request was cancelled, which is treated as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startDownload(ViewURL);
            } else {
                Toast.makeText(sound_files_poly_3_part_2_english_activity_track_42.this, R.string.allow_please, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Initializes the Audience Network SDK, adds a 50 dp banner to the container and requests an
     * ad; the ad is requested again on every resume and restart.
     */
    private void ads() {
        // Facebook ad banner
        AudienceNetworkAds.initialize(this);
        ad_view_container = (FrameLayout) findViewById(R.id.ad_view_container);

        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

        FrameLayout adContainer = findViewById(R.id.ad_view_container);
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

        // Both players are paused when the screen leaves the foreground; the storage button is
        // shown again.
        open_mp3_storage.setVisibility(View.VISIBLE);
        // The flag is cleared first so a prepare finishing after onPause does not start playback.
        if (mediaPlayer_online!=null) {

            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
            imagePlayPause.setImageResource(R.drawable.play);
        }

        // Icons are reset to play so the UI matches the paused players when the screen returns.
        if (mediaPlayer_offline!=null) {

            imagePlayPause_offline.setImageResource(R.drawable.play);
            if (mediaPlayer_offline.isPlaying()) {
                mediaPlayer_offline.pause();
            }

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Updaters are removed before release so no queued tick reads a released player.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);

        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        // The offline player is always created in onCreate, so no null check is made here.
        mediaPlayer_offline.release();

        if (adView != null) {
            adView.destroy();
        }
    }
}
