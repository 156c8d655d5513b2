/*
 * Shows one PDF book and offers four actions: read it online in the embedded WebView, download it
 * once into the public Documents folder through the system DownloadManager, open the saved copy in
 * an external PDF app, or go to a separate storage screen. startDownload either hands an existing
 * copy to view_offline_method or queues a download, stores its id in downloadId and registers
 * onComplete. When that download finishes, onComplete restores the buttons and opens the file.
 * Button visibility is the state the handlers share. A banner ad is created in onCreate and
 * released in onDestroy.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_10_wezhaiy_folder.books.badini;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.dralemex.currencyandotherconverters.R;
import com.dralemex.currencyandotherconverters.Sd__card_mp3__Activity;

import java.io.File;

public class kteby_poly_10_wezhaiy_kurdish_badini_activity extends AppCompatActivity {
  // banner
  private AdView adView;

  /**
   * Handlers hide these buttons while an action runs; onComplete shows all four again after a
   * download, and onRestart shows three of them after the storage screen.
   */
  Button view_btn_online, open_storage, view_current_downloaded_mp3_btn, download_btn;

  /**
   * Page loaded into the WebView for online reading; it names the same remote file id as
   * downloadURL, so pointing the screen at another book means changing both.
   */
  String ViewURL =
      "https://drive.google.com/file/d/19tZwWhPTNNPtG_5_Foev7fvkA7HKzaod/view?usp=drivesdk";
  /**
   * Direct-download form of the same file, passed to DownloadManager by the download button.
   */
  String downloadURL =
      "https://drive.google.com/uc?export=download&id=19tZwWhPTNNPtG_5_Foev7fvkA7HKzaod";
  private ProgressBar progressBar;
  ProgressDialog pDialog;
  WebView webView;
  /**
   * Only the bare name is used: it becomes the DownloadManager destination name and is appended to
   * the Documents path in file_offline.
   */
  File file = new File("\u06a9\u062a\u06ce\u0628\u0627 \u0643\u0648\u0631\u062f\u0649.pdf");
  /**
   * Absolute path where the download lands: external storage root + "/Documents/" + the name that
   * startDownload gives to setDestinationInExternalPublicDir. The existence checks only find the
   * download if these two paths stay in step.
   */
  File file_offline =
      new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);

  private final Handler handler = new Handler();

    /**
     * Set only when the storage screen is launched, so onRestart restores the buttons after that
     * return and not after every restart.
     */
    private boolean storage_opened;

  @SuppressLint("SetJavaScriptEnabled")
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The layout must be set before the findViewById calls below, or they return null.
    setContentView(R.layout.view_download);
    webView = findViewById(R.id.webView);
    getWindow()
        .getDecorView()
        .setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN); // full screen
    // getActionBar returns the framework bar, which can be null under an AppCompat theme, hence
    // the check.
    ActionBar actionbar = getActionBar();
    if (actionbar != null) {
      actionbar.hide();
    }

    // banner
    AudienceNetworkAds.initialize(this);
    // The placement id comes from a string resource; the view is added to its container, then
    // loaded, and destroyed in onDestroy.
    adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
    FrameLayout adContainer = findViewById(R.id.ad_view_container);
    adContainer.addView(adView);
    adView.loadAd();

    progressBar = findViewById(R.id.progressbar);
    // Hidden until a download is queued; onComplete and view_offline_method hide it again.
    progressBar.setVisibility(View.INVISIBLE);
    download_btn = findViewById(R.id.download_book_btn);
    view_btn_online = findViewById(R.id.view_btn);
    webView = findViewById(R.id.webView);
    open_storage = findViewById(R.id.open_book_storage);
    view_current_downloaded_mp3_btn = findViewById(R.id.view_current_downloaded_mp3_btn);
    // Opens the saved copy if present, otherwise view_offline_method shows a not-found toast.
    view_current_downloaded_mp3_btn.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            view_offline_method();
          }
        });

    download_btn.setOnClickListener(
        new View.OnClickListener() {
          @RequiresApi(api = Build.VERSION_CODES.KITKAT)
          @Override
          public void onClick(View view) {
            startDownload(downloadURL);
          }
        });
    // code to display pdf file online
    view_btn_online.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            // All four buttons are hidden before the page starts loading.
            download_btn.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            Toast.makeText(
                    kteby_poly_10_wezhaiy_kurdish_badini_activity.this,
                    R.string.please_waite,
                    Toast.LENGTH_SHORT)
                .show();
            // JavaScript is turned on just before loading; the lint warning for it is suppressed
            // on onCreate.
            webView.getSettings().setJavaScriptEnabled(true);
            pDialog = new ProgressDialog(kteby_poly_10_wezhaiy_kurdish_badini_activity.this);
            webView.loadUrl(ViewURL);
          }
        });

    open_storage.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            // Three buttons are hidden and the flag is set before the storage screen starts, so
            // onRestart can bring them back when the user returns.
            download_btn.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            storage_opened = true;
            Intent intent =
                new Intent(
                    kteby_poly_10_wezhaiy_kurdish_badini_activity.this,
                    Sd__card_mp3__Activity.class);

            startActivity(intent);
          }
        });
  }

    /**
     * Called when this screen returns from being stopped; clearing the flag means a later restart
     * for another reason leaves visibility unchanged.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }

  /**
   * Hands the saved PDF to any app that handles application/pdf, through a FileProvider content
   * URI with read permission granted. Callers are the offline button, startDownload when the file
   * already exists, and onComplete after a download. If no viewer is installed, the error is only
   * logged.
   */
  public void view_offline_method() {
    File pdfFile = new File(String.valueOf(file_offline));

    // The content URI is built from the fixed provider authority before the existence check, so it
    // is computed even when the file is missing.
    Uri path = FileProvider.getUriForFile(this, "goran.app.provider", pdfFile);
    if (pdfFile.exists()) {

      Intent pdfIntent = new Intent(Intent.ACTION_VIEW);
      pdfIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
      pdfIntent.setDataAndType(path, "application/pdf");
      Log.d("thread, current= ", Thread.currentThread().getName());

      try {
        startActivity(pdfIntent);
      } catch (ActivityNotFoundException e) {
        Log.d("openPdfReaderApps", e.getMessage());
      }
      progressBar.setVisibility(View.INVISIBLE);
    } else {
      // Missing file: only a toast, with no attempt to download.
      Toast.makeText(this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
    }
  }

  /**
   * The request is built on every call but enqueued only when no saved copy exists, so one tap
   * never produces a duplicate file.
   */
  @RequiresApi(api = Build.VERSION_CODES.KITKAT)
  public void startDownload(String downloadURL) {
    DownloadManager downloadManager =
        (DownloadManager) this.getSystemService(Context.DOWNLOAD_SERVICE);
    Uri uri = Uri.parse(downloadURL);
    DownloadManager.Request request = new DownloadManager.Request(uri);
    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
    // An existing copy is opened directly instead of being downloaded again.
    if (file_offline.exists()) {
      Toast.makeText(kteby_poly_10_wezhaiy_kurdish_badini_activity.this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
      view_offline_method();
    } else {
      view_btn_online.setVisibility(View.INVISIBLE);
      open_storage.setVisibility(View.INVISIBLE);
      download_btn.setVisibility(View.INVISIBLE);
      view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);

      // The progress bar stays visible until onComplete receives this download's id.
      progressBar.setVisibility(View.VISIBLE);
      Toast.makeText(
              kteby_poly_10_wezhaiy_kurdish_badini_activity.this,
              R.string.please_waite,
              Toast.LENGTH_LONG)
          .show();
      request.setDescription(getString(R.string.description));
      // Allows either Wi-Fi or mobile data.
      request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
      // Saves to public Documents under the same name as file_offline, which the later existence
      // checks rely on.
      request.setDestinationInExternalPublicDir(
          Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
      // This id is kept so onComplete can ignore completions of other downloads.
      downloadId = downloadManager.enqueue(request);
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
        // The receiver is registered after the enqueue, each time a new download starts.
        registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
      }
    }
  }

  /**
   * Starts at -1, the default also used when reading the broadcast extra; onComplete is registered
   * only after enqueue has replaced it with a real id.
   */
  private long downloadId = -1;

  /**
   * The download-complete broadcast is sent for every download, including failed ones. A failed
   * download leaves no file, so view_offline_method then shows its not-found toast.
   */
  BroadcastReceiver onComplete =
      new BroadcastReceiver() {
        public void onReceive(Context ctxt, Intent intent) {
          // Example: if another app's download with id 57 finishes while this screen's id is 42,
          // the handler returns here and changes nothing.
          if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
              return;
          }

          Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
          progressBar.setVisibility(View.INVISIBLE);
          view_btn_online.setVisibility(View.VISIBLE);
          open_storage.setVisibility(View.VISIBLE);
          download_btn.setVisibility(View.VISIBLE);
          view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
          view_offline_method();
        }
      };

  /**
   * Back returns to the parent screen, clearing the screens above it, and finishes this one.
   */
  @SuppressLint("MissingSuperCall")
  @Override
  public void onBackPressed() {

    Intent intent =
        new Intent(kteby_poly_10_wezhaiy_kurdish_badini_activity.this, kteby_poly_10_wezhaiy_badini_main_activity.class);

        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
  }

  @Override
  protected void onDestroy() {
      // adView is null if onCreate stopped before creating it; the view is destroyed before the
      // superclass teardown.
      if (adView != null) {
          adView.destroy();
      }
      super.onDestroy();
  }
}
