/*
 * Shows one PDF and lets the user view it in the embedded WebView, download it with the system
 * DownloadManager into the public Downloads folder, or open Sd__card_mp3__Activity. Each of these
 * actions first hides the action buttons. Downloading needs WRITE_EXTERNAL_STORAGE; when it is
 * missing, the click only asks for it, and onRequestPermissionsResult starts the download if the
 * user grants it. startDownload stores the enqueue id in downloadId, and onComplete compares every
 * completion broadcast with it, so only this download shows the storage button again. The
 * storage_opened flag links the storage click to onRestart, which shows the buttons again when the
 * user comes back.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_10_zanisty_folder.malzamakan;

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
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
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

public class malzamy_poly_10_zanisty_arabic_season_2_activity extends AppCompatActivity {

    Button download_btn, view_btn, open_storage;
    WebView webView;

    private static final int PERMISSION_REQUEST_CODE = 1;//request permission code can put whatever we want
    ProgressDialog pDialog;
    String ViewURL = "https://drive.google.com/file/d/1MlHHV3pOIU5Ql-y_d-8wholHXkYrT4wA/view?usp=drivesdk";//Comes from google drive shareURL  (Shareable).
    String downloadURL = "https://drive.google.com/uc?export=download&id=1MlHHV3pOIU5Ql-y_d-8wholHXkYrT4wA";//Put this ID in the link "https://drive.google.com/uc?export=download&id="

    /**
     * The File is relative and is never opened here. String.valueOf(file) yields just this name,
     * and startDownload uses it both as the notification title and as the file name under the
     * public Downloads folder.
     */
    File file = new File("مەلزەمەی عەرەبی پۆلی ١٠ ی زانستی وەرزی ٢.pdf"); //pdf title here with .pdf extension can be anything (must not be a existing file)
    /**
     * This text goes in front of the file name to form the notification title. While it is empty,
     * the title is just the name, since "" + name gives name.
     */
    String description = "";//Download notification description

    private ProgressBar progressBar;

    private AdView adView;

    private final Handler handler = new Handler();
    /**
     * Only the storage click sets this and only onRestart clears it. Any other restart, such as
     * coming back from the home screen, leaves the buttons as they are.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);

        webView = findViewById(R.id.webView);

        //for fullscreen
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        // Optional Facebook Ad
        AudienceNetworkAds.initialize(this);
        // The ad view is added to its container here, but loadAd is only called in startDownload,
        // so the rectangle stays empty until a download begins.
        adView = new AdView(this, getString(R.string.Medium_Rectangle), AdSize.RECTANGLE_HEIGHT_250);
        FrameLayout adContainer = findViewById(R.id.ad_view_container);
        adContainer.addView(adView);

        progressBar = findViewById(R.id.progressbar);
        progressBar.setVisibility(View.INVISIBLE);

        download_btn = findViewById(R.id.download_book_btn);
        view_btn = findViewById(R.id.view_btn);
        webView = findViewById(R.id.webView);
        open_storage = findViewById(R.id.open_book_storage);

        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // startDownload runs before the visibility changes below. The bar it hides is
                // shown again on the next line, so the bar stays visible until onComplete hides
                // it.
                if (checkPermission()) {
                    startDownload();
                    view_btn.setVisibility(View.INVISIBLE);//when it starts download the view button should disappear
                    open_storage.setVisibility(View.INVISIBLE);
                    download_btn.setVisibility(View.INVISIBLE);
                    progressBar.setVisibility(View.VISIBLE);
                    //pop out msg.
                    Toast.makeText(malzamy_poly_10_zanisty_arabic_season_2_activity.this, R.string.please_waite, Toast.LENGTH_LONG).show();
                } else {
                    // This click starts no download. If permission is granted, the download begins
                    // from onRequestPermissionsResult, which does not hide the buttons or show the
                    // bar.
                    requestPermission();
                }
            }
        });
        view_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //open pdf online
                download_btn.setVisibility(View.INVISIBLE);//detroy button (download button)
                view_btn.setVisibility(View.INVISIBLE);//destroy button (view button)
                open_storage.setVisibility(View.INVISIBLE);
                 //pop out msg.
                Toast.makeText(malzamy_poly_10_zanisty_arabic_season_2_activity.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                //It used to open the PDF or the page which you want to load
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(malzamy_poly_10_zanisty_arabic_season_2_activity.this);
                //Add the options to the progressBar
                pDialog.setTitle("PDF");
                pDialog.setMessage("Loading...");
                pDialog.setIndeterminate(false);
                pDialog.setCancelable(false);
                //view PDF online
                webView.loadUrl(ViewURL);
            }
        });

        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //open storage
                download_btn.setVisibility(View.INVISIBLE);//detroy button (download button)
                view_btn.setVisibility(View.INVISIBLE);//destroy button (view button)
                open_storage.setVisibility(View.INVISIBLE);
                // Records that the buttons were hidden for the storage screen, so onRestart knows
                // to show all three again.
                storage_opened = true;
                //open file explorer
                Intent intent = new Intent(malzamy_poly_10_zanisty_arabic_season_2_activity.this,Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart runs when this stopped activity returns to the foreground. The flag limits the
        // restore to a return from the storage screen.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }
    private void startDownload() {
        // The ad loads again every time a download starts.
        adView.loadAd();
        Uri downloadUri = Uri.parse(downloadURL); //uriParse
        DownloadManager.Request request = new DownloadManager.Request(downloadUri); //request
        request.setDescription(getString(R.string.description));
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
        request.setTitle(description + file);
        // The file is saved under its bare name directly inside the public Downloads directory,
        // for example Downloads/<name>.pdf.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, String.valueOf(file));
        //set request to the download manager
        DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        // Below KitKat the request is built but never enqueued and no receiver is registered, so
        // the click only changes which buttons are visible.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // requireNonNull throws NullPointerException at once if no DownloadManager is
            // returned. The id returned by enqueue is the one onComplete matches against.
            downloadId = Objects.requireNonNull(downloadManager).enqueue(request);//using this line of code the file is downloaded
            //initiate BroadcastReceiver
            registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            //hide the progress bar after the request
            progressBar.setVisibility(View.INVISIBLE);
        }
    }
    @Override
    public void onBackPressed()
    {
        // Goes to poly_10_zanisty_malzamakan_activity. CLEAR_TOP removes any activities above an
        // existing instance of it in the task, and finish removes this screen, so Back from there
        // does not come back here.
        Intent intent = new Intent(this,poly_10_zanisty_malzamakan_activity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * Stays -1 until the first enqueue. getLongExtra also returns -1 when a broadcast has no id,
     * and since the receiver is registered only after an enqueue, such a broadcast never matches.
     */
    private long downloadId = -1;

    //method to met when the download is completed
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any completion broadcast whose id is not the latest enqueued one is ignored.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();//finished

            //when the download is complete the progress bar should hide or destroy
            progressBar.setVisibility(View.INVISIBLE);//hide
            // Only the storage button reappears; the download and view buttons hidden by the
            // download click stay hidden.
            open_storage.setVisibility(View.VISIBLE);
        }
    };

    private boolean checkPermission() {
        // Checked on every download click, so a permission revoked in system settings is requested
        // again.
        int result = ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE);

        return result == PackageManager.PERMISSION_GRANTED;
    }

    //Requesting permission
    private void requestPermission() {

        // The answer arrives later in onRequestPermissionsResult under this request code.
        ActivityCompat.requestPermissions(this, new String[]{WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:

                // An empty results array, as when the request is interrupted, counts as a denial.
                // Only the first entry is read because only one permission is requested.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    startDownload();
                } else {
                    Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();

                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the ad view before the activity is torn down.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
