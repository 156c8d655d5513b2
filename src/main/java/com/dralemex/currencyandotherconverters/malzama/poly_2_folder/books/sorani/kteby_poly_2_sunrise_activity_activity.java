/*
 * Presents a single book PDF through an embedded WebView showing its Drive page, a DownloadManager
 * download into public Documents, or an external PDF viewer opened on the local copy. file_offline
 * is the one path that the download targets and that the open-local code checks. startDownload
 * records the enqueued id in downloadId, and the onComplete receiver acts only on the broadcast
 * with that id: it restores the buttons, then opens the file. The storage_opened flag, set when
 * the storage screen is opened, lets onRestart bring the hidden buttons back. A banner ad lives
 * from onCreate to onDestroy.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_2_folder.books.sorani;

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

public class kteby_poly_2_sunrise_activity_activity extends AppCompatActivity {
    Button download_btn, view_btn_online, open_storage, view_current_downloaded_mp3_btn;
    WebView webView;
    String ViewURL = "https://drive.google.com/file/d/1-XhwzG6O1uO4tIwfyUZKdeFNv8v3C9bJ/view?usp=sharing";
    String downloadURL = "https://drive.google.com/uc?export=download&id=1-XhwzG6O1uO4tIwfyUZKdeFNv8v3C9bJ";
    ProgressDialog pDialog;
    /**
     * Bare file name, with no directory. It is reused both as the download's destination name and
     * inside file_offline, so the two paths agree.
     */
    File file = new File("کتێبی Sunrise Activity پۆلی 2.pdf");
    /**
     * Fixed when the activity object is constructed: external storage root + "/Documents/" + the
     * name above, the place the download is expected to appear.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);

    private final Handler handler = new Handler();
    private AdView adView;
    private ProgressBar progressBar;

    /**
     * True only between the open-storage click and the following onRestart, so returning from
     * other screens does not change the buttons.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // set the content view to the XML file that contains the WebView
        setContentView(R.layout.view_download);


        webView = findViewById(R.id.webView);
        View decorView = getWindow().getDecorView();
        // Set the system UI flag to request fullscreen
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);

        // Hide the action bar
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }


        // Ad setup order: initialize the SDK, create the banner, add it to the container, load it;
        // the reference is kept for onDestroy.
        AudienceNetworkAds.initialize(kteby_poly_2_sunrise_activity_activity.this);
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();

        progressBar = findViewById(R.id.progressbar);
        // Stays hidden until startDownload enqueues a file; onComplete and view_offline_method
        // hide it again.
        progressBar.setVisibility(View.INVISIBLE);

        download_btn = findViewById(R.id.download_book_btn);
        view_btn_online = findViewById(R.id.view_btn);
        webView = findViewById(R.id.webView);
        open_storage = findViewById(R.id.open_book_storage);
        view_current_downloaded_mp3_btn = findViewById(R.id.view_current_downloaded_mp3_btn);

        // Opens whatever copy is already at file_offline, or shows the not-found toast if none is
        // there.
        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view_offline_method();
            }
        });

        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The same handler either downloads or, when the file already exists, just opens
                // it.
                startDownload(downloadURL);
            }
        });

        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Every button is hidden before the page loads. JavaScript is switched on before
                // loadUrl so this load uses it.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(kteby_poly_2_sunrise_activity_activity.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(kteby_poly_2_sunrise_activity_activity.this);
                webView.loadUrl(ViewURL);
            }
        });

        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Three buttons are hidden here, matching the three that onRestart shows again;
                // the fourth keeps its current state.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                // Set before startActivity so the flag is already true when this activity restarts
                // on the way back.
                storage_opened = true;
                Intent intent = new Intent(kteby_poly_2_sunrise_activity_activity.this, Sd__card_mp3__Activity.class);
                startActivity(intent);


            }
        });

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (storage_opened) {
            // Cleared first so only one return from the storage screen restores the buttons.
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds a content URI through the FileProvider ("goran.app.provider") and sends an
     * ACTION_VIEW intent typed application/pdf with a read grant, so the viewer can open a file it
     * could not reach by path. The URI is made before exists() is checked, so the path has to be
     * covered by the provider's roots even for a missing file. With no viewer installed, the
     * exception is caught and logged.
     */
    public void view_offline_method() {

        final File file_full = new File(String.valueOf(file_offline));
        final Uri filePathNew = FileProvider.getUriForFile(this, "goran.app.provider", file_full);
        if (file_full.exists()) {
            final Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(filePathNew, "application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName());
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Log.d("openPdfReaderApps", e.getMessage());
            }
            // Hides the spinner that startDownload showed when this call comes from onComplete.
            progressBar.setVisibility(View.INVISIBLE);


        } else {
            Toast.makeText(this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * If file_offline already exists, it shows a toast and opens the file without enqueuing.
     * Otherwise it hides the buttons, shows the spinner, enqueues to public Documents under the
     * book's name, saves the id and registers onComplete. For example, a second tap after a
     * finished download takes the first branch.
     */
    public void startDownload(String url) {

        DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri downloadUri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(downloadUri);
        // The completion notification stays visible whether or not this screen is still open.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        if (file_offline.exists()) {
            Toast.makeText(this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();
        } else {
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(kteby_poly_2_sunrise_activity_activity.this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            // Both network types are ORed together, so Wi-Fi or mobile data may be used.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // Documents plus this name is exactly file_offline, which later exists() checks depend
            // on.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, file.toString());
            // The returned id is what onComplete later compares against.
            downloadId = manager.enqueue(request);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // Registering after enqueue means downloadId already holds the real id when the
                // first broadcast can arrive.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }


    }


    /**
     * Initial -1, which is also the fallback onReceive reads from a broadcast with no id.
     */
    private long downloadId = -1;

    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts for other downloads end here. For example, with 7 saved, a broadcast
            // carrying 9 returns immediately.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            // Puts all four buttons back and opens the file at once. When nothing was saved at
            // file_offline, the open shows the not-found toast instead.
            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();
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
        final Intent intent = new Intent(kteby_poly_2_sunrise_activity_activity.this, poly_2_sorani_ktebakan_main_activity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();

    }


    @Override
    protected void onDestroy() {
        // Frees the banner from onCreate; the null check handles teardown before it was created.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
