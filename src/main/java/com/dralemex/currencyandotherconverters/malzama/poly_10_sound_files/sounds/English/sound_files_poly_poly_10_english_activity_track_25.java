/*
 * Plays one audio track, either streamed from a remote address or from a copy downloaded into the
 * public Documents folder, and links to a storage browser screen. onCreate wires the buttons to
 * two separate MediaPlayer instances. Each player is prepared asynchronously by its own prepare
 * method and paired with a Handler whose Runnable refreshes a 0–100 SeekBar and an elapsed-time
 * label once a second while it plays. Downloading passes a storage permission check, then goes to
 * DownloadManager and a BroadcastReceiver that rebuilds the offline player when the file arrives.
 * Lifecycle methods pause both players, restore buttons, reload the banner ad and release players
 * on destroy.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_10_sound_files.sounds.English;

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
import com.dralemex.currencyandotherconverters.malzama.poly_10_sound_files.sounds.English_sound_files_poly_10_activity;

import java.io.File;
import java.io.IOException;

/**
 * Screen mode is kept mostly in view visibility: which buttons are VISIBLE, INVISIBLE or GONE
 * tells whether the user is choosing, streaming, playing offline or returning from the storage
 * screen, and onRestart reads that state back.
 */
public class sound_files_poly_poly_10_english_activity_track_25 extends AppCompatActivity {
    private AdView adView;
    FrameLayout ad_view_container;

