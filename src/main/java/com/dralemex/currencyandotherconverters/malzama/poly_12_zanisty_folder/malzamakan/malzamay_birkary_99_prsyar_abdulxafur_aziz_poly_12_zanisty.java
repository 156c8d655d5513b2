/*
 * Presents a single PDF handout with four actions: online reading in the web view, a download
 * through the system download manager, opening the saved copy in a PDF app, or starting
 * Sd__card_mp3__Activity. Downloading and local opening both use file_offline. That path equals
 * the download destination, so the completion receiver can open the new file directly. Buttons are
 * hidden while an action runs and shown again by the completion receiver or by onRestart after the
 * storage screen. A banner ad is loaded in onCreate and released in onDestroy.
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

public class malzamay_birkary_99_prsyar_abdulxafur_aziz_poly_12_zanisty extends AppCompatActivity {

    Button download_btn,view_btn_online,open_storage;
    WebView webView;
    Button view_current_downloaded_mp3_btn;
    ProgressDialog pDialog;
    /**
     * The viewing URL and the download URL share one file id, so both actions fetch the same
     * document.
     */
    String ViewURL ="https://drive.google.com/file/d/1-nbBgNocnKSWVPLWh50L2VDqae9xMWvu/view?usp=sharing";
    String  downloadURL = "https://drive.google.com/uc?export=download&id=1-nbBgNocnKSWVPLWh50L2VDqae9xMWvu";
    /**
     * Only a file name, with no directory. Its string form is appended to the Documents folder
     * both here and in the download request.
     */
    File file = new File("٩٩ پرسیاری بیرکاری م.ئاراس بۆ پۆلی ١٢ی زانستی.pdf");
    String description ="";
    /**
     * Built once as external storage + "/Documents/" + name. This matches where
     * setDestinationInExternalPublicDir with DIRECTORY_DOCUMENTS saves the file, so exists()
     * reports whether a download has already landed.
     */
    File file_offline=new File(Environment.getExternalStorageDirectory()+"/Documents/"+file);
    private final Handler handler = new Handler();
    private ProgressBar progressBar;

    private AdView adView;

    /**
     * True only between a click on the storage button and the next onRestart, which clears it
     * after showing the hidden buttons again.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);

        webView=findViewById(R.id.webView);
        // Fullscreen flag hides the status bar. The framework action bar may be null in an
        // AppCompat activity, so it is only hidden when present.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        // The ad SDK must be initialised before the banner is created, added to ad_view_container
        // and loaded.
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

                        // Devices below API 19 ignore the click, because startDownload is never
                        // called there.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                            startDownload(downloadURL);

                    }
                }
        );

        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // All four buttons are hidden so the web view is left on screen. JavaScript is
                // enabled before loadUrl so it applies to this load.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);

                Toast.makeText(malzamay_birkary_99_prsyar_abdulxafur_aziz_poly_12_zanisty.this, R.string.please_waite, Toast.LENGTH_SHORT).show();

                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(malzamay_birkary_99_prsyar_abdulxafur_aziz_poly_12_zanisty.this);
                webView.loadUrl(ViewURL);

            }
        });

        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Three buttons are hidden and the flag is set before starting the storage screen.
                // onRestart shows these same three when the user comes back.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                storage_opened = true;

                Intent intent=new Intent(malzamay_birkary_99_prsyar_abdulxafur_aziz_poly_12_zanisty.this,Sd__card_mp3__Activity.class);
                startActivity(intent);

            }
        });

    }

    /**
     * Called on return to this stopped activity, for example after the storage screen. The flag
     * limits the restore to visits that started from the storage button, and clears itself so the
     * restore happens once.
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
     * Hands file_offline to an external app for application/pdf via a FileProvider content URI,
     * granting it read access. Newer Android versions refuse plain file URIs passed between apps.
     * If the file is absent, only a toast appears. If no PDF app is found, the exception is
     * logged.
     */
    public void view_offline_method(){
        File file = new File(String.valueOf(file_offline)); // Here you declare the file you want to open.
        Uri path = FileProvider.getUriForFile(malzamay_birkary_99_prsyar_abdulxafur_aziz_poly_12_zanisty.this, "goran.app.provider", file);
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

            // This method also finishes the download flow, so it hides the progress bar there.
            progressBar.setVisibility(View.INVISIBLE);
        }
        else {
            Toast.makeText(this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Holds the id returned by enqueue. It is -1 before any download starts.
     */
    private long downloadId = -1;

    // Opens the downloaded PDF once the download manager reports completion.
    BroadcastReceiver onComplete = new BroadcastReceiver(){

        // Any download-complete broadcast reaches this receiver, so an id other than downloadId is
        // ignored. A matching one hides the progress bar, shows all four buttons again and opens
        // the downloaded PDF.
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
     * An existing file_offline is opened rather than downloaded twice. Otherwise the buttons give
     * way to the progress bar, and a request over Wi-Fi or mobile data is enqueued with a
     * notification that stays after completion. Its id is kept and onComplete is registered.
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

            // Only the progress bar remains visible while the download runs.
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);

            progressBar.setVisibility(View.VISIBLE);

            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();

            request.setDescription(getString(R.string.description));

            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);

            // Saves to the Documents folder under the same name as file_offline, so later checks
            // find it.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));


            // The id is kept before registering the receiver, so completions are matched against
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
        Intent intent = new Intent(malzamay_birkary_99_prsyar_abdulxafur_aziz_poly_12_zanisty.this, poly_12_zanisty_malzamakan_activity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        malzamay_birkary_99_prsyar_abdulxafur_aziz_poly_12_zanisty.this.startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        // The null check ensures destroy is only called on a banner that was created.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
