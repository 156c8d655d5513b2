/*
 * Shows one fixed PDF book and lets the user read it online in a WebView, download it with the
 * system DownloadManager, open a saved copy in an external PDF app, or go to the storage screen.
 * The download URL, the file name and the absolute path derived from that name are fields fixed
 * when the activity is built. startDownload and view_offline_method both check the same
 * file_offline path. The completion receiver matches the saved downloadId, restores the buttons
 * and then calls view_offline_method. The storage_opened flag ties the storage button to
 * onRestart, which shows the hidden buttons again.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_12_zanisty_folder.books.badini;

import android.annotation.SuppressLint;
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

public class kteby_poly_12_zanisty_warzish_badini_activity extends AppCompatActivity  {
WebView webView;
    //Constants
    String ViewURL = "https://drive.google.com/file/d/1EJt-JgKmKH4ViydEhb8zZxkQag2GwATa/view?usp=drivesdk";
    /**
     * Direct-download address for the book; the download button passes it to startDownload, which
     * parses it into the DownloadManager request.
     */
    String downloadURL = "https://drive.google.com/uc?export=download&id=1EJt-JgKmKH4ViydEhb8zZxkQag2GwATa";
    /**
     * Relative File used only as a name. Its string form is both the download destination name
     * inside the public Documents directory and the tail of file_offline, which keeps the
     * downloaded file and the checked path in step.
     */
    File file = new File("\u06a9\u062a\u06ce\u0628\u0627 \u067e\u0647\u200c\u0631\u0648\u0647\u200c\u0631\u062f\u0647\u200c\u064a\u0627 \u0648\u0647\u200c\u0631\u0632\u0634\u0649.pdf");
    String description = "";

    ProgressDialog pDialog;
    Button download_btn, view_btn_online, open_storage, view_current_downloaded_mp3_btn;
    /**
     * Absolute path of the saved book, built once when the field initializer runs. startDownload
     * checks it to skip a second download, and view_offline_method opens it.
     */
    File file_offline =     new File
            (Environment.getExternalStorageDirectory()+"/Documents/" +
                    file);
    private AdView adView;
    private ProgressBar progressBar;
    private final Handler handler = new Handler();

    /**
     * Set by the storage button and read and cleared by onRestart, so the buttons come back only
     * when returning from that screen.
     */
    private boolean storage_opened;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below, or those calls return null.
        setContentView(R.layout.view_download);

        webView =     findViewById(R.id.webView);
        /* fullscreen, without action bar */
        View decorView =getWindow().getDecorView();
        // Hides the status bar; the action bar, if any, is hidden just below.
        int uiOption = View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOption);
        ActionBar actionBar =getActionBar();
        if (actionBar != null)
        {
            actionBar.hide();
        }
        /*END(fullscreen, without action bar) */

        /*
        {Facebook banner ad}
        */ AudienceNetworkAds.initialize(this);
        // The ad SDK is initialised before the banner is built with the placement id from
        // resources and a 50-tall banner size; the banner is added to its container before
        // loading, and onDestroy releases it.
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();
        /* END{Facebook banner ad}*/


        progressBar = findViewById(R.id.progressbar);
        // Stays hidden until a download starts; the completion receiver and view_offline_method
        // hide it again.
        progressBar.setVisibility(View.INVISIBLE);
        download_btn = findViewById(R.id.download_book_btn);
        view_btn_online = findViewById(R.id.view_btn);
        webView = findViewById(R.id.webView);
        open_storage = findViewById(R.id.open_book_storage);

        view_current_downloaded_mp3_btn = findViewById(R.id.view_current_downloaded_mp3_btn);
        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view) {
view_offline_method();
            }
        });

        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // On versions older than KitKat this click does nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    startDownload(downloadURL);
                       }
            }
        });
        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Hides all four buttons while the online page loads; this handler never shows
                // them again.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(kteby_poly_12_zanisty_warzish_badini_activity.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                // JavaScript must be on before loadUrl so that the viewer page's scripts run; the
                // SuppressLint on onCreate covers this call.
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(kteby_poly_12_zanisty_warzish_badini_activity.this);
                webView.loadUrl(ViewURL);
            }
        });

        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hides three buttons and sets the flag before starting the storage screen;
                // onRestart shows them again after the user comes back.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                storage_opened = true;
                Intent intent = new Intent(kteby_poly_12_zanisty_warzish_badini_activity.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });
    } //End-OnCreate

    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart runs when this stopped activity returns to the foreground, for example after
        // the storage screen is closed.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }

    /*
    {viewing books}
    */
    public void view_offline_method()
    {
        File file_offlineForm = new File(String.valueOf(file_offline));
        // FileProvider turns the file path into a content URI under the "goran.app.provider"
        // authority, so that another app can be handed the file without a file path.
        Uri uri = FileProvider.getUriForFile(kteby_poly_12_zanisty_warzish_badini_activity.this,"goran.app.provider",file_offlineForm );
        if (file_offlineForm.exists()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Read permission on the content URI goes with the intent, so the receiving PDF app
            // can open it.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(
                    uri,
                    "application/pdf");


            Log.d("thread, current= ", Thread.currentThread().getName());

            // If no installed app handles application/pdf, the exception is only logged and the
            // user sees nothing.
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Log.d("openPdfReaderApps", e.getMessage());

            }

            progressBar.setVisibility(View.INVISIBLE);


        } // end if

        else {
            // Shown when the book has not been downloaded yet.
            Toast.makeText
                    (kteby_poly_12_zanisty_warzish_badini_activity.this,
                    R.string.pdf_not_exist
                    ,
                    Toast.LENGTH_SHORT)
                    .show(); // File does not exist
        }
    }
    /* END
    {viewing books}
    */


     /*
    {Downloading books}
    */
    public void startDownload(String  url) {
        DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);


        DownloadManager.Request request = new DownloadManager.Request(uri);
        // The system notification stays visible while the download runs and after it has finished.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // If the book is already saved, it is opened straight away and no new request is enqueued.
        if (file_offline.exists()) {
            Toast.makeText(this, R.string._pdf_exist

            , Toast.LENGTH_SHORT).show();

            view_offline_method();

        }
        else
        {
            // All buttons are hidden during the download; the completion receiver shows them
            // again.
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage. setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);

            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            // Bitwise OR of the two flags allows both Wi-Fi and mobile data.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // Saves under the public Documents directory with the same name that file_offline ends
            // in, so view_offline_method finds the finished file.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // enqueue returns the id of this download; the receiver compares it with the id
            // carried in each completion broadcast.
            downloadId = downloadManager.enqueue(request);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT  ) {

                // Listens for every download-complete broadcast; the receiver filters them by id.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));

            }
        }
    }

    /*
     * Receiver notified when the download is complete; opens the downloaded book
     */

    private long downloadId = -1;

    BroadcastReceiver onComplete = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            // Completions of other downloads carry a different id and are ignored.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();
            // Brings back the progress bar's idle state and the four buttons, then opens the new
            // file in a PDF app.
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            view_offline_method();

        }
    };
/*END - {Downloading books}
*/
@Override
public void onBackPressed()
    {
// Back returns to the parent screen, clearing the screens above it, and finishes this one.
Intent i = new Intent(this, kteby_poly_12_zanisty_badini_main_activity.class);
i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
startActivity(i);
finish();
    }

    @Override
    protected void onDestroy() {
        // Releases the banner before the activity is torn down; the null check covers an onCreate
        // that never reached ad creation.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
