/*
 * Plays one audio track either by streaming it from a remote URL or from a copy saved in the
 * public Documents folder, and can fetch that copy with the system DownloadManager. Two
 * MediaPlayer instances are rebuilt by the two prepare methods, and each has its own Handler, seek
 * bar, play/pause image and time labels. While a player plays, a one-second Runnable moves its
 * seek bar. Button clicks mostly switch visibility so that only the controls for the chosen mode
 * show. The download-complete receiver re-prepares the local player so the new file can play, and
 * the lifecycle callbacks pause playback, restore buttons, reload the banner ad and release both
 * players.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_5_folder.sounds.English.English_part_1;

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

public class sound_files_poly_5_english_activity_track_20 extends AppCompatActivity {
        private AdView adView;
        FrameLayout ad_view_container;
        /**
         * Request code passed to requestPermissions and matched again in
         * onRequestPermissionsResult.
         */
        private static final int PERMISSION_REQUEST_CODE = 1;
        Button  download_mp3_btn,
                open_mp3_storage,
                listen_online,
                listen_current_downloaded_mp3 ;
        private TextView file_name ;
        private MediaPlayer mediaPlayer_online , mediaPlayer_offline;
        /**
         * The listen-online click sets this flag and the online onPrepared callback reads it, so
         * the stream starts once preparation finishes instead of start being called on a player
         * that is still preparing; onPrepared and onPause clear it.
         */
        private boolean start_online_when_prepared;
        private SeekBar playerSeekBar, PlayerSeekBar_offline;
        private ImageView imagePlayPause, imagePlayPause_offline;
        private TextView textCurrentTime, textTotalDuration ,
                // Offline
        textCurrentTime_offline, textTotalDuration_offline;
        private ProgressBar progressBar;
        /**
         * Last seek targets in milliseconds, written by the two seek-bar touch listeners.
         */
        public int playPosition , PlayPosition_offline_int ;
        /**
         * Last playback positions in milliseconds, written by the updater Runnables before being
         * formatted for the time labels.
         */
        public long currentDuration , CurrentDuration_offline ;
        public SeekBar seekBar , seekBar_offline ;

        /**
         * Remote source used both as the streaming data source and as the DownloadManager request
         * URI.
         */
        String ViewURL = "https://drive.google.com/uc?export=download&id=1051FPTrzn31zpdW5H0_C-Khil_tIz4zG";

        /**
         * Relative file holding only the track's file name; its path string serves as the
         * on-screen label, the download file name and the tail of the local path.
         */
        File file = new File(""+"poly 5 English track 20"+".mp3") ;
        /**
         * Absolute local path built from the external storage root, the Documents folder and the
         * file name. It must match where startDownload asks DownloadManager to save, since the
         * offline player and the existence checks read from here.
         */
        File offline_URL =new File(Environment.getExternalStorageDirectory()+"/Documents/"+""+file) ;
        String description = "";
/**
 * Posts the online updater; callbacks are removed before every pause, release and destroy so that
 * only one one-second chain runs at a time.
 */
private final Handler handler = new Handler();
        /**
         * Same role as handler, for the offline player and updater_offline.
         */
        private final Handler handler_offline = new Handler();
        /**
         * Binds the views, hides every playback control so only the action buttons show at first,
         * and wires the click and touch listeners. It then prepares the local player and loads the
         * ad.
         */
        @Override
        protected void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                setContentView(R.layout.sound_files_main_screen_activity);

                file_name=findViewById(R.id.file_name_online_offline_screen);
                listen_current_downloaded_mp3 = findViewById(R.id.listen_current_downloaded_mp3_btn) ;
                download_mp3_btn = findViewById(R.id.download_mp3_btn);
                listen_online = findViewById(R.id.listen_online);
                open_mp3_storage = findViewById(R.id.open_mp3_storage);
                imagePlayPause = findViewById(R.id.imagePlayPause);
                imagePlayPause_offline=findViewById(R.id.imagePlayPause_offline);
                textCurrentTime = findViewById(R.id.textCurrentTime);
                textCurrentTime_offline=findViewById(R.id.textCurrentTime_offline);
                textTotalDuration = findViewById(R.id.textTotalDuration);
                textTotalDuration_offline=findViewById(R.id.textTotalDuration_offline);
                playerSeekBar = findViewById(R.id.playerSeekBar);
                PlayerSeekBar_offline=findViewById(R.id.PlayerSeekBar_offline);
