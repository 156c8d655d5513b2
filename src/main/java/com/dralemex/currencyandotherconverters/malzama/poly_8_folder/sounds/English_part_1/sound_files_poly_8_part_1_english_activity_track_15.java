/*
 * Plays one audio track, either streamed from a remote URL or from a local copy kept under the
 * public Documents folder, and uses DownloadManager to fetch that copy. Two parallel players,
 * online and offline, each have their own Handler and Runnable. The Runnable polls once a second
 * and moves a 0 to 100 seek bar and a time label. Downloading runs from the button through a
 * storage-permission check and startDownload to a broadcast receiver, which rebuilds the offline
 * player and reveals the listen-to-downloaded button. The offline player is prepared in onCreate
 * so an earlier download can be played at once. Lifecycle callbacks pause playback, and onDestroy
 * releases both players.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_8_folder.sounds.English_part_1;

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

public class sound_files_poly_8_part_1_english_activity_track_15 extends AppCompatActivity {
    /**
     * Passed to requestPermissions and matched again in onRequestPermissionsResult; any int works
     * as long as both places use the same value.
     */
    private static final int PERMISSION_REQUEST_CODE =1 ;
    Button download_mp3_btn, listen_online, open_mp3_storage,listen_current_downloaded_mp3;
    //image
    private ImageView imagePlayPause,imagePlayPause_offline;
    //Text views
    private TextView textCurrentTime, textTotalDuration,textCurrentTime_offline, textTotalDuration_offline,file_name;
    //media players
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();
    private MediaPlayer mediaPlayer_online, mediaPlayer_offline;
    /**
     * Set by the listen-online tap so onPrepared starts playback once the asynchronous prepare
     * finishes. While it is true the play/pause tap skips start(), which would otherwise be called
     * on a player still in the preparing state. onPrepared and onPause clear it.
     */
    private boolean start_online_when_prepared;
    // urls
    String ViewURL = "https://drive.google.com/uc?export=download&id=1URD1lOpppv_zPYVkDJsKnw_EfESJhwNd";
    /**
     * Used only as a name: its string form is the label text, the download's destination name and
     * the last part of offline_URL.
     */
    File file = new File("poly 8 English track 15.mp3");
    //SD card mp3 file path
    File offline_URL = new File((Environment.getExternalStorageDirectory() + "/Documents/"+ file));
    String description ="";

    //Seekbars
    public SeekBar seekBar, seekBar_offline;
    /**
     * These are the bound bars; seekBar and seekBar_offline above are just set to whichever bar is
     * touched.
     */
    private SeekBar playerSeekBar, PlayerSeekBar_offline;
    //Current duration
    public int playPosition,PlayPosition_offline_int;
    public long currentDuration;
    public long CurrentDuration_offline;
    //Progress bar
    private ProgressBar progressBar;
    //Ads view
    private AdView adView;
    FrameLayout ad_view_container;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sound_files_main_screen_activity);

        file_name = (TextView) findViewById(R.id.file_name_online_offline_screen);
        //Buttons
        listen_current_downloaded_mp3 = (Button) findViewById(R.id.listen_current_downloaded_mp3_btn);
        download_mp3_btn = (Button) findViewById(R.id.download_mp3_btn);
        listen_online = (Button) findViewById(R.id.listen_online);
        open_mp3_storage = (Button) findViewById(R.id.open_mp3_storage);
        //Images view
        imagePlayPause = (ImageView) findViewById(R.id.imagePlayPause);
        imagePlayPause_offline = (ImageView) findViewById(R.id.imagePlayPause_offline);
        //Text views
        textCurrentTime = (TextView) findViewById(R.id.textCurrentTime);
        textCurrentTime_offline = (TextView) findViewById(R.id.textCurrentTime_offline);
        textTotalDuration = (TextView) findViewById(R.id.textTotalDuration);
        textTotalDuration_offline = (TextView) findViewById(R.id.textTotalDuration_offline);
        //Seekbars
        playerSeekBar = (SeekBar) findViewById(R.id.playerSeekBar);
        PlayerSeekBar_offline = (SeekBar) findViewById(R.id.PlayerSeekBar_offline);
        //Full screen mode
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        //progress bar visibility false
        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        // All player controls start hidden. Until a mode is chosen, only the download,
        // listen-online and storage buttons are visible.
        progressBar.setVisibility(View.GONE);
        //Hide online and offline players
        imagePlayPause.setVisibility(View.GONE);
        imagePlayPause_offline.setVisibility(View.GONE);
        textCurrentTime.setVisibility(View.GONE);
        textCurrentTime_offline.setVisibility(View.GONE);
        textTotalDuration.setVisibility(View.GONE);
        textTotalDuration_offline.setVisibility(View.GONE);
        playerSeekBar.setVisibility(View.GONE);
        PlayerSeekBar_offline.setVisibility(View.GONE);
        listen_current_downloaded_mp3.setVisibility(View.GONE);
        //On click on the button play
        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This button becomes visible only after listen_online has created
                // mediaPlayer_online, so the player is non-null whenever it can be tapped.
                if (mediaPlayer_online.isPlaying()) {
                    // Removing the pending updater stops the one-second polling while paused;
                    // updateSeekBar restarts it when playback resumes.
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);

                } else {
                    // The flag still being true means the player is preparing, so starting is left
                    // to onPrepared; the icon flips to pause either way.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);
                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    // updateSeekBar posts the next tick only if the player is really playing, so
                    // no loop starts during preparation; onPrepared calls it again.
                    updateSeekBar();
                }
            }
        });
        //On click on the button play offline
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
        // Seeks on every touch event the bar receives (down, move, up), using the bar's current
        // progress. Returning false lets the SeekBar still handle the touch and move its thumb.
        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int progress;
                seekBar = (SeekBar) v;
                progress = seekBar.getProgress();
                // Integer math divides the duration by 100 first and then multiplies by the
                // progress. For example, 185,000 ms at progress 40 gives 1,850 × 40 = 74,000 ms,
                // so each step is the duration truncated to whole milliseconds per percent.
                playPosition = ((mediaPlayer_online.getDuration() / 100) * progress);
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                return false;
            }
        });

        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int progress_offline;
                seekBar_offline = (SeekBar) v;
                progress_offline = seekBar_offline.getProgress();
                // Same percent-to-millisecond mapping as the online bar, applied to the offline
                // player.
                PlayPosition_offline_int = ((mediaPlayer_offline.getDuration() / 100) * progress_offline);
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });
        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The download runs only with WRITE_EXTERNAL_STORAGE granted. Otherwise the
                // permission is requested, and onRequestPermissionsResult starts the download
                // itself once it is granted.
                if(checkPermission()) {

                    startDownload(ViewURL);

                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);

                    // Does nothing unless the offline player is already playing, because
                    // updateSeekBar_offline checks isPlaying first.
                    updateSeekBar_offline();

                    Toast.makeText(sound_files_poly_8_part_1_english_activity_track_15.this, R.string.please_waite, Toast.LENGTH_LONG).show();

                } else {

                    requestPermission();

                }

            }
        });
        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Each tap builds a fresh player and starts an asynchronous prepare. Setting the
                // flag afterwards still works because the prepared callback is delivered on this
                // main thread's looper, so it cannot run before this handler returns.
                Online_prepareMediaPlayer();
                start_online_when_prepared = true;
                // The player was just created and is not yet prepared, so isPlaying is false here
                // and the else branch shows the pause icon while onPrepared does the actual start.
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                } else {
                    imagePlayPause.setImageResource(R.drawable.pause);
                    updateSeekBar();
                }

                //Make visible
                imagePlayPause.setVisibility(View.VISIBLE);
                textCurrentTime.setVisibility(View.VISIBLE);
                textTotalDuration.setVisibility(View.VISIBLE);
                playerSeekBar.setVisibility(View.VISIBLE);
                //Make invisible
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
        // The four buttons are made INVISIBLE rather than GONE; onRestart checks listen_online for
        // INVISIBLE to tell that this storage screen was opened and to restore them.
        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //Make invisible
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
                Intent mp3_checker =  new Intent(sound_files_poly_8_part_1_english_activity_track_15.this, Sd__card_mp3__Activity.class);
                startActivity(mp3_checker);


            }

        });
        // Both bars work in percent of the track: updateSeekBar multiplies the position ratio by
        // 100, the touch listeners divide the duration by 100, and buffering percent goes straight
        // into the secondary progress.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);

        String file_name_string =String.valueOf(file);
        file_name.setText(file_name_string);

        // Prepared up front so a file downloaded on an earlier visit can be played. If the file is
        // not there, the IOException path hides the listen-to-downloaded button.
        Offline_prepareMediaPlayer();
        ads();

    }
    private void offline_mp3_method(){

        // Hides the download spinner while keeping its space in the layout.
        progressBar.setVisibility(View.INVISIBLE);

        // Toggles playback. In the pause branch, updateSeekBar_offline does nothing because the
        // player is no longer playing, so the polling stays stopped.
        if (mediaPlayer_offline.isPlaying()) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.pause();
            imagePlayPause_offline.setImageResource(R.drawable.play);
            updateSeekBar_offline();
        } else {
            // Relies on the offline player having finished preparing; the buttons that lead here
            // are shown after a finished download, after completion, or when the file already
            // exists.
            mediaPlayer_offline.start();
            imagePlayPause_offline.setImageResource(R.drawable.pause);
            updateSeekBar_offline();
        }
        // Offline music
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
     * Each call creates a new MediaPlayer and replaces the field. prepareAsync returns at once,
     * and the total-duration label is filled only in onPrepared. An IOException, such as when the
     * file is not there yet, hides the listen-to-downloaded button and leaves the player
     * unprepared.
     */
    private void Offline_prepareMediaPlayer() {
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();
        try {
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            //Here, the file should be there already
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));
            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // The duration is available only after preparing; updateSeekBar_offline then
                    // starts polling if playback has already begun.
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
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() { //Loop from start if finish
                @Override
                public void onCompletion(MediaPlayer mp) {
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                    // reset returns the finished player to idle. Offline_prepareMediaPlayer then
                    // releases it and prepares a new one from the same path, so the next tap plays
                    // from 0 rather than looping automatically.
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
            // This is the case where setDataSource cannot open the path, as when nothing has been
            // downloaded yet.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }
    private void Online_prepareMediaPlayer() {
        if (mediaPlayer_online != null) {
            handler.removeCallbacks(updater);
            mediaPlayer_online.release();
        }
        mediaPlayer_online = new MediaPlayer();
        try {
            mediaPlayer_online.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // Streams directly from the URL, so preparation needs the network. prepareAsync keeps
            // the UI thread free while the stream buffers.
            mediaPlayer_online.setDataSource(ViewURL);
            mediaPlayer_online.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // The flag is cleared before starting. For example, after a completion
                    // rebuilds the player the flag is false, so this callback only fills the
                    // duration and waits for a tap instead of restarting the track.
                    if (start_online_when_prepared) {
                        start_online_when_prepared = false;
                        mediaPlayer_online.start();
                    }
                    textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));
                    updateSeekBar();
                }
            });
            //Show buffering progress on the bar
            mediaPlayer_online.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    playerSeekBar.setSecondaryProgress(percent);
                }
            });
            //Reset text and play button when finished
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() { //Loop from start if finish
                @Override
                public void onCompletion(MediaPlayer mp) {
                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);
                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);
                    // As in the offline player, the rebuilt player is prepared from the URL again.
                    // With the flag now false, the play/pause tap calls start() itself.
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
    private void updateSeekBar() {
        if (mediaPlayer_online.isPlaying()) {
            // Casting to float before dividing keeps the fraction. For example, 74,000 / 185,000 =
            // 0.4 gives progress 40, where integer division would give 0 until the very end.
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            // updater calls this method again, which forms a once-per-second loop that ends by
            // itself once isPlaying turns false.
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
     * Each tick first reschedules through updateSeekBar and then writes the current time, so the
     * time label first changes one second after playback starts.
     */
    private final Runnable updater = new Runnable() {
        @Override
        public void run() {
            sound_files_poly_8_part_1_english_activity_track_15.this.updateSeekBar();
            currentDuration = mediaPlayer_online.getCurrentPosition();
            textCurrentTime.setText(milliSecondToTimer(currentDuration));
        }
    };
    private final Runnable updater_offline = new Runnable() {
        @Override
        public void run() {
            sound_files_poly_8_part_1_english_activity_track_15.this.updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };
    /**
     * Formats milliseconds as m:ss, or h:m:ss when there are hours, with only the seconds
     * zero-padded. For example, 74,000 gives 0 h, 1 min, 14 s, which is "1:14", and 3,725,000
     * gives 1 h, 2 min, 5 s, which is "1:2:05".
     */
    private String milliSecondToTimer(long milli) {
        String timeString = "";
        String secondString;

        int hours = (int) (milli / (1000 * 60 * 60));
        int minutes = (int) (milli % (1000 * 60 * 60)) / (1000 * 60);
        int seconds = (int) ((milli % (1000 * 60 * 60)) % (1000 * 60)) / 1000;

        if (hours > 0) {
            timeString = hours + ":";
        }

        if (seconds < 10) {
            secondString = "0" + seconds;
        } else {
            secondString = "" + seconds;
        }

        timeString = timeString + minutes + ":" + secondString;

        return timeString;
    }

    //Download the mp3 file into the Documents folder

    public void startDownload(String Url) {
        DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(Url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        // The system shows a notification during the download and keeps it after it completes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        // An existing file is never downloaded twice; the local copy is played instead.
        if (!offline_URL.exists()) {
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
            // Saves to the public Documents directory under the same name that offline_URL points
            // to, so the completed file is found there later.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // The id is kept so the receiver can ignore completion broadcasts for any other
            // download.
            downloadId = manager.enqueue(request);
            // Below API 19 no receiver is registered, so the screen is not updated when the
            // download finishes.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        } else {
            Toast.makeText(this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();

        }

    }

    /**
     * -1 means nothing has been enqueued. The receiver is registered only after enqueue has set a
     * real id, so a broadcast without the extra, which reads as -1, does not match.
     */
    private long downloadId = -1;

    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }

            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            // The button is made visible before the player is rebuilt. If opening the file then
            // fails, the IOException path hides it again, so it stays visible only when the file
            // can be opened.
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);

            updateSeekBar_offline();
            // The player built in onCreate could not open the file at that point. Rebuilding it
            // now that the download exists makes the local copy playable.
            Offline_prepareMediaPlayer();

        }
    };
    @Override
    public void onBackPressed() {

        // Make back to poly 8 menu list
        Intent mp3_checker = new Intent(sound_files_poly_8_part_1_english_activity_track_15.this, sound_files_poly_8_part_1_english_activity.class);
        // Only the online player is paused here; the offline one is paused in onPause, which runs
        // as this activity leaves.
        if (mediaPlayer_online != null) {
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
        }
        // Back returns to the parent screen, clearing the screens above it, and finishes this one.
        mp3_checker.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(mp3_checker);
        finish();
    }
    private boolean checkPermission(){

        if(ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED){

            return true;

        }

        return false;
    }

    private void requestPermission(){

        // The answer arrives later in onRequestPermissionsResult with the same request code.
        ActivityCompat.requestPermissions(this,new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},PERMISSION_REQUEST_CODE);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        if(requestCode==PERMISSION_REQUEST_CODE){

            // grantResults is empty when the request is interrupted, so the length is checked
            // before index 0 is read.
            if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                // call download method here again

                startDownload(ViewURL);

            } else {

                Toast.makeText(this,R.string.allow_please, Toast.LENGTH_SHORT).show();
            }

        }
    }
    private void ads(){
        // The ad SDK is initialized before the banner is created and loaded.
        AudienceNetworkAds.initialize(this);

        ad_view_container = (FrameLayout) findViewById(R.id.ad_view_container);
        // The banner's placement id comes from string resources; the view is 50 dp high and is
        // added to the container before loading.
        adView = new AdView(this, (getString(R.string.facebook_banner)), AdSize.BANNER_HEIGHT_50);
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
            // listen_online is shown again only if the online player was never created; once the
            // user has listened online it stays hidden.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }
        if (adView != null){
            // onRestart is always followed by onResume, so on return from another screen loadAd
            // runs here and again in onResume.
            adView.loadAd();
        }

    }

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
        // The storage button is made visible whenever the screen is paused.
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null) {
            // Clearing the flag stops a player that is still preparing when the screen is left
            // from starting by itself in onPrepared.
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
            // The icon is set to play even when the player was already paused, so it matches the
            // paused state on return.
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
        // Pending updaters are removed first, so no tick runs against a released player.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        // The online player only exists once the user listened online
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        // This player always exists because onCreate creates it, so it needs no null check.
        mediaPlayer_offline.release();
        if (adView != null) {
            adView.destroy();

        }
    }

}
