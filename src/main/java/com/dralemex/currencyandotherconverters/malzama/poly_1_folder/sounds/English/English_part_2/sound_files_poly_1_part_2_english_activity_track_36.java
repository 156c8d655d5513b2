/*
 * Plays one MP3 track either streamed from a remote URL or from a copy in the public Documents
 * folder, and can download that copy with DownloadManager. Two MediaPlayers run side by side, each
 * with its own play/pause image, 0..100 seek bar, time labels, and a Handler/Runnable pair that
 * refreshes the bar once a second while that player is playing. onCreate wires the buttons, hides
 * the player controls, prepares the offline player and loads a banner ad; the online player is
 * only built when "listen online" is tapped. A download goes through a permission check, then
 * DownloadManager, then a receiver matched on downloadId that reveals the offline button and
 * rebuilds the offline player. Button visibility is the shared state the click handlers and
 * lifecycle methods keep switching and restoring.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_1_folder.sounds.English.English_part_2;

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

import androidx.annotation.NonNull;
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

public class sound_files_poly_1_part_2_english_activity_track_36 extends AppCompatActivity {

    /**
     * Request code passed to requestPermissions and tested in onRequestPermissionsResult; the two
     * must match for the download to start after the user grants access.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;
    private TextView file_name,textCurrentTime,textTotalDuration, textCurrentTime_offline,textTotalDuration_offline;
    private SeekBar playerSeekBar,PlayerSeekBar_offline;
    private ImageView imagePlayPause, imagePlayPause_offline;
    private MediaPlayer mediaPlayer_online,mediaPlayer_offline;
    /**
     * Set right after the online player starts async preparation; onPrepared starts playback only
     * while it is true and then clears it, and onPause clears it so a prepare that finishes later
     * doesn't start sound.
     */
    private boolean start_online_when_prepared;
    private ProgressBar progressBar;
    private AdView adView;

    Button download_mp3_btn,open_mp3_storage,listen_online,listen_current_downloaded_mp3;

    FrameLayout ad_view_container;

    String ViewURL = "https://drive.google.com/uc?export=download&id=1d5Tpo7IMSp4BTRO7-cEH3yXGh_cDbYeQ";
    /**
     * Used only for its name: it becomes the title label, the download file name and the tail of
     * offline_URL, so all three agree.
     */
    File file = new File("poly 1 English track 36.mp3");
    /**
     * Must name the same place startDownload writes to (the public Documents directory plus the
     * same file name), since the exists checks and the offline player's data source all read from
     * here.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory() + "/Documents/"+ file);

    /**
     * Millisecond positions last computed from a seek-bar touch, not kept in step with playback.
     */
    public int playPosition, PlayPosition_offline_int;
    public long currentDuration, CurrentDuration_offline;
    public SeekBar seekBar,seekBar_offline;
    String description = "";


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
        int uiOption = View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOption);
        ActionBar actionBar = getActionBar();

        if (actionBar != null) {
            actionBar.hide();
        }

        progressBar = findViewById(R.id.progressbar);

        // Only the source buttons start visible; player controls appear once a source is picked,
        // and the downloaded-file button waits until a prepared file or finished download is
        // known.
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
            @Override
            public void onClick(View v) {
                // Dereferences mediaPlayer_online, so this relies on the image staying hidden
                // until listen online has created the player.
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);
                } else {
                    // While the flag is still true the player is still preparing; starting is left
                    // to onPrepared, so the tap only switches the icon and hides the buttons.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);
                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    // If playback hasn't begun yet, updateSeekBar posts nothing and onPrepared
                    // starts the refresh loop instead.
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
                }else {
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
                // The bar runs 0..100 (setMax below), so progress is a percentage: for a 125,000
                // ms track, 125,000 / 100 = 1250 and progress 40 gives seekTo(50,000). The integer
                // division drops the duration's last two digits before multiplying.
                playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);

                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                // Returning false lets the SeekBar still handle the touch itself, so the thumb
                // moves as usual.
                return false;
            }
        });

        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar_offline = (SeekBar) v;
                // Same percentage mapping as the online bar, applied to the downloaded file.
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);

                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });

        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without storage write permission it asks for it instead; on a grant,
                // onRequestPermissionsResult calls startDownload directly, without the button
                // hiding done here.
                if (checkPermission()) {
                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    // Has effect only if the offline player is already playing; otherwise
                    // updateSeekBar_offline posts nothing.
                    updateSeekBar_offline();

                    Toast.makeText(sound_files_poly_1_part_2_english_activity_track_36.this, R.string.please_waite, Toast.LENGTH_LONG).show();
                } else
                    requestPermission();
            }
        });

        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Releases any earlier online player and starts async preparation of a new one;
                // onPrepared is delivered later on the main thread, so the flag set next is
                // already true when it runs.
                Online_prepareMediaPlayer();
                start_online_when_prepared = true;

                // The player was just created and isn't playing, so the else branch runs: it shows
                // the pause icon and updateSeekBar returns without posting until onPrepared starts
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
                // INVISIBLE rather than GONE is what onRestart checks on listen_online to know the
                // storage screen was opened and the buttons must come back.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);

                Intent openSD_Card = new Intent(sound_files_poly_1_part_2_english_activity_track_36.this, Sd__card_mp3__Activity.class);
                startActivity(openSD_Card);
            }
        });

        // Both bars measure percent, which the seek math in the touch listeners and the refresh
        // methods depend on.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);

        String file_Name = String.valueOf(file);
        file_name.setText(file_Name);

        // Prepared at startup so the downloaded-file button can play at once; if setDataSource
        // throws IOException, that button is kept hidden.
        Offline_prepareMediaPlayer();
        ads();
    }

    /**
     * Toggles the offline player and switches the screen to offline controls, hiding the online
     * controls and every source button; called from the downloaded-file button and from
     * startDownload when the file already exists.
     */
    private void offline_mp3_method() {

        progressBar.setVisibility(View.INVISIBLE);

        // After pause, updateSeekBar_offline posts nothing, so the refresh stays stopped; after
        // start it begins the once-a-second loop.
        if (mediaPlayer_offline.isPlaying()) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.pause();
            imagePlayPause_offline.setImageResource(R.drawable.play);
            updateSeekBar_offline();
        }else {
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
     * Cancels the pending offline refresh and releases the old player before building a new one,
     * so no callback touches a released player. Preparation is asynchronous; the listeners fill
     * the total time, show buffering, and on completion reset the screen and rebuild, so every
     * finished play leaves a freshly prepared player behind.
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
                public void onPrepared(MediaPlayer mp) {
                    // The total-time label is filled only here, once the duration is known.
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();
                }
            });
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    // The buffering percent already matches the bar's 0..100 scale, so it is used
                    // unchanged.
                    PlayerSeekBar_offline.setSecondaryProgress(percent);
                }

            });
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    PlayerSeekBar_offline.setProgress(0);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);

                    // Lets the user play the file again after it ends.
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);

                    mp.reset();
                    progressBar.setVisibility(View.INVISIBLE);
                    // mediaPlayer_offline still refers to this player, so the rebuild releases it
                    // before creating the replacement.
                    Offline_prepareMediaPlayer();
                }
            });
            mediaPlayer_offline.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            // The file couldn't be opened as a data source, so the button that would play it stays
            // hidden.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }

    /**
     * Same structure as the offline player, but streams ViewURL and starts itself in onPrepared
     * when asked; runs on each listen-online tap and after each completed play.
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
                public void onPrepared(MediaPlayer mp) {
                    // Clearing before start means the re-preparation after completion won't
                    // auto-start; that player waits for a tap on the play image.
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
                    playerSeekBar.setSecondaryProgress(percent);
                }

            });
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    imagePlayPause.setImageResource(R.drawable.play);
                    playerSeekBar.setProgress(0);
                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);
                    mp.reset();
                    // The rebuilt player is prepared with the flag false, so the next play tap
                    // calls start directly in the click listener.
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
     * Created with the activity on the main thread; carries only the online updater.
     */
    private final Handler handler = new Handler();

    /**
     * Sets progress as a percent of duration and reposts updater after one second, but only while
     * playing, so pausing or completion ends the loop by itself. Example: 30,000 ms into a 120,000
     * ms track gives 0.25 × 100 = 25; the float cast keeps the ratio from truncating to 0.
     */
    private void updateSeekBar() {
        if (mediaPlayer_online.isPlaying()) {
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            handler.postDelayed(updater, 1000);
        }
    }

    /**
     * Each run calls updateSeekBar, which schedules the next run if still playing, then refreshes
     * the elapsed-time label.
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
     * A separate handler, so removing the offline refresh never cancels the online one.
     */
    private final Handler handler_offline = new Handler();

    /**
     * Offline twin of updateSeekBar: same percent formula and one-second repost, stopping once the
     * offline player isn't playing.
     */
    private void updateSeekBar_offline() {
        if (mediaPlayer_offline.isPlaying()) {
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
            handler_offline.postDelayed(updater_offline, 1000);
        }
    }

    private final Runnable updater_offline = new Runnable() {
        @Override
        public void run() {
            updateSeekBar_offline();

            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };

    /**
     * Formats milliseconds as [h:]m:ss: hours only when nonzero, minutes unpadded, seconds padded
     * to two digits. Example: 65,000 gives 0 h, 1 min, 5 s, so "1:05"; 3,725,000 gives 1 h with
     * 125,000 left, then 2 min and 5 s, so "1:2:05".
     */
    private String milliSecondToTimer(long milliseconds) {
        String timerString = "";
        String secondString;

        int hours = (int)(milliseconds / (1000 * 60 * 60));
        int minutes = (int)(milliseconds % (1000 * 60 * 60)) / (1000 * 60);

        int seconds = (int) ((milliseconds % (1000 * 60 * 60)) % (1000 * 60) / 1000);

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
     * Stays -1 until a download is enqueued; the receiver ignores completion broadcasts carrying
     * any other id.
     */
    private long downloadId = -1;

    /**
     * Runs when DownloadManager reports a finished download; for this download it shows the file
     * buttons and rebuilds the offline player so it opens the newly written file.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);

            updateSeekBar_offline();
            Offline_prepareMediaPlayer();

        }
    };

    /**
     * Skips the network when the file already exists at offline_URL and plays it instead;
     * otherwise queues the download into public Documents under the file name and shows the
     * progress bar until the receiver hides it.
     */
    public void startDownload(String url) {
        DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        if (offline_URL.exists()){
            Toast.makeText(this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        }else {
            progressBar.setVisibility(View.VISIBLE);
            
            Toast.makeText(sound_files_poly_1_part_2_english_activity_track_36.this, R.string.please_waite, Toast.LENGTH_LONG).show();

            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            downloadId = manager.enqueue(request);

            // The receiver is registered only when a download is actually queued, and only on
            // KitKat and above.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Goes back to the track list with CLEAR_TOP, and finish removes this screen.
        Intent open_main_activity = new Intent(this, sound_poly_1_part_2_english_activity.class);

        // Only the online player is paused here; onPause, which runs as the activity finishes,
        // pauses the offline one.
        if ((mediaPlayer_online != null) && (mediaPlayer_online.isPlaying())) {
            mediaPlayer_online.pause();
        }

        open_main_activity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(open_main_activity);
        finish();
    }

    private boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE);

        return result == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // A single permission was requested, so index 0 holds its result; an empty array from
            // a cancelled request counts as denied.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startDownload(ViewURL);
            } else
                Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();
        }
    }

    private void ads() {

        // The ad SDK is initialized before the banner view is created.
        AudienceNetworkAds.initialize(this);

        ad_view_container = findViewById(R.id.ad_view_container);

        // The banner's placement id comes from a string resource; the view is added to the
        // container and loaded.
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

        FrameLayout adContainer = findViewById(R.id.ad_view_container);

        adContainer.addView(adView);

        adView.loadAd();

    }

    protected void onRestart() {
        super.onRestart();
        // Buttons hidden when the storage screen was opened are shown again.
        if (listen_online.getVisibility() == View.INVISIBLE) {
            download_mp3_btn.setVisibility(View.VISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            // The online button comes back only if no online player was ever created; once the
            // user has listened online it stays gone.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }
        // A new ad is requested each time the screen returns.
        if (adView != null) {
            adView.loadAd();
        }
    }

    protected void onResume() {
        super.onResume();
        if (adView != null) {
            adView.loadAd();
        }
    }

    protected void onPause() {
        super.onPause();

        // The storage button is made visible whenever the screen leaves the foreground.
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null) {
            // Clearing the flag stops a still-running online preparation from starting playback
            // after the user has left.
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
            imagePlayPause.setImageResource(R.drawable.play);
        }

        if (mediaPlayer_offline != null) {
            // The icon is reset so the screen shows play when it returns, matching the paused
            // player.
            imagePlayPause_offline.setImageResource(R.drawable.play);
            if (mediaPlayer_offline.isPlaying()) {
                mediaPlayer_offline.pause();
            }
        }
    }

    protected void onDestroy() {
        super.onDestroy();
        // Pending refresh posts are removed first so no updater runs against a player about to be
        // released.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        // the online player only exists once "listen online" was tapped
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        mediaPlayer_offline.release();

        if (adView != null) {
            adView.destroy();
        }
    }
}
