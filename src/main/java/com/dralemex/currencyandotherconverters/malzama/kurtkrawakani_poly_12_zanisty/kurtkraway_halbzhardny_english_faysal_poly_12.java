/*
 * Presents a single PDF three ways: its preview page in the web view, a download to the public
 * Documents folder through the system download manager, or a saved copy handed to a PDF viewer
 * app. Clicks on the layout's buttons start each path; buttons are hidden while a path runs and
 * shown again by onComplete or onRestart. The same file name feeds both the download destination
 * and file_offline, so startDownload and view_offline_method check for exactly the file being
 * downloaded. downloadId connects the enqueued request to the completion broadcast onComplete
 * handles.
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

public class kurtkraway_halbzhardny_english_faysal_poly_12 extends AppCompatActivity
{
    private AdView adView;
    Button view_btn_online,view_current_downloaded_mp3_btn, download_btn,open_storage;
    WebView webView;
    /**
     * The preview URL is for the web view, and the direct-download URL for the same file id is
     * what the download manager receives.
     */
    String ViewURL ="https://drive.google.com/file/d/1qBXET9FlffJpnoT0_Fdw4T9wJwIZ0zWN/view?usp=drivesdk";
    String downloadURL ="https://drive.google.com/uc?export=download&id=1qBXET9FlffJpnoT0_Fdw4T9wJwIZ0zWN";
    /**
     * This relative File serves only as a name: String.valueOf and concatenation both turn it into
     * that bare name.
     */
    File file = new File("کورتکراوە و هەڵبژاردنی ئینگلیزی م.نموونەی سێیەم.pdf");
    ProgressDialog pDialog;
    String description ="";
    /**
     * Root of external storage, then /Documents/, then the name above, which equals
     * startDownload's destination. Keep the two in step or the existence checks will look in the
     * wrong place.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/"+ file);
    private final Handler handler = new Handler();
    private ProgressBar progressBar;

    /**
     * True only between launching the storage screen and the next onRestart, so other restarts do
     * not touch the buttons.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);

        webView = findViewById(R.id.webView);


        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar = getActionBar();
        if (actionBar != null){
            actionBar.hide();
        }
        // Facebook banner
        AudienceNetworkAds.initialize(this);
        // Initialisation of the ads SDK comes before creating the banner, and the banner joins its
        // container before loading so the ad can appear there.
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();

        //progress bar
        progressBar = findViewById(R.id.progressbar);
        progressBar.setVisibility(View.INVISIBLE);


        download_btn = (Button) findViewById(R.id.download_book_btn);
        view_btn_online = (Button) findViewById(R.id.view_btn);
        webView = (WebView) findViewById(R.id.webView);
        open_storage = (Button)findViewById(R.id.open_book_storage);
        view_current_downloaded_mp3_btn = (Button) findViewById(R.id.view_current_downloaded_mp3_btn);
        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view_offline_method();
            }
        });


        download_btn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The download is started only inside this check, so below KitKat the button does
                // nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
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
                // The preview path hides all four buttons and has no step that shows them again,
                // so the web view keeps the screen.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(kurtkraway_halbzhardny_english_faysal_poly_12.this, R.string.please_waite, Toast.LENGTH_SHORT).show();


                webView.getSettings().setJavaScriptEnabled(true);
                // Create Object of Dialog class
                pDialog = new ProgressDialog(kurtkraway_halbzhardny_english_faysal_poly_12.this);


                webView.loadUrl(ViewURL);
            }
        });
        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The mp3 button stays visible, matching onRestart, which brings back only these
                // three.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                storage_opened = true;
                Intent intent = new Intent(kurtkraway_halbzhardny_english_faysal_poly_12.this,Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });


    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The flag is reset right away, so a later restart from some other screen leaves the
        // buttons as they are.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }


    public void view_offline_method()
    {
        File pdfFile_name = new File(this.file_offline + "");
        // Makes a content URI through the FileProvider with this authority. FileProvider throws if
        // the path is outside the directories that provider is set up to share.
        Uri path = FileProvider.getUriForFile(kurtkraway_halbzhardny_english_faysal_poly_12.this, "goran.app.provider", pdfFile_name);
        if (pdfFile_name.exists())
        {
            Intent objIntent = new Intent(Intent.ACTION_VIEW);
            // The viewer app can only read the content URI because of this grant flag.
            objIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            objIntent.setDataAndType(path, "application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName());
            try {
                startActivity(objIntent);
            } catch (ActivityNotFoundException e) {
                Log.d("openPdfReaderApps", e.getMessage());
            }
            progressBar.setVisibility(View.INVISIBLE);
        }

        else
            {
            Toast.makeText(kurtkraway_halbzhardny_english_faysal_poly_12.this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();

        }

    }



    /*
          Downloading file using URL of file
      */
    public void startDownload(String url)
    {
        DownloadManager dm = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);



        // When the copy is already on disk, nothing is enqueued; the exists toast shows, the file
        // opens at once, and the buttons keep their state.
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
            Toast.makeText(kurtkraway_halbzhardny_english_faysal_poly_12.this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));

            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI
                    | DownloadManager.Request.NETWORK_MOBILE);

            // Using file's name here puts the download exactly at file_offline.
            request.setDestinationInExternalPublicDir
                    (Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // The returned id is kept for onComplete to match against each completion broadcast.
            downloadId = dm.enqueue(request);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            {
                // Ignores every completed download except the one just enqueued.
                registerReceiver(onComplete,new IntentFilter
                        (DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }

    }

    /**
     * Begins at -1, also the default onReceive passes to getLongExtra; it is set by enqueue before
     * the receiver is registered.
     */
    private long downloadId = -1;

    /**
     * The download id is checked, so this download's completion broadcast opens the saved copy if
     * it exists, or shows the not-exist toast.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // An intent without the id extra reads as -1 and is rejected, since downloadId already
            // holds the enqueued id.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(context, R.string.finished,
                    Toast.LENGTH_LONG).show();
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
        // The banner is destroyed before the activity's own teardown.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
