/*
 * Plays one MP3 track, either streamed from a remote address or from a copy saved in the public
 * Documents folder, and can fetch that copy through the system DownloadManager. There are two
 * parallel sets of controls: one driven by mediaPlayer_online and one by mediaPlayer_offline. Each
 * set has its own play/pause image, time labels, 0–100 seek bar, Handler and once-per-second
 * Runnable. onCreate hides every player control, wires the buttons and prepares the offline player
 * straight away, while the online player is created only when listen_online is pressed. A download
 * records its id, and the matching completion broadcast re-prepares the offline player so the new
 * file can be played.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_2_folder.sounds.English_part_1;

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

public class sound_files_poly_2_english_activity_track_3  extends AppCompatActivity {

    /**
     * Request code passed to requestPermissions and matched again in onRequestPermissionsResult.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;
    /**
     * Millisecond target last passed to seekTo from the online seek bar.
     */
    public int playPosition;
    /**
     * Last online playback position in milliseconds, read by updater for the time label.
     */
    public long currentDuration;
    public int PlayPosition_offline_int;
    public long CurrentDuration_offline;
    String ViewURL ="https://drive.google.com/uc?export=download&id=1uFWHJELHT8d_FG6KK7q18xWjNA6ja2Z2";
    /**
     * Relative File holding only the track's file name; its toString supplies the name shown on
     * screen, the download destination name and the tail of offline_URL.
     */
    File file = new File("poly 2  English track 3.mp3");
    /**
     * Absolute path of the downloaded copy under external storage's Documents folder, where
     * startDownload asks DownloadManager to save the file; whether it exists decides between
     * playing and downloading.
     */
    File offline_URL = new File (Environment.getExternalStorageDirectory()+ "/Documents/"+ file);
    String description = "";

    FrameLayout ad_view_container;
    private AdView adView;

    Button download_mp3_btn,listen_online,listen_current_downloaded_mp3,open_mp3_storage;
    private ImageView imagePlayPause,  imagePlayPause_offline;
    private TextView file_name,textCurrentTime, textTotalDuration, textCurrentTime_offline, textTotalDuration_offline;
    private ProgressBar progressBar   ;
    private MediaPlayer mediaPlayer_online, mediaPlayer_offline;
    /**
     * Set by listen_online while the stream is still preparing so the prepared listener starts
     * playback; cleared once playback starts or in onPause.
     */
    private boolean start_online_when_prepared;

    private SeekBar  playerSeekBar, PlayerSeekBar_offline;
    /**
     * Hold the seek bar view last touched; assigned inside the touch listeners.
     */
    public SeekBar seekBar,seekBar_offline;
    /**
     * Both Handlers are built on the thread that constructs the activity and carry the
     * once-per-second updater and updater_offline posts.
     */
    private final Handler  handler =new Handler();
    private final Handler  handler_offline = new Handler();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sound_files_main_screen_activity);

        file_name = findViewById(R.id.file_name_online_offline_screen);
        listen_current_downloaded_mp3 = findViewById(R.id.listen_current_downloaded_mp3_btn);
        download_mp3_btn = findViewById(R.id.download_mp3_btn);
        listen_online = findViewById(R.id.listen_online);
        open_mp3_storage = findViewById(R.id.open_mp3_storage);
        imagePlayPause= findViewById(R.id.imagePlayPause);
        imagePlayPause_offline= findViewById(R.id.imagePlayPause_offline);
        textCurrentTime= findViewById(R.id.textCurrentTime);
        textCurrentTime_offline = findViewById(R.id.textCurrentTime_offline);
        textTotalDuration= findViewById(R.id.textTotalDuration);
        textTotalDuration_offline= findViewById(R.id.textTotalDuration_offline);
        playerSeekBar= findViewById(R.id.playerSeekBar);
        PlayerSeekBar_offline = findViewById(R.id.PlayerSeekBar_offline);



        // Hides the status bar for this window.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide(); //for hid action bar
        }

        progressBar = findViewById(R.id.progressbar) ;
        progressBar.setVisibility(View.GONE);

        // The online controls stay hidden until listen_online creates mediaPlayer_online, which
        // keeps the online click and touch listeners from reaching a null player.
        imagePlayPause.setVisibility(View.GONE);
        imagePlayPause_offline.setVisibility(View.GONE);


        textCurrentTime.setVisibility(View.GONE);
        textCurrentTime_offline.setVisibility(View.GONE);

        textTotalDuration.setVisibility(View.GONE);
        textTotalDuration_offline.setVisibility(View.GONE);

        playerSeekBar.setVisibility(View.GONE);
        PlayerSeekBar_offline.setVisibility(View.GONE);


        listen_current_downloaded_mp3.setVisibility(View.GONE);


        //// دالة Play Pause Button عند الضغط عليها ولاكن لا تكون قيد التنزيل
        imagePlayPause.setOnClickListener(view -> {

            // Pausing first removes the pending updater post so the seek bar and time stop
            // changing; the download and storage buttons only show while online playback is
            // paused.
            if (mediaPlayer_online.isPlaying()) {
                handler.removeCallbacks(updater);
                mediaPlayer_online.pause();
                imagePlayPause.setImageResource(R.drawable.play);
                download_mp3_btn.setVisibility(View.VISIBLE);
                open_mp3_storage.setVisibility(View.VISIBLE);

            } else {

                // While the stream is still preparing, the flag is set and starting is left to the
                // prepared listener, since starting an unprepared MediaPlayer is not allowed; the
                // icon still switches to pause.
                if (!start_online_when_prepared) {
                    mediaPlayer_online.start();
                }
                imagePlayPause.setImageResource(R.drawable.pause);
                download_mp3_btn.setVisibility(View.GONE);
                open_mp3_storage.setVisibility(View.GONE);

                // updateSeekBar only posts the updater when the player reports it is playing, so
                // here it does nothing until playback has actually begun.
                updateSeekBar();

            }

        });


        //// دالة Play Pause Button Offline



        imagePlayPause_offline.setOnClickListener(view -> {

            // Same toggle for the downloaded file; mediaPlayer_offline is prepared in onCreate and
            // again after each completion.
            if (mediaPlayer_offline.isPlaying()) {
                handler_offline.removeCallbacks(updater_offline);
                mediaPlayer_offline.pause();
                imagePlayPause_offline.setImageResource(R.drawable.play);
            } else {

                mediaPlayer_offline.start();
                imagePlayPause_offline.setImageResource(R.drawable.pause);
                updateSeekBar_offline();
            }
        });



    //////////دالة PlayerSeekBar online
     playerSeekBar.setOnTouchListener((view, motionEvent) -> {
      seekBar = (SeekBar) view;
      // Seek bar progress is a percentage, so the target is the duration divided by 100 (truncated
      // by integer division) times progress: a 185,000 ms track at progress 40 gives 1,850 × 40 =
      // 74,000 ms.
      playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
      mediaPlayer_online.seekTo(playPosition);

      textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));


      // Returning false lets the SeekBar handle the touch itself after this listener has run, so
      // the seek uses the progress the bar held when the event arrived.
      return false;
 });



 //////////دالة PlayerSeekBar Offline

      PlayerSeekBar_offline.setOnTouchListener((view, motionEvent) -> {
        seekBar_offline = (SeekBar) view;
              // Same percentage mapping as the online bar, applied to the downloaded file's
              // duration.
              PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
              mediaPlayer_offline.seekTo(PlayPosition_offline_int);

          textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));

      return false;
        });


 /////// زز بدء التنزيل عند الضغط عليه
    download_mp3_btn.setOnClickListener(view -> {

        // Without write permission the request dialog is shown instead, and
        // onRequestPermissionsResult starts the download once it is granted.
        if (checkPermission()) {
                startDownload(ViewURL);

                // The choice buttons are hidden while the download runs; the completion receiver
                // brings back the storage and listen-downloaded buttons.
                listen_online.setVisibility(View.GONE);
                open_mp3_storage.setVisibility(View.GONE);
                download_mp3_btn.setVisibility(View.GONE);
                listen_current_downloaded_mp3.setVisibility(View.GONE);
                updateSeekBar_offline();
                Toast.makeText( sound_files_poly_2_english_activity_track_3.this
                        , R.string.please_waite, Toast.LENGTH_LONG).show();



        } else {
            requestPermission();
        }

            });

  ////////////// زر  إستماع عبر الأنترنت

        listen_online.setOnClickListener(view -> {

            // A fresh player replaces any earlier one and prepares asynchronously. Setting the
            // flag afterwards is still in time, because the prepared callback can only arrive
            // after this click handler returns.
            Online_prepareMediaPlayer();
            start_online_when_prepared = true;

            // The player was just created and is not yet prepared, so isPlaying is false and the
            // else branch shows the pause icon ahead of the start done in the prepared listener.
            if (mediaPlayer_online.isPlaying()) {
                handler.removeCallbacks(updater);
                mediaPlayer_online.pause();
                imagePlayPause.setImageResource(R.drawable.play);

            } else {

                imagePlayPause.setImageResource(R.drawable.pause);

                updateSeekBar();

            }

            // Online controls are shown and all choice buttons hidden; the play/pause button
            // brings back the download and storage buttons when paused.
            imagePlayPause.setVisibility(View.VISIBLE);
            textCurrentTime.setVisibility(View.VISIBLE);

            textTotalDuration.setVisibility(View.VISIBLE);
            playerSeekBar.setVisibility(View.VISIBLE);


            download_mp3_btn.setVisibility(View.GONE);
            listen_online.setVisibility(View.GONE);
            open_mp3_storage.setVisibility(View.GONE);

            listen_current_downloaded_mp3.setVisibility(View.GONE);


        });



       ////// زر الإستماع من الجهاز

        listen_current_downloaded_mp3.setOnClickListener(view -> {

            offline_mp3_method();


        });



        ///////////////// زر المجلد DownloadFolder في الجهاز
        open_mp3_storage.setOnClickListener(view -> {
            // INVISIBLE rather than GONE marks that the storage screen was opened; onRestart
            // checks listen_online for this state to restore the buttons.
            download_mp3_btn.setVisibility(View.INVISIBLE);

            listen_online.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.INVISIBLE);



            listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);


            Intent intent = new Intent (this, Sd__card_mp3__Activity.class);

            startActivity(intent);


        });

        // Both bars work in percent, which the touch listeners and the updateSeekBar conversions
        // depend on.
        playerSeekBar.setMax(100);

        PlayerSeekBar_offline.setMax(100);


        String  path_top =  String.valueOf(file);

        file_name.setText(path_top);


        // Prepared at start so a file already downloaded can be played at once; if setting its
        // source fails with an IOException, the listen-downloaded button stays hidden.
        Offline_prepareMediaPlayer();
