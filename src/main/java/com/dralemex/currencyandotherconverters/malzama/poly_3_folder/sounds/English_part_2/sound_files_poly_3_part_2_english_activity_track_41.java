/*
 * Plays one mp3 track on a single screen in three ways: streamed from a remote address, downloaded
 * through the system DownloadManager into the public Documents folder, or played from that
 * downloaded copy. The streamed and local tracks each have their own MediaPlayer, Handler, updater
 * Runnable, seek bar and time labels. Each prepare method builds a fresh player and prepares it
 * asynchronously. Its onPrepared fills in the total time and starts a once-per-second loop that
 * redraws the 0–100 seek bar and the current time. A finished track resets and re-prepares its
 * player, and the lifecycle callbacks pause, restore buttons, reload the banner ad and release the
 * players.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_3_folder.sounds.English_part_2;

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

/**
 * Button visibility acts as the screen's state: GONE for a mode that was left, INVISIBLE for
 * "storage screen opened" (read back in onRestart), VISIBLE for available actions.
 */
public class sound_files_poly_3_part_2_english_activity_track_41 extends AppCompatActivity {

    // URL for online files
        String ViewURL = "https://drive.google.com/uc?export=download&id=1dTHwQCPtvRB_TN4hXn5l9w2dbr0r3Zzw";

