/*
 * Plays one audio track either streamed from a remote address or from a copy saved in the shared
 * Documents folder, and downloads that copy through the system DownloadManager. Two MediaPlayer
 * instances each have their own seek bar, time labels and one-second Handler refresh loop, and the
 * two prepare methods rebuild them when playback completes. onCreate wires every button, prepares
 * the offline player at once and starts the banner ad. The online player is built only when
 * listen_online is pressed, and the start_online_when_prepared flag defers start() until
 * preparation ends. A finished download is matched by downloadId in a broadcast receiver that
 * re-prepares the offline player, while the lifecycle methods pause both players and restore
 * button visibility.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_6_folder.sounds.English.English_part_2;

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
 * Most state is held in fields because the click listeners, media callbacks, receiver and
 * lifecycle methods all read and change the same players and views.
 */
public class sound_files_poly_6_part_2_english_activity_track_78 extends AppCompatActivity {
    private ImageView imagePlayPause,imagePlayPause_offline;
    private TextView  textTotalDuration,textCurrentTime;
    private TextView textCurrentTime_offline, textTotalDuration_offline;
    private SeekBar playerSeekBar;
    private SeekBar PlayerSeekBar_offline;
    public int playPosition;
    public int PlayPosition_offline_int;
    private TextView file_name;
    /**
     * Last polled playback positions in milliseconds, written by the two updater runnables just
     * before they are formatted into the time labels.
     */
    public long currentDuration,CurrentDuration_offline;
    Button download_mp3_btn, listen_current_downloaded_mp3,open_mp3_storage,listen_online;
    FrameLayout ad_view_container;

    //Link 1
   String ViewURL = "https://drive.google.com/uc?export=download&id=1sO7IVMN7gCyrfxrp81TTll7ATbazS9Z0";

