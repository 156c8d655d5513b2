/*
 * Plays one audio track either streamed from a remote URL or from a copy downloaded into the
 * public Documents folder, each source with its own MediaPlayer, seek bar, time labels and
 * play/pause icon. onCreate hides the player controls, wires the buttons and prepares the offline
 * player at once; the online player is built only when listen-online is tapped. Downloads go
 * through DownloadManager, and a broadcast receiver matched on the stored download id rebuilds the
 * offline player once the file lands. While a player plays, a Handler re-posts an updater every
 * second to move its seek bar and time label, and a banner ad is loaded into a container.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_1_folder.sounds.English.English_part_2;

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

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

public class sound_files_poly_1_part_2_english_activity_track_59 extends AppCompatActivity {


    private MediaPlayer mediaPlayer_online;
    /**
     * Set by listen-online so that the asynchronous onPrepared starts playback. It is cleared
     * there and in onPause. While it is set, the play/pause icon skips start(), because the player
     * is still preparing.
     */
    private boolean start_online_when_prepared;
    private MediaPlayer mediaPlayer_offline;
    private ImageView imagePlayPause;
    private ImageView imagePlayPause_offline;
    private TextView textCurrentTime;
    private TextView textCurrentTime_offline;
    private TextView textTotalDuration;
    private TextView textTotalDuration_offline;
    private SeekBar playerSeekBar;
    private SeekBar PlayerSeekBar_offline;
    private TextView file_name;
    Button listen_online;
    Button listen_current_downloaded_mp3;
    Button open_mp3_storage;
    Button download_mp3_btn;
    private ProgressBar progressBar;

    /**
     * The same address is used as the streaming data source and as the DownloadManager source.
     */
    String ViewURL = "https://drive.google.com/uc?export=download&id=12ee9D3OHEKSN17sIqpcM-dEzNZVi-5yu";

    /**
     * This relative File is used only for its name. String.valueOf gives "poly 1 English track
     * 59.mp3", which serves as the on-screen label, the download file name and the suffix of
     * offline_URL.
     */
    File file = new File("poly 1 English track 59.mp3");
    /**
     * Built from the external storage root plus "/Documents/" plus the name. startDownload saves
     * into DIRECTORY_DOCUMENTS under the same name, so the existence checks and the offline data
     * source point at the downloaded file.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory()+"/Documents/" + file);



    /**
     * Matched in onRequestPermissionsResult to recognise this activity's storage permission
     * request.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;

    String description = "";
    public long currentDuration;
    public long CurrentDuration_offline;

    /**
     * Both handlers are created with the no-argument constructor while the activity is constructed
     * on the main thread, so the updaters they post run on the main thread, where they can touch
     * views.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();

    /**
     * Last seek target in milliseconds, computed by the online seek bar's touch listener.
     */
    public int playPosition;
    public int PlayPosition_offline_int;
    public SeekBar seekBar;
    public SeekBar seekBar_offline;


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

        // Hide Status Bar.
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);

        android.app.ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }


        progressBar = findViewById(R.id.progressbar);
        progressBar.setVisibility(View.GONE);

        // At start only the file name, listen-online, download and open-storage controls show. The
        // listen-to-downloaded button stays hidden until a finished download or a completed
        // offline playback reveals it.
        imagePlayPause.setVisibility(View.GONE);
        imagePlayPause_offline.setVisibility(View.GONE);
        textCurrentTime.setVisibility(View.GONE);
        textCurrentTime_offline.setVisibility(View.GONE);
        textTotalDuration.setVisibility(View.GONE);
        textTotalDuration_offline.setVisibility(View.GONE);
        playerSeekBar.setVisibility(View.GONE);
        PlayerSeekBar_offline.setVisibility(View.GONE);
        listen_current_downloaded_mp3.setVisibility(View.GONE);

        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {

                // The icon becomes visible only after listen_online has created
                // mediaPlayer_online, so this listener relies on that player existing.
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();

                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);

                } else {
                    // While the flag is set, onPrepared will start the player, so start() is not
                    // called here on a player that is still preparing.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);
                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    // updateSeekBar posts the updater only if the player is already playing.
                    // During preparation it does nothing, and onPrepared calls it again.
                    updateSeekBar();
                }
            }
        });

        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {

                if (mediaPlayer_offline.isPlaying()) {

                    // Dropping the pending updater ends the once-per-second loop. Otherwise
                    // pressing play again would post a second copy, and the bar would update twice
                    // per second.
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
            public boolean onTouch(View view, MotionEvent motionEvent) {

                seekBar = (SeekBar) view;
                // Progress runs 0 to 100 because setMax(100) is called below. The duration is
                // divided by 100 first in integer math and then multiplied: a 183500 ms track
                // gives 1835 per step, so progress 40 seeks to 73400 ms. Returning false lets the
                // SeekBar still handle the touch and move its thumb.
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
                // Same mapping as the online bar, with integer duration/100 times progress 0 to
                // 100.
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);

                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });


        download_mp3_btn.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Without the storage permission, the code only asks for it. If the
                        // permission is granted, onRequestPermissionsResult calls startDownload
                        // directly, without the button hiding done in this branch.
                        if (checkPermission()) {
                            startDownload(ViewURL);
                            listen_online.setVisibility(View.GONE);
                            open_mp3_storage.setVisibility(View.GONE);
                            download_mp3_btn.setVisibility(View.GONE);
                            listen_current_downloaded_mp3.setVisibility(View.GONE);

                            // This only restarts the offline update loop if the offline player is
                            // already playing.
                            updateSeekBar_offline();
                            Toast.makeText(sound_files_poly_1_part_2_english_activity_track_59.this, R.string.please_waite, Toast.LENGTH_LONG).show();
                        } else {

                            requestPermission(); // Code for permission
                        }
                    }
                }
        );

        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap releases any previous online player and builds a fresh one.
                // prepareAsync returns immediately, and onPrepared is delivered later on the main
                // thread, after this handler returns, so the flag set on the next line is already
                // true when it runs.
                Online_prepareMediaPlayer();
                start_online_when_prepared = true;

                // A freshly built player is not playing, so the else branch runs. It shows the
                // pause icon ahead of playback, and updateSeekBar does nothing until onPrepared
                // starts the player.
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
                offline_mp3_method();

            }
        });

        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // INVISIBLE rather than GONE is used because onRestart checks listen_online for
                // INVISIBLE to detect a return from the storage screen.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);

                // This activity is not finished here, so coming back from the storage screen
                // triggers onRestart.
                Intent install_s = new Intent(sound_files_poly_1_part_2_english_activity_track_59.this, Sd__card_mp3__Activity.class);
                startActivity(install_s);

            }
        });

        // Both bars use a 0 to 100 scale. This matches the percentage math in the update methods
        // and the 0 to 100 buffering percent passed to setSecondaryProgress.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);

        String name = String.valueOf(file);
        file_name.setText(name);
        // The offline player is prepared at start. If no downloaded file exists yet, the
        // IOException path leaves it unprepared.
        Offline_prepareMediaPlayer();
        ads();
    }

    // this is supportive method for offline file only !!!///////////////////////////////////////////////////////////
    private void offline_mp3_method() {
        // Toggles the offline player and switches the screen to the offline controls. It is called
        // from the listen-to-downloaded button and from startDownload when the file already
        // exists.
        progressBar.setVisibility(View.INVISIBLE);

        if (mediaPlayer_offline.isPlaying()) {

            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.pause();
            imagePlayPause_offline.setImageResource(R.drawable.play);
            // In the pause branch the player is no longer playing, so this call posts nothing.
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

        // The online controls become INVISIBLE, not GONE, so they keep their place in the layout.
        imagePlayPause.setVisibility(View.INVISIBLE);
        textCurrentTime.setVisibility(View.INVISIBLE);
        textTotalDuration.setVisibility(View.INVISIBLE);
        playerSeekBar.setVisibility(View.INVISIBLE);

        download_mp3_btn.setVisibility(View.GONE);
        listen_online.setVisibility(View.GONE);
        open_mp3_storage.setVisibility(View.GONE);
        listen_current_downloaded_mp3.setVisibility(View.GONE);

    }


    // OFFLINE ::::::::>>>
    private void Offline_prepareMediaPlayer() {
        // The old player is released and its pending updater dropped before replacement, so the
        // updater never reads a released player. This runs at start, after each completed offline
        // playback and after a download finishes.
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();

        try {
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);

            // If the file is not there yet, setDataSource throws IOException, which is caught and
            // hides the listen-to-downloaded button. The player then stays unprepared until the
            // download receiver builds a new one.
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));

            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    //   Display duration
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    // Right after preparation the player is not yet playing, so this posts
                    // nothing. The bar starts moving when play is pressed.
                    updateSeekBar_offline();
                }
            });

            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    PlayerSeekBar_offline.setSecondaryProgress(percent);
                }
            });
            // when song over
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // After completion, the labels and bar are reset and the listen-to-downloaded
                    // button reappears. The player is then rebuilt, and that rebuild releases this
                    // one, so the track can be replayed from a freshly prepared player.
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                    mp.reset();
                    progressBar.setVisibility(View.INVISIBLE);

                    Offline_prepareMediaPlayer();
                }
            });
            // The duration label is filled in later, by onPrepared, once asynchronous preparation
            // finishes.
            mediaPlayer_offline.prepareAsync();

        } catch (IllegalArgumentException e) {
            // For these two exceptions only the stack trace is printed, and the player is left
            // unprepared.
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {

            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }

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

                    // The flag is consumed once. A later rebuild after completion runs with the
                    // flag false, so replay waits for the play icon instead of starting by itself.
                    if (start_online_when_prepared) {
                        start_online_when_prepared = false;
                        mediaPlayer_online.start();
                    }
                    //   Display duration
                    textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));
                    updateSeekBar();

                }
            });
            mediaPlayer_online.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {
                    playerSeekBar.setSecondaryProgress(percent);
                }
            });
            // when song over
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);
                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);
                    // reset() is called before the rebuild, and Online_prepareMediaPlayer then
                    // releases this instance and replaces it.
                    mp.reset();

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
     * Runs updateSeekBar first, which re-posts this runnable 1000 ms later if the player is
     * playing, and then refreshes the time label. The chain stops on its own once playback stops.
     */
    private final Runnable updater = new Runnable() {
        public void run() {
            updateSeekBar();
            currentDuration = mediaPlayer_online.getCurrentPosition();
            textCurrentTime.setText(milliSecondToTimer(currentDuration));
        }
    };

    /**
     * This is the offline twin of updater. The loop continues only while mediaPlayer_offline is
     * playing.
     */
    private final Runnable updater_offline = new Runnable() {
        public void run() {
            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };

    private void updateSeekBar() {

        if (mediaPlayer_online.isPlaying()) {

            // The float cast avoids integer division, which would give 0 for any position before
            // the end. For example, 73400 of 183500 ms gives 0.4, times 100 is 40.
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));

            handler.postDelayed(updater, 1000);

        }
    }

    private void updateSeekBar_offline() {

        if (mediaPlayer_offline.isPlaying()) {

            // Same float ratio as the online bar, scaled to the 0 to 100 maximum.
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));

            handler_offline.postDelayed(updater_offline, 1000);
        }
    }

    /**
     * Function to convert milliseconds time to
     * Timer Format
     * Hours:Minutes:Seconds
     */
    private String milliSecondToTimer(long milliSeconds) {
        // Worked example: 3723000 ms gives hours 1, remainder 123000, minutes 2 and seconds 3, so
        // "1:2:03". 183500 ms gives "3:03", and the extra 500 ms is truncated. Only seconds are
        // zero-padded, and hours appear only when above zero.
        String finalTimerString = "";
        String secondsString = "";

        // Convert total duration into time
        int hours = (int) (milliSeconds / (1000 * 60 * 60));
        // The int cast applies to the remainder, and the division by 60000 then happens in int
        // math.
        int minutes = (int) (milliSeconds % (1000 * 60 * 60)) / (1000 * 60);
        int seconds = (int) ((milliSeconds % (1000 * 60 * 60)) % (1000 * 60) / 1000);
        // Add hours if there
        if (hours > 0) finalTimerString = hours + ":";

        // Prepending 0 to seconds if it is one digit
        if (seconds < 10) secondsString = "0" + seconds;
        else secondsString = "" + seconds;

        finalTimerString = finalTimerString + minutes + ":" + secondsString;
        return finalTimerString;
    }


    public void startDownload(String ViewURL) {

        // The request is built first but enqueued only if the target file is absent. An existing
        // file is played directly instead.
        DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(ViewURL);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        if (offline_URL.exists()) {
            Toast.makeText(this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();

        } else {
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // Saves into the public Documents folder under the file's name, which resolves to the
            // same path as offline_URL.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // The returned id is stored so that onComplete ignores completion broadcasts for other
            // downloads.
            downloadId = manager.enqueue(request);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // The completion receiver is registered only here, and only on KITKAT or newer.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    /**
     * Holds -1 until enqueue. The receiver is registered only after enqueue, so by the time it
     * fires this holds a real id.
     */
    private long downloadId = -1;

    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctxt, Intent intent) {
            // The broadcast is sent for every DownloadManager download, so any other id returns
            // early.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }

            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();

            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);

            updateSeekBar_offline();
            // Rebuilding makes the offline player read the newly downloaded file. The completion
            // broadcast does not say whether the download succeeded, and if the file is missing
            // the rebuild takes the IOException path.
            Offline_prepareMediaPlayer();
        }
    };


    @Override
    public void onBackPressed() {
        // Only the online player is paused here.
        Intent intent = new Intent(this, sound_poly_1_part_2_english_activity.class);

        // The null check is needed because the online player exists only after listen-online was
        // tapped.
        if (mediaPlayer_online != null && mediaPlayer_online.isPlaying()){
            mediaPlayer_online.pause();
        }

        // CLEAR_TOP brings an existing instance of the target activity forward and closes the ones
        // above it. finish() then ends this screen, and onDestroy releases the players.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    private boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE);
        // Returns true only when WRITE_EXTERNAL_STORAGE is already granted to the app.
        return result == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {

        ActivityCompat.requestPermissions(this, new String[]{WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // An empty result array, as from an interrupted request, is treated as a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startDownload(ViewURL);
                } else {
                    Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }


    // Ads ///////////////////////////
    FrameLayout ad_view_container;
    private AdView adView;

    private void ads() {

        // The ad SDK is initialised before the AdView is created and loaded.
        AudienceNetworkAds.initialize(this);

        ad_view_container = (FrameLayout) findViewById(R.id.ad_view_container);

        // The banner placement id comes from a string resource, and the banner is 50dp high.
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);


        FrameLayout androidBannerView = findViewById(R.id.ad_view_container);

        androidBannerView.addView(adView);


        adView.loadAd();

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Buttons hidden when the storage screen was opened are shown again.
        if (listen_online.getVisibility() == View.INVISIBLE) {
            download_mp3_btn.setVisibility(View.VISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            // listen-online is shown again only if streaming was never started. Once the online
            // player exists, its own controls take over.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            // The listen-to-downloaded button returns only when the file exists on storage.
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



        // The open-storage button is made visible whenever the activity pauses.
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null) {

            // Clearing the flag keeps a stream that is still preparing from starting in onPrepared
            // while the activity is in the background.
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
            imagePlayPause.setImageResource(R.drawable.play);
        }

        // The offline player is created in onCreate, so this check holds whenever onCreate has
        // run.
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
        // Pending updaters are removed before the players are released, so no queued runnable
        // queries a released player.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);

        // the online player only exists once online playback was started
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        // No null check is needed here because onCreate always creates the offline player.
        mediaPlayer_offline.release();

        if (adView != null) {
            adView.destroy();
        }
    }
}
