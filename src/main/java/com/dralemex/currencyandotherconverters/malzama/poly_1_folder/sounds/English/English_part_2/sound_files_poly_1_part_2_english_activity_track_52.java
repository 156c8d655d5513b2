/*
 * Plays one audio track in two ways: by streaming it from a remote URL through one MediaPlayer, or
 * by playing a copy saved in the external Documents folder through a second MediaPlayer. Each
 * player has its own Handler and Runnable, which refresh a 0–100 seek bar and an elapsed-time
 * label once a second while it plays; touching a bar seeks in proportion. Downloading checks the
 * write-storage permission, then hands the file to DownloadManager; a broadcast receiver matching
 * the stored download id reveals the offline controls and prepares the offline player again.
 * Button and control visibility records which state the screen is in, and the lifecycle callbacks
 * pause the players, restore buttons and release the players.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_1_folder.sounds.English.English_part_2;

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

/**
 * Activity that owns two independent players; both Handlers are created as fields during
 * construction, so their runnables run on the main thread alongside the listeners.
 */
public class sound_files_poly_1_part_2_english_activity_track_52 extends AppCompatActivity {

    private ImageView imagePlayPause;
    /**
     * Last seek target, in milliseconds, computed from the offline bar's percent.
     */
    public int PlayPosition_offline_int;
    public int playPosition;
    private SeekBar playerSeekBar;
    public SeekBar seekBar;
    private TextView textCurrentTime;
    private TextView textTotalDuration;
    /**
     * Posts the online updater; it is the same handler whose callbacks are removed on pause and
     * destroy.
     */
    private final Handler handler = new Handler();
    private MediaPlayer mediaPlayer_online;
    /**
     * True from the listen-online click until onPrepared. While it is set, the online player is
     * still preparing, so the play/pause click must not call start. onPrepared starts playback and
     * clears it, and onPause clears it so a prepare finishing in the background does not start
     * audio.
     */
    private boolean start_online_when_prepared;
    private final Handler handler_offline = new Handler();
    private SeekBar PlayerSeekBar_offline;
    public SeekBar seekBar_offline;
    private TextView textCurrentTime_offline;
    private TextView textTotalDuration_offline;
    private MediaPlayer mediaPlayer_offline;
    private ImageView imagePlayPause_offline;
    Button download_mp3_btn,open_mp3_storage,listen_online,listen_current_downloaded_mp3;
    /**
     * Despite the names, these hold the last read playback position in milliseconds, not the track
     * length.
     */
    public long currentDuration, CurrentDuration_offline;
    String ViewURL="https://drive.google.com/uc?export=download&id=1UUMJvyx-ajVo7CoySUaIksWH1pgwCyQ4";
    /**
     * Relative File used only for its name: String.valueOf gives the bare name, which serves as
     * the on-screen label and the download's file name.
     */
    File file = new File("poly 1 English track 52.mp3");
    /**
     * Absolute path in the Documents folder of external storage, the same folder and name the
     * download request targets with DIRECTORY_DOCUMENTS, so exists() tells whether the track was
     * already saved.
     */
    File offline_URL = new File( Environment.getExternalStorageDirectory() + "/Documents/" + file );
    String description="";
    private ProgressBar progressBar;

