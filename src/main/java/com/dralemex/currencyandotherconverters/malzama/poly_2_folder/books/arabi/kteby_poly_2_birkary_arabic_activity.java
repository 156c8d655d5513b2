/*
 * Presents one PDF book in four ways: as a page loaded into a WebView, as a DownloadManager
 * download into the public Documents folder, as the saved copy opened in an outside PDF viewer
 * through a FileProvider content Uri, or through a storage-browser screen. startDownload and the
 * onComplete receiver share downloadId, so a completion broadcast is matched to the request this
 * screen queued. The open_storage click and onRestart share storage_opened, so buttons hidden
 * before leaving are shown again on return. The four buttons are hidden while work is in progress
 * and shown again when it ends.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_2_folder.books.arabi;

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

public class kteby_poly_2_birkary_arabic_activity extends AppCompatActivity
{
    /**
     * ViewURL is the page shown in the WebView. downloadURL is the direct-download address for the
     * same file id and is passed to startDownload.
     */
    String ViewURL = "https://drive.google.com/file/d/1Cz_J_N5emQrGPaYxIjBbprWLNSwb2DPq/view?usp=drivesdk";
    String downloadURL = "https://drive.google.com/uc?export=download&id=1Cz_J_N5emQrGPaYxIjBbprWLNSwb2DPq";
    /**
     * This holds only a bare file name. String.valueOf(file) becomes the subpath under
     * DIRECTORY_DOCUMENTS in startDownload and is also appended to the storage root in
     * file_offline. Both uses must keep the same name, or the existence check will not find the
     * downloaded copy.
     */
    File file = new File("\u06a9\u062a\u06ce\u0628\u06cc \u0628\u06cc\u0631\u06a9\u0627\u0631\u06cc 2 \u062e\u0648\u06ce\u0646\u062f\u0646\u06cc \u0639\u0631\u0628\u06cc.pdf");
    /**
     * Built once when the activity object is constructed: storage root + "/Documents/" + name.
     * That is the same place startDownload writes to.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    Button download_btn , view_btn_online , view_current_downloaded_mp3_btn , open_storage;
    private ProgressBar progressBar;
    WebView webView;
    private final Handler handler = new Handler();
    ProgressDialog pDialog;

    /**
     * Stays -1 until startDownload stores the id returned by enqueue. The receiver is registered
     * only after that assignment, so its comparison always uses a real id.
     */
    private long downloadId = -1;

    /**
     * The download id is checked, so only this download's ACTION_DOWNLOAD_COMPLETE broadcast
     * hides the bar and tries to open the saved file.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver()
    {
        public void onReceive(Context context, Intent intent)
        {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            // ACTION_DOWNLOAD_COMPLETE is sent for failed downloads as well. In that case the
            // existence check in view_offline_method shows the not-exist toast instead of opening
            // a viewer.
            view_offline_method();
        }
    };

    private AdView adView;



    /**
     * Set when the storage browser is launched. onRestart reads it and then resets it.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);
        webView = findViewById(R.id.webView);

        View decorView = getWindow().getDecorView();
        // Hides the status bar for this window.
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar = getActionBar();
        // getActionBar() returns the framework action bar, which can be null, hence the check.
        if(actionBar != null)
        {
            actionBar.hide();
        }

        // The ad SDK is initialized before the banner is created. The banner's placement id comes
        // from a string resource, and the view is released in onDestroy.
        AudienceNetworkAds.initialize(this);
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        // Find the Ad Container
        FrameLayout adContainer = findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();


        progressBar = findViewById(R.id.progressbar);
        // The bar stays hidden until startDownload shows it for a new download.
        progressBar.setVisibility(View.INVISIBLE);

        download_btn = (Button) findViewById(R.id.download_book_btn);
        view_btn_online =(Button) findViewById(R.id.view_btn);
        webView =(WebView) findViewById(R.id.webView);
        open_storage = (Button) findViewById(R.id.open_book_storage);
        view_current_downloaded_mp3_btn = (Button) findViewById(R.id.view_current_downloaded_mp3_btn);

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
            public void onClick(View v)
            {

                startDownload(downloadURL);
            }
        });

        view_btn_online.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Hides the four buttons, then enables JavaScript before loadUrl so the page's
                // scripts can run.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(kteby_poly_2_birkary_arabic_activity.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(kteby_poly_2_birkary_arabic_activity.this);

                webView.loadUrl(ViewURL);
            }
        });

        open_storage.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                // Marks the trip to the storage browser, so onRestart shows these three buttons
                // again when the user comes back. view_current_downloaded_mp3_btn is not hidden by
                // this click.
                storage_opened = true;
                Intent i = new Intent(kteby_poly_2_birkary_arabic_activity.this, Sd__card_mp3__Activity.class);
                startActivity(i);
            }
        });

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart runs when the stopped activity comes back to the front. Resetting the flag
        // keeps later restarts from changing the buttons.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * getUriForFile needs an authority that matches a provider declared for the app and a file
     * under a path that provider exposes. Otherwise it throws IllegalArgumentException. The file
     * itself does not need to exist for the Uri to be built.
     */
    public void view_offline_method()
    {
        File pdfFile_documentsFolder = new File(String.valueOf(file_offline));
        Uri path = FileProvider.
                getUriForFile(kteby_poly_2_birkary_arabic_activity.this, "goran.app.provider", pdfFile_documentsFolder);


        if (pdfFile_documentsFolder.exists()) {
            Intent pdfIntent = new Intent(Intent.ACTION_VIEW);
            // The outside viewer gets no file path, only the content Uri. This flag grants it read
            // access to that Uri.
            pdfIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            pdfIntent.setDataAndType(path, "application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName());
            // If no installed app handles application/pdf, the exception is only logged and the
            // user sees no message.
            try {
                startActivity(pdfIntent);
            } catch (ActivityNotFoundException e) {
                Log.d("openPdfReaderApps", e.getMessage());
            }
            // Hides the progress bar in case a finished download left it visible.
            progressBar.setVisibility(View.INVISIBLE);

        }
        else
            {
            Toast.makeText(kteby_poly_2_birkary_arabic_activity.this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * If the file already exists, nothing is queued and the saved copy is opened. Otherwise the
     * buttons are hidden, the bar is shown and the request is queued.
     */
    public  void startDownload(String downloadURL)
    {
        DownloadManager mgr = (DownloadManager) this.getSystemService(Context.DOWNLOAD_SERVICE);

        Uri Download_Uri = Uri.parse(downloadURL);
        DownloadManager.Request request = new DownloadManager.Request(Download_Uri);

        // The system notification stays visible while downloading and after completion.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        if(file_offline.exists())
        {
            Toast.makeText(kteby_poly_2_birkary_arabic_activity.this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();
        }
        else
            {
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                download_btn.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                Toast.makeText(kteby_poly_2_birkary_arabic_activity.this, R.string.please_waite, Toast.LENGTH_LONG).show();
                request.setDescription(getString(R.string.description));
                request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
                // Same folder and name as file_offline, so a finished download is exactly the file
                // view_offline_method looks for.
                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS,String.valueOf(file));

                // enqueue returns the id that the receiver matches against EXTRA_DOWNLOAD_ID.
                downloadId = mgr.enqueue(request);


                // Below KitKat the receiver is not registered, so there completion is shown only
                // by the system notification.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                {
                    registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
                }
            }
    }

    /**
     * Back returns to the parent screen, clearing the screens above it, and finishes this one.
     */
    @Override
    public void onBackPressed()
    {
        // Back leads to the Arabic book menu.
        Intent i= new Intent(this, kteby_poly_2_arabic_main_activity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Releases the banner before the activity is torn down.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
