/*
 * Plays one mp3 track either streamed from a remote URL or from a copy saved under the public
 * Documents folder, and downloads that copy through the system DownloadManager. onCreate wires the
 * buttons and hides most controls, then prepares the offline player at once, while the online
 * player is built only when the listen-online button is pressed. Each MediaPlayer has its own
 * Handler and Runnable that refresh a 0–100 seek bar and a time label once a second while it
 * plays, and both players are rebuilt after playback completes so they can be started again. A
 * broadcast receiver matched to the stored download id reveals the offline controls and rebuilds
 * the offline player when the download finishes. Lifecycle callbacks pause playback, restore the
 * buttons after the storage screen, reload the banner ad and release the players.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_6_folder.sounds.English.English_part_1;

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

/**
 * Holds two independent MediaPlayer instances, one per source, each paired with its own seek bar,
 * time labels, play/pause image, Handler and update Runnable; the members with an _offline suffix
 * always belong to the local file.
 */
public class sound_files_poly_6_english_activity_track_12 extends AppCompatActivity {
    /**
     * Remote source used both as the streaming data source and as the DownloadManager request URI.
     */
    String ViewURL = "https://drive.google.com/uc?export=download&id=YOUR_FILE_ID";
    private ProgressBar progressBar;
    /**
     * Relative File holding only the track name; String.valueOf gives back that name, which is
     * used as the on-screen title, the download file name and the last segment of offline_URL.
     */
    File file = new File("poly 6  English track 12.mp3");
    /**
     * Path the offline player reads; it is the same file that startDownload writes with
     * setDestinationInExternalPublicDir(DIRECTORY_DOCUMENTS, name), so a finished download is
     * found here with no further lookup.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    String description = "";
    private MediaPlayer mediaPlayer_online;
    /**
     * Set true by the listen-online button right after prepareAsync is issued, and cleared in
     * onPrepared once playback starts; while it is true the play/pause button skips start() on a
     * player that is still preparing, and onPause clears it so a prepare that finishes in the
     * background does not start audio.
     */
    private boolean start_online_when_prepared;
    private MediaPlayer mediaPlayer_offline;
    private ImageView imagePlayPause;
    private ImageView imagePlayPause_offline;
    private TextView textCurrentTime, textTotalDuration;
    private TextView textCurrentTime_offline, textTotalDuration_offline;
    private SeekBar playerSeekBar;
    private SeekBar PlayerSeekBar_offline;
    /**
     * Created during construction on the main thread, so both handlers post their Runnables to the
     * UI thread's looper and may touch views directly.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();
    /**
     * Written by the update Runnables with each refreshed position in milliseconds.
     */
    public long currentDuration;
    public long CurrentDuration_offline;
    public SeekBar seekBar;
    public SeekBar seekBar_offline;
    /**
     * Written by the seek touch listeners with the target position in milliseconds.
     */
    public int playPosition;
    public int PlayPosition_offline_int;
    /**
     * Request code passed to requestPermissions and matched again in onRequestPermissionsResult.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;
    Button listen_current_downloaded_mp3, download_mp3_btn, listen_online, open_mp3_storage;
    FrameLayout ad_view_container;
    private AdView adView;
    private TextView file_name;
    /**
     * Finds all views, hides every playback control and the listen-downloaded button so only the
     * download, listen-online and storage buttons show, registers the listeners, fixes both seek
     * bars at a range of 0 to 100, then prepares the offline player and loads the banner ad.
     */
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


        // Hides the status bar; the null check covers themes that provide no framework action bar.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar= this.getActionBar();
        if(actionBar!=null){
            actionBar.hide();
        }

        progressBar = findViewById(R.id.progressbar);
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


