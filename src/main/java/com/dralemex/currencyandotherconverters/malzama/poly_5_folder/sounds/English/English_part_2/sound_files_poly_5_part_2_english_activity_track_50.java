/*
 * Plays one audio track either by streaming it from a remote address or from a local copy in the
 * public Documents folder, and can save that copy through the system DownloadManager. Two separate
 * MediaPlayer instances each have their own Handler, Runnable, seek bar and time labels. Each is
 * rebuilt by its prepare method and driven by its play/pause button, and the Runnables refresh the
 * bars once a second only while their player is playing. Button visibility acts as the screen's
 * state: listening online, downloading or playing offline hides the other choices, and lifecycle
 * callbacks and the download-complete receiver show them again. The offline player is prepared in
 * onCreate and again after each completed download or finished playback, so it can play only once
 * the file exists.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_5_folder.sounds.English.English_part_2;

import android.app.ActionBar;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnPreparedListener;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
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

public class sound_files_poly_5_part_2_english_activity_track_50 extends AppCompatActivity {

    /**
     * Address used both as the streaming source in Online_prepareMediaPlayer and as the download
     * source in startDownload.
     */
    String ViewURL ="https://drive.google.com/uc?export=download&id=1zxUSlBZZ4GEEEYcC1jSKqiAp6FiP4MLE";
    /**
     * Only a name: this relative File is never opened itself. Its string form serves as the
     * displayed title, the download file name and the tail of offline_URL.
     */
    File file = new File("poly 5 English track 50.mp3");
    /**
     * Absolute path of the local copy. It matches where startDownload tells DownloadManager to
     * save (the public Documents directory plus the same name), so the offline player and the
     * exists() checks find the downloaded file.
     */
    File offline_URL = new File (Environment.getExternalStorageDirectory() + "/Documents/" + file);

    String description = "";
    private AdView adView;
    Button listen_online;
    private MediaPlayer mediaPlayer_online;
    /**
     * Set by the listen-online button while preparation runs. onPrepared starts playback and
     * clears it, and onPause clears it so a preparation that finishes while the screen is paused
     * does not start sound.
     */
    private boolean start_online_when_prepared;
    private MediaPlayer mediaPlayer_offline;
    private TextView  textCurrentTime,textCurrentTime_offline;

    public long currentDuration, CurrentDuration_offline;
    private ImageView imagePlayPause,imagePlayPause_offline;
    public SeekBar seekBar,seekBar_offline;
    public int playPosition,PlayPosition_offline_int;
    private ProgressBar progressBar;
    private SeekBar playerSeekBar,PlayerSeekBar_offline;
    /**
     * Each handler carries only its own player's updater, so removing callbacks from one never
     * stops the other's refresh loop.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();
    private TextView textTotalDuration, textTotalDuration_offline,file_name;
    FrameLayout ad_view_container;
    Button listen_current_downloaded_mp3,download_mp3_btn,open_mp3_storage;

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
        textTotalDuration_offline= findViewById(R.id.textTotalDuration_offline);
        playerSeekBar = findViewById(R.id.playerSeekBar);
        PlayerSeekBar_offline = findViewById(R.id.PlayerSeekBar_offline);

        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar = getActionBar();
        if (actionBar != null)
        {
            actionBar.hide();
        }

        // The playback controls and the listen-downloaded button start hidden; the listen buttons
        // and the download paths reveal them.
        progressBar = findViewById(R.id.progressbar);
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

        // Reachable only after listen_online has built mediaPlayer_online, because this button
        // stays hidden until then.
        imagePlayPause.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                if(mediaPlayer_online.isPlaying())
                {
                    // Removing the pending updater stops the refresh at once instead of after one
                    // more tick.
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);
                }else
                    {
                    // While preparation is still pending, the flag means onPrepared will start the
                    // player, so only the icon and the buttons change here.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);
                        download_mp3_btn.setVisibility(View.GONE);
                        open_mp3_storage.setVisibility(View.GONE);
                    // Restarts the refresh loop, but the updater is posted only if the player is
                    // already playing.
                    updateSeekBar();
                }
            }
        });

        imagePlayPause_offline.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Same toggle for the local copy; this button is visible only after
                // offline_mp3_method has shown it.
                if(mediaPlayer_offline.isPlaying())
                {
                    handler_offline.removeCallbacks(updater_offline);
                    mediaPlayer_offline.pause();
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                }else
                {
                    mediaPlayer_offline.start();
                    imagePlayPause_offline.setImageResource(R.drawable.pause);
                    updateSeekBar_offline();
                }
            }
        });

        playerSeekBar.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View view, MotionEvent event)
            {
                seekBar = (SeekBar) view;
                // Maps the 0–100 bar to milliseconds, dividing first in integer arithmetic. For
                // example, a 185000 ms track at progress 40 gives 1850 × 40 = 74000 ms.
                playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                // Returning false lets the SeekBar still handle the touch itself and move its
                // thumb.
                return false;
            }
        });

        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View view, MotionEvent event)
            {
                seekBar_offline = (SeekBar) view;
                // Same percent-to-millisecond mapping as the online bar, applied to the local
                // player.
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });

        download_mp3_btn.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // Storage permission is needed first. When it is missing, the permission result
                // callback starts the download instead.
                if (checkPermission()) {

                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_5_part_2_english_activity_track_50.this,""+getString(R.string.please_waite),Toast.LENGTH_LONG).show();
                } else {
                    requestPermission();
                }

            }



        });

        listen_online.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Each click builds a new player, releasing any earlier one, and sets the flag so
                // onPrepared starts playback once the stream is ready.
                Online_prepareMediaPlayer();
                start_online_when_prepared = true;

                // The freshly built player has not started, so the else branch shows the pause
                // icon. updateSeekBar posts nothing until playback runs, and onPrepared calls it
                // again.
                if(mediaPlayer_online.isPlaying())
                {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                }else
                {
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


                // Toggles the local player and switches the visible controls to the offline set.
                offline_mp3_method();

            }
        });
        open_mp3_storage.setOnClickListener(new OnClickListener()
        {

            @Override
            public void onClick(View view)
            {
                // INVISIBLE rather than GONE marks that the storage screen was opened; onRestart
                // tests listen_online for exactly this value to restore the buttons.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);

                Intent follower = new Intent(sound_files_poly_5_part_2_english_activity_track_50.this,Sd__card_mp3__Activity.class);
                startActivity(follower);
            }
        });

        // Both bars work in percent, which the seek listeners, the updateSeekBar methods and the
        // buffering callbacks all assume.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);

        // The title is the bare file name, since file holds no directory part.
        String title = String.valueOf(file);
        file_name.setText(title);

        // Preparing here lets an earlier downloaded copy play right away. If no file exists,
        // setDataSource fails and the listen-downloaded button stays hidden.
        Offline_prepareMediaPlayer();

        ads();

    }

    /**
     * Toggles the local player: pausing also removes its refresh callbacks, and starting restarts
     * the loop. It then shows the offline controls, hides the online ones with INVISIBLE so they
     * keep their layout space, and removes the four choice buttons. It is meant for a player that
     * Offline_prepareMediaPlayer has already prepared.
     */
    private void offline_mp3_method()
    {
        progressBar.setVisibility(View.INVISIBLE);

        if(mediaPlayer_offline.isPlaying())
        {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.pause();
            imagePlayPause_offline.setImageResource(R.drawable.play);
            updateSeekBar_offline();
        }else
        {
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
     * One tick of the online refresh loop. updateSeekBar reposts this Runnable one second later
     * only while playing, so the loop ends by itself after a pause or completion.
     */
    private final Runnable updater = new Runnable() {

        public void run()
        {
            updateSeekBar();
            currentDuration = mediaPlayer_online.getCurrentPosition();
            textCurrentTime.setText(milliSecondToTimer(currentDuration));
        }
    };

    /**
     * Offline twin of updater, driven by handler_offline and the local player.
     */
    private final Runnable updater_offline = new Runnable() {
        public void run()
        {
            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };

    /**
     * Replaces the offline player. Pending refresh callbacks are removed and the old instance
     * released before a new one is built, so only one offline player exists at a time. Preparation
     * is asynchronous, and the duration label and bar are filled in onPrepared.
     */
    private void Offline_prepareMediaPlayer()
    {
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();
        try{
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // Throws IOException when no file is at the path; the last catch treats that as not
            // yet downloaded.
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));
            mediaPlayer_offline.setOnPreparedListener(new OnPreparedListener()
            {
                @Override
                public void onPrepared(MediaPlayer mediaplayer)
                {
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();
                }
            });
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener()
            {
                @Override
                public void onBufferingUpdate(MediaPlayer mediaPlayer, int i)
                {
                    // The buffered percentage is shown as secondary progress on the 0–100 bar.
                    PlayerSeekBar_offline.setSecondaryProgress(i);
                }
            });
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
            {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer_offline)
                {
                    // When playback ends, the controls are reset and the listen button shown
                    // again. The player is then rebuilt, so the next click plays from the start.
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                    mediaPlayer_offline.reset();
                    progressBar.setVisibility(View.INVISIBLE);
                    // The rebuild releases this finished instance before creating its replacement.
                    Offline_prepareMediaPlayer();

                }
            });
            mediaPlayer_offline.prepareAsync();
        }
        catch(IllegalArgumentException e)
        {
            e.printStackTrace();

        }
        catch(IllegalStateException e)
        {

            e.printStackTrace();
        }
        catch(IOException e)
        {
            // the file is not downloaded yet
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }
    /**
     * Same structure as the offline method, but it streams from ViewURL. It runs on every
     * listen-online click and after each completed playback, and it starts playback itself when
     * start_online_when_prepared is set.
     */
    private void Online_prepareMediaPlayer()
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
            mediaPlayer_online.setOnPreparedListener(new OnPreparedListener()
            {
                @Override
                public void onPrepared(MediaPlayer mediaplayer)
                {
                    // Clearing the flag before starting lets the play/pause button call start
                    // directly from then on.
                    if (start_online_when_prepared) {
                        start_online_when_prepared = false;
                        mediaPlayer_online.start();
                    }
                    textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));
                    updateSeekBar();
                }
            });
            mediaPlayer_online.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener()
            {
                @Override
                public void onBufferingUpdate(MediaPlayer mediaPlayer_online, int i)
                {
                    // The buffered percentage of the stream is shown as secondary progress.
                    playerSeekBar.setSecondaryProgress(i);
                }
            });
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
            {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer_online)
                {
                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);
                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);
                    mediaPlayer_online.reset();
                    // The flag was already cleared in onPrepared, so the rebuilt player is
                    // prepared again but waits for the play/pause button.
                    Online_prepareMediaPlayer();

                }
            });
            mediaPlayer_online.prepareAsync();
        }
        catch(IllegalArgumentException e)
        {
            e.printStackTrace();

        }
        catch(IllegalStateException e)
        {
            e.printStackTrace();

        }
        catch(IOException e)
        {

        }
    }


    /**
     * Progress is position over duration scaled to percent, computed in float so the ratio is not
     * truncated to zero. For example, 74000 of 185000 ms gives 0.4 × 100 = 40. When the player is
     * not playing, nothing is posted, which is how the refresh loop stops.
     */
    private void updateSeekBar()
    {
        if(mediaPlayer_online.isPlaying())
        {
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration())*100));
            handler.postDelayed(updater,1000);
        }
    }
    /**
     * Offline twin of updateSeekBar, posting updater_offline on handler_offline.
     */
    private void updateSeekBar_offline()
    {
        if(mediaPlayer_offline.isPlaying())
        {
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration())*100));
            handler_offline.postDelayed(updater_offline,1000);
        }
    }

    /**
     * Formats milliseconds as [h:]m:ss. Hours appear only when nonzero, and minutes are not
     * padded. For 3725000 ms: hours are 1, and the remainder of 125000 gives 2 minutes and 5
     * seconds, so the result is 1:2:05. 74000 ms gives 1:14.
     */
    private String milliSecondToTimer(long milliSeconds)
    {
        String timerString = "";
        String secondString;
        int hours = (int) (milliSeconds / (1000*60*60));
        int minutes = (int) (milliSeconds % (1000 * 60*60))/(1000 * 60);
        int seconds = (int) ((milliSeconds % (1000*60*60)) % (1000*60)/1000);
        if(hours>0)
        {
            timerString = hours + ":";
        }
        if(seconds<10)
        {
            secondString = "0" + seconds;
        } else
        {
            secondString = "" + seconds;
        }
        timerString = timerString + minutes+":" + secondString;
        return timerString;
    }


    /**
     * If the local copy already exists, no request is queued and the file is played instead.
     * Otherwise the request saves under the public Documents directory with the name that
     * offline_URL points to, and the returned id is kept for the completion receiver. The request
     * object is built in both cases but enqueued only in the second.
     */
    public void startDownload(String url)
    {
        DownloadManager downloadManager2 = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request mRequest = new DownloadManager.Request(uri);
        mRequest.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        if(offline_URL.exists())
        {
            Toast.makeText(sound_files_poly_5_part_2_english_activity_track_50.this,""+getString(R.string.mp3_exist),Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        }else
        {
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(sound_files_poly_5_part_2_english_activity_track_50.this,""+getString(R.string.please_waite),Toast.LENGTH_LONG).show();

            mRequest.setDescription(getString(R.string.description));
            // The download may use both Wi-Fi and mobile data.
            mRequest.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            mRequest.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            downloadId = downloadManager2.enqueue(mRequest);
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
                // The completion receiver is registered only after a download is actually queued.
                // It checks the download id, so only this screen's completed download
                // triggers it.
                registerReceiver(onComplete,new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    /**
     * Holds the id returned by enqueue; the receiver ignores completion broadcasts carrying any
     * other id.
     */
    private long downloadId = -1;

    /**
     * When this screen's download finishes, it hides the download button and spinner and offers
     * playback and storage. It also rebuilds the offline player, which now finds the file, so its
     * preparation succeeds.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        public void onReceive(Context ctx, Intent intent) {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctx,""+getString(R.string.finished),Toast.LENGTH_LONG).show();
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            updateSeekBar_offline();
            Offline_prepareMediaPlayer();
        }
    };


    @Override
    public void onBackPressed()
    {
        // CLEAR_TOP returns to an existing track-list instance in the task instead of stacking a
        // new one, and finish removes this screen.
        Intent intent = new Intent(sound_files_poly_5_part_2_english_activity_track_50.this, sound_poly_5_part_2_english_activity.class);
        // Only the online player is paused here.
        if (mediaPlayer_online != null && mediaPlayer_online.isPlaying()){
        mediaPlayer_online.pause();}
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();

    }


    /**
     * Matched in onRequestPermissionsResult to recognise the storage permission request.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;

    private boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(sound_files_poly_5_part_2_english_activity_track_50.this, WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(sound_files_poly_5_part_2_english_activity_track_50.this, new String[]{WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode)
        {
            case PERMISSION_REQUEST_CODE:
                // An empty result array is treated as a denial. On a grant the download starts
                // directly, without the button hiding that the click path does.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                {

                    startDownload(ViewURL);
                }
                else
                    {
                    Toast.makeText(sound_files_poly_5_part_2_english_activity_track_50.this,R.string.allow_please,Toast.LENGTH_SHORT).show();

                }
                break;

        }
    }




    /**
     * Initializes the ad SDK and attaches a 50 dp banner to the layout container. The banner is
     * reloaded in onRestart and onResume and destroyed in onDestroy.
     */
    private void ads() {

        AudienceNetworkAds.initialize(this);
        ad_view_container = findViewById(R.id.ad_view_container);
        adView = new AdView(this,getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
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
            // The listen-online button comes back only if the online player was never built; once
            // it exists, its own controls are used instead.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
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
        // Both players are paused so no sound continues in the background, and their icons are set
        // to play so they match on return.
        super.onPause();

        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null)
        {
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
    protected void onDestroy()
    {
        super.onDestroy();
        // Refresh callbacks are removed before release, so no queued tick touches a released
        // player.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);

        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        // No null check is needed here: onCreate always assigns the offline player through
        // Offline_prepareMediaPlayer, which creates it before its try block.
        mediaPlayer_offline.release();

        if (adView != null) {
            adView.destroy();
        }
    }}
