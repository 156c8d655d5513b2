/*
 * Plays one MP3 track either by streaming it from a remote URL or from a copy in the public
 * Documents folder, and can fetch that copy with the system DownloadManager. onCreate wires the
 * buttons and seek bars and prepares the offline player at once; the online player is built only
 * when listen-online is pressed. Each mode has its own player, Handler, Runnable and widgets, and
 * both run the same cycle: prepareAsync, onPrepared fills the total time, a one-second tick moves
 * the seek bar while playing, and completion resets and rebuilds the player. A broadcast receiver
 * matches the enqueued download id and rebuilds the offline player once the file exists, while the
 * lifecycle callbacks pause, restore buttons and release the players.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_6_folder.sounds.English.English_part_1;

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

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

public class sound_files_poly_6_english_activity_track_41 extends AppCompatActivity {


    /**
     * Source for both the streaming player and startDownload, which receives it as its argument.
     */
    String ViewURL ="https://drive.google.com/uc?export=download&id=1RLCyiDJRshuQK0Mk903aqtO6Z2FY6DuJ";
    /**
     * Relative File used only for its name: String.valueOf gives the same text that is shown in
     * the title label and used as the download file name.
     */
    File file = new File("poly 6  English track 41.mp3");
    /**
     * Must name the same place startDownload writes to (DIRECTORY_DOCUMENTS plus the same name),
     * so that the offline player and both exists() checks find the downloaded file.
     */
    File offline_URL =new File(Environment.getExternalStorageDirectory() + "/Documents/"+file);
    String description = "";

    Button download_mp3_btn,listen_current_downloaded_mp3 ;
    Button listen_online,open_mp3_storage;

    private MediaPlayer mediaPlayer_online;
    /**
     * Set by listen-online and cleared in onPrepared when it starts playback. While it is true,
     * the play/pause tap skips start(), so the player is not started before preparation ends.
     * onPause also clears it, so a preparation that finishes in the background does not start
     * sound.
     */
    private boolean start_online_when_prepared;
    private MediaPlayer mediaPlayer_offline;

    private ImageView imagePlayPause;
    private  ImageView imagePlayPause_offline;
    private TextView textCurrentTime;
    private  TextView textCurrentTime_offline;
    private TextView textTotalDuration;
    private  TextView textTotalDuration_offline;
    private SeekBar playerSeekBar;
    private  SeekBar PlayerSeekBar_offline;
    /**
     * Last position in milliseconds read by the updater tick; it only feeds the current-time
     * label.
     */
    public long currentDuration;
    public  long CurrentDuration_offline;
    public SeekBar seekBar;
    public SeekBar seekBar_offline;
    public int playPosition;
    public int PlayPosition_offline_int;

    private  TextView file_name;
    /**
     * Created during construction on the main thread, so both handlers post to the main looper and
     * their Runnables may touch views.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();
    private  ProgressBar progressBar;

    private static final int PERMISSION_REQUEST_CODE = 1;



    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sound_files_main_screen_activity
        );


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

        // Hides the status bar for this window.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        // The framework action bar can be absent under an AppCompat theme, hence the null check.
        final ActionBar actionBar = this.getActionBar();
        if(actionBar != null) {
            actionBar.hide();
        }

        progressBar = findViewById(R.id.progressbar);
        progressBar.setVisibility(View.GONE);

        // All player controls start hidden; only the mode buttons show until a mode is chosen.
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
                // The online player exists here, because this button becomes visible only after
                // listen-online has built it. Removing the updater before pausing stops the
                // one-second tick.
                if(mediaPlayer_online.isPlaying()){
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);
                }
                else {

                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);
                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    // updateSeekBar posts only while playing, so if start was deferred to
                    // onPrepared, onPrepared starts the tick itself.
                    updateSeekBar();

                }
            }
        });

        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Reached only after offline_mp3_method has made this button visible, and the
                // player was built in onCreate.
                if(mediaPlayer_offline.isPlaying()){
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


        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar = (SeekBar) v;
                // Maps the 0–100 progress to milliseconds with integer math, dividing first: a
                // 185,000 ms track at progress 40 gives 1,850 × 40 = 74,000 ms. Returning false
                // leaves the touch to the SeekBar, so its thumb still moves.
                playPosition = (mediaPlayer_online.getDuration()/100) * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                return false;
            }
        });

        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar_offline = (SeekBar) v;
                // Same mapping for the offline player and its own bar.
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration()/100) * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });

        download_mp3_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Without the permission, the system dialog is shown and
                // onRequestPermissionsResult starts the download if it is granted.
                if (checkPermission()) {
                    startDownload(ViewURL);
                    // The buttons are hidden after startDownload returns, so they stay hidden both
                    // when a download is queued and when an existing file starts playing; the
                    // receiver shows some of them again on completion.
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    updateSeekBar_offline();

                    Toast.makeText(sound_files_poly_6_english_activity_track_41.this, R.string.please_waite, Toast.LENGTH_LONG).show();

                } else {
                    requestPermission();
                }

            }
        });

        listen_online.setOnClickListener(new View.OnClickListener() {
            @SuppressLint({"SetTextI18n", "ClickableViewAccessibility"})
            @Override
            public void onClick(View v) {
                // Every press releases any old online player and builds a new one. The flag is set
                // after prepareAsync is called, but onPrepared is delivered through the main
                // looper, so it cannot run before this handler returns.
                Online_prepareMediaPlayer();
                start_online_when_prepared = true;

                // A freshly built player is not playing yet, so the else branch runs: the pause
                // icon shows at once, and the real start happens in onPrepared.
                if(mediaPlayer_online.isPlaying()){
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
            @Override
            public void onClick(View v) {
                offline_mp3_method();

            }
        });

        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // INVISIBLE rather than GONE marks that the storage screen was opened; onRestart
                // tests listen_online for INVISIBLE to bring the buttons back.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);

                Intent intent = new Intent(sound_files_poly_6_english_activity_track_41.this, Sd__card_mp3__Activity.class);
                startActivity(intent);

            }
        });


        // Both bars use a 0–100 scale that matches the percentages from updateSeekBar and the
        // buffering percent used as secondary progress.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);

        String filename = String.valueOf(file);
        file_name.setText(filename);
        // Prepared before any button can be pressed, so offline_mp3_method always has a player
        // object to toggle.
        Offline_prepareMediaPlayer();

        ads();

    }


    /**
     * Toggles offline playback and switches the screen to the offline controls. Called from the
     * listen-downloaded button and from startDownload when the file already exists.
     */
    private void offline_mp3_method() {

        progressBar.setVisibility(View.INVISIBLE);

        if(mediaPlayer_offline.isPlaying()){
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.pause();
            imagePlayPause_offline.setImageResource(R.drawable.play);
            // After the pause the player is not playing, so this call posts nothing.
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

        // Online controls become INVISIBLE, keeping their layout space while the offline row
        // shows.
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
     * Each call makes a new player. If the downloaded file is absent, the IOException hides the
     * listen-to-downloaded button and the player stays unprepared. Preparation is async, so the
     * duration label is filled only in onPrepared. Playback is not started here.
     */
    private void Offline_prepareMediaPlayer(){
        // Stops the one-second tick before the old player is released, so the tick does not run
        // into a player being replaced.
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
                    // Runs on the main thread once the file is parsed; the tick starts only if
                    // playback has already begun.
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();

                }
            });

            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    // The buffering percent 0–100 maps directly onto the bar's max of 100.
                    PlayerSeekBar_offline.setSecondaryProgress(percent);
                }
            });
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {


                    // Resets the labels and shows listen-downloaded again so the track can be
                    // replayed, then builds a fresh player through this same method, which
                    // releases mp, the player held in the field.
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                    mp.reset();;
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
            // Reached when the downloaded file is missing; the button stays hidden until the
            // receiver shows it.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }

    }

    /**
     * Online counterpart of Offline_prepareMediaPlayer; it streams ViewURL and defers start()
     * through start_online_when_prepared.
     */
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
                public void onPrepared(MediaPlayer mediaPlayer) {

                    // The flag is cleared before start(), so a later rebuild after completion
                    // stays paused until play is tapped.
                    if (start_online_when_prepared) {
                        start_online_when_prepared = false;
                        mediaPlayer_online.start();
                    }
                    // getDuration is valid only from this point on, which is why the total time is
                    // filled here.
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

                   // After completion the flag is already false, so the rebuilt player prepares
                   // again from the URL without starting; the next play tap calls start()
                   // directly.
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
            // errors setting the data source are ignored
        }

    }

    /**
     * Percentage computed in float, then truncated: 45,000 ms of 180,000 ms gives 25. The tick is
     * reposted only while playing, so the loop ends by itself after a pause or at the end.
     */
    private void updateSeekBar(){
        if(mediaPlayer_online.isPlaying()){
            final float i = ((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100;
            playerSeekBar.setProgress((int) i);
            handler.postDelayed(updater,1000);
        }
    }

    private void updateSeekBar_offline(){
        if(mediaPlayer_offline.isPlaying()){
            final float j = ((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100;
            PlayerSeekBar_offline.setProgress((int) j);
            handler_offline.postDelayed(updater_offline,1000);
        }
    }

    /**
     * Each tick lets updateSeekBar decide whether to reschedule, then refreshes the current-time
     * label once more, so the label is also updated on the final tick after a pause.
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
     * Offline tick, with the same order of steps and the same rule for stopping itself.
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

    // formats milliseconds as [h:]m:ss
    private String milliSecondToTimer(long milliSecond){
        // Worked value: 3,725,000 ms gives hours 1, a remainder of 125,000, minutes 2 and seconds
        // 5, so "1:2:05"; 65,000 ms gives "1:05". Only seconds are zero-padded.
        String timerString = "";
        String  secondString;
        int hours = (int) (milliSecond / (1000* 60 * 60));
        int minutes = (int) (milliSecond % (1000* 60 * 60))/(1000*60);
        int seconds = (int) ((milliSecond % (1000* 60 * 60)) % (1000*60) / 1000);

        if(hours > 0){
            timerString = hours +":";
        }
        if(seconds < 10){
            secondString = "0" +seconds;
        }else {
            secondString = "" +seconds;
        }
        timerString = timerString + minutes +":"+ secondString;

        return timerString;
    }


    /**
     * Stays -1 until enqueue. The receiver uses -1 as its default too, so a broadcast without an
     * id is ignored once a real id is set.
     */
    private long downloadId = -1;

    /**
     * This runs when this activity's download completes. The offline player is
     * prepared again, so it picks up the file that now exists. The prepare in onCreate fails
     * quietly when the file is missing.
     */
    BroadcastReceiver onComplete=new BroadcastReceiver() {
        public void onReceive(Context ctxt, Intent intent) {
            // Broadcasts for other apps' or earlier downloads carry a different id and are
            // ignored.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctxt, R.string.finished,Toast.LENGTH_LONG).show();
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            // The offline player is not playing here, so this posts nothing; the rebuild that
            // follows makes the new file playable.
            updateSeekBar_offline();
            Offline_prepareMediaPlayer();

        }
    };


    /**
     * The parameter shadows the field of the same name. When the file already exists nothing is
     * enqueued and the existing copy is played instead.
     */
    public void startDownload(String ViewURL) {

        DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);

        Uri downloadUri = Uri.parse(ViewURL);

        DownloadManager.Request request = new DownloadManager.Request(downloadUri);

        // The request is built before the exists() check, so it is simply dropped when the file is
        // present.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        if(offline_URL.exists()){
            Toast.makeText(this,R.string.mp3_exist,Toast.LENGTH_SHORT).show();
            offline_mp3_method();


        } else {
            progressBar.setVisibility(View.VISIBLE);

            Toast.makeText(this,R.string.please_waite,Toast.LENGTH_LONG).show();

            request.setDescription(getString(R.string.description));
            // Allows the download over Wi-Fi and mobile data, saved under the public Documents
            // folder with the display name.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));

            downloadId = downloadManager.enqueue(request);

            // The receiver is registered once for each enqueued download, only on KitKat and
            // later.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                registerReceiver(onComplete,new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));

        }


    }

    public void onBackPressed() {

        Intent intent = new Intent(sound_files_poly_6_english_activity_track_41.this, sound_poly_6_part_1_english_activity.class);
        // Only the online player is paused, and only if it exists and is playing.
        if (!(mediaPlayer_online == null)) {
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
        }

        // CLEAR_TOP brings an existing instance of the list screen forward and removes the
        // activities above it, and finish() then closes this screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }


    private boolean checkPermission() {
        // The result is true only when write access to external storage is granted.
        int result = ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE);
        if (result == PackageManager.PERMISSION_GRANTED)
            return true;
        else
            return false;
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(sound_files_poly_6_english_activity_track_41.this, new String[]{WRITE_EXTERNAL_STORAGE},PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // grantResults is empty when the permission request was cancelled, so the length
                // is checked first.
                if (grantResults.length>0&& grantResults[0]== PackageManager.PERMISSION_GRANTED){
                    // Unlike the button path, the mode buttons are not hidden here; startDownload
                    // shows the progress bar or plays the existing file.
                    startDownload(ViewURL);
                }
                else {

                    Toast.makeText(sound_files_poly_6_english_activity_track_41.this,R.string.allow_please,Toast.LENGTH_SHORT).show();
                }
        }
    }

    private AdView adView;
    FrameLayout ad_view_container;

    /**
     * Initialises the Audience Network SDK, creates a 50dp banner from the string-resource unit
     * id, attaches it to the container (looked up twice, same view) and loads it.
     */
    private void ads(){
        AudienceNetworkAds.initialize(this);
        ad_view_container = findViewById(R.id.ad_view_container);
        adView = new AdView(this,getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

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
            // listen-online returns only if no online player was ever built; once one exists, its
            // controls stay in place instead.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            // The listen-downloaded button is offered only when the downloaded file is on disk.
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }

        // A reload also happens in onResume, which follows onRestart.
        if (!(adView == null)){
            adView.loadAd();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(!(adView == null)){
            adView.loadAd();
        }
    }

    @Override
    protected void onPause() {

        // Clears the deferred start so a preparation that finishes while the screen is hidden does
        // not play. The icons switch to play so the next tap resumes; the pending ticks stop by
        // themselves because the players no longer play.
        super.onPause();
        if (!(mediaPlayer_online == null)){
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
            open_mp3_storage.setVisibility(View.VISIBLE);
            imagePlayPause.setImageResource(R.drawable.play);

        }

        if (!(mediaPlayer_offline == null)){
            imagePlayPause_offline.setImageResource(R.drawable.play);
            if (mediaPlayer_offline.isPlaying()) {
                mediaPlayer_offline.pause();
            }
        }

    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending ticks are removed before the players are released, so no Runnable reaches a
        // released player.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        // the online player only exists after "listen online" was pressed
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        mediaPlayer_offline.release();

        if(!(adView == null)){
            adView.destroy();
        }
    }
}
