/*
 * Plays one mp3 track either by streaming it from a remote address or from a local copy in the
 * external Documents folder, and can fetch that copy through the system DownloadManager. Two
 * separate MediaPlayer instances, each with its own Handler, Runnable, seek bar and time labels,
 * are rebuilt by their prepare methods. onCreate prepares the local player at once, while the
 * streaming player is built only when the listen-online button is pressed. Each Runnable
 * reschedules itself once a second through its updateSeekBar method, but only while its player is
 * playing. A receiver matched on the enqueued download id re-prepares the local player when the
 * file arrives, and lifecycle callbacks pause playback, restore hidden buttons and reload the
 * banner ad.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_3_folder.sounds.English_part_3;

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

public class sound_files_poly_3_part_3_english_activity_track_65 extends AppCompatActivity {

    /**
     * Remote source used both as the streaming data source and as the address handed to the
     * DownloadManager request.
     */
    String ViewURL = "https://drive.google.com/uc?export=download&id=1BLIhaNwM50ea0ic7C2XqViDjap1j_AMT";
    private TextView file_name ;
    /**
     * Relative File used only for its name: String.valueOf gives the title text, the download's
     * target file name and the last part of offline_URL, so these three stay in step.
     */
    File file = new File("poly 3  English track 65.mp3");
    Button listen_current_downloaded_mp3, download_mp3_btn, listen_online, open_mp3_storage;
    private ImageView imagePlayPause, imagePlayPause_offline;
    private ProgressBar progressBar;
    private TextView textCurrentTime, textCurrentTime_offline , textTotalDuration, textTotalDuration_offline;
    private SeekBar playerSeekBar , PlayerSeekBar_offline;
    private MediaPlayer mediaPlayer_online , mediaPlayer_offline;
    /**
     * Set by the listen-online button before the asynchronous prepare finishes. onPrepared starts
     * playback and clears it, so a play tap while it is still true only swaps the icon instead of
     * starting a player that is not yet prepared.
     */
    private boolean start_online_when_prepared;
    /**
     * Both handlers are created on the main thread without a Looper argument, so the updater
     * Runnables they post run on the UI thread and may touch views.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();
    public SeekBar seekBar, seekBar_offline;
    /**
     * Last playback positions in milliseconds, written by the updater Runnables just before being
     * formatted into the time labels.
     */
    public long currentDuration , CurrentDuration_offline;
    public int playPosition, PlayPosition_offline_int;
    /**
     * Absolute path made of the external storage root, "/Documents/" and the file name, which
     * matches where startDownload saves into the public Documents directory. Its exists() result
     * decides whether a download is enqueued or the copy is played.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    String description = "";

    // Code for Banner Ads
    FrameLayout ad_view_container;
    private AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below, or those lookups return null.
        setContentView(R.layout.sound_files_main_screen_activity);
        file_name = findViewById(R.id.file_name_online_offline_screen);
        listen_current_downloaded_mp3 = (Button) findViewById(R.id.listen_current_downloaded_mp3_btn);
        download_mp3_btn = (Button) findViewById(R.id.download_mp3_btn);
        listen_online = (Button) findViewById(R.id.listen_online);
        open_mp3_storage = (Button) findViewById(R.id.open_mp3_storage);
        imagePlayPause = (ImageView) findViewById(R.id.imagePlayPause);
        imagePlayPause_offline = (ImageView) findViewById(R.id.imagePlayPause_offline);
        textCurrentTime = (TextView) findViewById(R.id.textCurrentTime);
        textCurrentTime_offline = (TextView) findViewById(R.id.textCurrentTime_offline);
        textTotalDuration = (TextView) findViewById(R.id.textTotalDuration);
        textTotalDuration_offline = (TextView) findViewById(R.id.textTotalDuration_offline);
        playerSeekBar = (SeekBar) findViewById(R.id.playerSeekBar);
        PlayerSeekBar_offline = (SeekBar) findViewById(R.id.PlayerSeekBar_offline);
        // Code For Full Screen
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        // The null check covers themes that have no framework action bar, where getActionBar
        // returns null.
        ActionBar actionBar = getActionBar();
        if (actionBar != null)  actionBar.hide();
        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        // Start state: only the file name and the download, listen-online and open-storage buttons
        // show. Player controls stay hidden until a mode is chosen, and the play-downloaded button
        // waits for a finished download, a finished local playback or onRestart finding the file.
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

        // Toggles the streaming player, which exists only after listen-online was pressed, the
        // only place that makes this icon visible. Pausing removes the pending updater so the
        // once-a-second loop stops and shows the download and storage buttons again; resuming
        // restarts the loop through updateSeekBar.
        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);//This api will disable the handler to execute when we press the pause button.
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
                    updateSeekBar();
                }
            }
        });

        // Same toggle for the local player, using its own handler and updater so the two loops
        // never cancel each other.
        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mediaPlayer_offline.isPlaying()) {
                    handler_offline.removeCallbacks(updater_offline);//This api will disable the handler to execute when we press the pause button.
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
                seekBar = (SeekBar) v;
                // The bar runs 0 to 100, so the position is duration/100 steps times progress, in
                // integer division: for a 245,678 ms track a step is 2,456 ms and progress 50
                // seeks to 122,800 ms. The listener runs before the SeekBar handles the event, so
                // it reads the progress from before this event; returning false lets the SeekBar
                // still move its thumb.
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
                // Same percentage-to-milliseconds mapping, applied to the local player.
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });

        // With write permission this starts the download, or plays an existing copy, and hides the
        // mode buttons. Without it, permission is requested and onRequestPermissionsResult calls
        // startDownload once it is granted.
        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkPermission()) {
                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_3_part_3_english_activity_track_65.this, R.string.please_waite, Toast.LENGTH_LONG).show();

                } else {
                    requestPermission(); // Code for permission
                }
            }
        });

        // Rebuilds the streaming player on every press. The flag is set after
        // Online_prepareMediaPlayer returns, and onPrepared comes as a later callback, so the flag
        // is always in place before that callback reads it. A fresh player has not started yet, so
        // the else branch is the usual path, and the seek loop really begins from onPrepared.
        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Online_prepareMediaPlayer();
                start_online_when_prepared = true;
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);//This api will disable the handler to execute when we press the pause button.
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

        // The four mode buttons are set INVISIBLE, not GONE, because onRestart uses listen_online
        // being INVISIBLE as its sign that this screen was left through here, and then shows them
        // again.
        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);

                Intent i = new Intent(sound_files_poly_3_part_3_english_activity_track_65.this, Sd__card_mp3__Activity.class);
                startActivity(i);
            }
        });
        // A 0 to 100 range makes progress a percentage, matching the buffering percent put into
        // secondary progress and the times-100 in the updateSeekBar methods.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);

        // Code for display the mp3 file name in a textview
        String value = String.valueOf(file);
        file_name.setText(value);
        // Prepared at start so a copy that is already present can be played. If setDataSource
        // throws an IOException, the catch keeps the play-downloaded button hidden.
        Offline_prepareMediaPlayer();

        //*************  code for ads ********
        ads();
    }

    /**
     * Toggles the local player and switches the screen to offline controls, hiding the online ones
     * as INVISIBLE and the mode buttons as GONE. It is reached from the play-downloaded button and
     * from startDownload when the copy already exists. Starting relies on the player made by
     * Offline_prepareMediaPlayer.
     */
    private void offline_mp3_method (){
        progressBar.setVisibility(View.INVISIBLE);
        if (mediaPlayer_offline.isPlaying()) {
            handler_offline.removeCallbacks(updater_offline);    //This api will disable the handler to execute when we press the pause button.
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
     * Any previous player is released, and its pending updater removed first so no Runnable reads
     * a released player. Then a new one is built and prepared asynchronously. It runs again after
     * playback completes and after a download finishes, so the next tap plays the current file
     * from the start.
     */
    private void Offline_prepareMediaPlayer(){
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();
        try {
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // For an absolute File, String.valueOf gives the full path, which is used as the local
            // data source.
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));
            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    //Display total duration.
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();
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
                    // After the UI is reset to zero and the play-downloaded button is shown again,
                    // the finished player is reset and then replaced by a freshly prepared one.
                    mediaPlayer.reset();
                    progressBar.setVisibility(View.INVISIBLE);
                    Offline_prepareMediaPlayer();
                }
            });
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    PlayerSeekBar_offline.setSecondaryProgress(percent);
                }
            });
            // prepareAsync returns at once; onPrepared arrives later on the main thread, where it
            // fills in the total duration.
            mediaPlayer_offline.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            // The downloaded file may not exist yet
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }
    

    /**
     * updateSeekBar posts this Runnable again 1000 ms later while playing, so each run keeps the
     * chain going and refreshes the time label. The chain ends when the player stops playing or
     * the callbacks are removed.
     */
    private final Runnable updater = new Runnable() {
        public void run() {
            updateSeekBar();
            currentDuration = mediaPlayer_online.getCurrentPosition();
            textCurrentTime.setText(milliSecondToTimer(currentDuration));
        }
    };

    private final Runnable updater_offline = new Runnable() {
        public void run() {
            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };

    /**
     * Same build pattern as the local player, fed from the remote address. It runs on each
     * listen-online press and after playback completes.
     */
    private void Online_prepareMediaPlayer(){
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
                    // Clearing the flag here means a player rebuilt after completion is prepared
                    // but does not start by itself, so the play icon has to be tapped.
                    if (start_online_when_prepared) {
                        start_online_when_prepared = false;
                        mediaPlayer_online.start();
                    }
                    //Display total duration.
                    textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));
                    updateSeekBar();
                }
            });
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);
                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);
                    mediaPlayer.reset();
                    // The callback's player has just been reset, and this call releases it and
                    // builds a new one.
                    Online_prepareMediaPlayer();
                }
            });
            mediaPlayer_online.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    playerSeekBar.setSecondaryProgress(percent);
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

    //This method will update the seek bar.
    private void updateSeekBar() {
        // Float division keeps short positions from rounding to 0: 61,000 ms of 245,000 ms gives
        // 0.2489, times 100 is 24.89, cast to 24. Nothing is posted while paused, which is what
        // ends the updater chain.
        if (mediaPlayer_online.isPlaying()) {
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            handler.postDelayed(updater, 1000); // 1000 milliseconds
        }
    }

    private void updateSeekBar_offline() {
        if (mediaPlayer_offline.isPlaying()) {
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
            handler_offline.postDelayed(updater_offline, 1000); // 1000 milliseconds
        }
    }

    /**
     * Splits milliseconds into hours, minutes and seconds, padding only the seconds: 65,000 gives
     * "1:05", and 3,725,000 gives hours 1, remainder 125,000, minutes 2, seconds 5, so "1:2:05".
     * The hours part appears only when it is above zero.
     */
    private String milliSecondToTimer(long milliSeconds) {
        String timerString = "";
        String secondString;

        int hours = (int) (milliSeconds / (1000 * 60 * 60));
        int minutes = (int) (milliSeconds % (1000 * 60 * 60)) / (1000 * 60);
        int seconds = (int) ((milliSeconds % (1000 * 60 * 60)) % (1000 * 60) / 1000);

        if (hours > 0) {
            timerString += hours + ":";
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
     * The parameter shadows the field of the same name. When the copy already exists, a toast is
     * shown and it is played instead of enqueued. Otherwise the download is enqueued under the
     * same name in public Documents, its id is kept, and the completion receiver is registered.
     */
    public void startDownload(String ViewURL) {
        DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);  // for downloading

        Uri uri = Uri.parse(ViewURL);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);


        if (offline_URL.exists()) {
            Toast.makeText(sound_files_poly_3_part_3_english_activity_track_65.this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        } else {

            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(sound_files_poly_3_part_3_english_activity_track_65.this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // Saves into the same folder and name that offline_URL points to, so the later
            // exists() check and the local player find this download.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));

            // The id is stored before the receiver is registered, so onReceive can tell this
            // download from any other.
            downloadId = downloadManager.enqueue(request);
            // Register a receiver for the download-complete broadcast
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // The receiver is registered only when a download is really enqueued, and only on
                // API 19 or higher.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    /**
     * Holds -1 until a download is enqueued. The receiver is registered only after it is set, so
     * the -1 default of getLongExtra does not match a real id.
     */
    private long downloadId = -1;

    // Code for interaction between downloadManager and listener
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        // Broadcasts for other downloads are ignored. For this one the finished UI is shown and
        // the local player is rebuilt, so it now reads the newly written file.
        public void onReceive(Context ctxt, Intent intent) {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);

            updateSeekBar_offline();
            Offline_prepareMediaPlayer();
        }
    };

    @Override
    public void onBackPressed() {
        // Only the online player is paused here. onPause pauses both.
        Intent i = new Intent(this, sound_poly_3_part_3_english_activity.class);
        // Finishing this activity goes back to the list activity: CLEAR_TOP reuses its instance
        // already in the task and clears anything above it.
        if (mediaPlayer_online != null) {
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
        }
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        finish();
    }

    // Code for permission
    private static final int PERMISSION_REQUEST_CODE = 1;

    /**
     * The result decides whether the download button downloads at once or first asks for
     * permission.
     */
    private boolean checkPermission() {
        // Check write permission to external storage
        return ContextCompat.checkSelfPermission(this,
                WRITE_EXTERNAL_STORAGE) ==
                PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(this,
                new String[]{WRITE_EXTERNAL_STORAGE},
                PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // An empty result array means the request was cancelled, which counts as a
                // refusal. On a grant only startDownload runs here, so the mode buttons keep their
                // current visibility.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startDownload(ViewURL);
                } else {
                    Toast.makeText(sound_files_poly_3_part_3_english_activity_track_65.this, R.string.allow_please, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * The Audience Network SDK is initialised before the banner is built from the placement id in
     * resources. The banner is then added to the layout container and loaded; onResume and
     * onRestart load it again.
     */
    private void ads(){
        // Code For Facebook Banner
        AudienceNetworkAds.initialize(this);
        // Get the ad container layout
        ad_view_container = (FrameLayout) findViewById(R.id.ad_view_container);

        // Create the banner AdView and add it to the container
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = findViewById(R.id.ad_view_container);
        adContainer.addView(adView);

        // Request an ad
        adView.loadAd();
    }
    /**
     * Shows the mode buttons again after a return from the storage screen. listen-online reappears
     * only if no streaming player was ever built, and play-downloaded only if the copy exists.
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
     * Runs after onCreate too, so on first start the banner is requested both there and here.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (adView != null) {
            adView.loadAd();
        }
    }

    /**
     * Clearing the flag stops a stream that is still preparing from starting while the screen is
     * away. Pausing also ends each updater chain, because its next run sees the player not playing
     * and does not post again.
     */
    @Override
    protected void onPause() {
        super.onPause();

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
     * Pending updaters are removed before the players are released, so no scheduled run reads a
     * released player.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        {
            if (mediaPlayer_online != null) mediaPlayer_online.release();
            mediaPlayer_offline.release();
            if (adView != null) adView.destroy();
        }
    }
}
