/*
 * Screen offering one PDF two ways: the view button opens it in a WebView, the download button
 * saves it to the public Downloads folder through the system DownloadManager. Downloading needs
 * the write-storage permission; when it is missing the system prompt runs and
 * onRequestPermissionsResult starts the download only on a grant. startDownload records the queued
 * id in downloadId and registers onComplete, which ignores every finished download except that one
 * and then reveals the open button. Opening storage sets storage_opened, and onRestart uses it to
 * bring the hidden buttons back, while back always leads to poly_9_malzamakan_activity.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_9_folder.malzamaka;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.app.ActionBar;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.dralemex.currencyandotherconverters.R;
import com.dralemex.currencyandotherconverters.Sd__card_mp3__Activity;

import java.io.File;
import java.util.Objects;

public class malzamy_2_poly_9_arabic_rezman_activity extends AppCompatActivity {
    /**
     * Code tied to the storage permission request; onRequestPermissionsResult acts only on results
     * returned under this value.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;
    Button download_btn, view_btn, open_storage;
    WebView webView;
    /**
     * Viewer page the WebView loads; it uses the same file id as downloadURL, so viewing and
     * downloading reach the same document.
     */
    String ViewURL = "https://drive.google.com/file/d/1XtRrnnics3vkyzfHMof7Epgt5lkXXsO4/view?usp=drivesdk";
    /**
     * Download link given to DownloadManager by startDownload.
     */
    String downloadURL = "https://drive.google.com/uc?export=download&id=1XtRrnnics3vkyzfHMof7Epgt5lkXXsO4";
    /**
     * Relative File used only for its name, which String.valueOf returns as built; it titles the
     * notification and names the saved file in Downloads.
     */
    File file = new File("\u0645\u06d5\u0644\u0632\u06d5\u0645\u06d5\u06cc \u0639\u06d5\u0631\u06d5\u0628\u06cc - \u0627\u0644\u0642\u0648\u0627\u0639\u062f \u0648\u0627\u0644\u0627\u0645\u0644\u0627\u0621.pdf");
    ProgressDialog pDialog;
    /**
     * Empty prefix placed before the file name in the notification title, so the title equals the
     * file name.
     */
    String description = "";
    private final Handler handler = new Handler();
    private ProgressBar progressBar;

    /**
     * Holds -1 until enqueue returns the id of this screen's download.
     */
    private long downloadId = -1;

    /**
     * Registered in startDownload; completion broadcasts cover all downloads on the device, hence
     * the id comparison below.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctxt, Intent intent) {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.INVISIBLE);//after down load finished make progressbar disappear
            open_storage.setVisibility(View.VISIBLE);//after down load finished make open_ storage btn appear
        }
    };
    private AdView adView;

    /**
     * Marks that the buttons were hidden to open the storage browser, so onRestart must restore
     * them.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);
        webView = (WebView) findViewById(R.id.webView);
        // Requests fullscreen by hiding the status bar.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        //initialize Facebook Audience Network SDK
        AudienceNetworkAds.initialize(this);
        //create banner_ad
        adView = new AdView(this, getString(R.string.Medium_Rectangle), AdSize.RECTANGLE_HEIGHT_250);
        //add the ad view to the layout
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        // Nothing is loaded into the ad view yet; startDownload requests the ad.
        adContainer.addView(adView);
        //progress Bar
        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        //Invisible us for while
        progressBar.setVisibility(View.INVISIBLE);//hidden progressbar
        download_btn = (Button) findViewById(R.id.download_book_btn);
        view_btn = (Button) findViewById(R.id.view_btn);
        webView = (WebView) findViewById(R.id.webView);
        open_storage = findViewById(R.id.open_book_storage);
        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an already granted permission starts the download here; otherwise the
                // prompt is shown and the result handler takes over.
                if (checkPermission()) {
                    startDownload();
                    //Invisible us for while
                    view_btn.setVisibility(View.INVISIBLE);
                    open_storage.setVisibility(View.INVISIBLE);
                    download_btn.setVisibility(View.INVISIBLE);
                    // Set after startDownload, which hides the bar, so the bar remains visible
                    // until the receiver hides it.
                    progressBar.setVisibility(View.VISIBLE);
                    Toast.makeText(malzamy_2_poly_9_arabic_rezman_activity.this, R.string.please_waite, Toast.LENGTH_LONG).show();
                } else {
                    requestPermission();
                }
            }
        });
        view_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                download_btn.setVisibility(View.INVISIBLE);//when press view btn download btn for while set invisible us
                view_btn.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                Toast.makeText(malzamy_2_poly_9_arabic_rezman_activity.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                //Interactive WebView ja tawawo wab godarawa
                WebSettings webSettings = webView.getSettings();
                webSettings.setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(
                        malzamy_2_poly_9_arabic_rezman_activity.this);
                pDialog.setTitle("PDF");
                pDialog.setMessage("Loading...");
                pDialog.setIndeterminate(false);
                pDialog.setCancelable(false);
                //visit this URL
                webView.loadUrl(ViewURL);
            }
        });
        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //when press open btn all buttons for while set invisible us
                download_btn.setVisibility(View.INVISIBLE);
                view_btn.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                // Read and cleared by onRestart when this screen comes back into view.
                storage_opened = true;
                Intent intent = new Intent(malzamy_2_poly_9_arabic_rezman_activity.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Clearing the flag first keeps restarts from other causes from touching the buttons.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Loads an ad, then builds a request saving the PDF under the file name in public Downloads
     * with a visible notification; enqueueing and registering the receiver happen only on KitKat
     * or later.
     */
    private void startDownload() {
        adView.loadAd();
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downloadURL));
        request.setDescription(getString(R.string.description));
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
        //title joe dakate
        request.setTitle(description + file);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, String.valueOf(file)); //lon khenda file nawakey
        DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // requireNonNull throws a NullPointerException at once if the download service is
            // missing.
            downloadId = Objects.requireNonNull(manager).enqueue(request);
            // Registered after downloadId is set so the receiver always compares against the id
            // just queued.
            registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            progressBar.setVisibility(View.INVISIBLE);//hidden progressbar
        }
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(malzamy_2_poly_9_arabic_rezman_activity.this, poly_9_malzamakan_activity.class);
        // CLEAR_TOP brings an existing list screen forward and removes activities above it, and
        // finish removes this screen too.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    private boolean checkPermission() {
        // checking of permissions.
        int permission1 = ContextCompat.checkSelfPermission(malzamy_2_poly_9_arabic_rezman_activity.this, WRITE_EXTERNAL_STORAGE);
        // Any answer other than PERMISSION_GRANTED counts as not granted.
        return permission1 == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        // requesting permissions if not provided.
        ActivityCompat.requestPermissions(malzamy_2_poly_9_arabic_rezman_activity.this, new String[]{WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    //to get user permission override onrequestpermissionresult
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // An empty grantResults, as when the prompt is interrupted, counts as a refusal and
            // shows the allow message.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //download operation
                startDownload();
            } else {
                Toast.makeText(malzamy_2_poly_9_arabic_rezman_activity.this, R.string.allow_please, Toast.LENGTH_SHORT).show();
            }
        }
    }

        @Override
        protected void onDestroy() {
            // Releases the ad view before teardown; the null check covers an onCreate that stopped
            // before creating it.
            if (adView != null) {
                adView.destroy();
            }
            super.onDestroy();
        }
}
