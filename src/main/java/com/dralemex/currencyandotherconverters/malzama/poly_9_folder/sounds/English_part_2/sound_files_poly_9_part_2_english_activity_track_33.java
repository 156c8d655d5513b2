/*
 * Plays one audio track, either streamed from a remote address or from a local copy, and downloads
 * that copy with the system download manager. onCreate wires the buttons, hides both player panels
 * and starts preparing the local player at once. The remote player is built only when listen
 * online is pressed. Each player has its own handler and runnable that, while it plays, move a
 * 0–100 seek bar and a time label once a second. A finished download arrives through a broadcast
 * receiver that matches the request id and then rebuilds the local player on the new file, while
 * the lifecycle methods pause playback, restore hidden buttons, reload the banner ad and release
 * both players.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_9_folder.sounds.English_part_2;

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

import java.io.File;
import java.io.IOException;

/**
 * Keeps two MediaPlayer instances side by side, one per source, each with its own play/pause
 * image, time labels, seek bar, handler and updater runnable.
 */
public class sound_files_poly_9_part_2_english_activity_track_33 extends AppCompatActivity
    {
	/**
	 * Null until listen online is first pressed; replaced by a fresh instance on each press and
	 * after each completed playback.
	 */
	private MediaPlayer mediaPlayer_online;
	/**
	 * Set right after the remote player is rebuilt and consumed by its onPrepared, which then
	 * starts playback; onPause clears it so a pending prepare does not start sound in the
	 * background.
	 */
	private boolean start_online_when_prepared;
	/**
	 * Created in onCreate, so the offline handlers can assume it is non-null; rebuilt after each
	 * completion and each finished download.
	 */
	private MediaPlayer mediaPlayer_offline;
	Button download_mp3_btn;
	Button listen_current_downloaded_mp3;
	Button listen_online;
	Button open_mp3_storage;
	/**
	 * Used both as the streaming source and as the address of the download request.
	 */
	String ViewURL = "https://drive.google.com/uc?export=download&id=YOUR_FILE_ID";
	/**
	 * A bare relative name that is shown as the title, used as the download file name and appended
	 * to the Documents path below.
	 */
	File file = new File( "poly 9  English track 33" + ".mp3" );
	/**
	 * Matches where startDownload saves the file, because that targets the public Documents
	 * directory with the same name; the existence checks and the offline data source both read
	 * this path.
	 */
	File offline_URL = new File( Environment.getExternalStorageDirectory() + "/Documents/" + file );
	String description = "";
	/**
	 * Both handlers are built during construction on the main thread, so the updater runnables run
	 * there and may touch views.
	 */
	private final Handler handler = new Handler();
	private final Handler handler_offline = new Handler();
	private TextView textCurrentTime, textTotalDuration, file_name, textCurrentTime_offline, textTotalDuration_offline;
	private ProgressBar progressBar;
	private ImageView imagePlayPause, imagePlayPause_offline;
	/**
	 * Last position read by each updater, in milliseconds.
	 */
	public long currentDuration, CurrentDuration_offline;
	private SeekBar playerSeekBar, PlayerSeekBar_offline;
	public SeekBar seekBar, seekBar_offline;
	private static final int PERMISSION_REQUEST_CODE = 1;
	/**
	 * Seek targets in milliseconds, derived from the bar progress.
	 */
	public int playPosition, PlayPosition_offline_int;


	@Override
	protected void onCreate (Bundle savedInstanceState)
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

		//for hiding the status bar
		getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);

		//for removing title
		ActionBar actionBar = getActionBar();
		// The platform action bar may be absent, so hiding it is guarded.
		if (actionBar != null)
		    {
			actionBar.hide();
		    }


		progressBar = findViewById(R.id.progressbar);
		// All but the download, listen online and storage buttons and the title start hidden; each
		// player panel appears only once its source is chosen.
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


		imagePlayPause.setOnClickListener(new View.OnClickListener()
		    {
			    @Override
			    public void onClick (View v)
				{
					// This image becomes visible only after listen online has created
					// mediaPlayer_online, so the player exists whenever it can be clicked.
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
						// While a prepare is still pending the flag is set and onPrepared starts
						// playback itself; calling start before preparation finishes would put the
						// player in an illegal state.
						if (!start_online_when_prepared) {
							mediaPlayer_online.start();
						}
						imagePlayPause.setImageResource(R.drawable.pause);
						download_mp3_btn.setVisibility(View.GONE);
						open_mp3_storage.setVisibility(View.GONE);
						// Starts the once-a-second update loop, which posts only while the player
						// reports isPlaying.
						updateSeekBar();
					    }
				}
		    });
		imagePlayPause_offline.setOnClickListener(new View.OnClickListener()
		    {
			    @Override
			    public void onClick (View v)
				{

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
			    public boolean onTouch (View v, MotionEvent event)
				{
					seekBar = (SeekBar) v;
					// Progress runs 0–100, so each step is one hundredth of the duration: with a
					// 245000 ms track and progress 40, this gives 2450 × 40 = 98000 ms.
					playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
					mediaPlayer_online.seekTo(playPosition);
					textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
					// Returning false leaves the event to the SeekBar, so its thumb still follows
					// the finger.
					return false;
				}
		    });
		PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener()
		    {
			    @Override
			    public boolean onTouch (View v, MotionEvent event)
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
			    @Override
			    public void onClick (View v)
				{
					// The file is written to shared external storage, which needs the write
					// permission first.
					if (checkPermission())
					    {

						startDownload(ViewURL);

						listen_online.setVisibility(View.GONE);
						open_mp3_storage.setVisibility(View.GONE);
						download_mp3_btn.setVisibility(View.GONE);
						listen_current_downloaded_mp3.setVisibility(View.GONE);
						// Posts the updater only if the offline player is already playing;
						// otherwise the call does nothing.
						updateSeekBar_offline();

						Toast.makeText(sound_files_poly_9_part_2_english_activity_track_33.this, R.string.please_waite, Toast.LENGTH_LONG).show();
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
			    public void onClick (View v)
				{
					// The rebuild comes before the flag is set, yet onPrepared still sees it,
					// because prepareAsync reports back later on the main thread.
					Online_prepareMediaPlayer();
					start_online_when_prepared = true;
					// Right after the rebuild the new player has not started, so the pause icon is
					// shown ahead of playback and updateSeekBar posts nothing until sound begins.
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
		listen_current_downloaded_mp3.setOnClickListener(new View.OnClickListener()
		    {
			    @Override
			    public void onClick (View v)
				{
					offline_mp3_method();
				}
		    });

		open_mp3_storage.setOnClickListener(new View.OnClickListener()
		    {
			    @Override
			    public void onClick (View v)
				{
					// INVISIBLE rather than GONE on listen online is the marker onRestart checks
					// before restoring these buttons.
					download_mp3_btn.setVisibility(View.INVISIBLE);
					listen_online.setVisibility(View.INVISIBLE);
					open_mp3_storage.setVisibility(View.INVISIBLE);
					listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
					Intent intent = new Intent(sound_files_poly_9_part_2_english_activity_track_33.this, Sd__card_mp3__Activity.class);
					startActivity(intent);
				}
		    });

		// Both bars use a 0–100 scale, which the percentage math in the seek and update code
		// relies on.
		playerSeekBar.setMax(100);
		PlayerSeekBar_offline.setMax(100);

		String file_name_string = String.valueOf( file );
		file_name.setText(file_name_string);
		// Prepares from the local path at start-up; if no file can be opened there, the
		// IOException branch keeps the play-downloaded button hidden.
		Offline_prepareMediaPlayer();
		ads();
	    }

	private void offline_mp3_method ()
	    {
		// Toggles the local player and switches the screen to the offline panel, leaving the
		// online panel INVISIBLE so it still holds its layout space.
		progressBar.setVisibility(View.INVISIBLE);
		if (mediaPlayer_offline.isPlaying())
		    {
			handler_offline.removeCallbacks(updater_offline);
			mediaPlayer_offline.pause();
			imagePlayPause_offline.setImageResource(R.drawable.play);
			// After the pause the player is no longer playing, so this call posts nothing.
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

	private void Offline_prepareMediaPlayer ()
	    {

		// Callbacks are removed before release so a queued updater never reads a released player.
		if (mediaPlayer_offline != null) {
			handler_offline.removeCallbacks(updater_offline);
			mediaPlayer_offline.release();
		}
		mediaPlayer_offline = new MediaPlayer();
		try
		    {
			mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));
			mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener()
			    {
				    @Override
				    public void onPrepared (MediaPlayer mp)
					{
						textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
						// Preparation ends before playback starts, so only the total time gets
						// filled here; the seek update posts nothing until play is pressed.
						updateSeekBar_offline();
					}
			    });
			mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener()
			    {
				    @Override
				    public void onBufferingUpdate (MediaPlayer mediaPlayer, int i)
					{
						// The buffering percentage fits the bar's 0–100 range directly.
						PlayerSeekBar_offline.setSecondaryProgress(i);
					}
			    });
			mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
			    {
				    @Override
				    public void onCompletion (MediaPlayer mediaPlayer)
					{
						PlayerSeekBar_offline.setProgress(0);
						imagePlayPause_offline.setImageResource(R.drawable.play);
						textCurrentTime_offline.setText(R.string.zero);
						textTotalDuration_offline.setText(R.string.zero);
						listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
						// The finished player is reset, and the rebuild below replaces it with a
						// new one prepared on the same file, so the track can be played again from
						// the start.
						mediaPlayer.reset();
						progressBar.setVisibility(View.INVISIBLE);
						Offline_prepareMediaPlayer();
					}
			    });
			mediaPlayer_offline.prepareAsync();
		    }
		catch (IllegalArgumentException e)
		    {
			e.printStackTrace();
		    }
		catch (IllegalStateException e)
		    {
			e.printStackTrace();
		    }
		catch (IOException e)
		    {
		    	// setDataSource fails this way when the local file cannot be opened, so the button
		    	// that would play it stays hidden.
		    	listen_current_downloaded_mp3.setVisibility(View.GONE);
		    }
	    }

	private void Online_prepareMediaPlayer ()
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
			mediaPlayer_online.setOnPreparedListener(new MediaPlayer.OnPreparedListener()
			    {
				    @Override
				    public void onPrepared (MediaPlayer mediaPlayer)
					{
						// The flag is consumed once, so a later re-prepare after completion waits
						// for the user to press play.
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
				    public void onBufferingUpdate (MediaPlayer mediaPlayer, int i)
					{
						playerSeekBar.setSecondaryProgress(i);
					}
			    });
			mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
			    {
				    @Override
				    public void onCompletion (MediaPlayer mediaPlayer)
					{
						playerSeekBar.setProgress(0);
						imagePlayPause.setImageResource(R.drawable.play);
						textCurrentTime.setText(R.string.zero);
						textTotalDuration.setText(R.string.zero);
						mediaPlayer.reset();
						// Re-preparing leaves the player ready but stopped, because the start flag
						// is already false at this point.
						Online_prepareMediaPlayer();
					}
			    });
			mediaPlayer_online.prepareAsync();
		    }
		catch (IllegalArgumentException e)
		    {
			e.printStackTrace();
		    }
		catch (IllegalStateException e)
		    {
			e.printStackTrace();
		    }
		catch (IOException e)
		    {
		    }
	    }


	private void updateSeekBar ()
	    {
		if (mediaPlayer_online.isPlaying())
		    {
			// Position over duration scaled to 100: at 98000 ms of 245000 ms this gives 0.4 × 100
			// = 40.
			playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
			// Each run re-posts the updater one second later, and the chain stops on its own once
			// the player is no longer playing.
			handler.postDelayed(updater, 1000);
		    }
	    }


	private void updateSeekBar_offline ()
	    {
		if (mediaPlayer_offline.isPlaying())
		    {
			PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
			handler_offline.postDelayed(updater_offline, 1000);
		    }
	    }

	/**
	 * Refreshes the bar, which re-posts this runnable while playing, and then the time label; when
	 * playback stops, the chain ends after one last label update.
	 */
	private final Runnable updater = new Runnable()
	    {
		    @Override
		    public void run ()
			{
				updateSeekBar();
				currentDuration = mediaPlayer_online.getCurrentPosition();
				textCurrentTime.setText(milliSecondToTimer(currentDuration));
			}
	    };

	private final Runnable updater_offline = new Runnable()
	    {
		    @Override
		    public void run ()
			{
				updateSeekBar_offline();
				CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
				textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
			}
	    };

	private String milliSecondToTimer (long milliSecond)
	    {
		// Splits milliseconds into hours, minutes and seconds: 3725000 ms gives hour 1, then
		// 125000 ms left gives minute 2 and second 5, so the result is "1:2:05".
		int hour = (int) (milliSecond / (1000 * 60 * 60));
		int minute = ((int) (milliSecond % (1000 * 60 * 60))) / (1000 * 60);
		int second = (((int) (milliSecond % (1000 * 60 * 60))) % (1000 * 60)) / 1000;
		String timerString = "";

		if (hour > 0)
		    {
			// The hour part appears only for an hour or more, so 65000 ms shows as "1:05".
			timerString = hour + ":";
		    }
		if (second < 10)
		    {
			// Only the seconds get a leading zero; minutes are never padded.
			timerString = timerString + minute + ":0" + second;
		    }
		else
		    {
			timerString = timerString + minute + ":" + second;
		    }
		return timerString;
	    }

	public void startDownload (String _URL)
	    {
		DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
		Uri uri = Uri.parse(_URL);

		DownloadManager.Request request = new DownloadManager.Request(uri);
		// The system notification stays visible during the download and after it completes.
		request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
		// An existing local copy skips the download entirely and goes straight to offline
		// playback.
		if (offline_URL.exists())
		    {
			Toast.makeText(this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
			offline_mp3_method();
		    }
		else
		    {
			progressBar.setVisibility(View.VISIBLE);
			Toast.makeText(sound_files_poly_9_part_2_english_activity_track_33.this, R.string.please_waite, Toast.LENGTH_LONG).show();
			request.setDescription(getString(R.string.description));
			request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
			// Saves into the public Documents directory under the same name that offline_URL
			// points to.
			request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
			// The returned id is kept so the receiver can tell this request's completion apart
			// from other downloads.
			downloadId = downloadManager.enqueue(request);

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
			    {
				// The receiver is registered at each enqueue and reacts only to this request's
				// completed-download broadcast.
				registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
			    }
		    }
	    }

	/**
	 * Holds the id from the most recent enqueue; the receiver ignores broadcasts for any other id.
	 */
	private long downloadId = -1;

	BroadcastReceiver onComplete = new BroadcastReceiver()
	    {
		    public void onReceive (Context ctxt, Intent intent)
			{
				if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
				    return;
				}
				Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
				download_mp3_btn.setVisibility(View.INVISIBLE);
				progressBar.setVisibility(View.INVISIBLE);
				open_mp3_storage.setVisibility(View.VISIBLE);
				listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
				updateSeekBar_offline();
				// Rebuilds the local player so it opens the file that now exists, since the
				// prepare made in onCreate may have failed on a missing file.
				Offline_prepareMediaPlayer();
			}
	    };

	@Override
	public void onBackPressed ()
	    {
		Intent intent = new Intent(sound_files_poly_9_part_2_english_activity_track_33.this, sound_files_poly_9_part_2_english_activity.class);
		// The online player exists only after listen online was pressed, hence the null check.
		if ((mediaPlayer_online != null) && mediaPlayer_online.isPlaying())
		    {
			mediaPlayer_online.pause();
		    }
		// CLEAR_TOP returns to an existing instance of the track list instead of stacking another
		// one.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
	    }

	private boolean checkPermission ()
	    {
		if (ContextCompat.checkSelfPermission(sound_files_poly_9_part_2_english_activity_track_33.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
		    {
			return true;
		    }
		else
		    {
			return false;
		    }
	    }

	private void requestPermission ()
	    {
		ActivityCompat.requestPermissions(sound_files_poly_9_part_2_english_activity_track_33.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
	    }

	@Override
	public void onRequestPermissionsResult (int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
	    {
		switch (requestCode)
		    {
			case PERMISSION_REQUEST_CODE:
			// Empty results are treated the same as a refusal.
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
			    {
				// A grant starts the download directly, without the button hiding that the
				// download click handler does.
				startDownload(ViewURL);
			    }
			else
			    {
				Toast.makeText(sound_files_poly_9_part_2_english_activity_track_33.this, R.string.allow_please, Toast.LENGTH_SHORT).show();
			    }
			break;
		    }
	    }

	private AdView adView;
	FrameLayout ad_view_container;

	private void ads ()
	    {
		// Initializes the ad SDK, then builds a 50 dp banner and attaches it to the container
		// before loading it.
		AudienceNetworkAds.initialize(this);
		ad_view_container = findViewById(R.id.ad_view_container);
		adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
		FrameLayout adContainer = findViewById(R.id.ad_view_container);
		adContainer.addView(adView);
		adView.loadAd();
	    }

	@Override
	protected void onRestart ()
	    {
		super.onRestart();
		// Buttons hidden when the storage screen was opened are shown again.
		if (listen_online.getVisibility() == View.INVISIBLE) {
			download_mp3_btn.setVisibility(View.VISIBLE);
			open_mp3_storage.setVisibility(View.VISIBLE);
			// Listen online comes back only if no online player has been built yet.
			listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
			if (offline_URL.exists()) {
				listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
			}
		}
		if (adView != null)
		    {
			// A restart also passes through onResume, so the banner gets loaded again there as
			// well.
			adView.loadAd();
		    }
	    }

	@Override
	protected void onResume ()
	    {
		super.onResume();
		if (adView != null)
		    {
			adView.loadAd();
		    }
	    }

	@Override
	protected void onPause ()
	    {
		super.onPause();
		// The storage button is shown again on every pause, whatever panel is active.
		open_mp3_storage.setVisibility(View.VISIBLE);
		if (mediaPlayer_online != null)
		    {
			// Clearing the flag keeps a prepare that is still pending from starting playback while
			// the screen is paused.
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
	protected void onDestroy ()
	    {
		super.onDestroy();
		// Pending updaters are removed first so none of them runs against a released player.
		handler.removeCallbacks(updater);
		handler_offline.removeCallbacks(updater_offline);
		if (mediaPlayer_online != null)
		    {
			mediaPlayer_online.release();
		    }
		// The offline player always exists after onCreate, so it is released without a null check.
		mediaPlayer_offline.release();
		if (adView != null)
		    {
			adView.destroy();
		    }
	    }
    }
