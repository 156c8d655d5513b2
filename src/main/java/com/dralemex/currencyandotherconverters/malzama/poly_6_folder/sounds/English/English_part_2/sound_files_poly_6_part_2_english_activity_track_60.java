/*
 * Plays one audio track in two ways: streamed from a remote address through one MediaPlayer, or
 * from a local copy in the public Documents folder through a second MediaPlayer, and it can fetch
 * that copy with the system DownloadManager. Each player has its own play button, seek bar, time
 * labels, Handler and Runnable; while a player plays, its update method sets the bar to a 0–100
 * percentage and reposts its Runnable every second, and the Runnable calls the update again and
 * refreshes the elapsed time. The local player is prepared in onCreate, while the streaming player
 * is only created by the listen-online button, with a flag that makes it start once asynchronous
 * preparation ends. A broadcast receiver matches the finished download by its id and re-prepares
 * the local player. Lifecycle callbacks pause both players, restore hidden buttons and release the
 * players and the banner ad.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_6_folder.sounds.English.English_part_2;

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

import java.io.File;
import java.io.IOException;

/**
 * Every view reference is looked up in onCreate, so all listeners and lifecycle methods below rely
 * on onCreate having run first.
 */
public class sound_files_poly_6_part_2_english_activity_track_60 extends AppCompatActivity {


    /**
     * Remote source of the track; the same address is passed to the streaming player's
     * setDataSource and to DownloadManager in startDownload.
     */
    String ViewURL = "https://drive.google.com/uc?export=download&id=1LHxK44qSbwXCQxOSbFRgv36x_FCxiBkC";

    private ImageView imagePlayPause,imagePlayPause_offline;

    private MediaPlayer mediaPlayer_online,mediaPlayer_offline;
    /**
     * Set by the listen-online button right after a new streaming player is created and cleared by
     * its prepared listener, which starts playback; onPause also clears it.
     */
    private boolean start_online_when_prepared;

    Button download_mp3_btn, listen_current_downloaded_mp3,listen_online,open_mp3_storage;

    /**
     * Used only for its name: as a relative File its toString is that name, which becomes the
     * download file name, the label text and the end of offline_URL.
     */
    File file = new File("poly 6  English track 60.mp3");

    /**
     * Fixed at construction; it is the path the local player reads and the path startDownload and
     * onRestart test with exists to decide whether a local copy is present.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory()+"/Documents/"+file);

    private ProgressBar progressBar;

    public SeekBar seekBar, seekBar_offline;

    private TextView textCurrentTime, textTotalDuration,textCurrentTime_offline, textTotalDuration_offline,file_name;

    /**
     * Last positions read by the two updaters, in milliseconds.
     */
    public long currentDuration ,CurrentDuration_offline;

    String description = "";

    private SeekBar playerSeekBar,PlayerSeekBar_offline;

    /**
     * Target positions computed from the seek bars in the touch listeners, in milliseconds.
     */
    public int playPosition,PlayPosition_offline_int;

    /**
     * Both handlers are created with the activity on the main thread, so their Runnables run there
     * and may update views directly.
     */
    private final Handler handler = new Handler();

    private final Handler handler_offline = new Handler();

    FrameLayout ad_view_container;

