/*
 * Plays one audio track either by streaming it from a remote address or from a copy saved under
 * the public Documents folder, and can fetch that copy through the system download manager. Two
 * MediaPlayer instances run side by side, each with its own seek bar, time labels, play/pause
 * image and one-second Handler loop that moves the bar while it plays. onCreate wires the buttons
 * and prepares the offline player at once, while the online player is only built when Listen
 * Online is pressed, which is also what makes its controls visible. A download-complete broadcast,
 * matched by its enqueue ID, rebuilds the offline player and reveals the button that plays the
 * saved file. Lifecycle callbacks pause the players, restore buttons, and release the players and
 * the banner ad.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_12_sound_files.sounds.English;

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
import com.dralemex.currencyandotherconverters.malzama.poly_12_sound_files.sounds.English_sound_files_poly_12_activity;

import java.io.File;
import java.io.IOException;

public class sound_files_poly_poly_12_english_activity_track_10 extends AppCompatActivity {
    // Main screen elements
    private ImageView imagePlayPause,imagePlayPause_offline;
    private TextView textCurrentTime,textCurrentTime_offline, textTotalDuration,textTotalDuration_offline, file_name;
    private SeekBar playerSeekBar,PlayerSeekBar_offline;
    /**
     * Millisecond target worked out from the online seek bar's percent on each touch;
     * PlayPosition_offline_int is the same value for the offline player.
     */
    public int playPosition;
    public int PlayPosition_offline_int;
    /**
     * Playback position in milliseconds read by each one-second tick and shown in the current-time
     * label; CurrentDuration_offline does the same for the offline player.
     */
    public long currentDuration;
    public long CurrentDuration_offline;
    Button download_mp3_btn,listen_online,open_mp3_storage, listen_current_downloaded_mp3;
    private MediaPlayer mediaPlayer_online, mediaPlayer_offline;
    /**
     * Set when Listen Online asks for sound before the stream is ready. The prepared callback
     * starts the player and clears it, the play button skips start() while it is set, and onPause
     * clears it so a late preparation does not start playback in the background.
     */
    private boolean start_online_when_prepared;
    /**
     * Hold the last seek bar that got a touch; they are only assigned inside the touch listeners.
     */
    public SeekBar seekBar;
    public SeekBar seekBar_offline;


    //Progress
    private ProgressBar progressBar;


        /**
         * Remote address that is streamed by the online player and also handed to the download
         * manager.
         */
        String ViewURL ="https://drive.google.com/uc?export=download&id=12Vv97zYl8cPD041NdhLJIFfqwCzeds7n";
        // Local file name


    File file = new File("poly 12  English track 10.mp3");
        /**
         * file has a bare relative name, so its string form is just that name; it is used as the
         * label text and as the download file name. This absolute path is the external storage
         * root plus Documents plus that name, the place the download is directed to, so exists()
         * on it tells whether the track is already saved.
         */
        File offline_URL = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);

        String description = "";

    // Seek bar update handlers
    private final Handler handler = new Handler();
    /**
     * Each player has its own handler, so the ticks of one can be removed without stopping the
     * other.
     */
    private final Handler handler_offline = new Handler();
    FrameLayout ad_view_container;
    private AdView adView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sound_files_main_screen_activity);
       file_name = findViewById(R.id.file_name_online_offline_screen);
       listen_current_downloaded_mp3= findViewById(R.id.listen_current_downloaded_mp3_btn);


        // Initialize UI elements
        download_mp3_btn = findViewById(R.id.download_mp3_btn);
        listen_online = findViewById(R.id.listen_online);
        open_mp3_storage = findViewById(R.id.open_mp3_storage);
        imagePlayPause = findViewById(R.id.imagePlayPause);
        imagePlayPause_offline = findViewById(R.id.imagePlayPause_offline);
        textCurrentTime = findViewById(R.id.textCurrentTime);
        textCurrentTime_offline= findViewById(R.id.textCurrentTime_offline);
        textTotalDuration = findViewById(R.id.textTotalDuration);
        textTotalDuration_offline= findViewById(R.id.textTotalDuration_offline);
        playerSeekBar = findViewById(R.id.playerSeekBar);
        PlayerSeekBar_offline = findViewById(R.id.PlayerSeekBar_offline);

        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        // getActionBar can return null, so the bar is only hidden when one exists.
        ActionBar actionBar = getActionBar();

        if (actionBar != null) {
            actionBar.hide();
        }
        //Progress bar
        progressBar = findViewById(R.id.progressbar);
        // Shown only while a download is waiting to finish.
        progressBar.setVisibility(View.GONE);



        // Hide player controls initially
        imagePlayPause.setVisibility(View.GONE);
        // Player controls stay hidden until one of the players is started, and the saved-file
        // button until a saved copy is known to be there.
        imagePlayPause_offline.setVisibility(View.GONE);
        textCurrentTime.setVisibility(View.GONE);
        textCurrentTime_offline.setVisibility(View.GONE);
        textTotalDuration.setVisibility(View.GONE);
        textTotalDuration_offline.setVisibility(View.GONE);
        playerSeekBar.setVisibility(View.GONE);
        PlayerSeekBar_offline.setVisibility(View.GONE);
        listen_current_downloaded_mp3.setVisibility(View.GONE);

