/*
 * Plays one audio track either streamed from a remote address or from a local copy in the shared
 * Documents folder, and can download that copy with the system download manager. Two separate
 * MediaPlayer instances keep the online and offline paths apart, each with its own Handler,
 * Runnable, seek bar and time labels; each one-second tick moves the bar and the elapsed-time
 * label, and the next tick is posted only while that player is playing. The offline player is
 * prepared in onCreate and prepared again after a download finishes or a track ends, while the
 * online player is created only when listen_online is tapped. Button visibility carries the
 * screen's state: each action hides the choices that no longer apply, and the lifecycle callbacks
 * show them again. Write-storage permission is checked before a download, and a granted permission
 * result starts the download.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_3_folder.sounds.English_part_4;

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

public class sound_files_poly_3_part_4_english_activity_track_83 extends AppCompatActivity {

    private  ImageView imagePlayPause,imagePlayPause_offline;
    private  TextView textCurrentTime,textCurrentTime_offline, textTotalDuration,textTotalDuration_offline,file_name;
    private  SeekBar playerSeekBar,PlayerSeekBar_offline;
    Button listen_current_downloaded_mp3,download_mp3_btn,listen_online,open_mp3_storage;
    private ProgressBar  progressBar;
    /**
     * Single source address: Online_prepareMediaPlayer streams it and startDownload enqueues the
     * same address for download.
     */
    String ViewURL = "https://drive.google.com/uc?export=download&id=YOUR_DRIVE_FILE_ID";
    /**
     * Both handlers are created along with the activity on the main thread, so the updaters they
     * post run on that looper, where the views may be changed.
     */
    private final  Handler handler= new Handler();
    private final  Handler handler_offline= new Handler();
    public SeekBar seekBar,seekBar_offline;
    /**
     * Latest playback positions in milliseconds, written by the updaters on each tick and used for
     * the elapsed-time labels.
     */
    public long  currentDuration,CurrentDuration_offline;
    private MediaPlayer mediaPlayer_online,mediaPlayer_offline;
    /**
     * Set by listen_online just after preparation starts and consumed by onPrepared, which starts
     * playback once and clears it; onPause also clears it.
     */
    private boolean start_online_when_prepared;
    /**
     * Seek targets in milliseconds, computed from the bar's percentage when the bar is touched.
     */
    public int playPosition,PlayPosition_offline_int;
    /**
     * Relative File used only for its name: String.valueOf returns that name, which becomes the
     * label text, the download's file name and the tail of offline_URL.
     */
    File file = new File("poly 3  English track 83.mp3");
    /**
     * Absolute path the offline player reads; it is the same place
     * setDestinationInExternalPublicDir(DIRECTORY_DOCUMENTS, name) saves to, so a finished
     * download is found here.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory() +"/Documents/"+file);
    String description= "";
    /**
     * Matched in onRequestPermissionsResult to recognise the answer to requestPermission.
     */
    private static  final  int PERMISSION_REQUEST_CODE= 1;
    FrameLayout ad_view_container;
    private AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sound_files_main_screen_activity);
        file_name = findViewById(R.id.file_name_online_offline_screen);
        listen_current_downloaded_mp3= findViewById(R.id.listen_current_downloaded_mp3_btn);
        download_mp3_btn= findViewById(R.id.download_mp3_btn);
        listen_online= findViewById(R.id.listen_online);
        open_mp3_storage= findViewById(R.id.open_mp3_storage);
        imagePlayPause = findViewById(R.id.imagePlayPause);
        imagePlayPause_offline = findViewById(R.id.imagePlayPause_offline);
        textCurrentTime = findViewById(R.id.textCurrentTime);
        textCurrentTime_offline = findViewById(R.id.textCurrentTime_offline);
        textTotalDuration = findViewById(R.id.textTotalDuration);
        textTotalDuration_offline = findViewById(R.id.textTotalDuration_offline);
        playerSeekBar = findViewById(R.id.playerSeekBar);
        PlayerSeekBar_offline =  findViewById(R.id.PlayerSeekBar_offline);

        View decor= getWindow().getDecorView();
        // Hides the status bar so the player screen fills the display.
        decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        // Guarded because the window may have no framework action bar.
        ActionBar actionBar= getActionBar(); if ( actionBar != null) { actionBar.hide(); }

        progressBar= (ProgressBar) findViewById(R.id.progressbar);// مؤشر التحميل
        progressBar.setVisibility(View.GONE);

        //set visibility hidden ---------------------------------
        imagePlayPause.setVisibility(View.GONE);
        // Both sets of player controls start hidden; listen_online reveals the online set and
        // offline_mp3_method reveals the offline set.
        imagePlayPause_offline.setVisibility(View.GONE);
        textCurrentTime.setVisibility(View.GONE);
        textCurrentTime_offline.setVisibility(View.GONE);
        textTotalDuration.setVisibility(View.GONE);
        textTotalDuration_offline.setVisibility(View.GONE);
        playerSeekBar.setVisibility(View.GONE);
        PlayerSeekBar_offline.setVisibility(View.GONE);
        // The play-downloaded button appears only after a download completes, after a track
        // finishes, or in onRestart when the file exists.
        listen_current_downloaded_mp3.setVisibility(View.GONE);

        //listener --------------------------------------------------------------------------------------
        imagePlayPause.setOnClickListener(new View.OnClickListener() { @Override public void onClick(View v) {

                // This button is shown only by listen_online, which has already created
                // mediaPlayer_online. Removing pending updater callbacks before pausing ends the
                // one-second chain, so a later play starts a single new chain.
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause(); imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);
                } else {
                   // While start_online_when_prepared is still true the player has not finished
                   // preparing, so only the icon changes and onPrepared starts playback.
                   if (!start_online_when_prepared) { mediaPlayer_online.start(); } imagePlayPause.setImageResource(R.drawable.pause);
                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    // Restarts the ticks; it posts nothing if the player is not yet playing.
                    updateSeekBar();

                }
            }

        });

        //listener --------------------------------------------------------------------------------------
        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() { @Override public void onClick(View v) {

            // Same pause and play toggle as the online button, on the offline player and its own
            // handler.
            if (mediaPlayer_offline.isPlaying()) {
                handler_offline.removeCallbacks(updater_offline);
                mediaPlayer_offline.pause(); imagePlayPause_offline.setImageResource(R.drawable.play);
            } else {
                mediaPlayer_offline.start(); imagePlayPause_offline.setImageResource(R.drawable.pause);
                updateSeekBar_offline();

            }
        }

        });

        //listener --------------------------------------------------------------------------------------
        playerSeekBar.setOnTouchListener(new View.OnTouchListener() { @Override public boolean onTouch(View v, MotionEvent event) {
            seekBar= (SeekBar) v;
            // The bar's range is 0 to 100 (setMax in onCreate), so progress is a percentage.
            // Integer division comes first: a 250,050 ms track gives 2,500 ms per step, so
            // progress 40 seeks to 100,000 ms. Returning false lets the SeekBar still handle the
            // touch itself.
            playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
            mediaPlayer_online.seekTo(playPosition);
            textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
            return false;
        }

        });

        //listener --------------------------------------------------------------------------------------
        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() { @Override public boolean onTouch(View v, MotionEvent event) {
            seekBar_offline= (SeekBar) v;
            // Same percentage-to-milliseconds seek as the online bar, applied to the offline
            // player.
            PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
            mediaPlayer_offline.seekTo(PlayPosition_offline_int);
            textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
            return false;
        }

        });

        //listener --------------------------------------------------------------------------------------
        download_mp3_btn.setOnClickListener(new View.OnClickListener() { @Override public void onClick(View v) {
            // Without write-storage permission, a request is made instead; a granted result calls
            // startDownload from onRequestPermissionsResult.
            if (checkPermission()) {

                // startDownload either plays an existing local copy or enqueues a new download and
                // shows the progress bar.
                startDownload( ViewURL);

                listen_online.setVisibility(View.GONE);
                open_mp3_storage.setVisibility(View.GONE);
                download_mp3_btn.setVisibility(View.GONE);
                listen_current_downloaded_mp3.setVisibility(View.GONE);

                // Acts only if the offline player is already playing; otherwise nothing is posted.
                updateSeekBar_offline();

                Toast.makeText(com.dralemex.currencyandotherconverters.malzama.poly_3_folder.sounds.English_part_4.
                        sound_files_poly_3_part_4_english_activity_track_83.this,R.string.please_waite,
                        Toast.LENGTH_LONG).show();

            } else { requestPermission(); }

        }

        });

        //listener --------------------------------------------------------------------------------------
        listen_online.setOnClickListener(new View.OnClickListener() { @Override public void onClick(View v) {
                // Builds a fresh online player and starts async preparation. onPrepared is
                // delivered later through the main looper, after this handler returns, so it sees
                // the flag set on the next line and starts playback.
                Online_prepareMediaPlayer();
                start_online_when_prepared = true;

                // A newly built player is never playing, so the else branch runs: it shows the
                // pause icon and calls updateSeekBar, which posts nothing yet; the ticks begin
                // from onPrepared.
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause(); imagePlayPause.setImageResource(R.drawable.play);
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

        //listener --------------------------------------------------------------------------------------
        listen_current_downloaded_mp3.setOnClickListener(new View.OnClickListener() { @Override public void onClick(View v) {
                // Toggles the offline player and swaps the visible controls to the offline set.
                offline_mp3_method();
            }
        });

        //listener --------------------------------------------------------------------------------------
        open_mp3_storage.setOnClickListener(new View.OnClickListener() { @Override public void onClick(View v) {
            // INVISIBLE rather than GONE is the marker onRestart checks to restore these buttons
            // on return from the storage screen.
            download_mp3_btn.setVisibility(View.INVISIBLE);
            listen_online.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.INVISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);

                Intent intent= new Intent( sound_files_poly_3_part_4_english_activity_track_83 .this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });

        // Both bars use 0 to 100, so progress is a percentage of duration; the touch listeners and
        // both updateSeekBar methods depend on this range.
        playerSeekBar.setMax(100); PlayerSeekBar_offline.setMax(100);
        String file_name_string = String.valueOf(file);
        file_name.setText(file_name_string);
        // The offline player is prepared at start so the downloaded track can be played as soon as
        // its button is shown.
        Offline_prepareMediaPlayer();
        ads();
    }//onCreate end

//  start main methods//////////////////////////// //////////////////////////// //////////////////////

    //start offline_mp3_method
    private void offline_mp3_method() {
        progressBar.setVisibility(View.INVISIBLE);

        // When startDownload finds an existing file, the player may already be playing, and this
        // branch pauses it; updateSeekBar_offline then posts nothing because playback has stopped.
        if (mediaPlayer_offline.isPlaying()) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.pause(); imagePlayPause_offline.setImageResource(R.drawable.play);
            updateSeekBar_offline();
        } else {
            mediaPlayer_offline.start(); imagePlayPause_offline.setImageResource(R.drawable.pause);
            updateSeekBar_offline();
        }

        imagePlayPause_offline.setVisibility    (View.VISIBLE);
        textCurrentTime_offline.setVisibility   (View.VISIBLE);
        textTotalDuration_offline.setVisibility (View.VISIBLE);
        PlayerSeekBar_offline.setVisibility     (View.VISIBLE);

        // Online controls are hidden so that only the offline set is on screen.
        imagePlayPause.setVisibility    (View.INVISIBLE);
        textCurrentTime.setVisibility   (View.INVISIBLE);
        textTotalDuration.setVisibility (View.INVISIBLE);
        playerSeekBar.setVisibility     (View.INVISIBLE);
        download_mp3_btn.setVisibility(View.GONE);
        listen_online.setVisibility(View.GONE);
        open_mp3_storage.setVisibility(View.GONE);
        listen_current_downloaded_mp3.setVisibility(View.GONE);


    }
    //start Offline_prepareMediaPlayer
    private void Offline_prepareMediaPlayer() {
        // Stops pending ticks and releases the old player before replacing it, so no updater reads
        // a released player.
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();
        try{
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // Reads the absolute Documents path, so preparation succeeds only once the downloaded
            // file is there.
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));
            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {@Override public void onPrepared(MediaPlayer mp) {
                // Duration is known only after preparation, so the total-time label is filled
                // here.
                textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                updateSeekBar_offline();

            }});
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override public void onBufferingUpdate(MediaPlayer mp, int percent) {
            // percent runs from 0 to 100, which matches the bar's range.
            PlayerSeekBar_offline.setSecondaryProgress(percent);
            }});
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override  public void onCompletion(MediaPlayer mp) {

                    // At the end of the track the bar, icon and both labels are reset, and the
                    // play-downloaded button is shown so the track can be replayed.
                    PlayerSeekBar_offline.setProgress(0);
                        imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                        textTotalDuration_offline.setText(R.string.zero);
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);

                    // reset followed by Offline_prepareMediaPlayer releases and rebuilds the
                    // player, ready to play from the start.
                    mp.reset();
                    progressBar.setVisibility(View.INVISIBLE);
                    Offline_prepareMediaPlayer();

                }});
            mediaPlayer_offline.prepareAsync();
        }
        catch (IllegalArgumentException e){ e.printStackTrace();}
        catch (IllegalStateException e) { e.printStackTrace(); }
        catch (IOException e) {
            // If setDataSource throws an IOException, the play-downloaded button stays hidden.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }
    //start Online_prepareMediaPlayer
    private void Online_prepareMediaPlayer() {
        // As with the offline player, ticks are stopped and the old player is released before a
        // new one is built.
        if (mediaPlayer_online != null) {
            handler.removeCallbacks(updater);
            mediaPlayer_online.release();
        }
        mediaPlayer_online =new MediaPlayer();
        try{
            mediaPlayer_online.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer_online.setDataSource(ViewURL);
            mediaPlayer_online.setOnPreparedListener(new MediaPlayer.OnPreparedListener() { @Override  public void onPrepared(MediaPlayer mp) {
                // The flag is cleared before start so that later preparations, such as the one
                // after completion, do not start on their own.
                if (start_online_when_prepared) {
                    start_online_when_prepared = false;
                    mediaPlayer_online.start();
                }
                textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));
                updateSeekBar();

            }});
            mediaPlayer_online.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    // Buffering percentage is shown as the bar's secondary progress on the same 0
                    // to 100 scale.
                    playerSeekBar.setSecondaryProgress(percent);}});
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override  public void onCompletion(MediaPlayer mp) {

                    playerSeekBar.setProgress(0);
                        imagePlayPause.setImageResource(R.drawable.play);
                    textCurrentTime.setText(R.string.zero);
                        textTotalDuration.setText(R.string.zero);

                    // The rebuilt player prepares again with the flag false, so it waits for the
                    // play button instead of starting by itself.
                    mp.reset(); Online_prepareMediaPlayer();
                }});
            mediaPlayer_online.prepareAsync();
        }
        catch (IllegalArgumentException e){ e.printStackTrace();}
        catch (IllegalStateException e) { e.printStackTrace(); }
        catch (IOException e) { }
    }
    //start updateSeekBar
    private void updateSeekBar() { if (mediaPlayer_online.isPlaying()) {
        // The cast to float keeps the division fractional: 30,000 ms into a 120,000 ms track gives
        // 0.25, times 100, which is progress 25. Integer division would give 0.
        playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration())*100));
        // Together with updater this makes a self-renewing one-second loop that ends the first
        // time the player is found not playing.
        handler.postDelayed(updater, 1000);

    }}
    //start updateSeekBar_offline
    private void updateSeekBar_offline() {
        if (mediaPlayer_offline.isPlaying()) {
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration())*100));
            // Same loop for the offline player, posted on its own handler so removing one chain
            // never cancels the other.
            handler_offline.postDelayed(updater_offline, 1000);

        }
    }
    //start updater
    private final Runnable updater = new Runnable() {
        @Override
        public void run() {
            // updateSeekBar re-posts this runnable only while playing. The label is still
            // refreshed on the final run after playback stops.
            updateSeekBar();
            currentDuration = mediaPlayer_online.getCurrentPosition();
            textCurrentTime.setText(milliSecondToTimer(currentDuration));
        }};
    //start updater_offline
    private final Runnable updater_offline = new Runnable() {
        @Override
        public void run() {
            // Same tick for the offline player, refreshing its elapsed-time label from the current
            // position.
            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }};
    //start milliSecondToTimer
    private  String milliSecondToTimer(long milliSecond){
        String timerString ="";
        String secondString ="";
        // Worked example: 3,725,000 ms gives 1 hour, and the 125,000 ms remainder gives 2 minutes
        // and 5 seconds.
        int hours = (int) (milliSecond / (1000 * 60 * 60));
        int minutes = (int) (milliSecond % (1000 * 60 *60)/(1000 * 60));
        int seconds =   (int) ((milliSecond % (1000 * 60 *60)) % (1000 * 60) / 1000);

        // The hours part is included only when it is nonzero, so 65,000 ms formats as 1:05 and
        // 3,725,000 ms as 1:2:05.
        if (hours > 0){
            timerString = hours +":";
        }
        // Only seconds are padded to two digits; minutes are not padded.
        if (seconds < 10){
            secondString="0"+seconds;
        }else{
            secondString = ""+ seconds;
        }
        timerString = timerString + minutes +":" +secondString;
        return timerString;
    }
    //start startDownload
    public void startDownload(String ViewURL) {
        DownloadManager manager = (DownloadManager) (DownloadManager)
                getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(ViewURL);

        DownloadManager.Request request = new DownloadManager.Request(uri);
        // The system notification stays visible after the download completes.
        request.setNotificationVisibility(DownloadManager.Request.
                VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        // check if the exist mp3 file or no
        if (offline_URL.exists()){
            // An existing local copy is played at once instead of being downloaded again.
            Toast.makeText(sound_files_poly_3_part_4_english_activity_track_83.this,
                    R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        }else{
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(sound_files_poly_3_part_4_english_activity_track_83.this,
                    R.string.please_waite, Toast.LENGTH_LONG).show();
            // Uses the string resource as the text for the download notification.
            request.setDescription(getString(R.string.description));

            // Both mobile data and Wi-Fi are allowed for the download.
            request.setAllowedNetworkTypes(DownloadManager.Request.
                    NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);

            request.setDestinationInExternalPublicDir(Environment.
                    DIRECTORY_DOCUMENTS, String.valueOf(file));


            // The returned id is kept so that onComplete can ignore other apps' downloads.
            downloadId = manager.enqueue(request);


            // The completion receiver is registered once per enqueue. Its filter is the general
            // download-complete action; onReceive ignores downloads other than this one.
            if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.KITKAT){
                // Below KITKAT no receiver is registered, so completion is not reported to this
                // screen.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }


        }
    }

    /**
     * -1 is also the default passed to getLongExtra in onComplete, and the receiver is registered
     * only after enqueue replaces it with a real id.
     */
    private long downloadId = -1;

    //start BroadcastReceiver
    BroadcastReceiver onComplete = new BroadcastReceiver() { @Override public void onReceive(Context context, Intent intent) {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(context,
                    R.string.finished,Toast.LENGTH_LONG).show();
            // The download button gives way to the storage and play-downloaded buttons once the
            // file exists.
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            updateSeekBar_offline();
            // Rebuilding the player makes it read the newly saved file; the updateSeekBar_offline
            // call just before acts only if the old player was still playing.
            Offline_prepareMediaPlayer();
        }};
//  end main methods//////////////////////////// //////////////////////////// //////////////////////


//  start @Override methods//////////////////////////// //////////////////////////// //////////////////////
    @Override public void onBackPressed() {
        // Goes back to the track list activity; FLAG_ACTIVITY_CLEAR_TOP reuses an existing
        // instance of it on the back stack and closes what lies above.
        Intent intent = new Intent( sound_files_poly_3_part_4_english_activity_track_83.this,
                sound_poly_3_part_4_english_activity.class);
        if (mediaPlayer_online != null) {
            // Only the online player is paused here; onPause, which follows finish, pauses the
            // offline one.
            if (mediaPlayer_online.isPlaying()) { mediaPlayer_online.pause();}
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
    //start checkPermission
    private boolean checkPermission(){return ContextCompat.checkSelfPermission(com.dralemex.currencyandotherconverters.malzama.poly_3_folder.sounds.English_part_4.
            sound_files_poly_3_part_4_english_activity_track_83.this,
            Manifest.permission.WRITE_EXTERNAL_STORAGE)== PackageManager.PERMISSION_GRANTED;}
    //start requestPermission
    private  void requestPermission(){ActivityCompat.requestPermissions(com.dralemex.currencyandotherconverters.malzama.poly_3_folder.sounds.English_part_4.
            sound_files_poly_3_part_4_english_activity_track_83.this,
            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);}
    //start onRequestPermissionsResult
    @Override public void onRequestPermissionsResult(int requestCode,@NonNull String[] permissions,
                                                     @NonNull int[] grantResults) {
        // Only the first result is read, since exactly one permission is requested.
        if (requestCode == PERMISSION_REQUEST_CODE) {
            if (grantResults.length > 0 && grantResults[0]== PackageManager.PERMISSION_GRANTED){
                startDownload(ViewURL);
            }else{ Toast.makeText(com.dralemex.currencyandotherconverters.malzama.poly_3_folder.sounds.English_part_4.
                    sound_files_poly_3_part_4_english_activity_track_83.this,
                    R.string.allow_please,Toast.LENGTH_SHORT).show();
            }
        }
    }
//  end @Override methods//////////////////////////// //////////////////////////// //////////////////////


//onDestroy methods//////////////////////////// //////////////////////////// //////////////////////
    @Override  protected void onDestroy() {

        super.onDestroy();
        // Pending ticks are removed so that no runnable runs against a released player.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        // the online player only exists once "listen online" was used
        if (mediaPlayer_online != null) { mediaPlayer_online.release(); }
        // No null check is needed here, because onCreate always builds the offline player.
        mediaPlayer_offline.release();

        // facebook ads
        if (adView != null) {adView.destroy();}
    }
//onDestroy methods//////////////////////////// //////////////////////////// //////////////////////

    // facebook ads
    private void ads( ) {
        // The ads SDK is initialised before the banner is created and loaded.
        AudienceNetworkAds.initialize(this);
        ad_view_container=findViewById(R.id.ad_view_container);
        // facebook banner ads
        adView = new AdView(this,getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer=findViewById(R.id.ad_view_container);
        // The banner is added to the layout container before loading, so it has a place to show
        // the ad.
        adContainer.addView(adView);
        adView.loadAd();
    }
        @Override
        protected void onRestart() {
        super.onRestart();
        // Buttons hidden when the storage screen was opened are shown again.
        if (listen_online.getVisibility() == View.INVISIBLE) {
            // Restores the choices hidden when the storage screen was opened.
            download_mp3_btn.setVisibility(View.VISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            // listen_online comes back only if the online player was never created.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            // The play-downloaded button is shown again only if the file is on disk.
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }
        // A new ad is requested each time the screen comes back.
        if (adView != null) { adView.loadAd(); }}
    @Override
    protected void onResume() {
        super.onResume();
        // Loads a fresh banner whenever the screen returns to the foreground.
        if (adView != null) { adView.loadAd(); }
    }
    @Override protected void onPause() {
        super.onPause();
        // The storage button is made visible again whenever the screen leaves the foreground.
        open_mp3_storage.setVisibility(View.VISIBLE);
        // Clearing the flag stops a player that is still preparing from starting after the screen
        // has gone.
        if (mediaPlayer_online != null) { start_online_when_prepared = false; if (mediaPlayer_online.isPlaying()) { mediaPlayer_online.pause(); }
            imagePlayPause.setImageResource(R.drawable.play);}
        // The icon is set to play even if the player was already paused, so it matches the state
        // on return.
        if (mediaPlayer_offline != null) { imagePlayPause_offline.setImageResource(R.drawable.play);
            if (mediaPlayer_offline.isPlaying()) {
                mediaPlayer_offline.pause();
            }}
    }
}//main end
