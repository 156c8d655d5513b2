/*
 * Plays one MP3 track in two ways: streamed from a remote URL through one MediaPlayer, or from a
 * local copy in the external Documents folder through a second MediaPlayer, and can fetch that
 * local copy with the system DownloadManager. Button clicks decide which control set is visible;
 * the online player is built only when listen_online is tapped, while the offline player is
 * prepared in onCreate and again after each completion or finished download. Each player has its
 * own Handler and Runnable that re-post every second while playing, moving a 0–100 seek bar and
 * the elapsed-time text. The download is written to the same path the offline player reads, and a
 * broadcast receiver matching downloadId re-prepares that player once the file is there. Lifecycle
 * callbacks pause both players, reload a banner ad and release the players on destroy.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_9_folder.sounds.English_part_2;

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

public class sound_files_poly_9_part_2_english_activity_track_59 extends AppCompatActivity {
    /**
     * Passed to requestPermissions and compared in onRequestPermissionsResult; only the match
     * between the two matters.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;

    /**
     * Null until listen_online is first tapped; imagePlayPause stays GONE until that tap, so its
     * click handler can use this field without a null check.
     */
    private MediaPlayer mediaPlayer_online;
    /**
     * Set by listen_online and cleared in onPrepared when that callback starts playback; while it
     * is true, the play button leaves start to onPrepared, because calling start on a MediaPlayer
     * that is still preparing is an illegal state. onPause clears it so a stream that finishes
     * preparing in the background stays silent.
     */
    private boolean start_online_when_prepared;
    private MediaPlayer mediaPlayer_offline;
    /**
     * Filled from the touched view in the seek bar touch listeners.
     */
    public SeekBar seekBar, seekBar_offline;
    private SeekBar playerSeekBar, PlayerSeekBar_offline;
    private TextView file_name;
    private ProgressBar progressBar;

    /**
     * One source for both streaming and the DownloadManager request.
     */
    String ViewURL = "https://drive.google.com/uc?export=download&id=1G1f2DX3q2wzySyIeK_seITX9eqVLRcRL";
    /**
     * Relative File holding only a name; its string form is shown as the title, used as the
     * download file name, and appended to the external Documents path to form offline_URL, so both
     * point at the same file.
     */
    File file = new File("poly 9  English track 59.mp3");

    //Create file path
    File offline_URL = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);

    String description = "";

    Button download_mp3_btn, listen_online, open_mp3_storage;
    Button listen_current_downloaded_mp3;
    private ImageView imagePlayPause, imagePlayPause_offline;
    private TextView textCurrentTime, textCurrentTime_offline;
    private TextView textTotalDuration, textTotalDuration_offline;

    /**
     * Last seek target in milliseconds from the online seek bar touch handler.
     */
    public int playPosition;
    public long currentDuration;
    public long CurrentDuration_offline;
    public int PlayPosition_offline_int;

    /*----facebook ads------*/
    private AdView adView;
    FrameLayout ad_view_container;

    /**
     * The no-argument Handler binds to the looper of the thread building the activity, the main
     * thread, so the posted updaters may touch views.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout holds both the online and offline control sets; all player controls are
        // hidden below until a source is chosen.
        setContentView(R.layout.sound_files_main_screen_activity);

        //full screen
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);


        /*---- hide top  bar----*/
        ActionBar actionBar = getActionBar();
        // getActionBar can return null, hence the check.
        if (actionBar != null) {
            actionBar.hide();
        }

        file_name = findViewById(R.id.file_name_online_offline_screen);

        listen_current_downloaded_mp3 = findViewById(R.id.listen_current_downloaded_mp3_btn);

        /* buttons set up  */
        download_mp3_btn = findViewById(R.id.download_mp3_btn);
        listen_online = findViewById(R.id.listen_online);
        open_mp3_storage = findViewById(R.id.open_mp3_storage);

        /*----- player set up  ----*/
        playerSeekBar = findViewById(R.id.playerSeekBar);
        PlayerSeekBar_offline = findViewById(R.id.PlayerSeekBar_offline);
        imagePlayPause = findViewById(R.id.imagePlayPause);
        imagePlayPause_offline = findViewById(R.id.imagePlayPause_offline);
        textCurrentTime = findViewById(R.id.textCurrentTime);
        textCurrentTime_offline = findViewById(R.id.textCurrentTime_offline);
        textTotalDuration = findViewById(R.id.textTotalDuration);
        textTotalDuration_offline = findViewById(R.id.textTotalDuration_offline);

        progressBar = findViewById(R.id.progressbar);

        // Starting state: only the download, listen online and open storage buttons stay visible.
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
                // Toggles the online player; pausing also removes the pending updater so the
                // one-second loop stops at once.
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);

                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);
                } else {
                    // If the stream is still preparing, only the icon changes here and onPrepared
                    // starts playback.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);
                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);

                    // Starts the one-second tick loop; updateSeekBar posts only while the player
                    // is playing.
                    updateSeekBar();
                }
            }
        });

        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mediaPlayer_offline.isPlaying()) {
                    // Removes the pending tick before pausing so the loop ends with the pause.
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
            public boolean onTouch(View v, MotionEvent event) {
                seekBar = (SeekBar) v;
                // Runs on every touch event, so a drag seeks once per event. Example: a duration
                // of 185000 ms gives 185000 / 100 = 1850, and progress 40 gives 1850 * 40 = 74000
                // ms; the integer division first drops up to 99 ms of duration. Returning false
                // lets the SeekBar still handle the touch and move its thumb.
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
                // Same percent-to-milliseconds mapping as the online bar, applied to the local
                // file.
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });

        /*--- onClick listener for download button ---*/
        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Without the grant, the request result arrives in onRequestPermissionsResult,
                // which starts the download itself.
                if (checkPermission()) {
                    startDownload(ViewURL);

                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    // Posts a tick only if the offline player is already playing.
                    updateSeekBar_offline();

                    Toast.makeText(sound_files_poly_9_part_2_english_activity_track_59.this, R.string.please_waite, Toast.LENGTH_LONG).show();
                } else {
                    //request permission
                    requestPermission();
                }
            }
        });

        /*--- onClick listener for listen online button ---*/
        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Each tap builds a fresh player and releases any earlier one; the flag is set
                // afterwards, which still precedes onPrepared, since that callback is delivered
                // later on this thread.
                Online_prepareMediaPlayer();
                start_online_when_prepared = true;

                // A player that has just been created is not playing, so the else branch runs: it
                // shows the pause icon, and updateSeekBar posts nothing until onPrepared starts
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

        /*--- onClick listener for listen offline button ---*/
        listen_current_downloaded_mp3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                offline_mp3_method();
            }
        });

        /*--- onClick listener for open mp3 storage button ---*/
        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // INVISIBLE, not GONE, is the marker onRestart checks on listen_online to restore
                // these buttons after returning.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);

                Intent intent = new Intent(sound_files_poly_9_part_2_english_activity_track_59.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });

        /*--- set max progress ---*/
        playerSeekBar.setMax(100);
        // A maximum of 100 makes progress a percentage, matching the percent math in updateSeekBar
        // and the touch handlers and the 0–100 buffering value.
        PlayerSeekBar_offline.setMax(100);

        /*---- set mp3 file name ----*/
        String fileName = String.valueOf(file);
        // String.valueOf of this relative File is just its name.
        file_name.setText(fileName);

        //Prepare Media Player at first
        Offline_prepareMediaPlayer();
        ads();
    }

    /*--- offline mp3 method---*/
    private void offline_mp3_method() {
        // Called from the listen button and from startDownload when the file already exists; it
        // toggles the offline player, then shows only the offline controls.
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

        // The online controls are made INVISIBLE while the four buttons are made GONE, so
        // onRestart, which checks for INVISIBLE, does not restore them after offline playback.
        imagePlayPause.setVisibility(View.INVISIBLE);
        textCurrentTime.setVisibility(View.INVISIBLE);
        textTotalDuration.setVisibility(View.INVISIBLE);
        playerSeekBar.setVisibility(View.INVISIBLE);
        download_mp3_btn.setVisibility(View.GONE);
        listen_online.setVisibility(View.GONE);
        open_mp3_storage.setVisibility(View.GONE);
        listen_current_downloaded_mp3.setVisibility(View.GONE);

    }

    /*--- Prepare media player for offline mp3 listening and set up duration, and progress bar ---*/
    private void Offline_prepareMediaPlayer() {
        // Removing the updater before release stops a pending tick from calling into the released
        // player.
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();
        try {
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // The absolute path built from the external storage directory, /Documents/ and the
            // file name.
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));
            // Fires on the main thread once prepareAsync finishes; it fills the total time, and
            // the update call posts nothing unless playback has already begun.
            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();
                }
            });
            //for offline player
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mediaPlayer, int i) {
                    PlayerSeekBar_offline.setSecondaryProgress(i);
                }
            });
            //call back for completion for offline file
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                    mediaPlayer.reset();
                    progressBar.setVisibility(View.INVISIBLE);

                    Offline_prepareMediaPlayer();
                }
            });
            // Returns at once; the duration and seek bar are filled in by onPrepared.
            mediaPlayer_offline.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            // Keeps the listen button hidden when the local file can't be used as a data source.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }

    /*--- Prepare media player for online mp3 listening and set up duration, and progress bar ---*/
    private void Online_prepareMediaPlayer() {
        // Same release-before-rebuild order as the offline player, so no updater touches a
        // released instance.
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
                    // Playback starts here once the stream is prepared, if listen_online
                    // asked for it.
                    if (start_online_when_prepared) {
                        // The flag is cleared before start, so the re-prepare after completion
                        // does not start playback on its own; the track then waits for the play
                        // button.
                        start_online_when_prepared = false;
                        mediaPlayer_online.start();
                    }
                    // getDuration is read here because it is valid only after preparation.
                    textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));
                    updateSeekBar();
                }
            });
            //call back for player seek bar
            //for online player
            mediaPlayer_online.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                // Secondary progress shows how far the stream has buffered, as a percentage.
                @Override
                public void onBufferingUpdate(MediaPlayer mediaPlayer, int i) {
                    playerSeekBar.setSecondaryProgress(i);
                }
            });
            //call back for completion for online file
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);
                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);
                    // Reset then re-prepare gives a fresh player pointed at the stream again,
                    // ready for the next play press.
                    mediaPlayer.reset();

                    Online_prepareMediaPlayer();

                }
            });
            // Network preparation happens in the background; listen_online has already set the
            // flag so onPrepared can start playback.
            mediaPlayer_online.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
        }
    }

    /*--- method for running updater for online mp3 playing ---*/
    private final Runnable updater = new Runnable() {
        // updateSeekBar re-posts this Runnable while the player is playing, forming a one-second
        // loop that ends on its own once playback pauses or completes.
        @Override
        public void run() {
            updateSeekBar();
            currentDuration = mediaPlayer_online.getCurrentPosition();
            textCurrentTime.setText(milliSecondToTimer(currentDuration));
        }
    };

    /*--- method for running updater for offline mp3 playing ---*/
    private final Runnable updater_offline = new Runnable() {
        // Offline twin of updater, driven by handler_offline and updateSeekBar_offline.
        @Override
        public void run() {
            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };

    /*--- method for run updating seek bar for online mp3---*/
    private void updateSeekBar() {
        if (mediaPlayer_online.isPlaying()) {
            // The float cast keeps the ratio from becoming integer zero before the end. Example:
            // 30000 ms of 120000 ms gives 0.25 * 100 = 25; the int cast truncates any fraction.
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            handler.postDelayed(updater, 1000);
        }
    }

    /*--- method for run updating seek bar for offline mp3---*/
    private void updateSeekBar_offline() {
        if (mediaPlayer_offline.isPlaying()) {
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
            // Scheduling the next tick only while playing is what stops the loop after a pause or
            // completion.
            handler_offline.postDelayed(updater_offline, 1000);
        }
    }

    /*--- method for milli second to timer ---*/
    private String milliSecondToTimer(long milliSecond) {
        // Starts empty so the hour part appears only when hours is above zero.
        String timerString = "";
        String secondString;

        //Convert total duration into time
        int hours = (int) (milliSecond / (1000 * 60 * 60));
        // The remainder below one hour fits an int before the minute division. Example: 74000 ms
        // gives 0 hours, 1 minute and 14 seconds, shown as "1:14".
        int minutes = (int) (milliSecond % (1000 * 60 * 60)) / (1000 * 60);
        int seconds = (int) ((milliSecond % (1000 * 60 * 60)) % (1000 * 60) / 1000);

        //Add hours if there is
        if (hours > 0) {
            timerString = hours + ":";
        }

        //Prepend 0 if seconds is less than 10
        if (seconds < 10) {
            // Example: 5000 ms gives "0:05"; only seconds are zero-padded.
            secondString = "0" + seconds;
        } else {
            secondString = "" + seconds;
        }

        timerString = timerString + minutes + ":" + secondString;
        return timerString;
    }

    /*--- start download method ---*/
    public void startDownload(String URL) {
        // The request is built before the existence check but is only used in the download branch.
        DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(URL);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        // With a local copy already present, no download is queued and the file plays through
        // offline_mp3_method.
        if (offline_URL.exists()) {
            Toast.makeText(sound_files_poly_9_part_2_english_activity_track_59.this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        } else {
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            // Allows both mobile and Wi-Fi networks for the transfer.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
            // Public Documents directory plus the same name puts the download exactly where
            // offline_URL points.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // The id is kept so onComplete can ignore completion broadcasts for other downloads.
            downloadId = downloadManager.enqueue(request);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // Registered after each enqueue, so the receiver listens only once a download is
                // pending.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    /*---create a broadcast receiver  ---*/

    private long downloadId = -1;

    /**
     * ACTION_DOWNLOAD_COMPLETE is broadcast for every finished download, so the id check below
     * filters out all but this activity's request.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }

            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            // Posts a tick only if the offline player is playing at this moment.
            updateSeekBar_offline();

            // Re-preparing makes the offline player read the file that now exists; the prepare
            // from onCreate ran before the file was there.
            Offline_prepareMediaPlayer();

        }
    };

    /*--- call back for back button ---*/
    @Override
    public void onBackPressed() {
        // With FLAG_ACTIVITY_CLEAR_TOP, an instance of the target already in the task is brought
        // forward and the activities above it are closed; finish then removes this one.
        Intent intent = new Intent(sound_files_poly_9_part_2_english_activity_track_59.this, sound_files_poly_9_part_2_english_activity.class);
        // Only the online player is paused here; the offline player is paused in onPause, which
        // runs as the activity finishes.
        if (mediaPlayer_online != null) {//check if media player is not null
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /*--- check permission method ---*/
    private boolean checkPermission() {
        // Only WRITE_EXTERNAL_STORAGE is checked, the permission the public-directory download
        // relies on here.
        int result = ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    /*--- request permission method ---*/
    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    /*--- on request permission method ---*/
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // grantResults is empty when the request is interrupted, so the length is checked
            // before indexing.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startDownload(ViewURL);
            } else {
                // A denial shows a prompt and starts nothing.
                Toast.makeText(sound_files_poly_9_part_2_english_activity_track_59.this, R.string.allow_please, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /*----- ads set up  -----*/
    private void ads() {

        // Initialize the Audience Network SDK
        AudienceNetworkAds.initialize(this);

        // Holds the same view as adContainer below, found by the same id.
        ad_view_container = findViewById(R.id.ad_view_container);
        // Banner of height 50, using the placement id kept in a string resource.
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
            download_mp3_btn.setVisibility(View.VISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }
        if (adView != null) {
            // Request an ad
            adView.loadAd();
        }
    }

    /*----------on resume---------*/
    @Override
    protected void onResume() {
        super.onResume();
        // adView is null only if ads has not run; onCreate always calls it before onResume.
        if (adView != null) {
            // Request an ad
            adView.loadAd();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Shows the storage button again whenever the activity leaves the foreground.
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null) {
            // Cleared so a stream that finishes preparing while the activity is paused does not
            // start playing.
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
            imagePlayPause.setImageResource(R.drawable.play);
        }

        if (mediaPlayer_offline != null) {
            // The icon becomes play so it matches the paused state when the user returns.
            imagePlayPause_offline.setImageResource(R.drawable.play);
            if (mediaPlayer_offline.isPlaying()) {
                mediaPlayer_offline.pause();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending ticks are removed before release so no updater calls getCurrentPosition on a
        // released player.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        // the online player only exists once online listening was started
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        // No null check here, because onCreate always creates the offline player.
        mediaPlayer_offline.release();
        if (adView != null) {
            // Frees the banner's resources along with the activity.
            adView.destroy();
        }
    }
}