//Play Pause Btn if click
        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The online player exists here because this button only becomes visible after
                // Listen Online has built it.
                if (mediaPlayer_online.isPlaying()) {
                    // Pending ticks are removed before pausing so that a later resume does not run
                    // a second one-second loop beside the first.
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);
                } else {
                    // While the flag is set the player is still preparing, and calling start() now
                    // would be too early; the prepared callback will start it instead.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);
                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    // This only schedules ticks if the player is already playing; during
                    // preparation the prepared callback starts the loop.
                    updateSeekBar();
                }
            }
        });

//Play Pause Btn if click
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

//Seeker if click
        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar = (SeekBar) v;
                // The bar runs 0 to 100, so the duration is cut into hundredths first: for a
                // 180,000 ms track at progress 25, (180000 / 100) * 25 gives 45,000 ms.
                playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                // Returning false lets the SeekBar handle the touch itself and move its thumb.
                return false;
            }
        });

//Seeker if click
        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar_offline = (SeekBar) v;
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });


//Download if click in Background
        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without storage permission the request is made instead, and a grant in
                // onRequestPermissionsResult starts the download.
                if (checkPermission()) {

                    startDownload(ViewURL);
                        listen_online.setVisibility(View.GONE);
                        open_mp3_storage.setVisibility(View.GONE);
                        download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_poly_12_english_activity_track_10.this, R.string.please_waite, Toast.LENGTH_LONG).show();
                } else {
                    requestPermission();
                }

            }
        });

//Listen Online

        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The player is built first and the flag set right after; the prepared callback
                // arrives later on the main thread, after this handler returns, so it sees the
                // flag.
                Online_prepareMediaPlayer();
                start_online_when_prepared = true;
                // A player just created and still preparing is not playing, so this normally takes
                // the else branch and shows the pause image ahead of the actual start.
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                } else {
                    imagePlayPause.setImageResource(R.drawable.pause);
                   updateSeekBar();
                }

                // Make things visible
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


//Listen offline Start Offline MP3 method
        listen_current_downloaded_mp3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles offline playback and swaps the visible controls to the offline set.
                offline_mp3_method();

            }


        });

//Open mp3 in device storage if btn clicked
        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // INVISIBLE rather than GONE marks that the storage screen was opened; onRestart
                // looks for INVISIBLE on listen_online to bring these buttons back.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
                Intent intent_next = new Intent(sound_files_poly_poly_12_english_activity_track_10.this, Sd__card_mp3__Activity.class);
                startActivity(intent_next);
            }
        });

        // Seek bars work in percent
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);

        String file_name1 = String.valueOf(file);
        file_name.setText(file_name1);

        // Prepared at startup so a saved copy can be played at once; if setting the source throws
        // IOException, the saved-file button is kept hidden.
        Offline_prepareMediaPlayer();
