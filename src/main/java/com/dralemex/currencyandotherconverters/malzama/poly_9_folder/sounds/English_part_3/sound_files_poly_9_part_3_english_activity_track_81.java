/*
 * Plays one MP3 track either by streaming it from a remote address or from a copy saved in the
 * public Documents folder, and shows a banner ad. Each source has its own MediaPlayer, play/pause
 * image, time labels and seek bar, refreshed once a second by a Handler-posted Runnable that
 * re-posts itself only while that player is playing. onCreate wires the buttons and prepares the
 * offline player at once, while the online player is built only when Listen online is clicked.
 * Downloads go through DownloadManager, and a receiver matching the stored download id rebuilds
 * the offline player when the file arrives. Button visibility is shared state: INVISIBLE marks
 * that the storage screen was opened, and onRestart uses that to restore the buttons.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_9_folder.sounds.English_part_3;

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

/**
 * One screen per track; the click listeners, MediaPlayer callbacks, Runnables and lifecycle
 * methods all read and write the same instance fields.
 */
public class sound_files_poly_9_part_3_english_activity_track_81 extends AppCompatActivity {
    Button download_mp3_btn, listen_online, open_mp3_storage, listen_current_downloaded_mp3;
    /**
     * The same address is the streaming data source for the online player and the source handed to
     * startDownload.
     */
    String ViewURL = "https://drive.google.com/uc?export=download&id=1Z7TZW8xNQK0tR1kBQ7L74dc4JUGa-sVE"; // This the URL for online and offline.
    /**
     * Only the name is used: String.valueOf on this relative File gives the name, which becomes
     * the download's file name, the title label and the last part of offline_URL.
     */
    File file = new File("poly 9  English track 81.mp3"); // This on real MP3 file name for offline. / With extension .mp3
    /**
     * Built when the activity is constructed and must match the destination startDownload gives
     * DownloadManager (public Documents directory plus the same name), because the existence
     * checks and the offline player both use this path.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DOCUMENTS + "/" + file);// This the URL for offline.
    String description = "";
    private MediaPlayer mediaPlayer_online, mediaPlayer_offline;
    /**
     * True from a Listen online click until onPrepared starts playback; while it is true the play
     * button does not call start itself, and onPause clears it so a player still preparing does
     * not start in the background.
     */
    private boolean start_online_when_prepared;
    private ProgressBar progressBar;
    private ImageView imagePlayPause, imagePlayPause_offline;
    private TextView textCurrentTime, textCurrentTime_offline, textTotalDuration, textTotalDuration_offline, file_name;
    private SeekBar playerSeekBar, PlayerSeekBar_offline; // These for online and offline.
    /**
     * Each handler carries only its own updater, so removing callbacks before a pause or release
     * stops just that player's once-a-second loop.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();
    /**
     * Positions computed by the touch listeners and updaters; each is read only where it is set.
     */
    public int playPosition;
    public SeekBar seekBar;
    public SeekBar seekBar_offline;
    public long currentDuration;
    public int PlayPosition_offline_int;
    public long CurrentDuration_offline;
    /**
     * Lets onRequestPermissionsResult recognise the storage permission request.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;
    private AdView adView;
    FrameLayout ad_view_container;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // To use xml file.
        setContentView(R.layout.sound_files_main_screen_activity);

        // To fetch views by their IDs to use it.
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

        // To hide the status bar and the action bar.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);

        // With no framework action bar this returns null, and the check skips hiding.
        ActionBar action_bar = getActionBar();
        if (action_bar != null) {
            action_bar.hide();
        }

        // This for progress  bar that appears while download.
        progressBar = findViewById(R.id.progressbar);
        progressBar.setVisibility(View.GONE); // To hide progrss bar.

        // To hide all Imageviews, textviews and SeekBar.
        imagePlayPause.setVisibility(View.GONE);
        imagePlayPause_offline.setVisibility(View.GONE);
        textCurrentTime.setVisibility(View.GONE);
        textCurrentTime_offline.setVisibility(View.GONE);
        textTotalDuration.setVisibility(View.GONE);
        textTotalDuration_offline.setVisibility(View.GONE);
        playerSeekBar.setVisibility(View.GONE);
        PlayerSeekBar_offline.setVisibility(View.GONE);

        // To hide listen button to listen current downloaded mp3.
        listen_current_downloaded_mp3.setVisibility(View.GONE);

        // To handle ImageView.
        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Pausing removes the updater first so the seek bar loop stops; the download and
                // storage buttons come back only while paused and hide again on play.
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);


                } else {
                    // While the player is still preparing after a Listen online click, onPrepared
                    // will start it, so start is skipped here and only the icon and buttons
                    // change.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);
                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);


                    // updateSeekBar schedules nothing unless the player is playing, so when start
                    // was deferred the loop begins from onPrepared instead.
                    updateSeekBar();
                }
            }
        });
        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same toggle as the online button, but with no deferred-start flag: the offline
                // player is prepared in onCreate.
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
        // To handle SeekBar.
        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // The listener runs for every touch event before the SeekBar handles it, so
                // getProgress is the value left by the previous event; returning false lets the
                // SeekBar still move its thumb.
                seekBar = (SeekBar) view;
                // Progress is a percentage of max 100, turned into milliseconds by integer maths:
                // duration 185000 gives 1850, times progress 40 gives a seek to 74000 ms.
                playPosition = mediaPlayer_online.getDuration() / 100 * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                return false;
            }
        });
        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                seekBar_offline = (SeekBar) view;
                // Same percentage-to-millisecond mapping as the online seek bar, applied to the
                // offline player.
                PlayPosition_offline_int = mediaPlayer_offline.getDuration() / 100 * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });
        // To handle the download button.
        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without permission nothing is downloaded here; the request goes out and
                // onRequestPermissionsResult calls startDownload once it is granted.
                if (checkPermission()) {
                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE); // To hide listen button to listen current downloaded mp3.
                    // Posts an update only if the offline player is already playing.
                    updateSeekBar_offline();

                    Toast.makeText(sound_files_poly_9_part_3_english_activity_track_81.this, R.string.please_waite, Toast.LENGTH_LONG).show();

                } else {
                    requestPermission();

                }
            }
        });

        // to handle the listen button.
        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each click builds a fresh online player, releasing any earlier one, and then
                // sets the flag so onPrepared starts playback.
                Online_prepareMediaPlayer();
                start_online_when_prepared = true;
                // The player was just created and is not prepared, so isPlaying is false and the
                // else branch runs; its updateSeekBar call posts nothing until onPrepared starts
                // the loop.
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);

                } else {
                    imagePlayPause.setImageResource(R.drawable.pause);


                    updateSeekBar();

                }
                // listen_online is hidden from here on; onRestart keeps it hidden because
                // mediaPlayer_online is no longer null.
                imagePlayPause.setVisibility(View.VISIBLE);
                textCurrentTime.setVisibility(View.VISIBLE);
                textTotalDuration.setVisibility(View.VISIBLE);
                playerSeekBar.setVisibility(View.VISIBLE);
                download_mp3_btn.setVisibility(View.GONE);
                listen_online.setVisibility(View.GONE);
                open_mp3_storage.setVisibility(View.GONE);
                listen_current_downloaded_mp3.setVisibility(View.GONE); // To hide listen button to listen current downloaded mp3.

            }
        });
        // to handle the listen button to listen current downloaded mp3.

        listen_current_downloaded_mp3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                offline_mp3_method();
            }
        });
        // to handle the button to open mp3 file from the storage.

        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // INVISIBLE rather than GONE marks that the storage screen was opened; onRestart
                // checks listen_online for INVISIBLE to show the buttons again.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE); // To hide listen button to listen current downloaded mp3.
                Intent intent = new Intent(sound_files_poly_9_part_3_english_activity_track_81.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });
        // To set maximum progress for both SeekBar for online and offline.
        playerSeekBar.setMax(100);
        // A max of 100 makes progress a percentage, matching the maths in updateSeekBar, the touch
        // listeners and the buffering percentage given to setSecondaryProgress.
        PlayerSeekBar_offline.setMax(100);
        // To set the file name on the top of the screen.
        String file_name_string = String.valueOf(file);
        file_name.setText(file_name_string);
        // Preparing now lets a file already in Documents play straight away; if it is absent,
        // setDataSource throws IOException and the listen button stays hidden.
        Offline_prepareMediaPlayer();
        ads();// To handle add.


    }

    // The method that plays or pauses the current downloaded mp3.

    private void offline_mp3_method() {

        // To hdie progressbabr.
        progressBar.setVisibility(View.INVISIBLE);

        // Called from the listen button and from startDownload when the file already exists; it
        // toggles play and pause and shows only the offline controls.
        if (mediaPlayer_offline.isPlaying()) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.pause();
            imagePlayPause_offline.setImageResource(R.drawable.play);
            // After pause the player is no longer playing, so this posts no update.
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
        // To hide all views of online.
        imagePlayPause.setVisibility(View.INVISIBLE);
        textCurrentTime.setVisibility(View.INVISIBLE);
        textTotalDuration.setVisibility(View.INVISIBLE);
        playerSeekBar.setVisibility(View.INVISIBLE);
        download_mp3_btn.setVisibility(View.GONE);
        listen_online.setVisibility(View.GONE);
        open_mp3_storage.setVisibility(View.GONE);
        listen_current_downloaded_mp3.setVisibility(View.GONE); // To hide listen button to listen current downloaded mp3.
    }

    // Prepare for the offline media player from the offline url.
    private void Offline_prepareMediaPlayer() {
        // The old player's updater is removed and the player released before the field is
        // replaced, so no pending update is left tied to the old player.
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();
        try {
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // A missing or unreadable path throws here and is caught by the IOException branch
            // below.
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));
            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {

                    // Duration is known only once preparation has finished, so the total label is
                    // filled here.
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();
                }
            });
            // To buffering offline.
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mediaPlayer, int i) {
                    // The buffering value is a percentage, matching the seek bar's max of 100.
                    PlayerSeekBar_offline.setSecondaryProgress(i);
                }
            });
            // To reset the offline player after finishing audio.
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    // After completion, the labels and icon go back to zero, the listen button
                    // reappears, and the player is rebuilt and prepared again so the track can be
                    // replayed.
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
            // Returns at once; until onPrepared fires, isPlaying is false and the duration is not
            // yet known.
            mediaPlayer_offline.prepareAsync(); // To prepare the player in the background.
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            // Reached when the file cannot be opened, such as before any download, so the listen
            // button stays hidden.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }


    }

    // To prepare for the online media player from the real online url.

    private void Online_prepareMediaPlayer() {
        // Same release-and-rebuild pattern as the offline player: the updater is removed before
        // the old player is released.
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
                    // The flag is one-shot: it is cleared before starting, so a later re-prepare
                    // after completion does not auto-play.
                    if (start_online_when_prepared) {
                        start_online_when_prepared = false;
                        mediaPlayer_online.start();
                    }
                    textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));
                    updateSeekBar();
                }
            });
            // To buffering online.
            mediaPlayer_online.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mediaPlayer, int i) {
                    playerSeekBar.setSecondaryProgress(i);
                }
            });
            // To reset the online player after finishing audio.
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);
                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);
                    // The finished player is reset, then Online_prepareMediaPlayer releases it and
                    // streams a fresh one, leaving the play button ready for a replay.
                    mediaPlayer.reset();
                    Online_prepareMediaPlayer();

                }
            });
            // Starts buffering from the network in the background; onPrepared runs once enough is
            // ready.
            mediaPlayer_online.prepareAsync(); // To prepare the player in the background.
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            // The error is ignored.
        }
    }

    // To update seekBar for online audio.

    private final Runnable updater = new Runnable() {
        @Override
        public void run() {
            updateSeekBar();
            currentDuration = mediaPlayer_online.getCurrentPosition();
            textCurrentTime.setText(milliSecondToTimer(currentDuration));

        }
    };

    // To update seekBar for offline audio.

    private final Runnable updater_offline = new Runnable() {
        @Override
        public void run() {
            // Same self-rescheduling loop as the online updater, driving the offline seek bar and
            // label.
            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));

        }
    };


    private void updateSeekBar() {

        if (mediaPlayer_online.isPlaying()) {
            // The float cast keeps the ratio fractional: 30000 of 120000 ms gives 0.25, times 100
            // sets progress 25, while int division would give 0 until the end.
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            handler.postDelayed(updater, 1000);
        }
    }

    private void updateSeekBar_offline() {
        if (mediaPlayer_offline.isPlaying()) {
            // Same percentage as the online bar: position 60000 of 240000 ms sets progress 25.
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
            handler_offline.postDelayed(updater_offline, 1000);
        }
    }

    /**
     * Formats milliseconds as hours only when non-zero, then minutes and zero-padded seconds: 0
     * gives "0:00" and 65000 gives "1:05".
     */
    private String milliSecondToTimer(long milliSecond) {
        String timerLabel = "";
        int hours, minutes, seconds;
        hours = (int) (milliSecond / (1000 * 60 * 60));
        // The cast applies to the remainder before dividing, so this is int division: for 3725000
        // ms the remainder 125000 divided by 60000 gives 2 minutes.
        minutes = (int) (milliSecond % (1000 * 60 * 60)) / (1000 * 60);
        seconds = (int) ((milliSecond % (1000 * 60 * 60)) % (1000 * 60) / 1000);

        if (hours > 0) {
            timerLabel += hours + ":";
        }

        // Only seconds are padded to two digits, so 3725000 ms becomes "1:2:05".
        if (seconds < 10) {
            timerLabel += minutes + ":" + "0" + seconds;
        } else {
            timerLabel += minutes + ":" + seconds;
        }

        return timerLabel;
    }

