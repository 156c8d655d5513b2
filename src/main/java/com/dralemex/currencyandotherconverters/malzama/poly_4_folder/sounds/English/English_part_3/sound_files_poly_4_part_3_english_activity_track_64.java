/*
 * Plays one English audio track either streamed from a remote URL or from a saved copy under the
 * public Documents folder, and lets the user download that copy with the system DownloadManager.
 * Each of the two MediaPlayer instances, online and offline, is built and prepared asynchronously
 * by its own prepare method, which first releases any earlier instance. Each completion listener
 * calls that method again so a fresh player is ready. While a player runs, a Handler reposts a
 * Runnable every second that moves its seek bar as a percentage and refreshes the elapsed-time
 * text. Button clicks, the download-complete receiver and the lifecycle callbacks mostly switch
 * which buttons and player widgets are visible, and a banner ad is loaded into a container in the
 * layout.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_4_folder.sounds.English.English_part_3;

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

public class sound_files_poly_4_part_3_english_activity_track_64 extends AppCompatActivity {

    private TextView file_name;
    Button listen_current_downloaded_mp3,download_mp3_btn,listen_online,open_mp3_storage;
    private ImageView imagePlayPause;
    private ImageView imagePlayPause_offline;
    private TextView textCurrentTime,textCurrentTime_offline;
    private TextView textTotalDuration,textTotalDuration_offline;
    private SeekBar playerSeekBar;
    private SeekBar PlayerSeekBar_offline;
    private MediaPlayer mediaPlayer_online;
    /**
     * Set true when a listen click asks for playback before prepareAsync has finished. onPrepared
     * then starts the player and clears the flag. The play/pause button skips start() while the
     * flag is still set, and onPause clears it so a player still preparing does not start on its
     * own.
     */
    private boolean start_online_when_prepared;
    private MediaPlayer mediaPlayer_offline;
    /**
     * Last seek target in milliseconds, computed from the online seek bar's percentage.
     */
    public int playPosition;
    public SeekBar seekBar,seekBar_offline;
    public int  PlayPosition_offline_int;
    private ProgressBar progressBar;
    /**
     * Despite the names, these hold the last playback positions read by the updaters, in
     * milliseconds.
     */
    public long currentDuration, CurrentDuration_offline;
    /**
     * Serves both as the streaming source of the online player and as the download URL.
     */
    String ViewURL = "https://drive.google.com/uc?export=download&id=TRACK_64_FILE_ID";
    /**
     * Relative File used only for its name. It is shown as the title, appended to the Documents
     * path, and passed as the download's destination name.
     */
    File file = new File("poly 4  English track 64.mp3");
    /**
     * Absolute path that the offline player reads and that startDownload and onRestart test for
     * existence.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory() + "/Documents/"+file);
    String description="";
    /**
     * Created with the activity on the main thread, so the posted updaters run on the UI thread
     * and may touch views.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();
    /**
     * Matched in onRequestPermissionsResult to recognise the storage permission reply.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;

    private AdView adView;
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

        // Hides the status bar for this screen.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        progressBar = findViewById(R.id.progressbar);

        // At start only the action buttons remain; player controls appear once a playback mode is
        // chosen.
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
            public void onClick(View view) {
                // mediaPlayer_online is created only by the listen_online click, and that click is
                // also what makes this button visible, so it is non-null here.
                if (mediaPlayer_online.isPlaying()) {
                    // Dropping the pending updater stops the one-second tick loop while paused.
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);

                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);

                } else {
                    // A set flag means prepareAsync has not finished yet. onPrepared will call
                    // start(), so calling it here on an unprepared player is skipped.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);

                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    // updateSeekBar schedules ticks only if already playing; when start was
                    // deferred, the loop begins from onPrepared instead.
                    updateSeekBar();
                }

            }
        });

        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This button becomes visible only through offline_mp3_method, and
                // mediaPlayer_offline is always assigned in onCreate, so it is non-null here.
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
                // The seek bar max is 100, so progress is a percentage, and the duration is
                // integer-divided by 100 first. Example: a duration of 245000 ms and progress 40
                // give 2450 * 40 = 98000 ms, displayed as 1:38.
                playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                // Returning false passes the event on to the SeekBar, so its thumb still moves.
                return false;
            }
        });

        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar_offline = (SeekBar) v;
                // Same percentage-to-milliseconds formula as the online bar, applied to the
                // offline player.
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });

        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

               // The download writes to shared storage and needs WRITE_EXTERNAL_STORAGE. If it is
               // missing, the reply reaches onRequestPermissionsResult, which starts the download
               // without hiding these buttons.
               if (checkPermission()) {
                    startDownload(ViewURL);

                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                   // Has an effect only if the offline player is already playing, keeping its tick
                   // loop running.
                   updateSeekBar_offline();
                   Toast.makeText(sound_files_poly_4_part_3_english_activity_track_64.this,R.string.please_waite,Toast.LENGTH_LONG).show();
                } else {
                    requestPermission();
                }

            }
        });

        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               // Each click builds a new online player, releasing the previous one and cancelling
               // its pending updater.
               Online_prepareMediaPlayer();
               // onPrepared is delivered later through the main thread's message loop, so the flag
               // is already set when it runs and playback starts there.
               start_online_when_prepared = true;
               // The player built just above is not playing yet, so the pause icon is shown ahead
               // of the deferred start.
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
                // Toggles offline playback and swaps the screen to the offline controls.
                offline_mp3_method();
            }
        });

        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // INVISIBLE rather than GONE marks that the storage screen was opened. onRestart
                // looks for INVISIBLE on listen_online to restore these buttons.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);


                Intent intent = new Intent(sound_files_poly_4_part_3_english_activity_track_64.this, Sd__card_mp3__Activity.class);
                startActivity(intent);

            }
        });
        // Both bars span 0 to 100, matching the buffering percent and the percentage math in the
        // seek and update code.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);


        // A File's string form is its path, here just the bare file name.
        String CurrentTrackFile= String.valueOf(file);
        file_name.setText(CurrentTrackFile);

        // Prepared up front so an earlier download can be played. If the file is absent,
        // setDataSource fails and the player stays unprepared until the receiver rebuilds it.
        Offline_prepareMediaPlayer();

        ads();
    }


    /**
     * Pauses or starts the offline player, then shows the offline controls, makes the online ones
     * INVISIBLE so they keep their layout space, and removes the action buttons. It is called from
     * the listen-downloaded button and from startDownload when the file already exists, and
     * start() requires a prepared player.
     */
    private void offline_mp3_method() {
        progressBar.setVisibility(View.INVISIBLE);
        if (mediaPlayer_offline.isPlaying()) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.pause();
            imagePlayPause_offline.setImageResource(R.drawable.play);
            // After a pause this posts nothing, since the player is no longer playing.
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
     * Releases the previous player and cancels its updater before replacing it, so no pending tick
     * acts on the released instance.
     */
    private void Offline_prepareMediaPlayer() {
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();
        try {
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // Uses the absolute path string of the Documents copy.
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));

            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp){
                    // The total duration is only known once preparing ends, so it is filled in
                    // here.
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();
                }
            });
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {
                    // The percent runs from 0 to 100, the same range as the seek bar's max.
                    PlayerSeekBar_offline.setSecondaryProgress(percent);
                }
            });
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Resets the offline controls to zero and shows the listen-downloaded button
                    // again so the track can be replayed.
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                    // Offline_prepareMediaPlayer then releases this same instance and builds a new
                    // one, which is prepared for the next play.
                    mp.reset();
                    progressBar.setVisibility(View.INVISIBLE);
                    Offline_prepareMediaPlayer();

                }
            });
            // Returns at once. The total time and seek bar are filled in by onPrepared. An
            // IOException from setDataSource is caught and hides the listen-to-downloaded
            // button, and then no prepare is started.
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
     * Mirrors the offline method, streaming from ViewURL instead. An IOException from
     * setDataSource is ignored here, leaving an unprepared player.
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
                public void onPrepared(MediaPlayer mp){
                    // Starts only when a listen click asked for it. A rebuild after completion
                    // leaves the flag false, so that new player waits for the play button.
                    if (start_online_when_prepared) {
                        start_online_when_prepared = false;
                        mediaPlayer_online.start();
                    }
                    textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));
                    // Runs after start(), so isPlaying is true and this schedules the first tick.
                    updateSeekBar();
                }
            });
            mediaPlayer_online.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {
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
                    // Like the offline path, reset is followed by a full rebuild through
                    // Online_prepareMediaPlayer, which releases this instance.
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

    /**
     * Progress is the position divided by the duration in float, times 100, truncated. Example:
     * 98000 of 245000 ms gives 0.4 * 100 = 40. A tick is posted only while playing, so after a
     * pause or completion the chain stops because nothing reposts it.
     */
    private void updateSeekBar() {
        if (mediaPlayer_online.isPlaying()) {
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            handler.postDelayed(updater, 1000);
        }
    }

    /**
     * Calls updateSeekBar first, which queues the next tick, then writes the elapsed time, so each
     * run schedules the one after it.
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
     * Offline counterpart, using its own handler so the two tick loops can be cancelled
     * separately.
     */
    private void updateSeekBar_offline() {
        if (mediaPlayer_offline.isPlaying()) {
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
            handler_offline.postDelayed(updater_offline, 1000);
        }
    }

    private final Runnable updater_offline = new Runnable() {
        @Override
        public void run() {
            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };

    /**
     * Formats milliseconds as m:ss, or h:m:ss when at least one hour. Only seconds are
     * zero-padded. Examples: 98000 gives 1:38, 0 gives 0:00, and 3725000 gives 1 hour, 2 minutes
     * and 5 seconds, shown as 1:2:05.
     */
    private String milliSecondToTimer(long milliSeconds) {
        String timerString = "";
        String secondString;

        // Convert total duration into time
        int hours = (int)( milliSeconds / (1000*60*60));
        int minutes = (int)(milliSeconds % (1000*60*60)) / (1000*60);
        int seconds = (int) ((milliSeconds % (1000*60*60)) % (1000*60) / 1000);
        // Add hours if there
        if(hours > 0){
            timerString = hours + ":";
        }
        // Prepending 0 to seconds if it is one digit
        if(seconds < 10){
            secondString = "0" + seconds ;
        }else {
            secondString = "" + seconds;
        }

        timerString = timerString + minutes + ":" + secondString;
        return timerString;
    }

    /**
     * Id returned by enqueue, and -1 until a download is queued.
     */
    private long downloadId = -1;

    /**
     * Acts only on the completion broadcast whose id matches downloadId. It then swaps the buttons
     * so the saved copy can be played or browsed.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {

        @Override
        public void onReceive(Context ctxt, Intent intent) {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctxt,R.string.finished,Toast.LENGTH_LONG).show();
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            updateSeekBar_offline();
            // Needed because a player built before the file existed failed setDataSource. The new
            // one reads the freshly written file.
            Offline_prepareMediaPlayer();
        }
    };

    /**
     * When the copy already exists, nothing is queued and the local file is played or toggled
     * instead. Otherwise it shows the progress bar and queues a request over Wi-Fi or mobile data,
     * with a notification that stays after completion.
     */
    public void startDownload(String url) {
        DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);

        // The request is built before the existence check but only enqueued in the else branch.
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        if (offline_URL.exists()) {
            Toast.makeText(sound_files_poly_4_part_3_english_activity_track_64.this, R.string.mp3_exist,Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        } else {
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this,R.string.please_waite,Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // Environment.DIRECTORY_DOCUMENTS names the Documents folder, so the destination is
            // the same path offline_URL points at.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // Stores the id so onComplete can ignore other downloads.
            downloadId = downloadManager.enqueue(request);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // Registered only when a download is queued. The filter matches every
                // DownloadManager completion, and onComplete ignores any download but this one.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));

            }

        }
    }
    @Override
    public void onBackPressed() {
        // Opens sound_poly_4_part_3_english_activity. CLEAR_TOP closes any activities above an
        // existing instance of it in this task, and finish() removes this screen.
        Intent intent = new Intent(sound_files_poly_4_part_3_english_activity_track_64.this, sound_poly_4_part_3_english_activity.class);
        // The online player is null if online playback was never started.
        if (mediaPlayer_online!= null) {
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
    /**
     * True only when the storage write permission is already granted.
     */
    private boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }
    private void requestPermission() {
        ActivityCompat.requestPermissions(this,
                new String[]{WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Check the result code of the permission request
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // Check if the permission is granted
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Permission granted
                startDownload(ViewURL);
            } else {
                // Permission denied
                Toast.makeText(this,R.string.allow_please,Toast.LENGTH_SHORT).show();
            }
        }
    }
    /**
     * Initializes the Audience Network SDK and adds a 50-dp banner, using the placement id from
     * resources, to the container. ad_view_container and adContainer refer to the same view.
     */
    private void ads() {
        AudienceNetworkAds.initialize(this);
        ad_view_container = findViewById(R.id.ad_view_container);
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
            // listen_online comes back only if no online player has been created yet.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }
        // onResume follows onRestart, so a restart loads the ad twice.
        if(adView != null) {
            adView.loadAd();
        }
    }
    //Android lifecycle
    @Override
    protected void onResume() {
        super.onResume();
        if(adView != null) {
            adView.loadAd();
        }
    }

    @Override
    protected void onPause() {
        // The storage button is shown again whenever the activity leaves the foreground.
        super.onPause();
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online!= null) {
            // Cleared so an online player still preparing does not start playback from onPrepared
            // while the activity is paused.
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
            imagePlayPause.setImageResource(R.drawable.play);

        }
        if (mediaPlayer_offline!= null) {
            imagePlayPause_offline.setImageResource(R.drawable.play);
            // A pending tick still runs once after pausing, finds the player not playing and stops
            // reposting.
            if (mediaPlayer_offline.isPlaying()) {
                mediaPlayer_offline.pause();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the callbacks first means no queued tick reads a player after it is released.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        // The online player only exists once online playback was started
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }

        // Offline_prepareMediaPlayer assigns the player before its try block and runs in onCreate,
        // so it is never null here.
        mediaPlayer_offline.release();
        if(adView != null) {
            adView.destroy();
        }
    }

}
