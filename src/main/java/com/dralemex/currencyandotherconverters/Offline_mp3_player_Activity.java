/*
 * Plays one local audio file whose path arrives in the launching intent, showing elapsed time,
 * total time and a 0–100 seek bar. onCreate builds the views and a banner ad, prepares the
 * MediaPlayer synchronously, and starts playback only if preparation succeeded. While playing,
 * updater_offline and updateSeekBar_offline re-post each other on handler_offline every second to
 * move the bar and the time label, and pausing removes the pending post. When a track ends, the
 * player is reset and prepared again on the same path so the next tap replays it. Lifecycle
 * callbacks pause playback and keep the icon in step, and onDestroy stops updates before releasing
 * the player.
 */
package com.dralemex.currencyandotherconverters;

import android.app.ActionBar;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;

public class Offline_mp3_player_Activity extends AppCompatActivity {
    private static final int  PERMISSION_REQUEST_CODE = 1;


    private AdView adView_250, adView_50;
    private SeekBar playerSeekBar;

    private ImageView imagePlayPause;
    private ImageView imagePlayPause_offline;
    private TextView textCurrentTime;
    private TextView textTotalDuration;
    private SeekBar PlayerSeekBar_offline;
    public SeekBar seekBar_offline;
    private MediaPlayer mediaPlayer_offline;
    /**
     * Last playback position in milliseconds, written by each tick of updater_offline.
     */
    public long CurrentDuration_offline;
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();
    private TextView file_name_offline_only;
    private TextView test_id;
    private String item_name;
    private String path;
    private TextView textCurrentTime_offline, textTotalDuration_offline;
    /**
     * Seek target in milliseconds, derived from the bar's 0–100 progress on each touch.
     */
    public int PlayPosition_offline_int;
    /**
     * Set by Offline_prepareMediaPlayer and read by play_directly, so autoplay is skipped when the
     * file failed to load.
     */
    private boolean prepared_offline;

    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        setContentView(R.layout.offline_mp3_player_activity);
        Intent intent = getIntent();
        item_name = intent.getStringExtra("item_name");
        path = intent.getStringExtra("path");


        imagePlayPause_offline =
                findViewById(R.id.imagePlayPause_offline);
        textCurrentTime_offline =
                findViewById(R.id.textCurrentTime_offline);
        textTotalDuration_offline =
                findViewById(R.id.textTotalDuration_offline);

        PlayerSeekBar_offline =
                findViewById(R.id.PlayerSeekBar_offline);
        file_name_offline_only = findViewById(R.id.file_name_offline_only);

        // These keys are written by the list screen's click handler just before it starts this
        // activity; both default to an empty string if nothing was saved.
        SharedPreferences prefs = getSharedPreferences("myKey", 0);
        String restoredText = prefs.getString("value", "");
        String restoredText1 = prefs.getString("path", "");

