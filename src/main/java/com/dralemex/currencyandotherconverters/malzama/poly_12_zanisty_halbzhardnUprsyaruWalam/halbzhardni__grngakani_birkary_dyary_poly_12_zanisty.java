/*
 * Lets the user read one PDF three ways: online in a WebView, by downloading it with the system
 * DownloadManager into the public Documents folder, or by opening a saved copy in an outside PDF
 * viewer. The download button calls startDownload. If the file is already there, that opens it
 * through view_offline_method; otherwise it enqueues a download and registers onComplete. When
 * onComplete gets the broadcast whose id matches downloadId, it shows the buttons again and opens
 * the file. The storage button starts another activity and sets storage_opened, so onRestart can
 * bring back three buttons when the user returns.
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

public class halbzhardni__grngakani_birkary_dyary_poly_12_zanisty extends AppCompatActivity {

    Button download_btn, view_btn_online, open_storage, view_current_downloaded_mp3_btn;
    WebView webView;

    String ViewURL = "https://drive.google.com/file/d/16mudQ_4ov7wnGjpkEbIC_ESWtKPwsHdR/view?usp=drivesdk";
    String downloadURL = "https://drive.google.com/uc?export=download&id=16mudQ_4ov7wnGjpkEbIC_ESWtKPwsHdR";
    /**
     * A relative File that holds only the file name, so concatenating it or calling String.valueOf
     * on it gives just that name and no folder.
     */
    File file = new File("هەلبژاردنە گرنگەکانی بیرکاری م.ئاراس.pdf");

    String description = "";

    ProgressDialog pDialog;
    /**
     * Built once, when the activity is created. If the external storage root is
     * /storage/emulated/0, this becomes /storage/emulated/0/Documents/ followed by the name above.
     * That is the same place startDownload tells DownloadManager to write.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);

    private ProgressBar progressBar;
    private final Handler handler = new Handler();
    private AdView adView;

    /**
     * Set by the storage button just before it leaves this screen, and read and cleared in
     * onRestart. It tells a return from that screen apart from any other restart.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);
        webView = (WebView) findViewById(R.id.webView);

        /** Hide status bar / action bar **/
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        // Null-checked because the theme may give no framework action bar.
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        /*  Init Facebook Ads  */
        AudienceNetworkAds.initialize(this);
        // The banner uses the ad unit id from resources, goes inside the ad container and is
        // released in onDestroy.
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();

        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        // Hidden until startDownload enqueues a download. The completion receiver or
        // view_offline_method hides it again.
        progressBar.setVisibility(View.INVISIBLE);

        download_btn = (Button) findViewById(R.id.download_book_btn);
        view_btn_online = (Button) findViewById(R.id.view_btn);
        webView = (WebView) findViewById(R.id.webView);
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

                // Below API 19 (KITKAT) a tap on this button does nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    startDownload(downloadURL);
                }
            }
        });
        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All four buttons are hidden so the page loaded into the WebView is not covered.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(halbzhardni__grngakani_birkary_dyary_poly_12_zanisty.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                // Scripts are turned on before loadUrl, so the page loads with JavaScript already
                // enabled.
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(halbzhardni__grngakani_birkary_dyary_poly_12_zanisty.this);
                webView.loadUrl(ViewURL);
            }
        });

        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                // Set before startActivity so the flag is already true when this activity restarts
                // after the user comes back.
                storage_opened = true;
                Intent intent = new Intent(halbzhardni__grngakani_birkary_dyary_poly_12_zanisty.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Only a return from the storage screen shows the buttons again. Other restarts leave
        // their visibility as it was.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }


    public void view_offline_method() {

        // Holds the same path as file_offline, rebuilt from its string form.
        File file = new File( String.valueOf(file_offline));
        // Turns the path into a content URI under this authority. The authority must match a
        // FileProvider declared for the app whose paths cover the Documents folder, so another app
        // can read the file.
        Uri uri = FileProvider.getUriForFile(
                halbzhardni__grngakani_birkary_dyary_poly_12_zanisty.this,
                "goran.app.provider"
                , file);

        if (file.exists()) {
            Intent webIntent = new Intent(Intent.ACTION_VIEW);
            // The read grant lets whichever viewer app takes the intent open the content URI.
            webIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            webIntent.setDataAndType(uri, "application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName());
            // If no installed app handles application/pdf, startActivity throws
            // ActivityNotFoundException. This only logs it, and the user sees nothing.
            try {
                startActivity(webIntent);

            } catch (ActivityNotFoundException e) {
                Log.d("openPdfReaderApps", e.getMessage());
            }
            // Hides a progress bar that may still be showing from a download.
            progressBar.setVisibility(View.INVISIBLE);

        } else {
            Toast.makeText(this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Stays -1 until the first enqueue. The receiver compares every broadcast against this value.
     */
    private long downloadId = -1;

    /**
     * Runs when this screen's download completes, then opens whatever is at file_offline.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        public void onReceive(Context ctxt, Intent intent) {
            // Ignores completion broadcasts whose id is not the download this screen enqueued.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            // A failed download also sends this broadcast. If no file was written,
            // view_offline_method then only shows the not-found toast.
            view_offline_method();
        }
    };


    public void startDownload(String downloadURL) {

        // The request is built here but sent only in the else branch, when no local copy exists.
        DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(downloadURL);
        DownloadManager.Request request = new DownloadManager.Request(uri);

        // The system notification stays visible while the download runs and after it finishes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);


        /*if already file exist show message and open it, else download file*/
        if (file_offline.exists()) {
            // An existing copy is opened directly and nothing is downloaded again.
            Toast.makeText(halbzhardni__grngakani_birkary_dyary_poly_12_zanisty.this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();
        } else {
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);

            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(halbzhardni__grngakani_birkary_dyary_poly_12_zanisty.this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // Writes to the public Documents folder under the bare file name, which is the same
            // path as file_offline. That shared path is what lets the existence check and
            // view_offline_method find the downloaded file.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS,String.valueOf(file));

            downloadId = downloadManager.enqueue(request);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // Registered after enqueue, so downloadId already holds the new id when the
                // broadcast arrives.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the banner before the activity is torn down.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
