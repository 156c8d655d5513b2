/*
 * Shows one PDF document in three ways: online in the embedded WebView, as a download into the
 * public Documents folder through the system DownloadManager, or opened from that folder in an
 * external PDF viewer. The download destination and file_offline use the same file name, so the
 * existence checks look at the place the download writes to. The buttons are hidden while the
 * online view or a download runs. The completion receiver restores them and then opens the
 * finished file. A banner ad is created in onCreate and released in onDestroy, and back returns to
 * the parent screen.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_12_wezhaiy_folder.malzamakan;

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

public class malzamay_dangakan_abdulxaliq_poly_12_wezhaiy extends AppCompatActivity {

    private AdView adView;
    WebView webView;
    private ProgressBar progressBar;
    Button download_btn;
    ProgressDialog pDialog;
    /**
     * ViewURL is the page loaded into the WebView, while downloadURL is what DownloadManager
     * fetches for the same document id, so change both together.
     */
    String ViewURL = "https://drive.google.com/file/d/1_hcoCeeReZLBz60o86D46jdr9rRKBJMv/view?usp=drivesdk";
    String downloadURL = "https://drive.google.com/uc?export=download&id=1_hcoCeeReZLBz60o86D46jdr9rRKBJMv";
    /**
     * Only this relative File's name is used: it is appended to the Documents path below and given
     * to DownloadManager as the destination name, keeping the two in step.
     */
    File file = new File("مەلزەمەی ئینگلیزی دەنگەکان ژیار نەوزاد بۆ پۆلی ١٢یی وێژەیی.pdf");
    String description = "";
    /**
     * Resolved once when the activity is constructed: a storage root of /storage/emulated/0 gives
     * /storage/emulated/0/Documents/ plus the file name, the same place
     * setDestinationInExternalPublicDir(DIRECTORY_DOCUMENTS, name) writes to.
     */
    File file_offline =new File(Environment.getExternalStorageDirectory()+"/Documents/"+file);

    Button view_btn_online,open_storage,view_current_downloaded_mp3_btn;
    private final Handler handler = new Handler();

    /**
     * Set when the storage screen is opened and cleared in onRestart, so only a return from that
     * screen brings the buttons back.
     */
    private boolean storage_opened;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);

        webView = (WebView) findViewById(R.id.webView);

        // Hides the status bar; the framework action bar is hidden only when getActionBar returns
        // one, since it is null under themes without it.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar = getActionBar();
        if (actionBar != null)
            actionBar.hide();


        //-------------------------------------------------- facebook banner
        AudienceNetworkAds.initialize(this);
        //Banner
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        // Find the Ad Container
        FrameLayout adContainer = findViewById(R.id.ad_view_container);
        // Add the ad view to our custom layout
        adContainer.addView(adView);
        // The ad SDK is initialized before the AdView is built and added to its container; loadAd
        // then fills it asynchronously.
        adView.loadAd();


        progressBar = findViewById(R.id.progressbar);
        // Stays hidden until startDownload queues a file; the completion receiver or
        // view_offline_method hides it again.
        progressBar.setVisibility(View.INVISIBLE);

        download_btn=findViewById(R.id.download_book_btn);
        view_btn_online=findViewById(R.id.view_btn);

        webView = findViewById(R.id.webView);

        open_storage=findViewById(R.id.open_book_storage);

        view_current_downloaded_mp3_btn=findViewById(R.id.view_current_downloaded_mp3_btn);
        // Opens an already downloaded copy without any network access; when the file is absent the
        // user only gets the not-exist toast.
        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view_offline_method();
            }
        });

        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Below API 19 the click does nothing, so no download is started there.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    startDownload(downloadURL);
                        }
                    }

        });
        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                // All four buttons are hidden before the online view loads into the WebView with
                // JavaScript enabled.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(malzamay_dangakan_abdulxaliq_poly_12_wezhaiy.this,R.string.please_waite,Toast.LENGTH_SHORT).show();

                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(malzamay_dangakan_abdulxaliq_poly_12_wezhaiy.this);

                webView.loadUrl(ViewURL); } });

        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                // Only these three buttons are hidden, matching the three that onRestart makes
                // visible again.
                storage_opened = true;

                Intent intent=new Intent(malzamay_dangakan_abdulxaliq_poly_12_wezhaiy.this, Sd__card_mp3__Activity.class);
                startActivity(intent);

            }
        });

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart runs when the activity comes back from the stopped state, for example after
        // back from the storage screen; the flag limits the restore to that case.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }


    public void view_offline_method()
    {

        // The content URI comes from the FileProvider with this authority, which must be declared
        // for the app and cover the Documents path, or getUriForFile throws; it is built before
        // the existence check.
        Uri path = FileProvider.getUriForFile(malzamay_dangakan_abdulxaliq_poly_12_wezhaiy.this, "goran.app.provider", file_offline);

        File pdfFile = new File(String.valueOf(file_offline));

        if (pdfFile.exists())

        {

            Intent pdfIntent = new Intent(Intent.ACTION_VIEW);
            // The read grant lets the receiving viewer app open the content URI without needing
            // storage access of its own.
            pdfIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            pdfIntent.setDataAndType(
                    path, "application/pdf");
            Log.d("thread, current= " , Thread.currentThread().getName());
            try
            {
                startActivity(pdfIntent);
            }
            catch(ActivityNotFoundException e)
            {
                // With no app able to show a PDF, the exception is only logged and the screen
                // stays as it was.
                Log.d("openPdfReaderApps",e.getMessage());
            }
            // Hides the spinner in case this call follows a finished download.
            progressBar.setVisibility(View.INVISIBLE);

        }
        else
        {
            Toast.makeText(malzamay_dangakan_abdulxaliq_poly_12_wezhaiy.this,R.string.pdf_not_exist,Toast.LENGTH_SHORT).show();
        }


    }

    /**
     * Either opens the existing local copy or queues a new download; an existing file returns
     * before anything is enqueued, so tapping again after a download just reopens the file.
     */
    public void startDownload(String url) {

        DownloadManager manager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);

        if (file_offline.exists())
        {
            Toast.makeText(this,R.string._pdf_exist,Toast.LENGTH_SHORT).show();
            view_offline_method();

        }else {
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);


            Toast.makeText(malzamay_dangakan_abdulxaliq_poly_12_wezhaiy.this,R.string.please_waite,Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            // Both Wi-Fi and mobile data are allowed; prefixing an empty string turns the File
            // into its name for the destination.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS,""+file);
            // Stored before the receiver is registered, so onComplete already has this id when a
            // completion broadcast arrives.
            downloadId = manager.enqueue(request);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // Registered once per queued download. The receiver reacts only to that
                // download's ACTION_DOWNLOAD_COMPLETE broadcast; it reads the download id in the
                // intent.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }

        }
    }

    /**
     * Stays -1 until a download is queued; as an instance field it is readable from the methods
     * above its declaration.
     */
    private long downloadId = -1;

    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctxt, Intent intent) {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }

            // Reverses what startDownload did to the UI: the spinner is hidden and all four
            // buttons come back, then the file is opened through the same existence check as the
            // offline button.
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);

            view_offline_method();

        }
    };


    /**
     * Back returns to the parent screen, clearing the screens above it, and finishes this one.
     */
    @Override
    public void onBackPressed() {
        Intent intent=new Intent(malzamay_dangakan_abdulxaliq_poly_12_wezhaiy.this,poly_12_wezhaiy_malzamakan_activity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        // The ad is released before the activity is torn down; the null check covers a destroy
        // that comes before onCreate assigned it.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
