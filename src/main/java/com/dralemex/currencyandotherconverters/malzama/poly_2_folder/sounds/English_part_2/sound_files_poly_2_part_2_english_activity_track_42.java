/*
 * Plays one audio track either by streaming it from a remote address or from a copy saved under
 * the device's public Documents folder, and can download that copy with the system download
 * manager. Two MediaPlayer instances, one per source, each have their own play/pause image, seek
 * bar, time labels, Handler and self-rescheduling Runnable that moves the seek bar once per second
 * while playing. Button clicks swap which controls are visible. The download path checks the write
 * permission, queues the request, and registers a receiver that rebuilds the offline player once
 * the matching download finishes. Lifecycle callbacks pause both players, reload the banner ad and
 * release everything on destroy.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_2_folder.sounds.English_part_2;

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

/**
 * Screen for a single track; the remote address, file name and local path are fixed in fields, so
 * every value this screen plays or downloads comes from them.
 */
public class sound_files_poly_2_part_2_english_activity_track_42 extends AppCompatActivity {



    private TextView file_name;
    /**
     * The offline player is created in onCreate and is never null afterwards; the online player
     * stays null until the listen-online button is first tapped.
     */
    private MediaPlayer mediaPlayer_online, mediaPlayer_offline;
    /**
     * Set when online playback is requested before preparation ends, so onPrepared starts the
     * player itself; it keeps the play button from calling start on a player that is still
     * preparing.
     */
    private boolean start_online_when_prepared;
    /**
     * Both bars use a 0..100 range (set in onCreate), so progress and secondary progress are
     * percentages of the track.
     */
    private SeekBar playerSeekBar, PlayerSeekBar_offline;
    private ProgressBar progressBar;
    private ImageView imagePlayPause;
    private ImageView imagePlayPause_offline;
    private TextView textTotalDuration, textCurrentTime;
    private TextView textTotalDuration_offline, textCurrentTime_offline;


    private static final int PERMISSION_REQUEST_CODE = 1;
    Button download_mp3_btn, listen_online, open_mp3_storage, listen_current_downloaded_mp3;
    String ViewURL = "https://drive.google.com/uc?export=download&id=17Y3kDegaoNdWDo6SbrJRhujV15XXFNuI";
    /**
     * Only a bare name with no directory; its string form serves as the on-screen title and as the
     * download file name.
     */
    File file = new File("poly 2  English track 42.mp3");

    /**
     * Absolute path of the downloaded copy; it must name the same place the download request
     * writes to (the Documents public directory plus the same name), or the offline player and the
     * exists checks would look in the wrong place.
     */
    File offline_URL = new File(
            Environment.getExternalStorageDirectory() + "/Documents/" + file
    );

    String description = "";




    public SeekBar seekBar, seekBar_offline;
    /**
     * Target of the last online seek, in milliseconds.
     */
    public int playPosition;
    public int PlayPosition_offline_int;
    public long currentDuration, CurrentDuration_offline;


    private AdView adView;
    FrameLayout ad_view_container;


