/*
 * Plays one audio track in two ways: by streaming it from a remote address through one
 * MediaPlayer, or by playing a saved copy in the public Documents folder through a second
 * MediaPlayer. Button clicks switch which group of controls is visible. Each player has its own
 * Handler and Runnable that refresh its seek bar and elapsed time once a second, but only while
 * that player is playing. Downloads go through the system DownloadManager after a write-storage
 * permission check, and a receiver matched to the enqueued id prepares the local player once the
 * file is written. The local player is prepared in onCreate, while the streaming player is created
 * only when listening online is chosen; the lifecycle methods pause both players and release them
 * on destroy.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_9_folder.sounds.English_part_2;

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

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;

public class sound_files_poly_9_part_2_english_activity_track_38 extends AppCompatActivity {

    /**
     * Remote address used twice: as the streaming player's data source and as the DownloadManager
     * source.
     */
    String ViewURL ="https://drive.google.com/uc?export=download&id=FILE_ID_PLACEHOLDER" ;

    private ImageView imagePlayPause;
    private ImageView imagePlayPause_offline;

    private ProgressBar progressBar;

    private TextView textCurrentTime;
    private TextView textCurrentTime_offline;

    private TextView textTotalDuration;
    private TextView textTotalDuration_offline;

    private TextView file_name;

    Button listen_current_downloaded_mp3;
    Button download_mp3_btn;
    Button listen_online;
    Button open_mp3_storage;
    /**
     * A relative File whose path is only the track name; String.valueOf(file) yields that name for
     * the download destination and for the on-screen label.
     */
    File file = new File("poly 9  English track 38.mp3");


    /**
     * Absolute path made of the external storage root, the Documents folder and the name. This
     * matches where setDestinationInExternalPublicDir writes, so exists() tells whether the track
     * is already saved, and the local player reads from it.
     */
    File offline_URL =(new File(Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DOCUMENTS +"/" +file));


    String description = "";
    private final static int PERMISSION_REQUEST_CODE = 1;
    private MediaPlayer mediaPlayer_online;
    /**
     * Set by listen_online so that onPrepared starts playback; it is cleared in onPrepared and in
     * onPause. While it is true, the play button does not call start itself, because calling start
     * on a player that is still preparing is an invalid state.
     */
    private boolean start_online_when_prepared;

    public int playPosition;
    public SeekBar seekBar;
    private SeekBar playerSeekBar;
    /**
     * A no-argument Handler binds to the looper of the thread that builds the activity, the main
     * thread, so updater can touch views.
     */
    private final Handler handler = new Handler();

    private SeekBar PlayerSeekBar_offline;
    private MediaPlayer mediaPlayer_offline;
    public SeekBar seekBar_offline;
    public int PlayPosition_offline_int;
    public long currentDuration;
    public long CurrentDuration_offline;
    private final Handler handler_offline = new Handler();



    private AdView adView;
    FrameLayout ad_view_container;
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
        // getActionBar returns the platform action bar, which can be null under an AppCompat
        // theme, hence the null check.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }





        progressBar = findViewById(R.id.progressbar);
        progressBar.setVisibility(View.GONE);


        // Every player control stays hidden until the user picks online or saved playback.
        imagePlayPause.setVisibility(View.GONE);
        imagePlayPause_offline.setVisibility(View.GONE);
        textCurrentTime.setVisibility(View.GONE);
        textCurrentTime_offline.setVisibility(View.GONE);
        textTotalDuration.setVisibility(View.GONE);
        textTotalDuration_offline.setVisibility(View.GONE);
        playerSeekBar.setVisibility(View.GONE);
        PlayerSeekBar_offline.setVisibility(View.GONE);





        // Stays hidden until a download completes, onRestart finds the saved file, or a local
        // track finishes.
        listen_current_downloaded_mp3.setVisibility(View.GONE);

        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // The pending updater is removed before pausing so no refresh runs on a paused
                // player. The download and storage buttons come back only while playback is
                // paused.
                if (mediaPlayer_online.isPlaying()) {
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
                    // updateSeekBar reposts itself only while playing, so calling it right after
                    // start begins the one-second refresh loop.
                    updateSeekBar();
                }

            }
        });


        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                if (mediaPlayer_offline.isPlaying()) {
                    handler_offline.removeCallbacks(updater_offline);
                    mediaPlayer_offline.pause();
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                }

                else {
                    mediaPlayer_offline.start();
                    imagePlayPause_offline.setImageResource(R.drawable.pause);

                    //offline_seekbar progressbar_________________________________________________
                    updateSeekBar_offline();
                }


            }
        });



        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar = (SeekBar) v;
                // The bar range is 0–100 (set further down), and the integer division comes first.
                // For example, a duration of 215,000 ms at progress 40 gives 2,150 × 40 = 86,000
                // ms. The listener runs before the SeekBar handles the event, so it reads the
                // progress left by the previous event. Returning false lets the bar still move its
                // thumb.
                playPosition = (mediaPlayer_online.getDuration()/100)*seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                return false;
            }
        });

        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar_offline = (SeekBar) v;
                // Same mapping for the saved copy. With a duration of 59,999 ms, progress 100
                // gives 599 × 100 = 59,900 ms, slightly short of the end because of the integer
                // division.
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration()/100)*seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });





        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // When permission is missing it is requested instead, and
                // onRequestPermissionsResult starts the download if it is granted.
                if (checkPermission()) {
                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);

                    // Has an effect only if the local player is already playing, since
                    // updateSeekBar_offline checks isPlaying.
                    updateSeekBar_offline();

                    Toast.makeText(sound_files_poly_9_part_2_english_activity_track_38.this, R.string.please_waite, Toast.LENGTH_LONG).show();




                } else {
                    requestPermission();
                }


            }
        });


        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {



                // Builds a fresh streaming player, releasing any earlier one, and starts
                // asynchronous preparation. Setting the flag after the call still works because
                // onPrepared cannot run on this thread until the click handler returns.
                Online_prepareMediaPlayer();
                start_online_when_prepared = true;



                // The new player is still preparing, so isPlaying is false and the else branch
                // shows the pause icon. updateSeekBar does nothing until onPrepared calls it
                // again.
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                }
                else {
                    imagePlayPause.setImageResource(R.drawable.pause);

                    //Online_seekbar progressbar_________________________________________________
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

                // INVISIBLE rather than GONE is the marker onRestart checks to restore these
                // buttons after returning from the storage screen.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);



                Intent intent = new Intent(sound_files_poly_9_part_2_english_activity_track_38.this, Sd__card_mp3__Activity.class);
                startActivity(intent);

            }
        });



        // Both bars work in percent, which the seek mapping, the progress computation and the
        // buffering percentage all assume.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);




        String file_name_str = String.valueOf(file);
        file_name.setText(file_name_str);






        // The saved copy is prepared straight away. If setDataSource throws IOException, the
        // play-saved button is kept hidden.
        Offline_prepareMediaPlayer();
        ads();




    }









    /**
     * Toggles the local player and switches the screen to the saved-copy controls. The online
     * controls become INVISIBLE so they keep their layout space, while the mode buttons become
     * GONE.
     */
    private void offline_mp3_method() {

        progressBar.setVisibility(View.INVISIBLE);

        // In the pause branch, updateSeekBar_offline runs after pause, so isPlaying is false and
        // it does not repost.
        if (mediaPlayer_offline.isPlaying()) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.pause();
            imagePlayPause_offline.setImageResource(R.drawable.play);

            //offline_seekbar progressbar_________________________________________________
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
     * Releases any previous local player and its pending refresh before building a new one, so
     * only one player holds the file. It is called from onCreate, after a download completes, and
     * from its own completion listener.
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
                public void onPrepared(MediaPlayer mp) {

                    // Duration is read here because it is only valid once preparation has
                    // finished.
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));


                    updateSeekBar_offline();

                }
            });
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {

                    // The buffering percent is 0–100, matching the bar maximum, so it is used
                    // directly as the secondary progress.
                    PlayerSeekBar_offline.setSecondaryProgress(percent);

                }

            });
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener(){

                @Override
                public void onCompletion(MediaPlayer mp) {

                    PlayerSeekBar_offline.setProgress(0);

                    imagePlayPause_offline.setImageResource
                            (R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);

                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                    // Reset followed by a full rebuild re-prepares the file, so the track can be
                    // played again with the play-saved button that is shown above.
                    mp.reset();


                    progressBar.setVisibility(View.INVISIBLE);


                    Offline_prepareMediaPlayer();

                }
            });
            // Returns at once; onPrepared fires later and fills in the total duration.
            mediaPlayer_offline.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            // An unreadable saved file keeps the play-saved button hidden.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }


    /**
     * Same build as the local player, but it reads the remote address. Old callbacks are removed
     * before release so updater never touches a released player.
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
                public void onPrepared(MediaPlayer mp) {

                    // Playback starts here once the stream is prepared, if listen_online
                    // asked for it.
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
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener(){

                @Override
                public void onCompletion(MediaPlayer mp) {

                    playerSeekBar.setProgress(0);

                    imagePlayPause.setImageResource
                            (R.drawable.play);
                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);

                    mp.reset();

                    // After completion the flag is already false, so the rebuilt player only
                    // prepares and waits for a play click.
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
     * Calls updateSeekBar first, which reposts this runnable while playing, then shows the elapsed
     * time. The loop ends once the player stops or the callbacks are removed.
     */
    private final Runnable updater = new Runnable() {
        @Override
        public void run() {
            updateSeekBar();
            currentDuration = mediaPlayer_online.getCurrentPosition();
            textCurrentTime.setText(milliSecondToTimer(currentDuration));
        }
    };



    private final Runnable updater_offline = new Runnable() {
        @Override
        public void run() {
            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };




    private void updateSeekBar() {
        if (mediaPlayer_online.isPlaying()) {
            // The float cast avoids integer division: 86,000 / 215,000 = 0.4, times 100 gives 40.
            // A zero duration gives NaN or infinity, which the int cast turns into 0 or
            // Integer.MAX_VALUE, and the bar clamps the result to its range.
            double progress_online = ((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100;

            playerSeekBar.setProgress((int)progress_online);
            // One refresh per second while playing.
            handler.postDelayed(updater, 1000);
        }

    }

    private void updateSeekBar_offline() {
        if (mediaPlayer_offline.isPlaying()) {
            double progress_offline = ((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100;

            PlayerSeekBar_offline.setProgress((int)progress_offline);
            handler_offline.postDelayed(updater_offline, 1000);
        }

    }



    /**
     * Formats milliseconds as [h:]m:ss, padding only the seconds. For example, 3,725,000 ms gives
     * hours 1, remainder 125,000 → minutes 2, seconds 5 → "1:2:05". 86,000 ms gives "1:26".
     */
    private String milliSecondToTimer(long milliSeconds) {
        String timerString = "";
        String secondsString = "";

        int hours = (int) (milliSeconds / (1000*60*60));
        int minutes = (int) (milliSeconds % (1000*60*60)) / (1000 * 60);
        int seconds = (int) ((milliSeconds % (1000*60*60)) % (1000 * 60) / 1000);

        if (hours > 0) {
            timerString = hours + ":";
        }

        if (seconds < 10) {  secondsString = "0"+ seconds;   }

        else {
            secondsString = "" + seconds;
        }
        timerString = timerString + minutes + ":" + secondsString;
        return timerString;

    }



    /**
     * If the saved file already exists, nothing is enqueued and the local copy is played instead.
     * Otherwise the download is enqueued to the same path that offline_URL names, the id is
     * recorded, and onComplete is registered.
     */
    public void startDownload(String downloadURl) {
        DownloadManager downloadManager =  (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(downloadURl);
        DownloadManager.Request request = new DownloadManager.Request(uri);

        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        if (offline_URL.exists()) {
            Toast.makeText(this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        }

        else {

            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));

            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));


            // The stored id lets onComplete ignore completion broadcasts for other downloads.
            downloadId = downloadManager.enqueue(request);
            // The receiver is registered only on API 19 and above, so on older versions onComplete
            // is never called.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }

        }



    }


    /**
     * Stays -1 until enqueue assigns it; the receiver is registered only after that assignment.
     */
    private long downloadId = -1;

    BroadcastReceiver onComplete = new BroadcastReceiver() {

        @Override
        public void onReceive(Context ctxt, Intent intent) {
            // DOWNLOAD_COMPLETE is broadcast for every DownloadManager download, so any id other
            // than ours is ignored.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }


            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();

            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);


            updateSeekBar_offline();

            // Prepares the local player from the newly written file so the play-saved button has
            // something to play.
            Offline_prepareMediaPlayer();


        }
    };




    /**
     * Goes to the track list activity. FLAG_ACTIVITY_CLEAR_TOP removes activities above an
     * existing instance of it in the task, and finish closes this screen.
     */
    @Override
    public void onBackPressed()
    {
        // Only the online player is paused here.
        Intent intent = new Intent(this, sound_files_poly_9_part_2_english_activity.class);



        if (mediaPlayer_online != null && mediaPlayer_online.isPlaying()) {


            mediaPlayer_online.pause();

        }


        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }




      //-------------------------------SD CARD DOWNLOADER----------------------------------

    private boolean checkPermission() {

        // Only WRITE_EXTERNAL_STORAGE is checked before downloading.
        int result = ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE);
        return result == PERMISSION_GRANTED;
    }


    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }




    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:

                // grantResults is empty when the request is interrupted, so its length is checked
                // before reading index 0.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    startDownload(ViewURL);

                } else {
                    Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();
                }
        }
    }



//--------------------------------------Ads-----------------------------------------------------------------
    private void ads(){

        // The ad SDK is initialized before the banner is created.
        AudienceNetworkAds.initialize(this);



        ad_view_container = findViewById(R.id.ad_view_container);
        // A 50-dp-high banner whose placement id comes from a string resource.
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);


        FrameLayout adContainer  = (FrameLayout) findViewById(R.id.ad_view_container);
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
            // The online button comes back only if no streaming player has been created yet.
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
        super.onPause();

        // The storage button is shown on every pause, whatever mode is active.
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null) {

            // Clearing the flag keeps a stream that is still preparing from starting while the
            // screen is hidden.
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }

            imagePlayPause.setImageResource
                    (R.drawable.play);

        }

        if (mediaPlayer_offline != null) {

            imagePlayPause_offline.setImageResource
                    (R.drawable.play);

            if (mediaPlayer_offline.isPlaying()) {
                mediaPlayer_offline.pause();
            }

        }

    }




    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);

        // the online player only exists once listening online was started
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        // The local player is created in onCreate, so it is released here without a null check.
        mediaPlayer_offline.release();

        if (adView != null) {
            adView.destroy();
        }
    }


}
