/*
 * Streams one mp3 track from a remote URL, downloads it to the public Documents folder with
 * DownloadManager, and plays the downloaded copy. Each of the two sources has its own MediaPlayer,
 * seek bar, time labels and play/pause image. onCreate wires the views and listeners, prepares the
 * offline player from the local path and loads a banner ad, while the online player is built only
 * when listen_online is tapped. While a player plays, its Handler reposts a Runnable every second
 * to move the seek bar and time label. A download registers a receiver that rebuilds the offline
 * player once the download with the stored id completes.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_10_sound_files.sounds.English;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.annotation.SuppressLint;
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
import com.dralemex.currencyandotherconverters.malzama.poly_10_sound_files.sounds.English_sound_files_poly_10_activity;

import java.io.File;
import java.io.IOException;

public class sound_files_poly_poly_10_english_activity_track_29 extends AppCompatActivity {
    /**
     * Passed to requestPermissions and matched again in onRequestPermissionsResult to recognise
     * this screen's own request.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;//download
    Button download_mp3_btn;//download
    /**
     * The same URL serves as the streaming data source of the online player and as the
     * DownloadManager request URI.
     */
    String ViewURL = "https://drive.google.com/uc?export=download&id=1WkwrO-hwTR6sf1xpNrAFITO6YDpiX4-G";
    Button open_mp3_storage;
    Button listen_online;
    Button listen_current_downloaded_mp3;
    /**
     * Relative File used only for its name: its string form is the on-screen title, the download
     * file name and the tail of offline_URL.
     */
    File file = new File("poly 10 English track 29.mp3");
    /**
     * Built once when the field is initialised; its existence decides whether startDownload
     * downloads or plays, and its path is the offline player's data source.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);//(offline)
    String description = "";//download
    private ProgressBar progressBar;//download
    private TextView file_name; //online//offline
    private TextView textCurrentTime, textTotalDuration;//(online)
    private TextView textCurrentTime_offline, textTotalDuration_offline;//(offline)
    private SeekBar playerSeekBar;//(online)
    private SeekBar PlayerSeekBar_offline;//(offline)
    private ImageView imagePlayPause;//(online)
    private ImageView imagePlayPause_offline;//(offline)

    private MediaPlayer mediaPlayer_online;//(online)
    /**
     * Set by the listen_online tap so onPrepared starts playback once the stream is ready; cleared
     * by onPrepared and by onPause.
     */
    private boolean start_online_when_prepared;
    private MediaPlayer mediaPlayer_offline;//(offline)

    public int playPosition;//online
    public int PlayPosition_offline_int;//offline
    public long currentDuration; //(online)
    public long CurrentDuration_offline;//(offline)
    public SeekBar seekBar;//(online)
    public SeekBar seekBar_offline;//(offline)

    /**
     * Created with the no-argument constructor while the activity is being built, so its Runnables
     * run on the main thread and may touch views.
     */
    private final Handler handler = new Handler();//(online)
    private final Handler handler_offline = new Handler();//(offline)

    private AdView adView;
    FrameLayout ad_view_container;

    @SuppressLint("ClickableViewAccessibility")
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

        // Hides the status bar for this window.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        progressBar = findViewById(R.id.progressbar);
        progressBar.setVisibility(View.GONE);

        // Player controls and the play-downloaded button stay hidden until a source is chosen or a
        // finished download makes the local file playable.
        imagePlayPause.setVisibility(View.GONE);
        imagePlayPause_offline.setVisibility(View.GONE);
        textCurrentTime.setVisibility(View.GONE);
        textCurrentTime_offline.setVisibility(View.GONE);
        textTotalDuration.setVisibility(View.GONE);
        textTotalDuration_offline.setVisibility(View.GONE);
        playerSeekBar.setVisibility(View.GONE);
        PlayerSeekBar_offline.setVisibility(View.GONE);
        listen_current_downloaded_mp3.setVisibility(View.GONE);

        //online
        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onClick(View v) {
                // This image only becomes visible through the listen_online handler, which creates
                // mediaPlayer_online first.
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);
                } else {
                    // While the flag is still set, preparation has not finished, so starting is
                    // left to onPrepared.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);
                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    // Starts the once-a-second refresh chain; it posts nothing unless the player
                    // is already playing, so a still-preparing stream is picked up by onPrepared
                    // instead.
                    updateSeekBar();
                }
            }
        });
        //offline
        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SetTextI18n")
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
        //online
        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar = (SeekBar) v;
                // Maps the 0–100 progress to milliseconds with integer division first. For
                // example, duration 185,432 ms at progress 40 gives 1,854 × 40 = 74,160 ms.
                // Returning false lets the SeekBar still handle the touch and move its thumb, and
                // the seek repeats on every touch event while dragging.
                playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);

                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));

                return false;
            }
        });
        //offline
        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar_offline = (SeekBar) v;
                // Same percent-to-milliseconds mapping as the online bar, applied to the local
                // file's player.
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);

                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));

                return false;
            }
        });
        //- Start Download -//
        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onClick(View view) {
                // Saving to shared storage needs WRITE_EXTERNAL_STORAGE; without it the request is
                // made and onRequestPermissionsResult starts the download if it is granted.
                if (checkPermission()) {
                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE); //(online)
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    // Only moves the offline bar if the offline player is playing, for example
                    // when startDownload found the file and began playback.
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_poly_10_english_activity_track_29.this, R.string.please_waite, Toast.LENGTH_LONG).show();
                } else {
                    requestPermission();
                }
            }
        });
        //- Play Online -//
        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap builds a fresh player and releases any earlier one together with its
                // pending refresh.
                Online_prepareMediaPlayer();
                // prepareAsync returns at once and onPrepared is delivered later on this thread's
                // looper, so setting the flag here still happens before onPrepared reads it.
                start_online_when_prepared = true;
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                } else {
                    // Playback starts in onPrepared once the stream is ready.
                    imagePlayPause.setImageResource(R.drawable.pause);
                    updateSeekBar();
                }
                imagePlayPause.setVisibility(View.VISIBLE);
                textCurrentTime.setVisibility(View.VISIBLE);
                textTotalDuration.setVisibility(View.VISIBLE);
                playerSeekBar.setVisibility(View.VISIBLE);

                // The source-choice buttons are removed from the layout while the online controls
                // are showing.
                download_mp3_btn.setVisibility(View.GONE);
                listen_online.setVisibility(View.GONE);
                open_mp3_storage.setVisibility(View.GONE);
                listen_current_downloaded_mp3.setVisibility(View.GONE);
            }
        });
        //- Play Offline -//
        listen_current_downloaded_mp3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                offline_mp3_method();
            }
        });
        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The buttons are hidden before the storage screen opens; onRestart shows them
                // again when the user comes back to this screen.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
                // Opens the app's storage screen for mp3 files.
                Intent intent = new Intent(sound_files_poly_poly_10_english_activity_track_29.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });
        // With a max of 100, progress is a percentage, matching the ×100 in the update methods,
        // the touch mapping and the buffering percent used as secondary progress.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);

        // A relative File's string form is just its name, so the title shows the track file name.
        String file_name_text = String.valueOf(file);
        file_name.setText(file_name_text);

        // Prepares the local file at startup; if setDataSource throws IOException, the
        // play-downloaded button stays hidden.
        Offline_prepareMediaPlayer();
        ads();


    }

    /**
     * Toggles the offline player and switches the screen to the offline controls; it is called
     * from the play-downloaded button and from startDownload when the file already exists. It
     * relies on mediaPlayer_offline having been created in onCreate.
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

        // INVISIBLE keeps the online controls' layout space, while GONE below removes the buttons
        // entirely.
        imagePlayPause.setVisibility(View.INVISIBLE);
        textCurrentTime.setVisibility(View.INVISIBLE);
        textTotalDuration.setVisibility(View.INVISIBLE);
        playerSeekBar.setVisibility(View.INVISIBLE);

        download_mp3_btn.setVisibility(View.GONE);
        listen_online.setVisibility(View.GONE);
        open_mp3_storage.setVisibility(View.GONE);
        listen_current_downloaded_mp3.setVisibility(View.GONE);
    }

    //---------------//**_*_*_*_*_*_*_* offline **_*_*_*_*_*_*_*_*
    private void Offline_prepareMediaPlayer() {
        // Stops the pending refresh before releasing, so the Runnable never queries a released
        // player.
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
                public void onPrepared(MediaPlayer mediaPlayer) {

                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));

                    // Right after preparation the player is not playing, so this only refreshes
                    // the bar if playback has already been started.
                    updateSeekBar_offline();
                }
            });
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    // Buffering percent shown as secondary progress, on the same 0–100 scale as
                    // the bar.
                    PlayerSeekBar_offline.setSecondaryProgress(percent);
                }
            });
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @SuppressLint("SetTextI18n")
                public void onCompletion(MediaPlayer mp) {
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);

                    // The reset player is then released inside Offline_prepareMediaPlayer and
                    // replaced by a freshly prepared one, so the next play starts from the
                    // beginning.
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
            // An IOException while setting up the local file keeps the play-downloaded button out
            // of the layout.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }

    //---------------//**_*_*_*_*_*_*_* online **_*_*_*_*_*_*_*_*_*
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
                    // Playback starts only if a listen_online tap asked for it; clearing the flag
                    // also lets later play/pause taps call start directly.
                    if (start_online_when_prepared) {
                        start_online_when_prepared = false;
                        mediaPlayer_online.start();
                    }
                    // Total length label; the duration is known only after preparation.
                    textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));

                    updateSeekBar();
                }


            });
            mediaPlayer_online.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    playerSeekBar.setSecondaryProgress(percent);
                }
            });
            // Unlike the offline player, this one is not reset or rebuilt.
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @SuppressLint("SetTextI18n")
                public void onCompletion(MediaPlayer mp) {
                    // The completed player plays again from the start when play is tapped.
                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);
                    textCurrentTime.setText(R.string.zero);
                    // Download and storage buttons are shown again so the user can move on after
                    // the stream ends.
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);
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

    //-----------------------//**_*_*_*_*_*_*_* Update seekbar **_*_*_*_*_*_*_*_*_*_*
    //(online)
    private void updateSeekBar() {
        // Progress is position over duration as a float, times 100, then truncated. For example,
        // 74,160 of 185,432 ms gives 39.99, which becomes 39. The updater is reposted only while
        // playing, so pausing or completion ends the chain, and pause also removes any queued run.
        if (mediaPlayer_online.isPlaying()) {
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            handler.postDelayed(updater, 1000);
        }
    }
    //(offline)
    private void updateSeekBar_offline() {
        // Same percentage and one-second repost as the online version, using the offline player
        // and handler.
        if (mediaPlayer_offline.isPlaying()) {
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
            handler_offline.postDelayed(updater_offline, 1000);
        }
    }

    /**
     * Calls updateSeekBar first, which reposts this Runnable if still playing, and then refreshes
     * the elapsed-time label, so the final run after a stop still updates the label.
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
     * Offline counterpart of updater, kept on its own handler so either chain can be cancelled
     * without touching the other.
     */
    private final Runnable updater_offline = new Runnable() {
        @Override
        public void run() {

            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };

//-----------//**_*_*_*_*_*_*_* millisecond **_*_*_*_*_*_*_*_*_**_*_*_*_*_*_*_*_*_**_*_*
private String milliSecondToTimer(long milliSecond) {

    // Unit sizes in milliseconds used to split the value into hours, minutes and seconds.
    final int ONE_HOUR = 60 * 60 * 1000;
    final int ONE_MIN = 60 * 1000;
    final int ONE_SEC = 1000;

    String timer;

    // Each unit is taken from the remainder of the larger one. For example, 185,432 ms gives 0 h,
    // 3 min, 5 s, shown as "3:05". 3,725,000 ms gives 1 h, 2 min, 5 s, shown as "1:2:05", since
    // only seconds are zero-padded.
    int mHour = (int) (milliSecond / ONE_HOUR);
    int mMin = (int) ((milliSecond % ONE_HOUR) / ONE_MIN);
    int mSec = (int) (((milliSecond % ONE_HOUR) % ONE_MIN) / ONE_SEC);
    if (mHour > 0) {
        timer = mHour + ":" + mMin + ":" + (mSec < 10 ? "0" : "") + mSec;
    } else {
        timer =  mMin + ":" + (mSec < 10 ? "0" : "") + mSec;
    }
    return timer;
}

    //--****- Start Download -****--//

    @SuppressLint("SetTextI18n")
    public void startDownload(String viewURL) {

        // The request is built before the branch but is only enqueued when the file does not exist
        // yet.
        DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);

        Uri uri = Uri.parse(viewURL);

        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        // If the file already exists, nothing is downloaded and the existing copy is played
        // instead.
        if (offline_URL.exists()) {
            Toast.makeText(sound_files_poly_poly_10_english_activity_track_29.this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        } else
            {
                progressBar.setVisibility(View.VISIBLE);

                Toast.makeText(sound_files_poly_poly_10_english_activity_track_29.this, R.string.please_waite, Toast.LENGTH_LONG).show();

                request.setDescription(getString(R.string.description));
                request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
                // Saves under the public Documents directory with the track's file name.
                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));

                // The id is kept so the receiver can ignore completion broadcasts from other
                // downloads.
                downloadId = downloadManager.enqueue(request);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    // The receiver is registered at runtime for the system's download-complete
                    // broadcast each time a new download is enqueued.
                    this.registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
                }
        }
    }


    /**
     * Stays -1 until the first download is enqueued.
     */
    private long downloadId = -1;

    // **_*_*_*_*_*_*_*_*_*_*_*_*_*_*_*_**_*_*_*_*_*_*_*_*_*_*_*_*_*_*_**_*_*_*__*_*_*__*_*_*_*_*
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @SuppressLint("SetTextI18n")
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts for any other download id end here without changing the screen.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            updateSeekBar_offline();

            // Rebuilds the offline player now that the file exists, replacing the player built
            // while it was missing.
            Offline_prepareMediaPlayer();
        }
    };

    @Override
    public void onBackPressed() {
        // Only the online player is paused here.
        Intent intent = new Intent(this, English_sound_files_poly_10_activity.class);

        if (mediaPlayer_online != null) {
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
        }
        // CLEAR_TOP removes any activities above the list screen if it is already in the back
        // stack, and finish drops this screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    //+++++++++++++++++++Download+++++++++++++++++++++++++++++//

    private boolean checkPermission() {
        // Grants are checked each time the download button is tapped, since the user can revoke
        // them.
        return (ContextCompat.
                checkSelfPermission(this, WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED);
    }

    private void requestPermission(){
        ActivityCompat.requestPermissions(this, new
                String[] {WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // An interrupted request can arrive with empty result arrays, hence the length check
            // before reading the first result.
            if (grantResults.length > 0 && grantResults[0] ==
                    PackageManager.PERMISSION_GRANTED) {
                startDownload(ViewURL);
            }else {
                Toast.makeText(this , R.string.allow_please, Toast.LENGTH_SHORT).show();
            }
        }
    }
    /**
     * Initialises the Audience Network SDK, then creates a 50-dp banner for the placement id held
     * in string resources, adds it to the container and loads it.
     */
    private void ads() {
        AudienceNetworkAds.initialize(this);

        //Banner ads
        ad_view_container = findViewById(R.id.ad_view_container);
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Buttons hidden when the storage screen was opened are shown again.
        if (listen_online.getVisibility() == View.INVISIBLE) {
            download_mp3_btn.setVisibility(View.VISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            // Listen online is offered again only if the online player has never been built.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            // The play-downloaded button is shown only when the local file is present.
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }

        // The ad is reloaded whenever the screen is restarted or resumed.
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

    @SuppressLint("SetTextI18n")
    @Override
    protected void onPause() {
        super.onPause();
        // The storage button is made visible on every pause.
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null) {
            // Clearing the flag keeps a stream that is still preparing from starting in the
            // background when onPrepared arrives.
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }

            imagePlayPause.setImageResource(R.drawable.play);
        }
        // The offline player is paused too, and both images reset to play so the UI matches the
        // paused state.
        if (mediaPlayer_offline != null){
            imagePlayPause_offline.setImageResource(R.drawable.play);
            if (mediaPlayer_offline.isPlaying()) {
                mediaPlayer_offline.pause();
            }
        }
        }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Refresh callbacks are removed before the players are released so no queued run touches a
        // released player.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        // the online player only exists once online playback was started
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        // The offline player is created in onCreate and only ever replaced, never set to null, so
        // no null check is made.
        mediaPlayer_offline.release();
        if (adView != null) {
            adView.destroy();
        }
    }
}