///////// استدعاء إعلان فيس بوك
          ads();

    } //// End OnCreate



   ////// دالة الإستماع من الجهاز
private void offline_mp3_method(){

    // Toggles offline playback and switches the screen to the offline controls: the online
    // controls become INVISIBLE and every choice button GONE. Called from the listen-downloaded
    // button, and from startDownload when the file already exists.
    progressBar.setVisibility(View.INVISIBLE);

    if(mediaPlayer_offline.isPlaying())
    {
        handler_offline.removeCallbacks(updater_offline);
        mediaPlayer_offline.pause();
        imagePlayPause_offline.setImageResource(R.drawable.play);

        // Just paused, so this call finds nothing playing and posts no update.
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



        }////////////////////// End


    ////تحضير الملف في الجهاز

    private void Offline_prepareMediaPlayer(){
        // Removing the pending updater before releasing the old player keeps the Runnable from
        // reading a released player.
        if (mediaPlayer_offline != null) {
          handler_offline.removeCallbacks(updater_offline);
          mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();
        try {
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // Uses the absolute Documents path; the prepared listener then fills the total-time
            // label.
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));
            mediaPlayer_offline.setOnPreparedListener(mediaPlayer ->
            {

                textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                updateSeekBar_offline();

            });
            // Buffer percentage is shown as the seek bar's secondary progress.
            mediaPlayer_offline.setOnBufferingUpdateListener((mediaPlayer, i) -> PlayerSeekBar_offline.setSecondaryProgress(i));
            // On completion the controls return to zero and the listen button reappears; the
            // finished player is reset and then replaced by a newly prepared one so it can be
            // played again from the start.
            mediaPlayer_offline.setOnCompletionListener(mp -> {
              PlayerSeekBar_offline.setProgress(0);
              imagePlayPause_offline.setImageResource(R.drawable.play);
              textCurrentTime_offline.setText(R.string.zero);

              textTotalDuration_offline.setText(R.string.zero);
              listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
              mp.reset();
              progressBar.setVisibility(View.INVISIBLE);
              Offline_prepareMediaPlayer();

            });
            // Preparation runs in the background; duration and playback are only usable after the
            // prepared listener has run.
            mediaPlayer_offline.prepareAsync();
        } catch (IllegalArgumentException
                | IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            // An I/O failure while setting the source keeps the listen-downloaded button hidden.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }


    //// دالة التشغيل بعد إنتهاء مدة تحميل الملف
  private void Online_prepareMediaPlayer(){
        // Each call replaces mediaPlayer_online with a new player. Any earlier one is released
        // first.
        if (mediaPlayer_online != null) {
          handler.removeCallbacks(updater);
          mediaPlayer_online.release();
        }
        mediaPlayer_online = new MediaPlayer();
        try {

            mediaPlayer_online.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // Streams the remote address directly rather than the downloaded copy.
            mediaPlayer_online.setDataSource(ViewURL);
            mediaPlayer_online.setOnPreparedListener(mediaPlayer ->
            {
                // Playback starts here once the stream is prepared, if listen_online asked for it.
                if (start_online_when_prepared) {
                  start_online_when_prepared = false;
                  mediaPlayer_online.start();
                }
                textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));
                updateSeekBar();
            });


            // The stream's buffering percentage drives the secondary progress.
            mediaPlayer_online.setOnBufferingUpdateListener((mediaPlayer, i) -> playerSeekBar.setSecondaryProgress(i));
            // for Start  Down Part Button  Center Media Player when finished(Online)
            mediaPlayer_online.setOnCompletionListener(mp -> {
              // At the end the online controls reset to zero and a new player is prepared; the
              // flag was cleared when playback started, so the new player waits for the play
              // button.
              playerSeekBar.setProgress(0);
              imagePlayPause.setImageResource(R.drawable.play);
              textCurrentTime.setText(R.string.zero);
              textTotalDuration.setText(R.string.zero);
              mp.reset();
              Online_prepareMediaPlayer();


            });
            mediaPlayer_online.prepareAsync();
        } catch (IllegalArgumentException
                | IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            // an unreachable source is ignored
        }
    }



    //////////// تحديث شريط التمرير للتشغيل

