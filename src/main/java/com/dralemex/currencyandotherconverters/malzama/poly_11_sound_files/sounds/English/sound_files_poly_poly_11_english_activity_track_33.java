/*
 * Plays one fixed audio track either streamed from a remote URL or from a copy in the public
 * Documents folder, and can download that copy with the system DownloadManager. onCreate finds the
 * views, hides the player controls, wires the buttons, prepares the offline player against the
 * local path and loads a banner ad. Each source has its own MediaPlayer, Handler, seek bar and
 * Runnable; the Runnable re-posts itself every second while its player is playing, keeping the bar
 * and time label current. A finished download is reported through a BroadcastReceiver, which
 * rebuilds the offline player so it can read the new file.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_11_sound_files.sounds.English;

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
import com.dralemex.currencyandotherconverters.malzama.poly_11_sound_files.sounds.English_sound_files_poly_11_activity;

import java.io.File;
import java.io.IOException;

/**
 * The deprecation warnings it silences come from calls such as setAudioStreamType and
 * setSystemUiVisibility.
 */
@SuppressWarnings("deprecation")
public class sound_files_poly_poly_11_english_activity_track_33 extends AppCompatActivity {

    /**
     * Ties the WRITE_EXTERNAL_STORAGE request to its answer in onRequestPermissionsResult.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;

    /**
     * Used both as the streaming source for the online player and as the DownloadManager source.
     */
    String ViewURL = "https://drive.google.com/uc?export=download&id=1FylZ2zO-3yL0RryfyXk_ZQyKCxITjCPu";
    /**
     * A relative File used only for its name: String.valueOf gives the bare file name, which is
     * shown in the title view and used as the download's file name.
     */
    File file = new File("poly 11 English track 33.mp3") ;

    private TextView file_name ;

    Button listen_current_downloaded_mp3,download_mp3_btn ,listen_online ,open_mp3_storage;

    /**
     * Built once, when the instance is created, from the external storage root plus the Documents
     * folder plus the file name. It matches where startDownload saves the file, so exists() on it
     * tells whether the track was already downloaded.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DOCUMENTS + "/" + file);

    String description = "";

    private MediaPlayer mediaPlayer_online;
    /**
     * Set when the user asks to stream before the player is prepared, so onPrepared starts
     * playback; cleared on start and in onPause so a late prepare does not start audio in the
     * background.
     */
    private boolean start_online_when_prepared;
    private ProgressBar progressBar;
    private ImageView imagePlayPause ,imagePlayPause_offline;
    private TextView textCurrentTime,textTotalDuration;
    private TextView textCurrentTime_offline,textTotalDuration_offline;
    private SeekBar playerSeekBar ,PlayerSeekBar_offline;
    /**
     * One Handler per player, so removing one player's updater never cancels the other player's.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();
    /**
     * Last seek target in milliseconds for the online player, derived from the seek bar
     * percentage.
     */
    public int playPosition;
    public int PlayPosition_offline_int;

