/*
 * Shows one PDF book in three ways: loading an online view of it into the WebView, downloading it
 * with the system DownloadManager into the public Documents folder, or opening a saved copy in an
 * external PDF app through a FileProvider URI. onCreate wires the four buttons to these paths.
 * startDownload first checks file_offline: if the file exists it opens it, and if not it enqueues
 * the download, hides the buttons and registers onComplete. onComplete restores the buttons and
 * opens the file when the matching id finishes. storage_opened connects the storage button to
 * onRestart, so the hidden buttons reappear when the user returns.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_10_wezhaiy_folder.books.sorani;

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

public class kteby_poly_10_wezhaiy_mafi_mrov_activity extends AppCompatActivity {
    private ProgressBar progressBar;
    private AdView adView;
    /**
     * ViewURL is loaded into the WebView for reading online, and downloadURL is the
     * direct-download form handed to DownloadManager. Both carry the same file id, so they refer
     * to one document.
     */
    String ViewURL = "https://drive.google.com/file/d/1hGi_DJB2SgwmUeSs4ow-PXzNfTD1p1tF/view?usp=sharing";
    String downloadURL = "https://drive.google.com/uc?export=download&id=1hGi_DJB2SgwmUeSs4ow-PXzNfTD1p1tF";
    Button download_btn;
    Button view_btn_online;
    Button open_storage;
    Button view_current_downloaded_mp3_btn;
    WebView webView;
    /**
     * file holds only a bare name with no directory. It serves as the download's name under
     * DIRECTORY_DOCUMENTS and is appended to build file_offline, so the saved path and the checked
     * path stay in step.
     */
    File file = new File("\u06a9\u062a\u06ce\u0628\u06cc \u0645\u0627\u0641\u06cc \u0645\u0631\u06c6\u06a4 \u067e\u06c6\u0644\u06cc \u0661\u0660 \u06cc \u0648\u06ce\u0698\u06d5\u06cc\u06cc.pdf");
    /**
     * Absolute path of the saved copy: external storage root, then "/Documents/", then the name
     * above. Every exists check in this class tests this path.
     */
    File file_offline = new File(String.valueOf(Environment.getExternalStorageDirectory() + "/Documents/" + file));
    ProgressDialog pDialog;
    private final Handler handler = new Handler();

    /**
     * Set when the storage screen is launched and cleared in onRestart, so only a return from that
     * screen re-shows the buttons.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);
        webView = (WebView) findViewById(R.id.webView);
        View decorView = getWindow().getDecorView();
        // Hide the status bar.
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);
        // Remember that you should never show the action bar if the
        // status bar is hidden, so hide that too if necessary.
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        // The ad SDK is initialized before the banner below is created and loaded.
        AudienceNetworkAds.initialize(this);

        // Facebook Standard Banner
        // Create a banner's ad view with a unique placement ID (generate your own on the Facebook app settings).
        // Use different ID for each ad placement in your app.
        String placement_id = getString(R.string.facebook_banner);
        adView = new AdView(this, placement_id, AdSize.BANNER_HEIGHT_50);

        // Find the Ad Container
        FrameLayout adContainer = findViewById(R.id.ad_view_container);

        // Add the ad view to your activity layout
        adContainer.addView(adView);
        adView.loadAd();


        progressBar = findViewById(R.id.progressbar);
        // Hidden until a download is enqueued; onComplete and view_offline_method hide it again.
        progressBar.setVisibility(View.INVISIBLE);

        // download button
        download_btn = findViewById(R.id.download_book_btn);

        // view btn
        view_btn_online = findViewById(R.id.view_btn);

        // create webview id
        webView = findViewById(R.id.webView);

        // open storage
        open_storage = findViewById(R.id.open_book_storage);

        // open current download mp3 btn
        view_current_downloaded_mp3_btn = findViewById(R.id.view_current_downloaded_mp3_btn);
        // click event
        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view_offline_method();
            }
        });

        // Download btn on click listener
        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // startDownload runs only on KitKat or newer; on older releases the tap does
                // nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    startDownload(downloadURL);
                }
            }
        });

        // View online btn on click listener
        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // All four buttons are hidden so the WebView can show the page. Only onComplete
                // later restores all four.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);

                Toast.makeText(kteby_poly_10_wezhaiy_mafi_mrov_activity.this, R.string.please_waite, Toast.LENGTH_SHORT).show();

                WebSettings webSettings = webView.getSettings();
                // JavaScript is switched on before the load so the online viewer page can run its
                // scripts.
                webSettings.setJavaScriptEnabled(true);

                pDialog = new ProgressDialog(kteby_poly_10_wezhaiy_mafi_mrov_activity.this);

                webView.loadUrl(ViewURL);
            }
        });

        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Only three buttons are hidden here, and onRestart restores exactly these three;
                // view_current_downloaded_mp3_btn stays visible throughout.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                storage_opened = true;

                Intent intent = new Intent(kteby_poly_10_wezhaiy_mafi_mrov_activity.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });

    }// end of onCreate method

    @Override
    protected void onRestart() {
        // onRestart runs when the stopped activity returns to the foreground. The flag is cleared
        // first, so a later return from a PDF app leaves visibility alone.
        super.onRestart();
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }

    public void view_offline_method() {
        // getUriForFile maps file_offline to a content URI under the "goran.app.provider"
        // authority, so the viewer app reads it through this app's provider rather than by raw
        // path.
        Uri pdfURI = FileProvider.getUriForFile(kteby_poly_10_wezhaiy_mafi_mrov_activity.this, "goran.app.provider", new File(String.valueOf(file_offline)));


        if (file_offline.exists()) {
            Intent objIntent = new Intent(Intent.ACTION_VIEW);
            // The read grant lets the receiving app open the content URI for this intent.
            objIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            objIntent.setDataAndType(pdfURI, "application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName());
            // If no installed app handles application/pdf, the exception is only logged and the
            // user sees no message.
            try {
                startActivity(objIntent);
            } catch (ActivityNotFoundException e) {
                Log.d("openPdfReaderApps", e.getMessage());
            }
            // This method is also the last step of onComplete, so it hides the progress bar shown
            // during the download.
            progressBar.setVisibility(View.INVISIBLE);
        } else {
            Toast.makeText(kteby_poly_10_wezhaiy_mafi_mrov_activity.this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }
    }

    public void startDownload(String url) {
        DownloadManager downloadManager;
        downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        //if file exist in phone storage no start again download it
        if (file_offline.exists()) {
            // A file already present skips the download and opens the saved copy at once.
            Toast.makeText(kteby_poly_10_wezhaiy_mafi_mrov_activity.this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();
        } else {
            // Hiding every button stops a second request from being queued mid-download;
            // onComplete makes them visible again.
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // The destination is the Documents directory with file's name, the same path
            // file_offline points to, so view_offline_method finds the finished download.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            downloadId = downloadManager.enqueue(request);

            // Registering after enqueue is fine because completion is broadcast later. The filter
            // does not match on the download id; onComplete does.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete,
                        new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    /**
     * Starts at -1 and is overwritten by each enqueue; onComplete compares each broadcast's id
     * with it.
     */
    private long downloadId = -1;

    /**
     * This reacts only to this download's completed-download broadcast. view_offline_method's
     * exists check decides whether the PDF opens or the not-found toast shows.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            // Undoes the hiding done in startDownload, then hands off to view_offline_method to
            // open the new file.
            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            view_offline_method();
        }
    };

    @Override
    public void onBackPressed() {
        // Back always goes to poly_10_wezhaiy_ktebakan_sorani_activity. CLEAR_TOP drops any
        // activities above an existing instance of it, and finish ends this one.
        Intent intent = new Intent(this, poly_10_wezhaiy_ktebakan_sorani_activity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Frees the banner created in onCreate before the activity is torn down.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