/*       Full screen
*/
                View decorView = getWindow().getDecorView();
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);


        /*       To Hide Action Bar

        */
                ActionBar actionBar = getActionBar();
                if (actionBar != null){
                        actionBar.hide();
                }
                progressBar = findViewById(R.id.progressbar);
                // The progress bar only appears while a download is running, and playback controls
                // stay hidden until a mode is chosen.
                progressBar.setVisibility(View.GONE);
                imagePlayPause.setVisibility(View.GONE);
                imagePlayPause_offline.setVisibility(View.GONE);
                textCurrentTime.setVisibility(View.GONE);
                textCurrentTime_offline.setVisibility(View.GONE);
                textTotalDuration.setVisibility(View.GONE);
                textTotalDuration_offline.setVisibility(View.GONE);
                playerSeekBar.setVisibility(View.GONE);
                PlayerSeekBar_offline.setVisibility(View.GONE);
                // The play-downloaded button stays hidden until a download finishes or onRestart
                // finds the file on disk.
                listen_current_downloaded_mp3.setVisibility(View.GONE);
                /*       Pause and Play Btn Online

                 */
                imagePlayPause.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                                // Pausing removes the pending updater first, so resuming through
                                // updateSeekBar starts exactly one new chain rather than stacking
                                // a second one.
                                if (mediaPlayer_online.isPlaying()) {
                                        handler.removeCallbacks(updater);
                                        mediaPlayer_online.pause();
                                        imagePlayPause.setImageResource(R.drawable.play);
                                        // The download and storage buttons are offered again only
                                        // while the stream is paused.
                                        download_mp3_btn.setVisibility(View.VISIBLE);
                                        open_mp3_storage.setVisibility(View.VISIBLE);
                                } else {
                                        // While the stream is still preparing the flag is true and
                                        // start is skipped, because onPrepared will start it; only
                                        // the icon and buttons change here.
                                        if (!start_online_when_prepared) {
                                            mediaPlayer_online.start();
                                        }
                                        imagePlayPause.setImageResource(R.drawable.pause);
                                        download_mp3_btn.setVisibility(View.GONE);
                                        open_mp3_storage.setVisibility(View.GONE);
                                        updateSeekBar();

                                }
                        }
                });
                /*       Pause and Play Btn Offline

         */
                imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                                // The offline toggle mirrors the online one without a preparing
                                // guard, since onCreate already prepares the local player.
                                if (mediaPlayer_offline.isPlaying()) {
                                        handler_offline.removeCallbacks(updater_offline);
                                        mediaPlayer_offline.pause();
                                        imagePlayPause_offline.setImageResource(R.drawable.play);
                                } else {
                                        mediaPlayer_offline.start();
                                        imagePlayPause_offline.setImageResource(R.drawable.pause);
                                        updateSeekBar_offline();
                                }

                        }
                });
                /*       Seek Bar Online

                */
                playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View view, MotionEvent motionEvent) {
                                seekBar =(SeekBar) view;

                                // Progress is a percentage because the bar's max is 100, so the
                                // target is the duration in hundredths times the progress, in
                                // integer math. For a 185,000 ms track at progress 40 this gives
                                // 1,850 × 40 = 74,000 ms. The progress read here is the value the
                                // bar held when the touch event arrived.
                                playPosition=(mediaPlayer_online.getDuration()/100)
                                         *
                                         seekBar.getProgress() ;
                                 mediaPlayer_online.seekTo(playPosition);
                                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                                // Returning false lets the SeekBar handle the touch itself, so its
                                // thumb still follows the finger.
                                return false;
                        }
                });
                /*       Seek Bar Offline

         */
                PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View view, MotionEvent motionEvent) {
                                seekBar_offline =(SeekBar) view;

                                // Same percentage-to-milliseconds conversion as the online bar,
                                // applied to the local player.
                                PlayPosition_offline_int=(mediaPlayer_offline.getDuration()/100)
                                        *
                                        seekBar_offline.getProgress() ;
                                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                                return false;
                        }
                });
                /*   Download button
                 */
                download_mp3_btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                                // With write permission the download starts at once. Otherwise the
                                // system prompt is shown, and onRequestPermissionsResult starts
                                // the download if permission is granted.
                                if (checkPermission()) {
                                        // Code for permission Granted
                                        //Then Code To Download the Mp3

                                        startDownload(ViewURL);
                                        // All four action buttons are hidden while the download
                                        // runs; the completion receiver brings back the storage
                                        // and play-downloaded buttons.
                                        listen_online.setVisibility(View.GONE);
                                        open_mp3_storage.setVisibility(View.GONE);
                                        download_mp3_btn.setVisibility(View.GONE);
                                        listen_current_downloaded_mp3.setVisibility(View.GONE);
                                        // This only moves the offline bar if the local player is
                                        // already playing; otherwise it returns without scheduling
                                        // anything.
                                        updateSeekBar_offline();
                                        Toast.makeText(sound_files_poly_5_english_activity_track_20.this,R.string.please_waite,Toast.LENGTH_LONG).show();
                                } else {
                                        //Code for permission Not
                                        //Requested the Permission
                                        requestPermission();

                                }


                        }
                });
                /*  Listen Directly Online Button
                 */

                listen_online. setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                                // Each click builds a new online player and releases any previous
                                // one. The flag is set afterwards so the asynchronous onPrepared
                                // callback starts playback.
                                Online_prepareMediaPlayer();
                                start_online_when_prepared = true;
                                // The player was just rebuilt and is still preparing, so this
                                // normally takes the else branch. The updateSeekBar call there
                                // does nothing until onPrepared calls it again with the player
                                // running.
                                if (mediaPlayer_online.isPlaying()) {
                                        handler.removeCallbacks(updater);
                                                mediaPlayer_online.pause();
                                                imagePlayPause.setImageResource(R.drawable.play);
                                        } else {
                                                imagePlayPause.setImageResource(R.drawable.pause);
                                                updateSeekBar();
                                        }
                                // Only the online controls become visible; the action buttons stay
                                // hidden until playback is paused or the screen restarts.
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
                /*    Current Downloaded mp3 Button
                 */
                listen_current_downloaded_mp3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                                offline_mp3_method();

                        }
                });

                /*   Open mp3 storage Button
                 */
                open_mp3_storage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                                // INVISIBLE rather than GONE marks that the storage screen was
                                // opened; onRestart checks listen_online for this value to decide
                                // whether to show the buttons again.
                                download_mp3_btn.setVisibility(View.INVISIBLE);
                                listen_online.setVisibility(View.INVISIBLE);
                                open_mp3_storage.setVisibility(View.INVISIBLE);
                                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);

                                Intent offline_storage = new Intent(sound_files_poly_5_english_activity_track_20.this, Sd__card_mp3__Activity.class);
                                startActivity(offline_storage);
                        }
                });

