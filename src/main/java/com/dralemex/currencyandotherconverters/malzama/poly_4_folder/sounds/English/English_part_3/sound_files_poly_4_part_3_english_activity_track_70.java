/*
 * Plays one audio track either streamed from a remote URL or from a copy downloaded into the
 * public Documents directory, with a separate player, seek bar, time labels, Handler and refresh
 * Runnable for each mode. onCreate wires the buttons and prepares the local player against
 * offline_URL; listen_online builds the streaming player, and start_online_when_prepared holds the
 * request to start until its onPrepared fires. Downloads go through DownloadManager to the same
 * path offline_URL names, and the completion receiver, matched by downloadId, rebuilds the local
 * player so the new file can be played. While a player is playing, a one-second Handler loop
 * updates its progress and time text; pause, completion, onPause and onDestroy stop or reset it.
 * Button visibility doubles as shared state: listen_online being INVISIBLE is what onRestart uses
 * to know the storage screen was opened.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_4_folder.sounds.English.English_part_3;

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

public class sound_files_poly_4_part_3_english_activity_track_70 extends AppCompatActivity {

    Button download_mp3_btn, listen_online, listen_current_downloaded_mp3, open_mp3_storage;
    private ImageView imagePlayPause, imagePlayPause_offline;
    private TextView textCurrentTime, textCurrentTime_offline, textTotalDuration, textTotalDuration_offline, file_name;
    private ProgressBar progressBar;
    private SeekBar playerSeekBar, PlayerSeekBar_offline;
    private AdView adView;
    FrameLayout ad_view_container;

    /**
     * Remote audio source: Online_prepareMediaPlayer streams from it directly and the download
     * button passes it to startDownload, so both modes fetch the same track.
     */
    String ViewURL = "https://drive.google.com/uc?export=download&id=1fDBr7iGYnJOFZq5rvdqKTHGPPlOZMfbJ";

    /**
     * Relative File used only for its name: String.valueOf gives back the name text, which is
     * shown as the title, used as the download file name, and appended to build offline_URL.
     */
    File file = new File ("poly 4  English track 70.mp3");
    /**
     * Full local path in the public Documents directory of external storage; it matches the
     * destination startDownload hands to DownloadManager, so the local player and the exists
     * checks look at the file a download produces.
     */
    File offline_URL = new File (Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DOCUMENTS + "/" + file);

    String description = "";

    private MediaPlayer mediaPlayer_online;
    /**
     * Set by listen_online after the streaming player is created and cleared by onPrepared or
     * onPause; while true, a play tap does not call start, because the player is still preparing
     * and onPrepared will start it.
     */
    private boolean start_online_when_prepared;
    private MediaPlayer mediaPlayer_offline;
    private static final int PERMISSION_REQUEST_CODE = 1;
    /**
     * Built with the no-argument constructor while the activity is constructed, so it posts to the
     * main thread where the views live; each Handler carries only its own Runnable, so
     * removeCallbacks on one never cancels the other loop.
     */
    private final Handler handler = new Handler ();
    private final Handler handler_offline = new Handler ();
    public long currentDuration;
    public long CurrentDuration_offline;
    public SeekBar seekBar;
    public SeekBar seekBar_offline;
    /**
     * Seek target in milliseconds, computed from the bar's 0 to 100 progress on each touch.
     */
    public int playPosition;
    public int PlayPosition_offline_int;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate (savedInstanceState);
        setContentView (R.layout.sound_files_main_screen_activity);
        file_name = (TextView) findViewById (R.id.file_name_online_offline_screen);
        listen_current_downloaded_mp3 = (Button) findViewById (R.id.listen_current_downloaded_mp3_btn);
        download_mp3_btn = (Button) findViewById (R.id.download_mp3_btn);
        listen_online = (Button) findViewById (R.id.listen_online);
        open_mp3_storage = (Button) findViewById (R.id.open_mp3_storage);
        imagePlayPause = (ImageView) findViewById (R.id.imagePlayPause);
        imagePlayPause_offline = (ImageView) findViewById (R.id.imagePlayPause_offline);
        textCurrentTime = (TextView) findViewById (R.id.textCurrentTime);
        textCurrentTime_offline = (TextView) findViewById (R.id.textCurrentTime_offline);
        textTotalDuration = (TextView) findViewById (R.id.textTotalDuration);
        textTotalDuration_offline = (TextView) findViewById (R.id.textTotalDuration_offline);
        playerSeekBar = (SeekBar) findViewById (R.id.playerSeekBar);
        PlayerSeekBar_offline = (SeekBar) findViewById (R.id.PlayerSeekBar_offline);

        View decorView = getWindow ().getDecorView ();
        // Hides the status bar; the null check below covers themes that supply no framework action
        // bar.
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility (uiOptions);
        // Remember that you should never show the action bar if the
        // status bar is hidden, so hide that too if necessary.
        ActionBar actionBar = getActionBar ();
        if (actionBar != null) {
            actionBar.hide ();
        }

        progressBar = (ProgressBar) findViewById (R.id.progressbar);
        // All player controls start hidden; they appear only once a mode is chosen, and the
        // downloaded-file button stays hidden until a download completes, onRestart finds the
        // file, or local playback completes.
        progressBar.setVisibility (View.GONE);
        imagePlayPause.setVisibility (View.GONE);
        imagePlayPause_offline.setVisibility (View.GONE);
        textCurrentTime.setVisibility (View.GONE);
        textCurrentTime_offline.setVisibility (View.GONE);
        textTotalDuration.setVisibility (View.GONE);
        textTotalDuration_offline.setVisibility (View.GONE);
        playerSeekBar.setVisibility (View.GONE);
        PlayerSeekBar_offline.setVisibility (View.GONE);
        listen_current_downloaded_mp3.setVisibility (View.GONE);
        imagePlayPause.setOnClickListener (new View.OnClickListener () {
            @Override
            public void onClick(View view) {

                // Toggles streaming playback. The button only becomes visible in listen_online,
                // right after mediaPlayer_online is created, so the player exists by the time this
                // runs.
                if (mediaPlayer_online.isPlaying ()) {
                    // The pending refresh is cancelled before pausing so the one-second loop
                    // stops; the resume branch calls updateSeekBar to start it again.
                    handler.removeCallbacks (updater);
                    mediaPlayer_online.pause ();
                    imagePlayPause.setImageResource (R.drawable.play);
                    download_mp3_btn.setVisibility (View.VISIBLE);
                    open_mp3_storage.setVisibility (View.VISIBLE);
                } else {
                    // While preparation is still pending only the icon and buttons change here;
                    // onPrepared performs the start.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start ();
                    }
                    imagePlayPause.setImageResource (R.drawable.pause);
                    download_mp3_btn.setVisibility (View.GONE);
                    open_mp3_storage.setVisibility (View.GONE);
                    updateSeekBar ();

                }
            }
        });
        imagePlayPause_offline.setOnClickListener (new View.OnClickListener () {
            @Override
            public void onClick(View view) {
                // Same toggle for the local player, which onCreate always creates, so
                // mediaPlayer_offline is non-null here.
                if (mediaPlayer_offline.isPlaying ()) {
                    handler_offline.removeCallbacks (updater_offline);
                    mediaPlayer_offline.pause ();
                    imagePlayPause_offline.setImageResource (R.drawable.play);
                } else {
                    mediaPlayer_offline.start ();
                    imagePlayPause_offline.setImageResource (R.drawable.pause);
                    updateSeekBar_offline ();
                }
            }
        });
        playerSeekBar.setOnTouchListener (new View.OnTouchListener ()   {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Runs on every touch event and returns false so the SeekBar still handles the
                // drag itself. The target is the duration split into 100 steps times the current
                // progress: a 125,000 ms track gives 1,250 ms per step, so progress 40 seeks to
                // 50,000 ms.
                seekBar = (SeekBar) v;
                playPosition = (mediaPlayer_online.getDuration () / 100) * seekBar.getProgress ();
                mediaPlayer_online.seekTo (playPosition);
                textCurrentTime.setText (milliSecondToTimer (mediaPlayer_online.getCurrentPosition ()));
                return false;
            }
        });
        PlayerSeekBar_offline.setOnTouchListener (new View.OnTouchListener () {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar_offline = (SeekBar) v;
                // Same calculation for the local file; a 90,500 ms track gives 905 ms per step, so
                // progress 100 lands at 90,500 ms.
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration () / 100) * seekBar_offline.getProgress ();
                mediaPlayer_offline.seekTo (PlayPosition_offline_int);
                textCurrentTime_offline.setText (milliSecondToTimer (mediaPlayer_offline.getCurrentPosition ()));
                return false;
            }
        });
        download_mp3_btn.setOnClickListener (new View.OnClickListener () {
            @Override
            public void onClick(View v) {
                // Saving into the public Documents directory is gated on the storage permission;
                // without it the request is made and onRequestPermissionsResult starts the
                // download if it is granted.
                if (checkPermission ()) {
                    startDownload (ViewURL);
                    // The mode buttons are hidden after startDownload returns; if the file already
                    // existed, startDownload has switched to local playback and the offline
                    // controls it showed stay visible.
                    listen_online.setVisibility (View.GONE);
                    open_mp3_storage.setVisibility (View.GONE);
                    download_mp3_btn.setVisibility (View.GONE);
                    listen_current_downloaded_mp3.setVisibility (View.GONE);
                    updateSeekBar_offline ();
                    Toast.makeText (sound_files_poly_4_part_3_english_activity_track_70.this, R.string.please_waite, Toast.LENGTH_LONG).show ();
                } else {
                    requestPermission ();
                }
            }
        });
        listen_online.setOnClickListener (new View.OnClickListener () {
            @Override
            public void onClick(View v) {
                // A fresh streaming player is built on every tap, releasing any earlier one. The
                // flag is set after the call, and prepareAsync reports back through onPrepared on
                // a later main-thread message, so onPrepared always sees it set.
                Online_prepareMediaPlayer ();
                start_online_when_prepared = true;
                // A player just created is not yet playing, so the else branch runs: it shows the
                // pause icon, and updateSeekBar posts nothing until onPrepared starts playback and
                // calls it again.
                if (mediaPlayer_online.isPlaying ()) {
                    handler.removeCallbacks (updater);
                    mediaPlayer_online.pause ();
                    imagePlayPause.setImageResource (R.drawable.play);
                } else {
                    imagePlayPause.setImageResource (R.drawable.pause);
                    updateSeekBar ();
                }
                imagePlayPause.setVisibility (View.VISIBLE);
                textCurrentTime.setVisibility (View.VISIBLE);
                textTotalDuration.setVisibility (View.VISIBLE);
                playerSeekBar.setVisibility (View.VISIBLE);
                download_mp3_btn.setVisibility (View.GONE);
                listen_online.setVisibility (View.GONE);
                open_mp3_storage.setVisibility (View.GONE);
                listen_current_downloaded_mp3.setVisibility (View.GONE);
            }
        });
        listen_current_downloaded_mp3.setOnClickListener (new View.OnClickListener () {
            @Override
            public void onClick(View v) {
                offline_mp3_method ();
            }
        });
        open_mp3_storage.setOnClickListener (new View.OnClickListener () {
            @Override
            public void onClick(View v) {
                // The buttons are hidden before leaving; onRestart shows them again on return.
                download_mp3_btn.setVisibility (View.INVISIBLE);
                listen_online.setVisibility (View.INVISIBLE);
                open_mp3_storage.setVisibility (View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility (View.INVISIBLE);
                Intent intent = new Intent (sound_files_poly_4_part_3_english_activity_track_70.this, Sd__card_mp3__Activity.class);
                startActivity (intent);
            }
        });
        // Both bars use a 0 to 100 scale, which the percent math in the update methods and touch
        // listeners assumes; buffering percentages land on it directly as secondary progress.
        playerSeekBar.setMax (100);
        PlayerSeekBar_offline.setMax (100);
        String name_file;
        ///////////Take Song Name///////////
        name_file = String.valueOf (file);
        file_name.setText (name_file);
        // The local player is prepared up front so that an existing download can be played without
        // another setup step; if setting its data source throws an IOException, the
        // downloaded-file button is kept hidden.
        Offline_prepareMediaPlayer ();
        ads();
    }


    /**
     * Toggles local playback and switches the screen to offline mode: offline controls shown,
     * streaming controls made INVISIBLE, and mode buttons GONE. It is called from the
     * downloaded-file button and from startDownload when the file already exists.
     */
    private void offline_mp3_method() {
        progressBar.setVisibility (View.INVISIBLE);
        if (mediaPlayer_offline.isPlaying ()) {
            handler_offline.removeCallbacks (updater_offline);
            mediaPlayer_offline.pause ();
            imagePlayPause_offline.setImageResource (R.drawable.play);
            // After a pause this call posts nothing, because updateSeekBar_offline only reposts
            // while the player is playing.
            updateSeekBar_offline ();
        } else {
            mediaPlayer_offline.start ();
            imagePlayPause_offline.setImageResource (R.drawable.pause);
            updateSeekBar_offline ();
        }
        imagePlayPause_offline.setVisibility (View.VISIBLE);
        textCurrentTime_offline.setVisibility (View.VISIBLE);
        textTotalDuration_offline.setVisibility (View.VISIBLE);
        PlayerSeekBar_offline.setVisibility (View.VISIBLE);
        imagePlayPause.setVisibility (View.INVISIBLE);
        textCurrentTime.setVisibility (View.INVISIBLE);
        textTotalDuration.setVisibility (View.INVISIBLE);
        playerSeekBar.setVisibility (View.INVISIBLE);
        download_mp3_btn.setVisibility (View.GONE);
        listen_online.setVisibility (View.GONE);
        open_mp3_storage.setVisibility (View.GONE);
        listen_current_downloaded_mp3.setVisibility (View.GONE);
    }

    /**
     * Rebuilds the local player from scratch; the old refresh loop is cancelled before the old
     * player is released, so the Runnable never reads a released player.
     */
    private void Offline_prepareMediaPlayer() {
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer ();
        try {
            mediaPlayer_offline.setAudioStreamType (AudioManager.STREAM_MUSIC);
            // offline_URL is turned into its path string, so the source is a plain file path
            // rather than a URI.
            mediaPlayer_offline.setDataSource (String.valueOf (offline_URL));
            mediaPlayer_offline.setOnPreparedListener (new MediaPlayer.OnPreparedListener () {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Preparation only fills in the total time; playback starts later on a user
                    // tap, so this updateSeekBar_offline call finds the player idle and posts
                    // nothing.
                    textTotalDuration_offline.setText (milliSecondToTimer (mediaPlayer_offline.getDuration ()));
                    updateSeekBar_offline ();
                }
            });
            mediaPlayer_offline.setOnBufferingUpdateListener (new MediaPlayer.OnBufferingUpdateListener () {
                @Override
                public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {
                    PlayerSeekBar_offline.setSecondaryProgress (percent);
                }
            });
            mediaPlayer_offline.setOnCompletionListener (new MediaPlayer.OnCompletionListener () {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    // At the end of the track the UI returns to zero, the downloaded-file button
                    // is offered again, and a new player is prepared so the next tap plays from
                    // the start.
                    PlayerSeekBar_offline.setProgress (0);
                    imagePlayPause_offline.setImageResource (R.drawable.play);
                    textCurrentTime_offline.setText (R.string.zero);
                    textTotalDuration_offline.setText (R.string.zero);
                    listen_current_downloaded_mp3.setVisibility (View.VISIBLE);
                    //Prepare Music for Offline playback
                    mediaPlayer.reset ();
                    progressBar.setVisibility (View.INVISIBLE);
                    // The recursive call releases this reset player and replaces the field, so the
                    // listener's player argument is not touched afterwards.
                    Offline_prepareMediaPlayer ();
                }
            });
            mediaPlayer_offline.prepareAsync ();
        } catch (IllegalArgumentException e) {
            e.printStackTrace ();
        } catch (IllegalStateException e) {
            e.printStackTrace ();
        } catch (IOException e) {
            // An IOException here means the file could not be opened as a source, so the button
            // offering the downloaded file is kept hidden.
            listen_current_downloaded_mp3.setVisibility (View.GONE);
        }
    }

    private void Online_prepareMediaPlayer() {
        if (mediaPlayer_online != null) {
            handler.removeCallbacks(updater);
            mediaPlayer_online.release();
        }
        mediaPlayer_online = new MediaPlayer ();
        try {
            mediaPlayer_online.setAudioStreamType (AudioManager.STREAM_MUSIC);
            // Streams straight from the remote URL; prepareAsync lets buffering proceed without
            // blocking the main thread.
            mediaPlayer_online.setDataSource (ViewURL);
            mediaPlayer_online.setOnPreparedListener (new MediaPlayer.OnPreparedListener () {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Playback starts here once the stream is prepared, if listen_online
                    // asked for it.
                    if (start_online_when_prepared) {
                        start_online_when_prepared = false;
                        mediaPlayer_online.start ();
                    }
                    textTotalDuration.setText (milliSecondToTimer (mediaPlayer_online.getDuration ()));
                    //Updating SeekBar
                    updateSeekBar ();
                }
            });
            mediaPlayer_online.setOnBufferingUpdateListener (new MediaPlayer.OnBufferingUpdateListener () {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    playerSeekBar.setSecondaryProgress (percent);
                }
            });
            mediaPlayer_online.setOnCompletionListener (new MediaPlayer.OnCompletionListener () {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    // Completion resets the UI and prepares a new stream without setting
                    // start_online_when_prepared, so the next playback waits for a play tap.
                    playerSeekBar.setProgress (0);
                    imagePlayPause.setImageResource (R.drawable.play);
                    textCurrentTime.setText (R.string.zero);
                    textTotalDuration.setText (R.string.zero);
                    //Prepare Music for Online playback
                    mediaPlayer.reset ();
                    Online_prepareMediaPlayer ();
                }
            });
            mediaPlayer_online.prepareAsync ();
        } catch (IllegalArgumentException e) {
            e.printStackTrace ();
        } catch (IllegalStateException e) {
            e.printStackTrace ();
        } catch (IOException e) {
        }
    }

    /**
     * One tick of the streaming loop: updateSeekBar reposts this Runnable while playing, then the
     * elapsed-time label is refreshed from the current position.
     */
    private final Runnable updater = new Runnable () {
        @Override
        public void run() {
            updateSeekBar ();
            currentDuration = mediaPlayer_online.getCurrentPosition ();
            textCurrentTime.setText (milliSecondToTimer (currentDuration));
        }
    };
    /**
     * One tick of the local loop, the same as the streaming one but using the offline player,
     * handler and labels.
     */
    private final Runnable updater_offline = new Runnable () {
        @Override
        public void run() {
            updateSeekBar_offline ();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition ();

            textCurrentTime_offline.setText (milliSecondToTimer (CurrentDuration_offline));
        }
    };

    //SeekBar for Online Listening
    private void updateSeekBar() {
        // Progress is position over duration as a percent: 30,000 ms of 120,000 ms gives 25.
        // Reposting only while playing makes the loop end by itself once playback pauses or stops,
        // so each start must call this again.
        if (mediaPlayer_online.isPlaying ()) {
            playerSeekBar.setProgress ((int) (((float) mediaPlayer_online.getCurrentPosition () / mediaPlayer_online.getDuration ()) * 100));
            handler.postDelayed (updater, 1000);
        }
    }

    //SeekBar for Offline Listening
    private void updateSeekBar_offline() {
        // Same percent calculation for the local player; with a duration and position of 0 the
        // float division gives NaN, which the int cast turns into 0.
        if (mediaPlayer_offline.isPlaying ()) {
            PlayerSeekBar_offline.setProgress ((int) (((float) mediaPlayer_offline.getCurrentPosition () / mediaPlayer_offline.getDuration ()) * 100));
            handler_offline.postDelayed (updater_offline, 1000);
        }
    }

    //This Method (milliSecondToTimer) formats a Song (online or offline) position or length as text.
    private String milliSecondToTimer(long milliSeconds) {
        // Hours appear only when non-zero and only seconds are zero-padded: 65,000 ms gives
        // "1:05", while 3,725,000 ms is 1 hour, 2 minutes and 5 seconds and gives "1:2:05".
        String timerString = "";
        String secondsString;

        int hours = (int) (milliSeconds / (1000 * 60 * 60));
        // Each unit comes from the remainder left after the larger units are removed, so minutes
        // stay within 0 to 59 and seconds within 0 to 59.
        int minutes = (int) (milliSeconds % (1000 * 60 * 60)) / (1000 * 60);
        int seconds = (int) ((milliSeconds % (1000 * 60 * 60)) % (1000 * 60) / 1000);
        // Add hours if there
        if (hours > 0) {
            timerString = hours + ":";
        }
        // Prepending 0 to seconds if it is one digit
        if (seconds < 10) {
            secondsString = "0" + seconds;
        } else {
            secondsString = "" + seconds;
        }
        timerString = timerString + minutes + ":" + secondsString;
        return timerString;
    }

    /**
     * Either plays an existing local copy or enqueues a download to the path offline_URL names.
     * The request object is built before the check but enqueued only when the file is missing.
     */
    public void startDownload(String URL) {

        DownloadManager manager = (DownloadManager) this.getSystemService(Context.DOWNLOAD_SERVICE);
        //Creating a Uri Object of given url.
        Uri uri = Uri.parse (URL);
        //Creating request object passing or uri in it.
        DownloadManager.Request request = new DownloadManager.Request(uri);
        // The system notification stays visible while the download runs and after it completes.
        request.setNotificationVisibility (DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        if (offline_URL.exists ()) {
            Toast.makeText (this, R.string.mp3_exist, Toast.LENGTH_SHORT).show ();
            offline_mp3_method ();
        } else {
            // The progress bar stays visible until the completion receiver hides it.
            progressBar.setVisibility (View.VISIBLE);
            Toast.makeText (sound_files_poly_4_part_3_english_activity_track_70.this, R.string.please_waite, Toast.LENGTH_LONG).show ();
            //Set Description to Request
            request.setDescription (getString (R.string.description));

            //Setting Allowed Networks for Download
            request.setAllowedNetworkTypes (DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);

            //Setting Destination of the File
            request.setDestinationInExternalPublicDir (Environment.DIRECTORY_DOCUMENTS, String.valueOf (file));

            //Enqueue the Request
            downloadId = manager.enqueue (request);

            //Setting Receiver Broadcast which will return onReceive() method when download will Complete
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT) {
                // Registered only when a request is actually enqueued. The filter matches every
                // DownloadManager completion; onReceive ignores all but this request.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    /**
     * Id returned by enqueue and compared with each completion broadcast's EXTRA_DOWNLOAD_ID; the
     * receiver is registered only after this is assigned.
     */
    private long downloadId = -1;

    //This is Broad cast Receiver which will Fire Up when Download get Completed.
    BroadcastReceiver onComplete = new BroadcastReceiver () {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Completion broadcasts for any other download carry a different id and are ignored.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText (context, R.string.finished, Toast.LENGTH_LONG).show ();
            // The finished file now sits at offline_URL, so the downloaded-file button is offered
            // and rebuilding the local player below points it at the new file.
            download_mp3_btn.setVisibility (View.INVISIBLE);
            progressBar.setVisibility (View.INVISIBLE);
            open_mp3_storage.setVisibility (View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility (View.VISIBLE);
            //SeekBar
            updateSeekBar_offline ();
            //Play sound from offline Storage.
            Offline_prepareMediaPlayer ();
        }
    };

    //Back button.
    @Override
    public void onBackPressed() {
        // Returns to the track list screen; FLAG_ACTIVITY_CLEAR_TOP reuses an existing instance
        // and clears activities above it, and finish removes this screen. Only the stream is
        // paused here; onPause pauses the local player as the activity leaves the foreground.
        Intent intent = new Intent (sound_files_poly_4_part_3_english_activity_track_70.this, sound_poly_4_part_3_english_activity.class);
        if (mediaPlayer_online != null) {
            if (mediaPlayer_online.isPlaying ()) {
                mediaPlayer_online.pause ();
            }
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity (intent);
        finish();
    }

    //Checking Android Permissions
    private boolean checkPermission() {
        // Only WRITE_EXTERNAL_STORAGE is checked; its result decides whether the download button
        // downloads or asks for permission.
        int result = ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE);
        if (result == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }
    }

    private void requestPermission() {
        // The answer arrives in onRequestPermissionsResult tagged with PERMISSION_REQUEST_CODE.
        ActivityCompat.requestPermissions(this, new String[]{WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    //Permission Request
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // An empty grantResults array, which the platform delivers when the request is
                // interrupted, counts as a denial and shows the toast.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startDownload (ViewURL);
                } else {
                    Toast.makeText (this, R.string.allow_please, Toast.LENGTH_SHORT).show ();
                }
                break;
        }
    }
    // Facebook Ads
    private void ads() {
        // Initialize the Audience Network SDK
        AudienceNetworkAds.initialize (this);
        // Add the ad view to your activity layout
        ad_view_container = (FrameLayout) findViewById (R.id.ad_view_container);
        // Request an ad
        adView = new AdView (this, getString (R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        // The banner is added to the layout's container and requested once here; onRestart and
        // onResume request it again whenever adView exists.
        FrameLayout adContainer = (FrameLayout) findViewById (R.id.ad_view_container);
        adContainer.addView (adView);
        adView.loadAd ();
    }
    @Override
    protected void onRestart() {
        super.onRestart ();
        // Buttons hidden when the storage screen was opened are shown again.
        if (listen_online.getVisibility() == View.INVISIBLE) {
            // listen_online is set INVISIBLE only by the storage button, so this check tells a
            // return from that screen apart from other restarts, where it is GONE or VISIBLE.
            download_mp3_btn.setVisibility(View.VISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            // listen_online comes back only if no stream has been started, because
            // mediaPlayer_online stays non-null once listen_online has created it.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            // The downloaded-file option is offered again only when the file is present on disk.
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }

        if (adView != null) {
            adView.loadAd ();
        }
    }
    @Override
    protected void onResume() {
        super.onResume ();
        // Facebook Ads
        if (adView != null) {
            adView.loadAd ();
        }
    }

    @Override
    protected void onPause() {
        super.onPause ();
        if (mediaPlayer_online != null) {
            // Clearing the flag means a stream still preparing when the screen leaves the
            // foreground will not start by itself in onPrepared.
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause ();
            }
            open_mp3_storage.setVisibility (View.VISIBLE);
            // Play icons are set so the controls show the paused state on return; resuming needs a
            // tap.
            imagePlayPause.setImageResource (R.drawable.play);
        }
        if (mediaPlayer_offline != null) {
            imagePlayPause_offline.setImageResource (R.drawable.play);
            if (mediaPlayer_offline.isPlaying()) {
                mediaPlayer_offline.pause ();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy ();
        // Pending refresh Runnables are removed before the players are released, so no tick can
        // read a released player after destruction.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        //Releases the resources used by the MediaPlayer (Online or Offline Listening).
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release ();
        }
        // mediaPlayer_offline is created in onCreate and only ever replaced by new instances, so
        // it is non-null here.
        mediaPlayer_offline.release ();
        // Facebook Ads
        if (adView != null) {
            // The banner view is destroyed together with the activity.
            adView.destroy ();
        }
    }


}
