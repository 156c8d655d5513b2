/*
 * Plays one mp3 track either by streaming it from a remote URL or from a copy saved in the public
 * Documents folder, and fetches that copy through the system DownloadManager. Each mode has its
 * own MediaPlayer, Handler and updater Runnable. Each player is prepared asynchronously, and its
 * prepared callback fills in the total time and starts a once-per-second loop that moves a 0–100
 * seek bar and the elapsed-time text. The offline player is built in onCreate; the online player
 * is built only when the listen-online button is pressed. A download-complete broadcast rebuilds
 * the offline player from the new file, and the lifecycle methods pause or release both players.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_9_folder.sounds.English_part_3;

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

public  class sound_files_poly_9_part_3_english_activity_track_83 extends AppCompatActivity {

	/**
	 * Remote source: the online player streams it, and startDownload enqueues the same address.
	 */
	String ViewURL="https://drive.google.com/uc?export=download&id=1DPZW6bqPpXK6gEHwLHfJN7XHYWZIGzrv";
	/**
	 * Relative File used only as a name: its string form is the on-screen title, the download file
	 * name and the last part of offline_URL.
	 */
	File file = new File ("poly 9  English track 83.mp3");

	private TextView textCurrentTime_offline, textTotalDuration_offline;
	public long currentDuration,CurrentDuration_offline;
	public int playPosition, PlayPosition_offline_int;
	private MediaPlayer mediaPlayer_offline, mediaPlayer_online;
	/**
	 * Set by the listen-online click while the new player is still preparing; onPrepared starts
	 * playback and clears it, and onPause clears it so a prepare that finishes later starts
	 * nothing.
	 */
	private boolean start_online_when_prepared;
	private SeekBar PlayerSeekBar_offline, playerSeekBar;
	private ImageView imagePlayPause,imagePlayPause_offline;
	private TextView  textCurrentTime, textTotalDuration, file_name;
	private ProgressBar progressBar;
	public SeekBar seekBar;
	public SeekBar seekBar_offline;

	/**
	 * Must point where startDownload saves (public Documents directory plus the same name),
	 * because the offline player and the exists() checks read this path.
	 */
	File offline_URL = new File(Environment.getExternalStorageDirectory()+"/Documents/"+file);
	String  description="";
	Button download_mp3_btn,listen_current_downloaded_mp3,listen_online,open_mp3_storage;
	/**
	 * Created while the activity is constructed on the main thread, so the posted updaters run
	 * there and may touch views.
	 */
	private final Handler handler = new Handler();
	private final Handler handler_offline = new Handler();
	/**
	 * Echoed back to onRequestPermissionsResult, which acts only on this code.
	 */
	private static final int PERMISSION_REQUEST_CODE = 1;
	FrameLayout ad_view_container;
	private AdView adView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sound_files_main_screen_activity);
		file_name=findViewById(R.id.file_name_online_offline_screen);
		listen_current_downloaded_mp3 = findViewById(R.id.listen_current_downloaded_mp3_btn);
		download_mp3_btn =findViewById(R.id.download_mp3_btn);
		listen_online =findViewById(R.id.listen_online);
		open_mp3_storage = findViewById(R.id.open_mp3_storage);
		imagePlayPause =findViewById(R.id.imagePlayPause);
		imagePlayPause_offline =findViewById(R.id.imagePlayPause_offline);
		textCurrentTime =findViewById(R.id.textCurrentTime);
		textCurrentTime_offline =findViewById(R.id.textCurrentTime_offline);
		textTotalDuration =findViewById(R.id.textTotalDuration);
		textTotalDuration_offline=findViewById(R.id.textTotalDuration_offline);
		playerSeekBar=findViewById(R.id.playerSeekBar);

		PlayerSeekBar_offline=findViewById(R.id.PlayerSeekBar_offline);

		getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);

		ActionBar actionBar = getActionBar();
		if (actionBar != null) {    actionBar.hide();}
		progressBar = findViewById(R.id.progressbar);
		// At start only the download, listen-online and open-storage buttons stay visible; player
		// controls appear once a mode is chosen.
		progressBar.setVisibility(ProgressBar.GONE);
		imagePlayPause.setVisibility(ProgressBar.GONE);
		imagePlayPause_offline.setVisibility(ProgressBar.GONE);
		textCurrentTime.setVisibility(TextView.GONE);
		textCurrentTime_offline.setVisibility(TextView.GONE);
		textTotalDuration.setVisibility(TextView.GONE);
		textTotalDuration_offline.setVisibility(TextView.GONE);
		playerSeekBar.setVisibility(ProgressBar.GONE);
		PlayerSeekBar_offline.setVisibility(ProgressBar.GONE);
		listen_current_downloaded_mp3.setVisibility(ProgressBar.GONE);
		imagePlayPause.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// mediaPlayer_online exists by the time this button can be pressed, because the
				// button becomes visible only in the listen-online click, after the player is
				// built.
				if (mediaPlayer_online.isPlaying()) {
					handler.removeCallbacks(updater);
					mediaPlayer_online.pause();
					imagePlayPause.setImageResource(R.drawable.play);
					download_mp3_btn.setVisibility(Button.VISIBLE);
					open_mp3_storage.setVisibility(Button.VISIBLE);


				} else {
					// While the flag is set, the player has not finished preparing, and calling
					// start() then is an illegal MediaPlayer state; onPrepared starts it instead.
					if (!start_online_when_prepared) {
						mediaPlayer_online.start();
					}
					imagePlayPause.setImageResource(R.drawable.pause);
					download_mp3_btn.setVisibility(Button.GONE);
					open_mp3_storage.setVisibility(Button.GONE);
					// Restarts the one-second tick loop; updateSeekBar posts the next tick only if
					// the player is actually playing.
					updateSeekBar();
				}
			}
		});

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

				seekBar = (SeekBar) v;
				// Maps the 0–100 progress to milliseconds, dividing before multiplying: for a
				// duration of 185,050 ms and progress 40, 1,850 × 40 = 74,000 ms. Returning false
				// lets the SeekBar still handle the touch and move its thumb.
				playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
				mediaPlayer_online.seekTo(playPosition);
				textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
				return false;
			}
		});

		PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {

				seekBar_offline= (SeekBar) v;
				// Same percent-to-milliseconds mapping as the online bar, applied to the offline
				// player.
				PlayPosition_offline_int = (mediaPlayer_offline.getDuration()/ 100) * seekBar_offline.getProgress();
				mediaPlayer_offline.seekTo(PlayPosition_offline_int);
				textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
				return false;
			}
		});


		download_mp3_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Without WRITE_EXTERNAL_STORAGE the request is made instead;
				// onRequestPermissionsResult then starts the download if it is granted.
				if (checkPermission()) {

					startDownload(ViewURL);
					listen_online.setVisibility(Button.GONE);
					open_mp3_storage.setVisibility(Button.GONE);
					download_mp3_btn.setVisibility(Button.GONE);
					listen_current_downloaded_mp3.setVisibility(Button.GONE);
					updateSeekBar_offline();

					Toast.makeText(sound_files_poly_9_part_3_english_activity_track_83.this, R.string.please_waite, Toast.LENGTH_LONG).show();

				} else {
					requestPermission();
				}

			}
		});


		listen_online.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Releases any earlier online player and begins an asynchronous prepare. The flag
				// is set afterwards, which still works because onPrepared runs later on the main
				// thread. A freshly built player is not playing, so the usual path is the else
				// branch that shows the pause icon.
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
				imagePlayPause.setVisibility(ImageView.VISIBLE);
				textCurrentTime.setVisibility(TextView.VISIBLE);
				textTotalDuration.setVisibility(TextView.VISIBLE);
				playerSeekBar.setVisibility(SeekBar.VISIBLE);
				download_mp3_btn.setVisibility(Button.GONE);
				listen_online.setVisibility(Button.GONE);
				open_mp3_storage.setVisibility(Button.GONE);
				listen_current_downloaded_mp3.setVisibility(Button.GONE);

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

				// INVISIBLE rather than GONE marks that the storage screen was opened; onRestart
				// tests listen_online for INVISIBLE to bring the buttons back.
				download_mp3_btn.setVisibility(Button.INVISIBLE);
				listen_online.setVisibility(Button.INVISIBLE);
				open_mp3_storage.setVisibility(Button.INVISIBLE);
				listen_current_downloaded_mp3.setVisibility(Button.INVISIBLE);
				Intent intent = new Intent(sound_files_poly_9_part_3_english_activity_track_83.this, Sd__card_mp3__Activity.class);
				startActivity(intent);

			}
		});


		// A maximum of 100 makes progress a percentage, which the touch mapping, updateSeekBar and
		// the buffering percent all assume.
		playerSeekBar.setMax(100);
		PlayerSeekBar_offline.setMax(100);

		String s = String.valueOf(file);
		file_name.setText(s);
		// Prepared eagerly so that a file already downloaded can play at once; if the path cannot
		// be read, the IOException branch hides the listen-downloaded button.
		Offline_prepareMediaPlayer();
		ads();

	}

	/**
	 * Toggles offline playback and switches the screen to the offline controls. The online
	 * controls become INVISIBLE and all four buttons GONE. It is reached from the
	 * listen-downloaded button and from startDownload when the file already exists.
	 */
	private void offline_mp3_method()
	{
		progressBar.setVisibility(ProgressBar.INVISIBLE);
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
		imagePlayPause_offline.setVisibility(ImageView.VISIBLE);
		textCurrentTime_offline.setVisibility(TextView.VISIBLE);
		textTotalDuration_offline.setVisibility(TextView.VISIBLE);
		PlayerSeekBar_offline.setVisibility(SeekBar.VISIBLE);
		imagePlayPause.setVisibility(ImageView.INVISIBLE);
		textCurrentTime.setVisibility(TextView.INVISIBLE);
		textTotalDuration.setVisibility(TextView.INVISIBLE);
		playerSeekBar.setVisibility(SeekBar.INVISIBLE);
		download_mp3_btn.setVisibility(Button.GONE);
		listen_online.setVisibility(Button.GONE);
		open_mp3_storage.setVisibility(Button.GONE);
		listen_current_downloaded_mp3.setVisibility(Button.GONE);

	}

	private void Offline_prepareMediaPlayer() {

		// The pending updater is removed before release so no tick reads a released player.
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
					// Shows the total time only; updateSeekBar_offline does nothing unless
					// playing, so preparing does not start audio.
					textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
					updateSeekBar_offline();

				}
			});
			mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
				@Override
				public void onBufferingUpdate(MediaPlayer mp, int percent) {
					// The buffering percent fits the 0–100 bar directly as secondary progress.
					PlayerSeekBar_offline.setSecondaryProgress(percent);
				}
			});
			mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {

					// Resets the offline UI to zero and re-offers the listen button, then builds a
					// fresh player so the track can be played again.
					PlayerSeekBar_offline.setProgress(0);
					imagePlayPause_offline.setImageResource(R.drawable.play);
					textCurrentTime_offline.setText(R.string.zero);
					textTotalDuration_offline.setText(R.string.zero);
					listen_current_downloaded_mp3.setVisibility(Button.VISIBLE);
					mp.reset();
					progressBar.setVisibility(ProgressBar.INVISIBLE);
					Offline_prepareMediaPlayer();


				}
			});
			mediaPlayer_offline.prepareAsync();

		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			// The local file could not be opened as a data source, so the option to play it is
			// withdrawn.
			listen_current_downloaded_mp3.setVisibility(View.GONE);
		}
	}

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
				public void onPrepared(MediaPlayer mp) {

					// The flag is consumed once, so a later prepare after completion rebuilds the
					// player without auto-starting.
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

					// After the track ends, the online UI is zeroed and a new player is prepared;
					// playback waits for the play button.
					playerSeekBar.setProgress(0);
					imagePlayPause.setImageResource(R.drawable.play);
					textCurrentTime.setText(R.string.zero);
					textTotalDuration.setText(R.string.zero);
					mp.reset();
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
	 * Progress is position over duration as a float percentage: 74,000 of 185,000 ms gives 0.4 ×
	 * 100 = 40. The float cast avoids integer division giving 0. The loop ends by itself once
	 * playback stops, because nothing is reposted.
	 */
	private void updateSeekBar() {
		if (mediaPlayer_online.isPlaying()) {
			playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
			// Schedules the updater one second ahead; pausing also removes any pending post so no
			// stale tick fires.
			handler.postDelayed(updater, 1000);
		}

	}

	private void updateSeekBar_offline() {
		if (mediaPlayer_offline.isPlaying()) {

			// Same float percentage as the online bar; the loop again runs only while the offline
			// player plays.
			PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
			handler_offline.postDelayed(updater_offline, 1000);
		}

	}

	private final Runnable updater = new Runnable() {
		@Override
		public void run() {
			// updateSeekBar reposts this Runnable, so each tick schedules the next one before
			// refreshing the time text.
			updateSeekBar();
			currentDuration = mediaPlayer_online.getCurrentPosition();
			textCurrentTime.setText(milliSecondToTimer(currentDuration));
		}

	};

	private final Runnable updater_offline = new Runnable() {
		@Override
		public void run() {
			// Mirrors the online updater for the offline player and its own Handler.
			updateSeekBar_offline();
			CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
			textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
		}

	};


	private String milliSecondToTimer(long milliSecond) {

		String timerString = "";
		String secondString;

		// Splits the milliseconds into hours, minutes and seconds: 3,725,000 ms gives 1 h, 125,000
		// ms left, which is 2 min and 5 s, shown as "1:2:05".
		int hour = (int) (milliSecond / (1000 * 60 * 60));
		int minute = (int) (milliSecond % (1000 * 60 * 60)) / (1000 * 60);

		int second = (int) ((milliSecond % (1000 * 60 * 60)) % (1000 * 60) / 1000);
		if (hour > 0) {
			timerString = hour + ":";

		}
		// Only seconds are zero-padded and the hour part appears only when nonzero: 74,000 ms
		// formats as "1:14".
		if (second < 10) {
			secondString = "0" + second;
		} else {
			secondString = "" + second;
		}
		timerString = timerString + minute + ":" + secondString;
		return timerString;
	}

	/**
	 * When the file is already in Documents, nothing is enqueued and it is played instead.
	 * Otherwise the request is enqueued, its id is kept and a completion receiver is registered.
	 */
	public void startDownload(String url) {

		DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
		Uri uri = Uri.parse(url);
		DownloadManager.Request request = new DownloadManager.Request(uri);
		request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

		if (offline_URL.exists()) {
			Toast.makeText(sound_files_poly_9_part_3_english_activity_track_83.this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
			offline_mp3_method();
		}

		else {
			progressBar.setVisibility(ProgressBar.VISIBLE);

			Toast.makeText(sound_files_poly_9_part_3_english_activity_track_83.this, R.string.please_waite, Toast.LENGTH_LONG).show();
			request.setDescription(getString(R.string.description));
			request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE |DownloadManager.Request.NETWORK_WIFI);
			// Saves under the same Documents path that offline_URL reads, so the offline player
			// finds the file after completion.
			request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
			// The id lets onComplete ignore completion broadcasts for other downloads.
			downloadId = downloadManager.enqueue(request);

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				// Listens for the system broadcast sent when any download completes.
				registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
			}
		}
	}


	/**
	 * Holds -1 until a download is enqueued; onComplete compares each broadcast's id with it.
	 */
	private long downloadId = -1;

	BroadcastReceiver onComplete = new BroadcastReceiver() {

		@Override
		public void onReceive(Context ctxt, Intent intent) {
			// The broadcast covers every download on the device, so ids that differ are skipped.
			if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
				return;
			}

			Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
			download_mp3_btn.setVisibility(Button.INVISIBLE);
			progressBar.setVisibility(ProgressBar.INVISIBLE);
			open_mp3_storage.setVisibility(Button.VISIBLE);
			listen_current_downloaded_mp3.setVisibility(Button.VISIBLE);
			updateSeekBar_offline();
			// Rebuilds the offline player so it reads the file that now exists, replacing the
			// instance built before the download.
			Offline_prepareMediaPlayer();

		}
	};

	/**
	 * Returns to the track-list activity with CLEAR_TOP and finishes this one; onDestroy then
	 * stops the tick loops and releases the players.
	 */
	@Override
	public void onBackPressed() {
		// Create the next screen from the intent
		Intent intent = new Intent(this, sound_poly_9_part_3_english_activity.class);
		// Only the online player is paused here.
		if(mediaPlayer_online!=null&&mediaPlayer_online.isPlaying()){
			mediaPlayer_online.pause();}

		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
	}

	private boolean checkPermission() {
		// Only the write-storage permission is checked, because the download targets the public
		// Documents directory.
		int result = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		return result == PackageManager.PERMISSION_GRANTED;
	}

	private void requestPermission() {
		ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
	}

	// This callback will assist you on the request permission result when the request is accepted or denied
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		if (requestCode == PERMISSION_REQUEST_CODE) {
			// An empty result array is treated like a denial.
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				startDownload(ViewURL);

			} else {
				Toast.makeText(sound_files_poly_9_part_3_english_activity_track_83.this, R.string.allow_please, Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		handler.removeCallbacks(updater);
		handler_offline.removeCallbacks(updater_offline);
		// the online player exists only after "listen online" was pressed
		if (mediaPlayer_online != null) { mediaPlayer_online.release();}
		// No null check is needed here because onCreate always builds the offline player.
		mediaPlayer_offline.release();
		if (adView != null) { adView.destroy();}
	}

	/**
	 * Initializes the ad SDK, creates a 50-dp banner whose placement id comes from a string
	 * resource, adds it to the container and requests an ad.
	 */
	private void ads() {

		AudienceNetworkAds.initialize(this);
		ad_view_container = (FrameLayout) findViewById(R.id.ad_view_container);
		adView = new AdView(this,getString(R.string.facebook_banner),AdSize.BANNER_HEIGHT_50);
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
			// listen_online is offered again only if no online player has been built yet; once one
			// exists, its controls stay in use.
			listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
			// The listen-downloaded option returns only when the file is present on storage.
			if (offline_URL.exists()) {
				listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
			}
		}
		// onResume runs right after onRestart, so both load calls run on a restart.
		if (adView != null) { adView.loadAd();}
	}

	@Override
	protected void onResume() {   super.onResume();
		if (adView != null) { adView.loadAd();}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (mediaPlayer_online!= null) {

			// Clearing the flag keeps a prepare that finishes while the screen is hidden from
			// starting audio.
			start_online_when_prepared = false;
			if (mediaPlayer_online.isPlaying()) {
				mediaPlayer_online.pause();
			}
			// The play icon and storage button are restored so the paused state matches the
			// controls when the user returns.
			open_mp3_storage.setVisibility(Button.VISIBLE);
			imagePlayPause.setImageResource(R.drawable.play);
		}
		if (mediaPlayer_offline!= null) {
			// The offline player is paused but kept, so playback resumes from the same position.
			imagePlayPause_offline.setImageResource(R.drawable.play);
			if (mediaPlayer_offline.isPlaying()) {
				mediaPlayer_offline.pause();
			}
		}
	}

}
