/*
 * Plays one MP3 track either streamed from a remote URL or from a local copy in the external
 * Documents folder, and fetches that copy with the system DownloadManager. onCreate wires the
 * buttons and seek bars and prepares the offline player at once, while the online player is built
 * only when listen_online is tapped. Each player has its own Handler and Runnable that re-post
 * every second while it plays, moving a 0–100 seek bar and a time label built by
 * milliSecondToTimer. A finished download reaches onComplete, which re-prepares the offline
 * player, and the lifecycle callbacks pause or release both players and reload the banner ad.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_11_sound_files.sounds.English;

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
import com.dralemex.currencyandotherconverters.malzama.poly_11_sound_files.sounds.English_sound_files_poly_11_activity;

import java.io.File;
import java.io.IOException;

public class sound_files_poly_poly_11_english_activity_track_15 extends AppCompatActivity {
    /**
     * Passed to requestPermissions and matched again in onRequestPermissionsResult to know the
     * answer belongs to the storage request.
     */
    private static final int PERMISSION_REQUEST_CODE = 1 ;
    /**
     * Used both as the data source of the streaming player and as the URI handed to
     * DownloadManager, so both paths fetch the same track.
     */
    String ViewURL = "https://drive.google.com/uc?export=download&id=1X6HSYpu0nEjPrLyHhAOjkGeeXjBvw-SG";
    Button download_mp3_btn, listen_online, open_mp3_storage, listen_current_downloaded_mp3;
    private TextView textCurrentTime, textTotalDuration;
    private TextView textCurrentTime_offline, textTotalDuration_offline , file_name;
    private ProgressBar progressBar;
    private ImageView imagePlayPause, imagePlayPause_offline;
    private SeekBar playerSeekBar, PlayerSeekBar_offline;
    private MediaPlayer mediaPlayer_online, mediaPlayer_offline;
    /**
     * Set when listen_online is tapped and cleared in the online onPrepared or in onPause; while
     * it is true the play button does not call start, because the player may still be preparing
     * and onPrepared will start it.
     */
    private boolean start_online_when_prepared;
    public long currentDuration, CurrentDuration_offline;
    /**
     * Each handler is created with the activity and posts only its own player's updater, so
     * removeCallbacks on one never cancels the other player's loop.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();
    public SeekBar seekBar , seekBar_offline;
    public int playPosition, PlayPosition_offline_int;

    /**
     * A relative File used only for its name: String.valueOf(file) gives the label text, the
     * download destination name and the tail of offline_URL.
     */
    File file = new File("poly 11 English track 15.mp3");
    /**
     * Absolute path of the local copy; it must name the same place DownloadManager writes to
     * (DIRECTORY_DOCUMENTS plus the same name) or the offline player will not find the downloaded
     * track.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory()+"/Documents/"+file);


    // For Facebook ads
    FrameLayout ad_view_container;
    private AdView adView;

      String description = "";

        @Override
        protected void onCreate(Bundle savedInstanceState) {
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

            //Remove notification bar
            this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);

            //remove title bar

            ActionBar actionBar = getActionBar();
            if (actionBar !=null)
                actionBar.hide();

            // Every player control starts hidden, so only download, listen online and open storage
            // show until the user picks a mode.
            progressBar = findViewById(R.id.progressbar);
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
                public void onClick(View view) {
                    // The online player is null until listen_online creates it, but this button is
                    // only made visible in that handler after creation.
                    if (mediaPlayer_online.isPlaying()) {
                        handler.removeCallbacks(updater);
                        mediaPlayer_online.pause();
                        imagePlayPause.setImageResource(R.drawable.play);
                        download_mp3_btn.setVisibility(View.VISIBLE);
                        open_mp3_storage.setVisibility(View.VISIBLE);

                    } else {
                        // Starting a player that is still preparing puts it in an error state, so
                        // while the flag is set the start is left to onPrepared and only the icon
                        // and buttons change here.
                        if (!start_online_when_prepared) {
                            mediaPlayer_online.start();
                        }
                        imagePlayPause.setImageResource(R.drawable.pause);
                        download_mp3_btn.setVisibility(View.GONE);
                        open_mp3_storage.setVisibility(View.GONE);

                        // updateSeekBar schedules nothing unless the player is already playing;
                        // during preparation the first tick comes from onPrepared instead.
                        updateSeekBar();
                    }
                }
            });

            imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The offline player always exists here, since onCreate prepares it before
                    // this button can be shown.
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
                    // onTouch runs before the SeekBar handles the event, so the progress read is
                    // the bar's value from the previous event; returning false lets the bar then
                    // move itself.
                    seekBar = (SeekBar) view;
                    // Divides first, then multiplies: for a 185432 ms track the step is 1854 ms,
                    // so progress 40 seeks to 74160 ms and progress 100 to 185400 ms.
                    playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
                    mediaPlayer_online.seekTo(playPosition);
                    textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                    return false;
                }
            });

            PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    seekBar_offline = (SeekBar) view;
                    // Same integer percent mapping as the online bar, applied to the local player.
                    PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
                    mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                    textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                    return false;

                }
            });

            download_mp3_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Without write permission the request is made instead, and
                    // onRequestPermissionsResult starts the download once it is granted.
                    if (checkPermission()) {
                        startDownload(ViewURL);
                        listen_online.setVisibility(View.GONE);
                        open_mp3_storage.setVisibility(View.GONE);
                        download_mp3_btn.setVisibility(View.GONE);
                        listen_current_downloaded_mp3.setVisibility(View.GONE);
                        // Only has an effect if the offline player is already playing; otherwise
                        // no update is scheduled.
                        updateSeekBar_offline();

                        Toast.makeText(sound_files_poly_poly_11_english_activity_track_15.this, R.string.please_waite, Toast.LENGTH_LONG).show();

                    } else {
                        requestPermission();
                    }
                }

            });

            // listen to mp3 online

            listen_online.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Each tap releases any old online player and builds a new one; prepareAsync
                    // returns at once and onPrepared runs later on the main thread, so setting the
                    // flag on the next line is still in time.
                    Online_prepareMediaPlayer();
                    start_online_when_prepared = true;
                    // A player that was just created and is still preparing is not playing, so the
                    // else branch shows the pause icon and waits for onPrepared.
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

            // click this button to listen downloaded mp3 file

            listen_current_downloaded_mp3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    offline_mp3_method();
                }
            });

            open_mp3_storage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // INVISIBLE rather than GONE is used on purpose: onRestart treats an INVISIBLE
                    // listen_online as the sign that this storage screen was opened and restores
                    // the buttons.
                    download_mp3_btn.setVisibility(View.INVISIBLE);
                    listen_online.setVisibility(View.INVISIBLE);
                    open_mp3_storage.setVisibility(View.INVISIBLE);
                    listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);

                    Intent intent = new Intent(sound_files_poly_poly_11_english_activity_track_15.this , Sd__card_mp3__Activity.class);
                    startActivity(intent);

                    }
            });

            // A maximum of 100 makes progress a percentage, which also lets the buffering percent
            // go straight into secondary progress.
            playerSeekBar.setMax(100);
            PlayerSeekBar_offline.setMax(100);

            String named_of_file_string = String.valueOf(file);

            file_name.setText(named_of_file_string);

            // Prepared at start so a copy that already exists can play at once; if setting the
            // source throws IOException, the listen button stays hidden.
            Offline_prepareMediaPlayer();

            ads();

        }

 // end of on create

    private void offline_mp3_method() {
        // Toggles local playback and switches the screen to the offline controls, hiding the
        // online controls and all entry buttons; reached from the listen button and from
        // startDownload when the file already exists.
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

    // For using the downloaded file path
    private void Offline_prepareMediaPlayer() {
            // The pending updater is removed before release so a queued tick never reads a
            // released player.
            if (mediaPlayer_offline != null) {
                handler_offline.removeCallbacks(updater_offline);
                mediaPlayer_offline.release();
            }
            mediaPlayer_offline = new MediaPlayer();
            try {

                mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
                // Plays from the absolute path built in offline_URL, the same place the download
                // is written to.
                mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));
                mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {

                        // The duration is only known after preparation, so the total label is
                        // filled here; the seek bar call does nothing unless playback has started.
                        textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));

                        updateSeekBar_offline();

                    }

                });
                mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                    @Override
                    public void onBufferingUpdate(MediaPlayer mediaPlayer, int i) {
                        // The percent given by the player fills the bar's secondary progress,
                        // which works because the bar's maximum is 100.
                        PlayerSeekBar_offline.setSecondaryProgress(i);
                    }
                });
                mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {

                        // At the end the controls are zeroed and the listen button is shown again,
                        // then the player is reset and replaced by a freshly prepared one so the
                        // next tap plays from the start.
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

                // Preparation runs in the background; the listeners above fire later on the main
                // thread.
                mediaPlayer_offline.prepareAsync();

            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (IOException e) {
                // A data source that cannot be opened leaves no playable file, so the listen
                // button is hidden.
                listen_current_downloaded_mp3.setVisibility(View.GONE);
            }
        }

    // For using online url path
    private void Online_prepareMediaPlayer() {
        // Cancels the online update loop before releasing, for the same reason as the offline
        // player.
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
                    // Starts playback only if listen_online asked for it and onPause has not
                    // cleared the request in the meantime.
                    if (start_online_when_prepared) {
                        start_online_when_prepared = false;
                        mediaPlayer_online.start();
                    }

                    // Duration becomes readable once prepared; updateSeekBar then starts the
                    // one-second loop because the player is now playing.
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
                    // Resets the online controls, then rebuilds the player so the play button can
                    // restart the stream.
                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);
                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);
                    mediaPlayer.reset();
                    Online_prepareMediaPlayer();
                }
            });

            // Streaming preparation is asynchronous, so the UI shown by listen_online appears
            // before any audio.
            mediaPlayer_online.prepareAsync();

        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
        }
    }

    /**
     * run calls updateSeekBar first, which re-posts this same runnable after 1000 ms while
     * playing, forming the loop; once the player pauses, isPlaying is false and the chain stops.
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
     * Offline twin of updater, driving the local player's bar and time label on handler_offline.
     */
    private final  Runnable updater_offline = new Runnable() {
            @Override
            public void run() {
                updateSeekBar_offline();
                CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
                textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
            }
        };

    private void updateSeekBar() {
        if (mediaPlayer_online.isPlaying()) {
            // The float cast keeps the ratio from being truncated to zero: 60000 ms of 240000 ms
            // gives 0.25, so progress becomes 25.
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            handler.postDelayed(updater, 1000);
        }
    }

    private void updateSeekBar_offline() {
        if (mediaPlayer_offline.isPlaying()) {
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
            handler_offline.postDelayed(updater_offline, 1000);
        }
    }

    private String milliSecondToTimer(long milliSeconds){
        String timeString = "";
        String secondString;
        // Splits milliseconds into whole hours, minutes within the hour and seconds within the
        // minute: 3725000 ms gives 1 hour, 2 minutes and 5 seconds.
        int hours = (int) (milliSeconds / (1000 * 60 * 60));
        int minutes = (int) (milliSeconds % (1000 * 60 * 60)) / (1000 * 60);
        int seconds = (int) ((milliSeconds % (1000 * 60 * 60)) % (1000 * 60) / 1000);
        // Hours are only shown when non-zero, so short tracks read as minutes and seconds.
        if (hours > 0){
            timeString = hours + ":";
        }
        // Only seconds are zero-padded: 3725000 ms becomes "1:2:05", 65000 ms becomes "1:05" and 0
        // becomes "0:00".
        if (seconds < 10){
            secondString = "0" + seconds;
        } else {
            secondString = "" + seconds;
        }
        timeString = timeString + minutes + ":" + secondString;
        return timeString;
    }

 // Download method from url link

