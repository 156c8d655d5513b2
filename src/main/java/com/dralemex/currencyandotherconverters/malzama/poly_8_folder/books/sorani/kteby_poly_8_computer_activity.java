/*
 * Lets the user read one fixed PDF book online in the WebView, fetch it once with DownloadManager
 * into the public Documents folder, open the saved file in an external PDF app, or switch to the
 * storage screen. startDownload queues the request and registers onComplete; that receiver's
 * broadcast brings the buttons back and calls view_offline_method. The fields downloadId and
 * storage_opened carry state from the click handlers to onComplete and onRestart, while the four
 * buttons are hidden and shown together around each action.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_8_folder.books.sorani;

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

public class kteby_poly_8_computer_activity extends AppCompatActivity {
    /**
     * These four buttons are hidden together when an action starts and shown again by onComplete
     * or, for three of them, by onRestart.
     */
    Button download_btn, view_btn_online, open_storage, view_current_downloaded_mp3_btn;
    WebView webView;

    String ViewURL;
    String downloadURL;

    private ProgressBar progressBar;

    ProgressDialog pDialog;

    //facebook banner, Facebook ads
    private AdView adView;

    /**
     * Only a file name; as a relative File its toString is that name, used both for the download
     * destination and for file_offline.
     */
    File file = new File("کتێبی کۆمپیتەر پۆلی 8.pdf");
    /**
     * Full path in the Documents folder of external storage, matching where the download is
     * written, so exists() here means the book was saved before.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);

    private final Handler handler = new Handler();

    /**
     * Holds the id from enqueue; -1 until a download has been queued.
     */
    private long downloadId = -1;

//down
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctxt, Intent intent) {
            // The completion broadcast covers every download on the device, so a non-matching id
            // returns early; for example, stored id 7 ignores a broadcast for id 8.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            // Opens the newly saved file right away; if it is missing, view_offline_method shows a
            // toast instead.
            view_offline_method();
        }
    };
    /**
     * Marks that the storage screen was opened, so onRestart restores the buttons only after that
     * return.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);

        ViewURL = "https://drive.google.com/file/d/1AapsH6tcEdjHAugm2_9wAdJddOUQ8ai3/view?usp=sharing";
        downloadURL = "https://drive.google.com/uc?export=download&id=1AapsH6tcEdjHAugm2_9wAdJddOUQ8ai3" ;

        webView = findViewById(R.id.webView);

        //full screen
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        // The framework action bar may be null under an AppCompat theme, so it is checked before
        // hiding.
        if (getActionBar() != null) {
            getActionBar().hide();
        }

        //facebook banner

        AudienceNetworkAds.initialize(this);
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();
        //end

        //for download
        progressBar = findViewById(R.id.progressbar);
        progressBar.setVisibility(View.INVISIBLE);


        download_btn = findViewById(R.id.download_book_btn);
        view_btn_online = findViewById(R.id.view_btn);
        webView = findViewById(R.id.webView);
         open_storage = findViewById(R.id.open_book_storage);

        view_current_downloaded_mp3_btn = findViewById(R.id.view_current_downloaded_mp3_btn);
        view_current_downloaded_mp3_btn.setOnClickListener(v -> view_offline_method());

//================================= start download button section
        //to download this is code is triggering button Download with required methods
        download_btn.setOnClickListener(v -> {
            // startDownload relies on Environment.DIRECTORY_DOCUMENTS, available from API 19
            // (KitKat); below that, the click has no effect.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                startDownload(downloadURL);
            }
        });

        //to view online=============================================
        view_btn_online.setOnClickListener(v -> {
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_SHORT).show();

            download_btn.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);

            // JavaScript is enabled only when online reading is requested, and it stays enabled on
            // this WebView afterwards.
            webView.getSettings().setJavaScriptEnabled(true);
            pDialog = new ProgressDialog(this);
            //start open link
            webView.loadUrl(ViewURL);
        });
//end

        //clicked button open_storage ======================== instant
        open_storage.setOnClickListener(v -> {
            download_btn.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            // onRestart reads this flag; the downloaded-file button is not hidden here, so
            // onRestart leaves it alone.
            storage_opened = true;
            Intent open_storage_intent = new Intent(kteby_poly_8_computer_activity.this, Sd__card_mp3__Activity.class);
            startActivity(open_storage_intent);
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Returns from the PDF app also trigger onRestart; clearing the flag makes the restore run
        // once per trip to the storage screen.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }

//====================================================================end on create method======================================================

//======================================================================================view_offline_method=================
    public void view_offline_method() {
        Uri uri_offline;
        File file_Str2 = new File(file_offline + "");
        // The content URI lets the external viewer read the file; the authority must match a
        // manifest-declared FileProvider whose paths cover this file, or getUriForFile throws
        // IllegalArgumentException.
        uri_offline = FileProvider.getUriForFile(this, "goran.app.provider", file_Str2);
        if (file_Str2.exists()) {
            Intent readfileintent = new Intent(Intent.ACTION_VIEW);
            // Without this grant, the receiving app has no permission on the provider URI.
            readfileintent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            readfileintent.setDataAndType(uri_offline, "application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName());
            try {
                startActivity(readfileintent);
            } catch (ActivityNotFoundException e) {
                // With no PDF app installed, the failure is only logged and nothing appears to the
                // user.
                Log.d("openPdfReaderApps", e.getMessage());
            }
            // onComplete calls this method while the progress bar is visible, so it is hidden here
            // too.
            progressBar.setVisibility(View.INVISIBLE);
        } else {
            Toast.makeText(this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();

        }
    }

//=====================================================================start download ===========================================
    public void startDownload(String u) {

        DownloadManager mgr = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);

        Uri downloadUri = Uri.parse(u);
        DownloadManager.Request req = new DownloadManager.Request(downloadUri);

        //show download notification ====================================================
        req.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        // If the saved copy exists, the prepared request is dropped and the file opens; otherwise
        // the UI switches to download mode and the request is queued.
        if(file_offline.exists()) {
            Toast.makeText(this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();

        }else{
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);

            progressBar.setVisibility(View.VISIBLE);

            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();

            req.setDescription(getString(R.string.description));

            // Either mobile data or Wi-Fi may carry the download.
            req.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);

            // Uses the same name as file_offline so later existence checks and the viewer find
            // this download.
            req.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // The id is stored immediately, before the receiver is registered, because enqueue
            // returns before the transfer completes.
            downloadId = mgr.enqueue(req);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // Registered only after a real enqueue, behind the same KitKat check as the click
                // handler.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }
//end
    //go back to the books list
    @Override
    public void onBackPressed() {
        // Back returns to the parent screen, clearing the screens above it, and finishes this one.
        Intent back_intent = new Intent(this, poly_8_ktebakan_sorani_activity.class);
        back_intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(back_intent);
        finish();
    }

        @Override
        protected void onDestroy() {
            // The null check guards against an onCreate that stopped before the banner existed;
            // the banner is released before super.onDestroy.
            if (adView != null) {
                adView.destroy();
            }
            super.onDestroy();
        }
}
