/*
 * Plays one audio track either by streaming it from a remote URL or from a copy saved under the
 * device's Documents folder, and can download that copy with the system DownloadManager. The
 * screen holds two separate MediaPlayer instances, online and offline, each with its own seek bar,
 * time labels, play/pause image, Handler and once-a-second updater Runnable. Buttons choose a
 * source, then swap which controls are shown. A finished download is matched by its id in a
 * broadcast receiver, which rebuilds the offline player so the new file can be played. Lifecycle
 * methods pause playback, restore hidden buttons and release both players.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_4_folder.sounds.English.English_part_2;

import android.Manifest;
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

/**
 * The two players never share a MediaPlayer. The online one exists only after the listen online
 * button is tapped. The offline one is created in onCreate and recreated after each completion or
 * finished download.
 */
public class sound_files_poly_4_part_2_english_activity_track_29 extends AppCompatActivity {

    //banner ads facebook
    private AdView adView;
    FrameLayout ad_view_container;
    //offline mp3
    File file = new File("poly 4  English track 29.mp3");
    private MediaPlayer mediaPlayer_offline;
    /**
     * This absolute path is the data source for the offline player and the existence check before
     * a download. It is built once when the activity is constructed.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    private SeekBar PlayerSeekBar_offline;
    public long CurrentDuration_offline;
    public int PlayPosition_offline_int;
    private TextView textCurrentTime_offline, textTotalDuration_offline;
    private final Handler handler_offline = new Handler();
    public SeekBar seekBar_offline;
    //online mp3
    private final Handler handler = new Handler();
    private ImageView imagePlayPause, imagePlayPause_offline;
    public long currentDuration;
    public SeekBar seekBar;
    private MediaPlayer mediaPlayer_online;
    /**
     * This is true from the moment listen online is tapped until the prepared callback starts
     * playback. While it is set, the play button skips start(), so start() is never called on a
     * stream that is still preparing. onPause also clears it.
     */
    private boolean start_online_when_prepared;
    private ProgressBar progressBar;
    private SeekBar playerSeekBar;
    public int playPosition;
    private TextView textCurrentTime, textTotalDuration, file_name;
    Button listen_current_downloaded_mp3;
    Button listen_online, download_mp3_btn, open_mp3_storage;
    /**
     * The same URL is the streaming data source and the download source.
     */
    String ViewURL = "https://drive.google.com/uc?export=download&id=1f46JeEWy22Gv96oFei1mfzz_7T1qr1yk";
    String description = "";
    /**
     * onRequestPermissionsResult compares against this value to recognise the storage permission
     * request made in requestPermission.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;

    @SuppressLint("ClickableViewAccessibility")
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

        // Hides the status bar so the player screen uses the full display. The legacy action bar
        // is also hidden if one exists.
        getWindow()
                .getDecorView()
                .setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        progressBar = findViewById(R.id.progressbar);
        progressBar.setVisibility(View.GONE);

        // Every player control starts hidden. They appear only after the user picks the online or
        // offline source, which keeps taps from reaching a player that does not exist yet.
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
            public void onClick(View v) {
                // The play image is hidden until listen online is tapped, and that tap creates
                // mediaPlayer_online before the image is shown.
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);
                } else {
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);
                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    // If the stream is still preparing, the player is not playing and this call
                    // schedules nothing. The prepared callback then calls updateSeekBar itself
                    // after starting playback.
                    updateSeekBar();
                }
            }
        });
        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirrors the online toggle. The updater is removed before pausing so the
                // once-a-second loop stops along with playback.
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
                // Converts the 0–100 seek bar value into milliseconds by whole-number division.
                // For example, a 245000 ms track at progress 40 gives (245000 / 100) * 40 = 98000
                // ms.
                playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText("" + milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                // Returning false lets the SeekBar handle the touch too, so its thumb still moves.
                // The seek above runs again on every touch event, including down, move and up.
                return false;
            }
        });
        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                seekBar_offline = (SeekBar) view;
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText("" + milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });

        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // WRITE_EXTERNAL_STORAGE must be granted before DownloadManager is asked to write
                // into the public Documents folder. Without it the permission dialog is shown, and
                // a grant starts the download from onRequestPermissionsResult.
                if (checkPermission()) {
                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    // This only schedules progress updates if the offline player is already
                    // playing. That happens when startDownload found an existing file and started
                    // it.
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_4_part_2_english_activity_track_29.this, R.string.please_waite, Toast.LENGTH_LONG).show();
                } else {
                    requestPermission();
                }
            }
        });

        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The new player is built first and the flag is set afterwards. This order works
                // because prepareAsync delivers its prepared callback later through the main
                // thread's message queue, so the callback sees the flag as true and starts
                // playback.
                Online_prepareMediaPlayer();
                start_online_when_prepared = true;
                // A freshly created player is not playing, so the else branch runs here. It shows
                // the pause image ahead of the prepared callback starting the stream.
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
                // INVISIBLE is used here instead of GONE on purpose. onRestart checks
                // listen_online for INVISIBLE to tell that the user is returning from the storage
                // screen.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
                Intent intent = new Intent(sound_files_poly_4_part_2_english_activity_track_29.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });

        //seek bars work in percent
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);
        //offline
        String file_name_current = String.valueOf(file);
        file_name.setText(file_name_current);
        // Preparing at startup fills in the total duration if the file already exists. If it does
        // not, setDataSource throws IOException and the listen-downloaded button stays hidden.
        Offline_prepareMediaPlayer();
        //ads
        ads();
    }

    /**
     * Toggles the offline player and switches the screen to the offline controls. Online controls
     * are made INVISIBLE and the source buttons GONE, so only the local track's controls remain.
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
     * Any earlier player is released after its updater is removed. Otherwise a pending Runnable
     * could call into the released player.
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
            // Preparation alone does not start offline playback. It only shows the total length
            // and, if already playing, starts the progress loop.
            mediaPlayer_offline.setOnPreparedListener((MediaPlayer.OnPreparedListener) mediaPlayer -> {

                textTotalDuration_offline.setText("" + milliSecondToTimer((mediaPlayer_offline.getDuration())));
                updateSeekBar_offline();
            });
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mediaPlayer, int i) {
                    // For a local file the buffering percent fills the same 0–100 scale as the
                    // main progress.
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
                    // When the track ends, the controls are reset to zero and the listen button is
                    // offered again. A fresh player is prepared so the next tap replays from the
                    // start.
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                    mediaPlayer.reset();
                    progressBar.setVisibility(View.INVISIBLE);
                    Offline_prepareMediaPlayer();
                }
            });
            mediaPlayer_offline.prepareAsync();//prepare without blocking the UI

        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            // A missing or unreadable file lands here, and the button that would play it is
            // hidden.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds the streaming player each time it is called, from listen online or after a
     * completion. The previous instance is released with its updater removed, the same way as for
     * the offline player.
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
                    // The stream auto-starts only when preparation was triggered by listen online.
                    // The flag is cleared here so a later re-preparation does not start on its
                    // own.
                    if (start_online_when_prepared) {
                        start_online_when_prepared = false;
                        mediaPlayer_online.start();
                    }
                    textTotalDuration.setText("" + milliSecondToTimer((mediaPlayer_online.getDuration())));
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
                    // Prepares a new stream after playback ends. The flag is false at this point,
                    // so it waits for a tap on the play image.
                    Online_prepareMediaPlayer();
                }
            });
            mediaPlayer_online.prepareAsync();//prepare without blocking the UI

        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
        }
    }

    private void updateSeekBar() {
        if (mediaPlayer_online.isPlaying()) {
            // Stores the position as a percentage of the duration. For example, 30000 ms of a
            // 120000 ms track gives 0.25 * 100 = 25.
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            // The loop keeps itself going. updater calls back into this method, so rescheduling
            // stops on its own once the player is no longer playing.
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
     * Runs once a second while the stream plays. It advances the seek bar through updateSeekBar
     * and refreshes the elapsed-time label from the player's current position.
     */
    private final Runnable updater = () -> {
        updateSeekBar();
        currentDuration = mediaPlayer_online.getCurrentPosition();
        textCurrentTime.setText("" + milliSecondToTimer(currentDuration));
    };
    private final Runnable updater_offline = () -> {
        updateSeekBar_offline();
        CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
        textCurrentTime_offline.setText("" + milliSecondToTimer(CurrentDuration_offline));

    };

