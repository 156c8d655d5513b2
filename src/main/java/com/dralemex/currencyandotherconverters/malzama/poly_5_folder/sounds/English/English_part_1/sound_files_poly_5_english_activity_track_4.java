/*
 * Plays one audio track either streamed from a remote URL or from a copy saved in the shared
 * Documents folder, and lets the user download that copy. onCreate wires the buttons to two
 * separate MediaPlayer instances, each with its own seek bar, time labels and a Handler-driven
 * Runnable that refreshes them once a second while playing. Downloads go through DownloadManager
 * after a storage permission check, and a BroadcastReceiver matched on the saved download id
 * rebuilds the local player when the file arrives. The visibility of buttons and controls is the
 * main shared state, switched by clicks, player callbacks and lifecycle methods, while an Audience
 * Network banner fills the ad container.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_5_folder.sounds.English.English_part_1;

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

public class sound_files_poly_5_english_activity_track_4 extends AppCompatActivity {
    /**
     * Remote source used both for streaming in Online_prepareMediaPlayer and as the
     * DownloadManager request URI in startDownload.
     */
    String ViewURL = "https://drive.google.com/uc?export=download&id=1RDdUo7n8qDBsDwd3R1sAJa3-zW6XMxgs";
    /**
     * Relative File used only for its name: String.valueOf returns the path as given, which
     * becomes the displayed title and the download file name.
     */
    File file = new File("poly 5 English track 4.mp3");
    /**
     * Absolute path under the external storage root's Documents folder, the same folder
     * startDownload saves into, so exists() on it tells whether the track was already downloaded.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory () + "/Documents/" + file);
    String description = "";
    private static final int PERMISSION_REQUEST_CODE = 1;
    Button listen_current_downloaded_mp3;
    Button open_mp3_storage;
    Button download_mp3_btn;
    Button listen_online;
    private ImageView imagePlayPause;
    private ImageView imagePlayPause_offline;
    private MediaPlayer mediaPlayer_online;
    /**
     * True from the listen-online click until onPrepared consumes it; while it is true, the play
     * button must not call start() because the player may still be preparing.
     */
    private boolean start_online_when_prepared;
    private MediaPlayer mediaPlayer_offline;
    private SeekBar playerSeekBar;
    private SeekBar PlayerSeekBar_offline;
    /**
     * Both Handlers are created on the main thread with the activity, so the posted updaters run
     * on the UI thread and may touch views.
     */
    private final Handler handler = new Handler ();
    private final Handler handler_offline = new Handler ();
    private TextView textCurrentTime, textTotalDuration;
    private TextView textCurrentTime_offline, textTotalDuration_offline;
    public long currentDuration;
    public long CurrentDuration_offline;
    /**
     * Seek target in milliseconds, rewritten on every touch of the matching seek bar.
     */
    public int playPosition;
    public int PlayPosition_offline_int;
    public SeekBar seekBar;
    public SeekBar seekBar_offline;
    private TextView file_name;
    private ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate (savedInstanceState);
        setContentView (R.layout.sound_files_main_screen_activity);

        file_name = findViewById (R.id.file_name_online_offline_screen);
        listen_current_downloaded_mp3 = findViewById (R.id.listen_current_downloaded_mp3_btn);
        download_mp3_btn = findViewById (R.id.download_mp3_btn);
        listen_online = findViewById (R.id.listen_online);
        open_mp3_storage = findViewById (R.id.open_mp3_storage);
        imagePlayPause = findViewById (R.id.imagePlayPause);
        imagePlayPause_offline = findViewById (R.id.imagePlayPause_offline);
        textCurrentTime = findViewById (R.id.textCurrentTime);
        textCurrentTime_offline = findViewById (R.id.textCurrentTime_offline);
        textTotalDuration = findViewById (R.id.textTotalDuration);
        textTotalDuration_offline = findViewById (R.id.textTotalDuration_offline);
        playerSeekBar = findViewById (R.id.playerSeekBar);
        PlayerSeekBar_offline = findViewById (R.id.PlayerSeekBar_offline);


        // Requests fullscreen and hides the framework action bar if one exists; getActionBar can
        // return null, hence the check.
        getWindow ().getDecorView ().setSystemUiVisibility (View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar = getActionBar ();
        if (actionBar != null) {
            actionBar.hide ();
        }

//progressbar
        progressBar = (ProgressBar) findViewById (R.id.progressbar);
        // The screen starts with only the title, the download, listen-online and storage buttons
        // showing; playback controls appear once a mode is chosen, and the listen-downloaded
        // button later from the download receiver, the offline completion callback or onRestart.
        progressBar.setVisibility (View.GONE);
        imagePlayPause.setVisibility (View.GONE);
        imagePlayPause_offline.setVisibility (View.GONE);
        textCurrentTime.setVisibility (View.GONE);
        textCurrentTime_offline.setVisibility (View.GONE);
        textTotalDuration.setVisibility (View.GONE);
        textTotalDuration_offline.setVisibility (View.GONE);
        playerSeekBar.setVisibility (View.GONE);
        PlayerSeekBar_offline.setVisibility (View.GONE);
        listen_current_downloaded_mp3.setVisibility (View.GONE);

//media play online
        imagePlayPause.setOnClickListener (new View.OnClickListener () {
            @Override
            public void onClick(View v) {
                // mediaPlayer_online is only assigned by listen_online, which is also what makes
                // this button visible.
                if (mediaPlayer_online.isPlaying()) {
                    // Removing the pending updater stops the once-a-second refresh loop while
                    // paused.
                    handler.removeCallbacks (updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource (R.drawable.play);
                    download_mp3_btn.setVisibility (View.VISIBLE);
                    open_mp3_storage.setVisibility (View.VISIBLE);

                } else {
                    // While the flag is set, onPrepared will start playback itself; start() is
                    // only valid once the player has been prepared.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource (R.drawable.pause);
                    download_mp3_btn.setVisibility (View.GONE);
                    open_mp3_storage.setVisibility (View.GONE);
                    // updateSeekBar reschedules itself only when the player reports playing, so
                    // this begins the refresh loop.
                    updateSeekBar();
                }
            }
        });
        //media play offline
        imagePlayPause_offline.setOnClickListener (new View.OnClickListener () {
            @Override
            public void onClick(View v) {
                // mediaPlayer_offline is created at the end of onCreate, before any click can
                // arrive, so it is never null here.
                if (mediaPlayer_offline.isPlaying()) {
                    handler_offline.removeCallbacks (updater_offline);
                    mediaPlayer_offline.pause();
                    imagePlayPause_offline.setImageResource (R.drawable.play);
                } else {
                    mediaPlayer_offline.start();
                    imagePlayPause_offline.setImageResource (R.drawable.pause);
                    updateSeekBar_offline();
                }
            }
        });
//seek bar online
        playerSeekBar.setOnTouchListener (new View.OnTouchListener () {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar = (SeekBar) v;
                // Progress is a percentage because the bar max is set to 100 below; the duration
                // is divided first in integer math, so a 245,099 ms track gives 2450 ms per step
                // and progress 40 seeks to 98,000 ms.
                playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
                mediaPlayer_online.seekTo (playPosition);
                textCurrentTime.setText (milliSecondToTimer (mediaPlayer_online.getCurrentPosition()));
                // Returning false leaves the touch to the SeekBar itself, so its thumb still moves
                // as usual.
                return false;
            }
        });

//seek bar offline
        PlayerSeekBar_offline.setOnTouchListener (new View.OnTouchListener () {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar_offline = (SeekBar) v;
                // Same percentage-to-milliseconds mapping as the online bar, applied to the local
                // player.
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo (PlayPosition_offline_int);
                textCurrentTime_offline.setText (milliSecondToTimer (mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });

//download button
        download_mp3_btn.setOnClickListener (new View.OnClickListener () {
            @Override
            public void onClick(View v) {
                // WRITE_EXTERNAL_STORAGE must be granted first; when it is requested instead,
                // onRequestPermissionsResult starts the download on approval.
                if (checkPermission ()) {
                    startDownload (ViewURL);
                    listen_online.setVisibility (View.GONE);
                    open_mp3_storage.setVisibility (View.GONE);
                    download_mp3_btn.setVisibility (View.GONE);
                    listen_current_downloaded_mp3.setVisibility (View.GONE);
                    updateSeekBar_offline ();
                    Toast.makeText (sound_files_poly_5_english_activity_track_4.this, R.string.please_waite, Toast.LENGTH_LONG).show ();
                } else {
                    requestPermission ();
                }
            }
        });
        //listen online button
        listen_online.setOnClickListener (new View.OnClickListener () {
            @Override
            public void onClick(View v) {
                // Each click builds a fresh online player, releasing any previous one; setting the
                // flag right after still takes effect because prepareAsync reports onPrepared
                // through the main thread's message queue, after this handler returns.
                Online_prepareMediaPlayer ();
                start_online_when_prepared = true;
                // A player that has only just begun preparing is normally not playing, so the else
                // branch usually runs and shows the pause icon ahead of the automatic start.
                if (mediaPlayer_online.isPlaying ()) {
                    handler.removeCallbacks (updater);
                    mediaPlayer_online.pause ();
                    imagePlayPause.setImageResource (R.drawable.play);
                } else {
                    imagePlayPause.setImageResource (R.drawable.pause);
                    updateSeekBar ();
                }
                imagePlayPause.setVisibility (View.VISIBLE);
                textCurrentTime.setVisibility (View.VISIBLE);
                textTotalDuration.setVisibility (View.VISIBLE);
                playerSeekBar.setVisibility (View.VISIBLE);
                download_mp3_btn.setVisibility (View.GONE);
                listen_online.setVisibility (View.GONE);
                open_mp3_storage.setVisibility (View.GONE);
                listen_current_downloaded_mp3.setVisibility (View.GONE);
            }
        });

        //listen offline  button
        listen_current_downloaded_mp3.setOnClickListener (new View.OnClickListener () {
            @Override
            public void onClick(View v) {
                offline_mp3_method ();
            }
        });

        //open sound storage
        open_mp3_storage.setOnClickListener (new View.OnClickListener () {
            @Override
            public void onClick(View v) {
                // INVISIBLE rather than GONE marks that the storage screen was opened; onRestart
                // checks listen_online for exactly this state to restore the buttons.
                download_mp3_btn.setVisibility (View.INVISIBLE);
                listen_online.setVisibility (View.INVISIBLE);
                open_mp3_storage.setVisibility (View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility (View.INVISIBLE);
                Intent intent = new Intent (sound_files_poly_5_english_activity_track_4.this, Sd__card_mp3__Activity.class);
                startActivity (intent);
            }
        });

        // Both bars use a 0-100 range, matching the percent values written by the update loop and
        // the buffering callbacks.
        playerSeekBar.setMax (100);
        PlayerSeekBar_offline.setMax (100);

        String string_name = String.valueOf (file);
        file_name.setText (string_name);
        // The local player is prepared up front from the Documents path; when no file is there,
        // setDataSource throws and the listen-downloaded button stays hidden.
        Offline_prepareMediaPlayer ();

        //ads
        ads ();
    }
     //offline  method
    private void offline_mp3_method() {
        // Toggles the local player and switches the screen to offline controls; the online
        // controls become INVISIBLE so they keep their layout space, and the action buttons become
        // GONE.
        progressBar.setVisibility (View.INVISIBLE);
        if (mediaPlayer_offline.isPlaying()) {
            handler_offline.removeCallbacks (updater_offline);
            mediaPlayer_offline.pause();
            imagePlayPause_offline.setImageResource (R.drawable.play);
            updateSeekBar_offline();
        } else {
            mediaPlayer_offline.start();
            imagePlayPause_offline.setImageResource (R.drawable.pause);
            updateSeekBar_offline();
        }
        imagePlayPause_offline.setVisibility (View.VISIBLE);
        textCurrentTime_offline.setVisibility (View.VISIBLE);
        textTotalDuration_offline.setVisibility (View.VISIBLE);
        PlayerSeekBar_offline.setVisibility (View.VISIBLE);
        imagePlayPause.setVisibility (View.INVISIBLE);
        textCurrentTime.setVisibility (View.INVISIBLE);
        textTotalDuration.setVisibility (View.INVISIBLE);
        playerSeekBar.setVisibility (View.INVISIBLE);
        download_mp3_btn.setVisibility (View.GONE);
        listen_online.setVisibility (View.GONE);
        open_mp3_storage.setVisibility (View.GONE);
        listen_current_downloaded_mp3.setVisibility (View.GONE);
    }
    // media player offline
    private void Offline_prepareMediaPlayer() {
        // Any earlier player is released after its updater is removed, so the refresh loop never
        // reads a released instance.
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer ();
        try {

            mediaPlayer_offline.setAudioStreamType (AudioManager.STREAM_MUSIC);
            // String.valueOf of the File yields its absolute path, which setDataSource takes as a
            // local file path.
            mediaPlayer_offline.setDataSource (String.valueOf (offline_URL));
            mediaPlayer_offline.setOnPreparedListener (new MediaPlayer.OnPreparedListener () {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    textTotalDuration_offline.setText (milliSecondToTimer (mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();
                }
            });
            mediaPlayer_offline.setOnBufferingUpdateListener (new MediaPlayer.OnBufferingUpdateListener () {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    PlayerSeekBar_offline.setSecondaryProgress (percent);
                }
            });
            mediaPlayer_offline.setOnCompletionListener (new MediaPlayer.OnCompletionListener () {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // On completion the UI returns to zero and the player is rebuilt, so the next
                    // start() plays a newly prepared instance from the beginning.
                    PlayerSeekBar_offline.setProgress (0);
                    imagePlayPause_offline.setImageResource (R.drawable.play);
                    textCurrentTime_offline.setText (R.string.zero);
                    textTotalDuration_offline.setText (R.string.zero);
                    listen_current_downloaded_mp3.setVisibility (View.VISIBLE);
                    // reset() returns the finished player to idle before
                    // Offline_prepareMediaPlayer releases it and creates the replacement.
                    mp.reset();
                    progressBar.setVisibility (View.INVISIBLE);
                    Offline_prepareMediaPlayer();
                }
            });
            // Preparation is asynchronous; onPrepared fills in the total time once the file has
            // been read.
            mediaPlayer_offline.prepareAsync();

        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {

            // An IOException from setDataSource, such as a missing file before any download, hides
            // the listen-downloaded button and leaves the new player unprepared.
            listen_current_downloaded_mp3.setVisibility (View.GONE);
        }
    }
   // media player online
    private void Online_prepareMediaPlayer() {
        // Same release-and-recreate pattern as the local player, stopping the online updater
        // before the old instance is released.
        if (mediaPlayer_online != null) {
            handler.removeCallbacks(updater);
            mediaPlayer_online.release();
        }
        mediaPlayer_online = new MediaPlayer ();
        try {
            mediaPlayer_online.setAudioStreamType (AudioManager.STREAM_MUSIC);
            // Streams straight from the remote URL; the buffering callback below fills the bar's
            // secondary progress with the loaded percent.
            mediaPlayer_online.setDataSource (ViewURL);
            mediaPlayer_online.setOnPreparedListener (new MediaPlayer.OnPreparedListener () {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Starts only when the listen-online click asked for it, and clears the flag
                    // so re-preparation after completion does not play on its own.
                    if (start_online_when_prepared) {
                        start_online_when_prepared = false;
                        mediaPlayer_online.start();
                    }
                    textTotalDuration.setText (milliSecondToTimer (mediaPlayer_online.getDuration()));
                    updateSeekBar();
                }
            });
            mediaPlayer_online.setOnBufferingUpdateListener (new MediaPlayer.OnBufferingUpdateListener () {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    playerSeekBar.setSecondaryProgress (percent);
                }
            });
            mediaPlayer_online.setOnCompletionListener (new MediaPlayer.OnCompletionListener () {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    playerSeekBar.setProgress (0);
                    imagePlayPause.setImageResource (R.drawable.play);
                    textCurrentTime.setText (R.string.zero);
                    textTotalDuration.setText (R.string.zero);
                    mp.reset();
                    // After completion the rebuilt player is prepared with the flag false, so the
                    // user must press play to hear it again.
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
//update seek bar online
    private void updateSeekBar() {
        // Progress is position over duration as a float times 100: at 61,250 ms of 245,000 ms this
        // is 0.25 * 100 = 25. The updater posted here calls back into this method, so the loop
        // repeats every second until the player stops playing or the callback is removed.
        if (mediaPlayer_online.isPlaying()) {
            playerSeekBar.setProgress ((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            handler.postDelayed (updater, 1000);

        }
    }
//update seek bar offline
    private void updateSeekBar_offline() {

        if (mediaPlayer_offline.isPlaying()) {
            PlayerSeekBar_offline.setProgress ((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
            handler_offline.postDelayed (updater_offline, 1000);
        }
    }
// run updater online
    private final Runnable updater = new Runnable () {

        @Override
        public void run() {
            // updateSeekBar runs first and queues the next tick, then the elapsed-time label is
            // written.
            updateSeekBar();
            currentDuration = mediaPlayer_online.getCurrentPosition();
            textCurrentTime.setText (milliSecondToTimer (currentDuration));
        }
    };
// run updater offline
    private final Runnable updater_offline = new Runnable () {

        @Override
        public void run() {
            // Same order as the online updater: queue the next tick if still playing, then refresh
            // the elapsed time.
            updateSeekBar_offline();

            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();

            textCurrentTime_offline.setText (milliSecondToTimer (CurrentDuration_offline));
        }
    };

// get mille second in format time
        private String milliSecondToTimer(long milliSeconds) {
        // Splits the value into hours, minutes and seconds by remainders; hours appear only when
        // non-zero and only seconds are zero-padded, so 65,000 ms gives 1:05, and 3,725,000 ms
        // gives 1 hour with 125,000 ms left, so 1:2:05.
        String timerString = "";
        int hours = (int) (milliSeconds / (1000 * 60 * 60));
        int minutes = (int) (milliSeconds % (1000 * 60 * 60)) / (1000 * 60);
        int seconds = (int) ((milliSeconds % (1000 * 60 * 60)) % (1000 * 60) / 1000);
        if (hours > 0) {
            timerString = hours + ":";
        }
        if (seconds < 10) {
            timerString += minutes + ":" + "0" + seconds;
        } else {
            timerString += minutes + ":" + seconds;
        }
        return timerString;
    }
// start download
    public void startDownload(String ViewURL) {
        // The request is built before the existence check but enqueued only when the target file
        // is missing; an existing file is played through offline_mp3_method instead.
        DownloadManager downloadManager = (DownloadManager) getSystemService (DOWNLOAD_SERVICE);
        Uri uri = Uri.parse (ViewURL);
        DownloadManager.Request request = new DownloadManager.Request (uri);
        request.setNotificationVisibility (DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        if (offline_URL.exists ()) {
            Toast.makeText (sound_files_poly_5_english_activity_track_4.this, R.string.mp3_exist, Toast.LENGTH_SHORT).show ();
            offline_mp3_method ();
        } else {
            progressBar.setVisibility (View.VISIBLE);
            Toast.makeText (sound_files_poly_5_english_activity_track_4.this, R.string.please_waite, Toast.LENGTH_LONG).show ();
            request.setDescription (getString (R.string.description));
            request.setAllowedNetworkTypes (DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
            // Saves under the public Documents directory with the track's name, the location
            // offline_URL points to.
            request.setDestinationInExternalPublicDir (Environment.DIRECTORY_DOCUMENTS, String.valueOf (file));
            // The id is kept so onComplete can ignore completion broadcasts for other downloads.
            downloadId = downloadManager.enqueue (request);
            // The receiver is registered only from API 19 on; on older versions no completion
            // handling runs here.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                registerReceiver (onComplete,
                        new IntentFilter (DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        }
    }

    /**
     * Stays -1 until a download is enqueued.
     */
    private long downloadId = -1;

//on download complete
    BroadcastReceiver onComplete = new BroadcastReceiver () {
        @Override
        public void onReceive(Context ctxt, Intent intent) {
            // DownloadManager broadcasts completion for every download; only the one started here
            // is handled.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText (ctxt, R.string.finished, Toast.LENGTH_LONG).show ();
            download_mp3_btn.setVisibility (View.INVISIBLE);
            progressBar.setVisibility (View.INVISIBLE);
            open_mp3_storage.setVisibility (View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility (View.VISIBLE);
            updateSeekBar_offline ();
            // Re-preparing makes the local player read the newly written file, since the player
            // created earlier had no file at that path.
            Offline_prepareMediaPlayer ();
        }
    };

//override button back
    @Override
    public void onBackPressed() {
        // Returns to the part-1 list screen; CLEAR_TOP clears the screens above it if it is
        // already in the task, and finish closes this one.
        Intent intent = new Intent(this, sound_poly_5_part_1_english_activity.class);
        // The online player exists only after listening online was chosen, hence the null check.
        if (mediaPlayer_online != null && mediaPlayer_online.isPlaying()) {
            mediaPlayer_online.pause();
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity (intent);
        finish();
    }

    // check permission
    private boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission (this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }


    // requestPermission
    private void requestPermission() {
        ActivityCompat.requestPermissions (this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // An empty result array means the request was interrupted, which is treated like a
            // denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startDownload (ViewURL);
            } else {
                Toast.makeText (this, R.string.allow_please, Toast.LENGTH_SHORT).show ();
            }
        }
    }

        //facebook ads
      private AdView adView;
      FrameLayout ad_view_container;

    private void ads() {
        // The SDK is initialised before the banner is built from a string-resource placement id,
        // added to the container and loaded.
        AudienceNetworkAds.initialize (this);
        ad_view_container=findViewById (R.id.ad_view_container);
        adView = new AdView (this, this.getString (R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = findViewById (R.id.ad_view_container);
        adContainer.addView (adView);
        adView.loadAd ();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Buttons hidden when the storage screen was opened are shown again.
        if (listen_online.getVisibility() == View.INVISIBLE) {
            download_mp3_btn.setVisibility(View.VISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            // The online button comes back only if no online player was ever created; once one
            // exists, playback goes through its play button.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            // Listen-downloaded is offered only when the file is present on storage.
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }
        if (adView != null) {
            adView.loadAd ();
        }

    }
    @Override
    protected void onResume() {
        super.onResume();
        // Each return to the foreground requests a fresh banner.
        if (adView != null) {
            adView.loadAd ();
        }
    }
    @Override
    protected void onPause() {
        super.onPause ();

        if (mediaPlayer_online != null) {
            // Clearing the flag stops a still-pending preparation from starting playback while the
            // screen is not visible.
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
            // The storage button and play icon are reset so the paused state shows when the user
            // comes back.
            open_mp3_storage.setVisibility (View.VISIBLE);
            imagePlayPause.setImageResource (R.drawable.play);
        }
        if (mediaPlayer_offline != null) {
            imagePlayPause_offline.setImageResource (R.drawable.play);
            if (mediaPlayer_offline.isPlaying()) {
                mediaPlayer_offline.pause();
            }
        }
    }
        @Override
        protected void onDestroy() {
            super.onDestroy ();
            // Pending updaters are removed before release so no tick queries a released player.
            handler.removeCallbacks(updater);
            handler_offline.removeCallbacks(updater_offline);
            // the online player only exists once listening online was started
            if (mediaPlayer_online != null) {
                mediaPlayer_online.release ();
            }
            // The offline player is always created in onCreate, so it is released without a null
            // check.
            mediaPlayer_offline.release ();
            if (adView != null) {
                adView.destroy();
            }
        }
    }
