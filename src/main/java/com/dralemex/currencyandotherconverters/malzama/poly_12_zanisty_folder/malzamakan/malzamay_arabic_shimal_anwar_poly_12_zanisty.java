/*
 * Shows one PDF handout and offers four actions: read it online in the embedded web view, download
 * it with the system download manager, open the local copy in an external PDF app, or start
 * Sd__card_mp3__Activity. The download and the local opener share one path, file_offline, which is
 * the same place the download is saved, so a finished download can be opened at once. Each action
 * hides the buttons around it. The completion receiver or onRestart shows them again. A banner ad
 * is created and loaded at start and destroyed in onDestroy.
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

import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.dralemex.currencyandotherconverters.R;
import com.dralemex.currencyandotherconverters.Sd__card_mp3__Activity;

import java.io.File;

public class malzamay_arabic_shimal_anwar_poly_12_zanisty extends AppCompatActivity {

    Button download_btn,view_btn_online,open_storage;
    WebView webView;
    Button view_current_downloaded_mp3_btn;
    ProgressDialog pDialog;
    /**
     * Both URLs carry the same file id, so online viewing and downloading refer to one document.
     */
    String ViewURL ="https://drive.google.com/file/d/1QHX-ALhCsjXBt7mhwJj6Vq1pWvi-GxzL/view?usp=sharing";
    String  downloadURL = "https://drive.google.com/uc?export=download&id=1QHX-ALhCsjXBt7mhwJj6Vq1pWvi-GxzL";
    /**
     * A bare name with no parent directory, so its string form is just the name. Both file_offline
     * and the download destination append it to the Documents folder.
     */
    File file = new File("مەلزەمەی عربی م.کاوە بۆ پۆلی ١٢ی زانستی.pdf");
    String description ="";
    /**
     * Resolves at construction to external storage + "/Documents/" + name.
     * setDestinationInExternalPublicDir with DIRECTORY_DOCUMENTS writes to this same location,
     * which is what lets the exists checks detect a finished download.
     */
    File file_offline=new File(Environment.getExternalStorageDirectory()+"/Documents/"+file);
    private final Handler handler = new Handler();
    private ProgressBar progressBar;

    private AdView adView;

    /**
     * Set when the storage screen is started, so that onRestart knows to restore the buttons that
     * click hid. It is cleared once they are shown.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);

        webView=findViewById(R.id.webView);
        // Hides the status bar. getActionBar returns the framework action bar, which can be null
        // under an AppCompat activity, hence the null check.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        // The ad SDK is initialised before the banner is built. The banner is then added to
        // ad_view_container and loaded.
        AudienceNetworkAds.initialize(this);

        adView = new com.facebook.ads.AdView(this, getString(R.string.facebook_banner), com.facebook.ads.AdSize.BANNER_HEIGHT_50);

        FrameLayout adContainer=(FrameLayout) findViewById(R.id.ad_view_container);

        adContainer.addView(adView);
        adView.loadAd();

        progressBar = findViewById(R.id.progressbar);
        progressBar.setVisibility(View.INVISIBLE);

        download_btn=findViewById(R.id.download_book_btn);
        view_btn_online=findViewById(R.id.view_btn);
        webView=findViewById(R.id.webView);
        open_storage=findViewById(R.id.open_book_storage);

        view_current_downloaded_mp3_btn=findViewById(R.id.view_current_downloaded_mp3_btn);

        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                view_offline_method();

            }
        });

        download_btn.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Below API 19 a click does nothing, because startDownload is only reached
                        // from 19 up.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                            startDownload(downloadURL);

                    }
                }
        );

        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Hides all four buttons so the web view has the screen. JavaScript is switched on
                // before loadUrl so it applies to this load.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);

                Toast.makeText(malzamay_arabic_shimal_anwar_poly_12_zanisty.this, R.string.please_waite, Toast.LENGTH_SHORT).show();

                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(malzamay_arabic_shimal_anwar_poly_12_zanisty.this);
                webView.loadUrl(ViewURL);

            }
        });

        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Hides three buttons and sets storage_opened before leaving, so that returning
                // through onRestart restores exactly these three.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                storage_opened = true;

                Intent intent=new Intent(malzamay_arabic_shimal_anwar_poly_12_zanisty.this,Sd__card_mp3__Activity.class);
                startActivity(intent);

            }
        });

    }

    /**
     * Runs when the activity comes back after being stopped, as on return from the storage screen.
     * The flag limits the restore to visits that started from the storage button, once per visit.
     */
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
     * Opens file_offline in an app that handles application/pdf. The file is passed as a
     * FileProvider content URI with read permission granted, because a plain file URI cannot be
     * shared with other apps on newer Android versions. A missing file only shows a toast. If no
     * PDF app is installed, the exception is logged and nothing else happens.
     */
    public void view_offline_method(){
        File file = new File(String.valueOf(file_offline)); // Here you declare the file you want to open.
        Uri path = FileProvider.getUriForFile(malzamay_arabic_shimal_anwar_poly_12_zanisty.this, "goran.app.provider", file);
        if (file.exists()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(path, "application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName());

            try {
                startActivity(intent);
            }
            catch(ActivityNotFoundException e) {
                Log.d("openPdfReaderApps",e.getMessage());
            }

            // Also ends the download flow, so the progress bar is hidden here as well.
            progressBar.setVisibility(View.INVISIBLE);
        }
        else {
            Toast.makeText(this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Id of the download this screen started. It stays -1 until enqueue assigns one.
     */
    private long downloadId = -1;

    // Opens the downloaded PDF once the download manager reports completion.
    BroadcastReceiver onComplete = new BroadcastReceiver(){

        // The filter matches any download-complete broadcast, so an id other than downloadId
        // returns early. On a match, the receiver hides the progress bar, shows all four buttons
        // and opens the new file.
        public void onReceive(Context context, Intent intent){
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }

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
     * If file_offline already exists, the file opens instead of downloading again. Otherwise the
     * buttons are hidden and the progress bar shown. A request is then enqueued over Wi-Fi or
     * mobile data with a completion notification, its id is kept, and onComplete is registered.
     */
    public void startDownload(String URL ) {

        DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);

        Uri resource = Uri.parse(URL);
        DownloadManager.Request request = new DownloadManager.Request(resource);

        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        if (file_offline.exists()) {

            Toast.makeText(this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();

            view_offline_method();

        }else{

            // Only the progress bar shows.
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);

            progressBar.setVisibility(View.VISIBLE);

            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();

            request.setDescription(getString(R.string.description));

            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);

            // Same folder and name as file_offline, so later exists checks find this download.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));


            // The id is stored before the receiver is registered, so onComplete compares against
            // this request.
            downloadId = manager.enqueue(request);
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));

        }
    }

    @Override
    public void onBackPressed()
    {
        // Back returns to the parent screen, clearing the screens above it, and finishes this one.
        Intent intent = new Intent(malzamay_arabic_shimal_anwar_poly_12_zanisty.this, poly_12_zanisty_malzamakan_activity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        malzamay_arabic_shimal_anwar_poly_12_zanisty.this.startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Guarded so that destroy is only called on a banner that was created.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
