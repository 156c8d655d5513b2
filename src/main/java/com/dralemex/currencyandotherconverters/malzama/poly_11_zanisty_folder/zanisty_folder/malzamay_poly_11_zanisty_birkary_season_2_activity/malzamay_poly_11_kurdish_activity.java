/*
 * Lets the user get one PDF study booklet by viewing it online in the embedded WebView,
 * downloading it with the system DownloadManager, or opening a saved copy in an outside PDF
 * viewer. A banner ad is created and loaded as soon as the screen is built. The download button
 * first tests whether file_offline exists. If it does, the button opens the copy; otherwise it
 * enqueues a download and registers onComplete, which reacts only to its own downloadId and then
 * calls view_offline_method. storage_opened marks a trip to the storage browser so that onRestart
 * knows to bring the buttons back.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_11_zanisty_folder.zanisty_folder.malzamay_poly_11_zanisty_birkary_season_2_activity;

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

public class malzamay_poly_11_kurdish_activity extends AppCompatActivity {

    WebView webView;
    Button download_btn, view_btn_online, open_storage, view_current_downloaded_mp3_btn;
    /**
     * The online-view button loads this page into the WebView; downloadURL is what startDownload
     * gives to DownloadManager.
     */
    String ViewURL = "https://drive.google.com/file/d/1yHPHMOya7KrKr0ksTlMOpfOgFCirVsMP/view?usp=drivesdk";
    String downloadURL = "https://drive.google.com/uc?export=download&id=1yHPHMOya7KrKr0ksTlMOpfOgFCirVsMP";
    ProgressDialog pDialog;

    /**
     * A bare name without a directory. It is appended to the Documents path in file_offline and
     * used as the destination name in startDownload, so both places follow any change to it.
     */
    File file = new File("مەلزەمەی کوردی پۆلی ١١ ی زانستی.pdf");
    String description = "";
    /**
     * Fixed when the activity is constructed: the external storage root, "/Documents/" and the
     * name in file. It has to match the DIRECTORY_DOCUMENTS destination used in startDownload,
     * because the exists checks rely on that.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    private final Handler handler = new Handler();
    private ProgressBar progressBar;

    private AdView adView;


    /**
     * True only between launching the storage browser and the next onRestart, which clears it.
     */
    private boolean storage_opened;

    @SuppressLint("SetJavaScriptEnabled")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);
        webView = findViewById(R.id.webView);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        // getActionBar returns the framework action bar, which may be null, hence the check.
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }


        // Initializes the ad SDK before the AdView is created and loaded.
        AudienceNetworkAds.initialize(this);


        // A 50dp banner with the placement id from resources; onDestroy releases it.
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50   );


        FrameLayout adContainer = findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();


        progressBar = findViewById(R.id.progressbar);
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

        download_btn.setOnClickListener(view -> {
            // The button has no effect below KitKat.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                startDownload(downloadURL);
            }
        });

        view_btn_online.setOnClickListener(view -> {

            // Hides every button so the page loaded below is not covered.
            download_btn.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            Toast.makeText(malzamay_poly_11_kurdish_activity.this, R.string.please_waite, Toast.LENGTH_SHORT).show();

            // JavaScript is enabled only when this online path is taken.
            webView.getSettings().setJavaScriptEnabled(true);
            pDialog = new ProgressDialog(this);
            webView.loadUrl(ViewURL);

        });

        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // view_current_downloaded_mp3_btn is left as it is; only these three are hidden.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                storage_opened = true;
                Intent intent = new Intent(malzamay_poly_11_kurdish_activity.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Called when the activity returns from being stopped, for example after the storage browser
     * closes.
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


    public void view_offline_method() {


        File file = new File(String.valueOf(file_offline));


        // Converts the path to a content URI via FileProvider. The authority must match a provider
        // declared for the app, or getUriForFile throws. This runs before the exists check.
        Uri uri = FileProvider.getUriForFile(this, "goran.app.provider", file);

        if (file.exists()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Lets the chosen viewer read the content URI temporarily.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(uri, "application/pdf");

            Log.d("thread, current= ", Thread.currentThread().getName());
            // If no app can open application/pdf, the exception is only logged.
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Log.d("openPdfReaderApps", e.getMessage());
            }
            progressBar.setVisibility(View.INVISIBLE);

        } else {


            Toast.makeText(malzamay_poly_11_kurdish_activity.this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Stays -1 until enqueue assigns the id that onComplete matches against.
     */
    private long downloadId = -1;

    /**
     * Runs on the main thread when this download completes and opens the file at once.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {

        public void onReceive(Context ctxt, Intent intent) {
            // Every DownloadManager completion is broadcast, so foreign ids are ignored. For
            // example, with downloadId 7, a broadcast for id 3 returns immediately.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }

            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.INVISIBLE);
            // Undoes the hiding done in startDownload before opening the result.
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            // If the file is not at file_offline, this shows the not-exist toast instead.
            view_offline_method();
        }


    };


    public void startDownload(String Url) {
        DownloadManager mManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri Download_Uri = Uri.parse(Url);
        DownloadManager.Request request = new DownloadManager.Request(Download_Uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);


        // An existing copy means nothing is enqueued; that copy is opened instead.
        if (file_offline.exists()) {

            Toast.makeText(this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();

            view_offline_method();

        } else {

            // Hidden until onComplete restores them, with the progress bar shown meanwhile.
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(malzamay_poly_11_kurdish_activity.this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // Writes to the public Documents directory under the name in file, the same path as
            // file_offline.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // The id is stored before registration so that onComplete can compare against it.
            downloadId = mManager.enqueue(request);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));

            }
        }
    }


    @Override
    public void onBackPressed() {
        // Back returns to the parent screen, clearing the screens above it, and finishes this one.
        startActivity(new Intent(this, poly_11_zanisty_malzamakan_activity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        // finish removes this screen after the parent activity is started.
        finish();

    }

            @Override
            protected void onDestroy() {
                // adView is set only in onCreate, hence the null check; destroy frees the ad.
                if (adView != null) {
                    adView.destroy();
                }
                super.onDestroy();
            }
}
