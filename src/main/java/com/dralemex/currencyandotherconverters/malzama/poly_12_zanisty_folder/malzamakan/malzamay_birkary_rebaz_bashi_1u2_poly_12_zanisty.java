/*
 * Lets the user read one fixed PDF either online in an embedded WebView or offline, after fetching
 * it with the system DownloadManager into the public Documents folder. onCreate wires four
 * buttons. The download button goes through startDownload, which either opens an existing copy
 * through view_offline_method or enqueues a download and registers onComplete. onComplete restores
 * the buttons and opens the file once its own id reports done. A banner ad is loaded at start and
 * destroyed in onDestroy, and the storage_opened flag links the file-list button to onRestart.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_12_zanisty_folder.malzamakan;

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

public class malzamay_birkary_rebaz_bashi_1u2_poly_12_zanisty extends AppCompatActivity {

    WebView webView;
    Button download_btn, view_btn_online, open_storage, view_current_downloaded_mp3_btn;
    ProgressDialog pDialog;
    private ProgressBar progressBar;
    String ViewURL = "https://drive.google.com/file/d/1FomE03pHohHJGrfqv-415de210_xYEU5/view?usp=drivesdk";
    String downloadURL = "https://drive.google.com/uc?export=download&id=1FomE03pHohHJGrfqv-415de210_xYEU5";
    /**
     * Relative File used only for its name: its toString gives both the download's subpath under
     * Documents and the tail of file_offline.
     */
    File file = new File("ملزەمەی بیرکاری  بەشی ١و٢ - م.ئاری سامان.pdf");
    String description = "";
    /**
     * Built once with the activity object from the storage root, /Documents/ and the name above,
     * which is the same place startDownload saves to, so exists() here tells whether a copy is
     * already on disk.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" +file); // to view files offline you have to write your file path in a variable
    private final Handler handler = new Handler();

    private AdView adView;

    /**
     * Set only by the file-list button, so onRestart restores the buttons only on return from
     * there and not after other stops, such as coming back from a PDF viewer.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every id looked up below must be in this layout, or the later setVisibility and
        // setOnClickListener calls fail on null.
        setContentView(R.layout.view_download);

        webView = (WebView)findViewById(R.id.webView);

        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        // The SDK is initialized before the banner is built, and the banner is attached to its
        // container before loadAd is called.
        AudienceNetworkAds.initialize(this);
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);


        FrameLayout adContainer = findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();

        progressBar = (ProgressBar)findViewById(R.id.progressbar);
        // Stays hidden until startDownload enqueues a request.
        progressBar.setVisibility(View.INVISIBLE);

        download_btn = (Button) findViewById(R.id.download_book_btn);
        view_btn_online = (Button) findViewById(R.id.view_btn);
        webView = (WebView)findViewById(R.id.webView);
        open_storage = (Button) findViewById(R.id.open_book_storage);
        view_current_downloaded_mp3_btn = (Button)findViewById(R.id.view_current_downloaded_mp3_btn);

        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view_offline_method();
            }
        });

        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    startDownload(downloadURL);
                }
            }
        });


        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The buttons are hidden so the WebView page is in view; only onComplete, or
                // onRestart after the file list, shows any of them again.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);

                Toast.makeText(malzamay_birkary_rebaz_bashi_1u2_poly_12_zanisty.this,R.string.please_waite,Toast.LENGTH_SHORT).show();

                webView.getSettings().setJavaScriptEnabled(true);

                pDialog = new ProgressDialog(malzamay_birkary_rebaz_bashi_1u2_poly_12_zanisty.this);
                webView.loadUrl(ViewURL);
            }
        });

        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                // Set before startActivity so that it is already true when this activity restarts
                // on return.
                storage_opened = true;

                Intent intent_open_Mp3_zmanna = new Intent(malzamay_birkary_rebaz_bashi_1u2_poly_12_zanisty.this, Sd__card_mp3__Activity.class );
                startActivity(intent_open_Mp3_zmanna);
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (storage_opened) {
            // Cleared so later restarts leave the buttons alone; the fourth button is not touched
            // because the open_storage handler never hid it.
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }
    public void view_offline_method(){
        File file = new File(String.valueOf(file_offline));
        // The content URI is built before the existence check, so the path must fall inside the
        // provider's configured paths even when the file is missing, or FileProvider throws
        // IllegalArgumentException.
        Uri contentUri = FileProvider.getUriForFile(this, "goran.app.provider", file);
        if (file.exists()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The grant lets the receiving viewer read the content URI without storage permission
            // of its own.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(contentUri, "application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName());
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Log.d("openPdfReaderApps", e.getMessage());
            }
            progressBar.setVisibility(View.INVISIBLE);
        } else {
            Toast.makeText(malzamay_birkary_rebaz_bashi_1u2_poly_12_zanisty.this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Holds -1 until enqueue returns a real id; onReceive compares each broadcast against it.
     */
    private long downloadId = -1;

    // opens the downloaded file once the download manager reports completion
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        public void onReceive(Context ctxt, Intent intent) {
            // Completion broadcasts arrive for every download; if this request got id 42 and
            // another download with id 17 finishes, the extra is 17 and the method returns early.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            // Opens the newly saved copy; if it is not at file_offline, the not-exist toast is
            // shown instead.
            view_offline_method();
        }
    };

    /**
     * ut becomes the request URI. The request is built up front but only enqueued when no local
     * copy exists.
     */
    public void startDownload(String ut) {
        DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(ut);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        // An existing copy short-circuits: no request is enqueued, no receiver is registered and
        // the buttons stay as they are.
        if (file_offline.exists())
        {
            Toast.makeText(malzamay_birkary_rebaz_bashi_1u2_poly_12_zanisty.this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();
        }else
            {
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                download_btn.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);

                progressBar.setVisibility(View.VISIBLE);

                Toast.makeText(malzamay_birkary_rebaz_bashi_1u2_poly_12_zanisty.this, R.string.please_waite, Toast.LENGTH_LONG).show();

                request.setDescription(getString(R.string.description)); // Description for notification.
                request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
                // Saves under the public Documents folder with the same name file_offline ends in,
                // so later exists() checks find it.
                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));

                // The id is stored before the receiver is registered, so the first broadcast is
                // compared with the right value.
                downloadId = downloadManager.enqueue(request);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));}
            }
    }

    @Override
    protected void onDestroy() {
        // Releases the banner before the activity goes away.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
