/*
 * Offers one PDF book in three ways: viewing it online in a WebView, downloading it once through
 * the system DownloadManager, or opening a copy already saved in the public Documents folder. The
 * download button calls startDownload only on API 19 and above. startDownload opens an existing
 * copy through view_offline_method, or hides the buttons, shows the progress bar and queues a
 * download whose id it stores in downloadId. The onComplete receiver accepts only that id,
 * restores the buttons and opens the file. The same file name drives both the download destination
 * and the existence check. A banner ad is loaded at creation and destroyed with the screen.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_11_zanisty_folder.books.sorani;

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

public class kteby_poly_11_arabic_season_1_activity extends AppCompatActivity {

    String ViewURL="https://drive.google.com/file/d/11SoyQZIIfdy2DTAcmqoIKaE3NTmpCnyV/view?usp=drivesdk";
    String downloadURL="https://gdurl.com/o3Tw/download";
    Button download_btn,view_btn_online,open_storage,view_current_downloaded_mp3_btn;
    File file=new File("\u06a9\u062a\u06ce\u0628\u06cc \u0639\u06d5\u0631\u06d5\u0628\u06cc  \u067e\u06c6\u0644\u06cc \u0661\u0661 \u062c\u0632\u0621 \u0627\u0644\u0627\u0648\u0644.pdf");
    String description ="";
    /**
     * Local path checked before downloading and before opening: the external storage root, then
     * Documents, then the file name. startDownload writes to the public Documents directory with
     * the same name, so a finished download makes exists() true here.
     */
    File file_offline=new File(Environment.getExternalStorageDirectory()+"/Documents/"+file);
    ProgressDialog pDialog;
    WebView webView;
    private ProgressBar progressBar;
    private final Handler handler = new Handler();
    private AdView adView;

    /**
     * True only between launching the storage screen and the next onRestart, which uses it to show
     * the hidden buttons again and then clears it.
     */
    private boolean storage_opened;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.view_download);
        webView=findViewById(R.id.webView);
        //full screen
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);    ActionBar actionBar = getActionBar();
        // The action bar is hidden only if the window has one; a null result is skipped.
        if (actionBar != null)
        {
            actionBar.hide();
        }

        //facebook audience network banner
        AudienceNetworkAds.initialize(this);
        // The banner is created, placed in its container and loaded. onDestroy destroys it when it
        // is not null.
        adView = new AdView(this                               //A  context  to  create  an  AdView
                , getString(R.string.facebook_banner) // Placement  ID
                , AdSize.BANNER_HEIGHT_50);

        FrameLayout adContainer = findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();

        //progressbar shown while the pdf downloads
        progressBar = findViewById(R.id.progressbar);
        // Hidden until startDownload queues a download. The receiver or view_offline_method hides
        // it again.
        progressBar.setVisibility(View.INVISIBLE);
        download_btn=findViewById(R.id.download_book_btn);
        view_btn_online=findViewById(R.id.view_btn);
        webView=findViewById(R.id.webView);
        open_storage=findViewById(R.id.open_book_storage);
        view_current_downloaded_mp3_btn=findViewById(R.id.view_current_downloaded_mp3_btn);

        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Opens the saved PDF, or shows the not-found toast when no local copy exists.
                view_offline_method();
            }
        });

        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Below API 19 a tap does nothing at all, because startDownload is never called.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                {
                    startDownload(downloadURL);
                }
            }
        });
        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Online viewing uses no local file. All four buttons are hidden, and the view URL
                // is loaded into the WebView with JavaScript enabled.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(kteby_poly_11_arabic_season_1_activity.this,R.string.please_waite,Toast.LENGTH_SHORT).show();
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(kteby_poly_11_arabic_season_1_activity.this);
                webView.loadUrl(ViewURL);

            }
        });
        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override

            public void onClick(View view) {

                // The fourth button stays visible here. onRestart brings back only these three.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                storage_opened = true;
                Intent goToNextActivity=new Intent(kteby_poly_11_arabic_season_1_activity.this, Sd__card_mp3__Activity.class);
                startActivity(goToNextActivity);
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Example: the user opens storage and presses Back. onRestart sees true, resets the flag
        // and shows the three buttons.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * -1 until startDownload enqueues a request. In this class onComplete is registered only after
     * enqueue, so the id is set before any matching broadcast can arrive.
     */
    private long downloadId = -1;

    /**
     * Receives download-complete broadcasts and ignores any but this screen's download. It
     * hides the progress bar and tries to open the local PDF, which falls back to the not-found
     * toast when the file is absent.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        public void onReceive(Context ctxt, Intent intent) {
            // Example: if a download with id 30 finishes while downloadId is 8, the extra reads 30
            // and nothing on screen changes.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.INVISIBLE);
            // Shows again the four buttons that startDownload hid when the download was queued.
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);

            //run this method to open downloaded file
            view_offline_method();
        }
    };

    public void view_offline_method()
    {
        // Rebuilds a File from the stored path and converts it into a content URI through the
        // FileProvider. The viewer app is handed that URI rather than a raw file path.
        File file=new File(String.valueOf(file_offline));
        Uri path= FileProvider.getUriForFile(this,"goran.app.provider",file);
        if (file.exists())
        {
            Intent pdfIntent = new Intent(Intent.ACTION_VIEW);
            // Grants the target viewer read access to the content URI in this intent.
            pdfIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            pdfIntent.setDataAndType(path, "application/pdf");
            Log.d("thread, current= ",Thread.currentThread().getName());

            // When no installed app handles PDFs, the exception is logged and nothing is opened.
            try {
                startActivity(pdfIntent);
            } catch (ActivityNotFoundException e) {
                Log.d("openPdfReaderApps",e.getMessage());
            }
            progressBar.setVisibility(View.INVISIBLE);
        }
        else
            Toast.makeText(this,R.string.pdf_not_exist,Toast.LENGTH_SHORT).show();
    }

    public void startDownload(String url) {

        // The request is prepared first but is enqueued only in the branch where no local copy
        // exists.
        DownloadManager manager=(DownloadManager)getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri=Uri.parse(url);
        DownloadManager.Request request=new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        //check if file exist then don't download again
        if (file_offline.exists())
        {
            //file is exist, open it immediately
            Toast.makeText(this,R.string._pdf_exist,Toast.LENGTH_SHORT).show();
            view_offline_method();
        }
        else {
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            // OR-ing the two network flags lets the download run over Wi-Fi or mobile data.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // Uses the same directory and name as file_offline, so the existence check finds the
            // downloaded file.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            downloadId = manager.enqueue(request);

            // Registers onComplete for the completion broadcast, only on API 19 and above.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            {
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }

        }
    }
    /**
     * Back returns to the parent screen, clearing the screens above it, and finishes this one.
     */
    @Override
    public void onBackPressed() {
        Intent mainIntent = new Intent(kteby_poly_11_arabic_season_1_activity.this, poly_11_zanisty_ktebakan_sorani_activity.class);
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        kteby_poly_11_arabic_season_1_activity.this.startActivity(mainIntent);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Skips the destroy call when no banner was created.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
