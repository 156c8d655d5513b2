/*
 * Plays one fixed MP3 track in two ways: streamed from a remote URL through one MediaPlayer, or
 * from a copy in the public Documents folder through a second MediaPlayer. Each player has its own
 * play/pause image, SeekBar and time labels, and a Handler that re-posts a Runnable every second
 * while that player is playing, to move the bar and update the elapsed time. The download button
 * queues the file with the system DownloadManager, and a BroadcastReceiver matched by download id
 * shows the offline controls when the file arrives. The local player is prepared once in onCreate
 * and again after each completion or download, while the online player exists only after "listen
 * online" is pressed. Lifecycle methods pause both players, reload the banner ad and release the
 * players and pending callbacks on destroy.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_6_folder.sounds.English.English_part_2;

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
 * All fields and callbacks are used on the main thread, so the two players, their handlers and the
 * visibility of the buttons are shared state without locking.
 */
public class sound_files_poly_6_part_2_english_activity_track_74 extends AppCompatActivity {

    private ImageView imagePlayPause_offline;
    private MediaPlayer mediaPlayer_online;
    /**
     * Set by the listen-online button and cleared in onPrepared or onPause. While true, the player
     * is still preparing and must not be started directly, so the play/pause handler skips start()
     * and leaves it to onPrepared.
     */
    private boolean start_online_when_prepared;
    private SeekBar playerSeekBar;
    private TextView textCurrentTime_offline, textCurrentTime;
    private TextView textTotalDuration, textTotalDuration_offline;
    /**
     * Position in milliseconds of the last offline seek, derived from the SeekBar's 0–100
     * progress.
     */
    public int PlayPosition_offline_int;
    public long currentDuration;
    public long CurrentDuration_offline;
    /**
     * Position in milliseconds of the last online seek, derived the same way as the offline one.
     */
    public int playPosition;
    private MediaPlayer mediaPlayer_offline;
    private SeekBar PlayerSeekBar_offline;
    private ImageView imagePlayPause;
    public SeekBar seekBar_offline;
    public SeekBar seekBar;
    private ProgressBar progressBar;
    /**
     * Request code passed to requestPermissions; onRequestPermissionsResult only acts on a result
     * carrying this same value.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;
    //-----------------TextView------------------
    private TextView file_name;
    //--------------------Buttons------------------------------
    Button download_mp3_btn, listen_online, listen_current_downloaded_mp3, open_mp3_storage;
    //--------------------ViewURL_&_AUDIO_PATH---------------------
    String ViewURL = "https://drive.google.com/uc?export=download&id=1Fbpq3_LmerHyZQo0OKzJ0cJEX2kq3Gij";
    /**
     * A relative File, so String.valueOf gives just the name. That name is used as the label text,
     * as the download's file name and as the last part of the local path.
     */
    File file = new File("poly 6  English track 74.mp3");
    /**
     * The same Documents folder and name that startDownload uses as the DownloadManager
     * destination, so the offline player reads exactly the file the download writes.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    //------------------------------------------
    String description = "";

    /**
     * Both handlers are created while the activity is built on the main thread, so their Runnables
     * run on that thread and may touch views.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();
    //------------Banner_Ads---------------------------------------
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
        //-------------------------------------------------------------------------------------------
        //------------------Status_Bar_Hiding-----------------------------
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        // getActionBar returns the platform action bar, which can be null under an AppCompat
        // theme, hence the check.
        ActionBar actionBar = this.getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        //------------------------------------------------------------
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
        //-------------------------------------------------------------------------------------------
        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This button becomes visible only in the listen-online handler, which creates
                // mediaPlayer_online first, so the player is not null here.
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);
                } else {
                    // If the stream is still preparing, start() would be an illegal state for
                    // MediaPlayer. In that case the flag stays set and onPrepared starts playback.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);
                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    // Begins the one-second update loop. It does nothing yet if playback has not
                    // really started, and onPrepared calls it again later.
                    updateSeekBar();
                }
            }
        });
        //-------------------------------------------------------------------------------------------
        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mediaPlayer_offline is created in onCreate and replaced, never nulled, so it
                // exists whenever this control is visible.
                if (mediaPlayer_offline.isPlaying()) {
                    handler_offline.removeCallbacks(updater_offline);
                    mediaPlayer_offline.pause();
                    imagePlayPause_offline.setImageResource(R.drawable.play);

                } else {
                    // The offline player may still be preparing, or may have failed to open a
                    // missing file, when this runs. Nothing here guards that case.
                    mediaPlayer_offline.start();
                    imagePlayPause_offline.setImageResource(R.drawable.pause);
                    updateSeekBar_offline();
                }
            }
        });
        //-------------------------------------------------------------------------------------------
        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar = (SeekBar) v;
                // Integer division comes first. For a 215,000 ms track at progress 40: 215,000 /
                // 100 = 2,150, and 2,150 × 40 = 86,000 ms. The remainder of the division is
                // dropped, so the result can fall slightly short of the exact share.
                playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                // Returning false leaves the event unconsumed, so the SeekBar still moves its own
                // thumb. This listener therefore runs on every touch event (down, move, up), and
                // each one seeks the player.
                return false;
            }
        });
        //-------------------------------------------------------------------------------------------
        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar_offline = (SeekBar) v;
                // Same calculation as the online bar: (duration / 100) × progress, in
                // milliseconds.
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });
        //-------------------------------------------------------------------------------------------
        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // WRITE_EXTERNAL_STORAGE is needed to write into the public Documents folder.
                // Without it, permission is requested and onRequestPermissionsResult starts the
                // download on grant.
                if (checkPermission()) {
                    startDownload(ViewURL);

                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    // Does nothing unless the offline player is already playing. In that case it
                    // keeps the offline bar ticking while the download is queued.
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_6_part_2_english_activity_track_74.this, R.string.please_waite, Toast.LENGTH_LONG).show();

                } else {
                    requestPermission();
                }
            }
        });
        //--------------------------------------------------------------------------------------------
        listen_online.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Releases any earlier online player, then builds a new one and calls
                // prepareAsync. onPrepared comes later through the main thread's message loop, so
                // setting the flag on the next line is still in time for it.
                Online_prepareMediaPlayer();
                start_online_when_prepared = true;
                // A player that was just created is not playing, so in practice the else branch
                // runs. It shows the pause icon, and updateSeekBar posts nothing until onPrepared
                // starts playback and calls it again.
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
        //----------------------------------------------------------------------------------------
        listen_current_downloaded_mp3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                offline_mp3_method();
            }
        });
        //----------------------------------------------------------------------------------------
        open_mp3_storage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // INVISIBLE, not GONE, is used on purpose. onRestart tests for listen_online being
                // INVISIBLE to know the user is coming back from the storage screen.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
                Intent SD_Card_MP3 = new Intent(sound_files_poly_6_part_2_english_activity_track_74.this, Sd__card_mp3__Activity.class);
                startActivity(SD_Card_MP3);
            }
        });
        //--------------------PlayerSeekBar-------------------------
        playerSeekBar.setMax(100);

        PlayerSeekBar_offline.setMax(100);

        // Shows the file name only, because file was built from a bare name with no folder.
        String as_string = String.valueOf(file);
        file_name.setText(as_string);
        // Prepared at start-up so a file that is already downloaded can be played at once. If the
        // file is missing, the IOException branch keeps the play button hidden.
        Offline_prepareMediaPlayer();

        //-----------------Facebook_Ads-----------------------------------------------------------
        ads();

    }

    //--------------------------------------------------------------------------------------------
    private void offline_mp3_method() {
        // Toggles the offline player, then shows only the offline controls. The online controls
        // become INVISIBLE, so they keep their layout space, and the action buttons become GONE.
        progressBar.setVisibility(View.INVISIBLE);
        if (mediaPlayer_offline.isPlaying()) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.pause();
            imagePlayPause_offline.setImageResource(R.drawable.play);
            // updateSeekBar_offline checks isPlaying first, so right after pause() it posts
            // nothing and the bar stays where it is.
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

    private void Offline_prepareMediaPlayer() {

        // Removes the pending updater before release. A Runnable that ran after release would call
        // getCurrentPosition on a released player.
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();
        try {
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // A local file path is given as a string, so the same prepareAsync path as the online
            // stream is used for it.
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));
            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    // Sets the total time once preparation finishes. The bar does not move yet
                    // because the player is not playing.
                    updateSeekBar_offline();
                }
            });
            //---------------------------
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mediaPlayer, int i) {
                    // The value is the buffered percent (0–100), which matches the bar's max of
                    // 100, so it shows directly as secondary progress.
                    PlayerSeekBar_offline.setSecondaryProgress(i);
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
                    // The old instance is reset, and Offline_prepareMediaPlayer then releases it
                    // and builds a fresh, prepared one. The track can then be played again from
                    // the start.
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
            // Reached when setDataSource cannot open the local path, for example before anything
            // has been downloaded. The listen button stays hidden in that case.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }

    private void Online_prepareMediaPlayer() {

        // Each call throws away the previous stream player and its pending updater, so pressing
        // listen-online again always starts from a new connection.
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
                    // Playback starts here once the stream is prepared, if listen_online
                    // asked for it.
                    if (start_online_when_prepared) {
                        // The flag is cleared first, so a later call to this listener (after a
                        // completion and re-prepare) does not start playback on its own.
                        start_online_when_prepared = false;
                        mediaPlayer_online.start();
                    }
                    // The duration is known only after preparation. Before this point the label
                    // keeps its layout text.
                    textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));
                    updateSeekBar();
                }
            });
            mediaPlayer_online.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mediaPlayer, int i) {
                    playerSeekBar.setSecondaryProgress(i);
                }
            });
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);
                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);
                    // After the stream ends, the player is rebuilt and prepared again but not
                    // started, because start_online_when_prepared was already cleared. The user
                    // restarts it with the play button.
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

    private void updateSeekBar() {
        if (mediaPlayer_online.isPlaying()) {
            // The float cast avoids integer division. For example, 30,000 / 120,000 = 0.25, times
            // 100 gives progress 25. Without the cast, every position before the end would round
            // down to 0.
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            // The loop keeps itself going: updater calls this method again, and the posting stops
            // by itself once the player is no longer playing. Pausing also removes any post that
            // is already queued.
            handler.postDelayed(updater, 1000);
        }
    }

    private void updateSeekBar_offline() {
        if (mediaPlayer_offline.isPlaying()) {
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
            handler_offline.postDelayed(updater_offline, 1000);
        }
    }

    /**
     * Moves the bar through updateSeekBar, which also posts the next tick. It then copies the
     * player position into currentDuration and shows it as elapsed time.
     */
    private final Runnable updater = new Runnable() {
        @Override
        public void run() {
            updateSeekBar();
            currentDuration = mediaPlayer_online.getCurrentPosition();
            textCurrentTime.setText(milliSecondToTimer(currentDuration));
        }
    };

