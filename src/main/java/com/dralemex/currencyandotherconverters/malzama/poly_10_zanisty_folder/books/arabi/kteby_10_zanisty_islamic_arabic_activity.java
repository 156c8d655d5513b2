/*
 * Shows one PDF book in three ways: as its online view page in a WebView, downloaded through the
 * system DownloadManager into the public Documents folder, or opened from that folder in an
 * external PDF viewer. startDownload and the onComplete receiver share downloadId, so only the
 * completion broadcast for the request this screen enqueued restores the buttons and opens the
 * file. The download destination and the offline path both come from the same relative file name,
 * so the two must stay in step. Button visibility is the screen's state: each action hides
 * buttons, and either a finished download or a return from the storage browser shows them again.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_10_zanisty_folder.books.arabi;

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

public class kteby_10_zanisty_islamic_arabic_activity extends AppCompatActivity {



    // View Page

    String ViewURL = "https://drive.google.com/file/d/1IJcazKnbyugnJhzfZMlo-TTTKfs-xapm/view?usp=drivesdk";

    // download Link
    String downloadURL = "https://drive.google.com/uc?export=download&id=1IJcazKnbyugnJhzfZMlo-TTTKfs-xapm";


    /**
     * Holds only a relative name. DownloadManager uses it as the destination file name, and
     * file_offline adds it after the external storage root and /Documents/.
     * Environment.DIRECTORY_DOCUMENTS is that same Documents folder, so both point at one file.
     * That is why exists() on file_offline tells whether the book is already on the device, and
     * why renaming this changes both where the book is saved and where it is looked for.
     */
    File file = new File("کتێبی پ.ئیسلامی پۆلی 10ـی زانستی بەزمانی عربی" + ".pdf");


    // this is open Book on Offline
    File file_offline = new File(Environment.getExternalStorageDirectory() +
            "/Documents/" + this.file);

    // promotion
    private AdView adView;


    /**
     * The buttons are looked up in onCreate, and every listener, onRestart and the receiver change
     * their visibility.
     */
    Button download_btn;
    Button view_btn_online;
    Button open_storage;
    Button view_current_downloaded_mp3_btn;
    private ProgressBar progressBar;


    // for google drive
    WebView webView;
    ProgressDialog pDialog;

    private final Handler handler = new Handler();

    /**
     * This is set only when the storage browser is opened, so onRestart brings the buttons back
     * after that trip and not after a return from a PDF viewer.
     */
    private boolean storage_opened;

    /**
     * Looks up the layout views and attaches the click handlers. The button and progress bar
     * fields must be assigned here before any other method or the receiver uses them.
     */
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);

         webView = findViewById(R.id.webView);

        // hide the navigation bar
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

        // to hide action bar
        ActionBar actionBar = getActionBar();
        // The framework action bar may be absent, so it is hidden only when one exists.
        if (actionBar != null)
            actionBar.hide();

        // productions for facebook
        AudienceNetworkAds.initialize(this);
        // The Audience Network SDK is initialised before the banner is created, added to its
        // container and loaded; onDestroy releases it.
        adView = new AdView(this,
                getString(R.string.facebook_banner),
                AdSize.BANNER_HEIGHT_50);
        // Find the Ad Container
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        // Add the ad view to your activity layout
        adContainer.addView(adView);
        adView.loadAd();


        // progress bar is hidden until a download starts
        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        progressBar.setVisibility(View.INVISIBLE);
        download_btn = (Button) findViewById(R.id.download_book_btn);
        view_btn_online = (Button)findViewById(R.id.view_btn);
       webView =  (WebView) findViewById(R.id.webView);
       open_storage = (Button)findViewById(R.id.open_book_storage);
        view_current_downloaded_mp3_btn = (Button)findViewById(R.id.view_current_downloaded_mp3_btn);


        // open book on offline device
        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the saved copy without downloading, or shows the not-exist toast when the
                // file is missing.
                view_offline_method();
            }
        });


        download_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // to start downloading process
                startDownload(downloadURL);

            }
        });


        // View Book on online

        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // All four buttons are hidden so they do not sit over the WebView. This path
                // leaves storage_opened false, so onRestart does not bring them back.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);

                Toast.makeText(kteby_10_zanisty_islamic_arabic_activity.this,R.string.please_waite,Toast.LENGTH_SHORT).show();

                WebSettings websettings = webView.getSettings();
                // JavaScript is turned on before loadUrl so the setting applies to the page being
                // loaded.
                websettings.setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(kteby_10_zanisty_islamic_arabic_activity.this);
                webView.loadUrl(ViewURL);
            }

        });

        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The offline-open button stays visible here, and the flag tells onRestart to
                // restore just these three buttons when the user returns.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                storage_opened = true;

                Intent intent = new Intent(kteby_10_zanisty_islamic_arabic_activity.this, Sd__card_mp3__Activity.class);
                startActivity(intent);


            }
        });


    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Runs when the user comes back after this screen was stopped. The flag is cleared first,
        // so a later restart for another reason leaves the buttons as they are.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Opens the downloaded PDF in whatever app handles application/pdf. FileProvider turns the
     * file into a content URI under the given authority, which has to match a provider declared
     * for the app. The read-grant flag lets the viewer open that URI. If no viewer is installed,
     * the exception is only logged. Called from the offline button, from startDownload when the
     * file already exists, and after a download completes.
     */
    public void view_offline_method(){
        // Builds a new File for the same location as file_offline.
        File pdfFile = new File(String.valueOf(
                this.file_offline));

        Uri path = FileProvider.getUriForFile(this,
                "goran.app.provider", pdfFile);

        if (pdfFile.exists()) //Checking for the file is exist or not
        {
            Intent objIntent = new Intent(Intent.ACTION_VIEW);
            objIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            objIntent.setDataAndType(path, "application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName());

            try {

                startActivity(objIntent);
            } catch (ActivityNotFoundException e) {
                Log.d("openPdfReaderApps", e.getMessage());
            }
            // The progress bar is hidden here too, because this method also runs right after a
            // finished download.
            progressBar.setVisibility(View.INVISIBLE);
        } else {
            Toast.makeText(kteby_10_zanisty_islamic_arabic_activity.this,
                    R.string.pdf_not_exist, Toast.LENGTH_SHORT
            ).show();
        }

    }
    /**
     * Either opens the existing copy or enqueues a new download of url_link. The request is built
     * first but enqueued only when file_offline is absent, so tapping download on a device that
     * already has the book opens it instead.
     */
    public void startDownload(String url_link) {

        DownloadManager dm = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url_link);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);


        if (file_offline.exists() ) {
            Toast.makeText(kteby_10_zanisty_islamic_arabic_activity.this,
                    R.string._pdf_exist, Toast.LENGTH_SHORT
            ).show();
            view_offline_method();
        } else {
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            // Buttons are hidden and the progress bar shown while the download runs; onComplete
            // reverses this.
            progressBar.setVisibility(View.VISIBLE);
            //Toast and message box for download started
            Toast.makeText(kteby_10_zanisty_islamic_arabic_activity.this,
                    R.string.please_waite, Toast.LENGTH_LONG
            ).show();

            //for description message
            request.setDescription(getString(R.string.description));
            // The download may use mobile data or Wi-Fi.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE
                    | DownloadManager.Request.NETWORK_WIFI);


            //save the downloaded file in the public Documents directory
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS,
                    file.toString());

            // The returned download id is kept, so onComplete can tell which download
            // finished.
            downloadId = dm.enqueue(request);

            //here is to check if files downloaded
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // The receiver is registered only after enqueue, so downloadId already holds the
                // new id when a completion broadcast can arrive.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }

        }


    }


    /**
     * -1 means nothing has been enqueued yet. Field initialisers run when the object is built, so
     * this value is in place before any method reads it, even though it is declared below them.
     */
    private long downloadId = -1;

    // here is to check if file downloaded now
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // DownloadManager broadcasts the completion of every download, and only the one whose
            // id equals downloadId continues. Example: if enqueue returned 42, a broadcast
            // carrying 17 returns here, while one carrying 42 restores the screen.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            // after download
            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            // Opens the newly saved book at once; if it is not at file_offline, the not-exist
            // toast shows instead.
            view_offline_method();

        }
    };

    @Override
    public void onBackPressed() {
        // Back returns to the parent screen, clearing the screens above it, and finishes this one.
        Intent intent = new Intent(this, kteby_10_zanisty_arabic_main_activity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        // The ad view is released before the activity itself is torn down.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
