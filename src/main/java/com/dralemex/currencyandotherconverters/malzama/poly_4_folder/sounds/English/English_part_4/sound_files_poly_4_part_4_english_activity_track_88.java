/*
 * Plays one audio track either by streaming it from a remote URL or from a copy kept in the public
 * Documents folder, and fetches that copy with the system DownloadManager. onCreate wires the
 * buttons and seek bars, hides the player controls, prepares the local player and loads a banner
 * ad. Streaming and local playback use parallel fields: each has its own MediaPlayer, Handler,
 * Runnable, seek bar and time labels. Each Runnable re-posts itself once a second only while its
 * player is playing. When the queued download completes, a receiver rebuilds the local player so
 * the new file can be played; lifecycle callbacks pause players, restore buttons and release
 * resources.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_4_folder.sounds.English.English_part_4;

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
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.dralemex.currencyandotherconverters.R;
import com.dralemex.currencyandotherconverters.Sd__card_mp3__Activity;

import java.io.File;
import java.io.IOException;

public class sound_files_poly_4_part_4_english_activity_track_88 extends AppCompatActivity
{
    /**
     * Remote address that the streaming player reads from and that is also handed to
     * DownloadManager as the download source.
     */
    String ViewURL = "https://drive.google.com/uc?export=download&id=1nnO2KYYbi-uo-pOTFX8FzyKQzp0o3ytL";
    /**
     * Seek targets in milliseconds, computed from the seek bar's 0–100 progress in the touch
     * listeners.
     */
    public int playPosition, PlayPosition_offline_int;
    public long currentDuration, CurrentDuration_offline;
    public SeekBar seekBar, seekBar_offline;
    Button download_mp3_btn, listen_online, open_mp3_storage, listen_current_downloaded_mp3;
    /**
     * A relative File used only for its name. The same string is shown in file_name, used as the
     * download file name and appended to offline_URL, so the downloaded file and the local
     * player's path match.
     */
    File file = new File("poly 4  English track 88.mp3");
    /**
     * Concatenation calls File.toString, giving external storage + "/Documents/" + the name. This
     * is the folder that setDestinationInExternalPublicDir(DIRECTORY_DOCUMENTS, ...) writes into.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    String description = "";
    private ImageView imagePlayPause, imagePlayPause_offline;
    private MediaPlayer mediaPlayer_online, mediaPlayer_offline;
    /**
     * Set by listen_online so the prepared listener starts playback. While it is true, the play
     * button does not call start() itself, because the player may still be preparing.
     */
    private boolean start_online_when_prepared;
    private TextView textCurrentTime, textCurrentTime_offline, textTotalDuration, file_name, textTotalDuration_offline;
    private SeekBar playerSeekBar, PlayerSeekBar_offline;
    /**
     * Created with the no-argument constructor while the activity is being built, so it posts to
     * the main looper and the updaters may touch views.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();
    private ProgressBar progressBar;

    /**
     * One tick of the streaming progress loop. updateSeekBar re-posts this runnable only while
     * playing, so the loop ends by itself once playback pauses or completes.
     */
    private final Runnable updater = new Runnable() {

        @Override
        public void run()
        {
            updateSeekBar();
            // Despite the field name, this holds the current playback position in milliseconds,
            // not the length.
            currentDuration = mediaPlayer_online.getCurrentPosition();
            textCurrentTime.setText(milliSecondToTimer(currentDuration));
        }
    };

    private final Runnable updater_offline = new Runnable()
    {
        @Override
        public void run()
        {
            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };

    /**
     * Matched in onRequestPermissionsResult so that only this activity's storage request starts
     * the download.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;

    private AdView adView;
    FrameLayout ad_view_container;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sound_files_main_screen_activity);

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

        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar bar = getActionBar();
        if (bar != null)
        {
            bar.hide();
        }

        progressBar = findViewById(R.id.progressbar);
        // Start state: only the entry buttons are visible. Player controls appear once the user
        // picks online or downloaded playback, and the listen-downloaded button appears later.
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

        // Play/pause for the streaming player. Pausing removes the pending updater so the ticks
        // stop. Resuming calls updateSeekBar, which restarts the loop. Download and storage
        // buttons are shown only while paused.
        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);
                } else {
                    // Calling start() before preparation finishes would act on an unprepared
                    // player, so the prepared listener starts it instead.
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

        imagePlayPause_offline.setOnClickListener(new View.OnClickListener()
        {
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

        // Each touch event (down, move, up) seeks the streaming player. Returning false lets the
        // SeekBar still handle the event and move its thumb.
        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                seekBar = (SeekBar) v;
                // Percent to milliseconds with integer division first: a duration of 245000 ms
                // gives 2450 per step, and progress 40 seeks to 98000 ms.
                playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                return false;
            }
        });

        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                seekBar_offline = (SeekBar) v;
                // Same percent-to-milliseconds conversion as the streaming bar, applied to the
                // local player.
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });

        download_mp3_btn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Only WRITE_EXTERNAL_STORAGE is checked. When it is missing, the request's result
                // callback starts the download if the user grants it.
                if (checkPermission())
                {
                    // permission granted
                    startDownload(ViewURL);
                    // Entry buttons stay hidden until the completion receiver shows the storage
                    // and listen buttons again. If the file already existed, startDownload has
                    // already switched to local playback.
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    // Has an effect only if the local player is already playing, because
                    // updateSeekBar_offline checks isPlaying.
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_4_part_4_english_activity_track_88.this, R.string.please_waite, Toast.LENGTH_LONG).show();
                } else {
                    // permission not granted
                    requestPermission();
                }
            }
        });

        // Each click builds a fresh streaming player, releasing any earlier one, and arms the
        // auto-start flag. A player that was just created and is still preparing is not playing,
        // so the else branch shows the pause icon.
        listen_online.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Online_prepareMediaPlayer();
                // Prepared callbacks are delivered through the main looper after this handler
                // returns, so the flag is already set when the listener reads it.
                start_online_when_prepared = true;
                if (mediaPlayer_online.isPlaying())
                {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                } else
                {
                    imagePlayPause.setImageResource(R.drawable.pause);
                    // Nothing happens here yet because the player is not playing. The prepared
                    // listener calls updateSeekBar again after start().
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
                offline_mp3_method();
            }
        });

        // INVISIBLE (rather than GONE) marks that the storage screen was opened. onRestart checks
        // listen_online for this value to bring the buttons back.
        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
                Intent intent = new Intent(sound_files_poly_4_part_4_english_activity_track_88.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });

        // A maximum of 100 makes progress a percentage. This matches the buffering percent used as
        // secondary progress and the conversions in the touch listeners and update methods.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);
        String s1 = String.valueOf(file);
        file_name.setText(s1);
        // Prepared at creation so a previously downloaded file can play at once. On IOException
        // the listen-downloaded button is kept hidden.
        Offline_prepareMediaPlayer();
        ads();
    }

    /**
     * Toggles the local player, then switches the visible controls to the local set. The streaming
     * controls and entry buttons are hidden. mediaPlayer_offline must exist, which onCreate
     * guarantees.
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
        } else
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

    /**
     * Stops the local ticker, releases any previous player and builds a new one for offline_URL,
     * then prepares it asynchronously. The completion listener calls this method again, so the
     * track is ready to replay and the listen button reappears.
     */
    private void Offline_prepareMediaPlayer()
    {
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();
        try
        {
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));
            // Runs once preparation finishes; only then is getDuration meaningful for the
            // total-time label.
            mediaPlayer_offline.setOnPreparedListener(mediaPlayer -> {
                textTotalDuration_offline.setText(milliSecondToTimer((long) mediaPlayer_offline.getDuration()));
                updateSeekBar_offline();
            });
            // Percent from 0 to 100, matching the seek bar maximum set in onCreate.
            mediaPlayer_offline.setOnBufferingUpdateListener((mp, percent) -> PlayerSeekBar_offline.setSecondaryProgress(percent));
            mediaPlayer_offline.setOnCompletionListener(mediaPlayer -> {
                PlayerSeekBar_offline.setProgress(0);
                imagePlayPause_offline.setImageResource(R.drawable.play);
                textCurrentTime_offline.setText(R.string.zero);
                textTotalDuration_offline.setText(R.string.zero);
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                // Resets the finished player before the recursive call releases it and builds a
                // replacement.
                mediaPlayer.reset();
                progressBar.setVisibility(View.INVISIBLE);
                Offline_prepareMediaPlayer();
            });
            mediaPlayer_offline.prepareAsync();
        } catch (IllegalArgumentException e)
        {
            e.printStackTrace();
        } catch (IllegalStateException e)
        {
            e.printStackTrace();
        } catch (IOException e)
        {

            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }

    /**
     * Streaming counterpart of Offline_prepareMediaPlayer, reading from ViewURL. On IOException
     * nothing is shown to the user.
     */
    private void Online_prepareMediaPlayer()
    {
        if (mediaPlayer_online != null) {
            handler.removeCallbacks(updater);
            mediaPlayer_online.release();
        }
        mediaPlayer_online = new MediaPlayer();
        try
        {
            mediaPlayer_online.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer_online.setDataSource(ViewURL);
            mediaPlayer_online.setOnPreparedListener(mediaPlayer -> {
                // Cleared at once, so later preparations, such as the rebuild after completion, do
                // not auto-start.
                if (start_online_when_prepared) {
                    start_online_when_prepared = false;
                    mediaPlayer_online.start();
                }
                textTotalDuration.setText(milliSecondToTimer((long) mediaPlayer_online.getDuration()));
                updateSeekBar();
            });
            mediaPlayer_online.setOnBufferingUpdateListener((mp, percent) -> playerSeekBar.setSecondaryProgress(percent));
            // After the track ends, labels and progress reset and a new player is prepared. The
            // next play tap then starts from the beginning via start().
            mediaPlayer_online.setOnCompletionListener(mediaPlayer -> {
                playerSeekBar.setProgress(0);
                imagePlayPause.setImageResource(R.drawable.play);
                textCurrentTime.setText(R.string.zero);
                textTotalDuration.setText(R.string.zero);
                mediaPlayer.reset();
                Online_prepareMediaPlayer();
            });
            mediaPlayer_online.prepareAsync();
        } catch (IllegalArgumentException e)
        {
            e.printStackTrace();
        } catch (IllegalStateException e)
        {
            e.printStackTrace();
        } catch (IOException e)
        {

        }
    }

    private void updateSeekBar()
    {
        if (mediaPlayer_online.isPlaying())
        {
            // The float cast avoids integer division. For example, 30000 ms of 120000 ms gives
            // 0.25 × 100 = progress 25.
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            // Schedules updater, which calls back into this method, forming the one-second loop.
            handler.postDelayed(updater, 1000);
        }
    }

    private void updateSeekBar_offline()
    {
        if (mediaPlayer_offline.isPlaying())
        {
            // Same percentage formula for the local player. Scheduling only while playing stops
            // the loop after a pause or completion.
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
            handler_offline.postDelayed(updater_offline, 1000);
        }
    }

    /**
     * Formats milliseconds as [h:]m:ss. Hours appear only when above zero, and minutes are not
     * zero-padded. 65000 gives "1:05"; 3725000 gives hours 1, remainder 125000, minutes 2, seconds
     * 5, so "1:2:05".
     */
    private String milliSecondToTimer(long milliSecond)
    {
        String timerString = "";
        String secondString;

        int hours = (int) (milliSecond / (1000 * 60 * 60));
        // The cast applies to the remainder, which is below 3600000 and fits in an int, before
        // dividing into minutes.
        int minutes = (int) (milliSecond % (1000 * 60 * 60)) / (1000 * 60);
        int seconds = (int) ((milliSecond % (1000 * 60 * 60) % (1000 * 60) / 1000));

        if (hours > 0)
        {
            timerString = hours + ":";
        }
        if (seconds < 10)
        {
            secondString = "0" + seconds;
        } else
        {
            secondString = "" + seconds;
        }
        timerString += "" + minutes + ":" + secondString;
        return timerString;
    }

    /**
     * If the file is already at offline_URL, no request is queued and playback switches to the
     * local copy. Otherwise the request is queued, its id is kept and a completion receiver is
     * registered.
     */
    public void startDownload(String url)
    {
        DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);

        // The system notification stays visible while downloading and after completion.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        if (offline_URL.exists())
        {
            Toast.makeText(this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        } else
        {
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            // Allows both mobile data and Wi-Fi.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // The returned id lets onComplete ignore completion broadcasts for other downloads.
            downloadId = downloadManager.enqueue(request);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            {
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
            }
        }

        /**
         * Stays -1 until a download is queued.
         */
        private long downloadId = -1;

        /**
         * Receives every download-complete broadcast while registered. After the id check, it
         * swaps the progress bar for the storage and listen buttons. It then rebuilds the local
         * player so the newly written file is picked up.
         */
        BroadcastReceiver onComplete = new BroadcastReceiver()
        {
            @Override
            public void onReceive(Context ctxt, Intent intent)
            {
                if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                    return;
                }
                Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
                download_mp3_btn.setVisibility(View.INVISIBLE);
                progressBar.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.VISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                updateSeekBar_offline();
                Offline_prepareMediaPlayer();
            }
        };

    /**
     * Pauses streaming and returns to the track list. CLEAR_TOP removes activities stacked above
     * that list, and finish() closes this screen.
     */
    @Override
    public void onBackPressed()
    {
        Intent intent = new Intent(this, sound_poly_4_part_4_english_activity.class);
        if ((mediaPlayer_online != null) && (mediaPlayer_online.isPlaying())) {
            mediaPlayer_online.pause();
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * Reports whether write access to shared storage is already granted.
     */
    private boolean checkPermission()
    {
        // checking of permissions.
        int permission1 = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return permission1 == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission()
    {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
    {
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // An empty result array is treated the same as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            {
                startDownload(ViewURL);
            } else
            {
                Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Initializes the Audience Network SDK, creates a 50dp banner whose placement id comes from a
     * string resource, attaches it to the container and starts loading.
     */
    private void ads()
    {
        AudienceNetworkAds.initialize(this);
        ad_view_container = (FrameLayout) findViewById(R.id.ad_view_container);
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();
    }

    @Override
    protected void onRestart()
    {
        super.onRestart();
        // Buttons hidden when the storage screen was opened are shown again.
        if (listen_online.getVisibility() == View.INVISIBLE) {
            download_mp3_btn.setVisibility(View.VISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            // The online button returns only if streaming was never started, because a streaming
            // player then already exists.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            // The listen button is shown only when the downloaded file is present.
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }
        if (adView != null)
        {
            adView.loadAd();
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        if (adView != null)
        {
            adView.loadAd();
        }
    }

    /**
     * Clears the auto-start flag so a preparation that finishes while the screen is away does not
     * start playback. It then pauses both players and shows play icons.
     */
    @Override
    protected void onPause()
    {
        super.onPause();
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null)
        {
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
            imagePlayPause.setImageResource(R.drawable.play);
        }
        if (mediaPlayer_offline != null)
        {
            imagePlayPause_offline.setImageResource(R.drawable.play);
            if (mediaPlayer_offline.isPlaying()) {
                mediaPlayer_offline.pause();
            }
        }
    }

    /**
     * Pending updaters are removed before the players are released, so no tick runs against a
     * released player.
     */
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        // the online player only exists once online listening was started
        if (mediaPlayer_online != null)
        {
            mediaPlayer_online.release();
        }
        // No null check here because onCreate always creates the local player.
        mediaPlayer_offline.release();
        if (adView != null)
        {
            adView.destroy();
        }
    }
}
