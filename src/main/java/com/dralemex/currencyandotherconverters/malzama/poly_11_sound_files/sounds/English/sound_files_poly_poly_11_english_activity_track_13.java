/*
 * Plays one English audio track, either streamed from a remote URL or read from a copy saved in
 * the public Documents folder, and can download that copy with the system DownloadManager.
 * onCreate wires the buttons, hides the player controls and prepares the offline MediaPlayer; the
 * online player is created only when the listen-online button is pressed. Each player has a
 * Handler and a Runnable that poll its position once a second into a 0–100 seek bar and a time
 * label. Prepared and completion listeners, and the download-complete receiver, rebuild players
 * and switch which buttons show. Lifecycle callbacks pause playback, restore buttons hidden for
 * the storage screen, reload the banner ad and release both players.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_11_sound_files.sounds.English;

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
import com.dralemex.currencyandotherconverters.malzama.poly_11_sound_files.sounds.English_sound_files_poly_11_activity;

import java.io.File;
import java.io.IOException;

public class sound_files_poly_poly_11_english_activity_track_13 extends AppCompatActivity {

    FrameLayout ad_view_container;
    private AdView adView;

    /**
     * Remote source, used both as the streaming data source in Online_prepareMediaPlayer and as
     * the download address in startDownload.
     */
    String ViewURL = "https://drive.google.com/uc?export=download&id=13Zrh15elfhh_VttB6kEv-2_df0mTqw9g";
    /**
     * Relative File used only for its name, which becomes the label text, the download file name
     * and the last part of offline_URL.
     */
    File file = new File("poly 11 English track 13.mp3");
    /**
     * Absolute path that the offline player reads and startDownload checks; it matches the
     * Documents folder plus name that setDestinationInExternalPublicDir writes to, so a finished
     * download is found here.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    String description = "";
    Button download_mp3_btn;
    /**
     * Hold the seek bar most recently touched; they are assigned only inside the touch listeners.
     */
    public SeekBar seekBar, seekBar_offline;
    private SeekBar playerSeekBar, PlayerSeekBar_offline;

    private TextView textCurrentTime, textTotalDuration, file_name;

    private TextView textCurrentTime_offline, textTotalDuration_offline;
    private ProgressBar progressBar;
    private ImageView imagePlayPause, imagePlayPause_offline;
    private MediaPlayer mediaPlayer_online, mediaPlayer_offline;
    /**
     * Set by the listen-online button so onPrepared starts playback. It is cleared there once
     * playback starts, and in onPause. While it is true the play button skips start(), because the
     * player may still be preparing.
     */
    private boolean start_online_when_prepared;

    /**
     * Created while the activity is constructed on the main thread, so the updaters they post can
     * touch views.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();

    Button listen_current_downloaded_mp3, listen_online, open_mp3_storage;
    /**
     * Last seek target in milliseconds, derived from the seek bar percentage.
     */
    public int playPosition, PlayPosition_offline_int;
    /**
     * Last polled playback position in milliseconds, shown as the current time.
     */
    public long currentDuration, CurrentDuration_offline;

    /**
     * Code matched in onRequestPermissionsResult to tell this request apart.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;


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

        // ========Hide Notification Bar=============
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        // The null check covers themes that supply no framework action bar.
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        // ========end Hide Notification Bar=============

        progressBar = findViewById(R.id.progressbar);
        // The progress bar shows only while a download runs; startDownload shows it, and the
        // receiver and offline_mp3_method hide it.
        progressBar.setVisibility(View.GONE);
        // hide player controls until needed
        imagePlayPause.setVisibility(View.GONE);
        imagePlayPause_offline.setVisibility(View.GONE);
        textCurrentTime.setVisibility(View.GONE);
        textCurrentTime_offline.setVisibility(View.GONE);
        textTotalDuration.setVisibility(View.GONE);
        textTotalDuration_offline.setVisibility(View.GONE);
        playerSeekBar.setVisibility(View.GONE);
        PlayerSeekBar_offline.setVisibility(View.GONE);
        // The listen-downloaded button stays hidden until a download completes, offline playback
        // finishes, or onRestart finds the file.
        listen_current_downloaded_mp3.setVisibility(View.GONE);

        // ===========If onclick Image Play btn===========
        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Assumes mediaPlayer_online exists; this button is hidden until listen_online
                // creates the player.
                if (mediaPlayer_online.isPlaying()) {
                    // If audio Stoped
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    // Download and storage buttons are offered only while paused and are hidden
                    // during playback.
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);
                } else {
                    // If audio Playing
                    if (!start_online_when_prepared) {
                        // While the flag is true the player is still preparing and onPrepared will
                        // start it, so start() is called only once the flag is cleared.
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);
                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    // Restarts the once-a-second poll; updateSeekBar queues the next tick only if
                    // the player is playing.
                    updateSeekBar();
                }
            }
        });

        // ===========If onclick Image Play btn for offline===========
        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mediaPlayer_offline.isPlaying()) {
                    // If audio Stoped
                    handler_offline.removeCallbacks(updater_offline);
                    mediaPlayer_offline.pause();
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                } else {
                    // If audio Playing
                    mediaPlayer_offline.start();
                    imagePlayPause_offline.setImageResource(R.drawable.pause);
                    // Same poll restart for the offline player after start().
                    updateSeekBar_offline();
                }
            }
        });

        // ==========SEEK TO PUT CURSOR===========
        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar = (SeekBar) v;
                // The bar runs 0–100, so progress is a percentage of the duration; e.g. a duration
                // of 185000 ms gives 1850 per step, and progress 40 seeks to 74000 ms.
                playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                // Returning false passes the event on to the SeekBar, so it still handles the drag
                // itself.
                return false;
            }
        });

        /*seek to put cursor for offline*/
        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar_offline = (SeekBar) v;
                // Same percentage-to-milliseconds mapping as the online bar, applied to the
                // offline player.
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });


        /*================================ Download mp3 ===============================*/
        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saving to public storage needs WRITE_EXTERNAL_STORAGE; if it is missing, the
                // request is made, and onRequestPermissionsResult starts the download once it is
                // granted.
                if (checkPermission()) {
                    // Checkpermission is true
                    startDownload(ViewURL);
                    // disable all other button
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    // Queues a tick only if the offline player is already playing; otherwise it
                    // has no effect.
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_poly_11_english_activity_track_13.this, R.string.please_waite, Toast.LENGTH_LONG).show();

                } else {
                    // checkpermission is false
                    requestPermission();
                }
            }
        });

        // ===========If onclick listen_online mp3 btn===========
        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each press releases any previous online player and builds a new one. A new
                // player is not playing, so on this path the else branch runs: the pause icon
                // shows ahead of onPrepared starting playback.
                Online_prepareMediaPlayer();
                // onPrepared is delivered later through the main looper, after this handler
                // returns, so it sees the flag set here even though prepareAsync was called first.
                start_online_when_prepared = true;
                if (mediaPlayer_online.isPlaying()) {
                    // If audio Stoped
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                } else {
                    // If audio Playing
                    imagePlayPause.setImageResource(R.drawable.pause);
                    // Nothing is queued yet because the player is not playing; polling really
                    // begins in onPrepared.
                    updateSeekBar();
                }
                // show online player controls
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


        //=====================================CURRENT DOWNLOADED mp3 File================================================//
        listen_current_downloaded_mp3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles offline playback; that method also hides this button.
                offline_mp3_method();
            }
        });


        //=====================================OPEN SD CARD ACTIVITY================================================//
        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // disable other button
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
                Intent i_open_sd_card = new Intent(sound_files_poly_poly_11_english_activity_track_13.this, Sd__card_mp3__Activity.class);
                startActivity(i_open_sd_card);
            }
        });


        // Set max value
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);

        //=================== Show file name==========================//
        String af = String.valueOf(file);
        file_name.setText(af);

        // Prepared up front so an already saved file can be played. If setting the source throws
        // IOException, the listen-downloaded button stays hidden.
        Offline_prepareMediaPlayer();

        //=================TO DECORE ADS===================//
        ads();
    }


    // ===========================offline mp3 method ===========================//

    private void offline_mp3_method() {
        // Toggles the offline player and shows its controls. The online controls become INVISIBLE,
        // keeping their layout space, and all four action buttons become GONE. start() relies on
        // the asynchronous preparation from Offline_prepareMediaPlayer having finished.
        progressBar.setVisibility(View.INVISIBLE);
        if (mediaPlayer_offline.isPlaying()) {
            // If audio Stoped
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.pause();
            imagePlayPause_offline.setImageResource(R.drawable.play);
            // After pause() this queues nothing, since the player is no longer playing.
            updateSeekBar_offline();
        } else {
            // If audio Playing
            mediaPlayer_offline.start();
            imagePlayPause_offline.setImageResource(R.drawable.pause);
            updateSeekBar_offline();
        }
        // show offline player controls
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

    /*=============MediaPlayer offline method===========*/
    private void Offline_prepareMediaPlayer() {
        // Stops the old player's poll before releasing it, so no queued updater reads a released
        // player.
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();
        try {
            // Set data source 
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // String.valueOf yields the absolute path built in offline_URL.
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));
            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Shows the total time once the duration is known; the poll call queues
                    // nothing until playback begins.
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();
                }
            });

            /*buffer of offline streaming*/
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    // Buffering percentage uses the same 0–100 scale as progress, so it maps
                    // directly onto the secondary bar.
                    PlayerSeekBar_offline.setSecondaryProgress(percent);
                }
            });
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // On completion the UI returns to zero and the listen-downloaded button is
                    // offered again.
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);

                    // After reset, Offline_prepareMediaPlayer releases this player and builds a
                    // fresh one for the same file, so the track can be replayed from the start.
                    mp.reset();
                    progressBar.setVisibility(View.INVISIBLE);
                    Offline_prepareMediaPlayer();
                }
            });
            // Prepare mediaPlayer async
            mediaPlayer_offline.prepareAsync();

        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            // An IOException from setDataSource hides the listen button; the other two exceptions
            // are only logged and leave the new player unprepared.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }

    /*=============MediaPlayer method===========*/
    private void Online_prepareMediaPlayer() {

        // Same release-before-replace step as the offline builder, for the online player and its
        // updater.
        if (mediaPlayer_online != null) {
            handler.removeCallbacks(updater);
            mediaPlayer_online.release();
        }
        mediaPlayer_online = new MediaPlayer();
        try {
            // Set data source
            mediaPlayer_online.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer_online.setDataSource(ViewURL);
            mediaPlayer_online.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Start media player play
                    if (start_online_when_prepared) {
                        // Clearing the flag first lets the play button call start() itself on
                        // later presses.
                        start_online_when_prepared = false;
                        mediaPlayer_online.start();
                    }
                    // The total duration is known only once preparation is done.
                    textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));
                    updateSeekBar();
                }
            });
            /*buffer of online streaming*/
            mediaPlayer_online.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    // Shows how much of the stream has buffered, on the same 0–100 scale as the
                    // seek bar.
                    playerSeekBar.setSecondaryProgress(percent);
                }
            });
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Finish playing
                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);
                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);

                    // The flag is already false by now, so the rebuilt player prepares and then
                    // waits for the play button.
                    mp.reset();

                    Online_prepareMediaPlayer();
                }
            });
            // Prepare mediaPlayer async
            mediaPlayer_online.prepareAsync();

        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
        }
    }

    //=========== Update SeekBar Handler ============== //
    private void updateSeekBar() {
        // Reschedules only while playing, so the loop ends by itself when playback pauses or ends;
        // the removeCallbacks calls in the pause paths also drop any tick already queued.
        if (mediaPlayer_online.isPlaying()) {
            // The float cast avoids integer division to 0; e.g. 30000 of 120000 ms gives 0.25 ×
            // 100 = 25.
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            // updater calls back into updateSeekBar, which forms the one-second loop.
            handler.postDelayed(updater, 1000);
        }
    }

    /*Update seek bar for offline*/
    private void updateSeekBar_offline() {
        // Same self-ending poll for the offline player.
        if (mediaPlayer_offline.isPlaying()) {

            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
            handler_offline.postDelayed(updater_offline, 1000);
        }
    }

    // Handler to update SeekBar every 1 sec Runnable
    private final Runnable updater = new Runnable() {
        public void run() {
            // Queues the next tick first, then writes the current time into the label.
            updateSeekBar();
            currentDuration = mediaPlayer_online.getCurrentPosition();
            textCurrentTime.setText(milliSecondToTimer(currentDuration));
        }
    };

    /*Handler to update SeekBar every 1 sec Runnable for offline*/
    private final Runnable updater_offline = new Runnable() {
        public void run() {
            updateSeekBar_offline();
            // Same order for the offline label.
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };

    //================ Milisec to time==========================//
    private String milliSecondToTimer(long milliSec) {
        // Formats milliseconds as [h:]m:ss; e.g. 65000 gives "1:05" and 3725000 gives hours 1,
        // minute 2, second 5, so "1:2:05".
        String timerString = "";
        String secondString = "";
        // Convert total duration into time
        int hours = (int) (milliSec / (1000 * 60 * 60));
        int minute = (int) (milliSec % (1000 * 60 * 60) / (1000 * 60));
        int second = (int) ((milliSec % (1000 * 60 * 60)) % (1000 * 60) / 1000);
        // Add hours if there
        if (hours > 0) {
            timerString = hours + ":";
        }
        // Prepend 0 to second if less than 10
        if (second < 10) {
            secondString = "0" + second;
        } else {
            secondString = "" + second;
        }

        // Only the seconds get zero padding; minutes are written as they are.
        timerString = timerString + minute + ":" + secondString;

        return timerString;

    }

    //========= Start Downloader================= //

    public void startDownload(String one) {
        // The parameter one is the URL to fetch.
        DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri Uri_ViewURL = Uri.parse(one);
        DownloadManager.Request request = new DownloadManager.Request(Uri_ViewURL);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        // If the file is already saved, no request is made and offline playback is toggled
        // instead.
        if (offline_URL.exists()) {
            Toast.makeText(this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();

        } else {
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();

            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
            // The destination is the public Documents folder under the file's name, the same path
            // offline_URL points to.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));

            // The id is kept so the receiver can ignore completions of other downloads.
            downloadId = downloadManager.enqueue(request);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // The receiver is registered on each call that enqueues a download.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    /**
     * Stays -1 until a download is enqueued; the receiver compares each completion against it.
     */
    private long downloadId = -1;

    //==========Receiver ====================//
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A completion carrying another id, or none (-1 while downloadId is set), is ignored.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(context, R.string.finished,
                    Toast.LENGTH_LONG).show();

            // show button for play mp3
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            // This acts on the old offline player; the next line replaces it with one pointing at
            // the now-existing file.
            updateSeekBar_offline();
            Offline_prepareMediaPlayer();

        }

    };


    //==========Open other Activity==================//
    @Override
    public void onBackPressed() {
        // CLEAR_TOP brings an existing list activity forward and clears the activities above it.
        // Only the online player is paused here; onPause pauses both players anyway.
        Intent i = new Intent(this, English_sound_files_poly_11_activity.class);
        if (mediaPlayer_online != null) {
            if (mediaPlayer_online.isPlaying())
                mediaPlayer_online.pause();
        }
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        finish();
    }

    // Request permission
    //==============permission click==============//
    private boolean checkPermission() {
        // Granted or not is checked on each download press, not cached.
        int result = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // grantResults can be empty when the request is interrupted; that case falls to
                // the toast.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // On grant the download starts, but the buttons the click path hides stay as
                    // they are.
                    startDownload(ViewURL);
                } else {
                    Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    //========================DECORE ADS===============================//
    private void ads() {
        // The ads SDK is initialized before the AdView is built and added to the container. The
        // banner is 50dp high, and its placement id comes from a string resource.
        AudienceNetworkAds.initialize(this);
        ad_view_container = findViewById(R.id.ad_view_container);
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();
    }


    //=======================EXTRA METHOD=============================//
    @Override
    protected void onRestart() {
        super.onRestart();
        // Buttons hidden when the storage screen was opened are shown again.
        if (listen_online.getVisibility() == View.INVISIBLE) {
            download_mp3_btn.setVisibility(View.VISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            // Listen-online returns only if no online player has been created yet.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            // The listen-downloaded button is offered only when the saved file exists.
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }
        // The banner reloads on every return to the screen.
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
        // The storage button is shown again on every pause.
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null) {
            // Clearing the flag stops a pending preparation from starting sound while the activity
            // is in the background, and the play icon lets a later press resume.
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
            imagePlayPause.setImageResource(R.drawable.play);
        }
        // Offline playback is paused too, and its icon reset to play.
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
        // Queued updaters are removed before release, so none run against released players.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        // Release online mediaPlayer
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        // Release offline mediaPlayer
        mediaPlayer_offline.release();
        if (adView != null) {
            adView.destroy();
        }
    }
}
