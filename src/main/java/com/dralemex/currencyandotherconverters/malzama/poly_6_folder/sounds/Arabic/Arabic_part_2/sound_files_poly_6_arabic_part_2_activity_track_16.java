/*
 * Plays one audio track either by streaming it from a remote URL or by downloading it with
 * DownloadManager into the public Documents folder and playing the local copy. Two MediaPlayers,
 * one for the stream and one for the file, each have their own Handler and Runnable pair that
 * refreshes a 0–100 SeekBar and a time label about once per second while that player is playing.
 * onCreate hides every player control and prepares the local player. The listen_online button
 * builds the stream player and sets start_online_when_prepared so that onPrepared starts playback.
 * The download button checks storage permission, enqueues the download and registers a receiver,
 * which on completion shows the local listen button and rebuilds the local player. Lifecycle
 * callbacks pause both players, restore the menu buttons after the storage screen and release
 * resources.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_6_folder.sounds.Arabic.Arabic_part_2;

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

import java.io.File;
import java.io.IOException;

/**
 * Screen for a single track; the remote URL and the local file name below are the only
 * track-specific values.
 */
public class sound_files_poly_6_arabic_part_2_activity_track_16 extends AppCompatActivity {
    /**
     * Remote source used both as the streaming data source and as the DownloadManager request URI.
     */
    String
        ViewURL =
        "https://drive.google.com/uc?export=download&id=1PrjXbhM4_cnUExeBg3PvobDXeUapD-E8";
    /**
     * Relative File used only for its string form, the bare file name, which serves as the
     * on-screen label, the download destination name and the last part of offline_URL.
     */
    File file = new File("نحن والبيئة.mp3");
    /**
     * Absolute path of the downloaded copy; startDownload and onRestart test its existence to
     * decide between downloading, playing or showing the local listen button.
     */
    File
        offline_URL =
        new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    String description = "";
    Button download_mp3_btn, listen_online, open_mp3_storage,
        listen_current_downloaded_mp3;
    public SeekBar seekBar, seekBar_offline;
    private ProgressBar progressBar;
    private MediaPlayer mediaPlayer_online, mediaPlayer_offline;
    /**
     * Set by listen_online while the stream is still preparing; onPrepared starts playback and
     * clears it, and the play button skips start() while it is set.
     */
    private boolean start_online_when_prepared;
    private ImageView imagePlayPause, imagePlayPause_offline;
    private SeekBar playerSeekBar, PlayerSeekBar_offline;
    private TextView textCurrentTime_offline, textCurrentTime, textTotalDuration,
        textTotalDuration_offline, file_name;
    private AdView adView;
    FrameLayout ad_view_container;
    /**
     * Separate handlers let each player's refresh loop be cancelled with removeCallbacks without
     * touching the other player's loop.
     */
    private final Handler handler_offline = new Handler();
    private final Handler handler = new Handler();
    public long currentDuration;
    public int playPosition, PlayPosition_offline_int;
    public long CurrentDuration_offline;

    /**
     * One refresh tick; updateSeekBar_offline posts this Runnable again only while the player is
     * playing, so the one-second loop stops by itself on pause or completion.
     */
    private final Runnable updater_offline = new Runnable() {
        @Override public void run() {
            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };
    /**
     * Same tick for the stream player, rescheduled through updateSeekBar while playing.
     */
    private final Runnable updater = new Runnable() {
        @Override public void run() {
            updateSeekBar();
            currentDuration = mediaPlayer_online.getCurrentPosition();
            textCurrentTime.setText(milliSecondToTimer(currentDuration));
        }
    };

    /**
     * Wires every button to its mode, then prepares the local player up front so it is ready once
     * the file exists.
     */
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sound_files_main_screen_activity);
        file_name = findViewById(R.id.file_name_online_offline_screen);
        listen_current_downloaded_mp3 =
            findViewById(R.id.listen_current_downloaded_mp3_btn);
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

        // Hides the status bar; getActionBar returns the framework bar, which is null under an
        // AppCompat theme, hence the check.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        progressBar = findViewById(R.id.progressbar);
        progressBar.setVisibility(View.GONE);

