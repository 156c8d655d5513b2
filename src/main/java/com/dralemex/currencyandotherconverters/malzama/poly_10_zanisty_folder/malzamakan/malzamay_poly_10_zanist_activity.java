/*
 * Shows a second booklet on the same three-button screen, with no ads, no permission check and no
 * DownloadManager. The download button gives a direct link to whatever app handles ACTION_VIEW.
 * The view button loads a preview into the WebView, and open_storage opens the storage browser.
 * Each button first hides all three. storage_opened is set when the user leaves for the storage
 * screen and is checked in onRestart, the only place that makes the buttons visible again.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_10_zanisty_folder.malzamakan;

import android.app.ActionBar;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.dralemex.currencyandotherconverters.R;
import com.dralemex.currencyandotherconverters.Sd__card_mp3__Activity;

public class malzamay_poly_10_zanist_activity extends AppCompatActivity {


    WebView webView;
    Button download_btn, view_btn;
    ProgressDialog pDialog;
    Button open_storage;


    /**
     * Set only in the open_storage handler, so returning from the download link or the preview
     * leaves the buttons hidden.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);
        webView = findViewById(R.id.webView);
        // Hides the status bar; the framework action bar is hidden below only if getActionBar
        // returns one.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        download_btn = findViewById(R.id.download_book_btn);
        view_btn = findViewById(R.id.view_btn);
        webView = findViewById(R.id.webView);
        open_storage = findViewById(R.id.open_book_storage);


        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                download_btn.setVisibility(View.INVISIBLE);
                view_btn.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                // The link goes to the system as an ACTION_VIEW intent, so a browser or other
                // handler does the download; startActivity throws ActivityNotFoundException if no
                // app can take it.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://docs.google.com/uc?id=154swpbSQAuPpqQfGRyY8GdQM6ZilzJGw&export=download"));
                startActivity(intent);
            }


        });

        view_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                download_btn.setVisibility(View.INVISIBLE);
                view_btn.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                Toast.makeText(malzamay_poly_10_zanist_activity.this, "تکایە چاوەڕوان بە", Toast.LENGTH_SHORT).show();

                // JavaScript is switched on before loadUrl, so it is in effect when the preview
                // page loads.
                webView.getSettings().setJavaScriptEnabled(true);

                pDialog = new ProgressDialog(malzamay_poly_10_zanist_activity.this);
                pDialog.setTitle("PDF");
                pDialog.setMessage("Loading...");
                pDialog.setIndeterminate(false);
                pDialog.setCancelable(false);
                webView.loadUrl("https://drive.google.com/file/d/154swpbSQAuPpqQfGRyY8GdQM6ZilzJGw/view");

            }
        });

        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                download_btn.setVisibility(View.INVISIBLE);
                view_btn.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                // onRestart reads this after the storage screen closes and this activity comes
                // back to the front.
                storage_opened = true;
                Intent intent = new Intent(malzamay_poly_10_zanist_activity.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (storage_opened) {
            // Cleared first, so only the first restart after a storage visit shows the buttons
            // again.
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onBackPressed() {
        // Back returns to the parent screen, clearing the screens above it, and finishes this one.
        startActivity(new Intent(malzamay_poly_10_zanist_activity.this, poly_10_zanisty_malzamakan_activity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        // FLAG_ACTIVITY_CLEAR_TOP closes the activities above an existing list screen in the task;
        // finish removes this one in either case.
        finish();
    }
}
