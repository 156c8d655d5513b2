/*
 * Plays one audio track either by streaming it from a remote address or from a local copy in the
 * public Documents folder, and can download that copy through the system DownloadManager. onCreate
 * wires the buttons, hides both players' controls and prepares the offline MediaPlayer at once,
 * while the online player is only built when "listen online" is pressed. Each player has its own
 * Handler and Runnable that refresh its seek bar and time text once a second while it plays, and
 * each completion listener rebuilds its player so the track can be played again. A broadcast
 * receiver registered by startDownload reacts to the finished download by re-preparing the offline
 * player, and the lifecycle methods pause playback, reload the banner ad and release the players.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_10_sound_files.sounds.English;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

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
import com.dralemex.currencyandotherconverters.malzama.poly_10_sound_files.sounds.English_sound_files_poly_10_activity;

import java.io.File;
import java.io.IOException;

/**
 * The activity holds two independent MediaPlayer instances, and each field with the _offline
 * suffix mirrors its online counterpart one-to-one.
 */
public class sound_files_poly_poly_10_english_activity_track_3 extends AppCompatActivity {
    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult; results
     * carrying any other code are ignored there.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;
    Button download_mp3_btn, listen_online, listen_current_downloaded_mp3, open_mp3_storage;

    private TextView file_name;
    private ImageView imagePlayPause, imagePlayPause_offline;
    private TextView textCurrentTime, textCurrentTime_offline, textTotalDuration, textTotalDuration_offline;
    private SeekBar playerSeekBar, PlayerSeekBar_offline;
    private ProgressBar progressBar;
    public SeekBar seekBar, seekBar_offline;

    /**
     * Last playback positions in milliseconds, read by the updater runnables and used only to set
     * the current-time text.
     */
    public long currentDuration, CurrentDuration_offline;

    /**
     * Remote source used for both paths: it is passed to MediaPlayer.setDataSource for streaming
     * and parsed into the DownloadManager request for downloading.
     */
    String ViewURL = "https://drive.google.com/uc?export=download&id=1h5FmKlZMp5a-lG3MpBCkr3cCPhG9heGd";

    /**
     * Relative File used only for its name: it is shown as the title, used as the download file
     * name and appended to the Documents path below.
     */
    File file = new File("poly 10 English track 3.mp3");
    /**
     * Concatenating a File with a String uses File.toString, so this path becomes external storage
     * + "/Documents/" + the name, the same place
     * setDestinationInExternalPublicDir(DIRECTORY_DOCUMENTS, name) writes to in startDownload.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);

    String description = "";

    /**
     * Seek targets in milliseconds, computed by the seek bar touch listeners from the bar's 0..100
     * progress.
     */
    public int playPosition, PlayPosition_offline_int;


    private AdView adView;
    FrameLayout ad_view_container;

    private MediaPlayer mediaPlayer_online;
    /**
     * Set by listen_online so that onPrepared starts playback. It is cleared there and in onPause,
     * so a later prepare does not start on its own, and the play button checks it to leave the
     * first start to onPrepared.
     */
    private boolean start_online_when_prepared;
    private MediaPlayer mediaPlayer_offline;


