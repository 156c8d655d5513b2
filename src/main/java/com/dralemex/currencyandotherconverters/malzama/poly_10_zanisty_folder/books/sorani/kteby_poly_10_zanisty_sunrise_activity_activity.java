/*
 * Gives one PDF textbook four actions: read it online in the embedded WebView, download it to the
 * public Documents folder through the system DownloadManager, open a downloaded copy in an outside
 * PDF app, or move to a storage browser screen. A download runs through startDownload, which
 * enqueues the request and registers onComplete. When the matching completion broadcast arrives,
 * onComplete shows the buttons again and calls view_offline_method to open the new file. The
 * fields file and file_offline both derive from one file name, so the existence check, the
 * download target and the viewer all use the same path. storage_opened ties the storage button to
 * onRestart.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_10_zanisty_folder.books.sorani;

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

public class kteby_poly_10_zanisty_sunrise_activity_activity extends AppCompatActivity {

    private AdView adView;
    WebView webView;
    ProgressDialog pDialog;
    Button download_btn, view_btn_online,open_storage;
    /**
     * ViewURL is what the WebView loads for online reading; downloadURL carries the same file id
     * in a direct-download form, and that is what DownloadManager fetches.
     */
    String ViewURL = "https://drive.google.com/file/d/1uWP0QFkXPx6GbP_SsW2A8j8vOvL0p3ux/view?usp=sharing";
    String downloadURL = "https://drive.google.com/uc?export=download&id=1uWP0QFkXPx6GbP_SsW2A8j8vOvL0p3ux";
    /**
     * A bare relative name that is never opened itself; its string form serves as the file name
     * under Documents, here and in startDownload.
     */
    File file = new File("کتێبی sunrise activity پۆلی ١٠ ی زانستی.pdf");
    /**
     * Resolves to the external storage root plus /Documents/ plus the name, the same place
     * setDestinationInExternalPublicDir writes with DIRECTORY_DOCUMENTS. That is why exists() on
     * this file tells whether an earlier download landed there; both paths follow the name in
     * file.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    private final Handler handler = new Handler();
    private ProgressBar progressBar;
    Button view_current_downloaded_mp3_btn;
    /**
     * Set only when the storage screen is launched, so onRestart shows the buttons again only
     * after that trip and not, for example, after coming back from the PDF viewer.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);
        webView = findViewById(R.id.webView);
        // Hides the status bar for this screen.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        // The platform action bar can be null under an AppCompat theme, so it is hidden only when
        // present.
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        // Sets up the ad SDK before building the banner with the unit id from resources, attaches
        // it to ad_view_container and starts loading; onDestroy releases it.
        AudienceNetworkAds.initialize(this);
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();

        progressBar = findViewById(R.id.progressbar);
        // The spinner stays hidden until startDownload shows it; onComplete and
        // view_offline_method hide it again.
        progressBar.setVisibility(View.INVISIBLE);
        download_btn = findViewById(R.id.download_book_btn);
        view_btn_online = findViewById(R.id.view_btn);
        webView = findViewById(R.id.webView);
        open_storage = findViewById(R.id.open_book_storage);
        view_current_downloaded_mp3_btn = findViewById(R.id.view_current_downloaded_mp3_btn);
        // Opens the copy already in Documents; if none exists, view_offline_method only shows a
        // toast.
        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view_offline_method();
            }
        });
        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // startDownload runs only on API 19 or newer; on older devices this click does
                // nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    startDownload(downloadURL);
                }
            }
        });
        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All four buttons are hidden so the WebView has the screen, and JavaScript is
                // switched on just before ViewURL is loaded.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(kteby_poly_10_zanisty_sunrise_activity_activity.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                WebSettings webSettings = webView.getSettings();
                webSettings.setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(kteby_poly_10_zanisty_sunrise_activity_activity.this);
                webView.loadUrl(ViewURL);
            }
        });
        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hides three buttons and sets storage_opened before leaving, so onRestart knows
                // to bring them back; view_current_downloaded_mp3_btn is left visible here, which
                // is why onRestart does not touch it.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                storage_opened = true;

                Intent k = new Intent(kteby_poly_10_zanisty_sunrise_activity_activity.this, Sd__card_mp3__Activity.class);
                startActivity(k);
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The flag is cleared first so a later restart from some other screen leaves the buttons
        // as they are.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Opens file_offline in whatever app handles application/pdf. FileProvider turns the path into
     * a content Uri, and the read-permission flag lets the receiving app open that Uri, since
     * plain file Uris cannot be handed to other apps on newer Android. With no PDF app installed,
     * the ActivityNotFoundException is logged and the screen stays put; with no file, only a toast
     * appears.
     */
    public void view_offline_method() {
        // A fresh File built from the field's path; it names the same file as the field it
        // shadows.
        File file_offline = new File(String.valueOf(this.file_offline));
        Uri u = FileProvider.getUriForFile(this, "goran.app.provider", file_offline);
        if (file_offline.exists()) {
            //Call PDF reader
            Intent pdfIntent = new Intent(Intent.ACTION_VIEW);
            pdfIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            pdfIntent.setDataAndType(u, "application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName());
            try {
                startActivity(pdfIntent);
            } catch (ActivityNotFoundException e) {
                Log.d("openPdfReaderApps", e.getMessage());
            }
            // The spinner is hidden whether or not a viewer was found.
            progressBar.setVisibility(View.INVISIBLE);
        } else {
            Toast.makeText(kteby_poly_10_zanisty_sunrise_activity_activity.this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Holds -1 until enqueue returns the id of this screen's download; onComplete compares each
     * broadcast against it.
     */
    private long downloadId = -1;

    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctxt, Intent intent) {
            // ACTION_DOWNLOAD_COMPLETE fires for every finished download on the device, so other
            // ids are ignored. For example, if enqueue returned 42, a broadcast with id 41 returns
            // here and one with 42 goes on.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            // Shows again the four buttons that startDownload hid, then opens the new file
            // straight away.
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            view_offline_method();
        }
    };
    /**
     * If the PDF is already in Documents, it skips downloading, shows a toast and opens it.
     * Otherwise it hides the buttons, shows the spinner, enqueues a request that saves under the
     * name in file over mobile or Wi-Fi, keeps the returned id in downloadId and registers
     * onComplete for the completion broadcast.
     */
    public void startDownload(String downloadURL) {
        DownloadManager manager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(downloadURL);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        // Keeps the system notification visible while downloading and after it finishes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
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
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // downloadId is set from enqueue before onComplete is registered, so the receiver
            // always has the real id to compare with.
            downloadId = manager.enqueue(request);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back returns to the parent screen, clearing the screens above it, and finishes this one.
        startActivity(new Intent(kteby_poly_10_zanisty_sunrise_activity_activity.this,poly_10_zanisty_ktebakan_sorani_activity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        finish();
    }

    @Override
    protected void onDestroy() {
        // Releases the banner made in onCreate; the null check covers a destroy before onCreate
        // assigned it.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
