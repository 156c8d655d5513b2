/*
 * Plays one MP3 track, either streamed from a remote URL or from a copy in the external Documents
 * folder, and can download that copy with the system DownloadManager. Two MediaPlayer instances
 * sit side by side, each with its own Handler and Runnable that refresh a 0–100 seek bar and an
 * elapsed-time label once a second while that player is playing. onCreate wires the buttons and
 * prepares the offline player. The listen_online button builds the online player, which starts
 * itself in onPrepared through the start_online_when_prepared flag. A finished download arrives
 * through a BroadcastReceiver matched against downloadId, which rebuilds the offline player.
 * Lifecycle callbacks pause playback, restore hidden buttons, reload the banner and release both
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.dralemex.currencyandotherconverters.R;
import com.dralemex.currencyandotherconverters.Sd__card_mp3__Activity;
import com.dralemex.currencyandotherconverters.malzama.poly_11_sound_files.sounds.English_sound_files_poly_11_activity;

import java.io.File;
import java.io.IOException;

public class sound_files_poly_poly_11_english_activity_track_23 extends AppCompatActivity {
    Button listen_current_downloaded_mp3,download_mp3_btn, listen_online, open_mp3_storage;
    private ImageView imagePlayPause, imagePlayPause_offline;
    private TextView textCurrentTime, textTotalDuration, textCurrentTime_offline, textTotalDuration_offline, file_name;
    private SeekBar playerSeekBar, PlayerSeekBar_offline;

    private MediaPlayer mediaPlayer_offline, mediaPlayer_online;
    /**
     * Set true by the listen_online click and consumed once in the online onPrepared callback.
     * While it is still true, preparation is pending, so the play/pause click does not call
     * start() itself. onPause clears it so a stream that is still preparing does not begin playing
     * after the screen is left.
     */
    private boolean start_online_when_prepared;

    private ProgressBar progressBar;

    /**
     * The same remote address serves both as the streaming data source and as the DownloadManager
     * source.
     */
    String ViewURL = "https://drive.google.com/uc?export=download&id=1b1xp2xaVUta_ZEu51SMAzMrZzFP_kcxm";

    /**
     * Used only for its name. String.valueOf(file) yields the bare name "poly 11 English track
     * 23.mp3", which serves as the on-screen label, the download target name and the last part of
     * offline_URL.
     */
    File file = new File("poly 11 English track 23.mp3");

    /**
     * Built at field initialisation as the external-storage root plus "/Documents/" plus the file
     * name. This matches the location startDownload passes to
     * setDestinationInExternalPublicDir(DIRECTORY_DOCUMENTS, ...), so the exists() checks and the
     * offline data source both refer to the downloaded file.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);


    String description = "";

    /**
     * Last playback position in milliseconds, read by updater on each tick; the offline field
     * below plays the same role for updater_offline.
     */
    public long currentDuration;
    public long CurrentDuration_offline;

    private static final int PERMISSION_REQUEST_CODE = 1;

    /**
     * One handler per player, so each ticker can be cancelled on its own without stopping the
     * other.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();

    public SeekBar seekBar, seekBar_offline;
    /**
     * Seek targets in milliseconds computed by the seek bar touch listeners.
     */
    public int playPosition, PlayPosition_offline_int;


    FrameLayout ad_view_container;
    private AdView adView; // banner bottom
    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sound_files_main_screen_activity);

        file_name = findViewById(R.id.file_name_online_offline_screen);
        listen_current_downloaded_mp3 = findViewById(R.id.listen_current_downloaded_mp3_btn);
        download_mp3_btn = findViewById(R.id.download_mp3_btn);
        listen_online = findViewById(R.id.listen_online);
        open_mp3_storage = findViewById(R.id.open_mp3_storage);
        imagePlayPause = findViewById(R.id.imagePlayPause);
        imagePlayPause_offline =  findViewById(R.id.imagePlayPause_offline);
        textCurrentTime = findViewById(R.id.textCurrentTime);
        textCurrentTime_offline = findViewById(R.id.textCurrentTime_offline);
        textTotalDuration =  findViewById(R.id.textTotalDuration);
        textTotalDuration_offline = findViewById(R.id.textTotalDuration_offline);
        playerSeekBar =  findViewById(R.id.playerSeekBar);
        PlayerSeekBar_offline = findViewById(R.id.PlayerSeekBar_offline);


        // hide toolbar and status bar
        View decorView = getWindow().getDecorView();
        // Requests fullscreen; the null check below is needed because getActionBar can return
        // null.
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        progressBar = findViewById(R.id.progressbar);
        progressBar.setVisibility(View.GONE);

        // All playback controls stay hidden until the user picks a source; the listen-downloaded
        // button appears only once a download completes or the file is found on restart.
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
                // Assumes mediaPlayer_online is non-null; this button is only made visible after
                // listen_online has built that player.
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);
                } else {
                    // If the flag is still set, prepareAsync has not finished yet, so start() is
                    // left to onPrepared.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);
                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    // updateSeekBar posts the next tick only while the player is playing, so this
                    // call starts the one-second loop only if playback actually began.
                    updateSeekBar();
                }
            }
        });


        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mediaPlayer_offline.isPlaying()) {
                    // The pending tick is removed before pausing so the loop stops cleanly instead
                    // of firing once more.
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
                // The touch listener runs before the SeekBar's own handling, so it reads the
                // progress as it stood before this event. Example: a duration of 245,000 ms gives
                // 2,450 per step, and a progress of 40 gives 98,000 ms, shown as 1:38. Returning
                // false lets the SeekBar still move its thumb.
                playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                return false;
            }
        });

        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar_offline = (SeekBar) v;
                // Same percentage-to-milliseconds mapping as the online bar, applied to the
                // offline player.
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });

        // download mp3
        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 // Without the storage permission it only asks for it; a grant then calls
                 // startDownload from onRequestPermissionsResult, without the button hiding done
                 // here.
                 if(checkPermission()){
                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    // Has no effect unless the offline player is already playing.
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_poly_11_english_activity_track_23.this, R.string.please_waite, Toast.LENGTH_LONG).show();

                    } else{
                         requestPermission();
                } }
        });

        // play online
        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This releases any earlier online player and starts an asynchronous prepare. The
                // flag is set afterwards, which works because onPrepared is delivered later on
                // this same thread.
                Online_prepareMediaPlayer();
                start_online_when_prepared = true;
                // A freshly created player is not playing, so the else branch runs: the icon shows
                // pause, and updateSeekBar posts nothing until onPrepared calls it again.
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

        // play/listen to downloaded mp3
        listen_current_downloaded_mp3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles offline playback and switches the screen to the offline controls.
                offline_mp3_method();
            }
        });

       // open storage
        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // INVISIBLE rather than GONE marks that the storage screen was opened; onRestart
                // tests listen_online for INVISIBLE to bring these buttons back.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);

                Intent intent = new Intent(sound_files_poly_poly_11_english_activity_track_23.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });

        // set max seekbar progress
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);

        // set file name
        String File_Name_offline = String.valueOf(file);
        // Shows the bare file name held in file.
        file_name.setText(File_Name_offline);


        // The offline player is prepared at start-up. If setDataSource throws an IOException, the
        // catch hides the listen-downloaded button.
        Offline_prepareMediaPlayer();
        ads(); //banner
    }//on create



    /**
     * Shared by the listen-downloaded button and by startDownload when the file already exists. It
     * toggles the offline player, shows the offline controls, hides the online ones and removes
     * the source buttons.
     */
    private void offline_mp3_method() {
        progressBar.setVisibility(View.INVISIBLE);
        if (mediaPlayer_offline.isPlaying()) { // toggle play/pause
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.pause();
            imagePlayPause_offline.setImageResource(R.drawable.play);
            // After the pause, isPlaying is false, so this call only leaves the bar where it is
            // and posts no tick.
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
     * Each call releases the previous offline player and builds a new one with its listeners. The
     * completion listener calls this method again, so after every playback a fresh, prepared
     * player is ready and the listen button is shown.
     */
    private void Offline_prepareMediaPlayer() { // downloaded mp3 in external storage
        if (mediaPlayer_offline != null) {
            // The pending tick is removed before release so updater_offline never queries a
            // released player.
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();
        try
        {
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));
            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener(){
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    // The total length is known only once preparation completes.
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();

                }
            });
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mediaPlayer_offline, int i) {
                    // The buffering percentage uses the same 0–100 scale as the bar's max.
                    PlayerSeekBar_offline.setSecondaryProgress(i);
                }
            });
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer_offline) {
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                    // Reset here, then the call below releases this instance and replaces it.
                    mediaPlayer_offline.reset();
                    progressBar.setVisibility(View.INVISIBLE);
                    Offline_prepareMediaPlayer();
                }
            });
            mediaPlayer_offline.prepareAsync();
        }
        catch (IllegalArgumentException e)
        {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException ignored) {

            // IOException from setDataSource is treated as a missing file, so the
            // listen-downloaded button is hidden.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }


    /**
     * Follows the same release, rebuild and prepareAsync pattern as the offline player, but for
     * the stream.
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
                        // The flag is cleared on first use, so the re-preparation after completion
                        // does not auto-start and waits for the play/pause click, which then calls
                        // start() itself.
                        if (start_online_when_prepared) {
                            start_online_when_prepared = false;
                            mediaPlayer_online.start();
                        }
                        textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));
                        updateSeekBar();
                    }
                });
                mediaPlayer_online.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() { // buffering progress
                    @Override
                    public void onBufferingUpdate(MediaPlayer mediaPlayer, int i) {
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
                        mediaPlayer.reset();
                        // Rebuilds the stream player ready for the next play; the replaced
                        // instance is released inside that call.
                        Online_prepareMediaPlayer();
                    }
                });
                mediaPlayer_online.prepareAsync();
            }
            catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (IOException ignored) {

            }
    }


    /**
     * Example: a position of 98,000 of 245,000 ms gives 0.4 × 100, so a progress of 40. The float
     * cast keeps the ratio from truncating to 0. The tick reschedules itself only while playing,
     * so pause or completion ends the loop.
     */
    private void updateSeekBar() {

        if (mediaPlayer_online.isPlaying()) {
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));

            handler.postDelayed(updater, 1000);
        }
    }

    /**
     * Offline twin of updateSeekBar, driving PlayerSeekBar_offline through handler_offline.
     */
    private void updateSeekBar_offline() {

        if (mediaPlayer_offline.isPlaying()) {
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
            handler_offline.postDelayed(updater_offline, 1000);

        }
    }

    /**
     * Calls updateSeekBar first, which reposts this runnable, and then refreshes the elapsed-time
     * label.
     */
    private final Runnable updater = new Runnable() {
        @Override
        public void run() {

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
     * Example: 3,725,000 ms gives hour 1, and the 125,000 ms remainder gives minutes 2 and second
     * 5, so "1:2:05". Hours appear only when non-zero, and minutes are never zero-padded, so
     * 98,000 ms becomes "1:38".
     */
    private String milliSecondToTimer(long milliSeconds) {
        int hour = (int) (milliSeconds / (1000 * 60 * 60));
        int minutes = (int) ((milliSeconds % (1000 * 60 * 60)) / (1000 * 60));
        int second = (int) ((milliSeconds % (1000 * 60 * 60)) % (1000 * 60) / 1000);

        String minutDuration, secDuration, hourDuration;
        String totalDuration;

        hourDuration = (hour > 0) ? hour + ":" : "";
        minutDuration = minutes + ":";
        secDuration = (second < 10) ? "0" + second : second + "";
        totalDuration = hourDuration + minutDuration + secDuration;

        return totalDuration;
    }

    /**
     * The request is built before the existence check. If the file is already in Documents,
     * nothing is enqueued and the existing copy plays; otherwise the download is enqueued, its id
     * is stored and the completion receiver is registered.
     */
    public  void startDownload(String URL) {
        DownloadManager dm = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(URL);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        if (offline_URL.exists()) {
            Toast.makeText(this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method(); // play/listen to current mp3 exist
        } else {
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();

            request.setDescription(getString(R.string.description));
            // The download may use either Wi-Fi or mobile data.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // This is the same path offline_URL points to, which links the download to the offline
            // player.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // Enqueue a new download
            downloadId = dm.enqueue(request);

            // The completion receiver is registered only on KitKat and later.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete,
                        new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }

        }
    }

    /**
     * Holds -1 until a download is enqueued; the receiver ignores any completion whose id differs.
     */
    private long downloadId = -1;

    // download finished
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctxt, Intent intent) {
            // A missing extra defaults to -1, which matches only while no download has been
            // enqueued here.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }

            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);

            // The offline player is rebuilt so it loads the newly written file; the seek bar call
            // before it has effect only if the offline player is playing.
            updateSeekBar_offline();
            Offline_prepareMediaPlayer();
        }
    };



    @Override
    public void onBackPressed() {

        // Returns to the track list with CLEAR_TOP and finishes this screen. Only the online
        // player is paused here; both players are released in onDestroy.
        Intent intent = new Intent(sound_files_poly_poly_11_english_activity_track_23.this, English_sound_files_poly_11_activity.class);

       // pause online audio and return to the list screen
        if (mediaPlayer_online != null && mediaPlayer_online.isPlaying()) {
            mediaPlayer_online.pause();
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }


    private boolean checkPermission() {
        // Checks only WRITE_EXTERNAL_STORAGE, the permission requested below under
        // PERMISSION_REQUEST_CODE.
        return ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED; }

    private void requestPermission(){
        ActivityCompat.requestPermissions(this, new String [] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode){
            case PERMISSION_REQUEST_CODE:
                // An empty result array, as when the request is cancelled, falls through to the
                // "allow please" toast.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                    startDownload(ViewURL);
                }else{
                    Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();
                }

                break;
        }}



    // banner // bottom
    private void ads(){
        // Initialises the Audience Network SDK, then adds a 50 dp banner to the container and
        // requests an ad; the container id is looked up twice and both lookups return the same
        // view.
        AudienceNetworkAds.initialize(this);
        ad_view_container = findViewById(R.id.ad_view_container);
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

        // Find the Ad Container
        FrameLayout adContainer = findViewById(R.id.ad_view_container);
        // Add the ad view to your activity layout
        adContainer.addView(adView);
        // Request an ad
        adView.loadAd();
    }
    @Override
    protected void onRestart() { super.onRestart();
        // Buttons hidden when the storage screen was opened are shown again.
        if (listen_online.getVisibility() == View.INVISIBLE) {
            // Restores the buttons hidden by the storage click. listen_online returns only if no
            // stream player has been built, and the listen-downloaded button only if the file now
            // exists.
            download_mp3_btn.setVisibility(View.VISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }
        // The banner is reloaded on every restart and resume.
        if (adView != null){  adView.loadAd();  }
    }
    @Override
    protected void onResume() { super.onResume();
        if (adView != null){  adView.loadAd();  }
    }
    @Override
    protected void onPause() { super.onPause();
        // pause audio
        if (mediaPlayer_online != null){  start_online_when_prepared = false; if (mediaPlayer_online.isPlaying()) { mediaPlayer_online.pause(); } open_mp3_storage.setVisibility(View.VISIBLE); imagePlayPause.setImageResource(R.drawable.play);  }
        if (mediaPlayer_offline != null){  imagePlayPause_offline.setImageResource(R.drawable.play); if (mediaPlayer_offline.isPlaying()) {mediaPlayer_offline.pause();}  }
    } //bottom banner

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both tickers are cancelled before release so no queued runnable touches a released
        // player.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);

        // release audio
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        mediaPlayer_offline.release();
        if(adView != null){  adView.destroy();  } //bottom banner
    }



}
