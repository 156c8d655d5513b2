/*
 * Presents one PDF book with four choices: view it online in the WebView, download it with the
 * system DownloadManager, open a saved copy in an external PDF app, or go to the storage browser
 * screen. The book's file name in the file field is both the download destination under public
 * Documents and the name inside file_offline, so the existence checks look where the download
 * writes. Buttons are hidden while an action runs. They reappear when the completion broadcast
 * carries the id stored in downloadId, or on return from the storage screen when storage_opened is
 * set. A banner ad is created in onCreate and released in onDestroy, and Back returns to the
 * English book list.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_4_folder.books.english;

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

public class kteby_poly_4_birkary_english_activity extends AppCompatActivity
{
    private AdView adView;
    WebView webView;
    private ProgressBar progressBar ;
    Button download_btn ;
    Button view_btn_online ;
    Button view_current_downloaded_mp3_btn ;
    Button open_storage;
    /**
     * ViewURL and downloadURL refer to the same remote file id: the first is loaded into the
     * WebView, the second is handed to DownloadManager.
     */
    String ViewURL="https://drive.google.com/file/d/1TehOZAbWXj50RrDxcd8xb7j_j2fXdLug/view?usp=drivesdk";
    String downloadURL="https://drive.google.com/uc?export=download&id=1TehOZAbWXj50RrDxcd8xb7j_j2fXdLug";
    /**
     * Relative File holding only the book's file name; String.valueOf(file) returns that bare
     * name, which startDownload uses as the subpath under Documents.
     */
    File file = new File("\u06a9\u062a\u06ce\u0628\u06cc \u0628\u064a\u0631\u0643\u0627\u0631\u0649 \u067e\u06c6\u0644\u06cc 4 \u062e\u0648\u06ce\u0646\u062f\u0646\u06cc \u0626\u0646\u06af\u0644\u06cc\u0632\u06cc.pdf" );
    /**
     * Absolute path made by joining the external storage root, "/Documents/" and the name; the
     * exists checks in startDownload and view_offline_method test this path, so it has to stay in
     * step with the destination set in startDownload.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory()+ "/Documents/"+file);
    ProgressDialog pDialog;
    private final Handler handler = new Handler();
    /**
     * Set only by the open_storage click, so onRestart restores buttons after the storage screen
     * and not after other screens, such as the PDF viewer, return here.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The view_download layout must contain every id looked up below: webView, progressbar,
        // the four buttons and ad_view_container.
        setContentView(R.layout.view_download);
        webView=findViewById(R.id.webView);

        View decorView = getWindow().getDecorView();
        // Hide the status bar.
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        // Hide the action bar.
        ActionBar actionBar = getActionBar();
        if (actionBar != null)
        {
            actionBar.hide();
        }

        // The ad SDK is initialized before the banner is built and loaded.
        AudienceNetworkAds.initialize(this);
        // A 50dp-high banner whose placement id comes from a string resource; it is attached to
        // its container before loadAd is called.
        adView = new AdView(kteby_poly_4_birkary_english_activity.this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();



        progressBar =(ProgressBar)findViewById(R.id.progressbar);
        // Hidden at start; only startDownload shows it, and the completion receiver hides it
        // again.
        progressBar.setVisibility(View.INVISIBLE);
        download_btn=findViewById(R.id.download_book_btn);
        view_btn_online=findViewById(R.id.view_btn);
        webView=findViewById(R.id.webView);
        open_storage=findViewById(R.id.open_book_storage);


        view_current_downloaded_mp3_btn=findViewById(R.id.view_current_downloaded_mp3_btn);
        // Opens the locally saved PDF through view_offline_method, not the online view.
        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                view_offline_method();
            }
        });

        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                // startDownload itself decides between enqueuing a download and opening an
                // existing copy.
                startDownload(downloadURL);
            }
        });

        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                // All four buttons are hidden so the WebView area shows the online viewer.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(kteby_poly_4_birkary_english_activity.this,R.string.please_waite,Toast.LENGTH_SHORT).show();
                // JavaScript is switched on before loadUrl, so the first page load already runs
                // with it.
                webView.getSettings().setJavaScriptEnabled(true);// for allow app to view pdf
                pDialog= new ProgressDialog(kteby_poly_4_birkary_english_activity.this);
                webView.loadUrl(ViewURL);

            }
        });
        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                // view_current_downloaded_mp3_btn is left visible here, which is why onRestart
                // restores only the other three.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                // Set before startActivity so the onRestart that follows the return from the
                // storage screen finds it true.
                storage_opened = true;
                Intent intent=new Intent(kteby_poly_4_birkary_english_activity.this,Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The flag is cleared at once, so later restarts, for example after closing the PDF
        // viewer, leave the buttons as they are.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }


    public void view_offline_method()
    {
        // A local File with the same path as file_offline; it shadows the field file inside this
        // method.
        File file = new File(String.valueOf(file_offline));
        // The content URI is built before the existence check; getUriForFile maps the path to a
        // URI for this authority and throws IllegalArgumentException if the path lies outside the
        // roots configured for it.
        Uri uri = FileProvider.getUriForFile(
                this,
                "goran.app.provider",
                file);

        if (file.exists())
        {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The read grant lets the receiving PDF app open the content URI without storage
            // access of its own.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(uri, "application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName());
            // If no installed app handles application/pdf, the exception is only logged and the
            // user sees no message.
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Log.d("openPdfReaderApps", e.getMessage());
            }
            // Hides the progress bar after handing the file off; this has no effect when it is
            // already hidden.
            progressBar.setVisibility(View.INVISIBLE);
        }
        else
        {
            // Reached when nothing is saved at file_offline yet, for example before the first
            // download.
            Toast.makeText(kteby_poly_4_birkary_english_activity.this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }
    }

    public void startDownload(String url)
    {
        // The transfer runs in the system download service, outside this activity's lifecycle.
        DownloadManager downloadManager = (DownloadManager) getSystemService(
                Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);


        // The system notification stays visible after the download completes.
        request.setNotificationVisibility(
                DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);


        // An existing copy short-circuits the request: nothing is enqueued. For example, a second
        // tap after a finished download shows the _pdf_exist toast and opens the viewer.
        if (file_offline.exists())
        {
            Toast.makeText(kteby_poly_4_birkary_english_activity.this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();
        }
        else
        {

            // The buttons stay hidden and the progress bar stays shown until onComplete restores
            // them.
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(kteby_poly_4_birkary_english_activity.this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            // The download may run over either Wi-Fi or mobile data.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // Writes to the public Documents directory under the bare file name, the location
            // file_offline points to.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // The id returned by enqueue is what onComplete compares against each broadcast.
            downloadId = downloadManager.enqueue(request);


            // The receiver is registered only after a request is enqueued, so downloadId already
            // holds a real id when the first broadcast can arrive.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                //register receiver for when the download is complete
                registerReceiver(onComplete,
                        new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }

    }

    /**
     * Stays -1 until startDownload enqueues a request.
     */
    private long downloadId = -1;

    /**
     * The intent's download id is checked, so only this download's completion hides the progress
     * bar and tries to open this book.
     */
    BroadcastReceiver onComplete=new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctxt, Intent intent) {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            // Restores all four buttons hidden by startDownload, then tries to open the book; if
            // no file exists at file_offline, view_offline_method shows the pdf_not_exist toast
            // instead.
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
    public void onBackPressed()
    {
        // FLAG_ACTIVITY_CLEAR_TOP brings back an existing list screen and removes the screens
        // above it, and finish closes this screen.
        Intent intent =new Intent(kteby_poly_4_birkary_english_activity.this,kteby_poly_4_english_main_activity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        // The null check covers the case where onCreate never created the banner.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