    /**
     * Matched in onRequestPermissionsResult to recognise this activity's storage permission
     * request.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;
    private TextView file_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The one layout holds both the online and the offline control sets; which set shows is
        // driven purely by visibility.
        setContentView(R.layout.sound_files_main_screen_activity);

        file_name=findViewById(R.id.file_name_online_offline_screen);
        listen_current_downloaded_mp3=findViewById(R.id.listen_current_downloaded_mp3_btn);
        download_mp3_btn=findViewById(R.id.download_mp3_btn);
        listen_online=findViewById(R.id.listen_online);
        open_mp3_storage=findViewById(R.id.open_mp3_storage);
        imagePlayPause = findViewById(R.id.imagePlayPause);
        imagePlayPause_offline = findViewById(R.id.imagePlayPause_offline);
        textCurrentTime = findViewById(R.id.textCurrentTime);
        textCurrentTime_offline = findViewById(R.id.textCurrentTime_offline);
        textTotalDuration = findViewById(R.id.textTotalDuration);
        textTotalDuration_offline = findViewById(R.id.textTotalDuration_offline);
        playerSeekBar = findViewById(R.id.playerSeekBar);
        PlayerSeekBar_offline = findViewById(R.id.PlayerSeekBar_offline);

        View decorView = getWindow().getDecorView();
        // Hides the status bar for a full-screen player screen.
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        progressBar = findViewById(R.id.progressbar);
        progressBar.setVisibility(View.GONE);

        // All player controls start hidden; at first only the listen-online, download and storage
        // buttons are visible.
        imagePlayPause.setVisibility(View.GONE);
        imagePlayPause_offline.setVisibility(View.GONE);

        textCurrentTime.setVisibility(View.GONE);
        textCurrentTime_offline.setVisibility(View.GONE);

        textTotalDuration.setVisibility(View.GONE);
        textTotalDuration_offline.setVisibility(View.GONE);

        playerSeekBar.setVisibility(View.GONE);
        PlayerSeekBar_offline.setVisibility(View.GONE);

        listen_current_downloaded_mp3.setVisibility(View.GONE);

        // Online play/pause toggle. It relies on listen_online having created the online player,
        // because this button only becomes visible there. Pausing removes the pending updater so
        // the bar stops, and shows the download and storage buttons again.
        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean isPlaying = mediaPlayer_online.isPlaying();
                if (isPlaying) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);

                } else {
                    // When a prepare is still pending, onPrepared will start playback; calling
                    // start before preparation finishes would put the player in an illegal state.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);
                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    // updateSeekBar only posts the updater while playing, so if playback has not
                    // begun yet, the call in onPrepared starts the refresh loop instead.
                    updateSeekBar();

                }
            }
        });
        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean isPlaying = mediaPlayer_offline.isPlaying();

                if (isPlaying) {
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
        // Converts the bar's percent into milliseconds. Example: a 200000 ms track at progress 25
        // gives (200000/100)*25 = 50000 ms. Integer division drops the remainder first, so 200099
        // ms also gives a step of 2000. Returning false lets the SeekBar process the touch and
        // move its thumb itself.
        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                seekBar = (SeekBar) view;
                playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                return false;
            }

        });
        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                seekBar_offline = (SeekBar) view;
                // Same percent-to-milliseconds conversion as the online bar, applied to the
                // offline player.
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }

        });
        // With permission granted, the download starts and the action buttons are hidden.
        // Otherwise the system dialog is requested, and onRequestPermissionsResult starts the
        // download if the user grants it.
        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (checkPermission()) {
                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_1_part_2_english_activity_track_52.this, R.string.please_waite, Toast.LENGTH_LONG).show();
                } else {
                    requestPermission();
                }

            }

        });
        // Builds a fresh online player, releasing any earlier one, then sets the flag so
        // onPrepared starts playback. The new player is not yet playing, so the else branch shows
        // the pause icon, and updateSeekBar does nothing until onPrepared runs it again.
        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Online_prepareMediaPlayer();
                start_online_when_prepared = true;

                boolean isPlaying =mediaPlayer_online.isPlaying();
                if (isPlaying) {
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

        // Toggles offline playback and switches the screen to the offline controls.
        listen_current_downloaded_mp3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

             offline_mp3_method();
            }

        });

        // Hides the action buttons with INVISIBLE rather than GONE; onRestart uses listen_online
        // being INVISIBLE as the sign that the storage screen was opened and the buttons must
        // return.
        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);


                Intent intent = new Intent(sound_files_poly_1_part_2_english_activity_track_52.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }

        });

            // seek bars work in percent of the track length
            playerSeekBar.setMax(100);
            PlayerSeekBar_offline.setMax(100);
        String file_name_string=String.valueOf(file);
        file_name.setText(file_name_string);
            // Creates the offline player up front, so it exists before any offline button, the
            // receiver or onDestroy uses it.
            Offline_prepareMediaPlayer();

        // Loads the banner last, after every other view is wired.
        ads();
    }

    /**
     * Pauses or starts the offline player, then shows only the offline controls, hiding the online
     * controls and all action buttons. Called by its button and by startDownload when the file is
     * already saved; it assumes Offline_prepareMediaPlayer has already created the player.
     */
    private void offline_mp3_method() {

        progressBar.setVisibility(View.INVISIBLE);

        boolean isOffilePlaying = mediaPlayer_offline.isPlaying();

        if (isOffilePlaying) {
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

    /**
     * Releases any previous offline player and stops its updater, then builds a new one on the
     * local file and prepares it asynchronously. onPrepared fills in the total time. On completion
     * the UI is reset, and the player is rebuilt, so the track can be played again from the start.
     */
    private void Offline_prepareMediaPlayer() {
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();
        try {
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // The data source is the local file path. In onCreate the file may not exist yet, and
            // in that case the setup error caught here hides the listen-to-downloaded button.
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));
            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();
                }
            });
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mediaPlayer, int i) {
                    // Buffering arrives as a percent, which fits the bar's 0–100 range directly.
                    PlayerSeekBar_offline.setSecondaryProgress(i);
                }
            });
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);
                    // After playback ends, the listen-downloaded button is the way back into
                    // offline playback.
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);

                    mediaPlayer.reset();

                    progressBar.setVisibility(View.INVISIBLE);
                   // Rebuilding here releases the instance that just finished and leaves a freshly
                   // prepared player in the field.
                   Offline_prepareMediaPlayer();

                }
            });
            mediaPlayer_offline.prepareAsync();
        }

        catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }

    }

    /**
     * Same build-and-prepare cycle as the offline player, but streaming from ViewURL. Playback
     * starts in onPrepared only when the listen-online click set the flag.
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
                public void onBufferingUpdate(MediaPlayer mediaPlayer, int i) {
                    // Buffering percent shown as the bar's secondary progress, matching its 0–100
                    // scale.
                    playerSeekBar.setSecondaryProgress(i);
                }
            });
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);
                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);
                    mediaPlayer.reset();
                    // Prepares a new stream, so the play button works again after the track ends;
                    // since the flag is false here, it does not start by itself.
                    Online_prepareMediaPlayer();

                }
            });
            mediaPlayer_online.prepareAsync();

        }

       catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
        }

    }
    /**
     * Sets the progress as position/duration*100 in float math, for example 50000/200000 = 0.25,
     * giving 25. The method reposts the updater every 1000 ms only while playing, so the loop ends
     * by itself once playback pauses or stops.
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
     * Each tick refreshes the bar, which schedules the next tick, then writes the elapsed-time
     * label.
     */
    private final Runnable updater = new Runnable() {
        @Override
        public void run() {
            updateSeekBar();
            currentDuration = mediaPlayer_online.getCurrentPosition();
            textCurrentTime.setText(milliSecondToTimer(currentDuration ));
        }
    };
    private final Runnable updater_offline = new Runnable() {
        @Override
        public void run() {
            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline ));
        }
    };
    /**
     * Formats milliseconds as [h:]m:ss. Example: 3725000 gives 1 hour; the remainder 125000 gives
     * 2 minutes; 5000 ms gives 5 seconds, so the result is "1:2:05". Hours are left out when zero,
     * so 65000 gives "1:05". Minutes are not zero-padded.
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
     * If the file is already saved, no download happens and offline playback is toggled instead.
     * Otherwise the request is queued to the public Documents folder over mobile or Wi-Fi, its id
     * is kept, and the completion receiver is registered.
     */
    public void startDownload(String url) {

        DownloadManager mManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri downloadUri = Uri.parse(url);
        DownloadManager.Request mRequest = new DownloadManager.Request(downloadUri);
        mRequest.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        if (offline_URL.exists()){
            Toast.makeText(this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        }else {
            progressBar.setVisibility(View.VISIBLE);

            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();

            mRequest.setDescription(getString(R.string.description));
            mRequest.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
            mRequest.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            downloadId = mManager.enqueue(mRequest);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    /**
     * Stays -1 until enqueue returns. The receiver is registered only after that, so by the time
     * it runs the id identifies this activity's own download.
     */
    private long downloadId = -1;

    /**
     * Ignores completion broadcasts for other downloads. For its own, it shows the storage and
     * listen-downloaded buttons, and rebuilds the offline player now that the file exists, so that
     * preparation succeeds.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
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

            Offline_prepareMediaPlayer();
        }
    };
    @Override
    public void onBackPressed() {
        // Back returns to the parent screen, clearing the screens above it, and finishes this one.
        Intent intent=new Intent(this,sound_poly_1_part_2_english_activity.class);
        // Only the online player is paused here; the offline one is paused in onPause, which runs
        // as finish() takes the activity down.
        if (mediaPlayer_online!=null&&mediaPlayer_online.isPlaying()){

            mediaPlayer_online.pause();
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * True only when WRITE_EXTERNAL_STORAGE is already granted.
     */
    private boolean checkPermission() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;

    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // An empty result array, as when the dialog is dismissed, counts as a denial. On
                // grant the download starts at once, without the visibility changes the button
                // click makes.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startDownload(ViewURL);
                } else {
                    Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    private AdView adView;
    FrameLayout ad_view_container;
    /**
     * Initializes Audience Network and places a 50 dp banner in the container view; both container
     * fields refer to the same view.
     */
    private void ads() {
        AudienceNetworkAds.initialize(this);
        ad_view_container = findViewById(R.id.ad_view_container);

        adView = new AdView(this,getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50 );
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
            // Listen-online comes back only if no online player has been created yet; after that
            // the online controls take its place.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            // Listen-downloaded is restored only when the saved file is on disk.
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
        // Requests a fresh banner each time the activity comes to the foreground; adView is null
        // only if ads() has not run.
        if (adView != null) {
            adView.loadAd();
        }


    }

    /**
     * Pauses both players and shows the play icons, so resuming needs a tap. A pending updater
     * still fires once, finds its player paused and stops there without reposting.
     */
    @Override
    protected void onPause() {
        super.onPause();
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online!=null) {

            // Cleared so that an online prepare finishing while the screen is hidden does not
            // start playback.
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
            imagePlayPause.setImageResource(R.drawable.play);
        }
        if (mediaPlayer_offline!=null) {

            imagePlayPause_offline.setImageResource(R.drawable.play);
            if (mediaPlayer_offline.isPlaying()) {
                mediaPlayer_offline.pause();
            }

        }


    }

    @SuppressLint("WrongConstant")
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes pending ticks first, so no runnable reads a player after it has been released.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);

        // The online player exists only after listen_online was tapped; the offline one was
        // created in onCreate.
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        mediaPlayer_offline.release();
        if (adView != null) {
            adView.destroy();
        }
    }
}
