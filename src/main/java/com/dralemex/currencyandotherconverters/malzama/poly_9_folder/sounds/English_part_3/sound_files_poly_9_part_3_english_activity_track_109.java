/*
 * Plays one MP3 track in two ways: streamed from a remote URL, or from a copy in the external
 * Documents folder that the system DownloadManager fetches. Each way has its own MediaPlayer, seek
 * bar, time labels, play/pause image and Handler/Runnable pair, and that pair refreshes progress
 * once a second while its player plays. onCreate wires the views and listeners, hides every player
 * control and starts preparing the offline player at once, while the online player is built only
 * when listen-online is pressed. The download-complete broadcast prepares the offline player again
 * and shows its play button. Lifecycle callbacks pause both players, reload a banner ad and
 * release the players on destroy.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_9_folder.sounds.English_part_3;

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

public class sound_files_poly_9_part_3_english_activity_track_109 extends AppCompatActivity {
    private SeekBar PlayerSeekBar_offline;
    private ImageView imagePlayPause_offline;
    /**
     * Target offline position in milliseconds, derived from the offline seek bar's percentage on
     * each touch.
     */
    public int PlayPosition_offline_int;
    private MediaPlayer mediaPlayer_offline;
    private TextView textCurrentTime_offline, textTotalDuration_offline;
    /**
     * Offline position in milliseconds, last read by updater_offline for the current-time label.
     */
    public long CurrentDuration_offline;
    public SeekBar seekBar_offline;

    private SeekBar playerSeekBar;
    private ImageView imagePlayPause;
    private TextView textCurrentTime, textTotalDuration;
    private MediaPlayer mediaPlayer_online;
    /**
     * Set by listen-online so that onPrepared starts playback once preparation ends; the
     * play/pause click skips start() while it is still true, because starting a player that is
     * still preparing is illegal in MediaPlayer's state model. onPrepared and onPause clear it.
     */
    private boolean start_online_when_prepared;
    public long currentDuration;
    public int playPosition;
    public SeekBar seekBar;

    String ViewURL = "https://drive.google.com/uc?export=download&id=1iWtV03_rqvtFhsYp7bYX_S78AzR3Of9C";
    /**
     * The download destination in startDownload uses the same name in the public Documents
     * directory, so the exists() checks and the offline player's data source point at the
     * downloaded file.
     */
    File file = new File("poly 9  English track 98.mp3"), offline_URL = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);

    Button download_mp3_btn, listen_online, open_mp3_storage, listen_current_downloaded_mp3;
    String description = "";
    private static final int PERMISSION_REQUEST_CODE = 1;
    /**
     * Both handlers are created with the activity on the main thread, so the posted updaters run
     * there and may touch views directly.
     */
    private final Handler handler = new Handler(),
            handler_offline = new Handler();
    private TextView file_name;

    private AdView adView;

    FrameLayout ad_view_container;

    /**
     * Calling updateSeekBar first reposts this runnable for one second later, but only while the
     * player is playing, so the loop ends by itself at the first tick after a pause or completion.
     */
    private final Runnable updater = new Runnable() {
        public void run() {
            updateSeekBar();
            currentDuration = mediaPlayer_online.getCurrentPosition();
            textCurrentTime.setText(milliSecondToTimer(currentDuration));

        }

    };

    /**
     * Same self-ending one-second loop as updater, driven by updateSeekBar_offline for the offline
     * player.
     */
    private final Runnable updater_offline = new Runnable() {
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

//        defining the variables from the xml File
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

//        Here i have hidden the status bar and the action bar from this activity.....
        this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        // The platform action bar can be null under an AppCompat theme, hence the check before
        // hiding it.
        ActionBar actionBar = this.getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        progressBar = findViewById(R.id.progressbar);
        progressBar.setVisibility(View.GONE);

        // Player controls stay hidden until the user picks streaming or the downloaded file, and
        // each of those paths reveals only its own set.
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

                // Pausing removes the pending updater and shows the download and storage buttons
                // again; resuming hides them and calls updateSeekBar, which restarts the
                // one-second loop only if the player is then playing.
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);

                } else {
                    // While a preparation started by listen-online is still pending, onPrepared
                    // starts the player instead, and its own updateSeekBar call starts the loop.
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
//onclick code for the offline mp3 file
        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // mediaPlayer_offline exists from onCreate on, so this click needs no null check;
                // resuming restarts the refresh loop through updateSeekBar_offline.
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

//        these are the code of the seeker of the audios...
        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                seekBar = (SeekBar) view;
                // The seek bar max is 100, so progress is a percentage; the duration is divided by
                // 100 first in integer math. Example: a duration of 245,300 ms gives 2,453 ms per
                // step, and progress 40 seeks to 98,120 ms.
                playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                // Returning false lets the SeekBar handle the touch itself, so its thumb still
                // moves.
                return false;
            }
        });

