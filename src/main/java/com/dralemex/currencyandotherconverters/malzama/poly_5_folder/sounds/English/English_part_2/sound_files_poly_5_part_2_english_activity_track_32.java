/*
 * Plays one MP3 track either by streaming it from a remote address or from a copy saved under the
 * public Documents folder, and downloads that copy on request. Each source has its own
 * MediaPlayer, play/pause image, seek bar, time labels and Handler, and each player is rebuilt by
 * its prepare method whenever it finishes or needs a fresh start. Button clicks, the
 * download-complete broadcast and lifecycle callbacks switch which controls are visible. The
 * storage permission must be granted before a download is queued. The seek bars work in percent,
 * and a once-a-second runnable keeps each bar and its time label in step with its player.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_5_folder.sounds.English.English_part_2;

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

public class sound_files_poly_5_part_2_english_activity_track_32 extends AppCompatActivity {

    /**
     * Sent with the storage permission request and matched again in onRequestPermissionsResult, so
     * only that request's answer starts the download.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;
    private AdView adView;

    Button listen_online;
    Button download_mp3_btn;
    Button listen_current_downloaded_mp3;
    Button open_mp3_storage;

    private ProgressBar progressBar;

    String ViewURL = "https://drive.google.com/uc?export=download&id=1WYb9oiCe5YoL5XluiXLfxA8-YrZEbADp";

    private TextView file_name;
    /**
     * A relative File used only for its name: it is the label shown on screen, the download's file
     * name and the last part of offline_URL.
     */
    File file = new File("poly 5 English track 32.mp3");

    /**
     * Absolute path of the saved copy, built from the same folder and name that startDownload
     * gives the download manager, so the offline player and the existence checks read the file the
     * download writes.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);

    String description = "";


    FrameLayout ad_view_container;

    //declare the seekbar as global
    public SeekBar seekBar;
    /**
     * Seek target in milliseconds, computed from the bar's percent progress.
     */
    public int playPosition;

    public SeekBar seekBar_offline;
    public int PlayPosition_offline_int;


    //declare the mediaPlayer as global
    private MediaPlayer mediaPlayer_online;
    /**
     * Set when the user asks to listen online and cleared once onPrepared has started playback; it
     * stops the play/pause image from calling start() on a player that is still preparing.
     */
    private boolean start_online_when_prepared;
    private MediaPlayer mediaPlayer_offline;

    private ImageView imagePlayPause;
    private ImageView imagePlayPause_offline;

    //declare the 4 textview as global
    private TextView textCurrentTime;
    private TextView textCurrentTime_offline;

    private TextView textTotalDuration;
    private TextView textTotalDuration_offline;

    private SeekBar playerSeekBar;
    private SeekBar PlayerSeekBar_offline;

    public long currentDuration;
    public long CurrentDuration_offline;

    //handlers and runnables to keep the seekbars updating automatically
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();


    /**
     * Posted on the main thread one second after each updateSeekBar call; since updateSeekBar
     * posts it again while the player is playing, the two form a loop that stops once playback
     * pauses or the callbacks are removed.
     */
    private final Runnable updater = new Runnable() {
        @Override
        public void run() {

            updateSeekBar();

            // Read the position after moving the bar, so the label and the bar show the same
            // moment.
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sound_files_main_screen_activity);

        //initialize the file name and the buttons
        file_name = (TextView) findViewById(R.id.file_name_online_offline_screen);
        listen_current_downloaded_mp3 = (Button) findViewById(R.id.listen_current_downloaded_mp3_btn);
        download_mp3_btn = (Button) findViewById(R.id.download_mp3_btn);
        listen_online = (Button) findViewById(R.id.listen_online);
        open_mp3_storage = (Button) findViewById(R.id.open_mp3_storage);

        //initialize the play/pause images
        imagePlayPause = (ImageView) findViewById(R.id.imagePlayPause);
        imagePlayPause_offline = (ImageView) findViewById(R.id.imagePlayPause_offline);

        //initialize the textviews
        textCurrentTime = (TextView) findViewById(R.id.textCurrentTime);
        textCurrentTime_offline = (TextView) findViewById(R.id.textCurrentTime_offline);
        textTotalDuration = (TextView) findViewById(R.id.textTotalDuration);
        textTotalDuration_offline = (TextView) findViewById(R.id.textTotalDuration_offline);

        //initialize the seekbar
        playerSeekBar = (SeekBar) findViewById(R.id.playerSeekBar);
        PlayerSeekBar_offline = (SeekBar) findViewById(R.id.PlayerSeekBar_offline);

        // To make fullscreen
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);

        // To get the action bar
        ActionBar action_bar = getActionBar();

        // For Hide action bar
        if (action_bar != null) {
            action_bar.hide();
        }

        progressBar = (ProgressBar) findViewById(R.id.progressbar);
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



        // This image is made visible only by the listen-online button, which creates
        // mediaPlayer_online first, so the player exists when this runs.
        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mediaPlayer_online.isPlaying()) {
                    //stop
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);
                } else {
                    //start
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);
                    // The download and storage buttons are hidden during playback and shown again
                    // on pause.
                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    updateSeekBar();
                }
            }
        });

        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mediaPlayer_offline.isPlaying()) {
                    //pause
                    handler_offline.removeCallbacks(updater_offline);
                    mediaPlayer_offline.pause();
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                } else {
                    //start
                    mediaPlayer_offline.start();
                    imagePlayPause_offline.setImageResource(R.drawable.pause);
                    updateSeekBar_offline();
                }
            }
        });


        //seek when the seekbar is touched
        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar = (SeekBar) v;
                // Turns percent progress into milliseconds; the duration is divided first, so e.g.
                // a 245,678 ms track at 40 percent seeks to 2456 * 40 = 98,240 ms.
                playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));

                // Returning false leaves the touch to the SeekBar's own handling, so the thumb
                // still moves.
                return false;
            }
        });

        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar_offline = (SeekBar) v;
                // Same percent-to-milliseconds conversion as the online bar, applied to the
                // offline player.
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));

                return false;
            }
        });

        download_mp3_btn.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                // The download needs write access to external storage; without it the permission
                // dialog is shown and onRequestPermissionsResult starts the download if it is
                // granted.
                if (checkPermission()) {
                    startDownload(ViewURL);

                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);

                    updateSeekBar_offline();

                    Toast.makeText(sound_files_poly_5_part_2_english_activity_track_32.this, R.string.please_waite, Toast.LENGTH_LONG).show();
                } else {
                    requestPermission();
                }
            }

        });








        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new player is built on every press, releasing any earlier one, and its
                // preparation runs in the background.
                Online_prepareMediaPlayer();
                // Set right after prepareAsync returns; onPrepared runs later on the main thread,
                // so it sees true and starts playback.
                start_online_when_prepared = true;

                if (mediaPlayer_online.isPlaying()) {
                    //stop
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                } else {
                    //start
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
            public void onClick(View v) {
                offline_mp3_method();
            }
        });




        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // INVISIBLE rather than GONE marks that the storage screen was opened; onRestart
                // looks for this state to show the buttons again.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);

                Intent open_mp3_intent = new Intent(sound_files_poly_5_part_2_english_activity_track_32.this, Sd__card_mp3__Activity.class);
                startActivity(open_mp3_intent);
            }
        });

        // Progress is kept in percent, which matches the buffering percent given as secondary
        // progress and the divide-by-100 seek math.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);


        String string = String.valueOf(file);
        file_name.setText(string);

        // Prepares a copy saved in an earlier session so it can be played without downloading
        // again; if no file is there, preparation fails quietly.
        Offline_prepareMediaPlayer();

        ads();
    }

    private void offline_mp3_method() {
        // Hides any spinner left from a download, since the file is now being played.
        progressBar.setVisibility(View.INVISIBLE);
        // Acts as a toggle: a second call pauses playback and stops the progress loop.
        if (mediaPlayer_offline.isPlaying()) {
            //pause
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.pause();
            imagePlayPause_offline.setImageResource(R.drawable.play);
            updateSeekBar_offline();
        } else {
            //start
            mediaPlayer_offline.start();
            imagePlayPause_offline.setImageResource(R.drawable.pause);
            updateSeekBar_offline();
        }

        imagePlayPause_offline.setVisibility(View.VISIBLE);
        textCurrentTime_offline.setVisibility(View.VISIBLE);
        textTotalDuration_offline.setVisibility(View.VISIBLE);
        PlayerSeekBar_offline.setVisibility(View.VISIBLE);

        // The online controls are made invisible so the layout keeps their space while the offline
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

    private void Offline_prepareMediaPlayer() {

        // Removing pending updates before release keeps the updater from reading a released
        // player.
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();
        try {
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);

            // Points the player at the file path built in offline_URL.
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));

            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer player) {
                    //update total duration
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();
                }
            });
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    // For a local file this percent fills the bar's secondary track.
                    PlayerSeekBar_offline.setSecondaryProgress(percent);
                }
            });
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    // Both labels fall back to the zero string until the rebuilt player reports
                    // its duration.
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);

                    // Once the track ends, the user can start it again from this button.
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);

                    mp.reset();

                    progressBar.setVisibility(View.INVISIBLE);
                    // Builds a fresh prepared player on the same file, so the track can be
                    // replayed from the start.
                    Offline_prepareMediaPlayer();
                }
            });
            // Returns at once; onPrepared later fills in the total duration.
            mediaPlayer_offline.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            // An I/O failure here usually means no saved file yet, so the button that plays it
            // stays hidden.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }


    }

    //method to prepare the player
    private void Online_prepareMediaPlayer() {

        // Same release-and-rebuild order as the offline player, so only one online player holds
        // resources.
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
                public void onPrepared(MediaPlayer player) {
                    //start
                    if (start_online_when_prepared) {
                        start_online_when_prepared = false;
                        mediaPlayer_online.start();
                    }
                    //update total duration
                    textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));
                    updateSeekBar();
                }
            });
            mediaPlayer_online.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    // Buffering percent for the stream, drawn as the bar's secondary progress.
                    playerSeekBar.setSecondaryProgress(percent);
                }
            });
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);
                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);

                    // Reset before rebuilding; Online_prepareMediaPlayer then releases this player
                    // and builds a new one on the same address.
                    mp.reset();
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


    private void updateSeekBar() {
        if (mediaPlayer_online.isPlaying()) {
            // Float division keeps the fraction before scaling, e.g. 98,000 ms of 245,000 ms gives
            // 0.4 and a progress of 40; integer division would give 0.
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            // Schedules the updater, which calls this method again in one second while playback
            // continues.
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
     * Splits milliseconds into hours, minutes and seconds; hours appear only when above zero,
     * minutes are not padded and seconds are padded to two digits, so 65,000 ms gives 1:05 and
     * 3,725,000 ms gives 1:2:05.
     */
    private String milliSecondToTimer(long milliSeconds) {
        String timerString = "";
        String secondsString;
        String minuteString;
        String hourString = "";

        int minute;
        int seconds;
        int remainder, hours;

        // Whole hours; the remainder then holds what is left below an hour.
        hours = (int) (milliSeconds / (1000 * 60 * 60));

        remainder = (int) (milliSeconds % (1000 * 60 * 60));

        minute = (remainder / (1000 * 60));

        // What remains below a minute, later divided into whole seconds; leftover milliseconds are
        // dropped.
        remainder = remainder % (1000 * 60);

        seconds = (remainder / 1000);

        if (hours > 0) {
            hourString = hours + ":";
        }

        minuteString = minute + ":";

        if (seconds < 10) {
            secondsString = "0" + seconds;
        } else {
            secondsString = "" + seconds;
        }

        timerString = hourString + minuteString + secondsString;
        return timerString;
    }

    // Code for downloading file
    public void startDownload(String ViewURL) {
        //create download manager object
        DownloadManager downloadManager = (DownloadManager) (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        //gets file url
        Uri uri = Uri.parse(ViewURL);

        //request object
        DownloadManager.Request request = new DownloadManager.Request(uri);

        // The system notification stays after completion so the user can see the file arrived.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // An existing copy is played instead of being downloaded again.
        if (offline_URL.exists()) {
            Toast.makeText(this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        } else {
            progressBar.setVisibility(View.VISIBLE);

            Toast.makeText(sound_files_poly_5_part_2_english_activity_track_32.this, R.string.please_waite, Toast.LENGTH_LONG).show();

            request.setDescription(getString(R.string.description));
            // The download may use either Wi-Fi or mobile data.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // Saves under the public Documents folder with the same name, which is the path held
            // by offline_URL.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            //enqueue
            downloadId = downloadManager.enqueue(request);
            //broadcastreceiver for if download complete
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                // The receiver is registered on every new enqueue. It checks the download id, so
                // only this download's completion broadcast triggers the offline setup.
                registerReceiver(onComplete,
                        new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    /**
     * Id of the download queued by this screen; -1 until startDownload enqueues one.
     */
    private long downloadId = -1;

    BroadcastReceiver onComplete = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent arg1) {
            // Completion broadcasts for other downloads carry other ids and are ignored here.
            if (arg1.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);

            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);

            // The old offline player is not playing at this point, so this call posts no update;
            // the rebuild below does the real work.
            updateSeekBar_offline();
            // Rebuilds the offline player now that the file exists, so the listen button shown
            // above can play it.
            Offline_prepareMediaPlayer();

        }
    };

    @Override
    public void onBackPressed() {
        // Online playback is paused first, so audio does not continue behind it.
        Intent intent = new Intent(this, sound_poly_5_part_2_english_activity.class);

        if (mediaPlayer_online != null && mediaPlayer_online.isPlaying()) {
            mediaPlayer_online.pause();
        }

        // Brings the existing list screen to the top, clearing screens above it, and this screen
        // then finishes instead of staying in the back stack.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    private boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE);
        // Only a granted result counts; a denied result makes the click handler ask for the
        // permission.
        return result == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // The results array is empty when the request is interrupted, so its length is
                // checked before reading the first entry.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // Starts the download straight after the grant, so the user does not have to
                    // press the button again.
                    startDownload(ViewURL);
                } else {
                    Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    private void ads() {
        // The ad library is initialized before the banner is created and loaded.
        AudienceNetworkAds.initialize(this);

        //Finding the ad_vieW_container Layout
        ad_view_container = findViewById(R.id.ad_view_container);

        //Instantiate adView_Facebook object for Facebook Ad
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

        //Finding the FrameLayout and inflating the Facebook Ads
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        // The banner is added to the container from the layout before an ad is requested.
        adContainer.addView(adView);

        //request to load an ad
        adView.loadAd();
    }


    @Override
    protected void onRestart() {
        super.onRestart();
        // Buttons hidden when the storage screen was opened are shown again.
        if (listen_online.getVisibility() == View.INVISIBLE) {
            download_mp3_btn.setVisibility(View.VISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            // The listen-online button comes back only if online playback was never started, since
            // a player already exists otherwise.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            // The button that plays the saved copy is shown only when the file is on storage.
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
        // A new ad is requested each time the screen comes back to the foreground.
        if (adView != null) {
            adView.loadAd();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The storage button is shown again whenever the screen leaves the foreground.
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null) {
            // Cleared so a stream still preparing does not start playing while the screen is in
            // the background.
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
            imagePlayPause.setImageResource(R.drawable.play);
        }

        if (mediaPlayer_offline != null) {
            // The icon is set to play because the player is paused below and must be restarted by
            // hand.
            imagePlayPause_offline.setImageResource(R.drawable.play);
            if (mediaPlayer_offline.isPlaying()) {
                mediaPlayer_offline.pause();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending updates are removed first so no runnable runs against a released player.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        // the online player only exists once the user chose to listen online
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        // No null check is needed here: onCreate always creates the offline player, even when its
        // data source fails.
        mediaPlayer_offline.release();

        if (adView != null) {
            adView.destroy();
        }
    }
}
