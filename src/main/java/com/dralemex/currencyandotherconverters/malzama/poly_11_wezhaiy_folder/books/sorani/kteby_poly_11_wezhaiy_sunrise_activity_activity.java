/*
 * Offers one book as a PDF through a WebView view page, a DownloadManager download into the public
 * Documents folder, or an external PDF viewer for the saved copy. onCreate binds four buttons:
 * download calls startDownload, which opens an existing copy or enqueues a request and registers
 * onComplete. onComplete ignores broadcasts whose id differs from downloadId, then restores the
 * buttons and calls view_offline_method. file supplies the download's file name and file_offline
 * the path read back, so both must refer to the same file. storage_opened ties the storage button
 * to onRestart, which brings the hidden buttons back.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_11_wezhaiy_folder.books.sorani;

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

public class kteby_poly_11_wezhaiy_sunrise_activity_activity extends AppCompatActivity {

    WebView webView;
    ProgressDialog pDialog;
    /**
     * Page loaded in the WebView; downloadURL below uses the same file id and must be kept in step
     * with it.
     */
    String ViewURL = "https://drive.google.com/file/d/1yPkWAF69e8aNHu1Sf0CogMcNjwjSfut4/view?usp=sharing";
    String downloadURL = "https://drive.google.com/uc?export=download&id=1yPkWAF69e8aNHu1Sf0CogMcNjwjSfut4";
    Button download_btn;
    Button view_btn_online;
    Button open_storage;
    Button view_current_downloaded_mp3_btn;
    private ProgressBar progressBar;
    private AdView adView;
    // create obj
    File file = new File("کتێبی sunrise activity پۆلی ١١ ی وێژەیی.pdf");
    /**
     * Full path of the downloaded copy: storage root + "/Documents/" + name, the same place
     * startDownload targets with DIRECTORY_DOCUMENTS.
     */
    File file_offline = new File(String.valueOf(Environment.getExternalStorageDirectory() + "/Documents/" + file));

    private final Handler handler = new Handler();
    /**
     * Becomes true when the storage screen starts; onRestart clears it, so only a return from that
     * screen restores the buttons.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);
        webView = findViewById(R.id.webView);

        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);

        // To hide the action bar
        ActionBar actionBar = getActionBar();
        if (actionBar != null)
        {
            actionBar.hide();
        }

        // facebook audience network ads
        AudienceNetworkAds.initialize(this);

        // facebook banner ad
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

        // Add the ad view to your activity layout
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();

        progressBar = findViewById(R.id.progressbar);
        // Stays hidden until a download is enqueued; onComplete and view_offline_method hide it
        // afterwards.
        progressBar.setVisibility(View.INVISIBLE);

        download_btn = (Button) findViewById(R.id.download_book_btn);


        view_btn_online = (Button) findViewById(R.id.view_btn);
        webView = (WebView) findViewById(R.id.webView);
        open_storage = (Button) findViewById(R.id.open_book_storage);
        view_current_downloaded_mp3_btn = (Button)findViewById(R.id.view_current_downloaded_mp3_btn);


        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view_offline_method();
            }
        });
        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // Environment.DIRECTORY_DOCUMENTS was added in API 19 (KitKat), so older devices
                // ignore this tap.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    startDownload(downloadURL);
                }
            }


        });


        // for webView
        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All four buttons go; nothing in this path shows them again, because only
                // onRestart after the storage screen and onComplete restore them.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);

                Toast toast =
                        Toast.makeText(kteby_poly_11_wezhaiy_sunrise_activity_activity.this, R.string.please_waite, Toast.LENGTH_SHORT);
                toast.show();

                // Set before loadUrl so the page loads with scripts enabled; the setting persists
                // for later taps.
                webView.getSettings().setJavaScriptEnabled(true);

                pDialog = new ProgressDialog(kteby_poly_11_wezhaiy_sunrise_activity_activity.this);

                webView.loadUrl(ViewURL);

            }
        });

        // open the storage browser
        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                // Checked in onRestart when the user returns from the storage screen.
                storage_opened = true;

                Intent intent = new Intent(kteby_poly_11_wezhaiy_sunrise_activity_activity.this, Sd__card_mp3__Activity.class);
                startActivity(intent);

            }
        });

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Only the three buttons hidden by the storage click are shown again; the fourth stays as
        // it was.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }

    // open current downloaded pdf file

    public void view_offline_method()
    {


        // The authority must match a FileProvider declared for this app with paths covering
        // Documents, otherwise getUriForFile throws before pdfFile.exists() is reached.
        File pdfFile = new File(String.valueOf(file_offline));
        Uri path = FileProvider.getUriForFile(this, "goran.app.provider",pdfFile);

        if (pdfFile.exists())
        {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Grants the viewer read access to the content URI, so it needs no storage access of
            // its own.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(path, "application/pdf");
            Log.d("thread, current= ",Thread.currentThread().getName());
            try
            {
                startActivity(intent);
            }
            catch(ActivityNotFoundException e)
            {
                // With no app for application/pdf installed, this only logs and the user gets no
                // message.
                Log.d("openPdfReaderApps",e.getMessage());
            }
            // Hides the spinner left visible by startDownload when this runs from onComplete.
            progressBar.setVisibility(View.INVISIBLE);
        } else {
            Toast toast = Toast.makeText(this, R.string.pdf_not_exist, Toast.LENGTH_SHORT);
            toast.show();
        }
    }

    /**
     * -1 until dm.enqueue returns a real id; onComplete filters broadcasts by this value.
     */
    private long downloadId = -1;

    /**
     * This receiver reacts only to the ACTION_DOWNLOAD_COMPLETE broadcast with this request's id.
     * It then tries to open the local copy.
     */
    BroadcastReceiver onComplete=new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctxt, Intent intent) {
            // Every finished download on the device triggers this broadcast; e.g. id 42 against a
            // downloadId of 57 returns immediately.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast toast=Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG);
            toast.show();

            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            view_offline_method();
        }
    };
    public void startDownload(String url) {

        // Gather a reference to the DownloadManager
        DownloadManager dm = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);

        Uri Download_Uri = Uri.parse(url);

        DownloadManager.Request request = new DownloadManager.Request(Download_Uri);

        // The system notification is shown while downloading and remains after completion.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        // check whether the pdf already exists in the Documents folder
        if (file_offline.exists())
        {
            Toast toast = Toast.makeText(this, R.string._pdf_exist, Toast.LENGTH_SHORT);
            toast.show();
            view_offline_method();
        }
        else
        {
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);

            progressBar.setVisibility(View.VISIBLE);

            Toast toast = Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG);
            toast.show();
            request
                    .setDescription(this.getString(R.string.description))
                    .setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI
                            | DownloadManager.Request.NETWORK_MOBILE)
                    .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS,
                            String.valueOf(file));
            // Keeping the id lets onComplete tell this request's completion apart from others.
            downloadId = dm.enqueue(request);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // Registered after enqueue, so downloadId already holds the new id before any
                // completion broadcast can arrive.
                kteby_poly_11_wezhaiy_sunrise_activity_activity.this.registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }

        }
    }

    // back button (back to the book list activity)
    @Override
    public void onBackPressed()
    {
        // Back returns to the parent screen, clearing the screens above it, and finishes this one.
        Intent intent = new Intent(kteby_poly_11_wezhaiy_sunrise_activity_activity.this, poly_11_wezhaiy_ktebakan_sorani_activity.class);
        // CLEAR_TOP drops screens above the list activity when it is already on the back stack;
        // finish then closes this one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Frees the banner's resources before the activity goes away.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