    /**
     * The same address is the streaming source in Online_prepareMediaPlayer and the download
     * source in startDownload and onRequestPermissionsResult.
     */
    String ViewURL="https://drive.google.com/uc?export=download&id=1nej7CxAyr7MT3VPwi1IPaIGPNlgrggvX";
    Button download_mp3_btn,open_mp3_storage,listen_online,listen_current_downloaded_mp3;
    private TextView file_name;
    /**
     * A relative File holding only a name; String.valueOf(file) yields that name, which is shown
     * as the on-screen title and used as the download's subpath inside Documents.
     */
    File file = new File("poly 10 English track 25.mp3");
    /**
     * Built from the same name, so it points where the download is saved: external storage root,
     * then /Documents/, then the name. It is the offline data source, and its existence is checked
     * in startDownload and onRestart.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory()+ "/Documents/" + file);
    String description = "";
    private ImageView imagePlayPause,imagePlayPause_offline;
    private TextView textCurrentTime, textCurrentTime_offline,textTotalDuration,textTotalDuration_offline;
    private SeekBar playerSeekBar,PlayerSeekBar_offline;
    private MediaPlayer mediaPlayer_offline,mediaPlayer_online;
    /**
     * Set true by listen_online just after a new online player starts preparing. The prepared
     * listener starts playback and clears it. The play/pause click skips start() while it is still
     * true, and onPause clears it so a pending preparation does not begin playback in the
     * background.
     */
    private boolean start_online_when_prepared;
    /**
     * Created with the activity on the main thread, so the updater Runnable runs on the UI thread
     * and may touch views; handler_offline does the same for the offline updater.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();
    private ProgressBar progressBar;
    /**
     * Millisecond targets computed from the last touch on the offline and online seek bars.
     */
    public int PlayPosition_offline_int;
    public int playPosition;
    public long currentDuration,CurrentDuration_offline;
    public SeekBar seekBar,seekBar_offline;
    /**
     * Matched in onRequestPermissionsResult to recognise the reply to the storage-permission
     * request.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sound_files_main_screen_activity);

        file_name=(TextView) findViewById(R.id.file_name_online_offline_screen);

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

        View decorView = getWindow().getDecorView();
        // Hide the status bar.
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);

        // Hide the action bar too.
        ActionBar actionBar = getActionBar();
        if(actionBar != null){
            actionBar.hide();
        }
        progressBar=(ProgressBar)findViewById(R.id.progressbar);
        // All player controls and the listen-downloaded button start hidden, leaving only the
        // download, listen-online and storage buttons; each mode handler later reveals its own
        // set.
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


        // Relies on mediaPlayer_online having been created by listen_online, since this icon is
        // only made visible there. Pausing removes the pending updater to stop the once-a-second
        // refresh; the download and storage buttons return while paused and hide while playing.
        imagePlayPause.setOnClickListener(v -> {
            if(mediaPlayer_online.isPlaying()){
                handler.removeCallbacks(updater);
                mediaPlayer_online.pause();
                imagePlayPause.setImageResource(R.drawable.play);
                download_mp3_btn.setVisibility(View.VISIBLE);
                open_mp3_storage.setVisibility(View.VISIBLE);
            } else{
                // While the stream is still preparing the flag is true, so start() is left to the
                // prepared listener and only the icon switches to pause.
                if (!start_online_when_prepared) {
                    mediaPlayer_online.start();
                }
                imagePlayPause.setImageResource(R.drawable.pause);
                download_mp3_btn.setVisibility(View.GONE);
                open_mp3_storage.setVisibility(View.GONE);
                updateSeekBar();
            }
        });
        // Offline counterpart: no preparation guard and no change to the other buttons.
        imagePlayPause_offline.setOnClickListener(v ->            {
            if(mediaPlayer_offline.isPlaying()){
                handler_offline.removeCallbacks(updater_offline);
                mediaPlayer_offline.pause();
                imagePlayPause_offline.setImageResource(R.drawable.play);
            } else{
                mediaPlayer_offline.start();
                imagePlayPause_offline.setImageResource(R.drawable.pause);
                updateSeekBar_offline();
            }
        });


        // Converts the bar's 0–100 progress to milliseconds. getDuration()/100 is integer
        // division, so a 245,000 ms track at progress 40 gives 2450 × 40 = 98,000 ms. Returning
        // false lets the SeekBar still handle the touch and move its thumb.
        playerSeekBar.setOnTouchListener((v, event) -> {
            seekBar = (SeekBar) v;
            playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
            mediaPlayer_online.seekTo(playPosition);
            textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
            return false;
        });

        // Same conversion for the offline player and its own bar.
        PlayerSeekBar_offline.setOnTouchListener((v, event) -> {
            seekBar_offline = (SeekBar) v;
            PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
            mediaPlayer_offline.seekTo(PlayPosition_offline_int);
            textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
            return false;
        });

        // Without permission it only asks for it, and the answer arrives in
        // onRequestPermissionsResult. With permission, startDownload either enqueues the download
        // or, when the file already exists, switches to offline playback; the choice buttons are
        // hidden in both cases.
        download_mp3_btn.setOnClickListener(v -> {
            if (checkPermission()) {
                startDownload(ViewURL);
                listen_online.setVisibility(View.GONE);
                open_mp3_storage.setVisibility(View.GONE);
                download_mp3_btn.setVisibility(View.GONE);
                listen_current_downloaded_mp3.setVisibility(View.GONE);
                updateSeekBar_offline();
                Toast.makeText(sound_files_poly_poly_10_english_activity_track_25.this,R.string.please_waite,Toast.LENGTH_LONG).show();

            } else {
                requestPermission();
            }
        });

        // Each tap builds a fresh online player, releasing any previous one. A new player is not
        // playing, so the else branch runs: the pause icon shows at once, updateSeekBar posts
        // nothing yet, and the prepared listener later starts playback and the refresh loop.
        listen_online.setOnClickListener(v -> {
            Online_prepareMediaPlayer();
            start_online_when_prepared = true;
            if(mediaPlayer_online.isPlaying()){
                handler.removeCallbacks(updater);
                mediaPlayer_online.pause();
                imagePlayPause.setImageResource(R.drawable.play);
            } else{
                // The prepared listener starts playback once the stream is ready.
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
        });
        listen_current_downloaded_mp3.setOnClickListener(v -> offline_mp3_method());
        // INVISIBLE rather than GONE marks that the storage screen was opened; onRestart tests
        // listen_online for INVISIBLE to bring the buttons back.
        open_mp3_storage.setOnClickListener(v -> {
            download_mp3_btn.setVisibility(View.INVISIBLE);
            listen_online.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.INVISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
            Intent intent = new Intent(sound_files_poly_poly_10_english_activity_track_25.this, Sd__card_mp3__Activity.class);
            startActivity(intent);
        });
        // Both bars count in percent, matching updateSeekBar's formula and the buffering
        // listener's percent value.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);
        String text_file_name = String.valueOf(file);
        file_name.setText(text_file_name);
        // The offline player is prepared up front; if the file cannot be opened, its IOException
        // branch hides the listen-downloaded button.
        Offline_prepareMediaPlayer();
        ads();

    }

    /**
     * Toggles offline playback and switches the screen to offline mode: offline controls VISIBLE,
     * online controls INVISIBLE, choice buttons GONE. It is reached from the listen-downloaded
     * button and from startDownload when the file already exists.
     */
    private void offline_mp3_method() {
        progressBar.setVisibility(View.INVISIBLE);
        if(mediaPlayer_offline.isPlaying()){
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.pause();
            imagePlayPause_offline.setImageResource(R.drawable.play);
            updateSeekBar_offline();
        } else{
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
     * Releases any previous player and removes its pending updater before creating a new one, so
     * one offline player is held at a time. Called from onCreate, after a download completes and
     * after each playback ends.
     */
    private void Offline_prepareMediaPlayer() {
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();
        try {
            // Set the audio stream type.
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // Set the audio file source.
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));

            // Duration is known only once the player is prepared; the total label is set here, and
            // the seek loop starts only if the player is already playing.
            mediaPlayer_offline.setOnPreparedListener(arg0 -> {
                textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                updateSeekBar_offline();
            });

            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    PlayerSeekBar_offline.setSecondaryProgress(percent);
                }
            });
            // At the end the controls reset and the listen-downloaded button reappears; the player
            // is reset and a freshly prepared one replaces it, so the track can be replayed from
            // the start.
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
            // Prepare the mediaplayer.
            mediaPlayer_offline.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            // The file could not be opened, so there is nothing to play offline and the button
            // stays hidden.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }

    /**
     * Mirrors the offline preparation with the remote address as source; prepareAsync returns at
     * once and the listeners fire later on the main thread.
     */
    private void Online_prepareMediaPlayer() {
        if (mediaPlayer_online != null) {
            handler.removeCallbacks(updater);
            mediaPlayer_online.release();
        }
        mediaPlayer_online = new MediaPlayer();
        try {
            // Set the audio stream type.
            mediaPlayer_online.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // Set the audio file source.
            mediaPlayer_online.setDataSource(ViewURL);

            mediaPlayer_online.setOnPreparedListener(arg0 -> {
                // Starts only when listen_online asked for it, and clears the flag so a later
                // re-preparation, such as the one after completion, waits for the play icon.
                if (start_online_when_prepared) {
                    start_online_when_prepared = false;
                    mediaPlayer_online.start();
                }
                textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));
                updateSeekBar();
            });

            mediaPlayer_online.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    playerSeekBar.setSecondaryProgress(percent);
                }
            });
            // After the track ends the UI resets, and the player is reset and replaced by a
            // freshly prepared one with the flag false.
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);
                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);
                    mp.reset();
                    Online_prepareMediaPlayer();
                }
            });
            // Prepare the mediaplayer.
            mediaPlayer_online.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
        }
    }


    /**
     * Self-rescheduling loop. Progress is a percentage, e.g. position 30,000 of 120,000 ms gives
     * 0.25 × 100 = 25, and then updater is posted one second later; when not playing nothing is
     * posted, so the loop ends by itself.
     */
    private void updateSeekBar() {
        if(mediaPlayer_online.isPlaying()) {
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            handler.postDelayed(updater,1000);
        }
    }

    /**
     * Calls updateSeekBar first, which re-posts this Runnable, then refreshes the elapsed time;
     * pending runs are removed on pause, re-preparation and destroy.
     */
    private final Runnable updater = () -> {
        updateSeekBar();
        currentDuration = mediaPlayer_online.getCurrentPosition();
        textCurrentTime.setText(milliSecondToTimer(currentDuration));
    };

    /**
     * Same percentage loop for the offline player and its handler.
     */
    private void updateSeekBar_offline() {
        if(mediaPlayer_offline.isPlaying()) {
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
            handler_offline.postDelayed(updater_offline,1000);
        }
    }

    private final Runnable updater_offline = () -> {
        updateSeekBar_offline();
        CurrentDuration_offline =mediaPlayer_offline.getCurrentPosition();
        textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
    };

    /**
     * Splits milliseconds into hours, minutes and seconds with integer division and remainders.
     * Hours appear only when above zero, and seconds are padded to two digits while minutes are
     * not: 3,725,000 ms gives 1, 2 and 5, shown as "1:2:05"; 65,000 ms gives "1:05".
     */
    private String milliSecondToTimer(long milliSecond){
        String timerString = "";
        String secondString;
        int hours = (int)( milliSecond / (1000*60*60));
        int minutes = (int)(milliSecond % (1000*60*60)) / (1000*60);
        int seconds = (int) ((milliSecond % (1000*60*60)) % (1000*60) / 1000);
        if(hours > 0){
            timerString = hours + ":";
        }
        if(seconds < 10){
            secondString = "0" + seconds;
        }else {
            secondString = "" + seconds;
        }
        timerString = timerString + minutes + ":" + secondString;
        return timerString;
    }


    /**
     * The request is built before the existence check but enqueued only when the file is missing;
     * an existing file goes straight to offline playback instead.
     */
    public void startDownload(String view) {
        DownloadManager downloadManager;
        downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(view);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        if(offline_URL.exists()) {
            Toast.makeText(this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        } else
        {
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // Saved in the public Documents directory under the same name, the location
            // offline_URL points to.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));

            // The returned id is kept so the receiver can pick out this download's completion
            // broadcast.
            downloadId = downloadManager.enqueue(request);
            // The receiver is registered only after a download is enqueued. It compares
            // download IDs, so only this download's completion broadcast triggers it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));

        }
    }

    /**
     * Stays -1 until a download is enqueued, the same value getLongExtra returns when the id extra
     * is absent.
     */
    private long downloadId = -1;

    /**
     * On this download's completion it shows the finished state and rebuilds the offline player,
     * because the one prepared earlier had no file to read.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctxt, Intent intent) {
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

    @Override
    public void onBackPressed(){
        // Returns to the track list with CLEAR_TOP, so an existing list instance is reused and
        // activities above it are cleared, then finishes this screen. Only online playback is
        // paused here.
        Intent intent = new Intent(sound_files_poly_poly_10_english_activity_track_25.this, English_sound_files_poly_10_activity.class);
        if(mediaPlayer_online!=null&&mediaPlayer_online.isPlaying()){
            mediaPlayer_online.pause();
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
    // Permission Method
    private boolean checkPermission() {
        // Only the external-storage write permission is checked.
        int result = ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }
    // Permission Method
    private void requestPermission() {
        ActivityCompat.requestPermissions(this,
                new String[]{WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }
    // Permission Method
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // Empty grantResults, as when the request is interrupted, counts as denied. When
                // granted, this goes straight into startDownload without the button hiding the
                // click handler does.
                boolean writeStorage = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
                if (writeStorage) {
                    startDownload(ViewURL);
                } else {
                    Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
    /**
     * Initialises the ad SDK, then builds a 50 dp banner with the placement id from string
     * resources, adds it to the container and loads it.
     */
    private void ads() {
       AudienceNetworkAds.initialize(this);
        ad_view_container = (FrameLayout) findViewById( R.id.ad_view_container);
        adView = new AdView( this,getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = (FrameLayout)findViewById(R.id.ad_view_container);
        adContainer . addView (adView);

        adView.loadAd();
    }
    @Override
    protected void onRestart() {
        super.onRestart();
        // Buttons hidden when the storage screen was opened are shown again.
        if (listen_online.getVisibility() == View.INVISIBLE) {
            download_mp3_btn.setVisibility(View.VISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            // Listen-online returns only if no online player has been created yet.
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
    @Override
    protected void onPause() {
        super.onPause();
        // The storage button is shown on every pause.
        open_mp3_storage.setVisibility(View.VISIBLE);
        if(mediaPlayer_online !=null) {
            // Clears the start request so a preparation still in progress will not start sound
            // while the screen is not visible.
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
            imagePlayPause.setImageResource(R.drawable.play);
        }
        if(mediaPlayer_offline!=null) {
            imagePlayPause_offline.setImageResource(R.drawable.play);
            if (mediaPlayer_offline.isPlaying()) {
                mediaPlayer_offline.pause();
            }
        }

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending updaters are removed before the players are released so no refresh queries a
        // released player.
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
