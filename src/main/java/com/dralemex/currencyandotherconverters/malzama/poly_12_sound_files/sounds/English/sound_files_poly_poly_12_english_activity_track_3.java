/*
 * Plays one MP3 audio track in two ways: by streaming it from a remote address, or by playing a
 * copy saved by the system download manager into the public Documents folder. Each mode has its
 * own MediaPlayer, seek bar, time labels, play/pause image and Handler-driven one-second refresh
 * loop, and the buttons switch which set of controls is visible. A download is enqueued only after
 * the write-storage permission is granted, and a broadcast receiver matched on the saved download
 * id rebuilds the offline player once the file exists. Lifecycle callbacks pause playback, restore
 * buttons after the storage screen, reload the banner ad and release both players.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_12_sound_files.sounds.English;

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
import com.dralemex.currencyandotherconverters.malzama.poly_12_sound_files.sounds.English_sound_files_poly_12_activity;

import java.io.File;
import java.io.IOException;

public class sound_files_poly_poly_12_english_activity_track_3 extends AppCompatActivity {
        private AdView adView;
        FrameLayout ad_view_container;
        Button download_mp3_btn,listen_online,open_mp3_storage,listen_current_downloaded_mp3;
        private ImageView imagePlayPause,imagePlayPause_offline;
        private MediaPlayer mediaPlayer_online;
        /**
         * True from the moment listen-online asks for a fresh stream until onPrepared starts it,
         * so the play/pause image does not call start on a player that is still preparing.
         */
        private boolean start_online_when_prepared;
        private MediaPlayer mediaPlayer_offline;
        private TextView textTotalDuration,textCurrentTime,textCurrentTime_offline,textTotalDuration_offline,file_name;
        private SeekBar playerSeekBar,PlayerSeekBar_offline;
        private ProgressBar progressBar;
        public long currentDuration,CurrentDuration_offline;
        public int PlayPosition_offline_int,playPosition;
        public SeekBar seekBar,seekBar_offline;
        /**
         * The same address feeds both the online player's data source and the download request.
         */
        String  ViewURL = "https://drive.google.com/uc?export=download&id=1Zx-CK6X-4ROkI5U81OXEClmhTvYBUazh";
        File file = new File("poly 12  English track 3.mp3");
        /**
         * Built from the public Documents folder plus the track name, which is the same place the
         * download request writes to, so the offline player reads exactly the file a finished
         * download produces.
         */
        File offline_URL = new File(Environment.getExternalStorageDirectory()+"/Documents/"+file);
        String description = "";
        private static final int PERMISSION_REQUEST_CODE = 1;
        /**
         * Both handlers are created on the activity's thread, so the posted updaters touch views
         * and players on the UI thread.
         */
        private final Handler handler = new Handler();
        private final Handler handler_offline = new Handler();

        /**
         * Each run refreshes the bar through updateSeekBar, which posts this runnable again only
         * while the player is playing, so the one-second loop ends by itself on pause or
         * completion.
         */
        private final Runnable updater = new Runnable() {
            @Override
            public void run() {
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
            imagePlayPause = findViewById(R.id.imagePlayPause);
            imagePlayPause_offline = findViewById(R.id.imagePlayPause_offline);
            textCurrentTime = findViewById(R.id.textCurrentTime);
            textCurrentTime_offline = findViewById(R.id.textCurrentTime_offline);
            textTotalDuration = findViewById(R.id.textTotalDuration);
            textTotalDuration_offline = findViewById(R.id.textTotalDuration_offline);
            playerSeekBar = findViewById(R.id.playerSeekBar);
            PlayerSeekBar_offline = findViewById(R.id.PlayerSeekBar_offline);
            // Hides the status bar; the action bar is hidden too when the activity has one.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
            ActionBar actionBar = getActionBar();
            if (actionBar != null) actionBar.hide();
            progressBar = findViewById(R.id.progressbar);
            progressBar.setVisibility(View.GONE);

            // Every playback control starts hidden and is only revealed when the user picks online
            // or offline listening.
            imagePlayPause.setVisibility(View.GONE);
            imagePlayPause_offline.setVisibility(View.GONE);
            textCurrentTime.setVisibility(View.GONE);
            textCurrentTime_offline.setVisibility(View.GONE);
            textTotalDuration.setVisibility(View.GONE);
            textTotalDuration_offline.setVisibility(View.GONE);
            playerSeekBar.setVisibility(View.GONE);
            PlayerSeekBar_offline.setVisibility(View.GONE);
            listen_current_downloaded_mp3.setVisibility(View.GONE);

            // This image is only made visible by the listen-online handler, which has already
            // created mediaPlayer_online, so the player is not null when this runs.
            imagePlayPause.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mediaPlayer_online.isPlaying()) {
                        handler.removeCallbacks(updater);
                        mediaPlayer_online.pause();
                        imagePlayPause.setImageResource(R.drawable.play);
                        download_mp3_btn.setVisibility(View.VISIBLE);
                        open_mp3_storage.setVisibility(View.VISIBLE);
                    } else {
                        // While the stream is still preparing, start is left to onPrepared, and
                        // only the image and buttons change here.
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
            imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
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
            playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    seekBar = (SeekBar)view;
                    // Both values are in milliseconds, and progress is a percentage of the 0-100
                    // bar: a 185000 ms track gives 1850 ms per step, so progress 40 seeks to 74000
                    // ms. Returning false lets the SeekBar still handle the drag itself.
                    playPosition = (mediaPlayer_online.getDuration()/100)*seekBar.getProgress();
                    mediaPlayer_online.seekTo(playPosition);
                    textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                    return false;
                }
            });
            PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    seekBar_offline=(SeekBar)view;
                    // Same percentage mapping as the online bar, applied to the local file's
                    // duration.
                    PlayPosition_offline_int = (mediaPlayer_offline.getDuration()/100)*seekBar_offline.getProgress();

                    mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                    textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                    return false;
                }
            });
            // for downloading mp3 file
            download_mp3_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Without the grant the system permission prompt is shown instead, and
                    // onRequestPermissionsResult starts the download if it is accepted.
                    if (checkPermission()) {
                        startDownload(ViewURL);
                        listen_online.setVisibility(View.GONE);
                        open_mp3_storage.setVisibility(View.GONE);
                        download_mp3_btn.setVisibility(View.GONE);
                        listen_current_downloaded_mp3.setVisibility(View.GONE);
                        updateSeekBar_offline();
                        Toast.makeText(sound_files_poly_poly_12_english_activity_track_3.this, R.string.please_waite, Toast.LENGTH_LONG).show();

                    } else {
                        requestPermission();
                    }
                }
            });

            listen_online.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The player is rebuilt first and the flag set after it; prepareAsync reports
                    // back later on this thread, so onPrepared sees the flag set and starts
                    // playback. The isPlaying branch below therefore normally takes the else path
                    // on a new player.
                    Online_prepareMediaPlayer();
                    start_online_when_prepared = true;
                    if (mediaPlayer_online.isPlaying()) {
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
                    download_mp3_btn.setVisibility(View.INVISIBLE);
                    listen_online.setVisibility(View.INVISIBLE);
                    open_mp3_storage.setVisibility(View.INVISIBLE);
                    listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
                    // The buttons are made INVISIBLE rather than GONE, and onRestart uses that
                    // state to tell a return from this screen.
                    Intent openSd_card_mp4_Activity = new Intent(sound_files_poly_poly_12_english_activity_track_3.this, Sd__card_mp3__Activity.class);
                    startActivity(openSd_card_mp4_Activity);
                }
            });


            // Both bars run 0-100, so progress is a percentage everywhere it is read or written,
            // including buffering updates.
            playerSeekBar.setMax(100);
            PlayerSeekBar_offline.setMax(100);
            String s_file_name = String.valueOf(file);
            file_name.setText(s_file_name);
            // The offline player is built up front so the offline controls and the
            // download-complete receiver always find one in the field.
            Offline_prepareMediaPlayer();
            ads();
        }

        /**
         * Toggles the local player, shows the offline controls and hides the online ones and the
         * choice buttons. It is also reached from startDownload when the file already exists.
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
            imagePlayPause_offline.setVisibility(View.VISIBLE);

            textCurrentTime_offline.setVisibility(View.VISIBLE);
            textTotalDuration_offline.setVisibility(View.VISIBLE);

            PlayerSeekBar_offline.setVisibility(View.VISIBLE);

            // Online controls become INVISIBLE rather than GONE, which keeps their layout space.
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
         * Any earlier offline player held in the field is released and replaced. IOException
         * hides the listen-to-downloaded button, and a missing file leaves an unprepared player.
         */
        private void Offline_prepareMediaPlayer() {
            if (mediaPlayer_offline != null) {
                    handler_offline.removeCallbacks(updater_offline);
                    mediaPlayer_offline.release();
            }
            // A fresh instance every call, since a released player cannot be reused.
            mediaPlayer_offline = new MediaPlayer();
            try {
                mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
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
                    public void onBufferingUpdate(MediaPlayer mediaPlayer, int i) {
                        PlayerSeekBar_offline.setSecondaryProgress(i);
                    }
                });
                mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer player) {
                        PlayerSeekBar_offline.setProgress(0);
                        imagePlayPause_offline.setImageResource(R.drawable.play);
                        textCurrentTime_offline.setText(R.string.zero);
                        textTotalDuration_offline.setText(R.string.zero);
                        listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                        // Reset followed by a full re-prepare leaves a ready player, so the
                        // listen-to-downloaded button can start the track again from the
                        // beginning.
                        player.reset();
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
                listen_current_downloaded_mp3.setVisibility(View.GONE);
            }
        }
        /**
         * Called on each listen-online click; any earlier stream and its pending refresh are
         * dropped before a new player is prepared asynchronously from the remote address.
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
                        // The flag is cleared before starting so a later prepare, such as the
                        // re-prepare after completion, does not start playback on its own.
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
                    public void onBufferingUpdate(MediaPlayer mediaPlayer, int i) {
                        playerSeekBar.setSecondaryProgress(i);
                    }
                });
                mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer player) {
                        playerSeekBar.setProgress(0);
                        imagePlayPause.setImageResource(R.drawable.play);
                        textCurrentTime.setText(R.string.zero);
                        textTotalDuration.setText(R.string.zero);
                        // After completion the stream is prepared again without the flag, so it
                        // waits paused until the play image is pressed.
                        player.reset();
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
         * Progress is position over duration as a percentage: 30000 ms into a 120000 ms track sets
         * 25. The next refresh is posted only while playing.
         */
        private void updateSeekBar() {
            if (mediaPlayer_online.isPlaying()) {
                playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
                handler.postDelayed(updater, 1000);
            }
        }
        /**
         * Same calculation and one-second repost as the online bar, using the offline player and
         * its handler.
         */
        private void updateSeekBar_offline() {
            if (mediaPlayer_offline.isPlaying()) {
                PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
                handler_offline.postDelayed(updater_offline, 1000);
            }
        }
        /**
         * Hours appear only when non-zero, minutes are not padded, and seconds are padded to two
         * digits: 3725000 ms gives 1 hour, 2 minutes, 5 seconds, shown as "1:2:05", and 65000 ms
         * gives "1:05".
         */
        private String milliSecondToTimer(long milliSecond) {
            String timerString ="";
            String secondString;
            int hours = (int) (milliSecond/(1000*60*60));
            int minutes = (int)(milliSecond %(1000*60*60))/(1000*60);
            int seconds = (int)((milliSecond%(1000*60*60)) % (1000 *60)/1000);
            if (hours> 0){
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
         * When the file is already on disk, nothing is enqueued and the local copy plays at once.
         * Otherwise the request is queued, its id kept, and the completion receiver registered.
         */
        public void startDownload(String url) {
            DownloadManager downloadManager = (DownloadManager)(DownloadManager)getSystemService(Context.DOWNLOAD_SERVICE);
            Uri uri = Uri.parse(url);
            DownloadManager.Request request= new DownloadManager.Request(uri);
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            if (offline_URL.exists()==true){
                Toast.makeText(this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
                offline_mp3_method();
            }
            else {
                progressBar.setVisibility(View.VISIBLE);
                Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
                request.setDescription(getString(R.string.description));
                request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
                // Saves under the public Documents folder with the track's file name, matching the
                // path held in offline_URL.
                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
                // The id returned here is what the receiver compares against to ignore other
                // downloads.
                downloadId = downloadManager.enqueue(request);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    // Registered only when a download is enqueued. It reacts only to this
                    // request's completed-download broadcast.
                    registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
                }
            }
        }

        /**
         * -1 is the same fallback the receiver passes to getLongExtra, so it means no download has
         * been queued yet.
         */
        private long downloadId = -1;

        BroadcastReceiver onComplete = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                    return;
                }
                Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();
                download_mp3_btn.setVisibility(View.INVISIBLE);
                progressBar.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.VISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                updateSeekBar_offline();
                // The offline player is rebuilt now that the file exists, because the one built in
                // onCreate had no file to prepare from.
                Offline_prepareMediaPlayer();
            }
        };
    @Override
    public void onBackPressed() {
        Intent ads_welcome_activity_activity = new Intent(sound_files_poly_poly_12_english_activity_track_3.this,English_sound_files_poly_12_activity.class);
        // Online playback is paused first.
        if(mediaPlayer_online!=null){if(mediaPlayer_online.isPlaying()){mediaPlayer_online.pause();}}
        // CLEAR_TOP returns to an existing instance of the track list if one is in the back stack,
        // removing the activities above it, and finish closes this screen.
        ads_welcome_activity_activity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(ads_welcome_activity_activity);
        finish();

    }
    /**
     * The download is gated on WRITE_EXTERNAL_STORAGE alone.
     */
    private boolean checkPermission(){
        return ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)== PackageManager.PERMISSION_GRANTED;
    }
    private void requestPermission(){
        ActivityCompat.requestPermissions(this,
                new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the download itself starts here; the visibility changes made by the download
        // button's click handler are not repeated on this path.
        if (requestCode==PERMISSION_REQUEST_CODE){
            if(grantResults.length>0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                startDownload(ViewURL);
            }else
                Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Initialises the ad library, then adds a 50-dp banner to the container and requests an ad.
     */
    private void ads(){
        AudienceNetworkAds.initialize(sound_files_poly_poly_12_english_activity_track_3.this);
        ad_view_container = findViewById(R.id.ad_view_container);
        adView = new AdView(sound_files_poly_poly_12_english_activity_track_3.this,getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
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
            // The listen-online button comes back only if no stream has been created yet in this
            // activity.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }
        // A new ad is requested each time the screen comes back.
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
    @Override
    protected void onPause() {
        super.onPause();
        // The storage button is shown again whenever the activity loses focus.
        open_mp3_storage.setVisibility(View.VISIBLE);
        if(mediaPlayer_online!=null) {
            // Clearing the flag keeps a prepare that finishes in the background from starting the
            // stream.
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                    mediaPlayer_online.pause();
            }
            imagePlayPause.setImageResource(R.drawable.play);
        }
        if(mediaPlayer_offline!=null){
            imagePlayPause_offline.setImageResource(R.drawable.play);
if (mediaPlayer_offline.isPlaying()) {
    mediaPlayer_offline.pause();
}
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending refresh posts are removed before the players are released, so no updater runs
        // against a released player.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        mediaPlayer_offline.release();
        if (adView != null) {
            adView.destroy();
        }
    }
}
