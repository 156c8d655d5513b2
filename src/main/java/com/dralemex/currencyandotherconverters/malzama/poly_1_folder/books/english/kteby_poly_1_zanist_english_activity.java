/*
 * Gives the user three ways to reach one PDF book: view it in the WebView from a remote link,
 * download it through DownloadManager into the public Documents folder, or open a copy already
 * stored there in an external PDF viewer. onCreate connects the buttons. startDownload opens an
 * existing copy, or hides the buttons, enqueues the request and registers onComplete; that
 * receiver restores the UI and opens the file when a broadcast matches downloadId. storage_opened
 * links the storage button with onRestart so hidden buttons reappear on return. The banner ad is
 * set up in onCreate and destroyed in onDestroy.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_1_folder.books.english;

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

public class kteby_poly_1_zanist_english_activity extends AppCompatActivity {
    Button download_btn;
    Button view_btn_online;
    Button open_storage;
    Button view_current_downloaded_mp3_btn;

    /**
     * ViewURL feeds only the WebView and downloadURL only DownloadManager; here both carry the
     * same file id.
     */
    String ViewURL = "https://drive.google.com/file/d/1xtTfZLQAviT1d_QJaYAMCpb-FxOuqJ28/view?usp=drivesdk";
    String downloadURL = "https://drive.google.com/uc?export=download&id=1xtTfZLQAviT1d_QJaYAMCpb-FxOuqJ28";

    WebView webView;
    ProgressDialog pDialog;
    /**
     * A bare file name, used as the download's target name and, through file_offline, as the path
     * later checked and opened, so both refer to the same file.
     */
    File file = new File("کتێبی زانست پۆلی١ خوێندنی ئنگلیزی.pdf");
    String description = "";
    /**
     * Built once at construction as external storage root + "/Documents/" + the name above.
     * startDownload's exists check and view_offline_method both use it.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);

    private AdView adView;


    /**
     * True only between launching the storage screen and the next onRestart, which uses it to
     * decide whether to re-show the three hidden buttons.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);
        webView = findViewById(R.id.webView);

        // fullscreen___________________________//
        this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        AudienceNetworkAds.initialize(this);

        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

        FrameLayout adContainer = findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();
        progressBar = findViewById(R.id.progressbar);
        // Starts hidden; only the download path in startDownload makes it visible.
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
            public void onClick(View v) {
                // On versions below KitKat the click does nothing. startDownload, with its
                // existence check and receiver registration, is reached only on API 19 and later.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    startDownload(downloadURL);
                }
            }
        });

        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides all four buttons for the online view. storage_opened is not set, so
                // onRestart does not restore them.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(kteby_poly_1_zanist_english_activity.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(kteby_poly_1_zanist_english_activity.this);
                webView.loadUrl(ViewURL);
            }
        });
        // Leaves the downloaded-copy button visible, hides the other three, and sets the flag that
        // onRestart reads on return.
        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                storage_opened = true;

                Intent intent = new Intent(kteby_poly_1_zanist_english_activity.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });
    }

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
     * Opens the local PDF in an external viewer through a FileProvider content URI with a read
     * grant. If the file is absent, it shows a toast; if no viewer app exists, it only logs. It is
     * called from the downloaded-copy button, from startDownload when the file already exists, and
     * from onComplete.
     */
    public void view_offline_method() {
        File file1 = new File(String.valueOf(file_offline));
        Uri path = FileProvider.getUriForFile(this, "goran.app.provider", file1);

        if (file1.exists()) {
            Intent pdf = new Intent(Intent.ACTION_VIEW);
            pdf.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            pdf.setDataAndType(path, "application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName());
            try {
                startActivity(pdf);
            } catch (ActivityNotFoundException e) {
                Log.d("openPdfReaderApps", e.getMessage());
            }
            // Hides the progress bar, which matters when this call follows a finished download.
            progressBar.setVisibility(View.INVISIBLE);

        } else {
            Toast.makeText(this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }
    }

    private ProgressBar progressBar;
    private final Handler handler = new Handler();


    /**
     * Stores enqueue's result for the id check in onComplete. The receiver is registered only
     * after this is assigned.
     */
    private long downloadId = -1;

    /**
     * It reads the download id from the intent, so only this screen's download-complete broadcast
     * leads to opening the local copy.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctxt, Intent intent) {
            // Example: with downloadId 42, a completion broadcast carrying 17 returns early and
            // leaves the UI unchanged.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            // Opens the fresh download from file_offline, the same location the request targeted.
            view_offline_method();
        }
    };

    /**
     * Opens an existing copy at file_offline instead of downloading again. Otherwise it hides the
     * buttons, shows the progress bar, enqueues a request allowed on Wi-Fi or mobile data and
     * saved under Documents, then registers onComplete to finish the flow.
     */
    public void startDownload(String downloadURL) {
        DownloadManager manager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(downloadURL);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        //check if file exist in download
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
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // Public Documents directory plus the bare name, which resolves to the same location
            // file_offline points to.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            downloadId = manager.enqueue(request);
            // The only call shown sits inside the same KitKat check in the download listener, so
            // this test passes whenever it is reached from there.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    /**
     * Returns to the English books menu with CLEAR_TOP and finishes this screen, so it is not left
     * on the back stack.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(kteby_poly_1_zanist_english_activity.this, kteby_poly_1_english_main_activity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * Frees the banner before the superclass teardown; the check skips this if adView was never
     * created.
     */
    @Override
    protected void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
