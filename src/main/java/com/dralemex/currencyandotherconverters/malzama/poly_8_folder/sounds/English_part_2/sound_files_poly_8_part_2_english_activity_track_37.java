/*
 * Plays one MP3 track either streamed from a remote URL or from a copy saved in the public
 * Documents folder, and can download that copy with DownloadManager. Each source has its own
 * MediaPlayer, Handler, seek bar, time labels and play/pause image, kept in parallel "online" and
 * "_offline" fields. A player is built and prepared asynchronously, and its Runnable re-posts
 * itself every second while playing to move the seek bar and current-time label. Button visibility
 * is switched by hand as the screen moves between choosing a source, streaming, downloading and
 * local playback. A broadcast receiver re-prepares the local player once the enqueued download
 * finishes.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_8_folder.sounds.English_part_2;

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

public class sound_files_poly_8_part_2_english_activity_track_37 extends AppCompatActivity {
    /**
     * Request code passed to requestPermissions and matched again in onRequestPermissionsResult.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;
    private TextView file_name;
    Button listen_online, download_mp3_btn, listen_current_downloaded_mp3, open_mp3_storage;
    private MediaPlayer mediaPlayer_online;
    /**
     * Set when "listen online" is pressed so that onPrepared starts playback; cleared by
     * onPrepared and by onPause.
     */
    private boolean start_online_when_prepared;
    private SeekBar playerSeekBar;
    private ImageView imagePlayPause;
    private TextView textCurrentTime, textTotalDuration;

    /**
     * One remote address serves both as the streaming data source and as the DownloadManager
     * source.
     */
    String ViewURL = "https://drive.google.com/uc?export=download&id=1eJU_Mg5yryKGdQSO1b.thiswod-wAMQRh";
    /**
     * Relative File used only for its name; String.valueOf(file) gives "poly 8 English track
     * 37.mp3", which is shown on screen and used as the download file name.
     */
    File file = new File("poly 8 English track 37" + ".mp3");
    /**
     * Absolute path of the local copy, built from the external storage root, "/Documents/" and the
     * same file name the download is saved under.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    String description = "";
    private ProgressBar progressBar;

    /**
     * No-arg Handler bound to the looper of the thread constructing the activity, so updater runs
     * on the UI thread and may touch views.
     */
    private final Handler handler = new Handler();
    /**
     * Last seek target in milliseconds, written by the online seek bar touch listener.
     */
    public int playPosition;
    public SeekBar seekBar;
    public long currentDuration;

    private MediaPlayer mediaPlayer_offline;
    private final Handler handler_offline = new Handler();
    public SeekBar seekBar_offline;
    private SeekBar PlayerSeekBar_offline;
    private ImageView imagePlayPause_offline;
    private TextView textCurrentTime_offline, textTotalDuration_offline;
    /**
     * Offline counterpart of playPosition, written by the offline seek bar touch listener.
     */
    public int PlayPosition_offline_int;
    public long CurrentDuration_offline;

    private com.facebook.ads.AdView adView;
    FrameLayout ad_view_container;


    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sound_files_main_screen_activity);

        // Views are looked up first because every listener and prepare method below dereferences
        // them.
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


        // For hide status bar of mobile
        View decorView = getWindow().getDecorView();

        //For full screen profile
        int uiOption = View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOption);

        //For hide action bar
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        progressBar = findViewById(R.id.progressbar);
        progressBar.setVisibility(View.GONE);

        // All player controls and the local-play button start hidden; only the download, stream
        // and storage buttons are visible at first.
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
                // mediaPlayer_online is null until "listen online" builds it, which is also the
                // only place that makes this image visible, so a click here always has a player.
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);
                } else {
                    // While the flag is still true the player has not reached onPrepared, and
                    // starting it now would be too early; onPrepared will start it instead.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);
                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    // Starts the once-per-second refresh loop; it does nothing if the player is
                    // not actually playing yet.
                    updateSeekBar();
                }
            }
        });
        ////////////////////////////////////////////////////////////////////////////////////////////////////////
        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same toggle for the local player, which always exists because onCreate prepares
                // it.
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
        ///////////////////////////////////////////////////////////////////////////////////////////////////////////
        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                seekBar = (SeekBar) view;
                // Integer math: with a 245,678 ms duration, 245678 / 100 = 2456 ms per step, so
                // progress 50 seeks to 122,800 ms.
                playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);

                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));

                // Returning false lets the SeekBar also handle the event, so the thumb still
                // moves; the seek runs on every touch event, including moves.
                return false;
            }
        });
