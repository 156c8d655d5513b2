/*
 * Offers one PDF book three ways: it can be read online in a WebView, downloaded into the public
 * Documents folder, or opened from a saved copy in an outside PDF viewer. onCreate wires four
 * buttons. The download button calls startDownload, which either opens the existing copy through
 * view_offline_method or enqueues a DownloadManager request, stores its id in downloadId and
 * registers onComplete. onComplete acts only on the broadcast carrying that id, restoring the
 * buttons and opening the file. The storage button sets storage_opened, which tells onRestart to
 * show the hidden buttons again, and a banner ad lives from onCreate to onDestroy.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_10_wezhaiy_folder.books.badini;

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

public class kteby_poly_10_wezhaiy_komalnasi_badini_activity extends AppCompatActivity {
    private AdView adView;

    /**
     * Loaded into the WebView by the view button; it shares its file id with downloadURL, so both
     * name one document.
     */
    String ViewURL="https://drive.google.com/file/d/1AzBQr0mp-TZ5ewuNxHLHzh6te-6cUPnC/view?usp=drivesdk";

    /**
     * Direct-download address of the same file, passed to startDownload.
     */
    String downloadURL="https://drive.google.com/uc?export=download&id=1AzBQr0mp-TZ5ewuNxHLHzh6te-6cUPnC";
    /**
     * Holds only a name with no directory; file_offline prefixes it with the Documents path and
     * startDownload uses it as the destination name, keeping both in step.
     */
    File file = new File("\u06a9\u062a\u06ce\u0628\u0627 \u0643\u06c6\u0645\u0647\u200c\u0644 \u0646\u0627\u0633\u0649.pdf");
    String description = "";

    /**
     * String concatenation uses File.toString(), which is just the name for a relative File, so
     * this yields external storage root + "/Documents/" + name, the path DownloadManager writes
     * under DIRECTORY_DOCUMENTS.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);

    ProgressDialog pDialog;
    private final Handler handler = new Handler();
    WebView webView;

    Button download_btn, view_btn_online, open_storage ,view_current_downloaded_mp3_btn;;

    private ProgressBar progressBar;
    /**
     * True only between the storage button's tap and the next onRestart, so returns from other
     * screens leave the buttons hidden.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);

        webView = findViewById(R.id.webView);

        /* Fullscreen */
        View decorView = this.getWindow().getDecorView();
        // Hide the status bar.
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;

        // SYSTEM_UI_FLAG_FULLSCREEN hides the status bar.
        decorView.setSystemUiVisibility(uiOptions);
        // Hide the action bar as well, if there is one.
        ActionBar actionBar = getActionBar();
        // getActionBar may return null, and the check avoids calling hide() on it.
        if (actionBar != null) {
            actionBar.hide();
        }

        // ADS
        AudienceNetworkAds.initialize(this);
        // The placement id is read from a string resource; the view is added to its container and
        // then loaded, and onDestroy destroys it.
        adView = new AdView(this, getString(R.string.facebook_banner),
                AdSize.BANNER_HEIGHT_50);
        // Find the Ad Container
        FrameLayout adContainer = findViewById(R.id.ad_view_container);

        // Add the ad view to your activity layout
        adContainer.addView(adView);
        adView.loadAd();

        progressBar = findViewById(R.id.progressbar);
        progressBar.setVisibility(View.INVISIBLE);
        download_btn = findViewById(R.id.download_book_btn);
        view_btn_online=findViewById(R.id.view_btn);
        webView=findViewById(R.id.webView);
        open_storage=findViewById(R.id.open_book_storage);

        view_current_downloaded_mp3_btn=findViewById(R.id.view_current_downloaded_mp3_btn);

        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // view offline method
                view_offline_method();
            }
        });
        // download button
        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Downloading is skipped entirely below API 19 (KITKAT).
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    startDownload(downloadURL);
                }
            }
        });
        // view button
        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hides all four buttons while the page loads; this handler never shows them
                // again.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(kteby_poly_10_wezhaiy_komalnasi_badini_activity.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                // JavaScript is switched on before loadUrl so the viewer page's scripts work.
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(kteby_poly_10_wezhaiy_komalnasi_badini_activity.this);
                webView.loadUrl(ViewURL);
            }
        });

        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Three buttons are hidden, but the downloaded-file button is left visible;
                // onRestart restores exactly these three.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                storage_opened = true;

                Intent i =new Intent(kteby_poly_10_wezhaiy_komalnasi_badini_activity.this
                        , Sd__card_mp3__Activity.class);
                startActivity(i);
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart follows every return to this activity, and the flag restricts restoring to
        // returns from the storage screen.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }

    /* ********* Offline option stars here ********** */
    public void view_offline_method() {

        File file = new File(String.valueOf(file_offline));

        // ******  using FileProvider to share the file *******
        Uri fileUri = FileProvider.getUriForFile(
                kteby_poly_10_wezhaiy_komalnasi_badini_activity.this
                , "goran.app.provider"
                , file);

        if (file.exists()) {

            Intent intent = null;
            intent = new Intent(Intent.ACTION_VIEW);
            // Grants the chosen viewer temporary read access to the content URI, which it needs to
            // open the file.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(fileUri, "application/pdf");


            Log.d("thread, current= ", Thread.currentThread().getName());

            // When no app can show application/pdf, the exception is logged and nothing appears to
            // the user.
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Log.d("openPdfReaderApps", e.getMessage());
            }
            // to hide the progress bar when the file will be opened at first time
            progressBar.setVisibility(View.INVISIBLE);

        } else {
            // Shown when no file exists at file_offline, such as when the downloaded-file button
            // is tapped before a download has completed.
            Toast.makeText(this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }
    }

    public void startDownload(String url ) {
        DownloadManager mManger = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        // " Created DownloadManager request"
        DownloadManager.Request request = new DownloadManager.Request(uri);
        // The notification shows during the download and remains once it completes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        // If the file exist not to be downloaded at second time
        if (file_offline.exists()) {
            // An existing copy is opened rather than fetched again, so a second tap cannot produce
            // a duplicate file.
            Toast.makeText(this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();
        } else {
            // if a file not exist , it will do this
             view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);

            // The progress bar stays visible until the completion broadcast is handled.
            progressBar.setVisibility(View.VISIBLE);

            // Toast message
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();

            request.setDescription(getString(R.string.description)); //appears the same in Notification bar while downloading
            // Both Wi-Fi and mobile networks are permitted.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);

            // String.valueOf(file) is the bare name, so the download lands at Documents/<name>,
            // matching file_offline.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // The id returned by enqueue is kept so that onComplete can match this request's
            // completion broadcast.
            downloadId = mManger.enqueue(request);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // The filter matches every finished download on the device; onReceive ignores
                // any but this one.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    /**
     * Holds -1 until a download is enqueued; -1 is also what getLongExtra returns when the
     * broadcast has no id.
     */
    private long downloadId = -1;

    // to run after download completed
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Completion broadcasts for every download on the device reach here. With downloadId
            // 7, a broadcast with id 12 returns early and one with id 7 goes on.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }

            // The context passed in is this activity, on which the receiver was registered.
            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();
            // remove progress bar after the file is downloaded
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            // The buttons come back before the fresh file is opened in a PDF viewer.
            view_offline_method();

        }
    };

    @Override
    public void onBackPressed() {
        // Back returns to the parent screen, clearing the screens above it, and finishes this one.
        startActivity(new Intent(kteby_poly_10_wezhaiy_komalnasi_badini_activity.this
                ,kteby_poly_10_wezhaiy_badini_main_activity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        // finish() closes this screen after the parent is started, whether or not the parent was
        // already on the stack.
        finish();
    }

    @Override
    protected void onDestroy() {
        // adView is set in onCreate; destroy releases the ad before the activity goes away.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
