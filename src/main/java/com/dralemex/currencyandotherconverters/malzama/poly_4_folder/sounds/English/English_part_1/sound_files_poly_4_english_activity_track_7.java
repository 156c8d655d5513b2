/*
 * Plays one audio track, either streamed from a remote URL or from a copy saved in the public
 * Documents folder, and can download that copy with the system DownloadManager. onCreate wires the
 * buttons, hides the player controls and builds the offline player at once; the online player is
 * built only when the user asks to listen online. Each player has its own seek bar, labels,
 * handler and runnable, which together run a once-a-second refresh loop. A download-complete
 * broadcast, matched by its id, rebuilds the offline player so the saved file can play, and the
 * lifecycle callbacks pause playback and release both players.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_4_folder.sounds.English.English_part_1;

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

public class sound_files_poly_4_english_activity_track_7 extends AppCompatActivity {
    Button download_mp3_btn, open_mp3_storage, listen_current_downloaded_mp3,
            listen_online;
    /**
     * Remote source used both for streaming and as the URI of the download request.
     */
    String ViewURL = "https://drive.google.com/uc?export=download&id=1X9vBs_imNrdRRBYO6apfc2WP_uyWUKRt";
    /**
     * Passed to requestPermissions and checked again in onRequestPermissionsResult.
     */
    private static final int PERMISSION_REQUEST_CODE =1;
    /**
     * Holds only a file name with no directory; its string form serves as the label text, the
     * download's file name and the last part of offline_URL.
     */
    File file = new File("poly 4  English track 7" + ".mp3");
    /**
     * Same path that startDownload asks DownloadManager to write to, so whether this file exists
     * decides between playing the local copy and starting a download.
     */
    File offline_URL = new File(  Environment.getExternalStorageDirectory() + "/Documents/"+ file);
    String description = "";

    private MediaPlayer mediaPlayer_online,mediaPlayer_offline;
    /**
     * Set by listen online and cleared by onPrepared or onPause. While it is true the player is
     * still preparing, so the play button must not call start() and leaves that to onPrepared.
     */
    private boolean start_online_when_prepared;
    private SeekBar playerSeekBar,PlayerSeekBar_offline;
    private TextView file_name;
    private ImageView imagePlayPause, imagePlayPause_offline ;
    private TextView textCurrentTime, textTotalDuration,textCurrentTime_offline,textTotalDuration_offline;

    /**
     * Created on the main thread, so the posted updaters run there and may touch the views.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();

    /**
     * Positions in milliseconds: the current-time values are read by the updaters and the seek
     * targets are worked out by the touch listeners.
     */
    public long currentDuration,CurrentDuration_offline;
    public int playPosition,PlayPosition_offline_int;

    public SeekBar seekBar,seekBar_offline;
    private ProgressBar progressBar;

    private AdView adView;
    FrameLayout ad_view_container ;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sound_files_main_screen_activity);

        file_name =  findViewById(R.id.file_name_online_offline_screen);
        listen_current_downloaded_mp3 = findViewById(R.id.listen_current_downloaded_mp3_btn);
        download_mp3_btn = findViewById(R.id.download_mp3_btn);
        listen_online = findViewById(R.id. listen_online);
        open_mp3_storage = findViewById(R.id. open_mp3_storage);

        imagePlayPause = findViewById(R.id.imagePlayPause);
        imagePlayPause_offline = findViewById(R.id.imagePlayPause_offline);

        textCurrentTime = findViewById(R.id.textCurrentTime);
        textCurrentTime_offline = findViewById(R.id.textCurrentTime_offline);

        textTotalDuration = findViewById(R.id.textTotalDuration);
        textTotalDuration_offline = findViewById(R.id.textTotalDuration_offline);

        playerSeekBar = findViewById(R.id.playerSeekBar);
        PlayerSeekBar_offline = findViewById(R.id.PlayerSeekBar_offline);



        // Hides the status bar while this screen is shown.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        progressBar = findViewById(R.id.progressbar);
        // Every player control starts hidden. They appear only after the user picks online or
        // offline listening; the listen-downloaded button appears after a finished download, after
        // the offline track completes, or in onRestart when the file exists.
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



        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // This button becomes visible only after listen online has built
                // mediaPlayer_online. Pausing removes the pending updater first so the refresh
                // loop stops, and the download and storage buttons come back while paused.
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);

                } else {
                    // While the first preparation is still running it is too early to call
                    // start(); onPrepared starts playback instead, because the flag is still set.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);
                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    // Restarts the refresh loop; it posts only if the player is already playing.
                    updateSeekBar();

                }

            }
        });








        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // Same pause and resume toggle as the online button, for the local player,
                // removing its updater before pausing.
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
                seekBar = (SeekBar) view;
                // Maps the 0–100 progress to milliseconds. For a 245000 ms track at progress 40:
                // 245000 / 100 = 2450, times 40 gives 98000 ms. The integer division runs first,
                // so a remainder under 100 ms of the duration is dropped. Returning false leaves
                // the event to the SeekBar itself.
                playPosition = mediaPlayer_online.getDuration() / 100 * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                return false;
            }
        });

        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                seekBar_offline = (SeekBar) view;

                // Same percent-to-millisecond mapping as the online seek bar, applied to the local
                // player.
                PlayPosition_offline_int = mediaPlayer_offline.getDuration() / 100 * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });



        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 // Write-storage permission is needed before downloading. Without it the system
                 // dialog is shown, and onRequestPermissionsResult starts the download if the user
                 // grants it.
                 if (checkPermission()) {
                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    // Has an effect only when the offline player is already playing.
                    updateSeekBar_offline();

                    Toast.makeText(sound_files_poly_4_english_activity_track_7.this, R.string.please_waite, Toast.LENGTH_LONG).show();

                } else {
                    requestPermission();
                }


            }
        });

        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each press releases any earlier online player and builds a new one, so streaming
                // starts from the beginning. The flag is set after this call but still in time,
                // because prepareAsync reports back later through a callback on this thread.
                Online_prepareMediaPlayer();
                start_online_when_prepared = true;

                // The player was just rebuilt and is not yet playing, so the pause icon is shown
                // ahead of time and playback begins in onPrepared.
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);

                } else {
                    imagePlayPause.setImageResource(R.drawable.pause);
                    updateSeekBar();

                }

                // Shows the online controls and hides the menu; the offline controls keep their
                // current state.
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
            public void onClick(View view) {
                // INVISIBLE rather than GONE is the marker onRestart looks for on listen_online to
                // restore the menu after the storage screen closes.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
                Intent i = new Intent(sound_files_poly_4_english_activity_track_7.this, Sd__card_mp3__Activity.class);
                startActivity(i);
            }
        });

        // Both seek bars work in percent, matching the times-100 in the update methods and the
        // divide-by-100 in the touch listeners.
        playerSeekBar.setMax(100);

        PlayerSeekBar_offline.setMax(100);



        String naming = String.valueOf(file);
        file_name.setText(naming);
        // Built right away so a copy downloaded earlier can play at once; if the file is missing,
        // the IOException branch hides the listen-downloaded button.
        Offline_prepareMediaPlayer();

        ads();



    }





    /**
     * One tick of the offline loop: updateSeekBar_offline posts this runnable again while the
     * player plays, and then the elapsed-time label is refreshed.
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
     * Toggles the local player and switches the screen to the offline controls, hiding the online
     * controls and every menu button.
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
     * Builds a new player for the local copy each time it is called. If the file is not there yet,
     * setDataSource throws an IOException that hides the listen-to-downloaded button, and the
     * player stays unprepared until the download broadcast calls this again.
     */
    private void Offline_prepareMediaPlayer() {
        if (mediaPlayer_offline != null) {
            // Removing the updater before release keeps the old loop from querying a released
            // player.
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();
        try {
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);

            String audio_offline_string = String.valueOf(offline_URL);

            mediaPlayer_offline.setDataSource(audio_offline_string);


            // The duration is known only after preparation, so the total-time label is filled in
            // here.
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
                    // The buffering percent goes straight into secondary progress, since both use
                    // the 0–100 range.
                    PlayerSeekBar_offline.setSecondaryProgress(percent);
                }
            });
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                    // After reset the old instance cannot play again, so a fresh one is prepared
                    // for the next press of the listen-downloaded button.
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
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }

    private void Online_prepareMediaPlayer() {

        // Same release-then-rebuild pattern as the offline player, reading from the remote URL
        // instead.
        if (mediaPlayer_online != null) {
            handler.removeCallbacks(updater);
            mediaPlayer_online.release();
        }
        mediaPlayer_online  = new MediaPlayer();
        try {
            mediaPlayer_online .setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer_online .setDataSource(ViewURL);
            mediaPlayer_online .setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Starts playback only for the preparation that listen online started.
                    // Clearing the flag keeps later rebuilds, such as the one after completion,
                    // from playing on their own.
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
                    // Resets the online controls to zero and rebuilds the player so the track can
                    // be streamed again from the start.
                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);
                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);
                    mp.reset();
                    Online_prepareMediaPlayer();
                 }
            });
            mediaPlayer_online .prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
        }
    }

    /**
     * One tick of the online loop: updateSeekBar posts this runnable again while the player plays,
     * and then the elapsed-time label is refreshed.
     */
    private final Runnable updater = new Runnable() {
        @Override
        public void run() {
            updateSeekBar();
            currentDuration = mediaPlayer_online.getCurrentPosition();
            textCurrentTime.setText(milliSecondToTimer(currentDuration));
        }
    };

    private void updateSeekBar() {
        if (mediaPlayer_online.isPlaying()) {
            // The float cast keeps the fraction: 30000 ms of 120000 ms gives 0.25, times 100 is
            // progress 25. Each call while playing posts the updater one second later, and the
            // updater calls back here, so the loop ends once the player pauses or finishes.
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            handler.postDelayed(updater, 1000);
        }
    }

    private void updateSeekBar_offline() {
        if (mediaPlayer_offline.isPlaying()) {
            // Same percent calculation and one-second repost as the online version, using the
            // offline handler and runnable.
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration() ) * 100));
            handler_offline.postDelayed(updater_offline, 1000);
        }
    }


     /**
      * Splits milliseconds into hours, minutes and seconds; only seconds are zero-padded, and
      * hours appear only when above zero. For 3725000 ms, hours is 1 and the remainder 125000
      * gives 2 minutes and 5 seconds, so the result is "1:2:05"; 65000 ms gives "1:05".
      */
     private String milliSecondToTimer(long milliSeconds) {
        String timerString = "";
        String secondsString;
        int hours = (int) (milliSeconds / (1000 * 60 * 60));
        int minutes = (int) (milliSeconds % (1000 * 60 * 60)) / (1000 * 60);
        int seconds =  (int) ((milliSeconds % (1000 * 60 * 60)) % (1000 * 60) / 1000);

        if (hours > 0) timerString = hours + ":";

        if (seconds < 10) secondsString = "0" + seconds;
        else secondsString = "" + seconds;

        timerString = timerString + minutes + ":" + secondsString;

        return timerString;
    }








    /**
     * Plays the local copy if it already exists. Otherwise it queues a download into the public
     * Documents folder under the same name that offline_URL uses and listens for it to finish.
     */
    public void startDownload(String url) {
        DownloadManager downloadManager =
                (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);

        // The request is built before the existence check, but it is queued only in the else
        // branch.
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.
                VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        if (offline_URL.exists()) {
            Toast.makeText(this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        } else {
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();

            request.setDescription(getString(R.string.description));

            request.setAllowedNetworkTypes
                    (DownloadManager.Request.NETWORK_MOBILE |
                            DownloadManager.Request.NETWORK_WIFI);

            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf
                    (file));


            // The id is kept so onComplete can ignore completion broadcasts for other downloads.
            downloadId = downloadManager.enqueue(request);

            // The completion receiver is registered only after the request is queued, and only on
            // API 19 and above.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                registerReceiver(onComplete, new IntentFilter(DownloadManager.
                        ACTION_DOWNLOAD_COMPLETE));

        }

    }



    /**
     * Stays -1 until enqueue returns a real id.
     */
    private long downloadId = -1;

    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Ignores any broadcast whose id differs from the queued download.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            updateSeekBar_offline();

            // The earlier offline player was built before the file existed, so it is rebuilt now
            // that the download has written it.
            Offline_prepareMediaPlayer();

        }
    };






    @Override
    public void onBackPressed() {
        // Goes to sound_poly_4_part_1_english_activity. FLAG_ACTIVITY_CLEAR_TOP brings an existing
        // instance forward and closes the activities above it, and finish removes this one.
        Intent i = new Intent(sound_files_poly_4_english_activity_track_7.this, sound_poly_4_part_1_english_activity.class);

        // The online player exists only after listen online was pressed, hence the null check.
        if (mediaPlayer_online != null) {
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
        }

        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        finish();
    }




    /**
     * Checked before each download; true only when WRITE_EXTERNAL_STORAGE is granted.
     */
    private boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(this, Manifest.
                permission.WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.
                permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // An empty results array, which comes back when the request is cancelled, counts as a
        // denial.
        if (requestCode == PERMISSION_REQUEST_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startDownload(ViewURL);
            } else {
                 Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * Starts the ad SDK, then adds a 50 dp banner, whose placement id comes from a string
     * resource, to the container and loads it.
     */
    private void ads() {
        AudienceNetworkAds.initialize(this);
         ad_view_container = findViewById(R.id.ad_view_container);
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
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
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }
        // Reloads the banner each time the screen comes back to the foreground.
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


        // The storage button is shown again whenever the screen goes to the background, whatever
        // mode it was in.
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null) {
            // Clearing the flag stops a preparation that finishes in the background from starting
            // playback, and the icon shows play for when the user returns.
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
            imagePlayPause.setImageResource(R.drawable.play);

        }
        // The offline player is paused as well, with its icon set to play.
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
        // Pending updaters are removed before the players are released, so no tick runs against a
        // released player.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        // The online player only exists once the user has chosen to listen online
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        // Offline_prepareMediaPlayer always assigns a new instance before its try block, and
        // onCreate calls it, so this player is not null here.
        mediaPlayer_offline.release();

        if (adView != null) {
            adView.destroy();
        }
    }
}