public void startDownload(String ViewURL)
{
    //DownloadManager and Request for downloading file

    DownloadManager d_manger;
    // The request is built before the existence check, but it is enqueued only when no local copy
    // is present.
    d_manger = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
    Uri download_uri = Uri.parse(ViewURL);
    DownloadManager.Request req = new DownloadManager.Request(download_uri);

    // The system notification stays visible after completion so the user can see the download
    // finished.
    req.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
// An existing copy is played right away through offline_mp3_method instead of being downloaded
// again.
if (offline_URL.exists())
        {
            Toast.makeText(this, R.string.mp3_exist , Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        }
    else {
        progressBar.setVisibility(View.VISIBLE);
        Toast.makeText(this, R.string.please_waite , Toast.LENGTH_LONG).show();


        req.setDescription(getString(R.string. description));

        // Allows both mobile data and Wi‑Fi, so the download is not held back waiting for one
        // network type.
        req.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
        // Writes into the public Documents directory under the same name used by offline_URL,
        // which is what lets the offline player find the result.
        req.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));

        // point to file name which you want to store

        //enq and bReceiver for check status of downloaded file
        DownloadManager downloadmanager = d_manger;
        // The id returned by enqueue is kept so onComplete can ignore completion broadcasts for
        // other downloads.
        downloadId = downloadmanager.enqueue(req);

        // The receiver is registered each time a download is enqueued, and only on API 19 or
        // later.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            registerReceiver(onComplete,
                    new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        }
    }

}

    //set up  BroadcastReceiver

    private long downloadId = -1;

    BroadcastReceiver onComplete = new BroadcastReceiver() {


        @Override
        public void onReceive(Context context, Intent intent) {
            // Completion broadcasts from every download arrive here; only the one matching the
            // stored id goes on.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }

            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            // The seek bar call only acts if the offline player plays; the re-prepare builds a new
            // player on the now existing file, since the one from onCreate had no file to open.
            updateSeekBar_offline();
            Offline_prepareMediaPlayer();

           }
    };
    // Create an Intent
    @Override
    public void onBackPressed() {
        // Returns to the list activity with CLEAR_TOP rather than popping the back stack, and ends
        // this screen.
        Intent intent = new Intent(this, English_sound_files_poly_11_activity.class);
        if (mediaPlayer_online != null) {
            // Only the online player is paused here; the offline one is paused by onPause as the
            // activity leaves.
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();

    }

    /**
     * Reports whether write access to external storage is already granted; the download path
     * depends on it.
     */
    private boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(sound_files_poly_poly_11_english_activity_track_15.this, WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(sound_files_poly_poly_11_english_activity_track_15.this, new String[]{WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // An empty result array, as when the request is cancelled, counts as denied.
                boolean WRITE_ACCEPTED = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
                if (WRITE_ACCEPTED) {
                    // perform download
                    startDownload(ViewURL);
                } else {
                    Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
     /**
      * Sets up the ads library, builds a 50-dp banner with the placement id from resources, puts
      * it in the container and requests an ad.
      */
     private void ads(){

        //For Facebook ads

        AudienceNetworkAds.initialize(this);
        // Find the Ad Container
        ad_view_container = findViewById(R.id.ad_view_container);
        // Add the ad view to your activity layout
        // Instantiate an AdView object.
        // NOTE: The placement ID from the Facebook Monetization Manager identifies each ad
        // you r app. You can create different placement IDs for different ad placements
        // within your app.
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

        // Looks up the same container as ad_view_container, and the banner is added to it there.
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        adContainer.addView(adView);

        // Request an ad
        adView.loadAd();
    }

    // For Facebook ads

    @Override
    protected void onRestart() {
        super.onRestart();
        // Buttons hidden when the storage screen was opened are shown again.
        if (listen_online.getVisibility() == View.INVISIBLE) {
            // The two buttons hidden for the storage screen are shown again; listen online returns
            // only if no online player was ever created, and the listen button only if the local
            // file exists.
            download_mp3_btn.setVisibility(View.VISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }
        // A new ad is requested each time the activity is restarted.
        if (adView != null) {
            adView.loadAd();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also loads an ad on every resume, so a restart leads to two load calls in a row.
        if (adView != null) {
            adView.loadAd();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // The storage button is shown again whenever the activity leaves the foreground.
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null){
            // Clearing the flag stops a stream that is still preparing from starting on its own
            // while the activity is in the background.
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
            imagePlayPause.setImageResource(R.drawable.play);

        }
        // The offline player always exists after onCreate; the icon is reset so the next tap
        // resumes from the paused position.
        if (mediaPlayer_offline != null){

            imagePlayPause_offline.setImageResource(R.drawable.play);
            if (mediaPlayer_offline.isPlaying()) {
                mediaPlayer_offline.pause();
            }

        }

     // end of onPause()

    }

@Override
protected void onDestroy() {
    super.onDestroy();
    // Both update loops are cancelled first so no queued tick runs against a released player.
    handler.removeCallbacks(updater);
    handler_offline.removeCallbacks(updater_offline);
    // the online player only exists once online listening was started
    if (mediaPlayer_online != null) {
        mediaPlayer_online.release();
    }
    // No null check is needed because onCreate always creates the offline player.
    mediaPlayer_offline.release();

    // The banner is destroyed together with the activity that holds it.
    if (adView != null) {
        adView.destroy();
    }

}




}