        // file name for mp3
        File file = new File("poly 3  English track 41.mp3");
        // path of the downloaded file
        File offline_URL = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);

        /**
         * The four action buttons; their visibility is switched by every click handler, the
         * download receiver, the completion listeners and onRestart.
         */
        Button download_mp3_btn, open_mp3_storage, listen_online, listen_current_downloaded_mp3;
        private ImageView imagePlayPause, imagePlayPause_offline;
        /**
         * The offline player is created in onCreate. The online player is null until listen online
         * is first pressed. Each prepare call releases the previous instance and replaces it.
         */
        private MediaPlayer mediaPlayer_online, mediaPlayer_offline;
        /**
         * Set after listen online so the next onPrepared starts playback; cleared there and in
         * onPause. While it is true, the play/pause click skips start() because the player is
         * still preparing.
         */
        private boolean start_online_when_prepared;
        private TextView file_name;
        private SeekBar playerSeekBar, PlayerSeekBar_offline;
        private ProgressBar progressBar;
        String description = "";

        /**
         * Both handlers are created with the activity, so their posted updaters run on the main
         * thread alongside the click handlers.
         */
        private final Handler handler = new Handler();

        private final Handler handler_offline = new Handler();

        private TextView textCurrentTime, textTotalDuration, textCurrentTime_offline, textTotalDuration_offline;
        public SeekBar seekBar, seekBar_offline;
        /**
         * Last position shown by each updater, in milliseconds.
         */
        public long currentDuration, CurrentDuration_offline;
        /**
         * Seek target in milliseconds, derived from the seek bar's 0–100 progress in the touch
         * listeners.
         */
        public int playPosition, PlayPosition_offline_int;
        /**
         * Matched in onRequestPermissionsResult to recognise the answer to requestPermission.
         */
        private static
        final int PERMISSION_REQUEST_CODE = 1;
        FrameLayout ad_view_container;
        private AdView adView;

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

            // full screen
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_FULLSCREEN
            );
            // hide action bar for full screen
            ActionBar actionBar = getActionBar();
            // getActionBar returns the framework action bar, which may be null, so hiding it is
            // guarded.
            if (actionBar != null) {
                actionBar.hide();
            }

            progressBar = findViewById(R.id.progressbar);

            // All playback controls start hidden; only download, listen online and open storage
            // are offered until a mode is chosen.
            progressBar.setVisibility(View.GONE);
            imagePlayPause.setVisibility(View.GONE);
            imagePlayPause_offline.setVisibility(View.GONE);
            textCurrentTime.setVisibility(View.GONE);
            textCurrentTime_offline.setVisibility(View.GONE);
            textTotalDuration.setVisibility(View.GONE);
            textTotalDuration_offline.setVisibility(View.GONE);
            playerSeekBar.setVisibility(View.GONE);
            PlayerSeekBar_offline.setVisibility(View.GONE);

            // Shown later only by the download receiver, offline completion, or onRestart when the
            // file exists.
            listen_current_downloaded_mp3.setVisibility(View.GONE);

            imagePlayPause.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Pausing removes the pending updater so the once-per-second loop stops;
                    // resuming restarts it through updateSeekBar, which reschedules only while the
                    // player is actually playing.
                    if (mediaPlayer_online.isPlaying()) {
                        handler.removeCallbacks(updater);
                        mediaPlayer_online.pause();
                        imagePlayPause.setImageResource(R.drawable.play);
                        download_mp3_btn.setVisibility(View.VISIBLE);
                        open_mp3_storage.setVisibility(View.VISIBLE);

                    } else {
                        // While the first preparation is still running, start() is left to
                        // onPrepared, but the icon still switches to pause.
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

            imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same toggle for the local player; updateSeekBar_offline restarts the loop
                    // after start().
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
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    seekBar = (SeekBar) view;
                    // Integer division comes first: a 185,000 ms track with progress 40 gives
                    // 1,850 * 40 = 74,000 ms. Returning false lets the SeekBar process the touch
                    // itself, so its thumb still moves and each move event seeks again.
                    playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
                    mediaPlayer_online.seekTo(playPosition);
                    textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                    return false;
                }
            });

            PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent mMotionEvent) {
                    seekBar_offline = (SeekBar) view;
                    // Same percent-to-milliseconds mapping as the online bar, applied to the local
                    // player.
                    PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
                    mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                    textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                    return false;
                }
            });

            download_mp3_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With write permission the download starts here. Otherwise the permission is
                    // requested, and onRequestPermissionsResult starts the download itself once it
                    // is granted.
                    if (checkPermission()) {
                        startDownload(ViewURL);
                        listen_online.setVisibility(View.GONE);
                        open_mp3_storage.setVisibility(View.GONE);
                        download_mp3_btn.setVisibility(View.GONE);
                        listen_current_downloaded_mp3.setVisibility(View.GONE);
                        // Does nothing unless the local player is already playing, because
                        // updateSeekBar_offline checks isPlaying first.
                        updateSeekBar_offline();
                        Toast.makeText(sound_files_poly_3_part_2_english_activity_track_41.this ,
                                R.string.please_waite , Toast.LENGTH_LONG).show();


                    }else {
                        requestPermission();
                    }
                }
            });

            listen_online.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // A new player is built on every press. prepareAsync returns at once and
                    // onPrepared is delivered later on this thread, so the flag set below is
                    // already true when onPrepared checks it.
                    Online_prepareMediaPlayer();
                    start_online_when_prepared = true;
                    // Right after preparation starts the new player is not playing, so this
                    // normally takes the else branch: pause icon, and an updateSeekBar that
                    // schedules nothing yet.
                    if (mediaPlayer_online.isPlaying()) {
                        handler.removeCallbacks(updater);
                        mediaPlayer_online.pause();
                        imagePlayPause.setImageResource(R.drawable.play);
                    } else {
                        imagePlayPause.setImageResource(R.drawable.pause);
                        updateSeekBar();
                    }
                    // Switches the screen to online mode: streaming controls shown, all action
                    // buttons removed.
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
                public void onClick(View v) {
                    // INVISIBLE rather than GONE marks that the storage screen was opened;
                    // onRestart checks listen_online for this value to bring the buttons back.
                    download_mp3_btn.setVisibility(View.INVISIBLE);
                    listen_online.setVisibility(View.INVISIBLE);
                    open_mp3_storage.setVisibility(View.INVISIBLE);
                    listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
                    Intent openStorage = new Intent(sound_files_poly_3_part_2_english_activity_track_41.this, Sd__card_mp3__Activity.class);
                    startActivity(openStorage);
                }
            });
            // Both bars work in percent, matching the arithmetic in updateSeekBar, the touch
            // listeners and the buffering callbacks.
            playerSeekBar.setMax(100);
            PlayerSeekBar_offline.setMax(100);
            // Shows the bare file name, because the File was built from a relative name.
            String offline_file_name = String.valueOf(file);
            file_name.setText(offline_file_name);

            // Prepared up front so a previously downloaded file can be played at once; if the file
            // is absent the IOException branch hides the listen-downloaded button.
            Offline_prepareMediaPlayer();
            ads();
        }

    /**
     * Toggles the local player and switches the screen to offline mode, making online controls
     * INVISIBLE and action buttons GONE. Called from the listen-downloaded button and from
     * startDownload when the file already exists.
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

    // prepare offline mp3 file
    private void Offline_prepareMediaPlayer() {
        // Callbacks are removed before release so a queued updater never queries the released
        // player.
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();
        try {
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // Absolute path under external storage plus /Documents/, the same place startDownload
            // saves to with DIRECTORY_DOCUMENTS and the same name.
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));
            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    // Fills in the total time. The seek-bar loop only starts here if something is
                    // already playing.
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();
                }

            });
            //offline
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer m, int percent) {
                    // The buffering percentage shares the bar's 0–100 scale.
                    PlayerSeekBar_offline.setSecondaryProgress(percent);
                }
            });
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    // At the end of the track the labels and bar are reset and the button is
                    // offered again. The player is then re-prepared as a fresh instance, so the
                    // track can be replayed from the start.
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                    mediaPlayer.reset();
                    progressBar.setVisibility(View.INVISIBLE);
                    Offline_prepareMediaPlayer();
                }
            });
            // Returns immediately; duration and start become valid only after onPrepared.
            mediaPlayer_offline.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            // A data source that cannot be set means no local file can be played, so the button is
            // hidden.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }

    // prepare and play online mp3 file
    private void Online_prepareMediaPlayer() {
        // Same replace-and-release step as the offline player, using the online handler and
        // updater.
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
                    // The flag is consumed here, so a re-prepare after completion (which does not
                    // set it) leaves the new player paused until play is pressed.
                    if (start_online_when_prepared) {
                        start_online_when_prepared = false;
                        mediaPlayer_online.start();
                    }
                    // Total time and seek-bar loop start once the stream's duration is known.
                    textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));
                    updateSeekBar();
                }
            });
            //online
            mediaPlayer_online.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer m, int percent) {
                    // Shows how much of the stream has buffered, as a percentage on the secondary
                    // progress.
                    playerSeekBar.setSecondaryProgress(percent);
                }
            });
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    // Resets the online controls and prepares a new stream player for replay; the
                    // flag is false, so it waits for the play button.
                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);
                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);
                    mediaPlayer.reset();
                    Online_prepareMediaPlayer();
                }
            });
            // Network preparation happens in the background; this call returns at once.
            mediaPlayer_online.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
        }


    }

    /**
     * Computes progress in float: 74,000 / 185,000 = 0.4, times 100 gives 40. Then it posts
     * updater one second later, and updater calls back here. The loop ends by itself on the first
     * tick after playback stops.
     */
    private void updateSeekBar() {
        if (mediaPlayer_online.isPlaying()) {
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            handler.postDelayed(updater, 1000);
        }
    }

    /**
     * Offline twin of updateSeekBar, driven by handler_offline and updater_offline.
     */
    private void updateSeekBar_offline() {
        if (mediaPlayer_offline.isPlaying()) {
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
            handler_offline.postDelayed(updater_offline, 1000);
        }
    }

    /**
     * Each tick first reschedules (while playing) and then refreshes the current-time label.
     */
    private final
    Runnable updater_offline = new Runnable() {
        @Override
        public void run() {
            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }

    };

    /**
     * Online tick: keeps the loop going through updateSeekBar, then writes the current position as
     * text.
     */
    private final Runnable updater = new Runnable() {
        @Override
        public void run() {
            updateSeekBar();
            currentDuration = mediaPlayer_online.getCurrentPosition();
            textCurrentTime.setText(milliSecondToTimer(currentDuration));
        }

    };

    // format milliseconds as [h:]m:ss
    private String milliSecondToTimer(long milliSecond) {
        // Example: 3,725,000 ms gives hours 1, remainder 125,000 → minutes 2, seconds 5 →
        // "1:2:05". For 185,000 ms the output is "3:05". Only seconds are zero-padded, and the
        // hours part appears only when above zero.
        String timerString = "";
        String secondString = "";
        int hours = (int) (milliSecond / (1000 * 60 * 60));
        int minutes = (int) (milliSecond % (1000 * 60 * 60)) / (1000 * 60);
        int seconds = (int) ((milliSecond % (1000 * 60 * 60)) % (1000 * 60) / 1000);

        if (hours > 0) {
            timerString = hours + ":";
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
     * Holds -1 until enqueue returns an id; the receiver is only registered after that assignment.
     */
    private long downloadId = -1;

    BroadcastReceiver onComplete = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            // DownloadManager broadcasts completion for every download; any id other than this one
            // is ignored.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }

            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();

            // On completion the download button is withdrawn, and the storage and
            // listen-downloaded buttons appear. The local player is rebuilt now that the file
            // exists on disk.
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);

            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            updateSeekBar_offline();
            Offline_prepareMediaPlayer();
        }
    };

    // download mp3 to external storage
    public void startDownload(String string_url) {
        // The request is built before the existence check, but it is only enqueued when the file
        // is absent.
        DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(string_url);
        DownloadManager.Request request = new DownloadManager.Request(uri);

        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);


        // An existing file is played directly instead of being downloaded again.
        if (offline_URL.exists()) {
            Toast.makeText(sound_files_poly_3_part_2_english_activity_track_41.this,
                    R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        } else {
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(sound_files_poly_3_part_2_english_activity_track_41.this,
                    R.string.please_waite , Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            // The download may use either mobile data or Wi-Fi.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
            // Same folder and name as offline_URL, so the offline player finds the result.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));

            downloadId = downloadManager.enqueue(request);//download

            // The completion receiver is registered on each enqueue, and only on API 19 and above.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }

        }
    }

    @Override
    public void onBackPressed() {
        // Both players are paused in onPause once this screen is covered.
        Intent openMainActivity = new Intent(this, sound_poly_3_part_2_english_activity.class);
        // Pauses streaming, then returns to the track list activity. FLAG_ACTIVITY_CLEAR_TOP
        // removes activities above it, and this screen is finished.
        if (mediaPlayer_online != null && mediaPlayer_online.isPlaying()) {
            mediaPlayer_online.pause();
        }
        openMainActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(openMainActivity);
        finish();
    }

    // check write permission
    private boolean checkPermission() {
        // Only WRITE_EXTERNAL_STORAGE is checked before downloading.
        int result = ContextCompat.checkSelfPermission(sound_files_poly_3_part_2_english_activity_track_41.this,
                WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        // The result arrives in onRequestPermissionsResult with PERMISSION_REQUEST_CODE.
        ActivityCompat.requestPermissions(sound_files_poly_3_part_2_english_activity_track_41.this,
                new String[]{WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // An empty grantResults array (request interrupted) counts as refusal and shows the
            // allow-please message.
            if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                startDownload(ViewURL);
            }else {
                Toast.makeText(sound_files_poly_3_part_2_english_activity_track_41.this,
                        R.string.allow_please, Toast.LENGTH_SHORT).show();
            }

        }
    }
    private void ads(){
        // Initialises the Audience Network SDK and puts a 50 dp banner, whose placement id comes
        // from a string resource, into the container. Later loads happen in onRestart and
        // onResume.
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
            // Listen online is offered again only if no online player was ever created on this
            // screen.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            // The listen-downloaded button comes back only when the file is present on disk.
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
        // Covering the screen clears the pending-start flag, so a preparation finishing in the
        // background does not begin playback. It also pauses both players and resets their icons
        // to play.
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending ticks are removed before release so neither updater touches a released player.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        // the online player only exists after "listen online" was pressed
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        // The offline player was created in onCreate, so it is released without a null check.
        mediaPlayer_offline.release();

        if (adView != null) {
            adView.destroy();
        }
    }
}
