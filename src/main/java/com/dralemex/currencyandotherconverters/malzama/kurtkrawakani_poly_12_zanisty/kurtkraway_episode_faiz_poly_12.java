/*
 * Lets the user get one PDF in four ways: view it online in the embedded WebView, download it with
 * the system DownloadManager into the public Documents folder, open a local copy in an external
 * PDF viewer through a FileProvider URI, or switch to a storage-browsing activity. The download
 * button calls startDownload. That method either opens a copy that is already there, or enqueues a
 * request and registers onComplete. onComplete checks the stored downloadId, shows the buttons
 * again and calls view_offline_method. Button visibility is the state these share: actions hide
 * the buttons, and the receiver or onRestart shows them again.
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

public class kurtkraway_episode_faiz_poly_12 extends AppCompatActivity {

    String ViewURL = "https://drive.google.com/file/d/1-Z_9q3zvK61w910JRC4Wmvv5oNKa1EPn/view?usp=drivesdk";
    String downloadURL = "https://drive.google.com/uc?export=download&id=1-Z_9q3zvK61w910JRC4Wmvv5oNKa1EPn";

    /**
     * A bare relative name, with no directory. It serves as the download's file name under
     * Documents and is also appended to file_offline's path, so the file written and the file
     * checked have the same name.
     */
    File file = new File("کورتکراوەی ئیپسۆد - م.دلێر ئەحمەد" + ".pdf");
    String description = "" ;

    /**
     * Concatenating a File into a String uses its path, so this becomes the external storage root,
     * then /Documents/, then the PDF name. startDownload checks it to choose between opening a
     * copy and downloading one.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);

    private AdView adView;
    private final Handler handler = new Handler();
    private ProgressBar progressBar;

    WebView webView;
    ProgressDialog pDialog;
    Button download_btn, view_current_downloaded_mp3_btn;
    Button view_btn_online, open_storage;


    /**
     * Set only when the storage activity is launched, so that onRestart brings the buttons back
     * after returning from that activity and not after other stop/restart cycles.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);

        webView = (WebView) findViewById(R.id.webView);


        // The fullscreen flag hides the status bar for this screen.
        View decorView = getWindow().getDecorView();
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);


        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }


        // banner facebook adversting area.
        AudienceNetworkAds.initialize(this);
        // The banner is built from a string resource and added to its container before loading.
        // onDestroy releases it.
        adView = new AdView(this,getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();
        // banner facebook adversting area.

        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        // Hidden until startDownload enqueues a request. onComplete or view_offline_method hides
        // it again.
        progressBar.setVisibility(View.INVISIBLE);

        download_btn = (Button) findViewById(R.id.download_book_btn);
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
            public void onClick(View view) {
                // On releases older than KitKat this click does nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    startDownload(downloadURL);
                }
            }
        });


        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // All four buttons are hidden so that the WebView is what the user sees while the
                // page loads.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(kurtkraway_episode_faiz_poly_12.this, R.string.please_waite, Toast.LENGTH_SHORT).show();

                // JavaScript is turned on before loadUrl, so the page's scripts can run when it
                // loads.
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(kurtkraway_episode_faiz_poly_12.this);

                webView.loadUrl(ViewURL);
            }
        });

        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                // Marks that the buttons were hidden for the storage activity, so onRestart knows
                // to restore them.
                storage_opened = true;

                Intent intent = new Intent(kurtkraway_episode_faiz_poly_12.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Shows only the three buttons that the storage click hid. That click never hid the
        // downloaded-file button.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }


    public void view_offline_method() {
        // Builds a fresh File from file_offline's path string. Both refer to the same location.
        final File file = new File(String.valueOf(file_offline));
        // FileProvider turns the file path into a content URI under the given authority. The
        // authority and the path must match a provider configuration, or getUriForFile throws.
        Uri path = FileProvider.getUriForFile(kurtkraway_episode_faiz_poly_12.this, "goran.app.provider", file);
        if (file.exists()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The read grant lets the chosen viewer app open the content URI, which it could not
            // read otherwise.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(path, "application/pdf");
            // If no installed app handles application/pdf, the exception is only logged and the
            // user sees nothing.
            Log.d("thread, current= ", Thread.currentThread().getName()); try{ startActivity(intent); } catch (ActivityNotFoundException e) { Log.d("openPdfReaderApps", e.getMessage()); }
            // Clears the spinner, which is still showing when this is reached from onComplete
            // after a download.
            progressBar.setVisibility(View.INVISIBLE);
        }else{

            Toast.makeText(this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }
    }



    /**
     * The caller passes the direct-download address. The view address is used only by the WebView.
     */
    public void startDownload(String downloadURL) {

        DownloadManager manager = (DownloadManager)getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(downloadURL);
        DownloadManager.Request request = new DownloadManager.Request(uri);


        // The system notification stays visible while the download runs and after it finishes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        // If a copy is already on disk, the method opens it instead of downloading it again, and
        // no request is enqueued.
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
            request.setDescription(getString(R.string.description));
            // Either Wi-Fi or mobile data may carry the download.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // enqueue returns the system's id for this request. It is stored so onComplete can
            // ignore completion broadcasts for other downloads.
            downloadId = manager.enqueue(request);

            // opens the PDF once the download manager reports completion
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // The receiver is registered only after enqueue has set downloadId.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }

        }
    }

    /**
     * Holds -1 until a request is enqueued. Because of the registration order, the receiver sees
     * the real id by the time a broadcast arrives.
     */
    private long downloadId = -1;

    BroadcastReceiver onComplete = new BroadcastReceiver(){
        public void onReceive(Context ctxt, Intent intent) {
            // A broadcast whose EXTRA_DOWNLOAD_ID differs from the stored id is ignored. For
            // example, if the stored id is 42, a broadcast carrying 57 returns here.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
            // Undoes the hiding done in startDownload: the spinner is hidden and all four buttons
            // are shown.
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            // Opens the newly written file. If it is not there, a not-found toast is shown.
            view_offline_method();
        }
    };

    @Override
    protected void onDestroy() {
        // Releases the banner before the activity is torn down.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
