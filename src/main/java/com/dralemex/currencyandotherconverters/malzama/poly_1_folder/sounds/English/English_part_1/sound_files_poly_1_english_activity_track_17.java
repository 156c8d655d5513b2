/*
 * Plays one audio track in two ways: streamed from a remote URL through mediaPlayer_online, or
 * from a downloaded copy under the external Documents folder through mediaPlayer_offline. Button
 * clicks switch which controls are visible. listen_online builds and prepares the streaming
 * player; download_mp3_btn checks the storage permission, then either plays an existing copy or
 * queues a DownloadManager request whose completion broadcast rebuilds the local player. Each
 * player has its own Handler and Runnable that refresh a 0–100 SeekBar and a time label every
 * second while it plays. Lifecycle callbacks pause playback, restore hidden buttons, reload the
 * banner ad and release both players.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_1_folder.sounds.English.English_part_1;

import android.Manifest;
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
 * Every view and player field is assigned in onCreate or the prepare methods, so the click
 * handlers assume onCreate has already run.
 */
public class sound_files_poly_1_english_activity_track_17 extends AppCompatActivity {
    private ImageView imagePlayPause;
    private MediaPlayer mediaPlayer_online;
    /**
     * Set by listen_online right after the streaming player is created. The prepared callback
     * starts playback only if it is still true, and onPause clears it so a stream that finishes
     * preparing in the background stays silent.
     */
    private boolean start_online_when_prepared;
    private MediaPlayer mediaPlayer_offline;
    private TextView textCurrentTime, textTotalDuration;
    private ProgressBar progressBar;
    private ImageView imagePlayPause_offline;
    private TextView textCurrentTime_offline;
    private TextView textTotalDuration_offline;
    private SeekBar playerSeekBar;
    private SeekBar PlayerSeekBar_offline;
    /**
     * Last seek target in milliseconds for the streaming player, computed in the SeekBar touch
     * handler.
     */
    public int playPosition;
    public int PlayPosition_offline_int;
    public SeekBar seekBar;
    public long currentDuration;
    /**
     * Used both as the streaming source and as the DownloadManager request URI, so both modes
     * fetch the same content.
     */
    String ViewURL = "https://drive.google.com/uc?export=download&id=1Ue81fxUxMqAdyYER8wBX95S5vHYfuYAO";
    /**
     * A relative File holding only the bare name, so String.valueOf(file) yields just that name;
     * it serves as the on-screen title and as the download file name.
     */
    File file = new File("poly 1 English track 17.mp3");
    /**
     * Resolves to the Documents folder on external storage, the same folder the download writes
     * into through DIRECTORY_DOCUMENTS. The existence checks and the local player therefore point
     * at the downloaded file.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    String description = "";
    /**
     * One Handler per player, so removing one player's updater never cancels the other's refresh
     * loop.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();
    public SeekBar seekBar_offline;
    public long CurrentDuration_offline;
    private TextView file_name;
    private static final int PERMISSION_REQUEST_CODE = 1;
    private AdView adView;
    FrameLayout ad_view_container;
    Button download_mp3_btn, listen_online, open_mp3_storage, listen_current_downloaded_mp3;

    @SuppressLint({"ClickableViewAccessibility", "SetTextI18n"})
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

        // Full-screen flag plus hiding the action bar gives the player screen the whole display.
        this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar = this.getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        progressBar = findViewById(R.id.progressbar);
        progressBar.setVisibility(View.GONE);

        // Only the four choice buttons start visible. The player controls and the
        // listen-downloaded button stay hidden until a mode is chosen or a download finishes.
        imagePlayPause.setVisibility(View.GONE);
        imagePlayPause_offline.setVisibility(View.GONE);
        textCurrentTime.setVisibility(View.GONE);
        textCurrentTime_offline.setVisibility(View.GONE);
        textTotalDuration.setVisibility(View.GONE);
        textTotalDuration_offline.setVisibility(View.GONE);
        playerSeekBar.setVisibility(View.GONE);
        PlayerSeekBar_offline.setVisibility(View.GONE);
        listen_current_downloaded_mp3.setVisibility(View.GONE);

        // Toggles the streaming player. Pausing also cancels the pending updater, so the time
        // label stops where playback stopped.
        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);
                } else {
                    // While the stream is still preparing the flag is true, and start is left to
                    // the prepared callback, because starting a MediaPlayer before it is prepared
                    // is an invalid state.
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

        // Same toggle for the local player, without a prepared flag, because that player is
        // prepared once in onCreate and again after each completion or download.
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

        // Maps the 0–100 bar position to milliseconds. Returning false lets the SeekBar still
        // handle the touch and move its thumb.
        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("DefaultLocale")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar = (SeekBar) v;
                // Divides before multiplying, all in int. For a 245,000 ms track at progress 40:
                // 245000 / 100 = 2450, times 40 = 98,000 ms.
                playPosition = mediaPlayer_online.getDuration() / 100 * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));

                return false;
            }
        });

        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("DefaultLocale")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar_offline = (SeekBar) v;
                // Same mapping for the local track. For a 61,234 ms file at progress 50: 61234 /
                // 100 = 612, times 50 = 30,600 ms.
                PlayPosition_offline_int = mediaPlayer_offline.getDuration() / 100 * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));

                return false;
            }
        });

        // Without the write permission it asks for it, and onRequestPermissionsResult starts the
        // download if it is granted.
        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (checkPermission()) {
                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    // Starts the local refresh loop only if the local player is already playing;
                    // otherwise it does nothing.
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_1_english_activity_track_17.this, R.string.please_waite, Toast.LENGTH_LONG).show();

                } else {
                    requestPermission();
                }
            }
        });

        // Each click releases any previous streaming player and builds a new one, then marks it to
        // start once prepared.
        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Online_prepareMediaPlayer();
                start_online_when_prepared = true;
                // A freshly created player is not playing yet, so the else branch runs: it shows
                // the pause icon ahead of playback, and updateSeekBar posts nothing until the
                // player is actually playing.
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

        // Shown only after a finished download, after a local track completes, or on return to the
        // screen when the file exists.
        listen_current_downloaded_mp3.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        offline_mp3_method();
                    }
                }
        );

        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // INVISIBLE rather than GONE is the marker onRestart checks to know the storage
                // screen was opened, so it can show the buttons again.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
                Intent intent = new Intent(sound_files_poly_1_english_activity_track_17.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });

        // The bars work in percent, matching the 0–100 progress updateSeekBar computes and the
        // buffering percent used as secondary progress.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);
        String Name = String.valueOf(file);
        file_name.setText(Name);
        // Preparing the local player here lets a previously downloaded file play at once. If the
        // file is absent, the catch block only hides the listen-downloaded button.
        Offline_prepareMediaPlayer();

        ads();
    }

    /**
     * Toggles local playback and swaps the screen to the local controls, hiding the streaming
     * controls and all choice buttons. It also runs from startDownload when the file already
     * exists.
     */
    @SuppressLint("SetTextI18n")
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
     * Releases any previous local player and its pending updater, then builds a fresh one on
     * offline_URL and prepares it asynchronously. It runs from onCreate, after each local
     * completion, and after a download finishes.
     */
    @SuppressLint("SetTextI18n")
    private void Offline_prepareMediaPlayer() {
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();
        try {

            // set streaming type...
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // specify the local file path
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));
            // wait for media player to load and prepare
            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @SuppressLint("SetTextI18n")
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    // Duration is only valid after preparation, so the total-time label is filled
                    // here.
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    // calling the update seek bar method
                    updateSeekBar_offline();
                }
            });
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @SuppressLint("SetTextI18n")
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    // The percent from the buffering callback is shown as the bar's secondary
                    // progress, which has the same 0–100 range.
                    PlayerSeekBar_offline.setSecondaryProgress(percent);
                }
            });
            // Resets the labels and bar to the zero string, offers the listen button again, then
            // rebuilds the player so the same file can be replayed.
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @SuppressLint("SetTextI18n")
                @Override
                public void onCompletion(MediaPlayer mp) {
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                    mp.reset();
                    progressBar.setVisibility(View.INVISIBLE);
                    // Re-creating the player also releases the one just reset, because the field
                    // still points at it.
                    Offline_prepareMediaPlayer();
                }
            });
            // preparing the media player asynchronously
            mediaPlayer_offline.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            // Only an IOException changes the UI. The other two exceptions are printed and leave
            // the player unprepared.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }

    }

    /**
     * Same build-and-prepare pattern for the remote stream. Because the prepared callback and
     * completion handler both live here, every new player starts with the same wiring.
     */
    @SuppressLint("SetTextI18n")
    private void Online_prepareMediaPlayer() {
        if (mediaPlayer_online != null) {
            handler.removeCallbacks(updater);
            mediaPlayer_online.release();
        }
        mediaPlayer_online = new MediaPlayer();
        try {

            // set streaming type...
            mediaPlayer_online.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // specify streaming url
            mediaPlayer_online.setDataSource(ViewURL);
            // wait for media player to load and prepare
            mediaPlayer_online.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @SuppressLint("SetTextI18n")
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    //start media player
                    if (start_online_when_prepared) {
                        // The flag is cleared before start, so a later prepare triggered by
                        // completion does not autoplay.
                        start_online_when_prepared = false;
                        mediaPlayer_online.start();
                    }
                    // Sets the total time after preparation; updateSeekBar then starts the refresh
                    // loop if playback began.
                    textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));
                    // calling the update seek bar method
                    updateSeekBar();
                }
            });
            mediaPlayer_online.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @SuppressLint("SetTextI18n")
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    playerSeekBar.setSecondaryProgress(percent);

                }
            });
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @SuppressLint("SetTextI18n")
                @Override
                public void onCompletion(MediaPlayer mp) {
                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);
                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);
                    mp.reset();
                    // Completion resets and rebuilds the stream player, leaving it prepared but
                    // paused, ready for the play button.
                    Online_prepareMediaPlayer();
                }
            });
            // preparing the media player asynchronously
            mediaPlayer_online.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
        }

    }

    /**
     * Sets progress as position over duration in percent and schedules updater one second later.
     * The updater calls back here, which keeps the loop going only while playing. For 30,000 ms of
     * 120,000 ms: 0.25 × 100 = 25.
     */
    private void updateSeekBar() {
        if (mediaPlayer_online.isPlaying()) {
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            handler.postDelayed(updater, 1000);
        }
    }

    /**
     * Local counterpart of updateSeekBar, driving updater_offline on handler_offline. It can be
     * called before playback; then it posts nothing.
     */
    private void updateSeekBar_offline() {
        if (mediaPlayer_offline.isPlaying()) {
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
            handler_offline.postDelayed(updater_offline, 1000);
        }
    }

    /**
     * Formats milliseconds as m:ss, or h:m:ss when an hour or more, with only the seconds
     * zero-padded. For 65,000 ms: 0 h, 1 min, 5 s, giving "1:05". For 3,725,000 ms: 1 h, 2 min, 5
     * s, giving "1:2:05".
     */
    @SuppressLint("DefaultLocale")
    private String milliSecondToTimer(long duration) {
        String timerString = "";
        String secondsString = "";

        // Convert total duration into time
        int hrs = (int) (duration / (1000 * 60 * 60));
        // Takes the remainder after whole hours, then whole minutes in it. 3,725,000 % 3,600,000 =
        // 125,000, and 125,000 / 60,000 = 2.
        int mins = (int) (duration % (1000 * 60 * 60)) / (1000 * 60);
        // The remainder after whole minutes, in seconds: 125,000 % 60,000 = 5,000, and 5,000 /
        // 1,000 = 5.
        int secs = (int) ((duration % (1000 * 60 * 60)) % (1000 * 60) / 1000);

        // add hours if any
        if (hrs > 0) {
            timerString = hrs + ":";
        }
        // prepending 0 to seconds if it is one digit
        if (secs < 10) {
            secondsString = "0" + secs;
        } else {
            secondsString = "" + secs;
        }

        timerString = timerString + mins + ":" + secondsString;
        return timerString;
    }

    /**
     * One tick of the streaming loop. It re-arms itself through updateSeekBar and then writes the
     * current position, so the last tick after a pause still updates the label once.
     */
    private final Runnable updater = new Runnable() {
        @Override
        public void run() {
            updateSeekBar();

            // get the current duration

            currentDuration = mediaPlayer_online.getCurrentPosition();
            // update the current duration

            textCurrentTime.setText(milliSecondToTimer(currentDuration));
        }
    };

    /**
     * One tick of the local loop, the same as updater but on the local player and its own labels.
     */
    private final Runnable updater_offline = new Runnable() {
        @Override
        public void run() {
            updateSeekBar_offline();

            // get the current duration

            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            // update the current duration

            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };

    /**
     * Plays the local copy if it already exists. Otherwise it queues a download of the given URL
     * into the public Documents folder under the file name and waits for the completion broadcast.
     */
    public void startDownload(String url) {
        //1.get download manager service
        DownloadManager downloadmanager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);

        //2.parse the url and set path and filename
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        // check if mp3 exist or not
        if (offline_URL.exists()) {
            // An existing copy is not downloaded again; offline_mp3_method toggles and shows the
            // local player instead.
            Toast.makeText(sound_files_poly_1_english_activity_track_17.this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        } else {
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(sound_files_poly_1_english_activity_track_17.this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(
                    DownloadManager.Request.NETWORK_WIFI
                            | DownloadManager.Request.NETWORK_MOBILE);
            // This destination and offline_URL resolve to the same path, which the existence check
            // and the receiver's prepare rely on.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            //3. enqueque the downloadmanager
            downloadId = downloadmanager.enqueue(request);
            // The receiver is registered only when a download is actually enqueued. Its filter
            // matches on the action alone; onReceive ignores completions of other downloads.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // Registered only when a download is queued, on API levels where the broadcast
                // filter is set up.
                registerReceiver(onComplete,
                        new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }

    }

    /**
     * Holds the id returned by enqueue; -1 until a download is queued.
     */
    private long downloadId = -1;

    /**
     * Filters broadcasts by the stored id, then shows the local controls' entry point and rebuilds
     * the local player on the new file.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        public void onReceive(Context ctxt, Intent intent) {
            // The -1 default for a missing extra differs from any id enqueue returns, so a
            // broadcast without an id is ignored once a download has been queued.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            // Runs against the old player before the rebuild below, so it only re-arms the loop if
            // that player happens to be playing.
            updateSeekBar_offline();
            Offline_prepareMediaPlayer();
        }

    };

    /**
     * Back returns to the parent screen, clearing the screens above it, and finishes this one.
     */
    @Override
    public void onBackPressed() {
        // CLEAR_TOP brings an existing instance of the parent screen forward and removes the
        // screens above it. Only the stream is paused here; onPause pauses both players.
        Intent intent1 = new Intent(this, sound_poly_1_part_1_english_activity.class);
        if (mediaPlayer_online != null) {
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
        }

        intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent1);
        finish();
    }

    // check permission
    private boolean checkPermission() {
        // The download button's gate: true only when WRITE_EXTERNAL_STORAGE is granted.
        return ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    // request permission for run time versions
    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // An empty results array means the request was interrupted; that case and a refusal
            // both show the reminder. On a grant only startDownload runs, so button visibility
            // stays as it was.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startDownload(ViewURL);
            } else {
                Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();
            }
        }
    }

    // facebook ads
    private void ads() {
        // Initialize the Audience Network SDK
        AudienceNetworkAds.initialize(this);

        ad_view_container = findViewById(R.id.ad_view_container);
        // The banner size is fixed at 50 dp in height, and the placement id comes from resources.
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        // Find the Ad Container
        FrameLayout adContainer = findViewById(R.id.ad_view_container);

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
            // Restores the choice buttons after the storage screen. listen_online comes back only
            // if no streaming player was ever built, and listen-downloaded only if the file
            // exists.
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
        // Keeps the storage button reachable on return. It also pauses both players and shows the
        // play icon, so the icons match the paused state.
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null) {
            // Clearing the flag stops a stream that is still preparing from starting in the
            // background when its prepared callback fires.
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
        // Cancels pending ticks first, so no updater runs against a released player.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);

        // destroy and release the media player after everything
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        mediaPlayer_offline.release();

        if (adView != null) {
            adView.destroy();
        }
    }

}
