/*
 * Offers one PDF book in three ways. It can show it in the page's WebView from a remote viewer
 * address, download it through the system DownloadManager into the public Documents folder, or
 * open the saved copy in an external PDF app through a FileProvider content URI. The download
 * button checks for the local file first and enqueues a download only when the file is missing.
 * The completion receiver then restores the buttons and calls the same offline-open method. Button
 * visibility is the shared state: each action hides some buttons, and only the receiver or
 * onRestart shows them again, while Back returns to the badini book list.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_12_zanisty_folder.books.badini;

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

public class kteby_poly_12_zanisty_kimya_rahenan_badini_activity extends AppCompatActivity {

    Button  download_btn, open_storage,view_btn_online, view_current_downloaded_mp3_btn;


    ProgressDialog pDialog; private ProgressBar progressBar;
    WebView webView;
    /**
     * Loaded into the WebView, with JavaScript enabled, by the online button; downloads use the
     * other address below.
     */
    String ViewURL = " https://drive.google.com/file/d/1F40fqukmkwi0-B6x4ykbmOxRJ7y74cLS/view?usp=drivesdk";
    /**
     * Direct-download form of the same remote file, handed to DownloadManager by startDownload.
     */
    String downloadURL = "https://drive.google.com/uc?export=download&id=1F40fqukmkwi0-B6x4ykbmOxRJ7y74cLS";
    /**
     * Holds only the book's file name as a relative path. Its string form is both the
     * DownloadManager destination name and the last part of file_offline, so the two paths match
     * as long as both come from this field.
     */
    File file = new File("\u06a9\u062a\u06ce\u0628\u0627 \u06a9\u06cc\u0645\u06cc\u0627 \u0640 \u0631\u0627\u0647\u06ce\u0646\u0627\u0646.pdf");
    /**
     * Absolute path where the download is expected to land: external storage root, then
     * /Documents/, then the name above. For example, a root of /storage/emulated/0 gives
     * /storage/emulated/0/Documents/<name>. It is built once, when the activity object is created.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file );
    private final Handler handler = new Handler();

    private AdView adView;

    /**
     * Set when the storage browser is launched so onRestart knows to show the buttons it hid;
     * cleared there so other restarts leave visibility alone.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);
        webView = findViewById(R.id.webView);

        // Hides the status bar; the platform action bar is hidden too when one exists, which the
        // null check allows for.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar = getActionBar();
        if (actionBar != null)
            actionBar.hide();
        // The ads SDK is initialised before the banner is created, added to the layout's container
        // and loaded; onDestroy releases it.
        AudienceNetworkAds.initialize(this);
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();

        // The progress bar starts hidden and is shown only while an enqueued download is pending.
        progressBar = findViewById(R.id.progressbar);progressBar.setVisibility(ProgressBar.INVISIBLE);
        download_btn = findViewById(R.id.download_book_btn);
        view_btn_online = findViewById(R.id.view_btn);
        webView = findViewById(R.id.webView);
        open_storage = findViewById(R.id.open_book_storage);
        view_current_downloaded_mp3_btn = findViewById(R.id.view_current_downloaded_mp3_btn);

        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view_offline_method();
            }
        });

        // On API levels below KITKAT this tap does nothing, since the call is gated.
        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                    startDownload(downloadURL);
            }
        });
        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides all four buttons; only the download-complete receiver, or an onRestart
                // after opening storage, brings any back.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE); open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(kteby_poly_12_zanisty_kimya_rahenan_badini_activity.this, R.string.please_waite, Toast.LENGTH_SHORT).show();

                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(kteby_poly_12_zanisty_kimya_rahenan_badini_activity.this);
                webView.loadUrl(ViewURL);
            }
        });

        // Records the launch in storage_opened so onRestart can undo the hiding; the fourth button
        // is not hidden here.
        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                storage_opened = true;
                Intent intent = new Intent(kteby_poly_12_zanisty_kimya_rahenan_badini_activity.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Only a return from the storage browser restores buttons, and only the three that its
        // handler hid.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Opens file_offline in whichever app handles application/pdf, or shows a not-exist toast when
     * the file is absent. getUriForFile runs before the exists check and needs the path to lie
     * under a root configured for the goran.app.provider authority.
     */
    public void view_offline_method() {

        File file_offline_method = new File(String.valueOf(file_offline));
        Uri path = FileProvider.getUriForFile(this, "goran.app.provider", file_offline_method);

        if (file_offline_method.exists()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The file is exposed only through the provider, so the viewer app needs this grant to
            // read the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            intent.setDataAndType( path, "application/pdf");

            Log.d("thread, current= ", Thread.currentThread().getName());

            // When no app handles PDFs the failure is only logged, and the user sees no message.
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Log.d("openPdfReaderApps", e.getMessage());
            }
            progressBar.setVisibility(ProgressBar.INVISIBLE);
        } else {
            Toast.makeText(kteby_poly_12_zanisty_kimya_rahenan_badini_activity.this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Id of the enqueued download, starting at -1. It is set before the receiver is registered, so
     * any broadcast the receiver gets is compared against a real id.
     */
    private long downloadId = -1;

    /**
     * Runs for each ACTION_DOWNLOAD_COMPLETE broadcast it receives and ignores those with another
     * download id. Opening then depends only on the file existing by then.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() { public void onReceive(Context context, Intent intent) {
        if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
            return;
        }

        // Restores all four buttons that startDownload hid, then tries to open the file. If no
        // file was written, view_offline_method shows the not-exist toast instead.
        Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();progressBar.setVisibility(ProgressBar.INVISIBLE);
        view_btn_online.setVisibility(View.VISIBLE);
        open_storage.setVisibility(View.VISIBLE);
        download_btn.setVisibility(View.VISIBLE);
        view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
        view_offline_method();
    }};
    /**
     * Opens the local copy when it already exists instead of downloading again. Otherwise it hides
     * the buttons, shows progress, enqueues a request into public Documents under file's name,
     * stores the id and registers the completion receiver. The request is built before the check
     * but enqueued only in the missing-file branch.
     */
    public void startDownload(String downloadURL) {
        DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);

        Uri uri = Uri.parse(downloadURL);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        if (file_offline.exists()) {
            Toast.makeText(this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();

            view_offline_method();

        }
        else {
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE); download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);

            progressBar.setVisibility(ProgressBar.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            // Both Wi-Fi and mobile data are allowed, so the download is not held back waiting for
            // one network type.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);

            // String.valueOf(file) gives just the name, so the destination resolves to the same
            // place file_offline points at.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS , String.valueOf(file));
            // Stored before the receiver is registered, so its id filter is already in place when
            // the first broadcast arrives.
            downloadId = downloadManager.enqueue(request);
            // The receiver is registered only here, so it exists only once a download has been
            // enqueued, and only on KITKAT or later.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                registerReceiver(onComplete,new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        }
    }
    /**
     * Back opens the badini book list instead of the default pop. CLEAR_TOP reuses an instance of
     * it already in the task and removes the activities above it, and finish closes this screen.
     */
    @Override
    public void onBackPressed() {
        Intent j = new Intent(kteby_poly_12_zanisty_kimya_rahenan_badini_activity.this, kteby_poly_12_zanisty_badini_main_activity.class);
        j.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(j);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Releases the banner created in onCreate before the activity is torn down.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
