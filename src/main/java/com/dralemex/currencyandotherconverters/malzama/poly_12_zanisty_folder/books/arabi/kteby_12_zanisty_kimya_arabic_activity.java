/*
 * Presents one PDF book through four actions: online viewing in a WebView, a DownloadManager
 * download into the public Documents folder, opening the saved copy in an external PDF app, and a
 * jump to a storage browsing screen. Pressing download hides the buttons and shows the progress
 * bar. When the matching download finishes, onComplete restores the buttons and calls
 * view_offline_method, which checks file_offline and either starts a viewer or shows a toast. The
 * download destination name and file_offline both come from file, so they must stay in step.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_12_zanisty_folder.books.arabi;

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

public class kteby_12_zanisty_kimya_arabic_activity extends AppCompatActivity {

    private final Handler handler = new Handler();
    /**
     * ViewURL is the page loaded for online reading, and downloadURL turns the same file id into a
     * direct-download link, so a new book means changing the id in both.
     */
    String ViewURL = "https://drive.google.com/file/d/1XL4PtTddfZKsgBC321ZgU-2UEFCv6OUG/view?usp=drivesdk";
    String downloadURL = "https://drive.google.com/uc?export=download&id=" + "1XL4PtTddfZKsgBC321ZgU-2UEFCv6OUG";
    /**
     * Only this File's name is used: it is the download destination name and the suffix of
     * file_offline.
     */
    File file = new File("کتێبی کیمیا پۆلی 12ـی زانستی بەزمانی عەرەبی.pdf");
    Button download_btn, view_btn_online, open_storage, view_current_downloaded_mp3_btn;
    ProgressDialog pDialog;
    /**
     * Fixed at construction from the external storage root plus Documents and the book's file
     * name.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    WebView webView;
    private ProgressBar progressBar;
    private AdView adView;


    /**
     * Lets onRestart tell a return from the storage screen apart from any other restart.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);

        webView = findViewById(R.id.webView);
        this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        // The ad SDK is initialized before the banner is built and loadAd is called.
        AudienceNetworkAds.initialize(this);
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

        // Find the Ad Container
        FrameLayout adContainer = findViewById(R.id.ad_view_container);

        // Add the ad view to your activity layout
        adContainer.addView(adView);
        adView.loadAd();
        progressBar = findViewById(R.id.progressbar);
        progressBar.setVisibility(View.INVISIBLE);

        download_btn = findViewById(R.id.download_book_btn);
        view_btn_online = findViewById(R.id.view_btn);
        webView = findViewById(R.id.webView);
        open_storage = findViewById(R.id.open_book_storage);
        view_current_downloaded_mp3_btn = findViewById(R.id.view_current_downloaded_mp3_btn);
        // Opens the saved copy if present; otherwise view_offline_method shows the not-exist
        // toast.
        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view_offline_method();
            }
        });

        download_btn.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                startDownload(downloadURL);
            }
        });


        view_btn_online.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {

                // The buttons are hidden so the WebView content is not covered.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(kteby_12_zanisty_kimya_arabic_activity.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                WebSettings webSettings = webView.getSettings();
                // Scripts are enabled before loading so the viewer page works.
                webSettings.setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(kteby_12_zanisty_kimya_arabic_activity.this);
                webView.loadUrl(ViewURL);

            }
        });

        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Hides the same three buttons that onRestart later restores; the fourth button is
                // never hidden on this path.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                storage_opened = true;
                Intent intent = new Intent(kteby_12_zanisty_kimya_arabic_activity.this, Sd__card_mp3__Activity.class);
                startActivity(intent);

            }


        });

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (storage_opened) {
            // Reset before restoring so only the first restart after visiting storage changes
            // visibility.
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }

    public void view_offline_method() {

        File uri = new File(String.valueOf(file_offline));
        // The content URI, with the read grant added to the intent, lets the external viewer read
        // the file through the app's FileProvider.
        Uri path = FileProvider.getUriForFile(this, "goran.app.provider", uri);

        if (uri.exists()) {

            Intent pdfIntent = new Intent(Intent.ACTION_VIEW);
            pdfIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            pdfIntent.setDataAndType(path, "application/pdf");

            Log.d("thread, current= ", Thread.currentThread().getName());
            // Without a PDF-capable app, the failure is only logged and nothing is shown to the
            // user.
            try {
                startActivity(pdfIntent);
            } catch (ActivityNotFoundException e) {
                Log.d("openPdfReaderApps", e.getMessage());
            }
            // Clears the progress bar that a finished download left visible.
            progressBar.setVisibility(View.INVISIBLE);

        } else {
            Toast.makeText(this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }


    }


    public void startDownload(String downloadURL) {
        DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(downloadURL);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);


        // An existing file short-circuits the download and opens the local copy, so no request is
        // queued and no receiver is registered.
        if (file_offline.exists()) {
            Toast.makeText(this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();
        } else {

            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);


            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            // The download may use Wi-Fi or mobile data.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);

            // Targets Documents with the name from file, so the result lands where file_offline
            // looks.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // Kept so onComplete reacts only to this download's completion broadcast.
            downloadId = downloadManager.enqueue(request);

            // Below KitKat the receiver is not registered, so the buttons stay hidden after the
            // download.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }

        }
    }

    /**
     * Holds -1 until enqueue stores a real id, which happens before the receiver is registered.
     */
    private long downloadId = -1;

    /**
     * Fires only for this download, because the download id in the intent is compared. If the file
     * is still missing, view_offline_method shows the not-exist toast.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctxt, Intent intent) {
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
    public void onBackPressed() {
        // Back returns to the parent screen, clearing the screens above it, and finishes this one.
        Intent go_back = new Intent(this, kteby_12_zanisty_arabic_main_activity.class);
        go_back.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(go_back);
        finish();

    }


    @Override
    protected void onDestroy() {
        // Destroys the banner before the activity itself; the null check covers teardown before
        // onCreate built it.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
