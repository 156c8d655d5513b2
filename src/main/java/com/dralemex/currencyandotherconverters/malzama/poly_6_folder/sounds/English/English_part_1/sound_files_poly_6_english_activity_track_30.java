/*
 * Plays one mp3 track in two ways: streaming it from the remote ViewURL through
 * mediaPlayer_online, or playing a saved copy under the public Documents folder through
 * mediaPlayer_offline. Each player has its own play/pause image, seek bar, time labels, Handler
 * and Runnable, and that Runnable re-posts itself every second while its player plays, moving the
 * bar and the time label. The download button hands ViewURL to the system DownloadManager, and the
 * onComplete receiver re-prepares the offline player once that download id finishes. The offline
 * player is prepared in onCreate, but the online one is built only when the listen-online button
 * is pressed, so mediaPlayer_online stays null until then. Lifecycle callbacks pause both players,
 * restore hidden buttons and reload the banner ad.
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

public class sound_files_poly_6_english_activity_track_30 extends AppCompatActivity {
    /**
     * Drives the online seek bar loop; updater is posted here and is removed before the online
     * player is paused or released.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();
    private MediaPlayer mediaPlayer_online;
    /**
     * Set true right after the listen-online button starts async preparation; onPrepared starts
     * playback and clears it, and while it is still true the play/pause image does not call start
     * on an unprepared player.
     */
    private boolean start_online_when_prepared;
    private SeekBar playerSeekBar;
    private TextView textCurrentTime;
    private TextView textTotalDuration;
    private ProgressBar progressBar;
    private ImageView imagePlayPause;
    private ImageView imagePlayPause_offline;
    private TextView textCurrentTime_offline;
    private TextView textTotalDuration_offline;
    private SeekBar PlayerSeekBar_offline;
    private MediaPlayer mediaPlayer_offline;
    /**
     * Used both as the streaming data source and as the DownloadManager request, so changing it
     * changes both paths.
     */
    String ViewURL = "https://drive.google.com/uc?export=download&id=16mbA21Di89bMSD02fLVSPSGxXOg5B5jz";
    /**
     * Used only for its name: it is the label text, the download file name and the last part of
     * offline_URL.
     */
    File file = new File("poly 6  English track 30" + ".mp3");
    /**
     * Must match the download destination in startDownload (public Documents directory plus the
     * same name), or the offline player and the exists checks look at a different path than the
     * one written.
     */
    File offline_URL = new File((Environment.getExternalStorageDirectory()) + "/Documents/" + file);
    String description = "";

    Button listen_online;
    Button download_mp3_btn;
    Button listen_current_downloaded_mp3;
    Button open_mp3_storage;

    private TextView file_name;

    /**
     * Last position in milliseconds read by updater_offline for the offline time label;
     * currentDuration is the online counterpart.
     */
    public long CurrentDuration_offline;
    public long currentDuration;
    /**
     * Seek target in milliseconds computed from the online bar's percentage;
     * PlayPosition_offline_int holds the same for the offline bar.
     */
    public int playPosition;
    public int PlayPosition_offline_int;

    private static final int PERMISSION_REQUEST_CODE = 1;

    FrameLayout ad_view_container;
    private AdView adView;
    public SeekBar seekBar;
    public SeekBar seekBar_offline;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sound_files_main_screen_activity);

        //define the TextView
        file_name = findViewById(R.id.file_name_online_offline_screen);

        // start of the Buttons
        listen_current_downloaded_mp3 = findViewById(R.id.listen_current_downloaded_mp3_btn);
        download_mp3_btn = findViewById(R.id.download_mp3_btn);
        listen_online = findViewById(R.id.listen_online);
        open_mp3_storage = findViewById(R.id.open_mp3_storage);

        //start to define the player ImageViews
        imagePlayPause = findViewById(R.id.imagePlayPause);
        imagePlayPause_offline = findViewById(R.id.imagePlayPause_offline);

        //start to define the player TextView
        textCurrentTime = findViewById(R.id.textCurrentTime);
        textCurrentTime_offline = findViewById(R.id.textCurrentTime_offline);
        textTotalDuration = findViewById(R.id.textTotalDuration);
        textTotalDuration_offline = findViewById(R.id.textTotalDuration_offline);

        //start to define the player Seek Bar
        playerSeekBar = findViewById(R.id.playerSeekBar);
        PlayerSeekBar_offline = findViewById(R.id.PlayerSeekBar_offline);

        //start of the usual activities
        View decorView = getWindow().getDecorView();
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        // Start usual view activities
        progressBar = findViewById(R.id.progressbar);
        // All player controls start hidden; each player's controls appear once its listen button
        // is chosen, and the local button is shown later by the download receiver, by offline
        // completion, or by onRestart when the file exists.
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

        // start imageview on click
        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Relies on listen_online having built mediaPlayer_online, since this image stays
                // hidden until then.
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);
                } else {
                    // If onPrepared has not run yet, starting is left to it; only the icon and
                    // buttons change here.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);
                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    // Updating progress bar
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

        //start Play Seek code
        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar = (SeekBar) v;
                // Maps the 0 to 100 bar onto milliseconds: for a 185000 ms track at progress 40,
                // (185000 / 100) * 40 = 74000 ms; the integer division drops up to 99 ms of the
                // total before multiplying.
                playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                // Returning false lets the SeekBar still handle the touch and move its thumb; this
                // listener runs before that, on every event of a drag, so it reads the progress
                // from before the current event.
                return false;
            }
        });

        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar_offline = (SeekBar) v;
                // Same percentage-to-milliseconds mapping as the online bar, applied to the local
                // player.
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });

        //let the Download Manager Button work
        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The public Documents destination needs WRITE_EXTERNAL_STORAGE; without it the
                // request result arrives in onRequestPermissionsResult, which starts the download
                // on a grant.
                if (checkPermission()) {
                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    // Posts the offline update loop only if the local player is already playing;
                    // otherwise this call does nothing.
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_6_english_activity_track_30.this, R.string.please_waite, Toast.LENGTH_LONG).show();
                } else {
                    requestPermission();
                }
            }
        });

        //let the Play Online Button work
        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Releases any earlier online player and begins async preparation; the flag is set
                // on the next line before onPrepared can run on this main thread, so playback
                // starts once preparation finishes.
                Online_prepareMediaPlayer();
                start_online_when_prepared = true;

                // The player was just created, so it is not playing and the else branch runs;
                // updateSeekBar then posts nothing until onPrepared calls it after start.
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                } else {
                    imagePlayPause.setImageResource(R.drawable.pause);
                    // Updating progress bar
                    updateSeekBar();
                }
                // Displaying the online player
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

        //let the Local storage Play Button work
        listen_current_downloaded_mp3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                offline_mp3_method();
            }
        });

        // start to work the Open music Local storage Button to open the mp3 files screen
        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // INVISIBLE rather than GONE marks that the storage screen was opened; onRestart
                // checks listen_online for INVISIBLE to bring these buttons back.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);

                Intent sd = new Intent(sound_files_poly_6_english_activity_track_30.this, Sd__card_mp3__Activity.class);
                startActivity(sd);
            }
        });

        // Both bars work in percent, matching the touch mapping, the progress updates and the 0 to
        // 100 buffering percent.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);

        String file_name_online_offline_screen = String.valueOf(file);
        file_name.setText(file_name_online_offline_screen);

        //Preparing the player of MediaPlayer to Play on Local
        Offline_prepareMediaPlayer();

        ads(); // initialize facebook ads
    }


    private void offline_mp3_method() {
        progressBar.setVisibility(View.INVISIBLE);

        // Acts as a toggle: a call while playing pauses and stops the offline update loop.
        if (mediaPlayer_offline.isPlaying()) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.pause();
            imagePlayPause_offline.setImageResource(R.drawable.play);
            // The player is paused at this point, so this call posts nothing.
            updateSeekBar_offline();
        } else {
            mediaPlayer_offline.start();
            imagePlayPause_offline.setImageResource(R.drawable.pause);
            // Updating progress bar
            updateSeekBar_offline();
        }

        // Shows the offline controls and hides the online ones and all four buttons, so one player
        // is visible at a time.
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
        // Any previous offline player is released before a new one is built, and its pending
        // updates are removed so updater_offline does not run on the released instance.
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();
        try {
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // The path may not exist yet; setDataSource then throws IOException and the local
            // listen button stays hidden.
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));
            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Displaying Total Duration time
                    textTotalDuration_offline.setText("" + milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    // Updating progress bar
                    updateSeekBar_offline();
                }
            });
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {

                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    PlayerSeekBar_offline.setSecondaryProgress(percent);
                }

            });
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp_off) {
                    // After completion the player is reset and rebuilt so the track can be played
                    // again from the start through the local button shown here.
                    PlayerSeekBar_offline.setProgress(0); //Progress bar goes to 0 on completion
                    imagePlayPause_offline.setImageResource(R.drawable.play); //Display play button
                    textCurrentTime_offline.setText(R.string.zero); //update current time text
                    textTotalDuration_offline.setText(R.string.zero); //update current total duration text
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                    mp_off.reset(); //Reset to beginning
                    progressBar.setVisibility(View.INVISIBLE);
                    Offline_prepareMediaPlayer(); //Prepare again for replay
                }
            });
            // Preparation finishes later in onPrepared, which never calls start, so offline
            // playback begins only through offline_mp3_method or the play/pause image.
            mediaPlayer_offline.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }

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
                    // Starts just the playback requested by listen_online; onPause clears the flag
                    // so a preparation finishing after the screen leaves does not start sound.
                    if (start_online_when_prepared) {
                        start_online_when_prepared = false;
                        mediaPlayer_online.start();
                    }
                    // Displaying Total Duration time
                    textTotalDuration.setText("" + milliSecondToTimer(mediaPlayer_online.getDuration()));
                    // Updating progress bar
                    updateSeekBar();
                }
            });
            mediaPlayer_online.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    // percent runs 0 to 100 and is shown as secondary progress on the 100-max bar.
                    playerSeekBar.setSecondaryProgress(percent);
                }
            });
            //set listener when the current Duration is finished
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp_on) {
                    playerSeekBar.setProgress(0); //Progress bar goes to 0 on completion
                    imagePlayPause.setImageResource(R.drawable.play); //Display play button
                    textCurrentTime.setText(R.string.zero); //update current time text
                    textTotalDuration.setText(R.string.zero); //update current total duration text
                    // Resets, then rebuilds through Online_prepareMediaPlayer, which releases this
                    // instance; the flag is false, so the new player waits for the play image.
                    mp_on.reset(); //Reset to beginning
                    Online_prepareMediaPlayer(); //Prepare again for replay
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

    private void updateSeekBar() {
        // The loop stops by itself once the player stops playing, because nothing is re-posted;
        // example: at 30000 ms of 120000 ms, 0.25 * 100 sets progress 25.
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
     * Runs one second after each post: updateSeekBar queues the next run first, then the time
     * label is refreshed.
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

    private String milliSecondToTimer(long milliSecond) {
        String timerString = "";
        String secondString;
        // Example: 3725000 ms gives 1 hour, 2 minutes and 5 seconds, returned as "1:2:05"; under
        // one hour the hour part is left out, so 65000 ms gives "1:05".
        int hours = (int) (milliSecond / (1000 * 60 * 60));
        int minutes = (int) (milliSecond % (1000 * 60 * 60)) / (1000 * 60);
        int seconds = (int) ((milliSecond % (1000 * 60 * 60)) % (1000 * 60) / 1000);
        if (hours > 0) {
            timerString = hours + ":";
        }
        // Only seconds are padded to two digits; minutes are written as they are.
        if (seconds < 10) {
            secondString = "0" + seconds;
        } else {
            secondString = "" + seconds;
        }
        timerString = timerString + minutes + ":" + secondString;
        return timerString;
    }

    public void startDownload(String url) {
        DownloadManager downloadmanager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // An existing file skips the download and plays the local copy at once.
        if (offline_URL.exists()) {

            Toast.makeText(sound_files_poly_6_english_activity_track_30.this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();

        } else {

            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(sound_files_poly_6_english_activity_track_30.this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // Same folder and name as offline_URL, so the finished file is the one the offline
            // player reads.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // Kept so onComplete can ignore completion broadcasts for other downloads.
            downloadId = downloadmanager.enqueue(request);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                //Register Receiver for Download Complete event.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }

        }
    }

    /**
     * Stays -1 until a download is enqueued, the same value used as the default when the broadcast
     * extra is read.
     */
    private long downloadId = -1;

    //Broadcast receiver for Download Complete
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context c, Intent i) {
            if (i.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(c, R.string.finished, Toast.LENGTH_LONG).show();
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            // The offline player is not playing here, so this posts nothing; the prepare below is
            // what picks up the newly written file.
            updateSeekBar_offline();

            //Preparing the player of MediaPlayer to Play on Local
            Offline_prepareMediaPlayer();
        }

    };

    //press back button
    @Override
    public void onBackPressed() {
        // Returns to the part list, pausing online playback first.
        Intent i = new Intent(sound_files_poly_6_english_activity_track_30.this, sound_poly_6_part_1_english_activity.class);
        // The online player is null until listen_online is pressed.
        if (mediaPlayer_online != null && mediaPlayer_online.isPlaying()) {
            mediaPlayer_online.pause();
        }
        // CLEAR_TOP removes activities above an existing part list instance rather than stacking a
        // new one.
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        finish();
    }

    //permission to access memory
    private boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // An empty grantResults means the request was cancelled and is handled as a
                // refusal.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Unlike the button path, the buttons are not hidden here.
                    startDownload(ViewURL);
                } else {
                    Toast.makeText(sound_files_poly_6_english_activity_track_30.this, R.string.allow_please, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    private void ads() {
        // Initialize the Audience Network SDK
        AudienceNetworkAds.initialize(this);
        ad_view_container = findViewById(R.id.ad_view_container);

        // The SDK is initialized just above before the banner is built; the banner goes into
        // ad_view_container and is reloaded in onResume and onRestart.
        adView = new com.facebook.ads.AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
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
            // Listen-online returns only if no online player has been created; otherwise the
            // online controls stay in use.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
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

    //pause method
    @Override
    protected void onPause() {
        super.onPause();
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null) {
            // Clearing the flag keeps an online preparation that completes while the screen is
            // hidden from starting playback.
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
            // change button image to play button
            imagePlayPause.setImageResource(R.drawable.play);
        }
        if (mediaPlayer_offline != null) {
            imagePlayPause_offline.setImageResource(R.drawable.play);
            if (mediaPlayer_offline.isPlaying()) {
                mediaPlayer_offline.pause();
            }
        }
    }

    //destroy method
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending updaters are dropped before release so no queued run calls into a released
        // player.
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
