/*
 * Lets the user view one fixed PDF book online in an embedded WebView, download it with the system
 * DownloadManager into public Documents, or open the downloaded copy in an outside PDF app through
 * a FileProvider URI. Button clicks wired in onCreate drive each path. startDownload records the
 * enqueued id, and the onComplete receiver acts only on the broadcast carrying that id. The
 * storage_opened flag, set before leaving for the storage screen, tells onRestart to show the
 * hidden buttons again.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_11_wezhaiy_folder.books.badini;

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

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.dralemex.currencyandotherconverters.R;
import com.dralemex.currencyandotherconverters.Sd__card_mp3__Activity;

import java.io.File;

public class kteby_poly_11_wezhaiy_sunrise_activity_badini_activity extends AppCompatActivity {
    Button download_btn,view_btn_online, open_storage, view_current_downloaded_mp3_btn;
    WebView webView;
    /**
     * ViewURL and downloadURL name the same file id; the first is the preview page for the
     * WebView, and the second is the direct-export link for DownloadManager.
     */
    String ViewURL ="https://drive.google.com/file/d/1GzzD0B9s5tHIo75s4PFDovV9TXyN79n-/view?usp=drivesdk";
    String downloadURL ="https://drive.google.com/uc?export=download&id=1GzzD0B9s5tHIo75s4PFDovV9TXyN79n-";
    /**
     * Bare file name with no directory. Its string is both the name given to the download
     * destination and the tail of file_offline, keeping the save path and the open path identical.
     */
    File file=new File("کتێبا Sunrise activity.pdf");

    String description ="";
    ProgressDialog  pDialog;
    //stor method
    File file_offline = new File(Environment.getExternalStorageDirectory()+"/Documents/"+file);

    //END stor method
    //paner
    private AdView adView;
    /**
     * Visible only during a download, and hidden by the receiver or by view_offline_method.
     */
    private ProgressBar progressBar;
    private final Handler handler = new Handler();
    //end paner
    private boolean storage_opened;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);
        webView =findViewById(R.id.webView);

        //notic bar
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);

        // The platform action bar can be null under an AppCompat theme, hence the check before
        // hiding it.
        ActionBar actionBar = getActionBar();

        if (actionBar != null) {

            actionBar.hide();
        }
        //end notic bar
        // FacebookAds
        AudienceNetworkAds.initialize(this);
        // Banner built in code with the placement id resource and 50dp height; it must be in the
        // container before loadAd.
        adView = new AdView(
                this,
                getString(R.string.facebook_banner),
                AdSize.BANNER_HEIGHT_50
        );

        FrameLayout adContainer = findViewById(R.id.ad_view_container);

        adContainer.addView(adView);
        adView.loadAd();

        progressBar = findViewById(R.id.progressbar);
        progressBar.setVisibility(View.INVISIBLE);
        // end FacebookAds

        download_btn=findViewById(R.id.download_book_btn);
        view_btn_online=findViewById(R.id.view_btn);
        webView=findViewById(R.id.webView);
        open_storage=findViewById(R.id.open_book_storage);
        view_current_downloaded_mp3_btn = findViewById(R.id.view_current_downloaded_mp3_btn);
        // Opens the PDF already saved to Documents, or shows a not-found toast when there is none.
        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                view_offline_method();
            }
        });


        download_btn.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public void onClick(View view) {
                // On releases below KitKat the click is ignored, since startDownload requires that
                // level.
                if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT) {
                    startDownload(downloadURL);

                }
            }
        });
        view_btn_online.setOnClickListener(new View.OnClickListener() {

            @SuppressLint("SetJavaScriptEnabled")
            @Override
            public void onClick(View view) {
                // Clears the button row off the WebView; only a finished download shows all of
                // them again.
                download_btn.setVisibility(View.INVISIBLE);         //   first Buttons Become invisible
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);


                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(kteby_poly_11_wezhaiy_sunrise_activity_badini_activity.this,R.string.please_waite, Toast.LENGTH_SHORT).show();
                // Scripts are enabled before the page loads so the preview page can run them.
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(kteby_poly_11_wezhaiy_sunrise_activity_badini_activity.this);

                webView.loadUrl(ViewURL);

            }
        });
        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //for disapper button
                download_btn.setVisibility(View.INVISIBLE);         //   first Buttons Become invisible
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                // Marks that the storage activity was started from here, so returning through
                // onRestart shows the buttons.
                storage_opened = true;
                Intent intent = new Intent(kteby_poly_11_wezhaiy_sunrise_activity_badini_activity.this, Sd__card_mp3__Activity.class);
                startActivity(intent);

            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Resetting the flag keeps an ordinary restart, for example after an online view, from
        // bringing the buttons back.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }
    //open offline method
    public void view_offline_method() {

        // getUriForFile runs before the exists check and needs the authority to match a declared
        // provider.
        File file = new File(String.valueOf(file_offline));
        Uri path = FileProvider.getUriForFile(this, "goran.app.provider", file);


        if (file.exists()) {

            Intent objIntent = new Intent(Intent.ACTION_VIEW);
            // The viewer gets temporary read access to the content URI through this flag.
            objIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            objIntent.setDataAndType(path, "application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName());
            // A missing PDF app raises ActivityNotFoundException, which is logged and otherwise
            // ignored.
            try {
                startActivity(objIntent);

            } catch (ActivityNotFoundException ex) {
                Log.d("openPdfReaderApps", ex.getMessage());
            }

            // Hides the bar left visible by a download that just finished.
            progressBar.setVisibility(View.INVISIBLE);
        } else {
            Toast.makeText(this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }

    }

    //end open offline method
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void startDownload(String downloabUrl) {

        DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(downloabUrl);


        DownloadManager.Request request = new DownloadManager.Request(uri);
        // The request is prepared up front but only enqueued in the else branch. When file_offline
        // already exists, the saved copy opens instead of a second download.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        //check file exit or not
        if (file_offline.exists()) {
            Toast.makeText(this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();

        } else {
            // All buttons are hidden until the receiver runs, so the user cannot start a duplicate
            // download.
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);

            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this,R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            // Allows the download over Wi-Fi or mobile networks.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);

            // Saves under the same name that file_offline points to, so the receiver's open call
            // finds the file.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // Stores the enqueued id over the initial -1 for the receiver to match.
            downloadId = downloadManager.enqueue(request);


            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // The filter matches on action only; onReceive ignores any finished download but
                // this one. A receiver is registered on each enqueue.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }

        }
    }

    //Broadcast RECEIver and Donwladable Shekl

    private long downloadId = -1;

    /**
     * Handles download-complete broadcasts. For the matching id it shows a toast, restores all
     * four buttons, hides the bar and opens the saved PDF.
     */
    BroadcastReceiver onComplete =new BroadcastReceiver() {
        public void onReceive(Context ctxt, Intent intent) {
            // A missing id extra reads as -1, and any other download's id also fails this test, so
            // either returns early.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            //do Action Here when downladable finish
            Toast.makeText(ctxt,R.string.finished, Toast.LENGTH_LONG).show();

            //the proger staus become ivisible
            progressBar.setVisibility(View.INVISIBLE);
            // The fourth button is restored here as well, unlike in onRestart.
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            //here i follow the programing to open pdf document
            view_offline_method();

        }
    };
    //End Broadcast RECEIver and Donwladable Shekl
    @Override
    public void onBackPressed()
    {
        // Back returns to the parent screen, clearing the screens above it, and finishes this one.
        startActivity(new Intent(kteby_poly_11_wezhaiy_sunrise_activity_badini_activity.this, kteby_poly_11_wezhaiy_badini_main_activity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        // Finishing after the start call removes this screen from the back stack.
        finish();


    }

    @Override
    protected void onDestroy() {
        // Null when onCreate ended before the banner was created, so it is destroyed only when
        // present.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
