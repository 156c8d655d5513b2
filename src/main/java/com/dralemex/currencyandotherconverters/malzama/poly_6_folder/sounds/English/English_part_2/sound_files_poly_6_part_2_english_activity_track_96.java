/*
 * Plays one audio track, either streamed from a remote URL or from a local copy in the external
 * storage Documents folder, and downloads that copy through the system DownloadManager. onCreate
 * wires the buttons, hides the player controls and prepares the offline MediaPlayer at once; the
 * online MediaPlayer is built only when listening online is pressed. Each player has its own
 * Handler and Runnable that refresh a 0–100 seek bar and a time label once a second while it
 * plays, and both use milliSecondToTimer for display. A download first checks the storage-write
 * permission, and its completion broadcast prepares the offline player again and shows the
 * listen-to-downloaded button. Lifecycle callbacks pause both players, restore the buttons hidden
 * by the storage screen, reload the banner ad and release the players on destroy.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_6_folder.sounds.English.English_part_2;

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

/**
 * Keeps two parallel sets of player, seek bar, labels, Handler and Runnable; the ones suffixed
 * _offline belong to the local file, the others to the stream.
 */
public class sound_files_poly_6_part_2_english_activity_track_96 extends AppCompatActivity {
// online starts :-

	private MediaPlayer mediaPlayer_online;
	/**
	 * Set by the listen-online button so that onPrepared starts playback once asynchronous
	 * preparation ends, and cleared there and in onPause. While it is true the play/pause button
	 * does not call start, because MediaPlayer does not allow start on a player that is still
	 * preparing.
	 */
	private boolean start_online_when_prepared;
	/**
	 * Created while the activity is constructed on the main thread, so the updater it posts runs
	 * there and may touch views.
	 */
	private  final  Handler handler = new Handler();
	private SeekBar playerSeekBar ;
	/**
	 * Seek target in milliseconds, derived from the seek bar percentage in the touch listener.
	 */
	public  int playPosition;
	private TextView textCurrentTime, textTotalDuration;
	public SeekBar seekBar;
	/**
	 * Holds the last read playback position in milliseconds, not the track length.
	 */
	public long currentDuration;
//offline

	Button download_mp3_btn,listen_online,open_mp3_storage;
	/**
	 * Matched in onRequestPermissionsResult to recognise the answer to requestPermission.
	 */
	private static final int PERMISSION_REQUEST_CODE = 1;
	private ProgressBar progressBar;

	Button listen_current_downloaded_mp3;
	private TextView file_name;
	private MediaPlayer mediaPlayer_offline;
	private  final  Handler handler_offline = new Handler();
	private SeekBar PlayerSeekBar_offline ;
	public  int PlayPosition_offline_int;
	private TextView textCurrentTime_offline, textTotalDuration_offline;
	public SeekBar seekBar_offline;
	public long CurrentDuration_offline;
	private ImageView imagePlayPause,imagePlayPause_offline;

	// Sound link
	String 	ViewURL= "https://drive.google.com/uc?export=download&id=1PJJKKw9WZQUuch1aa9oVC98AgzJgkQuG";

	/**
	 * Used only for its name: its string form is the on-screen label, the download file name and
	 * the last part of offline_URL.
	 */
	File file  = new File("poly 6  English track 96.mp3");
	/**
	 * Resolved when the activity is constructed, as the external storage root plus /Documents/
	 * plus the file name, matching the Documents destination set in startDownload, so exists()
	 * tells whether the track is already on the device.
	 */
	File offline_URL = new File(Environment.getExternalStorageDirectory()+"/Documents/"+file);
	String description = "";

	private AdView adView;
	FrameLayout ad_view_container;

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


		// for full screen
		getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
		// to hide actionbar
		ActionBar actionBar = getActionBar();
		// getActionBar returns the framework action bar, which can be null under an
		// AppCompatActivity, so it is checked before hiding.
		if (actionBar != null)
		{
			actionBar.hide();

		}

