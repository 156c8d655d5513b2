/*
 * Scans the Documents folder on external storage for .mp3 files once read permission is held, and
 * lists them through PDFAdapter above a banner ad. The scan runs from fn_permission when
 * permission is already granted, or from onRequestPermissionsResult after the user grants it, and
 * either way a new adapter is built over the static fileList. Tapping a row starts
 * Offline_mp3_player_Activity with the file's path in the intent and also stores it in the "myKey"
 * preferences, which the player reads for its title label.
 */
package com.dralemex.currencyandotherconverters;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.dralemex.currencyandotherconverters.malzama.PDFAdapter;

import java.io.File;
import java.util.ArrayList;

public class Sd__card_mp3__Activity extends AppCompatActivity {
    ListView lv_mp3;
    /**
     * Static, so it outlives this activity while the process lives; getfile only appends, so
     * entries from earlier scans stay in it.
     */
    public static ArrayList<File> fileList = new ArrayList<>();
    PDFAdapter obj_adapter;
    public static int REQUEST_PERMISSIONS = 1;
    boolean boolean_permission;
    File dir;

    FrameLayout ad_view_container;




    private AdView adView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sd_card__mp3__card);

        init();


        ad_view_container = findViewById(R.id.ad_view_container);
        // The banner's placement ID comes from a string resource.
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

        FrameLayout ad_view_container = findViewById(R.id.ad_view_container);
        ad_view_container.addView(adView);
        adView.loadAd();
    }

    private void init() {

        lv_mp3 = findViewById(R.id.lv_mp3);
        // The scanned folder is Documents under the external storage root, including every
        // subfolder.
        dir = new File(Environment.getExternalStorageDirectory() + "//Documents/");
        // Must run after lv_mp3 is found, because when permission is already granted it sets the
        // adapter at once.
        fn_permission();
        lv_mp3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                Intent intent = new Intent(getApplicationContext(), Offline_mp3_player_Activity.class);
                File item_name = (File) adapterView.getItemAtPosition(position);
                String path = item_name.getPath();
                // A File is Serializable, so it travels as a Serializable extra, not a String.
                intent.putExtra("item_name", item_name);
                intent.putExtra("path", path);

                SharedPreferences preferences = getSharedPreferences("myKey", 0);
                SharedPreferences.Editor editor = preferences.edit();

                // String.valueOf of a File gives its path, so "value" and "path" both hold the
                // same path string.
                editor.putString("value", String.valueOf(item_name));
                editor.putString("path", String.valueOf(path));
                editor.apply();

                startActivity(intent);
                Log.e("Position", position + "");
            }
        });


    }


    // Recursively collects .mp3 files, skipping names already in the list
    public ArrayList<File> getfile(File dir) {
        File listFile[] = dir.listFiles();
        // listFiles returns null for an unreadable or missing folder, in which case the list comes
        // back unchanged.
        if (listFile != null && listFile.length > 0) {
            for (File aListFile : listFile) {
                if (aListFile.isDirectory()) {
                    getfile(aListFile);
                } else {
                    boolean booleanpdf = false;
                    if (aListFile.getName().endsWith(".mp3")) {
                        for (int i = 0; i < fileList.size(); i++) {
                            // Duplicates are matched by file name only, so music/a.mp3 and
                            // old/a.mp3 yield just whichever is found first.
                            if (fileList.get(i).getName().equals(aListFile.getName())) {
                                booleanpdf = true;
                            }
                        }

                        if (!booleanpdf) {
                            fileList.add(aListFile);

                        }
                    }
                }
            }
        }
        return fileList;
    }

    private void fn_permission() {
        if ((ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)) {

            // When a rationale should be shown, a short message is shown and the permission is
            // requested again.
            if (!(ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE))) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_PERMISSIONS);

            } else {
                Toast.makeText(getApplicationContext(), "Please allow the permission", Toast.LENGTH_LONG).show();
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_PERMISSIONS);
            }
        } else {
            // Permission already held, so the scan and list fill happen right away with no prompt.
            boolean_permission = true;


            getfile(dir);

            obj_adapter = new PDFAdapter(getApplicationContext(), fileList);
            lv_mp3.setAdapter(obj_adapter);

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == REQUEST_PERMISSIONS) {

            // An empty grant array, which is possible when the request is interrupted, is treated
            // as a denial, and the list then stays unset.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                boolean_permission = true;


                getfile(dir);

                obj_adapter = new PDFAdapter(getApplicationContext(), fileList);
                lv_mp3.setAdapter(obj_adapter);

            } else {
                Toast.makeText(getApplicationContext(), "Please allow the permission", Toast.LENGTH_LONG).show();

            }
        }
    }

    @Override
    protected void onDestroy() {
        // The banner is destroyed before super.onDestroy so its resources are freed while the
        // activity still exists.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
