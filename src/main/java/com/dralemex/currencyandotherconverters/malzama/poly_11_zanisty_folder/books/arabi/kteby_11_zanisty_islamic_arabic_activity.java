/*
 * Lets the user get one PDF book in three ways: view it online in the WebView from ViewURL,
 * download it with the system DownloadManager into the public Documents folder, or open the saved
 * copy in an external PDF viewer. startDownload checks file_offline first. If the file is there,
 * it opens it. Otherwise it hides the buttons, shows the progress bar, enqueues the download,
 * keeps its id in downloadId and registers onComplete, which reacts to the matching completion
 * broadcast. The open_storage button starts Sd__card_mp3__Activity and sets storage_opened, so
 * that onRestart can bring the hidden buttons back. A banner ad is created in onCreate and
 * destroyed in onDestroy.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_11_zanisty_folder.books.arabi;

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

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.dralemex.currencyandotherconverters.R;
import com.dralemex.currencyandotherconverters.Sd__card_mp3__Activity;

import java.io.File;

public class kteby_11_zanisty_islamic_arabic_activity extends AppCompatActivity {

    WebView webView;
    private ProgressBar progressBar;
    ProgressDialog pDialog;
    private final Handler handler = new Handler();
    private AdView adView;
    Button download_btn , view_btn_online  , open_storage , view_current_downloaded_mp3_btn;

    //  online book view
    String ViewURL = "https://drive.google.com/file/d/1J2GZXZJZNHfWywA3bWS_4xkhBONOmmYp/view?usp=drivesdk" ;

    /**
     * Direct-download form of the address, with the same id as ViewURL; download_btn passes it to
     * startDownload.
     */
    String downloadURL = "https://drive.google.com/uc?export=download&id=1J2GZXZJZNHfWywA3bWS_4xkhBONOmmYp" ;
    /**
     * Holds only a bare file name with no directory; its string form builds file_offline and is
     * also the DownloadManager sub-path, so changing it moves both together.
     */
    File file = new File("کتێبی پ.ئیسلامی پۆلی 11ـی زانستی بەزمانی عربی.pdf");

    /**
     * Absolute path where the download is expected to land: the external storage root, then
     * /Documents/, then the name in file. This matches the public Documents directory given to the
     * request in startDownload, and every exists check reads this path.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory()+"/Documents/"+file);


    /**
     * Stays -1 until startDownload enqueues a request; onComplete compares each broadcast's id
     * against it.
     */
    private long downloadId = -1;

    /**
     * Opens file_offline on this download's completion broadcast. If the file is not there yet,
     * view_offline_method shows pdf_not_exist instead.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        public void onReceive(Context ctxt, Intent intent) {
            // DownloadManager sends this broadcast for downloads from any app, so any id other
            // than this screen's own request is ignored.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            // The buttons are shown again before this call, so the screen stays usable even when
            // view_offline_method finds no file and only shows a toast.
            view_offline_method();
        }
    };

    /**
     * True only between tapping open_storage and the next onRestart, so returning from other
     * screens, such as the PDF viewer, does not re-show the buttons.
     */
    private boolean storage_opened;

    /**
     * Covers the setJavaScriptEnabled call made later in the online-view click listener.
     */
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);
        webView = findViewById(R.id.webView);

        // Hide the status bar
        View decorView = getWindow().getDecorView();
        // SYSTEM_UI_FLAG_FULLSCREEN hides the status bar while this window is in front.
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);

        ActionBar actionBar = getActionBar();
        // getActionBar returns the platform action bar, not the AppCompat one, so it can be null;
        // the check lets such themes pass without a crash.
        if(actionBar != null){
            actionBar.hide();
        }

        // Initialize the Audience Network SDK
        AudienceNetworkAds.initialize(this);

        // The placement id comes from the facebook_banner string resource; the view is put into
        // its container before loadAd is called.
        adView = new com.facebook.ads.AdView(this,  getString(R.string.facebook_banner ), AdSize.BANNER_HEIGHT_50);
        // Find the Ad Container
        FrameLayout adContainer = findViewById(R.id.ad_view_container);

        // Add the ad view to your activity layout
        adContainer.addView(adView);
        adView.loadAd();

        progressBar = findViewById(R.id.progressbar);
        // Shown only while a download is queued; the completion receiver and view_offline_method
        // hide it again.
        progressBar.setVisibility(View.INVISIBLE);
        download_btn = (Button) findViewById(R.id.download_book_btn);
        view_btn_online = (Button) findViewById(R.id.view_btn);
        webView = findViewById(R.id.webView);
        open_storage = (Button) findViewById(R.id.open_book_storage);
        view_current_downloaded_mp3_btn = findViewById(R.id.view_current_downloaded_mp3_btn);
        // Opens the saved copy without downloading; if it is missing, view_offline_method shows
        // the pdf_not_exist toast.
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
                // All four buttons are hidden while the online page loads, and nothing on this
                // path shows them again.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(kteby_11_zanisty_islamic_arabic_activity.this , R.string.please_waite ,Toast.LENGTH_SHORT).show();
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(kteby_11_zanisty_islamic_arabic_activity.this);
                webView.loadUrl(ViewURL);
            }
        });

        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fourth button is left visible here, which is why onRestart restores only
                // these three.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                storage_opened = true;
                Intent intent = new Intent(kteby_11_zanisty_islamic_arabic_activity.this  , Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Example: the user taps open_storage and comes back with Back; onRestart sees true,
        // clears the flag and shows the three buttons, while later restarts do nothing.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }


    public void view_offline_method(){
        // Rebuilds a File from file_offline's path. FileProvider.getUriForFile throws
        // IllegalArgumentException unless the authority matches a declared provider and the path
        // lies in a directory that provider shares.
        File file = new File(String.valueOf(file_offline));
        Uri  path = FileProvider.getUriForFile(kteby_11_zanisty_islamic_arabic_activity.this, "goran.app.provider", file);
        if (file.exists()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The read grant lets the receiving viewer open the content URI without storage
            // permission of its own.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(path, "application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName());
            try {
                kteby_11_zanisty_islamic_arabic_activity.this.startActivity(intent);
            }catch(ActivityNotFoundException e) {
                // If no app can show PDFs, the failure is only logged and the user gets no
                // message.
                Log.d("openPdfReaderApps", e.getMessage());
            }
            // Hides the progress bar in case this call follows a finished download.
            progressBar.setVisibility(View.INVISIBLE);

        }
        else {
            Toast.makeText(this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The URL comes in as a parameter; the only caller passes downloadURL.
     */
    public void startDownload(String downloadURL) {
        DownloadManager manager;
        manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri Download_Uri = Uri.parse(downloadURL);
        DownloadManager.Request request = new DownloadManager.Request(Download_Uri);

        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
        // An existing copy stops a second download from being queued and is opened instead.
        if(file_offline.exists()){
            Toast.makeText(this , R.string._pdf_exist , Toast.LENGTH_SHORT).show();
            view_offline_method();

        }else{
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            //Restrict the types of networks over which this download may proceed.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            //Save the downloaded file into the public Documents directory
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // enqueue returns the id at once; the transfer runs in the system service, and this
            // screen learns of the end only through onComplete.
            downloadId = manager.enqueue(request);
            // onComplete is registered only at KITKAT and above; below that level this screen does
            // not handle the completion broadcast.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
                registerReceiver(onComplete,new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    /**
     * Back returns to the parent screen, clearing the screens above it, and finishes this one.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(kteby_11_zanisty_islamic_arabic_activity.this  , kteby_11_zanisty_arabic_main_activity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Releases the banner ad before the activity itself is destroyed.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