    /**
     * The offline twin of updater, with handler_offline and the offline bar and label.
     */
    private final Runnable updater_offline = new Runnable() {
        @Override
        public void run() {
            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };

    /**
     * Formats milliseconds as [h:]m:ss, with the hours only when there are any and seconds padded
     * to two digits. For example, 3,725,000 ms gives "1:2:05" and 65,000 ms gives "1:05". Minutes
     * are never zero-padded.
     */
    private String milliSecondToTimer(long milliSeconds) {
        String timerString = "";
        String secondString;
        int hours = (int) (milliSeconds / (1000 * 60 * 60));
        // Takes the remainder after whole hours, then whole minutes in it. For 3,725,000:
        // 3,725,000 mod 3,600,000 = 125,000, and 125,000 / 60,000 = 2.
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
     * -1 means no download has been queued by this activity. It is replaced by the id that enqueue
     * returns.
     */
    private long downloadId = -1;

    //---------------------------------------------------------------------------------------
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctxt, Intent intent) {
            // DownloadManager broadcasts completion for every download in the system, so only the
            // id saved in startDownload is handled here.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();

            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            updateSeekBar_offline();
            // Rebuilds the offline player so it opens the file that has just been written. The
            // earlier prepare may have failed before the file existed.
            Offline_prepareMediaPlayer();
        }
    };


