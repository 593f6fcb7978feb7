/*
 * Base class for Robolectric UI tests. Before each test it starts an ApiServer on a free port and
 * points the JVM's HTTP proxy properties at it, so the app's requests reach that server, and after
 * each test it stops the server. Subclasses use its helpers to log in a seed user, start
 * activities while destroying finished ones, drive the paused main looper in frame-sized steps or
 * until a condition holds, read the next intent an activity started, and collect visible texts.
 * The static started list is shared by all tests and cleared in startServer.
 */
package com.raldelin.youxiaoer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raldelin.youxiaoer.bean.User;
import com.raldelin.youxiaoer.session.UserStore;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

import apistub.ApiServer;

/**
 * Runs each test against a fresh API stand-in, reached through the JVM's proxy setting as the app
 * reaches its fixed hosts.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    protected ApiServer server;
    /**
     * Controllers of every activity started through start during the current test, kept so a later
     * start can destroy the ones that have finished. It is static because start and the other
     * helpers are static.
     */
    private static final List<ActivityController<?>> started = new ArrayList<ActivityController<?>>();

    @Before
    public void startServer() {
        started.clear();
        // Port 0 lets the server choose a free port, which getPort then reports.
        server = new ApiServer(0);
        server.start();
        // Set after start so the chosen port is known; each test overwrites both properties, and
        // stopServer leaves them in place.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Stores the seed user as logged in, with a token the stand-in knows. */
    protected User loginSeedUser() {
        User user = new User();
        user.setId("1");
        user.setMobile("13800000000");
        user.setUsername("张三");
        user.setTitle("张先生");
        user.setToken(server.issueToken("13800000000"));
        // Done before any screen starts, so screens started afterwards find a logged-in session in
        // UserStore.
        UserStore.setLogin(RuntimeEnvironment.getApplication(), user);
        return user;
    }

    /** Runs the main looper until the condition holds (HTTP replies come back on other threads). */
    protected static void waitUntil(Callable<Boolean> condition) throws Exception {
        // The deadline uses real time rather than the shadow clock: idle keeps moving the shadow
        // clock forward, so only nanoTime can cap the real wait at 15 s.
        long end = System.nanoTime() + Duration.ofSeconds(15).toNanos();
        while (true) {
            // Each round runs the looper for 50 ms of shadow time before testing, so replies
            // posted from other threads are delivered first; the condition is tested once more
            // after the deadline passes before the error is thrown.
            idle(50);
            if (condition.call()) {
                return;
            }
            if (System.nanoTime() > end) {
                throw new AssertionError("condition not reached");
            }
            // The short real sleep leaves time for the HTTP threads to post their replies to the
            // main looper.
            Thread.sleep(20);
        }
    }

    /**
     * Runs the main looper for this much clock time, a frame (16 ms) at a time. idleFor would never
     * return while a task posts itself again at once, as ultra-ptr's scroll checker does while a
     * pull-to-refresh header moves: the clock stands still between such tasks.
     */
    protected static void idle(long millis) {
        ShadowPausedLooper looper = (ShadowPausedLooper) shadowOf(Looper.getMainLooper());
        long end = SystemClock.uptimeMillis() + millis;
        while (true) {
            // A burst is capped at 100 tasks so that a task reposting itself at the same instant
            // cannot keep this loop running; the clock then moves on regardless.
            for (int i = 0; i < 100 && !looper.isIdle(); i++) {
                looper.runOneTask();
            }
            long left = end - SystemClock.uptimeMillis();
            if (left <= 0) {
                return;
            }
            // Each step is at most 16 ms and never passes the end: a 50 ms request moves the clock
            // 16, 16, 16 and then 2 ms.
            ShadowSystemClock.advanceBy(Duration.ofMillis(Math.min(16, left)));
        }
    }

    /**
     * Builds and sets up an activity, first destroying the finished ones as the system would: the
     * app's BaseActivity finishes a new screen while one of its class is still alive.
     */
    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        // Removing through the iterator avoids a ConcurrentModificationException while the list is
        // pruned.
        for (Iterator<ActivityController<?>> it = started.iterator(); it.hasNext(); ) {
            ActivityController<?> done = it.next();
            if (done.get().isFinishing()) {
                // pause, stop and destroy run in lifecycle order, as the system would bring a
                // finished activity down.
                done.pause().stop().destroy();
                it.remove();
            }
        }
        // setup() runs the main looper until nothing is due, and a pull header that slides meanwhile
        // (a reply came in) reposts itself at the same instant: a setup stuck for seconds gets the clock moved.
        Thread clock = new Thread(() -> {
            try {
                Thread.sleep(3000);
                while (true) {
                    ShadowSystemClock.advanceBy(Duration.ofMillis(16));
                    Thread.sleep(5);
                }
            } catch (InterruptedException setUp) {
            }
        });
        clock.start();
        ActivityController<T> controller;
        try {
            controller = Robolectric.buildActivity(type, intent).setup();
        } finally {
            // In finally so the thread stops even when setup throws and cannot go on moving the
            // clock in later tests.
            clock.interrupt();
        }
        // Recorded so that a later start can destroy this activity once it is finishing.
        started.add(controller);
        return controller.get();
    }

    /** The activity that the given one started last. */
    protected static Intent nextStarted(Activity activity) {
        // Each call takes the intent off the activity's queue, so two calls in a row return
        // different intents, or null when none is left.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Every visible text under the view, in layout order. */
    protected static List<String> texts(View view) {
        List<String> out = new ArrayList<String>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // A view that is not VISIBLE hides its whole subtree, so neither its text nor its
        // children's is collected; only this view's own visibility is checked, not its ancestors'.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are skipped, so blank fields never appear in the result.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Depth-first in child index order, which gives the layout order the list promises.
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