    //ads variables
    FrameLayout ad_view_container;
    private AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sound_files_main_screen_activity);

        // Every view is looked up before any listener is set, because the listeners and the later
        // visibility changes use these fields.
        file_name = (TextView)findViewById(R.id.file_name_online_offline_screen);
        listen_current_downloaded_mp3 = (Button)findViewById(R.id.listen_current_downloaded_mp3_btn);
        download_mp3_btn = (Button)findViewById(R.id.download_mp3_btn);
        listen_online = (Button)findViewById(R.id.listen_online);
        open_mp3_storage = (Button)findViewById(R.id.open_mp3_storage);
        imagePlayPause = (ImageView)findViewById(R.id.imagePlayPause);
        imagePlayPause_offline = (ImageView)findViewById(R.id.imagePlayPause_offline);
        textCurrentTime = (TextView)findViewById(R.id.textCurrentTime);
        textCurrentTime_offline = (TextView)findViewById(R.id.textCurrentTime_offline);
        textTotalDuration = (TextView)findViewById(R.id.textTotalDuration);
        textTotalDuration_offline = (TextView)findViewById(R.id.textTotalDuration_offline);
        playerSeekBar = (SeekBar)findViewById(R.id.playerSeekBar);
        PlayerSeekBar_offline = (SeekBar)findViewById(R.id.PlayerSeekBar_offline);

        //hide the status bar and the action bar
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        final ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        progressBar = (ProgressBar)findViewById(R.id.progressbar);
        // Only the source buttons start visible; the player controls appear once a source is
        // chosen, and the listen-downloaded button appears after a finished download or after
        // returning from the storage screen.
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
                // mediaPlayer_online is created only by the listen_online button, and this control
                // stays hidden until that button is used.
                if(mediaPlayer_online.isPlaying()){
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);
                }else {
                    // While the flag is still set, the player is still preparing; start() now
                    // would run before prepare finishes, so onPrepared starts it instead and only
                    // the icon changes here.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);
                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    // Restarts the once-a-second refresh loop that the pause branch removed.
                    updateSeekBar();
                }
            }
        });
        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pausing removes the pending updater first, so no refresh runs against a paused
                // player.
                if(mediaPlayer_offline.isPlaying()){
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

        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The touch reads whatever progress the bar holds at that moment. It returns
                // false, so the SeekBar still handles the touch and moves its thumb.
                seekBar = (SeekBar) v;
                // The bar runs 0 to 100, so it is treated as a percentage: a 180000 ms track gives
                // 1800 ms per step, and progress 40 seeks to 72000 ms. Because the duration is
                // divided first, up to 99 ms at the end of the track cannot be reached.
                playPosition = (mediaPlayer_online.getDuration()/100)*seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                return false;
            }
        });

        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar_offline= (SeekBar) v;
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration()/100)*seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });

        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With storage permission already held, the download starts now. Otherwise the
                // request dialog is shown, and onRequestPermissionsResult calls startDownload
                // after the grant.
                if (checkPermission())
                {
                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    // Keeps the offline bar moving if the offline player is already playing; if it
                    // is not, the call does nothing.
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_poly_11_english_activity_track_33.this, R.string.please_waite, Toast.LENGTH_LONG).show();
                }else {
                    requestPermission();
                }
            }
        });

        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any earlier online player is released and a new one prepares asynchronously. The
                // flag set on the next line is in place before onPrepared can run, because the
                // prepared callback is delivered later through the main thread's looper, after
                // this click handler returns.
                Online_prepareMediaPlayer();
                start_online_when_prepared = true;

                // A freshly built player is never playing, so the else branch runs: it shows the
                // pause icon, and updateSeekBar does nothing until onPrepared starts playback and
                // calls it again.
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
                // INVISIBLE rather than GONE is used here on purpose: onRestart treats an
                // INVISIBLE listen_online as the sign that the storage screen was opened, and
                // shows the buttons again.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
                Intent op_storage = new Intent(sound_files_poly_poly_11_english_activity_track_33.this,Sd__card_mp3__Activity.class);
                startActivity(op_storage);
            }
        });
        // A range of 0 to 100 lets progress be a percentage, matching the buffering percent used
        // as secondary progress and the seek calculation above.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);
        // This local shadows the TextView field, so the field is reached through this.file_name.
        String file_name = String.valueOf(file);
        this.file_name.setText(file_name);
        // Prepared at startup so a file downloaded earlier is ready to play; if the file is
        // missing, prepare fails and the listen-downloaded button stays hidden.
        Offline_prepareMediaPlayer();
        ads();
    }

    /**
     * Toggles offline playback and swaps the visible controls to the offline set. The online
     * controls become INVISIBLE, so they keep their layout space.
     */
    private void offline_mp3_method() {
        progressBar.setVisibility(View.INVISIBLE);

        if (mediaPlayer_offline.isPlaying()) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.pause();
            imagePlayPause_offline.setImageResource(R.drawable.play);
            // Pausing removes the updater; this call then only posts a new one if the player is
            // still playing, so the loop stays stopped.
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

    private MediaPlayer mediaPlayer_offline ;
    /**
     * Releases any earlier offline player and its pending updater before building a new one, so
     * the old instance never receives a callback or a refresh. Called at startup, after a download
     * finishes, and after playback completes.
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
                public void onPrepared(MediaPlayer mp) {
                    // The duration is only valid once prepared, so the total label is filled here
                    // rather than in onCreate.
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
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                    // After reset the player cannot be started again, so a new instance is built
                    // and prepared for the next listen.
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
            // An IOException here means the local file could not be opened, so the button that
            // would play it is hidden.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }
    public long CurrentDuration_offline;
    private final Runnable updater_offline = new Runnable() {
        @Override
        public void run() {
            updateSeekBar_offline();
            // Runs once a second while offline playback is playing: it re-posts itself through
            // updateSeekBar_offline, then refreshes the current-time label.
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };
    //FOR ONLINE MUSIC
    private void Online_prepareMediaPlayer(){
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
                    // Starts playback only when the listen_online button asked for it, and clears
                    // the flag so later prepares of this player do not start on their own.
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
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);
                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);
                    // The completed player is rebuilt through Online_prepareMediaPlayer with the
                    // flag cleared, so the track waits for a tap on play instead of streaming
                    // again at once.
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
     * Converts position to a 0 to 100 percentage in float, so integer division does not collapse
     * it to 0: at 45000 of 180000 ms, the progress is 25. It re-posts the updater only while
     * playing, which ends the refresh loop on pause or completion.
     */
    private void updateSeekBar(){
        if (mediaPlayer_online.isPlaying()){
            playerSeekBar.setProgress((int)((float)mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration() * 100));
            handler.postDelayed(updater,1000);
        }
    }
    private void updateSeekBar_offline(){
        if (mediaPlayer_offline.isPlaying()){
            PlayerSeekBar_offline.setProgress((int)((float)mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration() * 100));
            handler_offline.postDelayed(updater_offline,1000);
        }
    }
    public long currentDuration;
    private final Runnable updater = new Runnable() {

        @Override
        public void run() {
            updateSeekBar();
            currentDuration = mediaPlayer_online.getCurrentPosition();
            textCurrentTime.setText(milliSecondToTimer(currentDuration));
        }
    };
    public SeekBar seekBar;
    public SeekBar seekBar_offline;

    /**
     * Formats milliseconds as [h:]m:ss, padding only the seconds to two digits: 3725000 ms gives
     * hours 1, minutes 2 and seconds 5, so "1:2:05", and 65000 ms gives "1:05".
     */
    private String milliSecondToTimer(long milliSeconds){
        String timerString = "";
        String secondsString;
        int hours = (int)(milliSeconds / (1000 * 60 * 60));
        // Taking the remainder by one hour first keeps minutes in 0 to 59 once hours are shown.
        int minutes = (int)(milliSeconds % (1000 * 60 * 60)) / (1000 * 60);
        int seconds = (int)((milliSeconds % (1000 * 60 * 60)) % (1000 * 60) / 1000);
        if (hours > 0){
            timerString = hours + ":";
        }
        if (seconds < 10){
            secondsString = "0" + seconds;
        }else {
            secondsString = "" + seconds;
        }
        timerString = timerString + minutes + ":" + secondsString;
        return timerString;
    }

    /**
     * If the file is already at the destination, it plays it instead of downloading again.
     * Otherwise it queues the download over Wi-Fi or mobile data to the public Documents folder,
     * using the same name as offline_URL, and remembers the id so the receiver can recognize its
     * own download.
     */
    public void startDownload(String viewRL) {
        DownloadManager manager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(viewRL);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        // The system notification stays visible during the download and after it completes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        if (offline_URL.exists()){
            Toast.makeText(sound_files_poly_poly_11_english_activity_track_33.this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        }else {
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(sound_files_poly_poly_11_english_activity_track_33.this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // The id is stored before the receiver is registered, so the completion broadcast for
            // this download always finds a matching id.
            downloadId = manager.enqueue(request);

            // The receiver is registered only on KITKAT and later, so on older releases the
            // completion UI below never runs.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }

        }
    }

    /**
     * Stays at -1 until a download is queued from this screen.
     */
    private long downloadId = -1;

    /**
     * Acts only on the ACTION_DOWNLOAD_COMPLETE broadcast for this track's download. It
     * re-prepares the offline player, because the one from onCreate was built before the file
     * existed.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // DownloadManager broadcasts completion for every download, so others' ids are
            // ignored.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(context,R.string.finished,Toast.LENGTH_LONG).show();

            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            updateSeekBar_offline();
            Offline_prepareMediaPlayer();

        }
    };
    /**
     * Goes back to the English track list with CLEAR_TOP, so that list's existing instance is
     * reused rather than stacked again, and finishes this screen.
     */
    @Override
    public void onBackPressed() {
        // Only the online player is paused here.
        Intent back_to = new Intent(sound_files_poly_poly_11_english_activity_track_33.this ,English_sound_files_poly_11_activity.class);

        if (mediaPlayer_online !=null){
            if (mediaPlayer_online.isPlaying()){
                mediaPlayer_online.pause();
            }
        }
        back_to.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(back_to);
        finish();
    }
    /**
     * Only WRITE_EXTERNAL_STORAGE is checked, since the download is written to the public
     * Documents folder.
     */
    private boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }
    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // An empty grantResults, as when the dialog is dismissed, counts as a denial and
                // shows the please-allow message. After a grant, startDownload runs directly, so
                // the buttons stay as they were and the download's own progress bar is shown.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    startDownload(ViewURL);
                } else {
                    Toast.makeText(sound_files_poly_poly_11_english_activity_track_33.this, R.string.allow_please, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
    @Override
    protected void onRestart() {
        super.onRestart();
        // Buttons hidden when the storage screen was opened are shown again.
        if (listen_online.getVisibility() == View.INVISIBLE) {
            download_mp3_btn.setVisibility(View.VISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            // The listen-online button comes back only when no online player was ever created on
            // this screen.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            // The listen-downloaded button is offered only when the downloaded file is actually
            // present.
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }

        if (adView != null)
        {
            adView.loadAd();
        }
    }
    @Override
    protected void onResume() {
        // The banner reloads each time the screen comes to the front.
        super.onResume();

        if (adView != null)
        {
            adView.loadAd();
        }
    }
    @Override
    protected void onPause() {
        // Both players are paused and their icons set to play, so audio stops when the screen
        // leaves the foreground. Clearing the start flag stops a prepare still in progress from
        // starting the online player later.
        super.onPause();

        // The storage button is made visible again so it is available when the screen returns.
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null ){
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
        // The pending updaters are removed before the players are released, so no refresh runs
        // against a released player.
        super.onDestroy();
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        mediaPlayer_offline.release();
        if (adView != null)
        {
            adView.destroy();
        }
    }
    /**
     * Starts the audience network SDK, then builds a 50-dp banner from the placement id in string
     * resources, adds it to the container, and loads it. adView stays null until this runs, which
     * is why the lifecycle methods check it.
     */
    private void ads(){

        AudienceNetworkAds.initialize(this);
        ad_view_container = findViewById(R.id.ad_view_container);
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

        // Find the Ad Container
        FrameLayout adContainer = findViewById(R.id.ad_view_container);

        // Add the ad view to your activity layout
        adContainer.addView(adView);

        // Request an ad
        adView.loadAd();
    }}
