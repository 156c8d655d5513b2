/*
 * Plays one MP3 track in one of two ways: streamed from a remote URL, or downloaded with the
 * system DownloadManager into the public Documents folder and then played from that local copy.
 * Each way has its own MediaPlayer, seek bar, time labels, play/pause icon and Handler, and the
 * Handler re-posts an updater Runnable every second while its player is playing. onCreate hides
 * the player controls, wires the buttons and prepares the local player at once; the streaming
 * player is built only when "listen online" is pressed. The download-complete broadcast is matched
 * against the stored download id and then rebuilds the local player. onPause pauses both players,
 * and onDestroy stops both update loops and releases the players.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_10_sound_files.sounds.Arabic;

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

public class sound_files_poly_10_arabic_activity_track_3 extends AppCompatActivity {
    // URL of the MP3 file
    String ViewURL = "https://drive.google.com/uc?export=download&id=YOUR_FILE_ID";
    /**
     * file holds only a bare name, used as the on-screen title and as the download's file name;
     * offline_URL is the storage root plus "/Documents/" plus that name, which matches where
     * setDestinationInExternalPublicDir(DIRECTORY_DOCUMENTS, ...) writes, so the local player
     * reads the file the download produced.
     */
    File file = new File("poly 10 arabic track 3.mp3"),
            offline_URL = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    String description = "";

    /**
     * Passed to requestPermissions and matched again in onRequestPermissionsResult.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;

    Button download_mp3_btn, listen_online,open_mp3_storage,
            listen_current_downloaded_mp3;

    private AdView adView;
    FrameLayout ad_view_container;
    private MediaPlayer mediaPlayer_online,
            mediaPlayer_offline;
    /**
     * Set by "listen online" while prepareAsync is still running, so onPrepared starts playback
     * and then clears the flag; while it is true the play icon skips start(), and onPause clears
     * it so a pending prepare does not start audio in the background.
     */
    private boolean start_online_when_prepared;

    /**
     * Millisecond positions computed from seek-bar touches.
     */
    public int playPosition, PlayPosition_offline_int;
    /**
     * These hold the last polled playback position in milliseconds and feed the current-time
     * labels.
     */
    public long currentDuration, CurrentDuration_offline;
    /**
     * Both Handlers are created with the activity, so their posts run on the UI thread; each
     * carries one updater Runnable, and removeCallbacks on it ends that player's one-second loop.
     */
    private final Handler handler = new Handler(), handler_offline = new Handler();

    private TextView textCurrentTime, textTotalDuration, textCurrentTime_offline, textTotalDuration_offline, file_name;
    public SeekBar seekBar, seekBar_offline;
    private SeekBar playerSeekBar, PlayerSeekBar_offline;
    private ProgressBar progressBar;
    private ImageView imagePlayPause, imagePlayPause_offline;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.sound_files_main_screen_activity);

        file_name = (TextView) findViewById(R.id.file_name_online_offline_screen);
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


        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        // The framework action bar can be null for an AppCompat activity, so it is checked before
        // hiding.
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        progressBar.setVisibility(View.GONE);

        // All player controls start hidden; "listen online" shows the streaming set,
        // offline_mp3_method shows the local set, and the downloaded-track button appears only
        // after a download finishes or local playback completes.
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
            public void onClick(View view) {
                // The streaming player is non-null here because this icon becomes visible only in
                // the "listen online" handler, which creates the player.
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);

                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);
                } else {
                    // If prepare is still pending, start() would run on an unprepared player, so
                    // it is left to onPrepared.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);

                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    // Restarts the once-a-second refresh; this only happens if the player already
                    // reports that it is playing.
                    updateSeekBar();
                }
            }
        });

        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The local player always exists because onCreate prepares it before any click can
                // arrive.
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

        // The bar's max is 100, so its progress is a percent: a 185000 ms track at progress 40
        // gives (185000/100)*40 = 74000 ms, shown as "1:14". The listener runs before the
        // SeekBar's own touch handling, so it reads the progress left by the previous event;
        // returning false lets the bar still move its thumb.
        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                seekBar = (SeekBar) view;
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
                // Same percent-to-milliseconds mapping as the streaming bar, applied to the local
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
                // Without storage permission a request is made instead, and
                // onRequestPermissionsResult starts the download if it is granted.
                if (checkPermission()) {
                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    // Only re-posts the refresh loop if the local player is already playing.
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_10_arabic_activity_track_3.this, R.string.please_waite, Toast.LENGTH_LONG).show();

                } else {
                    requestPermission();
                }
            }
        });

        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each press releases any earlier streaming player and builds a new one. Setting
                // the flag after prepareAsync is still in time, because onPrepared is delivered on
                // this same UI thread after the handler returns.
                Online_prepareMediaPlayer();
                start_online_when_prepared = true;
                // A freshly built player is never playing yet, so this takes the else branch: it
                // shows the pause icon, and updateSeekBar does nothing until onPrepared starts
                // playback.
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
            public void onClick(View v) {
                offline_mp3_method();
            }
        });

        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // INVISIBLE keeps these buttons' layout space while the storage screen is open,
                // unlike GONE.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
                Intent go2SD = new Intent(sound_files_poly_10_arabic_activity_track_3.this, Sd__card_mp3__Activity
                        .class);
                startActivity(go2SD);
            }
        });

        // A max of 100 makes both bars' progress a percent, which the touch handlers,
        // updateSeekBar and the buffering callbacks all rely on.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);

        String file_name_string = String.valueOf(file);
        file_name.setText(file_name_string);

        // The local player is prepared from offline_URL at once; an IOException from setDataSource
        // keeps the downloaded-track button hidden.
        Offline_prepareMediaPlayer();
        ads();
    }

    /**
     * Stays -1 until enqueue returns an id, so the receiver ignores completions of other
     * downloads.
     */
    private long downloadId = -1;

    /**
     * This reacts only to the ACTION_DOWNLOAD_COMPLETE broadcast for this screen's download; the
     * download id in the intent is checked.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        public void onReceive(Context ctxt, Intent intent) {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
            // The download finished, so the download button and spinner go and the entry to the
            // local copy appears.
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);

            // This acts on the current local player before it is replaced; the rebuild then reads
            // the newly written file.
            updateSeekBar_offline();
            Offline_prepareMediaPlayer();
        }
    };

    /**
     * Toggles the local player: it pauses and stops the loop if playing, otherwise starts it. It
     * then shows the local controls, hides the streaming ones with INVISIBLE and removes the
     * action buttons with GONE. It is called from the downloaded-track button and from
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

    private void Offline_prepareMediaPlayer() {

        // Callbacks are removed before release so a pending updater never queries a released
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
                public void onPrepared(MediaPlayer mediaPlayer) {
                    // The duration is only known after preparation, so the total-time label is
                    // filled here.
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();
                }
            });

            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    // The buffering percent fits directly into the 0–100 secondary progress.
                    PlayerSeekBar_offline.setSecondaryProgress(percent);
                }
            });
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // At the end of the track the bar and labels reset to zero and the
                    // downloaded-track button reappears.
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);

                    mp.reset();

                    progressBar.setVisibility(View.INVISIBLE);
                    // A fresh player is prepared after each completion, so pressing play again
                    // replays the track from the start.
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

        // Same release-before-rebuild rule as the local player, applied to the stream.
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
                    // Only a prepare triggered by "listen online" auto-starts; one rebuilt after
                    // completion waits, and the play icon then calls start() because the flag is
                    // false.
                    if (start_online_when_prepared) {
                        start_online_when_prepared = false;
                        mediaPlayer_online.start();
                    }
                    textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));
                    updateSeekBar();
                }
            });

            mediaPlayer_online.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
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

                    // Reset, then rebuild through Online_prepareMediaPlayer, which releases this
                    // player and prepares the stream again.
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
     * The float cast keeps the ratio from becoming 0 in integer division: 74000 ms of 185000 ms
     * gives 0.4, so progress 40. The updater calls this method again, so the loop keeps running
     * while playing and ends at the first tick after a pause.
     */
    private void updateSeekBar() {
        if (mediaPlayer_online.isPlaying()) {
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() /
                    mediaPlayer_online.getDuration()) * 100));
            // One tick per second sets the refresh rate of both the bar and the time label.
            handler.postDelayed(updater, 1000);
        }
    }

    private void updateSeekBar_offline() {
        if (mediaPlayer_offline.isPlaying()) {
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() /
                    mediaPlayer_offline.getDuration()) * 100));
            handler_offline.postDelayed(updater_offline, 1000);
        }
    }

    // Runnable
    private final Runnable updater = new Runnable() {
        // The next tick is re-posted first, then the current-time label is refreshed from the
        // player's position.
        public void run() {
            updateSeekBar();
            currentDuration = mediaPlayer_online.getCurrentPosition();
            textCurrentTime.setText(milliSecondToTimer(currentDuration));
        }
    };

    private final Runnable updater_offline = new Runnable() {
        public void run() {
            // Same one-second loop as the streaming updater, driven by the local player.
            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };

    /**
     * Turns milliseconds into "m:ss", with an hour field only when it is non-zero; minutes and
     * hours are not zero-padded. For example, 3725000 ms gives hours 1, minute 2 and second 5, so
     * "1:2:05", and 74000 ms gives "1:14".
     */
    private String milliSecondToTimer(long milliSecond) {
        String timerString = "";
        String secondString;

        int hours = (int) (milliSecond / (1000 * 60 * 60));
        int minute = (int) ((milliSecond % (1000 * 60 * 60)) / (1000 * 60));
        int second = (int) (((milliSecond % (1000 * 60 * 60)) % (1000 * 60) / 1000));

        if (hours > 0) {
            timerString += hours + ":";
        }

        if (second < 10) {
            secondString = "0" + second;
        } else {
            secondString = "" + second;
        }

        timerString += minute + ":" + secondString;
        return timerString;
    }

    /**
     * If the local file already exists, nothing is enqueued and it plays straight away. Otherwise
     * the download is queued over Wi-Fi or mobile data into the public Documents folder under the
     * same name that offline_URL points to, and its id is kept for the receiver.
     */
    public void startDownload(String mp3_URL) {
        DownloadManager manager = (DownloadManager) this.getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(mp3_URL);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        // VISIBLE_NOTIFY_COMPLETED keeps a system notification shown during the download and after
        // it finishes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);


        if (offline_URL.exists()) {

            Toast.makeText(this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();

        } else {
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI |
                    DownloadManager.Request.NETWORK_MOBILE);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            downloadId = manager.enqueue(request);
            // The completion receiver is registered at each enqueue, and only on KitKat and above.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }

        }
    }

    @Override
    public void onBackPressed() {
        // Only the online player is paused here.
        Intent back_2_main_screen_of_this_structure = new Intent(this,
                sound_files_poly_10_arabic_activity.class);
        // The streaming player may not exist yet, hence the null check.
        if (mediaPlayer_online != null && mediaPlayer_online.isPlaying()) {
            mediaPlayer_online.pause();
        }
        // CLEAR_TOP removes any activities above an existing instance of the parent screen in the
        // task, and finish() then closes this screen.
        back_2_main_screen_of_this_structure.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(back_2_main_screen_of_this_structure);
        finish();
    }

    /**
     * Only the write-storage permission gates downloading.
     */
    private boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(this, Manifest
                .permission.WRITE_EXTERNAL_STORAGE);

        return result == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[]
            permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // An empty result array, which happens when the request is interrupted, is treated
                // as a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startDownload(ViewURL);
                } else {
                    Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();

                }
        }
    }

    private void ads() {
        // The ad SDK is initialised before the banner is built. The banner takes its placement id
        // from a string resource and is added to the container in the layout; both container
        // fields point to the same view.
        AudienceNetworkAds.initialize(this);
        ad_view_container = findViewById(R.id.ad_view_container);
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();

    }

    @Override
    protected void onRestart() {
        // After a restart onResume also runs, so returning from the background loads the banner
        // twice.
        super.onRestart();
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
        // Pausing stops each refresh loop at its next tick, because updateSeekBar sees isPlaying()
        // return false.
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null) {
            // Clearing the flag stops a pending onPrepared from starting the stream while the
            // screen is paused.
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
        // Both loops are cancelled before the players are released, so no queued updater touches a
        // released player. The local player needs no null check because onCreate always builds it.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        // the online player only exists once "listen online" was pressed
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        mediaPlayer_offline.release();

        if (adView != null) {
            // Destroys the banner with the activity.
            adView.destroy();
        }
    }
}
