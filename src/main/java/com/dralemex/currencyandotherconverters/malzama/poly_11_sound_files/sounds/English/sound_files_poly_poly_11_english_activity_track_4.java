/*
 * Plays one audio track either streamed from the remote address in ViewURL or from a local copy
 * that the system DownloadManager saves in the public Documents folder, and each source has its
 * own MediaPlayer, play/pause image, seek bar and time labels. onCreate wires the buttons and
 * prepares the offline player at once, while the online player is only built when listen_online is
 * pressed. While a player is playing, a Handler reposts a Runnable every second to move its seek
 * bar and time label, and each player is rebuilt after it finishes playing. A BroadcastReceiver
 * hears that the download has finished and prepares the offline player again, while the lifecycle
 * callbacks pause the players, restore hidden buttons, reload the banner ad and release the
 * players.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_11_sound_files.sounds.English;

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

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.facebook.ads.AdSize;
import com.facebook.ads.AudienceNetworkAds;
import com.dralemex.currencyandotherconverters.R;
import com.dralemex.currencyandotherconverters.Sd__card_mp3__Activity;
import com.dralemex.currencyandotherconverters.malzama.poly_11_sound_files.sounds.English_sound_files_poly_11_activity;

import java.io.File;
import java.io.IOException;

/*This activity will be used for ONLINE plus OFFLINE*/
public class sound_files_poly_poly_11_english_activity_track_4 extends AppCompatActivity {
    private ImageView imagePlayPause,imagePlayPause_offline;
    private TextView textCurrentTime,textCurrentTime_offline, textTotalDuration,textTotalDuration_offline,file_name;
      private SeekBar playerSeekBar,PlayerSeekBar_offline;
    /**
     * The same address is used as the streaming data source and as the DownloadManager source, so
     * both modes get the same track.
     */
    String ViewURL = "https://drive.google.com/uc?export=download&id=1e0GUIZg8eVMyuWxI1ExYYZ8kxN1RxKM-";
    private MediaPlayer mediaPlayer_online,mediaPlayer_offline;
    /**
     * Set by listen_online and cleared in onPrepared or onPause; while true, the play/pause button
     * does not call start itself, because onPrepared will start playback once the stream is ready.
     */
    private boolean start_online_when_prepared;
    public long currentDuration;
    public SeekBar seekBar,seekBar_offline;
    private ProgressBar progressBar;


    /**
     * Only a bare name, not a path; its string form is shown as the title and passed as the
     * download's file name, so both stay in step.
     */
    File file = new File("poly 11 English track 4.mp3");
    //For offline
     File offline_URL = new File(Environment.getExternalStorageDirectory()+"/Documents/" + file);
    String description = "";
    Button download_mp3_btn,open_mp3_storage,listen_current_downloaded_mp3,listen_online;
    public long CurrentDuration_offline;

