/*
 * Offers one PDF three ways: it can show the file's online viewer in the embedded WebView,
 * download it with the system DownloadManager into the public Documents folder, or open a copy
 * already on the device in an external PDF app through a FileProvider content URI. onCreate wires
 * four buttons. The download path hides them and shows the progress bar, and the onComplete
 * receiver, matching the stored downloadId, brings them back and opens the file. The
 * storage_opened flag links the storage button to onRestart. A banner ad is loaded into its
 * container and destroyed in onDestroy.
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

public class kurtkraway_adabi_kurdi_xalil_sharif_poly_12_zanisty_activity extends AppCompatActivity {
    String ViewURL = "https://drive.google.com/file/d/1YwYE-a1FAiyNAEIDOuafJwRUVHfQ1cJh/view?usp=sharing";
    String downloadURL = "https://drive.google.com/uc?export=download&id=1YwYE-a1FAiyNAEIDOuafJwRUVHfQ1cJh";
    /**
     * Holds only a relative file name, so String.valueOf(file) yields just that name; it serves
     * both as the download target name and as the tail of file_offline.
     */
    File file = new File("کورتکراوەی ئەدەب - پۆلی 12 م.نموونە.pdf");
    String description = "";
    /**
     * Absolute path built by plain concatenation of the external storage root, "/Documents/" and
     * the name; it has to match where setDestinationInExternalPublicDir(DIRECTORY_DOCUMENTS, name)
     * writes, because its exists() check decides between downloading and opening.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    private ProgressBar progressBar;
    Button download_btn, view_btn_online, open_storage, view_current_downloaded_mp3_btn;
    WebView webView;
    ProgressDialog pDialog;
    /////////////FBAN///////////
    private AdView adView;
    ///////////END FBAN/////////
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view_download layout supplies every view ID looked up below.
        setContentView(R.layout.view_download);
        webView = (WebView) findViewById(R.id.webView);
        //hide status bar and action bar
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        // The framework action bar may be null under an AppCompat theme, hence the null check
        // before hiding it.
        ActionBar actionBar = getActionBar();

        if (actionBar != null) {
            actionBar.hide();
        }

        ///////////////Fban code//////////////
        AudienceNetworkAds.initialize(this);

        // The banner's placement ID comes from a string resource, and the view is attached to its
        // container before loadAd starts the request.
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();

        ////////////end Fban code//////////

        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        // Stays hidden until startDownload enqueues a file.
        progressBar.setVisibility(View.INVISIBLE);

        download_btn = (Button) findViewById(R.id.download_book_btn);
        view_btn_online = (Button) findViewById(R.id.view_btn);
        webView = (WebView) findViewById(R.id.webView);
        open_storage = (Button) findViewById(R.id.open_book_storage);

        view_current_downloaded_mp3_btn = (Button) findViewById(R.id.view_current_downloaded_mp3_btn);
        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the previously downloaded PDF, or shows the not-found toast when it is
                // absent.
                view_offline_method();
            }
        });
        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Downloading is limited to KitKat (API 19) and newer, the level where
                // DIRECTORY_DOCUMENTS exists; on older devices this click does nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    startDownload(downloadURL);
                }
            }
        });
        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All four buttons are hidden so the page shown in the WebView is not covered.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(kurtkraway_adabi_kurdi_xalil_sharif_poly_12_zanisty_activity.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                // JavaScript is switched on before loadUrl so the setting applies to the page
                // being loaded.
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(kurtkraway_adabi_kurdi_xalil_sharif_poly_12_zanisty_activity.this);
                webView.loadUrl(ViewURL);
            }
        });
        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                // Read by onRestart to know the user is coming back from the storage screen.
                storage_opened = true;
                Intent settingsIntent = new Intent(kurtkraway_adabi_kurdi_xalil_sharif_poly_12_zanisty_activity.this, Sd__card_mp3__Activity.class);
                startActivity(settingsIntent);
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Only a return from the storage screen restores the three buttons hidden there; other
        // restarts leave visibility unchanged.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds a content URI for the downloaded PDF and asks any app that handles application/pdf to
     * open it, granting it read access to that URI.
     */
    public void view_offline_method() {
        File pdfFile = new File(String.valueOf(file_offline));

        // The URI is built before the exists check; FileProvider needs this authority to match a
        // declared provider whose paths cover the file, otherwise getUriForFile throws.
        Uri pdfPath = FileProvider.getUriForFile(this, "goran.app.provider", pdfFile);
        if (pdfFile.exists()) {
            Intent view_offlinePDFIntent = new Intent(Intent.ACTION_VIEW);
            view_offlinePDFIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            view_offlinePDFIntent.setDataAndType(pdfPath, "application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName());
            // When no installed app handles PDFs the exception is only logged, so the user gets no
            // message.
            try {
                startActivity(view_offlinePDFIntent);
            } catch (ActivityNotFoundException e) {
                Log.d("openPdfReaderApps", e.getMessage());
            }
            // Clears the progress bar, which is still visible when this runs from the download
            // receiver.
            progressBar.setVisibility(View.INVISIBLE);
        } else {
            Toast.makeText(kurtkraway_adabi_kurdi_xalil_sharif_poly_12_zanisty_activity.this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Either opens an existing copy or enqueues a new download. Example: the first tap finds no
     * file, so it hides the buttons, shows progress and enqueues; a later tap finds the file and
     * goes straight to view_offline_method.
     */
    public void startDownload(String url) {
        DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);  // To set visibility in Downloading and once done too
        // An existing file short-circuits the download, and the request built above is then never
        // enqueued.
        if (file_offline.exists()) {
            Toast.makeText(this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();
        } else {
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);

            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();

            request.setDescription(getString(R.string.description));  //  This is for description of Downloading
            // Either Wi-Fi or mobile data may carry the download.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // Resolves to the same Documents path that file_offline points at, so the exists
            // checks see the result.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));  //  save into the public Documents folder

            // enqueue file
            downloadId = downloadManager.enqueue(request);
            // The receiver is registered after enqueue has set downloadId, so any completion it
            // handles is compared against the current ID.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    /**
     * -1 is also the default used when reading the broadcast's ID extra.
     */
    private long downloadId = -1;

    /**
     * Reacts only to the broadcast for this activity's own download ID. It then shows the finished
     * toast, restores all four buttons and opens the file; if no file was written,
     * view_offline_method shows the not-found toast instead.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            view_offline_method();
        }
    };

    private final Handler handler = new Handler();

    /**
     * Back returns to the parent screen, clearing the screens above it, and finishes this one.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, kurtkrawakan_poly_12_zanisty_main_activity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        finish();
    }

    @Override
    protected void onDestroy() {
        // adView is null if onCreate stopped before creating it; destroying it frees the ad's
        // resources with the activity.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
