/*
 * Shows one PDF book three ways: online in the embedded web view, downloaded through the system
 * DownloadManager into the public Documents folder, or opened from that saved copy in an outside
 * PDF viewer. The relative name in file does double duty: startDownload passes it as the download
 * sub-path, and file_offline appends it to the Documents path. This keeps the viewer pointed at
 * where the download lands. Buttons are hidden while an action is under way. The completion
 * receiver brings them back after a download, and onRestart brings them back after the storage
 * screen. A banner ad is created in onCreate and released in onDestroy.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_9_folder.books.sorani;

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

public class kteby_poly_9_arabic_season_1_activity extends AppCompatActivity {

    /**
     * ViewURL is loaded into the web view for online reading; downloadURL is the direct-download
     * form of the same file id and is what the download button hands to startDownload.
     */
    String ViewURL="https://drive.google.com/file/d/1FItPzj5iafxMZ7P-FKDNRdeC0XZjFxfV/view?usp=sharing";
    String downloadURL="https://drive.google.com/uc?export=download&id=1FItPzj5iafxMZ7P-FKDNRdeC0XZjFxfV";
    /**
     * A bare name without directory, so its string form is just the name and it can act as a
     * sub-path both for the download and for file_offline.
     */
    File file =new File("\u06a9\u062a\u06ce\u0628\u06cc \u0639\u06d5\u0631\u06d5\u0628\u06cc \u067e\u06c6\u0644\u06cc 9 \u0648\u06d5\u0631\u0632\u06cc \u06cc\u06d5\u06a9\u06d5\u0645"+".pdf");

    Button view_btn_online,download_btn,open_storage,view_current_downloaded_mp3_btn;
    /**
     * Evaluated at construction, before onCreate, as external storage + "/Documents/" + the name;
     * this is the same place setDestinationInExternalPublicDir with DIRECTORY_DOCUMENTS writes to.
     */
    File file_offline=new File(Environment.getExternalStorageDirectory()+"/Documents/"+file);
    WebView webView;
    ProgressDialog pDialog;
    private AdView adView;
    private ProgressBar progressBar;
    /**
     * Set only by the storage button, so onRestart restores the buttons only after that screen.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);

        webView = findViewById(R.id.webView);
        View decorView =getWindow().getDecorView();// Hide the status bar.
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);
        ActionBar actionBar= getActionBar();// Remember to hide the ActionBar too.
        if (actionBar!=null){actionBar.hide();}


        // The ad SDK is initialized before the banner is built, then the banner is put in
        // ad_view_container and loaded.
        AudienceNetworkAds.initialize(this);
        adView=new AdView(this,getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer=findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();

        // Hidden until a download is enqueued; onComplete or view_offline_method hides it again.
        progressBar=findViewById(R.id.progressbar);
        progressBar.setVisibility(View.INVISIBLE);
        download_btn=findViewById(R.id.download_book_btn);
        view_btn_online=findViewById(R.id.view_btn);
        webView=findViewById(R.id.webView);

        open_storage=findViewById(R.id.open_book_storage);

        view_current_downloaded_mp3_btn=findViewById(R.id.view_current_downloaded_mp3_btn);
        // Opens the saved copy; when none exists yet, view_offline_method shows the not-found
        // toast instead.
        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view_offline_method();
            }
        });

        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Below KitKat the tap does nothing, so whenever startDownload is reached from
                // here its own KitKat check for registering the receiver holds.
                if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT)
                    startDownload(downloadURL);
            }
        });

        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(kteby_poly_9_arabic_season_1_activity.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                // JavaScript is switched on before loadUrl so the online page's scripts run; the
                // four buttons are hidden first to leave the screen to the page.
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog=new ProgressDialog(kteby_poly_9_arabic_season_1_activity.this);
                webView.loadUrl(ViewURL);
            }
        });

        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The downloaded-view button keeps its state; only these three are brought back by
                // onRestart after the storage screen.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                storage_opened = true;
                Intent opn=new Intent(kteby_poly_9_arabic_season_1_activity.this, Sd__card_mp3__Activity.class);
                startActivity(opn);


            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Clearing the flag first keeps a later restart for some other reason from touching the
        // buttons.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }

    private final Handler handler = new Handler();

    /**
     * Set from enqueue before the receiver is registered, so the first broadcast is compared
     * against a real id rather than the -1 default.
     */
    private long downloadId = -1;

    /**
     * Fires on any download-complete broadcast. The download id in the intent is compared, so only
     * this book's finished download reopens this PDF.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        // Runs on the main thread because it was registered without a handler; after the id check
        // it restores all four buttons, hides the progress bar and opens the downloaded PDF.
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
     * Gets a content URI for file_offline from the FileProvider authority, then opens it with a
     * PDF-typed ACTION_VIEW intent if the file exists, or shows a toast if it does not. The URI is
     * built before the existence check, so the path has to be inside the provider's configured
     * paths even for a missing file, or getUriForFile throws IllegalArgumentException.
     */
    public void view_offline_method(){
        File PdfFile = new File(String.valueOf(file_offline));
        Uri path = FileProvider.getUriForFile(kteby_poly_9_arabic_season_1_activity.this,
                "goran.app.provider", PdfFile);
        //Initializing our Uri Object

        if (PdfFile.exists()) {
            //Checking if the file exist or not
            @SuppressLint("IntentReset") Intent objIntent = new Intent(Intent.ACTION_VIEW);//Initializing the intent
            // The read grant is what lets the viewer app open this content URI.
            objIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//Granting the Permission
            objIntent.setDataAndType(path, "application/pdf");//Setting the type of data to be viewed
            Log.d("thread, current= ",Thread.currentThread().getName());
            try {
                // If no installed app handles PDFs, the failure is only logged and no message
                // reaches the user.
                startActivity(objIntent);//Starting activity
            } catch (ActivityNotFoundException e) {
                //If there was no pdfViewer App found
                Log.d("openPdfReaderApps", e.getMessage());
            }
            // Hidden after every open attempt, whether or not a viewer was found.
            progressBar.setVisibility(View.INVISIBLE);
        } else {
            Toast.makeText(kteby_poly_9_arabic_season_1_activity.this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * An existing file at file_offline is opened with a toast instead of being downloaded again.
     * Otherwise the buttons are hidden, the progress bar is shown, and a request that saves to
     * Documents/<name> with a completion notification is enqueued. Example: the first tap enqueues
     * and keeps the id, and the broadcast later opens the file; a repeated tap finds the file and
     * opens it directly.
     */
    public void startDownload(String downloadURL) {
        DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);

        Uri uri = Uri.parse(downloadURL);

        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request
                .VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        if (file_offline.exists()){
            Toast.makeText(kteby_poly_9_arabic_season_1_activity.this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();}
        else {

            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);

            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(kteby_poly_9_arabic_season_1_activity.this, R.string.please_waite, Toast.LENGTH_LONG).show();

            request.setDescription(getString(R.string.description));

            // Mobile data and Wi-Fi are both allowed; other network types are not.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);

            // Must stay the same name that file_offline appends to Documents, or the viewer looks
            // for a file the download never wrote.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));

            // Kept before the receiver is registered so the first completion broadcast can be
            // matched.
            downloadId = downloadManager.enqueue(request);
            if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT){
                // Registered for all download-complete broadcasts; onComplete filters them by
                // downloadId.
                registerReceiver(onComplete,
                        new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));}
        }

    }

    @Override
    public void onBackPressed() {
        // Back returns to the parent screen, clearing the screens above it, and finishes this one.
        startActivity(new Intent(kteby_poly_9_arabic_season_1_activity.this,poly_9_ktebakan_sorani_activity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        finish();
    }

    @Override
    protected void onDestroy() {
        // Guards the case where onCreate did not get as far as creating the banner.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
