/*
 * Plays one audio track on an Android screen, either streamed from the remote address in ViewURL
 * or from a copy that DownloadManager saves to the public Documents folder. Two MediaPlayers run
 * side by side, each with its own handler, repeating updater, seek bar and time labels. Online
 * playback starts from the prepared callback once listen_online sets start_online_when_prepared.
 * After a download finishes, the completion receiver rebuilds the offline player on the saved
 * file. Lifecycle methods pause both players, restore hidden buttons on return and release the
 * players and the banner ad.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_7_folder.sounds.English.English_part_1;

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
 * Screen state is held entirely in view visibility: buttons are GONE, INVISIBLE or VISIBLE
 * depending on which player is open, and onRestart reads those values back to decide what to
 * restore.
 */
public class sound_files_poly_7_part_1_english_activity_track_9 extends AppCompatActivity {

    //ONLINE PLAYER-----------------------------------------------
    public long currentDuration;
    /**
     * Last polled position of the offline player in milliseconds; its online counterpart is
     * currentDuration.
     */
    public long CurrentDuration_offline;
    public SeekBar seekBar, seekBar_offline;
    public int playPosition,PlayPosition_offline_int;
    private ImageView imagePlayPause,imagePlayPause_offline;
    private TextView textCurrentTime, textTotalDuration,textCurrentTime_offline,textTotalDuration_offline,file_name;
    private SeekBar playerSeekBar,PlayerSeekBar_offline;
    private MediaPlayer mediaPlayer_online, mediaPlayer_offline;
    /**
     * True from a listen_online tap until the online player is prepared or the activity pauses;
     * while set, the play button leaves starting to the prepared callback.
     */
    private boolean start_online_when_prepared;
    /**
     * Each player has its own handler so removeCallbacks on one never cancels the other player's
     * polling.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();
    /**
     * Repeats once per second: updateSeekBar_offline posts this runnable again while the player is
     * playing, so the loop ends by itself on pause or completion.
     */
    private final Runnable updater_offline = () -> {
        updateSeekBar_offline();
        CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
        textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
    };
    /**
     * Same loop for the streamed player; for example at 30000 ms it shows "0:30" and the bar at 25
     * for a 120000 ms track.
     */
    private final Runnable updater = () -> {
        updateSeekBar();
        currentDuration = mediaPlayer_online.getCurrentPosition();
        textCurrentTime.setText(milliSecondToTimer(currentDuration));
    };
    //ONLINE PLAYER------------------------------------------------

    Button download_mp3_btn, listen_online,open_mp3_storage,listen_current_downloaded_mp3;
    private ProgressBar progressBar;
    /**
     * Request code matched in onRequestPermissionsResult to recognise the storage permission
     * reply.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;
    private AdView adView;
    FrameLayout ad_view_container;


    //GOOGLE DRIVE LINKS
    String ViewURL = "https://drive.google.com/uc?export=download&id=YOUR_FILE_ID";
    /**
     * Bare file name shared by offline_URL and the download destination, so the downloaded file
     * lands exactly where the offline player looks for it; it is also shown as the screen title.
     */
    File file = new File("poly 7 English track 9.mp3");

