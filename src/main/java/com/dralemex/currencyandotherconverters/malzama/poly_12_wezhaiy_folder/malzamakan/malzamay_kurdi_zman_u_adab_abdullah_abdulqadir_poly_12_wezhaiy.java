/*
 * Gives access to one PDF book: the view button opens its online viewer page in the embedded
 * WebView, the download button saves it with DownloadManager under the public Documents folder,
 * and view_offline_method opens a saved copy in an outside PDF app via a FileProvider content URI.
 * Enqueuing stores the id in downloadId and registers onComplete; when a matching completion
 * broadcast arrives, the buttons return and the book opens. storage_opened carries state from the
 * open_storage click to onRestart, and the banner ad lives from onCreate to onDestroy.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_12_wezhaiy_folder.malzamakan;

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

public class malzamay_kurdi_zman_u_adab_abdullah_abdulqadir_poly_12_wezhaiy extends AppCompatActivity {
    Button download_btn, open_storage, view_btn_online,view_current_downloaded_mp3_btn;
    WebView webView;
    /**
     * ViewURL feeds the WebView; downloadURL holds the same file id in a direct-download form for
     * DownloadManager.
     */
    String ViewURL = "https://drive.google.com/file/d/1C4gn5A47tcxvkA-E5OUeJogBqnYXQSlK/view?usp=sharing",
            downloadURL = "https://drive.google.com/uc?export=download&id=1C4gn5A47tcxvkA-E5OUeJogBqnYXQSlK";
    /**
     * file holds only a name, and file_offline is declared after it in the same statement, so file
     * is already set when this initializer runs. Both the destination in startDownload and this
     * path, the external storage root plus Documents, use String.valueOf(file), so they point at
     * one file.
     */
    File file = new File("ملزەمەی کوردی زمان و ئەدەب هێمن بۆ پۆلی ١٢ی وێژەیی.pdf"),
            file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    String description = "";
    private final Handler handler = new Handler();
    ProgressDialog pDialog;
    private ProgressBar progressBar;
    private AdView adView;

    /**
     * Holds the enqueue result and is -1 before that; onReceive ignores broadcasts for any other
     * id, so unrelated downloads finishing leave this screen alone.
     */
    private long downloadId = -1;

    /**
     * Registered only after enqueue. It fires only on this download's complete broadcast, since the
     * download id is compared, then hides the progress bar and opens the book.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        public void onReceive(Context ctxt, Intent intent) {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            // Reverses the screen changes startDownload made; view_offline_method then opens the
            // book or, with no file at file_offline, shows a toast.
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
     * Raised by the storage button and lowered in onRestart, so only a return from the storage
     * screen restores the buttons.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);
        webView = findViewById(R.id.webView);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        // The SDK is initialized before the banner is built, then the banner is added to the
        // layout container and asked for content with loadAd.
        AudienceNetworkAds.initialize(this);
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        // Find the Ad Container
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        // Add the ad view to your activity layout
        adContainer.addView(adView);
        adView.loadAd();
        progressBar = findViewById(R.id.progressbar);
        progressBar.setVisibility(View.INVISIBLE);
        download_btn = findViewById(R.id.download_book_btn);
        view_btn_online = findViewById(R.id.view_btn);
        webView = findViewById(R.id.webView);
        open_storage = findViewById(R.id.open_book_storage);
        view_current_downloaded_mp3_btn = findViewById(R.id.view_current_downloaded_mp3_btn);
        // Opens a previously saved copy directly; without one, the not-exist toast appears.
        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view_offline_method();

            }
        });

        // download book button
        download_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                    // Below KitKat this click does nothing, since startDownload is skipped.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        startDownload(downloadURL);
                    }

            }
        });
        // view book online button
        view_btn_online.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                    Toast.makeText(malzamay_kurdi_zman_u_adab_abdullah_abdulqadir_poly_12_wezhaiy.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                    // Webview setup:
                    WebSettings settings = webView.getSettings();
                    settings.setJavaScriptEnabled(true);
                    pDialog = new ProgressDialog(malzamay_kurdi_zman_u_adab_abdullah_abdulqadir_poly_12_wezhaiy.this);
                    webView.loadUrl(ViewURL);
            }
        });
        open_storage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view1) {

                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                // onRestart uses this to show the three buttons hidden here; the fourth stays as
                // it was.
                storage_opened = true;
                Intent intent = new Intent(malzamay_kurdi_zman_u_adab_abdullah_abdulqadir_poly_12_wezhaiy.this, Sd__card_mp3__Activity.class);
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

    public void view_offline_method() {
        // Local copy of file_offline's path; it shadows the field file, which is only a name.
        File file = new File(String.valueOf(file_offline));
        // Needs a FileProvider declared by the app with this authority and covering this path to
        // yield a content URI.
        Uri uri = FileProvider.getUriForFile(this, "goran.app.provider", file);
        if (file.exists()) {
            Intent fileIntent = new Intent(Intent.ACTION_VIEW);
            fileIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            fileIntent.setDataAndType(uri, "application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName());
            try {
                startActivity(fileIntent);
            } catch (ActivityNotFoundException e) {
                // A missing PDF viewer is only logged; the user sees no message, and the bar is
                // still hidden below.
                Log.d("openPdfReaderApps", e.getMessage());
            }
            progressBar.setVisibility(View.INVISIBLE);
        } else {
            Toast.makeText(this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Enqueues only when no file is at file_offline; otherwise it shows a toast and opens the
     * existing copy. Example: on a first tap the file is absent, the four buttons hide, the bar
     * shows, enqueue returns say 7 into downloadId and onComplete is registered; the broadcast
     * with id 7 then triggers the opening. Tapping again after that finds the file and skips the
     * download.
     */
    public void startDownload(String downloadURL) {
        DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Uri downloadUri = Uri.parse(downloadURL);
        DownloadManager.Request request = new DownloadManager.Request(downloadUri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // If the pdf file exist?
        if (file_offline.exists()) {
            Toast.makeText(this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();
        }
        // If the file not exist yet ,then... download it!
        else {
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            downloadId = downloadManager.enqueue(request);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // Registered only here, after the id is stored, so the first broadcast it hears
                // can already be compared.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back returns to the parent screen, clearing the screens above it, and finishes this one.
        startActivity(new Intent(this, poly_12_wezhaiy_malzamakan_activity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        // Closes this screen even when no list screen sat below it for CLEAR_TOP to clear.
        finish();
    }

    @Override
    protected void onDestroy() {
        // Guards against onCreate stopping before the banner was assigned.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
