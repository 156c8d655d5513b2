/*
 * A single-track audio screen that offers two ways to hear one recording: streaming it from a
 * remote URL, or downloading it with DownloadManager into the public Documents folder and playing
 * that local copy. Each mode has its own MediaPlayer, Handler, seek bar, time labels and
 * play/pause image, and the buttons switch which set is visible. A Handler loop polls the playing
 * player once a second to move its seek bar and time label. A download-complete receiver rebuilds
 * the offline player from the new file. The lifecycle methods pause or release both players, and a
 * banner ad is loaded into a container at the bottom.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_5_folder.sounds.English.English_part_3;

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

public class sound_files_poly_5_part_3_english_activity_track_73 extends AppCompatActivity
{
    /**
     * Each "_offline" view is the twin of the streaming view with the same base name, and the two
     * sets are never driven by the same player.
     */
    private TextView textCurrentTime, textCurrentTime_offline, textTotalDuration, textTotalDuration_offline, file_name;
    private SeekBar playerSeekBar, PlayerSeekBar_offline;

    /**
     * Rebuilt by Online_prepareMediaPlayer on every tap of listen_online and after every
     * completion, and stays null until the first tap, which onRestart and onPause check for.
     */
    private MediaPlayer mediaPlayer_online;
    /**
     * Set when the user asks to stream, before preparation has finished; onPrepared starts
     * playback and clears it once, and the play/pause click reads it so it never calls start on a
     * player that is still preparing.
     */
    private boolean start_online_when_prepared;
    /**
     * Created in onCreate before anything can read it, so later code uses it without a null check.
     */
    private MediaPlayer mediaPlayer_offline;
    Button download_mp3_btn, listen_online, open_mp3_storage, listen_current_downloaded_mp3;

    /**
     * Remote source used both as the streaming data source and as the download URL.
     */
    String ViewURL = "https://drive.google.com/uc?export=download&id=1N6mc0qAkb7DW2hVQ24s06efJOroWVvEr";
    /**
     * Only a bare name: it is the label shown on screen and the file name given to the download.
     */
    File file = new File("poly 5 English track 73.mp3");
    /**
     * Absolute path of the downloaded copy, e.g. <external storage>/Documents/poly 5 English track
     * 73.mp3, which is the same place the download request writes to.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory()+"/Documents/" + file);
    String description = "";

    //オンライン再生のUI更新用
    private final Handler handler = new Handler();
    //オフライン再生のUI更新用
    private final Handler handler_offline = new Handler();

    /**
     * Echoed back in onRequestPermissionsResult, so that method can tell this storage request
     * apart from others.
     */
    private final static int PERMISSION_REQUEST_CODE = 1;

    private ProgressBar progressbar;

    private ImageView imagePlayPause, imagePlayPause_offline;
    /**
     * Holds the last seek target in milliseconds from the online seek bar's touch listener;
     * PlayPosition_offline_int plays the same role for the offline bar.
     */
    public int playPosition;
    public SeekBar seekBar, seekBar_offline;
    public long currentDuration, CurrentDuration_offline;
    public int PlayPosition_offline_int;

    FrameLayout ad_view_container;
    private AdView adView;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below, or those calls would find
        // nothing.
        setContentView(R.layout.sound_files_main_screen_activity);

        //ファイル名はここ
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

        playerSeekBar = findViewById(R.id.playerSeekBar);//リンクseekbar
        PlayerSeekBar_offline = findViewById(R.id.PlayerSeekBar_offline);


        // Hides the status bar for this screen.
        sound_files_poly_5_part_3_english_activity_track_73.this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);

        // The framework action bar can be null under an AppCompat theme, hence the check before
        // hiding it.
        ActionBar actionBar = sound_files_poly_5_part_3_english_activity_track_73.this.getActionBar();

        if (actionBar != null)
        {

            actionBar.hide();
        }


        progressbar = findViewById(R.id.progressbar);
        // At start only the three choice buttons stay visible; each playback control is hidden
        // until streaming or local playback is chosen.
        progressbar.setVisibility(View.GONE);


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
            public void onClick(View view)
            {
                // This listener needs mediaPlayer_online to exist, which is only true after
                // listen_online has run once, since that is what makes this image visible.
                if (mediaPlayer_online.isPlaying())
                {
                    // Removing the pending updater stops the once-a-second refresh while paused;
                    // updateSeekBar restarts it on resume.
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);
                } else

                {
                    // While the flag is still true the player is preparing, and onPrepared will
                    // start it, so only the icon and the buttons change here.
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


        // button to continue playing from where you stopped
        imagePlayPause_offline.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View view)
            {
                // Only becomes visible through offline_mp3_method, after the offline player has
                // been created.
                if (mediaPlayer_offline.isPlaying())
                {
                    handler_offline.removeCallbacks(updater_offline);

                    mediaPlayer_offline.pause();
                    imagePlayPause_offline.setImageResource(R.drawable.play);


                } else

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

                // Converts the 0–100 bar to milliseconds. For example, a 245,678 ms track gives
                // 245,678/100 = 2,456 with integer division, and progress 40 gives 98,240 ms.
                playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);

                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));

                // Returning false leaves the event unconsumed, so the SeekBar still moves its
                // thumb as usual.
                return false;
            }
        });


        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                seekBar_offline = (SeekBar) v;

                PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);

                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));

                return false;
            }
        });


        download_mp3_btn.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View view)
            {
                // Without storage write permission the request dialog is shown instead; a grant
                // then starts the download from onRequestPermissionsResult.
                if (checkPermission())
                {
                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    // Acts only if the offline player is playing; otherwise it does nothing.
                    updateSeekBar_offline();

                    Toast.makeText(sound_files_poly_5_part_3_english_activity_track_73.this, R.string.please_waite, Toast.LENGTH_LONG).show();


                } else
                {
                    requestPermission();
                }
            }
        });

        listen_online.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {

                // Releases any earlier streaming player and starts an asynchronous prepare of a
                // fresh one.
                Online_prepareMediaPlayer();
                // Setting this after the prepare call still works, because onPrepared reaches the
                // main thread's looper only after this click handler returns.
                start_online_when_prepared = true;

                // A freshly built player is never playing yet, so the else branch runs: it shows
                // the pause icon and calls updateSeekBar, which waits for onPrepared to begin
                // polling.
                if (mediaPlayer_online.isPlaying())
                {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                } else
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


        listen_current_downloaded_mp3.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Playing the local copy toggles between start and pause on each tap.
                offline_mp3_method();
            }
        });


        open_mp3_storage.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // INVISIBLE rather than GONE, because onRestart shows the buttons again only when
                // it finds listen_online INVISIBLE.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);

                Intent intent = new Intent(sound_files_poly_5_part_3_english_activity_track_73.this, Sd__card_mp3__Activity.class);

                startActivity(intent);
            }
        });

        // A 0–100 scale lets progress hold a percentage, which matches the buffering percent used
        // as secondary progress and the maths in updateSeekBar and in the touch listeners.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);
        //ファイル名はここです
        String cs1 = String.valueOf(file);
        // String.valueOf on the relative File gives its bare name.
        file_name.setText(cs1);

        //if the mp3 is downloaded
        Offline_prepareMediaPlayer();

        // Loads the banner last, once the rest of the screen has been set up.
        ads();
    }

    /**
     * Toggles local playback and switches the screen to the offline controls; it is reached from
     * the local-play button and from startDownload when the file already exists.
     */
    private void offline_mp3_method()
    {
        progressbar.setVisibility(View.INVISIBLE);

        if (mediaPlayer_offline.isPlaying())
        {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.pause();
            imagePlayPause_offline.setImageResource(R.drawable.play);
            updateSeekBar_offline();
        } else
        {
            mediaPlayer_offline.start();
            imagePlayPause_offline.setImageResource(R.drawable.pause);
            updateSeekBar_offline();
        }


        imagePlayPause_offline.setVisibility(View.VISIBLE);
        textCurrentTime_offline.setVisibility(View.VISIBLE);
        textTotalDuration_offline.setVisibility(View.VISIBLE);
        PlayerSeekBar_offline.setVisibility(View.VISIBLE);

        // INVISIBLE, unlike GONE, keeps these views' space in the layout while hiding them.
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
     * Releases the previous local player and cancels its pending refresh first, so that at most
     * one offline player exists and no updater touches a released one.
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
            //set up MediaPlayer

            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // Reads from the file path in offline_URL, which is the same path the download request
            // writes to.
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));

            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener()
            {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer)
                {
                    // Fills in the total length once the file is ready; the current-time label is
                    // filled only by updater_offline while playing.
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();

                }
            });

            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener()
            {
                @Override
                public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent)
                {
                    // The percent runs 0–100 and lines up with the bar's max of 100.
                    PlayerSeekBar_offline.setSecondaryProgress(percent);
                }
            });
            // designing completed listener play_ offline
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
            {
                public void onCompletion(MediaPlayer mp)
                {

                    PlayerSeekBar_offline.setProgress(0);

                    // Changing button image to play button
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);
                    // Makes the local-play button visible again, because the next tap has to go
                    // through offline_mp3_method to restart.
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);

                    mp.reset();
                    progressbar.setVisibility(View.INVISIBLE);
                    // Replaces the finished player with a newly prepared one from the same file,
                    // so the next play starts from the beginning.
                    Offline_prepareMediaPlayer();


                }
            });
            // Returns at once; duration and seek bar are set later in onPrepared.
            mediaPlayer_offline.prepareAsync();

        } catch (IllegalArgumentException e)
        {
            e.printStackTrace();
        } catch (IllegalStateException e)
        {
            e.printStackTrace();
        } catch (IOException e)
        {
            // Hides the local-play button when the data source cannot be set, for example before
            // anything has been downloaded.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }


    }

    //this method will trigger the first time the user clicks that button and "listen"

    private void Online_prepareMediaPlayer()
    {
        // Cancels the refresh loop before releasing, so the updater never reads a released player.
        if (mediaPlayer_online != null) {
            handler.removeCallbacks(updater);
            mediaPlayer_online.release();
        }
        mediaPlayer_online = new MediaPlayer();

        try
        {
            mediaPlayer_online.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer_online.setDataSource(ViewURL);

            mediaPlayer_online.setOnPreparedListener(new MediaPlayer.OnPreparedListener()
            {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer)
                {
                    // The flag is consumed here so that only the prepare requested from
                    // listen_online starts playback by itself.
                    if (start_online_when_prepared) {
                        start_online_when_prepared = false;
                        mediaPlayer_online.start();
                    }
                    textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));

                    // Starts the once-a-second refresh now that the player may be playing.
                    updateSeekBar();


                }
            });

            mediaPlayer_online.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener()
            {
                @Override
                public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent)
                {
                    // Shows how much of the stream has buffered, as a percent of the 0–100 bar.
                    playerSeekBar.setSecondaryProgress(percent);
                }
            });
            // designing completed listener play
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
            {
                public void onCompletion(MediaPlayer mp)
                {

                    playerSeekBar.setProgress(0);

                    // Changing button image to play button
                    imagePlayPause.setImageResource(R.drawable.play);
                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);

                    // The flag is false after completion, so the rebuilt player is prepared but
                    // not started until the play image is tapped.
                    mp.reset();
                    Online_prepareMediaPlayer();


                }
            });
            mediaPlayer_online.prepareAsync();
        } catch (IllegalArgumentException e)
        {
            e.printStackTrace();
        } catch (IllegalStateException e)
        {
            e.printStackTrace();
        } catch (IOException e)
        {
        }


    }


    //while playing, sets the seekbar to the current position and schedules the next update
    private void updateSeekBar()
    {
        if (mediaPlayer_online.isPlaying())
        {
            // Worked example: at 30,000 ms of 120,000 ms, 30,000/120,000 = 0.25, times 100 gives
            // progress 25. The float cast keeps the ratio from truncating to 0.
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            // Each tick reposts only while playing, so pausing or finishing ends the chain by
            // itself without a separate stop flag.
            handler.postDelayed(updater, 1000);
        }
    }


    /**
     * Same polling loop as updateSeekBar, for the local player, its bar and handler_offline.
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
     * One tick of the online loop: updateSeekBar decides whether another tick is scheduled, then
     * the current-time label is refreshed either way.
     */
    private final Runnable updater = new Runnable()
    {
        @Override
        public void run()
        {
            //同時にseekbarとcurrentTimeのUIを更新します。
            updateSeekBar();

            currentDuration = mediaPlayer_online.getCurrentPosition();
            textCurrentTime.setText(milliSecondToTimer(currentDuration));
        }
    };
    /**
     * One tick of the offline loop, built the same way as updater and working with
     * updateSeekBar_offline.
     */
    private final Runnable updater_offline = new Runnable()
    {
        @Override
        public void run()
        {
            //同時にseekbarとcurrentTimeのUIを更新します。
            updateSeekBar_offline();

            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };


    /**
     * Splits milliseconds into hours, minutes and seconds. Hours appear only when non-zero, and
     * only seconds get a leading zero. For example, 65,000 ms gives "1:05" and 3,725,000 ms gives
     * 1 h, 2 min, 5 s, which is "1:2:05".
     */
    private String milliSecondToTimer(long milliSecond)
    {
        String timerString = "";

        int hours = (int) (milliSecond / (1000 * 60 * 60));
        int minutes = (int) (milliSecond % (1000 * 60 * 60) / (1000 * 60));
        int second = (int) (milliSecond % (1000 * 60 * 60) % (1000 * 60) / 1000);


        //hours
        if (hours > 0)
        {
            timerString = hours + ":";
        }
        //minutes
        if (minutes < 10)
        {
            timerString += minutes + ":";
        } else
        {
            timerString += minutes + ":";
        }
        //seconds
        if (second < 10)
        {
            timerString += "0" + second;
        } else
        {
            timerString += second;
        }

        return timerString;
    }


    //downloadファイルをstartする
    public void startDownload(String url)
    {
        // The cast is to DownloadManager because getSystemService returns Object.
        DownloadManager manager = (DownloadManager) (DownloadManager) this.getSystemService(Context.DOWNLOAD_SERVICE);

        Uri uri = Uri.parse(url);

        DownloadManager.Request request = new DownloadManager.Request(uri);


        // Keeps a notification visible while the file downloads and after it finishes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        // If a copy is already there, nothing is fetched and the local copy plays at once.
        if (offline_URL.exists())
        {
            Toast.makeText(this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();

        } else
        {
            progressbar.setVisibility(View.VISIBLE);

            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();

            request.setDescription(getString(R.string.description));


            // Lets the transfer use either mobile data or Wi-Fi.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);

            // The public Documents directory plus the bare name resolves to the same path as
            // offline_URL, so the offline player finds the file afterwards.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));


            // The id is kept so that onComplete can ignore completions of other downloads.
            downloadId = manager.enqueue(request);


            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            {
                // The receiver acts only on this download's ACTION_DOWNLOAD_COMPLETE; the download
                // id is compared. It is registered only when a download is actually enqueued.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }

        }

    }


    /**
     * Stays -1 until enqueue; the receiver is registered only after that assignment, so it always
     * compares against a real id.
     */
    private long downloadId = -1;

    //ダウンロード完了時に呼ばれ、オフライン再生を準備する
    BroadcastReceiver onComplete = new BroadcastReceiver()
    {

        public void onReceive(Context context, Intent intent)
        {
            // The broadcast is delivered for every DownloadManager completion, so anything without
            // this id is ignored.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }

            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();


            download_mp3_btn.setVisibility(View.INVISIBLE);//hide the download button
            progressbar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);


            updateSeekBar_offline();
            // Builds a fresh local player now that the file exists; one created earlier may have
            // failed for lack of the file.
            Offline_prepareMediaPlayer();


        }
    };


    @Override
    public void onBackPressed()
    {

        Intent go_back = new Intent(this, sound_poly_5_part_3_english_activity.class);
        // Only the online player is paused here.
        if (mediaPlayer_online != null && mediaPlayer_online.isPlaying())
        {
            mediaPlayer_online.pause();
        }
        // CLEAR_TOP reuses an existing instance of the list screen and removes the screens above
        // it; finish then closes this one.
        go_back.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(go_back);
        finish();


    }

    private boolean checkPermission()
    {
        // Only the storage write permission is checked, since the download writes to public
        // external storage.
        int result = ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE);

        return result == PackageManager.PERMISSION_GRANTED;
    }


    private void requestPermission()
    {

        ActivityCompat.requestPermissions(this,
                new String[]{WRITE_EXTERNAL_STORAGE},
                PERMISSION_REQUEST_CODE);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {


        if (requestCode == PERMISSION_REQUEST_CODE)
        {
            // grantResults is empty when the dialog is dismissed, so the length test comes before
            // reading index 0.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            {
                // On a grant the download starts straight away, so the user does not have to tap
                // the button again.
                startDownload(ViewURL);

            } else
            {
                Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();
            }
        }
    }


    private void ads()
    {

        // Initialize the Audience Network SDK
        AudienceNetworkAds.initialize(this);


        ad_view_container = findViewById(R.id.ad_view_container);
        // Create an ad view with a unique placement ID

        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);


        // Add the ad view to your activity layout
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        adContainer.addView(adView);

        // Initiate a request to load an ad.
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
            // Once a streaming player has been created, the listen button stays hidden and the
            // play/pause image controls that player.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            // The local-play button comes back only if the downloaded file is present.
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
    protected void onResume()
    {
        super.onResume();

        if (adView != null)
        {
            // A new ad is requested each time the screen returns to the foreground.
            adView.loadAd();
        }

    }


    protected void onPause()
    {
        super.onPause();
        // When returning from the storage screen, the storage button is already visible even
        // before onRestart runs.
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null)
        {
            // Clearing the flag stops a player that is still preparing from starting on its own
            // while the screen is in the background.
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
            // The icon is set to play even if nothing was playing, so it shows the paused state on
            // return.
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


    protected void onDestroy()
    {
        super.onDestroy();
        // Pending ticks are removed before the players are released, so no updater runs against a
        // released player.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        if (mediaPlayer_online != null)
        {
            mediaPlayer_online.release();
        }
        // No null check is needed, because onCreate always assigns this player.
        mediaPlayer_offline.release();

        // Destroy the ad view to avoid leaking it
        if (adView != null)
        {
            adView.destroy();
        }
    }
}
