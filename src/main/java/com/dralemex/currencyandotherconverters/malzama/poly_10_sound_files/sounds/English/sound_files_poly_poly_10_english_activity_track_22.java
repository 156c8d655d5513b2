/*
 * Plays one audio track either streamed from a remote address or from a copy kept in the shared
 * Documents folder, and fetches that copy with the system DownloadManager. Each of the two
 * MediaPlayer instances has its own Handler and Runnable, which refresh a 0 to 100 SeekBar and an
 * elapsed-time label once a second while it plays. Each prepare method releases the earlier
 * player, wires listeners, prepares asynchronously and calls itself again on completion so the
 * track can be replayed from zero. Downloading needs write-storage permission, and a granted
 * request retries the download. A receiver filtered to the queued download id reveals the offline
 * controls and re-prepares the offline player, while lifecycle callbacks pause playback, restore
 * hidden buttons, reload the banner ad and release the players.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_10_sound_files.sounds.English;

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
import com.dralemex.currencyandotherconverters.malzama.poly_10_sound_files.sounds.English_sound_files_poly_10_activity;

import java.io.File;
import java.io.IOException;

public class sound_files_poly_poly_10_english_activity_track_22 extends AppCompatActivity {

    Button listen_current_downloaded_mp3, download_mp3_btn, listen_online, open_mp3_storage;
    private ImageView imagePlayPause, imagePlayPause_offline;
    private TextView file_name, textCurrentTime, textTotalDuration, textCurrentTime_offline, textTotalDuration_offline;
    private SeekBar PlayerSeekBar_offline;
    /**
     * Last seek target of the offline player, in milliseconds, computed from the SeekBar
     * percentage in its touch listener.
     */
    public int PlayPosition_offline_int;
    /**
     * Last polled offline playback position in milliseconds, written by updater_offline just
     * before it is formatted for the label.
     */
    public long CurrentDuration_offline;
    public SeekBar seekBar_offline;
    private SeekBar playerSeekBar;
    private MediaPlayer mediaPlayer_offline, mediaPlayer_online;
    /**
     * Set by listen_online right after it starts preparing the stream; onPrepared starts playback
     * and clears it, the play/pause button skips start() while it is set because start() is only
     * valid after preparation, and onPause clears it so playback does not begin after leaving the
     * screen.
     */
    private boolean start_online_when_prepared;
    public SeekBar seekBar;
    /**
     * Online seek target in milliseconds; for a 200000 ms track at progress 37 it is (200000 /
     * 100) * 37 = 74000.
     */
    public int playPosition;
    public long currentDuration;
    private ProgressBar progressBar;
    /**
     * The same address is streamed by the online player and handed to DownloadManager as the
     * download source.
     */
    String ViewURL = "https://drive.google.com/uc?export=download&id=YOUR_FILE_ID";
    /**
     * Used only for its name: as a relative path without separators, String.valueOf(file) yields
     * exactly "poly 10 English track 22.mp3", which becomes the title text and the downloaded file
     * name.
     */
    File file = new File("poly 10 English track 22.mp3");
    /**
     * Absolute path <external storage>/Documents/<name>, the same place startDownload saves to, so
     * exists() and the offline player both find the downloaded file.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);

    String description = "";
    /**
     * Matched in onRequestPermissionsResult to recognise the storage permission request made by
     * requestPermission.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;

    // visibility Ad
    private AdView adView;
    /**
     * Container that ads() fills with the banner view.
     */
    FrameLayout ad_view_container;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // One layout holds both the online and offline control groups; the code below toggles
        // which of them is shown.
        setContentView(R.layout.sound_files_main_screen_activity);


        this.file_name = findViewById(R.id.file_name_online_offline_screen);
        this.listen_current_downloaded_mp3 = findViewById(R.id.listen_current_downloaded_mp3_btn);
        this.download_mp3_btn = findViewById(R.id.download_mp3_btn);
        this.listen_online = findViewById(R.id.listen_online);
        this.open_mp3_storage = findViewById(R.id.open_mp3_storage);
        // media views
        this.imagePlayPause = findViewById(R.id.imagePlayPause);
        this.imagePlayPause_offline = findViewById(R.id.imagePlayPause_offline);
        this.textCurrentTime = findViewById(R.id.textCurrentTime);
        this.textCurrentTime_offline = findViewById(R.id.textCurrentTime_offline);
        this.textTotalDuration = findViewById(R.id.textTotalDuration);
        this.textTotalDuration_offline = findViewById(R.id.textTotalDuration_offline);
        this.playerSeekBar = findViewById(R.id.playerSeekBar);
        this.PlayerSeekBar_offline = findViewById(R.id.PlayerSeekBar_offline);


        //To hide the Status Bar
        View decorView = getWindow().getDecorView();
        // Hide the status bar.
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);
        //To allow you to hide the action bar
        ActionBar actionBar = getActionBar();
        // getActionBar returns the framework action bar, which can be null, for example when the
        // theme provides none, hence the guard.
        if (actionBar != null) {
            actionBar.hide();
        }

        this.progressBar = findViewById(R.id.progressbar);

        // visibility Gone
        progressBar.setVisibility(View.GONE);
        // Initially only the download, listen-online and open-storage buttons stay visible;
        // playback controls appear once a playback mode is chosen.
        imagePlayPause.setVisibility(View.GONE);
        imagePlayPause_offline.setVisibility(View.GONE);
        textCurrentTime.setVisibility(View.GONE);
        textCurrentTime_offline.setVisibility(View.GONE);
        textTotalDuration.setVisibility(View.GONE);
        textTotalDuration_offline.setVisibility(View.GONE);
        playerSeekBar.setVisibility(View.GONE);
        PlayerSeekBar_offline.setVisibility(View.GONE);
        // The listen-downloaded button appears later: when a download completes, after offline
        // playback ends, or in onRestart if the file exists.
        listen_current_downloaded_mp3.setVisibility(View.GONE);

        this.imagePlayPause.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // This button is shown only by listen_online, which has already created
                        // mediaPlayer_online, so the player is not null here.
                        if (mediaPlayer_online.isPlaying()) {
                            // Dropping the pending tick before pausing keeps a scheduled refresh
                            // from running against the paused player.
                            handler.removeCallbacks(updater);
                            mediaPlayer_online.pause();
                            imagePlayPause.setImageResource(R.drawable.play);
                            // visibility media play list open
                            download_mp3_btn.setVisibility(View.VISIBLE);
                            open_mp3_storage.setVisibility(View.VISIBLE);


                        } else {
                            // While the flag is set the stream is still preparing, so only the
                            // icon changes here and onPrepared starts playback.
                            if (!start_online_when_prepared) {
                                mediaPlayer_online.start();
                            }
                            imagePlayPause.setImageResource(R.drawable.pause);

                            // visibility media play list close
                            download_mp3_btn.setVisibility(View.GONE);
                            open_mp3_storage.setVisibility(View.GONE);


                            // Schedules the first one-second refresh only if the player is already
                            // playing; otherwise onPrepared calls updateSeekBar once playback
                            // starts.
                            updateSeekBar();
                        }
                    }
                }
        );

        this.imagePlayPause_offline.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mediaPlayer_offline.isPlaying()) {
                            // Same pause pattern as the online button: stop the refresh loop,
                            // pause, and show the play icon.
                            handler_offline.removeCallbacks(updater_offline);
                            mediaPlayer_offline.pause();
                            imagePlayPause_offline.setImageResource(R.drawable.play);
                        } else {
                            mediaPlayer_offline.start();
                            imagePlayPause_offline.setImageResource(R.drawable.pause);
                            updateSeekBar_offline();
                        }
                    }
                }
        );

        playerSeekBar.setOnTouchListener(
                new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        seekBar = (SeekBar) view;
                        // Converts the 0 to 100 progress to milliseconds. The listener runs for
                        // each touch event, so a drag seeks repeatedly, and returning false lets
                        // the SeekBar still handle the touch and move its thumb.
                        playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
                        mediaPlayer_online.seekTo(playPosition);
                        textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                        return false;
                    }
                }
        );

        PlayerSeekBar_offline.setOnTouchListener(
                new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        seekBar_offline = (SeekBar) view;
                        // Same percentage-to-milliseconds conversion as the online bar; for a
                        // 90000 ms file at progress 50 it gives 900 * 50 = 45000.
                        PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
                        mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                        textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                        return false;
                    }
                }
        );

        // Condition click to start background
        download_mp3_btn.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View v) {
                        // If the write-storage permission is missing it is requested instead, and
                        // a grant makes onRequestPermissionsResult call startDownload.
                        if (checkPermission()) {

                            // startDownload either plays an already present file or queues the
                            // download and registers the completion receiver.
                            startDownload(ViewURL);
                            // visibility media play list close
                            listen_online.setVisibility(View.GONE);
                            open_mp3_storage.setVisibility(View.GONE);
                            download_mp3_btn.setVisibility(View.GONE);
                            listen_current_downloaded_mp3.setVisibility(View.GONE);

                            // Posts a refresh only if the offline player is already playing;
                            // otherwise nothing is scheduled.
                            updateSeekBar_offline();
                            Toast.makeText(sound_files_poly_poly_10_english_activity_track_22.this, R.string.please_waite, Toast.LENGTH_LONG).show();
                        } else {
                            requestPermission();
                        }
                    }
                }

        );

        this.listen_online.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Each tap releases any previous online player and builds a new one. The
                        // flag set right after still takes effect, because the prepared callback
                        // is delivered later on this main thread.
                        Online_prepareMediaPlayer();
                        start_online_when_prepared = true;
                        // The player was just created and is not yet playing, so the else branch
                        // runs: it shows the pause icon ahead of playback and updateSeekBar
                        // schedules nothing yet.
                        if (mediaPlayer_online.isPlaying()) {
                            handler.removeCallbacks(updater);
                            mediaPlayer_online.pause();
                            imagePlayPause.setImageResource(R.drawable.play);
                        } else {
                            imagePlayPause.setImageResource(R.drawable.pause);
                            updateSeekBar();
                        }

                        // visibility media play list open
                        imagePlayPause.setVisibility(View.VISIBLE);
                        textCurrentTime.setVisibility(View.VISIBLE);
                        textTotalDuration.setVisibility(View.VISIBLE);
                        playerSeekBar.setVisibility(View.VISIBLE);

                        // visibility media close
                        download_mp3_btn.setVisibility(View.GONE);
                        listen_online.setVisibility(View.GONE);
                        open_mp3_storage.setVisibility(View.GONE);
                        listen_current_downloaded_mp3.setVisibility(View.GONE);

                    }
                }
        );

        this.listen_current_downloaded_mp3.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // offline method Start
                        offline_mp3_method();
                    }
                }
        );
        this.open_mp3_storage.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // visibility media hidden
                        download_mp3_btn.setVisibility(View.INVISIBLE);
                        listen_online.setVisibility(View.INVISIBLE);
                        open_mp3_storage.setVisibility(View.INVISIBLE);
                        listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);

                        Intent intent = new Intent(sound_files_poly_poly_10_english_activity_track_22.this, Sd__card_mp3__Activity.class);
                        startActivity(intent);
                    }
                }
        );

        // A maximum of 100 makes progress a percentage, matching the "/ 100" in the touch
        // listeners and the "* 100" in the update methods.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);
        String mp3 = String.valueOf(file);
        this.file_name.setText(mp3);
        // Prepares the offline player at start so the listen-downloaded button can play at once;
        // an IOException while setting the source hides that button.
        Offline_prepareMediaPlayer();
        // The banner ad is set up last, after all views are bound.
        ads();

    }// End onCreate

    // offline method class
    private void offline_mp3_method() {
        // Plays or pauses the already prepared offline player, then shows the offline group and
        // hides the online group and all menu buttons.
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
        // visibility media play list open
        imagePlayPause_offline.setVisibility(View.VISIBLE);
        textCurrentTime_offline.setVisibility(View.VISIBLE);
        textTotalDuration_offline.setVisibility(View.VISIBLE);
        PlayerSeekBar_offline.setVisibility(View.VISIBLE);

        // visibility media Offline
        imagePlayPause.setVisibility(View.INVISIBLE);
        textCurrentTime.setVisibility(View.INVISIBLE);
        textTotalDuration.setVisibility(View.INVISIBLE);
        playerSeekBar.setVisibility(View.INVISIBLE);

        // visibility media close
        download_mp3_btn.setVisibility(View.GONE);
        listen_online.setVisibility(View.GONE);
        open_mp3_storage.setVisibility(View.GONE);
        listen_current_downloaded_mp3.setVisibility(View.GONE);


    } // end Offline method

    /**
     * Builds a fresh offline player for offline_URL; it must complete before offline_mp3_method
     * can start playback, and it runs again after each completion and download.
     */
    private void Offline_prepareMediaPlayer() {

        // for local media files

        if (mediaPlayer_offline != null) {
            // Removing the pending tick before release keeps updater_offline from querying a
            // released player.
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();
        try {
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // Gives the absolute file path that setDataSource opens.
            String offline_URL_String = String.valueOf(offline_URL);
            mediaPlayer_offline.setDataSource(offline_URL_String);
            mediaPlayer_offline.setOnPreparedListener(
                    new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mediaPlayer) {
                            textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                            updateSeekBar_offline();
                        }
                    }
            );
            mediaPlayer_offline.setOnBufferingUpdateListener(
                    new MediaPlayer.OnBufferingUpdateListener() {
                        @Override
                        public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {
                            // Buffering progress is a percentage, so it fits the 0 to 100 SeekBar
                            // directly as secondary progress.
                            PlayerSeekBar_offline.setSecondaryProgress(percent);

                        }
                    }
            );
            mediaPlayer_offline.setOnCompletionListener(
                    new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mediaPlayer) {
                            // At the end the UI returns to zero and the listen-downloaded button
                            // reappears so the track can be played again.
                            PlayerSeekBar_offline.setProgress(0);
                            imagePlayPause_offline.setImageResource(R.drawable.play);
                            textCurrentTime_offline.setText(R.string.zero);
                            textTotalDuration_offline.setText(R.string.zero);
                            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                            mediaPlayer.reset();
                            progressBar.setVisibility(View.INVISIBLE);
                            // This does not recurse endlessly: it only builds a new prepared
                            // player and registers a listener for the next completion.
                            Offline_prepareMediaPlayer(); // this line for repeat audio seekbar is zero

                        }
                    }
            );
            // Returns at once; onPrepared later shows the total duration on the main thread.
            mediaPlayer_offline.prepareAsync();

        } catch (IllegalArgumentException argumentException) {
            argumentException.printStackTrace();

        } catch (IllegalStateException stateException) {
            stateException.printStackTrace();

        } catch (IOException ex) {

            // A failure to open the file, for example before it has been downloaded, hides the
            // button that would play it.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }

    } // end offline media player

    /**
     * Same build, listen and prepare sequence as the offline player, but with ViewURL as the
     * source and the online views and handler.
     */
    private void Online_prepareMediaPlayer() {

        // for Online media files
        if (mediaPlayer_online != null) {
            handler.removeCallbacks(updater);
            mediaPlayer_online.release();
        }
        mediaPlayer_online = new MediaPlayer();

        try {

            mediaPlayer_online.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer_online.setDataSource(ViewURL);
            mediaPlayer_online.setOnPreparedListener(
                    new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mediaPlayer) {
                            // Playback starts here once the stream is prepared, if listen_online
                            // asked for it.
                            if (start_online_when_prepared) {
                                // Clearing the flag first means the re-prepare after completion
                                // does not auto-start; the user presses play again, and the play
                                // button may then call start() directly.
                                start_online_when_prepared = false;
                                mediaPlayer_online.start();
                            }
                            textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));
                            // Starts the one-second refresh loop if playback has just begun;
                            // otherwise updateSeekBar schedules nothing.
                            updateSeekBar();

                        }
                    }
            );
            mediaPlayer_online.setOnBufferingUpdateListener(
                    new MediaPlayer.OnBufferingUpdateListener() {
                        @Override
                        public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {
                            // Shows how much of the stream is buffered, as a percentage, behind
                            // the playback thumb.
                            playerSeekBar.setSecondaryProgress(percent);

                        }
                    }
            );
            mediaPlayer_online.setOnCompletionListener(
                    new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mediaPlayer) {
                            playerSeekBar.setProgress(0);
                            imagePlayPause.setImageResource(R.drawable.play);
                            textCurrentTime.setText(R.string.zero);
                            textTotalDuration.setText(R.string.zero);
                            mediaPlayer.reset();
                            // Rebuilds the online player so playback can restart from zero; the
                            // flag is false here, so it waits for the play button.
                            Online_prepareMediaPlayer(); // this line for repeat audio seekbar is zero

                        }
                    }
            );
            mediaPlayer_online.prepareAsync();

        } catch (IllegalArgumentException argumentException) {
            argumentException.printStackTrace();

        } catch (IllegalStateException stateException) {
            stateException.printStackTrace();

        } catch (IOException ex) {

        }

    } // end Online meddiaplayer

    //Handlers
    private final Handler handler = new Handler();
    /**
     * Both handlers are created on the main thread when the activity is constructed, so their
     * runnables run on the UI thread and may update views.
     */
    private final Handler handler_offline = new Handler();
    //Runnable interface
    private final Runnable updater = new Runnable() {
        @Override
        public void run() {
            // Each run calls updateSeekBar, which posts this same runnable again 1000 ms later
            // only while playing, so the loop ends by itself on pause or completion.
            updateSeekBar();
            currentDuration = mediaPlayer_online.getCurrentPosition();
            textCurrentTime.setText(milliSecondToTimer(currentDuration));
        }
    };

    private final Runnable updater_offline = new Runnable() {

        @Override
        public void run() {
            // The offline loop works the same way: update the bar, reschedule while playing, then
            // show the current position.
            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };

    private void updateSeekBar() {
        if (mediaPlayer_online.isPlaying()) {
            // The float cast avoids integer division: position 45000 over duration 180000 gives
            // 0.25, times 100 is progress 25.
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            // Reposts the updater to continue the once-per-second loop.
            handler.postDelayed(updater, 1000);
        }
    }

    private void updateSeekBar_offline() {
        if (mediaPlayer_offline.isPlaying()) {
            // Same percentage formula for the offline player, e.g. 30000 of 120000 ms gives
            // progress 25.
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition()/mediaPlayer_offline.getDuration()) * 100));
            handler_offline.postDelayed(updater_offline, 1000);
        }

    }

    /**
     * Formats milliseconds as [h:]m:ss, padding only seconds: 125000 becomes "2:05" and 3725000
     * becomes "1:2:05" (1 h, 2 min, 5 s).
     */
    private String milliSecondToTimer(long milliSecond) {
        String timerString = "";
        String secondString;

        int hours = (int) (milliSecond / (1000 * 60 * 60));
        int minutes = (int) ((milliSecond % (1000 * 60 * 60)) / (1000 * 60));
        int seconds = (int) (((milliSecond % (1000 * 60 * 60)) % (1000 * 60)) / 1000);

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

    // Start Download Background
    public void startDownload(String url) {

        // The request is built before the existence check, but it is queued only when the file is
        // missing.
        DownloadManager downloadmanager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        // An already downloaded file is played directly instead of being downloaded again.
        if (offline_URL.exists()) {
            Toast.makeText(sound_files_poly_poly_10_english_activity_track_22.this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        } else {

            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(sound_files_poly_poly_10_english_activity_track_22.this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));

            // Allows the download over both mobile data and Wi-Fi.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
            // Saves under the public Documents directory with the same file name, which is where
            // offline_URL points.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));

            // The id is kept so that onComplete reacts only to this download's completion
            // broadcast.
            downloadId = downloadmanager.enqueue(request);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // The receiver is registered only when a download is actually queued. Its
                // onReceive reacts only to the completion of this download id.
                this.registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }

    }

    /**
     * Stays -1 until a download is queued; the receiver is registered only after that, so it
     * compares against a real id.
     */
    private long downloadId = -1;

    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The completion broadcast covers every download in the system, so any other id is
            // ignored.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }

            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);

            updateSeekBar_offline();
            // Re-prepares the offline player now that the file exists at offline_URL, so the
            // listen-downloaded button can play it.
            Offline_prepareMediaPlayer();
        }
    };

    // go back
    @Override
    public void onBackPressed() {

        // Returns to the track list; CLEAR_TOP removes activities above it if it is already in the
        // task. Offline playback is paused by onPause during finish().
        Intent intent = new Intent(this, English_sound_files_poly_10_activity.class);
        if (mediaPlayer_online != null) {
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();

    }// end

    // Permission
    private boolean checkPermission() {

        // Only the write-storage permission is checked, because the download is written to public
        // external storage.
        int result = ContextCompat.checkSelfPermission(sound_files_poly_poly_10_english_activity_track_22.this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);

        return result == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        // The result arrives asynchronously in onRequestPermissionsResult with
        // PERMISSION_REQUEST_CODE.
        ActivityCompat.requestPermissions(sound_files_poly_poly_10_english_activity_track_22.this,
                new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only this activity's request code is handled; any other code does nothing.
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:

                // An empty grant array, as happens when the request is interrupted, is treated
                // like a denial.
                if (grantResults.length > 0) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        // A grant retries the download right away with the same address.
                        startDownload(ViewURL);
                        break;
                    } else {
                        Toast.makeText(sound_files_poly_poly_10_english_activity_track_22.this, R.string.allow_please, Toast.LENGTH_SHORT).show();
                        break;
                    }
                } else {
                    Toast.makeText(sound_files_poly_poly_10_english_activity_track_22.this, R.string.allow_please, Toast.LENGTH_SHORT).show();
                }


        }
    }

    // Start ads
    private void ads() {

        // Banner ads
        AudienceNetworkAds.initialize(this);
        // Initialises the ad SDK, creates a 50 dp banner whose placement id comes from a string
        // resource, adds it to the container, and requests an ad.
        ad_view_container = findViewById(R.id.ad_view_container);
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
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
            // Restores the menu after a return from the storage screen. listen_online comes back
            // only if no online player has been created, and the listen-downloaded button only if
            // the file exists.
            download_mp3_btn.setVisibility(View.VISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }
        if (adView != null) {
            // Requests a new ad each time the activity comes back to the foreground.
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
        // The open-storage button is shown again whenever the screen loses focus.
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null) {
            // Clearing the flag keeps a stream that finishes preparing in the background from
            // starting playback.
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
            imagePlayPause.setImageResource(R.drawable.play);
        }

        if (mediaPlayer_offline != null) {
            // The offline icon returns to play, matching the paused player.
            imagePlayPause_offline.setImageResource(R.drawable.play);
            if (mediaPlayer_offline.isPlaying()) {
                mediaPlayer_offline.pause();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes pending ticks so no updater runs against the players released below.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);

        // the online player only exists once "listen online" was used
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        // The offline player is never null here, because Offline_prepareMediaPlayer assigns it in
        // onCreate before its try block.
        mediaPlayer_offline.release();

        if (adView != null) {
            // Destroys the banner view along with the activity.
            adView.destroy();
        }
    }
} // End
