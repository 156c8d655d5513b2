/*
 * Plays one MP3 track in two ways: by streaming it from a remote URL through one MediaPlayer, or
 * by playing a copy saved in the public Documents directory through a second one, which
 * DownloadManager fills on request. Click handlers switch which buttons and controls are visible.
 * Each player has its own play/pause image, a seek bar scaled 0 to 100, time labels, and a Handler
 * with a Runnable that refreshes the bar once a second while playing. The offline player is
 * prepared in onCreate and again after each completion or finished download; the online one is
 * created only when listen_online is clicked, and start_online_when_prepared defers its start
 * until onPrepared. Lifecycle callbacks pause both players, restore hidden buttons, reload the
 * banner ad and release the players.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_8_folder.sounds.English_part_1;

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

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

public class sound_files_poly_8_part_1_english_activity_track_23 extends AppCompatActivity {

    /**
     * Passed to requestPermissions and matched again in onRequestPermissionsResult to tell this
     * request's answer apart.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;
    Button download_mp3_btn, listen_current_downloaded_mp3, listen_online,
            open_mp3_storage;
    private SeekBar playerSeekBar, PlayerSeekBar_offline;
    private ImageView imagePlayPause, imagePlayPause_offline;
    private TextView textCurrentTime, textTotalDuration, textCurrentTime_offline, textTotalDuration_offline;
    private MediaPlayer mediaPlayer_online, mediaPlayer_offline;
    /**
     * Set by the listen_online click and cleared either when onPrepared starts playback or in
     * onPause. While it is true, the play/pause click skips start(), because the player may still
     * be preparing.
     */
    private boolean start_online_when_prepared;
    /**
     * Last seek target in milliseconds, computed from the online seek bar's percent in its touch
     * listener.
     */
    public int playPosition;
    public int PlayPosition_offline_int;
    public SeekBar seekBar;
    public SeekBar seekBar_offline;
    private ProgressBar progressBar;
    private AdView adView;
    private TextView file_name;
    String ViewURL = "https://drive.google.com/uc?export=download&id=YOUR_FILE_ID";   //playOnlineViewURL
    /**
     * Relative File used only for its name string, which is shown as the on-screen title and used
     * as the file name of the downloaded copy.
     */
    File file = new File("poly 8 English track 23.mp3");
    /**
     * Absolute path of the downloaded copy: the external storage root, then Documents, then the
     * name from file. startDownload saves into the public Documents directory under that same
     * name, and the offline player reads from this path.
     */
    File offline_URL =(new File(Environment.getExternalStorageDirectory() + "/Documents/"+ file));
    String description = "";
    FrameLayout ad_view_container;
    /**
     * Latest online playback position in milliseconds, refreshed by updater for the time label.
     */
    public long currentDuration;
    public long CurrentDuration_offline;
    /**
     * Each player gets its own handler, so removing one updater never cancels the other player's
     * refresh loop.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();

//     Updates seek bar every second.
    private final Runnable updater = new Runnable() {
        @Override
        public void run() {
            // updateSeekBar reposts this runnable only while the player is playing, so the
            // one-second loop ends by itself once playback pauses or finishes.
            updateSeekBar();
            currentDuration = mediaPlayer_online.getCurrentPosition();
            textCurrentTime.setText(milliSecondToTimer(currentDuration));
        }
    };
    private final Runnable updater_offline = new Runnable() {
        @Override
        public void run() {
            // Offline counterpart of updater; it is driven by handler_offline through
            // updateSeekBar_offline and follows the same stop-when-not-playing rule.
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


        // Hides the status bar for this screen.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar = getActionBar();
        // getActionBar returns the framework action bar; the null check covers themes that provide
        // none.
        if (actionBar != null) {
            actionBar.hide();
        }

        progressBar = findViewById(R.id.progressbar);
        // The progress bar, all player controls and the downloaded-track button start hidden. They
        // appear only after a listen or download action, or when a download completes.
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


//        Starts mediaPlayer when imagePlayPause is clicked and Pauses it when imagePlayPause is clicked again.

        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // imagePlayPause becomes visible only in the listen_online handler, after
                // mediaPlayer_online has been created, so the player exists whenever this runs.
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);
                } else {
                    // When the flag is still set, preparation has not finished yet. onPrepared
                    // will start playback, so only the icon and buttons change here.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);
                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    // Restarts the once-per-second refresh loop that the pause branch removed.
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


//      Sets the seek bar for the mediaPlayer
        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar = (SeekBar) v;
                // The bar's progress is a percent, so it is turned into milliseconds. For example,
                // a 245000 ms track at progress 40 gives (245000 / 100) * 40 = 98000. Because of
                // the integer division, the target can fall short of the exact point by up to 99
                // ms per percent.
                playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));

                // Returning false lets the SeekBar handle the touch as well and move its thumb.
                // This listener runs first, so it reads the progress left by the previous touch
                // event.
                return false;
            }
        });

        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar_offline = (SeekBar) v;
                // Same percent-to-milliseconds conversion as the online bar, applied to the
                // offline player.
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));

                return false;
            }
        });
//   Starts download  when download_mp3_btn is clicked and allows user to listen_online to mp3 when listen_online_btn is clicked.
        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Saving into external storage needs WRITE_EXTERNAL_STORAGE. Without it, the
                // system dialog is shown, and onRequestPermissionsResult calls startDownload
                // itself if the permission is granted.
                if (checkPermission()) {

                    startDownload(ViewURL);

                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    // This acts only if the offline player is already playing; otherwise it
                    // returns without scheduling anything.
                    updateSeekBar_offline();

                    Toast.makeText(sound_files_poly_8_part_1_english_activity_track_23.this,
                            R.string.please_waite, Toast.LENGTH_LONG).show();
                } else {
                    requestPermission();
                }
            }

        });

        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds a fresh player and starts asynchronous preparation. The flag is set right
                // after; onPrepared is delivered later on this thread's looper, so it sees true
                // and starts playback.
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
                // Streaming controls are shown, and every entry button is hidden so that only one
                // mode is active at a time.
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

//        When user clicks to listen_online to current downloaded mp3, then imagePlayPause_offline will appear
//        and it will get current playing values of mp3 and download_mp3 btn will disappear if user clicks again, pauses the mp3.
        listen_current_downloaded_mp3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The same routine is reused when startDownload finds that the copy already
                // exists.
                offline_mp3_method();
            }
        });

//        Opens the screen listing the downloaded mp3 files
        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // INVISIBLE, unlike the GONE used elsewhere, marks these buttons as hidden by
                // opening the storage screen. onRestart checks listen_online for INVISIBLE to know
                // it should show them again.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);

                Intent sd__card_mp3__Activity = new Intent(
                        sound_files_poly_8_part_1_english_activity_track_23.this, Sd__card_mp3__Activity.class);
                startActivity(sd__card_mp3__Activity);
            }
        });
        // Both bars work in percent, which matches the buffering percent fed into
        // setSecondaryProgress and the progress formulas in the update methods.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);
        String c = String.valueOf(file);
        // Shows the name part of the file field, the same name the downloaded copy is saved under.
        file_name.setText(c);

        // The offline player is prepared up front so that an existing downloaded copy can start
        // immediately. If setDataSource throws an IOException, the catch keeps the listen button
        // hidden.
        Offline_prepareMediaPlayer();
        ads();
    }

//    Plays current downloaded mp3 when listen_current_downloaded_mp3 is clicked and pauses it when clicked again
    private void offline_mp3_method() {
        // Hides any spinner left visible by a download that began before the track was played.
        progressBar.setVisibility(View.INVISIBLE);


        // The same button toggles playback, pausing when the player is playing and starting it
        // otherwise.
        if (mediaPlayer_offline.isPlaying()) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.pause();
            imagePlayPause_offline.setImageResource(R.drawable.play);
            // Called while paused, this does nothing, because the update methods schedule only
            // during playback.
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

        // Online controls are made invisible while the offline ones are shown, so the two sets
        // never appear together.
        imagePlayPause.setVisibility(View.INVISIBLE);
        textCurrentTime.setVisibility(View.INVISIBLE);
        textTotalDuration.setVisibility(View.INVISIBLE);
        playerSeekBar.setVisibility(View.INVISIBLE);
        download_mp3_btn.setVisibility(View.GONE);
        listen_online.setVisibility(View.GONE);
        open_mp3_storage.setVisibility(View.GONE);
        listen_current_downloaded_mp3.setVisibility(View.GONE);
    }

//     Prepares the Offline mediaPLayer to be played.
    private void Offline_prepareMediaPlayer() {
        // Any pending updates are dropped and the old player's resources are freed before a new
        // instance replaces the field.
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();
        try {
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // Plays directly from the downloaded file's absolute path.
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));
            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Duration is known only after preparation, so the total label is filled here.
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();
                }
            });
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    // Buffering percent lines up with the bar's 0 to 100 range.
                    PlayerSeekBar_offline.setSecondaryProgress(percent);
                }
            });
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer_offline) {
                    // At the end of the track, the UI returns to its start state and the listen
                    // button reappears so the track can be replayed.
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                    // The player handed to this callback is the one in the field. reset() and the
                    // following call, which releases it and builds a newly prepared player, let
                    // the next listen click start from the beginning.
                    mediaPlayer_offline.reset();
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
            // Opening the data source failed, so the button that would play the copy stays hidden.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }

//     Prepares the Online mediaPLayer to be played.
    private void Online_prepareMediaPlayer() {
        if (mediaPlayer_online != null) {
            // Releases any earlier streaming player, so at most one exists at a time.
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
                    // Starts only when a listen click requested it. The flag is cleared so a later
                    // replay does not auto-start.
                    if (start_online_when_prepared) {
                        start_online_when_prepared = false;
                        mediaPlayer_online.start();
                    }
                    textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));
                    // Begins the refresh loop now that the player has started; before that,
                    // updateSeekBar finds it not playing and schedules nothing.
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
                public void onCompletion(MediaPlayer mediaPlayer_online) {
                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);
                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);
                    // After completion, the player is reset and rebuilt, so pressing play prepares
                    // the stream again from the start.
                    mediaPlayer_online.reset();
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
//     Updates the Online and Offline seek bars, rescheduling itself with a handler while playing
    private void updateSeekBar() {
        // Progress is the position as a percent of duration, e.g. 30000 / 120000 = 0.25, times 100
        // = 25. The float cast stops integer division from turning every value below the full
        // duration into 0.
        if (mediaPlayer_online.isPlaying()) {
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            // updater calls back into this method, which forms the repeating loop; it stops once
            // isPlaying is false.
            handler.postDelayed(updater, 1000);
        }
    }

    /**
     * Offline twin of updateSeekBar, driven by handler_offline and updater_offline.
     */
    private void updateSeekBar_offline() {
        if (mediaPlayer_offline.isPlaying()) {
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
            handler_offline.postDelayed(updater_offline, 1000);
        }
    }


    /**
     * Formats milliseconds as [h:]m:ss. For example, 3725000 gives hours 1, remainder 125000,
     * minutes 2 and seconds 5, so the result is "1:2:05"; 65000 gives "1:05". Hours appear only
     * when nonzero.
     */
    private String milliSecondToTimer(long milliSeconds) {
        String timerString = "";
        String secondsString;

        int hours = (int) (milliSeconds / (1000 * 60 * 60));
        // The cast to int binds before the division, so minutes are the whole minutes of the
        // remainder after full hours are removed.
        int minutes = (int) (milliSeconds % (1000 * 60 * 60)) / (1000 * 60);
        int seconds = (int) ((milliSeconds % (1000 * 60 * 60)) % (1000 * 60) / 1000);

        if (hours > 0) {
            timerString = hours + ":";
        }

        // Only seconds are padded to two digits; minutes and hours are printed as they are.
        if (seconds < 10) {
            secondsString = "0" + seconds;
        } else {
            secondsString = "" + seconds;
        }

        timerString = timerString + minutes + ":" + secondsString;
        return timerString;
    }

    /**
     * If the copy is already in Documents, it is played instead of being downloaded again.
     * Otherwise the download is enqueued, and a receiver waits for the completion broadcast.
     */
    public void startDownload(String url) {
        DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

         if(offline_URL.exists()){
             // Nothing is enqueued in this branch; the existing file is played straight away.
             Toast.makeText(this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
             offline_mp3_method();

        }else {
             progressBar.setVisibility(View.VISIBLE);
             Toast.makeText(sound_files_poly_8_part_1_english_activity_track_23.this,
                     R.string.please_waite, Toast.LENGTH_LONG).show();
             request.setDescription(getString(R.string.description));
             // Wi-Fi and mobile data are both allowed, so the download can proceed on either
             // network.
             request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
             // Saves under the same name and directory that offline_URL points to, so the offline
             // player finds the file after completion.
             request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
             // The returned id is kept so onComplete ignores completion broadcasts for other
             // downloads.
             downloadId = downloadManager.enqueue(request);

             if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                 // The receiver is registered on each enqueue, only on KitKat and above.
                 registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
              }
         }
    }

    @Override
    public void onBackPressed() {
        // Goes back to the track list activity. CLEAR_TOP removes any activities stacked above it,
        // and finish closes this screen.
        Intent previous = new Intent(sound_files_poly_8_part_1_english_activity_track_23.this, sound_files_poly_8_part_1_english_activity.class);

        // Streaming is paused explicitly; onPause also pauses both players as the screen leaves.
        if ((mediaPlayer_online != null) && (mediaPlayer_online.isPlaying())) {
            mediaPlayer_online.pause();
        }

        previous.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(previous);
        finish();

    }

    /**
     * Id of the last enqueued download, or -1 before any, checked against each completion
     * broadcast.
     */
    private long downloadId = -1;

    BroadcastReceiver onComplete =new BroadcastReceiver() {

        public void onReceive(Context ctxt, Intent intent) {
            // DownloadManager broadcasts completion for every download, so events for other ids
            // are dropped.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }

            Toast.makeText(ctxt,  R.string.finished, Toast.LENGTH_LONG).show();

            // The download button is hidden for good, and the storage and listen buttons are
            // offered for the new copy.
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            updateSeekBar_offline();
            // Rebuilds the offline player so it opens the file that now exists; the earlier
            // attempt in onCreate may have failed for lack of it.
            Offline_prepareMediaPlayer();
        }
    };


    private boolean checkPermission() {
        // Returns true only when write access to external storage is already granted.
        int result = ContextCompat.checkSelfPermission(sound_files_poly_8_part_1_english_activity_track_23.this, WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(sound_files_poly_8_part_1_english_activity_track_23.this, new String[]{WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // The length check covers an empty result array before reading the first entry. On
                // approval, the download is started without another click.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startDownload(ViewURL);
                } else {
                    // When permission is refused, only a message is shown and no download starts.
                    Toast.makeText(sound_files_poly_8_part_1_english_activity_track_23.this, R.string.allow_please, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }


//    loads an ad into the banner when the activity is created
    private void ads() {
        // The ad SDK is initialised before the banner view is built and loaded into the layout
        // container.
        AudienceNetworkAds.initialize(sound_files_poly_8_part_1_english_activity_track_23.this);
        ad_view_container = findViewById(R.id.ad_view_container);
        adView = new AdView(sound_files_poly_8_part_1_english_activity_track_23.this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();
    }

//    loads a new ad into the banner when the activity is restarted
    @Override
    protected void onRestart() {
        super.onRestart();
        // Buttons hidden when the storage screen was opened are shown again.
        if (listen_online.getVisibility() == View.INVISIBLE) {
            download_mp3_btn.setVisibility(View.VISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            // listen_online returns only if streaming was never started; once a streaming player
            // exists, its own controls take over.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            // The downloaded-track button is offered only when the saved copy is on disk.
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }
        if (adView != null) {
            // onRestart is followed by onResume, which also calls loadAd, so a restart reloads the
            // banner twice.
            adView.loadAd();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A fresh ad request is made each time the screen returns to the foreground, as long as
        // the banner was built in onCreate.
        if (adView != null) {
            adView.loadAd();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The storage button is made visible again whenever the screen is left.
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null) {
            // Clearing the flag stops a preparation still under way from starting playback after
            // the user has left.
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
            imagePlayPause.setImageResource(R.drawable.play);
        }

        if (mediaPlayer_offline != null) {
            // The icon is reset to play, matching the paused offline player when the screen comes
            // back.
            imagePlayPause_offline.setImageResource(R.drawable.play);
            if (mediaPlayer_offline.isPlaying()) {
                mediaPlayer_offline.pause();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending refresh callbacks are removed first, so they cannot run against players released
        // just below.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        // The offline player is created in onCreate and recreated rather than left null, so it is
        // released without a null check.
        mediaPlayer_offline.release();
        if (adView != null) {
            adView.destroy();
        }
    }

}
