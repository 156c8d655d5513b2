/*
 * Offers one PDF of study material in three ways: an online view in the WebView, a download into
 * the public Documents folder through DownloadManager, or opening a stored copy in another app's
 * PDF viewer. The download click tests file_offline first. An existing file is opened right away.
 * Otherwise the buttons are hidden, the request is enqueued, and downloadId is stored for
 * onComplete, which restores the buttons and opens the file once the matching download finishes.
 * storage_opened links the open_storage click to onRestart. The banner ad is loaded in onCreate
 * and destroyed in onDestroy.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_11_zanisty_folder.zanisty_folder.malzamakan;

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

public class malzamay_poly_11_kimya_season_1_activity extends AppCompatActivity {
    Button download_btn, view_btn_online, open_storage, view_current_downloaded_mp3_btn;

    WebView webView;
    ProgressDialog pDialog;

    /**
     * ViewURL is loaded in the WebView for online reading. downloadURL names the same file id in
     * download form and is passed to startDownload.
     */
    String ViewURL = "https://drive.google.com/file/d/13QU8znrn70MJIfDdaJdFBjHFkDS4CQBu/view?usp=drivesdk";
    String downloadURL = "https://drive.google.com/uc?export=download&id=13QU8znrn70MJIfDdaJdFBjHFkDS4CQBu";
    /**
     * Relative name only. It is both the file name startDownload saves under Documents and the
     * last part of file_offline, so changing it moves both together.
     */
    File file = new File("مەلزەمەی کیمیا پۆلی ١١ـ وەرزی یەکەم.pdf");
    String description = "";
    /**
     * External storage root plus "/Documents/" plus file's name: the place the DIRECTORY_DOCUMENTS
     * download lands and the path startDownload and view_offline_method test.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);

    private ProgressBar progressBar;
    private final Handler handler = new Handler();


    /**
     * True from the open_storage click until the next onRestart, so other restarts leave the
     * buttons alone.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);

        webView=findViewById(R.id.webView);

        // Hides the status bar for a full-screen layout.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        final ActionBar actionBar = getActionBar();
        if (actionBar != null) actionBar.hide();

        // Initialize the Audience Network SDK
        AudienceNetworkAds.initialize(this);
        // The ad is created, added to its container and loaded at once. The field lets onDestroy
        // release it.
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();

        progressBar=findViewById(R.id.progressbar);
        progressBar.setVisibility(View.INVISIBLE);
        download_btn=findViewById(R.id.download_book_btn);
        view_btn_online=findViewById(R.id.view_btn);
        webView=findViewById(R.id.webView);
        open_storage=findViewById(R.id.open_book_storage);
        view_current_downloaded_mp3_btn=findViewById(R.id.view_current_downloaded_mp3_btn);
        // Opens the stored PDF directly, or shows pdf_not_exist if it is absent.
        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view_offline_method();
            }
        });


        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Below KitKat (API 19) the click has no effect.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    startDownload(downloadURL);
                }
            }
        });
        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // All four buttons are hidden so only the WebView content shows. onRestart or
                // onComplete shows them again later.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);

                Toast.makeText(malzamay_poly_11_kimya_season_1_activity.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog=new ProgressDialog(malzamay_poly_11_kimya_season_1_activity.this);
                webView.loadUrl(ViewURL);
            }
        });

        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                // Set before leaving so onRestart restores the three buttons hidden in this
                // handler.
                storage_opened = true;
                Intent intent = new Intent(malzamay_poly_11_kimya_season_1_activity.this, Sd__card_mp3__Activity.class);
                startActivity(intent);

            }
        });

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The flag is cleared first, so later restarts do nothing. The fourth button was not
        // hidden by the storage click and is not touched.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Builds a content Uri for file_offline through FileProvider and starts an ACTION_VIEW intent
     * for application/pdf, granting the target app read access to that Uri.
     */
    public void view_offline_method(){


        // Get the URI Path of file.
        File file=new File(String.valueOf(file_offline));
        // getUriForFile needs an authority matching a FileProvider declared by the app and throws
        // IllegalArgumentException for files outside its configured paths. It runs before the
        // exists check.
        Uri path = FileProvider.getUriForFile(malzamay_poly_11_kimya_season_1_activity.this,"goran.app.provider",file);
        if (file.exists()) {
            Intent pdfOpenIntent = new Intent(Intent.ACTION_VIEW);
            pdfOpenIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            pdfOpenIntent.setDataAndType(path, "application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName());

            // With no app able to show PDFs, ActivityNotFoundException is caught and logged only;
            // no toast appears.
            try {
                startActivity(pdfOpenIntent);
            } catch (ActivityNotFoundException e) {
                Log.d("openPdfReaderApps", e.getMessage());

            }


            // Hides the spinner left visible by the download path.
            progressBar.setVisibility(View.INVISIBLE);
        } else {
            Toast.makeText(malzamay_poly_11_kimya_season_1_activity.this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * The parameter shadows the field of the same name; the download click passes that field.
     */
    public void startDownload(final String downloadURL) {
        DownloadManager download_Manager = (DownloadManager)getSystemService(Context.DOWNLOAD_SERVICE);
        Uri myDownloads = Uri.parse(downloadURL);
        DownloadManager.Request request = new DownloadManager.Request(myDownloads);
        // A system notification stays visible while the download runs.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);

        // An existing file is shown rather than downloaded twice, so download acts as open after
        // the first success.
        if (file_offline.exists()){
            Toast.makeText(malzamay_poly_11_kimya_season_1_activity.this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();
        }else{
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(malzamay_poly_11_kimya_season_1_activity.this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            // Both Wi-Fi and mobile data are allowed.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // Saving under DIRECTORY_DOCUMENTS with file's name puts the result exactly where
            // file_offline points.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // The returned id is what onComplete compares against the broadcast's
            // EXTRA_DOWNLOAD_ID.
            downloadId = download_Manager.enqueue(request);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            {
                // onComplete handles only this download's ACTION_DOWNLOAD_COMPLETE broadcast; it
                // compares download ids.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }

    }

    private AdView adView;

    /**
     * Id of the enqueued download, or -1 before any enqueue.
     */
    private long downloadId = -1;

    BroadcastReceiver onComplete=new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctxt, Intent intent) {
            // A broadcast whose download id differs from downloadId returns early.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            // The spinner is hidden, every button returns, and view_offline_method opens the newly
            // saved PDF.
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
     * Back returns to the parent screen, clearing the screens above it, and finishes this one.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(malzamay_poly_11_kimya_season_1_activity.this,com.dralemex.currencyandotherconverters.malzama.poly_11_zanisty_folder.zanisty_folder.malzamay_poly_11_zanisty_birkary_season_2_activity.poly_11_zanisty_malzamakan_activity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Releases the ad view created in onCreate.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