		progressBar = findViewById(R.id.progressbar);
		progressBar.setVisibility(View.GONE);
		// hide images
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
			@Override
			public void onClick(View v) {
				// Pausing removes the pending updater so the seek bar stops; resuming shows the
				// pause icon, hides the download and storage buttons, and restarts the update loop
				// through updateSeekBar.
				if (mediaPlayer_online.isPlaying()) {
					handler.removeCallbacks(updater);
					mediaPlayer_online.pause();
					imagePlayPause.setImageResource(R.drawable.play);
					download_mp3_btn.setVisibility(View.VISIBLE);
					open_mp3_storage.setVisibility(View.VISIBLE);

				} else {
					// While the stream is still preparing, starting is left to onPrepared; the
					// icon still flips to pause.
					if (!start_online_when_prepared) {
						mediaPlayer_online.start();
					}
					imagePlayPause.setImageResource(R.drawable.pause);
					download_mp3_btn.setVisibility(View.GONE);
					open_mp3_storage.setVisibility(View.GONE);
					// updateSeekBar schedules nothing unless the player is playing, so when
					// preparation is still pending, onPrepared calls it again.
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
				// The duration is divided by 100 first, in integers: a 185,000 ms track at
				// progress 40 gives 1,850 × 40 = 74,000 ms. Returning false leaves the touch to
				// the SeekBar, so its thumb still moves; this runs on every touch event, including
				// down, move and up.
				playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
				mediaPlayer_online.seekTo(playPosition);
				textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
				return false;
			}
		});

		PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				seekBar_offline = (SeekBar) v;
				// Same percentage-to-milliseconds seek as the online bar, applied to the local
				// file's player.
				PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
				mediaPlayer_offline.seekTo(PlayPosition_offline_int);
				textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
				return false;
			}
		});

		download_mp3_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// startDownload either plays an existing local copy or enqueues a new download.
				// The updateSeekBar_offline call only schedules updates if the offline player is
				// already playing.
				if (checkPermission())
				{
					startDownload(ViewURL);
					listen_online.setVisibility(View.GONE);
					open_mp3_storage.setVisibility(View.GONE);
					download_mp3_btn.setVisibility(View.GONE);
					listen_current_downloaded_mp3.setVisibility(View.GONE);
					updateSeekBar_offline();

					Toast.makeText(sound_files_poly_6_part_2_english_activity_track_96.this, R.string.please_waite, Toast.LENGTH_LONG).show();
				}
				else
				{
					// The answer arrives in onRequestPermissionsResult, which calls startDownload
					// when permission is granted.
					requestPermission();
				}
			}
		});
