/*
 * Shows one book PDF and offers four actions: view it online in the layout's WebView, download it
 * with DownloadManager into the public Documents folder, open the local copy in an external PDF
 * viewer, or open the storage browser screen. The download destination and file_offline are both
 * built from the relative name in file, so the downloaded file is the one later opened. downloadId
 * links startDownload to the onComplete receiver, and storage_opened links the storage button to
 * onRestart. Each action hides buttons that a later callback shows again.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_12_wezhaiy_folder.books.arabi;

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

public class kteby_12_wezhaiy_aburi_arabic_activity extends AppCompatActivity {
    Button download_btn ,view_btn_online ,open_storage;
    String ViewURL = "https://drive.google.com/file/d/1K2Xgt-3o7fpEmqNnJfU51m5E53BQi3rb/view?usp=drivesdk" ;
    String downloadURL = "https://drive.google.com/uc?export=download&id=1K2Xgt-3o7fpEmqNnJfU51m5E53BQi3rb" ;
    private AdView adView;
    WebView webView;
    ProgressDialog pDialog;
    /**
     * Only a relative name: startDownload uses it as the subpath under Documents and file_offline
     * appends it to the same folder, so one edit changes both.
     */
    File file = new File("\u06a9\u062a\u06ce\u0628\u06cc \u0626\u0627\u0628\u0648\u0648\u0631\u06cc 12\u0640\u06cc \u0648\u06ce\u0698\u06d5\u06cc\u06cc \u0628\u06d5\u0632\u0645\u0627\u0646\u06cc \u0639\u06d5\u0631\u06d5\u0628\u06cc.pdf");
    String description = "";
    private ProgressBar progressBar;
    Button view_current_downloaded_mp3_btn;
    /**
     * Absolute path of the expected local PDF, fixed when the object is constructed. It must name
     * the file DownloadManager writes under DIRECTORY_DOCUMENTS, or every exists check misses the
     * download.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory()+"/Documents/"+file);


    /**
     * Set only by the storage button and cleared by onRestart, so returning from other screens,
     * such as the PDF viewer, leaves button visibility unchanged.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);
        webView = findViewById(R.id.webView);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);

        ActionBar actionBar = getActionBar();
        if (actionBar != null) { actionBar.hide(); }

        AudienceNetworkAds.initialize(this);
        adView = new AdView(this, getString(R.string.facebook_banner) , AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();

        progressBar = findViewById(R.id.progressbar);
        progressBar.setVisibility(View.INVISIBLE);

        download_btn = (Button)  findViewById(R.id.download_book_btn);
        view_btn_online = (Button) findViewById(R.id.view_btn);
        webView = findViewById(R.id.webView);
        open_storage = (Button) findViewById(R.id.open_book_storage);
        view_current_downloaded_mp3_btn = (Button) findViewById(R.id.view_current_downloaded_mp3_btn);
        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view_offline_method();
            }
        });

        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Environment.DIRECTORY_DOCUMENTS, the download destination, exists only from API
                // 19 (KitKat), so on older devices this tap does nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) { startDownload(downloadURL); }
            }
        });
        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // All four buttons are hidden so they do not cover the loaded page, and nothing in
                // the online path shows them again.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(kteby_12_wezhaiy_aburi_arabic_activity.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(kteby_12_wezhaiy_aburi_arabic_activity.this);

                webView.loadUrl(ViewURL);

            }
        });
        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only three buttons are hidden here, matching the three that onRestart shows
                // again; the downloaded-file button stays as it is.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                storage_opened = true;


                Intent intent = new Intent(kteby_12_wezhaiy_aburi_arabic_activity.this, Sd__card_mp3__Activity.class);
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
     * Opens the local PDF with an ACTION_VIEW intent, or shows the pdf_not_exist toast when the
     * file is missing. The downloaded-file button, startDownload and onComplete all call it, so
     * its existence check is what decides between viewer and toast.
     */
    public void view_offline_method(){
        File uri1 = new File(String.valueOf(file_offline));
        // The URI is built before the existence check, so getUriForFile runs even when the PDF is
        // absent, and it throws IllegalArgumentException if the path or authority is not
        // configured for the provider.
        Uri contentUri = FileProvider.getUriForFile(this, "goran.app.provider", uri1);

        if ( uri1.exists() ) {
            final Intent resultIntent = new Intent(Intent.ACTION_VIEW);
            // The viewer reads through this app's provider, so it needs the read grant this flag
            // carries.
            resultIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            resultIntent.setDataAndType(contentUri, "application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName());
            // With no PDF app installed the exception is only logged, so the user gets no message.
            try {
               startActivity(resultIntent);
            } catch (ActivityNotFoundException e) { Log.d("openPdfReaderApps", e.getMessage()); }
            progressBar.setVisibility(View.INVISIBLE);
        }else {Toast.makeText(kteby_12_wezhaiy_aburi_arabic_activity.this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show(); }
    }

    private final Handler handler = new Handler();

    /**
     * Holds -1 until enqueue returns a real id. onComplete ignores completion broadcasts whose id
     * differs, such as other apps' downloads.
     */
    private long downloadId = -1;

    /**
     * Does not read the download's status. After restoring the buttons and hiding the progress bar
     * it calls view_offline_method, whose existence check decides whether the PDF opens or the
     * pdf_not_exist toast shows.
     */
    BroadcastReceiver onComplete=new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(context, R.string.finished,Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            view_offline_method();
        }
    };

    /**
     * Example: a first tap with no file on disk hides the buttons, shows the progress bar, queues
     * the request and registers onComplete. A tap after the file exists shows the _pdf_exist toast
     * and opens the file, and the request built above is never queued.
     */
    public void startDownload(String downloadURL){
        DownloadManager dm=(DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Uri download=Uri.parse(downloadURL);
        DownloadManager.Request request=new DownloadManager.Request(download);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        if (file_offline.exists()){
            Toast.makeText(this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();

        }else{
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);

            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS , String.valueOf(file));

            // The id is stored before the receiver is registered, so the first matching broadcast
            // finds it set.
            downloadId = dm.enqueue(request);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete,new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }

    }
    /**
     * Back returns to the parent screen, clearing the screens above it, and finishes this one.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(this,kteby_12_wezhaiy_arabic_main_activity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        finish();
    }

    @Override
    protected void onDestroy() {
        // adView is only null if onCreate stopped before creating it; the banner is destroyed
        // before super.onDestroy runs.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
