/*
 * Handles the Sunrise book PDF. The user can view it online in the embedded WebView, fetch it with
 * DownloadManager into public Documents, open the saved copy in an external PDF app, or start
 * Sd__card_mp3__Activity. Downloading and opening agree on one path, file_offline: startDownload
 * opens the file rather than downloading it when it exists, and onComplete opens it after the
 * download tracked in downloadId completes. Button visibility is the state that the actions share:
 * actions hide buttons, and onComplete or onRestart shows them again. The banner ad is created in
 * onCreate and released in onDestroy.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_7_folder.books.badini;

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

public class kteby_poly_7_sunrise_badini_activity extends AppCompatActivity {
    Button download_btn, view_btn_online,
            open_storage, view_current_downloaded_mp3_btn;
    WebView webView;
    ProgressDialog pDialog;
    /**
     * This view form and downloadURL share one file id. The WebView shows this page, and
     * DownloadManager downloads the export form.
     */
    String ViewURL = "https://drive.google.com/file/d/" +
            "15B4tM3sPOGX85ggdtg4tTYG3UJ5ahcgk" + "/view?usp=drivesdk";
    String downloadURL = "https://drive.google.com/uc?export=download&id="
            + "15B4tM3sPOGX85ggdtg4tTYG3UJ5ahcgk";
    /**
     * Only a file name with no parent, so String.valueOf(file) returns that name for the download
     * subpath and for file_offline.
     */
    File file = new File("کتێبا Sunrise .pdf");
    String description = "";

    /**
     * Where the downloaded PDF should be: the external storage root, then Documents, then the
     * name. It must agree with the DIRECTORY_DOCUMENTS destination in startDownload, because both
     * existence checks read it.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents"
            + "/" + file);
    private ProgressBar progressBar;
    private AdView adView;
    private final Handler handler = new Handler();


    /**
     * True from an open_storage tap until the next onRestart, which uses it to restore the buttons
     * only after a return from that screen.
     */
    private boolean storage_opened;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);

        webView = findViewById(R.id.webView);

        final View decorView = getWindow().getDecorView();
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);
        final ActionBar actionBar = getActionBar();
        if (actionBar != null)
        {
            actionBar.hide();
        }

        // The ad SDK is initialised first, then the banner is built, added to ad_view_container
        // and loaded; the field lets onDestroy free it.
        AudienceNetworkAds.initialize(this);
        // banner ads
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        // Find the Ad Container
        FrameLayout adContainer = findViewById(R.id.ad_view_container);
        // Add the ad view to your activity layout
        adContainer.addView(adView);
        adView.loadAd();

        progressBar = findViewById(R.id.progressbar);
        // Hidden until a download is enqueued; onComplete hides it again.
        progressBar.setVisibility(View.INVISIBLE);
        download_btn = findViewById(R.id.download_book_btn);
        view_btn_online = findViewById(R.id.view_btn);
        webView = findViewById(R.id.webView);
        open_storage = findViewById(R.id.open_book_storage);

        view_current_downloaded_mp3_btn = findViewById(R.id.view_current_downloaded_mp3_btn);

        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Opens the stored PDF, or shows the pdf_not_exist toast if no copy exists yet.
                view_offline_method();
            }
        });


        download_btn.setOnClickListener(new View.OnClickListener()
        {

            @SuppressLint("NewApi")
            public void onClick(View view)
            {
                // Nothing happens below KitKat. On later versions startDownload decides between
                // opening and downloading.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                {
                    startDownload(downloadURL);
                }
            }
        });

        view_btn_online.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                // Before the online view loads, all four buttons are hidden, and nothing in this
                // listener shows them again.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);

                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);

                Toast.makeText(kteby_poly_7_sunrise_badini_activity.this,
                        R.string.please_waite, Toast.LENGTH_SHORT).show();

                // The online viewer page relies on JavaScript, which is why onCreate suppresses
                // the SetJavaScriptEnabled lint warning.
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(kteby_poly_7_sunrise_badini_activity.this);
                webView.loadUrl(ViewURL);
            }
        });

        open_storage.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                // Marks that the next onRestart follows a return from this screen, so the buttons
                // hidden just above are shown again.
                storage_opened = true;

                Intent i = new Intent(
                        kteby_poly_7_sunrise_badini_activity.this,
                        Sd__card_mp3__Activity.class);
                startActivity(i);
            }
        });

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Restores just the three buttons that open_storage hid, and resets the flag so that
        // unrelated restarts have no effect.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }

    public void view_offline_method()
    {
        // The content URI comes from the goran.app.provider authority, which must match a
        // FileProvider that covers the Documents folder. It is created before the existence check
        // runs.
        File pdfFile = new File(String.valueOf(file_offline));
        Uri pdfPath = FileProvider.getUriForFile(this, "goran.app.provider", pdfFile);

        if (pdfFile.exists())
        {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Without this grant the external PDF app could not read the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(pdfPath, "application/pdf");
            Log.d("thread,"+" current= ", Thread.currentThread().getName());
            try
            {
                // If no PDF app is available, the exception is logged and the user gets no
                // feedback.
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Log.d("openPdfReaderApps", e.getMessage());
            }
            progressBar.setVisibility(View.INVISIBLE);
        } else
        {
            Toast.makeText(kteby_poly_7_sunrise_badini_activity.this,
                    R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * -1 until startDownload records the enqueue id, which happens before onComplete is
     * registered, so an intent without the extra, read as -1, never passes the filter once the
     * receiver is live.
     */
    private long downloadId = -1;

    /**
     * Acts only on the DownloadManager completion of this book. A failed download ends in the
     * pdf_not_exist toast.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            // Example: if this activity enqueued id 42, a completion broadcast carrying id 17 ends
            // here with no change.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.INVISIBLE);
            // Shows all four buttons again, then opens the file, or shows the pdf_not_exist toast
            // if it did not arrive.
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            view_offline_method();

        }
    };

    public void startDownload(String url)
    {
        DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        // The system notification is visible while downloading and remains visible after
        // completion.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        // If the PDF is already present, the request is left unenqueued and the existing copy is
        // opened.
        if (file_offline.exists())
        {
            Toast.makeText(kteby_poly_7_sunrise_badini_activity.this,
                    R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();
        } else{
            // Every button is hidden and the progress bar is shown until onComplete sees the
            // matching id.
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);

            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(kteby_poly_7_sunrise_badini_activity.this,
                    R.string.please_waite, Toast.LENGTH_LONG).show();

            request.setDescription(getString(R.string.description));

            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE
                    | DownloadManager.Request.NETWORK_WIFI);


            // The file goes to public Documents under the bare file name, the same path as
            // file_offline.
            request.setDestinationInExternalPublicDir(
                    Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // The id is saved before registration so that onReceive can compare incoming ids with
            // it.
            downloadId = manager.enqueue(request);

            // From the download button this line runs only on KitKat or later, so the branch is
            // always taken on that path.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            {
                registerReceiver(onComplete, new IntentFilter(
                        DownloadManager.ACTION_DOWNLOAD_COMPLETE));
                //onReceive() will operate
            }
        }

    }

    /**
     * Back returns to the parent screen, clearing the screens above it, and finishes this one.
     */
    @Override
    public void onBackPressed()
    {
        Intent i = new Intent(kteby_poly_7_sunrise_badini_activity.this,
                kteby_poly_7_badini_main_activity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Destroys the banner before calling the superclass teardown.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