    /**
     * Matched in onRequestPermissionsResult to recognise the answer to this storage permission
     * request.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;

    private AdView adView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById below, or each lookup would return null.
        setContentView(R.layout.sound_files_main_screen_activity);

        file_name = (TextView) findViewById(R.id.file_name_online_offline_screen);
        listen_current_downloaded_mp3 = (Button) findViewById(R.id.listen_current_downloaded_mp3_btn);
        download_mp3_btn = (Button) findViewById(R.id.download_mp3_btn);
        listen_online = (Button) findViewById(R.id.listen_online);
        open_mp3_storage = (Button) findViewById(R.id.open_mp3_storage);
        imagePlayPause = (ImageView) findViewById(R.id.imagePlayPause);
        imagePlayPause_offline = (ImageView) findViewById(R.id.imagePlayPause_offline);
        textCurrentTime = (TextView) findViewById(R.id.textCurrentTime);
        textCurrentTime_offline = (TextView) findViewById(R.id.textCurrentTime_offline);
        textTotalDuration = (TextView) findViewById(R.id.textTotalDuration);
        textTotalDuration_offline = (TextView) findViewById(R.id.textTotalDuration_offline);
        playerSeekBar = (SeekBar) findViewById(R.id.playerSeekBar);
        PlayerSeekBar_offline = (SeekBar) findViewById(R.id.PlayerSeekBar_offline);




        //Hide Status Bar >>>

        int UI_OPTIONS = View.SYSTEM_UI_FLAG_FULLSCREEN;
        View decorView = getWindow().getDecorView();
        // SYSTEM_UI_FLAG_FULLSCREEN hides the status bar for this window.
        decorView.setSystemUiVisibility(UI_OPTIONS);



        //Hide Action Bar >>>

        final ActionBar actionBar = getActionBar();
        // getActionBar returns the framework action bar, which can be null under an AppCompat
        // theme, hence the check.
        if (actionBar != null)
            actionBar.hide();





//progressBar>>>>

        progressBar = (ProgressBar)findViewById(R.id.progressbar);
        // Initial state: only the download, listen-online and open-storage buttons and the file
        // name stay visible; player controls and the play-downloaded button appear later when a
        // source is chosen or a download ends.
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




        //Play Pause (Online)

        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // This button only becomes visible after listen-online has created
                // mediaPlayer_online, so it is not null here.
                if (mediaPlayer_online.isPlaying()){

                    // Removing the pending tick ends the once-a-second refresh loop before
                    // pausing.
                    handler.removeCallbacks(updater);

                    mediaPlayer_online.pause();

                    imagePlayPause.setImageResource(R.drawable.play);

                    // While paused the download and storage buttons come back; the else branch
                    // hides them again on resume.
                    download_mp3_btn.setVisibility(View.VISIBLE);

                    open_mp3_storage.setVisibility(View.VISIBLE);

                } else {

                    // While the flag is still true the player is still preparing and its prepared
                    // listener will start it, so only the icon and buttons change here.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }

                    imagePlayPause.setImageResource(R.drawable.pause);

                    download_mp3_btn.setVisibility(View.GONE);

                    open_mp3_storage.setVisibility(View.GONE);

                    // Restarts the refresh loop; updateSeekBar posts nothing unless the player is
                    // actually playing.
                    updateSeekBar();

                }

            }
        });




        //Play Pause (offline)

        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Same toggle as the online button, but without the prepared flag, since the local
                // player was prepared in onCreate.
                if (mediaPlayer_offline.isPlaying()){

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




        //SeekBar (online)

        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                seekBar =(SeekBar) view;

                // The bar's max is 100, so progress is a percentage; duration is divided by 100
                // first with integer division, e.g. a 185,999 ms track gives 1,859 ms per step and
                // progress 50 seeks to 92,950 ms.
                playPosition = (mediaPlayer_online.getDuration()/100)*seekBar.getProgress();

                mediaPlayer_online.seekTo(playPosition);

                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));

                // Returning false lets the SeekBar still handle the touch itself and move its
                // thumb.
                return false;

            }
        });




        //SeekBar (offline)

        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                seekBar_offline =(SeekBar) view;

                // Same percentage-to-milliseconds conversion as the online bar, applied to the
                // local player.
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration()/100)*seekBar_offline.getProgress();

                mediaPlayer_offline.seekTo(PlayPosition_offline_int);

                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));

                return false;

            }
        });




        //Download Mp3>>>>

        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Writing to public storage needs WRITE_EXTERNAL_STORAGE; without it the
                // permission dialog is shown and a grant starts the download from
                // onRequestPermissionsResult.
                if (checkPermission()){

                    startDownload(ViewURL);

                    listen_online.setVisibility(View.GONE);

                    open_mp3_storage.setVisibility(View.GONE);

                    download_mp3_btn.setVisibility(View.GONE);

                    listen_current_downloaded_mp3.setVisibility(View.GONE);

                    // Posts a tick only if the local player is already playing; otherwise nothing
                    // is scheduled.
                    updateSeekBar_offline();

                    Toast.makeText(sound_files_poly_6_part_2_english_activity_track_60.this, R.string.please_waite, Toast.LENGTH_LONG).show();

                }else {

                    requestPermission();
                }

            }
        });




        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A fresh streaming player is created on each press, releasing any earlier one;
                // preparation is asynchronous, so the new player is not playing yet.
                Online_prepareMediaPlayer();
                // Setting the flag after the call is in time, because onPrepared is delivered
                // later on this same thread, after this click handler returns.
                start_online_when_prepared = true;

                //Play Pause (Online)

                if (mediaPlayer_online.isPlaying()){

                    handler.removeCallbacks(updater);

                    mediaPlayer_online.pause();

                    imagePlayPause.setImageResource(R.drawable.play);


                } else {


                    // The pause icon is shown at once, though audio only begins when the prepared
                    // listener starts the player.
                    imagePlayPause.setImageResource(R.drawable.pause);

                    // Nothing is posted yet because the player is not playing; the prepared
                    // listener calls updateSeekBar again after starting.
                    updateSeekBar();

                }

                // The online controls become visible, and the four source buttons are removed from
                // the layout with GONE.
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

                // INVISIBLE rather than GONE marks that the storage screen was opened; onRestart
                // checks listen_online for INVISIBLE to bring these buttons back.
                download_mp3_btn.setVisibility(View.INVISIBLE);

                listen_online.setVisibility(View.INVISIBLE);

                open_mp3_storage.setVisibility(View.INVISIBLE);

                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);

                Intent intent  = new Intent(sound_files_poly_6_part_2_english_activity_track_60.this,
                        Sd__card_mp3__Activity.class);

                startActivity(intent);

            }
        });



        // Both bars work in percent; the updaters and touch listeners convert between this 0–100
        // scale and milliseconds.
        playerSeekBar.setMax(100);

        PlayerSeekBar_offline.setMax(100);

        String fileName = String.valueOf(file);

        file_name.setText(fileName);

        // The local player is prepared up front from offline_URL; if setDataSource fails with an
        // IOException the play-downloaded button stays hidden.
        Offline_prepareMediaPlayer();

        ads();

    }






    //offline Mp3 >>>

    private void offline_mp3_method() {

        // Called from the play-downloaded button and from startDownload when the file already
        // exists; it toggles the local player, then shows the offline controls, hides the online
        // ones with INVISIBLE and the source buttons with GONE.
        progressBar.setVisibility(View.INVISIBLE);

        //Play Pause (Offline)

        if (mediaPlayer_offline.isPlaying()){

            handler_offline.removeCallbacks(updater_offline);

            mediaPlayer_offline.pause();

            imagePlayPause_offline.setImageResource(R.drawable.play);

            // Also called after pausing, but it posts nothing then because the player is no longer
            // playing.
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






    //MediaPlayer Offline>>>>

    private void Offline_prepareMediaPlayer() {

        // The old player's pending tick is removed and the player released before a new one
        // replaces it, so only one local player is held at a time.
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();

        try {
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);

            // String.valueOf gives the absolute path built in offline_URL.
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));

            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {

                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));

                    // No tick is posted yet because nothing plays after preparation; the label
                    // shows the duration, e.g. 185,999 ms as 3:05.
                    updateSeekBar_offline();

                }
            });

            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(final MediaPlayer mp, final int percent) {
                    // percent runs from 0 to 100, which matches the bar's max of 100.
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

                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);

                    // The finished player is reset, then released and replaced by the call below,
                    // so the track is ready to play again from the start.
                    mp.reset();

                    progressBar.setVisibility(View.INVISIBLE);

                    Offline_prepareMediaPlayer();

                }
            });
            // Preparation is asynchronous; start is only valid after onPrepared, which arrives
            // later on the main thread.
            mediaPlayer_offline.prepareAsync();

        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            // An IOException during setup hides the play-downloaded button; the other two
            // exceptions are only logged.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }

    }




    //MediaPlayer Online>>>>

    private void Online_prepareMediaPlayer() {

        // Releases the previous streaming player and stops its refresh loop before a new one
        // replaces it.
        if (mediaPlayer_online != null) {
            handler.removeCallbacks(updater);
            mediaPlayer_online.release();
        }
        mediaPlayer_online = new MediaPlayer();

        try {
            mediaPlayer_online.setAudioStreamType(AudioManager.STREAM_MUSIC);

            // Streams the track over the network from ViewURL.
            mediaPlayer_online.setDataSource(ViewURL);

            mediaPlayer_online.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {

                    // The flag is consumed once, so the re-preparation after completion only loads
                    // the track without starting it.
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
                public void onBufferingUpdate(final MediaPlayer mp, final int percent) {
                    // Shows how much of the stream has buffered as the bar's secondary progress.
                    playerSeekBar.setSecondaryProgress(percent);
                }
            });
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {

                    playerSeekBar.setProgress(0);

                    imagePlayPause.setImageResource(R.drawable.play);

                    textCurrentTime.setText(R.string.zero);

                    textTotalDuration.setText(R.string.zero);

                    // After the track ends the player is reset and rebuilt, leaving it prepared
                    // but paused with the play icon shown.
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
        }

    }




    //Run Time Online>>>

    private final Runnable updater =new Runnable() {
        @Override
        public void run() {

            // Calling updateSeekBar first reschedules this Runnable one second later while
            // playing, so the loop keeps itself alive until playback pauses or ends.
            updateSeekBar();
            // The position in milliseconds is then formatted as m:ss, or h:m:ss past an hour.
            currentDuration = mediaPlayer_online.getCurrentPosition();
            textCurrentTime.setText(milliSecondToTimer(currentDuration));

        }
    };






    //Run Time offline>>>

    private final Runnable updater_offline =new Runnable() {
        @Override
        public void run() {

            // Same self-rescheduling loop as the online updater, for the local player.
            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));

        }
    };






    //update SeekBar Online>>>

    private void updateSeekBar(){

        if (mediaPlayer_online.isPlaying()){

            // Float division gives the fraction played, scaled to 0–100 and truncated, e.g. 92,950
            // of 185,999 ms gives 0.4997, so progress 49.
            playerSeekBar.setProgress((int)(((float)mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration())*100));
            // Posts only while playing, so a paused or finished player ends the loop by itself.
            handler.postDelayed(updater,1000);

        }

    }




    //update SeekBar offline>>>

    private void updateSeekBar_offline(){

        if (mediaPlayer_offline.isPlaying()){

            // Same percentage as the online bar, rescheduling the offline updater.
            PlayerSeekBar_offline.setProgress((int)(((float)mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration())*100));
            handler_offline.postDelayed(updater_offline,1000);

        }

    }



    //Milliseconds to [h:]m:ss Timer Method>>>

    private String milliSecondToTimer(long milliSeconds){

        // Hours appear only when nonzero, minutes are never padded, and seconds always have two
        // digits, e.g. 3,725,000 ms gives 1 hour, 2 minutes and 5 seconds and the text 1:2:05.
        String timerString ="";

        String secondString;

        int hours = (int)(milliSeconds / (1000 * 60 * 60));

        // Minutes come from the remainder after whole hours, so they stay below 60.
        int minutes = (int)(milliSeconds % (1000 * 60 * 60)) / (1000 * 60);

        int seconds = (int)((milliSeconds % (1000 * 60 * 60)) % (1000 * 60)/1000);

        if (hours > 0){

            timerString = hours + ":";

        }
        // Seconds below 10 get a leading zero, e.g. 5 becomes 05.
        if (seconds < 10){

            secondString = "0" + seconds;

        }else {

            secondString = "" +seconds;

        }

        timerString = timerString + minutes + ":"+secondString;

        return timerString;
    }





    // Save Mp3 >>>>

    public void startDownload(String ViewURL) {

        // The request is built first, but it is only enqueued when no file exists at offline_URL.
        DownloadManager mManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);

        Uri uri = Uri.parse(ViewURL);

        DownloadManager.Request request = new DownloadManager.Request(uri);

        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        // An existing copy skips the download and is played or paused through offline_mp3_method
        // instead.
        if (offline_URL.exists()){

            Toast.makeText(this,R.string.mp3_exist,Toast.LENGTH_SHORT).show();

            offline_mp3_method();

        }else {

            progressBar.setVisibility(View.VISIBLE);

            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();

            request.setDescription(getString(R.string.description));

            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI
                    | DownloadManager.Request.NETWORK_MOBILE);
            // The destination is the public Documents folder with the track's file name, the same
            // location offline_URL is built from.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS,String.valueOf(file));
            // The returned id is kept so onComplete can ignore completion broadcasts for other
            // downloads.
            downloadId = mManager.enqueue(request);

            // A receiver is registered each time a download is enqueued; its onReceive runs on the
            // main thread, so it can update views.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

                registerReceiver(onComplete, new IntentFilter(
                        DownloadManager.ACTION_DOWNLOAD_COMPLETE ));

            }
        }
    }



    /**
     * Stays -1 until a download is enqueued.
     */
    private long downloadId = -1;

    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctxt, Intent intent) {
            // DownloadManager broadcasts completion for every download; only the one whose id
            // equals downloadId is handled.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }

            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();

            download_mp3_btn.setVisibility(View.INVISIBLE);

            progressBar.setVisibility(View.INVISIBLE);

            open_mp3_storage.setVisibility(View.VISIBLE);

            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);

            // Posts a tick only if the local player is playing; the next call then releases that
            // player and prepares the newly written file.
            updateSeekBar_offline();

            Offline_prepareMediaPlayer();


        }
    };


    @Override
    public void onBackPressed() {

        // Back opens the track list activity explicitly; CLEAR_TOP closes any activities above an
        // instance already in the task.
        Intent intent = new Intent(this,sound_poly_6_part_2_english_activity.class);

        if (mediaPlayer_online != null && mediaPlayer_online.isPlaying()){

            mediaPlayer_online.pause();

        }

        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        // finish then leads to onPause and onDestroy, where both players are paused and released.
        finish();

    }




    //Save Mp3 Permission >>>>

    private boolean checkPermission() {
        int result =  ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The result gates startDownload in the download button's listener.
        return result == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST_CODE) {

            // An empty grantResults array means the request was interrupted, so it is treated the
            // same as a refusal.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                // Only startDownload runs here, so the source buttons keep their current
                // visibility.
                startDownload(ViewURL);

            } else {
                Toast.makeText(this,R.string.allow_please, Toast.LENGTH_SHORT).show();
            }
        }
    }




