/*
 * Presents one PDF book and offers three ways to reach it: the online page in the embedded
 * WebView, a DownloadManager download into the public Documents folder, or the saved copy opened
 * in an external PDF app. The name in file is used both as the download destination and as the
 * tail of file_offline, so view_offline_method finds a finished download at the same path. The
 * download button runs startDownload only on KitKat and later. An existing copy opens directly;
 * otherwise the buttons stay hidden until onComplete sees the matching id, shows them again and
 * opens the file.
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

public class kteby_poly_7_mafi_mrov_arabic_activity extends AppCompatActivity {
    private AdView adView;
    String  ViewURL="https://drive.google.com/file/d/1GO-LxP1VIsjDlvwM_XJ4VxPhf9IPxs36/view?usp=drivesdk";
    String downloadURL ="https://drive.google.com/uc?export=download&id=1GO-LxP1VIsjDlvwM_XJ4VxPhf9IPxs36";
    Button download_btn,view_btn_online,view_current_downloaded_mp3_btn,open_storage;
    /**
     * Only a file name; its toString() is that name, which lets it serve as the download file name
     * and be appended to a folder path.
     */
    File file = new File( "کتێبی مافی مرۆڤ پۆلی 7 خوێندنی عربی.pdf");
    String description = "";
    /**
     * External storage root plus /Documents/ plus the name. With a root of /storage/emulated/0
     * this becomes /storage/emulated/0/Documents/<name>.pdf. It must match where startDownload
     * saves, or a finished download is never located.
     */
    File file_offline= new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    private final Handler handler = new Handler();
    WebView webView;
    ProgressDialog pDialog;
    private  ProgressBar progressBar;

    /**
     * Marks that the storage screen was opened, so onRestart knows to show the buttons hidden for
     * it.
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
        // The framework action bar may be null under an AppCompat theme, so hide() is only called
        // on a real one.
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        // Initializes the ad SDK before building and loading the banner; the banner is released in
        // onDestroy.
        AudienceNetworkAds.initialize(this);
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();
        progressBar=findViewById(R.id.progressbar);
        // Hidden until startDownload begins a download.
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
                // On older releases a tap does nothing; on KitKat and later, the version check
                // inside startDownload is therefore always true.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {

                    startDownload(downloadURL);
                }
            }
        });
        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Every button is hidden while the online page loads in the WebView.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(kteby_poly_7_mafi_mrov_arabic_activity.this , getString(R.string.please_waite), Toast.LENGTH_SHORT).show();

                // JavaScript is turned on before loadUrl so the online viewer can run.
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog  = new ProgressDialog(kteby_poly_7_mafi_mrov_arabic_activity.this);
                webView.loadUrl(ViewURL);
            }
        });
        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Three buttons are hidden, and onRestart restores the same three; the
                // downloaded-file button keeps its state.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                storage_opened = true;

                Intent i = new Intent(kteby_poly_7_mafi_mrov_arabic_activity.this, Sd__card_mp3__Activity.class);
                startActivity(i);


            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (storage_opened) {
            // Cleared before the buttons are shown, so later restarts from other screens leave the
            // buttons alone.
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }




    public void view_offline_method()
    {

        // A new File from the full path string of file_offline, pointing at the same place.
        final File file = new File(String.valueOf(file_offline));
        // The URI is obtained before the existence check, and the PDF app is handed this content
        // URI instead of a raw path.
        final Uri pdf_file = FileProvider.getUriForFile(kteby_poly_7_mafi_mrov_arabic_activity.this, "goran.app.provider",file);
        //turn into android URI file

        if(file.exists())//when file exit
        {
            final Intent intent = new Intent(Intent.ACTION_VIEW);

            // Without this read grant, the receiving app could not open the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);


            intent.setDataAndType(pdf_file, "application/pdf");

            Log.d("thread, current= ", Thread.currentThread().getName());

            // When no PDF app is installed, the exception is only logged.
            try {
                startActivity(intent);
            } catch(ActivityNotFoundException e) {
                Log.d("openPdfReaderApps",e.getMessage());
            }

            // Hides the progress bar, which is still showing when this call comes from onComplete.
            progressBar.setVisibility(View.INVISIBLE);
        }
        else
        {
            Toast.makeText(kteby_poly_7_mafi_mrov_arabic_activity.this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();

        }

    }
    public void startDownload(String  url) {
        //method to download

        DownloadManager downloadManager = (DownloadManager)getSystemService(DOWNLOAD_SERVICE);//receive downloaded data
        Uri URL = Uri.parse(url );


        DownloadManager.Request request = new DownloadManager.Request(URL);
        // The notification remains visible after the download has completed.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);


        // An existing copy is opened with a toast, and no request is enqueued.
        if(file_offline.exists())
        {
            Toast.makeText(this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();

        }
        else {
            // The buttons are hidden so no duplicate download can be started; onComplete restores
            // all four.
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();


            request.setDescription(getString(R.string.description));
            // Both Wi-Fi and mobile networks are allowed.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // The destination is the public Documents directory under the bare name from file,
            // matching file_offline.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // The id is saved before the receiver is registered, so every broadcast the receiver
            // handles is compared with this request's id.
            downloadId = downloadManager.enqueue(request);


            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                // The filter has no download id; onComplete ignores any completed DownloadManager
                // download but this one.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }

        }



    }

    /**
     * Holds -1 until the first enqueue, and each new download overwrites it.
     */
    private long downloadId = -1;

    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctxt, Intent intent) {
            // A missing extra gives -1, which never equals an id that enqueue has already
            // returned. For example, if id 42 was enqueued, a broadcast for id 37 returns here.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }

            // Shows the buttons hidden by startDownload again, then opens the file.
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);

            // If the file is not found at file_offline, the missing-PDF toast appears instead.
            view_offline_method();

        }
    };


    /**
     * Back opens the list screen as a new activity.
     */
    @Override
    public void onBackPressed() {
        Intent i = new Intent(kteby_poly_7_mafi_mrov_arabic_activity.this, kteby_poly_7_arabic_main_activity.class);
        // With CLEAR_TOP, an instance of the list screen already in the task is brought forward
        // and the screens above it are removed; finish() then closes this one.
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        finish();
    }



    @Override
    protected void onDestroy() {
        // The banner is destroyed before super.onDestroy; the null check covers a banner that was
        // never built.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
