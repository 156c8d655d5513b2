/*
 * Plays one mp3 either streamed from a remote URL or from a copy in the public Documents folder,
 * which the system DownloadManager can fetch. onCreate wires the buttons and hides every player
 * control, then prepares the offline MediaPlayer at once; the online player is only built when the
 * listen-online button is pressed. Each player has its own Handler and Runnable that re-post
 * themselves every second while it plays, mapping the position onto a 0–100 seek bar. A download
 * stores its id and registers a receiver that rebuilds the offline player when it finishes; the
 * lifecycle callbacks pause both players and bring back buttons hidden when the storage screen was
 * opened.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_5_folder.sounds.English.English_part_2;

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

// mp3 file name "poly 5 English track 31.mp3"
public class sound_files_poly_5_part_2_english_activity_track_31 extends AppCompatActivity {

    // download mp3 start
    String ViewURL = "https://drive.google.com/uc?export=download&id=15RQBtvjgHR7MAS5_0YzVoScL1wYzY2uU";
    /**
     * Used only for its name: String.valueOf(file) gives the relative name shown in the label,
     * passed as the download destination, and appended to build offline_URL.
     */
    File file = new File("poly 5 English track 31.mp3");
    /**
     * Environment.DIRECTORY_DOCUMENTS is "Documents", so this is the same absolute path that
     * setDestinationInExternalPublicDir writes to in startDownload; the offline player and both
     * exists() checks therefore point at the download target.
     */
    File offline_URL=new File(Environment.getExternalStorageDirectory()+"/Documents/"+file);
    Button listen_current_downloaded_mp3, download_mp3_btn,open_mp3_storage,listen_online;
    private ProgressBar progressBar;

    /**
     * Last offline seek target in milliseconds, worked out from the seek bar percent in the
     * offline touch listener.
     */
    public int PlayPosition_offline_int;
    public SeekBar seekBar_offline;

    String description="";
    private TextView  file_name;
    FrameLayout ad_view_container;
    private AdView adView;
    /**
     * Passed to requestPermissions and matched again in onRequestPermissionsResult, so only this
     * activity's own request triggers a download.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;


    // ===========================OFFLINE MP3 player views================================
        private MediaPlayer mediaPlayer_offline;
        private ImageView imagePlayPause_offline;
        private SeekBar PlayerSeekBar_offline;
        private TextView textCurrentTime_offline, textTotalDuration_offline;

    // ===========================ONLINE MP3 start================================
        private MediaPlayer mediaPlayer_online;
        /**
         * True from the moment listen-online is pressed until onPrepared runs; it tells onPrepared
         * to start playback and tells the play button not to call start on a player that is still
         * preparing.
         */
        private boolean start_online_when_prepared;
        private ImageView imagePlayPause;
        private SeekBar playerSeekBar;
        private TextView textCurrentTime, textTotalDuration;
        /**
         * Online seek target in milliseconds, as derived from the seek bar percent.
         */
        public int playPosition;
        public SeekBar seekBar;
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
            // getActionBar is the framework bar and can be null for an AppCompat theme, so it is
            // only hidden when present.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
            ActionBar actionBar = getActionBar();
            if (actionBar != null) {
                actionBar.hide();
            }

            progressBar = findViewById(R.id.progressbar);
            // The progress bar is meant to be visible only while a download is queued;
            // startDownload shows it and the completion receiver hides it.
            progressBar.setVisibility(View.GONE);
            // hide player controls until a source is chosen
            imagePlayPause.setVisibility(View.GONE);
            imagePlayPause_offline.setVisibility(View.GONE);
            textCurrentTime.setVisibility(View.GONE);
            textCurrentTime_offline.setVisibility(View.GONE);
            textTotalDuration.setVisibility(View.GONE);
            textTotalDuration_offline.setVisibility(View.GONE);
            playerSeekBar.setVisibility(View.GONE);
            PlayerSeekBar_offline.setVisibility(View.GONE);
            // Shown again only by the completion receiver, by the offline completion listener, or
            // by onRestart when the file already exists.
            listen_current_downloaded_mp3.setVisibility(View.GONE);

            imagePlayPause.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Pausing removes the pending updater first, so no tick reads the player while
                    // it is paused; the download and storage buttons come back only while paused.
                    if (mediaPlayer_online.isPlaying()) {
                        handler.removeCallbacks(updater);
                        mediaPlayer_online.pause();
                        imagePlayPause.setImageResource(R.drawable.play);
                        download_mp3_btn.setVisibility(View.VISIBLE);
                        open_mp3_storage.setVisibility(View.VISIBLE);
                    } else {
                        // While the player is still preparing, start is left to onPrepared,
                        // because calling start before preparation ends puts a MediaPlayer into
                        // its error state.
                        if (!start_online_when_prepared) {
                            mediaPlayer_online.start();
                        }
                        imagePlayPause.setImageResource(R.drawable.pause);
                        download_mp3_btn.setVisibility(View.GONE);
                        open_mp3_storage.setVisibility(View.GONE);
                        // updateSeekBar schedules ticks only when isPlaying is true, so during
                        // preparation this does nothing and onPrepared starts the ticks instead.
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
                    // The bar runs 0–100, so the target is duration/100 times percent; for
                    // example, 180000 ms at 37 gives 1800*37 = 66600 ms, shown as "1:06". Integer
                    // division drops the remainder of duration/100.
                    playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
                    mediaPlayer_online.seekTo(playPosition);
                    textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                    // Returning false lets the SeekBar handle the touch itself and move its thumb,
                    // after this listener has read its progress.
                    return false;
                }
            });



            PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    seekBar_offline = (SeekBar) view;
                    // Same percent-to-milliseconds mapping as the online bar, applied to the
                    // offline player.
                    PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
                    mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                    textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                    return false;
                }
            });


    // ===========================ONLINE MP3 end================================


    // ===========================offline MP3 start================================
            download_mp3_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //start download
                    if (checkPermission()) {
                        // A download starts only once WRITE_EXTERNAL_STORAGE is granted; otherwise
                        // the permission is requested, and onRequestPermissionsResult calls
                        // startDownload if it is granted.
                        startDownload(ViewURL);
                        listen_online.setVisibility(View.GONE);
                        open_mp3_storage.setVisibility(View.GONE);
                        download_mp3_btn.setVisibility(View.GONE);
                        listen_current_downloaded_mp3.setVisibility(View.GONE);
                        // This has no effect unless the offline player is already playing.
                        updateSeekBar_offline();
                        Toast.makeText(sound_files_poly_5_part_2_english_activity_track_31.this, R.string.please_waite, Toast.LENGTH_LONG).show();
                    } else {
                        requestPermission(); // Code for permission
                    }
                }
            });

            listen_online.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Every press releases any earlier online player and builds a new one.
                    // prepareAsync delivers onPrepared later on this main thread, so setting the
                    // flag on the next line still happens before the callback reads it.
                    Online_prepareMediaPlayer();
                    start_online_when_prepared = true;
                    // A freshly built player is not playing yet, so the else branch normally runs:
                    // it shows the pause icon ahead of time, and updateSeekBar waits for
                    // onPrepared.
                    if (mediaPlayer_online.isPlaying()) {
                        handler.removeCallbacks(updater);
                        mediaPlayer_online.pause();
                        imagePlayPause.setImageResource(R.drawable.play);
                    } else {
                        imagePlayPause.setImageResource(R.drawable.pause);
                        updateSeekBar();
                    }
                    // show all buttons for play mp3 online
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
                    // Toggles offline playback and swaps the offline controls in for the online
                    // ones.
                    offline_mp3_method();
                }
            });

            open_mp3_storage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // INVISIBLE rather than GONE acts as a marker: onRestart checks listen_online
                    // for INVISIBLE to know the storage screen was opened and the buttons should
                    // be restored.
                    download_mp3_btn.setVisibility(View.INVISIBLE);
                    listen_online.setVisibility(View.INVISIBLE);
                    open_mp3_storage.setVisibility(View.INVISIBLE);
                    listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
                    Intent intent = new Intent(sound_files_poly_5_part_2_english_activity_track_31.this, Sd__card_mp3__Activity.class);
                    startActivity(intent);
                }
            });
            // A maximum of 100 makes progress a percentage, which matches the percent arithmetic
            // in the seek code and the 0–100 buffering percent used as secondary progress.
            playerSeekBar.setMax(100);
            PlayerSeekBar_offline.setMax(100);
            String filName = String.valueOf(file);
            file_name.setText(filName);
            // The offline player is prepared up front from offline_URL; if setDataSource throws
            // IOException, the catch hides the downloaded-mp3 button.
            Offline_prepareMediaPlayer();
            ads();
        }
        // ===========================offline MP3 end================================


    private void offline_mp3_method() {
        // Playing and pausing mirror the offline play button, but this also makes the offline
        // controls visible and hides the online ones and the source buttons.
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

        // show all buttons for play mp3 offline
        imagePlayPause_offline.setVisibility(View.VISIBLE);
        textCurrentTime_offline.setVisibility(View.VISIBLE);
        textTotalDuration_offline.setVisibility(View.VISIBLE);
        PlayerSeekBar_offline.setVisibility(View.VISIBLE);

        imagePlayPause.setVisibility(View.INVISIBLE); // to online play button
        textCurrentTime.setVisibility(View.INVISIBLE);
        textTotalDuration.setVisibility(View.INVISIBLE);
        playerSeekBar.setVisibility(View.INVISIBLE);

        download_mp3_btn.setVisibility(View.GONE);
        listen_online.setVisibility(View.GONE);
        open_mp3_storage.setVisibility(View.GONE);
        listen_current_downloaded_mp3.setVisibility(View.GONE);
    }

    private void Offline_prepareMediaPlayer() {
            // The old updater is removed before release, so no queued tick calls into a released
            // player.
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
                        // Duration is only valid after preparation, so the total time label is
                        // filled here.
                        textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                        updateSeekBar_offline();
                    }
                });
                // offline
                mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                    @Override
                    public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {
                        PlayerSeekBar_offline.setSecondaryProgress(percent);
                    }
                });
                // offline
                mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        PlayerSeekBar_offline.setProgress(0);
                        imagePlayPause_offline.setImageResource(R.drawable.play);
                        textCurrentTime_offline.setText(R.string.zero);
                        textTotalDuration_offline.setText(R.string.zero);
                        listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                        // reset returns the finished player to idle before
                        // Offline_prepareMediaPlayer releases it and builds a new one; after each
                        // playthrough a new prepared player is left waiting at position 0.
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
                // An IOException from setDataSource leaves no playable source, so the button that
                // would play it is hidden.
                listen_current_downloaded_mp3.setVisibility(View.GONE);
            }
        }

    private void Online_prepareMediaPlayer() {
        // Same rebuild pattern as the offline player: cancel ticks, release, then create a new
        // player on the remote URL.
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
                    if (start_online_when_prepared) {
                        // The flag is cleared so that later preparations, such as the one after
                        // completion, do not start playback by themselves.
                        start_online_when_prepared = false;
                        mediaPlayer_online.start();
                    }
                    textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));
                    updateSeekBar();
                }
            });
            // online
            mediaPlayer_online.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    playerSeekBar.setSecondaryProgress(percent);
                }
            });
            // online
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);
                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);
                    mediaPlayer.reset();
                    // Rebuilding after completion leaves start_online_when_prepared false, so the
                    // new player prepares without playing, and the play button then calls start
                    // directly.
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
        if (mediaPlayer_online.isPlaying()) {
            // The float cast avoids integer division, which would give 0 before the end; for
            // example, 45000/180000 = 0.25 gives progress 25.
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            // The updater calls this method again, so the one-second chain keeps going only while
            // the player is playing and ends on the first tick after a pause or finish.
            handler.postDelayed(updater, 1000);
        }
    }

    private void updateSeekBar_offline() {
        if (mediaPlayer_offline.isPlaying()) {
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
            handler_offline.postDelayed(updater_offline, 1000);
        }
    }

    private final Handler handler = new Handler();
        public long currentDuration;
    /**
     * Each tick first re-arms the chain through updateSeekBar, then copies the position into the
     * current-time label.
     */
    private final Runnable updater = new Runnable() {
        @Override
        public void run() {
            updateSeekBar();
            currentDuration = mediaPlayer_online.getCurrentPosition();
            textCurrentTime.setText(milliSecondToTimer(currentDuration));
        }
    };

    private final Handler handler_offline = new Handler();
    public long CurrentDuration_offline;
    /**
     * Offline counterpart of updater, driven by handler_offline and updateSeekBar_offline.
     */
    private final Runnable updater_offline = new Runnable() {
        @Override
        public void run() {
            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };

    private String milliSecondToTimer(long milliSecond) {
        String timerString = "";
        String secondString;
        // Splits milliseconds into hours, minutes within the hour and seconds within the minute;
        // for example, 3725000 ms gives 1, 2 and 5, returned as "1:02:05".
        int hours = (int) (milliSecond / (1000 * 60 * 60));
        int minutes = (int) (milliSecond % (1000 * 60 * 60)) / (1000 * 60);
        int seconds = (int) ((milliSecond % (1000 * 60 * 60)) % (1000 * 60) / 1000);
        // The hours part is only added when it is non-zero, so a short track reads as minutes and
        // seconds.
        if (hours > 0) {
            timerString = hours + ":";
        }
        // Only seconds are zero-padded and minutes never are; for example, 65000 ms gives "1:05"
        // and 5000 ms gives "0:05".
        if (seconds < 10) {
            secondString = "0" + seconds;
        } else {
            secondString = "" + seconds;
        }
        timerString = timerString + minutes + ":" + secondString;
        return timerString;
    }

    // ===========================DOWNLOAD MP3 start================================

        private long downloadId = -1;

        BroadcastReceiver onComplete = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // ACTION_DOWNLOAD_COMPLETE is broadcast for every DownloadManager download, so any
                // id other than the one this activity enqueued is ignored; -1 stands for none.
                if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                    return;
                }
                Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();
                // button on & off
                download_mp3_btn.setVisibility(View.INVISIBLE);
                progressBar.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.VISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                updateSeekBar_offline();
                // button on & off
                Offline_prepareMediaPlayer();
            }
        };

        public void startDownload(String url) {
            DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
            Uri downloadUri = Uri.parse(url);
            DownloadManager.Request request = new DownloadManager.Request(downloadUri);
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            // If the file is already at the destination, nothing is enqueued and it is played
            // straight away.
            if (offline_URL.exists()){
                Toast.makeText(this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
                offline_mp3_method();
            }
            else {
                progressBar.setVisibility(View.VISIBLE);
                Toast.makeText(sound_files_poly_5_part_2_english_activity_track_31.this, R.string.please_waite, Toast.LENGTH_LONG).show();
                request.setDescription(getString(R.string.description));
                request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
                // Writes to the public Documents directory under the same name that offline_URL
                // points at.
                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
                // The id returned here is what onComplete compares against to recognise its own
                // download.
                downloadId = downloadManager.enqueue(request);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    // The receiver is registered after each enqueue and only on KitKat and newer.
                    registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
                }
            }
        }

        @Override
        public void onBackPressed() {
            // FLAG_ACTIVITY_CLEAR_TOP brings an existing instance of the list activity forward and
            // clears the activities above it, instead of stacking a new copy.
            Intent intent = new Intent(sound_files_poly_5_part_2_english_activity_track_31.this, sound_poly_5_part_2_english_activity.class);
            // Only the online player is paused here; onPause, which follows finish, also pauses
            // the offline one.
            if (mediaPlayer_online != null && mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }

        private boolean checkPermission() {
            // A download counts as allowed only when WRITE_EXTERNAL_STORAGE is currently granted.
            return ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        }

        private void requestPermission() {
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            if (requestCode == PERMISSION_REQUEST_CODE) {
                // grantResults can be empty when the permission request is interrupted, so the
                // length is checked before reading the first entry.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startDownload(ViewURL);
                } else {
                    Toast.makeText(sound_files_poly_5_part_2_english_activity_track_31.this, R.string.allow_please, Toast.LENGTH_SHORT).show();
                }
            }
        }

    // ===========================DOWNLOAD MP3 end================================

    // ===========================facebook audience network banner ads start========================
    private void ads() {
        // ads start
        AudienceNetworkAds.initialize(this);
        // AudienceNetworkAds.initialize runs before the AdView is created; the placement id comes
        // from a string resource and the banner is 50 dp tall.
        ad_view_container = (FrameLayout) findViewById(R.id.ad_view_container);
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        // The banner is added to the container found by id in the layout, then loaded.
        adContainer.addView(adView);
        adView.loadAd();
        // ads end
    }
    // ===========================facebook audience network banner ads end========================

    // app life circle start

    @Override
    protected void onRestart() {
        super.onRestart();
        // Buttons hidden when the storage screen was opened are shown again.
        if (listen_online.getVisibility() == View.INVISIBLE) {
            download_mp3_btn.setVisibility(View.VISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            // Listen-online comes back only if no online player has been built yet.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }
        if (adView != null) {
            // A new ad is requested each time the activity restarts, as well as on resume.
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
        // The storage button is made visible again whenever the activity leaves the foreground.
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null) {
            // Clearing the flag means a preparation still in progress will not start audio after
            // the activity has left the foreground.
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
            imagePlayPause.setImageResource(R.drawable.play);
        }
        if (mediaPlayer_offline != null) {
            // Both players are paused and their icons set to play, so playback resumes only when
            // the user presses play.
            imagePlayPause_offline.setImageResource(R.drawable.play);
            if (mediaPlayer_offline.isPlaying()) {
                mediaPlayer_offline.pause();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending ticks are cancelled before the players are released, so no queued Runnable
        // touches a released player.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        // online player exists only after listening online
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        mediaPlayer_offline.release();
        if (adView != null) {
            // Destroys the banner view created in ads.
            adView.destroy();
        }
    }
    // app life circle end

}
