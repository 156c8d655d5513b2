/*
 * Plays one audio track in two ways, streamed from a remote URL or from a downloaded copy in
 * external storage, and shows a separate set of controls for each. Each source has its own
 * MediaPlayer, Handler and Runnable, and each runnable refreshes its seek bar and time label once
 * a second for as long as its player keeps playing. Downloads go through the system
 * DownloadManager, and a receiver prepares the local player when the download finishes. Online
 * playback is started in two steps: the "listen online" button raises a flag, and the player
 * starts itself from its prepared callback. The lifecycle methods pause playback and release both
 * players.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_9_folder.sounds.English_part_2;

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
 * Holds both players and all view references as instance state shared by the click listeners, the
 * player callbacks and the lifecycle methods.
 */
public class sound_files_poly_9_part_2_english_activity_track_52 extends AppCompatActivity {

	private ImageView imagePlayPause, imagePlayPause_offline;
	Button download_mp3_btn, listen_current_downloaded_mp3, listen_online, open_mp3_storage;

	private TextView textCurrentTime, textCurrentTime_offline, textTotalDuration, textTotalDuration_offline;
	/**
	 * Holds the last position read by the online updater, in milliseconds.
	 */
	public long currentDuration;
	public long CurrentDuration_offline;

	public SeekBar seekBar;
	public SeekBar seekBar_offline;
	/**
	 * Target position in milliseconds, worked out on each touch of the online seek bar.
	 */
	public int playPosition;
	public int PlayPosition_offline_int;
	private SeekBar PlayerSeekBar_offline, playerSeekBar;
	private MediaPlayer mediaPlayer_online;
	/**
	 * Set true once the online player has been asked to prepare. The prepared callback starts
	 * playback only while it is still true, and then clears it.
	 */
	private boolean start_online_when_prepared;
	private MediaPlayer mediaPlayer_offline;
	String ViewURL = "https://drive.google.com/uc?export=download&id=1kaOKX_SAQm2KkUp3KjEUJUi0EPle4_TV";
	/**
	 * Path relative to no folder. Only its name is used: it is joined into offline_URL, handed to
	 * the download as the destination name, and shown as the title on screen.
	 */
	File file = new File("poly 9  English track 52.mp3");
	/**
	 * Both this path and the download destination put the same file name under a Documents folder
	 * of external storage, so the local player reads the file the download writes.
	 */
	File offline_URL = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
	/**
	 * Request code that onRequestPermissionsResult matches in order to restart the download.
	 */
	private final static int PERMISSION_REQUEST_CODE = 1;
	String description = "";
	private ProgressBar progressBar;
	private TextView file_name;


	/**
	 * Both handlers are created on the thread that builds the activity, so the updaters run on the
	 * UI thread and may touch views.
	 */
	private final Handler handler = new Handler();
	private final Handler handler_offline = new Handler();
	/**
	 * Runs once for each post. The call to updateSeekBar re-posts this runnable only while the
	 * player is playing, so the loop ends by itself on pause or completion.
	 */
	private final Runnable updater = new Runnable() {
		@Override
		public void run() {
			updateSeekBar();
			//get current location in mill second
			currentDuration = mediaPlayer_online.getCurrentPosition();
			//update timer textView
			textCurrentTime.setText(milliSecondToTimer(currentDuration));

		}
	};

