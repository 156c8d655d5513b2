/*
 * Shows one PDF either online, loaded into an in-screen WebView, or offline after the system
 * DownloadManager saves it to the public Documents folder, where an external PDF app opens it.
 * onCreate sets up a banner ad, a progress bar and four buttons. The download path runs
 * startDownload, then the onComplete receiver, then view_offline_method, linked by the downloadId
 * field. A separate storage screen is launched with storage_opened set, and onRestart uses that
 * flag to bring the hidden buttons back.
 */
package com.dralemex.currencyandotherconverters.malzama.kurtkrawakani_poly_12_zanisty;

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

public class kurtkraway_kimya_soran_xorshid_poly_12_zanisty extends AppCompatActivity {
    Button download_btn, view_btn_online, open_storage, view_current_downloaded_mp3_btn;
    ProgressDialog pDialog;
    WebView webView;
    private AdView adView;
    private final Handler handler = new Handler();
    private ProgressBar progressBar;
    /**
     * ViewURL is loaded into the WebView for reading online; downloadURL is the direct-download
     * address passed to DownloadManager.
     */
    String ViewURL = "https://drive.google.com/file/d/EXAMPLE_FILE_ID_2/view?usp=sharing", downloadURL = "https://drive.google.com/uc?export=download&id=EXAMPLE_FILE_ID_2", description = "";
    /**
     * file is just a file name with no directory and serves as the download's name; file_offline
     * is that name under the external storage root's "/Documents/" folder, the same location the
     * download request targets, so the existence checks match the saved file.
     */
    File file = new File("کورتکراوەی کیمیا پۆلی 12 م.Teacher Two.pdf"), file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);

    /**
     * True only between a tap on the storage button and the next onRestart.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);
        webView = findViewById(R.id.webView);


        View decorView = getWindow().getDecorView();
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);

        // Hide the action bar
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        // The ad SDK is initialized first; the 50dp banner is then put into the layout container
        // and loadAd begins fetching it.
        AudienceNetworkAds.initialize(this);
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

        FrameLayout adContainer = findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();

        progressBar = findViewById(R.id.progressbar);
        // Hidden at start; only shown while a download is in progress.
        progressBar.setVisibility(View.INVISIBLE);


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
        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Below API 19 nothing happens; DIRECTORY_DOCUMENTS, the download destination, was
                // added at that level.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    startDownload(downloadURL);
                }
            }
        });

        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Viewing online hides every button, and nothing shown here restores them; Back is
                // the way out.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(kurtkraway_kimya_soran_xorshid_poly_12_zanisty.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                WebSettings webSettings = webView.getSettings();
                // Scripts are enabled before loading so the online document page can run them.
                webSettings.setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(kurtkraway_kimya_soran_xorshid_poly_12_zanisty.this);
                webView.loadUrl(ViewURL);
            }
        });
        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Three buttons are hidden; onRestart restores exactly these three, and the
                // downloaded-file button keeps its state.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                storage_opened = true;
                Intent intent = new Intent(kurtkraway_kimya_soran_xorshid_poly_12_zanisty.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Runs after any stop, so the flag limits the restore to returns from the storage screen.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Opens the saved PDF in an external app; reached from the downloaded-file button, from
     * startDownload when the file is already there, and from onComplete.
     */
    public void view_offline_method() {
        File file = new File(String.valueOf(file_offline));
        // A FileProvider content URI under the "goran.app.provider" authority is passed rather
        // than a file path; the read-grant flag lets the viewer open it.
        final Uri pdfUri = FileProvider.getUriForFile(kurtkraway_kimya_soran_xorshid_poly_12_zanisty.this, "goran.app.provider", file);
        if (file.exists()) {
            Intent pdfIntent = new Intent(Intent.ACTION_VIEW);
            pdfIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            pdfIntent.setDataAndType(pdfUri, "application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName());
            // Without any PDF-capable app the exception is only logged and no message reaches the
            // user.
            try {
                kurtkraway_kimya_soran_xorshid_poly_12_zanisty.this.startActivity(pdfIntent);
            } catch (ActivityNotFoundException e) {
                Log.d("openPdfReaderApps", e.getMessage());
            }
            // Hides the spinner in case a download had made it visible.
            progressBar.setVisibility(View.INVISIBLE);
        } else {
            // When the file is missing, only a toast appears; no download starts from here.
            Toast.makeText(this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * Opens the file straight away when file_offline exists, so no duplicate download is made;
     * otherwise enqueues one and registers onComplete.
     */
    public void startDownload(String url) {


        DownloadManager dm = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        // The notification stays visible during the download and after it completes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        if (file_offline.exists()) {
            Toast.makeText(kurtkraway_kimya_soran_xorshid_poly_12_zanisty.this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();
        } else {
            // Hiding all four buttons blocks a second start from this screen until onComplete
            // shows them again.
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(kurtkraway_kimya_soran_xorshid_poly_12_zanisty.this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            // The download may use Wi-Fi or mobile data.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(this.file));
            // downloadId is assigned before registration, so onComplete always compares against
            // this request's id.
            downloadId = dm.enqueue(request);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // Only the completion broadcast for this download opens the file, because the
                // download id is compared.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }


    /**
     * Starts at -1 for no download; each enqueue replaces it, so only the most recent download is
     * recognized.
     */
    private long downloadId = -1;

    /**
     * Receives every completed download on the device, on the main thread. Example: with
     * downloadId 7, a broadcast for id 7 continues, while one for id 8, or one with no id (read as
     * -1), returns without effect.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            // Shows all buttons again and opens the file; view_offline_method still checks that it
            // exists and shows a toast otherwise.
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
     * Back returns to the parent screen, clearing the screens above it, and finishes this one.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(kurtkraway_kimya_soran_xorshid_poly_12_zanisty.this, kurtkrawakan_poly_12_zanisty_main_activity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Frees the banner ad before the superclass finishes destroying the activity.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