    /**
     * Formats milliseconds as [h:]m:ss. For example, 3725000 gives hours 1, remainder 125000,
     * minutes 2 and seconds 5, which makes "1:2:05". 65000 gives "1:05".
     */
    private String milliSecondToTimer(long milliSecond) {
        String timerString = "";
        String secString;
        int hours = (int) (milliSecond / (1000 * 60 * 60));
        // Minutes are not zero-padded, and the hour part appears only when hours is greater than
        // 0.
        int minute = (int) (milliSecond % (1000 * 60 * 60)) / (1000 * 60);
        int seconds = ((int) (milliSecond % (1000 * 60 * 60))) % (1000 * 60) / 1000;

        if (hours > 0) {
            timerString = hours + ":";
        }
        if (seconds < 10) {
            secString = "0" + seconds;
        } else {
            secString = "" + seconds;
        }

        timerString = timerString + minute + ":" + secString;
        return timerString;
    }

    /**
     * -1 marks that no download has been enqueued yet, so the receiver ignores completions
     * reported for other downloads.
     */
    private long downloadId = -1;

    //DownloadManager method
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // DownloadManager broadcasts completion for every download on the device. Only the id
            // returned by this activity's enqueue is handled.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            updateSeekBar_offline();
            // The file now exists, so the offline player is rebuilt against it. The earlier
            // instance may have failed in setDataSource.
            Offline_prepareMediaPlayer();
        }
    };

    public void startDownload(String ViewURL) {
        // If the file is already on disk, it is played instead of downloaded again. Otherwise the
        // request is enqueued, the spinner is shown and the completion receiver is registered.
        DownloadManager downloadManager = (DownloadManager) (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(ViewURL);
        final DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        if (offline_URL.exists()) {
            Toast.makeText(this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        } else {
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // Saves the file into the public Documents directory under the same name, which is
            // where offline_URL looks for it.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            downloadId = downloadManager.enqueue(request);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // The receiver is registered only when a download is actually enqueued.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(sound_files_poly_4_part_2_english_activity_track_29.this, sound_poly_4_part_2_english_activity.class);
        // Returns to the track list activity, clearing activities above it. The offline player is
        // paused by onPause as this activity leaves the screen.
        if (mediaPlayer_online != null && mediaPlayer_online.isPlaying()) {
            mediaPlayer_online.pause();
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();

    }

    //runtime storage permission

    private boolean checkPermission() {
        // checking of permissions.
        int permission1 = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        // Only the write-storage permission is checked, because that is what the download
        // destination needs.
        return permission1 == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        // request permission.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // An empty result array means the request was interrupted, and it is treated like
                // a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startDownload(ViewURL);
                } else {
                    Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    //banner ads
    private void ads() {
        //facebook ads
        AudienceNetworkAds.initialize(this);

        ad_view_container = findViewById(R.id.ad_view_container);
        // Creates a 50 dp Audience Network banner and adds it to the container. onRestart and
        // onResume ask it to load again.
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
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
            // Listen online is offered again only if no streaming player has been created yet.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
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

        // Leaving the screen pauses both players and shows play icons. Playback resumes only when
        // the user taps.
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null) {
            // Clearing the flag stops a stream that is still preparing from starting by itself
            // while the activity is in the background.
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
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        // The offline player is released without a null check because onCreate always creates it.
        mediaPlayer_offline.release();
        if (adView != null) {
            adView.destroy();
        }
    }
}