/////////// Updater ..... دالة CurrentDuration وPlayerSeekBar


    private final Runnable updater = new Runnable() {
        // Runs once per second while online playback continues; updateSeekBar reposts it only
        // while playing, so pausing or finishing ends the chain after at most one more run.
        @Override
        public void run() {

            updateSeekBar();


            currentDuration = mediaPlayer_online.getCurrentPosition();

            (textCurrentTime).setText(milliSecondToTimer(currentDuration));

        }



    };

    /**
     * Progress is position over duration, as a float times 100, truncated: 30,000 ms of 120,000 ms
     * gives 0.25 × 100 = 25.
     */
    private void updateSeekBar(){
        if(mediaPlayer_online.isPlaying()){
            playerSeekBar.setProgress((int)(((float)mediaPlayer_online.getCurrentPosition()/ mediaPlayer_online.getDuration())*100));
            handler.postDelayed(updater, 1000);

        }


    }


    ////////////////////// Updater_offline
    private final Runnable updater_offline = new Runnable() {
        // Offline counterpart of updater, reposted by updateSeekBar_offline only while the
        // downloaded file plays.
        @Override
        public void run() {

            updateSeekBar_offline();

            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));

        }

    };


    /**
     * Same percentage formula as updateSeekBar, applied to the offline player.
     */
    private void updateSeekBar_offline(){
        if(mediaPlayer_offline.isPlaying()){
            PlayerSeekBar_offline.setProgress((int)(((float)mediaPlayer_offline.getCurrentPosition()/ mediaPlayer_offline.getDuration())*100));
            handler_offline.postDelayed(updater_offline, 1000);
        }


    }



    /////////// Mill Second
    private String milliSecondToTimer(long milliSecond){
        // Turns milliseconds into h:m:ss, adding the hour only when nonzero and padding only
        // seconds to two digits. For example, 3,725,000 ms gives hour 1 and a remainder of
        // 125,000, so minute 2 and second 5, giving "1:2:05"; 65,000 ms gives "1:05".
        String timerString = "";
        String secondString = "";

        int hour = (int)(milliSecond / (1000 * 60 * 60));
        int minute = (int)(milliSecond % (1000 * 60 * 60)) / (1000 * 60);
        int second = (int)((milliSecond % (1000 * 60 * 60)) % (1000 * 60) / 1000);

        if (hour > 0){
            timerString = hour +":";
        }
        if (second < 10){
            secondString = "0" + second;
        }else {
            secondString = "" + second;
        }

        timerString = timerString + minute + ":" + secondString;

        return timerString;
    }




    public void startDownload(String mp3_URL) {

        DownloadManager downloadManager =(DownloadManager) getSystemService (DOWNLOAD_SERVICE);

        Uri uri = Uri.parse(mp3_URL);

        DownloadManager.Request request = new DownloadManager.Request(uri);

        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // An existing copy is played instead of being downloaded again.
        if ( offline_URL.exists()){
            Toast.makeText(this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        } else {


            progressBar.setVisibility(View.VISIBLE);

            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();

            request.setDescription(getString(R.string.description));
            // Downloads may use Wi-Fi or mobile data and are saved under the public Documents
            // folder with the same name that offline_URL expects.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));

            // The id is kept so the receiver can tell this download's completion apart from
            // others.
            downloadId = downloadManager.enqueue(request);



            // The receiver is registered only after a download has been enqueued. It reacts only to
            // this request's download-complete broadcast.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete,
                        new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }

        }

    }
    /////////إستلام رسالة إنتهاء التحميل

    private long downloadId = -1;

    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctxt, Intent intent) {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            updateSeekBar_offline();
            // With the file now present, re-preparing the offline player lets the
            // listen-downloaded button play it.
            Offline_prepareMediaPlayer();

        }
    };
    ////////////////////زز العودة إلى الخلف
    @Override
    public void onBackPressed() {

        // Only the online stream is paused here; onPause, which follows finish, also pauses the
        // offline player. CLEAR_TOP returns to an existing instance of the list activity and
        // removes activities above it.
        Intent intent = new Intent(this,sound_poly_2_part_1_english_activity.class);
        if(mediaPlayer_online != null && mediaPlayer_online.isPlaying()){
            mediaPlayer_online.pause();
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();

    }

    
    ////////////////////طلب الإذن للسماح بالكتابة على ذاكرة الجهاز
    private boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // True only when WRITE_EXTERNAL_STORAGE is currently granted.
        return result == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(this,new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},PERMISSION_REQUEST_CODE);
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // An empty result array, as when the dialog is cancelled, is treated as a refusal.
                if (grantResults.length > 0&& grantResults[0]== PackageManager.PERMISSION_GRANTED ) {
                    startDownload(ViewURL);

                } else {
                    Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();

                }
                break;
        }
    }

    ////فيس بوك



    private void ads() {
        AudienceNetworkAds.initialize(this);


        ad_view_container = findViewById(R.id.ad_view_container);
        // Banner 50 dp high using the placement id from resources; ad_view_container and
        // frameLayout refer to the same view.
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout  frameLayout = findViewById(R.id.ad_view_container);
        frameLayout.addView(adView);

        adView.loadAd();


    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Buttons hidden when the storage screen was opened are shown again.
        if (listen_online.getVisibility() == View.INVISIBLE) {
            download_mp3_btn.setVisibility(View.VISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            // listen_online is offered again only if no online player was ever created; the
            // downloaded-file button reappears only when the file exists.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }
        if ( adView != null) {
            // Ad reloaded on return; onResume, which follows onRestart, loads it once more.
            adView.loadAd();
        }

    }


    @Override
    protected void onResume() {
        super.onResume();

        if ( adView != null) {
            adView.loadAd();
        }

    }


    @Override
    protected void onPause(){
        // The storage button becomes visible on every pause; both players are paused, their icons
        // reset, and the auto-start flag cleared so a stream still preparing does not start while
        // the screen is away.
        super.onPause();

        open_mp3_storage.setVisibility(View.VISIBLE);
        if(mediaPlayer_online!=null){
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
              mediaPlayer_online.pause();
            }
            imagePlayPause.setImageResource(R.drawable.play);



        }

        if(mediaPlayer_offline!= null){
            imagePlayPause_offline.setImageResource(R.drawable.play);
            if (mediaPlayer_offline.isPlaying()) {
                mediaPlayer_offline.pause();
            }
        }

    }





    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending updates are removed before the players are released so no Runnable runs against
        // a released player.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);

        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        // mediaPlayer_offline is assigned in onCreate before its try block, so it is non-null
        // here, unlike the online player, which exists only after listen_online.
        mediaPlayer_offline.release();

        if ( adView != null) {
            adView.destroy();
        }
    }



}
