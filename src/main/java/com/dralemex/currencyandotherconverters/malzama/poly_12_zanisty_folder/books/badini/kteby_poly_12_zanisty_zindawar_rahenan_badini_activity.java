/*
 * Lets the user read one book PDF, either online in an embedded WebView or offline after the
 * system DownloadManager saves it to the shared Documents folder. The fields file and file_offline
 * hold the same file name, once as the download destination and once as the full path that
 * existence checks and the viewer use, so both must keep naming the same file. A download click
 * either opens a copy that already exists or enqueues a request and stores its id in downloadId.
 * The onComplete receiver matches that id, restores the buttons and opens the PDF. The
 * storage_opened flag carries state from the storage button to onRestart.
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

public class kteby_poly_12_zanisty_zindawar_rahenan_badini_activity extends AppCompatActivity {

    String ViewURL = "https://drive.google.com/file/d/1Eu54HWh0Q01SaU8msfBi3b8yxP4k51iE/view?usp=drivesdk";
    String downloadURL = "https://drive.google.com/uc?export=download&id=1Eu54HWh0Q01SaU8msfBi3b8yxP4k51iE";
    Button download_btn;
    Button view_btn_online;
    WebView webView;
    Button open_storage;
    ProgressDialog pDialog;
    private AdView adView;
    /**
     * Relative File holding only the PDF name; both String.valueOf(file) and string concatenation
     * turn it back into that bare name.
     */
    File file = new File
            ("\u06a9\u062a\u06ce\u0628\u0627 \u0632\u06cc\u0646\u062f\u06d5\u0648\u06d5\u0631\u0632\u0627\u0646\u06cc \u0640 \u0631\u0627\u0647\u06ce\u0646\u0627\u0646.pdf");
    /**
     * Absolute path to the downloaded copy, built from the external storage root, then the
     * Documents folder, then the name, so it resolves to the place
     * setDestinationInExternalPublicDir writes to in startDownload.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DOCUMENTS + "/" + file);
    Button view_current_downloaded_mp3_btn;
    private final Handler handler = new Handler();
    private ProgressBar progressBar;


    /**
     * Set when the storage browser is launched and cleared in onRestart, so only a return from
     * that screen brings the hidden buttons back.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);
        webView = (WebView) findViewById(R.id.webView);
        //---------------------------------------------------------------
        //Activity without ActionBar and fullscreen
        View decorView = getWindow().getDecorView();
        // SYSTEM_UI_FLAG_FULLSCREEN hides the status bar for this window.
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);
        // getActionBar returns the framework action bar, which can be null under an AppCompat
        // theme, so it is checked before hiding.
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        //---------------------------------------------------------------
        //Facebook banner ads
        AudienceNetworkAds.initialize(this);
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

        // Find the Ad Container
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        // The banner goes into its container before loadAd, so the ad has a place to render once
        // it arrives.
        adContainer.addView(adView);
        adView.loadAd();
        //---------------------------------------------------------------

        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        // Hidden at start; only startDownload shows it, and completion or the offline viewer hide
        // it again.
        progressBar.setVisibility(View.INVISIBLE);
        download_btn = (Button) findViewById(R.id.download_book_btn);
        view_btn_online = (Button) findViewById(R.id.view_btn);
        webView = (WebView) findViewById(R.id.webView);
        open_storage = (Button) findViewById(R.id.open_book_storage);

        view_current_downloaded_mp3_btn = (Button) findViewById(R.id.view_current_downloaded_mp3_btn);
        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the downloaded copy, or shows the not-exist toast when there is none.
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
                // Hiding every button leaves the WebView as the visible content while the online
                // page loads.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(kteby_poly_12_zanisty_zindawar_rahenan_badini_activity.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                WebSettings webSettings = webView.getSettings();
                // JavaScript is switched on before loadUrl so the online viewer page can run its
                // scripts.
                webSettings.setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(kteby_poly_12_zanisty_zindawar_rahenan_badini_activity.this);
                webView.loadUrl(ViewURL);
            }
        });

        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only three buttons are hidden here and the downloaded-copy button stays visible,
                // which is why onRestart restores just these three.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                storage_opened = true;
                Intent intent = new Intent(kteby_poly_12_zanisty_zindawar_rahenan_badini_activity.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart runs on any return from a stopped state, and the flag limits the restore to
        // returns from the storage screen.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Holds -1 until a download is enqueued, then the id DownloadManager returned, which is used
     * to filter completion broadcasts.
     */
    private long downloadId = -1;

    BroadcastReceiver onComplete = new BroadcastReceiver() {
        public void onReceive(Context ctxt, Intent intent) {
            // DownloadManager sends this broadcast for every finished download, so other ids are
            // ignored; for example, if enqueue returned 42, a broadcast carrying 41 returns here
            // without touching the UI.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            // After all four buttons are restored and the progress bar is hidden, the new file is
            // opened at once.
            view_offline_method();
        }
    };

    public void view_offline_method() {
        File file_path = new File(String.valueOf(file_offline));
        // getUriForFile needs the authority to match a FileProvider declared for the app and the
        // path to fall under that provider's configured roots.
        Uri uri = FileProvider.getUriForFile(this, "goran.app.provider", file_path);

        if (file_path.exists()) {
            Intent pdf_intnet = new Intent(Intent.ACTION_VIEW);
            // The read grant lets whichever app handles the intent open the content URI.
            pdf_intnet.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            pdf_intnet.setDataAndType(uri, "application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName());
            try {
                startActivity(pdf_intnet);
            } catch (ActivityNotFoundException e) {
                // When no app can show a PDF, the exception is only logged, and the user sees no
                // message.
                Log.d("openPdfReaderApps", e.getMessage());
            }
            progressBar.setVisibility(View.INVISIBLE);
        } else {
            Toast.makeText(kteby_poly_12_zanisty_zindawar_rahenan_badini_activity.this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }
    }

    public void startDownload(String downloadURI) {
        DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(downloadURI);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // An existing copy skips the download: the user gets a toast and the file is opened
        // instead of being fetched again.
        if (file_offline.exists()) {
            Toast.makeText(kteby_poly_12_zanisty_zindawar_rahenan_badini_activity.this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();
        } else {
            // All four buttons stay hidden and the progress bar stays visible until onComplete
            // reverses this.
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(kteby_poly_12_zanisty_zindawar_rahenan_badini_activity.this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            // Both mobile data and Wi-Fi are allowed, so the transfer is not held back waiting for
            // one network type.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
            // Saves the PDF as the book name inside the public Documents directory, the same
            // location file_offline points to.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // The id is stored before the receiver is registered, so the first matching broadcast
            // is recognised.
            downloadId = manager.enqueue(request);
            // On releases before KitKat no receiver is registered, so after the download the
            // buttons stay hidden and the viewer is not opened automatically.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(kteby_poly_12_zanisty_zindawar_rahenan_badini_activity.this, kteby_poly_12_zanisty_badini_main_activity.class);
        // CLEAR_TOP reuses the book list screen if it is already in the back stack and removes
        // activities above it; finish then closes this screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        // The banner is destroyed before super.onDestroy so its resources are released while the
        // activity is still alive.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
