/*
 * Offers one PDF book through four routes: an online view loaded into the WebView, a
 * DownloadManager download into public Documents, opening the saved copy in an external PDF app
 * through a FileProvider content URI, and a jump to the storage browser screen. The file field
 * holds just the book's name, which is reused both as the download subpath and inside
 * file_offline, so the saved file and the existence checks point to one path. Starting an action
 * hides buttons. The completion receiver brings them back when the broadcast id equals downloadId,
 * and onRestart does so after a trip to the storage screen. A banner ad lives from onCreate to
 * onDestroy, and Back leads to the English book list.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_4_folder.books.english;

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

public class kteby_poly_4_zanist_season_1_english_activity extends AppCompatActivity
{
    private AdView adView;
    WebView webView;
    private ProgressBar progressBar ;
    Button download_btn ;
    Button view_btn_online ;
    Button view_current_downloaded_mp3_btn ;
    Button open_storage;
    /**
     * Both URLs use one remote file id; ViewURL goes to the WebView and downloadURL to the
     * download request.
     */
    String ViewURL="https://drive.google.com/file/d/1sUX_VxokhFwwWFif_FcxkdXnUl1vgmj0/view?usp=drivesdk";
    String downloadURL="https://drive.google.com/uc?export=download&id=1sUX_VxokhFwwWFif_FcxkdXnUl1vgmj0";
    /**
     * Only a file name with no directory; String.valueOf(file) gives that name, passed as the
     * download subpath.
     */
    File file = new File("\u06a9\u062a\u06ce\u0628\u06cc \u0632\u0627\u0646\u0633\u062a \u067e\u06c6\u0644\u06cc 4  \u0648\u06d5\u0631\u0632\u06cc \u06cc\u06d5\u06a9\u06d5\u0645 \u062e\u0648\u06ce\u0646\u062f\u0646\u06cc \u0626\u0646\u06af\u0644\u06cc\u0632\u06cc.pdf" );
    String  description = "";
    /**
     * The external storage root, "/Documents/" and the name joined into one path; startDownload
     * and view_offline_method test this path, so it must match the destination chosen in
     * startDownload.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory()+ "/Documents/"+file);
    ProgressDialog pDialog;
    private final Handler handler = new Handler();
    /**
     * True only between the open_storage click and the next onRestart, which tells a return from
     * the storage screen apart from other returns.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Every id looked up in this method must be present in the view_download layout.
        setContentView(R.layout.view_download);
        webView=findViewById(R.id.webView);

        View decorView = getWindow().getDecorView();
        // Hide the status bar.
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        // Hide the action bar.
        ActionBar actionBar = getActionBar();
        if (actionBar != null)
        {
            actionBar.hide();
        }

        // Initialization comes before the banner is created and asked to load.
        AudienceNetworkAds.initialize(this);
        // The banner's placement id is read from a string resource and its height is fixed at
        // 50dp; it joins the container before loadAd.
        adView = new AdView(kteby_poly_4_zanist_season_1_english_activity.this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();



        progressBar =(ProgressBar)findViewById(R.id.progressbar);
        // Shown only while a download is in progress.
        progressBar.setVisibility(View.INVISIBLE);
        download_btn=findViewById(R.id.download_book_btn);
        view_btn_online=findViewById(R.id.view_btn);
        webView=findViewById(R.id.webView);
        open_storage=findViewById(R.id.open_book_storage);


        view_current_downloaded_mp3_btn=findViewById(R.id.view_current_downloaded_mp3_btn);
        // This button opens the PDF already saved on the device, not the online copy.
        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                view_offline_method();
            }
        });

        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                // The download only starts on API 19 (KITKAT) and above; on older versions the tap
                // has no effect.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                {
                    startDownload(downloadURL);
                }
            }
        });

        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                // All four buttons are hidden so the WebView has the screen for the online viewer.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(kteby_poly_4_zanist_season_1_english_activity.this,R.string.please_waite,Toast.LENGTH_SHORT).show();
                // The setting is applied before loadUrl so the initial page already runs with
                // JavaScript.
                webView.getSettings().setJavaScriptEnabled(true);// for allow app to view pdf
                pDialog= new ProgressDialog(kteby_poly_4_zanist_season_1_english_activity.this);
                webView.loadUrl(ViewURL);

            }
        });
        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                // view_current_downloaded_mp3_btn is not hidden on this path, so onRestart
                // restores only these three.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                // Must be set before startActivity, because onRestart reads it when the user comes
                // back.
                storage_opened = true;
                Intent intent=new Intent(kteby_poly_4_zanist_season_1_english_activity.this,Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reset right away so that returning from the PDF viewer or another app does not re-show
        // buttons.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }


    public void view_offline_method()
    {
        // Makes a local copy of the file_offline path; this local shadows the file field.
        File file = new File(String.valueOf(file_offline));
        // getUriForFile only maps the path to a content URI for this authority, so it runs before
        // the exists check; a path outside the roots configured for the authority makes it throw
        // IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(
                this,
                "goran.app.provider",
                file);

        if (file.exists())
        {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Grants the PDF app temporary read access to the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(uri, "application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName());
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Log.d("openPdfReaderApps", e.getMessage());
            }
            // Clears the progress bar once the viewer is launched; this has no effect if it was
            // already hidden.
            progressBar.setVisibility(View.INVISIBLE);
        }
        else
        {
            // Shown whenever the book has not been saved to file_offline yet.
            Toast.makeText(kteby_poly_4_zanist_season_1_english_activity.this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }
    }

    public void startDownload(String url)
    {
        // The download service performs the transfer independently of this activity.
        DownloadManager downloadManager = (DownloadManager) getSystemService(
                Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);


        // Keeps the system notification after the download finishes.
        request.setNotificationVisibility(
                DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);


        // A saved copy means no request is enqueued. For example, tapping Download again after a
        // completed download shows the _pdf_exist toast and opens the book.
        if (file_offline.exists())
        {
            Toast.makeText(kteby_poly_4_zanist_season_1_english_activity.this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();
        }
        else
        {

            // The buttons stay hidden with the progress bar shown until the receiver matches this
            // download's id.
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(kteby_poly_4_zanist_season_1_english_activity.this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            // Both Wi-Fi and mobile networks may carry the download.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // Saves under the public Documents directory with the bare book name, the same place
            // file_offline refers to.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // onComplete compares the id stored here with each completion broadcast.
            downloadId = downloadManager.enqueue(request);


            // Registration follows enqueue, so downloadId already holds a real id when a broadcast
            // can first arrive.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                //register receiver for when the download is complete
                registerReceiver(onComplete,
                        new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }

    }

    /**
     * -1 means no download has been enqueued on this screen.
     */
    private long downloadId = -1;

    /**
     * Reacts only to the completion broadcast for this screen's download, comparing download ids,
     * then tries to open this book.
     */
    BroadcastReceiver onComplete=new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctxt, Intent intent) {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            // Re-shows the four buttons that startDownload hid, then opens the book; if no file
            // exists at file_offline, the pdf_not_exist toast appears instead.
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
    public void onBackPressed()
    {
        // With FLAG_ACTIVITY_CLEAR_TOP the existing English list screen is reused and the screens
        // above it are removed; finish closes this one.
        Intent intent =new Intent(kteby_poly_4_zanist_season_1_english_activity.this,kteby_poly_4_english_main_activity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Guards the case where onCreate never reached the banner setup.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
