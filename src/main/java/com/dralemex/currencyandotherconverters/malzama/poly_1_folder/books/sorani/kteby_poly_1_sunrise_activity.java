/*
 * Runs one book screen with four choices: read the PDF online in the embedded WebView, download it
 * into the Documents folder through DownloadManager, open the local copy in an external PDF app,
 * or go to a storage browser screen. startDownload either opens a copy that already exists or
 * enqueues the download, keeps its id in downloadId and registers onComplete. onComplete matches
 * that id, restores the buttons and calls view_offline_method. Buttons hidden by a choice come
 * back through onComplete or, after storage browsing, through onRestart and the storage_opened
 * flag.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_1_folder.books.sorani;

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

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.dralemex.currencyandotherconverters.R;
import com.dralemex.currencyandotherconverters.Sd__card_mp3__Activity;

import java.io.File;

public class kteby_poly_1_sunrise_activity extends AppCompatActivity {
    WebView webView;
    Button download_btn,view_btn_online;
    /**
     * ViewURL is shown in the WebView and downloadURL is handed to DownloadManager, so both must
     * refer to the same book.
     */
    String ViewURL = "https://drive.google.com/file/d/1yhnQ4NwHc8VZuPwoNexF5cu4h_ajqc_F/view?usp=sharing";
    String downloadURL = "https://drive.google.com/uc?export=download&id=1yhnQ4NwHc8VZuPwoNexF5cu4h_ajqc_F";
    ProgressDialog pDialog;
    private ProgressBar progressBar;
    /**
     * Holds only a file name with no directory; its text is the download's destination name and
     * the tail of file_offline, which keeps the two pointing at one file.
     */
    File file = new File("کتێبی Sunrise پۆلی 1.pdf");
    String description = "";
    /**
     * Where a finished download is expected: the Documents folder at the root of external storage.
     * Both startDownload and view_offline_method test whether it exists to choose between opening
     * and downloading.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    Button view_current_downloaded_mp3_btn,open_storage ;
    private AdView adView;
    private final Handler handler = new Handler();
    /**
     * Lets onRestart restore the buttons only on return from the storage browser, not from the PDF
     * app or any other stop.
     */
    private boolean storage_opened;

    @SuppressLint({"SetJavaScriptEnabled", "WrongViewCast"})
    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);
        webView = findViewById(R.id.webView);
        // Hides the status bar, and hides the framework action bar when getActionBar returns one.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar ab = getActionBar();
        if (ab != null) {
            ab.hide();
        }
        // The ad SDK is set up before the banner is built; the banner is added to its container,
        // then loaded, and onDestroy releases it.
        AudienceNetworkAds.initialize(this);
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();
        progressBar = findViewById(R.id.progressbar);
        progressBar.setVisibility(View.INVISIBLE);

        download_btn = findViewById(R.id.download_book_btn);
        view_btn_online = findViewById(R.id.view_btn);
        webView = findViewById(R.id.webView);
        open_storage = findViewById(R.id.open_book_storage);
        view_current_downloaded_mp3_btn = findViewById(R.id.view_current_downloaded_mp3_btn);
        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view_offline_method();

            }
        });

        download_btn.setOnClickListener(new View.OnClickListener() {
            // The Documents destination used in startDownload needs API 19, so below that version
            // this click does nothing.
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            public void onClick(View v) {

                if(Build.VERSION.SDK_INT >=Build.VERSION_CODES.KITKAT)
                {
                    startDownload(downloadURL);

                }
            }
        });
        // view the pdf online
        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the buttons off the page, and enables JavaScript before loadUrl so the
                // setting applies to the page being loaded.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(kteby_poly_1_sunrise_activity.this,R.string.please_waite,Toast.LENGTH_SHORT).show();
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(kteby_poly_1_sunrise_activity.this);
                webView.loadUrl(ViewURL);
            }
        });
        // browse the files on the SD card
        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only three buttons are hidden here; view_current_downloaded_mp3_btn is left as
                // it was, matching what onRestart restores.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                storage_opened = true;

                Intent Sd__card_mp3__Activity = new Intent(kteby_poly_1_sunrise_activity.this, Sd__card_mp3__Activity.class);
                startActivity(Sd__card_mp3__Activity);

            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Example: open storage, press back there, and onRestart finds true, clears the flag and
        // shows the three buttons. A return from the PDF app finds false and changes nothing.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }

    public void view_offline_method()  {
        File pdfFile = new File(String.valueOf(file_offline));
        // The content URI is built from the FileProvider authority before the existence check.
        Uri path = FileProvider.getUriForFile(this, "goran.app.provider", pdfFile);

        if (pdfFile.exists()){

            @SuppressLint("IntentReset")
            Intent pdf_intent = new Intent(Intent.ACTION_VIEW);
            // The read grant lets the chosen PDF app read the content URI for this launch.
            pdf_intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            pdf_intent.setDataAndType(path,"application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName());
            try{
                startActivity(pdf_intent);
            }
            catch(ActivityNotFoundException e){
                Log.d("openPdfReaderApps", e.getMessage());

            }
            progressBar.setVisibility(View.INVISIBLE);
        }
        else {
            Toast.makeText(this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();

        }

    }
    //this method for download pdf from the google drive link
    public void startDownload(String url){
        // The request is built first but enqueued only when no local copy exists; otherwise it is
        // dropped and the existing file is opened.
        DownloadManager manager =(DownloadManager)getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri= Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        //check if pdf exists view the pdf file
        if (file_offline.exists()){
            Toast.makeText(this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();
        }

        else{
            // Hides all four buttons and shows the progress bar for the whole download; onComplete
            // reverses both.
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite,Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // Saves under the public Documents directory with the name held in file, the place
            // file_offline looks.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // The enqueued id is kept so onComplete can ignore completion broadcasts of other
            // downloads.
            downloadId = manager.enqueue(request);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
                // This is registered after enqueue. It reacts to the DownloadManager completion
                // broadcast of this download, then opens whatever is at file_offline.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));

            }
        }

    }

    /**
     * Starts at -1, the same default onComplete reads for a broadcast with no id extra. enqueue
     * stores a real id before the receiver is registered, so such broadcasts never match.
     */
    private long downloadId = -1;

    BroadcastReceiver onComplete=new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();
            // Undoes what startDownload hid and showed, then view_offline_method's existence check
            // decides between opening the PDF app and the not-exist toast.
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            view_offline_method();

        }
    };

    @Override
    public void onBackPressed() {
        // Back returns to the parent screen, clearing the screens above it, and finishes this one.
        startActivity(new Intent(kteby_poly_1_sunrise_activity.this, poly_1_ktebakan_sorani_main_activity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        finish();

    }

    @Override
    protected void onDestroy() {
        // Releases the banner created in onCreate before the activity itself is torn down.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
