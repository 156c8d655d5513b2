/*
 * Plays one fixed audio track in two ways: streamed from a remote URL, or from a copy saved in the
 * public Documents folder that the system DownloadManager downloads. Two MediaPlayer instances
 * work the same way, each with its own Handler, Runnable, SeekBar and time labels: prepare
 * asynchronously, start on user action, then refresh the seek bar and elapsed time once a second
 * while playing. Button clicks and the download-complete receiver mostly switch which controls are
 * visible. After a track completes or a download finishes, the matching prepare method builds a
 * new player. The first download click asks for storage permission, and a banner ad is loaded into
 * a frame on create, resume and restart.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_4_folder.sounds.English.English_part_2;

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
import android.media.MediaPlayer.OnPreparedListener;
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
 * Holds one streaming player and one local-file player side by side, each with its own Handler and
 * refresh Runnable, so removeCallbacks on one loop never cancels the other.
 */
public class sound_files_poly_4_part_2_english_activity_track_27 extends AppCompatActivity {

    FrameLayout ad_view_container;


    private AdView adView;
    /**
     * The same address is passed to setDataSource in Online_prepareMediaPlayer and to the
     * DownloadManager request in startDownload.
     */
    String ViewURL = "https://drive.google.com/uc?export=download&id=1TmwVAOcAoizfA-1HNx7CDWqW1V_CWQs7";
    private TextView textCurrentTime, textTotalDuration;
    private TextView textCurrentTime_offline, textTotalDuration_offline;
    Button download_mp3_btn;
    Button listen_online;
    Button listen_current_downloaded_mp3;
    Button open_mp3_storage;
    private SeekBar playerSeekBar;
    private SeekBar PlayerSeekBar_offline;
    private MediaPlayer mediaPlayer_online, mediaPlayer_offline;
    /**
     * The listen-online click sets this right after it creates a new player. onPrepared starts
     * playback and clears it. The play/pause click skips start() while it is true, because the
     * player may not be prepared yet. onPause clears it so a late prepare does not start audio
     * after the screen is left.
     */
    private boolean start_online_when_prepared;
    private ImageView imagePlayPause, imagePlayPause_offline;
    private ProgressBar progressBar;

    /**
     * A relative File used only for its name: String.valueOf gives back the bare name, which is
     * shown in file_name, used as the download file name and appended to the local path below.
     */
    File file = new File("poly 4  English track 27.mp3");
    /**
     * Resolves to the place DownloadManager writes through setDestinationInExternalPublicDir with
     * DIRECTORY_DOCUMENTS and the same name. So exists() on this path tells whether the track is
     * already downloaded, and the offline player reads that copy.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);

    /**
     * Both handlers take the looper of the thread that constructs the activity, so the updater
     * runnables run on the UI thread and may touch views directly.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();
    private static final int PERMISSION_REQUEST_CODE = 1;
    String description = "";

    private TextView file_name;

    /**
     * One tick of the online refresh loop: updateSeekBar reposts this runnable after 1000 ms only
     * while the player is playing, so the loop ends by itself once playback pauses or completes.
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
     * The same loop for the offline player, driven by handler_offline so each loop can be
     * cancelled without affecting the other.
     */
    private final Runnable updater_offline = new Runnable() {
        @Override
        public void run() {
            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };

    public SeekBar seekBar;
    public SeekBar seekBar_offline;
    public long currentDuration;
    public long CurrentDuration_offline;
    public int playPosition;
    public int PlayPosition_offline_int;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sound_files_main_screen_activity);

        // find elements by ID
        file_name = findViewById(R.id.file_name_online_offline_screen);
        listen_current_downloaded_mp3 = findViewById(R.id.listen_current_downloaded_mp3_btn);
        download_mp3_btn = findViewById(R.id.download_mp3_btn);
        listen_online = findViewById(R.id.listen_online);
        open_mp3_storage = findViewById(R.id.open_mp3_storage);
        imagePlayPause = findViewById(R.id.imagePlayPause);
        imagePlayPause_offline = findViewById(R.id.imagePlayPause_offline);
        textCurrentTime = (TextView) findViewById(R.id.textCurrentTime);
        textCurrentTime_offline = (TextView) findViewById(R.id.textCurrentTime_offline);
        textTotalDuration = (TextView) findViewById(R.id.textTotalDuration);
        textTotalDuration_offline = (TextView) findViewById(R.id.textTotalDuration_offline);
        playerSeekBar = (SeekBar) findViewById(R.id.playerSeekBar);
        PlayerSeekBar_offline = (SeekBar) findViewById(R.id.PlayerSeekBar_offline);