// Both bars work in percent, and the touch listeners and update methods convert between this 0–100
// range and milliseconds.
playerSeekBar.setMax(100);
PlayerSeekBar_offline.setMax(100);
// The label shows the file's path string, which here is only the track file name.
String mp3_title_exist = String.valueOf(file);
file_name.setText(mp3_title_exist);
// The local player is built at start-up so a file already on disk can play at once; onDestroy
// releases this player without a null check.
Offline_prepareMediaPlayer();
                ads();
        }
        /*
        *           ========stuff functions & methods========
         */
        /*
Offline mp3 btn Method For listen current mp3 function And Download Btn Function

 */
private void offline_mp3_method(){
        // Toggles local playback and switches the screen to the offline controls, hiding the
        // online controls and all action buttons. It runs from the play-downloaded button and from
        // startDownload when the file already exists.
        progressBar.setVisibility(View.INVISIBLE);
        if (mediaPlayer_offline.isPlaying()) {
                // The pending updater is removed before pausing so two chains never run. The
                // updateSeekBar_offline call after the pause finds the player stopped and
                // schedules nothing.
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
/*
⚫Online seekBar
 */
        imagePlayPause.setVisibility(View.INVISIBLE);
        textCurrentTime.setVisibility(View.INVISIBLE);
        textTotalDuration.setVisibility(View.INVISIBLE);
        playerSeekBar.setVisibility(View.INVISIBLE);

        //Hide Buttons and  update viewer
        download_mp3_btn.setVisibility(View.GONE);
        listen_online.setVisibility(View.GONE);
        open_mp3_storage.setVisibility(View.GONE);
        listen_current_downloaded_mp3.setVisibility(View.GONE);

}
/*  preparing Mp3 In MediaPlayer Offline

*/
private void Offline_prepareMediaPlayer(){
        // Replaces the local player with a new one that reads offline_URL and prepares
        // asynchronously. It is called from onCreate, from the download-complete receiver and from
        // this player's own completion listener, which rebuilds the player so the track can play
        // again from the start.
        if (mediaPlayer_offline != null) {
            // The updater is removed before release so it never queries a released player.
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();
        try{


                mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));
                mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mediaPlayer) {
                                // Once prepared, the total-duration label is filled in and the bar
                                // is synced; the bar only moves if playback has already started.
                                textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                                updateSeekBar_offline();
                        }
                });
                mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                        @Override
                        public void onBufferingUpdate(MediaPlayer mediaPlayer, int i) {
                                // The buffered percentage reported by the player fits the bar's
                                // 0–100 range directly.
                                PlayerSeekBar_offline.setSecondaryProgress(i);

                        }
                });
                mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mediaPlayer) {

                                // On completion the controls are reset and the play-downloaded
                                // button is shown. The player is then reset and replaced so the
                                // next start begins from a fresh prepare.
                                PlayerSeekBar_offline.setProgress(0);
                                imagePlayPause_offline.setImageResource(R.drawable.play);
                                textCurrentTime_offline.setText(R.string.zero);
                                textTotalDuration_offline.setText(R.string.zero);
                                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                                mediaPlayer.reset();

                                progressBar.setVisibility(View.INVISIBLE);

                                // Rebuilding inside the callback releases the finished player and
                                // wires the new one with these same listeners.
                                Offline_prepareMediaPlayer();
                        }
                });
                // Preparation runs in the background, and start may only be called after
                // onPrepared has run.
                mediaPlayer_offline.prepareAsync();
        } catch (IllegalArgumentException e) {
                e.printStackTrace();
        } catch (IllegalStateException e) {
                e.printStackTrace();
        } catch (IOException e) {
            // If opening the data source fails with an IOException, the play-downloaded button is
            // kept hidden.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
}
/*  preparing Mp3 In MediaPlayer Online

*/
private void Online_prepareMediaPlayer(){
        // Replaces the streaming player with a new one on ViewURL and prepares it asynchronously.
        // onPrepared starts playback only when start_online_when_prepared is set, and the
        // completion listener resets the labels and rebuilds the player.
        if (mediaPlayer_online != null) {
            // Removing the updater before release stops a pending tick from reading the old
            // player.
            handler.removeCallbacks(updater);
            mediaPlayer_online.release();
        }
        mediaPlayer_online = new MediaPlayer();
        try{

                mediaPlayer_online.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mediaPlayer_online.setDataSource(ViewURL);
                mediaPlayer_online.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mediaPlayer) {
                                // Playback starts here once the stream is prepared, if listen_online
                                // asked for it.
                                if (start_online_when_prepared) {
                                    // The flag is cleared before starting, so a later prepare,
                                    // such as the one after completion, does not start playback by
                                    // itself.
                                    start_online_when_prepared = false;
                                    mediaPlayer_online.start();
                                }
                                textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));
                                updateSeekBar();
                        }
                });
                mediaPlayer_online.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                        @Override
                        public void onBufferingUpdate(MediaPlayer mediaPlayer, int i) {
                // Streaming buffering is reported as a percentage and drawn as the bar's secondary
                // progress.
                playerSeekBar.setSecondaryProgress(i);
                        }
                });
                mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mediaPlayer) {
                                playerSeekBar.setProgress(0);
                                imagePlayPause.setImageResource(R.drawable.play);
                                textCurrentTime.setText(R.string.zero);
                                textTotalDuration.setText(R.string.zero);
                                // The finished player is reset and replaced so the track can be
                                // streamed again from the start. The flag is already false by now,
                                // so the new player stays paused once prepared.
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
        }
}

