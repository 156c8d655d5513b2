/*
 * Plays one audio track either streamed from a remote URL or from a copy saved in the public
 * Documents folder, and fetches that copy through the system DownloadManager. Two MediaPlayer
 * instances run side by side, each with its own Handler, Runnable, seek bar and time labels, and
 * each Runnable is posted again about once a second while its player plays. onCreate wires the
 * buttons and prepares the offline player at once, while the online player is built only when the
 * listen-online button is pressed. A broadcast receiver reacts to the finished download by
 * rebuilding the offline player so it reads the new file, and the lifecycle methods pause both
 * players on pause and release them on destroy.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_3_folder.sounds.English_part_3;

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

public class sound_files_poly_3_part_3_english_activity_track_57 extends AppCompatActivity {
    /**
     * Request code matched in onRequestPermissionsResult, so the download resumes once the storage
     * permission is granted.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;
    Button download_mp3_btn, listen_online, open_mp3_storage, listen_current_downloaded_mp3;
    /**
     * Remote address used both as the streaming source of the online player and as the download
     * source passed to startDownload.
     */
    String ViewURL = "https://drive.google.com/uc?export=download&id=1U005HCfUsuKPRybCIisPU5D7ZP6biGil";
    /**
     * Relative file holding only the name; String.valueOf(file) yields that name, which is shown
     * as the screen title and used as the download file name.
     */
    File file = new File("poly 3  English track 57.mp3");
    /**
     * Full path of the saved copy inside the external storage's Documents folder; the offline
     * player reads it, and startDownload and onRestart test it with exists().
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory()+"/"+ Environment.DIRECTORY_DOCUMENTS+"/"+file);
    String description = "";

    private ImageView imagePlayPause,imagePlayPause_offline;
    private MediaPlayer mediaPlayer_online;
    /**
     * Set when listen online is pressed, so the prepared listener starts playback once
     * prepareAsync finishes, and cleared there and in onPause. While it is set, the play/pause
     * button leaves the start call to that listener.
     */
    private boolean start_online_when_prepared;
    private MediaPlayer mediaPlayer_offline;
    private SeekBar playerSeekBar;
    private SeekBar PlayerSeekBar_offline;
    private TextView textCurrentTime, textTotalDuration;
    private TextView textCurrentTime_offline, textTotalDuration_offline,file_name;
    /**
     * Both handlers are created with the activity and post to its thread; removing their callbacks
     * stops the once-a-second refresh.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();
    public SeekBar seekBar,seekBar_offline;
    /**
     * Millisecond position derived from the online seek bar's 0–100 progress when it is touched.
     */
    public int playPosition;
    public int PlayPosition_offline_int;
    public long currentDuration;
    public long CurrentDuration_offline;
    private ProgressBar progressBar;
    private AdView adView;
    FrameLayout ad_view_container;

    /**
     * Refresh step for the online player. updateSeekBar moves the bar and posts this Runnable
     * again after 1000 ms only while the player is playing, so the loop ends by itself on pause.
     * It reads mediaPlayer_online, which is why the rebuild and destroy paths remove its callbacks
     * before releasing the player.
     */
    private final Runnable updater = new Runnable()
    {
        @Override
        public void run()
        {

            updateSeekBar();
            currentDuration = mediaPlayer_online.getCurrentPosition();
            textCurrentTime.setText(milliSecondToTimer(currentDuration));
        }
    };

    /**
     * Offline twin of the online refresh step, driven by updateSeekBar_offline and handler_offline
     * in the same way.
     */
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
     * Id returned by DownloadManager.enqueue, kept so the completion receiver can tell this
     * screen's download apart from others; it stays -1 until a download is queued.
     */
    private long downloadId = -1;

    /**
     * Registered for DownloadManager.ACTION_DOWNLOAD_COMPLETE; acts only on this screen's download
     * id. It swaps the download controls for the play controls and prepares the offline player
     * again, because the copy made at startup had no file to read yet.
     */
    BroadcastReceiver onComplete=new BroadcastReceiver() {
        public void onReceive(Context ctxt, Intent intent) {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);

            // Runs before the rebuild and moves the bar only if the old offline player happens to
            // be playing; the rebuild then points a fresh player at the file that now exists.
            updateSeekBar_offline();
            Offline_prepareMediaPlayer();


        }
    };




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

        //hide status bar//
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);

        // getActionBar may return null, so hiding the bar is guarded.
        ActionBar actionBar = getActionBar();
        if (actionBar != null)
        {
            actionBar.hide();
        }

        progressBar = findViewById(R.id.progressbar);
        progressBar.setVisibility(View.GONE);

        // All player controls start hidden, leaving only the download, listen-online and storage
        // buttons until one of them is chosen.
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
                // Pausing removes the pending refresh so the loop stops, and brings back the
                // download and storage buttons that playback hides.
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
                    // While a listen-online preparation is still pending, start is left to the
                    // prepared listener so it happens only once the player is ready.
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
            public void onClick(View view)
            {
                // Same toggle as the online button, but the download and storage buttons are left
                // as they are.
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

        playerSeekBar.setOnTouchListener(new View.OnTouchListener()
        {

            @Override
            public boolean onTouch(View v, MotionEvent event)
            {

                seekBar = (SeekBar) v;
                // Maps progress 0–100 to milliseconds with the integer division first: for a
                // 185,000 ms track at progress 40 it gives 1850 × 40 = 74,000 ms. Returning false
                // lets the seek bar still handle the touch and move its thumb.
                playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                return false;
            }
        });

        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener()
        {

            @Override
            public boolean onTouch(View v, MotionEvent event)
            {

                seekBar_offline = (SeekBar) v;
                // Same percentage-to-millisecond mapping as the online bar, applied to the offline
                // player.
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
                // Without write permission the system request is shown instead;
                // onRequestPermissionsResult calls startDownload if the user grants it.
                if (checkPermission()) {

                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);

                    updateSeekBar_offline();

                    Toast.makeText(sound_files_poly_3_part_3_english_activity_track_57.this, R.string.please_waite, Toast.LENGTH_LONG).show();
                } else {
                    requestPermission();
                }

            }
        });

        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Each press builds a fresh online player, releasing any earlier one, and sets the
                // flag so it starts once prepared. A freshly created player is not playing, so the
                // else branch sets the pause icon, and updateSeekBar does nothing until the
                // prepared listener starts playback and calls it again.
                Online_prepareMediaPlayer();
                start_online_when_prepared = true;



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
                // Shows the online controls and hides all four choice buttons; onRestart brings
                // listen online back only while no online player exists.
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

        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
                // Opens the activity for files on the card; onRestart shows the four buttons again
                // when returning.
                Intent Activity_Intent = new Intent(sound_files_poly_3_part_3_english_activity_track_57.this, Sd__card_mp3__Activity.class);
                startActivity(Activity_Intent);




            }
        });

        // Both bars work in percent: the refresh code writes position ÷ duration × 100, the touch
        // listeners map 0–100 back to milliseconds, and buffering percentages fit the same scale
        // as secondary progress.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);

        String toUpperCaseMyString = String.valueOf(file);
        file_name.setText(toUpperCaseMyString);

        // Preparing at startup lets the listen-downloaded button play at once when the file is
        // already there; when it is not, setDataSource fails and the IOException branch keeps that
        // button hidden.
        Offline_prepareMediaPlayer();
        ads();



    }

    /**
     * Toggles the offline player between playing and paused and switches the screen to the offline
     * controls, hiding the online controls and the four choice buttons. It is reached from the
     * listen-downloaded button and from startDownload when the file already exists, and relies on
     * Offline_prepareMediaPlayer having created mediaPlayer_offline first.
     */
    private void offline_mp3_method() {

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

    /**
     * Replaces the offline player with a new one reading offline_URL and prepares it
     * asynchronously. Pending refreshes are removed before release because the Runnable reads the
     * player field. On completion the controls are reset and this method calls itself, so the next
     * press plays from the start on a newly prepared player.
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
            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp)
                {

                    // The duration is known only after preparation, so the total label is filled
                    // here.
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));

                    updateSeekBar_offline();

                }
            });
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener()
            {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent)
                {
                    // The buffering percentage goes straight into secondary progress, matching the
                    // bar's maximum of 100.
                    PlayerSeekBar_offline.setSecondaryProgress(percent);
                }
            });
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer player)
                {
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                    // The reset player is then released and replaced by the recursive rebuild,
                    // because the field still points at it.
                    player.reset();
                    progressBar.setVisibility(View.INVISIBLE);
                    Offline_prepareMediaPlayer();
                }
            });
            mediaPlayer_offline.prepareAsync();
        }
        catch (IllegalArgumentException e)
        {
            e.printStackTrace();
        } catch (IllegalStateException e)
        {
            e.printStackTrace();
        } catch (IOException e)
        {
            // file not downloaded yet
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }

    /**
     * Same rebuild pattern as the offline player but streaming from ViewURL. The prepared listener
     * starts playback only when start_online_when_prepared is set, and clears it so each press
     * leads to at most one automatic start.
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
            mediaPlayer_online.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp)
                {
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
                public void onBufferingUpdate(MediaPlayer mp, int percent)
                {
                    playerSeekBar.setSecondaryProgress(percent);
                }
            });
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer player)
                {
                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);
                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);
                    player.reset();
                    // The flag was cleared when this player was prepared, so the replacement
                    // prepared here waits for the play button instead of starting by itself.
                    Online_prepareMediaPlayer();
                }
            });
            // prepareAsync returns at once; for a network source the prepared listener fires once
            // enough data has arrived.
            mediaPlayer_online.prepareAsync();
        }
        catch (IllegalArgumentException e)
        {
            e.printStackTrace();
        } catch (IllegalStateException e)
        {
            e.printStackTrace();
        } catch (IOException e)
        {
        }
    }



    /**
     * Progress is computed in float as position ÷ duration × 100, so 74,000 of 185,000 ms gives
     * 40; the next refresh is scheduled only while the player is playing.
     */
    private void updateSeekBar()
    {

        if (mediaPlayer_online.isPlaying())
        {
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            handler.postDelayed(updater, 1000);
        }

    }

    /**
     * Offline twin of updateSeekBar, scheduling updater_offline on handler_offline.
     */
    private void updateSeekBar_offline()
    {

        if (mediaPlayer_offline.isPlaying())
        {
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
            handler_offline.postDelayed(updater_offline, 1000);
        }

    }



    /**
     * Formats milliseconds as [h:]m:ss, with hours shown only when above zero and minutes not
     * zero-padded. For 3,725,000 ms: hours = 1, the remainder 125,000 gives minutes 2 and seconds
     * 5, so the result is "1:2:05"; 65,000 ms gives "1:05".
     */
    private String milliSecondToTimer(long milliSeconds)
    {
        String timerString = "";
        String secondString = "";
        int hours = (int) (milliSeconds / (1000 * 60 * 60));
        int minutes = (int) (milliSeconds % (1000 * 60 * 60)) / (1000 * 60);
        int seconds = (int) ((milliSeconds % (1000 * 60 * 60)) % (1000 * 60) / 1000);

        if (hours > 0) {
            timerString = hours + ":";
        }

        if (seconds < 10)
        {
            secondString = "0" + seconds;
        } else {
            secondString = "" + seconds;
        }

        timerString = timerString + minutes + ":" + secondString;
        return timerString;
    }


    /**
     * If the file already exists, nothing is queued and playback toggles at once through
     * offline_mp3_method. Otherwise the file is requested over Wi-Fi or mobile data into public
     * Documents, the returned id is kept for the receiver, and the completion receiver is
     * registered on KitKat and later.
     */
    public void startDownload(String url) {

        DownloadManager manager=(DownloadManager)getSystemService(DOWNLOAD_SERVICE);

        Uri uri=Uri.parse(url);
        DownloadManager.Request request=new DownloadManager.Request(uri);

        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        if (offline_URL.exists()){
            Toast.makeText(sound_files_poly_3_part_3_english_activity_track_57.this,R.string.mp3_exist,Toast.LENGTH_SHORT).show();
            offline_mp3_method();


        }else{



            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(sound_files_poly_3_part_3_english_activity_track_57.this,R.string.please_waite,Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // The destination must match offline_URL, because the receiver prepares the offline
            // player from that path.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS,String.valueOf(file));



            downloadId = manager.enqueue(request);



            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }

        }


    }
    /**
     * Returns to the track list with CLEAR_TOP, so a running instance of it is brought forward and
     * the screens above it are closed, then finishes this one. Only the online player is paused
     * here; onPause, which follows, also pauses the offline one.
     */
    @Override
    public void onBackPressed() {

        Intent back_home = new Intent(sound_files_poly_3_part_3_english_activity_track_57.this,sound_poly_3_part_3_english_activity.class);
        if(mediaPlayer_online!=null&&mediaPlayer_online.isPlaying())
        {
            mediaPlayer_online.pause();
        }
        back_home.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(back_home);
        finish();
    }

    private boolean checkPermission()
    {
        int result = ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;

    }

    private void requestPermission()
    {
        ActivityCompat.requestPermissions(this, new String[]{WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);

    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        switch (requestCode)
        {
            case PERMISSION_REQUEST_CODE:
                // An empty result array means the request was cancelled, which is handled like a
                // denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){

                    startDownload(ViewURL);
                }
                else {
                    Toast.makeText(sound_files_poly_3_part_3_english_activity_track_57.this, R.string.allow_please, Toast.LENGTH_SHORT).show();
                }
                break;

        }
    }

    /**
     * Initialises the ad SDK and adds a 50-dp-high banner to the container; adView is kept in a
     * field so onRestart, onResume and onDestroy can reload or destroy it.
     */
    private void ads()
    {

        AudienceNetworkAds.initialize(this);

        ad_view_container = findViewById(R.id.ad_view_container);
        adView = new AdView(this,getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

        FrameLayout adContainer = findViewById(R.id.ad_view_container);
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
            // Listen online comes back only if no online player has been created on this screen
            // yet.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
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
    protected void onResume() {
        super.onResume();

        if (adView != null)
        {
            adView.loadAd();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // The storage button is made visible on every pause, whichever controls were showing.
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null)
        {
            // Clearing the flag keeps a preparation that finishes while the screen is hidden from
            // starting playback.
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

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Pending refreshes are removed first so no Runnable reads a player after it is released.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);

        // the online player only exists once "listen online" was used
        if (mediaPlayer_online != null)
        {
            mediaPlayer_online.release();
        }

        mediaPlayer_offline.release();

        if (adView != null)
        {
            // The banner is destroyed with the activity so its resources are freed.
            adView.destroy();
        }
    }
}
