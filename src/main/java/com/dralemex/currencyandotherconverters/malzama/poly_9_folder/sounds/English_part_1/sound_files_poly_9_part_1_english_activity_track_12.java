/*
 * Plays one audio track in two ways: streamed from a remote URL, or from a local copy kept in the
 * public Documents folder, which the system DownloadManager can fetch. Each way has its own
 * MediaPlayer, Handler and refresh Runnable, which redraw a 0–100 seek bar and a time label once a
 * second while that player plays. onCreate hides the player controls, fixes the remote URL and
 * local path, and prepares the offline player at once; the online player is only built when
 * listen_online is pressed. A download-complete receiver that matches the saved download id
 * re-prepares the offline player so it picks up the new file. The lifecycle methods pause both
 * players, restore hidden buttons and finally release the players.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_9_folder.sounds.English_part_1;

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

import java.io.File;
import java.io.IOException;

public class sound_files_poly_9_part_1_english_activity_track_12 extends AppCompatActivity {

    /**
     * Remote source passed both to the streaming player and to the DownloadManager request.
     */
    String ViewURL;
    /**
     * Holds only a bare file name, which is used as the label text and as the download's file name
     * inside Documents.
     */
    File file;
    private AdView adView;
    FrameLayout ad_view_container;
    /**
     * Reschedules itself through updateSeekBar while the online player plays, so pausing ends the
     * loop on its own.
     */
    private Runnable updater;
    private Runnable updater_offline;
    /**
     * Created with the no-argument constructor while the activity is built on the main thread, so
     * posted runnables run on the UI thread and may touch views.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();

    Button listen_online;
    Button listen_current_downloaded_mp3;
    Button download_mp3_btn;
    Button open_mp3_storage;
    private ImageView imagePlayPause;
    private ImageView imagePlayPause_offline;
    private TextView textCurrentTime;
    private TextView textCurrentTime_offline;
    private TextView textTotalDuration;
    private TextView textTotalDuration_offline;
    private SeekBar playerSeekBar;
    private SeekBar PlayerSeekBar_offline;
    private TextView file_name;


    /**
     * Last position read by the refresh runnable, in milliseconds.
     */
    public long currentDuration;
    public long CurrentDuration_offline;
    public SeekBar seekBar;
    /**
     * Seek target in milliseconds worked out from the seek bar's 0–100 progress.
     */
    public int playPosition;
    public SeekBar seekBar_offline;
    public int PlayPosition_offline_int;

    private ProgressBar progressBar;

    private MediaPlayer mediaPlayer_online;
    /**
     * Set when listen_online asks for playback before prepareAsync has finished; onPrepared starts
     * the player and clears it, and onPause clears it so a late prepare does not start sound in
     * the background.
     */
    private boolean start_online_when_prepared;
    private MediaPlayer mediaPlayer_offline;

    String description;
    /**
     * Full local path that the offline player reads and that startDownload and onRestart test for
     * existence; it must name the same place the download is written to.
     */
    File offline_URL;
    /**
     * Lets onRequestPermissionsResult tell its own storage request apart from any others.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;


    /**
     * Wires every control, sets the track details, then prepares the offline player and loads the
     * banner ad. The online player stays null here, and its controls stay GONE until listen_online
     * creates it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sound_files_main_screen_activity);


        // Each tick reschedules first through updateSeekBar, then writes the current position as
        // text.
        updater = new Runnable() {
            @Override
            public void run() {
                updateSeekBar();
                currentDuration = mediaPlayer_online.getCurrentPosition();
                textCurrentTime.setText(milliSecondToTimer(currentDuration));
            }
        };

        // Runnable that updates the offline playback progress
        updater_offline = new Runnable() {
            // Same loop as the online updater, but against mediaPlayer_offline and its own
            // handler.
            @Override
            public void run() {
                updateSeekBar_offline();
                CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
                textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
            }
        };


        listen_online = (Button) findViewById(R.id.listen_online);
        download_mp3_btn = (Button) findViewById(R.id.download_mp3_btn);
        listen_current_downloaded_mp3 = (Button) findViewById(R.id.listen_current_downloaded_mp3_btn);
        open_mp3_storage = (Button) findViewById(R.id.open_mp3_storage);

        file_name = (TextView) findViewById(R.id.file_name_online_offline_screen);

        imagePlayPause = (ImageView) findViewById(R.id.imagePlayPause);
        imagePlayPause_offline = (ImageView) findViewById(R.id.imagePlayPause_offline);

        textCurrentTime = (TextView) findViewById(R.id.textCurrentTime);
        textCurrentTime_offline = (TextView) findViewById(R.id.textCurrentTime_offline);

        textTotalDuration = (TextView) findViewById(R.id.textTotalDuration);
        textTotalDuration_offline = (TextView) findViewById(R.id.textTotalDuration_offline);

        playerSeekBar = (SeekBar) findViewById(R.id.playerSeekBar);
        PlayerSeekBar_offline = (SeekBar) findViewById(R.id.PlayerSeekBar_offline);

        //hide the status bar
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_FULLSCREEN);

        //hide the action bar
        ActionBar actionBar = getActionBar();
        // getActionBar returns null under an AppCompat theme, so the check keeps the hide call
        // from failing.
        if (actionBar != null) {
            actionBar.hide();
        }
        progressBar = findViewById(R.id.progressbar);
        progressBar.setVisibility(View.GONE);

        // All player controls start hidden. The listen-to-downloaded button is shown later, by the
        // download receiver, by the end of offline playback, or by onRestart when the file exists.
        imagePlayPause.setVisibility(View.GONE);
        imagePlayPause_offline.setVisibility(View.GONE);
        textCurrentTime.setVisibility(View.GONE);
        textCurrentTime_offline.setVisibility(View.GONE);
        textTotalDuration.setVisibility(View.GONE);
        textTotalDuration_offline.setVisibility(View.GONE);
        playerSeekBar.setVisibility(View.GONE);
        PlayerSeekBar_offline.setVisibility(View.GONE);
        listen_current_downloaded_mp3.setVisibility(View.GONE);

        // Online play/pause toggle; it can only be tapped after listen_online has made the player
        // and shown this icon.
        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Pending refreshes are removed before pausing, and the download and storage
                // buttons come back only while paused.
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);
                } else {
                    // While the player is still preparing, start is left to onPrepared, because
                    // calling start before preparation ends is an invalid MediaPlayer state.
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

        // Offline play/pause toggle; the offline player is prepared in onCreate, so it exists from
        // the start.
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

        // Returning false lets the SeekBar still handle the touch itself and move its thumb.
        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar = (SeekBar) v;
                // Progress is a percent of duration, with integer division first: a 245000 ms
                // track at progress 40 gives (245000 / 100) * 40 = 98000 ms.
                playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                return false;
            }
        });

        // Offline twin of the online seek handler, using the same percent-to-milliseconds rule.
        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {


                seekBar_offline = (SeekBar) v;
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });

        // Downloads need the storage permission first; without it the request is made and the
        // download starts from onRequestPermissionsResult instead.
        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the file already exists, this button is the way to play it: startDownload
                // finds the file and switches to offline playback instead.
                if (checkPermission()) {
                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    // Only reschedules the offline refresh if the offline player is already
                    // playing.
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_9_part_1_english_activity_track_12.this, R.string.please_waite, Toast.LENGTH_LONG).show();
                } else {
                    requestPermission();
                }
            }
        });

        // Each press builds a fresh online player, releasing any earlier one, and asks for
        // playback once it is prepared.
        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Online_prepareMediaPlayer();
                // Set after prepareAsync returns, which is still in time because onPrepared
                // arrives later on this same main thread.
                start_online_when_prepared = true;


                // A freshly built player is not playing yet, so the else branch is the one that
                // runs: it shows the pause icon, and the refresh loop really begins from
                // onPrepared.
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);

                } else {
                    imagePlayPause.setImageResource(R.drawable.pause);
                    updateSeekBar();

                }
                // The online controls replace the four action buttons.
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

        // Toggles offline playback and swaps the screen over to the offline controls.
        listen_current_downloaded_mp3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                offline_mp3_method();
            }
        });

        // The buttons are made INVISIBLE rather than GONE; onRestart uses exactly that state of
        // listen_online to know it must show them again.
        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
                Intent Open_storage = new Intent(sound_files_poly_9_part_1_english_activity_track_12.this, Sd__card_mp3__Activity.class);
                startActivity(Open_storage);
            }
        });
        //Here we set the track details

        ViewURL = "https://drive.google.com/uc?export=download&id=1ig5o-HVE6NTOAvfml66wgKBJizdXYQlI";
        description = "";
        // A relative File, so String.valueOf returns just this name and no directory.
        file = new File("poly 9  English track 12.mp3");
        // Adding the File to a String uses its toString, giving the external storage root plus
        // /Documents/ plus the name, the same place setDestinationInExternalPublicDir writes to.
        offline_URL = new File((Environment.getExternalStorageDirectory()) + "/Documents/" + file);

        // Both bars work in percent, matching the buffering percent and the progress formula in
        // the update methods.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);

        String S = String.valueOf(file);

        file_name.setText(S);

        // Succeeds only if the file is already on storage; otherwise the IOException branch keeps
        // the listen-to-downloaded button hidden.
        Offline_prepareMediaPlayer();
        ads();
    }

    /**
     * Called from the listen-to-downloaded button and from startDownload when the file already
     * exists. It toggles the offline player and shows only the offline controls.
     */
    private void offline_mp3_method() {
        progressBar.setVisibility(View.INVISIBLE);
        // Paused playback keeps its position, so the next press resumes from there.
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

        // INVISIBLE keeps the online controls' layout space while hiding them.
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
     * Replaces the offline player with a new one set to the local path and starts asynchronous
     * preparation; it is called from onCreate, after a download finishes and at the end of
     * playback.
     */
    private void Offline_prepareMediaPlayer() {

        // Removing the callbacks before release stops a queued refresh from reading a released
        // player.
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();
        try {
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // The source is the local path in offline_URL. If the file is not there, the
            // IOException is caught and hides the listen-to-downloaded button; no message is
            // shown.
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));
            // Shows the total time once the file is ready; updateSeekBar_offline does nothing here
            // unless the player is already playing.
            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();

                }
            });

            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    // Buffering percent uses the same 0–100 scale as the bar, so it can be set
                    // directly.
                    PlayerSeekBar_offline.setSecondaryProgress(percent);
                }
            });
            // On end the screen resets to zero, the listen button comes back and a new prepared
            // player replaces this one, so the next press can play again from the start.
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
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
            // Returns at once; duration and playback are only ready after onPrepared.
            mediaPlayer_offline.prepareAsync();

        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            // A missing local file lands here: the listen-to-downloaded button stays hidden and
            // the user is shown no message.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }

    /**
     * Online counterpart of Offline_prepareMediaPlayer, reading from ViewURL; playback here starts
     * from onPrepared, not from the caller.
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
            // Starts playback only if listen_online asked for it and onPause has not cleared the
            // request since.
            mediaPlayer_online.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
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
            // After the track ends the player is reset and rebuilt, but start_online_when_prepared
            // stays false, so the new one waits for the play icon.
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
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
     * Refreshes the bar and queues the next tick one second later, but only while playing; a
     * stopped player ends the loop.
     */
    private void updateSeekBar() {
        if (mediaPlayer_online.isPlaying()) {
            // The float cast avoids integer division: 98000 / 245000 = 0.4, times 100 gives
            // progress 40.
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            handler.postDelayed(updater, 1000);

        }
    }

    /**
     * Offline version of updateSeekBar with the same one-second rescheduling rule.
     */
    private void updateSeekBar_offline() {
        if (mediaPlayer_offline.isPlaying()) {
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
            handler_offline.postDelayed(updater_offline, 1000);

        }
    }

    /**
     * Formats milliseconds as [h:]m:ss, with the hours part left out when zero and minutes not
     * padded; 65000 gives "1:05" and 3725000 gives "1:2:05".
     */
    private String milliSecondToTimer(long milliSeconds) {
        String timerString = "";
        String secondsString = "";

        // Each unit is taken from the remainder of the larger one: 3725000 ms is 1 hour, 125000 ms
        // left gives 2 minutes, and 5000 ms left gives 5 seconds.
        int hours = (int) (milliSeconds / (1000 * 60 * 60));
        int minute = (int) (((milliSeconds) % (1000 * 60 * 60)) / (1000 * 60));
        int seconds = (int) ((milliSeconds % (1000 * 60 * 60)) % (1000 * 60) / 1000);

        if (hours > 0) {
            timerString = hours + ":";
        }

        if (seconds < 10) {
            secondsString = "0" + seconds;
        } else {
            secondsString = "" + seconds;
        }

        timerString = timerString + minute + ":" + secondsString;

        return timerString;
    }

    /**
     * Either plays the existing local copy or queues a download of sdCardURL to Documents under
     * the track's file name and listens for its completion.
     */
    public void startDownload(String sdCardURL) {


        // Create request for android download manager
        DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(sdCardURL);
        DownloadManager.Request request = new DownloadManager.Request(uri);

        // The system download notification stays visible and also shows when the download has
        // finished.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // If the file already exists, play it instead of downloading it again
        if (offline_URL.exists()) {
            // No second download is started when the file is already present.
            Toast.makeText(this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();

            offline_mp3_method();

        } else {
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(sound_files_poly_9_part_1_english_activity_track_12.this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            // Allows the download over both Wi-Fi and mobile data.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // Writes to the same path that offline_URL points at, so the offline player finds the
            // file once the download is done.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // Enqueue the download
            downloadId = downloadManager.enqueue(request);

            // The receiver is registered only after a download is queued, so it is not active
            // before then.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }

        }
    }

    /**
     * Starts at -1, the same default the receiver uses for a missing extra; it is replaced with
     * the real id once a download is enqueued.
     */
    private long downloadId = -1;

    /**
     * This receiver reacts only to this screen's download-complete broadcast after registration. It
     * switches the screen from download mode to offline-listen mode.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        // Runs on the main thread, so it can change views directly.
        public void onReceive(Context ctxt, Intent intent) {
            // Broadcasts for other downloads carry a different id and are ignored.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }


            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();

            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);

            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            // The offline player from onCreate failed to open the file that was missing then, so
            // it is rebuilt now that the file exists.
            updateSeekBar_offline();
            Offline_prepareMediaPlayer();

        }
    };

    /**
     * Back goes to the activity named in the intent instead of the default back step, after
     * pausing any online playback.
     */
    @Override
    public void onBackPressed() {
        Intent back = new Intent(sound_files_poly_9_part_1_english_activity_track_12.this, sound_files_poly_9_part_1_english_activity.class);
        if (mediaPlayer_online != null && mediaPlayer_online.isPlaying()) {

            mediaPlayer_online.pause();

        }
        // FLAG_ACTIVITY_CLEAR_TOP brings an existing instance of the target to the front by
        // finishing any activities above it.
        back.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(back);
        finish();
    }


    /**
     * Checked before each download; the result comes only from the runtime permission state.
     */
    private boolean checkPermission() {
        return (ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    // Once the storage permission is granted, start downloading the file.
    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        // An empty grantResults means the request was cancelled, which counts as a refusal here.
        if (requestCode == PERMISSION_REQUEST_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startDownload(ViewURL);
            } else {
                Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Starts the Audience Network SDK, then adds a 50 dp banner built with a placement id from a
     * string resource to the ad container and loads it.
     */
    private void ads() {
        AudienceNetworkAds.initialize(this);
        ad_view_container = findViewById(R.id.ad_view_container);
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

        // Looks up the same container view as ad_view_container.
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();

    }

    /**
     * Runs when the user comes back, for example from the storage screen.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        // Buttons hidden when the storage screen was opened are shown again.
        if (listen_online.getVisibility() == View.INVISIBLE) {
            // Restores what the storage button hid; listen_online returns only if no online player
            // has been made yet.
            download_mp3_btn.setVisibility(View.VISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }
        // The banner is loaded again on every restart, and again in onResume.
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
     * Leaving the screen pauses both players and resets both icons to play.
     */
    @Override
    protected void onPause() {
        super.onPause();
        // The storage button is shown again whatever the state of the players.
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null) {
            // Cancels a pending auto-start so a prepare that finishes while the screen is in the
            // background does not begin playback.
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
     * Tears down in dependency order: refresh callbacks first, then the players they read, then
     * the banner.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        // No null check is needed, since onCreate always creates the offline player.
        mediaPlayer_offline.release();
        if (adView != null) {
            adView.destroy();
        }
    }
}
