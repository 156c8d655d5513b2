/*
 * Streams or downloads one MP3 track and plays it through one of two MediaPlayer instances, one
 * reading the remote URL and one reading the downloaded copy under the public Documents directory.
 * onCreate wires the buttons, hides every player widget and prepares the offline player at once.
 * The online player is built only when listen_online is pressed. Each player has its own Handler
 * and Runnable that refresh its seek bar and time label once a second while it plays. A
 * DownloadManager completion broadcast re-prepares the offline player once the file lands, and the
 * lifecycle callbacks pause playback, restore hidden buttons, reload the banner ad and release
 * both players.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_6_folder.sounds.English.English_part_2;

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
 * Screen for a single track; the track identity lives only in the ViewURL and file fields, so the
 * online and offline paths both depend on them matching.
 */
public class sound_files_poly_6_part_2_english_activity_track_93 extends AppCompatActivity {

    //ads setup
    private AdView adView;
    FrameLayout ad_view_container;
    //ads setup....

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sound_files_main_screen_activity);

        //player related
        file_name = (TextView) findViewById(R.id.file_name_online_offline_screen);
        //player related
        listen_current_downloaded_mp3 = (Button) findViewById(R.id.listen_current_downloaded_mp3_btn);
        download_mp3_btn = (Button) findViewById(R.id.download_mp3_btn);
        listen_online = (Button) findViewById(R.id.listen_online);
        open_mp3_storage = (Button) findViewById(R.id.open_mp3_storage);
        //player related
        imagePlayPause = (ImageView) findViewById(R.id.imagePlayPause);
        imagePlayPause_offline = (ImageView) findViewById(R.id.imagePlayPause_offline);
        //player related
        textCurrentTime = (TextView) findViewById(R.id.textCurrentTime);
        textCurrentTime_offline = (TextView) findViewById(R.id.textCurrentTime_offline);
        //player related
        textTotalDuration = (TextView) findViewById(R.id.textTotalDuration);
        textTotalDuration_offline = (TextView) findViewById(R.id.textTotalDuration_offline);
        //player related
        playerSeekBar = findViewById(R.id.playerSeekBar);
        PlayerSeekBar_offline = (SeekBar) findViewById(R.id.PlayerSeekBar_offline);
        //full screen setup
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        //hide the action bar/android top bar
        ActionBar actionBar=getActionBar();
        // getActionBar returns the platform action bar, which can be null under an AppCompat
        // theme, so hide runs only when one exists.
        if(actionBar!= null){
            actionBar.hide();
        }
        /*
        * hide() - hide the action bar
        * show() - show the action bar
        * */
        progressBar = findViewById(R.id.progressbar);
        //player related
        progressBar.setVisibility(View.GONE);
        // Every player widget starts hidden; the online set appears only via listen_online and the
        // offline set only via offline_mp3_method.
        imagePlayPause.setVisibility(View.GONE);
        imagePlayPause_offline.setVisibility(View.GONE);
        textCurrentTime.setVisibility(View.GONE);
        textCurrentTime_offline.setVisibility(View.GONE);
        textTotalDuration.setVisibility(View.GONE);
        textTotalDuration_offline.setVisibility(View.GONE);
        playerSeekBar.setVisibility(View.GONE);
        PlayerSeekBar_offline.setVisibility(View.GONE);
        listen_current_downloaded_mp3.setVisibility(View.GONE);
        //player related
        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Pausing also removes the pending updater so the once-a-second refresh loop
                // stops; the download and storage buttons come back only while paused.
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    //show everything available
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);
                    //show everything available
                } else {
                    // While the flag is still true the player has not finished prepareAsync, so
                    // start is left to onPrepared instead of being called on an unprepared player.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);
                    //hide options
                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    //hide options
                    updateSeekBar();
                }
            }
        });

        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same toggle for the downloaded file, without touching the download or storage
                // buttons.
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
        //player related

        //seek bar
        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                seekBar = (SeekBar) view;
                // Progress is a 0 to 100 percent (max set below), so for a 185,000 ms track at
                // progress 40 the position is (185000 / 100) * 40 = 74,000 ms; integer division
                // drops any remainder of the duration below 100 ms.
                playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                // Returning false leaves the event unconsumed, so the SeekBar still handles the
                // touch and moves its thumb.
                return false;
            }
        });

        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                seekBar_offline = (SeekBar) view;
                // Same percent-to-milliseconds conversion as the online bar, applied to the
                // downloaded file's duration.
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });
        //seek bar

        //assign buttons
        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without the storage permission the request dialog is shown instead; a grant
                // there calls startDownload from onRequestPermissionsResult, which skips the
                // button hiding and toast done here.
                if (checkPermission()) {
                    startDownload(ViewURL);
                    //hide everything
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    //hide everything
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_6_part_2_english_activity_track_93.this, R.string.please_waite, Toast.LENGTH_LONG).show();
                } else {
                    requestPermission();
                }
            }
        });

        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The old online player is released and a new one starts preparing asynchronously;
                // the flag set just after is read later in onPrepared, which runs on the main
                // thread after this handler returns.
                Online_prepareMediaPlayer();
                start_online_when_prepared = true;
                // The player was just recreated and is still preparing, so isPlaying is false here
                // and the pause icon is shown ahead of the start that onPrepared performs.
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
                //hide options
                download_mp3_btn.setVisibility(View.GONE);
                listen_online.setVisibility(View.GONE);
                open_mp3_storage.setVisibility(View.GONE);
                listen_current_downloaded_mp3.setVisibility(View.GONE);
                //hide options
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
                //hide options
                download_mp3_btn.setVisibility(View.INVISIBLE);
                // INVISIBLE, not GONE, on listen_online is what onRestart checks to know the
                // storage screen was opened from here.
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
                //hide options
                Intent intent = new Intent(sound_files_poly_6_part_2_english_activity_track_93.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });
        //assign buttons

        //player functions
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);
        //player functions
        String f = String.valueOf(file);
        //file name on the screen
        file_name.setText(f);
        // Preparing at startup means an already downloaded file is ready to play; if it is absent
        // the IOException path hides the listen-to-downloaded button.
        Offline_prepareMediaPlayer();
        //ads
        ads();
        //ads
    }

    /**
     * Toggles the offline player and switches the screen to the offline widget set, hiding the
     * online widgets and all four option buttons.
     */
    private void offline_mp3_method() {
        progressBar.setVisibility(View.INVISIBLE);
        if (mediaPlayer_offline.isPlaying()) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.pause();
            imagePlayPause_offline.setImageResource(R.drawable.play);
            // Called after pausing it finds the player not playing and schedules nothing, so the
            // refresh loop stays stopped.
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

        // Online widgets use INVISIBLE so they keep their layout space while the offline set is
        // shown.
        imagePlayPause.setVisibility(View.INVISIBLE);
        textCurrentTime.setVisibility(View.INVISIBLE);
        textTotalDuration.setVisibility(View.INVISIBLE);
        playerSeekBar.setVisibility(View.INVISIBLE);

        //hide
        download_mp3_btn.setVisibility(View.GONE);
        listen_online.setVisibility(View.GONE);
        open_mp3_storage.setVisibility(View.GONE);
        listen_current_downloaded_mp3.setVisibility(View.GONE);
        //hide
    }

    //player
    //player functions
    private void Offline_prepareMediaPlayer() {
        // An earlier instance has its refresh callbacks cancelled before release, so the updater
        // never queries a released player.
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();
        try {
            //mediaplayer reads the downloaded file
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // The path points at the downloaded file. If it has not been downloaded yet, the
            // IOException hides the listen-to-downloaded button and the player is never
            // prepared.
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));

            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    // The total-duration label is filled only once the file is prepared, since
                    // getDuration has no valid value before that.
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();
                }
            });
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {
                    // percent is how much of the source is buffered, matching the seek bar's 0 to
                    // 100 range.
                    PlayerSeekBar_offline.setSecondaryProgress(percent);
                }
            });
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                    // After reset the old instance is idle, and the call below releases it and
                    // builds a fresh prepared player so the track can be replayed from the listen
                    // button shown above.
                    mediaPlayer.reset();
                    progressBar.setVisibility(View.INVISIBLE);
                    Offline_prepareMediaPlayer();
                }
            });
            // prepareAsync returns at once; the listeners above run when preparation finishes,
            // ends or buffers.
            mediaPlayer_offline.prepareAsync();

        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            // A missing or unreadable file lands here, so the offline play option stays hidden
            // until the download receiver calls this method again.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }

    private void Online_prepareMediaPlayer() {
        // Each press of listen_online goes through here, so only one online player exists at a
        // time.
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
                    // Clearing the flag first means a later prepare, such as the one after
                    // completion, does not auto-start the track.
                    if (start_online_when_prepared) {
                        start_online_when_prepared = false;
                        mediaPlayer_online.start();
                    }
                    textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));
                    updateSeekBar();
                }
            });

            //buffering progress
            mediaPlayer_online.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {
                    playerSeekBar.setSecondaryProgress(percent);
                }
            });
            //reset the player when the track ends
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);
                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);
                    mediaPlayer.reset();
                    // Re-preparing after completion leaves a ready player behind, so the play
                    // button can restart the track; the flag is false by then, so it does not
                    // start by itself.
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

    //seekBar
    private void updateSeekBar() {
        // The check doubles as the loop's exit: updater calls back here, and once playback pauses
        // or ends no further post is made.
        if (mediaPlayer_online.isPlaying()) {
            // Position over duration as a float, scaled to percent; 30,000 ms of 120,000 ms gives
            // 0.25 * 100 = 25.
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            handler.postDelayed(updater, 1000);
        }
    }

    private void updateSeekBar_offline() {
        if (mediaPlayer_offline.isPlaying()) {
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
            handler_offline.postDelayed(updater_offline, 1000);
        }
    }

    //time
    private String milliSecondToTimer(long milliSecond) {
        String timerString = "";
        String secondString;
        // Splits milliseconds into hours, minutes within the hour and seconds within the minute;
        // 3,725,000 ms gives 1 hour, 2 minutes and 5 seconds, formatted as 1:2:05.
        int hours = (int) (milliSecond / (1000 * 60 * 60));
        int minutes = (int) (milliSecond % (1000 * 60 * 60)) / (1000 * 60);
        int seconds = (int) ((milliSecond % (1000 * 60 * 60)) % (1000 * 60) / 1000);

        // Hours appear only when non-zero, and minutes are never zero-padded, so 65,000 ms becomes
        // 1:05 while seconds always take two digits.
        if (hours > 0) {
            timerString = hours + ":";
        }
        if (seconds < 10) {
            secondString = "0" + seconds;
        } else {
            secondString = "" + seconds;
        }
        //output
        timerString += "" + minutes + ":" + secondString;
        return timerString;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending updaters are removed before the players are released so no queued run reads a
        // released player.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        // No null check is needed here because onCreate always creates the offline player through
        // Offline_prepareMediaPlayer.
        mediaPlayer_offline.release();
        //ads
        //destroy the ad
        if (adView != null) {
            adView.destroy();
        }
        //ads
    }

    //progress bar update
    //handler and updater for online mp3
    private final Runnable updater = new Runnable() {
        // Each run refreshes the bar (which reschedules this Runnable while playing) and then the
        // elapsed-time label.
        @Override
        public void run() {
            updateSeekBar();
            currentDuration = mediaPlayer_online.getCurrentPosition();
            textCurrentTime.setText(milliSecondToTimer(currentDuration));
        }
    };
    //handler and updater for offline mp3
    private final Runnable updater_offline = new Runnable() {
        @Override
        public void run() {
            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };

    /**
     * Created with the no-argument constructor while the activity is built, so the updaters run on
     * that thread's looper alongside the UI.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();
    //media player
    private MediaPlayer mediaPlayer_online;
    /**
     * True from a listen_online press until onPrepared starts playback; onPause clears it so a
     * prepare that finishes in the background does not start sound.
     */
    private boolean start_online_when_prepared;
    private MediaPlayer mediaPlayer_offline;
    //player functions
    // //display the image
    private ImageView imagePlayPause;
    private ImageView imagePlayPause_offline;
    //player functions
    private TextView textCurrentTime;
    private TextView textCurrentTime_offline;
    private TextView textTotalDuration;
    private TextView textTotalDuration_offline;

    /**
     * Remote source of the track, used both as the streaming data source and as the download
     * request URL.
     */
    String ViewURL = "https://drive.google.com/uc?export=download&id=1VGygp8Mu_UKz254bqpHwT8h5c2wvjvEY";
    /**
     * Relative File used only for its name, which is shown on screen and becomes the download's
     * file name.
     */
    File file = new File("poly 6  English track 93.mp3");
    /**
     * Built from the same Documents folder and name that startDownload passes to DownloadManager,
     * so the offline player reads exactly the downloaded file.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    //sound manager
    String description = "";
    Button download_mp3_btn;
    //sound manager
    Button listen_current_downloaded_mp3;
    Button listen_online;
    Button open_mp3_storage;
    /**
     * Ties the storage permission request to its result in onRequestPermissionsResult.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;

    //seek bar
    public SeekBar seekBar;
    public SeekBar seekBar_offline;
    /**
     * Last seek targets in milliseconds, computed in the touch listeners.
     */
    public int playPosition;
    public int PlayPosition_offline_int;
    //seek bar
    private SeekBar playerSeekBar;
    private SeekBar PlayerSeekBar_offline;
    private ProgressBar progressBar;
    public long currentDuration;
    public long CurrentDuration_offline;
    //player
    private TextView file_name;
    //player

    private long downloadId = -1;

    /**
     * Reacts only to the download this screen enqueued; downloadId stays -1 until startDownload
     * enqueues one, so earlier broadcasts do not match.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();
            //hide
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            // Re-preparing swaps in a player that reads the finished file, replacing the one that
            // failed or had no data before the download.
            updateSeekBar_offline();
            Offline_prepareMediaPlayer();
        }
    };

    /**
     * If the file already exists it is played directly and nothing is enqueued; otherwise a
     * request saves it into the public Documents folder and the completion receiver is registered.
     */
    public void startDownload(String url) {
        DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        // Reusing an existing file avoids a second download of the same track.
        if (offline_URL.exists()) {
            Toast.makeText(this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        } else {
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();

            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // Saving to DIRECTORY_DOCUMENTS with this name keeps the destination equal to
            // offline_URL, which the receiver's re-prepare relies on.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            downloadId = downloadManager.enqueue(request);

            // The receiver is registered here, once a download is enqueued, and only on API levels
            // from KITKAT up.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back always returns to the part 2 English track list rather than the previous screen in
        // the stack.
        Intent intent = new Intent(this, sound_poly_6_part_2_english_activity.class);
        if (mediaPlayer_online != null) {
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
        }
        // CLEAR_TOP brings back an existing instance of the list screen and drops screens above
        // it, and finish closes this one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    private boolean checkPermission() {
        // Reports whether WRITE_EXTERNAL_STORAGE is currently granted.
        int result = ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // An empty result array means the request was cancelled, which is treated the same as
            // a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startDownload(ViewURL);
            } else {
                Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();
            }
        }
    }


    //ads
    private void ads() {
        // The ad SDK is initialised before the banner is created and loaded into the container
        // from the layout.
        AudienceNetworkAds.initialize(this);
        //banner setup
        ad_view_container = findViewById(R.id.ad_view_container);
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();
        //banner setup...
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Buttons hidden when the storage screen was opened are shown again.
        if (listen_online.getVisibility() == View.INVISIBLE) {
            download_mp3_btn.setVisibility(View.VISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            // listen_online returns only if no online player was ever built; once streaming has
            // started it stays hidden.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }
        //restart and reload
        if (adView != null) {
            // The banner is reloaded on restart and again in onResume, which follows onRestart.
            adView.loadAd();
        }
        //restart and reload
    }

    @Override
    protected void onResume() {
        super.onResume();
        //re open and reload
        if (adView != null) {
            // adView is null only if onCreate has not reached ads(), so this reload normally runs
            // on each resume.
            adView.loadAd();
        }
        //re open and reload

    }

    @Override
    protected void onPause() {
        super.onPause();
        // The storage button is made visible again because playback is paused here and the options
        // can be used.
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null) {
            // Clearing the flag stops a still-preparing stream from starting after the screen
            // leaves the foreground.
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
            imagePlayPause.setImageResource(R.drawable.play);
        }
        // The offline player is paused and its icon reset, but its refresh callback is left for
        // updateSeekBar_offline's isPlaying check to end.
        if (mediaPlayer_offline != null) {
            imagePlayPause_offline.setImageResource(R.drawable.play);
            if (mediaPlayer_offline.isPlaying()) {
                mediaPlayer_offline.pause();
            }
        }
    }

}