//Facebook Ads >>>

    private void ads(){

        //Facebook Ads >>>>

        AudienceNetworkAds.initialize(this);

        ad_view_container = (FrameLayout) findViewById(R.id.ad_view_container);

        // The placement id comes from a string resource, and the banner is 50 dp high.
        adView = new AdView(this,  getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);

        adContainer.addView(adView);

        // onResume calls loadAd again right after onCreate and on every return to the foreground,
        // and onRestart does too.
        adView.loadAd();

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Buttons hidden when the storage screen was opened are shown again.
        if (listen_online.getVisibility() == View.INVISIBLE) {
            download_mp3_btn.setVisibility(View.VISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            // listen_online returns only when no streaming player was ever created; once one
            // exists its controls are used instead.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            // The play-downloaded button is restored only if the file is present at offline_URL.
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }
        if (adView != null){
            adView.loadAd();
        }}

    @Override
    protected void onResume() {
        super.onResume();
        if (adView != null){
            adView.loadAd();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // The storage button is made visible on every pause, and each existing player is paused so
        // audio stops when the activity leaves the foreground.
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null){
            // Clearing the flag keeps a stream that is still preparing from starting on its own
            // when onPrepared arrives.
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
        // Pending ticks are removed first so no updater runs against a released player.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);

        // The online player only exists once "listen online" was used
        if (mediaPlayer_online != null){
            mediaPlayer_online.release();
        }
        // The offline player is never null here because onCreate creates it and every
        // re-preparation replaces it with a new one.
        mediaPlayer_offline.release();

        if (adView != null){
            // Destroying the banner frees the ad view along with the activity.
            adView.destroy();
        }
    }


}
