/*
 * Offers one PDF book four ways: view it online in a WebView, download it with DownloadManager
 * into the public Documents folder, open a downloaded copy in an external PDF viewer, or switch to
 * a storage browsing screen. All actions start from buttons in the view_download layout. A
 * download hides every button and shows the progress bar until the onComplete receiver sees the
 * matching download id; it then restores the buttons and opens the file. The fields file,
 * file_offline and downloadId are shared by the download and open paths. storage_opened links the
 * storage button to onRestart.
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

public class kteby_12_zanisty_islamic_arabic_activity extends AppCompatActivity {


    /**
     * ViewURL is loaded into the WebView for online reading, and downloadURL builds a
     * direct-download link from the same file id, so both must change together if the book
     * changes.
     */
    String ViewURL = "https://drive.google.com/file/d/1Jco8xi2Q3SEDIX48laXa7AF46__QHMjL/view?usp=drivesdk";
    String downloadURL = "https://drive.google.com/uc?export=download&id=" + "1Jco8xi2Q3SEDIX48laXa7AF46__QHMjL";
    /**
     * This relative File is used only for its name: startDownload passes it as the destination
     * name and file_offline appends it to the Documents path, so both point at the same file.
     */
    File file = new File("کتێبی پ.ئیسلامی پۆلی 12ـی زانستی بەزمانی عربی.pdf");
    Button download_btn, view_btn_online, open_storage , view_current_downloaded_mp3_btn;
    ProgressDialog pDialog;
    /**
     * Built once when the activity object is constructed, from the external storage root, so the
     * path stays fixed for the life of the screen.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    WebView webView;
    private final Handler handler = new Handler();
    private ProgressBar progressBar;
    private AdView adView;

    /**
     * Set only when the storage screen is launched, so onRestart restores the buttons after
     * returning from there and not after other restarts.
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
        // The ad SDK is initialized before the banner is created and loaded below.
        AudienceNetworkAds.initialize(this);
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

        // Find the Ad Container
        FrameLayout adContainer = findViewById(R.id.ad_view_container);

        // Add the ad view to your activity layout
        adContainer.addView(adView);
        adView.loadAd();
        progressBar = findViewById(R.id.progressbar);
        // The progress bar stays hidden until startDownload begins a download.
        progressBar.setVisibility(View.INVISIBLE);

        download_btn = findViewById(R.id.download_book_btn);
        view_btn_online = findViewById(R.id.view_btn);
        webView = findViewById(R.id.webView);
        open_storage = findViewById(R.id.open_book_storage);
        view_current_downloaded_mp3_btn = findViewById(R.id.view_current_downloaded_mp3_btn);
        // Opens an existing downloaded copy; if none exists, view_offline_method shows the
        // not-exist toast instead.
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

                // All four buttons are hidden so they do not overlap the page loaded into the
                // WebView.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(kteby_12_zanisty_islamic_arabic_activity.this, R.string.please_waite, Toast.LENGTH_SHORT).show();


                WebSettings webSettings = webView.getSettings();
                // JavaScript is enabled before loadUrl so the viewer page's scripts can run.
                webSettings.setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(kteby_12_zanisty_islamic_arabic_activity.this);
                webView.loadUrl(ViewURL);

            }
        });

        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only three buttons are hidden here, matching the three that onRestart shows
                // again, so view_current_downloaded_mp3_btn stays visible throughout.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                storage_opened = true;
                Intent intent = new Intent(kteby_12_zanisty_islamic_arabic_activity.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }


        });

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (storage_opened) {
            // The flag is cleared first so a later restart that did not come from the storage
            // screen leaves visibility alone.
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }


    public void view_offline_method() {

        File uri = new File(String.valueOf(file_offline));
        // A content URI from the app's FileProvider, together with the read grant below, lets the
        // external viewer open the file without a raw file path.
        Uri path = FileProvider.getUriForFile(this, "goran.app.provider", uri);

        if (uri.exists()) {
            Intent pdfIntent = new Intent(Intent.ACTION_VIEW);
            pdfIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            pdfIntent.setDataAndType(path, "application/pdf");

            Log.d("thread, current= ", Thread.currentThread().getName());
            // If no installed app handles PDFs, the exception is only logged and the user gets no
            // message.
            try {
                startActivity(pdfIntent);
            } catch (ActivityNotFoundException e) {
                Log.d("openPdfReaderApps", e.getMessage());
            }
            // Hides the bar in case this call follows a download.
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


        // If the file is already present, no download is queued and the local copy opens instead,
        // so pressing download again never fetches a fresh copy.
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


            // Either Wi-Fi or mobile data may carry the download.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);

            // Saves to Documents under the name held in file, the same location file_offline
            // checks, so the open step can find the result.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // The returned id is kept so onComplete can ignore broadcasts about other downloads.
            downloadId = downloadManager.enqueue(request);

            // Below KitKat no receiver is registered, so nothing reacts when the download ends and
            // the progress bar stays visible.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }


    }

    /**
     * Starts at -1, the same default onReceive uses when the extra is missing; the receiver is
     * registered only after enqueue has replaced it with a real id.
     */
    private long downloadId = -1;

    /**
     * ACTION_DOWNLOAD_COMPLETE is sent for every finished download, so the download id is checked
     * first. This screen's completed download then hides the progress bar and tries to open this
     * book. A failed download ends in the not-exist toast.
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
        // Releases the banner before the activity is torn down; the check covers a destroy before
        // onCreate created it.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
