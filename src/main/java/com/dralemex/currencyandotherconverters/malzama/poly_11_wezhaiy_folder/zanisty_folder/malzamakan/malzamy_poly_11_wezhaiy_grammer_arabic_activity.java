/*
 * Shows one PDF study booklet and lets the user read it in a WebView, download it through the
 * system DownloadManager into the public Downloads folder, or open the storage screen to find
 * saved files. onCreate wires the three buttons, and each button hides the buttons while its
 * action runs. Downloading needs write-storage permission: the button checks it and, if it is
 * missing, requests it, and onRequestPermissionsResult starts the download once it is granted.
 * startDownload records the enqueued id and registers onComplete, which ignores any other
 * download's completion and then hides the progress bar and shows the storage button again.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_11_wezhaiy_folder.zanisty_folder.malzamakan;

import android.Manifest;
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
import com.dralemex.currencyandotherconverters.malzama.Sd__card_pdf__Activity;

import java.io.File;
import java.util.Objects;

public class malzamy_poly_11_wezhaiy_grammer_arabic_activity extends AppCompatActivity {
    Button download_btn;
    Button view_btn;
    Button open_storage;
    ProgressDialog pDialog;
    WebView webView;
    /**
     * Ties onRequestPermissionsResult back to requestPermission; results carrying any other code
     * are ignored there.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;

    private ProgressBar progressBar;
    /**
     * Both addresses name the same document: ViewURL is the web viewer page loaded into the
     * WebView, and downloadURL is the direct-download form handed to DownloadManager.
     */
    String ViewURL = "https://drive.google.com/file/d/10qDCEpiPNFUZw6e2m0nA227GVLnxjp9q/view?usp=sharing";
    String downloadURL = "https://drive.google.com/uc?export=download&id=10qDCEpiPNFUZw6e2m0nA227GVLnxjp9q";

    /**
     * A relative File used only for its name: String.valueOf(file) yields just that name, so
     * startDownload saves to Downloads/<name>.pdf and puts the same name in the notification
     * title.
     */
    File file = new File("مەلزەمەی قواعد العربی پۆلی ١١ ی وێژەیی"+ ".pdf");
    String description = "";

    private final Handler handler = new Handler();
    private AdView adView;

    /**
     * True only between tapping the storage button and the next onRestart, so onRestart restores
     * the buttons only after a return from the storage screen.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);
        webView =(WebView)findViewById(R.id.webView);
        View decorView = getWindow().getDecorView();
        // Hides the status bar while this screen is shown.
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);
        ActionBar actionBar = getActionBar();
        if(actionBar != null)
        {
            actionBar.hide();
        }
        
        // The ad SDK is initialised and the rectangle ad view is placed in its container here, but
        // no ad is requested until startDownload calls loadAd.
        AudienceNetworkAds.initialize(this);
        adView = new AdView(this, getString(R.string.Medium_Rectangle), AdSize.RECTANGLE_HEIGHT_250);

        // Find the Ad Container
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);

        // Add the ad view to your activity layout
        adContainer.addView(adView);

        progressBar = findViewById(R.id.progressbar);
        progressBar.setVisibility(View.INVISIBLE);

        download_btn = (Button)findViewById(R.id.download_book_btn);
        view_btn = (Button)findViewById(R.id.view_btn);
        webView = (WebView)findViewById(R.id.webView);
        open_storage = (Button)findViewById(R.id.open_book_storage);

        //Using download button
        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override

            public void onClick(View view) {

                // startDownload runs first and itself makes the progress bar invisible; the
                // VISIBLE call after it is what keeps the bar showing until onComplete hides it.
                if (checkPermission()) {
                    startDownload();
                    view_btn.setVisibility(View.INVISIBLE);
                    open_storage.setVisibility(View.INVISIBLE);
                    download_btn.setVisibility(View.INVISIBLE);
                    progressBar.setVisibility(View.VISIBLE);
                    Toast.makeText(malzamy_poly_11_wezhaiy_grammer_arabic_activity.this, R.string.please_waite,Toast.LENGTH_LONG).show();
                } else {
                    // Nothing downloads on this tap; the download starts from
                    // onRequestPermissionsResult if the user grants the permission.
                    requestPermission();
                }
            }
        });

        // Using view button
        view_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Viewing hides all three buttons, and storage_opened stays false, so onRestart
                // does not bring them back on this path.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                Toast.makeText(malzamy_poly_11_wezhaiy_grammer_arabic_activity.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(malzamy_poly_11_wezhaiy_grammer_arabic_activity.this);
                pDialog.setTitle("PDF");
                pDialog.setMessage("Loading...");
                pDialog.setIndeterminate(false);
                pDialog.setCancelable(false);
                webView.loadUrl(ViewURL);
            }
        });

        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                download_btn.setVisibility(View.INVISIBLE);
                view_btn.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                // Set before the storage screen starts, so the onRestart that runs when the user
                // comes back makes the three buttons visible again.
                storage_opened = true;
                Intent intent = new Intent(malzamy_poly_11_wezhaiy_grammer_arabic_activity.this, Sd__card_pdf__Activity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Clearing the flag means a later restart, such as after leaving and reopening the app,
        // does not re-show buttons hidden by the view or download paths.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * -1 means nothing has been enqueued; startDownload replaces it with the id that
     * DownloadManager returns, and onComplete compares against it.
     */
    private long downloadId = -1;

    /*Broadcast Receiver will be called when download is finished*/
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        // Runs only when this screen's DownloadManager download finishes while registered; the
        // filter does not match a download id, so onReceive checks it.
        @Override
        public void onReceive(Context context, Intent intent) {
            // Example: if another download with id 42 finishes while downloadId is 57, the method
            // returns here without touching the UI; an intent with no id extra reads as -1.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();
            // After success only the storage button is visible, so the user can go on to the saved
            // file; the download and view buttons stay hidden.
            progressBar.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    };
    /*Method which does download*/
    private void startDownload() {
        //show download notification
        adView.loadAd();
        // Builds the request from downloadURL and saves under the public Downloads folder, with a
        // notification that stays visible after completion.
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downloadURL));
        request.setDescription(getString(R.string.description));
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setTitle(description+file);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS,String.valueOf(file));
        DownloadManager manager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        // Below KitKat nothing is enqueued and no receiver is registered, so onComplete never
        // fires for this screen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // enqueue returns the id that onComplete matches; requireNonNull throws if the
            // download service lookup returned null.
            downloadId = Objects.requireNonNull(manager).enqueue(request);
            registerReceiver(onComplete,new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            progressBar.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Back returns to the parent screen, clearing the screens above it, and finishes this one.
     */
    public void onBackPressed() {
        Intent intent = new Intent(this, poly_11_wezhaiy_malzamakan_activity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    private boolean checkPermission() {
        // The download button uses this as its only gate, and it checks WRITE_EXTERNAL_STORAGE
        // alone.
        return ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    // Requests Permission if it is not given
    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    // Checks if permission was given or not
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // Only one permission is requested, so only grantResults[0] matters; an empty array,
            // as when the request is interrupted, counts as a refusal.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startDownload();
            } else {
                Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The ad view is destroyed before super.onDestroy so that the ad releases its resources
        // while the activity still exists.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
