/*
 * Plays one English audio track either streamed from a remote URL or from a copy saved in the
 * public Documents folder, and can fetch that copy through DownloadManager. Two independent
 * MediaPlayer instances, one online and one offline, each have their own Handler and Runnable that
 * refresh a 0–100 seek bar and a time label once per second while playing. Button clicks toggle
 * view visibility so that only one player's controls are on screen at a time. A download-complete
 * broadcast re-prepares the offline player so that it picks up the new file. Lifecycle callbacks
 * pause both players, and onDestroy releases them.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_9_folder.sounds.English_part_1;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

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

import java.io.File;
import java.io.IOException;

public class sound_files_poly_9_part_1_english_activity_track_6 extends AppCompatActivity {
    Button download_mp3_btn, listen_online, open_mp3_storage, listen_current_downloaded_mp3;
    private MediaPlayer mediaPlayer_online,mediaPlayer_offline;
    /**
     * Set by the listen-online button before async preparation finishes. onPrepared starts
     * playback only while it is true, and onPause clears it so that a preparation still pending
     * does not start sound in the background.
     */
    private boolean start_online_when_prepared;
    private ImageView imagePlayPause,imagePlayPause_offline;
    private TextView textCurrentTime, textTotalDuration, textCurrentTime_offline,textTotalDuration_offline,file_name;
    private SeekBar playerSeekBar,PlayerSeekBar_offline;
    public int playPosition, PlayPosition_offline_int;
    private ProgressBar progressBar;
    public SeekBar seekBar, seekBar_offline;
     String ViewURL = "https://drive.google.com/uc?export=download&id=1ozZaj7jAV-RC-PUQRsjOqMIjwsLrna8e";
    /**
     * A relative File used only for its name: its string form is the display name, the download's
     * file name and the tail of offline_URL.
     */
    File file = new File("poly 9  English track 6.mp3");
    /**
     * Absolute path of the downloaded copy. It is the same Documents folder that startDownload
     * targets through DIRECTORY_DOCUMENTS, so exists() here tells whether a download already
     * landed.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory() + "/Documents/"+ file);
    String description = "";
    public long currentDuration, CurrentDuration_offline;
    /**
     * Both handlers are created on the UI thread, so the updater Runnables they post run there and
     * may touch views directly.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();

    //banner_ad
    private AdView adView;

    FrameLayout ad_view_container;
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
        final ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        progressBar = findViewById(R.id.progressbar);
        progressBar.setVisibility(View.GONE);

        // At start only the file name and the download, listen-online and open-storage buttons are
        // visible. Player controls appear once a mode is chosen.
        imagePlayPause.setVisibility(View.GONE);
        imagePlayPause_offline.setVisibility(View.GONE);
        textCurrentTime.setVisibility(View.GONE);
        textCurrentTime_offline.setVisibility(View.GONE);
        textTotalDuration.setVisibility(View.GONE);
        textTotalDuration_offline.setVisibility(View.GONE);
        playerSeekBar.setVisibility(View.GONE);
        PlayerSeekBar_offline.setVisibility(View.GONE);
        listen_current_downloaded_mp3.setVisibility(View.GONE);


//////////////////////////////////////////////////////////////////////////////////// player for online file
        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(@NonNull View v) {
                // Throws if listen online was never pressed, because mediaPlayer_online is created
                // only there. The play icon is hidden until then, so this branch is reached only
                // after that.
                if (mediaPlayer_online.isPlaying()) {
                    // Removing the pending tick stops the once-a-second loop. Otherwise it would
                    // keep reading position from a paused player.
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);

                } else {
                    // While the flag is still true the player is preparing, and start() is left to
                    // onPrepared. Calling start() on a player that is not prepared would raise an
                    // error state.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);
                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);

                    // Begins the tick loop only if playback is actually running, because
                    // updateSeekBar checks isPlaying before posting.
                    updateSeekBar();
                }
            }
        });
        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(@NonNull View v) {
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
        /////////////////////////////////////////////////////////////////////////////////////////////// Seekbar ONLINE
        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(@NonNull View v, MotionEvent event) {
                seekBar = (SeekBar) v;
                // Converts the 0–100 bar value to milliseconds. Integer division runs first, so a
                // 185,000 ms track at progress 40 gives 1,850 × 40 = 74,000 ms.
                playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                // Returning false lets the SeekBar still consume the touch and move its thumb. The
                // listener runs on every touch event (down, move, up), so the player follows a
                // drag.
                return false;
            }
        });

        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(@NonNull View v, MotionEvent event) {
                seekBar_offline = (SeekBar) v;
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });

/////////////////////////////////////////////////////////////////////////////// Download Button
        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Storage permission gates the download. Without it the system prompt is shown,
                // and onRequestPermissionsResult starts the download on a grant.
                if (checkPermission()) {

                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    // Posts no tick unless the offline player is already playing, so this only
                    // keeps an ongoing offline playback's bar moving.
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_9_part_1_english_activity_track_6.this, R.string.please_waite, Toast.LENGTH_LONG).show();

                }
                else{
                    requestPermission();
                }
            }
        });

//////////////////////////////////////////////////////////////////// Listen Online
        listen_online.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onClick(View v) {
                // Recreates the online player on every press, releasing any previous one, so there
                // is never more than one stream open.
                Online_prepareMediaPlayer();
                // The flag is set after prepareAsync has been called, but onPrepared is delivered
                // later on this same UI thread, so it still sees true.
                start_online_when_prepared = true;
                // The player was just recreated and is still preparing, so the pause icon is
                // shown. updateSeekBar posts nothing yet, and onPrepared calls it again once
                // playback starts.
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
///////////////////////////////////////////////////////////////////////////////// Open Saved MP3
        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(@NonNull View v) {

                // INVISIBLE, unlike GONE, is the marker onRestart checks on listen_online to know
                // the storage screen was opened from here.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);



                Intent intent = new Intent(sound_files_poly_9_part_1_english_activity_track_6.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });
        // Both bars run on a 0–100 scale, which the percent math in the touch listeners and
        // updateSeekBar functions relies on.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);
////////////////////////////////////////////////////////////////////////   Display file name, prepare offline player
        String filename = String.valueOf(file);
        file_name.setText(filename);
        // Prepared eagerly so the listen-downloaded button can start at once. If the file is
        // absent, setDataSource throws IOException and the button stays hidden.
        Offline_prepareMediaPlayer();
        ads();
    }
/////////////////////////////////////////////////////////////////// Offline Mp3 Method
    private void offline_mp3_method(){
        progressBar.setVisibility(View.INVISIBLE);
        // Acts as a play/pause toggle. A second call pauses and cancels the pending tick, and the
        // updateSeekBar_offline call that follows posts nothing because the player is no longer
        // playing.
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

        // The online controls are hidden with INVISIBLE, so they keep their layout space while the
        // offline controls take the screen.
        imagePlayPause.setVisibility(View.INVISIBLE);
        textCurrentTime.setVisibility(View.INVISIBLE);
        textTotalDuration.setVisibility(View.INVISIBLE);
        playerSeekBar.setVisibility(View.INVISIBLE);

        download_mp3_btn.setVisibility(View.GONE);
        listen_online.setVisibility(View.GONE);
        open_mp3_storage.setVisibility(View.GONE);
        listen_current_downloaded_mp3.setVisibility(View.GONE);
    }

///////////////////////////////////////////////////////////////////////////////// Offline prepare MediaPlyer FUNC
    private void Offline_prepareMediaPlayer() {
        // Releasing the old instance and cancelling its tick first keeps any queued updater from
        // calling into a released player.
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        // A fresh instance is made on each call, including after completion, so each playback
        // starts from an idle player.
        mediaPlayer_offline = new MediaPlayer();

        try {
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // String.valueOf gives the absolute file path, which MediaPlayer accepts as a local
            // data source.
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));
            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Duration is valid only once prepared, so the total time label is filled in
                    // here and not earlier.
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();

                }
            });
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {

                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    // percent is 0–100, matching the bar's max, so it can be used as secondary
                    // progress directly.
                    PlayerSeekBar_offline.setSecondaryProgress(percent);
                }
            });
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @SuppressLint("SetTextI18n")
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {

                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);
                    // After playback ends the listen-downloaded button comes back, so the track
                    // can be replayed.
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);


                    mediaPlayer.reset();
                    progressBar.setVisibility(View.INVISIBLE);
                    // Re-preparing here swaps the finished player for a new prepared one, so the
                    // next press of listen-downloaded can start() it immediately.
                    Offline_prepareMediaPlayer();

                }
            });
            mediaPlayer_offline.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            // A missing or unreadable file surfaces here, and the button that would play it is
            // kept hidden.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }

    }
/////////////////////////////////////////////////////////////////////////// Online prepare MediaPlyer FUNC

    private void Online_prepareMediaPlayer() {
        if (mediaPlayer_online != null) {
            handler.removeCallbacks(updater);
            mediaPlayer_online.release();
        }
        mediaPlayer_online = new MediaPlayer();

        try {
            mediaPlayer_online.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // Streams straight from the remote URL. prepareAsync below keeps the network fetch off
            // the UI thread.
            mediaPlayer_online.setDataSource(ViewURL);
            mediaPlayer_online.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // The flag is cleared before start() so that later re-preparations, such as
                    // after completion, do not autoplay.
                    if (start_online_when_prepared) {
                        start_online_when_prepared = false;
                        mediaPlayer_online.start();
                    }
                    // Duration is read after preparation because it is not known earlier.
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
                @SuppressLint("SetTextI18n")
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);
                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);
                    mediaPlayer.reset();
                    // The completion path rebuilds the player with the flag already false, so the
                    // stream is ready again but stays paused until the play icon is pressed.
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
///////////////////////////////////////////////////////////////////////////////////////////////////// Updated online Seekbar("Call Back Function") Method
    private void updateSeekBar() {
        if (mediaPlayer_online.isPlaying()) {
            // Percent of the track played, computed in float. For example 30,000 ms of 120,000 ms
            // gives 0.25 × 100 = 25.
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            // Posts the next tick in one second. Together with updater calling back into this
            // method it forms a loop that ends by itself once the player stops playing.
            handler.postDelayed(updater, 1000);

        }
    }
///////////////////////////////////////////////////////////////////////////////////////////////// Updated Offline Seekbar("Call Back Function") Method
    private void updateSeekBar_offline() {
        if (mediaPlayer_offline.isPlaying()) {
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
            // Same self-ending one-second loop as the online one, driven by handler_offline and
            // updater_offline.
            handler_offline.postDelayed(updater_offline, 1000);

        }
    }
////////////////////////////////////////////////////////////////////////////////////////////////////////// Updater delayed RUNNABLE method online
    private final Runnable updater = new Runnable() {
        public void run() {
            // Reschedules first, then updates the time label. The label still refreshes on the
            // last tick after a pause, because only the reposting depends on isPlaying.
            updateSeekBar();
            currentDuration = mediaPlayer_online.getCurrentPosition();
            textCurrentTime.setText(milliSecondToTimer(currentDuration));
        }
    };
///////////////////////////////////////////////////////////////////////////////////////////////////////// Updater delayed RUNNABLE method offline
    private final Runnable updater_offline = new Runnable() {
        public void run() {
            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };

///////////////////////////////////////////////////////////////////////// running timer   [h:]min:sec
    private String milliSecondToTimer(long milliSeconds) {
        String timerString = "";
        String secondsString = "";
        // Splits milliseconds into hours, then minutes and seconds of the remainder. For example
        // 3,725,000 ms gives 1 hour, 125,000 ms left, 2 minutes and 5 seconds.
        int hours = (int) (milliSeconds / (1000 * 60 * 60));
        int minutes = (int) (milliSeconds % (1000 * 60 * 60)) / (1000 * 60);
        int seconds = (int) ((milliSeconds % (1000 * 60 * 60)) % (1000 * 60) / 1000);
        // The hour part appears only when non-zero, so 65,000 ms formats as "1:05" and 3,725,000
        // ms as "1:2:05", since minutes are not zero-padded.
        if (hours > 0) {
            timerString = hours + ":";
        }
        // Seconds are padded to two digits so 5 shows as "05".
        secondsString = seconds < 10 ? "0" + seconds : "" + seconds;
        timerString = timerString + minutes + ":" + secondsString;
        return timerString;
    }
/////////////////////////////////////////////////////////////////////////////////// Start download code
    public void startDownload(final String url) {
        DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // If the file is already in Documents, nothing is enqueued and it is played from disk
        // instead.
        if (offline_URL.exists()) {
            Toast.makeText(sound_files_poly_9_part_1_english_activity_track_6.this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        }
        else{
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(sound_files_poly_9_part_1_english_activity_track_6.this, R.string.please_waite, Toast.LENGTH_LONG).show();

            request.setDescription(getString(R.string.description));
            // Allows both Wi-Fi and mobile data for the transfer.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // Saves under the same name that offline_URL expects, so the offline player can find
            // the result.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // The id is kept so onComplete can ignore completion broadcasts for other downloads.
            downloadId = downloadManager.enqueue(request);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    // The receiver is registered only after enqueue, so downloadId already holds
                    // the real id by the time a broadcast can arrive.
                    registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
                }
        }
    }

    /**
     * -1 is also the default that onComplete passes to getLongExtra, so an intent with no id extra
     * does not match a real id.
     */
    private long downloadId = -1;

