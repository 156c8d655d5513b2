/*
 * Plays one MP3 track either as a stream from a remote address or from a copy in the public
 * Documents folder, and can fetch that copy with DownloadManager. The screen keeps two parallel
 * player sets, online and offline, each with its own MediaPlayer, seek bar, time labels, Handler
 * and self-rescheduling Runnable that refreshes progress once a second while playing. onCreate
 * wires the buttons and prepares the offline player at once, while the online player is built only
 * when listen online is pressed. A finished download arrives as a broadcast that rebuilds the
 * offline player so the new file can be played, and lifecycle callbacks pause playback, reload the
 * ad banner or release both players.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_3_folder.sounds.English_part_4;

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

public class sound_files_poly_3_part_4_english_activity_track_80 extends AppCompatActivity{

    Button download_mp3_btn, listen_online, open_mp3_storage, listen_current_downloaded_mp3;

    /**
     * Request code passed to requestPermissions and matched again in onRequestPermissionsResult to
     * resume the download once storage access is granted.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;

    String ViewURL = "https://drive.google.com/uc?export=download&id=1sbsOuxhL99taVjtJmMh5HM-a8BfZbLxb";

    /**
     * Relative File used only for its name: it is shown as the track label, appended to the
     * Documents path below and reused as the download's file name, so all three stay in step.
     */
    File file = new File("poly 3  English track 80.mp3");
    /**
     * Absolute path the offline player reads, and the same place startDownload writes, since
     * setDestinationInExternalPublicDir joins the Documents folder with the same name; exists() on
     * it decides between playing and downloading.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory()+ "/Documents/"+ file);

    String description = "";

    private MediaPlayer mediaPlayer_online;
    /**
     * Set by listen online right after a new stream player is built; onPrepared starts playback
     * only while it is true and then clears it, and the play button skips its own start() while it
     * is still set, because the player is still preparing.
     */
    private boolean start_online_when_prepared;
    private TextView textCurrentTime, textTotalDuration;
    private SeekBar playerSeekBar;
    private ImageView imagePlayPause;
    /**
     * Posts the online updater; removing its callbacks is how online progress updates stop.
     */
    private final Handler handler = new Handler();

    private MediaPlayer mediaPlayer_offline;
    private TextView textCurrentTime_offline, textTotalDuration_offline;
    private SeekBar PlayerSeekBar_offline;
    private ImageView imagePlayPause_offline;
    private final Handler handler_offline = new Handler();

    private ProgressBar progressBar;

    private TextView file_name;


    private com.facebook.ads.AdView adView;
    FrameLayout ad_view_container;

    @Override

    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.sound_files_main_screen_activity);

        this.file_name = (TextView) this.findViewById(R.id.file_name_online_offline_screen);
        this.listen_current_downloaded_mp3 = (Button) this.findViewById(R.id.listen_current_downloaded_mp3_btn);
        this.download_mp3_btn = (Button) this.findViewById(R.id.download_mp3_btn);
        this.listen_online = (Button) this.findViewById(R.id.listen_online);
        this.open_mp3_storage = (Button) this.findViewById(R.id.open_mp3_storage);
        this.imagePlayPause = (ImageView) findViewById(R.id.imagePlayPause);

        this.imagePlayPause_offline = (ImageView) findViewById(R.id.imagePlayPause_offline);
        this.textCurrentTime = (TextView) findViewById(R.id.textCurrentTime);

        this.textCurrentTime_offline = (TextView) findViewById(R.id.textCurrentTime_offline);
        this.textTotalDuration = (TextView) findViewById(R.id.textTotalDuration);

        this.textTotalDuration_offline = (TextView) findViewById(R.id.textTotalDuration_offline);
        this.playerSeekBar = (SeekBar) findViewById(R.id.playerSeekBar);

        this.PlayerSeekBar_offline = (SeekBar) findViewById(R.id.PlayerSeekBar_offline);

        // Hides the status bar, and the framework action bar too when one is present.
        this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);

        ActionBar ab = getActionBar();

        if (ab != null) {
            ab.hide();
        }

        this.progressBar = (ProgressBar) this.findViewById(R.id.progressbar);
        // Every player control starts hidden, leaving only the mode buttons; the listen-downloaded
        // button waits until a download finishes or local playback ends.
        progressBar.setVisibility(View.GONE);

        this.imagePlayPause.setVisibility(View.GONE);
        this.imagePlayPause_offline.setVisibility(View.GONE);

        this.textCurrentTime.setVisibility(View.GONE);
        this.textCurrentTime_offline.setVisibility(View.GONE);

        this.textTotalDuration.setVisibility(View.GONE);
        this.textTotalDuration_offline.setVisibility(View.GONE);

        this.playerSeekBar.setVisibility(View.GONE);
        this.PlayerSeekBar_offline.setVisibility(View.GONE);

        this.listen_current_downloaded_mp3.setVisibility(View.GONE);

        this.imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the stream; pausing brings back the download and storage buttons,
                // resuming hides them and restarts the once-a-second progress loop.
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);
                } else {
                    // While the flag is still true the stream has not reported prepared yet, so
                    // onPrepared starts it instead.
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

        this.imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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

        // Maps the 0–100 seek bar to milliseconds in integer one-percent steps: a 185,000 ms track
        // at progress 40 gives 1,850 × 40 = 74,000 ms. Returning false lets the seek bar handle
        // the touch itself so its thumb still moves.
        this.playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                seekBar = (SeekBar)v;

                playPosition = (mediaPlayer_online.getDuration()/100) *seekBar.getProgress();

                mediaPlayer_online.seekTo(playPosition);

                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));

                return false;
            }
        });

        // Same percent-to-milliseconds mapping as the online bar, applied to the local player.
        this.PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar_offline = (SeekBar)v;

                PlayPosition_offline_int = (mediaPlayer_offline.getDuration()/100) *seekBar_offline.getProgress();

                mediaPlayer_offline.seekTo(PlayPosition_offline_int);

                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });

        this.download_mp3_btn.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {

                // Without storage permission the request dialog is shown instead, and the download
                // resumes from onRequestPermissionsResult if it is granted.
                if (checkPermission()) {

                    startDownload(ViewURL);

                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);

                    // Only schedules the progress loop if the local player is already playing;
                    // otherwise nothing is posted.
                    updateSeekBar_offline();

                    Toast.makeText(sound_files_poly_3_part_4_english_activity_track_80.this, R.string.please_waite, Toast.LENGTH_LONG)
                            .show();

                } else {

                    requestPermission();

                }
            }

        });

        this.listen_online.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // Builds a fresh stream player, releasing any earlier one, then sets the flag;
                // setting it after prepareAsync is enough because onPrepared is delivered later on
                // this main thread. The new player is not playing yet, so the else branch only
                // shows the pause icon and the progress loop really begins from onPrepared.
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

        this.listen_current_downloaded_mp3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                offline_mp3_method();

            }
        });

        this.open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // INVISIBLE rather than GONE marks that the storage screen was opened; onRestart
                // checks listen online for exactly this state to restore the buttons.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);


                Intent intent = new Intent(sound_files_poly_3_part_4_english_activity_track_80.this,Sd__card_mp3__Activity.class);

                startActivity(intent);
            }
        });

        // Both bars work in percent of the track, which the seek mapping and updateSeekBar rely
        // on.
        this.playerSeekBar.setMax(100);
        this.PlayerSeekBar_offline.setMax(100);

        String currentLabel = String.valueOf(this.file);

        this.file_name.setText(currentLabel);

        // Prepared up front so a file already on storage can start as soon as listen-downloaded or
        // the download button's exists() branch is used.
        Offline_prepareMediaPlayer();

        ads();

    }

    /**
     * Toggles local playback and switches the screen to the offline controls: the online set
     * becomes INVISIBLE and the four mode buttons GONE. Called from the listen-downloaded button
     * and from startDownload when the file is already present, it relies on
     * Offline_prepareMediaPlayer having run first.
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
     * Replaces the local player with a new one reading offline_URL and prepares it asynchronously;
     * pending offline updates are removed before release so the updater does not reach a released
     * player. An IOException while setting up hides the listen-downloaded button, while the other
     * two exceptions are only logged. It runs from onCreate, after a download completes and after
     * each playback ends.
     */
    private void Offline_prepareMediaPlayer() {

        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        this.mediaPlayer_offline =  new MediaPlayer();
        try {
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);

            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));

            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer player) {

                    // Duration is known only once prepared, so the total-time label is filled
                    // here.
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();

                }
            });


            this.mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mediaPlayer_offline, int percent) {

                    // Secondary progress uses the same 0–100 scale as the buffering percent.
                    PlayerSeekBar_offline.setSecondaryProgress(percent);

                }
            });
            // On finishing, resets the labels and bar, offers the listen-downloaded button again
            // and builds a new prepared player so the track can be replayed from the start.
            this.mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer_offline) {

                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                    mediaPlayer_offline.reset();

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

            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }

    }

    /**
     * Mirror of the offline setup for the remote stream, with no UI change on IOException. On
     * completion it rebuilds itself too; the flag is false by then, so the new player waits
     * prepared until the play button starts it.
     */
    private void Online_prepareMediaPlayer() {
        if (mediaPlayer_online != null) {
            handler.removeCallbacks(updater);
            mediaPlayer_online.release();
        }
        this.mediaPlayer_online =  new MediaPlayer();

        try {
            mediaPlayer_online.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer_online.setDataSource(ViewURL);
            mediaPlayer_online.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer player) {
                    // Playback starts here once the stream is prepared, if listen_online
                    // asked for it.
                    if (start_online_when_prepared) {
                        start_online_when_prepared = false;
                        mediaPlayer_online.start();
                    }
                    textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));
                    updateSeekBar();
                }
            });
            this.mediaPlayer_online.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mediaPlayer_online, int percent) {

                    playerSeekBar.setSecondaryProgress(percent);

                }
            });
            this.mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer_online) {

                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);
                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);

                    mediaPlayer_online.reset();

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
     * Sets progress as the played fraction in percent, using float division so it is not truncated
     * to zero: 30,000 ms of 120,000 ms gives 0.25 × 100 = 25. While playing it posts updater a
     * second later and updater calls back here, so the loop ends by itself once playback pauses or
     * finishes.
     */
    private void updateSeekBar() {

        if (mediaPlayer_online.isPlaying()) {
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
     * Formats milliseconds as [h:]m:ss, where hours appear only when non-zero and only seconds are
     * zero-padded. 3,725,000 ms gives hours 1 and a remainder of 125,000, so minutes 2 and seconds
     * 5, hence "1:2:05"; 65,000 ms gives "1:05".
     */
    private String milliSecondToTimer(long milliSeconds) {
        String timerString = "";
        String secondsString;

        int hours = (int) (milliSeconds / (1000 * 60 * 60));
        int minutes = (int) (milliSeconds % (1000 * 60 * 60)) / (1000 * 60);
        int seconds = (int) ((milliSeconds % (1000 * 60 * 60)) % (1000 * 60) / 1000);

        if (hours > 0) {
            timerString =  hours + ":";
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
     * Values written by the touch listeners and updaters and read back only within the same call.
     */
    public long CurrentDuration_offline;

    public int playPosition;

    public SeekBar seekBar;

    public SeekBar seekBar_offline;

    public int PlayPosition_offline_int;

    public long currentDuration;

    /**
     * Runs on the main thread a second after being posted: refreshes the bar, which reschedules
     * this runnable while playing, then the current-time label.
     */
    private final Runnable updater = new Runnable() {

        public void run() {

            updateSeekBar();

            currentDuration = mediaPlayer_online.getCurrentPosition();

            textCurrentTime.setText(milliSecondToTimer(currentDuration));
        }
    };

    private final Runnable updater_offline = new Runnable() {

        public void run() {

            updateSeekBar_offline();

            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();

            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };

    /**
     * If the file is already at offline_URL it is played instead of fetched. Otherwise the request
     * saves under the same name in the public Documents folder over Wi‑Fi or mobile data, its id
     * is kept for matching the completion broadcast, and the receiver is registered for that
     * broadcast. The request is built before the exists() check but used only in the download
     * branch.
     */
    public void startDownload(String URL) {

        DownloadManager downloadManager = (DownloadManager) getSystemService (DOWNLOAD_SERVICE);

        Uri uri = Uri.parse(URL);

        DownloadManager.Request request = new DownloadManager.Request(uri);

        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        if(offline_URL.exists()){

            Toast.makeText(sound_files_poly_3_part_4_english_activity_track_80.this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();

            offline_mp3_method();

        }
        else {

            progressBar.setVisibility(View.VISIBLE);

            Toast.makeText(sound_files_poly_3_part_4_english_activity_track_80.this, R.string.please_waite, Toast.LENGTH_LONG)
                    .show();

            request.setDescription(getString(R.string.description));

            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI|DownloadManager.Request.NETWORK_MOBILE);

            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(this.file));

            downloadId = downloadManager.enqueue(request);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    /**
     * Id of the last enqueued download; -1 until startDownload enqueues one.
     */
    private long downloadId = -1;

    /**
     * DownloadManager broadcasts completion for every download, so events whose id differs from
     * downloadId are ignored. For the matching one it shows the storage and listen-downloaded
     * buttons and rebuilds the offline player, which can now read the new file.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }

            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();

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

        // Goes to the track list screen instead of calling super.
        Intent intent = new Intent(sound_files_poly_3_part_4_english_activity_track_80.this,sound_poly_3_part_4_english_activity.class);

        // Only the stream is paused here; the local player is paused by onPause as the activity
        // leaves.
        if (mediaPlayer_online!= null && mediaPlayer_online.isPlaying()){

            mediaPlayer_online.pause();

        }

        // CLEAR_TOP reuses an existing list screen in the back stack and removes the screens above
        // it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * Only WRITE_EXTERNAL_STORAGE is checked, since the download target is public external
     * storage.
     */
    private boolean checkPermission() {

        return ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;

    }

    private void requestPermission() {

        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    @Override

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        switch (requestCode) {

            case PERMISSION_REQUEST_CODE:

                // An empty result array, as when the dialog is interrupted, counts as denied.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    startDownload(ViewURL);

                } else {

                    Toast.makeText(sound_files_poly_3_part_4_english_activity_track_80.this, R.string.allow_please, Toast.LENGTH_SHORT).show();

                }
                break;

        }
    }

    /**
     * Initializes the ad SDK and puts a 50 dp banner, whose placement id comes from a string
     * resource, into the container; ad_view_container and adContainer refer to the same view.
     */
    private void ads() {

        AudienceNetworkAds.initialize(this);

        this.ad_view_container = findViewById(R.id.ad_view_container);

        this.adView = new com.facebook.ads.AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);

        adContainer.addView(adView);

        adView.loadAd();
    }

    @Override
    protected void onRestart() {
        // On return from the storage screen, listen online is shown again only if no stream player
        // was ever built, and listen-downloaded only if the file exists; the banner is reloaded as
        // in onResume.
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

        if (this.adView!= null){

            this.adView.loadAd();

        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (this.adView!= null){

            this.adView.loadAd();

        }

    }

    @Override
    protected void onPause() {
        // Pauses both players on leaving the screen and clears the start flag so a stream still
        // preparing does not begin playing in the background; play icons are reset so the buttons
        // match the paused state.
        super.onPause();

        if (this.mediaPlayer_online!= null){

            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                this.mediaPlayer_online.pause();
            }

            this.open_mp3_storage.setVisibility(View.VISIBLE);

            this.imagePlayPause.setImageResource(R.drawable.play);

        }

        if (this.mediaPlayer_offline!= null){

            this.imagePlayPause_offline.setImageResource(R.drawable.play);

            if (this.mediaPlayer_offline.isPlaying()) {
                this.mediaPlayer_offline.pause();
            }

        }

    }

    @Override
    protected void onDestroy() {
        // Removes both pending updaters before releasing players so no queued runnable calls into
        // a released MediaPlayer; the offline player exists from onCreate onward, so it is
        // released without a null check.
        super.onDestroy();
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);

        // the online player only exists after "listen online" was pressed
        if (this.mediaPlayer_online != null) {

            this.mediaPlayer_online.release();

        }

        this.mediaPlayer_offline.release();

        if (this.adView!= null){

            this.adView.destroy();

        }
    }
}
