/*
 * Screen for a single PDF that lets the user read it online in a WebView, fetch it with
 * DownloadManager into the public Documents folder, or open the local copy in an external PDF app.
 * Pressing download enqueues a request and registers onComplete. When the matching completion
 * broadcast arrives, the buttons come back and view_offline_method opens the file. The download,
 * online-view and storage actions hide the buttons; the receiver or onRestart shows them again.
 * The banner ad lives from onCreate to onDestroy, and Back always goes to the parent list screen
 * instead of the default back behaviour.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_12_zanisty_folder.malzamakan;

import android.annotation.SuppressLint;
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

public class malzamay_kurdi_rezman_u_rawanbezhi_abdulqadir_poly_12_zanisty extends AppCompatActivity {
    WebView webView;
    ProgressDialog pDialog;
    Button view_current_downloaded_mp3_btn;
    Button view_btn_online;
    Button open_storage;
    Button download_btn;
    /**
     * ViewURL feeds the WebView only; downloadURL goes only to DownloadManager.
     */
    String ViewURL = "https://drive.google.com/file/d/EXAMPLE_FILE_ID_2/view?usp=sharing",
            downloadURL = "https://drive.google.com/uc?export=download&id=EXAMPLE_FILE_ID_2";
    /**
     * file is just the file name. file_offline puts it under the external storage root's
     * "/Documents/", which is the same place startDownload saves it through DIRECTORY_DOCUMENTS,
     * so both existence checks see the downloaded copy.
     */
    File file = new File("کوردی ڕەوانبێژی م.کاروان سەعید بۆ پۆلی ١٢ی زانستی.pdf"),
            file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    String description = "";
    private final Handler handler = new Handler();
    private AdView adView;
    private ProgressBar progressBar;

    /**
     * True only between starting the storage screen and the next onRestart, which then restores
     * the hidden buttons.
     */
    private boolean storage_opened;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);
        webView = findViewById(R.id.webView);
        // The fullscreen flag hides the status bar. getActionBar is the framework bar and may be
        // null under an AppCompat theme, hence the check.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        // The SDK is initialized first, then the banner is built, added to its container and
        // loaded.
        AudienceNetworkAds.initialize(this);
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();
        progressBar = findViewById(R.id.progressbar);
        // Hidden until a download is actually enqueued.
        progressBar.setVisibility(View.INVISIBLE);
        download_btn = findViewById(R.id.download_book_btn);
        view_btn_online = findViewById(R.id.view_btn);
        webView = findViewById(R.id.webView);
        open_storage = findViewById(R.id.open_book_storage);
        view_current_downloaded_mp3_btn = findViewById(R.id.view_current_downloaded_mp3_btn);
        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
                                                               @Override
                                                               public void onClick(View view) {
                                                                   view_offline_method();
                                                               }
                                                           }
        );
        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing happens before KitKat, because DIRECTORY_DOCUMENTS used by startDownload
                // was added in API 19.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    startDownload(downloadURL);
                }
            }
        });
        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // All buttons are hidden to leave the page clear, and nothing shows them again
                // after online viewing.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(malzamay_kurdi_rezman_u_rawanbezhi_abdulqadir_poly_12_zanisty.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                // JavaScript is enabled only on this path, before the URL is loaded.
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(malzamay_kurdi_rezman_u_rawanbezhi_abdulqadir_poly_12_zanisty.this);
                webView.loadUrl(ViewURL);
            }
        });
        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                // Set before launching so the flag is already true when onRestart runs on return.
                storage_opened = true;
                Intent intent = new Intent(malzamay_kurdi_rezman_u_rawanbezhi_abdulqadir_poly_12_zanisty.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Restores just the three buttons that the storage action hid, then clears the flag so
        // other restarts leave the layout alone.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Gets a content URI for file_offline from FileProvider with the given authority. If the file
     * exists, it starts ACTION_VIEW as a PDF with a read-permission grant, so the outside viewer
     * can read it. A missing viewer app is caught and only logged. If there is no file, a toast
     * tells the user.
     */
    public void view_offline_method() {
        final File newfile = new File(String.valueOf(file_offline));
        Uri path = FileProvider.getUriForFile(this,
                "goran.app.provider", newfile);
        if (newfile.exists()) {
            final Intent pdfIntent = new Intent(Intent.ACTION_VIEW);
            pdfIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            pdfIntent.setDataAndType(path, "application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName());
            try {
                startActivity(pdfIntent);
            } catch (ActivityNotFoundException e) {
                Log.d("openPdfReaderApps", e.getMessage());
            }
            progressBar.setVisibility(View.INVISIBLE);
        } else {
            Toast.makeText(this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * An existing file_offline short-circuits to opening it with a toast, and nothing is enqueued.
     * Otherwise it hides the buttons, shows progress, and enqueues a download over Wi-Fi or mobile
     * into Documents, with a notification kept after completion.
     */
    public void startDownload(String url) {
        final DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        final Uri uri = Uri.parse(url);
        final DownloadManager.Request request = new DownloadManager.Request(uri);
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
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // Storing the id lets onComplete tell this download's broadcast from any other.
            downloadId = downloadManager.enqueue(request);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        }
    }

    /**
     * Starts at -1 and is overwritten by enqueue before onComplete is ever registered.
     */
    private long downloadId = -1;

    /**
     * The download id in the intent is compared, so only this download's completion broadcast
     * hides the progress bar and tries to open the file.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // If this download is id 57 and a broadcast for id 42 arrives, the UI is left
            // untouched.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            // Also runs when the download failed; then the file is missing and only the not-exist
            // toast appears.
            view_offline_method();
        }
    };

    /**
     * Back returns to the parent screen, clearing the screens above it, and finishes this one.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(malzamay_kurdi_rezman_u_rawanbezhi_abdulqadir_poly_12_zanisty.this, poly_12_zanisty_malzamakan_activity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        // With CLEAR_TOP, a parent already in the back stack has the screens above it removed.
        // finish also closes this screen in case the parent was started fresh.
        finish();
    }

    @Override
    protected void onDestroy() {
        // adView is null if onCreate stopped before the banner was created, so it is checked
        // before destroy.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