/////////////////////////////////////////////////////////////////////////////////////////////////////////
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @SuppressLint("SetTextI18n")
        @Override
        public void onReceive(Context ctxt, Intent intent) {
            // DownloadManager broadcasts completion for every download, so anything but this
            // screen's own id is skipped.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }

            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();

            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            updateSeekBar_offline();
            // Recreates the offline player against the now-present file. The earlier instance may
            // have failed with IOException when the file did not yet exist.
            Offline_prepareMediaPlayer();
        }
    };

/////////////////////////////////////////////////////// back press
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this,sound_files_poly_9_part_1_english_activity.class);
        // Only the online player is paused here.
        if (mediaPlayer_online != null && mediaPlayer_online.isPlaying()) {
            mediaPlayer_online.pause();
        }
        // CLEAR_TOP removes any activities above the track list from the stack instead of stacking
        // another copy, and finish() closes this screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();



    }

    ////////////////////////////////////////////////// permission
    private static final int PERMISSION_REQUEST_CODE = 1;

    private boolean checkPermission(){

        // Only the write permission is checked, and its grant is the single condition for starting
        // a download.
        int permission1= ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE);

        return permission1 == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission(){

        ActivityCompat.requestPermissions(this, new String[]{WRITE_EXTERNAL_STORAGE},PERMISSION_REQUEST_CODE );
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if(requestCode==PERMISSION_REQUEST_CODE){
            // An empty grantResults array means the request was interrupted and is treated as a
            // denial.
            if(grantResults.length>0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                startDownload(ViewURL);
            }
            else {
                Toast.makeText(sound_files_poly_9_part_1_english_activity_track_6.this, R.string.allow_please, Toast.LENGTH_SHORT).show();
            }
        }
    }
    //ads
    private void ads() {
        // The ad SDK is initialised before the banner view is built and loaded.
        AudienceNetworkAds.initialize(this);

        ad_view_container = findViewById(R.id.ad_view_container);
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        // The banner is added to the layout's frame container on each ads() call, which onCreate
        // makes once.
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
            // The listen-online button returns only if no online player was ever created.
            // Otherwise the existing player's controls stay in use.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            // Listen-downloaded is offered only if the file is actually on disk now.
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
        // Leaves the open-storage button reachable when the screen comes back.
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null) {
            // Cleared so that a stream still preparing will not autoplay after the screen is left.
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
        // Ticks are cancelled before the players are released so that no queued updater reads a
        // released player.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        // the online player only exists once "listen online" was used
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        // No null check is needed here because onCreate always assigns mediaPlayer_offline through
        // Offline_prepareMediaPlayer, even when the file is missing.
        mediaPlayer_offline.release();
        if (adView != null) {
            adView.destroy();
        }
    }
}
