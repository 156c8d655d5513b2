/*
 * Plays one audio track either streamed from a fixed URL or from a saved copy in the device's
 * Documents folder, and can download that copy through the system DownloadManager. The online path
 * and the offline path each have their own MediaPlayer, seek bar, time labels, play/pause image
 * and Handler/Runnable pair. Buttons are shown or hidden to move the screen between choosing a
 * source and controlling playback. Each player is prepared asynchronously; its listeners fill in
 * the total time when ready, show buffering as secondary progress, and build a fresh player when
 * the track ends. While a track plays, a once-per-second loop of updateSeekBar and the updater
 * runnables keeps the bar and current time in step, and the lifecycle methods pause playback,
 * restore buttons and release both players.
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

public class sound_files_poly_2_english_activity_track_28 extends AppCompatActivity {

    /**
     * Request code passed to requestPermissions and checked in onRequestPermissionsResult, so only
     * this screen's storage request starts a download.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;
    FrameLayout ad_view_container;
    Button download_mp3_btn,listen_current_downloaded_mp3,listen_online,open_mp3_storage;
    /**
     * Last millisecond offsets requested by a touch on the online and offline seek bars.
     */
    public int playPosition,PlayPosition_offline_int;
    public SeekBar seekBar,seekBar_offline;
    private MediaPlayer mediaPlayer_online,mediaPlayer_offline;
    /**
     * Set when listen_online asks for playback before the new player is prepared. onPrepared
     * starts playback and clears it, the play/pause image skips start() while it is set, and
     * onPause clears it so a late preparation does not start sound in the background.
     */
    private boolean start_online_when_prepared;
    /**
     * Current playback positions in milliseconds, read on each tick by the updater runnables.
     */
    public long currentDuration,CurrentDuration_offline;
    private TextView textCurrentTime,textTotalDuration,file_name,textCurrentTime_offline,textTotalDuration_offline;
    /**
     * Both bars run from 0 to 100 (set in onCreate), so their progress is a percentage of the
     * track rather than a time.
     */
    private SeekBar playerSeekBar,PlayerSeekBar_offline;
    String ViewURL ="https://drive.google.com/uc?export=download&id=1Z-fZx-CDlHtN82MRlnMwSp3ifCyjyh_3";
    /**
     * Holds only a bare file name. String.valueOf on it yields that name, which is used both as
     * the on-screen title and as the download's file name.
     */
    File file = new File("poly 2  English track 28.mp3");
    /**
     * Full path where the downloaded track is expected. Whether it exists decides if startDownload
     * plays the saved copy and if onRestart shows the listen-downloaded button.
     */
    File offline_URL =new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    private ImageView imagePlayPause,imagePlayPause_offline;
    private ProgressBar progressBar;
    private AdView adView;

    String description="";

    /**
     * Each player has its own handler, so each progress loop can be cancelled with removeCallbacks
     * without touching the other.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();

    // Refreshes the online seek bar and the current time label
    private final Runnable updater = new Runnable() {
        @Override
        public void run() {
            // updateSeekBar re-posts this runnable one second later only while the player is
            // playing, so the loop ends by itself once playback pauses or stops.
            updateSeekBar();
            currentDuration = mediaPlayer_online.getCurrentPosition();
            textCurrentTime.setText( milliSecondToTimer( currentDuration ) );
        }
    };

    // Refreshes the offline seek bar and the current time label
    private final Runnable updater_offline = new Runnable() {
        @Override
        public void run() {
            // Offline twin of the online loop; it stops the same way when mediaPlayer_offline is
            // no longer playing.
            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText( milliSecondToTimer( CurrentDuration_offline ) );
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

        imagePlayPause = findViewById(R.id.imagePlayPause);
        imagePlayPause_offline = findViewById(R.id.imagePlayPause_offline);

        textCurrentTime = findViewById(R.id.textCurrentTime);
        textCurrentTime_offline = findViewById(R.id.textCurrentTime_offline);

        textTotalDuration = findViewById(R.id.textTotalDuration);
        textTotalDuration_offline = findViewById(R.id.textTotalDuration_offline);

        playerSeekBar = findViewById(R.id.playerSeekBar);
        PlayerSeekBar_offline = findViewById(R.id.PlayerSeekBar_offline);

        // Hides the status bar for this window.
        View decorView = getWindow().getDecorView();
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);

        // The null check covers themes that have no platform action bar.
        ActionBar bar = getActionBar();
        if (bar != null) {
            bar.hide();
        }

        progressBar = findViewById( R.id.progressbar );
        progressBar.setVisibility( View.GONE );

        // Every playback control starts hidden, so the screen opens with only the source buttons.
        // listen_online, listen_current_downloaded_mp3 or a finished download later reveals the
        // matching set of controls.
        imagePlayPause.setVisibility( View.GONE );
        imagePlayPause_offline.setVisibility( View.GONE );
        textCurrentTime.setVisibility( View.GONE );
        textCurrentTime_offline.setVisibility( View.GONE );
        textTotalDuration.setVisibility( View.GONE );
        textTotalDuration_offline.setVisibility( View.GONE );
        playerSeekBar.setVisibility( View.GONE );
        PlayerSeekBar_offline.setVisibility( View.GONE );
        listen_current_downloaded_mp3.setVisibility( View.GONE );

        // Toggles online playback. Pausing cancels the pending progress tick so the loop stops,
        // and brings back the download and storage buttons. Resuming hides those buttons again and
        // restarts the loop.
        imagePlayPause.setOnClickListener(v -> {
            if (mediaPlayer_online.isPlaying()) {
                handler.removeCallbacks( updater );
                mediaPlayer_online.pause();
                imagePlayPause.setImageResource( R.drawable.play );

                download_mp3_btn.setVisibility( View.VISIBLE );
                open_mp3_storage.setVisibility( View.VISIBLE );

            } else {
                // While the flag is set the player is still preparing, so start() is left to
                // onPrepared instead of being called here.
                if (!start_online_when_prepared) {
                    mediaPlayer_online.start();
                }
                imagePlayPause.setImageResource( R.drawable.pause );

                download_mp3_btn.setVisibility( View.GONE );
                open_mp3_storage.setVisibility( View.GONE );

                updateSeekBar();

            }
        });

        // Offline toggle with the same tick handling as the online one, but without changing the
        // source buttons.
        imagePlayPause_offline.setOnClickListener(v -> {
            if (mediaPlayer_offline.isPlaying()) {
                handler_offline.removeCallbacks( updater_offline );
                mediaPlayer_offline.pause();
                imagePlayPause_offline.setImageResource( R.drawable.play );
            } else {
                mediaPlayer_offline.start();
                imagePlayPause_offline.setImageResource( R.drawable.pause );
                updateSeekBar_offline();
            }
        });

        // Seeks on every touch event by mapping the 0–100 progress to a time, with the integer
        // division done first. For example, a 185,000 ms track at progress 40 gives 185000 / 100 =
        // 1850, then 1850 × 40 = 74,000 ms. Returning false lets the SeekBar still handle the
        // touch and move its thumb.
        playerSeekBar.setOnTouchListener((v, event) -> {

            seekBar = (SeekBar) v;
            playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
            mediaPlayer_online.seekTo(playPosition);
            textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));


            return false;
        });

        // Same percentage-to-milliseconds mapping, applied to the offline player.
        PlayerSeekBar_offline.setOnTouchListener((v, event) -> {

            seekBar_offline = (SeekBar) v;
            PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
            mediaPlayer_offline.seekTo(PlayPosition_offline_int);
            textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));


            return false;
        });

        // Without the storage write permission this asks for it, and onRequestPermissionsResult
        // calls startDownload if it is granted. With the permission, it hides all source buttons
        // while the download or saved-file playback runs.
        download_mp3_btn.setOnClickListener(view -> {
            if (checkPermission()) {

                startDownload(ViewURL);
                listen_online.setVisibility( View.GONE );
                open_mp3_storage.setVisibility( View.GONE );
                download_mp3_btn.setVisibility( View.GONE );
                listen_current_downloaded_mp3.setVisibility( View.GONE );

                // This only moves the offline bar if playback is already running, for example when
                // startDownload found an existing file and started it.
                updateSeekBar_offline();
                Toast.makeText(sound_files_poly_2_english_activity_track_28.this,R.string.please_waite,Toast.LENGTH_LONG).show();
            } else {
                requestPermission();
            }
        });

        // Builds a new streaming player on every tap and releases any previous one. A freshly
        // created player is never playing, so the else branch shows the pause image ahead of time
        // and updateSeekBar posts nothing. Playback and the progress loop actually begin in
        // onPrepared.
        listen_online.setOnClickListener(v -> {

            Online_prepareMediaPlayer();
            start_online_when_prepared = true;

            if (mediaPlayer_online.isPlaying()) {
                handler.removeCallbacks( updater );
                mediaPlayer_online.pause();
                imagePlayPause.setImageResource( R.drawable.play );

            } else {
                imagePlayPause.setImageResource( R.drawable.pause );
                updateSeekBar();
            }

            // Swaps the source buttons for the online controls.
            imagePlayPause.setVisibility( View.VISIBLE );
            textCurrentTime.setVisibility( View.VISIBLE );
            textTotalDuration.setVisibility( View.VISIBLE );
            playerSeekBar.setVisibility( View.VISIBLE );
            download_mp3_btn.setVisibility( View.GONE );
            listen_online.setVisibility( View.GONE );
            open_mp3_storage.setVisibility( View.GONE );
            listen_current_downloaded_mp3.setVisibility( View.GONE );

        } );

        listen_current_downloaded_mp3.setOnClickListener(v -> offline_mp3_method());

        // Hides the source buttons as INVISIBLE rather than GONE. onRestart checks whether
        // listen_online is INVISIBLE to tell that the user is returning from the storage screen.
        open_mp3_storage.setOnClickListener(v -> {

            download_mp3_btn.setVisibility( View.INVISIBLE );
            listen_online.setVisibility( View.INVISIBLE );
            open_mp3_storage.setVisibility( View.INVISIBLE );
            listen_current_downloaded_mp3.setVisibility( View.INVISIBLE );

            Intent intent = new Intent(sound_files_poly_2_english_activity_track_28.this, Sd__card_mp3__Activity.class);
            startActivity( intent );
        });

        // The bars hold percentages, matching the ×100 in updateSeekBar and the /100 in the touch
        // listeners.
        playerSeekBar.setMax( 100 );
        PlayerSeekBar_offline.setMax( 100 );

        String s = String.valueOf( file );
        // The bare file name becomes the on-screen title.
        file_name.setText( s );

        // Prepared at start so a saved copy is ready to play. If no file can be opened at
        // offline_URL, the IOException branch keeps listen_current_downloaded_mp3 hidden.
        Offline_prepareMediaPlayer();

        ads();

    }

    /**
     * Plays or pauses the saved copy and switches the screen to the offline controls. It relies on
     * mediaPlayer_offline having been prepared by Offline_prepareMediaPlayer, which runs from
     * onCreate, from the download receiver and after each completion.
     */
    private void offline_mp3_method() {

        progressBar.setVisibility( View.INVISIBLE );

        if (mediaPlayer_offline.isPlaying()) {
            handler_offline.removeCallbacks( updater_offline );
            mediaPlayer_offline.pause();
            imagePlayPause_offline.setImageResource( R.drawable.play );

            updateSeekBar_offline();

        } else {
            mediaPlayer_offline.start();
            imagePlayPause_offline.setImageResource( R.drawable.pause );
            updateSeekBar_offline();
        }

        imagePlayPause_offline.setVisibility( View.VISIBLE );
        textCurrentTime_offline.setVisibility( View.VISIBLE );
        textTotalDuration_offline.setVisibility( View.VISIBLE );
        PlayerSeekBar_offline.setVisibility( View.VISIBLE );

        // The online controls go INVISIBLE so they keep their space in the layout while hidden.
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
     * Replaces the offline player with a new one that reads offline_URL. An existing player first
     * has its pending tick removed and is then released, so the updater never reads a released
     * player. Preparation is asynchronous, and the total time is filled in only once onPrepared
     * runs.
     */
    private void Offline_prepareMediaPlayer() {

        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();
        try {
            mediaPlayer_offline.setAudioStreamType( AudioManager.STREAM_MUSIC);
            mediaPlayer_offline.setDataSource(String.valueOf( offline_URL ));
            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    textTotalDuration_offline.setText( milliSecondToTimer( mediaPlayer_offline.getDuration() ) );
                    updateSeekBar_offline();
                }
            });
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    // percent runs from 0 to 100, the same scale as the bar.
                    PlayerSeekBar_offline.setSecondaryProgress( percent );
                }
            } );
            // When the track ends, the bar, labels and play image are reset, the listen button
            // reappears, and a new player is prepared so the next tap plays from the start.
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource( R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero );
                    textTotalDuration_offline.setText(R.string.zero );
                    listen_current_downloaded_mp3.setVisibility( View.VISIBLE );

                    mp.reset();

                    progressBar.setVisibility( View.INVISIBLE );
                    Offline_prepareMediaPlayer();
                }
            } );
            mediaPlayer_offline.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            // Reached when the file cannot be opened, for example when no copy exists at
            // offline_URL; the listen button then stays hidden.
            listen_current_downloaded_mp3.setVisibility( View.GONE );
        }
    }

    /**
     * Same pattern as the offline setup, but for the stream at ViewURL. Each call discards the
     * previous player, so the stream is fetched again from the beginning.
     */
    private void Online_prepareMediaPlayer() {

        if (mediaPlayer_online != null) {
            handler.removeCallbacks(updater);
            mediaPlayer_online.release();
        }
        mediaPlayer_online = new MediaPlayer();

        try {

            mediaPlayer_online.setAudioStreamType( AudioManager.STREAM_MUSIC );
            mediaPlayer_online.setDataSource( ViewURL );
            mediaPlayer_online.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {

                    // Starts playback only when listen_online asked for it. Clearing the flag lets
                    // later taps on the play/pause image call start() directly.
                    if (start_online_when_prepared) {
                        start_online_when_prepared = false;
                        mediaPlayer_online.start();
                    }
                    // The total time is set here because getDuration is only meaningful once the
                    // player is prepared.
                    textTotalDuration.setText( milliSecondToTimer( mediaPlayer_online.getDuration() ) );
                    updateSeekBar();

                }
            });
            mediaPlayer_online.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    playerSeekBar.setSecondaryProgress( percent );
                }
            } );
            // Completion rebuilds the stream player with the flag false, so the new player does
            // not start on its own. A later tap on the play image calls start() on it.
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource( R.drawable.play);
                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);

                    mp.reset();
                    Online_prepareMediaPlayer();
                }
            } );
            mediaPlayer_online.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
        }
    }

    /**
     * Sets progress to position over duration as a percentage, then schedules updater one second
     * later. When nothing is playing it does neither, which is what ends the loop. For example,
     * 74,000 of 185,000 ms gives 0.4 × 100 = 40. The float cast keeps the ratio from truncating to
     * 0.
     */
    private void updateSeekBar() {
        if (mediaPlayer_online.isPlaying()) {
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            handler.postDelayed( updater,1000 );
        }
    }

    /**
     * Offline counterpart, using the same percentage and the same one-second delay.
     */
    private void updateSeekBar_offline() {
        if (mediaPlayer_offline.isPlaying()) {
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
            handler_offline.postDelayed( updater_offline,1000 );
        }
    }

    /**
     * Splits the time into hours, minutes and seconds using division and remainders. Hours appear
     * only when nonzero, seconds are padded to two digits, and minutes are never padded. So 65,000
     * ms gives "1:05", and 3,725,000 ms gives 1 h, 2 min, 5 s, shown as "1:2:05".
     */
    private String milliSecondToTimer(long milliSeconds){

        String timerString;

        int hours = (int) (milliSeconds / (1000 * 60 * 60));
        int minutes = (int) ( milliSeconds % (1000 * 60 * 60) ) / (1000 * 60);
        int seconds = (int) ( ( milliSeconds % (1000 * 60 * 60)) % (1000 * 60) / 1000 );

        if (hours > 0){
            timerString = hours + ":";
        }else {
            timerString ="";
        }

        if (seconds < 10){
            timerString = timerString + minutes + ":" + "0" + seconds;
        }else {
            timerString = timerString + minutes + ":" + seconds;
        }

        return timerString;
    }

    /**
     * If a file already exists at offline_URL, this shows a notice and plays it instead of
     * downloading. Otherwise it queues a request that saves into the public Documents directory
     * under the file name, allowed over mobile or Wi-Fi. It keeps the id for onComplete and
     * registers that receiver for completion broadcasts. The request is built before the check but
     * is only enqueued in the else branch.
     */
    public void startDownload(String url) {

        DownloadManager downloadManager;
        downloadManager =(DownloadManager) getSystemService( DOWNLOAD_SERVICE);
        Uri uri = Uri.parse( url );
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        if(offline_URL.exists()){

            Toast.makeText(sound_files_poly_2_english_activity_track_28.this, R.string.mp3_exist,Toast.LENGTH_SHORT).show();
            offline_mp3_method();

        }else {
            progressBar.setVisibility( View.VISIBLE );
            Toast.makeText( sound_files_poly_2_english_activity_track_28.this, R.string.please_waite, Toast.LENGTH_LONG ).show();
            request.setDescription( getString(R.string.description) );
            request.setAllowedNetworkTypes( DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI );
            request.setDestinationInExternalPublicDir( Environment.DIRECTORY_DOCUMENTS, String.valueOf( file ) );

            // The returned id is what onComplete compares against each broadcast.
            downloadId = downloadManager.enqueue( request );

            // The completion receiver is registered only on API level 19 and above.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete,
                        new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }


    /**
     * Id of the queued download, -1 until enqueue returns; onComplete ignores broadcasts for any
     * other id.
     */
    private long downloadId = -1;

    /**
     * When this download finishes, the receiver swaps the progress bar for the listen and storage
     * buttons. It then prepares a new offline player, since the file now exists.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctxt, Intent intent) {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText( ctxt, R.string.finished,Toast.LENGTH_LONG).show();
            download_mp3_btn.setVisibility( View.INVISIBLE );
            progressBar.setVisibility( View.INVISIBLE );
            open_mp3_storage.setVisibility( View.VISIBLE );
            listen_current_downloaded_mp3.setVisibility( View.VISIBLE );
            updateSeekBar_offline();
            Offline_prepareMediaPlayer();
        }
    };

    @Override
    public void onBackPressed(){

        // Returns to the track list activity. FLAG_ACTIVITY_CLEAR_TOP brings an existing instance
        // forward and removes the activities above it.
        Intent intent = new Intent(sound_files_poly_2_english_activity_track_28.this, sound_poly_2_part_1_english_activity.class);

        // Only the online player is paused here; onPause still pauses both as this screen
        // finishes.
        if (mediaPlayer_online != null && mediaPlayer_online.isPlaying()) {
            mediaPlayer_online.pause();
        }

        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity( intent );
        finish();
    }

    private boolean checkPermission() {
        // True only when the storage write permission is already granted.
        return ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    /**
     * Resumes the download the user tried to start once the permission is granted. The length
     * check covers an empty grantResults, which arrives when the request is interrupted.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startDownload( ViewURL );
            } else {
                Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();

            }
        }
    }

    /**
     * Initializes the Audience Network SDK and adds a 50-dp-high banner to ad_view_container, then
     * loads it. adView is kept in a field so onRestart and onResume can reload it and onDestroy
     * can destroy it.
     */
    private void ads(){

        AudienceNetworkAds.initialize( this );
        ad_view_container = findViewById(R.id.ad_view_container);
        adView = new com.facebook.ads.AdView(this,getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50 );
        FrameLayout adContainer = findViewById(R.id.ad_view_container);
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
            // listen_online comes back only if no stream player has been created yet; otherwise it
            // stays gone.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            // The listen-downloaded button returns only when a saved copy is actually present.
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }

        if(adView!=null){

            adView.loadAd();

        }

    }

    @Override
    protected void onResume() {
        super.onResume();

        if(adView!=null){

            adView.loadAd();

        }

    }

    /**
     * Pauses whichever players are running and shows the play image on both, so the controls match
     * the stopped state on return. It also shows the storage button.
     */
    @Override
    protected void onPause() {
        super.onPause();

        open_mp3_storage.setVisibility( View.VISIBLE );
        if (mediaPlayer_online != null) {
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
            imagePlayPause.setImageResource( R.drawable.play );

        }

        if (mediaPlayer_offline != null) {
            imagePlayPause_offline.setImageResource( R.drawable.play );
            if (mediaPlayer_offline.isPlaying()) {
                mediaPlayer_offline.pause();
            }

        }
    }

    /**
     * Both tick loops are cancelled before the players are released, so no queued runnable reads a
     * released player. mediaPlayer_offline is always created in onCreate by
     * Offline_prepareMediaPlayer, so it is released here without a null check.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);

        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        mediaPlayer_offline.release();

        if(adView!=null){
            adView.destroy();
        }
    }
}
