/*
 * Drives the GIF grid and the share screen under Robolectric, reaching each the way a user does:
 * launch the launcher activity, tap its root layout, then build each next activity from the start
 * intent the shadow recorded. tap and pick return the next recorded intent and so remove it from
 * the shadow's queue, which lets consecutive calls each see only their own intent. Saved or shared
 * files are compared byte for byte with the raw resource read straight from the app's resources.
 */
package com.valraVia.GoddNighhtt.GIffff;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GifScreensTest {

    /**
     * Brings the app-list server up from stubs/apps.json before each test and stops it after, so
     * any list request the start screen makes during grid() reaches a live server.
     */
    @Rule
    public final StartApp.Serving stand = new StartApp.Serving();

    /* The GIF grid, reached as the start screen reaches it. */
    private MainActivity grid() throws Exception {
        StartActivity start = (StartActivity) StartApp.launch();
        start.rootLayout.performClick();
        // setup() carries the activity through create, start, resume and visible, so its views are
        // laid out before the tests read them.
        return Robolectric.buildActivity(MainActivity.class, shadowOf(start).getNextStartedActivity()).setup().get();
    }

    private Intent tap(MainActivity activity, int position) {
        // getChildAt takes an index among laid-out children, which equals the adapter position
        // only while the grid sits at its top, as it does right after setup.
        View child = activity.recyclerView.getChildAt(position);
        // getLeft and getTop are relative to the RecyclerView, which is also the frame
        // dispatchTouchEvent reads, so this is the child's centre in the right coordinates.
        float x = child.getLeft() + child.getWidth() / 2f, y = child.getTop() + child.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // Down and up share the same down time and point, 50 ms apart, so they read as one short
        // tap.
        activity.recyclerView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        activity.recyclerView.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        return shadowOf(activity).getNextStartedActivity();
    }

    private Shareimage share(int index) throws Exception {
        MainActivity activity = grid();
        // Setting selectedIndex directly and calling openShareScreen skips the touch dispatch that
        // tap needs.
        activity.selectedIndex = index;
        activity.openShareScreen();
        return Robolectric.buildActivity(Shareimage.class, shadowOf(activity).getNextStartedActivity()).setup().get();
    }

    private Intent pick(Shareimage activity, int item) {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // Pending main-looper tasks run first, so posted work has happened before the menu item is
        // invoked.
        shadowOf(Looper.getMainLooper()).idle();
        toolbar.getMenu().performIdentifierAction(item, 0);
        return shadowOf(activity).getNextStartedActivity();
    }

    private static byte[] bytes(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int b; (b = in.read()) != -1; ) {
            out.write(b);
        }
        return out.toByteArray();
    }

    private static byte[] raw(Shareimage activity, int resId) throws IOException {
        return bytes(activity.getResources().openRawResource(resId));
    }

    @Test
    public void gridShowsTheGifsInTwoColumnsWithAdsAndAsksForPermissions() throws Exception {
        MainActivity activity = grid();

        // Two columns, one item per entry of gifIds, and more than two children already laid out.
        assertEquals(2, ((GridLayoutManager) activity.recyclerView.getLayoutManager()).getSpanCount());
        assertEquals(activity.gifIds.length, activity.recyclerView.getAdapter().getItemCount());
        assertTrue(activity.recyclerView.getChildCount() > 2);
        assertTrue(activity.findViewById(R.id.adView) instanceof AdView);
        // The InterstitialAd class used here marks itself loaded as soon as loadAd is called, so
        // true means setup asked for an ad.
        assertTrue(activity.interstitialAd.isLoaded());
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        // List equality is order-sensitive, so the three permissions must be requested in exactly
        // this order, under request code 1.
        assertEquals(Arrays.asList(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_CONTACTS), Arrays.asList(request.requestedPermissions));
    }

    @Test
    public void tappingAGifOpensItsShareScreenAfterTheInterstitial() throws Exception {
        MainActivity activity = grid();

        Intent afterAd = tap(activity, 3);
        assertEquals(Shareimage.class.getName(), afterAd.getComponent().getClassName());
        assertEquals(3, afterAd.getIntExtra("id", -1));
        // show() on this ad class clears loaded, so true here means the ad was either not shown or
        // loaded again afterwards.
        assertTrue(activity.interstitialAd.isLoaded());

        // A fresh ad has had no loadAd call and reports not loaded; the tap must still open the
        // share screen, now with id 2.
        activity.interstitialAd = new InterstitialAd(activity);
        assertEquals(2, tap(activity, 2).getIntExtra("id", -1));
        assertFalse(activity.interstitialAd.isLoaded());
    }

    @Test
    public void shareScreenShowsTheGifUnderItsToolbar() throws Exception {
        Shareimage activity = share(4);

        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertEquals(activity.getString(R.string.shareimage), toolbar.getTitle().toString());
        assertTrue((activity.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        Object request = activity.findViewById(R.id.image001).getTag();
        Field model = request.getClass().getDeclaredField("model");
        model.setAccessible(true);
        // Index 4 must load R.raw.img12, as index 2 must share R.raw.img4 and index 7 must save
        // R.raw.gif10 below, so the index-to-resource table has to keep this order.
        assertEquals(R.raw.img12, model.get(request));
        assertTrue(activity.findViewById(R.id.adView) instanceof AdView);

        // The toolbar's up arrow must finish the share screen.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void shareGifOffersTheChosenGifThroughTheFileProvider() throws Exception {
        Shareimage activity = share(2);

        // The started intent is a wrapper whose EXTRA_INTENT holds the actual send intent.
        Intent send = pick(activity, R.id.sharegif).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/gif", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.valraVia.GoddNighhtt.GIffff.provider", stream.getAuthority());
        File shared = new File(Environment.getExternalStorageDirectory(), "sharingGif.gif");
        // The shared URI points at sharingGif.gif on external storage, which must hold exactly the
        // bytes of the chosen resource.
        assertArrayEquals(raw(activity, R.raw.img4), Files.readAllBytes(shared.toPath()));
    }

    @Test
    public void saveGifWritesTheChosenGifIntoDownloads() throws Exception {
        Shareimage activity = share(7);

        pick(activity, R.id.savegif);
        File[] saved = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                .listFiles((dir, name) -> name.startsWith("shared_gif_shai") && name.endsWith(".gif"));
        assertEquals(1, saved.length);
        assertArrayEquals(raw(activity, R.raw.gif10), Files.readAllBytes(saved[0].toPath()));
        assertEquals("GIF Saved Successfully!!!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rateShareAndMoreOpenTheStorePages() throws Exception {
        Shareimage activity = share(0);
        String store = "https://play.google.com/store/apps/details?id=com.valraVia.GoddNighhtt.GIffff";

        // Menu ids 1, 2 and 3 are plain numbers, not R.id values, so the share menu must register
        // those items under these literal ids.
        assertEquals(Uri.parse(store), pick(activity, 1).getData());
        Intent text = pick(activity, 2).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", text.getType());
        assertEquals(store, text.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(Uri.parse(activity.developerLink), pick(activity, 3).getData());
    }
}
