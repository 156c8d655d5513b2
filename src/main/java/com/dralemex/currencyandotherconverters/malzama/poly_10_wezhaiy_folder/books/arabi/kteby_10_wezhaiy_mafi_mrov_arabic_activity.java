/*
 * Shows one PDF book in three ways: as a web page in the embedded WebView, as a download queued
 * with the system DownloadManager into the public Documents folder, or as a local copy opened in
 * an external PDF viewer. onCreate wires four buttons. The download and online handlers hide the
 * buttons, and the completion receiver shows them again and opens the saved file through
 * view_offline_method. The fields file and file_offline link the download and offline paths: file
 * is a bare name, and file_offline is that name under Documents on external storage, where the
 * download is written. storage_opened lets onRestart restore the buttons after the storage screen.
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

public class kteby_10_wezhaiy_mafi_mrov_arabic_activity extends AppCompatActivity {
    private AdView adView;
    Button download_btn,view_btn_online,open_storage,view_current_downloaded_mp3_btn;;
    ProgressDialog pDialog;
    WebView webView;
    /**
     * The view link is loaded as a page in the WebView, while downloadURL carries the same id
     * string on the direct-download endpoint, so both buttons act on one document.
     */
    String ViewURL= "https://drive.google.com/file/d/1ISRFLRwrL8l_AKd2fKS5fVtGIw6eUkza/view?usp=drivesdk";
    String downloadURL="https://drive.google.com/uc?export=download&id=1ISRFLRwrL8l_AKd2fKS5fVtGIw6eUkza";
    /**
     * A relative File used only as a name holder: String.valueOf(file) yields the bare file name,
     * which goes to DownloadManager as the destination name and is also appended to the Documents
     * path in file_offline, so changing it moves both the download target and the offline lookup.
     */
    File file=new File("کتێبی مافی مرۆڤ 10ـی زانستی بەزمانی عەرەبی.pdf");
    String description = "";
    /**
     * Built once when the activity object is constructed, from the external storage root, so it
     * names the same place that setDestinationInExternalPublicDir(DIRECTORY_DOCUMENTS, name)
     * writes to; for example, root /storage/emulated/0 gives /storage/emulated/0/Documents/<name>.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    private ProgressBar progressBar;
    private final Handler handler = new Handler();

    /**
     * True only between launching the storage screen and the next onRestart, so the buttons are
     * restored after returning from that screen and not after every restart.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every id looked up below must exist in this layout; a missing one gives null and the
        // later listener or visibility calls would throw.
        setContentView(R.layout.view_download);

        webView= findViewById(R.id.webView);



        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);



        // Hide the action bar
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        //facebook ads

        AudienceNetworkAds.initialize(this);

        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

        // Find the Ad Container
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);

        // Add the ad view to your activity layout
        adContainer.addView(adView);
        adView.loadAd();


        progressBar = findViewById(R.id.progressbar);
        // Hidden at start; shown only while a queued download is running and hidden again by the
        // completion receiver or when a local copy is opened.
        progressBar.setVisibility(View.INVISIBLE);
        download_btn = findViewById(R.id.download_book_btn);

        view_btn_online = findViewById(R.id.view_btn);

        webView= findViewById(R.id.webView);

        open_storage=findViewById(R.id.open_book_storage);
        view_current_downloaded_mp3_btn=findViewById(R.id.view_current_downloaded_mp3_btn);

        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view){
                view_offline_method();

            }

        });

        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Below KitKat the click does nothing, so no download is queued there.
                if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT){
                    String url=downloadURL;
                    startDownload(url);
                }
            }
        });

        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                download_btn.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(kteby_10_wezhaiy_mafi_mrov_arabic_activity.this,R.string.please_waite,Toast.LENGTH_SHORT).show();
                // JavaScript is switched on before loadUrl so the setting applies to the page
                // being loaded.
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(kteby_10_wezhaiy_mafi_mrov_arabic_activity.this);
                webView.loadUrl(ViewURL);
            }
        });


        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                // Set before startActivity because onRestart runs when this activity returns to
                // the front and reads the flag then.
                storage_opened = true;
                Intent intent = new Intent(kteby_10_wezhaiy_mafi_mrov_arabic_activity.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Only the three buttons hidden by the storage handler are shown again; clearing the flag
        // keeps a later restart from changing visibility.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Opens the downloaded PDF in whichever app handles application/pdf, passing a FileProvider
     * content URI with read permission granted instead of a plain file path, which cannot be
     * handed to another app. A missing file only produces a toast; a missing viewer app is logged
     * and the screen is left as it is.
     */
    public void view_offline_method(){
        Uri uri;
        final  File file=new File(String.valueOf(file_offline)); //path of local file save

        // The URI is built before the existence check; getUriForFile needs the authority to match
        // a provider declared for this app and the path to lie under one of its configured roots,
        // or it throws IllegalArgumentException.
        uri = FileProvider.getUriForFile(this,"goran.app.provider",file);
        if(file.exists()){
            Intent intentUrl =new Intent(Intent.ACTION_VIEW);
            intentUrl.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intentUrl.setDataAndType(uri,"application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName());
            try {
                startActivity(intentUrl);

            } catch (ActivityNotFoundException e) {
                Log.d("openPdfReaderApps", e.getMessage());
            }
            // Runs whether or not a viewer app was found, so the bar never stays on after a local
            // open.
            progressBar.setVisibility(View.INVISIBLE);
        }     else{
            Toast.makeText(this,R.string.pdf_not_exist,Toast.LENGTH_SHORT).show();
        }


    }

    /**
     * If the book is already in Documents, nothing is queued and the local copy is opened instead,
     * so a second press does not fetch a duplicate. Otherwise it hides the buttons, shows the
     * progress bar, queues the request with a Documents destination and stores the id for the
     * completion receiver.
     */
    public void startDownload(String url) {
        DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        // The notification stays after completion, so the user can also open the file from there.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        if (file_offline.exists()) {
            Toast.makeText(this,R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();
        } else {
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            downloadId = downloadManager.enqueue(request);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // Registered only after enqueue has set downloadId; each call that queues a
                // request registers the receiver again.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }

        }


    }

    /**
     * Starts at -1, the same default the receiver reads from a broadcast without an id extra; it
     * is replaced by the enqueue result before the receiver is registered.
     */
    private long downloadId = -1;

    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A completion for any other id is ignored; for example, downloadId 42 and an incoming
            // id of 41 returns here without touching the UI.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(context,R.string.finished,Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            // The completion broadcast also follows a failed download; in that case no file exists
            // and view_offline_method shows the not-exist toast instead of opening a viewer.
            view_offline_method();
        }
    };

    @Override
    public void onBackPressed()
    {
        // CLEAR_TOP reuses an existing instance of the book list screen if one is in the task and
        // drops the activities above it; finish removes this screen either way.
        startActivity(new Intent(kteby_10_wezhaiy_mafi_mrov_arabic_activity.this, kteby_10_wezhaiy_arabic_main_activity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        finish();

    }

    @Override
    protected void onDestroy() {
        // The ad view is released before the superclass teardown.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