    /**
     * Both handlers are made on the main thread with the no-argument constructor, so the updater
     * runnables run on the UI thread and may touch views.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sound_files_main_screen_activity);



        file_name = (TextView) findViewById(R.id.file_name_online_offline_screen);
        listen_current_downloaded_mp3 = (Button) findViewById(R.id.listen_current_downloaded_mp3_btn);
        download_mp3_btn = (Button) findViewById(R.id.download_mp3_btn);
        listen_online = (Button) findViewById(R.id.listen_online);
        open_mp3_storage = (Button) findViewById(R.id.open_mp3_storage);
        imagePlayPause = (ImageView) findViewById(R.id.imagePlayPause);
        imagePlayPause_offline = (ImageView) findViewById(R.id.imagePlayPause_offline);
        textCurrentTime = (TextView) findViewById(R.id.textCurrentTime);
        textCurrentTime_offline = (TextView) findViewById(R.id.textCurrentTime_offline);
        textTotalDuration = (TextView) findViewById(R.id.textTotalDuration);
        textTotalDuration_offline = (TextView) findViewById(R.id.textTotalDuration_offline);
        playerSeekBar = (SeekBar) findViewById(R.id.playerSeekBar);
        PlayerSeekBar_offline = (SeekBar) findViewById(R.id.PlayerSeekBar_offline);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        // Under AppCompatActivity the framework action bar can be null, and the check skips hiding
        // when there is none.
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        progressBar.setVisibility(View.GONE);
        //hide player controls until a source is chosen
        imagePlayPause.setVisibility(View.GONE);
        imagePlayPause_offline.setVisibility(View.GONE);
        textCurrentTime.setVisibility(View.GONE);
        textCurrentTime_offline.setVisibility(View.GONE);
        textTotalDuration.setVisibility(View.GONE);
        textTotalDuration_offline.setVisibility(View.GONE);
        playerSeekBar.setVisibility(View.GONE);
        PlayerSeekBar_offline.setVisibility(View.GONE);
        listen_current_downloaded_mp3.setVisibility(View.GONE);


        // Toggle for the streamed player; pausing removes the pending updater so the seek bar
        // stops moving, and shows the download and storage buttons again.
        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);
                } else {
                    // While a prepare requested by listen_online is still pending, start is left
                    // to onPrepared, which runs once the stream is ready.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);
                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    // updateSeekBar only updates and schedules the next tick if the player already
                    // reports playing.
                    updateSeekBar();
                }

            }
        });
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
        // The bar runs 0..100, so duration/100 is one percent in milliseconds: for a 250000 ms
        // track at progress 40, (250000/100)*40 = 100000 ms. Integer division drops the remainder,
        // so the target can fall slightly short of the exact fraction. Returning false lets the
        // SeekBar also handle the touch and move its thumb.
        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("DefaultLocale")
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                seekBar = (SeekBar) v;
                playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));

                return false;

            }
        });
        // Same percentage-to-milliseconds seek as the online bar, applied to the local player and
        // its own time text.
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

        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The download only proceeds with write permission. Otherwise the permission is
                // requested, and onRequestPermissionsResult starts the download if it is granted.
                if (checkPermission()) {
                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    // updateSeekBar_offline only ticks while the offline player is playing, so
                    // this does nothing otherwise.
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_poly_10_english_activity_track_3.this, R.string.please_waite, Toast.LENGTH_LONG).show();


                } else {
                    requestPermission();
                }

            }
        });

        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each press builds a fresh player and releases the old one, so the stream loads
                // again from the start. The flag is set after the call returns, but prepareAsync
                // reports back later through the listener on the main thread, so onPrepared sees
                // it set.
                Online_prepareMediaPlayer();
                start_online_when_prepared = true;
                // A freshly created player is not playing, so the else branch runs: it shows the
                // pause icon, and updateSeekBar does nothing until onPrepared starts playback and
                // calls it again.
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

        // These buttons are made INVISIBLE rather than GONE; onRestart checks listen_online for
        // INVISIBLE to tell it is returning from this screen and restores them.
        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
                Intent intent = new Intent(sound_files_poly_poly_10_english_activity_track_3.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });
        //set Max
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);

        // Only the file name is shown, because file is the bare name and not the full path.
        String f = String.valueOf(file);
        file_name.setText(f);


        // The offline player is prepared up front. If setDataSource throws an IOException, the
        // catch hides the "listen downloaded" button.
        Offline_prepareMediaPlayer();
        ads();

    }

    /**
     * Toggles the offline player and switches the screen to offline controls. The online controls
     * become INVISIBLE and keep their space in the layout, while the source buttons become GONE.
     * It is called from its button and from startDownload when the file already exists.
     */
    private void offline_mp3_method() {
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
     * Builds a new offline MediaPlayer reading offline_URL. Any earlier player has its tick
     * removed and is released first, so only one offline player is held. prepareAsync returns at
     * once, and onPrepared later fills in the total time.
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
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();


                }

            });
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    // Buffered percent goes into the secondary progress, which shares the 0..100
                    // range of the bar.
                    PlayerSeekBar_offline.setSecondaryProgress(percent);
                }

            });
            // On completion the controls reset to zero with the play icon and the replay button
            // appears. The player is then rebuilt through this same method, which releases the
            // finished one, so the next start has a prepared player.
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
     * Streaming counterpart of Offline_prepareMediaPlayer: it releases any earlier player and its
     * tick, sets the remote address and prepares asynchronously over the network. If setDataSource
     * throws, prepareAsync is never reached and onPrepared never runs for that player.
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
                    // Playback starts here once the stream is prepared, if listen_online
                    // asked for it.
                    if (start_online_when_prepared) {
                        // Clearing the flag first means the player rebuilt after completion waits
                        // for the play button instead of starting by itself.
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
            // Completion resets the online controls and rebuilds the player through
            // Online_prepareMediaPlayer, which releases this one.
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
            mediaPlayer_online.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {

        }
    }

    /**
     * Progress is position over duration times 100. For example, 100000 of 250000 ms gives 0.4*100
     * = 40. The float cast comes before the division, because integer division would give 0 for
     * every position short of the end. The next tick is posted only while playing, so the chain
     * stops by itself after a pause or completion.
     */
    private void updateSeekBar() {
        if (mediaPlayer_online.isPlaying()) {

            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            handler.postDelayed(updater, 1000);
        }
    }

    /**
     * Offline twin of updateSeekBar, with the same percentage arithmetic and one-second
     * self-stopping tick.
     */
    private void updateSeekBar_offline() {

        if (mediaPlayer_offline.isPlaying()) {

            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
            handler_offline.postDelayed(updater_offline, 1000);
        }

    }

    /**
     * Each tick first calls updateSeekBar, which posts the following tick while playing, and then
     * writes the current time, so the bar and text advance together once a second.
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
     * Offline tick, which reads mediaPlayer_offline as it is at run time, so it follows the player
     * after each rebuild.
     */
    private final Runnable updater_offline = new Runnable() {
        @Override
        public void run() {
            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));

        }
    };

    /**
     * Formats milliseconds as [h:]m:ss, where hours appear only when above zero, minutes are
     * unpadded and seconds are padded to two digits. For example, 3725000 ms gives hours 1, a
     * remainder of 125000, minutes 2 and seconds 5, so "1:2:05", while 65000 ms gives "1:05".
     */
    @SuppressLint("DefaultLocale")
    private String milliSecondToTimer(long milliSecond) {
        int hours = (int) (milliSecond / 3600000);
        // The cast applies to the remainder, and the division by 60000 is then integer division,
        // which drops the leftover seconds.
        int minutes = (int) (milliSecond % 3600000) / 60000;
        int seconds = (int) ((milliSecond % 3600000) % 60000 / 1000);
        String timerString = "";
        String secondString;
        String hourString;

        if (hours > 0) {
            hourString = hours + ":";
        } else {
            hourString = "";
        }
        if (seconds < 10) {
            secondString = "0" + seconds;
        } else {
            secondString = "" + seconds;
        }
        timerString = timerString + hourString + minutes + ":" + secondString;
        return timerString;
    }

    /**
     * Id of the enqueued download, which stays -1 until startDownload enqueues one; the receiver
     * compares against it so broadcasts for other downloads are ignored.
     */
    private long downloadId = -1;

    /**
     * For the matching completion broadcast it shows the finished toast, reveals the listen and
     * storage buttons, and re-prepares the offline player so it opens the newly written file.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {

        @SuppressLint("DefaultLocale")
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
            Offline_prepareMediaPlayer();


        }
    };

    /**
     * If the file already exists, nothing is downloaded and it is played through
     * offline_mp3_method. Otherwise the request is sent to Documents under the file name with
     * notification on completion, its id is stored, and the completion receiver is registered. The
     * request is built before the existence check, but it is only enqueued in the else branch.
     */
    public void startDownload(String ViewURL) {
        DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(ViewURL);
        DownloadManager.Request request = null;
        request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);


        if (offline_URL.exists()) {
            Toast.makeText(this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();

        } else {
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));

            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            downloadId = downloadManager.enqueue(request);
            // The completion receiver is only registered on KitKat and later, so on older versions
            // nothing reacts to the finished download.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));

            }
        }

    }

    /**
     * Returns to the track list activity. CLEAR_TOP removes the activities above an existing
     * instance of it, and finish ends this one, so onDestroy then releases both players.
     */
    @Override
    public void onBackPressed() {
        Intent intent;
        intent = new Intent(this, English_sound_files_poly_10_activity.class);
        // Only the online player is paused before going back.
        if (mediaPlayer_online != null && mediaPlayer_online.isPlaying()) {
            mediaPlayer_online.pause();
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();

    }

    /**
     * Reports only whether WRITE_EXTERNAL_STORAGE is currently granted and does not ask for it.
     */
    private boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    /**
     * Only PERMISSION_REQUEST_CODE is handled. An empty grantResults, as when the request is
     * cancelled, counts as denied and shows the toast.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startDownload(ViewURL);
                } else {
                    Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Initializes the ads SDK and adds a 50 dp banner to the container; the adView field is what
     * onRestart and onResume reload and onDestroy destroys.
     */
    private void ads() {
        AudienceNetworkAds.initialize(this);


        ad_view_container = findViewById(R.id.ad_view_container);
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();
    }

    /**
     * Returning here, for example from the storage screen, reloads the ad and may restore the
     * source buttons.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        // Buttons hidden when the storage screen was opened are shown again.
        if (listen_online.getVisibility() == View.INVISIBLE) {
            download_mp3_btn.setVisibility(View.VISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            // "Listen online" comes back only if no online player was ever built; once streaming
            // has been used it stays GONE.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            // The downloaded-track button reappears only if the file is present on disk.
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

    /**
     * Pauses whichever player is playing and sets both icons to play. Clearing the pending-start
     * flag stops a stream that finishes preparing while the activity is hidden from starting
     * playback.
     */
    @Override
    protected void onPause() {
        super.onPause();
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


    /**
     * Both tick chains are removed before the players are released, so no queued runnable reads a
     * released player. The offline player is released without a null check because onCreate always
     * creates it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        // the online player only exists once "listen online" was used
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        mediaPlayer_offline.release();

        if (adView != null) {
            adView.destroy();
        }
    }

}
