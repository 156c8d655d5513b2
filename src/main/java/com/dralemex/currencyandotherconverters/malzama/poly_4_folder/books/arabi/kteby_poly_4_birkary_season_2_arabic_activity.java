/*
 * Lets the user read one PDF book online in the WebView, download it with the system
 * DownloadManager into the public Documents folder, or open that saved copy in an outside PDF
 * viewer. The file and file_offline fields name the same copy, so the download target and each
 * existence check point to one place. startDownload opens an existing copy or else hides the
 * buttons, enqueues, and registers onComplete, which acts only on the stored downloadId, restores
 * the buttons and opens the file. The storage button sets storage_opened, which onRestart reads to
 * show the buttons again.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_4_folder.books.arabi;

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

public class kteby_poly_4_birkary_season_2_arabic_activity extends AppCompatActivity {
    /**
     * Same file id in both: ViewURL goes to the WebView, downloadURL to DownloadManager.
     */
    String ViewURL = "https://drive.google.com/file/d/1EQXo1jPWMLjzsxWGwFbCW5mbb0lvJYua/view?usp=drivesdk";
    String downloadURL = "https://drive.google.com/uc?export=download&id=1EQXo1jPWMLjzsxWGwFbCW5mbb0lvJYua";

    /**
     * Only a file name, no folder; startDownload uses it as the download subpath and file_offline
     * appends it to the Documents path.
     */
    File file = new File("\u06a9\u062a\u06ce\u0628\u06cc \u0628\u06cc\u0631\u06a9\u0627\u0631\u06cc \u0640 \u0648\u06d5\u0631\u0632\u06cc \u062f\u0648\u0648\u06d5\u0645 \u067e\u06c6\u0644\u06cc\u0664 \u062e\u0648\u06ce\u0646\u062f\u0646\u06cc \u0639\u0631\u0628\u06cc.pdf");
    /**
     * Computed once when the activity object is made: external storage root + "/Documents/" + the
     * name, matching where startDownload saves.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);

    private final Handler handler = new Handler();

    ProgressDialog pDialog;


    /**
     * Their visibility is switched as a group between idle, downloading and viewing.
     */
    Button download_btn, view_btn_online, view_current_downloaded_mp3_btn,
            open_storage;
    WebView webView;


    private AdView adView;

    private ProgressBar progressBar;


    /**
     * Set by the storage button's click and cleared by the next onRestart.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before the findViewById calls, which look inside this layout.
        setContentView(R.layout.view_download);
        webView = findViewById(R.id.webView);


        this.getWindow()
                .getDecorView()
                .setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);


        // Only hides the bar if the activity has one.
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        //facebook Ad Initialization
        AudienceNetworkAds.initialize(this);

        // Banner ad created with its placement id from resources, added to the container, then
        // loaded.
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();

        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        // Stays hidden until a download begins.
        progressBar.setVisibility(View.INVISIBLE);

        download_btn = findViewById(R.id.download_book_btn);
        view_btn_online = findViewById(R.id.view_btn);
        webView = findViewById(R.id.webView);
        open_storage = findViewById(R.id.open_book_storage);

        view_current_downloaded_mp3_btn = findViewById(R.id.view_current_downloaded_mp3_btn);

        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                view_offline_method();
            }
        });









        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                startDownload(downloadURL);

            }
        });
        // All four buttons hide here; only onComplete, or onRestart after the storage screen
        // (three of them), shows them again.
        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {



                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);

                Toast.makeText(kteby_poly_4_birkary_season_2_arabic_activity.this, R.string.please_waite,
                        Toast.LENGTH_SHORT).show();

                // JavaScript is enabled before loadUrl so the page's scripts run.
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(kteby_poly_4_birkary_season_2_arabic_activity.this);
                webView.loadUrl(ViewURL);

            }
        });

        // Hides three buttons and sets the flag, so that onRestart restores them when the user
        // comes back.
        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                storage_opened = true;



                Intent intent = new Intent(kteby_poly_4_birkary_season_2_arabic_activity.this,
                        Sd__card_mp3__Activity.class);


                startActivity(intent);
            }
        });




    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The flag is cleared so a later restart from elsewhere does not re-show the buttons.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }



    /**
     * Turns the saved path into a content URI and, if the file exists, opens it as a PDF in
     * another app; if not, shows a not-found message.
     */
    public void view_offline_method() {
        File newFile = new File(file_offline + "");

        // Created before checking existence, so it is built for missing files too.
        Uri path = FileProvider.getUriForFile(this,
                "goran.app.provider",
                newFile);



        if (newFile.exists()) {

            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Grants the viewer app read access to the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(path, "application/pdf");


            Log.d("thread, current= ", Thread.currentThread().getName());
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Log.d("openPdfReaderApps", e.getMessage());
            }

            progressBar.setVisibility(View.INVISIBLE);

        } else {

            Toast.makeText(this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Downloads url into the Documents folder unless the copy is already there, in which case that
     * copy is opened.
     */
    public void startDownload(String url) {

        DownloadManager downloadManager = (DownloadManager)getSystemService(DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        // Built before the branch; only the missing-file branch enqueues it.
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED); //Visibility of the download Notification

       // An existing copy means no new download: a message, then it is opened.
       if (file_offline.exists()) {
            Toast.makeText(this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();

            view_offline_method();

        } else {

           // Enter the downloading state: buttons hidden, progress bar shown, until onComplete.
           view_btn_online.setVisibility(View.INVISIBLE);
           open_storage.setVisibility(View.INVISIBLE);

           download_btn.setVisibility(View.INVISIBLE);

           view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
           progressBar.setVisibility(View.VISIBLE);
           Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();

            request.setDescription(getString(R.string.description)); //Description for notification
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI| DownloadManager.Request.NETWORK_MOBILE);

            // Destination name equals file, inside public Documents, the same path file_offline
            // checks.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file)); //Destination on Storage
            // The returned id is kept, so onComplete reacts only to this download.
            downloadId = downloadManager.enqueue(request); //This will enqueue the download


            // Registration happens only on KitKat and newer; on older versions onComplete never
            // fires and the downloading state stays.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
       }
    }

    /**
     * Back returns to the parent screen, clearing the screens above it, and finishes this one.
     */
    @Override
    public void onBackPressed() {

            startActivity(new Intent(this, kteby_poly_4_arabic_main_activity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            finish();

    }

    /**
     * Holds -1 until enqueue stores the real id.
     */
    private long downloadId = -1;

    BroadcastReceiver onComplete=new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctxt, Intent intent) {
           // Other downloads' completion broadcasts have different ids and return here; an absent
           // id reads as -1.
           if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
               return;
           }


           Toast.makeText(ctxt, R.string.finished,
                    Toast.LENGTH_LONG).show();


            // Back to idle state, then the saved file is opened.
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
        // adView is assigned in onCreate, so the check covers teardown before that; it is released
        // before super.onDestroy.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
