/*
 * Gives one PDF book three routes: load its online page in the WebView, save it with
 * DownloadManager into the public Documents folder, or open the saved copy in another app's PDF
 * viewer through FileProvider. The name held in file serves both as the download subpath and as
 * the tail of file_offline, so both point at one location. downloadId ties each enqueue call to
 * the completion receiver, which restores the buttons and opens the file. The storage button sets
 * storage_opened, and onRestart uses it to bring the hidden buttons back once.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_10_wezhaiy_folder.books.arabi;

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

public class kteby_10_wezhaiy_mabadi_3ilm_arabic_activity extends AppCompatActivity {

    Button download_btn,open_storage,view_btn_online,view_current_downloaded_mp3_btn;
    ProgressDialog pDialog;
    WebView webView;
    private ProgressBar progressBar;
    String ViewURL = "https://drive.google.com/file/d/1Ip7c4ZVzqJVyFiH6ef6K1fzJsqTZNhS5/view?usp=drivesdk";//link to view the book online
    String downloadURL = "https://drive.google.com/uc?export=download&id=1Ip7c4ZVzqJVyFiH6ef6K1fzJsqTZNhS5";//link to download the book
    /**
     * Only the name of this File matters: its string is the subpath given to DownloadManager and
     * the end of file_offline, keeping the two in step.
     */
    File file = new File("\u0645\u0628\u0627\u062f\u0649\u0621 \u0639\u0644\u0645 \u0627\u0644\u0627\u062c\u062a\u0645\u0627\u0639 10\u0640\u06cc \u0632\u0627\u0646\u0633\u062a\u06cc \u0628\u06d5\u0632\u0645\u0627\u0646\u06cc \u0639\u06d5\u0631\u06d5\u0628\u06cc.pdf");
    String description = "";

    /**
     * Computed once when the activity object is created: external storage root, "/Documents/",
     * then the name, the same place DIRECTORY_DOCUMENTS downloads land.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    private final Handler handler = new Handler();
    private AdView adView;
    /**
     * True between a storage button click and the next onRestart, which clears it after restoring
     * three buttons.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);
        webView = (WebView) findViewById(R.id.webView);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        // The platform action bar may be null in this activity, so it is hidden only when present.
        ActionBar ab = kteby_10_wezhaiy_mabadi_3ilm_arabic_activity.this.getActionBar();
        if (ab != null) {
            ab.hide();
        }

        // The ad SDK is initialised first; the banner is then created, put in its container and
        // loaded.
        AudienceNetworkAds.initialize(this);

        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();

        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        // Hidden at start; startDownload shows it while the file is fetched.
        progressBar.setVisibility(View.INVISIBLE);

        download_btn = findViewById(R.id.download_book_btn);
        view_btn_online = findViewById(R.id.view_btn);
        webView = (WebView) findViewById(R.id.webView);
        open_storage = findViewById(R.id.open_book_storage);
        view_current_downloaded_mp3_btn = findViewById(R.id.view_current_downloaded_mp3_btn);

        // Tries to open the stored PDF; when it is missing, view_offline_method shows the
        // not-found toast.
        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view_offline_method();
            }
        });

        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // On devices below KitKat this click has no effect, because startDownload is only
                // called inside the check.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) { //if build is kitkat or above
                    startDownload(downloadURL);
                }
            }
        });

        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every button is hidden before the page loads, and nothing in this handler shows
                // them again.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);

                Toast.makeText(kteby_10_wezhaiy_mabadi_3ilm_arabic_activity.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                //view the book online
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(kteby_10_wezhaiy_mabadi_3ilm_arabic_activity.this);
                webView.loadUrl(ViewURL);
            }
        });

        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Three buttons are hidden, the same three that onRestart restores when the flag
                // is set.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                storage_opened = true;

                Intent intent = new Intent(kteby_10_wezhaiy_mabadi_3ilm_arabic_activity.this,
                        Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });
    }//on create end

    @Override
    protected void onRestart() {
        super.onRestart();
        // Returning from any other activity also calls onRestart; the flag keeps the restore to
        // the storage case.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }

    public void view_offline_method(){ //method to call to view offline pdf file downloaded
        // The content URI is requested before checking existence; getUriForFile throws unless the
        // "goran.app.provider" authority has a root covering this path.
        File file = new File(String.valueOf(file_offline));
        Uri path = FileProvider.getUriForFile(this,"goran.app.provider",file);
        if (file.exists()) {
            // open the pdf in the native pdf reader
            Intent pdfOpenIntent = new Intent(Intent.ACTION_VIEW);
            // The viewer can only read the content URI because of this read grant.
            pdfOpenIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            pdfOpenIntent.setDataAndType(path, "application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName());
            // With no PDF viewer installed, the failure is logged and the user sees nothing; the
            // progress bar is still hidden.
            try {
                startActivity(pdfOpenIntent);
            } catch (ActivityNotFoundException activityNotFoundException) {
                Log.d("openPdfReaderApps", activityNotFoundException.getMessage());
            }
            progressBar.setVisibility(View.INVISIBLE);
        }
        else {
            Toast.makeText(kteby_10_wezhaiy_mabadi_3ilm_arabic_activity.this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }
    }//end view_offline_method

    //download manager to download the pdf file
    public void startDownload(String Link) {
        DownloadManager downloadManager;
        downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(Link);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        // A saved copy means no new download: a toast, then the file opens, and the request built
        // above goes unused.
        if (file_offline.exists()){
            Toast.makeText(kteby_10_wezhaiy_mabadi_3ilm_arabic_activity.this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();
        }
        else {

            // Buttons go away and the progress bar appears; the receiver undoes both when the
            // download ends.
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);


            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(kteby_10_wezhaiy_mabadi_3ilm_arabic_activity.this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            // The download may use mobile data or Wi-Fi.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // downloadId is set before registerReceiver, so every broadcast the receiver gets is
            // checked against this enqueue.
            downloadId = downloadManager.enqueue(request);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
                registerReceiver(onComplete,new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        } //else close
    }//end startDownload

    /**
     * -1 means nothing enqueued yet; since registration follows enqueue, a broadcast lacking the
     * extra (read as -1) cannot match.
     */
    private long downloadId = -1;

    /**
     * Fires only for the completed download whose id enqueue returned, because that id is
     * checked.
     */
    BroadcastReceiver onComplete=new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();
            // After a match, all four buttons return and the progress bar goes; the new file is
            // then opened.
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            view_offline_method();
        }
    };

    //back
    @Override
    public void onBackPressed() {
        // Back goes straight to the Arabic books list with CLEAR_TOP, clearing anything above it
        // in the task, and this activity finishes.
        Intent back = new Intent(kteby_10_wezhaiy_mabadi_3ilm_arabic_activity.this, kteby_10_wezhaiy_arabic_main_activity.class);
        back.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(back);
        finish();
    }



    @Override
    protected void onDestroy() {
        // The banner is destroyed ahead of super.onDestroy so it does not outlive the activity.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
