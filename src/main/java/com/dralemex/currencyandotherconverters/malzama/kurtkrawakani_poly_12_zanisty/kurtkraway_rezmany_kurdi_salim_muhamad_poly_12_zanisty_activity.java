/*
 * Presents one PDF through three routes: a hosted viewer page loaded into the WebView, a
 * DownloadManager download into the public Documents folder, and the downloaded copy opened in an
 * external PDF app via a FileProvider URI. startDownload enqueues the request, keeps its id in
 * downloadId and registers onComplete. onComplete reacts only to that id, shows the buttons again
 * and opens the file through view_offline_method. file_offline and the download destination both
 * derive from the same bare name, and the existence checks depend on them agreeing. storage_opened
 * carries state from the open_storage click to onRestart.
 */
package com.dralemex.currencyandotherconverters.malzama.kurtkrawakani_poly_12_zanisty;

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

public class kurtkraway_rezmany_kurdi_salim_muhamad_poly_12_zanisty_activity extends AppCompatActivity {
    private AdView adView;
    Button download_btn, view_btn_online, open_storage, view_current_downloaded_mp3_btn;
    WebView webView;

    /**
     * The two URLs share one file id. The first is a viewer page for the WebView; the second is
     * the direct-download link given to DownloadManager.
     */
    String ViewURL = "https://drive.google.com/file/d/1UlWAO8Upt0Et4nchv9r5NCnMftMO5aw_/view?usp=sharing";
    String downloadURL = "https://drive.google.com/uc?export=download&id=1UlWAO8Upt0Et4nchv9r5NCnMftMO5aw_";

    /**
     * Only a file name with no directory. Its string form is reused as the download subpath and
     * appended to the Documents path below.
     */
    File file = new File("کورتکراوەی ڕێزمان - پۆلی 12 م.هێمن ئازاد.pdf");
    String description = "";

    /**
     * Gives the external storage root followed by /Documents/ and the name, the same location the
     * download request targets. It is fixed when the activity instance is constructed.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);

    ProgressDialog pDialog;

    private ProgressBar progressBar;
    private final Handler handler = new Handler();

    /**
     * True only between the open_storage click and the next onRestart.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);

        webView = findViewById(R.id.webView);
        // Requests fullscreen by hiding the status bar.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        final ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        // Facebook Banner Ad
        AudienceNetworkAds.initialize(this);
        // The banner placement id is read from resources; onDestroy destroys this view.
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

        // Find the Ad Container
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);

        // Add the ad view to your activity layout
        adContainer.addView(adView);
        adView.loadAd();

        progressBar = findViewById(R.id.progressbar);
        // Shown only while a download is in progress.
        progressBar.setVisibility(View.INVISIBLE);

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

        //---------------- Start Download -----------------
        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Below API 19 nothing happens on click; startDownload uses the same check before
                // registering its receiver.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    startDownload(downloadURL);
                }
            }
        });

        //------------ View Book Online ------------------
        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All four buttons are hidden while the page shows. onComplete is the only place
                // that shows all four again; onRestart brings back three.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);

                Toast.makeText(kurtkraway_rezmany_kurdi_salim_muhamad_poly_12_zanisty_activity.this, R.string.please_waite, Toast.LENGTH_SHORT).show();

                // Enabled ahead of loadUrl so scripts on the loaded page can run.
                webView.getSettings().setJavaScriptEnabled(true);  //to enable javascript
                pDialog = new ProgressDialog(kurtkraway_rezmany_kurdi_salim_muhamad_poly_12_zanisty_activity.this);
                webView.loadUrl(ViewURL);
            }
        });

        //--------------- Open Storage -----------------
        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fourth button is not touched here, and onRestart likewise restores only
                // these three.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                // Set before leaving so that onRestart, on return from the storage screen, can
                // tell this is the case to handle.
                storage_opened = true;

                Intent i = new Intent(kurtkraway_rezmany_kurdi_salim_muhamad_poly_12_zanisty_activity.this, Sd__card_mp3__Activity.class);
                startActivity(i);
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (storage_opened) {
            // Reset right away so unrelated restarts do not show the buttons.
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }

    //----Method for Offline View
    public void view_offline_method() {
        // Re-created from file_offline's path string, pointing at the same file.
        File file_book = new File(String.valueOf(file_offline));
        // The URI is obtained before checking whether the file exists. The authority
        // "goran.app.provider" must match a declared FileProvider, and getUriForFile throws
        // IllegalArgumentException for paths outside that provider's configuration.
        Uri fd = FileProvider.getUriForFile(this, "goran.app.provider", file_book);

        if (file_book.exists()) {
            Intent intentView = new Intent(Intent.ACTION_VIEW);

            // Grants the chosen viewer temporary read access to the content URI.
            intentView.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intentView.setDataAndType(fd, "application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName());
            try {
                // When no installed app can view application/pdf, the failure is only logged.
                startActivity(intentView);
            } catch (ActivityNotFoundException e) {
                Log.d("openPdfReaderApps", e.getMessage());
            }
            // Hides the progress bar, which may still be showing after a download.
            progressBar.setVisibility(View.INVISIBLE);
        } else {
            Toast.makeText(this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }
    }

    //--- Start Download --------------------------------------

    public void startDownload(String URL) {
        //Get the DownloadManager service
        DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);

        //Get Download URL : converting to Uri
        Uri uri = Uri.parse(URL);

        //Download Reference
        DownloadManager.Request request = new DownloadManager.Request(uri);

        // Keeps the notification visible both during the transfer and after it finishes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        // An existing local copy short-circuits the download: the request built above is never
        // enqueued, and the file is opened directly.
        if (file_offline.exists()) {
            Toast.makeText(kurtkraway_rezmany_kurdi_salim_muhamad_poly_12_zanisty_activity.this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();
        } else {
            // Hiding every button during the download prevents a second start until onComplete
            // shows them again.
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);

            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
            //set description shown in the notification
            request.setDescription(getString(R.string.description));
            // The transfer may use Wi-Fi or mobile data.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);

            // Saves into public Documents under the bare name, matching file_offline.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));

            //Enqueue the file
            downloadId = manager.enqueue(request);

            //--- Broadcast Receiver
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // The filter matches every DownloadManager completion, not only this request's id;
                // onComplete returns early unless this download finished.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    /**
     * The enqueue result, initially -1, that onComplete uses to recognise its own broadcast.
     */
    private long downloadId = -1;

    //---Broadcast Receiver to update UI and if the download is completed <show view. : run view>-----------
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Completion is broadcast for failed downloads as well; in that case
            // view_offline_method finds no file and shows pdf_not_exist. Example: with downloadId
            // 7, a broadcast for id 3 returns here, and one for 7 continues.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();
            // Undoes the hiding done in startDownload.
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);

            //Run view_offline if download completed
            view_offline_method();
        }
    };

    @Override
    protected void onDestroy() {
        // The banner is destroyed before super.onDestroy finishes tearing down the activity.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
