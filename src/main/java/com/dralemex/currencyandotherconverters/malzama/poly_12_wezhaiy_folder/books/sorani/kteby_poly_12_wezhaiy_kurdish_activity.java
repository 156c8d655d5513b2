/*
 * Offers one fixed PDF book through three buttons: an online viewer page in the embedded WebView,
 * a download by the system DownloadManager into the public Documents folder, or an external PDF
 * app for a copy already on the device. startDownload opens the existing file when file_offline is
 * present. Otherwise it enqueues a request, keeps its id in downloadId and registers onComplete.
 * onComplete reacts only to that id, shows the buttons again and hands the file to
 * view_offline_method. The buttons' visibility is the state shared by the click handlers, the
 * receiver and onRestart. The banner ad lives from onCreate until onDestroy.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_12_wezhaiy_folder.books.sorani;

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

public class kteby_poly_12_wezhaiy_kurdish_activity  extends AppCompatActivity {


    WebView webView;
    ProgressDialog pDialog;
    String ViewURL = "https://drive.google.com/file/d/1UjIcKXlbMnigLXMKVQb-k-V9ZNvhF88O/view?usp=sharing";
    String downloadURL = "https://drive.google.com/uc?export=download&id=1UjIcKXlbMnigLXMKVQb-k-V9ZNvhF88O";
    /**
     * Only a file name, no folder; it serves as the download's destination name and as the tail of
     * file_offline, so both refer to one file.
     */
    File file = new File("کتێبی کوردی پۆلی ١٢ی وێژەیی.pdf");
    private AdView adView;
    String description = "";
    Button view_btn_online, download_btn, open_storage, view_current_downloaded_mp3_btn;
    /**
     * For an external root of /storage/emulated/0 this resolves to /storage/emulated/0/Documents/
     * plus the book name, matching where the download is saved.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DOCUMENTS + "/" + file);
    private ProgressBar progressBar;
    private final Handler handler = new Handler();

    /**
     * True only between the open_storage tap and the next onRestart.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);

        webView = (WebView) findViewById(R.id.webView);

        View decorView = getWindow().getDecorView();
        int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        decorView.setSystemUiVisibility(uiOptions);
        // The framework action bar may be absent under an AppCompat theme, so the bar is hidden
        // only when it exists.
        ActionBar actionBar = getActionBar();
        if (actionBar != null)
            actionBar.hide();

        // Initialize the Audience Network SDK
        AudienceNetworkAds.initialize(this);
        // Held in a field so onDestroy can destroy the banner that is attached and loaded below.
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

        // Find the Ad Container
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);

        // Add the ad view to your activity layout
        adContainer.addView(adView);
        adView.loadAd();
        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        // Shown only during a download.
        progressBar.setVisibility(View.INVISIBLE);        //To Hide ProgressBar

        download_btn = (Button) findViewById(R.id.download_book_btn);
        view_btn_online = (Button) findViewById(R.id.view_btn);
        webView = (WebView) findViewById(R.id.webView);
        open_storage = (Button) findViewById(R.id.open_book_storage);
        view_current_downloaded_mp3_btn = (Button) findViewById(R.id.view_current_downloaded_mp3_btn);

        // Goes straight to the saved file; when nothing is saved, the not-exist toast appears.
        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                view_offline_method();


            }
        });


        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //For Android KitKat Or Greater


                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    // Below KitKat this handler does nothing.
                    startDownload(downloadURL);

                }


            }
        });

        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Every button is hidden for the online view, and only a completed download in
                // this class makes them visible again.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);

                Toast.makeText(kteby_poly_12_wezhaiy_kurdish_activity.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                // Scripts are allowed before the page starts loading.
                webView.getSettings().setJavaScriptEnabled(true);

                //Create a new progress dailog
                pDialog = new ProgressDialog(kteby_poly_12_wezhaiy_kurdish_activity.this);

                //Load the Web Page
                webView.loadUrl(ViewURL);


            }
        });


        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only three of the four buttons are hidden here; the fourth keeps its visibility.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                // Lets onRestart know the user is returning from the started activity.
                storage_opened = true;

                Intent intent = new Intent(kteby_poly_12_wezhaiy_kurdish_activity.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Shows the three buttons again once, then clears the flag so ordinary restarts change
        // nothing.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }

    public void view_offline_method() {
        Intent intent;

        File document = new File(String.valueOf(file_offline));
        // getUriForFile maps the file to a content Uri through the "goran.app.provider" authority;
        // the app's provider paths have to include the Documents folder, or the call throws
        // IllegalArgumentException.
        Uri path = FileProvider.getUriForFile(kteby_poly_12_wezhaiy_kurdish_activity.this, "goran.app.provider", document);
        if (document.exists()) {

            intent = new Intent(Intent.ACTION_VIEW);
            // Without this grant the receiving app could not read the content Uri.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(path, "application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName());
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // A missing PDF viewer is logged and the user sees nothing.
                Log.d("openPdfReaderApps", e.getMessage());
            }
            // Hides the bar when this is called after a finished download.
            progressBar.setVisibility(View.INVISIBLE);        //To Hide ProgressBar

        } else {
            // Reached when no file exists at file_offline.
            Toast.makeText(this, R.string.pdf_not_exist, Toast.LENGTH_SHORT
            ).show();

        }
    }

    /**
     * -1 until the first enqueue; onComplete matches broadcasts against it.
     */
    private long downloadId = -1;

    //Broadcast Receiver will call when File Download is completed
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any other finished download, say id 12 while downloadId is 30, is ignored and the UI
            // stays as it is.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.INVISIBLE);        //To Hide ProgressBar
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);


            // Opens the book straight away; if the file is absent, the not-exist toast is shown
            // instead.
            view_offline_method();

        }
    };

    //Here we are using START DOWNLOAD Method
    public void startDownload(String downloadURL) {
        // The request object is prepared first but used only in the branch where the file is
        // missing.
        DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(downloadURL);
        DownloadManager.Request request = new DownloadManager.Request(uri);

        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        // A saved copy is opened rather than downloaded again.
        if (file_offline.exists()) {
            Toast.makeText(this, R.string._pdf_exist, Toast.LENGTH_SHORT
            ).show();
            view_offline_method();
        } else {

            // Hiding the buttons keeps a second download from starting until onComplete restores
            // them.
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);

            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);

            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();


            request.setDescription(getString(R.string.description));
            // Allow download over Wi-Fi and mobile networks
            request.setAllowedNetworkTypes(
                    DownloadManager.Request.NETWORK_WIFI
                            | DownloadManager.Request.NETWORK_MOBILE);

            //Save the download in the public Documents directory
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));


            // Stored before registering the receiver, so the first completion is compared with
            // this id.
            downloadId = manager.enqueue(request);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // Registered after each enqueue, once downloadId holds the new id.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }

    }

    /**
     * Overrides Activity.onBackPressed without the annotation, so the default back-stack pop no
     * longer runs.
     */
    public void onBackPressed() {
        // Back always opens the book list.
        startActivity(new Intent(this, poly_12_wezhaiy_ktebakan_sorani_activity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        // Closes this screen after the list is started, so it does not stay underneath.
        finish();

    }

    @Override
    protected void onDestroy() {
        // Null only if onCreate never reached the line that creates the banner.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
