/*
 * Opens the app as a launcher tap would and prints a text outline of the first screen. start gets
 * the launch intent from the package manager, loads the activity class it names, sets the activity
 * up and drains the main looper. print then walks the decor view depth-first, adding one line per
 * visible edit field, non-empty text or image that has an id.
 */
package com.Evralix.SendPhotoVideoWiFiTransfers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command, not a test of the suite: launches the manifest's launcher activity
 * in Robolectric, as a fresh install would open it, and prints what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // asSubclass throws ClassCastException if the launcher class is not an Activity.
        Class<? extends Activity> type = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, launch).setup().get();
        // Runs the tasks the activity posted during setup, so the views they add or change get
        // printed.
        shadowOf(Looper.getMainLooper()).idle();

        StringBuilder screen = new StringBuilder("== " + type.getSimpleName() + ": " + activity.getTitle() + " ==\n");
        print(activity.getWindow().getDecorView(), screen);
        System.out.println(screen);
    }

    private void print(View view, StringBuilder screen) {
        // Returning here also skips every child of a hidden container.
        if (view.getVisibility() != View.VISIBLE)
            return;
        String id = view.getId() == View.NO_ID ? "" : " #" + view.getResources().getResourceEntryName(view.getId());
        // EditText is tested before TextView, which it extends; its line shows the hint even when
        // the text is empty.
        if (view instanceof EditText)
            screen.append("[edit").append(id).append("] ").append(((EditText) view).getText()).append(" (hint: ").append(((EditText) view).getHint()).append(")\n");
        else if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            screen.append("[").append(view.getClass().getSimpleName()).append(id).append("] ").append(((TextView) view).getText()).append('\n');
        else if (view instanceof ImageView && !id.isEmpty())
            screen.append("[image").append(id).append("]\n");
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                print(((ViewGroup) view).getChildAt(i), screen);
    }
}
