/*
 * Plays one fixed audio track either streamed from a remote URL or from a copy saved in the public
 * Documents folder, and downloads that copy with the system DownloadManager. Two MediaPlayer
 * instances run side by side: the online one is built only when the listen-online button is
 * pressed, while the offline one is prepared in onCreate and rebuilt after each completion and
 * after a finished download. Each player has its own Handler and Runnable that refresh a
 * percent-scaled SeekBar and a time label once a second while playing. Button visibility changes
 * track which mode is active, and the lifecycle callbacks pause, restore and release the players
 * and reload a banner ad.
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

public class sound_files_poly_3_part_3_english_activity_track_73 extends AppCompatActivity {

    /**
     * Used both as the streaming data source and as the download request URI, so both modes read
     * the same remote file.
     */
    String ViewURL = "https://drive.google.com/uc?export=download&id=FILE_ID";
    /**
     * A relative File holding only the name; String.valueOf(file) yields just that name, which is
     * used for the label text and as the download destination name.
     */
    File file = new File(("poly 3  English track 73" + ".mp3"));
    /**
     * Absolute path made of the external storage root, Documents and the name; it is the place the
     * download is told to write, since DIRECTORY_DOCUMENTS is the Documents folder of public
     * external storage, so exists() here tells whether the track was already downloaded.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory() + "/Documents/"+file);
    /**
     * Matched in onRequestPermissionsResult to recognise the answer to requestPermission.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;
    String description = "";
    Button download_mp3_btn, listen_online, open_mp3_storage, listen_current_downloaded_mp3;
    private ImageView imagePlayPause, imagePlayPause_offline;
    private ProgressBar progressBar;
    private TextView textCurrentTime, textTotalDuration,
            file_name, textCurrentTime_offline, textTotalDuration_offline;
    /**
     * Each player has its own Handler so removeCallbacks for one never cancels the other's
     * once-a-second refresh.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();
    public long currentDuration;
    /**
     * Target position in ms computed from the online seek bar's percent progress.
     */
    public int playPosition;
    public int PlayPosition_offline_int;
    public long  CurrentDuration_offline;
    private SeekBar playerSeekBar, PlayerSeekBar_offline;
    public  SeekBar  seekBar, seekBar_offline;
    private MediaPlayer mediaPlayer_online, mediaPlayer_offline;
    /**
     * Set when the user asks to listen online before preparation finishes; onPrepared starts
     * playback and clears it, and the play/pause button skips its own start while it is still
     * true.
     */
    private boolean start_online_when_prepared;

    private AdView adView;
    FrameLayout ad_view_container;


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
        View decorView = getWindow().getDecorView();
        int uiOptions =  View.SYSTEM_UI_FLAG_FULLSCREEN;
        // Hides the status bar with the fullscreen flag.
        decorView.setSystemUiVisibility(uiOptions);
        // Remember that you should never show the action bar if the
        // status bar is hidden, so hide that too if necessary.
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        progressBar = findViewById(R.id.progressbar);
        // Player controls, the progress bar and the listen-downloaded button start hidden; they
        // appear only when a mode is chosen, a download runs or a download completes.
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
                // Pausing removes the pending updater so the seek bar stops refreshing; the
                // download and storage buttons come back only while paused.
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);
                } else {
                    // While preparation is still pending the flag is true and start is left to
                    // onPrepared, since a MediaPlayer can't start before it is prepared; the icon
                    // still flips to pause.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);
                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);

                    // Restarts the once-a-second refresh loop; it posts nothing if the player
                    // isn't playing yet.
                    updateSeekBar();
                }
            }
        });

        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same pause/resume toggle as the online one, but with no prepare flag and without
                // touching the download and storage buttons.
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
        // controller seek bar online
        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // The listener runs before the SeekBar handles the event, so the progress read is
                // the value before this touch moves the thumb; returning false lets the bar then
                // update itself.
                seekBar = (SeekBar) view;
                // Progress is a percent (max 100) and the division is integer: a 245,000 ms track
                // at progress 40 gives 245000 / 100 * 40 = 98,000 ms.
                playPosition = mediaPlayer_online.getDuration() / 100 * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                return false;
            }
        });
        // controller seek bar online
        // controller seek bar offline
        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                seekBar_offline = (SeekBar) view;
                // Same percent-to-ms mapping as the online bar, e.g. 180,000 ms at progress 25
                // gives 45,000 ms.
                PlayPosition_offline_int = mediaPlayer_offline.getDuration() / 100 * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });
        // controller seek bar offline
        //////// section download

        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without the storage permission only the request is made; the download then
                // starts from onRequestPermissionsResult once granted.
                if (checkPermission()) {

                    // startDownload either plays an existing copy or enqueues the download; the
                    // four mode buttons are hidden in both cases.
                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    // Reschedules the offline refresh only if the offline player happens to be
                    // playing.
                    updateSeekBar_offline();

                    Toast.makeText(sound_files_poly_3_part_3_english_activity_track_73.this, R.string.please_waite, Toast.LENGTH_LONG).show();

                } else {
                    requestPermission();
                }

            }
        });
        //////// end section download

        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each press builds a new online player, releasing the previous one and its
                // pending updater, then marks it to start once prepared.
                Online_prepareMediaPlayer();// preparation online file
                start_online_when_prepared = true;
                // A newly created player isn't playing, so the else branch sets the pause icon and
                // updateSeekBar posts nothing yet; onPrepared calls it again after starting.
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                } else {
                    imagePlayPause.setImageResource(R.drawable.pause);
                    updateSeekBar();
                }
                // The online controls are shown and every mode button is hidden.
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
        // sin3ood = listen
        listen_current_downloaded_mp3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                offline_mp3_method();
            }
        });
        // sin3ood = listen

        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // INVISIBLE, not GONE, is what onRestart checks on listen_online to restore these
                // buttons when the user comes back from the storage screen.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);

                Intent intent = new Intent(sound_files_poly_3_part_3_english_activity_track_73.this, Sd__card_mp3__Activity.class);

                startActivity(intent);
            }
        });
        // Both bars run 0 to 100 so playback progress and the buffering percent share one scale.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);

        // Shows only the track's file name, without the Documents path.
        String fileName = String.valueOf(file);
        file_name.setText(fileName);

        // The offline player is prepared up front so the listen-downloaded button can play it
        // without waiting for a new player.
        Offline_prepareMediaPlayer();// offline
        ads();
    } // main

    // sin3ood = listen offline
    private void offline_mp3_method() {
        // Toggles the offline player like its play/pause button, then swaps the online controls
        // for the offline ones and hides the mode buttons; called from the listen-downloaded
        // button and from startDownload when the file already exists.
        progressBar.setVisibility(View.INVISIBLE);
        if (mediaPlayer_offline.isPlaying()) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.pause();
            imagePlayPause_offline.setImageResource(R.drawable.play);
            // After a pause this posts nothing, since updateSeekBar_offline only schedules while
            // playing.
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
        // end sin3ood = listen offline
    }

    // preparation offline file
    private void Offline_prepareMediaPlayer() {
        // The pending updater is removed before release so the Runnable never queries a released
        // player.
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();
        try {
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // setDataSource gets the absolute path string. An IOException only hides the
            // listen-to-downloaded button, so a missing file shows no message.
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));

            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // The duration label and refresh loop start once preparation finishes; the
                    // loop posts nothing until playback begins.
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();
                }
            });
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    // The buffering percent goes to the secondary progress, matching the 0 to 100
                    // scale.
                    PlayerSeekBar_offline.setSecondaryProgress(percent);
                }
            });
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Resets the bar and labels, shows the listen-downloaded button again, then
                    // rebuilds the player because the reset one has no data source; the next press
                    // plays from the start.
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                    mp.reset();
                    progressBar.setVisibility(View.INVISIBLE);
                    Offline_prepareMediaPlayer();// offline file
                }
            });
            // Asynchronous, so the duration and the first refresh are handled in onPrepared.
            mediaPlayer_offline.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }

    // preparation online file
    private void Online_prepareMediaPlayer() {
        // Same release order as the offline player: updater removed first, then the old player
        // released.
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
                    //start mediaplayer
                    if (start_online_when_prepared) {
                        // Cleared before start so the re-prepare that follows a completion doesn't
                        // start playback on its own.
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
                    // Reset then re-prepare from the URL so the same stream can be replayed; the
                    // flag is false by now, so playback waits for the play button.
                    mp.reset();
                    Online_prepareMediaPlayer();// preparation online file
                }
            });
            // Asynchronous; the start request and the duration label wait for onPrepared.
            mediaPlayer_online.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
        }

    }

    /**
     * Each tick calls updateSeekBar, which moves the bar and posts this Runnable again after 1000
     * ms while playing, then refreshes the time label; the loop ends by itself once playback
     * stops.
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
     * Offline twin of updater, driven by updateSeekBar_offline and handler_offline.
     */
    private final Runnable updater_offline = new Runnable() {
        @Override
        public void run() {
            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };

    private void updateSeekBar() {
        if (mediaPlayer_online.isPlaying()) {
            // Position as a fraction of duration times 100: 30,000 of 120,000 ms gives 0.25 × 100
            // = 25; the float cast keeps the division from truncating to 0.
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

    /**
     * Formats ms as [h:]m:ss with seconds zero-padded and minutes not padded: 65,000 gives 1:05,
     * and 3,725,000 gives 1 hour, 2 minutes, 5 seconds, so 1:2:05.
     */
    private String milliSecondToTimer(long milliSecond) {
        String timeString = "";
        int hours = (int) (milliSecond / (1000 * 60 * 60));
        int minutes = (int) (milliSecond % (1000 * 60 * 60)) / (1000 * 60);
        int second = (int) ((milliSecond % (1000 * 60 * 60)) % (1000 * 60) / 1000);
        if (hours > 0) {
            timeString = hours + ":";
        }
        if (second < 10) {
            timeString += minutes + ":0" + second;
        } else {
            timeString += minutes + ":" + second;
        }
        return timeString;
    }
    ///////////////////section download manager
    public void startDownload(String url) {
        // The request is built before the existence check but only enqueued when the file is
        // missing.
        DownloadManager manager1 = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);

        // An existing copy is played straight away instead of being downloaded again.
        if (offline_URL.exists()) {
            Toast.makeText(sound_files_poly_3_part_3_english_activity_track_73.this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();

        } else {
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(sound_files_poly_3_part_3_english_activity_track_73.this, R.string.please_waite, Toast.LENGTH_LONG).show();
            // set the directory name and file name
            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI
                    | DownloadManager.Request.NETWORK_MOBILE); //Set if download is allowed on Mobile network
            // Writes into public Documents under the same name offline_URL points at, so the
            // offline player finds it after completion.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));

            // The id is kept so the receiver can ignore completions of other downloads.
            downloadId = manager1.enqueue(request);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // The receiver is registered on each enqueue, after the id is stored.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    /**
     * Holds the id of the latest enqueued download; it stays -1 until startDownload enqueues one,
     * which is also when the receiver is registered.
     */
    private long downloadId = -1;

    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctxt, Intent intent) {
            // Only the download this screen enqueued counts.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            updateSeekBar_offline();
            // Rebuilds the offline player so it now prepares the freshly written file; the earlier
            // updateSeekBar_offline acts only if that player was playing.
            Offline_prepareMediaPlayer();// offline file
        }
    };
    ///////////////////end section download
    @Override
    public void onBackPressed() {
        // Back returns to the parent screen, clearing the screens above it, and finishes this one.
        Intent intent = new Intent(sound_files_poly_3_part_3_english_activity_track_73.this,sound_poly_3_part_3_english_activity.class);
        // pause mediaplayer if playing
        if (mediaPlayer_online != null) {
            // Only the online player is paused here; onPause, which runs as the screen finishes,
            // pauses the offline one too.
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    } // backpress

    //////////////////// permission download
    private boolean checkPermission() {
        // Check if permission is already available.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // Permission is missing and must be requested.
            return false;
        }
        return true;
    }

    private void requestPermission() {
        // The answer arrives in onRequestPermissionsResult with PERMISSION_REQUEST_CODE.
        ActivityCompat.requestPermissions(
                this,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST_CODE) {

            // Received permission result for WRITE_EXTERNAL_STORAGE permission.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                // Starts the download straight after the grant; startDownload shows its own
                // progress bar and toast.
                startDownload(ViewURL);

            } else {
                Toast.makeText(sound_files_poly_3_part_3_english_activity_track_73.this, R.string.allow_please, Toast.LENGTH_SHORT).show();
            }
        }
    }
    ////////////////////end permission download

    private void ads() {
        // Initialize the Audience Network SDK
        AudienceNetworkAds.initialize(this);
        // The banner built below is added to this container; its placement id comes from a string
        // resource.
        ad_view_container = findViewById(R.id.ad_view_container);
        // Instantiate an AdView object.
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        // Find the Ad Container
        // Add the ad view to your activity layout
        ((FrameLayout) findViewById(R.id.ad_view_container)).addView(adView);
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
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }
        // The banner reloads on restart and on resume; adView is null until ads() runs at the end
        // of onCreate.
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
        // The storage button is shown on every pause.
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null) {

            // Clearing the flag stops a pending preparation from starting audio after the screen
            // is left.
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
            imagePlayPause.setImageResource(R.drawable.play);

        }
        if (mediaPlayer_offline != null) {
            // The offline icon is reset to play whether or not that player was playing.
            imagePlayPause_offline.setImageResource(R.drawable.play);
            if (mediaPlayer_offline.isPlaying()) {
                mediaPlayer_offline.pause();
            }
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending updaters are removed before the players are released so no tick reaches a
        // released player.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);

        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        // The offline player is always created in onCreate, so it has no null check.
        mediaPlayer_offline.release();

        if (adView != null) {
            adView.destroy();
        }
    }

}
