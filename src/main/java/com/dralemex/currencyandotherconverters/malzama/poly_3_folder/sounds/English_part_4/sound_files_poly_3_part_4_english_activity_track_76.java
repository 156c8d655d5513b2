/*
 * Plays one English audio track either by streaming it from a remote address or from a copy saved
 * in the public Documents folder, and downloads that copy through the system DownloadManager. Two
 * parallel sets of player, seek bar, time labels, handler and updater runnable serve the streamed
 * and the saved copy; each updater refreshes its bar once a second only while its player is
 * playing. Buttons are hidden and shown as the user moves from choosing a source to playing. A
 * broadcast receiver, matched on the enqueued download id, re-prepares the saved-copy player once
 * the download finishes. Lifecycle callbacks pause both players, reload the banner ad and release
 * everything on destroy.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_3_folder.sounds.English_part_4;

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
 * The offline player is prepared in onCreate, so it exists for the whole life of the activity; the
 * online player is created only when listening online starts and stays null until then.
 */
public class sound_files_poly_3_part_4_english_activity_track_76 extends AppCompatActivity {
    private static final int PERMISSION_REQUEST_CODE = 1;
    public long CurrentDuration_offline;
    Button listen_online, download_mp3_btn, listen_current_downloaded_mp3,open_mp3_storage;

    /**
     * Used both as the streaming source and as the download request URI.
     */
    String ViewURL = "https://drive.google.com/uc?export=download&id=1J5atOiFNs1r4ttaE5LT0WAaRgfi1HKIl";

    /**
     * Relative File holding only the track name; String.valueOf(file) therefore yields just that
     * name, which serves as the label text and as the downloaded file's name.
     */
    File file = new File("poly 3  English track 76.mp3");


    /**
     * Resolves to the external storage root plus /Documents/ plus the track name, the same place
     * startDownload asks DownloadManager to write to, so exists() on it tells whether the track
     * was already saved.
     */
    File offline_URL = new File((Environment.getExternalStorageDirectory()+("/Documents/")+file));
    String description = "";
    private TextView textCurrentTime, textTotalDuration, file_name,textCurrentTime_offline, textTotalDuration_offline;

    private MediaPlayer mediaPlayer_online, mediaPlayer_offline;
    /**
     * Set by listen_online after a fresh prepare is requested; onPrepared starts playback only
     * while it is true and then clears it, and onPause clears it so a prepare finishing after the
     * user left does not start sound.
     */
    private boolean start_online_when_prepared;
    /**
     * Last seek target in milliseconds, computed by the online seek bar's touch listener.
     */
    public int playPosition ;
    public int PlayPosition_offline_int ;

    private ProgressBar progressBar;

    /**
     * Created during construction on the main thread, so both handlers run their runnables there,
     * where touching views is allowed.
     */
    private final Handler handler = new Handler();
    public SeekBar seekBar,seekBar_offline ;
    private SeekBar playerSeekBar,PlayerSeekBar_offline;
    private ImageView imagePlayPause, imagePlayPause_offline;

    public long currentDuration;
    private final Handler handler_offline = new Handler();



    /**
     * Each run refreshes the bar via updateSeekBar, which posts this runnable again after 1000 ms
     * only while the player is playing, so the loop ends by itself on pause or completion; the
     * time label is then set from the current position.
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
     * Offline counterpart of updater, working on mediaPlayer_offline and its own handler.
     */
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

        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        progressBar = findViewById(R.id.progressbar);
        progressBar.setVisibility(View.GONE);


        // All player controls start hidden, and so does the listen-to-downloaded button; only the
        // other source buttons are visible until a source is chosen.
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

