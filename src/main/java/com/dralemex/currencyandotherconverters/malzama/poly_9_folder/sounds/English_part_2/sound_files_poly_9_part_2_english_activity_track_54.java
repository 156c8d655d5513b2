/*
 * Plays one fixed MP3 track in two ways: it streams from a remote URL through mediaPlayer_online,
 * or it plays a local copy in the public Documents folder through mediaPlayer_offline, which
 * DownloadManager can fetch first. onCreate hides both sets of player controls and wires the
 * buttons, and each button reveals one set. Each player has its own Handler and Runnable pair that
 * re-posts itself every second while that player is playing, moving a 0–100 seek bar and a time
 * label. The online player is rebuilt on each listen tap, and start_online_when_prepared holds the
 * start back until onPrepared. A completed download is matched by downloadId in a
 * BroadcastReceiver, which rebuilds the offline player. Lifecycle methods pause playback, restore
 * buttons hidden for the storage screen, reload the banner ad and release both players.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_9_folder.sounds.English_part_2;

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
 * Screen for a single track; the two MediaPlayer instances are independent, and each is driven by
 * its own controls, listeners and update loop.
 */
public class sound_files_poly_9_part_2_english_activity_track_54 extends AppCompatActivity {
   private TextView textCurrentTime, textTotalDuration, file_name, textCurrentTime_offline,textTotalDuration_offline;
    private SeekBar playerSeekBar, PlayerSeekBar_offline;
    private ImageView imagePlayPause,imagePlayPause_offline;
    private MediaPlayer mediaPlayer_online, mediaPlayer_offline;
    /**
     * Set to true right after listen_online builds a new online player. onPrepared then starts
     * playback and clears it, the play/pause handler skips start() while it is still true, and
     * onPause clears it so a pending prepare does not start playback.
     */
    private boolean start_online_when_prepared;
    /**
     * Last polled playback positions in milliseconds, written by the updater runnables and
     * formatted into the current-time labels.
     */
    public long currentDuration,  CurrentDuration_offline ;
    private  ProgressBar progressBar;
    Button  download_mp3_btn, listen_online, open_mp3_storage , listen_current_downloaded_mp3;

    String ViewURL = "https://drive.google.com/uc?export=download&id=1COerGF9JdgkVIK439xWUyoyWbp3xmXhV";
    /**
     * Relative File used only for its name: String.valueOf yields the text for the title label,
     * the download file name and the suffix of offline_URL.
     */
    File file = new File("poly 9  English track 54.mp3");//music title when saved or being playing.
    /**
     * Absolute path of the local copy under the external storage Documents folder, the same place
     * startDownload asks DownloadManager to write to. exists() on it decides between downloading
     * and playing, and it is the offline player's data source.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    String description = "";
    /**
     * Matched in onRequestPermissionsResult to recognise the storage permission request made by
     * requestPermission.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;
    /**
     * Millisecond positions computed from seek bar touches before seekTo.
     */
    public int playPosition,PlayPosition_offline_int;
    public SeekBar seekBar, seekBar_offline;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // One layout holds both the online and the offline control sets and the action buttons.
        setContentView(R.layout.sound_files_main_screen_activity);


        file_name = findViewById(R.id.file_name_online_offline_screen);
        listen_current_downloaded_mp3 = findViewById(R.id.listen_current_downloaded_mp3_btn);
        download_mp3_btn = findViewById(R.id.download_mp3_btn);
        listen_online = findViewById(R.id.listen_online);
        open_mp3_storage = findViewById(R.id.open_mp3_storage);
        imagePlayPause = findViewById(R.id.imagePlayPause);
        imagePlayPause_offline = findViewById(R.id.imagePlayPause_offline);

       textCurrentTime=  findViewById(R.id.textCurrentTime);
        textCurrentTime_offline=  findViewById(R.id.textCurrentTime_offline);
        textTotalDuration =  findViewById(R.id.textTotalDuration);
        textTotalDuration_offline =  findViewById(R.id.textTotalDuration_offline);

        playerSeekBar = findViewById(R.id.playerSeekBar);
         PlayerSeekBar_offline = findViewById(R.id.PlayerSeekBar_offline);

        //hiding the title bar/status bar.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar = getActionBar();
        if (actionBar != null)
        {
            actionBar.hide();
        }

        progressBar   = findViewById(R.id.progressbar);
        progressBar.setVisibility(View.GONE);

