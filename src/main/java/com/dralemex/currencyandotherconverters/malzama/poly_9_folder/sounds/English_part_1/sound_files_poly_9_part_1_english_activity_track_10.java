/*
 * Plays one English audio track in two ways on one screen: streamed from a remote URL, or from a
 * copy downloaded to the public Documents folder. Each way has its own panel with its own
 * MediaPlayer, Handler and Runnable. A prepare method builds the player asynchronously, and while
 * it plays, the update method and the runnable call each other once a second to move a 0–100 seek
 * bar and the elapsed-time label. Downloads go through DownloadManager, and a broadcast receiver
 * matching the saved download id shows the local-playback button and rebuilds the local player.
 * Button visibility holds the screen state: click listeners, the receiver, onRestart and onPause
 * change it, and a banner ad is loaded at creation and reloaded on restart and resume.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_9_folder.sounds.English_part_1;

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

import java.io.File;
import java.io.IOException;

public class sound_files_poly_9_part_1_english_activity_track_10 extends AppCompatActivity {

    /**
     * Remote source of the track. Online_prepareMediaPlayer streams from it and startDownload
     * hands it to DownloadManager, so both panels play the same audio.
     */
    String ViewURL = "https://drive.google.com/uc?export=download&id=1hgPWI00QMibc2H9Ni9sD-At_AIpsFqvM";

    /**
     * Relative File used only for its name. Its string form is the title shown in file_name and
     * the file name given to the download request.
     */
    File file = new File("poly 9  English track 10.mp3");
    /**
     * Absolute path of the local copy, built from the external storage root plus Documents and the
     * name above. startDownload saves into the public Documents directory under the same name, so
     * the offline player and the exists checks in startDownload and onRestart all look at the
     * downloaded file.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory() + "/Documents/"+file);

    Button download_mp3_btn,listen_online,open_mp3_storage,listen_current_downloaded_mp3;
    String description="";
    private TextView textCurrentTime, textTotalDuration , textCurrentTime_offline, textTotalDuration_offline;
    private MediaPlayer mediaPlayer_online, mediaPlayer_offline;
    /**
     * Set right after a streaming player is created. It is cleared in onPrepared once playback
     * starts, or in onPause. While it is true, the play/pause button does not call start, because
     * that player is still preparing.
     */
    private boolean start_online_when_prepared;
    /**
     * Both handlers run on the main thread. Each reposts its runnable every second only while its
     * player is playing, and removeCallbacks stops the loop before a pause or a release.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();
    private SeekBar playerSeekBar,PlayerSeekBar_offline;
    public SeekBar seekBar,seekBar_offline;
    private ImageView imagePlayPause,imagePlayPause_offline;
    private TextView file_name;

    /**
     * Last seek targets in milliseconds, computed from the touched seek bar's 0–100 progress.
     */
    public int playPosition,PlayPosition_offline_int;

    public long currentDuration, CurrentDuration_offline;

    private ProgressBar progressBar;
    private AdView adView;
    FrameLayout ad_view_container;

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sound_files_main_screen_activity);

        file_name = findViewById(R.id.file_name_online_offline_screen);

        listen_current_downloaded_mp3 = findViewById(R.id.listen_current_downloaded_mp3_btn);
        download_mp3_btn =findViewById(R.id.download_mp3_btn);
        listen_online =findViewById(R.id.listen_online);
        open_mp3_storage =findViewById(R.id.open_mp3_storage);

        imagePlayPause = findViewById(R.id.imagePlayPause);
        imagePlayPause_offline = findViewById(R.id.imagePlayPause_offline);

        textCurrentTime = findViewById(R.id.textCurrentTime);
        textCurrentTime_offline = findViewById(R.id.textCurrentTime_offline);

        textTotalDuration = findViewById(R.id.textTotalDuration);
        textTotalDuration_offline = findViewById(R.id.textTotalDuration_offline);

        playerSeekBar = findViewById(R.id.playerSeekBar);
        PlayerSeekBar_offline = findViewById(R.id.PlayerSeekBar_offline);


        // Fullscreen hides the status bar. The framework action bar is hidden too if the window
        // has one.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        final ActionBar actionBar = getActionBar();
        if(actionBar!=null)
        {
            actionBar.hide();
        }

        progressBar = findViewById(R.id.progressbar);
        progressBar.setVisibility(View.GONE);
