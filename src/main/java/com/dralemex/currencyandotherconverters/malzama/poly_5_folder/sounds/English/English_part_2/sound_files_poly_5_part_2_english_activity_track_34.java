/*
 * Plays one English audio track in two ways: streamed from a remote URL by one MediaPlayer, or
 * from a copy saved in the public Documents folder by a second MediaPlayer. Each player has its
 * own play/pause image, time labels, 0–100 seek bar, and a Handler and Runnable that refresh the
 * bar and the current time once a second while it plays. The download button checks the
 * write-storage permission and hands the URL to the system DownloadManager. When the matching
 * completion broadcast arrives, the local player is rebuilt so the new file can be played. Button
 * visibility is switched across the click handlers and lifecycle callbacks so that only the
 * controls for the current mode show, and a banner ad is loaded at the end of onCreate and
 * reloaded on resume.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_5_folder.sounds.English.English_part_2;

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

public class sound_files_poly_5_part_2_english_activity_track_34 extends AppCompatActivity {

    Button listen_current_downloaded_mp3,download_mp3_btn , listen_online, open_mp3_storage;
   private TextView file_name;
    private ImageView imagePlayPause, imagePlayPause_offline;

    private TextView textCurrentTime, textTotalDuration, textCurrentTime_offline, textTotalDuration_offline;
    private MediaPlayer mediaPlayer_online, mediaPlayer_offline;
    /**
     * True from the moment listen-online builds a player until that player's onPrepared starts it.
     * While it is true, the play/pause handler leaves starting to onPrepared, because MediaPlayer
     * does not allow start before preparation completes. onPause clears it so that a preparation
     * finishing while the screen is hidden does not start sound.
     */
    private boolean start_online_when_prepared;
    private SeekBar playerSeekBar, PlayerSeekBar_offline;
    /**
     * Each touch listener sets these to the touched view, so they point at the same widgets as
     * playerSeekBar and PlayerSeekBar_offline.
     */
    public SeekBar seekBar, seekBar_offline;
    public long currentDuration,CurrentDuration_offline;
    /**
     * Millisecond targets that the touch listeners compute from the seek-bar percentage.
     */
    public int playPosition,PlayPosition_offline_int;

    private ProgressBar progressBar;

    String ViewURL="https://drive.google.com/uc?export=download&id=1PIMca-7taA6CBgnluDTwkAfBApOKqHPT";

    private static final int PERMISSION_REQUEST_CODE = 1;
    /**
     * This relative File is used only for its name: it is the on-screen label, the download's file
     * name and the tail of offline_URL.
     */
    File file =new File("poly 5 English track 34.mp3");
    /**
     * Absolute path of the downloaded copy: the external storage root, then Documents, then the
     * same name that setDestinationInExternalPublicDir uses. Because the two match, the offline
     * player and the exists() checks find the download.
     */
    File offline_URL =new File(Environment.getExternalStorageDirectory() +"/Documents/"+ file);
    String description="";

    //ads ////////
    private AdView adView;
    FrameLayout ad_view_container;


    /////////////============ on create ============///////////////////

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sound_files_main_screen_activity);

        file_name = findViewById(R.id.file_name_online_offline_screen);

        listen_current_downloaded_mp3          = findViewById(R.id.listen_current_downloaded_mp3_btn);
        download_mp3_btn        = findViewById(R.id.download_mp3_btn);
        listen_online           = findViewById(R.id.listen_online);
        open_mp3_storage        = findViewById(R.id.open_mp3_storage);

        imagePlayPause              = findViewById(R.id.imagePlayPause);              // online
        imagePlayPause_offline      = findViewById(R.id.imagePlayPause_offline);

        textCurrentTime             = findViewById(R.id.textCurrentTime);             // online
        textCurrentTime_offline     = findViewById(R.id.textCurrentTime_offline);

        textTotalDuration           = findViewById(R.id.textTotalDuration);           // online
        textTotalDuration_offline   = findViewById(R.id.textTotalDuration_offline);

        playerSeekBar               = findViewById(R.id.playerSeekBar);               // online
        PlayerSeekBar_offline       = findViewById(R.id.PlayerSeekBar_offline);

        // for full screen
        View decorView = getWindow().getDecorView();
        // Hides the status bar; the framework action bar below is hidden only when getActionBar
        // returns one.
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);
        ActionBar actionBar = getActionBar();
        if (actionBar!=null) {
            actionBar.hide();
        }

        progressBar=findViewById(R.id.progressbar);
        progressBar.setVisibility(View.GONE);

        //visibility
        imagePlayPause.setVisibility(View.GONE);
        // Both players' controls start hidden, leaving the listen-online, download and storage
        // buttons. The play-downloaded button appears only after a finished download, at the end
        // of offline playback, or on restart when the file exists.
        imagePlayPause_offline.setVisibility(View.GONE);
        textCurrentTime.setVisibility(View.GONE);
        textCurrentTime_offline.setVisibility(View.GONE);
        textTotalDuration.setVisibility(View.GONE);
        textTotalDuration_offline.setVisibility(View.GONE);
        playerSeekBar.setVisibility(View.GONE);
        PlayerSeekBar_offline.setVisibility(View.GONE);
        listen_current_downloaded_mp3.setVisibility(View.GONE);


      /////// online
        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Pausing removes the pending updater so the one-second refresh loop stops, and
                // brings back the download and storage buttons; playing hides them again.
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);


                } else {

                    // While the flag is still true the player is being prepared in the background
                    // and onPrepared will start it. The pause icon and updateSeekBar are still
                    // applied, and updateSeekBar does nothing until the player is actually
                    // playing.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);
                    updateSeekBar();
                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);

                }


            }
        });

        /////// offline
        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same toggle as the online handler but with no pending-start flag, because the
                // offline player is prepared ahead of time: in onCreate, after each completion and
                // after a download.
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

        ///////////online
        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                seekBar = (SeekBar) view;
                // Maps the 0–100 progress to milliseconds by dividing the duration first, with
                // integer division. For a 185,099 ms track at progress 40: 185099 / 100 = 1850,
                // and 1850 * 40 = 74,000 ms. Returning false lets the SeekBar still handle the
                // touch, so this runs on every touch event the bar receives.
                playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                return false;

            }
        });


        ///////////offline
        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                seekBar_offline = (SeekBar) view;

                // Same percentage-to-milliseconds mapping as the online bar.
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));

                return false;
            }
        });

        // button action for download////////////////

        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without the write-storage permission a request is made instead, and
                // onRequestPermissionsResult starts the download if it is granted.
                if (checkPermission()) {

                    startDownload(ViewURL);

                    // The mode buttons are hidden while the download runs, and the completion
                    // receiver brings back the storage and play-downloaded buttons. If
                    // startDownload found the file already present, it has switched to offline
                    // playback, which hides these as well.
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_5_part_2_english_activity_track_34.this, R.string.please_waite, Toast.LENGTH_LONG).show();

                } else {
                    requestPermission();
                }
            }
        });


        // button action for listening online ////////////////

        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Each press builds a new online player, releasing any earlier one, and
                // preparation runs in the background. onPrepared runs later on the main thread, so
                // the flag set on the next line is already true when it is read there.
                Online_prepareMediaPlayer();
                start_online_when_prepared = true;

                // The player was just created and is not prepared, so isPlaying is false and the
                // else branch runs. It shows the pause icon ahead of the start that onPrepared
                // performs.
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




        // button action for play current_downloaded_mp3 ////////////////
        listen_current_downloaded_mp3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                offline_mp3_method();

            }
        });

