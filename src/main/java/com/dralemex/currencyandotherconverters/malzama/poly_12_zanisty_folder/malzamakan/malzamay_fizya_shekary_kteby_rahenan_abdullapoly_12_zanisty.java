/*
 * Offers one PDF three ways: online viewing in the embedded WebView, a download into the public
 * Documents folder through the system DownloadManager, or opening a copy already on disk in an
 * external PDF viewer. onCreate binds four buttons to these paths. Starting a download hides the
 * buttons and shows a progress bar, and the completion receiver brings them back and opens the
 * file via view_offline_method. The storage_opened flag passes state from the storage button to
 * onRestart so hidden buttons reappear on return, and the banner ad created in onCreate is
 * released in onDestroy.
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

public class malzamay_fizya_shekary_kteby_rahenan_abdullapoly_12_zanisty extends AppCompatActivity {

    Button download_btn, open_storage, view_btn_online,view_current_downloaded_mp3_btn;
    WebView webView;
    //to download
    String downloadURL = "https://drive.google.com/uc?export=download&id=17jYEZwM9Xxeoo8hfcxo908naYdb2g3D5";
    /**
     * Viewer link for the same file id as downloadURL; loadUrl shows it in the WebView, while the
     * DownloadManager request uses downloadURL.
     */
    String ViewURL = "https://drive.google.com/file/d/17jYEZwM9Xxeoo8hfcxo908naYdb2g3D5/view?usp=drivesdk";
    ProgressDialog pDialog;
    /**
     * Serves only as a name holder: String.valueOf(file) gives the bare file name, used both as
     * the download's target name and as the tail of file_offline.
     */
    File file = new File("شیکاری کتێبی راهێنانی فیزیا م.ناوی مامۆستا.pdf");
    /**
     * Full path in external storage's Documents folder, matching where
     * setDestinationInExternalPublicDir(DIRECTORY_DOCUMENTS, name) stores the download, so
     * exists() sees the downloaded copy.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    String description = "";
    private ProgressBar progressBar;
    private final Handler handler = new Handler();
    private AdView adView;

    /**
     * True only between a tap on the storage button and the next onRestart, which resets it.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before the findViewById calls below, which return null without a content view.
        setContentView(R.layout.view_download);

        webView = findViewById(R.id.webView);
        //to make full screen
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        // Hidden only when the window has an action bar; the null check avoids throwing when it
        // does not.
        ActionBar actionBar = this.getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }


        // initialize ads
        AudienceNetworkAds.initialize(this);

        // ads banner
        adView = new AdView(
                this,
                getString(R.string.facebook_banner),
                AdSize.BANNER_HEIGHT_50);

        FrameLayout adContainer = findViewById(R.id.ad_view_container);

        adContainer.addView(adView);
        adView.loadAd();
        progressBar = findViewById(R.id.progressbar);
        // Kept hidden until startDownload queues a download.
        progressBar.setVisibility(View.INVISIBLE);
        download_btn = findViewById(R.id.download_book_btn);
        view_btn_online = findViewById(R.id.view_btn);
        webView = findViewById(R.id.webView);
        open_storage = findViewById(R.id.open_book_storage);
        view_current_downloaded_mp3_btn=findViewById(R.id.view_current_downloaded_mp3_btn);

        // Opens the copy on disk directly; view_offline_method shows a toast when the file is
        // absent.
        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view_offline_method();
            }
        });

        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // On devices below KitKat (API 19) nothing happens, since startDownload is called
                // only from API 19 upward.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    startDownload(downloadURL);
                }
            }
        });

        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(malzamay_fizya_shekary_kteby_rahenan_abdullapoly_12_zanisty.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                // Enabled before loadUrl so the scripts on the viewer page run.
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(malzamay_fizya_shekary_kteby_rahenan_abdullapoly_12_zanisty.this);
                webView.loadUrl(ViewURL);
            }
        });

        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hides the buttons and sets storage_opened first, so onRestart can show them
                // again when this screen comes back to the front.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                storage_opened = true;
                Intent goToStorage = new Intent(malzamay_fizya_shekary_kteby_rahenan_abdullapoly_12_zanisty.this, Sd__card_mp3__Activity.class);
                startActivity(goToStorage);
            }
        });

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Only a return from the storage screen restores the buttons; clearing the flag keeps any
        // later restart from changing visibility.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Launches an external viewer for file_offline via a content URI built by FileProvider, with
     * read access granted on the intent, since other apps receive a content URI rather than a raw
     * path. If the file is missing a toast appears; if no app handles application/pdf, the
     * exception is logged and nothing opens.
     */
    public void view_offline_method() {

        File pdfFile_offline = new File(String.valueOf(file_offline));
        // The authority must match a provider declared in the manifest, or getUriForFile throws
        // IllegalArgumentException.
        Uri path_offline = FileProvider.getUriForFile(this, "goran.app.provider" , pdfFile_offline);

        if (pdfFile_offline.exists()) {

            Intent openPdfIntent = new Intent(Intent.ACTION_VIEW);
            // Grants the chosen viewer read access to the content URI; without it the viewer
            // cannot open the file.
            openPdfIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            openPdfIntent.setDataAndType(path_offline, "application/pdf");


            Log.d("thread, current= ", Thread.currentThread().getName());

            try {
                startActivity(openPdfIntent);
            } catch (ActivityNotFoundException e) {
                Log.d("openPdfReaderApps", e.getMessage());
            }

            // Hides the progress bar when this runs right after a download finishes.
            progressBar.setVisibility(View.INVISIBLE);

        } else {
            Toast.makeText(malzamay_fizya_shekary_kteby_rahenan_abdullapoly_12_zanisty.this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * When the file already exists, no request is queued and the copy on disk opens. Otherwise it
     * hides the buttons, shows the progress bar and queues the file for the public Documents
     * folder, storing the id from enqueue in downloadId so onComplete can tell its own broadcast
     * apart.
     */
    public void startDownload(String downloadURL) {

        DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(downloadURL);

        DownloadManager.Request request = new DownloadManager.Request(uri);
        // Leaves the system notification visible after completion, giving a second way to open the
        // file.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        // Done before queueing, so tapping download again opens the existing file rather than
        // fetching a duplicate.
        if (file_offline.exists()) {
            Toast.makeText(malzamay_fizya_shekary_kteby_rahenan_abdullapoly_12_zanisty.this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();

        } else {
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(malzamay_fizya_shekary_kteby_rahenan_abdullapoly_12_zanisty.this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // Uses the same name that file_offline ends with; the exists() checks elsewhere depend
            // on this match.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));

            downloadId = downloadManager.enqueue(request);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // Registers again on every enqueue. The receiver reads the download id, so only
                // this download's completion broadcast triggers it.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }


    }

    /**
     * Holds -1 until enqueue returns an id, which happens before the receiver is registered.
     */
    private long downloadId = -1;

    /**
     * Gets every DOWNLOAD_COMPLETE broadcast once registered; for the matching id it reverses what
     * startDownload did to the UI and opens the new file.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Example: with downloadId 7, a broadcast carrying id 8 from another download returns
            // here without any UI change.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            // Relies on the finished download now being at file_offline.
            view_offline_method();
        }
    };

    @Override
    public void onBackPressed() {
        // Back returns to the parent screen, clearing the screens above it, and finishes this one.
        Intent i = new Intent(malzamay_fizya_shekary_kteby_rahenan_abdullapoly_12_zanisty.this, poly_12_zanisty_malzamakan_activity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        finish();
    }

    @Override
    protected void onDestroy() {
        // adView is set in onCreate; the check covers a destroy that arrives before that point.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
