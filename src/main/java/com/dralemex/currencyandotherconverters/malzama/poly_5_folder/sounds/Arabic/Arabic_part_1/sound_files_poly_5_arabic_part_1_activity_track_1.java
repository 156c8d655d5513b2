/*
 * Plays one fixed mp3 track either by streaming it from a remote URL or from a copy downloaded
 * into the public Documents directory, and shows a banner ad underneath. onCreate wires the
 * buttons, hides the player controls and builds the offline player against the local path. "Listen
 * online" builds a streaming player, while "download" checks the storage permission and hands the
 * URL to the system DownloadManager, whose completion broadcast rebuilds the offline player on the
 * new file. Each player has its own Handler and Runnable pair: once updateSeekBar or
 * updateSeekBar_offline is called, the runnable reposts itself every second while that player is
 * playing, moving a 0–100 seek bar and a time label. Players are rebuilt after each completion and
 * released in onDestroy.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_5_folder.sounds.Arabic.Arabic_part_1;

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
import com.dralemex.currencyandotherconverters.malzama.poly_5_folder.sounds.sound_files_poly_5_arabic_main_activity;

import java.io.File;
import java.io.IOException;

public class sound_files_poly_5_arabic_part_1_activity_track_1 extends AppCompatActivity {

    /**
     * Passed to requestPermissions and matched again in onRequestPermissionsResult to recognise
     * the storage permission answer.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;
    /**
     * The same remote address serves as the streaming data source and as the download source.
     */
    String ViewURL = "https://drive.google.com/uc?export=download&id=1uhjARlh8AQAU4Ed8it5l-3OfXPJWgB9c";
    /**
     * Relative File holding only the track's file name; its string form is both the name shown on
     * screen and the name given to the download inside Documents.
     */
    File file = new File("poly 5 arabic track 1.mp3");
    /**
     * Full local path made of the external storage root, "/Documents/" and the name above; it
     * matches where startDownload places the file, so the offline player and the exists() checks
     * all look at the downloaded copy.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    String description = "";
    Button open_mp3_storage, download_mp3_btn, listen_online, listen_current_downloaded_mp3;
    private TextView file_name, textCurrentTime_offline, textTotalDuration_offline, textCurrentTime, textTotalDuration;
    private MediaPlayer mediaPlayer_online;
    /**
     * Set by the listen-online click right after a new stream is built and consumed once by
     * onPrepared to start playback; onPause clears it so a stream still preparing does not start
     * while the screen is hidden.
     */
    private boolean start_online_when_prepared;
    private MediaPlayer mediaPlayer_offline;
    private SeekBar playerSeekBar, PlayerSeekBar_offline;
    private ImageView imagePlayPause_offline, imagePlayPause;
    public SeekBar seekBar, seekBar_offline;
    private ProgressBar progressBar;
    /**
     * Millisecond positions computed from seek bar touches, one per player.
     */
    public int playPosition, PlayPosition_offline_int;
    public long currentDuration;
    public long CurrentDuration_offline;
    /**
     * Separate handlers let the online and offline polling loops be cancelled independently with
     * removeCallbacks.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();
    /**
     * One polling tick: updateSeekBar reposts this runnable only while the online player is
     * playing, so the loop stops by itself once playback pauses or ends.
     */
    private final Runnable updater = new Runnable() {

        @Override
        public void run() {
            updateSeekBar();
            // get the current duration of the audio clip
            currentDuration = mediaPlayer_online.getCurrentPosition();
            textCurrentTime.setText(milliSecondToTimer(currentDuration));
        }
    };
    /**
     * Offline counterpart of the tick above, driven by updateSeekBar_offline.
     */
    private final Runnable updater_offline = new Runnable() {

        @Override
        public void run() {
            updateSeekBar_offline();
            // get the current duration of the audio clip_offline
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };

    // facebook
    FrameLayout ad_view_container;
    /**
     * Banner built in ads(), reloaded in onRestart and onResume, and destroyed in onDestroy.
     */
    private AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sound_files_main_screen_activity);

        // find id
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

        // Hides the status bar so the screen runs full screen.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        // Hide the action bar.
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        progressBar = findViewById(R.id.progressbar);
        // Every player widget starts hidden; listen online or offline_mp3_method reveals the set
        // it needs.
        progressBar.setVisibility(View.GONE);
        imagePlayPause.setVisibility(View.GONE);
        imagePlayPause_offline.setVisibility(View.GONE);
        textCurrentTime.setVisibility(View.GONE);
        textCurrentTime_offline.setVisibility(View.GONE);
        textTotalDuration.setVisibility(View.GONE);
        textTotalDuration_offline.setVisibility(View.GONE);
        playerSeekBar.setVisibility(View.GONE);
        PlayerSeekBar_offline.setVisibility(View.GONE);

        // Shown later only by the download-complete broadcast, by offline completion, or by
        // onRestart when the local file exists.
        listen_current_downloaded_mp3.setVisibility(View.GONE);

        //  pause => online mp3
        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Polling is removed before pausing so no tick runs against a paused player; the
                // download and storage buttons come back only while paused.
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);
                } else {
                    // While the flag is still true the stream has not finished preparing and
                    // onPrepared will start it, so the click only flips the icon.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);
                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    // Restarts the polling; updateSeekBar posts a tick only if the player really
                    // is playing.
                    updateSeekBar();
                }
            }
        });

        //  pause => offline mp3
        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mediaPlayer_offline.isPlaying()) {
                    handler_offline.removeCallbacks(updater_offline);
                    mediaPlayer_offline.pause();
                    imagePlayPause_offline.setImageResource(R.drawable.play);

                } else {
                    // Resumes the offline player and restarts its polling loop.
                    mediaPlayer_offline.start();
                    imagePlayPause_offline.setImageResource(R.drawable.pause);
                    updateSeekBar_offline();
                }
            }

        });

        // playerSeekBar progress => online mp3
        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar = (SeekBar) v;
                // Duration is divided by 100 before multiplying, using integer maths; a 185,000 ms
                // track at progress 40 gives 1,850 × 40 = 74,000 ms. Because the touch listener
                // runs before the SeekBar handles the event, the progress read here is the value
                // left by the previous event.
                playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                // Returning false lets the SeekBar still process the touch and move its thumb.
                return false;
            }
        });

        // PlayerSeekBar_offline progress => offline mp3
        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar_offline = (SeekBar) v;
                // Same percentage-to-milliseconds mapping as the online bar, applied to the
                // offline player.
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });

        // download btn
        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // With the write permission granted the download starts at once; otherwise the
                // permission is requested and onRequestPermissionsResult starts the download on
                // grant.
                if (checkPermission()) {
                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);

                    // Posts an offline tick only if the offline player is already playing, for
                    // example when startDownload found the file and began playback.
                    updateSeekBar_offline();

                    Toast.makeText(sound_files_poly_5_arabic_part_1_activity_track_1.this, R.string.please_waite, Toast.LENGTH_LONG).show();
                } else {
                    requestPermission(); // Code for permission
                }
            }

        });

        // listen online main activity
        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A new online player is built on every press. prepareAsync returns before the
                // stream is ready, so the start and the duration label are handled in
                // onPrepared.
                Online_prepareMediaPlayer();
                // The flag is set after the new player is built; on a freshly built player
                // isPlaying is false, so the else branch shows the pause icon and updateSeekBar
                // posts nothing until onPrepared calls it again.
                start_online_when_prepared = true;
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                } else {
                    imagePlayPause.setImageResource(R.drawable.pause);
                    updateSeekBar();
                }

                // Shows the online controls and removes the menu buttons; onRestart brings listen
                // online back only if no online player was ever built.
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

        // listen downloaded mp3
        listen_current_downloaded_mp3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles offline playback and swaps the screen to the offline controls.
                offline_mp3_method();
            }
        });

        // open mp3 => Storage
        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // INVISIBLE rather than GONE acts as a marker: onRestart checks listen_online for
                // INVISIBLE to know the storage screen was opened and to restore the buttons.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);

                Intent intent = new Intent(sound_files_poly_5_arabic_part_1_activity_track_1.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });


        // SeekBar max settings => online mp3
        playerSeekBar.setMax(100);
        // SeekBar max settings => offline mp3
        PlayerSeekBar_offline.setMax(100);

        String file_name_string = String.valueOf(file);
        // Shows the bare file name from the relative File.
        file_name.setText(file_name_string);

        // Prepared at start-up so a previously downloaded track can play immediately; if the local
        // file cannot be opened, the IOException catch keeps the listen-downloaded button hidden.
        Offline_prepareMediaPlayer();

        ads();
    }

    /**
     * Toggles the offline player, then shows the offline controls, hides the online ones and
     * removes the menu buttons; called from the listen-downloaded button and from startDownload
     * when the file already exists.
     */
    private void offline_mp3_method() {

        progressBar.setVisibility(View.INVISIBLE);
        // offline mp3 Playing => start.......!
        if (mediaPlayer_offline.isPlaying()) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.pause();
            imagePlayPause_offline.setImageResource(R.drawable.play);
            // After a pause this posts nothing, because the player is no longer playing.
            updateSeekBar_offline();

        } else {
            // Relies on the player prepared earlier by Offline_prepareMediaPlayer.
            mediaPlayer_offline.start();
            imagePlayPause_offline.setImageResource(R.drawable.pause);
            updateSeekBar_offline();
        }
        imagePlayPause_offline.setVisibility(View.VISIBLE);
        textCurrentTime_offline.setVisibility(View.VISIBLE);
        textTotalDuration_offline.setVisibility(View.VISIBLE);
        PlayerSeekBar_offline.setVisibility(View.VISIBLE);

        // Online controls become INVISIBLE, keeping their layout space, while the offline controls
        // are on screen.
        imagePlayPause.setVisibility(View.INVISIBLE);
        textCurrentTime.setVisibility(View.INVISIBLE);
        textTotalDuration.setVisibility(View.INVISIBLE);
        playerSeekBar.setVisibility(View.INVISIBLE);

        // Menu buttons are removed entirely while the offline player is in use.
        download_mp3_btn.setVisibility(View.GONE);
        listen_online.setVisibility(View.GONE);
        open_mp3_storage.setVisibility(View.GONE);
        listen_current_downloaded_mp3.setVisibility(View.GONE);
    }

    //  offline music start
    private void Offline_prepareMediaPlayer() {
        // The old player's polling is removed before it is released, so the updater never queries
        // a released player.
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        // A fresh player is made every time; it is assigned before the try, so mediaPlayer_offline
        // is non-null from onCreate onward.
        mediaPlayer_offline = new MediaPlayer();
        try {
            // Set the audio stream type for the media player. Change to whatever fits your
            // current needs
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);

            // Set the data source to the downloaded local file
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));

            // Set a listener to listen for when the media file has been prepared for playback
            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                // Called when the media file is ready for playback
                public void onPrepared(MediaPlayer mediaPlayerOff) {

                    // display the total duration of the audio clip on the screen
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    // update the seekbar_offline so it works with the progress of the audio file

                    updateSeekBar_offline();
                }
            });

            // Buffering percent fills the bar's secondary progress, which shares the 0–100 scale.
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    // show the buffering progress
                    PlayerSeekBar_offline.setSecondaryProgress(percent);
                }

            });
            // On completion the UI is reset to zero, the listen-downloaded button returns and a
            // freshly prepared player replaces this one, so the next press plays from the start.
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {// listen when completed
                @Override
                public void onCompletion(MediaPlayer mp) {
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);

                    // Reset first; Offline_prepareMediaPlayer then releases this instance and
                    // builds a new one.
                    mp.reset();

                    progressBar.setVisibility(View.INVISIBLE);
                    Offline_prepareMediaPlayer();
                }

            });
            // Trigger an asynchronous request for the media stream
            mediaPlayer_offline.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            // The local file could not be opened, so listening to a downloaded copy is not
            // offered.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }
    //  offline music ends


    //  online music start
    private void Online_prepareMediaPlayer() {
        // Same teardown as the offline player: stop polling, then release before replacing.
        if (mediaPlayer_online != null) {
            handler.removeCallbacks(updater);
            mediaPlayer_online.release();
        }
        mediaPlayer_online = new MediaPlayer();
        try {
            // Set the audio stream type for the media player. Change to whatever fits your
            // current needs
            mediaPlayer_online.setAudioStreamType(AudioManager.STREAM_MUSIC);

            // Set the data source to the remote URL
            mediaPlayer_online.setDataSource(ViewURL);

            // Set a listener to listen for when the media file has been prepared for playback
            mediaPlayer_online.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                // Called when the media file is ready for playback
                public void onPrepared(MediaPlayer mediaPlayerOn) {

                    // when the media file is ready, start streaming
                    if (start_online_when_prepared) {
                        // Cleared before starting so that later re-preparations, such as the
                        // rebuild after completion, do not auto-start.
                        start_online_when_prepared = false;
                        mediaPlayer_online.start();
                    }

                    // display the total duration of the audio clip on the screen
                    textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));

                    // Since start() was just called, updateSeekBar sees the player playing and
                    // posts the first tick.
                    updateSeekBar();

                }
            });

            // Stream buffering percent is shown as secondary progress on the 0–100 bar.
            mediaPlayer_online.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    // show the buffering progress
                    playerSeekBar.setSecondaryProgress(percent);
                }

            });
            // Completion resets the online UI and rebuilds the stream without auto-start, because
            // the flag is false by now; the play button then starts the new player.
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {// listen when completed
                @Override
                public void onCompletion(MediaPlayer mp) {
                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);
                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);

                    mp.reset();
                    // The rebuild releases this instance and prepares a new stream from the same
                    // URL.
                    Online_prepareMediaPlayer();
                }

            });
            // Trigger an asynchronous request for the media stream
            mediaPlayer_online.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
        }
    }
    //  online music ends

    // online seekBar update method
    private void updateSeekBar() {
        // when playing seekbar move here
        if (mediaPlayer_online.isPlaying()) {
            // The float cast avoids integer division; 30,000 ms played of 120,000 gives 0.25 × 100
            // = 25.
            playerSeekBar.setProgress((int) ((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration() * 100));
            // Schedules the next tick one second later; the updater calls this method again, so
            // the chain continues only while playing.
            handler.postDelayed(updater, 1000);
        }
    }

    // seekBar_offline_method
    private void updateSeekBar_offline() {
        // when playing seekbar_offline move here
        if (mediaPlayer_offline.isPlaying()) {
            // Same percentage formula for the offline bar.
            PlayerSeekBar_offline.setProgress((int) ((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration() * 100));
            // Keeps the offline loop alive only while its player plays.
            handler_offline.postDelayed(updater_offline, 1000);
        }
    }

    /**
     * Formats milliseconds as [h:]m:ss with truncated seconds; 3,725,000 ms gives hours 1,
     * remainder 125,000, minutes 2, seconds 5, so "1:2:05", and 65,000 ms gives "1:05". Minutes
     * are not zero-padded and hours appear only when above zero.
     */
    private String milliSecondToTimer(long myTime) {
        String timerString = "";
        String secondString;
        // 1000 × 60 × 60 is 3,600,000, which fits in an int.
        int hours = (int) (myTime / (1000 * 60 * 60));
        int myMinutes = (int) (myTime % (1000 * 60 * 60));
        int minutes = myMinutes / (1000 * 60);
        int mySeconds = myMinutes % (1000 * 60);
        int seconds = mySeconds / 1000;
        if (hours > 0)
            timerString = hours + ":";
        if(seconds < 10)
            secondString = "0" + seconds;
        else
            secondString = "" + seconds;
        timerString = timerString + minutes + ":" + secondString;
        return timerString;
    }
//    ---------------------------------*********************************************---------------------------------------
    //   Down Load

    public void startDownload(String ViewURL) {
        // The system DownloadManager does the transfer in the background and posts a notification.
        DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);

        Uri uri = Uri.parse(ViewURL);
        DownloadManager.Request request = new DownloadManager.Request(uri);

        // The notification stays visible during the download and after it finishes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        // If the file is already on disk no request is queued; playback of the existing copy
        // starts instead.
        if (offline_URL.exists()) {
            Toast.makeText(sound_files_poly_5_arabic_part_1_activity_track_1.this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        } else {
            // The progress bar stays visible until the completion receiver hides it.
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(sound_files_poly_5_arabic_part_1_activity_track_1.this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // Same directory and name as offline_URL, so the finished file lands where the offline
            // player reads.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));

            // The id is kept so the receiver can ignore completions of other downloads.
            downloadId = manager.enqueue(request);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // The receiver is registered only on this path, after each new request is queued.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    /**
     * Stays at -1 until enqueue assigns a real id.
     */
    private long downloadId = -1;

    /**
     * This runs for this screen's download-complete broadcast. It re-creates the offline player so
     * that it points at the file that now exists.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Completions of other downloads carry a different id and are ignored.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();

            // Download done: progress is hidden, the listen-downloaded and storage buttons return.
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);

            // Posts a tick only if the old offline player happens to be playing; the rebuild on
            // the next line removes it again.
            updateSeekBar_offline();
            Offline_prepareMediaPlayer();
        }
    };

    @Override
    public void onBackPressed() {
        // Back returns to the parent screen, clearing the screens above it, and finishes this one.
        Intent intent = new Intent(sound_files_poly_5_arabic_part_1_activity_track_1.this, sound_files_poly_5_arabic_main_activity.class);
        // Only the online player is paused here; finish() leads to onDestroy, which releases both
        // players.
        if (mediaPlayer_online != null) {
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    //*****************************      Down Load End    **********************************************
    //       /____________________ permission start____________________________


    // permission methods
    private boolean checkPermission() {
        // Checks the external-storage write permission needed before downloading into Documents.
        int result = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        // The answer arrives asynchronously in onRequestPermissionsResult.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // An empty results array is treated like a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // when accepted
                    startDownload(ViewURL);
                } else {
                    // Denied: a toast asks the user to allow the permission and nothing is
                    // downloaded.
                    Toast.makeText(sound_files_poly_5_arabic_part_1_activity_track_1.this, R.string.allow_please, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    //       /____________________ permission end____________________________

    //       **  facebook Ads start    ---------///////////

    private void ads() {
        // The ad SDK is initialised before the banner is built.
        AudienceNetworkAds.initialize(this);

        ad_view_container = findViewById(R.id.ad_view_container);

        // The banner uses the placement id from string resources at the 50-high size.
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);

        // Add the ad view to your activity layout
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
            // mediaPlayer_online is never set back to null, so listen online returns only if no
            // stream was ever built.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            // The listen-downloaded button reappears only when the local copy exists.
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }
        // A new ad is requested each time the screen comes back.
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
        //   online mp3
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null) {
            // Clearing the flag keeps a stream that is still preparing from starting while the
            // screen is in the background.
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
            imagePlayPause.setImageResource(R.drawable.play);
        }
        //  offline mp3
        if (mediaPlayer_offline != null) {
            // Both icons are reset to play, matching the paused players.
            imagePlayPause_offline.setImageResource(R.drawable.play);
            if (mediaPlayer_offline.isPlaying()) {
                mediaPlayer_offline.pause();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending ticks are removed before releasing, so no runnable touches a released player.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);

        // the online player exists only after "listen online" was pressed
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        // No null check is needed because onCreate always builds the offline player.
        mediaPlayer_offline.release();

        if (adView != null) {
            // The banner is destroyed with the screen.
            adView.destroy();
        }
        }
}
