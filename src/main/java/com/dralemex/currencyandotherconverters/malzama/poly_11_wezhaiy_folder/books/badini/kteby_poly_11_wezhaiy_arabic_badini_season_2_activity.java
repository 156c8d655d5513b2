/*
 * Offers one PDF in three ways: viewing it online in the WebView, downloading it with the system
 * DownloadManager into the public Documents folder, or opening the saved copy in an external PDF
 * viewer. onCreate wires four buttons. startDownload either opens an existing copy or enqueues the
 * download, stores its id in downloadId and registers onComplete. When the broadcast for that id
 * arrives, onComplete restores the buttons and calls view_offline_method. The storage button hides
 * the buttons and sets storage_opened, so that onRestart can show them again when the user comes
 * back.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_11_wezhaiy_folder.books.badini;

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

public class kteby_poly_11_wezhaiy_arabic_badini_season_2_activity extends AppCompatActivity {

    private AdView adView;

    /**
     * Each of the four buttons is hidden while a page loads or a download runs; onComplete shows
     * all four again, and onRestart shows only the first three.
     */
    Button download_btn,view_btn_online,open_storage,view_current_downloaded_mp3_btn;

    /**
     * ViewURL is only loaded into the WebView, while downloadURL is only handed to DownloadManager
     * in startDownload.
     */
    String ViewURL = "https://drive.google.com/file/d/11ZTWkwvxSflnURWzVB7HrPr4YsP9j0Zh/view?usp=drivesdk";
    String downloadURL = "https://drive.google.com/uc?export=download&id=11ZTWkwvxSflnURWzVB7HrPr4YsP9j0Zh";

    /**
     * Only a bare file name, with no directory. It serves both as the download's name inside
     * DIRECTORY_DOCUMENTS and as the tail of file_offline, so the file that is written and the
     * file that is checked are the same.
     */
    File file = new File("کتێبا عەرەبی ـ وەرزێ دووێ.pdf");
    String description = "";
    /**
     * Resolved once, when the activity object is built: the external storage root plus
     * "/Documents/" plus the name in file. startDownload and view_offline_method both test this
     * path.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);

    WebView webView;
    ProgressDialog pDialog;
    private ProgressBar progressBar;

    private final Handler handler = new Handler();

    /**
     * Starts at -1 and is replaced by each enqueue, so onComplete reacts only to the most recently
     * queued download.
     */
    private long downloadId = -1;

    /**
     * Any download-complete broadcast reaches this while it is registered, but only one with
     * this screen's download id is handled. If the file is not there yet, view_offline_method
     * only shows the not-exist toast.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        public void onReceive(Context ctxt, Intent intent) {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }

            Toast.makeText(ctxt, R.string.finished,Toast.LENGTH_LONG).show();

            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);

            view_offline_method();
        }
    };


    /**
     * Set only by the open_storage click and read, then cleared, in onRestart.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);


        webView = (WebView)findViewById(R.id.webView);

        // Hides the status bar so the screen runs full screen.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);

        final ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        // initialize the SDK before executing any other operations,
        AudienceNetworkAds.initialize(kteby_poly_11_wezhaiy_arabic_badini_season_2_activity.this);
        // The banner's placement id comes from the facebook_banner string resource. The view is
        // built only after the SDK is initialized and is released in onDestroy.
        adView = new AdView((Context)kteby_poly_11_wezhaiy_arabic_badini_season_2_activity.this,getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

        // Find the Ad Container
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);

        // Add the ad view to your activity layout
        adContainer.addView(adView);
        // Loading starts only after the view has been added to its container.
        adView.loadAd();

        //progress bar on Downloading pdf file...::
        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        // Hidden from the start; startDownload shows it only while a download is queued.
        progressBar.setVisibility(View.INVISIBLE);


        download_btn = (Button)findViewById(R.id.download_book_btn);
        view_btn_online = (Button)findViewById(R.id.view_btn);

        webView = (WebView) findViewById(R.id.webView);

        open_storage = (Button)findViewById(R.id.open_book_storage);
        view_current_downloaded_mp3_btn = (Button)findViewById(R.id.view_current_downloaded_mp3_btn);
        // Opens the saved copy, or shows the not-exist toast when there is none.
        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                view_offline_method();

            }
        });

        download_btn.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {

                // startDownload runs only on KitKat or newer; on older versions a tap does
                // nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    startDownload(downloadURL);
                }


            }});

        view_btn_online.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {

                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);

                Toast.makeText(kteby_poly_11_wezhaiy_arabic_badini_season_2_activity.this ,R.string.please_waite, Toast.LENGTH_SHORT).show();

                // JavaScript is switched on before loadUrl so that the remote viewer page's
                // scripts can run.
                webView.getSettings()
                        .setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(kteby_poly_11_wezhaiy_arabic_badini_season_2_activity.this);
                webView.loadUrl(ViewURL);

            }
        });

        open_storage.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {

                // Three buttons are hidden here, and onRestart shows the same three again once the
                // user returns from the storage screen.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                storage_opened = true;

                Intent intent = new Intent(kteby_poly_11_wezhaiy_arabic_badini_season_2_activity.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The buttons come back only after a trip to the storage screen. Returning from the PDF
        // viewer leaves them as they were.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }

    // view offline pdf
    public void view_offline_method(){

        // A fresh File object with the same path as file_offline.
        File file = new File(file_offline + "");

        // The viewer app gets a content URI from the FileProvider with this authority rather than
        // a raw file path. The read-permission flag below lets it open that URI.
        Uri path = FileProvider.getUriForFile(this, "goran.app.provider",file);

        // If the file is missing, the only result is a toast, and the progress bar keeps its
        // current visibility.
        if (file.exists()) {

            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(path, "application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName());

            try {
                // If no installed app handles PDFs, the exception is only logged and the user sees
                // nothing.
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Log.d("openPdfReaderApps", e.getMessage());
            }
            // Hides the bar in case a download had shown it.
            progressBar.setVisibility(View.INVISIBLE);

        } else {
            Toast.makeText(this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }
    }

    // download pdf
    public void startDownload(String downloadURL) {

        DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(downloadURL);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        // The system notification stays visible while the download runs and after it completes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        // An existing copy is opened instead of being downloaded again, so repeated taps do not
        // queue duplicate downloads while the file exists.
        if(file_offline.exists()){
            Toast.makeText(this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();

            view_offline_method();
        }
        else {

            // All four buttons stay hidden until onComplete shows them again.
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);

            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();

            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // Writes to external storage/Documents/<name in file>, which is the same path
            // file_offline points to, so view_offline_method finds the result.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));


            // get download service and enqueue file
            downloadId = downloadManager.enqueue(request);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // Registered only after downloadId has been set, so the id check in onComplete
                // already has the right value.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }

    }


    /**
     * Back returns to the parent screen, clearing the screens above it, and finishes this one.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(kteby_poly_11_wezhaiy_arabic_badini_season_2_activity.this, kteby_poly_11_wezhaiy_badini_main_activity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        // adView is null if onCreate never reached its creation; destroy releases the banner
        // before the activity goes away.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
