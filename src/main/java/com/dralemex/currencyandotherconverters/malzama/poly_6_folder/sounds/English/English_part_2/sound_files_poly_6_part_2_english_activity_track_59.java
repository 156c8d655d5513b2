/*
 * Screen for a single mp3 track: it streams the track from a remote address, downloads it into the
 * public Documents directory and plays the downloaded copy. Two MediaPlayer instances are kept,
 * one online and one offline, each paired with its own seek bar, time labels, Handler and
 * repeating Runnable; the two prepare methods build them asynchronously and rebuild them after
 * each completion. DownloadManager fetches the file, and a receiver that matches the stored
 * download id switches the screen to local playback. Which of the four buttons are VISIBLE,
 * INVISIBLE or GONE records the current mode, and onRestart reads that back to restore them.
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

public class sound_files_poly_6_part_2_english_activity_track_59 extends AppCompatActivity {

    /**
     * Remote address used both as the streaming source and as the download source.
     */
    String ViewURL = "https://drive.google.com/uc?export=download&id=1afeuAV8spGbUWESxZ_N7pI4Z-WuVXnAe";
    Button download_mp3_btn;
    Button open_mp3_storage;
    Button listen_current_downloaded_mp3;
    Button listen_online;
    /**
     * Matched in onRequestPermissionsResult to recognise the storage permission answer.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;

    /**
     * A relative name: String.valueOf(file) gives back exactly this text, which serves as the
     * on-screen title and as the download's file name.
     */
    File file = new File ("poly 6  English track 59.mp3");
    /**
     * String concatenation calls file.toString(), so this is the same Documents location that
     * setDestinationInExternalPublicDir writes to; its existence decides whether startDownload
     * downloads or plays at once.
     */
    File offline_URL = new File (Environment.getExternalStorageDirectory() + "/Documents/" + file );
    private TextView file_name;
    private ImageView imagePlayPause, imagePlayPause_offline;
    private SeekBar playerSeekBar, PlayerSeekBar_offline;
    private TextView textCurrentTime, textCurrentTime_offline, textTotalDuration, textTotalDuration_offline;
    private MediaPlayer mediaPlayer_online, mediaPlayer_offline;
    /**
     * Set by the listen-online button and consumed by the online onPrepared, so the stream starts
     * only once it is ready; onPause clears it so a stream that finishes preparing in the
     * background does not start.
     */
    private boolean start_online_when_prepared;
    /**
     * Millisecond target of the latest online seek, derived from the 0–100 seek bar scale.
     */
    public int playPosition;
    public int PlayPosition_offline_int;

    FrameLayout ad_view_container;
    private AdView adView;

    String description = "";

    /**
     * Created during field initialisation, so both handlers post to the looper of the thread that
     * builds the activity, which is the UI thread.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();

    private ProgressBar progressBar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sound_files_main_screen_activity);

        file_name = findViewById(R.id.file_name_online_offline_screen);
        listen_current_downloaded_mp3 = findViewById(R.id.listen_current_downloaded_mp3_btn);
        download_mp3_btn = findViewById(R.id.download_mp3_btn);
        listen_online = findViewById(R.id.listen_online);
        open_mp3_storage = findViewById(R.id.open_mp3_storage);
        // Online mp3 ----------------------------------------------------
        imagePlayPause = findViewById(R.id.imagePlayPause);
        textCurrentTime = findViewById(R.id.textCurrentTime);
        textTotalDuration = findViewById(R.id.textTotalDuration);
        playerSeekBar = findViewById(R.id.playerSeekBar);
        // ----------------------------------------------------
        // offline mp3 ----------------------------------------------------
        imagePlayPause_offline = findViewById(R.id.imagePlayPause_offline);
        textCurrentTime_offline = findViewById(R.id.textCurrentTime_offline);
        textTotalDuration_offline = findViewById(R.id.textTotalDuration_offline);
        PlayerSeekBar_offline = findViewById(R.id.PlayerSeekBar_offline);






        // Hides the status bar; the action bar is hidden too when getActionBar returns one.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {actionBar.hide();}

        progressBar = findViewById(R.id.progressbar);
        // All player controls start hidden and appear only once the user picks online or local
        // playback.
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
                // mediaPlayer_online exists here because this icon only becomes visible in the
                // listen-online handler, after Online_prepareMediaPlayer has run.
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);

                } else {
                    // While preparation is still pending, start is left to onPrepared, since
                    // starting a player that is not prepared is an invalid MediaPlayer state.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);
                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);

                    // updateSeekBar schedules the one-second refresh loop only if the player is
                    // already playing.
                    updateSeekBar();
                }
            }
        });


        // offline play_pause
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





        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar = (SeekBar) v;
                // Maps the 0–100 bar back to milliseconds, for example a 185000 ms track at
                // progress 40 gives 185000 / 100 * 40 = 74000 ms, shown as 1:14; integer division
                // truncates the duration first.
                playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                // Returning false lets the SeekBar handle the touch itself and move its thumb.
                return false;}});

        // Same seek mapping as the online bar, applied to the local player.
        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar_offline = (SeekBar) v;
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;}});






        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without the permission the download is not started here;
                // onRequestPermissionsResult starts it once the user grants.
                if (checkPermission()){
                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    // Has an effect only if local playback is already running; otherwise nothing
                    // is scheduled.
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_6_part_2_english_activity_track_59.this, R.string.please_waite, Toast.LENGTH_LONG).show();
                }
                else {requestPermission();}
            }
        });








        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The player is prepared asynchronously, so onPrepared calls start once the
                // stream is ready.
                Online_prepareMediaPlayer();
                // Setting the flag after the prepare call is still in time, because the prepared
                // callback is delivered later through the UI thread's looper.
                start_online_when_prepared = true;
                // A player just built by Online_prepareMediaPlayer is not playing, so the else
                // branch is the one normally taken.
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                } else {
                    imagePlayPause.setImageResource(R.drawable.pause);
                    updateSeekBar();}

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







        // INVISIBLE, not GONE, marks that the storage screen was opened; onRestart checks
        // listen_online for this value.
        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);

                Intent intent = new Intent(sound_files_poly_6_part_2_english_activity_track_59.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });







        // Online play
        playerSeekBar.setMax(100);
        // offline play
        PlayerSeekBar_offline.setMax(100);



        // Shows the bare file name as the title.
        String fileText = String.valueOf(file);
        file_name.setText(fileText);

        // Built at startup so the downloaded copy can be played at once; an IOException while
        // setting the source keeps the local-play button hidden.
        Offline_prepareMediaPlayer();

        ads();

    } // onCreate ENDS ===============================================================================================




    /**
     * Toggles local playback and switches the panel: offline controls shown, online controls
     * INVISIBLE and the four buttons GONE. It is called from the local-play button and from
     * startDownload when the file already exists.
     */
    private void offline_mp3_method() {
        progressBar.setVisibility(View.INVISIBLE);

        if (mediaPlayer_offline.isPlaying()) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.pause();
            imagePlayPause_offline.setImageResource(R.drawable.play);

            // After a pause this call schedules nothing, because the player is no longer playing.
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


        //-------------------------------------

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
     * Assigned in the seek bar touch listeners to the touched bar.
     */
    public SeekBar seekBar;
    public SeekBar seekBar_offline;






    /**
     * Releases any previous local player, removing its pending refresh first so the updater never
     * reads a released player, then builds a fresh one on the Documents path and prepares it
     * asynchronously.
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
                    // Total length is known only after preparation, so the label is filled here.
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();
                }});
            mediaPlayer_offline.setOnBufferingUpdateListener(
                    new MediaPlayer.OnBufferingUpdateListener() {@Override public void onBufferingUpdate (MediaPlayer mp, int percent) {PlayerSeekBar_offline.setSecondaryProgress(percent);}});
            mediaPlayer_offline.setOnCompletionListener(
                    new MediaPlayer.OnCompletionListener() {
                        @Override public void onCompletion(MediaPlayer mp) {
                            // On completion the labels and bar go back to zero and the local-play
                            // button comes back; the player is then reset and rebuilt so the track
                            // can be played again from the start.
                            PlayerSeekBar_offline.setProgress(0);
                            imagePlayPause_offline.setImageResource(R.drawable.play);
                            textCurrentTime_offline.setText(R.string.zero);
                            textTotalDuration_offline.setText(R.string.zero);

                            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);

                            mp.reset();
                            progressBar.setVisibility(View.INVISIBLE);
                            // The rebuild also releases mp, because mp is the current
                            // mediaPlayer_offline.
                            Offline_prepareMediaPlayer();
                        }
                    });
            // Returns immediately; onPrepared runs once the file is ready.
            mediaPlayer_offline.prepareAsync();

        } catch (IllegalArgumentException e) {
            e.printStackTrace();} catch (IllegalStateException e) {
            e.printStackTrace();} catch (IOException e) {
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }}





    /**
     * Same lifecycle as Offline_prepareMediaPlayer but on the remote address, with start deferred
     * to onPrepared by the start_online_when_prepared flag.
     */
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
                    // The flag is cleared before starting, so this player's later prepares wait
                    // for a tap instead of starting by themselves.
                    if (start_online_when_prepared) {
                        start_online_when_prepared = false;
                        mediaPlayer_online.start();
                    }
                    textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));
                    updateSeekBar();
                }});
            mediaPlayer_online.setOnBufferingUpdateListener(
                    new MediaPlayer.OnBufferingUpdateListener() {@Override public void onBufferingUpdate (MediaPlayer mp, int percent) {playerSeekBar.setSecondaryProgress(percent);}});
            mediaPlayer_online.setOnCompletionListener(
                    new MediaPlayer.OnCompletionListener() {
                        @Override public void onCompletion(MediaPlayer mp) {
                            playerSeekBar.setProgress(0);
                            imagePlayPause.setImageResource(R.drawable.play);
                            textCurrentTime.setText(R.string.zero);
                            textTotalDuration.setText(R.string.zero);
                            mp.reset();;
                            // The flag is already false at this point, so the rebuilt stream waits
                            // for the play icon instead of restarting.
                            Online_prepareMediaPlayer();
                        }});
            mediaPlayer_online.prepareAsync();

        } catch (IllegalArgumentException e) {
            e.printStackTrace();} catch (IllegalStateException e) {
            e.printStackTrace();} catch (IOException e) {
        }}



    /**
     * Progress is a percentage: position 30000 ms of 120000 ms gives 0.25 × 100 = 25; the float
     * cast keeps the division from truncating to 0. Each run reposts updater after 1000 ms, and
     * updater calls back here, so the loop ends when playback stops or the callbacks are removed.
     */
    private void updateSeekBar() {
        if (mediaPlayer_online.isPlaying()) {
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            handler.postDelayed(updater, 1000);
        }
    } private final Runnable updater = new Runnable() {
        @Override
        public void run() {
            updateSeekBar();
            // Updates the elapsed-time label on each tick of the loop.
            currentDuration = mediaPlayer_online.getCurrentPosition();
            textCurrentTime.setText(milliSecondToTimer(currentDuration));}};
    public long currentDuration;



    // seekbar 2
    private void updateSeekBar_offline() {
        // Offline copy of the refresh loop, driven by handler_offline and updater_offline.
        if (mediaPlayer_offline.isPlaying()) {
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
            handler_offline.postDelayed(updater_offline, 1000);
        }
    } private final Runnable updater_offline = new Runnable() {
        @Override
        public void run() {
            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));}};
    public long CurrentDuration_offline;





    //=============================================================================================================== time format hh:mm:ss
    private String milliSecondToTimer(long milliSecond) {
        String timerString = "";
        String secondString;
        int hours = (int)(milliSecond / (1000 * 60 * 60));
        int minutes = (int)(milliSecond % (1000 * 60 * 60)) / (1000 * 60);
        int seconds = (int)((milliSecond % (1000 * 60 * 60)) % (1000 * 60) / 1000);
        if (hours > 0) {timerString = hours + ":";}
        if (seconds < 10) {secondString = "0" + seconds;}
        else {secondString = "" + seconds;}
        timerString = timerString + minutes + ":" + secondString;
        return timerString;}//====================================================================================================

