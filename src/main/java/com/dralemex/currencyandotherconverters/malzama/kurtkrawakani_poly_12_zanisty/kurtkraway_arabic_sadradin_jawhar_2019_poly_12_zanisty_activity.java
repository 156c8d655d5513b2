/*
 * Shows one PDF in three ways: it loads a remote viewer page into the WebView, saves the file into
 * the public Documents folder through DownloadManager, or opens the saved copy in an external PDF
 * app through a FileProvider content URI. Clicks drive everything. The download button calls
 * startDownload, which opens an existing copy or enqueues a new download and registers onComplete.
 * onComplete restores the buttons and calls view_offline_method for the matching id. Visibility of
 * the four buttons is the shared state: actions hide them, and completion or onRestart (guarded by
 * storage_opened) shows them. Every handler relies on the view fields that onCreate binds.
 */
package com.dralemex.currencyandotherconverters.malzama.kurtkrawakani_poly_12_zanisty;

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

public class kurtkraway_arabic_sadradin_jawhar_2019_poly_12_zanisty_activity extends AppCompatActivity {


    Button view_btn_online , open_storage  , download_btn,view_current_downloaded_mp3_btn;


    String ViewURL = "https://drive.google.com/file/d/18iEpgBY5Gp6V3jy3wJVywn_tC0mebvVf/view?usp=sharing";
    String downloadURL = "https://drive.google.com/uc?export=download&id=18iEpgBY5Gp6V3jy3wJVywn_tC0mebvVf";