// Start The Activity of mp3 from storage


        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // INVISIBLE rather than GONE marks that the storage screen was opened; onRestart
                // looks for INVISIBLE on listen_online to restore the buttons on return.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
                Intent sd_card = new Intent(sound_files_poly_5_part_2_english_activity_track_34.this, Sd__card_mp3__Activity.class);
                startActivity(sd_card);

            }
        });


        /// setup comuletive value of seekbar
        playerSeekBar.setMax(100);
        // Both bars run 0–100, so progress is a percentage of the duration, and the buffering
        // percent handed to the listeners can be used directly as secondary progress.
        PlayerSeekBar_offline.setMax(100);

         // Audio Name
        String file_name_to_string= String.valueOf(file);
        // Shows only the file name, since the File holds a bare relative name.
        file_name.setText(file_name_to_string);


        // Prepared here so that a copy already on storage can start without delay; the download
        // receiver prepares it again after a new download.
        Offline_prepareMediaPlayer();
        ///////// ====== Ads ===== ///////////////////////
        ads();

//////////// end of on create /////////////
    }

    /**
     * Used by the play-downloaded button, and by startDownload when the file already exists. It
     * toggles the local player, shows the offline controls, makes the online controls invisible
     * and removes the mode buttons.
     */
    private void offline_mp3_method() {

        progressBar.setVisibility(View.INVISIBLE);

        if (mediaPlayer_offline.isPlaying()) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.pause();
            imagePlayPause_offline.setImageResource(R.drawable.play);
            // Called after a pause too, but it reposts the updater only while playing, so here it
            // changes nothing.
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

// .................offline_prepare method................

    private void Offline_prepareMediaPlayer() {
        // Any earlier player is released and its pending updater removed before the field is
        // replaced, so a queued refresh does not run against the released player.
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();

        try {
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // The source is the absolute path string of the downloaded file.
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));
            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {

                    // Only the total time is set here. Playback starts from a button, so
                    // updateSeekBar_offline matters only if the player is already playing.
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();
                }
            });
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mediaPlayer, int i) {
                    PlayerSeekBar_offline.setSecondaryProgress(i);
                    //Here the I is the loading percent, so let's set it to the seekbar, so it'll show the buffered progress here.
                }
            });
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {


                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);
                    // At the end of playback the play-downloaded button is offered again.
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);

                    // The finished player is reset and then replaced: Offline_prepareMediaPlayer
                    // releases it and prepares a fresh one from the same file, whose onPrepared
                    // sets the total time again.
                    mediaPlayer.reset();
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

            // After an IOException while setting up the source there is nothing to play, so the
            // play-downloaded button is hidden. The other two exceptions are only printed.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }

    // .................online_prepare method................
    private void Online_prepareMediaPlayer() {
        // Same release, replace and prepare pattern as the offline player, with the remote URL as
        // the source.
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
                    // Starts only when the preparation came from listen-online and onPause has not
                    // cancelled it. Clearing the flag first lets later play/pause presses call
                    // start themselves.
                    if (start_online_when_prepared) {
                        start_online_when_prepared = false;
                        mediaPlayer_online.start();
                    }

                    textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));
                    // Now that the player is playing, this call begins the one-second refresh
                    // loop.
                    updateSeekBar();
                }
            });
            mediaPlayer_online.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mediaPlayer, int i) {
                    playerSeekBar.setSecondaryProgress(i);
                    //Here the I is the loading percent, so let's set it to the seekbar, so it'll show the buffered progress here.
                }
            });
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {


                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);
                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);

                    // Rebuilt for the next play. The flag was cleared in onPrepared, so the new
                    // player waits for the play/pause button.
                    mediaPlayer.reset();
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
     * Sets progress as a percentage of the duration: 30,000 ms of 120,000 ms gives 25. It then
     * schedules updater one second later, and updater calls back here, so the loop repeats every
     * second while playing and stops by itself at pause or completion.
     */
    private void updateSeekBar() {
        if (mediaPlayer_online.isPlaying()) {
            playerSeekBar.setProgress((int) ((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration() * 100));
            handler.postDelayed(updater, 1000);
        }
    }

    private void updateSeekBar_offline() {
        if (mediaPlayer_offline.isPlaying()) {
            PlayerSeekBar_offline.setProgress((int) ((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration() * 100));
            handler_offline.postDelayed(updater_offline, 1000);
        }

    }

    /**
     * Created during construction on the main thread, so the posted updaters run on the UI thread
     * and may update views.
     */
    private final Handler handler = new Handler();

    private final Runnable updater = new Runnable() {
        public void run() {

            updateSeekBar();
            // The position is read after the next refresh has been scheduled, and the label shows
            // it as time text.
            currentDuration = mediaPlayer_online.getCurrentPosition();
            textCurrentTime.setText(milliSecondToTimer(currentDuration));
        }
    };


    ///////offline updater ///////////

    private final Handler handler_offline = new Handler();

    private final Runnable updater_offline = new Runnable() {
        public void run() {

            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };


    /**
     * Splits milliseconds into hours, minutes and seconds. Only seconds are zero-padded, and hours
     * appear only when nonzero. 3,725,000 ms gives 1 hour, 2 minutes and 5 seconds, shown as
     * 1:2:05; 65,000 ms gives 1:05.
     */
    private String milliSecondToTimer(long milliSecond) {
        String timerString = "";
        String secondString;
        int hour = (int) (milliSecond / (1000 * 60 * 60));
        int minutes = (int) (milliSecond % (1000 * 60 * 60) / (1000 * 60));
        int second = (int) ((milliSecond % (1000 * 60 * 60)) % (1000 * 60) / 1000);

        if (second < 10) {
            secondString = "0" + second;
        } else {
            secondString = "" + second;
        }
        if (hour > 0) {

            timerString = hour + ":" + minutes + ":" + secondString;
        } else {
            timerString = minutes + ":" + secondString;
        }
        return timerString;
    }

    /**
     * If the file is already at offline_URL it is not downloaded again; offline playback is
     * toggled instead. Otherwise a request that saves to the public Documents folder under the
     * file's name is enqueued, the returned id is stored and onComplete is registered for the
     * completion broadcast.
     */
    public void startDownload(String url) {

        DownloadManager mManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Uri downloadUri = Uri.parse(url);
        DownloadManager.Request mRequest = new DownloadManager.Request(downloadUri);

        mRequest.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        if (offline_URL.exists()) {

            Toast.makeText(sound_files_poly_5_part_2_english_activity_track_34.this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();

            offline_mp3_method();


        } else {

            progressBar.setVisibility(View.VISIBLE);

            Toast.makeText(sound_files_poly_5_part_2_english_activity_track_34.this, R.string.please_waite, Toast.LENGTH_LONG).show();

            mRequest.setDescription(getString(R.string.description));
            mRequest.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            mRequest.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            downloadId = mManager.enqueue(mRequest);

            // The receiver is registered only on KitKat and later, so on earlier versions nothing
            // here reacts when the download ends.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }

        }
    }

    /**
     * Id of the last enqueued download; it stays -1 until a request is enqueued.
     */
    private long downloadId = -1;

    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // DownloadManager sends this broadcast for every finished download, so broadcasts
            // carrying other ids are ignored.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }

            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();

            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);

            updateSeekBar_offline();
            // Rebuilt so the local player is prepared from the newly written file.
            Offline_prepareMediaPlayer();
        }
    };

    @Override
    public void onBackPressed() {
        // Returns to the track list activity. FLAG_ACTIVITY_CLEAR_TOP closes the activities above
        // an existing instance in the task, and finish closes this screen.
        Intent sd_card = new Intent(this, sound_poly_5_part_2_english_activity.class);
        if (mediaPlayer_online != null && mediaPlayer_online.isPlaying()) {
            mediaPlayer_online.pause();
        }
        sd_card.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(sd_card);
        finish();
    }

    private boolean checkPermission() {
        return ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // An empty result array means the request was interrupted, so only a grant in the
                // first entry starts the download. The button hiding done by the download click
                // handler is not repeated here.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startDownload(ViewURL);
                } else {
                    Toast.makeText(sound_files_poly_5_part_2_english_activity_track_34.this, R.string.allow_please, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /////////////////ads/////////////////////////
    private void ads() {
        // Initializes the ad library, then adds a 50 dp banner to the ad container, with its
        // placement id taken from a string resource, and requests an ad.
        AudienceNetworkAds.initialize(this);

        ad_view_container = findViewById(R.id.ad_view_container);

        // Create an ad view
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

        // Add the ad view to your activity layout
        FrameLayout adContainer = findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        // Request an ad
        adView.loadAd();


    }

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
            // onResume follows onRestart, so a return from another screen requests a banner load
            // from both.
            adView.loadAd();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // re loading the ads
        if (adView != null) {
            adView.loadAd();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // The storage button is made visible on every pause, including when the storage screen
        // itself is opened.
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null) {
            // Clearing the flag stops an online player that is still preparing from starting
            // itself in onPrepared while the screen is not visible.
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
        // Pending updaters are removed before the players are released, so no refresh runs against
        // a released player.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        // the online player only exists once the user has chosen to listen online
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        mediaPlayer_offline.release();
        // to destroy ads//////////////////

        if (adView != null) {
            adView.destroy();

        }
    }


}// end activity
