/*
 * Shows one PDF booklet in three ways: loaded into the WebView from its Drive view link,
 * downloaded by the system DownloadManager into the public Documents folder, or opened from local
 * storage in an external PDF viewer through a FileProvider URI. onCreate wires four buttons.
 * Download goes through startDownload, which opens an existing copy or enqueues a request and
 * registers onComplete, and that receiver restores the buttons and calls view_offline_method.
 * Button visibility is the shared state, hidden by each action and shown again by onComplete or
 * onRestart. Back returns to poly_12_zanisty_malzamakan_activity, and the banner ad is destroyed
 * with the activity.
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

public class malzamay_english_dlshad_poly_12_zanisty extends AppCompatActivity {


    Button download_btn ,view_btn_online,view_current_downloaded_mp3_btn , open_storage;
    WebView webView;
    ProgressDialog pDialog;

    /**
     * Both links carry the same file id. ViewURL is shown in the WebView, and downloadURL is the
     * direct-download form given to DownloadManager.
     */
    String ViewURL = "https://drive.google.com/file/d/1UwI510_byVO2kUq5b3PcwTredkek2xZx/view?usp=sharing";
    String downloadURL = "https://drive.google.com/uc?export=download&id=1UwI510_byVO2kUq5b3PcwTredkek2xZx";

    /**
     * This is a relative name only. It is the file name under Documents for both the download
     * destination and file_offline, so the two stay in step.
     */
    File file = new File("ئینگلیزی م.هێمن  بۆ پۆلی ١٢ی زانستی.pdf");
    String description="";
    /**
     * Expected location of the download: external storage root + /Documents/ + the name in file.
     * Its existence decides whether startDownload opens the file or fetches it.
     */
    File file_offline= new File(Environment.getExternalStorageDirectory() + "/Documents/"+file);
    private final Handler handler = new Handler();


    /**
     * Id from the most recent enqueue, starting at -1. It is the only id onComplete reacts to.
     */
    private long downloadId = -1;

    /**
     * Registered by startDownload for ACTION_DOWNLOAD_COMPLETE. For the matching id it hides the
     * spinner, shows the four buttons again and opens the PDF.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent arg1) {
            // Each completion broadcast names the download that finished. Anything other than the
            // id saved in startDownload returns early.
            if (arg1.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            // Opens the freshly downloaded file. If it is not at file_offline, only the not-exist
            // toast appears.
            view_offline_method();
        }

    };

    private ProgressBar progressBar;

    /**
     * Facebook Ads
     */
    private AdView adView;



    /**
     * True between launching the storage screen and the next onRestart, which uses it to restore
     * the hidden buttons.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // view_download must contain webView, progressbar, the four buttons and ad_view_container,
        // since the lookups below cast by those ids.
        setContentView(R.layout.view_download);
        webView = (WebView) findViewById(R.id.webView);


        View decorView = getWindow().getDecorView();
        // Hide the status bar.
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);
        // Remember that you should never show the action bar if the
        // status bar is hidden, so hide that too if necessary.
        ActionBar actionBar = getActionBar();
        if (actionBar != null){
        actionBar.hide();
        }
        //Facebook ads
        // Facebook ad initializing
        AudienceNetworkAds.initialize(this);
        // The placement id is read from string resources. The view goes into its container before
        // loadAd and is destroyed in onDestroy.
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

        // Find the Ad Container
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);

        // Add the ad view to your activity layout
        adContainer.addView(adView);
        adView.loadAd();

        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        // Hidden until startDownload enqueues a request.
        progressBar.setVisibility(View.INVISIBLE);

        download_btn = (Button)findViewById(R.id.download_book_btn);
        view_btn_online= (Button) findViewById(R.id.view_btn); // view book online btn
        webView= (WebView) findViewById(R.id.webView);
        open_storage= (Button)findViewById(R.id.open_book_storage);
        view_current_downloaded_mp3_btn = (Button)findViewById(R.id.view_current_downloaded_mp3_btn); // view book from mobile memory btn


        //open the book method
        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view_offline_method();
            }
        });

        //download book method
        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Below KITKAT the click has no effect.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                    startDownload(downloadURL);
                }
            }
        });

        //view book online method

        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides all four buttons. Nothing brings them back after online viewing except
                // onComplete or onRestart after a storage visit.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(malzamay_english_dlshad_poly_12_zanisty.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                // Set before loadUrl so that the page being loaded runs with JavaScript enabled.
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(malzamay_english_dlshad_poly_12_zanisty.this);

                webView.loadUrl(ViewURL);
            } //onclick view online
        });
        //open book from mobile memory
        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The open-downloaded button is left visible here. The flag lets onRestart show
                // the other three again on return.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                storage_opened = true;
                Intent intent = new Intent(malzamay_english_dlshad_poly_12_zanisty.this,Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart fires on every return to this screen. The flag restricts the restore to coming
        // back from the storage screen and is reset so it runs once.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }

    public void view_offline_method() {


        // Builds a content URI through the app's FileProvider authority. The read-grant flag below
        // gives the viewer temporary read access to it.
        Uri pdfUri = FileProvider.getUriForFile(this, "goran.app.provider", file_offline);
        if (file_offline.exists()) {
            Intent pdfIntent;
            pdfIntent = new Intent(Intent.ACTION_VIEW);
            pdfIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            pdfIntent.setDataAndType(pdfUri, "application/pdf");

            Log.d("thread, current= ", Thread.currentThread().getName());

            try {
                // When no installed app handles application/pdf, the exception is logged and the
                // user gets no message.
                startActivity(pdfIntent);
            } catch (ActivityNotFoundException e) {

                Log.d("openPdfReaderApps", e.getMessage());
            }
            // The spinner is cleared whether or not the viewer started.
            progressBar.setVisibility(View.INVISIBLE);
        } else {
            Toast.makeText(this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The request is prepared first. If the file already exists it is opened instead; otherwise
     * the buttons are hidden, the spinner is shown and the request is enqueued. Example: with no
     * local copy, a tap enqueues and registers onComplete, which opens the file when done. A
     * second tap afterwards opens the file directly.
     */
    public  void startDownload(String url) {

        DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        // Keeps the system notification visible while downloading and after completion.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        if (file_offline.exists()) {
            Toast.makeText(this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();
        } else {
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            // OR-ing the two flags allows the download over Wi-Fi or mobile data.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);

            // Writes to the public Documents directory under the same name as file, which is where
            // file_offline points.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            downloadId = downloadManager.enqueue(request);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                // A registration is made for every enqueued download, inside the same SDK check
                // used by the click handler.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }
    /**
     * Back returns to the parent screen, clearing the screens above it, and finishes this one.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(malzamay_english_dlshad_poly_12_zanisty.this, poly_12_zanisty_malzamakan_activity.class);
        // CLEAR_TOP brings an existing instance of the parent forward instead of stacking a new
        // one on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

        @Override
        protected void onDestroy() {
            if (adView != null) {
                // Releases the banner built in onCreate before the activity goes away.
                adView.destroy();
            }
            super.onDestroy();
        }
}