//        this is the  seeker of the offline player
        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                seekBar_offline = (SeekBar) view;
                // Same percentage-to-milliseconds conversion as the online seek bar, applied to
                // the offline player.
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));

                return false;
            }
        });

        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without WRITE_EXTERNAL_STORAGE the app asks for it, and
                // onRequestPermissionsResult then starts the download when it is granted.
                if (checkPermission()) {
                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_9_part_3_english_activity_track_109.this, R.string.please_waite, Toast.LENGTH_LONG).show();

                } else {
                    requestPermission();
                }
            }
        });

        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The flag is set after the call returns, yet onPrepared can't run before it,
                // because MediaPlayer delivers its callbacks through the main looper once this
                // click handler has finished.
                Online_prepareMediaPlayer();
                start_online_when_prepared = true;

                // A freshly built player has not been started, so the else branch runs: it shows
                // the pause icon, and updateSeekBar posts nothing until onPrepared starts
                // playback.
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
            public void onClick(View view) {
                // INVISIBLE rather than GONE marks that the storage screen was opened; onRestart
                // checks listen_online for that value to bring the buttons back.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);

                Intent s = new Intent(sound_files_poly_9_part_3_english_activity_track_109.this, Sd__card_mp3__Activity.class);
                startActivity(s);

            }
        });

        // A range of 0 to 100 matches the percentage written by both update methods and the
        // buffering percentages given to setSecondaryProgress.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);

        // String.valueOf on a File gives its path, which here is only the bare name given to the
        // constructor.
        String Title = String.valueOf(file);

        file_name.setText(Title);

        // Preparation starts at once so the downloaded file, if present, is ready to play; the
        // online player waits for the listen-online button.
        Offline_prepareMediaPlayer();

        ads();

    }

    /**
     * Toggles the offline player, then shows the offline controls and hides the online controls
     * and the choice buttons. It is called from the play-downloaded button and from startDownload
     * when the file already exists.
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
     * Any earlier offline player and its pending updater are dropped before a new one is built, so
     * no queued runnable reads a released player. This runs in onCreate, after each completion and
     * after a finished download.
     */
    private void Offline_prepareMediaPlayer() {
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();
        try {
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // The data source is the absolute path in offline_URL, the same path DownloadManager
            // writes to.
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));

            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                                          public void onPrepared(MediaPlayer mp) {
                                                              // The total-duration label is filled only once
                                                              // preparation has ended, because getDuration has no
                                                              // valid value before that.
                                                              textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                                                              updateSeekBar_offline();

                                                          }
                                                      }
            );

            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mediaPlayer_online, int i) {
                    // The buffering percentage (0 to 100) maps straight onto the seek bar, whose
                    // max is 100.
                    PlayerSeekBar_offline.setSecondaryProgress(i);

                }
            });
            // At the end of the file the labels and seek bar return to zero and the
            // play-downloaded button comes back. The player is then reset and replaced by a
            // freshly prepared one, so the next play starts from the beginning.
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                public void onCompletion(MediaPlayer mediaPlayer) {
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);

                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                    mediaPlayer.reset();
                    progressBar.setVisibility(View.INVISIBLE);
                    Offline_prepareMediaPlayer();

                }
            });
            // prepareAsync returns at once; onPrepared fires later on the main thread.
            mediaPlayer_offline.prepareAsync();

        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            // An IOException here means the path could not be set as a data source, so the button
            // that plays the downloaded file stays hidden.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }

    /**
     * Mirrors Offline_prepareMediaPlayer for the remote URL. It differs in starting playback from
     * onPrepared when start_online_when_prepared is set, and each call releases the previous
     * online player first.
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
                                                         public void onPrepared(MediaPlayer mp) {
                                                             // The flag is cleared before start so that later
                                                             // preparations, such as the one after completion,
                                                             // don't start playing by themselves.
                                                             if (start_online_when_prepared) {
                                                                 start_online_when_prepared = false;
                                                                 mediaPlayer_online.start();
                                                             }
                                                             textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));
                                                             updateSeekBar();
                                                         }
                                                     }
            );

            mediaPlayer_online.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mediaPlayer_online, int i) {
                    playerSeekBar.setSecondaryProgress(i);
                }
            });
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                public void onCompletion(MediaPlayer mediaPlayer) {
                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);

                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);

                    // After completion the player is reset and rebuilt, and the flag is false by
                    // then, so the rebuilt player waits for a play/pause click.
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
     * Writes playback progress as a percentage and keeps the updater loop going. Example: 61,000
     * ms into a 244,000 ms track gives 0.25, which becomes 25; the float cast stops integer
     * division from always giving 0.
     */
    private void updateSeekBar() {

        if (mediaPlayer_online.isPlaying()) {
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            // Posting only while playing is what ends the loop after pause or completion.
            handler.postDelayed(updater, 1000);
        }

    }

    private void updateSeekBar_offline() {
        if (mediaPlayer_offline.isPlaying()) {
            // Same percentage calculation as updateSeekBar, for the offline player and its own
            // handler.
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
            handler_offline.postDelayed(updater_offline, 1000);
        }

    }

    /**
     * Splits milliseconds into hours, minutes and seconds. The hours part appears only when it is
     * above zero, minutes are not padded and seconds are padded to two digits. Example: 3,725,000
     * ms gives 1 h with 125,000 ms left, then 2 min and 5 s, so "1:2:05"; 65,000 ms gives "1:05";
     * 0 gives "0:00".
     */
    private String milliSecondToTimer(long millisecond) {
        String timerString = "";
        String secondString;

        int hours = (int) (millisecond / (1000 * 60 * 60));
        int minutes = (int) ((millisecond % (1000 * 60 * 60)) / (1000 * 60));
        int seconds = (int) (((millisecond % (1000 * 60 * 60)) % (1000 * 60)) / 1000);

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


//    downloading method.....

    public void startDownload(String url) {

        // The request is built before the existence check but is only enqueued when the file is
        // absent; otherwise the existing copy is played at once.
        DownloadManager vd = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);

        Uri uri = Uri.parse(url);

        DownloadManager.Request request = new DownloadManager.Request(uri);

        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        if (offline_URL.exists()) {
            Toast.makeText(sound_files_poly_9_part_3_english_activity_track_109.this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        } else {
            progressBar.setVisibility(ProgressBar.VISIBLE);
            Toast.makeText(sound_files_poly_9_part_3_english_activity_track_109.this, R.string.please_waite, Toast.LENGTH_LONG).show();

            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // The destination name matches file, so the finished download lands at offline_URL.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS,  String.valueOf(file));
            // The returned id is kept so the receiver can ignore completion broadcasts that belong
            // to other downloads.
            downloadId = vd.enqueue(request);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // The receiver is registered only after a download has been enqueued, and the
                // version check guards the registration.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));

            }
        }
    }

    /**
     * Stays -1 until a download is enqueued; the receiver returns early for any broadcast whose id
     * differs.
     */
    private long downloadId = -1;

    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast without the extra yields -1, so it is ignored once an id has been
            // stored.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);

            // The offline player is rebuilt here so it reads the file that now exists at
            // offline_URL; the preparation done in onCreate ran against the same path before the
            // download finished.
            updateSeekBar_offline();
            Offline_prepareMediaPlayer();
        }
    };
    private ProgressBar progressBar;

