package com.dralemex.currencyandotherconverters.malzama.poly_12_wezhaiy_folder.books.sorani;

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

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.dralemex.currencyandotherconverters.R;
import com.dralemex.currencyandotherconverters.Sd__card_mp3__Activity;

import java.io.File;

/**
 * Screen for one book PDF: view it online in the WebView, download it to Documents, open the saved
 * copy, or browse storage.
 */
public class kteby_poly_12_wezhaiy_islamic_activity extends AppCompatActivity {
    Button download_btn;
    Button view_btn_online;
    Button open_storage;
    /**
     * Opens the downloaded PDF through view_offline_method, not audio.
     */
    Button view_current_downloaded_mp3_btn;
    private AdView adView;
    WebView webView;
    /**
     * Both links hold the same Drive file id; swapping the book means changing both.
     */
    String ViewURL = "https://drive.google.com/file/d/17jWghjjxoCX6n9QOfwTlpo8C-DjMuCjG/view?usp=sharing";
    String downloadURL = "https://drive.google.com/uc?export=download&id=17jWghjjxoCX6n9QOfwTlpo8C-DjMuCjG";
    /**
     * Used only as a name; it is both the download target and part of file_offline, so the two
     * always agree.
     */
    File file = new File("کتێبی پ.ئیسلامی پۆلی ١٢ی وێژەیی.pdf");
    ProgressDialog pDialog;
    String description = "";
    private ProgressBar progressBar;//we decalre pregress to init it later upon downloading
    /**
     * Has to match the DownloadManager target (external storage, Documents, this name), otherwise
     * exists() never sees the download.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    private final Handler handler = new Handler();

    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);
        webView = findViewById(R.id.webView);
        // Hide the status bar so the page fills the screen.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);//hide status bar
        // Null means there is no framework action bar to hide.
        ActionBar bar = getActionBar();//hide action bar
        if (bar != null) {
            bar.hide();
        }

        // Initialize the Audience Network SDK
        AudienceNetworkAds.initialize(this);

        // Instantiate an AdView view
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

        // Find the Ad Container
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);

        // Add the ad view to your activity layout
        adContainer.addView(adView);
        adView.loadAd();

        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        progressBar.setVisibility(View.INVISIBLE);
        download_btn = findViewById(R.id.download_book_btn);
        view_btn_online = findViewById(R.id.view_btn);
        webView = findViewById(R.id.webView);
        open_storage = findViewById(R.id.open_book_storage);
        view_current_downloaded_mp3_btn = findViewById(R.id.view_current_downloaded_mp3_btn);
        // view downloaded or offline pdf
        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view_offline_method();

            }

        });

        //////v help me to download the pdf
        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // startDownload uses DIRECTORY_DOCUMENTS, which exists from API 19 (KitKat), so
                // older devices ignore this tap.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    startDownload(downloadURL);
                }
            }
        });
        //v show the book online in the web view
        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Every button is hidden so the WebView stands alone; none are shown again in this
                // screen.
                download_btn.setVisibility(View.INVISIBLE);//when open browser it will disapaer download button
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(kteby_poly_12_wezhaiy_islamic_activity.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                WebSettings webSettings = webView.getSettings();
                webSettings.setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(kteby_poly_12_wezhaiy_islamic_activity.this);


                webView.loadUrl(ViewURL);//here we browse url on app
            }
        });
        //v help me to open storage
        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                download_btn.setVisibility(View.INVISIBLE);//hide the buttons before opening storage
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                storage_opened = true;
                // open or show all mp3 on my storage

                Intent intent = new Intent(kteby_poly_12_wezhaiy_islamic_activity.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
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

    //////////////////////////start pdf viewer/////////////////////////
    public void view_offline_method() {
        File file_mp3;
        file_mp3 = file_offline;
        // The authority has to match the app's declared FileProvider and the file must be under
        // one of its paths, or getUriForFile throws.
        Uri path = FileProvider.getUriForFile(kteby_poly_12_wezhaiy_islamic_activity.this, "goran.app.provider", file_mp3);
        if (file_mp3.exists()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Gives the outside PDF app read access to this content URI for this intent only.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(path, "application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName());
            // If no PDF app is installed the error is only logged; the user sees nothing.
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Log.d("openPdfReaderApps", e.getMessage());
            }
            // Hides the spinner left from a download.
            progressBar.setVisibility(View.INVISIBLE);
        } else {

            Toast.makeText(this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }
    }


    //////////////////////////end pdf viewer/////////////////////////

    private long downloadId = -1;

//v////////////////////////////////////////////For downloading files////////////////////////////
    //here we create brodcast to inform user that
    //mp3 or file download iscompleted
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        // Fires on this download's DOWNLOAD_COMPLETE broadcast and opens the book straight
        // away; a missing file gives the not-exist toast.
        public void onReceive(Context ctxt, Intent intent) {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.INVISIBLE);//when download is complete then disapare progress
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            view_offline_method();//after download we call view method to show pdf instantly
        }
    };

    public void startDownload(String downloadURL) {
        DownloadManager downloadmanager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(downloadURL);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        // A saved copy is opened at once and nothing is queued; the request above goes unused.
        if (file_offline.exists()) {
            Toast.makeText(this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();
        } else {
            // Buttons are hidden during the download so it can't be started again from here.
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            //here we set the vissibility of the pregressbar to visible, when download started
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();

            request.setDescription(getString(R.string.description));
            //restrict download to wifi and mobie data only
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            //save loaded files to Documents folder
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));

            downloadId = downloadmanager.enqueue(request);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // if build or os is grater then or igual with googl kot kat
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));

            }
        }

    }

//^////////////////////////////////////////////For downloading files////////////////////////////
    @Override
    public void onBackPressed() {
        // Back returns to the parent screen, clearing the screens above it, and finishes this one.
        startActivity(new Intent(this, poly_12_wezhaiy_ktebakan_sorani_activity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        finish();

    }

    @Override
    protected void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
