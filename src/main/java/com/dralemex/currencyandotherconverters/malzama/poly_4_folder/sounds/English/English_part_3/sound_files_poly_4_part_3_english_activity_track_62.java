/*
 * Plays one English audio track in two ways: streamed from a remote address through one
 * MediaPlayer, or from a local copy in the Documents folder through a second MediaPlayer. Each
 * player has its own Handler and Runnable that refresh a 0–100 seek bar and the elapsed-time text
 * once a second while it plays. Preparation is asynchronous, so each prepared listener fills in
 * the total time, and the online one starts playback only when the listen button asked for it. A
 * download button passes the remote file to the system DownloadManager once storage-write
 * permission is held, and a broadcast receiver matching the stored download id re-prepares the
 * local player when the file arrives. Lifecycle callbacks pause both players, bring buttons back
 * after the storage screen, reload the banner ad and release the players.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_4_folder.sounds.English.English_part_3;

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

public class sound_files_poly_4_part_3_english_activity_track_62 extends AppCompatActivity {

    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult; results
     * for any other code are ignored there.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;
    Button listen_online, listen_current_downloaded_mp3, download_mp3_btn, open_mp3_storage;
    private MediaPlayer mediaPlayer_online, mediaPlayer_offline;
    /**
     * Set by the listen-online button just after a new online player is built, then read and
     * cleared by that player's prepared listener so playback starts once preparation ends; while
     * it is true the play button does not call start on the unprepared player, and onPause clears
     * it.
     */
    private boolean start_online_when_prepared;
    /**
     * Relative file name only; it serves as the displayed name, as the download's file name under
     * the public Documents directory, and as the tail of offline_URL.
     */
    File file = new File("poly 4  English track 62" + ".mp3");
    // the full path to the offline file will be:  " sdcard/Documents/file "
    File offline_URL = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    private ImageView imagePlayPause_offline, imagePlayPause;
    /**
     * Millisecond targets computed from a seek-bar touch and passed straight to seekTo.
     */
    public int PlayPosition_offline_int, playPosition;
    private TextView textCurrentTime_offline, file_name, textTotalDuration_offline, textCurrentTime, textTotalDuration;
    /**
     * Last polled player positions in milliseconds, written by the updater runnables just before
     * they are formatted.
     */
    public long CurrentDuration_offline, currentDuration;
    private SeekBar PlayerSeekBar_offline, playerSeekBar;
    private ProgressBar progressBar;
    String description = "";
    /**
     * Assigned the touched view inside the touch listeners, so they end up pointing at the same
     * bars as playerSeekBar and PlayerSeekBar_offline.
     */
    public SeekBar seekBar,seekBar_offline;
    /**** AD ****/
    private AdView adView;
    /**
     * Remote source of the track: the online player streams from it and startDownload enqueues it.
     */
    String ViewURL = "https://drive.google.com/uc?export=download&id=1PKahjwzXHjgH0HhDFklRUqz7bcK2PuI_";
    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, the main
     * thread, so the posted runnables may update views.
     */
    private final Handler handler_offline = new Handler();
    private final Handler handler = new Handler();
    FrameLayout ad_view_container;
    /**
     * Runs once a second while the online player plays: updateSeekBar moves the bar and reposts
     * this runnable, then the elapsed text is refreshed. The chain ends when the player stops
     * playing, because updateSeekBar then posts nothing, or when removeCallbacks cancels the
     * pending post.
     */
    private final Runnable updater = new Runnable()
    {

        @Override
        public void run()
        {
            updateSeekBar();
            currentDuration = mediaPlayer_online.getCurrentPosition();
            textCurrentTime.setText(milliSecondToTimer(currentDuration));
        }

    };
    /**
     * Offline counterpart of updater, driven by updateSeekBar_offline and handler_offline in the
     * same way.
     */
    private final Runnable updater_offline = new Runnable()
    {

        @Override
        public void run()
        {
            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }

    };
    /**
     * Binds the views, hides every playback control so only the action buttons show, wires the
     * listeners, sets both seek bars to a 0–100 range and prepares the local player right away, so
     * a file already on disk is ready before any button is pressed.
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
        // Hides the status bar; the action bar is hidden separately below.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);


        // getActionBar returns the framework bar rather than the AppCompat one and may be null,
        // hence the check before hiding it.
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        progressBar = findViewById(R.id.progressbar);
        progressBar.setVisibility(View.GONE);

        // Player controls stay hidden until a listen button is pressed; the listen-downloaded
        // button stays hidden until a download completes, local playback ends, or the screen
        // restarts with the file on disk.
        imagePlayPause.setVisibility(View.GONE);
        imagePlayPause_offline.setVisibility(View.GONE);
        textCurrentTime.setVisibility(View.GONE);
        textCurrentTime_offline.setVisibility(View.GONE);
        textTotalDuration.setVisibility(View.GONE);
        textTotalDuration_offline.setVisibility(View.GONE);
        playerSeekBar.setVisibility(View.GONE);
        PlayerSeekBar_offline.setVisibility(View.GONE);
        listen_current_downloaded_mp3.setVisibility(View.GONE);

        // Toggle for the online player. Pausing cancels the pending refresh and brings back the
        // download and storage buttons; resuming hides them again. While
        // start_online_when_prepared is still true the player is not yet prepared, so only the
        // icon changes and the prepared listener starts it later.
        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);
                } else {
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);
                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    // Restarts the once-a-second refresh chain, which posts only if the player is
                    // now playing.
                    updateSeekBar();
                }


            }
        });
        // Toggle for the local player; pausing cancels its pending refresh so the bar stops
        // moving.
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

        // Seeks on touch: progress is a percentage, so the target is duration / 100 × progress.
        // For example, a 215000 ms track at progress 40 gives 2150 × 40 = 86000 ms. Returning
        // false passes the event on to the SeekBar so it still moves its thumb, and because every
        // touch event reaches this listener, the player seeks repeatedly during a drag.
        playerSeekBar.setOnTouchListener(new View.OnTouchListener()
        {

            public boolean onTouch(View v, MotionEvent event) {

                seekBar = (SeekBar) v;
                playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                return false;
            }
        });
        // Same percentage-to-milliseconds seek, applied to the local player.
        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener()
        {

            public boolean onTouch(View v, MotionEvent event) {

                seekBar_offline = (SeekBar) v;
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });
        // With write permission the download starts and the action buttons are hidden until the
        // receiver reports completion. Without it the permission dialog appears, and
        // onRequestPermissionsResult starts the download if access is granted.
        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    if (checkPermission()) {
                                                        startDownload(ViewURL);
                                                        listen_online.setVisibility(View.GONE);
                                                        open_mp3_storage.setVisibility(View.GONE);
                                                        download_mp3_btn.setVisibility(View.GONE);
                                                        listen_current_downloaded_mp3.setVisibility(View.GONE);
                                                        // Reposts the local refresh only if the local player
                                                        // happens to be playing; otherwise it does nothing.
                                                        updateSeekBar_offline();
                                                        Toast.makeText(sound_files_poly_4_part_3_english_activity_track_62.this, R.string.please_waite, Toast.LENGTH_LONG).show();
                                                    } else {
                                                        requestPermission();
                                                    }
                                                }
                                            }
        );
        // Each press builds a fresh online player through Online_prepareMediaPlayer, releasing any
        // earlier one, and swaps the online controls in for the action buttons.
        listen_online.setOnClickListener(new View.OnClickListener() {
                                             @Override
                                             public void onClick(View view) {
                                                 Online_prepareMediaPlayer();
                                                 // Setting the flag after prepareAsync has returned
                                                 // still works, because the prepared callback comes
                                                 // later through the main looper, after this click
                                                 // handler finishes.
                                                 start_online_when_prepared = true;
                                                 // A freshly built player is not playing, so the else
                                                 // branch runs: the pause icon appears ahead of
                                                 // playback, and updateSeekBar posts nothing until
                                                 // the prepared listener starts the player.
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


                                         }
        );
        // Plays or pauses the local copy and switches the screen to the offline controls.
        listen_current_downloaded_mp3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                offline_mp3_method();

            }
        });
        // Buttons become INVISIBLE rather than GONE here, because onRestart treats an INVISIBLE
        // listen_online as the sign that the user came back from the storage screen.
        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
                Intent intent = new Intent(sound_files_poly_4_part_3_english_activity_track_62.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });
        // Both bars work in percent; the seek listeners and the updateSeekBar methods convert
        // between this range and milliseconds.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);

        // Shows the relative file name, not the full path.
        String file_name_1 = String.valueOf(file);
        file_name.setText(file_name_1);
        // The local player is prepared even before any download, so an existing file can be played
        // at once.
        Offline_prepareMediaPlayer();
        ads();
    }

    /**
     * Toggles the local player like its play button, then puts the screen in offline mode: offline
     * controls visible, online ones INVISIBLE so they keep their space, action buttons GONE. It
     * relies on Offline_prepareMediaPlayer having built the player, and is reached from the
     * listen-downloaded button and from startDownload when the file already exists.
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
     * Releases any previous local player and cancels its pending refresh before building a new
     * one, so there is at most one local player and one refresh chain. Preparation is
     * asynchronous; the prepared listener fills in the total time.
     */
    private void Offline_prepareMediaPlayer() {
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();
        try {
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // Uses the absolute path under external storage as the source.
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));
            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();
                }
            });

            // The buffered percentage is shown as the bar's secondary progress, on the same 0–100
            // scale as the main progress.
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {

                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    PlayerSeekBar_offline.setSecondaryProgress(percent);

                }
            });
            // When playback ends the controls reset to zero, the listen-downloaded button
            // reappears, and the player is reset and then rebuilt by a recursive call, which
            // releases it and prepares a new player for the same file so it can be played again.
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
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
            // When setDataSource fails with an IOException the player is left unprepared, so the
            // button that would play it is hidden.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
        }
    /**
     * Same build-and-prepare sequence as the local player, with the remote address as source. The
     * prepared listener starts playback only when start_online_when_prepared is set, and clears
     * the flag first so a later re-preparation does not start on its own.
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
            // After the track ends the player is rebuilt but not started, since the flag was
            // cleared at the first preparation; pressing play then calls start directly because
            // the flag is false.
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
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
     * Converts the position to percent with float division; for example, 86000 of 215000 ms gives
     * 0.4 × 100 = 40. It then schedules updater one second later. When the player is not playing
     * nothing is posted, which ends the refresh chain.
     */
    private void updateSeekBar() {

        if (mediaPlayer_online.isPlaying()) {
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            handler.postDelayed(updater, 1000);
        }

    }
    /**
     * Local counterpart of updateSeekBar, with the same percent formula and one-second repost.
     */
    private void updateSeekBar_offline() {

        if (mediaPlayer_offline.isPlaying()) {
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
            handler_offline.postDelayed(updater_offline, 1000);
        }
    }
    /**
     * Formats milliseconds as m:ss, or h:m:ss from one hour up; minutes are not zero-padded. For
     * 3725000 ms: hours = 1, minutes = (3725000 % 3600000) / 60000 = 125000 / 60000 = 2, seconds =
     * 125000 % 60000 / 1000 = 5, giving "1:2:05". For 86000 ms the result is "1:26".
     */
    private String milliSecondToTimer(long milliSeconds) {
        String timerString = "";
        String secondString;

        int hours = (int) (milliSeconds / (1000 * 60 * 60));
        // The cast applies to the remainder before the division; that remainder is under one hour,
        // so it fits in an int.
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
     * If the local file already exists, nothing is enqueued and the local copy plays at once
     * through offline_mp3_method. Otherwise the request saves to the public Documents directory
     * under the relative file name, where offline_URL points, over mobile or Wi-Fi, and its id is
     * stored so onComplete can skip other downloads.
     */
    public void startDownload(String url) {
        DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        if (offline_URL.exists()) {
            Toast.makeText(this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        } else {
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            downloadId = downloadManager.enqueue(request);
            // The completion receiver is registered only when a download is actually enqueued, and
            // only on API 19 and above.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    /**
     * Id returned by enqueue; -1 until a download has been queued.
     */
    private long downloadId = -1;

    /**
     * Ignores completion broadcasts for other downloads by comparing ids. For this one it hides
     * the download button and the spinner, shows the storage and listen-downloaded buttons, and
     * re-prepares the local player so it now reads the finished file.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            updateSeekBar_offline();
            Offline_prepareMediaPlayer();
        }
    };
    /**
     * Returns to the track list with CLEAR_TOP, which reuses an existing instance of that screen
     * from the back stack and removes the activities above it, then finishes this one.
     */
    @Override
    public void onBackPressed() {
        // Only the online player is paused here, and onPause pauses both.
        Intent intent = new Intent(this, sound_poly_4_part_3_english_activity.class);
        if (mediaPlayer_online != null && mediaPlayer_online.isPlaying()) {
            mediaPlayer_online.pause();
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
    /**
     * True only if WRITE_EXTERNAL_STORAGE is currently granted.
     */
    private boolean checkPermission() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }
    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }
    /**
     * An empty results array, as when the request is interrupted, counts as a refusal and only
     * shows the hint toast.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startDownload(ViewURL);
                } else {
                    Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Initializes the ad SDK, creates a 50 dp banner with the placement id from resources and adds
     * it to the container; ad_view_container and adContainer refer to the same view.
     */
    private void ads() {
        AudienceNetworkAds.initialize(this);
        ad_view_container = findViewById(R.id.ad_view_container);
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();
    }

    /**
     * listen_online returns only if no online player was ever built, and the listen-downloaded
     * button only if the file is on disk; the banner is then reloaded.
     */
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
        if (adView != null) {
            adView.loadAd();
        }
    }

    /**
     * Requests a fresh banner whenever the screen comes to the front, which on first launch
     * follows the load already made in ads().
     */
    protected void onResume() {
        super.onResume();
        if (adView != null) {
            adView.loadAd();
        }

    }

    /**
     * Pauses whichever player is playing and sets both icons to play, so the screen matches when
     * the user returns. Clearing the flag stops an online player that is still preparing from
     * starting in the background. The refresh chains end on their own at the next tick, since the
     * updateSeekBar methods post only while playing.
     */
    @Override
    protected void onPause() {
        super.onPause();
        // The storage button is shown again so it is available when the screen returns.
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
     * Cancels pending refreshes before releasing the players, so no runnable touches a released
     * player. The local player is always assigned in onCreate, so it is released without a null
     * check; the banner is destroyed last.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        // the online player only exists once listening online was started
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        mediaPlayer_offline.release();
        if (adView != null) {
            adView.destroy();
        }
    }

}
