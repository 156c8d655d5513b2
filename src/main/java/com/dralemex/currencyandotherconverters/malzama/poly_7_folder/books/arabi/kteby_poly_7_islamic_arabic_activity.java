/*
 * Shows one PDF book and offers three ways to reach it: read it online in the embedded WebView,
 * download it with the system DownloadManager into the public Documents folder, or open the saved
 * copy in an external PDF app. The name in file is shared by the download destination and by
 * file_offline, which is the path view_offline_method checks, so a completed download is found
 * without any stored record. The download button opens an existing copy instead of fetching it
 * again. Otherwise the buttons stay hidden until onComplete matches the download id, restores them
 * and opens the file.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_7_folder.books.arabi;

import android.app.ActionBar;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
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

public class kteby_poly_7_islamic_arabic_activity extends AppCompatActivity {
    private AdView adView;
    String  ViewURL="https://drive.google.com/file/d/1GPqx_xThoGwl4NJX9jxD_XsCLdWEswS3/view?usp=drivesdk";
    String downloadURL ="https://drive.google.com/uc?export=download&id=1GPqx_xThoGwl4NJX9jxD_XsCLdWEswS3";
    Button download_btn,view_btn_online,view_current_downloaded_mp3_btn,open_storage;
    /**
     * A name without a directory; its string form is only the name, so the same value serves as
     * the download file name and as the tail of file_offline.
     */
    File file = new File( "کتێبی پ.ئیسلامی پۆلی 7 خوێندنی عربی.pdf");
    /**
     * Local path built as the external storage root plus /Documents/ plus the name. For example, a
     * root of /storage/emulated/0 gives /storage/emulated/0/Documents/<name>.pdf. This has to
     * match the download destination in startDownload, or downloaded files are not found.
     */
    File file_offline= new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    private final Handler handler = new Handler();
    WebView webView;
    ProgressDialog pDialog;
    private  ProgressBar progressBar;

    /**
     * True only between a tap on the storage button and the next onRestart, which uses it to bring
     * back the buttons hidden for that screen.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);
        //these to full screen viewing
        webView =  findViewById(R.id.webView);
        // Hide the status bar and the action bar
        View decorView = getWindow().getDecorView();
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);
        // The framework action bar can be null under an AppCompat theme, so hide() runs only when
        // one exists.
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }


        // The SDK is initialized before the banner is created and loaded into the ad container;
        // onDestroy releases it.
        AudienceNetworkAds.initialize(this);
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();


        progressBar=findViewById(R.id.progressbar);
        // Hidden at start; it is shown only while a download is in progress.
        progressBar.setVisibility(View.INVISIBLE);
        download_btn = findViewById(R.id.download_book_btn);
        view_btn_online = findViewById(R.id.view_btn);
        webView=findViewById( R.id.webView);

        open_storage=findViewById(R.id.open_book_storage);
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
                startDownload(downloadURL);
            }
        });
        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The online view hides every button and leaves the screen to the WebView.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(kteby_poly_7_islamic_arabic_activity.this , getString(R.string.please_waite), Toast.LENGTH_SHORT).show();

                // Scripts are enabled before loading, so the remote viewer page can run.
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog  = new ProgressDialog(kteby_poly_7_islamic_arabic_activity.this);
                webView.loadUrl(ViewURL);
            }
        });

        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Three buttons are hidden here, and onRestart restores exactly those three; the
                // downloaded-file button is left alone.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                storage_opened = true;

                Intent i = new Intent(kteby_poly_7_islamic_arabic_activity.this, Sd__card_mp3__Activity.class);
                startActivity(i);


            }
        });



    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (storage_opened) {
            // Reset before restoring, so that only the return from the storage screen brings the
            // buttons back.
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }




    public void view_offline_method()
    {

        // A new File made from the full path in file_offline, so it names the same location.
        final File file = new File(String.valueOf(file_offline));
        // The content URI is created before the file is checked, and the PDF app receives this URI
        // rather than a file path.
        final Uri pdf_file = FileProvider.getUriForFile(kteby_poly_7_islamic_arabic_activity.this, "goran.app.provider",file);
        //turn into android URI file

        if(file.exists())//when file exit
        {
            final Intent intent = new Intent(Intent.ACTION_VIEW);

            // Grants the chosen viewer read access to the content URI, which it could not open
            // otherwise.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);


            intent.setDataAndType(pdf_file, "application/pdf");

            Log.d("thread, current= ", Thread.currentThread().getName());

            // If no app handles PDFs, the exception is only written to the log.
            try {
                startActivity(intent);
            } catch(ActivityNotFoundException e) {
                Log.d("openPdfReaderApps",e.getMessage());
            }

            // This hides the progress bar left on when the call comes from onComplete.
            progressBar.setVisibility(View.INVISIBLE);
        }
        else
        {
            Toast.makeText(kteby_poly_7_islamic_arabic_activity.this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();

        }

    }
    public void startDownload(String  url) {
        //method to download

        DownloadManager downloadManager = (DownloadManager)getSystemService(DOWNLOAD_SERVICE);//receive downloaded data
        Uri URL = Uri.parse(url );


        DownloadManager.Request request = new DownloadManager.Request(URL);
        // The system notification also stays after completion.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);


        // An existing copy short-circuits the download: a toast appears, the file opens, and
        // nothing is enqueued.
        if(file_offline.exists())
        {
            Toast.makeText(this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();

        }
        else {
            // All buttons are hidden while the download runs, so another request cannot be
            // started; onComplete brings them back.
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();


            request.setDescription(getString(R.string.description));
            // The download may use Wi-Fi or mobile data.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // The target is the public Documents directory with the bare name from file, the same
            // spot file_offline names.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // downloadId is assigned before registerReceiver, so the first completion broadcast is
            // already compared with this id.
            downloadId = downloadManager.enqueue(request);


            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                // The filter has no download id; onComplete ignores any finished download that is
                // not this one.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }

        }



    }

    /**
     * Stays -1 until enqueue returns an id; a later download replaces it.
     */
    private long downloadId = -1;

    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctxt, Intent intent) {
            // A broadcast without the extra gives -1, which cannot equal downloadId once a request
            // has been enqueued. For example, if 42 was enqueued, an intent carrying 37 returns
            // here.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }

            // Reverses the hiding done in startDownload and then opens the downloaded file.
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);

            // If the file is not where file_offline points, the missing-PDF toast is shown.
            view_offline_method();

        }
    };


    /**
     * Back returns to the parent screen, clearing the screens above it, and finishes this one.
     */
    @Override
    public void onBackPressed() {
        Intent i = new Intent(kteby_poly_7_islamic_arabic_activity.this, kteby_poly_7_arabic_main_activity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        finish();
    }



    @Override
    protected void onDestroy() {
        // The banner is released before the activity itself is torn down; the null check covers a
        // banner that was never created.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
