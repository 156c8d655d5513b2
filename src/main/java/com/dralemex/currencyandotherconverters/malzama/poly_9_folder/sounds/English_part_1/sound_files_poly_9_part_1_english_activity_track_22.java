/*
 * Plays one audio track, either streamed from the remote address in ViewURL or from a copy saved
 * in the public Documents folder, which DownloadManager can download. Each source has its own
 * MediaPlayer, Handler and Runnable: while that player plays, the Runnable refreshes a 0–100 seek
 * bar and the elapsed time once a second, and a completion listener resets the controls and builds
 * a fresh player. onCreate prepares the offline player at once, while the online player is only
 * built when the listen-online button is pressed. A download needs the write-storage permission,
 * and the completion broadcast for the stored download id re-prepares the offline player on the
 * saved file. The lifecycle callbacks pause both players, show the hidden buttons again, and load
 * and destroy a banner ad.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_9_folder.sounds.English_part_1;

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

/**
 * Keeps both players, their refresh handlers and every control in fields, so click handlers,
 * player listeners, the download receiver and the lifecycle callbacks all act on the same
 * instances.
 */
public class sound_files_poly_9_part_1_english_activity_track_22 extends AppCompatActivity {

    /**
     * A relative File used only for its name: String.valueOf gives the text shown in file_name and
     * the file name passed to DownloadManager.
     */
    File file = new File("poly 9  English track 22.mp3");
    /**
     * Absolute path under external storage Documents with the same name, which is where
     * setDestinationInExternalPublicDir(DIRECTORY_DOCUMENTS, ...) puts the download; the offline
     * player reads it and exists() checks it.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);

    /**
     * Last offline position in milliseconds, written by updater_offline before it is formatted.
     */
    public long CurrentDuration_offline;
    public int PlayPosition_offline_int;

    /**
     * Set from the touched view inside the seek bar touch listeners.
     */
    public SeekBar seekBar, seekBar_offline;
    public long currentDuration;
    public int playPosition;

    private static final int PERMISSION_REQUEST_CODE = 1;
    /**
     * The same remote source serves both streaming and downloading.
     */
    String ViewURL = "https://drive.google.com/uc?export=download&id=1YlfBiJdw_zEQzdU4Uij8A5EVtmr6C3lV";
    String description = "";

    private MediaPlayer mediaPlayer_offline, mediaPlayer_online;
    /**
     * Set true after listen_online builds a new player so that onPrepared starts it; the play
     * button leaves start() alone while this is true because the player is still preparing
     * asynchronously.
     */
    private boolean start_online_when_prepared;
    /**
     * A Handler built with no argument uses the looper of the thread creating the activity, so the
     * refresh runnables run on the UI thread and may touch views.
     */
    private Handler handler = new Handler();
    private Handler handler_offline = new Handler();

    private SeekBar playerSeekBar, PlayerSeekBar_offline;

    private ProgressBar progressBar;
    private TextView textCurrentTime,textCurrentTime_offline, textTotalDuration, file_name,textTotalDuration_offline;
    private ImageView imagePlayPause,imagePlayPause_offline;
    Button download_mp3_btn,listen_online,listen_current_downloaded_mp3,open_mp3_storage;

    private AdView adView;
    FrameLayout ad_view_container;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // One layout holds both the online and the offline controls; visibility decides which set
        // is shown.
        setContentView(R.layout.sound_files_main_screen_activity);

        file_name =  findViewById(R.id.file_name_online_offline_screen);
        listen_current_downloaded_mp3 =  findViewById(R.id.listen_current_downloaded_mp3_btn);
        download_mp3_btn =  findViewById(R.id.download_mp3_btn);
        listen_online =  findViewById(R.id.listen_online);
        open_mp3_storage =  findViewById(R.id.open_mp3_storage);



        imagePlayPause = findViewById(R.id.imagePlayPause);
        imagePlayPause_offline = findViewById(R.id.imagePlayPause_offline);
        textCurrentTime = findViewById(R.id.textCurrentTime);
        textCurrentTime_offline = findViewById(R.id.textCurrentTime_offline);
        textTotalDuration = findViewById(R.id.textTotalDuration);
        textTotalDuration_offline = findViewById(R.id.textTotalDuration_offline);
        playerSeekBar = findViewById(R.id.playerSeekBar);
        PlayerSeekBar_offline = findViewById(R.id.PlayerSeekBar_offline);

