/*
 * Shows one book as a PDF three ways: online in the embedded WebView, as a DownloadManager
 * download saved under the public Documents folder, or as the local copy opened in an external
 * viewer. A separate button hands off to Sd__card_mp3__Activity for browsing storage. Button
 * visibility acts as the screen state. Starting a download or online view hides the buttons, and
 * the completion receiver or onRestart, guarded by storage_opened, restores them. downloadId links
 * startDownload to the receiver, and both routes finish in view_offline_method, which needs the
 * file at file_offline.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_10_wezhaiy_folder.books.arabi;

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

public class kteby_10_wezhaiy_islamic_arabic_activity extends AppCompatActivity {
    /**
     * These views are assigned in onCreate, and the click listeners and receiver depend on them
     * being set.
     */
    Button download_btn,view_btn_online,open_storage,view_current_downloaded_mp3_btn;
    WebView webView;
    ProgressDialog pDialog;

    private ProgressBar progressBar;
    private final Handler handler = new Handler();

    private AdView adView;


    /**
     * The WebView loads the view address, while the download address uses the same file id in a
     * direct-download form.
     */
    String ViewURL ="https://drive.google.com/file/d/1IJcazKnbyugnJhzfZMlo-TTTKfs-xapm/view?usp=drivesdk";
    String downloadURL = "https://drive.google.com/uc?export=download&id=1IJcazKnbyugnJhzfZMlo-TTTKfs-xapm";
    /**
     * This name alone is the download destination name and the tail of file_offline, keeping both
     * paths the same.
     */
    File file = new File("کتێبی پ.ئیسلامی پۆلی 10ـی وێژەیی  بەزمانی عربی.pdf");
    /**
     * Resolves to the folder that DIRECTORY_DOCUMENTS names under external storage, so it matches
     * where startDownload saves the file.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);

    /**
     * Marks that the storage browser was opened, so onRestart restores the buttons only after that
     * return.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);

        webView = findViewById(R.id.webView); //Find the view from R.layout

        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);

        //Hide the action bar
        final ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        //ads facebook
        AudienceNetworkAds.initialize(this);
        // The banner takes its placement id from resources, is placed in the ad container, and
        // starts loading at once.
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        // Find the Ad Container
        FrameLayout adContainer = findViewById(R.id.ad_view_container);
        // Add the ad view to your activity layout
        adContainer.addView(adView);
        adView.loadAd();

        progressBar = findViewById(R.id.progressbar);
        // Hidden until a download is in progress.
        progressBar.setVisibility(View.INVISIBLE);

        download_btn = findViewById(R.id.download_book_btn);
        view_btn_online = findViewById(R.id.view_btn);
        webView = findViewById(R.id.webView);
        open_storage = findViewById(R.id.open_book_storage);

        view_current_downloaded_mp3_btn = findViewById(R.id.view_current_downloaded_mp3_btn);
        // This button opens the saved PDF, or shows the not-exist toast when nothing has been
        // downloaded.
        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view_offline_method();
            }
        });


        download_btn.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Unlike the version check around the receiver registration, this tap calls
                // startDownload on every API level.
                startDownload(downloadURL);

            }
        });

        view_btn_online.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every button is hidden while the page shows. onRestart will not restore them,
                // because storage_opened is not set on this path.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);

                Toast.makeText(kteby_10_wezhaiy_islamic_arabic_activity.this,""+getResources().getString(R.string.please_waite),Toast.LENGTH_SHORT).show();
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(kteby_10_wezhaiy_islamic_arabic_activity.this);
                webView.loadUrl(ViewURL);

            }
        });

        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The mp3 button is left visible here, which is why onRestart restores only three
                // buttons.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                storage_opened = true;

                    Intent intent = new Intent(kteby_10_wezhaiy_islamic_arabic_activity.this,Sd__card_mp3__Activity.class);
                    startActivity(intent);


            }

        });

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // True only after open_storage was tapped. Resetting it keeps an ordinary restart from
        // changing the buttons.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }


    public void view_offline_method()
    {

        // The URI is built through the app's FileProvider authority, and read permission is
        // granted to whichever viewer accepts the intent.
        File pdfName = new File(file_offline + "");
        Uri uri = FileProvider.getUriForFile(kteby_10_wezhaiy_islamic_arabic_activity.this,
                "goran.app.provider", pdfName);
        if (pdfName.exists()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(uri, "application/pdf");

            Log.d("thread, current= ", Thread.currentThread().getName());

            try {
                // When no app can show application/pdf, the exception is logged and no message
                // reaches the user.
                startActivity(intent);}
            catch(ActivityNotFoundException e)
            {
                Log.d("openPdfReaderApps", e.getMessage());
            }
            // Clears the progress bar in case a download just finished.
            progressBar.setVisibility(View.INVISIBLE);


        } else {
            Toast.makeText(kteby_10_wezhaiy_islamic_arabic_activity.this,""+ getResources().getString(R.string.pdf_not_exist), Toast.LENGTH_SHORT).show();
        }



    }


    /**
     * If the file is already at file_offline, it is opened instead of queued. Because the
     * destination name never changes, this check stops repeat downloads.
     */
    public void startDownload(String downloadURL) {

        DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);

        Uri uri = Uri.parse(downloadURL);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        // The notification shows while running and stays after completion.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);


        //check whether file exists or not
        if (file_offline.exists()) {
            Toast.makeText(kteby_10_wezhaiy_islamic_arabic_activity.this,""+getResources().getString( R.string._pdf_exist),Toast.LENGTH_SHORT).show();
            view_offline_method();

        } else {
            // All buttons are hidden so nothing else can start until the receiver restores them.
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);

            Toast.makeText(kteby_10_wezhaiy_islamic_arabic_activity.this,""+ getResources().getString(R.string.please_waite),Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            // Both mobile and Wi-Fi networks are allowed.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, file + "");

            // Saving the id before registering means the receiver's first check already matches
            // this request.
            downloadId = manager.enqueue(request);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // Registration happens once per started download, reusing the same receiver.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }




    /**
     * -1 until a download is queued; each enqueue replaces it, so only the newest download counts.
     */
    private long downloadId = -1;

    /**
     * Fires for this download's ACTION_DOWNLOAD_COMPLETE broadcast, a failed download included,
     * after an id check. If the file is absent, view_offline_method shows the not-exist toast.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts for other download ids, earlier ones from this screen included, are
            // ignored.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(context, "" + getResources().getString(R.string.finished), Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            // Visibility is restored before the viewer opens, so the buttons are ready on return.
            view_offline_method();

        }

    };

    @Override
    public void onBackPressed() {
        // Back returns to the parent screen, clearing the screens above it, and finishes this one.
        startActivity(new Intent(kteby_10_wezhaiy_islamic_arabic_activity.this, kteby_10_wezhaiy_arabic_main_activity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        finish();
    }



    @Override
    protected void onDestroy() {
        // Destroys the banner before the activity finishes tearing down.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