//Load banner ad
        ads();


    }

    ////Offline Listen Online Start playing method
    private void offline_mp3_method() {

        progressBar.setVisibility(View.INVISIBLE);

        // Works as a toggle: pause with the ticks removed, or start and begin the tick loop.
        if (mediaPlayer_offline.isPlaying()) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.pause();
            imagePlayPause_offline.setImageResource(R.drawable.play);
            // After the pause the player is not playing, so this call schedules nothing.
            updateSeekBar_offline();


        } else {
            mediaPlayer_offline.start();
            imagePlayPause_offline.setImageResource(R.drawable.pause);
            updateSeekBar_offline();
        }

        // Make things visible
        imagePlayPause_offline.setVisibility(View.VISIBLE);
        textCurrentTime_offline.setVisibility(View.VISIBLE);
        textTotalDuration_offline.setVisibility(View.VISIBLE);
        PlayerSeekBar_offline.setVisibility(View.VISIBLE);
        // The online controls become INVISIBLE, so they keep their space in the layout while the
        // offline ones show.
        imagePlayPause.setVisibility(View.INVISIBLE);
        textCurrentTime.setVisibility(View.INVISIBLE);
        textTotalDuration.setVisibility(View.INVISIBLE);
        playerSeekBar.setVisibility(View.INVISIBLE);
        download_mp3_btn.setVisibility(View.GONE);
        // listen_online becomes GONE, not INVISIBLE, so onRestart will not bring the choice
        // buttons back after offline playback has started.
        listen_online.setVisibility(View.GONE);
        open_mp3_storage.setVisibility(View.GONE);
        listen_current_downloaded_mp3.setVisibility(View.GONE);
    }



    //Play Music from Offline URL
    private void Offline_prepareMediaPlayer() {
        // The old player's ticks are removed before it is released so the updater never reads a
        // released player.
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
                    // The total time label is filled in once the duration is known; the seek bar
                    // loop only starts if playback is already running.
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();
                }
            });
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    // The buffering percent fits the 0 to 100 range set on the bar.
                    PlayerSeekBar_offline.setSecondaryProgress(percent);
                }
            });
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // At the end the labels and bar are reset and the saved-file button comes back
                    // so the track can be played again.
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                    mp.reset();

                    progressBar.setVisibility(View.INVISIBLE);

                    // mp is the current offline player, so this call releases it and builds a
                    // fresh prepared one, ready for the next play.
                    Offline_prepareMediaPlayer();
                }
            });
            mediaPlayer_offline.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {

            // An IOException from setting the source keeps the saved-file button hidden.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }


    }



//Play Music from online URL
    private void Online_prepareMediaPlayer() {
        // Ticks are removed before the release for the same reason as in the offline version.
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
                    // Starts only when Listen Online asked for it; the flag is cleared so a later
                    // preparation does not start by itself.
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
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);
                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);
                    mp.reset();
                    // Rebuilds the online player after it finishes so the play button can stream
                    // the track again.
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




    private void updateSeekBar() {
        if (mediaPlayer_online.isPlaying()) {
            // The float cast keeps the fraction: at 45,000 ms of 180,000 ms, 0.25 times 100 gives
            // 25, where integer division would give 0.
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            // The next tick is only queued while playing, so the loop ends on its own after a
            // pause or at the end.
            handler.postDelayed(updater, 1000);
        }
    }

    private final Runnable updater = new Runnable() {
        @Override
        public void run() {
            // updateSeekBar runs first and may queue the next tick before the time label is
            // updated.
            updateSeekBar();
            currentDuration = mediaPlayer_online.getCurrentPosition();
            textCurrentTime.setText(milliSecondToTimer(currentDuration));

        }
    };



