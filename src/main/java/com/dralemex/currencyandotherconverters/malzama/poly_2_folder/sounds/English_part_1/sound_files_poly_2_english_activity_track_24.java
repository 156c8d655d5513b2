/*
 * Plays one audio track in one of two ways: streamed from a remote URL, or from a copy saved under
 * the public Documents directory, which it can also fetch with the system DownloadManager. Two
 * MediaPlayer instances each drive their own play/pause icon, seek bar and time labels, and each
 * has a Handler and a Runnable that repost themselves every second while playing. The offline
 * player is prepared as soon as the screen is created. The online player is built only when
 * listen-online is pressed, with a flag that defers its start until preparation finishes. A
 * broadcast receiver, matched on the enqueued download id, rebuilds the offline player once the
 * download completes, and lifecycle callbacks pause playback, restore buttons and manage the
 * banner ad.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_2_folder.sounds.English_part_1;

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

public class sound_files_poly_2_english_activity_track_24 extends AppCompatActivity {
    Button download_mp3_btn, open_mp3_storage, listen_online, listen_current_downloaded_mp3;

    /**
     * Source for both the streaming player and the download request.
     */
    String ViewURL = "https://drive.google.com/uc?export=download&id=1e7DY-ZYi4VJ3e5331fzIftGjEZWreC89";
    /**
     * Used only as a name: its string form is shown as the screen title and is the file name the
     * download is saved under.
     */
    File file = new File("poly 2  English track 24.mp3");
    /**
     * Path that the offline player reads, and that startDownload and onRestart test for existence.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    String description = "";
    private ImageView imagePlayPause, imagePlayPause_offline;
    private TextView textCurrentTime,textCurrentTime_offline, textTotalDuration, textTotalDuration_offline,file_name;
    private SeekBar playerSeekBar, PlayerSeekBar_offline;

    private ProgressBar progressBar;
    public int PlayPosition_offline_int;

    public long currentDuration;
    public long CurrentDuration_offline;
    public  SeekBar seekBar, seekBar_offline;
    public int playPosition;
    private MediaPlayer mediaPlayer_online, mediaPlayer_offline;
    /**
     * Set by listen-online so that onPrepared starts playback. It is cleared there and in onPause,
     * and while it is true the play button does not call start() on a player that may still be
     * preparing.
     */
    private boolean start_online_when_prepared;

    /**
     * Both handlers are created with the activity on the main thread, so the updaters they post
     * can touch views directly.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();
    /**
     * Echoed back in onRequestPermissionsResult to recognise this screen's storage request.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;
    FrameLayout ad_view_container;
    private AdView adView;

    /**
     * Binds the views, hides every player control so only the action buttons show, wires all
     * listeners and sets both seek bars to a 0–100 scale. It then prepares the offline player and
     * loads the banner.
     */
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




        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar = getActionBar();// to hide status bar and title bar(  Activity name)
        if (actionBar != null) {
            actionBar.hide();
        }

        progressBar = findViewById(R.id.progressbar);

        // Player controls stay hidden until a listen action reveals the online or offline set.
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


        //Listener Onclick Btn "Play&Pause" Online_Runrun"
        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pausing removes the pending updater so the per-second updates stop, and the
                // download and storage buttons come back only while paused.
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);

                } else {
                    // While the flag is still set the player is preparing and onPrepared will
                    // start it, because calling start() before preparation completes is not a
                    // valid MediaPlayer state.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);
                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                     // updateSeekBar only schedules the next tick when already playing, so for a
                     // player still preparing, the loop begins from onPrepared instead.
                     updateSeekBar();
                }
            }
        });

        //Listener Onclick Btn "Play&Pause" Offline_Runrun"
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

        //Listener Onclick SeekBar OnTouch "Online_Runrun"
        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar = (SeekBar) v;
                // Maps the 0–100 progress to milliseconds using integer division first. For a
                // 185,000 ms track at progress 40, this gives 1,850 × 40 = 74,000 ms. Returning
                // false lets the SeekBar handle the touch itself so its thumb still moves.
                playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                return false;
            }
        });

        //Listener Onclick SeekBar OnTouch "Offline_Runrun"
        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar_offline = (SeekBar) v;
                // Same percentage-to-milliseconds mapping as the online bar, applied to the local
                // file.
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });

        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Downloads only with write permission. Otherwise the system dialog is shown, and
                // onRequestPermissionsResult starts the download if the user grants it.
                if (checkPermission()) {
                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_2_english_activity_track_24.this, R.string.please_waite,Toast.LENGTH_LONG).show();
                } else {
                    requestPermission();
                }


            }
        });

        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Builds a fresh streaming player, releasing any previous one and its updater
                // first. prepareAsync returns immediately and onPrepared runs later on this
                // thread, so setting the flag after the call still takes effect.
                Online_prepareMediaPlayer();
                start_online_when_prepared = true;

                //Listener Onclick Btn Online"
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);

                } else {
                    imagePlayPause.setImageResource(R.drawable.pause);
                    updateSeekBar();
                }

                // Swaps the action buttons for the online controls.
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
                // INVISIBLE rather than GONE marks that the storage screen was opened, which
                // onRestart checks to bring the buttons back.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);

                Intent intent = new Intent(sound_files_poly_2_english_activity_track_24.this, Sd__card_mp3__Activity.class);
                startActivity(intent);

            }
        });
        // A 0–100 range lets progress and the buffering secondary progress both be treated as
        // percentages.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);

        String filName = String.valueOf(file);
        file_name.setText(filName);


        // Prepared eagerly so a file that is already downloaded can play at once. An IOException
        // from setDataSource hides the listen-downloaded button.
        Offline_prepareMediaPlayer();
        ads();// launch facebook banner
    }
       //Method_offline_mp3_Runrun
    private void offline_mp3_method() {
        progressBar.setVisibility(View.INVISIBLE);

        if (mediaPlayer_offline.isPlaying()) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.pause();
            imagePlayPause_offline.setImageResource(R.drawable.play);
            // The player was just paused, so this call does not schedule another tick.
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

    //Listener Offline_mp3
    private void Offline_prepareMediaPlayer() {
        // Cancels the updater before releasing, so no queued tick reads a player that has been
        // freed.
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


                    // Duration is only valid once preparation finishes, so the total label is
                    // filled here.
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();

                }
            });

            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    // percent is 0–100, which matches the bar's maximum.
                    PlayerSeekBar_offline.setSecondaryProgress(percent);
                }
            });
            //Listener CompletionListener  "Offline"
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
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
            // Only this failure changes the screen: the listen-downloaded button is hidden.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }

    //Listener Online_mp3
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
                public void onPrepared(MediaPlayer mp) {
                    // Clearing the flag first makes later play-button presses call start()
                    // themselves.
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
            //Listener CompletionListener "Online"
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);
                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);
                    mp.reset();
                    // Rebuilds the streaming player so listening again starts from a prepared
                    // state.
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

    //Runrun_Online_mp3
    private void updateSeekBar() {
        // Progress is computed in float so the ratio is not truncated; 74,000 / 185,000 = 0.4, ×
        // 100 = 40. The updater calls back into this method, so the one-second loop ends by itself
        // once the player is paused or finished.
        if (mediaPlayer_online.isPlaying()) {
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            handler.postDelayed(updater, 1000);

        }
    }


    //Runrun_Offline_mp3
    private void updateSeekBar_offline(){
        if (mediaPlayer_offline.isPlaying()) {
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
            handler_offline.postDelayed(updater_offline, 1000);

        }
    }

