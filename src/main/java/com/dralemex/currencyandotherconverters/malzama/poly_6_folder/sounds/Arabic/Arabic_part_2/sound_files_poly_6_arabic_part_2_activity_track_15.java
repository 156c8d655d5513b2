/*
 * Plays one fixed audio track either by streaming it from a remote URL or from a copy saved under
 * the external Documents folder, and can fetch that copy through the system DownloadManager.
 * onCreate wires the buttons and builds the offline MediaPlayer at once, while the online player
 * is created only when streaming is requested; each prepare method releases the old player and
 * builds a new one. For both players a Handler reposts a Runnable every second while playing to
 * move a 0–100 seek bar and the elapsed-time label, and touching a bar seeks by percentage. A
 * download-complete broadcast, matched by id, rebuilds the offline player so the new file can be
 * played, and the lifecycle callbacks pause playback, restore hidden buttons, reload the banner ad
 * and release the players.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_6_folder.sounds.Arabic.Arabic_part_2;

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

public class sound_files_poly_6_arabic_part_2_activity_track_15 extends AppCompatActivity {

    Button download_mp3_btn;
    Button listen_current_downloaded_mp3;
    Button listen_online;
    Button open_mp3_storage;
    private MediaPlayer mediaPlayer_online;
    /**
     * Set just after listen_online builds a new online player; the prepared listener starts
     * playback and clears it, and until then the play/pause button skips start() on the not yet
     * prepared player.
     */
    private boolean start_online_when_prepared;
    private MediaPlayer mediaPlayer_offline;
    private SeekBar playerSeekBar;
    private SeekBar PlayerSeekBar_offline;
    private ImageView imagePlayPause;
    private ImageView imagePlayPause_offline;
    private TextView textCurrentTime;
    private TextView textCurrentTime_offline;
    private TextView textTotalDuration;
    private TextView textTotalDuration_offline;
    /**
     * Holds whichever bar was last touched; the touch listeners assign it before reading its
     * progress.
     */
    public SeekBar seekBar;
    public SeekBar seekBar_offline;
    /**
     * Last seek target in milliseconds, computed from the bar's percentage by the online touch
     * listener.
     */
    public int playPosition;
    public long currentDuration;
    public long CurrentDuration_offline;
    public int PlayPosition_offline_int;
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();
    private TextView file_name;
    /**
     * Used both as the streaming source of the online player and as the DownloadManager source.
     */
    String ViewURL = "https://drive.google.com/uc?export=download&id=12zUgZjAgQCJD0YH4cIydsxprv3_cnquy";

    /**
     * A relative File used only for its name: String.valueOf gives that name for the title label
     * and the download destination.
     */
    File file = new File("زيارة معرض رسم.mp3");
    /**
     * Full path under external storage's Documents folder; it matches where startDownload saves
     * the file, so the offline player and the exists() checks look at the downloaded copy.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory()+"/Documents/"+file);

    String description = "";



    private ProgressBar progressBar;

    /**
     * Runs on the main thread; updateSeekBar reposts this Runnable after one second while the
     * player is playing, so the loop ends by itself on pause or completion, or when
     * removeCallbacks drops the pending post.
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
     * Same once-a-second loop as updater, driven by updateSeekBar_offline for the local player.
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
     * Stays -1 until enqueue returns a real id, so the receiver ignores completions of other
     * downloads.
     */
    private long downloadId = -1;

    /**
     * Reacts only to this download's ACTION_DOWNLOAD_COMPLETE broadcast; the download id in the
     * intent is compared.
     */
    BroadcastReceiver onComplete= new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();
            // Once the file exists, the download button is hidden and the offline listen and
            // storage buttons are shown.
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            updateSeekBar_offline();
            // The offline player was prepared at startup before the file existed, so it is rebuilt
            // here to open the new file.
            Offline_prepareMediaPlayer();
        }
    };

    private static final int PERMISSION_REQUEST_CODE = 1;
    FrameLayout ad_view_container;
    private AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sound_files_main_screen_activity);
        file_name = findViewById(R.id.file_name_online_offline_screen);
        listen_current_downloaded_mp3 = findViewById(R.id.listen_current_downloaded_mp3_btn);
        download_mp3_btn = findViewById(R.id.download_mp3_btn);
        listen_online= findViewById(R.id.listen_online);
        open_mp3_storage= findViewById(R.id.open_mp3_storage);

        imagePlayPause =  findViewById(R.id.imagePlayPause);

        imagePlayPause_offline = findViewById(R.id.imagePlayPause_offline);


        textCurrentTime = findViewById(R.id.textCurrentTime);
        textCurrentTime_offline= findViewById(R.id.textCurrentTime_offline);

        textTotalDuration = findViewById(R.id.textTotalDuration);
        textTotalDuration_offline= findViewById(R.id.textTotalDuration_offline);

        playerSeekBar = findViewById(R.id.playerSeekBar);
        PlayerSeekBar_offline = findViewById(R.id.PlayerSeekBar_offline);

        // Hides the status bar; the framework action bar is null for many AppCompat themes, hence
        // the guard.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }



        progressBar = findViewById(R.id.progressbar);
        // Every player control starts hidden; choosing online or offline listening reveals only
        // that mode's controls.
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




        imagePlayPause.setOnClickListener(v -> {
            // Pausing removes the pending tick so the bar and time stop, and brings back the
            // download and storage buttons hidden while playing.
            if (mediaPlayer_online.isPlaying()) {
                handler.removeCallbacks(updater);
                mediaPlayer_online.pause();
                imagePlayPause.setImageResource(R.drawable.play);
                download_mp3_btn.setVisibility(View.VISIBLE);
                open_mp3_storage.setVisibility(View.VISIBLE);

            } else {
                // While the flag is still true, the prepared listener will call start() itself, so
                // only the icon and buttons change here.
                if (!start_online_when_prepared) {
                    mediaPlayer_online.start();
                }
                imagePlayPause.setImageResource(R.drawable.pause);
                download_mp3_btn.setVisibility(View.GONE);
                open_mp3_storage.setVisibility(View.GONE);
                updateSeekBar();
            }
        });

        imagePlayPause_offline.setOnClickListener(v -> {
            if (mediaPlayer_offline.isPlaying()) {
                handler_offline.removeCallbacks(updater_offline);
                mediaPlayer_offline.pause();
                imagePlayPause_offline.setImageResource(R.drawable.play);
            } else {
                mediaPlayer_offline.start();
                imagePlayPause_offline.setImageResource(R.drawable.pause);
                updateSeekBar_offline();
                }
        });

        // Returning false lets the SeekBar still handle the touch itself; the position is read
        // from the progress at each touch event, e.g. duration 200000 ms gives 200000/100 = 2000,
        // times progress 30 = 60000 ms.
        playerSeekBar.setOnTouchListener((v, event) -> {
            seekBar = (SeekBar) v;
            // The duration is divided before multiplying, so integer division truncates: 199999 ms
            // gives 1999 per step, and progress 100 seeks to 199900.
            playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
            mediaPlayer_online.seekTo(playPosition);
            textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
            return false;
        });

        PlayerSeekBar_offline.setOnTouchListener((v, event) -> {
            seekBar_offline = (SeekBar) v;
            PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
            mediaPlayer_offline.seekTo(PlayPosition_offline_int);
            textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
            return false;
        });


        download_mp3_btn.setOnClickListener(view -> {
            // Without the storage permission only the request is made; the grant callback then
            // starts the download.
            if (checkPermission()) {
                // startDownload plays the existing file instead of enqueuing when it is already
                // present.
                startDownload(ViewURL);
                listen_online.setVisibility(View.GONE);
                open_mp3_storage.setVisibility(View.GONE);
                download_mp3_btn.setVisibility(View.GONE);
                listen_current_downloaded_mp3.setVisibility(View.GONE);
                updateSeekBar_offline();
                Toast.makeText(sound_files_poly_6_arabic_part_2_activity_track_15.this, R.string.please_waite, Toast.LENGTH_LONG).show();
            } else {
                requestPermission();
            }
        });


        listen_online.setOnClickListener(v -> {
                // Preparation is asynchronous, so the prepared listener runs later on the main
                // thread and sees the flag set on the next line.
                Online_prepareMediaPlayer();
                start_online_when_prepared = true;

            // A freshly built player is not playing, so this takes the else branch; updateSeekBar
            // then does nothing, and ticking starts from the prepared listener after start().
            if (mediaPlayer_online.isPlaying()) {
                handler.removeCallbacks(updater);
                mediaPlayer_online.pause();
                imagePlayPause.setImageResource(R.drawable.play);

            } else {
                imagePlayPause.setImageResource(R.drawable.pause);
                updateSeekBar();
            }
            // Streaming mode shows the online controls and hides every mode button; onRestart
            // decides whether listen_online comes back.
            imagePlayPause.setVisibility(View.VISIBLE);
                textCurrentTime.setVisibility(View.VISIBLE);
                textTotalDuration.setVisibility(View.VISIBLE);
                playerSeekBar.setVisibility(View.VISIBLE);

                download_mp3_btn.setVisibility(View.GONE);
                listen_online.setVisibility(View.GONE);
                open_mp3_storage.setVisibility(View.GONE);
                listen_current_downloaded_mp3.setVisibility(View.GONE);
        });

        listen_current_downloaded_mp3.setOnClickListener(view -> offline_mp3_method());



        // The mode buttons are set INVISIBLE rather than GONE, which is the state onRestart checks
        // to restore them on return.
        open_mp3_storage.setOnClickListener(v -> {

            download_mp3_btn.setVisibility(View.INVISIBLE);
            listen_online.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.INVISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
            Intent intent = new Intent(sound_files_poly_6_arabic_part_2_activity_track_15.this, Sd__card_mp3__Activity.class);

            startActivity(intent);
        });



        // A maximum of 100 makes progress a percentage, which both update methods and both touch
        // listeners assume.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);



        String str_file = String.valueOf(file);
        file_name.setText(str_file);

        // Building the offline player here keeps mediaPlayer_offline non-null from now on, which
        // the click handlers, the receiver and onDestroy depend on.
        Offline_prepareMediaPlayer();
        ads();




    }

    /**
     * Toggles local playback and switches the screen to the offline controls; reached from the
     * listen button and from startDownload when the file already exists.
     */
    private void offline_mp3_method(){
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


        // INVISIBLE keeps the online controls' layout space while the offline controls are shown.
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
     * Releases any previous local player and stops its tick before building a new one; the file
     * path comes from offline_URL.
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

            // The total duration is only known once preparation ends, so the label is filled here.
            mediaPlayer_offline.setOnPreparedListener(mediaPlay -> {

                textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));

                updateSeekBar_offline();

            });

            // The percent runs 0–100, matching the bar's maximum of 100.
            mediaPlayer_offline.setOnBufferingUpdateListener((mp, percent) -> PlayerSeekBar_offline.setSecondaryProgress(percent));
            // On completion the player is reset and rebuilt so the track can be played again from
            // the start, and the listen button returns.
            mediaPlayer_offline.setOnCompletionListener(mp -> {
                PlayerSeekBar_offline.setProgress(0);
                imagePlayPause_offline.setImageResource(R.drawable.play);
                textCurrentTime_offline.setText(R.string.zero);
                textTotalDuration_offline.setText(R.string.zero);
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                mp.reset();
                progressBar.setVisibility(View.INVISIBLE);
                Offline_prepareMediaPlayer();
            });
            mediaPlayer_offline.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }
    /**
     * Same rebuild pattern as the offline method, but streaming from ViewURL; the prepared
     * listener starts playback only when listen_online asked for it.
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

            mediaPlayer_online.setOnPreparedListener(mediaPlay -> {
                if (start_online_when_prepared) {
                    start_online_when_prepared = false;
                    mediaPlayer_online.start();
                }
                textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));

                updateSeekBar();

            });

            mediaPlayer_online.setOnBufferingUpdateListener((mp, percent) -> playerSeekBar.setSecondaryProgress(percent));
            // Resets the display and builds a fresh streaming player for another run.
            mediaPlayer_online.setOnCompletionListener(mp -> {
                playerSeekBar.setProgress(0);
                imagePlayPause.setImageResource(R.drawable.play);
                textCurrentTime.setText(R.string.zero);
                textTotalDuration.setText(R.string.zero);
                mp.reset();
                Online_prepareMediaPlayer();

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
     * Progress is the played fraction as a percentage, e.g. 60000 of 200000 ms gives 0.3 × 100 =
     * 30; the next tick is scheduled only while playing.
     */
    private void updateSeekBar() {
        if (mediaPlayer_online.isPlaying()) {
            playerSeekBar.setProgress((int)(((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100f));
            handler.postDelayed(updater, 1000);
        }
    }

    private void updateSeekBar_offline() {
        if (mediaPlayer_offline.isPlaying()) {
            PlayerSeekBar_offline.setProgress((int)(((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100f));
            handler_offline.postDelayed(updater_offline, 1000);
        }
    }
    /**
     * Formats milliseconds as [h:]m:ss with seconds always two digits and minutes unpadded, e.g.
     * 3725000 ms gives hours 1, minutes 125000/60000 = 2, seconds 5000/1000 = 5, so "1:2:05", and
     * 65000 ms gives "1:05".
     */
    private String milliSecondToTimer(long milliSecond) {
        String timerString = "";
        String secondString;

        int hours = (int) (milliSecond / (1000 * 60 * 60));
        int minutes = (int) (milliSecond % (1000 * 60 * 60)) / (1000 * 60);
        int seconds = (int) ((milliSecond % (1000 * 60 * 60)) % (1000 * 60) / 1000);

        // hours are shown only when there is at least one
        if (hours > 0) {
            timerString = timerString + hours + ":";
        }
        timerString += "" + minutes;

        if (seconds < 10) {
            secondString = "0" + seconds;

        } else {
            secondString = "" + seconds;
        }
        timerString = timerString + ":" + secondString;
        return timerString;
    }

    public void startDownload(final String ViewURL) {
        DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(ViewURL);
        DownloadManager.Request request = new DownloadManager.Request(uri);

        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        // An existing copy is played instead of downloading again.
        if(offline_URL.exists()){
            Toast.makeText(sound_files_poly_6_arabic_part_2_activity_track_15.this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        }else{
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(sound_files_poly_6_arabic_part_2_activity_track_15.this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // Saves into the public Documents directory under the same name that offline_URL
            // points to.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));

            // The returned id is what the completion receiver compares against.
            downloadId = downloadManager.enqueue(request);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
                // The completion receiver is registered only on API 19 and above.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));

            }
        }
    }
    @Override
    public void onBackPressed() {
        // Returns to the part list activity; CLEAR_TOP drops the activities above it if it is
        // already in the stack.
        Intent myintent = new Intent(this, sound_poly_6_part_2_arabic_activity.class);
        if (mediaPlayer_online != null)
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
        myintent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(myintent);
        finish();
    }

    private boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(sound_files_poly_6_arabic_part_2_activity_track_15.this, WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {

        ActivityCompat.requestPermissions(sound_files_poly_6_arabic_part_2_activity_track_15.this, new String[]{WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // An empty result array, as when the request is interrupted, counts as denied.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Only the download is started here, without the button changes the download
                    // click makes.
                    startDownload(ViewURL);
                } else {
                    Toast.makeText(sound_files_poly_6_arabic_part_2_activity_track_15.this, R.string.allow_please, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Initializes the ad SDK, then adds a 50 dp banner to the container and loads it; onResume and
     * onRestart load it again.
     */
    private void ads() {
        AudienceNetworkAds.initialize(this);
        ad_view_container = findViewById(R.id.ad_view_container);
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        ad_view_container = findViewById(R.id.ad_view_container);
        ad_view_container.addView(adView);
        adView.loadAd();
    }

    @Override
    protected void onRestart(){
        super.onRestart();
        // Buttons hidden when the storage screen was opened are shown again.
        if (listen_online.getVisibility() == View.INVISIBLE) {
            download_mp3_btn.setVisibility(View.VISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            // listen_online comes back only if no online player has been created yet.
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
        {
            if (mediaPlayer_online != null){
                start_online_when_prepared = false;
                if (mediaPlayer_online.isPlaying()) {
                    mediaPlayer_online.pause();
                }
                open_mp3_storage.setVisibility(View.VISIBLE);
                imagePlayPause.setImageResource(R.drawable.play);
            }
            if (mediaPlayer_offline != null){
                imagePlayPause_offline.setImageResource(R.drawable.play);
                if (mediaPlayer_offline.isPlaying()) {
                    mediaPlayer_offline.pause();
                }
            }

        }
    }
    @Override
    protected void onDestroy() {

        super.onDestroy();
        // Dropping the pending ticks keeps the Runnables from touching released players.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        // the online player only exists after "listen online" was used
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        // The offline player is not null-checked because onCreate always creates it.
        mediaPlayer_offline.release();
        if (adView != null) {
            adView.destroy();
        }
    }
}