    /**
     * Only a name, not a full path. Its string form becomes both the download destination name and
     * the end of file_offline, so the two stay in step when it changes.
     */
    File file = new File("کورتکراوەی عەرەبی - م.ئازاد کەریم2019.pdf");
    WebView webView;
    String description = "";
    /**
     * Evaluated at construction as storage root + "/Documents/" + name. This matches the folder
     * that setDestinationInExternalPublicDir with DIRECTORY_DOCUMENTS uses.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    private final Handler handler = new Handler();
    private AdView adView;
    ProgressDialog pDialog;


    /**
     * True only between launching the storage browser and the next onRestart. This keeps button
     * restoring tied to that trip alone.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);


        webView = findViewById(R.id.webView);
        // Full screen
        View decorView = getWindow().getDecorView();
        // SYSTEM_UI_FLAG_FULLSCREEN hides the status bar.
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);
        // Remember that you should never show the action bar if the status bar is hidden, so hide that too if necessary.
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }


        // For Facebook banner ads .
        AudienceNetworkAds.initialize(this);
        // The banner takes its placement id from resources. It is added to the container, loaded
        // at once, and destroyed in onDestroy.
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        // Find the Ad Container
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        // Add Ad view to the container.
        adContainer.addView(adView);
        adView.loadAd();


        progressBar = findViewById(R.id.progressbar);
        // Starts hidden. It becomes visible only in startDownload's enqueue branch and is hidden
        // again by completion or by opening the file.
        progressBar.setVisibility(View.INVISIBLE);



        download_btn =  findViewById(R.id.download_book_btn);
        view_btn_online =  findViewById(R.id.view_btn);

        webView =  findViewById(R.id.webView);
        open_storage =  findViewById(R.id.open_book_storage);

        // open the downloaded pdf when this button is pressed.
        view_current_downloaded_mp3_btn = findViewById(R.id.view_current_downloaded_mp3_btn);
        // Tries the saved copy directly. If it is not on disk, view_offline_method shows a toast
        // instead.
        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view_offline_method();
            }
        });


        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // DIRECTORY_DOCUMENTS, used by startDownload, was added in API 19, so below KitKat
                // this button has no effect.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    startDownload(downloadURL);
                }
            }
        });



        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // online pdf

                download_btn.setVisibility(View.INVISIBLE);
                // With every button hidden, the page fills the view. Buttons only return after a
                // download completes or after a trip to the storage browser.
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(kurtkraway_arabic_sadradin_jawhar_2019_poly_12_zanisty_activity.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                // JavaScript is enabled before loadUrl so this page load runs with it.
                webView.getSettings().setJavaScriptEnabled(true);

                pDialog = new ProgressDialog(kurtkraway_arabic_sadradin_jawhar_2019_poly_12_zanisty_activity.this);


                webView.loadUrl(ViewURL);

            }
        });



        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                // The flag is set before leaving, so onRestart on return knows to show the three
                // buttons hidden just above.
                storage_opened = true;
//   sd card .
                Intent i = new Intent(kurtkraway_arabic_sadradin_jawhar_2019_poly_12_zanisty_activity.this, Sd__card_mp3__Activity.class);
                startActivity(i);

            }
        });

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Clearing the flag means ordinary restarts leave visibility alone. The fourth button is
        // skipped because this path never hid it.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Wraps file_offline in a FileProvider content URI and, when the file exists, sends
     * ACTION_VIEW with the PDF type to any installed reader. A missing file only produces a toast.
     * startDownload, onComplete and the view button all reach it.
     */
    public void view_offline_method() {

        File pdfFile = new File(String.valueOf(file_offline));
        // getUriForFile throws IllegalArgumentException if the provider's paths do not include the
        // Documents folder. Because the call comes before exists(), this applies even when nothing
        // was downloaded.
        Uri path = FileProvider.getUriForFile(this, "goran.app.provider", pdfFile);

        if (pdfFile.exists()) {

            Intent pdfIntent = new Intent(Intent.ACTION_VIEW);
            // The grant gives the viewer app temporary read access to this content URI.
            pdfIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            pdfIntent.setDataAndType(path, "application/pdf");

            Log.d("thread, current= ", Thread.currentThread().getName());


            try {
                // A device without a PDF app raises ActivityNotFoundException. It is logged and
                // nothing is shown to the user.
                startActivity(pdfIntent);
            } catch (ActivityNotFoundException e) {
                // no app installed that can open a pdf
                Log.d("openPdfReaderApps", e.getMessage());
            }
            progressBar.setVisibility(View.INVISIBLE);

        } else{
            Toast.makeText(this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * -1 until enqueue returns an id. The receiver is registered only afterwards, so it never
     * compares against -1.
     */
    private long downloadId = -1;

    /**
     * Runs for every download-complete broadcast once registered. It compares the download
     * id and tries to open this screen's PDF only for this screen's download.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // If enqueue gave 42, a completion broadcast carrying 17 belongs to another download
            // and leaves the screen unchanged.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            // Hides the progress bar and shows all four buttons, then view_offline_method either
            // opens the file or reports that it is missing.
            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            view_offline_method();


        }
    };

    private ProgressBar progressBar;

    public void startDownload(String url) {

        DownloadManager manager;
        manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);

        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);




        // If the copy is already on disk, nothing is downloaded and the copy opens. A repeat tap
        // therefore never fetches the file twice.
        if (file_offline.exists()) {
            Toast.makeText(this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();

        } else {
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);

            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();


            request.setDescription(getString(R.string.description));
            // Wi-Fi and mobile networks are both permitted for this request.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);

            // Same folder and name that file_offline points to, so later existence checks find
            // this download.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));



            // onComplete matches incoming broadcasts against this stored id.
            downloadId = manager.enqueue(request);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // Registered after downloadId is assigned, so the first broadcast it sees already
                // has a real id to compare.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }

        }

    }



    /**
     * go back to the main list activity
     */
    @Override
    public void onBackPressed() {
        // Back returns to the parent screen, clearing the screens above it, and finishes this one.
        Intent intent_for_main_page_activity = new Intent(kurtkraway_arabic_sadradin_jawhar_2019_poly_12_zanisty_activity.this, kurtkrawakan_poly_12_zanisty_main_activity.class);
        intent_for_main_page_activity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent_for_main_page_activity);
        finish();

    }


    @Override
    protected void onDestroy() {
        // The check covers an onCreate that stopped before the banner was built. The ad is freed
        // before the superclass tears down the activity.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
