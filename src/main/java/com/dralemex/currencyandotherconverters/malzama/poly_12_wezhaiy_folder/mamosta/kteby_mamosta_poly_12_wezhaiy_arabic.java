/*
 * Lets the user read one PDF book online in a WebView, download it to the public Documents folder,
 * open a saved copy in an external PDF viewer, or open a storage screen. Downloads go through
 * startDownload, which either opens an existing copy or enqueues a DownloadManager job and
 * registers onComplete. onComplete matches the job by downloadId, shows the buttons again and
 * calls view_offline_method. Each action hides buttons, and onComplete or onRestart restores them.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_12_wezhaiy_folder.mamosta;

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

public class kteby_mamosta_poly_12_wezhaiy_arabic extends AppCompatActivity {
    WebView webView;
    ProgressDialog pDialog;
    Button download_btn,view_btn_online,open_storage,view_current_downloaded_mp3_btn;
    private ProgressBar progressBar;
    /**
     * Page loaded in the WebView for online reading. It is a different address from downloadURL,
     * which points at a direct file download.
     */
    String ViewURL="https://drive.google.com/file/d/19WfQFVXvql9impUIp7qk9dFBQIILmckw/view?usp=drivesdk";
    String downloadURL="https://dl.dropboxusercontent.com/s/vzs36n2ewu6e3me/%DA%A9%D8%AA%DB%8E%D8%A8%DB%8C%20%D9%85%D8%A7%D9%85%DB%86%D8%B3%D8%AA%D8%A7%20%D9%88%D8%A7%D9%86%DB%95%DB%8C%20%D8%B9%DB%95%D8%B1%DB%95%D8%A8%DB%8C%20%D9%BE%DB%86%D9%84%DB%8C%2012.pdf?dl=0";
    /**
     * Relative File used only as a name: its toString is just the file name. That name is joined
     * onto the Documents path below and passed to the download request, so both places refer to
     * the same file.
     */
    File file=new File("وانەی عەرەبی.pdf");
    String description="";
    /**
     * Full path checked for an existing copy: the external storage root, then /Documents/, then
     * the name. This is the same location startDownload writes to through the public Documents
     * directory.
     */
    File file_offline=new File(Environment.getExternalStorageDirectory()+"/Documents/"+file);



    private AdView adView;

    private final Handler handler = new Handler();


    /**
     * Set when the storage activity is launched and cleared in onRestart, so only a return from
     * that activity shows the buttons it hid.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);
        webView = (WebView)findViewById(R.id.webView);
        // Hides the status bar. The action bar is hidden next only if the framework one exists,
        // since getActionBar can return null under an AppCompat theme.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        AudienceNetworkAds.initialize(this);//facebook

//Facebook banner ads
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();


        progressBar=(ProgressBar)findViewById(R.id.progressbar);
        progressBar.setVisibility(View.INVISIBLE);
        download_btn = (Button)findViewById(R.id.download_book_btn);
        view_btn_online = (Button)findViewById(R.id.view_btn);
        webView= (WebView) findViewById(R.id.webView);
        open_storage=(Button)findViewById(R.id.open_book_storage);
        view_current_downloaded_mp3_btn=(Button)findViewById(R.id.view_current_downloaded_mp3_btn);



        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                view_offline_method();
            }
        });

        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    startDownload(downloadURL);
                }
            }
        });
        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);


                Toast.makeText(kteby_mamosta_poly_12_wezhaiy_arabic.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog=new ProgressDialog(kteby_mamosta_poly_12_wezhaiy_arabic.this);
                webView.loadUrl(ViewURL);


            }
        });
        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                storage_opened = true;
                Intent openc= new Intent(kteby_mamosta_poly_12_wezhaiy_arabic.this, Sd__card_mp3__Activity.class);
                startActivity(openc);
            }
        });


    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart runs when this stopped activity comes back to the foreground, for example
        // after pressing back in the storage activity. The flag keeps other restarts from touching
        // the buttons.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }




    public void view_offline_method()
    {
        File file = new File(String.valueOf(file_offline));
        // FileProvider turns the path into a content URI that other apps can open. The authority
        // must match a provider declared for the app and the path must lie under its configured
        // roots, or getUriForFile throws IllegalArgumentException.
        Uri pdf = FileProvider.getUriForFile(
                kteby_mamosta_poly_12_wezhaiy_arabic.this, "goran.app.provider", file);
        if(file.exists())
        {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Grants the chosen viewer temporary read access to the content URI; without it the
            // viewer could not open the file.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(pdf, "application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName());
            // If no installed app handles application/pdf, the exception is only logged and the
            // user sees nothing.
            try
            {
                startActivity(intent);
            } catch (ActivityNotFoundException ex)

            {
                Log.d("openPdfReaderApps", ex.getMessage());
            }
            progressBar.setVisibility(View.INVISIBLE);
        }
        else
            Toast.makeText(kteby_mamosta_poly_12_wezhaiy_arabic.this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();

    }





    public void startDownload(String url) {
        DownloadManager manager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);

        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        // An existing copy is opened instead of downloading again. The request built above is then
        // dropped without being enqueued.
        if(file_offline.exists())
        {
            Toast.makeText(this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();
        }
        else
            {
            // Hides every button while the job runs so it cannot be started twice from this
            // screen; onComplete makes them visible again.
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(kteby_mamosta_poly_12_wezhaiy_arabic.this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI| DownloadManager.Request.NETWORK_MOBILE);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // enqueue returns the job id that onComplete compares against each completion
            // broadcast.
            downloadId = manager.enqueue(request);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // Registered only after downloadId is set, so the receiver never compares against
                // the initial -1.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }

    }

    private long downloadId = -1;

    /**
     * Runs for this download's complete broadcast while registered. It hides the spinner and opens
     * the file through view_offline_method.
     */
    BroadcastReceiver onComplete=new BroadcastReceiver() {
        public void onReceive(Context ctxt, Intent intent) {
            // ACTION_DOWNLOAD_COMPLETE is sent for every finished DownloadManager job, so
            // broadcasts carrying other ids are ignored.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();

            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);

            // If the file is not found at file_offline, view_offline_method shows the not-exist
            // toast instead of opening a viewer.
            view_offline_method();

        }
    };

    @Override
    protected void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
