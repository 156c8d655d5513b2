/*
 * Shows one PDF book in four ways: its Google Drive viewer page in the WebView, a download through
 * the system DownloadManager into the public Documents folder, the downloaded copy opened in an
 * external PDF app, or a jump to a storage browser activity. The path in file_offline is shared by
 * startDownload, view_offline_method and the onComplete receiver, so the file the download writes
 * is the same one later checked and opened. startDownload must run before onComplete can match
 * anything, because it sets downloadId and registers the receiver. Button visibility works as
 * simple state: the buttons hide while work runs and return on download completion or on coming
 * back from storage.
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

public class kteby_poly_5_zanist_season_2_badini_activity extends AppCompatActivity {
    WebView webView;
    /**
     * ViewURL is loaded into the WebView for reading online, while downloadURL is the
     * direct-download form of the same Drive file id and is handed to DownloadManager.
     */
    String ViewURL = "https://drive.google.com/file/d/12I_Joqp9rpGK0xJdn_TeRyIL_xwJJGmu/view?usp=drivesdk";
    String downloadURL = "https://drive.google.com/uc?export=download&id=12I_Joqp9rpGK0xJdn_TeRyIL_xwJJGmu";
    Button download_btn , view_btn_online, open_storage,view_current_downloaded_mp3_btn;

    private com.facebook.ads.AdView adView;
     private ProgressBar progressBar;


    ProgressDialog pDialog;

    /**
     * A relative File whose string form is only the PDF name; it is joined into file_offline and
     * passed as the download subpath, so both refer to Documents/ plus this name.
     */
    File file = new File("\u06a9\u062a\u06ce\u0628\u0627 \u0632\u0627\u0646\u0633\u062a  \u0640 \u0648\u06d5\u0631\u0632\u06ce \u062f\u0648\u0648\u06ce.pdf");
    /**
     * Absolute path built when the field is initialised from the external storage root plus
     * "/Documents/"; it has to equal where DownloadManager writes under DIRECTORY_DOCUMENTS, or
     * the exists() checks will not find the download.
     */
    File file_offline = new File(
            Environment.getExternalStorageDirectory()+ "/Documents/"+file);



    private final Handler handler = new Handler();

    /**
     * Set when leaving for the storage activity so onRestart knows to restore the three buttons
     * that click hid; cleared there so later restarts leave visibility as it is.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);
        webView= (WebView) findViewById(R.id.webView);
        this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        // getActionBar returns the framework action bar, which can be null, hence the check before
        // hiding it.
        ActionBar actionBar = this.getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        // The ad SDK is initialised before the banner is created; the banner sits in
        // ad_view_container and is released in onDestroy.
        AudienceNetworkAds.initialize(this);
        adView =
                new com.facebook.ads.AdView(
                        this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();


        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        progressBar.setVisibility(View.INVISIBLE);

        download_btn = (Button) findViewById(R.id.download_book_btn);
        view_btn_online = (Button) findViewById(R.id.view_btn);
        webView = (WebView) findViewById(R.id.webView);
        open_storage = (Button) findViewById(R.id.open_book_storage);
        view_current_downloaded_mp3_btn= (Button) findViewById(R.id.view_current_downloaded_mp3_btn);
        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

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
                // All four buttons hide so the WebView content is visible; this click never
                // restores them, and only onComplete shows all four again.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(kteby_poly_5_zanist_season_2_badini_activity.this,
                                R.string.please_waite,
                                Toast.LENGTH_SHORT)
                        .show();
                // JavaScript is turned on before loadUrl so the viewer page's scripts run on the
                // first load.
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(kteby_poly_5_zanist_season_2_badini_activity.this);
                webView.loadUrl(ViewURL);


            }
        });

        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fourth button stays visible here, matching onRestart, which restores only
                // these three buttons.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                storage_opened = true;
                Intent startAddaminglemainActivity = new Intent(kteby_poly_5_zanist_season_2_badini_activity.this , Sd__card_mp3__Activity.class);
                startActivity(startAddaminglemainActivity);

            }
        });

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart runs when the activity returns from the stopped state, such as coming back
        // from Sd__card_mp3__Activity.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }




    /**
     * Called from the view-downloaded button, from startDownload when the file is already present,
     * and from onComplete. It wraps the path in a content Uri from FileProvider, whose authority
     * must match the provider declared for the app, and grants read permission so the external
     * viewer can open it. If no app handles application/pdf, the exception is only logged and the
     * user sees nothing.
     */
    public void view_offline_method(){


        File file = new File(file_offline + "");
        // The Uri is built from the path alone, before the existence check below.
        Uri path = FileProvider.getUriForFile(kteby_poly_5_zanist_season_2_badini_activity.this, "goran.app.provider", file);

        if (file.exists()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(path, "application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName());
            try {
                startActivity(intent);

            }
            catch(ActivityNotFoundException e) {
                Log.d("openPdfReaderApps", e.getMessage());
            }
            // Hides the progress bar that startDownload shows while downloading.
            progressBar.setVisibility(View.INVISIBLE);
        } else {
            Toast.makeText(kteby_poly_5_zanist_season_2_badini_activity.this,
                            R.string.pdf_not_exist,
                            Toast.LENGTH_SHORT)
                    .show();
        }
    }



    /**
     * If the PDF is already in Documents it only toasts and opens it; otherwise it hides the
     * buttons, shows progress, enqueues the request and listens for completion. For example, a
     * first tap enqueues a download, and once it has finished a second tap finds the file and
     * opens it without downloading again.
     */
    public void startDownload(String downloadUrl) {
        DownloadManager manager = (DownloadManager) getSystemService(Context .DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(downloadUrl);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        // Keeps the system notification visible while downloading and after completion.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        if (file_offline.exists()){

            Toast.makeText(kteby_poly_5_zanist_season_2_badini_activity.this,
                            R.string._pdf_exist,
                            Toast.LENGTH_SHORT)
                    .show();

            view_offline_method();

        }
        else {
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(kteby_poly_5_zanist_season_2_badini_activity.this,
                            R.string.please_waite,
                            Toast.LENGTH_LONG)
                    .show();
            request.setDescription(getString(R.string.description));
            // OR-ing the two flags lets the download run on either Wi-Fi or mobile data.
            int allowedNetworkTypes= DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE;
            request.setAllowedNetworkTypes(allowedNetworkTypes);
            // file + "" yields just the name, so the destination is Documents/<name>, the same
            // path file_offline checks.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS , file + "");

            // The id is stored before the receiver is registered, so onComplete compares against
            // this enqueue.
            downloadId = manager.enqueue(request);

            // Below KitKat no receiver is registered, so nothing hides the progress bar or
            // restores the buttons when the download ends.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    /**
     * Does not call super.
     */
    public void onBackPressed() {
         // CLEAR_TOP returns to the existing badini book list if it is in the task, dropping the
         // activities above it.
         Intent i = new Intent(this, kteby_poly_5_badini_main_activity.class);
         i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
         startActivity(i);
         finish();
    }

    /**
     * Starts at -1, the same default used when reading EXTRA_DOWNLOAD_ID; enqueue replaces it
     * before the receiver is registered.
     */
    private long downloadId = -1;

    /**
     * Runs on ACTION_DOWNLOAD_COMPLETE after checking the download id. It then opens the file, or
     * reports pdf_not_exist if it is absent.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        public void onReceive(Context ctxt, Intent intent) {
            // The completion broadcast fires for every download, so ids other than the one
            // enqueued here are ignored.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }


            Toast.makeText(ctxt,
                            R.string.finished,
                            Toast.LENGTH_LONG)
                    .show();
            // Restores all four buttons hidden by startDownload, then opens the finished file.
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
        // Releases the banner before the activity is torn down.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
