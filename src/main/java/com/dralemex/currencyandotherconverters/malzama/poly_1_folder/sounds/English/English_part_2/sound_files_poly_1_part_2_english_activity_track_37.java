/*
 * Plays one audio track either streamed from a remote URL or from a downloaded copy in the
 * external Documents folder, with a separate MediaPlayer, seek bar, time labels and Handler loop
 * for each mode. onCreate wires the buttons and prepares the offline player at once, while the
 * online player is built only when listen online is pressed. Downloads go through DownloadManager
 * to the same path the offline player reads, and a receiver matched on the download id re-prepares
 * the offline player when the download finishes. While a player plays, a runnable reposted every
 * 1000 ms moves its seek bar and current-time label, and button visibility switches the screen
 * between the choice, online and offline modes.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_1_folder.sounds.English.English_part_2;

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

public class sound_files_poly_1_part_2_english_activity_track_37 extends AppCompatActivity {
    /**
     * Remote source used both as the streaming data source and as the download URI.
     */
    String ViewURL = "https://drive.google.com/uc?export=download&id=1CYbOr8ws1Po6_TjgdgKf9SXisl5sLZg8";
    /**
     * Relative File whose string form is just the track name; it is shown in file_name and used as
     * the download file name.
     */
    File file = new File("poly 1 English track 37" + ".mp3") ;
    /**
     * Absolute path under external storage /Documents/, the same place startDownload asks
     * DownloadManager to write to, so a finished download is what the offline player and the
     * exists() checks find.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    String description = "";

    /**
     * The offline player is created in onCreate and replaced on each prepare; the online one stays
     * null until listen online is first pressed.
     */
    private MediaPlayer mediaPlayer_online, mediaPlayer_offline;
    /**
     * Set when online playback was requested before the asynchronous prepare finished; onPrepared
     * then starts playback and clears it, and the play/pause button leaves start() alone while it
     * is true.
     */
    private boolean start_online_when_prepared;
    private SeekBar playerSeekBar;
    private SeekBar PlayerSeekBar_offline;
    /**
     * One Handler per mode so removing one updater never cancels the other mode's refresh loop.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();
    private ImageView imagePlayPause, imagePlayPause_offline;
    private TextView textCurrentTime, textTotalDuration, file_name, textCurrentTime_offline, textTotalDuration_offline ;
    /**
     * Last seek targets in milliseconds computed from the touched seek bars, plus the last
     * positions shown in the current-time labels.
     */
    public int playPosition, PlayPosition_offline_int; public long CurrentDuration_offline, currentDuration;
    Button download_mp3_btn, listen_current_downloaded_mp3, listen_online, open_mp3_storage;
    FrameLayout ad_view_container;
    private AdView adView;
    private ProgressBar progressBar;


    public SeekBar seekBar, seekBar_offline;
    /**
     * The seek bars work in percent, and the seek and progress calculations use this maximum.
     */
    private int MAX_PROGRESS = 100;

    /**
     * One tick of the online refresh loop: updateSeekBar reposts this runnable only while the
     * player is playing, so the loop ends by itself after a pause or completion.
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
     * Same refresh tick for the offline player, driven by updateSeekBar_offline and
     * handler_offline.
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
     * Id returned by the last enqueue, -1 before any download; the receiver compares incoming ids
     * against it.
     */
    private long downloadId = -1;

    /**
     * Registered in startDownload for download-complete broadcasts, which any download on the
     * device can send.
     */
    BroadcastReceiver onComplete= new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Ignore completions whose id is not the download this screen enqueued.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            // Download finished: hide the download button and spinner and offer storage browsing
            // and offline listening instead.
            Toast.makeText(context, R.string.finished,Toast.LENGTH_LONG).show();
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            updateSeekBar_offline();
            // Rebuild the offline player now that the file exists, since the player prepared in
            // onCreate may have had no file to read.
            Offline_prepareMediaPlayer();
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Inflates the shared player layout and hides all playback controls so the user first
        // picks online, download, offline or storage.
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


        // Hide the status bar and any framework action bar for a fullscreen player.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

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


        // Online play/pause: pausing removes the pending updater so the refresh loop stops, and
        // shows the download and storage buttons again.
        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);

                } else {
                    // While a prepare requested by listen online is still pending, start() is left
                    // to onPrepared, so only the icon and buttons change here.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);
                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);

                    // Restart the one-second refresh loop; it only posts if the player is already
                    // playing.
                    updateSeekBar();

                }
            }
        });




        // Offline play/pause, mirroring the online handler without touching the other buttons.
        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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


        // Seeks the online player on every touch event; returning false lets the SeekBar still
        // handle the touch and move its thumb.
        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                seekBar = (SeekBar)view;
                // Progress is a percent, so the target is duration/100 times progress in integer
                // milliseconds: a 185000 ms track at progress 40 gives 1850 * 40 = 74000 ms.
                playPosition = (mediaPlayer_online.getDuration()/MAX_PROGRESS)*seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                return false;
            }
        });


        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                seekBar_offline = (SeekBar)view;
                // Same percent-to-milliseconds conversion for the offline player.
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration()/MAX_PROGRESS)*seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });


        // Download needs the write-storage permission; without it the request is made and
        // onRequestPermissionsResult starts the download if granted.
        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkPermission())
                {
                    startDownload(ViewURL);
                    // Hide the choice buttons while the download runs; the completion receiver
                    // brings back the storage and offline buttons.
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_1_part_2_english_activity_track_37.this, R.string.please_waite, Toast.LENGTH_LONG).show();


                } else {
                    requestPermission();
                }


            }
        });


        // Each press builds a fresh online player and asks for playback once preparation finishes.
        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Online_prepareMediaPlayer();
                start_online_when_prepared = true;
                // The player was created just above and is not yet prepared, so isPlaying is false
                // and the else branch shows the pause icon ahead of playback.
                if(mediaPlayer_online.isPlaying()) {

                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                } else {

                    imagePlayPause.setImageResource(R.drawable.pause);
                    updateSeekBar();
                }


                // Show the online controls and hide every mode button so only the online player
                // remains on screen.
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


        // Hides the mode buttons with INVISIBLE rather than GONE; onRestart checks for that state
        // to restore them on return.
        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
                Intent open_mp3_storage_intent = new Intent(sound_files_poly_1_part_2_english_activity_track_37.this, Sd__card_mp3__Activity.class);
                startActivity(open_mp3_storage_intent);
            }
        });


        // Both bars run 0 to MAX_PROGRESS, matching the percent math in the touch listeners and
        // updateSeekBar.
        playerSeekBar.setMax(MAX_PROGRESS);
        PlayerSeekBar_offline.setMax(MAX_PROGRESS);

        String file_thisActivity = String.valueOf(file);
        file_name.setText(file_thisActivity);
        // Prepare the offline player at startup so mediaPlayer_offline is non-null before any
        // offline handler or onDestroy uses it.
        Offline_prepareMediaPlayer();
        ads();

    }//onCreate

    /**
     * Toggles offline playback and switches the screen to the offline controls; called from the
     * listen button and from startDownload when the file already exists.
     */
    private void offline_mp3_method() {

        progressBar.setVisibility(View.INVISIBLE);

        if(mediaPlayer_offline.isPlaying()) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.pause();
            imagePlayPause_offline.setImageResource(R.drawable.play);
            updateSeekBar_offline();

        } else {
            mediaPlayer_offline.start();
            imagePlayPause_offline.setImageResource(R.drawable.pause);
            updateSeekBar_offline();

        }


        // Offline controls become visible while the online ones go INVISIBLE, keeping their space
        // in the layout.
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
     * Replaces the offline player: the pending updater is removed before release so no tick reads
     * a released player, then a new player is prepared asynchronously from offline_URL.
     */
    private void Offline_prepareMediaPlayer() {

        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();
        try {
            // Set the audio stream type to STREAM_MUSIC
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));

            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    // Duration is only known after preparation, so the total-time label is filled
                    // here.
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();
                }
            });
            // Buffering percent shares the 0 to 100 scale and is drawn as the bar's secondary
            // progress.
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                public void onBufferingUpdate(MediaPlayer mp, int percent)
                {
                    // set the secondary progress of the seekbar
                    PlayerSeekBar_offline.setSecondaryProgress(percent);
                }
            });
            // At the end of the track the labels and bar are reset and the listen button is
            // offered again, then a new player is built so the next play starts from the
            // beginning.
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    // Reset the seek bar and image
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);

                    // Reset the media player
                    mediaPlayer.reset();
                    progressBar.setVisibility(View.INVISIBLE);
                    // Load and prepare the audio file again
                    Offline_prepareMediaPlayer();
                }
            });
            mediaPlayer_offline.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            // When the source cannot be set, the listen-downloaded button is hidden, since there
            // is nothing to play.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }//prepareMediaPlayer


    /**
     * Replaces the online player the same way as the offline one, streaming from ViewURL with an
     * asynchronous prepare.
     */
    private void Online_prepareMediaPlayer() {

        if (mediaPlayer_online != null) {
            handler.removeCallbacks(updater);
            mediaPlayer_online.release();
        }
        mediaPlayer_online = new MediaPlayer();
        try {
            // Set the audio stream type to STREAM_MUSIC
            mediaPlayer_online.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer_online.setDataSource(ViewURL);

            mediaPlayer_online.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    // Start playing the audio
                    if (start_online_when_prepared) {
                        start_online_when_prepared = false;
                        mediaPlayer_online.start();
                    }

                    textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));

                    // Update the seek bar accordingly
                    updateSeekBar();
                }
            });
            mediaPlayer_online.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                public void onBufferingUpdate(MediaPlayer mp, int percent)
                {
                    // set the secondary progress of the seekbar
                    playerSeekBar.setSecondaryProgress(percent);
                }
            });
            // Called when playback of the audio file completes.
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    // Reset the seek bar and image
                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);
                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);

                    // Reset the media player
                    mediaPlayer.reset();

                    // Load and prepare the audio file again
                    Online_prepareMediaPlayer();
                }
            });
            // Completion also calls back into this method, so every finished track leaves a
            // freshly preparing player without autostart.
            mediaPlayer_online.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
        }
    }//prepareMediaPlayer


    /**
     * Position over duration times 100 gives the bar value: 74000 of 185000 ms is 0.4, so progress
     * 40; the float cast keeps the ratio from truncating to 0.
     */
    private void updateSeekBar() {
        if(mediaPlayer_online.isPlaying()) {
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * MAX_PROGRESS));
            handler.postDelayed(updater, 1000);
        }
    }

    /**
     * Offline counterpart of updateSeekBar, posting updater_offline on handler_offline.
     */
    private void updateSeekBar_offline() {
        if(mediaPlayer_offline.isPlaying()) {
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * MAX_PROGRESS));
            handler_offline.postDelayed(updater_offline, 1000);
        }
    }


    /**
     * Formats milliseconds as [h:]m:ss with only seconds zero-padded: 65000 gives 1:05 and 3725000
     * gives 1 hour, 2 minutes, 5 seconds, shown as 1:2:05.
     */
    private String milliSecondToTimer(long milliSeconds) {
        String timerString = "";
        String secondString;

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
     * When the file is already at offline_URL it is played instead of downloaded again; otherwise
     * it is enqueued to the public Documents folder under the same name.
     */
    public void startDownload(String ViewURL) {
        DownloadManager downloadManager;
        downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);

        Uri uri = Uri.parse(ViewURL);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        if (offline_URL.exists()) {
            Toast.makeText(this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        } else {
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // Remember this id so onComplete reacts only to this download.
            downloadId = downloadManager.enqueue(request);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // The receiver is registered each time a new download is enqueued.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }


    @Override
    public void onBackPressed(){

        // Back returns to the part 2 list screen with CLEAR_TOP and pauses online playback; the
        // offline player is paused by onPause.
        Intent sound_poly_1_part_1_english_activity_back = new Intent(this, sound_poly_1_part_2_english_activity.class);
        if(mediaPlayer_online != null && mediaPlayer_online.isPlaying()) {
            mediaPlayer_online.pause();
        }
        sound_poly_1_part_1_english_activity_back.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(sound_poly_1_part_1_english_activity_back);
        finish();
    }


    /**
     * Request code matched in onRequestPermissionsResult to tell this permission request apart.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;

    private boolean checkPermission() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // An empty result array, as when the request is interrupted, counts as denied and
            // shows the allow-please message.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startDownload(ViewURL);
            } else {
                Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();
            }
        }
    }

    // Facebook Ads

    private void ads(){

        // Initialize the Audience Network SDK
        AudienceNetworkAds.initialize(this);

        // Find the Ad Container
        ad_view_container = findViewById(R.id.ad_view_container);

        // Create an ad view object
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);


        // Looks up the same container as ad_view_container and adds a 50 dp banner, which
        // onRestart and onResume load again.
        FrameLayout adContainer = findViewById(R.id.ad_view_container);
        adContainer.addView(adView)  ;

        adView.loadAd();
    }//facebook ads


    @Override
    protected void onRestart() {
        // Only the storage button sets listen_online to INVISIBLE, so that state means the user is
        // coming back from the storage screen; listen online is offered again only if no online
        // player was ever built.
        super.onRestart();
        // Buttons hidden when the storage screen was opened are shown again.
        if (listen_online.getVisibility() == View.INVISIBLE) {
            download_mp3_btn.setVisibility(View.VISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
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
        // Reload the banner every time the screen returns to the foreground.
        super.onResume();

        if (adView != null) {
            adView.loadAd();
        }

    }
// end onResume


    @Override
    protected void onPause() {
        // Pausing both players and clearing the autostart flag keeps a prepare that finishes in
        // the background from starting sound; the icons go back to play.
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

//end onPause


    @Override
    protected void onDestroy() {
        // Both refresh loops are cancelled before the players are released so no queued tick
        // touches a released player; the offline player is always set by onCreate, so it needs no
        // null check.
        super.onDestroy();
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);

        // the online player only exists once online listening was started
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        mediaPlayer_offline.release();

        if (adView != null) {
            adView.destroy();
        }
    }

}