    /**
     * The Request is built before the existence check but is only enqueued when the file is
     * missing. If the file already exists, the local copy plays instead of being downloaded again.
     */
    public void startDownload(String url) {
        DownloadManager mgr = (DownloadManager) sound_files_poly_6_part_2_english_activity_track_74.this.getSystemService(Context.DOWNLOAD_SERVICE);
        Uri downloadUri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(downloadUri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        if (offline_URL.exists()) {
            Toast.makeText(sound_files_poly_6_part_2_english_activity_track_74.this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        } else {
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(sound_files_poly_6_part_2_english_activity_track_74.this, R.string.please_waite, Toast.LENGTH_LONG).show();

            request.setDescription(getString(R.string.description));
            request
                    .setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE
                            | DownloadManager.Request.NETWORK_WIFI);
            // Writes to the public Documents folder under the same name that offline_URL points
            // to, which links the download to the offline player.
            request
                    .setDestinationInExternalPublicDir(
                            Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // The returned id is stored so onComplete can ignore completions of other downloads.
            downloadId = mgr.enqueue(request);
            // The receiver is registered only on KitKat and later, so on older versions the
            // completion UI is never shown by this code.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));

            }
        }
    }

    //---------------------------------------------------------------------------------------
    //-------------------onBackPressed----------------------------------------
    @Override
    public void onBackPressed() {
        // Pauses the stream but does not release it, then returns to the activity named in the
        // intent. FLAG_ACTIVITY_CLEAR_TOP removes any activities stacked above it, and finish()
        // closes this one.
        Intent online_page = new Intent(sound_files_poly_6_part_2_english_activity_track_74.this, sound_poly_6_part_2_english_activity.class);
        if (mediaPlayer_online != null) {
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
        }
        online_page.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(online_page);
        finish();
    }

    //----------------------------------------------------------------------------------------
    //---------------checkPermission------------------------------------
    private boolean checkPermission() {
        // Only checks the current grant; the dialog is shown by requestPermission.
        int result = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    //----------------------requestPermission----------------------------------
    private void requestPermission() {
        // The answer arrives asynchronously in onRequestPermissionsResult with
        // PERMISSION_REQUEST_CODE.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    //-------------------------onRequestPermissionsResult--------------------------------
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // An empty grantResults array means the request was interrupted. It is treated the
            // same as a denial and shows a toast.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startDownload(ViewURL);
            } else {
                Toast.makeText(sound_files_poly_6_part_2_english_activity_track_74.this, R.string.allow_please, Toast.LENGTH_SHORT).show();
            }
        }
    }

