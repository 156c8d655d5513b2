/*
 * Screen for one PDF document. The user can read it online in a WebView, download it into the
 * public Documents directory through the system DownloadManager, or open a local copy in an
 * external PDF app. The download button goes through startDownload, which opens an existing copy
 * or enqueues a download and registers onComplete. When the completion broadcast with the matching
 * id arrives, onComplete brings the buttons back and calls view_offline_method. The download is
 * written under file's name in Documents, and every existence check and open reads file_offline,
 * so both must describe the same location.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_8_folder.malzamakan;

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

public class malzamay_poly_8_birkary_activity extends AppCompatActivity {

    Button download_btn, view_btn_online, open_storage, view_current_downloaded_mp3_btn;
    ProgressDialog pDialog;

    WebView webView;

    private ProgressBar progressBar;


    /**
     * ViewURL is shown in the WebView and downloadURL is handed to the DownloadManager; both carry
     * the same document id, so they must change together.
     */
    String ViewURL = "https://drive.google.com/file/d/1kKkK17l91lVadZ7iNAIM8weXXhTlaNEO/view?usp=drivesdk";
    String downloadURL = "https://drive.google.com/uc?export=download&id=1kKkK17l91lVadZ7iNAIM8weXXhTlaNEO";


    /**
     * Holds only a bare file name; its string form becomes the name of the saved download.
     */
    File file = new File("مەلزەمەی بیرکاری پۆلی 8.pdf");
    /**
     * Expected absolute path of the finished download: external storage root, then /Documents/,
     * then the name above. This matches setDestinationInExternalPublicDir with
     * DIRECTORY_DOCUMENTS.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    private final Handler handler = new Handler();

    /**
     * Stays -1 until enqueue returns a real id, which onComplete then compares against.
     */
    private long downloadId = -1;

    BroadcastReceiver onComplete = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            // ACTION_DOWNLOAD_COMPLETE is sent for every DownloadManager download, so any
            // broadcast whose id differs from the one this screen enqueued is ignored.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }


            // Shows again the four buttons and progress bar state that startDownload changed, then
            // opens the new file right away.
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
     * Set when the storage screen is launched, so onRestart knows to restore the three buttons
     * hidden before it.
     */
    private boolean storage_opened;

    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);

        webView =  findViewById(R.id.webView);


        // Hides the status bar; the platform action bar can be absent under an AppCompat theme,
        // hence the null check.
        this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        // The ad SDK is initialized before the banner is built and loaded into ad_view_container;
        // onDestroy releases the banner.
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
            public void onClick(View view) {

                // Opens the local copy only; if nothing has been downloaded yet, the pdf_not_exist
                // toast is shown instead.
                view_offline_method();
            }
        });
        // download online pdf button
        download_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                // Below KitKat the click does nothing; Environment.DIRECTORY_DOCUMENTS, used in
                // startDownload, exists from KitKat on.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    startDownload(downloadURL);
                }
            }
        });

        // view pdf online button
        view_btn_online.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                // All four buttons are hidden for online reading, and nothing on this path shows
                // them again.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(malzamay_poly_8_birkary_activity.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                // JavaScript is switched on before loadUrl, so the page is loaded with it enabled.
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(malzamay_poly_8_birkary_activity.this);


                webView.loadUrl(ViewURL);

            }
        });

        // open storage directory btn
        open_storage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                // The downloaded-file button is not hidden here, which is why onRestart restores
                // only these three.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                storage_opened = true;

                // Leaving for the storage browser and coming back later triggers onRestart.
                Intent i = new Intent(malzamay_poly_8_birkary_activity.this, Sd__card_mp3__Activity.class);
                startActivity(i);
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Only a return from the storage screen restores the buttons; coming back from the PDF
        // app, for example, leaves visibility as it is.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Opens file_offline in any app that handles application/pdf. It passes a content URI from
     * FileProvider and grants that app temporary read access.
     */
    public void view_offline_method() {

        File pdfFile = new File(String.valueOf(file_offline));
        // getUriForFile throws IllegalArgumentException for a path outside the roots configured
        // for this authority, so the provider paths must cover external Documents. The call runs
        // before the existence check.
        Uri pdfPath = FileProvider.getUriForFile(this, "goran.app.provider", pdfFile);


        if (pdfFile.exists()) {

            Intent pdfIntent = new Intent(Intent.ACTION_VIEW);
            pdfIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            pdfIntent.setDataAndType(pdfPath, "application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName());
            // With no PDF app installed, the ActivityNotFoundException is only logged and the user
            // sees no message.
            try {
                startActivity(pdfIntent);
            } catch (ActivityNotFoundException e) {
                Log.d("openPdfReaderApps", e.getMessage());
            }

            // Hides the progress bar left visible by a download.
            progressBar.setVisibility(View.INVISIBLE);
        } else {
            Toast.makeText(this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Receives downloadURL. If the target file already exists, it opens that file; otherwise it
     * enqueues a request whose completion is handled by onComplete.
     */
    public void startDownload(String url) {

        DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);

        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);


        // Duplicate guard: a file already at this path is opened instead of being downloaded a
        // second time.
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
            // The bitwise OR lets the download run over either Wi-Fi or mobile data.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // Saves to Documents/ plus the file name, the same path as file_offline, which
            // view_offline_method later opens.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // Kept so onComplete can pick out this download's completion broadcast.
            downloadId = downloadManager.enqueue(request);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // The receiver is registered only after downloadId holds the new id.
                registerReceiver(this.onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }

        }

    }

    /**
     * Created in onCreate and destroyed in onDestroy.
     */
    private AdView adView;

    public void onBackPressed() {

        // Back returns to the parent screen, clearing the screens above it, and finishes this one.
        startActivity(new Intent(this, poly_8_malzamakan_activity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        // finish removes this screen even when the parent was already below it in the stack.
        finish();

    }

    @Override
    protected void onDestroy() {
        if (adView != null) {
            // Releases the banner's resources before the activity is torn down.
            adView.destroy();
        }
        super.onDestroy();
    }
}
