/*
 * Plays one mp3 track, either streamed from a remote URL or from a copy saved in the public
 * Documents folder, and downloads that copy through the system DownloadManager. Each of the two
 * MediaPlayer instances has its own play/pause image, time labels, seek bar, Handler and Runnable.
 * While a player plays, updateSeekBar or updateSeekBar_offline sets the progress and posts its
 * updater one second later, and the updater calls back into the same method, so the loop runs
 * until playback stops. onCreate wires the listeners and prepares the offline player at once,
 * while the online player is built only when listen_online is clicked. A download needs the write
 * permission, enqueues a request and registers onComplete, which rebuilds the offline player from
 * the finished file.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_8_folder.sounds.English_part_1;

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

public class sound_files_poly_8_part_1_english_activity_track_9 extends AppCompatActivity {

    /**
     * Passed with the permission request and matched in onRequestPermissionsResult to recognise
     * the reply to that request.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;
    // URL needed for download online mp3
    String ViewURL = "https://drive.google.com/uc?export=download&id=YOUR_FILE_ID";
    //file mp3
    File file = new File("poly 8 English track 9.mp3");
    //Offline mp3 directory
    File offline_URL = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    //banner ads
    FrameLayout ad_view_container;
    String description = "";
    private MediaPlayer mediaPlayer_online;
    /**
     * Set true by the listen_online click and cleared in onPrepared, which then starts playback.
     * While it is true, the play/pause click skips start(), because the player may still be
     * preparing. onPause also clears it, so a prepare that finishes after the screen is left does
     * not start sound.
     */
    private boolean start_online_when_prepared;
    private MediaPlayer mediaPlayer_offline;
    //Downloaded file
    private TextView file_name;
    //button
    Button download_mp3_btn;
    Button listen_current_downloaded_mp3;
    Button listen_online;
    Button open_mp3_storage;
    //control button for online and offline
    private ImageView imagePlayPause;
    private ImageView imagePlayPause_offline;
    private TextView textCurrentTime;
    private TextView textCurrentTime_offline;
    private TextView textTotalDuration;
    private TextView textTotalDuration_offline;
    //seekBar offline and online
    private SeekBar playerSeekBar;
    private SeekBar PlayerSeekBar_offline;
    //Download progress bar
    private ProgressBar progressBar;
    /**
     * Created during activity construction on the main thread, so the posted updaters run there
     * and may touch views.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();
    public SeekBar seekBar;
    public SeekBar seekBar_offline;
    /**
     * A millisecond position computed from the seek bar's 0 to 100 progress in the touch listener.
     */
    public int playPosition;
    public long currentDuration;
    public long CurrentDuration_offline;
    public int PlayPosition_offline_int;
    //banner
    private AdView adView;
    /**
     * One tick of the online loop. updateSeekBar re-posts this Runnable only while playing, and
     * then the current-time label is refreshed.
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
     * Same tick for the offline player, driven by updateSeekBar_offline.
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
     * Stays -1 until enqueue returns an id. The receiver compares the broadcast's id against it so
     * that completions of other downloads are ignored.
     */
    private long downloadId = -1;

    /**
     * Switches the screen to the downloaded state and rebuilds the offline player. The player
     * prepared in onCreate may have pointed at a file that did not exist yet, in which case its
     * IOException path hid the listen button.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @SuppressLint("WrongConstant")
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
            Offline_prepareMediaPlayer();
        }
    };

    @SuppressLint({"ClickableViewAccessibility", "SetTextI18n"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All later findViewById calls depend on this layout being set first.
        setContentView(R.layout.sound_files_main_screen_activity);

        //Download progress bar
        progressBar = findViewById(R.id.progressbar);

        //File name location in offline directory
        file_name = this.findViewById(R.id.file_name_online_offline_screen);
        listen_current_downloaded_mp3 = this.findViewById(R.id.listen_current_downloaded_mp3_btn);
        download_mp3_btn = this.findViewById(R.id.download_mp3_btn);
        listen_online = findViewById(R.id.listen_online);
        open_mp3_storage = findViewById(R.id.open_mp3_storage);

        //control for offline and online
        imagePlayPause = this.findViewById(R.id.imagePlayPause);
        imagePlayPause_offline = this.findViewById(R.id.imagePlayPause_offline);
        textCurrentTime = this.findViewById(R.id.textCurrentTime);
        textCurrentTime_offline = this.findViewById(R.id.textCurrentTime_offline);
        textTotalDuration = this.findViewById(R.id.textTotalDuration);
        textTotalDuration_offline = this.findViewById(R.id.textTotalDuration_offline);

        //seekBar offline and online
        playerSeekBar = this.findViewById(R.id.playerSeekBar);
        PlayerSeekBar_offline = this.findViewById(R.id.PlayerSeekBar_offline);

        // hide status bar
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        // headline of title hide
        ActionBar actionBar;
        actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        //set view empty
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

        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // This image becomes visible only after listen_online has built
                // mediaPlayer_online, so the player is not null when it is tapped.
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    //if music is paused download btn & open storage btn will be show
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);
                } else {
                    // While the first prepare is pending, start() is skipped and onPrepared starts
                    // playback instead.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);
                    //if music is playing download btn & open storage btn will be hide
                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    //method calling
                    updateSeekBar();
                }
            }
        });

        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // This image is shown only by offline_mp3_method, and the offline player already
                // exists from onCreate.
                if (mediaPlayer_offline.isPlaying()) {
                    handler_offline.removeCallbacks(updater_offline);
                    mediaPlayer_offline.pause();
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                } else {
                    mediaPlayer_offline.start();
                    imagePlayPause_offline.setImageResource(R.drawable.pause);
                    //method calling
                    updateSeekBar_offline();
                }
            }
        });

        // Fires for every touch event (down, each move, up), so dragging seeks repeatedly.
        // Progress runs 0 to 100 and is turned into milliseconds with integer division first: a
        // 185,399 ms track gives 1,853 ms per step, so progress 50 seeks to 92,650. Returning
        // false lets the SeekBar still handle the touch and move its thumb.
        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                //finical can't be change, that's why using seekBar to this variable
                seekBar = (SeekBar) v;
                playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                return false;
            }
        });

        // Same percent-to-millisecond conversion for the offline player.
        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                //finical can't be change, that's why using seekBar to this variable
                seekBar_offline = (SeekBar) v;
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });

        //download button click listener
        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                //permission check
                if (checkPermission()) {
                    startDownload(ViewURL);
                    //hide buttons after download start
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_8_part_1_english_activity_track_9.this
                            , R.string.please_waite, Toast.LENGTH_LONG).show();
                } else {
                    requestPermission();
                }
            }
        });

        listen_online.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // A fresh player is built on every click. A newly created player is not playing,
                // so the else branch is the one taken here. onPrepared starts playback once
                // buffering allows.
                Online_prepareMediaPlayer();
                // Set after prepareAsync has returned. onPrepared is delivered later through the
                // main looper, so the flag is already true when it runs.
                start_online_when_prepared = true;
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                } else {
                    imagePlayPause.setImageResource(R.drawable.pause);
                    //calling method
                    updateSeekBar();
                }
                // Only the online control set is revealed, and every action button is removed
                // while streaming.
                imagePlayPause.setVisibility(View.VISIBLE);
                textCurrentTime.setVisibility(View.VISIBLE);
                textTotalDuration.setVisibility(View.VISIBLE);
                playerSeekBar.setVisibility(View.VISIBLE);

                //button visibility set
                download_mp3_btn.setVisibility(View.GONE);
                listen_online.setVisibility(View.GONE);
                open_mp3_storage.setVisibility(View.GONE);
                listen_current_downloaded_mp3.setVisibility(View.GONE);
            }
        });

        // Plays the existing download, or pauses it if it is already playing.
        listen_current_downloaded_mp3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                offline_mp3_method();
            }
        });

        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                //button visibility set
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
                Intent intent = new Intent(sound_files_poly_8_part_1_english_activity_track_9.this
                        , Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });

        // A maximum of 100 makes progress a percentage, which matches the buffering percent and
        // the arithmetic in the update methods.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);
        String String_of_file = String.valueOf(file);
        file_name.setText(String_of_file);
        // Prepared at once so that an existing download is ready to play. If the file is missing,
        // setDataSource throws IOException and the listen-download button stays hidden.
        Offline_prepareMediaPlayer();
        ads();
    }

    /**
     * Toggles offline playback, then shows the offline controls, hides the online ones and removes
     * all four action buttons. It is called by the listen-download button and by startDownload
     * when the file already exists.
     */
    @SuppressLint("WrongConstant")
    private void offline_mp3_method() {

        progressBar.setVisibility(View.INVISIBLE);
        if (mediaPlayer_offline.isPlaying()) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.pause();
            imagePlayPause_offline.setImageResource(R.drawable.play);
            updateSeekBar_offline();
        } else {
            mediaPlayer_offline.start();
            imagePlayPause_offline.setImageResource(R.drawable.pause);
            //method calling
            updateSeekBar_offline();
        }
        // Online controls are set INVISIBLE rather than GONE, so they keep their layout space.
        imagePlayPause_offline.setVisibility(View.VISIBLE);
        textCurrentTime_offline.setVisibility(View.VISIBLE);
        textTotalDuration_offline.setVisibility(View.VISIBLE);
        PlayerSeekBar_offline.setVisibility(View.VISIBLE);

        imagePlayPause.setVisibility(View.INVISIBLE);
        textCurrentTime.setVisibility(View.INVISIBLE);
        textTotalDuration.setVisibility(View.INVISIBLE);
        playerSeekBar.setVisibility(View.INVISIBLE);

        //play, download, Listen_online_button gone & show & hide
        download_mp3_btn.setVisibility(View.GONE);
        listen_online.setVisibility(View.GONE);
        open_mp3_storage.setVisibility(View.GONE);
        listen_current_downloaded_mp3.setVisibility(View.GONE);
    }

    //offline
    private void Offline_prepareMediaPlayer() {

        // Null only on the first call from onCreate. Later calls first drop any pending tick so it
        // cannot run against the released player.
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        // Created before the try, so the field is never null after onCreate, even when the data
        // source fails.
        mediaPlayer_offline = new MediaPlayer();
        try {
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // A local file path, so buffering updates have little meaning here; preparation reads
            // the file directly.
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));
            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                public void onPrepared(MediaPlayer mp) {
                    // The total length is known only once prepared, which is why it is set here
                    // rather than when the player is created.
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();
                }
            });
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    //percent or progress 0 to 100 of net buffer on seek_bar
                    PlayerSeekBar_offline.setSecondaryProgress(percent);
                }
            });
            // Resets the labels and bar to zero, shows the listen button again, and rebuilds the
            // player so the track can be replayed. Offline_prepareMediaPlayer then releases this
            // completed instance.
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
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
            // Returns at once; the duration label is filled in by onPrepared.
            mediaPlayer_offline.prepareAsync();
        } catch (IllegalArgumentException | IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            // A missing or unreadable file lands here and hides the button that would play it.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }

    }

    //online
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
                public void onPrepared(MediaPlayer mp) {
                    //start playing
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
                    //percent or progress 0 to 100 of net buffer on seek_bar
                    playerSeekBar.setSecondaryProgress(percent);
                }
            });
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                public void onCompletion(MediaPlayer mp) {
                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);
                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);
                    mp.reset();
                    // The start flag is false at this point, so the new player only prepares and
                    // shows the play image.
                    Online_prepareMediaPlayer();
                }
            });
            mediaPlayer_online.prepareAsync();
        } catch (IllegalArgumentException | IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
        }
    }

    /**
     * Computes a float ratio before scaling. For example, 61,000 of 185,000 ms gives 0.3297 × 100
     * = 32.97, which truncates to 32. When the player is not playing, nothing is posted, so the
     * loop ends by itself.
     */
    private void updateSeekBar() {
        if (mediaPlayer_online.isPlaying()) {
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
     * Splits milliseconds into h:m:ss, with the hour part only when it is above zero and only the
     * seconds zero-padded. For example, 3,725,000 ms gives hours 1, a remainder of 125,000,
     * minutes 2 and seconds 5, so "1:2:05"; 0 gives "0:00".
     */
    private String milliSecondToTimer(long milliSeconds) {
        String timerString = "";
        String secondsString;
        int hours = (int) (milliSeconds / (1000 * 60 * 60));
        int minutes = (int) (milliSeconds % (1000 * 60 * 60)) / (1000 * 60);
        int seconds = (int) ((milliSeconds % (1000 * 60 * 60)) % (1000 * 60) / 1000);
        if (hours > 0) {
            timerString = hours + ":";
        }
        if (seconds < 10) {
            secondsString = "0" + seconds;
        } else {
            secondsString = String.valueOf(seconds);
        }
        timerString = timerString + minutes + ":" + secondsString;
        return timerString;
    }

    //download settings & start
    @SuppressLint("WrongConstant")
    public void startDownload(String ViewUrl) {

        //get download service
        DownloadManager manager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);

        //create download request object with URL API
        Uri uri = Uri.parse(ViewUrl);
        // The request is built before the existence check, but it is only enqueued when the file
        // is absent.
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // With a copy already on disk, nothing is downloaded and the local file is played instead.
        if (offline_URL.exists()) {
            Toast.makeText(this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        } else {
            //Show Progressbar
            progressBar.setVisibility(View.VISIBLE);
            //Show Please wate Toast
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
            // Uses the same file name as offline_URL, so the completed download is the file that
            // the offline player and the existence check use.
            request.setDescription(getString(R.string.description));  //description

            //allow wifi & mobile network
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);

            // if you want to set the download folder path
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));

            //enqueue it to download manager
            downloadId = manager.enqueue(request);

            //register download complete receiver on Android 4.4 (API 19) and newer
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // Registered only after enqueue has set downloadId, so onComplete always compares
                // against the current id; on older API levels no completion callback is
                // registered.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    /**
     * Only the online player is paused here, and onPause, which follows, pauses the offline one.
     */
    @Override
    public void onBackPressed() {
        Intent i = new Intent(sound_files_poly_8_part_1_english_activity_track_9.this,
                sound_files_poly_8_part_1_english_activity.class);
        if (mediaPlayer_online != null) {
            // if online media player is playing pause it
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
        }
        // CLEAR_TOP brings back an existing copy of the target activity and clears anything above
        // it rather than stacking a new copy; finish then removes this screen.
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); startActivity(i); finish(); //activity_show
    }

