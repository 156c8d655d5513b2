/*
 * Screen that offers one PDF in three ways: reading it online in an embedded WebView, downloading
 * it with the system DownloadManager into the public Documents folder, and opening the downloaded
 * copy in an external PDF viewer. onCreate wires four buttons to these paths. startDownload either
 * opens an existing copy or queues the download, keeps its id and registers onComplete, which
 * restores the buttons and opens the file once that download finishes. The fields file and
 * file_offline must name the same location, since both the download destination and the existence
 * checks depend on it.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_12_zanisty_halbzhardnUprsyaruWalam;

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

public class halbzhardni_english_grammer_kaifi_aziz_poly_12_zanisty_activity extends AppCompatActivity {

    Button download_btn, view_btn_online, view_current_downloaded_mp3_btn, open_storage;

    WebView webView;
    /**
     * Both URLs carry the same file id: ViewURL is loaded into the WebView for online reading, and
     * downloadURL is handed to DownloadManager.
     */
    String ViewURL = "https://drive.google.com/file/d/1FyafiCOltGs2Y8W_qAIN51m2WMsbaAGm/view?usp=sharing";
    String downloadURL = "https://drive.google.com/uc?export=download&id=1FyafiCOltGs2Y8W_qAIN51m2WMsbaAGm";
    ProgressDialog pDialog;
    /**
     * Used only as a name: being relative, its string form is just the file name, which is
     * appended to file_offline's path and passed as the download subpath.
     */
    File file = new File("هەڵبژاردنی ئینگلیزی پۆلی 12 م.ئاراس کەریم.pdf");
    String description = "";
    /**
     * Evaluated once at construction as external storage root + "/Documents/" + name; it has to
     * match the DIRECTORY_DOCUMENTS destination in startDownload, or the existence checks would
     * miss the downloaded file.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    private AdView adView;
    private ProgressBar progressBar;

    /**
     * Set when the storage browser is opened and cleared in onRestart, so only a return from that
     * screen restores the buttons hidden for it.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);

        webView = (WebView) findViewById(R.id.webView);

        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);

        // getActionBar returns the framework action bar, which can be null, so it is hidden only
        // when present.
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        // The ad network is initialized before the banner is built; the banner is attached to its
        // container before it is loaded.
        AudienceNetworkAds.initialize(this);
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();

        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        // Hidden until a download is queued; startDownload shows it, and the completion receiver
        // or view_offline_method hides it again.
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

                // Below KitKat (API 19) the click does nothing, so no download can start on those
                // versions.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    startDownload(downloadURL);
                }
            }
        });

        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // All four buttons are hidden so the online page has the screen; this listener
                // never shows them again.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);


                Toast.makeText(halbzhardni_english_grammer_kaifi_aziz_poly_12_zanisty_activity.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                // JavaScript is enabled before loadUrl so the page's scripts run on this very
                // load.
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(halbzhardni_english_grammer_kaifi_aziz_poly_12_zanisty_activity.this);


                webView.loadUrl(ViewURL);
            }
        });

        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Unlike the online view, the button that opens the downloaded PDF stays visible
                // here, and onRestart restores only these three.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                storage_opened = true;


                Intent i = new Intent(halbzhardni_english_grammer_kaifi_aziz_poly_12_zanisty_activity.this, Sd__card_mp3__Activity.class);
                startActivity(i);
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Returns from other screens, such as the external PDF viewer, leave the buttons untouched
        // because the flag is false then.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }

    public void view_offline_method() {


        // A fresh File is built from file_offline's path string, so it points at the same
        // location.
        File pdfFile = new File(String.valueOf(file_offline));

        // The content URI is built before the existence check; FileProvider throws
        // IllegalArgumentException when the path lies outside the roots configured for this
        // authority.
        Uri path = FileProvider.getUriForFile(this, "goran.app.provider", pdfFile);


        if (pdfFile.exists()) {

            Intent pdfIntent = new Intent(Intent.ACTION_VIEW);
            // The read grant lets the receiving viewer app open the content URI without storage
            // access of its own.
            pdfIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            pdfIntent.setDataAndType(path, "application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName());

            try {
                startActivity(pdfIntent);
            } catch (ActivityNotFoundException e) {
                // With no app able to show a PDF, the error is only logged and the user gets no
                // message.
                Log.d("openPdfReaderApps", e.getMessage());

            }
            // Also clears the progress bar left visible by a download that just completed.
            progressBar.setVisibility(View.INVISIBLE);

        } else {
            Toast.makeText(this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Opens the local copy instead of downloading again when it exists; otherwise hides the
     * buttons, shows the progress bar, queues the request and listens for its completion.
     */
    @SuppressLint("NewApi")
    public void startDownload(String string_url) {

        DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(string_url);
        DownloadManager.Request request = new DownloadManager.Request(uri);


        //To display message which is displayed in top of screen in notification bar
        int rqst = DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED;
        // The system notification stays visible while downloading and after the download finishes.
        request.setNotificationVisibility(rqst);

        // Check if file exists before downloading it
        if (file_offline.exists()) {
            Toast.makeText(this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            // With an existing copy the request built above is dropped and no receiver is
            // registered.
            view_offline_method();


        } else {

            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);

            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            // Either Wi-Fi or mobile data may carry the download.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // Writes to Documents/<name> in the public external directory, the same path
            // file_offline checks.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // The returned id is kept so onComplete can ignore completions of other downloads.
            downloadId = downloadManager.enqueue(request);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // Registered only after enqueue, so downloadId already holds the real id when a
                // broadcast can arrive.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }


    private final Handler handler = new Handler();

    /**
     * -1 means no download has been queued yet; it is also the default read from a broadcast
     * without the id extra.
     */
    private long downloadId = -1;

    /**
     * Runs only on the ACTION_DOWNLOAD_COMPLETE broadcast whose download id matches the
     * queued one.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }

            // Undoes startDownload's screen changes: progress bar hidden, all four buttons shown,
            // then the new file is opened.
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

        Intent intent = new Intent(this, poly_12_zanisty_halbzhardnUprsyaruWalam_main_activity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Releases the banner before the activity is torn down; the null check covers a destroy
        // without a created banner.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