        //    hide status bar
        int option = View.SYSTEM_UI_FLAG_FULLSCREEN;
        // SYSTEM_UI_FLAG_FULLSCREEN hides the status bar; getActionBar returns the framework
        // action bar, which can be null under an AppCompat theme, hence the check.
        getWindow().getDecorView().setSystemUiVisibility(option);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        progressBar = findViewById(R.id.progressbar);
        // Every player control starts hidden. The listen-online click, the offline path and the
        // download receiver each reveal only the set they need.
        progressBar.setVisibility(View.GONE);


        imagePlayPause.setVisibility(View.GONE);
        imagePlayPause_offline.setVisibility(View.GONE);

        textCurrentTime.setVisibility(View.GONE);
        textCurrentTime_offline.setVisibility(View.GONE);

        textTotalDuration.setVisibility(View.GONE);
        textTotalDuration_offline.setVisibility(View.GONE);

        playerSeekBar.setVisibility(View.GONE);
        PlayerSeekBar_offline.setVisibility(View.GONE);

        // Stays hidden until a downloaded copy is known to exist. The download receiver and
        // offline completion show it, and onRestart shows it when the file exists.
        listen_current_downloaded_mp3.setVisibility(View.GONE);


        // event listener
        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removing the pending updater before pausing stops the loop at once instead of
                // after its next tick. The download and storage buttons are shown only while
                // playback is paused.
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);
                } else {
                    // While start_online_when_prepared is still true the player is preparing and
                    // onPrepared will start it, so start() is skipped here; the icon still
                    // switches to pause.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);
                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    // Restarts the one-second refresh loop; it posts nothing if the player is not
                    // yet playing.
                    updateSeekBar();
                }

            }
        });

        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The offline player is already prepared from onCreate or a later rebuild, so
                // unlike the online click this one calls start() directly.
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


        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Progress is a percentage because both bars have max 100. Example: duration
                // 245000 ms and progress 40 give (245000 / 100) * 40 = 98000 ms, shown as 1:38.
                // Returning false lets the SeekBar still handle the touch and move its thumb.
                seekBar = (SeekBar) v;
                playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));

                return false;
            }
        });


        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                seekBar_offline = (SeekBar) v;
                // The same percentage-to-milliseconds mapping as the online bar, applied to the
                // offline player.
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });


        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With permission the download starts and every action button hides until the
                // receiver reports completion. Without it only the permission dialog appears, and
                // onRequestPermissionsResult starts the download once access is granted.
                if (checkPermission()) {
                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_4_part_2_english_activity_track_27.this, R.string.please_waite, Toast.LENGTH_LONG).show();
                } else {
                    requestPermission();

                }
            }
        });

        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh player is built and prepared on every click. Setting the flag afterwards
                // is enough because onPrepared is delivered later on this same main thread, never
                // before this handler returns.
                Online_prepareMediaPlayer();
                start_online_when_prepared = true;
                // The player was just created and is not playing yet, so the else branch runs and
                // shows the pause icon ahead of the start that onPrepared performs.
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

                // Once a streaming player exists, no code path shows listen_online again in this
                // activity instance, since onRestart restores it only while mediaPlayer_online is
                // null.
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
            public void onClick(View v) {
                // INVISIBLE rather than GONE marks that the storage screen was opened; onRestart
                // checks listen_online for exactly this value before restoring the buttons.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
                Intent intent = new Intent(sound_files_poly_4_part_2_english_activity_track_27.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });

        // A max of 100 makes progress a percentage, which the touch listeners and the
        // updateSeekBar formulas rely on; buffering updates arrive in the same 0 to 100 range.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);

        String filename = String.valueOf(file);
        file_name.setText(filename);

        // The offline player is prepared at start-up, so its total duration is known before the
        // user asks for the downloaded track.
        Offline_prepareMediaPlayer();
        ads();

    }


    private void offline_mp3_method() {
        // Toggles the offline player and swaps the visible controls. The offline controls become
        // visible, the online ones INVISIBLE so they keep their layout space, and every action
        // button GONE. Called from the listen-downloaded click and from startDownload when the
        // file already exists.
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
     * Replaces mediaPlayer_offline with a new instance each call. The total duration is filled in
     * only after preparation finishes. An IOException from setDataSource hides the
     * listen-to-downloaded button and leaves the player unprepared.
     */
    private void Offline_prepareMediaPlayer() {
        // The pending updater is removed before release, so the refresh loop never queries a
        // released player.
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();
        try {
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // String.valueOf gives the absolute path built in offline_URL.
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));
            mediaPlayer_offline.setOnPreparedListener(new OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Runs once prepareAsync finishes; the duration is read here because it is
                    // only reliable after preparation.
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();
                }
            });
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mediaPlayer_offline, int i) {
                    // i is the buffered percentage, matching the bar's 0 to 100 range.
                    PlayerSeekBar_offline.setSecondaryProgress(i);
                }

            });
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer offline) {
                    // Puts the bar, labels and icon back to their start state and shows the
                    // listen-downloaded button so the track can be played again.
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);     // picture play icon the imageview
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                    // reset clears the finished player. The prepare call that follows then
                    // releases it and builds a new, prepared player for the next play.
                    offline.reset();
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


    private void Online_prepareMediaPlayer() {
        if (mediaPlayer_online != null) {
            // Cancels the online loop before release, for the same reason as in the offline
            // prepare method.
            handler.removeCallbacks(updater);
            mediaPlayer_online.release();
        }
        mediaPlayer_online = new MediaPlayer();
        try {
            mediaPlayer_online.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer_online.setDataSource(ViewURL);
            mediaPlayer_online.setOnPreparedListener(new OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Starts only when the listen-online click asked for it. Clearing the flag
                    // stops the re-prepare after completion from starting playback by itself.
                    if (start_online_when_prepared) {
                        start_online_when_prepared = false;
                        mediaPlayer_online.start();
                    }
                    textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));    // update time track music
                    //    تحديث شريط الفترة
                    updateSeekBar();
                }
            });
            mediaPlayer_online.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mediaPlayer_online, int i) {
                    playerSeekBar.setSecondaryProgress(i);
                }

            });
            // on completion reset the views and prepare the player again
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer online) {
                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);     // picture play icon the imageview
                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);
                    // listen_online is not shown again here. The user replays with the play/pause
                    // icon, which calls start() on the new player because the flag is false by
                    // then.
                    online.reset();
                    Online_prepareMediaPlayer();
                }
            });
            // prepareAsync returns at once; preparing the stream finishes later and ends in
            // onPrepared.
            mediaPlayer_online.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
        }
    }

    // method to update SeekBar
    private void updateSeekBar() {
        // Example: position 30000 ms of 120000 ms gives (30000 / 120000) * 100 = 25. The float
        // cast keeps the division from truncating to 0. The runnable is reposted only while
        // playing, and that is what ends the loop.
        if (mediaPlayer_online.isPlaying()) {
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            handler.postDelayed(updater, 1000);
        }
    }

    private void updateSeekBar_offline() {
        if (mediaPlayer_offline.isPlaying()) {
            // The same computation for the offline player. Several click handlers also call it,
            // and there it posts nothing unless playback is running.
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
            handler_offline.postDelayed(updater_offline, 1000);
        }
    }

    // method to convert millisecond to time format
    @SuppressLint("DefaultLocale")
    private String milliSecondToTimer(long milliSecond) {
        String timerString = "";

        // Splits the value into whole hours, minutes within the hour and seconds within the
        // minute. Example: 3725000 ms gives 1, 2 and 5, shown as 1:2:05; 59000 ms gives 0:59 and 0
        // gives 0:00. Only seconds are zero-padded, and the hour part appears only when non-zero.
        int hours = (int) (milliSecond / (1000 * 60 * 60));
        int minutes = (int) (milliSecond % (1000 * 60 * 60)) / (1000 * 60);
        int seconds = (int) ((milliSecond % (1000 * 60 * 60)) % (1000 * 60) / 1000);
        timerString = "";
        if (hours > 0) {
            timerString = hours + ":";
        }
        if (seconds < 10) {
            timerString += minutes + ":" + "0" + seconds;
        } else {
            timerString += minutes + ":" + seconds;
        }
        return timerString;
    }

    public void startDownload(String ViewURL) {
        // The request is built first but queued only when the target file is missing; an existing
        // file is played directly instead of being downloaded again.
        DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(ViewURL); // Address the file is downloaded from
        DownloadManager.Request request = new DownloadManager.Request(uri);  // Creating a request object
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);   // Setting its notification visibility that it will be visible after completion

        if (offline_URL.exists()) {
            Toast.makeText(this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        } else {
            // The progress bar stays visible until the download receiver hides it on completion.
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            // Allows the download over both Wi-Fi and mobile data.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // Store the file in the public Documents directory
            downloadId = downloadManager.enqueue(request);
            // The receiver is registered only on this branch, after enqueue. It ignores any
            // download other than this one.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {  //If Build version is at least KitKat
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE)); // Register Broadcast Receiver to know when the download completes
            }
        }
    }

    // When We Click onBackPressed it will go back to the track list
    @Override
    public void onBackPressed() {
        // Only the online player is paused at this point. The offline one is paused in onPause.
        Intent intent = new Intent(this, sound_poly_4_part_2_english_activity.class);
        // The null check covers leaving before listen-online was ever tapped, when no streaming
        // player exists yet.
        if (mediaPlayer_online != null) {
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
        }
        // CLEAR_TOP brings back an existing track-list instance in the task and removes activities
        // above it; finish() then drops this screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }


    /**
     * Holds the id returned by enqueue. It is -1 until a download is queued, which is also the
     * default used when reading EXTRA_DOWNLOAD_ID.
     */
    private long downloadId = -1;

    // Called when the download completes
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctx, Intent intent) {    //Method calls when a broadcast is received.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctx, R.string.finished, Toast.LENGTH_LONG).show();
            // With the file now on disk, the storage and listen-downloaded buttons are offered.
            // The offline player is rebuilt on the new file; the updateSeekBar_offline call just
            // before acts on the previous player.
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            updateSeekBar_offline();
            Offline_prepareMediaPlayer();

        }
    };


    // check permission every time
    private boolean checkPermission() {
        // Checked on each download click, because the user can revoke the permission from system
        // settings at any time.
        return ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        // The answer arrives in onRequestPermissionsResult under PERMISSION_REQUEST_CODE.
        ActivityCompat.requestPermissions(this, new String[]{WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // grantResults is empty when the permission dialog was cancelled; only an actual grant
            // starts the download.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startDownload(ViewURL);
            } else {
                Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();
            }
        }
    }

    // Banner Ads
    private void ads() {

        // The SDK is initialised before the banner is created, and the banner is added to its
        // frame before loadAd so it has a place to render.
        AudienceNetworkAds.initialize(this);
        ad_view_container = findViewById(R.id.ad_view_container);

        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

        // Add the ad view to your activity layout
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        adContainer.addView(adView);

        // Request an ad
        adView.loadAd();

    }

    protected void onRestart() {
        super.onRestart();
        // Buttons hidden when the storage screen was opened are shown again.
        if (listen_online.getVisibility() == View.INVISIBLE) {
            download_mp3_btn.setVisibility(View.VISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            // listen_online returns only if no streaming player was ever created on this screen.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }
        if (adView != null) {
            // Returning from another screen requests a fresh banner.
            adView.loadAd();
        }
    }

    protected void onResume() {
        super.onResume();
        if (adView != null) {
            // Each resume requests a new banner load.
            adView.loadAd();
        }
    }

    protected void onPause() {
        super.onPause();
        // Pausing the activity stops both players and resets their icons to play. Clearing the
        // flag keeps a still-preparing stream from starting after the screen is left.
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null) {
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
            imagePlayPause.setImageResource(R.drawable.play);     // picture play icon the imageview
        }
        if (mediaPlayer_offline != null) {
            imagePlayPause_offline.setImageResource(R.drawable.play);     // picture play icon the imageview
            if (mediaPlayer_offline.isPlaying()) {
                mediaPlayer_offline.pause();
            }
        }
    }

    // Release the media players and the ad
    protected void onDestroy() {
        super.onDestroy();
        // Callbacks are removed before release so no queued updater runs against a released
        // player. The offline player needs no null check because Offline_prepareMediaPlayer,
        // called in onCreate, assigns it before its try block.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();   // MediaPlayer online
        }
        mediaPlayer_offline.release();  // MediaPlayer offline

        if (adView != null) {
            adView.destroy();
        }
    }
}
