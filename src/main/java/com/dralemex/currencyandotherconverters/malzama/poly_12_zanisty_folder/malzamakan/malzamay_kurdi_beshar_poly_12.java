/*
 * Lets the user get one PDF study sheet in four ways. It can be viewed online in the WebView,
 * downloaded with the system DownloadManager into the public Documents folder, opened from a
 * downloaded copy in an external PDF app through a FileProvider content URI, or reached through
 * the Sd__card_mp3__Activity storage screen. Each action hides the buttons. They come back when
 * the completion receiver matches downloadId, or when onRestart sees storage_opened. The name
 * field feeds both the download destination and file_offline, so both point at the same file.
 * onCreate must bind every view before any click or broadcast handler uses them.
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

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.dralemex.currencyandotherconverters.R;
import com.dralemex.currencyandotherconverters.Sd__card_mp3__Activity;

import java.io.File;

public class malzamay_kurdi_beshar_poly_12 extends AppCompatActivity {
    WebView webView;
    Button download_btn, view_btn_online, open_storage, view_current_downloaded_mp3_btn;
    String ViewURL = "https://drive.google.com/file/d/1MxvLvPSJYFMmwcTVh288nBx0OORqmWpe/view?usp=drivesdk";
    String downloadURL = "https://drive.google.com/uc?export=download&id=1MxvLvPSJYFMmwcTVh288nBx0OORqmWpe";
    /**
     * A relative File holding only the name: String.valueOf(file) yields that bare name for the
     * download destination, and the same name is appended to build file_offline, so the two stay
     * in step.
     */
    File file = new File("مەلزەمەی کوردی - م.هێمن کاروان.pdf");
    String description = "";
    /**
     * Built once when the activity object is constructed, before onCreate. It is the external
     * storage root plus "/Documents/" plus the name, the same folder that
     * setDestinationInExternalPublicDir uses with DIRECTORY_DOCUMENTS, so exists() checks see
     * finished downloads.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    private final Handler handler = new Handler();
    private ProgressBar progressBar;
    private AdView adView;
    ProgressDialog pDialog;
    /**
     * Set by the open_storage click and cleared by onRestart, so buttons are restored only on the
     * return from that storage screen, and once per visit.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        {

            // The layout must be set first; every findViewById below looks up views inside it.
            setContentView(R.layout.view_download);
            webView = findViewById(R.id.webView);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
            ActionBar actionBar = getActionBar();
            // getActionBar returns the framework bar, which may be null under an AppCompat theme,
            // so it is hidden only when present.
            if (null != actionBar)
                actionBar.hide();
            //___________Facebook
            AudienceNetworkAds.initialize(this);
            // The ad SDK is initialised just before the banner is created; the 50dp banner is
            // added to its container before loadAd runs.
            adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

            // Find the Ad Container
            FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);

            // Add the ad view to your activity layout
            adContainer.addView(adView);
            adView.loadAd();

            progressBar = findViewById(R.id.progressbar);
            // Hidden from the start; only startDownload shows it, and the completion receiver or
            // view_offline_method hides it again.
            progressBar.setVisibility(View.INVISIBLE);

            download_btn = findViewById(R.id.download_book_btn);
            view_btn_online = findViewById(R.id.view_btn);
            webView = findViewById(R.id.webView);

            open_storage = findViewById(R.id.open_book_storage);
            view_current_downloaded_mp3_btn = findViewById(R.id.view_current_downloaded_mp3_btn);
            //_____We create actions of buttons here([Event])_____
            view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the copy already on disk without downloading; with no copy the user
                    // gets the pdf_not_exist toast.
                    view_offline_method();

                }
            });
            download_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Below KitKat this click does nothing at all.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

                        startDownload(downloadURL);


                    }
                }
            });

            view_btn_online.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    download_btn.setVisibility(View.INVISIBLE);
                    view_btn_online.setVisibility(View.INVISIBLE);
                    open_storage.setVisibility(View.INVISIBLE);
                    view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                    Toast.makeText(malzamay_kurdi_beshar_poly_12.this, R.string.please_waite, Toast.LENGTH_SHORT).show();


                    // JavaScript is switched on before loadUrl, so the viewer page loads with
                    // scripts active.
                    webView.getSettings().setJavaScriptEnabled(true);
                    pDialog = new ProgressDialog(malzamay_kurdi_beshar_poly_12.this);

                    webView.loadUrl(ViewURL);
                }
            });
            open_storage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Only three buttons are hidden here; onRestart shows the same three again
                    // because storage_opened is set just below.
                    download_btn.setVisibility(View.INVISIBLE);
                    view_btn_online.setVisibility(View.INVISIBLE);
                    open_storage.setVisibility(View.INVISIBLE);
                    storage_opened = true;
                    Intent intent = new Intent(malzamay_kurdi_beshar_poly_12.this, Sd__card_mp3__Activity.class);
                    startActivity(intent);
                }
            });
        }

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart also runs after returning from the PDF app or the home screen; the flag keeps
        // those returns from changing the buttons.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }
    //_________Here we create methods:

    //___________open file method:
    public void view_offline_method() {


        File file = new File(file_offline + "");
        // The content URI is built before the existence check but used only in the branch where
        // the file exists.
        Uri path = FileProvider.getUriForFile(this, "goran.app.provider", file);

        if (!file.exists()) {
            Toast.makeText(this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
            return;
        } else {


            Intent pdfOpenintent = new Intent(Intent.ACTION_VIEW);
            // The read grant lets the receiving PDF app read the content URI passed in this
            // intent.
            pdfOpenintent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            pdfOpenintent.setDataAndType(path, "application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName());

            // If no installed app handles application/pdf, the exception is only logged and the
            // user sees no message.
            try {
                startActivity(pdfOpenintent);
            } catch (ActivityNotFoundException activityNotFoundException) {
                Log.d("openPdfReaderApps", activityNotFoundException.getMessage());
            }

            // Reached whether or not a viewer opened, so the progress bar shown by startDownload
            // is cleared on this path too.
            progressBar.setVisibility(View.INVISIBLE);

        }

    }

    /**
     * Holds -1 until enqueue stores the real id; the receiver is registered only after that
     * assignment, so it compares against the current download.
     */
    private long downloadId = -1;

    /**
     * Runs on the download-complete broadcast whose download id is this screen's, and opens
     * whatever file_offline points to. If the download failed, view_offline_method shows the
     * not-exist toast instead.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A completion with any other id is ignored, and a broadcast missing the extra reads
            // as -1.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.INVISIBLE);
            // Brings back all four buttons hidden by startDownload before trying to open the file.
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);

            view_offline_method();
        }
    };

    public void startDownload(String URL_value) {
        // The request is built before the existence check and is dropped unused when the file is
        // already there.
        DownloadManager mgr = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri downloadUri = Uri.parse(URL_value);
        DownloadManager.Request request = new DownloadManager.Request(downloadUri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // An existing copy short-circuits: no second download is queued and the file opens
        // straight away.
        if (file_offline.exists()) {
            Toast.makeText(this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();
            return;
        } else {
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();

            request.setDescription(getString(R.string.description));
            // The bitwise OR of the two flags allows the transfer over either mobile data or
            // Wi‑Fi.
            request.setAllowedNetworkTypes(

                    DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);

            // Because file is relative, String.valueOf(file) is just the name, saved in the public
            // Documents directory that file_offline also points to.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));

            // enqueue returns the id at once; the transfer itself runs in the system download
            // service.
            downloadId = mgr.enqueue(request);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete,
                        new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    @Override
    protected void onDestroy() {
        // adView is null only if onCreate never reached its creation; destroying it releases the
        // banner before the activity is torn down.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
