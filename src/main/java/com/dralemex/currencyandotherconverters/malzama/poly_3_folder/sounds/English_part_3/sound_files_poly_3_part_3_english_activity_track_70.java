/*
 * Plays one audio track either by streaming it from a remote URL or from a local copy in the
 * public Documents folder, and can fetch that copy with the system DownloadManager. Two
 * independent MediaPlayer instances, each with its own seek bar, time labels, play/pause image and
 * Handler, hold the online and offline states; the buttons switch which set of views is visible.
 * Each player is prepared asynchronously, and its prepared callback starts a once-per-second loop
 * in which a Runnable refreshes the seek bar and current-time label for as long as the player is
 * playing. A finished download is matched by its id in a broadcast receiver, which rebuilds the
 * offline player over the new file. Lifecycle methods pause playback, reshow buttons and release
 * both players.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_3_folder.sounds.English_part_3;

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

public class sound_files_poly_3_part_3_english_activity_track_70 extends AppCompatActivity {
    private static final int PERMISSION_REQUEST_CODE = 1;
    /**
     * A relative File holding only the track's name; it is used both as the download's file name
     * and as the label text, and its string form is just that name.
     */
    File file = new File("poly 3  English track 70.mp3");
    /**
     * Absolute path the offline player reads from; it points into the same Documents folder under
     * external storage that startDownload names as the download destination, so a finished
     * download lands where the offline player looks.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    /**
     * Remote source used twice: as the streaming data source for the online player and as the URI
     * handed to DownloadManager.
     */
    String ViewURL ="https://drive.google.com/uc?export=download&id=10vRhsLVYYPS_q_SYAzGWyuIbu3NsBUGU";
    Button download_mp3_btn;
    Button listen_online;
    Button open_mp3_storage;
    Button listen_current_downloaded_mp3;
    private SeekBar playerSeekBar,PlayerSeekBar_offline;
    private ProgressBar progressBar;
    private ImageView imagePlayPause,imagePlayPause_offline;
    private TextView textCurrentTime,textCurrentTime_offline,textTotalDuration,textTotalDuration_offline, file_name;
    private MediaPlayer mediaPlayer_online,mediaPlayer_offline;
    /**
     * Set by the listen-online button so that the prepared callback starts the stream; cleared by
     * that callback, and by onPause so that a stream still preparing does not start while the
     * screen is paused.
     */
    private boolean start_online_when_prepared;
    /**
     * Created during construction on the main thread, so the seek-bar updaters it posts run on the
     * UI thread and may touch the views directly.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();
    /**
     * Last seek targets in milliseconds, computed from seek-bar progress in the touch listeners.
     */
    public int playPosition,PlayPosition_offline_int;
    public long currentDuration,CurrentDuration_offline;
    public SeekBar seekBar,seekBar_offline;
    String description="";
    private AdView adView;
    FrameLayout ad_view_container;

    @SuppressLint("ResourceType")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every view lookup below depends on this layout being set first.
        setContentView(R.layout.sound_files_main_screen_activity);
        file_name = findViewById(R.id.file_name_online_offline_screen);
        listen_current_downloaded_mp3 = findViewById(R.id.listen_current_downloaded_mp3_btn);
        download_mp3_btn = findViewById(R.id.download_mp3_btn);
        listen_online = findViewById(R.id.listen_online);
        open_mp3_storage = findViewById(R.id.open_mp3_storage);
        imagePlayPause =  findViewById(R.id.imagePlayPause);
        imagePlayPause_offline =  findViewById(R.id.imagePlayPause_offline);
        textCurrentTime =  findViewById(R.id.textCurrentTime);
        textCurrentTime_offline =  findViewById(R.id.textCurrentTime_offline);
        textTotalDuration =  findViewById(R.id.textTotalDuration);
        textTotalDuration_offline =  findViewById(R.id.textTotalDuration_offline);
        playerSeekBar =  findViewById(R.id.playerSeekBar);
        PlayerSeekBar_offline =  findViewById(R.id.PlayerSeekBar_offline);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        // getActionBar returns the platform action bar, which may be null under an AppCompat
        // theme, hence the null check before hiding it.
        ActionBar myActionBar = getActionBar();
        if (myActionBar != null) {
            myActionBar.hide();
        }
        progressBar = findViewById(R.id.progressbar);
        // All playback controls start hidden; only the download, listen-online and storage buttons
        // show until a mode is chosen.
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
                // While playing, the per-second updater is removed before pausing so it stops
                // touching the seek bar, and the download and storage buttons come back.
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);
                } else {
                    // If the flag is still true the stream has not finished preparing, so starting
                    // now is skipped and the prepared callback starts it instead.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);
                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    // Restarts the per-second loop; it only reposts itself while the player
                    // reports playing.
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

        // The seek bar runs from 0 to 100, so progress is a percentage. Example: duration 185432
        // ms gives 185432 / 100 = 1854 by integer division, and progress 50 seeks to 1854 * 50 =
        // 92700 ms. Returning false lets the SeekBar still handle the touch itself.
        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            public boolean onTouch(View v, MotionEvent event) {
                seekBar = (SeekBar) v;
                playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                return false;

            }

        });

        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            public boolean onTouch(View v, MotionEvent event) {
                seekBar_offline = (SeekBar) v;
                // Same percentage mapping as the online bar, applied to the offline player's
                // duration.
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;

            }

        });
        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The download writes to public external storage, so it runs only with write
                // permission; otherwise the permission is requested and the download starts from
                // onRequestPermissionsResult if granted.
                if (checkPermission()) {
                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    // Runs before the file exists; it does nothing unless the offline player is
                    // currently playing.
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_3_part_3_english_activity_track_70.this,R.string.please_waite, Toast.LENGTH_LONG).show();
                } else {
                    requestPermission();
                }
            }
        });
        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds a fresh stream player, releasing any earlier one. The flag is set right
                // after the call; prepareAsync returns at once and the prepared callback is
                // delivered later through the main looper, so the flag is already set when it
                // runs.
                Online_prepareMediaPlayer();
                start_online_when_prepared = true;
                // The player was just recreated and is not yet playing, so the else branch runs,
                // showing the pause image ahead of the actual start in the prepared callback.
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
                // Toggles the offline player and swaps the visible controls from the online set to
                // the offline set.
                offline_mp3_method();
            }

        });

        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // INVISIBLE rather than GONE marks that the storage screen was opened; onRestart
                // tests listen_online for INVISIBLE to restore these buttons.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
                Intent intent = new Intent(sound_files_poly_3_part_3_english_activity_track_70.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }

        });

        // A maximum of 100 makes seek-bar progress and buffering percent share one scale.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);
        String _file_name = String.valueOf(file) ;
        file_name.setText(_file_name);
        // Prepared at startup so a copy already on disk can be played; if the file is absent the
        // player stays unprepared and its button stays hidden.
        Offline_prepareMediaPlayer();

        ads();
    }

    /**
     * Toggles offline playback, shows the offline controls and hides both the online controls and
     * the mode buttons.
     */
    private void offline_mp3_method() {

        // Clears the download spinner, since this is also reached from startDownload when the file
        // already exists.
        progressBar.setVisibility(View.INVISIBLE);
        if (mediaPlayer_offline.isPlaying()) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.pause();
            imagePlayPause_offline.setImageResource(R.drawable.play);
            // After pausing this call posts nothing, because the player no longer reports playing.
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
     * This replaces mediaPlayer_offline with a new player over the local file. The IOException
     * branch only hides the listen-to-downloaded button, so a missing file leaves an
     * unprepared player.
     */
    private void Offline_prepareMediaPlayer() {
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        // Any earlier player was released just above; its pending updater was removed first so it
        // cannot call into a released instance.
        mediaPlayer_offline = new MediaPlayer();
        try {

            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // The string form of the File is its absolute path under external storage.
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));
            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                public void onPrepared(MediaPlayer m) {

                    // Duration is only valid once prepared, so the total-time label is filled here
                    // rather than at creation.
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();
                }
            });
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {

                public void onBufferingUpdate(MediaPlayer media, int percent) {
                    // Buffering percent maps straight onto the 0 to 100 bar as secondary progress.
                    PlayerSeekBar_offline.setSecondaryProgress(percent);
                }

            });
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @SuppressLint("ResourceType")
                @Override
                public void onCompletion(MediaPlayer mpp) {
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                    // The finished player is reset and then replaced by a freshly prepared one, so
                    // the same file can be played again from the start; the listen button is
                    // reshown for that.
                    mpp.reset();
                    progressBar.setVisibility(View.INVISIBLE);
                    Offline_prepareMediaPlayer();

                }
            });
            mediaPlayer_offline.prepareAsync(); // prepare async to not block main thread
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
                public void onPrepared(MediaPlayer m) {
                    // Starts only when the listen-online button asked for it, and clears the flag
                    // so a later prepare does not start playback by itself.
                    if (start_online_when_prepared) {
                        start_online_when_prepared = false;
                        mediaPlayer_online.start();
                    }
                    textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));
                    updateSeekBar();
                }
            });
            mediaPlayer_online.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {

                public void onBufferingUpdate(MediaPlayer media, int percent) {
                    playerSeekBar.setSecondaryProgress(percent);
                }

            });
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @SuppressLint("ResourceType")
                @Override
                public void onCompletion(MediaPlayer mpp) {
                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);
                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);
                    // The completed stream player is reset and replaced by a new one preparing the
                    // same URL; the flag is false by then, so it waits for the play/pause button.
                    mpp.reset();
                    Online_prepareMediaPlayer();

                }
            });
            mediaPlayer_online.prepareAsync(); // prepare async to not block main thread
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
        }
    }

    private void updateSeekBar() {
        if (mediaPlayer_online.isPlaying()) {
            // Progress is current position over duration as a percentage, in float to avoid
            // integer division. Example: 30000 ms of 120000 ms gives 0.25 * 100 = 25.
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            // The updater calls this method again, so the loop repeats every second and stops on
            // its own once the player is paused or finished.
            handler.postDelayed(updater, 1000);
        }
    }
