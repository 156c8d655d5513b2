/*
 * Offers a single PDF on one screen in three ways: in the embedded WebView from a remote page, as
 * a DownloadManager download to the public Documents folder, or as a local copy handed to an
 * external viewer through a FileProvider content URI. onCreate wires the buttons. startDownload
 * opens an existing copy or enqueues a new download and registers onComplete, which reacts only to
 * the broadcast carrying downloadId and then calls view_offline_method. storage_opened links the
 * storage button with onRestart so the hidden buttons reappear on return. Back navigates to the
 * parent list activity instead of simply popping this screen.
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

public class kurtkraway_arabic_sirwan_abdulrahman_poly_12_zanisty_activity extends AppCompatActivity {
    Button download_btn,view_btn_online,open_storage,view_current_downloaded_mp3_btn;
    ProgressDialog pDialog;
    private ProgressBar progressBar;
    /**
     * Remote page shown in the WebView; downloadURL carries the same file id in direct-download
     * form.
     */
    String ViewURL = "https://drive.google.com/file/d/1-x6vLvFoMKyTlasjaKqVW-Kowg-pbdwc/view?usp=sharing";
    WebView webView;
    String downloadURL = "https://drive.google.com/uc?export=download&id=1-x6vLvFoMKyTlasjaKqVW-Kowg-pbdwc";
    /**
     * Bare file name with no directory; it is used as the download destination name and, through
     * concatenation, as the tail of file_offline.
     */
    File file = new File("کورتکراوەی عەرەبی - پۆلی 12 م.ڕێبوار حەسەن.pdf");
    String description = "";
    /**
     * Computed once at construction as storage root plus /Documents/ plus the name, the same place
     * setDestinationInExternalPublicDir(DIRECTORY_DOCUMENTS, file) writes to.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory()+"/Documents/" + file);
    private final Handler handler = new Handler();
    private AdView adView;

    /**
     * True only between the storage button's click and the next onRestart.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);
        webView = findViewById(R.id.webView);
        // Hides the status bar; the framework action bar may be null, so it is hidden only when
        // present.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar = getActionBar();
        if(actionBar != null){
            actionBar.hide();
        }

        // The SDK is initialised before the banner is constructed, attached to its container and
        // loaded; onDestroy releases it.
        AudienceNetworkAds.initialize(this);
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();

        progressBar = findViewById(R.id.progressbar);
        // Hidden until startDownload enqueues a request.
        progressBar.setVisibility(View.INVISIBLE);
        download_btn = findViewById(R.id.download_book_btn);

        view_btn_online = (Button) findViewById(R.id.view_btn);
        webView = (WebView) findViewById(R.id.webView);
        open_storage = (Button) findViewById(R.id.open_book_storage);
        view_current_downloaded_mp3_btn = (Button) findViewById(R.id.view_current_downloaded_mp3_btn);

        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view_offline_method();
            }
        });

        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                        // On devices below API 19 the download button does nothing.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                            startDownload(downloadURL);
                        }
                    }
        });

        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All four buttons are hidden so the WebView is left uncovered.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(kurtkraway_arabic_sirwan_abdulrahman_poly_12_zanisty_activity.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                // Scripts are enabled before the page is requested.
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(kurtkraway_arabic_sirwan_abdulrahman_poly_12_zanisty_activity.this);
                webView.loadUrl(ViewURL);

            }
        });

        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // storage_opened records this trip, so onRestart shows these three buttons again.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                storage_opened = true;

                Intent intent = new Intent(kurtkraway_arabic_sirwan_abdulrahman_poly_12_zanisty_activity.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Clearing the flag first means only the restart right after the storage trip changes
        // visibility.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }

    public void view_offline_method() {
        // The content URI is requested before the existence check; getUriForFile needs the
        // authority and this path to match the app's FileProvider configuration.
        File file = new File(String.valueOf(file_offline));
        Uri uri = FileProvider.getUriForFile(this, "goran.app.provider", file);

        if (file.exists()) {
            // Create intent to launch an Activity that can handle PDF
            Intent openPdfIntent = new Intent(Intent.ACTION_VIEW);
            // Grants the viewer temporary read access to the content URI.
            openPdfIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            openPdfIntent.setDataAndType(uri, "application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName());
            try {
                startActivity(openPdfIntent);
            } catch (ActivityNotFoundException e) {
                // When no PDF viewer is installed, only a log entry records it.
                Log.d("openPdfReaderApps", e.getMessage());
            }
            // Clears the progress bar if the download-complete path led here.
            progressBar.setVisibility(View.INVISIBLE);
        }
        else {
            Toast.makeText(kurtkraway_arabic_sirwan_abdulrahman_poly_12_zanisty_activity.this,R.string.pdf_not_exist,Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Overwritten by every enqueue, so onComplete responds only to the newest download.
     */
    private long downloadId = -1;

    /**
     * The intent's download id is checked, so only this download's complete broadcast hides the
     * progress bar and attempts to open the local PDF.
     */
    BroadcastReceiver onComplete=new BroadcastReceiver() {
        public void onReceive(Context ctxt, Intent intent) {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            // Restores all four buttons and hides the bar before opening; the broadcast also comes
            // for failed downloads, when the open step usually shows the not-exist toast.
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            view_offline_method();
        }
    };

    public void startDownload(String url) {
        // Notification visibility is set before the branch, but the request goes to the manager
        // only when no local copy exists.
        DownloadManager mgr = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);

        Uri downloadUri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(
                downloadUri);

        // The notification stays up during and after the download.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        // With a local copy present, the file is opened and no download is queued.
        if (file_offline.exists()) {
            Toast.makeText(kurtkraway_arabic_sirwan_abdulrahman_poly_12_zanisty_activity.this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();
        }
        else {
            // Buttons stay hidden until onComplete restores them, so the download cannot be
            // started again from this screen while it is pending.
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(kurtkraway_arabic_sirwan_abdulrahman_poly_12_zanisty_activity.this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            // Either Wi-Fi or mobile data is allowed.
            request.setAllowedNetworkTypes(
                    DownloadManager.Request.NETWORK_WIFI
                            | DownloadManager.Request.NETWORK_MOBILE);
            request.setDestinationInExternalPublicDir(
                    Environment.DIRECTORY_DOCUMENTS,
                    String.valueOf(file));
            // The id is stored before the receiver is registered.
            downloadId = mgr.enqueue(request);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete,
                        new IntentFilter(
                                DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back returns to the parent screen, clearing the screens above it, and finishes this one.
        Intent back = new Intent(kurtkraway_arabic_sirwan_abdulrahman_poly_12_zanisty_activity.this, kurtkrawakan_poly_12_zanisty_main_activity .class);
        // CLEAR_TOP brings an existing parent instance forward and removes the activities above
        // it; otherwise a new parent is started.
        back.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(back);
        // finish() closes this screen even when the parent was not already below it.
        finish();
    }

    @Override
    protected void onDestroy() {
        if (adView != null) {
            // Releases the banner before the superclass teardown runs.
            adView.destroy();
        }
        super.onDestroy();
    }
}
