/*
 * Plays one audio track either by streaming it from a remote URL or from a copy kept in the public
 * Documents folder, and can download that copy through DownloadManager. Each source has its own
 * MediaPlayer, Handler, Runnable and views, so the two sources share no player state. A prepare
 * method builds each player, prepareAsync loads it, and onPrepared fills in the duration and
 * starts the once-a-second seek bar loop. The online player only exists once listen_online is
 * pressed, while the offline player is prepared in onCreate and again after each completed
 * download or playback. Lifecycle callbacks pause both players, stop the update loops and release
 * the players.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_4_folder.sounds.English.English_part_1;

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

/**
 * One screen for one track; the buttons' visibility states decide which of the two players the
 * user can control.
 */
public class sound_files_poly_4_english_activity_track_13 extends AppCompatActivity {

    // online
    Button listen_online, download_mp3_btn, open_mp3_storage, listen_current_downloaded_mp3;
    private TextView file_name;
    private ImageView imagePlayPause;
    private TextView textCurrentTime, textTotalDuration;
    private SeekBar playerSeekBar;
    private MediaPlayer mediaPlayer_online;
    /**
     * Set to true when listen_online is pressed and cleared once onPrepared starts playback, so
     * that a tap on play before preparation finishes does not call start on an unprepared player.
     */
    private boolean start_online_when_prepared;
    private ProgressBar progressBar;

    String ViewURL = "https://drive.google.com/uc?export=download&id=1NNGOpfUUrD_C6Hko749jWS2MIAokKvxI";
    File file = new File("poly 4  English track 13.mp3");
    /**
     * Resolves to the same path that startDownload uses as its download target (the public
     * Documents directory plus the same file name), so the offline player reads exactly the file
     * the download writes.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    String description = "";
    /**
     * Runs the online updater on the main thread; removeCallbacks on this handler stops the update
     * loop.
     */
    private final Handler handler = new Handler();

    //----------------------------------------------------------------------------------------
    // offline
    private ImageView imagePlayPause_offline;
    private TextView textCurrentTime_offline, textTotalDuration_offline;
    private SeekBar PlayerSeekBar_offline;
    private MediaPlayer mediaPlayer_offline;
    private final Handler handler_offline = new Handler();

    //------------------------------------------------------------------------------------------
    // online ==================================================================================
    private final Runnable updater = new Runnable() {
        @Override
        public void run() {
            // updateSeekBar posts this Runnable again only while the player is playing, so the
            // 1000 ms loop ends by itself after a pause or completion.
            updateSeekBar();
            currentDuration = mediaPlayer_online.getCurrentPosition();
            textCurrentTime.setText(milliSecondToTimer(currentDuration));
        }
    };

    public long currentDuration;
    public int playPosition;
    public SeekBar seekBar;

    //offline ==================================================================================
    private final Runnable updater_offline = new Runnable() {
        @Override
        public void run() {
            // The offline loop works the same way, through handler_offline, so stopping one loop
            // never affects the other.
            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };

    public SeekBar seekBar_offline;
    public long CurrentDuration_offline;
    public int PlayPosition_offline_int;

    /**
     * Stays -1 until enqueue returns an id, so the receiver ignores completion broadcasts for any
     * other download.
     */
    private long downloadId = -1;

    //===============================================================================================
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctxt, Intent intent) {
            // DownloadManager sends ACTION_DOWNLOAD_COMPLETE for every download in the system, so
            // the extra is compared with the id saved from enqueue.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
            // set the new visibility =====================================================
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            updateSeekBar_offline();

            // Rebuilds the offline player so it picks up the file that has just been written; the
            // earlier prepare may have failed because the file did not exist yet.
            Offline_prepareMediaPlayer();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.sound_files_main_screen_activity);
        // online =====================================================================================
        file_name = findViewById(R.id.file_name_online_offline_screen);
        listen_current_downloaded_mp3 = findViewById(R.id.listen_current_downloaded_mp3_btn);
        download_mp3_btn = findViewById(R.id.download_mp3_btn);
        listen_online = findViewById(R.id.listen_online);
        open_mp3_storage = findViewById(R.id.open_mp3_storage);
        imagePlayPause = findViewById(R.id.imagePlayPause);
        // offline ================================================================================
        imagePlayPause_offline = findViewById(R.id.imagePlayPause_offline);
        textCurrentTime = findViewById(R.id.textCurrentTime);
        textCurrentTime_offline = findViewById(R.id.textCurrentTime_offline);
        textTotalDuration = findViewById(R.id.textTotalDuration);
        textTotalDuration_offline = findViewById(R.id.textTotalDuration_offline);
        playerSeekBar = findViewById(R.id.playerSeekBar);
        PlayerSeekBar_offline = findViewById(R.id.PlayerSeekBar_offline);

