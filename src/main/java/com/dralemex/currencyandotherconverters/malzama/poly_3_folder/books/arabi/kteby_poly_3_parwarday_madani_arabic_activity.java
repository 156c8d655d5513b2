/*
 * Offers one PDF book four ways: an online viewer loaded into the WebView, a DownloadManager
 * download into the public Documents folder, opening the saved copy in an external PDF app, or a
 * jump to Sd__card_mp3__Activity. onCreate binds the buttons. The download button reaches
 * startDownload only on KITKAT or later. startDownload opens an existing copy or enqueues the
 * download and registers onComplete. onComplete accepts only the broadcast whose id equals
 * downloadId, then restores the UI and calls view_offline_method. storage_opened links the storage
 * button to onRestart so the hidden buttons reappear on return.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_3_folder.books.arabi;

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

public class kteby_poly_3_parwarday_madani_arabic_activity extends AppCompatActivity
{

    Button download_btn, view_btn_online, open_storage, view_current_downloaded_mp3_btn;
    WebView webView;
    ProgressDialog pDialog;
    /**
     * Page loaded into the WebView by the online button; downloadURL is the direct-download form
     * of the same id.
     */
    String ViewURL = "https://drive.google.com/file/d/MADANI_BOOK_FILE_ID/view?usp=drivesdk";
    String downloadURL = "https://drive.google.com/uc?export=download&id=MADANI_BOOK_FILE_ID";
    /**
     * Relative File used only for its name: String.valueOf(file) is the name given to the download
     * under Documents and the tail of file_offline.
     */
    File file = new File("کتێبی پ.مەدەنی پۆلی 3 خوێندنی عربی.pdf");
    String description = "";
    /**
     * The expected location of the downloaded copy, built once at construction from the external
     * storage root, /Documents/ and the file name, so it matches where startDownload saves it.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    private AdView adView;
    private final Handler handler = new Handler();
    private ProgressBar progressBar;

    /**
     * True only between a tap on the storage button and the next onRestart.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);
        webView = findViewById(R.id.webView);

        // hide the status bar and the action bar
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar = getActionBar();
        if (actionBar != null)
        {
            actionBar.hide();
        }

        //================>>>> facebook ad code <<<<===============
        AudienceNetworkAds.initialize(this);
        // The banner id is read from the facebook_banner resource. adView stays in a field so
        // onDestroy can destroy it.
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();

        progressBar = findViewById(R.id.progressbar);
        // Stays invisible until a download is enqueued; the receiver and view_offline_method hide
        // it afterwards.
        progressBar.setVisibility(View.INVISIBLE);
        download_btn =  findViewById(R.id.download_book_btn);
        view_btn_online =  findViewById(R.id.view_btn);
        webView = findViewById(R.id.webView);
        open_storage = findViewById(R.id.open_book_storage);

        view_current_downloaded_mp3_btn = findViewById(R.id.view_current_downloaded_mp3_btn);

        // Shows the saved PDF if it exists; otherwise view_offline_method gives a not-found toast.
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
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public void onClick(View view)
            {
                // startDownload carries @RequiresApi KITKAT, so the call is guarded here. Below
                // KITKAT a tap on this button does nothing.
                if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.KITKAT)
                {
                    startDownload(downloadURL);
                }
            }
        });

        view_btn_online.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View view)
            {
                // Every button is hidden so the loaded page fills the screen. This listener never
                // shows them again.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(kteby_poly_3_parwarday_madani_arabic_activity.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(kteby_poly_3_parwarday_madani_arabic_activity.this);
                webView.loadUrl(ViewURL);
            }
        });

        open_storage.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                // Read by onRestart, which puts back the three buttons hidden just above once the
                // user returns.
                storage_opened = true;

                Intent open_mp3Intent = new Intent(kteby_poly_3_parwarday_madani_arabic_activity.this, Sd__card_mp3__Activity.class);
                startActivity(open_mp3Intent);
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Only runs after a visit to the storage screen, and restores just the three buttons that
        // listener hid.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }

    public void view_offline_method()
    {
        // Makes a File with the same path as file_offline. getUriForFile maps it to a content URI
        // for the listed provider authority. The added read flag lets the PDF app open that URI.
        File pdfFile = new File(String.valueOf(file_offline));
        Uri pdfPath = FileProvider.getUriForFile(this, "goran.app.provider", pdfFile);
        // The check runs at each call, so removing the file after download leads to the not-found
        // toast.
        if(pdfFile.exists())
        {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(pdfPath, "application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName());
            try
            {
                // When no app can show application/pdf, the ActivityNotFoundException is logged
                // and nothing is shown to the user.
                startActivity(intent);
            }
            catch (ActivityNotFoundException e)
            {
                Log. d("openPdfReaderApps", e.getMessage());
            }
            // Reached after each open attempt, whether the call came from a button, startDownload
            // or onComplete.
            progressBar.setVisibility(View.INVISIBLE);
        }
        else
        {
            Toast.makeText(this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void startDownload(String downloadURL)
    {

        // Creating the request comes before the existence check; only the else branch enqueues it.
        DownloadManager downloadManager = (DownloadManager)getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(downloadURL);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        // A copy already on disk is opened with an info toast rather than downloaded again.
        if(file_offline.exists())
        {
            Toast.makeText(this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();
        }
        else
        {
            // While downloading, the four buttons are hidden and the progress bar is visible until
            // onComplete sees the matching id.
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);

            progressBar.setVisibility(View.VISIBLE);

            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));

            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // The destination is the public Documents directory plus the bare file name, the path
            // that file_offline names.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // enqueue's return value becomes downloadId; onComplete ignores broadcasts for any
            // other id.
            downloadId = downloadManager.enqueue(request);

            // Registers the completion receiver after each enqueue on KITKAT and above.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            {
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    /**
     * Holds the latest enqueued download id, -1 before the first enqueue.
     */
    private long downloadId = -1;

    BroadcastReceiver onComplete = new BroadcastReceiver()
    {
        public void onReceive(Context ctxt, Intent intent)
        {
            // For example, with downloadId 42, a broadcast carrying 17 returns here and the UI
            // stays unchanged.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            // Shows the four buttons startDownload hid, then opens the downloaded PDF.
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            view_offline_method();
        }
    };

    @Override
    public void onBackPressed()
    {
        // Back starts kteby_poly_3_arabic_main_activity over it.
        Intent intent = new Intent(this, kteby_poly_3_arabic_main_activity.class);
        // With CLEAR_TOP, an instance of the main activity already in this task has the screens
        // above it removed; finish() closes this one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Guards against onDestroy running before onCreate got as far as creating the ad view.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
