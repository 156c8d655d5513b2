/*
 * Plays one fixed mp3 track either by streaming it from a remote URL or from a copy stored in the
 * public Documents folder, and can fetch that copy with DownloadManager. Two separate MediaPlayer
 * objects are kept, each tied to its own seek bar, time labels, play/pause image and
 * Handler/Runnable pair that polls the position once a second while playing. onCreate wires the
 * listeners and prepares the offline player, while the online player is built only when
 * listen_online is pressed. Downloading needs the write-storage permission; the enqueued download
 * is matched by id in a broadcast receiver, which re-prepares the offline player on the new file.
 * Lifecycle callbacks pause playback and restore button visibility, and onDestroy releases the
 * players.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_2_folder.sounds.English_part_1;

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

public class sound_files_poly_2_english_activity_track_2 extends AppCompatActivity {

    /**
     * A relative File holding only the track name; its string form is shown as the title and is
     * used as the download's name inside the Documents folder.
     */
    File file = new File("poly 2  English track 2.mp3");
    /**
     * Built as external storage root + "/Documents/" + name, which is the same location that
     * setDestinationInExternalPublicDir with DIRECTORY_DOCUMENTS writes to, so the offline player
     * reads exactly what the download saves.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory()
            + "/Documents/" + file);
    String description = "";
    /**
     * Target position in milliseconds derived from the online seek bar's 0..100 progress.
     */
    public  int playPosition;
    public  SeekBar seekBar ;
    public  long currentDuration;
    Button listen_current_downloaded_mp3,download_mp3_btn,listen_online,open_mp3_storage;
    private  ImageView imagePlayPause,imagePlayPause_offline;
    private  TextView textCurrentTime,textCurrentTime_offline,textTotalDuration,textTotalDuration_offline,file_name;
    private SeekBar playerSeekBar,PlayerSeekBar_offline;
    private MediaPlayer mediaPlayer_online;
    /**
     * Set by listen_online so that onPrepared starts playback; while it is true the play/pause
     * click does not call start on a player that is still preparing. Cleared by onPrepared and by
     * onPause.
     */
    private boolean start_online_when_prepared;
    private ProgressBar progressBar;
    /**
     * Both handlers are created on the main thread, so the updater runnables they post can touch
     * the views directly.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();
    private MediaPlayer mediaPlayer_offline;
    public SeekBar seekBar_offline ;
    public  long CurrentDuration_offline;
    public  int PlayPosition_offline_int;

    private static final int PERMISSION_REQUEST_CODE = 1;
    /**
     * Remote source that is both streamed by the online player and passed to DownloadManager.
     */
    String ViewURL = "https://drive.google.com/uc?export=download&id=1vZI5KzWB-m-rmhwZo5RCTtCjKYKz0rV5";

    FrameLayout ad_view_container;
    private com.facebook.ads.AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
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

        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        // getActionBar returns the framework action bar, which may be absent for this activity,
        // hence the null check.
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        progressBar = findViewById(R.id.progressbar);
        progressBar.setVisibility(View.GONE);//this will stop it from visible on the home screen
        // All player controls start hidden; they are shown only once the user picks online or
        // downloaded playback.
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
                // The online player is null until listen_online runs, but this image is only made
                // visible there, after the player has been created.
                if (mediaPlayer_online.isPlaying()) {
                    // Polling stops before pausing so the updater does not keep rescheduling
                    // itself.
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);
                } else {
                    // While preparation is still pending, start is left to onPrepared.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);
                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);

                    // Reschedules polling only if the player is already playing; if it is still
                    // preparing, onPrepared starts the loop instead.
                    updateSeekBar();
                }
            }
        });
        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The offline player always exists here because onCreate prepares it before any
                // click can arrive.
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
            public boolean onTouch(View v, MotionEvent event) {
                seekBar = (SeekBar) v;
                // Converts percent to milliseconds: for a duration of 180000 ms, 180000 / 100 =
                // 1800, and progress 25 gives 45000 ms. The division is integer, so a remainder
                // below 100 ms is dropped. The listener runs before the SeekBar's own touch
                // handling, so the progress read is the value from before this event.
                playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));


                // Returning false lets the SeekBar still process the touch and move its thumb.
                return false;
            }
        });
        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                seekBar_offline = (SeekBar) view;
                // Same percent-to-milliseconds scaling as the online bar, applied to the
                // downloaded file.
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));

                return false;
            }
        });

        //this button is for downloading mp3 file to external storage
        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // If permission is missing, the download starts instead from
                // onRequestPermissionsResult once the user grants it.
                if (checkPermission()) {
                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    // Has an effect only if the offline player is already playing; otherwise
                    // nothing is scheduled.
                    updateSeekBar_offline();

                    Toast.makeText(sound_files_poly_2_english_activity_track_2.this, R.string.please_waite, Toast.LENGTH_LONG).show();
                     } else {
                    requestPermission();
                }

            }
        });

        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Each press releases any previous online player and builds a fresh one that
                // prepares asynchronously.
                Online_prepareMediaPlayer();
                // Setting the flag after prepareAsync still works, because onPrepared is delivered
                // on this same main thread after this handler returns.
                start_online_when_prepared = true;

                // A freshly created player is not playing, so the else branch normally runs and
                // shows the pause image ahead of the actual start.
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

        listen_current_downloaded_mp3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                offline_mp3_method();
            }

        });

        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // INVISIBLE, rather than GONE, marks that the storage screen was opened; onRestart
                // checks listen_online for this value to restore the buttons.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
                Intent intent = new Intent(sound_files_poly_2_english_activity_track_2.this, Sd__card_mp3__Activity.class);
                startActivity(intent);

            }
        });

        // A max of 100 makes progress a percentage, matching the /100 seek math and the buffering
        // percent.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);
        // The string form of the relative File is the bare track name.
        String name = String.valueOf(file);
        file_name.setText(name);

        //when the app is opening, we want our media player prepped, but not playing.
        //When the user presses the play button, it will just play.
        Offline_prepareMediaPlayer();
        // Loads the banner ad into the layout's container.
        ads();

    }


    //for offline mp3 file which is downloaded.
    private void offline_mp3_method() {
        progressBar.setVisibility(View.INVISIBLE);
        // Also reached from startDownload when the file already exists, so it works as a toggle
        // between pause and start.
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

        // The online controls use INVISIBLE so they keep their layout space while the offline
        // controls are shown.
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
     * Rebuilds the offline player on the local path and prepares it without starting, so a later
     * start call plays at once.
     */
    private void Offline_prepareMediaPlayer() {

        // The previous player's polling is stopped before release so the updater never queries a
        // released player.
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();
        try { //Here we are using a method from the MediaPlayer class to set the audio stream type.
            // In this case we are using AudioManager Constant "STREAM_MUSIC"
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // Here we are using a method from the MediaPlayer class to set the url of the media player.
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));
            // This method is called when the data source is ready.
            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // The duration of the clip is displayed
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();
                }
            });

            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    // The buffering percent maps straight onto the secondary progress because the
                    // bar's max is 100.
                    PlayerSeekBar_offline.setSecondaryProgress(percent);

                }
            });
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // On completion the controls are reset to zero and the replay button is shown.
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);

                    // Resetting and then rebuilding the player leaves a freshly prepared player,
                    // so the next play starts from the beginning.
                    mp.reset();
                    progressBar.setVisibility(View.INVISIBLE);
                    Offline_prepareMediaPlayer();
                }
            });
            // This method is where the mediaPlayer is prepared to play the file and asynchronously
            mediaPlayer_offline.prepareAsync();

        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {

            // When setDataSource fails with an IOException, the button for playing the downloaded
            // copy is hidden.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }


    }

    //for the online mp3 file streamed from the download URL
    private void Online_prepareMediaPlayer() {
        // Media Player is instantiated
        if (mediaPlayer_online != null) {
            // Stops polling before release so the updater does not call into a released player.
            handler.removeCallbacks(updater);
            mediaPlayer_online.release();
        }
        mediaPlayer_online = new MediaPlayer();
        try {
            //Here we are using a method from the MediaPlayer class to set the audio stream type.
            // In this case we are using AudioManager Constant "STREAM_MUSIC"
            mediaPlayer_online.setAudioStreamType(AudioManager.STREAM_MUSIC);

            // Here we are using a method from the MediaPlayer class to set the url of the media player.
            mediaPlayer_online.setDataSource(ViewURL);
            // This method is called when the data source is ready.
            mediaPlayer_online.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {

                    // Playback starts here once the stream is prepared, if listen_online
                    // asked for it.
                    if (start_online_when_prepared) {
                        // Cleared first so that a later re-preparation, such as the one after
                        // completion, leaves the player idle instead of auto-starting.
                        start_online_when_prepared = false;
                        mediaPlayer_online.start();
                    }
                    // The duration of the clip is displayed
                    textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));


                    // Starts the one-second polling loop now that playback has begun.
                    updateSeekBar();
                }
            });

            // This will update the SeekBar's secondary bar
            mediaPlayer_online.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    playerSeekBar.setSecondaryProgress(percent);

                }
            });
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Completion resets the online controls and rebuilds the player, so it must be
                    // started again by the play/pause image.
                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);
                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);

                    mp.reset();
                    Online_prepareMediaPlayer();
                }
            });
            // This method is where the mediaPlayer is prepared to play the file and asynchronously
            mediaPlayer_online.prepareAsync();

        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {

        }


    }

    /**
     * Each run calls updateSeekBar, which re-posts this runnable after 1000 ms while the player
     * plays. This forms a loop that ends by itself once playback stops.
     */
    private final Runnable updater = new Runnable() {
        @Override
        public void run() {
            updateSeekBar();
            // The position is read after the bar is updated; both reflect the same moment to
            // within the call.
            currentDuration = mediaPlayer_online.getCurrentPosition();
            textCurrentTime.setText(milliSecondToTimer(currentDuration));
        }
    };

    /**
     * Offline counterpart of updater, driven by handler_offline and updateSeekBar_offline.
     */
    private final Runnable updater_offline = new Runnable() {
        @Override
        public void run() {
            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));

        }
    };

    private void updateSeekBar() {
        if (mediaPlayer_online.isPlaying()) {
            // Float division keeps the fraction: 45000 ms of 180000 ms gives 0.25 * 100 = 25,
            // whereas integer division would give 0 for any position below the full duration.
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            //this sets up the delay of 1 second
            handler.postDelayed(updater, 1000);
        }
    }

    private void updateSeekBar_offline() {

        if (mediaPlayer_offline.isPlaying()) {
            // Same percent calculation as the online bar, applied to the offline player.
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
            //this sets up the delay of 1 second
            handler_offline.postDelayed(updater_offline, 1000);

        }
    }

    /**
     * Formats milliseconds as [h:]m:ss. For example, 3725000 gives hours 1, remainder 125000,
     * minutes 2, seconds 5, so "1:2:05"; 65000 gives "1:05". Only seconds are zero-padded, and
     * hours appear only when above zero.
     */
    private String milliSecondToTimer(long milliSecond) {
        String timerString = "";
        String secString = "";

        int hours = (int) (milliSecond / (1000 * 60 * 60));
        int minutes = (int) (milliSecond % (1000 * 60 * 60) / (1000 * 60));
        int seconds = (int) (milliSecond % (1000 * 60 * 60) % (1000 * 60) / 1000);

        if (hours > 0) {
            timerString = hours + ":";
        }
        if (seconds < 10) {
            secString = "0" + seconds;
        } else {
            secString = "" + seconds;
        }
        timerString = timerString + minutes + ":" + secString;
        return timerString;
    }

    /**
     * Stays -1 until a download is enqueued; the receiver compares incoming ids against it.
     */
    private long downloadId = -1;

    /**
     * Runs on the download-complete broadcast matched to this download's id. It re-prepares the
     * offline player so it opens the file that has just been written.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        public void onReceive(Context ctxt, Intent intent) {
            // Broadcasts for other downloads are ignored; a missing extra yields -1, which matches
            // only if nothing was enqueued.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            updateSeekBar_offline();

            // The offline player was prepared before the file existed, so it is rebuilt to open
            // the newly written file.
            Offline_prepareMediaPlayer();

        }
    };

    /**
     * If the file is already on disk it is played instead of downloaded; otherwise it is enqueued
     * to the Documents folder and the completion receiver is registered.
     */
    public void startDownload(String url) {
        DownloadManager manager = (DownloadManager)getSystemService(DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        // Only this existence check decides between playing the stored copy and downloading again.
        if (offline_URL.exists()) {
            Toast.makeText(sound_files_poly_2_english_activity_track_2.this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();//when the .mp3 file is exist.
        } else {

            progressBar.setVisibility(View.VISIBLE);//when the downloaded file is not exist.
            Toast.makeText(sound_files_poly_2_english_activity_track_2.this, R.string.please_waite, Toast.LENGTH_LONG).show();

            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI
                    | DownloadManager.Request.NETWORK_MOBILE);


            // Same path that offline_URL points to, so the offline player finds the result.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));

            // enqueue returns the id later matched by onComplete.
            downloadId = manager.enqueue(request);
            // The receiver is registered only on KitKat and above; below that no completion
            // broadcast is handled here.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete,new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }


        }
    }


    @Override
    public void onBackPressed() {
        // Returns to the track list screen; CLEAR_TOP removes activities stacked above it.
        Intent intent = new Intent(sound_files_poly_2_english_activity_track_2.this, sound_poly_2_part_1_english_activity.class);
        // The online player exists only after listen_online was pressed, hence the null check.
        if (mediaPlayer_online != null && mediaPlayer_online.isPlaying()) {
            mediaPlayer_online.pause();
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    //since if we are using API 23 or above, we need to ask the permission
    private boolean checkPermission() {
        // Returns true only when write-external-storage is currently granted.
        int result = ContextCompat
                .checkSelfPermission(sound_files_poly_2_english_activity_track_2.this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE);

        if (result == PackageManager.PERMISSION_GRANTED)
            return true;
        else
            return false;
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(sound_files_poly_2_english_activity_track_2.this,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        switch (requestCode) {

            case PERMISSION_REQUEST_CODE:
                // An empty result array, which occurs when the request is cancelled, is treated as
                // a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    startDownload(ViewURL);
                } else {
                    Toast.makeText(sound_files_poly_2_english_activity_track_2.this, R.string.allow_please,
                            Toast.LENGTH_SHORT).show();
                }
                break;

        }

    }


    private void ads() {
        // Initializes the ad SDK and adds a 50-dp-high banner to the container before loading it.
        AudienceNetworkAds.initialize(this);
        ad_view_container = findViewById(R.id.ad_view_container);
        adView = new com.facebook.ads.AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        ((FrameLayout) findViewById(R.id.ad_view_container)).addView(adView);
        adView.loadAd();
    }

    @Override
    protected void onRestart() {

        super.onRestart();
        // Buttons hidden when the storage screen was opened are shown again.
        if (listen_online.getVisibility() == View.INVISIBLE) {
            download_mp3_btn.setVisibility(View.VISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            // Once an online player exists, the listen-online button stays hidden.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            // The downloaded-copy button returns only when the file is actually on disk.
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }

        if (adView != null) {
            adView.loadAd();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The banner is reloaded on every resume.
        if (adView != null) {
            adView.loadAd();
        }
    }

    //pause: if the user exit the media player either by home button or else to prevent the process from draining their battery.
    //so we need to put the process onPause().
    @Override
    protected void onPause() {
        super.onPause();
        // Keeps the storage button reachable after leaving the screen.
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null) {
            // Cleared so that a preparation finishing while the activity is paused does not start
            // playback.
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

    // This is the lifecycle where it will release the resources that the MediaPlayer class is using.
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Polling is stopped before the players are released so no queued updater touches a
        // released player.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }

        // The offline player is always created in onCreate, so it is released without a null
        // check.
        mediaPlayer_offline.release();

        if (adView != null) {
            adView.destroy();
        }
    }
}
