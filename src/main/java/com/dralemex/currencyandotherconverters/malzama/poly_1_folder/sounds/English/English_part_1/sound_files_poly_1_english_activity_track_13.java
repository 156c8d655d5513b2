package com.dralemex.currencyandotherconverters.malzama.poly_1_folder.sounds.English.English_part_1;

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

public class sound_files_poly_1_english_activity_track_13 extends AppCompatActivity {
    /**
     * The same address serves both streaming and the download request.
     */
    String ViewURL = "https://media.example/uc?export=download&id=FILE_ID";// online mp3
    /**
     * This is used only for its name, which is the label shown on screen and the file name the
     * download is saved under.
     */
    File file = new File("poly 1 English track 13.mp3");
    /**
     * This path has to match the download destination below (the public Documents directory plus
     * the same file name). The existence check and the offline player both read from it.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);// offline mp3
    Button download_mp3_btn, listen_current_downloaded_mp3, listen_online, open_mp3_storage;
    String description = "";
    public int PlayPosition_offline_int;
    public long CurrentDuration_offline;
    public SeekBar seekBar, seekBar_offline;
    /**
     * These Handlers are created with the activity on the main thread, so the updaters run where
     * views may be changed.
     */
    private final Handler handler = new Handler(), handler_offline = new Handler();
    private TextView textCurrentTime, textTotalDuration,file_name, textCurrentTime_offline, textTotalDuration_offline;
    private SeekBar playerSeekBar, PlayerSeekBar_offline;
    private ProgressBar progressBar;
    public long currentDuration;
    public int playPosition;
    private ImageView imagePlayPause, imagePlayPause_offline;
    private MediaPlayer mediaPlayer_online, mediaPlayer_offline;
    private boolean start_online_when_prepared;
    //**************************** Facebook ads *************************/
    private AdView adView;
    FrameLayout ad_view_container;
    /**
     * This value must match the check in onRequestPermissionsResult, or the result is ignored.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sound_files_main_screen_activity);
        //************************************************ 's some elements ids ************************************************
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

        // To hide status bar
        View decor_view = getWindow().getDecorView();
        // This hides the status bar for this screen.
        decor_view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);

        //To hide tilte bar
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        progressBar = findViewById(R.id.progressbar);
        progressBar.setVisibility(View.GONE);
        //**************************************** Hide views ****************************************
        imagePlayPause.setVisibility(View.GONE);
        imagePlayPause_offline.setVisibility(View.GONE);
        textCurrentTime.setVisibility(View.GONE);
        textCurrentTime_offline.setVisibility(View.GONE);
        textTotalDuration.setVisibility(View.GONE);
        textTotalDuration_offline.setVisibility(View.GONE);
        playerSeekBar.setVisibility(View.GONE);
        PlayerSeekBar_offline.setVisibility(View.GONE);
        listen_current_downloaded_mp3.setVisibility(View.GONE);

        //**************************************** media player controller****************************************
        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This button stays hidden until the listen-online handler has built
                // mediaPlayer_online, so the player exists whenever this runs.
                if (mediaPlayer_online.isPlaying()) {
                    // Dropping the pending tick freezes the bar and the time text at the pause
                    // point.
                    handler.removeCallbacks(updater);//handler to update the seek bar.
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
                    updateSeekBar();
                }
            }
        });


        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The offline play/pause button becomes visible only through offline_mp3_method,
                // after the offline player was created in onCreate.
                if (mediaPlayer_offline.isPlaying()) {
                    handler_offline.removeCallbacks(updater_offline);//handler to update the seek bar.
                    mediaPlayer_offline.pause();
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                } else {
                    mediaPlayer_offline.start();
                    imagePlayPause_offline.setImageResource(R.drawable.pause);
                    updateSeekBar_offline();
                }
            }
        });
        //**************************************** when seek bar controller touch to make positive move.************************
        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // To get position of seek bar.
                seekBar = (SeekBar) v;
                // The bar's max is 100, so each progress step is one hundredth of the track, with
                // integer division. Example: a 185,000 ms track gives 1,850 ms per step, so
                // progress 40 seeks to 74,000 ms. Returning false lets the SeekBar still handle
                // the touch and move its thumb.
                playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                return false;
            }
        });

        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // To get position of seek bar.
                seekBar_offline = (SeekBar) v;
                // Same percentage-to-milliseconds mapping as the online bar: duration / 100 *
                // progress, where any remainder of the duration is dropped.
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });
        //**************************************** Downloading File ****************************************
        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Downloading to public storage needs WRITE_EXTERNAL_STORAGE. Without it, the
                // permission is requested, and a grant starts the download from
                // onRequestPermissionsResult instead of from here.
                if (checkPermission()) {
                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    // This posts a tick only if the offline player is already playing; otherwise
                    // it does nothing.
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_1_english_activity_track_13.this, R.string.please_waite, Toast.LENGTH_LONG).show();
                } else {
                    requestPermission();
                }

            }
        });
        //**************************************** Listen Online on [click] ****************************************
        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click builds a new player. Preparation is asynchronous, and its onPrepared
                // callback starts playback and the seek bar loop.
                Online_prepareMediaPlayer();// 1'st method.
                start_online_when_prepared = true;
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);// to update the delay.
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
        //**************************************** Listen Current Download mp3 on [click] ****************************************
        listen_current_downloaded_mp3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                offline_mp3_method();
            }
        });
        //**************************************** Open Current Download mp3 on [click] ****************************************
        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
                Intent intent = new Intent(sound_files_poly_1_english_activity_track_13.this, Sd__card_mp3__Activity.class);
                startActivity(intent);

            }
        });
        //**************************************** initialize seek bar ****************************************
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);
        //**************************************** To display the name of file in a text view ****************************************
        String s = String.valueOf(file);
        // The displayed name is the file name the download is saved under.
        file_name.setText(s);
        // The offline player is built up front, so the offline controls and onDestroy can use it
        // without a null check. If setDataSource throws an IOException, it is ignored and the
        // player stays unprepared.
        Offline_prepareMediaPlayer();// 1'st method.
        ads();// 2'nd method
    }

    //**************************************** Private methods are written here ****************************************
    //***************************************** Offline method code start here ****************************************
    // To make another seek bar to listen or stop listening mp3
    private void offline_mp3_method() {
        // This toggles the offline player. It assumes mediaPlayer_offline has finished preparing
        // from a file that exists.
        progressBar.setVisibility(View.INVISIBLE);
        if (mediaPlayer_offline.isPlaying()) {
            handler_offline.removeCallbacks(updater_offline);// to update the delay.
            mediaPlayer_offline.pause();
            imagePlayPause_offline.setImageResource(R.drawable.play);
            updateSeekBar_offline();
        } else {// condition have to be applied in oder to make it play if is not playing
            mediaPlayer_offline.start();
            imagePlayPause_offline.setImageResource(R.drawable.pause);
            updateSeekBar_offline();
        }
        imagePlayPause_offline.setVisibility(View.VISIBLE);
        textCurrentTime_offline.setVisibility(View.VISIBLE);
        textTotalDuration_offline.setVisibility(View.VISIBLE);
        PlayerSeekBar_offline.setVisibility(View.VISIBLE);
        // to hide unnecessary
        imagePlayPause.setVisibility(View.INVISIBLE);
        textCurrentTime.setVisibility(View.INVISIBLE);
        textTotalDuration.setVisibility(View.INVISIBLE);
        playerSeekBar.setVisibility(View.INVISIBLE);
        download_mp3_btn.setVisibility(View.GONE);
        listen_online.setVisibility(View.GONE);
        open_mp3_storage.setVisibility(View.GONE);
        listen_current_downloaded_mp3.setVisibility(View.GONE);
    }

    //**************************************** Offline prepare media player****************************************
    // in order to prepare media player to get the offline mp3
    private void Offline_prepareMediaPlayer() {
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();
        try {
            // set the audio stream type of media player as music
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL)); // set the audio file url to media player
            // set the media player on prepared event listener(OnPreparedListener)
            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // display the total duration of mp3 in text view
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    // Right after preparing, the player is not yet playing, so this only starts
                    // the loop if playback has already begun.
                    updateSeekBar_offline();
                }
            });
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    PlayerSeekBar_offline.setSecondaryProgress(percent);// to show the buffered percentage
                }
            });
            //**************************************** Codes end here when the seek bar in completed listening mp3 ****************************************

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
            // preparing the audio player for playback in background
            mediaPlayer_offline.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }
    //*****************************************  Offline prepare media player SS ****************************************

    //***************************************** Online prepare media player SS ****************************************
    private void Online_prepareMediaPlayer() {
        if (mediaPlayer_online != null) {
            handler.removeCallbacks(updater);
            mediaPlayer_online.release();
        }
        mediaPlayer_online = new MediaPlayer();
        try {
            // set the audio stream type of media player as music
            mediaPlayer_online.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer_online.setDataSource(ViewURL); // set the audio file url to media player
            // set the media player on prepared event listener(OnPreparedListener)
            mediaPlayer_online.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    // Playback starts as soon as preparation completes, so the user does not have
                    // to tap again.
                    if (start_online_when_prepared) {
                        start_online_when_prepared = false;
                        mediaPlayer_online.start();
                    }
                    // display the total duration of mp3 in text view
                    textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));
                    updateSeekBar();// to make float and int numbers in to percentage and update
                }
            });
            mediaPlayer_online.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    playerSeekBar.setSecondaryProgress(percent);// to show the buffered percentage
                }
            });
            //**************************************** Codes start here to handle when the seek bar in completed listening mp3 ****************************************
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    //**************************************** To return back to start position ****************************************
                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);
                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);
                    mp.reset();
                    Online_prepareMediaPlayer();
                }
            });
            // preparing the audio player for playback in background
            mediaPlayer_online.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
        }
    }
    //**************************************** Online prepare media player SS ****************************************

    //**************************************** updating the current time after positive move **************************************
    private void updateSeekBar() {
        if (mediaPlayer_online.isPlaying()) {
            // The float cast keeps the division from truncating to 0. Example: 74,000 / 185,000 =
            // 0.4, times 100 gives progress 40. The next tick is posted only while playing, so the
            // one-second loop ends by itself once playback pauses or stops.
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            handler.postDelayed(updater, 1000);
        }
    }

    private void updateSeekBar_offline() {
        if (mediaPlayer_offline.isPlaying()) {
            // Offline twin of the online refresh: same percentage math, reposted every 1000 ms
            // only while the offline player is playing.
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
            handler_offline.postDelayed(updater_offline, 1000);
        }
    }

    /**
     * Hours appear only when at least one full hour has passed; minutes are not zero-padded, and
     * seconds always have two digits. Examples: 65,000 ms gives "1:05", and 3,725,000 ms gives
     * "1:2:05".
     */
    private String milliSecondToTimer(long milliSecond) {// long for time
        String timerString = "";
        String secondString;
        int hours = (int) (milliSecond / (1000 * 60 * 60));
        int minute = (int) (milliSecond % (1000 * 60 * 60) / (1000 * 60));
        int second = (int) ((milliSecond % (1000 * 60 * 60)) % (1000 * 60) / 1000);
        if (hours > 0) {
            timerString = hours + ":";
        }
        if (second < 10) {
            secondString = "0" + second;
        } else {
            secondString = "" + second;
        }
        timerString = timerString + minute + ":" + secondString;
        return timerString;
    }
    //*************************************** To update TextView while Seek bar is moving SS ****************************************