/**
 * Moves the online bar to the current percentage and schedules updater one second later, but only
 * while playing, so the chain ends by itself when playback stops.
 */
private void updateSeekBar(){
        if(mediaPlayer_online.isPlaying()){
                // The float cast keeps the division from truncating to 0 before the multiplication
                // by 100. For 74,000 ms of 185,000 ms this gives 0.4 × 100 = 40.
                playerSeekBar.setProgress((int)((float)mediaPlayer_online.getCurrentPosition()/ mediaPlayer_online.getDuration()*100));
                handler.postDelayed(updater,1000);

        }
}
/**
 * Each tick calls updateSeekBar, which reposts this Runnable while playback continues, and then
 * writes the current position to the time label.
 */
private final Runnable updater = new Runnable() {
        @Override
        public void run() {
                updateSeekBar();
                currentDuration = mediaPlayer_online.getCurrentPosition() ;
                textCurrentTime.setText(milliSecondToTimer(currentDuration));
        }
};
/*
Offline seekBar
 */
private void updateSeekBar_offline(){
        // Offline counterpart of updateSeekBar, using the local player, its bar and
        // handler_offline.
        if(mediaPlayer_offline.isPlaying()){
                PlayerSeekBar_offline.setProgress((int)((float)mediaPlayer_offline.getCurrentPosition()/ mediaPlayer_offline.getDuration()*100));
                handler_offline.postDelayed(updater_offline,1000);

        }
}
/*
Offline update seekBar
 */
