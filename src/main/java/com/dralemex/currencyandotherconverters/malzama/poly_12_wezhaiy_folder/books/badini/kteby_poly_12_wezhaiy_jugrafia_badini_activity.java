/*
 * Offers one PDF book three ways: reading a remote page in an embedded WebView, downloading the
 * file into the shared Documents folder through the system DownloadManager, or opening a stored
 * copy in an external PDF viewer. Button clicks drive everything: the online-view and download
 * paths hide the buttons, and the download-complete receiver shows them again and opens the file.
 * One fixed file name feeds both the download destination and file_offline, so the stored copy is
 * found only while both resolve to the same path. A separate storage screen can also be opened,
 * and storage_opened tells onRestart to bring the hidden buttons back.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_12_wezhaiy_folder.books.badini;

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

public class kteby_poly_12_wezhaiy_jugrafia_badini_activity extends AppCompatActivity {

    /**
     * ViewURL is loaded into the WebView for online reading, while downloadURL is handed to
     * DownloadManager; both carry the same remote file id.
     */
    String ViewURL = "https://drive.google.com/file/d/1FT3L7xOij9d32pfDsG_0DFEYSJN9gNeE/view?usp=drivesdk";
    String downloadURL = "https://drive.google.com/uc?export=download&id=1FT3L7xOij9d32pfDsG_0DFEYSJN9gNeE";
    /**
     * Relative File kept for its name only: String.valueOf(file) yields just that name, which
     * becomes the download's file name and the tail of file_offline.
     */
    File file = new File("کتێبا جوگرافیا.pdf");
    /**
     * Where the stored copy is expected: external storage root + "/Documents/" + the name, the
     * same place setDestinationInExternalPublicDir(DIRECTORY_DOCUMENTS, name) writes to.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    private ProgressBar progressBar;
    Button view_btn_online, view_current_downloaded_mp3_btn,download_btn,open_storage;WebView webView;
    ProgressDialog pDialog;
    private AdView adView;

    private final Handler handler = new Handler();
    /**
     * Set when the storage screen is started; onRestart reads and clears it, so the buttons come
     * back only after returning from that screen.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);
        webView = (WebView)findViewById(R.id.webView);
        View decorView = getWindow().getDecorView();
        // Hides the status bar for this window.
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);
        // getActionBar gives the framework action bar, which can be null under an AppCompat theme,
        // hence the check.
        ActionBar actionBar = getActionBar();
        if (actionBar != null)
            actionBar.hide();

        // The ad SDK is initialized before the banner is created, added to its container and
        // loaded.
        AudienceNetworkAds.initialize(this);
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();

        progressBar = findViewById(R.id.progressbar);
        // Stays hidden until a download is enqueued.
        progressBar.setVisibility(View.INVISIBLE);

        download_btn=(Button) findViewById(R.id.download_book_btn);
        view_btn_online=(Button) findViewById(R.id.view_btn);
        webView = (WebView)findViewById(R.id.webView);
        open_storage=(Button) findViewById(R.id.open_book_storage);
        view_current_downloaded_mp3_btn=(Button) findViewById(R.id.view_current_downloaded_mp3_btn);
        // Opens whatever copy is already stored, or shows a not-found toast.
        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view_offline_method();
            }
        });
        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Downloads start only on API 19 and up; on older devices this click does nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    startDownload(downloadURL);
                }

            }
        });
        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All four buttons are hidden so the WebView is the only content; nothing in this
                // class shows them again on this path.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(kteby_poly_12_wezhaiy_jugrafia_badini_activity.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(kteby_poly_12_wezhaiy_jugrafia_badini_activity.this);
                webView.loadUrl(ViewURL);
            }
        });
        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                // Set before leaving so onRestart restores the three buttons hidden here; the
                // fourth button is left as it is on this path.
                storage_opened = true;
                Intent intent=new Intent(kteby_poly_12_wezhaiy_jugrafia_badini_activity.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });

    }//onCreate

    /**
     * Runs when the activity comes back from the stopped state, such as after the storage screen
     * finishes.
     */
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

    public void view_offline_method(){
        // Rebuilds a File from file_offline's path string, so filePath names the same absolute
        // path.
        String targetPdf = (String.valueOf(file_offline));
        File filePath = new File(targetPdf);
        // The viewer is given a content URI from the FileProvider under this authority instead of
        // a raw path; FLAG_GRANT_READ_URI_PERMISSION below lets it read that URI.
        Uri pdfPath = FileProvider.getUriForFile(kteby_poly_12_wezhaiy_jugrafia_badini_activity.this,"goran.app.provider",filePath);

        if (filePath.exists()) {
            Intent pdfIntent = new Intent(Intent.ACTION_VIEW);
            pdfIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            pdfIntent.setDataAndType(pdfPath, "application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName());
            try {
                // If no installed app handles application/pdf, the exception is only logged and
                // the screen stays as it is.
                kteby_poly_12_wezhaiy_jugrafia_badini_activity.this.startActivity(pdfIntent);
            } catch (ActivityNotFoundException e) {
                Log.d("openPdfReaderApps", e.getMessage());
            }
            // Clears the spinner for the case where this is reached from the download flow.
            progressBar.setVisibility(View.INVISIBLE);

        } else {
            Toast.makeText(kteby_poly_12_wezhaiy_jugrafia_badini_activity.this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * -1 until startDownload enqueues a request; afterwards the receiver uses it to tell this
     * download apart.
     */
    private long downloadId = -1;

    /**
     * Reacts to the download-complete broadcast of this screen's download. The intent's download
     * id is checked, then it simply tries to open the expected file.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        public void onReceive(Context ctxt, Intent intent) {
            // ACTION_DOWNLOAD_COMPLETE is broadcast for downloads system-wide, so anything not
            // matching downloadId returns here.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctxt,R.string.finished,Toast.LENGTH_LONG).show();
            // Undoes what startDownload hid, then opens the new file.
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            view_offline_method();
        }
    };

    public void startDownload(String downloadURL){
        // The request is built before the existence check but only enqueued when no stored copy
        // exists.
        DownloadManager downloadManager = (DownloadManager)getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(downloadURL);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // With a copy already present, nothing is downloaded; for example, tapping download again
        // after a finished download just opens the file.
        if (file_offline.exists()) {
            Toast.makeText(kteby_poly_12_wezhaiy_jugrafia_badini_activity.this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();
        } else {

            // Buttons hidden and spinner shown until onComplete restores them.
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);

            Toast.makeText(kteby_poly_12_wezhaiy_jugrafia_badini_activity.this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            // Both Wi-Fi and mobile data are allowed.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // Writes into the public Documents folder under the fixed name, which is where
            // file_offline looks.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // enqueue returns the id that onComplete compares against.
            downloadId = downloadManager.enqueue(request);
            // Register the broadcast receiver with the intent values to be matched
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // Registered after enqueue, so the receiver is listening for this download; below
                // API 19 none is registered and the buttons stay hidden.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }


    /**
     * Back returns to the parent screen, clearing the screens above it, and finishes this one.
     */
    @Override
    public void onBackPressed() {

        startActivity(new Intent(this, kteby_poly_12_wezhaiy_badini_main_activity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        finish();

    }

    @Override
    protected void onDestroy() {
        // The banner is released before super.onDestroy; the null check covers an onCreate that
        // failed before the banner existed.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}//end of class
