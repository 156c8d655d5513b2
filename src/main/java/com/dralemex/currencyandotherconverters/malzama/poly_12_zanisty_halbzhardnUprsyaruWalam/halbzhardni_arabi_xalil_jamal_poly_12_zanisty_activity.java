/*
 * Shows one PDF in three ways: read online in the WebView from a shared view page, download it
 * with DownloadManager into the public Documents folder, or open the saved copy in an external PDF
 * app. The PDF's name is held in file and reused in file_offline, so the download target and the
 * path that is checked and opened are the same. startDownload hides the buttons, enqueues the
 * request and records its id. onComplete waits for that id, then restores the buttons and opens
 * the file. Back returns to poly_12_zanisty_halbzhardnUprsyaruWalam_main_activity. The banner ad's
 * lifetime runs from onCreate to onDestroy.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_12_zanisty_halbzhardnUprsyaruWalam;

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

public class halbzhardni_arabi_xalil_jamal_poly_12_zanisty_activity extends AppCompatActivity {

    private  AdView adView;
    /**
     * The view button loads this page into the WebView. The download button enqueues downloadURL
     * instead.
     */
    String ViewURL = "https://drive.google.com/file/d/1V929pG-SjeW7uvH6oFhVmTzQmYwjJsWI/view?usp=sharing"  ;
    String downloadURL = "https://drive.google.com/uc?export=download&id=1V929pG-SjeW7uvH6oFhVmTzQmYwjJsWI";
    Button download_btn , view_btn_online , open_storage ,view_current_downloaded_mp3_btn;
    WebView webView;
    ProgressDialog pDialog;
    /**
     * Only the name of this relative File matters. It becomes the destination name under the
     * public Documents directory in startDownload, and the tail of file_offline.
     */
    File file = new File("هەڵبژاردنی عەرەبی پۆلی 12 م.دلێر حەسەن.pdf");
    private ProgressBar progressBar;
    String description = "";
    /**
     * External storage plus "/Documents/" plus the name gives the path where the download lands.
     * It is fixed at construction.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/"+file);
    private final Handler handler = new Handler();


    /**
     * True only between the open_storage click and the next onRestart, which resets it after
     * showing the buttons again.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);

        webView = findViewById(R.id.webView);

        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);

        // Under an AppCompat theme the platform action bar can be null, hence the null check
        // before hide.
        final ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        //SHOW ADS
        AudienceNetworkAds.initialize(this);
        // The banner must be in ad_view_container before loadAd. onDestroy destroys it.
        adView = new com.facebook.ads.AdView(this,getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();



        progressBar = findViewById(R.id.progressbar);

        // Invisible until a download actually starts.
        progressBar.setVisibility(View.INVISIBLE);
        download_btn = findViewById(R.id.download_book_btn);
        view_btn_online = findViewById(R.id.view_btn);
        webView = findViewById(R.id.webView);
        open_storage = findViewById(R.id.open_book_storage);
        view_current_downloaded_mp3_btn = findViewById(R.id.view_current_downloaded_mp3_btn);


        // Opens the saved PDF, or shows the not-exist toast when it has not been downloaded.
        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view_offline_method();
            }
        });

        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On devices below KITKAT (API 19) the click is ignored.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    startDownload(downloadURL);
                }
            }
        });

        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Every button is hidden so the WebView can show the page without them on top.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(halbzhardni_arabi_xalil_jamal_poly_12_zanisty_activity.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                // Scripts are enabled before loadUrl so the page's scripts can run.
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(halbzhardni_arabi_xalil_jamal_poly_12_zanisty_activity.this);
                webView.loadUrl(ViewURL);


            }


        });

        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // view_current_downloaded_mp3_btn is left visible here. onRestart brings back only
                // these three.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                storage_opened = true;

                Intent intent = new Intent(halbzhardni_arabi_xalil_jamal_poly_12_zanisty_activity.this, Sd__card_mp3__Activity.class);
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
     * Gets a content URI for file_offline and, if the file exists, starts an ACTION_VIEW intent
     * typed application/pdf with a read grant. A missing PDF app is only logged. A missing file
     * shows the pdf_not_exist toast.
     */
    public void view_offline_method(){
        File SD_card_path = null;
        SD_card_path = new File(String.valueOf(file_offline));
        // getUriForFile throws IllegalArgumentException unless "goran.app.provider" is a
        // FileProvider declared in the manifest whose paths cover this file. It is called before
        // exists().
        Uri uri = FileProvider.getUriForFile(halbzhardni_arabi_xalil_jamal_poly_12_zanisty_activity.this, "goran.app.provider", SD_card_path);
        if (SD_card_path.exists()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The receiving app gets a content URI, not file access, so this grant is what lets it
            // read the PDF.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent .setDataAndType(uri, "application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName());
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Log.d("openPdfReaderApps", e.getMessage());
            }
            // Clears any progress bar left showing by startDownload.
            progressBar.setVisibility(View.INVISIBLE);
        } else {
            Toast.makeText(halbzhardni_arabi_xalil_jamal_poly_12_zanisty_activity.this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The request object is created first but used only when file_offline does not exist. When the
     * file exists, the user is told and the PDF opens without a download. Otherwise all buttons
     * hide, the progress bar appears, the request is enqueued and its id stored, and the receiver
     * is registered.
     */
    public void startDownload(String url){
        DownloadManager mgr = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Uri downloadUri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(
                downloadUri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // Skips downloading when a copy is already at the target path.
        if (file_offline.exists()){
            Toast.makeText(halbzhardni_arabi_xalil_jamal_poly_12_zanisty_activity.this,R.string._pdf_exist,Toast.LENGTH_SHORT).show();
            view_offline_method();
        }

        else{
            // Hiding all four buttons blocks further actions until onComplete shows them again.
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);

            Toast.makeText(halbzhardni_arabi_xalil_jamal_poly_12_zanisty_activity.this,R.string.please_waite,Toast.LENGTH_LONG).show();
            // Wi-Fi and mobile networks are both allowed. The destination equals file_offline,
            // which is where view_offline_method later looks.
            request.setDescription(getString(R.string.description))
                    .setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE)
                    .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file))
            ;

            // enqueue file
            downloadId = mgr.enqueue(request);
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT){
                // Registered after enqueue. It receives every DOWNLOAD_COMPLETE broadcast, but
                // ignores those whose download id is not this one's.
                registerReceiver(onComplete,new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }

    }



    /**
     * -1 until startDownload enqueues. onReceive uses -1 as its default for a missing id, but the
     * receiver is registered only after a real id is stored here.
     */
    private long downloadId = -1;

    /**
     * Registered without a Handler, so onReceive runs on the main thread and may touch views.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctxt, Intent intent) {
            // Example: with downloadId 42, a completion broadcast carrying id 57 returns here and
            // changes nothing.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctxt, R.string.finished,Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            // Opens the downloaded PDF. If no file is at the path, the not-exist toast appears
            // instead.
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
        // finish removes this screen even when the parent was not already in the task and a new
        // instance had to be started.
        finish();
    }

    @Override
    protected void onDestroy() {
        // Null only when onCreate stopped before creating the banner. It is destroyed ahead of
        // super.onDestroy.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
