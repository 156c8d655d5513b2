/*
 * Plays one English audio track either streamed from a remote address or from a copy downloaded
 * into the shared Documents folder, with a separate player, seek bar, time labels and refresh loop
 * for each mode. Buttons choose the mode: listening online builds and asynchronously prepares the
 * streaming player, while the download button checks storage permission, enqueues a system
 * download and waits for its completion broadcast before re-preparing the local player. While a
 * player runs, a handler re-posts a runnable every second that moves the seek bar in percent and
 * writes the elapsed time. Lifecycle callbacks pause playback, restore buttons hidden for the
 * storage browser, reload the banner ad and release the players.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_6_folder.sounds.English.English_part_1;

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

public class sound_files_poly_6_english_activity_track_4 extends AppCompatActivity {

    /**
     * Last position read by the online refresh runnable, in milliseconds; CurrentDuration_offline
     * holds the same for the local player.
     */
    public long currentDuration;
    public long CurrentDuration_offline;
    Button listen_online, download_mp3_btn;
    private ImageView imagePlayPause, imagePlayPause_offline;
    Button listen_current_downloaded_mp3, open_mp3_storage;
    private TextView textCurrentTime, textTotalDuration, textCurrentTime_offline,
            textTotalDuration_offline, file_name;
    private SeekBar playerSeekBar, PlayerSeekBar_offline;
    public SeekBar seekBar, seekBar_offline;
    private MediaPlayer mediaPlayer_online;
    /**
     * Set by the listen-online click right after a new streaming player starts preparing, and
     * cleared in onPrepared when playback is started there. While it is true, the play/pause icon
     * must not call start because the player is not prepared yet. onPause also clears it, so a
     * stream that finishes preparing in the background does not start.
     */
    private boolean start_online_when_prepared;
    private MediaPlayer mediaPlayer_offline;
    private ProgressBar progressBar;
    /**
     * Seek targets in milliseconds, computed from a touch on either seek bar.
     */
    public int playPosition, PlayPosition_offline_int;
    /**
     * Remote source used both for streaming and as the address of the download request.
     */
    String ViewURL = "https://drive.google.com/uc?export=download&id=10TESjFV-SGNQc2ekAsRwjuswycokkBT4";
    /**
     * A bare relative name, not a real location: it is the title shown on screen and the file name
     * given to the download.
     */
    File file = new File("poly 6  English track 4.mp3");
    /**
     * Full path checked for an existing download and used as the local player's data source. It is
     * built as the external storage root plus Documents plus the same name the download is saved
     * under.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);

    private AdView adView;
    FrameLayout ad_view_container;
    String description = "";
    private static final int PERMISSION_REQUEST_CODE = 1;
    /**
     * Each player has its own handler, so removing one mode's pending refresh never cancels the
     * other's.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();


    /**
     * Calls updateSeekBar first, which re-posts this runnable one second later only while the
     * stream is playing, so pausing or finishing ends the loop by itself. It then writes the
     * elapsed time label.
     */
    private final Runnable updater = new Runnable() {
        @Override
        public void run() {
            sound_files_poly_6_english_activity_track_4.this.updateSeekBar();
            currentDuration = mediaPlayer_online.getCurrentPosition();
            textCurrentTime.setText(milliSecondToTimer(currentDuration));

        }
    };

    /**
     * Offline twin of updater, with the same self-rescheduling loop on handler_offline.
     */
    private final Runnable updater_offline = new Runnable() {
        @Override
        public void run() {
            sound_files_poly_6_english_activity_track_4.this.updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));

        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sound_files_main_screen_activity);

        //Read MP3 button block
        file_name = (TextView) findViewById(R.id.file_name_online_offline_screen);
        listen_current_downloaded_mp3 = (Button) findViewById(R.id.listen_current_downloaded_mp3_btn);
        download_mp3_btn = (Button) findViewById(R.id.download_mp3_btn);
        listen_online = (Button) findViewById(R.id.listen_online);
        open_mp3_storage = (Button) findViewById(R.id.open_mp3_storage);
        //Read MP3 button block


        //SeekBar block
        imagePlayPause = (ImageView) findViewById(R.id.imagePlayPause);
        imagePlayPause_offline = (ImageView) findViewById(R.id.imagePlayPause_offline);
        textCurrentTime = (TextView) findViewById(R.id.textCurrentTime);
        textCurrentTime_offline = (TextView) findViewById(R.id.textCurrentTime_offline);
        textTotalDuration = (TextView) findViewById(R.id.textTotalDuration);
        textTotalDuration_offline = (TextView) findViewById(R.id.textTotalDuration_offline);
        playerSeekBar = (SeekBar) findViewById(R.id.playerSeekBar);
        PlayerSeekBar_offline = (SeekBar) findViewById(R.id.PlayerSeekBar_offline);
        //SeekBar block


        // Full scree block
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        //Hide the title
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        // Full scree block


        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        progressBar.setVisibility(View.GONE);// does not show the progressbar until is require

        // All player controls start hidden and appear only once the user picks online listening or
        // plays the downloaded copy. The downloaded-file button stays hidden until a download
        // completes or the screen restarts with the file present.
        imagePlayPause.setVisibility(View.GONE);
        imagePlayPause_offline.setVisibility(View.GONE);
        textCurrentTime.setVisibility(View.GONE);
        textCurrentTime_offline.setVisibility(View.GONE);
        textTotalDuration.setVisibility(View.GONE);
        textTotalDuration_offline.setVisibility(View.GONE);
        playerSeekBar.setVisibility(View.GONE);
        PlayerSeekBar_offline.setVisibility(View.GONE);

        //Read MP3 button block
        listen_current_downloaded_mp3.setVisibility(View.GONE);
        //Read MP3 button block


        // Play the online mp3 button block button block
        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // Pausing first cancels the pending refresh so the seek bar stops. It then brings
                // back the download and storage buttons, which are hidden during playback.
                if (mediaPlayer_online.isPlaying()) {

                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);
                } else {
                    // While the new stream is still preparing the flag is true and start is
                    // skipped; onPrepared will start it, so only the icon changes here.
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
        // Play the online mp3 button block button block


        // play the offline mp3 button block button block
        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The local player is prepared on creation, after a finished download and after
                // each completion, so this calls start without a flag check.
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
        // play the offline mp3 button block button block


        // Play Online mp3 Slide button block
        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                seekBar = (SeekBar) view;
                // Maps the 0–100 progress to milliseconds with integer math: for a 185000 ms track
                // at progress 40, 185000 / 100 = 1850 and 1850 * 40 = 74000. Returning false lets
                // the seek bar still handle the touch and move its thumb.
                playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                return false;
            }
        });
        // Play Online mp3 Slide button block



        // Play Offline mp3 Slide button block
        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                seekBar_offline = (SeekBar) view;
                // Same percent-to-millisecond mapping as the online bar, applied to the local
                // player.
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });
        //Play Offline mp3 Slide button block


        //Download file from the link and save in external storage button block
        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without write permission the request dialog is shown instead; a grant reaches
                // onRequestPermissionsResult, which starts the download itself.
                if (checkPermission()) {
                    startDownload(ViewURL);

                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    // Does nothing unless the local player is already playing.
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_6_english_activity_track_4.this, R.string.please_waite, Toast.LENGTH_LONG).show();
                } else {
                    requestPermission();
                }
            }
        });
        // Download file from the link and save in external storage button block


        // Play online mp3  button block
        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Every click discards any earlier streaming player and prepares a fresh one, then
                // sets the flag so onPrepared starts playback. Setting the flag after the call is
                // enough, because the prepared callback cannot run on the main thread before this
                // click handler returns.
                Online_prepareMediaPlayer();
                start_online_when_prepared = true;

                // The player was just created, so it is not playing and the else branch runs: the
                // icon shows pause and updateSeekBar schedules nothing yet. The loop begins from
                // onPrepared.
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
        // Play online mp3 button block


        //Play current downloaded mp3 buttob block
        listen_current_downloaded_mp3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                offline_mp3_method();
            }
        });
        //Play current downloaded mp3 buttob block


        //Open mp3 Storage button block
        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // INVISIBLE rather than GONE marks that the storage screen was opened; onRestart
                // looks for exactly this state on listen_online to bring the buttons back.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
                Intent Browse_mp3_intent = new Intent(sound_files_poly_6_english_activity_track_4.this, Sd__card_mp3__Activity.class);
                startActivity(Browse_mp3_intent);
            }
        });
        //Open mp3 Storage button block


        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);
        String player_time = String.valueOf(file);
        file_name.setText(player_time);
        // Prepares the local copy now. If no file has been downloaded yet, the data source call
        // throws and the catch keeps the downloaded-file button hidden.
        Offline_prepareMediaPlayer();
        ads();
    }

    // play current downloaded mp3 method
    private void offline_mp3_method() {
        // Toggles the local player: pausing cancels the refresh, and starting begins the loop
        // again. Either way the offline controls are shown, the online ones are made invisible,
        // and the mode buttons are removed.
        progressBar.setVisibility(View.INVISIBLE);
        if (mediaPlayer_offline.isPlaying()) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.pause();
            imagePlayPause_offline.setImageResource(R.drawable.play);
            // With the player paused this schedules nothing, so the bar keeps its current
            // position.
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

    // play current downloaded mp3 method

    //Play current downloaded mp3 mp3 now using Media Player method
    private void Offline_prepareMediaPlayer() {

        // Any previous local player is released and its refresh cancelled before a new one
        // replaces it, so at most one exists at a time.
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();
        try {
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // Reads the downloaded copy from the shared Documents path.
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));

            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Fills in the total time once the duration is known; the refresh call only
                    // schedules if the player is already playing.
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();
                }
            });
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    PlayerSeekBar_offline.setSecondaryProgress(percent);
                }
            });
            // After the track ends, the controls are zeroed and the downloaded-file button is
            // offered again. The finished player is reset and replaced by a freshly prepared one,
            // so the next play starts from the beginning.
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
            // Preparation runs in the background; onPrepared fills in the duration later.
            mediaPlayer_offline.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            // A missing or unreadable file ends up here, which keeps the button for playing it
            // hidden.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }
    //Play current downloaded mp3 mp3 now using Media Player method


    // Play the mp3 file from the link
    private void Online_prepareMediaPlayer() {

        // Releases the previous streaming player and cancels its refresh, so repeated clicks never
        // leave two streams alive.
        if (mediaPlayer_online != null) {
            handler.removeCallbacks(updater);
            mediaPlayer_online.release();
        }
        mediaPlayer_online = new MediaPlayer();

        try {
            mediaPlayer_online.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // Streams straight from the remote address.
            mediaPlayer_online.setDataSource(ViewURL);

            mediaPlayer_online.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Playback starts here once the stream is prepared, if listen_online
                    // asked for it.
                    if (start_online_when_prepared) {
                        start_online_when_prepared = false;
                        mediaPlayer_online.start();
                    }
                    // Total time is only known after preparation, so the label is filled in here
                    // rather than on click.
                    textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));
                    // When the flag triggered start just above, isPlaying is true and the
                    // one-second loop begins here.
                    updateSeekBar();
                }
            });
            mediaPlayer_online.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                public void onBufferingUpdate(MediaPlayer mp, int percent) {

                    playerSeekBar.setSecondaryProgress(percent);
                }
            });
            // On completion the flag is already false, so the replacement player prepares silently
            // and waits for the play icon.
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {

                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);
                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);
                    mediaPlayer.reset();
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
    // Play the mp3 file from the link


    //  SeekBar method for the online mp3 file
    private void updateSeekBar() {
        // Progress is position over duration scaled to percent, computed in float so the ratio
        // does not truncate to zero: at 30000 ms of 120000 ms, 0.25 * 100 gives 25. The next
        // refresh is posted only while playing.
        if (mediaPlayer_online.isPlaying()) {
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            handler.postDelayed(updater, 1000);
        }
    }
    // SeekBar method for the online mp3 file

    //  SeekBar method for the offline mp3 file
    private void updateSeekBar_offline() {
        // Same percent computation and one-second rescheduling for the local player.
        if (mediaPlayer_offline.isPlaying()) {
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
            handler_offline.postDelayed(updater_offline, 1000);
        }
    }
    // SeekBar method for the offline mp3 file


    //Convert milliseconds into a timer string
    private String milliSecondToTimer(long milliSeconds) {
        // Formats as optional hours, then minutes, then two-digit seconds; minutes are not padded.
        // For 3725000 ms, hours is 1, minutes is 125000 / 60000 = 2 and seconds is 5000 / 1000 =
        // 5, giving 1:2:05. An input of 65000 ms gives 1:05.
        String timerString = "";
        String secondsString;

        int hours = (int) (milliSeconds / (1000 * 60 * 60));
        int minutes = (int) ((milliSeconds % (1000 * 60 * 60)) / (1000 * 60));
        int seconds = (int) (((milliSeconds % (1000 * 60 * 60)) % (1000 * 60)) / 1000);

        if (hours > 0) {
            timerString = hours + ":";
        }

        if (seconds < 10) {
            secondsString = "0" + seconds;
        } else {
            secondsString = "" + seconds;
        }

        timerString = timerString + minutes + ":" + secondsString;
        return timerString;

    }
    //Convert milliseconds into a timer string

    //Download file from link and store in external storage
    public void startDownload(String url) {
        // The request is built before the existence check but enqueued only when no copy is
        // present at offline_URL.
        DownloadManager manager = (DownloadManager) (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        // An existing copy is played at once instead of being downloaded again.
        if (offline_URL.exists()) {
            Toast.makeText(this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        } else {
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // Saved under the public Documents folder with the same name offline_URL points to, so
            // the local player can open it after completion.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // The id is stored for the match in onComplete.
            downloadId = manager.enqueue(request);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // The filter matches the action only; onComplete ignores any completed download but
                // this one. A new registration is made on every enqueue.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));

            }
        }

    }
    //Download file from link and store in external storage

    private long downloadId = -1;

    //Broadcast reseiver
    BroadcastReceiver onComplete = new BroadcastReceiver() {

        // Reveals the downloaded-file and storage buttons, hides the progress bar and download
        // button, then rebuilds the local player from the newly written file, which is what lets
        // the play-downloaded button work.
        public void onReceive(Context ctxt, Intent intent) {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }

            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            updateSeekBar_offline();
            Offline_prepareMediaPlayer();
        }
    };
    //Broadcast reseiver

    //  Intent to go back to the main activity
    public void onBackPressed() {
        // Returns to the part-one track list. CLEAR_TOP clears activities above it if it is
        // already in the task, and finish removes this screen. Only the online player is paused
        // here; onPause handles the local one.
        Intent back = new Intent(this, sound_poly_6_part_1_english_activity.class);

        if (mediaPlayer_online != null && mediaPlayer_online.isPlaying()) {
            mediaPlayer_online.pause();
        }

        back.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(back);
        finish();
    }
    //  Intent to go back to the main activity

    //Request Permission
    private boolean checkPermission() {
        // Only write access to external storage is checked, since the download is saved to a
        // public folder.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);

    }
    //Request Permission

    //When user grant or denying permission methods
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only PERMISSION_REQUEST_CODE is handled. A grant starts the download directly, without
        // the visibility changes made by the download button.
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startDownload(ViewURL);
                } else {
                    Toast.makeText(sound_files_poly_6_english_activity_track_4.this, R.string.allow_please, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
    //When user grant or denying permission methods

    //Banner Ads
    private void ads() {
        // Initialises the banner ad library, adds a 50 dp high banner built from the placement id
        // string resource to the container, then loads it.
        AudienceNetworkAds.initialize(this);
        ad_view_container = ((FrameLayout) sound_files_poly_6_english_activity_track_4.this.findViewById(R.id.ad_view_container));
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        ((FrameLayout) findViewById(R.id.ad_view_container)).addView(adView);
        adView.loadAd();

    }
    //Banner Ads


    protected void onRestart() {
        super.onRestart();
        // Buttons hidden when the storage screen was opened are shown again.
        if (listen_online.getVisibility() == View.INVISIBLE) {
            download_mp3_btn.setVisibility(View.VISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            // The listen-online button returns only when no streaming player has been created yet;
            // once one exists, its own controls stay in use.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            // The downloaded-file button comes back only if the file exists on disk.
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }
        if (adView != null) {
            // The banner is reloaded both on restart and on every resume.
            adView.loadAd();
        }
    }

    protected void onResume() {
        super.onResume();
        if (adView != null) {
            adView.loadAd();
        }
    }

    protected void onPause() {
        super.onPause();
        // The storage button is made visible whenever this screen leaves the foreground.
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null) {
            // Clearing the flag stops a stream that is still preparing from starting in the
            // background; the icon is reset to play because playback is paused.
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

    protected void onDestroy() {
        super.onDestroy();
        // Pending refreshes are removed first so neither runnable touches a released player.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        // the online player only exists once online listening was started
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        // The local player is always created by the prepare call in onCreate, so it needs no null
        // check.
        mediaPlayer_offline.release();
        if (adView != null) {
            adView.destroy();
        }
    }
}
