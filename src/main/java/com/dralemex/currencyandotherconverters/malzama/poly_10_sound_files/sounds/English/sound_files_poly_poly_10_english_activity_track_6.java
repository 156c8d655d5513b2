/*
 * Plays one mp3 track either by streaming it from a remote address or from a copy downloaded into
 * the public Documents folder, using two separate MediaPlayer instances. Each player has its own
 * Handler and Runnable that moves a 0–100 seekbar and the time label about once a second, only
 * while that player is playing. The online player is built only when the listen-online button is
 * tapped. The offline player is built in onCreate, and it is rebuilt after each completion and
 * after the DownloadManager broadcast that matches the stored download id. Button visibility
 * decides which actions the user can reach at each stage, and onRestart reads the INVISIBLE state
 * that the storage button leaves behind.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_10_sound_files.sounds.English;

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
 * Screen for a single track, with streaming, downloading, local playback and a link to the
 * stored-files screen.
 */
public class sound_files_poly_poly_10_english_activity_track_6 extends AppCompatActivity {

    Button download_mp3_btn, listen_online, listen_current_downloaded_mp3, open_mp3_storage;
    /**
     * Remote address that the online player streams from and that the download manager fetches.
     */
    String ViewURL = "https://drive.google.com/uc?export=download&id=1FqNJCSd2WY6hxm4oPiVl6hdo6yL5h8o-";
    /**
     * Relative file used only as a name: its string is the shown title, the download file name and
     * the last part of the offline path.
     */
    File file = new File("poly 10 English track 6.mp3");
    /**
     * Full path where the downloaded copy is expected, which is the same folder and name the
     * download targets; exists() on it decides whether startDownload downloads at all.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    String description = "";
    private ProgressBar progressBar;
    FrameLayout ad_view_container;
    private AdView adView;
    private ImageView imagePlayPause, imagePlayPause_offline;
    private TextView file_name, textCurrentTime, textTotalDuration, textCurrentTime_offline, textTotalDuration_offline;
    private MediaPlayer mediaPlayer_online, mediaPlayer_offline;
    /**
     * True from the listen-online tap until onPrepared consumes it; while true, tapping play does
     * not call start on the still-preparing stream; onPause clears it so a late prepare does not
     * start audio.
     */
    private boolean start_online_when_prepared;
    private SeekBar playerSeekBar, PlayerSeekBar_offline;
    /**
     * Both handlers are created with the activity, so their Runnables run on its main thread
     * alongside the UI and player callbacks.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();

    public SeekBar seekBar;
    public int playPosition;
    public long currentDuration;
    public int PlayPosition_offline_int;
    public long CurrentDuration_offline;
    public SeekBar seekBar_offline;

    /**
     * Matched in onRequestPermissionsResult to recognise the storage permission request.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;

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
        imagePlayPause_offline = findViewById(R.id.imagePlayPause_offline);
        textCurrentTime = findViewById(R.id.textCurrentTime);
        textCurrentTime_offline = findViewById(R.id.textCurrentTime_offline);
        textTotalDuration = findViewById(R.id.textTotalDuration);
        textTotalDuration_offline = findViewById(R.id.textTotalDuration_offline);
        playerSeekBar = findViewById(R.id.playerSeekBar);
        PlayerSeekBar_offline = findViewById(R.id.PlayerSeekBar_offline);


        // hides the status bar
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        // hides the action bar of the app
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        progressBar = findViewById(R.id.progressbar);
        // All player controls start hidden, so the user first picks streaming, downloading or
        // browsing stored files.
        progressBar.setVisibility(View.GONE);
        imagePlayPause.setVisibility(View.GONE);
        imagePlayPause_offline.setVisibility(View.GONE);
        textCurrentTime.setVisibility(View.GONE);
        textCurrentTime_offline.setVisibility(View.GONE);
        textTotalDuration.setVisibility(View.GONE);
        textTotalDuration_offline.setVisibility(View.GONE);
        playerSeekBar.setVisibility(View.GONE);
        PlayerSeekBar_offline.setVisibility(View.GONE);
        // The play-downloaded button stays hidden until a download completes or onRestart finds
        // the file on disk.
        listen_current_downloaded_mp3.setVisibility(View.GONE);

        // current activity listen online
        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This button is made visible only by the listen-online tap, so mediaPlayer_online
                // already exists when this runs.
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);
                } else {
                    // Starting before preparation finishes is not allowed for MediaPlayer, so
                    // while the flag is set the start is left to onPrepared.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);
                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    // If the stream is still preparing, this schedules nothing, and onPrepared
                    // calls it again once playback begins.
                    updateSeekBar();
                }
            }
        });

        // current activity listen offline
        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The offline player was prepared in onCreate or rebuilt after completion, and its
                // controls appear only through offline_mp3_method.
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

        // seeks the player to the touched position of the seekbar
        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                seekBar = (SeekBar) view;
                // The seekbar runs 0–100, so each step is duration/100 ms using integer division;
                // with a duration of 245,678 ms each step is 2,456 ms, and progress 50 seeks to
                // 122,800 ms. Returning false lets the SeekBar still handle the touch itself.
                playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                return false;
            }

        });
        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                seekBar_offline = (SeekBar) view;
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }


        });

        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // start downloading from the URL
                if (checkPermission()) {
                    // With the permission present the download starts at once and every choice is
                    // hidden; the updateSeekBar_offline call only reschedules if the offline
                    // player is already playing.
                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    updateSeekBar_offline();

                    Toast.makeText(sound_files_poly_poly_10_english_activity_track_6.this, R.string.please_waite, Toast.LENGTH_LONG).show();
                }

                else {
                    // The answer arrives in onRequestPermissionsResult, which starts the download
                    // when the permission is granted.
                    requestPermission();
                }
            }
        });

        // current activity listen online
        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap releases any earlier online player and builds a new one, so the stream
                // restarts from the beginning. A freshly built player is not playing yet, so the
                // else branch is the one taken.
                Online_prepareMediaPlayer();
                start_online_when_prepared = true;

                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                } else {
                    // playback starts in onPrepared once the stream is ready
                    imagePlayPause.setImageResource(R.drawable.pause);
                    updateSeekBar();
                }
                // used to make the visibility of the objects
                imagePlayPause.setVisibility(View.VISIBLE);
                textCurrentTime.setVisibility(View.VISIBLE);
                textTotalDuration.setVisibility(View.VISIBLE);
                playerSeekBar.setVisibility(View.VISIBLE);

                // hides all the other visible object in this activity
                download_mp3_btn.setVisibility(View.GONE);
                listen_online.setVisibility(View.GONE);
                open_mp3_storage.setVisibility(View.GONE);
                listen_current_downloaded_mp3.setVisibility(View.GONE);

            }
        });

        listen_current_downloaded_mp3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles the downloaded track and swaps the visible controls from the online set
                // to the offline set.
                offline_mp3_method();

            }
        });

        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // hides all visible object visibility in this activity
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);

                // opens the screen with the stored mp3 files
                Intent SoundFilesActivity_intent = new Intent(sound_files_poly_poly_10_english_activity_track_6.this, Sd__card_mp3__Activity.class);
                startActivity(SoundFilesActivity_intent);

            }
        });


        // Both seekbars use a percent scale, which matches the buffering percent and the progress
        // formulas in the update methods.
        playerSeekBar.setMax(100);

        //for the downloaded mp3 file
        PlayerSeekBar_offline.setMax(100);
        // Because the file is relative, its string is just the track name.
        String file_name_str = String.valueOf(file);
        file_name.setText(file_name_str);

        // The offline player is prepared up front, so an existing download can play without
        // waiting. If setting the source throws IOException, the play-downloaded button stays
        // hidden.
        Offline_prepareMediaPlayer();

        // calls the method for ads
        ads();
    }

    // toggles playback of the downloaded mp3 and shows its controls
    private void offline_mp3_method() {


        // Called from the play-downloaded button and from startDownload when the file already
        // exists. In the pause branch, updateSeekBar_offline schedules nothing, because the player
        // has just stopped playing.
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

        // shows the offline objects and hides the online ones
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
     * Releases the previous offline player and stops its updater before building a new one from
     * offline_URL. Preparation is asynchronous, so the duration and seekbar are filled in later by
     * onPrepared.
     */
    private void Offline_prepareMediaPlayer() {
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();
        try {
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            //parsing the URL data
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));
            // shows the total duration once the player is prepared
            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();

                }
            });
            //for the downloaded mp3 file
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {
                    // For a local file this usually reports full buffering, and it is shown as the
                    // seekbar's secondary progress.
                    PlayerSeekBar_offline.setSecondaryProgress(percent);
                }
            });
            //for the downloaded mp3 file
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                    // After the reset, the recursive call releases this instance and prepares a
                    // fresh one from the same path, so the next tap plays from zero.
                    mediaPlayer.reset();
                    progressBar.setVisibility(View.INVISIBLE);
                    Offline_prepareMediaPlayer();
                }
            });
            // prepares the mediaplayer asynchronously
            mediaPlayer_offline.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            // A source that cannot be opened keeps the play-downloaded button hidden. The other
            // exceptions are only logged, which leaves the player unprepared.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }

    /**
     * Mirrors the offline setup but streams from ViewURL, and it can start playback itself once
     * prepared.
     */
    private void Online_prepareMediaPlayer() {
        if (mediaPlayer_online != null) {
            handler.removeCallbacks(updater);
            mediaPlayer_online.release();
        }
        mediaPlayer_online = new MediaPlayer();
        try {
            mediaPlayer_online.setAudioStreamType(AudioManager.STREAM_MUSIC);
            //parsing the URL data
            mediaPlayer_online.setDataSource(ViewURL);
            // starts playing and shows the total duration once the player is prepared
            mediaPlayer_online.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    // Clearing the flag before start means a later play/pause tap calls start
                    // normally.
                    if (start_online_when_prepared) {
                        start_online_when_prepared = false;
                        mediaPlayer_online.start();
                    }
                    textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));
                    updateSeekBar();
                }
            });
            // shows the buffering progress on the seekbar
            mediaPlayer_online.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {
                    playerSeekBar.setSecondaryProgress(percent);
                }
            });
            // code to reset the seekbar to the 1st state and stop its drawing at the final of mp3 file's duration
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);
                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);
                    mediaPlayer.reset();
                    // Rebuilding after completion leaves a prepared but idle player, so the play
                    // button can start the track again.
                    Online_prepareMediaPlayer();
                }
            });
            // prepares the mediaplayer asynchronously
            mediaPlayer_online.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
        }
    }

    // moves the seekbar along with the song progress
    private void updateSeekBar() {
        // Only reschedules while playing, so a pause or completion ends the once-a-second loop on
        // the next tick. The float cast avoids integer division; 30,000 ms of 120,000 ms gives
        // 0.25 × 100 = 25.
        if (mediaPlayer_online.isPlaying()) {

            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));

            // this makes the delay of the seekbar as the play goes
            handler.postDelayed(updater, 1000);
        }
    }

    private void updateSeekBar_offline() {
        if (mediaPlayer_offline.isPlaying()) {

            // Same percent formula as the online version, applied to the downloaded track.
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
            // this makes the delay of the seekbar as the play goes
            handler_offline.postDelayed(updater_offline, 1000);
        }
    }

    /**
     * Calls updateSeekBar first, which reposts this Runnable while playing, and then refreshes the
     * elapsed-time label.
     */
    private final Runnable updater = new Runnable() {
        @Override
        public void run() {
            updateSeekBar();
            // shows the current playback position
            currentDuration = mediaPlayer_online.getCurrentPosition();

            textCurrentTime.setText(milliSecondToTimer(currentDuration));
        }
    };

    private final Runnable updater_offline = new Runnable() {
        @Override
        public void run() {
            updateSeekBar_offline();
            // shows the current playback position
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };

    // formats milliseconds as [h:]m:ss
    private String milliSecondToTimer(long milliSeconds) {
        // Worked examples: 3,725,000 ms gives 1 hour, 2 minutes and 5 seconds, shown as "1:2:05";
        // 65,000 ms gives "1:05". Minutes are not zero-padded.
        String timerString = "";
        String secondString;

        // Convert total duration into time
        int hours = (int) (milliSeconds / (1000 * 60 * 60));
        // The cast applies to the remainder before the division, so minutes are computed with
        // integer division.
        int minutes = (int) (milliSeconds % (1000 * 60 * 60)) / (1000 * 60);
        int seconds = (int) ((milliSeconds % (1000 * 60 * 60)) % (1000 * 60) / 1000);
        // Add hours if there
        if (hours > 0) {
            timerString = hours + ":";
        }
        // Prepending 0 to seconds if it is one digit
        if (seconds < 10) {
            secondString = "0" + seconds;
        } else {
            secondString = "" + seconds;
        }
        timerString = timerString + minutes + ":" + secondString;
        // return timer string
        return timerString;
    }

    /**
     * If the file already exists, it is played instead of downloaded again; otherwise a request is
     * queued whose completion is notified.
     */
    public void startDownload(String url) {
        DownloadManager manager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);


        if (offline_URL.exists()) {

            Toast.makeText(sound_files_poly_poly_10_english_activity_track_6.this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();

        } else {

            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(sound_files_poly_poly_10_english_activity_track_6.this, R.string.please_waite, Toast.LENGTH_LONG).show();

        // then let download
            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // The id is kept so the receiver reacts only to this download's completion broadcast.
            downloadId = manager.enqueue(request);


            // The receiver is registered only when a download is actually queued.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    /**
     * Holds -1 until a download is queued; the receiver is registered only after this is set.
     */
    private long downloadId = -1;

    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The completion broadcast is sent for every download of the download manager, so
            // other ids are ignored.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }

            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            updateSeekBar_offline();
            // Rebuilds the offline player from the file that now exists, so the play-downloaded
            // button can start it.
            Offline_prepareMediaPlayer();

        }
    };

    // goes back from this activity to the list of English poly 10 sound files
    @Override
    public void onBackPressed() {
        // Only the online player is paused here, and onPause pauses both players afterwards.
        Intent intent = new Intent(sound_files_poly_poly_10_english_activity_track_6.this, English_sound_files_poly_10_activity.class);
        // used to stop the audio music when device button is pressed
        if (mediaPlayer_online != null && mediaPlayer_online.isPlaying())
            mediaPlayer_online.pause();
        // CLEAR_TOP brings an existing list screen to the front and removes screens above it, and
        // finish closes this one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * Only the write permission for external storage is checked, and the download relies on it.
     */
    private boolean checkPermission() {

        // this method is used to check permission
        // and before adding this method we have to
        // add permission which we are using in out manifest file.
        int result = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // this method is called when user will
        // grant the permission for writing to storage.
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // The result array can be empty when the request is interrupted, and this is
                // treated like a refusal.
                if (grantResults.length > 0) {
                    // starts the download once the permission is granted,
                    // otherwise asks the user to allow it
                    boolean permissionToRecord = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    if (permissionToRecord) {

                        startDownload(ViewURL);
                    } else {
                        Toast.makeText(sound_files_poly_poly_10_english_activity_track_6.this, R.string.allow_please, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(sound_files_poly_poly_10_english_activity_track_6.this, R.string.allow_please, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    // counterpart for the facebook ads
    private void ads() {

        // Initialises the Audience Network SDK, then adds a 50dp-high banner, whose placement id
        // comes from resources, to the container and loads it.
        AudienceNetworkAds.initialize(this);
        ad_view_container = findViewById(R.id.ad_view_container);
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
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
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }

        // A new ad is requested on each restart as well as on each resume.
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

        // Pausing both players stops their updaters on the next tick, because the updaters
        // reschedule only while playing. Clearing the flag stops a prepare that finishes in the
        // background from starting the stream.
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The updaters are removed before the players are released, so no queued tick reads a
        // released player.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        // Release MediaPlayer
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        // No null check is needed, because Offline_prepareMediaPlayer always creates this player
        // in onCreate before anything that can fail.
        mediaPlayer_offline.release();

        if (adView != null) {
            adView.destroy();
        }

    }
}
