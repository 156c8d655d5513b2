/*
 * Provides one PDF in three ways: it can load an online viewer page into the WebView, fetch the
 * file with the system DownloadManager into the public Documents folder, or open the local copy in
 * an external PDF app through a FileProvider content URI. onCreate binds every view and click
 * handler, and the other methods depend on those fields. startDownload saves the enqueued id in
 * downloadId and registers onComplete. onComplete ignores other ids, then shows the buttons again
 * and calls view_offline_method. The storage button sets storage_opened before starting another
 * activity, and onRestart reads and clears it to restore the hidden buttons.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_12_zanisty_folder.books.sorani;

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

import java.io.File;

public class kteby_poly_12_zanisty_kimia_activity extends AppCompatActivity {
    private  ProgressBar progressBar;
    String ViewURL ="https://drive.google.com/file/d/1ZheIxapcdaAlPlHup0G4xvd42D_U53uf/view?usp=sharing";
    String downloadURL ="https://drive.google.com/uc?export=download&id=1ZheIxapcdaAlPlHup0G4xvd42D_U53uf";
    Button download_btn,view_btn_online,open_storage;
    Button view_current_downloaded_mp3_btn;
    WebView webView;
    ProgressDialog pDialog;
    private AdView adView;
     /**
      * A bare file name with no folder; String.valueOf(file) gives the name back, and it is used
      * both as the download's destination name and inside file_offline, so both point at one file.
      */
     File file = new File("کتێبی کیمیا بۆ پۆلی ١٢ی زانستی.pdf");

    String description = "";
    /**
     * Set at construction, before onCreate, as the external storage root plus "/Documents/" plus
     * the name. This is the folder DIRECTORY_DOCUMENTS targets, so exists() reveals a previous
     * download.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory()+"/Documents/"+file);
    private final Handler handler = new Handler();
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);
        webView=(WebView)findViewById(R.id.webView);
        //full screen mode
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        // The platform action bar may be null, so hide runs only when one is present.
        ActionBar actionBar = getActionBar();
        //full screen mode
        if (actionBar != null) {
            actionBar.hide();
        }
        AudienceNetworkAds.initialize(this);

        // The banner is 50 dp high with its placement id from a string resource; it is added to
        // its container before loadAd.
        adView = new AdView(this, this.getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();
        // init progressBar
        progressBar =(ProgressBar) findViewById(R.id.progressbar);
        progressBar.setVisibility(View.INVISIBLE);
        // init download and view buttons and web view to find their id's values
        download_btn=(Button)findViewById(R.id.download_book_btn);
        view_btn_online=(Button)findViewById(R.id.view_btn);
        webView = (WebView)findViewById(R.id.webView);
        open_storage =(Button)findViewById(R.id.open_book_storage);
        view_current_downloaded_mp3_btn=(Button)findViewById(R.id.view_current_downloaded_mp3_btn);//view the same downloaded file again
        // Reopens the local copy without downloading; when there is none, view_offline_method
        // shows the not-found toast.
        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view_offline_method();//execute view_offline_method() method to view the pdf file
            }
        });
        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // DIRECTORY_DOCUMENTS, used by startDownload, is available only from API 19, so on
                // older devices this tap does nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    startDownload(downloadURL);//execute startDownload(downloadURL) method to download the pdf file
                }
            }
        });
        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This handler does not show the buttons again; only onComplete, or onRestart
                // after the storage screen, makes them visible.
                download_btn.setVisibility(View.INVISIBLE);//invisible the button
                view_btn_online.setVisibility(View.INVISIBLE);//invisible the button
                open_storage.setVisibility(View.INVISIBLE);//invisible the button
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast toast1 = Toast.makeText(kteby_poly_12_zanisty_kimia_activity.this, R.string.please_waite , Toast.LENGTH_SHORT);// display toast text
                toast1.show();
                // JavaScript is enabled before loadUrl so the viewer page's scripts work in the
                // WebView.
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(kteby_poly_12_zanisty_kimia_activity.this);
                webView.loadUrl(ViewURL);
            }
        });

        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                // Set before the new activity launches, so the onRestart that follows on return
                // knows to restore the buttons.
                storage_opened = true;
                Intent intent = new Intent(kteby_poly_12_zanisty_kimia_activity.this,  com.dralemex.currencyandotherconverters.Sd__card_mp3__Activity.class);
                startActivity(intent);
            }

        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart also runs after other trips away, such as to the PDF app, so the flag
        // restricts restoring to returns from the storage screen. The fourth button is untouched
        // because the storage click did not hide it.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }
    // a method to view the pdf file
    public void view_offline_method(){
        File pdfFile = new File(String.valueOf(file_offline));
        // The authority must match a FileProvider declared for the app, and getUriForFile throws
        // IllegalArgumentException for a path outside that provider's configured roots.
        Uri path = FileProvider.getUriForFile(this, "goran.app.provider", pdfFile);
    if (pdfFile.exists()) {
        Intent pdfIntent = new Intent(Intent.ACTION_VIEW);
        pdfIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        pdfIntent.setDataAndType(path, "application/pdf");
        Log.d("thread, current= ", Thread.currentThread().getName());
        // If no app handles application/pdf, the exception is just logged and the user gets no
        // message.
        try {
        startActivity(pdfIntent);
    } catch (ActivityNotFoundException e) {Log.d("openPdfReaderApps", e.getMessage());
        }
        progressBar.setVisibility(View.INVISIBLE);
        }else {
        Toast toast = Toast.makeText(this, R.string.pdf_not_exist, Toast.LENGTH_SHORT);
        // display toast text
        toast.show();
        }
    }
    // a method to download the pdf file from URL and store it in to the external storage
    public void startDownload(String download_URL) {
        // The request is built first and enqueued only in the else branch; its notification shows
        // during the download and after it finishes.
        DownloadManager downloadManager           = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri google                                          = Uri.parse(download_URL);
        DownloadManager.Request request        = new DownloadManager.Request(google);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        // A local copy is opened rather than downloaded again.
        if (file_offline.exists()){
            Toast toast = Toast.makeText(this, R.string._pdf_exist, Toast.LENGTH_SHORT);
            // display toast text
            toast.show();
            view_offline_method();
        } else{
            // The buttons stay hidden while the download runs.
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            Toast toast1 = Toast.makeText(this, R.string.please_waite , Toast.LENGTH_LONG);// display toast text
            toast1.show();
            request.setDescription(this.getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI| DownloadManager.Request.NETWORK_MOBILE);
            // Stores the file as Documents/<name> in public external storage, matching the path in
            // file_offline.
            request.setDestinationInExternalPublicDir(Environment.
                                     DIRECTORY_DOCUMENTS, String.valueOf(file));
            // Kept so onComplete can recognise the broadcast for this download.
            downloadId = downloadManager.enqueue(request);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
    }
}

    private long downloadId = -1;

    //when the download finishes, hide the progressBar and open the file
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        // The download id in the intent is checked, so only this download's completion broadcast
        // opens this book's file. If the file is not in place, the not-found toast shows instead.
        public void onReceive(Context ctxt, Intent intent) {
            // Example: if downloadId is 42 and a broadcast reports download 17, the method returns
            // here and the screen stays unchanged.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast toast1 = Toast.makeText(ctxt, R.string.finished , Toast.LENGTH_LONG);
            toast1.show();
            // Undoes the hiding from startDownload, then opens the new file.
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            view_offline_method();
        }
    };

    /**
     * Back returns to the parent screen, clearing the screens above it, and finishes this one.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, com.dralemex.currencyandotherconverters.malzama.poly_12_zanisty_folder.books.sorani.poly_12_zanisty_ktebakan_sorani_activity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        // The ad view is released before super.onDestroy; the null check covers a destroy that
        // occurs before onCreate created it.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
