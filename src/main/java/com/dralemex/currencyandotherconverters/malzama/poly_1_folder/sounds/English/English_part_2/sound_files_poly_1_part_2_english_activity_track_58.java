/*
 * Plays one audio track, either streamed from a remote address or from a copy that the system
 * DownloadManager saves under the public Documents folder, and shows a banner ad. onCreate wires
 * the buttons and seek bars, prepares the offline player straight away, and leaves the online
 * player unset until the listen-online button builds it. Each player has its own Handler and
 * Runnable that refresh its seek bar and elapsed time once a second while it plays. A broadcast
 * receiver matched to the queued download id rebuilds the offline player once the file arrives.
 * The lifecycle callbacks pause playback, restore buttons and release both players.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_1_folder.sounds.English.English_part_2;

import static android.widget.Toast.LENGTH_LONG;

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

import androidx.annotation.RequiresApi;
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

@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
public class sound_files_poly_1_part_2_english_activity_track_58 extends AppCompatActivity {

    /**
     * Remote source, used both by the online player for streaming and as the URI of the download
     * request.
     */
    String ViewURL = "https://drive.google.com/uc?export=download&id=1sylZEipVS9eOa2cfMl6OVRYtdUTlkaiP";

    /**
     * A relative File used only for its name: String.valueOf gives that name for the title text,
     * the download destination and the local path below.
     */
    File file = new File("poly 1 English track 58.mp3");
    /**
     * Local path the offline player reads. It has to match the destination set in startDownload
     * (the Documents directory plus the same name), or the downloaded file is not found.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory()+"/Documents/"+file);

    public int playPosition;
    public int PlayPosition_offline_int;
    public long currentDuration;
    public long CurrentDuration_offline;

    public SeekBar seekBar;
    public SeekBar seekBar_offline;

    String description="";

    private ImageView imagePlayPause;
    private ImageView imagePlayPause_offline;

    private TextView textCurrentTime;
    private TextView textCurrentTime_offline;

    private TextView textTotalDuration;
    private TextView textTotalDuration_offline;

    private SeekBar playerSeekBar;
    private SeekBar PlayerSeekBar_offline;

    private MediaPlayer mediaPlayer_online;
    /**
     * Set from the listen-online click until onPrepared runs. While it is set, onPrepared starts
     * playback and the play/pause button skips start(), so start() is not called before
     * preparation ends; onPause clears it.
     */
    private boolean start_online_when_prepared;
    private MediaPlayer mediaPlayer_offline;

    /**
     * Both handlers are created while the activity is constructed on the UI thread, so the
     * updaters they post run there and may change views.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();

    private ProgressBar progressBar;
    private TextView file_name;

    Button download_mp3_btn,listen_online,open_mp3_storage,listen_current_downloaded_mp3;

    /**
     * Finds the views and hides every player control until a source is chosen, then attaches the
     * handlers. It ends by scaling both seek bars to 0–100, showing the file name, preparing the
     * offline player and loading the ad.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sound_files_main_screen_activity);


        file_name = findViewById(R.id.file_name_online_offline_screen);
        listen_current_downloaded_mp3 = findViewById(R.id.listen_current_downloaded_mp3_btn);

        download_mp3_btn =  findViewById(R.id.download_mp3_btn);
        listen_online =  findViewById(R.id.listen_online);
        open_mp3_storage= findViewById(R.id.open_mp3_storage);

        imagePlayPause =  findViewById(R.id.imagePlayPause);
        imagePlayPause_offline = findViewById(R.id.imagePlayPause_offline);

        textCurrentTime =  findViewById(R.id.textCurrentTime);
        textCurrentTime_offline= findViewById(R.id.textCurrentTime_offline);

        textTotalDuration= findViewById(R.id.textTotalDuration);
        textTotalDuration_offline = findViewById(R.id.textTotalDuration_offline);

        playerSeekBar = findViewById(R.id.playerSeekBar);
        PlayerSeekBar_offline =findViewById(R.id.PlayerSeekBar_offline);

        // Hides the status bar while this screen is shown.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);

        ActionBar actionBar = getActionBar();
        // getActionBar may return null, so the bar is hidden only when one exists.
        if (null != actionBar) {
            actionBar.hide();
        }

        progressBar = findViewById(R.id.progressbar);
        progressBar.setVisibility(View.GONE);

        // Player controls stay hidden until the user picks online or offline listening.
        imagePlayPause.setVisibility(View.GONE);
        imagePlayPause_offline.setVisibility(View.GONE);
        textCurrentTime.setVisibility(View.GONE);
        textCurrentTime_offline.setVisibility(View.GONE);
        textTotalDuration.setVisibility(View.GONE);
        textTotalDuration_offline.setVisibility(View.GONE);
        playerSeekBar.setVisibility(View.GONE);
        PlayerSeekBar_offline.setVisibility(View.GONE);

        // The downloaded-track button appears only after a download finishes, after an offline
        // play ends, or on restart when the file is on disk.
        listen_current_downloaded_mp3.setVisibility(View.GONE);


        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NonConstantResourceId")
            @Override
            public void onClick(View v) {

                // Pausing removes the pending updater so no refresh is posted for a paused player;
                // resuming calls updateSeekBar, which restarts the one-second loop. The download
                // and storage buttons are offered only while online playback is paused.
                if (mediaPlayer_online.isPlaying()){
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);
                }else {
                    // While the first prepare is still pending the flag is set, so starting is
                    // left to onPrepared instead of calling start() on a player that is not yet
                    // prepared.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);
                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    updateSeekBar();
                }

            }
        });

        // offline mp3 play pause button
        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NonConstantResourceId")
            @Override
            public void onClick(View v) {

                // Same pause/resume pattern as the online button, applied to the player built in
                // onCreate.
                if (mediaPlayer_offline.isPlaying()){
                    handler_offline.removeCallbacks(updater_offline);
                    mediaPlayer_offline.pause();
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                }else {
                    mediaPlayer_offline.start();
                    imagePlayPause_offline.setImageResource(R.drawable.pause);
                    updateSeekBar_offline();
                }

            }
        });

        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("DefaultLocale")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar = (SeekBar) v;
                // The bar's max is 100, so progress is a percentage. For a 185000 ms track at
                // progress 40, duration / 100 = 1850, and 1850 * 40 = 74000 ms is sought.
                playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText( milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                // Returning false leaves the event to the SeekBar itself, so its thumb still
                // follows the finger.
                return false;
            }
        });

        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("DefaultLocale")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar_offline = (SeekBar) v;
                // Same percentage-to-milliseconds step as the online bar, applied to the offline
                // player.
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText( milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });

        download_mp3_btn.setOnClickListener(new View.OnClickListener() {

            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public void onClick(View v) {

                // Without WRITE_EXTERNAL_STORAGE, the permission dialog is shown instead, and
                // onRequestPermissionsResult starts the download if permission is granted.
                if (checkPermission()) {
                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    updateSeekBar_offline();

                    Toast.makeText(sound_files_poly_1_part_2_english_activity_track_58.this, R.string.please_waite, LENGTH_LONG).show();

                } else {
                    requestPermission();
                }

            }
        });

        listen_online.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public void onClick(View v) {

                // Each click builds a fresh online player and releases any earlier one.
                // prepareAsync returns at once and onPrepared is delivered later on the UI thread,
                // so the flag set on the next line is already true when it runs.
                Online_prepareMediaPlayer();
                start_online_when_prepared = true;

                // A player built just now has not been started, so this takes the else branch. The
                // icon shows pause, and updateSeekBar posts nothing until onPrepared starts
                // playback and calls it again.
                if (mediaPlayer_online.isPlaying()){
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                }else {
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

        // this button helps user to play offline mp3 file only
        listen_current_downloaded_mp3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                offline_mp3_method();

            }
        });

        // this button opens the screen for mp3 files stored in the phone
        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // These are made INVISIBLE rather than GONE. onRestart treats listen_online being
                // INVISIBLE as the sign that the storage screen was opened.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);

                Intent intent = new Intent(sound_files_poly_1_part_2_english_activity_track_58.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });

        // Both bars run 0–100, so playback and buffering percentages can be set on them directly.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);

        // String.valueOf of the relative File yields just its name.
        String file_is = String.valueOf(file);
        file_name.setText(file_is);

        // The offline player is prepared at start. If the path cannot be opened, setDataSource
        // throws IOException, and the catch keeps the downloaded-track button hidden.
        Offline_prepareMediaPlayer();
        ads();
    }

    /**
     * Toggles the offline player and switches the screen to the offline controls. It is called
     * from the downloaded-track button and from startDownload when the file already exists.
     */
    private void offline_mp3_method() {
        progressBar.setVisibility(View.INVISIBLE);
        // After pause, the following updateSeekBar_offline posts nothing because the player has
        // stopped. After start, the same call restarts the one-second loop.
        if (mediaPlayer_offline.isPlaying()){

            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.pause();
            imagePlayPause_offline.setImageResource(R.drawable.play);
            updateSeekBar_offline();

        }else {
            mediaPlayer_offline.start();
            imagePlayPause_offline.setImageResource(R.drawable.pause);
            updateSeekBar_offline();
        }

        // show the offline player controls and hide the online ones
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
     * Releases any previous offline player, and drops its pending refresh, before building a new
     * one, so only one instance holds the file. Preparation is asynchronous, so onCreate does not
     * wait for the file to load.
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
                public void onPrepared(MediaPlayer mp) {
                    // On prepare only the total time is filled in; updateSeekBar_offline posts
                    // nothing here unless the player is already playing.
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();
                }
            });

            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {

                    // Buffering percent is 0–100, matching the bar's max.
                    PlayerSeekBar_offline.setSecondaryProgress(percent);

                }
            });
            //when offline music played completion is done
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @SuppressLint("SetTextI18n")
                @Override
                public void onCompletion(MediaPlayer mp) {

                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);

                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);

                    // The finished player is reset and then replaced by a freshly prepared one, so
                    // the track can be played again from the start.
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
            // An IOException, for example when no downloaded file exists yet, hides the
            // downloaded-track button. The other two exceptions are only printed.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }

    }

    /**
     * Builds the online player the same way as the offline one, but streams from the remote
     * address. It is called on each listen-online click and after each completion.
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
                public void onPrepared(MediaPlayer mp) {
                    // Only the first prepare after a listen-online click starts playback. Clearing
                    // the flag means a rebuild after completion waits for the play button.
                    if (start_online_when_prepared) {
                        start_online_when_prepared = false;
                        mediaPlayer_online.start();
                    }
                    // The total time is shown only once preparation reports a duration.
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
            //when online music played completion is done
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @SuppressLint("SetTextI18n")
                @Override
                public void onCompletion(MediaPlayer mp) {

                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);
                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);

                    // The completed player is reset and a new one built and prepared, so the play
                    // button can start the track again from the beginning.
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

    @SuppressLint("DefaultLocale")
    private void updateSeekBar() {

        if (mediaPlayer_online.isPlaying()){
            // At 30000 ms of a 120000 ms track, 30000f / 120000 = 0.25, and times 100 gives
            // progress 25. The float cast keeps the fraction that integer division would cut to 0.
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            // updater is scheduled in one second only while playing, and it calls back into this
            // method. The loop therefore runs until playback stops or the callback is removed.
            handler.postDelayed(updater, 1000);
        }

    }

    @SuppressLint("DefaultLocale")
    private void updateSeekBar_offline() {

        if (mediaPlayer_offline.isPlaying()){
            // Same percentage step and one-second loop as updateSeekBar, for the offline player.
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
            handler_offline.postDelayed(updater_offline, 1000);
        }

    }

    /**
     * One tick of the online refresh loop: it reschedules itself through updateSeekBar, then
     * writes the elapsed time.
     */
    private final Runnable updater = new Runnable() {
        @RequiresApi(api = Build.VERSION_CODES.KITKAT)
        @Override
        public void run() {

            updateSeekBar();
            currentDuration = mediaPlayer_online.getCurrentPosition();
            textCurrentTime.setText(milliSecondToTimer(currentDuration));

        }
    };

    /**
     * One tick of the offline refresh loop, mirroring updater.
     */
    private final Runnable updater_offline = new Runnable() {
        @RequiresApi(api = Build.VERSION_CODES.KITKAT)
        @Override
        public void run() {

            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));

        }
    };

    /**
     * Formats milliseconds as minutes and two-digit seconds, adding an hour prefix only from one
     * hour on. For example, 125000 ms gives hour 0, minute 2 and second 5, so "2:05".
     */
    @SuppressLint("DefaultLocale")
    private String milliSecondToTimer(long milliSecond){
        String timerString = "";
        String secondString;

        int hour = (int) (milliSecond / (1000 *60 *60));
        int minute = (int) (milliSecond % (1000 *60 *60) / (1000 *60));
        int second = (int) ((milliSecond % (1000 *60 *60)) % (1000 *60) / 1000);

        if (hour > 0 ){
            timerString = hour + ":";
        }

        // Seconds below ten get a leading zero, so 5 becomes "05".
        if (second < 10){
            secondString = "0" + second;
        }else{
            secondString = "" + second;
        }


        timerString = timerString + minute + ":" + secondString;
        return timerString;

    }

    /**
     * Id of the download this screen queued. It stays -1 until startDownload enqueues one, and the
     * receiver compares each broadcast with it.
     */
    private long downloadId = -1;

    BroadcastReceiver onComplete = new BroadcastReceiver() {

        @SuppressLint("SetTextI18n")
        @RequiresApi(api = Build.VERSION_CODES.KITKAT)
        @Override
        public void onReceive(Context ctxt, Intent intent) {
            // The completion broadcast is sent for every DownloadManager download, so only the one
            // queued here goes on.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }

            Toast.makeText(ctxt, R.string.finished, LENGTH_LONG).show();

            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);

            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);

            updateSeekBar_offline();
            // The file now exists at offline_URL, so the offline player is rebuilt to read it; the
            // one prepared earlier had no file to open.
            Offline_prepareMediaPlayer();


        }

    };

    /**
     * If the file is already on disk, it is played instead of downloaded. Otherwise a download to
     * the Documents folder is queued over mobile or Wi-Fi, with a completion notification, and a
     * receiver is registered for its end.
     */
    public void startDownload(String view) {

        DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(view);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        // When the file exists, no request is queued, so downloadId and the receiver are left
        // unchanged.
        if (offline_URL.exists()){

            Toast.makeText(this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();

        }else {

            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, LENGTH_LONG).show();


            request.setDescription(getString(R.string.description));

            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);

            // Same folder and name as offline_URL, so the finished file lands where the offline
            // player looks.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            downloadId = downloadManager.enqueue(request);

            // The receiver is registered only after a download is actually queued.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }

        }



    }

    /**
     * Back pauses online playback and starts sound_poly_1_part_2_english_activity with
     * FLAG_ACTIVITY_CLEAR_TOP. That flag reuses an instance already in the task and closes the
     * activities above it; this screen then finishes.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(sound_files_poly_1_part_2_english_activity_track_58.this, sound_poly_1_part_2_english_activity.class);

        if (null != mediaPlayer_online && mediaPlayer_online.isPlaying()){
            mediaPlayer_online.pause();
        }

        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();

    }


    /**
     * Request code used to match the answer to this screen's permission request in
     * onRequestPermissionsResult.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;

    private boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);

        return result == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // An empty result array means the request was interrupted, so only an explicit
                // grant in the first slot starts the download.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startDownload(ViewURL);
                } else {
                    Toast.makeText(this, R.string.allow_please,Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    private AdView adView;
    FrameLayout ad_view_container;

    /**
     * Initializes the ad SDK, adds a 50-dp banner built from the string-resource id to
     * ad_view_container, and requests an ad. It runs last in onCreate.
     */
    @SuppressLint("MissingInflatedId")
    private void ads() {

        AudienceNetworkAds.initialize(this);

        ad_view_container = findViewById(R.id.ad_view_container);
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = findViewById(R.id.ad_view_container);
        adContainer.addView(adView);

        // request an ad
        adView.loadAd();

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Buttons hidden when the storage screen was opened are shown again.
        if (listen_online.getVisibility() == View.INVISIBLE) {
            download_mp3_btn.setVisibility(View.VISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            // Listen-online is offered again only while no online player has been built; once
            // streaming has been set up, it stays hidden.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            // The downloaded-track button returns only when the file is on disk.
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }
        // A new ad is requested each time the screen comes back.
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
     * Leaving the screen pauses both players and shows the play icons. Clearing the flag keeps a
     * prepare that is still pending from starting playback in the background. The refresh loops
     * end on their next tick because isPlaying is then false.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (null != mediaPlayer_online){
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
            // The storage button is shown again so it is available on return.
            open_mp3_storage.setVisibility(View.VISIBLE);
            imagePlayPause.setImageResource(R.drawable.play);
        }
        if (null != mediaPlayer_offline){
            imagePlayPause_offline.setImageResource(R.drawable.play);
            if (mediaPlayer_offline.isPlaying()) {
                mediaPlayer_offline.pause();
            }
        }
    }

    /**
     * Pending refreshes are removed before the players are released, so no updater runs against a
     * released player.
     */
    @SuppressLint("SetTextI18n")
    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);

        // the online player only exists once the user has listened online
        if (null != mediaPlayer_online) {
            mediaPlayer_online.release();
        }
        // No null check is needed: onCreate always builds an offline player, and every rebuild
        // replaces it with a new instance.
        mediaPlayer_offline.release();

        if (null != adView) {
            adView.destroy();
        }
    }


}
