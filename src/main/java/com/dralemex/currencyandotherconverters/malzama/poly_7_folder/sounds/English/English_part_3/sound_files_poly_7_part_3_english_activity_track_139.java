/*
 * Plays one audio track either by streaming it from a remote address or from a saved copy in the
 * public Documents folder, and can download that copy through the system DownloadManager. onCreate
 * wires the buttons, hides the player controls and starts preparing the offline player, while
 * listen_online builds and prepares the streaming player on demand. Each player has its own
 * Handler and Runnable that redraw its seek bar and elapsed time once a second while it plays, and
 * each completion listener rebuilds its player so it can be played again. A broadcast receiver
 * matches the queued download id and then re-prepares the offline player; lifecycle callbacks
 * pause both players, reload the banner ad and release resources.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_7_folder.sounds.English.English_part_3;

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

public class sound_files_poly_7_part_3_english_activity_track_139 extends AppCompatActivity {
    private AdView adView;
    FrameLayout ad_view_container;
    /**
     * The same address serves as the streaming source in Online_prepareMediaPlayer and as the
     * download source in startDownload.
     */
    String ViewURL=
            "https://drive.google.com/uc?export=download&id=1ZISTECddqg620VAyf6ueqKLBRZANwgGp";
    private static final int PERMISSION_REQUEST_CODE = 1;
    /**
     * A bare relative name, used only as the shown title and as the file name given to the
     * download request, never opened directly.
     */
    File file = new File("poly 7 English track 139.mp3");
    /**
     * Absolute path made of the external storage root, "/Documents/" and the name above; it must
     * match the destination in startDownload, or the exists checks and the offline player will not
     * find the downloaded copy.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    String description = "";


    Button download_mp3_btn;
    Button listen_online;
    Button listen_current_downloaded_mp3;
    Button open_mp3_storage;
    private ImageView imagePlayPause,imagePlayPause_offline;
    private SeekBar playerSeekBar,PlayerSeekBar_offline;
    private TextView textCurrentTime, textTotalDuration,textCurrentTime_offline, textTotalDuration_offline,file_name;
    private MediaPlayer mediaPlayer_online,mediaPlayer_offline;
    /**
     * Set by listen_online right after a new streaming player starts preparing, and cleared by
     * onPrepared or onPause; while it is true the play/pause button leaves starting to onPrepared.
     */
    private boolean start_online_when_prepared;
    private ProgressBar progressBar;
    /**
     * The last seek targets and positions read by the touch listeners and updaters, kept in fields
     * rather than locals.
     */
    public int playPosition;
    public long currentDuration;
    public SeekBar seekBar,seekBar_offline;
    public int PlayPosition_offline_int;
    public long CurrentDuration_offline;


    /**
     * Both handlers take the looper of the thread that constructs the activity, the main thread,
     * so the updaters run on the UI thread and can touch views.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();

    /**
     * One tick of the online refresh loop: updateSeekBar reposts this runnable only while the
     * player is playing, so the loop ends by itself once playback pauses or stops.
     */
    private final Runnable updater = new Runnable() {
        @Override
        public void run() {
            updateSeekBar();

            // The position is in milliseconds, then formatted as m:ss or h:m:ss.
            currentDuration = mediaPlayer_online.getCurrentPosition();
            textCurrentTime.setText(milliSecondToTimer(currentDuration));
        }
    };
    /**
     * The same one-second loop for the offline player, driven by handler_offline and
     * updateSeekBar_offline.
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
// Hide the status bar.
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);
// Remember that you should never show the action bar if the
// status bar is hidden, so hide that too if necessary.
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }


        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        // Every player control starts hidden; they appear only after a source is chosen with the
        // online or downloaded button.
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


        imagePlayPause.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // mediaPlayer_online is created by listen_online, and this button stays
                        // hidden until that handler makes it visible, so the player exists here.
                        if (mediaPlayer_online.isPlaying()) {
                            handler.removeCallbacks(updater);
                            mediaPlayer_online.pause();
                            imagePlayPause.setImageResource(R.drawable.play);
                            download_mp3_btn.setVisibility(View.VISIBLE);
                            open_mp3_storage.setVisibility(View.VISIBLE);
                        } else {

                            // While the flag is set the new player is still preparing and
                            // onPrepared will start it, so start is called here only when no
                            // prepare-and-start is pending.
                            if (!start_online_when_prepared) {
                                mediaPlayer_online.start();
                            }
                            imagePlayPause.setImageResource(R.drawable.pause);
                            download_mp3_btn.setVisibility(View.GONE);
                            open_mp3_storage.setVisibility(View.GONE);
                            // Restarts the refresh loop; it posts nothing if the player is not yet
                            // playing.
                            updateSeekBar();
                        }
                    }
                }
        );
        imagePlayPause_offline.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mediaPlayer_offline.isPlaying()) {
                            handler_offline.removeCallbacks(updater_offline);
                            mediaPlayer_offline.pause();
                            imagePlayPause_offline.setImageResource(R.drawable.play);

                        } else {

                            // The offline player was prepared in onCreate or after a download, so
                            // it can be started straight away.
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
                        // Progress runs 0..100 because of setMax(100). With a duration of 245,678
                        // ms, 245,678 / 100 is 2,456 in integer division, and at progress 40 the
                        // seek goes to 98,240 ms.
                        playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
                        mediaPlayer_online.seekTo(playPosition);


                        textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));

                        // Returning false leaves the event to the SeekBar itself, so its thumb
                        // still follows the finger.
                        return false;
                    }
                }
        );
        PlayerSeekBar_offline.setOnTouchListener(
                new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        seekBar_offline = (SeekBar) view;
                        // Same percentage-to-milliseconds mapping as the online bar, applied to
                        // the offline player.
                        PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
                        mediaPlayer_offline.seekTo(PlayPosition_offline_int);


                        textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));

                        return false;
                    }
                }
        );

        download_mp3_btn.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Without storage permission the request dialog is shown instead, and
                        // onRequestPermissionsResult starts the download if permission is granted.
                        if (checkPermission()) {
                            startDownload(ViewURL);

                            listen_online.setVisibility(View.GONE);
                            open_mp3_storage.setVisibility(View.GONE);
                            download_mp3_btn.setVisibility(View.GONE);
                            listen_current_downloaded_mp3.setVisibility(View.GONE);
                            // This only schedules a refresh if the offline player is playing at
                            // this moment.
                            updateSeekBar_offline();
                            Toast.makeText(sound_files_poly_7_part_3_english_activity_track_139.this,R.string.please_waite, Toast.LENGTH_LONG).show();

                        } else {
                            requestPermission();
                        }

                    }
                }
        );

        listen_online.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Each tap releases any earlier streaming player and builds a new one that
                        // has only begun asynchronous preparation.
                        Online_prepareMediaPlayer();
                        // Setting the flag after prepareAsync is sound because onPrepared is
                        // delivered through the main looper and cannot run before this click
                        // handler returns.
                        start_online_when_prepared = true;
                        // A player that was just created is not playing, so this takes the else
                        // branch: it shows the pause icon, and updateSeekBar posts nothing until
                        // onPrepared starts playback and calls it again.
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
                }
        );

        listen_current_downloaded_mp3.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        offline_mp3_method();


                    }
                }
        );
        open_mp3_storage.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // INVISIBLE, not GONE, is used as a marker: onRestart checks for
                        // listen_online being INVISIBLE to know this screen was left for the
                        // storage screen and restores the buttons.
                        download_mp3_btn.setVisibility(View.INVISIBLE);
                        listen_online.setVisibility(View.INVISIBLE);
                        open_mp3_storage.setVisibility(View.INVISIBLE);
                        listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);

                        Intent intent = new Intent(sound_files_poly_7_part_3_english_activity_track_139.this, Sd__card_mp3__Activity.class);
                        startActivity(intent);

                    }
                }
        );
        // A maximum of 100 makes progress a percentage, matching the /100 in the touch listeners
        // and the *100 in the update methods.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);

        String FileName = String.valueOf(file);
        // Shows the track's bare file name as the screen title.
        file_name.setText(FileName);

        // Preparing the offline player early means a copy already on disk can play as soon as the
        // downloaded button is pressed.
        Offline_prepareMediaPlayer();
        ads();

    }

    /**
     * methods section
     */

    private void offline_mp3_method() {
        // Toggles the offline player and swaps the screen to offline mode: the offline controls
        // are shown, the online ones made INVISIBLE, and the four action buttons removed. It is
        // called by the downloaded button and by startDownload when the file already exists.
        progressBar.setVisibility(View.INVISIBLE);
        // The toggle relies on the offline player having been prepared; pausing also drops the
        // pending refresh before the icon changes.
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
     * Creates a new offline player each call. An IOException from setDataSource hides the
     * listen-to-downloaded button without a log, and the field is still non-null when the source
     * could not be set.
     */
    private void Offline_prepareMediaPlayer() {
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        // The previous player is released and its pending refresh dropped first, so only one
        // offline player and one refresh loop are alive.
        mediaPlayer_offline = new MediaPlayer();
        try {
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));
            mediaPlayer_offline.setOnPreparedListener(
                    new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mediaPlayer) {
                            // The total duration is known only after preparation, so it is filled
                            // in here rather than in onCreate.
                            textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                            updateSeekBar_offline();

                        }

                    }
            );
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    PlayerSeekBar_offline.setSecondaryProgress(percent);
                }
            });
            mediaPlayer_offline.setOnCompletionListener(
                    new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mediaPlayer) {
                            // After playback ends the bar, icon and time labels are reset, and the
                            // downloaded button is shown so the track can be replayed.
                            PlayerSeekBar_offline.setProgress(0);
                            imagePlayPause_offline.setImageResource(R.drawable.play);
                            textCurrentTime_offline.setText(R.string.zero);
                            textTotalDuration_offline.setText(R.string.zero);
                            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                            // The finished player is reset and then replaced:
                            // Offline_prepareMediaPlayer releases this same object through the
                            // field and prepares a new one on the same path.
                            mediaPlayer.reset();
                            progressBar.setVisibility(View.INVISIBLE);
                            Offline_prepareMediaPlayer();


                        }
                    }
            );
            // prepareAsync returns at once; onPrepared is called later on the main thread, and
            // starting before then is not valid.
            mediaPlayer_offline.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a new streaming player the same way as the offline one. Failures from setDataSource
     * or the setup calls are caught and leave an unprepared player in the field, and IOException
     * is dropped without output.
     */
    private void Online_prepareMediaPlayer(){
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
                            // The flag is consumed once, so a player rebuilt after completion is
                            // prepared but does not start by itself; the play button then starts
                            // it because the flag is already false.
                            if (start_online_when_prepared) {
                                start_online_when_prepared = false;
                                mediaPlayer_online.start();
                            }
                            // The stream's length becomes known only here, once preparation is
                            // done.
                            textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));
                            updateSeekBar();

                        }
                    }
            );
            mediaPlayer_online.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    playerSeekBar.setSecondaryProgress(percent);
                }
            });
            mediaPlayer_online.setOnCompletionListener(
                    new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mediaPlayer) {
                            playerSeekBar.setProgress(0);
                            imagePlayPause.setImageResource(R.drawable.play);
                            textCurrentTime.setText(R.string.zero);
                            textTotalDuration.setText(R.string.zero);
                            // Resetting and rebuilding leaves a fresh, prepared but paused player
                            // for the next press of play.
                            mediaPlayer.reset();
                            Online_prepareMediaPlayer();

                        }
                    }
            );
            mediaPlayer_online.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
        }



    }


    private void updateSeekBar() {
        if (mediaPlayer_online.isPlaying()) {
            // The float cast avoids integer division, which would give 0 until the end. At 61,000
            // ms of 244,000 ms, 0.25 times 100 gives progress 25.
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            // A one-second repost keeps the loop going; pausing breaks it by removing the pending
            // updater.
            handler.postDelayed(updater, 1000);
        }
    }
    /**
     * The offline twin of updateSeekBar, using the offline player, bar and handler.
     */
    private void updateSeekBar_offline() {
        if (mediaPlayer_offline.isPlaying()) {
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
            handler_offline.postDelayed(updater_offline, 1000);
        }
    }

    /**
     * Hours appear only when above zero, minutes are not padded and seconds always have two
     * digits. For 3,725,000 ms: hours 1, remainder 125,000 gives minutes 2 and seconds 5, so
     * "1:2:05"; 65,000 ms gives "1:05".
     */
    private String milliSecondToTimer(long milliSecond) {
        String timerString = "";
        String secondString;
        int hours = (int) (milliSecond / (1000 * 60 * 60));
        // The int cast applies to the remainder, and the division by 60,000 is then done on ints.
        int minutes = (int) (milliSecond % (1000 * 60 * 60)) / (1000 * 60);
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


    public void startDownload(String ViewURL) {
        // examine if the downloaded file are stored in your internal storage

        DownloadManager downloadManager;
        downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Uri Download_Uri = Uri.parse(ViewURL);
        DownloadManager.Request request = new DownloadManager.Request(Download_Uri);
        // The system shows a notification while the download runs and keeps it after it completes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        // When the copy is already on disk nothing is queued; the existing file is toggled in the
        // offline player instead.
        if (offline_URL.exists()) {
            Toast.makeText(sound_files_poly_7_part_3_english_activity_track_139.this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        } else {
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(sound_files_poly_7_part_3_english_activity_track_139.this, R.string.please_waite, Toast.LENGTH_LONG).show();

            request.setDescription(getString(R.string.description));

            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // Saves into the public Documents folder under the same name that offline_URL points
            // to, so later exists checks and the offline player find the file.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // The id from enqueue is kept so the receiver can ignore completion broadcasts of
            // other downloads.
            downloadId = downloadManager.enqueue(request);

            // The completion receiver is registered here, only on the path where a request was
            // actually queued, and only on API 19 or higher.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) // check greater than 19
            {
                registerReceiver(onComplete,new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }


        }
    }

    /**
     * Holds the id of the last queued download; it is -1 until one is queued.
     */
    private long downloadId = -1;

    BroadcastReceiver onComplete = new BroadcastReceiver() {

        @Override
        public void onReceive(Context ctxt, Intent intent) {
            // The download-complete broadcast covers every download on the device, so only the one
            // queued here is handled.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }

            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();

            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            // The offline player is then rebuilt from the now-present file so the downloaded
            // button can play it.
            updateSeekBar_offline();
            Offline_prepareMediaPlayer();


        }
    };

    @Override
    public void onBackPressed() {
        // Pauses the online player and opens the list screen.
        Intent intent = new Intent(sound_files_poly_7_part_3_english_activity_track_139.this,sound_poly_7_part_3_english_activity.class);
        // The streaming player exists only once listen online has been used, hence the null check.
        if (mediaPlayer_online != null) {
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
        }
        // CLEAR_TOP returns to an existing instance of the list screen instead of adding another
        // copy on the back stack.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();

    }

    /**
     * True only when storage write permission is currently granted to this activity.
     */
    private boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(sound_files_poly_7_part_3_english_activity_track_139.this, WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        // The answer comes back through onRequestPermissionsResult with request code 1.
        ActivityCompat.requestPermissions(this, new String[]{WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // An empty result array, such as after an interrupted request, is treated like a
                // denial and only shows a hint.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    startDownload(ViewURL);
                } else {
                    Toast.makeText(sound_files_poly_7_part_3_english_activity_track_139.this, R.string.allow_please, Toast.LENGTH_SHORT).show();

                }
                break;

        }
    }

    /**
     * Ads section,
     */
    private void ads() {
        // Initializes the ad SDK, then creates a banner of fixed 50 height and adds it to the
        // container before loading it.
        AudienceNetworkAds.initialize(this);
        ad_view_container = (FrameLayout) findViewById(R.id.ad_view_container);
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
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
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            // The downloaded button is offered only when the file really exists on disk.
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }
        if (adView != null) {
            // Each return to the screen asks the banner for a fresh ad.
            adView.loadAd();
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        if (adView != null)
        {
            adView.loadAd();
        }
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen puts the storage button back in view.
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null) {
            // Clearing the flag stops a stream that finishes preparing in the background from
            // starting playback by itself.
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
        // Pending refreshes are removed before release so no updater calls getCurrentPosition on a
        // released player.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        // the online player only exists once "listen online" was used
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        // The offline player is created in onCreate and only replaced afterwards, so this field is
        // not null here.
        mediaPlayer_offline.release();
        if (adView != null) {
            // Frees the banner's resources along with the activity.
            adView.destroy();
        }
    }
}
