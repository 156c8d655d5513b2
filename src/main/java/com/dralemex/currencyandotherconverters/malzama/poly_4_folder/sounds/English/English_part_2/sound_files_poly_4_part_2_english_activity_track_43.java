/*
 * Plays one audio track either streamed from a remote URL or from a copy in the public Documents
 * folder, and can download that copy through the system DownloadManager. Two separate MediaPlayer
 * objects drive two sets of controls (play/pause image, seek bar, elapsed and total time), and
 * each has its own Handler and Runnable that poll the position once a second while playing.
 * Buttons hide and show one another to switch between a chooser state and the online or offline
 * player state. The offline player is prepared in onCreate from a fixed path, the online one only
 * when listen online is pressed, and a download-complete broadcast rebuilds the offline player.
 * Lifecycle callbacks pause playback, restore buttons, reload the banner ad and release the
 * players.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_4_folder.sounds.English.English_part_2;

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

public class sound_files_poly_4_part_2_english_activity_track_43 extends AppCompatActivity {

    private ImageView imagePlayPause,imagePlayPause_offline;

    private TextView textCurrentTime;
    private TextView textCurrentTime_offline;

    private TextView textTotalDuration,textTotalDuration_offline;
    private SeekBar playerSeekBar,PlayerSeekBar_offline;
    private ProgressBar progressBar;
    Button  download_mp3_btn;

    private MediaPlayer mediaPlayer_online;
    /**
     * Set when listen online is pressed so that onPrepared starts playback; onPrepared and onPause
     * clear it. While it is true, the online play/pause click skips start(), because the player is
     * still preparing.
     */
    private boolean start_online_when_prepared;
    private MediaPlayer mediaPlayer_offline;
    /**
     * Created while the activity is constructed on the main thread, so the updaters it posts run
     * on the UI thread and may touch views.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();
    Button listen_online,listen_current_downloaded_mp3,open_mp3_storage;
    public int PlayPosition_offline_int;
    public int playPosition;
    public SeekBar seekBar;
    public SeekBar seekBar_offline;
    public long currentDuration;
    public long CurrentDuration_offline;
    /**
     * Matched in onRequestPermissionsResult to recognise the storage permission request made by
     * requestPermission.
     */
    private static final int PERMISSION_REQUEST_CODE=1;


    /**
     * Source for both streaming in Online_prepareMediaPlayer and the DownloadManager request in
     * startDownload.
     */
    String ViewURL = "https://drive.google.com/uc?export=download&id=FILE_ID_PLACEHOLDER";
    /**
     * A relative File used only for its name: it is shown on screen, appended to the Documents
     * path, and passed as the download's file name.
     */
    File file = new File("poly 4 "+" English track 43"+".mp3");
    /**
     * Built from the external storage root plus /Documents/ plus the name, which is the same place
     * setDestinationInExternalPublicDir(DIRECTORY_DOCUMENTS, name) writes to, so exists() and the
     * offline data source point at the downloaded file.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory()+"/Documents/" +file);
    String description = "";
    private TextView file_name;
    private AdView adView;
    FrameLayout ad_view_container;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.sound_files_main_screen_activity);

        file_name=findViewById(R.id.file_name_online_offline_screen);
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

        this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        // getActionBar returns the framework action bar, which can be null under an AppCompat
        // theme, hence the null check.
        ActionBar actionBar=getActionBar();
        if (actionBar!=null)
            actionBar.hide();

        progressBar = findViewById(R.id.progressbar);

                // At start only the chooser buttons (download, listen online, open storage) stay
                // visible; both players' controls and the listen-downloaded button appear later.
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
            public void onClick(View v) {
                // The online player exists here, since this icon becomes visible only after listen
                // online has created it.
                if (mediaPlayer_online.isPlaying())
                {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);
                }
                else
                {
                    // A player still preparing must not be started; the pause icon is shown anyway
                    // and onPrepared starts playback because the flag is still set.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);
                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    // Starts the once-a-second position polling, but only if the player is
                    // actually playing.
                    updateSeekBar();
                }
            }
        });

        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mediaPlayer_offline.isPlaying())
                {
                    handler_offline.removeCallbacks(updater_offline);
                    mediaPlayer_offline.pause();
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                }
                else
                {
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
                // Both seek bars have max 100, so progress is a percentage. Example: duration
                // 245000 ms gives 2450 ms per step, and progress 40 seeks to 98000 ms; the integer
                // division drops the remainder.
                playPosition = (mediaPlayer_online.getDuration()/100)*seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                // Returning false lets the SeekBar handle the touch itself and move its thumb.
                return false;
            }

        });

        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                seekBar_offline = (SeekBar) view;
                // Same percentage-to-milliseconds mapping as the online seek bar, applied to the
                // local file's duration.
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration()/100)*seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });

        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Writing to public storage needs WRITE_EXTERNAL_STORAGE; without it the
                // permission is requested, and onRequestPermissionsResult starts the download once
                // it is granted.
                if (checkPermission()){

                    startDownload(ViewURL);

                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);

                    // Does nothing unless the offline player is already playing.
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_4_part_2_english_activity_track_43.this, R.string.please_waite,Toast.LENGTH_LONG).show();

                }else {
                  requestPermission();
                }

            }
        });

        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Each press releases any earlier online player and builds a new one. The flag can
                // be set after the call because prepareAsync reports onPrepared later on the main
                // thread, after this handler returns.
                sound_files_poly_4_part_2_english_activity_track_43.this.Online_prepareMediaPlayer();
                start_online_when_prepared = true;
                // A player just created is not yet playing, so the else branch shows the pause
                // icon ahead of onPrepared starting it; polling then begins from onPrepared, since
                // updateSeekBar does nothing until playback runs.
                if (mediaPlayer_online.isPlaying())
                {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                }
                else
                {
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
                // Toggles playback of the downloaded file and switches to the offline controls.
                offline_mp3_method();
            }
        });

        /// open mediafile in sd card if exist
        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // INVISIBLE rather than GONE marks that the storage screen was opened; onRestart
                // checks listen_online for INVISIBLE to bring the buttons back.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);

                Intent intent = new Intent(sound_files_poly_4_part_2_english_activity_track_43.this, Sd__card_mp3__Activity.class);
                startActivity(intent);

            }
        });

        // A 0–100 scale lets the buffering percent be used directly as secondary progress.
        playerSeekBar.setMax(100);

        PlayerSeekBar_offline.setMax(100);

        // The relative file's path string is just its name.
        String file_name_string = String.valueOf(file);
         file_name.setText(file_name_string);

        // Prepared on every create; if setting the source throws IOException (such as when the
        // file is absent), the listen-downloaded button stays hidden.
        Offline_prepareMediaPlayer();

        ads();

    }

    /**
     * Toggles the offline player and switches the screen to the offline controls: online controls
     * become INVISIBLE so they keep their layout space, and chooser buttons are GONE. Called by
     * the listen-downloaded button and by startDownload when the file already exists.
     */
    private void offline_mp3_method()
    {
        progressBar.setVisibility(View.INVISIBLE);
        if (mediaPlayer_offline.isPlaying())
        {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.pause();
            imagePlayPause_offline.setImageResource(R.drawable.play);
            updateSeekBar_offline();
        }
        else
        {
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

    private void Offline_prepareMediaPlayer() {
        // Cancels the old poller before releasing, so no pending updater reads a released player;
        // at most one offline player exists at a time.
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        this.mediaPlayer_offline = new MediaPlayer();
        try {
            this.mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            this.mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));
            this.mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer_offline) {

                    // Total time is known only after preparation, so it is filled in here rather
                    // than in onCreate.
                    sound_files_poly_4_part_2_english_activity_track_43.this.textTotalDuration_offline.setText(sound_files_poly_4_part_2_english_activity_track_43.this.milliSecondToTimer(sound_files_poly_4_part_2_english_activity_track_43.this.mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();

                }
            });
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {

                    sound_files_poly_4_part_2_english_activity_track_43.this.PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    sound_files_poly_4_part_2_english_activity_track_43.this.textCurrentTime_offline.setText(R.string.zero);
                    sound_files_poly_4_part_2_english_activity_track_43.this.textTotalDuration_offline.setText(R.string.zero);
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                    // Reset and then rebuild, so the track can be played again from the start;
                    // Offline_prepareMediaPlayer then releases this same object.
                    mp.reset();
                    progressBar.setVisibility(View.INVISIBLE);
                    Offline_prepareMediaPlayer();
                }
            });
            this.mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mediaPlayer_offline, int percent) {
                    // The percent range 0–100 matches the seek bar's max.
                    sound_files_poly_4_part_2_english_activity_track_43.this.PlayerSeekBar_offline.setSecondaryProgress(percent);
                }
            });
            mediaPlayer_offline.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            // A failing data source hides the listen-downloaded button; the other two exceptions
            // are only logged.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }

    /**
     * Same build pattern as the offline player, but playback starts on preparation only when
     * listen online asked for it.
     */
    private void Online_prepareMediaPlayer() {

        if (mediaPlayer_online != null) {
            handler.removeCallbacks(updater);
            mediaPlayer_online.release();
        }
        this.mediaPlayer_online = new MediaPlayer();
        try {
            this.mediaPlayer_online.setAudioStreamType(AudioManager.STREAM_MUSIC);
            this.mediaPlayer_online.setDataSource(ViewURL);
            this.mediaPlayer_online.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer_online) {
                    if (start_online_when_prepared) {
                        // Cleared at once so later preparations, such as the rebuild after
                        // completion, only show the duration and wait for the play button, whose
                        // click then calls start() directly.
                        start_online_when_prepared = false;
                        sound_files_poly_4_part_2_english_activity_track_43.this.mediaPlayer_online.start();
                    }
                   sound_files_poly_4_part_2_english_activity_track_43.this.textTotalDuration.setText(sound_files_poly_4_part_2_english_activity_track_43.this.milliSecondToTimer(sound_files_poly_4_part_2_english_activity_track_43.this.mediaPlayer_online.getDuration()));
                    updateSeekBar();

                }
            });
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {

                    sound_files_poly_4_part_2_english_activity_track_43.this.playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);
                    sound_files_poly_4_part_2_english_activity_track_43.this.textCurrentTime.setText(R.string.zero);
                    sound_files_poly_4_part_2_english_activity_track_43.this.textTotalDuration.setText(R.string.zero);

                    mp.reset();
                    // Rebuilds the player with the flag false, leaving it prepared but paused at
                    // the start.
                    sound_files_poly_4_part_2_english_activity_track_43.this.Online_prepareMediaPlayer();
                }
            });
            this.mediaPlayer_online.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mediaPlayer_online, int percent) {

                    /** Method which update the SeekBar secondary progress by current song loading from URL position*/
                    sound_files_poly_4_part_2_english_activity_track_43.this.playerSeekBar.setSecondaryProgress(percent);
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
            // Float division keeps the fraction from truncating to zero. Example: 61000 ms of
            // 245000 ms gives 0.249, times 100 is 24.9, cast to progress 24.
            playerSeekBar.setProgress((int)(((float)mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            // Reposts the updater only while playing, so the one-second loop stops by itself once
            // playback pauses or ends.
            handler.postDelayed(updater,1000);

        }
    }

    private void updateSeekBar_offline() {
        if (mediaPlayer_offline.isPlaying()) {
            // Same percentage calculation and self-stopping one-second loop for the local file.
            PlayerSeekBar_offline.setProgress((int)(((float)mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
            handler_offline.postDelayed(updater_offline,1000);

        }
    }

    private final Runnable updater = new Runnable() {
        @Override
        public void run() {
            // Calling updateSeekBar first both moves the bar and schedules the next tick, then the
            // elapsed-time label is written.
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

    /**
     * Hours appear only when above zero, minutes are not padded and seconds are padded to two
     * digits. Example: 3725000 ms gives hours 1, remainder 125000 ms, minutes 2, seconds 5, so
     * "1:2:05"; 245000 ms gives "4:05".
     */
    private String milliSecondToTimer(long milliSecond)
    {
        String timerString = "";
        String secondString = "";

        int hours = (int)(milliSecond/(1000*60*60));
        int minutes = (int)(milliSecond%(1000*60*60))/(1000*60);
        int seconds = (int)((milliSecond%(1000*60*60))%(1000*60))/1000;

        if (hours>0)
            timerString = hours+":";

        if(seconds<10)
            secondString = "0"+seconds;
        else
            secondString = ""+seconds; {

            timerString = timerString+minutes+":"+secondString;

        }

        return timerString;
    }

    /**
     * If the file is already in Documents it is played instead of downloaded; otherwise a request
     * is queued that saves under the same name in public Documents, allows Wi-Fi and mobile
     * networks, and shows a notification on completion.
     */
    public void startDownload(String url){
        DownloadManager downloadManager=(DownloadManager)getSystemService(Context.DOWNLOAD_SERVICE);

        Uri uri = Uri.parse(url);

        DownloadManager.Request request = new DownloadManager.Request(uri);

        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        if (offline_URL.exists())
        {

            Toast.makeText(this, R.string.mp3_exist,Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        }
        else {
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this,R.string.please_waite,Toast.LENGTH_LONG).show();

            request.setDescription(this.getString(R.string.description));

            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);

            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS,String.valueOf(file));

            // The returned id is kept so onComplete can ignore completion broadcasts for other
            // downloads.
            downloadId = downloadManager.enqueue(request);

            // The completion receiver is registered only on KITKAT and later; on older versions
            // this screen gets no finish notice.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete,new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    /**
     * Stays -1 until a download has been queued.
     */
    private long downloadId = -1;

    BroadcastReceiver onComplete=new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctxt, Intent intent) {
            // A broadcast whose id differs from this screen's download is ignored.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }

            Toast.makeText(ctxt, R.string.finished,Toast.LENGTH_LONG).show();


            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);

            updateSeekBar_offline();
            // Rebuilds the offline player so it prepares from the file just written, rather than
            // the one set up in onCreate before the file existed.
            Offline_prepareMediaPlayer();

        }
    };
    @Override
    public void onBackPressed()
    {
        // Goes back to the track list screen; CLEAR_TOP removes any activities above an existing
        // instance of it, and finish closes this screen.
        Intent intent = new Intent(this, sound_poly_4_part_2_english_activity.class);

        if ( null != sound_files_poly_4_part_2_english_activity_track_43.this.mediaPlayer_online && sound_files_poly_4_part_2_english_activity_track_43.this.mediaPlayer_online.isPlaying())
        {
            mediaPlayer_online.pause();
        }

        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        this.startActivity(intent);
        finish();
    }

    private boolean checkPermission(){
        int result = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }
    private void requestPermission()
    {
        ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},PERMISSION_REQUEST_CODE);

    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode)
        {
            case PERMISSION_REQUEST_CODE:
                // grantResults can be empty if the request was interrupted, hence the length check
                // before reading the first entry.
                if (grantResults.length>0 && grantResults[0]== PackageManager.PERMISSION_GRANTED)
                {
                    startDownload(ViewURL);
                }
                else
                {
                    Toast.makeText(this,R.string.allow_please,Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Initialises the Facebook Audience Network SDK, creates a 50dp-high banner for the placement
     * id held in a string resource, adds it to the container and loads it.
     */
    private void ads() {
        AudienceNetworkAds.initialize(this);
        ad_view_container = (FrameLayout) findViewById(R.id.ad_view_container);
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
            // Listen online returns only if no online player was ever created; once one exists,
            // the play/pause icon controls it instead.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            // Listen downloaded is offered only when the file is present in Documents.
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
        // Reloads the banner each time the screen returns to the foreground.
        if (adView != null) {
            adView.loadAd();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (null != mediaPlayer_online) {
            // Clearing the flag stops a preparation still in progress from starting playback while
            // the screen is in the background.
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
            open_mp3_storage.setVisibility(View.VISIBLE);
            // Icons are set to play so that on return they match the paused players.
            imagePlayPause.setImageResource(R.drawable.play);
        }
        if (null != mediaPlayer_offline) {
            imagePlayPause_offline.setImageResource(R.drawable.play);
            if (mediaPlayer_offline.isPlaying()) {
                mediaPlayer_offline.pause();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending updaters are removed first so none of them reads a player after it is released.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        // the online player only exists after "listen online" was pressed
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        // The offline player is created in onCreate, so it is released without a null check.
        mediaPlayer_offline.release();

        if (adView != null) {
            adView.destroy();
        }
}


}
