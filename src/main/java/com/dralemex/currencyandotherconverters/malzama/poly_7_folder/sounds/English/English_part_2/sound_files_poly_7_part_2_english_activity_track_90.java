/*
 * Plays one MP3 track in two ways on one screen: streamed from a remote URL through one
 * MediaPlayer, or from a local copy in the public Documents folder through a second MediaPlayer.
 * onCreate wires the buttons and seek bars, hides both player panels and prepares the local player
 * at once; the streaming player is created only when the listen-online button is pressed. The
 * download button needs the storage permission, then hands the URL to the system DownloadManager,
 * and a broadcast receiver rebuilds the local player when that download finishes. Each player has
 * its own Handler and Runnable that refresh its seek bar and time label once a second while it
 * plays, and the lifecycle methods pause the players, restore hidden buttons and release the
 * players.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_7_folder.sounds.English.English_part_2;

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

/**
 * The screen keeps two parallel sets of views and state, one suffixed for the offline player and
 * one for the online player, and the button visibilities double as the screen's mode: which panel
 * shows, and whether the storage screen was just opened.
 */
public class sound_files_poly_7_part_2_english_activity_track_90 extends AppCompatActivity {

    /**
     * Request code passed to requestPermissions and checked again in onRequestPermissionsResult,
     * so the result callback knows the grant came from the download button.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;

    String ViewURL ="https://drive.google.com/uc?export=download&id=1BXqwoEZnMwy4LeWcCquRdzVL1z_ZrTZv";

    /**
     * A relative File holding only the track's name; String.valueOf of it yields that bare name,
     * which is shown as the title and used as the download's file name.
     */
    File file = new File("poly 7 English track 90.mp3");
    /**
     * Absolute path of the local copy, built from the same name under external storage's Documents
     * folder, the place where startDownload asks DownloadManager to write it.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);



    private ImageView imagePlayPause , imagePlayPause_offline;
    private TextView textCurrentTime, textCurrentTime_offline, textTotalDuration, textTotalDuration_offline , file_name;
    private SeekBar playerSeekBar, PlayerSeekBar_offline;
    private MediaPlayer mediaPlayer_online;
    /**
     * Set when listen-online creates a new player that is still preparing, so the onPrepared
     * callback starts playback and the play button does not call start on an unprepared player.
     */
    private boolean start_online_when_prepared;
    private MediaPlayer mediaPlayer_offline;

    Button open_mp3_storage, listen_current_downloaded_mp3, download_mp3_btn, listen_online;


    public SeekBar seekBar, seekBar_offline;


    /**
     * Last position in milliseconds computed from a touch on the matching seek bar.
     */
    public int playPosition, PlayPosition_offline_int;

    /**
     * Last playback position read by the matching updater, in milliseconds, before it is formatted
     * for the time label.
     */
    public long currentDuration, CurrentDuration_offline;


