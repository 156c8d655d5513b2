/*
 * Plays one MP3 track in two ways: streamed from a remote URL through one MediaPlayer, or played
 * from a copy in the public Documents folder through a second MediaPlayer. Each player has its own
 * Handler and Runnable. While that player is playing, the Runnable re-posts itself every second to
 * move a 0–100 seek bar and refresh the elapsed-time text. The download goes through
 * DownloadManager. A receiver registered after the enqueue matches the stored download id, then
 * rebuilds the offline player so it reads the new file. Button visibility is switched to show the
 * chosen mode, lifecycle callbacks pause both players, and onDestroy releases them.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_8_folder.sounds.English_part_1;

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

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

public class sound_files_poly_8_part_1_english_activity_track_22 extends AppCompatActivity
{
    /**
     * Used as the stream source for the online player and as the download source passed to
     * startDownload.
     */
    String ViewURL ="https://drive.google.com/uc?export=download&id=15xoDKC1GpqV7It8zZZ5Dc381WqL5FJOl";
    /**
     * Relative File used only for its name: shown in file_name, used as the download file name,
     * and appended to build offline_URL.
     */
    File file=new File("poly 8 English track 22.mp3");
    /**
     * Concatenating the File calls its toString, giving the external storage root plus
     * "/Documents/poly 8 English track 22.mp3". startDownload writes into the Documents public
     * directory under the same name, and startDownload and onRestart check this path for the
     * downloaded copy.
     */
    File offline_URL=new File(Environment.getExternalStorageDirectory() + "/Documents/"+file);

    String description = "";

    private MediaPlayer mediaPlayer_online, mediaPlayer_offline;
    /**
     * Set when "listen online" is tapped. The prepared listener consumes it to start playback
     * exactly once, and onPause clears it so a preparation still in progress does not start audio
     * in the background.
     */
    private boolean start_online_when_prepared;
    /**
     * Both bars get a max of 100 in onCreate, so progress is a percentage of the track. The
     * secondary progress shows the buffering percentage.
     */
    private SeekBar playerSeekBar,PlayerSeekBar_offline;
    public SeekBar seekBar, seekBar_offline;
    private ImageView imagePlayPause, imagePlayPause_offline;
    private TextView textCurrentTime, textTotalDuration, file_name,
            textCurrentTime_offline, textTotalDuration_offline;
    /**
     * Last seek target in milliseconds, computed from the touched seek bar.
     */
    public int playPosition,PlayPosition_offline_int;
    public long currentDuration, CurrentDuration_offline;
    /**
     * Created during construction on the main thread, so the updater Runnables run on the main
     * looper and can touch views.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();
    Button download_mp3_btn,listen_online,listen_current_downloaded_mp3,open_mp3_storage;
    private ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // All views below are looked up from this layout, so it must be set first.
        setContentView(R.layout.sound_files_main_screen_activity);

			 file_name = findViewById(R.id.file_name_online_offline_screen);
        listen_current_downloaded_mp3=findViewById(R.id.listen_current_downloaded_mp3_btn);
        download_mp3_btn=findViewById(R.id.download_mp3_btn);
        listen_online=findViewById(R.id.listen_online);
        open_mp3_storage=findViewById(R.id.open_mp3_storage);
        imagePlayPause = findViewById(R.id.imagePlayPause);
        imagePlayPause_offline =findViewById(R.id.imagePlayPause_offline);
        textCurrentTime = findViewById(R.id.textCurrentTime);
        textCurrentTime_offline = findViewById(R.id.textCurrentTime_offline);
        textTotalDuration = findViewById(R.id.textTotalDuration);
        textTotalDuration_offline = findViewById(R.id.textTotalDuration_offline);
        playerSeekBar = findViewById(R.id.playerSeekBar);
        PlayerSeekBar_offline = findViewById(R.id.PlayerSeekBar_offline);

        // Hides the status bar for this screen.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);

        // getActionBar returns the framework action bar, which can be null under an AppCompat
        // theme, hence the check.
        ActionBar actionBar = getActionBar();
        if (actionBar != null) 
		  {
            actionBar.hide();
        }

       	progressBar =findViewById(R.id.progressbar);
        progressBar.setVisibility(View.GONE);

        // Only the download, listen-online and storage buttons start visible; each player's
        // controls stay hidden until its mode is chosen.
        imagePlayPause.setVisibility(View.GONE);
        imagePlayPause_offline.setVisibility(View.GONE);
        textCurrentTime.setVisibility(View.GONE);
        textCurrentTime_offline.setVisibility(View.GONE);
        textTotalDuration.setVisibility(View.GONE);
        textTotalDuration_offline.setVisibility(View.GONE);
        playerSeekBar.setVisibility(View.GONE);
        PlayerSeekBar_offline.setVisibility(View.GONE);
        listen_current_downloaded_mp3.setVisibility(View.GONE);

        imagePlayPause.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Assumes mediaPlayer_online exists: this button is only made visible by the
                // listen-online handler, which creates that player.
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
                    // While the flag is set, the player is still preparing, and calling start() in
                    // that state is an error; the prepared listener starts it instead.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);

                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    // Starts the one-second refresh loop, which only schedules itself while the
                    // player reports playing.
                    updateSeekBar();
                }
            }
        });

        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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

        // onTouch fires for down, move and up, so the position is recomputed on every step of a
        // drag. Returning false lets the SeekBar still handle the touch and move its thumb.
        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                seekBar = (SeekBar) view;
                // Integer division first: a 185,000 ms track at progress 40 gives 1,850 × 40 =
                // 74,000 ms. Any remainder below 100 ms per percent is dropped.
                playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                return false;
            }
        });

        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                seekBar_offline = (SeekBar) view;
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });

        // Downloading needs the storage permission. When it is missing, requestPermission asks for
        // it and onRequestPermissionsResult starts the download on grant.
        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (checkPermission())
                {
                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    // Has effect only if the offline player is already playing, because
                    // updateSeekBar_offline checks isPlaying.
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_8_part_1_english_activity_track_22.this,R.string.please_waite,Toast.LENGTH_LONG).show();
                }
                else
                {
                    requestPermission();
                }
            }
        });

        listen_online.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view) {

                // Releases any earlier online player and builds a fresh one each tap. Preparation
                // is asynchronous and its callback arrives on the main looper after this click
                // returns, so the flag set next is already true when onPrepared runs.
                Online_prepareMediaPlayer();
                start_online_when_prepared = true;

                // A fresh player is not yet playing, so this path normally takes the else branch:
                // it shows the pause icon and leaves starting to onPrepared.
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

        // Toggles offline playback and swaps the visible controls to the offline set.
        listen_current_downloaded_mp3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                                offline_mp3_method();
            }
        });

        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // INVISIBLE rather than GONE marks that the storage screen was opened; onRestart
                // checks listen_online for INVISIBLE to restore these buttons.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);

                Intent goToNextActivity = new Intent(sound_files_poly_8_part_1_english_activity_track_22.this, Sd__card_mp3__Activity.class);
                startActivity(goToNextActivity);
            }
        });

        // Max of 100 lets updateSeekBar write a percentage and the touch handlers read one back.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);

        // Shows the bare file name, because file was built from a name with no directory.
        String fileName=String.valueOf(file);
        file_name.setText(fileName);

        // Prepares the local player at startup so that listen_current_downloaded_mp3 can start it.
        // If setDataSource throws IOException, the catch branch keeps that button hidden.
        Offline_prepareMediaPlayer();

        // Sets up the banner ad once all views exist.
        ads();
    }
    /**
     * Needs mediaPlayer_offline to be prepared. Called from the listen-downloaded button and from
     * startDownload when the file already exists. It toggles play or pause, then shows only the
     * offline controls.
     */
    private void offline_mp3_method() {

        // Hides any download spinner, since playback now comes from the local file.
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
     * Rebuilds the local-file player. It runs at startup, after each completion, and after a
     * download finishes, so the player always reads the current file at offline_URL.
     */
    private void Offline_prepareMediaPlayer() {
        if (mediaPlayer_offline != null) {
            // Cancels the refresh loop before releasing, so the updater never queries a released
            // player.
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();
        try
        {
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // Passes the absolute path string of offline_URL as the source.
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));
            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp)
                {
                    // Only shows the total time; playback waits for a user tap.
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();
                }
            });
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mediaPlayer, int i) {
                // i is the buffered percentage, which matches the 0–100 scale of the bar.
                PlayerSeekBar_offline.setSecondaryProgress(i);
                }
            });
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer)
                {

                    // Resets the display to zero and shows the listen button again so the track
                    // can be replayed.
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);

                    // Reset and then a full rebuild give a fresh prepared player positioned at the
                    // start.
                    mediaPlayer.reset();

                    progressBar.setVisibility(View.INVISIBLE);

                    Offline_prepareMediaPlayer();
                }
            });
            // Returns at once; onPrepared fires when the file is ready.
            mediaPlayer_offline.prepareAsync();
        }
        catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            // No playable local file, so the listen-downloaded button stays hidden.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }

    /**
     * Same build sequence as the offline player, but streaming from ViewURL. It is called only
     * from the listen-online handler and after completion, so mediaPlayer_online stays null until
     * that button is used.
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
                public void onPrepared(MediaPlayer mp) {
                    // One-shot start: clearing the flag first means later preparations, such as
                    // the rebuild after completion, do not start on their own.
                    if (start_online_when_prepared) {
                        start_online_when_prepared = false;
                        mediaPlayer_online.start();
                    }
                    textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));
                    updateSeekBar();
                }
            });
            mediaPlayer_online.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() 
            {
            @Override
            public void onBufferingUpdate(MediaPlayer mediaPlayer, int i)
            {
            // Streaming reports buffering progress here as a percentage for the secondary bar.
            playerSeekBar.setSecondaryProgress(i);
            }
            });
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer)
                {

                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);
                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);

                    mediaPlayer.reset();
                    // The rebuilt player is prepared but idle, because the flag is already false;
                    // the play button starts it.
                    Online_prepareMediaPlayer();
                }
            });
            mediaPlayer_online.prepareAsync();
        }
        catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
        }
    }

    /**
     * Sets progress to position divided by duration times 100, for example 74,000 / 185,000 × 100
     * = 40. It then re-posts updater after one second. The loop stops once the player is not
     * playing, and pausing also removes the pending callback.
     */
    private void updateSeekBar() {
        if (mediaPlayer_online.isPlaying()) {
            // The float cast prevents integer division, which would give 0 for every position
            // short of the end.
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            handler.postDelayed(updater, 1000);
        }
    }

    /**
     * Offline counterpart of updateSeekBar, driving updater_offline on handler_offline.
     */
    private void updateSeekBar_offline() {
        if (mediaPlayer_offline.isPlaying()) {
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
            handler_offline.postDelayed(updater_offline, 1000);
        }
    }

    /**
     * Calls updateSeekBar_offline first, which schedules the next tick, then refreshes the
     * elapsed-time text from the current position.
     */
    private final Runnable updater_offline = new Runnable() {
        public void run() {
            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };

    /**
     * Online tick: the seek bar update reschedules this Runnable, then the elapsed time is
     * written.
     */
    private final Runnable updater = (new Runnable() {
        @Override
        public void run() {
            updateSeekBar();

            currentDuration = mediaPlayer_online.getCurrentPosition();
            textCurrentTime.setText(milliSecondToTimer(currentDuration));
        }
    });

    /**
     * Breaks milliseconds into hours, minutes and seconds. For example, 3,725,000 gives 1 hour, a
     * remainder of 125,000 gives 2 minutes, and 5,000 gives 5 seconds, so "1:2:05"; 74,000 gives
     * "1:14".
     */
    private String milliSecondToTimer(long milliSecond) {
        String timerString;

        int hours = (int) (milliSecond / 3600000);
        milliSecond %= 3600000;
        int minutes = (int) (milliSecond / 60000);
        milliSecond %= 60000;
        int seconds = (int) (milliSecond / 1000);

        // The hours part appears only when nonzero.
        if (hours > 0) {
            timerString = hours + ":";
        } else {
            timerString = "";
        }

        // Only seconds get a leading zero; minutes are written as they are.
        if (seconds < 10) {
            timerString += minutes + ":" + "0" + seconds;
        } else {
            timerString += minutes + ":" + seconds;
        }
        return timerString;
    }
    /**
     * If the file already exists, it skips downloading and starts local playback. Otherwise it
     * enqueues a DownloadManager request saving into the public Documents directory under the same
     * file name, and registers onComplete.
     */
    public void startDownload(String ViewURL)
    {
        DownloadManager downloadManager;
        downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(ViewURL);
        DownloadManager.Request request = new DownloadManager.Request(uri);

        // The system notification stays visible during the download and after it completes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        if (offline_URL.exists())
        {
            Toast.makeText(sound_files_poly_8_part_1_english_activity_track_22.this,R.string.mp3_exist,Toast.LENGTH_SHORT).show();
            offline_mp3_method();

        }
        else
        {
            progressBar.setVisibility(View.VISIBLE);

            Toast.makeText(sound_files_poly_8_part_1_english_activity_track_22.this,R.string.please_waite,Toast.LENGTH_LONG).show();

            request.setDescription(getString(R.string.description));
            // Both Wi-Fi and mobile data may carry the download.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);

            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));

            // The returned id is kept so that onComplete ignores completion broadcasts for other
            // downloads.
            downloadId = downloadManager.enqueue(request);

            // The receiver is registered only on this branch, after the enqueue, so downloadId is
            // already set when it fires.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            {
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    /**
     * -1 until a download is enqueued.
     */
    private long downloadId = -1;

    /**
     * Receivers registered with registerReceiver run on the main thread, so this can update views
     * directly. On a matching id it shows the listen and storage buttons and rebuilds the offline
     * player so it loads the new file.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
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
    public void onBackPressed() {
        // FLAG_ACTIVITY_CLEAR_TOP brings an existing instance of that activity forward and clears
        // the activities above it. finish then closes this screen.
        Intent goToNextActivity = new Intent(this, sound_files_poly_8_part_1_english_activity.class);

        // Null until listen online has been used.
        if (mediaPlayer_online != null)
        {
            if (mediaPlayer_online.isPlaying())
            {
                mediaPlayer_online.pause();
            }
        }
        goToNextActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(goToNextActivity);
        finish();
    }
    /**
     * Matched in onRequestPermissionsResult to recognise this screen's request.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;

    private boolean checkPermission() {
        int permissionState = ContextCompat.checkSelfPermission(this,
                WRITE_EXTERNAL_STORAGE);
        return permissionState == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{WRITE_EXTERNAL_STORAGE},
                PERMISSION_REQUEST_CODE);
    }

    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults)
    {

        if (requestCode == PERMISSION_REQUEST_CODE) {
            // An empty grantResults, which happens when the request is interrupted, is treated as
            // a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startDownload(ViewURL);
            } else {
                Toast.makeText(this,R.string.allow_please,Toast.LENGTH_SHORT).show();
            }
        }
    }

//		facebook_ads_code
		FrameLayout ad_view_container;
		/**
		 * Banner created in ads and reloaded in onRestart and onResume, then destroyed in
		 * onDestroy.
		 */
		private com.facebook.ads.AdView adView;

    //		facebook_ads
    private void ads()
    {
			// The ads SDK is initialised before the banner is built.
			AudienceNetworkAds.initialize(this);

			ad_view_container = findViewById(R.id.ad_view_container);
        // The placement id comes from a string resource, and the banner is 50 dp high.
        adView = new com.facebook.ads.AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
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
				    // listen_online hides itself once used, so it returns only if the online
				    // player was never created.
				    listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
				    if (offline_URL.exists()) {
				        listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
				    }
				}
				// Requests a fresh ad when the screen comes back.
				if (adView != null) 
			  {

						adView.loadAd();
				}
		}

		@Override
		protected void onResume()
		{
				super.onResume();
				// Null until ads has run in onCreate.
				if (adView != null) {
						adView.loadAd();
				}
		}

		@Override
		protected void onPause() {
				super.onPause();

		// Shows the storage button again after leaving the screen.
		open_mp3_storage.setVisibility(View.VISIBLE);
		if (mediaPlayer_online != null) 
		{
			// Clearing the flag stops a pending preparation from starting audio after the screen
			// is left.
			start_online_when_prepared = false;
			if (mediaPlayer_online.isPlaying()) {
			    mediaPlayer_online.pause();
			}

			imagePlayPause.setImageResource(R.drawable.play);
		}
      if (mediaPlayer_offline!=null)
      {
          // The offline player exists from onCreate on, so the check only guards against a null
          // player.
          imagePlayPause_offline .setImageResource(R.drawable.play);
          if (mediaPlayer_offline.isPlaying()) {
              mediaPlayer_offline.pause();
          }
      }
		}

		@Override
		protected void onDestroy()
		{
        super.onDestroy();
        // Removes the pending ticks before releasing, so no updater touches a released player.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
				// the online player only exists after "listen online" was used
				if (mediaPlayer_online != null) {
						mediaPlayer_online.release();
				}
        // Not checked for null, because onCreate always creates the offline player.
        mediaPlayer_offline.release();
		if (adView != null) 
		  {
						// Frees the banner's resources along with the screen.
						adView.destroy();
				}
		}
}
