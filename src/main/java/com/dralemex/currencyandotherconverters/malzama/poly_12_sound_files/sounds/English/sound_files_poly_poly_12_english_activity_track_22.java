/*
 * Plays one audio track in two ways: streamed from a remote URL by one MediaPlayer, or played from
 * a copy in the public Documents folder by a second MediaPlayer, with the copy fetched through the
 * system DownloadManager. Each player has its own seek bar, time labels, play/pause image, Handler
 * and Runnable, and the Runnable re-posts itself every second while its player plays; seek bar
 * progress is always a 0–100 percentage. The offline player is prepared in onCreate, while the
 * online one is created only when the listen-online button is pressed, and the
 * start_online_when_prepared flag carries a start request until asynchronous preparation finishes.
 * A broadcast receiver matched against the enqueued download id re-prepares the offline player
 * once the download completes. Button visibility is switched throughout to offer the actions that
 * fit the current state, and lifecycle callbacks pause playback, reload a banner ad and release
 * the players.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_12_sound_files.sounds.English;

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
import com.dralemex.currencyandotherconverters.malzama.poly_12_sound_files.sounds.English_sound_files_poly_12_activity;

import java.io.File;
import java.io.IOException;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

public class sound_files_poly_poly_12_english_activity_track_22 extends AppCompatActivity {


    /**
     * Streaming player; stays null until the listen-online button first calls
     * Online_prepareMediaPlayer, so code that can run earlier checks it against null.
     */
    private MediaPlayer mediaPlayer_online;
    /**
     * Set when playback is requested before asynchronous preparation ends; onPrepared starts the
     * player and clears it, the play/pause click skips start() while it is set, and onPause clears
     * it so a pending start is dropped.
     */
    private boolean start_online_when_prepared;
    /**
     * Local-file player; each call to Offline_prepareMediaPlayer releases it and replaces it with
     * a new instance.
     */
    private MediaPlayer mediaPlayer_offline;
    private SeekBar playerSeekBar;
    private ImageView imagePlayPause;
    private ImageView imagePlayPause_offline;
    private TextView textCurrentTime;
    private TextView textCurrentTime_offline;
    private TextView textTotalDuration;
    private TextView textTotalDuration_offline;
    /**
     * Assigned from the touched view in the online seek listener, so once touched it is the same
     * object as playerSeekBar.
     */
    public SeekBar seekBar;
    private TextView file_name;
    public SeekBar seekBar_offline;
    private SeekBar PlayerSeekBar_offline;
    private ProgressBar progressBar;
    Button download_mp3_btn, listen_online, listen_current_downloaded_mp3, open_mp3_storage;
    /**
     * Last online position in milliseconds, read by the updater each second.
     */
    public long currentDuration;
    /**
     * Online seek target in milliseconds, derived from the seek bar percentage.
     */
    public int playPosition;
    public long CurrentDuration_offline;
    public int PlayPosition_offline_int;
    String ViewURL = "https://drive.google.com/uc?export=download&id=1Z5HXix11JC8-nfSMgk12atUf_zYh9hzI";
    /**
     * Relative File used only for its name: shown as the title, appended to the Documents path and
     * used as the download file name.
     */
    File file = new File("poly 12  English track 22.mp3");
    /**
     * Path of the downloaded copy under the external storage root; it is both the offline data
     * source and the test for whether a download is still needed.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    String description = "";
    /**
     * Matched in onRequestPermissionsResult to recognise the storage permission request.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;
    /**
     * Each Handler schedules only its own Runnable, so removing callbacks on one never stops the
     * other player's updates.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();
    private AdView adView;
    FrameLayout ad_view_container;
    //Runnables :

    //two Runnable for two mediaplayers, each updating its seeker and current time:
    // 1) mediaPlayer_online
    // 2) mediaPlayer_offline
    private final Runnable updater = new Runnable() {
        // updateSeekBar re-posts this Runnable only while the player is playing, so the one-second
        // loop ends by itself once playback pauses or stops.
        public void run() {
            updateSeekBar();
            currentDuration = mediaPlayer_online.getCurrentPosition();
            textCurrentTime.setText(milliSecondToTimer(currentDuration));

        }
    };
    private final Runnable updater_offline = new Runnable() {
        // Same loop as the online updater, driven by updateSeekBar_offline and handler_offline.
        public void run() {
            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));

        }
    };


    /**
     * Binds views, hides every player control until a mode is chosen, wires listeners, sets both
     * seek bars to 0–100, shows the file name, prepares the offline player from the local path and
     * loads the banner ad.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.sound_files_main_screen_activity);

//Widget casting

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

        /*Run activity in full screen */
        View decorView = getWindow().getDecorView();
        // SYSTEM_UI_FLAG_FULLSCREEN hides the status bar for this window.
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);

        // getActionBar is the framework action bar, not the AppCompat one, so the null check keeps
        // hide() from being called when none exists.
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }//hide action bar
        progressBar=findViewById(R.id.progressbar);
        progressBar.setVisibility(View.GONE);
        //Visibility :
        imagePlayPause.setVisibility(View.GONE);
        imagePlayPause_offline.setVisibility(View.GONE);
        textCurrentTime.setVisibility(View.GONE);
        textCurrentTime_offline.setVisibility(View.GONE);
        textTotalDuration.setVisibility(View.GONE);
        textTotalDuration_offline.setVisibility(View.GONE);
        playerSeekBar.setVisibility(View.GONE);
        PlayerSeekBar_offline.setVisibility(View.GONE);

        // Shown only after a download completes, after offline playback ends, or when onRestart
        // finds the file.
        listen_current_downloaded_mp3.setVisibility(View.GONE);

        //On click Listeners
        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Pausing also removes the pending updater so the seek bar stops; the download and
                // storage buttons come back only while paused.
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);
                } else {
                    // While the flag is set the player may still be preparing, so starting is left
                    // to onPrepared and only the icon changes here.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);
                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    // updateSeekBar schedules the updater only if the player already plays; while
                    // awaiting preparation the loop is begun from onPrepared instead.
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
                }
                else {
                    mediaPlayer_offline.start();
                    imagePlayPause_offline.setImageResource(R.drawable.pause);
                    updateSeekBar_offline();

                }
            }
        });

        //for seeking in the online music
        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                seekBar = (SeekBar) view;
                // Integer division by 100 comes first: a 185,000 ms track at progress 40 gives
                // 1,850 × 40 = 74,000 ms.
                playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                // Returning false lets the SeekBar process the touch itself; this listener runs
                // before that, so each seek uses the progress left by the preceding touch event.
                return false;
            }
        });

        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                seekBar_offline = (SeekBar) view;
                // Same percentage-to-milliseconds mapping as the online bar, applied to the local
                // file's duration.
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));

                return false;
            }
        });

        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                {
                    //onclick listener for download mp3
                    //check for write permission :
                    if (checkPermission()) {
                        startDownload(ViewURL);
                        listen_online.setVisibility(View.GONE);
                        open_mp3_storage.setVisibility(View.GONE);
                        download_mp3_btn.setVisibility(View.GONE);
                        listen_current_downloaded_mp3.setVisibility(View.GONE);
                        // Has an effect only if the offline player is already playing; otherwise
                        // it schedules nothing.
                        updateSeekBar_offline();
                        Toast.makeText(sound_files_poly_poly_12_english_activity_track_22.this, R.string.please_waite, Toast.LENGTH_LONG).show();

                    } else {
                        requestPermission();
                    }
                }
            }
        });

        /*
        1:listen_online Button
        For filepath : https://drive.google.com/uc?export=download&id=[Your File ID]
         */
        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each click releases any earlier online player and builds a new one, then sets
                // the flag so onPrepared starts playback.
                Online_prepareMediaPlayer();
                start_online_when_prepared = true;

                // A player that was just created is not playing yet, so this click shows the pause
                // icon and playback begins in onPrepared.
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                } else {
                    imagePlayPause.setImageResource(R.drawable.pause);
                    updateSeekBar();
                }
                // Reveals the online controls and hides all mode buttons while streaming.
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
                offline_mp3_method();

            }

        });

        //go to mp3 storage
        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // INVISIBLE, not GONE, is the marker onRestart checks on listen_online to restore
                // the buttons after returning from the storage screen.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
                Intent i = new Intent(sound_files_poly_poly_12_english_activity_track_22.this, Sd__card_mp3__Activity.class);
                startActivity(i);
            }
        });

        // Both bars use 0–100 to match the percentage math in the seek listeners and updaters.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);
        String myString = String.valueOf(file);
        file_name.setText(myString);

        // Prepared up front so a previously downloaded file is ready when its button is pressed;
        // if setDataSource throws an IOException, that button is hidden.
        Offline_prepareMediaPlayer();

        ads();

    }

    /**
     * Toggles offline playback and swaps the visible controls; called by the listen-downloaded
     * button and by startDownload when the file already exists, relying on the offline player
     * prepared in onCreate, after completion or after the download.
     */
    private void offline_mp3_method() {
        /*
          2: listen_current_downloaded_mp3 button :
          play or pause the downloaded mp3 and show the offline player
         */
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

        // Online controls become INVISIBLE, keeping their layout space, while the mode buttons are
        // removed with GONE.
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
     * Releases any earlier offline player and its updater, builds a new one on the local path and
     * prepares asynchronously, so nothing plays until started; onCompletion calls this method
     * again, so the file can be replayed.
     */
    private void Offline_prepareMediaPlayer() {

        if (mediaPlayer_offline != null) {
            // The updater is removed before release so it never reads the position of a released
            // player.
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();
        try {
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer_offline.setDataSource(offline_URL + "");
            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                public void onPrepared(MediaPlayer mediaPlayer) {
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    // A player that has just been prepared is not playing, so this call only takes
                    // effect if playback has already begun.
                    updateSeekBar_offline();
                }
            });

            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    // Buffering percent is drawn as secondary progress on the same 0–100 scale.
                    PlayerSeekBar_offline.setSecondaryProgress(percent);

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
                    // The finished player is reset here and released inside the recursive call
                    // that replaces it.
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
            // The local file could not be opened, so the button for playing it stays hidden.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }

    /**
     * Same pattern as the offline preparation but streams from ViewURL; onPrepared starts playback
     * only when the flag asks for it, and completion rebuilds the player with the flag already
     * cleared, so replay waits for the play/pause image.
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
                public void onPrepared(MediaPlayer mediaPlayer) {
                    if (start_online_when_prepared) {
                        // Cleared before starting so the player rebuilt after completion is
                        // prepared without playing on its own.
                        start_online_when_prepared = false;
                        mediaPlayer_online.start();
                    }
                    textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));
                    // Once started, isPlaying is true, so this call begins the one-second update
                    // loop.
                    updateSeekBar();
                }
            });

            mediaPlayer_online.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    // Streaming buffer level, as a percentage, shown as the bar's secondary
                    // progress.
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
        // Position over duration is computed in float, scaled to 100 and truncated: 74,000 /
        // 185,000 = 0.4 gives progress 40.
        if (mediaPlayer_online.isPlaying()) {
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            // The updater calls this method again after a second, which keeps the loop running
            // while the player plays.
            handler.postDelayed(updater, 1000);
        }
    }

    //offline
    private void updateSeekBar_offline() {
        if (mediaPlayer_offline.isPlaying()) {
            // Same percentage math as the online bar, applied to the offline player.
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
            handler_offline.postDelayed(updater_offline, 1000);
        }
    }

    /**
     * Formats milliseconds as [h:]m:ss with only seconds zero-padded: 3,725,000 ms gives 1 hour, a
     * 125,000 ms remainder, 2 minutes and 5 seconds, so "1:2:05"; 74,000 ms gives "1:14".
     */
    private String milliSecondToTimer(long milliSecond) {
        String timerString = "";
        String secondString;

        int hours = (int) (milliSecond / (1000 * 60 * 60));
        // The cast applies to the remainder, which is below 3,600,000 and fits an int, before
        // dividing by 60,000.
        int minute = (int) (milliSecond % (1000 * 60 * 60)) / (1000 * 60);
        int seconds = (int) ((milliSecond % (1000 * 60 * 60)) % (1000 * 60) / 1000);

        if (hours > 0) {
            timerString = hours + ":";
        }

        if (seconds < 10) {
            secondString = "0" + seconds;
        } else {
            secondString = "" + seconds;
        }
        timerString = timerString + minute + ":" + secondString;
        return timerString;
    }

    //downloader
    public void startDownload(String ViewURL) {
        DownloadManager.Request request;
        Uri uri;
        DownloadManager downloadManager;
        downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        uri = Uri.parse(ViewURL);
        request = new DownloadManager.Request(uri);

        // The system notification stays visible while downloading and after completion.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        if (offline_URL.exists()) {

            final Toast d = Toast.makeText(this, R.string.mp3_exist, Toast.LENGTH_SHORT);
            d.show();
            offline_mp3_method();

        }

        else
        {
            progressBar.setVisibility(View.VISIBLE);
            final Toast d1 = Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG);
            d1.show();
            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI |
                    DownloadManager.Request.NETWORK_MOBILE);

            // Environment.DIRECTORY_DOCUMENTS under the public storage root with the same file
            // name is where offline_URL points, so the existence check and the offline player find
            // the downloaded file.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, file + "");

            // The id is stored before the receiver is registered so onReceive can tell this
            // download from others.
            downloadId = downloadManager.enqueue(request);
            // The completion receiver is registered only on KitKat (API 19) and later.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }

        }

    }

    /**
     * -1 until a download is enqueued; onReceive compares each broadcast's id against it.
     */
    private long downloadId = -1;

    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts for other downloads, or ones lacking the id extra (read as -1), are
            // ignored.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);

            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            updateSeekBar_offline();
            // The file now exists, so re-preparing makes the offline player ready for the
            // listen-downloaded button.
            Offline_prepareMediaPlayer();
        }
    };


    @Override
    public void onBackPressed() {
        Intent intent_main = new Intent(this, English_sound_files_poly_12_activity.class);
        if (mediaPlayer_online != null) {
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
        }

        intent_main.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent_main);
        finish();

    }

    private boolean checkPermission() {
        // Reports true only when WRITE_EXTERNAL_STORAGE is currently granted.
        int result = ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        // The answer arrives asynchronously in onRequestPermissionsResult with
        // PERMISSION_REQUEST_CODE.
        ActivityCompat.requestPermissions(this, new String[]{WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // An empty result array, as when the request is cancelled, counts as a denial and
                // shows the toast.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startDownload(ViewURL);
                } else {
                    Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    //For facebook ads:
    private void ads() {
        // Initialises the ad SDK, creates a 50 dp banner with the placement id from resources,
        // adds it to the container and loads it.
        AudienceNetworkAds.initialize(this);
        ad_view_container = findViewById(R.id.ad_view_container);
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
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
            // Listen-online returns only if the streaming player was never created.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            // The downloaded-file button is offered only if the file exists now.
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }

        if (adView != null) {
            // onResume follows onRestart, so after a restart the banner is loaded in both
            // callbacks.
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


    //when activity on pause:
    @Override
    protected void onPause() {
        // Pauses both players; clearing the flag keeps a stream that finishes preparing while
        // paused from starting by itself, and both icons are reset to play.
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

    //on destroy :
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending updaters are removed before the players are released so none runs against a
        // released player; the banner is destroyed last.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        mediaPlayer_offline.release();

        if (adView != null) {
            adView.destroy();
        }
    }
}
