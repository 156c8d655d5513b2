/*
 * Plays one fixed audio track in two ways: streamed from a remote URL, or from a copy saved under
 * the public Documents folder, which the system DownloadManager can fetch. Each mode has its own
 * MediaPlayer, play/pause icon, seek bar, time labels and Handler, whose updater Runnable re-posts
 * itself once a second while that player is playing. The offline player is prepared in onCreate,
 * while the online player is only created when listen-online is pressed or when it finishes and
 * rebuilds itself. Click handlers, the download-completion receiver and the lifecycle callbacks
 * switch button visibility to match the current state, and a banner ad is loaded on create, resume
 * and restart.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_12_sound_files.sounds.English;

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
import com.dralemex.currencyandotherconverters.malzama.poly_12_sound_files.sounds.English_sound_files_poly_12_activity;

import java.io.File;
import java.io.IOException;

public class sound_files_poly_poly_12_english_activity_track_21 extends AppCompatActivity {
    private static final int PERMISSION_REQUEST_CODE = 1;
    private MediaPlayer mediaPlayer_online;
    /**
     * Set true by listen_online right after a fresh online player is created, and cleared by
     * onPrepared (which then starts playback) or by onPause. While it is true, the play/pause
     * click does not call start itself, because MediaPlayer rejects start before preparation
     * finishes.
     */
    private boolean start_online_when_prepared;
    private MediaPlayer mediaPlayer_offline;
    private ImageView imagePlayPause;
    private ImageView imagePlayPause_offline;
    private TextView textCurrentTime_offline, textTotalDuration_offline;
    private TextView textCurrentTime, textTotalDuration, file_name;
    private SeekBar playerSeekBar, PlayerSeekBar_offline;
    /**
     * The same address is both streamed by the online player and handed to DownloadManager as the
     * download source.
     */
    String ViewURL = "https://drive.google.com/uc?export=download&id=126Sx_qRBnlYFU5_Nh4GjXzguEk_WAuok";
    public int playPosition;
    public int PlayPosition_offline_int;
    public long currentDuration,CurrentDuration_offline;
    Button download_mp3_btn, listen_online, open_mp3_storage, listen_current_downloaded_mp3;
    public SeekBar seekBar, seekBar_offline;
    private ProgressBar progressBar;
    /**
     * A relative File used only for its name: it is shown as the title, appended to the Documents
     * path below and used as the download file name.
     */
    File file = new File("poly 12  English track 21.mp3");
    /**
     * Absolute path of the downloaded copy; it matches the download destination because
     * Environment.DIRECTORY_DOCUMENTS is "Documents". It is the offline data source, and its
     * exists() check decides between downloading and playing.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    String description = "";
    /**
     * Created with the no-argument constructor while the activity is built on the main thread, so
     * the updaters posted to these handlers run there and may touch views.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();
    FrameLayout ad_view_container;

    private AdView adView;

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


        View decorView = getWindow().getDecorView();
// Hide the status bar.
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);
// Remember that you should never show the action bar if the
// status bar is hidden, so hide that too if necessary.
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        progressBar = findViewById(R.id.progressbar);
        // The progress bar is shown only while a download is pending, from startDownload until the
        // completion receiver hides it.
        progressBar.setVisibility(View.GONE);

        // Both players' controls and the listen-downloaded button start hidden; they appear once a
        // mode is chosen, a download finishes or offline playback completes.
        imagePlayPause.setVisibility(View.GONE);
        imagePlayPause_offline.setVisibility(View.GONE);
        textCurrentTime.setVisibility(View.GONE);
        textCurrentTime_offline.setVisibility(View.GONE);
        textTotalDuration.setVisibility(View.GONE);
        textTotalDuration_offline.setVisibility(View.GONE);
        playerSeekBar.setVisibility(View.GONE);
        PlayerSeekBar_offline.setVisibility(View.GONE);
        listen_current_downloaded_mp3.setVisibility(View.GONE);

        // Pausing removes the pending updater so the progress loop stops, and the download and
        // storage buttons return only while playback is paused.
        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);
                } else {

                    // While listen_online's request is still pending, onPrepared starts playback,
                    // so only the icon and buttons change here.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);
                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    // updateSeekBar schedules the next tick only if the player is already playing.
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

        // Converts the bar's 0–100 progress into milliseconds and seeks there on every touch
        // event. For example, duration 185000 ms and progress 40 give 185000 / 100 * 40 = 74000
        // ms. Returning false lets the SeekBar handle the touch itself and move its thumb.
        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar = (SeekBar) v;
                playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                return false;
            }
        });
        // Same percent-to-milliseconds seek as the online bar, applied to the offline player.
        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar_offline = (SeekBar) v;
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });


        // Needs WRITE_EXTERNAL_STORAGE; without it a request is made and
        // onRequestPermissionsResult starts the download once it is granted.
        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkPermission()) {
                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    // Has an effect only if the offline player is currently playing.
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_poly_12_english_activity_track_21.this, R.string.please_waite, Toast.LENGTH_LONG).show();
                } else {
                    requestPermission();
                }
            }
        });


        // Each press releases any earlier online player and builds a fresh one, flagged to start
        // itself from onPrepared.
        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                    Online_prepareMediaPlayer();
                    start_online_when_prepared = true;
                    if (mediaPlayer_online.isPlaying()) {
                        handler.removeCallbacks(updater);
                        mediaPlayer_online.pause();
                        imagePlayPause.setImageResource(R.drawable.play);
                    } else {
                        // The pause icon is shown ahead of playback; the once-a-second updater
                        // loop starts from updateSeekBar in onPrepared, after start.
                        imagePlayPause.setImageResource(R.drawable.pause);
                        updateSeekBar();
                    }

                // Switches to the online controls and hides every mode button.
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

        // Toggles playback of the downloaded copy and switches to the offline controls.
        listen_current_downloaded_mp3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                offline_mp3_method();

            }
        });

        // The buttons become INVISIBLE rather than GONE because onRestart uses listen_online being
        // INVISIBLE as the sign that the storage screen was opened.
        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
                Intent intent = new Intent(sound_files_poly_poly_12_english_activity_track_21.this, Sd__card_mp3__Activity.class);
                startActivity(intent);

            }
        });


        // Both bars use a 0–100 percent scale, matching the percentage set in the update methods
        // and the buffering percent sent to secondary progress.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);
        String str = String.valueOf(file);
        file_name.setText(str);

        // The offline player is prepared up front, so its total duration is already known when the
        // downloaded copy is played.
        Offline_prepareMediaPlayer();
        ads();
    }


    /**
     * Toggles the offline player and swaps the visible controls: online ones become INVISIBLE and
     * mode buttons GONE. Called by the listen-downloaded button and by startDownload when the file
     * already exists.
     */
    private void offline_mp3_method() {
        // Hides the download indicator in case it was left visible.
        progressBar.setVisibility(View.INVISIBLE);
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


    /**
     * Releases any previous offline player, and drops its pending updater, before creating the
     * next, so only one offline player exists at a time. prepareAsync returns at once and
     * onPrepared later fills in the duration. Called from onCreate, from the download receiver and
     * from this player's own completion listener.
     */
    private void Offline_prepareMediaPlayer() {
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();    // initializes the Media Player
        try {
            // provide full path starting from "/sdcard ...."
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // A failure here (no readable file) skips the listeners and prepareAsync and drops
            // into the catch blocks.
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));
            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // The duration is only valid once preparation has finished, so the label is
                    // filled here.
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();
                }
            });

            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    // Buffering percent fits the 0–100 bar scale directly.
                    PlayerSeekBar_offline.setSecondaryProgress(percent);
                }
            });
            // On completion the bar, icon and labels go back to zero and the listen button
            // reappears. The player is reset and then replaced by a freshly prepared one, so the
            // next press plays from the start.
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
            mediaPlayer_offline.prepareAsync();    // Prepare MediaPlayer Asynchronously
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            // An IOException means the file could not be opened, so the listen-downloaded button
            // stays hidden; the other two exceptions are only logged.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }

    /**
     * Unlike the offline player, onPrepared starts playback once streaming is ready, if
     * listen_online asked for it.
     */
    private void Online_prepareMediaPlayer() {
        // Dropping the pending updater before release keeps a tick from querying a released
        // player.
        if (mediaPlayer_online != null) {
            handler.removeCallbacks(updater);
            mediaPlayer_online.release();
        }
        mediaPlayer_online = new MediaPlayer();    // initializes the Media Player
        try {
            mediaPlayer_online.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer_online.setDataSource(ViewURL);
            mediaPlayer_online.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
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
            // After completion the rebuilt player is not auto-started, because onPrepared cleared
            // the start flag, so it waits for the play/pause icon.
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);
                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);
                    mp.reset();
                    Online_prepareMediaPlayer();
                }
            });
            mediaPlayer_online.prepareAsync();    // Prepare MediaPlayer Asynchronously
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
        }
    }


    /**
     * Runs on the main thread about once a second. updateSeekBar re-posts this Runnable only while
     * the player is playing, so the loop ends by itself after a pause or completion.
     */
    private final Runnable updater = new Runnable() {
        public void run() {
            updateSeekBar();
            currentDuration = mediaPlayer_online.getCurrentPosition();
            textCurrentTime.setText(milliSecondToTimer(currentDuration));
        }

    };

    /**
     * Offline twin of updater, driven by handler_offline and the offline player.
     */
    private final Runnable updater_offline = new Runnable() {
        public void run() {
            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }

    };


    /**
     * Progress is position over duration as a percent. Float division keeps the fraction: 30000 /
     * 120000 = 0.25, times 100 gives 25, whereas integer division would give 0.
     */
    private void updateSeekBar() {

        if (mediaPlayer_online.isPlaying()) {
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            handler.postDelayed(updater, 1000);
        }


    }

    /**
     * Same percent calculation and one-second re-posting, applied to the offline player.
     */
    private void updateSeekBar_offline() {

        if (mediaPlayer_offline.isPlaying()) {
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
            handler_offline.postDelayed(updater_offline, 1000);
        }

    }

    /**
     * Formats milliseconds as [h:]m:ss. The hours part appears only when above zero, minutes are
     * not padded and seconds always have two digits. For example, 3725000 ms gives 1 hour, a
     * remainder of 125000 gives 2 minutes and 5 seconds, so "1:2:05"; 65000 gives "1:05" and 0
     * gives "0:00".
     */
    private String milliSecondToTimer(long milliSecond) {
        String timerString = "";
        String secondString;

        int hours = (int) (milliSecond / (3600 * 1000));
        int minutes = (int) (milliSecond % (3600 * 1000) / (60 * 1000));
        int second = (int) ((milliSecond % (3600 * 1000)) % (60 * 1000) / 1000);

        if (hours > 0) {
            timerString = hours + ":";
        }
        if (second < 10) {
            secondString = "0" + second;
        } else {
            secondString = "" + second;
        }
        timerString = timerString + minutes + ":" + secondString;
        return timerString;
    }


    /**
     * If the file already exists at offline_URL, nothing is enqueued and offline playback is
     * toggled instead. Otherwise the request saves into the public Documents directory under the
     * track's file name, over Wi-Fi or mobile data, and its id is kept so the receiver can
     * recognise it.
     */
    public void startDownload(String url) {
        DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);  // Shows a notification while downloading and after completion.

        if (offline_URL.exists()) {
            Toast.makeText(this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        } else {
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // enqueue returns at once; the file appears only when the completion broadcast
            // arrives.
            downloadId = downloadManager.enqueue(request);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // The receiver is registered once per enqueued download. The filter matches every
                // DownloadManager completion broadcast; onComplete ignores all but this request.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }


    /**
     * Id of the most recently enqueued request, compared with each completion broadcast's
     * EXTRA_DOWNLOAD_ID.
     */
    private long downloadId = -1;

    /**
     * When this request completes, shows a toast, swaps the download button for the listen and
     * storage buttons, and prepares the offline player again.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }

            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();

            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            updateSeekBar_offline();
            // The player from onCreate was built before the file existed, so a new one is needed
            // to read the downloaded copy.
            Offline_prepareMediaPlayer();
        }
    };


    /**
     * Only the online player is paused here. FLAG_ACTIVITY_CLEAR_TOP removes activities above the
     * list screen if it is already in the task, and finish ends this one, after which onDestroy
     * releases both players.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(sound_files_poly_poly_12_english_activity_track_21.this, English_sound_files_poly_12_activity.class);
        if (mediaPlayer_online != null && mediaPlayer_online.isPlaying()) {
            mediaPlayer_online.pause();
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * Returns true only when WRITE_EXTERNAL_STORAGE is currently granted.
     */
    private boolean checkPermission() {



        int result = ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE);
        if (result == PackageManager. PERMISSION_GRANTED){

            return true;

        } else {

            return false;

        }

    }

    /**
     * The answer arrives in onRequestPermissionsResult under PERMISSION_REQUEST_CODE.
     */
    private void requestPermission(){

        ActivityCompat.requestPermissions(this,new String[]{WRITE_EXTERNAL_STORAGE},PERMISSION_REQUEST_CODE);

    }
    /**
     * A grant starts the download directly. An empty grantResults array, as from a cancelled
     * dialog, counts as a denial and shows the toast.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        switch (requestCode){
            case PERMISSION_REQUEST_CODE:
                if(grantResults.length > 0 && grantResults[0] == PackageManager. PERMISSION_GRANTED ){
                    startDownload(ViewURL);
                }else {
                    Toast.makeText(sound_files_poly_poly_12_english_activity_track_21.this, R.string.allow_please,Toast.LENGTH_SHORT).show();

                }
                break;
        }

    }



    /**
     * Initializes the Audience Network SDK, then adds a 50dp banner to the layout's ad container
     * and loads it.
     */
    private void ads() {
        AudienceNetworkAds.initialize(sound_files_poly_poly_12_english_activity_track_21.this);
        ad_view_container = sound_files_poly_poly_12_english_activity_track_21.this.findViewById(R.id.ad_view_container);
        adView = new AdView(sound_files_poly_poly_12_english_activity_track_21.this, sound_files_poly_poly_12_english_activity_track_21.this.getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = sound_files_poly_poly_12_english_activity_track_21.this.findViewById(R.id.ad_view_container);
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
            // listen_online comes back only if no online player was ever created; after online
            // listening started it stays hidden.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }
        if (adView != null) {
            adView.loadAd();
        }
    }

    /**
     * Reloads the banner on every resume, including the first one after onCreate.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (adView != null) {
            adView.loadAd();
        }
    }

    /**
     * Pauses both players and resets their icons when the activity leaves the foreground. Clearing
     * the start flag keeps an online player that is still preparing from starting in the
     * background, and the updater loops stop on their next tick because isPlaying is then false.
     */
    @Override
    protected void onPause() {
        super.onPause();
        // The storage button is made visible again on every pause.
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null) {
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending updaters are removed before the players are released, so no tick runs against a
        // released player.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        // The online player only exists once online listening was started.
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        // The offline player always exists here, because Offline_prepareMediaPlayer assigns it in
        // onCreate before anything can fail.
        mediaPlayer_offline.release();
        if (adView != null) {
            adView.destroy();
        }
    }
}
