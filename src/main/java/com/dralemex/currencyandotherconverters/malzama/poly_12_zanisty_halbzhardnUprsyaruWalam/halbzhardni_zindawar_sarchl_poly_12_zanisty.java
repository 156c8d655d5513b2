/*
 * Shows one PDF either online, by loading its view page into a WebView, or offline, by having
 * DownloadManager save it to the public Documents folder and then passing it to a PDF app.
 * onCreate builds the local path, sets up the ad banner and attaches listeners to four buttons.
 * These listeners share the file_offline path, the downloadId and the button visibility with
 * startDownload, onComplete and view_offline_method. The download flow hides the buttons, enqueues
 * a request, records its id and registers onComplete. When the broadcast for that id arrives, the
 * buttons come back and the file opens.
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

public class halbzhardni_zindawar_sarchl_poly_12_zanisty extends AppCompatActivity {
  String ViewURL="https://drive.google.com/file/d/1M_zC5KpUgpNiKYAAYNMQ-Xk3S3B_57_i/view?usp=drivesdk";
  String downloadURL = "https://drive.google.com/uc?export=download&id=1M_zC5KpUgpNiKYAAYNMQ-Xk3S3B_57_i";
  Button download_btn, open_storage, view_btn_online, view_current_downloaded_mp3_btn;
  /**
   * Only a name, without a folder. Its string form is both appended to the Documents path and used
   * as the download file name, so both point to the same file.
   */
  File file = new File("بانکی پرسیارەکانی زیندەزانی - م.ئارام حەسەن.pdf");
  File file_offline;
  String description = "";
  WebView webView;
  private AdView adView;
  ProgressDialog pDialog;
  private ProgressBar progressBar;


    /**
     * Lets onRestart tell a return from the storage screen apart from other restarts.
     */
    private boolean storage_opened;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.view_download);
    // Same folder that setDestinationInExternalPublicDir with DIRECTORY_DOCUMENTS writes into.
    file_offline = new File(Environment.getExternalStorageDirectory()
      + "/Documents/" + file);
    webView = findViewById(R.id.webView);
    getWindow().getDecorView().setSystemUiVisibility(
      View.SYSTEM_UI_FLAG_FULLSCREEN);
    ActionBar actionBar = getActionBar();

    // Guarded because the platform action bar may be null with an AppCompat theme.
    if (actionBar != null) {

      actionBar.hide();
    }
    // The ad SDK is initialized first. The banner is then put into its container and asked to
    // load.
    AudienceNetworkAds.initialize(this);
    adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

    FrameLayout adContainer = findViewById(R.id.ad_view_container);
    adContainer.addView(adView);
    adView.loadAd();
    progressBar = findViewById(R.id.progressbar);
    // Hidden until a download is enqueued.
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
        // On versions below KitKat this tap has no effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
          startDownload(downloadURL);
        }
      }
    });


    view_btn_online.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // All four buttons are hidden for good in this path, so the loaded page fills the screen.
        download_btn.setVisibility(View.INVISIBLE);
        view_btn_online.setVisibility(View.INVISIBLE);
        open_storage.setVisibility(View.INVISIBLE);
        view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
        Toast.makeText(halbzhardni_zindawar_sarchl_poly_12_zanisty.this, R.string.please_waite,
          Toast.LENGTH_SHORT).show();
        WebSettings webSettings = webView.getSettings();
        // Turned on before loading so scripts on the page run from the start.
        webSettings.setJavaScriptEnabled(true);
        pDialog = new ProgressDialog(halbzhardni_zindawar_sarchl_poly_12_zanisty.this);

        webView.loadUrl(ViewURL);
      }
    });


    open_storage.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // view_current_downloaded_mp3_btn is left as it was, matching the three buttons onRestart
        // shows again.
        download_btn.setVisibility(View.INVISIBLE);
        view_btn_online.setVisibility(View.INVISIBLE);
        open_storage.setVisibility(View.INVISIBLE);
        storage_opened = true;

        Intent nextActivity = new Intent(halbzhardni_zindawar_sarchl_poly_12_zanisty.this, Sd__card_mp3__Activity.class);
        startActivity(nextActivity);


      }
    });


  }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (storage_opened) {
            // Reset so only the first restart after opening storage restores the buttons.
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }


  final private Handler handler = new Handler();

  public void view_offline_method() {
    File file_offline_current = new File(String.valueOf(file_offline));
    // Wraps the local file in a content URI from the FileProvider with this authority, which is
    // what the viewer app receives.
    Uri path = FileProvider.getUriForFile(halbzhardni_zindawar_sarchl_poly_12_zanisty.this, "goran.app.provider", file_offline_current);
    if (file_offline_current.exists()) {
      Intent intent = new Intent(Intent.ACTION_VIEW);
      // The read grant lets the chosen viewer open the content URI.
      intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
      intent.setDataAndType(path, "application/pdf");
      Log.d("thread, current= ", Thread.currentThread().getName());
      try {

        startActivity(intent);
      } catch (ActivityNotFoundException e) {

        // A missing PDF app is logged but not reported to the user.
        Log.d("openPdfReaderApps", e.getMessage());
      }
      progressBar.setVisibility(View.INVISIBLE);
    } else
      Toast.makeText(halbzhardni_zindawar_sarchl_poly_12_zanisty.this, R.string.pdf_not_exist,
        Toast.LENGTH_SHORT).show();
  }


  public void startDownload(final String downloadURL) {
    DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
    Uri uri = Uri.parse(downloadURL);
    DownloadManager.Request request = new DownloadManager.Request(uri);
    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

    // An existing file short-circuits the download: the request built above is dropped and the
    // file is opened.
    if (file_offline.exists()) {
      Toast.makeText(halbzhardni_zindawar_sarchl_poly_12_zanisty.this,
        R.string._pdf_exist, Toast.LENGTH_SHORT).show();
      view_offline_method();
    } else {
      // Buttons stay hidden while the download runs, so it cannot be started twice. onReceive
      // brings them back.
      view_btn_online.setVisibility(View.INVISIBLE);
      open_storage.setVisibility(View.INVISIBLE);
      download_btn.setVisibility(View.INVISIBLE);
      view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
      progressBar.setVisibility(View.VISIBLE);
      Toast.makeText(halbzhardni_zindawar_sarchl_poly_12_zanisty.this,
        R.string.please_waite, Toast.LENGTH_LONG).show();

      request.setDescription(getString(R.string.description));

      // Lets the download use either Wi-Fi or mobile data.
      request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
      request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
      // The returned id is what onComplete compares against.
      downloadId = downloadManager.enqueue(request);
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
        // Only this screen's finished download triggers onComplete, because the id is compared.
        registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
      }
    }
  }

  /**
   * -1 until the first enqueue sets it.
   */
  private long downloadId = -1;

  BroadcastReceiver onComplete = new BroadcastReceiver() {
    public void onReceive(Context ctxt, Intent intent) {
      // Example: with downloadId 7, a broadcast for download 9 stops here, and one for 7
      // continues.
      if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
          return;
      }
      // Reverses the hiding done by startDownload, then opens the freshly saved file.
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
      // The banner is destroyed before super.onDestroy runs.
      if (adView != null) {
          adView.destroy();
      }
      super.onDestroy();
  }
}
