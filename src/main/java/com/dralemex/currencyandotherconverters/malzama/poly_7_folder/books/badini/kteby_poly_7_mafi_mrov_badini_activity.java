/*
 * Offers one PDF book two ways: online reading in a WebView, or a downloaded copy opened in an
 * outside PDF app. file_offline is built from the relative name in file and is the path that
 * decides whether a local copy exists. startDownload either opens that copy or queues a
 * DownloadManager request, saves its id and registers onComplete. onComplete restores the UI and
 * opens the file. Buttons hidden during the storage trip are restored in onRestart, driven by
 * storage_opened.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_7_folder.books.badini;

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

public class kteby_poly_7_mafi_mrov_badini_activity extends AppCompatActivity {


    ProgressDialog pDialog;

    /**
     * The view address is loaded into the WebView, and the download address goes to
     * DownloadManager.
     */
    String ViewURL ="https://drive.google.com/file/d/14hGvQaZb2PS5FK1GcKbo9vyi30-KJ6vZ/view?usp=drivesdk";
    String downloadURL ="https://drive.google.com/uc?export=download&id=14hGvQaZb2PS5FK1GcKbo9vyi30-KJ6vZ";
    Button view_btn_online , download_btn;

    Button open_storage , view_current_downloaded_mp3_btn;



    WebView webView;
    /**
     * Only a file name. file_offline's initializer reads it, so it must be declared first.
     */
    File file = new File("\u06a9\u062a\u06ce\u0628\u0627 \u0645\u0627\u0641\u06ce\u0646 \u0645\u0631\u06c6\u06a4\u0649.pdf");
    String description = "";
    /**
     * Full path used to detect a stored copy: external root plus "/Documents/" plus the name. It
     * mirrors the public Documents destination used for the download.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file );
    private ProgressBar progressBar;
    private AdView adView;
    private final Handler handler = new Handler();
    /**
     * Lets onRestart tell a return from the storage screen apart from any other restart.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.view_download);

        webView = findViewById(R.id.webView);

        // Hides the status bar and, when getActionBar returns one, the framework action bar.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        // ad
        AudienceNetworkAds.initialize(this);
        // Creates the banner from a resource placement id, puts it into its container, then
        // requests an ad.
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

        FrameLayout adContainer = findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();
        /// ad end



        progressBar = findViewById(R.id.progressbar);
        // Hidden until a download is queued.
        progressBar.setVisibility(View.INVISIBLE);




        download_btn =  findViewById(R.id.download_book_btn);
        view_btn_online = findViewById(R.id.view_btn);
        webView =  findViewById(R.id.webView);
        open_storage =  findViewById(R.id.open_book_storage);

        view_current_downloaded_mp3_btn = findViewById(R.id.view_current_downloaded_mp3_btn);
        // Opens the saved copy, or shows a toast when none exists.
        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view_offline_method();
            }
        });




        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Here the download starts only on Android 4.4 or later. On older versions the
                // click does nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){

                    startDownload(downloadURL);
                }


            }
        });


        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Hides every button for the online view and enables JavaScript before loading the
                // page, which the viewer page needs.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);

                Toast.makeText(kteby_poly_7_mafi_mrov_badini_activity.this, R.string.please_waite,Toast.LENGTH_SHORT).show();

                webView.getSettings().setJavaScriptEnabled(true);

                pDialog = new ProgressDialog(kteby_poly_7_mafi_mrov_badini_activity.this);

                webView.loadUrl(ViewURL);

            }
        });

        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                // Set before starting the storage screen so the buttons come back in onRestart.
                storage_opened = true;

                Intent intent = new Intent(kteby_poly_7_mafi_mrov_badini_activity.this, Sd__card_mp3__Activity.class);
                startActivity(intent);

            }
        });



    }

    /**
     * Shows the three buttons hidden by the storage click and clears the flag. The fourth button
     * was not hidden on that path.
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

    /**
     * Opens file_offline with an external PDF viewer when it exists, or shows the "not exist"
     * toast. It is called by the button, by startDownload and by onComplete.
     */
    public void view_offline_method(){

        // Create a file object with the path of the file
        File file = new File(String.valueOf(file_offline));

        // Wraps the file in a content URI from the provider registered under this authority.
        // Android 7 and later forbid sharing plain file URIs.
        Uri uri = FileProvider.getUriForFile(this, "goran.app.provider", file);


        // Create an intent to open the file
        if (file.exists()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The viewer app needs this grant to read the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(uri, "application/pdf"); // Set the data type to "application/pdf"

            Log.d("thread, current= ", Thread.currentThread().getName());


            // If no PDF app is installed, the exception is logged and nothing is shown to the
            // user.
            try {
                startActivity(intent);
            }catch (ActivityNotFoundException e){

                // Catch the exception if the app is not found
                Log.d("openPdfReaderApps", e.getMessage());
            }


            // Clears the progress bar when this runs after a download.
            progressBar.setVisibility(View.INVISIBLE);

        } else {
            Toast.makeText(kteby_poly_7_mafi_mrov_badini_activity.this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();

        }


    }


    /**
     * Avoids a second download when the book is already stored. Otherwise it locks the UI, queues
     * a request, keeps its id and listens for completion.
     */
    public void startDownload(String url) {
        DownloadManager mManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Uri downloadUri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(downloadUri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);



        if(file_offline.exists()) {
            // file  exists

            Toast.makeText(kteby_poly_7_mafi_mrov_badini_activity.this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();

        }else {
            // All four buttons stay hidden until onComplete, which prevents a duplicate request.
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);

            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(kteby_poly_7_mafi_mrov_badini_activity.this, R.string.please_waite, Toast.LENGTH_LONG).show();
            // The destination is the public Documents directory plus the name in file, and the
            // download may use Wi-Fi or mobile data.
            request.setDescription(getString(R.string.description))
                    .setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE)
                    .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));



            // onComplete matches broadcasts against this id.
            downloadId = mManager.enqueue(request);

            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // ACTION_DOWNLOAD_COMPLETE also arrives when this download fails; broadcasts with
                // another id are ignored. view_offline_method's existence check governs the
                // outcome.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }







    /**
     * Initialised to -1 and replaced by the id from enqueue.
     */
    private long downloadId = -1;

    /**
     * Compares each broadcast's download id with downloadId. For example, with downloadId 15, a
     * broadcast for 12 is ignored, while 15 restores the buttons and opens the PDF.
     */
    BroadcastReceiver onComplete=new BroadcastReceiver() {
        public void onReceive(Context ctxt, Intent intent) {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }


            // This runs for failed downloads too. The file check in view_offline_method then shows
            // the "not exist" toast instead of opening anything.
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
     * Returns to the Badini book list, reusing it via CLEAR_TOP if it is already on the stack, and
     * finishes this screen.
     */
    @Override
    public void onBackPressed() {

        Intent intent = new Intent(kteby_poly_7_mafi_mrov_badini_activity.this, kteby_poly_7_badini_main_activity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        // The ad view is released before super.onDestroy runs.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
