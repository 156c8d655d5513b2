/*
 * One book screen that can show the PDF online in the WebView, download it with DownloadManager
 * into the public Documents folder, open the local copy in an outside PDF viewer through a
 * FileProvider URI, or start the storage browser. The file field names the PDF for both the
 * download destination and file_offline, and every exists check and viewer launch uses
 * file_offline, so the two must stay in step. startDownload stores downloadId and then registers
 * onComplete, which matches that id, shows the buttons again and opens the file. Button visibility
 * is the shared UI state: actions hide buttons, and the receiver or onRestart shows them again.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_12_zanisty_folder.books.badini;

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

public class kteby_poly_12_zanisty_birkary_badini_activity extends AppCompatActivity {

    /**
     * Loaded into the WebView by the online view button; downloadURL is the direct-download form
     * of the same Drive file id, used by startDownload.
     */
    String ViewURL = "https://drive.google.com/file/d/1EinrY_kf7LlKz13e9RnCMG9k_sziNf2d/view?usp=drivesdk";
    String downloadURL = "https://drive.google.com/uc?export=download&id=1EinrY_kf7LlKz13e9RnCMG9k_sziNf2d";
    WebView webView;
    Button download_btn;
    ProgressDialog pDialog;
    private ProgressBar progressBar;
    Button view_btn_online;
    Button open_storage;
    Button view_current_downloaded_mp3_btn;
    /**
     * A relative File holding only the PDF name; String.valueOf(file) yields that name, which
     * becomes the download subpath and the tail of file_offline.
     */
    File file = new File("\u06a9\u062a\u06ce\u0628\u0627 \u0628\u06cc\u0631\u06a9\u0627\u0631\u06cc.pdf");
    /**
     * Built once at construction as the external storage root plus /Documents/ plus the name. This
     * must be the same place setDestinationInExternalPublicDir with DIRECTORY_DOCUMENTS writes to.
     * If the two differ, exists checks miss the downloaded file and opening shows the not-exist
     * toast.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);

    private final Handler handler = new Handler();

    /**
     * Holds -1 until enqueue stores the real id; onComplete compares every broadcast's id with it,
     * so other downloads' completions are ignored.
     */
    private long downloadId = -1;

    /**
     * Fires on the download-complete broadcast of this screen's download; it checks the
     * download id but not the status. When no file is there, view_offline_method shows the
     * not-exist toast instead of opening anything.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(context,R.string.finished,Toast.LENGTH_LONG).show();
            // Reverses what startDownload did before enqueueing: the progress bar goes away and
            // the four buttons return.
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            view_offline_method();
        }
    };

    //Facebook Banner Ads
    private AdView adView;

    /**
     * Set only by the storage button and cleared in onRestart, so coming back from any other
     * screen leaves the buttons as they are.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);

        webView = findViewById(R.id.webView);
        View decorview = getWindow().getDecorView();
        decorview.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        // getActionBar is the framework action bar, which can be null under an AppCompat theme,
        // hence the check.
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        //Facebook Banner Ads
        AudienceNetworkAds.initialize(this);
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        ((FrameLayout)findViewById(R.id.ad_view_container)).addView(adView);
        adView.loadAd();

        progressBar = findViewById(R.id.progressbar);
        progressBar.setVisibility(View.INVISIBLE);

        download_btn = findViewById(R.id.download_book_btn);
        view_btn_online = findViewById(R.id.view_btn);
        webView =(WebView) findViewById(R.id.webView);
        open_storage = findViewById(R.id.open_book_storage);
        view_current_downloaded_mp3_btn = findViewById(R.id.view_current_downloaded_mp3_btn);

        // Opens the local PDF without downloading; with no file present only the not-exist toast
        // appears.
        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view_offline_method();
            }
        });
        //داگرتن
        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startDownload(downloadURL);
            }
        });
        //Online view PDF
        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // All four buttons are hidden to leave the WebView page in view; this listener
                // never shows them again.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);

                //Please wait
                Toast.makeText( kteby_poly_12_zanisty_birkary_badini_activity.this,
                        R.string.please_waite, Toast.LENGTH_SHORT).show();

                // JavaScript is enabled before loadUrl so the viewer page's scripts can run.
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(kteby_poly_12_zanisty_birkary_badini_activity.this);

                webView.loadUrl(ViewURL);
            }
        });

        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                // The flag is set before startActivity so onRestart, which runs on return from the
                // storage screen, shows three buttons again. The fourth button is neither hidden
                // nor restored on this path.
                storage_opened = true;
                Intent intent = new Intent(kteby_poly_12_zanisty_birkary_badini_activity.this,
                        Sd__card_mp3__Activity.class);
                startActivity(intent);

            }
        });

    }//end onCreate()

    @Override
    protected void onRestart() {
        super.onRestart();
        // Clearing the flag first means a later restart, such as coming back from the home screen,
        // changes nothing.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }


    //Start- view offline
    public void view_offline_method() {
        File file = new File(String.valueOf(file_offline));
        // getUriForFile turns the path into a content URI under the given authority without
        // checking that the file exists. It throws IllegalArgumentException when the path lies
        // outside the roots configured for that provider.
        Uri uri = FileProvider.getUriForFile(kteby_poly_12_zanisty_birkary_badini_activity.this,
                "goran.app.provider", file);

        boolean canReadThePDFFile = file.exists();
        if (canReadThePDFFile) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // set flag to give temporary permission to external app to use your FileProvider
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            intent.setDataAndType(uri, "application/pdf");
            Log.d("thread, current= ",Thread.currentThread().getName());

            // With no PDF viewer installed, the exception is only logged and the user sees no
            // message.
            try {
                startActivity(intent);

            } catch (ActivityNotFoundException e) {
                Log.d("openPdfReaderApps", e.getMessage());
            }
            progressBar.setVisibility(View.INVISIBLE);

        } else {
            Toast.makeText(this,R.string.pdf_not_exist,
                    Toast.LENGTH_SHORT).show();//Pdf is not exist
        }//end else

    }//end view_offline_method();
    //End- view offline
    //Start method startDownload(String url)
    public void startDownload(String url) {
        DownloadManager downloadManager =(DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        // An existing file is opened instead of fetched again, so a fresh download needs the old
        // file removed first.
        if (file_offline.exists()){
            Toast.makeText(kteby_poly_12_zanisty_birkary_badini_activity.this,
                    R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();

        }else {
            //progress bar
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);

            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(kteby_poly_12_zanisty_birkary_badini_activity.this,
                    R.string.please_waite,Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // Writes to the Documents folder of public external storage under the PDF name, the
            // path file_offline points to.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // The id is stored before the receiver is registered, since onComplete filters on it.
            downloadId = downloadManager.enqueue(request);

            // Below API 19 no receiver is registered, so completion neither restores the buttons
            // nor opens the file.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }
    //End method startDownload

    //Start method back
    @Override
    public void onBackPressed() {
        // Back returns to the parent screen, clearing the screens above it, and finishes this one.
        startActivity(new Intent(this, kteby_poly_12_zanisty_badini_main_activity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        finish();
    }
    //End method back

        @Override
        protected void onDestroy() {
            if (adView != null) {
                // adView is null only if onCreate stopped before creating it; releasing it before
                // super.onDestroy frees the banner along with the activity.
                adView.destroy();
            }
            super.onDestroy();
        }
}
