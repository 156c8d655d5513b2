/*
 * Lets the user read one PDF book either online in the embedded WebView or offline after
 * downloading it into the public Documents folder, with an ad banner shown on the same screen. The
 * download button hands a request to the system DownloadManager, keeps its id in downloadId and
 * registers onComplete. When the matching completion broadcast arrives, the buttons come back and
 * view_offline_method opens the saved file in an external PDF viewer through a content URI. The
 * visibility of the four buttons and the progress bar is shared state that each path hides and
 * restores, and storage_opened carries the open-storage path over to onRestart.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_11_zanisty_folder.books.badini;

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

public class kteby_poly_11_zanisty_warzish_badini_activity extends AppCompatActivity {
    Button download_btn, view_btn_online, open_storage, view_current_downloaded_mp3_btn;
    WebView webView;
    String ViewURL = "https://drive.google.com/file/d/1Cc2vwwPCYOoj92wdAzmPQC2KR38W5c4B/view?usp=drivesdk";
    String downloadURL = "https://drive.google.com/uc?export=download&id=1Cc2vwwPCYOoj92wdAzmPQC2KR38W5c4B";
    /**
     * Only the bare file name; it is used both as the download destination name under Documents
     * and as the tail of file_offline, so the two must stay equal for the downloaded book to be
     * found again.
     */
    File file = new File("\u06a9\u062a\u06ce\u0628\u0627 \u067e\u0647\u200c\u0631\u0648\u0647\u200c\u0631\u062f\u0647\u200c\u064a\u0627 \u0648\u0647\u200c\u0631\u0632\u0634\u0649.pdf");
    String description = "";
    /**
     * Absolute path that startDownload checks for an existing copy and view_offline_method opens;
     * external storage root plus "/Documents/" matches the DIRECTORY_DOCUMENTS destination given
     * to DownloadManager.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    ProgressDialog pDialog;
    private final Handler handler = new Handler();
    //facebook ad banner
    private AdView adView;
    private ProgressBar progressBar;

    /**
     * False by default; set when the storage screen is launched so onRestart knows to show the
     * three buttons that the open_storage click hid.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);
        webView = findViewById(R.id.webView);

        //fullscreen, hiding the status bar
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        //facebook ad banner
        AudienceNetworkAds.initialize(this);
        adView = new AdView(kteby_poly_11_zanisty_warzish_badini_activity.this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();
        //progressBar
        progressBar = findViewById(R.id.progressbar);
        // Stays hidden until a download is enqueued; startDownload shows it, and onComplete or a
        // successful offline open hides it again.
        progressBar.setVisibility(View.INVISIBLE);
        //buttons setting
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
                // Downloads start only on KitKat or newer; on older devices this click does
                // nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    startDownload(downloadURL);
                }
            }
        });

        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All four buttons are hidden so the WebView is uncovered; this path does not
                // restore them.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(kteby_poly_11_zanisty_warzish_badini_activity.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                // JavaScript is enabled before loadUrl so scripts on the loaded page can run.
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(kteby_poly_11_zanisty_warzish_badini_activity.this);

                webView.loadUrl(ViewURL);
            }
        });
        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                // Recorded before leaving so that onRestart restores the three buttons hidden
                // here; view_current_downloaded_mp3_btn keeps its current visibility.
                storage_opened = true;
                Intent intent = new Intent(kteby_poly_11_zanisty_warzish_badini_activity.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Only a return from the storage screen restores buttons; clearing the flag means a later
        // restart, for example after the PDF viewer closes, leaves the layout alone.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }

    //view offline
    public void view_offline_method() {
        // A fresh File is built from file_offline's path, and the content URI comes from the
        // "goran.app.provider" authority, which must match a FileProvider declared for this app.
        File file = new File(String.valueOf(file_offline));
        Uri photoURI = FileProvider.getUriForFile(this, "goran.app.provider", file);

        // When the file is missing the user only gets a short toast and nothing is opened.
        if (file.exists()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Without this flag the viewer app could not read the content URI served by this app's
            // provider.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(photoURI, "application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName()); // Prints Main thread
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Log.d("openPdfReaderApps", e.getMessage());
            }
            progressBar.setVisibility(View.INVISIBLE);
        } else
            Toast.makeText(this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
    }

    /**
     * Either opens an existing copy or queues a new download; the request is built first but
     * enqueued only when file_offline is absent, so pressing download after a finished download
     * just reopens the file.
     */
    public void startDownload(String downloadUrl) {
        DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(downloadUrl);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        if (file_offline.exists()) {
            Toast.makeText(kteby_poly_11_zanisty_warzish_badini_activity.this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();
        } else {
            // Every button is hidden and the progress bar shown while the download runs;
            // onComplete reverses this.
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            // Both Wi-Fi and mobile data are allowed, and the file is saved under the public
            // Documents directory with the name file_offline expects.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // The id returned by enqueue is kept so onComplete can ignore completion broadcasts
            // for other downloads.
            downloadId = manager.enqueue(request);

            // The receiver is registered only after enqueue has set downloadId.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete,
                        new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back returns to the parent screen, clearing the screens above it, and finishes this one.
        startActivity(new Intent(kteby_poly_11_zanisty_warzish_badini_activity.this, kteby_poly_11_zanisty_badini_main_activity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        finish();
    }

    /**
     * Holds -1 until startDownload stores the id from enqueue; onComplete is registered only after
     * that assignment, so its check always compares against a real id.
     */
    private long downloadId = -1;

    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctxt, Intent intent) {
            // Example: if another download with id 42 finishes while this one has id 57, the ids
            // differ and the broadcast is ignored.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
            // Restores all four buttons, hides the progress bar and then opens the finished file
            // straight away through view_offline_method.
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            view_offline_method();
        }
    };

    @Override
    protected void onDestroy() {
        // The banner is destroyed before super.onDestroy so its resources are released together
        // with the activity.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
