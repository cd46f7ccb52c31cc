/*
 * Checks the start screen's app list against the local server. The first start of a day fetches
 * the list and caches it with the day's date in shared preferences, and a later start that day
 * reuses the cache. A failed request or an empty list shows the not-found view, and taps open
 * store pages or the GIF grid. The rule gives each test a fresh server whose requests counter
 * starts at 0.
 */
package com.valraVia.GoddNighhtt.GIffff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import org.json.JSONArray;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartScreenTest {

    @Rule
    public final StartApp.Serving stand = new StartApp.Serving();

    private Uri tap(StartActivity activity, int position) {
        // The id argument reuses the position, and the return takes the data URI of the next
        // recorded start intent.
        activity.gridView.performItemClick(activity.gridView.getChildAt(position), position, position);
        return shadowOf(activity).getNextStartedActivity().getData();
    }

    @Test
    public void firstStartOfTheDayListsTheOtherAppsAndSavesThem() throws Exception {
        StartActivity activity = StartApp.startScreen();

        assertEquals(Arrays.asList("Good Morning GIF", "Birthday Wishes"), StartApp.shownApps(activity));
        // Exactly one list request: icon files served from /icons/ return before the counter is
        // bumped.
        assertEquals(1, stand.server.requests);
        ImageView icon = activity.gridView.getChildAt(1).findViewById(R.id.iv_app_logo);
        // The icon loads asynchronously, so the test waits until a drawable is set.
        StartApp.idleUntil(() -> icon.getDrawable() != null);
        assertNotNull(icon.getDrawable());
        // The preferences file is named after the package, and mode 0 is MODE_PRIVATE.
        SharedPreferences prefs = activity.getSharedPreferences(activity.getPackageName(), 0);
        // The saved date uses day, short month name and four-digit year in the default locale, so
        // this must match the date string for the day the test runs.
        assertEquals(new SimpleDateFormat("dd-MMM-yyyy").format(new Date()), prefs.getString("todaydate", ""));
        // The list is cached as JSON array text, with both entries and their package fields.
        JSONArray saved = new JSONArray(prefs.getString("applist", ""));
        assertEquals(2, saved.length());
        assertEquals("com.example.birthday", saved.getJSONObject(1).getString("package"));
    }

    @Test
    public void secondStartOfTheDayShowsTheSavedListWithNoRequest() throws Exception {
        StartApp.startScreen();
        // Both launches share one preferences store within the test, so the second finds today's
        // date and the cached list.
        StartActivity again = StartApp.startScreen();

        assertEquals(Arrays.asList("Good Morning GIF", "Birthday Wishes"), StartApp.shownApps(again));
        assertEquals(1, stand.server.requests);
    }

    @Test
    public void serverErrorOrStatusZeroShowsNotFound() throws Exception {
        // The proxy properties still point at the stopped server's port, so the list request
        // fails.
        stand.server.stop();
        StartActivity failed = StartApp.startScreen();
        assertEquals(View.GONE, failed.progressBar.getVisibility());
        assertEquals(View.VISIBLE, failed.notFoundView.getVisibility());

        File none = File.createTempFile("apps", ".json");
        // An empty array makes the server answer with status 0 instead of a data list.
        Files.write(none.toPath(), "[]".getBytes());
        stand.server = StartApp.serve(none.getPath());
        StartActivity empty = StartApp.startScreen();
        // The new server sees a request, so the failed start cached nothing that would skip the
        // fetch.
        assertEquals(1, stand.server.requests);
        assertEquals(View.GONE, empty.progressBar.getVisibility());
        assertEquals(View.VISIBLE, empty.notFoundView.getVisibility());
    }

    @Test
    public void tappingAnAppOpensItsStorePage() throws Exception {
        assertEquals(Uri.parse("market://details?id=com.example.birthday"), tap(StartApp.startScreen(), 1));
        assertEquals(Uri.parse("market://details?id=com.example.goodmorning"), tap(StartApp.startScreen(), 0));

        Intent web = new Intent(Intent.ACTION_VIEW,
                Uri.parse("http://play.google.com/store/apps/details?id=com.example.goodmorning"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "Browser";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(web, browser);
        // With checkActivities on, only intents with a resolver can start; just the http store
        // page has one, so the tap must fall back to it.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertEquals(web.getData(), tap(StartApp.startScreen(), 0));
    }

    @Test
    public void tappingTheStartScreenOpensTheGifGrid() throws Exception {
        StartActivity activity = StartApp.startScreen();
        activity.rootLayout.performClick();

        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Opening the grid also finishes the start screen.
        assertTrue(activity.isFinishing());
    }
}
