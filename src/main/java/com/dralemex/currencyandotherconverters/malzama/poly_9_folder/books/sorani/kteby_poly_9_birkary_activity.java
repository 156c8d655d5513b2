/*
 * Offers one PDF book three ways: online in an embedded WebView, as a copy saved by the system
 * DownloadManager, or through a separate storage screen. onCreate wires four buttons. A download
 * request goes from startDownload through enqueue to the onComplete receiver, which calls
 * view_offline_method. The saving and opening steps both use one Documents path built from the
 * file field. Buttons hide while a task runs and reappear through onComplete or, after the storage
 * screen, onRestart. A banner ad is loaded at creation and destroyed with the activity.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_9_folder.books.sorani;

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

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.dralemex.currencyandotherconverters.R;
import com.dralemex.currencyandotherconverters.Sd__card_mp3__Activity;

import java.io.File;

public class kteby_poly_9_birkary_activity  extends AppCompatActivity {

    /**
     * Online reading page for the WebView; downloadURL below fetches the same document as a file.
     */
    String ViewURL = "https://drive.google.com/file/d/1sUAEt2kEsz_bgEBfolu7jkaHGxD7OEDG/view?usp=sharing";
    String downloadURL = "https://drive.google.com/uc?export=download&id=1sUAEt2kEsz_bgEBfolu7jkaHGxD7OEDG";


  Button open_storage;
  Button download_btn;
  Button view_btn_online;
  Button  view_current_downloaded_mp3_btn;
  ProgressDialog pDialog;
  WebView webView;

  /**
   * Only a file name, with no folder; String.valueOf(file) supplies it both to the download
   * destination and to file_offline, so the saved file and the checked file are the same.
   */
  File file = new File("کتێبی بیرکاری پۆلی 9.pdf");

    //downloaded copy in the public Documents folder
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/"+file);

  private ProgressBar progressBar;


    /**
     * True only between opening the storage screen and the next onRestart.
     */
    private boolean storage_opened;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.view_download);
    webView = findViewById(R.id.webView);
    //full screen over flow icon
    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
    //remove status and title
    ActionBar actionBar = getActionBar();
    if (actionBar != null) {
      actionBar.hide();
    }
    ////////////////////banner//////////////////

    AudienceNetworkAds.initialize(this);

    // Stored in a field so onDestroy can destroy it.
    adView = new AdView(
      this,
      getString(R.string.facebook_banner),
      AdSize.BANNER_HEIGHT_50);

    FrameLayout adContainer = findViewById(R.id.ad_view_container);

    adContainer.addView(adView);
    adView.loadAd();

////////////////////////////////////////////////

  progressBar = findViewById(R.id.progressbar);
    progressBar.setVisibility(View.INVISIBLE);

    download_btn = findViewById(R.id.download_book_btn);
   view_btn_online = findViewById(R.id.view_btn);
    webView = findViewById(R.id.webView);
    open_storage = findViewById(R.id.open_book_storage);

     view_current_downloaded_mp3_btn =   findViewById(R.id.view_current_downloaded_mp3_btn);


    // Opens a previously saved copy, or just shows a toast when none is there.
    view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {

        view_offline_method();
      }
    });



      //View dowload btn class
    download_btn.setOnClickListener(new View.OnClickListener() {

      @Override

      public void onClick(View view) {
        // Clicks do nothing on API levels below KitKat.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
          startDownload(downloadURL);
      }
    });

//start view online class
    view_btn_online.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // All four buttons are hidden so the WebView has the screen; scripts are enabled before
        // loadUrl so they apply to this page.
        download_btn.setVisibility(View.INVISIBLE);
        view_btn_online.setVisibility(View.INVISIBLE);
        open_storage.setVisibility(View.INVISIBLE);
        view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);



        Toast.makeText(kteby_poly_9_birkary_activity.this, R.string.please_waite,Toast.LENGTH_SHORT).show();
        webView.getSettings().setJavaScriptEnabled(true);
        pDialog = new ProgressDialog(kteby_poly_9_birkary_activity.this);
        webView.loadUrl(ViewURL);
      }
    });
