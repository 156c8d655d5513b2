/*
 * Lets the user read one PDF either online in an embedded WebView or offline, after the system
 * DownloadManager saves it into the public Documents folder. The download button goes through
 * startDownload, which opens a copy already on disk or enqueues the file and registers onComplete.
 * That receiver matches the stored downloadId, restores the buttons and calls view_offline_method
 * to hand the file to an external PDF viewer. Buttons hidden during an action come back through
 * onComplete or, after the storage screen, through onRestart and the storage_opened flag; Back
 * returns to the section's list activity.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_12_wezhaiy_halbzhardnUprsyaruWalam;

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

public class halbzhardni_islamic_binyamin_majeed_poly_12_wezhaiy_activity extends AppCompatActivity {


    /**
     * Page loaded into the WebView when the online view button is pressed.
     */
    String ViewURL = "https://drive.google.com/file/d/1WXt-yA_L0CdCD3t2pvahfxuIBflumRu9/view?usp=sharing";
    /**
     * Direct-download link for the same file id; only startDownload receives it, as the
     * DownloadManager request URI.
     */
    String downloadURL = "https://drive.google.com/uc?export=download&id=1WXt-yA_L0CdCD3t2pvahfxuIBflumRu9";
    ProgressDialog pDialog;
    /**
     * Bare file name with no directory. It is reused as the download destination name and as the
     * tail of file_offline, so both refer to the same PDF.
     */
    File file = new File("هەڵبژاردنی ئاین م.ئارام کەریم بۆ پۆلی ١٢ی وێژەیی.pdf");
    WebView webView;
    Button download_btn, view_btn_online, open_storage;
    Button view_current_downloaded_mp3_btn;
    String description = "";
    /**
     * Absolute path of the downloaded copy: external storage root + "/Documents/" + the name in
     * file, e.g. root R gives R/Documents/<name>. The exists checks rely on this matching the
     * DownloadManager destination.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory()
            + "/Documents/" + file);
    private ProgressBar progressBar;
    private AdView adView;

    private final Handler handler = new Handler();

    /**
     * Id returned by manager.enqueue; -1 until a download has been started.
     */
    private long downloadId = -1;

    /**
     * Registered only after a download is enqueued, so it handles completion broadcasts that
     * arrive afterwards.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // DownloadManager broadcasts completion of every download. If this activity enqueued
            // id 42, a broadcast for id 41 returns here without touching the UI.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }

            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();

            // Reverses what startDownload hid before the download, then opens the new file.
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);

            view_offline_method();

        }
    };

    /**
     * Set when the storage screen is launched so onRestart shows the three buttons again; cleared
     * there so this happens once per trip.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);
        webView = findViewById(R.id.webView);

        // Hide the status bar.
        View decorView = getWindow().getDecorView();
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);
        //hide actionbar
        ActionBar actionBar = getActionBar();
        // The framework getActionBar can return null under an AppCompat theme, hence the check.
        if (actionBar != null) {
            actionBar.hide();
        }

        //////ads////////////////
        AudienceNetworkAds.initialize(this);
        // Needs the Audience Network SDK initialised first; the placement id comes from the
        // facebook_banner string resource.
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        // Find the Ad Container
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        // Add the ad view to your activity layout
        adContainer.addView(adView);
        adView.loadAd();

        progressBar = (ProgressBar) findViewById(R.id.progressbar);


        // The progress bar shows only while a download is queued; startDownload shows it, and
        // onComplete or view_offline_method hide it.
        progressBar.setVisibility(View.INVISIBLE);
        download_btn = findViewById(R.id.download_book_btn);
        view_btn_online = (Button) findViewById(R.id.view_btn);

        webView = (WebView) findViewById(R.id.webView);
        open_storage = (Button)findViewById(R.id.open_book_storage);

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
                // startDownload saves under Environment.DIRECTORY_DOCUMENTS, a constant added in
                // API 19 (KITKAT); on older releases the button does nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    startDownload(downloadURL);
                }
            }
        });



        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Hides the four action buttons so the page has the screen while it loads.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);

                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);

                Toast.makeText(halbzhardni_islamic_binyamin_majeed_poly_12_wezhaiy_activity.this, R.string.please_waite, Toast.LENGTH_SHORT).show();

                // JavaScript is turned on only on this path; a WebView starts with it off.
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(halbzhardni_islamic_binyamin_majeed_poly_12_wezhaiy_activity.this);
                webView.loadUrl(ViewURL);
            }
        });


        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The fourth button is not hidden here, and onRestart restores only these three.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                // onRestart runs when this activity comes back from the stopped state and uses
                // this flag to restore the buttons.
                storage_opened = true;

                Intent gotoDoc_intent = new Intent(halbzhardni_islamic_binyamin_majeed_poly_12_wezhaiy_activity.this, Sd__card_mp3__Activity.class);
                startActivity(gotoDoc_intent);

            }
        });

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Opens file_offline in an app that handles application/pdf. Called from the offline button,
     * from startDownload when the file already exists, and from onComplete.
     */
    public void view_offline_method() {

        File file = new File(String.valueOf(file_offline));
        // The authority must match a FileProvider declared in the manifest; the content URI lets
        // the viewer read the file without a raw path.
        Uri path = FileProvider.getUriForFile(halbzhardni_islamic_binyamin_majeed_poly_12_wezhaiy_activity.this, "goran.app.provider", file);


        if (file.exists()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // create a PDF Intent and set the flag to read
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // set the PDF type on the Intent
            intent.setDataAndType(path, "application/pdf");

            Log.d("thread, current= ", Thread.currentThread().getName());

            // If no installed app handles PDFs, the exception is only logged and the user sees no
            // message.
            try {
                this.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Log.d("openPdfReaderApps", e.getMessage());
            }
            // Hides the progress bar when this runs at the end of a download.
            progressBar.setVisibility(View.INVISIBLE);
        } else {
            // Shown when the offline button is pressed before any download has finished.
            Toast.makeText(halbzhardni_islamic_binyamin_majeed_poly_12_wezhaiy_activity.this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }

    }


    /**
     * Opens the existing copy, or queues a download only when file_offline is absent, so a press
     * after completion just opens the file.
     */
    public void startDownload(String DownloadLink) {


        DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);

        Uri uri = Uri.parse(DownloadLink);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        // The system notification stays up while running and remains after completion.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        //check if pdf file already downloaded

        if (file_offline.exists()) {

            // The copy is already present, so the built request is never enqueued.
            Toast.makeText(halbzhardni_islamic_binyamin_majeed_poly_12_wezhaiy_activity.this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();
        } else {

            //first time visit, download it
            view_btn_online.setVisibility(View.INVISIBLE);
            // All four buttons stay hidden and the progress bar shown until onComplete reverses
            // this.
            open_storage.setVisibility(View.INVISIBLE);

            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);

            progressBar.setVisibility(View.VISIBLE);


            Toast.makeText(halbzhardni_islamic_binyamin_majeed_poly_12_wezhaiy_activity.this, R.string.please_waite, Toast.LENGTH_LONG).show();

            request.setDescription(getString(R.string.description));

            // OR-ing the two flags permits either network.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);//allow mobile and wifi networks to download
            // Relative to the public Documents directory and named after file, which gives the
            // path in file_offline.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));//save to the public Documents directory
            // Stores the id that onComplete compares against each broadcast.
            downloadId = manager.enqueue(request);

            // Registered after enqueue, so downloadId already holds the new id when the completion
            // arrives.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }

        }
    }

    /**
     * Back opens the section's list activity instead of the previous screen.
     */
    @Override
    public void onBackPressed() {
        Intent goto_book = new Intent(halbzhardni_islamic_binyamin_majeed_poly_12_wezhaiy_activity.this, poly_12_wezhaiy_halbzhardnUprsyaruWalam_main_activity.class);
        // CLEAR_TOP removes activities above an existing list activity in the task, and finish()
        // drops this one, so Back never lands here again.
        goto_book.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(goto_book);
        finish();
    }


        @Override
        protected void onDestroy() {
            // adView is created in onCreate and is released here before the activity itself is
            // torn down.
            if (adView != null) {
                adView.destroy();
            }
            super.onDestroy();
        }
}
