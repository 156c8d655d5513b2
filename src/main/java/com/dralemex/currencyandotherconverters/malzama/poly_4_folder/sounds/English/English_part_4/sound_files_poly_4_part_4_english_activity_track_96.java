/*
 * Plays one mp3 track either streamed from a remote URL or from a local copy in the public
 * Documents folder, and downloads that copy with DownloadManager. Each source has its own
 * MediaPlayer, 0–100 seek bar, time labels, play/pause image and a Handler that refreshes them
 * once a second while playing. Button visibility carries the screen state: onCreate hides all
 * player controls, the listen-online click reveals the online set, and the download receiver or an
 * offline completion reveals the local-listen button. The offline player is prepared in onCreate,
 * while the online player exists only after the listen-online click, which its play/pause handler
 * depends on.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_4_folder.sounds.English.English_part_4;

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

public class sound_files_poly_4_part_4_english_activity_track_96 extends AppCompatActivity {
    /**
     * The offline player is built in onCreate and rebuilt after each completion or finished
     * download; the online player stays null until the listen-online button is pressed.
     */
    private MediaPlayer mediaPlayer_online, mediaPlayer_offline;
    /**
     * Set by the listen-online click so that onPrepared starts playback; cleared there and in
     * onPause, and checked by the play/pause click so start is not called while preparation is
     * still pending.
     */
    private boolean start_online_when_prepared;
    private SeekBar playerSeekBar, PlayerSeekBar_offline;
    private ImageView imagePlayPause, imagePlayPause_offline;
    private TextView textCurrentTime, textTotalDuration, textCurrentTime_offline, textTotalDuration_offline, file_name;
    private ProgressBar progressBar;
    /**
     * Assigned the touched seek bar inside the touch listeners, so these are the same views as the
     * two seek bars above.
     */
    public SeekBar seekBar, seekBar_offline;
    /**
     * Last player positions in milliseconds, refreshed by the updaters.
     */
    public long currentDuration, CurrentDuration_offline;
    Button listen_current_downloaded_mp3, download_mp3_btn, listen_online, open_mp3_storage;
    /**
     * Seek targets in milliseconds, derived from the seek bar's percentage.
     */
    public int playPosition, PlayPosition_offline_int;

    /**
     * Single remote source, used both for streaming and as the download request URI.
     */
    String ViewURL = "https://drive.google.com/uc?export=download&id=1PAnfOjl376SrPsaMtA5dZq5vb_kkvWXv";

    // sound file name///
    File file = new File("poly 4  English track 96" + ".mp3");

    // for offline mp3///
    File offline_URL = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);

    String description = "";

    /**
     * Both handlers are created on the main thread with the activity, so the posted updaters run
     * on the UI thread and may touch views.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();

    /**
     * Matched in onRequestPermissionsResult to resume the download after the user answers.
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

        // hide status bar
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        // hide action bar
        ActionBar actionBar = this.getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        progressBar = findViewById(R.id.progressbar);
        // Every player control starts hidden; only download, listen-online and storage buttons
        // show until a source is chosen.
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

        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onClick(View v) {
                // Relies on mediaPlayer_online being set; this image stays GONE until
                // listen_online has created the player.
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);
                } else {
                    // While the flag is still true preparation has not finished, and onPrepared
                    // will start playback itself.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);
                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    // Posts the updater only if the player is already playing.
                    updateSeekBar();
                }
            }
        });

        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onClick(View v) {
                // The offline player always exists here because onCreate prepares it before any
                // click can arrive.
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
        playerSeekBar.setOnTouchListener(
                new SeekBar.OnTouchListener() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        seekBar = (SeekBar) v;
                        // Maps percent to milliseconds; e.g. duration 200,000 and progress 25 give
                        // (200000/100)*25 = 50,000 ms, and the integer division drops up to 99 ms.
                        // Returning false lets the SeekBar still handle the touch and move its
                        // thumb.
                        playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
                        mediaPlayer_online.seekTo(playPosition);
                        textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                        return false;
                    }
                });
        PlayerSeekBar_offline.setOnTouchListener(
                new SeekBar.OnTouchListener() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        seekBar_offline = (SeekBar) v;
                        // Same percent-to-millisecond mapping as the online bar, against the
                        // offline player's duration.
                        PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
                        mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                        textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                        return false;
                    }
                });

        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without the storage permission the download waits; onRequestPermissionsResult
                // calls startDownload once it is granted.
                if (checkPermission()) {
                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    // Does nothing unless the offline player is already playing.
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_4_part_4_english_activity_track_96.this, R.string.please_waite, Toast.LENGTH_LONG).show();
                } else
                    requestPermission();
            }
        });

        listen_online.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onClick(View view) {
                // Each click releases any earlier online player and builds a new one; preparation
                // is asynchronous and onPrepared arrives later on the main thread, so the flag set
                // next is already true when it runs.
                Online_prepareMediaPlayer();
                start_online_when_prepared = true;
                // A freshly built player is not playing, so the else branch runs; its
                // updateSeekBar posts nothing yet, and onPrepared calls it again after starting.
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
                // INVISIBLE rather than GONE marks that the storage screen was opened, which
                // onRestart checks to restore these buttons.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
                Intent next = new Intent(sound_files_poly_4_part_4_english_activity_track_96.this, Sd__card_mp3__Activity.class);
                startActivity(next);
            }
        });

        // Both bars work in percent, matching the touch mapping, the progress formula and the
        // buffering percent.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);

        String tv = String.valueOf(file);
        file_name.setText(tv);

        // Prepared up front so the local-listen button can play at once; if setDataSource throws
        // IOException that button is kept hidden.
        Offline_prepareMediaPlayer();

        ads();

    }

    @SuppressLint("SetTextI18n")
    private void offline_mp3_method() {
        progressBar.setVisibility(View.INVISIBLE);
        // Both branches end with updateSeekBar_offline, which posts the updater only after a
        // start, so the pause branch leaves the bar where it is.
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

        // The online controls become INVISIBLE so the offline set takes over the screen.
        imagePlayPause.setVisibility(View.INVISIBLE);
        textCurrentTime.setVisibility(View.INVISIBLE);
        textTotalDuration.setVisibility(View.INVISIBLE);
        playerSeekBar.setVisibility(View.INVISIBLE);
        download_mp3_btn.setVisibility(View.GONE);
        listen_online.setVisibility(View.GONE);
        open_mp3_storage.setVisibility(View.GONE);
        listen_current_downloaded_mp3.setVisibility(View.GONE);
    }

    //offline mp3 track directory///
    private void Offline_prepareMediaPlayer() {
        // The pending updater is removed before release so it never queries a released player.
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();
        try {
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));
            mediaPlayer_offline.setOnPreparedListener(
                    new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            // Duration is known only once prepared, so the total label is set
                            // here.
                            textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                            updateSeekBar_offline();
                        }
                    });
            mediaPlayer_offline.setOnBufferingUpdateListener(
                    new MediaPlayer.OnBufferingUpdateListener() {
                        public void onBufferingUpdate(MediaPlayer mediaPlayer_offline, int percent) {
                            // Buffered percent lands on the same 0–100 scale as the bar's max.
                            PlayerSeekBar_offline.setSecondaryProgress(percent);
                        }
                    });
            mediaPlayer_offline.setOnCompletionListener(
                    new MediaPlayer.OnCompletionListener() {
                        @SuppressLint("SetTextI18n")
                        @Override
                        public void onCompletion(MediaPlayer mediaPlayer_offline) {
                            PlayerSeekBar_offline.setProgress(0);
                            imagePlayPause_offline.setImageResource(R.drawable.play);
                            textCurrentTime_offline.setText(R.string.zero);
                            textTotalDuration_offline.setText(R.string.zero);
                            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                            // After the reset, Offline_prepareMediaPlayer releases this player and
                            // prepares a new one, so the track is ready again from the start.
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
            // A missing or unreadable local file keeps the local-listen button hidden.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }

    //Mp3 method with URL///
    private void Online_prepareMediaPlayer() {
        if (mediaPlayer_online != null) {
            handler.removeCallbacks(updater);
            mediaPlayer_online.release();
        }
        mediaPlayer_online = new MediaPlayer();
        try {
            mediaPlayer_online.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // read from ViewURL///
            mediaPlayer_online.setDataSource(ViewURL);
            mediaPlayer_online.setOnPreparedListener(
                    new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            // The flag is consumed once, so only the preparation started by the
                            // listen-online click auto-plays.
                            if (start_online_when_prepared) {
                                start_online_when_prepared = false;
                                mediaPlayer_online.start();
                            }
                            // Total duration becomes available only after preparation.
                            textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));
                            updateSeekBar();
                        }
                    });
            mediaPlayer_online.setOnBufferingUpdateListener(
                    new MediaPlayer.OnBufferingUpdateListener() {
                        public void onBufferingUpdate(MediaPlayer mediaPlayer_online, int percent) {
                            playerSeekBar.setSecondaryProgress(percent);
                        }
                    });
            mediaPlayer_online.setOnCompletionListener(
                    new MediaPlayer.OnCompletionListener() {
                        @SuppressLint("SetTextI18n")
                        @Override
                        public void onCompletion(MediaPlayer mediaPlayer_online) {
                            playerSeekBar.setProgress(0);
                            imagePlayPause.setImageResource(R.drawable.play);
                            textCurrentTime.setText(R.string.zero);
                            textTotalDuration.setText(R.string.zero);
                            // Reset then rebuild, so a later play click restarts the stream from
                            // the beginning on a new player.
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

    private void updateSeekBar() {
        if (mediaPlayer_online.isPlaying()) {
            // Float division keeps the fraction; e.g. position 30,000 of 120,000 gives 0.25*100 =
            // 25, where integer division would yield 0.
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            // Reposts every 1000 ms; the chain ends by itself once the player stops, since updater
            // re-enters this method, which posts only while playing.
            handler.postDelayed(updater, 1000);
        }
    }

    /**
     * Each tick moves the bar and schedules the next tick before updating the current-time label.
     */
    private final Runnable updater = new Runnable() {
        public void run() {
            updateSeekBar();
            currentDuration = mediaPlayer_online.getCurrentPosition();
            textCurrentTime.setText(milliSecondToTimer(currentDuration));
        }
    };

    private void updateSeekBar_offline() {
        if (mediaPlayer_offline.isPlaying()) {
            // Same percentage formula as the online bar, for the offline player.
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
            handler_offline.postDelayed(updater_offline, 1000);
        }
    }

    private final Runnable updater_offline = new Runnable() {
        public void run() {
            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };

    /**
     * Formats milliseconds as [h:]m:ss with minutes unpadded; e.g. 3,725,000 gives hours 1,
     * remainder 125,000, minutes 2, seconds 5, so "1:2:05", and 65,000 gives "1:05".
     */
    private String milliSecondToTimer(long milliSecondDuration) {
        String timerString = "";
        String secondString;
        int hours = (int) (milliSecondDuration / (1000 * 60 * 60));
        int minutes = (int) (milliSecondDuration % (1000 * 60 * 60)) / (1000 * 60);
        int seconds = (int) ((milliSecondDuration % (1000 * 60 * 60)) % (1000 * 60) / 1000);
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
     * Holds the id returned by enqueue so the receiver ignores completion broadcasts for other
     * downloads.
     */
    private long downloadId = -1;

    BroadcastReceiver onComplete = new BroadcastReceiver() {
        public void onReceive(Context ctxt, Intent intent) {
            // A broadcast without the id extra yields -1, which cannot match a real enqueued id.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            updateSeekBar_offline();
            // Rebuilds the offline player so it points at the freshly written file.
            Offline_prepareMediaPlayer();
        }
    };

    public void startDownload(String URL) {
        DownloadManager manager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(URL);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        // An existing local copy skips the download and goes straight to offline playback.
        if (offline_URL.exists()) {
            Toast.makeText(this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        } else {
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            downloadId = manager.enqueue(request);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // The receiver is registered only when a download is enqueued, so completion is
                // observed only for downloads started here.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back returns to the parent screen, clearing the screens above it, and finishes this one.
        Intent next = new Intent(this, sound_poly_4_part_4_english_activity.class);
        // Pauses only the online stream before leaving; onPause, which follows, pauses both
        // players.
        if ((mediaPlayer_online != null) && mediaPlayer_online.isPlaying()) {
            mediaPlayer_online.pause();
        }
        next.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(next);
        finish();
    }

    private boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // An empty results array counts as denied, the same as a refusal.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startDownload(ViewURL);
            } else {
                Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();
            }
        }
    }

    //facebook ads///
    private AdView adView;
    FrameLayout ad_view_container;

    /**
     * Initializes the ad SDK, builds a 50dp banner from the id in resources, adds it to the layout
     * container and requests an ad.
     */
    private void ads() {

        AudienceNetworkAds.initialize(this);

        ad_view_container = findViewById(R.id.ad_view_container);
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        // Add the ad view to your activity layout
        FrameLayout adContainer = findViewById(R.id.ad_view_container);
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
            // Listen-online returns only if no online player was ever built; otherwise that path
            // already holds the screen.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            // The local-listen button reappears only if the downloaded file is present.
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }
        if (adView != null) {
            // Requests a fresh banner each time the activity comes back.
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
        if (mediaPlayer_online != null) {
            // Clearing the flag stops a preparation that finishes while paused from starting
            // playback.
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
            // The play icon and the storage button are restored so the controls match the paused
            // player.
            open_mp3_storage.setVisibility(View.VISIBLE);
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
        // Pending updaters are removed before release so they never run against released players.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        // the online player only exists once online listening was started
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        // Not null-checked because onCreate always builds the offline player.
        mediaPlayer_offline.release();
        if (adView != null) {
            adView.destroy();
        }
    }

}
