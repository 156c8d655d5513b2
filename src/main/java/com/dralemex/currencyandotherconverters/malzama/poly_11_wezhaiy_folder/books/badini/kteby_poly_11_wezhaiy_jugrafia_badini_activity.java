/*
 * Presents one PDF book three ways: its online view page in the embedded WebView, a
 * DownloadManager download into the public Documents folder, or the saved copy handed to an
 * external PDF viewer. onCreate wires the buttons, and each path hides the action buttons while it
 * works; onComplete or onRestart shows them again. startDownload and view_offline_method share the
 * file_offline path, and onComplete accepts a completion broadcast only when its id equals the
 * downloadId that startDownload stored.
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.dralemex.currencyandotherconverters.R;
import com.dralemex.currencyandotherconverters.Sd__card_mp3__Activity;

import java.io.File;

public class kteby_poly_11_wezhaiy_jugrafia_badini_activity extends AppCompatActivity {
    private AdView adView;
    WebView webView;
    Button view_btn_online;
    Button download_btn,open_storage,view_current_downloaded_mp3_btn;
    ProgressDialog pDialog;
    private ProgressBar progressBar;
    /**
     * ViewURL is the page shown in the WebView; downloadURL carries the same file id on the
     * direct-download endpoint and is what DownloadManager fetches.
     */
    String ViewURL="https://drive.google.com/file/d/1DDvnK6cG_k2_YIOIw7XeoVZMp0-96sUM/view?usp=drivesdk";
   String downloadURL="https://drive.google.com/uc?export=download&id=1DDvnK6cG_k2_YIOIw7XeoVZMp0-96sUM";
   /**
    * Holds only a bare file name; its string is both the download destination inside Documents and
    * the tail of file_offline, so the download lands exactly where the existence checks look.
    */
   File file=new File("\u06a9\u062a\u06ce\u0628\u0627 \u062c\u0648\u06af\u0631\u0627\u0641\u06cc\u0627.pdf");
   /**
    * Fixed at construction as the external storage root plus /Documents/ plus the name above;
    * whether it exists decides between opening and downloading.
    */
   File file_offline=new File(Environment.getExternalStorageDirectory()+"/Documents/"+file);
    private final Handler handler=new Handler();
    /**
     * True only between opening the storage screen and the next onRestart, so returning from the
     * PDF viewer does not reset the buttons.
     */
    private boolean storage_opened;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);
        webView       = findViewById(R.id.webView);
        // Hides the status bar; the framework action bar is hidden only when getActionBar returns
        // one.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar=getActionBar();
        if (actionBar!=null)   actionBar.hide();

        //facebook ads
        AudienceNetworkAds.initialize(this);
        // The banner uses the ad unit id from resources, is added to the layout's container and
        // loaded at once; onDestroy releases it.
        adView=new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer=findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();

        progressBar =findViewById(R.id.progressbar);
        progressBar.setVisibility(View.INVISIBLE);
        download_btn=findViewById(R.id.download_book_btn);
        view_btn_online=findViewById(R.id.view_btn);
        webView=findViewById(R.id.webView);
        open_storage=findViewById(R.id.open_book_storage);

        view_current_downloaded_mp3_btn=findViewById(R.id.view_current_downloaded_mp3_btn);
        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the copy already on the device; when it is missing, view_offline_method
                // only shows a toast.
                view_offline_method();
            }
        });

        // Download button
        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                    // Below KITKAT the click has no effect.
                    if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT) {
                      startDownload(downloadURL);
                    }
            }
        });
        //Start online method
        view_btn_online.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                // Hides all four action buttons; this path never sets them visible again, leaving
                // the WebView as the screen's content.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);

                Toast.makeText(kteby_poly_11_wezhaiy_jugrafia_badini_activity.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog=new ProgressDialog(kteby_poly_11_wezhaiy_jugrafia_badini_activity.this);
                // The page opens inside this activity's WebView with JavaScript on, not in an
                // external browser.
                webView.loadUrl(ViewURL);
                }
        });
        //--start open mp3 download folder
        open_storage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Only three buttons are hidden here, and storage_opened records the trip so
                // onRestart can show the same three on return.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
          open_storage.setVisibility(View.INVISIBLE);
          storage_opened = true;

                    Intent intent=new Intent(kteby_poly_11_wezhaiy_jugrafia_badini_activity.this, Sd__card_mp3__Activity.class);
                    startActivity(intent);

            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The flag is cleared before restoring, so a later restart, say after the PDF viewer
        // closes, leaves the layout as it is.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Turns file_offline into a content URI through the FileProvider with authority
     * goran.app.provider, then, if the file exists, sends an ACTION_VIEW intent typed
     * application/pdf with read permission granted so another app can open it. A missing viewer
     * app is only logged; a missing file gives a toast.
     */
    public void view_offline_method(){
        File file= new File(String.valueOf(file_offline));
        Uri uri= FileProvider.getUriForFile(this,"goran.app.provider",file);
        if (file.exists()){
            Intent intent=new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(uri,"application/pdf");
            Log.d("thread, current= ",Thread.currentThread().getName());
            try {
                startActivity(intent);
            }catch (ActivityNotFoundException e){
                Log.d("openPdfReaderApps",e.getMessage());
            }
            // Clears the spinner, which matters when this runs at the end of a download.
            progressBar.setVisibility(View.INVISIBLE);
        }else {
            Toast.makeText(this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Either opens the existing copy or queues a new download. When file_offline is absent it
     * hides every button, shows the spinner, targets Documents under the same name as
     * file_offline, and keeps the id from enqueue in downloadId for onComplete to match.
     */
    public void startDownload(String downloadURL) {
        DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(downloadURL);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        if (file_offline.exists()){
            Toast.makeText(this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();
        }else {
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            // Wi-Fi and mobile data are both allowed, so the download can proceed on either
            // network.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI|DownloadManager.Request.NETWORK_MOBILE);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            downloadId = downloadManager.enqueue(request);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // The receiver is registered only after a download is queued. The broadcast is
                // matched to this download's id, and view_offline_method checks again that the file
                // exists.
                registerReceiver(onComplete,
                        new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    /**
     * Starts at -1 and is overwritten by enqueue before the receiver is registered, so onReceive
     * compares against a real id; a later download replaces it.
     */
    private long downloadId = -1;

    // when downloading is finished
    BroadcastReceiver onComplete=new BroadcastReceiver() {
        public void  onReceive(Context ctxt, Intent intent) {
            // Broadcasts for other downloads are dropped: with downloadId 42, a completion
            // carrying id 41, or no id at all (default -1), returns at once.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
            // Reverses every visibility change startDownload made, then opens the saved file.
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            view_offline_method();
        }
    };
    @Override
    public void onBackPressed() {
        // Back returns to the parent screen, clearing the screens above it, and finishes this one.
        Intent intent=new Intent(this, kteby_poly_11_wezhaiy_badini_main_activity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        // adView is destroyed before the framework teardown; the null check covers an activity
        // that never reached the banner setup.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
