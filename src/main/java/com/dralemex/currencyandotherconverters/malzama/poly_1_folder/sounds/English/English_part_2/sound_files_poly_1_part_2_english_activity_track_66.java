/*
 * Plays one audio track, either streamed from a remote URL or from a copy saved under the public
 * Documents folder, and downloads that copy on request. The online and offline paths each have
 * their own player, seek bar, time labels, handler and repeating runnable, and each runnable
 * redraws its bar and time once a second while its player plays. Button clicks move the screen
 * between states by changing visibility. Listen online builds the streaming player; download
 * enqueues a DownloadManager request, and a receiver rebuilds the offline player when that
 * download finishes. The offline player is prepared from the local path on create and again after
 * each completion, while lifecycle callbacks pause the players, restore hidden buttons, reload the
 * banner and release the players on destroy.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_1_folder.sounds.English.English_part_2;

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
 * The online player stays null until listen online is tapped. The offline player is created in
 * onCreate and rebuilt whenever playback completes or a download finishes.
 */
public class sound_files_poly_1_part_2_english_activity_track_66 extends AppCompatActivity {
    private static final int PERMISSION_REQUEST_CODE = 1;
    /**
     * Last seek target in milliseconds for the streaming player, computed from the seek bar
     * percentage on touch.
     */
    public int playPosition;
    public int PlayPosition_offline_int;
    public long CurrentDuration_offline;
    /**
     * Position in milliseconds last read by updater and shown in the online time label.
     */
    public long currentDuration;
    public SeekBar seekBar;
    public SeekBar seekBar_offline;
    private TextView textCurrentTime_offline;
    private TextView textTotalDuration_offline;
    private ImageView imagePlayPause_offline;
    private MediaPlayer mediaPlayer_online;
    /**
     * Set true right after the streaming player is built, so onPrepared starts playback; it is
     * cleared there and in onPause. While it is true, the play button does not call start, because
     * the player may still be preparing.
     */
    private boolean start_online_when_prepared;
    private MediaPlayer mediaPlayer_offline;
    private SeekBar PlayerSeekBar_offline;
    private TextView file_name;
    private ImageView imagePlayPause;
    private TextView textCurrentTime;
    private TextView textTotalDuration;
    private SeekBar playerSeekBar;
    Button listen_current_downloaded_mp3;
    Button download_mp3_btn;
    Button listen_online, open_mp3_storage;
    /**
     * Remote source used both for streaming and as the DownloadManager request URI.
     */
    String ViewURL="https://drive.google.com/uc?export=download&id=153O101yYrYguMYRjrBEQaVlZw9LGVVLS";
    String description = "";
    /**
     * Relative file whose string form is both the displayed name and the download file name.
     */
    File file = new File("poly 1 English track 66.mp3");
    /**
     * Absolute path under external storage /Documents/. It matches where startDownload saves the
     * file (DIRECTORY_DOCUMENTS, same name), so exists() here tells whether the track was already
     * downloaded.
     */
    File offline_URL=new File(Environment.getExternalStorageDirectory()+"/Documents/"+file);
    private ProgressBar progressBar;
    private AdView adView;
    FrameLayout ad_view_container;