//download mp3
    public void startDownload(String string) {
        DownloadManager downloadManager;
        downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(string);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        // The system shows a notification during the download and after it completes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        if (offline_URL.exists()){
            Toast.makeText(sound_files_poly_6_part_2_english_activity_track_59.this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        }

        else {
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            // The download may use either Wi-Fi or mobile data.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // The returned id lets the receiver ignore completions of other downloads.
            downloadId = downloadManager.enqueue(request);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // The receiver is registered only on API 19 and above; on older devices the screen
                // is not switched when the download finishes.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));}
        }
    }



    /**
     * Stays -1 until a download is enqueued; the receiver is registered only after it is set.
     */
    private long downloadId = -1;

    //----------------------------------------------
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctx, Intent intent) {
            // DOWNLOAD_COMPLETE is broadcast for every download, so only the one enqueued here is
            // handled.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            // Runs on this screen's DOWNLOAD_COMPLETE broadcast after registration; it switches
            // the screen to offer local playback.
            Toast.makeText(ctx, R.string.finished, Toast.LENGTH_LONG).show();
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            updateSeekBar_offline();
            // Rebuilds the local player so it reads the newly written file; the preceding refresh
            // call schedules nothing unless local playback is running.
            Offline_prepareMediaPlayer();
        }};

    //------------------------------------------------




    @Override
    public void onBackPressed() {
        // Returns to the track list, bringing an existing instance to the front with CLEAR_TOP,
        // and pauses a running stream before finishing this screen.
        Intent intent = new Intent(sound_files_poly_6_part_2_english_activity_track_59.this, sound_poly_6_part_2_english_activity.class);
        if (mediaPlayer_online != null) {
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();}


    //========================================================================== permission
    private boolean checkPermission(){
        // Only WRITE_EXTERNAL_STORAGE is checked before downloading.
        int result = ContextCompat.checkSelfPermission(sound_files_poly_6_part_2_english_activity_track_59.this,WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }


    private void requestPermission() {ActivityCompat.requestPermissions(sound_files_poly_6_part_2_english_activity_track_59.this,new String[] {WRITE_EXTERNAL_STORAGE},PERMISSION_REQUEST_CODE);}


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST_CODE){
            // Only startDownload runs on a grant; an empty result array, which can come from a
            // cancelled request, is treated as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                startDownload(ViewURL);
            }
            else{
                Toast.makeText(sound_files_poly_6_part_2_english_activity_track_59.this, R.string.allow_please, Toast.LENGTH_SHORT).show();}}}//======================


    private void ads() {
        // Initialises the ad SDK, then adds a 50-dp banner to the container and loads it.
        AudienceNetworkAds.initialize(this);
        ad_view_container = findViewById(R.id.ad_view_container);
        // banner ad facebook START
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();}





    @Override
    protected void onRestart() {
        super.onRestart();
        // Buttons hidden when the storage screen was opened are shown again.
        if (listen_online.getVisibility() == View.INVISIBLE) {
            download_mp3_btn.setVisibility(View.VISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            // The listen-online button comes back only if no online player has been built yet.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            if (offline_URL.exists()) {
                // The local-play button is offered only when the downloaded file is present.
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }

        // A new banner is requested every time the screen becomes visible again.
        if (adView != null) {adView.loadAd();}
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (adView != null) {adView.loadAd();}
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Clearing the flag stops a stream that is still preparing from starting while the screen
        // is in the background; both play icons are reset to play.
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null) {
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
        // Pending refreshes are removed before release, so no updater runs against a released
        // player.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);

        // the online player only exists once "listen online" was pressed
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        // Needs no null check: onCreate always builds the local player, and every rebuild replaces
        // it.
        mediaPlayer_offline.release();

        if (adView != null) {
            adView.destroy();
        }
    }
}
