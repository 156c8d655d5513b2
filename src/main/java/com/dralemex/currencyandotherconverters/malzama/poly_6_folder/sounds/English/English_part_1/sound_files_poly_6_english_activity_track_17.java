/*
 * Plays one audio track either streamed from a fixed web address or from a copy downloaded into
 * the shared Documents folder, and shows a banner ad under the player. onCreate wires every button
 * and hides the player controls; listen-online builds a streaming MediaPlayer that starts once it
 * is prepared, while the download button hands the address to DownloadManager and a broadcast
 * receiver re-prepares the offline player when the matching download id completes. Each player has
 * its own Handler and Runnable that redraw its seek bar and time label once a second while it
 * plays, and both seek bars run from 0 to 100 as a percentage of the duration. Lifecycle callbacks
 * pause playback, restore button visibility and release both players.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_6_folder.sounds.English.English_part_1;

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

public class sound_files_poly_6_english_activity_track_17 extends AppCompatActivity {

    //___________get link_______________________//
    String ViewURL = "https://drive.google.com/uc?export=download&id=FILE_ID_PLACEHOLDER";
    /**
     * Streaming player; stays null until listen-online is first pressed, so lifecycle code that
     * can run before that checks for null.
     */
    private MediaPlayer mediaPlayer_online;
    /**
     * Set when listen-online is pressed and cleared by onPrepared or onPause; while set, the
     * prepared callback starts playback and the play button leaves the start to it.
     */
    private boolean start_online_when_prepared;

    //___________downloaded file name and its location in Documents___________//
    File file = new File("poly 6  English track 17.mp3");
    /**
     * Full path of the downloaded copy; it must point where startDownload saves the file (public
     * Documents directory plus the name held in file), or the offline player and the exists checks
     * look in the wrong place.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    String description = "";

    private TextView file_name;
    Button listen_current_downloaded_mp3, download_mp3_btn ,listen_online ,open_mp3_storage;
    private ImageView imagePlayPause,imagePlayPause_offline;
    public int playPosition, PlayPosition_offline_int;
    public long currentDuration,CurrentDuration_offline;
    private TextView  textCurrentTime, textCurrentTime_offline, textTotalDuration, textTotalDuration_offline;
    public SeekBar seekBar, seekBar_offline;

    private ProgressBar progressBar;
    /**
     * Request code passed to requestPermissions and matched again in onRequestPermissionsResult.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;

    private SeekBar playerSeekBar, PlayerSeekBar_offline;

    /**
     * Built during construction on the main thread, so the posted updaters run there and may touch
     * views.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();

    //_______________________ads_________________________________//
    private AdView adView;
    FrameLayout ad_view_container;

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

        //______________________screen size configuration____________________//
        View decorView = getWindow().getDecorView();
        // Fullscreen flag hides the status bar for this window.
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);
        ActionBar actionBar = getActionBar();

        // The framework action bar may be absent for this theme, hence the null check before
        // hiding it.
        if (actionBar != null) {
            actionBar.hide();
        }
        //_____________________________screen size configuration___________________//

        progressBar = findViewById(R.id.progressbar);
        progressBar.setVisibility(View.GONE);

        // Player controls of both modes stay hidden until the user picks online or downloaded
        // playback.
        imagePlayPause.setVisibility(View.GONE);
        imagePlayPause_offline.setVisibility(View.GONE);
        textCurrentTime.setVisibility(View.GONE);
        textCurrentTime_offline.setVisibility(View.GONE);
        textTotalDuration.setVisibility(View.GONE);
        textTotalDuration_offline.setVisibility(View.GONE);
        playerSeekBar.setVisibility(View.GONE);
        PlayerSeekBar_offline.setVisibility(View.GONE);
        // Listen-downloaded only appears after a download finishes, after offline playback
        // completes, or on restart when the file exists.
        listen_current_downloaded_mp3.setVisibility(View.GONE);

        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only reachable after listen-online made this button visible, so the online
                // player exists here.
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);

                } else {

                    // While the flag is still set the player may still be preparing, so starting
                    // is left to onPrepared; the icon and buttons switch at once either way.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);
                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    // Restarts the once-per-second refresh that the pause branch removed.
                    updateSeekBar();
                }
            }
        });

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

        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar = (SeekBar) v;

                // Progress is a percentage: a 180000 ms track gives 1800 ms per step, so progress
                // 45 seeks to 81000 ms.
                playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);

                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));

                // Returning false lets the SeekBar itself still handle the touch and move its
                // thumb.
                return false;
            }
        });

        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar_offline = (SeekBar) v;

                // Same percentage mapping as the online bar, applied to the downloaded file's
                // player.
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);

                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));

                return false;
            }
        });

        //_________________________downloading_______________________//

        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without the write permission the request dialog is shown instead, and
                // onRequestPermissionsResult starts the download if it is granted.
                if (checkPermission()) {
                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    // Posts a refresh only if the offline player is already playing; otherwise it
                    // does nothing.
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_6_english_activity_track_17.this, R.string.please_waite, Toast.LENGTH_LONG).show();
                } else {
                    requestPermission();
                }
            }
        });

        //__________________Online method____________________//

        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Builds a fresh player and begins asynchronous preparation; the prepared callback
                // is delivered later on the main thread, so setting the flag just after this call
                // still takes effect.
                Online_prepareMediaPlayer();
                start_online_when_prepared = true;
                // The player was just recreated, so it is not playing and the else branch runs;
                // updateSeekBar posts nothing until onPrepared starts playback and calls it again.
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);

                } else {
                    imagePlayPause.setImageResource(R.drawable.pause);
                    updateSeekBar();

                }

                //_____________design purpose visibility___________//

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

                // INVISIBLE rather than GONE marks that the storage screen was opened, which
                // onRestart checks to bring these buttons back.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);

                Intent intent = new Intent(sound_files_poly_6_english_activity_track_17.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });



    //_________________max number of seekbar_________________________//
        playerSeekBar.setMax(100);
        // Both bars use 0 to 100 so progress, seek targets and buffering percentages share one
        // scale.
        PlayerSeekBar_offline.setMax(100);
        // file holds only a name, so its string form is exactly that name.
        String file_name_s = String.valueOf(file);
        file_name.setText(file_name_s);
        // Prepares the downloaded copy up front so it can play without waiting; if no copy exists
        // the IOException branch keeps the listen-downloaded button hidden.
        Offline_prepareMediaPlayer();
        //__________call ads_____________//
        ads();

    }

    // toggles playback of the downloaded file and shows the offline player controls
    private void offline_mp3_method() {
        progressBar.setVisibility(View.INVISIBLE);
        // Toggles: a playing player is paused and its refresh loop removed, otherwise playback
        // starts and the loop is restarted.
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

        //_________visibility_condition__________
        imagePlayPause_offline.setVisibility(View.VISIBLE);
        textCurrentTime_offline.setVisibility(View.VISIBLE);
        textTotalDuration_offline.setVisibility(View.VISIBLE);
        PlayerSeekBar_offline.setVisibility(View.VISIBLE);

        // Online controls become INVISIBLE, not GONE, so they keep their space in the layout while
        // the offline ones show.
        imagePlayPause.setVisibility(View.INVISIBLE);
        textCurrentTime.setVisibility(View.INVISIBLE);
        textTotalDuration.setVisibility(View.INVISIBLE);
        playerSeekBar.setVisibility(View.INVISIBLE);

        download_mp3_btn.setVisibility(View.GONE);
        listen_online.setVisibility(View.GONE);
        open_mp3_storage.setVisibility(View.GONE);
        listen_current_downloaded_mp3.setVisibility(View.GONE);

    }
        //__________________________Offline player call___________________//

        private MediaPlayer mediaPlayer_offline;

        /**
         * Replaces any existing offline player with a new one on the downloaded path and prepares
         * it asynchronously; called at startup, after each completion and after a download
         * finishes.
         */
        private void Offline_prepareMediaPlayer() {

            // The old updater is removed before release so a pending refresh never queries a
            // released player.
            if (mediaPlayer_offline != null) {
                    handler_offline.removeCallbacks(updater_offline);
                    mediaPlayer_offline.release();
            }
            this.mediaPlayer_offline = new MediaPlayer();
            try {
                this.mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
                this.mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));
                this.mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mediaPlayer) {
                        // Shows the total length; the refresh loop only starts here if playback is
                        // already running.
                        textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                        updateSeekBar_offline();
                    }
                });
                mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                    @Override
                    public void onBufferingUpdate(MediaPlayer mediaPlayer, int i) {
                        // Buffering reports a 0 to 100 percentage, which fits the bar's max
                        // directly.
                        PlayerSeekBar_offline.setSecondaryProgress(i);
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
                        // The finished player is reset and then replaced by a freshly prepared
                        // one, so pressing listen-downloaded again plays from the start.
                        mediaPlayer.reset();
                        progressBar.setVisibility(View.INVISIBLE);
                        Offline_prepareMediaPlayer();
                    }
                });
                // Preparation runs in the background; the callbacks set above fire later on the
                // main thread.
                this.mediaPlayer_offline.prepareAsync();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (IOException e) {
                // An IOException means the source could not be set, so no downloaded file is
                // offered for playback.
                listen_current_downloaded_mp3.setVisibility(View.GONE);
            }
        }

        /**
         * Same replace-and-prepare pattern as the offline player, but reading from the web address
         * and starting on its own when start_online_when_prepared is set.
         */
        private void Online_prepareMediaPlayer() {
            if (mediaPlayer_online != null) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.release();
            }
            this.mediaPlayer_online = new MediaPlayer();
            try {
                this.mediaPlayer_online.setAudioStreamType(AudioManager.STREAM_MUSIC);
                this.mediaPlayer_online.setDataSource(ViewURL);
                this.mediaPlayer_online.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mediaPlayer) {
                        // Clearing the flag first means later play-button presses call start
                        // themselves.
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
                    public void onBufferingUpdate(MediaPlayer mediaPlayer, int i) {
                        playerSeekBar.setSecondaryProgress(i);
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
                        // Recreating the player after completion keeps the play button usable,
                        // though the auto-start flag stays false so playback waits for a press.
                        Online_prepareMediaPlayer();
                    }
                });
                this.mediaPlayer_online.prepareAsync();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (IOException e) {
            }

        }


        /**
         * updateSeekBar posts this runnable again each time it runs, giving a one-second loop that
         * ends once the player stops playing.
         */
        private final Runnable updater = new Runnable() {
            @Override
            public void run() {
                updateSeekBar();
                currentDuration = mediaPlayer_online.getCurrentPosition();
                textCurrentTime.setText(milliSecondToTimer(currentDuration));
            }
        };

        private void updateSeekBar() {
            if (mediaPlayer_online.isPlaying()) {
                // Position over duration as a percentage: 45000 ms into a 180000 ms track gives
                // 0.25 × 100 = 25.
                playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
                handler.postDelayed(updater, 1000);
            }
        }

        /**
         * Offline twin of updater, driven by handler_offline and mediaPlayer_offline.
         */
        private final Runnable updater_offline = new Runnable() {
            @Override
            public void run() {
                updateSeekBar_offline();
                CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
                textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
            }
        };

        private void updateSeekBar_offline() {
            if (mediaPlayer_offline.isPlaying()) {
                // Same percentage formula as the online bar; the float cast keeps the ratio from
                // being cut to 0 by integer division.
                PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
                handler_offline.postDelayed(updater_offline, 1000);
            }
        }

        /**
         * Formats milliseconds as m:ss, or h:m:ss when at least an hour: 65000 gives 1:05 and
         * 3725000 gives 1 hour, 2 minutes, 5 seconds, shown as 1:2:05.
         */
        private String milliSecondToTimer(long milliSecond) {
            String timerString = "";
            String secondString;

            int hours = (int) (milliSecond / (1000 * 60 * 60));
            // Minutes are never zero-padded, only seconds are.
            int minutes = (int) (milliSecond % (1000 * 60 * 60)) / (1000 * 60);
            int seconds = (int) ((milliSecond % (1000 * 60 * 60)) % (1000 * 60) / 1000);

            if (hours > 0) {
                timerString = hours + ":";
            }

            // Seconds below 10 get a leading zero, so 5 becomes 05.
            if (seconds < 10) {
                secondString = "0" + seconds;
            } else {
                secondString = "" + seconds;
            }

            timerString = timerString + minutes + ":" + secondString;

            return timerString;
        }


        /**
         * If the file already exists it is played at once; otherwise a download to the Documents
         * directory is queued and the completion receiver registered. The parameter shadows the
         * field of the same name.
         */
        public void startDownload(String ViewURL) {
            DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
            Uri uri = Uri.parse(ViewURL);
            DownloadManager.Request request = new DownloadManager.Request(uri);

            // The system notification stays visible during the download and after it completes.
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            // An existing copy is played directly instead of being downloaded again.
            if (offline_URL.exists()) {
                Toast.makeText(this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
                offline_mp3_method();
            } else {
                //___________________progressbar_____________________//
                progressBar.setVisibility(View.VISIBLE);

                Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
                request.setDescription(getString(R.string.description));
                // The download may use both mobile data and Wi-Fi.
                request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
                // Saves under the same directory and name that offline_URL points to.
                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));

                // start downloading
                downloadId = downloadManager.enqueue(request);
                // Registers for completion broadcasts; onComplete filters them by the id stored
                // just above.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));

                }
            }
        }

        //_______:-:-:-[   on_complete  ]:-:-:-_________//

        private long downloadId = -1;

        /**
         * Reacts to download-complete broadcasts, but only for the id this screen enqueued.
         */
        BroadcastReceiver onComplete = new BroadcastReceiver() {
            @Override
            public void onReceive(Context ctxt, Intent intent) {
                // Broadcasts for other downloads carry a different id and are ignored.
                if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                    return;
                }
                Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();

                download_mp3_btn.setVisibility(View.INVISIBLE);
                progressBar.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.VISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);

                // Rebuilds the offline player so it now reads the newly saved file.
                updateSeekBar_offline();
                Offline_prepareMediaPlayer();
            }
        };

        @Override
        public void onBackPressed() {
            // Back always returns to the track list screen, pausing online playback first; onPause
            // then pauses the offline player.
            Intent intent = new Intent(this, sound_poly_6_part_1_english_activity.class);
            if (mediaPlayer_online != null && mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
            // CLEAR_TOP reuses the list screen if it is already on the stack instead of stacking
            // another one.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();

        }

        /**
         * True only when the write-storage permission is already granted.
         */
        private boolean checkPermission() {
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
                    // An empty result array, as when the dialog is cancelled, counts as a refusal
                    // and shows the toast.
                    if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        startDownload(ViewURL);
                    } else {
                        Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }

    //_________________________ads_________________________________//

    private void ads(){
        // Initializes the ads library, then adds a 50 dp banner using the placement id from
        // resources to the container and loads it.
        AudienceNetworkAds.initialize(this);
        ad_view_container = (FrameLayout) findViewById(R.id.ad_view_container);
        adView = new com.facebook.ads.AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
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
            // Listen-online returns only if no online player was ever created on this screen.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            // Listen-downloaded is offered only when the saved file is present.
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }
        // Refreshes the banner each time the screen comes back.
        if (adView != null) {adView.loadAd();}
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The banner is reloaded on every resume.
        if (adView != null) { adView.loadAd(); }
    }

    @Override
    protected void onPause() {

        super.onPause();
        //_______online
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null) {
            // Clearing the flag stops a still-preparing stream from starting playback while the
            // screen is away.
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                    mediaPlayer_online.pause();
            }
            imagePlayPause.setImageResource(R.drawable.play);

        }

        //_______offline
        if (mediaPlayer_offline != null) {
            // The offline icon is reset to play because playback is paused below.
            imagePlayPause_offline.setImageResource(R.drawable.play);
            if (mediaPlayer_offline.isPlaying()) {
                mediaPlayer_offline.pause();
            }

        }
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
        // Pending updaters are removed before the players are released so none runs against a
        // released player.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        // the online player only exists once online listening was started
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        // Needs no null check: onCreate always assigns an offline player, even when its file is
        // missing.
        mediaPlayer_offline.release();

        if (adView != null) { adView.destroy(); }
    }
}
