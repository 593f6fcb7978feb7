/*
 * Follows the app's launch chain. Each round resolves the intent's component class, builds and
 * sets up that activity, runs the main looper for three seconds, prints its visible texts and
 * moves to the next intent that activity started; the loop ends when a screen starts none.
 * Activities are built directly rather than through start, so finished screens are never destroyed
 * here.
 */
package com.raldelin.youxiaoer;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Runs the app as its host: starts the launcher activity against the API stand-in, lets each screen
 * run and prints what it shows, following the screens it opens.
 * mvn -B test -Dtest=LauncherExample -Dsurefire.failIfNoSpecifiedTests=false
 */
public class LauncherExample extends AppTestCase {

    @Test
    public void run() throws Exception {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.raldelin.youxiaoer");
        while (intent != null) {
            // asSubclass throws ClassCastException at once if the intent names a class that is not
            // an Activity.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            idle(3000);
            System.out.println(type.getSimpleName() + ": " + texts(activity.getWindow().getDecorView()));
            // nextStarted takes the intent off the queue, so the same intent is never followed
            // twice, and null ends the loop.
            intent = nextStarted(activity);
        }
    }
}
