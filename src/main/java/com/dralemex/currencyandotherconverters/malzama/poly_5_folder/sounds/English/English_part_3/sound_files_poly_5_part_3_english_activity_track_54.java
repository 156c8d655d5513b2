/*
 * Plays one fixed MP3 track in two ways: by streaming it from a remote address, or from a copy
 * saved in the public Documents folder, which the screen can download through the system
 * DownloadManager. Each of the two MediaPlayer instances has its own Handler and Runnable. While
 * that player is playing, they refresh a 0–100 seek bar and the elapsed-time text once a second.
 * onCreate wires the views, hides the player controls and prepares the local-file player at once;
 * the streaming player is created only when the listen-online button is tapped. A broadcast
 * receiver matched to the enqueued download id reveals the local-file controls and rebuilds the
 * local player once the file arrives, while the lifecycle methods pause playback, restore buttons
 * and release the players.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_5_folder.sounds.English.English_part_3;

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

public class sound_files_poly_5_part_3_english_activity_track_54 extends AppCompatActivity {
    /**
     * Passed to requestPermissions and checked again in onRequestPermissionsResult, so only the
     * reply to the storage-permission request is acted on.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;
    /**
     * Elapsed milliseconds of the local player, refreshed by updater_offline.
     */
    public long CurrentDuration_offline;
    /**
     * Seek target in milliseconds, computed from the local seek bar on touch.
     */
    public int PlayPosition_offline_int;
    private SeekBar PlayerSeekBar_offline;
    private AdView adView;
    FrameLayout ad_view_container;
    public long currentDuration;
    Button download_mp3_btn;
    private TextView file_name;
    private ImageView imagePlayPause;
    private ImageView imagePlayPause_offline;
    Button listen_current_downloaded_mp3;
    Button listen_online;
    private MediaPlayer mediaPlayer_offline;
    private MediaPlayer mediaPlayer_online;
    /**
     * Set true by the listen-online click right after the streaming player is created. onPrepared
     * starts playback only while it is true and then clears it. The play/pause click skips start()
     * while it is still true, because the player is then still preparing.
     */
    private boolean start_online_when_prepared;
    Button open_mp3_storage;
    public int playPosition;
    private SeekBar playerSeekBar;
    private ProgressBar progressBar;
    public SeekBar seekBar;
    public SeekBar seekBar_offline;
    private TextView textCurrentTime, textCurrentTime_offline, textTotalDuration, textTotalDuration_offline;

    /**
     * The streaming player reads this address, and DownloadManager is also given it, so both paths
     * fetch the same track.
     */
    String ViewURL = "https://drive.google.com/uc?export=download&id=1COerGF9JdgkVIK439xWUyoyWbp3xmXhV";

    /**
     * Used only for its name: its string form is the label shown on screen and the file name given
     * to the download.
     */
    File file = new File("poly 5 English track 54.mp3");

    /**
     * Absolute path that the local player reads and exists() tests. It must name the same place
     * that startDownload writes to: the public Documents directory with the same file name.
     * Otherwise a finished download would not be found.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    String description;

    {
        description = "";
    }

    /**
     * Both handlers are built on the main thread while the activity is constructed, so the posted
     * updaters run there and may change views.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();
    /**
     * updateSeekBar posts this Runnable, and one second later it calls updateSeekBar again, which
     * posts it again only while the stream is playing. The loop therefore stops by itself once
     * playback pauses or ends.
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
     * Same one-second loop as updater, driven by updateSeekBar_offline for the local player.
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
     * Id returned by enqueue; it stays -1 until a download has been started.
     */
    private long downloadId = -1;

    BroadcastReceiver onComplete = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Completion broadcasts arrive for every download in the system, so those with another
            // id are ignored. The receiver is registered only after enqueue has set downloadId.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();

            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);

            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);

            // Re-arms the refresh loop only if the local player happens to be playing.
            updateSeekBar_offline();

            // The local player prepared in onCreate had no file to read, so it is released and
            // rebuilt here now that the download exists.
            sound_files_poly_5_part_3_english_activity_track_54.this.Offline_prepareMediaPlayer();
        }
    };

    /**
     * Finds the views and hides the player controls, then attaches the listeners and scales both
     * seek bars to 0–100. It also shows the file name, prepares the local player and loads the
     * banner. The local player must be created here, because its click listeners and onDestroy use
     * it without creating it.
     */
    @SuppressWarnings("ConstantConditions")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sound_files_main_screen_activity);

        //                                                        Declare_buttons_imageViews_etc
        file_name = ((TextView) findViewById(R.id.file_name_online_offline_screen));
        listen_current_downloaded_mp3 = ((Button) findViewById(R.id.listen_current_downloaded_mp3_btn));
        download_mp3_btn = ((Button) findViewById(R.id.download_mp3_btn));
        listen_online = ((Button) findViewById(R.id.listen_online));
        open_mp3_storage = ((Button) findViewById(R.id.open_mp3_storage));
        imagePlayPause = ((ImageView) findViewById(R.id.imagePlayPause));
        imagePlayPause_offline = ((ImageView) findViewById(R.id.imagePlayPause_offline));
        textCurrentTime = ((TextView) findViewById(R.id.textCurrentTime));
        textCurrentTime_offline = ((TextView) findViewById(R.id.textCurrentTime_offline));
        textTotalDuration = ((TextView) findViewById(R.id.textTotalDuration));
        textTotalDuration_offline = ((TextView) findViewById(R.id.textTotalDuration_offline));
        playerSeekBar = ((SeekBar) findViewById(R.id.playerSeekBar));
        PlayerSeekBar_offline = ((SeekBar) findViewById(R.id.PlayerSeekBar_offline));


        //                                                          Hide_Action_bar_Status_bar_etc
        //noinspection deprecation
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        // getActionBar returns the platform action bar, which can be null under an AppCompat
        // theme, hence the check.
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        //                                     visibility
        progressBar = ((ProgressBar) findViewById(R.id.progressbar));
        progressBar.setVisibility(View.GONE);
        imagePlayPause.setVisibility(View.GONE);
        imagePlayPause_offline.setVisibility(View.GONE);
        textCurrentTime.setVisibility(View.GONE);
        textCurrentTime_offline.setVisibility(View.GONE);
        textTotalDuration.setVisibility(View.GONE);
        textTotalDuration_offline.setVisibility(View.GONE);
        playerSeekBar.setVisibility(View.GONE);
        PlayerSeekBar_offline.setVisibility(View.GONE);

        // The listen-downloaded button appears only after a completed download, or on return from
        // the storage screen when the file exists.
        listen_current_downloaded_mp3.setVisibility(View.GONE);


        // Reachable only after listen_online has created mediaPlayer_online, because this icon
        // stays GONE until then.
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
                    // While the first prepare is still running, start() would act on an unprepared
                    // player, so onPrepared starts it instead.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);
                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    // Restarts the refresh loop. The pause branch removes the pending updater
                    // first, so two loops never run at once.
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

        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar = (SeekBar) v;
                // Progress is mapped to milliseconds. Example: a 245,000 ms track gives 245,000 /
                // 100 = 2,450 ms per step, so progress 40 seeks to 98,000 ms. Integer division
                // drops the remainder, so a 245,050 ms track still maps 100 to 245,000.
                playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                // Returning false leaves the touch to the SeekBar itself, so its thumb still
                // moves.
                return false;
            }

        });

        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar_offline = (SeekBar) v;
                // Same percent-to-milliseconds mapping as the streaming bar, applied to the local
                // player.
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }

        });

        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without WRITE_EXTERNAL_STORAGE the permission is requested instead;
                // onRequestPermissionsResult starts the download if it is granted.
                if (checkPermission()) {
                    startDownload(ViewURL);

                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);

                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_5_part_3_english_activity_track_54.this,
                            R.string.please_waite, Toast.LENGTH_LONG).show();
                } else {
                    requestPermission();
                }
            }
        });

        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //                                                  Listen to file online
                Online_prepareMediaPlayer();
                // Setting the flag after the call is enough, because onPrepared is delivered on
                // the main thread's looper only after this click handler returns.
                start_online_when_prepared = true;
                // The new player is not prepared yet, so isPlaying is false and the else branch
                // runs. updateSeekBar does nothing yet, and onPrepared starts the loop.
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                } else {
                    imagePlayPause.setImageResource(R.drawable.pause);
                    updateSeekBar();
                }

                //                                                 visibility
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
                //                                                                  Listen to file offline
                offline_mp3_method();
            }
        });

        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // These buttons become INVISIBLE rather than GONE, so that onRestart can tell from
                // listen_online that the user is coming back from the storage screen.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);

                Intent i_open_mp3_storage = new Intent(sound_files_poly_5_part_3_english_activity_track_54.this,
                        Sd__card_mp3__Activity.class);
                startActivity(i_open_mp3_storage);
            }
        });

        // Both bars use 0–100, so progress is a percentage, matching updateSeekBar and the
        // buffering percent passed to the secondary progress.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);

        // Only the bare name is shown, since the File was built from a name alone.
        String name = String.valueOf(file);
        {
            file_name.setText(name);
        }


        Offline_prepareMediaPlayer();
        ads();


    }

    //                                                             listen to file offline
    private void offline_mp3_method() {
        // Toggles local playback, then swaps the visible controls from the streaming set to the
        // local set. The streaming controls become INVISIBLE, and the action buttons become GONE.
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

    //                                   offline media player
    private void Offline_prepareMediaPlayer() {
        // Releasing the old player and removing its updater first keeps only one local player
        // alive. This runs from onCreate, after a download finishes and after each playback
        // completes.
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
                public void onPrepared(MediaPlayer mp) {
                    // Duration is only valid once the player is prepared, so the total time is
                    // filled in here.
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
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
                public void onCompletion(MediaPlayer mp) {
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                    // The finished player is reset and then replaced by a freshly prepared one, so
                    // the next tap on the listen-downloaded button, shown again here, plays from
                    // the start.
                    mp.reset();

                    progressBar.setVisibility(View.INVISIBLE);
                    sound_files_poly_5_part_3_english_activity_track_54.this.Offline_prepareMediaPlayer();
                }
            });
            mediaPlayer_offline.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            // When setting the data source fails with an IOException, the player stays unprepared,
            // so the button that would play it is hidden.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }

    //                                   Online media player
    private void Online_prepareMediaPlayer() {
        // Called on every listen-online tap and after each completed stream; the old player and
        // its updater are dropped first.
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
                    // The flag is consumed once, so the re-prepare after a completed track does
                    // not start playing by itself.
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
                public void onCompletion(MediaPlayer mp) {
                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);
                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);
                    mp.reset();
                    // The rebuilt stream waits for a tap on the play icon, since the flag is
                    // already false by now.
                    sound_files_poly_5_part_3_english_activity_track_54.this.Online_prepareMediaPlayer();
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

    //                      update seekBar_Online
    private void updateSeekBar() {
        if (mediaPlayer_online.isPlaying()) {
            // Position is divided by duration as a float and multiplied by 100. Example: 30,000 ms
            // into 120,000 ms gives 0.25 × 100 = 25. Integer division would give 0 until the very
            // end.
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            handler.postDelayed(updater, 1000);
        }
    }

    //                      update seekBar_offline
    private void updateSeekBar_offline() {
        if (mediaPlayer_offline.isPlaying()) {
            // Same percentage as the streaming bar, for the local player; the next update is
            // queued only while it plays.
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
            handler_offline.postDelayed(updater_offline, 1000);
        }
    }

    //                            milliseconds to "h:m:ss" text
    private String milliSecondToTimer(long milliSecond) {
        // Splits milliseconds into hours, minutes and seconds. Hours appear only when non-zero,
        // and seconds are padded to two digits but minutes are not. Example: 3,725,000 ms gives 1
        // h with 125,000 ms left, which is 2 min 5 s, so "1:2:05"; 65,000 ms gives "1:05".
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

    public void startDownload(String ViewURL) {
        // If the file already exists at offline_URL, nothing is downloaded and local playback is
        // toggled instead. Otherwise the request is enqueued and onComplete is registered to react
        // when it ends.
        DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(ViewURL);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        // Keeps the system notification visible while the download runs and after it completes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        if (offline_URL.exists()) {
            Toast.makeText(this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            sound_files_poly_5_part_3_english_activity_track_54.this.offline_mp3_method();
        } else {
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(sound_files_poly_5_part_3_english_activity_track_54.this,
                    R.string.please_waite, Toast.LENGTH_LONG).show();

            request.setDescription(getString(R.string.description));
            // Either Wi-Fi or mobile data may carry the download.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // Writes to the public Documents directory under the same name that offline_URL reads,
            // which keeps the two paths in step.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, "" + file);

            downloadId = manager.enqueue(request);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete, new IntentFilter(
                        DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Only the online player is paused here.
        Intent i = new Intent(sound_files_poly_5_part_3_english_activity_track_54.this,
                sound_poly_5_part_3_english_activity.class);
        if (mediaPlayer_online != null && mediaPlayer_online.isPlaying()) {
            mediaPlayer_online.pause();
        }
        // CLEAR_TOP reuses an existing instance of the list screen in this task and removes the
        // activities above it; finish then ends this screen.
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        finish();
    }

    private boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // An empty result, as when the request is interrupted, counts as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startDownload(ViewURL);
            } else {
                Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void ads() {
        // The Audience Network SDK is initialised before the banner is created and loaded into the
        // layout's container.
        AudienceNetworkAds.initialize(this);

        ad_view_container = (FrameLayout) findViewById(R.id.ad_view_container);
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
            // The online option comes back only if no streaming player has been created yet.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }
        // The banner is requested again whenever the screen comes back into view.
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
     * Leaving the screen pauses whichever players exist and resets both play icons. The storage
     * button is shown again.
     */
    @Override
    protected void onPause() {
        super.onPause();
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null) {
            // Clearing the flag stops a stream that is still preparing from starting after the
            // screen has been left.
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
        // The pending updaters are removed before the players are released, so no refresh runs
        // against a released player.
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
