/*
 * A screen for one PDF, offering four routes: an online view in the WebView, a DownloadManager
 * download into public Documents, opening the saved copy through a FileProvider content URI in an
 * outside viewer, and launching the storage browser. The name in file feeds both
 * setDestinationInExternalPublicDir and file_offline, and file_offline is the path that existence
 * checks and the viewer use. startDownload keeps the enqueue id in downloadId before registering
 * onComplete. onComplete accepts only that id, returns the buttons, and hands off to
 * view_offline_method. Actions hide buttons, and only onComplete or onRestart make them visible
 * again.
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

public class kteby_poly_12_zanisty_birkary_rahenan_badini_activity extends AppCompatActivity {

    /**
     * Opened in the WebView by the view button; downloadURL carries the same Drive file id in its
     * direct-download form for startDownload.
     */
    String ViewURL = "https://drive.google.com/file/d/1Ee_mZzVlVcBGXAvjR7yl3RrzyHCyM2jw/view?usp=drivesdk";
    String downloadURL = "https://drive.google.com/uc?export=download&id=1Ee_mZzVlVcBGXAvjR7yl3RrzyHCyM2jw";
    WebView webView;
    Button download_btn;
    ProgressDialog pDialog;
    private ProgressBar progressBar;
    Button view_btn_online;
    Button open_storage;
    Button view_current_downloaded_mp3_btn;
    /**
     * Only a file name with no directory; its string form is the download subpath and the last
     * segment of file_offline.
     */
    File file = new File("\u06a9\u062a\u06ce\u0628\u0627 \u0628\u06cc\u0631\u06a9\u0627\u0631\u06cc \u0640 \u0631\u0627\u0647\u06ce\u0646\u0627\u0646.pdf");
    /**
     * Evaluated when the activity object is constructed: external storage root, then /Documents/,
     * then the name. It has to equal the download destination under DIRECTORY_DOCUMENTS; any
     * mismatch makes exists return false after a successful download.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);

    private final Handler handler = new Handler();

    /**
     * Starts at -1 and is replaced by enqueue; the receiver drops broadcasts whose id differs,
     * such as another app's downloads.
     */
    private long downloadId = -1;

    /**
     * A download-complete broadcast for this screen's download hides the progress bar and tries to
     * open the PDF; a failed download ends in the not-exist toast.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast without the extra reads as -1 and is dropped once enqueue has stored the
            // real id, which happens before registration.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(context,R.string.finished,Toast.LENGTH_LONG).show();
            // Undoes the hiding done in startDownload: progress bar off, the four buttons back on.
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
     * True only between the storage button click and the next onRestart; other returns to this
     * screen do not touch the buttons.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);

        webView = findViewById(R.id.webView);
        View decorview = getWindow().getDecorView();
        decorview.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        // The framework action bar may be null when the theme is an AppCompat one, so it is hidden
        // only if present.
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
        // Stays hidden until a download is enqueued.
        progressBar.setVisibility(View.INVISIBLE);

        download_btn = findViewById(R.id.download_book_btn);
        view_btn_online = findViewById(R.id.view_btn);
        webView =(WebView) findViewById(R.id.webView);
        open_storage = findViewById(R.id.open_book_storage);
        view_current_downloaded_mp3_btn = findViewById(R.id.view_current_downloaded_mp3_btn);

        // Goes straight to view_offline_method, which opens the saved PDF or shows the not-exist
        // toast.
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
                // Hiding the four buttons leaves the WebView page uncovered; nothing in this
                // listener restores them.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);

                //Please wait
                Toast.makeText( kteby_poly_12_zanisty_birkary_rahenan_badini_activity.this,
                        R.string.please_waite, Toast.LENGTH_SHORT).show();

                // Scripts on the viewer page need JavaScript, so it is enabled before the page is
                // requested.
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(kteby_poly_12_zanisty_birkary_rahenan_badini_activity.this);

                webView.loadUrl(ViewURL);
            }
        });

        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                // Raised before launching the storage screen so the restart on return re-shows the
                // three hidden buttons; view_current_downloaded_mp3_btn is not touched here or in
                // onRestart.
                storage_opened = true;
                Intent intent = new Intent(kteby_poly_12_zanisty_birkary_rahenan_badini_activity.this,
                        Sd__card_mp3__Activity.class);
                startActivity(intent);

            }
        });

    }//end onCreate()

    @Override
    protected void onRestart() {
        super.onRestart();
        // The flag is reset at once, so later restarts, for example from the recent-apps list, do
        // nothing.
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
        // The content URI is built before the existence check; getUriForFile does not need the
        // file to exist, but it throws IllegalArgumentException for a path outside the provider's
        // configured roots.
        Uri uri = FileProvider.getUriForFile(kteby_poly_12_zanisty_birkary_rahenan_badini_activity.this,
                "goran.app.provider", file);

        boolean canReadThePDFFile = file.exists();
        if (canReadThePDFFile) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // set flag to give temporary permission to external app to use your FileProvider
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            intent.setDataAndType(uri, "application/pdf");
            Log.d("thread, current= ",Thread.currentThread().getName());

            // If no app can show a PDF, ActivityNotFoundException is caught and logged, and no
            // message reaches the user.
            try {
                startActivity(intent);

            } catch (ActivityNotFoundException e) {
                Log.d("openPdfReaderApps", e.getMessage());
            }
            // Runs whether or not a viewer started, so the progress bar never stays up after an
            // open attempt.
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

        // When the file is already present, startDownload opens it instead of downloading it
        // again.
        if (file_offline.exists()){
            Toast.makeText(kteby_poly_12_zanisty_birkary_rahenan_badini_activity.this,
                    R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();

        }else {
            //progress bar
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);

            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(kteby_poly_12_zanisty_birkary_rahenan_badini_activity.this,
                    R.string.please_waite,Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            // NETWORK_WIFI and NETWORK_MOBILE are bit flags; OR-ing them permits either network.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // Same name as in file_offline, so the saved file lands at exactly the path the exists
            // checks use.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // Assigned before registerReceiver so the first broadcast the receiver sees is
            // compared with the real id.
            downloadId = downloadManager.enqueue(request);

            // On devices below API 19 the receiver is never registered, so after a download the
            // progress bar stays visible and the buttons stay hidden.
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
                // Null only when onCreate failed before assigning it; the banner is destroyed
                // before the activity's own teardown.
                adView.destroy();
            }
            super.onDestroy();
        }
}