//    onBackPressed method

    @Override
    public void onBackPressed() {
        // Only the online player is paused here. onPause then pauses both players.
        Intent n = new Intent(sound_files_poly_9_part_3_english_activity_track_109.this, sound_poly_9_part_3_english_activity.class);
        // The online player is null until listen-online has been pressed, so it is checked before
        // use.
        if (mediaPlayer_online != null) {
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
        }
        // CLEAR_TOP returns to an existing instance of the list screen and removes activities
        // above it; finish then closes this one.
        n.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(n);
        finish();
    }

    //     This is the checkPermission for checking if the app has permission or not

    private boolean checkPermission() {
        // Only the write-storage permission gates the download path.
        int result1 = ContextCompat.checkSelfPermission(sound_files_poly_9_part_3_english_activity_track_109.this, WRITE_EXTERNAL_STORAGE);
        return result1 == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(sound_files_poly_9_part_3_english_activity_track_109.this, new String[]{WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

//    if the request permission is granted or not for the app....

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // An empty result array, as when the request is interrupted, counts as a denial
                // and shows the allow-please toast.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startDownload(ViewURL);
                } else {
                    Toast.makeText(sound_files_poly_9_part_3_english_activity_track_109.this, R.string.allow_please, Toast.LENGTH_SHORT).show();
                }
                break;

        }
    }


    /**
     * The Audience Network SDK is initialized before the banner is created; the banner is then
     * added to the container and loaded. adView is assigned only here, so the later lifecycle
     * methods check it before reloading.
     */
    private void ads() {
        // Initialize the Audience Network SDK
        AudienceNetworkAds.initialize(sound_files_poly_9_part_3_english_activity_track_109.this);

        ad_view_container = findViewById(R.id.ad_view_container);

//   FACEBOOK CODE

        // Instantiate an AdView view
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

        FrameLayout adContainer = findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();

    }

    //    this is to load the ads onrestart
    @Override
    protected void onRestart() {
        super.onRestart();
        // Buttons hidden when the storage screen was opened are shown again.
        if (listen_online.getVisibility() == View.INVISIBLE) {
            download_mp3_btn.setVisibility(View.VISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            // Listen-online reappears only if the online player was never created, since its
            // controls would otherwise already be in use.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            // Play-downloaded is shown again only when the file is present on storage.
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }
        if (adView != null) {
            adView.loadAd();
        }
    }

    //    this is to load the ads onResume
    @Override
    protected void onResume() {
        super.onResume();
        if (adView != null) {
            adView.loadAd();
        }
    }

    // this pauses the players onPause
    @Override
    protected void onPause() {
        super.onPause();
        // Clearing the flag stops a preparation still pending from starting playback after the
        // screen is left. The updater loops need no removal here, because each ends at its next
        // tick once its player is paused.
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

    //    this releases the players and destroys the ad onDestroy
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending updaters are removed before the players are released so that no queued runnable
        // calls a released player; mediaPlayer_offline is released without a check because
        // onCreate always creates it.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);

        // the online player only exists once the user chose to listen online
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        mediaPlayer_offline.release();

        if (adView != null) {
            adView.destroy();
        }
    }
}
