/*
 * Plays one MP3 track, either streamed from ViewURL or from a downloaded copy at offline_URL, and
 * fetches that copy through the system DownloadManager. onCreate wires the buttons, hides the
 * player controls and prepares the offline player straight away. listen_online builds the online
 * player, and the download button checks storage permission, enqueues the download and relies on
 * the onComplete receiver to rebuild the offline player once the file lands. Each player has its
 * own Handler and Runnable that redraw its seek bar and time text once a second while it plays,
 * and each completion listener rebuilds its player so it can play again. Button visibility also
 * serves as state: onRestart reads listen_online being INVISIBLE as a sign that the storage screen
 * was opened.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_5_folder.sounds.English.English_part_3;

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

import java.io.File;
import java.io.IOException;

public class sound_files_poly_5_part_3_english_activity_track_68 extends AppCompatActivity {


        /**
         * The four entry buttons whose visibility is switched between the start screen, the online
         * player, the offline player and the storage screen.
         */
        Button download_mp3_btn, listen_online,open_mp3_storage,listen_current_downloaded_mp3;
       //Mp3 View url | for download | for offline mp3 
        String ViewURL = "https://drive.google.com/uc?export=download&id=EXAMPLE_FILE_ID";
        /**
         * Holds only a relative name, so String.valueOf(file) gives just that name. It is used for
         * the title text, the download file name and the offline path.
         */
        File file = new File("poly 5 English track 68.mp3");

        /**
         * startDownload writes into the public Documents directory under the same name. Both
         * existence checks and the offline player read this path.
         */
        File offline_URL = new File(Environment.getExternalStorageDirectory()+"/Documents/"+file);

        // For downloaded mp3
        private TextView file_name;

        private ImageView imagePlayPause,imagePlayPause_offline;
        private TextView textCurrentTime,textCurrentTime_offline, textTotalDuration,textTotalDuration_offline;
        private SeekBar playerSeekBar,PlayerSeekBar_offline;

        private MediaPlayer mediaPlayer_online,mediaPlayer_offline;
        /**
         * Set to true by listen_online right after a new online player is built. onPrepared starts
         * playback and clears it, the play icon skips start() while it is true, and onPause clears
         * it so a player still preparing does not start in the background.
         */
        private boolean start_online_when_prepared;

        /**
         * Written by the seek-bar touch listeners and the updaters; seekBar and seekBar_offline
         * hold the touched view.
         */
        public SeekBar seekBar, seekBar_offline;
        public int playPosition, PlayPosition_offline_int;
        public long currentDuration, CurrentDuration_offline;
        /**
         * Created while the activity is constructed, so the updater posts run back on the UI
         * thread that owns the views.
         */
        private final Handler handler = new Handler();//For online

        /**
         * Matched in onRequestPermissionsResult to recognise the answer to requestPermission.
         */
        private static final int PERMISSION_REQUEST_CODE = 1;//For downloading

        // Progress Bar for download mp3
        private ProgressBar progressBar;

        // ADS
        String description = "";
        private AdView adView;
        FrameLayout ad_view_container;
        private final Handler handler_offline = new Handler(); //For offline

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.sound_files_main_screen_activity);



            file_name=findViewById(R.id.file_name_online_offline_screen);
            listen_current_downloaded_mp3=findViewById(R.id.listen_current_downloaded_mp3_btn);

            download_mp3_btn = findViewById(R.id.download_mp3_btn);
            listen_online = findViewById(R.id.listen_online);
            open_mp3_storage=findViewById(R.id.open_mp3_storage);

            imagePlayPause = findViewById(R.id.imagePlayPause);
            imagePlayPause_offline = findViewById(R.id.imagePlayPause_offline);

            textCurrentTime = findViewById(R.id.textCurrentTime);
            textCurrentTime_offline = findViewById(R.id.textCurrentTime_offline);

            textTotalDuration = findViewById(R.id.textTotalDuration);
            textTotalDuration_offline = findViewById(R.id.textTotalDuration_offline);

            playerSeekBar = findViewById(R.id.playerSeekBar);
            PlayerSeekBar_offline = findViewById(R.id. PlayerSeekBar_offline);

            // Hides the status bar; the action bar is hidden only when getActionBar returns one.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
            ActionBar actionbar = getActionBar();
            if (actionbar != null) {
                actionbar.hide();
            }

            // Start state: only the file name and the download, listen-online and storage buttons
            // stay visible, and all player controls and the progress bar are hidden until the user
            // picks a mode.
            progressBar = findViewById(R.id.progressbar);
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

            // Online play/pause toggle. It only becomes visible after listen_online has created
            // mediaPlayer_online.
            imagePlayPause.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mediaPlayer_online.isPlaying()) {
                        // Dropping the pending updater stops the once-a-second refresh; pressing
                        // play posts a new one through updateSeekBar.
                        handler.removeCallbacks(updater);
                        mediaPlayer_online.pause();
                        imagePlayPause.setImageResource(R.drawable.play);
                        download_mp3_btn.setVisibility(View.VISIBLE);
                        open_mp3_storage.setVisibility(View.VISIBLE);
                    } else {
                        // While the flag is true the player is still preparing, and onPrepared
                        // will start it, so start() is skipped here.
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

            // Offline play/pause toggle, shown only by offline_mp3_method.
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

            playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    // The bar's max is 100, so progress is a percentage of the track.
                    seekBar = (SeekBar) v;

                    // Integer maths: for a 185,000 ms track the duration/100 step is 1,850 ms, so
                    // progress 40 seeks to 74,000 ms.
                    playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
                    mediaPlayer_online.seekTo(playPosition);
                    textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                    // Returning false leaves the event unconsumed, so the SeekBar still handles
                    // the touch and moves its thumb.
                    return false;
                }
            });

            PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    seekBar_offline = (SeekBar) v;

                    // Same percentage-to-milliseconds conversion as the online bar, applied to the
                    // offline player.
                    PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
                    mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                    textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                    return false;
                }
            });

            download_mp3_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without WRITE_EXTERNAL_STORAGE the permission is requested first, and
                    // startDownload then runs from onRequestPermissionsResult.
                    if (checkPermission()) {
                        startDownload(ViewURL);
                        listen_online.setVisibility(View.GONE);
                        open_mp3_storage.setVisibility(View.GONE);
                        download_mp3_btn.setVisibility(View.GONE);
                        listen_current_downloaded_mp3.setVisibility(View.GONE);
                        // This only posts a refresh if the offline player is already playing.
                        updateSeekBar_offline();
                        Toast.makeText(sound_files_poly_5_part_3_english_activity_track_68.this, R.string.please_waite, Toast.LENGTH_LONG).show();
                    } else {
                        requestPermission();
                    }
                }
            });

            listen_online.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Each click releases any earlier online player and builds a new one that
                    // prepares asynchronously.
                    Online_prepareMediaPlayer();
                    // Set after prepareAsync is still in time: onPrepared is delivered later on
                    // this thread's looper, so it sees the flag.
                    start_online_when_prepared = true;
                    // The freshly built player is still preparing, so isPlaying is false here. The
                    // pause icon is therefore shown ahead of playback, and onPrepared starts the
                    // player and the seek-bar updates.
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

            listen_current_downloaded_mp3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    offline_mp3_method(); //For offline mp3
                }
            });

            // The buttons are made INVISIBLE rather than GONE on purpose. onRestart uses
            // listen_online being INVISIBLE to tell that the user is back from the storage screen.
            open_mp3_storage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    download_mp3_btn.setVisibility(View.INVISIBLE);
                    listen_online.setVisibility(View.INVISIBLE);
                    open_mp3_storage.setVisibility(View.INVISIBLE);
                    listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);


                    Intent open_files = new Intent(sound_files_poly_5_part_3_english_activity_track_68  .this,Sd__card_mp3__Activity.class);
                    startActivity(open_files);

                }
            });


            // Both bars run from 0 to 100, which the percentage maths in updateSeekBar, the touch
            // listeners and the buffering callbacks rely on.
            playerSeekBar.setMax(100);
            PlayerSeekBar_offline.setMax(100);

            String file_name_downloading=String.valueOf(file);
            file_name.setText(file_name_downloading);

            // Preparing up front lets an already-downloaded file play without another download.
            Offline_prepareMediaPlayer();

            //Ad
            ads();
        }

        /**
         * Called from the listen-to-downloaded button and from startDownload when the file already
         * exists. It toggles the offline player, shows its controls, and hides the online controls
         * and all four entry buttons.
         */
        private void offline_mp3_method() {// Run when user trying to listen or offline mp3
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
         * This builds a fresh offline player for offline_URL. When the file is absent,
         * setDataSource throws, the player stays unprepared, and the IOException hides the
         * listen-to-downloaded button.
         */
        private void Offline_prepareMediaPlayer() {// For offline mp3
            // The old player's updater is cancelled before release, because updater_offline reads
            // the mediaPlayer_offline field and would otherwise touch a released player.
            if (mediaPlayer_offline != null) {
                    handler_offline.removeCallbacks(updater_offline);
                    mediaPlayer_offline.release();
            }
            mediaPlayer_offline = new MediaPlayer();
            try {
                mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));
                mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        // Fills in the total time. updateSeekBar_offline does nothing unless
                        // playback has already begun.
                        textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                        updateSeekBar_offline();
                    }
                });
                mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                    @Override
                    public void onBufferingUpdate(MediaPlayer mp, int percent) {
                        // Buffering percent maps directly onto the 0–100 bar as secondary
                        // progress.
                        PlayerSeekBar_offline.setSecondaryProgress(percent);
                    }
                });
                mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {

                        // When the track ends, the UI is reset to zero, the listen button is shown
                        // again for a replay, and the player is rebuilt.
                        PlayerSeekBar_offline.setProgress(0);
                        imagePlayPause_offline.setImageResource(R.drawable.play);
                        textCurrentTime_offline.setText(R.string.zero);
                        textTotalDuration_offline.setText(R.string.zero);
                        listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                        mp.reset();
                        progressBar.setVisibility(View.INVISIBLE);

                        // The finished player is still in mediaPlayer_offline, so this call
                        // releases it and prepares a fresh one from the same path.
                        Offline_prepareMediaPlayer();
                    }
                });
                mediaPlayer_offline.prepareAsync();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (IOException e) {
                // setDataSource throws here when the local file cannot be opened, for example
                // before any download.
                listen_current_downloaded_mp3.setVisibility(View.GONE);
            }
        }

        private void Online_prepareMediaPlayer() {// For online
            if (mediaPlayer_online != null) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.release();
            }
            mediaPlayer_online = new MediaPlayer();
            try {
                mediaPlayer_online.setAudioStreamType(AudioManager.STREAM_MUSIC);
                // Streams straight from ViewURL, the same address that startDownload fetches.
                mediaPlayer_online.setDataSource(ViewURL);
                mediaPlayer_online.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        // Auto-starts only when listen_online asked for it. Clearing the flag
                        // first means a later rebuild prepares without playing.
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
                    public void onBufferingUpdate(MediaPlayer mp, int percent) {
                        playerSeekBar.setSecondaryProgress(percent);
                    }
                });
                mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {

                        // After an online track ends, the controls are reset and a new player is
                        // prepared. It does not start until the play icon is pressed.
                        playerSeekBar.setProgress(0);
                        imagePlayPause.setImageResource(R.drawable.play);
                        textCurrentTime.setText(R.string.zero);
                        textTotalDuration.setText(R.string.zero);

                        mp.reset();

                            Online_prepareMediaPlayer();


                    }
                });
                // Network preparation happens off the UI thread, and onPrepared fires once enough
                // data is buffered.
                mediaPlayer_online.prepareAsync();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (IOException e) {
            }
        }

        private void updateSeekBar() {// Run when user click listen_online button
            // While playing, sets progress to the elapsed share of the track, e.g. 30,000 of
            // 120,000 ms gives 25, and schedules updater one second later. Once playback stops, no
            // new post is made, so the chain ends by itself.
            if (mediaPlayer_online.isPlaying()) {
                playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
                handler.postDelayed(updater, 1000);
            }
        }

        /**
         * Offline twin of updateSeekBar, posting to handler_offline.
         */
        private void updateSeekBar_offline() {// Run when user click listen_offline button
            if (mediaPlayer_offline.isPlaying()) {
                PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
                handler_offline.postDelayed(updater_offline, 1000);
            }
        }

        /**
         * Each run redraws the bar (which re-posts this runnable while playing) and then the
         * elapsed time text.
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
         * Formats milliseconds as [h:]m:ss, with only seconds zero-padded. For example, 65,000
         * gives "1:05" and 3,725,000 gives 1 h, 2 min, 5 s, which is "1:2:05".
         */
        private String milliSecondToTimer(long milliSeconds) {
            String timerString = "";
            String secondString;

            int hours = (int) (milliSeconds / (1000 * 60 * 60));
            // The cast applies to the remainder within the hour, which fits in an int, before
            // dividing into whole minutes.
            int minutes = (int) (milliSeconds % (1000 * 60 * 60)) / (1000 * 60);
            int seconds = (int) ((milliSeconds % (1000 * 60 * 60)) % (1000 * 60) / 1000);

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
         * Callers pass the ViewURL field. An existing copy is played instead of being downloaded
         * again.
         */
        public void startDownload (String ViewURL){// To download the MP3 to your Phone memory
            DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
            Uri uri = Uri.parse(ViewURL);
            DownloadManager.Request request = new DownloadManager.Request(uri);
            // The system notification shows progress and stays after completion.
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

            if (offline_URL.exists()){
                Toast.makeText(sound_files_poly_5_part_3_english_activity_track_68.this,R.string.mp3_exist,Toast.LENGTH_SHORT).show();
                offline_mp3_method();
            }else {
                progressBar.setVisibility(View.VISIBLE);
                Toast.makeText(sound_files_poly_5_part_3_english_activity_track_68.this,R.string.please_waite,Toast.LENGTH_LONG).show();
                request.setDescription(getString(R.string.description));

                // Allows the download over both mobile data and Wi-Fi.
                request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
                // Writes into the public Documents directory under the same name that offline_URL
                // points to.
                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));

                // The returned id is kept so onComplete can ignore other apps' downloads.
                downloadId = downloadManager.enqueue(request);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
                    // The receiver is registered only on API 19 and later, so on older devices the
                    // completion UI never appears.
                    registerReceiver(onComplete,new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
                }
            }
        }

        /**
         * Stays -1 until a download is enqueued.
         */
        private long downloadId = -1;

        /**
         * Receives every system download-complete broadcast and acts only on the one whose id
         * matches downloadId.
         */
        BroadcastReceiver onComplete = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                    return;
                }

                Toast.makeText(context, R.string.finished,Toast.LENGTH_LONG).show();

                // The finished file can now be played or browsed, so those buttons replace the
                // download button.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                progressBar.setVisibility(View.INVISIBLE);

                open_mp3_storage.setVisibility(View.VISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);

                updateSeekBar_offline();
                // Rebuilding now lets setDataSource find the new file, because the player made in
                // onCreate failed when the file was absent.
                Offline_prepareMediaPlayer();
            }
        };

        @Override
        public void onBackPressed() {
            // Back opens the list screen as a new activity, and only the online player is paused
            // first.
            Intent intent = new Intent(sound_files_poly_5_part_3_english_activity_track_68.this,sound_poly_5_part_3_english_activity.class);

            if (mediaPlayer_online != null && mediaPlayer_online.isPlaying()){
                mediaPlayer_online.pause();
            }
            // If the list screen is already in the task, the activities above it are cleared so it
            // is brought forward rather than stacked.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            // Finishing removes this track screen from the back stack.
            finish();
        }

        /**
         * Reports whether WRITE_EXTERNAL_STORAGE is currently granted.
         */
        private boolean checkPermission() {
            int permissionCheck = ContextCompat.checkSelfPermission(sound_files_poly_5_part_3_english_activity_track_68.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {
                return false;
            }
        }

        private void requestPermission() {
            // The answer arrives asynchronously in onRequestPermissionsResult.
            ActivityCompat.requestPermissions(sound_files_poly_5_part_3_english_activity_track_68.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            if (requestCode == PERMISSION_REQUEST_CODE) {
                // An empty result array means the request was interrupted, which is treated like a
                // denial. On a grant, only startDownload runs, so the entry buttons keep their
                // current visibility.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startDownload(ViewURL);
                } else {
                    Toast.makeText(sound_files_poly_5_part_3_english_activity_track_68.this, R.string.allow_please, Toast.LENGTH_SHORT).show();
                }
            }
        }

    /**
     * Initialises the ad SDK, creates a 50 dp banner using the placement id from resources, adds
     * it to the container and requests an ad.
     */
    private void ads() {

        AudienceNetworkAds.initialize(this);
        ad_view_container=findViewById(R.id.ad_view_container);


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
            // The listen-online button returns only if no online player has been created yet.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            // The downloaded-file button returns only when the file is on disk.
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }
        // The banner is reloaded whenever the activity comes back from being stopped.
        if (adView != null) {
            adView.loadAd();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after onCreate and after every return to the foreground.
        if (adView != null) {
            adView.loadAd();
        }
    }
        @Override
        protected void onPause() {
            super.onPause();
            // The storage button is shown again whenever the screen leaves the foreground.
            open_mp3_storage.setVisibility(View.VISIBLE);
            if (mediaPlayer_online != null) {
                // Clearing the flag keeps a player that is still preparing from starting while the
                // screen is in the background.
                start_online_when_prepared = false;
                if (mediaPlayer_online.isPlaying()) {
                        mediaPlayer_online.pause();
                }
                imagePlayPause.setImageResource(R.drawable.play);
            }
            if (mediaPlayer_offline != null) {
                // Both icons go back to play, so the pause icon is never left showing for a paused
                // player.
                imagePlayPause_offline.setImageResource(R.drawable.play);
                if (mediaPlayer_offline.isPlaying()) {
                    mediaPlayer_offline.pause();
                }
            }
        }
        @Override
        protected void onDestroy() {
            super.onDestroy();
            // Pending updater posts are removed before release so no runnable reads a released
            // player.
            handler.removeCallbacks(updater);
            handler_offline.removeCallbacks(updater_offline);
            // The online player only exists once the user has pressed listen_online
            if (mediaPlayer_online != null) {
                mediaPlayer_online.release();
            }
            // onCreate always calls Offline_prepareMediaPlayer, so this player is non-null here.
            mediaPlayer_offline.release();
            if (adView != null) {
                // Frees the banner's resources along with the activity.
                adView.destroy();
            }
        }
    }
