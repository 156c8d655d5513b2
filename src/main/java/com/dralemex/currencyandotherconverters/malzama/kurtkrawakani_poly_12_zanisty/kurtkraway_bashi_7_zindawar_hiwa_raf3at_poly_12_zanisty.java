/*
 * Shows one PDF through a download screen. The user can view it online in the embedded WebView,
 * download it into the public Documents folder with the system DownloadManager, open the
 * downloaded copy in an external PDF app, or go to Sd__card_mp3__Activity. For a download, control
 * runs from startDownload to the onComplete receiver and then to view_offline_method, which the
 * offline button also calls directly. Buttons are hidden while a download or online view runs.
 * They come back when the download finishes or, through the storage_opened flag, when the user
 * returns from the storage screen.
 */
package com.dralemex.currencyandotherconverters.malzama.kurtkrawakani_poly_12_zanisty;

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

public class kurtkraway_bashi_7_zindawar_hiwa_raf3at_poly_12_zanisty extends AppCompatActivity
{
    Button download_btn;
    Button view_btn_online;
    WebView webView;
    Button open_storage;
    String ViewURL = "https://drive.google.com/file/d/EXAMPLE_FILE_ID_1/view?usp=drivesdk";
    String downloadURL = "https://drive.google.com/uc?export=download&id=EXAMPLE_FILE_ID_1";
    /**
     * Holds only a bare file name with no directory. It is the name handed to DownloadManager and
     * also the tail of file_offline, so both refer to the same file.
     */
    File file = new File("کورتکراوەی بەشی 7ـی زیندەزانی - م.دارا کەریم.pdf");
    ProgressDialog pDialog;
    String description = "";
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    private final Handler handler = new Handler();
    private ProgressBar progressBar;
    private AdView adView;
    Button view_current_downloaded_mp3_btn;
    /**
     * Set only when the storage screen is launched, so onRestart restores the buttons after that
     * trip and not after other returns to this activity.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);
        webView = (WebView) findViewById(R.id.webView);
        View decorView = getWindow().getDecorView();
        // Hides the status bar, and the framework action bar is hidden too when one exists.
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar = getActionBar();
        if (actionBar != null)
        {
            actionBar.hide();
        }
        // facebook ads +
        AudienceNetworkAds.initialize(this);
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();

        progressBar=(ProgressBar)findViewById(R.id.progressbar);
        // Starts hidden and is made visible only while a download is running.
        progressBar.setVisibility(View.INVISIBLE);

        download_btn=(Button)findViewById(R.id.download_book_btn);
        view_btn_online=(Button)findViewById(R.id.view_btn);
        webView = (WebView) findViewById(R.id.webView);
        open_storage=(Button)findViewById(R.id.open_book_storage);
        view_current_downloaded_mp3_btn=(Button)findViewById(R.id.view_current_downloaded_mp3_btn);

        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
               view_offline_method();
            }
        });
        download_btn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                // Below API level KitKat the button does nothing.
                if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT)
                {
                    startDownload(downloadURL);
                }
            }
        });

        view_btn_online.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // All four buttons are hidden before the page loads, and nothing in this listener
                // shows them again.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(kurtkraway_bashi_7_zindawar_hiwa_raf3at_poly_12_zanisty.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                // JavaScript is enabled before loadUrl so the setting applies to the page being
                // loaded.
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(kurtkraway_bashi_7_zindawar_hiwa_raf3at_poly_12_zanisty.this);
                webView.loadUrl(ViewURL);
            }
        });
        open_storage.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Only three buttons are hidden here, and the offline-open button keeps its state.
                // storage_opened lets onRestart show the three again when this activity returns to
                // the foreground.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                storage_opened = true;
                Intent intent= new Intent(kurtkraway_bashi_7_zindawar_hiwa_raf3at_poly_12_zanisty.this,Sd__card_mp3__Activity.class);
                startActivity(intent);

            }
        });
        }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart also runs after other trips away, such as to the PDF app. The flag limits the
        // restore to returns from the storage screen and is cleared so the restore happens once.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Opens the local copy in an app that handles application/pdf. It is called by the offline
     * button, by startDownload when the file already exists, and by onComplete after a download.
     */
    public void view_offline_method()
    {
        File pdfFile = new File(String.valueOf(file_offline));
        // The content URI is built through the FileProvider before the exists check. The
        // read-permission flag added below lets the receiving app read through that URI.
        Uri path = FileProvider.getUriForFile(this,"goran.app.provider", pdfFile);
        if(pdfFile.exists())
        {
            Intent pdfIntent = new Intent(Intent.ACTION_VIEW);
            pdfIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            pdfIntent.setDataAndType(path, "application/pdf");
            Log.d("thread, current= ",Thread.currentThread().getName());
            try
            {
                startActivity(pdfIntent);
            }
            catch (ActivityNotFoundException e)
            {
                Log.d("openPdfReaderApps", e.getMessage());
            }
            // Hides the progress bar that startDownload left visible.
            progressBar.setVisibility(View.INVISIBLE);
        }
        else
        {
            Toast.makeText(this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Stays -1 until startDownload enqueues a request, and onComplete compares each broadcast's ID
     * with it.
     */
    private long downloadId = -1;

    /**
     * The download ID is compared, so only this download's completed-download broadcast leads to an
     * attempt to open the file.
     */
    BroadcastReceiver onComplete =new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            // After a matching broadcast, the progress bar is hidden, all four buttons return and
            // the file is opened. If no file was written, view_offline_method shows the not-found
            // toast instead.
            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            view_offline_method();
        }
    };

    /**
     * Downloads uri into the public Documents folder unless file_offline already exists, in which
     * case the existing copy is opened and nothing is enqueued.
     */
    public void startDownload(String uri)
    {
        DownloadManager downloadManager=(DownloadManager)getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri1 = Uri.parse(uri);
        DownloadManager.Request request = new DownloadManager.Request(uri1);
        // The system notification stays during the download and remains after it completes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        if (file_offline.exists())
        {
            Toast.makeText(this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();
        }
        else
        {
             view_btn_online.setVisibility(View.INVISIBLE);
             open_storage.setVisibility(View.INVISIBLE);
             download_btn.setVisibility(View.INVISIBLE);
             view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);


            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            // Either Wi-Fi or mobile data may carry the download.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // The ID is stored before the receiver is registered, so onComplete can filter by it.
            downloadId = downloadManager.enqueue(request);
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            {
                // The filter matches every download's completion broadcast, and the ID check in
                // onComplete drops the others.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }

    }

    @Override
    protected void onDestroy() {
        // The banner is destroyed before the activity is torn down.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