    /**
     * Separate handlers let each player's once-a-second refresh be cancelled without touching the
     * other's.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();

    String description="";

    private ProgressBar progressBar;
    private com.facebook.ads.AdView adView;
    FrameLayout ad_view_container;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sound_files_main_screen_activity);


        file_name = findViewById(R.id.file_name_online_offline_screen);

        listen_current_downloaded_mp3 = findViewById(R.id.listen_current_downloaded_mp3_btn);

        download_mp3_btn = findViewById(R.id.download_mp3_btn);

        listen_online = findViewById(R.id.listen_online);

        open_mp3_storage = (Button) findViewById(R.id.open_mp3_storage);

        imagePlayPause = findViewById(R.id.imagePlayPause);
        imagePlayPause_offline = findViewById(R.id.imagePlayPause_offline);

        textCurrentTime = findViewById(R.id.textCurrentTime);
        textCurrentTime_offline = findViewById(R.id.textCurrentTime_offline);

        textTotalDuration = findViewById(R.id.textTotalDuration);
        textTotalDuration_offline = findViewById(R.id.textTotalDuration_offline);

        playerSeekBar = findViewById(R.id.playerSeekBar);
        PlayerSeekBar_offline = findViewById(R.id.PlayerSeekBar_offline);

        // Hides the status bar; the ActionBar check below only covers the framework action bar,
        // not an AppCompat one.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);


        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        progressBar = findViewById(R.id.progressbar);

        progressBar.setVisibility(View.GONE);

        // Both player panels start hidden; listen-online reveals the online one and
        // offline_mp3_method the offline one.
        imagePlayPause.setVisibility(View.GONE);
        imagePlayPause_offline.setVisibility(View.GONE);
        textCurrentTime.setVisibility(View.GONE);
        textCurrentTime_offline.setVisibility(View.GONE);
        textTotalDuration.setVisibility(View.GONE);
        textTotalDuration_offline.setVisibility(View.GONE);
        playerSeekBar.setVisibility(View.GONE);
        PlayerSeekBar_offline.setVisibility(View.GONE);

        // The play-downloaded button stays hidden until a download finishes, the storage screen is
        // left while the file exists, or an offline track completes.
        listen_current_downloaded_mp3.setVisibility(View.GONE);


        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Pausing removes the pending updater first so the seek bar stops moving, and
                // brings back the download and storage buttons that playback hid.
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);

                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);
                } else {
                    // While the flag is still set, the player is preparing and onPrepared will
                    // start it, so only a player that is already prepared is started here.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);

                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);

                    // Starts the once-a-second refresh loop, which only reposts itself while the
                    // player reports that it is playing.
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
                    // The offline player is prepared in onCreate and again after each completion
                    // or download, so here it can be started directly.
                    mediaPlayer_offline.start();
                    imagePlayPause_offline.setImageResource(R.drawable.pause);
                    updateSeekBar_offline();
                }


            }
        });


        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Seek bar runs 0 to 100, so the target is duration/100 times progress; for a
                // 245000 ms track at progress 40 that is 2450 * 40 = 98000 ms.
                seekBar = (SeekBar) v;
                playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                // Returning false lets the SeekBar also handle the touch and move its thumb, so
                // the progress read here is the value before this event is applied.
                return false;
            }
        });


        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar_offline = (SeekBar) v;
                // Same percentage-to-milliseconds mapping as the online bar, using the local
                // player's duration.
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });


        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Without the write permission the request dialog is shown, and
                // onRequestPermissionsResult starts the download itself if it is granted.
                if (checkPermission()) {
                    startDownload(ViewURL);

                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);


                    // This call only has an effect if the offline player is already playing, as
                    // when startDownload found an existing file and started it.
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_7_part_2_english_activity_track_90.this, R.string.please_waite, Toast.LENGTH_LONG).show();
                } else {
                    requestPermission();
                }


            }
        });

        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Every press builds a fresh player, releasing any earlier one; because the new
                // one is not playing yet, the else branch runs and only shows the pause icon.
                Online_prepareMediaPlayer();
                // Flag is set after the player is created but before prepareAsync can finish on
                // the main thread, so onPrepared still sees it and starts playback.
                start_online_when_prepared = true;

                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);

                } else {
                    imagePlayPause.setImageResource(R.drawable.pause);
                    // No progress is drawn yet since the player is not playing; the loop actually
                    // begins from updateSeekBar in onPrepared after start.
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

        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // INVISIBLE rather than GONE marks that the storage screen was opened; onRestart
                // tests listen_online for INVISIBLE to decide whether to restore these buttons.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);

                Intent open_mp3 = new Intent(sound_files_poly_7_part_2_english_activity_track_90.this, Sd__card_mp3__Activity.class);
                startActivity(open_mp3);
            }
        });

        // Both bars use a 0 to 100 scale, which the seek and progress formulas rely on.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);



        String value = String.valueOf(file);
        file_name.setText(value);

        // Prepares the local player right away; if the file does not exist yet, setDataSource
        // fails and the play-downloaded button stays hidden.
        Offline_prepareMediaPlayer();

        // Called last so the layout and players are set up before the banner is requested.
        ads();


    }



    /**
     * Toggles the offline player and switches the screen to the offline panel, hiding the online
     * controls and all four action buttons whichever way the toggle went.
     */
    private void offline_mp3_method() {
        progressBar.setVisibility(View.INVISIBLE);


        if (mediaPlayer_offline.isPlaying()) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.pause();
            imagePlayPause_offline.setImageResource(R.drawable.play);
            // Called after the pause, so it finds the player stopped and posts nothing; the
            // refresh loop stays stopped.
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
     * Releases any earlier offline player before creating a new one and cancels its pending
     * updater first, so no queued refresh reads a released player.
     */
    private void Offline_prepareMediaPlayer() {
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();

        try {

            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // Local path as a string; if the file is missing or unreadable the IOException branch
            // below runs and prepareAsync is never reached.
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));
            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    // Total duration is shown only once preparation finishes, since getDuration
                    // has no valid value before that.
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();
                }
            });

            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {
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



                    // Completion brings back the play-downloaded button, since the player still
                    // holds the local file.
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);

                    // After reset the player is unusable, so a new one is prepared right away for
                    // the next play of the same file.
                    mediaPlayer.reset();
                    progressBar.setVisibility(View.INVISIBLE);
                    Offline_prepareMediaPlayer();

                }
            });
            mediaPlayer_offline.prepareAsync();

        } catch (IllegalArgumentException | IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            // the downloaded file is missing or unreadable; nothing to play yet
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }


    }

    /**
     * Creates a new streaming player on each call, releasing the previous one and cancelling its
     * refresher first; preparation runs asynchronously while the audio is fetched from the URL.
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

                    // Clearing the flag here ensures the auto-start happens once per listen-online
                    // press; after that the play button starts the player directly.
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
                public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {
                    // Buffering percent fills the secondary progress, which shares the 0 to 100
                    // scale of the bar.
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



                    // Completion resets the progress and labels, then rebuilds the player, which
                    // re-fetches the stream from the URL.
                    mediaPlayer.reset();
                    Online_prepareMediaPlayer();

                }
            });
            mediaPlayer_online.prepareAsync();
        } catch (IllegalArgumentException | IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            // the stream could not be opened; playback is simply not started
        }

    }

    /**
     * Sets progress as the percentage of the track played: 30000 ms of a 120000 ms track gives
     * 0.25 * 100 = 25, and the float cast keeps the division from truncating to zero.
     */
    private void updateSeekBar() {

        if (mediaPlayer_online.isPlaying()) {
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));


            // Reschedules updater, which calls back into this method, so the loop runs every
            // second until the player stops playing or the callbacks are removed.
            handler.postDelayed(updater, 1000);
        }
    }

    private void updateSeekBar_offline() {

        if (mediaPlayer_offline.isPlaying()) {
            // Same percentage formula and one-second rescheduling as the online version, driving
            // updater_offline.
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
            handler_offline.postDelayed(updater_offline, 1000);
        }
    }

    private final Runnable updater = new Runnable() {
        @Override
        public void run() {
            // Repaints the bar and reposts itself first, then shows the current position as a
            // timer string.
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
     * Splits milliseconds into hours, minutes and seconds, prints hours only when nonzero and pads
     * only the seconds: 65000 gives "1:05", and 3725000 gives hours 1, minutes 2, seconds 5, so
     * "1:2:05".
     */
    private String milliSecondToTimer(long milliSecond) {
        String timerString = "";
        String secondsString;

        // Hour and minute counts are cut to whole units by integer division, so any leftover
        // milliseconds are dropped.
        int hours = (int) (milliSecond / (1000 * 60 * 60));
        int minutes = (int) (milliSecond % (1000 * 60 * 60)) / (1000 * 60);
        int seconds = (int) ((milliSecond % (1000 * 60 * 60)) % (1000 * 60) / 1000);

        if (hours > 0) {
            timerString = hours + ":";
        }

        if (seconds < 10) {
            secondsString = "0" + seconds;
        } else {
            secondsString = "" + seconds;
        }

        timerString = timerString + minutes + ":" + secondsString;
        return timerString;
    }

    /**
     * When the local copy already exists, no request is queued and the file is played at once;
     * otherwise the download is queued and its id kept so the receiver can recognise it.
     */
    public void startDownload(String url) {
        DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        if (offline_URL.exists()) {
            Toast.makeText(sound_files_poly_7_part_2_english_activity_track_90.this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();

        } else {
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(sound_files_poly_7_part_2_english_activity_track_90.this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            // Download may run over mobile data or Wi-Fi, and its completion notification stays
            // visible.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
            // Destination matches offline_URL, so the receiver's rebuilt offline player finds the
            // file at the path it reads from.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            downloadId = downloadManager.enqueue(request);


            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // The receiver is registered only from this version check onwards and only when a
                // download is queued, so on older devices the finish broadcast is not received
                // here.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));

            }
        }


    }

    /**
     * Stays -1 until a download is queued; the receiver ignores completion broadcasts whose id
     * differs, such as those of other downloads.
     */
    private long downloadId = -1;

    /**
     * Runs when this screen's download completes. It restores the storage
     * and listen buttons and prepares a new offline player for the downloaded file.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // getLongExtra defaults to -1, so a broadcast with no id is also ignored once a real
            // download id has been stored.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();

            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);

            // Runs before the player is replaced, so it only posts a refresh if the old offline
            // player is still playing; the rebuild that follows cancels that refresh again.
            updateSeekBar_offline();
            Offline_prepareMediaPlayer();

        }
    };



    @Override
    public void onBackPressed() {
        // Pauses only the online player before returning to the list screen; CLEAR_TOP reuses that
        // screen if it is already in the back stack, and finish closes this one.
        Intent back_to_London = new Intent(this, sound_poly_7_part_2_english_activity.class);

        if(mediaPlayer_online!= null) {
            if (mediaPlayer_online.isPlaying()) {

                mediaPlayer_online.pause();
            }
        }

        back_to_London.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(back_to_London);
        finish();
    }

    /**
     * Checks the storage-write permission that gates the download button.
     */
    private boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // Empty grant results mean the request was interrupted, which is handled like a denial
            // with the please-allow toast.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startDownload(ViewURL);
            } else {
                Toast.makeText(sound_files_poly_7_part_2_english_activity_track_90.this, R.string.allow_please, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Initialises the ads library, creates a fixed-height banner with the id from resources, adds
     * it to the layout's container and loads it.
     */
    private void ads() {
        AudienceNetworkAds.initialize(this);

        ad_view_container = findViewById(R.id.ad_view_container);

        // Instantiate an AdView view
        adView = new com.facebook.ads.AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

        // Find the Ad Container
        ad_view_container = findViewById(R.id.ad_view_container);

        // Add the ad view to your activity layout
        ad_view_container.addView(adView);

        // Request an ad
        adView.loadAd();
    }

    /**
     * Coming back from another screen reloads the banner and may restore the action buttons.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        // Buttons hidden when the storage screen was opened are shown again.
        if (listen_online.getVisibility() == View.INVISIBLE) {
            download_mp3_btn.setVisibility(View.VISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            // listen-online is offered again only if no streaming player has been created yet
            // during this activity's life.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            // Play-downloaded button reappears only when the local file exists at the expected
            // path.
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }
        if(adView!= null) {
            adView.loadAd();
        }
    }

    @Override
    protected void onResume() {
        // Loads the banner again each time the screen becomes active.
        super.onResume();
        if(adView!= null) {
            adView.loadAd();
        }
    }

    /**
     * Both players are paused when the screen leaves the foreground; their handlers are not
     * cleared here, but the refresh loops stop on their own since isPlaying turns false.
     */
    @Override
    protected void onPause() {
        super.onPause();
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null) {
            // Clearing the flag keeps a stream that finishes preparing in the background from
            // starting on its own.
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
        // Pending refreshes are cancelled before the players are released, so no queued updater
        // touches a released player.
        super.onDestroy();
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);

        // the online player only exists once online listening was started
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        // onCreate always creates the offline player through Offline_prepareMediaPlayer, so no
        // null check is made here.
        mediaPlayer_offline.release();

        // Destroys the banner view if ads() created it.
        if (adView != null) {
            adView.destroy();
        }
    }




}
