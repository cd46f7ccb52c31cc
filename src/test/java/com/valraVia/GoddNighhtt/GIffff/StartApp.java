/*
 * Shared helpers for the screen tests: a local HTTP server for the app list, reached through JVM
 * proxy properties; a launch that starts whichever activity the manifest marks as launcher; and a
 * wait loop that idles the main looper while background work finishes. startScreen combines launch
 * and idleUntil to return once the list has arrived or failed.
 */
package com.valraVia.GoddNighhtt.GIffff;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import applist.AppListServer;

import java.io.IOException;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/* Starts the app under Robolectric, its host, as the launcher does, against the app-list
 * stand-in serving stubs/apps.json (or -Dapps=FILE), and prints what the start screen shows.
 * Run: mvn -B test -Dtest=StartApp */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    /* The stand-in serving stubs/apps.json for the length of a test. */
    static class Serving extends ExternalResource {
        /**
         * Package-visible so tests can read its requests count, stop it or swap in another server;
         * after() stops whichever one is held at that point.
         */
        AppListServer server;

        @Override
        protected void before() throws IOException {
            // A relative path, resolved against the directory the tests run from.
            server = serve("stubs/apps.json");
        }

        @Override
        protected void after() {
            server.stop();
        }
    }

    static AppListServer serve(String apps) throws IOException {
        // Port 0 lets the system pick a free port, read back through port().
        AppListServer server = new AppListServer(0, Paths.get(apps));
        // These JVM-wide properties send plain HTTP connections to this server with their URLs
        // unchanged; they stay set after stop(), so later requests go to a port nothing listens on
        // until serve runs again.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        return server;
    }

    static Activity launch() throws ClassNotFoundException {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(launcher, intent).setup().get();
    }

    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // At most 500 rounds of 20 ms, about 10 seconds, with no failure on timeout; the sleep
        // lets background threads progress while idle() runs the main-thread callbacks they post.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // This last idle runs callbacks posted after the final check, and it runs on timeout too,
        // so callers must assert the outcome themselves.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /* The start screen, once its list has come or failed. */
    static StartActivity startScreen() throws Exception {
        StartActivity activity = (StartActivity) launch();
        // INVISIBLE and GONE both count as done.
        idleUntil(() -> activity.progressBar.getVisibility() != View.VISIBLE);
        return activity;
    }

    static List<String> shownApps(StartActivity activity) {
        GridView grid = activity.gridView;
        List<String> names = new ArrayList<>();
        // Only children the GridView has laid out are read, in their on-screen order.
        for (int i = 0; i < grid.getChildCount(); i++) {
            names.add(((TextView) grid.getChildAt(i).findViewById(R.id.tv_app_name)).getText().toString());
        }
        return names;
    }

    @Test
    public void start() throws Exception {
        // -Dapps picks another JSON file; without it the default list is served.
        AppListServer server = serve(System.getProperty("apps", "stubs/apps.json"));
        StartActivity activity = startScreen();
        System.out.println("Start screen shows: " + (activity.notFoundView.getVisibility() == View.VISIBLE
                ? activity.notFoundView.getText() : shownApps(activity)));
        server.stop();
    }
}