//Display Online Timer
        private final Runnable updater = new Runnable() {
        @Override
        public void run() {
            updateSeekBar();
            currentDuration = mediaPlayer_online.getCurrentPosition();
            textCurrentTime.setText(milliSecondToTimer(currentDuration));
        }
    };


  //Display offline Timer
    private final Runnable updater_offline = new Runnable() {
        @Override
        public void run() {
            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };
      //Convert Timer
     private String milliSecondToTimer (long milliSecond){
        String timerString = "";
        String secondString;

        // The modulo steps strip whole hours, then whole minutes, before each smaller unit is
        // taken.
        int hours = (int) (milliSecond / (1000 * 60 * 60));
        int minutes = (int) (milliSecond % (1000 * 60 * 60)) / (1000 * 60);
        int seconds = (int) ((milliSecond % (1000 * 60 * 60)) % (1000 * 60) / 1000);
        if (hours > 0){
            timerString = hours + ":";
        }
        if (seconds < 10){
            secondString = "0" + seconds;
        }else {
            secondString = "" + seconds;
        }

     timerString = timerString + minutes + ":" + secondString;
     return timerString;
 }
 //Download ,Save Files, and store in sd_card external public directory  setting

    public void startDownload(String viewURL) {
        // If the target file already exists, it plays it instead of downloading. Otherwise it
        // shows the spinner, enqueues the request, keeps its id and registers the completion
        // receiver.
        DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(viewURL);
        DownloadManager.Request request = new DownloadManager.Request(uri);

        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);//Show notification while downloading and when complete






        if (offline_URL.exists()) {
            Toast.makeText(this, R.string.mp3_exist,Toast.LENGTH_SHORT).show();
            offline_mp3_method();


        } else {
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(sound_files_poly_2_english_activity_track_24.this,R.string.please_waite,Toast.LENGTH_LONG).show();

            request.setDescription(getString(R.string.description));    //Request Setting description

            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // Saves under the public Documents directory using the same name that offline_URL is
            // built from.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));//Save into the public "Documents" directory
            // The id lets the receiver ignore completion broadcasts for any other download.
            downloadId = downloadManager.enqueue(request);     //Enqueue download




            // The receiver is registered only on KITKAT and later, and only when a download is
            // enqueued.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                registerReceiver(onComplete,new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));

        }
    }

    /**
     * Stays -1 until a download has been enqueued.
     */
    private long downloadId = -1;

        //Brodcast Receiver
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The -1 default for a missing extra never matches a real enqueued id.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            // The download is done: the spinner and download button are hidden, and the storage
            // and listen-downloaded buttons are shown.
            Toast.makeText(context, R.string.finished,Toast.LENGTH_LONG).show();
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);

            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            updateSeekBar_offline();
            // Rebuilds the offline player now that the file exists, so listen-downloaded plays it.
            Offline_prepareMediaPlayer();

        }
    };

 //Move to previous Activity Back Arrow setting icon
    
    @Override
    public void onBackPressed() {

        // Back returns to the parent screen, clearing the screens above it, and finishes this one.
        Intent intent = new Intent(sound_files_poly_2_english_activity_track_24.this, sound_poly_2_part_1_english_activity.class);

        // The streaming player exists only after listen-online was used, hence the null check
        // before pausing.
        if (mediaPlayer_online != null) {
            if (mediaPlayer_online.isPlaying())
                mediaPlayer_online.pause();
        }
             intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
             startActivity(intent);
             finish();
    }

 //Permission Download to external public directory
      //Check Permission
    private boolean checkPermission(){

        // A single check of write-external-storage decides whether a download may start.
        int result = ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }

      //Request Permission
    private void requestPermission(){
        ActivityCompat.requestPermissions(this, new String[]{WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

      //result Agree and denny
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // grantResults is empty when the request is interrupted, so its length is checked
                // before reading the first entry.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startDownload(ViewURL);

                } else {
                    Toast.makeText(this, R.string.allow_please,Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
   //Facebook Banner setting
    private void ads(){

        // Initialises the ad SDK, adds a 50dp-high banner to the container and starts loading it.
        AudienceNetworkAds.initialize(this);
        ad_view_container = findViewById(R.id.ad_view_container);
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();
    }
    //Banner controllor menu on Part of Activity Life Runrun.
    @Override
    protected void onRestart() {
        super.onRestart();
        // Buttons hidden when the storage screen was opened are shown again.
        if (listen_online.getVisibility() == View.INVISIBLE) {
            download_mp3_btn.setVisibility(View.VISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            // listen-online returns only if the streaming player was never created.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            // listen-downloaded returns only when the downloaded file exists.
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }
        // The banner is reloaded on each restart and resume.
        if (adView != null)
        {adView.loadAd();}
    }
    @Override
    protected void onResume() {
        super.onResume();
        if (adView != null)
        {adView.loadAd();}
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Playback pauses whenever the screen leaves the foreground, and both icons reset to play.
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null) {
            // Clearing the flag stops a player that is still preparing from starting on its own
            // while the screen is in the background.
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
            imagePlayPause.setImageResource(R.drawable.play);
        }

        if (mediaPlayer_offline != null){
            imagePlayPause_offline.setImageResource(R.drawable.play);
            if (mediaPlayer_offline.isPlaying()) {
                mediaPlayer_offline.pause();
            }
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending ticks are removed before the players are released, so none runs against a freed
        // player.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        // the online player only exists once "listen online" was used
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        // onCreate always creates the offline player, so it needs no null check here.
        mediaPlayer_offline.release();
        if (adView != null)
        {adView.destroy();}
    }
}
