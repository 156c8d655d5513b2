/*
 * Plays one audio track either by streaming it from a remote URL or from a copy saved in the
 * public Documents folder, and downloads that copy on request. Two MediaPlayers, each with its own
 * Handler and Runnable, drive two separate sets of controls, and each Runnable reposts itself
 * every second while its player is playing to move the seek bar and the time label. A download
 * goes through the system DownloadManager, and a receiver matched by download id then shows the
 * offline controls and prepares the offline player again against the saved file. Lifecycle
 * callbacks pause playback, restore buttons after the storage screen, reload the banner ad and
 * release both players.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_10_sound_files.sounds.English;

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
import com.dralemex.currencyandotherconverters.malzama.poly_10_sound_files.sounds.English_sound_files_poly_10_activity;

import java.io.File;
import java.io.IOException;

public class sound_files_poly_poly_10_english_activity_track_14 extends AppCompatActivity {
    /**
     * The online player is created only when the listen-online button is pressed and is rebuilt on
     * every press; the offline player is created in onCreate and rebuilt after a download finishes
     * and after each playback completes.
     */
    private MediaPlayer mediaPlayer_online, mediaPlayer_offline;
    /**
     * Set by the listen-online button so that onPrepared starts playback once the async prepare
     * ends; the play/pause button checks it so it does not call start on a player that is still
     * preparing, and onPause clears it so a prepare finishing in the background does not start
     * sound.
     */
    private boolean start_online_when_prepared;
    private SeekBar playerSeekBar, PlayerSeekBar_offline;
    private ImageView imagePlayPause, imagePlayPause_offline;
    private TextView textCurrentTime,textCurrentTime_offline, textTotalDuration,textTotalDuration_offline,file_name;
    private ProgressBar progressBar;
    Button download_mp3_btn,open_mp3_storage, listen_online,listen_current_downloaded_mp3;
    /**
     * Matched in onRequestPermissionsResult to tell the storage-permission answer apart from other
     * requests.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;
    public SeekBar seekBar,seekBar_offline;
    /**
     * Hold the last position read by the updaters, in milliseconds, before it is formatted for the
     * time labels.
     */
    public long currentDuration,CurrentDuration_offline;
    /**
     * Seek targets in milliseconds, worked out from the seek bar percentage in the touch
     * listeners.
     */
    public int playPosition,PlayPosition_offline_int;
    /**
     * Streamed directly by the online player and also handed to DownloadManager as the download
     * source.
     */
    String ViewURL="https://drive.google.com/uc?export=download&id=12uJLs8l5bczzXhiACd38ANraXQ9TJJbG";
    /**
     * Relative File holding only the track name, so its string form is the bare name; it serves as
     * the download file name and as the label shown on screen.
     */
    File file=new File("poly 10 English track 14.mp3");
    /**
     * Resolves to the same place startDownload writes to, the public Documents directory plus the
     * track name, so the offline player and the exists checks all look at the downloaded copy.
     */
    File offline_URL =new File(Environment.getExternalStorageDirectory()+"/Documents/"+file);
    String description = "";
    /**
     * Both handlers are created on the main thread, so the updaters they post run there and can
     * touch the views.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();
    private AdView adView;
    FrameLayout ad_view_container;


    /**
     * Both updaters follow one loop: updateSeekBar posts the updater after 1000 ms, the updater
     * calls updateSeekBar again and refreshes the time label, and the loop ends once the player
     * stops playing or its callbacks are removed.
     */
    private final Runnable updater = new Runnable() {
        @Override
        public void run() {
            updateSeekBar();
            currentDuration = mediaPlayer_online.getCurrentPosition();
            textCurrentTime.setText(milliSecondToTimer(currentDuration));
        }
    };private final Runnable updater_offline = new Runnable() {
        @Override
        public void run() {
            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };

    /**
     * Holds -1 until a download is enqueued; the receiver ignores any completion broadcast whose
     * id differs.
     */
    private long downloadId = -1;

    /**
     * Runs when the system reports a finished download; only the id enqueued by this screen passes
     * the check.
     */
    BroadcastReceiver onComplete=new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(context, R.string.finished,Toast.LENGTH_LONG).show();
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            // The offline player is rebuilt after this update, so the file that now exists is
            // picked up as its data source.
            updateSeekBar_offline();
            Offline_prepareMediaPlayer();

        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sound_files_main_screen_activity);
        file_name=(TextView)findViewById(R.id.file_name_online_offline_screen);
        listen_current_downloaded_mp3=(Button)findViewById(R.id.listen_current_downloaded_mp3_btn);
        download_mp3_btn=(Button)findViewById(R.id.download_mp3_btn);
        listen_online=(Button)findViewById(R.id.listen_online);
        open_mp3_storage=(Button)findViewById(R.id.open_mp3_storage);
        imagePlayPause = (ImageView) findViewById(R.id.imagePlayPause);
        imagePlayPause_offline = (ImageView) findViewById(R.id.imagePlayPause_offline);
        textCurrentTime = (TextView) findViewById(R.id.textCurrentTime);
        textCurrentTime_offline = (TextView) findViewById(R.id.textCurrentTime_offline);
        textTotalDuration = (TextView) findViewById(R.id.textTotalDuration);
        textTotalDuration_offline = (TextView) findViewById(R.id.textTotalDuration_offline);
        playerSeekBar = (SeekBar) findViewById(R.id.playerSeekBar);
        PlayerSeekBar_offline = (SeekBar) findViewById(R.id.PlayerSeekBar_offline);

        // Hides the status bar to show the screen full size.
        getWindow().getDecorView().setSystemUiVisibility(View
                .SYSTEM_UI_FLAG_FULLSCREEN);
        // The framework action bar can be null under an AppCompat theme, hence the null check
        // before hiding it.
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        progressBar=(ProgressBar)findViewById(R.id.progressbar);
        progressBar.setVisibility(View.GONE);


        // Both player control sets start hidden; a listen button reveals one of them.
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
                // Pausing first removes the pending updater so the seek bar loop stops, then shows
                // the download and storage buttons again.
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);

                } else {
                    // While the flag is still set, the player has not finished preparing and
                    // onPrepared will start it, so only the icon and buttons change here.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);
                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);

                    // Starts the one-second update loop; it does nothing if the player is not
                    // playing yet.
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
        // Converts the 0 to 100 bar value into milliseconds and seeks; for example a 185000 ms
        // track at progress 40 gives (185000 / 100) * 40 = 74000. Returning false leaves the touch
        // to the SeekBar so its thumb still moves.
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
        // Same percentage-to-milliseconds seek as the online bar, applied to the offline player.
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
            public void onClick(View view) {
                // The download writes to shared storage, so it starts only with the write
                // permission granted; otherwise a permission request is made and
                // onRequestPermissionsResult starts the download if the user grants it.
                if(checkPermission()){
                     startDownload(ViewURL);
                      listen_online.setVisibility(View.GONE);
                      open_mp3_storage.setVisibility(View.GONE);
                      download_mp3_btn.setVisibility(View.GONE);
                      listen_current_downloaded_mp3.setVisibility(View.GONE);

                    // The offline player is usually not playing here, so this call normally posts
                    // nothing.
                    updateSeekBar_offline();
                      Toast.makeText(sound_files_poly_poly_10_english_activity_track_14.this, R.string.please_waite, Toast.LENGTH_LONG).show();

                }
                else{
                    requestPermission();
                }
            }
        });

        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Releases any previous online player and starts a new async prepare; the flag set
                // next makes onPrepared begin playback.
                Online_prepareMediaPlayer();
                start_online_when_prepared = true;

                // The player was just recreated and is not playing yet, so the else branch runs,
                // showing the pause icon before the sound starts.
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
            public void onClick(View view) {
                offline_mp3_method();
            }
        });

        // Hiding these buttons as INVISIBLE rather than GONE marks that the storage screen was
        // opened; onRestart checks that state to bring them back.
        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
                Intent open_storage = new Intent(sound_files_poly_poly_10_english_activity_track_14.this,
                        Sd__card_mp3__Activity.class);
                startActivity(open_storage);
            }
        });
        // A max of 100 lets progress act as a percentage, matching the 0 to 100 buffering percent
        // put into secondary progress.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);
        String name_file=String.valueOf(file);
        file_name.setText(name_file);
        // Prepares the saved copy at start-up so listening offline can begin at once; if the file
        // cannot be set as source, the listen-downloaded button stays hidden.
        Offline_prepareMediaPlayer();
        ads();
    }
    /**
     * Toggles the offline player and switches the screen to the offline controls, hiding the
     * online controls and all four action buttons.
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
     * Any old player has its updater removed before release, so no queued updater reads a released
     * player. Every path assigns a fresh player before the try block, so mediaPlayer_offline is
     * non-null from onCreate onward.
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
                public void onPrepared(MediaPlayer mediaPlayer) {
                    // The duration label is filled once the file is prepared, before anything is
                    // played.
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();
                }
            });
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {
                    PlayerSeekBar_offline.setSecondaryProgress(percent);
                }
            });
            // On completion the controls go back to zero and the player is reset and built again,
            // so the next start plays from the beginning.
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
            // An IOException while setting the source means the saved file could not be opened, so
            // the button to play it is hidden.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }

    }
    /**
     * Builds a new streaming player for the URL; preparation is async, so duration and auto-start
     * wait for onPrepared.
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
                public void onPrepared(MediaPlayer mediaPlayer) {
                    // Clearing the flag here keeps a later prepare, such as the one after
                    // completion, from starting by itself.
                    if (start_online_when_prepared) {
                        start_online_when_prepared = false;
                        mediaPlayer_online.start();
                    }
                    textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));
                    updateSeekBar();
                }
            });
            // Buffering percent is 0 to 100 and goes straight into secondary progress because the
            // bar max is 100.
            mediaPlayer_online.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {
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
                    // Preparing again after completion lets the play button restart the stream
                    // without pressing listen online.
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
     * Turns position into a percentage using float division; for example 30000 ms of 120000 ms
     * gives 0.25 * 100 = 25. Posting the updater only while playing keeps the loop from running
     * when paused.
     */
    private void updateSeekBar() {
        if (mediaPlayer_online.isPlaying()) {
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            handler.postDelayed(updater, 1000);
        }
    }
    private void updateSeekBar_offline() {
        if (mediaPlayer_offline.isPlaying()) {
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
            handler_offline.postDelayed(updater_offline, 1000);
        }
    }

    /**
     * Formats milliseconds as [h:]m:ss, padding only seconds; 65000 gives "1:05" and 3725000 gives
     * hours 1, minutes 125000 / 60000 = 2 and seconds 5, so "1:2:05".
     */
    private String milliSecondToTimer(long milliSecond) {
        String timerString = "";
        String secondString = "";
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
    /**
     * If the copy already exists, nothing is enqueued and it plays locally. Otherwise the file is
     * requested over mobile or Wi-Fi into the public Documents directory under the track name,
     * with a notification that stays after completion.
     */
    public void startDownload(String web_URL){
        DownloadManager downloadManager=(DownloadManager)getSystemService(DOWNLOAD_SERVICE);
        Uri uri=Uri.parse(web_URL);
        DownloadManager.Request request=new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        if(offline_URL.exists()){
                Toast.makeText(sound_files_poly_poly_10_english_activity_track_14.this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
                offline_mp3_method();
        }
        else {
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(sound_files_poly_poly_10_english_activity_track_14.this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // The id returned here is what the completion receiver compares against.
            downloadId = downloadManager.enqueue(request);
            // The receiver is registered only on KitKat and newer, so the offline controls appear
            // automatically only on those versions.
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT){
                registerReceiver(onComplete,new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }

        }
    }

    @Override
    public void onBackPressed() {
        Intent readpage = new Intent(this, English_sound_files_poly_10_activity.class);
        // Back returns to the parent screen, clearing the screens above it, and finishes this one.
        if (mediaPlayer_online != null && mediaPlayer_online.isPlaying()) {
            mediaPlayer_online.pause();
        }
        readpage.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(readpage);
        finish();
    }
    /**
     * Only write access to external storage is checked, since that is what placing the file in the
     * public Documents directory needs.
     */
    private boolean checkPermission() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);

    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // An empty result array means the request was cancelled and is treated the same as a
            // denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startDownload(ViewURL);
            } else {
                Toast.makeText(sound_files_poly_poly_10_english_activity_track_14.this, R.string.allow_please, Toast.LENGTH_SHORT).show();
           }
        }

    }
    /**
     * Initializes the Audience Network SDK, then places a 50 dp banner in the container using the
     * placement id from string resources.
     */
    private void ads() {
        AudienceNetworkAds.initialize(this);
        ad_view_container= (FrameLayout) findViewById(R.id.ad_view_container);
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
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
            // The listen-online button comes back only if no online player has been created, since
            // after one exists its own controls are used instead.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }
        // The banner is reloaded each time the screen comes back into view.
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
     * Pauses both players when the screen leaves the foreground and shows play icons, so the
     * buttons match the paused state on return.
     */
    @Override
    protected void onPause() {
        super.onPause();
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null) {
            // Cleared so an online prepare still running does not start playback while the screen
            // is not visible.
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
    /**
     * Pending updaters are removed before the players are released so no callback runs against a
     * released player. The offline player is released without a null check because onCreate always
     * creates one.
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
            adView.destroy();
        }
    }
}
