/*
 * Holds the process-wide Application object and a registry of live activities keyed by class name,
 * so any screen can finish one screen, finish all screens, or end the process. onCreate stores the
 * running instance in the static field and initializes the Baidu map SDK with the application
 * context. Activities join through addActivity and leave through removeActivity. Entries hold weak
 * references, so a registered activity that has already been collected is skipped when finishing
 * all.
 */
package com.raldelin.youxiaoer;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.baidu.mapapi.SDKInitializer;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;

public class App extends Application {

    /**
     * Assigned in onCreate; getInstance constructs a new App only when it is called before
     * onCreate has run.
     */
    public static App instance;

    private Context appContext;

    /**
     * Keyed by class name, so registering a second instance of the same activity class replaces
     * the first entry.
     */
    public HashMap<String, WeakReference<Activity>> activities =
            new HashMap<String, WeakReference<Activity>>();

    public static App getInstance() {
        if (instance == null) {
            instance = new App();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        if (activity != null) {
            activities.put(activity.getClass().getName(), new WeakReference<Activity>(activity));
        }
    }

    public void exit() {
        finishAllActivity();
        System.exit(0);
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    public void finishAllActivity() {
        Iterator<String> iterator = activities.keySet().iterator();
        while (iterator.hasNext()) {
            WeakReference<Activity> activityWeakReference = activities.get(iterator.next());
            if (activityWeakReference != null && activityWeakReference.get() != null) {
                activityWeakReference.get().finish();
            }
        }
        // The map is cleared after the loop, not during it, because removing from a HashMap while
        // iterating its key set throws ConcurrentModificationException.
        activities.clear();
    }

    public void finishSingleActivityByClass(Class activityClass) {
        Iterator<String> iterator = activities.keySet().iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            WeakReference<Activity> activityWeakReference = activities.get(key);
            if (key.equals(activityClass.getName())) {
                activityWeakReference.get().finish();
                activities.remove(key);
                // Leaving the loop right after remove means the changed map is never iterated
                // again.
                break;
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();

        instance = this;
        appContext = this;
        SDKInitializer.initialize(appContext);
    }

    public void removeActivity(Activity activity) {
        if (activity != null) {
            activities.remove(activity.getClass().getName());
        }
    }
}
