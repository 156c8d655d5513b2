/*
 * Lets the user read one PDF either online, by loading a share page into the WebView, or offline,
 * by downloading it into the public Documents folder with the system DownloadManager and opening
 * it in an external PDF app. onCreate wires the four buttons. Starting a download hides the
 * buttons, shows the progress bar, stores the request id in downloadId and registers onComplete;
 * that receiver restores the buttons and opens the file when the matching download ends.
 * storage_opened tells onRestart to bring the buttons back after the storage screen closes. Back
 * returns to the section's main activity.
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

public class halbzhardni_mamostayani_zhiar_kimya_poly_12_zanisty extends AppCompatActivity {
    Button download_btn,open_storage,view_btn_online;
    /**
     * ViewURL is only loaded into the WebView for reading in place, while downloadURL is the
     * direct-download form of the same shared file id and goes only to the DownloadManager.
     */
    String ViewURL ="https://drive.google.com/file/d/1S0Tgy9UW9Sd_YuAjEEBwjaoDV-pWMNgI/view?usp=sharing";
    String downloadURL = "https://drive.google.com/uc?export=download&id=1S0Tgy9UW9Sd_YuAjEEBwjaoDV-pWMNgI";
    File file = new File("\u0647\u06d5\u06b5\u0628\u0698\u0627\u0631\u062f\u0646\u06cc \u06a9\u06cc\u0645\u06cc\u0627 - \u067e\u06c6\u0644\u06cc 12 \u0645\u0627\u0645\u06c6\u0633\u062a\u0627\u06cc\u0627\u0646\u06cc \u0698\u06cc\u0627\u0631.pdf");
    String description = "";

    /**
     * String concatenation uses the relative name held in file, giving external
     * storage/Documents/name. This is the same place that
     * setDestinationInExternalPublicDir(DIRECTORY_DOCUMENTS, name) writes to, so existence checks
     * and the viewer see the downloaded copy.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory()+"/Documents/"+file);
    Button view_current_downloaded_mp3_btn;
    ProgressDialog pDialog;
    WebView webView;
    private ProgressBar progressBar;
    private AdView adView;

    private final Handler handler = new Handler();
    private boolean storage_opened;

    @Override
    protected void onCreate( Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);
        webView = findViewById(R.id.webView);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar = getActionBar(); // or getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        //---------------------------------------------------------------------------have facebook banner begin
        AudienceNetworkAds.initialize(this);
        // The SDK is initialised before the banner is built. The banner is attached to its
        // container before loadAd and released in onDestroy.
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

        //add the ad view to your activity layout
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();

        //---------------------------------------------------------------------------have facebook banner ennnd




        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        progressBar.setVisibility(View.INVISIBLE);
        download_btn = (Button) findViewById(R.id.download_book_btn);
        view_btn_online = findViewById(R.id.view_btn);
        webView = findViewById(R.id.webView);
        open_storage = findViewById(R.id.open_book_storage);
        view_current_downloaded_mp3_btn = findViewById(R.id.view_current_downloaded_mp3_btn);
        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v)
                {
                    view_offline_method();
                }
                });
        download_btn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Environment.DIRECTORY_DOCUMENTS, used by startDownload, exists only from API 19,
                // so below KITKAT this click does nothing.
                if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT)
                {startDownload(downloadURL);
                }
            }
        });
        view_btn_online.setOnClickListener(new View.OnClickListener(){@Override
        public void onClick(View view)
        {
            // All four buttons are hidden so the page fills the screen. They come back only
            // through onComplete, or through onRestart after storage_opened was set, and onRestart
            // restores just three of them.
            download_btn.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            Toast toast = Toast.makeText(halbzhardni_mamostayani_zhiar_kimya_poly_12_zanisty.this,R.string.please_waite, Toast.LENGTH_SHORT);toast.show();
            webView.getSettings().setJavaScriptEnabled(true);
            pDialog = new ProgressDialog(halbzhardni_mamostayani_zhiar_kimya_poly_12_zanisty.this);
            webView.loadUrl(ViewURL);

        }}
        );
        open_storage.setOnClickListener(new View.OnClickListener()
        {@Override
        public void onClick(View v)
        {
            download_btn.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            // The flag is set before the other activity starts, so the next onRestart restores
            // these three buttons. The open-downloaded button is not hidden here and is not
            // touched there.
            storage_opened = true;
            Intent intent = new Intent(halbzhardni_mamostayani_zhiar_kimya_poly_12_zanisty.this,Sd__card_mp3__Activity.class);
            halbzhardni_mamostayani_zhiar_kimya_poly_12_zanisty.this.startActivity(intent);
        }
        }
        );
    }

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

    public void view_offline_method()
    {
        File pdfFile = new File(String.valueOf(file_offline));
        // getUriForFile needs a provider registered under this exact authority whose paths cover
        // Documents, otherwise it throws IllegalArgumentException. It runs before the exists()
        // check.
        Uri path = FileProvider.getUriForFile(halbzhardni_mamostayani_zhiar_kimya_poly_12_zanisty.this,"goran.app.provider",pdfFile);
        if (pdfFile.exists())
        {Intent intent = new Intent(Intent.ACTION_VIEW);
            // Without the read grant the external viewer cannot open the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(path, "application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName());
            // If no app handles application/pdf, the exception is only logged and the user sees no
            // message.
            try {startActivity(intent);}
            catch (ActivityNotFoundException e){Log.d("openPdfReaderApps",e.getMessage());}
            progressBar.setVisibility(View.INVISIBLE);
        }
        else
        {Toast.makeText(halbzhardni_mamostayani_zhiar_kimya_poly_12_zanisty.this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();}
    }
    public void startDownload(String downloadURL_pass)
    {
        DownloadManager dm = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(downloadURL_pass);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        // An existing copy short-circuits the download: the user gets a toast and the file opens,
        // and the request built above is never enqueued, so the copy is not replaced.
        if (file_offline.exists())
        {Toast.makeText(halbzhardni_mamostayani_zhiar_kimya_poly_12_zanisty.this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();
        }
        else
        {
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            Toast toast = Toast.makeText(halbzhardni_mamostayani_zhiar_kimya_poly_12_zanisty.this, R.string.please_waite, Toast.LENGTH_LONG);toast.show();
            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI
                    | DownloadManager.Request.NETWORK_MOBILE);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // enqueue returns the id of this request. It is kept so onComplete can ignore
            // completion broadcasts for other apps' downloads.
            downloadId = dm.enqueue(request);

            if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT)
            {registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    private long downloadId = -1;

    BroadcastReceiver onComplete = new BroadcastReceiver()
    { @Override
    public void onReceive(Context context, Intent intent)
    {
        // For example, if downloadId is 41, a broadcast carrying id 42 returns here with no UI
        // change. A broadcast with no id extra reads as -1.
        if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
            return;
        }
        Toast.makeText(context,  R.string.finished, Toast.LENGTH_LONG).show();
        progressBar.setVisibility(View.INVISIBLE);
        view_btn_online.setVisibility(View.VISIBLE);
        open_storage.setVisibility(View.VISIBLE);
        download_btn.setVisibility(View.VISIBLE);
        view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
        // ACTION_DOWNLOAD_COMPLETE is also sent when a download fails. In that case
        // view_offline_method finds no file and shows pdf_not_exist instead of opening a viewer.
        view_offline_method();
    }
    };
    @Override
    public void onBackPressed() {
        // CLEAR_TOP removes activities above an existing instance of the main activity, and
        // finish() closes this one, so back does not return here.
        Intent intent = new Intent(halbzhardni_mamostayani_zhiar_kimya_poly_12_zanisty.this,poly_12_zanisty_halbzhardnUprsyaruWalam_main_activity.class);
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
