/*
 * Shows one book as a PDF in one of three ways: in the embedded WebView from an online viewer
 * link, from a copy saved in the public Documents folder, or by downloading that copy first with
 * the system DownloadManager. The download button runs startDownload. If the copy exists it is
 * opened; otherwise the buttons are hidden, the progress bar is shown, the request is enqueued and
 * onComplete is registered. onComplete matches the stored downloadId, brings the buttons back and
 * opens the file through view_offline_method. The file field serves as both the download's target
 * name and the end of file_offline, which keeps the two paths identical. storage_opened links the
 * open-storage button to onRestart so the buttons return after the storage screen closes.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_12_zanisty_folder.books.arabi;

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

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.dralemex.currencyandotherconverters.R;
import com.dralemex.currencyandotherconverters.Sd__card_mp3__Activity;

import java.io.File;

/**
 * All click handlers and the completion receiver change the visibility of the same four buttons
 * and the progress bar, so onCreate has to bind them before any of these run.
 */
public class kteby_12_zanisty_zindawar_arabic_activity extends AppCompatActivity {

    /**
     * These four buttons are shown or hidden together as a group by each flow below.
     */
    Button download_btn,view_current_downloaded_mp3_btn,open_storage,view_btn_online;
    WebView webView;
    /**
     * Both links carry the same file id. The first is opened in the WebView, and the second is the
     * direct-download form handed to DownloadManager.
     */
    String ViewURL = "https://drive.google.com/file/d/1Jz0-UJcPT_kWZaOBeK_98fm6Fq-HD58s/view?usp=drivesdk"; 
    String  downloadURL = "https://drive.google.com/uc?export=download&id=1Jz0-UJcPT_kWZaOBeK_98fm6Fq-HD58s";
    /**
     * Holds a bare file name with no folder. Its string form names the downloaded file and ends
     * the file_offline path.
     */
    File file = new File("کتێبی زیندەزانی 12ـی زانستی بەزمانی عەرەبی.pdf");
    String description =  "";
    /**
     * Points at the external storage root, then Documents, then the name. This is the same folder
     * DIRECTORY_DOCUMENTS selects for the download destination, so exists() reports whether the
     * book was already saved.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory()+"/Documents/"+file);

    ProgressDialog pDialog;
    private AdView adView;
    private ProgressBar progressBar;



    /**
     * Only the open-storage button sets this, and onRestart clears it. Returning from other
     * screens, such as the PDF app, therefore leaves the buttons as they are.
     */
    private boolean storage_opened;

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);

        webView = findViewById(R.id.webView);

        View decorView = getWindow().getDecorView();


        // Hides the status bar for this window.
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);


        // The framework action bar is hidden only when the theme provides one; otherwise
        // getActionBar yields null.
        ActionBar actionBar = getActionBar();

        if (actionBar != null) {
            actionBar.hide();
        }



        // Initialize the Audience Network SDK
        AudienceNetworkAds.initialize(this);

        // Create a new banner ad view
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);

        // Add the ad view to your activity layout
        adContainer.addView(adView);
        // The banner loads when the screen is created and is destroyed in onDestroy.
        adView.loadAd();

        progressBar = findViewById(R.id.progressbar);
        // Hidden until startDownload enqueues a request; onComplete and view_offline_method hide
        // it again.
        progressBar.setVisibility(View.INVISIBLE);
        download_btn = findViewById(R.id.download_book_btn);
        view_btn_online =  findViewById(R.id.view_btn);
        webView = findViewById(R.id.webView);
        open_storage = findViewById(R.id.open_book_storage);
        view_current_downloaded_mp3_btn = findViewById(R.id.view_current_downloaded_mp3_btn);

        // Opens the saved copy at once. If the copy is missing, only a not-found message is shown.
        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view_offline_method();
            }
        });


        download_btn.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onClick(View v) {
                // Guards the call to startDownload to KitKat or newer, matching the level onCreate
                // is annotated with.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    startDownload(downloadURL);
                }
            }
        });

        //view online
        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All four buttons are hidden while the viewer page loads in the WebView.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(kteby_12_zanisty_zindawar_arabic_activity.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                WebSettings webSettings = webView.getSettings();
                // JavaScript is enabled before loadUrl so the viewer page's scripts can run in
                // this WebView.
                webSettings.setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(kteby_12_zanisty_zindawar_arabic_activity.this);

                webView.loadUrl(ViewURL);

            }
        });

        //open storage
        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                // Records that the storage screen was opened, so onRestart shows the three buttons
                // hidden just above.
                storage_opened = true;
                Intent i = new Intent(kteby_12_zanisty_zindawar_arabic_activity.this, Sd__card_mp3__Activity.class);
                startActivity(i);
            }
        });

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Clearing the flag first means a later restart, for example after the PDF app closes,
        // does not show the buttons again.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }


    public void view_offline_method(){
        String str= String.valueOf(file_offline);
        File file_offline= new File(str);
        // The URI is created before the existence check. The FileProvider's path configuration
        // must include the Documents folder even when no file is there, since getUriForFile throws
        // IllegalArgumentException for paths outside it.
        Uri uri = FileProvider.getUriForFile(this, "goran.app.provider", file_offline);

        if(file_offline.exists()){

            //open in pdf reader

            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The read grant is what lets the receiving PDF app open this content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(uri, "application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName());
            try {
                startActivity(intent);  //default pdf software ,show and open a specific pdf
            } catch (ActivityNotFoundException e) {
                // When no app on the device handles application/pdf, the failure is only logged
                // and nothing is shown to the user.
                Log.d("openPdfReaderApps", e.getMessage()); //no app to read pdf
            }

            // Hides the progress bar, because this method also ends the download flow when
            // onComplete calls it.
            progressBar.setVisibility(View.INVISIBLE);
        }
        else {

            Toast.makeText(kteby_12_zanisty_zindawar_arabic_activity.this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }

    }




    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void startDownload(String DirectLink) {
        DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(DirectLink);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // If a copy already exists, the user gets a message and the saved file opens; the request
        // built above is then never enqueued.
        if(file_offline.exists()){
            Toast.makeText(kteby_12_zanisty_zindawar_arabic_activity.this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();
        }
        else{
            // The buttons remain hidden until onComplete matches this download, so the same file
            // cannot be enqueued twice from this screen meanwhile.
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);

            Toast.makeText(kteby_12_zanisty_zindawar_arabic_activity.this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            // The download may run over mobile data or Wi-Fi.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
            // Saves into the public Documents folder under the name file_offline checks, so later
            // exists() calls find the finished file.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // Stores the id DownloadManager returns for this request; onComplete compares
            // broadcasts against it.
            downloadId = manager.enqueue(request);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // Registered only after enqueue. It reacts only to the completed download broadcast
                // whose download id is this one's.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }


        }
    }

    /**
     * Back returns to the parent screen, clearing the screens above it, and finishes this one.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(kteby_12_zanisty_zindawar_arabic_activity.this, kteby_12_zanisty_arabic_main_activity.class );
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * Stays -1 until enqueue assigns a real id, which happens before the receiver is registered.
     */
    private long downloadId = -1;

    BroadcastReceiver onComplete = new BroadcastReceiver() {
        public void onReceive(final Context context, Intent intent) {
            // Broadcasts for other downloads are ignored. For example, with downloadId 42, a
            // broadcast whose extra is 17 returns here.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            // The completion broadcast also arrives for a failed download. In that case no file
            // exists, and this call shows the not-found message instead of opening a PDF app.
            view_offline_method();
        }
    };

    private final Handler handler = new Handler();

    @Override
    protected void onDestroy() {
        if (adView != null) {
            // Releases the banner ad view added in onCreate.
            adView.destroy();
        }
        super.onDestroy();
    }
}
