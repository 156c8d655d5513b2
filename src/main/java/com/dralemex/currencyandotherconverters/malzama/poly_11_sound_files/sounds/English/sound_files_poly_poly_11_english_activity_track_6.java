/*
 * Plays one audio track either streamed from a remote URL or from a copy kept in the public
 * Documents folder, and fetches that copy with the system DownloadManager. onCreate wires the
 * buttons and prepares the offline MediaPlayer at once; the online player is built only when
 * listen_online is tapped. Each player has its own Handler and Runnable that refresh a 0–100 seek
 * bar and a time label once a second while it plays. A download needs the storage-write
 * permission, and its completion broadcast, matched by downloadId, reveals the listen-offline
 * button and prepares the offline player again. onPause pauses both players, onRestart restores
 * buttons hidden for the storage screen, and onDestroy releases the players and the banner ad.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_11_sound_files.sounds.English;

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
import com.dralemex.currencyandotherconverters.malzama.poly_11_sound_files.sounds.English_sound_files_poly_11_activity;

import java.io.File;
import java.io.IOException;

public class sound_files_poly_poly_11_english_activity_track_6 extends AppCompatActivity {
    /**
     * The online player stays null until listen_online is tapped, which is why several lifecycle
     * methods check it before use.
     */
    private MediaPlayer mediaPlayer_online, mediaPlayer_offline;
    /**
     * Set by listen_online so that onPrepared starts playback; while it is true the play/pause
     * click leaves start() to onPrepared, because the player may still be preparing. onPrepared
     * and onPause clear it.
     */
    private boolean start_online_when_prepared;
    private ImageView imagePlayPause, imagePlayPause_offline;
    private TextView
            textCurrentTime,
            textCurrentTime_offline,
            textTotalDuration,
            textTotalDuration_offline,
            file_name;
    /**
     * Remote address used both as the streaming data source and as the download source.
     */
    String ViewURL = "https://drive.google.com/uc?export=download&id=YOUR_FILE_ID";
    /**
     * Built from a bare name, so its string form is just that name; it is shown on screen and used
     * as the download's file name.
     */
    File file = new File("poly 11 English track 6.mp3");
    /**
     * Full path the offline player reads and startDownload checks; it points into the same
     * Documents public directory the download request writes to.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    Button download_mp3_btn, listen_current_downloaded_mp3, listen_online, open_mp3_storage;
    public SeekBar seekBar, seekBar_offline;
    String description = "";
    private SeekBar playerSeekBar, PlayerSeekBar_offline;
    /**
     * Despite the names, these hold the current playback position in milliseconds, not the track
     * length.
     */
    public long currentDuration, CurrentDuration_offline;
    public int playPosition;
    public int PlayPosition_offline_int;
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();
    /**
     * Runs on the main thread; updateSeekBar posts this Runnable again after 1000 ms only while
     * the player is playing, so the loop ends by itself once playback pauses or finishes.
     */
    private final Runnable updater = new Runnable() {
        @Override
        public void run() {
            updateSeekBar();  //repeat after 1 sec
            currentDuration = mediaPlayer_online.getCurrentPosition();
            textCurrentTime.setText(milliSecondToTimer(currentDuration));
        }
    };
    /**
     * Offline twin of updater, driven by updateSeekBar_offline with the same one-second,
     * stop-when-not-playing loop.
     */
    private final Runnable updater_offline = new Runnable() {
        @Override
        public void run() {
            updateSeekBar_offline();  //repeat after 1 sec
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };
    private ProgressBar progressBar;
    /**
     * Echoed back in onRequestPermissionsResult to recognise the answer to requestPermission.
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

        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);

        // getActionBar returns the framework action bar, not the AppCompat one, and may be null,
        // hence the check.
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        progressBar = findViewById(R.id.progressbar);
        // Both players' controls start hidden; only the download, listen-online and storage
        // buttons show. The listen-offline button waits for a finished download, an offline track
        // completion or a return with the file present.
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
            public void onClick(View view) {
                // Pausing removes pending updater posts so the timer stops, and brings back the
                // download and storage buttons; resuming hides them again.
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
                    // updateSeekBar only starts its loop if the player is already playing; while
                    // preparing it does nothing, and onPrepared calls it again after start().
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
        // Maps the 0–100 progress to milliseconds, e.g. duration 245,000 ms gives 2,450 per step,
        // so progress 40 seeks to 98,000. The listener runs before the SeekBar handles the event,
        // so the progress read is the one left by the previous event. Returning false lets the
        // SeekBar still move its thumb.
        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar = (SeekBar) v;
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
                // Same mapping for the offline player; integer division drops the remainder, so a
                // 245,099 ms track at progress 100 seeks to 245,000.
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });
        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // startDownload may find the file already present and start offline playback
                // instead of enqueuing anything.
                if (checkPermission()) {
                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_poly_11_english_activity_track_6.this, R.string.please_waite, Toast.LENGTH_LONG).show();

                } else {
                    // The answer arrives in onRequestPermissionsResult, which starts the download
                    // itself when granted.
                    requestPermission(); // Code for permission
                }
            }
        });
        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap builds a fresh online player. prepareAsync returns at once and
                // onPrepared is delivered on this main thread only after this handler returns, so
                // setting the flag on the next line is still early enough.
                Online_prepareMediaPlayer();
                start_online_when_prepared = true;
                // A freshly built player is never playing, so the else branch runs and shows the
                // pause icon ahead of the automatic start.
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
                // The buttons are only hidden, not removed. onPause() shows open_mp3_storage again
                // when the screen is left, and onRestart() shows the buttons again on return.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
                Intent intent = new Intent(sound_files_poly_poly_11_english_activity_track_6.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });
        // A maximum of 100 makes progress a percentage, matching the percent written by
        // updateSeekBar and by the buffering listeners.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);
        String Files_name = String.valueOf(file);
        file_name.setText(Files_name);
        // Preparing here lets offline_mp3_method start the player later; if setDataSource throws
        // IOException, the listen-offline button stays hidden.
        Offline_prepareMediaPlayer();
        ads();
    }

    /**
     * Toggles offline playback and swaps the visible controls to the offline set; the online
     * controls become INVISIBLE, keeping their space, while the action buttons become GONE.
     */
    private void offline_mp3_method() {

        progressBar.setVisibility(View.INVISIBLE);
        if (mediaPlayer_offline.isPlaying()) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.pause();

            imagePlayPause_offline.setImageResource(R.drawable.play);
            // After a pause updateSeekBar_offline posts nothing, since it only acts while playing,
            // so the bar stays where it stopped.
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
        // Pending updater posts are removed before release so the Runnable never queries a
        // released player.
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
                    // Runs once preparation ends; updateSeekBar_offline only loops if playback
                    // already began.
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();
                }
            });
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    // The buffering percent fits directly because the bar's maximum is 100.
                    PlayerSeekBar_offline.setSecondaryProgress(percent);
                }
            });
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer offline_mp) {
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                    offline_mp.reset();
                    progressBar.setVisibility(View.INVISIBLE);
                    Offline_prepareMediaPlayer();
                }
            });
            // Returns at once; readiness is reported through onPrepared above.
            mediaPlayer_offline.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            // An unreadable or missing file leaves the listen-offline button hidden.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }

    private void Online_prepareMediaPlayer() {
        if (mediaPlayer_online != null) {
            handler.removeCallbacks(updater);
            mediaPlayer_online.release();
        }
        mediaPlayer_online = new MediaPlayer();
        try {
            mediaPlayer_online.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer_online.setDataSource(String.valueOf(ViewURL));
            mediaPlayer_online.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Clearing the flag here means a later re-preparation, such as the one after
                    // completion, leaves the player idle until the play button is tapped.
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
                public void onCompletion(MediaPlayer online_mp) {
                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);
                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);
                    online_mp.reset();
                    // Replaces the finished player with a freshly prepared one; the flag is false
                    // by then, so it does not start by itself.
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
            // Float division keeps the fraction, e.g. 98,000 / 245,000 = 0.4, times 100 gives
            // progress 40; integer division would give 0 for any position before the end.
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            // Posts updater, which calls this method again, forming the one-second loop.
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
     * Splits milliseconds into hours, minutes and seconds; e.g. 3,725,000 gives 1:2:05 and 98,000
     * gives 1:38. Hours appear only when above zero, seconds are padded to two digits, minutes are
     * not, and 0 gives 0:00.
     */
    private String milliSecondToTimer(long milliSeconds) {
        String timerString = "";
        String secondsString;
        int hours = (int) (milliSeconds / (1000 * 60 * 60));
        int minutes = (int) (milliSeconds % (1000 * 60 * 60)) / (1000 * 60);
        int seconds = (int) ((milliSeconds % (1000 * 60 * 60)) % (1000 * 60) / 1000);
        if (hours > 0) timerString = hours + ":";
        if (seconds < 10) secondsString = "0" + seconds;
        else secondsString = "" + seconds;
        timerString = timerString + minutes + ":" + secondsString;
        return timerString;
    }

    public void startDownload(String url) {
        DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);  //download manager
        Uri uri = Uri.parse(url);             //url
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // The request is built either way but only enqueued when no local copy exists; an existing
        // file is played at once instead.
        if (offline_URL.exists()) {
            Toast.makeText(this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();

            offline_mp3_method();
        } else {
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));   //setDescription
            // Both Wi-Fi and mobile data are allowed for the transfer.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // Saves under the public Documents directory with the same name offline_URL points to,
            // so the existence check and the offline player find it.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // The returned id lets onComplete ignore completion broadcasts for other downloads.
            downloadId = downloadManager.enqueue(request);  //start
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    /**
     * Stays -1 until enqueue assigns an id; the receiver is registered only after that assignment.
     */
    private long downloadId = -1;

    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Every finished download in the system sends this broadcast, so only the id stored by
            // startDownload is handled.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            updateSeekBar_offline();
            // Re-preparing makes the player read the freshly written file, since the preparation
            // done in onCreate may have failed while the file was missing.
            Offline_prepareMediaPlayer();
        }
    };

    @Override
    public void onBackPressed() {
        // CLEAR_TOP with finish() returns to the track list instead of stacking a new screen on
        // it.
        Intent intent = new Intent(this, English_sound_files_poly_11_activity.class);
        // The online player only exists after listen_online, hence the null check.
        if (mediaPlayer_online != null && mediaPlayer_online.isPlaying()) {
            // The offline player is not paused here; onPause does that as this screen leaves.
            mediaPlayer_online.pause();
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    //-----------Permission----------------------------------------------------------------------
    private boolean checkPermission() {
        // Only WRITE_EXTERNAL_STORAGE is checked, the permission requestPermission asks for.
        int result = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,}, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // Only one permission is requested, so index 0 carries its result; the download
                // then starts without the button hiding done in the click handler.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startDownload(ViewURL);
                } else {
                    Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    //-------------ads-----------------------------------------------------------------------------------------------------------------------------------------------------------
    FrameLayout ad_view_container;
    private AdView adView;

    /**
     * Initialises the Audience Network SDK, then builds a 50 dp banner whose placement id comes
     * from a string resource, adds it to the container and loads it.
     */
    private void ads() {
        AudienceNetworkAds.initialize(this);
        ad_view_container = findViewById(R.id.ad_view_container);
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        // Find the Ad Container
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
            // Listen-online comes back only if the online player was never created.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }
        // adView is set in ads(), called from onCreate.
        if (adView != null) {
            adView.loadAd();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the banner each time the screen comes to the front.
        if (adView != null) {
            adView.loadAd();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Shown again so it is available on return, whatever state the screen left it in.
        open_mp3_storage.setVisibility(View.VISIBLE);
        if(mediaPlayer_online!=null){
            // Clearing the flag stops a still-preparing online player from starting in onPrepared
            // while the screen is in the background.
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
            // The icon is set to play so it matches the paused state on return.
            imagePlayPause.setImageResource(R.drawable.play);
        }
        if(mediaPlayer_offline!=null){
            imagePlayPause_offline.setImageResource(R.drawable.play);
            if (mediaPlayer_offline.isPlaying()) {
                mediaPlayer_offline.pause();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Callbacks are removed before the players are released so no queued Runnable reads a
        // released player.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        // the online player only exists once "listen online" was used
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        mediaPlayer_offline.release();
        if (adView != null) {
            // Frees the banner's resources along with the screen.
            adView.destroy();
        }
    }
}
