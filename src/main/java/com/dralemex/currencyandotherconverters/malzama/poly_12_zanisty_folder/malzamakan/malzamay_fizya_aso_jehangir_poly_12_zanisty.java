/*
 * Lets the user read one fixed PDF in one of three ways: loading its viewer page into the WebView,
 * downloading it with DownloadManager into the public Documents folder, or opening a downloaded
 * copy in an external PDF app through a FileProvider URI. The download path and the offline path
 * meet at file_offline, which names the same folder and file name that startDownload gives to the
 * download request. Starting a download or the online view hides the buttons. onComplete shows
 * them again when the broadcast carries the stored download ID, and onRestart does so after a
 * return from the storage screen. A banner ad is created in onCreate and released in onDestroy.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_12_zanisty_folder.malzamakan;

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

public class malzamay_fizya_aso_jehangir_poly_12_zanisty extends AppCompatActivity {

    Button  download_btn,view_btn_online,open_storage,view_current_downloaded_mp3_btn;
    // Store the download url here.
    String ViewURL="https://drive.google.com/file/d/1qYlnhcopEX6e_JRf0qJ5U-BOLLslPKoW/view?usp=drivesdk";
    /**
     * The view URL and the download URL carry the same file ID, so pointing this screen at another
     * file means changing both strings.
     */
    String downloadURL ="https://drive.google.com/uc?export=download&id=1qYlnhcopEX6e_JRf0qJ5U-BOLLslPKoW";

    /**
     * A relative File used only for its name: String.valueOf(file) yields the bare file name,
     * which serves as both the download destination name and the tail of file_offline.
     */
    File file=new File("مەلزەمەی فیزیا - م.کاوە سەردار.pdf");
    String description="";

    /**
     * Absolute path of the downloaded copy, fixed when the activity object is constructed.
     * startDownload tests it to skip a second download, and view_offline_method tests it before
     * opening.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);

    ProgressDialog pDialog;
    WebView webView;
    private ProgressBar progressBar;
    private AdView adView;

    private final Handler handler = new Handler();

    /**
     * Set only when the storage screen is opened, so onRestart restores the buttons after
     * returning from that screen and not after other restarts.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every view looked up below must exist in this layout, because each findViewById result
        // is used without a null check.
        setContentView(R.layout.view_download);

        // ## below one line just for web view
        webView = findViewById(R.id.webView);
        // ## below lines hide the status bar and the action bar
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);

        // getActionBar returns the framework action bar, which can be null, so the check guards
        // the hide call.
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        // fb  banner for ads ###################################################################

        AudienceNetworkAds.initialize(this);
        // The placement ID comes from a string resource, and the AdView is kept in a field so
        // onDestroy can release it.
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();


        // progress bar just for downloading period
        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        // The progress bar stays hidden until a download is queued. onComplete and
        // view_offline_method hide it again.
        progressBar.setVisibility(View.INVISIBLE);
        // defining the buttons  ########################################################

        download_btn = (Button) findViewById(R.id.download_book_btn);
        view_btn_online = (Button) findViewById(R.id.view_btn);
        webView = findViewById(R.id.webView);
        open_storage = (Button) findViewById(R.id.open_book_storage);
        view_current_downloaded_mp3_btn = (Button)findViewById(R.id.view_current_downloaded_mp3_btn);

        //for opening the downloaded pdf #####################################
        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                view_offline_method();
            }
        });


        // for download btn ####################################################
        download_btn.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                // Below KitKat a tap on the download button does nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    startDownload(downloadURL);
                }

            }
        });

        // for view pdf from internet source  ###################################
        view_btn_online.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // All four buttons are hidden so that the WebView content is not covered while the
                // page loads.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(malzamay_fizya_aso_jehangir_poly_12_zanisty.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                // JavaScript is switched on before loadUrl so the loaded page's scripts can run.
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(malzamay_fizya_aso_jehangir_poly_12_zanisty.this);
                webView.loadUrl(ViewURL);

            }
        });

        // for go page which user can see his downloads files and play
        open_storage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Unlike the other paths, this one leaves view_current_downloaded_mp3_btn visible,
                // and onRestart restores only these three buttons.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                storage_opened = true;
                Intent go_to_see_downloads = new Intent(malzamay_fizya_aso_jehangir_poly_12_zanisty.this, Sd__card_mp3__Activity.class);
                startActivity(go_to_see_downloads);
            }
        });


    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reading the flag and then clearing it makes the reset happen once per visit to
        // Sd__card_mp3__Activity.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }

    public void view_offline_method() {

        // Opens file_offline in an external app. The content URI from the goran.app.provider
        // authority is built before the exists check, and that authority must match the provider
        // the app declares. The intent grants read permission on the URI so the receiving app can
        // read the file.
        File currentFile = new File(String.valueOf(file_offline));
        Uri path = FileProvider.getUriForFile(malzamay_fizya_aso_jehangir_poly_12_zanisty.this, "goran.app.provider", currentFile);

        if (currentFile.exists()) {
            Intent mp3Intent = new Intent(Intent.ACTION_VIEW);
            mp3Intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            mp3Intent.setDataAndType(path, "application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName());

            try {
                // If no installed app handles application/pdf, the failure is only logged and the
                // user sees no message.
                startActivity(mp3Intent);
            } catch (ActivityNotFoundException e) {
                Log.d("openPdfReaderApps", e.getMessage());
            }
            // Hides the progress bar that a just-finished download left visible.
            progressBar.setVisibility(View.INVISIBLE);
        } else {
            Toast.makeText(this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }

    }

    // my method to download
    public void startDownload(String url) {
        DownloadManager downloadManager;
        // Opens the existing copy instead of downloading again. For example, the first tap with no
        // file hides the buttons, shows the progress bar, queues the request and stores its ID. A
        // tap after completion finds file_offline present and goes straight to
        // view_offline_method.
        downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Uri downloaduri = Uri.parse(url);
        DownloadManager.Request servicerequest = new DownloadManager.Request(downloaduri);
        // The notification is shown while the download runs and stays after it completes.
        servicerequest.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        if (file_offline.exists()) {
            Toast.makeText(this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();
        } else {
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
            servicerequest.setDescription(getString(R.string.description));
            // OR-ing the two flags lets the download use either Wi-Fi or mobile data.
            servicerequest.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // Uses the same folder and name as file_offline, so the existence check and the viewer
            // find what is saved here.
            servicerequest.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // onComplete compares against the ID that enqueue returns, so it has to be stored
            // here.
            downloadId = downloadManager.enqueue(servicerequest);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // The receiver is registered only after a download has been queued.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    /**
     * Holds the ID of the most recently queued download and starts at -1.
     */
    private long downloadId = -1;

    /**
     * Once registered, this receiver gets every DOWNLOAD_COMPLETE broadcast. The ID check makes it
     * act only on this screen's download.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {

        public void onReceive(Context context, Intent intent) {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }

            // Brings back the four buttons hidden in startDownload, then opens the finished file.
            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            view_offline_method();

        }
    };


    // When the back button on a device is pressed
    public void onBackPressed() {

        // Back returns to the parent screen, clearing the screens above it, and finishes this one.
        Intent go_to_poly_12_zanisty_malzamakan = new Intent(malzamay_fizya_aso_jehangir_poly_12_zanisty.this, poly_12_zanisty_malzamakan_activity.class);
        go_to_poly_12_zanisty_malzamakan.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(go_to_poly_12_zanisty_malzamakan);
        // finish() removes this screen even when the list screen was not below it in the back
        // stack.
        finish();

    }

    @Override
    protected void onDestroy() {
        // adView is null only if onCreate did not reach its creation. destroy releases the ad
        // view.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
