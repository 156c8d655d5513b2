/*
 * Shows one PDF document either online in a WebView or offline in an installed PDF viewer, after
 * fetching it with the system DownloadManager into the public Documents folder. onCreate wires
 * four buttons. The download button calls startDownload, which opens the existing copy when
 * file_offline is present and otherwise enqueues a download and registers onComplete. That
 * receiver matches the finished id against downloadId, restores the buttons and calls
 * view_offline_method. The buttons share visibility state, hidden by each action and shown again
 * by onComplete or by onRestart after storage_opened was set; a Facebook Audience Network banner
 * is created in onCreate and destroyed in onDestroy.
 */
package com.dralemex.currencyandotherconverters.malzama.kurtkrawakani_poly_12_wezhaiy;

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

public class kurtkraway_arabic_sadradin_jawhar_2019_poly_12_wezhaiy_activity extends AppCompatActivity {

    //facebook ads banner
    private AdView adView;//facebook ads banner
    // Handler
    private final Handler handler = new Handler();


    /**
     * Page loaded into the WebView for online viewing; downloadURL uses the same document id in
     * export=download form so the DownloadManager receives the file itself.
     */
    String ViewURL = "https://drive.google.com/file/d/18iEpgBY5Gp6V3jy3wJVywn_tC0mebvVf/view?usp=sharing";
    String downloadURL = "https://drive.google.com/uc?export=download&id=18iEpgBY5Gp6V3jy3wJVywn_tC0mebvVf";
    /**
     * Relative name used both as the DownloadManager destination name and, through toString,
     * inside file_offline, so the download lands exactly where the exists checks look.
     */
    File file = new File("کورتکراوەی عەرەبی - م.ئاراس کەریم2019.pdf");
    String description = "";
    /**
     * Absolute path of the downloaded copy, fixed when the field initializer runs at construction.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    Button download_btn;
    Button open_storage;
    ProgressDialog pDialog;
    WebView webView;
    Button view_btn_online;
    Button view_current_downloaded_mp3_btn;
    private ProgressBar progressBar;


    /**
     * Set before the storage browser opens and cleared in onRestart, so only a return from that
     * screen restores the hidden buttons.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);

        webView = findViewById(R.id.webView);

        // Hides the status bar for this screen.
        View decorView = getWindow().getDecorView();
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);

        // The framework action bar is null when the theme provides none, hence the check.
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        //facebook ads
        AudienceNetworkAds.initialize(this);
        // The SDK is initialized before the 50dp banner, built with the placement id from
        // resources, is added to its container and loaded.
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();
        //facebook ads end
        progressBar = findViewById(R.id.progressbar);
        progressBar.setVisibility(View.INVISIBLE);
        download_btn = findViewById(R.id.download_book_btn);
        view_btn_online = findViewById(R.id.view_btn);
        webView = findViewById(R.id.webView);
        open_storage = findViewById(R.id.open_book_storage);
        view_current_downloaded_mp3_btn = findViewById(R.id.view_current_downloaded_mp3_btn);
        //open offline book
        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view_offline_method();
            }
        });

        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Below API 19 this tap does nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    startDownload(downloadURL);
                }
            }
        });


        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SetJavaScriptEnabled")
            @Override
            public void onClick(View view) {
                // All four buttons are hidden for online viewing, and JavaScript is enabled before
                // loadUrl so the page works on its first load.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(kurtkraway_arabic_sadradin_jawhar_2019_poly_12_wezhaiy_activity.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                webView.getSettings().setJavaScriptEnabled(true);//enable JavaScript for the webview
                pDialog = new ProgressDialog(kurtkraway_arabic_sadradin_jawhar_2019_poly_12_wezhaiy_activity.this);
                webView.loadUrl(ViewURL);
            }
        });

        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The offline-view button is not hidden here, matching onRestart, which restores
                // only these three.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                storage_opened = true;
                Intent intent = new Intent(kurtkraway_arabic_sadradin_jawhar_2019_poly_12_wezhaiy_activity.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });
    } // end of on create

    @Override
    protected void onRestart() {
        super.onRestart();
        // Runs when the user returns from the storage screen; the flag keeps other restarts from
        // changing the buttons.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }


    /**
     * -1 until enqueue stores the real id.
     */
    private long downloadId = -1;

    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Completion broadcasts arrive for every download on the device; any other id is
            // ignored.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            // A failed matching download also lands here; view_offline_method then finds no file
            // and shows the pdf_not_exist toast.
            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            //auto run method to open the pdf file once downloaded
            view_offline_method();
        }
    };

    public void view_offline_method() {

        // FileProvider turns the path into a content URI another app can open; the authority must
        // match the FileProvider authority the app declares, or getUriForFile throws.
        File file_pdf = new File(String.valueOf(file_offline));

        Uri path = FileProvider.getUriForFile(this, "goran.app.provider", file_pdf);

        if (file_pdf.exists()) {
            Intent objIntent = new Intent(Intent.ACTION_VIEW);
            // The read grant lets the chosen viewer open the content URI.
            objIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            objIntent.setDataAndType(path, "application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName());
            // With no PDF viewer installed, the exception is only logged; the progress bar is
            // hidden either way.
            try {
                startActivity(objIntent);
            } catch (ActivityNotFoundException e) {
                Log.d("openPdfReaderApps", e.getMessage());
            }
            progressBar.setVisibility(View.INVISIBLE);
        } else {
            Toast.makeText(this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }
    }


    //This Method to download book
    public void startDownload(String downloadURL) {
        // The request is prepared up front but enqueued only when no copy exists yet.
        DownloadManager mgr = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(downloadURL);
        DownloadManager.Request request = new DownloadManager.Request(uri);// Instruct the app to download the PDF at Uri(download path)

        //set notification settings
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        //open the existing copy instead of downloading it again
        if (file_offline.exists()) {
            //open downloaded pdf file
            Toast.makeText(this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            // An existing copy is opened instead of being downloaded again.
            view_offline_method();
        } else {

            // Buttons are hidden and the progress bar shown until onComplete restores them.
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);

            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            // Mobile data and Wi-Fi are both permitted.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
            /*We give the downloaded file a name*/
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));

            // The id is stored for onComplete's comparison.
            downloadId = mgr.enqueue(request);

            // Registering after enqueue means downloadId is already set when the completion
            // broadcast arrives.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // Register the onComplete BroadcastReceiver.
                registerReceiver(
                        onComplete,
                        new IntentFilter(
                                DownloadManager.ACTION_DOWNLOAD_COMPLETE
                        )
                );
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back returns to the parent screen, clearing the screens above it, and finishes this one.
        Intent intent = new Intent(kurtkraway_arabic_sadradin_jawhar_2019_poly_12_wezhaiy_activity.this, kurtkrawakan_poly_12_wezhaiy_Main_activity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        // finish closes this screen even when the main screen was not already in the stack for
        // CLEAR_TOP to return to.
        finish();
    }


    @Override
    protected void onDestroy() {
        // Releases the banner before the activity is torn down.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
