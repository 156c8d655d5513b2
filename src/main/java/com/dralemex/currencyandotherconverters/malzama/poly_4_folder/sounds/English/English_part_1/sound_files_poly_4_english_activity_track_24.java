/*
 * Lets the user play one English audio track either streamed from a remote address or from a copy
 * saved under the device's Documents folder, and downloads that copy through the system
 * DownloadManager. Each source has its own MediaPlayer, seek bar, time labels, play/pause image
 * and Handler. While a player is playing, a Runnable for that player re-posts itself every second
 * through updateSeekBar or updateSeekBar_offline, moving the bar and the elapsed-time text.
 * onCreate hides the player controls, wires the buttons and prepares the offline player at once,
 * while the online player is built only when listen_online is pressed. The download-complete
 * receiver rebuilds the offline player for the new file, and the lifecycle methods pause the
 * players, stop the update loops and release them.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_4_folder.sounds.English.English_part_1;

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

public class sound_files_poly_4_english_activity_track_24 extends AppCompatActivity {

    private MediaPlayer mediaPlayer_online;
    /**
     * Set by listen_online right after a new online player is requested. onPrepared starts
     * playback and clears it, so the play/pause image skips start() while preparation is still
     * pending; MediaPlayer does not allow start() before prepareAsync has finished.
     */
    private boolean start_online_when_prepared;
    private MediaPlayer mediaPlayer_offline;
    private TextView file_name;
    FrameLayout ad_view_container;
    private AdView adView;
    String ViewURL = "https://drive.google.com/uc?export=download&id=1mJAYzQEIVKAih8anTL-l_sS8SegVcKmS";
    /**
     * Holds only the track's file name. It is shown in file_name, used as the download destination
     * name under the public Documents directory, and joined into offline_URL.
     */
    File file = new File("poly 4  English track 24.mp3");
    /**
     * Absolute path of the downloaded copy: the external storage root plus /Documents/ plus the
     * file name. This matches where startDownload asks DownloadManager to write, and exists() on
     * it decides between downloading and playing.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    String description = "";
    Button listen_online, download_mp3_btn, open_mp3_storage, listen_current_downloaded_mp3;
    public SeekBar seekBar, seekBar_offline;
    public int playPosition, PlayPosition_offline_int;
    public long currentDuration, CurrentDuration_offline;
    private ProgressBar progressBar;
    private TextView
            textCurrentTime, textTotalDuration,// ONLINE
            textCurrentTime_offline, textTotalDuration_offline; // OFFLINE
    private SeekBar playerSeekBar, PlayerSeekBar_offline;
    private ImageView imagePlayPause, imagePlayPause_offline;
    /**
     * Both handlers are created while the activity is built on the main thread, so the updater
     * runnables they run can change views.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();


    /**
     * Runs one second after updateSeekBar posts it. Calling updateSeekBar again moves the bar and
     * re-posts this runnable only while playback continues, so the loop ends by itself once the
     * player pauses or completes.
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
     * Offline twin of updater, driven by updateSeekBar_offline on handler_offline with the same
     * one-second cycle.
     */
    private final Runnable updater_offline = new Runnable() {
        @Override
        public void run() {
            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };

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


//        hide the status bar.
        View decorview = getWindow().getDecorView();
        int uioption = View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorview.setSystemUiVisibility(uioption);

//        hide the action bar.
        ActionBar acbar = getActionBar();
        if (acbar != null) {
            acbar.hide();
        }

        progressBar = findViewById(R.id.progressbar);
        // The player controls start hidden and appear only after the user chooses online playback
        // or the downloaded copy, so no control is shown for a player that was never chosen.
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


//PLAYING ONLINE MEDIA.
        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the listen_online handler makes this image VISIBLE, and it creates
                // mediaPlayer_online first, so the player exists whenever this click can happen.
                if (mediaPlayer_online.isPlaying()) {
                    // Removing the pending updater stops the one-second loop. The download and
                    // storage buttons come back only while paused.
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);
                } else {
                    // While the first preparation is still pending, starting is left to
                    // onPrepared. The image still switches to pause because playback begins as
                    // soon as preparation ends.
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


//PLAYING OFFLINE MEDIA.
        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The offline image is shown only by offline_mp3_method, and the offline player is
                // created in onCreate, so it is never null here.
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

//        CHANGING AUDIO POSITION ONLINE MEDIA.
        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Called for every touch event, including each move of a drag, before the SeekBar
                // handles it. Returning false lets the bar update its own progress, so the
                // progress read here is the value before this event.
                seekBar = (SeekBar) view;
                // Progress is a percentage because onCreate sets the max to 100. The duration is
                // divided by 100 first in integer arithmetic: a 245,678 ms track gives 2456 ms per
                // step, so progress 50 seeks to 122,800 ms.
                playPosition =
                        mediaPlayer_online.getDuration() / 100 * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);

                // seekTo completes asynchronously, so the position read right after it may still
                // be the old one until the next updater tick.
                textCurrentTime.setText(
                        milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));

                return false;
            }
        });

