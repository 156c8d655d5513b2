/*
 * Shows one PDF book, which the user can read online in an embedded WebView, download with the
 * system DownloadManager into the public Documents folder, open from a downloaded copy in an
 * external PDF viewer, or find through a storage browser screen. startDownload enqueues the
 * download, keeps its id in downloadId and registers onComplete. onComplete checks that id, shows
 * the buttons again and calls view_offline_method. file_offline is built from the same file name
 * that startDownload gives as the download destination, so both existence checks look at the path
 * the download writes to.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_5_folder.books.badini;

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

public class kteby_poly_5_birkary_season_2_badini_activity extends AppCompatActivity {
    WebView webView;
    ProgressDialog pDialog;
    Button download_btn;
    Button view_btn_online;

    Button open_storage;

    /**
     * Its click opens the copy under file_offline through view_offline_method; startDownload hides
     * it while a download runs and onComplete shows it again.
     */
    Button view_current_downloaded_mp3_btn;

    /**
     * ViewURL is loaded into the WebView for reading online; downloadURL is the direct-download
     * link for the same file and is what the download button passes to startDownload.
     */
    String ViewURL = "https://drive.google.com/file/d/125Laq5AqH6HFBTMAw_nU9uG_UoQ_st4x/view?usp=drivesdk";
    String downloadURL = "https://drive.google.com/uc?export=download&id=125Laq5AqH6HFBTMAw_nU9uG_UoQ_st4x";




    /**
     * Only a file name with no parent folder, so String.valueOf(file) gives just that name; it
     * serves both as the download's destination name and as the last part of file_offline.
     */
    File file = new File("کتێبا بیرکاری ـ وەرزێ دووێ.pdf");

    /**
     * String concatenation uses the File's path, so with an external storage root of
     * /storage/emulated/0 this becomes /storage/emulated/0/Documents/ plus the book's file name,
     * the place setDestinationInExternalPublicDir writes to with DIRECTORY_DOCUMENTS.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);



    private final Handler handler = new Handler();
    private AdView adView;

    private ProgressBar progressBar;

    /**
     * Set by the open-storage click and cleared in onRestart, so the hidden buttons come back only
     * after returning from the storage screen.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);
        webView = findViewById(R.id.webView);

        getWindow().getDecorView()
                .setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        //make the screen full screen
        ActionBar actionBar = getActionBar();
        //if actionbar not equal to null
        if (actionBar != null) {
            actionBar.hide();
        }

        AudienceNetworkAds.initialize(this);
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

        // Find the Ad Container
        FrameLayout adContainer = findViewById(R.id.ad_view_container);

        // Add the ad view to your activity layout
        adContainer.addView(adView);
        adView.loadAd();
        progressBar = findViewById(R.id.progressbar);
        progressBar.setVisibility(View.INVISIBLE);

        download_btn = findViewById(R.id.download_book_btn);
        view_btn_online = findViewById(R.id.view_btn);
        webView = findViewById(R.id.webView);
        open_storage = findViewById(R.id.open_book_storage);


        view_current_downloaded_mp3_btn=findViewById(R.id.view_current_downloaded_mp3_btn);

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




        // Hides all four buttons so they do not cover the page, then loads ViewURL into the
        // WebView with JavaScript turned on.
        view_btn_online.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                //make the download button invisible when view button is clicked


                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);


                Toast.makeText(kteby_poly_5_birkary_season_2_badini_activity.this, R.string.please_waite, Toast.LENGTH_SHORT).show();

                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(kteby_poly_5_birkary_season_2_badini_activity.this);

                webView.loadUrl(ViewURL);

            }
        });

        // storage_opened is set before the storage screen starts, so that onRestart can show these
        // three buttons again when the user comes back.
        open_storage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                storage_opened = true;
                Intent intent = new Intent(kteby_poly_5_birkary_season_2_badini_activity.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });
    } //End of On Create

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
     * Opens the saved PDF in another app, or shows the not-found toast when nothing is stored at
     * file_offline yet.
     */
    public void view_offline_method() {

        File files = new File(String.valueOf(file_offline));
        // FileProvider turns the path into a content URI under this authority, which must match a
        // provider the app declares, so the file can be handed to another app along with the read
        // grant below.
        Uri pdfURIpath = FileProvider.getUriForFile(kteby_poly_5_birkary_season_2_badini_activity.this,
                "goran.app.provider", files);

        if (files.exists()) { // Check if the file already exists.

            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(pdfURIpath, "application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName());
            // If no installed app handles PDFs, the exception is only logged and the user is given
            // no message.
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Log.d("openPdfReaderApps", e.getMessage());
            }
            progressBar.setVisibility(View.INVISIBLE);
        } else {
            Toast.makeText(kteby_poly_5_birkary_season_2_badini_activity.this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Either opens the existing copy or enqueues url for download. While a download runs the
     * buttons are hidden and the progress bar is shown, and onComplete undoes both when that
     * download ends.
     */
    public void startDownload(String url) {

        DownloadManager downloadManager = null;
        downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);


        // Tapping download again after a finished download opens the saved copy instead of
        // fetching it a second time.
        if (file_offline.exists()) { // Check if the file already exists.
            Toast.makeText(kteby_poly_5_birkary_season_2_badini_activity.this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();
        } else {
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);

            Toast.makeText(kteby_poly_5_birkary_season_2_badini_activity.this, R.string.please_waite, Toast.LENGTH_LONG).show();

            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // enqueue returns the id that onComplete compares against each broadcast it receives.
            downloadId = downloadManager.enqueue(request);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }

        }
    } // End of startDownload Method

    private long downloadId = -1;

    //after download complete then show progress bar invisible and call view_offline_method() method
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Download-complete broadcasts can carry the id of some other download, such as a book
            // started from another screen; only the id this activity enqueued goes on.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }

            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            view_offline_method();
        }
    };

    /**
     * Back opens the book list screen as a new activity.
     */
    @Override
    public void onBackPressed() {
        // CLEAR_TOP removes any activities above an existing book list instance, and finish()
        // drops this screen, so back goes to the list and not to whatever was below.
        Intent intent = new Intent(this, kteby_poly_5_badini_main_activity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        // The banner is destroyed before super.onDestroy so the ad view is released along with the
        // activity.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
