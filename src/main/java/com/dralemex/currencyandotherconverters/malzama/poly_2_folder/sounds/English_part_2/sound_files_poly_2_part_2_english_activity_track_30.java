/*
 * Plays one audio track either streamed from a remote URL or from a local copy in the public
 * Documents folder, and can fetch that copy with the system DownloadManager. onCreate hides every
 * player control, wires the buttons and prepares the offline player at once, while the online
 * player is built only when listen-online is pressed. Each player has its own Handler and Runnable
 * that, while it plays, moves a 0 to 100 seek bar and the elapsed-time label once per second. A
 * receiver that matches the enqueued download id re-prepares the offline player once the file
 * lands. The lifecycle callbacks pause both players and release them on destroy.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_2_folder.sounds.English_part_2;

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

public class sound_files_poly_2_part_2_english_activity_track_30 extends AppCompatActivity {
    Button download_mp3_btn, listen_current_downloaded_mp3, open_mp3_storage, listen_online;
    private static final int PERMISSION_REQUEST_CODE = 1;
    public SeekBar seekBar, seekBar_offline;
    FrameLayout ad_view_container;
    private ImageView imagePlayPause, imagePlayPause_offline;
    private TextView textCurrentTime, textTotalDuration, textCurrentTime_offline, textTotalDuration_offline, file_name;
    private SeekBar playerSeekBar, PlayerSeekBar_offline;
    public long currentDuration, CurrentDuration_offline;
    public int playPosition, PlayPosition_offline_int;
    private AdView adView;
    /**
     * mediaPlayer_online stays null until listen-online is pressed. Its play/pause button is only
     * made visible in that same click, so the button never sees a null player.
     */
    private MediaPlayer mediaPlayer_online = null, mediaPlayer_offline = null;
    /**
     * Set by listen-online so that onPrepared starts playback. While it is true, the play/pause
     * click does not call start itself, because start is only valid once preparation has finished.
     * onPrepared and onPause clear it.
     */
    private boolean start_online_when_prepared;
    private ProgressBar progressBar;

    /**
     * The same URL is both the streaming source for the online player and the source handed to
     * DownloadManager.
     */
    String ViewURL = "https://drive.google.com/uc?export=download&id=YOUR_FILE_ID";

    /**
     * A relative name only. It is shown as the title and used as the file name inside the
     * Documents directory.
     */
    File file = new File("poly 2  English track 30.mp3");

    /**
     * Built from the external storage root plus "/Documents/" plus the name, so it points where
     * setDestinationInExternalPublicDir(DIRECTORY_DOCUMENTS, name) writes the download.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    String description = "";

    /**
     * Both handlers use the no-argument constructor, so they post to the looper of the thread that
     * creates the activity, which is the main thread that may touch the views.
     */
    private final Handler handler = new Handler(), handler_offline = new Handler();
    /**
     * Forms a once-per-second chain with updateSeekBar: updateSeekBar reposts this runnable after
     * 1000 ms, and this runnable calls updateSeekBar again. The chain ends when the player stops
     * playing or when removeCallbacks drops the pending post.
     */
    private final Runnable updater = new Runnable() {
        @Override
        public void run() {
            updateSeekBar();
            currentDuration = mediaPlayer_online.getCurrentPosition();// just to know the position of the media player
            textCurrentTime.setText(milliSecondToTimer(currentDuration));
        }
    };


    /**
     * Same tick chain as the online updater, driven by updateSeekBar_offline and handler_offline.
     */
    private final Runnable updater_offline = new Runnable() {
        @Override
        public void run() {
            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();// just to know the position of the media player
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));

        }
    };


    /**
     * Views are looked up before any listener is attached. Offline_prepareMediaPlayer runs near
     * the end because its callbacks and its IOException branch touch views that must already be
     * found.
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

        View decorView = getWindow().getDecorView();
        // Hide the status bar.
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);
        // Remember that you should never show the action bar
        // unnecessarily.
        ActionBar actionBar = getActionBar();
        // getActionBar returns the platform action bar rather than the AppCompat one, so it can be
        // null here; the check avoids calling hide on null.
        if (actionBar != null) {
            actionBar.hide();
        }

        progressBar = findViewById(R.id.progressbar);
        progressBar.setVisibility(View.GONE);//GONE progress when ever we open

        //at first when open all are gone
        imagePlayPause.setVisibility(View.GONE);
        imagePlayPause_offline.setVisibility(View.GONE);
        textCurrentTime.setVisibility(View.GONE);
        textCurrentTime_offline.setVisibility(View.GONE);
        textTotalDuration.setVisibility(View.GONE);

        //GONE seek bars and text and buttons
        textTotalDuration_offline.setVisibility(View.GONE);
        playerSeekBar.setVisibility(View.GONE);
        PlayerSeekBar_offline.setVisibility(View.GONE);
        // This button is shown later by a finished download, by the end of offline playback, or by
        // onRestart when the file exists.
        listen_current_downloaded_mp3.setVisibility(View.GONE);


        // Pausing removes the pending updater so the time label freezes. Starting resumes the
        // chain through updateSeekBar. The download and storage buttons are visible only while
        // paused.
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
                    // Right after listen-online the player may still be preparing; the flag is
                    // then true, and starting is left to onPrepared.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);
                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);

                    // Posts the next tick only if the player is already playing. During
                    // preparation isPlaying is false, so the chain is started by the updateSeekBar
                    // call in onPrepared instead.
                    updateSeekBar();

                }
            }
        });


        // Visible only after offline_mp3_method, which runs after the offline player was created
        // in onCreate.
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


        // Maps seek bar progress 0 to 100 onto milliseconds. With a 245000 ms track, 245000 / 100
        // = 2450 and progress 40 gives 98000 ms. Returning false lets the SeekBar process the
        // touch itself so its thumb still moves.
        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar = (SeekBar) v;
                playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                return false;
            }
        });

        // Same percent-to-milliseconds mapping as the online seek bar, applied to the offline
        // player.
        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar_offline = (SeekBar) v;
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });

        // If the write permission is missing, only the request is made. The download then starts
        // from onRequestPermissionsResult once the permission is granted.
        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (checkPermission()) {
                    // Your Permission granted already .Do next code
                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    // Restarts the offline tick chain only if the offline player happens to be
                    // playing.
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_2_part_2_english_activity_track_30.this, R.string.please_waite, Toast.LENGTH_LONG).show();

                } else {
                    requestPermission(); // Code for permission
                }
            }
        });


        // Each press builds a fresh online player. MediaPlayer delivers onPrepared through the
        // main looper, so setting the flag after prepareAsync still happens before onPrepared can
        // run.
        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Online_prepareMediaPlayer();
                start_online_when_prepared = true;
                // The player was just created and never started, so it is not playing and the else
                // branch is the one taken.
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

        // Toggles playback of the downloaded copy and switches the screen to the offline controls.
        listen_current_downloaded_mp3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                offline_mp3_method();
            }
        });


        // The buttons are made INVISIBLE rather than GONE. onRestart uses listen_online being
        // INVISIBLE as the sign that the user is returning from the storage screen.
        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);

                Intent intent = new Intent(sound_files_poly_2_part_2_english_activity_track_30.this, Sd__card_mp3__Activity.class);
                startActivity(intent);

            }
        });

        // A maximum of 100 makes progress a percentage, which matches the math in updateSeekBar
        // and in the touch listeners.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);
        // String.valueOf on a File gives the path exactly as it was built, here just the bare
        // name.
        String string_name = String.valueOf(file);
        file_name.setText(string_name);

        // Prepared up front so the total duration is known before the user presses listen.
        Offline_prepareMediaPlayer();
        // Runs last, after the layout and all controls are set up.
        ads();

    }


    /**
     * Called from the listen-downloaded button and from startDownload when the file already
     * exists. It toggles the offline player, shows the offline controls, makes the online controls
     * INVISIBLE and hides the action buttons.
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
     * Always replaces the field with a new player. prepareAsync returns at once; the total
     * duration is filled in only when onPrepared fires. An IOException, such as a missing file, is
     * caught without output and hides the listen-to-downloaded button.
     */
    private void Offline_prepareMediaPlayer() {
        // Stops the old ticker before release so no pending runnable reads a released player.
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
                public void onPrepared(MediaPlayer mp) {
                    // getDuration is read here because it is only meaningful once preparation has
                    // finished.
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();

                }
            });
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    // Buffering percent uses the same 0 to 100 scale as the seek bar's maximum, so
                    // it maps directly to secondary progress.
                    PlayerSeekBar_offline.setSecondaryProgress(percent);
                }
            });
            // Resets the offline controls to zero, offers the listen button again and rebuilds the
            // player, so the track can be replayed from the start.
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
                    // The field still holds mp, so this call releases the player that has just
                    // been reset and then creates a new one.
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


    /**
     * Same structure as the offline preparation, but the source is the remote URL. Because
     * onPrepared starts playback only while the flag is set, the player rebuilt after a completion
     * waits for the play button.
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
                public void onPrepared(MediaPlayer mp) {
                    // The flag is cleared before starting, so a later preparation, such as the
                    // rebuild after completion, does not start on its own.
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
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    playerSeekBar.setSecondaryProgress(percent);
                }
            });
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);
                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);
                    mp.reset();
                    // Releases mp through the field and prepares a new stream from the URL.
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
     * Progress is computed in float and then scaled. For example, 30000 ms of 120000 ms gives
     * 0.25, and 0.25 × 100 gives progress 25. The next tick is posted only while the player is
     * playing.
     */
    private void updateSeekBar() {
        if (mediaPlayer_online.isPlaying()) {
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            handler.postDelayed(updater, 1000);

        }

    }


    /**
     * Offline twin of updateSeekBar, using the same percent formula and a 1000 ms repost on
     * handler_offline.
     */
    private void updateSeekBar_offline() {
        if (mediaPlayer_offline.isPlaying()) {
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
            handler_offline.postDelayed(updater_offline, 1000);

        }

    }

    /**
     * Formats milliseconds as [h:]m:ss, with only the seconds zero-padded. For example, 3725000 ms
     * gives 1 hour, a remainder of 125000 ms, 2 minutes and 5 seconds, so "1:2:05". 65000 gives
     * "1:05", and 0 gives "0:00".
     */
    private String milliSecondToTimer(long milliSeconds) {

        String timerString = "";
        String secondsString = "";

        int hours = (int) (milliSeconds / (1000 * 60 * 60));
        // Minutes come from what is left after whole hours, so they stay between 0 and 59.
        int minutes = (int) (milliSeconds % (1000 * 60 * 60)) / (1000 * 60);
        int seconds = (int) ((milliSeconds % (1000 * 60 * 60)) % (1000 * 60) / 1000);

        if (hours > 0) {
            timerString = hours + ":";
        }

        // Only seconds get a leading zero, so 7 s becomes "07"; minutes are printed as they are.
        if (seconds < 10) {
            secondsString = "0" + seconds;
        } else {
            secondsString = "" + seconds;
        }

        timerString = timerString + minutes + ":" + secondsString;
        return timerString;

    }

    /**
     * Starts downloading the file.
     */
    public void startDownload(String url) {
        // The request is built first but is enqueued only when no local copy exists.
        DownloadManager downloadmanager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);

        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);


        // An existing file skips the download and is played straight away.
        if (offline_URL.exists()) {
            Toast.makeText(this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        } else {
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
            // The destination is the public Documents directory with the same name, which is the
            // path held in offline_URL.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // The id is stored so onComplete can ignore broadcasts about other downloads.
            downloadId = downloadmanager.enqueue(request);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // The receiver is registered only when a download is actually enqueued, and only
                // on API 19 or later.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }


    }

    /**
     * Holds -1 until the first enqueue sets a real id.
     */
    private long downloadId = -1;

    /**
     * Acts only on this screen's download-complete broadcast, because the download id in the intent
     * is compared.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            //when download whenever download done on finish called
            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();
            // Switches the screen from the downloading state to the ready state and offers
            // listening to the new file.
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            updateSeekBar_offline();
            // Rebuilds the offline player so it opens the file that now exists on disk.
            Offline_prepareMediaPlayer();
        }
    };

    @Override
    public void onBackPressed() {
        // FLAG_ACTIVITY_CLEAR_TOP brings an already running list screen forward and closes the
        // activities above it. Finishing this one removes it from the back stack.
        Intent intent = new Intent(this, sound_poly_2_part_2_english_activity.class);

        // The online player may never have been created, so it is checked for null before
        // isPlaying.
        if (mediaPlayer_online != null && mediaPlayer_online.isPlaying()) {
            mediaPlayer_online.pause();
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }


    /**
     * Checks whether the storage write permission is granted.
     */
    private boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * The result arrives in onRequestPermissionsResult under PERMISSION_REQUEST_CODE.
     */
    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // An empty grantResults array, as when the request is interrupted, is treated as a
                // denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Code to do download if it granted first time
                    startDownload(ViewURL);

                } else {
                    Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }


    /**
     * facebook ads
     */
    private void ads() {
        // The Audience Network SDK is initialised before a 50 dp banner is created with the
        // placement id from resources. The banner is added to the container and then loaded.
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
            // listen_online comes back only if the online player was never built; after online
            // playback has begun it stays gone.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            // The listen-downloaded button is offered only when the downloaded file is on disk.
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }
        // The banner is requested again on every restart.
        if (adView != null) {
            adView.loadAd();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // adView is set in onCreate, so the check matters only if ads() has not run.
        if (adView != null) {
            adView.loadAd();
        }


    }


    @Override
    protected void onPause() {
        super.onPause();
        // The storage button is shown again whenever the activity leaves the foreground.
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null) {
            // Clearing the flag keeps a preparation that is still pending from starting playback
            // while the user is away. The tick already posted runs once more, finds the player
            // paused and stops the chain.
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
            imagePlayPause.setImageResource(R.drawable.play);
        }

        if (mediaPlayer_offline != null) {
            // The icon is set to play so it matches the paused state when the user comes back.
            imagePlayPause_offline.setImageResource(R.drawable.play);
            if (mediaPlayer_offline.isPlaying()) {
                mediaPlayer_offline.pause();
            }
        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending ticks are removed before release so no runnable reads a released player.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        // the online player only exists once online playback was started
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        // No null check is needed, because onCreate always assigns a new offline player before its
        // try block.
        mediaPlayer_offline.release();
        if (adView != null) {
            adView.destroy();
        }
    }


}
