/*
 * Serves a single PDF book: online viewing in a WebView, download through the system
 * DownloadManager, opening the saved PDF in another app, or browsing storage on another screen.
 * The download button runs startDownload. startDownload opens a copy that is already present, or
 * enqueues the file and registers onComplete. On the matching completion broadcast, onComplete
 * shows the buttons again and calls view_offline_method. file gives the download subpath and
 * file_offline the full path, and the two must name the same file; storage_opened ties the storage
 * button to onRestart.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_8_folder.books.badini;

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

public class kteby_poly_8_arabic_badini_season_2_activity extends AppCompatActivity {
    private AdView adView;
    Button  download_btn,view_btn_online,open_storage;
    ProgressDialog pDialog;
    /**
     * ViewURL is what the WebView loads; downloadURL carries the same document id in
     * direct-download form and is given to DownloadManager.
     */
    String ViewURL = "https://drive.google.com/file/d/1FJAVJVk-xALOFBr8YD2tmno8niQHBt4G/view?usp=drivesdk";
    String downloadURL ="https://drive.google.com/uc?export=download&id=1FJAVJVk-xALOFBr8YD2tmno8niQHBt4G";
    /**
     * Holds just the file name. startDownload passes String.valueOf(file) as the subpath inside
     * the public Documents directory.
     */
    File file = new File("کتێبا عەرەبی ـ وەرزێ دووێ.pdf");
    String description = "";
    WebView webView;
    Button  view_current_downloaded_mp3_btn;
    /**
     * Initialised once from the external storage root, "/Documents/" and the name, matching the
     * DIRECTORY_DOCUMENTS destination. Every existence check and the viewer intent use this path.
     */
    File file_offline=new File( Environment.getExternalStorageDirectory()+"/Documents/"+file );
    private final Handler handler = new Handler();
    private ProgressBar progressBar;

    /**
     * Set from each enqueue, starting at -1. onComplete reacts only to the broadcast whose id
     * equals the latest one.
     */
    private long downloadId = -1;

    /**
     * A missing EXTRA_DOWNLOAD_ID reads as -1, which cannot equal an enqueued id, so that
     * broadcast and those for other downloads return early. On a match it hides the progress bar,
     * re-shows the four buttons and opens the file.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctxt, Intent intent) {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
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
     * Raised when the storage screen is launched and cleared in onRestart, which then makes the
     * three hidden buttons visible again.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);
        webView=(WebView)findViewById(R.id.webView);

        // Requests full screen to hide the status bar, and hides the framework action bar when one
        // exists.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        // The ad SDK must be initialised before the banner is created, attached and loaded.
        // onDestroy releases the same adView.
        AudienceNetworkAds.initialize(this);
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

        FrameLayout adContainer = (FrameLayout)findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();


        progressBar=(ProgressBar)findViewById(R.id.progressbar);
        // Kept invisible except while a download is queued. It is hidden again by onComplete and
        // view_offline_method.
        progressBar.setVisibility(View.INVISIBLE);

        download_btn=(Button)findViewById(R.id.download_book_btn);
        view_btn_online=(Button)findViewById(R.id.view_btn);
        webView=(WebView)findViewById(R.id.webView);

        open_storage=(Button)findViewById(R.id.open_book_storage);


        view_current_downloaded_mp3_btn=(Button)findViewById(R.id.view_current_downloaded_mp3_btn);

        // Opens whatever copy is already on storage, with no download involved.
        view_current_downloaded_mp3_btn.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View v) {
                        view_offline_method();}});


        download_btn.setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // On devices below API level 19, tapping download does nothing, because
                        // startDownload runs only from KitKat up.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                            startDownload(downloadURL);}}});


        view_btn_online.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View v) {

                        // Hides all four buttons so the online page fills the screen. They are not
                        // re-shown anywhere in this handler.
                        download_btn.setVisibility(View.INVISIBLE);
                        view_btn_online.setVisibility(View.INVISIBLE);
                        open_storage.setVisibility(View.INVISIBLE);
                        view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                        Toast.makeText(kteby_poly_8_arabic_badini_season_2_activity.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                        // JavaScript is turned on before loadUrl, so it is active for the ViewURL
                        // page.
                        webView.getSettings().setJavaScriptEnabled(true);
                        pDialog = new ProgressDialog(kteby_poly_8_arabic_badini_season_2_activity.this);
                        webView.loadUrl(ViewURL);
                    }});

        open_storage.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View v) {

                        // Hides the three main buttons and sets storage_opened before starting the
                        // storage activity. view_current_downloaded_mp3_btn keeps whatever
                        // visibility it had.
                        download_btn.setVisibility(View.INVISIBLE);
                        view_btn_online.setVisibility(View.INVISIBLE);
                        open_storage.setVisibility(View.INVISIBLE);
                        storage_opened = true;
                        Intent sd_card_mp3_audio_activity_access = new Intent(kteby_poly_8_arabic_badini_season_2_activity.this, Sd__card_mp3__Activity.class);
                        startActivity(sd_card_mp3_audio_activity_access);
                    }});
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Only a return from the storage screen restores the buttons, and resetting the flag keeps
        // other restarts from doing so.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Invoked by the open button, by startDownload for an existing file, and by onComplete. It
     * gets a content URI for file_offline from the FileProvider with this authority. If the file
     * exists, it fires ACTION_VIEW typed application/pdf with a read grant, so an outside viewer
     * can open the file through the URI. Otherwise it only shows a toast.
     */
    public void view_offline_method(){
        File file = new File(String.valueOf(file_offline));
        // getUriForFile throws IllegalArgumentException for a path outside the provider's
        // configured roots, and this call happens before the existence check.
        Uri uri = FileProvider.getUriForFile(this, "goran.app.provider", file);
        if(file.exists()){
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(uri, "application/pdf");
            Log.d("thread, current= ",Thread.currentThread().getName());
            try {
                // If no app can show PDFs, the exception is logged and the method goes on to hide
                // the progress bar.
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Log.d( "openPdfReaderApps" , e.getMessage());
            }
            progressBar.setVisibility(View.INVISIBLE);
        }
        else {Toast.makeText(this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();}
    }
    /**
     * Builds the request every time but enqueues it only when file_offline is missing. Example: on
     * the first tap with nothing saved, the buttons disappear, the progress bar shows, the request
     * is queued, its id is stored and onComplete is registered. On a tap after completion, the
     * file is found, the "exists" toast appears and the PDF opens with no new download.
     */
    public void startDownload(String url) {
        DownloadManager mDownloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Uri urlLink = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(urlLink);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        if(file_offline.exists()){
            Toast.makeText(kteby_poly_8_arabic_badini_season_2_activity.this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();}
        else {
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(kteby_poly_8_arabic_badini_season_2_activity.this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            // Wi-Fi and mobile data are both allowed. The Documents directory plus the bare name
            // gives exactly the file_offline path checked later.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // downloadId is updated before the receiver is registered, so onComplete matches
            // against this request.
            downloadId = mDownloadManager.enqueue(request);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));}
        }
    }

    /**
     * Back returns to the parent screen, clearing the screens above it, and finishes this one.
     */
    @Override
    public void onBackPressed() {
        Intent activity_access = new Intent(this, kteby_poly_8_badini_main_activity.class);
        activity_access.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(activity_access);
        finish();
    }

        @Override
        protected void onDestroy() {
            // adView is created only in onCreate, hence the null test. destroy releases the banner
            // before super.onDestroy runs.
            if (adView != null) {
                adView.destroy();
            }
            super.onDestroy();
        }
}
