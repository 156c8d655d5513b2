/*
 * Serves one PDF book three ways: viewed online in the WebView, downloaded with DownloadManager
 * into the public Documents folder, or opened from there in an external PDF app through a
 * FileProvider URI. Tapping download opens the saved copy if it exists; otherwise it enqueues the
 * download, hides the buttons and shows progress. A broadcast receiver, registered after
 * enqueueing and filtered by the stored download id, then restores the buttons and opens the file
 * through the same offline method. onRestart restores the buttons hidden by the storage browser
 * launch, and Back returns to the badini book list.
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

public class kteby_poly_12_zanisty_kurdish_badini_activity extends AppCompatActivity {

    Button  download_btn, open_storage,view_btn_online, view_current_downloaded_mp3_btn;


    ProgressDialog pDialog; private ProgressBar progressBar;
    WebView webView;
    /**
     * Viewer address loaded into the WebView by the online button; it is not the address the
     * download uses.
     */
    String ViewURL = "https://drive.google.com/file/d/1EcDhPWfMDzOH2odGA5ZHajfDtSrra-5O/view?usp=drivesdk";
    /**
     * Download form of the same remote file, passed to startDownload by the download button.
     */
    String downloadURL = "https://drive.google.com/uc?export=download&id=1EcDhPWfMDzOH2odGA5ZHajfDtSrra-5O";
    /**
     * Only the book's file name. Its string form names both the download destination and the end
     * of file_offline, which keeps the two paths in agreement.
     */
    File file = new File("\u06a9\u062a\u06ce\u0628\u0627 \u0643\u0648\u0631\u062f\u0649.pdf");
    /**
     * Expected location of the saved book: external storage root, then /Documents/, then the name
     * above. It is computed once, when the activity object is constructed.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file );
    private final Handler handler = new Handler();

    private AdView adView;

    /**
     * True from the storage browser launch until the next onRestart, which uses it to decide
     * whether to show the hidden buttons again.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);
        webView = findViewById(R.id.webView);

        // Full-screen mode hides the status bar; the platform action bar is hidden only if
        // present.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar = getActionBar();
        if (actionBar != null)
            actionBar.hide();
        // The SDK is initialised before the banner is built and loaded; onDestroy destroys the
        // banner.
        AudienceNetworkAds.initialize(this);
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();

        // The progress bar stays hidden until a download is actually enqueued.
        progressBar = findViewById(R.id.progressbar);progressBar.setVisibility(ProgressBar.INVISIBLE);
        download_btn = findViewById(R.id.download_book_btn);
        view_btn_online = findViewById(R.id.view_btn);
        webView = findViewById(R.id.webView);
        open_storage = findViewById(R.id.open_book_storage);
        view_current_downloaded_mp3_btn = findViewById(R.id.view_current_downloaded_mp3_btn);

        // Opens an already-saved copy directly; a missing file only produces a toast.
        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view_offline_method();
            }
        });

        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Calls startDownload on every API level; only the receiver registration inside it
                // is limited to KITKAT and later.
                startDownload(downloadURL);
            }
        });
        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // All four buttons are hidden so the WebView content is unobstructed; only the
                // download receiver or a post-storage onRestart shows any again.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE); open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(kteby_poly_12_zanisty_kurdish_badini_activity.this, R.string.please_waite, Toast.LENGTH_SHORT).show();

                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(kteby_poly_12_zanisty_kurdish_badini_activity.this);
                webView.loadUrl(ViewURL);
            }
        });
        // Launches the storage browser and flags it, leaving the fourth button as it was.
        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                storage_opened = true;
                Intent intent = new Intent(kteby_poly_12_zanisty_kurdish_badini_activity.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Restores only the three buttons the storage handler hid, and only after that handler
        // ran.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Builds a content URI under the goran.app.provider authority and asks the system for a PDF
     * viewer when the file exists, else shows a not-exist toast. The URI is made before the
     * existence check, so the path must fall under a root that provider is configured for.
     */
    public void view_offline_method() {

        File file_offline_method = new File(String.valueOf(file_offline));
        Uri path = FileProvider.getUriForFile(this, "goran.app.provider", file_offline_method);

        if (file_offline_method.exists()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Lets the receiving viewer read the provider-backed URI, which it could not access
            // otherwise.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType( path , "application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName());

            // If no PDF app is installed, the exception is only logged, with no feedback to the
            // user.
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Log.d("openPdfReaderApps", e.getMessage());
            }
            progressBar.setVisibility(ProgressBar.INVISIBLE);
        } else {
            Toast.makeText(kteby_poly_12_zanisty_kurdish_badini_activity.this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Starts at -1 and is replaced by the enqueue result before the receiver is registered, so the
     * id filter never compares against the initial value.
     */
    private long downloadId = -1;

    /**
     * Fires on the ACTION_DOWNLOAD_COMPLETE broadcast whose id is this download's. The open
     * attempt relies only on the file being present.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() { public void onReceive(Context context, Intent intent) {
        if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
            return;
        }

        // Undoes the hiding done by startDownload on all four buttons and opens the file. When no
        // file was saved, the open attempt ends in the not-exist toast.
        Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();progressBar.setVisibility(ProgressBar.INVISIBLE);
        view_btn_online.setVisibility(View.VISIBLE);
        open_storage.setVisibility(View.VISIBLE);
        download_btn.setVisibility(View.VISIBLE);
        view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
        view_offline_method();
    }};
    /**
     * An existing local copy is opened instead of downloading again. Otherwise it hides the
     * buttons, shows progress, allows Wi-Fi or mobile data, targets public Documents under file's
     * name, enqueues the download, keeps the id and registers the receiver. The request object is
     * prepared even on the existing-file path but is enqueued only when the file is missing.
     */
    public void startDownload(String downloadURL) {
        DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);

        Uri uri = Uri.parse(downloadURL);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        if (file_offline.exists()) {
            Toast.makeText(this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();

        }
        else {

            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE); download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);progressBar.setVisibility(ProgressBar.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();

            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // String.valueOf(file) is just the name, so this resolves to the same path
            // file_offline checks.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS , String.valueOf(file));
            // The id is kept before registration so the receiver can tell this download apart from
            // others.
            downloadId = downloadManager.enqueue(request);
            // The receiver is registered only after an enqueue, and only on KITKAT or later.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                registerReceiver(onComplete,new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        }
    }
    /**
     * Back replaces the default pop: it opens the badini book list, with CLEAR_TOP reusing an
     * existing instance in the task and dropping the activities above it, then finishes this
     * screen.
     */
    @Override
    public void onBackPressed() {
        Intent j = new Intent(kteby_poly_12_zanisty_kurdish_badini_activity.this, kteby_poly_12_zanisty_badini_main_activity.class);
        j.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(j);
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
