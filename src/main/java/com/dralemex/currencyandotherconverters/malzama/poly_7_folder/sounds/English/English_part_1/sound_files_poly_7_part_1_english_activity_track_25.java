/*
 * Plays one audio track two ways: streamed from the remote address in ViewURL, or from a copy the
 * system DownloadManager saves into the public Documents folder. Each source has its own
 * MediaPlayer, seek bar, time labels, play/pause icon and Handler loop, and the two sets are kept
 * apart by the _offline suffix. Button handlers set up in onCreate only toggle players and widget
 * visibility. The players' prepared and completion listeners and the download-complete receiver
 * drive the remaining state changes. Lifecycle callbacks pause playback, reload the banner ad and
 * release both players.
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

public class sound_files_poly_7_part_1_english_activity_track_25 extends AppCompatActivity {
    String ViewURL = "https://drive.google.com/uc?export=download&id=1x1ni4_ZcH6PPoKpuWLTjgxylsy6wIU9Q";
    /**
     * A relative File is used only for its name: String.valueOf(file) gives the display text, the
     * download destination name and the tail of offline_URL.
     */
    File file = new File("poly 7 English track 25.mp3");
    /**
     * Built from the external storage root plus "/Documents/" and the same name that startDownload
     * passes to setDestinationInExternalPublicDir(DIRECTORY_DOCUMENTS, ...). Both exists() checks
     * and the offline player's data source therefore look at the file the download writes.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory() + "/Documents/"+ file);
    private static final int PERMISSION_REQUEST_CODE = 1;

    private TextView file_name;
    String description = "";
    Button download_mp3_btn, listen_current_downloaded_mp3, listen_online, open_mp3_storage;
    public SeekBar seekBar;
    public int playPosition;
    public long currentDuration;
    private MediaPlayer mediaPlayer_online, mediaPlayer_offline;
    /**
     * Set by listen_online after it creates a new online player, and cleared by onPrepared or
     * onPause. While it is true the player is still preparing, so the play/pause icon must not
     * call start() on it.
     */
    private boolean start_online_when_prepared;
    private SeekBar playerSeekBar, PlayerSeekBar_offline;
    public SeekBar seekBar_offline;
    public int PlayPosition_offline_int;
    public long CurrentDuration_offline;
    private ImageView imagePlayPause_offline, imagePlayPause;
    private TextView textCurrentTime_offline, textCurrentTime, textTotalDuration_offline, textTotalDuration;
    private ProgressBar progressBar;
    //  Declare an instance of AdView class & its FrameLayout container ****
    private AdView adView;
    FrameLayout ad_view_container;
    /**
     * Each Handler reposts its updater once a second while its player is playing. It must have its
     * callbacks removed before its player is released or paused for good.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the file name label, the Download, Listen online and Open storage buttons and the
        // banner container start out visible. The player controls, the progress bar and the Listen
        // current button are hidden below until a source is chosen or a download finishes.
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

        // for hiding the status bar ****
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {//Hide the action bar
            actionBar.hide();
        }

        progressBar = findViewById(R.id.progressbar);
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

        //btn listen

        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calling start() only when the flag is clear avoids starting a player whose
                // prepareAsync has not finished. In that case onPrepared starts it instead.
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);
                } else {
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);
                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    // Restarts the once-a-second loop. It posts nothing if the player did not
                    // actually start.
                    updateSeekBar();

                }
            }
        });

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


        // seek within the online or offline mp3

        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar = (SeekBar) v;
                // Maps the 0–100 bar onto milliseconds. Integer division happens first: for a
                // 185,000 ms track and progress 40, this gives 1850 * 40 = 74,000 ms. Returning
                // false lets the SeekBar also handle the touch and move its thumb.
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
                // Same 0–100 to milliseconds mapping as the online bar, applied to the downloaded
                // file's player.
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });


        //init download
        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The download writes to public external storage, so WRITE_EXTERNAL_STORAGE must
                // be granted. If it is not, the request is made and onRequestPermissionsResult
                // calls startDownload on a grant.
                if (checkPermission()) {
                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    // Posts nothing unless the offline player is already playing. It only keeps an
                    // existing offline progress loop alive.
                    updateSeekBar_offline();
                    progressBar.setVisibility(View.VISIBLE);
                    Toast.makeText(sound_files_poly_7_part_1_english_activity_track_25.this, R.string.please_waite, Toast.LENGTH_LONG).show();

                } else {

                    requestPermission();
                }
            }
        });


        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Releases the online player prepared in onCreate and starts a fresh prepareAsync.
                // The flag is set afterwards, so onPrepared on the new player will start playback.
                Online_prepareMediaPlayer();
                start_online_when_prepared = true;
                // The new player is never playing yet, so the else branch runs in practice. It
                // shows the pause icon ahead of time, and its updateSeekBar posts nothing until
                // onPrepared calls it again after start().
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                } else {
                    imagePlayPause.setImageResource(R.drawable.pause);
                    updateSeekBar();
                }
                // show the hidden widgets ****
                imagePlayPause.setVisibility(View.VISIBLE);
                textCurrentTime.setVisibility(View.VISIBLE);
                textTotalDuration.setVisibility(View.VISIBLE);
                playerSeekBar.setVisibility(View.VISIBLE);
                // hide the download BTN & listen btn & "open saved mp3 record folder in storage BTN " ****
                download_mp3_btn.setVisibility(View.GONE);
                listen_online.setVisibility(View.GONE);
                open_mp3_storage.setVisibility(View.GONE);
                listen_current_downloaded_mp3.setVisibility(View.GONE);
            }
        });

        /* The BTN (Listen current) plays or pauses
         * the downloaded mp3
         * */
        listen_current_downloaded_mp3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles offline playback and swaps the visible controls from online to offline.
                offline_mp3_method();

            }
        });

        open_mp3_storage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // hide the download, listen & storage buttons ****
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                // INVISIBLE rather than GONE is used on purpose: onRestart checks listen_online
                // for INVISIBLE to learn that this screen was left through this button.
                open_mp3_storage.setVisibility(View.INVISIBLE);
                // The buttons are hidden before leaving; onRestart shows them again if this
                // screen is returned to later.
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
                // go to to the "open saved mp3 record folder in storage" activity****
                Intent in = new Intent(sound_files_poly_7_part_1_english_activity_track_25.this,
                        Sd__card_mp3__Activity.class);
                startActivity(in);
            }
        });

        // Both bars work as percentages. updateSeekBar*, the touch handlers and the buffering
        // listeners all assume the range 0–100.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);
        String file_name_string = String.valueOf(file);
        file_name.setText(file_name_string);
        // Both players are prepared at start-up. If the downloaded file does not exist yet, the
        // offline preparation fails inside its own try block.
        Online_prepareMediaPlayer();
        Offline_prepareMediaPlayer();
        ads();
    }/*End of protected void onCreate(Bundle savedInstanceState) */
