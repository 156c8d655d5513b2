/*
 * Plays one audio track in two ways: streamed from a remote address through one MediaPlayer, or
 * played from a copy saved in the public Documents folder through a second MediaPlayer, with the
 * copy fetched by the system DownloadManager. Each player has its own Handler and Runnable pair,
 * which re-posts itself every second while that player is playing to move a 0–100 seek bar and a
 * time label formatted by milliSecondToTimer. Button clicks, player callbacks and the
 * download-complete receiver switch which controls are visible, so most of the screen's state
 * lives in view visibility plus the start_online_when_prepared flag. The offline player is built
 * in onCreate and rebuilt after each completion or finished download, while the online one is
 * built only when the user picks online listening.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_7_folder.sounds.Arabic;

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
import com.dralemex.currencyandotherconverters.malzama.poly_7_folder.sounds.sound_files_poly_7_arabic_activity;

import java.io.File;
import java.io.IOException;

/**
 * Listeners and callbacks set up in onCreate reach the players, labels and bars through these
 * fields rather than through parameters, so every field is shared by several callbacks on the main
 * thread.
 */
public class sound_files_poly_7_arabic_activity_track_3 extends AppCompatActivity {
    /**
     * The same address serves as the streaming source for the online player and as the
     * DownloadManager request address, so changing it changes both paths.
     */
    String ViewURL = "https://drive.google.com/uc?export=download&id=YOUR_FILE_ID";
    /**
     * A relative File used only for its name: it is appended to offline_URL, passed as the
     * download's destination name and shown in file_name, and with no parent directory
     * String.valueOf gives just that name.
     */
    File file = new File("poly 7 arabic track 3.mp3");
    /**
     * This absolute path is what the offline player reads and what startDownload checks with
     * exists(); it has to point where startDownload saves the file (public Documents, same name),
     * or the player and the download would disagree.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    Button download_mp3_btn, open_mp3_storage, listen_current_downloaded_mp3;
    Button listen_online;
    String description = "";
    private ImageView imagePlayPause, imagePlayPause_offline;
    private TextView textCurrentTime, textCurrentTime_offline, textTotalDuration, textTotalDuration_offline, file_name;
    private SeekBar playerSeekBar, PlayerSeekBar_offline;
    private MediaPlayer mediaPlayer_online, mediaPlayer_offline;
    /**
     * Set after listen_online builds a player, so onPrepared starts playback; onPrepared and
     * onPause clear it, and while it is true the play/pause click leaves start() to onPrepared.
     */
    private boolean start_online_when_prepared;
    /**
     * Created while the activity is constructed on the main thread, so the posted runnables run
     * there and may touch views directly.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();
    /**
     * Both values are playback positions in milliseconds, last read by the update runnables.
     */
    public long currentDuration, CurrentDuration_offline;
    private ProgressBar progressBar;
    public SeekBar seekBar, seekBar_offline;
    /**
     * Seek targets in milliseconds, worked out from seek bar touches.
     */
    public int playPosition, PlayPosition_offline_int;
    /**
     * Matched in onRequestPermissionsResult to pick out the result of this screen's storage
     * request.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;
    private AdView adView;
    FrameLayout ad_view_container;


    // Periodically refreshes the online seek bar and the current play time
    private final Runnable updater = new Runnable() {
        @Override
        public void run() {
            // updateSeekBar re-posts this runnable only while the player is playing, so the loop
            // stops on its own after a pause or the end of the track.
            updateSeekBar();
            currentDuration = mediaPlayer_online.getCurrentPosition();
            textCurrentTime.setText(milliSecondToTimer(currentDuration));
        }
    };

    /**
     * Offline twin of updater, driven by updateSeekBar_offline and handler_offline; the two loops
     * run independently of each other.
     */
    private final Runnable updater_offline = new Runnable() {
        @Override
        public void run() {
            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };


    /**
     * Holds the id returned by enqueue in startDownload; it stays -1 until a download is queued.
     */
    private long downloadId = -1;

    /**
     * The broadcast's download id is read, so only this screen's completed download triggers the
     * UI switch. The offline player is rebuilt afterwards so that it opens
     * the file that now exists.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Completion broadcasts carrying any other id return here with nothing changed.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();
            // With the file now saved, the download button gives way to the open-storage and
            // listen buttons.
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            // Runs before the rebuild; it only moves the bar and schedules an update if the
            // current offline player happens to be playing.
            updateSeekBar_offline();
            // Rebuilding releases the old player and its pending updates, then prepares a new one
            // on the saved path.
            Offline_prepareMediaPlayer();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before any findViewById call below, or those lookups return null.
        super.onCreate(savedInstanceState);
        // start audio activity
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

        // hide the status bar
        getWindow().getDecorView()
                .setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);

        // handle the action bar
        ActionBar actionBar = getActionBar();
        // getActionBar returns the framework action bar, which can be null under an AppCompat
        // theme, hence the check.
        if (actionBar != null) {
            actionBar.hide();
        }
        // end action bar

        progressBar = findViewById(R.id.progressbar);
        // startDownload shows it only while a download is queued.
        progressBar.setVisibility(View.GONE);

        // Views Visibility gone
        imagePlayPause.setVisibility(View.GONE);
        // Player controls stay hidden until the user chooses online or offline playback.
        imagePlayPause_offline.setVisibility(View.GONE);

        textCurrentTime.setVisibility(View.GONE);
        textCurrentTime_offline.setVisibility(View.GONE);

        textTotalDuration.setVisibility(View.GONE);
        textTotalDuration_offline.setVisibility(View.GONE);

        playerSeekBar.setVisibility(View.GONE);
        PlayerSeekBar_offline.setVisibility(View.GONE);

        // Shown later only when a saved file exists, by onComplete or onRestart.
        listen_current_downloaded_mp3.setVisibility(View.GONE);

        //Listen On line button
        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This control becomes visible only after listen_online has built
                // mediaPlayer_online, so the player is not null here.
                if (mediaPlayer_online.isPlaying()) {
                    // The pending update is removed first, so the one-second loop stops touching
                    // the bar while paused.
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);
                } else {
                    // While the flag is still true the player is preparing, so start() is left to
                    // onPrepared.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);
                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    // Restarts the one-second loop; it does nothing if playback has not begun yet,
                    // for example while still preparing.
                    updateSeekBar();
                }
            }
        });

        // Play / pause Offline MP3
        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Visible only after offline_mp3_method has already started this player once.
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
            public boolean onTouch(View view, MotionEvent event) {
                seekBar = (SeekBar) view;
                // from the duration of this audio file mediaPlayer_online.getDuration() multiplied by the progress of the seekbar that is set to 100
                playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
                // then we travel to spot the current position
                mediaPlayer_online.seekTo(playPosition);
                // The label is read back from the player rather than taken from playPosition.
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                // Returning false leaves the event unconsumed, so the SeekBar still drags its
                // thumb and updates progress.
                return false;
            }
        });

        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                seekBar_offline = (SeekBar) view;
                // from the duration of this audio file mediaPlayer_offline.getDuration() multiplied by the progress of the seekbar that is set to 100
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
                // then we travel to spot the current position
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });

        // let's write this program to download the mp3
        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without the storage permission, requestPermission asks for it and
                // onRequestPermissionsResult starts the download if it is granted.
                if (checkPermission()) {
                    // start Downloading
                    startDownload(ViewURL);
                    // These buttons are hidden whether startDownload began a download or found the
                    // file and started offline playback.
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    // Has an effect only if the offline player is already playing.
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_7_arabic_activity_track_3.this, R.string.please_waite, Toast.LENGTH_LONG).show();
                } else {
                    requestPermission();
                }
            }
        });
        // button listen online
        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every click builds a fresh player, releasing the previous one and cancelling its
                // pending updates.
                Online_prepareMediaPlayer();
                // prepareAsync reports through onPrepared on the main thread, which cannot run
                // during this click handler, so the flag is set before onPrepared reads it.
                start_online_when_prepared = true;

                // A player just built and still preparing reports not playing, so the pause icon
                // is shown ahead of the playback that onPrepared starts.
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                } else {
                    imagePlayPause.setImageResource(R.drawable.pause);
                    // Starts no loop while the player is not yet playing; onPrepared calls
                    // updateSeekBar again after it starts playback.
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
        // end listen online

        listen_current_downloaded_mp3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles playback of the saved file and switches the screen to the offline
                // controls.
                offline_mp3_method();
            }
        });

        // to open the storage
        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // INVISIBLE rather than GONE on listen_online is what onRestart checks to know the
                // storage screen was opened from here.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
                Intent intent = new Intent(sound_files_poly_7_arabic_activity_track_3.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });


        // Every progress calculation in this class assumes this 0–100 range.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);

        // With no parent directory the label shows only the file name.
        String file_b = String.valueOf(file);
        file_name.setText(file_b);

        // Built at startup so the listen button and onComplete have a player ready; if
        // setDataSource throws IOException the listen button stays hidden.
        Offline_prepareMediaPlayer();

        //call ads
        ads();

    } // end create method


    //play / pause the downloaded file
    private void offline_mp3_method() {
        // Hides the download indicator, since playback of the saved file replaces it.
        progressBar.setVisibility(View.INVISIBLE);

        // The pause branch cancels the loop first; its later updateSeekBar_offline call then does
        // nothing because the player is no longer playing.
        if (mediaPlayer_offline.isPlaying()) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.pause();
            imagePlayPause_offline.setImageResource(R.drawable.play);
            updateSeekBar_offline();
        } else {
            // Starts the player prepared earlier by Offline_prepareMediaPlayer, and the update
            // call after it begins the one-second loop.
            mediaPlayer_offline.start();
            imagePlayPause_offline.setImageResource(R.drawable.pause);
            updateSeekBar_offline();
        }

        // Offline controls are shown, online ones are made INVISIBLE (keeping their layout space),
        // and the action buttons are removed with GONE.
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

    // To prepare the media player so it can play the downloaded file
    private void Offline_prepareMediaPlayer() {
        // Pending updates are cancelled before release, so the runnable never reads a player that
        // has been released.
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        // A new player each time; it is released by the next rebuild or in onDestroy.
        mediaPlayer_offline = new MediaPlayer();
        try {
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // The player is given the saved file's absolute path as a string.
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));

            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Duration is known only after preparation, so the total time label is filled
                    // here.
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();// this is optional but helps the UI
                }
            });

            //To update the secondary progress.
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {
                    // The percent value is 0–100, matching the bar's maximum of 100.
                    PlayerSeekBar_offline.setSecondaryProgress(percent);
                }
            });
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // set all these UI elements to zero
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);
                    // make the Listen Mp3 Offline Button  Enable Again
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                    // prepare the new media player
                    mp.reset();
                    // Clears any download indicator left showing.
                    progressBar.setVisibility(View.INVISIBLE);
                    // The rebuild releases mp and prepares a fresh player, so the listen button
                    // can play the file again from the start.
                    Offline_prepareMediaPlayer();
                }
            });
            //Asynchronous mode is best used for streaming content, whereas synchronous mode is best used for local playback.
            mediaPlayer_offline.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            // When the data source cannot be set, the listen button is hidden because there is
            // nothing to play.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }

    // To prepare the media player so it can play the file online
    private void Online_prepareMediaPlayer() {
        // Same replace-and-release order as the offline builder: cancel updates, release, then
        // create.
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
                    //when it finishes preparing the player then it is going to start playing.
                    if (start_online_when_prepared) {
                        // Cleared so that the player rebuilt after completion prepares without
                        // starting; the next play click then calls start() directly.
                        start_online_when_prepared = false;
                        mediaPlayer_online.start();
                    }
                    // Total time is set once the stream's duration is known.
                    textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));
                    updateSeekBar();// this is optional but helps the UI
                }
            });

            //To update the secondary progress.
            mediaPlayer_online.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {
                    // Secondary progress shows how much of the stream has buffered, as a
                    // percentage.
                    playerSeekBar.setSecondaryProgress(percent);
                }
            });
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // set all these UI elements to zero
                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);
                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);
                    // The flag is false here, so the rebuilt player waits for a play click instead
                    // of starting on its own.
                    mp.reset();
                    // prepare the new media player
                    Online_prepareMediaPlayer();
                }
            });
            //Asynchronous mode is best used for streaming content, whereas synchronous mode is best used for local playback.
            mediaPlayer_online.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
        }
    }

    //updateSeekBar
    private void updateSeekBar() {
        // The isPlaying guard also ends the loop: once paused or finished, nothing is re-posted.
        if (mediaPlayer_online.isPlaying()) {
            // The float cast keeps the fraction; position 74000 of 185000 gives 0.4, times 100 =
            // 40, whereas integer division would give 0 until the very end.
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            // Re-posts updater, which calls this method again, so the bar moves once a second for
            // as long as the player keeps playing.
            handler.postDelayed(updater, 1000);
        }
    }

    private void updateSeekBar_offline() {
        if (mediaPlayer_offline.isPlaying()) {
            // Same computation and one-second re-post for the offline player.
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
            handler_offline.postDelayed(updater_offline, 1000);
        }
    }

    //    Format milliseconds as [h:]m:ss
    private String milliSecondToTimer(long milliSecond) {
        // Example: 3725000 ms gives hour 1, minutes 125000 / 60000 = 2, seconds 5000 / 1000 = 5,
        // so the result is "1:2:05".
        String timerString = "";
        int hour = (int) (milliSecond / (1000 * 60 * 60));
        // The remainder is below 3600000, so the int cast cannot overflow before dividing.
        int minutes = (int) (milliSecond % (1000 * 60 * 60)) / (1000 * 60);
        int second = (int) ((milliSecond % (1000 * 60 * 60)) % (1000 * 60) / 1000);
        // The hour part appears only for an hour or more; minutes are never zero-padded, so 65000
        // ms gives "1:05".
        if (hour > 0) timerString = hour + ":";
        timerString += minutes + ":";
        // Seconds are always padded to two digits.
        if (second < 10) timerString += "0" + second;
        else
            timerString += "" + second;
        return timerString;
    }

    // Start downloading method
    public void startDownload(String viewURL) {
        // The system DownloadManager performs the transfer outside this activity and announces
        // completion by broadcast.
        DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(viewURL);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        //set the notification
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        //check whether the audio file already exists
        boolean isExist = offline_URL.exists();
        //then we decide what to do
        if (isExist) {
            // tell the user that the file exist
            Toast.makeText(this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            // Uses the offline player built in onCreate.
            offline_mp3_method();
        } else {
            // start the downloading
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            // The download may use either Wi-Fi or mobile data.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // Saves under the public Documents directory with the same name that offline_URL
            // points to.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // The id is kept so onComplete reacts only to this download.
            downloadId = downloadManager.enqueue(request);
            // The receiver is registered only once a download has been queued, so onComplete hears
            // completions from then on.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Only the online player is paused here. The offline player is paused in onPause once the
        // new screen covers this one.
        Intent intent = new Intent(this, sound_files_poly_7_arabic_activity.class);
        if (mediaPlayer_online != null) {
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
        }

        // CLEAR_TOP returns to an existing list screen in the back stack, clearing screens above
        // it instead of stacking a new copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        // Finishing leads to onDestroy, which releases both players.
        finish();
    }


    private boolean checkPermission() {
        // Only write access to external storage is checked before downloading.
        return ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        // The answer arrives in onRequestPermissionsResult with PERMISSION_REQUEST_CODE.
        ActivityCompat.requestPermissions(this, new String[]{WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // An empty result array is treated the same as a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // On grant the download starts directly; the button hiding done by the click
                    // path is not repeated here.
                    startDownload(ViewURL);
                } else {
                    Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    // Facebook Banner summoned to this method
    private void ads() {
        // Initialize the Audience Network SDK
        AudienceNetworkAds.initialize(this);

        // The container is the frame in the layout that receives the banner.
        ad_view_container = (FrameLayout) findViewById(R.id.ad_view_container);

        // Create the ad
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

        // Find the Ad Container
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);

        // Add the banner 50 height ad to the bottom of the screen
        adContainer.addView(adView);
        // finally load it
        adView.loadAd();
    } // End Banner Ad

    @Override
    protected void onRestart() {
        super.onRestart();
        // Buttons hidden when the storage screen was opened are shown again.
        if (listen_online.getVisibility() == View.INVISIBLE) {
            download_mp3_btn.setVisibility(View.VISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            // Listen online comes back only if no online player has been built yet.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            // The listen button reappears only when the saved file exists.
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }
        if (adView != null) {
            // A fresh ad is requested each time the screen restarts.
            adView.loadAd();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The ad is reloaded on every resume, including the first one after onCreate.
        if (adView != null) {
            adView.loadAd();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // save resources
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null) {
            // Clearing the flag stops a preparation still in progress from starting playback while
            // the screen is not visible.
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
            imagePlayPause.setImageResource(R.drawable.play);
        }
        if (mediaPlayer_offline != null) {
            // The play icon is set first, so the control shows play when the user returns.
            imagePlayPause_offline.setImageResource(R.drawable.play);
            if (mediaPlayer_offline.isPlaying()) {
                mediaPlayer_offline.pause();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending updates are removed before release, so no runnable reads a player after it is
        // released.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        // onCreate always builds the offline player, so it is not null by this point.
        mediaPlayer_offline.release();

        if (adView != null) {
            // Frees the banner view's resources along with the screen.
            adView.destroy();
        }
    }
}
