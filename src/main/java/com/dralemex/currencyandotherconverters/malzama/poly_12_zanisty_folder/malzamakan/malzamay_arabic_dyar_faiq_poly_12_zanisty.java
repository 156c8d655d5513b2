/*
 * Offers one PDF through three routes: loading it online in the WebView, downloading it once with
 * DownloadManager into the shared Documents directory, or opening the saved copy in an external
 * PDF app through a FileProvider content URI. The screen's buttons share one visibility state.
 * Starting a download or the online view hides them, and either onComplete or onRestart after the
 * storage screen brings them back. startDownload looks for file_offline before queuing, so a
 * repeat tap opens the copy instead, and only an actual enqueue sets downloadId and registers
 * onComplete. Back is overridden to return to the parent list screen.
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
import android.webkit.WebSettings;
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

public class malzamay_arabic_dyar_faiq_poly_12_zanisty extends AppCompatActivity {

    WebView webView;
    /**
     * ViewURL is used only by the online button and downloadURL only by startDownload; both must
     * be changed together to serve a different document.
     */
    String ViewURL = "https://drive.google.com/file/d/1lapbKZWAYcadZh9wM8AXY_kkmNooToeV/view?usp=sharing";
    String downloadURL = "https://drive.google.com/uc?export=download&id=1lapbKZWAYcadZh9wM8AXY_kkmNooToeV";


    private AdView adView;

    /**
     * A bare file name without a directory; it becomes both the DownloadManager file name and the
     * tail of file_offline, which keeps the two paths in step.
     */
    File file = new File("مەلزەمەی عربی م.سەروەر ڕەشید بۆ پۆلی  ١٢ی زانستی.pdf");
    /**
     * Fixed when the activity object is created; it has to equal the location
     * setDestinationInExternalPublicDir writes to, otherwise the existence check and the viewer
     * both miss the download.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    private final Handler handler = new Handler();

    Button open_storage,view_current_downloaded_mp3_btn, download_btn,view_btn_online;



    String description = "";

    ProgressDialog pDialog;

    private ProgressBar progressBar;


    /**
     * True only after the storage screen is launched, which limits onRestart's button restore to
     * returns from that screen.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);

        webView = findViewById(R.id.webView);

        // make fullscreen and hide status bar
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);

        // hide the action bar
        ActionBar actionBar = getActionBar();

        if (actionBar != null) {
            actionBar.hide();
        }

        // The ad SDK is initialized before the banner is created and loaded; onDestroy releases
        // the banner.
        AudienceNetworkAds.initialize(this);
        /************Facebook Ad ********************/
        adView = new AdView(this,getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

        // Find the Ad Container
        FrameLayout adContainer = findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();

        progressBar = findViewById(R.id.progressbar);

        // Hidden until a download is actually enqueued.
        progressBar.setVisibility(View.INVISIBLE);

        download_btn = findViewById(R.id.download_book_btn);

        view_btn_online = findViewById(R.id.view_btn);

        webView = findViewById(R.id.webView);

        open_storage = findViewById(R.id.open_book_storage);

        view_current_downloaded_mp3_btn = findViewById(R.id.view_current_downloaded_mp3_btn);


        /**************view offline************/

        view_current_downloaded_mp3_btn.setOnClickListener(new  View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view_offline_method();//from the method
            }
        });

        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Below API 19 the tap does nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

                    startDownload(downloadURL);
                }

            }
        });
        /***********online*******************/
        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hiding all four buttons keeps them off the WebView content once the page loads.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(malzamay_arabic_dyar_faiq_poly_12_zanisty.this,R.string.please_waite, Toast.LENGTH_SHORT).show();

                WebSettings webSettings = webView.getSettings();
                // JavaScript is enabled on every online tap, right before the page is loaded.
                webSettings.setJavaScriptEnabled(true);

                pDialog = new ProgressDialog(malzamay_arabic_dyar_faiq_poly_12_zanisty.this);


                webView.loadUrl(ViewURL);
            }
        });
        /*************open_storage****************/

        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The offline-view button stays visible here, and onRestart restores only these
                // three.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                storage_opened = true;

                Intent intent = new Intent(malzamay_arabic_dyar_faiq_poly_12_zanisty.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (storage_opened) {
            // Clearing the flag means a later restart that does not come from the storage screen
            // leaves the buttons unchanged.
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sends an ACTION_VIEW intent for file_offline typed application/pdf with a read grant on the
     * content URI, or shows a toast if the file is absent. Its callers are the offline button,
     * startDownload when a copy exists, and onComplete after a download.
     */
    public void view_offline_method(){

        File pdfFile = new File(String.valueOf(file_offline));

        // getUriForFile runs before the existence check, so the provider under this authority must
        // be configured for the Documents path, or it throws even for a missing file.
        Uri uri = FileProvider.getUriForFile(this, "goran.app.provider", pdfFile);

        if (pdfFile.exists()) {
            // create new Intent
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // set flag to give temporary permission to external app to use your FileProvider
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(uri, "application/pdf");

            Log.d("thread, current= ",Thread.currentThread().getName());

            // A missing PDF handler is only logged; the user gets no message.
            try {
                startActivity (intent);
            } catch (ActivityNotFoundException e) {
                Log.d("openPdfReaderApps", e.getMessage());
            }

            progressBar.setVisibility(View.INVISIBLE);


        } else {
            Toast.makeText(this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }


    }

    /**
     * -1 until enqueue returns an id, and onComplete is registered only after that assignment, so
     * every comparison in the receiver uses an id from this screen.
     */
    private long downloadId = -1;

    /**
     * Reacts only to this screen's download-complete broadcast, because the download id in the
     * intent is compared. With no file at file_offline, view_offline_method shows the not-exist
     * toast.
     */
    BroadcastReceiver onComplete=new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctxt, Intent intent) {
            // For instance, with downloadId 57 a completion broadcast for id 42 is ignored here.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }

            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();

            // Brings back the four buttons startDownload hid before the finished file is opened.
            progressBar.setVisibility(View.INVISIBLE); //close progress
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);

            view_offline_method();

        }
    };

    public void startDownload(String download_idd) {
        // The request and its notification mode are prepared up front, though only the else branch
        // enqueues it.
        DownloadManager mgr = (DownloadManager)getSystemService(DOWNLOAD_SERVICE);

        Uri downloadUri = Uri.parse(download_idd);
        DownloadManager.Request request = new DownloadManager.Request(
                downloadUri);

        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        // If the copy already exists, nothing is queued and the saved file is opened directly.
        if (file_offline.exists()) {
            Toast.makeText(this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();

            view_offline_method();

        } else {

            // With the buttons hidden, no second request can be started from this screen until
            // onComplete shows them again.
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);

            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);

            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();

            request.setDescription(getString(R.string.description));
            // The download may run over Wi-Fi or mobile data.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI
                    | DownloadManager.Request.NETWORK_MOBILE);


            // Targets the shared Documents directory with the name in file, the same place
            // file_offline refers to.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // get download service and enqueue file
            downloadId = mgr.enqueue(request);

            // Registered for the download-complete action on API 19 and above; onReceive filters
            // further by downloadId.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                this.registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }

        }

    }

    /**
     * Back returns to the parent screen, clearing the screens above it, and finishes this one.
     */
    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so the default back handling is replaced entirely by
        // this navigation.
        startActivity(new Intent( malzamay_arabic_dyar_faiq_poly_12_zanisty.this,poly_12_zanisty_malzamakan_activity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        finish();
    }

    @Override
    protected void onDestroy() {
        // The banner is released before the activity is torn down; the null check covers a destroy
        // that happens before onCreate created it.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
