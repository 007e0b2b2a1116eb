/*
 * Runs the app under Robolectric against the replacement server. startServer restarts that server
 * and repoints the system properties. launch builds the launcher activity and repeatedly drives
 * the main looper in one-second steps, then follows the next started activity of this app, for at
 * most 10 hops. describe then prints the chosen activity and the visible texts under its decor
 * view. The static running and port fields are shared by every startServer call within one JVM.
 */
package com.account.book.quanzi;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.soloader.SoLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import server.AppServer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start (README): Robolectric is the host. It creates the Application named in the manifest
 * and runs its onCreate, launches the manifest's launcher activity, runs the main looper and
 * launches each activity the app starts, as Android would; then prints the activity that shows
 * and the texts of its visible views. Run with {@code mvn test -Dtest=AppStart}. The replacement
 * server under stubs/ is started first and the settings point the app's hosts at it. With
 * {@code -Dstart.mobile=<number>} the user has logged in by phone code before the start.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AppStart {

    /** Simulated seconds the main looper runs on each screen. */
    private static final int SECONDS = 12;

    @Test
    public void start() throws Exception {
        // The server starts before the application is touched, because @LazyApplication delays the
        // Application until RuntimeEnvironment.getApplication, so the app first reads the
        // properties set here.
        AppServer server = startServer();
        // The host has no native libraries for Fresco's loader to scan.
        SoLoader.setInTestMode();
        String mobile = System.getProperty("start.mobile");
        if (mobile != null) {
            // A returning user: logged in by phone code through the app's own login first.
            TestEnv.namedServerUser(server, mobile);
        }
        // This call creates the Application and runs its onCreate before the launch begins.
        Activity shown = launch(RuntimeEnvironment.getApplication());
        System.out.println(describe(shown));
    }

    private static AppServer running;
    private static int port;

    /**
     * Starts a new replacement server and points the app's hosts at it. It takes the port of the
     * one before (stopped), as the app builds some URLs once from the host it first sees.
     */
    public static AppServer startServer() throws Exception {
        // Only one server runs at a time, so the previous one is stopped before its port is handed
        // on.
        if (running != null) {
            running.stop();
        }
        AppServer server = new AppServer(Long.toHexString(System.nanoTime()));
        running = server;
        // The first call passes the field's initial 0, and later calls pass the port the previous
        // start returned, so URLs built earlier keep pointing at a live server.
        port = server.start(port);
        String base = "http://127.0.0.1:" + port;
        System.setProperty("app.server", base);
        // Forum requests go to the same server under the path /bbs.example.
        System.setProperty("gaia.bbs.host", base + "/bbs.example");
        return server;
    }

    /** Launches the launcher activity and follows the activities the app starts; returns the last. */
    public static Activity launch(Application app) throws Exception {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity shown = null;
        // The 10-hop cap ends a chain of activities that keep starting one another.
        for (int hops = 0; intent != null && hops < 10; hops++) {
            Activity next = Robolectric.buildActivity(activityClass(app, intent), intent).setup().get();
            // The first activity is kept even if it is finishing, and later ones replace it only
            // if they stay open. For example, a splash that finishes itself and then a main screen
            // leaves the main screen as shown.
            if (shown == null || !next.isFinishing()) {
                shown = next;
            }
            for (int s = 0; s < SECONDS; s++) {
                // What the looper runs may write: not while a sync writes (TestEnv.idle).
                TestEnv.awaitSyncs();
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            }
            // After the last simulated second, pending syncs finish before the started activities
            // are read.
            TestEnv.awaitSyncs();
            intent = nextOwnActivity(app);
        }
        return shown;
    }

    private static Class<? extends Activity> activityClass(Application app, Intent intent)
            throws ClassNotFoundException {
        // This assumes a component is set, which the launch intent and nextOwnActivity both
        // provide.
        return Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
    }

    /** The next started activity of this app; one another app would show is only reported. */
    private static Intent nextOwnActivity(Application app) {
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
            // Implicit intents that resolve to this package get an explicit class name, so they
            // can be launched like explicit ones.
            if (intent.getComponent() == null) {
                android.content.pm.ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
                if (info != null && app.getPackageName().equals(info.activityInfo.packageName)) {
                    intent.setClassName(app, info.activityInfo.name);
                }
            }
            if (intent.getComponent() != null
                    && app.getPackageName().equals(intent.getComponent().getPackageName())) {
                return intent;
            }
            // Intents for other apps are printed and skipped, and the loop moves on to the next
            // started activity.
            System.out.println("Started outside the app: " + intent);
        }
        return null;
    }

    /** The activity's class and the texts of its visible text views, one a line. */
    public static String describe(Activity activity) {
        StringBuilder out = new StringBuilder("Showing: " + activity.getClass().getName());
        for (String text : texts(activity.getWindow().getDecorView())) {
            out.append("\n  ").append(text);
        }
        return out.toString();
    }

    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // An invisible or gone view hides its whole subtree, so none of its children are visited.
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        // Empty texts are skipped, so blank labels add no lines.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                out.addAll(texts(group.getChildAt(i)));
            }
        }
        return out;
    }
}
