/*
 * Walks the app breadth-first from MainActivity. It builds each reached screen, clicks every
 * Button in its view tree and queues the class of the Activity each click starts. The seen set
 * admits each screen once even when several menus lead to it, so the loop ends when no new screen
 * turns up. Screens holding a book or track download button are treated as leaves: they are only
 * checked to be declared and to start, and their buttons are not clicked.
 */
package com.dralemex.currencyandotherconverters;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** Walks the app from the launcher: every button of every menu opens a declared screen that starts. */
@RunWith(RobolectricTestRunner.class)
public class BrowseTest {

    @Test
    public void everyMenuButtonOpensADeclaredScreen() throws Exception {
        PackageManager packageManager = RuntimeEnvironment.getApplication().getPackageManager();
        Deque<String> queue = new ArrayDeque<>();
        Set<String> seen = new HashSet<>();
        queue.add(MainActivity.class.getName());
        seen.add(MainActivity.class.getName());
        while (!queue.isEmpty()) {
            String name = queue.poll();
            // getActivityInfo throws NameNotFoundException for a class missing from the manifest,
            // which fails the test at that screen.
            packageManager.getActivityInfo(new ComponentName(RuntimeEnvironment.getApplication(), name), 0);
            ActivityController<? extends Activity> controller =
                    Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class)).setup();
            Activity activity = controller.get();
            View root = activity.getWindow().getDecorView();
            // A screen with either download button is a content screen; its buttons are not
            // required to start an Activity, so they are skipped.
            boolean leaf = root.findViewById(R.id.download_book_btn) != null || root.findViewById(R.id.download_mp3_btn) != null;
            if (!leaf) {
                for (Button button : buttons(root)) {
                    button.performClick();
                    // getNextStartedActivity removes the recorded Intent, so each click sees only
                    // what it started itself.
                    Intent next = shadowOf(activity).getNextStartedActivity();
                    assertNotNull(name + ": button \"" + button.getText() + "\" opens nothing", next);
                    String target = next.getComponent().getClassName();
                    // add returns false for a screen already queued or visited, which stops cycles
                    // between menus.
                    if (seen.add(target)) {
                        queue.add(target);
                    }
                }
            }
            // Each screen is torn down before the next one is built, so lifecycle work from
            // earlier screens does not run into later ones.
            controller.pause().stop().destroy();
        }
    }

    /**
     * Collects buttons depth-first in child order; a Button is added as a whole and its own
     * children, if any, are not searched.
     */
    private static List<Button> buttons(View view) {
        List<Button> found = new ArrayList<>();
        if (view instanceof Button) {
            found.add((Button) view);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                found.addAll(buttons(group.getChildAt(i)));
            }
        }
        return found;
    }
}
