/*
 * Offers one PDF book in three ways. The user can read its online page in a WebView, download it
 * with the system DownloadManager into the public Documents folder, or open the saved copy in an
 * external PDF app through a FileProvider URI. The fields file and file_offline connect these
 * paths: startDownload writes under the name held in file, and view_offline_method reads
 * file_offline, which resolves to that same place. A download stores its id in downloadId and
 * registers onComplete, which restores the buttons and opens the file. A banner ad is created in
 * onCreate and released in onDestroy.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_7_folder.books.badini;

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

public class kteby_poly_7_birkary_badini_activity extends AppCompatActivity {
    private AdView adView;
    Button download_btn;
    Button view_btn_online;
    Button open_storage;
    Button view_current_downloaded_mp3_btn;
    /**
     * The view link shows the document page in the WebView, and downloadURL asks the same host for
     * the raw file with the same id. The two links must change together when the book changes.
     */
    String ViewURL = "https://drive.google.com/file/d/14QIU12Sn-L2kTmx-9ErZ1vhDGXRlPnDZ/view?usp=drivesdk";
    String downloadURL = "https://drive.google.com/uc?export=download&id=14QIU12Sn-L2kTmx-9ErZ1vhDGXRlPnDZ";
    /**
     * This holds only a relative file name. Its string form becomes the download's file name under
     * Documents and the last part of file_offline.
     */
    File file = new File("\u06a9\u062a\u06ce\u0628\u0627 \u0628\u06cc\u0631\u06a9\u0627\u0631\u06cc"+".pdf");
    /**
     * Field initializers run when the activity is constructed, so this path is fixed before
     * onCreate. It is the external storage root plus Documents plus the name, which is the folder
     * DownloadManager uses for DIRECTORY_DOCUMENTS.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + this.file);
    private final Handler handler = new Handler();
    private ProgressBar progressBar;
    WebView webView;
    ProgressDialog pDialog;

    /**
     * Set when the storage screen is opened, so that onRestart knows to show again the buttons
     * that the open_storage click hid.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);
        webView = (WebView) findViewById(R.id.webView);
        View decorView = getWindow().getDecorView();
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        // The ad SDK is initialized before the banner is built. The banner is then added to
        // ad_view_container and starts loading at once.
        AudienceNetworkAds.initialize(this);
        this.adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        ((FrameLayout) findViewById(R.id.ad_view_container)).addView(this.adView);
        this.adView.loadAd();
        this.progressBar = (ProgressBar) findViewById(R.id.progressbar);
        // The progress bar stays hidden until startDownload begins a download. onComplete and
        // view_offline_method hide it again.
        this.progressBar.setVisibility(View.INVISIBLE);
        this.download_btn = (Button) findViewById(R.id.download_book_btn);
        this.view_btn_online = (Button) findViewById(R.id.view_btn);
        this.webView = (WebView) findViewById(R.id.webView);
        this.open_storage = (Button) findViewById(R.id.open_book_storage);
        this.view_current_downloaded_mp3_btn = (Button) findViewById(R.id.view_current_downloaded_mp3_btn);
        // Opens the already saved copy, or shows pdf_not_exist if there is none. This button never
        // starts a download.
        this.view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                view_offline_method();
            }

        });
        this.download_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // If file_offline already exists, startDownload opens the local copy instead of
                // fetching downloadURL again.
                startDownload(downloadURL);
            }
        });
        this.view_btn_online.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // All four buttons are hidden so that only the WebView page remains. JavaScript is
                // switched on before loadUrl so the page can run its scripts.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(kteby_poly_7_birkary_badini_activity.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(kteby_poly_7_birkary_badini_activity.this);
                webView.loadUrl(ViewURL);
            }
        });
        this.open_storage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Only three buttons are hidden here, so view_current_downloaded_mp3_btn stays
                // visible. onRestart restores exactly these three.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                storage_opened = true;
                Intent intent = new Intent(kteby_poly_7_birkary_badini_activity.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });;
    }///end of on create method

    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart runs when this stopped screen returns, for example from
        // Sd__card_mp3__Activity. The flag is cleared first, so a later restart with no storage
        // visit leaves the buttons alone.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }

    public void view_offline_method() {
        File offline_file = new File(String.valueOf(this.file_offline));
        // The content URI is requested before the existence check. The provider authority and its
        // path configuration must therefore cover this Documents location for either branch to
        // run.
        Uri path_uri = FileProvider.getUriForFile(this, "goran.app.provider", offline_file);
        if (offline_file.exists()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The grant flag lets the receiving PDF app read this content URI without holding a
            // storage permission of its own.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(path_uri, "application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName());

            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Log.d("openPdfReaderApps", e.getMessage());
            }
            this.progressBar.setVisibility(View.INVISIBLE);
        } else {
            Toast.makeText(this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }

    }///end of view file which_on_storage

    public void startDownload(String url) {
        DownloadManager manager = (DownloadManager) ((DownloadManager) getSystemService(DOWNLOAD_SERVICE));
        Uri downloadUri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(downloadUri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // An existing copy stops the download: the user is told it exists and the copy is opened,
        // so pressing download twice does not fetch it again.
        if (kteby_poly_7_birkary_badini_activity.this.file_offline.exists()) {
            Toast.makeText(kteby_poly_7_birkary_badini_activity.this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();
        } else {
            this.view_btn_online.setVisibility(View.INVISIBLE);
            this.open_storage.setVisibility(View.INVISIBLE);
            this.download_btn.setVisibility(View.INVISIBLE);
            this.view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            // Every button is hidden and the progress bar is shown while the download runs, and
            // onComplete reverses this.
            this.progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            // Either network may be used.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // Documents plus the name from file is the same place file_offline points to, so the
            // finished download is the file view_offline_method opens.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(this.file));
            // enqueue returns the id that onComplete checks for. The receiver is registered only
            // after that, and only on KITKAT and newer.
            downloadId = manager.enqueue(request);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(this.onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }

    }/// end of start Download method

    /**
     * Holds -1 until the first enqueue replaces it with the system's id for this screen's
     * download.
     */
    private long downloadId = -1;

    /**
     * Runs on the DOWNLOAD_COMPLETE broadcast whose download id is this screen's.
     * If the file is not at file_offline, view_offline_method shows pdf_not_exist.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        public void onReceive(Context ctxt, Intent intent) {
            // Completion broadcasts arrive for downloads from any app. For example, if this
            // screen's id is 57 and a broadcast carries 42, the method returns without touching
            // the UI.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
            // Hides the progress bar and shows all four buttons again, undoing what startDownload
            // set.
            kteby_poly_7_birkary_badini_activity.this.progressBar.setVisibility(View.INVISIBLE);
            kteby_poly_7_birkary_badini_activity.this.view_btn_online.setVisibility(View.VISIBLE);
            kteby_poly_7_birkary_badini_activity.this.open_storage.setVisibility(View.VISIBLE);
            kteby_poly_7_birkary_badini_activity.this.download_btn.setVisibility(View.VISIBLE);
            kteby_poly_7_birkary_badini_activity.this.view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            view_offline_method();
        }
    };

    /** Called when the back button is pressed */
    @Override
    public void onBackPressed() {
        // Returns to the Badini book menu by starting it again, then finishes this screen.
        Intent return_back_to_main_activity = new Intent(this, kteby_poly_7_badini_main_activity.class);
        // If the menu is already in the task, CLEAR_TOP removes every screen above it.
        return_back_to_main_activity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(return_back_to_main_activity);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Releases the banner created in onCreate. The null check covers the case where onCreate
        // stopped before adView was assigned.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
