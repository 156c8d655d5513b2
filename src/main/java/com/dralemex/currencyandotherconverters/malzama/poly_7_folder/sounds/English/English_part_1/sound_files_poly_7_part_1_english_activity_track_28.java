/*
 * An activity for one audio track that offers two ways to play it: streaming from a remote URL
 * through one MediaPlayer, or playing a copy saved in the public Documents folder through a second
 * MediaPlayer. onCreate hides the player controls, wires the listeners and prepares both players
 * asynchronously, and the buttons then switch the screen between a start menu, an online player
 * view and an offline player view by changing view visibility. A download goes through
 * DownloadManager after a storage-permission check, and a receiver filtered by the enqueued id
 * rebuilds the offline player once the file arrives. Each player has its own Handler and Runnable
 * that repost every second while it plays, moving the seek bar and the elapsed-time label, and
 * each player is rebuilt from scratch when its track completes.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_7_folder.sounds.English.English_part_1;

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
import android.view.MotionEvent;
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

public class sound_files_poly_7_part_1_english_activity_track_28 extends AppCompatActivity {

    Button download_mp3_btn, listen_current_downloaded_mp3, listen_online, open_mp3_storage;
    private ImageView imagePlayPause;
    private ImageView imagePlayPause_offline;
    private TextView textCurrentTime;
    private TextView textCurrentTime_offline;
    private TextView textTotalDuration;
    private TextView textTotalDuration_offline;
    private SeekBar playerSeekBar;
    private SeekBar PlayerSeekBar_offline;
    private TextView file_name;

    private MediaPlayer mediaPlayer_online;
    /**
     * Set true by listen_online just after it re-prepares the stream. onPrepared clears it and
     * starts playback, and while it is true the play button skips start() on a player that may
     * still be preparing. onPause clears it so a pending prepare does not start sound on a hidden
     * screen.
     */
    private boolean start_online_when_prepared;
    private MediaPlayer mediaPlayer_offline;

    //online stream MediaPlayer mp3
    String ViewURL="https://drive.google.com/uc?export=download&id=11LyQOJEI_Mry0gjo7IrG8tgVEB3KBZj3";// mp3 path
    /**
     * A relative File holding only a name, so String.valueOf(file) gives back that bare name; the
     * title label, the download destination name and the offline path are all built from it.
     */
    File file = new File("poly 7 English track 28.mp3");  //file name

    //offline stream saving mp3 from  URL
    File offline_URL= new File(Environment.getExternalStorageDirectory()  + "/Documents/"  + file); //mp3 path , need permission for internal storage

    /**
     * Matched in onRequestPermissionsResult to recognise the answer to requestPermission.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;

    public long CurrentDuration_offline;
    public long currentDuration;
    public int PlayPosition_offline_int;
    /**
     * Created during construction on the main thread, so the updater runnable it posts runs on the
     * UI thread and can touch views.
     */
    private final Handler handler = new Handler();
    String description="";
    /**
     * Reassigned from the touched view on every touch event, so they always point at the bar being
     * dragged.
     */
    public SeekBar seekBar,seekBar_offline;
    public int playPosition;
    private ProgressBar progressBar;

    //FACEBOOK advertisement part
    private AdView adView;
    FrameLayout ad_view_container;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sound_files_main_screen_activity);

        file_name = findViewById(R.id.file_name_online_offline_screen);

        listen_current_downloaded_mp3 = findViewById(R.id.listen_current_downloaded_mp3_btn);
        download_mp3_btn=findViewById(R.id.download_mp3_btn);
        listen_online=findViewById(R.id.listen_online);
        open_mp3_storage =findViewById(R.id.open_mp3_storage);

        imagePlayPause = findViewById(R.id.imagePlayPause);
        imagePlayPause_offline = findViewById(R.id.imagePlayPause_offline);

        textCurrentTime = findViewById(R.id.textCurrentTime);
        textCurrentTime_offline = findViewById(R.id.textCurrentTime_offline);

        textTotalDuration = findViewById(R.id.textTotalDuration);
        textTotalDuration_offline = findViewById(R.id.textTotalDuration_offline);

        playerSeekBar = findViewById(R.id.playerSeekBar);
        PlayerSeekBar_offline = findViewById(R.id.PlayerSeekBar_offline);


        //close status bar
        View decorView = getWindow().getDecorView();
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);
        //close action bar
        ActionBar actionBar = getActionBar();
        // getActionBar returns the platform action bar, which may be null under AppCompatActivity,
        // so it is hidden only when present.
        if (actionBar!=null){
            actionBar.hide();
        }

        progressBar=findViewById(R.id.progressbar);
        progressBar.setVisibility(View.GONE);

        //main screen button part
        imagePlayPause.setVisibility(View.GONE);
        imagePlayPause_offline.setVisibility(View.GONE);

        textCurrentTime.setVisibility(View.GONE);
        textCurrentTime_offline.setVisibility(View.GONE);

        textTotalDuration.setVisibility(View.GONE);
        textTotalDuration_offline.setVisibility(View.GONE);

        playerSeekBar.setVisibility(View.GONE);
        PlayerSeekBar_offline.setVisibility(View.GONE);

        // Stays hidden until a download completes or onRestart finds the saved file.
        listen_current_downloaded_mp3.setVisibility(View.GONE);

        //pause and play online stream mediaplayer
        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // mediaPlayer_online is never null here, because onCreate builds it before any
                // click can be delivered. The updater is removed before pausing so the one-second
                // tick loop stops, and the menu buttons come back while paused.
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);

                } else {
                    // While the flag is still set the player may not be prepared yet, so only the
                    // icon and menu change here and onPrepared performs the start.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);
                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    // Posts nothing if the player has not actually started; onPrepared calls
                    // updateSeekBar again once playback begins.
                    updateSeekBar();
                }
            }
        });

        //pause and play OFFLINE stream mediaplayer
        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The offline player was built in onCreate or by a later rebuild, so the same
                // non-null assumption holds as for the online button.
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

        //seekbar part for online stream
        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                seekBar = (SeekBar) view;
                // Progress runs 0 to 100 (setMax at the end of onCreate) and is turned into
                // milliseconds with integer steps. For example, a duration of 185,432 ms and a
                // progress of 40 give 185432 / 100 = 1854, then 1854 × 40 = 74,160 ms. Returning
                // false lets the SeekBar handle the same event and move its thumb. Because this
                // listener runs before the bar processes the event, the progress it reads is the
                // value left by the previous event.
                playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                return false;
            }
        });

        //seekbar part for offline stream
        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                seekBar_offline = (SeekBar) view;

                // Same percent-to-milliseconds conversion as the online bar, applied to the
                // offline player.
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();

                mediaPlayer_offline.seekTo(PlayPosition_offline_int);

                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });


        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When permission is missing only the request is made; onRequestPermissionsResult
                // then calls startDownload on a grant, without the button and progress changes
                // done here.
                if (checkPermission()) {
                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    // Only posts a tick if the offline player is already playing.
                    updateSeekBar_offline();

                    progressBar.setVisibility(View.VISIBLE);
                    Toast.makeText(sound_files_poly_7_part_1_english_activity_track_28.this, R.string.please_waite, Toast.LENGTH_LONG).show();
                } else {
                    requestPermission();
                }
            }
        });

            listen_online.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Each tap releases the old online player and builds a new one. The flag is
                    // set after the call and still takes effect, because onPrepared arrives later
                    // through the main looper. The new player has not been started, so the else
                    // branch shows the pause icon, and updateSeekBar posts nothing until
                    // onPrepared.
                    Online_prepareMediaPlayer();
                    start_online_when_prepared = true;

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
                public void onClick(View view) {

                   offline_mp3_method();
                }
            });

            open_mp3_storage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // INVISIBLE rather than GONE marks that the storage screen was opened;
                    // onRestart tests listen_online for INVISIBLE to restore the menu.
                    download_mp3_btn.setVisibility(View.INVISIBLE);
                    listen_online.setVisibility(View.INVISIBLE);

                    open_mp3_storage.setVisibility(View.INVISIBLE);
                    listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);

                    Intent intent = new Intent(sound_files_poly_7_part_1_english_activity_track_28.this, Sd__card_mp3__Activity.class);
                    startActivity(intent);
                }
            });

        // A maximum of 100 makes progress a percentage, which matches the percent handed to the
        // buffering listeners for the secondary progress.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);

        String file_name_for_pdf = String.valueOf(file);
        file_name.setText(file_name_for_pdf);

        // Both players start preparing at once. When the saved file does not exist, the offline
        // prepare ends in the IOException branch and keeps the listen-downloaded button hidden.
        Online_prepareMediaPlayer();
        Offline_prepareMediaPlayer();

        ads();
    }


    /**
     * Declared after onCreate, but like every field initializer it runs at construction, before
     * onCreate can use it.
     */
    private final Handler handler_offline = new Handler();

    /**
     * Toggles the offline player and switches to the offline view. The online controls become
     * INVISIBLE so they keep their layout space, while the menu buttons become GONE. It is called
     * from the listen-downloaded button and from startDownload when the file already exists.
     */
    private void offline_mp3_method() {
        progressBar.setVisibility(View.INVISIBLE);

        if (mediaPlayer_offline.isPlaying()) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.pause();
            imagePlayPause_offline.setImageResource(R.drawable.play);
            updateSeekBar_offline();
        } else {
            // Assumes the offline player finished preparing; it is started directly, with no flag
            // like the online one.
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
     * Rebuilds the offline player from the saved-file path. Tick callbacks are removed before
     * release so the updater never queries a released player.
     */
    private void Offline_prepareMediaPlayer() {
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();
        try {
            // Set the audio stream type
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // Set the data source
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));
            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Duration is only valid after preparation, so the total-time label is filled
                    // here.
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();
                }

            });
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    PlayerSeekBar_offline.setSecondaryProgress(percent);
                }
            });
            /* when music is complete and time is zero this part for offline stream*/
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // On completion the bar and labels are reset and the listen-downloaded button
                    // is shown again. The player is reset and then rebuilt
                    // (Offline_prepareMediaPlayer releases this same object), so the next play
                    // starts from the beginning on a freshly prepared player.
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);

                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE); //  for start ( Listen to the Classes MP3 ) btn
                    mp.reset();

                    progressBar.setVisibility(View.INVISIBLE);
                    Offline_prepareMediaPlayer();
                }
            });
            // Returns at once; onPrepared or an error arrives later on the main thread, so nothing
            // after this line can rely on the player being ready.
            mediaPlayer_offline.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            // downloaded file not available yet
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }

    }

    /**
     * Same rebuild pattern as the offline player, using the remote URL as data source and the
     * online handler for its ticks.
     */
    private void Online_prepareMediaPlayer() {
        if (mediaPlayer_online != null) {
            handler.removeCallbacks(updater);
            mediaPlayer_online.release();
        }
        mediaPlayer_online = new MediaPlayer();

        try {
            // Set the audio stream type
            mediaPlayer_online.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // Set the data source
            mediaPlayer_online.setDataSource(ViewURL);
            // Playback starts once the stream is prepared, if listen_online asked for it.
            mediaPlayer_online.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // The flag is cleared before starting, so rebuilds that follow, such as the
                    // one after completion, only prepare and then wait for a play tap.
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
            /* when music is complete and time is zero this part for online stream*/
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);
                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);

                    mp.reset();
                    // The rebuilt player runs with the flag false, so it prepares silently; the
                    // play button's start() call then plays it.
                    Online_prepareMediaPlayer();
                }
            });
            // Network preparation runs in the background, and its failure modes are not reported
            // through the catch blocks below.
            mediaPlayer_online.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
        }

    }


    /**
     * Progress is position / duration × 100 in float, truncated by the int cast. For example,
     * 74,160 / 185,432 = 0.3999, which becomes 39. Posting the updater forms a loop with it that
     * ends by itself on the first tick after playback stops, since nothing is posted unless
     * isPlaying is true.
     */
    private void updateSeekBar() {
        if (mediaPlayer_online.isPlaying()) {
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            handler.postDelayed(updater, 1000);
        }
    }

    /**
     * Offline counterpart of updateSeekBar, driven by handler_offline and updater_offline.
     */
    private void updateSeekBar_offline() {
        if (mediaPlayer_offline.isPlaying()) {
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
            handler_offline.postDelayed(updater_offline, 1000);
        }
    }

    /**
     * One tick: updateSeekBar runs first and schedules the next tick, then the elapsed-time label
     * is refreshed from the current position.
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
     * Formats as h:m:ss with hours only when non-zero and minutes unpadded. For example, 185,432
     * ms gives 0 h, 3 min, 5 s, shown as "3:05", and 3,725,000 ms gives 1 h, remainder 125,000, so
     * 2 min and 5 s, shown as "1:2:05".
     */
    private String milliSecondToTimer(long milliSeconds) {
        String timerString = "";
        String secondString = "";
        // convert total duration into time
        int hours = (int) (milliSeconds / (1000 * 60 * 60));
        int minutes = (int) (milliSeconds % (1000 * 60 * 60)) / (1000 * 60);
        int seconds = (int) ((milliSeconds % (1000 * 60 * 60)) % (1000 * 60) / 1000);
        // Add hours if there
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

    /* offline stream part */

    private long downloadId = -1;

    /**
     * Registered in startDownload only after enqueue has stored downloadId, so the id being
     * compared is always that of the request just made.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        // Broadcasts whose download id is not this screen's return at once, so only this
        // download's completion runs this handler.
        public void onReceive(Context ctxt, Intent intent) {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            // The file now exists, so the menu switches to storage and listen-downloaded buttons,
            // and the offline player is rebuilt, because its earlier prepare ran before the file
            // existed.
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);

            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);

            updateSeekBar_offline();
            Offline_prepareMediaPlayer(); // prepare the downloaded mp3 for offline playback

        }
    };

    /**
     * Builds the download request for URL s, but enqueues it only when the target file is missing;
     * an existing file is played at once through offline_mp3_method instead.
     */
    public void startDownload(String s) {
        DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(s);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        if (offline_URL.exists()) {
            Toast.makeText(sound_files_poly_7_part_1_english_activity_track_28.this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();

            offline_mp3_method(); // run offline stream

        } else {
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(sound_files_poly_7_part_1_english_activity_track_28.this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription( getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
            // DIRECTORY_DOCUMENTS under public external storage is the same folder offline_URL
            // names, so the download lands at the exact path the offline player reads.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // Kept so the receiver can ignore completion broadcasts for other downloads.
            downloadId = manager.enqueue(request);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // The receiver is registered only on KitKat and newer, so on older devices the
                // offline player is not rebuilt automatically after the download.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }


    }

    /**
     * Returns to the track-list activity with FLAG_ACTIVITY_CLEAR_TOP, which reuses an existing
     * instance of it and drops the activities above it, then finishes this screen.
     */
    @Override
    public void onBackPressed() {
        // Only the online player is paused here.
        Intent intent = new Intent(this, sound_files_poly_7_part_1_english_activity.class);
        //if mediaplayer music is stop when press back button
        if (mediaPlayer_online != null && mediaPlayer_online.isPlaying()) {
            mediaPlayer_online.pause();
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();

    }

    // Download Manager Part Check Permission
    private boolean checkPermission() {
        // Only WRITE_EXTERNAL_STORAGE is checked, and it gates the download button alone.
        int result = ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new
                String[]{WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {

        // grantResults can be empty when the request is cancelled, so the length is checked before
        // index 0 is read.
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                if (grantResults.length > 0 && grantResults[0] ==
                        PackageManager.PERMISSION_GRANTED) {
                    startDownload(ViewURL);
                } else {
                    Toast.makeText(sound_files_poly_7_part_1_english_activity_track_28.this, R.string.allow_please, Toast.LENGTH_SHORT).show();
                }
                break;

        }
    }

    //facebook advertisement part

    private void ads() {
        // The ad SDK is initialized before the banner is created; the banner uses a placement id
        // from string resources and is loaded once it is in the container.
        AudienceNetworkAds.initialize(this);

        ad_view_container = findViewById(R.id.ad_view_container);
        adView = new AdView(this,  getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        // Find the Ad Container
        FrameLayout adContainer = findViewById(R.id.ad_view_container);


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
            listen_online.setVisibility(imagePlayPause.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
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
     * Pauses whatever is playing and resets both icons to play. The tick loops then stop
     * themselves on their next run, because isPlaying is false.
     */
    protected void onPause() {
        super.onPause();
        open_mp3_storage.setVisibility(View.VISIBLE);
        if(mediaPlayer_online !=null){
            // Cancels a pending auto-start, so a stream that finishes preparing while the screen
            // is hidden stays silent.
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
            imagePlayPause.setImageResource( R.drawable.play );
        }

        if(mediaPlayer_offline !=null){
            imagePlayPause_offline.setImageResource( R.drawable.play );
            if (mediaPlayer_offline.isPlaying()) {
                mediaPlayer_offline.pause();
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending ticks are removed before release so no updater calls into a released player.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        // Both players are released first.
        mediaPlayer_online.release();
        mediaPlayer_offline.release();

        if (adView != null) {
            adView.destroy();
        }
    }
}
