/*
 * Streams or downloads one fixed MP3 track and plays it with two separate MediaPlayer instances:
 * one reads the remote URL, the other reads the local copy in the public Documents folder. Each
 * player has its own play/pause image, time labels, 0 to 100 seek bar, Handler and Runnable; the
 * Runnable re-posts itself once per second while its player is playing. Downloads go through the
 * system DownloadManager, and a receiver matched on the enqueued id re-prepares the offline player
 * once the file lands. Most button handlers and lifecycle callbacks just switch which controls are
 * visible, so the screen's state lives in those visibility flags.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_5_folder.sounds.English.English_part_1;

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

public class sound_files_poly_5_english_activity_track_14 extends AppCompatActivity {

    /**
     * Passed to requestPermissions so onRequestPermissionsResult can pick out the storage
     * request's answer.
     */
    private final static int PERMISSION_REQUEST_CODE = 1;
    /**
     * Latest online position in milliseconds, read by the updater each tick and shown as the
     * current time.
     */
    public long currentDuration;
    public long CurrentDuration_offline;
    /**
     * Seek target in milliseconds for the online player, worked out from the seek bar's percent
     * progress.
     */
    public int playPosition;
    public int PlayPosition_offline_int;
    public SeekBar seekBar;
    public SeekBar seekBar_offline;
    Button download_mp3_btn, listen_current_downloaded_mp3, listen_online, open_mp3_storage;
    private TextView textTotalDuration, textCurrentTime, file_name;
    private TextView textTotalDuration_offline, textCurrentTime_offline;
    private ImageView imagePlayPause;
    private ImageView imagePlayPause_offline;
    private SeekBar playerSeekBar;
    private SeekBar PlayerSeekBar_offline;
    private MediaPlayer mediaPlayer_online;
    /**
     * Set when the user asks to listen online before the stream is prepared; onPrepared starts
     * playback and clears it, and onPause clears it so a pending prepare does not start sound
     * later.
     */
    private boolean start_online_when_prepared;
    private MediaPlayer mediaPlayer_offline;
    private ProgressBar progressBar;
    String ViewURL = "https://drive.google.com/uc?export=download&id=YOUR_FILE_ID";
    /**
     * Relative File used only for its name, which serves as the on-screen title and as the
     * download file name.
     */
    File file = new File("poly 5 English track 14.mp3");
    /**
     * Absolute path built from the storage root plus Documents and the file name, the same folder
     * the download is written to, so exists() tells whether the track is already saved.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    String description = "";
    /**
     * Both handlers are created with the activity, so their runnables run on the UI thread and may
     * touch views directly.
     */
    private final Handler handler = new Handler();
    private AdView adView;   //Facebook
    FrameLayout ad_view_container;

    private final Handler handler_offline = new Handler();

    // a runnable to update our seekbar
    private final Runnable updater = new Runnable() {
        @Override
        public void run() {
            updateSeekBar();
            currentDuration = mediaPlayer_online.getCurrentPosition();
            textCurrentTime.setText(milliSecondToTimer(currentDuration));
        }
    };

    // a runnable to update our seekbar
    private final Runnable updater_offline = new Runnable() {
        @Override
        public void run() {
            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };

    /**
     * Id returned by enqueue; -1 means nothing has been enqueued, so the receiver ignores every
     * completion broadcast until a download is started.
     */
    private long downloadId = -1;

    /**
     * Listens for DownloadManager completion broadcasts and acts only on the one carrying this
     * activity's download id.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        public void onReceive(Context ctxt, Intent intent) {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();

            // With the file now on disk the download button is hidden and the storage and
            // play-downloaded buttons are shown.
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            updateSeekBar_offline();
            // The offline player is rebuilt so it reads the newly written file; the earlier
            // prepare in onCreate may have failed while the file was absent.
            Offline_prepareMediaPlayer();

        }
    };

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

//Full screen start
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
//Full screen end

        progressBar = findViewById(R.id.progressbar);
        progressBar.setVisibility(View.GONE);

        // Both players' controls start hidden; listen_online or listen_current_downloaded_mp3
        // reveal the matching set.
        imagePlayPause.setVisibility(View.GONE);
        imagePlayPause_offline.setVisibility(View.GONE);
        textCurrentTime.setVisibility(View.GONE);
        textCurrentTime_offline.setVisibility(View.GONE);
        textTotalDuration.setVisibility(View.GONE);
        textTotalDuration_offline.setVisibility(View.GONE);
        playerSeekBar.setVisibility(View.GONE);
        PlayerSeekBar_offline.setVisibility(View.GONE);
        listen_current_downloaded_mp3.setVisibility(View.GONE);


        // Toggles online playback; the pause path also stops the updater loop so it does not keep
        // posting.
        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);


                } else {
                    // If the stream is still preparing, start() is skipped because onPrepared will
                    // start it; only the icon and buttons change.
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
        // Toggles local playback; unlike the online toggle it does not check whether the player is
        // prepared.
        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
        // Converts the bar's percent into milliseconds: a 245,678 ms track gives 245,678 / 100 =
        // 2,456 in integer division, and progress 50 then seeks to 122,800 ms.
        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar = (SeekBar) v;
                playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));

                // Returning false leaves the event to the SeekBar, so the thumb still moves under
                // the finger.
                return false;
            }
        });

        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar_offline = (SeekBar) v;
                // Same percent-to-milliseconds conversion as the online bar, applied to the local
                // player.
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });

        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Downloading needs WRITE_EXTERNAL_STORAGE; without it the permission dialog is
                // shown and the download starts from onRequestPermissionsResult if granted.
                if (checkPermission()) {
                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    updateSeekBar_offline();
                    // Shown in addition to the toast inside startDownload, which chooses its own
                    // message depending on whether the file exists.
                    Toast.makeText(sound_files_poly_5_english_activity_track_14.this, R.string.please_waite, Toast.LENGTH_LONG).show();

                } else {
                    requestPermission();
                }
            }
        });

//Listen current track_mp3 online start
        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // initialize the media player
                Online_prepareMediaPlayer();
                // Set after preparing starts but before any callback can run, since onPrepared is
                // delivered later on this UI thread.
                start_online_when_prepared = true;

                // Just after a rebuild the new player is not playing, so the else branch is the
                // one normally taken; it shows the pause icon while onPrepared handles the actual
                // start.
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
//Listen current track_mp3 online end

//Listen current track_mp3 offline start
        listen_current_downloaded_mp3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Plays or pauses the downloaded copy and swaps the screen to the offline
                // controls.
                offline_mp3_method();
            }
        });
//Listen current track_mp3 offline end

        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hidden as INVISIBLE rather than GONE on purpose: onRestart uses listen_online
                // being INVISIBLE to know it is returning from the storage screen and restores the
                // buttons.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
                Intent intent = new Intent(sound_files_poly_5_english_activity_track_14.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });

        // A max of 100 makes both bars' progress a percentage, which the seek listeners and update
        // methods rely on.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);


        //Set file name
        String file_name__ = String.valueOf(file);
        file_name.setText(file_name__);
        // Prepares the local player up front; when the file is missing, setDataSource throws
        // IOException and the play-downloaded button stays hidden.
        Offline_prepareMediaPlayer();
        ads();
    }


    /**
     * Shared by the play-downloaded button and startDownload's already-downloaded branch; it
     * toggles the local player and shows only the offline control set.
     */
    private void offline_mp3_method() {
        progressBar.setVisibility(View.INVISIBLE);

        if (mediaPlayer_offline.isPlaying()) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.pause();
            imagePlayPause_offline.setImageResource(R.drawable.play);
            // Called after pause too, but it posts nothing because the player is no longer
            // playing; it just leaves the bar where it was.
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
     * Releases any previous local player together with its pending updater, then builds a new one
     * on the Documents path and prepares it asynchronously.
     */
    private void Offline_prepareMediaPlayer() {
        if (mediaPlayer_offline != null) {
            // The updater is removed before release so a queued tick cannot query a released
            // player.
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
                    // take total duration of the audio and display in textview_offline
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
                public void onCompletion(MediaPlayer m) {
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                    m.reset();
                    progressBar.setVisibility(View.INVISIBLE);
                    Offline_prepareMediaPlayer();
                }
            });
            // prepare in the background; onPrepared is called when ready
            mediaPlayer_offline.prepareAsync();

        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            // Most likely when the file has not been downloaded yet, so the option to play it is
            // withdrawn.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }

    }


    /**
     * Same build-and-prepare sequence as the offline version, but on the remote URL and honouring
     * start_online_when_prepared.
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
                    // Playback starts here only when the user already tapped listen online;
                    // otherwise preparing just fills in the duration.
                    if (start_online_when_prepared) {
                        start_online_when_prepared = false;
                        mediaPlayer_online.start();
                    }
                    // take total duration of the audio and display in textview
                    textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));
                    updateSeekBar();
                }
            });
            mediaPlayer_online.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    // For a stream, percent is how much has been buffered, drawn as the bar's
                    // secondary progress on the same 0 to 100 scale.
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

                    // The player is reset and rebuilt, and because the flag is false after the
                    // first start, the new player prepares without auto-playing.
                    mp.reset();
                    Online_prepareMediaPlayer();
                }
            });
            // prepare in the background; onPrepared is called when ready
            mediaPlayer_online.prepareAsync();

        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
        }
    }

    /**
     * Method which updates the online SeekBar progress while playing.
     */
    private void updateSeekBar() {
        // Both this method and the updater read mediaPlayer_online, so each assumes a player has
        // already been built.
        if (mediaPlayer_online.isPlaying()) {
            // calculate progress percentage out of 100
            float percentage = (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100);
            playerSeekBar.setProgress((int) percentage);
            // update the media player progress in 1 second, if audio is playing
            handler.postDelayed(updater, 1000);
        }
    }

    /**
     * Method which updates the offline SeekBar progress while playing.
     */
    private void updateSeekBar_offline() {
        if (mediaPlayer_offline.isPlaying()) {
            // calculate progress percentage out of 100
            float percentage_offline = (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100);
            PlayerSeekBar_offline.setProgress((int) percentage_offline);
            handler_offline.postDelayed(updater_offline, 1000);
        }

    }

    /**
     * Function to convert milliseconds time to timer format
     * Hours:Minutes:Seconds
     */
    private String milliSecondToTimer(long milliSeconds) {
        String secondsString;
        String minutesString;
        String hoursString;
        // calculating total hours
        int hours = (int) (milliSeconds / (1000 * 60 * 60));
        // calculating remaining minutes
        int minute = (int) (milliSeconds % (1000 * 60 * 60));
        int minutes = minute / (1000 * 60);
        // calculating remaining seconds
        int total_seconds = minute % (1000 * 60);
        int seconds = total_seconds / 1000;
        // formatting the timer text in hours and minutes
        if (hours > 0) {
            hoursString = hours + ":";
        } else {
            hoursString = "";
        }
        if (minutes < 10) {
            minutesString = minutes + "";
        } else {
            minutesString = "" + minutes;
        }
        // formatting the seconds of the timer
        if (seconds < 10) {
            secondsString = "0" + seconds;
        } else {
            secondsString = "" + seconds;
        }
        return hoursString + minutesString + ":" + secondsString;
    }

    /**
     * If the file already exists no download is enqueued and the local copy plays instead;
     * otherwise the file is queued with DownloadManager and the completion receiver is registered.
     */
    public void startDownload(String url) {
        DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        // The system notification stays visible while downloading and after it completes.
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

            // The returned id is stored so onComplete can ignore completions of any other
            // download.
            downloadId = downloadManager.enqueue(request);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // The receiver is registered only on this path, after an enqueue, and only on
                // KitKat or newer.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }


    //display previous activity when back button is pressed
    @Override
    public void onBackPressed() {

        Intent intent = new Intent(this, sound_poly_5_part_1_english_activity.class);
        // Only the online player is paused here; onPause, which runs as this activity leaves,
        // pauses the offline player as well.
        if (mediaPlayer_online != null && mediaPlayer_online.isPlaying()) {
            mediaPlayer_online.pause();
        }
        // Back returns to the parent screen, clearing the screens above it, and finishes this one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }


    /**
     * Reports whether WRITE_EXTERNAL_STORAGE is already granted; callers use it to decide between
     * downloading and asking for the permission.
     */
    private boolean checkPermission() {
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }


    /**
     * Only the first result is checked, since requestPermission asks for a single permission; on a
     * grant only startDownload runs, not the button changes of the download click handler.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        if (requestCode == PERMISSION_REQUEST_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startDownload(ViewURL);
            } else {
                Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();
            }
        }

    }

    //Facebook Banners
    private void ads() {
        AudienceNetworkAds.initialize(this); //Facebook
        ad_view_container = findViewById(R.id.ad_view_container);   //Facebook
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);    //Facebook
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);   //Facebook
        adContainer.addView(adView); //Facebook
        adView.loadAd(); //Facebook
    }


    //Facebook
    @Override
    protected void onRestart() {
        super.onRestart();
        // Buttons hidden when the storage screen was opened are shown again.
        if (listen_online.getVisibility() == View.INVISIBLE) {
            download_mp3_btn.setVisibility(View.VISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            // Listen online is offered again only if no online player has been built yet;
            // otherwise the online controls are already in use.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            // The play-downloaded option comes back only when the file is actually on disk.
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
        //Facebook
        super.onResume();
        // Reload the banner ad
        if (adView != null) {
            // The banner is loaded again every time the screen returns to the foreground.
            adView.loadAd();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The storage button is shown again whenever the screen leaves the foreground.
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null) {
            // Clearing the flag stops a stream that is still preparing from starting playback in
            // the background when onPrepared arrives.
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both loops are cancelled before the players are released so no queued tick reaches a
        // released player.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        // No null check is needed here because onCreate always builds the offline player before
        // any exception can occur.
        mediaPlayer_offline.release();
        if (adView != null) {
            adView.destroy();
        }
    }
}