/* this method offline_mp3_method() ;
 * plays or pauses the downloaded mp3, shows the
 * offline player controls and hides the online
 * player controls and the buttons
 * */

    private void offline_mp3_method() {
        // Reached from the Listen current button and from startDownload when the file already
        // exists. In both cases the offline player must already have been prepared by
        // Offline_prepareMediaPlayer.
        progressBar.setVisibility(View.INVISIBLE);
        if (mediaPlayer_offline.isPlaying()) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.pause();
            imagePlayPause_offline.setImageResource(R.drawable.play);
            // The player has just been paused, so this posts nothing. The loop was already stopped
            // by removeCallbacks above.
            updateSeekBar_offline();
        } else {
            mediaPlayer_offline.start();
            imagePlayPause_offline.setImageResource(R.drawable.pause);
            updateSeekBar_offline();
        }
        // show the hidden widgets ****
        imagePlayPause_offline.setVisibility(View.VISIBLE);
        textCurrentTime_offline.setVisibility(View.VISIBLE);
        textTotalDuration_offline.setVisibility(View.VISIBLE);
        PlayerSeekBar_offline.setVisibility(View.VISIBLE);
        // hide both buttons & & hide the other elements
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
     * Releases any previous offline player, creates a new one on the downloaded file's path and
     * prepares it asynchronously. It is called again after each completion and after each finished
     * download, so the player always points at the current file.
     */
    private void Offline_prepareMediaPlayer() {
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();
        try {
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));
            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {

                    // Once preparation completes, the total duration becomes known and is shown in
                    // the offline total-time label.
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();
                }
            });
            // listener - > BufferingUpdate  - ****
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    // show progress bar for downloading or buffering the full file ****
                    PlayerSeekBar_offline.setSecondaryProgress(percent);
                }
            });
            // offline seekbar - >listener -  > public void onCompletion(MediaPlayer mediaPlayer)  - ****
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    // Resets the offline controls to their idle state and shows Listen current
                    // again, so the track can be replayed.
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);

                    mediaPlayer.reset();
                    progressBar.setVisibility(View.INVISIBLE);
                    // Resetting and then re-preparing through this method releases the finished
                    // player and leaves a freshly prepared one for the next play.
                    Offline_prepareMediaPlayer();
                }
            });
            mediaPlayer_offline.prepareAsync();
        } catch (IllegalArgumentException | IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            // An IOException here, for example when the data source cannot be opened, keeps the
            // Listen current button hidden.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }

    /**
     * Releases any previous online player and creates a new one for the remote address,
     * registering the prepared, buffering and completion listeners before prepareAsync. Any error
     * from these calls leaves mediaPlayer_online as an unprepared new player.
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
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    // Playback starts here once the stream is prepared, if listen_online
                    // asked for it.
                    if (start_online_when_prepared) {
                        start_online_when_prepared = false;
                        // Clearing the flag first means that a later tap on the play/pause icon
                        // goes back to calling start() directly.
                        mediaPlayer_online.start();
                    }
                    textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));
                    // Starts the once-a-second progress loop now that the player is really
                    // playing. If the flag was false, it posts nothing.
                    updateSeekBar();
                }
            });
            // listener  - >BufferingUpdate  ****
            mediaPlayer_online.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    // show progress bar for downloading or buffering the full file ****
                    playerSeekBar.setSecondaryProgress(percent);
                }
            });
            // listener -  > public void onCompletion(MediaPlayer mediaPlayer)  - ****
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);
                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);

                    mediaPlayer.reset();
                    // The completed player is reset here and then released by the new call, which
                    // replaces it with a freshly prepared one. The flag is false at this point, so
                    // it does not start by itself.
                    Online_prepareMediaPlayer();
                }
            });
            mediaPlayer_online.prepareAsync();
        } catch (IllegalArgumentException | IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) { }
    }

    /**
     * Sets the bar to position/duration as a percentage, e.g. 30,000 ms of 120,000 ms gives 25. It
     * then schedules updater in 1000 ms. When the player is not playing, nothing is posted and the
     * loop ends.
     */
    private void updateSeekBar() {
        if (mediaPlayer_online.isPlaying()) {
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() /
                    (float) mediaPlayer_online.getDuration()) * 100));
            handler.postDelayed(updater, 1000);
        }
    }

    /**
     * The offline twin of updateSeekBar, using the offline player, bar and handler.
     */
    private void updateSeekBar_offline() {
        if (mediaPlayer_offline.isPlaying()) {
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() /
                    (float) mediaPlayer_offline.getDuration()) * 100));
            handler_offline.postDelayed(updater_offline, 1000);
        }
    }

    private final Runnable updater = new Runnable() {
        @Override
        public void run() {
            // updateSeekBar posts the next run, so each run keeps the loop going only while
            // playback continues, and refreshes the elapsed-time label every second.
            updateSeekBar();
            currentDuration = mediaPlayer_online.getCurrentPosition();
            textCurrentTime.setText(milliSecondToTimer(currentDuration));
        }
    };

    private final Runnable updater_offline = new Runnable() {
        @Override
        public void run() {
            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };


    /**
     * Formats milliseconds as [h:]m:ss. Hours appear only when non-zero and minutes are not
     * zero-padded. For example, 3,725,000 ms gives hours 1, remainder 125,000 so minutes 2, and
     * seconds 5, which formats as "1:2:05". 65,000 ms formats as "1:05".
     */
    private String milliSecondToTimer(long milliSeconds) {
        String timerString = "";
        String secondsString;

        int hours = (int) (milliSeconds / (1000 * 60 * 60));
        int minutes = (int)(milliSeconds % (1000 * 60 * 60)) / (1000 * 60);
        int seconds = (int) (milliSeconds % (1000 * 60 * 60) % (1000 * 60) / 1000);

        if (hours > 0) {
            timerString = hours + ":";
        }

        if (seconds < 10) {
            secondsString = "0" + seconds;
        } else
            secondsString = "" + seconds;
        timerString = timerString + minutes + ":" + secondsString;
        return timerString;
    }

    // method to download a file
    public void startDownload(String url) {
        // The request is built before the existence check, but it is enqueued only when the file
        // is absent.
        DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);

        Uri uri = Uri.parse(url);

        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        // An existing file skips the download and goes straight to offline playback, which relies
        // on the offline player prepared earlier.
        if(offline_URL.exists()){
            Toast.makeText(sound_files_poly_7_part_1_english_activity_track_25.this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        }else{
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
            // The destination name must stay equal to the name used in offline_URL, or the
            // exists() checks and the offline player would look at a different file.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // Stores the id so that onComplete can ignore completion broadcasts for other
            // downloads.
            downloadId = downloadManager.enqueue(request);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // The receiver is registered once per enqueued download, only on API level 19 and
                // above.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

     /*BroadcastReceiver onComplete => receives the broadcast sent
               when the download is completed and shows the
               offline options. ****/

    private long downloadId = -1;

    /**
     * Ignores broadcasts whose EXTRA_DOWNLOAD_ID is not this screen's downloadId. For the matching
     * download it hides the progress bar, shows the offline buttons and prepares a new offline
     * player on the file just written.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            // This is shown when this screen's download completes. The offline listen and storage
            // buttons are revealed here.
            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            //show the BTN listen current mp3 already download fully to your device
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            // Posts nothing unless an offline player is already playing. It runs before the player
            // is replaced on the next line.
            updateSeekBar_offline();
            Offline_prepareMediaPlayer();
        }
    };

// go back to the track list activity
    @Override
    public void onBackPressed() {
        // FLAG_ACTIVITY_CLEAR_TOP makes the system reuse an existing track-list activity on the
        // back stack and remove the activities above it, and finish() then closes this screen.
        Intent in = new Intent(sound_files_poly_7_part_1_english_activity_track_25.this,
                sound_files_poly_7_part_1_english_activity.class);
        if (mediaPlayer_online != null) {
            // Only the online player is paused here.
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
        }
        in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(in);
        finish();
    }

    /**
     * Only WRITE_EXTERNAL_STORAGE is checked, because the download is saved to public external
     * storage.
     */
    private boolean checkPermission() {
        if (ContextCompat.checkSelfPermission(sound_files_poly_7_part_1_english_activity_track_25.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED)
            return true;
        else
            return false;
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(sound_files_poly_7_part_1_english_activity_track_25.this,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // An empty grantResults array, which happens when the request is interrupted, is
                // treated as a denial. On a grant the download starts directly, without the widget
                // changes the Download button would make.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startDownload(ViewURL);
                } else {
                    Toast.makeText(sound_files_poly_7_part_1_english_activity_track_25.this, R.string.allow_please, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
    // this method for ads action ****
    private void ads() {
        // The Audience Network SDK is initialised before the banner AdView is created and added to
        // the container, and loadAd then requests a 50-dp-high banner.
        AudienceNetworkAds.initialize(this);
        // container layout for the banner ad ****
        ad_view_container = findViewById(R.id.ad_view_container);
        // Instantiate an AdView object.
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        // locate Ad to the bottom layout ****
        FrameLayout adContainer = findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        // Request an ad ****
        adView.loadAd();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Callbacks are removed before the players are released, so a pending updater cannot read
        // from a released player.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        mediaPlayer_online.release();
        mediaPlayer_offline.release();
        if (adView != null) {
            adView.destroy();
        }
    }
    @Override
    protected void onPause() {
        super.onPause();
        // set the play pause button status to OFF when paused online mp3 ****
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null) {
            // Clearing the flag keeps a stream that finishes preparing in the background from
            // starting by itself. The play icon shows that playback is paused.
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
            imagePlayPause.setImageResource(R.drawable.play);
        }

        // set the play pause button status to OFF when paused offline mp3 ****
        if (mediaPlayer_offline != null) {
            // Handler loops are not removed here. On their next tick updateSeekBar* sees the
            // paused player and posts nothing more.
            imagePlayPause_offline.setImageResource(R.drawable.play);
            if (mediaPlayer_offline.isPlaying()) {
                mediaPlayer_offline.pause();
            }
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Request an ad ****
        if (adView != null) {
            // Requests a fresh banner each time the screen comes back to the foreground.
            adView.loadAd();
        }
    }
    @Override
    protected void onRestart() {
        super.onRestart();
        // Buttons hidden when the storage screen was opened are shown again.
        if (listen_online.getVisibility() == View.INVISIBLE) {
            download_mp3_btn.setVisibility(View.VISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            // Listen online returns only if online playback was never started, because
            // imagePlayPause stays GONE until listen_online is tapped.
            listen_online.setVisibility(imagePlayPause.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
            // Listen current returns only when the downloaded file is present.
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }
        if (adView != null) {
            adView.loadAd();
        }
    }
}
