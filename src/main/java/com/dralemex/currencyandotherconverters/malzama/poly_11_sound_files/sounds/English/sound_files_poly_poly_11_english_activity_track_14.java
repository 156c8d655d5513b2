/*
 * Plays one fixed MP3 track either streamed from a remote URL or from a local copy in the public
 * Documents folder, and can download that copy through the system DownloadManager. Two MediaPlayer
 * instances run side by side. Each has its own play/pause image, seek bar and time labels, plus a
 * Handler-posted Runnable that refreshes them once a second while playing. The offline player is
 * prepared at creation from the local path, while the online player is built only when the
 * listen-online button is pressed. A download registers a broadcast receiver; when the matching
 * download finishes, it rebuilds the offline player and reveals the local-play button.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_11_sound_files.sounds.English;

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

import androidx.annotation.NonNull;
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

public class sound_files_poly_poly_11_english_activity_track_14 extends AppCompatActivity {
    /**
     * Remote address used both as the streaming data source for the online player and as the
     * source URI handed to DownloadManager.
     */
    String ViewURL="https://drive.google.com/uc?export=download&id=YOUR_DRIVE_FILE_ID";
    private SeekBar PlayerSeekBar_offline;
    private ImageView imagePlayPause, imagePlayPause_offline;
    public long currentDuration, CurrentDuration_offline;
    private TextView textCurrentTime, textTotalDuration, file_name, textCurrentTime_offline, textTotalDuration_offline;
    private SeekBar playerSeekBar;
    private MediaPlayer mediaPlayer_online, mediaPlayer_offline;
    /**
     * Set when listen-online is pressed so that the prepared callback, not a click, starts
     * playback; while it is true the play/pause click skips calling start on a player that is
     * still preparing.
     */
    private boolean start_online_when_prepared;
    public SeekBar seekBar,seekBar_offline;
    /**
     * Millisecond positions computed from seek bar percentages in the touch listeners.
     */
    public int playPosition,PlayPosition_offline_int;

    /**
     * Relative File used only for its name: it is the label shown in file_name and the file name
     * given to the download request.
     */
    File file = new File("poly 11 English track 14.mp3");
    /**
     * Absolute path under external storage plus the Documents directory, which is the same
     * location setDestinationInExternalPublicDir writes to, so the offline player reads exactly
     * the file the download produces.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory()+ "/" + Environment.DIRECTORY_DOCUMENTS+"/"+file);
    Button listen_current_downloaded_mp3, download_mp3_btn, listen_online, open_mp3_storage;
    private ProgressBar progressBar;
    String description ="";
    /**
     * Both handlers are created while the activity is constructed on the main thread, so the
     * posted runnables update views on the UI thread.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();

    /**
     * Matched in onRequestPermissionsResult to tell this storage permission request apart from
     * others.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;

    @SuppressLint("SetTextI18n")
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
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        progressBar = findViewById(R.id.progressbar);

        // Only the action buttons start out visible; each player's controls appear once the user
        // picks online or local playback.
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

                // The online player is non-null here because this image is made visible only after
                // listen-online has created it.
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
                    // updateSeekBar posts the next refresh only if the player is already playing,
                    // so while the player is still preparing it does nothing; onPrepared then
                    // calls it again.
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
            @SuppressLint("SetTextI18n")
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                seekBar = (SeekBar) v;
                // Converts the 0-100 progress to milliseconds. For example, a duration of 245099
                // ms gives a step of 2450, so progress 40 seeks to 98000 ms. Integer division
                // drops the remainder, so progress 100 lands at 245000 ms, up to 99 ms short of
                // the end.
                playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));

                // Returning false lets the SeekBar still move its thumb. This listener runs before
                // that handling on every down, move and up event, so it reads the progress as it
                // stood before the current event.
                return false;
            }
        });

        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                seekBar_offline = (SeekBar) v;
                // Same percentage-to-milliseconds conversion as the online bar, applied to the
                // local player.
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));

                return false;
            }
        });

        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Needs write access to external storage. When it is missing, the request goes out
                // and onRequestPermissionsResult starts the download once access is granted.
                if (checkPermission()) {
                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    // Has an effect only if the offline player is already playing; otherwise it
                    // posts nothing.
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_poly_11_english_activity_track_14.this, R.string.please_waite, Toast.LENGTH_LONG).show();
                } else {
                    requestPermission();
                }
            }
        });

        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Each press builds a fresh online player and releases any previous one; the
                // button hides itself below, so normally this happens once per screen visit.
                Online_prepareMediaPlayer();
                start_online_when_prepared = true;

                // A player created a moment ago is not playing, so the else branch runs: the icon
                // shows pause and updateSeekBar waits for onPrepared to start the refresh loop.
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
                // INVISIBLE rather than GONE is the state onRestart tests on listen_online to
                // decide whether to restore the buttons.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
                Intent intent = new Intent(sound_files_poly_poly_11_english_activity_track_14.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });


        // A maximum of 100 makes progress a percentage, which matches the percent arithmetic in
        // the touch listeners, the update methods and the 0-100 buffering value used as secondary
        // progress.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);
            String getName = String.valueOf(file);
            file_name.setText(getName);
            //offline
        Offline_prepareMediaPlayer();
        ads();
    }

    /**
     * Toggles local playback and swaps the visible controls from the online set to the offline
     * set. It is reached from the local-play button, and from startDownload when the file already
     * exists.
     */
    private void offline_mp3_method() {
        progressBar.setVisibility(View.INVISIBLE);
        // Assumes the offline player finished preparing; start and pause are called on it
        // directly.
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
     * Called at creation, after a download completes and after each playback completion, so a
     * freshly prepared player is ready to replay. It releases the previous player, builds a new
     * one, attaches listeners and prepares it asynchronously.
     */
    private void Offline_prepareMediaPlayer() {
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            // The updater is removed first so a queued refresh does not query a player that has
            // been released.
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();
        try {
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // String.valueOf on a File returns its path string, which MediaPlayer accepts as a
            // local data source.
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));
            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @SuppressLint("SetTextI18n")
                @Override
                public void onPrepared(MediaPlayer mp) {
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    // The player is prepared but not started, so this call posts nothing; the
                    // refresh loop begins only after start.
                    updateSeekBar_offline();
                }
            });
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    // The buffering percent uses the same 0-100 scale as the bar's maximum.
                    PlayerSeekBar_offline.setSecondaryProgress(percent);

                }
            });
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                @SuppressLint("SetTextI18n")
                @Override
                public void onCompletion(MediaPlayer mediaPlayer_offline) {
                    //Reset things
                    PlayerSeekBar_offline.setProgress(0);

                    //Mirror it on the button too
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);
                    // Completion re-shows the local-play button so the user can replay the track
                    // on the rebuilt player.
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);

                    // Now we want it to be prepared in advance again
                    mediaPlayer_offline.reset();
                    progressBar.setVisibility(View.INVISIBLE);
                    // The callback parameter shadows the field but is the same player that just
                    // finished; it is reset above, then released and replaced here.
                    Offline_prepareMediaPlayer();
                }
            });
            // prepareAsync returns at once; onPrepared fires later, and only then are start and
            // getDuration valid to use.
            mediaPlayer_offline.prepareAsync();

        }
        //catch block to handle the exceptions
        catch (IllegalArgumentException e) {
            // Print the exception
            e.printStackTrace();
        } catch (IllegalStateException e) {
            // Print the exception
            e.printStackTrace();
        } catch (IOException e) {

            // Without a readable local file the local-play button stays hidden.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }
    /**
     * Mirrors Offline_prepareMediaPlayer for the remote URL, except that playback can start
     * automatically once preparation ends.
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
                @SuppressLint("SetTextI18n")
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // The flag is consumed once, so the rebuild that follows a completion prepares
                    // quietly without autoplaying.
                    if (start_online_when_prepared) {
                        start_online_when_prepared = false;
                        mediaPlayer_online.start();
                    }

                    textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));
                    // Right after start this call begins the once-a-second refresh loop; without
                    // autoplay it posts nothing.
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

                @SuppressLint("SetTextI18n")
                @Override
                public void onCompletion(MediaPlayer mediaPlayer_online) {
                    playerSeekBar.setProgress(0);

                    //Mirror it on the button too
                    imagePlayPause.setImageResource(R.drawable.play);
                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);

                    // Now we want it to be prepared in advance again
                    mediaPlayer_online.reset();
                    // start_online_when_prepared is already false here, so the rebuilt player
                    // waits for a click instead of restarting.
                    Online_prepareMediaPlayer();
                }
            });
            mediaPlayer_online.prepareAsync();

        }
        //catch block to handle the exceptions
        catch (IllegalArgumentException e) {
            // Print the exception
            e.printStackTrace();
        } catch (IllegalStateException e) {
            // Print the exception
            e.printStackTrace();
        } catch (IOException e) {

        }
    }


    /**
     * Progress is position divided by duration, scaled to 100. For example, 61250 / 245000 = 0.25
     * gives 25. A refresh is reposted after 1000 ms only while playing, so the loop ends by itself
     * on pause or completion.
     */
    private void updateSeekBar() {
        if (mediaPlayer_online.isPlaying()) {
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            handler.postDelayed(updater, 1000);
        }
    }

    /**
     * Calling updateSeekBar reposts this same Runnable, which forms the one-second loop; the
     * current-time label is then refreshed from the player position.
     */
    private final Runnable updater = new Runnable() {
        @SuppressLint("SetTextI18n")
        @Override
        public void run() {
            updateSeekBar();
            currentDuration = mediaPlayer_online.getCurrentPosition();
            textCurrentTime.setText(milliSecondToTimer(currentDuration));
        }
    };

    /**
     * Offline counterpart of updateSeekBar, using the same percentage math and one-second repost
     * while the local player plays.
     */
    private void updateSeekBar_offline() {
        if (mediaPlayer_offline.isPlaying()) {
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
            handler_offline.postDelayed(updater_offline, 1000);
        }
    }


    /**
     * Drives the offline one-second loop through updateSeekBar_offline and refreshes the offline
     * current-time label.
     */
    private final Runnable updater_offline = new Runnable() {
        @SuppressLint("SetTextI18n")
        @Override
        public void run() {
            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };

    /**
     * Formats milliseconds as [h:]m:ss, with the hours part only when non-zero and minutes not
     * zero-padded. For example, 245000 gives 0 h, 4 min, 5 s, shown as "4:05"; 3723000 gives 1 h,
     * 2 min, 3 s, shown as "1:2:03".
     */
    private String milliSecondToTimer(long milliSecond) {
        String timerString = "";
        String secondString;

        int hours = (int) (milliSecond / (1000 * 60 * 60));
        int minutes = (int) (milliSecond % (1000 * 60 * 60) / (1000 * 60));
        int seconds = (int) ((milliSecond % (1000 * 60 * 60) % (1000 * 60) / 1000));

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

    public void startDownload(String url) {
        DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);

        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // An existing local copy skips the download and starts local playback instead. The request
        // built above is then simply not enqueued.
        if (offline_URL.exists()) {
            Toast.makeText(this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        } else {
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // The returned id is stored so the completion receiver can ignore broadcasts for other
            // downloads.
            downloadId = downloadManager.enqueue(request);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // The receiver is registered each time a new download is enqueued.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    /**
     * Stays -1 until a download is enqueued. Until then a completion broadcast matches only if its
     * id extra is also missing and falls back to -1.
     */
    private long downloadId = -1;

    BroadcastReceiver onComplete = new BroadcastReceiver() {
        public void onReceive(Context ctxt, Intent intent) {
            // DownloadManager completion broadcasts can belong to any download, so only the id
            // saved in startDownload is handled.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            updateSeekBar_offline();
            // The offline player is rebuilt now that the file exists, so the local-play button
            // shown above plays the newly downloaded track.
            Offline_prepareMediaPlayer();


        }
    };


    @SuppressLint("MissingSuperCall")
    @Override
    public void onBackPressed() {
        // Back navigation goes through an explicit intent instead of super. CLEAR_TOP reuses the
        // list screen if it is already in the task, and finish removes this screen.
        Intent intent = new Intent(this, English_sound_files_poly_11_activity.class);
        if (mediaPlayer_online != null) {
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
        }

        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    private boolean checkPermission() {
        // Checks only the storage write permission the download path needs.
        int result = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // grantResults can be empty when the request is interrupted, so its length is
                // checked before reading the first entry.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startDownload(ViewURL);
                } else {
                    Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
    private com.facebook.ads.AdView adView;
    FrameLayout ad_view_container;

    /**
     * Initializes the ad SDK, creates a 50-dp banner whose placement id comes from a string
     * resource, adds it to the container view and requests an ad.
     */
    private void ads(){
        AudienceNetworkAds.initialize(this);
        ad_view_container = findViewById(R.id.ad_view_container);
        adView = new com.facebook.ads.AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout ad_view_container = findViewById(R.id.ad_view_container);
        ad_view_container.addView(adView);
        adView.loadAd();

    }
    protected void onRestart() {
        super.onRestart();
        // Buttons hidden when the storage screen was opened are shown again.
        if (listen_online.getVisibility() == View.INVISIBLE) {
            download_mp3_btn.setVisibility(View.VISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            // The online button comes back only if no online player has been created during this
            // visit.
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
    /**
     * Both players pause when leaving the screen. The ad is reloaded in onResume and onRestart
     * and destroyed in onDestroy.
     */
    @Override
    protected void onPause() {
        super.onPause();

            // On every pause the storage button is made visible again, even while playback
            // controls are showing.
            open_mp3_storage.setVisibility(View.VISIBLE);
            if (mediaPlayer_online != null) {

                    // Clearing the flag stops a preparation that is still pending from starting
                    // playback while the screen is away.
                    start_online_when_prepared = false;
                    if (mediaPlayer_online.isPlaying()) {
                        mediaPlayer_online.pause();
                    }
                    imagePlayPause.setImageResource(R.drawable.play);
                }

            if (mediaPlayer_offline != null) {
                // The icon is set to play even when the local player was already paused, so it
                // matches the paused state on return.
                imagePlayPause_offline.setImageResource(R.drawable.play);
                if (mediaPlayer_offline.isPlaying()) {
                    mediaPlayer_offline.pause();
                }
            }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Queued refreshes are removed before the players are released, so no update runs against
        // a released player.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
            if (mediaPlayer_online != null) {
                mediaPlayer_online.release();
            }
            mediaPlayer_offline.release();
        if (adView != null) {
            adView.destroy();
        }

    }


}