    /**
     * Not read anywhere; the download description comes from R.string.description instead.
     */
    String description = "";
    //FINAL FILE
    File offline_URL = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);

    /**
     * Binds the views, hides both players' controls until a source is chosen, wires every button,
     * then prepares both players and loads the banner.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sound_files_main_screen_activity);

        //DECLARATIONS===========================================================
        file_name = findViewById(R.id.file_name_online_offline_screen);
        listen_current_downloaded_mp3 = findViewById(R.id.listen_current_downloaded_mp3_btn);
        download_mp3_btn = findViewById(R.id.download_mp3_btn);
        listen_online = findViewById(R.id.listen_online);
        open_mp3_storage = findViewById(R.id.open_mp3_storage);
        //PLAYER DECLARATIONS
        imagePlayPause = findViewById(R.id.imagePlayPause);
        imagePlayPause_offline = findViewById(R.id.imagePlayPause_offline);
        textCurrentTime = findViewById(R.id.textCurrentTime);
        textCurrentTime_offline = findViewById(R.id.textCurrentTime_offline);
        textTotalDuration = findViewById(R.id.textTotalDuration);
        textTotalDuration_offline = findViewById(R.id.textTotalDuration_offline);
        playerSeekBar = findViewById(R.id.playerSeekBar);
        PlayerSeekBar_offline = findViewById(R.id.PlayerSeekBar_offline);

        //FULL SCREEN-----------------------------------------------------------
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        // getActionBar returns the framework action bar, which may be null under an AppCompat
        // theme, hence the check.
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        //PROGRESS BAR----------------------------------------------------------
        progressBar = findViewById(R.id.progressbar);
        progressBar.setVisibility(View.GONE);

        //INITIALIZE BUTTONS/INVISBLE RESTRICTION-------------------------------
        imagePlayPause.setVisibility(View.GONE);
        // Both players start hidden; they are revealed only by listen_online or
        // offline_mp3_method.
        imagePlayPause_offline.setVisibility(View.GONE);

        textCurrentTime.setVisibility(View.GONE);
        textCurrentTime_offline.setVisibility(View.GONE);

        textTotalDuration.setVisibility(View.GONE);
        textTotalDuration_offline.setVisibility(View.GONE);

        playerSeekBar.setVisibility(View.GONE);
        PlayerSeekBar_offline.setVisibility(View.GONE);

        listen_current_downloaded_mp3.setVisibility(View.GONE);
//======================================================================================================

        //ONLINE PLAYER------------------------------------------------

//PLAY AND PAUSE BUTTON------------------------------------------------------------------------------------------------------------------
        imagePlayPause.setOnClickListener(v -> {
            // The download and storage buttons are shown only while streaming is paused, so a
            // download cannot be started over running playback.
            if (mediaPlayer_online.isPlaying()) {   //IF SHARED URL PLAYING THEN CLICK PAUSE
                handler.removeCallbacks(updater);
                mediaPlayer_online.pause();
                imagePlayPause.setImageResource(R.drawable.play);
                //IF SHARED URL GETS PAUSED THEN MAKE BUTTON VISIBLE
                download_mp3_btn.setVisibility(View.VISIBLE);
                open_mp3_storage.setVisibility(View.VISIBLE);

            } else {
                // If the stream is still preparing, calling start now would fail; the prepared
                // callback starts it instead.
                if (!start_online_when_prepared) {
                    mediaPlayer_online.start();
                }
                imagePlayPause.setImageResource(R.drawable.pause);

                download_mp3_btn.setVisibility(View.GONE);//IF SHARED URL PLAYING THEN MAKE BUTTON INVISIBLE
                open_mp3_storage.setVisibility(View.GONE);

                updateSeekBar();
            }
        });
        // Plain toggle for the local file; the player is already prepared by
        // Offline_prepareMediaPlayer.
        imagePlayPause_offline.setOnClickListener(v -> {
            if (mediaPlayer_offline.isPlaying()) {
                handler_offline.removeCallbacks(updater_offline);
                mediaPlayer_offline.pause();
                imagePlayPause_offline.setImageResource(R.drawable.play);
            } else {
                mediaPlayer_offline.start();
                imagePlayPause_offline.setImageResource(R.drawable.pause);
                updateSeekBar_offline();
            }
        });
//PLAY AND PAUSE BUTTON------------------------------------------------------------------------------------------------------------------

//RUNNING PLAYER--------------------------------------------------------------------------------------------------------------------------
        playerSeekBar.setOnTouchListener((v, event) -> {
            // The bar runs 0 to 100, so progress is a percentage of the track length.
            seekBar = (SeekBar) v;
            // Example: duration 185000 ms and progress 40 give 185000 / 100 = 1850, times 40 =
            // 74000 ms, shown as "1:14".
            playPosition = mediaPlayer_online.getDuration() / 100 * seekBar.getProgress();
            mediaPlayer_online.seekTo(playPosition);
            textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
            // Returning false lets the SeekBar handle the touch normally and move its thumb.
            return false;
        });
        // Same percentage-to-milliseconds conversion as the online bar, applied to the local
        // player.
        PlayerSeekBar_offline.setOnTouchListener((v, event) -> {
            seekBar_offline = (SeekBar) v;
            PlayPosition_offline_int = mediaPlayer_offline.getDuration() / 100 * seekBar_offline.getProgress();
            mediaPlayer_offline.seekTo(PlayPosition_offline_int);
            textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
            return false;
        });

//RUNNING PLAYER--------------------------------------------------------------------------------------------------------------------------

//DOWNLOAD BUTTON-------------------------------------------------------------------------------------------------------------------------
        download_mp3_btn.setOnClickListener(v -> {
            // Without WRITE_EXTERNAL_STORAGE the download is not started; the permission is
            // requested and the reply handler starts it on grant.
            if (checkPermission()) {
                startDownload(ViewURL);
                listen_online.setVisibility(View.GONE);
                open_mp3_storage.setVisibility(View.GONE);
                download_mp3_btn.setVisibility(View.GONE);
                listen_current_downloaded_mp3.setVisibility(View.GONE);
                // Only restarts offline polling if the local player happens to be playing;
                // otherwise it does nothing.
                updateSeekBar_offline();
                progressBar.setVisibility(View.VISIBLE);
                Toast.makeText(sound_files_poly_7_part_1_english_activity_track_9.this, R.string.please_waite, Toast.LENGTH_LONG).show();
            } else {
                requestPermission();
            }
        });

//LISTEN ONLINE-------------------------------------------------------------------------------------------------------------------------
        listen_online.setOnClickListener(v -> {
            // Releases any previous online player and starts preparing a fresh one, so each tap
            // restarts the stream from the beginning.
            Online_prepareMediaPlayer();
            // Set after prepareAsync, still in time because MediaPlayer delivers its callbacks
            // through the thread's looper, which cannot run them until this click handler returns.
            start_online_when_prepared = true;
            // The player was just recreated, so isPlaying is false and the else branch runs,
            // showing the pause icon ahead of actual playback.
            if (mediaPlayer_online.isPlaying()) {
                handler.removeCallbacks(updater);
                mediaPlayer_online.pause();
                imagePlayPause.setImageResource(R.drawable.play);

            } else {
                imagePlayPause.setImageResource(R.drawable.pause);
                updateSeekBar();
            }
            //SHOULD BE VISIBLE
            imagePlayPause.setVisibility(View.VISIBLE);
            textCurrentTime.setVisibility(View.VISIBLE);
            textTotalDuration.setVisibility(View.VISIBLE);
            playerSeekBar.setVisibility(View.VISIBLE);
            //HIDE THE DOWNLOAD AND STORAGE BUTTONS
            download_mp3_btn.setVisibility(View.GONE);
            listen_online.setVisibility(View.GONE);
            open_mp3_storage.setVisibility(View.GONE);
            listen_current_downloaded_mp3.setVisibility(View.GONE);


        });

//LISTEN CURRENT OFFLINE DOWNLOADED MP3-------------------------------------------------------------------------------------------------------------------------
        listen_current_downloaded_mp3.setOnClickListener(v -> offline_mp3_method());
//OPEN DOWNLOADED MP3 STORAGE FILE-------------------------------------------------------------------------------------------------------------------------
        open_mp3_storage.setOnClickListener(v -> {
            //DOWNLOADING LIST VIEW
            download_mp3_btn.setVisibility(View.INVISIBLE);
            // INVISIBLE, not GONE, is the marker onRestart checks to know these buttons were
            // hidden by opening the storage screen.
            listen_online.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.INVISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
            // Opens the screen listing downloaded files; this activity stays underneath and gets
            // onRestart on return.
            Intent i = new Intent(sound_files_poly_7_part_1_english_activity_track_9.this, Sd__card_mp3__Activity.class);
            startActivity(i);
        });

//ONLINE PLAYER--------------------------------------------------------------------------------------------------------------------------
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);
        // String.valueOf on a File gives its path, which here is just the bare file name.
        String setTo_file = String.valueOf(file);
        file_name.setText(setTo_file);
        // The stream starts preparing at once; the local player is prepared whether or not the
        // file exists yet.
        Online_prepareMediaPlayer();
        Offline_prepareMediaPlayer();
        // Loaded last, after setContentView has made ad_view_container available.
        ads();
    }

//LISTEN OFFLINE METHOD----------------------------------------------------------------------------------
    private void offline_mp3_method() {
        // Clears the spinner in case a download had shown it before this local playback started.
        progressBar.setVisibility(View.INVISIBLE);
        // Toggle logic matches the offline play button, but this method also switches which set of
        // controls is visible.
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

        //AND MAKING ONLINE PLAYER AND BTNS INVISIBLE
        imagePlayPause.setVisibility(View.INVISIBLE);
        // The online controls become INVISIBLE, not GONE, so later visibility checks on
        // imagePlayPause see a different state than the untouched GONE one.
        textCurrentTime.setVisibility(View.INVISIBLE);
        textTotalDuration.setVisibility(View.INVISIBLE);
        playerSeekBar.setVisibility(View.INVISIBLE);

        // All source-choice buttons are hidden while the offline player is on screen; the
        // completion listener shows listen_current_downloaded_mp3 again.
        download_mp3_btn.setVisibility(View.GONE);
        listen_online.setVisibility(View.GONE);
        open_mp3_storage.setVisibility(View.GONE);
        listen_current_downloaded_mp3.setVisibility(View.GONE);

    }

    //METHODS
    private void Offline_prepareMediaPlayer() {
        // The old player is released and its pending updater removed first, so the polling
        // runnable never reads a released player.
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        // A new MediaPlayer is built on every call, including from the completion listener and
        // after each finished download.
        mediaPlayer_offline = new MediaPlayer();
        try {
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // Reads the expected download path under the external storage root's Documents folder.
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));
            // Duration is only known after preparation, so the total-time label is filled here.
            mediaPlayer_offline.setOnPreparedListener(mp -> {
                //Calculate the duration of the audio file and set its textView.
                textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                updateSeekBar_offline();
            });

            // Buffering percent maps straight onto the 0 to 100 secondary progress.
            mediaPlayer_offline.setOnBufferingUpdateListener((mp, percent) -> PlayerSeekBar_offline.setSecondaryProgress(percent));
            //MEDIA COMPLETION LISTENER FOR OFFLINE PLAYER
            mediaPlayer_offline.setOnCompletionListener(mp -> {
                //updating the seekbar and setting "Play" Image.
                PlayerSeekBar_offline.setProgress(0);
                // Resets the UI to zero and offers the local file for another play.
                imagePlayPause_offline.setImageResource(R.drawable.play);

                //Setting the TextViews to 0.
                textCurrentTime_offline.setText(R.string.zero);
                textTotalDuration_offline.setText(R.string.zero);
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);

                // Reset followed by rebuilding the player leaves a freshly prepared player ready
                // for the next tap.
                mp.reset();
                progressBar.setVisibility(View.INVISIBLE);
                Offline_prepareMediaPlayer();

            });
            // Preparation is asynchronous; nothing may call start until the prepared callback has
            // run.
            mediaPlayer_offline.prepareAsync();  //OFFLINE URL
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch
        (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException ignored) {
            // When setting the local path throws IOException, the button to play the downloaded
            // file stays hidden.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }
    /**
     * Same build-and-prepare sequence as the offline player, but with the remote address and the
     * start_online_when_prepared hand-off.
     */
    private void Online_prepareMediaPlayer() {
        if (mediaPlayer_online != null) {
            handler.removeCallbacks(updater);
            mediaPlayer_online.release();
        }
        // Reassigned before any listener fires, so listeners that read mediaPlayer_online always
        // see the player that was just created.
        mediaPlayer_online = new MediaPlayer();
        try {
            mediaPlayer_online.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer_online.setDataSource(ViewURL);
            // Clearing the flag before start means a later tap on the play button calls start
            // directly.
            mediaPlayer_online.setOnPreparedListener(mp -> {
                // Playback starts here once the stream is prepared, if listen_online asked for it.
                if (start_online_when_prepared) {
                    start_online_when_prepared = false;
                    mediaPlayer_online.start();
                }
                //Calculate the duration of the audio file and set its textView.
                textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));
                updateSeekBar();

            });

            //ONLINE PLAYER
            mediaPlayer_online.setOnBufferingUpdateListener((mp, percent) -> playerSeekBar.setSecondaryProgress(percent));
            //MEDIA COMPLETION LISTENER FOR ONLINE PLAYER
            mediaPlayer_online.setOnCompletionListener(mp -> {
                //updating the seekbar and setting "Play" Image.
                playerSeekBar.setProgress(0);
                imagePlayPause.setImageResource(R.drawable.play);

                //Setting the TextViews to 0.
                textCurrentTime.setText(R.string.zero);
                textTotalDuration.setText(R.string.zero);
                // Rebuilding after completion restarts preparation of the stream, which buffers it
                // again from the start.
                mp.reset();
                Online_prepareMediaPlayer();

            });
            // Any IOException from setDataSource is swallowed, leaving an unprepared player and no
            // visible error.
            mediaPlayer_online.prepareAsync();  //ONLINE URL
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch
        (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException ignored) {
        }
    }
    /**
     * Sets the bar from the current position and schedules the updater, which calls back here;
     * when not playing it does nothing, ending the loop.
     */
    private void updateSeekBar() {
        if (mediaPlayer_online.isPlaying()) {
            // Example: position 45000 ms over duration 180000 ms gives 0.25, times 100 = 25, so
            // progress is set to 25.
            float number = (float) mediaPlayer_online.getCurrentPosition();
            float duration = mediaPlayer_online.getDuration();
            float divide = number / duration;
            float multiply = divide * 100.0f;
            playerSeekBar.setProgress((int) multiply);
            handler.postDelayed(updater, 1000); //1000 means 1 seconds
        }
    }
    /**
     * Offline copy of the polling step, driven by handler_offline and updater_offline.
     */
    private void updateSeekBar_offline() {
        if (mediaPlayer_offline.isPlaying()) {
            float number_offline = (float) mediaPlayer_offline.getCurrentPosition();
            float duration_offline = mediaPlayer_offline.getDuration();
            float divide_offline = number_offline / duration_offline;
            float multiply_offline = divide_offline * 100.0f;
            PlayerSeekBar_offline.setProgress((int) multiply_offline);
            handler_offline.postDelayed(updater_offline, 1000); //1000 means 1 seconds
        }
    }
    /**
     * Formats milliseconds as h:m:ss, or m:ss under an hour; minutes are not zero-padded.
     */
    private String milliSecondToTimer(long milliSeconds) {
        String timerString = "";
        String secondString;
        // Example: 3725000 ms gives 1 hour, remainder 125000 gives 2 minutes, remainder 5000 gives
        // 5 seconds, so the result is "1:2:05".
        int hours = (int) (milliSeconds / (1000 * 60 * 60));
        int minutes = (int) (milliSeconds % (1000 * 60 * 60) / (1000 * 60));
        int seconds = (int) (milliSeconds % (1000 * 60 * 60) % (1000 * 60) / 1000);

        if (hours > 0) {
            timerString = hours + ":";
        }
        // Only seconds get a leading zero, so 65000 ms reads "1:05".
        if (seconds < 10) {
            secondString = "0" + seconds;
        } else {
            secondString = "" + seconds;
        }

        timerString = timerString + minutes + ":" + secondString;
        return timerString;
    }
    //PAUSE AND STOP THE MUSIC WHILE LEAVING THE APP-----------------------------------------------------
    @Override
    protected void onPause() {
        // Leaving the screen pauses both players and shows the play icons, and the storage button
        // is made visible again.
        super.onPause();
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null) {
            // Cleared so a stream that finishes preparing while the screen is paused does not
            // start playing in the background.
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
            imagePlayPause.setImageResource(R.drawable.play);
        }
        // The play icon is set before pausing, so it is correct even if the local player was
        // already stopped.
        if (mediaPlayer_offline != null) {
            imagePlayPause_offline.setImageResource(R.drawable.play);
            if (mediaPlayer_offline.isPlaying()) {
                mediaPlayer_offline.pause();
            }
        }
    }

    //DOWNLOAD------------------------------------------------------------------------------
    public void startDownload(String url) {

        // If the local file already exists it is played instead of downloaded; otherwise the
        // request is queued and the completion receiver is registered.
        DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // An existing file at offline_URL means an earlier download finished, so no second copy is
        // queued.
        if (offline_URL.exists()) {
            Toast.makeText(sound_files_poly_7_part_1_english_activity_track_9.this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();

        } else {
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(sound_files_poly_7_part_1_english_activity_track_9.this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            // Both Wi-Fi and mobile data are allowed for the transfer.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            //FINAL FILE
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // The returned id is kept so the receiver can tell this download's completion from any
            // other.
            downloadId = downloadManager.enqueue(request);
            // The receiver is registered on every enqueue; it filters by downloadId, so extra
            // completions are ignored.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete, new IntentFilter(
                        DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }


        }
    }

    /**
     * Starts at -1, the same default the receiver uses for a missing extra, so a broadcast without
     * an id matches before any enqueue.
     */
    private long downloadId = -1;

    /**
     * Runs on the download-complete broadcast; on a match it shows the play-downloaded button and
     * rebuilds the offline player on the now-existing file.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctxt, Intent intent) {
            // Completions of unrelated downloads carry other ids and are ignored here.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);

            // Called before the rebuild, so it acts on the old player and posts only if that one
            // is playing.
            updateSeekBar_offline();
            // Prepares a fresh player because the one built earlier failed or pointed at a file
            // that did not exist yet.
            Offline_prepareMediaPlayer();


        }
    };

    /**
     * Returns to the track list screen instead of the default back behaviour.
     */
    @Override
    public void onBackPressed() {
        // CLEAR_TOP reuses an existing list screen in the task and removes activities above it
        // rather than stacking a new one.
        Intent i = new Intent(sound_files_poly_7_part_1_english_activity_track_9.this, sound_files_poly_7_part_1_english_activity.class);
        if (mediaPlayer_online != null) {
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
        }
        // Only the online player is paused here; onPause, which follows finish, also pauses the
        // local player.
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        finish();
    }

    //PERMISSIONS----------------------------------------------------------------------------------
    private boolean checkPermission() {
        // Grants for WRITE_EXTERNAL_STORAGE are checked at each download tap, not cached.
        int result = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * The system reply arrives in onRequestPermissionsResult with PERMISSION_REQUEST_CODE.
     */
    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }
    //PERMISSIONS----------------------------------------------------------------------------------

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Replies for other request codes are ignored.
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // An empty grantResults array, as when the request is cancelled, counts as a refusal.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startDownload(ViewURL);
            } else {
                Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Initialises the ad SDK, then builds a 50 dp banner from the placement id in resources and
     * loads it into ad_view_container.
     */
    private void ads(){
        AudienceNetworkAds.initialize(this);
        ad_view_container = findViewById(R.id.ad_view_container);
        // The banner is created once here; onRestart and onResume only call loadAd on it again.
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        // Find the Ad Container
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);

        // Add the ad view to your activity layout
        adContainer.addView(adView);

        // Request an ad
        adView.loadAd();
    }
    /**
     * Returning from the storage screen leaves listen_online INVISIBLE, which is the signal to
     * bring the buttons back.
     */
    protected void onRestart() {
        super.onRestart();
        // Buttons hidden when the storage screen was opened are shown again.
        if (listen_online.getVisibility() == View.INVISIBLE) {
            // Download and storage buttons return regardless of which player was in use.
            download_mp3_btn.setVisibility(View.VISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            // listen_online comes back only if the online controls were never opened, since
            // imagePlayPause is still GONE in that case.
            listen_online.setVisibility(imagePlayPause.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
            // The play-downloaded button is offered only when the file is actually on disk.
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }
        // adView is null only if ads() has not run yet.
        if (adView != null) {
            adView.loadAd();
        }
    }
    /**
     * Reloads the banner each time the screen comes to the foreground.
     */
    protected void onResume() {
        super.onResume();
        if (adView != null) {
            adView.loadAd();
        }
    }
    /**
     * Updaters are removed before releasing so no queued runnable calls into a released player.
     */
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        // Both players are always non-null here because onCreate creates them before any lifecycle
        // exit.
        mediaPlayer_online.release();
        mediaPlayer_offline.release();
        if (adView != null) {
            adView.destroy();
        }
    }
}
