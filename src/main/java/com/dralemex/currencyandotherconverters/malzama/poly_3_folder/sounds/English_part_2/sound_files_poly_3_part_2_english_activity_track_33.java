/*
 * Plays one audio track, either streamed from a remote URL or from a copy saved under the public
 * Documents folder, and downloads that copy through the system DownloadManager. Two MediaPlayer
 * instances are kept apart, each with its own Handler, updater Runnable, SeekBar and time labels.
 * Each updater re-posts itself every second while its player plays, and both seek bars use a 0 to
 * 100 percentage scale. The offline player is prepared in onCreate and again after each completed
 * download or playback, while the online player is only created once streaming is chosen. Button
 * visibility is shared state that onRestart reads to tell which screen the user came back from.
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

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.facebook.ads.AudienceNetworkAds;
import com.dralemex.currencyandotherconverters.R;
import com.dralemex.currencyandotherconverters.Sd__card_mp3__Activity;

import java.io.File;
import java.io.IOException;

public class sound_files_poly_3_part_2_english_activity_track_33 extends AppCompatActivity {

    String ViewURL = "https://drive.google.com/uc?export=download&id=11JTqNW7QiCDLLGQPpaEwlSX_DaIm0Jae";
    Button download_mp3_btn,listen_online,open_mp3_storage,listen_current_downloaded_mp3;
    /**
     * Drives the once-a-second refresh of the streaming controls through updater; its callbacks
     * are removed before the online player is paused or released.
     */
    private final Handler handler = new Handler();
    /**
     * Same role as handler but for updater_offline and the saved-file player, so pausing one
     * player never cancels the other's refresh loop.
     */
    private final Handler handler_offline = new Handler();
    private SeekBar PlayerSeekBar_offline;
    private TextView file_name;
    private ProgressBar progressBar;

    private static final int PERMISSION_REQUEST_CODE = 1;
    private ImageView imagePlayPause,imagePlayPause_offline;
    private TextView textCurrentTime_offline,textTotalDuration_offline;
    private SeekBar playerSeekBar;
    private MediaPlayer mediaPlayer_online,mediaPlayer_offline;
    /**
     * Set right after a new online player starts preparing, so that onPrepared starts playback;
     * while it is still true, the play/pause button must not call start on a player that is not
     * yet prepared. onPause clears it so a prepare that finishes while the screen is hidden does
     * not start sound.
     */
    private boolean start_online_when_prepared;
    public SeekBar seekBar,seekBar_offline;
    /**
     * Last seek targets in milliseconds, computed from seek bar percentages in the touch
     * listeners.
     */
    public int playPosition,PlayPosition_offline_int;
    /**
     * Last playback positions read by the updater Runnables, in milliseconds, used only to fill
     * the current-time labels.
     */
    public long currentDuration,CurrentDuration_offline;
    private TextView textCurrentTime, textTotalDuration;
    FrameLayout ad_view_container;
    private com.facebook.ads.AdView adView;


    /**
     * Relative File holding only the track name; it is used as the on-screen title and as the
     * download file name.
     */
    File file = new File("poly 3  English track 33.mp3");
    /**
     * Absolute path that the download ends up at, because the request stores the file under the
     * public Documents directory with this same name. The offline player, the existence check in
     * startDownload and onRestart all read this path.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory() +  "/Documents/"+file);
    String description = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sound_files_main_screen_activity);

        file_name = findViewById(R.id.file_name_online_offline_screen);
        listen_current_downloaded_mp3 = findViewById(R.id.listen_current_downloaded_mp3_btn);
        download_mp3_btn = findViewById(R.id.download_mp3_btn);
        listen_online = findViewById(R.id.listen_online);
        open_mp3_storage =findViewById(R.id.open_mp3_storage);

         imagePlayPause = findViewById(R.id.imagePlayPause);
         imagePlayPause_offline = findViewById(R.id.imagePlayPause_offline);
         textCurrentTime = findViewById(R.id.textCurrentTime);
         textCurrentTime_offline = findViewById(R.id.textCurrentTime_offline);
         textTotalDuration = findViewById(R.id.textTotalDuration);
         textTotalDuration_offline = findViewById(R.id.textTotalDuration_offline);

         playerSeekBar = findViewById(R.id.playerSeekBar);
        PlayerSeekBar_offline = findViewById(R.id.PlayerSeekBar_offline);

        // Hides the status bar; the framework action bar is hidden too when one exists.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

         progressBar = findViewById(R.id.progressbar);
        // All player controls and the saved-file button start hidden; the listeners below reveal
        // the set that matches the chosen mode.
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
            public void onClick(View v) {
                // Pausing also removes the pending updater, so the seek bar stops moving, and the
                // download and storage buttons come back.
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);
                } else {
                    // While the flag is true the player is still preparing and onPrepared will
                    // start it, so only the icon and buttons change here.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);
                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    // Starts the refresh loop, which only continues if the player is really
                    // playing at this point.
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

        // Runs on every touch event (down, move, up) and seeks to the bar's current percentage.
        // Example: a 245000 ms track gives 245000 / 100 = 2450, and progress 40 seeks to 98000 ms.
        // Because of the integer division, any track under 100 ms always seeks to 0. The listener
        // runs before the SeekBar handles the event, so it reads the progress the bar had before
        // this touch. Returning false lets the SeekBar still move its thumb.
        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                seekBar = (SeekBar) v;
                    playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
                    mediaPlayer_online.seekTo(playPosition);
                    textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));

                return false;
            }
        });

        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                seekBar_offline = (SeekBar) v;
                // Same percentage to milliseconds rule as the online bar, applied to the
                // saved-file player.
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
                    mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });


        // Permission is checked first. Without it, a request is made, and
        // onRequestPermissionsResult calls startDownload once it is granted.
        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkPermission()) {
                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    // Does nothing unless the offline player is already playing, because
                    // updateSeekBar_offline only reposts while playing.
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_3_part_2_english_activity_track_33.this, R.string.please_waite, Toast.LENGTH_LONG).show();
                } else {
                    requestPermission();
                }
            }
        });

        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Releases any earlier online player and starts an asynchronous prepare. The flag
                // set next is still in time, because the prepared callback is delivered later on
                // this thread's looper.
                Online_prepareMediaPlayer();
                start_online_when_prepared = true;

                // A freshly created player is not playing, so the else branch normally runs: the
                // pause icon is shown before sound starts, and updateSeekBar does nothing until
                // onPrepared calls it again.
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

                // INVISIBLE rather than GONE marks that the storage screen was opened; onRestart
                // checks for this state on listen_online to restore the buttons.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
                Intent intent = new Intent(sound_files_poly_3_part_2_english_activity_track_33.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });

        // A maximum of 100 makes progress a percentage, which matches the formulas in
        // updateSeekBar, in the touch listeners and in the buffering callback.
        playerSeekBar.setMax(100);

        PlayerSeekBar_offline.setMax(100);

        // For this relative File the string form is just the track name.
        String file_name_online_offline = String.valueOf(file);
        file_name.setText(file_name_online_offline );
        // Prepares the saved file straight away, so the player is ready if the file already
        // exists. If the file cannot be opened, the saved-file button stays hidden.
        Offline_prepareMediaPlayer();

        ads();

    }
    /**
     * Toggles the saved-file player and switches the screen to offline controls. The online
     * controls become INVISIBLE so they keep their layout space, and the mode buttons become GONE.
     * It is called from the saved-file button and from startDownload when the file already exists.
     * After a pause, the updateSeekBar_offline call does nothing, because the player is no longer
     * playing.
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
     * Releases any earlier saved-file player and drops its pending updater, so the Runnable never
     * reads a released player, and then prepares a new one asynchronously from offline_URL.
     */
    private void Offline_prepareMediaPlayer() {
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
                public void onPrepared(MediaPlayer mediaPlayer_of) {
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();
                }
            });
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    PlayerSeekBar_offline.setSecondaryProgress(percent);
                }
            });
            // Playback end resets the controls, shows the saved-file button again and builds a
            // fresh prepared player, so the track can be played again from the start.
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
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
            mediaPlayer_offline.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            // An IOException here means the data source could not be set, usually because no saved
            // file exists yet, so the button that plays it stays hidden.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a new streaming player each time and prepares it asynchronously from ViewURL; any
     * previous player is released first, together with its pending updater.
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
                public void onPrepared(MediaPlayer mediaPlayer_on) {
                    // Starts sound only when the user asked for streaming, and clears the flag so
                    // the play/pause button handles later starts itself.
                    if (start_online_when_prepared) {
                        start_online_when_prepared = false;
                        mediaPlayer_online.start();
                    }
                    textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));
                    updateSeekBar();
                }
            });
            mediaPlayer_online.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    playerSeekBar.setSecondaryProgress(percent);
                }
            });
            // At the end of the track the player is reset and replaced by a newly prepared one,
            // with the flag left false, so it waits for a tap on play.
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                public void onCompletion(MediaPlayer mp) {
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

    /**
     * If the file is already at offline_URL, it is played without downloading. Otherwise the
     * request is enqueued, its id is stored, and a receiver is registered for completion
     * broadcasts. The notification stays visible after completion, and both Wi-Fi and mobile
     * networks are allowed.
     */
    public void startDownload(String ViewURL) {

        DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(ViewURL);

        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);


        if (offline_URL.exists()) {
            Toast.makeText(this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        } else {
            progressBar.setVisibility(View.VISIBLE);


            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();

            request.setDescription(getString(R.string.description));

            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);

            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));

            downloadId = downloadManager.enqueue(request);

            // The completion receiver is registered only on API 19 and above, and it is registered
            // again on each new download.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }

        }
    }

    /**
     * Holds -1 until a download is enqueued; onComplete ignores every broadcast whose id differs
     * from this value.
     */
    private long downloadId = -1;

    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctx, Intent intent) {
            // ACTION_DOWNLOAD_COMPLETE is broadcast for any app's downloads, so only the id stored
            // by startDownload is handled.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }


            Toast.makeText(ctx, R.string.finished, Toast.LENGTH_LONG).show();


            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            updateSeekBar_offline();


            // The file now exists, so a new offline player is prepared from it, replacing the one
            // from onCreate that could not open the missing file.
            Offline_prepareMediaPlayer();

        }
    };


    @Override
    public void onBackPressed() {


        // Only the online player is paused here, and the offline player is paused later in onPause.
        Intent intent = new Intent(this, sound_poly_3_part_2_english_activity.class);
        if (mediaPlayer_online != null && mediaPlayer_online.isPlaying()) {
            mediaPlayer_online.pause();
        }
        // FLAG_ACTIVITY_CLEAR_TOP returns to an existing list screen and removes activities above
        // it, and finish then closes this screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();

    }


    /**
     * Sets progress as a percentage of duration and schedules updater one second later, but only
     * while playing, so the loop ends by itself once playback pauses or stops. Example: 61250 ms
     * of 245000 ms gives 0.25 × 100 = 25.
     */
    private void updateSeekBar() {
        if (mediaPlayer_online.isPlaying()) {

            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            handler.postDelayed(updater, 1000);

        }
    }

    private final Runnable updater = new Runnable() {
        @Override
        public void run() {

            // updateSeekBar reposts this Runnable, so the time label is refreshed once per tick
            // while playing.
            updateSeekBar();

            currentDuration = mediaPlayer_online.getCurrentPosition();

            textCurrentTime.setText(milliSecondToTimer(currentDuration));

        }
    };

    /**
     * Splits milliseconds into hours, minutes and seconds. Only seconds are zero padded, and hours
     * appear only when non-zero. Example: 3725000 ms gives 1 hour, 2 minutes and 5 seconds, shown
     * as "1:2:05"; 65000 ms gives "1:05"; 0 gives "0:00".
     */
    private String milliSecondToTimer(long milliSeconds) {

        String timerString = "";
        String secondString;

        int hours = (int) (milliSeconds / (1000 * 60 * 60));
        int minutes = (int) (milliSeconds % (1000 * 60 * 60)) / (1000 * 60);
        int seconds = (int) ((milliSeconds % (1000 * 60 * 60)) % (1000 * 60) / 1000);

        if (hours > 0) {
            timerString = hours + ":";
        }

        if (seconds < 10) {
            secondString = "0" + seconds;

        } else {
            secondString = "" + seconds;
        }
        timerString = timerString + minutes + ":" + secondString;
        return timerString;

    }







    /**
     * Offline version of updateSeekBar, with the same percentage rule and one-second repost that
     * happens only while playing.
     */
    private void updateSeekBar_offline() {
        if (mediaPlayer_offline.isPlaying()) {
                PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
                handler_offline.postDelayed(updater_offline, 1000);

        }
    }

    private final Runnable updater_offline = new Runnable() {
        @Override
        public void run() {


                // Reschedules itself through updateSeekBar_offline and then refreshes the
                // current-time label from the player position.
                updateSeekBar_offline();




            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };







    /**
     * WRITE_EXTERNAL_STORAGE is the only permission checked before a download.
     */
    private boolean checkPermission() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // An empty grantResults array counts as denied and shows a toast asking for
            // permission.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Permission granted
                startDownload(ViewURL);
            } else {
                // Permission denied
                Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();
            }
        }
    }




    /**
     * Initializes the ad SDK, creates a 50 dp banner from the placement id in string resources,
     * adds it to the container and loads it. onRestart and onResume load it again.
     */
    private void ads() {
        AudienceNetworkAds.initialize(this);
        ad_view_container= findViewById(R.id.ad_view_container);
        adView = new com.facebook.ads.AdView(this, getString(R.string.facebook_banner), com.facebook.ads.AdSize.BANNER_HEIGHT_50);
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
            // The stream button comes back only if no online player was ever created, and the
            // saved-file button only if the file exists.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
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

    @Override
    protected void onPause() {
        super.onPause();
        // Shows play icons for both players and pauses whichever is playing, so sound does not
        // continue while another screen is open.
        open_mp3_storage.setVisibility(View.VISIBLE);
        if(mediaPlayer_online !=null){
            // Cleared so that a prepare still in progress does not start streaming while the
            // screen is hidden.
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
            imagePlayPause.setImageResource(R.drawable.play);
        }
        if(mediaPlayer_offline !=null){
            imagePlayPause_offline.setImageResource(R.drawable.play);
            if (mediaPlayer_offline.isPlaying()) {
                mediaPlayer_offline.pause();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending updaters are removed before the players are released, so no Runnable runs
        // against a released player.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        // The online player only exists once "listen online" was used
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        // The offline player is created in onCreate, so it is released here without a null check.
        mediaPlayer_offline.release();
        if(adView!=null){
            adView.destroy();
        }
    }
}
