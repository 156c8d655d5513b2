/*
 * Plays one audio track either streamed from a remote address or from a local copy in the external
 * Documents folder, and can fetch that copy with the system DownloadManager. Two separate
 * MediaPlayer instances each have their own Handler, self-reposting Runnable, seek bar and time
 * labels, so online and offline playback never share state. The offline player is prepared in
 * onCreate, while the online player is only built when the listen-online button is pressed. A
 * download's completion comes back through a BroadcastReceiver matched on downloadId, which
 * rebuilds the offline player. Lifecycle methods pause both players, restore hidden buttons and
 * release the players at the end.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_9_folder.sounds.English_part_3;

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

public class sound_files_poly_9_part_3_english_activity_track_70 extends AppCompatActivity {

    /**
     * Scratch values for the seek-bar touch listeners and the updater runnables; within this class
     * they are read and written only inside those callbacks.
     */
    public int PlayPosition_offline_int;
    public SeekBar seekBar_offline;
    public long CurrentDuration_offline;
    public int playPosition;
    public SeekBar seekBar;
    public long currentDuration;

    Button download_mp3_btn;
    Button listen_current_downloaded_mp3;
    Button listen_online;
    Button open_mp3_storage;
    private static final int PERMISSION_REQUEST_CODE = 1;


    /**
     * Used both as the streaming data source for the online player and as the download source in
     * startDownload.
     */
    String ViewURL =
             "https://drive.google.com/uc?export=download&id=1StlZDzgoMMNllIuvotpIPZ0WzB974FpX";



    /**
     * Only the name of this relative File is used: String.valueOf(file) yields the name as given,
     * which serves as the on-screen title, the local path suffix and the download file name, so
     * all three stay in step.
     */
    File file = new File("poly 9  English track 70.mp3");

    /**
     * Absolute path of the expected local copy, built from the external storage root plus
     * Documents and the same name that startDownload passes to setDestinationInExternalPublicDir,
     * so exists() and the offline data source point at the download target.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    String description = "";



    /**
     * Both handlers are created with the activity on the main thread, so the posted runnables may
     * touch views directly.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();
    FrameLayout ad_view_container;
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
     * Set by the listen-online click so that onPrepared starts playback; while it is true the
     * play/pause button skips start(), because the player may still be preparing. It is cleared in
     * onPrepared and onPause.
     */
    private boolean start_online_when_prepared;
    private MediaPlayer mediaPlayer_offline;
    private ProgressBar progressBar;
    private TextView file_name;

    /**
     * Each run refreshes the bar (which reposts this runnable one second later if still playing)
     * and then the elapsed-time label; the chain stops on its own once the player stops playing.
     */
    private final Runnable updater = new Runnable() {
        @Override
        public void run() {
            updateSeekBar();
            currentDuration = mediaPlayer_online.getCurrentPosition();
            textCurrentTime.setText(milliSecondToTimer(currentDuration));
        }
    };

    private final Runnable updater_offline = new Runnable() {
        @Override
        public void run() {
            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };

    /**
     * Stays -1 until enqueue returns an id; the receiver ignores completion broadcasts carrying
     * any other id.
     */
    private long downloadId = -1;

    /**
     * Runs when this screen's download completes, after startDownload registers it. It swaps the
     * download button for the play-local button and builds a fresh offline player now that the
     * file is on disk.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // DownloadManager reports completion of every download to registered receivers, so
            // only the id saved by startDownload is handled.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            // Download has finished
            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            updateSeekBar_offline();
            // The offline player built in onCreate could not load a file that did not exist yet,
            // so a fresh one is built on the now-present path.
            Offline_prepareMediaPlayer();

        }
    };

    private AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sound_files_main_screen_activity);

        file_name = (TextView) findViewById(R.id.file_name_online_offline_screen);


        listen_current_downloaded_mp3 = (Button)
                findViewById(R.id.listen_current_downloaded_mp3_btn);

        download_mp3_btn = (Button)
                findViewById(R.id.download_mp3_btn);

        listen_online = (Button)
                findViewById(R.id.listen_online);

        open_mp3_storage = (Button)
                findViewById(R.id.open_mp3_storage);

        imagePlayPause = (ImageView)
                findViewById(R.id.imagePlayPause);

        imagePlayPause_offline = (ImageView)
                findViewById(R.id.imagePlayPause_offline);

        textCurrentTime = (TextView)
                findViewById(R.id.textCurrentTime);

        textCurrentTime_offline = (TextView) findViewById(R.id.textCurrentTime_offline);
        textTotalDuration = (TextView)
                findViewById(R.id.textTotalDuration);

        textTotalDuration_offline = (TextView)
                findViewById(R.id.textTotalDuration_offline);

        playerSeekBar = (SeekBar)
                findViewById(R.id.playerSeekBar);
        PlayerSeekBar_offline = (SeekBar)
                findViewById(R.id.PlayerSeekBar_offline);

        // full screen

        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar = getActionBar();
        if (actionBar != null)
            actionBar.hide();

        // hide the player controls until a track is chosen
        progressBar = findViewById(R.id.progressbar);
        // All player controls start hidden; listen_online or the offline-listen path later reveals
        // one set.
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
                // mediaPlayer_online is still null until listen_online is pressed, but this button
                // is GONE until then, so a click here always finds a player.
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);
                } else {

                    // Calling start() before preparation finishes would be an illegal state;
                    // onPrepared starts it instead while the flag is set.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);
                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    // keep the seek bar updating
                    updateSeekBar();
                }
            }

        });
        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The offline player always exists after onCreate, so no null check is needed
                // here.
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
                // Progress is a 0..100 percentage (max set below), so the target is duration/100
                // times progress; integer division truncates, e.g. duration 185,437 ms gives 1,854
                // per step and progress 50 seeks to 92,700 ms. Returning false lets the SeekBar
                // still handle the touch and move its thumb.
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
                // Same percentage-to-milliseconds mapping as the online bar, applied on every
                // touch event.
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();


                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));

                return false;
            }
        });


        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // With storage permission the download starts now; otherwise the permission prompt
                // is shown and onRequestPermissionsResult calls startDownload once it is granted.
                if (checkPermission()) {
// if there is permission
                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_9_part_3_english_activity_track_70.this, R.string.please_waite, Toast.LENGTH_LONG).show();

                } else {
// if there is no permission
                    requestPermission();

                }

            }
        });

        listen_online.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Rebuilds the online player on every press, releasing any previous one; the flag
                // set next is read only when the asynchronous prepare finishes later on the main
                // thread, so setting it after this call still works.
                Online_prepareMediaPlayer();
                start_online_when_prepared = true;

                // A freshly built player is not playing, so in practice the else branch runs: the
                // pause icon is shown and updateSeekBar posts nothing until onPrepared calls it
                // again.
                if (mediaPlayer_online.isPlaying()) {

                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);

                } else {
                    imagePlayPause.setImageResource(R.drawable.pause);
                    // keep the seek bar updating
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
            public void onClick(View view) {
                offline_mp3_method();

            }
        });

        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                // All four buttons go INVISIBLE, a state that onRestart uses to detect the return
                // from the storage screen and show them again.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);

                Intent i = new Intent(sound_files_poly_9_part_3_english_activity_track_70.this, Sd__card_mp3__Activity.class);
                startActivity(i);
            }
        });
        // A maximum of 100 makes progress a percentage, matching the buffering percent used as
        // secondary progress and the ×100 in the update methods.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);
        String txt = String.valueOf(file);
        file_name.setText(txt);

        // The local copy is prepared up front so the offline-listen button can start at once; if
        // setting the data source throws an IOException, that catch hides the button.
        Offline_prepareMediaPlayer();
        ads();
    }

    /**
     * Toggles offline playback and switches the visible controls from the choice buttons to the
     * offline player; called by the offline-listen button and by startDownload when the file
     * already exists. start() relies on Offline_prepareMediaPlayer having prepared the player.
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


        // INVISIBLE hides the online controls but keeps their layout space, unlike the GONE used
        // for the buttons below.
        imagePlayPause.setVisibility(View.INVISIBLE);
        textCurrentTime.setVisibility(View.INVISIBLE);
        textTotalDuration.setVisibility(View.INVISIBLE);
        playerSeekBar.setVisibility(View.INVISIBLE);

        download_mp3_btn.setVisibility(View.GONE);
        listen_online.setVisibility(View.GONE);
        open_mp3_storage.setVisibility(View.GONE);
        listen_current_downloaded_mp3.setVisibility(View.GONE);
    }

    //for offline

    private void Offline_prepareMediaPlayer() {

        // The pending updater is removed before release so it cannot call into a released player.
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
                    // The total time label is filled once the duration is known;
                    // updateSeekBar_offline only posts the updater if playback already runs.
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();
                }
            });

            mediaPlayer_offline.setOnBufferingUpdateListener(
                    new MediaPlayer.OnBufferingUpdateListener() {

                        @Override

                        public void onBufferingUpdate(MediaPlayer mp, int percent) {

                            // The reported buffering percent fits the 0..100 bar range directly.
                            PlayerSeekBar_offline.setSecondaryProgress(percent);



                        }
                    });
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                @Override
                public void onCompletion(MediaPlayer mp) {

                    // At the end of the track the UI is reset and the offline-listen button is
                    // shown again, then the player is rebuilt so the next play starts from the
                    // beginning.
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
            // Returns at once; onPrepared fires later, and start() before that point would be an
            // illegal state.
            mediaPlayer_offline.prepareAsync();

        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            // Reached when the local file cannot be set as the source, so the offline-listen
            // button is hidden and the player stays unprepared.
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

                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Consumes the autostart request once, so the player rebuilt after completion
                    // prepares without starting on its own.
                    if (start_online_when_prepared) {
                            start_online_when_prepared = false;
                            mediaPlayer_online.start();
                    }

                    textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));

                    updateSeekBar();
                }
            });

            mediaPlayer_online.setOnBufferingUpdateListener(
                    new MediaPlayer.OnBufferingUpdateListener() {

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
                    // The rebuilt player points at the same address; because the flag is already
                    // false, it waits for the play button.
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
     * Converts position to a percentage with float division, e.g. 45,000 of 180,000 ms gives 0.25
     * × 100 = 25, then posts updater, which calls back here each second; the loop ends when the
     * player is no longer playing.
     */
    private void updateSeekBar() {


        if (mediaPlayer_online.isPlaying()) {

            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            handler.postDelayed(updater, 1000);

        }
    }


    /**
     * Offline twin of updateSeekBar, driving updater_offline through handler_offline with the same
     * percentage formula.
     */
    private void updateSeekBar_offline() {


        if (mediaPlayer_offline.isPlaying()) {
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
            handler_offline.postDelayed(updater_offline, 1000);

        }
    }

    /**
     * Splits milliseconds into hours, minutes and seconds; hours appear only when positive and
     * only seconds are zero-padded. For example 3,725,000 ms gives 1 hour, 125,000 ms remaining, 2
     * minutes, 5 seconds, so "1:2:05"; 65,000 ms gives "1:05".
     */
    private String milliSecondToTimer(long milliSeconds) {

        String timerString = "";
        String secondString;
        String minString;
        String hourString;

        int hours = (int) (milliSeconds / (1000 * 60 * 60));
        int minutes = (int) (milliSeconds % (1000 * 60 * 60) / (1000 * 60));
        int seconds = (int) ((milliSeconds % (1000 * 60 * 60)) % (1000 * 60) / 1000);

        if (hours > 0) {
            hourString = hours + ":";
        } else {
            hourString = "";
        }

        minString = minutes + ":";

        if (seconds < 10) {
            secondString = "0" + seconds;
        } else {
            secondString = "" + seconds;
        }

        timerString = hourString + minString + secondString;
        return timerString;
    }

    public void startDownload(String viewURL) {

        DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(viewURL);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        // The system notification stays visible during the download and after it completes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);


        // An existing local copy is played directly instead of being downloaded again.
        if (offline_URL.exists()) {

            Toast.makeText(this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();

        } else {

            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(sound_files_poly_9_part_3_english_activity_track_70.this, R.string.please_waite, Toast.LENGTH_LONG).show();

            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
            // Writes into the public Documents directory under the same name offline_URL ends
            // with, so the receiver's rebuilt player finds the file.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));


            // The returned id is what onComplete compares against each completion broadcast.
            downloadId = downloadManager.enqueue(request);
// get notified when the download completes
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                this.registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));

        }

    }

    /**
     * Returns to the track list with CLEAR_TOP, so an existing instance of that screen is reused
     * and screens above it are cleared, then finishes this one.
     */
    @Override
    public void onBackPressed() {

        Intent myintent = new Intent(this, sound_poly_9_part_3_english_activity.class);

        if (mediaPlayer_online != null) {
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();

            }
        }
        myintent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(myintent);
        finish();

    }

    private boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(sound_files_poly_9_part_3_english_activity_track_70.this, WRITE_EXTERNAL_STORAGE);
        // True only when storage write permission is already granted.
        if (result == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }
    }

    private void requestPermission() {
        // The request code is matched in onRequestPermissionsResult to resume the download.
        ActivityCompat.requestPermissions(this, new String[]{WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // grantResults can be empty when the request is interrupted, hence the length
                // check before reading the first result.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startDownload(ViewURL);
                } else {
                    Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Initializes the ad SDK, builds a 50-dp banner from a string resource and adds it to the
     * container; called once from onCreate, since another call would add a second banner.
     */
    private void ads() {
        // Initialize the Audience Network SDK
        AudienceNetworkAds.initialize(this);

        //Ads
        ad_view_container = findViewById(R.id.ad_view_container);

        //Ads
        // instantiate an ad view object.
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

        //Ads
        // find the Ad Container
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        // Add the ad view to your activity layout
        adContainer.addView(adView);

        //Ads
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
            // The online option is offered again only if the online player was never created.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }

        //Ads
        if (adView != null) {
            adView.loadAd();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        //Ads
        if (adView != null) {
            adView.loadAd();
        }

    }


    @Override
    protected void onPause() {
        super.onPause();
        // Clearing the autostart flag stops a prepare still in progress from starting playback
        // while the screen is hidden; both players are paused and show the play icon.
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null) {
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                    mediaPlayer_online.pause();
            }
            imagePlayPause.setImageResource(R.drawable.play);
        }
        if (mediaPlayer_offline != null) {
            {
                imagePlayPause_offline.setImageResource(R.drawable.play);
                if (mediaPlayer_offline.isPlaying()) {
                    mediaPlayer_offline.pause();
                }
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending updaters are removed before the players are released so no runnable touches a
        // released player; the banner is destroyed last.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();

        }
        if (mediaPlayer_offline != null) {
            mediaPlayer_offline.release();

        }
        //Ads
        if (adView != null) {
            adView.destroy();
        }
}}