   // download file
    File file = new File("poly 6  English track 78"+".mp3");
    /**
     * Absolute path of the downloaded copy, pointing into the same public Documents folder that
     * startDownload hands to DownloadManager, so the offline player reads exactly the file that
     * was downloaded.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    String description = "";
    private ProgressBar progressBar;

    //Advertising Code
    private AdView adView;
    private MediaPlayer mediaPlayer_online;
    /**
     * Set when listen_online asks for playback before the stream is prepared. onPrepared consumes
     * it, and onPause clears it so that a stream finishing preparation in the background does not
     * start by itself.
     */
    private boolean start_online_when_prepared;
    private MediaPlayer mediaPlayer_offline;
    /**
     * Both handlers are created with the activity on the main thread, so the updater runnables run
     * there and may change views.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();
    public SeekBar seekBar,seekBar_offline;
    /**
     * One tick of the online refresh loop. updateSeekBar posts this runnable again one second
     * later only while the player is playing, so the loop ends by itself when playback pauses or
     * finishes.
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
     * Offline counterpart of updater, kept alive the same way by updateSeekBar_offline re-posting
     * it each second while the local player plays.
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
        open_mp3_storage = findViewById(R.id.open_mp3_storage); // folder opener

        imagePlayPause = findViewById(R.id.imagePlayPause);
        imagePlayPause_offline = findViewById(R.id.imagePlayPause_offline);
        textCurrentTime = findViewById(R.id.textCurrentTime);

        textCurrentTime_offline = findViewById(R.id.textCurrentTime_offline);
        textTotalDuration = findViewById(R.id.textTotalDuration);
        textTotalDuration_offline = findViewById(R.id.textTotalDuration_offline);
        playerSeekBar = findViewById(R.id.playerSeekBar);
        PlayerSeekBar_offline = findViewById(R.id.PlayerSeekBar_offline);

        // The layout is shown full screen with the status bar hidden, and a platform action bar is
        // hidden too when one exists.
        this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        // Download progress bar
        progressBar = findViewById(R.id.progressbar);
        progressBar.setVisibility(View.GONE);

        //  imagePlayPause hide
        imagePlayPause.setVisibility(View.GONE);
        // All player controls stay hidden until a listening mode is chosen. The downloaded-file
        // button is shown later only when a download finishes, when the offline track completes,
        // or in onRestart when the file exists.
        imagePlayPause_offline.setVisibility(View.GONE);
        textCurrentTime.setVisibility(View.GONE);
        textCurrentTime_offline.setVisibility(View.GONE);
        textTotalDuration.setVisibility(View.GONE);
        textTotalDuration_offline.setVisibility(View.GONE);
        playerSeekBar.setVisibility(View.GONE);
        PlayerSeekBar_offline.setVisibility(View.GONE);
        listen_current_downloaded_mp3.setVisibility(View.GONE);

        // Online_Button ON/OFF

        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Pausing removes the pending tick first so the refresh loop stops, and it offers
                // the download and storage buttons again.
                if (mediaPlayer_online.isPlaying()){
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);

                }else {
                    // While the flag is still set the stream has not finished preparing, so
                    // start() is skipped here and onPrepared starts it instead; only the icon and
                    // the buttons change.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);
                    download_mp3_btn.setVisibility(View.GONE);

                    open_mp3_storage.setVisibility(View.GONE);

                    // Restarts the one-second refresh loop. It does nothing until the player is
                    // actually playing.
                    updateSeekBar();
                }
            }
        });

        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mediaPlayer_offline.isPlaying()){
                    handler_offline.removeCallbacks(updater_offline);
                    mediaPlayer_offline.pause();
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                }else {
                    mediaPlayer_offline.start();
                    imagePlayPause_offline.setImageResource(R.drawable.pause);
                    updateSeekBar_offline();
                }
            }
        });

        // forwardSeekBar_online on Method
        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar = (SeekBar) v;
                // The bar runs 0..100, so progress is a percentage, and the integer division
                // happens first. For example, a 245,000 ms track at progress 40 gives
                // (245000/100)*40 = 98,000 ms. Returning false lets the SeekBar still handle the
                // touch itself.
                playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                return false;
            }
        });

        //forwardSeekBar_offline on method
        PlayerSeekBar_offline.setOnTouchListener( new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar_offline = (SeekBar) v;
                // Same percentage-to-milliseconds mapping as the online bar, applied to the local
                // player.
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });

        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The public Documents destination needs WRITE_EXTERNAL_STORAGE. Without it the
                // permission is requested, and onRequestPermissionsResult starts the download if
                // it is granted.
                if (checkPermission())
                    {
                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    // This only has an effect when the offline player is already playing.
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_6_part_2_english_activity_track_78.this, R.string.please_waite, Toast.LENGTH_LONG).show();
                    }
                else
                    requestPermission();
            }
        });

        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Any earlier online player is released and a fresh one starts preparing
                // asynchronously. The flag set on the next line is read in that player's
                // onPrepared callback, so start() happens there rather than here.
                Online_prepareMediaPlayer();
                start_online_when_prepared = true;

                // A newly built player is not playing, so the else branch is taken. The pause icon
                // is shown ahead of the real start, and updateSeekBar schedules no tick until
                // onPrepared calls it again.
                if (mediaPlayer_online.isPlaying()){
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                }else {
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
        // open mp3 folder
        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The action buttons are hidden before the storage screen opens. onPause shows the
                // storage button again when the screen is left, and onRestart shows them on return.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
                Intent intent = new Intent (sound_files_poly_6_part_2_english_activity_track_78.this,Sd__card_mp3__Activity.class);
                startActivity(intent);

            }
        });

        // Both bars use 0..100, so progress, buffering percent and the touch seek mapping all
        // share one percentage scale.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);

        String become_name = String.valueOf(file);
        file_name.setText(become_name);

        // The offline player is prepared up front so that a file already on disk can be played at
        // once from listen_current_downloaded_mp3.
        Offline_prepareMediaPlayer();

        ads();
    }

    /**
     * Toggles the offline player and switches the screen to the offline controls. The online
     * controls become INVISIBLE and keep their space, while all action buttons become GONE. It
     * relies on Offline_prepareMediaPlayer having built a player, and startDownload also calls it
     * when the file already exists.
     */
    private void offline_mp3_method(){
        progressBar.setVisibility(View.INVISIBLE);
        if (mediaPlayer_offline.isPlaying()){handler_offline.removeCallbacks(updater_offline); mediaPlayer_offline.pause(); imagePlayPause_offline.setImageResource(R.drawable.play); updateSeekBar_offline(); }
         else {mediaPlayer_offline.start();imagePlayPause_offline.setImageResource(R.drawable.pause);updateSeekBar_offline(); }
        imagePlayPause_offline.setVisibility(View.VISIBLE); textCurrentTime_offline.setVisibility(View.VISIBLE); textTotalDuration_offline.setVisibility(View.VISIBLE); PlayerSeekBar_offline.setVisibility(View.VISIBLE);

        imagePlayPause.setVisibility(View.INVISIBLE); textCurrentTime.setVisibility(View.INVISIBLE); textTotalDuration.setVisibility(View.INVISIBLE); playerSeekBar.setVisibility(View.INVISIBLE);

        download_mp3_btn.setVisibility(View.GONE);listen_online.setVisibility(View.GONE); open_mp3_storage.setVisibility(View.GONE);listen_current_downloaded_mp3.setVisibility(View.GONE);
    }

