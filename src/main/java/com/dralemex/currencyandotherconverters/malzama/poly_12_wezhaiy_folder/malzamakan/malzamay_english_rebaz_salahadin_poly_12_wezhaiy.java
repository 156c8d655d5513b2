/*
 * Presents one PDF study booklet, either read online in a WebView, downloaded through the system
 * DownloadManager into the public Documents folder, or opened from that downloaded copy in an
 * external PDF app. onCreate wires the buttons: the download button calls startDownload, which
 * either opens an existing copy through view_offline_method or enqueues a request, stores the
 * returned id in downloadId and registers onComplete. onComplete handles only the broadcast
 * carrying that id, restores the buttons and opens the file. The shared name in file and
 * file_offline keeps the download destination and the offline lookup on the same path.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_12_wezhaiy_folder.malzamakan;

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

public class malzamay_english_rebaz_salahadin_poly_12_wezhaiy extends AppCompatActivity {
    /**
     * Shown in the WebView for online reading; downloadURL uses the same file id in a form that
     * returns the file itself for DownloadManager.
     */
    String ViewURL = "https://drive.google.com/file/d/1cGwCGx3-9_XGf9TV4oq6SHIpr49b8ViL/view?usp=sharing";
    String downloadURL = "https://drive.google.com/uc?export=download&id=1cGwCGx3-9_XGf9TV4oq6SHIpr49b8ViL";  // direct download URL
    /**
     * A bare file name; used as the download's name and, via its path string, joined to the
     * Documents path in file_offline.
     */
    File file = new File("مەلزەمەی ئینگلیزی م.هێمن جەمال بۆ پۆلی ١٢ی وێژەیی.pdf");
    String description = "";
    /**
     * External storage root plus "/Documents/" plus the name; this equals the public Documents
     * destination used in startDownload, so the existence check sees what was downloaded.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);

    /**
     * Launches an external PDF viewer on the local copy through a content URI from the
     * FileProvider with authority "goran.app.provider"; the URI is requested before checking that
     * the file exists.
     */
    public void view_offline_method() {
        File file = new File(String.valueOf(file_offline));
        Uri path = FileProvider.getUriForFile(malzamay_english_rebaz_salahadin_poly_12_wezhaiy.this, "goran.app.provider", file);
        if (file.exists()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Without this read grant the viewer app could not open the content URI.
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(path, "application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName());
            try {
                malzamay_english_rebaz_salahadin_poly_12_wezhaiy.this.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // With no PDF-capable app installed, the failure is only logged and nothing is
                // shown to the user.
                Log.d("openPdfReaderApps", e.getMessage());
            }
            // Clears the progress bar, which matters when startDownload's already-downloaded
            // branch ends here.
            progressBar.setVisibility(View.INVISIBLE);
        } else

        {
            // Shown when the booklet has not been downloaded or was deleted.
            Toast.makeText(malzamay_english_rebaz_salahadin_poly_12_wezhaiy.this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }
    }

    private AdView adView;
    ProgressDialog pDialog;
    Button download_btn, view_btn_online, open_storage, view_current_downloaded_mp3_btn;
    WebView webView;
    private ProgressBar progressBar;
    private final Handler handler = new Handler();

    /**
     * True only between opening the storage screen and the next onRestart.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);
        webView = findViewById(R.id.webView);
        View decorView = getWindow().getDecorView();
        // Requests fullscreen by hiding the status bar.
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
// Remember that you should never show the action_bar if the
// status_bar is hidden, so hide that too if necessary.
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        // The ad SDK is initialized first, then a 50-high banner is added to the ad container and
        // loaded.
        AudienceNetworkAds.initialize(this);
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

        // Find the Ad Container
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);

        // Add the ad view to your activity layout
        adContainer.addView(adView);
        adView.loadAd();

        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        // Hidden until startDownload begins a download.
        progressBar.setVisibility(View.INVISIBLE);

        download_btn = findViewById(R.id.download_book_btn);
        view_btn_online = findViewById(R.id.view_btn);
        webView = findViewById(R.id.webView);

        open_storage = findViewById(R.id.open_book_storage);

        view_current_downloaded_mp3_btn = findViewById(R.id.view_current_downloaded_mp3_btn);

        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view_offline_method();
            }
        });

        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // On devices below KitKat the click is ignored.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    startDownload(downloadURL);
                }
            }
        });
        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // All four buttons are hidden while the booklet loads in the WebView; since
                // storage_opened stays false, onRestart will not show them again.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(malzamay_english_rebaz_salahadin_poly_12_wezhaiy.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(malzamay_english_rebaz_salahadin_poly_12_wezhaiy.this);

                webView.loadUrl(ViewURL);
            }
        });

        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The offline-view button is neither hidden here nor restored later in onRestart.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                storage_opened = true;
                Intent i = new Intent(malzamay_english_rebaz_salahadin_poly_12_wezhaiy.this, Sd__card_mp3__Activity.class);
                startActivity(i);
            }
        });

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The flag limits the restore to returns from the storage screen and is cleared so that
        // other restarts, such as from the PDF app, leave visibility alone.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Decides between reopening an existing local copy and queuing a fresh download that
     * onComplete will finish off.
     */
    public void startDownload(String url) {
        DownloadManager manager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);

        // Keeps the system notification visible once the download has completed.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        // If the file is already on disk no request is queued; the user gets a message and the
        // local copy opens.
        if (file_offline.exists()) {
            Toast.makeText(this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();

        } else {
            // The screen switches to a progress state that lasts until onComplete restores it.
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();

            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));

            // The id returned here is what onComplete compares against incoming broadcasts.
            downloadId = manager.enqueue(request);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // Registered only after a download is queued; only this download's completed
                // broadcast is handled, since the intent's download id is checked.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    /**
     * Stays -1 until a download has been enqueued.
     */
    private long downloadId = -1;

    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // For instance, with downloadId 7, a broadcast for download 8 returns here and a
            // broadcast for 7 proceeds.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();
            // After its own download finishes, the screen returns to the normal button layout and
            // the PDF is opened right away.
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
        startActivity(new Intent(malzamay_english_rebaz_salahadin_poly_12_wezhaiy.this, poly_12_wezhaiy_malzamakan_activity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        finish();
    }

    @Override
    protected void onDestroy() {
        // Frees the banner before the activity is destroyed.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
