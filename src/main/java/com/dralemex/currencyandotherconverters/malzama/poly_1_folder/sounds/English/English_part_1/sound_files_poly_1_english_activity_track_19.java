/*
 * Plays one audio track either streamed from a remote download URL or from a local copy under the
 * external Documents folder, and can fetch that copy through the system DownloadManager. Two
 * MediaPlayer instances run side by side, each with its own Handler, Runnable updater, seek bar
 * and time labels; each updater re-posts itself once a second only while its player is playing, so
 * pausing means removing the pending callback. Button visibility is the main shared state: click
 * handlers, the download-complete receiver and lifecycle callbacks show and hide the same views to
 * switch between the online, offline and download screens. The offline player is prepared in
 * onCreate, the online one only after listen online is tapped, and both rebuild themselves when a
 * track completes.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_1_folder.sounds.English.English_part_1;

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

public class sound_files_poly_1_english_activity_track_19 extends AppCompatActivity {

    /**
     * The offline player is created in onCreate and is never null afterwards; the online player
     * stays null until listen online is tapped.
     */
    private MediaPlayer mediaPlayer_offline, mediaPlayer_online;
    /**
     * Set by listen online so the prepared listener starts playback; while it is true the play
     * button does not call start(), because the player is still preparing.
     */
    private boolean start_online_when_prepared;

    String ViewURL = "https://drive.google.com/uc?export=download&id=1jmZvudarxouJLofe64numHW51NGZDpVM"; //string to download the file

    File file = new File("poly 1 English track 19.mp3");//the file name to save file in phone after download as file format: such as (.mp3)or(.pdf),(.jpg),(.png). and this format should be be as same as the original file.
    /**
     * Built from the same folder and name that startDownload passes to
     * setDestinationInExternalPublicDir, so the existence check and the offline player both point
     * at the downloaded file.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);

    String description = "";  // the description you want it to appear when downloading the file.
    private SeekBar playerSeekBar, PlayerSeekBar_offline;
    /**
     * Written by the updater runnables on each tick and shown through milliSecondToTimer.
     */
    public long currentDuration, CurrentDuration_offline;
    public int playPosition, PlayPosition_offline_int;
    private ImageView imagePlayPause, imagePlayPause_offline;
    private TextView textCurrentTime, textCurrentTime_offline, textTotalDuration, textTotalDuration_offline, file_name;
    Button listen_current_downloaded_mp3, download_mp3_btn, listen_online, open_mp3_storage;
    /**
     * Both handlers are created on the UI thread during construction, so their posted updaters run
     * on that thread and can touch the views.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();

    public SeekBar seekBar, seekBar_offline;
    private ProgressBar progressBar;

    FrameLayout ad_view_container;
    private AdView adView;

    /**
     * Matched in onRequestPermissionsResult to tell this request apart from others.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;//number for permission to access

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
        // The platform action bar can be null under an AppCompat theme, hence the check before
        // hiding it.
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }


        progressBar = findViewById(R.id.progressbar);

        progressBar.setVisibility(View.GONE);

        // All player controls stay hidden until the user picks online playback or the downloaded
        // file.
        imagePlayPause.setVisibility(View.GONE);
        imagePlayPause_offline.setVisibility(View.GONE);
        textCurrentTime.setVisibility(View.GONE);
        textCurrentTime_offline.setVisibility(View.GONE);
        textTotalDuration.setVisibility(View.GONE);
        textTotalDuration_offline.setVisibility(View.GONE);
        playerSeekBar.setVisibility(View.GONE);
        PlayerSeekBar_offline.setVisibility(View.GONE);

        listen_current_downloaded_mp3.setVisibility(View.GONE);


        // This button is shown only after listen online, so mediaPlayer_online already exists when
        // it is clicked.
        imagePlayPause.setOnClickListener(view -> {


            if (mediaPlayer_online.isPlaying()) {
                handler.removeCallbacks(updater);
                mediaPlayer_online.pause();
                imagePlayPause.setImageResource(R.drawable.play);
                download_mp3_btn.setVisibility(View.VISIBLE);
                open_mp3_storage.setVisibility(View.VISIBLE);
            } else {

                if (!start_online_when_prepared) {
                    mediaPlayer_online.start();
                }
                imagePlayPause.setImageResource(R.drawable.pause);
                download_mp3_btn.setVisibility(View.GONE);
                open_mp3_storage.setVisibility(View.GONE);
            }

            // Does nothing while paused, because updateSeekBar only schedules the next tick while
            // the player is playing.
            updateSeekBar();


        });


        imagePlayPause_offline.setOnClickListener(view -> {


            if (mediaPlayer_offline.isPlaying()) {
                handler_offline.removeCallbacks(updater_offline);
                mediaPlayer_offline.pause();
                imagePlayPause_offline.setImageResource(R.drawable.play);
            } else {

                mediaPlayer_offline.start();
                imagePlayPause_offline.setImageResource(R.drawable.pause);
            }

            updateSeekBar_offline();


        });


        // Runs on every touch event and maps the 0 to 100 progress to milliseconds; e.g. a
        // duration of 185000 ms and progress 40 give 1850 * 40 = 74000 ms, shown as 1:14, with
        // integer division dropping up to 99 ms.
        playerSeekBar.setOnTouchListener((view, motionEvent) -> {


            seekBar = (SeekBar) view;
            playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
            mediaPlayer_online.seekTo(playPosition);
            textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));

            // Returning false lets the SeekBar handle the touch itself and move its thumb.
            return false;
        });


        PlayerSeekBar_offline.setOnTouchListener((view, motionEvent) -> {


            seekBar_offline = (SeekBar) view;
            PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
            mediaPlayer_offline.seekTo(PlayPosition_offline_int);
            textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));

            return false;
        });


        download_mp3_btn.setOnClickListener(v -> {

            // Without the storage permission the download waits for the request result, whose
            // callback calls startDownload itself.
            if (checkPermission()) {
                startDownload(ViewURL);
                listen_online.setVisibility(View.GONE);
                open_mp3_storage.setVisibility(View.GONE);
                download_mp3_btn.setVisibility(View.GONE);
                listen_current_downloaded_mp3.setVisibility(View.GONE);
                updateSeekBar_offline();
                Toast.makeText(sound_files_poly_1_english_activity_track_19.this, R.string.please_waite, Toast.LENGTH_LONG).show();
            } else {
                requestPermission();
            }

        });


        // Each tap builds a new online player, releasing the previous one; since prepareAsync has
        // only just started, isPlaying is false here, so the else branch shows the pause icon and
        // playback begins later in the prepared listener.
        listen_online.setOnClickListener(v -> {
            Online_prepareMediaPlayer();
            // Set after the prepare call, which is fine because prepareAsync reports back through
            // the UI thread only after this handler returns.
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
        });


        listen_current_downloaded_mp3.setOnClickListener(v -> {

            offline_mp3_method();


        });

        //open_mp3_storage
        open_mp3_storage.setOnClickListener(v -> {

            // INVISIBLE rather than GONE so onRestart can detect a return from the storage screen
            // by checking listen_online.
            download_mp3_btn.setVisibility(View.INVISIBLE);
            listen_online.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.INVISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
            Intent intent = new Intent(sound_files_poly_1_english_activity_track_19.this, Sd__card_mp3__Activity.class);

            startActivity(intent);

        });


        // A maximum of 100 makes progress a percentage, the scale used by updateSeekBar, the touch
        // listeners and the buffering updates.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);


        // The File was built from a bare name, so its string form is just that name.
        String text = String.valueOf(file);
        file_name.setText(text);

        // Prepared at once so a previously downloaded file is ready to play without waiting.
        Offline_prepareMediaPlayer();


        ads();

    }


    //play the downloaded mp3
    private void offline_mp3_method() {

        // Toggles the offline player: pauses and cancels the pending tick if playing, otherwise
        // starts it and begins the tick loop.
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

        // The online controls become invisible so only one set of player controls is on screen.
        imagePlayPause.setVisibility(View.INVISIBLE);
        textCurrentTime.setVisibility(View.INVISIBLE);

        textTotalDuration.setVisibility(View.INVISIBLE);

        playerSeekBar.setVisibility(View.INVISIBLE);
        download_mp3_btn.setVisibility(View.GONE);

        listen_online.setVisibility(View.GONE);
        open_mp3_storage.setVisibility(View.GONE);

        listen_current_downloaded_mp3.setVisibility(View.GONE);
    }


    //when we lisen to the mp3 (it mean the file is downloaded and we replay it again)
    private void Offline_prepareMediaPlayer() {

        // Pending ticks are removed before release so the updater never reads a released player.
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();
        try {
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));
            mediaPlayer_offline.setOnPreparedListener(mediaPlayer1 -> {

                textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                updateSeekBar_offline();

            });
            // Buffering percent uses the same 0 to 100 scale as the seek bar and is drawn as
            // secondary progress.
            mediaPlayer_offline.setOnBufferingUpdateListener((mediaPlayer, i) -> PlayerSeekBar_offline.setSecondaryProgress(i));
            mediaPlayer_offline.setOnCompletionListener(mediaPlayer -> {

                PlayerSeekBar_offline.setProgress(0);
                imagePlayPause_offline.setImageResource(R.drawable.play);
                textCurrentTime_offline.setText(R.string.zero);
                textTotalDuration_offline.setText(R.string.zero);
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);

                // The completed player is reset and then replaced by a freshly prepared one, so
                // the track can be played again from the start.
                mediaPlayer.reset();
                progressBar.setVisibility(View.INVISIBLE);

                Offline_prepareMediaPlayer();


            });
            // Returns at once; the duration is only known in the prepared listener, which fills in
            // the total time label.
            mediaPlayer_offline.prepareAsync();


        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            // When the data source cannot be opened, the button for the downloaded file stays
            // hidden.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }

    }

    //When we run the program on the first time, we still online. Not downloaded yet.
    private void Online_prepareMediaPlayer() {
        // Same rebuild pattern as the offline player: cancel pending ticks, release, then create a
        // new instance.
        if (mediaPlayer_online != null) {
            handler.removeCallbacks(updater);
            mediaPlayer_online.release();
        }
        mediaPlayer_online = new MediaPlayer();
        try {
            mediaPlayer_online.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer_online.setDataSource(ViewURL);
            mediaPlayer_online.setOnPreparedListener(mediaPlayer1 -> {

                // Clears the flag before starting so the play button can control this player
                // normally afterwards.
                if (start_online_when_prepared) {
                    start_online_when_prepared = false;
                    mediaPlayer_online.start();
                }

                textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));
                updateSeekBar();

            });
            mediaPlayer_online.setOnBufferingUpdateListener((mediaPlayer, i) -> playerSeekBar.setSecondaryProgress(i));
            mediaPlayer_online.setOnCompletionListener(mediaPlayer -> {

                playerSeekBar.setProgress(0);
                imagePlayPause.setImageResource(R.drawable.play);
                textCurrentTime.setText(R.string.zero);
                textTotalDuration.setText(R.string.zero);

                mediaPlayer.reset();
                // Rebuilding here leaves the flag false, so after completion playback waits for
                // the play button instead of starting again by itself.
                Online_prepareMediaPlayer();


            });
            mediaPlayer_online.prepareAsync();


        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
        }

    }

    private void updateSeekBar() {

        if (mediaPlayer_online.isPlaying()) {

            // The float cast avoids integer division; e.g. position 30000 of 120000 ms gives 0.25
            // * 100 = 25.
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            // The updater calls this method again, forming a once-a-second loop that stops by
            // itself when the player is no longer playing.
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
     * Returns h:m:ss, adding hours only when nonzero; e.g. 3725000 ms gives hours 1, minutes
     * 125000 / 60000 = 2, seconds 5, so "1:2:05", since minutes are never zero-padded, while 74000
     * ms gives "1:14".
     */
    private String milliSecondToTimer(long milliSecondTime) {
        String timerString = "";
        String secondString;

        int hours = (int) (milliSecondTime / (1000 * 60 * 60));
        int minutes = (int) (milliSecondTime % (1000 * 60 * 60)) / (1000 * 60);
        int seconds = (int) ((milliSecondTime % (1000 * 60 * 60)) % (1000 * 60) / 1000);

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
     * Runs one second after each post on the UI thread, refreshes the bar (which re-posts it while
     * playing) and then the elapsed-time label.
     */
    private final Runnable updater = new Runnable() {

        @Override
        public void run() {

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
     * If the file already exists, it is played instead of being downloaded again; otherwise the
     * request is queued and a receiver waits for completion.
     */
    public void startDownload(String url) {
        DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);


        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        if (offline_URL.exists()) {
            Toast.makeText(sound_files_poly_1_english_activity_track_19.this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        } else {
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(sound_files_poly_1_english_activity_track_19.this, R.string.please_waite, Toast.LENGTH_LONG).show();

            request.setDescription(sound_files_poly_1_english_activity_track_19.this.getString(R.string.description));
            // Lets the download run over either Wi-Fi or mobile data.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));

            // The returned id is kept so the receiver can ignore completion broadcasts for other
            // downloads.
            downloadId = downloadManager.enqueue(request);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                this.registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));


            }
        }
    }

    /**
     * Stays -1 until a download is enqueued; the receiver compares against it.
     */
    private long downloadId = -1;

    /**
     * On the matching completion it shows the storage and listen buttons and re-prepares the
     * offline player so it opens the newly written file.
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

            Offline_prepareMediaPlayer();//ready to play the offline file.
        }
    };

    @Override
    public void onBackPressed() {
        // CLEAR_TOP returns to the existing track-list activity, if one is on the back stack,
        // instead of stacking a new one on top, and finish() closes this screen.
        Intent intent = new Intent(sound_files_poly_1_english_activity_track_19.this, sound_poly_1_part_1_english_activity.class);

        // The online player may still be null if listen online was never tapped.
        if (mediaPlayer_online != null && mediaPlayer_online.isPlaying()) {
            mediaPlayer_online.pause();

        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    private boolean checkPermission() {
        // The download is only started when this returns true; otherwise the click handler asks
        // for the permission first.
        return ContextCompat.checkSelfPermission(sound_files_poly_1_english_activity_track_19.this, WRITE_EXTERNAL_STORAGE) ==
                PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{
                WRITE_EXTERNAL_STORAGE

        }, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(final int requestcode, final String[] permission, final int[] grantresult) {
        // Only the first result is checked because a single permission is requested.
        switch (requestcode) {
            case PERMISSION_REQUEST_CODE:
                if (grantresult.length > 0 && grantresult[0] == PackageManager.PERMISSION_GRANTED) {
                    // The download starts straight away after the grant, without the button
                    // visibility changes made by the download click handler.
                    startDownload(ViewURL);
                } else {
                    Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();
                }
                break;
        }

    }

    /**
     * Initialises the ad network, then adds a 50 dp banner whose placement id comes from resources
     * to the container and starts loading it.
     */
    private void ads() {

        AudienceNetworkAds.initialize(this);

        ad_view_container = findViewById(R.id.ad_view_container);
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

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
            // The listen-online button comes back only if no online player was ever created.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            // The listen button for the local copy is shown only when the file is on disk.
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
        super.onResume();
        // A new ad is loaded every time the screen comes back to the foreground.
        if (adView != null) {
            adView.loadAd();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The storage button is shown again when the screen goes into the background.
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null) {

            // Clearing the flag keeps a prepare that is still running from starting playback while
            // the screen is in the background.
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
            imagePlayPause.setImageResource(R.drawable.play);

        }
        if (mediaPlayer_offline != null) {
            // Both play icons are reset so the buttons match the paused players when the screen
            // returns.
            imagePlayPause_offline.setImageResource(R.drawable.play);
            if (mediaPlayer_offline.isPlaying()) {
                mediaPlayer_offline.pause();
            }

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Callbacks are removed before the players are released so no queued tick reads a released
        // player.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);

        // the online player only exists once the user chose to listen online
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        // The offline player was created in onCreate, so no null check is needed here.
        mediaPlayer_offline.release();

        if (adView != null) {
            adView.destroy();
        }
    }
}