                // Pausing also removes the pending updater so no refresh runs against a paused
                // player, and brings back the download and storage buttons.
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);

                } else {
                    // While the flag is still true the player has not finished preparing;
                    // onPrepared will start it, and calling start() before preparation is an
                    // illegal state for MediaPlayer.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);
                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);

                    // Posts the updater only if playback has actually begun; before preparation
                    // nothing is posted and onPrepared calls updateSeekBar itself.
                    updateSeekBar();

                }

            }
        });

        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same toggle as the online button, without any change to the source buttons.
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
                // The listener runs before the SeekBar handles the same event, so getProgress here
                // is the value left by earlier events; returning false lets the bar then process
                // the touch and move its thumb.
                seekBar = (SeekBar) view;
                // The duration is divided by 100 with integer division before scaling: for 185,432
                // ms each step is 1,854 ms, so progress 40 seeks to 74,160 ms.
                playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                return false;
            }
        });

        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Same percent-to-milliseconds mapping as the online bar, applied to the offline
                // player.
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

                // Downloading needs WRITE_EXTERNAL_STORAGE; without it the system dialog is shown
                // and onRequestPermissionsResult starts the download once it is granted.
                if (checkPermission()) {
                    startDownload(ViewURL);
                    // Source buttons are hidden while the download runs; the completion receiver
                    // shows the storage and listen buttons again.
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);

                    updateSeekBar_offline();

                    Toast.makeText(sound_files_poly_3_part_4_english_activity_track_76.this,R.string.please_waite, Toast.LENGTH_LONG).show();


                } else {
                    requestPermission();
                }

            }
        });

        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A new player is built on every tap, releasing any previous one. The flag is set
                // right after, which still precedes onPrepared, because that callback is delivered
                // on this same main thread only after this handler returns.
                Online_prepareMediaPlayer();
                start_online_when_prepared = true;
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
            public void onClick(View view) {
                offline_mp3_method();
            }


        });

        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // INVISIBLE rather than GONE marks that the storage screen was opened; onRestart
                // checks listen_online for this value to restore the buttons.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
                final Intent open_storage = new Intent(sound_files_poly_3_part_4_english_activity_track_76.this, Sd__card_mp3__Activity.class);
                startActivity(open_storage);
            }
        });

        // Both bars work in percent, 0 to 100, which the seek and update arithmetic assumes.
        playerSeekBar.setMax(100);

        PlayerSeekBar_offline.setMax(100);

        String toStringFile = String.valueOf(file);
        file_name.setText(toStringFile);
        // Prepared at start-up so a track saved earlier can be played at once; if the file is
        // missing, preparation fails as described on that method.
        Offline_prepareMediaPlayer();

        ads();

    }

    /**
     * Toggles offline playback and switches the screen to the offline controls, hiding the online
     * ones with INVISIBLE and the source buttons with GONE. It relies on mediaPlayer_offline
     * having been prepared; it is reached from the listen button, which is shown after a finished
     * download or when the file exists, and from startDownload when the file exists.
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
     * Replaces mediaPlayer_offline with a new instance on every call. Preparation is asynchronous,
     * so the total time and the bar are filled in only in onPrepared. If setting the data source
     * fails, the player stays unprepared and no message is shown; an IOException also hides the
     * listen-to-downloaded button.
     */
    private void Offline_prepareMediaPlayer() {
         // Pending updates are removed before release because the updater reads the player's
         // position.
         if (mediaPlayer_offline != null) {
             handler_offline.removeCallbacks(updater_offline);
             mediaPlayer_offline.release();
         }
         mediaPlayer_offline = new MediaPlayer();
        try {
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // String.valueOf(offline_URL) gives the full path built in the field.
            mediaPlayer_offline.setDataSource((String.valueOf(offline_URL)));
            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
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
            mediaPlayer_offline.setOnCompletionListener((new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                    // The reset is followed by a fresh prepare, which releases this player and
                    // builds a new one, so the track can be played again from the start.
                    mp.reset();
                    progressBar.setVisibility(View.INVISIBLE);
                    Offline_prepareMediaPlayer();
                }
            }));
            mediaPlayer_offline.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a new streaming player on each call, releasing the old one first. Preparation is
     * asynchronous: onPrepared shows the total time and starts playback only if
     * start_online_when_prepared is set. Exceptions from setting the source are caught without any
     * message, leaving the player unprepared.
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
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    playerSeekBar.setSecondaryProgress(percent);
                }
            });
            mediaPlayer_online.setOnCompletionListener((new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // As with the offline player, the bar and labels are reset and the player is
                    // reset and rebuilt so the stream can be replayed.
                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);
                    textCurrentTime.setText(R.string.zero);

                    textTotalDuration.setText(R.string.zero);
                    mp.reset();
                    Online_prepareMediaPlayer();
                }
            }));
            mediaPlayer_online.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
        }
    }

    /**
     * Sets progress as a percentage of the duration: 30,000 ms into a 120,000 ms track gives 0.25
     * × 100 = 25. The float cast keeps the division from truncating to 0. The updater is reposted
     * only while playing.
     */
    private void updateSeekBar() {
        if (mediaPlayer_online.isPlaying()) {
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            handler.postDelayed(updater, 1000);
        }

    }

    /**
     * Offline twin of updateSeekBar, using the offline player, bar and handler.
     */
    private void updateSeekBar_offline() {
        if (mediaPlayer_offline.isPlaying()) {
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
            handler_offline.postDelayed(updater_offline, 1000);
        }

    }

    /**
     * Formats milliseconds as [h:]m:ss, with hours only when non-zero and minutes unpadded. For
     * 3,725,000 ms: 1 hour, 125,000 ms left, so 2 minutes and 5 seconds, giving "1:2:05"; 65,000
     * ms gives "1:05".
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
     * Builds a DownloadManager request for userUrl but enqueues it only when the target file does
     * not exist yet; otherwise it shows a message and plays the saved copy. The notification stays
     * visible after completion.
     */
    public void startDownload(String userUrl) {


        DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(userUrl);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);


        if(offline_URL.exists()){
            Toast.makeText(this,R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();

        }else {
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this,R.string.please_waite, Toast.LENGTH_LONG).show();

        request.setDescription(getString(R.string.description));
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);


        // Writes to Documents/<track name> in public external storage, the path offline_URL points
        // to.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
        // The id is kept so onComplete can ignore completions of other downloads.
        downloadId = downloadManager.enqueue(request);

        // The completion receiver is registered only from API 19 on; on older versions no
        // completion handling happens.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        }
        }

    }

    /**
     * Set by startDownload before the receiver is registered, so the check in onComplete always
     * compares against the current download.
     */
    private long downloadId = -1;

    /**
     * ACTION_DOWNLOAD_COMPLETE is sent for every finished download, so the id check keeps other
     * downloads from changing this screen. On a match it shows the listen and storage buttons and
     * rebuilds the offline player so it reads the newly written file.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctx, Intent intent) {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctx, R.string.finished, Toast.LENGTH_LONG).show();
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            updateSeekBar_offline();
            Offline_prepareMediaPlayer();

        }
    };

    @Override
    public void onBackPressed() {
        // Returns to the track list activity; CLEAR_TOP drops activities above it if it is already
        // in the stack, and finish removes this one.
        final Intent myIntent = new Intent(this, sound_poly_3_part_4_english_activity.class);
        if (mediaPlayer_online != null && mediaPlayer_online.isPlaying()) {
            mediaPlayer_online.pause();
        }
        myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(myIntent);
        finish();
    }

    /**
     * True only when WRITE_EXTERNAL_STORAGE is already granted.
     */
    private boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(
                this,
                new String[]{WRITE_EXTERNAL_STORAGE},
                PERMISSION_REQUEST_CODE
        );
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Only the request made by requestPermission is handled; an empty grantResults, as when
        // the dialog is interrupted, counts as a denial.
        if (requestCode == PERMISSION_REQUEST_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                // Checking if mp3 exist

                startDownload(ViewURL);
            } else{
                Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();
            }

        }
    }



    /**--------- facebook ads ---------**/
    private AdView adView;
    FrameLayout ad_view_container;

    /**
     * Initializes the ad SDK, creates a 50 dp banner with the placement id from resources, places
     * it in ad_view_container and starts loading. It must run after setContentView because it
     * looks the container up.
     */
    private void ads(){
        // facebook ads
        AudienceNetworkAds.initialize(this);
        ad_view_container = findViewById(R.id.ad_view_container);
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        // Find the Ad Container
        FrameLayout adContainer = (FrameLayout)findViewById(R.id.ad_view_container);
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
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }
        // facebook ads
        if (adView != null)
            adView.loadAd();
    }
    @Override
    protected void onResume() {
        // The banner is reloaded on every resume, including the first one right after onCreate has
        // already loaded it.
        super.onResume();
        // facebook ads
        if (adView != null)
            adView.loadAd();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The storage button is shown again whenever the screen goes to the background.
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null) {
            // Clearing the flag keeps a still-running preparation from starting playback after the
            // user has left.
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
    // Destroy ad
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Callbacks are removed before the players are released, since a pending updater would
        // query a released player.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);

        // the online player only exists once listening online was started
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        // The offline player is created in onCreate, so it is non-null here.
        mediaPlayer_offline.release();
        // facebook ads
        if (adView != null) {
            adView.destroy();
        }
    }


}