        // full Screen =================================================
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        //-----------------------------------------------------------------------------------------
        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        // Both player panels start hidden; only the four action buttons and the file name show
        // until a source is chosen.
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

        // online =====================================================================================
        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // mediaPlayer_online is created only by listen_online, and this icon only becomes
                // visible in that same handler, so the player exists by the time this runs.
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    // download and listen ===============================================================
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);
                } else {
                    // While the flag is still true, onPrepared will start playback itself; calling
                    // start here before preparation finishes would be invalid.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);
                    // download and listen ===============================================================
                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    updateSeekBar();
                }
            }
        });

        // offline ===============================================================================
        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Pausing removes the pending updater first so the loop does not keep moving the
                // bar; resuming calls updateSeekBar_offline to restart the loop.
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

        //  online ==================================================================================
        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                seekBar = (SeekBar) v;
                // Maps the bar's 0–100 progress to milliseconds, dividing the duration first; for
                // example, a duration of 180,000 ms gives 1,800 ms per step, and progress 25 seeks
                // to 45,000 ms. This runs on every touch event, including each move during a drag.
                playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                return false;
            }
        });

        // offline ==================================================================================
        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar_offline = (SeekBar) v;
                // Uses the same percent-to-millisecond mapping as the online bar. Returning false
                // lets the SeekBar still handle the touch and move its thumb.
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });
        //---------------------------------------------------------------
        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Writing to the Documents folder needs WRITE_EXTERNAL_STORAGE; without it, the
                // permission dialog is shown and the result arrives in onRequestPermissionsResult.
                if (checkPermission()) {
                    startDownload(ViewURL);
                    // set the new visibility =========================================
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    updateSeekBar_offline();
                    // toasts ========================================================
                    Toast.makeText(sound_files_poly_4_english_activity_track_13.this, R.string.please_waite, Toast.LENGTH_LONG).show();
                } else {
                    requestPermission();
                }
            }
        });
        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each press discards any earlier online player and starts a new asynchronous
                // prepare.
                Online_prepareMediaPlayer();
                // The flag is set after the prepare call, but onPrepared cannot run before this
                // handler returns, so the flag is already true when the prepared callback checks
                // it.
                start_online_when_prepared = true;
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                } else {
                    imagePlayPause.setImageResource(R.drawable.pause);
                    updateSeekBar();
                }

                // set the new visibility ====================================================
                imagePlayPause.setVisibility(View.VISIBLE);
                textCurrentTime.setVisibility(View.VISIBLE);
                textTotalDuration.setVisibility(View.VISIBLE);
                playerSeekBar.setVisibility(View.VISIBLE);
                //-----------------------------------------------------------------------------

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
                // set the new visibility =================================================
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
                // The buttons become INVISIBLE rather than GONE, and onRestart uses this state to
                // tell that the user has come back from the storage screen.
                Intent intent = new Intent(sound_files_poly_4_english_activity_track_13.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });
        //--------------------------------------------------------------------------
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);
        String fileName = String.valueOf(file);
        file_name.setText(fileName);
        // Prepared at start-up so the "listen to downloaded" button can play at once if the file
        // already exists; if it does not, the IOException branch keeps that button hidden.
        Offline_prepareMediaPlayer();//================================
        ads();
    }

    //===============================================================================================
    private void offline_mp3_method() {
        // set the new visibility =====================================================
        progressBar.setVisibility(View.INVISIBLE);
        // Toggles the offline player, so calling this while playing acts as a pause.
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

        // Shows the offline panel and hides the online panel with INVISIBLE, which keeps the
        // layout space of the online panel.
        imagePlayPause_offline.setVisibility(View.VISIBLE);
        textCurrentTime_offline.setVisibility(View.VISIBLE);
        textTotalDuration_offline.setVisibility(View.VISIBLE);

        PlayerSeekBar_offline.setVisibility(View.VISIBLE);
        //----------------------------------------------------------
        imagePlayPause.setVisibility(View.INVISIBLE);
        textCurrentTime.setVisibility(View.INVISIBLE);
        textTotalDuration.setVisibility(View.INVISIBLE);
        playerSeekBar.setVisibility(View.INVISIBLE);
        //-----------------------------------------------------------------------
        // set the new visibility =====================================================
        download_mp3_btn.setVisibility(View.GONE);
        listen_online.setVisibility(View.GONE);
        open_mp3_storage.setVisibility(View.GONE);
        listen_current_downloaded_mp3.setVisibility(View.GONE);
    }

    private void Offline_prepareMediaPlayer() {
        // Stops the update loop before releasing, so the updater never calls into a released
        // player.
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();
        try {
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // The data source is the file path itself; setDataSource throws IOException when the
            // file cannot be opened, for example before the download has finished.
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));
            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer_offline) {
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();
                }
            });
            //=======================================
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mediaPlayer_offline, int percent) {
                    PlayerSeekBar_offline.setSecondaryProgress(percent);

                }
            });
            // On completion the controls and labels are reset to zero and a new player is
            // prepared, so the downloaded track can be played again from the start.
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer_offline) {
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
            // Preparation runs in the background; isPlaying stays false and getDuration is not yet
            // usable until onPrepared fires.
            mediaPlayer_offline.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            // A missing or unreadable file hides the button for playing the downloaded copy.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }

    private void Online_prepareMediaPlayer() {
        // Same release-before-recreate pattern as the offline player, so a second press on
        // listen_online never leaves two players playing at once.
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
                    // Playback starts here and not in the click handler, because start is only
                    // valid after preparation; clearing the flag lets later play/pause taps call
                    // start directly.
                    if (start_online_when_prepared) {
                        start_online_when_prepared = false;
                        mediaPlayer_online.start();
                    }
                    textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));
                    updateSeekBar();

                }
            });
            // =========================================
            mediaPlayer_online.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mediaPlayer_online, int percent) {
                    playerSeekBar.setSecondaryProgress(percent);
                }
            });
            // Resets the bar and labels, then prepares a fresh online player so the play icon can
            // stream the track again.
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer_online) {
                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);
                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);
                    mediaPlayer_online.reset();
                    Online_prepareMediaPlayer();
                }
            });
            // Buffering updates report the download percentage, which is shown as the bar's
            // secondary progress on the same 0–100 scale.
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
            // Converts position to a percentage; for example, 45,000 ms of 180,000 ms gives 0.25 ×
            // 100 = 25. The float cast keeps integer division from rounding every value below the
            // full duration down to 0.
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            handler.postDelayed(updater, 1000);
        }
    }

    //=====================================================================
    private void updateSeekBar_offline() {
        // Also called from places where the player may not be playing, in which case it does
        // nothing and posts no new update.
        if (mediaPlayer_offline.isPlaying()) {
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
            handler_offline.postDelayed(updater_offline, 1000);

        }
    }

    private String milliSecondToTimer(long milliSecond) {
        // Splits milliseconds into parts; for example, 3,725,000 ms gives hour 1, minute 2, second
        // 5, shown as "1:2:05", while 65,000 ms gives "1:05" because the hour part is left out
        // when it is zero.
        int hour = (int) (milliSecond / (1000 * 60 * 60));
        int minute = (int) ((milliSecond % (1000 * 60 * 60)) / (1000 * 60));
        int second = (int) (((milliSecond % (1000 * 60 * 60)) % (1000 * 60) / 1000));

        String timerString = "";
        if (hour > 0) {
            timerString = hour + ":";
        }

        // Only the seconds get a leading zero, so 7 seconds shows as ":07" and not ":7".
        if (second < 10) {
            timerString = timerString + minute + ":0" + second;
        } else {
            timerString = timerString + minute + ":" + second;
        }
        return timerString;
    }

    public void startDownload(String ViewURL) {
        DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(ViewURL);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
        // If the file is already in Documents, nothing is downloaded and the local copy is played
        // at once.
        if (offline_URL.exists()) {
            Toast.makeText(this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        } else { // as the file does not exist
            // set the new visibility =====================================================
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // The destination folder and name match offline_URL, which is what lets the offline
            // player and onRestart find the downloaded file.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // The returned id is saved so onComplete can recognise this download's completion
            // broadcast.
            downloadId = downloadManager.enqueue(request);
            // The receiver is registered only after a download is queued, so completion is only
            // handled for downloads started from this screen.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                this.registerReceiver(onComplete,
                        new IntentFilter(
                                DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                );
            }
            //================================================
        }
    }

    //========================================================================================
    @Override
    // to return to menu screen =========================================================
    public void onBackPressed() {
        // CLEAR_TOP brings the existing menu activity forward and removes activities above it,
        // instead of adding a new copy to the back stack.
        Intent intent = new Intent(this, sound_poly_4_part_1_english_activity.class);
        if (mediaPlayer_online != null) {
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }

        }
        //======
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    private boolean checkPermission() {
        // Checks the permission right before each download attempt, since the user can revoke it
        // at any time.
        int result = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    /**
     * Matched in onRequestPermissionsResult to recognise the answer to the request made in
     * requestPermission.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // An empty result array means the request was cancelled, which is treated the same
                // as a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startDownload(ViewURL);
                } else {
                    Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    //============================ Ads =======================================
    private AdView adView;
    //---------------------
    FrameLayout ad_view_container;

    private void ads() {
        // The Audience Network SDK is initialised before the banner is created and added to the
        // container.
        AudienceNetworkAds.initialize(this);
        ad_view_container = (FrameLayout) findViewById(R.id.ad_view_container);
        // The placement id comes from a string resource; the banner is 50 dp high and loads as
        // soon as it is attached.
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();
    }

    //--------------------------------------------------------------------------------------
    @Override
    protected void onRestart() {
        super.onRestart();
        // Buttons hidden when the storage screen was opened are shown again.
        if (listen_online.getVisibility() == View.INVISIBLE) {
            // The download and storage buttons are shown again no matter which source was in use
            // before leaving.
            download_mp3_btn.setVisibility(View.VISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            // listen_online stays hidden once an online player exists, so the user goes on
            // controlling that player with the play/pause icon.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            // The button for the downloaded copy is only shown again if the file is still present
            // in Documents.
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
        // adView is null only before onCreate has called ads(), so the check protects the first
        // resume.
        if (adView != null) {
            adView.loadAd();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Makes the storage shortcut available again whenever the screen leaves the foreground.
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null) {
            // Clearing the flag stops a prepare that is still running from starting playback after
            // the screen has gone to the background.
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
        // Both update loops are stopped before the players are released, so no queued Runnable
        // reads a released player.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        // the online player only exists after "listen online" was pressed
        if (mediaPlayer_online != null) {
            // The online player is released here; the offline player was created in onCreate.
            mediaPlayer_online.release();
        }
        mediaPlayer_offline.release();
        if (adView != null) {
            adView.destroy();
        }
    }
}
