/*
 * Shows a list of buttons, one for each track numbered 36 through 71, and opens that track's own
 * screen when a button is tapped. Each button gets its own anonymous click listener, which builds
 * an explicit Intent from this activity to a track class in the same package and starts it. The
 * only state the listeners share is the enclosing activity, which they use as the Intent's
 * Context. The Back key is handled separately and returns to the parent list screen rather than
 * using the default back behaviour.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_1_folder.sounds.English.English_part_2;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.dralemex.currencyandotherconverters.R;
import com.dralemex.currencyandotherconverters.malzama.poly_1_folder.sounds.sound_files_poly_1_english_activity;

/**
 * Holds no fields, so every button reference lives only as a local inside onCreate. The listeners
 * keep the activity reachable through their implicit outer reference for as long as the views hold
 * them.
 */
public class sound_poly_1_part_2_english_activity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The superclass call must come first, because AppCompatActivity sets up its own state
        // there and the framework throws if an override skips it.
        super.onCreate(savedInstanceState);
        // The layout has to be inflated before any findViewById below, since lookups run against
        // this content view. An id missing from this layout makes the matching lookup return null,
        // and the next setOnClickListener call then throws NullPointerException while the activity
        // is being created.
        setContentView(R.layout.sound_files_poly_1_english_part_2_activity);
        // Each block pairs one view id with one target class by the shared track number. Changing
        // a number means changing both the id and the class together, or the button opens the
        // wrong track.
        Button Track_36=findViewById(R.id.sound_poly_1_part_2_english_Track_36);
        // The listener is an anonymous inner class, so it can reach the activity as
        // sound_poly_1_part_2_english_activity.this. A plain this inside onClick would mean the
        // listener itself, which is not a Context.
        Track_36.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Track 36 is the only button here that shows a short toast before navigating.
                // Because show() only queues the toast, it can still appear over the new screen
                // after startActivity runs.
                Toast.makeText(sound_poly_1_part_2_english_activity.this, "welcome", Toast.LENGTH_SHORT).show();
                // The Intent names its target class directly, so no intent filter is involved. The
                // target must be declared in the app manifest, or startActivity throws
                // ActivityNotFoundException.
                Intent intent = new Intent(sound_poly_1_part_2_english_activity.this, sound_files_poly_1_part_2_english_activity_track_36.class);
                // The new screen is pushed on top of this one, and this activity is not finished.
                // Back from the track screen therefore lands here again.
                startActivity(intent);
            }
        });
        // From track 37 onward the blocks follow the same pattern without the toast: look up the
        // button, then attach a listener that starts one track screen.
        Button Track_37=findViewById(R.id.sound_poly_1_part_2_english_Track_37);
        Track_37.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The target class has no import, so Java resolves it from this activity's own
                // package.
                Intent intent = new Intent(sound_poly_1_part_2_english_activity.this, sound_files_poly_1_part_2_english_activity_track_37.class);
                // Every tap starts a new instance, because no launch flags are set. Tapping twice
                // quickly can stack two copies of the same track screen.
                startActivity(intent);
            }
        });
        Button Track_38=findViewById(R.id.sound_poly_1_part_2_english_Track_38);
        Track_38.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(sound_poly_1_part_2_english_activity.this, sound_files_poly_1_part_2_english_activity_track_38.class);
                startActivity(intent);
            }
        });
        // Buttons are wired in layout order only by convention. The listeners do not depend on
        // each other, so blocks can be reordered or removed on their own, as long as the view id
        // and class stay paired.
        Button Track_39=findViewById(R.id.sound_poly_1_part_2_english_Track_39);
        Track_39.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(sound_poly_1_part_2_english_activity.this, sound_files_poly_1_part_2_english_activity_track_39.class);
                startActivity(intent);
            }
        });
        // Track 40 follows the same pattern, with its own id and its own target class.
        Button Track_40=findViewById(R.id.sound_poly_1_part_2_english_Track_40);
        Track_40.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(sound_poly_1_part_2_english_activity.this, sound_files_poly_1_part_2_english_activity_track_40.class);
                startActivity(intent);
            }
        });
        Button Track_41=findViewById(R.id.sound_poly_1_part_2_english_Track_41);
        Track_41.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(sound_poly_1_part_2_english_activity.this, sound_files_poly_1_part_2_english_activity_track_41.class);
                startActivity(intent);
            }
        });
        // A listener is attached as soon as its lookup succeeds. If a later lookup fails, the
        // buttons wired before it already have listeners, but the activity still fails to start.
        Button Track_42=findViewById(R.id.sound_poly_1_part_2_english_Track_42);
        Track_42.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(sound_poly_1_part_2_english_activity.this, sound_files_poly_1_part_2_english_activity_track_42.class);
                startActivity(intent);
            }
        });
        Button Track_43=findViewById(R.id.sound_poly_1_part_2_english_Track_43);
        Track_43.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(sound_poly_1_part_2_english_activity.this, sound_files_poly_1_part_2_english_activity_track_43.class);
                startActivity(intent);
            }
        });
        Button Track_44=findViewById(R.id.sound_poly_1_part_2_english_Track_44);
        Track_44.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(sound_poly_1_part_2_english_activity.this, sound_files_poly_1_part_2_english_activity_track_44.class);
                startActivity(intent);
            }
        });
        // Track 45 is one of the numbered blocks whose id suffix and class suffix must match
        // exactly.
        Button Track_45=findViewById(R.id.sound_poly_1_part_2_english_Track_45);
        Track_45.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(sound_poly_1_part_2_english_activity.this, sound_files_poly_1_part_2_english_activity_track_45.class);
                startActivity(intent);
            }
        });
        Button Track_46=findViewById(R.id.sound_poly_1_part_2_english_Track_46);
        Track_46.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(sound_poly_1_part_2_english_activity.this, sound_files_poly_1_part_2_english_activity_track_46.class);
                startActivity(intent);
            }
        });
        Button Track_47=findViewById(R.id.sound_poly_1_part_2_english_Track_47);
        Track_47.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(sound_poly_1_part_2_english_activity.this, sound_files_poly_1_part_2_english_activity_track_47.class);
                startActivity(intent);
            }
        });
        // Each anonymous listener compiles to a separate class, so the 36 buttons here produce 36
        // small listener classes.
        Button Track_48=findViewById(R.id.sound_poly_1_part_2_english_Track_48);
        Track_48.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(sound_poly_1_part_2_english_activity.this, sound_files_poly_1_part_2_english_activity_track_48.class);
                startActivity(intent);
            }
        });
        Button Track_49=findViewById(R.id.sound_poly_1_part_2_english_Track_49);
        Track_49.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(sound_poly_1_part_2_english_activity.this, sound_files_poly_1_part_2_english_activity_track_49.class);
                startActivity(intent);
            }
        });
        Button Track_50=findViewById(R.id.sound_poly_1_part_2_english_Track_50);
        Track_50.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(sound_poly_1_part_2_english_activity.this, sound_files_poly_1_part_2_english_activity_track_50.class);
                startActivity(intent);
            }
        });
        Button Track_51=findViewById(R.id.sound_poly_1_part_2_english_Track_51);
        Track_51.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(sound_poly_1_part_2_english_activity.this, sound_files_poly_1_part_2_english_activity_track_51.class);
                startActivity(intent);
            }
        });
        // Track 52 opens its own screen, the same way as the blocks above it.
        Button Track_52=findViewById(R.id.sound_poly_1_part_2_english_Track_52);
        Track_52.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(sound_poly_1_part_2_english_activity.this, sound_files_poly_1_part_2_english_activity_track_52.class);
                startActivity(intent);
            }
        });
        Button Track_53=findViewById(R.id.sound_poly_1_part_2_english_Track_53);
        Track_53.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(sound_poly_1_part_2_english_activity.this, sound_files_poly_1_part_2_english_activity_track_53.class);
                startActivity(intent);
            }
        });
        Button Track_54=findViewById(R.id.sound_poly_1_part_2_english_Track_54);
        Track_54.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(sound_poly_1_part_2_english_activity.this, sound_files_poly_1_part_2_english_activity_track_54.class);
                startActivity(intent);
            }
        });
        Button Track_55=findViewById(R.id.sound_poly_1_part_2_english_Track_55);
        Track_55.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(sound_poly_1_part_2_english_activity.this, sound_files_poly_1_part_2_english_activity_track_55.class);
                startActivity(intent);
            }
        });
        // Any new track added to this range needs three things: a button in the layout, a block
        // here and a manifest entry for its screen.
        Button Track_56=findViewById(R.id.sound_poly_1_part_2_english_Track_56);
        Track_56.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(sound_poly_1_part_2_english_activity.this, sound_files_poly_1_part_2_english_activity_track_56.class);
                startActivity(intent);
            }
        });
        Button Track_57=findViewById(R.id.sound_poly_1_part_2_english_Track_57);
        Track_57.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(sound_poly_1_part_2_english_activity.this, sound_files_poly_1_part_2_english_activity_track_57.class);
                startActivity(intent);
            }
        });
        Button Track_58=findViewById(R.id.sound_poly_1_part_2_english_Track_58);
        Track_58.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(sound_poly_1_part_2_english_activity.this, sound_files_poly_1_part_2_english_activity_track_58.class);
                startActivity(intent);
            }
        });
        Button Track_59=findViewById(R.id.sound_poly_1_part_2_english_Track_59);
        Track_59.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(sound_poly_1_part_2_english_activity.this, sound_files_poly_1_part_2_english_activity_track_59.class);
                startActivity(intent);
            }
        });
        // Track 60 uses the same explicit Intent pattern. This activity is passed as the Context,
        // so the new screen joins the current task.
        Button Track_60=findViewById(R.id.sound_poly_1_part_2_english_Track_60);
        Track_60.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(sound_poly_1_part_2_english_activity.this, sound_files_poly_1_part_2_english_activity_track_60.class);
                startActivity(intent);
            }
        });
        Button Track_61=findViewById(R.id.sound_poly_1_part_2_english_Track_61);
        Track_61.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(sound_poly_1_part_2_english_activity.this, sound_files_poly_1_part_2_english_activity_track_61.class);
                startActivity(intent);
            }
        });
        Button Track_62=findViewById(R.id.sound_poly_1_part_2_english_Track_62);
        Track_62.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(sound_poly_1_part_2_english_activity.this, sound_files_poly_1_part_2_english_activity_track_62.class);
                startActivity(intent);
            }
        });
        Button Track_63=findViewById(R.id.sound_poly_1_part_2_english_Track_63);
        Track_63.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(sound_poly_1_part_2_english_activity.this, sound_files_poly_1_part_2_english_activity_track_63.class);
                startActivity(intent);
            }
        });
        // Nothing is put into the Intent as extras. Each target class identifies its track only by
        // which class it is.
        Button Track_64=findViewById(R.id.sound_poly_1_part_2_english_Track_64);
        Track_64.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(sound_poly_1_part_2_english_activity.this, sound_files_poly_1_part_2_english_activity_track_64.class);
                startActivity(intent);
            }
        });
        Button Track_65=findViewById(R.id.sound_poly_1_part_2_english_Track_65);
        Track_65.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(sound_poly_1_part_2_english_activity.this, sound_files_poly_1_part_2_english_activity_track_65.class);
                startActivity(intent);
            }
        });
        Button Track_66=findViewById(R.id.sound_poly_1_part_2_english_Track_66);
        Track_66.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(sound_poly_1_part_2_english_activity.this, sound_files_poly_1_part_2_english_activity_track_66.class);
                startActivity(intent);
            }
        });
        Button Track_67=findViewById(R.id.sound_poly_1_part_2_english_Track_67);
        Track_67.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(sound_poly_1_part_2_english_activity.this, sound_files_poly_1_part_2_english_activity_track_67.class);
                startActivity(intent);
            }
        });
        // Track 68 is wired like the others, with no data passed and no result expected back.
        Button Track_68=findViewById(R.id.sound_poly_1_part_2_english_Track_68);
        Track_68.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(sound_poly_1_part_2_english_activity.this, sound_files_poly_1_part_2_english_activity_track_68.class);
                startActivity(intent);
            }
        });
        Button Track_69=findViewById(R.id.sound_poly_1_part_2_english_Track_69);
        Track_69.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(sound_poly_1_part_2_english_activity.this, sound_files_poly_1_part_2_english_activity_track_69.class);
                startActivity(intent);
            }
        });
        Button Track_70=findViewById(R.id.sound_poly_1_part_2_english_Track_70);
        Track_70.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(sound_poly_1_part_2_english_activity.this, sound_files_poly_1_part_2_english_activity_track_70.class);
                startActivity(intent);
            }
        });
        // Track 71 is the last button wired. The range runs from 36 to 71 inclusive, which is
        // thirty-six buttons in all.
        Button Track_71=findViewById(R.id.sound_poly_1_part_2_english_Track_71);
        Track_71.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // As with every other block, this Intent is built fresh for each tap and then
                // handed to startActivity.
                Intent intent = new Intent(sound_poly_1_part_2_english_activity.this, sound_files_poly_1_part_2_english_activity_track_71.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Back returns to the parent screen, clearing the screens above it, and finishes this one.
     */
    @Override
    public void onBackPressed() {
        // The target here is the parent list activity, which is imported from the enclosing sounds
        // package, and not whichever screen happens to be below this one on the stack.
        Intent intent = new Intent(sound_poly_1_part_2_english_activity.this, sound_files_poly_1_english_activity.class);
        // CLEAR_TOP makes the system look for an existing instance of the parent in the task. If
        // it finds one, every activity above that instance is removed and the parent comes to the
        // front instead of a second copy being stacked. If it finds none, a new parent instance is
        // started as usual.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // super.onBackPressed is never called, so the default behaviour of simply finishing does
        // not run. The explicit navigation above replaces it completely.
        startActivity(intent);
        // finish removes this screen even when the parent had to be newly created. Without it,
        // this activity would stay under the parent and reappear on the next Back.
        finish();
    }
}
