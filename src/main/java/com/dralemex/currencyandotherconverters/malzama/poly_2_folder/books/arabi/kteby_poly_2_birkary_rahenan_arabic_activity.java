/*
 * Offers one PDF book in four ways: loaded as a page into a WebView, downloaded by DownloadManager
 * into the public Documents folder, opened from the saved copy in an outside PDF viewer through a
 * FileProvider content Uri, or browsed through a storage-browser screen. downloadId links
 * startDownload to the onComplete receiver, so only the request this screen queued is handled.
 * storage_opened links the open_storage click to onRestart, so buttons hidden before leaving come
 * back on return. Button visibility is turned off while work runs and restored when it ends.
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

public class kteby_poly_2_birkary_rahenan_arabic_activity extends AppCompatActivity
{

    /**
     * The WebView shows ViewURL. startDownload receives downloadURL, the direct-download address
     * for the same file id.
     */
    String ViewURL = "https://drive.google.com/file/d/1DOHZH_8g9TkL4SpL2dLYnM0g0fsc0dyi/view?usp=drivesdk";
    String downloadURL = "https://drive.google.com/uc?export=download&id=1DOHZH_8g9TkL4SpL2dLYnM0g0fsc0dyi";


    /**
     * A bare file name with no folder. startDownload uses it as the subpath under
     * DIRECTORY_DOCUMENTS, and file_offline appends it to the storage root. Changing only one of
     * these would break the existence check.
     */
    File file = new File("\u06a9\u062a\u06ce\u0628\u06cc \u0631\u0627\u0647\u06ce\u0646\u0627\u0646 \u0640 \u0628\u06cc\u0631\u06a9\u0627\u0631\u06cc.pdf");


    /**
     * Evaluated once at construction: storage root + "/Documents/" + name. This matches the
     * location startDownload writes to.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);


    Button download_btn , view_btn_online , view_current_downloaded_mp3_btn , open_storage;
    private ProgressBar progressBar;
    WebView webView;
    private final Handler handler = new Handler();
    ProgressDialog pDialog;

    /**
     * Holds -1 until enqueue returns an id. The receiver is registered only after that, so the
     * comparison always uses a real id.
     */
    private long downloadId = -1;

    /**
     * The receiver compares download ids, so only this download's ACTION_DOWNLOAD_COMPLETE
     * triggers an attempt to open the saved PDF.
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
            // A failed download also sends ACTION_DOWNLOAD_COMPLETE. The file is then missing, and
            // view_offline_method shows the not-exist toast.
            view_offline_method();
        }
    };

    private AdView adView;



    /**
     * True between launching the storage browser and the next onRestart.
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
        // The framework action bar returned here may be null, so it is hidden only if it is
        // present.
        if(actionBar != null)
        {
            actionBar.hide();
        }

        // The ad SDK must be initialized before the banner is built. The placement id comes from a
        // string resource, and onDestroy releases the view.
        AudienceNetworkAds.initialize(this);
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        // Find the Ad Container
        FrameLayout adContainer = findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();


        progressBar = findViewById(R.id.progressbar);
        // Hidden until startDownload begins a new download.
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
                // All four buttons are hidden. JavaScript is then enabled ahead of loadUrl so the
                // page's scripts run.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(kteby_poly_2_birkary_rahenan_arabic_activity.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(kteby_poly_2_birkary_rahenan_arabic_activity.this);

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
                // Records the trip so onRestart can show these three buttons again.
                // view_current_downloaded_mp3_btn is left visible by this click.
                storage_opened = true;
                Intent i = new Intent(kteby_poly_2_birkary_rahenan_arabic_activity.this, Sd__card_mp3__Activity.class);
                startActivity(i);
            }
        });

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Called when the stopped activity returns to the front. The flag is cleared so later
        // restarts leave the buttons alone.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * getUriForFile throws IllegalArgumentException unless the authority matches a provider
     * declared for the app and the file lies under one of that provider's paths. The Uri can be
     * built even when the file does not exist.
     */
    public void view_offline_method()
    {
        File pdfFile_documentsFolder = new File(String.valueOf(file_offline));
        Uri path = FileProvider.
                getUriForFile(kteby_poly_2_birkary_rahenan_arabic_activity.this, "goran.app.provider", pdfFile_documentsFolder);


        if (pdfFile_documentsFolder.exists()) {
            Intent pdfIntent = new Intent(Intent.ACTION_VIEW);
            // The viewer receives only the content Uri, so read access must be granted on the
            // Intent.
            pdfIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            pdfIntent.setDataAndType(path, "application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName());
            // If no app can show application/pdf, the exception is logged and the user gets no
            // message.
            try {
                startActivity(pdfIntent);
            } catch (ActivityNotFoundException e) {
                Log.d("openPdfReaderApps", e.getMessage());
            }
            // Clears the bar if a finished download left it showing.
            progressBar.setVisibility(View.INVISIBLE);

        }
        else
        {
            Toast.makeText(kteby_poly_2_birkary_rahenan_arabic_activity.this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * When the file is already present, no request is queued and the saved copy opens. Otherwise
     * the controls are hidden, the bar is shown and the request is queued.
     */
    public  void startDownload(String downloadURL)
    {
        DownloadManager mgr = (DownloadManager) this.getSystemService(Context.DOWNLOAD_SERVICE);

        Uri Download_Uri = Uri.parse(downloadURL);
        DownloadManager.Request request = new DownloadManager.Request(Download_Uri);

        // The notification is shown during the download and remains after it completes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        if(file_offline.exists())
        {
            Toast.makeText(kteby_poly_2_birkary_rahenan_arabic_activity.this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();
        }
        else
        {
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(kteby_poly_2_birkary_rahenan_arabic_activity.this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // The destination matches file_offline, so the finished file is what
            // view_offline_method opens.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS,String.valueOf(file));

            // The returned id is what the receiver compares with EXTRA_DOWNLOAD_ID.
            downloadId = mgr.enqueue(request);


            // On API levels below KitKat no receiver is registered, so completion there appears
            // only as the system notification.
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
        // Releases the banner before super.onDestroy tears the activity down.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
