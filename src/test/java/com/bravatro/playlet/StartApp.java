/*
 * A start command run as a test: builds the activity named by the screen property, MainActivity by
 * default, with a MAIN intent, lets network answers arrive, then prints its visible views as text.
 * print walks the decor view depth first, printing each non-empty text and summing up a bottom
 * navigation bar as one line of its visible tabs.
 */
package com.bravatro.playlet;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * The start command (see README): starts a screen in Robolectric, the launcher activity unless
 * -Dscreen names another, against the backend stand-in, and prints what it shows.
 */
@RunWith(AppTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        String screen = System.getProperty("screen", "com.bravatro.playlet.activity.MainActivity");
        // asSubclass throws ClassCastException when the named class is not an Activity, so a wrong
        // -Dscreen stops the run here.
        Class<? extends Activity> type = Class.forName(screen).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller =
                Robolectric.buildActivity(type, new Intent(Intent.ACTION_MAIN));
        controller.setup();
        AppTests.settle();
        Activity activity = controller.get();
        System.out.println("== " + screen + " ==");
        print(activity.getWindow().getDecorView(), "");
    }

    static void print(View view, String indent) {
        // A view that is not visible hides its whole subtree, so returning here skips its children
        // as well.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof BottomNavigationView) {
            Menu menu = ((BottomNavigationView) view).getMenu();
            StringBuilder tabs = new StringBuilder();
            for (int i = 0; i < menu.size(); i++) {
                if (menu.getItem(i).isVisible()) {
                    // The checked tab is put in brackets, so three tabs A, B, C with B checked
                    // print as "tabs: A [B] C".
                    tabs.append(menu.getItem(i).isChecked() ? " [" : " ").append(menu.getItem(i).getTitle())
                            .append(menu.getItem(i).isChecked() ? "]" : "");
                }
            }
            System.out.println(indent + "tabs:" + tabs);
            // Returning keeps the bar's own inner views from being printed a second time.
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // Children get the same indent, so the printout is a flat list rather than a
                // nested tree.
                print(group.getChildAt(i), indent);
            }
        }
    }
}
