/*
 * Offers one PDF in three ways: its web page shown in the WebView, a DownloadManager download into
 * the public Documents folder, and a saved copy opened in an outside PDF viewer through a
 * FileProvider URI. The download and offline paths share file_offline, and startDownload opens the
 * saved copy instead of downloading when that file already exists. The buttons are hidden while a
 * download or online view runs. The onComplete receiver shows them again after the download and
 * opens the file. onRestart restores three of them after the storage browser closes.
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

public class malzamay_naxshay_jugrafia_salana_poly_12_wezhaiy extends AppCompatActivity {
    String description = "";
    /**
     * Holds only a bare file name, so its string form is that name; file_offline and the download
     * destination are both built from it and must point to the same place.
     */
    File file = new File("مەلزەمەی جوگرافیا (بادینی) م.دارا کامەران.pdf");

    private AdView adView;

    private final Handler handler = new Handler();

    private ProgressBar progressBar;

    ProgressDialog pDialog;
    Button download_btn;
    Button view_current_downloaded_mp3_btn;
    Button view_btn_online;
    WebView webView;
// make sure to replace /view?usp=drivesdk to /uc?export=download

    String ViewURL="https://drive.google.com/file/d/1Nitx2DOjp6MxPBAf6PcFlZ3A0VE-SBu7/view?usp=drivesdk";

    String downloadURL = "https://drive.google.com/uc?export=download&id=1Nitx2DOjp6MxPBAf6PcFlZ3A0VE-SBu7";
    Button open_storage;

    /**
     * Built once, when the activity object is created, by joining strings: a storage root such as
     * /storage/emulated/0 gives /storage/emulated/0/Documents/ followed by the file name, which is
     * also where setDestinationInExternalPublicDir puts the download.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);

    public void view_offline_method() {
        // The local shadows the field named file, so the check and URI below use the full path
        // held in file_offline, not the bare name.
        File file = new File(String.valueOf(file_offline)); // It is File Path you saved by download progress

        // getUriForFile throws IllegalArgumentException if no provider with this authority is
        // declared in the manifest or the path is outside its configured roots; it runs before the
        // existence check, so it is reached even when the file is missing.
        Uri uri= FileProvider.getUriForFile(malzamay_naxshay_jugrafia_salana_poly_12_wezhaiy.this,"goran.app.provider", file);
        if (file.exists()) //Checking for the file is exist or not
        {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);// set flag to give temporary permission to external app to use your FileProvider

            intent.setDataAndType(uri, "application/pdf");
            Log.d("thread, current= ", String.valueOf(Thread.currentThread().getName()));

            // If no installed app can show PDFs, the failure is only logged, and the spinner is
            // still hidden below.
            try {
                startActivity(intent); //Staring the pdf viewer
            } catch (ActivityNotFoundException e) {
                Log.d("openPdfReaderApps", e.getMessage());
            }
            progressBar.setVisibility(View.INVISIBLE);
        } else {
            Toast.makeText(this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();

        } //If file is not downloaded then show toast message

    }

    /**
     * Set only when the storage browser is opened, so onRestart restores the buttons after a
     * return from that screen and not after any other stop.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);

        webView=(WebView)findViewById(R.id.webView);
        View decorView = getWindow().getDecorView();
        // Hide the status bar.
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);
        // Remember that you should never show the action bar if the
        // status bar is hidden, so hide that too if necessary.
        ActionBar actionBar = getActionBar();
        // getActionBar gives the framework action bar, which can be absent, hence the null check.
        if (actionBar != null) {
            actionBar.hide();
        }

        // The ad SDK is initialized before the banner is built, and the banner is placed in its
        // container before loadAd; onDestroy releases it.
        AudienceNetworkAds.initialize(this);
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

        FrameLayout bannerContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        bannerContainer.addView(adView);
        adView.loadAd();

        progressBar = findViewById(R.id.progressbar);
        progressBar.setVisibility(View.INVISIBLE);
        download_btn = findViewById(R.id.download_book_btn);
        view_btn_online = findViewById(R.id.view_btn);
        webView = findViewById(R.id.webView);
        open_storage = findViewById(R.id.open_book_storage);
        view_current_downloaded_mp3_btn = findViewById(R.id.view_current_downloaded_mp3_btn);



        // Opens the saved copy directly; if nothing has been downloaded yet, the method shows a
        // toast instead.
        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view_offline_method();
            }
        });


        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On devices below KitKat this click does nothing.
                if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT){
                    startDownload(downloadURL);
                }

            }
        });
        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // All four buttons are hidden so the page in the WebView can be seen; JavaScript
                // is switched on before loadUrl so it applies to this page.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);


                Toast.makeText(malzamay_naxshay_jugrafia_salana_poly_12_wezhaiy.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(malzamay_naxshay_jugrafia_salana_poly_12_wezhaiy.this);

                webView.loadUrl(ViewURL);
            }



        });

        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only three buttons are hidden here; view_current_downloaded_mp3_btn keeps its
                // state, and onRestart shows just these three again.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                storage_opened = true;

                Intent outgoing = new Intent(malzamay_naxshay_jugrafia_salana_poly_12_wezhaiy.this, Sd__card_mp3__Activity.class);

                startActivity(outgoing);



            }
        });

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart runs when the stopped activity comes back, for example when the storage
        // browser is closed; the flag is cleared first so later restarts leave the buttons alone.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }




    // make sure to replace /view?usp=drivesdk to /uc?export=download
    public void startDownload(String url) {
        // The request is built before the existence check but is enqueued only when the file is
        // missing.
        DownloadManager manager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // An existing copy at file_offline replaces the download: the user is told, and the copy
        // is opened.
        if (file_offline.exists()) {
            Toast.makeText(malzamay_naxshay_jugrafia_salana_poly_12_wezhaiy.this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();

            view_offline_method();
        }  else
        {
            // Buttons are hidden and the spinner shown until onComplete sees this download finish.
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(malzamay_naxshay_jugrafia_salana_poly_12_wezhaiy.this, R.string.please_waite, Toast.LENGTH_LONG).show();
            String description = getString(R.string.description);
            request.setDescription(description);


            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);

            // Saves under the public Documents directory, using the bare file name as the
            // sub-path, so the file lands at file_offline and the existence check and offline
            // viewer find it.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // enqueue returns the id that onComplete compares against each completion broadcast.
            downloadId = manager.enqueue(request);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // The filter matches every download completion on the device; onComplete drops
                // those that are not this download.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }

    }

    /**
     * Starts at -1, the same default onReceive reads when a broadcast has no id extra; enqueue
     * replaces it before onComplete is registered.
     */
    private long downloadId = -1;

    /**
     * The download id is read from the intent, so only this completed download hides the spinner
     * and tries to open file_offline. It runs on the main thread, so it may touch the views.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {

        public void onReceive(Context ctxt, Intent intent) {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();

            // Brings back all four buttons and clears the spinner that startDownload set, then
            // opens the new file.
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
        // Releases the banner before the superclass tears the activity down.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
