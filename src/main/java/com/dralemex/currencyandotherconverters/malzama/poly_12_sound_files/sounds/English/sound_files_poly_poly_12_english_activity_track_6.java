/*
 * Plays one audio track either by streaming it from a remote address or from a copy downloaded
 * into the device's Documents folder, each with its own MediaPlayer, seek bar, time labels and
 * play/pause image. onCreate wires the buttons and hides the player controls. The listen-online
 * button builds and prepares the streaming player, while the download button checks storage
 * permission, enqueues a DownloadManager request and waits for a completion broadcast that
 * re-prepares the local player. Each player is paired with a Handler that reposts a Runnable every
 * second to move its seek bar and current-time label while it plays. Button visibility is shared
 * state that the lifecycle methods read and restore, and a banner ad is loaded at creation and
 * again whenever the screen returns.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_12_sound_files.sounds.English;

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
import com.dralemex.currencyandotherconverters.malzama.poly_12_sound_files.sounds.English_sound_files_poly_12_activity;

import java.io.File;
import java.io.IOException;

public class sound_files_poly_poly_12_english_activity_track_6 extends AppCompatActivity {

    Button download_mp3_btn;
    Button listen_current_downloaded_mp3, listen_online, open_mp3_storage;
    private AdView adView;
    FrameLayout ad_view_container;
    private ProgressBar progressBar;
    /**
     * Request code passed to requestPermissions and checked in onRequestPermissionsResult, so only
     * the answer to this screen's request starts the download.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;
    public SeekBar seekBar_offline, seekBar;
    /**
     * Millisecond offsets last sought to by the touch listeners on the streaming and local seek
     * bars.
     */
    public int playPosition, PlayPosition_offline_int;
    /**
     * Last playback positions in milliseconds, read by the updater runnables before they refresh
     * the time labels.
     */
    public long currentDuration, CurrentDuration_offline;

    private MediaPlayer mediaPlayer_online, mediaPlayer_offline;
    /**
     * True from the listen-online click until the streaming player's onPrepared runs. onPrepared
     * reads it to start playback, and the play button reads it to avoid calling start on a player
     * that is still preparing, which MediaPlayer does not allow. It is cleared in onPrepared and
     * in onPause.
     */
    private boolean start_online_when_prepared;
    private ImageView imagePlayPause, imagePlayPause_offline;
    private TextView textCurrentTime, textTotalDuration, file_name, textCurrentTime_offline, textTotalDuration_offline;
    private SeekBar playerSeekBar, PlayerSeekBar_offline;
    /**
     * Streaming source for the online player and also the address handed to DownloadManager.
     */
    String ViewURL = "https://drive.google.com/uc?export=download&id=142QmpVW18l6reGIT-Hew4jEf3dV5cGCc";

    /**
     * Only the name of this File is used, through String.valueOf, for the title label, the
     * download destination and the local path; it is never opened itself.
     */
    File file = new File("poly 12  English track 6.mp3");
    /**
     * The Documents folder under external storage plus the file name, the same place startDownload
     * asks DownloadManager to write to, so exists() on this path tells whether the track is
     * already on the device.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);

    String description = "";

    /**
     * Both handlers are created while the activity is constructed on the main thread, so the
     * runnables they post may update views.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();


    /**
     * One tick of the local progress loop: updateSeekBar_offline moves the bar and, while playing,
     * posts this runnable again after 1000 ms, then the current-time label is refreshed.
     */
    private final Runnable updater_offline = new Runnable() {
        public void run() {
            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };
    /**
     * The same one-second loop for the streaming player, driven by updateSeekBar.
     */
    private final Runnable updater = new Runnable() {
        public void run() {
            updateSeekBar();
            currentDuration = mediaPlayer_online.getCurrentPosition();
            textCurrentTime.setText(milliSecondToTimer(currentDuration));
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

        // Full-screen mode hides the status bar; the null check covers themes that have no
        // platform action bar.
        View decorView = getWindow().getDecorView();
        int uiOption = View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOption);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        progressBar = findViewById(R.id.progressbar);
        progressBar.setVisibility(View.GONE);

        // At start only the download, listen-online and open-storage buttons are visible; a
        // player's controls appear once its source is chosen.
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
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);
                } else {
                    // While the flag is still set the player has not finished preparing, so only
                    // the icon changes and onPrepared starts playback.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);
                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    // Restarts the one-second progress loop, whose callbacks were removed when
                    // playback was paused.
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
            public boolean onTouch(View v, MotionEvent event) {
                seekBar = (SeekBar) v;
                // Turns the bar's 0–100 progress into milliseconds, dividing first in integers: a
                // duration of 245,678 ms at progress 50 gives 2,456 × 50 = 122,800 ms. Returning
                // false lets the SeekBar still handle the touch and move its thumb.
                playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                return false;
            }
        });
        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar_offline = (SeekBar) v;
                // Same percentage-to-milliseconds conversion as the streaming bar, applied to the
                // local player.
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });

        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Without the write permission the system dialog is shown instead; a grant is
                // handled in onRequestPermissionsResult, which calls startDownload directly.
                if (checkPermission()) {
                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_poly_12_english_activity_track_6.this, R.string.please_waite, Toast.LENGTH_LONG).show();

                } else {
                    requestPermission();
                }
            }
        });

        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A new streaming player is built on each click; Online_prepareMediaPlayer
                // releases the previous one, if any, first.
                Online_prepareMediaPlayer();
                // Set after prepareAsync has already returned; onPrepared is delivered later on
                // the main thread and reads the flag then.
                start_online_when_prepared = true;
                // The player just created has not started, so the else branch shows the pause
                // icon; updateSeekBar posts nothing until playback has begun, and the loop is
                // started from onPrepared instead.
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
                // checks listen_online for INVISIBLE before restoring the buttons.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);

                Intent intent = new Intent(sound_files_poly_poly_12_english_activity_track_6.this, Sd__card_mp3__Activity.class);
                startActivity(intent);

            }
        });

        // Both bars run from 0 to 100, so progress is a percentage, which the update and seek
        // formulas rely on.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);
        // String.valueOf of the relative File yields just its name, shown as the title.
        String text = String.valueOf(file);
        file_name.setText(text);
        // Prepared at start so a track downloaded on an earlier visit can be played at once.
        Offline_prepareMediaPlayer();
        ads();
    }

    /**
     * Toggles local playback and swaps which controls are visible: local controls shown, streaming
     * controls INVISIBLE and the action buttons GONE. It is called from the listen-to-downloaded
     * button and from startDownload when the file already exists.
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
            // Starting playback also restarts the one-second progress loop.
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
     * prepareAsync returns at once, so the duration label is filled only in onPrepared. An
     * IOException from setDataSource is caught and hides the listen-to-downloaded button, and
     * the player is left unprepared.
     */
    private void Offline_prepareMediaPlayer() {
        // Stops the old player's progress loop and frees its resources before a new player
        // replaces the field.
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();
        try {
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // The local path string built from offline_URL is the data source.
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));
            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(final MediaPlayer player) {
                    // The duration is known only once preparation finishes; updateSeekBar_offline
                    // posts nothing unless playback has already begun.
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();
                }
            });
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mediaPlayer, int i) {
                    // The reported buffering percentage, 0–100, matches the bar's maximum and is
                    // drawn as secondary progress.
                    PlayerSeekBar_offline.setSecondaryProgress(i);
                }
            });
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    // At the end the bar and labels are reset and the listen button is shown again
                    // so the track can be replayed.
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);

                    // The field still points at this player, so Offline_prepareMediaPlayer
                    // releases it and puts a freshly prepared player in its place.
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

            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the streaming player the same way as the local one, but its onPrepared may start
     * playback on its own, depending on start_online_when_prepared.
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
                public void onPrepared(final MediaPlayer player) {
                    // Clearing the flag first means a later onPrepared, such as after re-preparing
                    // on completion, does not start playback; the track then waits for the play
                    // button.
                    if (start_online_when_prepared) {
                        start_online_when_prepared = false;
                        mediaPlayer_online.start();
                    }
                    // Total duration is only available once the stream is prepared.
                    textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));
                    updateSeekBar();
                }
            });
            mediaPlayer_online.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mediaPlayer, int i) {
                    // The percentage of the stream loaded so far is shown as secondary progress on
                    // the 0–100 bar.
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
                    // A fresh player is prepared so play works again; because onPrepared cleared
                    // the flag, it waits for the play button instead of starting.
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
     * Progress is position over duration times 100, with the cast to float keeping the division
     * from truncating to zero: 30,000 ms of 120,000 gives 0.25 × 100 = 25. Posting updater, which
     * calls back here, makes a loop that runs once a second only while the player is playing.
     */
    private void updateSeekBar() {
        if (mediaPlayer_online.isPlaying()) {
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() ) / mediaPlayer_online.getDuration() * 100));
            handler.postDelayed(updater, 1000);
        }
    }

    /**
     * Same percentage update and one-second loop for the local player.
     */
    private void updateSeekBar_offline() {
        if (mediaPlayer_offline.isPlaying()) {
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() ) / mediaPlayer_offline.getDuration() * 100));
            handler_offline.postDelayed(updater_offline, 1000);
        }
    }

    /**
     * Formats milliseconds as [h:]m:ss, with hours shown only when nonzero, minutes unpadded and
     * seconds padded to two digits. For 3,725,000 ms: hours = 1, remainder 125,000 gives minutes =
     * 2 and seconds = 5, so "1:2:05"; 65,000 ms gives "1:05".
     */
    private String milliSecondToTimer(long MillisecondTime) {
        String timerString = "";
        String secString = "";

        int hours = (int) (MillisecondTime / (1000 * 60 * 60));
        int minutes = (int) (MillisecondTime % (1000 * 60 * 60)) / (1000 * 60);
        int seconds = (int) ((MillisecondTime % (1000 * 60 * 60)) % (1000 * 60) / 1000);

        if (hours > 0) {
            timerString = hours + ":";
        }

        if (seconds < 10) {
            secString = "0" + seconds;
        } else secString = "" + seconds;

        timerString = timerString + minutes + ":" + secString;
        return timerString;
    }

    /**
     * Either plays an existing copy or enqueues a download. The Request is built before the
     * existence check but is enqueued only in the else branch.
     */
    public void startDownload(String View_URL) {
        DownloadManager downloadManager = (DownloadManager) (getSystemService(sound_files_poly_poly_12_english_activity_track_6.this.DOWNLOAD_SERVICE));

        Uri uri = Uri.parse(View_URL);

        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        // A file already at the target path is played instead of being downloaded again.
        if (offline_URL.exists()) {
            Toast.makeText(this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        } else {
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(this.getString(R.string.description));
            // The download may use either Wi-Fi or mobile data.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // Writes into Documents under the same name that offline_URL points to, so the local
            // player finds the result.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // The id is kept so the receiver can match the completion broadcast to this request.
            downloadId = downloadManager.enqueue(request);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // The completion receiver is registered only when running on KitKat or later.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    @Override
    public void onBackPressed() {
        final Intent intent = new Intent(this, English_sound_files_poly_12_activity.class);
        // Back returns to the parent screen, clearing the screens above it, and finishes this one.
        if (mediaPlayer_online != null && mediaPlayer_online.isPlaying()) {
            mediaPlayer_online.pause();
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * Stays -1 until a download is enqueued.
     */
    private long downloadId = -1;

    /**
     * Receives every download-complete broadcast; only the one carrying this screen's downloadId
     * goes on to update the controls.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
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

            // The file now exists, so re-preparing the local player loads the downloaded track,
            // ready for the listen button.
            updateSeekBar_offline();
            Offline_prepareMediaPlayer();
        }
    };

    /**
     * True only when the write-external-storage permission is granted.
     */
    private boolean checkPermission() {
        int readCheck = ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE);
        return readCheck == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    /**
     * Only this screen's request code is handled. A grant starts the download at once, without the
     * visibility changes the download button makes, and a denial shows a toast asking for the
     * permission.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // An empty results array is treated as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startDownload(ViewURL);
            } else {
                Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Initializes the ad library, creates a 50-dp-high banner whose placement id comes from
     * resources, adds it to the container and loads it.
     */
    private void ads() {
        AudienceNetworkAds.initialize(this);
        ad_view_container = (FrameLayout) findViewById(R.id.ad_view_container);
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
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }

        // The banner is reloaded whenever the screen comes back.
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

        // The storage button is made visible whenever the screen is left.
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null) {
            // Clearing the flag stops a stream that is still preparing from starting in the
            // background; the icons are set to play so they match the paused state on return.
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
        // Pending progress ticks are removed before the players are released, so no tick runs
        // against a released player.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);

        // the online player only exists once online listening was started
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        // The local player is created in onCreate, so it exists here without a null check.
        mediaPlayer_offline.release();
        if (adView != null) {
            adView.destroy();
        }
    }
}
