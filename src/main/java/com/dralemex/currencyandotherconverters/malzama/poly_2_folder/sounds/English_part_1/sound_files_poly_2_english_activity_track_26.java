package com.dralemex.currencyandotherconverters.malzama.poly_2_folder.sounds.English_part_1;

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

//###############################################################################################
@SuppressWarnings("deprecation")
public class sound_files_poly_2_english_activity_track_26 extends AppCompatActivity {

    // ###############################################################################################
    //Facebook Adsense
       private AdView adView;
    FrameLayout ad_view_container;

    // variables for permission to access device storage dure to sav files offline
    private static final int PERMISSION_REQUEST_CODE = 1;
    //############################################################################################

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
        // loadAd runs in both onRestart and onResume. A restart is always followed by onResume, so
        // it requests an ad twice.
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

        // Playback pauses when the activity leaves the foreground. The one-second loops then stop
        // on their own because isPlaying turns false.
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null) {
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
            imagePlayPause.setImageResource(R.drawable.play);
        }

        // The offline player is set in onCreate, so this check always passes after creation.
        if (mediaPlayer_offline != null) {
            imagePlayPause_offline.setImageResource(R.drawable.play);
            if (mediaPlayer_offline.isPlaying()) {
                mediaPlayer_offline.pause();
            }
        }
    }

