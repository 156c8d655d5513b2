/*
 * Plays one audio track in two ways: streamed from a remote address through one MediaPlayer, or
 * downloaded into the public Documents folder by the system DownloadManager and played from that
 * file through a second MediaPlayer. Each player has its own play/pause image, time labels, seek
 * bar, Handler and Runnable. The Runnable reposts itself every second while its player is playing,
 * moving the seek bar and the current-time label. Button clicks switch which controls are visible,
 * and the download path first checks storage permission. A broadcast receiver matched on the
 * enqueued download id rebuilds the offline player once the file lands, and lifecycle callbacks
 * pause, restore and release everything.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_12_sound_files.sounds.Arabic;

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
import com.dralemex.currencyandotherconverters.malzama.poly_12_sound_files.sounds.sound_poly_12_arabic_activity;

import java.io.File;
import java.io.IOException;

public class sound_files_poly_12_arabic_activity_track_2 extends AppCompatActivity {
    Button download_mp3_btn;
    Button open_mp3_storage;
    Button listen_online;
    Button listen_current_downloaded_mp3;
    /**
     * Serves as both the streaming data source for the online player and the source that
     * startDownload hands to DownloadManager.
     */
    String ViewURL= "https://drive.google.com/uc?export=download&id=1S3iPe8rXdc3KMkAw0JZ9GnjoyhYA6DQD";
    /**
     * A relative File, so its string form is just the name; it is used as the on-screen label and
     * as the download's file name.
     */
    File file=new File("poly 12 arabic track 2.mp3");
    /**
     * Built once when the activity is constructed; it points at the same Documents path that
     * startDownload gives DownloadManager, so exists() here tells whether the track was already
     * downloaded.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory() + "/Documents/"+file);

    String description="";
    private ImageView imagePlayPause;
    private ImageView imagePlayPause_offline;
    private TextView textCurrentTime;
    private TextView textCurrentTime_offline;
    private TextView textTotalDuration;
    private TextView textTotalDuration_offline;
    private TextView file_name;
    private SeekBar playerSeekBar;
    private SeekBar PlayerSeekBar_offline;
    private MediaPlayer mediaPlayer_online;
    /**
     * Set by the listen-online click and read in onPrepared, which starts playback once
     * preparation ends; onPrepared and onPause clear it, and while it is true the play button
     * skips start() because the player may still be preparing.
     */
    private boolean start_online_when_prepared;
    private MediaPlayer mediaPlayer_offline;
    /**
     * Created during field initialisation on the main thread, so updater runs on the UI thread and
     * can touch views directly.
     */
    private final Handler handler = new Handler();


    private final Handler handler_offline = new Handler();
    /**
     * Last seek target in milliseconds, computed from the offline seek bar's percentage.
     */
    public int PlayPosition_offline_int;


    private ProgressBar progressBar;
    private AdView adView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sound_files_main_screen_activity);

        file_name=findViewById(R.id.file_name_online_offline_screen);
        listen_current_downloaded_mp3 =findViewById(R.id.listen_current_downloaded_mp3_btn);
        download_mp3_btn=findViewById(R.id.download_mp3_btn);
        listen_online=findViewById(R.id.listen_online);
        open_mp3_storage=findViewById(R.id.open_mp3_storage);

        imagePlayPause = findViewById(R.id.imagePlayPause);
        imagePlayPause_offline=findViewById(R.id.imagePlayPause_offline);
        textCurrentTime = findViewById(R.id.textCurrentTime);
        textCurrentTime_offline=findViewById(R.id.textCurrentTime_offline);
        textTotalDuration = findViewById(R.id.textTotalDuration);
        textTotalDuration_offline=findViewById(R.id.textTotalDuration_offline);
        playerSeekBar = findViewById(R.id.playerSeekBar);
        PlayerSeekBar_offline=findViewById(R.id.PlayerSeekBar_offline);



        // Requests fullscreen so the status bar is hidden while this screen is shown.
        View decorView = getWindow().getDecorView();
