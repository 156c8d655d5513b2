/*
 * Plays one audio track either streamed from a remote address or from a copy saved in the public
 * Documents folder, and can fetch that copy through the system DownloadManager. Two separate
 * MediaPlayer instances drive two sets of controls, each with a play/pause image, a 0–100 seek bar
 * and time labels, and each has its own Handler and self-reposting Runnable that refresh the bar
 * once a second. onCreate wires the buttons and prepares the offline player at once, while the
 * online player is built only when the listen-online button is pressed. A BroadcastReceiver
 * matches the finished download by its id and then prepares the offline player again. Lifecycle
 * callbacks pause playback, restore buttons, reload the banner ad and release both players.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_11_sound_files.sounds.English;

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
import com.dralemex.currencyandotherconverters.malzama.poly_11_sound_files.sounds.English_sound_files_poly_11_activity;

import java.io.File;
import java.io.IOException;

public class sound_files_poly_poly_11_english_activity_track_28 extends AppCompatActivity {
    /**
     * Null until listen-online is first pressed; each press releases it and assigns a fresh
     * instance.
     */
    private MediaPlayer mediaPlayer_online;
    /**
     * Set true right after listen-online so that onPrepared starts playback. While it is true the
     * play/pause click does not call start() itself. It is cleared in onPrepared and in onPause.
     */
    private boolean start_online_when_prepared;
    FrameLayout ad_view_container;
    private AdView adView;
    Button listen_current_downloaded_mp3, download_mp3_btn, listen_online, open_mp3_storage;
    private SeekBar playerSeekBar;
    private TextView textCurrentTime, textTotalDuration, file_name;
    private ProgressBar progressBar;
    private TextView textCurrentTime_offline, textTotalDuration_offline;
    private SeekBar PlayerSeekBar_offline;
    private MediaPlayer mediaPlayer_offline;
    public SeekBar seekBar;
    public int playPosition;
    public long currentDuration;
    public SeekBar seekBar_offline;
    public int PlayPosition_offline_int;
    public long CurrentDuration_offline;
    private ImageView imagePlayPause, imagePlayPause_offline;
    String ViewURL = "https://drive.google.com/uc?export=download&id=1ebB77uGQqPOCjPi6J71GCZVo_RoE_SQT";
    /**
     * Used only for its name: String.valueOf gives the bare relative name, which serves as the
     * on-screen label, the path suffix below and the download's destination name.
     */
    File file = new File("poly 11 English track 28.mp3");
    /**
     * Absolute path in the external Documents folder, built from the same folder and name that
     * startDownload gives DownloadManager, so the existence checks and the offline player look
     * where the download is written.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    String description="";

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
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);

        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        progressBar = findViewById(R.id.progressbar);
        progressBar.setVisibility(View.GONE);

        // Both sets of player controls start hidden and appear only once a listening mode is
        // chosen.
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
                // The pending tick is removed before pausing so the updater stops posting itself.
                // The download and storage buttons are shown only while online playback is paused.
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);

                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);
                } else {
                    // While the flag is still set the player is preparing and onPrepared will
                    // start it. updateSeekBar only schedules ticks if the player is actually
                    // playing.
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
            public void onClick(View view) {
                // The offline player is created in onCreate and only ever replaced with a new
                // instance, so it is not null here.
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
                // Progress is a percentage because the bar's max is 100. The duration is divided
                // by 100 first, using integer division, then scaled: 185,437 ms at progress 40
                // gives 1,854 × 40 = 74,160 ms. Returning false lets the SeekBar handle the touch
                // itself so its thumb still moves. This runs for every touch event, so dragging
                // seeks repeatedly.
                seekBar = (SeekBar) view;
                playPosition = (mediaPlayer_online.getDuration() / 100 * seekBar.getProgress());
                mediaPlayer_online.seekTo(playPosition);

                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                return false;
            }
        });

        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                seekBar_offline = (SeekBar) view;
                // Same percentage-to-milliseconds conversion as the online bar, applied to the
                // offline player.
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100 * seekBar_offline.getProgress());
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);

                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });

        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onClick(View view) {
                // With permission granted, startDownload either plays an existing copy or enqueues
                // a new download. The offline tick is only scheduled if that player is already
                // playing.
                if (checkPermission()) {
                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_poly_11_english_activity_track_28.this, R.string.please_waite, Toast.LENGTH_LONG).show();
                } else {
                    // The answer arrives in onRequestPermissionsResult, which starts the download
                    // if permission was granted.
                    requestPermission();
                }
            }
        });

        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Builds a new streaming player, releasing any previous one, and then sets the
                // flag. Its onPrepared is delivered later on this main thread, so it always sees
                // the flag as true.
                Online_prepareMediaPlayer();
                start_online_when_prepared = true;

                // The player was just created and cannot be playing yet, so the else branch runs.
                // That branch only switches the icon, because updateSeekBar is called again from
                // onPrepared once playback has started.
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
                // INVISIBLE rather than GONE marks that the storage screen was opened; onRestart
                // checks listen_online for INVISIBLE to know it should show these buttons again.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);

                Intent open_mp3_storage_intent = new Intent(sound_files_poly_poly_11_english_activity_track_28.this, Sd__card_mp3__Activity.class);
                startActivity(open_mp3_storage_intent);
            }
        });

        // Both bars act as percentage scales, matching the /100 seek math and the ×100 progress
        // math.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);

        String details = String.valueOf(file);
        file_name.setText(details);

        // The offline player is prepared straight away, so the listen-downloaded path can use it
        // without another prepare step.
        Offline_prepareMediaPlayer();
        ads();
    }

    /**
     * Toggles offline playback and switches the screen to the offline controls. The online
     * controls are hidden with INVISIBLE and the four action buttons with GONE. startDownload also
     * calls it when the file already exists.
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
     * Removes the pending offline tick before releasing the old player, so the runnable never
     * reads a released player. It then builds and asynchronously prepares a new one on the
     * Documents path. It is called from onCreate, from the download receiver and from this
     * player's own completion listener.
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
                public void onPrepared(MediaPlayer mediaPlayer) {
                    // The total time is set once the duration is known. The tick call here has no
                    // effect unless the player is playing.
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();
                }
            });
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mediaPlayer_offline, int percent_offline) {
                    PlayerSeekBar_offline.setSecondaryProgress(percent_offline);
                }
            });
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @SuppressLint("SetTextI18n")
                @Override
                public void onCompletion(MediaPlayer mediaPlayer_offline) {
                    // At the end of the track the controls are reset and the listen button is
                    // shown for a replay. Offline_prepareMediaPlayer then releases this instance
                    // and prepares a fresh one, so the next press starts from the beginning.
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
            // Returns at once; preparation finishes later and is reported through onPrepared.
            mediaPlayer_offline.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            // When setDataSource raises an IOException, the listen-downloaded button stays hidden.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }

    /**
     * Streaming counterpart of Offline_prepareMediaPlayer: it removes the pending tick, releases
     * the old player, then builds and prepares a new one from ViewURL.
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
                public void onPrepared(MediaPlayer mediaPlayer) {
                    // The flag is used up here, so the re-prepare that follows completion loads
                    // the track again without starting it.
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
                    // Network buffering percent fills the seek bar's secondary progress, on the
                    // same 0–100 scale.
                    playerSeekBar.setSecondaryProgress(percent);
                }
            });
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @SuppressLint("SetTextI18n")
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);
                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);
                    // After completion the player is re-created so the track can be played again
                    // from the start.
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

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the activity, the
     * main thread, so the runnables may update views.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();

    /**
     * One tick: updateSeekBar posts this runnable again after 1000 ms only while playing, so the
     * loop stops by itself when playback pauses or ends. The pause paths also remove any pending
     * post.
     */
    private final Runnable updater = new Runnable() {
        @Override
        public void run() {
            updateSeekBar();
            currentDuration = mediaPlayer_online.getCurrentPosition();
            textCurrentTime.setText(milliSecondToTimer(currentDuration));
        }
    };

    private final Runnable updater_offline = new Runnable() {
        @Override
        public void run() {
            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };

    /**
     * Progress is position/duration as a float times 100, truncated: 74,160 of 185,437 ms gives
     * 39.99, shown as 39.
     */
    private void updateSeekBar() {
        if (mediaPlayer_online.isPlaying()) {
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            handler.postDelayed(updater, 1000);
        }
    }

    private void updateSeekBar_offline() {
        if (mediaPlayer_offline.isPlaying()) {
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
            handler_offline.postDelayed(updater_offline, 1000);
        }
    }

    /**
     * Formats milliseconds as minutes:seconds, with seconds padded to two digits and an hours
     * prefix added only when at least one full hour has passed. For example, 74,160 ms gives 0 h,
     * 1 min, 14 s, so "1:14", and 9,000 ms gives "0:09".
     */
    private String milliSecondToTimer(long milliseconds) {
        String timePassedstring = "";
        String secondString;
        long currentSeconds = 0;
        int hours = (int) (milliseconds / (1000 * 60 * 60));
        int minutes = (int) (milliseconds % (1000 * 60 * 60)) / (1000 * 60);
        currentSeconds = (int) (((milliseconds % (1000 * 60 * 60)) % (1000 * 60) / 1000));

        if (currentSeconds < 10) {
            secondString = "0" + currentSeconds;
        } else {
            secondString = "" + currentSeconds;
        }
        timePassedstring = "" + minutes + ":" + secondString;
        if (hours > 0) {
            timePassedstring = hours + ":" + timePassedstring;
        }
        return timePassedstring;
    }

    /**
     * If the file is already at the offline path, it shows a notice and plays that copy instead.
     * Otherwise it enqueues the remote file over mobile or Wi-Fi into Documents under the same
     * name, keeps the returned id and listens for completion. The system notification stays
     * visible during and after the download.
     */
    public void startDownload(String ViewURL) {
        DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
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
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // The id is kept so the receiver can tell this download's completion broadcast from
            // others.
            downloadId = downloadManager.enqueue(request);
            // The completion receiver is registered only on API 19 and above.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    /**
     * -1 until a download is enqueued. The id is assigned before the receiver is registered, so
     * broadcasts are compared against the real id.
     */
    private long downloadId = -1;

    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @SuppressLint("SetTextI18n")
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            // The offline player is rebuilt so that the newly written file is opened from scratch.
            updateSeekBar_offline();
            Offline_prepareMediaPlayer();
        }
    };

    @Override
    public void onBackPressed() {
        // Pauses online playback; offline playback is paused by onPause. The list screen is
        // reached with CLEAR_TOP, so an existing instance of it in the task is reused and the
        // activities above it are removed. This activity then finishes.
        Intent back = new Intent(sound_files_poly_poly_11_english_activity_track_28.this, English_sound_files_poly_11_activity.class);
        if (mediaPlayer_online != null && mediaPlayer_online.isPlaying()) {
            mediaPlayer_online.pause();
        }
        back.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(back);
        finish();
    }

    private static final int PERMISSION_REQUEST_CODE = 1;

    /**
     * Downloads are started only after this write-storage check passes.
     */
    private boolean checkPermission() {
        return ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // An empty result array is treated the same as a refusal.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startDownload(ViewURL);
            } else {
                Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Starts the Audience Network SDK and adds a 50dp-high banner, using the placement id from
     * resources, to the container before loading it. ad_view_container and adContainer refer to
     * the same view.
     */
    private void ads() {
        AudienceNetworkAds.initialize(this);
        ad_view_container = findViewById(R.id.ad_view_container);
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = findViewById(R.id.ad_view_container);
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
            // The listen-online button comes back only if no online player has been created yet;
            // once one exists, playback goes through the online controls. The listen-downloaded
            // button comes back only when the file exists.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }
        // After a restart onResume also runs, so the banner is loaded from both callbacks.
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
        // Clearing the flag keeps a player that is still preparing from starting on its own while
        // the screen is not shown. Both play/pause icons are reset to "play".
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
        // Pending ticks are removed first so no runnable reads a player after it has been
        // released.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        // the online player only exists after "listen online" was pressed
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        // Created in onCreate and only ever reassigned to new instances, so it is not null here.
        mediaPlayer_offline.release();
        if (adView != null) {
            adView.destroy();
        }
    }
}
