/*
 * Plays one audio track in two ways: streamed from a remote address, or from a copy downloaded
 * into the device's public Documents folder. Each source has its own player, seek bar, time labels
 * and one-second refresh loop. onCreate wires the buttons and prepares the local player at once,
 * while the streaming player is built only when the listen-online button is pressed. Downloads go
 * through the system DownloadManager into the same path the local player reads, and a broadcast
 * receiver rebuilds the local player when that download finishes. Lifecycle methods pause both
 * players, bring back hidden buttons, reload the banner ad and release the players.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_6_folder.sounds.English.English_part_1;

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
import android.media.MediaPlayer.OnPreparedListener;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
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

public class sound_files_poly_6_english_activity_track_37 extends AppCompatActivity {

    /**
     * Remote source used both as the streaming data source and as the address of the download
     * request.
     */
    String ViewURL="https://drive.google.com/uc?export=download&id=1lGSPqomw4qfOygPeh-lpSx2WLrk8Cxmw";
    private TextView file_name;
    /**
     * Only the name of this File is used: as the label text, as the last part of offline_URL and
     * as the download destination name, so these three always match.
     */
    File file = new File("poly 6  English track 37.mp3");
    /**
     * Full path the local player reads; startDownload writes to the public Documents directory
     * under the same name, so a finished download lands exactly here.
     */
    File offline_URL = new  File(Environment.getExternalStorageDirectory()+"/Documents/"+file);
    Button open_mp3_storage,listen_online,download_mp3_btn,listen_current_downloaded_mp3;
    String description="";
    public SeekBar seekBar,seekBar_offline;
    private ImageView imagePlayPause, imagePlayPause_offline;

    private MediaPlayer mediaPlayer_online;
    /**
     * Set by listen_online and cleared by onPrepared or onPause; while it is true, the play button
     * leaves starting to onPrepared instead of calling start on a player that may still be
     * preparing.
     */
    private boolean start_online_when_prepared;
    private MediaPlayer mediaPlayer_offline;
    private SeekBar playerSeekBar, PlayerSeekBar_offline;
    private ProgressBar progressBar;
    private TextView textCurrentTime, textTotalDuration,textCurrentTime_offline, textTotalDuration_offline;
    /**
     * Separate handlers, so removing one player's refresh loop never cancels the other's.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();
    public int playPosition,PlayPosition_offline_int;
    private static final int PERMISSION_REQUEST_CODE = 1;

    private AdView adView;
    FrameLayout ad_view_container ;

    public long currentDuration;
    public long CurrentDuration_offline;
    /**
     * Refresh loop for the streaming player: updateSeekBar reposts this runnable after 1000 ms
     * while playing, and this runnable calls updateSeekBar again, so the loop ends by itself once
     * playback stops or when its callbacks are removed.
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
     * Same one-second loop for the local player, driven by updateSeekBar_offline.
     */
    private final Runnable updater_offline = new Runnable() {

        @Override
        public void run() {
            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sound_files_main_screen_activity);

        file_name                 =   findViewById(R.id.file_name_online_offline_screen);
        listen_current_downloaded_mp3        =   findViewById(R.id.listen_current_downloaded_mp3_btn);
        download_mp3_btn          =   findViewById(R.id.download_mp3_btn);
        listen_online             =   findViewById(R.id.listen_online);
        open_mp3_storage          =   findViewById(R.id.open_mp3_storage);
        imagePlayPause            =   findViewById(R.id.imagePlayPause);
        imagePlayPause_offline   =   findViewById(R.id.imagePlayPause_offline);
        textCurrentTime           =   findViewById(R.id.textCurrentTime);
        textCurrentTime_offline   =   findViewById(R.id.textCurrentTime_offline);
        textTotalDuration         =   findViewById(R.id.textTotalDuration);
        textTotalDuration_offline =   findViewById(R.id.textTotalDuration_offline);
        playerSeekBar             =   findViewById(R.id.playerSeekBar);
        PlayerSeekBar_offline             =   findViewById(R.id.PlayerSeekBar_offline);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar = getActionBar();
        if (actionBar != null)
        {
            actionBar.hide();
        }

        progressBar = findViewById(R.id.progressbar);
        // Only the main buttons start visible; player controls appear once a source is chosen, and
        // the listen-downloaded button waits for a finished download or a completed local
        // playback.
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

        // Play/pause for the stream, usable only after listen_online has built mediaPlayer_online.
        // Pausing brings back the download and storage buttons, and playing hides them.
        imagePlayPause.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view)
            {
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);

                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);
                } else {
                    // While the stream is still preparing, start is not called here; only the icon
                    // changes, and onPrepared does the starting.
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

        // Play/pause for the local file, whose player was prepared in onCreate or after a
        // download.
        imagePlayPause_offline.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view)
            {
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

        // Seek bars run from 0 to 100, so the touched progress is a percentage of the duration
        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                seekBar = (SeekBar) view;
                // The division happens before the multiplication: a 245,000 ms track touched at 40
                // gives 2,450 * 40 = 98,000 ms.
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
                // Same mapping for the local player; returning false lets the SeekBar still handle
                // the touch itself.
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });
        download_mp3_btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                // Without the storage permission no download starts here;
                // onRequestPermissionsResult starts it once the permission is granted.
                if (checkPermission()) {
                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);

                    // Posts the local refresh loop only if the local player is playing at this
                    // point, for example when startDownload found an existing file and started it.
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_6_english_activity_track_37.this, R.string.please_waite, Toast.LENGTH_LONG).show();
                } else {
                    requestPermission();
                }

            }
        });

        listen_online.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view)
            {
                // A fresh streaming player is built on every press, releasing any earlier one; the
                // flag set next is read later, when the prepared callback runs.
                Online_prepareMediaPlayer();
                start_online_when_prepared = true;
                // The player was just created, so it is not playing and the else branch runs;
                // updateSeekBar posts nothing until onPrepared starts playback and calls it again.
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

       listen_current_downloaded_mp3.setOnClickListener(new OnClickListener() {
           @Override
           public void onClick(View view) {
               offline_mp3_method();
           }
       });

        // These buttons become INVISIBLE rather than GONE; onRestart relies on that INVISIBLE
        // state to tell that the user is coming back from the storage screen.
        open_mp3_storage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view)
            {

                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);

                Intent open_the_storage = new Intent(sound_files_poly_6_english_activity_track_37.this, Sd__card_mp3__Activity.class);
                startActivity(open_the_storage);

            }
        });

        // Both seek bars use 0 to 100, matching the percentage math in the touch listeners and the
        // update methods.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);

        String text                           =  String.valueOf(file);
        file_name.setText(text);
        // The local player is prepared at start so that a file already in Documents can be played
        // without downloading it again.
        Offline_prepareMediaPlayer();
        ads();
    } // end of onCreate

    /**
     * Toggles the local player and switches the screen to its controls: the local controls are
     * shown, the streaming controls become INVISIBLE and the four main buttons are removed. Called
     * by its own button and by startDownload when the file already exists.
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
     * Builds a new local player for offline_URL, first cancelling the refresh loop and releasing
     * any earlier player so the loop never reads a released one. Called from onCreate, after a
     * finished download and after playback completes.
     */
    private void Offline_prepareMediaPlayer() {
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline= new MediaPlayer();
        try {

            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);

            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));

            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                @Override
                public void onPrepared(MediaPlayer mp)
                {

                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();
                }
            });

            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent)
                {
                    // percent runs from 0 to 100, which fits the seek bar's range.
                    PlayerSeekBar_offline.setSecondaryProgress(percent);
                }
            });
            // After the track ends, the controls are reset, the listen-downloaded button returns
            // and a new player is prepared, so the file can be played again from the start.
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp)
                {
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);

                    mp.reset();
                    progressBar.setVisibility(View.INVISIBLE);
                    Offline_prepareMediaPlayer();
                }
            });
            // Preparation finishes in the background; the total duration label is filled in by
            // onPrepared.
            mediaPlayer_offline.prepareAsync();

        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            // If the source cannot be opened there is nothing to play locally, so its button is
            // hidden.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }

    }

    /**
     * Same pattern as the local player but for ViewURL; only listen_online and the completion
     * listener call it, so mediaPlayer_online stays null until the user first streams.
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

            mediaPlayer_online.setOnPreparedListener(new OnPreparedListener() {

                @Override
                public void onPrepared(MediaPlayer mp)
                {
                    // Playback starts here once the stream is prepared, if listen_online
                    // asked for it.
                    if (start_online_when_prepared) {
                        start_online_when_prepared = false;
                        mediaPlayer_online.start();
                    }

                    // The duration is known only once the player is prepared, so the total time
                    // label is set here.
                    textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));
                    updateSeekBar();
                }
            });

            mediaPlayer_online.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent)
                {
                    playerSeekBar.setSecondaryProgress(percent);
                }
            });
            // On completion the player is reset and replaced with a newly prepared one;
            // start_online_when_prepared is already false by then, so the new stream waits for the
            // play button.
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp)
                {
                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);
                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);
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
     * Sets progress to position over duration as a percentage (30,000 of 120,000 ms gives 25) and
     * schedules updater one second later; when not playing it does nothing, which ends the loop.
     */
    private void updateSeekBar()
    {

        if (mediaPlayer_online.isPlaying()) {
            playerSeekBar.setProgress((int) (((float)mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            handler.postDelayed(updater, 1000);
        }
    }

    /**
     * Same computation and loop for the local player.
     */
    private void updateSeekBar_offline() {
        if (mediaPlayer_offline.isPlaying()) {
            PlayerSeekBar_offline.setProgress((int) (((float)mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
            handler_offline.postDelayed(updater_offline, 1000);
        }
    }

    /**
     * Formats milliseconds as minutes:seconds, with hours in front only when there is at least
     * one. Seconds get a leading zero and minutes do not: 65,000 ms gives 1:05, 3,725,000 ms gives
     * 1:2:05, and 0 gives 0:00.
     */
    private String milliSecondToTimer(long milliSeconds) {
        String timerString = "";
        String secondsString;

        int hours = (int) (milliSeconds / (1000 * 60 * 60));
        int minutes = (int) (milliSeconds % (1000 * 60 * 60)) / (1000 * 60);
        int seconds = (int) ((milliSeconds % (1000 * 60 * 60)) % (1000 * 60) / 1000);

        if (hours > 0) {
            timerString = hours + ":";
        }
        if (seconds < 10)
        {
            secondsString = "0" + seconds;
        } else
        {
            secondsString = "" + seconds;
        }

        timerString = timerString + minutes + ":" + secondsString;
        return timerString;
    }

    public void startDownload(String url)
    {

        DownloadManager mgr = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);

        Uri downloadUri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(downloadUri);
        // The request is built before the existence check but is only enqueued when the file is
        // missing.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        // If the file is already at offline_URL, nothing is downloaded and the local copy is
        // played instead.
        if (offline_URL.exists ()) {
            Toast.makeText(this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        } else {
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);

            // Same directory and name that offline_URL points to.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // The returned id is kept so that onComplete can match the broadcast for this
            // download.
            downloadId = mgr.enqueue(request);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // The filter carries no download id, so onComplete checks it and ignores any other
            // completed download delivered to this receiver.
            registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        }
        }
    }

    /**
     * Stays -1 until a download is queued.
     */
    private long downloadId = -1;

    /**
     * Once this screen's download is done, the listen-downloaded and storage buttons return and
     * the local player is rebuilt, so it opens the file that now exists.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        public void onReceive(Context ctxt, Intent intent)
        {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctxt, R.string.finished,
                    Toast.LENGTH_LONG).show();
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);

            updateSeekBar_offline();
            Offline_prepareMediaPlayer();

        }
    };

    /**
     * Returns to the track list for this part with CLEAR_TOP, which clears any activities above an
     * existing instance of it, and then finishes this screen; the local player is paused by
     * onPause.
     */
    @Override
    public void onBackPressed() {

        Intent go_main = new Intent(sound_files_poly_6_english_activity_track_37.this, sound_poly_6_part_1_english_activity.class);
        if (mediaPlayer_online != null && mediaPlayer_online.isPlaying() ) {
            mediaPlayer_online.pause();
        }
        go_main.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(go_main);
        finish();

    }

    /**
     * Checks only the write-storage permission, which the download button depends on.
     */
    private boolean checkPermission() {

        int result = ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {

        ActivityCompat.requestPermissions(this, new String[]{WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }


    /**
     * Handles only this screen's request code; an empty result array counts as denied, and a grant
     * starts the download right away.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST_CODE)
        {

            if (!(grantResults.length > 0) || !(grantResults[0] == PackageManager.PERMISSION_GRANTED))
            {
                Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();
            } else {
                startDownload(ViewURL);
            }
        }
    }

    /**
     * Initializes the ad library, then adds a 50-dp-high banner, whose placement id comes from
     * string resources, to the container and loads it.
     */
    private void ads() {
        AudienceNetworkAds.initialize(this);
        ad_view_container = findViewById(R.id.ad_view_container);
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();
    }

    /**
     * A return from the storage screen is recognised by listen_online being INVISIBLE, which only
     * the storage button sets. listen_online comes back only if nothing has been streamed yet, and
     * the listen-downloaded button only if the file exists.
     */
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

        if (adView != null) {
            adView.loadAd();
        }
    }

    /**
     * Reloads the banner each time the screen comes back to the foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (adView != null) {
            adView.loadAd();
        }

    }

    /**
     * Pauses both players when the screen is left and resets their icons to play; clearing the
     * flag stops a stream that finishes preparing in the background from starting on its own.
     */
    @Override
    protected void onPause() {
        super.onPause();
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null)
        {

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


    /**
     * Stops both refresh loops before releasing, so no posted runnable touches a released player;
     * the local player is created in onCreate, so it is released without a null check.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        // The online player only exists after the user chose to listen online
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        mediaPlayer_offline.release();
        if (adView != null) {
            adView.destroy();
        }
    } // end of onDestroy



}
