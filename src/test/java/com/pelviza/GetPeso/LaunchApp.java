/*
 * Finds the launcher activity through the package manager rather than by name and takes it through
 * create, start and resume. It then walks the visible view tree depth first, printing each text
 * view that has text, and finally prints any activity the launcher went straight on to.
 */
package com.pelviza.GetPeso;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

/**
 * Starts the app in its host, Robolectric: the manifest's launcher activity, against the server
 * named by -Dgetpeso.server (else one started here), and prints what its screen shows.
 */
public class LaunchApp extends AppTest {

    @Test
    public void launch() throws Exception {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // asSubclass throws ClassCastException at once if the launcher class is not an Activity.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        System.out.println("Screen of " + launcher.getSimpleName() + ": " + activity.getTitle());
        print(activity.getWindow().getDecorView());
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        if (next != null) {
            System.out.println("It went on to " + next.getComponent().getShortClassName());
        }
    }

    static void print(View view) {
        // An invisible or gone view is skipped together with its whole subtree, so hidden text is
        // never printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  [" + view.getClass().getSimpleName() + "] " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
