/*
 * Plays one fixed audio track on a single screen, either streamed from a remote URL or from a copy
 * saved under the public Documents folder, and can fetch that copy with the system
 * DownloadManager. Each source has its own MediaPlayer, Handler, once-per-second updater Runnable,
 * play/pause icon, time labels and seek bar, and the click handlers swap which group of views and
 * buttons is visible. Players are prepared asynchronously: the online path sets a flag so that
 * playback begins from onPrepared, while the offline player is rebuilt in onCreate, after each
 * completion and when the download-complete broadcast arrives. Lifecycle callbacks pause both
 * players, reload the banner ad and release resources.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_3_folder.sounds.English_part_3;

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

public class sound_files_poly_3_part_3_english_activity_track_61 extends AppCompatActivity {

    //All Objects//
    String ViewURL = "https://drive.google.com/uc?export=download&id=YOUR_DRIVE_FILE_ID";

    //Widgets//
    Button listen_current_downloaded_mp3,download_mp3_btn,listen_online,open_mp3_storage;

    //Declare widget//
    private ImageView imagePlayPause,imagePlayPause_offline;
    private TextView textCurrentTime,textTotalDuration,file_name,textCurrentTime_offline,textTotalDuration_offline;
    private ProgressBar progressBar;
    private SeekBar playerSeekBar,PlayerSeekBar_offline;

    //Downloading mp3//
    File file = new File("poly 3  English track 61.mp3");
    /**
     * Must resolve to the place DownloadManager writes to: startDownload saves under
     * DIRECTORY_DOCUMENTS with the name held by file, and this path is external storage plus
     * "/Documents/" plus that same name. The offline player, the exists() check in startDownload
     * and onRestart all read this path.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    String description = "";

    //ADS Widgets//
    private AdView adView;
    FrameLayout ad_view_container;

    //MediaFolder Code//

    //Online//
    private MediaPlayer mediaPlayer_online;
    /**
     * Set right after the listen-online button rebuilds the player. onPrepared starts playback and
     * clears it, and the play/pause button skips start() while it is set because the player is not
     * prepared yet. onPause also clears it so that a preparation finishing in the background does
     * not start sound.
     */
    private boolean start_online_when_prepared;

    //Offline//
    private MediaPlayer mediaPlayer_offline;

    /**
     * Last playback position read by each updater, in milliseconds.
     */
    public long currentDuration,CurrentDuration_offline;

    public SeekBar seekBar,seekBar_offline;

    /**
     * Seek targets in milliseconds, computed from the seek-bar percentage in the touch listeners.
     */
    public int playPosition,PlayPosition_offline_int;

    /**
     * Created without a Looper argument while the activity is built on the main thread, so the
     * posted updaters can touch views directly.
     */
    private final Handler handler = new Handler();

    private final Handler handler_offline = new Handler();

    /**
     * One tick of the online progress loop: updateSeekBar reposts this Runnable one second later
     * only while the player is playing, so the loop ends by itself after a pause, and the time
     * label is refreshed on the same tick.
     */
    private final Runnable updater = new Runnable() {

        public void run() {

            updateSeekBar();

            currentDuration = mediaPlayer_online.getCurrentPosition();

            textCurrentTime.setText( milliSecondToTimer(currentDuration) );
        }
    };

    /**
     * Offline twin of updater, tied to handler_offline and mediaPlayer_offline.
     */
    private final Runnable updater_offline = new Runnable() {

        public void run() {

            updateSeekBar_offline();

            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();

            textCurrentTime_offline.setText( milliSecondToTimer(CurrentDuration_offline) );
        }
    };

    /**
     * Holds -1 until startDownload enqueues a request; onComplete compares the broadcast's id
     * against it so that completions of other downloads are ignored.
     */
    private long downloadId = -1;

    //Downloading mp3//
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        // Acts only on the ACTION_DOWNLOAD_COMPLETE broadcast whose download id in the intent
        // matches this screen's download.
        public void onReceive(Context context, Intent intent) {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();

            // After the download finishes, the download button and spinner go away, and the
            // storage and listen buttons appear.
            download_mp3_btn.setVisibility(View.INVISIBLE);

            progressBar.setVisibility(View.INVISIBLE);

            open_mp3_storage.setVisibility(View.VISIBLE);

            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);

            updateSeekBar_offline();

            // The player created in onCreate pointed at a path that may not have existed yet, so a
            // fresh one is prepared now that the file is on disk.
            Offline_prepareMediaPlayer();
        }
    };

    private static final int PERMISSION_REQUEST_CODE = 1;
    @Override

    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.sound_files_main_screen_activity);

        //widget//

        file_name = findViewById(R.id.file_name_online_offline_screen);
        listen_current_downloaded_mp3 = findViewById(R.id.listen_current_downloaded_mp3_btn);
        download_mp3_btn = findViewById(R.id.download_mp3_btn);
        listen_online = findViewById(R.id.listen_online);
        open_mp3_storage = findViewById(R.id.open_mp3_storage);

        //Declare widget//
        imagePlayPause = findViewById(R.id.imagePlayPause);
        imagePlayPause_offline = findViewById(R.id.imagePlayPause_offline);

        textCurrentTime = findViewById(R.id.textCurrentTime);
        textCurrentTime_offline = findViewById(R.id.textCurrentTime_offline);

        textTotalDuration = findViewById(R.id.textTotalDuration);
        textTotalDuration_offline = findViewById(R.id.textTotalDuration_offline);

        playerSeekBar = findViewById(R.id.playerSeekBar);
        PlayerSeekBar_offline = findViewById(R.id.PlayerSeekBar_offline);

        // Requests fullscreen by hiding the status bar; the framework action bar is hidden only
        // when one exists.
        View decorView = getWindow().getDecorView();
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);

        ActionBar actionBar = getActionBar();

        if (actionBar != null) {
            actionBar.hide();
        }

        //ProgressBar//
        progressBar = findViewById(R.id.progressbar);
        // Both player control groups and the listen-downloaded button start hidden; the
        // listen-online, download and storage buttons decide which group appears.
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

        //OC for image play pause//
        imagePlayPause.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Pausing removes the pending updater first so that the once-per-second loop
                // stops; the download and storage buttons are offered again only while streaming
                // is paused.
                if (mediaPlayer_online.isPlaying()) {

                    handler.removeCallbacks(updater);

                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);

                    download_mp3_btn.setVisibility(View.VISIBLE);

                    open_mp3_storage.setVisibility(View.VISIBLE);

                } else {

                    // While start_online_when_prepared is still set, the player is still
                    // preparing, and onPrepared will call start() itself.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);

                    download_mp3_btn.setVisibility(View.GONE);

                    open_mp3_storage.setVisibility(View.GONE);

                    // Restarts the progress loop; it posts nothing if the player is not yet
                    // playing, and onPrepared calls updateSeekBar again once preparation is done.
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
        //End image play pause//

        //OC for Play seek bar//
        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                seekBar = (SeekBar) v;

                // Runs for every touch event on the bar (down, move and up). Because returning
                // false lets the SeekBar handle the touch after this listener, getProgress gives
                // the percentage from before this event. Example: a duration of 185,000 ms and
                // progress 40 give (185,000 / 100) * 40 = 74,000 ms.
                playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();

                mediaPlayer_online.seekTo(playPosition);

                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));

                return false;
            }
        });

        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                seekBar_offline = (SeekBar) v;

                // Same mapping for the downloaded file; the integer division happens first, so
                // 61,234 ms at progress 50 gives 612 * 50 = 30,600 ms.
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();

                mediaPlayer_offline.seekTo(PlayPosition_offline_int);

                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));

                return false;
            }
        });
        //End play seekbar//

        //OC for download mp3 file//
        download_mp3_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Storage permission is checked before each download; if it is missing, the
                // request is made, and onRequestPermissionsResult calls startDownload once it is
                // granted.
                if (checkPermission()) {

                    startDownload(ViewURL);
                    // Hides all four buttons while the download runs; onComplete brings the
                    // storage and listen buttons back.
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    updateSeekBar_offline();

                    Toast.makeText(sound_files_poly_3_part_3_english_activity_track_61.this,getString(R.string.please_waite), Toast.LENGTH_LONG).show();

                } else {
                    requestPermission();
                }
            }
        });
        //End download mp3 file//

        //OC for listen online//
        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Each press discards any earlier online player and builds a new one, then sets
                // the flag so that onPrepared starts playback; the pause icon is shown at once,
                // although sound begins only after preparation.
                Online_prepareMediaPlayer();
                start_online_when_prepared = true;

                if (mediaPlayer_online.isPlaying()) {

                    handler.removeCallbacks(updater);

                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                } else {


                    imagePlayPause.setImageResource(R.drawable.pause);

                    updateSeekBar();
                }

                // Only the online controls stay visible; pausing from the play/pause icon brings
                // back the download and storage buttons.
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
        //End listen online//

        //OC for listen current downloaded mp3//
        listen_current_downloaded_mp3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                offline_mp3_method();
            }
        });
        //End listen current downloaded mp3//

        //OC for open mp3 storage//
        open_mp3_storage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // INVISIBLE rather than GONE marks that the storage screen was opened, and
                // onRestart checks listen_online for exactly this value to restore the buttons.
                download_mp3_btn.setVisibility(View.INVISIBLE);

                listen_online.setVisibility(View.INVISIBLE);

                open_mp3_storage.setVisibility(View.INVISIBLE);

                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);

                Intent intent2 = new Intent(sound_files_poly_3_part_3_english_activity_track_61.this, Sd__card_mp3__Activity.class);

                startActivity(intent2);
            }
        });
        //End open mp3 storage//

        playerSeekBar.setMax(100);
        // With a maximum of 100, primary progress is a percentage of the duration, and the
        // buffering percent from each player can be set as secondary progress unchanged.
        PlayerSeekBar_offline.setMax(100);

        String NewFileName = String.valueOf(file);

        // Shows the name held by file, the same name used for the saved copy.
        file_name.setText(NewFileName);

        // Prepared at startup so that a copy saved earlier can be played at once; if opening the
        // path fails with an IOException, the listen-downloaded button is hidden.
        Offline_prepareMediaPlayer();


        ads();
    }
    //End OC//

    //Current downloaded mp3 method//
    private void offline_mp3_method() {

        // Toggles the offline player the same way its play/pause icon does, then shows the offline
        // controls. The online controls become INVISIBLE and keep their layout space, while the
        // four action buttons become GONE.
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
    //End current downloaded mp3 method//

    //Offline MediaPlayer prepare//
    private void Offline_prepareMediaPlayer() {

        // Removes the pending updater before release so that no tick reads a released player; the
        // new instance starts idle and is configured below.
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();

        try {

            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);

            // offline_URL is turned into a path string; no audio is decoded until prepareAsync.
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));

            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                @Override
                public void onPrepared(MediaPlayer mp) {

                    // Runs on a later main-thread callback after prepareAsync, the first point at
                    // which the duration is available for the label.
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
                    // The finished player is reset and then replaced by a newly prepared one, so
                    // the next press of the listen button plays from the start.
                    mp.reset();
                    progressBar.setVisibility(View.INVISIBLE);
                    Offline_prepareMediaPlayer();
                }
            });
            mediaPlayer_offline.prepareAsync();

        } catch (IllegalArgumentException | IllegalStateException e) {
            // Argument and state errors are only printed, and the player stays unprepared.
            e.printStackTrace();
        } catch (IOException e) {
            // Reached when the path cannot be opened, for example when nothing exists at
            // offline_URL yet, so the button that plays it is hidden.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }
    //Offline MediaPlayer prepare//

    //Online MediaPlayer prepare//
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
                public void onPrepared(MediaPlayer mp) {

                    // Consumes the flag set by the listen-online button, so only a preparation
                    // started by that button begins playback automatically; the rebuild after
                    // completion just loads the track.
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
                    // percent is the buffered share of the stream, from 0 to 100, matching the
                    // bar's maximum.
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
                    // As on the offline side, the finished player is reset and replaced, leaving a
                    // freshly prepared player with the play icon showing.
                    mp.reset();
                    Online_prepareMediaPlayer();
                }
            });
            mediaPlayer_online.prepareAsync();

        } catch (IllegalArgumentException | IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
        }
    }
    //End prepare Media player//

    //All Update seekBar Functions//
    private void updateSeekBar() {

        if (mediaPlayer_online.isPlaying()) {

            // The float cast keeps the fraction. At 30,000 of 120,000 ms it yields 0.25 * 100 =
            // 25, whereas integer division would give 0 until the very end.
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));

            // The next tick is scheduled only while playing; the updater calls back into this
            // method, forming the one-second loop.
            handler.postDelayed(updater, 1000);
        }
    }

    private void updateSeekBar_offline() {

        if (mediaPlayer_offline.isPlaying()) {

            // Same percentage for the offline player; for example, 45,000 of 90,000 ms gives 50.
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));

            handler_offline.postDelayed(updater_offline, 1000);
        }
    }
    //End updating seekbar//

    //Convert Milli second to timer//
    private String milliSecondToTimer(long milliSecond) {

        String timerString = "";

        String secondString;

        // Splits the time into hours, minutes and seconds. Only seconds are zero-padded, and hours
        // appear only when non-zero. For example, 3,725,000 ms gives 1 hour, 2 minutes and 5
        // seconds, shown as "1:2:05", and 65,000 ms gives "1:05".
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
    //End converting//

    //Start Downloading//
    public void startDownload(String ViewURL) {

        // The request is built before the existence check but only enqueued when no saved copy is
        // present at offline_URL.
        DownloadManager mgr = (DownloadManager) (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Uri downloadUri = Uri.parse(ViewURL);
        DownloadManager.Request request = new DownloadManager.Request(downloadUri);

        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        // An existing copy is played straight away instead of being downloaded again.
        if (offline_URL.exists()) {

            Toast.makeText(this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();

        } else {

            progressBar.setVisibility(View.VISIBLE);

            Toast.makeText(this,getString(R.string.please_waite), Toast.LENGTH_LONG).show();

            // Allows Wi-Fi or mobile data and keeps the system notification visible after
            // completion; the destination name is the same one that offline_URL points at.
            request.setDescription(getString(R.string.description))
                    .setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE)
                    .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));

            // The id is stored before the receiver is registered, so that onComplete can match the
            // broadcast for this request.
            downloadId = mgr.enqueue(request);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // The receiver is registered only after a request is enqueued, and only on KitKat
                // or later.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }
    //End Downloading//

    //Press back button//
    @Override
    public void onBackPressed() {

        Intent intent = new Intent(this, sound_poly_3_part_3_english_activity.class);

        // Streaming is paused before leaving; the offline player is paused by onPause, which runs
        // as this activity finishes.
        if (mediaPlayer_online != null && mediaPlayer_online.isPlaying()) {

            mediaPlayer_online.pause();
        }
        // CLEAR_TOP reuses the target activity if it is already in the back stack and removes
        // those above it; this one then finishes.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
    //End press back button//

    //Permission Granted Method//
    private boolean checkPermission() {
        // Only WRITE_EXTERNAL_STORAGE is checked, and the download button acts on this result.
        return ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
                PackageManager.PERMISSION_GRANTED;
    }
    //End permission granted method//

    //Request Permission//
    private void requestPermission() {
        // The answer arrives in onRequestPermissionsResult under PERMISSION_REQUEST_CODE.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }
    //End Request Permission//

    //OC after permission granted//
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        switch (requestCode) {

            case PERMISSION_REQUEST_CODE:

                // An empty grantResults counts as a denial here. A grant starts the download
                // directly, without the button hiding that the download button's click handler
                // does.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    startDownload(ViewURL);

                } else {

                    Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
    //End OC after permission grant//

    //Start ADS//
    private void ads() {

        // The Audience Network SDK is initialized before the banner is created; the placement id
        // comes from the facebook_banner string resource, and the banner is 50 dp high.
        AudienceNetworkAds.initialize(this);

        ad_view_container = findViewById(R.id.ad_view_container);

        adView = new com.facebook.ads.AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

        // Find the Ad Container//
        FrameLayout adContainer = findViewById(R.id.ad_view_container);

        // Add the ad view to your activity layout
        adContainer.addView(adView);

        // Request an ad
        adView.loadAd();
    }
    //End ADS//

    //Start OC for all activity//

    //OC activity restart//
    @Override
    protected void onRestart() {
        super.onRestart();
        // Buttons hidden when the storage screen was opened are shown again.
        if (listen_online.getVisibility() == View.INVISIBLE) {
            download_mp3_btn.setVisibility(View.VISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            // The listen-online button returns only if no online player has been created yet, and
            // the listen-downloaded button returns only when the saved file exists.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }

        // The banner is loaded on restart and again on resume, and both can run on the same return
        // to this screen.
        if (adView != null) {
            adView.loadAd();
        }

    }
    //End activity restart//

    //OC activity onResume//
    @Override
    protected void onResume() {
        super.onResume();

        if (adView != null) {
            adView.loadAd();
        }
    }
    //End activity onResume//

    //OC activity onPause//
    @Override
    protected void onPause() {
        super.onPause();

        // The storage button is shown again whenever the screen is left, whatever state the
        // buttons were in.
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null) {

            // Clearing the flag keeps onPrepared from starting sound while the screen is in the
            // background; a preparation still running will just load the track.
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }


            imagePlayPause.setImageResource(R.drawable.play);
        }

        if (mediaPlayer_offline != null) {

            // The pending updater stays posted; its next tick finds the player paused and stops
            // rescheduling.
            imagePlayPause_offline.setImageResource(R.drawable.play);

            if (mediaPlayer_offline.isPlaying()) {
                mediaPlayer_offline.pause();
            }
        }
    }
    //End activity onPause//

    //OC activity onDestroy//
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending updaters are removed before the players are released, so no later tick reads a
        // released player.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);

        // the online player only exists once streaming was started
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }

        // The offline player is always created in onCreate, so it is released without a null
        // check.
        mediaPlayer_offline.release();

        if (adView != null) {
            // Destroys the banner created in ads().
            adView.destroy();
        }
    }
    //End activity onDestroy//

    //End OC all activity//
}
/* close  Top Level class */