//        CHANGING AUDIO POSITION OFFLINE MEDIA.
        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                seekBar_offline = (SeekBar) view;
                // Same percent-to-milliseconds mapping as the online bar, applied to the offline
                // player.
                PlayPosition_offline_int = mediaPlayer_offline.getDuration() / 100 * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));

                return false;
            }
        });



//        downloading mp3 file
        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The download starts only once WRITE_EXTERNAL_STORAGE is granted. Otherwise the
                // system dialog is shown, and onRequestPermissionsResult starts the download if
                // the user grants it.
                if (checkPermission()) {

                    // startDownload plays the existing copy instead of downloading when the file
                    // is already present.
                    startDownload(ViewURL);

                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);

                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_4_english_activity_track_24.this, R.string.please_waite, Toast.LENGTH_LONG).show();
                } else {
                    requestPermission();
                }
            }
        });



//        listen mp3 online
        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each press builds a fresh online player and releases any earlier one. Because
                // prepareAsync returns at once, isPlaying below is false for the new player, so
                // the else branch runs and the flag lets onPrepared start playback.
                Online_prepareMediaPlayer();
                start_online_when_prepared = true;
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                } else {
                    imagePlayPause.setImageResource(R.drawable.pause);
                    // This does nothing while the player is still preparing. The update loop
                    // really begins from onPrepared.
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

        //listen  downloaded mp3 button
        listen_current_downloaded_mp3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                offline_mp3_method();
            }
        });


