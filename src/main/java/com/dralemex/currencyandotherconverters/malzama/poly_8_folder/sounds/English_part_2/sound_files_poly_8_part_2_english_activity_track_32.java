/*
 * Plays one fixed audio track either by streaming it from a remote address or from a copy saved
 * under the public Documents folder, and can download that copy with the system DownloadManager.
 * onCreate wires the buttons and starts preparing the offline player, and the listen, download and
 * storage buttons then switch which controls are visible. Each player has its own seek bar, time
 * labels, play/pause image, Handler and Runnable, and the Runnable refreshes that player's
 * controls once per second while it plays. A download broadcast re-prepares the offline player
 * once the file exists. Lifecycle methods pause playback, reload the banner ad and release the
 * players.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_8_folder.sounds.English_part_2;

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

public class sound_files_poly_8_part_2_english_activity_track_32 extends AppCompatActivity {

    /**
     * Request code passed to requestPermissions and checked again in onRequestPermissionsResult so
     * that only this request starts the download.
     */
    private static final int PERMISSION_REQUEST_CODE=1;

    Button download_mp3_btn,open_mp3_storage,listen_current_downloaded_mp3,listen_online;

    String ViewURL="https://drive.google.com/uc?export=download&id=1YbksnBOGrBawfVi5D9GwlvdNkttuaGo4";

    /**
     * A relative File used only for its name: its toString() gives the label text, the download
     * file name and the last part of offline_URL.
     */
    File file= new File("poly 8 English track 32.mp3");
    /**
     * Absolute path the offline player reads; it matches the DownloadManager destination of
     * DIRECTORY_DOCUMENTS plus the same file name, so a finished download is found here.
     */
    File offline_URL=new File(Environment.getExternalStorageDirectory()+"/Documents/" + file);

    private ProgressBar progressBar;
    private TextView file_name;

    private TextView textCurrentTime,textTotalDuration,textTotalDuration_offline,textCurrentTime_offline;

    private SeekBar playerSeekBar,PlayerSeekBar_offline;

    private ImageView imagePlayPause,imagePlayPause_offline;

    /**
     * Seek targets in milliseconds, computed from seek bar percentages in the touch listeners.
     */
    public  int playPosition,PlayPosition_offline_int;

    public SeekBar seekBar,seekBar_offline;

    private MediaPlayer mediaPlayer_online,mediaPlayer_offline;
    /**
     * Set when the user asks to stream, and consumed by the online onPrepared so the player starts
     * only after asynchronous preparation ends; onPause clears it so a pending preparation does
     * not start playing in the background.
     */
    private boolean start_online_when_prepared;

    /**
     * Last positions read by the updater Runnables, in milliseconds, before they are formatted for
     * the time labels.
     */
    public long currentDuration,CurrentDuration_offline;

    /**
     * One Handler per player so that removeCallbacks on one never cancels the other player's
     * refresh loop.
     */
    private final android.os.Handler handler = new android.os.Handler();
    private final android.os.Handler handler_offline = new android.os.Handler();

    private AdView adView;
    FrameLayout ad_view_container;


    @SuppressLint({"ClickableViewAccessibility", "SetTextI18n"})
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

        playerSeekBar =findViewById(R.id.playerSeekBar);
        PlayerSeekBar_offline=findViewById(R.id.PlayerSeekBar_offline);

        // For full Screen
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar=getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        progressBar=findViewById(R.id.progressbar);
        progressBar.setVisibility(View.GONE);

        // Every player control starts hidden; a listen button or a finished download reveals the
        // set that belongs to one player.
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
            @SuppressLint("SetTextI18n")
            @Override
            public void onClick(View view) {
                // mediaPlayer_online is non-null here because this image only becomes visible
                // after listen_online has created the player.
                if(mediaPlayer_online.isPlaying())
                {
                    // Removing the pending updater stops the one-second refresh loop while paused;
                    // updateSeekBar restarts it on resume.
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);

                }
                else
                {
                    // While the first preparation is still running, start() is left to onPrepared,
                    // and only the icon and buttons change here.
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

        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onClick(View view) {
                if(mediaPlayer_offline.isPlaying())
                {
                    handler_offline.removeCallbacks(updater_offline);
                    mediaPlayer_offline.pause();
                    imagePlayPause_offline.setImageResource(R.drawable.play);

                }
                else
                {
                    mediaPlayer_offline.start();
                    imagePlayPause_offline.setImageResource(R.drawable.pause);

                    updateSeekBar_offline();
                }
            }
        });

        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Progress is a percentage because the bar max is 100; for a 185,000 ms track at
                // progress 40, duration/100 is 1,850 and the seek goes to 74,000 ms. The integer
                // division drops the remainder of the duration.
                seekBar= (SeekBar) view;
                playPosition= mediaPlayer_online.getDuration()/100*seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                // Returning false lets the SeekBar handle the touch itself, so the thumb still
                // moves with the finger.
                return false;
            }
        });

        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                seekBar_offline= (SeekBar) view;
                // Same percentage-to-milliseconds mapping as the online bar, applied to the local
                // player.
                PlayPosition_offline_int= mediaPlayer_offline.getDuration()/100*seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });

        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The download only goes ahead with write access to external storage; otherwise
                // the permission is requested and onRequestPermissionsResult calls startDownload
                // after a grant.
                if(checkPermission())
                {
                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    // Has no effect unless the offline player is already playing, because
                    // updateSeekBar_offline only reschedules itself during playback.
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_8_part_2_english_activity_track_32.this,R.string.please_waite,Toast.LENGTH_LONG).show();

                }else
                {
                    requestPermission();
                }
            }
        });

        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Builds a fresh player each time, releasing any earlier one, and begins
                // asynchronous preparation of the stream.
                Online_prepareMediaPlayer();
                // Setting the flag right after prepareAsync still works because the prepared
                // callback reaches this player through the main thread, after this click handler
                // has returned.
                start_online_when_prepared = true;

                // A player that has just been created is not yet playing, so this normally takes
                // the else branch: the pause icon is shown at once and the seek loop really starts
                // from onPrepared.
                if(mediaPlayer_online.isPlaying())
                {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);

                }
                else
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

        listen_current_downloaded_mp3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                offline_mp3_method();
            }
        });

        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // INVISIBLE, not GONE, is used here on purpose: onRestart treats an invisible
                // listen_online as the sign that the storage screen was opened and shows the
                // buttons again.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);

                Intent offline_mp3 = new Intent(sound_files_poly_8_part_2_english_activity_track_32.this, Sd__card_mp3__Activity.class);
                startActivity(offline_mp3);
            }
        });

        // Both bars work in percent, which matches the percentage updates in updateSeekBar and the
        // buffering percentages passed to setSecondaryProgress.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);

        String file_name_to_string=String.valueOf(file);
        file_name.setText(file_name_to_string);

        // Preparing here means the saved copy is ready to play without delay; if the file is
        // missing, the IOException branch keeps the offline listen button hidden.
        Offline_prepareMediaPlayer();

        // This for ads
        ads();
    }

    @SuppressLint("SetTextI18n")
    private void offline_mp3_method()
    {
        progressBar.setVisibility(View.INVISIBLE);
        if(mediaPlayer_offline.isPlaying())
        {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.pause();
            imagePlayPause_offline.setImageResource(R.drawable.play);
            // The player has just been paused, so this call does not reschedule; the loop stays
            // stopped until the next start.
            updateSeekBar_offline();
        }
        else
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
     * Releases any earlier offline player together with its pending updater, then builds a new one
     * on offline_URL and prepares it asynchronously. A new player is assigned before anything in
     * the try block can fail, so mediaPlayer_offline is never null after this method runs.
     */
    private void Offline_prepareMediaPlayer() {

        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();
        try
        {
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));

            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @SuppressLint("SetTextI18n")
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    // The duration is only valid once preparation ends, so the total label is
                    // filled here and not in onCreate.
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();
                }
            });
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mediaPlayer, int i) {
                    PlayerSeekBar_offline.setSecondaryProgress(i);
                }

            });
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {


                @SuppressLint("SetTextI18n")
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {

                    // When the track ends the controls go back to zero and the listen button comes
                    // back, so the user can play the file again.
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                    // The finished player is reset and then replaced by a fresh, prepared one,
                    // which is why the play/pause image keeps working after the end.
                    mediaPlayer.reset();

                    progressBar.setVisibility(View.INVISIBLE);
                    Offline_prepareMediaPlayer();
                }

            });
            mediaPlayer_offline.prepareAsync();
        }
        catch (IllegalArgumentException e)
        {
            e.printStackTrace();
        }
        catch (IllegalStateException e)
        {
            e.printStackTrace();
        }
        catch (java.io.IOException e)
        {
            // A missing or unreadable local file ends up here; the offline listen button stays
            // hidden until a download finishes and calls this method again.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }

    /**
     * Same pattern as the offline setup but with the remote address as data source; buffering
     * progress is shown as the secondary progress of the online bar.
     */
    private void Online_prepareMediaPlayer() {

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
                @SuppressLint("SetTextI18n")
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {

                    // Starts playback only when the prepare was triggered by listen_online, and
                    // resets the flag so that later prepares after completion stay paused.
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
                public void onBufferingUpdate(MediaPlayer mediaPlayer, int i) {
                    playerSeekBar.setSecondaryProgress(i);
                }

            });
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {


                @SuppressLint("SetTextI18n")
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {

                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);
                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);
                    mediaPlayer.reset();

                    // After completion a fresh player is prepared but not started, because the
                    // flag was already cleared in the first onPrepared.
                    Online_prepareMediaPlayer();
                }

            });
            mediaPlayer_online.prepareAsync();
        }
        catch (IllegalArgumentException e)
        {
            e.printStackTrace();
        }
        catch (IllegalStateException e)
        {
            e.printStackTrace();
        }
        catch (java.io.IOException e)
        {
        }
    }

    /**
     * Sets the bar to position/duration in percent and schedules the updater one second later; for
     * 30,000 ms of 120,000 ms that is 25. When the player is not playing nothing is posted, which
     * ends the refresh loop.
     */
    private void updateSeekBar()
    {
        if(mediaPlayer_online.isPlaying())
        {
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition()/ mediaPlayer_online.getDuration())*100));
            handler.postDelayed(updater,1000);
        }
    }

    private final Runnable updater=new Runnable() {
        @SuppressLint("SetTextI18n")
        @Override
        public void run() {

            // The updater and updateSeekBar call each other through postDelayed, so there is at
            // most one pending updater per cycle as long as every restart is preceded by
            // removeCallbacks or a stopped loop.
            updateSeekBar();
            currentDuration=mediaPlayer_online.getCurrentPosition();
            textCurrentTime.setText(milliSecondToTimer(currentDuration));

        }
    };

    private void updateSeekBar_offline()
    {
        if(mediaPlayer_offline.isPlaying())
        {
            // Same percentage formula and one-second cycle as the online bar, on the offline
            // Handler.
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition()/ mediaPlayer_offline.getDuration())*100));
            handler_offline.postDelayed(updater_offline,1000);
        }
    }

    private final Runnable updater_offline=new Runnable() {
        @SuppressLint("SetTextI18n")
        @Override
        public void run() {

            updateSeekBar_offline();
            CurrentDuration_offline=mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));

        }
    };

    /**
     * Formats milliseconds as [h:]m:ss with seconds always two digits and minutes not padded;
     * 65,000 ms gives "1:05" and 3,725,000 ms gives hours 1, minutes 2, seconds 5, so "1:2:05".
     */
    private String milliSecondToTimer(long milliSeconds)
    {
        String timerString;
        String secondsString;

        // The hour field is shown only when it is above zero.
        int hours=(int)(milliSeconds/(1000*60*60));
        int minutes=(int)(milliSeconds % (1000*60*60)) / (1000*60);
        int seconds=(int) ((milliSeconds % (1000*60*60)) % (1000*60) / 1000);

        if(hours>0)
        {
            timerString=hours + ":";
        }
        else
        {
            timerString="";
        }

        if(seconds < 10)
        {
            secondsString = "0" + seconds;
        }
        else
        {
            secondsString = "" + seconds;
        }

        timerString=timerString + minutes +":"+ secondsString;
        return timerString;
    }

    /**
     * ID returned by DownloadManager.enqueue; it stays -1 until a download has been queued.
     */
    private long downloadId = -1;

    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // DownloadManager broadcasts completion for every download, so events for other IDs
            // are ignored.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }

            Toast.makeText(context,R.string.finished,Toast.LENGTH_LONG).show();

            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);

            // The file now exists at offline_URL, so the offline player is rebuilt to pick it up
            // and the listen button is shown.
            updateSeekBar_offline();
            Offline_prepareMediaPlayer();
        }
    };

    /**
     * When the file is already saved it only plays it; otherwise it queues a visible download into
     * the public Documents folder over Wi-Fi or mobile data and listens for its completion
     * broadcast.
     */
    public void startDownload(String ViewURL) {

        DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(ViewURL);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // Checking the local path first avoids queuing a second copy of a file that is already
        // present.
        if(offline_URL.exists())
        {
           Toast.makeText(sound_files_poly_8_part_2_english_activity_track_32.this,R.string.mp3_exist,Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        }
        else
        {
                progressBar.setVisibility(View.VISIBLE);
                Toast.makeText(sound_files_poly_8_part_2_english_activity_track_32.this,R.string.please_waite,Toast.LENGTH_LONG).show();

                request.setDescription(getString(R.string.description));
                request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS,String.valueOf(file));

                downloadId = downloadManager.enqueue(request);
                if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT) {
                    // The receiver is registered only after a download was queued, so onComplete
                    // only receives completion events once that has happened.
                    registerReceiver(onComplete,new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
                }


        }
    }

    @Override
    public void onBackPressed() {

        // CLEAR_TOP returns to the track list activity instead of stacking a new copy, and
        // finish() removes this screen.
        Intent sound=new Intent(sound_files_poly_8_part_2_english_activity_track_32.this, sound_poly_8_part_2_english_activity.class);
        if ((mediaPlayer_online != null) && (mediaPlayer_online.isPlaying())) {
            mediaPlayer_online.pause();
        }
        sound.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(sound);
        finish();
    }

    private boolean checkPermission()
    {
        int result= ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission()
    {
        ActivityCompat.requestPermissions(this,new String[] {WRITE_EXTERNAL_STORAGE},PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,@NonNull String[] permissions,@NonNull int[] grantResults) {

        if(requestCode==PERMISSION_REQUEST_CODE)
        {
            // An empty grantResults array counts as a refusal, so the user only sees the
            // request-again message.
            if(grantResults.length>0 && grantResults[0]==PackageManager.PERMISSION_GRANTED)
            {
                startDownload(ViewURL);
            }
            else
            {
                Toast.makeText(sound_files_poly_8_part_2_english_activity_track_32.this,R.string.allow_please,Toast.LENGTH_SHORT).show();

            }
        }
    }

    /**
     * Initializes the ad library, adds a 50 dp banner to the ad container and starts loading it;
     * adView is set here, which is why the lifecycle methods check it for null.
     */
    private void ads()
    {
        // Facebook ads

        AudienceNetworkAds.initialize(this);

        ad_view_container = findViewById(R.id.ad_view_container);
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        adContainer.addView(adView);

        adView.loadAd();

    }

    @Override
    protected void onRestart()
    {
        super.onRestart();
        // Buttons hidden when the storage screen was opened are shown again.
        if (listen_online.getVisibility() == View.INVISIBLE) {
            download_mp3_btn.setVisibility(View.VISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            // The listen online button comes back only if streaming was never started, because the
            // online controls already replace it once a player exists.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            // The offline listen button is shown only when the downloaded file is really present.
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }

        if (adView != null)
        {
            adView.loadAd();
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void onResume() {
        super.onResume();

        if (adView != null)
        {
            adView.loadAd();
        }

    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void onPause() {
        super.onPause();

        if (mediaPlayer_online != null)
        {
            // Clearing the flag stops a preparation that is still running from starting playback
            // after the screen has left the foreground.
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
            // The storage button comes back so it is available once playback is paused.
            open_mp3_storage.setVisibility(View.VISIBLE);
            imagePlayPause.setImageResource(R.drawable.play);

        }
        if(mediaPlayer_offline != null)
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
        // Pending updaters are removed before the players are released so no Runnable reads a
        // released player.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);

        // the online player only exists once streaming was started
        if (mediaPlayer_online != null)
        {
            mediaPlayer_online.release();
        }
        // No null check is needed here because onCreate always creates the offline player through
        // Offline_prepareMediaPlayer.
        mediaPlayer_offline.release();
        
        if (adView != null)
        {
            adView.destroy();
        }
    }


}
