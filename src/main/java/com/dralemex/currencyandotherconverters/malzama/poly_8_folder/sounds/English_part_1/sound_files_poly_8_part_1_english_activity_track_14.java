/*
 * Plays one audio track, either streamed from a remote URL or from a copy saved in the public
 * Documents folder, and downloads that copy through the system DownloadManager. Two MediaPlayer
 * instances run side by side, each with its own Handler, Runnable and seek bar; while a player is
 * playing, its Runnable re-posts itself once a second to move the bar and the time label. The
 * offline player is prepared in onCreate, but the online player exists only after "listen online"
 * is tapped. A completion broadcast, matched by downloadId, prepares the offline player again on
 * the saved file. Click handlers switch which controls are visible, and lifecycle callbacks pause
 * both players and release them in onDestroy.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_8_folder.sounds.English_part_1;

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

/**
 * Screen for a single track, holding one streaming player and one player for the downloaded file,
 * with a separate set of controls for each.
 */
public class sound_files_poly_8_part_1_english_activity_track_14 extends AppCompatActivity {

    /**
     * Mode buttons whose visibility the click handlers and lifecycle callbacks switch between the
     * online, download, storage and downloaded-playback states.
     */
    Button download_mp3_btn,listen_online,listen_current_downloaded_mp3,open_mp3_storage;
    String ViewURL = "https://drive.google.com/uc?export=download&id=1H7rJ6VSn_2FlzcDnureauChmmE75GKvL";
    /**
     * Relative File used only for its name: String.valueOf(file) yields that bare name for the
     * label and for the download destination.
     */
    File file = new File("poly 8 English track 14.mp3"); //File Name Here
    /**
     * Absolute path that the download in startDownload writes to; exists() on it decides between
     * downloading and playing the saved copy.
     */
    File offline_URL = new File((Environment.getExternalStorageDirectory() + "/Documents/" + file));
    String description = "";
    private static final int PERMISSION_REQUEST_CODE = 1;
    private ImageView imagePlayPause,imagePlayPause_offline;
    private TextView textCurrentTime, textTotalDuration,textCurrentTime_offline, textTotalDuration_offline,file_name;
    private SeekBar playerSeekBar,PlayerSeekBar_offline;
    private MediaPlayer mediaPlayer_online,mediaPlayer_offline;
    /**
     * Set when "listen online" is tapped, so the prepared listener starts playback once
     * preparation ends; cleared when that start happens and in onPause.
     */
    private boolean start_online_when_prepared;
    public SeekBar seekBar,seekBar_offline;
    /**
     * Seek target in milliseconds for the offline player, written by its seek bar touch listener.
     */
    public int PlayPosition_offline_int;
    public long currentDuration,CurrentDuration_offline;
    /**
     * Seek target in milliseconds for the online player, written by its seek bar touch listener.
     */
    public int playPosition;
    /**
     * Created during activity construction, so its posts run on the main thread, where the views
     * may be touched.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();
    private ProgressBar progressBar;
    private AdView adView;
    FrameLayout ad_view_container;

    /**
     * Looks up the views, hides every playback control until a mode is chosen, wires the click and
     * touch handlers, prepares the offline player from the saved path and loads the banner ad.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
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
        textTotalDuration_offline= (TextView) findViewById(R.id.textTotalDuration_offline);
        playerSeekBar = (SeekBar) findViewById(R.id.playerSeekBar);
        PlayerSeekBar_offline= (SeekBar) findViewById(R.id.PlayerSeekBar_offline);

        View root_View = getWindow().getDecorView();
        // Hides the status bar; an ActionBar from getActionBar, when there is one, is hidden as
        // well.
        root_View.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        progressBar = (ProgressBar)findViewById(R.id.progressbar);
        progressBar.setVisibility(View.GONE);

        // The playback controls of both modes start hidden and appear only through the handlers
        // below.
        imagePlayPause.setVisibility(View.GONE);
        imagePlayPause_offline.setVisibility(View.GONE);

        textCurrentTime.setVisibility(View.GONE);
        textCurrentTime_offline.setVisibility(View.GONE);

        textTotalDuration.setVisibility(View.GONE);
        textTotalDuration_offline.setVisibility(View.GONE);
        playerSeekBar.setVisibility(View.GONE);
        PlayerSeekBar_offline.setVisibility(View.GONE);
        listen_current_downloaded_mp3.setVisibility(View.GONE);

        // While preparation is still pending (flag set), start() is skipped because the player
        // cannot start yet; only the icon changes, and the prepared listener starts playback. The
        // download and storage buttons are hidden while playing and shown again on pause.
        imagePlayPause.setOnClickListener(view -> {
                    if (mediaPlayer_online.isPlaying()) {
                        // Removing the pending updater stops the once-a-second refresh while
                        // paused; updateSeekBar restarts it.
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
        );

        // Same toggle for the saved file, with no pending flag; it relies on the offline player
        // having been prepared from an existing file.
        imagePlayPause_offline.setOnClickListener(view -> {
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
        );

        // Maps the bar's 0 to 100 progress to milliseconds, dividing first in integers: a duration
        // of 185000 ms at progress 40 gives 185000 / 100 = 1850, times 40 = 74000 ms. Returning
        // false lets the SeekBar still process the touch itself.
        playerSeekBar.setOnTouchListener((view, motionEvent) -> {
            seekBar = (SeekBar) view;
            playPosition = mediaPlayer_online.getDuration() / 100 * seekBar.getProgress();
            mediaPlayer_online.seekTo(playPosition);
            textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
            return false;
        });

        PlayerSeekBar_offline.setOnTouchListener((view, motionEvent) -> {
            seekBar_offline = (SeekBar) view;
            PlayPosition_offline_int = mediaPlayer_offline.getDuration() / 100 * seekBar_offline.getProgress();
            mediaPlayer_offline.seekTo(PlayPosition_offline_int);
            textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
            return false;
        });

        // With storage permission, the download starts and the mode buttons are hidden; without
        // it, a request is made, and onRequestPermissionsResult starts the download if the user
        // grants it.
        download_mp3_btn.setOnClickListener(v -> {
                    if(checkPermission()) {
                        startDownload(ViewURL);
                        listen_online.setVisibility(View.GONE);
                        open_mp3_storage.setVisibility(View.GONE);
                        download_mp3_btn.setVisibility(View.GONE);
                        listen_current_downloaded_mp3.setVisibility(View.GONE);
                        // This only posts an update if the offline player happens to be playing.
                        updateSeekBar_offline();
                        Toast.makeText(sound_files_poly_8_part_1_english_activity_track_14.this, R.string.please_waite, Toast.LENGTH_LONG).show();
                    }
                    else {
                        requestPermission();
                    }
                }
        );

        // A new player is built on every tap. The flag may be set after prepareAsync because the
        // prepared callback cannot run until this handler returns on the main thread. The player
        // just created is not playing, so the pause icon is shown ahead of the prepared listener
        // starting it.
        listen_online.setOnClickListener(v -> {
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
                    imagePlayPause.setVisibility(View.VISIBLE);
                    textCurrentTime.setVisibility(View.VISIBLE);
                    textTotalDuration.setVisibility(View.VISIBLE);
                    playerSeekBar.setVisibility(View.VISIBLE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                }
        );

        // Toggles playback of the saved file and switches the screen to the offline controls.
        listen_current_downloaded_mp3.setOnClickListener(v -> offline_mp3_method());

        // INVISIBLE, not GONE, marks that the storage screen was opened; onRestart checks
        // listen_online for that value to restore the buttons.
        open_mp3_storage.setOnClickListener(v -> {
                    download_mp3_btn.setVisibility(View.INVISIBLE);
                    listen_online.setVisibility(View.INVISIBLE);
                    open_mp3_storage.setVisibility(View.INVISIBLE);
                    listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
                    Intent intent = new Intent(sound_files_poly_8_part_1_english_activity_track_14.this, Sd__card_mp3__Activity.class);
                    startActivity(intent);
                }
        );

        // A maximum of 100 makes progress a percentage, matching the / 100 math in the touch
        // listeners and the * 100 in the update methods.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);


        String file_html = String.valueOf(file);
        file_name.setText(file_html);
        // Prepared up front so the saved file can be played at once if it already exists.
        Offline_prepareMediaPlayer();
        
        /*Ads Facebook***/
        ads();
    }

    /**
     * Pauses or starts the saved file, then shows the offline controls. The online controls become
     * INVISIBLE, keeping their layout space, and the mode buttons become GONE. Called from the
     * downloaded-file button and from startDownload when the file already exists.
     */
    private void offline_mp3_method() {
        // Hides the progress bar that startDownload shows while a download runs.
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
     * Releases any previous offline player together with its pending refresh, then prepares a new
     * one asynchronously from the saved path.
     */
    private void Offline_prepareMediaPlayer() {
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();
        try {
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // If the file has not been downloaded yet, setDataSource throws an IOException, which
            // hides the listen-to-downloaded button here. The player then stays unprepared until
            // onComplete calls this method again.
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));
            // Shows the total length once it is known; the seek bar update posts nothing unless
            // the player is already playing.
            mediaPlayer_offline.setOnPreparedListener(mediaPlayer -> {
                textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                updateSeekBar_offline();
            });
            // Buffering percent from 0 to 100 drawn as secondary progress on the same 0 to 100
            // scale.
            mediaPlayer_offline.setOnBufferingUpdateListener((mediaPlayer_offline, i) ->
                    PlayerSeekBar_offline.setSecondaryProgress(i));
            // Resets the labels and bar to zero and shows the downloaded-file button again.
            // Building a new prepared player makes the play button work for a replay, and
            // Offline_prepareMediaPlayer releases the finished one.
            mediaPlayer_offline.setOnCompletionListener(mediaPlayer -> {
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                    mediaPlayer.reset();
                    progressBar.setVisibility(View.INVISIBLE);
                    Offline_prepareMediaPlayer();
            });
            mediaPlayer_offline.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException ignored) {
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the streaming player on the remote URL and prepares it asynchronously; playback
     * starts in the prepared listener or from the play button.
     */
    private void Online_prepareMediaPlayer() {
        // A fresh player is created on every call, and the earlier one is released first.
        if (mediaPlayer_online != null) {
            handler.removeCallbacks(updater);
            mediaPlayer_online.release();
        }
        mediaPlayer_online = new MediaPlayer();
        try {
            mediaPlayer_online.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer_online.setDataSource(ViewURL);
            mediaPlayer_online.setOnPreparedListener(mediaPlayer -> {
                // Clearing the flag means a player rebuilt after completion is only prepared; it
                // then waits for the play button, which calls start() because the flag is false.
                if (start_online_when_prepared) {
                    start_online_when_prepared = false;
                    mediaPlayer_online.start();
                }
                textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));
                updateSeekBar();
            });
            mediaPlayer_online.setOnBufferingUpdateListener((mediaPlayer_online, i) ->
                    playerSeekBar.setSecondaryProgress(i));
            // After the track ends, the labels return to zero, and a new prepared player replaces
            // the finished one so the play button can replay the stream.
            mediaPlayer_online.setOnCompletionListener(mediaPlayer -> {
                playerSeekBar.setProgress(0);
                imagePlayPause.setImageResource(R.drawable.play);
                textCurrentTime.setText(R.string.zero);
                textTotalDuration.setText(R.string.zero);
                mediaPlayer.reset();
                Online_prepareMediaPlayer();
            });
            mediaPlayer_online.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException ignored) {
        }
    }

    /**
     * Refresh loop for the online player: run calls updateSeekBar, which re-posts this Runnable
     * after 1000 ms while playing, so the loop ends on its own once playback stops or when the
     * callbacks are removed.
     */
    private final Runnable updater = new Runnable() {
        public void run() {
            updateSeekBar();
            currentDuration = mediaPlayer_online.getCurrentPosition();
            textCurrentTime.setText(milliSecondToTimer(currentDuration));
        }
    };
    /**
     * Same once-a-second loop for the offline player, driven by updateSeekBar_offline.
     */
    private final Runnable updater_offline = new Runnable() {
        public void run() {
            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };

    private void updateSeekBar() {
        if (mediaPlayer_online.isPlaying()) {
            // The float cast avoids integer division rounding the ratio to 0: 74000 / 185000 =
            // 0.4, times 100 gives progress 40.
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            handler.postDelayed(updater, 1000);
        }
    }

    private void updateSeekBar_offline() {
        if (mediaPlayer_offline.isPlaying()) {
            // Same percentage as the online bar, computed from the offline player's position and
            // duration.
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
            handler_offline.postDelayed(updater_offline, 1000);
        }
    }

    /**
     * Formats milliseconds as [h:]m:ss, padding only the seconds. 3725000 ms gives 1 hour, a
     * remainder of 125000 ms, so 2 minutes and 5 seconds, which is "1:2:05"; 65000 gives "1:05"; 0
     * gives "0:00".
     */
    private String milliSecondToTimer(long milliSecond) {
        String timerString = "";
        String secondString;
        int hours = (int) (milliSecond / (1000 * 60 * 60));
        int minutes = (int) (milliSecond % (1000 * 60 * 60)) / (1000 * 60);
        int seconds = (int) ((milliSecond % (1000 * 60 * 60)) % (1000 * 60)) / 1000;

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
     * Id of the request this screen enqueued; it stays -1 until startDownload calls enqueue.
     */
    private long downloadId = -1;

    /**
     * Reacts only to the completion broadcast whose id equals downloadId; broadcasts for other
     * downloads return at once.
     */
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
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            updateSeekBar_offline();
            // Prepares the player again so it now reads the newly written file, where the earlier
            // attempt found nothing at that path.
            Offline_prepareMediaPlayer();
        }
    };

    /**
     * Builds a request for the given URL. If the target file already exists it plays that copy
     * instead; otherwise it shows the progress bar, enqueues the download and listens for its
     * completion.
     */
    public void startDownload(String ViewURL_download_method) {
        DownloadManager mManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri mUri = Uri.parse(ViewURL_download_method);
        DownloadManager.Request mRequest = new DownloadManager.Request(mUri);
        mRequest.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        //if file still exist then do not download again
        if (offline_URL.exists()) {
            Toast.makeText(this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        } else {
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
            mRequest.setDescription(getString(R.string.description));
            // Allows the download over both Wi-Fi and mobile data.
            mRequest.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // Writes into the public Documents directory under the bare file name, the same
            // location offline_URL points at.
            mRequest.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            downloadId = mManager.enqueue(mRequest);
            // Registered only after enqueue has set downloadId, so the receiver can match the
            // completion broadcast against it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    /**
     * Returns to the track list activity and finishes this one.
     */
    @Override
    public void onBackPressed() {
        // The online player is paused first so its audio does not keep playing.
        Intent intent = new Intent(this, sound_files_poly_8_part_1_english_activity.class);
        if(mediaPlayer_online != null && mediaPlayer_online .isPlaying()) {
            mediaPlayer_online.pause();
            startActivity(intent);
            finish();
        }else {
            // When nothing is streaming, the list activity is opened with CLEAR_TOP, which removes
            // activities above an existing instance of it.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }
    }

    /**
     * True only when WRITE_EXTERNAL_STORAGE is currently granted to the app.
     */
    private boolean checkPermission() {
        return ContextCompat.checkSelfPermission(this,WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Asks the user for storage permission; the answer arrives in onRequestPermissionsResult under
     * PERMISSION_REQUEST_CODE.
     */
    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{WRITE_EXTERNAL_STORAGE},
                PERMISSION_REQUEST_CODE);
    }


    /**
     * Starts the download when the first result is a grant; an empty result array counts as a
     * denial and shows the allow-please message.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startDownload(ViewURL);
            } else {
                Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Initializes the ad SDK, adds a 50 dp banner to the container in the layout and requests an
     * ad.
     */
    private void ads() {
        AudienceNetworkAds.initialize(this);
        //Small Ads
        ad_view_container = findViewById(R.id.ad_view_container);
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        // Add the ad view to your activity layout
        FrameLayout adContainer = findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        // Request an ad
        adView.loadAd();
    }

    /**
     * Returning from another activity shows the mode buttons again and reloads the ad.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        // Buttons hidden when the storage screen was opened are shown again.
        if (listen_online.getVisibility() == View.INVISIBLE) {
            download_mp3_btn.setVisibility(View.VISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            // "Listen online" comes back only if the online player was never created; once
            // streaming has been started it stays hidden.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            // The downloaded-file button appears only when the saved file is present on disk.
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }
        if (adView != null) {
            adView.loadAd();
        }
    }

    /**
     * Requests a new banner ad each time the screen comes to the foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (adView != null) {
            adView.loadAd();
        }
    }

    /**
     * Pauses whatever is playing and resets both icons to play. Clearing the flag keeps a player
     * still preparing from starting while the screen is in the background.
     */
    @Override
    protected void onPause() {
        super.onPause();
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

    /**
     * Removes both refresh loops before releasing the players, so no queued updater reads a
     * released player.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        // The online player only exists after "listen online" was used
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        // The offline player is created in onCreate, so it exists here without a null check.
        mediaPlayer_offline.release();
         if(adView!= null) {
            adView.destroy();
        }
    }
}