////////////////////////////////////////////////////////////////////////////////////////////////////////////
        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar_offline = (SeekBar) v;

                PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });
////////////////////////////////////////////////////////////////////////////////////////////////
        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without storage permission the download is not started; the request result later
                // calls startDownload directly if granted.
                if (checkPermission()) {
                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    // Only takes effect if the local player happens to be playing.
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_8_part_2_english_activity_track_37.this, R.string.please_waite, Toast.LENGTH_LONG).show();
                } else {
                    requestPermission(); // Code for permission
                }

            }
        });
//////////////////////////////////////////////////////////////////////////////////////////////////
        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Builds a fresh player, releasing any earlier one. prepareAsync returns at once,
                // and onPrepared runs later on this thread, after the flag below is already set.
                Online_prepareMediaPlayer();
                start_online_when_prepared = true;

                // A just-built player is not playing, so the else branch normally runs and shows
                // the pause icon before audio starts.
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
//////////////////////////////////////////////////////////////////////////////////////////////////////
        listen_current_downloaded_mp3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles local playback and swaps the online controls for the offline ones.
                offline_mp3_method();
            }
        });
//////////////////////////////////////////////////////////////////////////////////////////////////
        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // INVISIBLE rather than GONE marks that the storage screen was opened; onRestart
                // checks listen_online for this value to restore the buttons.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);

                Intent intent = new Intent(sound_files_poly_8_part_2_english_activity_track_37.this,
                        Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });
