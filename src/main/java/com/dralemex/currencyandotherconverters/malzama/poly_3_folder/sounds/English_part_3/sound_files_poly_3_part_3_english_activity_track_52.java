/*
 * Plays one English audio track either streamed from the URL in ViewURL or from a copy downloaded
 * into the public Documents folder, each path with its own MediaPlayer, play/pause image, seek bar
 * and time labels. onCreate wires the buttons: "listen online" builds and prepares the streaming
 * player, and the download button checks storage permission and hands the URL to DownloadManager.
 * A broadcast receiver matching the stored download id then re-prepares the offline player once
 * the file is in place. While a player is playing, a Handler reposts a Runnable every second that
 * moves its seek bar as a 0–100 percentage and refreshes the time text. Button visibility carries
 * the screen state between clicks and lifecycle callbacks, and a banner ad is loaded into a
 * container.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_3_folder.sounds.English_part_3;

import android.Manifest;
import android.annotation.SuppressLint;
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
 * Screen for a single track. Which controls are visible tells which mode is active: online,
 * offline, or choosing between them.
 */
public class sound_files_poly_3_part_3_english_activity_track_52 extends AppCompatActivity {
    private ImageView imagePlayPause, imagePlayPause_offline;
    public SeekBar seekBar, seekBar_offline;
    private SeekBar playerSeekBar, PlayerSeekBar_offline;
    private TextView textCurrentTime, textTotalDuration, file_name, textCurrentTime_offline, textTotalDuration_offline;
    private MediaPlayer mediaPlayer_online, mediaPlayer_offline;
    /**
     * Set by the "listen online" click so the player starts itself in onPrepared. While it is
     * true, the play/pause click does not call start() on a player that may still be preparing.
     * onPrepared and onPause clear it.
     */
    private boolean start_online_when_prepared;
    private ProgressBar progressBar;
    Button listen_current_downloaded_mp3, download_mp3_btn, listen_online, open_mp3_storage;
    /**
     * Last seek targets in milliseconds, computed from the touched seek bar's 0–100 progress.
     */
    public int playPosition, PlayPosition_offline_int;
    public long CurrentDuration_offline, currentDuration;
    private static final int PERMISSION_REQUEST_CODE = 1;
    String ViewURL = "https://drive.google.com/uc?export=download&id=DRIVE_FILE_ID";
    private AdView adView;
    FrameLayout ad_view_container;
    /**
     * Relative File used only for its name. Its string form is both the label shown on screen and
     * the download file name, so it must stay in step with offline_URL.
     */
    File file = new File("poly 3  English track 52.mp3");
    /**
     * Full path the offline player reads. It is built from the same name that startDownload passes
     * to setDestinationInExternalPublicDir under the Documents directory, so both point at the
     * same file.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);


    String description = "";

    /**
     * Both handlers are created with the activity on the main thread, so the updater runnables
     * posted to them run on the UI thread and can touch views directly.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();

    @SuppressLint("ShowToast")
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

        ActionBar actionBar = this.getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        // The playback controls of both players and the listen-downloaded button start hidden.
        // They appear only after the user picks online playback, picks downloaded playback, or a
        // download finishes.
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



        // Play/pause toggle for the online player. It is only visible after "listen online" has
        // created mediaPlayer_online, so the field is not null here.
        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mediaPlayer_online.isPlaying()) {
                    // The updater is removed before pausing so the one-second refresh loop stops
                    // and does not keep reposting itself.
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);


                } else {
                    // If the player is still preparing, start() is left to onPrepared. Calling it
                    // here before preparation would be an invalid state for MediaPlayer.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);
                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    // Restarts the one-second refresh loop. updateSeekBar only posts when
                    // isPlaying() is already true.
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


        // Returning false lets the SeekBar still handle the touch itself. The seek is recomputed
        // on every touch event.
        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {




            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar = (SeekBar)v;
                // Integer division comes first. For example, a duration of 180500 ms gives 1805
                // per step, and progress 50 gives a seek to 90250 ms.
                playPosition = mediaPlayer_online.getDuration()/100 * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));

                return false;
            }
        });


        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar_offline = (SeekBar)v;
                // Same percentage-to-milliseconds mapping as the online bar, applied to the
                // offline player.
                PlayPosition_offline_int = mediaPlayer_offline.getDuration()/100 * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });



        // Without WRITE_EXTERNAL_STORAGE the download is not started here. Instead permission is
        // requested, and onRequestPermissionsResult calls startDownload if it is granted.
        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("ShowToast")
            @Override
            public void onClick(View v) {
                if (checkPermission()) {
                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    // This has an effect only if the offline player is already playing. Otherwise
                    // updateSeekBar_offline posts nothing.
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_3_part_3_english_activity_track_52.this,
                            R.string.please_waite, Toast.LENGTH_LONG).show();
                } else {
                    requestPermission();
                }
            }
        });



        // The order matters. Online_prepareMediaPlayer only queues prepareAsync, and onPrepared
        // runs later on the main thread, so setting the flag right after still makes the new
        // player start itself once ready.
        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Online_prepareMediaPlayer();
                start_online_when_prepared = true;

                // A freshly created player is not playing, so this click normally takes the else
                // branch and shows the pause icon ahead of the real start in onPrepared.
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
                // INVISIBLE rather than GONE marks that the storage screen was opened. onRestart
                // checks listen_online for exactly this value to restore the buttons.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);


                Intent intent = new Intent(sound_files_poly_3_part_3_english_activity_track_52.this,
                        Sd__card_mp3__Activity.class);
                startActivity(intent);

            }
        });

        // Both bars use 0–100, so progress, secondary buffering progress and the seek mapping are
        // all percentages.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);
        String current_file = String.valueOf(file);
        file_name.setText(current_file);


        // Prepared at startup so downloaded playback is ready if the file already exists. If it
        // does not, the IOException branch hides the listen-downloaded button.
        Offline_prepareMediaPlayer();

        ads();

    }

    /**
     * Holds the id returned by enqueue. It stays -1 until a download is queued, and the receiver
     * compares against it.
     */
    private long downloadId = -1;

    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Completion broadcasts for other downloads carry a different id and are ignored. An
            // intent without the extra yields -1, which matches only while no download has been
            // queued.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }

            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();


            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            updateSeekBar_offline();
            // The offline player is rebuilt because the file now exists. The instance created in
            // onCreate may have failed to get a data source.
            Offline_prepareMediaPlayer();
        }
    };

    /**
     * Toggles offline playback and switches the screen to offline mode. The online controls are
     * made invisible and the choice buttons are removed. startDownload also calls this when the
     * file is already on disk.
     */
    private void offline_mp3_method() {

        progressBar.setVisibility(View.INVISIBLE);

        // This relies on mediaPlayer_offline having been prepared. Calling start() before
        // onPrepared would hit MediaPlayer's state rules.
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

    private void Offline_prepareMediaPlayer() {
        // Every call replaces the field with a new player; the previous instance is released
        // first.
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();
        try {
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // The local path is passed as a string. prepareAsync later reads that file, and
            // onPrepared fills in the total duration.
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));

            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();
                }
            });
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    // percent is 0–100, which matches the bar's max of 100.
                    PlayerSeekBar_offline.setSecondaryProgress(percent);
                }
            });
            // The listener parameter shadows the field, so reset() acts on the player that
            // finished. A new player is then prepared so the track can be played again from the
            // start.
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer_offline) {
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);
                    // After playback ends, the listen-downloaded button is shown again so the user
                    // can replay.
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                    mediaPlayer_offline.reset();
                    progressBar.setVisibility(View.INVISIBLE);
                    Offline_prepareMediaPlayer();
                }
            });
            mediaPlayer_offline.prepareAsync();

        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            // Setting the data source can fail when the file cannot be opened. The
            // listen-downloaded button is then hidden, so it cannot reach an unprepared player.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a new streaming player each time "listen online" is clicked, after stopping the
     * refresh loop and releasing any older instance.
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
                public void onPrepared(MediaPlayer mp) {
                    // The flag is cleared before start() so a later onPrepared does not start
                    // playback again. This happens when completion re-prepares the player.
                    if (start_online_when_prepared) {
                        start_online_when_prepared = false;
                        mediaPlayer_online.start();
                    }
                    textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));
                    updateSeekBar();
                }
            });
            mediaPlayer_online.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    playerSeekBar.setSecondaryProgress(percent);
                }
            });
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer_online) {
                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);
                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);
                    mediaPlayer_online.reset();
                    // After the track ends, a new player for the same URL is prepared. The flag is
                    // false by now, so it waits for a play click instead of starting.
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


    /**
     * This is the refresh loop. For example, at 45000 ms of 180000 ms the bar gets
     * (45000/180000)×100 = 25. The updater is posted one second later only while playing, so
     * pausing ends the loop.
     */
    private void updateSeekBar() {
        if (mediaPlayer_online.isPlaying()) {
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            handler.postDelayed(updater, 1000);
        }
    }

    private void updateSeekBar_offline() {
        if (mediaPlayer_offline.isPlaying()) {
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
            handler_offline.postDelayed(updater_offline, 1000);
        }
    }

    /**
     * Formats as [h:]m:ss. Only the seconds are zero-padded. For example, 65000 ms gives "1:05",
     * and 3725000 ms gives hours 1, minutes 2, seconds 5, which is "1:2:05".
     */
    private String milliSecondToTimer(long milliSecond) {
        String timerString = "";
        String secondString;

        int hours = (int) (milliSecond / (1000 * 60 * 60));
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

    /**
     * updateSeekBar runs first so the next tick is scheduled before the label is updated. The loop
     * keeps going one second at a time until playback stops.
     */
    private final Runnable updater = new Runnable() {
        @Override
        public void run() {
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
     * If the target file already exists, nothing is downloaded and the local copy plays at once.
     * Otherwise the request is queued and the progress bar is shown until the receiver reports
     * completion.
     */
    public void startDownload(String url) {
        DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);





         if (offline_URL.exists()) {
             Toast.makeText(this, R.string.mp3_exist,Toast.LENGTH_SHORT).show();
             offline_mp3_method();
         } else {
             progressBar.setVisibility(View.VISIBLE);
             Toast.makeText(sound_files_poly_3_part_3_english_activity_track_52.this,
                     R.string.please_waite, Toast.LENGTH_LONG).show();
             request.setDescription(getString(R.string.description));
             // The request may use either mobile data or Wi-Fi.
             request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
             request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
             // The returned id is saved so onComplete can pick out this download's broadcast.
             downloadId = downloadManager.enqueue(request);

             if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                 // The receiver is registered only when a download is enqueued. It checks the
                 // download id in the intent, so it reacts only to the completion of this download.
                 registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
             }

         }
        }


    /**
     * Goes back to the track list screen, pausing online playback first. CLEAR_TOP removes screens
     * above the list activity if it is already in the back stack.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent (sound_files_poly_3_part_3_english_activity_track_52.this,
                sound_poly_3_part_3_english_activity.class);

        if (mediaPlayer_online != null && mediaPlayer_online.isPlaying()) {
            mediaPlayer_online.pause();
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();

    }

    //Check is the permission to access WRITE_EXTERNAL_STORAGE is already available
    private boolean checkPermission() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
                PackageManager.PERMISSION_GRANTED;
    }

    //Request permission for accessing the WRITE_EXTERNAL_STORAGE
    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                PERMISSION_REQUEST_CODE);
    }

    @SuppressLint("ShowToast")
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // An empty result array means the request was interrupted, so this is treated as a
            // denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startDownload(ViewURL); //Now start the download
            } else {
                Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * The Audience Network SDK is initialized before the banner view is created, added to the
     * container and loaded.
     */
    private void ads() {

        AudienceNetworkAds.initialize(this);
        ad_view_container = findViewById(R.id.ad_view_container);
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = findViewById(R.id.ad_view_container);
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
            // The online button comes back only if no online player was ever created. Otherwise
            // online mode is already set up and its button stays removed.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            // The listen-downloaded button is shown only when the file is on disk, so it never
            // offers to play a missing file.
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
        if (adView != null) {
            adView.loadAd();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // The storage button is made visible whenever the screen leaves the foreground.
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null) {
            // Clearing the flag stops a player that is still preparing from starting itself in
            // onPrepared while the screen is paused.
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
            imagePlayPause.setImageResource(R.drawable.play);
        }

        if (mediaPlayer_offline !=null) {
            imagePlayPause_offline.setImageResource(R.drawable.play);
            if (mediaPlayer_offline.isPlaying()) {
                mediaPlayer_offline.pause();
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        // the online player only exists once "listen online" was used
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        // No null check is needed here because onCreate always assigns mediaPlayer_offline.
        mediaPlayer_offline.release();
        if (adView != null) {
            adView.destroy();
        }
    }
}
