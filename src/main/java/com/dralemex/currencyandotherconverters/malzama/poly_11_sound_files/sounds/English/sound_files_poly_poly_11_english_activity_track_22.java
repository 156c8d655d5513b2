/*
 * Plays one English audio track either by streaming it from a remote URL or from a copy saved in
 * the public Documents folder, and can download that copy with the system DownloadManager. Two
 * MediaPlayer instances work side by side: the online one is built when the listen-online button
 * is pressed, and the offline one is built in onCreate and rebuilt after each completion or
 * finished download. Each player has its own Handler and Runnable that poll the position once a
 * second, driving a 0-100 seek bar and time labels formatted by milliSecondToTimer. Buttons are
 * shown and hidden to move the user between streaming, downloading, playing the saved copy and the
 * storage screen, and a banner ad is loaded on create and reloaded on restart and resume.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_11_sound_files.sounds.English;

import android.Manifest;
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
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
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

public class sound_files_poly_poly_11_english_activity_track_22 extends AppCompatActivity {
    private ImageView imagePlayPause_offline;
    /**
     * Last online position in milliseconds read by the updater and shown in textCurrentTime.
     */
    public long currentDuration;
    /**
     * Last offline position in milliseconds read by updater_offline.
     */
    public long CurrentDuration_offline;
    /**
     * Offline seek target in milliseconds, computed from the offline seek bar's 0-100 progress on
     * each touch.
     */
    public int PlayPosition_offline_int;
    private SeekBar playerSeekBar;
    private SeekBar PlayerSeekBar_offline;
    public SeekBar seekBar,seekBar_offline ;
    /**
     * Online seek target in milliseconds, computed from the online seek bar's progress on each
     * touch.
     */
    public int playPosition;
    private TextView textCurrentTime, textCurrentTime_offline, textTotalDuration, textTotalDuration_offline;
    private TextView file_name;
    private MediaPlayer mediaPlayer_offline;
    private MediaPlayer mediaPlayer_online;
    /**
     * Set by the listen-online button so onPrepared starts playback; while set, the play button
     * leaves start() to onPrepared. Cleared in onPrepared and onPause.
     */
    private boolean start_online_when_prepared;
    private ImageView imagePlayPause;


    String ViewURL = "https://drive.google.com/uc?export=download&id=1rA-xw8Q98MFJAI6TZUPr5nkz3qtS88On";
    /**
     * Relative File used only for its name: it is the label on screen, the download's file name
     * and the tail of offline_URL.
     */
    File file = new File("poly 11 English track 22.mp3");
    /**
     * Absolute path that matches where startDownload tells DownloadManager to save
     * (DIRECTORY_DOCUMENTS plus the same name); its existence decides between playing and
     * downloading.
     */
    File offline_URL= new File(Environment.getExternalStorageDirectory() + "/Documents/" +file);


    Button download_mp3_btn ,listen_current_downloaded_mp3,listen_online,open_mp3_storage;


    String description = "";


    private ProgressBar progressBar;


    /**
     * Both handlers are created with the activity, so they are bound to the main looper and their
     * runnables update views on the UI thread.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();
    /**
     * Matched in onRequestPermissionsResult to resume the download after the user answers.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;
    private AdView adView;
    FrameLayout ad_view_container ;
    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are bound first, because every listener below and Offline_prepareMediaPlayer use
        // these fields.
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



        //hide status bar (fullscreen)
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        //hide ACTIONBAR
        ActionBar actionBar = getActionBar();
        // The platform action bar may be absent under an AppCompat theme, so it is hidden only
        // when present.
        if (actionBar != null) {
            actionBar.hide();
        }
        //Progressbar
        progressBar = findViewById(R.id.progressbar);
        progressBar.setVisibility(View.GONE);

        //hide player controls until playback starts
        imagePlayPause.setVisibility(View.GONE);
        imagePlayPause_offline.setVisibility(View.GONE);

        textCurrentTime.setVisibility(View.GONE);
        textCurrentTime_offline.setVisibility(View.GONE);

        textTotalDuration.setVisibility(View.GONE);
        textTotalDuration_offline.setVisibility(View.GONE);

        playerSeekBar.setVisibility(View.GONE);
        PlayerSeekBar_offline.setVisibility(View.GONE);



        // The saved-track button stays hidden until a download completes, the offline player
        // finishes, or onRestart finds the file.
        listen_current_downloaded_mp3.setVisibility(View.GONE);

        // Online play/pause toggle. It dereferences mediaPlayer_online, which exists once the
        // listen-online button has built it. Pausing also removes the pending updater so polling
        // stops, and the download and storage buttons appear only while paused.
        imagePlayPause.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mediaPlayer_online.isPlaying()) {

                    handler.removeCallbacks(updater);

                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);
                } else {
                    // start() is only valid once the player is prepared, so while the flag is set
                    // onPrepared performs the start instead.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);
                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    // Starts polling only if the player is already playing; when the start is
                    // deferred, onPrepared calls updateSeekBar again.
                    updateSeekBar();
                }
            }
        });

        imagePlayPause_offline.setOnClickListener(new OnClickListener() {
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


        // Maps the 0-100 progress to milliseconds. For example, a duration of 245000 ms gives
        // 245000 / 100 = 2450, and progress 40 gives 98000 ms. Because the integer division runs
        // first, the remainder is dropped. The listener runs before the SeekBar handles the event,
        // so the progress read is the one from the previous event. Returning false lets the
        // SeekBar still move its thumb.
        playerSeekBar.setOnTouchListener(new OnTouchListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                seekBar = (SeekBar) view;
                playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                return false;
            }
        });
        // Same mapping as the online bar, applied to the offline player.
        PlayerSeekBar_offline.setOnTouchListener(new OnTouchListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                seekBar_offline = (SeekBar) view;
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }

        });

        // With storage permission, startDownload either plays the existing file or enqueues a
        // download, and all chooser buttons are hidden. Without it, the permission is requested
        // and onRequestPermissionsResult starts the download on grant.
        download_mp3_btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (checkPermission()) {
                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    // This only schedules polling if the offline player happens to be playing.
                    updateSeekBar_offline();

                    Toast.makeText(sound_files_poly_poly_11_english_activity_track_22.this, R.string.please_waite,Toast.LENGTH_LONG).show();
                } else {
                    requestPermission();
                }

            }
        });
        // Each press releases any previous online player and builds a new one. The flag is set
        // after prepareAsync returns, but onPrepared is delivered later through the main looper,
        // so it still sees the flag.
        listen_online.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                Online_prepareMediaPlayer();
                start_online_when_prepared = true;
                // A freshly built player is not playing, so the else branch shows the pause icon,
                // and updateSeekBar does nothing until onPrepared runs.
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
        listen_current_downloaded_mp3.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                offline_mp3_method();

            }
        });
        // INVISIBLE rather than GONE marks that the storage screen was opened; onRestart checks
        // listen_online for INVISIBLE to restore the buttons.
        open_mp3_storage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
                Intent open_mp3 = new Intent (sound_files_poly_poly_11_english_activity_track_22.this , Sd__card_mp3__Activity.class);
                startActivity(open_mp3);
            }
        });

        // A maximum of 100 makes progress a percentage, which matches the /100 seek maths and the
        // buffering percent used as secondary progress.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);

        // String.valueOf on the relative File gives just the bare file name.
        String text = String.valueOf(file);
        file_name.setText(text);
        // Prepared up front so the total duration label is filled; if the file is missing, the
        // IOException branch keeps the saved-track button hidden.
        Offline_prepareMediaPlayer();

        ads();


    }//onCreate(Bundle savedInstanceState)




    /**
     * Toggles the offline player and switches the screen to offline controls. Online controls go
     * INVISIBLE, keeping their layout space, and the chooser buttons go GONE. It is reached from
     * the saved-track button and from startDownload when the file already exists.
     */
    private void offline_mp3_method() {
        progressBar.setVisibility(View.INVISIBLE);
        if (mediaPlayer_offline.isPlaying()) {

            handler_offline.removeCallbacks(updater_offline);

            mediaPlayer_offline.pause();
            imagePlayPause_offline.setImageResource(R.drawable.play);
            // After pausing, the player is not playing, so this call schedules nothing.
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
     * The pending updater is removed before release so it does not query a released player.
     * Listeners are attached before prepareAsync so none of the callbacks are missed.
     */
    private void Offline_prepareMediaPlayer() {
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();
        mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                // The buffering percent (0-100) fits the seek bar's maximum of 100 directly.
                PlayerSeekBar_offline.setSecondaryProgress(percent);
            }
        });
        // On completion the UI is reset and the saved-track button shown again. The finished
        // player is reset and then released by the rebuild, so the next press uses a freshly
        // prepared instance.
        mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                PlayerSeekBar_offline.setProgress(0);
                imagePlayPause_offline.setImageResource(R.drawable.play);
                textCurrentTime_offline.setText(R.string.zero);
                textTotalDuration_offline.setText(R.string.zero);
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                mediaPlayer.reset();
                progressBar.setVisibility(View.INVISIBLE);
                Offline_prepareMediaPlayer();
            }
        });
        try {
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // The data source is the absolute path string of the saved copy.
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));
            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @SuppressLint("SetTextI18n")
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {

                    // Only the total duration is shown here; playback starts later from
                    // offline_mp3_method or the play button.
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();
                }
            });
            mediaPlayer_offline.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            // An IOException from opening the file hides the saved-track button; the other
            // exceptions are only printed.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }
