/*
 * Lets the user read one PDF book online, by loading its Google Drive page into the WebView, or
 * offline, by downloading it with DownloadManager into the public Documents folder and handing the
 * saved copy to an external PDF viewer. The download button calls startDownload. That either opens
 * an existing copy at once, or enqueues the download, stores its id in downloadId and registers
 * onComplete. onComplete then restores the buttons and calls view_offline_method. The fields file
 * and file_offline must name the same place, since one is the download target and the other is
 * what gets checked and opened. storage_opened carries state from the storage button to onRestart.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_9_folder.books.badini;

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

public class kteby_poly_9_arabic_badini_season_1_activity extends AppCompatActivity {
    WebView webView;
    /**
     * Page URL that the online-view button loads into the WebView. downloadURL below holds the
     * same Drive file id in direct-download form and is what DownloadManager fetches.
     */
    String ViewURL = "https://drive.google.com/file/d/1NRYR7dlWxV5Osg3gygPeoSGr-D3vPqJC/view?usp=drivesdk";
    String downloadURL = "https://drive.google.com/uc?export=download&id=1NRYR7dlWxV5Osg3gygPeoSGr-D3vPqJC";
    Button download_btn;
    Button view_btn_online;
    ProgressDialog pDialog;
    // the Facebook ad view
    private AdView adView;

    // for a ProgressBar
    private ProgressBar progressBar;

    /**
     * Relative File used only for its name: String.valueOf(file) yields that name, which
     * startDownload passes as the subpath under the public Documents directory.
     */
    File file = new File("کتێبا عەرەبی ـ وەرزێ ئێکێ.pdf");
    String description = "";
    /**
     * Absolute path built as external storage root + "/Documents/" + name. It must match where
     * DownloadManager saves the file in startDownload, or the existence checks and the viewer will
     * not find the download.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DOCUMENTS + "/" + file);// create object of file from the saved path
    private final Handler handler = new Handler();
    Button open_storage, view_current_downloaded_mp3_btn;

    /**
     * Set when the storage screen is launched, so onRestart re-shows the buttons only after
     * returning from that screen and not after any other stop.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);
        webView=findViewById(R.id.webView);
        final View decorView = getWindow().getDecorView();
        // Hides the status bar by requesting full-screen system UI on the window's decor view.
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);
        // getActionBar returns the framework action bar, which can be null under an AppCompat
        // theme, hence the null check.
        ActionBar actionBar = getActionBar();
        if(actionBar != null)
            actionBar.hide();
        // for ad view
        // Initialize the Audience Network SDK
        AudienceNetworkAds.initialize(this);
        // Banner built from the placement id in resources at 50dp height, then added to the
        // layout's ad container before loadAd is called.
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        // Find the Ad Container
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        // Add the ad view to your activity layout
        adContainer.addView(adView);
        adView.loadAd();

        // find the progress bar
        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        // Hidden until a download is actually enqueued; startDownload shows it, and onComplete and
        // view_offline_method hide it.
        progressBar.setVisibility(View.INVISIBLE);
        download_btn = findViewById(R.id.download_book_btn);
        view_btn_online = findViewById(R.id.view_btn);
        webView=findViewById(R.id.webView);
        open_storage = findViewById(R.id.open_book_storage);
        view_current_downloaded_mp3_btn = findViewById(R.id.view_current_downloaded_mp3_btn);
        //if pdf already saved, it will be used as secondary option for view.
        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view_offline_method();
            }
        });
        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On releases older than KitKat the click does nothing, so no download starts
                // there.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    startDownload(downloadURL);
                }
            }
        });
        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The online view replaces the button panel. Nothing in this path shows the
                // buttons again; only onComplete or onRestart bring them back.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online. setVisibility(View.INVISIBLE);
                open_storage. setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(kteby_poly_9_arabic_badini_season_1_activity.this, R.string.please_waite, Toast.LENGTH_SHORT).show();

                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(kteby_poly_9_arabic_badini_season_1_activity.this);
                webView.loadUrl(ViewURL);
            }
        });

        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only three buttons are hidden here, and onRestart restores exactly those three
                // when the storage screen closes. The saved-copy button keeps its current state.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online. setVisibility(View.INVISIBLE);
                open_storage. setVisibility(View.INVISIBLE);
                storage_opened = true;
                Intent mp3_files_list_Activity = new Intent(kteby_poly_9_arabic_badini_season_1_activity.this, Sd__card_mp3__Activity.class);
                startActivity(mp3_files_list_Activity); }
        });

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart also runs after other stops, such as leaving the app. The flag limits the
        // restore to returns from the storage screen, and it is cleared so that a later restart
        // does nothing.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }
    public void view_offline_method(){
        // Copies the path into a new File and asks the FileProvider registered as
        // "goran.app.provider" for a content URI that another app can be granted. getUriForFile
        // throws IllegalArgumentException for a path outside the provider's configured roots.
        File new_file = new File(String.valueOf(file_offline));
        Uri uri = FileProvider.getUriForFile(this, "goran.app.provider", new_file);
        if ( new_file . exists()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The read grant lets the chosen viewer open the content URI without needing storage
            // permission of its own.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(uri, "application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName());
            // If no installed app handles application/pdf, the exception is only logged and the
            // user sees no message.
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Log.d("openPdfReaderApps" ,e.getMessage());
            }


            // Hidden here too because this method is the last step after a download completes.
            progressBar.setVisibility(View.INVISIBLE);
        } else
            Toast.makeText(this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
    }
    /**
     * The request is built on every call but enqueued only when no saved copy exists. A press
     * after the file is saved opens it instead of downloading again.
     */
    public void startDownload(String link) {
        DownloadManager downloadmanager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(link);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        // Keeps the system notification visible while downloading and after completion.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        if (file_offline.exists()) {
            Toast.makeText(this, R.string._pdf_exist , Toast.LENGTH_SHORT).show();
            view_offline_method();
        } else {
            view_btn_online. setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            // Both Wi-Fi and mobile data are allowed.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // The returned id is kept so onComplete can ignore completion broadcasts for any other
            // download.
            downloadId = downloadmanager.enqueue(request);//يضع التحميل في طابور
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // Registered only after downloadId is set, so an incoming broadcast is never
                // compared against the initial -1.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    /**
     * Stays at -1 until startDownload enqueues a request.
     */
    private long downloadId = -1;

    /**
     * This runs for the DOWNLOAD_COMPLETE broadcast of this screen's download while
     * registered. Each time, it hides the progress bar and tries to open the fixed saved path.
     */
    BroadcastReceiver onComplete=new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctx, Intent intent) {
            // The broadcast carries the finished download's id. For example, if enqueue returned
            // 42, a broadcast for id 42 goes on, while one for id 17 returns here.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctx, R.string.finished, Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.INVISIBLE);
            // Restores the buttons that startDownload hid, before the saved file is opened.
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            // Opens the copy at file_offline, not a URI reported by DownloadManager, which is why
            // that path must equal the destination set in startDownload.
            view_offline_method();
        }
    };

    /**
     * Back returns to the parent screen, clearing the screens above it, and finishes this one.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, kteby_poly_9_badini_main_activity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        finish();
    }

    @Override
    protected void onDestroy() {
        // Releases the ad view before teardown; the null check covers a destroy that happens
        // before onCreate assigned it.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
