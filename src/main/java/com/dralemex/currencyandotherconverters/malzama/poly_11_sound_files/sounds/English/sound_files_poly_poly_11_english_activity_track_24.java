/*
 * Plays one audio track either by streaming it from a remote URL or from a local copy in the
 * public Documents folder, and fetches that copy with the system DownloadManager. It keeps two
 * MediaPlayer instances, one online and one offline. Each is paired with its own Handler and
 * Runnable that refresh a 0–100 seek bar and an elapsed-time label once a second while it plays.
 * onCreate hides every player control, prepares the offline player against the local path and
 * loads a banner ad; the buttons then reveal the online or the offline controls. A broadcast
 * receiver matches the finished download by id and re-prepares the offline player. The
 * start_online_when_prepared flag defers the online start until the asynchronous prepare
 * completes.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_11_sound_files.sounds.English;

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
import com.dralemex.currencyandotherconverters.malzama.poly_11_sound_files.sounds.English_sound_files_poly_11_activity;

import java.io.File;
import java.io.IOException;

public class sound_files_poly_poly_11_english_activity_track_24 extends AppCompatActivity {
    private TextView file_name;
    /**
     * Remote source used both by the online player and as the DownloadManager request URI, so
     * streaming and downloading read the same track.
     */
    String ViewURL = "https://drive.google.com/uc?export=download&id=FILE_ID_PLACEHOLDER";
    /**
     * Relative File used only for its name: String.valueOf(file) gives the on-screen title and the
     * download's file name, and it is appended to the Documents path for the local copy.
     */
    File file = new File("poly 11 English track 24.mp3");
    /**
     * Absolute path of the local copy. It must match where startDownload saves the file (the
     * public Documents directory under the same name), or the offline player and the exists()
     * checks would look in the wrong place.
     */
    File offline_URL  = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);

    String  description = "";

    private MediaPlayer mediaPlayer_online, mediaPlayer_offline;
    /**
     * Set by the listen-online button while the new player is still preparing. onPrepared starts
     * playback and clears it, and the play/pause handler skips start() while it is true.
     */
    private boolean start_online_when_prepared;
    private SeekBar playerSeekBar, PlayerSeekBar_offline;
    private TextView textCurrentTime, textTotalDuration, textCurrentTime_offline, textTotalDuration_offline;
    private ImageView imagePlayPause, imagePlayPause_offline;
    public SeekBar seekBar , seekBar_offline;
    public  long currentDuration, CurrentDuration_offline;
    public int playPosition,PlayPosition_offline_int;
    /**
     * Both handlers are created during construction on the main thread, so their posted updaters
     * run there and may touch views.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();
    Button download_mp3_btn;
    Button listen_online;
    Button listen_current_downloaded_mp3;
    Button open_mp3_storage;
    private static final int PERMISSION_REQUEST_CODE = 1;
    private ProgressBar progressBar;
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
        // Hides the status bar; the action bar is hidden too when the activity has one.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        progressBar = findViewById(R.id.progressbar);
        // All player controls and the play-local button start hidden and appear only after the
        // user picks online or local playback.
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
                // Toggles the online player. Pausing first removes the pending updater so the seek
                // bar stops, and the download and storage buttons come back only while paused.
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);
                } else {
                    // While the flag is still true the player has not finished preparing, and
                    // onPrepared will start it instead.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);
                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    // updateSeekBar reschedules itself only while playing, so calling it after
                    // start() begins the one-second refresh loop.
                    updateSeekBar();
                }

            }
        });
        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same toggle for the local player, without changing the other buttons.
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
                // Progress is a percentage because the bar's max is 100. Position is duration/100
                // times progress: for 185000 ms at progress 40, that is 1850 * 40 = 74000 ms.
                // Returning false leaves the event to the SeekBar, so its thumb still moves.
                seekBar = (SeekBar)view;
                playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                return false;
            }
        });
        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                seekBar_offline = (SeekBar)view;
                // Same percentage-to-milliseconds mapping as the online bar, applied to the local
                // player.
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });
        //Download button
        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With storage permission it starts the download and hides the choice buttons.
                // Without it, it requests the permission, and onRequestPermissionsResult starts
                // the download once it is granted.
                if (checkPermission()) {
                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    // This refreshes the local bar only if the local player happens to be playing;
                    // otherwise it does nothing.
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_poly_11_english_activity_track_24.this, R.string.please_waite, Toast.LENGTH_LONG).show();
                } else {
                    requestPermission();
                }
            }
        });
        // listen to online mp3
        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each click releases any earlier online player and builds a new one, then sets
                // the flag so onPrepared starts playback. The fresh player is not yet playing, so
                // the else branch shows the pause icon; updateSeekBar has no effect until
                // onPrepared calls it again.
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

        // listen to offline mp3
        listen_current_downloaded_mp3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shares its toggle with startDownload, which calls the same method when the file
                // already exists.
                offline_mp3_method();
            }
        });
        //open mp3 file manager
        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // INVISIBLE rather than GONE marks that the storage screen was opened. onRestart
                // checks listen_online for INVISIBLE to decide whether to restore the buttons.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
                Intent i = new Intent(sound_files_poly_poly_11_english_activity_track_24.this, Sd__card_mp3__Activity.class);
                startActivity(i);
            }
        });

        // A max of 100 makes progress a percentage, matching the math in the touch listeners and
        // the update methods.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);

        String s2 = String.valueOf(file);
        file_name.setText(s2);
        // The local player is prepared up front against the local path. If setDataSource fails
        // with an IOException, the play-local button is kept hidden.
        Offline_prepareMediaPlayer();
        ads();

    }

    //offline mp3 file methods
    private void  offline_mp3_method(){
        // Toggles the local player and swaps the screen to the local controls. It makes the online
        // controls invisible and removes all choice buttons.
        progressBar.setVisibility(View.INVISIBLE);
        if (mediaPlayer_offline.isPlaying()) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.pause();
            imagePlayPause_offline.setImageResource(R.drawable.play);
            // The player has just paused, so this call sets the bar once and does not reschedule.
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
     * Releases any previous local player, after removing its pending updater so no callback
     * touches a released player. It then builds a new player, wires its listeners and starts an
     * asynchronous prepare. It is called from onCreate, on completion and after a download
     * finishes.
     */
    private void Offline_prepareMediaPlayer() {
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
                public void onPrepared(MediaPlayer mediaPlayer) {
                    // Preparing only shows the duration; it does not start playback, so the bar
                    // refresh here has no effect until the user presses play.
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();
                }
            });
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int p) {
                    // The buffering percentage (0–100) fits the bar's max of 100 directly.
                    PlayerSeekBar_offline.setSecondaryProgress(p);
                }

            });
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // On completion the labels and bar return to zero and the play-local button
                    // reappears. The player is then rebuilt, which releases mp and prepares again,
                    // so the next tap plays from the start.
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
            mediaPlayer_offline.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            // An IOException can come only from setDataSource here; it hides the play-local button
            // so local playback is not offered.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }
    // online mp3 file methods
    private void Online_prepareMediaPlayer() {
        // Same release-then-rebuild pattern as the local player, so each listen-online click
        // begins with a fresh player.
        if (mediaPlayer_online != null) {
            handler.removeCallbacks(updater);
            mediaPlayer_online.release();
        }
        mediaPlayer_online = new MediaPlayer();
        try {
            mediaPlayer_online.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer_online.setDataSource(ViewURL);
            mediaPlayer_online.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                public void onPrepared(MediaPlayer mediaPlayer) {
                    // The flag is cleared before starting, so later play taps call start()
                    // themselves.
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
                public void onBufferingUpdate(MediaPlayer mediaPlayer, int i) {
                    playerSeekBar.setSecondaryProgress(i);
                }
            });
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Resets the online labels and bar, then rebuilds the player. The rebuilt
                    // player's flag is false, so it waits for a play tap.
                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);
                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);
                    mp.reset();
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
     * Progress uses float division before scaling: position 74000 of 185000 ms gives 0.4 * 100 =
     * 40. The updater is reposted after 1000 ms only while playing, so the loop ends on its own
     * after a pause or completion.
     */
    private void updateSeekBar() {
        if (mediaPlayer_online.isPlaying()) {
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            handler.postDelayed(updater, 1000);
        }
    }

    /**
     * Calls updateSeekBar first, which both moves the bar and schedules the next run, then writes
     * the elapsed time.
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
     * Same self-stopping one-second loop as updateSeekBar, using the local player and its handler.
     */
    private void updateSeekBar_offline() {
        if (mediaPlayer_offline.isPlaying()) {
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
            handler_offline.postDelayed(updater_offline, 1000);
        }
    }

    /**
     * Local counterpart of updater: it reschedules through updateSeekBar_offline, then refreshes
     * the local elapsed-time label.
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
     * Formats as h:m:ss, with hours shown only when above zero, minutes unpadded and seconds
     * padded to two digits. 3725000 ms gives 1 hour and a 125000 ms remainder, which is 2 minutes
     * and 5 seconds, so "1:2:05". 74000 ms gives "1:14".
     */
    private String milliSecondToTimer(long milliSecond) {
        String timerString = "";
        String secondString;
        int hours = (int) (milliSecond / (1000 * 60 * 60));
        int minutes = (int) ((milliSecond % (1000 * 60 * 60)) / (1000 * 60));
        int second = (int) (((milliSecond % (1000 * 60 * 60)) % (1000 * 60) / 1000));
        if (hours > 0) {
            timerString = hours + ":";
        }
        if (second < 10) {
            secondString = "0" + second;
        } else {
            secondString = "" + second;
        }
        timerString = timerString + minutes + ":" + secondString;
        return timerString;
    }

    /**
     * Holds -1 until a download is enqueued; the receiver ignores any completion whose id differs
     * from this value.
     */
    private long downloadId = -1;

    BroadcastReceiver onComplete=new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // DOWNLOAD_COMPLETE is broadcast for every download, so only the one this screen
            // enqueued is handled.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            updateSeekBar_offline();
            // Re-prepares the local player now that the file exists, so the play-local button
            // works right away.
            Offline_prepareMediaPlayer();
        }
    };
    /**
     * If the local copy exists, it plays it instead of downloading. Otherwise it enqueues a
     * request into the public Documents directory under the same name, keeps the returned id and
     * registers the completion receiver.
     */
    public void startDownload(String surl) {
        DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(surl);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        if(offline_URL.exists()){
            Toast.makeText(sound_files_poly_poly_11_english_activity_track_24.this,R.string.mp3_exist,Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        }else {
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(sound_files_poly_poly_11_english_activity_track_24.this,R.string.please_waite,Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            //To specify which network type the download manager is allowed to perform the download over
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // The destination must line up with offline_URL, which points to Documents plus the
            // same name.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // The id is stored before the receiver is registered, so the first matching broadcast
            // is recognised.
            downloadId = downloadManager.enqueue(request);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }
    //app conteol methods
    @Override
    public void onBackPressed() {
        // Pauses online playback, returns to the track list with CLEAR_TOP so the activities above
        // it are removed, and finishes this screen.
        Intent i = new Intent(this, English_sound_files_poly_11_activity.class);
        if (mediaPlayer_online != null && mediaPlayer_online.isPlaying())
            mediaPlayer_online.pause();
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        finish();
    }
    //permission control
    private boolean checkPermission() {
        // Only WRITE_EXTERNAL_STORAGE is checked, the same permission that requestPermission asks
        // for.
        return ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Reacts only to this screen's request code. The length check guards against an empty
        // result array before grantResults[0] is read.
        if (requestCode == PERMISSION_REQUEST_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                startDownload(ViewURL);

            } else {
                Toast.makeText(sound_files_poly_poly_11_english_activity_track_24.this, R.string.allow_please, Toast.LENGTH_SHORT).show();
            }
        }
    }
    //AD methods
    private void ads() {
        // The ad SDK is initialized before the banner is created. The banner is then added to the
        // container and loaded.
        AudienceNetworkAds.initialize(sound_files_poly_poly_11_english_activity_track_24.this);
        ad_view_container = findViewById(R.id.ad_view_container);
        adView = new AdView(sound_files_poly_poly_11_english_activity_track_24.this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        ((FrameLayout) findViewById(R.id.ad_view_container)).addView(adView);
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
            // already in use.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }
        if (adView != null)
            adView.loadAd();
    }
    /**
     * Reloads the banner each time the screen returns to the foreground.
     */
    protected void onResume() {
        super.onResume();
        if (adView != null)
            adView.loadAd();
    }
    /**
     * Shows the storage button and pauses both players with their play icons restored. Clearing
     * the flag keeps a prepare that finishes while paused from starting playback. A pending
     * updater still runs once, sees the player is not playing and stops.
     */
    protected void onPause() {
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

    /**
     * Pending updaters are removed before release so no callback reaches a released player. The
     * local player always exists because onCreate built it.
     */
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        // the online player only exists after "listen online" was used
        if (mediaPlayer_online != null)
            mediaPlayer_online.release();
        mediaPlayer_offline.release();
        if (adView != null)
            adView.destroy();
    }
}