    /**
     * Releases any earlier offline player and builds a new one for offline_URL. The pending tick
     * is removed before the release so updater_offline does not poll a released player.
     */
    private void Offline_prepareMediaPlayer(){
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
                    // Only the total length is filled in here; playback itself waits for a button
                    // press.
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();
                }
            });
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mediaPlayer, int i) {
                    // The buffering percent uses the same 0..100 scale as the bar's maximum.
                    PlayerSeekBar_offline.setSecondaryProgress(i);
                }
            });
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    // On completion the controls go back to zero and the downloaded-file button is
                    // offered again.
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);

                    // The finished player is reset and then replaced, because
                    // Offline_prepareMediaPlayer releases it and prepares a new one, so the track
                    // can play again from the start.
                    mediaPlayer.reset();
                    progressBar.setVisibility(View.INVISIBLE);
                    Offline_prepareMediaPlayer();

                }
            });
            mediaPlayer_offline.prepareAsync();
        } catch (IllegalArgumentException | IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            // An IOException while setting the source, for example when the downloaded copy cannot
            // be opened, keeps the listen-downloaded button hidden.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }
    //  Direct Link
    private void Online_prepareMediaPlayer(){
        // Same rebuild pattern as the offline player, but for the remote stream. Only
        // listen_online and this player's own completion handler call it.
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
                    // Playback starts here once the stream is prepared, if listen_online
                    // asked for it.
                    if (start_online_when_prepared) {
                        start_online_when_prepared = false;
                        mediaPlayer_online.start();
                    }
                    // The total length is known only after preparation, so the label is filled
                    // here.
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
                public void onCompletion(MediaPlayer mediaPlayer) {

                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);
                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);
                    // After completion the player is rebuilt with the flag cleared, so the stream
                    // is prepared again but waits for a press on imagePlayPause.
                    mediaPlayer.reset();
                    Online_prepareMediaPlayer();

                }
            });
            mediaPlayer_online.prepareAsync();
        } catch (IllegalArgumentException | IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
        }
    }
    private void updateSeekBar(){
        // Progress is the position as a percentage of the duration, computed in float before
        // truncating: 98,000 of 245,000 ms gives 0.4*100 = 40. The next tick is posted only while
        // the player plays.
        if (mediaPlayer_online.isPlaying()){
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            handler.postDelayed(updater,1000);
        }
    }
    private void updateSeekBar_offline(){
        if (mediaPlayer_offline.isPlaying()){
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
            handler_offline.postDelayed(updater_offline,1000);
        }
    }
    /**
     * Formats milliseconds as m:ss, or h:m:ss once an hour is reached, and only the seconds are
     * zero-padded. For 3,725,000 ms: hours = 1, the remainder 125,000 gives minutes 2 and seconds
     * 5, so the result is "1:2:05".
     */
    private String milliSecondToTimer(long milliSecond){
        String timerString = "";
        String secondString;
        int hours = (int)( milliSecond / (1000 * 60 * 60));
        int minutes = (int)(milliSecond % (1000 * 60 * 60)) / (1000 * 60);
        int seconds = (int)((milliSecond % (1000 * 60 * 60)) % (1000 * 60) / 1000);
        if (hours > 0){timerString = hours + ":";}
        if (seconds < 10){secondString = "0" + seconds;}
        else {secondString = "" + seconds;}
        timerString = timerString + minutes + ":" + secondString;
        return    timerString ;
    }

    /**
     * Starts a DownloadManager transfer of urlLink into the public Documents folder. If the copy
     * already exists it skips the transfer and plays the file through offline_mp3_method. The
     * enqueue id is stored in downloadId so that onComplete can ignore broadcasts from other
     * downloads.
     */
    public void startDownload(String urlLink) {
        DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(urlLink);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        // The system notification stays visible after the transfer completes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        if (offline_URL.exists()) {
            Toast.makeText(sound_files_poly_6_part_2_english_activity_track_78.this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        } else {
        progressBar.setVisibility(View.VISIBLE);
        Toast.makeText(sound_files_poly_6_part_2_english_activity_track_78.this, R.string.please_waite, Toast.LENGTH_LONG).show();
        request.setDescription(getString(R.string.description));
        // The transfer may use either Wi-Fi or mobile data.
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
        downloadId = downloadManager.enqueue(request);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // The completion receiver is registered for each started download on API 19 and above.
            registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
         }
    }

    @Override
    public void onBackPressed() {
        // Back returns to the track list activity. FLAG_ACTIVITY_CLEAR_TOP reuses an instance of
        // it already on the back stack and removes the screens above it, and finish closes this
        // one. Only the online player is paused here; onPause pauses the offline one.
        Intent intent = new Intent(this, sound_poly_6_part_2_english_activity.class);
        if (mediaPlayer_online != null) {
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * Holds -1 until startDownload enqueues a request.
     */
    private long downloadId = -1;

    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts for other downloads are ignored by comparing ids, and a missing extra
            // reads as -1.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            // The listen button is offered and the offline player rebuilt, because the player
            // prepared in onCreate was built before this file was on disk.
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            updateSeekBar_offline();
            Offline_prepareMediaPlayer();

        }
    };

    /**
     * True when WRITE_EXTERNAL_STORAGE has already been granted.
     */
    private boolean checkPermission() {
        return ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }
    private static final int PERMISSION_REQUEST_CODE = 1;
    private void requestPermission() {
        ActivityCompat.requestPermissions(this,
                new String[]{WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the first result is checked, since requestPermission asks for a single permission.
        // An empty result array, as when the request is interrupted, is treated as a refusal.
        if (requestCode == PERMISSION_REQUEST_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startDownload(ViewURL);
            } else {
                Toast.makeText(sound_files_poly_6_part_2_english_activity_track_78.this, R.string.allow_please, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Initialises Audience Network, adds a height-50 banner built from the facebook_banner string
     * resource to ad_view_container, and loads it.
     */
    private void ads() {

        // Facebook Ads id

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
            // listen_online comes back only if no online player has been created yet. INVISIBLE
            // serves as the marker here because the storage button is the only path that sets it;
            // the other paths use GONE.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }
        if (adView != null) {
            // The banner is reloaded each time the screen comes back into view.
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
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null) {
            // Clearing the flag keeps a stream that is still preparing from starting once this
            // screen is no longer in front.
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
        super.onDestroy();
        // Pending ticks are removed before the players are released, so no runnable polls a
        // released player.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        // the online player only exists once online listening was started
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        // onCreate always creates the offline player, so it is released without a null check.
        mediaPlayer_offline.release();
        if (adView != null) {
            adView.destroy();
        }
    }
}