//        open mp3 in storage
        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // INVISIBLE rather than GONE marks that the storage screen was opened. onRestart
                // checks listen_online for INVISIBLE to know it should bring these buttons back.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);

                Intent storage_intent = new Intent(sound_files_poly_4_english_activity_track_24.this, Sd__card_mp3__Activity.class);
                startActivity(storage_intent);
            }
        });



        // Both bars work in percent, which the seek listeners and the updateSeekBar methods rely
        // on. This also matches the 0–100 buffering percentage used as secondary progress.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);

        // A File's string form is the path it was made with, here just the track name.
        String show_str = String.valueOf(file);
        file_name.setText(show_str);

        // Prepared at startup so the listen button and the offline play image have a player
        // whenever a downloaded copy exists.
        Offline_prepareMediaPlayer();

        ads();
    }

    /**
     * Toggles the offline player and switches the screen to the offline controls. The offline
     * image, times and bar become visible, the online ones INVISIBLE, and the four buttons GONE.
     * Reached from the listen button and from startDownload when the file already exists.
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
     * Drops its pending updater and releases any previous offline player, since a released
     * MediaPlayer cannot be reused. It then builds a new player pointed at offline_URL and
     * prepares it asynchronously, and onPrepared fills in the total time. The completion listener
     * calls this again so the track can be replayed from the start.
     */
    private void Offline_prepareMediaPlayer() {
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
                public void onPrepared(MediaPlayer player) {
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();
                }
            });

            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mediaPlayer_offline, int i) {

                    // The buffering value is a percentage, matching the bar's max of 100.
                    PlayerSeekBar_offline.setSecondaryProgress(i);
                }
            });
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer_offline) {
                    // Resets the offline controls and shows the listen button again. Then it
                    // rebuilds the player, because reset returns it to the idle state with no data
                    // source.
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                    mediaPlayer_offline.reset();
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
            // If setDataSource throws IOException, the listen button stays hidden, so nothing
            // offers a source that could not be opened.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }

    }

    /**
     * Online counterpart of Offline_prepareMediaPlayer. It stops the old updater, releases the
     * previous player, and builds a new one that streams ViewURL with asynchronous preparation.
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
                public void onPrepared(MediaPlayer player) {
                    // Only the first preparation after a listen_online press starts playback. A
                    // player rebuilt after completion, or one whose flag onPause cleared, stays
                    // paused until the play image is tapped.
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
                public void onBufferingUpdate(MediaPlayer mediaPlayer_online, int i) {
                    // The buffering percentage shows how much of the stream has arrived, drawn as
                    // the bar's secondary progress.
                    playerSeekBar.setSecondaryProgress(i);
                }
            });
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer_online) {
                    // Resets the online controls to zero and rebuilds the player, because reset
                    // leaves it idle without a data source.
                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);
                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);
                    mediaPlayer_online.reset();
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
     * Position is turned into a fraction in float before scaling: 61,000 ms of 244,000 ms gives
     * 0.25 × 100 = 25, and the int cast truncates. The updater is re-posted only while playing,
     * which is what ends the loop.
     */
    private void updateSeekBar() {
        if (mediaPlayer_online.isPlaying()) {
            playerSeekBar.setProgress(
                    (int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            handler.postDelayed(updater, 1000);
        }
    }

    /**
     * Offline version of updateSeekBar, driving updater_offline through handler_offline.
     */
    private void updateSeekBar_offline() {
        if (mediaPlayer_offline.isPlaying()) {
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
            handler_offline.postDelayed(updater_offline, 1000);
        }
    }

    /**
     * Formats milliseconds as [h:]m:ss. Hours appear only when non-zero and minutes are not
     * padded: 3,725,000 ms gives 1:2:05 and 65,000 ms gives 1:05.
     */
    private String milliSecondToTimer(long milliSecond) {
        String timerString = "";
        String secondString;

        int hours = (int) (milliSecond / (1000 * 60 * 60));
        int minutes = (int) (milliSecond % (1000 * 60 * 60)) / (1000 * 60);
        int second = (int) ((milliSecond % (1000 * 60 * 60)) % (1000 * 60) / 1000);

        if (hours > 0) {
            timerString = hours + ":";
        }

        if (second < 10) {
            secondString = "0" + second;
        } else {
            secondString = "" + second;
        }

        timerString = timerString + minutes + ":" + secondString;
        return timerString;
    }

    /**
     * If the copy already exists, it is played through offline_mp3_method instead of downloaded.
     * Otherwise the request targets the same Documents file name that offline_URL points to, the
     * id is kept in downloadId, and onComplete is registered to hear when the download finishes.
     */
    public void startDownload(String uri_str) {
        // Create download manager.
        DownloadManager dm = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        // Create request.
        Uri uri = Uri.parse(uri_str);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        // Show the download in the notification bar, also after it completes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        if (offline_URL.exists()) {
            Toast.makeText(sound_files_poly_4_english_activity_track_24.this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        } else {
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(sound_files_poly_4_english_activity_track_24.this, R.string.please_waite, Toast.LENGTH_LONG).show();

            // Set request description.
            request.setDescription(getString(R.string.description));
            // Allow downloading over both WIFI and mobile connections.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // Set the destination file path.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // Add this download request to download queue.
            downloadId = dm.enqueue(request);

            // Listen for the download to complete.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }

        }
    }

    /**
     * Holds the id returned by enqueue so onComplete reacts only to this activity's download. It
     * stays -1 until a download is queued.
     */
    private long downloadId = -1;

    // BroadCastReceiver use to receive the action when the file finishes download.
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // DownloadManager broadcasts completion for every download, so any broadcast whose id
            // differs from the one queued here is ignored.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            updateSeekBar_offline();
            // The player made in onCreate pointed at a path with no file yet. Rebuilding it now
            // lets the listen button play the newly written copy.
            Offline_prepareMediaPlayer();
        }
    };


    /**
     * Returns to the part-1 sound menu, clearing activities above it if that menu is already on
     * the back stack, and finishes this screen itself; the annotation covers the skipped super
     * call. The offline player is paused by onPause.
     */
    @SuppressLint("MissingSuperCall")
    @Override
    public void onBackPressed() {
        Intent sound_menu = new Intent(this, sound_poly_4_part_1_english_activity.class);
        if (mediaPlayer_online != null) {
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
        }
        sound_menu.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(sound_menu);
        finish();
    }


    /**
     * Matched in onRequestPermissionsResult to tell this storage request from any other.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;

    private boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        if (requestCode == PERMISSION_REQUEST_CODE) {
            // grantResults can be empty when the request is interrupted, so its length is checked
            // before reading index 0.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startDownload(ViewURL);
            } else {
                Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Initializes the Audience Network SDK and adds a 50-dp-high banner to ad_view_container,
     * using the placement id from R.string.facebook_banner. adView stays null until this runs,
     * which is why the lifecycle methods check it.
     */
    private void ads() {
        // Initialize the Audience Network SDK

        AudienceNetworkAds.initialize(this);

        // Find the Ad Container
        ad_view_container = findViewById(R.id.ad_view_container);

        // Add the ad view to the activity layout
        adView = new com.facebook.ads.AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        ad_view_container = findViewById(R.id.ad_view_container);
        ad_view_container.addView(adView);

        adView.loadAd();


    }


    @Override
    protected void onRestart() {
        super.onRestart();
        // Buttons hidden when the storage screen was opened are shown again.
        if (listen_online.getVisibility() == View.INVISIBLE) {
            download_mp3_btn.setVisibility(View.VISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            // Pressing listen_online hides it and creates the online player, so the button returns
            // only if no online player was ever made.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            // The listen button for the downloaded copy appears only when that file is on storage.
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

        // Requests a new banner each time the screen comes to the front.
        if (adView != null) {
            adView.loadAd();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // The storage button is shown again whenever the screen is left.
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null) {

            // Clearing the flag keeps a still-preparing online player from starting while the
            // screen is in the background. Both players are paused and their images set to play,
            // so playback resumes only on a tap.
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
        // Pending updaters are removed before the players are released, so no queued tick reads a
        // released player. The offline player always exists here because onCreate creates it.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);

        // The online player only exists once listening online was started.
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        mediaPlayer_offline.release();
        if (adView != null) {
            adView.destroy();
        }
    }
}