//open storage
    open_storage.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // The saved-copy button is not hidden here, and onRestart later shows these three again.
        download_btn.setVisibility(View.INVISIBLE);
        view_btn_online.setVisibility(View.INVISIBLE);
        open_storage.setVisibility(View.INVISIBLE);
        storage_opened = true;


        Intent intent = new Intent(kteby_poly_9_birkary_activity.this, Sd__card_mp3__Activity.class);
        startActivity(intent);

      }
    });


  }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Without this flag, any other restart, such as returning from a PDF viewer, leaves
        // visibility untouched.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }

  ////////////////////banner//////////////////
  private AdView adView;


  //view_offline

  public void view_offline_method() {

    File file = new File(String.valueOf(file_offline));
    // getUriForFile throws unless the authority matches a FileProvider declared for the app.
    Uri path = FileProvider.getUriForFile(this, "goran.app.provider", file);

    if (file.exists()) {
      Intent intent = new Intent(Intent.ACTION_VIEW);
      // Gives the outside PDF app read access to this content URI for this intent only.
      intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
      intent.setDataAndType(path, "application/pdf");

      Log.d("thread, current= ", Thread.currentThread().getName());
      // If no app handles application/pdf, the error is only logged, and nothing is shown to the
      // user.
      try {
        startActivity(intent);

      } catch (ActivityNotFoundException e) {
        Log.d("openPdfReaderApps", e.getMessage());
      }

      progressBar.setVisibility(View.INVISIBLE);
    } else {

      Toast.makeText(this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
    }
  }

  private  final Handler handler = new Handler();


  /**
   * An existing saved file is opened instead of being downloaded again. Otherwise the buttons are
   * hidden, progress is shown and the request is enqueued, and its id goes to downloadId for
   * onComplete to compare.
   */
  public void startDownload(final String url)
  {final   DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
    Uri uri = Uri.parse(url);
    DownloadManager.Request request = new DownloadManager.Request(uri);
    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
    if (file_offline.exists()) {
      Toast.makeText(this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
      view_offline_method();
    } else {
      view_btn_online.setVisibility(View.INVISIBLE);
      open_storage.setVisibility(View.INVISIBLE);
      download_btn.setVisibility(View.INVISIBLE);
      view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);


      progressBar.setVisibility(View.VISIBLE);
      Toast.makeText(this,  R.string.please_waite, Toast.LENGTH_LONG).show();
      request.setDescription(getString(R.string.description));
      // The flags are ORed, allowing the download over mobile data or Wi-Fi.
      request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);

      // Targets the public Documents folder with the book's name, which is exactly the path
      // file_offline checks.
      request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
      downloadId = downloadManager.enqueue(request);
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
        // Registered after each new enqueue. The filter matches every completed download, and
        // onComplete ignores all but this one.
        registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
      }
    }

  }

  /**
   * Set to -1 at start; each enqueue overwrites it with the newest request's id.
   */
  private long downloadId = -1;

  // registered in startDownload(); opens the pdf once the download completes
  BroadcastReceiver onComplete = new BroadcastReceiver() {
    public void onReceive(Context ctxt, Intent intent) {
      // For example, with downloadId 42, a completion for id 41 returns here, and only id 42
      // continues.
      if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
          return;
      }
      Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();

      progressBar.setVisibility(View.INVISIBLE);
      // Brings back all four buttons hidden by startDownload before opening the file.
      view_btn_online.setVisibility(View.VISIBLE);
      open_storage.setVisibility(View.VISIBLE);
      download_btn.setVisibility(View.VISIBLE);
      view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
      view_offline_method();
    }
  };



  @Override
  public void onBackPressed() {

    // Back returns to the parent screen, clearing the screens above it, and finishes this one.
    Intent intent = new Intent(kteby_poly_9_birkary_activity.this, poly_9_ktebakan_sorani_activity.class);
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    startActivity(intent);
    finish();
  }

  @Override
  protected void onDestroy() {
      if (adView != null) {
          adView.destroy();
      }
      super.onDestroy();
  }
}
