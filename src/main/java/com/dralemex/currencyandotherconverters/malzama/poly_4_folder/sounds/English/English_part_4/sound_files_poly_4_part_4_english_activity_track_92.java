/*
 * Plays one audio track either streamed from a remote address or from a copy saved under the
 * device's Documents folder, and can download that copy through the system download manager.
 * onCreate wires the buttons and prepares the local player at once, while the streaming player is
 * created only when the listen-online button is pressed. Each player has its own seek bar, time
 * labels and Handler loop, which refreshes them once a second while that player plays. After
 * finishing, each player re-prepares itself so it can be replayed. A download-complete broadcast,
 * matched by its id, re-prepares the local player and reveals the button that plays the saved
 * file.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_4_folder.sounds.English.English_part_4;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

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

public class sound_files_poly_4_part_4_english_activity_track_92 extends AppCompatActivity {
    /**
     * The four action buttons; click handlers and lifecycle methods switch their visibility so
     * that only the choices that fit the current playback state are shown.
     */
    Button listen_current_downloaded_mp3, download_mp3_btn, listen_online, open_mp3_storage;
    public SeekBar seekBar, seekBar_offline;
    private SeekBar playerSeekBar, PlayerSeekBar_offline;
    private TextView textCurrentTime, textTotalDuration, textCurrentTime_offline, textTotalDuration_offline, file_name;
    private ImageView imagePlayPause,imagePlayPause_offline;
    private ProgressBar progressBar;
    private MediaPlayer mediaPlayer_online, mediaPlayer_offline;
    /**
     * Set by the listen-online button and cleared in onPrepared or onPause; while it is true the
     * online player is still preparing, so the play button must not call start on it.
     */
    private boolean start_online_when_prepared;
    /**
     * Last positions in milliseconds, written by the refresh loops and the seek-bar touch handlers
     * just before being shown.
     */
    public long currentDuration, CurrentDuration_offline;
    public int playPosition, PlayPosition_offline_int;

        /**
         * Remote source used both for streaming and as the download address.
         */
        String ViewURL= "https://drive.google.com/uc?export=download&id=1aKvucn14rrF7bkRUyc3Fz11lsnH00eao";
        /**
         * Only a relative name; its toString gives the on-screen label and the file name of the
         * download.
         */
        File file = new File("poly 4  English track 92.mp3");
        /**
         * Absolute path of the saved copy; it names the same Documents folder and file name as the
         * download destination, so exists() here tells whether the download has already happened.
         */
        File offline_URL = new File(Environment.getExternalStorageDirectory()+"/Documents/"+file);
        FrameLayout ad_view_container;
        private AdView adView;
        String description="";

        @Override
        protected void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                setContentView(R.layout.sound_files_main_screen_activity);
                file_name=(TextView)findViewById(R.id.file_name_online_offline_screen);
                listen_current_downloaded_mp3=(Button)findViewById(R.id.listen_current_downloaded_mp3_btn);
    download_mp3_btn=(Button)findViewById(R.id.download_mp3_btn);
                listen_online=(Button)findViewById(R.id.listen_online);
                open_mp3_storage=(Button)findViewById(R.id.open_mp3_storage);
                imagePlayPause = (ImageView)findViewById(R.id.imagePlayPause);
                imagePlayPause_offline = (ImageView)findViewById(R.id.imagePlayPause_offline);
                textCurrentTime = (TextView)findViewById(R.id.textCurrentTime);
                textCurrentTime_offline = (TextView)findViewById(R.id.textCurrentTime_offline);
                textTotalDuration = (TextView)findViewById(R.id.textTotalDuration);
                textTotalDuration_offline = (TextView)findViewById(R.id.textTotalDuration_offline);
                playerSeekBar = (SeekBar)findViewById(R.id.playerSeekBar);
                PlayerSeekBar_offline = (SeekBar)findViewById(R.id.PlayerSeekBar_offline);

            // Hide the title bar
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_FULLSCREEN);

                // getActionBar returns the framework action bar, which can be null under an
                // AppCompat theme, hence the null check.
                ActionBar ab = getActionBar();
                if (ab != null) {
                    ab.hide();
                }

    progressBar = findViewById(R.id.progressbar);
    progressBar.setVisibility(View.GONE);

                // Every playback control starts hidden, so only the file name and the download,
                // listen-online and storage buttons show until a source is chosen.
                imagePlayPause.setVisibility(View.GONE);
                imagePlayPause_offline.setVisibility(View.GONE);
                textCurrentTime.setVisibility(View.GONE);
                textCurrentTime_offline.setVisibility(View.GONE);
                textTotalDuration.setVisibility(View.GONE);
                textTotalDuration_offline.setVisibility(View.GONE);
                playerSeekBar.setVisibility(View.GONE);
                PlayerSeekBar_offline.setVisibility(View.GONE);
                listen_current_downloaded_mp3.setVisibility(View.GONE);

                // Toggles the online player. Its icon becomes visible only after listen-online has
                // created that player, so the field is set by the time this runs. The download and
                // storage buttons reappear only while playback is paused.
                imagePlayPause.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(mediaPlayer_online.isPlaying()){
                            handler.removeCallbacks(updater);
                            mediaPlayer_online.pause();
                            imagePlayPause.setImageResource(R.drawable.play);
                                        download_mp3_btn.setVisibility(View.VISIBLE);
                            open_mp3_storage.setVisibility(View.VISIBLE);
                        }else {
                            // While the flag is still true the player has not finished preparing
                            // and onPrepared will start it, so only the icon and buttons change
                            // here.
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
                // Toggles the local player; unlike the online toggle it needs no flag because this
                // player is prepared during onCreate.
                imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(mediaPlayer_offline.isPlaying()){
                            handler_offline.removeCallbacks(updater_offline);
                            mediaPlayer_offline.pause();
                            imagePlayPause_offline.setImageResource(R.drawable.play);
                        }else {
                            mediaPlayer_offline.start();
                            imagePlayPause_offline.setImageResource(R.drawable.pause);
                            updateSeekBar_offline();
                        }
                    }
                });

                // Maps the 0–100 bar to a millisecond position on each touch event. Example: a
                // 185,000 ms duration gives 1,850 ms per step, so progress 40 seeks to 74,000 ms.
                // Returning false lets the SeekBar still handle the touch and move its thumb.
                playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public boolean onTouch(View view, MotionEvent event) {

                        seekBar = (SeekBar) view;
                        playPosition = (mediaPlayer_online.getDuration()/100)*seekBar.getProgress();
                        mediaPlayer_online.seekTo(playPosition);
                        textCurrentTime.setText(milliSecondToTimer (mediaPlayer_online.getCurrentPosition()));

                        return false;
                    }
                });
                // Same percent-to-milliseconds mapping as the online bar, using the local player's
                // duration.
                PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public boolean onTouch(View view, MotionEvent event) {

                        seekBar_offline = (SeekBar) view;
                        PlayPosition_offline_int = (mediaPlayer_offline.getDuration()/100)*seekBar_offline.getProgress();
                        mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                        textCurrentTime_offline.setText(milliSecondToTimer (mediaPlayer_offline.getCurrentPosition()));

                        return false;
                    }
                });



        // With storage permission, starts the download, or plays the saved copy if it already
        // exists, and hides the other choices; without it, asks for permission, and
        // onRequestPermissionsResult then continues the download.
        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (checkPermission()) {
                        startDownload(ViewURL);
                        listen_online.setVisibility(View.GONE);
                        open_mp3_storage.setVisibility(View.GONE);
                        download_mp3_btn.setVisibility(View.GONE);
                        listen_current_downloaded_mp3.setVisibility(View.GONE);
                        updateSeekBar_offline();
                        Toast.makeText(sound_files_poly_4_part_4_english_activity_track_92.this, R.string.please_waite, Toast.LENGTH_LONG).show();
                    } else {
                        requestPermission();
                    }
                }
            });
            // Creates a fresh streaming player and only then sets the auto-start flag;
            // prepareAsync reports back later on the main thread, so onPrepared sees the flag. The
            // new player is not playing yet, so the else branch runs and shows the pause icon
            // ahead of playback.
            listen_online.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Online_prepareMediaPlayer();
                    start_online_when_prepared = true;
                    if(mediaPlayer_online.isPlaying()){
                        handler.removeCallbacks(updater);
                        mediaPlayer_online.pause();
                        imagePlayPause.setImageResource(R.drawable.play);
                    }else {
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
            // Toggles the saved copy and switches the screen over to the local controls.
            listen_current_downloaded_mp3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    offline_mp3_method ();
                }
            });
            // Hides the buttons with INVISIBLE rather than GONE; onRestart reads that INVISIBLE
            // state of listen-online as the sign that the storage screen was visited and restores
            // them.
            open_mp3_storage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    download_mp3_btn.setVisibility(View.INVISIBLE);
                    listen_online.setVisibility(View.INVISIBLE);
                    open_mp3_storage.setVisibility(View.INVISIBLE);
                    listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
                    Intent startLocationIntent= new Intent(sound_files_poly_4_part_4_english_activity_track_92.this, Sd__card_mp3__Activity.class);
                    startActivity(startLocationIntent);
                }
            });

                // Both bars work in percent, matching the progress formula in the update methods
                // and the touch mapping.
                playerSeekBar.setMax(100);
                PlayerSeekBar_offline.setMax(100);


            // The label shows the bare file name, the same name the download is saved under.
            String file_name_offline_btn= file.toString();
            file_name.setText(file_name_offline_btn);

            // Prepares the local player right away; if the file is missing, setDataSource throws
            // IOException and the listen-downloaded button stays hidden.
            Offline_prepareMediaPlayer();
            ads();

        }

    /**
     * Toggles the local player, shows its controls and hides the online controls and all four
     * action buttons. It is reached from the listen-downloaded button and from startDownload when
     * the file already exists, and relies on Offline_prepareMediaPlayer having prepared the
     * player.
     */
    private void offline_mp3_method () {
        progressBar.setVisibility(View.INVISIBLE);
        if(mediaPlayer_offline.isPlaying()){
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.pause();
            imagePlayPause_offline.setImageResource(R.drawable.play);
            updateSeekBar_offline();
        }else {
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
     * Builds a new local player for the saved file, first releasing the previous one and removing
     * its pending refresh so the loop never polls a released player. Preparation is asynchronous,
     * and onPrepared fills in the total time.
     */
    private void Offline_prepareMediaPlayer () {
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();
        try {
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer_offline.setDataSource(String.valueOf (offline_URL));
            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();
                }
            });
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {
                    // Buffering percent is on the same 0–100 scale as the bar, so it maps directly
                    // to secondary progress.
                    PlayerSeekBar_offline.setSecondaryProgress(percent);
                }
            });
            // Resets the controls, shows the listen-downloaded button and calls the prepare method
            // again, which releases this player and prepares a new one so the track can be
            // replayed.
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer_offline) {
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                    mediaPlayer_offline.reset();
                    progressBar.setVisibility(View.INVISIBLE);
                    Offline_prepareMediaPlayer ();
                }
            });
            mediaPlayer_offline.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            // A missing or unreadable file ends up here, and the listen-downloaded button is
            // hidden.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }

    /**
     * Same pattern as the local player, but the source is the remote address, and the player only
     * starts by itself when the auto-start flag is set.
     */
    private void Online_prepareMediaPlayer () {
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
                    // Starts only if listen-online asked for it and onPause has not withdrawn the
                    // request; clearing the flag first lets later presses of the play button call
                    // start directly.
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
                public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {
                    playerSeekBar.setSecondaryProgress(percent);
                }
            });
            // Resets the online controls to zero and re-prepares a fresh streaming player for a
            // replay; the flag is false here, so it waits for the play button.
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);
                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);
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

        /**
         * Created on the thread that builds the activity, which is the main thread, so its
         * runnables may touch views.
         */
        private final Handler handler=new Handler();
        /**
         * Each run refreshes the bar, which queues the next run only if still playing, then
         * updates the elapsed-time label; the one-second loop therefore stops by itself when
         * playback pauses or ends.
         */
        private final Runnable updater=new Runnable(){

            @SuppressLint("SetTextI18n")
            public void run(){
                updateSeekBar();
                currentDuration=mediaPlayer_online.getCurrentPosition();
                textCurrentTime.setText(milliSecondToTimer(currentDuration));
            }

        };

        /**
         * Example: 30,000 ms into a 120,000 ms track gives 0.25 × 100 = progress 25; the float
         * cast keeps the ratio from truncating to 0. Nothing is rescheduled while paused.
         */
        private void updateSeekBar() {
            if (mediaPlayer_online.isPlaying()) {
                playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
                handler.postDelayed(updater, 1000);
            }
        }
    /**
     * Separate handler and runnable for the local player, so removing one loop's callbacks leaves
     * the other running.
     */
    private final Handler handler_offline=new Handler();
    private final Runnable updater_offline=new Runnable(){

        @SuppressLint("SetTextI18n")
        public void run(){
            updateSeekBar_offline();
            CurrentDuration_offline=mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }


    };

    private void updateSeekBar_offline() {
        if (mediaPlayer_offline.isPlaying()) {
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
            handler_offline.postDelayed(updater_offline, 1000);
        }
    }
      
        /**
         * Splits milliseconds into hours, minutes and seconds; hours appear only when nonzero, and
         * seconds are padded to two digits. Example: 3,725,000 ms gives 1 hour, a 125,000 ms
         * remainder, 2 minutes and 5 seconds, so "1:2:05"; 65,000 ms gives "1:05".
         */
        @SuppressLint("DefaultLocale")
        private String milliSecondToTimer(long milliSecond){
            String timerString="";
            String secondString="";
            int hours=(int)(milliSecond/(1000*60*60));
            int minutes=(int)(milliSecond%(1000*60*60))/(1000*60);
            int seconds=(int)((milliSecond%(1000*60*60))%(1000*60)/1000);
            if (hours>0){
                timerString = hours+":";
            }
            if (seconds<10){
                secondString="0"+seconds;
            }else {
                secondString=""+seconds;
            }

            timerString = timerString+minutes+":"+secondString;
            return timerString;
        }

    /**
     * If the saved copy already exists, nothing is queued and it plays instead. Otherwise queues a
     * request allowed on mobile or Wi-Fi with the public Documents folder as destination, keeps
     * the returned id for the receiver and registers the completion receiver.
     */
    public void startDownload(String url) {
        Uri uri;
        DownloadManager downloadManager = (DownloadManager) this.getSystemService(Context.DOWNLOAD_SERVICE);
        uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);

        // The system notification stays visible while downloading and after completion.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            if (offline_URL.exists()) {
                Toast.makeText(this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
                offline_mp3_method();
            } else {
                progressBar.setVisibility(View.VISIBLE);
                Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();

                request.setDescription(getString(R.string.description));

                request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);

                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));

                downloadId = downloadManager.enqueue(request);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
                }

            }
        }

        /**
         * -1 until a download is queued; the receiver compares broadcast ids against it to ignore
         * unrelated downloads.
         */
        private long downloadId = -1;

        /**
         * Runs for each download-complete broadcast; after the id check it shows the
         * local-playback buttons and calls Offline_prepareMediaPlayer, which now finds the file
         * and prepares it.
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
        /**
         * Returns to the track-list activity; CLEAR_TOP removes activities above an existing copy
         * of it in the back stack, and finish ends this screen so onDestroy releases the players.
         */
        @Override
        public void onBackPressed() {
            Intent startLocationIntent= new Intent(sound_files_poly_4_part_4_english_activity_track_92.this, sound_poly_4_part_4_english_activity.class);
            if (mediaPlayer_online != null && mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
            startLocationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(startLocationIntent);
            finish();
        }

        /**
         * Only the storage-write permission is checked, because the download writes to public
         * external storage.
         */
        private boolean checkPermission() {
            // Checking if permission is granted

            return ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        }

        private void requestPermission() {
            ActivityCompat.requestPermissions(this, new String[]{WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
        }

        /**
         * Request code passed to requestPermissions; the switch below only handles results
         * carrying this code.
         */
        private static final int PERMISSION_REQUEST_CODE = 1;
        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            switch (requestCode) {
                case PERMISSION_REQUEST_CODE:

                    // An empty results array means the request was interrupted and is treated like
                    // a denial; a grant resumes the download directly.
                    if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        startDownload(ViewURL);

                    } else {
                        Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }

        /**
         * Initializes the ad library, builds a banner 50 high using the unit id from resources and
         * adds it to the container. It must run after setContentView so the container exists.
         */
        private void ads() {

            AudienceNetworkAds.initialize(this);

            // Instantiate an AdView view
            ad_view_container = findViewById(R.id.ad_view_container);
            adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);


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
            // listen-online returns only if no streaming player was ever created, because once it
            // exists the online controls replace it; the listen-downloaded button returns only
            // when the saved file exists.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }
        // Each restart also requests a new banner.
        if (adView != null) {
            adView.loadAd();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Requests a fresh banner whenever the activity comes to the foreground.
        if (adView != null) {
            adView.loadAd();
        }
    }

    /**
     * Clears the auto-start flag so a prepare still in progress will not start sound in the
     * background, pauses both players and resets their icons to play. The refresh loops then stop
     * because isPlaying turns false.
     */
    @Override
    protected void onPause() {
        super.onPause();
        // The storage button is made visible whenever the activity pauses.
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
         * Stops both refresh loops before releasing the players, so no queued run polls a released
         * player. The local player is assigned in onCreate and replaced only by a new instance, so
         * it is not null here.
         */
        @Override
        protected void onDestroy () {
            super.onDestroy();
            handler.removeCallbacks(updater);
            handler_offline.removeCallbacks(updater_offline);

            // The online player only exists once "listen online" was used
            if (mediaPlayer_online != null) {
                mediaPlayer_online.release();
            }
            mediaPlayer_offline.release();
        if (adView != null) {
            adView.destroy();
        }
        }

    }