	/**
	 * Offline twin of updater. It must only run once mediaPlayer_offline exists, which onCreate
	 * guarantees.
	 */
	private final Runnable updater_offline = new Runnable() {
		@Override
		public void run() {
			updateSeekBar_offline();
			//get current location in mill second
			CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
			//update timer textView
			textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));

		}
	};

	private AdView adView;
	FrameLayout ad_view_container;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sound_files_main_screen_activity);

		// Initialize variables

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


		//full screen
		getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
		ActionBar actionBar = getActionBar();
		if (actionBar != null)
			actionBar.hide();


		//Make it's visibility = GONE ( Invisible )

		progressBar = findViewById(R.id.progressbar);
		// All playback controls start hidden. One of the listen actions later reveals the set of
		// controls that matches its source.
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

		// Toggles the online player. Before the first "listen online" tap mediaPlayer_online is
		// still null, but the button is hidden until then.
		imagePlayPause.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				if (mediaPlayer_online.isPlaying()) {
					handler.removeCallbacks(updater);
					mediaPlayer_online.pause();
					imagePlayPause.setImageResource(R.drawable.play);
					download_mp3_btn.setVisibility(View.VISIBLE);
					open_mp3_storage.setVisibility(View.VISIBLE);


				} else {
					// When preparation is still pending, the prepared callback will start
					// playback, and calling start() here on an unprepared player would be an
					// illegal state.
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

		// Maps seek bar progress, which runs 0 to 100 because of setMax below, to milliseconds.
		// Example: duration 200050 / 100 = 2000 by integer division, and progress 50 gives 100000
		// ms.
		playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				//initialize seekbar
				seekBar = (SeekBar) view;
				//compute play position from seekbar progress
				playPosition = (mediaPlayer_online.getDuration()) / 100 * seekBar.getProgress();
				//seek media player to that position
				mediaPlayer_online.seekTo(playPosition);
				//set current duration
				textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));

				// Returning false lets the SeekBar still process the event after this listener, so
				// the thumb keeps moving. The progress read above is the value from before this
				// event is applied.
				return false;
			}
		});

		PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				//initialize seekbar
				seekBar_offline = (SeekBar) view;
				//compute play position from seekbar progress
				PlayPosition_offline_int = (mediaPlayer_offline.getDuration()) / 100 * seekBar_offline.getProgress();
				//seek media player to that position
				mediaPlayer_offline.seekTo(PlayPosition_offline_int);
				//set current duration
				textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));

				return false;
			}
		});

		// Downloading needs the storage write permission. Without it the permission is requested,
		// and onRequestPermissionsResult starts the same download once it is granted.
		download_mp3_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				if (checkPermission()) {
					startDownload(ViewURL);
					//Make it's visibility = GONE ( Invisible )
					listen_online.setVisibility(View.GONE);
					open_mp3_storage.setVisibility(View.GONE);
					download_mp3_btn.setVisibility(View.GONE);
					listen_current_downloaded_mp3.setVisibility(View.GONE);
					updateSeekBar_offline();
					Toast.makeText(sound_files_poly_9_part_2_english_activity_track_52.this, R.string.please_waite, Toast.LENGTH_LONG).show();

				} else {
					requestPermission();
				}
			}
		});

		listen_online.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				// Replaces any earlier online player with a fresh one and starts async
				// preparation, so the isPlaying check below is false and the else branch runs.
				Online_prepareMediaPlayer();
				// Raised after the prepare call returns; that order works because onPrepared is
				// delivered as a callback on this thread later, not during the call.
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


		// Toggles local playback and switches the screen to the offline controls.
		listen_current_downloaded_mp3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				offline_mp3_method();
			}
		});


		open_mp3_storage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				// INVISIBLE rather than GONE marks that the storage screen was opened, and
				// onRestart uses it as the signal to restore these buttons.
				download_mp3_btn.setVisibility(View.INVISIBLE);
				listen_online.setVisibility(View.INVISIBLE);
				open_mp3_storage.setVisibility(View.INVISIBLE);
				listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);

				Intent intent = new Intent(sound_files_poly_9_part_2_english_activity_track_52.this, Sd__card_mp3__Activity.class);
				startActivity(intent);


			}
		});

		// Percent scale shared by the touch listeners, updateSeekBar and the buffering callbacks.
		playerSeekBar.setMax(100);
		PlayerSeekBar_offline.setMax(100);

		//set file name on screen
		String name = String.valueOf(file);
		file_name.setText(name);

		// Prepares the local player at once, so the "listen to downloaded" path can start it
		// directly if the file already exists.
		Offline_prepareMediaPlayer();
		ads();

	}

	/**
	 * Starts or pauses the local player, then hides the online controls and all action buttons.
	 */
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

	private void Offline_prepareMediaPlayer() {
		// Re-preparation is also reached from the completion and download callbacks, so any old
		// player is released first and its pending updater is removed.
		if (mediaPlayer_offline != null) {
			handler_offline.removeCallbacks(updater_offline);
			mediaPlayer_offline.release();
		}
		mediaPlayer_offline = new MediaPlayer();

		// A missing local file surfaces as an IOException from setDataSource, which keeps the
		// "listen to downloaded" button hidden.
		try {
			// Set audi stream type
			mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
			// set data source
			mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));
			// set on prepared listener
			mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
				// Fills in the total time once the file is loaded; updateSeekBar_offline does
				// nothing here unless playback is already running.
				@Override
				public void onPrepared(MediaPlayer player) {
					//get media player total duration and set it to text view
					textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
					// run

					updateSeekBar_offline();
				}
			});
			// For a local file the buffer percent is expected to reach full quickly, which fills
			// the secondary progress.
			mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
				@Override
				public void onBufferingUpdate(MediaPlayer mediaPlayer_offline, int percent) {
					PlayerSeekBar_offline.setSecondaryProgress(percent);
				}
			});
			// At the end of the track the offline controls are reset to zero and the player is
			// rebuilt, so the next tap plays from the start.
			mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mediaPlayer_offline) {
					PlayerSeekBar_offline.setProgress(0);
					imagePlayPause_offline.setImageResource(R.drawable.play);
					textCurrentTime_offline.setText(R.string.zero);
					textTotalDuration_offline.setText(R.string.zero);
					listen_current_downloaded_mp3.setVisibility(View.VISIBLE);


					//reset media player
					mediaPlayer_offline.reset();

					progressBar.setVisibility(View.INVISIBLE);

					// Releases the finished player and starts preparing a new one from the same
					// file.
					Offline_prepareMediaPlayer();
				}
			});
			mediaPlayer_offline.prepareAsync();

		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			listen_current_downloaded_mp3.setVisibility(View.GONE);
		}
	}

	/**
	 * Builds a new streaming player for ViewURL, releasing the old one first. Playback itself
	 * starts in onPrepared, gated by start_online_when_prepared.
	 */
	private void Online_prepareMediaPlayer() {
		if (mediaPlayer_online != null) {
			handler.removeCallbacks(updater);
			mediaPlayer_online.release();
		}
		mediaPlayer_online = new MediaPlayer();

		try {
			// Set audi stream type
			mediaPlayer_online.setAudioStreamType(AudioManager.STREAM_MUSIC);
			// set data source

			mediaPlayer_online.setDataSource(ViewURL);
			// set on prepared listener
			mediaPlayer_online.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
				// Clearing the flag before starting makes sure that a later prepare never starts
				// playback unless "listen online" is tapped again.
				@Override
				public void onPrepared(MediaPlayer player) {
					// start and run

					if (start_online_when_prepared) {
						start_online_when_prepared = false;
						mediaPlayer_online.start();
					}

					//get media player total duration and set it to text view
					textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));
					// run
					updateSeekBar();
				}

			});

			mediaPlayer_online.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
				@Override
				public void onBufferingUpdate(MediaPlayer mediaPlayer_online, int percent) {
					playerSeekBar.setSecondaryProgress(percent);
				}
			});
			// After the track ends, the controls go back to zero and a new player starts
			// preparing. The flag is false by then, so nothing plays until the user taps play.
			mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mediaPlayer_online) {
					playerSeekBar.setProgress(0);
					imagePlayPause.setImageResource(R.drawable.play);
					textCurrentTime.setText(R.string.zero);
					textTotalDuration.setText(R.string.zero);


					//reset media player
					mediaPlayer_online.reset();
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

	//method to update seekbar
	private void updateSeekBar() {
		// Refreshes the bar and schedules the updater only while playing. The float cast keeps the
		// ratio, for example 50000 / 200000 * 100 = 25, where integer division would give 0.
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
	 * Formats milliseconds as [h:]m:ss, padding only the seconds. Example: 3725000 ms gives hours
	 * 1, remainder 125000, minute 2, second 5, so "1:2:05", and 65000 ms gives "1:05".
	 */
	private String milliSecondToTimer(long milliSeconds) {
		String timerString = "";
		String secondString = "";

		int hours = (int) (milliSeconds / (1000 * 60 * 60));
		int minute = (int) (milliSeconds % (1000 * 60 * 60)) / (1000 * 60);
		int second = (int) ((milliSeconds % (1000 * 60 * 60)) % (1000 * 60) / 1000);

		if (hours > 0) {
			timerString = hours + ":";
		}
		if (second < 10) {
			secondString = "0" + second;
		} else {
			secondString = "" + second;
		}
		timerString = timerString + minute + ":" + secondString;
		return timerString;
	}


	/**
	 * If the local file already exists it is played instead of being downloaded again. Otherwise
	 * the download is queued, and the id is kept for the completion receiver.
	 */
	public void startDownload(String ViewURL) {
		DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
		Uri uri = Uri.parse(ViewURL);
		DownloadManager.Request request = new DownloadManager.Request(uri);
		request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

		// Relies on mediaPlayer_offline having been prepared from this same path in onCreate or
		// after a finished download.
		if (offline_URL.exists()) {
			Toast.makeText(this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();

			offline_mp3_method();

		} else {
			progressBar.setVisibility(View.VISIBLE);
			Toast.makeText(sound_files_poly_9_part_2_english_activity_track_52.this, R.string.please_waite, Toast.LENGTH_LONG).show();


			request.setDescription(getString(R.string.description));
			request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
			// The destination name matches offline_URL, so the player reads exactly this file.
			request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
			downloadId = downloadManager.enqueue(request);

			// The receiver is registered on each new download, and only after enqueue has set
			// downloadId.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
			}
		}

	}


	/**
	 * Starts at -1, which matches no real download id, and is set by startDownload.
	 */
	private long downloadId = -1;

	BroadcastReceiver onComplete = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The system broadcasts a completion for every download, so events for other ids are
			// ignored.
			if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
				return;
			}

			Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();

			download_mp3_btn.setVisibility(View.INVISIBLE);
			progressBar.setVisibility(View.INVISIBLE);
			open_mp3_storage.setVisibility(View.VISIBLE);
			listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
			updateSeekBar_offline();

			// The file now exists, so the local player is rebuilt on it; the updateSeekBar_offline
			// call above has no effect while nothing plays.
			Offline_prepareMediaPlayer();
		}
	};

	/**
	 * Leaves for the activity class sound_files_poly_9_part_2_english_activity. CLEAR_TOP removes
	 * the activities above it when it is already on the back stack.
	 */
	@Override
	public void onBackPressed() {
		Intent intent = new Intent(this, sound_files_poly_9_part_2_english_activity.class);
		if (mediaPlayer_online != null) {
			if (mediaPlayer_online.isPlaying()) {
				mediaPlayer_online.pause();
			}
		}
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
	}

	/**
	 * Checks only the write permission, which is the one startDownload needs for the public
	 * Documents folder.
	 */
	private boolean checkPermission() {
		int result = ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
		if (result == PackageManager.PERMISSION_GRANTED) {
			return true;
		} else {
			return false;
		}
	}

	private void requestPermission(){
		ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},PERMISSION_REQUEST_CODE);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		switch (requestCode) {
			case PERMISSION_REQUEST_CODE:
				// An empty result array means the request was cancelled, which is handled the same
				// way as a denial.
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

					startDownload(ViewURL);
				} else {
					Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();
				}
				break;
		}
	}

	/**
	 * Starts the Audience Network SDK and adds a 50 dp banner, whose placement id comes from a
	 * string resource, to the ad container.
	 */
	private void ads() {

		// Initialize the Audience Network SDK
		AudienceNetworkAds.initialize(this);
		ad_view_container = findViewById(R.id.ad_view_container);


		adView = new com.facebook.ads.AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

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
			// The "listen online" button comes back only if the online player was never created,
			// because after streaming has started the online controls remain in use.
			listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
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
	 * Clearing the flag keeps a stream that is still preparing from starting while the screen is
	 * away. Both play icons are reset so that they match the paused players.
	 */
	@Override
	protected void onPause() {
		super.onPause();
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
		super.onDestroy();                                    // Always call the superclass method first
		// Pending updaters are removed before release, so none of them queries a released player.
		handler.removeCallbacks(updater);
		handler_offline.removeCallbacks(updater_offline);
		// the online player only exists after "listen online" was used
		if (mediaPlayer_online != null) {
			mediaPlayer_online.release();
		}
		// The offline player always exists here, because onCreate creates it before any other
		// callback can run.
		mediaPlayer_offline.release();

		if (adView != null) {
			adView.destroy();
		}
	}

}