private final Runnable updater_offline = new Runnable() {
        // Offline counterpart of updater; it ticks once per second while the local player plays.
        @Override
        public void run() {
                updateSeekBar_offline();
                CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition() ;
                textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
};

        /**
         *     This method will Formats milliseconds to timer.
         * @param milliSeconds Mp3 durations
         * @return  String TimerString
         */
private String milliSecondToTimer(long milliSeconds){
        // Hours are shown only for an hour or more, and minutes are never zero-padded. For
        // 3,725,000 ms, hours are 3,725,000 / 3,600,000 = 1, and the remainder of 125,000 gives
        // minutes 2 and seconds 5, so the result is "1:2:05". For 65,000 ms the result is "1:05".
        String timerString = "";
        String secondsString ;

        int hours = (int)(milliSeconds / (1000* 60* 60));
        int minutes = (int)(milliSeconds % (1000 * 60 * 60))/(1000*60);
        int seconds = (int)(milliSeconds % (1000 * 60 * 60) %(1000 * 60 )/1000);

/*  This condition is true for durations of an hour or more, then hours variable has higher than 0 value*/
        if (hours > 0){
                timerString = hours+":";
        }
        // Only seconds get a leading zero, so 5 seconds become "05".
        if (seconds < 10){
                secondsString="0"+seconds;
        }else {
                secondsString=""+seconds ;
        }

        timerString=timerString +""+minutes+":"+secondsString;
        return timerString;
}
        /*
         When download btn clicked this Method will download download mp3
         */

        public void startDownload(String url) {
                // If the file is already in Documents, the track plays locally instead of
                // downloading. Otherwise the request is enqueued to save under the same name in
                // the public Documents directory, its id is kept in downloadId, and onComplete is
                // registered for the completion broadcast.
                DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
                Uri uri = Uri.parse(url);
                DownloadManager.Request request = new DownloadManager.Request(uri);
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

                // The existence check uses offline_URL, which points at the place the request
                // saves to.
                if (offline_URL.exists()) {
                        Toast.makeText(sound_files_poly_5_english_activity_track_20.this,R.string.mp3_exist, Toast.LENGTH_SHORT).show();
                        offline_mp3_method();
                }else {

progressBar.setVisibility(View.VISIBLE);
                Toast.makeText(sound_files_poly_5_english_activity_track_20.this,R.string.please_waite,Toast.LENGTH_LONG).show();
                request.setDescription(getString(R.string.description));
                request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
                // The destination name is the file's path string, so the saved file lands where
                // offline_URL points.
                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
                // The id is kept so that onComplete can ignore broadcasts for other downloads.
                downloadId = downloadManager.enqueue(request);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        // The receiver is registered only on API 19 and above.
                        registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
                }
        }
        }

        /**
         * Holds the id of the last enqueued download, and stays -1 until one is enqueued.
         */
        private long downloadId = -1;

        /**
         * Handles DownloadManager completion, ignoring broadcasts whose id differs from
         * downloadId. For this download it shows the open-storage and play-downloaded buttons and
         * rebuilds the local player so it reads the newly saved file.
         */
        BroadcastReceiver onComplete = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                        if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                            return;
                        }
                        Toast.makeText(context, R.string.finished , Toast.LENGTH_LONG).show();
                        download_mp3_btn.setVisibility(View.INVISIBLE);

                        progressBar.setVisibility(View.INVISIBLE);
                        open_mp3_storage.setVisibility(View.VISIBLE);
                        listen_current_downloaded_mp3.setVisibility(View.VISIBLE);

                        updateSeekBar_offline();
                        // A player prepared before the file existed cannot play it, so rebuilding
                        // it here is what makes the new file playable.
                        Offline_prepareMediaPlayer();
                }
        };
        /**
         * Returns to the part-1 list screen with CLEAR_TOP, so activities above an existing
         * instance of that screen are cleared. The stream is paused first, and the local player is
         * paused by onPause as this activity finishes.
         */
        @Override
