/*
 * Presents a second screen of twenty-five buttons, each opening its own activity, with the
 * numbering continued from 26 to 50, and replaces the Back key with a jump to the
 * sound_files_poly_4_english_activity class imported from the English_part_1 package. onCreate
 * inflates the part 2 layout. Then, for each local button k from 1 to 25, it finds the view whose
 * id ends in Track_(k+25) and attaches a listener that starts
 * sound_files_poly_4_part_2_english_activity_track_(k+25). The local names count from 1 while the
 * ids and classes count from 26, so the numbers within a block differ. No fields are kept, and the
 * activity serves as the Intent context for every listener.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_4_folder.sounds.English.English_part_2;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.dralemex.currencyandotherconverters.R;
import com.dralemex.currencyandotherconverters.malzama.poly_4_folder.sounds.English.English_part_1.sound_files_poly_4_english_activity;

/**
 * Holds no state of its own; the behavior is in the onCreate and onBackPressed overrides.
 */
public class sound_poly_4_part_2_english_activity extends AppCompatActivity {
    /**
     * Runs for each new instance of this screen, attaching all twenty-five listeners afresh.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The superclass call comes first, as Android requires every Activity's onCreate to call
        // through to super.
        super.onCreate(savedInstanceState);
        // The layout must be inflated before the lookups below, since findViewById searches only
        // this view tree. Every id used in this method has to be defined in it; otherwise the
        // lookup returns null and the setOnClickListener call on the next line throws a
        // NullPointerException.
        setContentView(R.layout.sound_files_poly_4_english_part_2_activity);
        // Worked mapping for the first block: the local name is track_1, so k equals 1, the id is
        // Track_26 and the target is track_26, from 1 + 25. The view is assigned straight to
        // Button, so it must be a Button or a subclass of it.
        Button Poly_4_english_part_2_track_1 = findViewById(R.id.sound_poly_4_part_2_english_Track_26) ;
        Poly_4_english_part_2_track_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The qualified outer this is needed because plain this here would be the
                // listener. The explicit Intent names the target class directly.
                Intent intent = new Intent(sound_poly_4_part_2_english_activity.this, sound_files_poly_4_part_2_english_activity_track_26.class);
                // No flags are added, so this screen stays beneath the opened one in the back
                // stack.
                startActivity(intent);
            }
        });
        // k equal to 2 gives id Track_27 and class track_27. Only the first two ids in this method
        // carry part_2 in their names.
        Button Poly_4_english_part_2_track_2 = findViewById(R.id.sound_poly_4_part_2_english_Track_27) ;
        Poly_4_english_part_2_track_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(sound_poly_4_part_2_english_activity.this, sound_files_poly_4_part_2_english_activity_track_27.class);
                startActivity(intent);
            }
        });
        // From k equal to 3, the ids carry part_3 in their names while the target classes keep
        // part_2. Here local track_3 finds sound_poly_4_part_3_english_Track_28 and opens
        // sound_files_poly_4_part_2_english_activity_track_28. The lookup goes by the exact R.id
        // constant, so the name written here must match the id declared in the layout.
        Button Poly_4_english_part_2_track_3 = findViewById(R.id.sound_poly_4_part_3_english_Track_28) ;
        Poly_4_english_part_2_track_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(sound_poly_4_part_2_english_activity.this, sound_files_poly_4_part_2_english_activity_track_28.class);
                startActivity(intent);
            }
        });
        Button Poly_4_english_part_2_track_4 = findViewById(R.id.sound_poly_4_part_3_english_Track_29) ;
        Poly_4_english_part_2_track_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(sound_poly_4_part_2_english_activity.this, sound_files_poly_4_part_2_english_activity_track_29.class);
                startActivity(intent);
            }
        });
        Button Poly_4_english_part_2_track_5 = findViewById(R.id.sound_poly_4_part_3_english_Track_30) ;
        Poly_4_english_part_2_track_5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(sound_poly_4_part_2_english_activity.this, sound_files_poly_4_part_2_english_activity_track_30.class);
                startActivity(intent);
            }
        });
        Button Poly_4_english_part_2_track_6 = findViewById(R.id.sound_poly_4_part_3_english_Track_31) ;
        Poly_4_english_part_2_track_6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(sound_poly_4_part_2_english_activity.this, sound_files_poly_4_part_2_english_activity_track_31.class);
                startActivity(intent);
            }
        });
        Button Poly_4_english_part_2_track_7 = findViewById(R.id.sound_poly_4_part_3_english_Track_32) ;
        Poly_4_english_part_2_track_7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(sound_poly_4_part_2_english_activity.this, sound_files_poly_4_part_2_english_activity_track_32.class);
                startActivity(intent);
            }
        });
        Button Poly_4_english_part_2_track_8 = findViewById(R.id.sound_poly_4_part_3_english_Track_33) ;
        Poly_4_english_part_2_track_8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(sound_poly_4_part_2_english_activity.this, sound_files_poly_4_part_2_english_activity_track_33.class);
                startActivity(intent);
            }
        });
        Button Poly_4_english_part_2_track_9 = findViewById(R.id.sound_poly_4_part_3_english_Track_34) ;
        Poly_4_english_part_2_track_9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(sound_poly_4_part_2_english_activity.this, sound_files_poly_4_part_2_english_activity_track_34.class);
                startActivity(intent);
            }
        });
        // k equal to 10 maps to 35, giving id sound_poly_4_part_3_english_Track_35 and class
        // track_35.
        Button Poly_4_english_part_2_track_10 = findViewById(R.id.sound_poly_4_part_3_english_Track_35) ;
        Poly_4_english_part_2_track_10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(sound_poly_4_part_2_english_activity.this, sound_files_poly_4_part_2_english_activity_track_35.class);
                startActivity(intent);
            }
        });
        Button Poly_4_english_part_2_track_11 = findViewById(R.id.sound_poly_4_part_3_english_Track_36) ;
        Poly_4_english_part_2_track_11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(sound_poly_4_part_2_english_activity.this, sound_files_poly_4_part_2_english_activity_track_36.class);
                startActivity(intent);
            }
        });
        Button Poly_4_english_part_2_track_12 = findViewById(R.id.sound_poly_4_part_3_english_Track_37) ;
        Poly_4_english_part_2_track_12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(sound_poly_4_part_2_english_activity.this, sound_files_poly_4_part_2_english_activity_track_37.class);
                startActivity(intent);
            }
        });
        Button Poly_4_english_part_2_track_13 = findViewById(R.id.sound_poly_4_part_3_english_Track_38) ;
        Poly_4_english_part_2_track_13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(sound_poly_4_part_2_english_activity.this, sound_files_poly_4_part_2_english_activity_track_38.class);
                startActivity(intent);
            }
        });
        Button Poly_4_english_part_2_track_14 = findViewById(R.id.sound_poly_4_part_3_english_Track_39) ;
        Poly_4_english_part_2_track_14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(sound_poly_4_part_2_english_activity.this, sound_files_poly_4_part_2_english_activity_track_39.class);
                startActivity(intent);
            }
        });
        Button Poly_4_english_part_2_track_15 = findViewById(R.id.sound_poly_4_part_3_english_Track_40) ;
        Poly_4_english_part_2_track_15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(sound_poly_4_part_2_english_activity.this, sound_files_poly_4_part_2_english_activity_track_40.class);
                startActivity(intent);
            }
        });
        Button Poly_4_english_part_2_track_16 = findViewById(R.id.sound_poly_4_part_3_english_Track_41) ;
        Poly_4_english_part_2_track_16.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(sound_poly_4_part_2_english_activity.this, sound_files_poly_4_part_2_english_activity_track_41.class);
                startActivity(intent);
            }
        });
        // The offset stays fixed at 25 in every block. Inserting a button in the middle would mean
        // renumbering the local name, id and class by hand in each later block, since nothing here
        // is computed.
        Button Poly_4_english_part_2_track_17 = findViewById(R.id.sound_poly_4_part_3_english_Track_42) ;
        Poly_4_english_part_2_track_17.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(sound_poly_4_part_2_english_activity.this, sound_files_poly_4_part_2_english_activity_track_42.class);
                startActivity(intent);
            }
        });
        Button Poly_4_english_part_2_track_18 = findViewById(R.id.sound_poly_4_part_3_english_Track_43) ;
        Poly_4_english_part_2_track_18.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(sound_poly_4_part_2_english_activity.this, sound_files_poly_4_part_2_english_activity_track_43.class);
                startActivity(intent);
            }
        });
        Button Poly_4_english_part_2_track_19 = findViewById(R.id.sound_poly_4_part_3_english_Track_44) ;
        Poly_4_english_part_2_track_19.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(sound_poly_4_part_2_english_activity.this, sound_files_poly_4_part_2_english_activity_track_44.class);
                startActivity(intent);
            }
        });
        Button Poly_4_english_part_2_track_20 = findViewById(R.id.sound_poly_4_part_3_english_Track_45) ;
        Poly_4_english_part_2_track_20.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(sound_poly_4_part_2_english_activity.this, sound_files_poly_4_part_2_english_activity_track_45.class);
                startActivity(intent);
            }
        });
        Button Poly_4_english_part_2_track_21 = findViewById(R.id.sound_poly_4_part_3_english_Track_46) ;
        Poly_4_english_part_2_track_21.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(sound_poly_4_part_2_english_activity.this, sound_files_poly_4_part_2_english_activity_track_46.class);
                startActivity(intent);
            }
        });
        Button Poly_4_english_part_2_track_22 = findViewById(R.id.sound_poly_4_part_3_english_Track_47) ;
        Poly_4_english_part_2_track_22.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(sound_poly_4_part_2_english_activity.this, sound_files_poly_4_part_2_english_activity_track_47.class);
                startActivity(intent);
            }
        });
        Button Poly_4_english_part_2_track_23 = findViewById(R.id.sound_poly_4_part_3_english_Track_48) ;
        Poly_4_english_part_2_track_23.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(sound_poly_4_part_2_english_activity.this, sound_files_poly_4_part_2_english_activity_track_48.class);
                startActivity(intent);
            }
        });
        Button Poly_4_english_part_2_track_24 = findViewById(R.id.sound_poly_4_part_3_english_Track_49) ;
        Poly_4_english_part_2_track_24.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(sound_poly_4_part_2_english_activity.this, sound_files_poly_4_part_2_english_activity_track_49.class);
                startActivity(intent);
            }
        });
        // Last block: k equal to 25 maps to 50. This screen therefore covers 26 to 50 and, with
        // the part 1 screen's 1 to 25, the two screens span 1 to 50 with no gap or overlap.
        Button Poly_4_english_part_2_track_25 = findViewById(R.id.sound_poly_4_part_3_english_Track_50) ;
        Poly_4_english_part_2_track_25.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(sound_poly_4_part_2_english_activity.this, sound_files_poly_4_part_2_english_activity_track_50.class);
                // As with the other blocks, this screen is not finished after startActivity, so it
                // remains beneath the opened screen.
                startActivity(intent);
            }
        });

    }

    /**
     * Back opens the same sound_files_poly_4_english_activity as the part 1 screen does, imported
     * from the English_part_1 package, and finishes this one.
     */
    @Override
    public void onBackPressed() {
        // Back is sent to a fixed screen instead of the previous one in the back stack.
        // super.onBackPressed is not called, so the default closing step is skipped and the finish
        // call below takes its place. CLEAR_TOP, set next, closes every activity above an existing
        // instance of the target in this task, including this one.
        Intent intent = new Intent(this, sound_files_poly_4_english_activity.class);
        // finish() follows, so Back on the opened screen does not return here.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The parent is started before this screen finishes, so it is in place by the time this
        // one closes.
        startActivity(intent);
        // finish covers the case where the parent is not yet in this task. CLEAR_TOP then clears
        // nothing, and without finish this screen would stay beneath the newly started parent.
        finish();
    }

}
