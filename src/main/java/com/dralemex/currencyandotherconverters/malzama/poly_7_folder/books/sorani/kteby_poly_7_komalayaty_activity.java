/*
 * Lets the user read one PDF book either online in a WebView or from a copy downloaded into the
 * public Documents folder of external storage. A download goes through the system DownloadManager,
 * and a BroadcastReceiver registered after enqueueing waits for the completion broadcast carrying
 * the stored download id, then shows the buttons again and opens the file. A local copy is opened
 * through FileProvider with an ACTION_VIEW intent for any installed PDF reader. Buttons are hidden
 * while a task runs, and after a visit to the storage browser onRestart shows them again. A
 * Facebook Audience Network banner is loaded in onCreate and destroyed in onDestroy.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_7_folder.books.sorani;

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

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.dralemex.currencyandotherconverters.R;
import com.dralemex.currencyandotherconverters.Sd__card_mp3__Activity;

import java.io.File;

public class kteby_poly_7_komalayaty_activity extends AppCompatActivity {
    Button download_btn, view_current_downloaded_mp3_btn, view_btn_online, open_storage;
    WebView webView;
    ProgressDialog pDialog;
    /**
     * Both addresses carry the same document id, one for the viewer page and one in direct
     * download form, so changing the book means changing both.
     */
    String ViewURL = "https://drive.google.com/file/d/1HQMTZKHF8pBGfioWEE6_qBNvtIzo2v9z/view?usp=sharing";
    String downloadURL = "https://drive.google.com/uc?export=download&id=1HQMTZKHF8pBGfioWEE6_qBNvtIzo2v9z";
    /**
     * Relative File holding only the book's file name; its string form builds file_offline and is
     * also the download destination name, which keeps the downloaded copy and the offline lookup
     * on one path.
     */
    File file = new File("\u06a9\u062a\u06ce\u0628\u06cc  \u06a9\u06c6\u0645\u06d5\u06b5\u0627\u06cc\u06d5\u062a\u06cc \u067e\u06c6\u0644\u06cc 7.pdf");
    //file in storage documents folder
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    private final Handler handler = new Handler();
    private AdView adView;
    private ProgressBar progressBar;

    /**
     * Set when the storage browser is opened so onRestart knows to show the buttons again; cleared
     * there so an ordinary restart leaves their visibility alone.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);
        webView = findViewById(R.id.webView);;
        View decorView = getWindow().getDecorView();
        // The full-screen flag hides the status bar for this window.
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);
        //hide action bar of android
        final ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        /*
         * facebook banner ads
         * */
        AudienceNetworkAds.initialize(this);
        // The ad SDK is initialised before the banner is built; the placement id comes from string
        // resources, and the banner is added to its container before loadAd.
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();

        progressBar = findViewById(R.id.progressbar);
        // The spinner stays hidden until a download is enqueued.
        progressBar.setVisibility(View.INVISIBLE);
        download_btn = findViewById(R.id.download_book_btn);
        view_btn_online = findViewById(R.id.view_btn);
        webView = findViewById(R.id.webView);
        open_storage = findViewById(R.id.open_book_storage);
        view_current_downloaded_mp3_btn = findViewById(R.id.view_current_downloaded_mp3_btn);
        // Opens an already downloaded copy, or shows a not-exist toast when there is none.
        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                view_offline_method();
            }
        });

        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Below KitKat the click does nothing, so the download and its completion receiver
                // run only on API 19 and above.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    // METHOD NORMAL startDownload
                    startDownload(downloadURL);
                }
            }
        });
        // view online button
        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // All four buttons are hidden while the book page loads in the WebView; JavaScript
                // is enabled before loadUrl so it applies to this load.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);;
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(kteby_poly_7_komalayaty_activity.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(kteby_poly_7_komalayaty_activity.this);
                webView.loadUrl(ViewURL);
            }
        });
        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Three buttons are hidden and storage_opened is set before the storage browser
                // starts; the downloaded-file button keeps its current visibility.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                storage_opened = true;
                Intent intent = new Intent(kteby_poly_7_komalayaty_activity.this, Sd__card_mp3__Activity.class);
                startActivity(intent);

            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Runs only on return from the storage browser: with the flag true it is cleared and three
        // buttons come back, and a later restart with the flag false changes nothing.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }

    public void view_offline_method() {
        // A fresh File is made from file_offline's path, and its content Uri comes from
        // FileProvider; the read grant added below lets the external PDF reader open a file owned
        // by this app.
        File file = new File(String.valueOf(file_offline));
        final Uri docUri;
        docUri = FileProvider.getUriForFile(this, "goran.app.provider", file);

        if (file.exists()) {
            Intent pdfIntent = new Intent(Intent.ACTION_VIEW);
            pdfIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            pdfIntent.setDataAndType(docUri, "application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName());

            // When no installed app handles PDFs the exception is only logged, so the user gets no
            // message in that case.
            try {
                startActivity(pdfIntent);
            } catch (ActivityNotFoundException e) {
                Log.d("openPdfReaderApps", e.getMessage());
            }

            // Clears the spinner, which is still showing when this runs right after a finished
            // download.
            progressBar.setVisibility(View.INVISIBLE);

        } else {
            Toast.makeText(this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }
    }

    //Broadcast listener to OnComplete

    private long downloadId = -1;

    /**
     * downloadId holds -1 until startDownload stores the id returned by enqueue; the receiver
     * below compares each broadcast against it.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Completion broadcasts can arrive for other downloads too, so only a matching id goes
            // on. Example: enqueue returned 42; a broadcast carrying 41 returns here, one carrying
            // 42 restores the buttons and opens the file. A later startDownload overwrites the id,
            // so only the latest request counts.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);

            // Opens the new copy straight away; if nothing is found at file_offline's path the
            // not-exist toast shows instead.
            view_offline_method();
        }
    };

    @SuppressLint("NewApi")
    public void startDownload(String download) {

        // The request is built before the existence check but is enqueued only in the else branch;
        // its notification stays visible during the download and after it completes.
        DownloadManager downloadMgr = (DownloadManager) this.getSystemService(DOWNLOAD_SERVICE);
        Uri downloadUri = Uri.parse(download);
        DownloadManager.Request requestOfDownload = new DownloadManager.Request(downloadUri);
        requestOfDownload.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        // Once the file is in place, pressing download opens it instead of fetching it again.
        if (file_offline.exists()) {
            Toast.makeText(this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();
        } else {
            // Buttons are hidden and the spinner shown until onComplete restores them.
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();;
            requestOfDownload.setDescription(getString(R.string.description));
            requestOfDownload.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // The destination is the public Documents directory plus the same name used in
            // file_offline, which is how the existence check and view_offline_method find the
            // finished file.
            requestOfDownload.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            downloadId = downloadMgr.enqueue(requestOfDownload);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // The receiver is registered only after the id is stored, and only when a download
                // actually starts.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }

    }
    @Override
    public void onBackPressed(){
        // Back returns to the parent screen, clearing the screens above it, and finishes this one.
        startActivity(new Intent(this, poly_7_ktebakan_sorani_activity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        finish();
    }

    @Override
    protected void onDestroy() {
        // The banner is destroyed before super.onDestroy so it goes away with the activity.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