//ONLINE
    private void Online_prepareMediaPlayer() {
        // Mirrors Offline_prepareMediaPlayer for the remote URL: it releases the old player,
        // removes its updater, then builds and prepares a new one asynchronously.
        if (mediaPlayer_online != null) {
            handler.removeCallbacks(updater);
            mediaPlayer_online.release();
        }
        mediaPlayer_online = new MediaPlayer();
        mediaPlayer_online.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {
                playerSeekBar.setSecondaryProgress(percent);
            }
        });
        // The player stays in the completed state, so a later start() from the play button replays
        // from the beginning; the total duration label is kept.
        mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                playerSeekBar.setProgress(0);
                imagePlayPause.setImageResource(R.drawable.play);
                textCurrentTime.setText(R.string.zero);
            }
        });
        try {
            mediaPlayer_online.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer_online.setDataSource(ViewURL);
            mediaPlayer_online.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @SuppressLint("SetTextI18n")
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    // The flag is consumed once, so a later preparation does not auto-start unless
                    // listen-online sets it again.
                    if (start_online_when_prepared) {
                        start_online_when_prepared = false;
                        mediaPlayer_online.start();
                    }
                    textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));
                    updateSeekBar();
                }
            });
            // prepareAsync keeps the network fetch off the UI thread, and the outcome arrives in
            // onPrepared.
            mediaPlayer_online.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
        }
    }  //ONLINE

    /**
     * Progress is position divided by duration as a float, times 100. For example, 98000 / 245000
     * = 0.4, giving 40; without the float cast the division would give 0. Each call reposts the
     * updater, which calls back here, so the loop ends on the first tick after playback stops.
     */
    private void updateSeekBar() {
        if (mediaPlayer_online.isPlaying()) {
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            handler.postDelayed(updater, 1000);

        }
    }

    private final Runnable updater = new Runnable() {
        @SuppressLint("SetTextI18n")
        @Override
        public void run() {
            // The bar is refreshed and the next tick scheduled before the label is updated.
            updateSeekBar();
            currentDuration = mediaPlayer_online.getCurrentPosition();
            textCurrentTime.setText(milliSecondToTimer(currentDuration));

        }
    };

    /**
     * Formats milliseconds as h:m:ss, leaving out hours when zero and padding only the seconds.
     * For example, 3725000 gives hours 1, remainder 125000, minutes 2 and seconds 5, so "1:2:05";
     * 98000 gives "1:38".
     */
    private String milliSecondToTimer(long milliSecond) {
        String timerString ;
        int hours = (int) (milliSecond / (1000 * 60 * 60));
        int remainder = (int) (milliSecond % (1000 * 60 * 60));
        int minutes = remainder / (1000 * 60);
        int seconds = (remainder % (1000 * 60)) / 1000;

        timerString = (hours > 0 ? hours + ":" : "") + minutes + ":" + (seconds < 10 ? "0" + seconds : "" + seconds);
        return timerString;
    }

    /**
     * The request is built first but only enqueued when the file is absent. Its destination
     * (DIRECTORY_DOCUMENTS plus the file name) is the same path as offline_URL, so the finished
     * download can be played from there.
     */
    public void startDownload(String url) {
        DownloadManager downloadManager =  (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // Play the existing file instead of downloading it again
        if (offline_URL.exists()) {
            Toast.makeText(this, R.string.mp3_exist,Toast.LENGTH_SHORT).show();
            offline_mp3_method();

        } else {
            progressBar.setVisibility(View.VISIBLE);

            Toast.makeText(this, R.string.please_waite,Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            // The download may run over Wi-Fi or mobile data.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            request.setDestinationInExternalPublicDir(
                    Environment.DIRECTORY_DOCUMENTS,
                    String.valueOf(file));

            // The id is kept so onComplete can ignore broadcasts for other downloads.
            downloadId = downloadManager.enqueue(request);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    // The receiver is registered on each enqueue, for the platform's
                    // download-complete broadcast.
                    registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
                }
        }
    }

    /**
     * Stays -1 until a download is enqueued.
     */
    private long downloadId = -1;

    /**
     * Acts only on the broadcast for this screen's download, then shows the storage and
     * saved-track buttons.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @SuppressLint("SetTextI18n")
        @Override
        public void onReceive(Context ctx, Intent intent) {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctx, R.string.finished,Toast.LENGTH_LONG).show();
            download_mp3_btn.setVisibility(View.INVISIBLE);

            progressBar.setVisibility(View.INVISIBLE);

            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            updateSeekBar_offline();
            // The offline player is rebuilt so its data source opens the newly written file.
            Offline_prepareMediaPlayer();
        }
    };

    @Override
    public void onBackPressed() {
        // Back returns to the parent screen, clearing the screens above it, and finishes this one.
        Intent disPlay_All_Category_Activity = new Intent(sound_files_poly_poly_11_english_activity_track_22.this, English_sound_files_poly_11_activity.class);
       // The online stream is paused here; both players are also paused by onPause as the activity
       // leaves.
       if ( mediaPlayer_online != null && mediaPlayer_online.isPlaying() ){
        mediaPlayer_online.pause();
       }
        disPlay_All_Category_Activity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(disPlay_All_Category_Activity);
        finish();
    }

    private boolean checkPermission() {
        // Only WRITE_EXTERNAL_STORAGE is checked before downloading.
        int result = ContextCompat.checkSelfPermission(sound_files_poly_poly_11_english_activity_track_22.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED ;
    }


    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch(requestCode){
            case PERMISSION_REQUEST_CODE:
                // Only one permission is requested, so only index 0 is inspected; on grant the
                // download starts without another tap.
                if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                    startDownload(ViewURL);
                } else {
                    Toast.makeText(sound_files_poly_poly_11_english_activity_track_22.this, R.string.allow_please,Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    //ads
    private void ads() {


        // The ads SDK is initialised, then a 50dp banner with the placement id from resources is
        // added to the container and loaded.
        AudienceNetworkAds.initialize(this);
        ad_view_container = findViewById(R.id.ad_view_container);
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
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
            // The listen-online button comes back only if no online player has been built yet;
            // once one exists, streaming continues through the play button.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            // The saved-track button is shown only when the file is on disk.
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
        if (adView != null) {
            adView.loadAd();
        }
    }
    @Override
    protected void onPause() {
        super.onPause();
        // The storage button is made visible whenever the screen is paused.
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null){
            // Clearing the flag stops a preparation still in flight from starting playback after
            // the screen has left.
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
            imagePlayPause.setImageResource(R.drawable.play);

        }
        if (mediaPlayer_offline!=null){
            imagePlayPause_offline.setImageResource(R.drawable.play);
            if (mediaPlayer_offline.isPlaying()) {
                mediaPlayer_offline.pause();
            }

        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Callbacks are removed before release so no pending runnable touches a released player.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);

        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        // mediaPlayer_offline is created in onCreate, so it is released here without a null check.
        mediaPlayer_offline.release();
        if (adView != null) {
            adView.destroy();
        }
    }


    /**
     * Same percentage and once-a-second loop as updateSeekBar, using the offline player and
     * handler.
     */
    private void updateSeekBar_offline() {
        if (mediaPlayer_offline.isPlaying()) {
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
            handler_offline.postDelayed(updater_offline, 1000);

        }
    }

    /**
     * Refreshes the offline bar and schedules the next tick, then shows the current offline
     * position.
     */
    private final Runnable updater_offline = new Runnable() {
        @SuppressLint("SetTextI18n")
        @Override
        public void run() {
            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));

        }
    };
}
