/*
 * Plays one audio track either by streaming it from a remote address or from a local copy under
 * the public Documents folder, and can fetch that copy with the system DownloadManager. Online and
 * offline playback each have their own MediaPlayer, Handler, seek bar, time labels, prepare method
 * and a Runnable that ticks once a second and reposts itself only while its player is playing.
 * onCreate wires the buttons, prepares the offline player at once and loads a banner ad, while the
 * online player is built only when the user asks to listen online. A BroadcastReceiver matched on
 * the enqueued download id rebuilds the offline player once the file arrives. Lifecycle callbacks
 * pause both players, reload the ad and restore buttons hidden while the storage screen was open.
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
import com.dralemex.currencyandotherconverters.malzama.poly_12_sound_files.sounds.English_sound_files_poly_12_activity;

import java.io.File;
import java.io.IOException;

public class sound_files_poly_poly_12_english_activity_track_16 extends AppCompatActivity {

    /**
     * Request code that onRequestPermissionsResult matches; requestPermission passes a local
     * variable holding the same value, 1, so the reply lands in that case.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;
    /////////////////////////////////////////////////
    //variables to store the currently playing song position
    public int playPosition;
    //variable to store and set the seekbar progress
    public SeekBar seekBar;
    /**
     * Last online position in milliseconds, read by the updater each tick and used only to fill
     * the current-time label.
     */
    public long currentDuration;
    /////////////////////////////////////////////////
    public long CurrentDuration_offline;
    /**
     * Offline seek target in milliseconds, worked out from the offline seek bar's 0..100 progress
     * in its touch listener.
     */
    public int PlayPosition_offline_int;
    public SeekBar seekBar_offline;
    /////////////////////////////////////////////////
    String ViewURL = "https://drive.google.com/uc?export=download&id=1FWZV9N21SZZu2IKf-ooivXXCK296gBdd";
    /////////////////////////////////////////////////
    File file = new File("poly 12  English track 16" + ".mp3");
    /**
     * Full path of the local copy: external storage root, then "/Documents/", then the bare file
     * name. startDownload saves to the public Documents directory under the same name, so a
     * finished download is found at this path.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    ///////////////////////////////////////////////////
    ///////////////////////////////////////////////////
    String description = "";

    /**
     * Both handlers are built while the activity is constructed on the main thread, so the
     * updaters they post run there and may touch views.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();
    ///////////////////////////////////////////////////
    private MediaPlayer mediaPlayer_offline;
    private MediaPlayer mediaPlayer_online;
    /**
     * Set by the listen-online button just after preparation starts. onPrepared starts playback
     * and clears it. While it is true, the play icon leaves start alone because the player is not
     * yet prepared. onPause clears it so a preparation that finishes in the background does not
     * start sound.
     */
    private boolean start_online_when_prepared;
    Button download_mp3_btn, listen_online, open_mp3_storage, listen_current_downloaded_mp3;
    private ImageView imagePlayPause, imagePlayPause_offline;
    private TextView textCurrentTime, textTotalDuration, file_name, textCurrentTime_offline, textTotalDuration_offline;
    private SeekBar playerSeekBar, PlayerSeekBar_offline;
    private ProgressBar progressBar;
    FrameLayout ad_view_container;
    private AdView adView;

    //////////////////////////////////////////////////////////////////////////////////////////////
    //////////////////////////////////////////////////////////////////////////////////////////////

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every view looked up below comes from this layout, so setContentView must run before any
        // findViewById call.
        setContentView(R.layout.sound_files_main_screen_activity);
        //////////////////////////////////////////////////////////////////////////////////////////////
        file_name = (TextView) findViewById(R.id.file_name_online_offline_screen);
        listen_current_downloaded_mp3 = (Button) findViewById(R.id.listen_current_downloaded_mp3_btn);
        download_mp3_btn = (Button) findViewById(R.id.download_mp3_btn);
        listen_online = (Button) findViewById(R.id.listen_online);
        open_mp3_storage = (Button) findViewById(R.id.open_mp3_storage);
        imagePlayPause = (ImageView) findViewById(R.id.imagePlayPause);
        imagePlayPause_offline = (ImageView) findViewById(R.id.imagePlayPause_offline);
        textCurrentTime = (TextView) findViewById(R.id.textCurrentTime);
        textCurrentTime_offline = (TextView) findViewById(R.id.textCurrentTime_offline);
        textTotalDuration = (TextView) findViewById(R.id.textTotalDuration);
        textTotalDuration_offline = (TextView) findViewById(R.id.textTotalDuration_offline);
        playerSeekBar = (SeekBar) findViewById(R.id.playerSeekBar);
        PlayerSeekBar_offline = (SeekBar) findViewById(R.id.PlayerSeekBar_offline);
        View decorView = getWindow().getDecorView();
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
        // The fullscreen flag hides the status bar for this window.
        decorView.setSystemUiVisibility(uiOptions);

        // getActionBar returns null when the window has no framework action bar, and the check
        // keeps hide from being called on null.
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        // All player controls start hidden, and so does the listen-downloaded button, leaving
        // download, listen online and open storage as the first choices.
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
        //////////////////////////////////////////////////////////////////////////////////////////////
  /*      _________________download_mp3_btn___________________
     _________________listen_current_downloaded_mp3___________________
     _________________listen_online___________________
     _________________open_mp3_storage___________________
    imagePlayPause ___________________Online___________________
 imagePlayPause_offline___________________Offline___________________
 textCurrentTime ___________________Online___________________
 textCurrentTime_offline ___________________Offline___________________
 textTotalDuration ___________________Online___________________
 textTotalDuration_offline ___________________offline___________________
 playerSeekBar ___________________Online___________________
PlayerSeekBar_offline ___________________offline___________________
 progressbar ___________________Common______________________
 ad_view_container ___________________Common______________________
 */
        //////////////////////////////////////////////////////////////////////////////////////////////
        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This icon is only made visible by the listen-online button, which has already
                // created mediaPlayer_online, so the player is not null here.
                if (mediaPlayer_online.isPlaying()) {
                    // Removing the pending tick before pausing stops the label and bar from
                    // updating after the pause.
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);
                } else {
                    // While preparation is still pending the player cannot be started; onPrepared
                    // starts it instead because the flag is still true.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);
                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    // This only schedules the next tick if the player is already playing. During
                    // preparation nothing is scheduled here, and onPrepared calls it again.
                    updateSeekBar();
                }
            }
        });
        //////////////////////////////////////////////////////////////////////////////////////////////
        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The offline player was prepared in onCreate or by the download receiver, and
                // this icon only appears after offline_mp3_method has run.
                if (mediaPlayer_offline.isPlaying()) {
                    handler_offline.removeCallbacks(updater_offline);
                    mediaPlayer_offline.pause();
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                } else {
                    // After a pause this resumes from the paused position, and
                    // updateSeekBar_offline restarts the once-a-second tick because the player now
                    // reports playing.
                    mediaPlayer_offline.start();
                    imagePlayPause_offline.setImageResource(R.drawable.pause);
                    updateSeekBar_offline();
                }
            }
        });
        //////////////////////////////////////////////////////////////////////////////////////////////
        //////////////////////////////////////////////////////////////////////////////////////////////
        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar = (SeekBar) v;
                // Progress runs 0..100, so the duration is cut to hundredths by integer division,
                // then scaled. For a duration of 245678 ms at progress 40 this gives 2456 * 40 =
                // 98240 ms.
                playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                // Returning false leaves the event unconsumed, so the SeekBar still moves its own
                // thumb.
                return false;
            }
        });
        //////////////////////////////////////////////////////////////////////////////////////////////
        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar_offline = (SeekBar) v;
                // The same integer scaling as the online bar: a 180000 ms file at progress 25
                // seeks to 1800 * 25 = 45000 ms.
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });
        //////////////////////////////////////////////////////////////////////////////////////////////
        //////////////////////////////////////////////////////////////////////////////////////////////
        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the write-storage permission is missing, requestPermission asks for it, and
                // onRequestPermissionsResult starts the same download if it is granted.
                if (checkPermission()) {
                    // startDownload either plays an existing local file at once or enqueues a new
                    // download and shows the progress bar.
                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    // This only reposts the offline tick if the offline player is already playing;
                    // otherwise it does nothing.
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_poly_12_english_activity_track_16.this, R.string.please_waite, Toast.LENGTH_LONG).show();
                } else {
                    requestPermission();
                }

            }
        });
        //////////////////////////////////////////////////////////////////////////////////////////////
        //////////////////////////////////////////////////////////////////////////////////////////////
        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds a fresh online player, releasing any earlier one, and starts asynchronous
                // preparation, which returns before the stream is ready.
                Online_prepareMediaPlayer();
                // Setting the flag after prepareAsync is still in time, because the prepared
                // callback is delivered later through the main looper and not during this click.
                start_online_when_prepared = true;
                // The player was just created and is not playing yet, so the else branch runs: it
                // shows the pause icon, and onPrepared starts playback.
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                } else {
                    imagePlayPause.setImageResource(R.drawable.pause);
                    updateSeekBar();
                }
                // Online controls appear and the choice buttons are removed with GONE. That
                // differs from the INVISIBLE state onRestart checks, so a return from another
                // screen does not bring them back.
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
        //////////////////////////////////////////////////////////////////////////////////////////////
        //////////////////////////////////////////////////////////////////////////////////////////////

        listen_current_downloaded_mp3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles offline play or pause and switches the screen to the offline controls.
                offline_mp3_method();
            }
        });
        //////////////////////////////////////////////////////////////////////////////////////////////
        //////////////////////////////////////////////////////////////////////////////////////////////
        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // INVISIBLE rather than GONE marks that the storage screen was opened; onRestart
                // checks for exactly this state on listen_online to bring the buttons back.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
                Intent i = new Intent(sound_files_poly_poly_12_english_activity_track_16.this, Sd__card_mp3__Activity.class);
                startActivity(i);
            }
        });
        //////////////////////////////////////////////////////////////////////////////////////////////
        //////////////////////////////////////////////////////////////////////////////////////////////
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);
        // file was built from a bare name with no parent, so its string form is just the track's
        // file name.
        String file_name_displayed = String.valueOf(file);
        file_name.setText(file_name_displayed);
        // If no local copy exists yet, setDataSource fails, and the IOException branch keeps the
        // listen-downloaded button hidden.
        Offline_prepareMediaPlayer();
        ads();
    }
    //////////////////////////////////////////////////////////////////////////////////////////////
    //////////////////////////////////////////////////////////////////////////////////////////////
    //   _________________offline_mp3_method___________________

    //_________________offline_mp3_method___________________
    private void offline_mp3_method() {
        // Shared by the listen-downloaded button and by startDownload when the file already
        // exists; it toggles the offline player, then swaps the visible controls to the offline
        // set.
        progressBar.setVisibility(View.INVISIBLE);
        if (mediaPlayer_offline.isPlaying()) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.pause();
            imagePlayPause_offline.setImageResource(R.drawable.play);
            // The player was just paused, so this call schedules nothing; the tick loop stays
            // stopped.
            updateSeekBar_offline();
        } else {
            // Starts or resumes the offline player; updateSeekBar_offline then sees it playing and
            // begins the once-a-second tick.
            mediaPlayer_offline.start();
            imagePlayPause_offline.setImageResource(R.drawable.pause);
            updateSeekBar_offline();

        }
        //////////////////////////////////////
        imagePlayPause_offline.setVisibility(View.VISIBLE);
        textCurrentTime_offline.setVisibility(View.VISIBLE);
        textTotalDuration_offline.setVisibility(View.VISIBLE);
        PlayerSeekBar_offline.setVisibility(View.VISIBLE);
        // The online controls become INVISIBLE, keeping their space in the layout, while the
        // offline controls take over.
        imagePlayPause.setVisibility(View.INVISIBLE);
        textCurrentTime.setVisibility(View.INVISIBLE);
        textTotalDuration.setVisibility(View.INVISIBLE);
        playerSeekBar.setVisibility(View.INVISIBLE);
        // Removes the four choice buttons with GONE, so onRestart's INVISIBLE check does not bring
        // them back while offline controls are shown.
        download_mp3_btn.setVisibility(View.GONE);
        listen_online.setVisibility(View.GONE);
        open_mp3_storage.setVisibility(View.GONE);
        listen_current_downloaded_mp3.setVisibility(View.GONE);
    }

    //////////////////////////////////////////////////////////////////////////////////////////////
    //////////////////////////////////////////////////////////////////////////////////////////////

    private void Offline_prepareMediaPlayer() {
        // Cancels the pending tick and frees the old player's native resources before the field
        // points to a new instance.
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        // The field is assigned before the try, so mediaPlayer_offline is never null after the
        // first call, even if the file is missing.
        mediaPlayer_offline = new MediaPlayer();
        try {
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // Plays from the local path rather than the network.
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));
            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Duration is only known once preparation completes, so the total label is
                    // filled here; the seek update schedules ticks only if the player is already
                    // playing.
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();
                }
            });
            /////////////////////////////////////////////////////////////////////////////////////////////
                    /////////////////////////////////////////////////////////////////////////////////////////////
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    // For a local file this reports how much of the file the player has loaded,
                    // shown as the bar's secondary progress on the same 0..100 scale.
                    PlayerSeekBar_offline.setSecondaryProgress(percent);
                }
            });
            ////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer_offline) {
                    // Returns the bar and both labels to zero and shows the listen button so the
                    // track can be played again.
                    PlayerSeekBar_offline.setProgress(0);
                    ////////////////////
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                    // The parameter shadows the field but names the same finished player; it is
                    // reset here, then released and replaced by the re-prepare call below, so the
                    // next play starts from the beginning.
                    mediaPlayer_offline.reset();
                    progressBar.setVisibility(View.INVISIBLE);
                    /////////////////////////////////////////////////
                    Offline_prepareMediaPlayer();
                }
            });
            // Preparation runs in the background and onPrepared fires on the main thread when
            // done; start must not be called before then.
            mediaPlayer_offline.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            // The local file could not be opened, usually because it has not been downloaded, so
            // there is nothing to offer for offline listening.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }

    //////////////////////////////////////////////////////////////////////////////////////////////
    //////////////////////////////////////////////////////////////////////////////////////////////
    private void Online_prepareMediaPlayer() {
        // Each listen-online press and each completion passes through here, so the earlier player
        // and its tick loop are torn down first.
        if (mediaPlayer_online != null) {
            handler.removeCallbacks(updater);
            mediaPlayer_online.release();
        }
        mediaPlayer_online = new MediaPlayer();
        try {
            mediaPlayer_online.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // The source is the remote address, so preparation needs the network and may take a
            // while.
            mediaPlayer_online.setDataSource(ViewURL);
            mediaPlayer_online.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Only the preparation started by the listen-online button plays by itself.
                    // The flag is cleared, so the re-preparation after completion waits for the
                    // play icon instead of restarting the track.
                    if (start_online_when_prepared) {
                        start_online_when_prepared = false;
                        mediaPlayer_online.start();
                    }
                    textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));
                    // If playback just started, this sees the player playing and begins the
                    // one-second tick; otherwise it schedules nothing.
                    updateSeekBar();
                }
            });
            mediaPlayer_online.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    // Percent of the stream buffered so far, shown as the secondary progress on
                    // the 0..100 scale.
                    playerSeekBar.setSecondaryProgress(percent);
                }
            });
            /////////////////////////////////////////////////////////////////////////////////////////////
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    // Resets the bar, icon and labels, then rebuilds the player so the play icon
                    // can replay the track from the start.
                    playerSeekBar.setProgress(0);
                    ////////////////////
                    imagePlayPause.setImageResource(R.drawable.play);
                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);
                    mediaPlayer.reset();
                    Online_prepareMediaPlayer();
                }
            });
            // Returns at once; onPrepared, with the flag still set, starts playback.
            mediaPlayer_online.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
        }
    }

    //////////////////////////////////////////////////////////////////////////////////////////////
    //////////////////////////////////////////////////////////////////////////////////////////////
    private void updateSeekBar() {
        // The loop ends when the player is paused or finished, because no further tick is posted
        // once isPlaying turns false.
        if (mediaPlayer_online.isPlaying()) {
            // The float division keeps the fraction before scaling. At 61000 ms of 245000 ms it is
            // 0.249 * 100 = 24.9, cut to progress 24.
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            // Each call posts one tick a second later, and that tick calls this method again,
            // which keeps the loop running while playback lasts.
            handler.postDelayed(updater, 1000);
        }
    }
    //////////////////////////////////////////////////////////////////////////////////////////////
    //////////////////////////////////////////////////////////////////////////////////////////////

    private final Runnable updater = new Runnable() {

        @Override
        public void run() {
            // Reschedules first, then refreshes the current-time label from the player's position.
            updateSeekBar();
            // get the current  position
            currentDuration = mediaPlayer_online.getCurrentPosition();
            // Displaying time completed playing
            textCurrentTime.setText(milliSecondToTimer(currentDuration));
        }
    };
    //////////////////////////////////////////////////////////////////////////////////////////////
    //////////////////////////////////////////////////////////////////////////////////////////////
    ////////////////////////////////////////////////////////////////////////////////////////////// _____________________________________offline

    //////////////////////////////////////////////////////////////////////////////////////////////
    //////////////////////////////////////////////////////////////////////////////////////////////
    private void updateSeekBar_offline() {
        // Mirrors the online update: progress is the played fraction times 100, and the next tick
        // is posted only while the offline player plays.
        if (mediaPlayer_offline.isPlaying()) {
            // At 45000 ms of 180000 ms this gives 0.25 * 100 = 25.
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
            handler_offline.postDelayed(updater_offline, 1000);
        }
    }
    //////////////////////////////////////////////////////////////////////////////////////////////
    //////////////////////////////////////////////////////////////////////////////////////////////

    private final Runnable updater_offline = new Runnable() {
        @Override
        public void run() {
            // Reposts the tick while playing, then writes the offline position to its label.
            updateSeekBar_offline();
            // get the current  position
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            // Displaying time completed playing
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };

    //////////////////////////////////////////////////////////////////////////////////////////////
    //////////////////////////////////////////////////////////////////////////////////////////////
    private String milliSecondToTimer(long milliSeconds) {
        // Splits milliseconds into hours, minutes and seconds. Only seconds get a leading zero,
        // and hours appear only when above zero. 245678 ms gives "4:05"; 3725000 ms gives 1 hour,
        // remainder 125000, so 2 minutes and 5 seconds, "1:2:05".
        String timerString = "";
        String secondString = "";

        // Converting total duration into time
        int hours = (int) (milliSeconds / (1000 * 60 * 60));
        // The cast applies to the remainder before dividing; the remainder is under 3600000, so it
        // fits an int.
        int minutes = (int)(milliSeconds % (1000*60*60))/(1000*60);
        int seconds = (int)((milliSeconds%(1000*60*60))%(1000*60))/1000;
        // Add hours if there is any
        if (hours > 0) {
            timerString = hours + ":";
        }
        // Pads single-digit seconds so 5 seconds shows as "05" and not "5".
        if (seconds < 10) {
            secondString = "0" + seconds;
        } else {
            secondString = "" + seconds;
        }

        timerString = timerString + minutes + ":" + secondString;
        return timerString;
    }
    /////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

    public void startDownload(String mURL) {
        // Builds the request for the given address first, but only enqueues it when no local copy
        // exists; an existing file is played instead.
        DownloadManager downloadManager = null;
        DownloadManager.Request request = null;
        downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(mURL);
        request = new DownloadManager.Request(uri);
        // Keeps the system notification visible while downloading and after completion.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // Uses the same path the download saves to, so a finished earlier download is detected
        // here.
        if (offline_URL.exists()) {
            Toast.makeText(this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        } else {
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            //////////////////////////////////////////////////////////////////////////////////////////
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            //////////////////////////////////////////////////////////////////////////////////////////
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // Stores the id so the receiver can ignore completion broadcasts for other downloads.
            downloadId = downloadManager.enqueue(request);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // The receiver is registered only after the id is set, and only on KitKat or
                // later.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    /**
     * Holds -1 until a download is enqueued; the receiver compares each broadcast's id against it.
     */
    private long downloadId = -1;

    /**
     * Reacts to the end of this activity's own download by revealing the offline controls and
     * loading the new file.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The system sends this broadcast for every finished download, so a broadcast whose id
            // does not match is dropped.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();
            // Swaps the progress state for the choices that now make sense: open storage and
            // listen to the downloaded file.
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            updateSeekBar_offline();
            // The file now exists, so the new player's setDataSource can open it and preparation
            // can start.
            Offline_prepareMediaPlayer();
        }
    };

    @Override
    public void onBackPressed() {
        // Pauses online playback and returns to the track list; the offline player is paused by
        // onPause as the activity leaves.
        Intent intent = new Intent(sound_files_poly_poly_12_english_activity_track_16.this, English_sound_files_poly_12_activity.class);
        if (mediaPlayer_online != null) {
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
        }
        // CLEAR_TOP reuses an existing list activity in the task and removes the activities above
        // it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        // Finishing ends this screen, so onPause and later onDestroy run and release the players.
        finish();
    }

    /////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    /////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    /////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    /////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    // check if permission is given
    private boolean checkPermission() {
        // True only when write access to external storage is already granted.
        int result = ContextCompat.checkSelfPermission(sound_files_poly_poly_12_english_activity_track_16.this, WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    // request the permission.
    private void requestPermission() {
        int PERMISSION_REQUEST_CODE = 1;
        // The system shows the permission dialog and reports the answer to
        // onRequestPermissionsResult with request code 1.
        ActivityCompat.requestPermissions(sound_files_poly_poly_12_english_activity_track_16.this, new String[]{WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the storage request is handled; any other code is ignored.
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // grantResults can be empty when the request is interrupted, so the length is
                // checked before reading the first entry.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // After requesting permission start downloading
                    startDownload(ViewURL);
                } else {
                    // On denial nothing is downloaded, and a message asks the user to allow
                    // access.
                    Toast.makeText(sound_files_poly_poly_12_english_activity_track_16.this, R.string.allow_please, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    /////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    /////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    /////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    ////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
     /////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
   /*    Facebook banner ads___________________

    */

    private void ads() {
        // The ads SDK is initialized before the banner view is created and loaded.
        AudienceNetworkAds.initialize(this);
        ad_view_container = (FrameLayout) findViewById(R.id.ad_view_container);
        // A 50-dp-high banner whose placement id comes from a string resource.
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        // Find the Ad Container
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        // Add the ad view to your activity layout
        adContainer.addView(adView);
        // Request an ad
        adView.loadAd();
    }
    ///////////////////////////////////////////////////////////
    @Override
    protected void onRestart() {
        // Runs when the activity comes back after being stopped, such as returning from the
        // storage screen.
        super.onRestart();
        // Buttons hidden when the storage screen was opened are shown again.
        if (listen_online.getVisibility() == View.INVISIBLE) {
            download_mp3_btn.setVisibility(View.VISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            // Listen online is offered again only if the online player has never been created.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            // The listen-downloaded button comes back only if the local file is present.
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }
        if (adView != null) {
            // Loads a new ad when returning to the screen.
            adView.loadAd();
        }
    }

    ///////////////////////////////////////////////////////////
    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the banner on each resume, when the ad view exists.
        if (adView != null) {
            adView.loadAd();
        }
    }

    ///////////////////////////////////////////////////////////
    @Override
    protected void onPause() {
        super.onPause();
        // Makes the storage button reachable again when the screen returns.
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null) {
            // Clearing the flag keeps a preparation that completes after pausing from starting
            // playback.
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
            // The icon is set to play even if the player was not playing, so the controls match
            // the paused state on return.
            imagePlayPause.setImageResource(R.drawable.play);

        }
        if(mediaPlayer_offline!=null)
        {
            // Pausing makes the offline tick loop stop itself at its next run, since
            // updateSeekBar_offline reposts only while playing.
            imagePlayPause_offline.setImageResource(R.drawable.play);
            if (mediaPlayer_offline.isPlaying()) {
                mediaPlayer_offline.pause();
            }
        }
    }

    ///////////////////////////////////////////////////////////
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes pending ticks first so no Runnable reads a player after it is released.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        // the online player only exists once the user has listened online
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        // The offline player is always assigned in onCreate, so no null check is needed here.
        mediaPlayer_offline.release();
        if (adView != null) {
            // Frees the banner view's resources along with the activity.
            adView.destroy();
        }
    }
}
