/*
 * Plays one audio track either by streaming it from a remote URL or from a copy in the public
 * Documents folder, and can fetch that copy through the system DownloadManager. Two MediaPlayer
 * instances are kept apart, each with its own Handler, Runnable, seek bar and time labels. Each
 * Runnable re-posts itself every second through updateSeekBar or updateSeekBar_offline while its
 * player is playing. onCreate wires the buttons and prepares the offline player at once, but the
 * online player is built only when online listening is chosen. Button visibility is state shared
 * by the click handlers, the download receiver and the lifecycle callbacks, which switch it
 * between modes.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_4_folder.sounds.English.English_part_4;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.annotation.SuppressLint;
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

public class sound_files_poly_4_part_4_english_activity_track_94 extends AppCompatActivity {
    /**
     * Used both as the streaming source for the online player and as the download source passed to
     * startDownload.
     */
    String ViewURL = "https://drive.google.com/uc?export=download&id=DRIVE_FILE_ID";
    Button  listen_online,download_mp3_btn,listen_current_downloaded_mp3,open_mp3_storage;
    private ImageView imagePlayPause,imagePlayPause_offline;
    private ProgressBar progressBar;
    private TextView textCurrentTime, textTotalDuration,textCurrentTime_offline, textTotalDuration_offline,file_name;
    private MediaPlayer mediaPlayer_online,mediaPlayer_offline;
    /**
     * Set when online listening is chosen, so onPrepared starts playback by itself; cleared there
     * once started and also in onPause, so a prepare that finishes after the screen is left stays
     * silent.
     */
    private boolean start_online_when_prepared;
    private SeekBar playerSeekBar, PlayerSeekBar_offline;
    public SeekBar seekBar;
    public SeekBar seekBar_offline;
    public int playPosition;
    public int PlayPosition_offline_int;
    public long currentDuration;
    public long CurrentDuration_offline;
    private static final int PERMISSION_REQUEST_CODE = 1;
    /**
     * A relative File used only for its name: it supplies the download file name, the label text
     * and the last part of offline_URL.
     */
    File file=new File("poly 4  English track 94.mp3");
    /**
     * Resolves to the external storage root plus Documents plus the name above. This is the same
     * place startDownload asks DownloadManager to write to, so exists() here tells whether a
     * download has already finished.
     */
    File offline_URL=new File(Environment.getExternalStorageDirectory() + "/Documents/"+ file);
    String description="";

    private AdView adView;
    FrameLayout ad_view_container;
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();
    /**
     * Runs about once a second while online audio plays: updateSeekBar moves the bar and posts
     * this Runnable again, so the loop ends on its own once the player stops.
     */
    private final Runnable updater = new Runnable() {

        public void run() {
            updateSeekBar();
            currentDuration = mediaPlayer_online.getCurrentPosition();
            textCurrentTime.setText(milliSecondToTimer(currentDuration));
        }
    };
    private final Runnable updater_offline = new Runnable() {

        public void run() {
            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };

    /**
     * onCreate looks up the views, hides the player controls, attaches the listeners, fixes both
     * seek bars to a 0 to 100 scale and prepares the offline player before loading the banner.
     */
    @SuppressLint("ResourceType")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sound_files_main_screen_activity);
        file_name=findViewById(R.id.file_name_online_offline_screen);
        listen_current_downloaded_mp3=findViewById(R.id.listen_current_downloaded_mp3_btn);
        download_mp3_btn=(Button)findViewById(R.id.download_mp3_btn);
        listen_online=(Button)findViewById(R.id.listen_online);
        open_mp3_storage=(Button)findViewById(R.id.open_mp3_storage);
        imagePlayPause = (ImageView)findViewById(R.id.imagePlayPause);
        imagePlayPause_offline = (ImageView)findViewById(R.id.imagePlayPause_offline);
        textCurrentTime = (TextView)findViewById(R.id.textCurrentTime);
        textCurrentTime_offline = (TextView)findViewById(R.id.textCurrentTime_offline);

        textTotalDuration = (TextView)findViewById(R.id.textTotalDuration);
        textTotalDuration_offline =( TextView)findViewById(R.id.textTotalDuration_offline);
        playerSeekBar = (SeekBar)findViewById(R.id.playerSeekBar);
        PlayerSeekBar_offline = (SeekBar)findViewById(R.id.PlayerSeekBar_offline);
        //Hide status bar
        final View decorView = getWindow().getDecorView();
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        //Hide action bar
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        //progress bar download
        progressBar=(ProgressBar)findViewById(R.id.progressbar);
        progressBar.setVisibility(View.GONE);
        //hide elements at the first time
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
                // When paused, the download and storage buttons come back; while playing they stay
                // hidden.
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);
                } else {
                    // While the flag is still set, the player may not be prepared yet. onPrepared
                    // will start it, so only the icon and seek loop are updated here.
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
                 public void onClick(View v) {
                     // mediaPlayer_offline is never null here, because onCreate always calls
                     // Offline_prepareMediaPlayer.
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

        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar = (SeekBar) v;
                // Maps the 0 to 100 bar to milliseconds; dividing first keeps the product in int
                // range. With a 245000 ms track at progress 40: 245000 / 100 = 2450, times 40 =
                // 98000 ms.
                playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                // Returning false lets the SeekBar itself still handle the touch and move its
                // thumb.
                return false;
            }
        });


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

        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The download goes to shared storage, so it needs WRITE_EXTERNAL_STORAGE. Without
                // it, a request is made, and onRequestPermissionsResult starts the download once
                // it is granted.
                if (checkPermission()) {
                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_4_part_4_english_activity_track_94.this, R.string.please_waite, Toast.LENGTH_LONG).show();
                } else {
                    requestPermission();
                }
            }
        });

        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    // Any earlier online player is released and a fresh one is made, so repeated
                    // taps do not stack players.
                    Online_prepareMediaPlayer();
                    start_online_when_prepared = true;
                            // A player just made is not yet playing, so this takes the else
                            // branch: the icon shows pause, and updateSeekBar does nothing until
                            // onPrepared starts playback.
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

        listen_current_downloaded_mp3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    // Toggles the offline player and switches the screen from online controls to
                    // offline controls.
                    offline_mp3_method();
            }
        });


        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
                // The buttons are set INVISIBLE, not GONE; onRestart checks for INVISIBLE on
                // listen_online to know it must show them again.
                Intent intent = new Intent(sound_files_poly_4_part_4_english_activity_track_94.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });

        // Both players' progress values are percentages, so the bars use a maximum of 100.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);
        String x= String.valueOf(file);
        file_name.setText(x);

        // Prepared here so the offline player is ready if the file already exists. If it does not,
        // the IOException branch keeps the offline listen button hidden.
        Offline_prepareMediaPlayer();

        ads();

    }// end create

    /**
     * Either pauses or starts the offline player, then shows only the offline controls. The online
     * controls are made INVISIBLE, so they keep their layout space.
     */
    private void offline_mp3_method(){
        progressBar.setVisibility(View.INVISIBLE);
        if (mediaPlayer_offline.isPlaying()) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.pause();
            imagePlayPause_offline.setImageResource(R.drawable.play);
            // The player is paused, so this call posts nothing; the seek loop stays stopped.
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
         * Any earlier instance is released and its seek loop removed before a new one is made.
         * This method is therefore called again after completion and after a download, to reload
         * the file from disk.
         */
        private void Offline_prepareMediaPlayer() {
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();
        try {
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // The path is read from disk at this point. If no file is there yet, the IOException
            // branch below hides the offline listen button.
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));
            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                @Override
                public void onPrepared(MediaPlayer mp) {
                    // The total length is known only after preparing, so the duration label is
                    // filled in here rather than in onCreate.
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();
                }
            });
            //offline
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                PlayerSeekBar_offline.setSecondaryProgress(percent);
            }
            });
            //offline
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Resets the bar, icon and both labels, and offers the listen button again for
                    // replay.
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                    // The finished player is reset and then replaced by the call below, which
                    // releases it and prepares a new one from the same file.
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
            // The file cannot be opened, so there is nothing to play offline and the listen button
            // stays hidden.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }


    /**
     * Builds a streaming player for ViewURL and prepares it asynchronously. Whether it starts when
     * ready depends on start_online_when_prepared.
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
                    // Only the first prepare after a listen tap starts playback. A player
                    // re-created after completion is prepared but waits for the play icon.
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
                            // percent is the buffered share of the stream, drawn as the bar's
                            // secondary progress on the same 0 to 100 scale.
                            playerSeekBar.setSecondaryProgress(percent);
                        }
                    });
            //online
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        playerSeekBar.setProgress(0);
                        imagePlayPause.setImageResource(R.drawable.play);
                        textCurrentTime.setText(R.string.zero);
                        textTotalDuration.setText(R.string.zero);
                        mp.reset();
                        // A new stream player is prepared so the track can be played again from
                        // the start; the flag is false by now, so it does not start on its own.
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
     * Sets the bar to the played share as a percentage, then posts updater one second later. For
     * example 30000 of 120000 ms gives 0.25, times 100, so progress 25. While paused nothing is
     * posted, so the loop stops.
     */
    private void updateSeekBar() {
        if (mediaPlayer_online.isPlaying()) {
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            handler.postDelayed(updater, 1000);
        }
    }

    /**
     * Same percentage step and one-second re-post as updateSeekBar, but for the offline player,
     * bar and handler.
     */
    private void updateSeekBar_offline() {
        if (mediaPlayer_offline.isPlaying()) {
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
            handler_offline.postDelayed(updater_offline, 1000);
        }
    }

    /**
     * Splits milliseconds into hours, minutes and seconds. The hour part is shown only when
     * non-zero, and only seconds are zero-padded. For example 3725000 ms gives 1 hour, 125000 ms
     * left, so 2 minutes and 5 seconds, which reads "1:2:05"; 65000 ms reads "1:05".
     */
    private String milliSecondToTimer(long milliSecond) {
        String timerString = "";
        String secondString;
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

    public void startDownload(String ViewURL) {
        DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(ViewURL);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // If the file is already in Documents, no download is queued and the existing copy is
        // played instead.
        if (offline_URL.exists()) {
            Toast.makeText(sound_files_poly_4_part_4_english_activity_track_94.this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();

        } else {
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(sound_files_poly_4_part_4_english_activity_track_94.this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI| DownloadManager.Request.NETWORK_MOBILE);
            // The file goes to the public Documents folder under the same name that offline_URL
            // points to, so the offline player finds it there after completion.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // The id is kept so onComplete can ignore completion broadcasts for other downloads.
            downloadId = downloadManager.enqueue(request);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }


    /**
     * Holds -1 until a download is queued. The same -1 is the default that onComplete uses when a
     * broadcast carries no id.
     */
    private long downloadId = -1;

    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctxt, Intent intent) {
            // Download completion broadcasts are system-wide, so only the one matching this
            // screen's queued id is handled.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            updateSeekBar_offline();
            // The file now exists, so the offline player is rebuilt to load it, replacing the one
            // whose earlier source failed.
            Offline_prepareMediaPlayer();
        }
    };

    @Override
    public void onBackPressed() {
        // Returns to the track list screen. FLAG_ACTIVITY_CLEAR_TOP reuses that screen if it is
        // already in the back stack, instead of stacking a new copy.
        Intent intent=new Intent(this,sound_poly_4_part_4_english_activity.class);
        // Only the online player is paused here; finish() leads to onPause, which also pauses the
        // offline player.
        if (mediaPlayer_online != null) {
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    private boolean checkPermission() {
        // Returns true only when the write permission is already granted; any other result gives
        // false.
        int result = ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE);
        if (result == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // On grant the download starts immediately, without another button tap.
            case PERMISSION_REQUEST_CODE:
                // An empty grantResults means the request was interrupted, which is treated the
                // same as a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startDownload(ViewURL);
                } else {
                    Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();
                }
                break;

        }
    }

    private void ads() {
        // The ad library is initialised before the banner view is made. The banner is 50 dp high
        // and is added to its container before loading.
        AudienceNetworkAds.initialize(this);
        ad_view_container = findViewById(R.id.ad_view_container);
        adView = new AdView(this,getString( R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        ad_view_container = findViewById(R.id.ad_view_container);
        ad_view_container.addView(adView);
        adView.loadAd();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Buttons hidden when the storage screen was opened are shown again.
        if (listen_online.getVisibility() == View.INVISIBLE) {
            download_mp3_btn.setVisibility(View.VISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            // listen_online is shown again only if no online player has been made yet; once
            // streaming has started, that button stays hidden.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            // The offline listen button is offered only when the downloaded file is actually on
            // disk.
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
        // Reloads the banner each time the screen returns.
        if (adView != null) {
            adView.loadAd();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The storage button is shown whenever the screen loses focus, whatever mode it was in.
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null) {
            // Clearing the flag stops a stream that is still preparing from starting in the
            // background.
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
            imagePlayPause.setImageResource(R.drawable.play);
        }
        if (mediaPlayer_offline != null) {
            // The icons are reset to play so that, on return, they match the paused players.
            imagePlayPause_offline.setImageResource(R.drawable.play);
            if (mediaPlayer_offline.isPlaying()) {
                mediaPlayer_offline.pause();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending seek updates are removed before the players are released, so no updater touches
        // a released player.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
            // the online player only exists once "listen online" was used
            if (mediaPlayer_online != null) {
                mediaPlayer_online.release();
            }
            // No null check is made here, because onCreate always creates the offline player.
            mediaPlayer_offline.release();
            if (adView != null) {
                adView.destroy();
            }
    }
}
