/*
 * Lets the user read one PDF book either online in the embedded WebView or offline, after the
 * system DownloadManager saves it into the public Documents folder. onCreate wires four buttons:
 * the online button loads ViewURL, the download button calls startDownload, the open-downloaded
 * button calls view_offline_method, and the storage button opens Sd__card_mp3__Activity.
 * startDownload either opens a copy already on disk or enqueues the download. It then stores the
 * id in downloadId and registers onComplete, which on the matching completion restores the buttons
 * and opens the file. The storage_opened flag lets onRestart show again the buttons hidden before
 * leaving for the storage screen.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_12_zanisty_folder.books.sorani;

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

public class kteby_poly_12_zanisty_arabic_season_1_activity extends AppCompatActivity {


    WebView webView;
    Button download_btn;

    String ViewURL = "https://drive.google.com/file/d/1AD3Ink46AQW6V9QAJMXe4_YDugiuRz5J/view?usp=sharing";
    String downloadURL = "https://drive.google.com/uc?export=download&id=1AD3Ink46AQW6V9QAJMXe4_YDugiuRz5J";
    /**
     * A bare relative name with no parent, so String.valueOf(file) yields just the file name; both
     * the download destination and file_offline are built from it, which keeps the saved and the
     * looked-up paths identical.
     */
    File file = new File("کتێبی عربی بۆ پۆلی ١٢ی زانستی وەرزی یەکەم.pdf");
    String description = "";

    /**
     * Computed once at construction: external storage root, then /Documents/, then the name. This
     * matches setDestinationInExternalPublicDir(DIRECTORY_DOCUMENTS, name) in startDownload, so
     * changing the folder here means changing it there too.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory()+"/Documents/"+file);
    private final Handler handler = new Handler();


    Button open_storage;

    Button view_current_downloaded_mp3_btn,view_btn_online;
    ProgressDialog pDialog;
    private AdView adView;

    private ProgressBar progressBar;


    /**
     * Set only by the storage button's click and cleared in onRestart, so coming back from any
     * other activity leaves button visibility untouched.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);
        webView = findViewById(R.id.webView);

        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);

        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        // The ad SDK is initialized before the banner is created, added to ad_view_container and
        // loaded.
        AudienceNetworkAds.initialize(this);
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();

        progressBar = findViewById(R.id.progressbar);
        progressBar.setVisibility(View.INVISIBLE);



        download_btn        =   (Button)  findViewById(R.id.download_book_btn);
        view_btn_online          =   (Button)  findViewById(R.id.view_btn);
        webView             =   (WebView)   findViewById(R.id.webView);
        open_storage        =   (Button)  findViewById(R.id.open_book_storage);
        view_current_downloaded_mp3_btn        =   (Button)  findViewById(R.id.view_current_downloaded_mp3_btn);

        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view_offline_method();
            }
        });

        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Environment.DIRECTORY_DOCUMENTS, which startDownload relies on, exists only from
                // API 19 (KITKAT), so on older devices this click does nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    startDownload(downloadURL);
                }
            }
        });


        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides all four buttons and shows the book in the WebView instead; nothing in
                // this handler makes them visible again.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);

                Toast.makeText(kteby_poly_12_zanisty_arabic_season_1_activity.this, R.string.please_waite, Toast.LENGTH_SHORT).show();


                WebSettings webSettings = webView.getSettings();
                webSettings.setJavaScriptEnabled(true);

                pDialog = new ProgressDialog(kteby_poly_12_zanisty_arabic_season_1_activity.this);

                webView.loadUrl(ViewURL);

            }
        });

        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only three buttons are hidden, and onRestart shows exactly these three again, so
                // the open-downloaded button stays visible across the trip to the storage screen.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                storage_opened = true;

                Intent i = new Intent(kteby_poly_12_zanisty_arabic_season_1_activity.this, Sd__card_mp3__Activity.class);
                startActivity(i);
            }
        });

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Restores the buttons only when returning from the storage screen, then clears the flag
        // so a later restart from elsewhere changes nothing.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }

    // Opens the downloaded pdf in an external viewer, if it exists
    public void view_offline_method()
    {
        // The content URI is built before the existence check, so getUriForFile runs even when the
        // PDF is missing.
        File pdfFile = new File(String.valueOf(file_offline));
        // The authority must match a FileProvider declared for the app whose paths cover this
        // folder, otherwise getUriForFile throws IllegalArgumentException.
        Uri path = FileProvider.getUriForFile(kteby_poly_12_zanisty_arabic_season_1_activity.this, "goran.app.provider", pdfFile);

        if (pdfFile.exists()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);


            // Grants the chosen viewer temporary read access to the content URI, so it needs no
            // storage permission of its own.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            intent.setDataAndType(path, "application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName());
            try {
                // When no installed app handles application/pdf, the exception is only logged and
                // the user gets no message.
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Log.d("openPdfReaderApps", e.getMessage());
            }

            // Hides the bar that startDownload showed, since this method is also the last step of
            // onComplete.
            progressBar.setVisibility(View.INVISIBLE);
        }
        else
            Toast.makeText(this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
    }


    /**
     * On a first tap with no file on disk, this hides the buttons, shows the progress bar,
     * enqueues the request and registers onComplete. A tap after the download has finished finds
     * file_offline present and goes straight to view_offline_method.
     */
    public void startDownload(String downloadURL)
    {
        DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);

        Uri downloadUri = Uri.parse(downloadURL);
        DownloadManager.Request request = new DownloadManager.Request(downloadUri);
        // The request is built before the existence check and is simply dropped when the file
        // already exists.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        if (file_offline.exists()){
            Toast.makeText(this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();
        }
        else {
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);

            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // Saves to the public Documents folder under the bare name, the same location
            // file_offline points at.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));

            // onComplete compares against this id, so it is stored before the receiver is
            // registered.
            downloadId = manager.enqueue(request);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }

        }
    }

    /**
     * Starts at -1, the same default passed to getLongExtra in onComplete; startDownload replaces
     * it with the enqueued id before registering the receiver.
     */
    private long downloadId = -1;

    // Shows the pdf once the download has finished
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The completion broadcast is sent for every finished DownloadManager download, so any
            // id other than the stored one returns early.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();
            // This runs when this screen's download completes; the enqueued download id is
            // compared first.
            progressBar.setVisibility(View.INVISIBLE);
            // Shows again all four buttons that startDownload hid, then opens the newly saved
            // file.
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            view_offline_method();

        }
    };

    @Override
    public void onBackPressed() {
        // Goes back to the book list; with CLEAR_TOP, an instance already on the back stack is
        // reused and the activities above it are removed, and finish() ends this screen.
        Intent i = new Intent(kteby_poly_12_zanisty_arabic_season_1_activity.this, poly_12_zanisty_ktebakan_sorani_activity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Releases the banner created in onCreate before the activity is torn down.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