//############################################################################################

    // Declare variable for who view online file   and offline file MP3
    private TextView file_name;
    private ImageView imagePlayPause;
    private ImageView imagePlayPause_offline;
    private SeekBar playerSeekBar;
    private SeekBar PlayerSeekBar_offline;
    private TextView textCurrentTime;
    private TextView textCurrentTime_offline;
    private TextView textTotalDuration;
    private TextView textTotalDuration_offline;
    public long CurrentDuration_offline;

    public long currentDuration;

    // This MediaPlayer used for play online file
    private MediaPlayer mediaPlayer_online;
    private boolean start_online_when_prepared;

    // This MediaPlayer used for play offline file
    private MediaPlayer mediaPlayer_offline;

    // string for put the URL in it
    String ViewURL = "https://drive.google.com/uc?export=download&id=FILE_ID_PLACEHOLDER";

    // variable for how file will  save offline
    File file = new File("poly 2  English track 26.mp3");

    // generation path where the file will save
    File offline_URL = new File(Environment.getExternalStorageDirectory() +  "/Documents/" + file);

    public SeekBar seekBar ;

    public int playPosition;

    public SeekBar seekBar_offline;

    public int PlayPosition_offline_int;

    String description = "";

    /**
     * Both handlers are created while the activity is constructed on the main thread, so the
     * updaters run on the main thread and may touch views.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();

    /**
     * Each run moves the bar via updateSeekBar, which posts this runnable again. It then refreshes
     * the elapsed-time text.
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
//############################################################################################

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sound_files_main_screen_activity);

        // variable to View  online or offline file MP3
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


        // Hide status barsystem
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        // variables for progress bar while downloading file
        progressBar = findViewById(R.id.progressbar);

        // variables for My Visibility content
        progressBar.setVisibility(View.GONE);
        // Every player control starts hidden. Only the download, listen-online and open-storage
        // buttons show at first.
        imagePlayPause.setVisibility(View.GONE);
        imagePlayPause_offline.setVisibility(View.GONE);
        textCurrentTime.setVisibility(View.GONE);
        textCurrentTime_offline.setVisibility(View.GONE);
        textTotalDuration.setVisibility(View.GONE);
        textTotalDuration_offline.setVisibility(View.GONE);
        playerSeekBar.setVisibility(View.GONE);
        PlayerSeekBar_offline.setVisibility(View.GONE);
        listen_current_downloaded_mp3.setVisibility(View.GONE);

        // When we click on ic_pause Buttom for online file MP3
        // should be pause file
        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mediaPlayer_online stays null until listen_online is tapped. This button is GONE
                // until then, so it cannot be tapped first.
                if (mediaPlayer_online.isPlaying()) {
                    // Removing the pending updater before pausing means a later start posts a
                    // single fresh chain rather than a second one.
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);
                } else {
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);
                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    // run updat to ploat second of file and to change file name when file end
                    updateSeekBar();
                }
            }
        });

        // When we click on ic_pause Buttom for offline file MP3
        // should be pause file
        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mediaPlayer_offline is created in onCreate, so it is never null here.
                if (mediaPlayer_offline.isPlaying()) {
                    handler_offline.removeCallbacks(updater_offline);
                    mediaPlayer_offline.pause();
                    imagePlayPause_offline.setImageResource(R.drawable.play);

                } else {
                    mediaPlayer_offline.start();
                    imagePlayPause_offline.setImageResource(R.drawable.pause);
                    // run updat to ploat second of file and to change file name when file end
                    updateSeekBar_offline();

                }

            }
        });

        // when we click on SeekBar of   online mp3
        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // playerSeekBar is hidden until online playback has been set up, so
                // mediaPlayer_online is set by the time this runs.
                seekBar = (SeekBar) v;
                // The bar runs 0 to 100, so each step is one hundredth of the track, and the
                // division happens before the multiply. For a 245,000 ms track, each step is 2,450
                // ms, and progress 40 seeks to 98,000 ms. Any remainder under 100 ms of the
                // duration is dropped.
                playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                // Returning false leaves the event unconsumed, so the SeekBar still handles the
                // touch itself and moves its thumb.
                return false;
            }
        });

        // when we click on SeekBar of  offline mp3 to change second on it
        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // set second on seek bar
                seekBar_offline = (SeekBar) v;
                // Same percent-to-milliseconds mapping as the online bar. For a 180,000 ms file,
                // progress 25 gives 1,800 × 25 = 45,000 ms.
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });

        // when we click on source to start download the online file mp3
        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                    // Storage write permission is checked first. If it is missing, nothing is
                    // downloaded now, and the result arrives in onRequestPermissionsResult.
                    if (checkPermission()) {
                        // checkPermission() is true

                        startDownload(ViewURL);

                        listen_online.setVisibility(View.GONE);
                        open_mp3_storage.setVisibility(View.GONE);
                        download_mp3_btn.setVisibility(View.GONE);
                        listen_current_downloaded_mp3.setVisibility(View.GONE);
                        // This only moves the offline bar if the offline player is already
                        // playing. Otherwise it does nothing.
                        updateSeekBar_offline();
                        Toast.makeText(sound_files_poly_2_english_activity_track_26.this, R.string.please_waite, Toast.LENGTH_LONG).show();

                    } else {
                        // when you are not allowed to storage files
                        // code for requesting permission ,checkPermission() is not true
                        requestPermission();
                    }


            }
        });

        // When we click on source to start View online mp3 file
        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap builds a new online player and begins asynchronous preparation, so any
                // earlier online position is not kept.
                Online_prepareMediaPlayer();
                start_online_when_prepared = true;
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                } else {
                    imagePlayPause.setImageResource(R.drawable.pause);
                    updateSeekBar();
                }

                // show the online player, hide the other Buttons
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

        // when we need to listen_current_downloaded_mp3 file offline
        listen_current_downloaded_mp3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                offline_mp3_method();

            }
        });

        // when we need to open mp3 file in Celler
        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // INVISIBLE keeps the buttons' layout space while the storage activity is open,
                // unlike GONE.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);

                // we open the Celler to actoraly make it
                Intent intent = new Intent(sound_files_poly_2_english_activity_track_26.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });

        // variables for Moving Bar
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);
        // Shows the relative name held in file, not the full storage path.
        String fileName = String.valueOf(file);
        file_name.setText(fileName);
        // The offline player is prepared from the fixed Documents path even before any download.
        // Any IOException from setDataSource is swallowed, so the player stays unprepared until
        // the receiver builds a new one.
        Offline_prepareMediaPlayer();


        //  call Facebook ads
        ads();

}// the end   @Override   protected void onCreate(Bundle savedInstanceState) {
//############################################################################################


    private void offline_mp3_method(){
        // Playing a local file needs no download progress.
        progressBar.setVisibility(View.INVISIBLE);

        if (mediaPlayer_offline.isPlaying()) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.pause();
            imagePlayPause_offline.setImageResource(R.drawable.play);
            // The player was just paused, so this call posts nothing.
            updateSeekBar_offline();
        } else {
            mediaPlayer_offline.start();
            imagePlayPause_offline.setImageResource(R.drawable.pause);
            updateSeekBar_offline();
        }

        // show the offline player, hide the other Buttons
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

    // Declare variable for Audio when Download online MP3
    private void Offline_prepareMediaPlayer() {
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();
        try {
            // controll voice
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // offline_URL is external storage plus "/Documents/" plus the file name. This must
            // match the destination set in startDownload, or the player will not find the
            // downloaded file.
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));


            mediaPlayer_offline.setOnPreparedListener(
                    new MediaPlayer.OnPreparedListener() {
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
            // when offline mp3 stoped to change Payer Bar second and control the playing Button state
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mpp) {
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                    mpp.reset();
                    progressBar.setVisibility(View.INVISIBLE);

                    // to prepare the file back to rebay to open MP3 file from the fist begiings
                    Offline_prepareMediaPlayer();
                }
            });
            // might take long! (for buffering, etc)
            mediaPlayer_offline.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }

    // Declare variable to make MP3 sound starter from begining    ============================================================
    private void Online_prepareMediaPlayer() {
        if (mediaPlayer_online != null) {
            handler.removeCallbacks(updater);
            mediaPlayer_online.release();
        }
        mediaPlayer_online = new MediaPlayer();
        try {
            // controll voice
            mediaPlayer_online.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer_online.setDataSource(ViewURL);


            mediaPlayer_online.setOnPreparedListener(
                    new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            // Playback starts here once enough of the stream is buffered. The
                            // total duration also becomes known only at this point.
                            if (start_online_when_prepared) {
                                start_online_when_prepared = false;
                                mediaPlayer_online.start();
                            }
                            textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));
                            updateSeekBar();
                        }

                    });
            //to change second of SeekBar When change position of music
            mediaPlayer_online.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    playerSeekBar.setSecondaryProgress(percent);


                }
            });
            // when online mp3 stoped  // there are to changes first change fill of Payer Bar + change text from pause to ic_start
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mpp) {
                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);
                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);

                    mpp.reset();

                    // to prepare the file back to rebay to open MP3 file from the fist begiings
                    Online_prepareMediaPlayer();
                }
            });
            // might take long! (for buffering, etc)
            mediaPlayer_online.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            // ignored
        }
    }

    // to get Second of playerSeekBar   ============================================================
    private void updateSeekBar() {
        if (mediaPlayer_online.isPlaying()) {
            // The float cast keeps the fraction from becoming 0 under integer division. At 30,000
            // of 120,000 ms this gives 0.25 × 100 = 25. The re-post makes a one-second loop
            // through updater that stops itself once the player is no longer playing.
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            handler.postDelayed(updater, 1000);
        }
    }

    private void updateSeekBar_offline() {
        if (mediaPlayer_offline.isPlaying()) {
            // Same one-second loop as the online bar, driven by updater_offline. It only starts
            // while the offline player is playing, so calls made while paused do nothing.
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
            handler_offline.postDelayed(updater_offline, 1000);
        }
    }
    //###############################Round to HH:MM:SS Format   ============================================================

    private String milliSecondToTimer(long milliSeconds) {
        String timerString = "";
        String secondString;
        // Splits milliseconds into hours, minutes and seconds. 3,725,000 ms gives 1 h, 2 min, 5 s,
        // shown as "1:2:05".
        int hour = (int) (milliSeconds / (1000 * 60 * 60));
        int minite = (int) (milliSeconds % (1000 * 60 * 60)) / (1000 * 60);
        int second = (int) ((milliSeconds % (1000 * 60 * 60) % (1000 * 60) / 1000));

        // The hour part appears only for an hour or more, so 65,000 ms shows as "1:05".
        if (hour > 0) {
            timerString = hour + ":";
        }
        // Only the seconds are zero-padded. Minutes are printed as they are.
        if (second < 10) {
            secondString = "0" + second;
        } else {
            secondString = "" + second;
        }

        timerString = timerString + minite + ":" + secondString;
        return timerString;
    }

//###############################Variables for download file Using DownloadManager and Handler   ============================================================

    //for download file online to phone
    private ProgressBar progressBar;

    //############################################################################################
    //for download online file
    Button listen_online;
    Button listen_current_downloaded_mp3;
    Button download_mp3_btn;
    Button open_mp3_storage;

    //############################################################################################
    public void startDownload(String url) {

        DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        // The system notification stays visible while downloading and after completion.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        // An existing file skips the download and goes straight to offline playback.
        if (offline_URL.exists()) {
            Toast.makeText(sound_files_poly_2_english_activity_track_26.this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            // we start method of play mp3 offline
            offline_mp3_method();
        } else {
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(sound_files_poly_2_english_activity_track_26.this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            // Allows both Wi-Fi and mobile data.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // DIRECTORY_DOCUMENTS with this name gives the same path as offline_URL, which the
            // offline player reads.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));

            downloadId = manager.enqueue(request);

//###############################When Download Manager finished ths  onReceive will auto thapen   ============================================================
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));

        } }// the end done or startDownload(String url)

    private long downloadId = -1;

    // the broadcast receiver to when mp3 file has downloaded    ============================================================
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctxt, Intent intent) {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            // ...  notify the user that the download is complete ...
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
            // On completion the download button is hidden and the local-listen and storage buttons
            // are shown.
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            //==================to get in  updater_offline bar on the play when finish download mp3 file =============
            updateSeekBar_offline();
            // prepare the offline file to start media player
            Offline_prepareMediaPlayer();
        }
    };
    // the end broadcast receiver to when mp3 file has downloaded    ==================================================

    // if we press on back  screen to start new  Activ
    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so leaving always goes by starting the list activity.
        // Only the online player is paused here; the offline one is paused in onPause.
        Intent intent = new Intent(this, sound_poly_2_part_1_english_activity.class);

                            if (mediaPlayer_online != null) {
                                if (mediaPlayer_online.isPlaying())
                                {
                                    mediaPlayer_online.pause();
                                }
                            }

       intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
       startActivity(intent);
       finish();
    }

//############################################################################################
 //Method we used before starting the download
    private boolean checkPermission() {
        // in this condition we will check
        // permissions and return the result.
        int result = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        // in this method we are requesting the
        // storage write permission from the user.

        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    /**
     * Only a grant restarts the download. The visibility changes made in the download click
     * handler are not repeated on this path.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // in this method we are
        // calling on request permission result.
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // in this condition we are checking if the permission is granted or not.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // in this case when the permission is granted we start the download.
                startDownload(ViewURL);
            } else {
                // in this case when the permission is denied we are displaying a toast message.
                Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();
            }
        }
    }

// the Facebook ads
    private void ads() {
// Facebook ads
        AudienceNetworkAds.initialize(this);
        ad_view_container = findViewById(R.id.ad_view_container);
        // Instantiate an AdView object.
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        // Find the Ad Container
        FrameLayout adContainer = findViewById(R.id.ad_view_container);

        // Add the ad view to your activity layout
        adContainer.addView(adView);

        // Request an ad
        adView.loadAd();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        // the online player exists only after listening online
        if (mediaPlayer_online != null) {
            // The online player exists only after listen_online has been tapped.
            mediaPlayer_online.release();
        }
        // mediaPlayer_offline is assigned in onCreate, so it is never null here, unlike the online
        // player.
        mediaPlayer_offline.release();
        // Facebook Adsence

        if (adView != null) {
            adView.destroy();
        }
//############################################################################################
    }// the end onDestroy
}