//================================ set visibility ===================================

        imagePlayPause.setVisibility(View.GONE);
        // Every player control starts hidden. A panel appears only after the user picks streaming
        // or local playback, and the listen-downloaded button appears only after a finished
        // download or a return with the file present.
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
                // Play/pause for the stream. A pause stops the seek bar loop first and then shows
                // the download and storage buttons again. Resuming hides them.
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);

                    open_mp3_storage.setVisibility(View.VISIBLE);
                }
                else {
                    // While a prepare started by listen_online is still pending, only the icon
                    // changes here. onPrepared then starts playback and the seek bar loop itself.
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
//==================================================== offline ====================

        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same toggle for the local file, but without the pending-prepare check, since
                // nothing starts the offline player automatically.
                if (mediaPlayer_offline.isPlaying()) {
                    handler_offline.removeCallbacks(updater_offline);
                    mediaPlayer_offline.pause();
                    imagePlayPause_offline.setImageResource(R.drawable.play);

                }
                else {
                    mediaPlayer_offline.start();
                    imagePlayPause_offline.setImageResource(R.drawable.pause);

                    updateSeekBar_offline();
                }
            }
        });
//============================ playerSeekBar ===================================

        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar = (SeekBar) v;
                // The 0–100 progress is scaled to a time. For a 245000 ms track at progress 40,
                // duration/100 is 2450 and the target is 98000 ms. The integer division truncates
                // first, so a 245999 ms track gives 2459 × 40 = 98360 ms. Returning false leaves
                // the touch to the SeekBar, so the thumb still moves.
                playPosition = (mediaPlayer_online.getDuration()/100)*seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                return false;
            }
        });