public void onBackPressed() {
        Intent main_sound_files = new Intent(sound_files_poly_5_english_activity_track_20.this, sound_poly_5_part_1_english_activity.class);
        if (mediaPlayer_online != null){
                if (mediaPlayer_online.isPlaying()){
                        mediaPlayer_online.pause();
                }
        }
        main_sound_files.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(main_sound_files);
        finish();
        }
/**
 * Returns true only when external storage write permission is granted.
 */
private boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(sound_files_poly_5_english_activity_track_20.this, WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
        }

private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
        }

/**
 * Starts the download when the first result is a grant. An empty result array counts as a denial
 * and shows a toast asking for permission.
 */
@Override
public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
        case PERMISSION_REQUEST_CODE:
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
        startDownload(ViewURL);

        } else {
        Toast.makeText(sound_files_poly_5_english_activity_track_20.this, R.string.allow_please, Toast.LENGTH_SHORT).show();

        }
        }
        }

        /**
         * Initializes Audience Network, builds a 50 dp banner for the placement id in resources,
         * adds it to the container and loads it; both container lookups return the same view.
         */
        private void ads(){
                AudienceNetworkAds.initialize(this);

                ad_view_container = findViewById(R.id.ad_view_container);
                adView =new AdView(this,getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
                FrameLayout adContainer= (FrameLayout) findViewById(R.id.ad_view_container);

                adContainer.addView(adView);
                adView.loadAd();
        }
        /*
⚫ == Facebook ads ==
^ Methods ^
*/
        @Override
        protected void onRestart() {
                // The online button returns only if no stream player has been built yet, and the
                // play-downloaded button returns only if the file exists on disk. The banner is
                // then reloaded.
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
                //audience network ads
                if (adView != null){
                        adView.loadAd();;
                }
        }

        /**
         * The banner is reloaded each time the activity comes to the foreground.
         */
        @Override
        protected void onResume() {
                super.onResume();
                //audience network ads
                if (adView != null){
                        adView.loadAd();;
                }
        }

        /**
         * Pauses whichever player is running and shows play icons. Clearing the flag stops a
         * stream that is still preparing from starting in the background. The updater chains end
         * at their next tick because the players are no longer playing.
         */
        @Override
        protected void onPause() {
                super.onPause();

                // The storage button is shown again on every pause.
                open_mp3_storage.setVisibility(View.VISIBLE);
                if (mediaPlayer_online != null){
                       start_online_when_prepared = false;
                       if (mediaPlayer_online.isPlaying()) {
                           mediaPlayer_online.pause();
                       }
                        imagePlayPause.setImageResource(R.drawable.play);
                }
                if (mediaPlayer_offline!= null){
                       imagePlayPause_offline.setImageResource(R.drawable.play);
                       if (mediaPlayer_offline.isPlaying()) {
                           mediaPlayer_offline.pause();
                       }

                }
        }

        /**
         * Pending updaters are removed before the players are released so that no tick runs
         * against a released player. onCreate creates the offline player, so it is released
         * without a null check.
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

                if (adView != null){
                        adView.destroy();;
                }
        }
        }
