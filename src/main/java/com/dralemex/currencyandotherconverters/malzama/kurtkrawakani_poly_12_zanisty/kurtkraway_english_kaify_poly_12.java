/*
 * Presents a single PDF with four actions: view it online in the embedded WebView, fetch it into
 * the public Documents folder via DownloadManager, open the local copy in a PDF app, or open
 * Sd__card_mp3__Activity. The download path goes from startDownload through the onComplete
 * receiver into view_offline_method, and the offline button calls that same method. Buttons
 * disappear while a download or online view is in progress. They reappear once the download
 * finishes or, guarded by storage_opened, when the user comes back from the storage screen.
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

public class kurtkraway_english_kaify_poly_12 extends AppCompatActivity
{
    Button download_btn;
    Button view_btn_online;
    WebView webView;
    Button open_storage;
    String ViewURL = "https://drive.google.com/file/d/EXAMPLE_FILE_ID_2/view?usp=drivesdk";
    String downloadURL = "https://drive.google.com/uc?export=download&id=EXAMPLE_FILE_ID_2";
    /**
     * A file name without a directory, used both as the DownloadManager destination name and as
     * the end of file_offline so the two paths agree.
     */
    File file = new File("کورتکراوەی ئینگلیزی - م.سۆران جەمال.pdf");
    ProgressDialog pDialog;
    String description = "";
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    private final Handler handler = new Handler();
    private ProgressBar progressBar;
    private AdView adView;
    Button view_current_downloaded_mp3_btn;
    /**
     * True only between launching the storage screen and the next onRestart, which uses it to
     * decide whether to restore the buttons.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);
        webView = (WebView) findViewById(R.id.webView);
        View decorView = getWindow().getDecorView();
        // Hides the status bar, and the framework action bar is hidden when present.
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar = getActionBar();
        if (actionBar != null)
        {
            actionBar.hide();
        }
        // facebook ads +
        AudienceNetworkAds.initialize(this);
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();

        progressBar=(ProgressBar)findViewById(R.id.progressbar);
        // Kept hidden except while a download is in progress.
        progressBar.setVisibility(View.INVISIBLE);

        download_btn=(Button)findViewById(R.id.download_book_btn);
        view_btn_online=(Button)findViewById(R.id.view_btn);
        webView = (WebView) findViewById(R.id.webView);
        open_storage=(Button)findViewById(R.id.open_book_storage);
        view_current_downloaded_mp3_btn=(Button)findViewById(R.id.view_current_downloaded_mp3_btn);

        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
               view_offline_method();
            }
        });
        download_btn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                // On API levels below KitKat a tap has no effect.
                if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT)
                {
                    startDownload(downloadURL);
                }
            }
        });

        view_btn_online.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The four buttons are hidden before the page loads, and this listener never shows
                // them again.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(kurtkraway_english_kaify_poly_12.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                // JavaScript is switched on before loadUrl so it takes effect for this page.
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(kurtkraway_english_kaify_poly_12.this);
                webView.loadUrl(ViewURL);
            }
        });
        open_storage.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The offline-open button is left untouched, and the other three are hidden. The
                // flag set here tells onRestart to bring them back after the storage screen
                // closes.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                storage_opened = true;
                Intent intent= new Intent(kurtkraway_english_kaify_poly_12.this, Sd__card_mp3__Activity.class);
                startActivity(intent);

            }
        });
        }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart fires after any return to this activity, including from a PDF app. Checking
        // and clearing the flag restores the buttons only once, and only after the storage screen.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Opens the local copy in an app that accepts application/pdf. It is reached from the offline
     * button, from startDownload when the file exists, and from onComplete.
     */
    public void view_offline_method()
    {
        File pdfFile = new File(String.valueOf(file_offline));
        // The FileProvider URI is created before the exists check. The read-permission flag below
        // lets the receiving app read the file through it.
        Uri path = FileProvider.getUriForFile(this,"goran.app.provider", pdfFile);
        if(pdfFile.exists())
        {
            Intent pdfIntent = new Intent(Intent.ACTION_VIEW);
            pdfIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            pdfIntent.setDataAndType(path, "application/pdf");
            Log.d("thread, current= ",Thread.currentThread().getName());
            try
            {
                startActivity(pdfIntent);
            }
            catch (ActivityNotFoundException e)
            {
                Log.d("openPdfReaderApps", e.getMessage());
            }
            // Clears the progress bar shown by startDownload.
            progressBar.setVisibility(View.INVISIBLE);
        }
        else
        {
            Toast.makeText(this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Holds -1 until enqueue returns an ID, and onComplete matches broadcasts against this value.
     */
    private long downloadId = -1;

    /**
     * Reacts only to this screen's download-complete broadcast, since the download ID is checked,
     * and then tries to open the file.
     */
    BroadcastReceiver onComplete =new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            // A matching broadcast hides the progress bar, shows all four buttons and tries to
            // open the file. view_offline_method shows the not-found toast if nothing was written.
            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            view_offline_method();
        }
    };

    /**
     * Enqueues a download of uri into the public Documents folder. If file_offline already exists,
     * it opens that copy instead and enqueues nothing.
     */
    public void startDownload(String uri)
    {
        DownloadManager downloadManager=(DownloadManager)getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri1 = Uri.parse(uri);
        DownloadManager.Request request = new DownloadManager.Request(uri1);
        // The download notification is shown while running and kept after completion.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        if (file_offline.exists())
        {
            Toast.makeText(this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();
        }
        else
        {
             view_btn_online.setVisibility(View.INVISIBLE);
             open_storage.setVisibility(View.INVISIBLE);
             download_btn.setVisibility(View.INVISIBLE);
             view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);


            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            // Wi-Fi and mobile networks are both allowed.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // The ID is saved before registering the receiver, so onComplete can tell this
            // download apart.
            downloadId = downloadManager.enqueue(request);
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            {
                // This filter receives every download's completion broadcast, and onComplete's ID
                // check discards the rest.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }

    }

    @Override
    protected void onDestroy() {
        // Releases the banner before the activity is destroyed.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