    /**
     * Both handlers are created during construction on the activity's thread, so their runnables
     * and the view updates inside them run on that thread.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();
    //online
    private final Runnable updater = new Runnable() {
        @Override
        public void run() {

            // updateSeekBar reposts this runnable after 1000 ms only while the player is playing,
            // so the loop ends by itself once playback pauses or stops.
            updateSeekBar();

            //get current length
            currentDuration = mediaPlayer_online.getCurrentPosition();
            //display time to the player
            textCurrentTime.setText(milliSecondToTimer(currentDuration));

        }


    };
    //offline
    private final Runnable updater_offline = new Runnable() {
        @Override
        public void run() {

            // Same one-second loop as the online updater, driven by updateSeekBar_offline.
            updateSeekBar_offline();

            //get current length
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            //display time to the player
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));

        }


    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sound_files_main_screen_activity);
        file_name=findViewById(R.id.file_name_online_offline_screen);
        listen_current_downloaded_mp3 =findViewById(R.id.listen_current_downloaded_mp3_btn);
        download_mp3_btn =findViewById(R.id.download_mp3_btn);
        listen_online =findViewById(R.id.listen_online);
        open_mp3_storage =findViewById(R.id.open_mp3_storage);
        imagePlayPause = findViewById(R.id.imagePlayPause);
        imagePlayPause_offline = findViewById(R.id.imagePlayPause_offline);
        textCurrentTime = findViewById(R.id.textCurrentTime);
        textCurrentTime_offline = findViewById(R.id.textCurrentTime_offline);
        textTotalDuration = findViewById(R.id.textTotalDuration);
        textTotalDuration_offline = findViewById(R.id.textTotalDuration_offline);
        playerSeekBar = findViewById(R.id.playerSeekBar);
        PlayerSeekBar_offline = findViewById(R.id.PlayerSeekBar_offline);




         // Enable full screen
        View decorView = getWindow().getDecorView();
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);
        // getActionBar returns the framework bar, which can be null under an AppCompat theme; the
        // check avoids calling hide on null.
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        progressBar = findViewById(R.id.progressbar);
        // Every player control and the listen-downloaded button start hidden, leaving download,
        // listen online and open storage as the first choices.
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


        // This button becomes visible only after listen online, so the streaming player exists by
        // the time it is tapped.
        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //check whether player is playing audio
                if (mediaPlayer_online.isPlaying()) {
                    //handler removes the updater
                    handler.removeCallbacks(updater);
                    // The pending updater is removed before pausing. Otherwise, if play resumed
                    // within the second, the old post and a new one would run two refresh loops
                    // side by side.
                    mediaPlayer_online.pause();

                    //show play image if player is pause
                    imagePlayPause.setImageResource(R.drawable.play);
                    // While paused, the download and storage buttons are offered again; they are
                    // hidden whenever playback runs.
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);
                } else {
                    // Skips start while the player is still preparing; onPrepared will start it
                    // because the flag is still set.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);
                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    // Restarts the one-second refresh loop; it posts nothing if the player is not
                    // actually playing yet.
                    updateSeekBar();
                }
            }
        });
        //offline
        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //check whether player is playing audio
                if (mediaPlayer_offline.isPlaying()) {
                    //handler removes the updater
                    handler_offline.removeCallbacks(updater_offline);
                    mediaPlayer_offline.pause();
                    //show play image if player is pause
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                } else {
                    mediaPlayer_offline.start();
                    imagePlayPause_offline.setImageResource(R.drawable.pause);
                    updateSeekBar_offline();
                }
            }
        });

        //seekbar change listener
        //online
        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Keeps the touched bar in a field. The bar runs from 0 to 100, so the target is
                // the duration in hundredths times the progress: a 185,000 ms track at progress 40
                // gives 1,850 × 40 = 74,000 ms.
                seekBar = (SeekBar) view;
                playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                // Returning false lets the SeekBar handle the touch itself, so its thumb still
                // moves.
                return false;
            }
        });
        //offline
        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                seekBar_offline = (SeekBar) view;
                // Same percentage-to-milliseconds mapping as the online bar. Integer division
                // first truncates the duration, so 185,050 ms becomes 1,850 per step.
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });

        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // WRITE_EXTERNAL_STORAGE must be granted before enqueueing. Otherwise the
                // permission request runs, and onRequestPermissionsResult starts the download if
                // it is granted.
                if (checkPermission()) {

                    startDownload(ViewURL);
                   listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    // Acts only if the offline player is already playing, in which case it resumes
                    // that player's refresh loop.
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_1_part_2_english_activity_track_66.this, R.string.please_waite, Toast.LENGTH_LONG).show();
                    // Permission is already granted
                } else {
                    // Request permission
                    requestPermission();
                }

            }
        });
        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Builds a fresh streaming player, releasing any earlier one, and starts async
                // preparation. Setting the flag afterwards is still in time, because onPrepared
                // arrives later through this thread's looper.
                Online_prepareMediaPlayer();
                start_online_when_prepared = true;
                // The freshly built player is never playing here, so the else branch runs. It
                // shows the pause icon in advance; the refresh loop actually begins from
                // onPrepared after start.
                if (mediaPlayer_online.isPlaying()) {
                    //handler removes the updater
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();

                    //show play image if player is pause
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
                // Same toggle-and-show logic that startDownload uses when it finds an existing
                // download.
                offline_mp3_method();
            }
        });
        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // INVISIBLE rather than GONE marks that the storage screen was opened; onRestart
                // checks listen_online for this value to bring the buttons back.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
                Intent intent_open_mp3_storage = new Intent(sound_files_poly_1_part_2_english_activity_track_66.this,Sd__card_mp3__Activity.class);
                startActivity(intent_open_mp3_storage);
            }
        });

        //max value of seekbar
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);
        String play_name= String.valueOf(file);
        file_name.setText(play_name);

        // Prepares the offline player from the local path at start, so a file downloaded earlier
        // can be played. This also keeps the offline player field non-null for the rest of the
        // activity's life.
        Offline_prepareMediaPlayer();
        ads();


    }

    /**
     * Toggles the offline player between play and pause. It then shows the offline controls, hides
     * the streaming ones with INVISIBLE and removes the start buttons with GONE.
     */
    private void offline_mp3_method() {
        progressBar.setVisibility(View.INVISIBLE);
        //check whether player is playing audio
        if (mediaPlayer_offline.isPlaying()) {
            //handler removes the updater
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.pause();
            //show play image if player is pause
            imagePlayPause_offline.setImageResource(R.drawable.play);
            // Called right after pausing, this finds the player not playing and posts nothing.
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

    //offline preparemediaplayer

    private void Offline_prepareMediaPlayer() {
        // The older player is released only after its refresh runnable is removed, so the runnable
        // never reads a released player.
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();
        try {
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // Appending an empty string turns the File into its path string for setDataSource.
            mediaPlayer_offline.setDataSource(offline_URL+"");
            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    // The total duration is known only once preparation finishes.
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();
                }
            });
            mediaPlayer_offline.setOnBufferingUpdateListener((mp, percent) -> {
                // percent runs from 0 to 100, matching the bar's max.
                PlayerSeekBar_offline.setSecondaryProgress(percent);
            });
            // On completion the labels and bar go back to zero and the listen button returns. The
            // player is reset and replaced by a newly prepared one, so the track can be played
            // again from the start.
            mediaPlayer_offline.setOnCompletionListener(mediaPlayer -> {
                PlayerSeekBar_offline.setProgress(0);
                imagePlayPause_offline.setImageResource(R.drawable.play);
                textCurrentTime_offline.setText(R.string.zero);
                textTotalDuration_offline.setText(R.string.zero);
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                mediaPlayer.reset();
                progressBar.setVisibility(View.INVISIBLE);
                Offline_prepareMediaPlayer();
            });
            // Preparation is asynchronous; the onPrepared listener above fires later on this
            // thread's looper.
            mediaPlayer_offline.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            // An IOException here leaves the listen-downloaded button hidden; the other two
            // exceptions are only printed.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }

    //prepareMediaPlayer
    private void Online_prepareMediaPlayer() {
        if (mediaPlayer_online != null) {
            handler.removeCallbacks(updater);
            mediaPlayer_online.release();
        }
        mediaPlayer_online = new MediaPlayer();
        try {
            mediaPlayer_online.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // Streams directly from the remote URL.
            mediaPlayer_online.setDataSource(ViewURL);
            mediaPlayer_online.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    // Starts only when listen online asked for it, and clears the flag so a later
                    // prepare does not start by itself. For example, the rebuild after completion
                    // finds the flag false and so prepares without playing.
                    if (start_online_when_prepared) {
                        start_online_when_prepared = false;
                        mediaPlayer_online.start();
                    }
                    textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));
                    updateSeekBar();
                }
            });
            mediaPlayer_online.setOnBufferingUpdateListener((mp, percent) -> {
                playerSeekBar.setSecondaryProgress(percent);
            });
            mediaPlayer_online.setOnCompletionListener(mediaPlayer -> {
                playerSeekBar.setProgress(0);
                imagePlayPause.setImageResource(R.drawable.play);
                textCurrentTime.setText(R.string.zero);
                textTotalDuration.setText(R.string.zero);
                // The player is reset, then the rebuild releases this instance and assigns a new
                // one to the field.
                mediaPlayer.reset();
                Online_prepareMediaPlayer();

            });
            mediaPlayer_online.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
        }
    }

    //updateSeekBar
    private void updateSeekBar() {
        if (mediaPlayer_online.isPlaying()) {
            // The cast to float before dividing keeps the ratio from truncating to 0: 74,000 /
            // 185,000 = 0.4, times 100 gives progress 40.
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));

            //Handler calls the updater

            handler.postDelayed(updater, 1000);
        }
    }

    //offline
    private void updateSeekBar_offline() {
        if (mediaPlayer_offline.isPlaying()) {
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));

            //Handler calls the updater
            handler_offline.postDelayed(updater_offline, 1000);
        }
    }

    /**
     * Hours appear only once at least one full hour has passed; then come minutes as a plain
     * number and seconds padded to two digits. For example, 65,000 ms gives 0 hours, 1 minute, 5
     * seconds, so "1:05".
     */
    private String milliSecondToTimer(long milliSecond) {
        String timerString = "";
        String secondString;
        int minutes, hours, seconds;

        hours = (int) (milliSecond / (1000 * 60 * 60));
        // Minutes come from the remainder after whole hours, and seconds from the remainder after
        // whole minutes.
        minutes = (int) (milliSecond % (1000 * 60 * 60)) / (1000 * 60);
        seconds = (int) ((milliSecond % (1000 * 60 * 60)) % (1000 * 60) / 1000);

        if (hours > 0) {
            timerString = hours + ":";
        }

        secondString = (seconds < 10) ? "0" + seconds + "" : seconds + "";
        timerString = timerString + minutes + ":"+secondString;
        return timerString;
    }

    // Downloading mp3 from Drive
    public void startDownload(String ViewURL) {
        DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);

        Uri uri = Uri.parse(ViewURL);

        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // If the file is already at the local path, nothing is enqueued; the existing copy is
        // toggled into playback instead.
        if (offline_URL.exists()) {
            Toast.makeText(sound_files_poly_1_part_2_english_activity_track_66.this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();

        } else {
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(sound_files_poly_1_part_2_english_activity_track_66.this, R.string.please_waite, Toast.LENGTH_LONG).show();

            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // Saves into the public Documents folder under the same name that offline_URL points
            // to.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // The id is kept so the receiver can ignore completions of other downloads.
            downloadId = manager.enqueue(request);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // The completion receiver is registered only on this branch, and only from KitKat
                // up.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    /**
     * Id of the most recently enqueued download; -1 before any download.
     */
    private long downloadId = -1;

    BroadcastReceiver onComplete = new BroadcastReceiver() {
        public void onReceive(Context ctxt, Intent intent) {
            // Broadcasts for any other download id are ignored.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }

            Toast.makeText(ctxt,R.string.finished,Toast.LENGTH_LONG).show();
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            updateSeekBar_offline();
            // Rebuilding the offline player now that the file exists lets it prepare from the new
            // download, which the listen button shown above then plays.
            Offline_prepareMediaPlayer();
        }
    };

    @Override
    public void onBackPressed() {
        // Back returns to the parent screen, clearing the screens above it, and finishes this one.
        Intent intent_back = new Intent(sound_files_poly_1_part_2_english_activity_track_66.this, sound_poly_1_part_2_english_activity.class);
        // Only the streaming player is paused here; onPause pauses the offline one.
        if (mediaPlayer_online != null && mediaPlayer_online.isPlaying()) {
            mediaPlayer_online.pause();
        }
        intent_back.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent_back);
        finish();
    }

    private boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // Only the first result is checked, because the request asks for a single permission.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Permission granted
                startDownload(ViewURL);
            } else {
                // Permission denied
	              Toast.makeText(sound_files_poly_1_part_2_english_activity_track_66.this, R.string.allow_please,Toast.LENGTH_SHORT).show();
            }
        }
    }

    //ADS
    private void ads() {

        // Initialize the Audience Network SDK
        AudienceNetworkAds.initialize(this);

        //For Banner add
        ad_view_container = (FrameLayout)this.findViewById(R.id.ad_view_container);
        // Instantiate an AdView view
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        // Find the Ad Container
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        // The banner is created in code and added to the layout's container; it loads here and
        // again on each restart and resume.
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
            // Listen online is offered again only if the streaming player was never created.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            // The listen-downloaded button returns only when the file exists on disk.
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
        // The storage button is shown again on every pause.
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null) {
            // Clearing the flag keeps a player that is still preparing from starting while the
            // screen is in the background.
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
            // The play icon is set even if the player was already paused, so the controls show the
            // paused state on return.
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
        // Pending refresh runnables are removed before release, so none runs against a released
        // player.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        // the online player only exists once "listen online" was used
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
	// The offline player exists from onCreate on, so it is released without a null check.
	mediaPlayer_offline.release();
        if (adView != null) { adView.destroy();}
    }
}