//////////////////////////////////////////////////////////////////////////////////////////////////////


        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);

        String file = String.valueOf(this.file);
        file_name.setText(file);

        // The local player is prepared up front, so the offline handlers and onDestroy never see
        // it null; if the file is absent, the IOException branch leaves the local-play button
        // hidden.
        Offline_prepareMediaPlayer();

        // The banner is set up after the content view, because ads() looks up its container in
        // that layout.
        ads();
    }


    private void offline_mp3_method() {
        // Hides the download spinner in case a finished or skipped download left it shown.
        progressBar.setVisibility(View.INVISIBLE);

        // Pause and play both call updateSeekBar_offline; after a pause it finds the player
        // stopped and posts nothing.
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

        // Online controls are hidden so that only one set of player controls is on screen.
        imagePlayPause.setVisibility(View.INVISIBLE);
        textCurrentTime.setVisibility(View.INVISIBLE);
        textTotalDuration.setVisibility(View.INVISIBLE);
        playerSeekBar.setVisibility(View.INVISIBLE);

        download_mp3_btn.setVisibility(View.GONE);
        listen_online.setVisibility(View.GONE);
        open_mp3_storage.setVisibility(View.GONE);
        listen_current_downloaded_mp3.setVisibility(View.GONE);
    }


    @SuppressLint("SetTextI18n")
    private void Offline_prepareMediaPlayer() {

        // Pending updater_offline callbacks are removed before release so no queued tick queries a
        // released player.
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();

        try {
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // Reads the file at offline_URL, the same Documents path the download writes to.
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));
            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    // Duration is only valid once prepared, so the total-time label is filled
                    // here.
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();
                }
            });

            ///////////////////////////////////////////////
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mediaPlayer, int i) {
                    // Buffering is reported as a percentage, which fits the seek bar's max of 100.
                    PlayerSeekBar_offline.setSecondaryProgress(i);
                }
            });
            //////////////////////////////////
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);
                    // After playback ends the local-play button is offered again so the track can
                    // be replayed.
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                    mediaPlayer.reset();
                    progressBar.setVisibility(View.INVISIBLE);
                    // Rebuilds the player, since reset() returned this one to the idle state; the
                    // new one is prepared and ready for the next play.
                    Offline_prepareMediaPlayer();
                }
            });
            // Asynchronous prepare; the listeners set above fire later on this thread.
            mediaPlayer_offline.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            // Any I/O failure while setting the source hides the local-play button, since there is
            // nothing playable.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }

    }


    @SuppressLint("SetTextI18n")
    private void Online_prepareMediaPlayer() {

        // Any earlier player, for example one left by a previous completion or click, is released
        // before a new one replaces the field.
        if (mediaPlayer_online != null) {
            handler.removeCallbacks(updater);
            mediaPlayer_online.release();
        }
        mediaPlayer_online = new MediaPlayer();

        try {
            mediaPlayer_online.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // Streams straight from the same URL the download uses.
            mediaPlayer_online.setDataSource(ViewURL);
            mediaPlayer_online.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    // Starts only if "listen online" asked for it and onPause has not cleared the
                    // flag since; clearing it means later prepares, such as after completion, do
                    // not autoplay.
                    if (start_online_when_prepared) {
                        start_online_when_prepared = false;
                        mediaPlayer_online.start();
                    }
                    textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));
                    // Begins the refresh loop now that the player may be playing.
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
                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);
                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);
                    // reset() followed by re-preparing leaves a fresh, prepared, paused player so
                    // the play image can restart the track.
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
     * Each run calls updateSeekBar, which re-posts this Runnable after 1000 ms while playing, so
     * the loop ends by itself on pause or completion.
     */
    private final Runnable updater = new Runnable() {
        @Override
        public void run() {
            updateSeekBar();
            // Stored in a field and also shown as the current-time label, for example 65,000 ms
            // shown as "1:05".
            currentDuration = mediaPlayer_online.getCurrentPosition();
            textCurrentTime.setText(milliSecondToTimer(currentDuration));
        }
    };


    /**
     * Offline twin of updater, driven by handler_offline and updateSeekBar_offline.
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
            // Float division avoids integer truncation: 30,000 ms of 120,000 ms gives 0.25 × 100 =
            // progress 25.
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            handler.postDelayed(updater, 1000);
        }
    }

    private void updateSeekBar_offline() {
        if (mediaPlayer_offline.isPlaying()) {
            // Same percentage calculation as the online bar, using the local player's position and
            // duration.
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
            handler_offline.postDelayed(updater_offline, 1000);
        }
    }


    @SuppressLint("DefaultLocale")
    private String milliSecondToTimer(long milliSeconds) {
        String timerString;
        String secondString;
        String hoursString = "";

        // Splits milliseconds into hours, minutes within the hour and seconds within the minute:
        // 3,725,000 ms gives 1 hour, 2 minutes, 5 seconds.
        int hours = (int) (milliSeconds / (1000 * 60 * 60));
        int minute = (int) (milliSeconds % (1000 * 60 * 60) / (1000 * 60));
        int seconds = (int) ((milliSeconds % (1000 * 60 * 60)) % (1000 * 60) / 1000);

        // The hour part appears only when non-zero, seconds are padded to two digits and minutes
        // are not, so 3,725,000 ms gives "1:2:05" and 65,000 ms gives "1:05".
        hoursString = hours > 0 ? hours + ":" : hoursString;
        secondString = seconds < 10 ? "0" + seconds : "" + seconds;
        timerString = hoursString + minute + ":" + secondString;
        return timerString;
    }


    public void startDownload(String url) {
        DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);

        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        // The system shows a notification while downloading and after it finishes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // An existing local copy is played right away instead of being downloaded again.
        if (offline_URL.exists()) {
            Toast.makeText(sound_files_poly_8_part_2_english_activity_track_37.this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        } else {
            progressBar.setVisibility(View.VISIBLE);

            Toast.makeText(sound_files_poly_8_part_2_english_activity_track_37.this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            // The download may use either Wi-Fi or mobile data.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // Saved under the public Documents folder with the file's name, which is the location
            // offline_URL points to.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, "" + file);
            // The returned id is kept so the receiver can ignore completion broadcasts for other
            // downloads.
            downloadId = downloadManager.enqueue(request);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // The receiver is registered only after a download is enqueued, and only on KitKat
                // or later.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    /**
     * Starts at -1, meaning no download has been enqueued yet; it is also the default used when a
     * broadcast has no id extra.
     */
    private long downloadId = -1;

    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context arg0, Intent arg1) {
            // Completions of any other DownloadManager download are ignored.
            if (arg1.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(arg0, R.string.finished, Toast.LENGTH_LONG).show();
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);

            updateSeekBar_offline();
            // The local player is rebuilt now that the file exists, so the local-play button shown
            // above has something to play.
            Offline_prepareMediaPlayer();
        }
    };


    @SuppressLint({"SetTextI18n"})
    @Override
    public void onBackPressed() {
        // Goes back to the track list activity instead of the default back behavior.
        Intent i = new Intent(sound_files_poly_8_part_2_english_activity_track_37.this, sound_poly_8_part_2_english_activity.class);
        // Only the online player is paused here; onPause, which runs as the activity finishes,
        // also pauses the local one.
        if (mediaPlayer_online != null) {
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
        }

        // CLEAR_TOP reuses an existing list activity in the task and clears the activities above
        // it.
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        finish();
    }

    ///////////////////////////////////////////////////////////////////////////////

    private boolean checkPermission() {
        // Download and local storage use depend on WRITE_EXTERNAL_STORAGE.
        int result = ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;

    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:

                // grantResults can be empty if the request was interrupted, so the length is
                // checked before reading the first result.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startDownload(ViewURL); // Permission Granted
                } else {
                    // On denial only a message is shown; the user must press download again to ask
                    // again.
                    Toast.makeText(sound_files_poly_8_part_2_english_activity_track_37.this, R.string.allow_please, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    ////////////////////////////////////////////////// ads method ///////////////////////////

    private void ads() {
        //Facebook Banner
        AudienceNetworkAds.initialize(this);
        ad_view_container = findViewById(R.id.ad_view_container);
        // Banner with a 50 dp height, using the placement id stored in the string resources.
        adView = new com.facebook.ads.AdView(sound_files_poly_8_part_2_english_activity_track_37.this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout containter = findViewById(R.id.ad_view_container);
        // The banner is added to the layout container before loading, so it appears once the ad
        // arrives.
        containter.addView(adView);
        adView.loadAd();
    }

    ///////////////////////////////////////////// Any update activity life cycle method should be here ////////////////

    @Override
    protected void onRestart() {
        super.onRestart();
        // Buttons hidden when the storage screen was opened are shown again.
        if (listen_online.getVisibility() == View.INVISIBLE) {
            download_mp3_btn.setVisibility(View.VISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            // Streaming is offered again only if it was never started; once a player exists the
            // button stays hidden.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            // Local playback is offered only if the downloaded file is on disk.
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }
        // The banner is reloaded on every return to the screen; onResume below does the same.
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

    @SuppressLint("SetTextI18n")
    @Override
    protected void onPause() {
        super.onPause();

        // The storage button is shown again, since leaving the screen can interrupt whatever state
        // hid it.
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null) {
            // Cleared so that a stream still preparing does not start playing while the screen is
            // in the background.
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
            imagePlayPause.setImageResource(R.drawable.play);
        }
        // Both players are paused and their images reset to play, so nothing keeps sounding
        // off-screen.
        if (mediaPlayer_offline != null) {
            imagePlayPause_offline.setImageResource(R.drawable.play);
            if (mediaPlayer_offline.isPlaying()) {
                mediaPlayer_offline.pause();
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending refresh ticks are cancelled before the players are released so neither Runnable
        // queries a released player.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        // The online player exists only after "listen online" was pressed
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        // The local player always exists here because onCreate creates it.
        mediaPlayer_offline.release();

        // The banner is destroyed together with the activity.
        if (adView != null) {
            adView.destroy();
        }
    }
}
