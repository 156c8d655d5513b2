/*
 * Shows one book as a PDF by three routes: an online viewer link loaded into the WebView, a
 * DownloadManager download into the public Documents folder, or the saved copy opened in an
 * outside PDF app through a FileProvider URI. startDownload queues the request, keeps its id in
 * downloadId and registers onComplete. When that id completes, onComplete shows the buttons again
 * and opens the file with view_offline_method. Buttons are hidden while work is under way and are
 * restored by onComplete or by onRestart through storage_opened. On releases older than KitKat the
 * download button does nothing.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_8_folder.books.english;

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

public class kteby_poly_8_zanist_english_activity extends AppCompatActivity {

    WebView webView;
    Button download_btn,view_btn_online,open_storage,view_current_downloaded_mp3_btn;
    String ViewURL = "https://drive.google.com/file/d/1BMym9-ONLv7Vp49E2aPMrYEDPu6YKJbK/view?usp=drivesdk";
    String downloadURL = "https://drive.google.com/uc?export=download&id=1BMym9-ONLv7Vp49E2aPMrYEDPu6YKJbK";
    /**
     * A relative file that carries only the book's file name. It serves both as the last part of
     * the offline path and as the download destination name, so the saved file and the checked
     * path always match.
     */
    File file = new File("\u06a9\u062a\u06ce\u0628\u06cc \u0632\u0627\u0646\u0633\u062a \u067e\u06c6\u0644\u06cc 8 \u0648\u06d5\u0631\u0632\u06cc \u06cc\u06d5\u06a9\u06d5\u0645 \u062e\u0648\u06ce\u0646\u062f\u0646\u06cc \u0626\u0646\u06af\u0644\u06cc\u0632\u06cc.pdf");
    String description = "";
    /**
     * The external storage root plus /Documents/ plus the name above, which is where
     * setDestinationInExternalPublicDir with DIRECTORY_DOCUMENTS saves the file. It is checked
     * before downloading and opened offline.
     */
    File file_offline  = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    ProgressDialog pDialog;
    private ProgressBar progressBar;
    private AdView adView;
    private final Handler handler = new Handler();
    /**
     * True only between the storage click and the next onRestart; it keeps other restarts from
     * changing the buttons.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);
        webView = findViewById(R.id.webView);

        // Hides the status bar; the framework action bar is hidden only when getActionBar returns
        // one.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
final ActionBar actionBar = getActionBar();
        if (actionBar != null)
            actionBar.hide();
        // The ad SDK must be initialized before the banner is built and loaded; the banner is
        // destroyed in onDestroy.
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
        // Opens the copy already on the device, or shows a toast when there is none.
        view_current_downloaded_mp3_btn.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        view_offline_method();

                    }
                });

        download_btn.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // startDownload is marked as requiring KitKat, so the tap is ignored on
                        // earlier releases and nothing is shown.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

                            startDownload(downloadURL);
                        }

                    }
                });
        // Hides all four buttons and loads the viewer page with JavaScript on. No code in this
        // class brings the buttons back after that.
        view_btn_online.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        download_btn.setVisibility(View.INVISIBLE);
                        view_btn_online.setVisibility(View.INVISIBLE);
                        open_storage.setVisibility(View.INVISIBLE);
                        view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                        Toast.makeText(kteby_poly_8_zanist_english_activity.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                        webView.getSettings().setJavaScriptEnabled(true);
                        pDialog = new ProgressDialog(kteby_poly_8_zanist_english_activity.this);
                        webView.loadUrl(ViewURL);

                    }
                });

        // Hides three buttons (not the offline-view one), sets storage_opened and starts the
        // storage screen. onRestart later restores exactly those three.
        open_storage.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        download_btn.setVisibility(View.INVISIBLE);
                        view_btn_online.setVisibility(View.INVISIBLE);
                        open_storage.setVisibility(View.INVISIBLE);
                        storage_opened = true;

                        Intent i = new Intent(kteby_poly_8_zanist_english_activity.this, Sd__card_mp3__Activity.class);
                        startActivity(i);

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
     * Builds a content URI for the offline file under the app's fixed FileProvider authority and
     * asks any app that handles application/pdf to show it, granting it read access. If no such
     * app exists, the exception is logged and the screen stays as it is. A missing file produces a
     * toast.
     */
    public void view_offline_method() {
        File file = new File(String.valueOf(file_offline));
        Uri uri =  FileProvider.getUriForFile(this, "goran.app.provider", file);
        if (file.exists()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(uri,"application/pdf");

            Log.d("thread, current= ", Thread.currentThread().getName());
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Log.d("openPdfReaderApps", e.getMessage());
            }
            progressBar.setVisibility(View.INVISIBLE);
        }
        else {
            Toast.makeText(this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }
    }
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @SuppressLint({"UnspecifiedRegisterReceiverFlag", "SdCardPath"})

    public void startDownload(String url) {
        DownloadManager downloadManager = (DownloadManager) (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);

        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        if (file_offline.exists()){
            Toast.makeText(this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();
        }
        else {
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);

            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();



            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));



            // The returned id is what onComplete compares against; it is set here, before the
            // receiver is registered.
            downloadId = downloadManager.enqueue(request);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));

            }
        }
    }

    /**
     * Stays -1 until the first enqueue; after that it holds the id of the most recent download
     * this screen queued.
     */
    private long downloadId = -1;

    /**
     * Receives every download-complete broadcast on the device. One whose id is not downloadId (41
     * when this screen queued 42, for example) returns at once. The matching one hides the
     * progress bar, shows all four buttons and opens the new file.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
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
    @Override
    public void onBackPressed() {

        // Back starts the English book list as a new activity.
        Intent i = new Intent(kteby_poly_8_zanist_english_activity.this, kteby_poly_8_english_main_activity.class);
        // CLEAR_TOP removes activities above an existing list instance, and finish takes this
        // screen off the stack.
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Releases the banner before the rest of the activity is destroyed.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