        // Every player control starts hidden; listen_online reveals only the online set and
        // offline_mp3_method reveals only the offline set.
        imagePlayPause.setVisibility(View.GONE);
        imagePlayPause_offline.setVisibility(View.GONE);
        textCurrentTime.setVisibility(View.GONE);
        textCurrentTime_offline.setVisibility(View.GONE);
        textTotalDuration.setVisibility(View.GONE);
        textTotalDuration_offline.setVisibility(View.GONE);
        playerSeekBar.setVisibility(View.GONE);
        PlayerSeekBar_offline.setVisibility(View.GONE);

        // Stays hidden until a download completes, the offline track finishes, or onRestart finds
        // the file on disk.
        listen_current_downloaded_mp3.setVisibility(View.GONE);


        // This control is visible only after listen_online has created mediaPlayer_online, so the
        // player is non-null whenever it can be tapped.
        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pausing removes the pending updater so the seek bar stops polling, and the
                // download and storage buttons come back only while paused.
                if (mediaPlayer_online.isPlaying()){
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);
                }else {
                    // While the flag is still true the player has not reached onPrepared, so
                    // start() is left to onPrepared and only the icon changes here.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);
                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    // Posts the updater only if the player is already playing; during preparation
                    // nothing is scheduled, and onPrepared calls updateSeekBar again.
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


        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar= (SeekBar) v;
                // Maps progress 0–100 to milliseconds by dividing the duration by 100 in integer
                // math first, then multiplying. With a duration of 245,678 ms and progress 40,
                // this gives 2,456 × 40 = 98,240 ms.
                playPosition = ( mediaPlayer_online.getDuration())/100 * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                // Returning false leaves the touch to the SeekBar itself, so its thumb keeps
                // moving normally.
                return false;
            }
        });
        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar_offline= (SeekBar) v;
                // Same percentage-to-milliseconds mapping as the online bar, applied to the
                // offline player.
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration())/100 * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });

        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only WRITE_EXTERNAL_STORAGE is checked; when it is missing the request is made,
                // and onRequestPermissionsResult starts the download if it is granted.
                if (checkPermission()) {
                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);

                    // Schedules the offline updater only if the offline player is currently
                    // playing.
                    updateSeekBar_offline();

                    Toast.makeText(sound_files_poly_9_part_2_english_activity_track_54.this, R.string.please_waite, Toast.LENGTH_LONG).show();
                } else {
                    requestPermission(); // Code for permission
                }
            }
        });
        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Each tap releases any earlier online player and builds a fresh one with
                // prepareAsync. The flag is set after that call, but onPrepared is delivered on
                // the main looper, so it cannot run before this handler returns and still sees the
                // flag.
                Online_prepareMediaPlayer();
                start_online_when_prepared = true;

                // A player that has just been built is not playing yet, so in practice the else
                // branch runs: it shows the pause icon while onPrepared will do the actual start.
                if (mediaPlayer_online.isPlaying()){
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
        // Toggles the offline player and switches the screen to the offline controls.
        listen_current_downloaded_mp3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                offline_mp3_method();
            }
        });
        // Each of these action buttons is hidden with INVISIBLE, which onRestart uses as the sign
        // that the storage screen was opened.
        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the action buttons before leaving for the storage list. onRestart shows
                // them again when the user comes back.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);

                Intent intent = new Intent(sound_files_poly_9_part_2_english_activity_track_54.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });

        // A maximum of 100 lets progress be set as a percentage of the duration, and it also
        // matches the 0–100 buffering percentage used as secondary progress.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);

        String filename =String.valueOf(file);
        file_name.setText(filename);
        // The offline player is prepared at startup so a file downloaded earlier can be played
        // without downloading it again.
        Offline_prepareMediaPlayer();


        ads();

    }


    /**
     * Needs mediaPlayer_offline to exist, which onCreate guarantees. It is called from the listen
     * button and from startDownload when the file already exists, and it leaves only the offline
     * controls visible.
     */
    private void offline_mp3_method(){


                progressBar.setVisibility(View.INVISIBLE);
                if (mediaPlayer_offline.isPlaying()){
                    handler_offline.removeCallbacks(updater_offline);
                    mediaPlayer_offline.pause();
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    // After a pause the player is not playing, so this call schedules nothing and
                    // the bar stays where it stopped.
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


    /**
     * Builds a new offline player on offline_URL and prepares it asynchronously. It runs from
     * onCreate, from the download receiver once the file exists, and from its own completion
     * listener so that the track can be replayed.
     */
    private void  Offline_prepareMediaPlayer()
    {
        if (mediaPlayer_offline != null) {
            // Pending updates are removed before release so the runnable never polls a released
            // player.
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();
        try
        {
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // If the file cannot be opened this throws IOException, and the catch hides the listen
            // button.
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));
            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    // Right after prepare the player is not started, so this schedules updates
                    // only if playback is already running.
                    updateSeekBar_offline();
                }
            });
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percet) {
                    // The buffering percentage fits the 0–100 range of the bar and is drawn as
                    // secondary progress.
                    PlayerSeekBar_offline.setSecondaryProgress(percet);
                }
            });
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);

                    // Made visible so the user can play the finished track again.
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                    mp.reset();
                    progressBar.setVisibility(View.INVISIBLE);
                    // mp is this same player; it is reset and then released by the rebuild, which
                    // leaves a freshly prepared player ready for the next start.
                    Offline_prepareMediaPlayer();
                }
            });
            // Returns at once; onPrepared later fills in the total duration on the main thread.
            mediaPlayer_offline.prepareAsync();
        }
        catch (java.lang.IllegalArgumentException e) {e.printStackTrace();}
        catch (IllegalStateException e)              {e.printStackTrace();}
        catch (IOException e)                        {
            // Only an IOException changes the UI; the other two exceptions are just logged.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }


    /**
     * Builds a new streaming player on ViewURL. Its completion listener rebuilds it with the flag
     * already cleared, so after a track finishes the next play tap goes through the start() call
     * in the play/pause handler.
     */
    private void  Online_prepareMediaPlayer()
    {
        if (mediaPlayer_online != null) {
            handler.removeCallbacks(updater);
            mediaPlayer_online.release();
        }
        mediaPlayer_online = new MediaPlayer();
        try
        {
            mediaPlayer_online.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer_online.setDataSource(ViewURL);
            mediaPlayer_online.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // The flag is consumed once, so only the first prepare after a listen tap
                    // starts playback on its own.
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
                public void onBufferingUpdate(MediaPlayer mp, int percet) {
                    playerSeekBar.setSecondaryProgress(percet);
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
                    // Rebuilding gives a player that is prepared but idle until the user taps play
                    // again.
                    Online_prepareMediaPlayer();
                }
            });
            mediaPlayer_online.prepareAsync();
        }
        catch (java.lang.IllegalArgumentException e) {e.printStackTrace();}
        catch (IllegalStateException e)              {e.printStackTrace();}
        catch (IOException e)                        {}
    }

    /**
     * Created while the activity is constructed on the main thread, so it posts to the main looper
     * where views may be updated.
     */
    private final Handler handler = new Handler();
    /**
     * run calls updateSeekBar first, which re-posts this runnable while the player plays, so the
     * loop repeats every second until a pause or removeCallbacks. It then refreshes the time
     * label.
     */
    private final Runnable updater = new Runnable() {
        @Override
        public void run() {
            updateSeekBar();
            currentDuration = mediaPlayer_online.getCurrentPosition();
            textCurrentTime.setText(milliSecondToTimer(currentDuration));
        }
    };

    private void updateSeekBar()  {
        if (mediaPlayer_online.isPlaying()) {
            // The float division keeps the fraction. For example, 98,240 / 245,678 ≈ 0.3999, which
            // becomes 39.99 and truncates to progress 39.
            playerSeekBar.setProgress((int) (((float)mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration())* 100));
            handler.postDelayed(updater, 1000);
        }
    }

    private final Handler handler_offline = new Handler();
    /**
     * Offline counterpart of updater, looping through updateSeekBar_offline at the same one-second
     * rate.
     */
    private final Runnable updater_offline = new Runnable() {
        @Override
        public void run() {
            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };

    private void updateSeekBar_offline()  {
        if (mediaPlayer_offline.isPlaying()) {
            // Same percentage calculation as the online bar, using the offline player's position
            // and duration.
            PlayerSeekBar_offline.setProgress((int) (((float)mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration())* 100));
            handler_offline.postDelayed(updater_offline, 1000);
        }
    }

    /**
     * Formats milliseconds as [h:]m:ss, where hours appear only when nonzero and minutes are not
     * zero-padded. For example, 3,725,000 ms gives 1 hour, a remainder of 125,000 giving 2
     * minutes, and 5,000 giving 5 seconds, so "1:2:05"; 98,240 ms gives "1:38".
     */
    private String milliSecondToTimer(long milliSecond) {
        String timerString = "";
        String secondString;

        int hours   = (int) (milliSecond / (1000*60*60));
        int minute  = (int) (milliSecond % (1000*60*60)) / (1000*60);
        int seconds = (int) ((milliSecond % (1000*60*60)) % (1000*60) / 1000);

        if(hours > 0) {
            timerString = hours + ":";
        }
        if(seconds < 10) {
            secondString = "0" + seconds;
        }else {
            secondString = "" + seconds;
        }
        timerString = timerString + minute + ":" + secondString;
        return timerString;
    }

    /**
     * The parameter shadows the field of the same name, and every caller passes that field. If the
     * file already exists it plays it instead of downloading.
     */
    public void startDownload (String ViewURL)
    {
        DownloadManager dm  = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri             = Uri.parse(ViewURL);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        // Keeps a system notification visible while the download runs and after it finishes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        if (offline_URL.exists())
        {
            Toast.makeText(this, R.string.mp3_exist,  Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        }
        else {
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request . setDescription(getString(R.string.description));

            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // Writes into the public Documents directory under the same name that offline_URL ends
            // with, so the offline player finds the file there.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS,   String.valueOf(file));
            // The id is kept so the completion receiver can ignore other downloads.
            downloadId = dm.enqueue(request);

            // The receiver is registered only after a download has been enqueued, and only on API
            // 19 and above.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        }
    }

    /**
     * Holds -1 until startDownload enqueues a request.
     */
    private long downloadId = -1;

    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts for any other download id are ignored.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();

            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);

            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);

            updateSeekBar_offline();
            // The player built in onCreate could not open the missing file, so it is rebuilt now
            // that the download exists.
            Offline_prepareMediaPlayer();
        }
    };

    /**
     * Only the online player is paused here. onPause then pauses both players.
     */
    public void  onBackPressed()
    {
        // Returns to the track list activity; CLEAR_TOP reuses an existing instance of it in the
        // stack, and finish removes this screen.
        Intent intent = new Intent(sound_files_poly_9_part_2_english_activity_track_54.this,sound_files_poly_9_part_2_english_activity.class);
        if (mediaPlayer_online != null && mediaPlayer_online.isPlaying())
        {
            mediaPlayer_online.pause();
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * Reports only whether WRITE_EXTERNAL_STORAGE is granted; it never asks for it.
     */
    private boolean checkPermission() {
        if (ContextCompat.checkSelfPermission(sound_files_poly_9_part_2_english_activity_track_54.this, WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED ) {
            return true;
        }
        else {
            return false;
        }
    }
    private void requestPermission (){
        ActivityCompat.requestPermissions(sound_files_poly_9_part_2_english_activity_track_54.this, new String[] {WRITE_EXTERNAL_STORAGE},PERMISSION_REQUEST_CODE);
    }
    /**
     * grantResults is empty when the request is cancelled, and the length check treats that as a
     * denial.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startDownload(ViewURL);
                }
                else {
                    Toast.makeText(sound_files_poly_9_part_2_english_activity_track_54.this, R.string.allow_please, Toast.LENGTH_SHORT).show();
                }
        }
    }
    private AdView adView;
    FrameLayout ad_view_container;
    /**
     * Initializes the Audience Network SDK, adds a 50dp banner for the placement id in resources
     * to the container and loads it. onRestart and onResume load it again.
     */
    private void ads()
    {
        AudienceNetworkAds.initialize(this);
        ad_view_container = findViewById(R.id.ad_view_container);
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();
    }

    @Override
    protected void  onRestart() {
        super.onRestart();
        // Buttons hidden when the storage screen was opened are shown again.
        if (listen_online.getVisibility() == View.INVISIBLE) {
            download_mp3_btn.setVisibility(View.VISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            // The listen-online button comes back only if no online player has been created yet.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }

        // This will load the ad when the activity
        // is restart
        if (adView != null) {
            adView.loadAd();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This will load the ad when the activity
        // is resumed

        if (adView != null) {
            adView.loadAd();
        }
    }

    @Override
    protected void  onPause() {
        super.onPause();
        // The storage button is shown whenever the screen leaves the foreground.
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null) {
            // Clearing the flag stops an online prepare that is still pending from starting
            // playback once it finishes in the background.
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
        // Both update loops are stopped before the players they poll are released.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        // No null check is needed here, because Offline_prepareMediaPlayer always assigns the
        // field before its try block and onCreate always calls it.
        mediaPlayer_offline.release();
        if (adView != null) {
            adView.destroy();
        }
    }
}
