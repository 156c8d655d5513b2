/*
 * Shows one PDF book and offers three ways to reach it: read it online in the embedded WebView,
 * download it with the system DownloadManager into the public Documents folder, or open the copy
 * already on the device in an external PDF app. The name held in file drives both ends:
 * startDownload saves under that name, and view_offline_method looks for the same path through
 * file_offline, so a finished download is found with no other record. When the copy already
 * exists, the download button opens it instead of downloading again. Otherwise the buttons stay
 * hidden until onComplete sees the matching download id, shows them again and opens the file.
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

public class kteby_poly_7_birkary_season_2_arabic_activity extends AppCompatActivity {
    private AdView adView;
    String  ViewURL="https://drive.google.com/file/d/1FUMrLXST4buxUkng5LJjv1sqQkj-AT_p/view?usp=drivesdk";
    String downloadURL ="https://drive.google.com/uc?export=download&id=1FUMrLXST4buxUkng5LJjv1sqQkj-AT_p";
    Button download_btn,view_btn_online,view_current_downloaded_mp3_btn,open_storage;
    /**
     * A bare name with no directory, so its toString() is only the name. That is why it can be
     * appended to a folder path below and passed as the file name to
     * setDestinationInExternalPublicDir.
     */
    File file = new File( "کتێبی بیرکاری ـ وەرزی دووەم پۆلی 6 خوێندنی عربی.pdf");
    /**
     * Full path of the local copy: the external storage root, then /Documents/, then the name. For
     * a root of /storage/emulated/0 this gives /storage/emulated/0/Documents/<name>.pdf. It must
     * stay equal to where startDownload saves the file, or a finished download is never found.
     */
    File file_offline= new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    private final Handler handler = new Handler();
    WebView webView;
    ProgressDialog pDialog;
    private  ProgressBar progressBar;

    /**
     * Set when the storage screen is opened, so onRestart knows to bring back the buttons hidden
     * for it. Other returns to this screen leave the buttons as they are.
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
        // This is the framework action bar, which can be null under an AppCompat theme; the check
        // keeps hide() from being called on null.
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }


        // The ad SDK is initialized before the banner is built and loaded. The banner goes into
        // the container from the view_download layout and is released in onDestroy.
        AudienceNetworkAds.initialize(this);
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();


        progressBar=findViewById(R.id.progressbar);
        // Stays hidden until a download runs; startDownload shows it, and onComplete and
        // view_offline_method hide it again.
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

                // All four buttons are hidden while the WebView shows the online page.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);

                Toast.makeText(kteby_poly_7_birkary_season_2_arabic_activity.this , getString(R.string.please_waite), Toast.LENGTH_SHORT).show();



                // JavaScript is switched on before loadUrl so the loaded page can run its scripts.
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog  = new ProgressDialog(kteby_poly_7_birkary_season_2_arabic_activity.this);
                webView.loadUrl(ViewURL);


            }
        });

        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only three buttons are hidden here, and onRestart shows the same three again;
                // the downloaded-file button keeps its current state.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                storage_opened = true;

                Intent i = new Intent(kteby_poly_7_birkary_season_2_arabic_activity.this, Sd__card_mp3__Activity.class);
                startActivity(i);


            }
        });



    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (storage_opened) {
            // Cleared first, so a later restart coming from another screen does not show buttons
            // that were hidden for a download or for the online view.
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }




    public void view_offline_method()
    {

        // A fresh File built from the full path string of file_offline, so it points at the same
        // place.
        final File file = new File(String.valueOf(file_offline));
        // The content URI is built before the existence check, and the viewer app receives this
        // URI instead of a raw file path.
        final Uri pdf_file = FileProvider.getUriForFile(kteby_poly_7_birkary_season_2_arabic_activity.this, "goran.app.provider",file);
        //turn into android URI file

        if(file.exists())//when file exit
        {
            final Intent intent = new Intent(Intent.ACTION_VIEW);

            // Without this grant the receiving PDF app could not read the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);


            intent.setDataAndType(pdf_file, "application/pdf");

            Log.d("thread, current= ", Thread.currentThread().getName());

            // If no installed app can show a PDF, the exception is only logged.
            try {
                startActivity(intent);
            } catch(ActivityNotFoundException e) {
                Log.d("openPdfReaderApps",e.getMessage());
            }

            // This matters when the call comes from onComplete, where the progress bar was
            // showing.
            progressBar.setVisibility(View.INVISIBLE);
        }
        else
        {
            Toast.makeText(kteby_poly_7_birkary_season_2_arabic_activity.this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();

        }

    }
    public void startDownload(String  url) {
        //method to download

        DownloadManager downloadManager = (DownloadManager)getSystemService(DOWNLOAD_SERVICE);//receive downloaded data
        Uri URL = Uri.parse(url );


        DownloadManager.Request request = new DownloadManager.Request(URL);
        // The system notification stays visible after the download has finished.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);


        // When a copy already exists, no request is enqueued: a toast is shown and the existing
        // file opens.
        if(file_offline.exists())
        {
            Toast.makeText(this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();

        }
        else {
            // The buttons are hidden so that no second request can start while this one runs;
            // onComplete shows them again.
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();


            request.setDescription(getString(R.string.description));
            // Either Wi-Fi or mobile data may carry the download.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // Saves to the public Documents directory under the bare name from file, which is the
            // same location file_offline points to.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // The id returned by enqueue is stored before the receiver is registered, so
            // onComplete compares against this request's id.
            downloadId = downloadManager.enqueue(request);


            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                // The filter carries no download id; onComplete ignores any finished
                // DownloadManager download but this one.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }

        }



    }

    /**
     * Holds -1 until a request is enqueued; each later startDownload that enqueues replaces it
     * with the newest id.
     */
    private long downloadId = -1;

    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctxt, Intent intent) {
             // An intent with no id extra yields -1, which could only match if downloadId were
             // still -1. That cannot happen once the receiver is registered. For example, with id
             // 42 enqueued, a broadcast for id 37 returns here.
             if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                 return;
             }

             // Undoes what startDownload hid, then opens the new file.
             Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);

            // If the file is not at the expected path, the missing-PDF toast is shown instead.
            view_offline_method();

        }
    };


    /**
     * Back returns to the parent screen, clearing the screens above it, and finishes this one.
     */
    @Override
    public void onBackPressed() {
        Intent i = new Intent(kteby_poly_7_birkary_season_2_arabic_activity.this, kteby_poly_7_arabic_main_activity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        finish();
    }



    @Override
    protected void onDestroy() {
        // The banner is released before super.onDestroy; the null check covers the case where
        // onCreate never built it.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