    //**************************************** Main codes for downloading file start here ****************************************
    public void startDownload(String url) {
        DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);// to parse and get ViewURL
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        //**************************************** To check if the mp3 is downloaded SS or it's not.  SS ****************************************
        if (offline_URL.exists()) {
            Toast.makeText(this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            //****************************************  seek bar becomes visible if the status is successful ****************************************
            offline_mp3_method();
        } else {
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));// it's description
            request.setAllowedNetworkTypes(
                    DownloadManager.Request.NETWORK_WIFI
                            | DownloadManager.Request.NETWORK_MOBILE
            );// You can set Request network Types to WiFi and/ or mobile Data:
            // The destination directory and name must stay in step with offline_URL, or the
            // existence check and the offline player will not find the file.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            downloadId = downloadManager.enqueue(request);// which is downloadManager object.
            // The completion receiver is registered only on API 19 and above, and only when a
            // download was actually enqueued.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    private long downloadId = -1;

    //Broadcast receiver to get notification about completed downloads
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        public void onReceive(Context ctxt, Intent intent) {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
            //**************************************** Change seek bar visibility when it's finished ****************************************
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            // This only posts a tick if the offline player is currently playing.
            updateSeekBar_offline();
            // Re-preparing points a new offline player at the file that now exists. The one built
            // in onCreate may have had nothing to load.
            Offline_prepareMediaPlayer();
        }
    };
    //**************************************** Main codes for downloading file end here ****************************************
    //**************************************** Go to previous Activities codes start here when [back] button  ****************************************
    public void onBackPressed() {
        // called the [back] button.
        Intent intent = new Intent(sound_files_poly_1_english_activity_track_13.this, sound_poly_1_part_1_english_activity.class);
        // The online player exists only after online listening has started, hence the null check.
        if (mediaPlayer_online != null)
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();

            }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    //**************************************** Go to previous Activities codes end here ****************************************
    private boolean checkPermission() {
        // This returns true only when the permission is currently granted.
        return ContextCompat.checkSelfPermission(sound_files_poly_1_english_activity_track_13.this, WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);// pass code, as arg to CheckPermission Override
    }

    //**************************************** Ask the permission start here to open mp3 file or make request ****************************************
    // Handles the result of the permission request
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // The result arrays are empty when the request is interrupted, so the length is
            // checked before index 0 is read.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startDownload(ViewURL);
            } else {
                Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();
            }
        }
    }
    //**************************************** Ask the permission end here ****************************************

    private void ads() {
        //**************************************** facebook codes start here start  ****************************************
        AudienceNetworkAds.initialize(this);
        //**************************************** facebook codes start banner here  ****************************************
        // Instantiate an AdView view
        ad_view_container = findViewById(R.id.ad_view_container);
        // The banner placement id is read from string resources.
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        // Find the Ad Container
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        // Add the ad view to your activity layout
        adContainer.addView(adView);
        // Request an ad
        adView.loadAd();
    }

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

    @Override
    protected void onPause() {
        super.onPause();
        // Both players are paused when the activity leaves the foreground; the offline one always
        // exists from onCreate.
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null) {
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
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        // the online player only exists once online listening was started
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        // No null check is needed because onCreate always creates the offline player.
        mediaPlayer_offline.release();
        if (adView != null) {
            adView.destroy();
        }
    }

    //**************************************** Here Runnable is an other class which is going to be implemented ****************************************
    private final Runnable updater = new Runnable() {// updater is object of inner class, which is assigned to object
        // Each run calls updateSeekBar, which reposts this Runnable, so the bar and time refresh
        // once a second until playback stops or the callbacks are removed.
        public void run() {
            updateSeekBar();// to update int into percentage from float. After then it is over implement updateSeekBar()
            currentDuration = mediaPlayer_online.getCurrentPosition();// to get duration
            textCurrentTime.setText(milliSecondToTimer(currentDuration));
        }
    };
    private final Runnable updater_offline = new Runnable() {// updater is object of inner class, which is assigned to object
        // Offline counterpart: it reposts itself through updateSeekBar_offline while the offline
        // player plays.
        public void run() {
            updateSeekBar_offline();// to update int into percentage from float. After then it is over implement updateSeekBar()
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();// to get duration
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };
}