        // All player controls and the local listen button stay hidden until the user picks
        // streaming or local playback.
        imagePlayPause.setVisibility(View.GONE);
        imagePlayPause_offline.setVisibility(View.GONE);
        textCurrentTime.setVisibility(View.GONE);
        textCurrentTime_offline.setVisibility(View.GONE);
        textTotalDuration.setVisibility(View.GONE);
        textTotalDuration_offline.setVisibility(View.GONE);
        playerSeekBar.setVisibility(View.GONE);
        PlayerSeekBar_offline.setVisibility(View.GONE);
        listen_current_downloaded_mp3.setVisibility(View.GONE);

        // This button is only made visible by listen_online, which creates mediaPlayer_online
        // first, so the player is non-null here.
        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);
                } else {
                    // Calling start() on a player still preparing is an illegal state, so while
                    // the flag is set onPrepared does the starting and this branch only updates
                    // the icon.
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
        // Local play/pause; shown by offline_mp3_method, which runs only after the file is known
        // to exist.
        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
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

        // Returning false lets the SeekBar also handle the touch, so its thumb follows the finger
        // while the player seeks on every touch event.
        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override public boolean onTouch(View view, MotionEvent motionEvent) {
                seekBar = (SeekBar) view;
                // Progress is a percentage because the max is 100; for a 245,000 ms track at
                // progress 40: 245000 / 100 = 2450, times 40 = 98,000 ms.
                playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                return false;
            }
        });
        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override public boolean onTouch(View view, MotionEvent motionEvent) {
                seekBar_offline = (SeekBar) view;
                PlayPosition_offline_int =
                    (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(
                    milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });

        // Without write permission the request is made and onRequestPermissionsResult calls
        // startDownload once it is granted.
        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (checkPermission()) {
                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    // Only reschedules the refresh loop if the local player is already playing;
                    // otherwise nothing happens.
                    updateSeekBar_offline(); // this will restart the seekbar
                    Toast.makeText(sound_files_poly_6_arabic_part_2_activity_track_16.this,
                        R.string.please_waite, Toast.LENGTH_LONG).show();
                } else {
                    requestPermission();
                }
            }

        });
        // Each click rebuilds the stream player from scratch; MediaPlayer callbacks arrive later
        // through the main thread's message queue, so setting the flag after the prepare call
        // still reaches onPrepared.
        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                Online_prepareMediaPlayer();
                start_online_when_prepared = true;
                // A freshly created player is not playing, so in practice the else branch runs,
                // showing the pause icon; the refresh loop actually begins in onPrepared.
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

        // Toggles local playback and swaps the visible control set to the local player.
        listen_current_downloaded_mp3.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                offline_mp3_method();

            }
        });

        // Buttons are made INVISIBLE rather than GONE so onRestart can recognise a return from the
        // storage screen by this visibility value.
        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {

                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);

                Intent intent =
                    new Intent(
                        sound_files_poly_6_arabic_part_2_activity_track_16.this,
                        Sd__card_mp3__Activity.class);
                startActivity(intent);

            }
        });

        // A max of 100 makes progress a percentage, matching the seek formula and the
        // updateSeekBar calculation.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);
        String file_name_online_offline = String.valueOf(file);
        file_name.setText(file_name_online_offline);
        // If the local file cannot be opened, setDataSource throws IOException and the catch keeps
        // the local listen button hidden.
        Offline_prepareMediaPlayer();
        ads();
    }

    /**
     * Toggles the local player, then shows its controls, makes the stream controls INVISIBLE so
     * they keep their layout space, and removes the menu buttons.
     */
    private void offline_mp3_method() {
        progressBar.setVisibility(View.INVISIBLE);
        if (mediaPlayer_offline.isPlaying()) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.pause();
            imagePlayPause_offline.setImageResource(R.drawable.play);
            // The player has just been paused, so this call posts nothing; it only sets the bar to
            // the paused position.
            updateSeekBar_offline(); // this will restart the seekbar

        } else {
            mediaPlayer_offline.start();
            imagePlayPause_offline.setImageResource(R.drawable.pause);
            updateSeekBar_offline(); //this will start the seekbar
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
     * Removing the pending tick before release keeps updater_offline from querying a released
     * player.
     */
    private void Offline_prepareMediaPlayer() {
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();
        try {
            //create a media player and a prepared media player
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // Uses the absolute path string of offline_URL as the data source.
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));
            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override public void onPrepared(MediaPlayer mp) {

                    // Duration is only valid after preparation, so the total-time label is filled
                    // in here.
                    textTotalDuration_offline.setText(
                        milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline(); //this will start the seekbar
                }
            });

            // For a local file the buffered percentage is shown as the bar's secondary progress,
            // on the same 0–100 scale.
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override public void onBufferingUpdate(MediaPlayer mediaPlayer, int i) {
                    PlayerSeekBar_offline.setSecondaryProgress(i);
                }
            });
            // At the end of the track the UI is reset to zero and the player is rebuilt from
            // scratch, so the track can be played again with the play button.
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override public void onCompletion(MediaPlayer mp) {
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);

                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);

                    // The completed player is reset and then released inside the rebuild call,
                    // which creates a new instance.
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

    /**
     * Same release-and-rebuild pattern for the stream; prepareAsync lets buffering happen without
     * blocking the UI thread.
     */
    private void Online_prepareMediaPlayer() {
        if (mediaPlayer_online != null) {
            handler.removeCallbacks(updater);
            mediaPlayer_online.release();
        }
        mediaPlayer_online = new MediaPlayer();
        try {
            //create a media player and a prepared media player
            mediaPlayer_online.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer_online.setDataSource(ViewURL);
            mediaPlayer_online.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override public void onPrepared(MediaPlayer mp) {
                    // Playback starts here once the stream is prepared, if listen_online
                    // asked for it.
                    if (start_online_when_prepared) {
                        // Cleared so that a player rebuilt after completion prepares without
                        // starting; the play button then starts it directly.
                        start_online_when_prepared = false;
                        mediaPlayer_online.start();
                    }
                    textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));
                    updateSeekBar(); //this will start the seek bar
                }
            });
            // Buffered percentage of the stream drawn as secondary progress behind the playback
            // position.
            mediaPlayer_online.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override public void onBufferingUpdate(MediaPlayer mediaPlayer, int i) {
                    playerSeekBar.setSecondaryProgress(i);
                }
            });
            // Rebuilds the stream player after completion; because the flag is false at this
            // point, the new player waits for the play button.
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override public void onCompletion(MediaPlayer mp) {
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
     * Converts position to a percentage as a float to avoid integer division; 98,000 of 245,000 ms
     * gives 0.4 × 100 = 40.
     */
    private void updateSeekBar() {
        if (mediaPlayer_online.isPlaying()) {
            playerSeekBar.setProgress(
                (int) (((float) mediaPlayer_online.getCurrentPosition()
                    / mediaPlayer_online.getDuration()) * 100));
            // Schedules the next tick; the chain ends on the first tick that finds the player not
            // playing.
            handler.postDelayed(updater, 1000);
        }
    }

    /**
     * Same percentage calculation and one-second rescheduling for the local player.
     */
    private void updateSeekBar_offline() {
        if (mediaPlayer_offline.isPlaying()) {
            PlayerSeekBar_offline.setProgress(
                (int) (((float) mediaPlayer_offline.getCurrentPosition()
                    / mediaPlayer_offline.getDuration()) * 100));
            handler_offline.postDelayed(updater_offline, 1000);
        }
    }

    /**
     * For 3,725,000 ms: hours = 1, remainder 125,000, minutes = 2, seconds = 5, giving "1:2:05";
     * the hour part is dropped when it is zero and minutes are never zero-padded.
     */
    private String milliSecondToTimer(long milliSeconds) {
        // convert current duration in milliseconds to readable string (hour, minute, second)
        String time_string = "";
        int hours = (int) (milliSeconds / (1000 * 60 * 60));
        /*1000milliSecond = 1 second : 60 second = 1 minute : 60 minutes = hours*/
        int remaining_minute_seconds = (int) (milliSeconds % (1000 * 60 * 60));
        int minutes = remaining_minute_seconds / (1000 * 60);
        int seconds = (remaining_minute_seconds % (1000 * 60) / 1000);
        if (hours > 0) {
            time_string += hours + ":";
        }
        time_string += minutes + ":";
        if (seconds < 10) {
            time_string += "0" + seconds;
        } else {
            time_string += "" + seconds;
        }
        return time_string;
    }

    /**
     * If the file is already on disk it plays it instead of downloading; otherwise it enqueues the
     * request and listens for its completion broadcast.
     */
    public void startDownload(String ViewURL) {
        DownloadManager downloadManager =
            (DownloadManager) this.getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(ViewURL);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        if (offline_URL.exists()) {
            Toast.makeText(this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        } else {
            //register broadcast receiver
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(
                DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS,
                String.valueOf(file));
            // The returned id is kept so onComplete can ignore completion broadcasts for other
            // downloads.
            downloadId = downloadManager.enqueue(request);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                this.registerReceiver(onComplete,
                    new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    /**
     * Returns to the track list, clearing activities above it; the stream is paused here and
     * released later in onDestroy after finish().
     */
    @Override public void onBackPressed() {
        Intent intent =
            new Intent(sound_files_poly_6_arabic_part_2_activity_track_16.this,
                sound_poly_6_part_2_arabic_activity.class);
        if (mediaPlayer_online != null) {
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * Stays -1 until a download is enqueued.
     */
    private long downloadId = -1;

    /**
     * Reacts only to this screen's download: it shows the local listen and storage buttons, then
     * rebuilds the local player so it opens the file that now exists.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        public void onReceive(Context ctx, Intent intent) {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctx, R.string.finished, Toast.LENGTH_LONG).show();
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            updateSeekBar_offline(); // this will restart the seekbar
            Offline_prepareMediaPlayer(); // this for prepare the seekbar
        }
    };

    private static final int PERMISSION_REQUEST_CODE = 1;

    /**
     * Reads the write-storage grant state without prompting the user.
     */
    private boolean checkPermission() {
        int result =
            ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        int PERMISSION_REQUEST_CODE = 1;
        ActivityCompat.requestPermissions(this,
            new String[]{ Manifest.permission.WRITE_EXTERNAL_STORAGE },
            PERMISSION_REQUEST_CODE);
    }

    /**
     * On a grant it retries the download that was blocked; on a denial it shows a message and
     * leaves the buttons as they were.
     */
    @Override public void onRequestPermissionsResult(int requestCode, String[] permissions,
        int[] grantResults) {
        //this method will be called automatically on request permission(); method when the result is returned
        if (requestCode == PERMISSION_REQUEST_CODE) {

            // An empty result array, which is delivered when the request is interrupted, is
            // treated as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startDownload(ViewURL); //we will get the result if the permission is granted; we download the file
            } else {
                Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();//we will get the result if permission is not granted. a message will be displayed
            }
        }
    }

    /**
     * Initializes the ad SDK, creates a 50 dp banner with the unit id from resources, adds it to
     * the container and starts loading it.
     */
    private void ads() {
        AudienceNetworkAds.initialize(sound_files_poly_6_arabic_part_2_activity_track_16.this);
        ad_view_container = findViewById(R.id.ad_view_container);
        adView =
            new AdView(sound_files_poly_6_arabic_part_2_activity_track_16.this,
                getString(R.string.facebook_banner),
                AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();
    }

    /**
     * An INVISIBLE listen_online means the user left through the storage button, so the menu is
     * restored; listen_online reappears only if no stream player was ever created.
     */
    @Override protected void onRestart() {
        super.onRestart();
        // Buttons hidden when the storage screen was opened are shown again.
        if (listen_online.getVisibility() == View.INVISIBLE) {
            download_mp3_btn.setVisibility(View.VISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            // The local listen button is offered only when the downloaded file exists.
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }
        if (adView != null) {
            adView.loadAd();
        }
    }

    /**
     * Requests a fresh banner each time the screen returns to the foreground, provided ads() has
     * created it.
     */
    @Override protected void onResume() {
        super.onResume();
        if (adView != null) {
            adView.loadAd();
        }
    }

    /**
     * Clearing the flag stops a stream that finishes preparing in the background from starting on
     * its own; both play icons are reset to match the paused players.
     */
    @Override protected void onPause() {
        super.onPause();

        // Makes the storage button reachable again on return.
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null) {
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
            imagePlayPause.setImageResource(R.drawable.play);
        }
        if (mediaPlayer_offline != null) {
            imagePlayPause_offline.setImageResource(R.drawable.play);
            if (mediaPlayer_offline.isPlaying()) {
                mediaPlayer_offline.pause();
            }
        }
    }

    /**
     * Pending ticks are removed before the players are released so no Runnable touches a released
     * player.
     */
    @Override protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        // the online player only exists once online listening was started
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        mediaPlayer_offline.release();
        if (adView != null) {
            adView.destroy();
        }
    }
}