        //سوف يقوم بإخفاء أزرار الهاتف في حال وجودها (عند عرض هذه الشاشة)
        View decorView = getWindow().getDecorView();
        // Hides the navigation bar while this screen is shown.
        int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        decorView.setSystemUiVisibility(uiOptions);
        // getActionBar returns the framework action bar, which can be null under AppCompat themes,
        // hence the check.
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();}

        progressBar = findViewById(R.id.progressbar);


        // Every player control starts hidden, so only the download, listen-online and storage
        // buttons show until a mode is chosen.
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

        // The play button is only made visible by listen_online, which creates mediaPlayer_online
        // first.
        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Pausing removes the pending updater so the bar stops ticking, and the download
                // and storage buttons come back only while paused.
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);
                } else {
                    // While the first preparation is pending, onPrepared does the start, but the
                    // icon still switches to pause here.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);
                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);

                    // updateSeekBar schedules nothing unless the player is playing, so during
                    // preparation the refresh loop is started by onPrepared instead.
                    updateSeekBar();
                }
            }
        });
        // Only offline_mp3_method makes this button visible, after the offline player has been
        // prepared.
        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
            public boolean onTouch(View view, MotionEvent motionEvent) {

                seekBar = (SeekBar) view;
                // Maps the 0–100 progress to milliseconds: for a duration of 185000, 185000/100 =
                // 1850 per step, and progress 40 gives 74000 (1:14).
                playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();

                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                // Returning false passes the event on to the SeekBar, so it still moves its own
                // thumb.
                return false;


            }
        });


        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                seekBar_offline = (SeekBar) view;
                // Same percentage-to-milliseconds mapping as the online bar, applied to the
                // offline player.
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();

                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });



        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Without WRITE_EXTERNAL_STORAGE the permission is requested, and
                // onRequestPermissionsResult calls startDownload if it is granted.
                if (checkPermission()) {

                    startDownload(ViewURL);

                    // All four mode buttons are hidden, and the download receiver or
                    // offline_mp3_method shows the relevant ones again.
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);

                    // Does nothing unless the offline player is already playing.
                    updateSeekBar_offline();

                    Toast.makeText(sound_files_poly_9_part_1_english_activity_track_22.this, R.string.please_waite, Toast.LENGTH_LONG).show();



                } else {
                    requestPermission(); // Code for permission
                }
            }
        });

        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Always builds a fresh player and releases any previous one. onPrepared is
                // delivered on this thread's looper after this handler returns, so the flag set
                // next is already true when it runs.
                Online_prepareMediaPlayer();
                start_online_when_prepared = true;

                // A freshly built player is not playing yet, so the else branch runs and shows the
                // pause icon ahead of playback.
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
            public void onClick(View v) {
                // The button is shown only after the offline player has been prepared on the saved
                // file (download finished, playback completed, or a restart with the file
                // present).
                offline_mp3_method();
            }
        });


        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // INVISIBLE rather than GONE marks that the storage screen was opened; onRestart
                // checks listen_online for INVISIBLE to restore the buttons.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);

                Intent into_SD_card = new Intent(sound_files_poly_9_part_1_english_activity_track_22.this, Sd__card_mp3__Activity.class);
                startActivity(into_SD_card);
            }
        });

        // A maximum of 100 makes progress a percentage, matching the /100 in the touch listeners
        // and the *100 in the refresh methods.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);
        String fileName  = String.valueOf(file);
        file_name.setText(fileName);

        // Prepared at start from the saved path; if setDataSource throws IOException, the listen
        // button is kept hidden.
        Offline_prepareMediaPlayer();
        ads();
    } //finish onCreate

    /**
     * Toggles the offline player and switches the screen to the offline controls; it expects
     * mediaPlayer_offline to be prepared, and it is called from the listen button and from
     * startDownload when the file already exists.
     */
    private void offline_mp3_method() {

        progressBar.setVisibility(View.INVISIBLE);

        if (mediaPlayer_offline.isPlaying()) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.pause();
            imagePlayPause_offline.setImageResource(R.drawable.play);

            // After a pause this call schedules nothing, because the player is no longer playing.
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

        // The online controls become INVISIBLE, so they keep their space in the layout.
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
     * Releases any previous instance and removes its pending refresh before replacing it, because
     * a released player cannot be used again.
     */
    private void Offline_prepareMediaPlayer() {
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();

        try {
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));
            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {

                    // The duration is only reliable once preparation has finished, so the total
                    // time is set here.
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();
                }
            });
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mediaPlayer, int i) {

                    // The buffering percentage fits the 0–100 scale directly as secondary
                    // progress.
                    PlayerSeekBar_offline.setSecondaryProgress(i);
                }

            });
            // At the end of playback the controls are zeroed, the listen button is shown, and a
            // new player is prepared so the next press starts from the beginning.
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {

                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                    // reset() is followed by Offline_prepareMediaPlayer, which releases this
                    // instance and replaces the field.
                    mediaPlayer.reset();
                    progressBar.setVisibility(View.INVISIBLE);
                    Offline_prepareMediaPlayer();//offline
                }

            });
            // Returns at once; onPrepared then fills in the duration.
            mediaPlayer_offline.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {

            e.printStackTrace();
        } catch (IOException e) {

            // An unreadable or missing file hides the listen button; the other two exceptions are
            // only logged.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }

    /**
     * Same build-and-prepare cycle as the offline player, but it streams ViewURL, so buffering
     * progress comes in as the network data arrives.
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
                    // The flag is cleared before starting, so the re-preparation after completion
                    // leaves the new player paused until the play button is pressed.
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

                    playerSeekBar.setSecondaryProgress(i);
                }

            });
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {

                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);
                    textCurrentTime.setText(R.string.zero);
                    // The total is reset to zero here, and onPrepared of the rebuilt player writes
                    // the duration again.
                    textTotalDuration.setText(R.string.zero);
                    mediaPlayer.reset();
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
     * Computes progress as a percentage, for example position 74000 of 185000 gives 0.4 × 100 =
     * 40. The float cast keeps the ratio from truncating to 0, and posting updater, which calls
     * back here, forms a once-a-second loop that stops when playback stops or its callbacks are
     * removed.
     */
    private void updateSeekBar() {
        if (mediaPlayer_online.isPlaying()) {
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            handler.postDelayed(updater, 1000);
        }
    }

    /**
     * Offline counterpart of updateSeekBar, with the same percentage and one-second loop.
     */
    private void updateSeekBar_offline() {
        if (mediaPlayer_offline.isPlaying()) {
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
            handler_offline.postDelayed(updater_offline, 1000);
        }
    }

    /**
     * Each run advances the bar, schedules the next run through updateSeekBar, and refreshes the
     * elapsed-time label.
     */
    private final Runnable updater = new Runnable() {
        @Override
        public void run() {
            updateSeekBar();
            currentDuration = mediaPlayer_online.getCurrentPosition();
            textCurrentTime.setText(String.valueOf(milliSecondToTimer(currentDuration)));
        }

    };
    private final Runnable updater_offline = new Runnable() {
        @Override
        public void run() {
            updateSeekBar_offline();

            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(String.valueOf(milliSecondToTimer(CurrentDuration_offline)));
        }
    };

    /**
     * Formats milliseconds as [h:]m:ss, for example 3723000 gives hour 1, minute 2, second 3,
     * which is "1:2:03", and 65000 gives "1:05".
     */
    private String milliSecondToTimer(long milliSeconds) {

        int hour = (int) (milliSeconds / (1000 * 60 * 60));
        int minute = (int) (milliSeconds % (1000 * 60 * 60)) / (1000 * 60);
        int second = (int) (milliSeconds % (1000 * 60) / 1000);

        String timerString = "";
        // The hour appears only when it is above zero; minutes are not padded, while seconds are
        // always two digits.
        if (hour > 0) {
            timerString = hour + ":";
        }

        timerString += minute + ":";
        if (second < 10) {
            timerString += "0" + second;
        } else {
            timerString += "" + second;
        }
        return timerString;
    }

    /**
     * If the file already exists, the download is skipped and the file is played; otherwise it is
     * queued to Documents with a completion notification.
     */
    public void startDownload(String downloadUrl) {
        DownloadManager mgr = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);

        Uri downloadUri = Uri.parse(downloadUrl);
        DownloadManager.Request request = new DownloadManager.Request(downloadUri);

        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        // An existing file at offline_URL goes straight to offline playback, which assumes the
        // offline player was prepared on it in onCreate.
        if (offline_URL.exists() == true) {
            Toast.makeText(sound_files_poly_9_part_1_english_activity_track_22.this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();

            offline_mp3_method();

        } else {
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(sound_files_poly_9_part_1_english_activity_track_22.this, R.string.please_waite,Toast.LENGTH_LONG).show();

            request.setDescription(getString(R.string.description));
            // The download may use either mobile data or Wi-Fi.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // The id is kept so that onComplete reacts only to this download.
            downloadId = mgr.enqueue(request);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // The completion receiver is registered only on KitKat and later.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    /**
     * Stays -1 until a download is queued, and the receiver is registered only after it has been
     * set.
     */
    private long downloadId = -1;

    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctxt, Intent intent) {
            // Broadcasts for other downloads, or broadcasts without an id (read as -1), are
            // ignored.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();


            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);

            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            // Does nothing unless the player is playing; the following re-prepare points the
            // offline player at the newly written file.
            updateSeekBar_offline();

            Offline_prepareMediaPlayer();//offline

        }
    };



    @Override
    public void onBackPressed() {

        // Returns to the track list with CLEAR_TOP, so an existing instance of that screen is
        // reused and the screens above it are closed; only the online player is paused here, and
        // onPause pauses the offline one.
        Intent into_Home = new Intent(sound_files_poly_9_part_1_english_activity_track_22.this, sound_files_poly_9_part_1_english_activity.class);
        if (mediaPlayer_online!=null &&mediaPlayer_online.isPlaying()){
            mediaPlayer_online.pause();  }
          into_Home.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
          startActivity(into_Home);
          finish();
    }

    private boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE);
        // True only when WRITE_EXTERNAL_STORAGE is currently granted.
        return result == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {

        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // grantResults is empty when the request is interrupted, so the length is checked
                // before the first entry is read.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // Starts the download without the button hiding done by the download click
                    // handler.
                    startDownload(ViewURL);

                } else {
                    Toast.makeText(sound_files_poly_9_part_1_english_activity_track_22.this, R.string.allow_please, Toast.LENGTH_SHORT).show();

                }
                break;
        }
    }

    private void ads() {
        // Facebook
        AudienceNetworkAds.initialize(this);
        // ad_view_container and adContainer below look up the same view id.
        ad_view_container = findViewById(R.id.ad_view_container);
        // A 50-dp banner whose placement id comes from a string resource.
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

        // Find the Ad Container
        FrameLayout adContainer = findViewById(R.id.ad_view_container);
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
            // listen_online returns only if no online player has been built yet.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            // The listen button is shown only when the saved file exists at offline_URL.
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }

        if (adView !=null)
            adView.loadAd();
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (adView !=null)
            adView.loadAd();
    }

    /**
     * Both players are paused when the screen leaves the foreground. onResume loads an ad again.
     */
    @Override
    protected void onPause() {
        super.onPause();

        // The storage button is shown again whenever the screen is paused.
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null) {
            // Clearing the flag stops a player that is still preparing from starting in the
            // background when preparation completes.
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
            }          }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending runnables are removed before the release calls, so no refresh runs against a
        // released player.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);

        if (mediaPlayer_online != null)
            mediaPlayer_online.release();
        // Offline_prepareMediaPlayer assigns this field in onCreate and again on every re-prepare.
        mediaPlayer_offline.release();
        if (adView !=null)
            adView.destroy();
    }

}
