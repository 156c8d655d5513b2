/*
 * Plays one audio track either streamed from a remote URL or from a copy saved under the external
 * Documents folder, and can fetch that copy with the system DownloadManager. onCreate hides every
 * player control, wires the buttons and prepares the offline MediaPlayer from the local path at
 * once, while the online MediaPlayer is only built when the listen-online button is tapped. Each
 * player has its own Handler and Runnable that poll the position once a second while playing,
 * moving a 0–100 seek bar and a time label formatted by milliSecondToTimer. When the download
 * finishes, the onComplete receiver rebuilds the offline player so the new file can be played, and
 * lifecycle methods pause, restore buttons, reload the banner ad and release both players.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_7_folder.sounds.Arabic;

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
import com.dralemex.currencyandotherconverters.malzama.poly_7_folder.sounds.sound_files_poly_7_arabic_activity;

import java.io.File;
import java.io.IOException;

public class sound_files_poly_7_arabic_activity_track_15 extends AppCompatActivity {
    private ImageView imagePlayPause;
    private ImageView imagePlayPause_offline;
    private TextView textCurrentTime;
    private TextView textCurrentTime_offline;
    private TextView textTotalDuration;
    private TextView textTotalDuration_offline;
    /**
     * Stays null until listen_online is first tapped; each Online_prepareMediaPlayer call releases
     * the old instance and stores a fresh one here.
     */
    private MediaPlayer mediaPlayer_online;
    /**
     * Set by listen_online so onPrepared starts playback once the stream is ready; cleared by
     * onPrepared when it starts and by onPause so a pending preparation does not start sound while
     * the screen is away. The play button reads it to leave start to onPrepared.
     */
    private boolean start_online_when_prepared;
    /**
     * Assigned in onCreate from the local path and rebuilt after each completion and each finished
     * download.
     */
    private MediaPlayer mediaPlayer_offline;
    private SeekBar playerSeekBar;
    private SeekBar PlayerSeekBar_offline;
    private ProgressBar progressBar;


    Button download_mp3_btn, listen_current_downloaded_mp3, listen_online, open_mp3_storage;
   /**
    * Hold the view from the latest touch event on each seek bar; assigned and read only inside the
    * touch listeners.
    */
   public SeekBar seekBar, seekBar_offline;
   /**
    * Latest playback positions in milliseconds, written by the updater Runnables just before the
    * time labels are refreshed.
    */
   public long currentDuration,CurrentDuration_offline;
  /**
   * Millisecond targets computed by the touch listeners from the seek bar percentage before
   * seeking.
   */
  public   int PlayPosition_offline_int;
    public int playPosition;
   private AdView adView;
   private TextView file_name;

    FrameLayout ad_view_container;


    // this is link to download mp3
      String ViewURL = "https://drive.google.com/uc?export=download&id=1Vl61YexpgqHfX222IJgp1c9OF7sn8EJw";



    // this is mp3 file name

   File file = new File("poly 7 arabic track 15.mp3");


    /**
     * Absolute path of the local copy: external storage root, then /Documents/, then the file
     * name. startDownload saves into the public Documents directory under the same name, so this
     * path is used both to test whether the copy exists and as the offline data source.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);


 String description = "";

    /**
     * Matched in onRequestPermissionsResult to recognise the answer to the storage permission
     * request.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;



    /**
     * Both handlers are created on the thread that builds the activity, the main thread, so the
     * posted updaters run there and may change views.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();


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
        textTotalDuration_offline = findViewById(R.id.textTotalDuration_offline);
        playerSeekBar = findViewById(R.id.playerSeekBar);
        PlayerSeekBar_offline = findViewById(R.id.PlayerSeekBar_offline);



        // full screen code

        View decorView = getWindow().getDecorView();
        // Hides the status bar; getActionBar may return null, hence the check before hiding it.
        int uiOption = View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOption);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        // end of full screen code



        progressBar = findViewById(R.id.progressbar);
        // All player controls and the listen-downloaded button start hidden; the download,
        // listen-online and storage buttons keep the visibility the layout gives them.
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


        // play button for online
        imagePlayPause.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Tapping while playing pauses, stops the poll loop and brings back the download
                // and storage buttons; otherwise playback resumes and those buttons are hidden.
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);

                } else {
                    // While a preparation started by listen_online is still pending, start is left
                    // to onPrepared, because a MediaPlayer that is not yet prepared cannot be
                    // started.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);

                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    // updateSeekBar only reposts the updater when the player is playing, so with
                    // preparation pending no loop starts here and onPrepared begins it instead.
                    updateSeekBar();
                }

            }
        });


        // this is condition for offline play button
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


        // seeking in the online track
        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                seekBar = (SeekBar) v;

                // Converts the percentage to milliseconds, dividing first in integer arithmetic: a
                // 245,900 ms track gives 2,459 per step, so progress 40 seeks to 98,360 ms.
                // Returning false lets the SeekBar still handle the touch itself.
                playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();

                mediaPlayer_online.seekTo(playPosition);

                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));

                return false;
            }
        });

        // seeking in the offline track
        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                seekBar_offline = (SeekBar) v;

                // Same conversion as the online bar: duration divided by 100, truncated, then
                // multiplied by the progress value.
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();

                mediaPlayer_offline.seekTo(PlayPosition_offline_int);

                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));

                return false;
            }
        });


        // this is condition to start download mp3
        download_mp3_btn.setOnClickListener(v -> {

            // Without write permission only the request is made; the download then begins from
            // onRequestPermissionsResult once the permission is granted.
            if (!checkPermission()){
                requestPermission();
            } else {

                startDownload(ViewURL);

                listen_online.setVisibility(View.GONE);
                open_mp3_storage.setVisibility(View.GONE);
                download_mp3_btn.setVisibility(View.GONE);
                listen_current_downloaded_mp3.setVisibility(View.GONE);
                // Has an effect only if the offline player is already playing; otherwise
                // updateSeekBar_offline posts nothing.
                updateSeekBar_offline();
                Toast.makeText(sound_files_poly_7_arabic_activity_track_15.this, R.string.please_waite, Toast.LENGTH_LONG).show();
            }



        });



        // this is online mp3 button
        listen_online.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                // Each tap discards any earlier online player and starts a new asynchronous
                // preparation of the stream. The flag can be set afterwards because onPrepared is
                // delivered on this main thread and cannot run before this handler returns.
                Online_prepareMediaPlayer();
                start_online_when_prepared = true;

                // A freshly built player is not playing yet, so the else branch runs: the icon
                // shows pause and updateSeekBar posts nothing until onPrepared starts playback.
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


        // this is offline mp3 button
        listen_current_downloaded_mp3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                offline_mp3_method();

            }
        });

        // this button to open storage device to play the track
        open_mp3_storage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // INVISIBLE rather than GONE marks that the storage screen was opened; onRestart
                // looks for INVISIBLE on listen_online to bring these buttons back.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
                Intent i = new Intent(sound_files_poly_7_arabic_activity_track_15.this, Sd__card_mp3__Activity.class);
                startActivity(i);
            }
        });



        // Both bars use a 0–100 scale so progress is a percentage, matching the buffering percent
        // fed to the secondary progress and the conversions in the touch listeners and
        // updateSeekBar.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);

        String x = String.valueOf(file);
        file_name.setText(x);


        // prepare offline media
         Offline_prepareMediaPlayer();
        ads();

    }



    // main offline mp3 track code
    private void offline_mp3_method() {

        // Toggles offline playback, then shows the offline controls, hides the online ones as
        // INVISIBLE so they keep their space, and removes the four action buttons with GONE.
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



    // progress bar working code
    private final Runnable updater = new Runnable() {

        // Each run calls updateSeekBar first, which moves the bar and posts this same Runnable
        // again in 1000 ms if still playing, then refreshes the time label; the chain ends when
        // playback stops or removeCallbacks is called.
        @Override
        public void run() {
            updateSeekBar();
            currentDuration = mediaPlayer_online.getCurrentPosition();
            textCurrentTime.setText(milliSecondToTimer(currentDuration));
        }
    };

    /**
     * Offline twin of updater, chained through updateSeekBar_offline in the same once-a-second
     * way.
     */
    private final Runnable updater_offline = new Runnable() {

        @Override
        public void run() {
            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };




    // this is the online mediaplayer
    private void Online_prepareMediaPlayer() {

        // Cancels the poll loop before releasing, so no pending updater reads the released player.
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
                    // Starts only when listen_online asked for it; a player rebuilt after
                    // completion becomes prepared but stays paused until the play button is
                    // tapped.
                    if (start_online_when_prepared) {
                        start_online_when_prepared = false;
                        mediaPlayer_online.start();
                    }
                    textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));
                    updateSeekBar();
                }

            });


            // buffering updates for the seek bars
            mediaPlayer_online.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {

                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    // The buffered percent, 0 to 100, maps directly onto the bar whose max is 100.
                    playerSeekBar.setSecondaryProgress(percent);
                }
            });
            // At the end of the track the bar and labels return to zero, and a new player is built
            // so the track can be replayed; the flag is already false, so it does not start by
            // itself.
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {

                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);
                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);
                    // set mediaplayer initial state
                    mp.reset();

                    Online_prepareMediaPlayer();
                }
            });
            // prepareAsync returns at once, so the listeners above must be set before this call to
            // receive the prepared and buffering events.
            mediaPlayer_online.prepareAsync();

        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
        }

    }



    // this is the offline mediaplayer
    private void Offline_prepareMediaPlayer() {

        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();

        try {

            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);

            // The data source is the absolute path string of offline_URL.
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));

            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {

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
                    // The listen-downloaded button is shown again so the finished track can be
                    // replayed.
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);


                    // set mediaplayer initial state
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
            // When setDataSource throws IOException, the listen-downloaded button is hidden.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }

    }





    private void updateSeekBar() {
        if (mediaPlayer_online.isPlaying()) {
            // Casting to float before dividing keeps the fraction: 61,000 ms of 244,000 ms gives
            // 0.25, times 100 gives progress 25; integer division would give 0 until the very end.
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            handler.postDelayed(updater, 1000);
        }
    }

    private void updateSeekBar_offline() {
        if (mediaPlayer_offline.isPlaying()) {
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
            handler_offline.postDelayed(updater_offline, 1000);
        }
    }



    /**
     * Splits milliseconds into hours, minutes and seconds; only seconds are zero padded and the
     * hour part appears only when nonzero. For 3,725,000 ms: hours 1, remainder 125,000 gives
     * minute 2 and seconds 5, so "1:2:05"; 65,000 ms gives "1:05".
     */
    private String milliSecondToTimer(long milliSecond) {
        String timerString = "";
        String secondString;

        int hours = (int) (milliSecond / (1000 * 60 * 60));
        int minute = (int) (milliSecond % (1000 * 60 * 60)) / (1000 * 60);
        int seconds = (int) ((milliSecond % (1000 * 60 * 60)) % (1000 * 60) / 1000);

        if (hours > 0) {
            timerString = hours + ":";
        }

        if (seconds < 10) {
            secondString = "0" + seconds;
        } else {
            secondString = "" + seconds;
        }

        timerString = timerString + minute + ":" + secondString;

        return timerString;
    }




        // this is download mechanism
        public void startDownload(String URL){


        // If the local copy already exists it is played through offline_mp3_method instead of
        // downloading again. Otherwise the request is enqueued to save into the public Documents
        // directory under the name offline_URL checks, the progress bar is shown and onComplete is
        // registered to hear the completion broadcast.
        DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);

        Uri uri = Uri.parse(URL);

        DownloadManager.Request request = new DownloadManager.Request(uri);

        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        if (offline_URL.exists()) {
            Toast.makeText(this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();

        } else {

            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
            // Saves under the same name and directory that offline_URL points to, so the existence
            // check and the offline player find the downloaded file.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));

            // The id is kept so onComplete can ignore completion broadcasts for other downloads.
            downloadId = downloadManager.enqueue(request);


            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }

        }

        }



        /**
         * Holds the id of the most recently enqueued download, starting at -1.
         */
        private long downloadId = -1;

    // this is the on complete bloc code
        BroadcastReceiver onComplete = new BroadcastReceiver(){

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the broadcast whose id matches this activity's own download goes on to update
            // the screen.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(context, R.string.finished,Toast.LENGTH_LONG).show();

            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);

            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);

            updateSeekBar_offline();
            // Rebuilds the offline player now that the file is on disk, replacing the instance
            // created before it existed.
            Offline_prepareMediaPlayer();

        }
    };


    // this is to back to main screen of sound files
        @Override
        public void onBackPressed() {

        // Returns to the track list with CLEAR_TOP, which brings an existing list instance forward
        // and clears activities above it, then finishes this screen. Only the online player is
        // paused here; onPause then handles both players.
        Intent i = new Intent(sound_files_poly_7_arabic_activity_track_15.this, sound_files_poly_7_arabic_activity.class);

        if (mediaPlayer_online != null && mediaPlayer_online.isPlaying()) {
            mediaPlayer_online.pause();
        }


        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        finish();
      }



    // this to allow user to download files
    private boolean checkPermission() {
        // True only when write access to external storage is already granted.
        return ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission(){

        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        if (requestCode == PERMISSION_REQUEST_CODE){
            // An empty grantResults array, as for an interrupted request, is treated the same as a
            // denial.
            if (grantResults.length>0 && grantResults[0]==PackageManager.PERMISSION_GRANTED){


                startDownload(ViewURL);

            } else {
                Toast.makeText(this, R.string.allow_please,Toast.LENGTH_SHORT).show();

            }

        }

    }



    /**
     * Initialises the ad SDK, builds a 50-pixel-high banner with the placement id from resources,
     * adds it to the container and requests an ad. Called once from onCreate, so the container
     * holds one banner that later lifecycle methods reload.
     */
    private void ads(){

        AudienceNetworkAds.initialize(this);
        ad_view_container = findViewById(R.id.ad_view_container);
        // Create a banner's ad view with the placement ID from resources
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

        // Add the ad view to your activity layout
        FrameLayout adContainer = findViewById(R.id.ad_view_container);
        adContainer.addView(adView);

        // Request an ad

        adView.loadAd();

        // end of the ad code


    }


    @Override
    protected void onRestart() {
        super.onRestart();
        // Buttons hidden when the storage screen was opened are shown again.
        if (listen_online.getVisibility() == View.INVISIBLE) {
            download_mp3_btn.setVisibility(View.VISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            // Listen-online comes back only if no online player was ever built; once one exists
            // its own play controls are used instead.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            // The listen-downloaded button returns only when the local copy is present.
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }

        if (adView !=null){
            adView.loadAd();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

        if (adView !=null){
            adView.loadAd();
        }

    }



    @Override
    protected void onPause() {
        super.onPause();

        // The storage button is shown whenever the screen is paused.
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online!=null){

            // Clearing the flag stops a still-pending online preparation from starting sound after
            // the screen is left.
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
            imagePlayPause.setImageResource(R.drawable.play);
        }

        if (mediaPlayer_offline!=null){
            // The offline icon is reset to play whether or not the player was running.
            imagePlayPause_offline.setImageResource(R.drawable.play);
            if (mediaPlayer_offline.isPlaying()) {
                mediaPlayer_offline.pause();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The poll Runnables are removed first so no pending update touches a released player. The
        // online player may still be null if listen_online was never tapped, while the offline one
        // is assigned in onCreate.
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