        // Toggles the online player; pausing removes the pending updater so the once-a-second
        // refresh loop stops, and the download and storage buttons come back while paused. This
        // image only becomes visible after listen-online has created the player, so
        // mediaPlayer_online is set whenever this runs.
        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);
                } else {
                    // While a prepare is still pending, start() is left to onPrepared, and only
                    // the icon and buttons change here.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);
                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    // Starts the refresh loop; it does nothing if the player is not yet playing,
                    // in which case onPrepared starts the loop itself.
                    updateSeekBar();

                }
            }
        });
        // Same toggle for the local file; this image is made visible only in offline_mp3_method,
        // after the offline player was created in onCreate.
        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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

        // The seek bars run from 0 to 100, so progress is a percentage of the track length
        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                seekBar = (SeekBar) v;
                // Converts the 0–100 progress to milliseconds, dividing by 100 first in integers:
                // a 125,000 ms track gives 1,250 ms per step, so progress 40 seeks to 50,000 ms,
                // and any remainder below 100 ms of the duration is dropped.
                playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                // Returning false lets the SeekBar process the same event afterwards, so the thumb
                // still follows the finger; because this listener runs first, each event seeks to
                // the progress left by the previous one.
                return false;
            }
        });



        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
               seekBar_offline = (SeekBar) v;
               // Same percentage-to-milliseconds mapping as the online bar, applied to the local
               // track's duration.
               PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });


        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    // Downloads only when write-storage permission is held; otherwise it asks for
                    // it, and the permission callback starts the download itself once granted.
                    if (checkPermission()) {
                        startDownload(ViewURL);
                        listen_online.setVisibility(View.GONE);
                        open_mp3_storage.setVisibility(View.GONE);
                        download_mp3_btn.setVisibility(View.GONE);
                        listen_current_downloaded_mp3.setVisibility(View.GONE);
                        // Refreshes the offline bar only if the local track is already playing;
                        // otherwise it returns without scheduling anything.
                        updateSeekBar_offline();
                        Toast.makeText(sound_files_poly_6_english_activity_track_12.this, R.string.please_waite, Toast.LENGTH_LONG).show();
                    } else {
                        requestPermission();
                    }
            }
        });

        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds a fresh online player, releasing any previous one, and starts async
                // preparation; the flag set on the next line is still in time, because onPrepared
                // is delivered later on the main thread.
                Online_prepareMediaPlayer();
                start_online_when_prepared = true;
                // A player that was just created is not yet playing, so the else branch runs,
                // showing the pause icon while the stream prepares.
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                } else {
                    imagePlayPause.setImageResource(R.drawable.pause);
                    updateSeekBar();
                }
                // Switches the screen to the online controls and hides the source-choice buttons.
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
                // The buttons are hidden before switching screens; onRestart shows them again when
                // this activity comes back.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
                Intent intent = new Intent(sound_files_poly_6_english_activity_track_12.this,
                       Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });

        // Both bars use 0–100, so progress, the buffered secondary progress and the seek
        // conversion all work in percent.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);


        // The title shown is the track's file name.
        String File_name = String.valueOf(file);
        String f1 = File_name;
        file_name.setText(f1);
        // Prepared eagerly so a copy downloaded earlier can be played at once from the
        // listen-downloaded button.
        Offline_prepareMediaPlayer();
        ads();
    }
    /**
     * Plays or pauses the local track and switches the screen to the offline controls, hiding the
     * online controls with INVISIBLE, which keeps their space, and the source buttons with GONE;
     * called from the listen-downloaded button and from startDownload when the file already
     * exists.
     */
    private void offline_mp3_method() {
        progressBar.setVisibility(View.INVISIBLE);
        if (mediaPlayer_offline.isPlaying()) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.pause();
            imagePlayPause_offline.setImageResource(R.drawable.play);
            // After a pause this call does nothing, since the player is no longer playing.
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
     * Cancels the pending refresh and releases any existing offline player, then builds a new one
     * on offline_URL and prepares it asynchronously; completion calls back into this method, so a
     * fresh, prepared player is always ready for the next play.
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
                public void onPrepared(MediaPlayer mp) {
                    // Only fills in the total time and refreshes the bar; the local track starts
                    // only from a button press.
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();
                }
            });
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    // percent runs 0–100, matching the bar's max, so it is used as is.
                    PlayerSeekBar_offline.setSecondaryProgress(percent);
                }
            });
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Resets the labels to the zero string and offers the listen-downloaded button
                    // again so the finished track can be replayed.
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);

                    // mp is still the instance held in mediaPlayer_offline, so the rebuild that
                    // follows releases this same reset player before replacing it.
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
        } catch (IOException ignored) {

            // A data source that cannot be opened leaves the listen-downloaded button hidden.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }
        /**
         * Online counterpart of Offline_prepareMediaPlayer, streaming ViewURL; called from the
         * listen-online button and again after each completion.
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
                    // Auto-start happens only for a prepare requested by the listen-online button;
                    // the flag is cleared first, so the rebuild after a completion prepares
                    // without starting.
                    if (start_online_when_prepared) {
                            start_online_when_prepared = false;
                            mediaPlayer_online.start();
                    }
                    textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));
                    // Starts the refresh loop when playback began above; otherwise it does
                    // nothing.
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
                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);
                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);

                    // As with the offline player, the rebuild that follows releases this same
                    // reset instance.
                    mp.reset();
                    Online_prepareMediaPlayer();
                }
            });
            mediaPlayer_online.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException ignored) {

        }
    }

    /**
     * One tick of the online refresh loop: updateSeekBar reposts this Runnable while playing, then
     * the elapsed-time label is updated, so the loop ends by itself once the player stops.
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
            // Float division keeps the fraction: 30,000 ms of 120,000 ms gives 0.25, so progress
            // becomes 25.
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            // Rescheduling happens only while playing, so a stopped player ends the loop after one
            // final tick.
            handler.postDelayed(updater, 1000);
        }
    }


    /**
     * Offline copy of the same refresh loop, driven by handler_offline.
     */
    private final Runnable updater_offline = new Runnable() {
        @Override
        public void run() {
            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };
    private void updateSeekBar_offline() {
            if (mediaPlayer_offline.isPlaying()) {
                PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
                 handler_offline.postDelayed(updater_offline, 1000);
            }
    }


    /**
     * Formats milliseconds as h:m:ss, leaving out the hour part when it is zero and padding only
     * the seconds: 3,725,000 ms gives hours 1, minutes 2 and seconds 5, so "1:2:05", and 65,000 ms
     * gives "1:05".
     */
    private String milliSecondToTimer(long milliSecond) {
        String timerString = "";
        String secondString;

        int hours = (int) (milliSecond / (1000 * 60 * 60));
        // Each unit is taken from the remainder of the larger one, so minutes and seconds both
        // stay within 0–59.
        int minutes = (int) (milliSecond % (1000 * 60 * 60)) / (1000 * 60);
        int seconds = (int) ((milliSecond % (1000 * 60 * 60)) % (1000 * 60) / 1000);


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
     * Builds the request up front but enqueues it only when no local copy exists; an existing file
     * is played at once instead.
     */
    public void startDownload(String downloadURL) {
        DownloadManager mManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(downloadURL);
        DownloadManager.Request mRequest = new DownloadManager.Request(uri);
        mRequest.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        if (offline_URL.exists()) {
            Toast.makeText(this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        } else {
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
            mRequest.setDescription(getString(R.string.description));
            mRequest.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // Writes under the public Documents directory with the track name, the same location
            // offline_URL reads.
            mRequest.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS,String.valueOf(file));
            // The returned id is kept so the receiver can ignore completions of other downloads.
            downloadId = mManager.enqueue(mRequest);
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT){
                // The receiver is registered on each enqueue, and only on API 19 and above.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    /**
     * Id of the last enqueued download, -1 before any.
     */
    private long downloadId = -1;

    BroadcastReceiver onComplete=new BroadcastReceiver() {
        public void onReceive(Context ctxt, Intent intent) {
            // Completion broadcasts arrive for every download, so only the one whose id matches is
            // handled.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            updateSeekBar_offline();
            // Rebuilds the offline player so it now opens the freshly written file; the refresh
            // call before it does nothing unless the old player was playing.
            Offline_prepareMediaPlayer();
        }
    };


    /**
     * Returns to the part-one list with CLEAR_TOP, so that activity, if already in the task, is
     * brought forward with the ones above it cleared, then finishes this one; only the online
     * player is paused here.
     */
    public void onBackPressed() {
        Intent intent = new Intent(sound_files_poly_6_english_activity_track_12.this, sound_poly_6_part_1_english_activity.class);
        if (mediaPlayer_online!= null && mediaPlayer_online.isPlaying()) {
            mediaPlayer_online.pause();


        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }


    /**
     * Checks only WRITE_EXTERNAL_STORAGE, the permission the download path depends on here.
     */
    private boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(sound_files_poly_6_english_activity_track_12.this, WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(sound_files_poly_6_english_activity_track_12.this, new
                String[]{WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    /**
     * On grant, starts the download directly; a denial, or an empty result array as when the
     * request is interrupted, shows a toast asking for the permission.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startDownload(ViewURL);
                } else {
                    Toast.makeText(sound_files_poly_6_english_activity_track_12.this, R.string.allow_please, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }




    /**
     * Initializes the ads SDK, creates a 50-dp banner from the placement id kept in resources, and
     * adds it to the ad container before loading it.
     */
    private void ads(){
        AudienceNetworkAds.initialize(this);
        ad_view_container = findViewById(R.id.ad_view_container);
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        // Find the Ad Container


        FrameLayout adContainer = findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();
        }
    /**
     * Runs when the activity comes back from a stopped state, such as after the storage screen;
     * the ad is reloaded here and again in onResume, which follows.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        // Buttons hidden when the storage screen was opened are shown again.
        if (listen_online.getVisibility() == View.INVISIBLE) {
            download_mp3_btn.setVisibility(View.VISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            // The listen-online button comes back only if no online player was ever created, and
            // listen-downloaded only when the local file exists.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }
        if (adView != null) {
            adView.loadAd();
        }
    }
    /**
     * Reloads the banner each time the activity returns to the foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (adView != null) {
            adView.loadAd();
        }
    }

    /**
     * Pauses both players and shows the play icons; clearing the flag keeps a pending online
     * prepare from starting by itself. Refresh callbacks are not removed here, but a pending one
     * runs once more and then stops because the player is no longer playing.
     */
    @Override
    protected void onPause() {
        super.onPause();
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null) {
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                    mediaPlayer_online.pause();
            }
            imagePlayPause.setImageResource(R.drawable.play);
        }
        if (mediaPlayer_offline!= null ) {
            imagePlayPause_offline.setImageResource(R.drawable.play);
            if (mediaPlayer_offline.isPlaying()) {
                mediaPlayer_offline.pause();
            }
        }
    }
    /**
     * Cancels both refresh loops before releasing the players, so no queued tick calls into a
     * released player.
     */
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        mediaPlayer_offline.release();
        // Destroys the AdView.
        if (adView != null) {
            adView.destroy();
        }
    }
}
