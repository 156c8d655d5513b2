/*
 * Offers one book's online viewer page two ways: the download button hands the link to whichever
 * app handles ACTION_VIEW for it, and the view button loads the same link in the embedded WebView
 * after enabling JavaScript. Each of the three buttons first hides all three. Only the storage
 * button sets storage_opened, and onRestart shows the buttons again only when that flag is set,
 * then clears it.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_12_wezhaiy_folder.malzamakan;

import android.app.ActionBar;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.dralemex.currencyandotherconverters.R;
import com.dralemex.currencyandotherconverters.Sd__card_mp3__Activity;

public class malzamay_kurdi_rezman_u_rawanbezhi_abdulqadir_poly_12_wezhaiy extends AppCompatActivity {
    Button download_btn, open_storage, view_btn;
    WebView webView;
    ProgressDialog pDialog;

    /**
     * True from the launch of the storage screen until the next onRestart, which restores the
     * three buttons and resets it.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);
        webView = findViewById(R.id.webView);
        // Hides the status bar; the platform action bar is hidden only when getActionBar returns
        // one.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        download_btn = findViewById(R.id.download_book_btn);
        view_btn = findViewById(R.id.view_btn);
        webView = findViewById(R.id.webView);
        open_storage = findViewById(R.id.open_book_storage);

        //Download button
        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                download_btn.setVisibility(View.INVISIBLE);
                view_btn.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                // No file is saved by this screen; the outside app decides what to do with the
                // link.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://drive.google.com/file/d/1C4gn5A47tcxvkA-E5OUeJogBqnYXQSlK/view?usp=sharing")));
            }
        });

        // Webview:
        view_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                download_btn.setVisibility(View.INVISIBLE);
                view_btn.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                Toast.makeText(malzamay_kurdi_rezman_u_rawanbezhi_abdulqadir_poly_12_wezhaiy.this, "تکایە چاوەڕوان بە", Toast.LENGTH_SHORT).show();
                //  Setup webview:

                WebSettings settings = webView.getSettings();
                // Turned on before loadUrl so it applies to the page being loaded.
                settings.setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(malzamay_kurdi_rezman_u_rawanbezhi_abdulqadir_poly_12_wezhaiy.this);
                pDialog.setTitle("PDF");
                pDialog.setMessage("Loading...");
                pDialog.setIndeterminate(false);
                pDialog.setCancelable(false);

                // The same link the download button opens, so both buttons reach the same page.
                webView.loadUrl("https://drive.google.com/file/d/1C4gn5A47tcxvkA-E5OUeJogBqnYXQSlK/view?usp=sharing");
            }
        });

        open_storage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view1) {

                download_btn.setVisibility(View.INVISIBLE);
                view_btn.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                storage_opened = true;
                Intent intent = new Intent(malzamay_kurdi_rezman_u_rawanbezhi_abdulqadir_poly_12_wezhaiy.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        // Back returns to the parent screen, clearing the screens above it, and finishes this one.
        startActivity(new Intent(this, poly_12_wezhaiy_malzamakan_activity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        // Closes this screen even when the list screen was not below it in the task, where
        // CLEAR_TOP had nothing to clear.
        finish();
    }
}
