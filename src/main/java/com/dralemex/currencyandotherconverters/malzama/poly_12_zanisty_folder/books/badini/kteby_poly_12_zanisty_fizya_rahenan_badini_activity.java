/*
 * Lets the user read a single PDF book in three ways: online in the built-in WebView, after
 * downloading it through the system DownloadManager into public Documents, or from the saved copy
 * through an external PDF app. One path, file_offline, serves as the download target, as the check
 * in startDownload and as the file opened by view_offline_method, so a copy saved earlier is
 * reused. startDownload enqueues the request, keeps its id in downloadId and registers onComplete,
 * which ignores other ids, brings the buttons back and opens the file. An Audience Network banner
 * is loaded in onCreate and released in onDestroy.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_12_zanisty_folder.books.badini;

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

public class kteby_poly_12_zanisty_fizya_rahenan_badini_activity extends AppCompatActivity {


    /**
     * Page shown in the WebView when the user chooses online viewing.
     */
    String ViewURL = "https://drive.google.com/file/d/1Ex_jbOx6m50P5h1WpeQlPqHgRAui6zor/view?usp=drivesdk";


    /**
     * Request source passed to DownloadManager in startDownload.
     */
    String downloadURL = "https://drive.google.com/uc?export=download&id=1Ex_jbOx6m50P5h1WpeQlPqHgRAui6zor";


    Button download_btn, view_btn_online , open_storage,view_current_downloaded_mp3_btn;
    WebView webView;
    ProgressDialog pDialog;

    private AdView adView;

    /**
     * Only the name matters: it is appended to the Documents path below and, through
     * String.valueOf, used as the download subpath, so both name the same file.
     */
    File file = new File("کتێبا فیزیا ـ راهێنان.pdf");
    /**
     * Computed at construction, ahead of onCreate, as the external storage root + "/Documents/" +
     * name; setDestinationInExternalPublicDir(DIRECTORY_DOCUMENTS, name) saves to this same
     * location, so exists() tells whether the download finished.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);



    private ProgressBar progressBar;
    private final Handler handler = new Handler();
    /**
     * True only between launching the storage screen and the next onRestart, so the buttons are
     * restored just for that return.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);

        webView = findViewById(R.id.webView);

        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);

        ActionBar actionBar = getActionBar();

        if (actionBar != null)

            actionBar.hide();

        // The ad SDK must be initialized before the AdView is created and loadAd runs.
        AudienceNetworkAds.initialize(this);

        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

        // Find the Ad Container
        FrameLayout adContainer = findViewById(R.id.ad_view_container);

        // Add the ad view to your activity layout
        adContainer.addView(adView);
        adView.loadAd();

        progressBar = findViewById(R.id.progressbar);

        // Invisible until startDownload enqueues a request; onComplete and view_offline_method
        // hide it again.
        progressBar.setVisibility(View.INVISIBLE);



        download_btn = findViewById(R.id.download_book_btn);
        view_btn_online = findViewById(R.id.view_btn);
        webView = findViewById(R.id.webView);
        open_storage = findViewById(R.id.open_book_storage);
        view_current_downloaded_mp3_btn = findViewById(R.id.view_current_downloaded_mp3_btn);




        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                view_offline_method();
            }
        });




        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {



                // startDownload is reached only on API 19 (KitKat) and above, where
                // Environment.DIRECTORY_DOCUMENTS exists; on older devices the button does
                // nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {


                    startDownload(downloadURL);


                }
            }
        });


        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Every button is hidden so that only the online page remains in view, and
                // JavaScript is turned on before loadUrl so the page can run its scripts.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);

                Toast.makeText(kteby_poly_12_zanisty_fizya_rahenan_badini_activity.this, R.string.please_waite, Toast.LENGTH_SHORT).show();

                webView.getSettings().setJavaScriptEnabled(true);

                pDialog = new ProgressDialog(kteby_poly_12_zanisty_fizya_rahenan_badini_activity.this);

                webView.loadUrl(ViewURL);


            }
        });


        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // The downloaded-file button keeps its current visibility, and only the other
                // three are hidden; storage_opened tells onRestart to show those three again.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                storage_opened = true;


                Intent intent = new Intent(kteby_poly_12_zanisty_fizya_rahenan_badini_activity.this, Sd__card_mp3__Activity.class);

                startActivity(intent);

            }
        });


    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Runs when the activity comes back from the stopped state, such as when the storage
        // screen is closed; the flag is reset so that returning later from, for example, the PDF
        // viewer changes nothing.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }




    /**
     * Sends the saved PDF to an app that handles application/pdf, or shows a toast when no saved
     * copy exists.
     */
    public void view_offline_method() {


        File pdfFile = new File(String.valueOf(file_offline));

        // FileProvider supplies a content Uri because file Uris cannot be handed to other apps on
        // Android 7 and newer; getUriForFile throws IllegalArgumentException for a path outside
        // the roots configured for this authority.
        Uri path = FileProvider.getUriForFile(kteby_poly_12_zanisty_fizya_rahenan_badini_activity.this, "goran.app.provider", pdfFile);

        if (pdfFile.exists()) {

            Intent objIntent = new Intent(Intent.ACTION_VIEW);

            // Grants the viewer temporary read access to the content Uri, so it needs no storage
            // permission.
            objIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            objIntent.setDataAndType(path, "application/pdf");

            Log.d("thread, current= ", Thread.currentThread().getName());

            // When no PDF app is installed, the exception is only logged and no message reaches
            // the user.
            try {
                startActivity(objIntent);

            } catch (ActivityNotFoundException e) {

                Log.d("openPdfReaderApps", e.getMessage());

            }

            progressBar.setVisibility(View.INVISIBLE);



        } else {

            Toast.makeText(kteby_poly_12_zanisty_fizya_rahenan_badini_activity.this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * Checks for a saved copy before doing anything else, so an existing file is opened rather
     * than downloaded a second time.
     */
    public void startDownload(String url) {

        DownloadManager downloadManager = (DownloadManager) (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);


        if (file_offline.exists()) {


            Toast.makeText(kteby_poly_12_zanisty_fizya_rahenan_badini_activity.this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();

            view_offline_method();


        } else {

            // The buttons are hidden and the progress bar shown until onComplete sees a broadcast
            // carrying this download's id.
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);

            progressBar.setVisibility(View.VISIBLE);

            Toast.makeText(kteby_poly_12_zanisty_fizya_rahenan_badini_activity.this, R.string.please_waite, Toast.LENGTH_LONG).show();

            request.setDescription(getString(R.string.description));
            // The download may use either Wi-Fi or mobile data.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);

            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // enqueue returns the id that onComplete later compares against incoming broadcasts.
            downloadId = downloadManager.enqueue(request);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // The receiver is registered after the id is stored, so any completion it receives
                // can already be matched.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));


            }
        }

    }

    /**
     * -1 before the first enqueue; getLongExtra in the receiver falls back to the same -1 when the
     * extra is missing.
     */
    private long downloadId = -1;

    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Example: if downloadId is 57 and a download with id 42 finishes, this yields 42 and
            // the method returns early, leaving the UI as it is.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();

            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);


            // The just-finished file is opened immediately from the path it was saved to.
            view_offline_method();

        }
    };

    /**
     * Back returns to the parent screen, clearing the screens above it, and finishes this one.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(kteby_poly_12_zanisty_fizya_rahenan_badini_activity.this, kteby_poly_12_zanisty_badini_main_activity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Releasing the banner before super.onDestroy frees the ad view's resources along with the
        // activity.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