//==================================================== offline =================================

        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar_offline = (SeekBar) v;
                // Same scaling for the local player. The label shows the player's position read
                // after seekTo, not the computed target.
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration()/100)*seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });

        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without the storage permission, nothing is enqueued. requestPermission asks for
                // it, and onRequestPermissionsResult starts the download if it is granted.
                if (checkPermission()) {
                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    // updateSeekBar_offline reposts only while the local player is playing, so
                    // here it only refreshes the bar if a local track is already running.
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_9_part_1_english_activity_track_10.this,R.string.please_waite,Toast.LENGTH_LONG).show();
                } else {
                    requestPermission();
                }
            }
        });





        listen_online.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onClick(View v) {
                // Each tap builds a fresh streaming player and releases any old one. Setting the
                // flag afterwards is enough, because onPrepared arrives later through the main
                // thread's message queue, after this handler returns.
                Online_prepareMediaPlayer();
                start_online_when_prepared = true;

                // A player that was just created is not playing yet, so the else branch sets the
                // pause icon. updateSeekBar does nothing until playback begins, and the loop
                // really starts from onPrepared.
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);

                }
                else {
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
            @SuppressLint("SetTextI18n")
            @Override
            public void onClick(View v) {
                offline_mp3_method();

            }
        });


        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The buttons are hidden before leaving for the storage list. onRestart shows
                // them again when the user comes back.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);

                Intent intent = new Intent(sound_files_poly_9_part_1_english_activity_track_10.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });






        // Both bars use a 0–100 scale. The touch listeners, the update methods and the buffering
        // percentage all assume it.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);

        String str = String.valueOf(file);

        file_name.setText(str);


        // The local player is prepared at startup whether or not the file exists. It plays only
        // after the listen-downloaded button or the offline play button is tapped.
        Offline_prepareMediaPlayer();

        ads();
    }

    /**
     * Toggles local playback and switches the screen to the offline panel. The offline controls
     * become visible, the online ones INVISIBLE so they keep their layout space, and the four
     * action buttons GONE. The spinner is hidden here because startDownload also takes this path
     * when the file already exists.
     */
    private void offline_mp3_method() {
        progressBar.setVisibility(View.INVISIBLE);
        if (mediaPlayer_offline.isPlaying()) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.pause();
            imagePlayPause_offline.setImageResource(R.drawable.play);


            // After the pause the player is no longer playing, so this call returns without
            // posting a tick.
            updateSeekBar_offline();
        }
        else {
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

    @SuppressLint("SetTextI18n")
    private void Offline_prepareMediaPlayer() {
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();
        try {
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer_offline.setDataSource(offline_URL +"");
            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Runs when preparation finishes. It fills in the total length and updates the
                    // bar, which does nothing unless the player is already playing.
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();
                }
            });
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    // percent runs from 0 to 100, the same range as the seek bar maximum, so it is
                    // used directly as secondary progress.
                    PlayerSeekBar_offline.setSecondaryProgress(percent);
                }
            });
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener()  {
                @SuppressLint("SetTextI18n")
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // At the end of the track, the panel resets to zero and the listen button
                    // returns. The finished player is reset and then replaced by a freshly
                    // prepared one, so the track can be played again from the start.
                    PlayerSeekBar_offline.setProgress(0); imagePlayPause_offline.setImageResource(R.drawable.play);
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
            // An IOException from setDataSource hides the listen-downloaded button. The other two
            // exceptions are only logged, which leaves the unprepared player in the field.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }

    @SuppressLint("SetTextI18n")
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
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener()  {
                @SuppressLint("SetTextI18n")
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // At the end of the stream, the bar and labels reset and a new streaming
                    // player is prepared. The flag is already false, so this one waits for the
                    // play button.
                    playerSeekBar.setProgress(0); imagePlayPause.setImageResource(R.drawable.play);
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

    private void updateSeekBar() {
        // Progress is the played fraction times 100: at 61250 ms of a 245000 ms track that is 0.25
        // × 100, so 25. Posting the next tick only while playing lets the loop end by itself on
        // pause or completion.
        if (mediaPlayer_online.isPlaying()) {
            playerSeekBar.setProgress((int) ((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration() * 100));
            handler.postDelayed(updater, 1000);
        }
    }

    private void updateSeekBar_offline() {
        if (mediaPlayer_offline.isPlaying()) {
            // The cast to float comes before the division. Integer division would give 0 for every
            // position before the end.
            PlayerSeekBar_offline.setProgress((int) ((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration() * 100));
            handler_offline.postDelayed(updater_offline, 1000);
        }
    }

    /**
     * One tick of the online loop. updateSeekBar moves the bar and posts the next tick a second
     * later, then the elapsed-time label is refreshed from the player's position.
     */
    private final Runnable updater = new Runnable() {
        @SuppressLint("SetTextI18n")
        @Override
        public void run() {
            updateSeekBar();
            currentDuration = mediaPlayer_online.getCurrentPosition();
            textCurrentTime.setText(milliSecondToTimer(currentDuration));
        }
    };


    /**
     * Offline counterpart of the online tick, reading the local player and updating its own label.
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

    /**
     * Formats milliseconds as [h:]m:ss, leaving hours out when zero and padding only the seconds.
     * For 3725000 ms: 1 h with 125000 left, 2 min with 5000 left, 5 s, so "1:2:05". For 65000 ms
     * the result is "1:05".
     */
    private String milliSecondToTimer(long milliSecond){
        int hours = (int) (milliSecond/3600000);
        milliSecond %= 3600000;
        int minutes = (int) (milliSecond/60000);
        milliSecond %= 60000;
        int seconds = ((int) milliSecond/1000);

        return (hours>0 ? hours + ":" : "") + minutes + ":" + (seconds < 10 ? "0"+ seconds : ""+ seconds);
    }

    /**
     * Plays the local copy when it already exists. Otherwise it enqueues a DownloadManager request
     * into the public Documents folder. The parameter shadows the field of the same name, and both
     * callers pass that field.
     */
    public void startDownload(String ViewURL) {

        DownloadManager download = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(ViewURL);
        DownloadManager.Request request = new DownloadManager.Request(uri);

        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        // An existing file is not downloaded again. Its playback starts at once instead.
        if (offline_URL.exists()) {
            Toast.makeText(this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        }
        else {
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(sound_files_poly_9_part_1_english_activity_track_10.this, R.string.please_waite, Toast.LENGTH_LONG).show();

            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS , String.valueOf(file));
            // The returned id is kept so onComplete can ignore completion broadcasts for other
            // downloads. The receiver is registered only after the request is enqueued.
            downloadId = download.enqueue(request);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }

        }
    }
    /**
     * Holds -1 until the first enqueue.
     */
    private long downloadId = -1;

    /**
     * Runs when the system reports a finished download. For this activity's download, it hides the
     * spinner and the download button, shows the storage and listen buttons, and rebuilds the
     * local player so it opens the new file.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctxt, Intent intent) {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctxt, R.string.finished , Toast.LENGTH_LONG).show();

            download_mp3_btn.setVisibility(View.INVISIBLE);

            progressBar.setVisibility(View.INVISIBLE);

            open_mp3_storage.setVisibility(View.VISIBLE);


            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);

            // Called before the rebuild, so it acts on the player that is about to be replaced.
            updateSeekBar_offline();
            Offline_prepareMediaPlayer();
        }
    };

    @Override
    public void onBackPressed() {
        // Only online playback is paused here, and onPause pauses both players.
        Intent intent = new Intent(sound_files_poly_9_part_1_english_activity_track_10.this, sound_files_poly_9_part_1_english_activity.class);

        MediaPlayer mediaPlayer = mediaPlayer_online;
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer_online.pause();
        }
        // CLEAR_TOP brings back an existing instance of the list activity and removes the
        // activities above it, instead of stacking another copy. finish then closes this screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }


//================================================================== permission =========================
    private boolean checkPermission() {
        return (ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * Request code checked in onRequestPermissionsResult. Any other code falls through the switch
     * and is ignored.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;
    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // An empty result array is treated the same as a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // On grant, the download starts directly, without the button changes that the
                    // download click makes.
                    startDownload(ViewURL);
                } else {
                    Toast.makeText(sound_files_poly_9_part_1_english_activity_track_10.this, R.string.allow_please, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
//================================== facebook banner ========

    private void ads(){
        // Initializes the ad SDK, then builds a 50 dp banner whose placement id comes from a
        // string resource. The banner is added to the container before loading.
        AudienceNetworkAds.initialize(this);
        ad_view_container = findViewById(R.id.ad_view_container);
        adView = new AdView(sound_files_poly_9_part_1_english_activity_track_10.this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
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
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }
        // onResume follows onRestart, so a return to this screen reaches both banner reloads.
        if (adView != null) {
            adView.loadAd();
        }
    }
    @Override protected void onResume() {
        super.onResume();
        if (adView != null) {
            adView.loadAd();
        }
    }

    @Override protected void onPause() {
        super.onPause();

        // Clearing the flag keeps a stream that is still preparing from starting while the screen
        // is in the background. Both icons switch to play so the next tap resumes.
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null) {
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
            imagePlayPause.setImageResource(R.drawable.play);
        }

        if (mediaPlayer_offline != null)
        {
            imagePlayPause_offline.setImageResource(R.drawable.play);
            if (mediaPlayer_offline.isPlaying()) {
                mediaPlayer_offline.pause();
            }

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending ticks are removed before the players are released, so no runnable reads a
        // released player after the screen is gone.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        mediaPlayer_offline.release();

        if (adView != null) {
            adView.destroy();
        }
    }
}
