/*
 * Plays one audio track either by streaming it from a remote URL through mediaPlayer_online or
 * from a local copy in the public Documents folder through mediaPlayer_offline, which
 * DownloadManager can fetch. onCreate hides every player control, wires the buttons and prepares
 * the offline player at once, while the online player is built only when listen online is pressed.
 * Each player has its own Handler and Runnable that, while it plays, refresh a 0–100 seek bar and
 * a time label once a second. A receiver registered when a download starts rebuilds the offline
 * player when that download finishes, and the lifecycle methods pause players, restore buttons,
 * reload the banner ad and release resources.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_4_folder.sounds.English.English_part_4;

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

public class sound_files_poly_4_part_4_english_activity_track_95 extends AppCompatActivity {
	private           TextView    textCurrentTime, textTotalDuration,textCurrentTime_offline,textTotalDuration_offline,file_name;
	private           ImageView   imagePlayPause,imagePlayPause_offline;
	private           MediaPlayer mediaPlayer_online,mediaPlayer_offline;
	/**
	 * Set by listen_online while the stream is still preparing; onPrepared starts playback and
	 * clears it, and the play button skips start() while it is true so start is left to
	 * onPrepared.
	 */
	private boolean start_online_when_prepared;
	private           SeekBar     playerSeekBar,PlayerSeekBar_offline;
	private           ProgressBar progressBar;
	Button  download_mp3_btn, listen_online, open_mp3_storage, listen_current_downloaded_mp3;
	/**
	 * Millisecond positions computed from a seek bar's 0–100 progress when the user touches it.
	 */
	public int playPosition ,PlayPosition_offline_int;
	public long currentDuration;
	public SeekBar  seekBar,seekBar_offline;
	private static final int PERMISSION_REQUEST_CODE = 1;
	String  ViewURL = "https://drive.google.com/uc?export=download&id=1uZK_XH0lA4dKQMJZb8qpkQEOplN46t-v";
	/**
	 * Holds only a relative name, used as the on-screen title and as the download's file name;
	 * file2 is the absolute path under Documents on external storage where the download is written
	 * and the offline player reads from.
	 */
	File file  = new File("poly 4  English track 95.mp3");
	File file2 = new File("" + Environment.getExternalStorageDirectory() +
			"/Documents/" + file);
	String description = "";
	public long CurrentDuration_offline;
	/**
	 * Created with the activity on the main thread, so posted runnables run on the UI thread and
	 * may touch views directly.
	 */
	private final Handler handler         = new Handler();
	private final Handler handler_offline = new Handler();
	private       AdView  adView;
	FrameLayout ad_view_container;
	//Runnable
	
	private final Runnable updater = new Runnable() {
		@Override
		public void run() {
			// updateSeekBar moves the bar and reposts this runnable 1000 ms later only while the
			// player is playing, so the loop ends by itself after a pause or completion.
			updateSeekBar();
			currentDuration = mediaPlayer_online.getCurrentPosition();
			textCurrentTime.setText("" + milliSecondToTimer(currentDuration));
		}
	};
	/**
	 * Same once-a-second loop as updater, driven by updateSeekBar_offline for the local player.
	 */
	private final Runnable updater_offline = new Runnable() {
		@Override
		public void run() {
			updateSeekBar_offline();
			CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
			textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
		}
		
		
	};
	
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
		
		/*----------------------------------------------------------------------*/
		getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
		ActionBar actionBar = getActionBar();
		if (actionBar !=null) actionBar.hide();
		/*----------------------------------------------------------------------*/
		progressBar = findViewById(R.id.progressbar);
		// Until a mode is chosen only the download, listen online and storage buttons show; each
		// mode reveals its own controls.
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
		//-----------------------------------------------
		imagePlayPause.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Pausing removes the pending update so the bar freezes, and the download and
				// storage buttons come back only while paused.
				if (mediaPlayer_online.isPlaying()) {
					handler.removeCallbacks(updater);
					mediaPlayer_online.pause();
					imagePlayPause.setImageResource(R.drawable.play);
					download_mp3_btn.setVisibility(View.VISIBLE);
					open_mp3_storage.setVisibility(View.VISIBLE);
				} else {
					// While the flag is still true the stream is preparing, so start() is left to
					// onPrepared; the icon still flips to pause right away.
					if (!start_online_when_prepared) {
						mediaPlayer_online.start();
					}
					imagePlayPause.setImageResource(R.drawable.pause);
					download_mp3_btn.setVisibility(View.GONE);
					open_mp3_storage.setVisibility(View.GONE);
					
					// Does nothing unless the player is already playing; during preparation the
					// update loop begins from onPrepared instead.
					updateSeekBar();
				}
			}
		});
		//------------------------------------------------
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
		//--------------------------------------------
		playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				seekBar = (SeekBar) view;
				// Divides before multiplying in int arithmetic: a 200,050 ms track gives 200,050 /
				// 100 = 2000, and progress 37 gives 74,000 ms. Returning false lets the SeekBar
				// still handle the touch and move its thumb.
				playPosition = mediaPlayer_online.getDuration() / 100 * seekBar.getProgress();
				mediaPlayer_online.seekTo(playPosition);
				textCurrentTime.setText("" + milliSecondToTimer(mediaPlayer_online
						.getCurrentPosition()));
				return false;
			}
		});
		//------------------------------------------------
		PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				seekBar_offline = (SeekBar) view;
				// Same percent-to-milliseconds rule as the online bar, applied to the local
				// player.
				PlayPosition_offline_int =
						mediaPlayer_offline.getDuration() / 100 * seekBar_offline.getProgress();
				mediaPlayer_offline.seekTo(PlayPosition_offline_int);
				textCurrentTime_offline.setText("" + milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
				return false;
			}
		});
		//------------------------------------------------
		download_mp3_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				
				// Without the storage permission the download is not started here;
				// onRequestPermissionsResult starts it once the user grants it.
				if (checkPermission()) {
					// startDownload either plays an existing local copy or enqueues a new download
					// and registers the completion receiver.
					startDownload(ViewURL);
					listen_online.setVisibility(View.GONE);
					open_mp3_storage.setVisibility(View.GONE);
					download_mp3_btn.setVisibility(View.GONE);
					listen_current_downloaded_mp3.setVisibility(View.GONE);
					updateSeekBar_offline();
					Toast.makeText(sound_files_poly_4_part_4_english_activity_track_95.this, R.string.please_waite, Toast.LENGTH_LONG).show();
				} else {
					
					requestPermission();
					
				}
			}
		});
		listen_online.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Releases any earlier online player and begins asynchronous preparation;
				// prepareAsync returns before preparation ends, so setting the flag afterwards is
				// still read by onPrepared.
				Online_prepareMediaPlayer();
				start_online_when_prepared = true;
				// A newly built player is not yet playing, so the else branch runs: the icon shows
				// pause and updateSeekBar waits for onPrepared.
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
			public void onClick(View v) {
				download_mp3_btn.setVisibility(View.INVISIBLE);
				listen_online.setVisibility(View.INVISIBLE);
				open_mp3_storage.setVisibility(View.INVISIBLE);
				listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
				// INVISIBLE, not GONE, marks that the storage screen was opened; onRestart checks
				// listen_online for INVISIBLE to bring these buttons back.
				Intent myintent = new Intent(
						sound_files_poly_4_part_4_english_activity_track_95.this,
						Sd__card_mp3__Activity.class);
				startActivity(myintent);
			}
		});
		//------------------------------------------------
		
		playerSeekBar.setMax(100);
		// Both bars work on a 0–100 percentage scale, which the touch handlers, updateSeekBar
		// methods and buffering callbacks all assume.
		PlayerSeekBar_offline.setMax(100);
		String name_file = String.valueOf(file);
		file_name.setText(name_file);
		// The local player is prepared at startup so the downloaded file can be played without
		// waiting for a separate step.
		Offline_prepareMediaPlayer();
		ads();
	}
	
	/**
	 * Toggles local playback and switches the screen to the offline controls, hiding the online
	 * controls with INVISIBLE and the action buttons with GONE. It relies on mediaPlayer_offline
	 * having been created in onCreate.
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
	
	/**
	 * Cancels the pending update and releases the previous instance before replacing it, so no
	 * queued runnable calls into a released player. The new player reads file2 and prepares
	 * asynchronously; onPrepared fills in the total time, buffering fills the secondary progress,
	 * and completion resets the screen and rebuilds the player so the track can be replayed.
	 */
	private void Offline_prepareMediaPlayer() {
		if (mediaPlayer_offline != null) {
			handler_offline.removeCallbacks(updater_offline);
			mediaPlayer_offline.release();
		}
		mediaPlayer_offline = new MediaPlayer();
		try {
			mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer_offline.setDataSource(String.valueOf(file2));
			mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
				@Override
				public void onPrepared(MediaPlayer mediaPlayer) {
					textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
					updateSeekBar_offline();
				}
			});
			mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
				@Override
				public void onBufferingUpdate(MediaPlayer mediaPlayer_offline , int j) {
					// The buffering percentage is 0–100, which matches the bar's maximum directly.
					PlayerSeekBar_offline.setSecondaryProgress(j);
				}
			});
			mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mediaPlayer_offline) {
					PlayerSeekBar_offline.setProgress(0);
					imagePlayPause_offline.setImageResource(R.drawable.play);
					textCurrentTime_offline.setText(R.string.zero);
					textTotalDuration_offline.setText(R.string.zero);
					// Showing this button after the track ends lets the user play the local copy
					// again.
					listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
					mediaPlayer_offline.reset();
					progressBar.setVisibility(View.INVISIBLE);
					// Builds a fresh prepared player; the call releases this finished instance
					// first.
					Offline_prepareMediaPlayer();
				}
			});
			mediaPlayer_offline.prepareAsync();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			// If the data source cannot be opened, the button for playing the downloaded copy
			// stays hidden.
			listen_current_downloaded_mp3.setVisibility(View.GONE);
		}
		
	}
	
	/**
	 * Same build-and-prepare pattern as the local player, but reading the remote URL; preparation
	 * completes in onPrepared, which honours start_online_when_prepared.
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
				public void onPrepared(MediaPlayer mediaPlayer) {
					// Playback starts here once the stream is prepared, if listen_online
					// asked for it.
					if (start_online_when_prepared) {
						start_online_when_prepared = false;
						mediaPlayer_online.start();
					}
					textTotalDuration.setText("" + milliSecondToTimer(mediaPlayer_online.getDuration()));
					updateSeekBar();
					
				}
			});
			mediaPlayer_online.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener()
			{
				@Override
				public void onBufferingUpdate(MediaPlayer mediaPlayer_online , int i) {
					playerSeekBar.setSecondaryProgress(i);
				}
			});
			mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mediaPlayer_online) {
					playerSeekBar.setProgress(0);
					imagePlayPause.setImageResource(R.drawable.play);
					textCurrentTime.setText(R.string.zero);
					textTotalDuration.setText(R.string.zero);
					// After completion a new player is prepared with the start flag false, so it
					// waits for the play button instead of restarting.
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
			// an unreachable source is ignored
		}
	}
	
	/**
	 * The float cast keeps the ratio from becoming 0 under integer division: 45,000 of 180,000 ms
	 * gives 0.25 × 100 = 25. The next refresh is queued only while playing.
	 */
	private void updateSeekBar() {
		if (mediaPlayer_online.isPlaying()) {
			playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() /
					mediaPlayer_online.getDuration()) * 100));
			handler.postDelayed(updater, 1000);
		}
	}
	
	/**
	 * Offline counterpart of updateSeekBar, with the same ratio and the same stop-when-not-playing
	 * rule.
	 */
	private void updateSeekBar_offline() {
		if (mediaPlayer_offline.isPlaying()) {
			PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() /
					mediaPlayer_offline.getDuration()) * 100));
			handler_offline.postDelayed(updater_offline, 1000);
		}
	}
	
	/**
	 * Formats as [h:]m:ss, with hours shown only when above zero and only seconds zero-padded. For
	 * 3,725,000 ms: hours 1, remainder 125,000 gives minutes 2 and seconds 5, so "1:2:05"; 65,000
	 * ms gives "1:05".
	 */
	private String milliSecondToTimer(long milliSecond) {
		String timeString = "";
		String secondString = "";
		int    hours        = (int) (milliSecond / (1000 * 60 * 60));
		int    minutes      = (int) (milliSecond % (1000 * 60 * 60)) / (1000 * 60);
		int    second       = (int) ((milliSecond % (1000 * 60 * 60)) % (1000 * 60) / 1000);
		if (hours > 0) {
			timeString = hours + ":";
		} else {
			timeString = "";
		}
		if (second < 10) {
			secondString = "0" + second;
		} else {
			secondString = "" + second;
		}
		timeString = timeString + minutes + ":" + secondString;
		return timeString;
	}
	
	/**
	 * Starts at -1; the receiver is registered only after enqueue stores the real id, and it
	 * compares each broadcast against this value.
	 */
	private long downloadId = -1;

	/**
	 * This runs when the ACTION_DOWNLOAD_COMPLETE broadcast it receives carries this screen's
	 * download id. It prepares the offline player again, because file2 is only expected to
	 * exist now.
	 */
	BroadcastReceiver onComplete = new BroadcastReceiver() {
		@Override
		public void onReceive(Context ctxt, Intent intent) {
			if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
				return;
			}
			Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
			// Swaps the download controls for the storage and play-downloaded buttons now that the
			// file should be on disk.
			download_mp3_btn.setVisibility(View.INVISIBLE);
			progressBar.setVisibility(View.INVISIBLE);
			open_mp3_storage.setVisibility(View.VISIBLE);
			listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
			// Acts only if the old local player is playing, just before Offline_prepareMediaPlayer
			// replaces it with one reading the new file.
			updateSeekBar_offline();
			Offline_prepareMediaPlayer();
		}
	};
	
	/**
	 * The request is built first but only enqueued when file2 is missing; an existing file is
	 * played at once instead. New downloads go to the public Documents folder under the same name
	 * file2 points to, over Wi-Fi or mobile data, and the returned id is kept for the receiver.
	 */
	public void startDownload(String viewURL) {
		DownloadManager downloadManager = (DownloadManager) getSystemService(Context
				.DOWNLOAD_SERVICE);
		Uri uri = Uri.parse(viewURL);
		DownloadManager.Request request = new DownloadManager.Request(uri);
		request.setNotificationVisibility(DownloadManager.Request
				.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
		if (file2.exists()) {
			Toast.makeText(this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
			offline_mp3_method();
		} else {
			progressBar.setVisibility(View.VISIBLE);
			Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
			request.setDescription((getString(R.string.description)));
			request.setAllowedNetworkTypes(DownloadManager
					.Request.NETWORK_WIFI | DownloadManager
					.Request.NETWORK_MOBILE);
			request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS,
					String.valueOf(file));
			downloadId = downloadManager.enqueue(request);
			// The completion receiver is registered only on API 19 and above.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				this.registerReceiver(onComplete, new IntentFilter(DownloadManager
						.ACTION_DOWNLOAD_COMPLETE));
			}
		}
	}
	
	@Override
	public void onBackPressed() {
		Intent myIntent = new Intent(sound_files_poly_4_part_4_english_activity_track_95.this,
				sound_poly_4_part_4_english_activity.class);
		// Only the online player is paused here; the offline player is paused by onPause as the
		// screen leaves.
		if (mediaPlayer_online!=null && mediaPlayer_online.isPlaying()) {
			mediaPlayer_online.pause();
		}
		// Back returns to the parent screen, clearing the screens above it, and finishes this one.
		myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(myIntent);
		finish();
	}
	
	private boolean checkPermission() {
		int result = ContextCompat.checkSelfPermission(sound_files_poly_4_part_4_english_activity_track_95.this,
				WRITE_EXTERNAL_STORAGE);
		return result==PackageManager.PERMISSION_GRANTED;
	}
	
	private void requestPermission() {
		ActivityCompat.requestPermissions(this, new String[]{WRITE_EXTERNAL_STORAGE},
				PERMISSION_REQUEST_CODE);
	}
	
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Only this screen's request code is handled; an empty result array, as from an
		// interrupted request, counts as a denial and shows a prompt.
		switch (requestCode) {
			case PERMISSION_REQUEST_CODE:
				if (grantResults.length>0 && grantResults[0]==PackageManager
						.PERMISSION_GRANTED) {
					startDownload(ViewURL);
					
				} else {
					Toast.makeText(sound_files_poly_4_part_4_english_activity_track_95.this, R.string.allow_please, Toast.LENGTH_SHORT).show();
				}
				break;
		}
	}
	
	/**
	 * Initializes the Audience Network SDK, builds a 50-dp banner whose placement id comes from a
	 * string resource, adds it to the ad container and requests an ad.
	 */
	private void ads() {
		AudienceNetworkAds.initialize(sound_files_poly_4_part_4_english_activity_track_95.this);
		ad_view_container = findViewById(R.id.ad_view_container);
		adView = new AdView(sound_files_poly_4_part_4_english_activity_track_95.this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
		// Find the Ad Container
		// Add the ad view to your activity layout
		FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
		adContainer.addView(adView);
		// Initiate a generic request to load it with an ad
		adView.loadAd();
		
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		// Buttons hidden when the storage screen was opened are shown again.
		if (listen_online.getVisibility() == View.INVISIBLE) {
			download_mp3_btn.setVisibility(View.VISIBLE);
			open_mp3_storage.setVisibility(View.VISIBLE);
			// Listen online comes back only if no online player was ever built, since once it
			// exists the online controls take its place.
			listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
			// The play-downloaded button is restored only when the file is actually on disk.
			if (file2.exists()) {
				listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
			}
		}
		if (adView!=null) adView.loadAd();
	}
	@Override
	protected void onResume() {
		super.onResume();
		// The banner is reloaded each time the screen returns to the foreground.
		if (adView!=null) adView.loadAd();
	
	}
	@Override
	protected void onPause() {
		super.onPause();
		// Clearing the start flag stops a stream that is still preparing from starting playback
		// while the screen is away; both play icons are reset so they match the paused players.
		open_mp3_storage.setVisibility(View.VISIBLE);
		if (mediaPlayer_online !=null) {
			start_online_when_prepared = false;
			if (mediaPlayer_online.isPlaying()) {
				mediaPlayer_online.pause();
			}
			imagePlayPause.setImageResource(R.drawable.play);
		}
		if (mediaPlayer_offline !=null) {
			imagePlayPause_offline.setImageResource(R.drawable.play);
			if (mediaPlayer_offline.isPlaying()) {
				mediaPlayer_offline.pause();
			}
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pending refreshes are removed before release so no queued runnable calls into a released
		// player.
		handler.removeCallbacks(updater);
		handler_offline.removeCallbacks(updater_offline);
		// the online player exists only after "listen online" was used
		if (mediaPlayer_online != null) mediaPlayer_online.release();
		// The offline player is created in onCreate, so it is released without a null check.
		mediaPlayer_offline.release();
		if (adView!=null) adView.destroy();
	}
}