//offline
    private void updateSeekBar_offline() {
        if (mediaPlayer_offline.isPlaying()) {
            // Same percentage as the online bar; for instance 45000 ms of 180000 ms sets progress
            // 25.
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
            handler_offline.postDelayed(updater_offline, 1000);
        }
    }
//online
    private final Runnable updater = new Runnable() {

        // The bar is refreshed and the next tick scheduled before the label is set, so each run
        // both updates the label and keeps the loop alive.
        public void run() {
            updateSeekBar();
            currentDuration = mediaPlayer_online.getCurrentPosition();
            textCurrentTime.setText(milliSecondToTimer(currentDuration));
        }
    };
//offline
    private final Runnable updater_offline = new Runnable() {

        public void run() {
            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };

    /**
     * Splits milliseconds into hours, minutes and seconds; the hour part appears only when
     * non-zero, minutes are not zero-padded and seconds are padded to two digits. Examples: 65000
     * gives 1:05, and 3725000 gives 1 hour, 2 minutes and 5 seconds, printed as 1:2:05.
     */
    private String milliSecondToTimer(long milliSeconds) {
        String timerString = "";
        String secondsString;

        int hours = (int) (milliSeconds / (1000 * 60 * 60));
        int minutes = (int) (milliSeconds % (1000 * 60 * 60)) / (1000 * 60);
        int seconds = (int) ((milliSeconds % (1000 * 60 * 60)) % (1000 * 60) / 1000);

        if (hours > 0) {
            timerString = hours + ":";
        }
        if (seconds < 10) {
            secondsString = "0" + seconds;
        } else {
            secondsString = "" + seconds;
        }

        timerString = timerString + minutes + ":" + secondsString;
        return timerString;
    }

    /**
     * If the target file already exists it is played at once instead of downloaded again;
     * otherwise a request is enqueued and its id kept for the completion receiver.
     */
    public void startDownload(String filepath) {
        DownloadManager mgr = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri downloadUri = Uri.parse(filepath);
        DownloadManager.Request request = new DownloadManager.Request(downloadUri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // The request built above is used only in the else branch.
        if (offline_URL.exists()) {
            Toast.makeText(this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        } else {
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(sound_files_poly_3_part_3_english_activity_track_70.this,R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            // Either Wi-Fi or mobile data may carry the download.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // Destination is the public Documents folder under the same name as offline_URL, which
            // is what lets the offline player find it later.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            downloadId = mgr.enqueue(request);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // The receiver is registered on each download start, and only on KitKat or later.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }

        }
    }

    /**
     * Holds -1 until a download is enqueued; the receiver ignores completions whose id differs.
     */
    private long downloadId = -1;

    BroadcastReceiver onComplete = new BroadcastReceiver() {
        public void onReceive(Context ctxt, Intent intent) {
            // DownloadManager broadcasts completion for every download, so the id extra
            // (defaulting to -1) filters out those not started here.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            updateSeekBar_offline();
            // Rebuilds the offline player so it now opens the file that just arrived.
            Offline_prepareMediaPlayer();

        }
    };

    @Override
    public void onBackPressed() {
        // Returns to the track list; CLEAR_TOP reuses that activity if it is already on the back
        // stack and finishes the activities above it.
        Intent intent = new Intent(sound_files_poly_3_part_3_english_activity_track_70.this ,sound_poly_3_part_3_english_activity.class);
        if(mediaPlayer_online!= null) {
            // Only the stream is paused here; the players themselves are released in onDestroy
            // after finish.
            if (mediaPlayer_online.isPlaying()) {
                {
                    mediaPlayer_online.pause();
                }
            }
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    private boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(sound_files_poly_3_part_3_english_activity_track_70.this, WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(sound_files_poly_3_part_3_english_activity_track_70.this, new String[]{WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // An empty result array counts as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startDownload(ViewURL);
            } else {
                Toast.makeText(sound_files_poly_3_part_3_english_activity_track_70.this, R.string.allow_please, Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void ads() {
        // The ad library is initialised before the banner view is created and added to the
        // container.
        AudienceNetworkAds.initialize(sound_files_poly_3_part_3_english_activity_track_70.this);
        ad_view_container = findViewById(R.id.ad_view_container);
        adView = new AdView(sound_files_poly_3_part_3_english_activity_track_70.this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
// Find the Ad Container
        FrameLayout adContainer = findViewById(R.id.ad_view_container);

        // Add the ad view to your activity layout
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
            // mediaPlayer_online is created only when streaming starts, so listen-online reappears
            // only if the user never streamed.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            // The listen-downloaded button comes back only when the local file is present.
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

        // The storage button is made visible on every pause, even if another flow had hidden it.
        open_mp3_storage.setVisibility(View.VISIBLE);
        if(mediaPlayer_online != null) {
            // Clearing the flag stops a stream that is still preparing from starting by itself
            // after the screen is left.
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
            imagePlayPause.setImageResource(R.drawable.play);
        }
        if(mediaPlayer_offline != null) {
            // The play image is set before pausing; both branches leave the player paused, not
            // released, so playback can resume from the same point.
            imagePlayPause_offline.setImageResource(R.drawable.play);
            if (mediaPlayer_offline.isPlaying()) {
                mediaPlayer_offline.pause();
            }
        }

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending updaters are removed before the players are released so that no queued tick
        // queries a released player.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        // the online player only exists once streaming was started
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        // Created in onCreate through Offline_prepareMediaPlayer and recreated on completion or
        // download, so it is non-null here.
        mediaPlayer_offline.release();
        if (adView != null) {
            adView.destroy();
        }
    }

}