//Offline Seek Bar

    private void updateSeekBar_offline() {
        if (mediaPlayer_offline.isPlaying()) {
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
            handler_offline.postDelayed(updater_offline, 1000);
        }
    }

    private final Runnable updater_offline = new Runnable() {
        @Override
        public void run() {
            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));

        }
    };



    //Seek Bar Timer
    private String milliSecondToTimer(long milliSecond) {
        String timerString = "";

        // Example: 3,725,000 ms gives hours 1, a remainder of 125,000 giving minutes 2 and seconds
        // 5, so "1:2:05"; 65,000 ms gives "1:05". Minutes are not padded, and the hours part only
        // appears when it is above zero.
        int hours = (int) (milliSecond / (1000 * 60 * 60));
        int minutes = (int) (milliSecond % (1000 * 60 * 60)) / (1000 * 60);
        int seconds = (int) ((milliSecond % (1000 * 60 * 60)) % (1000 * 60) / 1000);

        if (hours > 0) {
            timerString = hours + ":";
        }

        timerString += minutes + ":";
        // Only seconds get a leading zero, so 7 seconds becomes "07".
        if (seconds < 10) {
            timerString += "0" + seconds;
        } else {
            timerString += seconds;
        }

        return timerString;
    }


    // Download process
    public void startDownload(String url) {

        // The request is built up front but only enqueued when no saved copy is found.
        DownloadManager manager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        // When the file is already on disk, no download is made and the saved copy is played
        // instead.
        if (offline_URL.exists()) {

            Toast.makeText(this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();

        } else {

            progressBar.setVisibility(View.VISIBLE);

            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
            // The destination matches offline_URL, so the offline player and exists() find the
            // downloaded file.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // The ID is kept so the completion receiver can ignore broadcasts about other
            // downloads.
            downloadId = manager.enqueue(request);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // The receiver is registered on each enqueue, and only then, so it can react when
                // this download completes.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }




    }


    }

    /**
     * Stays -1 until a download is enqueued.
     */
    private long downloadId = -1;

    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts whose download ID is not the one stored here are ignored.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            updateSeekBar_offline();
            // Rebuilding the player points it at the file now present, so the revealed button can
            // play it.
            Offline_prepareMediaPlayer();
        }




    };

    @Override
    public void onBackPressed() {

        // Only the online player is paused here. The offline one is paused in onPause.
        Intent intent = new Intent(this, English_sound_files_poly_12_activity.class);

        if(mediaPlayer_online!=null) {
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();

            }
        }


        // CLEAR_TOP returns to an existing list activity in the back stack and removes the
        // activities above it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * Ties the permission request to its result in onRequestPermissionsResult.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;
    private boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // grantResults can be empty when the request is cancelled, so its length is
                // checked before reading the first entry.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startDownload(ViewURL);         //This is called if user has acess to the device files
                } else {
                    Toast.makeText(this,R.string.allow_please,Toast.LENGTH_SHORT).show();
                }
                break;
        }

    }

    //Ads

    private void ads() {
        // The ad SDK is initialised before the banner is made; the placement ID comes from a
        // string resource.
        AudienceNetworkAds.initialize(this);
        ad_view_container = findViewById(R.id.ad_view_container);
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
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
            // The Listen Online button only comes back if the online player was never built.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            // The saved-file button is only shown again when the downloaded file is on disk.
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


        // The banner is loaded again each time the screen comes back to the front.
        if (adView != null) {
            adView.loadAd();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // The storage button is shown so it is available when the user returns.
        open_mp3_storage.setVisibility(View.VISIBLE);
        if(mediaPlayer_online!=null) {
            // Clearing the flag stops a preparation still running from starting playback after the
            // screen is left.
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
            imagePlayPause.setImageResource(R.drawable.play);
        }

        if(mediaPlayer_offline!=null) {
            // The offline image is reset to play even when the player was not playing.
            imagePlayPause_offline.setImageResource(R.drawable.play);
            if (mediaPlayer_offline.isPlaying()) {
                mediaPlayer_offline.pause();
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ticks are removed before the players are released so no queued updater reads a released
        // player.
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
