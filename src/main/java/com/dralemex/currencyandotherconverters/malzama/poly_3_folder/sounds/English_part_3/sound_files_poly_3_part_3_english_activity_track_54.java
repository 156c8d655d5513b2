/*
 * Plays one audio track on a single screen, either streamed from a remote address or from a copy
 * saved in the public Documents folder. Each source has its own MediaPlayer, Handler and Runnable;
 * the Runnable re-posts itself every second while that player is playing, updating a 0–100 seek
 * bar and a time label. The download button first checks for write-storage permission, then queues
 * the file with DownloadManager. When the completion broadcast with the matching id arrives, the
 * local player is rebuilt on the new file. Buttons are shown, hidden or made invisible to move
 * between the start, streaming and local-playback states, and a banner ad is loaded into a
 * container.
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

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;


/**
 * onCreate always builds the local player, while the online player stays null until listen-online
 * is pressed.
 */
public class
sound_files_poly_3_part_3_english_activity_track_54 extends AppCompatActivity {


    //widgets

    private TextView file_name;
    /**
     * Start-screen buttons whose visibility the click handlers and lifecycle methods toggle;
     * onRestart reads an INVISIBLE listen_online as the sign that the storage screen was opened.
     */
    Button download_mp3_btn, listen_online, listen_current_downloaded_mp3, open_mp3_storage;
    private ImageView imagePlayPause, imagePlayPause_offline;
    private TextView textCurrentTime, textCurrentTime_offline, textTotalDuration, textTotalDuration_offline;
    private SeekBar playerSeekBar, PlayerSeekBar_offline;
    private ProgressBar progressBar;
    private MediaPlayer mediaPlayer_online, mediaPlayer_offline;
    /**
     * Set when streaming is requested, while the new online player is still preparing
     * asynchronously. onPrepared starts playback and clears it, the play icon skips start() while
     * it is set, and onPause clears it so a pending prepare does not start playing in the
     * background.
     */
    private boolean start_online_when_prepared;

    private static final int PERMISSION_REQUEST_CODE = 1;

    /**
     * Last seek target in milliseconds derived from the online seek bar; PlayPosition_offline_int
     * is the same for the local player.
     */
    public int playPosition;

    public int PlayPosition_offline_int;

    public long currentDuration;

    public long CurrentDuration_offline;


    /**
     * Built on the thread that constructs the activity, so posted updaters run on that looper and
     * may touch views; one handler per player lets each loop be cancelled on its own.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();

    public SeekBar seekBar, seekBar_offline;


// Replace the link
    String ViewURL = "https://drive.google.com/uc?export=download&id=1G-6YiYkuB-we--bDbT6_d0V0wPnsR9EL", description = "";


// change the mp3 name with path ↓↓↓↓↓
    File file = new File ("poly 3  English track 54.mp3");


    /**
     * External storage root plus Documents plus the file name, which matches the destination
     * startDownload gives DownloadManager, so exists() here tells whether the download has already
     * landed.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory()+"/Documents/"+file);

    //ads
    private AdView adView;
    FrameLayout ad_view_container;



    /**
     * One tick of the online progress loop. updateSeekBar posts this runnable again after 1000 ms
     * only while playing, so a pause or the end of the track stops the loop without an explicit
     * cancel.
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
     * Same tick for the local player, driven by updateSeekBar_offline and handler_offline.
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
     * Id of the download queued by this screen; it stays -1 until enqueue runs, so the receiver
     * ignores every broadcast before then.
     */
    private long downloadId = -1;

    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Completions of other downloads carry a different id and are skipped.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            // updateSeekBar_offline moves the bar only if the old player is playing;
            // Offline_prepareMediaPlayer then releases it and builds a new one on the file now on
            // disk.
            updateSeekBar_offline();
            Offline_prepareMediaPlayer();
        }
    };

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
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

        // getActionBar returns the framework action bar, which can be null under an AppCompat
        // theme, hence the null check.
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

        progressBar.setVisibility(View.GONE);

        // Controls for both sources stay GONE, taking no layout space, until a source is chosen.
        imagePlayPause.setVisibility(View.GONE);
        imagePlayPause_offline.setVisibility(View.GONE);
        textCurrentTime.setVisibility(View.GONE);
        textCurrentTime_offline.setVisibility(View.GONE);
        textTotalDuration.setVisibility(View.GONE);
        textTotalDuration_offline.setVisibility(View.GONE);
        playerSeekBar.setVisibility(View.GONE);
        PlayerSeekBar_offline.setVisibility(View.GONE);
        listen_current_downloaded_mp3.setVisibility(View.GONE);

        // This icon becomes visible only after listen-online is pressed, so mediaPlayer_online
        // exists whenever it is clicked.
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

                    // While the flag is set the player is still preparing and onPrepared will
                    // start it, so start() is not called here.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);
                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    // Restarts the one-second loop; nothing is posted unless playback is already
                    // running.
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



        // Runs for each touch event before the SeekBar handles it, so it reads the progress left
        // by the previous event. Example: a duration of 185099 ms and progress 40 give 185099 /
        // 100 = 1850, times 40 = 74000 ms. Because the integer division drops the remainder first,
        // progress 100 can land up to 99 ms short of the end.
        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {

                seekBar = (SeekBar) v;
                playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);

                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));

                // Returning false lets the SeekBar still process the touch and move its thumb.
                return false;
            }
        });

        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {

                seekBar_offline = (SeekBar) v;
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });



        // With permission the download is queued and the start buttons are hidden. Without it the
        // system dialog appears, and onRequestPermissionsResult continues the flow.
        download_mp3_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {


                if (checkPermission())
                {
                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_3_part_3_english_activity_track_54.this, R.string.please_waite, Toast.LENGTH_LONG).show();
                }
                else {
                    requestPermission();
                }




            }
        });



        listen_online.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Online_prepareMediaPlayer();
                start_online_when_prepared = true;

                // The player was just created, so it is not playing and the else branch runs. The
                // icon shows pause ahead of time and updateSeekBar posts nothing; onPrepared later
                // starts playback and the loop.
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

                offline_mp3_method();
            }
        });




        // The start buttons are hidden with INVISIBLE rather than GONE, which is the state
        // onRestart checks to restore them when the user returns.
        open_mp3_storage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
                Intent i = new Intent(sound_files_poly_3_part_3_english_activity_track_54.this, Sd__card_mp3__Activity.class);
                startActivity(i);
            }
        });

        // Both bars work in percent, matching the 0–100 buffering percentage used as secondary
        // progress and the values computed in updateSeekBar.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);

        // String.valueOf of this File gives its path, which here is just the bare name.
        String namestring = String.valueOf(file);

        file_name.setText(namestring);


        // Built now so the local player exists before any button uses it; if setDataSource throws
        // an IOException, the listen-downloaded button is hidden.
        Offline_prepareMediaPlayer();
        ads();

    }


    /**
     * Toggles local playback and switches the screen to the local controls; it relies on
     * mediaPlayer_offline having been built by Offline_prepareMediaPlayer.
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


        // Streaming controls become INVISIBLE and keep their space, while the start buttons become
        // GONE.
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
     * Cancels the old tick, releases the previous local player, then builds and asynchronously
     * prepares a new one on offline_URL. It is called from onCreate, from the download receiver
     * and from its own completion listener.
     */
    private void Offline_prepareMediaPlayer() {

        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();

        try {
            // The stream type and data source have to be set while the player is idle, before
            // prepareAsync.
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);

            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));

            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                public void onPrepared(MediaPlayer mp) {

                    // Duration is available only after prepare, so the total label is filled in
                    // here.
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();
                }
            });
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int i) {
                    // here set secondary progress
                    PlayerSeekBar_offline.setSecondaryProgress(i);
                }
            });
            // At the end of the track the labels and bar reset, the listen-downloaded button
            // returns, and the player is rebuilt so the file can play again from the start.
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
                    // The reset player is still held in mediaPlayer_offline, so this call releases
                    // it before creating the new one.
                    Offline_prepareMediaPlayer();
                }
            });
            mediaPlayer_offline.prepareAsync();

        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            // On an IOException from setDataSource, the listen-downloaded button is not offered.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }




    /**
     * Creates a fresh player on every call. The previous instance is released first.
     */
    private void Online_prepareMediaPlayer() {

        // The tick is cancelled first so a queued updater does not read a released player.
        if (mediaPlayer_online != null) {
            handler.removeCallbacks(updater);
            mediaPlayer_online.release();
        }
        mediaPlayer_online = new MediaPlayer();
        try {

            mediaPlayer_online.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer_online.setDataSource(ViewURL);

            mediaPlayer_online.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                public void onPrepared(MediaPlayer mp) {

                    // Auto-start happens once per press of listen-online. Because the flag is
                    // cleared here, the player rebuilt after completion waits for the play icon.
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
                public void onBufferingUpdate(MediaPlayer mp, int i) {
                    // here set secondary progress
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
                    Online_prepareMediaPlayer();
                }
            });
            // Returns at once; onPrepared finishes the setup later on the main looper.
            mediaPlayer_online.prepareAsync();

        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
        }
    }

    private void updateSeekBar() {

        if (mediaPlayer_online.isPlaying()) {

            // Example: position 74000 of 185000 ms gives 0.4, times 100, truncated to 40. The
            // float cast prevents integer division, which would give 0 for any position short of
            // the end.
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            // Re-arms the updater. Nothing is posted while paused, and that is how the loop stops.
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
     * Produces h:m:ss or m:ss. Hours appear only when positive, minutes are not zero-padded, and
     * seconds always have two digits. Example: 3725000 ms is 1 hour, the remaining 125000 ms is 2
     * minutes and the last 5000 ms is 5 seconds, giving "1:2:05"; 65000 ms gives "1:05".
     */
    private String milliSecondToTimer(long milliSecond) {

        String timerString = "";
        String secondString = "";

        int hours = (int) (milliSecond / (1000 * 60 * 60));
        int minutes = (int) ((milliSecond % (1000 * 60 * 60)) / (1000 * 60));
        int seconds = (int) (((milliSecond % (1000 * 60 * 60)) % (1000 * 60))/1000);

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
     * If the target file already exists, it plays that file and skips the download. Otherwise it
     * queues the download under the same name offline_URL points at and registers the completion
     * receiver.
     */
    public void startDownload(String ViewURL) {
        DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(ViewURL);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        // On this path the request built above is never enqueued.
        if (offline_URL.exists()){

            Toast.makeText(this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();
            return;

        }
        else {

            progressBar.setVisibility(View.VISIBLE);

            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();

            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // enqueue returns the id the receiver compares against; queueing again overwrites it,
            // so only the newest download triggers the receiver's changes.
            downloadId = downloadManager.enqueue(request);


            // The receiver is registered only when a download is actually queued. It reacts only
            // to the completion broadcast of this download.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }

        }
    }




    /**
     * Back returns to the parent screen, clearing the screens above it, and finishes this one.
     */
    @Override
    public void onBackPressed()

    {
        Intent intent = new Intent(this, sound_poly_3_part_3_english_activity.class);

        if (mediaPlayer_online != null && mediaPlayer_online.isPlaying())
        {
            mediaPlayer_online.pause();
        }

        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    private boolean checkPermission() {

        int result = ContextCompat.checkSelfPermission(sound_files_poly_3_part_3_english_activity_track_54.this, WRITE_EXTERNAL_STORAGE);


        return result == PackageManager.PERMISSION_GRANTED;


    }

    private void requestPermission() {

        ActivityCompat.requestPermissions ( sound_files_poly_3_part_3_english_activity_track_54.this, new String[]{WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);


    }

    /**
     * Only the first result is checked because a single permission was requested; an empty array
     * counts as a refusal.
     */
    @Override
    public void onRequestPermissionsResult ( int requestCode, String permissions[], int[] grantResults){
        switch (requestCode) {

            case PERMISSION_REQUEST_CODE:

                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // Unlike the button path, the start buttons are left as they are; only
                    // startDownload's own changes apply.
                    startDownload(ViewURL);

                } else {
                    Toast.makeText (this, R.string.allow_please, Toast.LENGTH_SHORT).show();

                }
                break;
        }
    }





    /**
     * Initializes the ad library, adds a banner whose placement id comes from a string resource to
     * ad_view_container, and requests an ad.
     */
    private void ads()
    {
        AudienceNetworkAds.initialize(this);

        ad_view_container = (FrameLayout) findViewById(R.id.ad_view_container);

        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

        // ad container
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);

        adContainer.addView(adView);

        // Request an ad
        adView.loadAd();


    }


    /**
     * Runs before onResume when the stopped screen returns, so on such a return the banner is
     * requested twice.
     */
    @Override
    protected void onRestart()
    {
        super.onRestart();
        // Buttons hidden when the storage screen was opened are shown again.
        if (listen_online.getVisibility() == View.INVISIBLE) {
            download_mp3_btn.setVisibility(View.VISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            // Listen-online is offered again only while no online player has been built.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }
        if (adView != null)
        {
            adView.loadAd();
        }
    }

    /**
     * Requests a fresh ad each time the screen comes to the foreground, including right after
     * onCreate.
     */
    @Override

    protected void onResume()
    {
        super.onResume();
        if (adView != null)
        {
            adView.loadAd();
        }
    }

    /**
     * Pauses both players and resets their icons when the screen leaves the foreground; the tick
     * loops end by themselves because the update methods post nothing once a player is paused.
     */
    @Override

    protected void onPause()
    {
        super.onPause();

        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null)
            {
                start_online_when_prepared = false;
                if (mediaPlayer_online.isPlaying()) {
                    mediaPlayer_online.pause();
                }
                imagePlayPause.setImageResource(R.drawable.play);
        }

        if (mediaPlayer_offline != null)
        {
            imagePlayPause_offline.setImageResource(R.drawable.play);
            if (mediaPlayer_offline.isPlaying()) {
                mediaPlayer_offline.pause();
            }
        }
    }

    /**
     * Both tick loops are cancelled before the players are released, so no queued updater reads a
     * released instance.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);

        // the online player only exists once "listen online" was pressed
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        // No null check is needed here because onCreate always creates the local player and each
        // rebuild assigns a new one.
        mediaPlayer_offline.release();

        if (adView != null) {
            adView.destroy();
        }
    }
}
