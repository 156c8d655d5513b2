/*
 * Plays one audio track, either streamed from a remote URL or from a copy downloaded into the
 * device's Documents folder, with a play/pause button, seek bar and time labels for each source.
 * onCreate wires the buttons and prepares the offline player right away; the online player is
 * built only when streaming is requested. Each player prepares asynchronously and, when its track
 * ends, is reset and rebuilt so it can play again. While a player is playing, its own Handler
 * reposts a one-second updater that moves the seek bar and elapsed time. Downloads go through
 * DownloadManager, and a completion broadcast matched by download id rebuilds the offline player.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_5_folder.sounds.English.English_part_1;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.annotation.SuppressLint;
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
 * Screen for a single track with two independent playback paths. Each path has its own
 * MediaPlayer, Handler, updater Runnable, seek bar and labels. Both seek bars work in percent (max
 * 100), so positions are converted between milliseconds and percent in both directions.
 */
@SuppressLint("ClickableViewAccessibility")
public class sound_files_poly_5_english_activity_track_11 extends AppCompatActivity {
    //android ad view
    private AdView adView;
    /**
     * Same view that ads() looks up again as a local when it adds the banner.
     */
    FrameLayout ad_view_container;

    Button listen_current_downloaded_mp3, download_mp3_btn, listen_online, open_mp3_storage;
    /**
     * Remote source, used both for streaming and as the DownloadManager request URI.
     */
    String ViewURL = "https://drive.google.com/uc?export=download&id=1QjNCBm99hxuWpwo4Du9IaQ2vqNiUgF4V";
    /**
     * Only the file name; it is never opened by itself. It is joined to the Documents path below,
     * passed as the download destination name, and shown as the on-screen title.
     */
    File file = new File("poly 5 English track 11.mp3");
    /**
     * Same Documents folder and file name that startDownload asks DownloadManager to write to, so
     * existence checks and offline playback look at the downloaded copy.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    private TextView file_name;
    String description = "";
    private static final int PERMISSION_REQUEST_CODE = 1;
    private ImageView imagePlayPause, imagePlayPause_offline;//Play/pause buttons
    private TextView textCurrentTime, textCurrentTime_offline, textTotalDuration, textTotalDuration_offline;//Duration of mp3 file .
    private SeekBar playerSeekBar, PlayerSeekBar_offline;//SeekBar record lenght;
    private MediaPlayer mediaPlayer_offline, mediaPlayer_online;//Online and offline MediaPlayer
    /**
     * Set when streaming is requested and cleared by onPrepared or onPause. While it is true, the
     * online play button does not call start() itself, because onPrepared will start playback.
     */
    private boolean start_online_when_prepared;
    private ProgressBar progressBar;//show progress when received from server
    /**
     * Millisecond targets computed from the seek bar percentage in the touch listeners.
     */
    public int playPosition,PlayPosition_offline_int;//get the seekbar position
    public SeekBar seekBar, seekBar_offline;
    /**
     * Last elapsed time read by the updaters, in milliseconds.
     */
    public long currentDuration, CurrentDuration_offline;
    @SuppressLint("SdCardPath")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are looked up after setContentView, and every player control starts hidden. The
        // online controls appear only after Listen online, the offline ones only after listening
        // to a downloaded copy.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sound_files_main_screen_activity);

        //TextView file name.
        file_name = findViewById(R.id.file_name_online_offline_screen);

