/*
 * Plays one MP3 track, either streamed from a remote URL or from a local copy under the public
 * Documents directory, and can fetch that copy through the system DownloadManager. The online and
 * offline sides run in parallel, each with its own MediaPlayer, seek bar, time labels, play/pause
 * image, Handler and Runnable. While a player is playing, its updateSeekBar method posts its
 * Runnable after 1000 ms, and the Runnable calls updateSeekBar again; the loop ends on the first
 * tick that finds the player paused. onCreate hides the player controls and prepares the offline
 * player at once, but the online player is built only when the listen-online button is pressed.
 * Button visibility is switched by clicks, download completion and lifecycle callbacks so that
 * only the relevant actions show.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_11_sound_files.sounds.English;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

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
import com.dralemex.currencyandotherconverters.malzama.poly_11_sound_files.sounds.English_sound_files_poly_11_activity;

import java.io.File;
import java.io.IOException;

public class sound_files_poly_poly_11_english_activity_track_10 extends AppCompatActivity {



    private ImageView imagePlayPause,imagePlayPause_offline;
    private ProgressBar progressBar;
    private TextView textCurrentTime, textTotalDuration,textCurrentTime_offline, textTotalDuration_offline,file_name;
    private SeekBar playerSeekBar, PlayerSeekBar_offline;
    private MediaPlayer mediaPlayer_online;
    /**
     * Set to true by the listen-online click just after the online player starts preparing.
     * onPrepared starts playback and clears it. While it is true, the play/pause tap does not call
     * start, so playback begins from onPrepared rather than on a player that is still preparing.
     */
    private boolean start_online_when_prepared;
    private MediaPlayer mediaPlayer_offline;
    public SeekBar seekBar;
    public SeekBar seekBar_offline;
    /**
     * Passed to requestPermissions and matched again in onRequestPermissionsResult to recognise
     * the reply.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;
    /**
     * Holds the latest online playback position in milliseconds, not a duration; updater writes it
     * on each tick.
     */
    public long currentDuration;
    public long CurrentDuration_offline;
    /**
     * Seek target in milliseconds, derived from the seek bar's percentage in the touch listener.
     */
    public int playPosition;
    public int PlayPosition_offline_int;
    Button listen_current_downloaded_mp3, download_mp3_btn, listen_online;
    Button open_mp3_storage;

    String ViewURL = "https://drive.google.com/uc?export=download&id=1ObsBE19N9UrEkDUZXmAhi3iJNw_dlApQ"; // online link
    /**
     * A relative File used only for its name: String.valueOf(file) gives the bare file name, which
     * serves as the on-screen label, the download destination name and the last part of
     * offline_URL.
     */
    File file = new File("poly 11 English track 10.mp3");
    /**
     * Absolute path built as external storage root + "/Documents/" + file name. It matches the
     * DownloadManager destination (DIRECTORY_DOCUMENTS with the same name), so a finished download
     * lands where the offline player reads.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    String description = "";



    /**
     * Both handlers are created with the activity on the main thread, so the Runnables they post
     * can update views directly.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();
    private AdView adView;
    FrameLayout   ad_view_container;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sound_files_main_screen_activity);

        file_name = (TextView) findViewById(R.id.file_name_online_offline_screen);
        listen_current_downloaded_mp3 = (Button) findViewById(R.id.listen_current_downloaded_mp3_btn);

        download_mp3_btn = (Button) findViewById(R.id.download_mp3_btn);
        listen_online = (Button) findViewById(R.id.listen_online);
        open_mp3_storage = (Button) findViewById(R.id.open_mp3_storage);


        imagePlayPause = (ImageView) findViewById(R.id.imagePlayPause);
        imagePlayPause_offline = (ImageView) findViewById(R.id.imagePlayPause_offline);


        textCurrentTime = (TextView) findViewById(R.id.textCurrentTime);
        textCurrentTime_offline = (TextView) findViewById(R.id.textCurrentTime_offline);

        textTotalDuration = (TextView) findViewById(R.id.textTotalDuration);
        textTotalDuration_offline = (TextView) findViewById(R.id.textTotalDuration_offline);

        playerSeekBar = (SeekBar) findViewById(R.id.playerSeekBar);
        PlayerSeekBar_offline = (SeekBar) findViewById(R.id.PlayerSeekBar_offline);


        // Hides the status bar; the framework action bar is hidden too when one exists.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        progressBar = (ProgressBar) findViewById(R.id.progressbar);

// Set to Gone

        progressBar.setVisibility(View.GONE);

        // Every player control starts hidden; listen_online reveals the online set and
        // offline_mp3_method the offline set.
        imagePlayPause.setVisibility(View.GONE);
        imagePlayPause_offline.setVisibility(View.GONE);


        textCurrentTime.setVisibility(View.GONE);
        textCurrentTime_offline.setVisibility(View.GONE);

        textTotalDuration.setVisibility(View.GONE);
        textTotalDuration_offline.setVisibility(View.GONE);

        playerSeekBar.setVisibility(View.GONE);
        PlayerSeekBar_offline.setVisibility(View.GONE);

        // Shown later by download completion, offline playback completion or onRestart when the
        // file exists.
        listen_current_downloaded_mp3.setVisibility(View.GONE);

        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Pausing cancels the pending seek-bar tick and brings back the download and
                // storage buttons; resuming hides them again.
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);

                } else {
                    // If preparation is still pending, only the icon and loop change here and
                    // onPrepared does the actual start.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);
                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    // Restarts the once-a-second tick; it posts nothing unless the player is
                    // already playing.
                    updateSeekBar();
                }
            }
        });


        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same toggle as the online one, but it leaves the other buttons alone.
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
            @SuppressLint("SetTextI18n")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar = (SeekBar) v;
                // The bar's max is 100, so progress is a percentage. Duration is integer-divided
                // by 100 first, then multiplied: 185,000 ms at progress 40 gives 1,850 × 40 =
                // 74,000 ms, shown as "1:14". Returning false lets the SeekBar still handle the
                // touch and move its thumb.
                playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                return false;
            }
        });


        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("SetTextI18n")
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
            public void onClick(View v) {
                // With permission, the download starts now; without it, onRequestPermissionsResult
                // starts it once the permission is granted.
                if (checkPermission()) {
                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);

                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);

                    // Has an effect only if the offline player is currently playing.
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_poly_11_english_activity_track_10.this, R.string.please_waite, Toast.LENGTH_LONG).show();
                } else {
                    requestPermission();
                }
            }
        });


        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Releases any earlier online player and begins async preparation. onPrepared
                // arrives later through the main thread's message queue, so setting the flag on
                // the next line still happens before it runs.
                Online_prepareMediaPlayer();
                start_online_when_prepared = true;

                // A freshly created player is not playing, so the else branch runs. updateSeekBar
                // posts nothing yet, and onPrepared starts the loop once playback begins.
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
                // Plays or pauses the local file and swaps the visible controls to the offline
                // set.
                offline_mp3_method();

            }
        });


// ________   For Opening External storage Documents


        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // INVISIBLE rather than GONE marks that the storage screen was opened; onRestart
                // checks listen_online for this state to restore the buttons.
                download_mp3_btn.setVisibility(View.INVISIBLE);

                listen_online.setVisibility(View.INVISIBLE);

                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);


                Intent intent = new Intent(sound_files_poly_poly_11_english_activity_track_10.this, Sd__card_mp3__Activity.class);
                startActivity(intent);

            }
        });

        // Fixes both bars to a 0–100 scale, which the touch listeners and updateSeekBar methods
        // rely on.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);

        String fileName = String.valueOf(file);
        file_name.setText(fileName);


        // Prepared up front so the local file can start immediately when
        // listen_current_downloaded_mp3 is tapped.
        Offline_prepareMediaPlayer();
        ads();
        }


// __________________________ Listen Current Downloaded mp3__________________


    private void offline_mp3_method() {
        // Reached from the listen button and from startDownload when the file already exists. It
        // assumes mediaPlayer_offline has been prepared, either in onCreate or after a download
        // completes.
        progressBar.setVisibility(View.INVISIBLE);
        if (mediaPlayer_offline.isPlaying()) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.pause();
            imagePlayPause_offline.setImageResource(R.drawable.play);
            // After pause this posts nothing, because updateSeekBar_offline only schedules a tick
            // while playing.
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

        // The online controls become INVISIBLE, not GONE, so they keep their space in the layout.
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
     * Builds a fresh offline player for offline_URL. The old player's pending tick is removed
     * before release because updater_offline reads mediaPlayer_offline.
     */
    private void Offline_prepareMediaPlayer() {
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();
        try {
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // String.valueOf of the File yields its absolute path string.
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));
            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    // The total time label is filled only once the file is prepared and its
                    // duration is known.
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();
                }
            });
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {
                    // Buffering percent uses the same 0–100 scale as the bar's main progress.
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
                    // The finished player is reset and then replaced by a newly prepared one, so
                    // the next listen tap can start again from the beginning.
                    mediaPlayer.reset();
                    progressBar.setVisibility(View.INVISIBLE);
                    Offline_prepareMediaPlayer();

                }

            });
            // Returns at once; onPrepared follows when the file is ready.
            mediaPlayer_offline.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {


            // Only an IOException from setting up the source hides the listen button; the other
            // two exceptions are just logged.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }


    /**
     * Mirrors Offline_prepareMediaPlayer for the remote URL. After completion it is called again
     * with start_online_when_prepared already false, so the track is re-prepared but stays paused.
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
                    // The flag is cleared on first use so later re-preparations do not start
                    // playback on their own.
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
     * One tick of the online loop: updateSeekBar reschedules this Runnable while playing, then the
     * time label is refreshed. Removing the callback on pause ends the cycle.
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
     * Offline counterpart of updater, driven by handler_offline and updateSeekBar_offline.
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
            // Float division avoids integer truncation to zero: 74,000 / 185,000 = 0.4, times 100
            // gives progress 40.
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
     * Formats milliseconds as [h:]m:ss, with the hour part only from one hour up. For 65,000 ms:
     * hours 0, minutes 65,000 / 60,000 = 1, seconds 5,000 / 1000 = 5, padded to "05", giving
     * "1:05".
     */
    private String milliSecondToTimer(long milliSecond) {
        String timerString = "";
        String secondString;
        int hours = (int) (milliSecond / (1000 * 60 * 60));
        int minutes = (int) (milliSecond % (1000 * 60 * 60)) / (1000 * 60);
        int seconds = (int) ((milliSecond % (1000 * 60 * 60)) % (1000 * 60) / 1000);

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
     * If the target file already exists, no download is queued and the local copy is played
     * instead. Otherwise the request is queued into public Documents under the same name, and its
     * id is kept so onComplete can match it.
     */
    public void startDownload(String ViewUrl) {
        DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(ViewUrl);
        DownloadManager.Request request = new DownloadManager.Request(uri);

        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        if (offline_URL.exists()) {
            Toast.makeText(this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();

        } else {
            progressBar.setVisibility(View.VISIBLE);

            Toast.makeText(sound_files_poly_poly_11_english_activity_track_10.this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            // Both Wi-Fi and mobile data are allowed for the transfer.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            downloadId = downloadManager.enqueue(request);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // The completion receiver is registered only on API 19 and above.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    /**
     * Stays -1 until enqueue; onComplete compares broadcast ids against it so completions of other
     * downloads are ignored.
     */
    private long downloadId = -1;

    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctxt, Intent intent) {
            // A broadcast missing the id extra yields -1 and is ignored once a real download id is
            // stored.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            updateSeekBar_offline();
            // Rebuilds the offline player so it opens the newly written file; the one prepared in
            // onCreate was set up before the file existed.
            Offline_prepareMediaPlayer();
        }
    };

    @Override
    public void onBackPressed() {
        // Only the online player is paused.
        Intent intent = new Intent(sound_files_poly_poly_11_english_activity_track_10.this, English_sound_files_poly_11_activity.class);

        if (mediaPlayer_online != null && mediaPlayer_online.isPlaying()) {


            mediaPlayer_online.pause();
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // CLEAR_TOP brings an existing list activity forward and removes activities above it;
        // finish then lets onDestroy release the players.
        startActivity(intent);
        finish();
    }

// ___________ Checking and requesting  permissions ________________

    private boolean checkPermission() {
        // Only WRITE_EXTERNAL_STORAGE gates the download.
        int result = ContextCompat.checkSelfPermission(sound_files_poly_poly_11_english_activity_track_10.this, WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;

    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(sound_files_poly_poly_11_english_activity_track_10.this, new String[]{WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // The result array is empty if the request was interrupted. Index 0 is the single
            // permission that was requested.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startDownload(ViewURL);

            } else {
                Toast.makeText(sound_files_poly_poly_11_english_activity_track_10.this, R.string.allow_please, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Initialises the Audience Network SDK, then creates a 50-dp banner from the resource id,
     * attaches it to the container and requests an ad.
     */
    private void ads() {

        // Facebook ads
        AudienceNetworkAds.initialize(this);
        ad_view_container = findViewById(R.id.ad_view_container);
        adView = new com.facebook.ads.AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

        // Find the Ad Container
        FrameLayout adContainer = findViewById(R.id.ad_view_container);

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
            // The listen-online button returns only if the online player has never been created.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }
        // Requests a fresh banner when returning from another activity.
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
        // Leaves the storage button visible for when the activity comes back.
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null) {
            // Cleared so a preparation still in progress does not start online playback while the
            // activity is in the background.
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
            imagePlayPause.setImageResource(R.drawable.play);
        }

        if (mediaPlayer_offline != null) {
            imagePlayPause_offline.setImageResource(R.drawable.play);
            // The tick loop is not cancelled here; its next run finds the player paused and posts
            // nothing further.
            if (mediaPlayer_offline.isPlaying()) {
                mediaPlayer_offline.pause();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending ticks are removed before release so no queued Runnable touches a released
        // player.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        // The online player only exists after "listen online" was used
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        // No null check is needed here, since onCreate always creates the offline player.
        mediaPlayer_offline.release();

        if (adView != null) {
            adView.destroy();
        }
    }
}
