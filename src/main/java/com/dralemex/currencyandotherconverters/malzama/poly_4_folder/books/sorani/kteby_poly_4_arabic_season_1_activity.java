/*
 * Presents one PDF book. Its viewer page can be loaded into the WebView, or DownloadManager can
 * save it under the public Documents folder and an outside PDF app can then open it through a
 * FileProvider content URI. A further button opens Sd__card_mp3__Activity. One relative name in
 * file decides both the download target and the path in file_offline, which every existence check
 * reads. downloadId ties the queued request to onComplete, and storage_opened ties the
 * open-storage tap to onRestart.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_4_folder.books.sorani;

import android.app.ActionBar;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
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

public class kteby_poly_4_arabic_season_1_activity extends AppCompatActivity {

    Button download_btn, view_btn_online, open_storage, view_current_downloaded_mp3_btn;
    WebView webView;
    ProgressDialog pDialog;
    String ViewURL = "https://drive.google.com/file/d/1OJkthOf2Q2DJ7kiYg6T4e0817e619PLP/view?usp=sharing";
    String downloadURL = "https://drive.google.com/uc?export=download&id=1OJkthOf2Q2DJ7kiYg6T4e0817e619PLP";
    /**
     * Used as a bare file name. startDownload puts it under DIRECTORY_DOCUMENTS and file_offline
     * puts it under "/Documents/", which resolve to the same file.
     */
    File file = new File("\u06a9\u062a\u06ce\u0628\u06cc \u0639\u06d5\u0631\u06d5\u0628\u06cc \u067e\u06c6\u0644\u06cc 4 \u0640 \u062c\u0632\u0621 \u0627\u0644\u0627\u0648\u0644.pdf");
    private AdView adView;
    private ProgressBar progressBar;
    /**
     * Set at construction. With /storage/emulated/0 as the root, this is
     * /storage/emulated/0/Documents/<name>.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);

    private final Handler handler = new Handler();


    /**
     * True only between the open-storage tap and the next onRestart.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);
        webView = findViewById(R.id.webView);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        // The framework action bar may be absent, so it is hidden only when getActionBar returns
        // one.
        ActionBar actionBar = getActionBar();
        if (null != actionBar) {
            actionBar.hide();
        }
        // initialize the Facebook Audience Network SDK and add the banner view
        AudienceNetworkAds.initialize(this);
        // A 50 dp banner whose placement id is read from resources. It is placed in
        // ad_view_container and then loaded.
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();


        progressBar = findViewById(R.id.progressbar);
        progressBar.setVisibility(View.INVISIBLE);

        download_btn = findViewById(R.id.download_book_btn);
        view_btn_online = findViewById(R.id.view_btn);
        webView = findViewById(R.id.webView);
        open_storage = findViewById(R.id.open_book_storage);
        view_current_downloaded_mp3_btn = findViewById(R.id.view_current_downloaded_mp3_btn);


        // Only opens the saved PDF and never starts a download. If nothing is saved, the
        // pdf_not_exist toast is shown.
        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view_offline_method();
            }
        });

        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // On API levels under 19 the tap is ignored.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                    startDownload(downloadURL);
                }
            }
        });

        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(kteby_poly_4_arabic_season_1_activity.this, R.string.please_waite, Toast.LENGTH_SHORT).show();

                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(kteby_poly_4_arabic_season_1_activity.this);

                webView.loadUrl(ViewURL);

            }
        });

        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                // Set before the storage screen starts, so onRestart brings back the three buttons
                // hidden just above. The fourth button stays visible on this path.
                storage_opened = true;

                Intent intent = new Intent(kteby_poly_4_arabic_season_1_activity.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });


    }

    /**
     * Called on returning from a stopped state. The flag is cleared first, so returns from other
     * screens, such as the PDF viewer, change nothing.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Starts at -1. startDownload replaces it with the id from enqueue before it registers
     * onComplete.
     */
    private long downloadId = -1;

    /**
     * ACTION_DOWNLOAD_COMPLETE is sent for every DownloadManager download, so the download id is
     * compared first. This screen's completion hides the progress bar and tries to open this book.
     * The existence check in view_offline_method decides what the user then sees.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctxt, Intent intent) {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
            //finish the progress bar here
            progressBar.setVisibility(View.INVISIBLE);
            // Restores all four buttons that startDownload hid.
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            //method to view the downloaded file offline
            view_offline_method();

        }
    };


    /**
     * Makes a content URI for the saved path through the FileProvider authority. When the file
     * exists, it sends an ACTION_VIEW intent typed as a PDF. When it does not, it shows a toast.
     * If no app can handle the intent, the exception is logged and the screen stays as it is.
     */
    public void view_offline_method() {
        File file1 = new File(String.valueOf(file_offline));
        Uri path = FileProvider.getUriForFile(this, "goran.app.provider", file1);

        if (file1.exists()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Grants read access on the URI to the app that receives the intent, so that app can
            // open the file.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(path, "application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName());
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Log.d("openPdfReaderApps", e.getMessage());
            }

            progressBar.setVisibility(View.INVISIBLE);


        } else {
            Toast.makeText(this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * The parameter hides the downloadURL field, which the download button passes in. If the book
     * is already saved, it is opened directly and nothing is queued. Otherwise all buttons are
     * hidden, the progress bar shows and the request is queued.
     */
    public void startDownload(String downloadURL) {
        DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(downloadURL);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        // Keeps the system notification during the download and after it finishes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        if (file_offline.exists()) {
            Toast.makeText(this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();
        } else {
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            //show the progressbar here
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            // Bitwise OR of two flags, allowing the transfer over either Wi-Fi or mobile data.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // String.valueOf of this relative File is just its name, so the target is
            // Documents/<name> in external storage.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // Returns right away. The stored id is what onComplete checks against the broadcast's
            // EXTRA_DOWNLOAD_ID.
            downloadId = manager.enqueue(request);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }

    }


    /**
     * Back returns to the parent screen, clearing the screens above it, and finishes this one.
     */
    @Override
    public void onBackPressed() {

        Intent intent = new Intent(kteby_poly_4_arabic_season_1_activity.this, poly_4_sorani_ktebakan_main_activity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();

    }

    /**
     * Releases the banner before super.onDestroy. The null check covers the case where onCreate
     * never created it.
     */
    @Override
    protected void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
