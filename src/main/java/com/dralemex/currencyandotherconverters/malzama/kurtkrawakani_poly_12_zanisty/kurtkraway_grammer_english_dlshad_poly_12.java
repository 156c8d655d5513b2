/*
 * Lets the user read one PDF booklet online in an embedded WebView, download it into the public
 * Documents folder, open a saved copy in an external PDF viewer, or move to Sd__card_mp3__Activity
 * to browse storage. The download button goes through startDownload, which opens an existing copy
 * at once or queues a DownloadManager request and registers onComplete. onComplete matches the
 * broadcast against the stored downloadId and then calls view_offline_method. The button
 * visibility changes made by each handler are undone by onComplete or onRestart.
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

public class kurtkraway_grammer_english_dlshad_poly_12 extends AppCompatActivity {


    Button download_btn, view_btn_online, open_storage, view_current_downloaded_mp3_btn;
    WebView webView;
    /**
     * ViewURL is the preview page shown inside the WebView, and downloadURL is the direct-download
     * form of the same Drive file id used by DownloadManager.
     */
    String ViewURL = "https://drive.google.com/file/d/1EZA4E857AXd84Ou_DAHYJlEbfnk38c40/view?usp=drivesdk";
    String downloadURL = "https://drive.google.com/uc?export=download&id=1EZA4E857AXd84Ou_DAHYJlEbfnk38c40";
    private AdView adView;
    /**
     * Holds only a bare file name, so its string form is the name itself; that string is both the
     * download destination name and the tail of file_offline, which keeps the saved file and the
     * checked path the same.
     */
    File file = new File("کورتکراوەی گرامەری ئینگلیزی - م.ئاراس کەریم.pdf");
    String description = "";
    /**
     * Resolved once when the activity is constructed: external storage root, then "/Documents/",
     * then the name from file.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    ProgressDialog pDialog;
    private ProgressBar progressBar;
    private final Handler handler = new Handler();
    /**
     * Set when the storage browser is launched so that onRestart restores the hidden buttons only
     * after coming back from it, not after any other restart.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);
        webView = findViewById(R.id.webView);

        // Hides the status bar; the framework action bar is hidden as well when one is present.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar ab = getActionBar();
        if(ab != null) {
            ab.hide();
        }

        // The Audience Network SDK is initialized before the banner AdView is created and loaded
        // into the container.
        AudienceNetworkAds.initialize(this);
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();

        progressBar = findViewById(R.id.progressbar);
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
            public void onClick(View v) {
                // The download only starts on API 19 and above; on older versions the tap does
                // nothing.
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
                Toast.makeText(kurtkraway_grammer_english_dlshad_poly_12.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                // The preview page needs JavaScript; the buttons are hidden first so the WebView
                // area is used for reading.
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(kurtkraway_grammer_english_dlshad_poly_12.this);
                webView.loadUrl(ViewURL);

            }
        });
        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                // Only three buttons are hidden here, so onRestart makes only those three visible
                // again.
                storage_opened = true;
                Intent intent = new Intent(kurtkraway_grammer_english_dlshad_poly_12.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }


        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The flag is cleared before restoring so a later unrelated restart leaves the buttons as
        // they are.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }


    public void view_offline_method() {
        File file = new File(String.valueOf(file_offline));
        Uri pdfURI;

            // The content URI is built from file_offline through the FileProvider with the given
            // authority, before the existence check, so it is created even when the file is
            // absent.
            pdfURI  = FileProvider.getUriForFile(kurtkraway_grammer_english_dlshad_poly_12.this, "goran.app.provider", file);


        if (file.exists()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The read grant lets the external viewer open the content URI without its own storage
            // permission.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(pdfURI, "application/pdf");
            Log.d("thread, current= ",Thread.currentThread().getName());

            try{
                startActivity(intent);

            }catch(ActivityNotFoundException e) {
                Log.d("openPdfReaderApps",e.getMessage());
            }

            // Clears the spinner in case this was reached from the download path.
            progressBar.setVisibility(View.INVISIBLE);

        } else {
            Toast.makeText(kurtkraway_grammer_english_dlshad_poly_12.this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }
    }

    public void startDownload(String downloadURL) {
        DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri downloadUri = Uri.parse(downloadURL);
        DownloadManager.Request request = new DownloadManager.Request(downloadUri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // An existing copy is never downloaded again; it is opened straight away and no request is
        // enqueued.
        if (file_offline.exists()) {
            Toast.makeText(kurtkraway_grammer_english_dlshad_poly_12.this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();

        } else {
            // All four buttons are hidden during the download and stay hidden until onComplete
            // restores them.
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(kurtkraway_grammer_english_dlshad_poly_12.this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
            // Saving to the public Documents folder under the name from file produces the same
            // path that file_offline checks.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, "" + file);

            // The id returned by enqueue is kept so onComplete can ignore completion broadcasts
            // for other downloads.
            downloadId = manager.enqueue(request);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

                // The receiver is registered only after downloadId holds the new id, so a
                // broadcast is never compared against the initial -1.
                registerReceiver(onComplete,
                        new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }

    }

    /**
     * -1 means no download has been queued yet; it is also the default read from a broadcast
     * without an id extra.
     */
    private long downloadId = -1;

    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Example: if this activity queued id 42 and another app's download with id 17
            // finishes, 17 differs from 42 and the broadcast is ignored.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }

            Toast.makeText(context, R.string.finished,
                    Toast.LENGTH_LONG).show();

            // Restores every button hidden by startDownload and then tries to open the file; if it
            // is not on disk, view_offline_method shows the not-exist toast instead.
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
        // The banner is released before the activity is torn down.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