    /**
     * Handlers are created on the main thread, so the updaters they post run there and may touch
     * views directly.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();
    /**
     * One tick of the online progress loop: updateSeekBar sets the bar and posts this Runnable
     * again only while playing, so the loop ends by itself after a pause or completion.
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


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Views must be looked up after setContentView; findViewById returns null before the
        // layout is set.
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










        //full screen and hide action bar
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);

        // Framework action bar, which can be null; only hidden when present.
        ActionBar actionBar = getActionBar();
        // If the action bar isn't null
        if (actionBar != null) {
            // Hide it
            actionBar.hide();
        }

        progressBar = findViewById(R.id.progressbar);
        // Every player control starts hidden; the listen-online or listen-downloaded paths reveal
        // the set they use.
        progressBar.setVisibility(View.GONE);
        imagePlayPause.setVisibility(View.GONE);
        imagePlayPause_offline.setVisibility(View.GONE);
        textCurrentTime.setVisibility(View.GONE);
        textCurrentTime_offline.setVisibility(View.GONE);
        textTotalDuration.setVisibility(View.GONE);
        textTotalDuration_offline.setVisibility(View.GONE);
        playerSeekBar.setVisibility(View.GONE);
        PlayerSeekBar_offline.setVisibility(View.GONE);
        // The listen-downloaded button appears only after a download completes, after offline
        // playback ends, or in onRestart when the file exists.
        listen_current_downloaded_mp3.setVisibility(View.GONE);





        imagePlayPause.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // This button is visible only after listen-online created the online player, so
                // the player is not null here.
                if (mediaPlayer_online.isPlaying()) {

                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);

                } else {

                    // While the flag is still true the player may be preparing and onPrepared will
                    // start it; calling start now could hit a player that is not ready.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);
                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    // Restarts the one-second progress loop that the pause branch cancelled.
                    updateSeekBar();
                }

            }
        });



        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Offline controls are shown only by offline_mp3_method, so the offline player has
                // been used by the time this runs.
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
                // Converts the bar's percent into milliseconds; duration is divided by 100 first
                // in integer arithmetic, e.g. duration 123456 and progress 50 give 1234 * 50 =
                // 61700.
                playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));


                // Returning false lets the SeekBar still process the touch and move its thumb.
                return false;
            }
        });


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

                // Writing to public external storage needs WRITE_EXTERNAL_STORAGE; without it the
                // permission is requested and onRequestPermissionsResult starts the download on
                // grant.
                if (checkPermission()) {

                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    // Only has an effect if the offline player is already playing.
                    updateSeekBar_offline();

                    Toast.makeText(sound_files_poly_2_part_2_english_activity_track_42.this, R.string.please_waite, Toast.LENGTH_LONG).show();




                } else {

                    requestPermission();

                }

            }

        });


        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Drops any earlier online player and starts preparing a new one; onPrepared is
                // delivered later through the main looper, so setting the flag after this call
                // still takes effect.
                Online_prepareMediaPlayer();
                start_online_when_prepared = true;

                // The player was just created and never started, so the else branch runs and the
                // pause icon is shown ahead of playback.
                if (mediaPlayer_online.isPlaying()) {

                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);

                } else {

                    imagePlayPause.setImageResource(R.drawable.pause);
                    // Does nothing yet because the player is not playing; the progress loop really
                    // begins from onPrepared.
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

                // Toggles offline playback and switches the visible controls to the offline set.
                offline_mp3_method();

            }
        });


        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // INVISIBLE (not GONE) marks that the storage screen was opened; onRestart tests
                // listen_online for INVISIBLE to decide whether to restore the buttons.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);

                Intent intent = new Intent(sound_files_poly_2_part_2_english_activity_track_42.this,
                                Sd__card_mp3__Activity.class);
                startActivity(intent);

            }
        });





        // Percent scale shared by the seek maths, the progress formula and the buffering
        // percentage used as secondary progress.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);

        String displayFileName = String.valueOf(file);
        file_name.setText(displayFileName);

        // Prepares the local file at start so a copy downloaded earlier can play without
        // downloading again; if the file is absent the player stays unprepared.
        Offline_prepareMediaPlayer();
        ads();


    }


    /**
     * Used both by the listen-downloaded button and by startDownload when the file already exists;
     * it toggles play/pause, shows the offline controls, and hides the online controls and all
     * four action buttons.
     */
    private void offline_mp3_method(){

        progressBar.setVisibility(View.INVISIBLE);


        if (mediaPlayer_offline.isPlaying()) {

            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.pause();
            imagePlayPause_offline.setImageResource(R.drawable.play);
            // The player is no longer playing here, so this call sets no progress and posts
            // nothing.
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
     * Creates a fresh player for the local file and prepares it in the background; the duration
     * text and seek bar update only once onPrepared fires. An IOException is caught without
     * output; it hides the listen-to-downloaded button and leaves this player unprepared.
     */
    private void Offline_prepareMediaPlayer() {

        // Stops the old player's progress loop before releasing it, so no queued tick reads a
        // released player.
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();

        try {
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // Reads the file from the absolute Documents path built in offline_URL.
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));
            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {

                    // Duration is only valid once prepared, which is why the total time is set
                    // here and not right after prepareAsync.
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
                public void onCompletion(MediaPlayer mediaPlayer) {
                    // Resets the labels and bar, then rebuilds a fresh prepared player so the
                    // track can be played again from the start.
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
            // Preparation runs in the background; control returns at once and onPrepared fires
            // later on the main thread.
            mediaPlayer_offline.prepareAsync();

        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            // setDataSource can throw IOException when the file cannot be opened; the
            // listen-downloaded button is then hidden because there is nothing to play.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }



    }



    /**
     * Same shape as the offline version but streams from the remote address; called from
     * listen-online and again after each completion, so at most one online player is alive.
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

                    // Auto-start happens once per listen-online tap; the flag is cleared so a
                    // re-prepare after completion does not start playing again.
                    if (start_online_when_prepared) {
                        start_online_when_prepared = false;
                        mediaPlayer_online.start();
                    }

                    textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));
                    // First real tick of the progress loop once playback has begun.
                    updateSeekBar();


                }
            });

            mediaPlayer_online.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {

                    // Buffering reports a percent of the stream loaded, which fits the bar's
                    // 0..100 range as secondary progress.
                    playerSeekBar.setSecondaryProgress(percent);

                }
            });
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {

                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);
                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);
                    // The player is reset and then replaced; start_online_when_prepared is false
                    // here, so the new one waits for the play button.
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
     * Progress is position over duration times 100, e.g. 30000 ms of 120000 ms gives 0.25 * 100 =
     * 25; the float cast keeps the fraction from being truncated to 0.
     */
    private void updateSeekBar() {

        if (mediaPlayer_online.isPlaying()) {
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            // Posting only while playing keeps at most one pending tick per loop and stops updates
            // when paused.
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
     * Formats milliseconds as [h:]m:ss; hours appear only when nonzero and minutes are not
     * zero-padded, e.g. 65000 gives "1:05" and 3723000 gives "1:2:03".
     */
    private String milliSecondToTimer(long milliSecond) {

        String timerString = "";
        String secondString = "";
        String hourString = "";

        int hour = (int) (milliSecond / (1000 * 60 * 60));
        // Minutes within the current hour: 3723000 % 3600000 = 123000, then / 60000 = 2.
        int minute = (int) (milliSecond % (1000 * 60 * 60)) / (1000 * 60);
        // Seconds within the current minute: 123000 % 60000 = 3000, then / 1000 = 3.
        int Second = (int) ((milliSecond % (1000 * 60 * 60)) % (1000 * 60) / 1000);

        if (hour > 0) {
            hourString = hour + ":";
        } else {
            hourString = "";
        }
        if (Second < 10) {
            secondString = "0" + Second;
        } else {
            secondString = "" + Second;
        }
        timerString = hourString + minute + ":" + secondString;
        return timerString;



    }


    /**
     * If the local copy is already there it plays it instead of downloading; otherwise it queues a
     * download to the Documents directory and listens for its completion.
     */
    public void startDownload(String url) {


        DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request req = new DownloadManager.Request(uri);
        // The system notification stays visible while downloading and after it completes.
        req.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        if (offline_URL.exists()) {

            Toast.makeText(sound_files_poly_2_part_2_english_activity_track_42.this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            // Skips the download and plays the existing copy right away.
            offline_mp3_method();


        } else {

            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(sound_files_poly_2_part_2_english_activity_track_42.this, R.string.please_waite, Toast.LENGTH_LONG).show();
            req.setDescription(getString(R.string.description));
            req.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // Writes into the public Documents directory under the same name offline_URL points
            // to, so the finished file is what the offline player opens.
            req.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // The id is kept so the receiver can ignore completion broadcasts for other downloads.
            downloadId = downloadManager.enqueue(req);




            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

                // A new registration is made for each queued download, tied to this activity's
                // context.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));

            }

        }
}



    /**
     * Holds -1 until a download is queued; then it holds the id returned by enqueue.
     */
    private long downloadId = -1;

    BroadcastReceiver onComplete = new BroadcastReceiver() {
        public void onReceive(Context ctxt, Intent intent) {
            // DOWNLOAD_COMPLETE is sent for every download manager download, so only the one
            // queued here is handled.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            updateSeekBar_offline();
            // Builds a new offline player now that the file exists, since the one made in onCreate
            // may have failed to open it.
            Offline_prepareMediaPlayer();
        } };




    /**
     * Pauses online playback and opens the list activity.
     */
    @Override
    public void onBackPressed() {



        // CLEAR_TOP below brings back an existing instance of the list activity instead of
        // stacking a new one; finish removes this screen.
        Intent main_activity_intentBack = new Intent(sound_files_poly_2_part_2_english_activity_track_42.this, sound_poly_2_part_2_english_activity.class);

        if(mediaPlayer_online != null)
        {
            // The online player is null until listen-online was used, hence the null check.
            if (mediaPlayer_online.isPlaying())
            {
                mediaPlayer_online.pause();
            }
        }

        main_activity_intentBack.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(main_activity_intentBack);
        finish();




    }

    private boolean checkPermission() {

        // Checks only the write permission, the one the download to public storage needs.
        int result = ContextCompat.checkSelfPermission(
                sound_files_poly_2_part_2_english_activity_track_42.this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);

        return result == PackageManager.PERMISSION_GRANTED;

    }

    private void requestPermission() {

        ActivityCompat.requestPermissions(
                sound_files_poly_2_part_2_english_activity_track_42.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // grantResults can be empty if the request was interrupted, so its length is checked
            // before reading the first entry.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Permission is granted
                startDownload(ViewURL);
            } else {
                Toast.makeText(sound_files_poly_2_part_2_english_activity_track_42.this, R.string.allow_please, Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void ads() {


        // The ad SDK is initialized before the banner view is created.
        AudienceNetworkAds.initialize(this);


        ad_view_container = findViewById(R.id.ad_view_container);


        // Banner of fixed 50dp height, with its placement id read from string resources.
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
            // listen-online stays hidden once an online player exists, because its controls are
            // shown instead.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            // The listen-downloaded button returns only when the downloaded file is present.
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


        // adView is set in ads() from onCreate; the null check guards a resume before that point.
        if (adView != null) {
            adView.loadAd();
        }



    }

    @Override
    protected void onPause() {
        super.onPause();


        // Makes the storage button visible again whenever the screen leaves the foreground.
        open_mp3_storage.setVisibility(View.VISIBLE);
        if(mediaPlayer_online != null)
        {
            // Clearing the flag stops a player that is still preparing from starting itself while
            // the screen is not visible.
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
            // The icon is set to play even if nothing was playing, so it matches the paused state
            // on return.
            imagePlayPause.setImageResource(R.drawable.play);




        }

        if(mediaPlayer_offline != null)
        {

            imagePlayPause_offline.setImageResource(R.drawable.play);
            if (mediaPlayer_offline.isPlaying()) {
                // Pausing ends the offline progress loop, since its next tick sees isPlaying false
                // and posts nothing.
                mediaPlayer_offline.pause();
            }

        }



    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending ticks are removed before the players are released so no updater runs against a
        // released player.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);

        // the online player only exists once online listening was started
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        // No null check is needed because onCreate always creates the offline player.
        mediaPlayer_offline.release();

        if (adView != null) {
            adView.destroy();
        }
    }






}