// online listener
		listen_online.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each press releases any earlier online player and builds a fresh one. The new
				// player is still preparing, so isPlaying is false, the else branch shows the
				// pause icon, and onPrepared starts playback because the flag is set.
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

				// show images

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
				offline_mp3_method();
			}
		});

		open_mp3_storage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// INVISIBLE rather than GONE is the marker onRestart looks for to bring these
				// buttons back after returning from the storage screen.
				download_mp3_btn.setVisibility(View.INVISIBLE);
				listen_online.setVisibility(View.INVISIBLE);
				open_mp3_storage.setVisibility(View.INVISIBLE);
				listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);

				Intent intent = new Intent(sound_files_poly_6_part_2_english_activity_track_96.this,Sd__card_mp3__Activity.class);
				startActivity(intent);

			}
		});
		// seek bar
		playerSeekBar.setMax(100);
		PlayerSeekBar_offline.setMax(100);

		String file_namme = String.valueOf(file);
		file_name.setText(file_namme);
		// offline media player
		Offline_prepareMediaPlayer();


		ads();

	}



	/**
	 * Toggles playback of the local file and switches the screen to the offline controls, hiding
	 * the online controls and the action buttons. It expects mediaPlayer_offline to have finished
	 * preparing.
	 */
	private void offline_mp3_method()
	{

		progressBar.setVisibility(View.INVISIBLE);
		if (mediaPlayer_offline.isPlaying()) {
			handler_offline.removeCallbacks(updater_offline);
			mediaPlayer_offline.pause();
			imagePlayPause_offline.setImageResource(R.drawable.play);
			// The player is paused at this point, so this call finds isPlaying false and schedules
			// nothing.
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
	 * The previous player's pending updater is removed before release, so no queued update reads
	 * from a released player.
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
			mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));
			mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener()
			{
				@Override
				public void onPrepared(MediaPlayer mp)
				{
					textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
					updateSeekBar_offline();

				}
			});
			mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
				@Override
				public void onBufferingUpdate(MediaPlayer mp, int i) {
					PlayerSeekBar_offline.setSecondaryProgress(i);

				}
			});
			mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					// On completion the UI is reset and a new player is prepared from the same
					// file, so the listen button can play it again from the start.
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
			// The offline player is only prepared here, not started. onPrepared fills in the
			// duration, and playback waits for a button press. An IOException from setDataSource
			// hides the listen-to-downloaded button below, and the player is left unprepared.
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
			listen_current_downloaded_mp3.setVisibility(View.GONE);
		}

	}


	/**
	 * Same build-and-prepare steps as the offline player, for the remote URL; called by the
	 * listen-online button and again from onCompletion.
	 */
	private void Online_prepareMediaPlayer()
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
			mediaPlayer_online.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
				@Override
				public void onPrepared(MediaPlayer mp) {
					// The flag is cleared here, so the preparation started after completion does
					// not autoplay and just shows the duration.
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
				public void onBufferingUpdate(MediaPlayer mp, int i) {
					playerSeekBar.setSecondaryProgress(i);

				}
			});
			mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					playerSeekBar.setProgress(0);
					imagePlayPause.setImageResource(R.drawable.play);
					textCurrentTime.setText(R.string.zero);
					textTotalDuration.setText(R.string.zero);
					mp.reset();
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
		{}
	}


	/**
	 * Progress is the played fraction times 100: 45,000 ms of 180,000 ms gives 0.25 × 100 = 25.
	 * The float cast keeps the division from truncating to 0. The next tick is posted only while
	 * playing, so the loop ends by itself on pause or completion.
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
	 * Each tick calls updateSeekBar first, which posts the next tick, and then writes the current
	 * position to the time label.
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
	 * Same once-a-second loop as updater, driven by updateSeekBar_offline for the local file.
	 */
	private final Runnable updater_offline = new Runnable() {
		@Override
		public void run() {
			updateSeekBar_offline();
			CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
			textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
		}
	};

	// CONVERT TIME UNITS

	private String milliSecondToTimer(long milliSecond)
	{
		// Output is m:ss, or h:m:ss past an hour, with only seconds zero-padded: 65,000 ms gives
		// 1:05, and 3,725,000 ms gives hours 1, minutes 2, seconds 5, so 1:2:05.
		String timerString = "";
		String secondsString;
		int hours = (int) (milliSecond / (1000 * 60 * 60));
		int minutes = (int) ((milliSecond % (1000 * 60 * 60)) / (1000 * 60));
		int seconds = (int) (((milliSecond % (1000 * 60 * 60)) % (1000 * 60)) / 1000);

		if (hours > 0) {
			timerString = hours + ":";
		}

		if (seconds < 10) {
			secondsString = "0" + seconds;
		} else {
			secondsString = "" + seconds;
		}

		timerString = timerString + minutes + ":" + secondsString;
		return timerString;
	}
	/**
	 * If the local copy already exists it is played through offline_mp3_method and nothing is
	 * enqueued; otherwise the download is queued, its id kept, and the completion receiver
	 * registered.
	 */
	public void  startDownload(String Url)
	{


		DownloadManager downloadManager = (DownloadManager)getSystemService(Context.DOWNLOAD_SERVICE);

		Uri Download_Uri = Uri.parse(Url);
		DownloadManager.Request request = new DownloadManager.Request(Download_Uri);

		request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

		if (offline_URL.exists())
		{
			Toast.makeText(sound_files_poly_6_part_2_english_activity_track_96.this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
			offline_mp3_method();
		}
		else
			{
				progressBar.setVisibility(View.VISIBLE);

				Toast.makeText(sound_files_poly_6_part_2_english_activity_track_96.this, R.string.please_waite, Toast.LENGTH_LONG).show();

				request.setDescription(getString(R.string.description));

				//Restrict the types of networks over which this download may proceed
				request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);

				//Set the local destination for the downloaded file to the public Documents directory
				request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));

				// enqueue returns at once; the file only appears once the system finishes, which
				// the broadcast registered below reports.
				downloadId = downloadManager.enqueue(request);

				// On API levels below 19 the receiver is not registered, so this screen gets no
				// completion notice.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
				{
				// This reacts only to the ACTION_DOWNLOAD_COMPLETE broadcast whose id matches the
				// download id returned by enqueue.
				registerReceiver(onComplete,new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));

				}

			}
	}


	/**
	 * Stays -1 until a download is enqueued.
	 */
	private long downloadId = -1;

	BroadcastReceiver onComplete = new BroadcastReceiver()
	{
		@Override
		public void onReceive(Context ctxt, Intent intent)
		{
			if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
				return;
			}
			// For the matching download, the progress bar and download button are hidden, the
			// listen-to-downloaded button is shown, and the offline player is prepared again now
			// that the file exists.
			Toast.makeText(ctxt, R.string.finished,Toast.LENGTH_LONG).show();

			download_mp3_btn.setVisibility(View.INVISIBLE);
			progressBar.setVisibility(View.INVISIBLE);
			open_mp3_storage.setVisibility(View.VISIBLE);
			listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
			updateSeekBar_offline();
			Offline_prepareMediaPlayer();
		}
	};
	//method to go back to activity
	@Override
	public void onBackPressed() {
		Intent intent = new Intent(sound_files_poly_6_part_2_english_activity_track_96.this, sound_poly_6_part_2_english_activity.class);
		// check if the música is playing to pause it
		if (mediaPlayer_online != null && mediaPlayer_online.isPlaying()) {
			mediaPlayer_online.pause();
		}
		// Back returns to the parent screen, clearing the screens above it, and finishes this one.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
	}
	// permission

	private boolean checkPermission() {
		// Only downloads are gated by this write permission; online streaming does not check it.
		return ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
	}
	// permission
	private void requestPermission() {
		ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
	}

	// permission
	@Override
	public void onRequestPermissionsResult(int requestCode, final String[] permissions, final int[] grantResults) {
		if (requestCode == PERMISSION_REQUEST_CODE) {
			// Empty results, as when the request is interrupted, are treated as a denial.
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				startDownload(ViewURL);

			} else {
				Toast.makeText(sound_files_poly_6_part_2_english_activity_track_96.this, R.string.allow_please, Toast.LENGTH_SHORT).show();
			}
		}
	}



	private void ads()
	{
		// The ad SDK is initialised before the banner is built; the placement id comes from a
		// string resource.
		AudienceNetworkAds.initialize(this);
		ad_view_container =(FrameLayout) findViewById(R.id.ad_view_container);
		adView = new AdView(this,   getString(R.string.facebook_banner),AdSize.BANNER_HEIGHT_50);
		FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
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
			// The online button stays hidden if an online player already exists, since its
			// controls were already shown.
			listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
			if (offline_URL.exists()) {
				listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
			}
		}
		// onRestart is followed by onResume, so on return both reload the banner.
		if (adView!=null)
		{
			adView.loadAd();

		}
	}

	@Override
	protected void onResume()
	{
		super.onResume();

		if (adView!=null)
		{
			adView.loadAd();

		}
	}
	@Override
	protected void onPause() {
		super.onPause();
		// stop media player
		open_mp3_storage.setVisibility(View.VISIBLE);
		if (mediaPlayer_online != null) {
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
	protected void onDestroy() {
		super.onDestroy();
		// Pending updates are removed before the players are released, so no queued tick reads a
		// released player.
		handler.removeCallbacks(updater);
		handler_offline.removeCallbacks(updater_offline);
		// the online player only exists once listening online was started
		if (mediaPlayer_online != null) {
			mediaPlayer_online.release();
		}
		// The offline player is created in onCreate, so it is non-null here.
		mediaPlayer_offline.release();

		if (adView!=null)
		{
			adView.destroy();
		}
	}




}
