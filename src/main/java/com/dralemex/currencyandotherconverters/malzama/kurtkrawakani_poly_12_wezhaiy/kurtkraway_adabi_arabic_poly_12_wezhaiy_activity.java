/*
 * A screen for a single PDF that offers four actions: view it online in the embedded WebView,
 * download it with the system DownloadManager into the public Documents folder, open the local
 * copy, or browse stored files in another screen. The local path in file_offline and the download
 * destination are built from the same bare file name, so a finished download lands where
 * view_offline_method looks for it. downloadId links startDownload to the onComplete receiver,
 * which reacts only to that download, restores the buttons and opens the file. storage_opened
 * links the storage button to onRestart.
 */
package com.dralemex.currencyandotherconverters.malzama.kurtkrawakani_poly_12_wezhaiy;

import android.annotation.TargetApi;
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

public class kurtkraway_adabi_arabic_poly_12_wezhaiy_activity extends AppCompatActivity {
    Button download_btn, view_btn_online, open_storage;

    Button view_current_downloaded_mp3_btn;

    /**
     * -1 means nothing has been enqueued yet. startDownload replaces it with the id returned by
     * enqueue, and the receiver ignores completions that carry any other id.
     */
    private long downloadId = -1;

    BroadcastReceiver onComplete;

    private final Handler handler = new Handler();
    private ProgressBar progressBar;
    WebView webView;
    private AdView adView;


    String ViewURL = "https://drive.google.com/file/d/1zsbb-jF0WTo6W8jPY_CqoVgeDzyIjFCW/view?usp=sharing";

    String downloadURL = "https://drive.google.com/uc?export=download&id=1zsbb-jF0WTo6W8jPY_CqoVgeDzyIjFCW";

    /**
     * Holds only a file name with no folder. Its toString gives that name, which is reused both as
     * the download subpath and inside file_offline.
     */
    File file = new File("کورتکراوەی ئەدەبی عەرەبی - پۆلی 12.pdf");

    ProgressDialog pDialog;
    String description = "";

    /**
     * Points to Documents under the external storage root, the same folder as
     * Environment.DIRECTORY_DOCUMENTS used for the download destination, so both refer to one
     * file.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);


    /**
     * Set when the storage screen is launched, so that onRestart restores only the buttons that
     * click hid.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);
        webView = (WebView) findViewById(R.id.webView);
        // Hide the status bar

        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        // The Audience Network SDK is initialised before the banner AdView is created and loaded.
        AudienceNetworkAds.initialize(this);
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();


        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        progressBar.setVisibility(View.INVISIBLE);
        download_btn = (Button) findViewById(R.id.download_book_btn);
        view_btn_online = (Button) findViewById(R.id.view_btn);
        webView = (WebView) findViewById(R.id.webView);
        open_storage = (Button) findViewById(R.id.open_book_storage);
        view_current_downloaded_mp3_btn = findViewById(R.id.view_current_downloaded_mp3_btn);
        /*-----------------------Open Book when it's exist in storage-----------------------*/
        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view_offline_method();
            }
        });
        /*-----------------------Download Method-----------------------*/
        download_btn.setOnClickListener(new View.OnClickListener() {
            @TargetApi(Build.VERSION_CODES.KITKAT)
            @Override
            public void onClick(View v) {
                // Below KitKat the tap does nothing, which matches the @TargetApi level declared
                // on startDownload.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    startDownload(downloadURL);
                }
            }
        });


        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All four buttons are hidden. onRestart does not bring them back after online
                // viewing, because storage_opened stays false on this path.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                final Toast toast = Toast.makeText(kurtkraway_adabi_arabic_poly_12_wezhaiy_activity.this, R.string.please_waite, Toast.LENGTH_SHORT);
                toast.show();
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(kurtkraway_adabi_arabic_poly_12_wezhaiy_activity.this);
                webView.loadUrl(ViewURL);
            }
        });

        /*-----------------------Intent to the MP3 Storage same as the Another Activity-----------------------*/

        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only three buttons are hidden here; the button that opens the local copy stays
                // visible.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                storage_opened = true;
                // The three hidden buttons are shown again by onRestart when the user returns here.
                Intent sd_card_mp3_activity = new Intent(kurtkraway_adabi_arabic_poly_12_wezhaiy_activity.this, Sd__card_mp3__Activity.class);
                startActivity(sd_card_mp3_activity);
            }
        });

        // Registered only after a download is enqueued. It compares the download id in the
        // intent before opening the local file.
        onComplete = new BroadcastReceiver() {

            @Override
            public void onReceive(Context ctxt, Intent intent) {
                // DownloadManager broadcasts a completion for every download. A missing id extra
                // reads as -1, and any id other than the one stored by startDownload is ignored.
                if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                    return;
                }
                final Toast toast = Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG);
                toast.show();
                // Restores all four buttons that startDownload hid and hides the progress bar. The
                // broadcast also fires when a download fails; in that case view_offline_method
                // finds no file and shows its not-found message.
                progressBar.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.VISIBLE);
                open_storage.setVisibility(View.VISIBLE);
                download_btn.setVisibility(View.VISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
                view_offline_method();
            }
        };
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }

    /*-----------------------View Book When We Clicked View Book-----------------------*/
    public void view_offline_method() {

        // Builds a fresh File from file_offline's path. The content URI is requested before the
        // existence check, and getUriForFile needs the given authority to match a provider the app
        // declares, with a path entry that covers this folder.
        File file = new File(String.valueOf(file_offline));
        Uri uri = FileProvider.getUriForFile(kurtkraway_adabi_arabic_poly_12_wezhaiy_activity.this, "goran.app.provider", file);
        if (file.exists()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Lets the receiving viewer read the content URI, which it could not otherwise open.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(uri, "application/pdf");

            Log.d("thread, current= ", Thread.currentThread().getName());

            // If no installed app can show a PDF, the failure is only logged and the user sees no
            // message.
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Log.d("openPdfReaderApps", e.getMessage());
            }
            progressBar.setVisibility(View.INVISIBLE);
        } else {
            final Toast toast = Toast.makeText(this, R.string.pdf_not_exist, Toast.LENGTH_SHORT);
            toast.show();
        }
    }

    /*-----------------------Download Book from linked URL-----------------------*/

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void startDownload(String URL) {

        // The request is built before the existence check but is enqueued only in the else branch.
        DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Uri Download_Uri = Uri.parse(URL);
        DownloadManager.Request request = new DownloadManager.Request(Download_Uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);

        // An existing local copy is opened instead of being downloaded again. For example, a
        // second tap after a finished download goes straight to the viewer.
        if (file_offline.exists()) {
            final Toast toast = Toast.makeText(this, R.string._pdf_exist, Toast.LENGTH_SHORT);
            toast.show();
            view_offline_method();
        } else {

            // Every action is hidden while the download runs; onComplete shows them again when
            // this download's completion arrives.
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
        /*Set the description shown in the download notification*/
            request.setDescription(getString(R.string.description));
            //Restrict the types of networks over which this download may proceed.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
/*Save the downloaded file in the public Documents directory*/
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // Stored so that onComplete can tell this download's completion broadcast apart from
            // those of other downloads.
            downloadId = downloadManager.enqueue(request);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back returns to the parent screen, clearing the screens above it, and finishes this one.
        startActivity(new Intent(this, kurtkrawakan_poly_12_wezhaiy_Main_activity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        finish();

    }


    @Override
    protected void onDestroy() {
        // Releases the banner ad before the activity's own teardown in super.onDestroy.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
