/*
 * Plays one MP3 track either streamed from a remote URL or from a copy in the public Documents
 * directory, and downloads that copy through DownloadManager. The online and offline modes each
 * own a MediaPlayer plus a Handler and Runnable pair that refreshes a 0–100 seek bar and a time
 * label once per second while playing. The offline player is prepared in onCreate and prepared
 * again after a download finishes and after each playback completion. The online player is created
 * only when the listen-online button is pressed, and start_online_when_prepared defers its start
 * until the asynchronous prepare ends. Lifecycle methods pause playback, restore buttons hidden
 * for the storage screen, reload the banner ad and release both players.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_1_folder.sounds.English.English_part_1;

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

public class sound_files_poly_1_english_activity_track_35 extends AppCompatActivity {
    /**
     * Passed to requestPermissions and matched again in onRequestPermissionsResult, which then
     * retries startDownload.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;
    public SeekBar seekBar_offline;
    public SeekBar seekBar;
    private ProgressBar progressBar;
    private TextView file_name;
    Button download_mp3_btn, listen_online, listen_current_downloaded_mp3, open_mp3_storage;
    private MediaPlayer mediaPlayer_online, mediaPlayer_offline;
    /**
     * Set by the listen-online button, read and cleared by the online onPrepared callback, and
     * cleared by onPause. While it is true, the play/pause click skips start() because the player
     * may still be preparing.
     */
    private boolean start_online_when_prepared;
    private ImageView imagePlayPause, imagePlayPause_offline;
    private SeekBar playerSeekBar, PlayerSeekBar_offline;
    private TextView textCurrentTime, textTotalDuration, textCurrentTime_offline, textTotalDuration_offline;
    /**
     * Last positions in milliseconds, read by the two updater runnables to fill the current-time
     * labels.
     */
    public long currentDuration, CurrentDuration_offline;
    /**
     * Seek targets in milliseconds, computed from seek-bar progress in the touch listeners.
     */
    public int playPosition, PlayPosition_offline_int;
    String ViewURL = "https://drive.google.com/uc?export=download&id=1_eT2AR2iLXn5pH-nTHw3Hq_q6nyC7lWm";
    /**
     * A bare file name with no directory. Its string form is shown as the title, used as the
     * download's subpath and appended to build offline_URL.
     */
    File file = new File("poly 1 English track 35.mp3");
    /**
     * Absolute path made of the external storage root, "/", the Documents directory name, "/" and
     * the file name. It is the offline player's data source and the existence check in
     * startDownload and onRestart.
     */
    File offline_URL = new File((Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DOCUMENTS +"/" + file));
    String description="";
    /**
     * Both handlers are built while the activity is constructed on the main thread, so the
     * runnables they post can touch views.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();
    /**
     * One tick of the online progress loop. updateSeekBar posts this runnable again after 1000 ms
     * only while the player is playing, so the loop ends on its own after a pause or completion.
     */
    private final Runnable updater = new Runnable(){
        @Override
        public void run() {
            updateSeekBar();
            currentDuration = mediaPlayer_online.getCurrentPosition();
            textCurrentTime.setText(milliSecondToTimer(currentDuration));
        }
    };
    private final Runnable updater_offline = new Runnable(){
        @Override
        public void run() {
            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };

    /**
     * -1 means nothing has been enqueued yet. The receiver compares against this id, so completion
     * broadcasts for any other download are ignored.
     */
    private long downloadId = -1;

    /**
     * On a matching completion, swaps the download button for the storage and local-listen
     * buttons. It then rebuilds the offline player so it opens the newly written file, because the
     * prepare run in onCreate may have run before the file existed.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(context,R.string.finished, Toast.LENGTH_LONG).show();
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            // Does nothing unless the offline player is already playing.
            updateSeekBar_offline();
            Offline_prepareMediaPlayer();
        }
    };
    private AdView adView;
    FrameLayout ad_view_container;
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
        // Hides the status bar; the action bar, if the framework provides one, is hidden next.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        progressBar = findViewById(R.id.progressbar);
        // Player controls for both modes start hidden and are revealed by the listen buttons or by
        // offline_mp3_method.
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
        // Pausing removes the pending updater so the one-second loop stops, and brings back the
        // download and storage buttons. Resuming hides them again.
        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);
                } else {
                    // While the flag is set the player is still preparing, and calling start() in
                    // that state is not a valid MediaPlayer transition. The onPrepared callback
                    // starts it instead.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);
                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    // Posts the next tick only if the player is already playing. When the start is
                    // deferred, the loop begins from onPrepared instead.
                    updateSeekBar();
                }
            }
        });
        // Offline counterpart with no deferred start, because the offline player is prepared as
        // early as onCreate.
        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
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

        // Seek to the touched percentage of the track
        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar = (SeekBar) v;
                // Integer division happens first. For example, a duration of 185,432 ms gives
                // 1,854 per percent, so a progress of 50 seeks to 92,700 ms. Returning false lets
                // the SeekBar still handle the touch and move its thumb.
                playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                return false;
            }
        });
        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar_offline = (SeekBar) v;
                // Same percentage-to-milliseconds conversion as the online bar, applied to the
                // offline player.
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });
        //above for Playerseekbar (Player seek bar)


        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onClick(View v) {
                // Writing to public storage needs WRITE_EXTERNAL_STORAGE. Without it the
                // permission is requested, and a grant triggers startDownload from
                // onRequestPermissionsResult.
                if (checkPermission()) {
                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    // Does nothing unless offline playback is already running.
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_1_english_activity_track_35.this, R.string.please_waite,Toast.LENGTH_LONG).show();
                } else {
                    requestPermission();
                }
            }
        });

        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Always releases any earlier online player and builds a fresh one. The flag is
                // set right after, which is before onPrepared can run on the main thread, so the
                // new player starts itself once it is ready.
                Online_prepareMediaPlayer();
                start_online_when_prepared = true;
                // A player that was just created is not yet playing, so this normally takes the
                // else branch and shows the pause icon ahead of the deferred start.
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
                // Toggles local playback and switches the screen to the offline controls.
                offline_mp3_method();
            }
        });
        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // These buttons are set to INVISIBLE rather than GONE on purpose: onRestart treats
                // an INVISIBLE listen-online button as the sign that the storage screen was
                // opened, and restores them.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
                Intent intent = new Intent(sound_files_poly_1_english_activity_track_35.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });
        //SeekBar for max numbers
        playerSeekBar.setMax(100);
        // A maximum of 100 makes progress a percentage. This matches the buffering percent used as
        // secondary progress and the ×100 in the update methods.
        PlayerSeekBar_offline.setMax(100);
        // Display the file name
        String filename = String.valueOf(file);
        file_name.setText(filename);
        // Prepares the local copy at start. If setDataSource throws IOException, the catch hides
        // the local-listen button.
        Offline_prepareMediaPlayer();
        //ads
        ads();
    }
    /**
     * Called by the local-listen button and by startDownload when the file already exists. It
     * toggles offline playback, shows the offline controls and makes the online controls INVISIBLE
     * so they keep their layout space. The action buttons are set to GONE.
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
     * Removes the pending updater and releases the previous player before creating a new one. This
     * lets the method be called repeatedly, from onCreate, the download receiver and completion,
     * without ticks running against a released player.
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

                    // The duration is only valid once preparation has finished, so the total label
                    // is filled here.
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();
                }
            });
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    // The buffering percent (0–100) fits the seek bar's 0–100 scale directly.
                    PlayerSeekBar_offline.setSecondaryProgress(percent);
                }
            });
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Clears the UI to zero, then resets the finished player and builds a fresh
                    // prepared one. The next play press therefore starts from the beginning.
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
            // Returns at once; onPrepared fires later on the thread that owns the player's
            // callbacks.
            mediaPlayer_offline.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            // A data source that cannot be opened hides the local-listen button, so local playback
            // is not offered.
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
                public void onPrepared(MediaPlayer mediaPlayer) {
                    // The flag is cleared before starting. A player rebuilt after completion
                    // therefore ends up prepared but paused instead of replaying on its own.
                    if (start_online_when_prepared) {
                        start_online_when_prepared = false;
                        mediaPlayer_online.start();
                    }
                    // Filled on every prepare, including the rebuild after completion that had
                    // reset the label to zero.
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
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Mirrors the offline completion: resets the labels and the bar, then rebuilds
                    // the stream player through Online_prepareMediaPlayer.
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
     * Progress is position divided by duration in float, times 100, then truncated. For example,
     * 61,000 / 244,000 = 0.25, giving 25. The method then posts updater, which calls back here, so
     * the loop runs while playing and stops at the first tick after a pause.
     */
    private void updateSeekBar() {
        if (mediaPlayer_online.isPlaying()) {
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            handler.postDelayed(updater, 1000);
        }
    }
    private void updateSeekBar_offline() {
        if(mediaPlayer_offline.isPlaying()){
            // Same percentage formula and one-second repost as updateSeekBar, for the offline
            // player.
            PlayerSeekBar_offline.setProgress((int) (((float)mediaPlayer_offline.getCurrentPosition()/mediaPlayer_offline.getDuration()) * 100));
            handler_offline.postDelayed(updater_offline,1000);
        }
    }
    /**
     * Formats as minutes:seconds, prefixed with hours only when there are hours. Seconds are
     * zero-padded but minutes are not. For example, 3,725,000 ms gives 1 hour with a 125,000 ms
     * remainder, which is 2 minutes and 5 seconds, so "1:2:05". Likewise 65,000 gives "1:05" and 0
     * gives "0:00".
     */
    private String milliSecondToTimer(long milliSecond) {
        String timerString = "";
        String secondString;
        // Convert total duration into time
        int hours = (int)( milliSecond / 3600000);
        // The cast applies to the remainder before the int division by 60,000.
        int minutes = (int)(milliSecond % 3600000)/60000;
        int seconds = (int)((milliSecond % 3600000)%60000/1000);
        // Adding hours if any
        if(hours > 0){
            timerString = hours +":";
        }
        // prepending 0 to seconds if it is one digit
        if(seconds <10){
            secondString = "0" + seconds;
        }else{
            secondString = "" + seconds;
        }
        timerString = timerString + minutes +":" + secondString;
        return timerString;
    }
    public void startDownload(String url) {
        DownloadManager mManager = (DownloadManager)(DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri downloadUri = Uri.parse(url);
        DownloadManager.Request  mRequest = new DownloadManager.Request(downloadUri);
        mRequest.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        // An existing local copy skips the download entirely and toggles local playback instead.
        if(offline_URL.exists()) {
            // Code to be executed if the file exists

            Toast.makeText(this,R.string.mp3_exist,Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        } else {
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this,R.string.please_waite,Toast.LENGTH_LONG).show();
            mRequest.setDescription(getString(R.string.description));
            // Lets the download run over either mobile data or Wi-Fi.
            mRequest.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
            // Saves under the public Documents directory with the same name offline_URL points to,
            // so the offline player finds the file once it is written.
            mRequest.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // The returned id is what onComplete matches against incoming broadcasts.
            downloadId = mManager.enqueue(mRequest);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete,new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }
    @Override
    public void onBackPressed() {
        // Returns to the parent list screen with CLEAR_TOP and pauses the stream before leaving.
        // Offline playback is paused by onPause.
        Intent intent = new Intent(this, sound_poly_1_part_1_english_activity.class);
        if(mediaPlayer_online!=null){
            if(mediaPlayer_online.isPlaying()){
                mediaPlayer_online.pause();
            }
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
    private boolean checkPermission() {
        // True only when the write permission is granted.
        int result = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (result == PackageManager.PERMISSION_GRANTED){
            return true;
        } else {
            return false;
        }
    }
    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }
    @SuppressLint("SetTextI18n")
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // An empty grant array, as with an interrupted request, counts as a denial and
                // shows the "allow" toast.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startDownload(ViewURL);
                } else {
                    Toast.makeText(this,R.string.allow_please, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
    private void ads(){
        // Initializes the ad SDK, creates a 50-dp banner from the placement id in resources, adds
        // it to the container and loads it.
        AudienceNetworkAds.initialize(this);
        ad_view_container = findViewById(R.id.ad_view_container);
        adView = new AdView(this, getString(R.string.facebook_banner) , AdSize.BANNER_HEIGHT_50);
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
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }
        // The banner is reloaded on restart and on every resume.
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
        // Clearing the flag stops a prepare that finishes in the background from starting
        // playback. Pending updater ticks end by themselves because the update methods repost only
        // while playing.
        open_mp3_storage.setVisibility(View.VISIBLE);
        if(mediaPlayer_online !=null){
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
            imagePlayPause.setImageResource(R.drawable.play);
        }
        if(mediaPlayer_offline !=null){
            imagePlayPause_offline.setImageResource(R.drawable.play);
            if (mediaPlayer_offline.isPlaying()) {
                mediaPlayer_offline.pause();
            }
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Callbacks are removed before release so that no pending tick queries a released player.
        // The offline player needs no null check because it exists from onCreate onward.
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
