/*
 * Plays one MP3 track either streamed from a remote URL or from a copy saved in the public
 * Documents folder, and fetches that copy through the system DownloadManager. Two independent
 * MediaPlayer instances, online and offline, each have their own Handler, self-rescheduling
 * Runnable, 0–100 seek bar and time labels. The offline player is prepared in onCreate, while the
 * online one is created only when listening online is chosen and starts itself once asynchronous
 * preparation finishes. A download is matched to its completion broadcast by the enqueued id, and
 * the broadcast then re-prepares the offline player from the new file. Lifecycle callbacks pause
 * playback, restore button visibility and release both players.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_8_folder.sounds.English_part_2;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.annotation.SuppressLint;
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

public class sound_files_poly_8_part_2_english_activity_track_29 extends AppCompatActivity {


    private TextView file_name;
    Button download_mp3_btn , listen_current_downloaded_mp3 , listen_online, open_mp3_storage;
    private static final int PERMISSION_REQUEST_CODE = 1;
    private MediaPlayer mediaPlayer_online ,mediaPlayer_offline;
    /**
     * Set to true by the listen-online button. Once prepareAsync finishes, the online onPrepared
     * starts playback and clears it. While it is true, the play/pause button must not call start()
     * on a player that is not yet prepared. onPause also clears it, so a preparation that finishes
     * in the background does not start playback.
     */
    private boolean start_online_when_prepared;
    public long currentDuration,CurrentDuration_offline;
    public SeekBar seekBar,seekBar_offline ;
    public int playPosition,PlayPosition_offline_int;
    private  ImageView imagePlayPause ,imagePlayPause_offline;
    private TextView textCurrentTime, textTotalDuration, textCurrentTime_offline, textTotalDuration_offline;
    private SeekBar playerSeekBar;
    private SeekBar PlayerSeekBar_offline;

    /**
     * One address serves both purposes: it is the streaming source for the online player and the
     * URI handed to DownloadManager.
     */
    String ViewURL = "https://drive.google.com/uc?export=download&id=YOUR_FILE_ID";
    /**
     * This relative File is used only for its name. String.valueOf(file) supplies the on-screen
     * title, the DownloadManager destination name and the suffix of offline_URL.
     */
    File file = new File("poly 8 English track 29.mp3");
    /**
     * Must resolve to the same place DownloadManager writes to, which is DIRECTORY_DOCUMENTS plus
     * the same name. Otherwise exists() and the offline player would look for a file the download
     * never created.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    String description = "";
    private ProgressBar progressBar;

    private AdView adView;
    FrameLayout ad_view_container;

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the activity, so
     * the updaters run on the UI thread and may touch views.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();

    @SuppressLint({"MissingInflatedId", "SourceLockedOrientationActivity"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sound_files_main_screen_activity);
        file_name = findViewById(R.id.file_name_online_offline_screen);
        listen_current_downloaded_mp3 = findViewById(R.id.listen_current_downloaded_mp3_btn);
        download_mp3_btn = findViewById(R.id.download_mp3_btn);
        listen_online = findViewById(R.id.listen_online) ;
        open_mp3_storage = findViewById(R.id.open_mp3_storage) ;
        imagePlayPause = findViewById(R.id.imagePlayPause);
        imagePlayPause_offline = findViewById(R.id.imagePlayPause_offline);
        textCurrentTime = findViewById(R.id.textCurrentTime);
        textCurrentTime_offline = findViewById(R.id.textCurrentTime_offline);
        textTotalDuration = findViewById(R.id.textTotalDuration);
        textTotalDuration_offline = findViewById(R.id.textTotalDuration_offline);
        playerSeekBar = findViewById(R.id.playerSeekBar);
        PlayerSeekBar_offline = findViewById(R.id.PlayerSeekBar_offline);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        if(getActionBar() != null) getActionBar().hide ();
        progressBar = findViewById(R.id.progressbar);
        // All player controls start hidden. The listen-downloaded button appears only after a
        // download completes, after offline playback ends, or in onRestart when the file exists.
        progressBar.setVisibility(View.GONE);

        imagePlayPause.setVisibility(View.GONE);
        imagePlayPause_offline.setVisibility (View.GONE);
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

                // imagePlayPause becomes visible only inside the listen-online handler, which
                // creates mediaPlayer_online first, so the player is non-null whenever this button
                // can be tapped.
                if (mediaPlayer_online.isPlaying()) {
                    // Removing the pending updater stops the one-second refresh loop. The download
                    // and storage buttons are offered again only while playback is paused.
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);

                    open_mp3_storage.setVisibility(View.VISIBLE);
                } else {
                    // While preparation is still pending, start() is skipped because onPrepared
                    // will start playback itself.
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


                // mediaPlayer_offline is created in onCreate, so it is non-null here. This button
                // is shown only by offline_mp3_method.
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
            public boolean onTouch(View view, MotionEvent motionEvent) {

                seekBar = (SeekBar) view;
                // The duration is divided by 100 before multiplying, so each progress step is a
                // whole number of milliseconds. For example, a 125,990 ms track gives 1,259 per
                // step, and progress 50 seeks to 62,950 ms. Returning false lets the SeekBar
                // handle the touch and move its thumb as usual.
                playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                return false;
            }
        });
        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                seekBar_offline = (SeekBar) view;
                // Uses the same percent-to-milliseconds conversion as the online bar, applied to
                // the local file.
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);

                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));


       return false;
            }
        });
        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // If permission is missing, the request is made here, and
                // onRequestPermissionsResult calls startDownload once it is granted.
                if(checkPermission()){
                    startDownload(ViewURL);

                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    // This reschedules the offline updater only if the offline player is already
                    // playing. Otherwise it has no effect.
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_8_part_2_english_activity_track_29.this, R.string.please_waite, Toast.LENGTH_LONG).show();

                } else {
                    requestPermission();
                }
            }
        });

        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // This releases any earlier online player and starts a new asynchronous
                // preparation. onPrepared is delivered later on this same UI thread, so setting
                // the flag on the next line still happens in time.
                Online_prepareMediaPlayer();
                start_online_when_prepared = true;
                // A freshly created player is not yet playing, so the else branch is the normal
                // path. Its updateSeekBar call does nothing until onPrepared has started playback
                // and calls it again.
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
        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // INVISIBLE, rather than GONE, marks that the storage screen was opened. onRestart
                // checks listen_online for this value and restores the buttons.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
                Intent intent = new Intent (sound_files_poly_8_part_2_english_activity_track_29.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });
        // Both bars work in percent, which matches the /100 and *100 conversions used when seeking
        // and updating.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);
        final String offline_file = String.valueOf(file);
        file_name.setText(offline_file );

        // The offline player is prepared eagerly from the expected local path. If setDataSource
        // throws IOException, the listen-downloaded button stays hidden.
        Offline_prepareMediaPlayer();


        ads ();

    } /*OnCreate Bracket*/

    /**
     * Toggles offline playback and switches the screen to the offline controls. The online
     * controls are made INVISIBLE, so they keep their layout space, and every action button is
     * removed.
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
     * The pending updater is removed before release, so a queued tick cannot query a released
     * player. This runs at startup, after each completed playback and after each finished
     * download.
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

                    // Only the total time is filled in here. updateSeekBar_offline schedules
                    // nothing unless the player is already playing.
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();
                }
            });
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    // The buffering percent shares the bar's 0–100 scale, so it can be used
                    // directly as secondary progress.
                    PlayerSeekBar_offline.setSecondaryProgress(percent);

                }

            });
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @SuppressLint("ResourceAsColor")
                @Override
                public void onCompletion(MediaPlayer player) {


                    // The UI is reset to zero and the listen-downloaded button is offered again,
                    // so the track can be replayed.
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                    // After reset, Offline_prepareMediaPlayer releases this same instance and
                    // builds and prepares a fresh player, so the next start begins at the
                    // beginning.
                    player.reset();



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

            // A local path that cannot be opened leaves no way to start offline playback from this
            // button.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }


    /**
     * Mirrors the offline preparation, with one difference: onPrepared starts playback itself when
     * start_online_when_prepared is set.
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
                    // The flag is cleared before start(), so a later re-preparation, such as the
                    // one after completion, does not auto-start.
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
                @SuppressLint("ResourceAsColor")
                @Override
                public void onCompletion(MediaPlayer player) {


                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);
                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);
                    player.reset();
                    // The player is recreated and prepared again but not started, because the flag
                    // is already false. The user resumes with the play button.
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
     * updater and updateSeekBar form a loop: each tick refreshes progress and posts the next tick
     * one second later. The loop ends when the player is not playing or its callbacks are removed.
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
     * Offline copy of the same loop. It uses its own handler, so the online and offline loops can
     * be stopped independently.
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
     * The float cast keeps the division from truncating to zero. For example, position 30,000 of
     * duration 120,000 gives 0.25, which becomes progress 25. A repost happens only while playing,
     * so pausing ends the loop on its own.
     */
    private void updateSeekBar() {

        if (mediaPlayer_online.isPlaying()) {
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            handler.postDelayed(updater, 1000);
        }
    }
    /**
     * Same calculation and rescheduling as updateSeekBar, applied to the offline player, its bar
     * and handler_offline.
     */
    private void updateSeekBar_offline() {

        if (mediaPlayer_offline.isPlaying()) {
           PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
            handler_offline.postDelayed(updater_offline, 1000);
        }
    }


    /**
     * Formats milliseconds as an optional hours field, then minutes, then seconds. Only the
     * seconds are zero-padded. For example, 65,000 gives "1:05", and 3,725,000 gives hours 1,
     * minutes 2 and seconds 5, which is "1:2:05".
     */
    private String milliSecondToTimer(long milliSecond) {
        String timerString = "";
        String secondString;

        int hours = (int) (milliSecond / (1000 * 60 * 60));
        // The remainder after whole hours is below 3,600,000, so the int cast cannot overflow
        // before it is divided into minutes.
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
     * The parameter shadows the field of the same name. When the local file already exists,
     * nothing is enqueued and the existing copy is played instead.
     */
    public void startDownload(String ViewURL) {
        DownloadManager manager = (DownloadManager) getSystemService (Context.DOWNLOAD_SERVICE) ;
        Uri uri = Uri.parse(ViewURL) ;
        DownloadManager.Request request = new DownloadManager.Request (uri) ;
        request.setNotificationVisibility (DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        // The request is built before this check but is used only in the else branch.
        if(offline_URL.exists()){

            Toast.makeText(sound_files_poly_8_part_2_english_activity_track_29.this,R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        }else{
            progressBar.setVisibility(View.VISIBLE);

            Toast.makeText(sound_files_poly_8_part_2_english_activity_track_29.this,R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description)) ;
request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI| DownloadManager.Request.NETWORK_MOBILE);
 request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file)) ;

            // The id is stored so that onComplete can ignore completions of other downloads.
            downloadId = manager.enqueue(request);
if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT){
    // The receiver is registered each time a download is enqueued, and only after downloadId has
    // been assigned.
    registerReceiver(onComplete, new IntentFilter (DownloadManager.ACTION_DOWNLOAD_COMPLETE));

}
        }

    }

    /**
     * Stays -1 until a download is enqueued. onComplete is registered only after that, so the
     * comparison is made against a real id.
     */
    private long downloadId = -1;

    BroadcastReceiver onComplete=new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // DOWNLOAD_COMPLETE is broadcast for every DownloadManager download, so any other id
            // is ignored here.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }


            Toast.makeText(context, R.string.finished,Toast.LENGTH_LONG).show();
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            // This acts only if the current offline player is playing. The next line then replaces
            // that player with one prepared from the newly downloaded file.
            updateSeekBar_offline();
            Offline_prepareMediaPlayer();








        }

    };

    /**
     * Goes explicitly to the parent list screen with CLEAR_TOP and finishes this activity. Only
     * the online player is paused here, and onPause then pauses the offline one.
     */
    @Override
    public void onBackPressed() {

       Intent intent = new Intent (sound_files_poly_8_part_2_english_activity_track_29.this, sound_poly_8_part_2_english_activity.class);
       if(mediaPlayer_online!=null && mediaPlayer_online.isPlaying()){
            mediaPlayer_online.pause();


        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();

    }

    /**
     * Only WRITE_EXTERNAL_STORAGE is checked, because the download is written to public external
     * storage.
     */
    private boolean checkPermission() {

        int result = ContextCompat.checkSelfPermission(sound_files_poly_8_part_2_english_activity_track_29.this, WRITE_EXTERNAL_STORAGE);
        return  result == PackageManager.PERMISSION_GRANTED;



    }

    @SuppressLint("SourceLockedOrientationActivity")
    private void requestPermission() {

        // The answer arrives in onRequestPermissionsResult under PERMISSION_REQUEST_CODE.
        ActivityCompat.requestPermissions(this, new String[]{WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);





    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Check which request we're responding to
        if (requestCode == PERMISSION_REQUEST_CODE) {

// having just one permission
            // If request is cancelled, the result arrays are empty.
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                // This path calls startDownload without hiding buttons or showing a toast, unlike
                // the download button's click path.
                startDownload(ViewURL);



            } else {
                // On denial, only a toast is shown, and the download can be retried with the
                // button.
                Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT)
                        .show();
            }
            return;
        }
    }

    /**
     * Initializes the ad SDK, creates a 50-dp banner from the unit id in resources, attaches it
     * and requests an ad. ad_view_container and adContainer refer to the same view.
     */
    private void ads(){
        AudienceNetworkAds.initialize(this);

        ad_view_container = findViewById (R.id.ad_view_container);
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

        // Find the Ad Container
        FrameLayout adContainer = findViewById(R.id.ad_view_container);

        // Add the ad view to your activity layout
        adContainer.addView(adView);

        // Request an ad
        adView.loadAd();

    }
    /**
     * Because onResume follows onRestart, a restart loads the banner twice.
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
        // For avoiding the null object
        if (adView != null) {
            adView.loadAd();
        }
    }
    /**
     * Requests a fresh banner on every resume.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // For avoiding the null object
        if (adView != null) {
            adView.loadAd();
        }

    }
    /**
     * Clearing the flag keeps a preparation that finishes while paused from starting playback.
     * Both play icons are reset, so the UI matches the paused state on return.
     */
    @Override
    protected void onPause() {
        super.onPause();
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null ) {
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
            imagePlayPause.setImageResource(R.drawable.play);
        }
        if(mediaPlayer_offline != null){

                imagePlayPause_offline.setImageResource(R.drawable.play);

            if (mediaPlayer_offline.isPlaying()) {
                mediaPlayer_offline.pause();
            }
        }
    }
    // Release the mediaPlayer when not in use otherwise it utilize the Ram & storage
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Callbacks are removed before release, so no queued tick calls getCurrentPosition on a
        // released player.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        // The online player exists only after listening online was started
        if (mediaPlayer_online != null) {
            // The offline player on the next line needs no null check because onCreate always
            // creates it.
            mediaPlayer_online.release();
        }
        mediaPlayer_offline.release();
        // For avoiding the null object
        if (adView != null) {
            adView.destroy();
        }
    }
    // Release Media Player ends here




}
