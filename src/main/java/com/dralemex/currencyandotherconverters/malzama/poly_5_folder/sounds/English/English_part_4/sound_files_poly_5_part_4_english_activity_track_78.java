/*
 * Plays one audio track in one of two ways: streamed from a remote address, or from a copy saved
 * in the public Documents folder, which it can also download on request. onCreate hides the player
 * controls, wires the click and touch listeners, and prepares the offline player straight away;
 * the online player is created only when the listen-online button is pressed. Each player has its
 * own Handler and Runnable that refresh a 0–100 seek bar and a time label once per second while it
 * plays. A download goes through DownloadManager once storage permission is held, and a receiver
 * that matches the stored download id re-prepares the offline player when the file arrives.
 * Lifecycle callbacks pause playback on leave, restore buttons on return, and release the players
 * and ad view on destroy.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_5_folder.sounds.English.English_part_4;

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

public class sound_files_poly_5_part_4_english_activity_track_78 extends AppCompatActivity {

    /**
     * Millisecond target last computed from a touch on the online seek bar; it is recomputed on
     * every touch event.
     */
    public int playPosition;
    /**
     * Offline counterpart of playPosition, recomputed on every touch of the offline seek bar.
     */
    public int PlayPosition_offline_int;
    Button download_mp3_btn, listen_current_downloaded_mp3, listen_online, open_mp3_storage;
    public SeekBar seekBar, seekBar_offline;
    /**
     * Last positions in milliseconds read by the two updater runnables just before they write the
     * time labels.
     */
    public long currentDuration, CurrentDuration_offline;
    private ProgressBar progressBar;
    private ImageView imagePlayPause, imagePlayPause_offline;
    private TextView textCurrentTime, textCurrentTime_offline, textTotalDuration, textTotalDuration_offline, file_name;
    private SeekBar playerSeekBar, PlayerSeekBar_offline;
    /**
     * Remote address used both as the streaming data source and as the download source, so
     * changing it changes both paths.
     */
    String ViewURL = "https://drive.google.com/uc?export=download&id=1lwamvsA_2gRKaUy6gp6JYZkw_jAtsIoZ";
    /**
     * Relative File used only for its name: the label text, the download destination name and the
     * tail of offline_URL.
     */
    File file = new File("poly 5 English track 78.mp3");
    /**
     * Absolute path built when the activity object is constructed; it must match where
     * startDownload saves the file, since exists() checks and the offline player's data source
     * both read this path.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    String description = "";
    private MediaPlayer mediaPlayer_online, mediaPlayer_offline;
    /**
     * Set by listen-online so that onPrepared starts playback; the play button reads it to skip
     * start() while preparation is still pending; onPrepared and onPause clear it.
     */
    private boolean start_online_when_prepared;
    /**
     * Both handlers are created with the activity on the main thread, so the runnables they post
     * update views on that thread.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();
    /**
     * Matched in onRequestPermissionsResult to recognise the answer to requestPermission.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;
    private AdView adView;
    FrameLayout ad_view_container;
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

        // The fullscreen flag hides the status bar; getActionBar returns the framework action bar,
        // which can be null under an AppCompat theme, hence the check.
        View decorView = getWindow().getDecorView();
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        progressBar.setVisibility(View.GONE);

        // All player controls start hidden; they appear only through listen-online or the
        // listen-downloaded path.
        imagePlayPause.setVisibility(View.GONE);
        imagePlayPause_offline.setVisibility(View.GONE);
        textCurrentTime.setVisibility(View.GONE);
        textCurrentTime_offline.setVisibility(View.GONE);
        textTotalDuration.setVisibility(View.GONE);
        textTotalDuration_offline.setVisibility(View.GONE);
        playerSeekBar.setVisibility(View.GONE);
        PlayerSeekBar_offline.setVisibility(View.GONE);
        listen_current_downloaded_mp3.setVisibility(View.GONE);

        //---------------------------------------------------> IMPLEMENT on Click on Buttons (play and pause) of Online or Offline <------------------------------------------------------

        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This button becomes visible only after listen_online has created
                // mediaPlayer_online, which is what keeps the player non-null here. Pausing first
                // removes the pending updater so the labels stop ticking.
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);
                } else {
                    // While the flag is still true the player is preparing, and onPrepared will
                    // start it, so start() is skipped here.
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
                // The offline player exists from onCreate on, but this button is shown only by
                // offline_mp3_method.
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

        //---------------------------------------------------> Touch on seek Bar by user right now, means when the user wants to press on seek bar and slide it to the right or left so this step need to be seekBar form <---------------------------------------------

        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                seekBar = (SeekBar) view;                  // create a object from seekbar form to implement the Touch on seekBar
                // The bar max is 100, so progress acts as a percentage, and the duration is
                // divided by 100 first in integer math. Example: a 185,000 ms track at progress 40
                // gives 1,850 × 40 = 74,000 ms. Returning false lets the SeekBar still handle the
                // touch and move its thumb.
                playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                return false;
            }
        });

        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                seekBar_offline = (SeekBar) view;                  // create a object from seekbar form to implement the Touch on seekBar
                // Same percentage math as the online bar, applied to the offline player; this runs
                // for every motion event of the gesture.
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });

        //---------------------------------------------------> IMPLEMENT on Click ONline on Buttons <------------------------------------------------------

        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //---------------------------------------------------> Storage Permissions <------------------------------------------------------

                if (checkPermission()) {
                    // startDownload checks on its own whether the file already exists, and in that
                    // case plays it instead of downloading.
                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    // Has an effect only if the offline player is already playing; otherwise it
                    // posts nothing.
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_5_part_4_english_activity_track_78.this, R.string.please_waite, Toast.LENGTH_LONG).show();
                } else {
                    requestPermission();
                }
            }
        });

        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Each press releases any earlier online player and builds a new one. prepareAsync
                // reports back through a callback posted to this main thread, so setting the flag
                // on the next line still happens before onPrepared reads it.
                Online_prepareMediaPlayer();
                start_online_when_prepared = true;
                // A freshly created player is not playing yet, so the else branch runs: it shows
                // the pause icon, and updateSeekBar does nothing until onPrepared starts playback
                // and calls it again.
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
            public void onClick(View view) {
                // Toggles offline playback and swaps the visible controls from the online set to
                // the offline set.
                offline_mp3_method();
            }
        });

        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    // INVISIBLE rather than GONE on listen_online is the
                                                    // marker onRestart checks to tell that the storage
                                                    // screen was opened from here.
                                                    download_mp3_btn.setVisibility(View.INVISIBLE);
                                                    listen_online.setVisibility(View.INVISIBLE);
                                                    open_mp3_storage.setVisibility(View.INVISIBLE);
                                                    listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
                                                    Intent intent = new Intent(sound_files_poly_5_part_4_english_activity_track_78.this, Sd__card_mp3__Activity.class);
                                                    startActivity(intent);
                                                }
                                            }
        );

        //---------------------------------------------------> Set the maximum of seekBar <------------------------------------------------------
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);

        //---------------------------------------------------> change the Text  of Online or Offline <------------------------------------------------------
        String file_name_txt = String.valueOf(file);
        // String.valueOf of the relative File gives its path, which here is just the file name.
        file_name.setText(file_name_txt);
        // Preparing at startup lets the listen-downloaded button start playback without a wait.
        Offline_prepareMediaPlayer();

        // Sets up the banner ad that onRestart, onResume and onDestroy later reload or destroy.
        ads();
        //---------------------------------------------------> End <------------------------------------------------------

    } //  ------------------------------------------------------------------------------------>      end of the method onCreate       <---------------------------------------

    // ----------------------------------------------------> The main method to Offline mp3 <-------------------------------------------------\\

    private void offline_mp3_method () {
        // The online controls are made INVISIBLE rather than GONE, so they keep their space in the
        // layout while the offline set is shown.
        progressBar.setVisibility(View.INVISIBLE);
        if (mediaPlayer_offline.isPlaying()) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.pause();
            imagePlayPause_offline.setImageResource(R.drawable.play);
            // Called after pausing, but since the player is no longer playing it schedules
            // nothing, so the offline time label stays at the paused position.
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

    //---------------------------------------------------> The supporting methods to play offline file Prepare <------------------------------------------------------

    private void Offline_prepareMediaPlayer() {
        // The pending updater is removed before release so that no queued run reads the old player
        // after it is released.
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();
        try {
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // The data source is the absolute path in Documents, the same location startDownload
            // writes to.
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));
            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    // onPrepared fires once per preparation: it shows the total length, and
                    // updateSeekBar_offline schedules updates only if playback is already running.
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();
                }
            });
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mediaPlayer, int i) {
                    // The buffering percent, 0–100, fits the bar's max of 100 directly.
                    PlayerSeekBar_offline.setSecondaryProgress(i);
                }
            });
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    // On completion the controls are reset, the listen-downloaded button is shown
                    // again, and a fresh player is prepared so the track can replay from the
                    // start; Offline_prepareMediaPlayer releases this reset instance first.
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
            mediaPlayer_offline.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            // An IOException from setDataSource leaves no usable offline player, so the button
            // that would play it is hidden.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }

    /**
     * Mirrors the offline setup, but streams from ViewURL and only starts on its own when
     * start_online_when_prepared asks for it.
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
                public void onPrepared(MediaPlayer mediaPlayer) {
                    // Clearing the flag hands control to the play button afterwards. After a
                    // completion the player is prepared again with the flag false, so it waits
                    // instead of restarting by itself.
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
                    // Shows how much of the stream has been loaded, as a percentage on the
                    // secondary track of the bar.
                    playerSeekBar.setSecondaryProgress(i);
                }
            });
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    // Resets the controls, then rebuilds a prepared player so the play button can
                    // start the track again from the beginning.
                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);
                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);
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

    //---------------------------------------------------> The supporting methods (Offline , Online) to handler <------------------------------------------------------

    private final Runnable updater = new Runnable() {
        @Override
        public void run() {
            updateSeekBar();                                                      // this line after update delay
            currentDuration = mediaPlayer_online.getCurrentPosition();
            textCurrentTime.setText(milliSecondToTimer(currentDuration));        // this line after update current duration
        }
    };

    private void updateSeekBar() {
        if (mediaPlayer_online.isPlaying()) {
            // The float division keeps the fraction from truncating to 0. Example: 74,000 /
            // 185,000 = 0.4, times 100 gives progress 40.
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            handler.postDelayed(updater, 1000);                                            // delay method
        }
    }

    /**
     * Offline twin of updater, driven by updateSeekBar_offline and posted to handler_offline.
     */
    private final Runnable updater_offline = new Runnable() {
        @Override
        public void run() {
            updateSeekBar_offline();                                                      // this line after update delay
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));        // this line after update current duration
        }
    };

    private void updateSeekBar_offline() {
        if (mediaPlayer_offline.isPlaying()) {
            // Same float ratio as the online bar, scaled to 0–100 for PlayerSeekBar_offline.
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
            handler_offline.postDelayed(updater_offline, 1000);                                            // delay method
        }
    }

    // ---------------------------------------------------> convert from millisecond to Time <------------------------------------------------------
    private String milliSecondToTimer(long milliSecond) {
        String timerString;
        String secondString;
        int hours = (int) (milliSecond / (1000 * 60 * 60));
        int minutes = (int) (milliSecond % (1000 * 60 * 60)) / (1000 * 60);
        int seconds = (int) ((milliSecond % (1000 * 60 * 60)) % (1000 * 60) / 1000);
        if (hours > 0) {
            timerString = hours + ":";
        } else {
            timerString = "";
        }
        if (seconds < 10) {
            secondString = "0" + seconds;
        } else {
            secondString = "" + seconds;
        }
        timerString = timerString + minutes + ":" + secondString;
        return timerString;

    }

    //---------------------------------------------------> To Download the mp3 file (online) <------------------------------------------------------

    public void startDownload(String ViewURL) {                                                                                      // online downlod from view URL
        DownloadManager manager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);                                              // download manager variable
        Uri uri = Uri.parse(ViewURL);                                                                                                // parse the URL
        DownloadManager.Request request = new DownloadManager.Request(uri);                                                          // build the download request

        // Shows a notification while the download runs and keeps it after it completes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);                              // when the download complete you will find the status of download

        if (offline_URL.exists()) {
            Toast.makeText(sound_files_poly_5_part_4_english_activity_track_78.this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        } else {
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(sound_files_poly_5_part_4_english_activity_track_78.this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));                                                                // this make a description on the notification
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);       // allow the download over Wi-Fi or mobile data
            // Saves under the same name in the public Documents folder, which is the path
            // offline_URL points to.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));                     // save into the public Documents folder

            // The id is stored so that onComplete ignores completion broadcasts for other
            // downloads.
            downloadId = manager.enqueue(request);
            // The receiver is registered only after a request is enqueued; below KITKAT no
            // receiver is registered at all.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    /**
     * Starts at -1 for "nothing enqueued"; the receiver is registered only after enqueue, so the
     * real id is set by the time a broadcast can arrive.
     */
    private long downloadId = -1;

    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra reads as -1 and any other id is skipped, so only this activity's
            // download is handled.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            updateSeekBar_offline();
            // The file now exists, so re-preparing releases the old player and points a new one at
            // the downloaded copy.
            Offline_prepareMediaPlayer();
        }
    };

    //---------------------------------------------------> Go back to the track list <------------------------------------------------------

    @Override
    public void onBackPressed() {
        // FLAG_ACTIVITY_CLEAR_TOP brings an existing track-list instance forward and closes the
        // activities above it, and finish() closes this one. Only the online player is paused
        // here; onPause pauses the offline one.
        Intent intent = new Intent(sound_files_poly_5_part_4_english_activity_track_78.this, sound_poly_5_part_4_english_activity.class);
        if (mediaPlayer_online != null) {
            if (mediaPlayer_online.isPlaying())
                mediaPlayer_online.pause();
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }


    //---------------------------------------------------> To get the permission of storage <------------------------------------------------------

    private boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE);
        // Only storage write permission gates the download button.
        if (result == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResult) {
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // An empty result array is treated the same as a denial. On a grant the download
            // starts directly, but the button hiding done in the click handler is not repeated.
            if (grantResult.length > 0 && grantResult[0] == PackageManager.PERMISSION_GRANTED) {
                startDownload(ViewURL);
            } else {
                Toast.makeText(sound_files_poly_5_part_4_english_activity_track_78.this, R.string.allow_please, Toast.LENGTH_SHORT).show();
            }
        }
    }

    //---------------------------------------------------> Ads-Facebook- Methods <------------------------------------------------------
    private void ads() {
        // The ad SDK is initialised before the banner is built; the placement id comes from a
        // string resource.
        AudienceNetworkAds.initialize(this);
        ad_view_container = findViewById(R.id.ad_view_container);
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        // The banner view is added to the container before loadAd fills it.
        adContainer.addView(adView);
        adView.loadAd();
       }

    @Override
    protected void onRestart() {
        // onRestart runs when the user returns from another activity. listen_online is set
        // INVISIBLE only by the storage button; everywhere else it is set GONE.
        super.onRestart();
        // Buttons hidden when the storage screen was opened are shown again.
        if (listen_online.getVisibility() == View.INVISIBLE) {
            download_mp3_btn.setVisibility(View.VISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            // Listen-online is offered again only if no online player has been created yet.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }
        if(adView!=null) {
            // The banner is reloaded on return.
            adView.loadAd();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(adView!=null) {
            adView.loadAd();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The storage button is shown again on every pause.
        open_mp3_storage.setVisibility(View.VISIBLE);
        if(mediaPlayer_online!=null) {
            // Clearing the flag keeps a pending onPrepared from starting playback while the
            // activity is in the background.
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
            imagePlayPause.setImageResource(R.drawable.play);
        }
        if(mediaPlayer_offline!=null) {
            // The icon resets to play so that it matches the paused player when the user comes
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
        // Pending updaters are removed before the players are released, so no tick reads a
        // released player.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);

        // the online player only exists once "listen online" was used
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        // The offline player is created in onCreate, so it is released without a null check.
        mediaPlayer_offline.release();

        if(adView!=null) {
            adView.destroy();
        }
    }
}