        //Buttons.
        listen_current_downloaded_mp3 = findViewById(R.id.listen_current_downloaded_mp3_btn);
        download_mp3_btn = findViewById(R.id.download_mp3_btn);
        listen_online = findViewById(R.id.listen_online);
        open_mp3_storage = findViewById(R.id.open_mp3_storage);
        //ImageView.
        imagePlayPause = findViewById(R.id.imagePlayPause);
        imagePlayPause_offline = findViewById(R.id.imagePlayPause_offline);
        //TextView current and total duration.
        textCurrentTime = findViewById(R.id.textCurrentTime);
        textCurrentTime_offline = findViewById(R.id.textCurrentTime_offline);
        textTotalDuration = findViewById(R.id.textTotalDuration);
        textTotalDuration_offline = findViewById(R.id.textTotalDuration_offline);
        //SeekBar.
        playerSeekBar = findViewById(R.id.playerSeekBar);
        PlayerSeekBar_offline = findViewById(R.id.PlayerSeekBar_offline);
        // Hides the status bar for this window only; the flag is not restored anywhere in this
        // class.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        if (getActionBar() != null) {
            getActionBar().hide();
        }
        progressBar = findViewById(R.id.progressbar);
        //setVisibility
        progressBar.setVisibility(View.GONE);
        imagePlayPause.setVisibility(View.GONE);
        imagePlayPause_offline.setVisibility(View.GONE);
        textCurrentTime.setVisibility(View.GONE);
        textCurrentTime_offline.setVisibility(View.GONE);
        textTotalDuration.setVisibility(View.GONE);
        textTotalDuration_offline.setVisibility(View.GONE);
        playerSeekBar.setVisibility(View.GONE);
        PlayerSeekBar_offline.setVisibility(View.GONE);
        // Stays hidden until a finished download, a completed offline track or onRestart finds the
        // file present.
        listen_current_downloaded_mp3.setVisibility(View.GONE);
        //OnClick
        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reachable only after Listen online has created the player, because this button
                // stays hidden until then.
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);
                } else {
                    // If the stream is still preparing, only the icon and buttons change here, and
                    // onPrepared starts playback.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);
                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    // Starts the one-second refresh loop, which runs only if the player is
                    // actually playing by now.
                    updateSeekBar();
                }
            }
        });
        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mediaPlayer_offline.isPlaying()) {
                    handler_offline.removeCallbacks(updater_offline);
                    mediaPlayer_offline.pause();
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                } else {
                    // mediaPlayer_offline always exists here because onCreate prepares it before
                    // any click can happen.
                    mediaPlayer_offline.start();
                    imagePlayPause_offline.setImageResource(R.drawable.pause);
                    updateSeekBar_offline();
                }
            }
        });
        //change seekbar position
        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Runs on every touch event, including down and move, so the player seeks
                // continuously while dragging. Returning false lets the SeekBar handle the touch
                // itself and update its thumb.
                seekBar = (SeekBar) view;
                // The duration is divided by 100 in integer math before scaling. For example, a
                // 125000 ms track at progress 40 gives 1250 * 40 = 50000 ms.
                playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                return false;
            }
        });
        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                seekBar_offline = (SeekBar) view;
                // Same percent-to-milliseconds conversion as the online bar, for example 90000 ms
                // at progress 50 gives 900 * 50 = 45000 ms.
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });
        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without storage permission, the system dialog is shown instead, and
                // onRequestPermissionsResult starts the download if it is granted.
                if (checkPermission()){
                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    // Refreshes the offline bar only if the offline player happens to be playing;
                    // otherwise it posts nothing.
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_5_english_activity_track_11.this,R.string.please_waite, Toast.LENGTH_LONG).show();
                }else requestPermission();
            }
        });
        listen_online.setOnClickListener(new View.OnClickListener() {
                                           @Override
                                           public void onClick(View view) {
                                               // Every click builds a fresh player and releases any
                                               // previous one, so streaming starts from the
                                               // beginning.
                                               Online_prepareMediaPlayer();
                                               // Set after the player is built but before async
                                               // preparation can finish, so onPrepared sees the
                                               // flag and starts playback.
                                               start_online_when_prepared = true;
                                               // A freshly created player is not playing, so the
                                               // else branch sets the pause icon and the seek loop
                                               // waits for onPrepared.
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
                // The same toggle is used when startDownload finds the file already present.
                offline_mp3_method();
            }
        });
        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The buttons are hidden before the storage screen opens. onRestart shows them
                // again on return.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
                // Opens the storage screen; when it returns, onRestart restores the hidden
                // buttons.
                Intent open_mp3_storage = new Intent(sound_files_poly_5_english_activity_track_11.this, Sd__card_mp3__Activity.class);
                startActivity(open_mp3_storage);
            }
        });
        // Both bars hold percentages, which the touch listeners and update methods convert to and
        // from milliseconds.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);
        String File_name_text = String.valueOf(file);
        file_name.setText(File_name_text);
        // Must run before any offline click handler, since they dereference mediaPlayer_offline
        // without a null check. If the file is missing, setDataSource fails and the
        // listen-to-downloaded button stays hidden.
        Offline_prepareMediaPlayer();
        ads();
    }
    /**
     * Toggles offline playback and switches the screen to the offline controls, hiding the online
     * controls and all action buttons. The player must already be prepared from the downloaded
     * file for start() to play.
     */
    private void offline_mp3_method() {
        progressBar.setVisibility(View.INVISIBLE);
        if (mediaPlayer_offline.isPlaying()) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.pause();
            imagePlayPause_offline.setImageResource(R.drawable.play);
            // After a pause, isPlaying is false, so this posts nothing; it keeps the bar where
            // playback stopped.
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
     * Rebuilds the offline player from the downloaded file. Any previous player has its pending
     * updater removed before release, so the one-second loop never touches a released player.
     * Called from onCreate, after a finished download, and from its own completion listener.
     */
    private void Offline_prepareMediaPlayer() {
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();

        // Any of these failures leaves the player allocated but without a prepared source. An
        // IOException leaves no trace but hides the listen-to-downloaded button.
        try {
            // Set MediaPlayer parameters
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));

            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Duration is only valid once prepared, so the total-time label is filled
                    // here, not when the player is created.
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();
                }
            });
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    PlayerSeekBar_offline.setSecondaryProgress(percent);
                }
            });
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // On completion, the labels are cleared, the listen button is shown again, and
                    // the player is reset and replaced. The next play then starts from a freshly
                    // prepared source at position zero.
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                    mp.reset();
                    progressBar.setVisibility(View.INVISIBLE);
                    // Runs from inside this player's own callback, so release happens on a player
                    // that was just reset.
                    Offline_prepareMediaPlayer();
                }
            });
            // Preparation runs in the background; the callbacks above fire on the thread that owns
            // the player, here the main thread.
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
     * Builds a new streaming player for the remote URL and releases the previous one after
     * cancelling its updater. onPrepared starts playback only if a start is still pending, so
     * leaving the screen during buffering does not start audio later.
     */
    private void Online_prepareMediaPlayer() {
        if (mediaPlayer_online != null) {
            handler.removeCallbacks(updater);
            mediaPlayer_online.release();
        }
        mediaPlayer_online = new MediaPlayer();
        try {
            // Set MediaPlayer parameters
            mediaPlayer_online.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer_online.setDataSource(ViewURL);

            mediaPlayer_online.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    if (start_online_when_prepared) {
                        start_online_when_prepared = false;
                        mediaPlayer_online.start();
                    }
                    // The total time is set on every prepare, including the silent re-prepare
                    // after completion.
                    textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));
                    updateSeekBar();
                }
            });
            mediaPlayer_online.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    // Buffering progress arrives as a percent, which matches the bar's max of 100
                    // directly.
                    playerSeekBar.setSecondaryProgress(percent);
                }
            });
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);
                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);
                    // After completion, the player is reset and rebuilt without the start flag, so
                    // it prepares and waits for the play button.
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
     * Both Handlers are created during construction on the main thread, so updaters run on the UI
     * thread and may touch views.
     */
    @SuppressLint("HandlerLeak")
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();
    /**
     * Moves the online bar and schedules the updater one second later, only while playing. Pausing
     * or finishing breaks the loop because the next check fails. For example, at 30000 ms of
     * 120000 ms, the bar is set to 25.
     */
    private void updateSeekBar() {
        if (mediaPlayer_online.isPlaying()) {
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition()) / mediaPlayer_online.getDuration() * 100f));
            handler.postDelayed(updater, 1000);
        }
    }

    /**
     * Offline twin of updateSeekBar, with the same percent formula and the same
     * stop-when-not-playing rule.
     */
    private void updateSeekBar_offline() {
        if (mediaPlayer_offline.isPlaying()) {
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition()) / mediaPlayer_offline.getDuration() * 100f));
            handler_offline.postDelayed(updater_offline, 1000);
        }
    }
    private final Runnable updater = new Runnable() {
        @Override
        public void run() {
            // Re-arms the next tick first (if still playing), then writes the elapsed time label.
            updateSeekBar();
            //get the current duration
            currentDuration = mediaPlayer_online.getCurrentPosition();
            //Displaying time completed playing
            textCurrentTime.setText(milliSecondToTimer(currentDuration));
        }
    };

    private final Runnable updater_offline = new Runnable() {
        @Override
        public void run() {
            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };

    /**
     * Formats milliseconds as [h:]m:ss; hours appear only when non-zero and minutes are not
     * zero-padded. For example, 65000 becomes "1:05", 3725000 becomes "1:2:05", and 0 becomes
     * "0:00".
     */
    private String milliSecondToTimer(long milliSecond) {
        String timerString = "";
        //Convert total duration into time.
        int hours = (int) (milliSecond / (1000 * 60 * 60));
        // The remainder after whole hours is cast to int before dividing, so very long values keep
        // their hour part separately.
        int minutes = (int) (milliSecond % (1000 * 60 * 60)) / (1000 * 60);
        int seconds = (int) ((milliSecond % (1000 * 60 * 60)) % (1000 * 60) / 1000);
        //Add hours if there
        if (hours > 0) {
            timerString = hours + ":";
        }
        timerString += minutes + ":";
        //Prepending 0 to second if there less then 10
        if (seconds < 10) {
            timerString += "0" + seconds;
        } else {
            timerString += "" + seconds;
        }
        return timerString;
    }

    /**
     * Id of the most recent enqueued download; -1 until startDownload enqueues one.
     */
    private long downloadId = -1;

    //When Download Completed
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctxt, Intent intent) {
            // DownloadManager broadcasts completion for every download, so only the one this
            // screen enqueued is handled.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctxt,R.string.finished, Toast.LENGTH_LONG).show();
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            updateSeekBar_offline();
            // Rebuilds the offline player now that the file exists, so setDataSource succeeds and
            // the listen button can play it.
            Offline_prepareMediaPlayer();
        }
    };

    /**
     * Plays the existing copy if it is already on disk; otherwise it enqueues a download into the
     * public Documents folder and listens for its completion. The request object is built in both
     * cases but enqueued only when the file is missing.
     */
    public void startDownload(String URL) {
        DownloadManager dm = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri Download_Uri = Uri.parse(URL);
        DownloadManager.Request request = new DownloadManager.Request(Download_Uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        if (offline_URL.exists()) {
            Toast.makeText(sound_files_poly_5_english_activity_track_11.this,R.string.mp3_exist,Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        } else {
            progressBar.setVisibility(View.VISIBLE);
            String Inform_downloading = getString(R.string.please_waite);
            Toast.makeText(sound_files_poly_5_english_activity_track_11.this,Inform_downloading, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            //Restrict the types of networks over which this download may proceed.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // Writes to the same path as offline_URL, which the existence check above and the
            // offline player read.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // The returned id is what onComplete compares against.
            downloadId = dm.enqueue(request);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // Registered after each enqueue with the activity's context.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    //Go back to the track list when device Back button is pressed .
    @Override
    public void onBackPressed() {
        Intent back = new Intent(this, sound_poly_5_part_1_english_activity.class);
        // The online player may still be null if streaming was never requested. onPause, which
        // runs after finish, pauses both players anyway.
        if ((mediaPlayer_online != null) && mediaPlayer_online.isPlaying()) {
            mediaPlayer_online.pause();
        }
        // CLEAR_TOP returns to an existing track-list instance instead of stacking a new one.
        back.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(back);
        finish();
    }

    private boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE);

        // Only WRITE_EXTERNAL_STORAGE is checked, since the download writes to public external
        // storage.
        return result == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // An empty grantResults array means the request was cancelled, so it is treated as a
            // denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startDownload(ViewURL);
            } else {
                Toast.makeText(sound_files_poly_5_english_activity_track_11.this, R.string.allow_please, Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void ads() {
        // The SDK is initialised before the banner is created and loaded, using the placement id
        // from resources.
        AudienceNetworkAds.initialize(this);
        ad_view_container = findViewById(R.id.ad_view_container);
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        // Find the Ad Container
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
            // The listen-online button comes back only if streaming was never started. A non-null
            // online player means the online controls are already showing.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            // The downloaded copy may have been deleted from the storage screen, so the button is
            // shown only if the file still exists.
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }
        if (adView != null) {
            // A new banner request is made on restart and on resume alike.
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

    /**
     * Leaving the screen pauses both players.
     */
    @Override
    protected void onPause() {
        super.onPause();
        // The storage button is made visible on every pause, including the pause that happens when
        // the storage screen opens.
        open_mp3_storage.setVisibility(View.VISIBLE);
        if(mediaPlayer_online!=null){
            // Clears a pending auto-start so a stream that finishes preparing in the background
            // does not begin playing.
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
            imagePlayPause.setImageResource(R.drawable.play);
        }
        if(mediaPlayer_offline!=null){
            imagePlayPause_offline.setImageResource(R.drawable.play);
            if (mediaPlayer_offline.isPlaying()) {
                mediaPlayer_offline.pause();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Updater callbacks are removed before the players are released, so a queued tick cannot
        // query a released player.
        super.onDestroy();
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        // The online player only exists once online playback was requested
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        // The offline player needs no null check, because onCreate always creates it.
        mediaPlayer_offline.release();
        if (adView != null) {
            adView.destroy();
        }
    }


}