    //------------------Banner_ads------------------------------------
    private void ads() {
// Initialize the Audience Network SDK
        AudienceNetworkAds.initialize(this);
        // Kept in a field, while the same container is looked up again below for adding the
        // banner.
        ad_view_container = findViewById(R.id.ad_view_container);
// Instantiate an AdView object.
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
// Find the Ad Container
        FrameLayout adContainer = findViewById(R.id.ad_view_container);
// Add the banner ad to the ad container.
        adContainer.addView(adView);
// Request an ad
        adView.loadAd();
    }

    //---------------------onRestart,onResume,onPause,onDestroy-------------------------------------------
    @Override
    protected void onRestart() {
        super.onRestart();
        // Buttons hidden when the storage screen was opened are shown again.
        if (listen_online.getVisibility() == View.INVISIBLE) {
            download_mp3_btn.setVisibility(View.VISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            // The listen-online button comes back only if streaming was never started. Once
            // mediaPlayer_online exists, its own controls stay in use instead.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }
        if (adView != null) {
            // The banner loads again on restart and resume.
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
        // This runs when the storage screen opens, so the storage button is shown again, even
        // though the buttons are hidden at that time.
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null) {
            // Cleared so that a stream which finishes preparing while the activity is in the
            // background does not start playback by itself in onPrepared.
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The updaters are removed before the players are released, so that no queued tick calls a
        // released player.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        // The online player only exists once online listening was started
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        // No null check is needed here, because onCreate always creates the offline player.
        mediaPlayer_offline.release();
        if (adView != null) {
            adView.destroy();
        }
    }

}
