/*
 * Offers one PDF three ways: read online in the WebView, download it to the public Documents
 * folder through DownloadManager, or open a downloaded copy in an external PDF viewer. The buttons
 * are hidden while an action runs. They come back when onComplete sees the finished download, or
 * in onRestart after the user returns from Sd__card_mp3__Activity. file and file_offline use the
 * same name, so the download lands where the existence checks look. startDownload stores the
 * enqueued id in downloadId, and onComplete acts only on that id. A banner ad is loaded in
 * onCreate and destroyed in onDestroy.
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

public class halbzhardni_arabi_wahday_4_ismailkamal_poly_12 extends AppCompatActivity {
    private  AdView adView;
    /**
     * Loaded into the WebView by the view button. startDownload is given downloadURL instead.
     */
    String ViewURL = "https://drive.google.com/file/d/1LqK_AT8-5OEbioyBIzhQjiqtI4Jome78/view?usp=drivesdk"  ;
    String downloadURL = "https://drive.google.com/uc?export=download&id=1LqK_AT8-5OEbioyBIzhQjiqtI4Jome78";
    Button download_btn , view_btn_online , open_storage , view_current_downloaded_mp3_btn;
    WebView webView;
    ProgressDialog pDialog;
    /**
     * A relative File used only for its name. startDownload passes String.valueOf(file) as the
     * name inside the public Documents directory, and file_offline appends the same string to
     * external storage plus "/Documents/", so both name one path.
     */
    File file = new File("هەڵبژاردنی عەرەبی وەحدەی 4 - م.ئارام نوری.pdf");

    private ProgressBar progressBar;
    String description = "";
    /**
     * Built once when the activity is constructed. startDownload tests it to skip a repeat
     * download, and view_offline_method opens it.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/"+file);
    private final Handler handler = new Handler();


    /**
     * Set when Sd__card_mp3__Activity is started from here. onRestart clears it after restoring
     * the buttons, so later restarts leave them as they are.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);

        webView = findViewById(R.id.webView);

        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);

        // getActionBar returns the platform action bar, which can be null under an AppCompat
        // theme, so it is hidden only when present.
        final ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        //SHOW ADS
        AudienceNetworkAds.initialize(this);
        // The banner is added to ad_view_container before loadAd so it has a place to show.
        adView = new com.facebook.ads.AdView(this,getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();


        progressBar = findViewById(R.id.progressbar);

        // Stays hidden until startDownload begins a real download.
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
        });
        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Below KITKAT (API 19) this click does nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    startDownload(downloadURL);
                }
            }
        });

        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // All four buttons are hidden so the WebView page is not covered by them.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(halbzhardni_arabi_wahday_4_ismailkamal_poly_12.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                // JavaScript is enabled before loadUrl, so the loaded page's scripts can run.
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(halbzhardni_arabi_wahday_4_ismailkamal_poly_12.this);
                webView.loadUrl(ViewURL);

            }


        });

        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only these three are hidden, and onRestart restores exactly these three.
                // view_current_downloaded_mp3_btn stays visible throughout.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                storage_opened = true;

                Intent intent = new Intent(halbzhardni_arabi_wahday_4_ismailkamal_poly_12.this, Sd__card_mp3__Activity.class);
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
     * Turns file_offline into a content URI through the FileProvider authority
     * "goran.app.provider" and hands it to an app that views application/pdf. If no such app
     * exists, the ActivityNotFoundException is only logged and the user sees nothing. If the file
     * is missing, a toast is shown and no intent is sent.
     */
    public void view_offline_method(){
        File SD_card_path = null;
        SD_card_path = new File(String.valueOf(file_offline));
        // getUriForFile is evaluated before the exists() check, so it runs even when the file is
        // absent.
        Uri uri = FileProvider.getUriForFile(halbzhardni_arabi_wahday_4_ismailkamal_poly_12.this, "goran.app.provider", SD_card_path);
        if (SD_card_path.exists()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The viewer receives a content URI rather than file access, so it needs this read
            // grant to open it.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent .setDataAndType(uri, "application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName());
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Log.d("openPdfReaderApps", e.getMessage());
            }
            // Hides the progress bar in case startDownload showed it.
            progressBar.setVisibility(View.INVISIBLE);
        } else {
            Toast.makeText(halbzhardni_arabi_wahday_4_ismailkamal_poly_12.this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * If file_offline already exists, nothing is enqueued and the PDF opens at once. Otherwise the
     * UI switches to a progress state and the request is enqueued. onComplete then restores the UI
     * and opens the file. The request is built before the existence check and is simply dropped on
     * the exists path.
     */
    public void startDownload(String url){
        DownloadManager mgr = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Uri downloadUri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(
                downloadUri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        if (file_offline.exists()){
            Toast.makeText(halbzhardni_arabi_wahday_4_ismailkamal_poly_12.this,R.string._pdf_exist,Toast.LENGTH_SHORT).show();
            view_offline_method();
        }

        else{
            // With all four buttons hidden, no second download or online view can be started until
            // onComplete shows them again.
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);

            Toast.makeText(halbzhardni_arabi_wahday_4_ismailkamal_poly_12.this,R.string.please_waite,Toast.LENGTH_LONG).show();
            // The destination resolves to the same path as file_offline, so view_offline_method
            // finds the result. Wi-Fi and mobile data are both allowed.
            request.setDescription(getString(R.string.description))
                    .setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE)
                    .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file))
                    ;

            // enqueue file
            downloadId = mgr.enqueue(request);
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT){
                // The receiver is registered after enqueue and reacts only to this download's
                // DOWNLOAD_COMPLETE broadcast. The download id in the intent is compared.
                registerReceiver(onComplete,new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }

    }



    /**
     * Holds -1 until the first enqueue. The receiver is registered only after enqueue has replaced
     * it with a real id, so the matching -1 default in onReceive never meets -1 here.
     */
    private long downloadId = -1;

    /**
     * It is registered without a Handler, so onReceive runs on the main thread and can change
     * views directly.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctxt, Intent intent) {
            // Example: if downloadId is 42 and a download with id 57 completes, the ids differ and
            // the broadcast is ignored.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctxt, R.string.finished,Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            // Opens the finished file. If nothing is at file_offline, the not-exist toast shows
            // instead.
            view_offline_method();

        }
    };

    @Override
    protected void onDestroy() {
        // adView is null only if onCreate never reached its assignment. It is destroyed before
        // super.onDestroy.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