// Hide the status bar.
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);
// Hide the action bar too, if there is one.
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        progressBar=findViewById(R.id.progressbar);
        progressBar.setVisibility(View.GONE);

         // Every player control starts hidden; the listen-downloaded button reappears only after a
         // download completes, after offline playback ends, or in onRestart when the file exists.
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
                // Relies on mediaPlayer_online being non-null; this image is made visible only by
                // the listen-online click, which creates the player. Pausing removes the pending
                // updater so the seek bar stops moving, and the download and storage buttons are
                // offered again.
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);
                } else {
                    // While the flag is set, preparation has not finished, and calling start() on
                    // a MediaPlayer that is not prepared is not a valid state transition;
                    // onPrepared starts it instead.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);
                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    // Kicks off the once-a-second refresh loop; it only schedules itself if the
                    // player reports it is playing.
                    updateSeekBar();
                }
            }
        });






        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same toggle as the online image, but for the file player; there is no
                // pending-start flag here because the file player is prepared in onCreate.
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







        // The seek bar range is 0–100, so progress is a percentage: with a 245,000 ms track,
        // duration/100 is 2,450 ms per step, and progress 40 seeks to 98,000 ms, shown as 1:38.
        // The integer division happens before the multiply. The listener runs before the SeekBar's
        // own touch handling, so getProgress is the value from the previous event; returning false
        // lets the SeekBar still move its thumb.
        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar = (SeekBar) v;
                playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                return false;
            }
        });

        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar_offline = (SeekBar) v;
                // Same percentage-to-milliseconds mapping as the online seek bar, applied to the
                // file player.
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo( PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });













        download_mp3_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // With permission granted, the download starts at once and the choice buttons are
                // hidden; updateSeekBar_offline here has an effect only if the file player is
                // already playing.
                if(checkPermission()){
                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);



                    updateSeekBar_offline();

                    Toast.makeText(sound_files_poly_12_arabic_activity_track_2.this, R.string.please_waite, Toast.LENGTH_LONG).show();


                }
                else {

                    // The answer arrives in onRequestPermissionsResult, which starts the download
                    // itself when permission is granted.
                    requestPermission(); // Code for permission
                }
            }
        });




        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {



                // Each click releases any previous online player and builds a new one.
                // prepareAsync returns at once, and onPrepared is delivered later on this same
                // main thread, so the flag set on the next line is already true when onPrepared
                // reads it.
                Online_prepareMediaPlayer();
                start_online_when_prepared = true;

                // A freshly built player is not playing, so the else branch normally runs.
                // updateSeekBar schedules nothing yet, and onPrepared starts the refresh loop
                // after it starts playback.
                if(mediaPlayer_online.isPlaying()) {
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




        // Toggles playback of the downloaded file and swaps the screen to the offline controls.
        listen_current_downloaded_mp3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                offline_mp3_method();

            }
        });



        // INVISIBLE rather than GONE is deliberate: onRestart treats an invisible listen-online
        // button as the sign that the storage screen was opened, and restores the buttons.
        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
                Intent intent=new Intent(sound_files_poly_12_arabic_activity_track_2.this,Sd__card_mp3__Activity.class);
                startActivity(intent);

            }
        });



        // Fixes both seek bars to 0–100, which the touch handlers, the progress calculation and
        // the buffering percentages all assume.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);

        // Shows the track's file name, the same name used for the downloaded copy.
        String file_name_String=String.valueOf(file);
        file_name.setText(file_name_String);

        // Prepares the file player up front so its duration label is filled in once the file
        // exists; if setting the data source throws IOException, the listen-downloaded button
        // stays hidden.
        Offline_prepareMediaPlayer();
        ads();
    }







    /**
     * Used by the listen-downloaded button and by startDownload when the file already exists; it
     * assumes the file player is prepared. The online controls are made INVISIBLE so they keep
     * their layout space while the offline ones show.
     */
    private void offline_mp3_method() {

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

    /**
     * Removes any pending offline refresh before releasing the old player, so updater_offline
     * never runs against a released instance. It then builds and asynchronously prepares a new
     * player on the local path; onPrepared fills in the total duration.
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

                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();

                }
            });

            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    // The buffering percentage is used directly as secondary progress because the
                    // bar's maximum is 100.
                    PlayerSeekBar_offline.setSecondaryProgress(percent);
                }
            });
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer finish) {

                    // When playback ends, the labels, seek bar and icon are reset and the
                    // listen-downloaded button is offered again.
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                    finish.reset();
                    progressBar.setVisibility(View.INVISIBLE);

                    // Rebuilding the player after reset leaves it prepared again, so the next play
                    // starts from the beginning.
                    Offline_prepareMediaPlayer();

                }
            });
            mediaPlayer_offline.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            // An IOException here means no playable file could be set, so the option to play it
            // stays hidden.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }

    }

    /**
     * Mirrors Offline_prepareMediaPlayer for the streamed source, removing the pending updater
     * before release for the same reason. onPrepared also starts playback when a listen click
     * asked for it.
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
                    if (start_online_when_prepared) {
                        start_online_when_prepared = false;
                        mediaPlayer_online.start();
                    }

                    // The duration is only valid after preparation, so the total label is filled
                    // here rather than when the player is built.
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
            // reset when a track finishes playing
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer finish_play_song){
                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);
                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);
                    // Resetting and then rebuilding returns a fresh, preparing player, so the play
                    // button works again after the track ends.
                    finish_play_song.reset();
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
     * Progress is position/duration in float times 100: 98,000 / 245,000 = 0.4, giving progress
     * 40. Posting updater one second later continues the loop, because updater calls back here.
     * Once the player is no longer playing, no new post is made and the loop ends on its own.
     */
    private void updateSeekBar() {
        if (mediaPlayer_online.isPlaying()) {
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            handler.postDelayed(updater, 1000);

        }
    }





    /**
     * Same once-a-second loop as updateSeekBar, driven by updater_offline and handler_offline.
     */
    private void updateSeekBar_offline() {
        if (mediaPlayer_offline.isPlaying()) {
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
            handler_offline.postDelayed(updater_offline, 1000);

        }
    }







    /**
     * Shared with updater and the online seek-bar touch handler.
     */
    public long currentDuration;
    public SeekBar seekBar;
    public int playPosition;

    // Formats milliseconds as [h:]m:ss
    private String milliSecondToTimer(long milliSecond) {
        String timerString = "";
        String secondString;

        // Example: 3,725,000 ms gives hours 1, remainder 125,000, minutes 2 and seconds 5,
        // producing "1:2:05". Minutes are not zero-padded; only seconds are.
        int hours = (int) (milliSecond / (1000 * 60 * 60));
        int minutes = (int) (milliSecond % (1000 * 60 * 60)) / (1000 * 60);
        int seconds = (int) ((milliSecond % (1000 * 60 * 60)) % (1000 * 60) / 1000);

        if (hours > 0) {
            timerString = hours + ":";
        }

        if (seconds < 10) {
            secondString = "0" + seconds;
        } else {
            secondString = "" + seconds;
        }

        timerString = timerString + minutes + ":" + secondString;
        return timerString;
    }


    public long CurrentDuration_offline;
    public SeekBar seekBar_offline;



    /**
     * Calls updateSeekBar first, which reposts this Runnable only while the player is playing, and
     * then refreshes the current-time label for this tick.
     */
    private final Runnable updater = new Runnable() {
        @Override
        public void run() {
            updateSeekBar();

            currentDuration = mediaPlayer_online.getCurrentPosition();
            textCurrentTime.setText(milliSecondToTimer(currentDuration));

        }
    };


    /**
     * The offline counterpart of updater, refreshing the file player's seek bar and current-time
     * label.
     */
    private final Runnable updater_offline = new Runnable() {
        @Override
        public void run() {
            updateSeekBar_offline();

            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));

        }
    };



    /**
     * The parameter shadows the ViewURL field. If the file already exists, no download is queued;
     * the existing copy is played or paused through offline_mp3_method instead.
     */
    public void startDownload(String ViewURL) {



        DownloadManager downloadManager;
        downloadManager= (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Uri uri= Uri.parse(ViewURL);

        DownloadManager.Request request=new DownloadManager.Request(uri);
        // Keeps a system notification visible while the download runs and after it completes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);


        if(offline_URL.exists())
        {

            Toast.makeText(sound_files_poly_12_arabic_activity_track_2.this,R.string.mp3_exist, Toast.LENGTH_SHORT).show();



            offline_mp3_method();// show screen



        }
        else{

            progressBar.setVisibility(View.VISIBLE);//progressbar visible

            Toast.makeText(sound_files_poly_12_arabic_activity_track_2.this,R.string.please_waite, Toast.LENGTH_LONG).show();


            request.setDescription(getString(R.string.description));

            // Allows the download over both mobile data and Wi-Fi.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
            // Writes to the public Documents folder under the same name, which is the path
            // offline_URL points to.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS,String.valueOf(file));
            // The returned id is kept so onComplete can ignore completion broadcasts for other
            // downloads.
            downloadId = downloadManager.enqueue(request);


            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }

        }
    }

    /**
     * Stays -1 until a download is enqueued; onComplete is registered only after that point.
     */
    private long downloadId = -1;

    BroadcastReceiver onComplete=new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctxt, Intent intent) {
            // Completion broadcasts whose id differs from the stored download id are ignored.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctxt,R.string.finished, Toast.LENGTH_LONG).show();

            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);

            // Rebuilding the file player after the download lets it prepare on the new file and
            // fill in the duration label.
            updateSeekBar_offline();
            Offline_prepareMediaPlayer();
        }
    };


    /**
     * Pauses the online stream, then returns to the list screen. CLEAR_TOP brings an existing
     * instance of that screen forward and removes the activities above it. The file player is
     * paused by onPause as this activity goes away.
     */
    @Override
    public void onBackPressed() {
        Intent intent=new Intent(sound_files_poly_12_arabic_activity_track_2.this, sound_poly_12_arabic_activity.class);

        if(mediaPlayer_online!=null&&mediaPlayer_online.isPlaying())
        {
            mediaPlayer_online.pause();
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();

    }



////////////////////////////////////////////////////////permission method

    private static final int PERMISSION_REQUEST_CODE = 1;

    /**
     * Returns true only when the storage write permission is already granted.
     */
    private boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        if (result == PackageManager.PERMISSION_GRANTED) {

            return true;

        } else {

            return false;

        }
    }

    private void requestPermission() {

        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // An empty grantResults array counts as refused; only the single permission
                // requested at index 0 is checked.
                boolean ReadExternalStorage = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;

                if (ReadExternalStorage) {

                    startDownload(ViewURL);
                } else {
                    Toast.makeText(sound_files_poly_12_arabic_activity_track_2.this,R.string.allow_please, Toast.LENGTH_SHORT).show();

                }

                break;
        }
    }



    FrameLayout ad_view_container;
    /**
     * Initialises the audience-network ad library, then adds a 50-dp banner into the ad container
     * and requests an ad. onRestart and onResume load it again.
     */
    private void ads(){
        AudienceNetworkAds.initialize(this);

        ad_view_container =findViewById(R.id.ad_view_container);
        // Instantiate an AdView object.
        adView = new AdView(this,getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

// Find the Ad Container
        FrameLayout adContainer = findViewById(R.id.ad_view_container);

// Add the ad view to your activity layout
        adContainer.addView(adView);

// Request an ad
        adView.loadAd();


    }




    /**
     * The buttons are restored only when listen-online is INVISIBLE, which only the storage button
     * sets. Listen-online is offered again only if no online player was ever built, and
     * listen-downloaded only if the file exists.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        // Buttons hidden when the storage screen was opened are shown again.
        if (listen_online.getVisibility() == View.INVISIBLE) {
            download_mp3_btn.setVisibility(View.VISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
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

    /**
     * Clearing the flag stops a preparation that finishes while the screen is away from
     * auto-starting the stream. An updater still pending runs once more, then stops because
     * isPlaying is false.
     */
    @Override
    protected void onPause() {


        super.onPause();

        open_mp3_storage.setVisibility(View.VISIBLE);
        if(mediaPlayer_online!=null)
        {
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
            imagePlayPause.setImageResource(R.drawable.play);
        }
        if(mediaPlayer_offline!=null)
        {
            imagePlayPause_offline.setImageResource(R.drawable.play);
            if (mediaPlayer_offline.isPlaying()) {
                mediaPlayer_offline.pause();
            }
        }

    }

    /**
     * Pending refreshes are removed before release so neither Runnable touches a released player.
     * The offline player needs no null check because onCreate always creates it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        mediaPlayer_offline.release();
        if (adView != null) {
            adView.destroy();// Destroy the AdView.
        }
    }
}