    /**
     * Both handlers are created while the activity is built on the main thread, so the posted
     * updaters run there and may touch views directly.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();

    //Facebook ads
    private com.facebook.ads.AdView adView;
    FrameLayout ad_view_container;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sound_files_main_screen_activity);

        file_name= findViewById(R.id.file_name_online_offline_screen);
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
        //Remove Action Bar
        ActionBar actionBar =getActionBar();
        if (actionBar !=null)
        {
            actionBar.hide();
        }

        progressBar = findViewById(R.id.progressbar);
        // Start state: every player control is hidden and only the title, download, listen online
        // and open storage buttons remain, until the user picks a mode.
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

        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Pausing removes the pending updater so the once-a-second loop stops, and the
                // download and storage buttons come back while the stream is paused.
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);

 } else {
                    // If the user taps before the stream is prepared, start is skipped here and
                    // left to onPrepared; calling start on an unprepared player would put it in an
                    // error state.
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

        // Progress is a percentage out of 100, so the target is a hundredth of the duration times
        // progress, e.g. a 250000 ms track at progress 40 gives 2500 * 40 = 100000 ms.
        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                seekBar = (SeekBar) view ;
                playPosition = (mediaPlayer_online.getDuration()/100) * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                // Returning false leaves the touch unconsumed, so the SeekBar still moves its own
                // thumb.
                return false;

            }
        });

        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                seekBar_offline = (SeekBar) view;
                // Same percentage-to-milliseconds mapping as the online seek bar, using the
                // offline player's duration.
                PlayPosition_offline_int =
                        (mediaPlayer_offline.getDuration()/100) * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });

          //Code below is for OFFLINE-MP3
        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    // Downloads only when storage write permission is held; otherwise the request
                    // result arrives in onRequestPermissionsResult, which starts the download on a
                    // grant.
                    if (checkPermission()) {
                        startDownload(ViewURL);
                        listen_online.setVisibility(View.GONE);
                        open_mp3_storage.setVisibility(View.GONE);
                        download_mp3_btn.setVisibility(View.GONE);
                        listen_current_downloaded_mp3.setVisibility(View.GONE);
                        updateSeekBar_offline();
                        Toast.makeText(sound_files_poly_poly_11_english_activity_track_4.this, R.string.please_waite, Toast.LENGTH_LONG).show();

 } else
                    {
                        requestPermission(); }
                }
        });

        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The player is built and prepareAsync is called before the flag is set; this
                // still works because onPrepared is delivered later through the main thread's
                // message loop, after this click handler returns.
                Online_prepareMediaPlayer();
                start_online_when_prepared = true;
                imagePlayPause.setImageResource(R.drawable.pause);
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
                // These are hidden before leaving; onRestart shows them again when coming back to
                // this screen.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
                Intent test_file_Activity = new Intent(sound_files_poly_poly_11_english_activity_track_4.this, Sd__card_mp3__Activity.class);
                startActivity(test_file_Activity);
            }
        });

        //Set up progress
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);

        //Display file name
        String file_name_for_display = String.valueOf(file);
        file_name.setText(file_name_for_display);

        //For OFFLINE
        Offline_prepareMediaPlayer();

        //Facebook
        ads();

     }

    /**
     * Toggles offline playback, then shows the offline controls and hides the online ones and the
     * choice buttons.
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
        // INVISIBLE rather than GONE keeps the online controls' layout space, so the offline panel
        // does not shift.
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
     * Builds a fresh offline player on the local file; it is called from onCreate, after each
     * completion and after a download finishes.
     */
    private void Offline_prepareMediaPlayer() {
        if (mediaPlayer_offline != null) {
            // The old updater is removed before release, since it would otherwise query a released
            // player a second later.
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();
        //Code for AUDIO 2 and PlayerSeekBar_offline
        mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mediaPlayer, int i) {
                PlayerSeekBar_offline.setSecondaryProgress(i);
            }
        });
        mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                // Completion resets the seek bar and labels and shows the listen button again so
                // the track can be replayed from the start.
                PlayerSeekBar_offline.setProgress(0);
                imagePlayPause_offline.setImageResource(R.drawable.play);
                textCurrentTime_offline.setText(R.string.zero);
                textTotalDuration_offline.setText(R.string.zero);
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                //Reset player
                mediaPlayer.reset();
                progressBar.setVisibility(View.INVISIBLE);
                //Prepare the media player for the APP to listen again
                Offline_prepareMediaPlayer();
             }
        });
        try {
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));
            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    // Duration is only known once preparation is done, so the total label is
                    // filled here and not when the data source is set.
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();
                    }
            });
            // prepareAsync returns at once; onPrepared runs later, and until then start must not
            // be called.
            mediaPlayer_offline.prepareAsync();
            } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
             // On an IOException the listen-downloaded button is hidden, so the user cannot start
             // a player that has no data.
             listen_current_downloaded_mp3.setVisibility(View.GONE);
         }
    }

    /**
     * Builds a fresh streaming player on ViewURL, releasing any earlier one first; called from
     * listen_online and after each completion.
     */
    private void Online_prepareMediaPlayer() {
        if (mediaPlayer_online != null) {
            handler.removeCallbacks(updater);
            mediaPlayer_online.release();
        }
        mediaPlayer_online = new MediaPlayer();
        mediaPlayer_online.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mediaPlayer, int i) {
                // The buffering percent is shown as secondary progress, which fits the seek bar's
                // maximum of 100.
                playerSeekBar.setSecondaryProgress(i);
            }
        });
        mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                playerSeekBar.setProgress(0);
                imagePlayPause.setImageResource(R.drawable.play);
                textCurrentTime.setText(R.string.zero);
                textTotalDuration.setText(R.string.zero);

                //Reset player
                mediaPlayer.reset();

                //Prepare the media player for the APP to listen again
                Online_prepareMediaPlayer();
            }
        });
        try {
            mediaPlayer_online.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer_online.setDataSource(ViewURL);
            mediaPlayer_online.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    // Playback starts here once the stream is prepared, if listen_online
                    // asked for it.
                    if (start_online_when_prepared) {
                        start_online_when_prepared = false;
                        mediaPlayer_online.start();
                    }
                    // Fills the total time label once the stream's length is known, and starts the
                    // seek bar loop, which does nothing unless playback has started.
                    textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));
                    //SeekBar
                    updateSeekBar();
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
     * Progress is position over duration times 100, e.g. 30000 ms of 120000 ms gives 0.25 * 100 =
     * 25; the next run is posted only while playing, so the loop ends by itself when playback
     * stops.
     */
    private void updateSeekBar() {
        if (mediaPlayer_online.isPlaying()) {
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            handler.postDelayed(updater,1000);
        }
    }

    /**
     * Each run first reschedules itself through updateSeekBar and then refreshes the current time
     * label from the player's position.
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
     * Offline counterpart of updateSeekBar, with the same percent math and one-second repost while
     * playing.
     */
    private void updateSeekBar_offline() {
        if (mediaPlayer_offline.isPlaying()) {
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
            handler_offline.postDelayed(updater_offline,1000); }
    }

    /**
     * Same loop as updater, driving the offline seek bar and current time label.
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
     * Formats as minutes and zero-padded seconds, with hours only when nonzero, e.g. 65000 ms
     * gives 0 hours, 1 minute, 5 seconds, so "1:05", and 3725000 ms gives "1:2:05", as minutes are
     * not padded.
     */
    private String milliSecondToTimer(long milliSeconds) {
        String timerString = "";
        String secondsString;

        int hours = (int) (milliSeconds/(1000 * 60 * 60));
        int minutes = (int)(milliSeconds % (1000*60*60)) / (1000 * 60);
        int seconds = ((int) (milliSeconds % (1000 * 60 * 60)) % (1000 * 60) / 1000);

        if (hours > 0) {
            timerString = hours + ":";

        }
        if (seconds < 10) {
            secondsString = "0" + seconds;
        } else {
            secondsString = "" + seconds;
        }

        timerString = timerString + minutes + ":" + secondsString;
        return timerString;
    }


    /**
     * Holds -1 until enqueue returns the real id, which onComplete compares against.
     */
    private long downloadId = -1;

    /**
     * ACTION_DOWNLOAD_COMPLETE is received for any finished download, but only the one enqueued
     * here is handled, since the download id is compared.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver()
    {
        public void onReceive(Context ctxt, Intent intent)
        {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            // Once the file is on disk the listen button is offered, and the offline player is
            // prepared again so it now reads the downloaded file.
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            updateSeekBar_offline();
            Offline_prepareMediaPlayer();
            }
    };

    private static final int PERMISSION_REQUEST_CODE = 1;
    public int PlayPosition_offline_int,playPosition;

    /**
     * Reports whether write access to external storage is granted right now.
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
        // The request code 1 is what onRequestPermissionsResult matches to resume the download.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

   //Start Download
    public void startDownload(String viewURL) {
        // Either plays an existing local copy or enqueues a download of viewURL into the public
        // Documents folder under the track's name.
        DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri;
        uri = Uri.parse(viewURL);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        // An existing copy is played at once instead of being downloaded again.
        if (offline_URL.exists())
        {
            Toast.makeText(this,R.string.mp3_exist,Toast.LENGTH_SHORT).show();
            offline_mp3_method();

        }
        else {
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            // The download may run over Wi-Fi or mobile data.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));

            // The returned id is stored so the receiver handles only this download's completion
            // broadcast.
            downloadId = manager.enqueue(request);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // The receiver is registered only on KitKat or newer; on older versions onComplete
                // is never called.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
         }
    }

    @Override
    public void onBackPressed() {
        // Only the online player is paused here; the offline one is paused in onPause as the
        // activity leaves the screen.
        Intent classes_11_Activity = new Intent(sound_files_poly_poly_11_english_activity_track_4.this, English_sound_files_poly_11_activity.class);
               if (mediaPlayer_online != null && mediaPlayer_online.isPlaying()) {
            mediaPlayer_online.pause();
        }
        // Back instead opens the list screen as a new activity.
        classes_11_Activity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(classes_11_Activity);
        finish();
     }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only request code 1 is handled; a grant resumes the download that the click could not
        // start.
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // An empty results array, as for an interrupted request, counts as a refusal.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startDownload(ViewURL);

                } else {
                    Toast.makeText(this,R.string.allow_please, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    //Ads
    private void ads() {
        // The Audience Network SDK is initialized before the banner is built and added to the ad
        // container.
        AudienceNetworkAds.initialize(this);
        ad_view_container = (FrameLayout) findViewById(R.id.ad_view_container);
        adView = new com.facebook.ads.AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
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
            // listen_online comes back only if no online player has been built yet; once one
            // exists this button stays gone.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            if (offline_URL.exists()) {
                // The listen-downloaded button is shown only when the local file exists.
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
        // The storage button is made visible whenever the screen is left.
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online!=null){
            // Clearing the flag keeps a pending onPrepared from starting the stream while the
            // screen is not visible.
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
            imagePlayPause.setImageResource(R.drawable.play);
        }

        if (mediaPlayer_offline!=null){
            imagePlayPause_offline.setImageResource(R.drawable.play);
            if (mediaPlayer_offline.isPlaying()) {
                mediaPlayer_offline.pause();
            }
         }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending updaters are removed first, since they would otherwise run against players
        // released below.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        // The online player only exists once the user has chosen to listen online
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        // No null check is needed because Offline_prepareMediaPlayer, called from onCreate, always
        // assigns this player before anything can fail.
        mediaPlayer_offline.release();

        if (adView != null) {
            adView.destroy();
        }

      }

}
