/*
 * Lets the user read one PDF either online in an embedded WebView or offline, after the system
 * DownloadManager saves it into the public Documents folder. onCreate wires four buttons: download
 * calls startDownload, view-online loads ViewURL into the WebView, the downloaded-file button
 * calls view_offline_method, and open_storage launches Sd__card_mp3__Activity. startDownload
 * either opens a copy that is already saved or enqueues a download, stores its id in downloadId
 * and registers onComplete, which matches that id before restoring the buttons and opening the
 * file. The storage_opened flag lets onRestart show the hidden buttons again only after the user
 * returns from the storage screen.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_12_zanisty_halbzhardnUprsyaruWalam;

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
import android.webkit.WebSettings;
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

public class halbzhardni_birkary_450_prsyar_badini_poly_12_zanisty_activity extends AppCompatActivity {

    /**
     * ViewURL is only loaded into the WebView, while downloadURL is only passed to startDownload
     * by the download button.
     */
    String ViewURL = "https://drive.google.com/file/d/172XaT0CX37w1xzL3atMJN3SIxNBSNoH_/view?usp=sharing";
    String downloadURL = "https://drive.google.com/uc?export=download&id=172XaT0CX37w1xzL3atMJN3SIxNBSNoH_";
    /**
     * Holds a bare file name, not a path. It is used as the DownloadManager destination name under
     * Documents, and it is also appended to the external storage root plus /Documents/ to build
     * file_offline. Both uses must name the same file, or the existence checks will never find the
     * downloaded copy.
     */
    File file = new File("٤٥٠ هەڵبژاردنی وزاری بیرکاری پۆلی 12(بادینی).pdf");
    String description = "";
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    private final Handler handler = new Handler();
    Button download_btn , view_btn_online, view_current_downloaded_mp3_btn,open_storage;
    WebView webView;
    ProgressDialog pDialog;
    private AdView adView;
    private ProgressBar progressBar;

    /**
     * Holds the id returned by enqueue, so onComplete can tell this screen's download apart from
     * other completed downloads.
     */
    private long downloadId = -1;

    /**
     * Reacts only to this screen's download-complete broadcast. It hides the
     * spinner and tries to open the saved PDF.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctxt, Intent intent) {
            // ACTION_DOWNLOAD_COMPLETE is broadcast for every download in the system, so any id
            // other than the one stored by startDownload is dropped here.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            // Opens the newly saved PDF at once; view_offline_method checks again that the file
            // exists and shows pdf_not_exist if it does not.
            view_offline_method();
        }
    };


    /**
     * Set when the storage screen is launched and cleared in onRestart, so coming back from any
     * other screen leaves button visibility unchanged.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.view_download);

        webView = findViewById(R.id.webView);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        // Facebook Ads
        AudienceNetworkAds.initialize(this);
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();

                // Progress View
        progressBar = findViewById(R.id.progressbar);
        progressBar.setVisibility(View.INVISIBLE);
        // buttons
        download_btn = findViewById(R.id.download_book_btn);
        view_btn_online = findViewById(R.id.view_btn);
        webView = findViewById(R.id.webView);

        open_storage = findViewById(R.id.open_book_storage);

        view_current_downloaded_mp3_btn = findViewById(R.id.view_current_downloaded_mp3_btn);
        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                view_offline_method();
            }
        });

        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The download only starts on KitKat or newer; on older versions the tap does
                // nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    startDownload(downloadURL);
                }
            }
        });
        // view button Online

       view_btn_online.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {

               // Hides all four buttons while the page loads; only onComplete brings all four
               // back, and onRestart restores three of them only after the storage screen.
               download_btn.setVisibility(View.INVISIBLE);
               view_btn_online.setVisibility(View.INVISIBLE);
               open_storage.setVisibility(View.INVISIBLE);
               view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
               Toast.makeText(halbzhardni_birkary_450_prsyar_badini_poly_12_zanisty_activity.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
               WebSettings webSettings = webView.getSettings();
               // JavaScript is switched on before loadUrl, so the setting applies to the page
               // being loaded.
               webSettings.setJavaScriptEnabled(true);

               pDialog = new ProgressDialog(halbzhardni_birkary_450_prsyar_badini_poly_12_zanisty_activity.this);
               webView.loadUrl(ViewURL);
           }
       });
       open_storage.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {

               // Only three buttons are hidden here, and view_current_downloaded_mp3_btn stays
               // visible. storage_opened is set before startActivity, so onRestart can restore
               // these three when the user comes back.
               download_btn.setVisibility(View.INVISIBLE);
               view_btn_online.setVisibility(View.INVISIBLE);
               open_storage.setVisibility(View.INVISIBLE);
               storage_opened = true;
               Intent open_storage = new Intent(halbzhardni_birkary_450_prsyar_badini_poly_12_zanisty_activity.this, Sd__card_mp3__Activity.class);
               startActivity(open_storage);
           }
       });



    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Restores only the three buttons that open_storage hid. The flag is reset so that a later
        // restart from a different screen does nothing.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Opens file_offline in an external PDF viewer through a content URI from the
     * goran.app.provider authority, and grants read access with FLAG_GRANT_READ_URI_PERMISSION. If
     * no app handles application/pdf, the exception is logged and the user sees nothing; a missing
     * file gives a pdf_not_exist toast instead. Called from the downloaded-file button, from
     * startDownload when the file already exists, and from onComplete.
     */
    public void view_offline_method(){
        Uri offline_file = FileProvider.getUriForFile(halbzhardni_birkary_450_prsyar_badini_poly_12_zanisty_activity.this, "goran.app.provider", new File(String.valueOf(file_offline)));
        if (new File(String.valueOf(file_offline)).exists() == true) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(offline_file, "application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName());
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Log.d("openPdfReaderApps", e.getMessage());
            }
            // The spinner is hidden whether or not a viewer app was found.
            progressBar.setVisibility(View.INVISIBLE);
        }
        else {
            Toast.makeText(halbzhardni_birkary_450_prsyar_badini_poly_12_zanisty_activity.this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * When file_offline already exists, no network request is made and the saved copy is opened.
     * Otherwise the buttons are hidden, the spinner is shown and a request is enqueued to save the
     * file as file under public Documents, with a notification that stays after completion.
     * downloadId and the receiver registration then let onComplete finish the flow.
     */
    public void startDownload(String downloadURL) {
        DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(downloadURL);
        DownloadManager.Request request = new DownloadManager.Request(uri);

        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        if(file_offline.exists()){
            Toast.makeText(halbzhardni_birkary_450_prsyar_badini_poly_12_zanisty_activity.this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();
        }
        else {
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);

            Toast.makeText(halbzhardni_birkary_450_prsyar_badini_poly_12_zanisty_activity.this, R.string.please_waite, Toast.LENGTH_LONG).show();


            request.setDescription(getString(R.string.description));

            // The flags are OR'ed, so the download may run over either Wi-Fi or mobile data.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));

            // enqueue returns at once with the download's id, and completion is reported later by
            // broadcast.
            downloadId = downloadManager.enqueue(request);


            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Registered only after downloadId is assigned, so the id comparison in onComplete
            // already has the right value when the broadcast arrives.
            registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        }
        }
    }


    @Override
    public void onBackPressed() {
        // Back returns to the parent screen, clearing the screens above it, and finishes this one.
        startActivity(new Intent(this, poly_12_zanisty_halbzhardnUprsyaruWalam_main_activity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        finish();

    }

        @Override
        protected void onDestroy() {
            // adView stays null only if onCreate stopped before creating the banner.
            if (adView != null) {
                adView.destroy();
            }
            super.onDestroy();
        }
}
