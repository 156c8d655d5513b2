/*
 * Plays one fixed English audio track either by streaming it from a download link or from a copy
 * saved under the shared Documents folder, and fetches that copy with the system DownloadManager.
 * Two independent MediaPlayers each have their own seek bar, time labels, Handler and
 * self-reposting Runnable, and their prepare methods rebuild them whenever a track finishes.
 * Button clicks drive most of the state by toggling view visibility: streaming hides the download
 * controls, and a download completion broadcast reveals the play-downloaded button. Opening the
 * storage screen marks the buttons INVISIBLE so onRestart can restore them. Write permission is
 * checked before a download, and lifecycle callbacks pause playback, reload the banner ad and
 * release both players.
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

public class sound_files_poly_poly_11_english_activity_track_17 extends AppCompatActivity {

    /**
     * Matched in onRequestPermissionsResult to recognise the answer to requestPermission.
     */
    private final static int PERMISSION_REQUEST_CODE=1;

    /**
     * Streamed by the online player and passed to startDownload as the download source.
     */
    String ViewURL = "https://drive.google.com/uc?export=download&id=1Gr5h7xa69pEqWzFpuf7XrWilRphmC8In";
    /**
     * Relative File used only for its name: it is shown in the title view, appended to the
     * Documents path below and used as the download file name.
     */
    File file = new File("poly 11 English track 17.mp3");
    /**
     * Absolute path of the downloaded copy; the offline player reads it, and startDownload checks
     * it to skip downloading a file already present.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);

    private ImageView imagePlayPause,imagePlayPause_offline;
    private SeekBar playerSeekBar,PlayerSeekBar_offline;
    private TextView textCurrentTime, textTotalDuration, file_name,
            textCurrentTime_offline,textTotalDuration_offline;
    private ProgressBar progressBar;

    String description = "";

    private MediaPlayer mediaPlayer_online, mediaPlayer_offline;
    /**
     * Set when Listen online builds a fresh player; onPrepared starts playback and clears it, and
     * the play/pause button skips its own start while it is still set, so start is not called
     * before preparation ends.
     */
    private boolean start_online_when_prepared;
    Button listen_current_downloaded_mp3,download_mp3_btn,listen_online,open_mp3_storage;

    public SeekBar seekBar, seekBar_offline;
    /**
     * Seek targets in milliseconds, derived from the seek bar percentage in the touch listeners.
     */
    public int playPosition,PlayPosition_offline_int;

    public long currentDuration, CurrentDuration_offline;

    /**
     * Both handlers are created on the main thread, so the updater Runnables they post touch the
     * views safely, one tick per second.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();

    private AdView adView;
    FrameLayout ad_view_container;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sound_files_main_screen_activity);

        file_name=findViewById(R.id.file_name_online_offline_screen);

        listen_current_downloaded_mp3=findViewById(R.id.listen_current_downloaded_mp3_btn);
        download_mp3_btn=findViewById(R.id.download_mp3_btn);
        listen_online=findViewById(R.id.listen_online);
        open_mp3_storage=findViewById(R.id.open_mp3_storage);

        imagePlayPause=findViewById(R.id.imagePlayPause);
        imagePlayPause_offline=findViewById(R.id.imagePlayPause_offline);

        textCurrentTime=findViewById(R.id.textCurrentTime);
        textCurrentTime_offline=findViewById(R.id.textCurrentTime_offline);
        textTotalDuration=findViewById(R.id.textTotalDuration);
        textTotalDuration_offline=findViewById(R.id.textTotalDuration_offline);

        playerSeekBar=findViewById(R.id.playerSeekBar);
        PlayerSeekBar_offline=findViewById(R.id.PlayerSeekBar_offline);

        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);

        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        progressBar=findViewById(R.id.progressbar);
        progressBar.setVisibility(View.GONE);

        // Every player control starts hidden and appears only once the user picks online or
        // downloaded playback.
        imagePlayPause.setVisibility(View.GONE);
        imagePlayPause_offline.setVisibility(View.GONE);
        textCurrentTime.setVisibility(View.GONE);
        textCurrentTime_offline.setVisibility(View.GONE);
        textTotalDuration.setVisibility(View.GONE);
        textTotalDuration_offline.setVisibility(View.GONE);
        playerSeekBar.setVisibility(View.GONE);
        PlayerSeekBar_offline.setVisibility(View.GONE);

        // Stays hidden until a download completes, an offline playback ends or onRestart finds the
        // file on disk.
        listen_current_downloaded_mp3.setVisibility(View.GONE);

        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The online player is non-null here, because this button only becomes visible
                // after the Listen online click has created it.
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);

                } else {
                    // While the flag is still true the player may still be preparing, and
                    // onPrepared will start it.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);
                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);


                    // Restarts the once-per-second refresh; it posts nothing if the player is not
                    // yet playing, in which case onPrepared starts the chain.
                    updateSeekBar();
                }
            }
        });

        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The offline player always exists here, since onCreate builds it before any click
                // can occur.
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
            public boolean onTouch(View v, MotionEvent event) {

                seekBar = (SeekBar) v;
                // The bar runs 0 to 100, so the duration is cut into hundredths first: a 185432 ms
                // track at progress 40 gives (185432 / 100) * 40 = 1854 * 40 = 74160 ms.
                playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));

                // Returning false leaves the touch to the SeekBar itself, so its thumb still
                // moves.
                return false;
            }
        });

        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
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

                // The DownloadManager writes into the public Documents folder, so storage
                // permission must be granted first; otherwise the system dialog is shown and the
                // result arrives in onRequestPermissionsResult.
                if (checkPermission())
                {
                    startDownload(ViewURL);

                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);

                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    updateSeekBar_offline();

                    Toast.makeText(sound_files_poly_poly_11_english_activity_track_17.this,
                            R.string.please_waite,
                            Toast.LENGTH_LONG).show();
                }else {
                    requestPermission();
                }

            }
        });

        listen_online.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onClick(View v) {

                // Releases any earlier online player and starts an asynchronous prepare; the flag
                // set next is still seen in time because the prepared callback is delivered later
                // on this same main thread.
                Online_prepareMediaPlayer();
                start_online_when_prepared = true;

                // A freshly created player is never playing, so the else branch runs, showing the
                // pause icon ahead of the start that onPrepared performs.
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
                offline_mp3_method();
            }
        });

        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // INVISIBLE, not GONE, serves as the marker onRestart checks to know the storage
                // screen was opened from here.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);

                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);

                Intent intent=new Intent(
                        sound_files_poly_poly_11_english_activity_track_17.this,
                        Sd__card_mp3__Activity.class);

                startActivity(intent);
            }
        });

        // A maximum of 100 makes progress a percentage, the same scale the buffering callbacks
        // report for secondary progress.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);
        String full__mp3_file=String.valueOf(file);
        file_name.setText(full__mp3_file);

        // Prepared at startup so a copy downloaded earlier can be played at once; when the file is
        // absent the IOException branch hides the play-downloaded button.
        Offline_prepareMediaPlayer();

        ads();
    }

    /**
     * Toggles the offline player, then swaps the screen to the offline controls and hides the
     * online ones and the four action buttons.
     */
    private void offline_mp3_method() {

        progressBar.setVisibility(View.INVISIBLE);

        if (mediaPlayer_offline.isPlaying()) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.pause();
            imagePlayPause_offline.setImageResource(R.drawable.play);

            // After the pause this posts nothing, since updateSeekBar_offline only reschedules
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

        imagePlayPause.setVisibility(View.INVISIBLE);
        textCurrentTime.setVisibility(View.INVISIBLE);
        textTotalDuration.setVisibility(View.INVISIBLE);
        playerSeekBar.setVisibility(View.INVISIBLE);

        download_mp3_btn.setVisibility(View.GONE);
        listen_online.setVisibility(View.GONE);
        open_mp3_storage.setVisibility(View.GONE);
        listen_current_downloaded_mp3.setVisibility(View.GONE);

    }

    private void Offline_prepareMediaPlayer(){
        // Stops the refresh chain before releasing, so the Runnable never queries a released
        // player.
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();
        try {
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));
            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override public void onPrepared(MediaPlayer mp) {

                    // Fills in the total length once the file is ready; the seek bar call does
                    // nothing unless playback has already begun.
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();
                }
            });
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent){
                    PlayerSeekBar_offline.setSecondaryProgress(percent);
                }
            });
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {

                    // Resets the controls and rebuilds the player; mp is the current offline
                    // player, so the call below releases it and replaces it with a newly prepared
                    // one.
                    PlayerSeekBar_offline.setProgress(0);

                    imagePlayPause_offline.setImageResource(R.drawable.play);

                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);

                    // Lets the user replay the downloaded track after it ends.
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);

                    mp.reset();
                    progressBar.setVisibility(View.INVISIBLE);

                    Offline_prepareMediaPlayer();
                }
            });
            // Returns at once; duration and the prepared listener only become available once
            // preparation finishes.
            mediaPlayer_offline.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            // An IOException from setting the data source hides the button, so a missing file
            // cannot be offered for playback.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }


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
                public void onPrepared(MediaPlayer mp) {
                    // Starts only when the Listen online click asked for it, and clears the flag
                    // so later prepares from completion do not auto-play.
                    if (start_online_when_prepared) {
                        start_online_when_prepared = false;
                        mediaPlayer_online.start();
                    }

                    textTotalDuration.setText(
                            milliSecondToTimer(mediaPlayer_online.getDuration()));
                    // Now that playback may be running, this starts the per-second refresh chain.
                    updateSeekBar();
                }
            });

            mediaPlayer_online.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent){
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

                    mp.reset();

                    // Rebuilds the stream player so it can be played again from the start with a
                    // fresh prepare.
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
     * The float cast keeps the ratio from truncating to zero: 30000 ms into a 120000 ms track
     * gives 0.25 * 100 = 25; the updater then calls back here after 1000 ms, so the chain ends by
     * itself once playback stops.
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
     * Calls updateSeekBar first, which reposts this Runnable while the player is playing, then
     * refreshes the elapsed time label.
     */
    private final Runnable updater = new Runnable() {
        @SuppressLint("SetTextI18n")
        @Override
        public void run() {
            updateSeekBar();

            currentDuration=mediaPlayer_online.getCurrentPosition();

            textCurrentTime.setText(milliSecondToTimer(currentDuration));
        }
    };

    /**
     * Same per-second chain as updater, for the offline player and its own handler.
     */
    private final Runnable updater_offline = new Runnable() {
        @SuppressLint("SetTextI18n")
        @Override
        public void run() {
            updateSeekBar_offline();

            CurrentDuration_offline=mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };

    /**
     * Splits milliseconds into hours, minutes and seconds; 3725000 ms gives 1 hour, 2 minutes and
     * 5 seconds, formatted as "1:2:05".
     */
    @SuppressLint("DefaultLocale")
    private String milliSecondToTimer(long milliSeconds) {

        String timeString = "";
        String secondeString;

        int hours = (int) (milliSeconds / (1000 * 60 * 60));
        int minutes = (int) ((milliSeconds % (1000 * 60 * 60)) / (1000 * 60));
        int seconds = (int) ((milliSeconds % (1000 * 60 * 60) % (1000 * 60) / 1000));
        // The hours field appears only for tracks of an hour or more, so 65000 ms becomes "1:05".
        if (hours > 0) {
            timeString = hours + ":";
        }

        // Only seconds are padded to two digits; minutes are left as they are.
        if (seconds < 10) {
            secondeString = "0" + seconds;
        } else {
            secondeString = "" + seconds;
        }
        timeString = timeString + minutes + ":" + secondeString;

        return timeString;
    }

    /**
     * Plays the existing copy when it is already on disk, and otherwise enqueues a download of the
     * given URL and registers the completion receiver.
     */
    public void startDownload(String ViewURL) {
        DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(ViewURL);

        DownloadManager.Request request = new DownloadManager.Request(uri);
        // The system notification stays visible while downloading and after it completes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        if (offline_URL.exists()) {
            Toast.makeText(this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();

            // Skips the download and plays the file that is already present.
            offline_mp3_method();

        }else {
            progressBar.setVisibility(View.VISIBLE);

            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            // The download may use Wi-Fi or mobile data.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // Saves into the public Documents folder under the same name that offline_URL points
            // to, so the offline player reads this file.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // The returned id lets onComplete ignore completion broadcasts from other downloads.
            downloadId = downloadManager.enqueue(request);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }

        }
    }

    /**
     * Stays -1 until the first enqueue; onComplete compares the broadcast id against it.
     */
    private long downloadId = -1;

    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @SuppressLint("SetTextI18n")
        @Override
        public void onReceive(Context ctxt, Intent intent) {
            // Completion broadcasts are system-wide, so any id other than ours is ignored.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }

            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);

            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            updateSeekBar_offline();

            // The startup prepare found no file or an old one, so the player is rebuilt to read
            // the finished download.
            Offline_prepareMediaPlayer();
        }
    };


    /**
     * Only the online player is paused here.
     */
    @Override
    public void onBackPressed() {
        // CLEAR_TOP returns to an existing instance of the list screen instead of stacking a new
        // one, and finish removes this screen.
        Intent intent =new Intent(this,
                English_sound_files_poly_11_activity.class);
        if (mediaPlayer_online !=null && mediaPlayer_online.isPlaying()) {
            mediaPlayer_online.pause();
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

        /**
         * Reports whether write access to external storage is currently granted.
         */
        private boolean checkPermission() {
            int result= ContextCompat.checkSelfPermission(this,
                    WRITE_EXTERNAL_STORAGE);
            return result== PackageManager.PERMISSION_GRANTED;
        }

        private void requestPermission() {
            ActivityCompat.requestPermissions(this, new String[]{WRITE_EXTERNAL_STORAGE},
                    PERMISSION_REQUEST_CODE);
        }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {


        switch (requestCode)
        {
            case PERMISSION_REQUEST_CODE:
                // An interrupted request delivers an empty result array, so the length check comes
                // before reading the first entry.
                if(grantResults.length>0 && grantResults[0]== PackageManager.PERMISSION_GRANTED)
                {
                    // Starts the download directly, without the button hiding the download click
                    // performs.
                    startDownload(ViewURL);
                }
                else {
                    Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

        /**
         * Initialises the Audience Network SDK, then adds a 50-dp banner to the container and
         * loads it.
         */
        private void ads() {

            AudienceNetworkAds.initialize(this);

            ad_view_container= findViewById(R.id.ad_view_container);
            adView = new AdView(this, getString(R.string.facebook_banner),
                    AdSize.BANNER_HEIGHT_50);

            // Looks up the same container view just stored in ad_view_container.
            FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);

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
                // Listen online is offered again only while no online player has been created yet.
                listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
                // The play-downloaded button is only shown when the downloaded file exists.
                if (offline_URL.exists()) {
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                }
            }
            // Reloads the banner on return to this screen.
            if (adView != null)
            {
                adView.loadAd();
            }
        }

        @Override
        protected void onResume() {
            super.onResume();
            if(adView!=null)
            {
                adView.loadAd();
            }
        }

        @Override
        protected void onPause()
        {
            super.onPause();

            // Keeps the storage button reachable after leaving the screen.
            open_mp3_storage.setVisibility(View.VISIBLE);
            if (mediaPlayer_online!=null)
            {
                // Clearing the flag stops a player that is still preparing from starting while the
                // screen is in the background.
                start_online_when_prepared = false;
                if (mediaPlayer_online.isPlaying()) {
                    mediaPlayer_online.pause();
                }

                imagePlayPause.setImageResource(R.drawable.play);

            }

            if (mediaPlayer_offline!=null)
            {
                // Shows the play icon so the button matches the paused state on return.
                imagePlayPause_offline.setImageResource(R.drawable.play);
                if (mediaPlayer_offline.isPlaying()) {
                    mediaPlayer_offline.pause();
                }
            }
        }

        @Override
        protected void onDestroy() {
            super.onDestroy();

            // Removing pending refreshes first keeps the Runnables from reading the players
            // released below.
            handler.removeCallbacks(updater);
            handler_offline.removeCallbacks(updater_offline);

            // The online player only exists once the user has chosen to listen online
            if (mediaPlayer_online!=null)
            {
                mediaPlayer_online.release();
            }
            // The offline player always exists here, since onCreate built it, so no null check is
            // used.
            mediaPlayer_offline.release();

            if (adView!=null)
            {
                // Frees the banner ad view along with the screen.
                adView.destroy();
            }
        }

}
