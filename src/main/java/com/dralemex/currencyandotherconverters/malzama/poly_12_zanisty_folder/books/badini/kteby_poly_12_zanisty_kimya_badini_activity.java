/*
 * Presents one book as a PDF with four actions: view it online in the embedded web view, download
 * it once with the system DownloadManager into public Documents, open the stored copy in an
 * external PDF viewer, or switch to a storage screen. Downloading goes through startDownload,
 * which opens an existing copy or enqueues a request and registers onComplete. onComplete checks
 * downloadId, shows the buttons again and opens the file through view_offline_method. The download
 * button calls startDownload only on API 19 and above. The buttons' visibility is the shared
 * state, hidden by each action and shown again by the receiver, or by onRestart when
 * storage_opened is set.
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

@SuppressWarnings("ConstantConditions")
public class kteby_poly_12_zanisty_kimya_badini_activity extends AppCompatActivity {
    Button download_btn,view_btn_online,open_storage,view_current_downloaded_mp3_btn;
    WebView webView;
    /**
     * The view link opens in the web view; the download link with the same id is what the download
     * manager fetches.
     */
    String ViewURL = "https://drive.google.com/file/d/1F6WBMHljrQ4Q5IBsASeAyCEkB-L-FpYp/view?usp=drivesdk";
    String downloadURL = "https://drive.google.com/uc?export=download&id=1F6WBMHljrQ4Q5IBsASeAyCEkB-L-FpYp";
    /**
     * A bare file name; startDownload saves under it and file_offline appends it to the Documents
     * path.
     */
    File file = new File("\u06a9\u062a\u06ce\u0628\u0627 \u06a9\u06cc\u0645\u06cc\u0627.pdf");
    /**
     * Computed at construction from the external storage root, /Documents/ and the name, the same
     * location that setDestinationInExternalPublicDir with DIRECTORY_DOCUMENTS uses, so the exists
     * checks find the download.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    ProgressDialog pDialog;
    private ProgressBar progressBar;
    private final Handler handler = new Handler();
    private AdView adView;
    /**
     * Marks that the storage screen was started from here, so onRestart restores the buttons only
     * on the return from it.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);
        webView = (WebView) findViewById(R.id.webView);
        View decorView = getWindow().getDecorView();
        // Requests fullscreen so the status bar is hidden; any framework action bar is hidden
        // below.
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        //إعلانات فيس بوك
        AudienceNetworkAds.initialize(this);
        // The banner lives in the ad container from here until onDestroy destroys it.
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();

        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        // Kept hidden until startDownload enqueues a request.
        progressBar.setVisibility(View.INVISIBLE);
        download_btn = (Button) findViewById(R.id.download_book_btn);
        view_btn_online = (Button) findViewById(R.id.view_btn);
        webView = (WebView) findViewById(R.id.webView);
        open_storage = (Button) findViewById(R.id.open_book_storage);
        view_current_downloaded_mp3_btn = (Button) findViewById(R.id.view_current_downloaded_mp3_btn);
        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view_offline_method();
            }
        });
        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // On versions below API 19 the tap does nothing, so when startDownload is reached
                // from this button its receiver registration always runs.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

                    startDownload(downloadURL);
                }
            }
        });
        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hides every button while the web view loads the page; no code in this handler
                // makes them visible again.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(kteby_poly_12_zanisty_kimya_badini_activity.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                webView.getSettings().setJavaScriptEnabled(true);// enable javascript

                pDialog = new ProgressDialog(kteby_poly_12_zanisty_kimya_badini_activity.this);
                webView.loadUrl(ViewURL);

            }
        });
        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Hides the same three buttons that onRestart later shows; the downloaded-file
                // button is left untouched.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                storage_opened = true;
                Intent intent = new Intent(kteby_poly_12_zanisty_kimya_badini_activity.this, Sd__card_mp3__Activity.class);
                startActivity(intent);

            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart follows any return from the stopped state; clearing the flag first keeps later
        // restarts from changing the buttons.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }

    //method -offline
    public void view_offline_method() {

        // FileProvider maps the file to a content URI under the fixed authority so an outside
        // viewer can read it; this happens before the exists check.
        File f=new File(String.valueOf(file_offline));
        Uri u = FileProvider.getUriForFile(kteby_poly_12_zanisty_kimya_badini_activity.this,"goran.app.provider",f);
        if (f.exists()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The read grant is what lets the viewer open the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(u, "application/pdf");

            Log.d("thread, current= ",Thread.currentThread().getName());
            // With no app able to show application/pdf, the failure goes only to the log.
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Log.d("openPdfReaderApps", e.getMessage());
            }
            // Clears a progress bar that a completed download may have left showing.
            progressBar.setVisibility(View.INVISIBLE);
        } else {
            Toast.makeText(kteby_poly_12_zanisty_kimya_badini_activity.this, R.string.pdf_not_exist,Toast.LENGTH_SHORT).show();
        }


    }

    /**
     * Holds -1 until enqueue assigns the id, and the receiver is registered only after that, so
     * only the latest request made here matches.
     */
    private long downloadId = -1;

    /**
     * Runs when this screen's download completes while registered, then tries to open the book
     * from storage.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        public void onReceive(Context ctxt, Intent intent) {
            // The completion broadcast covers downloads from any app, so any other id, or a
            // missing extra read as -1, is ignored.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            // Opens the downloaded file at once; a missing file produces the not-found toast.
            view_offline_method();

        }
    };
    /**
     * If the PDF is already stored it is opened instead of downloaded again; otherwise the buttons
     * are hidden, the progress bar is shown and a request is enqueued.
     */
    public void startDownload(String url) {
        DownloadManager mManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Uri downloadUri = Uri.parse(url);
        DownloadManager.Request mRequest = new DownloadManager.Request(downloadUri);
        // Keeps the system notification visible while downloading and after completion, so the
        // file can also be opened from it.
        mRequest.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        if (file_offline.exists()) {
            Toast.makeText(kteby_poly_12_zanisty_kimya_badini_activity.this, R.string._pdf_exist,Toast.LENGTH_SHORT).show();
            view_offline_method();
        } else {
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(kteby_poly_12_zanisty_kimya_badini_activity.this, R.string.please_waite, Toast.LENGTH_LONG).show();
            mRequest.setDescription(getString(R.string.description));
            mRequest.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // The destination name matches file_offline, which ties the download to the later
            // exists checks.
            mRequest.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // The returned id is what onComplete compares; the transfer runs in the system
            // download service, independent of this activity.
            downloadId = mManager.enqueue(mRequest);
            // On API 19 and above the receiver is registered after every enqueue.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }

    }

    /**
     * Back returns to the parent screen, clearing the screens above it, and finishes this one.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(kteby_poly_12_zanisty_kimya_badini_activity.this, kteby_poly_12_zanisty_badini_main_activity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        finish();
    }

    @Override
    protected void onDestroy() {
        // adView stays null if onCreate ended before creating the banner.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