//code for asking and verifying permission

    //permission check
    private boolean checkPermission() {
        // True only when the write permission is granted; this gates every download started from
        // the button.
        int result = ContextCompat.checkSelfPermission(this
                , WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    //request permission
    private void requestPermission() {
        // The user's answer arrives asynchronously in onRequestPermissionsResult with the same
        // request code.
        ActivityCompat.requestPermissions(this, new String[]{WRITE_EXTERNAL_STORAGE}
                , PERMISSION_REQUEST_CODE);
    }

    //CallBack method every time call permission
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permission, int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE: {
                //if permission granted download will start
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startDownload(ViewURL);
                } else { //else permission deny msg
                    Toast.makeText(this, R.string.allow_please
                            , Toast.LENGTH_SHORT).show();
                }
                break;
            }
        }
    }

    //facebook ads
    private void ads() {
        // The ad library is initialised before the banner view is created; the placement id comes
        // from a string resource.
        AudienceNetworkAds.initialize(this);
        ad_view_container = findViewById(R.id.ad_view_container);
        // Instantiate an AdView view
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

        // Find the Ad Container
        FrameLayout adContainer = findViewById(R.id.ad_view_container);

        // Add the ad view to your activity layout
        adContainer.addView(adView);

        // Request an ad
        adView.loadAd();
    }

    //banner
    @Override
    protected void onRestart() {
        super.onRestart();
        // Buttons hidden when the storage screen was opened are shown again.
        if (listen_online.getVisibility() == View.INVISIBLE) {
            download_mp3_btn.setVisibility(View.VISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            // listen_online comes back only if no online player was ever built, because once built
            // the online controls stay on screen instead.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            // The listen-download button returns only when the file is actually on disk.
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
        // Also reached after onRestart, so the banner is requested again on every return to the
        // screen.
        if (adView != null) {
            adView.loadAd();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The online player exists only after listen_online has been clicked, so it can be null
        // here.
        //if music is paused open storage btn will be show
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null) {
            // Prevents a prepare that completes in the background from starting playback.
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }

            imagePlayPause.setImageResource(R.drawable.play);

        }
        if (mediaPlayer_offline != null) {
            // The offline player always exists after onCreate, but the null check keeps this path
            // uniform with the online one.
            imagePlayPause_offline.setImageResource(R.drawable.play);

            if (mediaPlayer_offline.isPlaying()) {
                mediaPlayer_offline.pause();
            }

        }
    }

    //auto stop when activity destroyed
    @Override

    protected void onDestroy() {
        super.onDestroy();
        // Pending ticks are removed before release so that no updater reads a released player.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        //release media players
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        // Not null-checked because onCreate always creates the offline player before any
        // data-source failure can occur.
        mediaPlayer_offline.release();
        //banner
        if (adView != null) {
            // Frees the banner's resources together with the players.
            adView.destroy();
        }
    }
}
