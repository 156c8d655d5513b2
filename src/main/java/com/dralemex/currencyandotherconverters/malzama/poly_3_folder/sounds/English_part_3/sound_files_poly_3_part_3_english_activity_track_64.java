/*
 * Plays one audio track in two ways: streamed from a remote download URL, or from a local copy in
 * the public Documents folder that it can fetch through DownloadManager. onCreate wires the
 * buttons, hides every player control and prepares the local player at once. The streaming player
 * is built only when listen_online is tapped, and start_online_when_prepared tells its prepared
 * callback to begin playback. Each player has its own Handler and Runnable that refresh its seek
 * bar and elapsed time once a second while it plays. The download-complete receiver and the
 * lifecycle callbacks switch which buttons show, pause or release the players and reload a banner
 * ad.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_3_folder.sounds.English_part_3;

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

public class sound_files_poly_3_part_3_english_activity_track_64 extends AppCompatActivity {

    private ImageView imagePlayPause , imagePlayPause_offline;
    private TextView textCurrentTime , textCurrentTime_offline;
    private TextView textTotalDuration , textTotalDuration_offline;
    private SeekBar playerSeekBar;
    private SeekBar PlayerSeekBar_offline;
    /**
     * Null until listen_online is first tapped. The online play/pause image only becomes visible
     * from that handler, so its click listener can assume a player exists.
     */
    private MediaPlayer mediaPlayer_online;
    /**
     * Set by listen_online so the prepared callback starts playback. It is cleared there and in
     * onPause. While it is true, a tap on the play image only changes the icon and leaves the
     * start to onPrepared.
     */
    private boolean start_online_when_prepared;
    /**
     * Assigned in onCreate and rebuilt after each completed playback and each finished download,
     * so it is non-null from onCreate onward.
     */
    private MediaPlayer mediaPlayer_offline;
    public SeekBar seekBar;
    public SeekBar seekBar_offline ;
    /**
     * Written only by the seek bar touch listeners and the updaters as scratch values; nothing
     * else reads them.
     */
    public int playPosition ;
    public int PlayPosition_offline_int;
    public long currentDuration;
    public long CurrentDuration_offline;
    private TextView file_name;
    /**
     * Matched in onRequestPermissionsResult to pick out the storage request.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;
    Button download_mp3_btn, listen_current_downloaded_mp3, listen_online, open_mp3_storage;
    /**
     * Serves both as the streaming data source and as the DownloadManager source.
     */
    String ViewURL = "https://drive.google.com/uc?export=download&id=1xnkPdEbuUlnFoQ9_IJcN0xrq6s6MmPqP";
    /**
     * Relative File used only for its name. String.valueOf(file) yields the bare name, which is
     * shown in the label, used as the download file name and appended to offline_URL.
     */
    File file = new File("poly 3  English track 64.mp3");
    /**
     * Evaluated once at construction as external storage + "/Documents/" + name.
     * Environment.DIRECTORY_DOCUMENTS is "Documents", so this is the same path startDownload
     * writes to.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    String description = "";
    private ProgressBar progressBar;
    /**
     * Both handlers are created while the activity is constructed on the main thread, so posted
     * updaters run on the UI thread.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sound_files_main_screen_activity);
        file_name = (TextView) findViewById(R.id.file_name_online_offline_screen);
        listen_current_downloaded_mp3 = findViewById(R.id.listen_current_downloaded_mp3_btn);
        download_mp3_btn = findViewById(R.id.download_mp3_btn);
        listen_online = findViewById(R.id.listen_online);
        open_mp3_storage = findViewById(R.id.open_mp3_storage);
         imagePlayPause = (ImageView) findViewById(R.id.imagePlayPause);
         imagePlayPause_offline = (ImageView) findViewById(R.id.imagePlayPause_offline);
         textCurrentTime = (TextView) findViewById(R.id.textCurrentTime);
         textCurrentTime_offline = (TextView) findViewById(R.id.textCurrentTime_offline);
         textTotalDuration = (TextView) findViewById(R.id.textTotalDuration);
         textTotalDuration_offline = (TextView) findViewById(R.id.textTotalDuration_offline);
         playerSeekBar = (SeekBar) findViewById(R.id.playerSeekBar);
         PlayerSeekBar_offline = (SeekBar) findViewById(R.id.PlayerSeekBar_offline);

        // Hides the status bar. getActionBar returns the platform bar, which can be null under
        // AppCompat, hence the check.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar = getActionBar();
        if (null != actionBar) {
            actionBar.hide();
        }
        progressBar = (ProgressBar)findViewById(R.id.progressbar);

        // At start only the download, listen online and open storage buttons are visible. Each
        // player's controls appear only once its mode is chosen.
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
        // Pausing removes the pending updater so the seek bar stops ticking and brings the
        // download and storage buttons back. Resuming hides them and restarts the one-second
        // update chain through updateSeekBar.
        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);
                } else {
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
        // Same toggle for the local player. It calls start() directly because that player was
        // already prepared in onCreate, and it leaves the other buttons alone.
        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mediaPlayer_offline.isPlaying()) {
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

        // Maps the 0–100 bar to milliseconds. With a duration of 185,000 ms each step is 1,850 ms,
        // so progress 40 seeks to 74,000. Integer division truncates: 185,999 also gives 1,859 per
        // step, so 100 lands at 185,900. It runs on every touch event of a drag. Returning false
        // lets the SeekBar still handle the touch and move its thumb.
        playerSeekBar.setOnTouchListener(new View.OnTouchListener(){
            public boolean onTouch(View view, MotionEvent event) {
                seekBar =(SeekBar)view;
                playPosition = (mediaPlayer_online.getDuration()/100) * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer((long) mediaPlayer_online.getCurrentPosition()));
                return false;
            }
        });

        // Same mapping for the local player's bar and position.
        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener(){
            public boolean onTouch(View view, MotionEvent event) {
                seekBar_offline =(SeekBar)view;
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration()/100) * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer((long) mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });

        // Without the write permission it only asks for it, and the download then continues from
        // onRequestPermissionsResult. When granted, startDownload either enqueues the file or
        // plays an existing copy, and the choice buttons are hidden either way.
        download_mp3_btn.setOnClickListener(view -> {
            if (checkPermission()) {

                //permission granted
                //Download file

                startDownload(ViewURL);
                listen_online.setVisibility(View.GONE);
                open_mp3_storage.setVisibility(View.GONE);
                download_mp3_btn.setVisibility(View.GONE);
                listen_current_downloaded_mp3.setVisibility(View.GONE);
                updateSeekBar_offline();
                Toast.makeText(sound_files_poly_3_part_3_english_activity_track_64.this, R.string.please_waite, Toast.LENGTH_LONG).show();
            } else {
                // permission denied
                // request again the permission
                requestPermission();
            }

        });


        // Each tap releases any previous stream player and builds a new one. The flag is set after
        // prepareAsync, but the prepared callback is delivered later on this thread's looper, so
        // it still sees true. The fresh player is not yet playing, so the branch sets the pause
        // icon, and updateSeekBar posts nothing until playback begins.
        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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

                // Switches to online mode. Hiding listen_online here means it returns only through
                // onRestart, and only when no stream player exists.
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


        // Delegates to offline_mp3_method, the same path startDownload takes when the file is
        // already on disk.
        listen_current_downloaded_mp3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
offline_mp3_method();
            }
        });

        // The four buttons get INVISIBLE rather than GONE on purpose. onRestart treats an
        // INVISIBLE listen_online as the sign that the storage screen was opened and restores
        // them.
        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
                Intent intent = new Intent(sound_files_poly_3_part_3_english_activity_track_64.this, Sd__card_mp3__Activity.class);
                startActivity(intent);

            }
        });
        // Both bars use a 0–100 scale, matching the percentages computed in the update methods and
        // the buffering percent.
        playerSeekBar.setMax(100);

        PlayerSeekBar_offline.setMax(100);

        String file1 = String.valueOf(file);
        file_name.setText(file1);
        // Prepared eagerly so a local copy can play at once. If setDataSource throws IOException,
        // the catch keeps the listen-downloaded button hidden.
        Offline_prepareMediaPlayer();
        ads();
    }
    /**
     * Toggles the local player and switches the screen to offline mode. It shows the offline
     * controls, hides the online ones with INVISIBLE and removes the choice buttons. The progress
     * bar is hidden because startDownload can reach this while it is showing. After a pause,
     * updateSeekBar_offline posts nothing because the player is no longer playing.
     */
    private void offline_mp3_method (){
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
     * Releases any previous local player, removing its updater first so no callback touches it. It
     * then builds a new one on offline_URL and prepares it asynchronously. onPrepared fills in the
     * total time. On completion the controls are reset and the listen button shown, and the player
     * is rebuilt so the next play starts from the beginning.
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
                    textTotalDuration_offline.setText(milliSecondToTimer((long) mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();

                }
            });
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    PlayerSeekBar_offline.setSecondaryProgress(percent);
                }
            });
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                    mediaPlayer.reset();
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
            // A missing or unreadable file ends up here, so the button for playing the download
            // stays hidden.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }
    /**
     * Builds the stream player on ViewURL. Preparation is asynchronous, and playback starts in
     * onPrepared only if listen_online set the flag. On completion the UI resets and a new player
     * is prepared. The flag is false by then, so the new player waits for a tap on the play image,
     * which calls start() directly.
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
                    textTotalDuration.setText(milliSecondToTimer((long) mediaPlayer_online.getDuration()));
                    updateSeekBar();

                }
            });
            mediaPlayer_online.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    playerSeekBar.setSecondaryProgress(percent);
                }
            });
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer_online) {
                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);
                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);
                    mediaPlayer_online.reset();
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
     * Progress is position over duration scaled to 100 in float. At 46,250 of 185,000 ms that is
     * 0.25, so the bar shows 25. It reschedules only while playing, so the chain ends by itself on
     * pause or completion.
     */
    private void updateSeekBar() {
        if (mediaPlayer_online.isPlaying()) {
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            handler.postDelayed(updater, 1000);
        }
    }

    /**
     * Reschedules first through updateSeekBar, then writes the elapsed time label.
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
     * Same computation and self-ending one-second chain for the local player.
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
     * Formats milliseconds as [h:]m:ss, padding only the seconds. For 3,725,000 ms: hours 1,
     * remainder 125,000 gives minutes 2 and seconds 5, so "1:2:05". For 0 it gives "0:00".
     */
    private String milliSecondToTimer(long milliSeconds) {
        String timerString = "";
        String secondString = "";
        int hours = (int) (milliSeconds / (1000 * 60 * 60));
        int minutes = (int) (milliSeconds % (1000 * 60 * 60)) / (1000 * 60);
        int seconds = (int) ((milliSeconds % (1000 * 60 * 60)) % (1000 * 60) / 1000);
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
     * Stays -1 until a download is enqueued. The receiver compares against it so completion
     * broadcasts for other downloads are ignored.
     */
    private long downloadId = -1;

    /**
     * Switches to the ready-to-play-offline state. It rebuilds the local player because the one
     * prepared in onCreate pointed at a file that did not exist yet.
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

            Offline_prepareMediaPlayer();

        }
    };

    /**
     * The request is built before the existence check but is enqueued only when no copy is at
     * offline_URL. An existing file is played straight away instead. Otherwise it enqueues over
     * Wi-Fi or mobile data into Documents under the file's name, records the id and listens for
     * completion.
     */
    public void startDownload(String URL) {
        DownloadManager downloadManager;
        downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(URL);
        DownloadManager.Request request = new DownloadManager.Request(uri);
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
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

                // The receiver is registered only when a download is actually queued. It reacts
                // only to the completion of this DownloadManager download.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    /**
     * Returns to the list screen with CLEAR_TOP and finishes this one. Only the stream player is
     * paused here; onPause pauses the local one.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, sound_poly_3_part_3_english_activity.class);
        if(mediaPlayer_online != null && mediaPlayer_online.isPlaying()) {
            mediaPlayer_online.pause();
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
    /**
     * Checks only the write permission, which gates both download paths.
     */
    private boolean checkPermission() {
        int permission1 = ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return permission1 == PackageManager.PERMISSION_GRANTED;
    }

    // Request Permission
    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    /**
     * An empty grantResults, as when the request is cancelled, counts as denied. On a grant it
     * calls startDownload directly and does not hide the buttons as the click path does.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                boolean writeStoragePermission = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
                if (writeStoragePermission) {
                    startDownload(ViewURL);
                } else {
                    Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
    private AdView adView;

    FrameLayout ad_view_container ;

    /**
     * Initializes the Audience Network SDK, then creates a 50dp banner with the placement id from
     * resources. It adds the banner to the container and loads it. Both lookups resolve the same
     * container view.
     */
    private void ads() {

        AudienceNetworkAds.initialize(this);

        ad_view_container = (FrameLayout) findViewById( R.id. ad_view_container );
        adView  = new AdView(this, getString(R.string.facebook_banner ), AdSize.BANNER_HEIGHT_50);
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
            // listen_online comes back only if no stream player was ever created.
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
     * Requests a new banner on every resume.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if (adView != null) {
            adView.loadAd();
        }
    }
    /**
     * Pauses both players and sets both icons to play. Clearing the flag keeps a stream that is
     * still preparing from starting while the screen is in the background. The updaters are not
     * removed, but they stop rescheduling once isPlaying is false.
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
     * Pending updaters are removed before the players are released so no callback reads a released
     * player. The local player needs no null check because onCreate always assigns it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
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