    // To download the file using DownloadManager, with the ViewURL link as a parameter.

    public void startDownload(String ViewURL) {
        DownloadManager manager = (DownloadManager) (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(ViewURL);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        // The system notification stays visible during the download and after it completes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // An existing copy is played instead of being downloaded again.
        if (offline_URL.exists()) {
            Toast.makeText(this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        } else {
            // To set progress bar visible
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(sound_files_poly_9_part_3_english_activity_track_81.this, R.string.please_waite, Toast.LENGTH_LONG).show();
            // The destination directory and file name are the same as those that make up
            // offline_URL, so the finished file is found by exists and by the offline player.
            request.setDescription(getString(R.string.description))
                    .setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI)
                    .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // The id is kept so the receiver can ignore completion broadcasts for other downloads.
            downloadId = manager.enqueue(request);
            // The receiver is registered once for each enqueued download.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }

        }
    }

    // inner class that starts when the download is finished for  startDownload method.

    private long downloadId = -1;

    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctxt, Intent intent) {
            // DownloadManager broadcasts completion for every download, so only the one enqueued
            // here goes further.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
            // To update the views after the download has finished.
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE); // To show listen button to listen current downloaded mp3.

            // Runs on the player that was prepared before the file existed;
            // Offline_prepareMediaPlayer then rebuilds it from the new file so the listen button
            // can play it.
            updateSeekBar_offline();
            Offline_prepareMediaPlayer();
        }
    };

    // To pause the online audio and open the previous screen when the back button is pressed.
    @Override
    public void onBackPressed() {
        // Returns to the track list; CLEAR_TOP closes activities above it if it is already in the
        // task, and finish removes this screen.
        Intent intent = new Intent(this, sound_poly_9_part_3_english_activity.class);
        if (mediaPlayer_online != null) {
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    // To check of the permmision of external storage.

    private boolean checkPermission() {
        // True only when WRITE_EXTERNAL_STORAGE is already granted.
        return ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    // To request the permmision of external storage.
    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    // To handel what happens we get permission or not.
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, final int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // grantResults is empty when the request is interrupted, so the length check comes
                // before reading the first result.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startDownload(ViewURL);


                } else {
                    Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();

                }
                break;
        }
    }

    /**
     * Starts the ads SDK, then adds a 50-dp banner to the container and asks it to load.
     */
    private void ads() {
        AudienceNetworkAds.initialize(this);

        ad_view_container = findViewById(R.id.ad_view_container);

        // The placement id comes from a string resource.
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

        // Find the Ad Container
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);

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
            // Listen online returns only if no online player was ever created, because once it has
            // been used its own controls take over.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }
        // Loads a new ad when the activity comes back from being stopped.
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

    @Override
    protected void onPause() {
        super.onPause();
        // The storage button is shown again whenever the screen goes to the background.
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null) {
            // Cleared so an online player still preparing does not start playing once the screen
            // is paused.
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
            imagePlayPause.setImageResource(R.drawable.play);
        }
        // The offline icon is reset to play even when that player was not playing.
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
        // The update loops are stopped before the players are released.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        mediaPlayer_offline.release();
        if (adView != null) {
            adView.destroy();
        }
    }
}
