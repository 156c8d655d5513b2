/*
 * Streams one audio track from a fixed URL or plays a downloaded copy from the public Documents
 * folder. Each source has its own MediaPlayer, play/pause image, 0–100 seek bar and time labels.
 * onCreate wires all buttons and prepares the offline player at once, while the online player is
 * first built when listen_online is tapped. Each player is prepared asynchronously; its prepared
 * listener fills in the duration, and a Runnable posted every second keeps the seek bar and
 * current-time label moving while it plays. Downloads go through DownloadManager once the storage
 * permission is granted, and a broadcast receiver matched on the saved download id re-prepares the
 * offline player when the file has landed.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_3_folder.sounds.English_part_3;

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

import androidx.annotation.NonNull;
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

public class sound_files_poly_3_part_3_english_activity_track_63 extends AppCompatActivity
{
    /**
     * Request code passed to requestPermissions and checked in onRequestPermissionsResult, so
     * results for other codes are ignored.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;
    Button listen_current_downloaded_mp3, download_mp3_btn, listen_online, open_mp3_storage;
    private SeekBar playerSeekBar, PlayerSeekBar_offline;
    private TextView textCurrentTime, textCurrentTime_offline, textTotalDuration, textTotalDuration_offline, file_name;
    private ImageView imagePlayPause, imagePlayPause_offline;
    private ProgressBar progressBar;
    /**
     * Set from the touched view inside the seek bar touch listeners, so they refer to the same
     * widgets as playerSeekBar and PlayerSeekBar_offline.
     */
    public SeekBar seekBar, seekBar_offline;

    //the positions of the of audios, offline and online audio
    public int playPosition, PlayPosition_offline_int;
    /**
     * Last position read by the updater Runnables, in milliseconds, and used to fill the
     * current-time labels.
     */
    public long currentDuration, CurrentDuration_offline;

    private MediaPlayer mediaPlayer_offline, mediaPlayer_online;
    /**
     * True between tapping listen_online and the online prepared callback. While it is set, the
     * play/pause handler must not call start() because the stream is not prepared yet, and
     * onPrepared starts playback instead. onPause clears it so that a stream finishing preparation
     * after the screen is left does not start on its own.
     */
    private boolean start_online_when_prepared;
    /**
     * Remote address used both as the streaming source and as the DownloadManager source.
     */
    String ViewURL = "https://drive.google.com/uc?export=download&id=117qpnFJPVHvqDS_DXTicy_jCgbnpYorY";
    //name of the sound file, also shown on the screen
    File file = new File("poly 3  English track 63.mp3");
    /**
     * Absolute path of the downloaded copy. It must name the same place startDownload writes to,
     * the public Documents directory plus the same file name, or the offline player and the
     * exists() checks would miss the download. Concatenating a File uses its path, so only the
     * bare name is appended.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    String description = "";
    /**
     * Both handlers are created on the main thread with its looper, so the posted updaters run on
     * the UI thread and may touch views.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();


    //facebook ads
    private AdView adView;
    FrameLayout ad_view_container;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sound_files_main_screen_activity);
        file_name = (TextView) findViewById(R.id.file_name_online_offline_screen);
        listen_current_downloaded_mp3 = (Button) findViewById(R.id.listen_current_downloaded_mp3_btn);
        download_mp3_btn = (Button) findViewById(R.id.download_mp3_btn);
        listen_online = (Button) findViewById(R.id.listen_online);
        open_mp3_storage = (Button) findViewById(R.id.open_mp3_storage);

        imagePlayPause = (ImageView) findViewById(R.id.imagePlayPause);
        imagePlayPause_offline = (ImageView) findViewById(R.id.imagePlayPause_offline);

        textCurrentTime = (TextView) findViewById(R.id.textCurrentTime);
        textCurrentTime_offline = (TextView) findViewById(R.id.textCurrentTime_offline);

        textTotalDuration = (TextView) findViewById(R.id.textTotalDuration);
        textTotalDuration_offline = (TextView) findViewById(R.id.textTotalDuration_offline);

        playerSeekBar = (SeekBar) findViewById(R.id.playerSeekBar);
        PlayerSeekBar_offline = (SeekBar) findViewById(R.id.PlayerSeekBar_offline);

        //hide the status bar and the action bar
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }


        progressBar = findViewById(R.id.progressbar);
        progressBar.setVisibility(View.GONE);

        // The playback controls for both sources start hidden and appear only once the user picks
        // online or offline listening.
        imagePlayPause.setVisibility(View.GONE);
        imagePlayPause_offline.setVisibility(View.GONE);

        textCurrentTime.setVisibility(View.GONE);
        textCurrentTime_offline.setVisibility(View.GONE);

        textTotalDuration.setVisibility(View.GONE);
        textTotalDuration_offline.setVisibility(View.GONE);

        playerSeekBar.setVisibility(View.GONE);
        PlayerSeekBar_offline.setVisibility(View.GONE);

        // This button starts hidden even when the file exists. It is shown after a finished
        // download, after offline playback completes, or in onRestart when the file is on disk.
        listen_current_downloaded_mp3.setVisibility(View.GONE);


//For Playing The Online Audio
        imagePlayPause.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // mediaPlayer_online is non-null here because this control is made visible only in
                // the listen_online handler, after that handler creates the player.
                if (mediaPlayer_online.isPlaying())
                {
                    // Removing the pending updater stops the one-second refresh loop before the
                    // pause.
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
                    updateSeekBar();
                }
            }
        });
//For Playing The Offline Audio
        imagePlayPause_offline.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // mediaPlayer_offline is non-null here since onCreate creates it before any click
                // can arrive.
                if (mediaPlayer_offline.isPlaying())
                {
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
        //The On Touch For the Seek Bar Of The Online Audio
        playerSeekBar.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                seekBar = (SeekBar) v;
                // Converts the 0–100 bar value into milliseconds, dividing the duration first in
                // integer math. For example, a duration of 185,437 ms gives 1,854 per step, and
                // progress 40 seeks to 74,160 ms. The listener runs before the SeekBar's own touch
                // handling, so the progress read here is the value left by the previous touch
                // event. Returning false lets the SeekBar still move its thumb.
                playPosition = mediaPlayer_online.getDuration() / 100 * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                return false;
            }
        });
        //The On Touch For the Seek Bar of The Offline Audio
        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                seekBar_offline = (SeekBar) v;
                // Same percentage-to-millisecond conversion as the online bar.
                PlayPosition_offline_int = mediaPlayer_offline.getDuration() / 100 * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });
        //for dpwnloading the online audio to offline audio
        download_mp3_btn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {

                //Download data
                if (checkPermission()) {
                    // When the file already exists, startDownload plays it instead of downloading
                    // it, and the buttons are hidden in both cases.
                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    // This has an effect only if the offline player is already playing.
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_3_part_3_english_activity_track_63.this, R.string.please_waite, Toast.LENGTH_LONG).show();
                } else {
                    // The download is then started from onRequestPermissionsResult once the user
                    // grants access.
                    requestPermission();
                }
            }
        });
        //for listen the online audio
        listen_online.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // A fresh player is created on every tap, releasing any earlier one. prepareAsync
                // returns at once, so isPlaying() below is false and the else branch runs.
                Online_prepareMediaPlayer();
                // Setting the flag after the call still works because the prepared callback is
                // delivered later on the main thread, after this handler returns.
                start_online_when_prepared = true;
                if (mediaPlayer_online.isPlaying())
                {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                } else {
                    imagePlayPause.setImageResource(R.drawable.pause);
                    // This does nothing yet because the player is not playing; onPrepared calls
                    // updateSeekBar again after starting.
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
        //For Listening The Downloaded Audio
        listen_current_downloaded_mp3.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                offline_mp3_method();
            }
        });
        open_mp3_storage.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // INVISIBLE rather than GONE marks these buttons as hidden for the storage screen.
                // onRestart checks listen_online for INVISIBLE to know it should restore them.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
                Intent open_sd_card = new Intent(sound_files_poly_3_part_3_english_activity_track_63.this, Sd__card_mp3__Activity.class);
                startActivity(open_sd_card);
            }
        });
        // Both bars work in percent, matching the conversions in the touch listeners and in the
        // updateSeekBar methods.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);
        // The File's string form is its bare path, which here is just the file name.
        String File_name = String.valueOf(file);
        file_name.setText(File_name);
        // The offline player is prepared at start so that its duration is known when the user
        // picks the downloaded copy.
        Offline_prepareMediaPlayer();
        ads();
    }

    //For Playing the Offline Audios Method
    private void offline_mp3_method()
    {
        // Toggles the offline player and switches the screen to the offline controls. It is called
        // from the listen button and from startDownload when the file already exists.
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

        // The online controls become INVISIBLE and keep their space in the layout, while the
        // choice buttons become GONE.
        imagePlayPause.setVisibility(View.INVISIBLE);
        textCurrentTime.setVisibility(View.INVISIBLE);
        textTotalDuration.setVisibility(View.INVISIBLE);
        playerSeekBar.setVisibility(View.INVISIBLE);
        download_mp3_btn.setVisibility(View.GONE);
        listen_online.setVisibility(View.GONE);
        open_mp3_storage.setVisibility(View.GONE);
        listen_current_downloaded_mp3.setVisibility(View.GONE);
    }

    //Runnable Updater For the Offline audio
    private final Runnable updater_offline = new Runnable() {
        @Override
        public void run() {
            // Calling updateSeekBar_offline first re-posts this Runnable for one second later
            // while playing. The loop therefore continues until playback stops or the callbacks
            // are removed.
            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };

    //Runnable Updater Method For the Online audio
    private final Runnable updater = new Runnable() {
        @Override
        public void run() {
            // Same self-rescheduling loop as the offline updater: updateSeekBar re-posts this
            // Runnable only while the stream plays.
            updateSeekBar();
            currentDuration = mediaPlayer_online.getCurrentPosition();
            textCurrentTime.setText(milliSecondToTimer(currentDuration));
        }
    };

    //Prepare the Offline Audio
    private void Offline_prepareMediaPlayer() {
        // The previous player is released and its pending updater removed first, so the refresh
        // loop never reads a released player.
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        // The player is created before the try, so mediaPlayer_offline is non-null after this
        // method even when setting the data source fails.
        mediaPlayer_offline = new MediaPlayer();
        try {
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // String.valueOf gives the absolute path built in offline_URL.
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));
            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    // The total-time label is filled as soon as preparation finishes, even before
                    // play is pressed.
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();

                }
            });
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    // The buffering percent is used directly as secondary progress, which fits
                    // because the bar's max is 100.
                    PlayerSeekBar_offline.setSecondaryProgress(percent);
                }
            });
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                    // The finished player is reset and then replaced by a freshly prepared one,
                    // since Offline_prepareMediaPlayer releases the current instance. This leaves
                    // the offline controls ready to play again from the start.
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
            // An IOException, such as when no downloaded file exists at the path, hides the
            // offline listen button and leaves the player unprepared.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }
    //Prepare the Online Audio(Play The Audio)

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
                public void onPrepared(MediaPlayer mediaPlayer)
                {
                    // Clearing the flag before start() lets later play/pause taps call start()
                    // themselves.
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
                public void onCompletion(MediaPlayer mediaPlayer) {
                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);
                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);
                    // Same reset-and-rebuild as the offline player, so replaying streams the URL
                    // again from the beginning.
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
    //Update the Seek bar For Playing Online Audio

    private void updateSeekBar() {

        // The next run is scheduled only while playing, which ends the loop after a pause or
        // completion. For example, position 30,000 ms of 120,000 ms gives 0.25 × 100 = 25. The
        // float cast keeps the division from truncating to 0.
        if (mediaPlayer_online.isPlaying()) {
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));

            handler.postDelayed(updater, 1000);
        }

    }

    //Update the Seek bar For Playing Offline Audio
    private void updateSeekBar_offline() {
        if (mediaPlayer_offline.isPlaying()) {
            // Same percentage as the online bar; for example, 45,000 of 180,000 ms shows 25.
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
            handler_offline.postDelayed(updater_offline, 1000);
        }
    }

    //For Formating The Time

    private String milliSecondToTimer(long milliSecond) {
        String timerString = "";
        String secondString;

        //Convert total duration in hours, minutes and seconds
        int hour1 = (int) (milliSecond / (1000 * 60 * 60));
        int min1 = (int) (milliSecond % (1000 * 60 * 60) / (1000 * 60));
        int sec1 = (int) ((milliSecond % (1000 * 60 * 60)) % (1000 * 60) / 1000);

        // Hours appear only when nonzero, and only seconds are zero-padded. For example, 3,725,000
        // ms gives 1 h, 2 min, 5 s and the text "1:2:05"; 65,000 ms gives "1:05"; and 0 gives
        // "0:00".
        if (hour1 > 0) {
            timerString = hour1 + ":";
        }
        if (sec1 < 10) {
            secondString = "0" + sec1;
        } else {
            secondString = "" + sec1;
        }

        timerString = timerString + min1 + ":" + secondString;

        //Return timer String
        return timerString;
    }

    //For downloading data
    public void startDownload(String URL_offline)
    {
        // The request is built before the existence check but is enqueued only when the file is
        // missing.
        DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(URL_offline);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // An existing copy is played straight away instead of being downloaded again.
        if (offline_URL.exists())
        {
            Toast.makeText(this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        }
        else
        {
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
            // Writes into the public Documents directory under the same name offline_URL points
            // to, so the receiver's re-prepare finds the new file.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // The id is kept so that onComplete can ignore completion broadcasts for other
            // downloads.
            downloadId = downloadManager.enqueue(request);
            // The completion receiver is registered only on API level 19 and above.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        }
    }

    /**
     * Holds -1 until a download is enqueued. The receiver is registered only after the id is
     * assigned, so it compares against a real id.
     */
    private long downloadId = -1;

    /**
     * This runs for ACTION_DOWNLOAD_COMPLETE broadcasts and ignores any whose download id is not
     * this screen's. It re-creates the offline player because the one from onCreate may have
     * pointed at a file that did not exist yet.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            // Restores the choice buttons for the finished download and reveals the offline listen
            // button.
            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            updateSeekBar_offline();
            Offline_prepareMediaPlayer();
        }
    };

    //back to the main lesson unit activity

    @Override
    public void onBackPressed() {
        // Returns to the parent screen with CLEAR_TOP so the activity stack does not grow, and
        // finish() removes this screen. onPause, which follows, pauses the offline player as well.
        Intent Open_sound_poly_3_part_3_english_activity = new Intent(this, sound_poly_3_part_3_english_activity.class); //الصفحة الرئيسية
        // The null check is needed because the online player exists only after listen_online was
        // tapped.
        if (mediaPlayer_online != null)
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
        Open_sound_poly_3_part_3_english_activity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(Open_sound_poly_3_part_3_english_activity);
        finish();
    }
    /*For Permissions*/

    //check if the user allow the application the permissions needed or not
    private boolean checkPermission() {
        // Checks the one permission that requestPermission asks for.
        int result = ContextCompat.checkSelfPermission(sound_files_poly_3_part_3_english_activity_track_63.this, WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    //request to the user permissions
    private void requestPermission() {
        ActivityCompat.requestPermissions(sound_files_poly_3_part_3_english_activity_track_63.this, new String[]{WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    //For the permission result choose the user
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, @NonNull int[] grantResults)
    {
        if (requestCode == PERMISSION_REQUEST_CODE)
        {
            // An empty result array, which the platform delivers when the request is interrupted,
            // counts as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            {
                // Starts the download directly; unlike the button handler, this path leaves the
                // choice buttons visible.
                startDownload(ViewURL);
            }
            else
            {
                Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Initializes the Audience Network SDK and adds a 50dp banner into ad_view_container. It is
     * called once, at the end of onCreate, and onRestart and onResume later call loadAd on the
     * same view.
     */
    private void ads()
    {
        // Initialize the Audience Network SDK
        AudienceNetworkAds.initialize(sound_files_poly_3_part_3_english_activity_track_63.this);

        ad_view_container = (FrameLayout) findViewById(R.id.ad_view_container);

        adView = new AdView(sound_files_poly_3_part_3_english_activity_track_63.this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

        // Find the Ad Container
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);

        // Add the ad view to your activity layout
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
            // listen_online comes back only if no online player was ever created, since its
            // handler hides it after creating the player.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            // The offline button reappears only when the downloaded file is actually on disk.
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }
        // A new ad is requested each time the screen comes back, in addition to the request made
        // in onResume.
        if (adView != null)
            adView.loadAd();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adView != null)
            adView.loadAd();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // open_mp3_storage is made visible on every pause, including when the storage screen opens
        // over this one.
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
    protected void onDestroy()
    {
        super.onDestroy();
        // Pending updaters are removed before releasing, so none of them runs against a released
        // player.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        //the online player only exists once the user listened online
        if (mediaPlayer_online != null)
            mediaPlayer_online.release();
        // No null check is used here because onCreate creates the offline player before returning.
        mediaPlayer_offline.release();
        if (adView != null)
            adView.destroy();
    }
}
