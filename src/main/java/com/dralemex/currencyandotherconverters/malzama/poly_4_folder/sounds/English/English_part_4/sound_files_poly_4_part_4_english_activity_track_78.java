/*
 * Plays one fixed audio track, either streamed from a remote address or from a copy saved in the
 * external Documents folder, and can fetch that copy with DownloadManager. Each source has its own
 * MediaPlayer, Handler and Runnable; while that player is playing, the Runnable redraws a 0–100
 * seek bar and the elapsed time once a second. The offline player is prepared in onCreate, while
 * the online one is built only when listen_online is tapped, and a flag defers its start until
 * preparation ends. A download-complete broadcast, filtered by downloadId, prepares a new offline
 * player on the saved file. The lifecycle callbacks pause playback, restore buttons, reload the
 * banner and release the players.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_4_folder.sounds.English.English_part_4;

import android.Manifest;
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

public class sound_files_poly_4_part_4_english_activity_track_78 extends AppCompatActivity{
    Button download_mp3_btn, listen_online, open_mp3_storage, listen_current_downloaded_mp3;
    private MediaPlayer mediaPlayer_online, mediaPlayer_offline;
    /**
     * Set true by the listen_online tap and cleared in onPrepared once it has started the player,
     * or in onPause; while it is true the online play icon skips start() because preparation is
     * still under way.
     */
    private boolean start_online_when_prepared;
    private ImageView imagePlayPause, imagePlayPause_offline;
    private TextView textCurrentTime, textTotalDuration, file_name, textCurrentTime_offline, textTotalDuration_offline;
    private SeekBar playerSeekBar, PlayerSeekBar_offline;
    private ProgressBar progressBar;
    public long currentDuration;
    public long CurrentDuration_offline;
    public int playPosition, PlayPosition_offline_int;
    public SeekBar seekBar,seekBar_offline;
    String ViewURL = "https://drive.google.com/uc?export=download&id=17yaigSCvFwBwqJb2Kz2Yil1MYAU0ha3N";
    /**
     * Used only for its name: String.valueOf(file) supplies the label text and the download's file
     * name.
     */
    File file = new File("poly 4  English track 78.mp3");
    /**
     * Full path of the saved copy under the external Documents folder, built from the same name
     * startDownload passes as its destination, so exists() here reports whether that download is
     * present.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory() +"/Documents/"+file);
    String description = "";
    /**
     * Request code sent by requestPermission and matched in onRequestPermissionsResult.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;
    /**
     * Both Handlers are created while the activity is built on the main thread, so the updaters
     * they post run where the views can be changed.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();
    private AdView adView;
    FrameLayout ad_view_container;
    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sound_files_main_screen_activity);

        file_name = findViewById(R.id.file_name_online_offline_screen);
        listen_current_downloaded_mp3 = findViewById(R.id.listen_current_downloaded_mp3_btn);
        download_mp3_btn = findViewById(R.id.download_mp3_btn);
        listen_online = findViewById(R.id.listen_online);
        open_mp3_storage = findViewById(R.id.open_mp3_storage);
        imagePlayPause =  findViewById(R.id.imagePlayPause);
        imagePlayPause_offline =  findViewById(R.id.imagePlayPause_offline);
        textCurrentTime =  findViewById(R.id.textCurrentTime);
        textCurrentTime_offline =  findViewById(R.id.textCurrentTime_offline);
        textTotalDuration =  findViewById(R.id.textTotalDuration);
        textTotalDuration_offline =  findViewById(R.id.textTotalDuration_offline);
        playerSeekBar =  findViewById(R.id.playerSeekBar);
        PlayerSeekBar_offline =  findViewById(R.id.PlayerSeekBar_offline);
        // Hides the status bar, and the framework action bar if this theme provides one;
        // getActionBar may return null, hence the check.
        View decorView = getWindow().getDecorView();
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        progressBar = findViewById(R.id.progressbar);
        progressBar.setVisibility(View.GONE);

        // All player controls start hidden and appear only once the user picks the online or
        // offline source.
        imagePlayPause.setVisibility(View.GONE);
        imagePlayPause_offline.setVisibility(View.GONE);
        textCurrentTime.setVisibility(View.GONE);
        textCurrentTime_offline.setVisibility(View.GONE);
        textTotalDuration.setVisibility(View.GONE);
        textTotalDuration_offline.setVisibility(View.GONE);
        playerSeekBar.setVisibility(View.GONE);
        PlayerSeekBar_offline.setVisibility(View.GONE);
        listen_current_downloaded_mp3.setVisibility(View.GONE);

        // Reachable only after listen_online has created mediaPlayer_online, since this icon stays
        // hidden until then. Pausing removes the pending updater so the once-a-second loop stops,
        // and the download and storage buttons come back.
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
                    // While the flag is set, onPrepared will start the player itself, so only the
                    // icon and buttons change here.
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
        // Each touch jumps playback to the bar's percentage of the duration. For example, 245,678
        // ms / 100 = 2,456 in integer division, and at progress 50 the seek goes to 122,800 ms.
        // Returning false lets the SeekBar still handle the touch and move its thumb.
        playerSeekBar.setOnTouchListener((v, event) -> {
            seekBar = (SeekBar) v;
            playPosition = (mediaPlayer_online.getDuration()/100) * seekBar.getProgress();
            mediaPlayer_online.seekTo(playPosition);
            textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));

            return false;
        });
        // Same percentage seek as the online bar, applied to the offline player.
        PlayerSeekBar_offline.setOnTouchListener((v, event) -> {
            seekBar_offline = (SeekBar) v;
            PlayPosition_offline_int = (mediaPlayer_offline.getDuration()/100) * seekBar_offline.getProgress();
            mediaPlayer_offline.seekTo(PlayPosition_offline_int);
            textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));

            return false;
        });
        // Without storage permission the request dialog is shown instead, and
        // onRequestPermissionsResult starts the download once it is granted.
        download_mp3_btn.setOnClickListener(view -> {
             if (checkPermission()) {
                startDownload(ViewURL);
                listen_online.setVisibility(View.GONE);
                open_mp3_storage.setVisibility(View.GONE);
                download_mp3_btn.setVisibility(View.GONE);
                listen_current_downloaded_mp3.setVisibility(View.GONE);
                // Does nothing unless the offline player is already playing.
                updateSeekBar_offline();
                Toast.makeText(sound_files_poly_4_part_4_english_activity_track_78.this,
                        R.string.please_waite, Toast.LENGTH_LONG).show();
            } else {
                 requestPermission();
            }
        });
        // Each tap builds a new online player, releasing any old one, then sets the flag so
        // onPrepared starts it.
        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Online_prepareMediaPlayer();
                start_online_when_prepared = true;
                // The player was only just replaced and has not been started, so isPlaying is
                // false and the else branch runs. The updateSeekBar call there does nothing yet;
                // the progress loop begins from onPrepared.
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
        listen_current_downloaded_mp3.setOnClickListener(view -> offline_mp3_method());
        // INVISIBLE rather than GONE is what onRestart checks on listen_online to detect a return
        // from the storage screen.
        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
                Intent open_mp3_screen = new Intent(sound_files_poly_4_part_4_english_activity_track_78.this,
                        Sd__card_mp3__Activity.class);
                startActivity(open_mp3_screen);


            }
        });
        // A maximum of 100 makes progress a percentage, which matches updateSeekBar's ×100, the
        // /100 in the touch listeners and the buffering percent shown as secondary progress.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);

        String file_name_extra = String.valueOf(file);
        file_name.setText(file_name_extra);
        // Preparation of Offline player MediaPlayer.
        Offline_prepareMediaPlayer();
        // Builds and loads the banner into ad_view_container.
        ads();
    }
    /**
     * Toggles playback of the offline player set up by Offline_prepareMediaPlayer, then shows the
     * offline controls. The online controls are set INVISIBLE, which keeps their layout space, and
     * the four action buttons are set GONE.
     */
    private void offline_mp3_method(){
        progressBar.setVisibility(View.INVISIBLE);
        if (mediaPlayer_offline.isPlaying()) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.pause();
            imagePlayPause_offline.setImageResource(R.drawable.play);
            // The player is now paused, so this call does not post the updater again.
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
     * Releases any earlier offline player with its pending updater and builds a new one on the
     * saved file's path; prepareAsync returns at once and onPrepared later fills in the total
     * time. An IOException from the data source hides the button for playing the download.
     */
    private void Offline_prepareMediaPlayer() {
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();
        try {
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // String.valueOf on the File gives the path string that setDataSource expects.
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));
            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();
                }
            });
            // The percent from buffering updates is drawn as the bar's secondary progress, which
            // uses the same 0–100 scale.
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    // Set the seek bar progress according to buffering
                    PlayerSeekBar_offline.setSecondaryProgress(percent);
                }
            });
            // On completion the offline UI goes back to zero and the play icon, and the listen
            // button shows again. The finished player is reset, and the call below releases it and
            // prepares a fresh one so the track can be replayed from the start.
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @SuppressLint("SetTextI18n")
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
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
        } catch (IOException ignored) {
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }
    /**
     * Same pattern as the offline setup, but streaming from ViewURL. The only differences are that
     * onPrepared starts playback only when start_online_when_prepared is set, and the completion
     * handler does not change button visibility.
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
                        // Clears the flag before starting, so later play/pause taps call start()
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
                    public void onBufferingUpdate(MediaPlayer mp, int percent) {
                        // Set the seek bar progress according to buffering
                        playerSeekBar.setSecondaryProgress(percent);
                    }
                });
                mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        playerSeekBar.setProgress(0);
                        imagePlayPause.setImageResource(R.drawable.play);
                        textCurrentTime.setText(R.string.zero);
                        textTotalDuration.setText(R.string.zero);
                        mediaPlayer.reset();
                            // Releases the player that was just reset and prepares a new one on
                            // the same address, leaving it ready but not started.
                            Online_prepareMediaPlayer();
                    }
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
     * updateSeekBar runs first and posts this Runnable again only while the player is playing. The
     * loop therefore repeats every 1000 ms and stops by itself after a pause or completion;
     * removeCallbacks clears a post still pending.
     */
    private final Runnable updater = new Runnable() {
        @SuppressLint("SetTextI18n")
        public void run() {
        updateSeekBar();
        currentDuration = mediaPlayer_online.getCurrentPosition();
        textCurrentTime.setText(milliSecondToTimer(currentDuration));
        }
    };
    private final Runnable updater_offline = new Runnable() {
        @SuppressLint("SetTextI18n")
        public void run() {
        updateSeekBar_offline();
        CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
        textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };
    private void updateSeekBar() {
        if (mediaPlayer_online.isPlaying()) {
            // The float cast keeps the ratio from rounding down to 0 in integer division. For
            // example, 30,000 ms of 120,000 ms gives 0.25 × 100 = 25.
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
     * Splits milliseconds into hours, minutes and seconds, and zero-pads only the seconds. For
     * 3,725,000 ms: hour 1, remainder 125,000 gives minute 2 and seconds 5, so the result is
     * "1:2:05"; 65,000 ms gives "1:05" and 0 gives "0:00".
     */
    private String milliSecondToTimer(long milliSeconds){

        String timerString = "";
        String secondsString;

        int hour = (int)(milliSeconds / (1000*60*60));
        int minute = (int)(milliSeconds % (1000*60*60)) / (1000*60);
        int seconds = (int)(milliSeconds % (1000*60*60)) % (1000*60) / 1000;

        if (hour > 0){
            timerString = hour + ":";
        }
        if (seconds<10){
            secondsString = "0" + seconds;
        }else {
            secondsString = "" + seconds;
        }
        timerString = timerString + minute + ":" + secondsString;

        return timerString;
    }

    /**
     * Holds -1 until startDownload stores the id returned by enqueue; onComplete compares
     * broadcasts against it.
     */
    private long downloadId = -1;

    /**
     * Runs only for the download-complete broadcast whose download id is this screen's.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @SuppressLint("SetTextI18n")
        @Override
        public void onReceive(Context ctxt, Intent intent) {
            // The complete broadcast is sent for any finished DownloadManager download, so ids
            // other than this one's are ignored.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctxt, R.string.finished,
                    Toast.LENGTH_LONG).show();
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            updateSeekBar_offline();
            // Prepares a player on the file that has just been saved, so the listen button shown
            // above can play it.
            Offline_prepareMediaPlayer();
        }
    };
    /**
     * The request is built first but is enqueued only when the target file is missing. If the file
     * already exists, its playback starts right away instead. The parameter shadows the field of
     * the same name.
     */
    public void startDownload(String ViewURL) {
        DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(ViewURL);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        if (offline_URL.exists()) {
            Toast.makeText(this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();

        } else {
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE|DownloadManager.Request.NETWORK_WIFI);
            // Saves into the public Documents folder under the same name that offline_URL ends
            // with.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            downloadId = manager.enqueue(request);
            // The completion receiver is registered only on API 19 and above; below that no finish
            // callback arrives.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    /**
     * Pauses the online stream, then returns to sound_poly_4_part_4_english_activity. CLEAR_TOP
     * removes the activities stacked above it, and finish leads to onDestroy releasing the
     * players.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(sound_files_poly_4_part_4_english_activity_track_78.this, sound_poly_4_part_4_english_activity.class);
        if (mediaPlayer_online!=null){
            if (mediaPlayer_online.isPlaying()){
                mediaPlayer_online.pause();
            }
        }

        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
    private boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }
    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    /**
     * Starts the download only when the first grant result for this request code is granted; an
     * empty result array, such as one from a cancelled dialog, counts as a denial.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startDownload(ViewURL);
            } else {
                Toast.makeText(this, R.string.allow_please,
                        Toast.LENGTH_SHORT).show();
            }
        }
    }
    /**
     * Initialises the imported ads library, then creates a 50-dp-high banner with the id from
     * R.string.facebook_banner, attaches it to the container and requests an ad.
     */
    private void ads(){
        //facebook ads
        AudienceNetworkAds.initialize(this);
        ad_view_container = (FrameLayout) findViewById(R.id.ad_view_container);

        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        // Find the Ad Container
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        // Add the ad view to your activity layout
        adContainer.addView(adView);
        // Request an ad
        adView.loadAd();
    }

    /**
     * Only the open_mp3_storage tap sets listen_online to INVISIBLE, so this branch runs after a
     * return from that screen. listen_online reappears only if no online player has been created
     * yet, and the downloaded-track button only if the file now exists.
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
     * Clearing the flag stops an online player that is still preparing from starting after the
     * screen is left. Both icons are reset to play so the next tap resumes playback.
     */
    @Override
    protected void onPause() {
        super.onPause();
        open_mp3_storage.setVisibility(View.VISIBLE);
        if(mediaPlayer_online!=null){
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
            imagePlayPause.setImageResource(R.drawable.play);
        }
        if (mediaPlayer_offline!= null) {
            imagePlayPause_offline.setImageResource(R.drawable.play);
            if (mediaPlayer_offline.isPlaying()) {
                mediaPlayer_offline.pause();
            }
        }
    }

    /**
     * The pending updaters are removed before release, so neither one runs against a released
     * player. mediaPlayer_offline is assigned in onCreate, so only the online player needs a null
     * check.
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
        if(adView!= null){
            adView.destroy();
        }
    }
}
