/*
 * Lets the user read one PDF in one of two ways: load its view page into a WebView, or download it
 * with the system DownloadManager into the public Documents folder and open it in an external PDF
 * app. onCreate sets up the ad banner, hides the progress bar and wires four buttons.
 * startDownload, the onComplete receiver and view_offline_method share the file_offline path, the
 * button visibility and downloadId. A download enqueues a request, stores its id and registers
 * onComplete, which on the matching broadcast restores the buttons and opens the file. Opening the
 * storage screen hides buttons that onRestart shows again on return.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_12_zanisty_halbzhardnUprsyaruWalam;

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
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.dralemex.currencyandotherconverters.R;
import com.dralemex.currencyandotherconverters.Sd__card_mp3__Activity;

import java.io.File;

public class halbzhardni_zindawar_prsyarywzarybapybandakan_salm_poly_12_zanisty extends AppCompatActivity {
  String ViewURL="https://drive.google.com/file/d/14ACbvL2uScnTYP1xFDBpfbyuHtaszzI8/view?usp=drivesdk";
  String downloadURL = "https://drive.google.com/uc?export=download&id=14ACbvL2uScnTYP1xFDBpfbyuHtaszzI8";
  Button download_btn, open_storage, view_btn_online, view_current_downloaded_mp3_btn;
  /**
   * A bare file name with no folder. Its string form builds file_offline and also names the
   * download destination, so the existence check and the download refer to the same file.
   */
  File file = new File("پرسیاری وزاری زیندەزانی بەپێی بەندەکان م.دانا کەریم.pdf");
  File file_offline;
  String description = "";
  WebView webView;
  private AdView adView;
  ProgressDialog pDialog;
  private ProgressBar progressBar;


    /**
     * Set only when the storage screen is launched, so onRestart restores buttons after that
     * screen and not after other pauses, such as returning from a PDF viewer.
     */
    private boolean storage_opened;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.view_download);
    // Documents under the external storage root, the same folder DIRECTORY_DOCUMENTS gives in
    // startDownload.
    file_offline = new File(Environment.getExternalStorageDirectory()
      + "/Documents/" + file);
    webView = findViewById(R.id.webView);
    getWindow().getDecorView().setSystemUiVisibility(
      View.SYSTEM_UI_FLAG_FULLSCREEN);
    ActionBar actionBar = getActionBar();

    // The platform action bar can be null under an AppCompat theme, hence the check.
    if (actionBar != null) {

      actionBar.hide();
    }
    // The SDK is initialized before the banner is created. The banner is added to its container
    // and then loaded.
    AudienceNetworkAds.initialize(this);
    adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

    FrameLayout adContainer = findViewById(R.id.ad_view_container);
    adContainer.addView(adView);
    adView.loadAd();
    progressBar = findViewById(R.id.progressbar);
    // Shown only while startDownload's request runs. onComplete and view_offline_method hide it
    // again.
    progressBar.setVisibility(View.INVISIBLE);
    download_btn = findViewById(R.id.download_book_btn);
    view_btn_online = findViewById(R.id.view_btn);
    webView = findViewById(R.id.webView);
    open_storage = findViewById(R.id.open_book_storage);
    view_current_downloaded_mp3_btn = findViewById(R.id.view_current_downloaded_mp3_btn);
    view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {

        view_offline_method();


      }
    });


    download_btn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Below KitKat a tap does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
          startDownload(downloadURL);
        }
      }
    });


    view_btn_online.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // All four buttons are hidden and this listener never shows them again, leaving the
        // WebView as the content.
        download_btn.setVisibility(View.INVISIBLE);
        view_btn_online.setVisibility(View.INVISIBLE);
        open_storage.setVisibility(View.INVISIBLE);
        view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
        Toast.makeText(halbzhardni_zindawar_prsyarywzarybapybandakan_salm_poly_12_zanisty.this, R.string.please_waite,
          Toast.LENGTH_SHORT).show();
        WebSettings webSettings = webView.getSettings();
        // Enabled before loadUrl so the page's scripts run on the first load.
        webSettings.setJavaScriptEnabled(true);
        pDialog = new ProgressDialog(halbzhardni_zindawar_prsyarywzarybapybandakan_salm_poly_12_zanisty.this);

        webView.loadUrl(ViewURL);
      }
    });


    open_storage.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // The fourth button keeps its visibility because onRestart restores only these three.
        download_btn.setVisibility(View.INVISIBLE);
        view_btn_online.setVisibility(View.INVISIBLE);
        open_storage.setVisibility(View.INVISIBLE);
        storage_opened = true;

        Intent nextActivity = new Intent(halbzhardni_zindawar_prsyarywzarybapybandakan_salm_poly_12_zanisty.this, Sd__card_mp3__Activity.class);
        startActivity(nextActivity);


      }
    });


  }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Cleared first so a later restart from another screen leaves the buttons alone.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }


  final private Handler handler = new Handler();

  public void view_offline_method() {
    File file_offline_current = new File(String.valueOf(file_offline));
    // The viewer receives a content URI from the FileProvider under this authority instead of a
    // raw file path.
    Uri path = FileProvider.getUriForFile(halbzhardni_zindawar_prsyarywzarybapybandakan_salm_poly_12_zanisty.this, "goran.app.provider", file_offline_current);
    if (file_offline_current.exists()) {
      Intent intent = new Intent(Intent.ACTION_VIEW);
      // Without this read grant the receiving app could not open the content URI.
      intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
      intent.setDataAndType(path, "application/pdf");
      Log.d("thread, current= ", Thread.currentThread().getName());
      try {

        startActivity(intent);
      } catch (ActivityNotFoundException e) {

        // With no PDF app installed the failure is only logged, and the user sees no message.
        Log.d("openPdfReaderApps", e.getMessage());
      }
      progressBar.setVisibility(View.INVISIBLE);
    } else
      Toast.makeText(halbzhardni_zindawar_prsyarywzarybapybandakan_salm_poly_12_zanisty.this, R.string.pdf_not_exist,
        Toast.LENGTH_SHORT).show();
  }


  public void startDownload(final String downloadURL) {
    DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
    Uri uri = Uri.parse(downloadURL);
    DownloadManager.Request request = new DownloadManager.Request(uri);
    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

    // If a file is already present, from this run or an earlier one, no download is enqueued and
    // that file is opened instead.
    if (file_offline.exists()) {
      Toast.makeText(halbzhardni_zindawar_prsyarywzarybapybandakan_salm_poly_12_zanisty.this,
        R.string._pdf_exist, Toast.LENGTH_SHORT).show();
      view_offline_method();
    } else {
      // Hiding download_btn keeps a second download from starting while this one runs. onReceive
      // shows all four buttons again.
      view_btn_online.setVisibility(View.INVISIBLE);
      open_storage.setVisibility(View.INVISIBLE);
      download_btn.setVisibility(View.INVISIBLE);
      view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
      progressBar.setVisibility(View.VISIBLE);
      Toast.makeText(halbzhardni_zindawar_prsyarywzarybapybandakan_salm_poly_12_zanisty.this,
        R.string.please_waite, Toast.LENGTH_LONG).show();

      request.setDescription(getString(R.string.description));

      request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
      request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
      // Saved so onComplete can pick this download's broadcast out from the others.
      downloadId = downloadManager.enqueue(request);
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
        // The filter matches every finished download system-wide. onReceive ignores any whose
        // download id is not this screen's.
        registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
      }
    }
  }

  /**
   * Stays -1 until enqueue returns a real id.
   */
  private long downloadId = -1;

  BroadcastReceiver onComplete = new BroadcastReceiver() {
    public void onReceive(Context ctxt, Intent intent) {
      // For example, if enqueue returned 42, a broadcast carrying 41 returns here, while one
      // carrying 42 restores the screen and opens the file.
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


  @Override
  protected void onDestroy() {
      // Frees the banner before the activity is torn down.
      if (adView != null) {
          adView.destroy();
      }
      super.onDestroy();
  }
}
