/*
 * Offers one study PDF three ways: the online page in the embedded WebView, a DownloadManager
 * download into the public Documents folder, or the saved copy opened in an external PDF app.
 * Shared fields file and file_offline keep the DownloadManager target and the offline lookup
 * pointing at the same path. startDownload saves the enqueued id in downloadId and registers
 * onComplete, which handles only that id, restores the buttons and calls view_offline_method.
 * storage_opened connects the storage button to onRestart so the hidden buttons reappear after the
 * storage screen is left.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_10_wezhaiy_folder.malzamakan;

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

/**
 * Buttons hide the action buttons while their action runs; onComplete and onRestart are the places
 * that show them again.
 */
@SuppressWarnings("SameParameterValue")
public class malzamay_2_poly_10_wezhaiy_english_activity extends AppCompatActivity {

    Button download_btn;
    Button view_btn_online;
    Button open_storage;
    WebView webView;
    /**
     * Opened in the WebView by the online-view button; it carries the same hosted file id as
     * downloadURL.
     */
    String ViewURL="https://drive.google.com/file/d/1RGqfKjJmi8ptRgAidVpOI7xYzUXw7NKk/view?usp=drivesdk";
    ProgressDialog pDialog;
    //url and file name
    String downloadURL ="https://drive.google.com/uc?export=download&id=1RGqfKjJmi8ptRgAidVpOI7xYzUXw7NKk";
    /**
     * Only its string form is used: the download target name and the tail of file_offline, so
     * changing it moves both the download target and the offline lookup.
     */
    File file = new File("مەلزەمەی ئینگلیزی (2).pdf");
    /**
     * Root + "/Documents/" + name matches the DIRECTORY_DOCUMENTS download location, so exists()
     * here decides whether a tap downloads or opens.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" +file);
    private final Handler handler = new Handler();
    private ProgressBar progressBar;
    Button view_current_downloaded_mp3_btn;
    private AdView adView;

    /**
     * Set by the storage button, cleared by onRestart; nothing else reads or writes it.
     */
    private boolean storage_opened;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below.
        setContentView(R.layout.view_download);
        webView = findViewById(R.id.webView);
        // THIS CODE IS FULL SCREEN CODE
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        // The null check skips hiding when there is no platform action bar.
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        //facebook banner ad start
        AudienceNetworkAds.initialize(this);
        // Built after SDK initialization, then attached and loaded; the field keeps it for release
        // in onDestroy.
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer= findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();
        //facebook banner ad end

        progressBar=findViewById(R.id.progressbar);
        // Kept hidden until startDownload queues a file.
        progressBar.setVisibility(View.INVISIBLE);
        download_btn = findViewById(R.id.download_book_btn);
        view_btn_online = findViewById(R.id.view_btn);
        webView = findViewById(R.id.webView);
        open_storage = findViewById(R.id.open_book_storage);
        view_current_downloaded_mp3_btn=findViewById(R.id.view_current_downloaded_mp3_btn);

        // Opens the saved file, or shows the not-exist toast when it is missing.
        view_current_downloaded_mp3_btn.setOnClickListener(
                view -> view_offline_method());

        download_btn.setOnClickListener(
                    view -> {
                        // DIRECTORY_DOCUMENTS, used by startDownload, exists from API 19 (KitKat);
                        // below that the tap does nothing.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                            startDownload(downloadURL);
                    }
        );

        view_btn_online.setOnClickListener(
                view -> {
                    // The buttons are hidden so the page is visible; JavaScript is turned on
                    // before loadUrl so the page's scripts run on the first load.
                    download_btn.setVisibility(View.INVISIBLE);
                    view_btn_online.setVisibility(View.INVISIBLE);
                    open_storage.setVisibility(View.INVISIBLE);
                    view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                    Toast.makeText(malzamay_2_poly_10_wezhaiy_english_activity.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                    webView.getSettings().setJavaScriptEnabled(true);
                    pDialog = new ProgressDialog(malzamay_2_poly_10_wezhaiy_english_activity.this);
                    webView.loadUrl(ViewURL);
                }
        );

        open_storage.setOnClickListener(
                view -> {
                    // The flag is set before the storage activity starts so onRestart can bring
                    // these three buttons back.
                    download_btn.setVisibility(View.INVISIBLE);
                    view_btn_online.setVisibility(View.INVISIBLE);
                    open_storage.setVisibility(View.INVISIBLE);
                    storage_opened = true;
                    Intent intent = new Intent(malzamay_2_poly_10_wezhaiy_english_activity.this, Sd__card_mp3__Activity.class);
                    startActivity(intent);
                }
        );

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Restarts for other reasons leave visibility untouched because the flag is false.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }

    // start to previous activity
    @Override
    public void onBackPressed(){
        // Back returns to the parent screen, clearing the screens above it, and finishes this one.
        startActivity(new Intent(this, poly_10_wezhaiy_malzamakan_activity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        finish();
    }
    /**
     * Turns file_offline into a content URI through the FileProvider authority and hands it to a
     * PDF viewer. getUriForFile runs before the existence check, so the path must lie within the
     * provider's configured paths even if the file is missing.
     */
    public void view_offline_method(){
        File file2 = new File(String.valueOf(file_offline));

        Uri pdf_uri = FileProvider.getUriForFile(
                malzamay_2_poly_10_wezhaiy_english_activity.this,
                "goran.app.provider",
                file2);
        if(file2.exists()) {
            // The read-grant flag gives the viewer temporary read access to the content URI
            // without it needing storage permission.
            Intent myIntent = new Intent(Intent.ACTION_VIEW);
            // below line is use to set flag
            myIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            myIntent.setDataAndType(pdf_uri, "application/pdf");

            Log.d("thread, current= ", Thread.currentThread().getName());
            // When no app can open a PDF, the exception is only logged and no viewer appears.
            try {
                startActivity(myIntent);
            }catch (ActivityNotFoundException e){
                Log.d("openPdfReaderApps", e.getMessage());
            }
            // The progress bar is hidden whether or not a viewer opened.
            progressBar.setVisibility(View.INVISIBLE);
        }else {
            Toast.makeText(malzamay_2_poly_10_wezhaiy_english_activity.this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * The url is queued only when the file is not already on disk; an existing copy is opened
     * instead. Example: tapping again after a finished download finds file_offline present, shows
     * the exists toast and opens the PDF.
     */
    public void startDownload(String url){
        DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        final DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        if(file_offline.exists()) {
            Toast.makeText(malzamay_2_poly_10_wezhaiy_english_activity.this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();
        }else {
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);

            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(malzamay_2_poly_10_wezhaiy_english_activity.this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            // The download may use mobile data as well as Wi-Fi.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // onComplete compares against this id; each queued download registers the receiver
            // again.
            downloadId = manager.enqueue(request);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        }

    }

    /**
     * Holds -1 until startDownload stores the id from enqueue.
     */
    private long downloadId = -1;

    /**
     * Skips any completion whose id differs from downloadId, so only this screen's download
     * restores the buttons and opens the file.
     */
    BroadcastReceiver onComplete=new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            // The broadcast also comes for a failed download; the file is then absent and
            // view_offline_method shows the not-exist toast instead.
            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            view_offline_method();
        }
    };

    @Override
    protected void onDestroy() {
        // The null check covers a destroy that happens before onCreate created the banner.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