        // The second setText replaces the first, so the label ends up showing the stored path.
        file_name_offline_only.setText(restoredText);
        file_name_offline_only.setText(restoredText1);

        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);

        // The action bar is hidden only when getActionBar returns one.
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }


        AudienceNetworkAds.initialize(this);
        adView_50 = new AdView(this, "IMG_16_9_APP_INSTALL#YOUR_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);

        FrameLayout ad_view_container_50 = findViewById(R.id.ad_view_container_50);
        ad_view_container_50.addView(adView_50);

        adView_50.loadAd();


        // Created before the listeners below, which all call into this one instance.
        mediaPlayer_offline = new MediaPlayer();
        // Progress is a percentage of the track, so the bar's range is 0 to 100.
        PlayerSeekBar_offline.setMax(100);


        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mediaPlayer_offline.isPlaying()) {

                    // Removing the pending tick first keeps the one-second loop from running while
                    // paused.
                    handler_offline.removeCallbacks(updater_offline);
                    mediaPlayer_offline.pause();
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                } else {
                    mediaPlayer_offline.start();
                    imagePlayPause_offline.setImageResource(R.drawable.pause);
                    // Restarts the one-second update loop; it runs only because start() has just
                    // made isPlaying true.
                    updateSeekBar_offline();
                }
            }
        });

        // Prepare must finish before start; prepare() is synchronous, so start runs only after the
        // file has loaded.
        Offline_prepareMediaPlayer();
        play_directly();

        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar_offline = (SeekBar) v;
                // Integer division comes first: a 245,678 ms track gives 2,456 ms per step, so
                // progress 50 seeks to 122,800 ms.
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));

                // Returning false lets the SeekBar still handle the touch itself, so its thumb
                // keeps moving.
                return false;
            }
        });

        mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                // The buffering percentage is already 0–100, matching the bar's max.
                PlayerSeekBar_offline.setSecondaryProgress(percent);
            }
        });
        mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                PlayerSeekBar_offline.setProgress(0);
                imagePlayPause_offline.setImageResource(R.drawable.play);
                textCurrentTime_offline.setText(R.string.zero);
                textTotalDuration_offline.setText(R.string.zero);
                // reset() returns the player to its idle state, which setDataSource in the next
                // call requires.
                mp.reset();
                Offline_prepareMediaPlayer();
            }
        });
    }

    /**
     * Each run calls updateSeekBar_offline, which posts this runnable again only while audio is
     * playing, so the loop ends by itself once playback stops.
     */
    private Runnable updater_offline = new Runnable() {
        @Override
        public void run() {
            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));

        }

    };

    private void play_directly() {
        if (!prepared_offline) {
            return;
        }
        // Only reached after a successful prepare, as start() needs a prepared player.
        mediaPlayer_offline.start();
        imagePlayPause_offline.setImageResource(R.drawable.pause);
        updateSeekBar_offline();

    }

    private void Offline_prepareMediaPlayer() {
        try {
            // Any exception from loading, such as a missing or unreadable path, lands in the
            // catch, which clears the flag and shows a toast.
            mediaPlayer_offline.setDataSource(path);
            mediaPlayer_offline.prepare();
            prepared_offline = true;
            textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
        } catch (Exception e) {
            prepared_offline = false;
            Toast.makeText(this, "Cannot play this file", Toast.LENGTH_SHORT).show();
        }
    }

    private void updateSeekBar_offline() {
        if (mediaPlayer_offline.isPlaying()) {
            // The float cast avoids integer division: 61,000 ms of a 244,000 ms track gives 0.25 ×
            // 100 = 25.
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
            handler_offline.postDelayed(updater_offline, 1000);

        }
    }

    private String milliSecondToTimer(long milliSeconds) {
        String timerString = "";
        String secondString;

        // Splits milliseconds into hours, minutes and seconds; 3,725,000 ms gives 1 hour, 2
        // minutes and 5 seconds.
        int hours = (int) (milliSeconds / (1000 * 60 * 60));
        int minutes = (int) (milliSeconds % (1000 * 60 * 60)) / (1000 * 60);
        int seconds = (int) ((milliSeconds % (1000 * 60 * 60)) % (1000 * 60) / 1000);

        // The hour part appears only when non-zero, and minutes are never zero-padded, so
        // 3,725,000 ms gives "1:2:05" and 65,000 ms gives "1:05".
        if (hours > 0) {
            timerString = hours + ":";
        }

        // Seconds are padded to two digits, so 5 becomes "05".
        if (seconds < 10) {
            secondString = "0" + seconds;
        } else {
            secondString = "" + seconds;
        }

        timerString = timerString + minutes + ":" + secondString;
        return timerString;
    }

    @Override
    protected void onRestart() {
        super.onRestart();

        // On return to the activity the icon shows play, since onPause already paused playback.
        if (mediaPlayer_offline != null){
            imagePlayPause_offline.setImageResource(R.drawable.play);
        }


        if (adView_50 != null) {
            adView_50.loadAd();
        }


    }


    @Override
    protected void onResume() {
        super.onResume();

        // Sets the icon from the player's real state, so it shows pause only while audio is
        // actually playing.
        if (mediaPlayer_offline != null){
            imagePlayPause_offline.setImageResource(mediaPlayer_offline.isPlaying() ? R.drawable.pause : R.drawable.play);
        }


        if (mediaPlayer_offline != null){
            imagePlayPause_offline.setImageResource(mediaPlayer_offline.isPlaying() ? R.drawable.pause : R.drawable.play);
        }



        if (adView_50 != null) {
            adView_50.loadAd();
        }



    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing here stops the update loop as well, since the next tick sees isPlaying false and
        // does not re-post.
        if (mediaPlayer_offline != null) {
            if (mediaPlayer_offline.isPlaying()) {
                mediaPlayer_offline.pause();
            }
            imagePlayPause_offline.setImageResource(R.drawable.play);
        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending ticks are removed before release so none can call into the released player.
        handler_offline.removeCallbacks(updater_offline);
        mediaPlayer_offline.release();

        if (adView_50 != null) {
            adView_50.destroy();
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // A denial only triggers a toast; nothing else in the activity depends on this result.
        if (requestCode == PERMISSION_REQUEST_CODE) {
            if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();
            }

        }


    }






}
