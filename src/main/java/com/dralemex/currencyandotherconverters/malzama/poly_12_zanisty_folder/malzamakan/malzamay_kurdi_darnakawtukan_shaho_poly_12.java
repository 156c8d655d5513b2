/*
 * Offers one PDF on grammar topics through four buttons. One opens it online in the WebView, and
 * one downloads it with DownloadManager into the public Documents folder. One hands the saved copy
 * to a PDF app through a FileProvider URI, and one launches Sd__card_mp3__Activity. Each action
 * hides buttons. The completion receiver shows them again when the broadcast id equals downloadId,
 * and onRestart does so when storage_opened is set. The file name is shared between the download
 * destination and file_offline, so existence checks find what was downloaded. All views are looked
 * up in onCreate before any listener or broadcast can use them.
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

public class malzamay_kurdi_darnakawtukan_shaho_poly_12 extends AppCompatActivity {
    WebView webView;
    Button download_btn, view_btn_online, open_storage, view_current_downloaded_mp3_btn;
    String ViewURL = "https://drive.google.com/file/d/1JVR0M7FatYb0SlzoLPXUroG8tkmb8Ll1/view?usp=drivesdk";
    String downloadURL = "https://drive.google.com/uc?export=download&id=1JVR0M7FatYb0SlzoLPXUroG8tkmb8Ll1";
    /**
     * Relative on purpose of its use here: String.valueOf(file) yields the bare name for
     * setDestinationInExternalPublicDir, and the same name completes file_offline.
     */
    File file = new File("دەرنەکەوتووەکانی رێزمانی کوردی م.ڕێبوار ئازاد.pdf");
    String description = "";
    /**
     * Fixed when the activity object is built, before onCreate. It is the external storage root
     * plus "/Documents/" plus the name, the same place a DIRECTORY_DOCUMENTS download is written.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    private final Handler handler = new Handler();
    private ProgressBar progressBar;
    private AdView adView;
    ProgressDialog pDialog;
    /**
     * True only between the open_storage click and the next onRestart, which resets it after
     * restoring the buttons.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        {

            // All lookups below depend on this layout already being set.
            setContentView(R.layout.view_download);

            webView = findViewById(R.id.webView);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
            ActionBar actionBar = getActionBar();
            // getActionBar may be null under an AppCompat theme, so hide is called only when a bar
            // exists.
            if (null != actionBar)
                actionBar.hide();
            //___________Facebook
            AudienceNetworkAds.initialize(this);
            // The ad SDK is initialised first; the banner is then attached to the container and
            // loaded.
            adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

            // Find the Ad Container
            FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);

            // Add the ad view to your activity layout
            adContainer.addView(adView);
            adView.loadAd();

            progressBar = findViewById(R.id.progressbar);
            // Invisible until startDownload queues a transfer; the receiver and
            // view_offline_method hide it again.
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
                    // Goes straight to the saved copy; without one the user sees the pdf_not_exist
                    // toast.
                    view_offline_method();

                }
            });
            download_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Nothing happens on this click below KitKat.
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
                    Toast.makeText(malzamay_kurdi_darnakawtukan_shaho_poly_12.this, R.string.please_waite, Toast.LENGTH_SHORT).show();


                    // Scripts are turned on before loadUrl so the viewer page can use them.
                    webView.getSettings().setJavaScriptEnabled(true);
                    pDialog = new ProgressDialog(malzamay_kurdi_darnakawtukan_shaho_poly_12.this);

                    webView.loadUrl(ViewURL);
                }
            });
            open_storage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Three buttons are hidden, matching the three onRestart shows after
                    // storage_opened is set below.
                    download_btn.setVisibility(View.INVISIBLE);
                    view_btn_online.setVisibility(View.INVISIBLE);
                    open_storage.setVisibility(View.INVISIBLE);
                    storage_opened = true;
                    Intent intent = new Intent(malzamay_kurdi_darnakawtukan_shaho_poly_12.this, Sd__card_mp3__Activity.class);
                    startActivity(intent);
                }
            });
        }

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart runs after every return to this screen, for example from the PDF app, so the
        // flag limits restoring to storage visits.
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
        // The URI is built first, but it is passed on only when the file is found.
        Uri path = FileProvider.getUriForFile(this, "goran.app.provider", file);

        if (!file.exists()) {
            Toast.makeText(this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
            return;
        } else {


            Intent pdfOpenintent = new Intent(Intent.ACTION_VIEW);
            // The grant lets the chosen PDF app read this content URI.
            pdfOpenintent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            pdfOpenintent.setDataAndType(path, "application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName());

            // An ActivityNotFoundException, when no app handles PDFs, is logged and nothing is
            // shown to the user.
            try {
                startActivity(pdfOpenintent);
            } catch (ActivityNotFoundException activityNotFoundException) {
                Log.d("openPdfReaderApps", activityNotFoundException.getMessage());
            }

            // Executes after every launch attempt, hiding the progress bar left on by
            // startDownload.
            progressBar.setVisibility(View.INVISIBLE);

        }

    }

    /**
     * -1 until enqueue returns the real id; the receiver is registered after the assignment, so it
     * matches the download just queued.
     */
    private long downloadId = -1;

    /**
     * Fires on the download-complete broadcast carrying this screen's download id, then opens
     * file_offline. If the download failed, the user sees the not-exist toast.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Completions for other ids return early; a broadcast without the extra reads as -1.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.INVISIBLE);
            // Makes all four buttons visible again, reversing startDownload.
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);

            view_offline_method();
        }
    };

    public void startDownload(String URL_value) {
        // The request is built up front and discarded unused if the file is already on disk.
        DownloadManager mgr = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri downloadUri = Uri.parse(URL_value);
        DownloadManager.Request request = new DownloadManager.Request(downloadUri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // With a saved copy present, nothing is queued; the _pdf_exist toast appears and the file
        // opens.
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
            // OR-ing the two flags lets either mobile data or Wi‑Fi carry the download.
            request.setAllowedNetworkTypes(

                    DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);

            // The relative file gives just its name here, placing the PDF in public Documents
            // where file_offline looks.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));

            // enqueue hands the transfer to the system service and returns its id without waiting.
            downloadId = mgr.enqueue(request);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete,
                        new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    @Override
    protected void onDestroy() {
        // adView is null only if onCreate stopped before creating it; the banner is destroyed
        // before super.onDestroy.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
