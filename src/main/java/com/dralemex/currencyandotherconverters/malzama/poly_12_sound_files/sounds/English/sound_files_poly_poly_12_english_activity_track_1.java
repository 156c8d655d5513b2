/*
 * Plays one audio track, either streamed from a fixed URL or from a copy downloaded into the
 * public Documents folder, with a separate MediaPlayer, play/pause icon, seek bar, time labels and
 * Handler loop for each source. onCreate wires the buttons and prepares the offline player from
 * the local path at once. If that file is absent, preparing fails and the local-play button stays
 * hidden until DownloadManager reports the matching download id as complete, which prepares the
 * offline player again. Streaming begins only after an asynchronous prepare, and while a player
 * runs a one-second Runnable chain redraws its seek bar as a percentage and its elapsed time.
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
import com.facebook.ads.AudienceNetworkAds;
import com.dralemex.currencyandotherconverters.R;
import com.dralemex.currencyandotherconverters.Sd__card_mp3__Activity;
import com.dralemex.currencyandotherconverters.malzama.poly_12_sound_files.sounds.English_sound_files_poly_12_activity;

import java.io.File;
import java.io.IOException;

public class sound_files_poly_poly_12_english_activity_track_1 extends AppCompatActivity {

    /**
     * Each player is replaced, not reused: the prepare methods release the old instance and build
     * a new one, so any reference held elsewhere goes stale after a re-prepare or a completion.
     */
    private MediaPlayer mediaPlayer_online, mediaPlayer_offline;
    /**
     * Set when "listen online" asks for playback before the asynchronous prepare has finished;
     * onPrepared starts the player and clears it, and onPause clears it so a prepare that
     * completes in the background does not start sound.
     */
    private boolean start_online_when_prepared;
    private ImageView imagePlayPause,imagePlayPause_offline;
    private TextView textCurrentTime, textTotalDuration,textCurrentTime_offline, textTotalDuration_offline,file_name;
    private SeekBar playerSeekBar,PlayerSeekBar_offline;
    public SeekBar seekBar,seekBar_offline;
    private ProgressBar progressBar;

    /**
     * Matched in onRequestPermissionsResult to tell this storage request apart from any other.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;

    String ViewURL ="https://drive.google.com/uc?export=download&id=YOUR_FILE_ID";
    /**
     * Holds only a relative file name; its string form serves as the on-screen label and as the
     * download's file name under Documents.
     */
    File file = new File("poly 12  English track 1.mp3");
    /**
     * Full local path the offline player reads from; it joins the external storage root with
     * "/Documents/" and the same name, so it points where DownloadManager writes the file in
     * startDownload.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);

    /**
     * Last positions read in milliseconds by the updater Runnables and the seek-bar touch
     * handlers.
     */
    public long currentDuration,CurrentDuration_offline;
    public int playPosition,  PlayPosition_offline_int;
    String description = "";
    Button download_mp3_btn, listen_current_downloaded_mp3, open_mp3_storage, listen_online;

    /**
     * Each Handler carries the repeating updater of one player, so removing callbacks on one never
     * stops the other loop.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();

    // AD
    private com.facebook.ads.AdView adView;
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

        // Hides the status bar for this window.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);

        // Hide Action Bar
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        // First visible
        progressBar = findViewById(R.id.progressbar);

        // Player controls start hidden and appear only once a source is chosen; the download,
        // online and storage buttons keep the visibility the layout gives them.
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

        // Toggles streaming playback; pausing also shows the download and storage buttons again,
        // and resuming hides them.
        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);
                } else {
                    // While the first prepare is still pending, start is not called here, since
                    // the player cannot start before it is prepared; onPrepared starts it instead.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);
                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    // Starts the one-second refresh chain; it does nothing until the player is
                    // actually playing.
                    updateSeekBar();
                }
            }
        });
        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (mediaPlayer_offline.isPlaying()) {
                    // Removing the pending updater before pausing stops the refresh chain so that
                    // a later resume does not run two chains at once.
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

        // Seeks on every touch event, reading the bar's current progress as a percent of the
        // duration; returning false lets the SeekBar still handle the drag itself.
        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View view, MotionEvent motionEvent) {
                seekBar = (SeekBar) view;
                // Integer math: a 215000 ms track at progress 40 gives (215000 / 100) * 40 = 86000
                // ms.
                playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                return false;
            }
        });
        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View view, MotionEvent motionEvent) {
                seekBar_offline = (SeekBar) view;
                // Same percent-to-milliseconds rule as the streaming bar, applied to the local
                // player.
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });
        // Without storage permission the request dialog is shown, and on a grant
        // onRequestPermissionsResult starts the download without hiding the buttons as this path
        // does.
        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (checkPermission()) {
                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    // Has no effect unless the offline player is already playing, since
                    // updateSeekBar_offline checks isPlaying.
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_poly_12_english_activity_track_1.this, R.string.please_waite, Toast.LENGTH_LONG).show();
                } else {
                    requestPermission(); // Code for permission
                }
            }
        });
        listen_online.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Builds a fresh streaming player each time; prepareAsync returns at once, and
                // onPrepared runs later on this thread, after the flag below has been set.
                Online_prepareMediaPlayer();
                start_online_when_prepared = true;
                // A player that was just created is not playing, so this branch normally shows the
                // pause icon and waits for onPrepared to start sound.
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                } else {
                    imagePlayPause.setImageResource(R.drawable.pause);
                    updateSeekBar();
                }
                // Shows the streaming controls and hides every source button, so only the
                // play/pause icon controls playback from here.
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
            public void onClick(View view) {
                offline_mp3_method();
            }
        });

        // The buttons are set INVISIBLE rather than GONE so that onRestart can recognise this case
        // and show them again on return.
        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
                Intent i = new Intent(sound_files_poly_poly_12_english_activity_track_1.this, Sd__card_mp3__Activity.class);
                startActivity(i);
            }
        });

        // A maximum of 100 makes progress a percentage, matching the update formula, the touch
        // seek and the buffering percent used as secondary progress.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);
        String file_name_text = String.valueOf(file);
        file_name.setText(file_name_text);

        // Runs even when nothing has been downloaded; in that case the IOException branch keeps
        // the local-play button hidden.
        Offline_prepareMediaPlayer();

        ads();


    }

    /**
     * Toggles local playback and switches the screen to the offline controls, hiding the streaming
     * controls and all source buttons.
     */
    private void offline_mp3_method() {
        progressBar.setVisibility(View.INVISIBLE);
        // Pausing cancels the pending updater first; the following updateSeekBar_offline call then
        // does nothing, because the player is no longer playing.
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
     * Releases any previous offline player and its refresh loop, then prepares a new one from
     * offline_URL asynchronously. The new player is assigned before the try, so
     * mediaPlayer_offline is non-null after any call.
     */
    private void Offline_prepareMediaPlayer() {
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();

        try {
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // Throws IOException when the file does not exist yet, which skips the listeners and
            // prepareAsync.
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));
            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                public void onPrepared(MediaPlayer mp) {
                    // The total duration label is filled only once the player is prepared, because
                    // getDuration has no valid value before then.
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();
                }
            });
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    PlayerSeekBar_offline.setSecondaryProgress(percent);
                }
            });
            // At the end of the track the controls go back to zero and the player is rebuilt, so
            // the next tap plays from the start.
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                    // Resetting before re-preparing leaves the finished player idle before
                    // Offline_prepareMediaPlayer releases it and makes a new one.
                    mp.reset();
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
            // file not downloaded yet: nothing to prepare
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }
    /**
     * Same rebuild-and-prepare sequence as the offline player, but reading the stream URL, and
     * with start deferred to onPrepared through start_online_when_prepared.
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
                public void onPrepared(MediaPlayer mp) {
                    // Starts only when a play request is pending; re-preparing after completion
                    // leaves the flag false, so the track does not loop on its own.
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
                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);
                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);
                    // After completion the streaming player is rebuilt, ready to play again from
                    // the start without another tap on "listen online".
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
     * Each run redraws the bar and then reposts itself through updateSeekBar, so the chain lasts
     * as long as the player keeps playing.
     */
    final Runnable updater = new Runnable() {
        public void run() {
            updateSeekBar();
            currentDuration = mediaPlayer_online.getCurrentPosition();
            textCurrentTime.setText(milliSecondToTimer(currentDuration));
        }
    };
    final Runnable updater_offline = new Runnable() {
        public void run() {
            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };
    /**
     * Progress is position over duration times 100; 30000 ms of 120000 ms gives 0.25 * 100 = 25.
     * The float cast keeps the division from truncating to 0.
     */
    private void updateSeekBar() {
        if (mediaPlayer_online.isPlaying()) {
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            // Reposting only while playing ends the chain by itself once playback pauses or stops.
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
     * Formats milliseconds as [h:]m:ss with minutes not zero-padded; 65000 gives "1:05" and
     * 3725000 gives 1 h, 125000 % 60000 leaves 5 s, so "1:2:05".
     */
    private String milliSecondToTimer(long milliSecond) {
        String timerString = "";
        String secondString;

        int hours = (int) (milliSecond / (1000 * 60 * 60));
        int minutes = (int) (milliSecond % (1000 * 60 * 60)) / (1000 * 60);
        // The seconds come from what remains after taking out whole hours and minutes, divided
        // down from milliseconds.
        int seconds = (int) ((milliSecond % (1000 * 60 * 60)) % (1000 * 60) / 1000);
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
     * Plays the local file straight away when it already exists; otherwise it queues a download to
     * Documents and waits for the completion broadcast.
     */
    public void startDownload(String url) {
        DownloadManager cm = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);

        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        // The system shows its notification while the download runs and keeps it after it
        // completes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        // for checking file is exists or not

        if (offline_URL.exists()) {
            Toast.makeText(sound_files_poly_poly_12_english_activity_track_1.this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();

        } else {

            progressBar.setVisibility(View.VISIBLE);

            Toast.makeText(sound_files_poly_poly_12_english_activity_track_1.this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);

            // Writes to the same Documents path that offline_URL points at, which is how the
            // offline player later finds the file.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // Remembers this download's id so that onComplete can ignore broadcasts for other
            // downloads.
            downloadId = cm.enqueue(request);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete,
                        new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    private long downloadId = -1;

    BroadcastReceiver onComplete = new BroadcastReceiver() {
        public void onReceive(Context ctxt, Intent intent) {
            // Intents lacking the id extra yield -1, and any id other than the stored one returns
            // early.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }

            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();

            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);

            updateSeekBar_offline();
            // Rebuilds the offline player now that the file exists, so setDataSource succeeds and
            // the duration label is filled once it is prepared.
            Offline_prepareMediaPlayer();

        }
    };

    @Override
    public void onBackPressed() {
        // Only the online player is paused here. onPause pauses both.
        Intent i = new Intent(sound_files_poly_poly_12_english_activity_track_1.this,English_sound_files_poly_12_activity.class);
        if (mediaPlayer_online != null && mediaPlayer_online.isPlaying()) {
            mediaPlayer_online.pause();
        }
        // If the target activity is already in the task, the activities above it are cleared
        // rather than a new copy being stacked on top.
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        finish();
    }
    /**
     * Only WRITE_EXTERNAL_STORAGE is checked before a download.
     */
    private boolean checkPermission() {

        int result = ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE);

        return result == PackageManager.PERMISSION_GRANTED;
    }
    private void requestPermission() {

        ActivityCompat.requestPermissions(this, new String[]{WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:

                // An empty result array, as when the dialog is cancelled, counts as a denial and
                // shows the toast.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    startDownload(ViewURL);
                } else {

                    Toast.makeText(sound_files_poly_poly_12_english_activity_track_1.this, R.string.allow_please, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    // AD
    private void ads(){

        // Initialises the Audience Network SDK before the banner view is created and loaded.
        AudienceNetworkAds.initialize(this);

        ad_view_container = findViewById(R.id.ad_view_container);
        // Banner
        adView = new com.facebook.ads.AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        // Find the Ad Container
        FrameLayout adContainer = findViewById(R.id.ad_view_container);

        // Add the ad view to your activity layout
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
            // The online button returns only if streaming was never used, since mediaPlayer_online
            // is created on the first "listen online".
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            // The local-play button is offered again only when the downloaded file is present on
            // disk.
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }

        if (adView != null) {
            // Since onResume runs after onRestart, a restart asks for a new ad twice.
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
        // The storage button is shown whenever the screen leaves the foreground.
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null) {
            // Clearing the flag stops an in-flight prepare from starting the stream while the
            // activity is paused.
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
        // The pending updaters are removed so that no refresh runs against the players released
        // below.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        // the online player only exists once "listen online" was used
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        // No null check is needed here, because Offline_prepareMediaPlayer in onCreate always
        // assigns a player.
        mediaPlayer_offline.release();

        if (adView != null) {
            adView.destroy();
        }
    }
}
