/*
 * Plays one audio track three ways: streamed from a remote URL, downloaded with DownloadManager
 * into the public Documents folder, or played from that downloaded copy. Each mode has its own
 * MediaPlayer, seek bar, time labels, Handler and Runnable. The updateSeekBar methods post a
 * Runnable one second ahead, and that Runnable calls back into them, so a refresh loop runs only
 * while its player is playing. Completion listeners and the download-complete receiver rebuild
 * players through the two prepare methods. Lifecycle callbacks pause playback, restore buttons
 * after the storage screen closes, and release both players when the activity is destroyed.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_7_folder.sounds.English.English_part_3;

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

public class sound_files_poly_7_part_3_english_activity_track_142 extends AppCompatActivity {
    //create variable
    private SeekBar playerSeekBar, PlayerSeekBar_offline;
    private ImageView imagePlayPause;
    private ImageView imagePlayPause_offline;
    private TextView textCurrentTime, textTotalDuration, textCurrentTime_offline, textTotalDuration_offline;
    private MediaPlayer mediaPlayer_online, mediaPlayer_offline;
    /**
     * Set true by listen_online right after an async prepare starts. onPrepared then starts
     * playback and clears the flag, and the play button skips start() while the flag is set.
     * onPause clears it so a pending prepare does not start audio while the screen is away.
     */
    private boolean start_online_when_prepared;
    public SeekBar seekBar, seekBar_offline;
    /**
     * Seek targets in milliseconds, worked out from the seek bars' 0–100 progress.
     */
    public int playPosition, PlayPosition_offline_int;
    @SuppressLint("StaticFieldLeak")
    private ProgressBar progressBar;
    String ViewURL = "https://drive.google.com/uc?export=download&id=1Zq8uMEiqVlcbWdBtP7AvHAirFYGwE3y2";
    /**
     * A relative name with no directory. It is used as the on-screen label, as the DownloadManager
     * subpath, and to build offline_URL.
     */
    File file = new File("poly 7 English track 142.mp3");
    /**
     * External storage root plus "/Documents/" plus the name. This must match where
     * setDestinationInExternalPublicDir(DIRECTORY_DOCUMENTS, name) writes, so that exists() checks
     * and the offline player find the downloaded file.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    String description = "";
    Button listen_current_downloaded_mp3, download_mp3_btn, listen_online, open_mp3_storage;
    private TextView file_name;
    private static final int PERMISSION_REQUEST_CODE = 1;


    /**
     * Last playback positions in milliseconds, read once per second by the two updaters.
     */
    public long currentDuration, CurrentDuration_offline;

    FrameLayout ad_view_container;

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

        // To hide status bar in my activity
        View decorView = getWindow().getDecorView();
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);

        //hide action bar
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        progressBar = findViewById(R.id.progressbar);
        // At start only the download, listen-online and open-storage buttons are visible; every
        // playback control stays GONE until a mode is chosen.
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


        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removing pending callbacks before pausing ends the once-a-second refresh loop.
                // The download and storage buttons return only while streaming is paused.
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);

                } else {
                    // While a prepare started by listen_online is still pending, start() is left
                    // to onPrepared, because the player is not ready yet.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);
                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    // This posts the refresh loop only if the player is now playing. If prepare is
                    // still pending, onPrepared calls updateSeekBar instead.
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

        // To set and control playerseekbar position
        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //  To get duration for current seekbar
                seekBar = (SeekBar) v;
                // Example: duration 245,678 ms / 100 = 2,456 by integer division, times progress
                // 40 = 98,240 ms. Returning false lets the SeekBar still handle the touch and move
                // its thumb. The progress read here is the value the bar had before it handles
                // this event.
                playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);

                //To set current of seekbar
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                return false;
            }
        });
        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                //  To get duration for current seekbar
                seekBar_offline = (SeekBar) v;
                // Same percentage-to-milliseconds conversion as the streaming bar, applied to the
                // downloaded file's player.
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);

                //To set current of seekbar
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });
        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkPermission()) {

                    // startDownload either plays an existing file or queues a new download. The
                    // buttons are then hidden. updateSeekBar_offline does nothing unless the
                    // offline player is already playing.
                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_7_part_3_english_activity_track_142.this, R.string.please_waite, Toast.LENGTH_LONG).show();
                } else {
                    // The answer arrives in onRequestPermissionsResult, which calls startDownload
                    // directly; the button hiding above is not repeated on that path.
                    requestPermission();
                }
            }
        });

        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Releases any earlier stream player and starts a new async prepare. Setting the
                // flag after this call is still in time, because onPrepared is delivered later
                // through the main thread's message loop.
                Online_prepareMediaPlayer();
                start_online_when_prepared = true;
                // The player was just created and is unprepared, so isPlaying reports false and
                // the else branch shows the pause icon. updateSeekBar posts nothing until
                // onPrepared calls it.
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

                // listen_online is hidden after the first stream starts. onRestart shows it again
                // only when no stream player exists.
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
                // INVISIBLE rather than GONE is the marker onRestart checks on listen_online to
                // know this screen opened the storage activity.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);

                Intent intent = new Intent(sound_files_poly_7_part_3_english_activity_track_142.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });


        //seekbar range in percent
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);

        //To get file name
        String text = String.valueOf(file);
        file_name.setText(text);

        // prepare the downloaded mp3
        Offline_prepareMediaPlayer();
        ads();
    }


    // play mp3 and control method
    private void offline_mp3_method() {
        // Toggles offline playback. It is called from the listen-downloaded button and from
        // startDownload when the file already exists.
        progressBar.setVisibility(View.INVISIBLE);
        if (mediaPlayer_offline.isPlaying()) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.pause();
            imagePlayPause_offline.setImageResource(R.drawable.play);
            // In the pause branch this posts nothing, because the player has just stopped playing.
            updateSeekBar_offline();

        } else {
            mediaPlayer_offline.start();
            imagePlayPause_offline.setImageResource(R.drawable.pause);
            updateSeekBar_offline();
        }
        //play offline mp3
        imagePlayPause_offline.setVisibility(View.VISIBLE);
        textCurrentTime_offline.setVisibility(View.VISIBLE);
        textTotalDuration_offline.setVisibility(View.VISIBLE);
        PlayerSeekBar_offline.setVisibility(View.VISIBLE);

        //hide online mp3 controls
        imagePlayPause.setVisibility(View.INVISIBLE);
        textCurrentTime.setVisibility(View.INVISIBLE);
        textTotalDuration.setVisibility(View.INVISIBLE);
        playerSeekBar.setVisibility(View.INVISIBLE);

        //hide all buttons while the offline mp3 plays
        download_mp3_btn.setVisibility(View.GONE);
        listen_online.setVisibility(View.GONE);
        open_mp3_storage.setVisibility(View.GONE);
        listen_current_downloaded_mp3.setVisibility(View.GONE);

    }

    //prepare the downloaded mp3
    private void Offline_prepareMediaPlayer() {
        // Cancelling the refresh loop before release stops updater_offline from calling into a
        // released player. This method runs at start, after each completion, and after each
        // finished download, and each time builds a fresh player.
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();
        try {
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // Any IOException from setDataSource hides the listen-to-downloaded button, leaving
            // this player unprepared and without a total-duration label.
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));

            // The total duration is only known once prepared. updateSeekBar_offline here starts
            // the loop only if something already started playback.
            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    //To set duration and update seekbar
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();
                }
            });
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int i) {
                    // i is the buffered percentage, matching the bar's maximum of 100.
                    PlayerSeekBar_offline.setSecondaryProgress(i);

                }
            });
            // After playback ends the labels show zero and the listen button returns. The player
            // is then reset and replaced by a freshly prepared one, so the next tap plays from the
            // start.
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                    mp.reset();
                    progressBar.setVisibility(View.INVISIBLE);
                    Offline_prepareMediaPlayer();
                }
            });
            // Returns at once; onPrepared fires later on the main thread.
            mediaPlayer_offline.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }

    }

    //Stream on mp3_url

    private void Online_prepareMediaPlayer() {
        // Same release-and-rebuild order as the offline player, so the old stream's refresh loop
        // cannot touch a released player.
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
                    //To start player
                    if (start_online_when_prepared) {
                        start_online_when_prepared = false;
                        mediaPlayer_online.start();
                    }

                    //To set duration and update seekbar
                    textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));
                    updateSeekBar();
                }
            });
            //To get buffering
            mediaPlayer_online.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int pBuffering) {
                    // pBuffering is a 0–100 percentage of the stream downloaded, drawn as the
                    // bar's secondary progress.
                    playerSeekBar.setSecondaryProgress(pBuffering);
                }
            });
            //complete the mp3 online and offline
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // The recreated player is not started, because start_online_when_prepared is
                    // false by now; playback resumes only through the play button.
                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);
                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);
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

    // Using handler to  update seekbar play = pause
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();

    /**
     * Calls updateSeekBar first; it reposts this Runnable only while playing, giving a loop of
     * about one second that stops itself when playback pauses or ends.
     */
    private final Runnable updater = new Runnable() {
        @Override
        public void run() {

            updateSeekBar();
            currentDuration = mediaPlayer_online.getCurrentPosition();
            textCurrentTime.setText(milliSecondToTimer(currentDuration));
        }
    };
    /**
     * Offline counterpart of updater, refreshing the offline bar and current-time label once per
     * second.
     */
    private final Runnable updater_offline = new Runnable() {
        @Override
        public void run() {

            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };

    // To update seekbar progress
    private void updateSeekBar() {
        if (mediaPlayer_online.isPlaying()) {
            // Float division avoids integer truncation to zero. Example: 98,240 / 245,678 ≈
            // 0.3999, times 100 ≈ 39.99, cast to 39.
            playerSeekBar.setProgress((int) ((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration() * 100f));
            handler.postDelayed(updater, 1000);
        }
    }

    private void updateSeekBar_offline() {
        if (mediaPlayer_offline.isPlaying()) {
            // Same percentage formula as the streaming bar, followed by a one-second repost of
            // updater_offline.
            PlayerSeekBar_offline.setProgress((int) ((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration() * 100f));
            handler_offline.postDelayed(updater_offline, 1000);
        }
    }

    // create method to achieved the timer text
    private String milliSecondToTimer(long milliSecond) {
        // Example: 3,725,000 ms gives hours 1; the remainder 125,000 gives minute 2 and second 5,
        // so the text is "1:2:05". 98,240 ms gives "1:38" and 0 gives "0:00". Minutes are never
        // zero-padded, and hours appear only when greater than zero.
        String timeTimer = "";
        String seconds;
        int hours = (int) ((milliSecond / (1000 * 60 * 60)));
        int minute = (int) ((milliSecond % (1000 * 60 * 60) / (1000 * 60)));

        int second = (int) ((milliSecond % (1000 * 60 * 60) % (1000 * 60) / 1000));

        if (hours > 0) {
            timeTimer = hours + ":";
        }
        //seconds padded to two digits
        if (second < 10) {
            seconds = "0" + second;
        } else {
            seconds = "" + second;
        }
        timeTimer = timeTimer + minute + ":" + seconds;
        return timeTimer;
    }


    // Starting Method download from server
    public void startDownload(String ViewURL_edit) {
        // The request is built before the existence check but is only enqueued when the file is
        // missing.
        DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE); //Create instance for download manager
        Uri uri = Uri.parse(ViewURL_edit); //parse the link
        DownloadManager.Request request = new DownloadManager.Request(uri); //Create instance for download manger to resister request
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED); //Set notification view

        // An existing copy is played instead of being downloaded again.
        if (offline_URL.exists()) {
            Toast.makeText(this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();

        } else {
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description)); //Set message description
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE); //Network we can download the file
            // The same relative name goes under the public Documents directory, which is the path
            // offline_URL points to.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file)); // setting the destination to save the file
            // The id is kept so the receiver can ignore completion broadcasts from other
            // downloads.
            downloadId = downloadManager.enqueue(request); //Prepare to download manager & enqueue
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // The receiver is registered each time a download is queued and delivers
                // onComplete when any download finishes.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE)); // to ensure the finished download

            }
        }
    }

    /**
     * Stays -1 until the first enqueue. The receiver's default for a missing extra is also -1.
     */
    private long downloadId = -1;

    //Finished the download
    @SuppressLint("NewApi")
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the download this screen queued continues past this check.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }

            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            // This runs before the new player exists, so it posts nothing unless something is
            // already playing. Offline_prepareMediaPlayer then builds a player on the new file, so
            // the listen button can play it.
            updateSeekBar_offline();
            Offline_prepareMediaPlayer();
        }
    };

    // go back to the track list activity when the back button is pressed
    public void onBackPressed() {
        // Only the online player is paused here.
        Intent background = new Intent(sound_files_poly_7_part_3_english_activity_track_142.this, sound_poly_7_part_3_english_activity.class);
        if (mediaPlayer_online != null && mediaPlayer_online.isPlaying()) {
            mediaPlayer_online.pause();
        }
        background.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(background);
        finish();
    }

    // create method to check the permission for run time
    private boolean checkPermission() {
        // WRITE_EXTERNAL_STORAGE is checked before writing the download into shared storage.
        int result = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    // create request method permission
    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);

    }

    // start the download if permission was granted, otherwise show a message
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // An empty grantResults array means the request was cancelled; that case falls through
            // to the message.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startDownload(ViewURL);
            } else {

                Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();
            }
        }
    }

    private AdView adView;

    private void ads() {

        // The Audience Network SDK is initialised before its banner is created.
        AudienceNetworkAds.initialize(this);

        ad_view_container = findViewById(R.id.ad_view_container);
        // A 50dp banner whose placement id is read from string resources.
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

        // This looks up the same container as ad_view_container and adds the banner to it.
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
            // listen_online returns only if no stream was ever started; once mediaPlayer_online
            // exists, its own controls handle playback.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            // The listen-downloaded button returns only when the file is present on storage.
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }
        if (adView != null) {
            // A new ad is requested on each restart; onResume, which follows, requests one as
            // well.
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
        // The storage button is shown whenever the screen leaves the foreground, so it is there on
        // return.
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null) {
            // Clearing the flag stops a pending prepare from starting audio while the screen is
            // away; the icon shows play either way.
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
            imagePlayPause.setImageResource(R.drawable.play);
        }

        if (mediaPlayer_offline != null) {
            // The offline player is paused, but its refresh loop is left to stop on its own, since
            // updateSeekBar_offline reposts only while playing.
            imagePlayPause_offline.setImageResource(R.drawable.play);
            if (mediaPlayer_offline.isPlaying()) {
                mediaPlayer_offline.pause();
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Callbacks are removed before release so no updater reads a released player.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        // No null check is needed: the offline player is created in onCreate and only ever
        // replaced, never set to null.
        mediaPlayer_offline.release();
        if (adView != null) {
            // Frees the banner's resources along with the activity.
            adView.destroy();
        }
    }
}
