/*
 * Lets the user read one PDF book in three ways: online in the embedded WebView, by downloading it
 * into the public Documents folder, or by opening a copy already on the device in an external PDF
 * viewer. onCreate wires four buttons to these paths; one of them opens a separate storage screen.
 * startDownload hands the file to DownloadManager and registers onComplete, which waits for its
 * own download id, then restores the buttons and calls view_offline_method to open the file.
 * Button visibility is the state these methods share: each path hides buttons while it runs, and
 * onComplete or onRestart shows them again. A banner ad is loaded in onCreate and destroyed in
 * onDestroy.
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

public class kteby_poly_11_wezhaiy_daspeky_falsafa_badini_activity extends AppCompatActivity {
    ProgressDialog pDialog;
    String ViewURL = "https://drive.google.com/file/d/1DVMW629oy-S-h8CExJx8qRVqvjh6b4wr/view?usp=drivesdk";
    String downloadURL = "https://drive.google.com/uc?export=download&id=1DVMW629oy-S-h8CExJx8qRVqvjh6b4wr";
    Button download_btn, view_btn_online, open_storage;
    Button view_current_downloaded_mp3_btn;
    WebView webView;

    /**
     * Bare file name with no directory. It is reused as the download destination name under
     * Documents and as the tail of file_offline, so both refer to the same file.
     */
    File file = new File("\u06a9\u062a\u06ce\u0628\u0627 \u062f\u0647\u200c\u0633\u067e\u06ce\u0643\u06ce\u0646 \u0641\u0647\u200c\u0644\u0633\u0647\u200c\u0641\u06ce.pdf");
    /**
     * Concatenation uses the relative File's toString, giving external storage root +
     * "/Documents/" + book name. startDownload checks this path to choose between opening and
     * downloading.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() +  "/Documents/"+ file);

    private AdView adView;
    private ProgressBar progressBar;
    private final Handler handler = new Handler();

    /**
     * Set when the storage screen is launched so that onRestart knows to show the hidden buttons
     * again. It is cleared there, so later restarts leave visibility alone.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.view_download);
        this.webView = findViewById(R.id.webView);
        // Hide the status bar.
        View decorView = getWindow().getDecorView();
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);
        ActionBar actionBar = getActionBar();
        if(null != actionBar) {
            actionBar.hide();
        }
        //-------------Ad Code----------
        // Initialize the Audience Network SDK
        AudienceNetworkAds.initialize(this);

        // The placement id comes from a string resource. The 50dp-high banner is placed in the
        // layout's ad container before loadAd is called.
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

        // Find the Ad Container
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);

        // Add the ad view to your activity layout
        adContainer.addView(adView);
        adView.loadAd();
        this.progressBar = (ProgressBar) findViewById(R.id.progressbar);
        // Stays hidden until a download starts, and is shown only while it runs.
        this.progressBar.setVisibility(View.INVISIBLE);

        this.download_btn = (Button) findViewById(R.id.download_book_btn);
        this.view_btn_online = (Button) findViewById(R.id.view_btn);
        this.webView = (WebView) findViewById(R.id.webView);
        this.open_storage = (Button) findViewById(R.id.open_book_storage);
        this.view_current_downloaded_mp3_btn = (Button) findViewById(R.id.view_current_downloaded_mp3_btn);

        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view_offline_method();
            }
        });

        this.download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Below API 19 this click does nothing, because startDownload is never called.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    startDownload(downloadURL);
                }
            }
        });
        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Viewing online hides all four buttons, then loads the view address into the
                // WebView with JavaScript turned on.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);

                Toast.makeText(kteby_poly_11_wezhaiy_daspeky_falsafa_badini_activity.this, R.string.please_waite,Toast.LENGTH_SHORT).show();
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(kteby_poly_11_wezhaiy_daspeky_falsafa_badini_activity.this);
                webView.loadUrl(ViewURL);
            }
        });
        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                {
                    download_btn.setVisibility(View.INVISIBLE);
                    view_btn_online.setVisibility(View.INVISIBLE);
                    open_storage.setVisibility(View.INVISIBLE);
                    // Records that the storage screen was opened. Only the three buttons hidden
                    // here are made visible again in onRestart.
                    storage_opened = true;
                    Intent i= new Intent(kteby_poly_11_wezhaiy_daspeky_falsafa_badini_activity.this, Sd__card_mp3__Activity.class);
                    startActivity(i);
                }
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Visibility is restored only after a return from the storage screen. Other restarts, such
        // as coming back from the PDF viewer, change nothing.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }

    public void view_offline_method() {
        // Builds a content URI for the path in file_offline. FileProvider.getUriForFile requires
        // the authority string to match a configured FileProvider.
        File file = new File(String.valueOf(file_offline));
        Uri path = FileProvider.getUriForFile(kteby_poly_11_wezhaiy_daspeky_falsafa_badini_activity.this, "goran.app.provider", file);
        // When the file exists, an ACTION_VIEW intent carrying the PDF MIME type and read
        // permission on the URI lets an outside viewer app open it. Otherwise a toast reports that
        // the PDF is missing.
        if (file.exists()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(path, "application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName());
            try {
                startActivity(intent);
            }
            catch(ActivityNotFoundException e) {
                Log.d("openPdfReaderApps", e.getMessage());
            }
            // Clears the progress bar, which is left visible while a download is running.
            progressBar.setVisibility(View.INVISIBLE);
        }
        else {
            Toast.makeText(this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }
    }

    public void startDownload(String url) {
        DownloadManager downloadManager = (DownloadManager)getSystemService(Context.DOWNLOAD_SERVICE);
        Uri downloadUri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(downloadUri);
        // Keeps the system notification on screen after the download completes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // A copy already at file_offline is opened rather than downloaded again.
        if (file_offline.exists())  {
            Toast.makeText(this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();
        }
        else {
            // The buttons are hidden so a second download cannot be started.
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            // allow the download over both Wi-Fi and mobile networks
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // Saves the download under the public Documents directory with the same name that
            // file_offline ends in. After completion, the existence check and view_offline_method
            // therefore find it.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // The id returned by enqueue is stored so that onComplete can pick out this download
            // among all completion broadcasts.
            downloadId = downloadManager.enqueue(request);
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT) {
                // The filter carries no download id, but onComplete ignores any completed
                // download other than this one.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }


    /**
     * Holds -1 until a download is enqueued, which is the same value used as the default when a
     * broadcast has no id extra.
     */
    private long downloadId = -1;

    /**
     * Called for every completed download while registered. For example, a broadcast for download
     * 7 while downloadId is 12 returns at once and leaves the screen unchanged.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctxt, Intent intent) {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            // For the matching download, hides the progress bar, shows all four buttons and opens
            // the file. If no file was written, view_offline_method shows the missing-PDF toast
            // instead.
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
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
        // Back returns to the parent screen, clearing the screens above it, and finishes this one.
        startActivity(new Intent(kteby_poly_11_wezhaiy_daspeky_falsafa_badini_activity.this, kteby_poly_11_wezhaiy_badini_main_activity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        finish();
    }

    @Override
    protected void onDestroy() {
        // Releases the banner before the activity's own teardown runs.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
